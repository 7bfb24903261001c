/*
 * Mirrors a checkbox's checked state onto the activity's activeConfirmButton, so the button looks
 * active and accepts clicks only while the box is checked.
 */
package com.garvetor.prepay.activity;

import android.widget.CompoundButton;

/**
 * 勾选状态变化时切换确认按钮激活状态的监听器
 */
class ActivatedToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FirstPayActivity activity;

    ActivatedToggleListener(FirstPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.activeConfirmButton.setActivated(isChecked);
        activity.activeConfirmButton.setClickable(isChecked);
    }
}
