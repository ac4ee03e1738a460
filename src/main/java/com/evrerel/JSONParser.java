/*
 * Fetches a URL by GET, or a form by POST, and parses the whole response body as a single JSON
 * object. Both public methods build their request and pass it to execute, which runs it on a fresh
 * client and shuts that client down afterwards. Network, encoding and parse errors are logged with
 * the method and the URL, and the caller receives null instead of an exception.
 */
package com.evrerel;

import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Fetches a JSON object from the API. Both methods return null when the request or the parse
 * fails.
 */
public class JSONParser {

	// GET the url and parse the body
	public JSONObject getJSONFromUrl(String url) {
		try {
			return execute(new HttpGet(url));
		} catch (Exception e) {
			Log.e("JSONParser", "GET " + url + ": " + e);
			return null;
		}
	}

	// POST the params form-encoded and parse the answer
	public JSONObject getJSONFromUrlInn(String url, List<NameValuePair> params) {
		try {
			HttpPost httpPost = new HttpPost(url);
			// Params go as a form-urlencoded body in UTF-8, so accented values reach the server as
			// UTF-8 bytes.
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			return execute(httpPost);
		} catch (Exception e) {
			Log.e("JSONParser", "POST " + url + ": " + e);
			return null;
		}
	}

	private JSONObject execute(HttpUriRequest request) throws Exception {
		// Each call gets a new client, so no connection state is shared between requests; the
		// finally block shuts the connection manager even when the request or the parse throws.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpClient.execute(request);
			// The status code is never checked: any body is parsed, and one that is not a JSON
			// object, such as an image, makes the constructor throw.
			return new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
