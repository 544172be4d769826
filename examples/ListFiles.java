/*
 * Prints the names in the directory given first that match any of the later wildcard patterns, one
 * per line, in sorted order.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ow2.petals.component.framework.util.FileNamePatternUtil;
import org.ow2.petals.component.framework.util.FileNamePatternUtil.RegexFileNameFilter;

/** Prints the names in DIR that match one of the wildchar PATTERNs: ListFiles DIR PATTERN... */
public class ListFiles {

	public static void main(final String[] args) {
		final FileNamePatternUtil util = FileNamePatternUtil.getInstance();
		final List<RegexFileNameFilter> filters = new ArrayList<>();
		// Patterns start at index 1 because index 0 holds the directory.
		for (int i = 1; i < args.length; i++) {
			filters.add(util.buildFileNameFilterFromWildChar(args[i]));
		}
		final String[] names = new File(args[0]).list(util.buildFileNameFilterFromFilters(filters));
		// File.list returns names in no fixed order, so sorting keeps the output repeatable.
		Arrays.sort(names);
		for (final String name : names) {
			System.out.println(name);
		}
	}
}
