package com.ibm.db2pm.crd.activate;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.crd.config.CRDConfigWindow;
import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConfigurationInterface;
import com.ibm.db2pm.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMSubsystemDialog;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * CRDActivationDialog creates a dialog with buttons and text fields for the
 * Continuous Monitor Trace.
 * 
 */
public class CRDActivationDialog extends PMSubsystemDialog implements ActionListener, CRDConfigurationInterface
{

	@SuppressWarnings("nls")
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
	"5724-F89\n" + //$NON-NLS-1$
	"5724-F90\n" + //$NON-NLS-1$
	"5655-J49\n" + //$NON-NLS-1$
	"5655-J50\n" + //$NON-NLS-1$
	"5697-H82\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * All visible texts and messages of this dialog come from this one bundle, loaded once for all
	 * instances.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

	public String[] iConfigurations;

	public String iConfigurationName;

	/**
	 * Holds the last dataset name that passed adjustDatasetName, and the field falls back to it
	 * after a rejected keystroke. It stays null until the first accepted input.
	 */
	private String iDatasetName = null;  

	/**
	 * This field is static, so every constructor that passes a manager replaces it for all open
	 * dialogs. initialize registers each dialog on whichever manager is set at that moment and
	 * keeps it in iCManager, which the lookups and dispose use.
	 */
	public static CRDConfigurationManager cCManager = null;

	/**
	 * The manager this dialog registered on in initialize.
	 */
	private CRDConfigurationManager iCManager = null;

	// -----------------------------------------------
	// Slot-specific data
	public int iSlotNumber = 0; //setup by constructor
	public CRDSlot iSlot = null;
	// -----------------------------------------------

	/**
	 * Event-Handling
	 */
	CRDActivationDialog.IvjEventHandler ivjEventHandler = new CRDActivationDialog.IvjEventHandler();

	protected transient PropertyChangeSupport propertyChange;

	//Container Fields	
	private JLabel ivjLConf = null;
	private JLabel ivjLConfName = null;
	private JLabel ivjLDateset = null;
	private JPanel ivjPButtons = null;
	private JTextField ivjTFDataset = null;
	private JPanel ivjMainPanel = null;
	private JButton ivjPBOK = null;
	private JButton ivjPBCancel = null;
	private JButton ivjPBHelp = null;

	/**
	 * An AWTEventMulticaster chain that stays null until the first addActionListener call.
	 */
	protected transient ActionListener aActionListener = null;

