/*
 * Routes handler messages to the owning activity's onMessage, and drops them once the activity is
 * gone or finishing.
 */
package com.garvetor.prepay.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * Activity内部的Handler
 */
public class ActivityHandler extends Handler {
    private SoftReference<BaseActivity> activityRef;

    public ActivityHandler(BaseActivity activity) {
        super();

        activityRef = new SoftReference<BaseActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity activity = activityRef.get();
        // get() returns null after the soft reference is cleared; the finishing flag is set by
        // BaseActivity.finish.
        if (activity != null && !activity.finishing) {
            activity.onMessage(msg);
            super.handleMessage(msg);
        }
    }
}
