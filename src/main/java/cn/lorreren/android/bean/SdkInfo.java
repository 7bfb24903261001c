package cn.lorreren.android.bean;

import cn.lorreren.android.utils.StringUtil;

public class SdkInfo {

	/**
	 * Static, so one value is shared by every instance. It is always the first field of toString.
	 */
	public static String sdkVersion = "v2.0.0";
	private long timestamp;
	private boolean rooted;
	private long bootTime;
	private long uptime;
	private long elapsed;
	private String deviceId = "";
	private String token = "";
	/**
	 * There is no setter and no other assignment, so this is always "Android" in the output.
	 */
	private String platform = "Android";
	private String appId = "";
	private String channel = "";
	private String userAgent = "";
	private String userId = "";
	private String sessionId = "";

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setRooted(boolean rooted) {
		this.rooted = rooted;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setBootTime(long bootTime) {
		this.bootTime = bootTime;
	}

	public void setUptime(long uptime) {
		this.uptime = uptime;
	}

	public void setElapsed(long elapsed) {
		this.elapsed = elapsed;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public long getTimestamp() {
		return timestamp;
	}

	public String getAppId() {
		return StringUtil.orEmpty(appId);
	}

	public boolean isRooted() {
		return rooted;
	}

	public long getBootTime() {
		return bootTime;
	}

	public String getChannel() {
		return StringUtil.orEmpty(channel);
	}

	public String getUserAgent() {
		return StringUtil.orEmpty(userAgent);
	}

	public long getUptime() {
		return uptime;
	}

	public long getElapsed() {
		return elapsed;
	}

	public String getUserId() {
		return StringUtil.orEmpty(userId);
	}

	public String getSessionId() {
		return StringUtil.orEmpty(sessionId);
	}

	/**
	 * Writes 14 fields with 13 separators in this order: version, platform, deviceId, timestamp,
	 * appId, rooted, bootTime, uptime, elapsed, channel, userAgent, userId, token, sessionId.
	 * rooted prints as "true" or "false". sessionId is last with no trailing separator.
	 */
	public String toString() {
		String returnString;
		returnString = sdkVersion + "^^";
		returnString += platform + "^^";
		returnString += getDeviceId() + "^^";
		returnString += getTimestamp() + "^^";
		returnString += getAppId() + "^^";
		returnString += isRooted() + "^^";
		returnString += getBootTime() + "^^";
		returnString += getUptime() + "^^";
		returnString += getElapsed() + "^^";
		returnString += getChannel() + "^^";
		returnString += getUserAgent() + "^^";
		returnString += getUserId() + "^^";
		returnString += getToken() + "^^";
		returnString += getSessionId();
		return returnString;
	}

}
