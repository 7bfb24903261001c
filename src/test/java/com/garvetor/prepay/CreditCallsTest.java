/*
 * Calls the plug-in's credit functions (apply, credit info, bill) as a page would and reads each
 * answer from the web view's callbacks. lastCallback takes the newest callback once the list is
 * non-empty, so the list is cleared before each further call. Otherwise an older answer would be
 * read. The tests also cover a stopped server and a server that answers with an HTTP error.
 */
package com.garvetor.prepay;

import static org.junit.Assert.assertEquals;

import com.garvetor.prepay.activity.FirstPayActivity;

import com.sun.net.httpserver.HttpServer;

import io.dcloud.lanmao.Prepay;
import io.dcloud.util.JSUtil;

import java.net.InetSocketAddress;
import java.net.URI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class CreditCallsTest extends PayFlowTest {
	/**
	 * Every call gets this user JSON as its first argument and "cb" as the callback id that
	 * lastCallback checks.
	 */
	private static final String USER = "{\"user_id\":\"a1\",\"mob_user\":\"13700001111\"}";

	private JSONObject apply() throws Exception {
		new Prepay().garvetorApplyCreditFunction(webview, new JSONArray().put(USER).put("cb"));
		return lastCallback(JSUtil.OK);
	}

	private JSONObject creditInfo() throws Exception {
		new Prepay().garvetorGetCreditInfoFunction(webview, new JSONArray().put(USER).put("cb"));
		return lastCallback(JSUtil.OK);
	}

	private JSONObject bill() throws Exception {
		new Prepay().garvetorGetCreditBillFunction(webview, new JSONArray().put(USER).put("cb"));
		return lastCallback(JSUtil.OK);
	}

	@Test
	public void applyOpensTheAccountOnceAndInfoAndBillShowThePayment() throws Exception {
		// Applying opens account a1 with a 5000.00 credit line.
		JSONObject applied = apply();
		assertEquals("000000", applied.getString("ret_code"));
		assertEquals("5000.00", applied.getString("amt_credit"));
		webview.callbacks.clear();
		// A second apply for the same user is refused with 1008.
		assertEquals("1008", apply().getString("ret_code"));

		PayServer.Account account = server.account("a1");
		// The opened account is not active, so it is set active here so that payment skips the
		// activation dialog.
		account.active = true;
		account.infoSupplied = true;
		FirstPayActivity screen = openPayScreen(payRequest("a1", "120.00")).get();
		waitFor(() -> account.smsCode != null);
		pay(screen, account);

		webview.callbacks.clear();
		JSONObject info = creditInfo();
		assertEquals("5000.00", info.getString("amt_credit"));
		// 5000.00 − 120.00 = 4880.00.
		assertEquals("4880.00", info.getString("bal_credit"));
		webview.callbacks.clear();
		JSONObject payment = bill().getJSONArray("bill_list").getJSONObject(0);
		// The order number comes from payRequest: "NO-" + user id.
		assertEquals("NO-a1", payment.getString("no_order"));
		assertEquals("120.00", payment.getString("amt_paid"));
	}

	@Test
	public void eachCallAnswersThePageWithAFailureWhenTheServerIsDown() throws Exception {
		// With nothing listening, each call still answers the page, with 999999.
		server.stop();
		assertEquals("999999", apply().getString("ret_code"));
		webview.callbacks.clear();
		assertEquals("999999", creditInfo().getString("ret_code"));
		webview.callbacks.clear();
		assertEquals("999999", bill().getString("ret_code"));
	}

	@Test
	public void errorAnswersLeaveNoConnectionTakenForTheNextCall() throws Exception {
		server.stop();
		URI uri = URI.create(address);
		// The port is taken from the plug-in's server address, so the plug-in's calls reach this
		// server instead.
		HttpServer down = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		down.createContext("/", exchange -> {
			byte[] body = "down for maintenance".getBytes("UTF-8");
			exchange.sendResponseHeaders(503, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		down.start();
		// Two calls in a row must both fail cleanly after a 503.
		for (int call = 0; call < 2; call++) {
			webview.callbacks.clear();
			assertEquals("999999", creditInfo().getString("ret_code"));
		}
		down.stop(0);
		// Assigning the new server lets @After stop it. The apply that follows must succeed, which
		// shows the earlier error answers left nothing behind that blocks a new call.
		server = new PayServer(address).start();
		webview.callbacks.clear();
		assertEquals("000000", apply().getString("ret_code"));
	}
}
