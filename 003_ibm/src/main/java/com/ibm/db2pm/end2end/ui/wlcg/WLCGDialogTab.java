/*
 * Abstract base for the tabs of a dialog, each of which is a message panel whose message area gets
 * a focus border. Subclasses report their tab id and, for a given dialog mode, the page-level and
 * field-level help ids.
 */
package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.misc.AbstractMessagePanel;
import com.ibm.db2pm.services.swing.misc.MessageType;

public abstract class WLCGDialogTab extends AbstractMessagePanel {

	public WLCGDialogTab() {
		super();
        AccessibilityHelper.addFocusBorderFocusAdapter( getMessageArea() );
	}
    
	public void setTabMessage(MessageType type, String messageId) {
		// messageId is a key that is resolved through NLSMgr before it is shown.
		setMessage(type, NLSMgr.get().getString(messageId));
	}

	public void clearTabMessage() {
		clearMessage();
	}
	
	public abstract WLCGDialogModel.TAB_ID getTabId();
	
	public abstract String getHelpId(WLCGDialogModel.DialogMode dialogMode);

	public abstract String getFieldHelpId(WLCGDialogModel.DialogMode dialogMode);

}
