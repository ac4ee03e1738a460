/*
 * Lists the favourites stored in the local database and opens the chosen one in ArticuloAgenda.
 * getAllFavo supplies records whose id_url and titulo go into one map per row, but the adapter
 * binds only the title. A tap reads the title back from the row view and sends it with the row id
 * as extras. The four footer labels jump to the front page, the week, the month and the spaces
 * screens.
 */
package com.evrerel;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evrerel.db.DatabaseHendler;
import com.evrerel.db.addDataFavoritos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Favoritos extends ListActivity {

	private static String url = "http://api.portal-cultural.example/mobile/entradas/agenda";

	// ARTICULOS JSON Nodes
	public static final String TAG_ID = "id";
	/**
	 * Stored in each row map, but no view is bound to it, so it is never shown or sent on click.
	 */
	public static final String TAG_ID_URL = "id_url";
	public static final String TAG_TITULO = "titulo";
	public static final String TAG_FECHA_ENTRADA = "fecha_entrada";
	public static final String TAG_FECHA_SALIDA = "fecha_salida";
	public static final String TAG_ESPACIO = "espacios";
	/**
	 * Key names of the agenda JSON; in this class only TAG_ID_URL and TAG_TITULO are put to use.
	 */
	public static final String TAG_IMAGE_THUMBNAIL = "imagen_thumbnail_iphoneRetina";
	public static final String TAG_ITEMS = "items";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_favoritos);

		TextView txtHeader = (TextView) findViewById(R.id.textHeader);
		txtHeader.setText("Favoritos");

		DatabaseHendler db = new DatabaseHendler(this);
		
		TextView inicioBtn = (TextView) findViewById(R.id.inicio_btn);
		inicioBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent semana = new Intent(Favoritos.this, Portada.class);
				startActivity(semana);
			}
		});

		TextView semanaBtn = (TextView) findViewById(R.id.semana_btn);
		semanaBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent semana = new Intent(Favoritos.this, semnaAgenda.class);
				startActivity(semana);
			}
		});

		TextView mesBtn = (TextView) findViewById(R.id.mes_btn);
		mesBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent semana = new Intent(Favoritos.this, mesAgenda.class);
				startActivity(semana);
			}
		});
		
		TextView espacioBtn = (TextView) findViewById(R.id.espacio_btn);
		espacioBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent semana = new Intent(Favoritos.this, Espacios.class);
				startActivity(semana);
			}
		});

		ArrayList<HashMap<String, String>> favoList = new ArrayList<HashMap<String, String>>();

		// Rows keep the order returned by getAllFavo; with no favourites the adapter gets an empty
		// list.
		List<addDataFavoritos> listFavo = db.getAllFavo();
		for (addDataFavoritos aF : listFavo) {

			String id_url = aF.getID_URL();
			String titulo = aF.getTitulo();

			HashMap<String, String> map = new HashMap<String, String>();
			// Adding each child node to HashMap key => value
			map.put(TAG_ID_URL, id_url);
			map.put(TAG_TITULO, titulo);
			favoList.add(map);
		}
		
		// Only TAG_TITULO is mapped, onto title_agenda_hoy in custom_row_view_sin_imagen.
		ListAdapter adapter = new SimpleAdapter(this, favoList,
				R.layout.custom_row_view_sin_imagen, new String[] { TAG_TITULO },
				new int[] { R.id.title_agenda_hoy });
		
		setListAdapter(adapter);

		ListView lv = getListView();
		
		View vacio=findViewById(R.layout.splash);
	    if (lv == null) {
	        lv.setEmptyView(vacio);
	    }

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getting values from selected ListItem
				String titulo = ((TextView) view.findViewById(R.id.title_agenda_hoy))
						.getText().toString();

					// Starting new intent para abrir el articulo
					Intent in = new Intent(getApplicationContext(),
							ArticuloAgenda.class);
					// ArticuloAgenda receives the favourite's title text, not its stored id_url.
					in.putExtra(TAG_TITULO, titulo);

					// Enviar ID por el boton seleccionado
					Bundle b = new Bundle();
					// With a SimpleAdapter the row id is the position, so the first favourite
					// sends 0 whatever its stored id.
					b.putInt("id", (int) id); // Your id
					in.putExtras(b); // Put your id to your next Intent

					startActivity(in);
				
			}
		});
	}
}
