/*
 * Covers the main payment path: what the pay screen shows, how it treats a wrong SMS code, a
 * request the server refuses at start, and leaving the screen before the payment ends. Every
 * outcome reaches the page as a "cb" callback with an ok or error status.
 */
package com.garvetor.prepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garvetor.prepay.activity.FirstPayActivity;

import io.dcloud.util.JSUtil;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends PayFlowTest {

	@Test
	public void wrongCodeKeepsTheScreenAndTheRightCodePays() throws Exception {
		PayServer.Account account = activeAccount("u1", "1000.00");
		// The amount "12.5" is shown with two decimals as "¥ 12.50".
		FirstPayActivity screen = openPayScreen(payRequest("u1", "12.5")).get();

		assertEquals("蓝猫商城", text(screen, R.id.payee_company_content));
		assertEquals("测试商品", text(screen, R.id.product_name_content));
		assertEquals("NO-u1", text(screen, R.id.transaction_id_content));
		assertEquals("¥ 12.50", text(screen, R.id.pay_money_amount));
		assertEquals("¥ 1000.00", text(screen, R.id.credit_money_remain));
		assertEquals("0张可用", text(screen, R.id.cash_ticker_select));
		tap(screen.findViewById(R.id.perpay_cash_layout));
		// With no coupons, tapping the coupon row only shows a toast.
		assertEquals("暂无可用的现金券", ShadowToast.getTextOfLatestToast());
		waitFor(() -> account.smsCode != null);
		// Once the code is sent, the SMS button shows a countdown.
		assertTrue(text(screen, R.id.get_msg_verify_view).matches("\\d+秒后重新获取"));

		tap(screen.findViewById(R.id.attention_check_layout));
		// The code typed is sure to differ from the one the server sent.
		type(screen, account.smsCode.equals("111111") ? "222222" : "111111");
		tap(screen.findViewById(R.id.btn_pay));
		// The pay button becomes clickable again after the wrong code is answered, and the screen
		// stays open.
		waitFor(() -> screen.findViewById(R.id.btn_pay).isClickable());
		assertFalse(screen.isFinishing());
		assertEquals(new BigDecimal("1000.00"), account.balance);

		type(screen, account.smsCode);
		tap(screen.findViewById(R.id.btn_pay));
		waitFor(screen::isFinishing);
		assertEquals("000000", lastCallback(JSUtil.OK).getString("ret_code"));
		// 1000.00 − 12.50 = 987.50.
		assertEquals(new BigDecimal("987.50"), account.balance);
	}

	@Test
	public void failedInitAnswersThePageWithoutOpeningTheScreen() throws Exception {
		// No account exists for "nobody", so the request is refused with 3001 and no screen opens.
		callPay(payRequest("nobody", "1.00"));
		assertEquals("3001", lastCallback(JSUtil.ERROR).getString("ret_code"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void leavingTheScreenBeforeAnOutcomeReportsUserCancel() throws Exception {
		activeAccount("u1", "1000.00");
		ActivityController<FirstPayActivity> screen = openPayScreen(payRequest("u1", "1.00"));
		// Destroying the screen before any outcome answers the page with 777777 and an error
		// status.
		screen.pause().stop().destroy();
		assertEquals("777777", lastCallback(JSUtil.ERROR).getString("ret_code"));
	}
}
