package org.valmevel.dw.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * General helpers shared by the translator, the miners and the loaders.
 */
public final class GenUtil {

	private static PrintWriter defaultLog;

	private GenUtil() {
	}

	/**
	 * One shared, auto-flushing writer on the log file named by DefLogFile, appended to.
	 */
	public static synchronized PrintWriter getDefaultLog() {
		if (defaultLog == null) {
			try {
				// Opened for appending (first true) and flushed on every println (second true).
				defaultLog = new PrintWriter(new FileWriter(DefParams.getDefaultProp("DefLogFile"), true), true);
			} catch (IOException e) {
				throw new IllegalStateException("Cannot open the log file", e);
			}
		}
		return defaultLog;
	}

	/**
	 * Returns s followed by the items, joined by ';', e.g. ("", [a, b]) gives "a;b".
	 */
	public static String addList(String s, ArrayList<String> list) {
		StringBuilder sb = new StringBuilder(s);
		for (String item : list) {
			// Non-empty s gets ';' before the first item: ("x", [a]) gives "x;a". A leading empty
			// item leaves no separator: ("", ["", b]) gives "b".
			if (sb.length() > 0) {
				sb.append(';');
			}
			sb.append(item);
		}
		return sb.toString();
	}

	public static void validateString(String s) {
		// A value of only whitespace counts as missing.
		if (s == null || s.trim().length() == 0) {
			throw new IllegalArgumentException("Missing value: '" + s + "'");
		}
	}
}
