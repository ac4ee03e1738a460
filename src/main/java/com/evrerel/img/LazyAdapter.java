/*
 * Binds a list of string maps, keyed by AgendaHoy's TAG constants, to rows of a layout chosen at
 * construction. Subclasses only pick the row layout and the title view id. getView inflates a row
 * when none is recycled, fills the texts and passes the thumbnail URL to the adapter's
 * ImageLoader.
 */
package com.evrerel.img;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.AgendaHoy;
import com.evrerel.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row a map: the title in the row's title view, the thumbnail through ImageLoader, and the
 * date and venue texts where the row layout has views for them.
 */
public class LazyAdapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * Kept by reference, so changes to the caller's list appear once the adapter is told to
	 * refresh.
	 */
	private final ArrayList<HashMap<String, String>> data;
	private final int rowLayout;
	private final int titleView;
	private final ImageLoader imageLoader;

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		// The public constructor uses custom_row_view with title_agenda_hoy; subclasses reach the
		// protected one to change both.
		this(a, d, R.layout.custom_row_view, R.id.title_agenda_hoy);
	}

	protected LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d, int rowLayout, int titleView) {
		this.activity = a;
		this.data = d;
		this.rowLayout = rowLayout;
		this.titleView = titleView;
		// The loader gets the application context rather than the activity.
		this.imageLoader = new ImageLoader(a.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the data changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled view is reused as is, and every field below is set again, so no text from its
		// previous row remains.
		if (vi == null) {
			vi = activity.getLayoutInflater().inflate(rowLayout, parent, false);
		}
		HashMap<String, String> row = data.get(position);

		((TextView) vi.findViewById(titleView)).setText(row.get(AgendaHoy.TAG_TITULO));

		TextView fecha = (TextView) vi.findViewById(R.id.fecha_agenda_hoy);
		// Only row layouts that have a date view get the date and venue texts; the others show
		// just the title and the thumbnail.
		if (fecha != null) {
			fecha.setText(row.get(AgendaHoy.TAG_FECHA_ENTRADA));
			((TextView) vi.findViewById(R.id.txt_espacio)).setText(row.get(AgendaHoy.TAG_ESPACIO));
		}

		ImageView thumb = (ImageView) vi.findViewById(R.id.thumbnail);
		// Called on every bind, so a recycled row gets the placeholder or cached image for its new
		// URL, and a late download for its old URL is dropped by the tag check.
		imageLoader.DisplayImageART(row.get(AgendaHoy.TAG_IMAGE_THUMBNAIL), R.drawable.no_foto, thumb);
		return vi;
	}
}
