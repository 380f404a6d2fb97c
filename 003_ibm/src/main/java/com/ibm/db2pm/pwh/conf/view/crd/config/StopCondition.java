/*
 * Builds and drives a Swing panel where the user picks what ends a collection run: an elapsed
 * time, a count of collected records, a count of terminated threads, and a record count for one
 * IFCID, plus exception-related controls. Controls are built lazily by getX methods and wired to
 * IvjEventHandler, whose connEtoC wrappers call the matching handler and pass any Throwable to
 * handleException. Data moves from a CRDConfiguration into the controls through setConfiguration
 * or restoreValues, and back through applyChanges. isConsistent and getConsistentErr run the same
 * field checks; the latter returns a code that setFocusToError turns into a focused control. Run a
 * check before applyChanges, because applyChanges parses field text with Integer.valueOf.
 */
package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.services.model.Trace;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.text.IntegerTextField;
import com.ibm.db2pm.services.swing.verifier.TimeVerifierCollection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The aConfiguration field is the state shared by applyChanges, restoreValues, setConfiguration
 * and both dialog launchers; the Swing controls are the other shared state, read directly through
 * their ivj fields once initialize has built them.
 */
public class StopCondition extends Conditions implements ConfigurationPanel, CRDConst {
private  final static long	serialVersionUID	= 1721964724373287491L;
	private final static String	COPYRIGHT = "Example Performance Monitor for Linux, UNIX, and Windows\n"
			+ "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
			+ "(C) Copyright Example Corp. 1985, 2009.\nAll rights reserved.\n";

    /**
     * Source of every label and message text shown here; getBundle runs when the class loads, so a
     * missing bundle fails class initialization rather than one getter.
     */
    private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
    /**
     * Null until setConfiguration or setConfigurationObject runs; applyChanges checks for null,
     * but restoreValues and the refresh in showPeriodicExceptionDialog dereference it directly.
     */
    private CRDConfiguration aConfiguration = null; 
    /**
     * Reset to null at the start of every showIFCIDDialog call, so each call works with a newly
     * built dialog.
     */
    private IFCIDDialog aIFCIDDialog = null; 
	private javax.swing.JPanel ivjStopSubPanel = null;
	/**
	 * One listener shared by the checkboxes and push buttons; it tells sources apart by comparing
	 * object identity with the controls.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JCheckBox ivjCBCollected = null;
	private javax.swing.JCheckBox ivjCBElapsed = null;
	private javax.swing.JCheckBox ivjCBRecords = null;
	private javax.swing.JCheckBox ivjCBTerminated = null;
	private javax.swing.JLabel ivjLAdditional = null;
	private javax.swing.JLabel ivjLRecords = null;
	private javax.swing.JLabel ivjLTime = null;
	private javax.swing.JLabel multiSelectLB = null;
	private javax.swing.JButton ivjPBIFCID = null;
	private javax.swing.JTextField ivjTFCollected = null;
	// STOP-Elapsed
	private TimeVerifierCollection ivjTFElapsedVerified=null;  
	/**
	 * Paired with ivjTFElapsedVerified, which getTFElapsed creates together with this field;
	 * elapsed time is read and written as seconds through that verifier, and the text itself is
	 * only tokenized in the consistency checks.
	 */
	private javax.swing.JTextField ivjTFElapsed = null;
	
	private javax.swing.JTextField ivjTFIFCID = null;
	private javax.swing.JTextField ivjTFNumber = null;
	private javax.swing.JTextField ivjTFTerminated = null;

