/*
 * Reuses all of LazyAdapter's binding and changes only the row layout, custom_row_espacio, and the
 * title view id passed up.
 */
package com.evrerel.img;

import android.app.Activity;

import com.evrerel.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a title in titleTema and a thumbnail.
 */
public class LazyEspacio extends LazyAdapter {

	public LazyEspacio(Activity a, ArrayList<HashMap<String, String>> d) {
		super(a, d, R.layout.custom_row_espacio, R.id.titleTema);
	}
}
