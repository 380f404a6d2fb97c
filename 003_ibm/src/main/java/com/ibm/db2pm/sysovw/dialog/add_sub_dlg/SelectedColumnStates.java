package com.ibm.db2pm.sysovw.dialog.add_sub_dlg;

/**
 * The three values for the selection column of MonInstTableModel.
 */
public enum SelectedColumnStates {
	
	/**
	 *  Marks a monitored instance (Row) which has already been configured so it can't be configured again.<br> 
	 *  Rows with this state will appear checked and their checkbox will appear disabled.
	 */
	ALREADY_CONFIGURED,
	/**
	 *  Marks a checked monitored instance (Row).
	 */
	SELECTED,
	/**
	 *  Marks a unchecked monitored instance (Row).
	 */
	NOT_SELECTED;
}
