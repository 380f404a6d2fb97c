package com.ibm.db2pm.services.gui.misc;

import java.awt.Container;
import java.awt.Graphics;

/**
 * A Container whose 'printAll' method paints the container itself
 * before printing its components.
 */
public class ContainerPane extends Container {
	/**
	 * Prints this container. 
	 *
	 * @param graphics the graphics
	 */
	public void printAll(Graphics graphics) {
		// The container's own surface is painted first so its components are printed on top of it.
		paint(graphics);
		printComponents(graphics);
	}
}
