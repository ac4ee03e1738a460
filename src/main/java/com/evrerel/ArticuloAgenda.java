/*
 * Shows one agenda article. The title from the launching intent selects the local row via
 * getArticulo, and that row's ID_URL builds the remote address fetched with JSONParser. Each entry
 * of the response's items array fills the date, header, votes, venue, description, image and theme
 * views, with later entries overwriting earlier ones. The venue text written there is read back to
 * decide what the map button does. The vote button calls a remote vote address built from the same
 * id and the device's Android id, and the favourite button stores the id and title in SQLite.
 */
package com.evrerel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.db.DatabaseHendler;
import com.evrerel.db.addDataAgenda;
import com.evrerel.db.addDataESPACIO;
import com.evrerel.db.addDataFavoritos;
import com.evrerel.img.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticuloAgenda extends Activity {

	// JSON Node names

	private static final String TAG_ID = "id";
	private static final String TAG_FECHA = "fecha";
	private static final String TAG_TEMAS = "temas";
	private static final String TAG_FECHA_ENTRADA = "fecha_entrada";
	private static final String TAG_FECHA_SALIDA = "fecha_salida";
	private static final String TAG_DESC_LARGA = "descripcion_larga";
	private static final String TAG_IMAGE_ART = "imagen_iphoneRetina";
	private static final String TAG_ESPACIO = "espacios";
	private static final String TAG_VOTOS = "votos";
	private static final String TAG_ITEMS = "items";
	private static final String TAG_TITULO_URL = "titulo";

	private static final String TAG_TITULO = "titulo";
	private static final String TAG_ESPACIO_EXPO = "espacios_expositores";

	/**
	 * Built with the activity as its context when the instance is created, before onCreate runs;
	 * every lookup and insert below goes through it.
	 */
	DatabaseHendler db = new DatabaseHendler(this);

	JSONArray items = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.articulo_agenda);

		Button btnMapa = (Button) findViewById(R.id.btn_como_llegar);

		TextView txtHeader = (TextView) findViewById(R.id.textHeader);
		TextView txtTituloArt = (TextView) findViewById(R.id.txt_titulo_art);
		TextView txtDescArt = (TextView) findViewById(R.id.txt_desc_art);
		TextView txtEspacioART = (TextView) findViewById(R.id.art_Espacio);
		TextView txtTemaArt = (TextView) findViewById(R.id.art_Tema);
		TextView txtFecha_entrada = (TextView) findViewById(R.id.txt_fecha_entrada);
		Button btVotos = (Button) findViewById(R.id.btn_votos);
		ImageButton btFavo = (ImageButton) findViewById(R.id.btnfavo);

		TextView semanaBtn = (TextView) findViewById(R.id.semana_btn);
		semanaBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent semana = new Intent(ArticuloAgenda.this,
						semnaAgenda.class);
				startActivity(semana);

			}
		});
		TextView mesBtn = (TextView) findViewById(R.id.mes_btn);
		mesBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent semana = new Intent(ArticuloAgenda.this, mesAgenda.class);
				startActivity(semana);

			}
		});
		TextView espacioBtn = (TextView) findViewById(R.id.espacio_btn);
		espacioBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent semana = new Intent(ArticuloAgenda.this, Espacios.class);
				startActivity(semana);

			}
		});

		// GEt item from a clicked list

		Intent in = getIntent();
		// The title sent by the list screen is the only input. It is the key for getArticulo and
		// is also the name stored with a favourite.
		final String reciv_titulo = in.getStringExtra("titulo");

		// GET All articol agenda by titulo from SQLite
		addDataAgenda articulo = db.getArticulo(reciv_titulo);
		final String titulo = articulo.getTitulo();
		final String id_url = articulo.getID_URL();

		txtTituloArt.setText(Html.fromHtml(titulo));

		// Listening to button event
		btFavo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Added to SQLite
				db.addFavoritos(new addDataFavoritos(id_url, reciv_titulo));
				// Runs after every insert and is passed the literal string "id_url", not the id
				// value held in id_url.
				db.deletDupFAVO("id_url");
				Toast.makeText(getApplicationContext(),
						"Articulo a\u00F1adido a tu lista de \"Favoritos\"", Toast.LENGTH_LONG)
						.show();
			}

		});

		// The article's ID_URL from the local row completes the address; the same id later builds
		// the vote address.
		String url = "http://api.agenda-portal.example/mobile/entrada/agenda/"
				+ id_url;

		// Creating JSON Parser instance
		JSONParser jParser = new JSONParser();

		// getting JSON string from URL
		JSONObject json = jParser.getJSONFromUrl(url);

		try {
			// Getting array of items

			if (json == null) {
				// A failed download gives null. Throwing here sends control to the catch at the
				// end, so the screen keeps only the title set above and the vote button gets no
				// listener.
				throw new JSONException("Sin respuesta de " + url);
			}
			items = json.getJSONArray(TAG_ITEMS);

			// Every entry rewrites the same views, so with several items the last one's values
			// remain. With an empty array, only the title shows, but the vote listener is still
			// attached after the loop.
			for (int i = 0; i < items.length(); i++) {
				JSONObject c = items.getJSONObject(i);

				// Storing each json item in variable
				String id = c.getString(TAG_ID);

				final String titulourl = c.getString(TAG_TITULO);
				String fecha = c.getString(TAG_FECHA);

				String desc_larga = c.getString(TAG_DESC_LARGA);
				String espacio = c.getString(TAG_ESPACIO_EXPO);

				String fecha_entrada = c.getString(TAG_FECHA_ENTRADA);
				String fecha_salida = c.getString(TAG_FECHA_SALIDA);

				// Matching dates are shown once; otherwise entry A and exit B become "Desde A
				// hasta B".
				if (fecha_entrada.equals(fecha_salida)) {

					txtFecha_entrada.setText(fecha_entrada);

				} else {
					String fecha_evento = "Desde " + fecha_entrada + " hasta "
							+ fecha_salida;
					txtFecha_entrada.setText(fecha_evento);
				}

				txtHeader.setText(titulourl);

				final String voturi = c.getString(TAG_VOTOS);

				// The button text is the vote count from the response; the vote listener later
				// parses it back as an integer.
				btVotos.setText(voturi);

				if (espacio.equals("[]")) {

					txtEspacioART.setText(Html.fromHtml(""));

				} else {

					// Takes the ids between the brackets, for example "[3,5]" becomes "3" and "5",
					// the same way as the agenda list.
					String[] entreCorchetes = espacio.split("\\[")[1].split("\\]");
					String singel = entreCorchetes[0];
					String[] numeros = entreCorchetes[0].split(",");
					int tamano = numeros.length;
					String titulo_espacio = "";

					// With several ids, each stored venue adds its name and a comma, so both
					// stored give "A,B," and only the first stored gives "A,".
					if (tamano > 1) {

						for (int n = 0; n < tamano; n++) {

							String numero = numeros[n];

							addDataESPACIO espacio_db = db.getESPA_url(numero);

							// A venue that is not stored (ICAS is deleted on each load) adds no name
							if (espacio_db != null) {
								titulo_espacio = titulo_espacio
										+ espacio_db.getTitulo() + ",";
							}
						}

					} else if (singel.equals("11")) {

						// A single id of "11" is never looked up and leaves the venue text empty.
						titulo_espacio = "";

					} else {

						// Here tamano is 1, so the loop makes one lookup and adds the name without
						// a comma.
						for (int l = 0; l < tamano; l++) {

							String numero = numeros[l];

							addDataESPACIO espacio_db = db
									.getESPA_url(numero);

							if (espacio_db != null) {
								titulo_espacio = titulo_espacio
										+ espacio_db.getTitulo();
							}

						}

					}

					txtEspacioART.setText(Html.fromHtml(titulo_espacio));

				}
				// The venue text just written is read back from the view, and its pieces decide
				// the map button. "A,B," splits into two parts and hides the button. "A," drops
				// the trailing empty part, leaves "A" and keeps the button. Empty text hides it.
				String capturaespacio = ((TextView) findViewById(R.id.art_Espacio))
						.getText().toString();
				// GET todos los espacios

				String[] espacio_cap = capturaespacio.split(",");
				int tamano = espacio_cap.length;

				if (tamano > 1) {


					btnMapa.setVisibility(View.GONE);
				}else if (capturaespacio.equals("")) {

					btnMapa.setVisibility(View.GONE);

				} else {

					final String titulo_espacio = espacio_cap[0];

					// The single venue name is looked up by title to get its coordinates string.
					final String poi = db.getESPACIODB(titulo_espacio)
							.getCoordinada();
					// A null coordinates value, like "11" below, gives a button that shows a toast
					// and opens the venue screen by its action name instead of the map.
					if (poi == null) {

						btnMapa.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {

								Toast.makeText(
										getApplicationContext(),
										poi + "espacio sin cooredenadas definifdas",
										Toast.LENGTH_LONG).show();
								startActivity(new Intent(
										"com.innopro.crea.Espacio"));

							}

						});

					}else if (poi.equals("11")) {

						btnMapa.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {

								Toast.makeText(
										getApplicationContext(),
										poi + "espacio sin cooredenadas definifdas",
										Toast.LENGTH_LONG).show();
								startActivity(new Intent(
										"com.innopro.crea.Espacio"));

							}

						});

					} else {

						btnMapa.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								// Coordinates are "lat,long", so "40.4,-3.7" gives 40.4 as AUG_lat
								// and -3.7 as AUG_long. A first part of "null", or a string with
								// no comma, shows a toast instead of opening the map.
								String[] separated = poi.split(",");

								Intent intent = new Intent(
										"com.innopro.crea.Mapa_Espacio_Articulos");

								if (separated[0].equals("null") || separated.length < 2) {

									Toast.makeText(getApplicationContext(),
											"Espacio sin coordenadas definidas",
											Toast.LENGTH_LONG).show();

								} else {
									double liviu2 = Double
											.valueOf(separated[0]);
									double mihai = Double
											.valueOf(separated[1]);
									Bundle gpoint = new Bundle();

									gpoint.putDouble("AUG_lat", liviu2);
									gpoint.putDouble("AUG_long", mihai);
									// The map screen receives the article title as "Espacio" and
									// the venue name as "Spatiu".
									gpoint.putString("Espacio", titulo);
									gpoint.putString("Spatiu", titulo_espacio);

									intent.putExtras(gpoint);
									startActivity(intent);
								}
							}

						});

					}
				}
				txtTituloArt.setText(Html.fromHtml(titulo));
				txtDescArt.setText(Html.fromHtml(desc_larga));

				// loading image in background using ImageLoader class

				String image_url = c.getString(TAG_IMAGE_ART);

				int loader = R.drawable.no_foto;

				ImageView image = (ImageView) findViewById(R.id.imgArt);

				ImageLoader imgLoader = new ImageLoader(getApplicationContext());

				imgLoader.DisplayImageART(image_url, loader, image);

				String tema = c.getString(TAG_TEMAS);

				// Only these exact single-id strings map to a theme name; values such as "[6]" or
				// "[1,2]" fall to the default text.
				if (tema.equals("[1]")) {
					txtTemaArt.setText(Html.fromHtml("Teatro"));
				} else if (tema.equals("[2]")) {
					txtTemaArt.setText(Html.fromHtml("Musica"));
				} else if (tema.equals("[3]")) {
					txtTemaArt.setText(Html.fromHtml("Danza"));
				} else if (tema.equals("[4]")) {
					txtTemaArt.setText(Html.fromHtml("Opera"));
				} else if (tema.equals("[5]")) {
					txtTemaArt.setText(Html.fromHtml("Artes pl\u00e1sticas"));
				} else if (tema.equals("[7]")) {
					txtTemaArt.setText(Html.fromHtml("Fotograf\u00eda"));
				} else if (tema.equals("[8]")) {
					txtTemaArt.setText(Html.fromHtml("Letras"));
				} else if (tema.equals("[9]")) {
					txtTemaArt.setText(Html.fromHtml("Cine"));
				} else if (tema.equals("[11]")) {
					txtTemaArt.setText(Html.fromHtml("Multidisciplinar"));
				} else if (tema.equals("[10]")) {
					txtTemaArt.setText(Html.fromHtml("Flamenco"));
				} else if (tema.equals("[12]")) {
					txtTemaArt.setText(Html.fromHtml("Arquitectura"));
				} else {

					txtTemaArt.setText(Html.fromHtml("No hay tema definidad"));

				}

			}
			// Attached once after the loop, so it exists whenever the JSON parsed, even with zero
			// items.
			btVotos.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					String urlvot = null;

					TelephonyManager telephonyManager = (TelephonyManager) ArticuloAgenda.this
							.getSystemService(Context.TELEPHONY_SERVICE);
					String numar = getDeviceID(telephonyManager);

					urlvot = "http://api.agenda-portal.example/mobile/entrada/"
							+ id_url + "/vota/" + numar;

					// Any response counts as a vote: the status code is not checked and the body
					// is closed unread. Only a null stream, meaning the request threw, reports
					// failure.
					InputStream isvota = getInputStreamFromUrl(urlvot);
					if (isvota == null) {
						Toast.makeText(getApplicationContext(), "No se ha podido votar", Toast.LENGTH_LONG)
								.show();
						return;
					}
					try {
						isvota.close();
					} catch (IOException e) {
					}

					Toast.makeText(getApplicationContext(), "Ya has votado", Toast.LENGTH_LONG)
							.show();

					// The shown count is raised locally from the button text, so "7" becomes "8",
					// without reloading from the server.
					int num_vot = Integer.valueOf(btVotos.getText().toString());
					String sting = String.valueOf(num_vot + 1);
					btVotos.setText(sting);

				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs a blocking GET with a new client on each call and returns the response body stream. It
	 * returns null when building or executing the request throws, and the caller must close the
	 * stream.
	 */
	public static InputStream getInputStreamFromUrl(String url) {
		InputStream content = null;
		try {
			HttpGet httpGet = new HttpGet(url);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpGet);
			content = response.getEntity().getContent();
		} catch (Exception e) {
		}
		return content;
	}

	/**
	 * Returns the Android id from Settings.Secure, or "not available" when that is null. Every
	 * phone-type branch returns the same value, so the TelephonyManager argument never changes the
	 * result.
	 */
	String getDeviceID(TelephonyManager phonyManager) {

		// The app's own Android id, not the hardware IMEI, names the device in the vote address
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) {
			id = "not available";
		}

		int phoneType = phonyManager.getPhoneType();
		switch (phoneType) {
		case TelephonyManager.PHONE_TYPE_NONE:
			return id;

		case TelephonyManager.PHONE_TYPE_GSM:
			return id;

		case TelephonyManager.PHONE_TYPE_CDMA:
			return id;

		default:
			return id;
		}
	}

}
