package com.ibm.db2pm.bpa.framework;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BpaMainFrame$2 extends WindowAdapter
{
	/**
	 * Disposes the main frame when its window is closing.
	 */
	public void windowClosing(WindowEvent e)
	{
		frame.dispose();
	}

	BpaMainFrame$2(BpaMainFrame mainFrame)
	{
		frame = mainFrame;
	}
	
	private final BpaMainFrame frame;
}
