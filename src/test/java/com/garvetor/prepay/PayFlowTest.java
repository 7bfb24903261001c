package com.garvetor.prepay;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvetor.prepay.activity.FirstPayActivity;

import io.dcloud.DHInterface.IWebview;
import io.dcloud.lanmao.Prepay;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import payserver.PayServer;

/** The page's side of a payment: the plug-in called as the DCloud runtime would, on the pay server stand-in. */
public abstract class PayFlowTest {
	/**
	 * Set anew before each test: the application, the page's web view, the server and its address.
	 */
	protected Application app;
	protected IWebview webview;
	protected PayServer server;
	protected String address;

	@Before
	public void startServer() throws Exception {
		// The plug-in and the server share the address from the manifest metadata key
		// "prepay_server", so the plug-in reaches this server.
		app = RuntimeEnvironment.getApplication();
		webview = new IWebview(app);
		address = app.getPackageManager().getApplicationInfo(app.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("prepay_server");
		server = new PayServer(address).start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Active with info supplied, so the pay screen skips activation. The phone number is the same
	 * for every such account.
	 */
	protected PayServer.Account activeAccount(String userId, String limit) {
		PayServer.Account account = server.addAccount(userId, "13800001111", limit);
		account.active = true;
		account.infoSupplied = true;
		return account;
	}

	/**
	 * The order number is "NO-" + user id, which other tests assert on. Only the user and the
	 * amount change between requests.
	 */
	protected static String payRequest(String userId, String money) throws Exception {
		return new JSONObject().put("user_id", userId).put("oid_partner", "201511100000001").put("no_order", "NO-" + userId)
				.put("dt_order", "20261215120000").put("money_order", money).put("name_goods", "%E6%B5%8B%E8%AF%95%E5%95%86%E5%93%81")
				.put("busi_partner", "101001").put("sign_type", "MD5").toString();
	}

	protected void callPay(String request) {
		// The arguments follow the page's call: the request JSON, then the callback id "cb".
		new Prepay().garvetorGotoPaymentFunction(webview, new JSONArray().put(request).put("cb"));
	}

	/** Calls the plug-in, then opens the pay screen the SDK starts, as Android would. */
	protected ActivityController<FirstPayActivity> openPayScreen(String request) {
		callPay(request);
		// The plug-in may start the screen after a network answer, so the test waits for the
		// start.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(FirstPayActivity.class, intent).setup();
	}

	protected JSONObject lastCallback(int status) throws Exception {
		waitFor(() -> !webview.callbacks.isEmpty());
		// The newest callback must carry the expected status and the id "cb". The message is
		// parsed as JSON.
		IWebview.Callback callback = webview.callbacks.get(webview.callbacks.size() - 1);
		assertTrue(callback.toString(), callback.status == status && "cb".equals(callback.callbackId));
		return new JSONObject(callback.message);
	}

	protected static void waitFor(BooleanSupplier condition) {
		// The condition is polled every 10 ms for up to 15 seconds. Each round first idles the
		// main looper so posted answers run.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of being swallowed.
				throw new AssertionError(e);
			}
		}
	}

	/** Taps a view as a user can: only while it is clickable. */
	protected static void tap(View view) {
		assertTrue("not clickable", view.isClickable());
		view.performClick();
		// The looper is idled so the click's posted work runs before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ticks the agreement, types the SMS code the server sent and pays. */
	protected static void pay(FirstPayActivity screen, PayServer.Account account) {
		tap(screen.findViewById(R.id.attention_check_layout));
		type(screen, account.smsCode);
		tap(screen.findViewById(R.id.btn_pay));
		waitFor(screen::isFinishing);
	}

	protected static void type(FirstPayActivity screen, String code) {
		((EditText) screen.findViewById(R.id.input_verify_code_view)).setText(code);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(FirstPayActivity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}
}
