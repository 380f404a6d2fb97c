package com.ibm.db2pm.bpa.framework;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BpaMainFrame$6 extends MouseAdapter
{
	/**
	 * Row -1 means the press missed every row, and then nothing happens. A double click takes
	 * precedence over the right-button check. The right button requires modifiers of exactly 4.
	 */
	public void mousePressed(MouseEvent e)
	{
		int numberClicked = frame.tree.getRowForLocation(e.getX(), e.getY());
		frame.breakpoint();
		if (numberClicked != -1)
			if (e.getClickCount() == 2)
			{
				frame.onTreeNodeDoubleClicked(numberClicked, frame.tree.getPathForLocation(e.getX(), e.getY()));
			} else
			if (e.getModifiers() == 4)
			{
				// right mouse button only
				frame.onTreeNodePopupMenue(numberClicked, frame.tree.getPathForLocation(e.getX(), e.getY()), e);
			}
	}

	BpaMainFrame$6(BpaMainFrame mainFrame)
	{
		frame = mainFrame;
	}
	
	private final BpaMainFrame frame;
}
