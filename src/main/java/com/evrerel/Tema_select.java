/*
 * Shows the agenda entries of one tema (category) picked on an earlier screen. It reads the int
 * extra "id" and adds one to get a 1-based tema number. That number sets the header title and the
 * tema id passed to DatabaseHendler.getAllTema. Each returned row is turned into a string map and
 * handed to LazyTemasSelect for display. Tapping a row shows a progress dialog, which a background
 * thread closes after three seconds, and opens ArticuloAgenda with that row's title and id. Four
 * header buttons open the other sections of the app.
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
import com.evrerel.img.LazyTemasSelect;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A ListActivity, so the inherited list handling needs a ListView with the id android.R.id.list in
 * the list_temas layout; onCreate fetches it by that id further down.
 */
public class Tema_select extends ListActivity {

	// Node names
	private static final String TAG_ID = "id";
	private static final String TAG_ITEMS = "items";
	/**
	 * Keys for each row map built in onCreate; the same constant must be used when writing and
	 * reading an entry, since a mismatched key just yields null.
	 */
	public static final String TAG_TITULO = "titulo";
	public static final String TAG_IMAGE_THUMBNAIL = "imagen_thumbnail_iphoneRetina"; // small
																						// thumbnail
	private static final String TAG_DESC_CORTA = "descripcion_corta";
	private static final String TAG_DESC_LARGA = "descripcion_larga";
	private static final String TAG_ESPACIO = "espacios";
	private static final String TAG_FECHA = "fecha";
	private static final String TAG_URL = "url";

	private static final String TAG_FECHA_ENTRADA = "fecha_entrada";
	private static final String TAG_FECHA_SALIDA = "fecha_salida";
	private static final String TAG_ESPACIO_EXPO = "espacios_expositores";

