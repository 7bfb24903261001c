package cn.lorreren.android.bean;

import cn.lorreren.android.utils.StringUtil;

import org.json.JSONArray;

/**
 * String fields start as "". Times, count and scanType start at 0, and wifis stays null until
 * setWifis is called.
 */
public class CollectInfo {

	private String mac = "";
	private String imei = "";
	private String imsi = "";
	private String bluetoothMac = "";
	private String carrier = "";
	private String networkType = "";
	private String ipAddress = "";
	private String gateway = "";
	private String dns = "";
	private String model = "";
	private String brand = "";
	private String osVersion = "";
	private String lat = "";
	private String lng = "";
	private String address = "";
	private long startTime;
	private long endTime;
	/**
	 * duration is set on its own. Nothing here ties it to endTime minus startTime, so with
	 * startTime 1000 and endTime 4000 it reads 3000 only if the caller sets it that way.
	 */
	private long duration;
	private int count;
	private int scanType;
	private WifiInfo[] wifis = null;

	/**
	 * Returns null, not an empty array, when wifis was never set. An empty wifis gives an empty
	 * JSONArray. A null entry in wifis throws NullPointerException here, and a WifiInfo whose
	 * toJson failed adds a null element.
	 */
	public JSONArray toWifiJsonArray() {
		JSONArray jsonArray = null;
		if (wifis != null) {
			jsonArray = new JSONArray();
			for (int i = 0; i < wifis.length; i++) {
				jsonArray.put(wifis[i].toJson());
			}
		}
		return jsonArray;
	}
    public void setScanType(int scanType){
    	this.scanType = scanType;
    }
    public void setStartTime(long startTime){
    	this.startTime = startTime;
    }
    public void setMac(String mac){
    	this.mac = mac;
    }
    public void setWifis(WifiInfo[] wifis){
    	this.wifis = wifis;
    }
    public int getScanType(){
    	return scanType;
    }
	public void setCount(int count) {
		this.count = count;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMac() {
		return StringUtil.orEmpty(mac);
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getImei() {
		return StringUtil.orEmpty(imei);
	}

	public void setBluetoothMac(String bluetoothMac) {
		this.bluetoothMac = bluetoothMac;
	}

	public String getImsi() {
		return StringUtil.orEmpty(imsi);
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getBluetoothMac() {
		return StringUtil.orEmpty(bluetoothMac);
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public String getCarrier() {
		return StringUtil.orEmpty(carrier);
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getNetworkType() {
		return StringUtil.orEmpty(networkType);
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getIpAddress() {
		return StringUtil.orEmpty(ipAddress);
	}

	public void setDns(String dns) {
		this.dns = dns;
	}

	public String getGateway() {
		return StringUtil.orEmpty(gateway);
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getDns() {
		return StringUtil.orEmpty(dns);
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return StringUtil.orEmpty(model);
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getBrand() {
		return StringUtil.orEmpty(brand);
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getOsVersion() {
		return StringUtil.orEmpty(osVersion);
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public int getCount() {
		return count;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getDuration() {
		return duration;
	}

	public String getLat() {
		return StringUtil.orEmpty(lat);
	}

	public String getLng() {
		return StringUtil.orEmpty(lng);
	}

	public String getAddress() {
		return StringUtil.orEmpty(address);
	}

	/**
	 * Writes 21 fields joined by "^^", starting with scanType. The wifi list goes last as compact
	 * JSON text. When wifis is null, string concatenation writes the four letters "null" in that
	 * position. Because SSIDs are free text, the JSON part can itself contain "^^", so it has to
	 * stay the final field.
	 */
	public String toString() {
		String returnString;
		returnString = getScanType() + "^^";
		returnString += getMac() + "^^";
		returnString += getImei() + "^^";
		returnString += getImsi() + "^^";
		returnString += getBluetoothMac() + "^^";
		returnString += getCarrier() + "^^";
		returnString += getNetworkType() + "^^";
		returnString += getIpAddress() + "^^";
		returnString += getGateway() + "^^";
		returnString += getDns() + "^^";
		returnString += getModel() + "^^";
		returnString += getBrand() + "^^";
		returnString += getOsVersion() + "^^";
		returnString += getCount() + "^^";
		returnString += getStartTime() + "^^";
		returnString += getEndTime() + "^^";
		returnString += getDuration() + "^^";
		returnString += getLat() + "^^";
		returnString += getLng() + "^^";
		returnString += getAddress() + "^^";
		returnString += toWifiJsonArray();
		return returnString;
	}
}
