/*
 * Checks the detail pages over the served data: the event page filled from the API, voting,
 * favourites, the venue page, the map and AR buttons, and JSONParser's null results. Pages are
 * built directly with a "titulo" extra, the way list taps open them. Several tests stop the API
 * halfway through to check what a page shows from stored data alone.
 */
package com.evrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import com.evrerel.db.DatabaseHendler;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.AppHost;

/**
 * Each test calls load first, so the served entries and venues are already stored.
 */
public class DetailTest extends AppFixture {

	@Test
	public void eventPageShowsTheEntryFetchedFromTheApi() throws Exception {
		load();
		Activity art = open(ArticuloAgenda.class, titulo("Exposicion de la semana"));
		assertEquals("Exposicion de la semana", text(art.findViewById(R.id.textHeader)));
		assertEquals("Exposicion de la semana", text(art.findViewById(R.id.txt_titulo_art)));
		// A span reads "Desde ... hasta ..." on the event page, while a single day shows only the
		// date.
		assertEquals("Desde " + WEEK_START + " hasta " + WEEK_END, text(art.findViewById(R.id.txt_fecha_entrada)));
		// The served description is HTML, and the page shows its text without the bold markup.
		assertEquals("Exposicion de la semana en detalle", text(art.findViewById(R.id.txt_desc_art)));
		assertEquals("8", text(art.findViewById(R.id.btn_votos)));
		// Theme ids count from 1 along the Temas order: 5 gives Artes plásticas here and 2 gives
		// Musica below.
		assertEquals("Artes plásticas", text(art.findViewById(R.id.art_Tema)));
		assertEquals("Casino de la Exposición,Espacio Santa Clara,", text(art.findViewById(R.id.art_Espacio)));
		// two venues: no single point to show on a map
		assertEquals(View.GONE, art.findViewById(R.id.btn_como_llegar).getVisibility());
		assertTrue("image downloaded", downloaded((ImageView) art.findViewById(R.id.imgArt)));

		Activity hoy = open(ArticuloAgenda.class, titulo("Concierto de hoy"));
		assertEquals(TODAY, text(hoy.findViewById(R.id.txt_fecha_entrada)));
		assertEquals("Musica", text(hoy.findViewById(R.id.art_Tema)));
		assertEquals("Teatro Alameda", text(hoy.findViewById(R.id.art_Espacio)));
		// Venue 11 has no name, so only Casino appears, still with its trailing comma.
		assertEquals("Casino de la Exposición,", text(open(ArticuloAgenda.class, titulo("Jornada compartida")).findViewById(R.id.art_Espacio)));

		// no answer from the API: the page keeps the stored title
		api.stop();
		assertEquals("Lecturas", text(open(ArticuloAgenda.class, titulo("Lecturas")).findViewById(R.id.txt_titulo_art)));
	}

