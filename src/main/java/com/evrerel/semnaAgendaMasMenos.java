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
import com.evrerel.img.LazysemanaMas;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the entries covering the week number received from the previous screen. The arrows step
 * that number by one and reopen this screen.
 */
public class semnaAgendaMasMenos extends ListActivity {

	public static final String TAG_TITULO = "titulo";
	public static final String TAG_IMAGE_THUMBNAIL = "imagen_thumbnail_iphoneRetina";
	ListView list;

	ProgressDialog progressDialog;

	LazysemanaMas adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_semana);

		DatabaseHendler db = new DatabaseHendler(this);

		TextView semanaBtn = (TextView)findViewById(R.id.semana_btn);
		semanaBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The week tab returns to semnaAgenda, which recomputes the current week from
				// today's date.
				Intent semana  = new Intent(semnaAgendaMasMenos.this,semnaAgenda.class);
				startActivity(semana);
			}
		});
		
		TextView inicioBtn = (TextView)findViewById(R.id.inicio_btn);
		inicioBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent semana  = new Intent(semnaAgendaMasMenos.this,Portada.class);
				startActivity(semana);
			}
		});
		
		
		TextView mesBtn = (TextView)findViewById(R.id.mes_btn);
		mesBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent semana  = new Intent(semnaAgendaMasMenos.this,mesAgenda.class);
				startActivity(semana);
			}
		});
	
		
		
		TextView espacioBtn = (TextView)findViewById(R.id.espacio_btn);
		espacioBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent semana  = new Intent(semnaAgendaMasMenos.this,Espacios.class);
				startActivity(semana);
			}
		});
		
		// Semana recibida desde la pantalla anterior
		
		Bundle reciv = getIntent().getExtras();
		// This screen must be started with extras. With no extras at all, reciv is null and this
		// line throws. A bundle without "nrSemana" gives 0.
		final int semana = reciv.getInt("nrSemana");

		
		// Se referencia el boton derecho
		Button btnDre = (Button) findViewById(R.id.btn_derecha);
		
		// aumentar la semana en la cual estamos
		btnDre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent semanaM = new Intent(semnaAgendaMasMenos.this, semnaAgendaMasMenos.class);
			
				
				// Adds 1 with no wrap or bounds: the week is counted from the current one, so one
				// above the last week of the year is in the next year.
				// finish() keeps only one copy of this screen on the stack.
				semanaM.putExtra("nrSemana", semana + 1 );
				startActivity(semanaM);
				finish();
			}
		});
		
	// Se referencia el boton izquierdo
		Button btnIzg = (Button) findViewById(R.id.btn_izg);
		
		// disminuir la semana en la cual estamos
		btnIzg.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				
				Intent semanaM = new Intent(semnaAgendaMasMenos.this, semnaAgendaMasMenos.class);
			
				
				// Subtracts 1 with no lower bound: 0 and below are weeks of the previous year.
				semanaM.putExtra("nrSemana", semana - 1 );
				startActivity(semanaM);
				finish();
			}
		});

		// Declara la variable textHeader para visualizar el TextView
		TextView textHeader = (TextView) findViewById(R.id.textHeader);

		textHeader.setText("Agenda Semana");

		// The received number counts weeks from the current one, so 53 or 0 may step into the next
		// or the previous year.
		Calendar elegida = new GregorianCalendar();
		elegida.add(Calendar.WEEK_OF_YEAR, semana - elegida.get(Calendar.WEEK_OF_YEAR));

		// Texto con el numero de semana
		String Esemanas = "Semana " + elegida.get(Calendar.WEEK_OF_YEAR);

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

			// The text "null" is replaced by 00-00-0000. The lenient Calendar then rolls this into
			// late November of the previous year.
			if (fecha_entrada.equals("null")) {
				String fecha_entrada_vacio = "00-00-0000";
				String[] fechadatabaseentrada = fecha_entrada_vacio.split("-");
				eDateYearAAAA = fechadatabaseentrada[2];
				eDateMonthMM = fechadatabaseentrada[1];
				eDateDayDD = fechadatabaseentrada[0];
			} else {
				String[] fechadatabaseentrada = fecha_entrada.split("-");
				eDateYearAAAA = fechadatabaseentrada[2];
				eDateMonthMM = fechadatabaseentrada[1];
				eDateDayDD = fechadatabaseentrada[0];
			}

			Calendar entrada = new GregorianCalendar();
			// The -1 turns the 1-based month text into Calendar's 0-based month, so "03" becomes
			// March.
			entrada.set(Integer.parseInt(eDateYearAAAA),
					Integer.parseInt(eDateMonthMM) - 1,
					Integer.parseInt(eDateDayDD));
			int entradaWeek = semnaAgenda.semanaDelAnio(entrada);

			String sDateYearAAAA;
			String sDateMonthMM;
			String sDateDayDD;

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

			Calendar salida = new GregorianCalendar();
			salida.set(Integer.parseInt(sDateYearAAAA),
					Integer.parseInt(sDateMonthMM) - 1,
					Integer.parseInt(sDateDayDD));
			int salidaWeek = semnaAgenda.semanaDelAnio(salida);

			// semana seleccionada
			int actualWeek = semnaAgenda.semanaDelAnio(elegida);

			// rescatar lo que queremos mostrar en la semana seleccionada

			if (actualWeek >= entradaWeek && actualWeek <= salidaWeek) {
				// The chosen week is matched against entry and exit weeks with both ends included,
				// each counted with its year.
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
		adapter = new LazysemanaMas(semnaAgendaMasMenos.this, agendaList);
		list.setAdapter(adapter);
		setListAdapter(adapter);

		// Click event for single listview row
		ListView lv = getListView();
		lv.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				try {
					// The dialog is dismissed by a thread after a fixed 3000 ms sleep, not when
					// ArticuloAgenda is ready.
					progressDialog = ProgressDialog.show(semnaAgendaMasMenos.this, "",
							"Cargando articulo...");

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

					String titulo = ((TextView) view.findViewById(R.id.titleTema)).getText()
							.toString();

					Intent in = new Intent(getApplicationContext(),
							ArticuloAgenda.class);
					in.putExtra(TAG_TITULO, titulo);

					// Obtenemos el id de la fila
				
					Bundle b = new Bundle();
					// The long row id is cast to int, so only its low 32 bits are sent under "id".
					b.putInt("id", (int) id);
					
					in.putExtras(b);
					startActivity(in);
				} catch (Exception e) {

				}
			}
		});

	}

}
