/*
 * Calls PinCodeHelper.onInputComplete whenever a text change leaves the PIN field at exactly six
 * characters, whether by typing the sixth or by deleting down to six.
 */
package com.garvetor.prepay.activity;

import com.garvetor.prepay.util.PinCodeHelper;
import com.garvetor.prepay.view.TextWatcherAdapter;

/**
 * 支付密码输入框的输入事件监听器
 */
class PinInputWatcher extends TextWatcherAdapter {
    final FirstPayActivity activity;

    PinInputWatcher(FirstPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        if (length == 6) {
            PinCodeHelper.onInputComplete(activity.getApplicationContext());
        }
    }
}
