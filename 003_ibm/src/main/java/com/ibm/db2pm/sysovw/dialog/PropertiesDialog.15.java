package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.sysovw.model.DbConfiguration;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Element;

public class PropertiesDialog
		extends com.ibm.db2pm.services.swing.misc.PMDialog
		implements com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG
{

	private Boolean isOPMServer = null;
	private PMFrame parent = null;
	private Element elem = null;
	private DbConfiguration dbConfiguration = null;
	//diagnostic pnl
	private JButton retrieveButton = null;
	//southPanel
	private JPanel southPanel = null;
	//host panel fields
	private JPanel tcpipPanel = null;
	//pwh-tab
	private JPanel pwhTabPnl = null;
	//pwh
	private JEditorPane pwhTraceEp = null;

	/**
	 *
	 * The diagnostic trace routin details panel
	 */
	private JCheckBox diaSnapTraceCB = null;
	private JCheckBox diaEventExepCB = null;
	private JTextField diagLevelTF = null;
	private boolean loaded_CBHist             = false;

	//admin header
	private JLabel subsysNameLabel = null;
	private JTextField subsysNameField = null;
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
	//register listener for this dialog
	protected transient ActionListener aActionListener = null;


	private LogonDialog logonDialog = null;
	private String dcVersion = null;
	private String db2Version = null;
	private String userID = null;
	private int nbSessions = 0;
	private Vector confSystems = null;
	private boolean loaded_CBTrcSnap = false;
	private boolean loaded_CBTrcPERExcep =false;
	private boolean loaded_CBTrcE2E = false;
	private boolean loaded_CBTrcEventExcep = false;
	private int loaded_dialgLevel            = 0;
	private boolean loaded_agentCBUpdate = false;

	private boolean loaded_pwhCBtrace = false;

	private final String WRONGPARMKEY = NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND;
	private Updater paramUpdater = null;
	private boolean isPWHTrace  = false;
	//The Font which shall be used to display the labels
	private Font mLabelFont = null;
	private Font mBoldLabelFont = null;
	private Color mLabelColor = null;
	RunningWheels runningWheels = null;


	private javax.swing.JCheckBox getDiaEventExTraceCB() {

		if (diaEventExepCB== null) {

			// On a V3 server this checkbox and the snapshot checkbox get the same component name.
			// Both action and item events go to the local handler, and the action command tells
			// the sources apart.
			diaEventExepCB = new javax.swing.JCheckBox(NLS_SYSOVW_DIALOG.DIAGNOSTICEVENTTRACE, false);
			if (this.isV3Server()){
				diaEventExepCB.setName("diagnosticpnl_v3_fields"); //$NON-NLS-1$
			} else {
				diaEventExepCB.setName("eventExceptTrace"); //$NON-NLS-1$
			}
			diaEventExepCB.setToolTipText(NLS_SYSOVW_DIALOG.DIAGNOSTICEVENTTRACETOOL);
			//Register listeners
			diaEventExepCB.addKeyListener(this.aKeyEventHandler);
			diaEventExepCB.addActionListener(this.aLocalEventHandler);
			diaEventExepCB.setActionCommand("DIAG_EVENT_CB"); //$NON-NLS-1$
			diaEventExepCB.addItemListener(aLocalEventHandler);
		}
		return diaEventExepCB;
	}

	private javax.swing.JEditorPane getPwhTraceEp() {

		if (pwhTraceEp == null) {
			pwhTraceEp = new javax.swing.JEditorPane();
			pwhTraceEp.setName("PwhTrace"); //$NON-NLS-1$
			pwhTraceEp.setEditable(false);
			// HTML, read-only and non-opaque, so the text shows like a label on the panel
			// background.
			pwhTraceEp.setContentType("text/html"); //$NON-NLS-1$
			String pwhTraceLbl = NLS_SYSOVW_DIALOG.PWHTRACELBL;
			pwhTraceEp.setText(pwhTraceLbl);
			pwhTraceEp.setOpaque(false);
		}
		return pwhTraceEp;
	}

	private JButton getRetrieveButton() {

		if (retrieveButton == null) {

			retrieveButton = new JButton();
			retrieveButton.setName("retrieveButtonZOS"); //$NON-NLS-1$
			retrieveButton.setText(NLS_SYSOVW_DIALOG.RETRIEVE);
			retrieveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/details.gif"))); //$NON-NLS-1$

			retrieveButton.setActionCommand("Retrieve"); //$NON-NLS-1$
			retrieveButton.setMnemonic('R');
			retrieveButton.addKeyListener(this.aKeyEventHandler);

		}
		return retrieveButton;
	}

	private javax.swing.JCheckBox getDiaSnapTraceCB() {
		if (diaSnapTraceCB== null) {

			// Built the same way as the event-exception checkbox: the name depends on isV3Server,
			// and the action command "DIAG_SNAP_CB" identifies the source.
			this.diaSnapTraceCB = new JCheckBox(NLS_SYSOVW_DIALOG.SNAP_TRACE_CHECKBOX, false);
			if (this.isV3Server()){
				diaSnapTraceCB.setName("diagnosticpnl_v3_fields"); //$NON-NLS-1$
			} else {
				diaSnapTraceCB.setName("snapTraceChck"); //$NON-NLS-1$
			}

			this.diaSnapTraceCB.setMnemonic('S');
			this.diaSnapTraceCB.setToolTipText(NLS_SYSOVW_DIALOG.SNAP_TRACE_TOOLTIP);
			//Register listeners
			this.diaSnapTraceCB.addKeyListener(aKeyEventHandler);
			this.diaSnapTraceCB.addActionListener(this.aLocalEventHandler);
			this.diaSnapTraceCB.setActionCommand("DIAG_SNAP_CB"); //$NON-NLS-1$
			this.diaSnapTraceCB.addItemListener(this.aLocalEventHandler);
		}
		return this.diaSnapTraceCB;
	}

	private javax.swing.JPanel getSouthPanel() {
		if (southPanel== null) {

			JPanel left = null;
			JPanel right = null;
			southPanel= new javax.swing.JPanel();
			southPanel.setName("southPanel"); //$NON-NLS-1$
			southPanel.setLayout(new java.awt.BorderLayout());

			left = new JPanel();
			left.setName("southleftPanel"); //$NON-NLS-1$
			left.setLayout(getFlowLayoutLeft());
			left.add(getBackButton());
			left.add(getNextButton());


			right = new JPanel();
			right.setName("southrightPanel"); //$NON-NLS-1$
			right.setLayout(getFlowLayoutRigth());
			right.add(getOKButton());
			right.add(getCancelButton());
			right.add(getHelpButton());

			// The recursive getSouthPanel() calls return at once because southPanel is already
			// assigned above. The buttons are also added to getButtonChoice.
			getSouthPanel().add(left, java.awt.BorderLayout.WEST);
			getSouthPanel().add(right, java.awt.BorderLayout.EAST);



			getButtonChoice().add(getOKButton());
			getButtonChoice().add(getCancelButton());
			getButtonChoice().add(getHelpButton());
			getButtonChoice().add(getBackButton());
			getButtonChoice().add(getNextButton());
		}
		return southPanel;
	}


	/**
	 * Reads the stored trace and history parameters of the logged-on subsystem named by elem's
	 * "name" attribute into the checkboxes and the loaded_* fields. Each parameter is read in its
	 * own try, so one missing parameter only disables its own checkbox and puts WRONGPARMKEY in
	 * its tooltip.
	 */
	private void getStrdParameter(){

		boolean boolParam = false;
		int intParm = 0;
		UDBParmHandler parmHandler = null;

		// If the subsystem is not logged on or the handler cannot be built, nothing is loaded and
		// every loaded_* field keeps its previous value, including loaded_dialgLevel.
		try {
			//get UDBParmHandler class
			//Get various information related to the current subsystem
			Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(this.elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		} catch (Exception e){
			//nothing to do here, no parameters are loaded then
		}

		if (parmHandler != null) {

			// loaded_dialgLevel ends up as the highest int value among the traces that are
			// switched on. For example, SNAPSHOTTRACE on at 3 and CMXTRACE on at 5 give 5. With
			// every trace off it stays 0.
			this.loaded_dialgLevel = 0;

			try {
				boolParam = parmHandler.getParameter("SNAPSHOTTRACE").getBooleanValue();

				if (boolParam) {
					getDiaSnapTraceCB().setSelected(true);
					this.loaded_CBTrcSnap = true;
					intParm = parmHandler.getParameter("SNAPSHOTTRACE").getIntValue();
					this.loaded_dialgLevel = intParm > this.loaded_dialgLevel ? intParm : this.loaded_dialgLevel;
				} else {
					getDiaSnapTraceCB().setSelected(false);
					this.loaded_CBTrcSnap = false;
				}
			} catch (Exception e){
				getDiaSnapTraceCB().setEnabled(false);
				getDiaSnapTraceCB().setToolTipText(this.WRONGPARMKEY);
			}

			try {
				boolParam = parmHandler.getParameter("EVENTEXCEPTIONTRACE").getBooleanValue();

				if (boolParam) {
					getDiaEventExTraceCB().setSelected(true);
					this.loaded_CBTrcEventExcep = true;
					intParm = parmHandler.getParameter("EVENTEXCEPTIONTRACE").getIntValue();
					this.loaded_dialgLevel = intParm > this.loaded_dialgLevel ? intParm : this.loaded_dialgLevel;
				} else {
					getDiaEventExTraceCB().setSelected(false);
					this.loaded_CBTrcEventExcep = false;
				}
			} catch (Exception e){
				getDiaEventExTraceCB().setEnabled(false);
				getDiaEventExTraceCB().setToolTipText(this.WRONGPARMKEY);
			}

			try {
				boolParam = parmHandler.getParameter("PERIODICEXCEPTIONTRACE").getBooleanValue();

				if (boolParam) {
					getDiaPerioExTraceCB().setSelected(true);
					this.loaded_CBTrcPERExcep = true;
					intParm = parmHandler.getParameter("PERIODICEXCEPTIONTRACE").getIntValue();
					this.loaded_dialgLevel = intParm > this.loaded_dialgLevel ? intParm : this.loaded_dialgLevel;
				} else {
					getDiaPerioExTraceCB().setSelected(false);
					this.loaded_CBTrcPERExcep = false;
				}
			} catch (Exception e){
				getDiaPerioExTraceCB().setEnabled(false);
				getDiaPerioExTraceCB().setToolTipText(this.WRONGPARMKEY);
			}

			//e2e
			//without end-to-end support the cmx trace checkbox is disabled
			if (!hasE2ESupport()) {
				getE2EDataTraceCB().setEnabled(false);
			}
			try {
				boolParam = parmHandler.getParameter("CMXTRACE").getBooleanValue();

				if (boolParam) {
					getE2EDataTraceCB().setSelected(true);
					this.loaded_CBTrcE2E = true;
					intParm = parmHandler.getParameter("CMXTRACE").getIntValue();
					this.loaded_dialgLevel = intParm > this.loaded_dialgLevel ? intParm : this.loaded_dialgLevel;
				} else {
					getE2EDataTraceCB().setSelected(false);
					this.loaded_CBTrcE2E = false;
				}
			} catch (Exception e){
				getE2EDataTraceCB().setEnabled(false);
				getE2EDataTraceCB().setToolTipText(this.WRONGPARMKEY);
			}

			//History Data Collection Settings
			//-->enable/disable panel if cb history setting is enabled/disabled
			try {

				boolParam = parmHandler.getParameter("HISTORY").getBooleanValue();

				// The checkbox is set before enableHistorySettingPanel in both branches, so the
				// panel state follows the checkbox value that was just loaded.
				if (boolParam) {
					getHistorySettingCB().setSelected(true);
					this.loaded_CBHist = true;
					enableHistorySettingPanel();
				} else {
					getHistorySettingCB().setSelected(false);
					this.loaded_CBHist = false;
					enableHistorySettingPanel();
				}

			} catch (Exception e){
				getHistorySettingCB().setEnabled(false);
				getHistorySettingCB().setToolTipText(this.WRONGPARMKEY);
			}

			//PWHTRACE
			try {
				boolParam = parmHandler.getParameter("PWHTRACE").getBooleanValue();
				// isPWHTrace is true only when the PWHTRACE parameter could be read, whether the
				// trace is on or off.
				this.isPWHTrace = true;
				if (boolParam) {
					getDiaPWHTraceCB().setSelected(true);
					this.loaded_pwhCBtrace = true;
					intParm = parmHandler.getParameter("PWHTRACE").getIntValue();
					this.loaded_dialgLevel = intParm > this.loaded_dialgLevel ? intParm : this.loaded_dialgLevel;
				} else {
					getDiaPWHTraceCB().setSelected(false);
					this.loaded_pwhCBtrace = false;
				}
			} catch (Exception e){
				this.isPWHTrace = false;
				getDiaPWHTraceCB().setEnabled(false);
				getDiaPWHTraceCB().setToolTipText(this.WRONGPARMKEY);
			}

			//set diagLevel paramter
			if(this.loaded_dialgLevel == 6) {
				this.diagLevelTF.setInputVerifier(null);
				DecimalNumberVerifier numberVerifier = new DecimalNumberVerifier(1);
				numberVerifier.setMaximum(new BigDecimal(6));
				numberVerifier.setTextField(this.diagLevelTF);
				this.diagLevelTF.setText(Integer.toString(loaded_dialgLevel));
				//Load the current parameter without verification
				this.diagLevelTF.setInputVerifier(null);
				this.diagLevelTF.setText(Integer.toString(loaded_dialgLevel));

				//cap the verifier maximum at 5
				numberVerifier.setMaximum(new BigDecimal(5));
			} else {
				getDiagLevelTF().setText(Integer.toString(loaded_dialgLevel));}
		}
	}

	private javax.swing.JTextField getSubsysNameField() {
		if (subsysNameField== null) {
			subsysNameField = new javax.swing.JTextField();
			subsysNameField.setName("subsysNameField"); //$NON-NLS-1$
			subsysNameField.setText(""); //$NON-NLS-1$
			subsysNameField.setPreferredSize(new java.awt.Dimension(110, 25));
			subsysNameField.setMinimumSize  (new java.awt.Dimension(110, 25));
			subsysNameField.addKeyListener(aKeyEventHandler);
		}
		return this.subsysNameField;
	}

	private javax.swing.JLabel getSubsysNameLabel() {
		if (subsysNameLabel== null) {
			subsysNameLabel= new javax.swing.JLabel();
			subsysNameLabel.setName("subsysNameLabel"); //$NON-NLS-1$
			subsysNameLabel.setText(NLS_SYSOVW_DIALOG.SUBSYSNAME);
			// The 'a' mnemonic moves focus to the subsystem name field.
			subsysNameLabel.setLabelFor(this.getSubsysNameField());
			subsysNameLabel.setDisplayedMnemonic('a');
		}
		return subsysNameLabel;
	}

	private javax.swing.JPanel getTcpipPanel(){
		if (this.tcpipPanel == null){

			JPanel dummyPanel = new javax.swing.JPanel();
			tcpipPanel = new javax.swing.JPanel();
			tcpipPanel.setName("TcpIPPanel"); //$NON-NLS-1$
			tcpipPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

			dummyPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constItem = new java.awt.GridBagConstraints();
			constItem.gridx = 1;
			constItem.gridy = 1;
			constItem.anchor=java.awt.GridBagConstraints.WEST;
			constItem.insets = new java.awt.Insets(3, 10, 0, 0);
			dummyPanel.add(this.getHostLabel(), constItem);
			constItem.insets = new java.awt.Insets(3, 30, 0, 0);
			constItem.gridx++;
			dummyPanel.add(this.getHostField(), constItem);
			constItem.gridx = 1;
			constItem.gridy = 2;
			constItem.insets = new java.awt.Insets(3, 10, 0, 0);
			dummyPanel.add(this.getPortLabel(), constItem);
			constItem.insets = new java.awt.Insets(3, 30, 0, 0);
			constItem.gridx++;
			dummyPanel.add(this.getPortField(), constItem);
			constItem.gridx = 1;
			constItem.gridy = 0;
			constItem.gridwidth = 2;
			constItem.insets = new java.awt.Insets(10, 10, 10, 10);
			// The header is added last but sits on row 0 above the host and port rows, and it
			// spans both columns.
			dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DATACOLL),constItem);
			tcpipPanel.add(dummyPanel);
			tcpipPanel.addKeyListener(aKeyEventHandler);
		}
		return this.tcpipPanel;
	}

	//pwh tab

	private JPanel getUWO_PWHPanel() {
		if (this.pwhTabPnl == null) {
			this.pwhTabPnl = new javax.swing.JPanel();
			if (this.isV3Server())
				pwhTabPnl.setName("uwo_pwh_v3"); //$NON-NLS-1$
			else
				pwhTabPnl.setName("uwo_pwh"); //$NON-NLS-1$
			pwhTabPnl.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
			JPanel dummyPnl = new javax.swing.JPanel();
			dummyPnl.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constItem = new java.awt.GridBagConstraints();

			constItem.anchor = java.awt.GridBagConstraints.WEST;
			constItem.gridwidth = 1;
			constItem.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constItem.gridx = 0;
			constItem.gridy = 0;
			constItem.gridwidth = 2;

			constItem.insets = new java.awt.Insets(15, 10, 0, 10);
			dummyPnl.add(this.getPwhServerLbl(), constItem);
			constItem.gridx = 0;
			constItem.gridy = 1;
			constItem.insets = new java.awt.Insets(10, 13, 0, 10);
			dummyPnl.add(this.getPwhLoadDataCB(), constItem);
			constItem.gridx = 0;
			constItem.gridy = 2;
			constItem.insets = new java.awt.Insets(15, 10, 0, 10);
			JLabel notePWHLoadData = new JLabel();
			notePWHLoadData.setText(NLS_SYSOVW_DIALOG.PWHNOTE_LOADDATA);
			dummyPnl.add(notePWHLoadData, constItem);
			constItem.gridx = 0;
			constItem.gridy = 3;
			constItem.insets = new java.awt.Insets(15, 10, 0, 10);
			dummyPnl.add(this.getHistoryStorageSetPnl(), constItem);
			pwhTabPnl.add(dummyPnl);
			pwhTabPnl.addKeyListener(this.aKeyEventHandler);

			// An OPM server gets the fully built panel replaced by a warning panel.
			if (this.isOPMServer())
				this.replaceWithOMPWarningPanel(pwhTabPnl);
		}
		return this.pwhTabPnl;
	}

	/**
	 *
	 * Handle any detected exception
	 *
	 */
	private void handleException( Throwable ex ) {

		parent.handleExceptionPublic(ex);
	}


	/**
	 *
	 * Init the dialog with default values
	 *
	 */
	protected void initialize() {
		//set the Font used for the display of all labels
		JLabel dummy = new JLabel("");
		mLabelFont = dummy.getFont();
		mLabelColor = dummy.getForeground();
		// The bold font uses the default label font's name and size, so bold and plain labels stay
		// the same height.
		mBoldLabelFont = new Font(mLabelFont.getName(), Font.BOLD,
				mLabelFont.getSize());


		if (this.dbConfiguration==null) {
			// An existing configuration is kept, so initialize does not reset one that was already
			// set.
			this.dbConfiguration = new DbConfiguration();
		}
		this.setModal(true);
		this.setResizable(false);
		this.setTitle(NLS_SYSOVW_DIALOG.MODIFYPROP_TITLEZOS);
		// If Dialog is closed by System, do nothing
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setName("properties_dialog"); //$NON-NLS-1$

		//OK-Button is default
		this.rootPane.setDefaultButton(getOKButton());

		this.runningWheels = new RunningWheels(this);
	}

	/**
	 *
	 * Checks if a subsystem with the current configuration setting already exists.
	 * @return
	 */
	private boolean isDuplicateName(){

		// Returns true at the first configured name that matches, ignoring case, the trimmed
		// subsystem name, the trimmed gate alias, or "host/port". For example, host "dbhost" and
		// port "50000" are compared as "dbhost/50000". confSystems must be set and hold Strings.
		// An empty list gives false.
		boolean retCode = false;
		int index = 0;
		String name = null;

		while (!retCode && index < this.confSystems.size()) {

			name = (String) this.confSystems.elementAt(index);
			if (name.equalsIgnoreCase(this.getSubsysNameField().getText().trim()) ||
					name.equalsIgnoreCase(this.getGateAliasField().getText().trim()) ||
					name.equalsIgnoreCase(this.getHostField().getText().trim() + "/" + this.getPortField().getText().trim())) {
				retCode = true;
			}
			index++;
		}
		return retCode;
	}


	/*
	 * Check if runs in demo mode
	 * 
	 */
	private boolean isDemoMode(){
		// The "mode" property is checked first, then "db2pm.olm.mode". Either one equal to "demo",
		// ignoring case, means demo mode.
		if (System.getProperty("mode") != null) {
			if ("demo".equalsIgnoreCase(System.getProperty("mode"))) { //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			}
		}
		if (System.getProperty("db2pm.olm.mode") == null) { //$NON-NLS-1$
			return false;
		}
		if ("demo".equalsIgnoreCase(System.getProperty("db2pm.olm.mode"))) { //$NON-NLS-1$ //$NON-NLS-2$
			return true;
		}
		return false;
	}

	//open a logon dialog
	//--> Get the subsystem and use the logon dialog to create a connection.
	private void openLogonDialog() {

		//Obtain the data from the subsystem

		this.setWaitMousePointer(true);

		//always create a new dialog
		this.logonDialog = null;
		// logonDialog is cleared just above, so a new LogonDialog is built, with the local handler
		// registered, on every call.
		if (this.logonDialog==null){

			this.logonDialog = new LogonDialog(this.parent);
			//The reaction for a succesfull connection will be handled inside the implementation
			this.logonDialog.addActionListener(this.aLocalEventHandler);
		}

		// When the subsystem is already logged on, its version, group, member and session data are
		// copied into the dialog and the method returns without showing the logon dialog.
		Subsystem newSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(this.getSubsysNameField().getText());

		if (newSub != null) {
			HashMap dci = newSub.getDataSourceInformation();
			HashMap dsgInfo = newSub.getDSGInformation();
			this.dcVersion = (String) dci.get("DATA SOURCE VERSION");
			this.db2Version = (String) dci.get("DB2 VERSION");
			this.getGroupField().setText((String) dci.get("GROUP NAME")); //$NON-NLS-1$
			if (dsgInfo != null){
				//set the data into the update-dialog
				this.getMemberField().setText((String) dsgInfo.get("MEMBER"));
				this.getMVSSystField().setText((String) dsgInfo.get("SYSTEM NAME"));
			}
			this.userID = newSub.getUserID();
			ArrayList userInfoTab = (ArrayList) dci.get("USER INFORMATION");
			// If several entries match the user ID, the last one wins. nbSessions is the sum of
			// the TCP/IP and APPC sessions, for example 2 + 1 = 3.
			for (int i = 0; i < userInfoTab.size(); i++) {

				HashMap userInfo = (HashMap) userInfoTab.get(i);
				if (((String) userInfo.get("USERID")).equalsIgnoreCase(this.userID)) {
					this.nbSessions = ((Integer) userInfo.get("TCPIP SESSIONS")).intValue()+ //$NON-NLS-1$
							((Integer) userInfo.get("APPC SESSIONS")).intValue(); //$NON-NLS-1$
				}
			}

			this.setWaitMousePointer(false);

			return;
		} else {
			// In demo mode, a subsystem that is not logged on still gets both versions set to "V7"
			// before the logon dialog is shown.
			if (this.isDemoMode()){
				//just set the version for the server
				this.dcVersion = "V7";
				this.db2Version = "V7";
			}
		}


		newSub = (Subsystem) Subsystem.getSubsystemList().get(this.getSubsysNameField().getText());

		// if there is no such subsystem yet - create a preliminary one
		if (newSub == null) {
			// The preliminary subsystem is built from the current field values in elem's document,
			// so setElement must have been called before this point.
			Element newSubsystem = this.elem.getOwnerDocument().createElement("subsystem"); //$NON-NLS-1$
			newSubsystem.setAttribute("port", this.getPortField().getText()); //$NON-NLS-1$
			newSubsystem.setAttribute("host", this.getHostField().getText()); //$NON-NLS-1$
			newSubsystem.setAttribute("name", this.getSubsysNameField().getText()); //$NON-NLS-1$
			newSubsystem.setAttribute("id", this.getDBAliasField().getText()); //$NON-NLS-1$
			newSub = Subsystem.createSubsystem(newSubsystem);
		}
		this.logonDialog.setSubsystem(newSub);
		this.logonDialog.setModal(true);
		this.logonDialog.setVisible(true);

		this.setWaitMousePointer(false);

	}

	/**
	 *
	 * remove the passed listender
	 * @param aListener
	 */
	@Override
	public void removeActionListener(ActionListener aListener) {
		// AWTEventMulticaster.remove returns null once the last listener is removed.
		this.aActionListener = AWTEventMulticaster.remove(this.aActionListener, aListener);
	}

	/**
	 *
	 * sets the given element for later updates
	 * @param configuredElem
	 */
	public final void setElement(Element configuredElem) {
		this.elem = configuredElem;
	}


	//updater
	private int setEnd2EndParameter() {

		UDBParmHandler parmHandler = null;
		try {
			//get UDBParmHandler class
			//Get various information related to the current subsystem
			Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(this.elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		} catch (Exception e){
			// A missing handler is only traced. The method then writes nothing and still returns
			// 0.
			TraceRouter.printStackTrace(4096, e);
		}

		try {
			if (parmHandler != null) {


				// The value is written only when the checkbox is enabled and the updater's value
				// differs from the loaded one, so an unchanged setting causes no server call.
				// paramUpdater must be set.
				if (this.getE2EAgentUpdateCbx().isEnabled() &&
						this.loaded_agentCBUpdate != this.paramUpdater.updaterAgentAuto) {
					//save auto update
					if (this.paramUpdater.updaterAgentAuto)
						parmHandler.getParameter("AUTOMATIC AGENT UPDATE",UDBParmHandler.Scope.SERVER).setValue(Boolean.TRUE);
					else
						parmHandler.getParameter("AUTOMATIC AGENT UPDATE",UDBParmHandler.Scope.SERVER).setValue(Boolean.FALSE);
				}
			}
		} catch (IllegalArgumentException iae) {
			// Returns 0 on success and -2 on failure. An IllegalArgumentException is shown as a
			// message box that does not depend on a running thread, and any other exception goes
			// to the parent frame's handler.
			MessageBox msgBox = new MessageBox(this.parent);
			msgBox.setThreadLess(true);
			msgBox.showMessageBox(3609);
			return -2;

		} catch (Exception e){
			//handle all exception occued here
			this.handleException(e);
			return -2;
		}

		return 0;

	}

}
