/*
 * Walks the browsing screens over the served data: the home buttons, the day agenda, the week and
 * month views with their arrows, the themes, the venues and the shared tab row. Most screens are
 * reached through their manifest actions via AppHost; others are built directly with the extras a
 * tap would pass. Entries stored with guardar add the date edges the served data lacks: a span
 * across the year end and entries 52 weeks away.
 */
package com.evrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.evrerel.db.DatabaseHendler;
import com.evrerel.db.addDataAgenda;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.AppHost;

/**
 * Each test calls load first, so the database holds what the splash stored from the API.
 */
public class BrowseTest extends AppFixture {

	private Activity screen(String action) throws Exception {
		// Starting a screen by its action string also checks that the manifest maps that action to
		// a screen.
		return AppHost.launch(new Intent(action));
	}

	/** Stores an entry as the load does, from desde to hasta days from today. */
	private static void guardar(String titulo, int desde, int hasta) {
		// "3" plus desde gives keys such as "3-300", distinct from the served 201 to 205; the two
		// dates are passed with hasta first, then desde.
		new DatabaseHendler(RuntimeEnvironment.getApplication()).addDatos(new addDataAgenda("3" + desde, null, titulo,
				"[]", "[]", "[1]", null, "2026-01-01", fecha(HOY, hasta), fecha(HOY, desde), "0", IMG));
	}

	private static int semanaDe(int dias) {
		Calendar dia = (Calendar) HOY.clone();
		dia.add(Calendar.DAY_OF_MONTH, dias);
		// Week number of the day dias from today, used for the header the arrow screens must show;
		// 7 gives next week and 364 the same weekday 52 weeks on.
		return dia.get(Calendar.WEEK_OF_YEAR);
	}

