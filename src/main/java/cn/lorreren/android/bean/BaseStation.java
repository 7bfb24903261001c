package cn.lorreren.android.bean;

import cn.lorreren.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * lac, cid and rssi start at 0, so an unset value is written as 0 and cannot be told apart from a
 * real 0.
 */
public class BaseStation {

	private final String TAG = BaseStation.class.getSimpleName();

	private int lac;
	private int cid;
	private int rssi;

	/**
	 * Returns null, not a partly filled object, if a put fails. CellInfo puts the result into its
	 * array as is.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("bs_lac", lac);
			json.put("bs_cid", cid);
			json.put("bs_rssi", rssi);
		} catch (JSONException e) {
			Logger.error(TAG, "baseStation转JSON出错");
			if(Logger.debug) e.printStackTrace();
			json = null;
		}
		return json;
	}

	public void setLac(int lac){
        this.lac=lac;
    }

	public void setCid(int cid){
        this.cid=cid;
    }

	public void setRssi(int rssi){
        this.rssi=rssi;
    }
}
