/*
 * Stand-in for the GCM client library's GCMRegistrar, which no registry here serves. The push
 * service is Google's and cannot be reached, so register() obtains no id; the registration id and
 * the on-server flag are kept in the app's SharedPreferences, where a test may store an id itself.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String REGISTRATION_ID = "regId";
	private static final String ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/** Push messages need API level 8. */
	public static void checkDevice(Context context) {
		// Only the API level is checked here; the GCM library also throws when the device lacks
		// the Google Services Framework package.
		if (android.os.Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("Device must be at least API Level 8");
		}
	}

	/** The manifest must declare the app's own C2D_MESSAGE permission. */
	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	/** The stored registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		// The library also clears the stored id when the app's version has changed; this stub
		// returns whatever is stored.
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	/** No push service can be reached from here, so no id is obtained. */
	public static void register(Context context, String... senderIds) {
		Log.i("GCMRegistrar", "No push service to register with; no registration id obtained");
	}

	public static boolean isRegisteredOnServer(Context context) {
		// The flag never expires here, whereas the library reports false once the flag's stored
		// lifespan has passed.
		return preferences(context).getBoolean(ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean(ON_SERVER, flag).commit();
	}

	/** Holds no receiver or service connection, so there is nothing to release. */
	public static void onDestroy(Context context) {
	}
}
