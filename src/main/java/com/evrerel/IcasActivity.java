/*
 * Runs the splash screen: it checks push-messaging setup, registers the device with GCM or sends
 * its details to the app's server, starts the buscaEspacioSB service, and reloads the local
 * database from JSON feeds. onCreate registers a broadcast receiver and fills the static device
 * fields before a background task may read them; onDestroy cancels that task and unregisters the
 * receiver. LoadDB downloads the agenda, venue and topic feeds off the UI thread into the shared
 * items fields. It then rebuilds the tables on the UI thread and, after about two seconds, opens
 * the main screen and finishes this activity.
 */
package com.evrerel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.evrerel.background.buscaEspacioSB;
import com.evrerel.db.DatabaseHendler;
import com.evrerel.db.addDataAgenda;
import com.evrerel.db.addDataESPACIO;
import com.evrerel.notification.CommonUtilities;
import com.evrerel.notification.ServerUtilities;
import com.evrerel.notification.WakeLocker;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IcasActivity extends Activity{
	
	/**
	 * Device details passed to ServerUtilities.register. Because they are static, they hold the
	 * values last written by any instance, and onCreate sets them before starting the task that
	 * reads them.
	 */
	public static String device_name;
	public static String device_version;
	public static String device_model;
	public static String device_languege;
	public static String device_localization;
	
	TextView id_register,checkregister;
	/**
	 * Holds the server-registration task while it runs. onPostExecute sets it back to null, so
	 * onDestroy only cancels a task that has not yet finished.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	TextView lblMessage;
	
	/*Descarga*/
	private ProgressDialog pDialog;
	 
	 /**
	  * Each of these feeds is fetched once per LoadDB run, one after another, in the order agenda,
	  * venues, topics.
	  */
	 private static String url_agenda = "http://api.agenda.example/mobile/entradas/agenda";
	 private static String url_espacios = "http://api.agenda.example/mobile/espacios/";
	 private static String url_temas = "http://api.agenda.example/mobile/temas/";
	 /**
	  * JSON keys read from the feed objects. TAG_ID and TAG_ID_URL are both "id", so entries and
	  * venues use the same key for their identifier.
	  */
	 private static final String TAG_ITEMS = "items";
	  private static final String TAG_ID = "id";
	  private static final String TAG_ID_URL = "id";
	  private static final String TAG_TITULO = "titulo";
	  private static final String TAG_ESPACIO = "espacios";
	  private static final String TAG_ESPACIO_ESPOSITIVOS = "espacios_expositores";
	  private static final String TAG_FECHA = "fecha";
	  private static final String TAG_FECHA_ENTRADA = "fecha_entrada";
	  private static final String TAG_FECHA_SALIDA = "fecha_salida";
	  private static final String TAG_Votos = "votos";
	  private static final String TAG_TEMAS = "temas";
	  private static final String TAG_IMAGE_THUMBNAIL = "imagen_thumbnail_iphoneRetina";
	
	  /**
	   * Keys for venue objects, declared public unlike the keys above.
	   */
	  public static final String TAG_COORDINADA = "coordenadas";
	  public static final String TAG_DIRECION = "direccion";
	  public static final String TAG_ESPACIO_FALS = "es_expositor";
	    
	    
	    /**
	     * Written by LoadDB.doInBackground on a worker thread and read in onPostExecute on the UI
	     * thread. A null value means that feed was never parsed.
	     */
	    JSONArray items = null;
	    JSONArray items_espacios = null;
	    JSONArray items_temas = null;
	
	@Override
    public void onCreate(Bundle ICAS) {
    	super.onCreate(ICAS);
        setContentView(R.layout.splash);
        
        // Make sure the device has the proper dependencies.
        GCMRegistrar.checkDevice(this);
 
        // Make sure the manifest was properly set.
        GCMRegistrar.checkManifest(this);
 
        // Registered first so that onDestroy can pair it with unregisterReceiver. Broadcasts sent
        // with DISPLAY_MESSAGE_ACTION reach mHandleMessageReceiver while this activity exists.
        registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
 
        // Get GCM registration id
        final String regId = GCMRegistrar.getRegistrationId(this);
        
        // Set before the registration branch because the background task reads these statics.
        // Language and localization are fixed values rather than read from the device, and
        // device_model holds the manufacturer.
        device_name = "Android";
        device_version = Build.VERSION.RELEASE;
		device_model = Build.MANUFACTURER;
		device_languege = "es";
		device_localization = "ES";
 
        // Check if regid already presents
        if (regId.equals("")) {
            // Registration is not present, register now with GCM           
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        } 
        else 
        { 
        	
            // Device is already registered on GCM
            if (GCMRegistrar.isRegisteredOnServer(this)) {
                // Skips registration.
                
            } 
            else 
            {
                // Try to register again, but not in the UI thread.
                final Context context = this;
                // Runs only when GCM has already issued an id that the server does not yet have.
                // The network calls run in doInBackground because Android does not allow them on
                // the UI thread.
                mRegisterTask = new AsyncTask<Void, Void, Void>() {
 
                    @Override
                    protected Void doInBackground(Void... params) {
                        // Register on our server
                        ServerUtilities.register(context, device_name, device_version, device_model, device_languege, device_localization,regId);
                        // Runs on the same worker thread, after ServerUtilities.register has
                        // returned.
                        insertardatos();
                       
                        return null;
                    }
 
                    @Override
                    protected void onPostExecute(Void result) {
                        mRegisterTask = null;
                     
                   }
 
                };
                // The null arguments fill the Void varargs, and doInBackground never reads them.
                mRegisterTask.execute(null, null, null);
            }
        
        }
        
        //inicia el servicio que busca el espacio
        /* Construimos el Intent para llamar a buscaEspacioSB */
	    Intent servicio = new Intent(this, buscaEspacioSB.class);
	 
	    /* Iniciamos el servicio mediante startService */
	    startService(servicio);
	    
	    // Lets the user open the main screen before LoadDB finishes. The two-second timer in
	    // onPostExecute still starts a screen of its own afterwards.
	    TextView btsplash = (TextView) findViewById(R.id.btsplash);
	    btsplash.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 //Abro la pantalla principal
                Intent portada2 = new Intent(IcasActivity.this, Portada.class);
                startActivity(portada2);
				
			}
		});
	    
	    // Started on every onCreate, so each launch, or each recreation such as a rotation,
	    // downloads the feeds and rebuilds the tables again.
	    new LoadDB().execute();
	    
    }
    
    /**
     * Reads the GCM registration id, builds an HTTP client and a POST for the device endpoint, and
     * logs the Android release and manufacturer under the tag "Datos movil".
     */
    public  void insertardatos()
    {
    	String url = "http://api.agenda.example/mobile/device/android/";

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		
		String deviceId = GCMRegistrar.getRegistrationId(this);
		
		// These locals hide the static fields of the same names. They read the same Build values,
		// so the log matches what was registered.
		String device_version = Build.VERSION.RELEASE;
		String device_model = Build.MANUFACTURER;
		     
			Log.d("Datos movil", "Version :->"+device_version+"\n Modelo "+device_model);
		}
    
    
    
    
    @Override
    protected void onDestroy() {
        // cancel(true) also interrupts the worker thread if doInBackground is still running.
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        // unregisterReceiver throws if the receiver is not registered. The catch logs the error so
        // that super.onDestroy still runs.
        try {
            unregisterReceiver(mHandleMessageReceiver);
            GCMRegistrar.onDestroy(this);
            
            
        } catch (Exception e) {
            Log.e("UnRegister Receiver Error", "> " + e.getMessage());
        }
        super.onDestroy();
    }
    
        /** Background Async Task to get infor from url */
        class LoadDB extends AsyncTask<String, String, String> {
     
            /**
             * Before starting background thread Show Progress Dialog
             * */
            @Override
            protected  void onPreExecute() {
                super.onPreExecute();
                // Not cancelable, so the user cannot dismiss the dialog. It stays on screen until
                // onPostExecute dismisses it.
                pDialog = new ProgressDialog(IcasActivity.this);
                pDialog.setMessage("Cargando datos ...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            }
     
            /**
             * getting by making HTTP request
             * */
            protected String doInBackground(String... args) {
                // getting JSON string from URL
            	/*Recogemos con la synchrony task el valor de los archivos */
                JSONParser jParser = new JSONParser();
                // Each download blocks the worker thread until it returns, so the total wait is
                // the sum of the three.
                JSONObject json = jParser.getJSONFromUrl(url_agenda);
                JSONObject json_espacio = jParser.getJSONFromUrl(url_espacios);
                JSONObject json_temas = jParser.getJSONFromUrl(url_temas);
 
                // If one getJSONArray throws, or a download gave no reply (null), the arrays after it
                // are not assigned and keep their previous values, which start as null.
                try {
                	/*Primero agregamos a los array list que tenemos arriba los items de cada archivo*/
                    items = json.getJSONArray(TAG_ITEMS);
                    items_espacios = json_espacio.getJSONArray(TAG_ITEMS);
                    items_temas = json_temas.getJSONArray(TAG_ITEMS);
                   
                } 
                catch (Exception e) 
                {
                    e.printStackTrace();
                }
     
                // The result is unused, so onPostExecute always receives null.
                return null;
            }
     
            /**
             * After completing background task Dismiss the progress dialog
             * **/
            protected void onPostExecute(String file_url) {
                // dismiss the dialog once done
                pDialog.dismiss();
                 // onPostExecute already runs on the UI thread, so runOnUiThread runs the Runnable
                 // at once, before the timer thread below is created.
                 runOnUiThread(new Runnable() {
                    public void run() {
                    	 // Without the entries or the venues the stored rows are kept as they are.
                    	 if (items == null || items_espacios == null) {
                    		 return;
                    	 }
                    	 /**
                         * Creando el objeto database para luego insertar dentro del mismo  los datos
                         * de los archivos, seguidamente realizamos un bucle que lea la cantidad de arrays
                         * que existan dentro del array principal. 
                         * */
                  
                    	 DatabaseHendler db = new DatabaseHendler(getApplicationContext());
                    	 // The tables are emptied only after the null check, so a failed download
                    	 // keeps the old rows. A JSONException partway through the loops leaves
                    	 // only the rows inserted before it.
                    	 db.vaciartablas();
                    	
                    	   try 
                     {
                          
                      // Every entry must have all ten keys. getString throws JSONException for a
                      // missing key, which ends both loops.
                      for(int i = 0; i < items.length(); i++) 
                       {
                           JSONObject c = items.getJSONObject(i);
                    
                           String id = c.getString(TAG_ID);
                           String titulo = c.getString(TAG_TITULO);
                           String espacio = c.getString(TAG_ESPACIO);
                           String espacio_espo = c.getString(TAG_ESPACIO_ESPOSITIVOS);
                           String fecha = c.getString(TAG_FECHA);
                           String fecha_entrada = c.getString(TAG_FECHA_ENTRADA);
                           String fecha_salida = c.getString(TAG_FECHA_SALIDA);
                           String votos =c.getString(TAG_Votos);
                           String temas  = c.getString(TAG_TEMAS);
                           String img_thumb=c.getString(TAG_IMAGE_THUMBNAIL);
                           
                           
                           // Keeps the text before the first space: for example, "A B" becomes
                           // "A". A value with no space is kept whole, and an empty value gives
                           // one empty element, so index 0 always exists.
                           String [] fecha_solo = fecha.split(" ");
                        	 
                           // Strips every double quote from the title, so a title such as say "hi"
                           // is stored as say hi.
                           String apostrof = titulo.replace("\"", "");
                          
                           // The second and seventh fields are stored as null. Note that
                           // fecha_salida is passed before fecha_entrada.
                           db.addDatos(new addDataAgenda(id,null,apostrof,espacio_espo,espacio,temas,null,fecha_solo[0],fecha_salida,fecha_entrada,votos,img_thumb));
                          
                       }
                      
                    // Runs only if every agenda entry was inserted, because a JSONException in the
                    // first loop skips this one.
                    for(int i = 0; i < items_espacios.length(); i++) 
                    {
                    	JSONObject c = items_espacios.getJSONObject(i);
                    	
                    	String id_url =c.getString(TAG_ID_URL);
                    	String titulo =c.getString(TAG_TITULO);
                    	String img_thumb=c.getString(TAG_IMAGE_THUMBNAIL);
                    	String coordenadas =c.getString(TAG_COORDINADA);
                        String direcion =c.getString(TAG_DIRECION);
                        
                        
                        
                        // Venue ids must be decimal integer strings; for example, "12" becomes 12.
                        int id_url_int = Integer.valueOf(id_url);
                    	
                    	db.addEspacios(new addDataESPACIO(id_url_int,titulo, coordenadas,direcion, img_thumb));
                    }
                   
                   } 
                      catch (JSONException e) 
                     {
                      
                       e.printStackTrace();
                    }
   
            	
                	 //borramos los datos que sean repetidos de la tabal
                     db.deletDup("id_url");
                     db.deletDupESPACIO("id_url");
                     db.deleteICAS("ICAS");
                    }
                 });
            	 	
            	
                 // Counts 20 sleeps of 100 ms, for 2000 ms in total, then starts the main screen
                 // through its action string.
                 Thread logoTimer = new Thread() 
                 {
             		
             		public void run() 
             		{
             			try 
             			{
             				int logoTimer = 0;
             				while (logoTimer < 2000) 
             				{
             					sleep(100);
             					logoTimer = logoTimer + 100;
             				}
             				
             				startActivity(new Intent("com.innopro.crea.Portada"));} 
             			catch (InterruptedException e) 
             			{
             				e.printStackTrace();
             			} finally 
             			{
             				// Placed in finally so that the splash activity closes even if the
             				// sleep is interrupted and the main screen is never started.
             				finish();
             			} 
             		}
             	};
             	logoTimer.start();
             	
            }
     
        }
        
        /**
         * Receiving push messages
         * */
        private final BroadcastReceiver mHandleMessageReceiver =
                new BroadcastReceiver() {
            // Handles the DISPLAY_MESSAGE_ACTION broadcast registered in onCreate.
            @Override
            public void onReceive(Context context, Intent intent) {
                // The message extra is read, then WakeLocker.acquire and WakeLocker.release are
                // called one right after the other.
                intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
                // Waking up mobile if it is sleeping
                WakeLocker.acquire(getApplicationContext());
                 
                // Releasing wake lock
                WakeLocker.release();
            }
        };
     
}
