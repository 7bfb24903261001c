/*
 * Forwards help icon clicks to the activity's onHelpClick, which does nothing unless a subclass
 * overrides it.
 */
package com.garvetor.prepay.activity;

import android.view.View;

/**
 * 帮助图标的点击事件监听器
 */
class HelpClickListener implements View.OnClickListener {
    final BaseActivity activity;

    HelpClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onHelpClick();
    }
}
