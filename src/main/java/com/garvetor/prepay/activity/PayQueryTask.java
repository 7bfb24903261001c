/*
 * Runs PayApi.queryPay with the given parameter string on a background thread, then hands the
 * result to the activity's handleMsgVerifyResult.
 */
package com.garvetor.prepay.activity;

import android.os.AsyncTask;

import com.garvetor.prepay.core.PayApi;
import com.garvetor.prepay.model.PayResult;

class PayQueryTask extends AsyncTask<Void, Void, PayResult> {
    final FirstPayActivity activity;
    final String param;

    PayQueryTask(FirstPayActivity activity, String param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    protected PayResult doInBackground(Void... params) {
        return PayApi.queryPay(activity.getApplicationContext(), param);
    }

    @Override
    protected void onPostExecute(PayResult payResult) {
        super.onPostExecute(payResult);
        // Runs on the main thread, so handleMsgVerifyResult can update views directly.
        activity.handleMsgVerifyResult(payResult);
    }
}
