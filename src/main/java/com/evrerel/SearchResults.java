package com.evrerel;

/**
 * Fields start as empty strings and 0, so the getters return null only if a setter was given null.
 */
public class SearchResults {
	private String titulo = "";
	private String Fecha = "";
	private String Desc = "";
	private int imageNumber = 0;

	public void setTitulo(String result) {
		titulo = result;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setFecha(String page) {
		Fecha = page;
	}

	public String getFecha() {
		return Fecha;
	}

	public void setDesc(String summary) {
		Desc = summary;
	}

	public String getDesc() {
		return Desc;
	}

	public void setImageNumber(int page) {
		imageNumber = page;
}	
	public int getImageNumber() {
		return imageNumber;
	}
}
