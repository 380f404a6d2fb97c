/*
 * Builds a Swing panel for the stop conditions of a trace configuration and moves values between
 * its widgets and the stop conditions held by a CRDConfiguration. setConfigurationObject stores
 * the configuration and calls restoreValues to fill the widgets. applyChanges writes them back.
 * isConsistent and getConsistentErr check the input first, and the code from getConsistentErr can
 * be passed to setFocusToError to focus the widget at fault. Widgets are created lazily by getter
 * methods, laid out once in initialize, and wired to the nested IvjEventHandler, whose connEtoC
 * methods either toggle enabled states or open the IFCID and periodic exception dialogs found
 * through the enclosing CRDConfigWindow. The configuration is shared state: restoreValues,
 * setConfiguration and both dialogs dereference it, while applyChanges returns early as long as it
 * is null.
 */
package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Trace;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Container;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;

/**
 * Panel holding one widget field per control, each built on first call of its getter and cached,
 * so later getter calls and direct field reads see the same instance.
 */
public class StopCondition extends Conditions implements ConfigurationPanel, CRDConst {
    private static final String COPYRIGHT = "(C) Copyright Sample Corp. 1985, 2006"; //$NON-NLS-1$

	/**
	 * Loaded once for the class; every label and accessible name comes from it. A missing key
	 * throws inside a getter's try block, and handleException ignores that exception, so the
	 * widget is still returned, just without its text.
	 */
	private static java.util.ResourceBundle resNLSB1 = java.util.ResourceBundle
			.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$
	/**
	 * Model that restoreValues reads and applyChanges writes; it stays null until
	 * setConfigurationObject or setConfiguration assigns it.
	 */
	private CRDConfiguration aConfiguration = null;
	/**
	 * Created on the first showIFCIDDialog call with the configuration current at that time, then
	 * reused; each showing refreshes it through its own restoreValues.
	 */
	private IFCIDDialog aIFCIDDialog = null;
	private javax.swing.JPanel ivjStopSubPanel = null;

	/**
	 * A single handler instance serves all five checkboxes and both buttons; initConnections
	 * registers it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JCheckBox ivjCBCollected = null;
	private javax.swing.JCheckBox ivjCBElapsed = null;
	private javax.swing.JCheckBox ivjCBRecords = null;
	private javax.swing.JCheckBox ivjCBTerminated = null;
	private javax.swing.JLabel ivjLAdditional = null;
	private javax.swing.JLabel ivjLRecords = null;
	private javax.swing.JLabel ivjLTime = null;
	/**
	 * Label shown above the event list; it is enabled and disabled together with the list.
	 */
	private javax.swing.JLabel multiSelectLB = null;
	private javax.swing.JButton ivjPBIFCID = null;
	private javax.swing.JTextField ivjTFCollected = null;
	private javax.swing.JTextField ivjTFElapsed = null;
	private javax.swing.JTextField ivjTFIFCID = null;
	private javax.swing.JTextField ivjTFNumber = null;
	private javax.swing.JTextField ivjTFTerminated = null;
	private javax.swing.JLabel ivjLHeading = null;
	/**
	 * Groups the event and periodic radio buttons so selecting one deselects the other; created at
	 * the end of initialize.
	 */
	private ButtonGroup excpGroup = null;
	/**
	 * List model owned by this panel; setEventPeriodic refills it and selectEvents matches against
	 * its entries.
	 */
	private DefaultListModel eventListModel = null;
	private javax.swing.JCheckBox ivjCBException = null;
	private javax.swing.JList ivjLBEvent = null;
	private javax.swing.JButton ivjPBPeriodic = null;
	private javax.swing.JRadioButton ivjRBEvent = null;
	private javax.swing.JRadioButton ivjRBPeriodic = null;
	private javax.swing.JTextField ivjTFPeriodic = null;
	private javax.swing.JPanel ivjPEvent = null;
	private javax.swing.JScrollPane ivjSPEvent = null;

	/**
	 * Routes Swing events to the connEtoC wrappers by comparing the event source with each widget;
	 * the item handlers only toggle enabled states, and the action handlers open dialogs.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Identity comparison works because each getter returns its cached widget once
			// created, which is the same object the listener was added to.
			if (e.getSource() == StopCondition.this.getPBIFCID()) {
				connEtoC7(e);
			}
			if (e.getSource() == StopCondition.this.getPBPeriodic()) {
				connEtoC6(e);
			}
		};

		/**
		 * Item events arrive for both selection and deselection, so each target method reads
		 * isSelected on the box rather than the event's state.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == StopCondition.this.getCBElapsed()) {
				connEtoC1(e);
			}
			if (e.getSource() == StopCondition.this.getCBCollected()) {
				connEtoC2(e);
			}
			if (e.getSource() == StopCondition.this.getCBTerminated()) {
				connEtoC3(e);
			}
			if (e.getSource() == StopCondition.this.getCBRecords()) {
				connEtoC4(e);
			}
			if (e.getSource() == StopCondition.this.getCBException()) {
				connEtoC5(e);
			}
		};
	};

	/**
	 * Builds and wires the widgets without a configuration; restoreValues and applyChanges have
	 * nothing to work on until a configuration is set.
	 */
	public StopCondition() {
		super();
		initialize();
	}

	/**
	 * initialize must run before setConfigurationObject because restoreValues writes into the
	 * widgets and into eventListModel, which initialize creates.
	 */
	public StopCondition(final CRDConfiguration aConfig) {
		super();
		initialize();
		setConfigurationObject(aConfig);
	}

	public StopCondition(final java.awt.LayoutManager layout) {
		super(layout);
	}

