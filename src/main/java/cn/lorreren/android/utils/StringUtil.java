package cn.lorreren.android.utils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {

	public static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Splits text at each occurrence of the separator, taken literally; empty parts stay. */
	public static List<String> split(String text, String separator) {
		return Arrays.asList(text.split(Pattern.quote(separator), -1));
	}
}
