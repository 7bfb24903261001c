/*
 * Closes the given FirstPayActivity on click through BaseActivity.finish, so pending handler
 * messages are dropped.
 */
package com.garvetor.prepay.activity;

import android.view.View;

/**
 * 关闭页面的点击事件监听器
 */
class FinishClickListener implements View.OnClickListener {
    final FirstPayActivity activity;

    FinishClickListener(FirstPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
