package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.sql.Connection;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Workload Cluster Group dialog. Creates a dialog that allows to create a new workload cluster group. Cluster groups are validated before they can be stored.<br><br>
 * 
 */
public class CreateWLCGDialog extends BasicWLCGDialog {

	private static final long serialVersionUID = 1L;

	public static final String CREATE_WCG_HELP_ID = "olm_uwo_e2e_group_create"; //$NON-NLS-1$

	static private final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";




	/**
	 * Workload Cluster Group create dialog. No "Owner" frame specified.
	 * 
	 * @param subsystem
	 * @param connection 
	 * @throws HeadlessException
	 */
	public CreateWLCGDialog(Subsystem subsystem, Connection connection) throws HeadlessException {
		// No owner frame. main uses this constructor with a null connection.
		super(subsystem, WLCGDialogModel.DialogMode.CREATE, connection);

		final String myName = NLSMgr.get().getString("E2E_WCG_CREATE_PANEL_TITLE"); //$NON-NLS-1$
		setTitle(myName);
		setName(myName);
		getAccessibleContext().setAccessibleName(myName);
		getAccessibleContext().setAccessibleDescription(myName);
	}

	/**
	 * Workload Cluster Group create dialog. Modal dialog.
	 * 
	 * @param owner owner for the modal dialog
	 * @param subsystem
	 * @param connection 
	 * @throws HeadlessException
	 */
	public CreateWLCGDialog(Frame owner, Subsystem subsystem, Connection connection) throws HeadlessException {
		super(owner, subsystem, WLCGDialogModel.DialogMode.CREATE, connection);
		// Unlike the owner-less constructor, this one sets only the title, not the component name
		// or accessible name and description.
		setTitle(NLSMgr.get().getString("E2E_WCG_CREATE_PANEL_TITLE")); //$NON-NLS-1$
	}

	
	/**
	 * Entry point for stand-alone testing.
	 * 
	 * @param args command line arguments (not used)
	 */
	public static void main( String args[] ) {
		
		// The UI is built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Set before any component is created so the Metal fonts are taken without bold.
				UIManager.put("swing.boldMetal", Boolean.FALSE);
				createAndShowGUI();
			}
		});
	}

	/**
	 * Creates the UI. Used for stand-alone test.
	 */
	private static void createAndShowGUI() {

		//workaround to set the typeOfSub to UWO
		Subsystem s = new Subsystem("mySubsystem") { //$NON-NLS-1$
			@Override
			public String getTypeOfSub() { 
				return "uwo"; //$NON-NLS-1$
			}
		};
		
		// Test mode and help are set up before the dialog is constructed.
		E2EDataManager.setTestMode(true);
		JavaHelp.initializeHelp();
		
		CreateWLCGDialog frame = new CreateWLCGDialog(s, null);
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.setTitle(NLSMgr.get().getString("E2E_WCG_CREATE_PANEL_TITLE")); //$NON-NLS-1$
		frame.pack();
		// setBounds after pack() replaces the packed size with 800x800 at (30,30).
		frame.setBounds(30, 30, 800, 800);
		frame.setVisible(true);
	}

		
	/** 
	 * @return the help id for this dialog
	 */
	@Override
	public String getHelpId() {
		return CREATE_WCG_HELP_ID;
	}
	
}
