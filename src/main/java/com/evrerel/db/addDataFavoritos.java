/*
 * Holds one favourite: the generated id, a text id_url and a title, matching the three columns of
 * the favoritos table.
 */
package com.evrerel.db;

public class addDataFavoritos {

	 int _id;
	 String _id_url;
	 String _titulo;
	 String _dirrecion;
	 String _imagen;
	 
	 public addDataFavoritos(){
	       
	    }
	 
	 public addDataFavoritos(int id,String id_url,String titulo){
		 	this._id = id;
	       	this._id_url = id_url;
	    	this._titulo = titulo;
	       	
	    }
	 
	 /**
	  * Leaves _id at 0, for a favourite that addFavoritos has not stored yet.
	  */
	 public addDataFavoritos(String id_url,String titulo){
	       	this._id_url = id_url;
	    	this._titulo = titulo;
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
	    //titulo
	    public String getTitulo(){
	        return this._titulo;
	    }    
	    public void setTitulo(String titulo){
	  		this._titulo = titulo;
	  	}  
	    
	    public void setID_URL(String id_url){
	  		this._id_url = id_url;
	  	}
	    
}
