package com.garvetor.prepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.garvetor.prepay.activity.FirstPayActivity;
import com.garvetor.prepay.activity.PersonalInfoSupplyActivity;

import io.dcloud.util.JSUtil;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest extends PayFlowTest {

	/**
	 * Opening the dialog needs the activation row to be clickable, because tap asserts it. The
	 * latest dialog Robolectric saw is the one that row opened.
	 */
	private Dialog openActivationDialog(FirstPayActivity screen) {
		tap(screen.findViewById(R.id.account_active_view));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void inactiveAccountIsActivatedSuppliesItsInfoAndPays() throws Exception {
		PayServer.Account account = server.addAccount("u2", "13900002222", "800.00");
		// The name and id number here are what the dialog later shows masked.
		account.name = "张小三";
		account.idNo = "110101199001011234";
		FirstPayActivity screen = openPayScreen(payRequest("u2", "20.00")).get();
		// The account is not active, so the pay screen shows the activation layout with the
		// account's phone number.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.active_account_layout).getVisibility());
		assertEquals("13900002222", text(screen, R.id.credit_account_title));

		Dialog dialog = openActivationDialog(screen);
		View root = dialog.getWindow().getDecorView();
		assertEquals("13900002222", text(root, R.id.info_detail_content));
		assertTrue(text(root.findViewById(R.id.account_repay_layout), R.id.info_detail_content).startsWith("每周"));
		// Only the last character of the name is shown: "张小三" becomes "**三".
		assertEquals("**三", text(root.findViewById(R.id.account_name_layout), R.id.info_detail_content));
		// The first four and last four digits stay and the ten between are starred, which keeps
		// the 18-character length.
		assertEquals("1101**********1234", text(root.findViewById(R.id.account_identity_layout), R.id.info_detail_content));

		tap(root.findViewById(R.id.active_confirm_button));
		// Both conditions are needed. The dialog closes once activation is answered, and the SMS
		// code for the payment arrives after that.
		waitFor(() -> !dialog.isShowing() && account.smsCode != null);
		assertTrue(account.active);

		// Info is not supplied yet, so the pay screen starts the supply form for a result rather
		// than as a plain start.
		Intent supplyIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
		PersonalInfoSupplyActivity supply = Robolectric.buildActivity(PersonalInfoSupplyActivity.class, supplyIntent).setup().get();
		WebView webView = supply.findViewById(R.id.webview);
		// The "\\A" delimiter makes Scanner return the whole page in one token. The page must hold
		// an id_no field.
		String page = new Scanner(new URL(shadowOf(webView).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page, page.contains("name=\"id_no\""));

		// the page posts its form; the web view lands where the server sends it
		HttpURLConnection post = (HttpURLConnection) new URL(page.replaceAll("(?s).*action=\"([^\"]+)\".*", "$1")).openConnection();
		// The form's action URL is taken from the page with a regex, and the form is posted
		// directly because Robolectric's web view does not run the page.
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			// The body carries the account's oid_userno and an id_no equal to the idNo set above.
			out.write(("oid_userno=" + account.oidUserno + "&name_user=%E5%BC%A0%E5%B0%8F%E4%B8%89&id_no=110101199001011234")
					.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, post.getResponseCode());
		// The web view never loads anything here, so the page-finished event is sent by hand with
		// the URL the post ended at. That is what makes the supply screen finish with RESULT_OK.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, post.getURL().toString());
		assertTrue(supply.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(supply).getResultCode());
		assertTrue(account.infoSupplied);
		// The result is handed back as Android would, so the pay screen goes on to payment.
		shadowOf(screen).receiveResult(supplyIntent, Activity.RESULT_OK, null);

		pay(screen, account);
		assertEquals("000000", lastCallback(JSUtil.OK).getString("ret_code"));
		// A limit of 800.00 minus a payment of 20.00 gives 780.00.
		assertEquals(new BigDecimal("780.00"), account.balance);
	}

	@Test
	public void anAccountWithNoPasswordAndNoBalanceYetIsActivatedWithoutAnSmsCode() throws Exception {
		PayServer.Account account = server.addAccount("u4", "13900004444", "800.00");
		account.typePasswd = "1";
		account.infoSupplied = true;
		account.balance = null;
		FirstPayActivity screen = openPayScreen(payRequest("u4", "1.00")).get();
		// A null balance is shown as "0.00".
		assertEquals("0.00", text(screen.findViewById(R.id.active_account_layout), R.id.credit_money_remain));

		Dialog dialog = openActivationDialog(screen);
		tap(dialog.getWindow().getDecorView().findViewById(R.id.active_confirm_button));
		waitFor(() -> !dialog.isShowing());
		assertTrue(account.active);
		assertNull(account.smsCode);
	}

	@Test
	public void agreementTickGatesConfirmItsTextUnfoldsTheProtocolAndCancelCloses() throws Exception {
		server.addAccount("u3", "13900003333", "800.00");
		FirstPayActivity screen = openPayScreen(payRequest("u3", "1.00")).get();
		View root = openActivationDialog(screen).getWindow().getDecorView();
		View agreement = root.findViewById(R.id.declare_checkbox);
		View confirm = root.findViewById(R.id.active_confirm_button);

		tap(agreement);
		assertFalse(confirm.isClickable());
		tap(agreement);
		assertTrue(confirm.isClickable());

		// Tapping the declaration text unfolds the agreement, which starts with its title.
		tap(root.findViewById(R.id.declare_view));
		assertEquals(View.VISIBLE, root.findViewById(R.id.agreement_des_words).getVisibility());
		assertTrue(text(root, R.id.agreement_des_words).startsWith("信用先付服务协议"));

		// Cancelling the dialog also closes the whole pay screen.
		tap(root.findViewById(R.id.active_cancle_button));
		assertTrue(screen.isFinishing());
	}
}
