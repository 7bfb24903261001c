/*
 * Checks that the test app is the plug-in's application class, and that the failure screen shows
 * the PayResult message it is given. The customer service name is colored with a span in the tip,
 * and the return button closes the screen.
 */
package com.garvetor.prepay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.garvetor.prepay.R;
import com.garvetor.prepay.model.PayResult;

import io.dcloud.lanmao.AppLanMao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayFailedActivityTest {

	@Test
	public void appStartsAndFailedScreenShowsTheMessageUntilReturn() {
		// Robolectric builds the application class named in the manifest.
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppLanMao);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayFailedActivity.class)
				.putExtra("failed_info", new PayResult("1003", "可用额度不足"));
		PayFailedActivity activity = Robolectric.buildActivity(PayFailedActivity.class, intent).setup().get();

		assertEquals("可用额度不足", ((TextView) activity.findViewById(R.id.pay_failed_info)).getText().toString());
		Spanned tip = (Spanned) ((TextView) activity.findViewById(R.id.customer_server_view)).getText();
		// The first color span in the tip covers exactly the customer service name.
		ForegroundColorSpan span = tip.getSpans(0, tip.length(), ForegroundColorSpan.class)[0];
		assertEquals("蓝猫在线客服", tip.subSequence(tip.getSpanStart(span), tip.getSpanEnd(span)).toString());

		activity.findViewById(R.id.return_button).performClick();
		assertTrue(activity.isFinishing());
	}
}