	/**
	 * Copies every widget value into the configuration's stop conditions. The checkbox and radio
	 * states are stored first, then the selected events, the elapsed time in seconds, and the
	 * three record counts.
	 */
	public void applyChanges() {
    	// Starts each hh, mm and ss slot at "0" so missing tokens count as zero: "1:2" fills only
    	// two slots and gives 1*3600 + 2*60 + 0 = 3720 seconds, and empty text gives 0.
    	final String[] strElements = { "0", "0", "0" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    	StringTokenizer strTokenizer = null;
    	int elemIdx = 0;

		Trace.outLev(10,"-=# StopCondition.applyChanges Start#=-\n"); //$NON-NLS-1$
		
		// Without a configuration there is nowhere to write, so the widgets are left as they are
		// and nothing is stored.
		if (aConfiguration == null) {
			return;
		}
		aConfiguration.getStopConditions().setElapsed(ivjCBElapsed.isSelected());
		aConfiguration.getStopConditions().setCollected(ivjCBCollected.isSelected());
		aConfiguration.getStopConditions().setTerminated(ivjCBTerminated.isSelected());
		aConfiguration.getStopConditions().setIFCID(ivjCBRecords.isSelected());
		aConfiguration.getStopConditions().setException(ivjCBException.isSelected());
		// Both radio states are stored separately; restoreValues reads them back the same way and
		// defaults to periodic when neither is set.
		aConfiguration.getStopConditions().setPeriodicExceptionSelected(ivjRBPeriodic.isSelected());
		aConfiguration.getStopConditions().setExceptionEventSelected(ivjRBEvent.isSelected());
		// An empty selection stores null rather than an empty array.
		if (!ivjLBEvent.isSelectionEmpty()) {
			// The list shows descriptions; they are collected as strings and passed through
			// getEventSymbNames before being stored.
			final String[] events = new String[ivjLBEvent.getSelectedValues().length];			
			for (int counter = 0; counter < ivjLBEvent.getSelectedValues().length; counter++) {
				events[counter] = (String) ivjLBEvent.getSelectedValues()[counter];
			}
			aConfiguration.getStopConditions().setEvents(getEventSymbNames(events));
		}
		else {
			aConfiguration.getStopConditions().setEvents(null);
		}
		// Splits on ':' so each token fills the next slot in order: hours, minutes, seconds.
		strTokenizer = new StringTokenizer(getTFElapsed().getText(), ":"); //$NON-NLS-1$
		while (strTokenizer.hasMoreElements()) {
			strElements[elemIdx++] = (String) strTokenizer.nextElement();
		}
		// Converts to seconds, e.g. "01:30:15" gives 1*3600 + 30*60 + 15 = 5415.
		final int time2 = Integer.valueOf(strElements[0]).intValue() * 3600
				+ Integer.valueOf(strElements[1]).intValue() * 60
				+ Integer.valueOf(strElements[2]).intValue();

		aConfiguration.getStopConditions().setElapsedTime(time2);

		// Stores IFCID 0 for an empty field; restoreValues turns 0 back into an empty field, so an
		// empty entry survives a save and reload.
		if (ivjTFIFCID.getText() != null && !ivjTFIFCID.getText().equals("")) { //$NON-NLS-1$
			// The first argument is the IFCID and the second the record count; restoreValues reads
			// them back as elements 0 and 1 of getRecordsForIFCID.
			aConfiguration.getStopConditions().setRecordsForIFCID(Integer.valueOf(ivjTFIFCID.getText()).intValue(),
					Integer.valueOf(ivjTFNumber.getText()).intValue());
		}
		else {
			aConfiguration.getStopConditions().setRecordsForIFCID(0, Integer.valueOf(ivjTFNumber.getText()).intValue());
		}
		// Integer.valueOf throws NumberFormatException on empty or non-numeric text, and that
		// exception leaves this method with the earlier fields already written.
		aConfiguration.getStopConditions().setRecordsCollected(Integer.valueOf(ivjTFCollected.getText()).intValue());
		aConfiguration.getStopConditions().setThreadTerminations(Integer.valueOf(ivjTFTerminated.getText()).intValue());
		Trace.outLev(10,"-=# StartTime set to: " + aConfiguration.getStartConditions().getStartTime() + "#=-\n"); //$NON-NLS-1$ //$NON-NLS-2$		
	}

	/**
	 * Keeps the count field usable only while its checkbox is checked; chkbElapsed and
	 * chkbTerminated do the same for their fields.
	 */
	public void chkbCollected_ItemStateChanged(final java.awt.event.ItemEvent itemEvent) {
		ivjTFCollected.setEnabled(ivjCBCollected.isSelected());
	}

	public void chkbElapsed_ItemStateChanged(final java.awt.event.ItemEvent itemEvent) {
		ivjTFElapsed.setEnabled(ivjCBElapsed.isSelected());
	}

	/**
	 * The two radio buttons follow the exception box. The event list, its label and the periodic
	 * button are enabled only when the box is checked and their own radio is selected.
	 */
	public void chkbException_ItemStateChanged(final java.awt.event.ItemEvent itemEvent) {
		ivjRBEvent.setEnabled(ivjCBException.isSelected());
		ivjRBPeriodic.setEnabled(ivjCBException.isSelected());
		if (ivjRBEvent.isSelected() && ivjCBException.isSelected()) {
			multiSelectLB.setEnabled(true);
			ivjLBEvent.setEnabled(true);
		}
		else {
			multiSelectLB.setEnabled(false);
			ivjLBEvent.setEnabled(false);
		}
		if (ivjRBPeriodic.isSelected() && ivjCBException.isSelected()) {
			ivjPBPeriodic.setEnabled(true);
		}
		else {
			ivjPBPeriodic.setEnabled(false);
		}			
	}

    /**
     * Registered only on the periodic radio. Because both radios share excpGroup, choosing the
     * event radio deselects this one and fires here as well, so this one listener keeps the event
     * list, its label and the periodic button in step with whichever radio is on. It reads only
     * the radios, not the exception box.
     */
    private void chkbPeriodic_iSC(java.awt.event.ItemEvent event) {
        try {
            getLBEvent().setEnabled(ivjRBEvent.isSelected());
            getLMulitSel().setEnabled(ivjRBEvent.isSelected());
            ivjPBPeriodic.setEnabled(ivjRBPeriodic.isSelected());            
        }
        catch (Exception exception) {
            handleException(exception);
        }
    }
	
	/**
	 * The IFCID text field itself is not toggled here; it is disabled when created, and no method
	 * in this class enables it, so its value is set through setRecordsForIFCID or restoreValues.
	 */
	public void chkbRecOfIFCID_ItemStateChanged(final java.awt.event.ItemEvent itemEvent) {
		ivjTFNumber.setEnabled(ivjCBRecords.isSelected());
		ivjPBIFCID.setEnabled(ivjCBRecords.isSelected());
	}

	public void chkbTerminated_ItemStateChanged(final java.awt.event.ItemEvent itemEvent) {
		ivjTFTerminated.setEnabled(ivjCBTerminated.isSelected());
	}

	/**
	 * Each connEtoC wrapper catches Throwable so no exception leaves the listener. handleException
	 * shows only CRDPMException and drops the rest.
	 */
	private void connEtoC1(final java.awt.event.ItemEvent arg1) {
		try {
			chkbElapsed_ItemStateChanged(arg1);
		}
		catch (final java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(final java.awt.event.ItemEvent arg1) {
		try {
			chkbCollected_ItemStateChanged(arg1);
		}
		catch (final java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(final java.awt.event.ItemEvent arg1) {
		try {
			chkbTerminated_ItemStateChanged(arg1);
		}
		catch (final java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(final java.awt.event.ItemEvent arg1) {
		try {
			chkbRecOfIFCID_ItemStateChanged(arg1);
		}
		catch (final java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(final java.awt.event.ItemEvent arg1) {
		try {
			chkbException_ItemStateChanged(arg1);
		}
		catch (final java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Opens the periodic exception dialog when the periodic button is pressed.
	 */
	private void connEtoC6(final java.awt.event.ActionEvent arg1) {
		try {
			showPeriodicExceptionDialog();
		}
		catch (final java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Opens the IFCID dialog; a CRDPMException thrown there because the IFCID panel is
	 * inconsistent reaches the user through handleException.
	 */
	private void connEtoC7(final java.awt.event.ActionEvent arg1) {
		try {
			showIFCIDDialog();
		}
		catch (final java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Each getter below follows the same pattern: create on first call, set the component name and
	 * text, cache in the field, and route any failure to handleException.
	 */
	private javax.swing.JCheckBox getCBCollected() {
		if (ivjCBCollected == null) {
			try {
				ivjCBCollected = new javax.swing.JCheckBox();
				ivjCBCollected.setName("CBCollected"); //$NON-NLS-1$
				ivjCBCollected.setText(resNLSB1.getString("crdStopCbNRC")); //$NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBCollected;
	}

	private javax.swing.JCheckBox getCBElapsed() {
		if (ivjCBElapsed == null) {
			try {
				ivjCBElapsed = new javax.swing.JCheckBox();
				ivjCBElapsed.setName("CBElapsed"); //$NON-NLS-1$
				ivjCBElapsed.setText(resNLSB1.getString("crdStopCbEla")); //$NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBElapsed;
	}

	private javax.swing.JCheckBox getCBException() {
		if (ivjCBException == null) {
			try {
				ivjCBException = new javax.swing.JCheckBox();
				ivjCBException.setName("CBException"); //$NON-NLS-1$
				ivjCBException.setText(resNLSB1.getString("crdStartRbExc")); //$NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBException;
	}

	private javax.swing.JCheckBox getCBRecords() {
		if (ivjCBRecords == null) {
			try {
				ivjCBRecords = new javax.swing.JCheckBox();
				ivjCBRecords.setName("CBRecords"); //$NON-NLS-1$
				ivjCBRecords.setText(resNLSB1.getString("crdStopCbNO")); //$NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBRecords;
	}

	private javax.swing.JCheckBox getCBTerminated() {
		if (ivjCBTerminated == null) {
			try {
				ivjCBTerminated = new javax.swing.JCheckBox();
				ivjCBTerminated.setName("CBTerminated"); //$NON-NLS-1$
				ivjCBTerminated.setText(resNLSB1.getString("crdStopCbNTT")); //$NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBTerminated;
	}

	public CRDConfiguration getConfigurationObject() {
		return null;
	}

	/**
	 * Runs the same checks as isConsistent in the same order and returns the code of the first one
	 * that fails, or 9 when all pass. One difference: empty elapsed text is rejected here with 21,
	 * while isConsistent accepts it.
	 */
	public int getConsistentErr() {
    	int idxArr = 0;
    	int retValue = 9; 	
    	final String[] returnArr;
		// elapsed time must be given as hh:mm:ss
		final StringTokenizer strTok = new StringTokenizer(getTFElapsed().getText(), ":"); //$NON-NLS-1$
		// countTokens sizes the array; anything other than exactly three tokens, including empty
		// text with zero tokens, returns 21 before any parsing.
		returnArr = new String[strTok.countTokens()];

		if (returnArr.length != 3) {
			return 21;
		}
		try {
			while (strTok.hasMoreTokens()) {
				returnArr[idxArr] = strTok.nextToken();
				final int time = Integer.valueOf(returnArr[idxArr]).intValue();
				// Each part needs at least two characters, must not be negative, and may be at
				// most 99 for hours or 59 for minutes and seconds. "5:00:00" fails on length,
				// "05:60:00" fails on the minutes, and "99:59:59" passes; non-numeric text reaches
				// the catch.
				if (time < 0 || returnArr[idxArr].length() < 2                                 ||
					(time > 99 && idxArr == 0) || (time > 59 && idxArr > 0)               ) {
					return 21;
				}
				idxArr++;
			}
		}
		catch (final Exception e) {
			return 21;
		}
		// The two exception sub-choices are checked before the "nothing selected" case: periodic
		// chosen with empty periodic text returns 18, and the event radio chosen with no event
		// selected returns 19.
		if ((getTFPeriodic().getText() == null || getTFPeriodic().getText().equals(""))     //$NON-NLS-1$
				 && getRBPeriodic().isSelected() && getCBException().isSelected()) {
			return 18;
		}
		else if (getLBEvent().getSelectedValues().length <= 0 && getCBException().isSelected() && getRBEvent().isSelected()) {
			return 19;
		}
		else if (!getCBException().isSelected() && !ivjCBRecords.isSelected() && !getCBTerminated().isSelected()
				&& !getCBCollected().isSelected() && !getCBElapsed().isSelected()     
				) {
			// When none of the five condition checkboxes is checked, 17 is returned.
			return 17;
		}
		try {
    		// retValue is set before each check so that, if a parse inside that check throws, the
    		// catch returns the code of that same check.
    		retValue = 20;
			// The parse on the right of the || runs even when the box is unchecked, as long as the
			// left side is false. An unchecked box with empty text therefore throws in
			// Integer.valueOf and returns 20 through the catch.
			if (((getTFCollected().getText() == null || getTFCollected().getText().equals("")) && getCBCollected().isSelected()) //$NON-NLS-1$
			 || Integer.valueOf(getTFCollected().getText()).intValue() < 0) {
				return retValue;
			}
			retValue = 23;
			if (((getTFTerminated().getText() == null || getTFTerminated().getText().equals(""))
					&& getCBTerminated().isSelected())                                             //$NON-NLS-1$
				|| Integer.valueOf(getTFTerminated().getText()).intValue() < 0) {
				return retValue;
			}
			retValue = 27;
			// When checked, the termination count must lie in 1..255; for example 0 or 256 return
			// 27, while 255 passes.
			if ( getCBTerminated().isSelected() && (
			     Integer.valueOf(getTFTerminated().getText()).intValue() < 1 || Integer.valueOf(getTFTerminated().getText()).intValue() > 255 ) ) {
				return retValue;
			}
			retValue = 15;
			// With the records box checked, the count field and the IFCID field must both be
			// non-empty and the count must be above zero; otherwise 15 is returned.
			if (((getTFNumber().getText() == null || getTFNumber().getText().equals(""))    //$NON-NLS-1$ 
					|| (getTFIFCID().getText() == null    || getTFIFCID().getText().equals(""))     //$NON-NLS-1$
					   || Integer.valueOf(getTFNumber().getText()).intValue() <= 0)
					 && getCBRecords().isSelected()) {                      
				return retValue;
			}
    	}
    	catch (Exception e) {
    		return retValue;
    	}
        // Every check passed.
        return 9;		
	}

	private javax.swing.JLabel getLAdditional() {
		if (ivjLAdditional == null) {
			try {
				ivjLAdditional = new javax.swing.JLabel();
				ivjLAdditional.setName("LAdditional"); //$NON-NLS-1$
				ivjLAdditional.setText(resNLSB1.getString("crdStopL3")); //$NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLAdditional;
	}

	private javax.swing.JList getLBEvent() {
		if (ivjLBEvent == null) {
			try {
				ivjLBEvent = new javax.swing.JList();
				ivjLBEvent.setName("LBEvent"); //$NON-NLS-1$
				ivjLBEvent.setBounds(0, 0, 233, 184); 
				// Starts disabled; the exception checkbox and radio handlers and restoreValues
				// enable it only when the exception box and the event radio are both on.
				ivjLBEvent.setEnabled(false);
				ivjLBEvent.getAccessibleContext().setAccessibleName(resNLSB1.getString("crdStopXEven")); // $NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLBEvent;
	}

	private javax.swing.JLabel getLHeading() {
		if (ivjLHeading == null) {
			try {
				ivjLHeading = new javax.swing.JLabel();
				ivjLHeading.setName("LHeading"); //$NON-NLS-1$
				ivjLHeading.setText(resNLSB1.getString("crdStopL1")); //$NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLHeading;
	}

	private javax.swing.JLabel getLRecords() {
		if (ivjLRecords == null) {
			try {
				ivjLRecords = new javax.swing.JLabel();
				ivjLRecords.setName("LRecords"); //$NON-NLS-1$
				ivjLRecords.setText(resNLSB1.getString("crdStopL2")); //$NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLRecords;
	}

	/**
	 * Builds the multi-selection hint label, initially disabled to match the list under it.
	 */
	private javax.swing.JLabel getLMulitSel() {
		if (multiSelectLB == null) {
			try {
				multiSelectLB = new javax.swing.JLabel();
				multiSelectLB.setName("MultiSelectionLB"); //$NON-NLS-1$
				multiSelectLB.setText(resNLSB1.getString("crdStartMultiLbl")); //$NON-NLS-1$
				multiSelectLB.setEnabled(false);
			}
			catch (final java.lang.Throwable multiExc) {
				handleException(multiExc);
			}
		}
		return multiSelectLB;
	}

	private javax.swing.JLabel getLTime() {
		if (ivjLTime == null) {
			try {
				ivjLTime = new javax.swing.JLabel();
				ivjLTime.setName("LTime"); //$NON-NLS-1$
				ivjLTime.setText(resNLSB1.getString("crdStartL2")); //$NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLTime;
	}

	private javax.swing.JButton getPBIFCID() {
		if (ivjPBIFCID == null) {
			try {
				ivjPBIFCID = new javax.swing.JButton();
				ivjPBIFCID.setName("PBIFCID"); //$NON-NLS-1$
				ivjPBIFCID.setText("..."); //$NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBIFCID;
	}

	private javax.swing.JButton getPBPeriodic() {
		if (ivjPBPeriodic == null) {
			try {
				ivjPBPeriodic = new javax.swing.JButton();
				ivjPBPeriodic.setName("PBPeriodic"); //$NON-NLS-1$
				ivjPBPeriodic.setText("..."); //$NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBPeriodic;
	}

	/**
	 * Builds the panel holding the hint label and the scrolling event list. The nested getPEvent
	 * call returns the panel being built, because the field is assigned before it runs.
	 */
	private javax.swing.JPanel getPEvent() {
		if (ivjPEvent == null) {
			try {
				ivjPEvent = new javax.swing.JPanel();
				ivjPEvent.setName("PEvent"); //$NON-NLS-1$
				ivjPEvent.setLayout(new java.awt.GridBagLayout());
				
				// One constraints object is reused for both adds. GridBagLayout copies the
				// constraints when a component is added, so each field changed for the first add,
				// such as insets and anchor, has to be reset before the second.
				final java.awt.GridBagConstraints constraintsSPEvent = new java.awt.GridBagConstraints();
				constraintsSPEvent.gridx = 1; constraintsSPEvent.gridy = 0;
				constraintsSPEvent.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsSPEvent.weightx = 1.0;
				constraintsSPEvent.weighty = 0.08;
				constraintsSPEvent.insets = new java.awt.Insets(0, 8, 0, 0);
				constraintsSPEvent.anchor = java.awt.GridBagConstraints.NORTH;
				getPEvent().add(getLMulitSel(), constraintsSPEvent);
				
				constraintsSPEvent.gridx = 1;constraintsSPEvent.gridy = 1;
				constraintsSPEvent.fill = java.awt.GridBagConstraints.BOTH;
				constraintsSPEvent.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsSPEvent.weightx = 1.0;
				constraintsSPEvent.weighty = 1.0;
				constraintsSPEvent.insets = new java.awt.Insets(0, 0, 0, 0);
				getPEvent().add(getSPEvent(), constraintsSPEvent);
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPEvent;
	}

	private javax.swing.JRadioButton getRBEvent() {
		if (ivjRBEvent == null) {
			try {
				ivjRBEvent = new javax.swing.JRadioButton();
				ivjRBEvent.setName("RBEvent"); //$NON-NLS-1$
				ivjRBEvent.setText(resNLSB1.getString("crdStopXEven")); //$NON-NLS-1$
				ivjRBEvent.setEnabled(false);
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBEvent;
	}

	private javax.swing.JRadioButton getRBPeriodic() {
		if (ivjRBPeriodic == null) {
			try {
				ivjRBPeriodic = new javax.swing.JRadioButton();
				ivjRBPeriodic.setName("RBPeriodic"); //$NON-NLS-1$
				ivjRBPeriodic.setText(resNLSB1.getString("crdStopXPer")); //$NON-NLS-1$
				ivjRBPeriodic.setEnabled(false);
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBPeriodic;
	}

	/**
	 * Wraps the event list in a scroll pane; the nested getSPEvent call returns the field already
	 * assigned above.
	 */
	private javax.swing.JScrollPane getSPEvent() {
		if (ivjSPEvent == null) {
			try {
				ivjSPEvent = new javax.swing.JScrollPane();
				ivjSPEvent.setName("SPEvent"); //$NON-NLS-1$
				getSPEvent().setViewportView(getLBEvent());
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSPEvent;
	}
	
	/**
	 * Lays out five rows in a grid: elapsed box, field and time label in row 0; collected box and
	 * field in row 1; the additional label in row 2; terminated box and field in row 3; and in row
	 * 4 the records box, count field, records label, IFCID field and its dialog button.
	 */
	private javax.swing.JPanel getStopSubPanel() {
		if (ivjStopSubPanel == null) {
			try {
				ivjStopSubPanel = new javax.swing.JPanel();
				ivjStopSubPanel.setName("StopSubPanel"); //$NON-NLS-1$
				ivjStopSubPanel.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsCBElapsed = new java.awt.GridBagConstraints();
				constraintsCBElapsed.gridx = 0; constraintsCBElapsed.gridy = 0;
				constraintsCBElapsed.gridwidth = 2;
				constraintsCBElapsed.anchor = java.awt.GridBagConstraints.WEST;
				// A negative ipady takes 4 pixels off the checkbox's minimum height; the labels
				// use positive ipady instead to grow.
				constraintsCBElapsed.ipady = -4;
				getStopSubPanel().add(getCBElapsed(), constraintsCBElapsed);

				java.awt.GridBagConstraints constraintsTFElapsed = new java.awt.GridBagConstraints();
				constraintsTFElapsed.gridx = 3; constraintsTFElapsed.gridy = 0;
				constraintsTFElapsed.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFElapsed.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTFElapsed.weightx = 1.0;
				constraintsTFElapsed.ipadx = 81;
				constraintsTFElapsed.insets = new java.awt.Insets(0, 10, 0, 0);
				getStopSubPanel().add(getTFElapsed(), constraintsTFElapsed);

				java.awt.GridBagConstraints constraintsLTime = new java.awt.GridBagConstraints();
				constraintsLTime.gridx = 4; constraintsLTime.gridy = 0;
				constraintsLTime.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLTime.ipady = 6;
				constraintsLTime.insets = new java.awt.Insets(0, 5, 0, 0);
				getStopSubPanel().add(getLTime(), constraintsLTime);

				java.awt.GridBagConstraints constraintsCBCollected = new java.awt.GridBagConstraints();
				constraintsCBCollected.gridx = 0; constraintsCBCollected.gridy = 1;
				constraintsCBCollected.gridwidth = 3;
				constraintsCBCollected.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBCollected.ipady = -4;
				constraintsCBCollected.insets = new java.awt.Insets(3, 0, 0, 0);
				getStopSubPanel().add(getCBCollected(), constraintsCBCollected);

				java.awt.GridBagConstraints constraintsTFCollected = new java.awt.GridBagConstraints();
				constraintsTFCollected.gridx = 3; constraintsTFCollected.gridy = 1;
				constraintsTFCollected.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFCollected.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTFCollected.weightx = 1.0;
				constraintsTFCollected.ipadx = 81;
				constraintsTFCollected.insets = new java.awt.Insets(3, 10, 0, 0);
				getStopSubPanel().add(getTFCollected(), constraintsTFCollected);

				java.awt.GridBagConstraints constraintsLAdditional = new java.awt.GridBagConstraints();
				constraintsLAdditional.gridx = 0; constraintsLAdditional.gridy = 2;
				constraintsLAdditional.gridwidth = 2;
				constraintsLAdditional.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLAdditional.ipady = 6;
				constraintsLAdditional.insets = new java.awt.Insets(3, 0, 0, 0);
				getStopSubPanel().add(getLAdditional(), constraintsLAdditional);

				java.awt.GridBagConstraints constraintsCBTerminated = new java.awt.GridBagConstraints();
				constraintsCBTerminated.gridx = 0; constraintsCBTerminated.gridy = 3;
				constraintsCBTerminated.gridwidth = 3;
				constraintsCBTerminated.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBTerminated.ipady = -4;
				constraintsCBTerminated.insets = new java.awt.Insets(3, 0, 0, 0);
				getStopSubPanel().add(getCBTerminated(), constraintsCBTerminated);

				java.awt.GridBagConstraints constraintsTFTerminated = new java.awt.GridBagConstraints();
				constraintsTFTerminated.gridx = 3; constraintsTFTerminated.gridy = 3;
				constraintsTFTerminated.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFTerminated.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTFTerminated.weightx = 1.0;
				constraintsTFTerminated.ipadx = 81;
				constraintsTFTerminated.insets = new java.awt.Insets(3, 10, 0, 0);
				getStopSubPanel().add(getTFTerminated(), constraintsTFTerminated);

				java.awt.GridBagConstraints constraintsCBRecords = new java.awt.GridBagConstraints();
				constraintsCBRecords.gridx = 0; constraintsCBRecords.gridy = 4;
				constraintsCBRecords.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBRecords.ipady = -4;
				constraintsCBRecords.insets = new java.awt.Insets(3, 0, 0, 0);
				getStopSubPanel().add(getCBRecords(), constraintsCBRecords);

				java.awt.GridBagConstraints constraintsTFNumber = new java.awt.GridBagConstraints();
				constraintsTFNumber.gridx = 1; constraintsTFNumber.gridy = 4;
				constraintsTFNumber.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFNumber.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTFNumber.weightx = 1.0;
				constraintsTFNumber.ipadx = 78;
				constraintsTFNumber.insets = new java.awt.Insets(3, 10, 0, 0);
				getStopSubPanel().add(getTFNumber(), constraintsTFNumber);

				java.awt.GridBagConstraints constraintsLRecords = new java.awt.GridBagConstraints();
				constraintsLRecords.gridx = 2; constraintsLRecords.gridy = 4;
				constraintsLRecords.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLRecords.ipady = 6;
				constraintsLRecords.insets = new java.awt.Insets(3, 10, 0, 0);
				getStopSubPanel().add(getLRecords(), constraintsLRecords);

				java.awt.GridBagConstraints constraintsTFIFCID = new java.awt.GridBagConstraints();
				constraintsTFIFCID.gridx = 3; constraintsTFIFCID.gridy = 4;
				constraintsTFIFCID.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFIFCID.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTFIFCID.weightx = 1.0;
				constraintsTFIFCID.ipadx = 81;
				constraintsTFIFCID.insets = new java.awt.Insets(3, 10, 0, 0);
				getStopSubPanel().add(getTFIFCID(), constraintsTFIFCID);

				java.awt.GridBagConstraints constraintsPBIFCID = new java.awt.GridBagConstraints();
				constraintsPBIFCID.gridx = 4; constraintsPBIFCID.gridy = 4;
				constraintsPBIFCID.anchor = java.awt.GridBagConstraints.WEST;
				constraintsPBIFCID.ipadx = -20;
				constraintsPBIFCID.ipady = -7;
				constraintsPBIFCID.insets = new java.awt.Insets(3, 5, 0, 0);
				getStopSubPanel().add(getPBIFCID(), constraintsPBIFCID);
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStopSubPanel;
	}

	private javax.swing.JTextField getTFCollected() {
		if (ivjTFCollected == null) {
			try {
				ivjTFCollected = new javax.swing.JTextField();
				ivjTFCollected.setName("TFCollected"); //$NON-NLS-1$
				ivjTFCollected.setText(""); //$NON-NLS-1$
				ivjTFCollected.getAccessibleContext().setAccessibleName(resNLSB1.getString("crdStopCbNRC")); // $NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFCollected;
	}

	private javax.swing.JTextField getTFElapsed() {
		if (ivjTFElapsed == null) {
			try {
				ivjTFElapsed = new javax.swing.JTextField();
				ivjTFElapsed.setName("TFElapsed"); //$NON-NLS-1$
				// Initial text comes from the bundle; restoreValues and setConfiguration replace
				// it with the configured time.
				ivjTFElapsed.setText(resNLSB1.getString("crdStopL5")); //$NON-NLS-1$
				ivjTFElapsed.getAccessibleContext().setAccessibleName(resNLSB1.getString("crdStopCbEla")); // $NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFElapsed;
	}

	private javax.swing.JTextField getTFIFCID() {
		if (ivjTFIFCID == null) {
			try {
				ivjTFIFCID = new javax.swing.JTextField();
				ivjTFIFCID.setName("TFIFCID"); //$NON-NLS-1$
				ivjTFIFCID.setText(""); //$NON-NLS-1$
				// Starts disabled, and nothing in this class enables it, so the user cannot type
				// into it here.
				ivjTFIFCID.setEnabled(false);
				ivjTFIFCID.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_STOP_NUMIFCID")); // $NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFIFCID;
	}

	private javax.swing.JTextField getTFNumber() {
		if (ivjTFNumber == null) {
			try {
				ivjTFNumber = new javax.swing.JTextField();
				ivjTFNumber.setName("TFNumber"); //$NON-NLS-1$
				ivjTFNumber.setText(""); //$NON-NLS-1$
				ivjTFNumber.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_STOP_NUMIFCID")); //$NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFNumber;
	}

	private javax.swing.JTextField getTFPeriodic() {
		if (ivjTFPeriodic == null) {
			try {
				ivjTFPeriodic = new javax.swing.JTextField();
				ivjTFPeriodic.setName("TFPeriodic"); //$NON-NLS-1$
				ivjTFPeriodic.setText(""); //$NON-NLS-1$
				// Disabled field whose text is set only through setEventPeriodic.
				ivjTFPeriodic.setEnabled(false);
				ivjTFPeriodic.getAccessibleContext().setAccessibleName(resNLSB1.getString("crdStopXPer")); // $NON-NLS-1$
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFPeriodic;
	}

	private javax.swing.JTextField getTFTerminated() {
		if (ivjTFTerminated == null) {
			try {
				ivjTFTerminated = new javax.swing.JTextField();
				ivjTFTerminated.setName("TFTerminated"); //$NON-NLS-1$
				ivjTFTerminated.setText(""); //$NON-NLS-1$
				ivjTFTerminated.getAccessibleContext().setAccessibleName(resNLSB1.getString("crdStopCbNTT"));
			}
			catch (final java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFTerminated;
	}

	/**
	 * Only CRDPMException is shown; any other Throwable is dropped without notice. The loop walks
	 * up the container chain looking for a CRDConfigWindow, and both branches show the same
	 * message, with or without one.
	 */
	private void handleException(final Throwable exception) {
		if (exception instanceof CRDPMException) {
			Container parent = null;

			parent = getParent();
			while (parent != null && !(parent instanceof CRDConfigWindow)) {
				parent = parent.getParent();
			}
			final MessageBox msg = new MessageBox();
			if (parent == null) {
				msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, exception.getMessage());
			}
			else {
				msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, ((CRDPMException) exception).getMessage());
			}
		}
	}

	/**
	 * Must run after the widgets exist; the getters create any that are missing. The periodic
	 * radio's listener is added separately at the end of initialize.
	 */
	private void initConnections() throws java.lang.Exception {
		getCBElapsed().addItemListener(ivjEventHandler);
		getCBCollected().addItemListener(ivjEventHandler);
		getCBTerminated().addItemListener(ivjEventHandler);
		getCBRecords().addItemListener(ivjEventHandler);
		getCBException().addItemListener(ivjEventHandler);
		getPBIFCID().addActionListener(ivjEventHandler);
		getPBPeriodic().addActionListener(ivjEventHandler);
	}

	/**
	 * Lays out the top-level grid: heading in row 1, the stop sub-panel in row 2, the exception
	 * box in row 3, the two radios in row 4, and in row 5 the periodic field and button in columns
	 * 1 and 2 with the event panel in column 3.
	 */
	private void initialize() {
		try {
			setName("CRDStop"); //$NON-NLS-1$
			setLayout(new java.awt.GridBagLayout());
			setSize(587, 347);
			
			final java.awt.GridBagConstraints constraintsLHeading = new java.awt.GridBagConstraints();
			constraintsLHeading.gridx = 1; constraintsLHeading.gridy = 1;
			constraintsLHeading.gridwidth = 3;
			constraintsLHeading.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLHeading.ipady = 6;
			constraintsLHeading.insets = new java.awt.Insets(10, 10, 0, 0);
			add(getLHeading(), constraintsLHeading);

			final java.awt.GridBagConstraints constraintsStopSubPanel = new java.awt.GridBagConstraints();
			constraintsStopSubPanel.gridx = 1; constraintsStopSubPanel.gridy = 2;
			constraintsStopSubPanel.gridwidth = 3;
			constraintsStopSubPanel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsStopSubPanel.ipadx = -48;
			constraintsStopSubPanel.insets = new java.awt.Insets(3, 10, 0, 0);
			add(getStopSubPanel(), constraintsStopSubPanel);

			final java.awt.GridBagConstraints constraintsCBException = new java.awt.GridBagConstraints();
			constraintsCBException.gridx = 1; constraintsCBException.gridy = 3;
			constraintsCBException.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCBException.ipady = -4;
			constraintsCBException.insets = new java.awt.Insets(3, 10, 0, 0);
			add(getCBException(), constraintsCBException);

			final java.awt.GridBagConstraints constraintsRBPeriodic = new java.awt.GridBagConstraints();
			constraintsRBPeriodic.gridx = 1; constraintsRBPeriodic.gridy = 4;
			constraintsRBPeriodic.anchor = java.awt.GridBagConstraints.WEST;
			constraintsRBPeriodic.insets = new java.awt.Insets(3, 20, 0, 0);
			add(getRBPeriodic(), constraintsRBPeriodic);

			final java.awt.GridBagConstraints constraintsTFPeriodic = new java.awt.GridBagConstraints();
			constraintsTFPeriodic.gridx = 1; constraintsTFPeriodic.gridy = 5;
			constraintsTFPeriodic.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsTFPeriodic.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsTFPeriodic.weightx = 1.0;
			constraintsTFPeriodic.insets = new java.awt.Insets(3, 30, 0, 0);
			add(getTFPeriodic(), constraintsTFPeriodic);

			final java.awt.GridBagConstraints constraintsPBPeriodic = new java.awt.GridBagConstraints();
			constraintsPBPeriodic.gridx = 2; constraintsPBPeriodic.gridy = 5;
			constraintsPBPeriodic.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPBPeriodic.ipadx = -20;
			constraintsPBPeriodic.ipady = -7;
			constraintsPBPeriodic.insets = new java.awt.Insets(3, 5, 0, 0);
			add(getPBPeriodic(), constraintsPBPeriodic);

			final java.awt.GridBagConstraints constraintsRBEvent = new java.awt.GridBagConstraints();
			constraintsRBEvent.gridx = 3; constraintsRBEvent.gridy = 4;
			constraintsRBEvent.anchor = java.awt.GridBagConstraints.WEST;
			constraintsRBEvent.insets = new java.awt.Insets(3, 10, 0, 0);
			add(getRBEvent(), constraintsRBEvent);

			final java.awt.GridBagConstraints constraintsPEvent = new java.awt.GridBagConstraints();
			constraintsPEvent.gridx = 3; constraintsPEvent.gridy = 5;
			constraintsPEvent.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPEvent.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPEvent.weightx = 1.0;
			constraintsPEvent.weighty = 1.0;
			constraintsPEvent.insets = new java.awt.Insets(3, 20, 10, 10);
			add(getPEvent(), constraintsPEvent);

			// Listeners are attached last inside the try, so if any layout step throws,
			// initConnections is skipped and the handlers stay unregistered.
			initConnections();
		}
		catch (final java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		
		// Added outside the try, so it is attached even when the layout block failed.
		getRBPeriodic().addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final java.awt.event.ItemEvent event)
			{
				chkbPeriodic_iSC(event);
			}
		});

		// Replaces the list's default model with an editable one so setEventPeriodic can refill
		// it; this must exist before restoreValues runs.
		eventListModel = new DefaultListModel<String>();
		// Uses the field directly; it was created while getPEvent built the scroll pane during
		// layout.
		ivjLBEvent.setModel(eventListModel);
		excpGroup = new ButtonGroup();
		excpGroup.add(ivjRBEvent);
		excpGroup.add(ivjRBPeriodic);	
	}

	/**
	 * Returns false on the first failed check that getConsistentErr would report, except that
	 * empty elapsed text is accepted here.
	 */
	public boolean isConsistent() {
    	int idxArr = 0;
    	final String[] returnArr;
		// elapsed time is either empty or given as hh:mm:ss
		final StringTokenizer strTok = new StringTokenizer(getTFElapsed().getText(), ":"); //$NON-NLS-1$
		returnArr = new String[strTok.countTokens()];

		// Accepts zero tokens (empty or separator-only text) or exactly three; a time such as
		// "01:00" with two tokens fails.
		if (returnArr.length != 3 && returnArr.length != 0) {
			return false;
		}
		// Parts are checked only when there are some; the limits match getConsistentErr.
		if (returnArr.length != 0) {
			try {
				while (strTok.hasMoreTokens()) {
					returnArr[idxArr] = strTok.nextToken();
					final int time = Integer.valueOf(returnArr[idxArr]).intValue();
					if (time < 0 || returnArr[idxArr].length() < 2                                 ||
						(time > 99 && idxArr == 0) || (time > 59 && idxArr > 0)               ) {
						return false;
					}
					idxArr++;
				}
			}
			catch (final Exception e) {
				return false;
			}
		}
		if ((getTFPeriodic().getText() == null || getTFPeriodic().getText().equals(""))     //$NON-NLS-1$
				 && getRBPeriodic().isSelected() && getCBException().isSelected()) {
			return false;
		}
		else if (getLBEvent().getSelectedValues().length <= 0 && getCBException().isSelected() && getRBEvent().isSelected()) {
			return false;
		}
		else if (!getCBException().isSelected() && !getCBRecords().isSelected() && !getCBTerminated().isSelected()
				&& !getCBCollected().isSelected() && !getCBElapsed().isSelected()     
				) {
			return false;
		}
		try {
			// As in getConsistentErr, the parse on the right of each || runs even for unchecked
			// boxes, so an empty unchecked field reaches the catch and returns false.
			if (((getTFCollected().getText() == null || getTFCollected().getText().equals("")) && ivjCBCollected.isSelected()) //$NON-NLS-1$
			 || Integer.valueOf(getTFCollected().getText()).intValue() < 0) {
				return false;
			}
			if (((getTFTerminated().getText() == null || getTFTerminated().getText().equals(""))
					&& ivjCBTerminated.isSelected())                                             //$NON-NLS-1$
				|| Integer.valueOf(getTFTerminated().getText()).intValue() < 0) {
				return false;
			}
			if ( ivjCBTerminated.isSelected() && (
			     Integer.valueOf(getTFTerminated().getText()).intValue() < 1 || Integer.valueOf(getTFTerminated().getText()).intValue() > 255 ) ) {
				return false;
			}
			if (((getTFNumber().getText() == null || getTFNumber().getText().equals(""))    //$NON-NLS-1$ 
					|| (getTFIFCID().getText() == null    || getTFIFCID().getText().equals(""))     //$NON-NLS-1$
					   || Integer.valueOf(getTFNumber().getText()).intValue() <= 0)
					 && getCBRecords().isSelected()) {                      
				return false;
			}
		}
		catch (Exception e) {
			return false;
		}		
		return true;
	}

	/**
	 * Shows the panel alone in an AWT frame with no configuration attached; closing the window
	 * exits the VM.
	 */
	public static void main(final java.lang.String[] args) {
		try {
			final java.awt.Frame frame = new java.awt.Frame();
			final StopCondition aStopCondition = new StopCondition();
			frame.add("Center", aStopCondition); //$NON-NLS-1$
			frame.setSize(aStopCondition.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(final java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		}
		catch (final Throwable exception) {
			System.err.println("Exception occurred in main() of java.awt.Panel"); //$NON-NLS-1$
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Fills every widget from aConfiguration's stop conditions, which must be non-null. It refills
	 * the event list, restores the checkbox and radio states with their dependent enabled states,
	 * then formats the elapsed time and the record counts as text.
	 */
	public void restoreValues() {
		String hlpTime = ""; //$NON-NLS-1$

		// The list is refilled with all event descriptions before any are selected, because
		// selectEvents matches the stored events against the list's current entries.
		setEventPeriodic(getEventDescriptions(getAllEventSymbNames()), getXPerDescription(aConfiguration.getStopConditions().getPeriodic())); 
		selectEvents(getEventDescriptions(aConfiguration.getStopConditions().getEvents()));
		ivjCBElapsed.setSelected(aConfiguration.getStopConditions().isElapsed());
		ivjTFElapsed.setEnabled(ivjCBElapsed.isSelected());
		ivjCBCollected.setSelected(aConfiguration.getStopConditions().isCollected());
		ivjTFCollected.setEnabled(ivjCBCollected.isSelected());
		ivjCBTerminated.setSelected(aConfiguration.getStopConditions().isTerminated());
		ivjTFTerminated.setEnabled(ivjCBTerminated.isSelected());
		ivjCBRecords.setSelected(aConfiguration.getStopConditions().isIFCID());
		ivjTFNumber.setEnabled(ivjCBRecords.isSelected());
		ivjPBIFCID.setEnabled(ivjCBRecords.isSelected());
		ivjCBException.setSelected(aConfiguration.getStopConditions().isException());
		ivjRBEvent.setEnabled(aConfiguration.getStopConditions().isException());
		ivjRBPeriodic.setEnabled(aConfiguration.getStopConditions().isException());
		ivjRBPeriodic.setSelected(aConfiguration.getStopConditions().isPeriodicExceptionSelected());
		ivjRBEvent.setSelected(aConfiguration.getStopConditions().isExceptionEventSelected());
		// Runs after the radio selections because setting a radio can fire chkbPeriodic_iSC, which
		// enables widgets by the radios alone; these lines then apply the exception box on top.
		if (aConfiguration.getStopConditions().isException()) {
			ivjLBEvent.setEnabled(aConfiguration.getStopConditions().isExceptionEventSelected());
			ivjPBPeriodic.setEnabled(aConfiguration.getStopConditions().isPeriodicExceptionSelected());
		}
		else {
			 ivjLBEvent.setEnabled(false);
			 ivjPBPeriodic.setEnabled(false);
		}
		// When neither radio was stored, periodic is selected so the group is never left empty.
		if (!aConfiguration.getStopConditions().isPeriodicExceptionSelected() && 
			!aConfiguration.getStopConditions().isExceptionEventSelected()) {
			ivjRBPeriodic.setSelected(true);
		}		
		// A stored elapsed time of 0 is shown as five minutes rather than "00:00:00".
		if (aConfiguration.getStopConditions().getElapsedTime() == 0) {
			hlpTime = "00:05:00"; //$NON-NLS-1$
		}
		else {
			// Builds hh:mm:ss by hand, padding each part to two digits: 7384 seconds gives hours 2
			// -> "02", remainder 184, minutes 3 -> ":03", seconds 4 -> ":04", so "02:03:04".
			int time = aConfiguration.getStopConditions().getElapsedTime() / 3600;
			if (time < 10) {
				hlpTime = "0"; //$NON-NLS-1$
			}
			hlpTime += String.valueOf(time);
			time = aConfiguration.getStopConditions().getElapsedTime() - time * 3600;
			if (time / 60 < 10) {
				hlpTime += ":0"; //$NON-NLS-1$
			}
			else {
				hlpTime += ":"; //$NON-NLS-1$
			}
			hlpTime += String.valueOf(time / 60);
			time = time - time / 60 * 60;
			if (time < 10) {
				hlpTime += ":0"; //$NON-NLS-1$
			}
			else {
				hlpTime += ":"; //$NON-NLS-1$
			}
			hlpTime += String.valueOf(time);
		}
		ivjTFElapsed.setText(hlpTime);
		// 0 means no IFCID, so the field is cleared rather than showing "0".
		if (aConfiguration.getStopConditions().getRecordsForIFCID()[0] != 0)
		{
		   ivjTFIFCID.setText(String.valueOf(aConfiguration.getStopConditions().getRecordsForIFCID()[0]));
		}
		else
		{
		   ivjTFIFCID.setText(""); //$NON-NLS-1$
		}
		// The count fields always get the stored number, so a stored 0 is shown as "0" rather than
		// an empty field.
		ivjTFNumber.setText(String.valueOf(aConfiguration.getStopConditions().getRecordsForIFCID()[1]));
		ivjTFCollected.setText(String.valueOf(aConfiguration.getStopConditions().getRecordsCollected()));
		ivjTFTerminated.setText(String.valueOf(aConfiguration.getStopConditions().getThreadTerminations()));
	}

	/**
	 * For each requested event, the index of its first equal entry in the list model is recorded;
	 * events not present in the model are skipped, and a null array leaves the current selection
	 * untouched.
	 */
	public void selectEvents(final String[] events) {
		int selectCounter = 0;
		if (events != null) {
			final int[] selElements = new int[events.length];
			for (int idxEvents = 0; idxEvents < events.length; idxEvents++) {
				for (int idxEventList = 0; idxEventList < getLBEvent().getModel().getSize(); idxEventList++) {
					if (getLBEvent().getModel().getElementAt(idxEventList).equals(events[idxEvents])) {
						selElements[selectCounter++] = idxEventList;
						break;
					}
				}
				// Stops early once every requested event has been matched.
				if (selectCounter == events.length) {
					break;
				}
			}	
			// The array has one slot per requested event. Only the slots filled with found events
			// are passed on.
			getLBEvent().setSelectedIndices(java.util.Arrays.copyOf(selElements, selectCounter));
		}
	}

	/**
	 * Fills the widgets with the time padded to hh:mm:ss, e.g. 3905 seconds gives "01:05:05". Events are only
	 * traced here, not selected, and the configuration must be non-null.
	 */
	public void setConfiguration(final CRDConfiguration newConfiguration) {
		Trace.outLev(10,"-=#* StopCondition.setConfiguration: Start *#=-\n"); //$NON-NLS-1$
		// Stores the configuration without calling restoreValues, so the event list, the radios
		// and the IFCID field keep whatever they showed before.
		aConfiguration = newConfiguration;
		Trace.outLev(10,"-=#* Fill Data: Stopmode/Elapsed?/Collected?/Exception? " + //$NON-NLS-1$
			aConfiguration.getStopConditions().isElapsed() + "/" + aConfiguration.getStopConditions().isCollected() + "/" + aConfiguration.getStopConditions().isException() + " *#=-\n"); //$NON-NLS-1$ //$NON-NLS-2$
		Trace.outLev(10,"-=#* Fill Data: Terminated?/IFCID? " + //$NON-NLS-1$
			aConfiguration.getStopConditions().isTerminated() + "/" + aConfiguration.getStopConditions().isIFCID() + " *#=-\n"); //$NON-NLS-1$ //$NON-NLS-2$
		ivjCBElapsed.setSelected(aConfiguration.getStopConditions().isElapsed());
		ivjTFElapsed.setEnabled(aConfiguration.getStopConditions().isElapsed());
		// %02d pads with a leading zero but never truncates, so 360000 seconds prints as
		// "100:00:00".
		ivjTFElapsed.setText(String.format("%02d:%02d:%02d", aConfiguration.getStopConditions().getElapsedTime() / 3600, //$NON-NLS-1$
			aConfiguration.getStopConditions().getElapsedTime() % 3600 / 60,
			aConfiguration.getStopConditions().getElapsedTime() % 3600 % 60));
		ivjCBCollected.setSelected(aConfiguration.getStopConditions().isCollected());
		ivjTFCollected.setEnabled(aConfiguration.getStopConditions().isCollected());
		ivjCBTerminated.setSelected(aConfiguration.getStopConditions().isTerminated());
		ivjTFTerminated.setEnabled(aConfiguration.getStopConditions().isTerminated());
		ivjCBRecords.setSelected(aConfiguration.getStopConditions().isIFCID());
		ivjTFNumber.setEnabled(aConfiguration.getStopConditions().isIFCID());
		ivjCBException.setSelected(aConfiguration.getStopConditions().isException());
		final int[] rec4IFCID = aConfiguration.getStopConditions().getRecordsForIFCID();
		// Writes element 1 of the IFCID record pair into the number field, as restoreValues does.
		ivjTFNumber.setText(String.valueOf(rec4IFCID[1]));
		ivjTFTerminated.setText(String.valueOf(aConfiguration.getStopConditions().getThreadTerminations()));
		ivjTFCollected.setText(String.valueOf(aConfiguration.getStopConditions().getRecordsCollected()));
		// Events are only traced below; a null array just ends the trace line.
		final String[] events = aConfiguration.getStopConditions().getEvents();
		Trace.outLev(10,"-=#* Fill Data: Events "); //$NON-NLS-1$
		for (int counter = 0; events != null && counter < events.length; counter++) {
			Trace.outLev(10,events[counter] + "/"); //$NON-NLS-1$
		}
		Trace.outLev(10," *#=-\n"); //$NON-NLS-1$
	}

	/**
	 * Requires a non-null configuration, because restoreValues dereferences it immediately.
	 */
	public void setConfigurationObject(final CRDConfiguration newConf) {
		aConfiguration = newConf;
		restoreValues();
	}
	
	/**
	 * The periodic text is always replaced. The event list is rebuilt only when aEvent is
	 * non-null, and removing all elements also drops the current selection, so selectEvents has to
	 * run afterwards, as restoreValues does.
	 */
	public void setEventPeriodic(final String[] aEvent, final String aPeriodic) {
		ivjTFPeriodic.setText(aPeriodic);
		if (aEvent != null) {
			eventListModel.removeAllElements();
			for (int counter = 0; counter < aEvent.length; counter++) {
				eventListModel.addElement(aEvent[counter]);
			}
		}
	}
	
	/**
	 * Moves focus to the widget behind a getConsistentErr code. When the relevant box is checked,
	 * its field gets focus with the text selected; otherwise the box itself gets focus. Codes 9
	 * and 17 have no case and do nothing.
	 */
	public void setFocusToError(final int errorCode) {
		switch (errorCode) {
			case 15 : {
				if (ivjCBRecords.isSelected()) {
					ivjTFNumber.requestFocus();
				}
				else {
					ivjCBRecords.requestFocus();
				}
				break;
			}
			case 18 : {
				ivjRBPeriodic.requestFocus();
				break;
			}
			case 19 : {
				ivjRBEvent.requestFocus();
				break;
			}
			case 20 : {
				if (ivjCBCollected.isSelected()) {
					ivjTFCollected.requestFocus();
					ivjTFCollected.selectAll();
				}
				else {
					ivjCBCollected.requestFocus();
				}		
				break;
			}
			// Both termination codes lead to the same field: 23 is an empty or negative value, 27
			// is out of the 1..255 range.
			case 27 :
			case 23 : {
				if (ivjCBTerminated.isSelected()) {
					ivjTFTerminated.requestFocus();
					ivjTFTerminated.selectAll();
				}
				else {
					ivjCBTerminated.requestFocus();
				}		
				break;
			}
			// The elapsed field is focused only if enabled; otherwise focus goes to its checkbox,
			// which must be checked before the field can be edited.
			case 21 : {
				if (ivjTFElapsed.isEnabled()) {
					ivjTFElapsed.requestFocus();
					ivjTFElapsed.selectAll();
				}
				else {
					ivjCBElapsed.requestFocus();
				}
				break;
			}
		}
	}

	/**
	 * The record count comes first and the IFCID second, the reverse of the argument order used by
	 * setRecordsForIFCID on the stop conditions in applyChanges.
	 */
	public void setRecordsForIFCID(final int numRecords, final int aIFCID) {
		ivjTFNumber.setText(String.valueOf(numRecords));
		ivjTFIFCID.setText(String.valueOf(aIFCID));
	}
	
	/**
	 * Finds the enclosing CRDConfigWindow and refuses to open without one. It also refuses, by
	 * throwing, when that window's IFCID panel is inconsistent; otherwise it shows the shared
	 * IFCID dialog modally.
	 */
	public void showIFCIDDialog() throws Exception {
		Container parent = null;
		Trace.outLev(10,"-=#* " + getClass().getName() + "ShowIFCIDDialog: Start *#=-\n"); //$NON-NLS-1$ //$NON-NLS-2$

		parent = getParent();
		while (parent != null && !(parent instanceof CRDConfigWindow)) {
			parent = parent.getParent();
		}
		if (parent == null) {
			final MessageBox msg = new MessageBox();
			msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "No parent component found!"); //$NON-NLS-1$
			return;
		}
		// Validates the window's IFCID panel first so the dialog never opens on inconsistent IFCID
		// input.
		if (!((CRDConfigWindow)parent).iIFCIDPanel.isConsistent()) {
			// The panel's error code and 14 go into a CRDPMException, which connEtoC7 passes to
			// handleException to show as a message box.
			throw new CRDPMException(((CRDConfigWindow)parent).iIFCIDPanel.getConsistentErr(), 14);
		}
		if (aIFCIDDialog == null) {
			aIFCIDDialog = new IFCIDDialog((PMFrame) parent, aConfiguration);
		}
		// Reloads the dialog from the configuration on every showing, so edits cancelled earlier
		// are not carried over.
		aIFCIDDialog.restoreValues();		
		// As a modal dialog, setVisible(true) blocks until the user closes it, so the end trace is
		// written only afterwards.
		aIFCIDDialog.setModal(true);
		aIFCIDDialog.setVisible(true);
		
		Trace.outLev(10,"-=#* " + getClass().getName() + "ShowIFCIDDialog: End *#=-\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Opens the periodic exception dialog stored on the enclosing CRDConfigWindow, creating it
	 * there on first use; without such a window it shows an error box instead.
	 */
	public void showPeriodicExceptionDialog() {
		Container parent = null;
		parent = getParent();

		while (parent != null && !(parent instanceof CRDConfigWindow)) {
			parent = parent.getParent();
		}
		if (parent == null) {
			final MessageBox msg = new MessageBox();
			msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "No parent component found!"); //$NON-NLS-1$
		}
		else {
			// The dialog lives on the window, so any panel in that window reuses it. Later calls
			// refresh it with this configuration's stop conditions, passing null as the first
			// argument, before showing it modally.
			if (((CRDConfigWindow)parent).aPerXDialog == null) {
				((CRDConfigWindow)parent).aPerXDialog = new PeriodicExceptionDialog((PMFrame) parent, aConfiguration.getStopConditions());
			}
			else {
				((CRDConfigWindow)parent).aPerXDialog.refreshConfigObjects(null, aConfiguration.getStopConditions());
			}
			((CRDConfigWindow)parent).aPerXDialog.setModal(true);
			((CRDConfigWindow)parent).aPerXDialog.setVisible(true);
		}		
	}

}
