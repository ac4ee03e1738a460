package com.evrerel.notification;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

	// Sender ID de tu proyecto en Google
	public static final String SENDER_ID = "YOUR_SENDER_ID";
	
	static final String TAG = "GCMDemo";
	
	//etiqueta para identificar mensajes en pantalla
	public static final String DISPLAY_MESSAGE_ACTION = "ICAS.DISPLAY_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";
	
	//api gcm
	public static final String SERVER_URL = "http://api.events-portal.example/mobile/testNotification/android";
	
	/**
	 * Notificar mensajes al dispositivo
	 * 
	 * @param context Context
     * @param message Message to display
	 */
	public static void displayMessage(Context context, String message) {
		// Receivers must listen for DISPLAY_MESSAGE_ACTION and read the text under EXTRA_MESSAGE,
		// so renaming either string cuts them off.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		// Broadcast reaches every registered receiver.
		context.sendBroadcast(intent);
	}
}
