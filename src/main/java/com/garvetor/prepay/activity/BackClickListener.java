/*
 * Closes the given activity when clicked; BaseActivity attaches it to the action bar back button.
 */
package com.garvetor.prepay.activity;

import android.view.View;

/**
 * 返回图标的点击事件监听器
 */
class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
