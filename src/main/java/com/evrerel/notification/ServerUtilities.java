/*
 * Sends the device details to the server and marks the registration as done in GCMRegistrar only
 * when the answer is non-null. A null answer is logged and leaves that flag unchanged.
 */
package com.evrerel.notification;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

/**
 * Registers the device on the app's server.
 */
public final class ServerUtilities {

	/**
	 * Posts the device through UserFunctions.registerDevice; once the server answers, GCM is told
	 * the device is registered on the server.
	 */
	public static void register(Context context, String name, String version, String model,
			String language, String localization, String regId) {
		// registerDevice takes its arguments as regId, model, version, name, which is not the
		// order this method receives them in.
		JSONObject json = new UserFunctions().registerDevice(regId, model, version, name);
		if (json != null) {
			GCMRegistrar.setRegisteredOnServer(context, true);
		} else {
			Log.e(CommonUtilities.TAG, "Device not registered on the server");
		}
	}
}
