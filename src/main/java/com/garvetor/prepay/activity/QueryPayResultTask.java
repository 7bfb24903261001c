/*
 * Runs PayApi.queryPayResult with the given parameter in the background, then on the main thread
 * hides the progress view and passes the result to handleActiveResult.
 */
package com.garvetor.prepay.activity;

import android.os.AsyncTask;

import com.garvetor.prepay.core.PayApi;
import com.garvetor.prepay.model.PayResult;

/**
 * 查询支付结果的AsyncTask
 */
class QueryPayResultTask extends AsyncTask<Void, Void, PayResult> {
    final FirstPayActivity activity;
    final String param;

    QueryPayResultTask(FirstPayActivity activity, String param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    protected PayResult doInBackground(Void... params) {
        return PayApi.queryPayResult(activity.getApplicationContext(), param);
    }

    @Override
    protected void onPostExecute(PayResult payResult) {
        super.onPostExecute(payResult);
        // Hiding first means the progress view is already gone when handleActiveResult reacts to
        // the result.
        activity.hideProgress();
        activity.handleActiveResult(payResult);
    }
}
