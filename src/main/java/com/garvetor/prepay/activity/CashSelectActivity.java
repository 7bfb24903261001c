/*
 * Shows a list of cash gifts passed in the launching intent, marks the one at the incoming index,
 * and returns that index to the caller when the screen closes. Item clicks and the no-choice row
 * are handled by listener objects given this activity.
 */
package com.garvetor.prepay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvetor.prepay.R;
import com.garvetor.prepay.model.CashGift;

import java.util.ArrayList;

public class CashSelectActivity extends BaseActivity {

    private ListView listView;
    ArrayList<CashGift> cashList;
    CashGiftAdapter adapter;

    ImageView noChooseImg;

    /**
     * Position in cashList returned to the caller; -1 stands for no gift chosen.
     */
    int selectIndex;

    @Override
    protected void onMessage(Message msg) {
    }

    @Override
    public void finish() {
        Intent backIntent = new Intent();
        // Every close, including the back key, passes through here, so the caller always gets
        // RESULT_OK with the current index.
        backIntent.putExtra("cash_select_index", selectIndex);
        setResult(RESULT_OK, backIntent);
        super.finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the null check so an early finish reports -1.
        selectIndex = -1;
        setContentView(R.layout.cashlist_select_layout);
        cashList = (ArrayList<CashGift>) getIntent().getSerializableExtra("cash_list");
        if (cashList == null) {
            finish();
        }
        noChooseImg = (ImageView) findViewById(R.id.cash_no_choose_img);
        View noChooseLayout = findViewById(R.id.no_choose_layout);
        listView = (ListView) findViewById(R.id.cash_listview);
        selectIndex = getIntent().getIntExtra("cash_select_index", -1);
        adapter = new CashGiftAdapter(this, cashList, this, selectIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // With no incoming choice, the no-choice row shows the chosen icon.
        if (selectIndex == -1) {
            noChooseImg.setImageResource(R.drawable.ico_choose);
        }
        noChooseLayout.setOnClickListener(new CashClearClickListener(this));
    }

    @Override
    public void onClick(View v) {
    }

    private AdapterView.OnItemClickListener itemClickListener = new CashItemClickListener(
            this);

}
