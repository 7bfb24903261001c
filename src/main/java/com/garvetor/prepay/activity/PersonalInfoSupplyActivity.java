/*
 * Shows a WebView with JavaScript enabled that loads the url_webview field of the JSON string
 * passed as the "query_res" extra. The back key walks back through the page history before closing
 * with RESULT_CANCELED.
 */
package com.garvetor.prepay.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.garvetor.prepay.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户资料补充页面
 */
public class PersonalInfoSupplyActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_supply_layout);

        initWebView();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SupplyWebViewClient(this));

        String queryRes = getIntent().getStringExtra("query_res");
        // Nothing is loaded and the page stays blank when there is no extra, when the JSON fails
        // to parse, or when it has no url_webview; the exception is only printed.
        if (queryRes != null) {
            try {
                JSONObject jsonObject = new JSONObject(queryRes);
                webView.loadUrl(jsonObject.getString("url_webview"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back steps through web history first, and only at the first page does it report
            // cancellation and close; returning true consumes the key.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
