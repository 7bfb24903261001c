package cn.lorreren.android.utils;

import java.util.HashMap;
import java.util.Map;

import cn.lorreren.android.FraudSdk;

/**
 * Uploads the report held in a CrashHandler's deviceInfo and stackTrace fields as POST parameters
 * together with the session id and a timestamp. CrashHandler.uncaughtException starts it on its
 * own thread and joins it, so it must read the fields that were set just before the start.
 */
class CrashReporter implements Runnable
{
    private CrashHandler crashHandler;

    CrashReporter(CrashHandler crashHandler)
    {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run()
    {
        Logger.debug(CrashHandler.TAG, "--->" + crashHandler.stackTrace);
        String url;
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_id", FraudSdk.getSessionId());
        // Milliseconds since the epoch at send time, which comes just after the crash is captured.
        params.put("date", String.valueOf(System.currentTimeMillis()));
        params.put("deviceinfo", crashHandler.deviceInfo);
        params.put("data", crashHandler.stackTrace);
        // FraudSdk.isRelease picks the production endpoint; otherwise the test endpoint gets the
        // same parameters.
        if (FraudSdk.isRelease)
        {
            url = "https://fp.risk-sdk.example/ErAndoid";
            HttpUtil.post(url, params);
        }
        else
        {
            url = "https://fptest.risk-sdk.example/ErAndoid";
            HttpUtil.post(url, params);
        }

        Logger.debug(CrashHandler.TAG, new StringBuilder("crash 信息: ").append((String) null).toString());
    }
}
