package com.ibm.db2pm.bpa.expert;

import javax.swing.table.TableColumn;

class ObjectPlacementDlg$7 extends TableColumn
{
	/**
	 * A header value must be set first. It starts as null, which would make this call throw.
	 */
	public String toString()
	{
		return getHeaderValue().toString();
	}


	ObjectPlacementDlg$7(ObjectPlacementDlg dlg)
	{
		dialog = dlg;
	}
	
	private final ObjectPlacementDlg dialog;
}
