/*
 * Closes PayFailedActivity when its return button is clicked; this goes through the same finish
 * path, which clears pending handler messages.
 */
package com.garvetor.prepay.activity;

import android.view.View;

/**
 * 返回按钮的点击事件监听器
 */
class FinishOnClickListener implements View.OnClickListener {
    final PayFailedActivity activity;

    FinishOnClickListener(PayFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
