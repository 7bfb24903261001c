package cn.lorreren.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds Android permission names and a helper that reports whether one is granted. BatteryInfo
 * checks the battery-stats permission with it before reading statistics.
 */
public class PermissionChecker
{
    public static String bluetoothPermission = "android.permission.BLUETOOTH";
    public static String getTasksPermission = "android.permission.GET_TASKS";
    public static String batteryStatsPermission = "android.permission.BATTERY_STATS";
    public static String internetPermission = "android.permission.INTERNET";
    public static String readPhoneStatePermission = "android.permission.READ_PHONE_STATE";
    public static String accessWifiStatePermission = "android.permission.ACCESS_WIFI_STATE";
    public static String accessFineLocationPermission = "android.permission.ACCESS_FINE_LOCATION";
    public static String readExternalStoragePermission = "android.permission.READ_EXTERNAL_STORAGE";
    public static String accessCoarseUpdatesPermission = "android.permission.ACCESS_COARSE_UPDATES";
    public static String accessCoarseLocationPermission = "android.permission.ACCESS_COARSE_LOCATION";
    public static String writeExternalStoragePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * checkCallingOrSelfPermission passes if either the current IPC caller or this app holds the
     * permission; outside a binder call, that means this app's own grant.
     */
    public static boolean hasPermission(Context context, String permission)
    {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
