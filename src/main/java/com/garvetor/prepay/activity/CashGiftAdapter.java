/*
 * Supplies cash-coupon rows from a list of CashGift objects. getView recycles row views through a
 * CashItemViewHolder kept in the view's tag, and bindView fills the holder. It sets the type label
 * and colour, a gray background and mark for status-2 coupons, a tick on the selected position,
 * the amount with an enlarged integer part, and the end date. After the selection changes,
 * notifyDataSetChanged is needed to redraw.
 */
package com.garvetor.prepay.activity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvetor.prepay.R;
import com.garvetor.prepay.model.CashGift;

import java.util.ArrayList;

/**
 * 现金券列表数据的适配器
 */
class CashGiftAdapter extends BaseAdapter {
    final CashSelectActivity activity;

    private ArrayList<CashGift> gifts;
    private Context context;

    /**
     * Position that draws the tick; -1 or any out-of-range value means no row is ticked.
     */
    private int selectedPosition;
    /**
     * Indexed by coupon type minus one, so types 1 to 3 map to red, blue and red.
     */
    private int[] bgResources = {
            R.drawable.cash_item_type_bg_red,
            R.drawable.cash_item_type_bg_blue,
            R.drawable.cash_item_type_bg_red
    };
    private String[] typeNames;

    public CashGiftAdapter(CashSelectActivity activity, ArrayList<CashGift> gifts, Context context, int currSelectPosition) {
        super();
        this.activity = activity;
        this.gifts = gifts;
        this.context = context;
        this.selectedPosition = currSelectPosition;

        typeNames = context.getResources().getStringArray(R.array.cash_type);
    }

    public CashGift getGift(int position) {
        // Returns null only when the list itself is null; an out-of-range position still throws
        // from ArrayList.get.
        return gifts == null ? null : gifts.get(position);
    }

    /**
     * 设置被选中的现金券
     * @param selectedPosition 选中的现金券的位置
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cash_item_layout, null);
            viewHolder = new CashItemViewHolder(this);
            viewHolder.typeLayout = convertView.findViewById(R.id.cash_item_type_layout);
            viewHolder.valueView = (TextView) convertView.findViewById(R.id.cash_item_value);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.cash_item_type);
            viewHolder.validUntilView = (TextView) convertView.findViewById(R.id.cash_valid_until);
            viewHolder.chooseIcon = (ImageView) convertView.findViewById(R.id.cash_choose_img);
            viewHolder.invalidIcon = (ImageView) convertView.findViewById(R.id.cash_invalid_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CashItemViewHolder) convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(int position, CashItemViewHolder viewHolder) {
        CashGift gift = gifts.get(position);

        // 设置现金券的类型
        int typeOffset = gift.type_cashgift - 1;
        viewHolder.typeView.setText(typeNames[typeOffset]);

        // 设置现金券是否为有效的现金券
        if (gift.sta_cashgift == 2) {
            viewHolder.typeLayout.setBackgroundResource(R.drawable.cash_item_type_bg_gray);
            viewHolder.invalidIcon.setImageResource(R.drawable.ico_pay_pass);
        } else {
            viewHolder.typeLayout.setBackgroundResource(bgResources[typeOffset]);
            viewHolder.invalidIcon.setImageResource(0);
        }

        // 设置现金券是否被选中
        if (position == selectedPosition) {
            viewHolder.chooseIcon.setImageResource(R.drawable.ico_choose);
        } else {
            viewHolder.chooseIcon.setImageResource(0);
        }

        // 设置金额
        String amount = activity.getString(R.string.pay_money_unit_text) + ' ' + gift.amt_cashgift;
        int index = amount.indexOf(".");
        SpannableString valueText = new SpannableString(amount);
        // The enlarged span runs from offset 2 to the decimal point. With a one-character unit, a
        // space and 50.00, the dot is at offset 4, so characters 2 and 3 ("50") are drawn at twice
        // the size.
        valueText.setSpan(new RelativeSizeSpan(2.0f), 2, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.valueView.setText(valueText);

        // 设置有效期截止时间
        String dateStr = gift.dt_end.substring(0, 4) + '.' + gift.dt_end.substring(4, 6) +
                '.' + gift.dt_end.substring(6, 8);
        // dt_end is read as eight characters in yyyyMMdd order and shown as yyyy.MM.dd.
        viewHolder.validUntilView.setText(activity.getString(R.string.cash_valid_util_text, dateStr));
    }
}
