package com.ibm.db2pm.bpa.framework;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.tree.TreePath;

class BpaMainFrame$7 extends KeyAdapter
{
	public void keyPressed(KeyEvent e)
	{
		// react on Enter (10) and Delete (127) only
		if (e.getKeyCode() != 10 && e.getKeyCode() != 127)
			return;
		// Both keys need a selection path and at least one selected row, or the key is ignored.
		// Only the first selected row is passed on: Enter to onTreeNodeDoubleClicked, Delete to
		// onTreeNodeDelete.
		TreePath actPath = frame.tree.getSelectionPath();
		int selected[] = frame.tree.getSelectionRows();
		if (e.getKeyCode() == 10)
		{
			if (selected != null && selected.length > 0 && actPath != null)
				frame.onTreeNodeDoubleClicked(selected[0], actPath);
		} else
		if (e.getKeyCode() == 127 && selected != null && selected.length > 0 && actPath != null)
			frame.onTreeNodeDelete(selected[0], actPath);
	}

	BpaMainFrame$7(BpaMainFrame mainFrame)
	{
		frame = mainFrame;
	}
	
	private final BpaMainFrame frame;
}
