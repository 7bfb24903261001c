package cn.lorreren.android.gatherer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;

import cn.lorreren.android.FraudSdk;
import cn.lorreren.android.bean.SdkInfo;
import cn.lorreren.android.utils.CrashHandler;
import cn.lorreren.android.utils.CryptoUtil;
import cn.lorreren.android.utils.HttpUtil;

import collector.CollectorServer;
import collector.CollectorServer.Post;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start (AppLanMao -> PrepayAgent.init -> FraudSdk.init) runs before each test. */
@RunWith(RobolectricTestRunner.class)
public class FraudSdkStartTest {
	private static final long WAIT = 20000;
	private static CollectorServer server;

	@BeforeClass
	public static void startStandIn() throws Exception {
		server = CollectorServer.start();
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop();
	}

	/** Lets no collector of this test write the shared profile beans while the next test runs. */
	@After
	public void awaitThisStartsPosts() throws InterruptedException {
		server.awaitProfile(FraudSdk.getSessionId(), "4", WAIT);
		server.awaitProfile(FraudSdk.getSessionId(), "5", WAIT);
	}

	@Test
	public void appStartPostsBothProfilesOfItsSessionToTheCollector() throws InterruptedException {
		String session = FraudSdk.getSessionId();
		Post base = server.awaitProfile(session, "4", WAIT);
		Post app = server.awaitProfile(session, "5", WAIT);

		assertEquals("fp.collector.example", base.host());
		assertEquals("lanmao", base.form().get("partner"));
		assertEquals(CryptoUtil.xorEncrypt(session + "^^" + base.form().get("date") + "^^" + BaseInfoCollector.baseInfo,
				session), base.form().get("data"));
		assertEquals("fp.collector.example", app.host());
		assertEquals("lanmao", app.form().get("partner"));
		assertEquals(CryptoUtil.xorEncrypt(session + "^^" + app.form().get("date") + "^^" + AppInfoCollector.info,
				session), app.form().get("data"));
	}

	@Test
	public void batteryBroadcastStoresStatusAndLevel() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("fm_shared", 0);
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING).putExtra("level", 57));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("charging", prefs.getString("BatteyStatus", null));
		assertEquals(57, prefs.getInt("BatteyLevel", -1));

		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("unknown", prefs.getString("BatteyStatus", null));
		assertEquals(0, prefs.getInt("BatteyLevel", -1));
	}

	@Test
	public void crashOnARegisteredThreadPostsItsTraceAndDeviceLineBeforeTheDefaultHandlerEndsTheApp()
			throws InterruptedException {
		Thread thread = new Thread(() -> { throw new IllegalStateException("boom", new IOException("disk full")); });
		Post[] postedBeforeDefault = new Post[1];
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			try {
				postedBeforeDefault[0] = server.awaitCrash(FraudSdk.getSessionId(), 0);
			} catch (InterruptedException interrupted) {
				throw new AssertionError(interrupted);
			}
		});
		try {
			CrashHandler.getInstance().register(thread);
			thread.start();
			thread.join();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}

		Post crash = postedBeforeDefault[0];
		assertNotNull(crash);
		assertEquals("fp.risk-sdk.example", crash.host());
		assertEquals(Build.MODEL + "^^" + Build.VERSION.SDK_INT + "^^" + SdkInfo.sdkVersion, crash.form().get("deviceinfo"));
		String trace = crash.form().get("data");
		assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom\r\n\t" + getClass().getName() + ".lambda$"));
		// the cause shares every frame with the crash, so none of them is repeated
		assertTrue(trace, trace.endsWith("\r\nCaused by : java.io.IOException: disk full\r\n"));
	}

	@Test
	public void formPostReturnsTheAnswerOrNothingWhenRefused() throws InterruptedException {
		Map<String, String> form = new HashMap<String, String>();
		form.put("session_id", "s 1&2");
		form.put("type", "4");
		form.put("data", "a=b\n+c/");
		form.put("partner", null);
		assertEquals("{\"session_id\":\"s 1&2\",\"type\":\"4\",\"received\":\"profile\"}",
				HttpUtil.send("https://fp.collector.example/android/profile.json", form));
		Map<String, String> kept = server.awaitProfile("s 1&2", "4", WAIT).form();
		assertEquals("a=b\n+c/", kept.get("data"));
		assertEquals("", kept.get("partner"));

		assertEquals("", HttpUtil.send("https://fp.collector.example/android/unknown.json", form));
	}
}
