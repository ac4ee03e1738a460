/*
 * Contract for objects that paint themselves onto a PaintScreen and report their size.
 */
package com.evrerel.gui;

public interface ScreenObj {
	public void paint(PaintScreen paintScreen);
	public float getHeight();
	public float getWidth();
}
