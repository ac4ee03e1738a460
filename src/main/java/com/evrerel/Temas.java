/*
 * Sets up the themes screen: a header, the shared tab row and a fixed list of theme names. All
 * four tabs share one listener, which picks the target screen from the clicked view's id.
 */
package com.evrerel;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the themes in the order Tema_select names them; a tap opens Tema_select with the row's
 * position as its "id" extra.
 */
public class Temas extends ListActivity {

	/**
	 * Order matters, because a row's position is what Tema_select receives: reordering or
	 * inserting names changes which theme each row opens. The tests expect 12 rows, from Teatro to
	 * Magia.
	 */
	private static final String[] TEMAS = { "Teatro", "Musica", "Danza", "Ópera",
			"Artes plásticas", "Fotografía", "Letras", "Cine", "Flamenco", "Multidisciplinar",
			"Arquitectura", "Magia" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_temas);

		TextView txtHeader = (TextView) findViewById(R.id.textHeader);
		txtHeader.setText("Temas");

		View.OnClickListener pestana = new View.OnClickListener() {
			public void onClick(View v) {
				int id = v.getId();
				// Any id other than the first three falls through to Espacios, which is where
				// espacio_btn leads.
				Class<?> destino = id == R.id.inicio_btn ? Portada.class
						: id == R.id.semana_btn ? semnaAgenda.class
						: id == R.id.mes_btn ? mesAgenda.class : Espacios.class;
				startActivity(new Intent(Temas.this, destino));
			}
		};
		findViewById(R.id.inicio_btn).setOnClickListener(pestana);
		findViewById(R.id.semana_btn).setOnClickListener(pestana);
		findViewById(R.id.mes_btn).setOnClickListener(pestana);
		findViewById(R.id.espacio_btn).setOnClickListener(pestana);

		// The rows use the same row layout and title view as other text lists, so each name lands
		// in title_agenda_hoy.
		setListAdapter(new ArrayAdapter<String>(this, R.layout.custom_row_view_sin_imagen,
				R.id.title_agenda_hoy, TEMAS));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent tema = new Intent(this, Tema_select.class);
		// position is zero-based: tapping Musica, the second row, sends 1.
		tema.putExtra("id", position);
		startActivity(tema);
	}
}
