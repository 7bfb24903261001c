/*
 * Signs request parameters given as a JSON string: it forces sign_type to MD5 and URL-encodes
 * every value in place. It sorts the pairs by name, joins the non-empty ones, appends the key,
 * hashes the result with Md5Digest and stores it as "sign" in the returned object.
 */
package com.garvetor.prepay.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.garvetor.prepayhttp.utils.LogUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {

	/**
	 * 预交易接口签名算法实现
	 *
	 * @param signKey
	 * @param params
	 * @return
	 */
	public static JSONObject signParams(String params,
                                        String signKey) {
		// Null params, or text that is not valid JSON, make the method return null.
		JSONObject jsonOb = null;
		if (params != null) {
			try {
				jsonOb = new JSONObject(params);
				if (!jsonOb.has("sign_type")
						|| !"MD5".equals(jsonOb.get("sign_type"))) {
					jsonOb.put("sign_type", "MD5");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			Iterator<String> itr = jsonOb.keys();
			while (itr.hasNext()) {
				String key = itr.next();
				try {
					// Each value is replaced by its URL-encoded form, so the returned JSON carries
					// encoded values, not the caller's originals.
					jsonOb.put(key, URLEncoder.encode(jsonOb.optString(key, ""), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				nameValuePairs.add(new BasicNameValuePair(key, jsonOb.optString(key)));
			}

			// 依据key对传的参数排序
			Collections.sort(nameValuePairs, new ParamNameComparator());
			// 对参数进行签名
			StringBuilder builder = new StringBuilder();
			for (NameValuePair nv : nameValuePairs) {
				// Pairs whose value is empty or "null" in any case are left out. For
				// {"b":"2","A":"x y"} the string becomes "A=x+y&b=2&sign_type=MD5&sign_key=K".
				if (!isNullOrEmpty(nv.getName()) && !isNullOrEmpty(nv.getValue())) {
					builder.append(nv.getName());
					builder.append("=");
					builder.append(nv.getValue());
					builder.append("&");
				}
			}
			// 日志中不输出参数值和签名密钥
			LogUtil.log("builder keys : " + jsonOb.names());
			// The key comes last and is not followed by "&".
			builder.append("sign_key").append("=").append(signKey);
			Md5Digest md = new Md5Digest();
			// digestString gives upper-case hex, or null if UTF-8 is unavailable, in which case
			// "sign" is stored as null.
			String signStr = md.digestString(builder.toString());
			try {
				jsonOb.put("sign", signStr);
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.log("SignUtils", e.getMessage(), e);
			}
		}
		return jsonOb;
	}


	/**
	 * 判断字符串是否为空
	 *
	 * @param str
	 * @return
	 */
	public static boolean isNullOrEmpty(String str) {
		return TextUtils.isEmpty(str) || str.equalsIgnoreCase("NULL");
	}
}
