package com.garvetor.prepay.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.garvetor.prepay.core.PayApi;
import com.garvetor.prepay.model.PayResult;

import cn.lorreren.android.FraudSdk;

/**
 * The SDK's entry: the merchant's calls, each answered through an OnResultListener on the UI
 * thread.
 */
public class PrepayAgent {

	/** The listener of the payment under way; the pay screen reports its outcome to it. */
	public static OnResultListener mResultListener;

	/**
	 * Reads the settings from the application's meta-data (prepay_server: the pay server's
	 * address, fraud_partner: the partner code of the device fingerprint) and starts FraudSdk.
	 */
	public static void init(Context context) {
		Bundle settings;
		try {
			settings = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		PayApi.setServerUrl(settings.getString("prepay_server"));
		FraudSdk.init(context, settings.getString("fraud_partner"));
	}

	public static void creditApply(Context context, String request, OnResultListener listener) {
		new ServerCallTask(PayApi.TRANS_CREDIT_APPLY, request, listener).execute();
	}

	public static void creditQuery(Context context, String request, OnResultListener listener) {
		new ServerCallTask(PayApi.TRANS_CREDIT_QUERY, request, listener).execute();
	}

	public static void billQuery(Context context, String request, OnResultListener listener) {
		new ServerCallTask(PayApi.TRANS_BILL_QUERY, request, listener).execute();
	}

	/** Opens the pay screen once the server knows the account; see PrepayInitTask. */
	public static void creditPay(Context context, String request, OnResultListener listener) {
		PayApi.creditPay(context, request, listener);
	}

	/** Sends one request off the UI thread and hands the server's answer to the listener. */
	private static class ServerCallTask extends AsyncTask<Void, Void, PayResult> {
		private final String transcode;
		private final String request;
		private final OnResultListener listener;

		ServerCallTask(String transcode, String request, OnResultListener listener) {
			this.transcode = transcode;
			this.request = request;
			this.listener = listener;
		}

		@Override
		protected PayResult doInBackground(Void... params) {
			return PayApi.request(transcode, request);
		}

		@Override
		protected void onPostExecute(PayResult result) {
			listener.onResult(result.toJson());
		}
	}
}
