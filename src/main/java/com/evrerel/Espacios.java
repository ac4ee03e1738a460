/*
 * Lists the venues stored in SQLite. Each venue row read through DatabaseHendler becomes a map
 * holding only its title and thumbnail URL, and LazyEspacio draws the list from those maps. Footer
 * labels open the cover, week and month screens, or another copy of this screen. Tapping a row
 * reads the title from the row's view and starts EspaciosDesc with it as "titulo" and the adapter
 * row id as "id".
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
import com.evrerel.db.addDataESPACIO;
import com.evrerel.img.LazyEspacio;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class Espacios extends ListActivity {
	// JSON Node names
	public static final String TAG_IMAGE_THUMBNAIL = "imagen_thumbnail_iphoneRetina";
	public static final String TAG_TITULO = "titulo";
	public static final String TAG_COORDINADA = "coordenadas";
	public static final String TAG_Direcion = "direccion";

	JSONArray items = null;
	LazyEspacio adapter;
	ProgressDialog progressDialog;

	ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_temas);

		DatabaseHendler db = new DatabaseHendler(this);

		TextView txtHeader = (TextView) findViewById(R.id.textHeader);
		txtHeader.setText("Espacios");

		TextView inicioBtn = (TextView) findViewById(R.id.inicio_btn);
		inicioBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent semana = new Intent(Espacios.this, Portada.class);
				startActivity(semana);

			}
		});

		TextView semanaBtn = (TextView) findViewById(R.id.semana_btn);
		semanaBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent semana = new Intent(Espacios.this, semnaAgenda.class);
				startActivity(semana);

			}
		});

		TextView mesBtn = (TextView) findViewById(R.id.mes_btn);
		mesBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent semana = new Intent(Espacios.this, mesAgenda.class);
				startActivity(semana);

			}
		});
		TextView espacioBtn = (TextView) findViewById(R.id.espacio_btn);
		espacioBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Starts a new instance of this same activity on top of the current one.
				Intent semana = new Intent(Espacios.this, Espacios.class);
				startActivity(semana);

			}
		});

		// Hashmap for ListView
		ArrayList<HashMap<String, String>> espacioList = new ArrayList<HashMap<String, String>>();

		// Get espacios from SQLite DB

		for (addDataESPACIO c : db.getAllEspacio()) {

			int ID = c.getID_URL();
			String titulo = c.getTitulo();
			String coordenadas = c.getCoordinada();
			String direccion = c.getDireccion();
			String img_thumb = c.getImgThumb();

			HashMap<String, String> map = new HashMap<String, String>();

			// adding each child node to HashMap key => value
			map.put(TAG_TITULO, titulo);
			// Each map holds only these two keys, so the adapter has nothing else to show for a
			// venue.
			map.put(TAG_IMAGE_THUMBNAIL, img_thumb);

			espacioList.add(map);

		}

		// Set up once after the loop, so an empty venue table gives an empty adapter rather than
		// none.
		list = (ListView) findViewById(android.R.id.list);

		adapter = new LazyEspacio(this, espacioList);

		// Set the adapter

		list.setAdapter(adapter);

		// Click event for single list row
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				try {

					// The dialog is shown on the UI thread and dismissed by a separate thread
					// after a fixed 3000 ms, independent of the next screen.
					progressDialog = ProgressDialog.show(Espacios.this, "",
							"Cargando articulo...");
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

					// The title comes from the tapped row's R.id.titleTema view, so two venues
					// with the same title send the same value.
					TextView titulo_tema_txt = ((TextView) view
							.findViewById(R.id.titleTema));

					String titulo = titulo_tema_txt.getText().toString();

					Intent in = new Intent(getApplicationContext(),
							EspaciosDesc.class);

					in.putExtra("titulo", titulo);

					Bundle b = new Bundle();

					b.putInt("id", (int) id);
					in.putExtras(b);

					startActivity(in);

				} catch (Exception e) {

				}

			}
		});
	}
}
