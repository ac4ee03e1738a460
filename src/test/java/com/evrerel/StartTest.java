/*
 * Checks the splash start-up path: IcasActivity fetches entries, venues and topics from ApiServer
 * into the SQLite store behind DatabaseHendler, then opens Portada and finishes. It also checks
 * that a load whose venue feed fails leaves the earlier agenda in place, that each DatabaseHendler
 * query maps its columns to the right getters, that onUpgrade empties the tables, and that a tap
 * on the splash skips the wait. Every check reopens the database through a new DatabaseHendler on
 * the splash's Context, so it reads what the splash wrote.
 */
package com.evrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evrerel.db.DatabaseHendler;
import com.evrerel.db.addDataAgenda;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import stubs.ApiServer;

public class StartTest extends AppFixture {

	@Test
	public void splashLoadsTheApiIntoTheDatabaseThenOpensPortada() throws Exception {
		IcasActivity splash = load();

		// portada is the fixture's record of the intent the splash started; the test matches it by
		// action string, not by class.
		assertEquals("com.innopro.crea.Portada", portada.getAction());
		assertTrue(splash.isFinishing());

		// A new DatabaseHendler on the same Context opens the same database file, so this reads
		// exactly what the load stored.
		DatabaseHendler db = new DatabaseHendler(splash);
		List<String> titulos = new ArrayList<String>();
		for (addDataAgenda a : db.getAllDatos()) {
			titulos.add(a.getTitulo());
		}
		// the repeated entry 201 is stored once
		assertEquals(5, titulos.size());
		assertTrue(titulos.contains("Concierto de hoy"));
		// The venue list of an entry is kept as the raw text "[6,7]", which is also the key
		// getArtEspacio searches by below.
		assertEquals("[6,7]", db.getArticulo("Exposicion de la semana").getEspacioExpeositivo());
		assertEquals(TODAY, db.getArticulo("Concierto de hoy").getFecha_Entrada());
		assertEquals("Teatro Alameda", db.getESPA_url("5").getTitulo());
		assertEquals("Calle Teatro Alameda", db.getESPA_url("5").getDireccion());
		assertEquals("37.4010,-5.9370", db.getESPA_url("3").getCoordinada());
		// the venue named ICAS is deleted by name
		assertNull(db.getESPA_url("11"));
	}

	@Test
	public void aLoadWithoutTheVenuesKeepsTheStoredAgendaAndStillOpensPortada() throws Exception {
		load();
		api.stop();
		// the venues feed answers no JSON at all
		api = ApiServer.start(new JSONObject().put("entradas", new JSONArray()).put("temas", new JSONArray()));
		IcasActivity splash = load();
		assertEquals("com.innopro.crea.Portada", portada.getAction());
		// The five entries are the ones stored by the first load, which shows the failed load did
		// not clear them.
		assertEquals(5, new DatabaseHendler(splash).getAllDatos().size());
	}

	@Test
	public void databaseReadsEachColumnIntoItsFieldAndUpgradesByRecreatingTheTables() throws Exception {
		DatabaseHendler db = new DatabaseHendler(load());
		addDataAgenda expo = db.getArticulo("Exposicion de la semana");
		assertEquals("8", expo.getVotos());
		assertEquals(IMG, expo.getImgThumb());
		// Four different lookups (by topic 5, by venue text, by the week range, and by
		// selectFecha("202", "201")) must each return the exhibition first, with its dates in the
		// right fields.
		for (List<addDataAgenda> leidos : Arrays.asList(db.getAllTema(5), db.getArtEspacio("[6,7]"),
				db.getAllSEMANA(WEEK_START, WEEK_START), db.selectFecha("202", "201"))) {
			assertEquals("Exposicion de la semana", leidos.get(0).getTitulo());
			assertEquals(WEEK_START, leidos.get(0).getFecha_Entrada());
			assertEquals(WEEK_END, leidos.get(0).getFecha_Salida());
		}
		// selectFecha returns both entries, in this order, with the concert second.
		assertEquals("Concierto de hoy", db.selectFecha("202", "201").get(1).getTitulo());

		// onUpgrade is called directly with versions 1 to 2, and the test expects both tables to
		// come back empty.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertTrue(db.getAllDatos().isEmpty());
		assertTrue(db.getAllEspacio().isEmpty());
	}

	@Test
	public void tappingTheSplashOpensPortadaAtOnce() throws Exception {
		// launch() starts the splash without running the load first, so Portada can only have been
		// opened by the tap.
		IcasActivity splash = launch();
		Intent next = tap(splash, R.id.btsplash);
		assertEquals(Portada.class.getName(), next.getComponent().getClassName());
		// Finishing may come later than the tap, so the main looper is idled for up to 15 seconds
		// until isFinishing() holds.
		assertTrue(stubs.AppHost.runUntil(() -> splash.isFinishing(), 15000));
	}
}
