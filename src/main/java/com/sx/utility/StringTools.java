package com.sx.utility;

public class StringTools {
	public StringTools() {
	}

	/**
	 * null gives "", any other value is trimmed.
	 */
	public static String toTrim(String value) {
		if (value == null) {
			return "";
		}
		return value.trim();
	}

	/**
	 * Left-pads value with zeros to width digits: 2 and 4 give "0002".
	 */
	public static String dataFormat(int value, int width) {
		StringBuffer str = new StringBuffer(String.valueOf(value));
		while (str.length() < width) {
			str.insert(0, "0");
		}
		return str.toString();
	}
}
