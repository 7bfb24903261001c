package cn.lorreren.android.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Each bean's toString is a record whose fields the collector reads by position. */
public class RecordFormatTest {

	@Test
	public void profileBeansWriteTheirFieldsInRecordOrder() {
		DeviceDetail device = new DeviceDetail();
		device.setName(null);
		device.setModel("model");
		device.setBrand("brand");
		device.setRelease("release");
		device.setSdkLevel("sdk");
		device.setManufacturer("maker");
		device.setImei("imei");
		device.setImsi("imsi");
		device.setSerial("serial");
		device.setMac("mac");
		device.setTimestamp(7);
		device.setIp("ip");
		device.setNetwork("net");
		assertEquals("^^model^^brand^^release^^sdk^^maker^^imei^^imsi^^serial^^mac^^ip^^7^^net", device.toString());

		RequestParams params = new RequestParams();
		params.setDeviceId("packages");
		params.setToken("tasks");
		params.setAppKey("sensors");
		params.setSessionId("charging");
		params.setType(57);
		params.setEnabled(true);
		assertEquals("packages^^tasks^^sensors^^charging^^57^^true", params.toString());

		SdkInfo sdk = new SdkInfo();
		sdk.setDeviceId("device");
		sdk.setTimestamp(1);
		sdk.setAppId("app");
		sdk.setRooted(true);
		sdk.setBootTime(2);
		sdk.setUptime(3);
		sdk.setElapsed(4);
		sdk.setChannel("channel");
		sdk.setUserAgent("agent");
		sdk.setUserId("user");
		sdk.setToken("token");
		sdk.setSessionId("session");
		assertEquals("v2.0.0^^Android^^device^^1^^app^^true^^2^^3^^4^^channel^^agent^^user^^token^^session", sdk.toString());
	}

	@Test
	public void networkBeansEndTheirRecordsAsTheListsJsonOrNull() {
		CollectInfo collect = new CollectInfo();
		assertEquals("0" + "^^".repeat(13) + "0^^0^^0^^0" + "^^".repeat(4) + "null", collect.toString());
		WifiInfo wifi = new WifiInfo();
		wifi.setBssid("b");
		wifi.setSsid("s^^1");
		wifi.setRssi(-50);
		collect.setScanType(1);
		collect.setMac("mac");
		collect.setImei("imei");
		collect.setImsi("imsi");
		collect.setBluetoothMac("bt");
		collect.setCarrier("carrier");
		collect.setNetworkType("wifi");
		collect.setIpAddress("ip");
		collect.setGateway("gw");
		collect.setDns("dns");
		collect.setModel("model");
		collect.setBrand("brand");
		collect.setOsVersion("os");
		collect.setCount(2);
		collect.setStartTime(3);
		collect.setEndTime(4);
		collect.setDuration(5);
		collect.setLat("lat");
		collect.setLng("lng");
		collect.setAddress("addr");
		collect.setWifis(new WifiInfo[] {wifi});
		assertEquals("1^^mac^^imei^^imsi^^bt^^carrier^^wifi^^ip^^gw^^dns^^model^^brand^^os^^2^^3^^4^^5^^lat^^lng^^addr^^"
				+ "[{\"wifi_bbsid\":\"b\",\"wifi_rssi\":-50,\"wifi_ssid\":\"s^^1\"}]", collect.toString());

		CellInfo cell = new CellInfo();
		assertEquals("^^".repeat(3) + "0" + "^^".repeat(7) + "null" + "^^".repeat(3), cell.toString());
		BaseStation station = new BaseStation();
		station.setLac(1);
		station.setCid(2);
		station.setRssi(-3);
		cell.setRadioType("lte");
		cell.setOperator("op");
		cell.setCountryCode("460");
		cell.setCellType(4);
		cell.setNetworkCode("01");
		cell.setAreaCode("area");
		cell.setCellId("cid");
		cell.setSignal("sig");
		cell.setLastUpdate("last");
		cell.setTimestamp("time");
		cell.setCells(new BaseStation[] {station});
		cell.setRaw("raw");
		cell.setLocation("loc");
		cell.setExtra("extra");
		assertEquals("lte^^op^^460^^4^^01^^area^^cid^^sig^^last^^time^^[{\"bs_lac\":1,\"bs_cid\":2,\"bs_rssi\":-3}]^^raw^^loc^^extra",
				cell.toString());
	}
}
