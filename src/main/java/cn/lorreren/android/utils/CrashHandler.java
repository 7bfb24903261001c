package cn.lorreren.android.utils;

import android.os.Build;

import java.lang.Thread.UncaughtExceptionHandler;

import cn.lorreren.android.bean.SdkInfo;

/**
 * Catches uncaught exceptions on a registered thread and builds a text report: the stack trace
 * with up to five nested causes, plus a device string. It sends the report through a CrashReporter
 * thread, then passes the exception on to the handler that was the process default at
 * registration. The singleton's stackTrace and deviceInfo fields carry the data to CrashReporter,
 * so both are set before the reporter thread starts.
 */
public class CrashHandler implements UncaughtExceptionHandler
{

    /**
     * Captured in register; when it is null, the crash is reported but not forwarded anywhere
     * afterwards.
     */
    private UncaughtExceptionHandler defaultHandler = null;
    static final String TAG = CrashHandler.class.getSimpleName();
    private static CrashHandler instance = null;

    // 崩溃堆栈信息, 设备信息(型号^^系统版本^^SDK版本)
    String stackTrace = "";
    String deviceInfo = "";

    private CrashHandler()
    {
    }

    public static synchronized CrashHandler getInstance()
    {
        if (instance == null)
        {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Writes ex.toString(), then at most the first 50 frames, each tab-indented and ending in
     * CRLF; for example, a 120-frame trace gives 50 frame lines. The cause chain follows.
     */
    private static String formatStackTrace(Throwable ex)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(ex.toString());
        sb.append("\r\n");
        StackTraceElement[] trace = ex.getStackTrace();

        int count = 50;
        if (trace.length < 50)
        {
            count = trace.length;
        }
        // 获取前50行堆栈信息
        for (int i = 0; i < count; i++)
        {
            sb.append("\t" + trace[i] + "\r\n");
        }
        Throwable cause = ex.getCause();
        if (cause != null)
        {
            appendCauseTrace(sb, trace, cause, 1);
        }
        return sb.toString();
    }

    /**
     * Walks back from the end of both traces while frames match, so frames the cause shares with
     * its enclosing trace are dropped. Example: 10 frames whose last 7 match the parent's, so m
     * stops at 2 and frames 0..2 print. Indexes 0..50 can print, so at most 51 frames.
     */
    private static void appendCauseTrace(StringBuilder builder, StackTraceElement[] parentTrace, Throwable cause, int depth)
    {
        StackTraceElement[] trace = cause.getStackTrace();
        int m = trace.length - 1;
        int n = parentTrace.length - 1;
        // 跳过与上层堆栈末尾相同的帧
        while (m >= 0 && n >= 0 && trace[m].equals(parentTrace[n]))
        {
            m--;
            n--;
        }

        // 超过50行写不完全，shrink到50行以内
        if (m > 50)
        {
            m = 50;
        }
        builder.append("Caused by : " + cause + "\r\n");
        for (int j = 0; j <= m; j++)
        {
            builder.append("\t" + trace[j] + "\r\n");
        }
        // depth starts at 1 and recurses only below 5, so at most five causes are written; each
        // level compares against this cause's full trace.
        if (depth < 5 && cause.getCause() != null)
        {
            appendCauseTrace(builder, trace, cause.getCause(), depth + 1);
        }
    }

    /**
     * 注册异常处理
     */
    public void register(Thread thread)
    {
        // Stores the process-wide default handler, not the thread's own; only the given thread
        // receives this handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        thread.setUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // A null throwable skips the report but is still forwarded to the default handler.
        if (ex != null)
        {
            Logger.error(TAG, "app造成Crash 即将退出");

            // Format is model^^SDK_INT^^sdkVersion, as described in the field comment.
            deviceInfo = "" + Build.MODEL + "^^" + Build.VERSION.SDK_INT + "^^" + SdkInfo.sdkVersion;
            stackTrace = formatStackTrace(ex);

            Thread reporter = new Thread(new CrashReporter(this));
            reporter.start();
            try
            {
                // 默认处理会结束进程, 先等崩溃信息发送完
                reporter.join();
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt flag; forwarding to the default handler still goes ahead
                // even if the upload did not finish.
                Thread.currentThread().interrupt();
            }
        }
        if (defaultHandler != null)
        {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
