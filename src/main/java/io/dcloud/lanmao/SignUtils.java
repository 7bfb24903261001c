/*
 * Builds signed request parameters from a JSON string using either an MD5 digest or Rsa.sign. Both
 * paths parse the JSON and force sign_type to the chosen method. They then flatten every key into
 * a name/value pair, sort the pairs by name ignoring case and join them as name=value with &. The
 * signature of that string is stored under "sign" in the same object, which is returned. A null
 * input or unparsable JSON returns null.
 */
package io.dcloud.lanmao;

import android.text.TextUtils;
import android.util.Log;

import com.garvetor.prepay.util.Md5Digest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {
	private static final String TAG = "SignUtils";

	// MD5签名
	public static final String SIGN_TYPE_MD5 = "MD5";
	// RSA签名
	public static final String SIGN_TYPE_RSA = "RSA";

	private static final String PARAM_SIGN_TYPE = "sign_type";

	private static final String PARAM_SIGN = "sign";

	private static final String PARAM_PARTNER_SIGN = "partner_sign";

	private static final String PARAM_SIGN_KEY = "sign_key";

	private static final String PARAM_AND = "&";

	private static final String PARAM_EQUAL = "=";

	/**
	 * It throws even when reached through reflection, so the class is only ever used through its
	 * static helpers.
	 */
	private SignUtils() {
		throw new AssertionError();
	}

	/**
	 * 添加商户签名
	 *
	 * @param jsons
	 *            需带签名的参数
	 * @param signkey
	 *            商户签名私钥
	 * @return 添加好签名的参数
	 */
	public static JSONObject addTraderSignature(String jsons, String signkey) {
		JSONObject jsonData;
		if (jsons == null) {
			jsonData = null;
		} else {
			try {
				jsonData = new JSONObject(jsons);
				// 判断是否带有签名方式如果没有则设置签名方式为MD5
				if (!jsonData.has(PARAM_SIGN_TYPE)
						|| !"MD5".equals(jsonData.get(PARAM_SIGN_TYPE))) {
					jsonData.put(PARAM_SIGN_TYPE, SIGN_TYPE_MD5);
				}
			} catch (JSONException e) {
				return null;
			}

			List<NameValuePair> listParams = new ArrayList<NameValuePair>();
			for (Iterator<String> iter = jsonData.keys(); iter.hasNext();) {
				String key = iter.next();
				listParams.add(new BasicNameValuePair(key, jsonData
						.optString(key)));
			}

			Collections.sort(listParams, new Comparator<NameValuePair>() {
				@Override
				public int compare(NameValuePair arg0, NameValuePair arg1) {
					return arg0.getName().compareToIgnoreCase(arg1.getName());
				}
			});

			// Pairs whose name or value is empty or reads as NULL are skipped. For example, with
			// signkey K and input {"b":"2","A":"1","c":""}, the sorted names A, b, c and sign_type
			// give "A=1&b=2&sign_type=MD5&sign_key=K", and c drops out.
			StringBuilder stringBuilder = new StringBuilder();
			for (NameValuePair nameValuePair : listParams) {
				if (!isNull(nameValuePair.getName())
						&& !isNull(nameValuePair.getValue())) {
					stringBuilder.append(nameValuePair.getName())
							.append(PARAM_EQUAL)
							.append(nameValuePair.getValue())
							.append(PARAM_AND);
				}
			}
			// The key comes last, after the trailing &, as sign_key=...; it is only part of the
			// digest input and is never put into jsonData.
			stringBuilder.append(PARAM_SIGN_KEY).append(PARAM_EQUAL)
					.append(signkey);

			String returnParam = stringBuilder.toString();

			Md5Digest md5 = new Md5Digest();

			try {
				jsonData.put(PARAM_SIGN, md5.digestString(returnParam));
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage(), e);
			}
		}
		return jsonData;
	}

	/**
	 * 商户添加RSA签名
	 * 
	 * @param jsons
	 *            需要签名的参数列表
	 * @param signkey
	 *            商户签名私钥
	 * @return 添加好签名的参数
	 */
	public static JSONObject addRSASignature(String jsons, String signkey) {
		JSONObject jsonData;
		if (jsons == null) {
			jsonData = null;
		} else {
			try {
				jsonData = new JSONObject(jsons);
				// 判断是否带有签名方式如果没有则设置签名方式为RSA
				if (!jsonData.has(PARAM_SIGN_TYPE)
						|| !SIGN_TYPE_RSA.equals(jsonData.get(PARAM_SIGN_TYPE))) {
					jsonData.put(PARAM_SIGN_TYPE, SIGN_TYPE_RSA);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				return null;
			}
			List<NameValuePair> listParams = new ArrayList<NameValuePair>();

			for (Iterator<String> iter = jsonData.keys(); iter.hasNext();) {
				String key = iter.next();
				// Each value is URL-encoded as UTF-8 and written back into jsonData, so the signed
				// string and the returned object both carry encoded values; for example "a b"
				// becomes "a+b".
				try {
					jsonData.put(key,
							URLEncoder.encode(jsonData.optString(key, ""),
									"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				listParams.add(new BasicNameValuePair(key, jsonData
						.optString(key)));
			}

			Collections.sort(listParams, new Comparator<NameValuePair>() {

				@Override
				public int compare(NameValuePair arg0, NameValuePair arg1) {
					return arg0.getName().compareToIgnoreCase(arg1.getName());
				}

			});
			StringBuilder stringBuilder = new StringBuilder();
			int length = listParams.size();
			int i = 0;
			// Unlike the MD5 path, empty or NULL values are kept here and only the name is
			// checked. The & separator is written after every entry except the last one in the
			// sorted list, which i counts.
			for (NameValuePair nameValuePair : listParams) {
				i++;
				if (!isNull(nameValuePair.getName())) {
					stringBuilder.append(nameValuePair.getName())
							.append(PARAM_EQUAL).append(nameValuePair.getValue());
					if (i < length) {
						stringBuilder.append(PARAM_AND);
					}
				}

			}
			String returnParam = stringBuilder.toString();

			try {
				// RSA 签名
				jsonData.put(PARAM_SIGN, Rsa.sign(returnParam, signkey));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonData;
	}

	/**
	 * 判别s是否为null
	 * <p/>
	 * 说明:在系统调用时传递的字符串常常会是单词NULL.
	 * 
	 * @param s
	 */
	public static boolean isNull(String s) {
		// Returns true for null, an empty string, or the word null in any letter case, such as
		// "Null".
		return TextUtils.isEmpty(s) || s.equalsIgnoreCase("NULL");
	}
}
