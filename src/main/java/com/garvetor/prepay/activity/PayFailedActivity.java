/*
 * Shows a failed payment. The screen has a customer-service tip with part of it coloured, the
 * ret_msg of the PayResult passed in the "failed_info" extra, and a return button that closes the
 * screen.
 */
package com.garvetor.prepay.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvetor.prepay.R;
import com.garvetor.prepay.model.PayResult;

/**
 * 支付失败页面
 */
public class PayFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_failed_activity_layout);

        TextView customerServerView = (TextView) findViewById(R.id.customer_server_view);
        SpannableString tipsText = new SpannableString(getString(R.string.customer_server_tip));
        // Colours characters 8 to 13, six in all, so the tip string resource must be at least 14
        // characters long.
        tipsText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 8, 14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        customerServerView.setText(tipsText);

        // The starting intent must carry a PayResult under "failed_info".
        PayResult payResult = getIntent().getParcelableExtra("failed_info");
        TextView errorInfoView = (TextView) findViewById(R.id.pay_failed_info);
        errorInfoView.setText(payResult.getRet_msg());

        Button returnButton = (Button) findViewById(R.id.return_button);
        returnButton.setOnClickListener(new FinishOnClickListener(this));
    }

    /**
     * No messages or view clicks are handled here; the return button uses its own listener.
     */
    @Override
    protected void onMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onHelpClick() {
        super.onHelpClick();
    }
}
