package com.garvetor.prepay.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the personal-info pages in the web view. The page says it is done by loading a page
 * whose address ends in DONE_PATH; the screen then ends with RESULT_OK.
 */
class SupplyWebViewClient extends WebViewClient {
	static final String DONE_PATH = "/supply/done";

	final PersonalInfoSupplyActivity activity;

	SupplyWebViewClient(PersonalInfoSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (url.endsWith(DONE_PATH)) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
