package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

/**
 * A GUI class providing a panel showing command properties
 * for the ACCOUNTING SAVE command of PM Wharehouse Reporting.
 */
public class PanelAccountingSaveCommandProperty extends PanelCommandProperty
{
	/*
	 * Constructor
	 */
	public PanelAccountingSaveCommandProperty(PMFrame owner, PWHDialog dialogWindow)
	{
		// No identifier set registry is passed, since this command has no filter panel.
		super(owner, dialogWindow, null);
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		return;
	}

	public boolean verifyUserInput()
	{
		//Transfer data from GUI to data model
		assignToGUI(theGuiEntity);

		// There is nothing to check, so this returns true once the panel state is written.
		return true;
	}
}
