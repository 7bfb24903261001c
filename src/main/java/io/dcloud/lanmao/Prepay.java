/*
 * Bridges JavaScript calls from a webview to PrepayAgent credit operations. Every entry method
 * reads the same arguments: index 0 is the request string and index 1 is the callback id, and
 * optString turns a missing entry into an empty string. The agent answers later through an
 * OnResultListener, which captures the webview and the callback id and passes the raw result
 * string to callback. Only the payment method inspects the result before choosing OK or ERROR.
 */
package io.dcloud.lanmao;

import com.garvetor.prepay.api.OnResultListener;
import com.garvetor.prepay.api.PrepayAgent;

import io.dcloud.DHInterface.IWebview;
import io.dcloud.DHInterface.StandardFeature;
import io.dcloud.util.JSUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Prepay extends StandardFeature {

	/**
	 * This is the single exit for every listener, so all results reach the script with the same
	 * execCallback flags.
	 */
	public void callback(IWebview pWebview, String CallBackID, String result, int resultCode) {
		JSUtil.execCallback(pWebview, CallBackID, result, resultCode, true, false);
	}

	public void garvetorApplyCreditFunction(final IWebview pWebview, JSONArray array) {
		final String callbackID = array.optString(1);
		String request = array.optString(0);
		PrepayAgent.creditApply(pWebview.getContext(), request, new OnResultListener() {
			@Override
			public void onResult(String s) {
				callback(pWebview, callbackID, s, JSUtil.OK);
			}
		});
	}

	public void garvetorGetCreditInfoFunction(final IWebview pWebview, JSONArray array) {
		final String callbackID = array.optString(1);
		String request = array.optString(0);
		PrepayAgent.creditQuery(pWebview.getContext(), request, new OnResultListener() {
			@Override
			public void onResult(String s) {
				callback(pWebview, callbackID, s, JSUtil.OK);
			}
		});
	}

	public void garvetorGetCreditBillFunction(final IWebview pWebview, JSONArray array) {
		final String callbackID = array.optString(1);
		String request = array.optString(0);
		PrepayAgent.billQuery(pWebview.getContext(), request, new OnResultListener() {
			@Override
			public void onResult(String s) {
				callback(pWebview, callbackID, s, JSUtil.OK);
			}
		});
	}
	public void garvetorGotoPaymentFunction(final IWebview pWebview, JSONArray array) {
		final String callbackID = array.optString(1);
		OnResultListener listener = new OnResultListener() {
			@Override
			public void onResult(String s) {
				// ERROR is the default, so a result that isn't JSON, lacks ret_code or carries any
				// other code is reported as a failure. Only "000000" switches it to OK, and the
				// raw string s is returned either way.
				int resultCode = JSUtil.ERROR;
				try {
					JSONObject jsonObject = new JSONObject(s);
					String code = jsonObject.optString("ret_code");
					if("000000".equals(code)){
						resultCode = JSUtil.OK;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback(pWebview, callbackID, s,resultCode);
			}
		};
		PrepayAgent.creditPay(pWebview.getContext(), array.optString(0), listener);
	}
}
