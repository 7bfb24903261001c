package com.garvetor.prepay.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garvetor.prepay.activity.FirstPayActivity;
import com.garvetor.prepay.api.OnResultListener;
import com.garvetor.prepay.model.ActiveOrder;
import com.garvetor.prepay.model.PayResult;
import com.garvetor.prepayhttp.client.RequestExecutor;
import com.garvetor.prepayhttp.model.ApiRequest;
import com.garvetor.prepayhttp.model.ApiResponse;
import com.garvetor.prepayhttp.utils.LogUtil;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The pay server's calls. Each posts its JSON with the call's transcode to the server and never
 * returns null: a request that fails gives a PayResult with a failure code and message.
 */
public final class PayApi {
	private static final String CODE_REQUEST_FAILED = "999999";

	private static final String TRANS_INIT = "payinit";
	private static final String TRANS_PAY = "pay";
	private static final String TRANS_SMS = "sendsms";
	public static final String TRANS_CREDIT_APPLY = "creditapply";
	public static final String TRANS_CREDIT_QUERY = "creditquery";
	public static final String TRANS_BILL_QUERY = "billquery";

	private static String serverUrl;

	private PayApi() {
	}

	public static void setServerUrl(String url) {
		serverUrl = url;
	}

	/** Starts a payment: the pay request goes to the server off the UI thread. */
	public static void creditPay(Context context, String initData, OnResultListener listener) {
		new PrepayInitTask(context, initData, listener).execute();
	}

	/** The pay request: the server answers with the account it holds for the user. */
	public static PayResult init(Context context, String initData) {
		return request(TRANS_INIT, initData);
	}

	/** Opens the pay screen with the pay request and the server's answer. */
	public static void onInitSuccess(Context context, String initData, String resultJson) {
		Intent intent = new Intent(context, FirstPayActivity.class);
		intent.putExtra("pay_req", initData);
		intent.putExtra("query_res", resultJson);
		try {
			if ("1".equals(new JSONObject(resultJson).optString("flag_paid"))) {
				intent.putExtra("isBefore", true);
			}
		} catch (JSONException e) {
			LogUtil.log("pay", e.getMessage(), e);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** The payment, with a PayOrder. */
	public static PayResult submitPay(Context context, String payOrderJson) {
		return request(TRANS_PAY, payOrderJson);
	}

	/** Sends an SMS code, with a MsgVerifyOrder. */
	public static PayResult queryPay(Context context, String msgVerifyJson) {
		return request(TRANS_SMS, msgVerifyJson);
	}

	/** Activates the credit account, with an ActiveOrder. */
	public static PayResult queryPayResult(Context context, String activeOrderJson) {
		return request(ActiveOrder.transcode, activeOrderJson);
	}

	public static PayResult request(String transcode, String json) {
		try {
			JSONObject body = new JSONObject(json);
			body.put("transcode", transcode);
			ApiResponse response = RequestExecutor.INSTANCE.execute(new ApiRequest(serverUrl, body.toString()));
			if (response.getCode() != HttpStatus.SC_OK) {
				return new PayResult(CODE_REQUEST_FAILED, response.getCode() + " " + response.getDesc());
			}
			JSONObject answer = new JSONObject(response.getBody());
			return new PayResult(answer.optString("ret_code"), answer.optString("ret_msg"), response.getBody());
		} catch (IOException e) {
			LogUtil.log("pay", e.getMessage(), e);
			return new PayResult(CODE_REQUEST_FAILED, "request failed: " + e.getMessage());
		} catch (JSONException e) {
			LogUtil.log("pay", e.getMessage(), e);
			return new PayResult(CODE_REQUEST_FAILED, "bad JSON: " + e.getMessage());
		}
	}
}
