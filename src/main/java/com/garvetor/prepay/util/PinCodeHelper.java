package com.garvetor.prepay.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class PinCodeHelper {

	/**
	 * All six digits are typed: the soft keyboard is put away.
	 */
	public static void onInputComplete(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/** Shows only the last character of a name. */
	public static String formatName(String name) {
		return mask(name, 0, 1);
	}

	/** Shows only the first four and the last four characters of an id number. */
	public static String formatIdNumber(String idNumber) {
		return mask(idNumber, 4, 4);
	}

	private static String mask(String text, int head, int tail) {
		if (text.length() <= head + tail) {
			return text;
		}
		StringBuilder masked = new StringBuilder(text.substring(0, head));
		for (int i = head; i < text.length() - tail; i++) {
			masked.append('*');
		}
		return masked.append(text.substring(text.length() - tail)).toString();
	}
}
