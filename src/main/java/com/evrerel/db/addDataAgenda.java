/*
 * Holds one agenda row as plain fields with getters and setters; DatabaseHendler fills it from a
 * cursor and reads it back when inserting. The two constructors take nearly the same values in
 * nearly the same order but differ at the end. The full one ends with imagen_thumbnail then votos,
 * and the other with votos then imagen_thumbnail, so mixing them up puts the image path into the
 * vote field. Both take fecha_salida before fecha_entrada, matching the table's column order.
 */
package com.evrerel.db;

public class addDataAgenda {

    /**
     * Matches the id that SQLite generates; it stays 0 when the object is built with the
     * constructor that takes no id.
     */
    int _id;
    /**
     * Text here, as in the agenda table, unlike the int id_url in addDataESPACIO.
     */
    String _id_url;
    String _url;
    String _titulo;
    String _espacio_expositivo;
    String _espacio;
    String _temas;
    String _descripcion_larga;
    String _fecha;
    String _fecha_entrada;
    String _fecha_salida;
    String _imagen_thumbnail;
    String _votos;
    
    public addDataAgenda(){
        
    }
    /**
     * Builds a row read back from the database, including its generated id; callers pass cursor
     * index 12 for imagen_thumbnail and index 11 for votos.
     */
    public addDataAgenda(int id,String id_url,String url,String titulo, String espacio_expositivo,String espacio,String temas,String descrpcion_larga,String fecha,String fecha_salida, String fecha_entrada,String imagen_thumbnail,String votos){
    	this._id = id;
    	this._id_url = id_url;
    	this._url = url;
    	this._titulo = titulo;
    	this._espacio_expositivo = espacio_expositivo;
    	this._espacio = espacio;
    	this._temas = temas;
        this._descripcion_larga = descrpcion_larga;
        this._fecha = fecha;
        this._fecha_entrada = fecha_entrada;
        this._fecha_salida = fecha_salida;
        this._imagen_thumbnail = imagen_thumbnail;
        this._votos = votos;
    }
    // constructor
    public addDataAgenda(String id_url,String url,String titulo, String espacio_expositivo,String espacio,String temas,String descripcion_larga,String fecha,String fecha_salida, String fecha_entrada,String votos, String imagen_thumbnail){
    	// Sets every field except _id, which stays 0. addDatos never writes the id, so this form
    	// suits items not yet inserted; its last two parameters are votos and then
    	// imagen_thumbnail.
    	this._id_url = id_url;
    	this._url = url;
    	this._titulo = titulo;
    	this._espacio_expositivo= espacio_expositivo;
    	this._espacio = espacio;
    	this._temas = temas;
        this._descripcion_larga = descripcion_larga;
        this._fecha = fecha;
        this._fecha_entrada = fecha_entrada;
        this._fecha_salida = fecha_salida;
        this._imagen_thumbnail = imagen_thumbnail;
        this._votos = votos;
    }
 
    // getting ID
    public int getID(){
        return this._id;
    }
 
    // setting id
    public void setID(int id){
        this._id = id;
    }
 
    public String getID_URL(){
        return this._id_url;
    }
    // setting url
  	public void setURL(String url){
  		this._url = url;
  	}
  	// getting url
   	public String getURL(){
       return this._url;
   	}     
    
    
    public void setID_URL(String id_url){
  		this._id_url = id_url;
  	}
    //titulo
    public String getTitulo(){
        return this._titulo;
    }    
    public void setTitulo(String titulo){
  		this._titulo = titulo;
  	}
    //Espacio expositivo     
    public String getEspacioExpeositivo(){
        return this._espacio_expositivo;
    }
    public void setEspacioExpeositivo(String espacio_expositivo){
    	this._espacio_expositivo = espacio_expositivo;
    }
    //Espacios
    public String getEspacio(){
        return this._espacio;
    }
    public void setEspacio(String espacio){
       this._espacio = espacio;
    }
    //Descripcion Larga     
    public String getDescripcionL(){
        return this._descripcion_larga;
    }
    public void setDescripcionL(String descripcionL){
        this._descripcion_larga = descripcionL;
    }
    //Temas     
    public String getTemas(){
        return this._temas;
    }    
    public void setTemas(String temas){
        this._temas = temas;
    }
    //fecha     
    public String getFecha(){
        return this._fecha;
    }
    public void setFecha(String fecha){
        this._fecha = fecha;
    }
    //fecha de entrada    
    public String getFecha_Entrada(){
        // Entry and exit dates are kept as the raw stored strings; getAllSEMANA compares them as
        // text against its bounds.
        return this._fecha_entrada;
    } 
    public void setFecha_Entrada(String fecha_entrada){
        this._fecha_entrada = fecha_entrada;
    }
    //fecha de salida     
    public String getFecha_Salida(){
        return this._fecha_salida;
    }
    public void setFecha_Salida(String fecha_salida){
        this._fecha_salida = fecha_salida;
    }
    //Imagen     
    public String getImgThumb(){
        return this._imagen_thumbnail;
    }
    public void setImgThumb(String img_thumb){
        this._imagen_thumbnail = img_thumb;
    }
    //votos
    public String getVotos(){
        return this._votos;
    }
    
    public void setVotos(String votos){
        this._votos = votos;
    }
}
