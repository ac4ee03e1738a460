/*
 * Holds one espacio row: the generated id, an integer id_url, title, coordinates, address and
 * thumbnail, filled by DatabaseHendler from cursor indexes 0 to 5.
 */
package com.evrerel.db;

public class addDataESPACIO {
	 int _id;
	 /**
	  * An int because the espacio table declares id_url INTEGER and its readers use getInt.
	  */
	 int _id_url;
	 String _titulo;
	 String _coordinada;
	 String _dirrecion;
	 String _imagen_thumbnail;
	 
	 public addDataESPACIO(){
	       
	    }
	 public addDataESPACIO(int id,int id_url,String titulo,String coordinada,String dirrecion,String imagen_thumbnail){
		 	this._id = id;
	       	this._id_url = id_url;
	    	this._titulo = titulo;
	    	this._coordinada = coordinada;
	    	this._dirrecion= dirrecion;
	    	this._imagen_thumbnail = imagen_thumbnail;
	       	
	    }
	 
	 /**
	  * Leaves _id at 0; addEspacios writes only the other five fields, so this form fits an
	  * espacio that has not been stored yet.
	  */
	 public addDataESPACIO(int id_url,String titulo,String coordinada,String dirrecion,String imagen_thumbnail){
	       	this._id_url = id_url;
	    	this._titulo = titulo;
	    	this._coordinada=coordinada;
	    	this._dirrecion = dirrecion;
	    	this._imagen_thumbnail = imagen_thumbnail;
	    }
	 // getting ID
	    public int getID(){
	        return this._id;
	    }
	 
	    // setting id
	    public void setID(int id){
	        this._id = id;
	    }
	 
	    public int getID_URL(){
	        return this._id_url;
	    }
	    //titulo
	    public String getTitulo(){
	        return this._titulo;
	    }    
	    public void setTitulo(String titulo){
	  		this._titulo = titulo;
	  	}  
	    public String getCoordinada(){
	        return this._coordinada;
	    }
	    public void setCoordinada(String coordinada){
	    	this._coordinada = coordinada;
	    }
	    /**
	     * The getter and setter use the spelling Direccion, while the field and column use
	     * dirrecion; both refer to the same value.
	     */
	    public String getDireccion(){
	        return this._dirrecion;
	    }
	    public void setDireccion(String dirrecion){
	       this._dirrecion = dirrecion;
	    }
	    
	    public void setID_URL(int id_url){
	  		this._id_url = id_url;
	  	}
	    
	  //Imagen     
	    public String getImgThumb(){
	        return this._imagen_thumbnail;
	    }
	    public void setImgThumb(String img_thumb){
	        this._imagen_thumbnail = img_thumb;
	    }
}
