package cn.lorreren.android.utils;

import android.content.Context;
import android.webkit.WebSettings;

public class UserAgentUtil {

	/** The user agent the device's web views send. */
	public static String getUserAgent(Context context) {
		return WebSettings.getDefaultUserAgent(context);
	}
}
