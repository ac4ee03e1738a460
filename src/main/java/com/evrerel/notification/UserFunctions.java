/*
 * Registers a device with a remote API. It packs the device key, name and operating system details
 * into form parameters and hands them to JSONParser for the request, then returns the parsed JSON
 * reply unchanged.
 */
package com.evrerel.notification;

import com.evrerel.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserFunctions {

	private JSONParser jsonParser;

	/**
	 * This is a static endpoint shared by every instance, and it is the only URL registerDevice
	 * posts to.
	 */
	private static String app_recoje = "http://api.events-portal.example/mobile/device/android/";

	public UserFunctions() {
		// Each instance owns its own parser, which is created once and reused by every call on
		// that instance.
		jsonParser = new JSONParser();		
	}

	/**
	 * Registramos el dispositivo en la api
	 * **/
	public JSONObject registerDevice(String device_key, String name, String os_version , String os_name) {

		// Creamos los parametros de envio a la api
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Each argument is sent under the key named beside it.
		params.add(new BasicNameValuePair("device_key", device_key));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("os_version", os_version));
		params.add(new BasicNameValuePair("os_name", os_name));

		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrlInn(app_recoje, params);

		// return json
		return json;
	}
}
