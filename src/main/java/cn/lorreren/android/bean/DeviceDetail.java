package cn.lorreren.android.bean;

import cn.lorreren.android.utils.StringUtil;

/**
 * Device properties are kept as strings, with sdkLevel as text too. timestamp is the only numeric
 * field and starts at 0 until set.
 */
public class DeviceDetail {

	private String name = "";
	private String model = "";
	private String brand = "";
	private String release = "";
	private String sdkLevel = "";
	private String manufacturer = "";
	private String imei = "";
	private String imsi = "";
	private String serial = "";
	private String mac = "";
	private long timestamp;
	private String ip = "";
	private String network = "";

	public void setName(String name) {
		this.name = name;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public void setSdkLevel(String sdkLevel) {
		this.sdkLevel = sdkLevel;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getName() {
		return StringUtil.orEmpty(name);
	}

	public String getModel() {
		return StringUtil.orEmpty(model);
	}

	public String getBrand() {
		return StringUtil.orEmpty(brand);
	}

	public String getRelease() {
		return StringUtil.orEmpty(release);
	}

	public String getSdkLevel() {
		return StringUtil.orEmpty(sdkLevel);
	}

	public String getManufacturer() {
		return StringUtil.orEmpty(manufacturer);
	}

	public String getImei() {
		return StringUtil.orEmpty(imei);
	}

	public String getImsi() {
		return StringUtil.orEmpty(imsi);
	}

	public String getSerial() {
		return StringUtil.orEmpty(serial);
	}

	public String getMac() {
		return StringUtil.orEmpty(mac);
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getIp() {
		return StringUtil.orEmpty(ip);
	}

	public String getNetwork() {
		return StringUtil.orEmpty(network);
	}

	/**
	 * Writes 13 fields with 12 "^^" separators. ip comes before timestamp here, unlike the field
	 * and setter order, so anything that splits this text must follow this order and not the
	 * declaration order. Reordering these lines changes the meaning of every later position.
	 */
	public String toString() {
		String returnString;
		returnString = getName() + "^^";
		returnString += getModel() + "^^";
		returnString += getBrand() + "^^";
		returnString += getRelease() + "^^";
		returnString += getSdkLevel() + "^^";
		returnString += getManufacturer() + "^^";
		returnString += getImei() + "^^";
		returnString += getImsi() + "^^";
		returnString += getSerial() + "^^";
		returnString += getMac() + "^^";
		returnString += getIp() + "^^";
		returnString += getTimestamp() + "^^";
		returnString += getNetwork();
		return returnString;
	}
}
