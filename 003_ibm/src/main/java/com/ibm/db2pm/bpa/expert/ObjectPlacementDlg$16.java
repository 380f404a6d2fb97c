package com.ibm.db2pm.bpa.expert;

import java.io.File;

class ObjectPlacementDlg$16 extends File
{
	/**
	 * Returns only the last name element, so Swing lists and combo boxes display the file without
	 * its directory.
	 */
	public String toString()
	{
		return getName();
	}


	ObjectPlacementDlg$16(ObjectPlacementDlg dlg, String s)
	{
		super(s);
		dialog = dlg;
	}
	
	private final ObjectPlacementDlg dialog;
}
