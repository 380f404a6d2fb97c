package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xmlnano.MessageFormat;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.sql.Connection;

/**
 * Workload Cluster Group dialog. Creates a dialog that allows to copy an existing workload cluster group. Cluster groups are validated before they can be stored.<br><br>
 * 
 */
public class CopyWLCGDialog extends BasicWLCGDialog {

	private static final long serialVersionUID = 1L;


	public static final String COPY_WCG_HELP_ID = "olm_uwo_e2e_group_copy"; //$NON-NLS-1$

	static private final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";



	/**
	 * Workload Cluster Group copy dialog. Modal dialog.
	 * 
	 * @param owner owner for the modal dialog
	 * @param subsystem
	 * @param origGroup
	 * @param connection 
	 * @throws HeadlessException
	 */
	public CopyWLCGDialog(Frame owner, Subsystem subsystem, WorkloadClusterGroup origGroup, Connection connection) throws HeadlessException {
		// COPY mode starts from the original group. The group's contents are loaded only by
		// initDialogFromOriginalGroup below.
		super(owner, subsystem, origGroup, WLCGDialogModel.DialogMode.COPY, connection);
		
		final String myName = NLSMgr.get().getString("E2E_WCG_COPY_PANEL_TITLE"); //$NON-NLS-1$
		setTitle(myName);
		setName(myName);
		getAccessibleContext().setAccessibleName(myName);
		getAccessibleContext().setAccessibleDescription(myName);
		
		// The proposed name is the E2E_COPY_1 text with the original group's name as its only
		// argument.
		String newName = MessageFormat.format(NLSMgr.get().getString("E2E_COPY_1"), new String[]{getDialogModel().getOriginalGroup().getName()}); //$NON-NLS-1$
		initDialogFromOriginalGroup(newName);
		getDialogModel().setInstanceComboEnabled(true);
		// Tables are refreshed after the group is loaded. Enablements and messages come last so
		// they reflect the loaded tables and the enabled instance combo.
		workloadClusterGroupContoller.updateTables(true);
		workloadClusterGroupContoller.updateEnablementsAndMessages();
	}

	/** 
	 * @return the help id for this dialog
	 */
	@Override
	public String getHelpId() {
		return COPY_WCG_HELP_ID;
	}
	
	}
