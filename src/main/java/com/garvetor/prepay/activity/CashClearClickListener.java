/*
 * Clears the coupon choice by setting the activity's selectIndex to -1, which matches no adapter
 * row, so no row shows a tick. It then marks the no-coupon image instead and closes the screen.
 */
package com.garvetor.prepay.activity;

import android.view.View;

import com.garvetor.prepay.R;

/**
 * 清除现金券选择的按钮点击事件监听器
 */
class CashClearClickListener implements View.OnClickListener {
    final CashSelectActivity activity;

    CashClearClickListener(CashSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectIndex = -1;
        activity.noChooseImg.setImageResource(R.drawable.ico_choose);
        activity.adapter.setSelectedPosition(activity.selectIndex);
        activity.adapter.notifyDataSetChanged();
        activity.finish();
    }
}
