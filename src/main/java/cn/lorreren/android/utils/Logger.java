package cn.lorreren.android.utils;

import android.util.Log;

public class Logger {
	/** Prints debug messages. */
	public static boolean debug = false;

	/** Prints the stack traces of handled exceptions. */
	public static boolean debugEnabled = false;

	public static void debug(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	/** Logs the start of a timed piece of work and returns its start time. */
	public static long begin(String tag, String msg) {
		long start = System.currentTimeMillis();
		debug(tag, msg + start);
		return start;
	}

	/** Logs one step of the collector of the given type. */
	public static void step(int type, String tag, String msg) {
		debug(tag, "[" + type + "] " + msg);
	}

	/** Logs the end of the work begun at start, with the time it took. */
	public static void end(String tag, String msg, long start) {
		debug(tag, msg + (System.currentTimeMillis() - start) + "ms");
	}
}
