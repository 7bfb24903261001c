package cn.lorreren.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
	private static final String TAG = HttpUtil.class.getSimpleName();

	/** Posts the parameters as a form and returns the answer's body, or "" when the post fails. */
	public static String send(String url, Map<String, String> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(StringUtil.orEmpty(param.getValue()), "UTF-8"));
			}
			byte[] body = form.toString().getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				answer.write(buffer, 0, length);
			}
			in.close();
			return answer.toString("UTF-8");
		} catch (IOException e) {
			Logger.error(TAG, "post to " + url + " failed: " + e);
			if (Logger.debugEnabled) {
				e.printStackTrace();
			}
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** Posts the parameters as a form, for a caller that needs no answer. */
	public static void post(String url, Map<String, String> params) {
		send(url, params);
	}
}
