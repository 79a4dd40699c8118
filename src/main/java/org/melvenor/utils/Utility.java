package org.melvenor.utils;

public class Utility {

	/**
	 * Returns the text without a leading byte order mark (U+FEFF).
	 */
	public static String removeBOM(String text) {
		// Null comes back as null, and only one leading BOM is dropped.
		if (text != null && text.startsWith("\uFEFF")) {
			return text.substring(1);
		}
		return text;
	}
}
