package com.bravovio.web;

/**
 * Network lines: each line rewrites urls by its rules, pairs of "from" and "to" text.
 */
public class LineManager {
	private static String[] names;
	private static String[][] rules;

	public static synchronized void setLines(String[] lineNames, String[][] lineRules) {
		names = lineNames;
		rules = lineRules;
	}

	public static synchronized String[] getLines() {
		return names;
	}

	/**
	 * The url with the first matching rule of the named line applied; unchanged when none
	 * matches.
	 */
	public static synchronized String applyLine(String line, String url) {
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				if (names[i].equals(line) && rules[i] != null) {
					for (int j = 0; j + 1 < rules[i].length; j += 2) {
						if (url.contains(rules[i][j])) {
							return url.replace(rules[i][j], rules[i][j + 1]);
						}
					}
				}
			}
		}
		return url;
	}
}
