package cn.lorreren.android.utils;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.ServiceManager;

import com.android.internal.app.IBatteryStats;
import com.android.internal.os.BatteryStatsImpl;

/**
 * Checks whether the system battery-statistics service can be read. The constructor looks up the
 * service proxy. isBatteryStatsAvailable loads one snapshot and caches it in a static field shared
 * by all instances, so any later call from any instance reuses the first successful result. A
 * failed load leaves the cache null, so the next call tries again.
 */
public class BatteryInfo
{
    private static final String TAG = BatteryInfo.class.getSimpleName();
    private Context context;
    private IBatteryStats batteryStats;
    private static BatteryStatsImpl cachedStats = null;

    public BatteryInfo(Context context)
    {
        this.context = context;
        // The lookup happens once per instance; if no binder is found, asInterface yields null and
        // loadBatteryStats then returns null.
        batteryStats = IBatteryStats.Stub.asInterface(ServiceManager.getService("batteryinfo"));
    }

    /**
     * Returns a deserialized statistics snapshot, or null when the permission is missing, the
     * proxy is null, or anything is thrown while fetching or unmarshalling.
     */
    private BatteryStatsImpl loadBatteryStats()
    {
        BatteryStatsImpl stats = null;
        if (PermissionChecker.hasPermission(context, PermissionChecker.batteryStatsPermission))
            try
            {
                if (batteryStats != null)
                {
                    byte[] data = batteryStats.getStatistics();
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(data, 0, data.length);
                    // unmarshall leaves the read position at the end of the data, so it must be
                    // reset to 0 before createFromParcel can read from the start.
                    parcel.setDataPosition(0);
                    stats = (BatteryStatsImpl) BatteryStatsImpl.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                    // This extra step runs only on API level 10 (GINGERBREAD_MR1) and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
                        stats.distributeWorkLocked(0);
                }
                else
                    stats = null;
            }
            catch (Exception e)
            {
                Logger.debug(TAG, "电量信息可用数据获取异常！");
                if (Logger.debugEnabled)
                    e.printStackTrace();
            }
            catch (Error e)
            {
                Logger.debug(TAG, "电量信息可用数据获取异常！");
                if (Logger.debugEnabled)
                    e.printStackTrace();
            }
        return stats;
    }

    public boolean isBatteryStatsAvailable()
    {
        if (cachedStats == null)
            cachedStats = loadBatteryStats();
        return cachedStats != null;
    }
}
