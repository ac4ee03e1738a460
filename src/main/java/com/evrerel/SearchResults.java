/*
 * Holds one search result: a title, a date, a description and an image number, each with a getter
 * and a setter. The strings start empty and the number starts at zero.
 */
package com.evrerel;

public class SearchResults {
	private String titulo = "";
	private String Fecha = "";
	private String Desc = "";
	private int imageNumber = 0;

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setFecha(String fecha) {
		Fecha = fecha;
	}

	public String getFecha() {
		return Fecha;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	public String getDesc() {
		return Desc;
	}

	public void setImageNumber(int imageNumber) {
		this.imageNumber = imageNumber;
}	
	public int getImageNumber() {
		return imageNumber;
	}
}
