/*
 * Shows the detail screen of one cultural space, identified only by the "titulo" string extra of
 * the launching intent, and does all of its work inside onCreate. The title picks the behaviour of
 * the AR button and is the key for a local database lookup whose record supplies a numeric id and
 * a coordinate text. The coordinate text decides whether the map button opens the space list or
 * the map, the id selects the remote JSON that supplies the picture, and the bracketed id selects
 * the agenda entries shown in the list. The order matters: the coordinate text must be put into
 * txtDescArt before it is read back from that view to choose the map branch.
 */
package com.evrerel;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.db.DatabaseHendler;
import com.evrerel.db.addDataAgenda;
import com.evrerel.db.addDataESPACIO;
import com.evrerel.img.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the ListActivity list only for the agenda entries linked to this space; every other control
 * is found by id in the espacio_desc layout.
 */
public class EspaciosDesc extends ListActivity {

	/**
	 * Written by the list click listener and dismissed by the worker thread that listener starts,
	 * so both share this one field.
	 */
	ProgressDialog progressDialog;
	/**
	 * Holds the "items" array of the last parsed response; it stays null if the response never
	 * reached that point.
	 */
	JSONArray items = null;
	private static final String TAG_ITEMS = "items";
	/**
	 * JSON key of the picture URL read from each item of the remote response.
	 */
	private static final String TAG_IMG = "imagen_iphoneRetina";
	private static final String TAG_ID = "id";
	/**
	 * Single map key used both for the agenda row data and for the title extra passed to
	 * ArticuloAgenda.
	 */
	private static final String TAG_TITULO = "titulo";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.espacio_desc);

		// The same helper serves both lookups below, the space record by title and the agenda
		// entries by bracketed id.
		DatabaseHendler db = new DatabaseHendler(this);

		// Declared final because the anonymous click listeners created further down capture it.
		final Button btnMapa = (Button) findViewById(R.id.btnMapa);

		TextView semanaBtn = (TextView) findViewById(R.id.semana_btn);
		semanaBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent semana = new Intent(EspaciosDesc.this, semnaAgenda.class);
				startActivity(semana);
			}
		});

		TextView inicioBtn = (TextView) findViewById(R.id.inicio_btn);
		inicioBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent semana = new Intent(EspaciosDesc.this, Portada.class);
				startActivity(semana);
			}
		});

		TextView mesBtn = (TextView) findViewById(R.id.mes_btn);
		mesBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent semana = new Intent(EspaciosDesc.this, mesAgenda.class);
				startActivity(semana);
			}
		});
		
		TextView espacioBtn = (TextView) findViewById(R.id.espacio_btn);
		espacioBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent semana = new Intent(EspaciosDesc.this, Espacios.class);
				startActivity(semana);
			}
		});

		TextView txtFecha_lugar = (TextView) findViewById(R.id.txt_fecha_lugar);
		// Final because the map click listener overwrites this view's text with the latitude part.
		final TextView txtTituloArt = (TextView) findViewById(R.id.txt_titulo_art);
		final TextView txtDescArt = (TextView) findViewById(R.id.txt_desc_art);

		// Obtenemos el Intent
		Intent in = getIntent();

		// Extraemos los datos pasados a través del intent
		String reciv_titulo = in.getStringExtra("titulo");

		TextView txtHeader = (TextView) findViewById(R.id.textHeader);
		// The header shows the raw extra as received, before and regardless of whether the
		// database lookup finds anything.
		txtHeader.setText(reciv_titulo);
		
	 Button btnAr =(Button) findViewById(R.id.btnAr);
	 
	 // Titles are compared with exact, case-sensitive equals, so a title that matches none of the
	 // branches below gets no AR listener from this code; each matching branch sends a view intent
	 // pairing a per-space address with the same custom JSON MIME type.
	 if (reciv_titulo.equals("ICAS")) {
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/icas.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Teatro Alameda")) {
	
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/teatro_alameda.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Casino de la Exposición")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/casino.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Espacio Santa Clara")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/santa_clara.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Red Municipal de Bibliotecas")) {
			
		 // The one branch that does not launch anything: it only shows a long toast saying the
		 // space has no coordinates.
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Toast.makeText(getApplicationContext(),
							  "Espacios sin coordenadas", Toast.LENGTH_LONG).show();
				}
		 });
	}
	 else if (reciv_titulo.equals("Teatro Lope de Vega")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/lopez_de_vega.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("CAS")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/cas.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Antiquarium")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/antiguarium.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Archivo, Hemeroteca, Publicaciones")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/arc_herm_pub.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Castillo de San Jorge")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/castillo_san_jorge.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Cicus")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/cicus.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Jardines del Real Alcázar")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/jardines.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Palacio de los Marqueses de la Algaba")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/palacio_de_algalba.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Casa de la Provincia de Sevilla")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/casa_de_provincia.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Museo de Bellas Artes de Sevilla")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/muse_sevilla.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Jardín Americano de la Expo92")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/america.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("MD8")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/mdb.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Archivo General de Indias")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/indias.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Museo de Artes y Costumbres Populares")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/muse_arte_constumbre.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Centro Andaluz de Arte Contemporáneo")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/centro_andaluz.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Fibes")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/fibes.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Teatro de la Maestranza")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/maestranza.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Hotel Monte Triana")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/hotel_triana.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Teatro Central")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/teatro_central.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 else if (reciv_titulo.equals("Real Alcázar")) {
			
		 btnAr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent i = new Intent();
			          i.setAction(android.content.Intent.ACTION_VIEW);
			          i.setDataAndType(Uri.parse("http://portal-cultural.example/espaciosAR/real_alcazar.php"), "application/mixare-json");
			          startActivity(i);
				}
		 });
	}
	 
		// Consulta con el nombre del Espacio
		addDataESPACIO art = db.getESPACIODB(reciv_titulo);

		// This one id feeds both the remote request path and the bracketed key used for the agenda
		// query.
		int id_url = art.getID_URL();

		// Wraps the id in square brackets before it is passed to getArtEspacio, so id 7 becomes
		// the string "[7]".
		String id_url_string = "[" + id_url + "]";

		// Taken from the database record rather than the intent extra; it is the name sent to the
		// map screen.
		String titulo = art.getTitulo(); // Obtengo el titulo
		String poi = art.getCoordinada();

		// The coordinate text is staged in the description view so that the next statement can
		// read it back from there.
		txtDescArt.setText(poi);

		String liviu;
		liviu = ((TextView) findViewById(R.id.txt_desc_art)).getText()
				.toString();
		// Sin coordenadas se abre la lista de espacios, si no el mapa
		// A coordinate text of exactly the four characters "null", or one without two
		// comma-separated parts (an empty one too), opens the space list. Any other text takes the
		// map branch.
		if (liviu.equals("null") || liviu.split(",").length < 2) {

			// The list branch starts the plain action string with no extras.
			btnMapa.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {

					startActivity(new Intent("com.innopro.crea.Espacio"));
				}
			});
		} else {
			// The text is kept in liviu, but it is split again only when the button is pressed.
			btnMapa.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {

					// With "37.38,-5.99", part 0 is "37.38" and part 1 is "-5.99"; any parts after
					// the second are ignored.
					String separated[] = liviu.split(",");

					// Pressing the button replaces the title and description views with the two
					// raw coordinate parts.
					txtTituloArt.setText(separated[0]);
					txtDescArt.setText(separated[1]);
					final Intent intent = new Intent(
							"com.innopro.crea.Mapa_Espacio");
					// This double shadows the outer string liviu inside the listener; a part that
					// is not numeric makes Double.valueOf throw NumberFormatException here, before
					// the intent starts.
					final double liviu = Double.valueOf(separated[0]);
					final double mihai = Double.valueOf(separated[1]);
					Bundle gpoint = new Bundle();
					// The map screen receives the first part as "AUG_lat" and the second part as
					// "AUG_long", together with the record title under "Espacio".
					gpoint.putDouble("AUG_lat", liviu);
					gpoint.putDouble("AUG_long", mihai);
					gpoint.putString("Espacio", titulo);
					intent.putExtras(gpoint);

					startActivity(intent);

				}
			});
		}

		// The numeric id is appended as the last path segment, so id 7 gives an address ending in
		// /espacio/7.
		String url = "http://api.portal-cultural.example/mobile/espacio/" + id_url;
		JSONParser jParser = new JSONParser();

		// getting JSON string from URL
		JSONObject json = jParser.getJSONFromUrl(url);

		// Getting Array of Articles
		try {

			// No response, a response without "items", or an item without the image key, throws
			// JSONException. The remaining items are then skipped and the image keeps its layout
			// default.
			if (json == null) {
				// Throwing JSONException here lets the single catch below handle a missing
				// response the same way as a malformed one.
				throw new JSONException("Sin respuesta de " + url);
			}
			items = json.getJSONArray(TAG_ITEMS);

			// looping through all items
			for (int i = 0; i < items.length(); i++) {
				// getJSONObject throws JSONException if an entry is not an object; that ends the
				// loop early.
				JSONObject c = items.getJSONObject(i);

				// Storing each json item values in variable
				String img = c.getString(TAG_IMG);

				
				  // Default drawable passed to the loader along with the URL and the target view.
				  int loader = R.drawable.alcazares_grande;
				  // Every item targets the same imgArt view, so each iteration issues a load
				  // request into one view.
				  ImageView image = (ImageView)findViewById(R.id.imgArt);
					
			    // A new loader is built for each item instead of reusing one across the loop.
			    ImageLoader imgLoader = new ImageLoader(getApplicationContext());
			    imgLoader.DisplayImageART(img, loader, image);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// One map per agenda entry, each holding only its title under TAG_TITULO.
		ArrayList<HashMap<String, String>> artEspacioList = new ArrayList<HashMap<String, String>>();
		// Rows keep the order in which getArtEspacio returns them; an empty result leaves the list
		// with no rows.
		List<addDataAgenda> listaArtEspacio = db.getArtEspacio(id_url_string);
		for (addDataAgenda art_es : listaArtEspacio) {
			String titulo_es = art_es.getTitulo();

			HashMap<String, String> map = new HashMap<String, String>();
			// Adding each child node to HashMap key => value
			map.put(TAG_TITULO, titulo_es);
			artEspacioList.add(map);

		}

		// SimpleAdapter binds the TAG_TITULO value of each map to title_agenda_hoy in
		// custom_row_view_sin_imagen.
		ListAdapter adapter = new SimpleAdapter(this, artEspacioList,
				R.layout.custom_row_view_sin_imagen, new String[] { TAG_TITULO },
				new int[] { R.id.title_agenda_hoy });
		setListAdapter(adapter);

		ListView lv = getListView();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Splash ocultar con delay 
				try {
					// The dialog is shown and then the article screen is started at once; the
					// worker thread below only closes the dialog later.
					progressDialog = ProgressDialog.show(EspaciosDesc.this, "",
							"Cargando articulo...");
					new Thread() {
						public void run() {
							try {
								// Waits 3000 ms, three seconds, on the worker thread before the
								// dismiss call.
								sleep(3000);
							} catch (Exception e) {
								// An interrupted sleep is only logged, and the dismiss still runs.
								Log.e("tag", e.getMessage());
							}
							// Cerrar 
							progressDialog.dismiss();
						}
					}.start();
					// getting values from selected ListItem
					String titulo = ((TextView) view.findViewById(R.id.title_agenda_hoy))
							.getText().toString();

					// Starting new intent para abrir el articulo
					Intent in = new Intent(getApplicationContext(),
							ArticuloAgenda.class);
					in.putExtra(TAG_TITULO, titulo);

					// Enviar ID por el boton seleccionado
					Bundle b = new Bundle();
					// For a SimpleAdapter the row id equals the position, so tapping the third row
					// sends 2.
					b.putInt("id", (int) id); // Your id
					in.putExtras(b); // Put your id to your next Intent

					// Any exception in this handler is caught and dropped, so a failed start
					// leaves the screen as it was.
					startActivity(in);
				} catch (Exception e) {
				
				}
			}
		});
	}

}
