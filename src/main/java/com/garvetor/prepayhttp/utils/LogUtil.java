package com.garvetor.prepayhttp.utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "prepay";

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	public static void logWithTag(String tag, String msg) {
		log(tag, msg);
	}
}
