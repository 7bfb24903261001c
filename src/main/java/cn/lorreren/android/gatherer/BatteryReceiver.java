package cn.lorreren.android.gatherer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import cn.lorreren.android.utils.Logger;

public class BatteryReceiver extends BroadcastReceiver{

    static final String tag = BatteryReceiver.class.getSimpleName();
    private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	private static boolean usageStarted = false;
	
	Context context;
	
	public BatteryReceiver(Context c) {
		context = c;
		prefs = context.getApplicationContext().getSharedPreferences("fm_shared", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		String statusString = "unknown";
		switch (batteryStatus) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				statusString = "charging";
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				statusString = "discharging";
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				statusString = "full";
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				statusString = "not charging";
				break;
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				statusString = "unknown";
				break;
		}
		this.editor.putString("BatteyStatus",statusString);
		this.editor.putInt("BatteyLevel",level);
		this.editor.commit();

		Logger.log(tag, "");
		if (!usageStarted) {
			Thread thread = new Thread(new BatteryUsageTask(this));
			thread.start();
			usageStarted = true;
		}
	}
	
	
}
