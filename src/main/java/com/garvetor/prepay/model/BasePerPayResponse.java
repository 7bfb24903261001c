/*
 * Reads an API response body as JSON into a return code, a message and a transaction code, which
 * the getters expose.
 */
package com.garvetor.prepay.model;

import com.garvetor.prepayhttp.model.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePerPayResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	/** 返回码 */
	private int ret_code;

	/** 返回码信息 */
	private String ret_msg;

	private int trancode;

	/**
	 * 如果body为null或为空,返回值为true
	 * 
	 */
	private boolean isBodyNull() {
		return getBody() == null || getBody().isEmpty();
	}

	public int getRet_code() {
		return ret_code;
	}

	public String getRet_msg() {
		return ret_msg;
	}

	public int getTrancode() {
		return trancode;
	}

	@Override
	public void parse() {
		// A null or empty body skips parsing and leaves the fields at 0, null and 0.
		if (!isBodyNull()) {
			try {
				JSONObject json = new JSONObject(getBody());
				// optInt yields 0 when a key is missing or not numeric. The "transcode" key fills
				// trancode.
				ret_code = json.optInt("ret_code");
				ret_msg = json.optString("ret_msg");
				trancode = json.optInt("transcode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
