package com.garvetor.prepay.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of a call to the pay server: its code and message, and the whole answer.
 */
public class PayResult implements Parcelable {

	private final String ret_code;
	private final String ret_msg;
	private final String body;

	public PayResult(String ret_code, String ret_msg) {
		this(ret_code, ret_msg, null);
	}

	public PayResult(String ret_code, String ret_msg, String body) {
		this.ret_code = ret_code;
		this.ret_msg = ret_msg;
		this.body = body;
	}

	public String getRet_code() {
		return ret_code;
	}

	public String getRet_msg() {
		return ret_msg;
	}

	/** The whole answer, or the code and message when there is none. */
	public String toJson() {
		return body != null ? body : toJsonFormat();
	}

	/** The code and message, as the merchant's listener gets them. */
	public String toJsonFormat() {
		JSONObject json = new JSONObject();
		try {
			json.put("ret_code", ret_code);
			json.put("ret_msg", ret_msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ret_code);
		dest.writeString(ret_msg);
		dest.writeString(body);
	}

	public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
		@Override
		public PayResult createFromParcel(Parcel source) {
			return new PayResult(source.readString(), source.readString(), source.readString());
		}

		@Override
		public PayResult[] newArray(int size) {
			return new PayResult[size];
		}
	};
}
