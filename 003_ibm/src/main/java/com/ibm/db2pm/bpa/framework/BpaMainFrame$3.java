package com.ibm.db2pm.bpa.framework;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BpaMainFrame$3 extends MouseAdapter
{

	BpaMainFrame$3(BpaMainFrame mainFrame)
	{
		frame = mainFrame;
	}
	
	/**
	 * Uses equality rather than a bit test, so a right press with Shift or Ctrl held is ignored.
	 */
	public void mousePressed(MouseEvent e)
	{
		// 4: right mouse button only
		if (e.getModifiers() == 4)
			frame.onDataviewPopupMenue(e.getX(), e.getY(), e);
	}

	private final BpaMainFrame frame;
}
