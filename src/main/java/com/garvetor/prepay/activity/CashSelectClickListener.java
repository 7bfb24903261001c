package com.garvetor.prepay.activity;

import android.view.View;

/**
 * 打开现金券选择的点击事件监听器
 */
class CashSelectClickListener implements View.OnClickListener {
    final FirstPayActivity activity;

    CashSelectClickListener(FirstPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the coupon selection.
        activity.openCashSelect();
    }
}
