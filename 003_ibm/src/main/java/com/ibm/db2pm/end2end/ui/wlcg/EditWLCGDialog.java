package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.sql.Connection;

/**
 * Workload Cluster Group dialog. Creates a dialog that allows to edit an existing workload cluster group. Cluster groups are validated before they can be stored.<br><br>
 * 
 */
public class EditWLCGDialog extends BasicWLCGDialog {

	private static final long serialVersionUID = 1L;




	public static final String EDIT_WCG_HELP_ID = "olm_uwo_e2e_group_edit"; //$NON-NLS-1$

	static private final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";



	/**
	 * Workload Cluster Group edit dialog. Modal dialog.
	 * 
	 * @param owner owner for the modal dialog
	 * @param subsystem
	 * @param origGroup
	 * @param connection 
	 * @throws HeadlessException
	 */
	public EditWLCGDialog(Frame owner, Subsystem subsystem, WorkloadClusterGroup origGroup, Connection connection) throws HeadlessException {
		// EDIT mode starts from the original group.
		super(owner, subsystem, origGroup, WLCGDialogModel.DialogMode.EDIT, connection);
		
		/*=====================================================
		 * In difference to the create or copy mode,
		 * it is allowed to do nothing and just leave the dialog, 
		 * with or without storing. So this button in the model is
		 * set enabled whatever happens.
		 */
		getDialogModel().setFinishButtonEnabled(true);
		
		final String myName = NLSMgr.get().getString("E2E_WCG_EDIT_PANEL_TITLE"); //$NON-NLS-1$
		setTitle(myName);
		setName(myName);
		getAccessibleContext().setAccessibleName(myName);
		getAccessibleContext().setAccessibleDescription(myName);
		
		// No new name is passed, so the original group name is kept.
		initDialogFromOriginalGroup();
		// Unlike the copy dialog, this one sets the overwrite flag, and it does so after the
		// dialog is loaded from the original group.
		getDialogModel().setOverwriteOriginalClusterGroup(true);
		// Passes false where the copy dialog passes true.
		workloadClusterGroupContoller.updateTables(false);

		// Called last so enablements reflect the loaded group and the finish button enabled above.
		workloadClusterGroupContoller.updateEnablementsAndMessages();
	}

	/** 
	 * @return the help id for this dialog
	 */
	@Override
	public String getHelpId() {
		return EDIT_WCG_HELP_ID;
	}
	

}
