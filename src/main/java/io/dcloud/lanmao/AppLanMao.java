/*
 * Initialises PrepayAgent with the application context once, when the process starts.
 */
package io.dcloud.lanmao;

import android.app.Application;

import com.garvetor.prepay.api.PrepayAgent;

public class AppLanMao extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PrepayAgent.init(this);
	}
}
