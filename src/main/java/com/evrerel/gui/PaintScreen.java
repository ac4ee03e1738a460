package com.evrerel.gui;

/**
 * The surface a ScreenObj paints itself on.
 */
public class PaintScreen {
}
