package com.garvetor.prepay.activity;

import android.view.View;
import android.widget.TextView;

/**
 * 切换视图显示/隐藏的点击监听器
 */
class ToggleVisibilityClickListener implements View.OnClickListener {
    final FirstPayActivity activity;
    final TextView view;

    ToggleVisibilityClickListener(FirstPayActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // isShown also checks ancestors, so a view under a hidden parent is made visible here.
        if (view.isShown()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // Refreshes the divider to match the new visibility.
        activity.setFeatureMoneyDividerShown(view);
    }
}
