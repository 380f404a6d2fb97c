package com.ibm.db2pm.services.gui.lowlevel;

import com.ibm.db2pm.services.model.CONST;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * This abstract class defines those features every ControlObject has to contain. 
 */
public abstract class ControlObject extends Canvas implements CONST {
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2000";

/**
 * ControlObject constructor
 */
public ControlObject() {
	// enable the basic AWT event types (component through adjustment events) for this component
	enableEvents(511L);
}
/**
 * Returns the height this control needs to be rendered
 * @return int
 * @param g java.awt.Graphics
 */
public abstract int getNeccessaryHeight(Graphics g);
/**
 * Returns the width this control needs to be rendered
 * @return int
 * @param g java.awt.Graphics
 */
public abstract int getNeccessaryWidth(Graphics g);
/**
 * Process any KEY events which are occuring on this Control object
 * @param e KeyEvent
 */
public void processKeyEvent(KeyEvent e) {
	
	// pass on to AWT...
	super.processKeyEvent(e);
	
}
/**
 * Process any MOUSE events which are occuring on this Control object
 * @param e MouseEvent
 */
public void processMouseEvent(MouseEvent e) {
	
	// pass on to AWT...
	super.processMouseEvent(e);
}
/**
 * Return a string representation of this ControlObject
 * @return java.lang.String
 */
public abstract String toString();
/**
 * Redefined here to avoid flickering
 */
public void update(Graphics g) {
	
	// Avoid flicker...
	Color c = g.getColor();
	// The whole area is filled with the background color first. The caller's color is saved and
	// restored so paint() starts with the color it was given, not the background.
	g.setColor(getBackground());
	g.fillRect(0, 0, getSize().width, getSize().height);
	g.setColor(c);
	paint(g);
}
}
