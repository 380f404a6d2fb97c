package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

/**
 * Panel for the configuration of the statistics command
 */
public class PanelStatisticsCommandProperty extends PanelCommandProperty {


	/** Constructor.
	  *
	  * @param owner Parent frame of this panel.
	  * @param callingDialog The dialog that contains this panel.
	  */

	public PanelStatisticsCommandProperty(PMFrame owner,
			PWHDialog callingDialog) {

		// No identifier set registry is passed for this command.
		super(owner, callingDialog, null);

	}
	
	/* (non Java-doc)
	  * @see javax.swing.JComponent#setEnabled(boolean)
	  */
	@Override
	public void setEnabled(boolean p_enabled) {
		super.setEnabled(p_enabled);
	}

	@Override
	public boolean verifyUserInput() {
		// The panel contents are copied to the entity and true is always returned; nothing is
		// checked.
		assignToGUI(theGuiEntity);
		return true;
	}	
}
