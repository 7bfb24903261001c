/*
 * Flips the activity's attentionCheckBox on each click, so the checked-change listeners on that
 * box run as if the box itself had been tapped.
 */
package com.garvetor.prepay.activity;

import android.view.View;

/**
 * 点击时切换勾选框状态的点击事件监听器
 */
class CheckToggleClickListener implements View.OnClickListener {
    final FirstPayActivity activity;

    CheckToggleClickListener(FirstPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attentionCheckBox.setChecked(!activity.attentionCheckBox.isChecked());
    }
}
