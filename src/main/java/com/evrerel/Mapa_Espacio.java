/*
 * Builds a geo URI whose query labels the point with the encoded name, starts a viewer for it, and
 * finishes at once, so this screen never shows anything of its own.
 */
package com.evrerel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Hands the point in AUG_lat and AUG_long, named by Espacio, to the device's map app.
 */
public class Mapa_Espacio extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle punto = getIntent().getExtras();
		String coordenadas = punto.getDouble("AUG_lat") + "," + punto.getDouble("AUG_long");
		// For 37.3997, -5.9942 and "Concierto de hoy" this gives
		// geo:37.3997,-5.9942?q=37.3997,-5.9942(Concierto%20de%20hoy); encoding keeps spaces and
		// accents from breaking the URI.
		Uri geo = Uri.parse("geo:" + coordenadas + "?q=" + coordenadas + "("
				+ Uri.encode(punto.getString("Espacio")) + ")");
		startActivity(new Intent(Intent.ACTION_VIEW, geo));
		finish();
	}
}
