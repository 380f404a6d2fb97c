/*
 * Base dialog for altering a step: subclasses supply the step entity and its property panel
 * through the two abstract getters. setupAlterControls runs the inherited setup, then asks
 * theDispatcher whether the step's parent process may be altered. If it may, focus goes to the
 * flow-control field. If not, an information message may appear and the panel and OK/Apply are
 * disabled, leaving the dialog read-only.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.uwo.control.UwoDispatcher;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

public abstract class PWHUwoStepPropertyDialog extends CONFDialogUwo
{
    private static final String      COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

	/**
	 * Starts null and is used without a check, so it must be assigned before setupAlterControls
	 * runs; otherwise the resulting exception is caught and passed to the owner's handler.
	 */
	protected UwoDispatcher theDispatcher = null;

	// TabbedPane layout
	protected static final String PART_TAB_LAYOUT_BSF_KEY = "PART_TAB_LAYOUT_BSF_KEY" ;


	public PWHUwoStepPropertyDialog(PMFrame owner)
	{
		super(owner);
	}
	protected abstract GUI_Step getGuiInitEntity();
	protected abstract PanelStepProperty getPanelStepProperty();

    /**
     * Prepares the dialog to alter an already defined step.
     *
     * Calls super.setupAlterControls(). If the step cannot be altered,
     * a message is shown and the panel and the OK/Apply buttons are disabled.
     */
    @Override
    protected void setupAlterControls() {

        try {
        	GUI_Step guiInitEntity = getGuiInitEntity();
        	PanelStepProperty panelStepProperty = getPanelStepProperty();
            super.setupAlterControls();

            // The alter check is made on the parent process, not the step: this entity carries the
            // step's model ids, with the step's parent id as its object id.
            GUI_Process guiProcess = new GUI_Process();
            guiProcess.setPwhModelId(guiInitEntity.getPwhModelId());
            guiProcess.setChildModelId(guiInitEntity.getChildModelId());
            guiProcess.setObjectId(guiInitEntity.getParentId());
            if (theDispatcher.isPossibleAlter(guiProcess)) {
                panelStepProperty.fieldFlowControl.requestFocus();
            } else {
                String objectType = guiInitEntity.getObjectType();
                MessageBox infoDlg = new MessageBox(theOwner, getMsgBundle(), MessageBox.PWH);
                // Only these two object types get a message; any other type still disables the
                // controls, silently.
                if (objectType.equals("CONF_S_E")) {
                    infoDlg.showMessageBox(1204, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
                } else if (objectType.equals("CONF_S_E_RO")) {
                    infoDlg.showMessageBox(8006, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
                }
                repaint();
                validate();
                panelStepProperty.setEnabled(false);
                panelButton.buttonOk.setEnabled(false);
                panelButton.buttonApply.setEnabled(false);
            }
        } catch (Exception e) {
            // Any failure, including one from the subclass getters, is wrapped and handed to the
            // owner frame instead of propagating.
            theOwner.handleExceptionPublic(new PMInternalException(e));
        }
    }
    /**
     * Invoked when the 'Help' button is pressed.
     * Displays the help content.
     */
    @Override
    protected void buttonHelpPressed()
    {
        HelpFrame.getInstance().displayHelpFromModal(this, getPanelStepProperty().getHelpId());
    }
}
