package com.ibm.db2pm.bpa.framework;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Its closing handler does nothing, unlike BpaMainFrame$2, which disposes the frame.
 */
class BpaMainFrame$8 extends WindowAdapter
{
	public void windowClosing(WindowEvent e)
	{
		// closing is intentionally ignored
	}

	BpaMainFrame$8(BpaMainFrame mainFrame)
	{
		frame = mainFrame;
	}
	
	private final BpaMainFrame frame;
}
