/*
 * Base class for the app's Robolectric tests. Before each test it starts ApiServer with six
 * entries, six venues and one theme, all dated relative to today. After each test it waits for a
 * leftover dialog to close and then stops the server. load runs the real launcher path and keeps
 * the splash's next intent in portada. The static helpers open screens, read list rows, tap rows
 * and views, and wait for image downloads.
 */
package com.evrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ApiServer;
import stubs.AppHost;

/** Serves entries dated around today through the API replacement and loads them as the app does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {

	/**
	 * Every served thumbnail uses this one URL, so after the first download ImageLoader serves it
	 * from memory within the process.
	 */
	static final String IMG = "http://api.agenda.example/img/evento.png";
	/**
	 * Read once when the class loads, so every date below and in the tests refers to the same day
	 * even if a run crosses midnight.
	 */
	static final Calendar HOY = Calendar.getInstance();
	static final String TODAY = fecha(HOY, 0);
	/**
	 * The start and end of the current week by the default locale's first weekday, so "Exposicion
	 * de la semana" always spans this week.
	 */
	static final String WEEK_START = fecha(weekDay(0), 0);
	static final String WEEK_END = fecha(weekDay(6), 0);
	/**
	 * Sixty days on always falls outside this week and this month, which the week and month tests
	 * rely on.
	 */
	static final String LATER = fecha(HOY, 60);

	protected ApiServer api;
	/** What the splash started once its load ended. */
	protected Intent portada;

	@Before
	public void startApi() throws Exception {
		// Entry 201 is put twice to exercise a repeated id, and the agenda test expects five rows
		// from these six. Exposicion has two venues, Lecturas sits at venue 8, which has no
		// coordinates, and Visita guiada sits only at venue 11.
		JSONArray entradas = new JSONArray()
				.put(entrada(201, "Concierto de hoy", "[5]", "[2]", TODAY, TODAY, 3))
				.put(entrada(202, "Exposicion de la semana", "[6,7]", "[5]", WEEK_START, WEEK_END, 8))
				.put(entrada(203, "Visita guiada", "[11]", "[1]", LATER, LATER, 0))
				.put(entrada(204, "Lecturas", "[8]", "[2]", LATER, LATER, 1))
				.put(entrada(205, "Jornada compartida", "[6,11]", "[12]", LATER, LATER, 0))
				.put(entrada(201, "Concierto de hoy", "[5]", "[2]", TODAY, TODAY, 3));
		// Venue 8 is served with a JSON null for coordinates, the case the map and AR tests use;
		// no entry refers to venue 3.
		JSONArray espacios = new JSONArray()
				.put(espacio(5, "Teatro Alameda", "37.3997,-5.9942"))
				.put(espacio(6, "Casino de la Exposición", "37.3774,-5.9884"))
				.put(espacio(7, "Espacio Santa Clara", "37.3967,-5.9969"))
				.put(espacio(8, "Red Municipal de Bibliotecas", JSONObject.NULL))
				.put(espacio(11, "ICAS", "37.3891,-5.9845"))
				.put(espacio(3, "Fibes", "37.4010,-5.9370"));
		// Only theme 2 is served, named Musica.
		api = ApiServer.start(new JSONObject().put("entradas", entradas).put("espacios", espacios)
				.put("temas", new JSONArray().put(new JSONObject().put("id", 2).put("titulo", "Musica"))));
	}

	@After
	public void stopApi() throws Exception {
		// A tapped row's "Cargando" dialog is dismissed from a thread 3 s later: let it close here.
		AppHost.runUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 5000);
		api.stop();
	}

	/** Launches the app as the launcher does and waits until the splash opens the next screen. */
	IcasActivity load() throws Exception {
		// Fifteen seconds covers the splash's whole load from the API; a false result fails here
		// rather than in a later, less clear assertion.
		IcasActivity splash = launch();
		assertTrue("splash opens Portada", AppHost.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
		// peek inside the wait leaves the intent queued; get here removes it, so later
		// getNextStartedActivity calls see only newer starts.
		portada = shadowOf(splash).getNextStartedActivity();
		return splash;
	}

	static IcasActivity launch() throws Exception {
		// Starts the package's launcher intent, so the test goes through whatever the manifest
		// marks as the entry screen, cast to IcasActivity.
		return (IcasActivity) AppHost.launch(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evrerel"));
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup drives create, start, resume and visible, so the screen's lists exist before the
		// caller reads them.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent titulo(String titulo) {
		return new Intent().putExtra("titulo", titulo);
	}

	static List<String> rows(Activity screen, int textView) {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		List<String> texts = new ArrayList<String>();
		// getView with a null convertView inflates every row afresh; a screen with no adapter
		// gives an empty list instead of throwing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			texts.add(text(list.getAdapter().getView(i, null, list).findViewById(textView)));
		}
		return texts;
	}

	/** Taps a row, as a user would, and returns what the screen started. */
	static Intent tapRow(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// Without populateItems the ListView has no child views, and performItemClick would have
		// nothing to click.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
		return shadowOf(screen).getNextStartedActivity();
	}

	static void opensArticle(Intent in, String titulo) {
		// Only the target class and the "titulo" extra are compared; other extras are ignored.
		assertEquals(ArticuloAgenda.class.getName(), in.getComponent().getClassName());
		assertEquals(titulo, in.getStringExtra("titulo"));
	}

	static Intent tap(Activity screen, int view) {
		screen.findViewById(view).performClick();
		// Returns null when the click started nothing, which the map and AR tests expect for
		// venues without coordinates.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Waits until ImageLoader has replaced the placeholder with the served 32 px image. */
	static boolean downloaded(ImageView image) throws Exception {
		// Waits up to ten seconds; the width check tells the served image apart from any other
		// bitmap the view shows first.
		return AppHost.runUntil(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 32, 10000);
	}

	static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	private static Calendar weekDay(int day) {
		Calendar c = (Calendar) HOY.clone();
		// Moves to the first day of HOY's week under the default locale, then day days forward: 0
		// gives the week's start and 6 its end.
		c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
		c.add(Calendar.DAY_OF_MONTH, day);
		return c;
	}

	static String fecha(Calendar c, int days) {
		Calendar d = (Calendar) c.clone();
		d.add(Calendar.DAY_OF_MONTH, days);
		// add rolls over month and year ends, and Locale.US keeps the digits ASCII, so 60 days
		// from late December yields a date in the next year in dd-MM-yyyy.
		return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(d.getTime());
	}

	private static JSONObject entrada(int id, String titulo, String espacios, String temas,
			String desde, String hasta, int votos) throws Exception {
		// The same venue array fills espacios and espacios_expositores. fecha is fixed, while the
		// dates the screens show come from fecha_entrada and fecha_salida.
		return new JSONObject().put("id", id).put("titulo", titulo)
				.put("espacios", new JSONArray(espacios)).put("espacios_expositores", new JSONArray(espacios))
				.put("fecha", "2026-01-01 20:00:00").put("fecha_entrada", desde).put("fecha_salida", hasta)
				.put("votos", votos).put("temas", new JSONArray(temas)).put("imagen_thumbnail_iphoneRetina", IMG)
				.put("descripcion_larga", "<b>" + titulo + "</b> en detalle").put("imagen_iphoneRetina", IMG);
	}

	private static JSONObject espacio(int id, String titulo, Object coordenadas) throws Exception {
		// coordenadas is typed Object so that JSONObject.NULL can be served; the large image uses
		// a different URL from the thumbnail.
		return new JSONObject().put("id", id).put("titulo", titulo).put("coordenadas", coordenadas)
				.put("direccion", "Calle " + titulo).put("es_expositor", true).put("imagen_thumbnail_iphoneRetina", IMG)
				.put("imagen_iphoneRetina", "http://api.agenda.example/img/espacio.png");
	}
}
