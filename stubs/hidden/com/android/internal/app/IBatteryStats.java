/*
 * Declares the hidden battery-stats interface so that code compiles against getStatistics().
 */
package com.android.internal.app;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Compile-time stand-in for the hidden battery-stats service interface with the
 * getStatistics() call that Android 15's jar no longer has; never compiled into the program.
 */
public interface IBatteryStats extends IInterface {
	byte[] getStatistics() throws RemoteException;

	abstract class Stub {
		public static IBatteryStats asInterface(IBinder binder) {
			// Always null here; an AIDL-generated Stub.asInterface gives a proxy for any non-null
			// binder.
			return null;
		}
	}
}