	@Test
	public void voteIsCountedByTheApiAndShownOneHigher() throws Exception {
		load();
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The permission, a device id and an Android id are all set, so both identifiers are
		// available and the test can tell which one the vote sends.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("355000111");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e7b1d4e36");
		Activity art = open(ArticuloAgenda.class, titulo("Exposicion de la semana"));
		art.findViewById(R.id.btn_votos).performClick();
		assertEquals("9", text(art.findViewById(R.id.btn_votos)));
		// Reads the entry back through JSONParser to check that the server counted the vote, not
		// just the button.
		assertEquals(9, new JSONParser().getJSONFromUrl("http://api.agenda.example/mobile/entrada/agenda/202")
				.getJSONArray("items").getJSONObject(0).getInt("votos"));
		// the vote names the app's Android id, not the hardware IMEI
		assertEquals(Arrays.asList("5f2a9c0e7b1d4e36"), api.voters);

		// a vote that does not reach the API is not shown as counted
		api.stop();
		art.findViewById(R.id.btn_votos).performClick();
		// A failed vote leaves the count at 9 and shows a toast instead.
		assertEquals("9", text(art.findViewById(R.id.btn_votos)));
		assertEquals("No se ha podido votar", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteIsStoredOnceAndListedInFavoritos() throws Exception {
		load();
		Activity art = open(ArticuloAgenda.class, titulo("Concierto de hoy"));
		art.findViewById(R.id.btnfavo).performClick();
		// A second click on the favourite button must not store the entry twice.
		art.findViewById(R.id.btnfavo).performClick();
		Activity favoritos = AppHost.launch(new Intent("com.innopro.crea.Favoritos"));
		assertEquals(Arrays.asList("Concierto de hoy"), rows(favoritos, R.id.title_agenda_hoy));
		opensArticle(tapRow(favoritos, 0), "Concierto de hoy");
	}

	@Test
	public void venuePageShowsTheVenueAndTheEntriesHeldThere() throws Exception {
		load();
		Activity espacio = open(EspaciosDesc.class, titulo("Teatro Alameda"));
		assertEquals("Teatro Alameda", text(espacio.findViewById(R.id.textHeader)));
		// The venue page shows its stored coordinate text in the description view.
		assertEquals("37.3997,-5.9942", text(espacio.findViewById(R.id.txt_desc_art)));
		assertTrue("image downloaded", downloaded((ImageView) espacio.findViewById(R.id.imgArt)));
		assertEquals(Arrays.asList("Concierto de hoy"), rows(espacio, R.id.title_agenda_hoy));
		opensArticle(tapRow(espacio, 0), "Concierto de hoy");

		// no answer from the API: the venue's entries are still listed
		api.stop();
		// The venue's entries come from local storage, so the list survives the API being gone.
		assertEquals(Arrays.asList("Concierto de hoy"), rows(open(EspaciosDesc.class, titulo("Teatro Alameda")), R.id.title_agenda_hoy));
	}

	@Test
	public void mapButtonsHandThePointToTheMapApp() throws Exception {
		load();
		Intent fromEvent = tap(open(ArticuloAgenda.class, titulo("Concierto de hoy")), R.id.btn_como_llegar);
		// The event map button starts the map screen by action; launching that screen yields the
		// geo intent and finishes it.
		assertEquals("com.innopro.crea.Mapa_Espacio_Articulos", fromEvent.getAction());
		Activity mapa = AppHost.launch(fromEvent);
		Intent geo = shadowOf(mapa).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		// The point appears twice, as the centre and in the labelled query, with the entry title
		// percent-encoded.
		assertEquals("geo:37.3997,-5.9942?q=37.3997,-5.9942(Concierto%20de%20hoy)", geo.getDataString());
		assertTrue(mapa.isFinishing());

		Intent fromVenue = tap(open(EspaciosDesc.class, titulo("Casino de la Exposición")), R.id.btnMapa);
		geo = shadowOf(AppHost.launch(fromVenue)).getNextStartedActivity();
		// The venue name is UTF-8 percent-encoded, so ó becomes %C3%B3.
		assertEquals("geo:37.3774,-5.9884?q=37.3774,-5.9884(Casino%20de%20la%20Exposici%C3%B3n)", geo.getDataString());

		// without coordinates: the venue page opens the venue list, the event page shows a notice
		Intent sinCoordenadas = tap(open(EspaciosDesc.class, titulo("Red Municipal de Bibliotecas")), R.id.btnMapa);
		assertEquals("com.innopro.crea.Espacio", sinCoordenadas.getAction());
		Activity lecturas = open(ArticuloAgenda.class, titulo("Lecturas"));
		// Lecturas sits at venue 8, which has no coordinates: nothing starts and a toast explains
		// why.
		assertNull(tap(lecturas, R.id.btn_como_llegar));
		assertEquals("Espacio sin coordenadas definidas", ShadowToast.getTextOfLatestToast());

		// a venue stored with an empty point, then with none: no map, and no crash
		SQLiteDatabase db = new DatabaseHendler(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// With venue 5's stored point set to an empty string, the venue page falls back to the
		// venue list.
		db.execSQL("UPDATE espacio SET coordinadas = ? WHERE id_url = ?", new Object[] { "", 5 });
		assertEquals("com.innopro.crea.Espacio", tap(open(EspaciosDesc.class, titulo("Teatro Alameda")), R.id.btnMapa).getAction());
		int toasts = ShadowToast.shownToastCount();
		assertNull(tap(open(ArticuloAgenda.class, titulo("Concierto de hoy")), R.id.btn_como_llegar));
		// For an empty point the event page starts nothing and shows exactly one more toast.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		db.execSQL("UPDATE espacio SET coordinadas = ? WHERE id_url = ?", new Object[] { null, 5 });
		// With a null point the event page opens the venue list instead of showing a toast, unlike
		// the empty-string case.
		assertEquals("com.innopro.crea.Espacio", tap(open(ArticuloAgenda.class, titulo("Concierto de hoy")), R.id.btn_como_llegar).getAction());
	}

	@Test
	public void arButtonHandsTheVenueFeedToTheArViewer() throws Exception {
		load();
		Intent ar = tap(open(EspaciosDesc.class, titulo("Teatro Alameda")), R.id.btnAr);
		assertEquals(Intent.ACTION_VIEW, ar.getAction());
		// For Teatro Alameda the feed page is teatro_alameda.php.
		assertEquals("http://portal-cultural.example/espaciosAR/teatro_alameda.php", ar.getDataString());
		// The custom MIME type selects a viewer registered for that feed type.
		assertEquals("application/mixare-json", ar.getType());

		// Venue 8 has no coordinates, so the AR button starts nothing and shows a toast.
		assertNull(tap(open(EspaciosDesc.class, titulo("Red Municipal de Bibliotecas")), R.id.btnAr));
		assertEquals("Espacios sin coordenadas", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedRequestsAndBodiesThatAreNotJsonGiveNull() {
		JSONParser parser = new JSONParser();
		// An image body is not a JSON object, so the parse fails and null comes back.
		assertNull(parser.getJSONFromUrl("http://api.agenda.example/img/evento.png"));
		// An unknown host fails inside execute and also gives null, both for GET and for a POST
		// with an empty form.
		assertNull(parser.getJSONFromUrl("http://unknown-host.example/mobile/espacios/"));
		assertNull(parser.getJSONFromUrlInn("http://unknown-host.example/mobile/device/android/", Arrays.asList()));
	}
}
