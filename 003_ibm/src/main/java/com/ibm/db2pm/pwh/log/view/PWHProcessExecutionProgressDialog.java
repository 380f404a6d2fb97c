/*
 * Shows the live execution progress of one logged process in a dialog whose only content is a
 * PanelProcessExecutionProgress. The constructor builds the panel through initialize. showDialog
 * reads the model id, child model id, object path and database key from a GUI_ProcessLog. It looks
 * up that model's dispatcher through the owner window, hands the resulting progress dispatcher to
 * the panel, starts it and then opens the dialog. dispose stops the dispatcher and saves the panel
 * settings before the window is released, so showDialog and dispose both rely on panelProgress
 * having been created in the constructor.
 */
package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.log.control.GUI_ProcessLog;
import com.ibm.db2pm.pwh.log.control.ProcessExecutionProgressDispatcher;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import org.xml.sax.SAXException;

/**
 * A dialog showing the execution progress of a process.
 */
public class PWHProcessExecutionProgressDialog extends LOGDialog
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Contoso\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Contoso 1985, 2009.\n";
	
	/** panel */
	private PanelProcessExecutionProgress panelProgress = null;	

	/**
	 * 
	 * @param owner PMFrame
	 * @throws PMInternalException
	 * @throws SAXException
	 */
    public PWHProcessExecutionProgressDialog(PMFrame owner)
        throws PMInternalException, SAXException
    {
        // The superclass must be set up first, because initialize adds components to
        // panelUserDefined and panelButton and passes theOwner to the panel.
        super(owner);
        this.initialize();
        // The minimum-size restriction is switched on only after initialize has laid out all
        // components.
        this.restrictToMinimumSize = true;
    }

    /**
     * display help from button
     */
    @Override
    protected void buttonHelpPressed()
    {
        HelpFrame.getInstance().displayHelpFromModal(this,
            LOG_HELP_CONST.PWH_LOG_STEP_EXECUTION);
    }

    @Override
    public void dispose()
    {
        // The dispatcher is stopped before the superclass releases the window, so the panel no
        // longer receives updates once the dialog is closed.
        this.panelProgress.stopDispatcher();
        this.panelProgress.makeSettingsPermanent();

        super.dispose();
    }

    /**
     * builds the dialog components
     * 
     * @throws PMInternalException
     * @throws SAXException
     */
    public void initialize() throws PMInternalException, SAXException
    {
        this.setName("ProcessExecutionProgressDialog");
        this.setTitle(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_DIALOG_TITLE);

        /* hide buttons */
        this.panelButton.buttonOk.setVisible(false);
        this.panelButton.buttonApply.setVisible(false);

        // An empty JLabel serves as the status line's base control; the progress panel fills in
        // the status text later through setTheStatusLine.
        this.getStatusLine().setBaseControl(new JLabel());//NOT NLS

        /* initially show statusline */
        this.getStatusLine().setVisible(true);

        /* create panels */
        this.panelProgress = new PanelProcessExecutionProgress(
            this.theOwner, this);

        /* let the panel update the button panel and the statusline */
        this.panelProgress.setThePanelButton(this.panelButton);
        // The panel keeps references to the dialog's own button panel and status line and updates
        // them directly.
        this.panelProgress.setTheStatusLine(this.getStatusLine());

        GridBagConstraints constraint = null;

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 1.0;
        constraint.weighty = 1.0;
        constraint.insets = new Insets(0, 0, 0, 0);
        constraint.fill = GridBagConstraints.BOTH;
        // With both weights at 1.0 and fill BOTH, the progress panel takes the entire user area
        // and grows with the dialog.
        this.panelUserDefined.add(this.panelProgress, constraint);

    }

    /**
     * show up this dialog
     * 
     * @param isModal
     * @param guiProcessLog
     * @param perspective
     */
    public void showDialog(boolean isModal, GUI_ProcessLog guiProcessLog,
        short perspective)
    {
        try
        {
            PWHDispatcher theDispatcher = null;

            Long pwhModelId = guiProcessLog.getPwhModelId();
            Long childModelId = guiProcessLog.getChildModelId();
            String objectPath = guiProcessLog.getPath();
            Long databaseKey = guiProcessLog.getDatabaseKey();

            ProcessExecutionProgressDispatcher transactionDispatcher = null;

            // Both mode fields are reset to 1 on every call, before the superclass showDialog
            // runs.
            this.dialogMode = 1;
            this.transactionMode = 1;

            /* get the transaction dispatcher for this model */
            theDispatcher = ((PWHMainWindow) this.theOwner)
                .getTheDispatcher(pwhModelId);
            // The cast assumes the model dispatcher returns a ProcessExecutionProgressDispatcher
            // for this log. A ClassCastException here ends in the catch block, and the dialog is
            // not shown.
            transactionDispatcher = (ProcessExecutionProgressDispatcher) theDispatcher
                .getTransactionDispatcher(guiProcessLog);

            this.pwhPerspective = perspective;

            /* transfer data to panels */
            this.panelProgress.setTheDispatcher(transactionDispatcher);
            this.panelProgress.setObjectPath(objectPath);
            this.panelProgress.setIsMultiplatform(guiProcessLog
                .isMultiplatform());
            // The object path serves both as the panel's path and as its persistence key.
            this.panelProgress.setPersistencKey(objectPath);
            // The dispatcher starts before the dialog is displayed and runs until dispose stops
            // it.
            this.panelProgress.startDispatcher();

            // The key has no separator between the name and the path. For example, path "/P1/S2"
            // gives "PWH.LOG.ProcessExecutionProgressDialog/P1/S2", because initialize set that
            // name.
            this.dialogPersistenceKey = new StringBuilder("PWH.LOG.").append(
                this.getName()).append(objectPath).toString();//NOT NLS

            /* show up the dialog */
            super.showDialog(isModal, true, pwhModelId, childModelId,
                databaseKey);
        }
        catch (Exception e)
        {
            // Any failure in the steps above, including a null guiProcessLog, is reported here,
            // and super.showDialog is then never reached.
            this.handleExceptionPublic(e);
        }
    }
}
