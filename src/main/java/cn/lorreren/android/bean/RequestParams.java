package cn.lorreren.android.bean;

import cn.lorreren.android.utils.StringUtil;

/**
 * Holds request settings. String getters pass each field through StringUtil.orEmpty, and toString
 * reads through those getters rather than the raw fields.
 */
public class RequestParams {

	private int type;
	private boolean enabled;
	private String deviceId = "";
	private String token = "";
	private String appKey = "";
	private String sessionId = "";
	
	public void setType(int type) {
		this.type = type;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getDeviceId() {
		return StringUtil.orEmpty(deviceId);
	}

	public String getToken() {
		return StringUtil.orEmpty(token);
	}

	public String getAppKey() {
		return StringUtil.orEmpty(appKey);
	}

	public String getSessionId() {
		return StringUtil.orEmpty(sessionId);
	}

	public int getType() {
		return type;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Writes six fields joined by "^^" in this order: deviceId, token, appKey, sessionId, type,
	 * enabled. There is no trailing separator. A value containing "^^" would shift every later
	 * field for anything that splits on it.
	 */
	public String toString() {
		String returnString;
		returnString = getDeviceId() + "^^";
		returnString += getToken() + "^^";
		returnString += getAppKey() + "^^";
		returnString += getSessionId() + "^^";
		returnString += getType() + "^^";
		returnString += isEnabled();
		return returnString;
	}
}