	private static String target(Intent intent) {
		// Resolves an implicit intent to the activity that would handle it, since the home buttons
		// start screens by action rather than by class.
		return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	@Test
	public void portadaButtonsOpenTheirScreensByAction() throws Exception {
		load();
		Activity home = AppHost.launch(portada);
		// With activity checking on, starting an intent that nothing resolves throws, so every
		// home button must reach a declared screen.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertEquals(AgendaHoy.class.getName(), target(tap(home, R.id.btn_icono_agenda_portada)));
		assertEquals(Temas.class.getName(), target(tap(home, R.id.btn_icono_temas_portada)));
		assertEquals(Espacios.class.getName(), target(tap(home, R.id.btn_icono_espacios_portada)));
		assertEquals(Favoritos.class.getName(), target(tap(home, R.id.btn_icono_favoritos_portada)));
	}

	@Test
	public void agendaShowsEveryEntryWithItsDatesVenuesAndThumbnail() throws Exception {
		load();
		Activity agenda = screen("com.innopro.crea.Agenda_Hoy");
		List<String> titulos = rows(agenda, R.id.title_agenda_hoy);
		List<String> fechas = rows(agenda, R.id.fecha_agenda_hoy);
		List<String> espacios = rows(agenda, R.id.txt_espacio);
		// Six served entries, with 201 appearing twice, give five rows.
		assertEquals(5, titulos.size());
		int expo = titulos.indexOf("Exposicion de la semana");
		// A spanning entry shows "Del ... al ...", while a single-day entry shows only its date.
		assertEquals("Del " + WEEK_START + " al " + WEEK_END, fechas.get(expo));
		// With several venues each name is followed by a comma, but a single name stands alone.
		assertEquals("Casino de la Exposición,Espacio Santa Clara,", espacios.get(expo));
		int hoy = titulos.indexOf("Concierto de hoy");
		assertEquals(TODAY, fechas.get(hoy));
		assertEquals("Teatro Alameda", espacios.get(hoy));
		// venue 11 is left without a name, alone or beside another
		assertEquals("", espacios.get(titulos.indexOf("Visita guiada")));
		assertEquals("Casino de la Exposición,", espacios.get(titulos.indexOf("Jornada compartida")));

		ListView list = (ListView) agenda.findViewById(android.R.id.list);
		shadowOf(list).populateItems();
		// Row 0 has a child view only after populateItems; its thumbnail starts as the placeholder
		// and must become the download.
		ImageView thumb = (ImageView) list.getChildAt(0).findViewById(R.id.thumbnail);
		assertTrue("thumbnail downloaded", downloaded(thumb));

		opensArticle(tapRow(agenda, expo), "Exposicion de la semana");
	}

	@Test
	public void weekListsThisWeeksEntriesAndTheArrowsStepTheWeek() throws Exception {
		load();
		// one entry spans the new year, two fall in this week's number of another year
		guardar("Temporada larga", -300, 60);
		guardar("Ciclo del año pasado", -364, -364);
		guardar("Ciclo del año que viene", 364, 364);
		// The two served entries come first, then the stored one; a change in the list's ordering
		// fails here.
		List<String> estaSemana = Arrays.asList("Exposicion de la semana", "Concierto de hoy", "Temporada larga");
		// The current week number by the default calendar, which the week header is expected to
		// show.
		int semana = new GregorianCalendar().get(Calendar.WEEK_OF_YEAR);
		Activity week = open(semnaAgenda.class, new Intent());
		assertEquals("Semana " + semana, text(week.findViewById(R.id.textSemana)));
		assertEquals(estaSemana, rows(week, R.id.titleTema));

		Intent next = tap(week, R.id.btn_derecha);
		// The right arrow passes only the week number; the next screen works out the dates itself.
		assertEquals(semana + 1, next.getIntExtra("nrSemana", 0));
		Activity nextWeek = open(semnaAgendaMasMenos.class, next);
		assertEquals("Semana " + semanaDe(7), text(nextWeek.findViewById(R.id.textSemana)));
		// Next week keeps only the long season: the exhibition ends this week and the concert is
		// today.
		assertEquals(Arrays.asList("Temporada larga"), rows(nextWeek, R.id.titleTema));

		Intent back = tap(nextWeek, R.id.btn_izg);
		assertEquals(semana, back.getIntExtra("nrSemana", 0));
		Activity thisWeek = open(semnaAgendaMasMenos.class, back);
		assertEquals(estaSemana, rows(thisWeek, R.id.titleTema));
		// Row 1 of the re-shown week is the concert, matching the order above.
		opensArticle(tapRow(thisWeek, 1), "Concierto de hoy");
		assertEquals(semana - 1, tap(week, R.id.btn_izg).getIntExtra("nrSemana", 0));

		// 52 steps on is this week of the next year
		Activity nextYear = open(semnaAgendaMasMenos.class, new Intent().putExtra("nrSemana", semana + 52));
		assertEquals("Semana " + semanaDe(364), text(nextYear.findViewById(R.id.textSemana)));
		// Only the entry 364 days on qualifies; the long season ends 60 days from now.
		assertEquals(Arrays.asList("Ciclo del año que viene"), rows(nextYear, R.id.titleTema));
	}

	@Test
	public void monthListsTheEntriesCoveringThisMonth() throws Exception {
		load();
		guardar("Temporada larga", -300, 60);
		guardar("Ciclo del año pasado", -364, -364);
		String[] meses = { "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto",
				"Septiembre", "Octuber", "Noviembre", "Diciembre" };
		Activity month = open(mesAgenda.class, new Intent());
		// The header takes the month name by index into the app's own spelling of the twelve
		// names, copied here exactly.
		assertEquals("Agenda Mes - " + meses[HOY.get(Calendar.MONTH)], text(month.findViewById(R.id.textHeader)));
		List<String> titulos = rows(month, R.id.titleTema);
		assertTrue(titulos.contains("Concierto de hoy"));
		// Visita guiada and Lecturas start 60 days on, beyond any month that contains today.
		assertFalse(titulos.contains("Visita guiada"));
		assertFalse(titulos.contains("Lecturas"));
		// An entry that started before this month and ends after it still counts; one entirely in
		// the past year does not.
		assertTrue(titulos.contains("Temporada larga"));
		assertFalse(titulos.contains("Ciclo del año pasado"));
		opensArticle(tapRow(month, titulos.indexOf("Concierto de hoy")), "Concierto de hoy");
	}

	@Test
	public void themesOpenTheEntriesStoredWithThatTheme() throws Exception {
		load();
		Activity temas = screen("com.innopro.crea.Temas");
		List<String> nombres = rows(temas, R.id.title_agenda_hoy);
		// Twelve names regardless of the single served theme, since the list comes from the array
		// in Temas.
		assertEquals(12, nombres.size());
		assertEquals("Teatro", nombres.get(0));
		assertEquals("Magia", nombres.get(11));

		Intent musica = tapRow(temas, 1);
		// Row 1 passes id 1, and Tema_select shows the entries stored with theme 2, which the
		// server names Musica.
		assertEquals(1, musica.getIntExtra("id", -1));
		Activity tema = open(Tema_select.class, musica);
		assertEquals("Musica", text(tema.findViewById(R.id.textHeader)));
		// Lecturas comes before the concert, and both carry theme 2.
		assertEquals(Arrays.asList("Lecturas", "Concierto de hoy"), rows(tema, R.id.title_agenda_hoy));
		opensArticle(tapRow(tema, 0), "Lecturas");
	}

	@Test
	public void venuesListTheSelectedVenuesAndOpenOne() throws Exception {
		load();
		Activity espacios = screen("com.innopro.crea.Espacio");
		// Only venues 5, 6, 7 and 8 appear, in served order; ICAS (11) and Fibes (3) are left out.
		assertEquals(Arrays.asList("Teatro Alameda", "Casino de la Exposición", "Espacio Santa Clara",
				"Red Municipal de Bibliotecas"), rows(espacios, R.id.titleTema));
		Intent in = tapRow(espacios, 1);
		assertEquals(EspaciosDesc.class.getName(), in.getComponent().getClassName());
		// The venue row passes its title, not an id.
		assertEquals("Casino de la Exposición", in.getStringExtra("titulo"));
	}

	@Test
	public void theTabRowOpensHomeWeekMonthAndVenues() throws Exception {
		load();
		for (Activity screen : new Activity[] { screen("com.innopro.crea.Agenda_Hoy"), screen("com.innopro.crea.Temas"),
				screen("com.innopro.crea.Favoritos"), open(EspaciosDesc.class, titulo("Teatro Alameda")) }) {
			// getNextStartedActivity removes the intent it returns, so each tap is checked against
			// its own start only.
			assertEquals(Portada.class.getName(), tap(screen, R.id.inicio_btn).getComponent().getClassName());
			assertEquals(semnaAgenda.class.getName(), tap(screen, R.id.semana_btn).getComponent().getClassName());
			assertEquals(mesAgenda.class.getName(), tap(screen, R.id.mes_btn).getComponent().getClassName());
			assertEquals(Espacios.class.getName(), tap(screen, R.id.espacio_btn).getComponent().getClassName());
		}
	}
}
