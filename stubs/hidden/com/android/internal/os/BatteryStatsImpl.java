/*
 * Lets code compile against the hidden class; here CREATOR stays null and distributeWorkLocked
 * does nothing.
 */
package com.android.internal.os;

import android.os.Parcelable;

/**
 * Compile-time stand-in for a hidden platform class that Android 15's jar lacks; it is never
 * compiled into the program, where the platform's own classes answer at run time.
 */
public class BatteryStatsImpl {
	public static Parcelable.Creator CREATOR;

	public void distributeWorkLocked(int which) {
	}
}
