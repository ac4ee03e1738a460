package com.evrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evrerel.db.DatabaseHendler;
import com.evrerel.db.addDataAgenda;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StartTest extends AppFixture {

	@Test
	public void splashLoadsTheApiIntoTheDatabaseThenOpensPortada() throws Exception {
		IcasActivity splash = load();

		assertEquals("com.innopro.crea.Portada", portada.getAction());
		assertTrue(splash.isFinishing());

		DatabaseHendler db = new DatabaseHendler(splash);
		List<String> titulos = new ArrayList<String>();
		for (addDataAgenda a : db.getAllDatos()) {
			titulos.add(a.getTitulo());
		}
		// the repeated entry 201 is stored once
		assertEquals(4, titulos.size());
		assertTrue(titulos.contains("Concierto de hoy"));
		assertEquals("[6,7]", db.getArticulo("Exposicion de la semana").getEspacioExpeositivo());
		assertEquals(TODAY, db.getArticulo("Concierto de hoy").getFecha_Entrada());
		assertEquals("Teatro Alameda", db.getESPA_url("5").getTitulo());
		assertEquals("37.4010,-5.9370", db.getESPA_url("3").getCoordinada());
		// the venue named ICAS is deleted by name
		assertNull(db.getESPA_url("11"));
	}

	@Test
	public void tappingTheSplashOpensPortadaAtOnce() throws Exception {
		IcasActivity splash = launch();
		Intent next = tap(splash, R.id.btsplash);
		assertEquals(Portada.class.getName(), next.getComponent().getClassName());
		assertTrue(stubs.AppHost.runUntil(() -> splash.isFinishing(), 15000));
	}
}
