package com.garvetor.prepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garvetor.prepay.activity.CashSelectActivity;
import com.garvetor.prepay.activity.FirstPayActivity;
import com.garvetor.prepay.activity.PayFailedActivity;

import io.dcloud.util.JSUtil;

import java.math.BigDecimal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class CouponRepeatAndFailedPayTest extends PayFlowTest {

	/** Opens the coupon list from the pay screen, lets choose act on it, and hands its answer back. */
	private CashSelectActivity chooseCoupon(FirstPayActivity screen, int row) {
		// The coupon row only opens the list when it is clickable.
		tap(screen.findViewById(R.id.perpay_cash_layout));
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		CashSelectActivity list = Robolectric.buildActivity(CashSelectActivity.class, request).setup().get();
		// A negative row means tapping "no coupon" instead of a list item.
		if (row < 0) {
			tap(list.findViewById(R.id.no_choose_layout));
		} else {
			shadowOf((ListView) list.findViewById(R.id.cash_listview)).performItemClick(row);
		}
		// An unusable row leaves the list open, so there is no result to hand back.
		if (list.isFinishing()) {
			shadowOf(screen).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		}
		return list;
	}

	private FirstPayActivity payScreenWithCoupons(String userId) throws Exception {
		PayServer.Account account = activeAccount(userId, "100.00");
		// The third argument is the status the tests later read. The coupon added with 0 is the
		// usable one, and it reads 1 once it has paid.
		account.addCoupon(3, "3.00", 2, "20260101");
		account.addCoupon(2, "8.00", 1, "20260601");
		account.addCoupon(1, "5.00", 0, "20271231");
		FirstPayActivity screen = openPayScreen(payRequest(userId, "30.00")).get();
		// Opening the pay screen for an active account sends an SMS code, and pay needs that code.
		waitFor(() -> account.smsCode != null);
		// The count covers all three coupons, used and expired ones included.
		assertEquals("3张可用", text(screen, R.id.cash_ticker_select));
		return screen;
	}

	@Test
	public void usedAndExpiredCouponsStayAndAChosenCouponIsTakenOffThePayment() throws Exception {
		FirstPayActivity screen = payScreenWithCoupons("c1");
		PayServer.Account account = server.account("c1");

		// sorted: the usable coupon first, then by end date: the expired one, then the used one
		CashSelectActivity list = chooseCoupon(screen, 1);
		assertFalse(list.isFinishing());
		assertEquals("该现金券已过期", ShadowToast.getTextOfLatestToast());
		View expiredRow = ((ListView) list.findViewById(R.id.cash_listview)).getChildAt(1);
		assertEquals("免息券", text(expiredRow, R.id.cash_item_type));
		assertEquals("¥ 3.00", text(expiredRow, R.id.cash_item_value));
		assertEquals("有效期至 2026.01.01", text(expiredRow, R.id.cash_valid_until));
		assertFalse(chooseCoupon(screen, 2).isFinishing());
		assertEquals("该现金券已使用", ShadowToast.getTextOfLatestToast());
		// Row 0 is the usable 5.00 coupon, so the list finishes and the pay screen shows the
		// choice.
		assertTrue(chooseCoupon(screen, 0).isFinishing());
		assertEquals("已选现金券", text(screen, R.id.cash_ticker_tip_view));
		assertEquals("现金券 5.00元", text(screen, R.id.cash_ticker_select));

		pay(screen, account);
		assertEquals("000000", lastCallback(JSUtil.OK).getString("ret_code"));
		// The coupon comes off the order: 100.00 − (30.00 − 5.00) = 75.00.
		assertEquals(new BigDecimal("75.00"), account.balance);
		// Index 2 is the third coupon added, the 5.00 one, now marked used.
		assertEquals(1, account.coupons.get(2).status);
	}

	@Test
	public void noCouponClearsTheChoice() throws Exception {
		FirstPayActivity screen = payScreenWithCoupons("c2");
		PayServer.Account account = server.account("c2");
		chooseCoupon(screen, 0);
		// Choosing no coupon after a coupon restores the count text.
		chooseCoupon(screen, -1);
		assertEquals("3张可用", text(screen, R.id.cash_ticker_select));

		pay(screen, account);
		// The full 30.00 is charged (100.00 − 30.00 = 70.00) and the coupon stays unused.
		assertEquals(new BigDecimal("70.00"), account.balance);
		assertEquals(0, account.coupons.get(2).status);
	}

	@Test
	public void repeatPayOpensAsADialogWithTheCodeFieldOfThePasswordType() throws Exception {
		// Each account has an earlier payment, which makes the pay screen open as a repeat-pay
		// dialog with a close button.
		for (String type : new String[] {"1", "2", "3"}) {
			PayServer.Account account = activeAccount("r" + type, "100.00");
			account.typePasswd = type;
			account.payPasswd = "246810";
			account.payments.add(new JSONObject().put("no_order", "before"));
			FirstPayActivity screen = openPayScreen(payRequest("r" + type, "10.00")).get();
			assertNotNull(screen.findViewById(R.id.repeat_close_img));
			View tip = screen.findViewById(R.id.pay_no_pass_tip);
			View code = screen.findViewById(R.id.input_verify_code_view);
			View smsButton = screen.findViewById(R.id.get_msg_verify_view);
			// The three-argument assertEquals uses the type as its message. Type "1" shows the
			// no-password tip and has no code field. Type "3" alone has an SMS button, so type "2"
			// has a code field with no SMS button.
			assertEquals(type, "1".equals(type), tip.getVisibility() == View.VISIBLE);
			assertEquals(type, "1".equals(type), code == null);
			assertEquals(type, "3".equals(type), smsButton != null);

			tap(screen.findViewById(R.id.attention_check_layout));
			// Type "2" takes the pay password, type "3" takes the SMS code, and type "1" takes
			// nothing.
			if ("2".equals(type)) {
				type(screen, "246810");
			} else if ("3".equals(type)) {
				waitFor(() -> account.smsCode != null);
				type(screen, account.smsCode);
			}
			tap(screen.findViewById(R.id.btn_pay));
			waitFor(screen::isFinishing);
			// Each type charges 10.00 of the 100.00.
			assertEquals(type, new BigDecimal("90.00"), account.balance);
		}
		// The pay password typed above must not appear in any log line.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("246810")));
		// Even an empty earlier payment makes the screen a repeat-pay dialog, and its close button
		// finishes the screen.
		activeAccount("r4", "100.00").payments.add(new JSONObject());
		FirstPayActivity screen = openPayScreen(payRequest("r4", "10.00")).get();
		tap(screen.findViewById(R.id.repeat_close_img));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPaymentTheCreditCannotCoverOpensThePayFailedScreen() throws Exception {
		// A 10.00 limit cannot cover 20.00, so the server rejects the payment.
		PayServer.Account account = activeAccount("f1", "10.00");
		FirstPayActivity screen = openPayScreen(payRequest("f1", "20.00")).get();
		waitFor(() -> account.smsCode != null);
		pay(screen, account);

		Intent failed = shadowOf(screen).getNextStartedActivity();
		// The failure screen is started as a plain activity, not for a result.
		assertEquals(PayFailedActivity.class.getName(), failed.getComponent().getClassName());
		Activity failedScreen = Robolectric.buildActivity(PayFailedActivity.class, failed).setup().get();
		// The server's message is shown as is, and nothing was charged.
		assertEquals("available credit 10.00 is not enough", text(failedScreen.getWindow().getDecorView(), R.id.pay_failed_info));
		assertEquals(new BigDecimal("10.00"), account.balance);
	}
}
