/*
 * Lists the agenda rows whose entry-to-exit date range covers the current week of the year, and
 * shows that week's number. onCreate wires four navigation buttons and two arrows that pass the
 * week number plus or minus one to semnaAgendaMasMenos. It then reads every row from
 * DatabaseHendler.getAllDatos(), parses each day-month-year text and keeps a row when today's week
 * key lies between the entry and exit keys. The static semanaDelAnio builds those keys and is also
 * called by semnaAgendaMasMenos. Kept rows go to a Lazysemana adapter, and a row click opens
 * ArticuloAgenda with the row's title and id.
 */
package com.evrerel;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evrerel.db.DatabaseHendler;
import com.evrerel.db.addDataAgenda;
import com.evrerel.img.Lazysemana;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class semnaAgenda extends ListActivity {

	/**
	 * Key for the title in each row map, and the extra name for the title sent to ArticuloAgenda.
	 */
	public static final String TAG_TITULO = "titulo";
	public static final String TAG_IMAGE_THUMBNAIL = "imagen_thumbnail_iphoneRetina";
	ListView list;

	/**
	 * Held in a field so the thread started on a row click can dismiss it.
	 */
	ProgressDialog progressDialog;

	Lazysemana adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_semana);

		DatabaseHendler db = new DatabaseHendler(this);

		TextView semanaBtn = (TextView) findViewById(R.id.semana_btn);
		semanaBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts a new copy of this same screen on top of the current one.
				Intent semana = new Intent(semnaAgenda.this, semnaAgenda.class);
				startActivity(semana);
			}
		});

		TextView inicioBtn = (TextView) findViewById(R.id.inicio_btn);
		inicioBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent semana = new Intent(semnaAgenda.this, Portada.class);
				startActivity(semana);
			}
		});

		TextView mesBtn = (TextView) findViewById(R.id.mes_btn);
		mesBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent semana = new Intent(semnaAgenda.this, mesAgenda.class);
				startActivity(semana);
			}
		});

		TextView espacioBtn = (TextView) findViewById(R.id.espacio_btn);
		espacioBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent semana = new Intent(semnaAgenda.this, Espacios.class);
				startActivity(semana);
			}
		});

		// Captura la semana actual utilizando clase Calendar
		Calendar semanas = new GregorianCalendar();
		// Final so the arrow listeners below can capture it. WEEK_OF_YEAR follows the default
		// locale's first day of week and minimal days, so the number shown can differ between
		// locales.
		final int num_semana = semanas.get(Calendar.WEEK_OF_YEAR);

		
		
		

		Button btnDre = (Button) findViewById(R.id.btn_derecha);
		
		// aumentar la semana en la cual estamos
		btnDre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent semana = new Intent(semnaAgenda.this, semnaAgendaMasMenos.class);
			
				
				// Sends the raw week number plus one with no wrap, so week 52 sends 53. finish()
				// removes this screen, so going back skips it.
				semana.putExtra("nrSemana", num_semana + 1 );
				startActivity(semana);
				finish();
			}
		});
		
		Button btnIzg = (Button) findViewById(R.id.btn_izg);
		
		// disminuir la semana en la cual estamos
		btnIzg.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				
				Intent semana = new Intent(semnaAgenda.this, semnaAgendaMasMenos.class);
			
				
				// In week 1 this sends 0; the receiving screen steps from the current week by the
				// difference, which lands in the last week of the previous year.
				semana.putExtra("nrSemana", num_semana - 1 );
				startActivity(semana);
				finish();
			}
		});

		// Declara la variable textHeader para visualizar el TextView
		TextView textHeader = (TextView) findViewById(R.id.textHeader);

		textHeader.setText("Agenda Semana");

		// Texto con el numero de semana
		String Esemanas = "Semana " + num_semana;

		// Declara la variable textSemana para visualizar el TextView
		TextView textSemana = (TextView) findViewById(R.id.textSemana);
		textSemana.setText(Esemanas);

		ArrayList<HashMap<String, String>> agendaList = new ArrayList<HashMap<String, String>>();

		List<addDataAgenda> articuloSemanaAgenda = db.getAllDatos();

		for (addDataAgenda dA : articuloSemanaAgenda) {

			String titulo = dA.getTitulo();
			String fecha_entrada = dA.getFecha_Entrada();
			String fecha_salida = dA.getFecha_Salida();
			String img_thumb = dA.getImgThumb();

			String eDateYearAAAA;
			String eDateMonthMM;
			String eDateDayDD;

			
			// A stored "null" is parsed as 00-00-0000, which the lenient Calendar turns into a
			// date near year 0, so a missing entry date opens the range from far in the past.
			if (fecha_entrada.equals("null")) {
				String fecha_entrada_vacio = "00-00-0000";
				String[] fechadatabaseentrada = fecha_entrada_vacio.split("-");
				eDateYearAAAA = fechadatabaseentrada[2];
				eDateMonthMM = fechadatabaseentrada[1];
				eDateDayDD = fechadatabaseentrada[0];
			} else {
				// Text must be day-month-year joined by dashes; anything with fewer than two
				// dashes or with non-digit parts throws and stops onCreate.
				String[] fechadatabaseentrada = fecha_entrada.split("-");
				eDateYearAAAA = fechadatabaseentrada[2];
				eDateMonthMM = fechadatabaseentrada[1];
				eDateDayDD = fechadatabaseentrada[0];
			}

			Calendar entrada = new GregorianCalendar();
			entrada.set(Integer.parseInt(eDateYearAAAA),
					Integer.parseInt(eDateMonthMM) - 1,
					Integer.parseInt(eDateDayDD));
			// A key such as 202412 for week 12 of 2024.
			int entradaWeek = semanaDelAnio(entrada);

			String sDateYearAAAA;
			String sDateMonthMM;
			String sDateDayDD;

			// A "null" exit gives a key near year 0, far below today's, so such a row is never
			// listed.
			if (fecha_salida.equals("null")) {
				String fecha_salida_vacio = "00-00-0000";
				String[] fechadatabasesalida = fecha_salida_vacio.split("-");
				sDateYearAAAA = fechadatabasesalida[2];
				sDateMonthMM = fechadatabasesalida[1];
				sDateDayDD = fechadatabasesalida[0];
			} else {
				String[] fechadatabasesalida = fecha_salida.split("-");
				sDateYearAAAA = fechadatabasesalida[2];
				sDateMonthMM = fechadatabasesalida[1];
				sDateDayDD = fechadatabasesalida[0];
			}

			// A new local Calendar for each row, unlike the shared field used in mesAgenda.
			Calendar salida = new GregorianCalendar();
			salida.set(Integer.parseInt(sDateYearAAAA),
					Integer.parseInt(sDateMonthMM) - 1,
					Integer.parseInt(sDateDayDD));
			int salidaWeek = semanaDelAnio(salida);

			// obtenemos la semana actual
			Calendar actual = new GregorianCalendar();
			// Computed again on each pass, but it is the same for every row within one onCreate.
			int actualWeek = semanaDelAnio(actual);

			// rescatar lo que queremos mostrar en la semana actual

			if (actualWeek >= entradaWeek && actualWeek <= salidaWeek) {
				// Weeks are compared with their year, both ends included, so an entry from week 50
				// to week 2 of the next year matches in the weeks between.
				if (titulo != null || img_thumb != null) {
					HashMap<String, String> map = new HashMap<String, String>();

					map.put(TAG_TITULO, titulo);
					map.put(TAG_IMAGE_THUMBNAIL, img_thumb);

					agendaList.add(map);
				}

			}

		}

		list = (ListView) findViewById(android.R.id.list);

		// Adaptador con la lista de la agenda
		adapter = new Lazysemana(semnaAgenda.this, agendaList);
		// Both calls attach the same adapter to the list view with id android.R.id.list.
		list.setAdapter(adapter);
		setListAdapter(adapter);

		// Click event for single listview row
		ListView lv = getListView();
		// Any exception inside this handler is caught and dropped, so a failed click leaves this
		// screen as it is.
		lv.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				try {
					progressDialog = ProgressDialog.show(semnaAgenda.this, "",
							"Cargando articulo...");

					// Waits about 3000 ms and then dismisses the dialog, regardless of how long
					// ArticuloAgenda takes to open.
					new Thread() {
						public void run() {
							try {

								sleep(3000);
							} catch (Exception e) {
								Log.e("tag", e.getMessage());
							}
							progressDialog.dismiss();
						}
					}.start();

					String titulo = ((TextView) view
							.findViewById(R.id.titleTema)).getText()
							.toString();

					Intent in = new Intent(getApplicationContext(),
							ArticuloAgenda.class);
					in.putExtra(TAG_TITULO, titulo);

					// Obtenemos el id de la fila

					Bundle b = new Bundle();
					// The list's row id is narrowed to int and sent under "id" together with the
					// title extra.
					b.putInt("id", (int) id);

					in.putExtras(b);
					startActivity(in);
				} catch (Exception e) {

				}
			}
		});

	}

	/**
	 * The week of the year with its year, as YEAR * 100 + WEEK_OF_YEAR, growing with the date: a
	 * week 1 that starts in December belongs to the next year, and a last week that ends in
	 * January to the year before.
	 */
	static int semanaDelAnio(Calendar fecha) {
		// The WEEK_OF_YEAR of a late-December day can already be 1, and that of an early-January
		// day 52 or 53, so YEAR alone would misplace them.
		int semana = fecha.get(Calendar.WEEK_OF_YEAR);
		int anio = fecha.get(Calendar.YEAR);
		// Example: 30 December 2024 falls in week 1, so anio becomes 2025 and the key 202501 sorts
		// after 202452.
		if (semana == 1 && fecha.get(Calendar.MONTH) == Calendar.DECEMBER) {
			anio++;
		} else if (semana > 50 && fecha.get(Calendar.MONTH) == Calendar.JANUARY) {
			anio--;
		}
		// Multiplying by 100, which is above the largest week number 53, keeps every key of one
		// year below every key of the next.
		return anio * 100 + semana;
	}

}
