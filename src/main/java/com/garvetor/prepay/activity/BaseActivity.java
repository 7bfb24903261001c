/*
 * Common base for the payment screens. Each one gets a Calligraphy-wrapped context, a custom
 * action bar with back and help buttons, a message handler tied to its lifecycle, an optional
 * progress view and a shared Gson instance. onCreate creates the handler and clears the finishing
 * flag. finish sets the flag and empties the handler's queue, so ActivityHandler stops delivering
 * to onMessage after that.
 */
package com.garvetor.prepay.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.garvetor.prepay.R;
import com.garvetor.prepayhttp.utils.LogUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    private View progressView;

    /**
     * Read by ActivityHandler; true from finish onward, so late messages are ignored.
     */
    protected boolean finishing;
    protected ActivityHandler handler;

    // Gson对象，用于JSON序列化和反序列化
    protected Gson gson = new Gson();

    /**
     * Receives every message the handler delivers while the activity is alive and not finishing.
     */
    protected abstract void onMessage(Message msg);

    /**
     * 设置页面显示时的进度指示视图
     * @param progressView 进度指示视图对象
     */
    protected final void setProgressView(View progressView) {
        this.progressView = progressView;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    /**
     * 显示进度指示视图
     */
    protected void showProgress() {
        // Does nothing when no progress view was set or when it is already showing.
        if (progressView != null && progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏进度指示视图
     */
    protected void hideProgress() {
        if (progressView != null && progressView.getVisibility() == View.VISIBLE) {
            // INVISIBLE, not GONE, so the view keeps its layout space and the views around it do
            // not shift.
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 处理帮助图标点击事件
     * 如有必要，子类可以重写实现
     */
    protected void onHelpClick() {

    }

    @Override
    public void finish() {
        finishing = true;
        // A null token removes every pending callback and message; the handler exists only after
        // onCreate, so finish must come later.
        handler.removeCallbacksAndMessages(null);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log("pay", getClass().getSimpleName() + " onCreate");
        super.onCreate(savedInstanceState);

        finishing = false;
        handler = new ActivityHandler(this);
    }

    @Override
    protected void onDestroy() {
        LogUtil.log("pay", getClass().getSimpleName() + " onDestroy");
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.actionbar_customview_layout);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            View customView = actionBar.getCustomView();
            View backButton = customView.findViewById(R.id.actionbar_backButton);
            View helpButton = customView.findViewById(R.id.actionbar_helpButton);
            backButton.setOnClickListener(new BackClickListener(this));
            helpButton.setOnClickListener(new HelpClickListener(this));
        }
    }
}
