/*
 * Only appends each callback's id, message and status to the web view's list; isJson and
 * keepCallback are ignored here.
 */
package io.dcloud.util;

import io.dcloud.DHInterface.IWebview;

/**
 * Stand-in for the DCloud runtime's callback helper: hands each callback to the web view
 * stand-in, which keeps it, instead of running it as JavaScript in a page.
 */
public class JSUtil {
	public static final int OK = 1;
	public static final int ERROR = 2;

	public static void execCallback(IWebview webview, String callbackId, String message, int status,
			boolean isJson, boolean keepCallback) {
		webview.callbacks.add(new IWebview.Callback(callbackId, message, status));
	}
}
