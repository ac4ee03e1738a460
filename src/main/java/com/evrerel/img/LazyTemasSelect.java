/*
 * Reuses all of LazyAdapter's binding with custom_row_temas_select rows, keeping title_agenda_hoy
 * as the title view, as in the default.
 */
package com.evrerel.img;

import android.app.Activity;

import com.evrerel.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a title in title_agenda_hoy and a thumbnail.
 */
public class LazyTemasSelect extends LazyAdapter {

	public LazyTemasSelect(Activity a, ArrayList<HashMap<String, String>> d) {
		super(a, d, R.layout.custom_row_temas_select, R.id.title_agenda_hoy);
	}
}
