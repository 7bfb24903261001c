/*
 * Holds the child views of one coupon row, so CashGiftAdapter can rebind a recycled row without
 * calling findViewById again.
 */
package com.garvetor.prepay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 现金券列表的Item视图的ViewHolder
 */
/*package*/ class CashItemViewHolder {
    final CashGiftAdapter adapter;
    View typeLayout;
    ImageView chooseIcon;
    ImageView invalidIcon;
    TextView typeView;
    TextView valueView;
    TextView validUntilView;

    CashItemViewHolder(CashGiftAdapter adapter) {
        this.adapter = adapter;
    }
}
