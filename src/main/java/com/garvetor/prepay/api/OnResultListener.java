package com.garvetor.prepay.api;

/**
 * Receives the JSON answer of an SDK call on the UI thread.
 */
public interface OnResultListener {
	void onResult(String result);
}
