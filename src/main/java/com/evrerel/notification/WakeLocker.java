/*
 * Keeps at most one wake lock, in a static field: acquire drops any lock it already holds before
 * taking a new one, and release lets go and clears the field.
 */
package com.evrerel.notification;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock that turns the screen on while a push message is shown.
 */
public abstract class WakeLocker {

	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// These flags turn the screen on when the lock is taken and keep it on briefly after
		// release.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "evrerel:WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		// With nothing held, release only clears the field, so extra calls do nothing.
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
