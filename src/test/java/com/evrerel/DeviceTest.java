/*
 * Checks the app's device-side behaviour under Robolectric: a stored push registration id reaches
 * the ApiServer exactly once, a push message takes a wake lock and lets it go, and the background
 * service started at launch posts a notification naming the nearest stored venue. Each test starts
 * the app through the fixture's load() and then reads what ApiServer recorded in its devices list
 * and what Robolectric's shadows of the power, location and notification services saw. The
 * GCMRegistrar SharedPreferences file is state shared with the app: the test writes the id there,
 * and the app reads the id and its on-server flag from it.
 */
package com.evrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;

import com.evrerel.background.buscaEspacioSB;
import com.evrerel.notification.CommonUtilities;
import com.google.android.gcm.GCMRegistrar;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

public class DeviceTest extends AppFixture {

	/**
	 * The same Context whose "com.google.android.gcm" preferences the GCMRegistrar stub reads, so
	 * values written through it are what the app sees on its next load().
	 */
	private final android.app.Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startRegistersADeviceThatHasAnIdOnceOnTheServer() throws Exception {
		// With no stored id, getRegistrationId gives "", and the test expects nothing to be posted
		// and the on-server flag to stay false.
		load();
		assertTrue(api.devices.isEmpty());
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));

		// The id is written straight into the preferences because register() obtains none;
		// commit() writes it synchronously, so it is in place before the next load() reads it.
		app.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit().putString("regId", "APA91-test").commit();
		load();
		assertEquals(1, api.devices.size());
		Map<String, String> device = api.devices.get(0);
		assertEquals("APA91-test", device.get("device_key"));
		assertEquals(Build.MANUFACTURER, device.get("name"));
		assertEquals(Build.VERSION.RELEASE, device.get("os_version"));
		assertEquals("Android", device.get("os_name"));
		// The flag is what stops a repeat: the third load() below finds it true and posts nothing,
		// so the list still holds one device.
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		load();
		assertEquals(1, api.devices.size());
	}

	@Test
	public void pushMessageWakesTheDeviceAndLetsItSleepAgain() throws Exception {
		load();
		assertNull(ShadowPowerManager.getLatestWakeLock());
		CommonUtilities.displayMessage(app, "Nueva actividad");
		// displayMessage's work only runs while the main looper is idled, so runUntil keeps idling
		// for up to 2000 ms until a wake lock exists.
		stubs.AppHost.runUntil(() -> ShadowPowerManager.getLatestWakeLock() != null, 2000);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertNotNull(lock);
		// Held exactly once and no longer held means one acquire followed by its release, not a
		// lock left running.
		assertEquals(1, shadowOf(lock).getTimesHeld());
		assertFalse(lock.isHeld());
	}

	@Test
	public void backgroundSearchNotifiesTheNearestStoredVenue() throws Exception {
		// load() returns the splash activity, and the first service it started must be
		// buscaEspacioSB; its Intent is reused for both runs below.
		Intent servicio = shadowOf(load()).getNextStartedService();
		assertEquals(buscaEspacioSB.class.getName(), servicio.getComponent().getClassName());
		NotificationManager notificaciones = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// no known location: no notification
		Robolectric.buildService(buscaEspacioSB.class, servicio).create().startCommand(0, 1);
		assertTrue(shadowOf(notificaciones).getAllNotifications().isEmpty());

		// With this last known GPS fix set, a fresh service instance is expected to pick the
		// nearest venue stored by the load and notify it.
		Location cerca = new Location(LocationManager.GPS_PROVIDER);
		cerca.setLatitude(37.3960);
		cerca.setLongitude(-5.9975);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, cerca);
		Robolectric.buildService(buscaEspacioSB.class, servicio).create().startCommand(0, 2);
		// get(0) throws if no notification was posted, so this line fails the test when the
		// service found nothing.
		Notification aviso = shadowOf(notificaciones).getAllNotifications().get(0);
		assertEquals("Espacio Santa Clara", aviso.extras.getString(Notification.EXTRA_TEXT));
		// The notification's PendingIntent must open EspaciosDesc with the venue's name in the
		// "titulo" extra.
		Intent abre = shadowOf(aviso.contentIntent).getSavedIntent();
		assertEquals(EspaciosDesc.class.getName(), abre.getComponent().getClassName());
		assertEquals("Espacio Santa Clara", abre.getStringExtra("titulo"));
	}
}
