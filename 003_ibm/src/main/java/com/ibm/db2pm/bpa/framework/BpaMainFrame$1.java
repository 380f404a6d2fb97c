package com.ibm.db2pm.bpa.framework;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;

class BpaMainFrame$1 extends InternalFrameAdapter
{

	BpaMainFrame$1(BpaMainFrame mainFrame, JInternalFrame jinternalframe)
	{
		frame = mainFrame;
		internalFrame = jinternalframe;
	}
	
	/**
	 * Removes the internal frame given to the constructor from the main frame's
	 * desktopForDataviews.
	 */
	public void frameClosed()
	{
		frame.desktopForDataviews.remove(internalFrame);
	}
	
	private final BpaMainFrame frame;
	private final JInternalFrame internalFrame;
}
