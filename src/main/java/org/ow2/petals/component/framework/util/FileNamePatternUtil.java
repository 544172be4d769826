package org.ow2.petals.component.framework.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Provide methods that help building filename filters with regex or some kind
 * of wildchar format interpretation.
 * 
 */
public class FileNamePatternUtil {

	/** The singleton instance */
	private static FileNamePatternUtil instance = new FileNamePatternUtil();

	/**
	 * No default constructor available.
	 */
	private FileNamePatternUtil() {

	}

	/**
	 * Returns the single instance of FileNamePatternUtil.
	 * 
	 * @return the singleton instance of this object.
	 */
	public static FileNamePatternUtil getInstance() {
		return instance;
	}

	/**
	 * Build a {@link RegexFileNameFilter} based on a regular expression.
	 * 
	 * @param regex
	 *            the regular expression
	 * @return the appropriate {@link RegexFileNameFilter}
	 */
	public RegexFileNameFilter buildFileNameFilterFromRegex(final String regex) {
		// The filter is an inner class, so this instance becomes its enclosing object.
		return new RegexFileNameFilter(regex);
	}

	/**
	 * Build a {@link RegexFileNameFilter} based on a wildchar format.
	 * 
	 * @param wildChar
	 *            the wildchar format that represents file patterns.
	 * @return the appropriate {@link RegexFileNameFilter}
	 */
	public RegexFileNameFilter buildFileNameFilterFromWildChar(final String wildChar) {
		return new RegexFileNameFilter(wildcharToRegex(wildChar));
	}

	/**
	 * <p>
	 * Build a {@link RegexFileNameFilter} based on {@link RegexFileNameFilter}
	 * list. Every file matching a filter from the list will be accepted by the
	 * result filter.
	 * </p>
	 * <p>
	 * In short, a given file is accepted as soon it matches a filter from the
	 * list. Only if a file does not match any filter from the list, it will not
	 * be accepted.
	 * </p>
	 * The List structure will not be copied, therefore any future modification
	 * will be taken into account.
	 * 
	 * @param filters
	 *            the list of filters.
	 * @return the appropriate {@link RegexFileNameFilter}
	 */
	public RegexFileNameFilter buildFileNameFilterFromFilters(final List<RegexFileNameFilter> filters) {
		return new RegexFileNameFilterList(filters);
	}

	/**
	 * <p>
	 * Inner class used to represent a given file name pattern. It is
	 * implementing FilenameFilter and internally save a regular expression.
	 * </p>
	 * <p>
	 * A file accept by this filter means that its file name matches the regular
	 * expression defined.
	 * </p>
	 * <p>
	 * By default, this filter accepts every file that its parent accept.
	 * </p>
	 * <p>
	 * This class is an inner class of {@link FileNamePatternUtil} as it relies
	 * on some helpers that transform many formats (including wildchar) into
	 * regular expressions.
	 * </p>
	 * 
	 */
	public class RegexFileNameFilter implements FilenameFilter {

		/** Regex that matches every possible file name */
		private static final String ANY_VALUE = ".*";

		/** the current regex */
		private String regex;

		/**
		 * Default constructor that accepts every file that its parent accept.
		 */
		public RegexFileNameFilter() {
			this(ANY_VALUE);
		}

		/**
		 * Build a regex filter that isolates every file names that matches a given regular
		 * expression.
		 * 
		 * @param regex
		 *            the regular expression.
		 */
		public RegexFileNameFilter(final String regex) {
			this.regex = regex;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
		 */
		@Override
		public boolean accept(final File dir, final String name) {
			// The whole name must match, ignoring case, so "DATA.XML" is accepted by ".*\.xml".
			// The pattern is compiled again on every call.
			return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(name).matches();
		}
	}

	/**
	 * A specific implementation of {@link FileNamePatternUtil.RegexFileNameFilter}
	 * that use a {@link List} of {@link FileNamePatternUtil.RegexFileNameFilter} to filter
	 * files.
	 * 
	 * @see RegexFileNameFilter
	 */
	public class RegexFileNameFilterList extends RegexFileNameFilter {

		/** the inner list of filters that are considered */
		private List<RegexFileNameFilter> list;

		/**
		 * Default constructor.
		 * 
		 * @param list
		 *            the list of filters.
		 */
		public RegexFileNameFilterList(final List<RegexFileNameFilter> list) {
			// The implicit super call sets the regex to ".*", but it is never used because accept
			// is overridden. The list is shared, not copied.
			this.list = list;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
		 */
		@Override
		public boolean accept(final File dir, final String name) {
			boolean accept = false;
			final Iterator<RegexFileNameFilter> iterator = list.iterator();
			while ((!accept) && (iterator.hasNext())) {
				// Inner filters get a null directory, so they must not rely on it. The loop stops
				// at the first filter that accepts, and an empty list accepts nothing.
				accept = iterator.next().accept(null, name);
			}
			return accept;
		}
	}

	/**
	 * Transform a regular expression into a wildchar format.
	 * 
	 * @param regex
	 *            the regular expression.
	 * @return the resulting wildchar format.
	 */
	public String regexToWildchar(final String regex) {
		// Escaped dots are swapped for a marker first, so only bare dots turn into "?" (and ".*"
		// into "*"). The marker is then restored as a plain dot, and other escaped characters lose
		// their backslash. Example: "a\.b.c" gives "a.b?c" and "a\(1\).*" gives "a(1)*".
		final String escapedDotsMarked = regex.replaceAll("\\\\\\.", "\u00c2\u00b2");
		final String dotsReplaced = escapedDotsMarked.replace(".*", "*").replaceAll("\\.", "?");
		return dotsReplaced.replaceAll("\u00c2\u00b2", ".").replaceAll("\\\\(.)", "$1");
	}

	/**
	 * Transform a wildchar format into a regular expression format.
	 * 
	 * @param wildChar
	 *            the wildchar format.
	 * @return the resulting regular expression.
	 */
	public String wildcharToRegex(final String wildChar) {
		// Dots and other regex syntax characters are escaped before the other steps so the dots they
		// insert stay wildcards. "?" is replaced last so its "." is not escaped. Example: "*.xml"
		// becomes ".*\.xml", "a?.txt" becomes "a.\.txt" and "a(1)" becomes "a\(1\)".
		return wildChar.replaceAll("[\\\\.\\[\\]{}()+^$|]", "\\\\$0").replace("*", ".*").replaceAll("\\?", ".");
	}
}
