/*
 * Serializes the activity's payOrder with its Gson and submits it through PayApi.submitPay off the
 * main thread. Afterwards it hides the progress view and passes the result to handleFinalResult.
 */
package com.garvetor.prepay.activity;

import android.os.AsyncTask;

import com.garvetor.prepay.core.PayApi;
import com.garvetor.prepay.model.PayResult;

/**
 * 提交支付请求的AsyncTask
 */
class SubmitPayTask extends AsyncTask<Void, Void, PayResult> {
    final FirstPayActivity activity;

    SubmitPayTask(FirstPayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected PayResult doInBackground(Void... params) {
        // 下单结果
        return PayApi.submitPay(activity.getApplicationContext(), activity.gson.toJson(activity.payOrder));
    }

    @Override
    protected void onPostExecute(PayResult payResult) {
        super.onPostExecute(payResult);
        activity.hideProgress();
        activity.handleFinalResult(payResult);
    }
}