	private javax.swing.JLabel ivjLHeading = null;
	/**
	 * Created in initialize and set as LBEvent's model; setOnlyEventAndPeriodic, setEventPeriodic
	 * and selectEvents all work on it, so initialize must run first.
	 */
	private DefaultListModel eventListModel = null; // internal event list
	private javax.swing.JCheckBox ivjCBException = null;
	private javax.swing.JList ivjLBEvent = null;
	private javax.swing.JButton ivjPBPeriodic = null;
	private javax.swing.JRadioButton ivjRBEvent = null;
	private javax.swing.JRadioButton ivjRBPeriodic = null;
	private javax.swing.JTextField ivjTFPeriodic = null;
	private javax.swing.JPanel ivjPEvent = null;
	/**
	 * Built on the first showPeriodicExceptionDialog call and reused on later calls.
	 */
	private PeriodicExceptionDialog aPerXDialog = null;

	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {
		/**
		 * PBIFCID leads to showIFCIDDialog through connEtoC7, and PBPeriodic leads to
		 * showPeriodicExceptionDialog through connEtoC6.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The getters return the controls already built during initialize, so the identity
			// test compares against the same instances the listener was added to.
			if ( e.getSource() == StopCondition.this.getPBIFCID() ) {
				connEtoC7();
			} else if ( e.getSource() == StopCondition.this.getPBPeriodic() ) {
				connEtoC6();
			}
		}
		/**
		 * Within this class the handler is registered on the four stop checkboxes in
		 * initConnections. The setSelected calls in clearValues, restoreValues and
		 * setConfiguration also reach it whenever a checkbox's state actually changes.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if ( e.getSource() == StopCondition.this.getCBElapsed() ) {
				connEtoC1();
			} else if ( e.getSource() == StopCondition.this.getCBCollected() ) {
				connEtoC2();
			} else if ( e.getSource() == StopCondition.this.getCBTerminated() ) {
				connEtoC3();
			} else if ( e.getSource() == StopCondition.this.getCBRecords() ) {
				connEtoC4();
			} else if ( e.getSource() == StopCondition.this.getCBException() ) {
				connEtoC5();
			}
		}
	};

	/**
	 * StopCondition constructor comment.
	 */
	public StopCondition() {
		// initialize must come first: setConfObjectEvent fills eventListModel, which initialize
		// creates.
		super();
		initialize();
		// Fills the event list from the inherited event names and sets the periodic text; no
		// configuration is attached, so aConfiguration stays null.
		this.setConfObjectEvent();
	} 
	
	/**
	 * StopCondition constructor.
	 * 
	 * 
	 */
	public StopCondition(CRDConfiguration aConfig) {
		super();
		initialize();
		// Needs initialize first, because restoreValues writes straight into the ivj fields that
		// initialize creates.
		this.setConfigurationObject(aConfig);
	} 
	
	/**
	 * StopCondition constructor comment.
	 * @param layout java.awt.LayoutManager
	 */
	public StopCondition(java.awt.LayoutManager layout) {
		// Unlike the other constructors this one does not call initialize, so no child controls
		// are created or laid out.
		super(layout);
	}
	/**
	 * Resets to the default state: only elapsed is checked, with zero seconds, and every count and
	 * the IFCID are blank. The setSelected calls fire the item handlers, which also enable or
	 * disable the matching fields.
	 */
	public void clearValues() {
		ivjCBElapsed.setSelected(true);
		this.getTFElapsedVerified().setSeconds(0);
		ivjCBCollected.setSelected(false);
		this.getTFCollected().setText("");
		ivjCBTerminated.setSelected(false);
		this.getTFTerminated().setText("");
		ivjCBRecords.setSelected(false);
		this.getTFNumber().setText("");
		this.getTFIFCID().setText("");
	}
	/**
	 * Copies the panel into aConfiguration's stop conditions and reports whether the selection is
	 * complete. False means there is no configuration, no condition is checked, or a checked
	 * condition lacks a usable value. Expects integer text in the checked fields, as isConsistent
	 * verifies.
	 */
	public boolean applyChanges() {
		boolean isStopCondOK = true;
		int time = 0; 

		Trace.outLev(10, "-=# StopCondition.applyChanges Start#=-\n");

		if (aConfiguration == null) {
		    isStopCondOK = false;	
		    return isStopCondOK;
		}
		// The four flags are written before any value is checked, so a false result can still
		// leave the configuration partly updated.
		aConfiguration.getStopConditions().setElapsed(ivjCBElapsed.isSelected());
		aConfiguration.getStopConditions().setCollected(ivjCBCollected.isSelected());
		aConfiguration.getStopConditions().setTerminated(ivjCBTerminated.isSelected());
		aConfiguration.getStopConditions().setIFCID(ivjCBRecords.isSelected());
		// no stop condition selected

		if ( (!ivjCBElapsed.isSelected()) && (!ivjCBCollected.isSelected()) && (!ivjCBTerminated.isSelected()) &&
			 (!ivjCBRecords.isSelected()) ) {
			// The method continues after this; the values of the checked conditions are still
			// copied.
			isStopCondOK = false;
		}
		
		// Read even when elapsed is unchecked, but only stored when the box is checked and the
		// value is positive: 300 seconds is stored, while 0 keeps the old stored value and makes
		// the result false.
		time = getTFElapsedVerified().getSeconds();
		// ELAPSED 
		if (ivjCBElapsed.isSelected()) {
			// An elapsed time of zero is not written, so the configuration keeps whatever elapsed
			// time it had before.
			if (time > 0) {
				aConfiguration.getStopConditions().setElapsedTime(time);
			} else {
				isStopCondOK = false;
			}
		}
		// RECORDS PER IFCID
		if (ivjCBRecords.isSelected()) {
			// The IFCID comes from TFIFCID and the count from TFNumber, and both must be
			// non-empty; this step does not require the count to be positive, unlike isConsistent.
			if ( (ivjTFIFCID.getText() != null) && (!ivjTFIFCID.getText().equals("")) &&
			     (ivjTFNumber.getText() != null) && (!ivjTFNumber.getText().equals("")) ) {
				    aConfiguration.getStopConditions().setRecordsForIFCID(Integer.valueOf(ivjTFIFCID.getText()).intValue()
				    		,Integer.valueOf(ivjTFNumber.getText()).intValue());
			} else {
				isStopCondOK = false;
			}
		}
		if (ivjCBCollected.isSelected()) {
			// A checked count must be above zero; for example "0" makes the result false and
			// leaves the stored count unchanged.
			if ( (ivjTFCollected.getText() != null) && (!ivjTFCollected.getText().equals("")) && (Integer.valueOf(ivjTFCollected.getText()).intValue() > 0)) {
				aConfiguration.getStopConditions().setRecordsCollected(Integer.valueOf(ivjTFCollected.getText()).intValue());
			} else {
				isStopCondOK = false;
			}
		} else {
			// When unchecked, the stored count is reset to 0 rather than left as it was.
			aConfiguration.getStopConditions().setRecordsCollected(0);
		}
			
		if (ivjCBTerminated.isSelected()) {
			// Same rule as the collected count; the 1 to 255 range enforced by isConsistent is not
			// applied at this point.
			if ( (ivjTFTerminated.getText() != null) && (!ivjTFTerminated.getText().equals("")) && (Integer.valueOf(ivjTFTerminated.getText()).intValue() > 0)) {
				aConfiguration.getStopConditions().setThreadTerminations(Integer.valueOf(ivjTFTerminated.getText()).intValue());
			} else {
				isStopCondOK = false;
			}
		} else {
			aConfiguration.getStopConditions().setThreadTerminations(0);				
		}
		
		Trace.outLev(10, new StringBuilder("-=# StartTime set to: ").append(aConfiguration.getStartConditions().getStartTime()).append("#=-\n").toString());

		return isStopCondOK;
	}
	/**
	 * Event handler implementation for the itemStateChanged event of chkbCollected.
	 * Event handler implementation for the itemStateChanged event of chkbCollected.
	 */
	public void chkbCollected_ItemStateChanged() {
		// Unchecking also blanks the field, so a later applyChanges stores 0 and the old text does
		// not reappear when the box is checked again.
		ivjTFCollected.setEnabled(ivjCBCollected.isSelected());
		if (!ivjCBCollected.isSelected()) {
			ivjTFCollected.setText("");
		}
	}
	/**
	 * Event handler implementation for the itemStateChanged event of chkbElapsed.
	 * Event handler implementation for the itemStateChanged event of chkbElapsed.
	 */
	public void chkbElapsed_ItemStateChanged() {
		// Unchecking resets the verifier to zero seconds; the null test covers the case where
		// building the verifier threw and its getter returned null.
		this.getTFElapsed().setEnabled(ivjCBElapsed.isSelected());
		if (!ivjCBElapsed.isSelected()) {
			if ( this.getTFElapsedVerified() != null ) {
				this.getTFElapsedVerified().setSeconds(0);
			}
		}
	}
	/**
	 * Event handler implementation for the itemStateChanged event of chkbException.
	 * Event handler implementation for the itemStateChanged event of chkbException.
	 */
	public void chkbException_ItemStateChanged() {
		// Verfuegbar machen oder nicht
		ivjRBEvent.setEnabled(ivjCBException.isSelected());
		ivjRBPeriodic.setEnabled(ivjCBException.isSelected());

		// Both radio buttons follow the exception checkbox. The list label is enabled only when
		// the checkbox and RBEvent are both selected, and PBPeriodic only when the checkbox and
		// RBPeriodic are both selected.
		if ((ivjRBEvent.isSelected()) && (ivjCBException.isSelected())) {
			multiSelectLB.setEnabled(true);
		} else {
			multiSelectLB.setEnabled(false);
		}

		if ((ivjRBPeriodic.isSelected()) && (ivjCBException.isSelected())) {
			ivjPBPeriodic.setEnabled(true);
		} else {
			ivjPBPeriodic.setEnabled(false);
		}
	}
	/**
	 * Runs on every item change of RBPeriodic, through the listener added in initialize. The event
	 * list and its label follow RBEvent and the periodic button follows RBPeriodic, whatever the
	 * exception checkbox is set to.
	 */
	private void chkbPeriodic_iSC() {
		try {
		  // Aktuelle Einstelllung ermitteln und die Optionen verfuegbar machen bzw. nicht
			this.getLBEvent().setEnabled(ivjRBEvent.isSelected());
		    this.getLMulitSel().setEnabled(ivjRBEvent.isSelected());
			ivjPBPeriodic.setEnabled(ivjRBPeriodic.isSelected());
		} catch (Exception exception) {
			handleException(exception);
		}
	}
	/**
	 * Event handler implementation for the itemStateChanged event of chkbRecOfIFCID.
	 * Event handler implementation for the itemStateChanged event of chkbRecOfIFCID.
	 */
	public void chkbRecOfIFCID_ItemStateChanged() {
		// TFIFCID is not touched here; only the count field and the PBIFCID button follow the
		// checkbox.
		ivjTFNumber.setEnabled(ivjCBRecords.isSelected());
		ivjPBIFCID.setEnabled(ivjCBRecords.isSelected());
	}
	/**
	 * Event handler implementation for the itemStateChanged event of chkbTerminated.
	 * Event handler implementation for the itemStateChanged event of chkbTerminated.
	 */
	public void chkbTerminated_ItemStateChanged() {
		// Same behaviour as chkbCollected_ItemStateChanged, for the terminated-thread count.
		ivjTFTerminated.setEnabled(ivjCBTerminated.isSelected());
		if (!ivjCBTerminated.isSelected()) {
			ivjTFTerminated.setText("");
		}
	}
	/**
	 * Each connEtoC wrapper runs one handler and passes any Throwable, errors included, to
	 * handleException, so a failure inside a handler is not rethrown into the listener call.
	 */
	private void connEtoC1() {
		try {
			this.chkbElapsed_ItemStateChanged();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC2() {
		try {
			this.chkbCollected_ItemStateChanged();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC3() {
		try {
			this.chkbTerminated_ItemStateChanged();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC4() {
		try {
			this.chkbRecOfIFCID_ItemStateChanged();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC5() {
		try {
			this.chkbException_ItemStateChanged();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC6() {
		try {
			this.showPeriodicExceptionDialog();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC7() {
		try {
			this.showIFCIDDialog();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the CBCollected property value.
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBCollected() {
		// Lazy getter pattern shared by every getX here: the control is built on the first call
		// and reused afterwards. If building throws, handleException runs and the field can stay
		// null, in which case later callers receive null.
		if (ivjCBCollected == null) {
			try {
				ivjCBCollected = new javax.swing.JCheckBox();
				ivjCBCollected.setName("CBCollected");
				ivjCBCollected.setText(resNLSB1.getString("crdStopCbNRC"));
				ivjCBCollected.setMnemonic('R');
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBCollected;
	}
	/**
	 * Return the CBElapsed property value.
	 * @return javax.swing.JCheckBox
	 */
	public javax.swing.JCheckBox getCBElapsed() {
		if (ivjCBElapsed == null) {
			try {
				ivjCBElapsed = new javax.swing.JCheckBox();
				ivjCBElapsed.setName("CBElapsed");
				ivjCBElapsed.setText(resNLSB1.getString("crdStopCbEla"));
				ivjCBElapsed.setMnemonic('E');
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBElapsed;
	}
	/**
	 * Return the CBException property value.
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBException() {
		// Starts disabled, but setConfiguration still sets its selection from the configuration,
		// and that selection feeds the checks in isConsistent and getConsistentErr.
		if (ivjCBException == null) {
			try {
				ivjCBException = new javax.swing.JCheckBox();
				ivjCBException.setName("CBException");
				ivjCBException.setText(resNLSB1.getString("crdStartRbExc"));
				ivjCBException.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBException;
	}
	/**
	 * Return the CBRecords property value.
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBRecords() {
		if (ivjCBRecords == null) {
			try {
				ivjCBRecords = new javax.swing.JCheckBox();
				ivjCBRecords.setName("CBRecords");
				ivjCBRecords.setText(resNLSB1.getString("crdStopCbNO"));
				ivjCBRecords.setMnemonic('N');
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBRecords;
	}
	/**
	 * Return the CBTerminated property value.
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBTerminated() {
		if (ivjCBTerminated == null) {
			try {
				ivjCBTerminated = new javax.swing.JCheckBox();
				ivjCBTerminated.setName("CBTerminated");
				ivjCBTerminated.setText(resNLSB1.getString("crdStopCbNTT"));
				ivjCBTerminated.setMnemonic('T');
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBTerminated;
	}
	/*
	 * (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.conf.view.crd.config.ConfigurationPanel#getConfigurationObject()
	 */
	public CRDConfiguration getConfigurationObject() {
		return null;
	}
	/**
	 * This will give back Numbers for consistent Errors
	 * 9 = no error
	 * 15 = Records per IFCID + values
	 * 17 = None selected
	 * 18 = Periodic + value 
	 * 19 = Event + selected event
	 * 20 = Collect + value
	 * 21 = Elapsed time format
	 * 23 = Terminate + value
	 * 27 = Terminate + value >0 <=255
	 */
	public int getConsistentErr() {
		// Runs the checks in a fixed order and returns the code of the first failure, or 9 when
		// all pass; setFocusToError accepts the same codes. The order is elapsed format 21,
		// periodic interval 18, event selection 19, nothing selected 17, collected count 20,
		// terminated count 23 or 27, and IFCID records 15.
		int retValue = 9;
		
		// This ist defined to be able to parse a given string for hours, minutes and seconds.
	    StringTokenizer strTok = new StringTokenizer(getTFElapsed().getText(),":");
	    // The array is only sized and never filled; its length is the token count. For example
	    // "1:05:00" gives 3 tokens and passes, while "5:00" gives 2 and returns 21.
	    String[] returnArr = new String[strTok.countTokens()];	    
	    
	    // The format must be [h]h:mm:ss
	    if (returnArr.length != 3) {
	    	// An empty field gives zero tokens and also ends here, whereas isConsistent accepts
	    	// zero tokens.
	    	return 21;
	    }
	    

		// Periodic - Interval Date
		if ( ((this.getTFPeriodic().getText() != null) && (!this.getTFPeriodic().getText().equals(""))) || (!this.getRBPeriodic().isSelected()) || (!this.getCBException().isSelected())) {
		} else {
			// Reached only when the exception box and the periodic radio button are both selected
			// and TFPeriodic is empty; every other combination passes.
			return 18;
		}
		// Event and exception
		if (this.getLBEvent().getSelectedValues().length > 0) {

		} else {
			// getSelectedValues returns the selected items as an array; an empty selection fails
			// only when exception and event mode are both on.
			if ((this.getCBException().isSelected()) && (this.getRBEvent().isSelected())) {
				return 19;
			}
		}
		// no stop condition selected
		if ( (!this.getCBException().isSelected()) && (!ivjCBRecords.isSelected()) && (!this.getCBTerminated().isSelected()) &&
		     (!this.getCBCollected().isSelected()) && (!this.getCBElapsed().isSelected())) 
		{
			return 17;
		}

		try {
			// Passes when the box is unchecked, or when the text is non-empty and parses above
			// zero. Checked with "" returns 20 from the outer else, checked with "0" returns 20
			// from the inner else, and non-numeric text makes Integer.valueOf throw
			// NumberFormatException, which the catch turns into 20.
			if ( ((this.getTFCollected().getText() != null) && (!this.getTFCollected().getText().equals(""))) ||
				 (!this.getCBCollected().isSelected()) ) {
						if (!this.getCBCollected().isSelected() || Integer.valueOf(this.getTFCollected().getText()).intValue() > 0) {
						    // here is ALLES in ordnung
					} else { 
						//Eingabe nicht OK 
						return 20;
					}
				} else {
					return 20; 
			
			}
		} catch (Exception e) {
			return 20;
		}
		try {
			// Same pattern as the collected count, with code 23.
			if ( ((this.getTFTerminated().getText() != null) && (!this.getTFTerminated().getText().equals(""))) ||
				   (!this.getCBTerminated().isSelected())) {
						if (!this.getCBTerminated().isSelected() || Integer.valueOf(this.getTFTerminated().getText()).intValue() > 0) {
							// here is ALLES in ordnung
					} else { 
						//Eingabe nicht OK 
						return 23;
					} 
					// A checked value must also lie in 1 to 255: "0" has already returned 23
					// above, while "300" passes the first test and returns 27 here.
					if ( (this.getCBTerminated().isSelected()) && ( ((Integer.valueOf(this.getTFTerminated().getText()).intValue() <1) || (Integer.valueOf(this.getTFTerminated().getText()).intValue() > 255)))) {
						return 27;
					} 
				} else {
					return 23; 
			}
		} catch (Exception e) {
			return 23;
		}
		
			
		
		try {
			// && binds tighter than ||, so this reads as (count non-empty and IFCID non-empty and
			// count above 0) or records unchecked. The left group is evaluated first, so a
			// non-numeric count next to a non-empty IFCID throws, and returns 15, before the
			// checkbox is consulted.
			if ( ((this.getTFNumber().getText() != null) && (!this.getTFNumber().getText().equals(""))) &&
			     ((this.getTFIFCID().getText() != null) && (!this.getTFIFCID().getText().equals(""))) &&
					    ((Integer.valueOf(this.getTFNumber().getText()).intValue() > 0)) ||
					(!this.getCBRecords().isSelected())) {
				// here is ALLES in ordnung
			} else { 
				//Eingabe nicht OK 
				return 15; 
			}
		} catch (Exception e) {
			return 15;
		}


		return retValue;
	}
	/**
	 * Return the LAdditional property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLAdditional() {
		if (ivjLAdditional == null) {
			try {
				ivjLAdditional = new javax.swing.JLabel();
				ivjLAdditional.setName("LAdditional");
				ivjLAdditional.setText(resNLSB1.getString("crdStopL3"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLAdditional;
	}
	/**
	 * Return the LBEvent property value.
	 * 
	 * @return the JList
	 */
	private javax.swing.JList getLBEvent() {
		// Starts disabled; chkbPeriodic_iSC enables it while RBEvent is selected. initialize
		// replaces its model with eventListModel.
		if (ivjLBEvent == null) {
			try {
				ivjLBEvent = new javax.swing.JList();
				ivjLBEvent.setName("LBEvent");

				ivjLBEvent.setBounds(0,0,233,184);
				ivjLBEvent.setEnabled(false);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLBEvent;
	}
	/**
	 * Return the LHeading property value.
	 * @return javax.swing.JLabel
	 * 
	 */
	private javax.swing.JLabel getLHeading() {
		if (ivjLHeading == null) {
			try {
				ivjLHeading = new javax.swing.JLabel();
				ivjLHeading.setName("LHeading");
				ivjLHeading.setText(resNLSB1.getString("CRD_CONFIG_PWH_STOPCONDITION"));
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLHeading;
	}
	/**
	 * Return the LRecords property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLRecords() {
		if (ivjLRecords == null) {
			try {
				ivjLRecords = new javax.swing.JLabel();
				ivjLRecords.setName("LRecords");
				ivjLRecords.setText(resNLSB1.getString("crdStopL2"));
				ivjLRecords.setDisplayedMnemonic('I');
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLRecords;
	}
	/**
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLMulitSel() {
		// Starts disabled and is switched together with the event list.
		if (multiSelectLB == null) {
			try {
				multiSelectLB = new javax.swing.JLabel();
				multiSelectLB.setName("MultiSelectionLB");
				multiSelectLB.setText(resNLSB1.getString("crdStartMultiLbl"));
				multiSelectLB.setEnabled(false);
			} catch (java.lang.Throwable multiExc) {
				handleException(multiExc);
			}
		}
		return multiSelectLB;
	}
	/**
	 * Return the LTime property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLTime() {
		if (ivjLTime == null) {
			try {
				ivjLTime = new javax.swing.JLabel();
				ivjLTime.setName("LTime");
				ivjLTime.setText(resNLSB1.getString("crdStartL2"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLTime;
	}
	/**
	 * Return the PBIFCID property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getPBIFCID() {
		// Presses reach showIFCIDDialog through IvjEventHandler and connEtoC7.
		if (ivjPBIFCID == null) {
			try {
				ivjPBIFCID = new javax.swing.JButton();
				ivjPBIFCID.setName("PBIFCID");
				ivjPBIFCID.setText("...");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBIFCID;
	}
	/**
	 * Return the PBPeriodic property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getPBPeriodic() {
		if (ivjPBPeriodic == null) {
			try {
				ivjPBPeriodic = new javax.swing.JButton();
				ivjPBPeriodic.setName("PBPeriodic");
				ivjPBPeriodic.setText("...");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBPeriodic;
	}
	/**
	 * Return the PEvent property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPEvent() {
		if (ivjPEvent == null) {
			try {
				ivjPEvent = new javax.swing.JPanel();
				ivjPEvent.setName("PEvent");
		
				ivjPEvent.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsSPEvent = new java.awt.GridBagConstraints();
				constraintsSPEvent.gridx = 1; constraintsSPEvent.gridy = 0;
				constraintsSPEvent.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsSPEvent.weightx = 1.0;
				constraintsSPEvent.weighty = 0.08;
				constraintsSPEvent.insets = new java.awt.Insets(0, 8, 0, 0);
				constraintsSPEvent.anchor = java.awt.GridBagConstraints.NORTH;

				constraintsSPEvent.gridx = 1; constraintsSPEvent.gridy = 1;
				constraintsSPEvent.fill = java.awt.GridBagConstraints.BOTH;
				constraintsSPEvent.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsSPEvent.weightx = 1.0;
				constraintsSPEvent.weighty = 1.0;
				constraintsSPEvent.insets = new java.awt.Insets(0, 0, 0, 0);
			
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPEvent;
	}
	/**
	 * Return the RBEvent property value.
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getRBEvent() {
		if (ivjRBEvent == null) {
			try {
				ivjRBEvent = new javax.swing.JRadioButton();
				ivjRBEvent.setName("RBEvent");
				ivjRBEvent.setText(resNLSB1.getString("crdStopXEven"));
				ivjRBEvent.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBEvent;
	}
	/**
	 * Return the RBPeriodic property value.
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getRBPeriodic() {
		if (ivjRBPeriodic == null) {
			try {
				ivjRBPeriodic = new javax.swing.JRadioButton();
				ivjRBPeriodic.setName("RBPeriodic");
				ivjRBPeriodic.setText(resNLSB1.getString("crdStopXPer"));
				ivjRBPeriodic.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBPeriodic;
	}
	/**
	 * Return the StopSubPanel property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getStopSubPanel() {
		if (ivjStopSubPanel == null) {
			try {
				// The field is assigned before any child is added, so the nested getStopSubPanel
				// calls below return it instead of building another panel.
				ivjStopSubPanel = new javax.swing.JPanel();
				ivjStopSubPanel.setName("StopSubPanel");
				ivjStopSubPanel.setLayout(new java.awt.GridBagLayout());
				// Grid layout: row 0 holds the elapsed checkbox, field and time label; row 1
				// collected; row 2 the additional label; row 3 terminated; row 4 the records
				// checkbox, count, label, IFCID field and PBIFCID button in columns 0 to 4.
				java.awt.GridBagConstraints constraintsCBElapsed = new java.awt.GridBagConstraints();
				constraintsCBElapsed.gridx = 0;
				constraintsCBElapsed.gridy = 0;
				constraintsCBElapsed.gridwidth = 2;
				constraintsCBElapsed.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBElapsed.ipady = -4;
				this.getStopSubPanel().add(getCBElapsed(), constraintsCBElapsed);
				java.awt.GridBagConstraints constraintsTFElapsed = new java.awt.GridBagConstraints();
				constraintsTFElapsed.gridx = 3;
				constraintsTFElapsed.gridy = 0;
				constraintsTFElapsed.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFElapsed.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTFElapsed.weightx = 1.0;
				constraintsTFElapsed.ipadx = 81;
				constraintsTFElapsed.insets = new java.awt.Insets(0, 10, 0, 0);
				this.getStopSubPanel().add(getTFElapsed(), constraintsTFElapsed);
				java.awt.GridBagConstraints constraintsLTime = new java.awt.GridBagConstraints();
				constraintsLTime.gridx = 4;
				constraintsLTime.gridy = 0;
				constraintsLTime.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLTime.ipady = 6;
				constraintsLTime.insets = new java.awt.Insets(0, 5, 0, 0);
				this.getStopSubPanel().add(getLTime(), constraintsLTime);
				java.awt.GridBagConstraints constraintsCBCollected = new java.awt.GridBagConstraints();
				constraintsCBCollected.gridx = 0;
				constraintsCBCollected.gridy = 1;
				constraintsCBCollected.gridwidth = 3;
				constraintsCBCollected.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBCollected.ipady = -4;
				constraintsCBCollected.insets = new java.awt.Insets(3, 0, 0, 0);
				this.getStopSubPanel().add(getCBCollected(), constraintsCBCollected);
				java.awt.GridBagConstraints constraintsTFCollected = new java.awt.GridBagConstraints();
				constraintsTFCollected.gridx = 3;
				constraintsTFCollected.gridy = 1;
				constraintsTFCollected.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFCollected.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTFCollected.weightx = 1.0;
				constraintsTFCollected.ipadx = 81;
				constraintsTFCollected.insets = new java.awt.Insets(3, 10, 0, 0);
				this.getStopSubPanel().add(getTFCollected(), constraintsTFCollected);
				java.awt.GridBagConstraints constraintsLAdditional = new java.awt.GridBagConstraints();
				constraintsLAdditional.gridx = 0;
				constraintsLAdditional.gridy = 2;
				constraintsLAdditional.gridwidth = 2;
				constraintsLAdditional.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLAdditional.ipady = 6;
				constraintsLAdditional.insets = new java.awt.Insets(3, 0, 0, 0);
				this.getStopSubPanel().add(getLAdditional(), constraintsLAdditional);
				java.awt.GridBagConstraints constraintsCBTerminated = new java.awt.GridBagConstraints();
				constraintsCBTerminated.gridx = 0;
				constraintsCBTerminated.gridy = 3;
				constraintsCBTerminated.gridwidth = 3;
				constraintsCBTerminated.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBTerminated.ipady = -4;
				constraintsCBTerminated.insets = new java.awt.Insets(3, 0, 0, 0);
				this.getStopSubPanel().add(getCBTerminated(), constraintsCBTerminated);
				java.awt.GridBagConstraints constraintsTFTerminated = new java.awt.GridBagConstraints();
				constraintsTFTerminated.gridx = 3;
				constraintsTFTerminated.gridy = 3;
				constraintsTFTerminated.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFTerminated.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTFTerminated.weightx = 1.0;
				constraintsTFTerminated.ipadx = 81;
				constraintsTFTerminated.insets = new java.awt.Insets(3, 10, 0, 0);
				this.getStopSubPanel().add(getTFTerminated(), constraintsTFTerminated);
				java.awt.GridBagConstraints constraintsCBRecords = new java.awt.GridBagConstraints();
				constraintsCBRecords.gridx = 0;
				constraintsCBRecords.gridy = 4;
				constraintsCBRecords.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBRecords.ipady = -4;
				constraintsCBRecords.insets = new java.awt.Insets(3, 0, 0, 0);
				this.getStopSubPanel().add(getCBRecords(), constraintsCBRecords);
				java.awt.GridBagConstraints constraintsTFNumber = new java.awt.GridBagConstraints();
				constraintsTFNumber.gridx = 1;
				constraintsTFNumber.gridy = 4;
				constraintsTFNumber.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFNumber.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTFNumber.weightx = 1.0;
				constraintsTFNumber.ipadx = 78;
				constraintsTFNumber.insets = new java.awt.Insets(3, 10, 0, 0);
				this.getStopSubPanel().add(getTFNumber(), constraintsTFNumber);
				java.awt.GridBagConstraints constraintsLRecords = new java.awt.GridBagConstraints();
				constraintsLRecords.gridx = 2;
				constraintsLRecords.gridy = 4;
				constraintsLRecords.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLRecords.ipady = 6;
				constraintsLRecords.insets = new java.awt.Insets(3, 10, 0, 0);
				this.getStopSubPanel().add(getLRecords(), constraintsLRecords);
				java.awt.GridBagConstraints constraintsTFIFCID = new java.awt.GridBagConstraints();
				constraintsTFIFCID.gridx = 3;
				constraintsTFIFCID.gridy = 4;
				constraintsTFIFCID.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFIFCID.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTFIFCID.weightx = 1.0;
				constraintsTFIFCID.ipadx = 81;
				constraintsTFIFCID.insets = new java.awt.Insets(3, 10, 0, 0);
				this.getStopSubPanel().add(getTFIFCID(), constraintsTFIFCID);
				java.awt.GridBagConstraints constraintsPBIFCID = new java.awt.GridBagConstraints();
				constraintsPBIFCID.gridx = 4;
				constraintsPBIFCID.gridy = 4;
				constraintsPBIFCID.anchor = java.awt.GridBagConstraints.WEST;
				constraintsPBIFCID.ipadx = -20;
				constraintsPBIFCID.ipady = -7;
				constraintsPBIFCID.insets = new java.awt.Insets(3, 5, 0, 0);
				this.getStopSubPanel().add(getPBIFCID(), constraintsPBIFCID);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStopSubPanel;
	}
	/**
	 * Return the TFCollected property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTFCollected() {
		if (ivjTFCollected == null) {
			try {
				ivjTFCollected = new IntegerTextField();
				ivjTFCollected.setName("TFCollected");
				ivjTFCollected.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFCollected;
	}
	/**
	 * Return the TFElapsed property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTFElapsed() {
		if (ivjTFElapsed == null) {
			try {
				// The initial text comes from the resource bundle; the verifier built next wraps
				// this same field.
				ivjTFElapsed = new javax.swing.JTextField();
				ivjTFElapsed.setName("TFElapsed");
				ivjTFElapsed.setText(resNLSB1.getString("crdStopL5"));
				// Creating the verifier here means getTFElapsedVerified normally finds it already
				// set.
				ivjTFElapsedVerified=new TimeVerifierCollection(ivjTFElapsed);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFElapsed;
	}
	
	/**
	 * Return the TFElapsedVerified property value. 
	 * 
	 * @return TimeVerifierCollection 
	 */
	private TimeVerifierCollection getTFElapsedVerified() {
		// Fallback when the verifier is still missing; getTFElapsed is called for its argument and
		// builds the field first.
		if (ivjTFElapsedVerified == null) {
			try {
				ivjTFElapsedVerified = new TimeVerifierCollection (getTFElapsed());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFElapsedVerified;		
	}
	/**
	 * Return the TFIFCID property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTFIFCID() {
		if (ivjTFIFCID == null) {
			try {
				// Starts disabled; its text is written by setConfiguration, restoreValues,
				// setRecordsForIFCID, clearValues and showIFCIDDialog.
				ivjTFIFCID = new IntegerTextField();
				ivjTFIFCID.setName("TFIFCID");
				ivjTFIFCID.setText("");
				ivjTFIFCID.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFIFCID;
	}
	/**
	 * Return the TFNumber property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTFNumber() {
		if (ivjTFNumber == null) {
			try {
				ivjTFNumber = new IntegerTextField();
				ivjTFNumber.setName("TFNumber");
				ivjTFNumber.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFNumber;
	}
	/**
	 * Return the TFPeriodic property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTFPeriodic() {
		if (ivjTFPeriodic == null) {
			try {
				// Starts disabled; its text comes from setOnlyEventAndPeriodic or
				// setEventPeriodic. The no-argument constructor sets it to "nothing", which counts
				// as non-empty in the periodic checks.
				ivjTFPeriodic = new javax.swing.JTextField();
				ivjTFPeriodic.setName("TFPeriodic");
				ivjTFPeriodic.setText("");
				ivjTFPeriodic.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFPeriodic;
	}
	/**
	 * Return the TFTerminated property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTFTerminated() {
		if (ivjTFTerminated == null) {
			try {
				ivjTFTerminated = new IntegerTextField();
				ivjTFTerminated.setName("TFTerminated");
				ivjTFTerminated.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFTerminated;
	}

	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		// Only a CRDPMException is reported, in an error message box; a Throwable of any other
		// type produces no message and is not rethrown.
		if(exception instanceof CRDPMException){
			java.awt.Container parent = this.getParent();
			while ((parent != null) && !(parent instanceof CRDConfigWindow)) {
				parent = parent.getParent();
			} 
			MessageBox msg = new MessageBox ();
			// Both branches show the exception's own message; the loop above only establishes
			// whether a CRDConfigWindow ancestor exists.
			if (parent == null) {
				msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, exception.getMessage());
			} else {
				msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, ((CRDPMException)exception).getMessage());
			}
		}
	}
	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		// Registers the shared handler on the four stop checkboxes and PBIFCID; the listener for
		// the periodic radio button is added separately in initialize.
		getCBElapsed().addItemListener(ivjEventHandler);
		getCBCollected().addItemListener(ivjEventHandler);
		getCBTerminated().addItemListener(ivjEventHandler);
		getCBRecords().addItemListener(ivjEventHandler);
		getPBIFCID().addActionListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		// Sets up the outer GridBag grid: heading in row 1, the stop sub panel in row 2, and
		// PEvent at column 3, row 5. Constraints for the exception and periodic controls are also
		// prepared for rows 3 to 5.
		try {
			this.setName("CRDStop");
			this.setLayout(new java.awt.GridBagLayout());
			this.setSize(587, 347);
			java.awt.GridBagConstraints constraintsLHeading = new java.awt.GridBagConstraints();
			constraintsLHeading.gridx = 1;
			constraintsLHeading.gridy = 1;
			constraintsLHeading.gridwidth = 3;
			constraintsLHeading.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLHeading.ipady = 6;
			constraintsLHeading.insets = new java.awt.Insets(10, 10, 0, 0);
			this.add(getLHeading(), constraintsLHeading);
			java.awt.GridBagConstraints constraintsStopSubPanel = new java.awt.GridBagConstraints();
			constraintsStopSubPanel.gridx = 1;
			constraintsStopSubPanel.gridy = 2;
			constraintsStopSubPanel.gridwidth = 3;
			constraintsStopSubPanel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsStopSubPanel.ipadx = -48;
			constraintsStopSubPanel.insets = new java.awt.Insets(3, 10, 0, 0);
			this.add(getStopSubPanel(), constraintsStopSubPanel);

			java.awt.GridBagConstraints constraintsCBException = new java.awt.GridBagConstraints();
			constraintsCBException.gridx = 1;
			constraintsCBException.gridy = 3;
			constraintsCBException.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCBException.ipady = -4;
			constraintsCBException.insets = new java.awt.Insets(3, 10, 0, 0);

			// Radio Periodic
			java.awt.GridBagConstraints constraintsRBPeriodic = new java.awt.GridBagConstraints();
			constraintsRBPeriodic.gridx = 1; constraintsRBPeriodic.gridy = 4;
			constraintsRBPeriodic.anchor = java.awt.GridBagConstraints.WEST;
			constraintsRBPeriodic.insets = new java.awt.Insets(3, 20, 0, 0);
			// Textfeld Periodic
			java.awt.GridBagConstraints constraintsTFPeriodic = new java.awt.GridBagConstraints();
			constraintsTFPeriodic.gridx = 1; constraintsTFPeriodic.gridy = 5;
			constraintsTFPeriodic.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsTFPeriodic.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsTFPeriodic.weightx = 1.0;
			constraintsTFPeriodic.insets = new java.awt.Insets(3, 30, 0, 0);
			// Button Periodic 
			java.awt.GridBagConstraints constraintsPBPeriodic = new java.awt.GridBagConstraints();
			constraintsPBPeriodic.gridx = 2; constraintsPBPeriodic.gridy = 5;
			constraintsPBPeriodic.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPBPeriodic.ipadx = -20;
			constraintsPBPeriodic.ipady = -7;
			constraintsPBPeriodic.insets = new java.awt.Insets(3, 5, 0, 0);
			// Radio Event
			java.awt.GridBagConstraints constraintsRBEvent = new java.awt.GridBagConstraints();
			constraintsRBEvent.gridx = 3; constraintsRBEvent.gridy = 4;
			constraintsRBEvent.anchor = java.awt.GridBagConstraints.WEST;
			constraintsRBEvent.insets = new java.awt.Insets(3, 10, 0, 0);
			// Panel with Event Selection
			java.awt.GridBagConstraints constraintsPEvent = new java.awt.GridBagConstraints();
			constraintsPEvent.gridx = 3; constraintsPEvent.gridy = 5;
			constraintsPEvent.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPEvent.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPEvent.weightx = 1.0;
			constraintsPEvent.weighty = 1.0;
			constraintsPEvent.insets = new java.awt.Insets(3, 20, 10, 10);
			this.add(getPEvent(), constraintsPEvent);  
			// Runs last in the try block, so the getters above have already built the controls it
			// registers on.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// the periodic radio button toggles the event and periodic controls
		getRBPeriodic().addItemListener(new java.awt.event.ItemListener(){
			public void itemStateChanged(java.awt.event.ItemEvent event) {
				chkbPeriodic_iSC();
			}
		});

		// The model must exist before setConfObjectEvent, setOnlyEventAndPeriodic or
		// setEventPeriodic fill it.
		eventListModel = new DefaultListModel();
		getLBEvent().setModel(eventListModel);
	}
	/**
	 * isConsistent - method description.
	 */
	public boolean isConsistent() {
		// Boolean form of getConsistentErr: the same checks in the same order, except that an
		// empty elapsed field passes. Run it before applyChanges, which parses field text without
		// catching errors.
		StringTokenizer strTok = new StringTokenizer(this.getTFElapsed().getText(),":");
		String[] returnArr = new String[strTok.countTokens()];
		// The format must be [h]h:mm:ss
		if (! (returnArr.length == 3 || returnArr.length == 0)) {
		    // For example "" gives 0 tokens and passes, "1:05:00" gives 3 and passes, and "65"
		    // gives 1 and fails.
		    return false;	
		}
		// Periodic - Interval Date
		if ( ((this.getTFPeriodic().getText() != null) && (!this.getTFPeriodic().getText().equals(""))) || (!this.getRBPeriodic().isSelected()) || (!this.getCBException().isSelected())) {
		} else {
			return false;
		}
		// Event
		if (this.getLBEvent().getSelectedValues().length > 0) {

		} else {
			if ((this.getCBException().isSelected()) && (this.getRBEvent().isSelected())) {
				return false;
			}
		}
		// no stop condition selected
		if ( (!this.getCBException().isSelected()) && (!this.getCBRecords().isSelected()) && (!this.getCBTerminated().isSelected()) &&
		     (!this.getCBCollected().isSelected()) && (!this.getCBElapsed().isSelected())) 
		{
			return false;
		}
		// The collected, terminated and records blocks below follow codes 20, 23 and 27, and 15 in
		// getConsistentErr, with false in place of each code, parse failures included.
		try {
			// Collect is selected and the text not empty
			if ( ((this.getTFCollected().getText() != null) && (!this.getTFCollected().getText().equals(""))) ||
				 (!this.ivjCBCollected.isSelected()) ) {
				 if (!this.ivjCBCollected.isSelected() || Integer.valueOf(this.getTFCollected().getText()).intValue() > 0) {
					// here is ALLES in ordnung
				} else { 
					//Eingabe nicht OK 
					return false;
				} 
			} else { 
				//Eingabe nicht OK 
				return false;
			} 
		} catch (Exception e) {
			return false;
		}
		try {
			if ( ((this.getTFTerminated().getText() != null) && (!this.getTFTerminated().getText().equals(""))) ||
				   (!this.ivjCBTerminated.isSelected())) {
						if (!this.ivjCBTerminated.isSelected() || Integer.valueOf(this.getTFTerminated().getText()).intValue() > 0) {
							// here is ALLES in ordnung
					} else { 
						//Eingabe nicht OK 
						return false;
					} 
					if ( (this.getCBTerminated().isSelected()) && ( ((Integer.valueOf(this.getTFTerminated().getText()).intValue() <1) || (Integer.valueOf(this.getTFTerminated().getText()).intValue() > 255)))) {
						return false;
					} 
				} else {
					return false; 
			}
		} catch (Exception e) {
			return false;
		}
		try {
			if ( ((this.getTFNumber().getText() != null) && (!this.getTFNumber().getText().equals(""))) &&
			     ((this.getTFIFCID().getText() != null) && (!this.getTFIFCID().getText().equals(""))) &&
					    ((Integer.valueOf(this.getTFNumber().getText()).intValue() > 0)) ||
					(!this.ivjCBRecords.isSelected())) {
				// here is ALLES in ordnung
			} else { 
				//Eingabe nicht OK 
				return false; 
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	/**
	 * Standalone launcher: configures XMLHandler, shows the panel in a plain AWT Frame sized to
	 * the 587 by 347 set in initialize, and exits the JVM when the window closes.
	 */
	public static void main(String[] args) {
		
		try {
			XMLHandler.configure("f","C:\\Documents and Settings\\user\\.db2peV2\\dgokdata");

			java.awt.Frame frame = new java.awt.Frame();
			StopCondition aStopCondition = new StopCondition();
			
			frame.add("Center", aStopCondition);
			frame.setSize(aStopCondition.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Fills the controls from aConfiguration and sets each field's enabled state right after its
	 * checkbox. Numeric fields are written only for positive values (the IFCID for any nonzero
	 * value), so a zero leaves whatever text the field already held.
	 */
	public void restoreValues() {
		ivjCBElapsed.setSelected(aConfiguration.getStopConditions().isElapsed());
		this.getTFElapsed().setEnabled(ivjCBElapsed.isSelected());
		ivjCBCollected.setSelected(aConfiguration.getStopConditions().isCollected());
		ivjTFCollected.setEnabled(ivjCBCollected.isSelected());		
		ivjCBTerminated.setSelected(aConfiguration.getStopConditions().isTerminated());
		ivjTFTerminated.setEnabled(ivjCBTerminated.isSelected());
		ivjCBRecords.setSelected(aConfiguration.getStopConditions().isIFCID());
		ivjTFNumber.setEnabled(ivjCBRecords.isSelected());
		ivjPBIFCID.setEnabled(ivjCBRecords.isSelected());
		int time = aConfiguration.getStopConditions().getElapsedTime();
    	// default when no elapsed time is stored
    	if ((time == 0) && (aConfiguration.getStopConditions().isElapsed())) {
    		// For example, elapsed flagged with a stored 0 shows 300 seconds, while elapsed
    		// unflagged with a stored 0 shows 0.
    		time = 300;
    	}
		this.getTFElapsedVerified().setSeconds(time); 
		
		// Index 0 of getRecordsForIFCID is the IFCID and index 1 the record count; this code reads
		// both indices, so the array must have at least two entries.
		if (aConfiguration.getStopConditions().getRecordsForIFCID()[0] != 0) {
		    this.ivjTFIFCID.setText(String.valueOf(aConfiguration.getStopConditions().getRecordsForIFCID()[0]));
		}
		// A negative IFCID is shown, but its count is shown only when the IFCID is positive.
		if (aConfiguration.getStopConditions().getRecordsForIFCID()[0] > 0) {
		    this.ivjTFNumber.setText(String.valueOf(aConfiguration.getStopConditions().getRecordsForIFCID()[1]));
		}
		if (aConfiguration.getStopConditions().getRecordsCollected() > 0) {
		    this.ivjTFCollected.setText(String.valueOf(aConfiguration.getStopConditions().getRecordsCollected()));
		}		
		if (aConfiguration.getStopConditions().getThreadTerminations() > 0) {
			this.ivjTFTerminated.setText(String.valueOf(aConfiguration.getStopConditions().getThreadTerminations()));			
		}
	}
	/**
	 * @param allComps
	 * @param enableIt
	 */
	private void setCompEnabled(Component allComps[],boolean enableIt) {
		// Depth-first walk: a Container with children is descended into but not changed itself,
		// and only childless Containers are set. Components that are not Containers are skipped at
		// this level.
		for (int cnt_c = 0; cnt_c < allComps.length; cnt_c++) {
			if (allComps[cnt_c] instanceof Container) {
				Component nextComp[] = ((Container)allComps[cnt_c]).getComponents();
				if (nextComp.length > 0) {
					this.setCompEnabled(nextComp,enableIt);
				} else {
					allComps[cnt_c].setEnabled(enableIt);
				}
			}
		}
	}
	/**
	 * @param enableStopPnl
	 */
	public void setStopPnlEnabled(boolean enableStopPnl) {
		// Same walk, starting at this panel's direct children, except that plain non-Container
		// children here are also set. The stop sub panel has children, so its checkboxes and
		// fields change while the sub panel itself keeps its state.
		Component listAllComps[] = this.getComponents();
		for (int cnt_o = 0; cnt_o < listAllComps.length; cnt_o++) {
			if (listAllComps[cnt_o] instanceof Container) {
				Component moreComps[] = ((Container)listAllComps[cnt_o]).getComponents();
				if (moreComps.length > 0) {
					this.setCompEnabled(moreComps,enableStopPnl);
				} else {
					listAllComps[cnt_o].setEnabled(enableStopPnl);
				}
			} else {
				listAllComps[cnt_o].setEnabled(enableStopPnl);
			}
		}
	}
	/**
	 * @param events (String Array)
	 */
	public void selectEvents(String[] events) {

		// Maps each requested event to the index of its first equal entry in LBEvent's model and
		// selects those indices; names missing from the model are skipped. For example, model [A,
		// B, C] with events [C, X, A] selects indices [2, 0]. A null array changes nothing.
		int selectCounter = 0;
		
		if(events != null) {
			int selElements[] = new int[events.length];
			for(int idxEvents = 0; idxEvents < events.length; idxEvents++){
				for(int idxEventList = 0; idxEventList < this.getLBEvent().getModel().getSize(); idxEventList++){
					if(getLBEvent().getModel().getElementAt(idxEventList).equals(events[idxEvents])){
						selElements[selectCounter++] = idxEventList;
						break;
					}
				}
				if(selectCounter == events.length) break;
			}
			// only the indices actually found are selected
			this.getLBEvent().setSelectedIndices(Arrays.copyOf(selElements, selectCounter));			
		}
	}
	/**
	 * setConfiguration - fills the panel from the given configuration.
	 */
	public void setConfiguration(CRDConfiguration newConfiguration) {
		// Unlike restoreValues, every numeric value is written as text, zeros included, so an
		// unchecked count shows "0". There is no 300 second default, and the exception checkbox is
		// set as well.
		Trace.outLev(10, "-=#* StopCondition.setConfiguration: Start *#=-\n");
		aConfiguration = newConfiguration;

		Trace.outLev(10, new StringBuilder("-=#* Fill Data: Stopmode/Elapsed?/Collected?/Exception? ")
				 .append(aConfiguration.getStopConditions().isElapsed()).append("/")
				 .append(aConfiguration.getStopConditions().isCollected()).append("/")
				 .append(aConfiguration.getStopConditions().isException()).append(" *#=-\n")
				 .toString());

		Trace.outLev(10, new StringBuilder("-=#* Fill Data: Terminated?/IFCID? ")
				 .append(aConfiguration.getStopConditions().isTerminated()).append("/")
				 .append(aConfiguration.getStopConditions().isIFCID()).append(" *#=-\n")
				 .toString());

		// These lines use the ivj fields directly, so initialize must have built the controls.
		ivjCBElapsed.setSelected(aConfiguration.getStopConditions().isElapsed());
		this.getTFElapsed().setEnabled(aConfiguration.getStopConditions().isElapsed());
		this.getTFElapsedVerified().setSeconds(aConfiguration.getStopConditions().getElapsedTime());
		ivjCBCollected.setSelected(aConfiguration.getStopConditions().isCollected());
		this.ivjTFCollected.setEnabled(aConfiguration.getStopConditions().isCollected());
		ivjCBTerminated.setSelected(aConfiguration.getStopConditions().isTerminated());
		this.ivjTFTerminated.setEnabled(aConfiguration.getStopConditions().isTerminated());
		ivjCBRecords.setSelected(aConfiguration.getStopConditions().isIFCID());
		this.ivjTFNumber.setEnabled(aConfiguration.getStopConditions().isIFCID());
		this.getCBException().setSelected(aConfiguration.getStopConditions().isException());
		
		int rec4IFCID[] = aConfiguration.getStopConditions().getRecordsForIFCID(); 
		// Index 1 holds the record count and index 0 the IFCID, the layout that restoreValues also
		// reads.
		this.ivjTFNumber.setText(String.valueOf(rec4IFCID[1]));
		this.ivjTFIFCID.setText(String.valueOf(rec4IFCID[0]));
		this.ivjTFTerminated.setText(String.valueOf(aConfiguration.getStopConditions().getThreadTerminations()));
		this.ivjTFCollected.setText(String.valueOf(aConfiguration.getStopConditions().getRecordsCollected()));

		// The configured events are only written to the trace; they are not selected in LBEvent
		// here.
		String[] events = aConfiguration.getStopConditions().getEvents();

		Trace.outLev(10, "-=#* Fill Data: Events ");

		for (int counter = 0; counter < events.length; counter++) {
			Trace.outLev(10, new StringBuilder(String.valueOf(events[counter])).append("/").toString());
		}
		Trace.outLev(10, " *#=-\n");
	}
	/**
	 * Replaces the event list with the descriptions of all inherited event symbol names and sets
	 * TFPeriodic to "nothing"; the no-argument constructor calls it after initialize.
	 */
	public void setConfObjectEvent() {
		   String description[];
		   
		   String events[] = this.getAllEventSymbNames();
		   description = this.getEventDescriptions(events);
		 
		  this.setOnlyEventAndPeriodic(description,"nothing");
	}
	/**
	 * @param newConf (CRDConfiguration)
	 */
	public void setConfigurationObject(CRDConfiguration newConf) {
		// restoreValues dereferences the new configuration immediately, so a null argument throws
		// NullPointerException there.
		aConfiguration = newConf;
		this.restoreValues();
	}
	/**
	 * @param aEvent
	 * @param aPeriodic
	 */
	public void setOnlyEventAndPeriodic(String aEvent[],String aPeriodic) {
			// The periodic text is always replaced. The list is replaced only for a non-null
			// array, and an empty array leaves it empty.
			this.getTFPeriodic().setText(aPeriodic);
	
			// Delete all elements from the list.
			if(aEvent != null) {
				eventListModel.removeAllElements();
				for (int counter = 0; counter < aEvent.length; counter++) {
					eventListModel.addElement(aEvent[counter]);
				}
			}		
	}
	/**
	 * @param aEvent (String Array)
	 */
	public void setEventPeriodic(String[] aEvent,String aPeriodic) {
		// Same steps as setOnlyEventAndPeriodic.
		this.getTFPeriodic().setText(aPeriodic); 

		// Delete all elements from the list.
		if(aEvent != null){
			eventListModel.removeAllElements();
			for (int counter = 0; counter < aEvent.length; counter++) {
				eventListModel.addElement(aEvent[counter]);
			}
		}
	}
	/**
	 * setFocusToError - sets the cursor to the field that does not contain valid values.
	 */
	public void setFocusToError(int errorCode) {
		// Codes match getConsistentErr; 17, and any code not listed (9 included), leave the focus
		// unchanged. For a rejected value the field gets the focus, or its checkbox when that
		// checkbox is unchecked.
		switch (errorCode) {
			case 17 : break;
			case 18 : 
					this.ivjRBPeriodic.requestFocus();		
					break;
			case 19 :
					this.ivjRBEvent.requestFocus();		
					break;
			case 20 :
					// The choice depends on the checkbox being selected. The text is also selected
					// so that typing replaces the rejected value.
					if (ivjCBCollected.isSelected()) {
						this.ivjTFCollected.requestFocus();
						this.ivjTFCollected.selectAll();
					} else {
						this.ivjCBCollected.requestFocus();
					}
					break;
			case 21 :
					if (this.getTFElapsed().isEnabled()) {
						this.getTFElapsed().requestFocus();
						this.getTFElapsed().selectAll();
					} else {
						this.ivjCBElapsed.requestFocus();
					}
					break;
			case 23 : 
			case 27 : 
					if (ivjCBTerminated.isSelected()) {
						this.ivjTFTerminated.requestFocus();
						this.ivjTFTerminated.selectAll();
					} else {
						this.ivjCBTerminated.requestFocus();
					}
					break;
			// The focus goes to the count field, not to TFIFCID.
			case 15 : 
					if (ivjCBRecords.isSelected()) {
						this.ivjTFNumber.requestFocus();
					} else {
						this.ivjCBRecords.requestFocus();
					}
					break;
		}
	}
	/**
	 * @param numRecords (int)
	 * @param aIFCID (int)
	 */
	public void setRecordsForIFCID(int numRecords,int aIFCID) {
		// Takes the count first and the IFCID second, the reverse of the order applyChanges passes
		// to the configuration's setRecordsForIFCID.
		ivjTFNumber.setText(String.valueOf(numRecords));
		ivjTFIFCID.setText(String.valueOf(aIFCID));
	}
	/**
	 * Before the dialog opens, the crdDataCardPnl of the nearest CRDOptionConf ancestor must pass
	 * isConsistent and is then applied, so the dialog works on current data in aConfiguration.
	 * With no such ancestor, or with inconsistent data, a message box is shown and the method
	 * returns.
	 */
	public void showIFCIDDialog() throws Exception {

        // Cleared so the null test further down always builds a new dialog bound to the current
        // aConfiguration.
        aIFCIDDialog = null;

		Trace.outLev(10, new StringBuilder("-=#* ").append(this.getClass().getName()).append("ShowIFCIDDialog: Start *#=-\n").toString());
		
		// help, the nearest Frame ancestor, owns the message boxes; theParent, the window
		// ancestor, provides the dialog owner through its own parent.
		java.awt.Container help=SwingUtilities.getAncestorOfClass (Frame.class,this);
		java.awt.Container theParent = SwingUtilities.getWindowAncestor (this);

		java.awt.Container parent = this.getParent();

		while ((parent != null) && !(parent instanceof CRDOptionConf)) {
			parent = parent.getParent();
		}
		
		if (parent == null) {
			MessageBox msg = new MessageBox((JFrame)help);
			msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, this.resNLSB1.getString("CRD_CONFIG_PWH_STOP_MESSAGE"));
			return;
		}

		// This must pass before applyChanges on that panel runs on the next line.
		if (!((CRDOptionConf)parent).crdDataCardPnl.isConsistent()) {
			MessageBox msg = new MessageBox((JFrame)help);
			msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION, this.resNLSB1.getString("CRD_CONFIG_PWH_STOP_MESSAGE2"));
			return;
		}
		((CRDOptionConf)parent).crdDataCardPnl.applyChanges();
	
		if (aIFCIDDialog == null) {
			aIFCIDDialog = new IFCIDDialog((JFrame)theParent.getParent(), aConfiguration);
		}

		aIFCIDDialog.restoreValues();
		// Modal, so setVisible blocks until the dialog closes and the lines after it read the
		// result from aConfiguration.
		aIFCIDDialog.setModal(true);
		aIFCIDDialog.setVisible(true);

		Trace.outLev(10, new StringBuilder("-=#* ").append(this.getClass().getName()).append("ShowIFCIDDialog: End *#=-\n").toString());

		// Only a positive IFCID is copied back; 0 or a negative value leaves TFIFCID as it was.
		String tmpIfcid = Integer.toString(aConfiguration.getStopConditions().getRecordsForIFCID()[0]);
		if((tmpIfcid != null) && (Integer.valueOf(tmpIfcid).intValue() > 0)){
			getTFIFCID().setText(tmpIfcid);
		}
	}
	/**
	 * Requires a JFrame ancestor; without one an error message box is shown and nothing opens.
	 */
	public void showPeriodicExceptionDialog() {
		java.awt.Container theParent = SwingUtilities.getWindowAncestor (this);
		java.awt.Container parent = this.getParent();

		while ((parent != null) && !(parent instanceof JFrame)) {
			parent = parent.getParent();
		}

		if (parent == null) {
			MessageBox msg = new MessageBox();
			msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, this.resNLSB1.getString("CRD_CONFIG_PWH_STOP_MESSAGE"));
			return;
		}
		
		// The first call builds the dialog on the window ancestor. Later calls reuse it and first
		// refresh it with the current stop conditions, which needs aConfiguration to be set.
		if (aPerXDialog == null) { 
			aPerXDialog = new PeriodicExceptionDialog((JFrame)theParent);
		} else {
			aPerXDialog.refreshConfigObjects(null, aConfiguration.getStopConditions());
		}
		aPerXDialog.showPeriodicExceptDialog();
	}
	/**
	 * Returns the verifier's seconds without checking the elapsed checkbox, so a value comes back
	 * even when elapsed is unchecked.
	 */
	public int supplyElapsedTime() {
		return this.getTFElapsedVerified().getSeconds();
	}
	/**
	 * Returns 0 when the box is unchecked. When checked, the text must parse as an integer; an
	 * empty field makes Integer.valueOf throw NumberFormatException to the caller.
	 */
	public int supplyNumRecordsCollected() {
		int numCollectedRecords = 0;
		
		if(this.getCBCollected().isSelected())
		{
			numCollectedRecords = Integer.valueOf(this.getTFCollected().getText()).intValue();
		}
		
		return numCollectedRecords;
	}
	/**
	 * Same rule as supplyNumRecordsCollected, applied to the terminated-thread count.
	 */
	public int supplyNumThreadsTerminated() {
		int numThreadsTerminated = 0;
		
		if(this.getCBTerminated().isSelected())
		{
			numThreadsTerminated = Integer.valueOf(this.getTFTerminated().getText()).intValue();
		}
		
		return numThreadsTerminated;
	}
}
