/*
 * Ties the activity's payButton to a checkbox: checked makes it clickable and shown as activated,
 * and unchecked turns both off.
 */
package com.garvetor.prepay.activity;

import android.widget.CompoundButton;

/**
 * 勾选状态变化时切换支付按钮可点击状态的监听器
 */
class ClickableToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FirstPayActivity activity;

    ClickableToggleListener(FirstPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.payButton.setClickable(isChecked);
        activity.payButton.setActivated(isChecked);
    }
}
