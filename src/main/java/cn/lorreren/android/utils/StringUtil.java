package cn.lorreren.android.utils;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

	public static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Splits text at each occurrence of the separator, taken literally; empty parts stay. */
	public static List<String> split(String text, String separator) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		int index;
		while ((index = text.indexOf(separator, start)) != -1) {
			parts.add(text.substring(start, index));
			start = index + separator.length();
		}
		parts.add(text.substring(start));
		return parts;
	}
}
