/*
 * Shows the given TextView once an expand or collapse animation ends; Android also calls
 * onAnimationEnd after a cancel, so the view becomes visible then too.
 */
package com.garvetor.prepay.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * 收缩/展开动画播放结束监听器
 */
class ExpandEndListener extends AnimatorListenerAdapter {
    final FirstPayActivity activity;
    final TextView view;

    ExpandEndListener(FirstPayActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
