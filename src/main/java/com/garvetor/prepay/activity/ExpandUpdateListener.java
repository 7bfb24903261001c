/*
 * On each animation frame, sets the section's height to the animated value. It then divides that
 * value by the activity's detailViewHeight and uses the ratio to fade the two divider lines and
 * turn the arrow.
 */
package com.garvetor.prepay.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 收缩/展开动画监听器
 */
class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FirstPayActivity activity;
    final View heightView;
    final View arrowView;

    ExpandUpdateListener(FirstPayActivity activity, View heightView, View arrowView) {
        this.activity = activity;
        this.heightView = heightView;
        this.arrowView = arrowView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = heightView.getLayoutParams();
        float animatedValue = (Float) animation.getAnimatedValue();
        params.height = Math.round(animatedValue);
        heightView.setLayoutParams(params);

        // Ratio of current height to full height; for example, 100 of 200 gives alpha 0.5 and a
        // 90-degree arrow, and full height gives 180 degrees.
        float height = animatedValue / activity.detailViewHeight;
        activity.payMoneyDividerLeft.setAlpha(height);
        activity.payMoneyDividerRight.setAlpha(height);
        arrowView.setRotation(height * 180F);
    }
}
