/*
 * Shows the main menu, where each of the four buttons opens a screen by starting an Intent with a
 * fixed action string: agenda, topics, venues or favourites. The activity builds a DatabaseHendler
 * on creation but keeps no reference to it.
 */
package com.evrerel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evrerel.db.DatabaseHendler;

import org.json.JSONArray;

public class Portada extends Activity {
	
	private static String url = "http://api.agenda.example/mobile/entradas/agenda";
	 
    // JSON Node names
    private static final String TAG_ITEMS = "items";
    private static final String TAG_ID = "id";
    private static final String TAG_TITULO = "titulo";
    private static final String TAG_ESPACIO = "espacios";
    
    private static final String TAG_FECHA = "fecha";
    private static final String TAG_FECHA_ENTRADA = "fecha_entrada";
    private static final String TAG_FECHA_SALIDA = "fecha_salida";
    private static final String TAG_Votos = "votos";
    private static final String TAG_TEMAS = "temas";
	
    
 	// articles JSONArray
    JSONArray items = null;


	public void onCreate(Bundle ICAS) {
		super.onCreate(ICAS);
		setContentView(R.layout.portada2);
		
		// Built with this activity as its context and then discarded, so any effect comes from the
		// constructor alone.
		new DatabaseHendler(this);
		
		
		
		// Each findViewById result is cast and used directly, so the portada2 layout must contain
		// all four button ids.
		Button btn_agenda = (Button) findViewById(R.id.btn_icono_agenda_portada);
		btn_agenda.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Implicit intents, resolved by action name. Each action must match an intent
				// filter declared for its target, or startActivity throws
				// ActivityNotFoundException.
				startActivity(new Intent("com.innopro.crea.Agenda_Hoy"));
			}
		});

		Button btn_temas = (Button) findViewById(R.id.btn_icono_temas_portada);
		btn_temas.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent("com.innopro.crea.Temas"));
			}
		});

		Button btn_espacio = (Button) findViewById(R.id.btn_icono_espacios_portada);
		btn_espacio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				startActivity(new Intent("com.innopro.crea.Espacio"));
			}
		});
		
		Button btn_favo = (Button) findViewById(R.id.btn_icono_favoritos_portada);
		btn_favo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent("com.innopro.crea.Favoritos"));
			}
		});
		
	}

	 }
