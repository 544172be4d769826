/*
 * Unit tests for the shared FileNamePatternUtil instance: regex and wildcard filters match whole
 * names ignoring case, a filter built from a list accepts when any listed filter does, and the two
 * pattern conversions escape and unescape dots and parentheses.
 */
package org.ow2.petals.component.framework.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.ow2.petals.component.framework.util.FileNamePatternUtil.RegexFileNameFilter;

class FileNamePatternUtilTest {

	private final FileNamePatternUtil util = FileNamePatternUtil.getInstance();

	@Test
	void regexFilterMatchesWholeNameIgnoringCase() {
		// Matching covers the whole name, so a trailing .bak makes it fail.
		final FilenameFilter filter = util.buildFileNameFilterFromRegex(".*\\.xml");
		assertTrue(filter.accept(null, "data.xml"));
		assertTrue(filter.accept(null, "DATA.XML"));
		assertFalse(filter.accept(null, "data.xml.bak"));
	}

	@Test
	void wildCharFilterListsFolder(@TempDir final File dir) throws IOException {
		// The bracketed name checks that [, ], ( and + in a wildcard pattern are taken literally
		// rather than as regex syntax.
		for (final String name : new String[] { "a.xml", "B.XML", "axml", "notes.xml.bak", "[1](c++).xml" }) {
			new File(dir, name).createNewFile();
		}
		final String[] names = dir.list(util.buildFileNameFilterFromWildChar("*.xml"));
		// Sorting by char code puts B (66) before [ (91) before a (97).
		Arrays.sort(names);
		assertArrayEquals(new String[] { "B.XML", "[1](c++).xml", "a.xml" }, names);
		assertArrayEquals(new String[] { "[1](c++).xml" }, dir.list(util.buildFileNameFilterFromWildChar("[1](c++).xml")));
	}

	@Test
	void wildCharQuestionMarkIsExactlyOneCharacter() {
		final FilenameFilter filter = util.buildFileNameFilterFromWildChar("c?txt");
		assertTrue(filter.accept(null, "c.txt"));
		assertFalse(filter.accept(null, "ctxt"));
		assertFalse(filter.accept(null, "c..txt"));
	}

	@Test
	void filterListAcceptsWhenOneFilterAccepts() {
		final List<RegexFileNameFilter> filters = new ArrayList<>();
		// The filter keeps reading this list, so filters added afterwards take effect; while the
		// list is empty it rejects the name.
		final FilenameFilter filter = util.buildFileNameFilterFromFilters(filters);
		assertFalse(filter.accept(null, "c.txt"));
		filters.add(util.buildFileNameFilterFromWildChar("*.xml"));
		filters.add(util.buildFileNameFilterFromWildChar("c?txt"));
		assertTrue(filter.accept(null, "c.txt"));
		// axml lacks the dot that *.xml needs, and at four characters it is too short for the five
		// that c?txt needs.
		assertFalse(filter.accept(null, "axml"));
	}

	@Test
	void defaultFilterAcceptsEveryName() {
		final FilenameFilter filter = util.new RegexFileNameFilter();
		assertTrue(filter.accept(null, "any.name"));
		assertTrue(filter.accept(null, ""));
	}

	@Test
	void wildcharToRegex() {
		assertEquals(".*\\.xml", util.wildcharToRegex("*.xml"));
		// ? becomes a bare dot, while a literal dot is escaped.
		assertEquals("a.\\.txt", util.wildcharToRegex("a?.txt"));
	}

	@Test
	void regexToWildchar() {
		assertEquals("a.b?c", util.regexToWildchar("a\\.b.c"));
		assertEquals("report(1).pdf", util.regexToWildchar("report\\(1\\)\\.pdf"));
	}
}
