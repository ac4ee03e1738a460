/*
 * One-shot service. On each start it takes the first last-known location that an enabled provider
 * offers, scans every stored venue for the shortest straight-line distance to that point, and
 * posts a notification naming the nearest one. It stops itself after that single pass and asks not
 * to be restarted if killed. The notification carries the venue title as the "titulo" extra for
 * EspaciosDesc.
 */
package com.evrerel.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.evrerel.EspaciosDesc;
import com.evrerel.R;
import com.evrerel.db.DatabaseHendler;

/**
 * Busca el espacio guardado mas cercano a la ultima posicion conocida y lo notifica; tocar la
 * notificacion abre ese espacio. Sin posicion o sin espacios con coordenadas no notifica.
 */
public class buscaEspacioSB extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Location posicion = ultimaPosicion();
		String espacio = posicion == null ? null : espacioCercano(posicion);
		if (espacio != null) {
			notificar(espacio);
		}
		// stopSelf runs whether or not a notification was posted, so the service never stays alive
		// between starts.
		stopSelf();
		return START_NOT_STICKY;
	}

	private Location ultimaPosicion() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Providers are tried in the order getProviders returns them, and the first non-null fix
		// wins, even if another provider holds a newer one.
		for (String proveedor : lm.getProviders(true)) {
			Location posicion = lm.getLastKnownLocation(proveedor);
			if (posicion != null) {
				return posicion;
			}
		}
		return null;
	}

	// Coordinates are stored as "lat,long", the form EspaciosDesc reads.
	private String espacioCercano(Location posicion) {
		SQLiteDatabase db = new DatabaseHendler(this).getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT titulo, coordinadas FROM espacio", null);
		String cercano = null;
		float menor = Float.MAX_VALUE;
		float[] distancia = new float[1];
		while (cursor.moveToNext()) {
			// String.valueOf turns a null column into the text "null", so a missing point goes
			// through the same failing parse as a malformed one instead of throwing outside the
			// try.
			String[] punto = String.valueOf(cursor.getString(1)).split(",");
			try {
				Location.distanceBetween(posicion.getLatitude(), posicion.getLongitude(),
						Double.valueOf(punto[0]), Double.valueOf(punto[1]), distancia);
			} catch (RuntimeException sinCoordenadas) {
				continue;
			}
			// Strict less-than keeps the first of two venues at equal distance; menor starts at
			// Float.MAX_VALUE so the first real distance always wins.
			if (distancia[0] < menor) {
				menor = distancia[0];
				cercano = cursor.getString(0);
			}
		}
		cursor.close();
		db.close();
		return cercano;
	}

	private void notificar(String espacio) {
		Intent abrir = new Intent(this, EspaciosDesc.class);
		abrir.putExtra("titulo", espacio);
		// FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with the same
		// request code 0, so tapping opens the venue from the latest run.
		PendingIntent pendiente = PendingIntent.getActivity(this, 0, abrir,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The fixed notification id 1 makes a later run replace the previous notification instead
		// of adding a second one; auto-cancel removes it once tapped.
		Notification notificacion = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_stat_gcm)
				.setContentTitle("Espacio cercano")
				.setContentText(espacio)
				.setContentIntent(pendiente)
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notificacion);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
