package cn.lorreren.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.lorreren.android.gatherer.AppInfoCollector;
import cn.lorreren.android.gatherer.BaseInfoCollector;
import cn.lorreren.android.gatherer.BatteryReceiver;
import cn.lorreren.android.utils.CrashHandler;
import cn.lorreren.android.utils.Logger;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the device fingerprint: a session id, the crash handler, the battery receiver, and the
 * base-info (type 4) and app-info (type 5) collectors, which post to the collector.
 */
public class FraudSdk {
	private static final String TAG = FraudSdk.class.getSimpleName();

	public static String partnerCode = "";
	/** Posts profiles to the production collector, else to the test one. */
	public static boolean isProduction = true;
	/** Posts crash reports to the release receiver, else to the test one. */
	public static boolean isRelease = true;

	private static String sessionId = "";

	public static String getSessionId() {
		return sessionId;
	}

	/** Called once battery stats have been checked. */
	public static void onBatteryInfoReady() {
		Logger.log(TAG, "battery info ready");
	}

	/** Starts a new session; the calling thread's crashes are reported. */
	public static void init(Context context, String partner) {
		Context appContext = context.getApplicationContext();
		partnerCode = partner;
		sessionId = UUID.randomUUID().toString().replace("-", "");
		CrashHandler.getInstance().register(Thread.currentThread());

		AppInfoCollector.batteryReceiver = new BatteryReceiver(appContext);
		appContext.registerReceiver(AppInfoCollector.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		ExecutorService executor = Executors.newFixedThreadPool(2);
		executor.submit(new BaseInfoCollector(appContext, sessionId));
		executor.submit(new AppInfoCollector(appContext, sessionId));
		executor.shutdown();
	}
}
