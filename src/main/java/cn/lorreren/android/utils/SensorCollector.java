package cn.lorreren.android.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorCollector {
	private final Context context;

	public SensorCollector(Context context) {
		this.context = context;
	}

	/** The device's sensors as a JSON array of name, vendor and type. */
	public String getSensorList() {
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		JSONArray sensors = new JSONArray();
		try {
			for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
				JSONObject json = new JSONObject();
				json.put("name", sensor.getName());
				json.put("vendor", sensor.getVendor());
				json.put("type", sensor.getType());
				sensors.put(json);
			}
		} catch (JSONException e) {
			Logger.error(SensorCollector.class.getSimpleName(), e.toString());
		}
		return sensors.toString();
	}
}
