package cn.lorreren.android.bean;

import cn.lorreren.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * bssid and ssid start as "" and rssi at 0 until set.
 */
public class WifiInfo {

	private final String TAG = WifiInfo.class.getSimpleName();

	private String bssid="";
	private String ssid="";
	private int rssi;
	
    /**
     * Returns null if a put fails, and CollectInfo adds that null to its array unchanged. These
     * key names are part of the output format, and "wifi_bbsid" is the key that carries bssid.
     */
    public JSONObject toJson(){
        JSONObject json=new JSONObject();
        try{
            json.put("wifi_bbsid",bssid);
            json.put("wifi_rssi",rssi);
            json.put("wifi_ssid",ssid);
        }catch(JSONException e){
        	Logger.error(TAG, "wifiBean转JSON出错");
			if(Logger.debug) e.printStackTrace();
            json=null;
        }
        return json;
    }
    
    public void setRssi(int rssi){
        this.rssi=rssi;
    }
    public void setBssid(String bssid){
        this.bssid=bssid;
    }
    public void setSsid(String ssid){
        this.ssid=ssid;
    }
}
