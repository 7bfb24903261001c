/*
 * Handles taps on coupon rows by the coupon's status. Status 0 picks the coupon and closes the
 * screen, statuses 1 and 2 show a short toast, and any other value does nothing.
 */
package com.garvetor.prepay.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garvetor.prepay.R;
import com.garvetor.prepay.model.CashGift;
import com.garvetor.prepayhttp.utils.LogUtil;

/**
 * 现金券条目点击事件监听器
 */
class CashItemClickListener implements AdapterView.OnItemClickListener {
    final CashSelectActivity activity;

    CashItemClickListener(CashSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the gift from the activity's cashList at the tapped position, so that list must
        // line up with the adapter's rows.
        CashGift cashGift = activity.cashList.get(position);
        switch (cashGift.sta_cashgift) {
            case 0:
                // 可用的现金券
                activity.noChooseImg.setImageResource(0);
                activity.noChooseImg.invalidate();
                // 下面的强制类型转换必须成功
                CashItemViewHolder viewHolder = (CashItemViewHolder) view.getTag();
                viewHolder.chooseIcon.setImageResource(R.drawable.ico_choose);

                // Records the chosen row in the activity before finish closes the screen.
                activity.selectIndex = position;
                LogUtil.log("pay", "onItemSelected position = " + position);
                activity.finish();
                break;
            case 1:
                // 已使用的现金券
                Toast.makeText(activity.getApplicationContext(), R.string.cash_used_yet, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // 已失效的现金券
                Toast.makeText(activity.getApplicationContext(), R.string.cash_invalid_yet, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
