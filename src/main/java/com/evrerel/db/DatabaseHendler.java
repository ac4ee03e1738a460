/*
 * Stores agenda items, exhibition spaces and favourites in a local SQLite database named ICAS,
 * which has three tables. It maps rows to and from addDataAgenda, addDataESPACIO and
 * addDataFavoritos objects. SQLiteOpenHelper calls onCreate the first time the database is opened
 * and onUpgrade when DATABASE_VERSION rises. Every public method opens the database through the
 * helper, runs one insert, delete or query, and closes it again. The read methods depend on the
 * column positions fixed by the CREATE TABLE statements, so reordering columns there means
 * changing every cursor index below.
 */
package com.evrerel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHendler extends SQLiteOpenHelper {
	/**
	 * Raising this value makes onUpgrade run on existing installs, which drops and recreates all
	 * three tables and so loses every stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "ICAS";
	private static final String TABLA_AGENDA = "agenda";
	private static final String TABLA_FAVORITOS = "favoritos";
	private static final String TABLA_ESPACIO = "espacio";
	 
    // TABLA AGENDA
    private static final String KEY_ID = "id";
    /**
     * Shared by all three tables but typed differently: TEXT in agenda and favoritos, INTEGER in
     * espacio. That is why addDataESPACIO holds it as an int and its readers use getInt.
     */
    private static final String KEY_ID_URL = "id_url";
    private static final String KEY_URL = "url";
    /**
     * Also shared by all three tables: titulo is column 3 in agenda but column 2 in espacio and
     * favoritos, so the cursor indexes differ between tables.
     */
    private static final String KEY_TITULO = "titulo";
    private static final String KEY_ESPACIO_EXPO = "espacio_expositivo";
    private static final String KEY_ESPACIO = "espacios";
    private static final String KEY_TEMA = "temas";
    private static final String KEY_DESCRIPCION_LARGA = "descripcion_larga";
    private static final String KEY_FECHA = "fecha"; 
    private static final String KEY_VOTOS = "votos";
    /**
     * Used as the last column of both agenda (index 12) and espacio (index 5).
     */
    private static final String KEY_IMAGE = "imagen_thumbnail";
    private static final String KEY_FECHA_SALIDA = "fecha_salida";
    private static final String KEY_FECHA_ENTRADA = "fecha_entrada";
    
    // TABLA ESPACIO
    private static final String KEY_DIRECION = "dirrecion";
    private static final String KEY_COORDINADAS = "coordinadas";

    
	public DatabaseHendler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This column order fixes the cursor indexes used by every agenda reader: 0 id, 1 id_url,
		// 2 url, 3 titulo, 4 espacio_expositivo, 5 espacios, 6 temas, 7 descripcion_larga, 8
		// fecha, 9 fecha_salida, 10 fecha_entrada, 11 votos, 12 imagen_thumbnail. Note that salida
		// comes before entrada.
		db.execSQL("CREATE TABLE " + TABLA_AGENDA + " ("+KEY_ID
				+" INTEGER PRIMARY KEY AUTOINCREMENT,"
                +KEY_ID_URL+" TEXT, "
				+KEY_URL+" TEXT, "
                +KEY_TITULO+" TEXT, "
                +KEY_ESPACIO_EXPO+" TEXT,"
                +KEY_ESPACIO+" TEXT,"
                +KEY_TEMA+" TEXT,"
                +KEY_DESCRIPCION_LARGA+" TEXT,"
                +KEY_FECHA+" DATE,"
                +KEY_FECHA_SALIDA+" DATE,"
                +KEY_FECHA_ENTRADA+" DATE,"
                + KEY_VOTOS+ " TEXT, "
                + KEY_IMAGE+" TEXT);");
		
		// espacio indexes: 0 id, 1 id_url, 2 titulo, 3 coordinadas, 4 dirrecion, 5
		// imagen_thumbnail.
		db.execSQL("CREATE TABLE " + TABLA_ESPACIO + " ("+KEY_ID
				+" INTEGER PRIMARY KEY AUTOINCREMENT,"
                +KEY_ID_URL+" INTEGER, "
                +KEY_TITULO+" TEXT, "
                +KEY_COORDINADAS+" TEXT, "
                +KEY_DIRECION+" TEXT, "
                +KEY_IMAGE+" TEXT);");
		
		// favoritos indexes: 0 id, 1 id_url, 2 titulo. No column is unique, so the same favourite
		// can be stored more than once until deletDupFAVO removes the copies.
		db.execSQL("CREATE TABLE " + TABLA_FAVORITOS + " ("+KEY_ID
				+" INTEGER PRIMARY KEY AUTOINCREMENT,"
                +KEY_ID_URL+" TEXT, "
                +KEY_TITULO+" TEXT );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS keeps these drops from failing when a table is absent; onCreate then rebuilds
		// the current schema with empty tables.
		db.execSQL("DROP TABLE IF EXISTS "+TABLA_AGENDA);
		db.execSQL("DROP TABLE IF EXISTS "+TABLA_ESPACIO);
		db.execSQL("DROP TABLE IF EXISTS "+TABLA_FAVORITOS);
		onCreate(db);
		
	}
	/**
	 * Empties only the agenda table; espacio and favoritos keep their rows. DELETE does not reset
	 * AUTOINCREMENT, so new agenda ids continue after the highest id ever used.
	 */
	public void vaciartablas() {
		SQLiteDatabase db = this.getWritableDatabase(); 
		db.execSQL("DELETE FROM "+TABLA_AGENDA +";");
		db.close();
		
	}
		public void deleteContact(String id) {
			SQLiteDatabase db = this.getWritableDatabase(); 
			 // Matches the generated id column, not id_url. A string such as "7" is converted for
			 // comparison with the INTEGER primary key and deletes that row; an unknown id deletes
			 // nothing.
			 db.execSQL("DELETE FROM "+TABLA_AGENDA + " WHERE "+KEY_ID+"=?;", new Object[] { id });
			 db.close();
		}
	public void deleteICAS(String icas) {
		SQLiteDatabase db = this.getWritableDatabase(); 
	 // The argument is used as a LIKE pattern, so a caller may pass % or _ wildcards. Without them
	 // it removes the espacio rows whose titulo equals the argument, ignoring ASCII letter case.
	 db.execSQL("DELETE FROM "+TABLA_ESPACIO +" WHERE "+ KEY_TITULO +" like ?;", new Object[] { icas });
	 
	 db.close();
	}
	/**
	 * Runs exactly the same statement as deleteICAS; only the caller's pattern decides which
	 * espacio rows are removed.
	 */
	public void deleteOTROS(String otros) {
		SQLiteDatabase db = this.getWritableDatabase(); 
	 db.execSQL("DELETE FROM "+TABLA_ESPACIO +" WHERE "+ KEY_TITULO +" like ?;", new Object[] { otros });
	 
	 db.close();
	}
	 /**
	  * Copies twelve fields into the matching agenda columns and leaves out id, so AUTOINCREMENT
	  * assigns it. The row id that insert returns (or -1 on failure) is not checked. Nothing stops
	  * duplicates here; deletDup is how the class removes them afterwards.
	  */
	 public void addDatos(addDataAgenda agenda) {
	     SQLiteDatabase db = this.getWritableDatabase();
	 
	     ContentValues values = new ContentValues();
	     values.put(KEY_ID_URL, agenda.getID_URL());
	     values.put(KEY_URL, agenda.getURL());
	     values.put(KEY_TITULO, agenda.getTitulo());
	     values.put(KEY_TEMA, agenda.getTemas());
	     values.put(KEY_DESCRIPCION_LARGA, agenda.getDescripcionL());
	     values.put(KEY_ESPACIO, agenda.getEspacio());
	     values.put(KEY_ESPACIO_EXPO, agenda.getEspacioExpeositivo());
	     values.put(KEY_FECHA, agenda.getFecha());
	     values.put(KEY_FECHA_ENTRADA, agenda.getFecha_Entrada());
	     values.put(KEY_FECHA_SALIDA, agenda.getFecha_Salida());
	     values.put(KEY_VOTOS, agenda.getVotos());
	     values.put(KEY_IMAGE, agenda.getImgThumb());
	 
	     db.insert(TABLA_AGENDA, null, values);
	     db.close();
	 }
	 /**
	  * id_url, titulo, coordinadas, dirrecion and imagen_thumbnail are written; SQLite assigns id.
	  */
	 public void addEspacios(addDataESPACIO espacio) {
	     SQLiteDatabase db = this.getWritableDatabase();
	 
	     ContentValues values = new ContentValues();
	     values.put(KEY_ID_URL, espacio.getID_URL());
	     values.put(KEY_TITULO, espacio.getTitulo());
	     values.put(KEY_COORDINADAS, espacio.getCoordinada());
	     values.put(KEY_DIRECION, espacio.getDireccion());
	     values.put(KEY_IMAGE, espacio.getImgThumb());
	    
	 
	     db.insert(TABLA_ESPACIO, null, values);
	     db.close();
	 }
	 /**
	  * Inserts one favourite with only id_url and titulo, without looking for an existing row
	  * first.
	  */
	 public void addFavoritos(addDataFavoritos favo) {
	     SQLiteDatabase db = this.getWritableDatabase();
	 
	     ContentValues values = new ContentValues();
	     values.put(KEY_ID_URL, favo.getID_URL());
	     values.put(KEY_TITULO, favo.getTitulo());
	    
	 
	     db.insert(TABLA_FAVORITOS, null, values);
	     db.close();
	 }
	
	public addDataFavoritos getArt_Favo(String titulo) {
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM "+TABLA_FAVORITOS+" WHERE titulo LIKE ?;" ; 
	    // titulo is wrapped in %, so it matches anywhere inside the stored title; for "Arte", a
	    // favourite titled "Arte moderno" is found.
	    Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + titulo + "%" });
	    addDataFavoritos art_favorito;

	    // Returns a favourite built from the first matching row; the else branch returns null when
	    // no row matches.
	    if (cursor != null&& cursor.getCount()>0){
	      cursor.moveToFirst();
	      // Column 0 is read as text and parsed back into an int for the id; columns 1 and 2 are
	      // id_url and titulo.
	      art_favorito = new addDataFavoritos(Integer.parseInt(cursor.getString(0)),cursor.getString(1),cursor.getString(2));
	        cursor.close();
	        db.close();
	        }else{
	        	art_favorito = new addDataFavoritos();
	        	art_favorito.setTitulo("Vacio");
	        	cursor.close();
	        	return art_favorito=null;}
		return art_favorito;
	}
	
	/**
	 * Unlike getArt_Favo, the title is not wrapped in %, so it must match the whole stored titulo
	 * (ignoring ASCII case) unless the caller adds wildcards. The method returns the first match
	 * and expects at least one to exist, because the cursor is read without checking its count.
	 */
	public addDataESPACIO getESPACIODB(String titulo) {
	      SQLiteDatabase db = this.getReadableDatabase();
	      String selectQuery = "SELECT * FROM "+TABLA_ESPACIO+" WHERE titulo LIKE ?;"; 
	      Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(titulo) });

	     if (cursor != null){
	      cursor.moveToFirst();
	 
	     }
	  

      addDataESPACIO espacio_solo = new addDataESPACIO(Integer.parseInt(cursor.getString(0)),
	              cursor.getInt(1), cursor.getString(2), cursor.getString(3),cursor.getString(4),
	              cursor.getString(5)

	              );
	      cursor.close();
	      db.close();
	      return espacio_solo;
	}
	/**
	 * id_url is stored as INTEGER in espacio and LIKE compares it as text, so "7" matches id_url 7
	 * but not 17. Returns the first match, or null when there is none.
	 */
	public addDataESPACIO getESPA_url(String id_url) {
		addDataESPACIO espacio_solo;
	     SQLiteDatabase db = this.getReadableDatabase();
	     String selectQuery = "SELECT * FROM "+TABLA_ESPACIO+" WHERE id_url LIKE ?;"; 
	     Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id_url) });

	     if (cursor != null && cursor.getCount()>0){
	      cursor.moveToFirst();
	      espacio_solo = new addDataESPACIO(Integer.parseInt(cursor.getString(0)),
	              cursor.getInt(1), cursor.getString(2), cursor.getString(3),cursor.getString(4),
	              cursor.getString(5)

	              );
	      cursor.close();
	      db.close();
	     }else{
		        	cursor.close();
		        	return espacio_solo=null;}

	   return espacio_solo;
	}
	
	
	/**
	 * Returns only espacio rows whose id_url lies between 5 and 13 inclusive, with both bounds
	 * fixed in the query. An empty table or an empty range gives an empty list, not null.
	 */
	public List<addDataESPACIO> getAllEspacio() {
        List<addDataESPACIO> listEspacio = new ArrayList<addDataESPACIO>();
        String selectQuery = "SELECT  * FROM " + TABLA_ESPACIO+" where id_url between 5 and 13;";
     
        SQLiteDatabase db = this.getWritableDatabase(); 
        Cursor cursor = db.rawQuery(selectQuery, null); 

        // moveToFirst returns false on an empty cursor, so the do-while body never runs when there
        // are zero rows.
        if (cursor.moveToFirst()) {
            do { addDataESPACIO datos = new addDataESPACIO();
            	datos.setID(Integer.parseInt(cursor.getString(0)));
                datos.setID_URL(cursor.getInt(1));
                datos.setTitulo(cursor.getString(2));
                datos.setCoordinada(cursor.getString(3));
                datos.setDireccion(cursor.getString(4));
                datos.setImgThumb(cursor.getString(5));

                listEspacio.add(datos);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return listEspacio;    
    }
	/**
	 * Returns the espacio rows whose id_url equals either argument. Passing the same value twice
	 * still yields each matching row once, because IN does not repeat matches.
	 */
	public List<addDataESPACIO> getEspacioName(String uno,String dos) {
        List<addDataESPACIO> listEspacioName = new ArrayList<addDataESPACIO>();
        String selectQuery = "SELECT  * FROM " + TABLA_ESPACIO+" where id_url IN (?, ?);";
     
        SQLiteDatabase db = this.getWritableDatabase(); 
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(uno), String.valueOf(dos) }); 

        if (cursor.moveToFirst()) {
            do { addDataESPACIO datos = new addDataESPACIO();
            datos.setID(Integer.parseInt(cursor.getString(0)));
            datos.setID_URL(cursor.getInt(1));
            datos.setTitulo(cursor.getString(2));
            datos.setCoordinada(cursor.getString(3));
            datos.setDireccion(cursor.getString(4));
            datos.setImgThumb(cursor.getString(5));

                listEspacioName.add(datos);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return listEspacioName;    
    }
	/**
	 * Reads every favourite; an empty table yields an empty list.
	 */
	public List<addDataFavoritos> getAllFavo() {
        List<addDataFavoritos> artFavo = new ArrayList<addDataFavoritos>();	   
        String selectQuery = "SELECT  * FROM " + TABLA_FAVORITOS + "";	    
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
		   
		        if (cursor.moveToFirst()) {
				            do { addDataFavoritos datos = new addDataFavoritos();
				            datos.setID(Integer.parseInt(cursor.getString(0)));
				            datos.setID_URL(cursor.getString(1));
				            datos.setTitulo(cursor.getString(2));
				            
				            artFavo.add(datos);
				            } while (cursor.moveToNext());
				        }
		        cursor.close();
		        db.close();
		        return artFavo;
    }
	
	/**
	 * For each distinct value of the given column, keeps only the row with the highest id and
	 * deletes the rest. With titulo rows A (id 2), A (id 5) and B (id 3), the subquery yields 5
	 * and 3, so only id 2 is removed. columna is pasted into the SQL text, so it must be a real
	 * column name of favoritos.
	 */
	public void deletDupFAVO(String columna){ 
	       SQLiteDatabase db = this.getWritableDatabase();
	       db.execSQL(
	                    "delete from "+ TABLA_FAVORITOS +" where id not in(select max(id)from "+ TABLA_FAVORITOS +" group by "+ columna + ");");
	       db.close();
	}
	/**
	 * Applies the same rule as deletDupFAVO to espacio: for each value of columna, the row with
	 * the highest id survives.
	 */
	public void deletDupESPACIO(String columna){ 
	       SQLiteDatabase db = this.getWritableDatabase();
	       db.execSQL(
	                    "delete from "+ TABLA_ESPACIO +" where id not in(select max(id)from "+ TABLA_ESPACIO +" group by "+ columna + ");");
	       db.close();
	}
	/**
	 * Reads every agenda row using the indexes from onCreate. The entry date comes from index 10
	 * and the exit date from index 9 because fecha_salida was declared first.
	 */
	public List<addDataAgenda> getAllDatos() {
        List<addDataAgenda> datosAgenda = new ArrayList<addDataAgenda>();
        String selectQuery = "SELECT  * FROM " + TABLA_AGENDA ;
     
        SQLiteDatabase db = this.getWritableDatabase(); 
        Cursor cursor = db.rawQuery(selectQuery, null); 

        if (cursor.moveToFirst()) {
            do {
                addDataAgenda datos = new addDataAgenda();
                datos.setID(Integer.parseInt(cursor.getString(0)));
                datos.setID_URL(cursor.getString(1));
                datos.setURL(cursor.getString(2));
                datos.setTitulo(cursor.getString(3));
                datos.setEspacioExpeositivo(cursor.getString(4));
                datos.setEspacio(cursor.getString(5));
                datos.setTemas(cursor.getString(6));
                datos.setDescripcionL(cursor.getString(7));
                datos.setFecha(cursor.getString(8));
                datos.setFecha_Entrada(cursor.getString(10));
                datos.setFecha_Salida(cursor.getString(9));
                datos.setVotos(cursor.getString(11));
                datos.setImgThumb(cursor.getString(12));

                datosAgenda.add(datos);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return datosAgenda;
    }
	
	
	/**
	 * Agenda version of the duplicate cleanup: for each value of columna, only the highest-id row
	 * stays. Called with "id_url" after several addDatos calls for the same item, it keeps just
	 * the latest copy.
	 */
	public void deletDup(String columna){ 
       SQLiteDatabase db = this.getWritableDatabase();
       db.execSQL(
                    "delete from "+ TABLA_AGENDA +" where id not in(select max(id)from "+ TABLA_AGENDA +" group by "+ columna + ");");
       db.close();
	}	
	/**
	 * Returns the rows whose id_url matches either argument. UNION ALL keeps duplicates, so a row
	 * matching both appears twice.
	 */
	public List<addDataAgenda> selectFecha(String prima,String doi){
		 List<addDataAgenda> artFecha = new ArrayList<addDataAgenda>();
		 SQLiteDatabase db = this.getWritableDatabase();
		 String selectQuery = "select * from "+ TABLA_AGENDA +" where id_url like ? union all select * from "+ TABLA_AGENDA +" where id_url like ?;";
		    
		 Cursor cursor = db.rawQuery(selectQuery, new String[] { prima, doi });
		 while (cursor.moveToNext()) {
			 // Arguments follow the constructor's order, which ends with imagen_thumbnail and then
			 // votos, hence index 12 before index 11. Indexes 9 and 10 fill fecha_salida and
			 // fecha_entrada as in the table.
			 artFecha.add(new addDataAgenda(Integer.parseInt(cursor.getString(0)),
					 cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4),
					 cursor.getString(5), cursor.getString(6),cursor.getString(7),cursor.getString(8),
					 cursor.getString(9),cursor.getString(10),cursor.getString(12),cursor.getString(11)));
		 }
		 cursor.close();
		 db.close();
		 return artFecha;
		 
	}
	/**
	 * Returns agenda rows whose fecha_entrada falls between prima and doi, followed by rows whose
	 * fecha_salida does; BETWEEN includes both bounds. UNION ALL keeps both copies, so an item
	 * that both enters and leaves inside the range appears twice. The bounds are compared with the
	 * dates as stored, so both must use the same sortable format, such as year-month-day.
	 */
	public List<addDataAgenda> getAllSEMANA(String prima, String doi){
        List<addDataAgenda> artSemana = new ArrayList<addDataAgenda>();
        String selectQuery = "select * from "+ TABLA_AGENDA +" where fecha_entrada between ? and ? union all select * from "+ TABLA_AGENDA +" where fecha_salida between ? and ? ;";
     
        SQLiteDatabase db = this.getWritableDatabase(); 
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(prima), String.valueOf(doi),
                String.valueOf(prima), String.valueOf(doi) }); 

        if (cursor.moveToFirst()) {
            do {
            	addDataAgenda datos = new addDataAgenda();
            	datos.setID(Integer.parseInt(cursor.getString(0)));
                datos.setID_URL(cursor.getString(1));
                datos.setURL(cursor.getString(2));
                datos.setTitulo(cursor.getString(3));
                datos.setEspacioExpeositivo(cursor.getString(4));
                datos.setEspacio(cursor.getString(5));
                datos.setTemas(cursor.getString(6));
                datos.setDescripcionL(cursor.getString(7));
                datos.setFecha(cursor.getString(8));
                datos.setFecha_Entrada(cursor.getString(10));
                datos.setFecha_Salida(cursor.getString(9));
                datos.setVotos(cursor.getString(11));
                
                artSemana.add(datos);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return artSemana; 
	}
	/**
	 * Matches the whole title (no % is added), ignoring ASCII case, and builds the result from the
	 * first matching row. Like getESPACIODB, it expects a match to exist.
	 */
	public addDataAgenda getArticulo(String titulo) {
	      SQLiteDatabase db = this.getReadableDatabase();
	      String selectQuery = "SELECT * FROM "+TABLA_AGENDA+" WHERE titulo LIKE ?;"; 
	      Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(titulo) });

	     if (cursor != null){
	      cursor.moveToFirst();
	 
	     }
	  

      addDataAgenda art_solo = new addDataAgenda(Integer.parseInt(cursor.getString(0)),
	              cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4),
	              cursor.getString(5), cursor.getString(6),cursor.getString(7),cursor.getString(8),
	              cursor.getString(9),cursor.getString(10),cursor.getString(12),cursor.getString(11)

	              );
	      cursor.close();
	      db.close();
	      return art_solo;
	}
	 /**
	  * Same as getArticulo except that the title is wrapped in %, so a fragment such as "expo"
	  * finds the first item whose title contains it.
	  */
	 public addDataAgenda getArticulo2(String titulo) {
	      SQLiteDatabase db = this.getReadableDatabase();
	      String selectQuery = "SELECT * FROM "+TABLA_AGENDA+" WHERE titulo LIKE ?;"; 
	      Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + titulo + "%" });

	     if (cursor != null){
	      cursor.moveToFirst();
	 
	     }
	  

      addDataAgenda art_solo = new addDataAgenda(Integer.parseInt(cursor.getString(0)),
	              cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4),
	              cursor.getString(5), cursor.getString(6),cursor.getString(7),cursor.getString(8),
	              cursor.getString(9),cursor.getString(10),cursor.getString(12),cursor.getString(11)

	              );
	      cursor.close();
	      db.close();
	      return art_solo;
	}
	//Obtener todos los articulos por espacio expositivo
	public List<addDataAgenda> getArtEspacio(String espacio){
        SQLiteDatabase db = getReadableDatabase();
    	List<addDataAgenda> artEspacio = new ArrayList<addDataAgenda>();
 
    	// The space name is wrapped in %, so it matches anywhere in espacio_expositivo; no match
    	// gives an empty list.
    	String selectQuery = "select * from "+ TABLA_AGENDA +" where espacio_expositivo like ?";
 
    	Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + espacio + "%" });
 
    	if (cursor.moveToFirst()) {
    	    do {
    	    	addDataAgenda datos = new addDataAgenda();
    	    	datos.setID(Integer.parseInt(cursor.getString(0)));
    			datos.setID_URL(cursor.getString(1));
    			datos.setURL(cursor.getString(2));
    			datos.setTitulo(cursor.getString(3));
    			datos.setEspacioExpeositivo(cursor.getString(4));
    			datos.setEspacio(cursor.getString(5));
    			datos.setTemas(cursor.getString(6));
    			datos.setDescripcionL(cursor.getString(7));
    			datos.setFecha(cursor.getString(8));
    			datos.setFecha_Entrada(cursor.getString(10));
    			datos.setFecha_Salida(cursor.getString(9));
    			datos.setVotos(cursor.getString(11));
    			
    			artEspacio.add(datos);
    	    } while (cursor.moveToNext());
    	}
    	cursor.close();
    	db.close();
		return artEspacio;
    }
		/**
		 * Builds the pattern [tema] into the query text, so tema 3 compares temas with "[3]". LIKE
		 * treats brackets literally and there are no wildcards, so only rows whose whole temas
		 * value is exactly [3] match, not values that merely contain it.
		 */
		public List<addDataAgenda> getAllTema(int tema){
	        List<addDataAgenda> artTema = new ArrayList<addDataAgenda>();
	        String selectQuery = "SELECT * FROM " + TABLA_AGENDA + " WHERE temas LIKE \"[" + tema+ "]\";";
	        
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);
	        
			        if (cursor.moveToFirst()) {
			            do {
					        addDataAgenda datos = new addDataAgenda();
					     
					        datos.setID(Integer.parseInt(cursor.getString(0)));
					        datos.setID_URL(cursor.getString(1));
							datos.setURL(cursor.getString(2));
							datos.setTitulo(cursor.getString(3));
							datos.setEspacioExpeositivo(cursor.getString(4));
							datos.setEspacio(cursor.getString(5));
							datos.setTemas(cursor.getString(6));
							datos.setDescripcionL(cursor.getString(7));
							datos.setFecha(cursor.getString(8));
							datos.setFecha_Entrada(cursor.getString(10));
							datos.setFecha_Salida(cursor.getString(9));
							datos.setVotos(cursor.getString(11));
							datos.setImgThumb(cursor.getString(12));
							artTema.add(datos);
			            } while (cursor.moveToNext());
			        }
			        cursor.close();
			        db.close();
	        return artTema;
    	}
		
}
