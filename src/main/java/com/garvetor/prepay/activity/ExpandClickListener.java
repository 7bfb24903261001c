/*
 * Passes its stored height and arrow views to the activity's toggleDetail on each click, so each
 * instance controls the one section it was built with.
 */
package com.garvetor.prepay.activity;

import android.view.View;

/**
 * 收缩/展开详细信息的点击事件监听器
 */
class ExpandClickListener implements View.OnClickListener {
    final FirstPayActivity activity;
    final View heightView;
    final View arrowView;

    ExpandClickListener(FirstPayActivity activity, View heightView, View arrowView) {
        this.activity = activity;
        this.heightView = heightView;
        this.arrowView = arrowView;
    }

    @Override
    public void onClick(View v) {
        activity.toggleDetail(heightView, arrowView);
    }
}
