/*
 * Builds the agenda screen from the agenda rows stored in SQLite. DatabaseHendler supplies each
 * row, which becomes a map keyed by the TAG_ constants, and LazyAdapter draws the list from those
 * maps. When the entry and exit dates match, only one date is shown. Venue ids kept as a bracketed
 * list are turned into venue names through getESPA_url. The four footer labels open the week,
 * month, venue and cover screens. Tapping a row hands its visible title to ArticuloAgenda, which
 * looks the article up again by that title.
 */
package com.evrerel;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrerel.db.DatabaseHendler;
import com.evrerel.db.addDataAgenda;
import com.evrerel.db.addDataESPACIO;
import com.evrerel.img.LazyAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class AgendaHoy extends ListActivity {

	// All static variables
	
	public static final String TAG_ITEMS = "items";
	public static final String TAG_ID = "id";
	public static final String TAG_TITULO = "titulo";
	public static final String TAG_ESPACIO = "espacios_expositores";
	public static final String TAG_FECHA_ENTRADA = "fecha_entrada";
	public static final String TAG_FECHA_SALIDA = "fecha_salida";
	public static final String TAG_IMAGE_THUMBNAIL = "imagen_thumbnail_iphoneRetina";

	LazyAdapter adapter;
	ProgressDialog progressDialog;

	ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_agenda);

		DatabaseHendler db = new DatabaseHendler(this);

		TextView txtHeader = (TextView) findViewById(R.id.textHeader);
		txtHeader.setText("Agenda");

		TextView semanaBtn = (TextView) findViewById(R.id.semana_btn);
		semanaBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent semana = new Intent(AgendaHoy.this, semnaAgenda.class);
				startActivity(semana);

			}
		});
		TextView mesBtn = (TextView) findViewById(R.id.mes_btn);
		mesBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent semana = new Intent(AgendaHoy.this, mesAgenda.class);
				startActivity(semana);

			}
		});
		TextView espacioBtn = (TextView) findViewById(R.id.espacio_btn);
		espacioBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent semana = new Intent(AgendaHoy.this, Espacios.class);
				startActivity(semana);

			}
		});
		TextView inicioBtn = (TextView) findViewById(R.id.inicio_btn);
		inicioBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent semana = new Intent(AgendaHoy.this, Portada.class);
				startActivity(semana);

			}
		});

		// Hashmap for ListView
		ArrayList<HashMap<String, String>> agendaList = new ArrayList<HashMap<String, String>>();

		// Get datos from SQLite DB

		for (addDataAgenda c : db.getAllDatos()) {

			String titulo = c.getTitulo();
			String fecha_entrada = c.getFecha_Entrada();
			String fecha_salida = c.getFecha_Salida();

			String espacio = c.getEspacioExpeositivo();
			String img_thumb = c.getImgThumb();

			HashMap<String, String> map = new HashMap<String, String>();

			// adding each child node to HashMap key => value
			map.put(TAG_TITULO, titulo);

			// When the entry and exit dates match, the date is shown once; otherwise entry A and
			// exit B become "Del A al B" under the entry-date key.
			if (fecha_entrada.equals(fecha_salida)) {

				map.put(TAG_FECHA_ENTRADA, fecha_entrada);

			} else {
				String fecha_evento = "Del " + fecha_entrada + " al "
						+ fecha_salida;
				map.put(TAG_FECHA_ENTRADA, fecha_evento);
			}

			map.put(TAG_IMAGE_THUMBNAIL, img_thumb);

			// "[]" means no venues and is stored as an empty name. Any other value must contain
			// '[', or split(...)[1] throws.
			if (espacio.equals("[]")) {

				map.put(TAG_ESPACIO, "");

			} else {

				// Takes the text between the brackets, for example "[3,5]" becomes "3,5" and then
				// the ids "3" and "5". A lone "[7]" gives the single id "7".
				String[] entreCorchetes = espacio.split("\\[")[1].split("\\]");
				String singel = entreCorchetes[0];
				String[] numeros = entreCorchetes[0].split(",");
				int tamano = numeros.length;
				String titulo_espacio = "";

				// With several ids, each stored venue adds its name and a comma. "[3,5]" with both
				// venues stored gives "A,B,", and with only venue 3 stored gives "A,".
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
					// A single id of "11" is never looked up and always yields an empty venue
					// name.
					titulo_espacio = "";

				} else {

					// A single id adds its name with no trailing comma, or nothing if the venue is
					// not stored.
					addDataESPACIO espacio_db = db.getESPA_url(singel);

					if (espacio_db != null) {
						titulo_espacio = titulo_espacio + espacio_db.getTitulo();
					}

				}

				map.put(TAG_ESPACIO, titulo_espacio);
			}

			agendaList.add(map);

			// The list, the adapter and the click listener are rebuilt on every pass over the
			// whole agendaList built so far, so after the last row the adapter covers every row.
			// With no stored rows, none of this runs and the list gets no adapter.
			list = (ListView) findViewById(android.R.id.list);

			adapter = new LazyAdapter(this, agendaList);

			// Set the adapter

			list.setAdapter(adapter);

			// Click event for single list row
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					try {

						// The dialog is shown on the UI thread and dismissed by a separate thread
						// after a fixed 3000 ms, whatever the article screen is doing meanwhile.
						progressDialog = ProgressDialog.show(AgendaHoy.this,
								"", "Cargando articulo...");
						new Thread() {

							public void run() {

								try {
									sleep(3000);
								} catch (Exception e) {

									Log.e("tag", e.getMessage());
								}
								// dismiss the progressdialog

								progressDialog.dismiss();
							}
						}.start();

						// The title is read back from the tapped row's own TextView.
						// ArticuloAgenda passes it to getArticulo, so two rows with equal titles
						// open the same article.
						TextView titulo_tema_txt = ((TextView) view
								.findViewById(R.id.title_agenda_hoy));

						String titulo = titulo_tema_txt.getText().toString();

						Intent in = new Intent(getApplicationContext(),
								ArticuloAgenda.class);

						in.putExtra("titulo", titulo);

						Bundle b = new Bundle();

						// The row id is also sent as "id", but ArticuloAgenda reads only the
						// "titulo" extra.
						b.putInt("id", (int) id);
						in.putExtras(b);

						startActivity(in);

					} catch (Exception e) {

					}

				}
			});

		}
	}
}