	/**
	 * Kept as fields rather than locals because the row click listener and its worker thread use
	 * them after onCreate has returned; each tap replaces progressDialog with the newly shown
	 * dialog.
	 */
	LazyTemasSelect adapter;
	ProgressDialog progressDialog;
	ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_temas);
		// Used for the single getAllTema query below; all rows are loaded on the UI thread before
		// the list is shown.
		DatabaseHendler db = new DatabaseHendler(this);

		// Each of the four navigation buttons starts its target activity with an explicit intent
		// and does not finish this one, so Back returns to this list.
		TextView inicioBtn = (TextView) findViewById(R.id.inicio_btn);
		inicioBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent semana = new Intent(Tema_select.this, Portada.class);
				startActivity(semana);
			}
		});

		TextView semanaBtn = (TextView) findViewById(R.id.semana_btn);
		semanaBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent semana = new Intent(Tema_select.this, semnaAgenda.class);
				startActivity(semana);
			}
		});

		TextView mesBtn = (TextView) findViewById(R.id.mes_btn);
		mesBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent semana = new Intent(Tema_select.this, mesAgenda.class);
				startActivity(semana);
			}
		});

		TextView espacioBtn = (TextView) findViewById(R.id.espacio_btn);
		espacioBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent semana = new Intent(Tema_select.this, Espacios.class);
				startActivity(semana);
			}
		});

		// getIntExtra falls back to 0 when no "id" extra was sent, so a missing extra behaves like
		// the first tema.
		Intent i = getIntent();
		// Receiving the Data
		int temaNum = i.getIntExtra("id", 0);
		// Shifts the 0-based position to 1-based, e.g. extra 3 gives temaNum 4, which selects the
		// header "Ópera" and database tema 4 below.
		temaNum += 1;

		// Values outside 1 to 12 match no branch, so the header keeps whatever text the layout
		// gives it.
		if (temaNum == 1) {
			String reciv_titulo = "Teatro";
			TextView textHeader = ((TextView) findViewById(R.id.textHeader));
			textHeader.setText(reciv_titulo);
		} else if (temaNum == 2) {
			String reciv_titulo = "Musica";
			TextView textHeader = ((TextView) findViewById(R.id.textHeader));
			textHeader.setText(reciv_titulo);
		} else if (temaNum == 3) {
			String reciv_titulo = "Danza";
			TextView textHeader = ((TextView) findViewById(R.id.textHeader));
			textHeader.setText(reciv_titulo);
		} else if (temaNum == 4) {
			String reciv_titulo = "Ópera";
			TextView textHeader = ((TextView) findViewById(R.id.textHeader));
			textHeader.setText(reciv_titulo);
		} else if (temaNum == 5) {
			String reciv_titulo = "Artes plásticas";
			TextView textHeader = ((TextView) findViewById(R.id.textHeader));
			textHeader.setText(reciv_titulo);
		} else if (temaNum == 6) {
			String reciv_titulo = "Fotografía";
			TextView textHeader = ((TextView) findViewById(R.id.textHeader));
			textHeader.setText(reciv_titulo);
		} else if (temaNum == 7) {
			String reciv_titulo = "Letras";
			TextView textHeader = ((TextView) findViewById(R.id.textHeader));
			textHeader.setText(reciv_titulo);
		} else if (temaNum == 8) {
			String reciv_titulo = "Cine";
			TextView textHeader = ((TextView) findViewById(R.id.textHeader));
			textHeader.setText(reciv_titulo);
		} else if (temaNum == 9) {
			String reciv_titulo = "Flamenco";
			TextView textHeader = ((TextView) findViewById(R.id.textHeader));
			textHeader.setText(reciv_titulo);
		} else if (temaNum == 10) {
			String reciv_titulo = "Multidisciplinar";
			TextView textHeader = ((TextView) findViewById(R.id.textHeader));
			textHeader.setText(reciv_titulo);
		} else if (temaNum == 11) {
			String reciv_titulo = "Arquitectura";
			TextView textHeader = ((TextView) findViewById(R.id.textHeader));
			textHeader.setText(reciv_titulo);
		} else if (temaNum == 12) {
			String reciv_titulo = "Magia";
			TextView textHeader = ((TextView) findViewById(R.id.textHeader));
			textHeader.setText(reciv_titulo);
		}
		// Hashmap to load data from the database.
		ArrayList<HashMap<String, String>> agendaList = new ArrayList<HashMap<String, String>>();

		// From the sixth entry on, the tema id in the database is one higher
		if (temaNum == 1) {
			// For tema numbers 1 through 5 the database id equals temaNum, so extra 0 reads tema 1
			// ("Teatro").
			int temaId = 1;
			// Rows are added in the order getAllTema returns them, and that order is the on-screen
			// order; an empty result leaves the list empty.
			for (addDataAgenda dA : db.getAllTema(temaId)) {

				String idurl = dA.getID_URL();
				String url = dA.getURL();
				String titulo = dA.getTitulo();
				String fecha = dA.getFecha();
				String desc_larga = dA.getDescripcionL();
				String espacio = dA.getEspacio();
				String img_thumb = dA.getImgThumb();

				// A fresh map per row is required; reusing one map would make every list entry
				// point to the last row's values.
				HashMap<String, String> map = new HashMap<String, String>();

				// Only seven keys are filled; the fecha_entrada, fecha_salida,
				// espacios_expositores and descripcion_corta keys are not set here, so reading
				// them from these maps gives null.
				map.put(TAG_ID, idurl);
				map.put(TAG_TITULO, titulo);
				map.put(TAG_URL, url);
				map.put(TAG_FECHA, fecha);
				map.put(TAG_DESC_LARGA, desc_larga);
				map.put(TAG_ESPACIO, espacio);
				map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
				agendaList.add(map);
			}
		} else if (temaNum == 2) {
			int temaId = 2;
			for (addDataAgenda dA : db.getAllTema(temaId)) {

				String idurl = dA.getID_URL();
				String url = dA.getURL();
				String titulo = dA.getTitulo();
				String fecha = dA.getFecha();
				String desc_larga = dA.getDescripcionL();
				String espacio = dA.getEspacio();
				String img_thumb = dA.getImgThumb();

				HashMap<String, String> map = new HashMap<String, String>();

				map.put(TAG_ID, idurl);
				map.put(TAG_TITULO, titulo);
				map.put(TAG_URL, url);
				map.put(TAG_FECHA, fecha);
				map.put(TAG_DESC_LARGA, desc_larga);
				map.put(TAG_ESPACIO, espacio);
				map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
				agendaList.add(map);
			}
		} else if (temaNum == 3) {
			int temaId = 3;
			for (addDataAgenda dA : db.getAllTema(temaId)) {

				String idurl = dA.getID_URL();
				String url = dA.getURL();
				String titulo = dA.getTitulo();
				String fecha = dA.getFecha();
				String desc_larga = dA.getDescripcionL();
				String espacio = dA.getEspacio();
				String img_thumb = dA.getImgThumb();

				HashMap<String, String> map = new HashMap<String, String>();

				map.put(TAG_ID, idurl);
				map.put(TAG_TITULO, titulo);
				map.put(TAG_URL, url);
				map.put(TAG_FECHA, fecha);
				map.put(TAG_DESC_LARGA, desc_larga);
				map.put(TAG_ESPACIO, espacio);
				map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
				agendaList.add(map);
			}
		} else if (temaNum == 4) {
			int temaId = 4;
			for (addDataAgenda dA : db.getAllTema(temaId)) {

				String idurl = dA.getID_URL();
				String url = dA.getURL();
				String titulo = dA.getTitulo();
				String fecha = dA.getFecha();
				String desc_larga = dA.getDescripcionL();
				String espacio = dA.getEspacio();
				String img_thumb = dA.getImgThumb();

				HashMap<String, String> map = new HashMap<String, String>();

				map.put(TAG_ID, idurl);
				map.put(TAG_TITULO, titulo);
				map.put(TAG_URL, url);
				map.put(TAG_FECHA, fecha);
				map.put(TAG_DESC_LARGA, desc_larga);
				map.put(TAG_ESPACIO, espacio);
				map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
				agendaList.add(map);
			}
		} else if (temaNum == 5) {
			int temaId = 5;
			for (addDataAgenda dA : db.getAllTema(temaId)) {

				String idurl = dA.getID_URL();
				String url = dA.getURL();
				String titulo = dA.getTitulo();
				String fecha = dA.getFecha();
				String desc_larga = dA.getDescripcionL();
				String espacio = dA.getEspacio();
				String img_thumb = dA.getImgThumb();

				HashMap<String, String> map = new HashMap<String, String>();

				map.put(TAG_ID, idurl);
				map.put(TAG_TITULO, titulo);
				map.put(TAG_URL, url);
				map.put(TAG_FECHA, fecha);
				map.put(TAG_DESC_LARGA, desc_larga);
				map.put(TAG_ESPACIO, espacio);
				map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
				agendaList.add(map);
			}
		} else if (temaNum == 6) {
			// Worked case: extra 5 gives temaNum 6, header "Fotografía" and database tema 7; no
			// branch ever queries tema 6.
			int temaId = 7;
			for (addDataAgenda dA : db.getAllTema(temaId)) {

				String idurl = dA.getID_URL();
				String url = dA.getURL();
				String titulo = dA.getTitulo();
				String fecha = dA.getFecha();
				String desc_larga = dA.getDescripcionL();
				String espacio = dA.getEspacio();
				String img_thumb = dA.getImgThumb();

				HashMap<String, String> map = new HashMap<String, String>();

				map.put(TAG_ID, idurl);
				map.put(TAG_TITULO, titulo);
				map.put(TAG_URL, url);
				map.put(TAG_FECHA, fecha);
				map.put(TAG_DESC_LARGA, desc_larga);
				map.put(TAG_ESPACIO, espacio);
				map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
				agendaList.add(map);
			}
		} else if (temaNum == 7) {
			// Extra 6 gives temaNum 7, header "Letras" and database tema 8.
			int temaId = 8;
			for (addDataAgenda dA : db.getAllTema(temaId)) {

				String idurl = dA.getID_URL();
				String url = dA.getURL();
				String titulo = dA.getTitulo();
				String fecha = dA.getFecha();
				String desc_larga = dA.getDescripcionL();
				String espacio = dA.getEspacio();
				String img_thumb = dA.getImgThumb();

				HashMap<String, String> map = new HashMap<String, String>();

				map.put(TAG_ID, idurl);
				map.put(TAG_TITULO, titulo);
				map.put(TAG_URL, url);
				map.put(TAG_FECHA, fecha);
				map.put(TAG_DESC_LARGA, desc_larga);
				map.put(TAG_ESPACIO, espacio);
				map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
				agendaList.add(map);
			}
		} else if (temaNum == 8) {
			int temaId = 9;
			for (addDataAgenda dA : db.getAllTema(temaId)) {

				String idurl = dA.getID_URL();
				String url = dA.getURL();
				String titulo = dA.getTitulo();
				String fecha = dA.getFecha();
				String desc_larga = dA.getDescripcionL();
				String espacio = dA.getEspacio();
				String img_thumb = dA.getImgThumb();

				HashMap<String, String> map = new HashMap<String, String>();

				map.put(TAG_ID, idurl);
				map.put(TAG_TITULO, titulo);
				map.put(TAG_URL, url);
				map.put(TAG_FECHA, fecha);
				map.put(TAG_DESC_LARGA, desc_larga);
				map.put(TAG_ESPACIO, espacio);
				map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
				agendaList.add(map);
			}
		} else if (temaNum == 9) {
			// Extra 8 gives temaNum 9, header "Flamenco" and database tema 10.
			int temaId = 10;
			for (addDataAgenda dA : db.getAllTema(temaId)) {

				String idurl = dA.getID_URL();
				String url = dA.getURL();
				String titulo = dA.getTitulo();
				String fecha = dA.getFecha();
				String desc_larga = dA.getDescripcionL();
				String espacio = dA.getEspacio();
				String img_thumb = dA.getImgThumb();

				HashMap<String, String> map = new HashMap<String, String>();

				map.put(TAG_ID, idurl);
				map.put(TAG_TITULO, titulo);
				map.put(TAG_URL, url);
				map.put(TAG_FECHA, fecha);
				map.put(TAG_DESC_LARGA, desc_larga);
				map.put(TAG_ESPACIO, espacio);
				map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
				agendaList.add(map);
			}
		} else if (temaNum == 10) {
			int temaId = 11;
			for (addDataAgenda dA : db.getAllTema(temaId)) {

				String idurl = dA.getID_URL();
				String url = dA.getURL();
				String titulo = dA.getTitulo();
				String fecha = dA.getFecha();
				String desc_larga = dA.getDescripcionL();
				String espacio = dA.getEspacio();
				String img_thumb = dA.getImgThumb();

				HashMap<String, String> map = new HashMap<String, String>();

				map.put(TAG_ID, idurl);
				map.put(TAG_TITULO, titulo);
				map.put(TAG_URL, url);
				map.put(TAG_FECHA, fecha);
				map.put(TAG_DESC_LARGA, desc_larga);
				map.put(TAG_ESPACIO, espacio);
				map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
				agendaList.add(map);
			}
		} else if (temaNum == 11) {
			int temaId = 12;
			for (addDataAgenda dA : db.getAllTema(temaId)) {

				String idurl = dA.getID_URL();
				String url = dA.getURL();
				String titulo = dA.getTitulo();
				String fecha = dA.getFecha();
				String desc_larga = dA.getDescripcionL();
				String espacio = dA.getEspacio();
				String img_thumb = dA.getImgThumb();

				HashMap<String, String> map = new HashMap<String, String>();

				map.put(TAG_ID, idurl);
				map.put(TAG_TITULO, titulo);
				map.put(TAG_URL, url);
				map.put(TAG_FECHA, fecha);
				map.put(TAG_DESC_LARGA, desc_larga);
				map.put(TAG_ESPACIO, espacio);
				map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
				agendaList.add(map);
			}
		} else if (temaNum == 12) {
			// Highest mapping: extra 11 gives temaNum 12, header "Magia" and database tema 13; a
			// temaNum outside 1 to 12 falls through every branch and leaves agendaList empty.
			int temaId = 13;
			for (addDataAgenda dA : db.getAllTema(temaId)) {

				String idurl = dA.getID_URL();
				String url = dA.getURL();
				String titulo = dA.getTitulo();
				String fecha = dA.getFecha();
				String desc_larga = dA.getDescripcionL();
				String espacio = dA.getEspacio();
				String img_thumb = dA.getImgThumb();

				HashMap<String, String> map = new HashMap<String, String>();

				map.put(TAG_ID, idurl);
				map.put(TAG_TITULO, titulo);
				map.put(TAG_URL, url);
				map.put(TAG_FECHA, fecha);
				map.put(TAG_DESC_LARGA, desc_larga);
				map.put(TAG_ESPACIO, espacio);
				map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
				agendaList.add(map);
			}
		}

		// Must run after setContentView, because findViewById searches the layout that call
		// inflated.
		list = (ListView) findViewById(android.R.id.list);

		// The adapter receives the completed agendaList, so every database read has finished
		// before the list is displayed.
		adapter = new LazyTemasSelect(this, agendaList);
		list.setAdapter(adapter);

		// The position and id passed here come from the adapter; id is whatever LazyTemasSelect
		// reports for the tapped row.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Any exception thrown while handling the tap is caught and dropped, so a failure
				// shows nothing and no new screen opens.
				try {
					// Shown before ArticuloAgenda is started so that it appears at once over this
					// screen.
					progressDialog = ProgressDialog.show(Tema_select.this, "",
							"Cargando articulo...");
					// The dialog is closed on a timer, not when the article finishes loading: the
					// thread sleeps 3000 ms and then dismisses the dialog stored in the field.
					new Thread() {
						public void run() {
							try {
								sleep(3000);
							} catch (Exception e) {
								// If the sleep is interrupted, only the message is logged under
								// the tag "tag"; the dismiss below still runs.
								Log.e("tag", e.getMessage());
							}

							// dismiss the progressdialog
							progressDialog.dismiss();
						}
					}.start();

					// The title is read from the text of the tapped row view rather than from
					// agendaList, so it is whatever the adapter put into title_agenda_hoy.
					TextView title = (TextView) view
							.findViewById(R.id.title_agenda_hoy);

					String titulo = title.getText().toString();

					Intent in = new Intent(getApplicationContext(),
							ArticuloAgenda.class);
					// ArticuloAgenda receives two extras: the string "titulo" set here and the int
					// "id" added through the Bundle below.
					in.putExtra("titulo", titulo);

					Bundle b = new Bundle();
					// The long row id is cast to int, so any value outside int range would be
					// truncated.
					b.putInt("id", (int) id); // Your id
					// putExtras merges the Bundle's entries into the intent's existing extras, so
					// "titulo" is kept alongside "id".
					in.putExtras(b); // Put your id to your next Intent

					startActivity(in);
				} catch (Exception e) {
				}
			}
		});
	}

}
