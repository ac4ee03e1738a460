/*
 * Lists the agenda rows whose entry-to-exit date range covers the current month, under a header
 * naming that month in Spanish. onCreate wires four navigation buttons and reads every row from
 * DatabaseHendler.getAllDatos(). It parses each day-month-year text into a Calendar and keeps a
 * row when the current month's year-and-month key lies between the entry and exit keys. Kept rows
 * become title and thumbnail maps handed to a Lazysemana adapter, and a row click opens
 * ArticuloAgenda with the row's title and id. The salida field is shared: the header reads it
 * before the loop reuses it for exit dates.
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
import com.evrerel.img.Lazysemana;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class mesAgenda extends ListActivity {

	/**
	 * Key for the title in each row map, and also the extra name under which the clicked row's
	 * title is sent to ArticuloAgenda.
	 */
	public static final String TAG_TITULO = "titulo";
	/**
	 * Key for the thumbnail value in each row map given to the adapter.
	 */
	public static final String TAG_IMAGE_THUMBNAIL = "imagen_thumbnail_iphoneRetina";
	ListView list;

	/**
	 * Kept in a field so the background thread started on a row click can dismiss the same dialog
	 * it was shown with.
	 */
	ProgressDialog progressDialog;

	Lazysemana adapter;
	
	
	/**
	 * Created with the activity, so it holds the current date until the loop in onCreate
	 * overwrites it with each row's exit date; the header month must be read from it before that
	 * loop runs.
	 */
	Calendar salida = new GregorianCalendar();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_agenda);

		DatabaseHendler db = new DatabaseHendler(this);

		
		TextView inicioBtn = (TextView)findViewById(R.id.inicio_btn);
		inicioBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent semana  = new Intent(mesAgenda.this,Portada.class);
				startActivity(semana);
			}
		});
		
		TextView semanaBtn = (TextView)findViewById(R.id.semana_btn);
		semanaBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent semana  = new Intent(mesAgenda.this,semnaAgenda.class);
				startActivity(semana);
			}
		});
		
		
		TextView mesBtn = (TextView)findViewById(R.id.mes_btn);
		mesBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts a fresh copy of this same screen on top of the current one.
				Intent semana  = new Intent(mesAgenda.this,mesAgenda.class);
				startActivity(semana);
			}
		});
	
		
		
		TextView espacioBtn = (TextView)findViewById(R.id.espacio_btn);
		espacioBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent semana  = new Intent(mesAgenda.this,Espacios.class);
				startActivity(semana);
			}
		});
	
		// Captura el mes actual utilizando clase Calendar
		String mes = String.valueOf(salida.get(Calendar.MONTH)+1);

		// MONTH is zero-based, so adding 1 gives "1" to "12" and exactly one branch sets the
		// header; March, for example, has MONTH 2 and gives the text "3". This runs before the
		// loop because the loop reuses salida for exit dates, which would change the month shown.
		if (mes.equals("1")) {
			TextView textHeader = (TextView) findViewById(R.id.textHeader);
			textHeader.setText("Agenda Mes - Enero");
			
		} else if (mes.equals("2")) {
			TextView textHeader = (TextView) findViewById(R.id.textHeader);
			textHeader.setText("Agenda Mes - Febrero");
			
		} else if (mes.equals("3")) {
			TextView textHeader = (TextView) findViewById(R.id.textHeader);
			textHeader.setText("Agenda Mes - Marzo");
			
		} else if (mes.equals("4")) {
			TextView textHeader = (TextView) findViewById(R.id.textHeader);
			textHeader.setText("Agenda Mes - Abril");
		
		} else if (mes.equals("5")) {
			TextView textHeader = (TextView) findViewById(R.id.textHeader);
			textHeader.setText("Agenda Mes - Mayo");
			
		} else if (mes.equals("6")) {
			TextView textHeader = (TextView) findViewById(R.id.textHeader);
			textHeader.setText("Agenda Mes - Junio");
		
		} else if (mes.equals("7")) {
			TextView textHeader = (TextView) findViewById(R.id.textHeader);
			textHeader.setText("Agenda Mes - Julio");
		
		} else if (mes.equals("8")) {
			TextView textHeader = (TextView) findViewById(R.id.textHeader);
			textHeader.setText("Agenda Mes - Agosto");
		
		} else if (mes.equals("9")) {
			TextView textHeader = (TextView) findViewById(R.id.textHeader);
			textHeader.setText("Agenda Mes - Septiembre");
		
		} else if (mes.equals("10")) {
			TextView textHeader = (TextView) findViewById(R.id.textHeader);
			textHeader.setText("Agenda Mes - Octuber");
			
		} else if (mes.equals("11")) {
			TextView textHeader = (TextView) findViewById(R.id.textHeader);
			textHeader.setText("Agenda Mes - Noviembre");
		
		} else if (mes.equals("12")) {
			TextView textHeader = (TextView) findViewById(R.id.textHeader);
			textHeader.setText("Agenda Mes - Diciembre");
		
		} 

		ArrayList<HashMap<String, String>> agendaList = new ArrayList<HashMap<String, String>>();

		// Every stored row is read and the month filter is applied in the loop, so an empty table
		// leaves the list empty.
		List<addDataAgenda> articuloSemanaAgenda = db.getAllDatos();

		for (addDataAgenda dA : articuloSemanaAgenda) {

			String titulo = dA.getTitulo();
			String fecha_entrada = dA.getFecha_Entrada();
			String fecha_salida = dA.getFecha_Salida();
			String img_thumb = dA.getImgThumb();


			String eDateYearAAAA;
			String eDateMonthMM;
			String eDateDayDD;

			// The literal text "null" becomes 00-00-0000. The default lenient Calendar rolls month
			// -1, day 0 back to the last day of the previous November, so get(MONTH) gives 10.
			if(fecha_entrada.equals("null")){
				String fecha_entrada_vacio = "00-00-0000";
				String[] fechadatabaseentrada = fecha_entrada_vacio.split("-");
				eDateYearAAAA = fechadatabaseentrada[2];
				eDateMonthMM = fechadatabaseentrada[1];
				eDateDayDD = fechadatabaseentrada[0];	
			}
			else{
				// The stored text must be day-month-year joined by dashes: "15-03-2024" splits
				// into ["15", "03", "2024"], read as index 0 day, 1 month, 2 year. Text with fewer
				// than two dashes or with non-digit parts throws and stops onCreate.
				String[] fechadatabaseentrada = fecha_entrada.split("-");
				eDateYearAAAA = fechadatabaseentrada[2];
				eDateMonthMM = fechadatabaseentrada[1];
				eDateDayDD = fechadatabaseentrada[0];		
			}
			

			// El mes se pasa restando 1, asi get(MONTH) devuelve el mes en base 0
			Calendar entrada = new GregorianCalendar();
			// Example: "15-03-2024" sets month index 2, and get(MONTH) returns 2 (March). The month
			// is counted with its year, as YEAR * 12 + MONTH, so that months of different years
			// compare in date order.
			entrada.set(Integer.parseInt(eDateYearAAAA), Integer.parseInt(eDateMonthMM) - 1,
					Integer.parseInt(eDateDayDD));
			int entradaMes = entrada.get(Calendar.YEAR) * 12 + entrada.get(Calendar.MONTH );
			

			String sDateYearAAAA;
			String sDateMonthMM;
			String sDateDayDD;

			// An exit of "null" lands near year 0 like the entry case, so its key is far below the
			// current month's and such a row is never listed.
			if(fecha_salida.equals("null")){
				String fecha_salida_vacio = "00-00-0000";
				String[] fechadatabasesalida = fecha_salida_vacio.split("-");
				sDateYearAAAA = fechadatabasesalida[2];
				sDateMonthMM = fechadatabasesalida[1];
				sDateDayDD = fechadatabasesalida[0];	
			}
			else{
				String[] fechadatabasesalida = fecha_salida.split("-");
				sDateYearAAAA = fechadatabasesalida[2];
				sDateMonthMM = fechadatabasesalida[1];
				sDateDayDD = fechadatabasesalida[0];	
			}
			
			// Reuses the shared field, so from here on it no longer holds today's date.
			salida.set(Integer.parseInt(sDateYearAAAA), Integer.parseInt(sDateMonthMM) - 1,
					Integer.parseInt(sDateDayDD));
			// Example: exit "10-01-2025" gives 2025 * 12 + 0 = 24300, and an entry in December
			// 2024 gives 24299, so a row spanning the turn of the year still compares in order.
			int salidaMes = salida.get(Calendar.YEAR) * 12 + salida.get(Calendar.MONTH);

			//obtenemos el mes actual
			Calendar actual = new GregorianCalendar();
			// Counted with its year like the months built above.
			int actualMes = actual.get(Calendar.YEAR) * 12 + actual.get(Calendar.MONTH);

			
			// rescatar lo que queremos mostrar en el mes actual

			if (actualMes >= entradaMes && actualMes <= salidaMes) {
				// A row is kept when the current month lies in [entry, exit], both ends included,
				// so an entry from November to February is kept in December and January. Either title
				// or thumbnail may be null in the map, but not both.
				if(titulo != null || img_thumb != null){
					HashMap<String, String> map = new HashMap<String, String>();

					map.put(TAG_TITULO, titulo);
					map.put(TAG_IMAGE_THUMBNAIL, img_thumb);
					
					agendaList.add(map);
				}

			}

		}

		list = (ListView) findViewById(android.R.id.list);

		// Adaptador con la lista de la agenda
		adapter = new Lazysemana(mesAgenda.this, agendaList);
		// Both calls attach the same adapter to the list view with id android.R.id.list.
		list.setAdapter(adapter);
		setListAdapter(adapter);

		// Click event for single listview row
		ListView lv = getListView();
		// Any exception thrown inside this handler is caught and dropped, so a failed click leaves
		// this screen as it is.
		lv.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				try {
					progressDialog = ProgressDialog.show(mesAgenda.this, "",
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

					// The title is read from the clicked row's view, the text shown in
					// R.id.titleTema, rather than from agendaList.
					String titulo = ((TextView) view.findViewById(R.id.titleTema)).getText()
							.toString();

					Intent in = new Intent(getApplicationContext(),
							ArticuloAgenda.class);
					in.putExtra(TAG_TITULO, titulo);

					// Obtenemos el id de la fila
				
					Bundle b = new Bundle();
					// The list's row id is narrowed to int and sent under "id" beside the title
					// extra.
					b.putInt("id", (int) id);
					
					in.putExtras(b);
					startActivity(in);
				} catch (Exception e) {

				}
			}
		});

	}

	

}