	/** 
	 * Inner class for all event handlers for this Class only!  
	 */
	private class IvjEventHandler 
	implements ActionListener, KeyListener, WindowListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if(e.getSource() == CRDActivationDialog.this.getPBCancel())
				connEtoM1(e);
			if(e.getSource() == CRDActivationDialog.this.getPBHelp())
				connEtoM4(e);
			if(e.getSource() == CRDActivationDialog.this.getPBOK())
				connEtoM2(e); 
		}
		/**
		 * All three key callbacks rerun the dataset check, so the field is checked more than once
		 * per keystroke. Repeated checks give the same result.
		 */
		public void keyPressed(KeyEvent e) {
			if (e.getSource() == CRDActivationDialog.this.getTFDataset()) {
				/* Disallows illegal characters in the name being entered */
				CheckDatasetName();
			}
		}
		public void keyReleased(KeyEvent e) {
			if (e.getSource() == CRDActivationDialog.this.getTFDataset()) {
				/* Disallows illegal characters in the name being entered */
				CheckDatasetName();
			}
		}
		public void keyTyped(KeyEvent e) {
			if (e.getSource() == CRDActivationDialog.this.getTFDataset()) {
				/* Disallows illegal characters in the name being entered */
				CheckDatasetName();
			}
		}	
		public void windowActivated(WindowEvent e) 
		{
		}
		public void windowClosed(WindowEvent e) 
		{
		}
		public void windowClosing(WindowEvent e) 
		{
			if (e.getSource() == CRDActivationDialog.this)
			{
				connEtoC1(e);
			}
		}
		public void windowDeactivated(WindowEvent e) 
		{
		}
		public void windowDeiconified(WindowEvent e) 
		{
		}
		public void windowIconified(WindowEvent e) 
		{
		}
		public void windowOpened(WindowEvent e) 
		{
		}
	} 

	/**
	 * Creates a CRDActivationDialog Constructor for Start (Activate) Action
	 * The paramters are used to know which configuration is to be activated
	 * with which options etc. 
	 * 
	 * @param aSubsystem The Subsystem for which the dialog should be opened
	 * @param aParent JFrame which has opened the Dialog 
	 * @param aSlotNumber for which the dialog should be opened
	 * @param aCManager the ConfigurationManager for this subsystem
	 * @param aConfigName the name of the configuration to activate
	 * @param aSlotModel the slot to activate
	 */
	public CRDActivationDialog(Subsystem aSubsystem,
			JFrame aParent,
			int aSlotNumber,
			CRDConfigurationManager aCManager, 
			String aConfigName,
			CRDSlot aSlotModel)
	{
		// The title is empty here and is built in initialize from the subsystem name and slot
		// number.
		super(aSubsystem, aParent, ""); 
		iSlotNumber = aSlotNumber;
		iConfigurationName = aConfigName;
		cCManager = aCManager;
		iSlot = aSlotModel;

		initialize();
	}

	/**
	 * Creates a CRDActivationDialog Constructor
	 * 
	 * @param aSubsystem The Subsystem for which the dialog should be opened
	 * @param aParent JFrame which has opened the Dialog 
	 * @param aTitle the title for this dialog
	 */
	public CRDActivationDialog(Subsystem aSubsystem,
			JFrame aParent, 
			String aTitle) 
	{
		super(aSubsystem, aParent, aTitle); 
		initialize();
	}

	/*
	 * This method is called when a configuration or the CRDConfigurationManager fires a change event.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		CRDConfiguration aConfig = null;

		if (evt.getSource() instanceof CRDConfiguration)
		{
			aConfig = (CRDConfiguration) evt.getSource();
			if (aConfig.getName().equals(iConfigurationName))
			{
				ivjTFDataset.setText(aConfig.getDestination().getDatasetName());
			}
		}
		if (evt.getSource() instanceof CRDConfigurationManager)
		{
			aConfig = iCManager.getConfiguration(iConfigurationName);

			if (aConfig == null)
			{
				dispose();
			}
		}
	}

	/**
	 * Runs the activation in order: set up the slot, allocate the dataset, activate, then show
	 * hints and notify listeners. OK is disabled and the wait cursor shown first so the button
	 * cannot fire again mid-run. Every early return below undoes both so the user can retry in the
	 * same dialog.
	 */
	public void actionsToActivate() 
	throws Exception
	{
		ivjPBOK.setEnabled(false);
		setWaitMousePointer(true);

		try {
			getSlot().simpleSetUp(ivjLConfName.getText());
		} catch (HostConnectionException hce) {

			// Return code 8 with reason 5411 is not passed on as an error. The slot status is
			// refreshed and shown to the user, and the dialog stays open. Any other host error is
			// rethrown, and connEtoM2 then calls handleException, which re-enables OK.
			if ((hce.getReturnCode() == 8) &&
					(hce.getReasonCode() == 5411)) {

				getSlot().refreshMySlot();
				String action = ""; //$NON-NLS-1$
				// Only status 102 adds the extra text from "crd_m_dea" to the message.
				if (getSlot().getStatus() == 102) {
					action = resNLSB1.getString("crd_m_dea"); //$NON-NLS-1$
				}

				MessageBox msg = new MessageBox(this);
				msg.showMessageBox(MessageBox.STYLE_OK, 
						MessageBox.ICON_INFORMATION, 
						resNLSB1.getString("crd_m_noact")  //$NON-NLS-1$
						+ "\n\n" + resNLSB1.getString("crd_m_sta") //$NON-NLS-1$ //$NON-NLS-2$
						+ " '" + CRDSlotStatusWindow.getTextForStatus(getSlot().getStatus()) + "'." //$NON-NLS-1$ //$NON-NLS-2$
						+ "\n\n" + action); //$NON-NLS-1$
				ivjPBOK.setEnabled(true);
				setWaitMousePointer(false);
				return;

			} else {
				throw hce;
			}

		}

		// remember the name of the configuration used for this slot
		PersistenceHandler.setPersistentObject(getName(), "ActWinDialog10" + iSlotNumber + 1, iConfigurationName);
		// The slot takes the configuration name before the dataset is allocated, so the name is
		// already set even if allocation fails below.
		getSlot().setIConfigName(iConfigurationName);

		try {
			// allocate dataset and handle possible dynamic allocation errors
			getSlot().allocateDataset(
					ivjTFDataset.getText(), 
					iCManager.getConfiguration(ivjLConfName.getText()).getDestination().getDisposition());
		} catch (HostConnectionException hce) {

			boolean dynalloc = (hce.getReturnCode() == 8) && (hce.getReasonCode() == 5446); // dynamic allocation error
			boolean notCatal = (hce.getReturnCode() == 8) && (hce.getReasonCode() == 5442); // data set not catalogued 
			boolean openError = (hce.getReturnCode() == 8) && (hce.getReasonCode() == 5448); // error opening data set

			if (dynalloc || notCatal || openError) {
				// shut slot down so that the user can try again
				getSlot().shutdown();           
				handleException(hce);  // shows an error message

				ivjPBOK.setEnabled(true);
				setWaitMousePointer(false);
				return; // do not close dialog

			} else {
				throw hce;
			}
		}

		// this call will start the trace using the selected configuration
		getSlot().activate();

		setWaitMousePointer(false);
		
		// Check if the stop- or start-condition are exceptions and make a hint, if so.
		CRDConfiguration aConfig = iCManager.getConfiguration(ivjLConfName.getText());
		// When the stop conditions are exceptions, the text starts with the stop reminder. A start
		// mode of 4 then adds a start reminder. The start text uses a standalone key when it comes
		// first and a continuation key when it follows the stop text.
		if (aConfig!=null) {
			CRDConfiguration.StartConditions startConditions = aConfig.getStartConditions();
			CRDConfiguration.StopConditions stopConditions = aConfig.getStopConditions();
			
			String text="";
			if (stopConditions.isException()) {
				text=resNLSB1.getString("Reminder__The_stop_of_this");
			}
			if (startConditions.getMode()==4) {
				if (text.length()==0) {
					text = resNLSB1.getString("Reminder__The_start_of_thi");
				}
				else {
					text += resNLSB1.getString("_The_start_of_this_trace_i");
				}
			}
			if (text!="") {
				MessageBox msg = new MessageBox(this);
				msg.showMessageBox(MessageBox.STYLE_OK, 
						MessageBox.ICON_INFORMATION, 
						text
						+ "\n\n" //$NON-NLS-1$
						+ resNLSB1.getString("Make_sure_exception_proces")); //$NON-NLS-1$
			}
		}
		
		// Listeners added through addActionListener get an "OK" event only after a completed
		// activation. Cancel, close and the retry paths above never send it.
		if (aActionListener != null) aActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK")); //$NON-NLS-1$
		dispose();
	}

	/**
	 * Register an Action Listener
	 * 
	 * @param newListener ActionListener to be regsitred
	 * 
	 */
	public void addActionListener(ActionListener newListener) {
		aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
	}

	/**
	 * Validates the dataset field on every key event and keeps the last valid name in
	 * iDatasetName. Rules: at most 44 characters, no leading period, only A-Z, 0-9 and '.', at
	 * most five qualifiers of up to 8 characters each, each starting with a letter, and no "..".
	 * Example: "SYS1.TRACE.OUT1" is accepted and "SYS1.1TRACE" is rejected.
	 */
	public void adjustDatasetName() {

		final int TAGS = 5;
		String typedVal = ivjTFDataset.getText();
		String checkVal = typedVal;
		boolean error = false;
		int parts = 0;

		// Checks run on an upper-cased copy. If only the case differs and no rule fails, the field
		// is rewritten, so "sys1.trc" becomes "SYS1.TRC".
		checkVal = NLSUtilities.toUpperCase(checkVal);

		// has to be less or equal 44 characters and must not start with a period
		if (checkVal.length() > 44 || (checkVal.length() > 0 && checkVal.charAt(0) == '.')) {
			error = true;

		} else {
			// first check, if there are illegal characters
			for (int pos=0; pos<checkVal.length(); pos++) {
				char c = checkVal.charAt(pos);
				if ((c < 'A' || c > 'Z') && (c < '0' || c > '9') && c != '.') {
					error = true;
					break;
				}
			}
		}

		if (!error) {
			// is a valid dataset name, if
			// - up to five names (each less or equal 8 characters)
			// - each name must start with a letter
			// - every name must be separated by period

			StringTokenizer tokenizer = new StringTokenizer(checkVal, "."); //$NON-NLS-1$

			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();
				parts++;
				// StringTokenizer skips empty tokens, so a doubled period never shows up as an
				// empty qualifier here. That is why ".." is checked separately below.
				if (token.length() > 8 || (token.length() > 0 && (token.charAt(0) < 'A' || token.charAt(0) > 'Z'))) {
					error = true;
					break;
				}
			}
			// A trailing period is allowed while typing, since another qualifier may follow, as in
			// "A.B.". After the fifth qualifier no sixth may follow, so "A.B.C.D.E." is rejected.
			if (parts > TAGS
					|| (parts == TAGS && checkVal.charAt(checkVal.length()-1) == '.')) {
				error = true;
			}
		}

		// This runs even when earlier checks already failed, and it catches "A..B", which the
		// tokenizer would read as two valid qualifiers.
		if (checkVal.indexOf("..") != -1) { //$NON-NLS-1$
			error = true;
		}

		// On error the field falls back to the last accepted name and the caret moves back one
		// place, but never below 0. An empty field passes every check, and OK stays disabled while
		// the field is empty.
		if (!checkVal.equals(typedVal) || error == true) {
			int caretPos = getTFDataset().getCaretPosition();
			if (error) {
				getTFDataset().setText(iDatasetName);
				Toolkit.getDefaultToolkit().beep();
				getTFDataset().setCaretPosition(Math.max(0, caretPos-1));
			} else {
				getTFDataset().setText(checkVal);
				iDatasetName = checkVal;
				getTFDataset().setCaretPosition(caretPos);
			}
			ivjPBOK.setEnabled(getTFDataset().getText().length() != 0);
		} else {
			iDatasetName = typedVal;
			ivjPBOK.setEnabled(getTFDataset().getText().length() != 0);
		}
	}  

	/**
	 * CheckDatasetName - implementation
	 */
	private void CheckDatasetName() {
		try {
			adjustDatasetName();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC1: (CRDDlg.windowClosing(java.awt.event.WindowEvent) --> CRDDlg.dispose()V).
	 * @param e java.awt.event.WindowEvent
	 */
	private void connEtoC1(WindowEvent e) {
		try {
			this.dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM1: (PBCancel.action.actionPerformed(java.awt.event.ActionEvent) --> CRDDlg.dispose()V).
	 * @param e java.awt.event.ActionEvent
	 */
	private void connEtoM1(ActionEvent e) {
		try {
			this.dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM2: (PBOK.action.actionPerformed(java.awt.event.ActionEvent) --> CRDDlg.actionsToActivate()V).
	 * @param e java.awt.event.ActionEvent
	 */
	private void connEtoM2(ActionEvent e) {
		try {
			this.actionsToActivate();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM4: (PBHelp.action.actionPerformed(java.awt.event.ActionEvent) --> CRDDlg.getPanelHelp()V).
	 * @param e java.awt.event.ActionEvent
	 */
	private void connEtoM4(ActionEvent e) {
		try {
			this.getPanelHelp();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Cleanup: releases memory used by object.
	 */
	public void dispose()
	{
		// Unregister from the shared manager before disposing, so manager events do not reach a
		// closed dialog.
		iCManager.removeActionListener(this);
		super.dispose();
	}

	/**
	 * This method returns the EFDatasetText
	 * 
	 * @return String EFDatasetText
	 */
	public String getEFDatasetText() {
		return getTFDataset().getText();
	}

	/**
	 * Return the LConf property value.
	 * @return JLabel
	 */
	private JLabel getLConf() {
		if (ivjLConf == null) {
			try {
				ivjLConf = new JLabel();
				ivjLConf.setName("LConf");
				ivjLConf.setText(resNLSB1.getString("crdConf"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLConf;
	}

	/**
	 * Return the LConfName property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLConfName() {
		if (ivjLConfName == null) {
			try {
				ivjLConfName = new javax.swing.JLabel();
				ivjLConfName.setName("LConfName");
				ivjLConfName.setText("ConfigName");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLConfName;
	}

	/**
	 * Return the LDataset property value.
	 * @return JLabel
	 */
	private JLabel getLDateset() {
		if (ivjLDateset == null) {
			try {
				ivjLDateset = new JLabel();
				ivjLDateset.setName("LDateset");
				ivjLDateset.setText(resNLSB1.getString("crdDs"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLDateset;
	}

	/**
	 * Return the MainPanel property value.
	 * @return JPanel
	 */
	private JPanel getMainPanel() {
		if (ivjMainPanel == null) {
			try {
				ivjMainPanel = new JPanel();
				ivjMainPanel.setName("MainPanel");
				ivjMainPanel.setLayout(new GridBagLayout());
				ivjMainPanel.setBounds(125, 218, 302, 96);

				GridBagConstraints constraintsLConf = new GridBagConstraints();
				constraintsLConf.gridx = 1;
				constraintsLConf.gridy = 1;
				constraintsLConf.anchor = GridBagConstraints.WEST;
				constraintsLConf.ipady = 6;
				constraintsLConf.insets = new Insets(10,10,0,0);
				getMainPanel().add(getLConf(), constraintsLConf);

				GridBagConstraints constraintsLConfName = new GridBagConstraints();
				constraintsLConfName.gridx = 2;
				constraintsLConfName.gridy = 1;
				constraintsLConfName.fill = GridBagConstraints.HORIZONTAL;
				constraintsLConfName.anchor = GridBagConstraints.WEST;
				constraintsLConfName.weightx = 1.0;
				constraintsLConfName.ipady = 6;
				constraintsLConfName.insets = new Insets(10,10,0,10);
				getMainPanel().add(getLConfName(), constraintsLConfName);

				GridBagConstraints constraintsLDateset = new GridBagConstraints();
				constraintsLDateset.gridx = 1; constraintsLDateset.gridy = 2;
				constraintsLDateset.anchor = GridBagConstraints.WEST;
				constraintsLDateset.ipady = 6;
				constraintsLDateset.insets = new Insets(3,10,0,0);
				getMainPanel().add(getLDateset(), constraintsLDateset);

				GridBagConstraints constraintsTFDataset = new GridBagConstraints();
				constraintsTFDataset.gridx = 2; constraintsTFDataset.gridy = 2;
				constraintsTFDataset.fill = GridBagConstraints.HORIZONTAL;
				constraintsTFDataset.anchor = GridBagConstraints.WEST;
				constraintsTFDataset.weightx = 1.0;
				constraintsTFDataset.insets = new Insets(3,10,0,10);
				getMainPanel().add(getTFDataset(), constraintsTFDataset);

				GridBagConstraints constraintsPButtons = new GridBagConstraints();
				constraintsPButtons.gridx = 2; constraintsPButtons.gridy = 3;
				constraintsPButtons.anchor = GridBagConstraints.SOUTHEAST;
				constraintsPButtons.insets = new Insets(10,0,10,10);
				getMainPanel().add(getPButtons(), constraintsPButtons);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMainPanel;
	}

	/**
	 * Return the PBCancel property value.
	 * @return JButton
	 */
	private JButton getPBCancel() {
		if (ivjPBCancel == null) {
			try {
				ivjPBCancel = new JButton();
				ivjPBCancel.setName("PBCancel");
				ivjPBCancel.setText(resNLSB1.getString("Cancel"));
				ivjPBCancel.setActionCommand("Cancel");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBCancel;
	}

	/**
	 * Return the PBHelp property value.
	 * @return JButton
	 */
	private JButton getPBHelp() {
		if (ivjPBHelp == null) {
			try {
				ivjPBHelp = new JButton();
				ivjPBHelp.setName("PBHelp");
				ivjPBHelp.setText(resNLSB1.getString("Help"));
				ivjPBHelp.setActionCommand("Help");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBHelp;
	}

	/**
	 * Return the PBOK property value.
	 * @return JButton
	 */
	private JButton getPBOK() {
		if (ivjPBOK == null) {
			try {
				ivjPBOK = new JButton();
				ivjPBOK.setName("PBOK");
				ivjPBOK.setText("OK");
				ivjPBOK.setActionCommand("OK");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBOK;
	}

	/**
	 * Return the PButtons property value.
	 * @return JPanel
	 */
	private JPanel getPButtons() {
		if (ivjPButtons == null) {
			try {
				ivjPButtons = new JPanel();
				ivjPButtons.setName("PButtons");
				ivjPButtons.setLayout(new GridBagLayout());
				ivjPButtons.setForeground(Color.black);

				GridBagConstraints constraintsPBOK = new GridBagConstraints();
				constraintsPBOK.gridx = 0; constraintsPBOK.gridy = 0;
				constraintsPBOK.anchor = GridBagConstraints.WEST;
				constraintsPBOK.ipady = -2;
				getPButtons().add(getPBOK(), constraintsPBOK);

				GridBagConstraints constraintsPBCancel = new GridBagConstraints();
				constraintsPBCancel.gridx = 1; constraintsPBCancel.gridy = 0;
				constraintsPBCancel.ipady = -2;
				constraintsPBCancel.insets = new Insets(0,5,0,0);
				getPButtons().add(getPBCancel(), constraintsPBCancel);

				GridBagConstraints constraintsPBHelp = new GridBagConstraints();
				constraintsPBHelp.gridx = 2; constraintsPBHelp.gridy = 0;
				constraintsPBHelp.ipady = -2;
				constraintsPBHelp.insets = new Insets(0,5,0,0);
				getPButtons().add(getPBHelp(), constraintsPBHelp);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPButtons;
	}

	/**
	 * Returns the Slot
	 * 
	 * @return CRDSlot The Slot
	 * @throws Exception 
	 */
	private CRDSlot getSlot() 
	throws Exception
	{
		// When iSlot is null, a session is only locked and released. iSlot is not assigned, so
		// callers still get null.
		if (iSlot == null) 
		{
			Session aSession = iSubsystem.getSessionPool().lockSession();
			iSubsystem.getSessionPool().releaseSession(aSession);
		}
		return iSlot;
	}

	/**
	 * Return the TFDataset property value.
	 * @return JTextField
	 */
	private JTextField getTFDataset() {
		if (ivjTFDataset == null) {
			try {
				ivjTFDataset = new JTextField();
				ivjTFDataset.setName("TFDataset");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFDataset;
	}

	/**
	 * handleException
	 * @param e java.lang.Exception
	 */
	private void handleException(Throwable e) {
		// Re-enabling OK and clearing the wait cursor first keeps the dialog usable after any
		// failure before the error dialog appears.
		ivjPBOK.setEnabled(true);
		setWaitMousePointer(false);

		// Handle exception by invoking a dialog
		super.handleExceptionPublic(e);

	}

	/**
	 * 
	 * Init and add Event Listeners
	 */
	private void initConnections()
	throws Exception
	{
		// Adding Keylisteners for traversal
		getPBCancel().addKeyListener(this);
		getPBHelp().addKeyListener(this);
		getPBOK().addKeyListener(this);
		getTFDataset().addKeyListener(this);

		addWindowListener(ivjEventHandler);
		getPBCancel().addActionListener(ivjEventHandler);
		getPBHelp().addActionListener(ivjEventHandler);
		getPBOK().addActionListener(ivjEventHandler);
		getTFDataset().addKeyListener(ivjEventHandler);
	}

	/**
	 * initialize the class
	 */
	private void initialize() 
	{
		try {
			setName("CRDDlg");
			setTitle("");
			setSize(302, 96);
			setResizable(true);
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}

		registerWindow(new Rectangle(100,100,302,96));

		// The final title and non-resizable state are set here, after the first block. The first
		// block's setTitle("") and setResizable(true) are overwritten.
		setTitle(iSubsystem.getName() + " - " + resNLSB1.getString("crdActs") + " " + iSlotNumber);
		setResizable(false);

		// receive change events from Manager and listener to config
		iCManager = cCManager;
		iCManager.addActionListener(this);

		this.getContentPane().add(getMainPanel());

		//
		// setup ConfNameLabel
		//
		getLConfName().setText(iConfigurationName);

		// This must follow setting the configuration label, because setEFDatasetText looks the
		// configuration up by the label text.
		setEFDatasetText();

		pack();
	}

	/**
	 * This method turns the ENTER key into an action on the focused button;
	 * ENTER in the dataset field triggers the OK button.
	 */
	public void keyPressed(KeyEvent keyEvent)
	{
		Object oSource = keyEvent.getSource();
		if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER){   

			// ENTER in the dataset field is redirected to OK. On a button, ENTER goes to the event
			// handler with that button as source, so it acts like a click. Other keys only reach
			// the superclass handling.
			if (keyEvent.getSource().equals(ivjTFDataset)) {
				oSource = ivjPBOK;
			}
			if (oSource != ivjPBOK || ivjPBOK.isEnabled()) {
				ivjEventHandler.actionPerformed(new ActionEvent(oSource, 1, ((Component)keyEvent.getSource()).getName()));
			}
		}
		super.keyPressed(keyEvent);
	}

	/**
	 * Main entrypoint - starts the part when it is run as an application
	 * 
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
		showWindow(new Subsystem(),new JFrame(),0,null,null,null);
	}

	/**
	 * Removes the specified action listener so it no longer receives action
	 * events from this dialog.
	 * 
	 * @param newListener ActionListener to be removed
	 */
	public void removeActionListener(ActionListener newListener) {
		aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
	}

	/**
	 * This Method sets the text of the dataset field to the dataset name
	 * coming from the configuration.
	 */
	public void setEFDatasetText() {
		// The configuration is found by the label text, not by iConfigurationName. The text is
		// selected so that typing replaces the proposed name.
		String aName = "";
		CRDConfiguration aConfig = null;

		aConfig = iCManager.getConfiguration(getLConfName().getText());
		aName = aConfig.getDestination().getDatasetName();
		getTFDataset().setText(aName);
		getTFDataset().selectAll();
	}

	/**
	 * This public accessor sets the datasetname
	 * 
	 * @param text  the datasetname
	 */
	public void setEFDatasetText(String text) {
		getTFDataset().setText(text);
	}

	/**
	 * This Method creates a CRDConfigWindow pre-filled with its values.
	 */
	public void showConfigWindow() throws Exception
	{
		CRDConfiguration aConfig = null;

		aConfig = iCManager.getConfiguration(iConfigurationName);
		if (aConfig == null)
		{
			MessageBox msg = new MessageBox(this);
			// A missing configuration only shows a message, and no configuration window opens.
			msg.showMessageBox(MessageBox.STYLE_OK, 
					MessageBox.ICON_ERROR, 
					iConfigurationName + " - " + NLS.NotFound
					+ " - " + resNLSB1.getString("crd_m_del")); //$NON-NLS-1$
			return;
		}
		// Show configuration in a CRDConfigWindow
		setWaitMousePointer(true);
		SimpleUIDModel key = new SimpleUIDModel("CRD Configuration");
		CRDConfigWindow aConfigWindow = new CRDConfigWindow(key);
		aConfigWindow.setupCRDConfigurationWindow(aConfig, iCManager);
		aConfigWindow.setVisible(true);
		setWaitMousePointer(false);
	}

	/**
	 * Shows the activation dialog for the given slot, or brings an already
	 * open one to front.
	 * 
	 * @param aSubsystem The subsystem to which this dialog belongs
	 * @param aParent The parent frame for this dialog
	 * @param aSlotNumber The slot number for this dialog
	 * @param aCManager The subsystems ConfigurationManager
	 * @param aConfigName the name of the configuration
	 * @param aSlotModel the slot to activate
	 * 
	 */ 
	public static CRDActivationDialog showWindow(Subsystem aSubsystem,
			JFrame aParent,
			int aSlotNumber,
			CRDConfigurationManager aCManager,
			String aConfigName,
			CRDSlot aSlotModel) {

		CRDActivationDialog aDlg = null;

		if (aSubsystem != null) {
			// The lookup key "CRDDlg" matches the name set in initialize. If a dialog is found, it
			// is brought to front and the new arguments are ignored.
			aDlg = (CRDActivationDialog) aSubsystem.iUserObjectList.get("CRDDlg");
			if (aDlg != null) {
				aDlg.toFront();
				return (aDlg);
			}
		}
		aDlg = new CRDActivationDialog(aSubsystem, aParent, aSlotNumber,
				aCManager, aConfigName, aSlotModel);

		// Only a parent of type CRDActivationWindow is registered, so only such a parent gets the
		// "OK" event after activation.
		if (aParent instanceof CRDActivationWindow)
		{
			aDlg.addActionListener((CRDActivationWindow) aParent);
		}

		aDlg.setVisible(true);

		return (aDlg);
	}
}
