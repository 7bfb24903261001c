/*
 * Runs the payment initialisation on a background thread, then handles its result on the main
 * thread. doInBackground calls requestInit, which calls PayApi.init with the stored context and
 * init data. onPostExecute passes the PayResult to handleInitResult. Only a ret_code of "000000"
 * calls PayApi.onInitSuccess; any other code goes straight to the caller's listener.
 */
package com.garvetor.prepay.core;

import android.content.Context;
import android.os.AsyncTask;

import com.garvetor.prepay.api.OnResultListener;
import com.garvetor.prepay.api.PrepayAgent;
import com.garvetor.prepay.model.PayResult;
import com.garvetor.prepayhttp.utils.LogUtil;

final class PrepayInitTask extends AsyncTask<Void, Void, PayResult> {
	final Context context;
	final String initData;
	final OnResultListener resultListener;
	
	PrepayInitTask(Context context, String initData, OnResultListener listener) {
		this.context = context;
		this.initData = initData;
		this.resultListener = listener;
	}

	@Override
	protected PayResult doInBackground(Void... params) {
		return requestInit(params);
	}

	/**
	 * Kept apart from doInBackground so the init call can be overridden without touching the
	 * task's threading.
	 */
	protected PayResult requestInit(Void... params) {
		return PayApi.init(context, initData);
	}

	@Override
	protected void onPostExecute(PayResult result) {
		handleInitResult(result);
	}
	
	
	protected void handleInitResult(PayResult result){
		super.onPostExecute(result);
		LogUtil.log("initResult : " + result.toJson());
		if ("000000".equals(result.getRet_code())) {
			 // Only success writes the listener into PrepayAgent's shared static field, replacing
			 // any earlier one; a failure calls it directly and leaves that field as it was.
			 PrepayAgent.mResultListener = resultListener;
			 PayApi.onInitSuccess(context, initData, result.toJson());
		} else {
			resultListener.onResult(result.toJsonFormat());
		}
	}
	
}
