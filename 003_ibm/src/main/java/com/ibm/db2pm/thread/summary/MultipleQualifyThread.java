/*
 * Builds a Swing panel of check boxes, a multi-select list and a combo box that filters a thread
 * summary, and turns its state into an array of StringCounter qualifiers and back. Components are
 * created lazily by their getters and laid out once by initialize, which also sets every filter to
 * its inclusive default and wires focus order and key handling. getAllQualifiers walks the
 * controls in a fixed order and looks up a counter template through counterMapController for each
 * category the user switched off, mostly with a blank value. restoreQualifiers reads such an array
 * back, changing only the controls its counters name, so it relies on the defaults set by
 * initialize. The In check box enables the combo box and the threads-with-locks box through a
 * change listener, and key presses go to the dialog passed to setParent.
 */
package com.ibm.db2pm.thread.summary;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390Session;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MultipleQualifyThread extends JPanel
{
	private static final long serialVersionUID = 6864207368148822446L;
	/*
	 * Resource bundle members
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	/**
	 * Member variables for the copy right
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
		"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	private JLabel ivjLHeading = null;
	private JLabel ivjLThdStatus = null;
	private JLabel ivjLThdType = null;
	private JCheckBox ivjCBAllied = null;
	private JCheckBox ivjCBAllieddistributed = null;
	private JCheckBox ivjCBDBAT = null;
	private JCheckBox ivjCBIn = null;
	private JCheckBox ivjCBInDB2 = null;
	private JCheckBox ivjCBInEOT = null;
	private JCheckBox ivjCBIS = null;
	private JCheckBox ivjCBQueued = null;
	private JCheckBox ivjCBRRS = null;
	private JCheckBox cbThreadsWithLocks = null;
	private JComboBox<String> ivjCOApplProc = null;
	/**
	 * Holds the two In choices in a fixed order: index 0 is the application entry and index 1 is
	 * the stored procedure entry. restoreQualifiers selects by these indices, so reordering the
	 * elements added in initialize changes which choice a restored counter picks.
	 */
	private DefaultComboBoxModel<String> comboBoxModel = new DefaultComboBoxModel<String>();
	private JList<String> ivjLBInDB2 = null;
	/**
	 * Holds the four phases in the order lock wait, I/O, stored procedure, stored procedure wait,
	 * so indices 0 to 3 match TSINLKWT, TSINIO, TSINDSTO and TSINDPRO. Both getAllQualifiers and
	 * restoreQualifiers depend on this order.
	 */
	private DefaultListModel<String> db2ListModel = new DefaultListModel<String>();
	/**
	 * The controller used to retrieve the counter templates
	 */
	public BaseController counterMapController =
		null;

	private LocalEventHandler aLocalEventHandler =
		new LocalEventHandler();
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
	/**
	 * Set only by the Subsystem constructor; initialize checks it before looking for the TSNOIDLE
	 * field, and stays null with the LayoutManager constructor and in main.
	 */
	private Subsystem mySub = null;
	/**
	 * Must be set through setParent before any key event reaches KeyEventHandler, which
	 * dereferences it for every key press.
	 */
	private PMDialog parent = null;

	/**
	 * The event handler for events occurring in this view.
	 */
	private class LocalEventHandler
		implements ChangeListener {
		/**
		 * Registered only on the CBIn box, so only that box's changes count; the combo box and the
		 * threads-with-locks box follow its selected state. getAllQualifiers reads isEnabled on
		 * the threads-with-locks box, so while CBIn is cleared a checked threads-with-locks box
		 * adds no TSNOIDLE counter.
		 */
		public void stateChanged(ChangeEvent e) {
			Object actionSrc = e.getSource();
			if (actionSrc.equals(getCBIn())) {
				getCOApplProc().setEnabled(getCBIn().isSelected());
				getCBThreadsWithLocks().setEnabled(getCBIn().isSelected());
			}
		}
	}

	private class KeyEventHandler implements KeyListener
	{

		/**
		 * F1 opens help for the topic named by the parent dialog's component name, and a failed
		 * lookup is passed to the parent's exception handler. Any other key is forwarded unchanged
		 * to parent.keyPressed, so the dialog's own shortcuts still work while focus is inside
		 * this panel.
		 */
		public void keyPressed(KeyEvent anEvent) {
			if (anEvent.getKeyCode() == KeyEvent.VK_F1) {
				String helpID = parent.getName(); //$NON-NLS-1$
				try {
					JavaHelp.getHelpFromModal(parent, helpID);
				} catch (Exception e) {
					parent.handleExceptionPublic(e);
				}
			} else {
				parent.keyPressed(anEvent);
			}
		}

		public void keyReleased(KeyEvent e) {

		}

		public void keyTyped(KeyEvent e) {

		}

	}

	/**
	 * Runs initialize, so the panel is fully laid out and set to defaults as soon as construction
	 * returns; the subsystem must be stored first because initialize reads it.
	 */
	public MultipleQualifyThread(Subsystem aSubsystem) {
		super();
		this.mySub = aSubsystem;
		initialize();
	}

	/**
	 * Skips initialize, so nothing is laid out here; components appear only when their getters are
	 * first called, and mySub stays null.
	 */
	public MultipleQualifyThread(LayoutManager layout) {
		super(layout);
	}

	/**
	 * Returns all qualifiers selected/defined by the user
	 */
	public Counter[] getAllQualifiers() {

		// Local declarations
		int										idx = 0;
		Counter row = null;
		Counter[]         		qualifiers;
		Vector<StringCounter>	counterVector;
		Object[] fields = null;

		// Returns null when no controller has been assigned, and also when any template lookup
		// throws; otherwise it returns an array whose order follows the checks below. A checked
		// box normally contributes nothing, while an unchecked one adds its template with value "
		// ". With every default left on, the only counter added is TSINASTO, and only when an
		// earlier counter exists, which is not the case, so the result is an empty array.
		if (counterMapController == null)
			return null;

		// Create a vector containing the counters referenced by the selected qualifications
		counterVector = new Vector<StringCounter>();

		try {
			// Idle Threads

			if (!getCBIS().isSelected()) {
				row = counterMapController.getCounterTemplate("TSIS");
				counterVector.add(new StringCounter(row, " "));
			}
			
			// TSNOIDLE is added only when the box is both enabled, meaning CBIn is checked, and
			// selected. This is the reverse of the other boxes, because a checked box here asks
			// for a counter.
			if(getCBThreadsWithLocks().isEnabled() && getCBThreadsWithLocks().isSelected()) {
			    row = counterMapController.getCounterTemplate("TSNOIDLE"); //$NON-NLS-1$
			    counterVector.add(new StringCounter(row, " ")); //$NON-NLS-1$
			}

			// Queued

			if (!getCBQueued().isSelected()) {
				row = counterMapController.getCounterTemplate("TSQUEUED");
				counterVector.add(new StringCounter(row, " "));
			}

			// In EOT

			if (!getCBInEOT().isSelected()) {
				row = counterMapController.getCounterTemplate("TSINEOT");
				counterVector.add(new StringCounter(row, " "));
			}

			// RRS

			if (!getCBRRS().isSelected()) {
				row = counterMapController.getCounterTemplate("TSNTCB");
				counterVector.add(new StringCounter(row, " "));
			}

			// In DB2

			if (getCBInDB2().isSelected()) {
				// With one to three phases selected, TSINDB2 is added with value "X" and each
				// unselected phase gets a blank counter. With zero or all four selected nothing is
				// added at all, so an empty selection acts the same as a full one.
				if ((getLBInDB2().getSelectedValues() != null)
					&& (getLBInDB2().getSelectedValues().length > 0)
					&& (getLBInDB2().getSelectedValues().length < 4)) {
					row = counterMapController.getCounterTemplate("TSINDB2");
					counterVector.add(new StringCounter(row, "X"));

					fields = getLBInDB2().getSelectedValues();

					// Walk the selected entries in list order; each unselected phase is excluded
					idx = 0;

					// getSelectedValues returns entries in list index order, so one cursor is
					// enough: each phase is compared with the next selected entry and the cursor
					// moves only on a match. For a selection of I/O and stored procedure wait,
					// lock wait fails against I/O and adds TSINLKWT, I/O matches and moves the
					// cursor to 1, stored procedure fails against stored procedure wait and adds
					// TSINDSTO, and stored procedure wait matches.
					if ((idx >= fields.length)
						|| (!((String) fields[idx]).equals(resNLSB1.getString("THRD_Filter_In_lock_wait")))) {
						row = counterMapController.getCounterTemplate("TSINLKWT");
						counterVector.add(new StringCounter(row, " "));
					} else {
						idx++;
					}

					if ((idx >= fields.length)
						|| (!((String) fields[idx]).equals(resNLSB1.getString("THRD_Filter_In_I/O")))) {
						row = counterMapController.getCounterTemplate("TSINIO");
						counterVector.add(new StringCounter(row, " "));
					} else {
						idx++;
					}

					if ((idx >= fields.length)
						|| (!((String) fields[idx]).equals(resNLSB1.getString("THRD_Filter_In_stored_procedure")))) {
						row = counterMapController.getCounterTemplate("TSINDSTO");
						counterVector.add(new StringCounter(row, " "));
					} else {
						idx++;
					}

					// No increment follows this match because it is the last phase and the cursor
					// is not read again.
					if ((idx >= fields.length)
						|| (!((String) fields[idx]).equals(resNLSB1.getString("THRD_Filter_In_stored_procedure_wait")))) {
						row = counterMapController.getCounterTemplate("TSINDPRO");
						counterVector.add(new StringCounter(row, " "));
					}
				}
			} else {
				// With CBInDB2 cleared, only a blank TSINDB2 is emitted and the phase list is
				// ignored, whatever its selection.
				row = counterMapController.getCounterTemplate("TSINDB2");
				counterVector.add(new StringCounter(row, " "));
			}

			// Allieds

			if (!getCBAllied().isSelected()) {
				row = counterMapController.getCounterTemplate("TTALLIED");
				counterVector.add(new StringCounter(row, " "));
			}

			// AllieDs

			if (!getCBAllieddistributed().isSelected()) {
				row = counterMapController.getCounterTemplate("TTALLDIS");
				counterVector.add(new StringCounter(row, " "));
			}

			// DBATs

			if (!getCBDBAT().isSelected()) {
				row = counterMapController.getCounterTemplate("TTDBAT");
				counterVector.add(new StringCounter(row, " "));
			}

			// In application/stored procedure

			if (getCBIn().isSelected()) {
				// When the stored procedure entry is chosen, a blank TSINAPPL is added. When the
				// application entry is chosen, a blank TSINASTO is added only if some counter was
				// already collected above, so a filter with nothing else switched off carries no
				// In counter. restoreQualifiers maps a lone TSINAPPL to combo index 1 and a lone
				// TSINASTO to index 0.
				if (!((String) comboBoxModel.getSelectedItem()).equals(resNLSB1.getString("THRD_Filter_application"))) {
					row = counterMapController.getCounterTemplate("TSINAPPL");
					counterVector.add(new StringCounter(row, " "));
				} else if (counterVector.size() > 0) {
					row = counterMapController.getCounterTemplate("TSINASTO");
					counterVector.add(new StringCounter(row, " "));
				}
			} else {
				// With CBIn cleared both templates are emitted back to back; restoreQualifiers
				// recognises this adjacent pair as the cleared state, so the two adds must stay
				// together and in this order.
				row = counterMapController.getCounterTemplate("TSINAPPL");
				counterVector.add(new StringCounter(row, " "));

				row = counterMapController.getCounterTemplate("TSINASTO");
				counterVector.add(new StringCounter(row, " "));
			}

		} catch (Throwable excep) {
			handleException(excep);
			return null;
		}

		// -------------
		// Transfer the found counters to a counter array and return it.
		// -------------

		qualifiers = new Counter[counterVector.size()];
		// Copies the collected counters into the array, keeping the order in which the checks
		// added them.
		for (idx = 0; idx < counterVector.size(); idx++)
			qualifiers[idx] = counterVector.elementAt(idx);

		return qualifiers;

	}

	/**
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBAllied() {
		// Same lazy pattern as every getter here: the component is built, named and labelled on
		// first call and cached in its field. If construction throws, the error is only traced and
		// the field stays null, so later calls retry and callers may receive null.
		if (ivjCBAllied == null) {
			try {
				ivjCBAllied = new javax.swing.JCheckBox();
				ivjCBAllied.setName("CBAllied");
				ivjCBAllied.setText(resNLSB1.getString("THRD_Filter_CBAllied_text"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBAllied;
	}

	/**
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBAllieddistributed() {
		if (ivjCBAllieddistributed == null) {
			try {
				ivjCBAllieddistributed = new javax.swing.JCheckBox();
				ivjCBAllieddistributed.setName("CBAllieddistributed");
				ivjCBAllieddistributed.setText(resNLSB1.getString("THRD_Filter_CBAllieddistributed_text"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBAllieddistributed;
	}

	/**
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBDBAT() {
		if (ivjCBDBAT == null) {
			try {
				ivjCBDBAT = new javax.swing.JCheckBox();
				ivjCBDBAT.setName("CBDBAT");
				ivjCBDBAT.setText(resNLSB1.getString("THRD_Filter_CBDBAT_text"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBDBAT;
	}

	/**
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBIn() {
		if (ivjCBIn == null) {
			try {
				ivjCBIn = new javax.swing.JCheckBox();
				ivjCBIn.setName("CBIn");
				ivjCBIn.setText(resNLSB1.getString("THRD_Filter_CBIn_text"));
				ivjCBIn.setActionCommand("In");
				// The change listener is attached here, at creation time, so it is present before
				// initialize sets the box selected and the combo box and threads-with-locks box
				// get their enabled state from that first change.
				ivjCBIn.addChangeListener(aLocalEventHandler);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBIn;
	}

	/**
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBInDB2() {
		if (ivjCBInDB2 == null) {
			try {
				ivjCBInDB2 = new javax.swing.JCheckBox();
				ivjCBInDB2.setName("CBInDB2");
				ivjCBInDB2.setText(resNLSB1.getString("THRD_Filter_CBInDB2_text"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBInDB2;
	}

	/**
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBInEOT() {
		if (ivjCBInEOT == null) {
			try {
				ivjCBInEOT = new javax.swing.JCheckBox();
				ivjCBInEOT.setName("CBInEOT");
				ivjCBInEOT.setText(resNLSB1.getString("THRD_Filter_CBInEOT_text"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBInEOT;
	}

	/**
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBIS() {
		if (ivjCBIS == null) {
			try {
				ivjCBIS = new javax.swing.JCheckBox();
				ivjCBIS.setName("CBIS");
				ivjCBIS.setText(resNLSB1.getString("THRD_Filter_CBIS_text"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBIS;
	}

	/**
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBQueued() {
		if (ivjCBQueued == null) {
			try {
				ivjCBQueued = new javax.swing.JCheckBox();
				ivjCBQueued.setName("CBQueued");
				ivjCBQueued.setText(resNLSB1.getString("THRD_Filter_CBQueued_text"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBQueued;
	}

	/**
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getCBRRS() {
		if (ivjCBRRS == null) {
			try {
				ivjCBRRS = new javax.swing.JCheckBox();
				ivjCBRRS.setName("CBRRS");
				ivjCBRRS.setText(resNLSB1.getString("THRD_Filter_CBRRS_text"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBRRS;
	}

	private javax.swing.JCheckBox getCBThreadsWithLocks() {
            // Unlike the other getters this one has no try block, so an exception from the
            // resource lookup reaches the caller; inside initialize that is the outer try or the
            // unguarded default-setting code that follows it.
            if (cbThreadsWithLocks == null) {
                cbThreadsWithLocks = new javax.swing.JCheckBox();
                cbThreadsWithLocks.setName("cbThreadsWithLocks"); //$NON-NLS-1$
                cbThreadsWithLocks.setText(resNLSB1.getString("THRD_Filter_NotIdleThreads")); //$NON-NLS-1$
            }
            return cbThreadsWithLocks;
        }
	
	
	/**
	 * @return javax.swing.JComboBox
	 */
	private javax.swing.JComboBox<String> getCOApplProc() {
		if (ivjCOApplProc == null) {
			try {
				ivjCOApplProc = new javax.swing.JComboBox<String>();
				ivjCOApplProc.setName("COApplProc");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCOApplProc;
	}

	/**
	 * @return javax.swing.JList
	 */
	private javax.swing.JList<String> getLBInDB2() {
		if (ivjLBInDB2 == null) {
			try {
				ivjLBInDB2 = new javax.swing.JList<String>();
				ivjLBInDB2.setName("LBInDB2");
				ivjLBInDB2.setToolTipText(resNLSB1.getString("THRD_Filter_LBInDB2_toolTipText"));
				// Shows all four phases without scrolling; multiple interval selection lets any
				// subset of phases be chosen, and getAllQualifiers depends on that.
				ivjLBInDB2.setVisibleRowCount(4);
				ivjLBInDB2.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLBInDB2;
	}

	/**
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLHeading() {
		if (ivjLHeading == null) {
			try {
				ivjLHeading = new javax.swing.JLabel();
				ivjLHeading.setName("LHeading");
				ivjLHeading.setText(resNLSB1.getString("THRD_Filter_LHeading_text1"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLHeading;
	}

	/**
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLThdStatus() {
		if (ivjLThdStatus == null) {
			try {
				ivjLThdStatus = new javax.swing.JLabel();
				ivjLThdStatus.setName("LThdStatus");
				ivjLThdStatus.setText(resNLSB1.getString("THRD_Filter_LThdStatus_text"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLThdStatus;
	}

	/**
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLThdType() {
		if (ivjLThdType == null) {
			try {
				ivjLThdType = new javax.swing.JLabel();
				ivjLThdType.setName("LThdType");
				ivjLThdType.setText(resNLSB1.getString("THRD_Filter_LThdType_text"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLThdType;
	}

	/**
	 * Lays out the panel and initializes the components' models and states.
	 */
	private void initialize() {
		// Layout failures are traced and the method carries on, so the models, defaults, focus
		// order and listeners below are still applied to whatever components exist. The main grid
		// puts status check boxes in column 1 and type check boxes in column 4, with the phase
		// list under CBInDB2 and a nested bottom panel for the In controls.
		try {
			setName("MultipleQualifyThread"); //$NON-NLS-1$
			setLayout(new GridBagLayout());
			setSize(496, 350); 
			
			GridBagConstraints gbc_LHeading = new GridBagConstraints();
			gbc_LHeading.gridx = 1;
			gbc_LHeading.gridy = 1;
			gbc_LHeading.gridwidth = 4;
			gbc_LHeading.anchor = GridBagConstraints.NORTHWEST;
			gbc_LHeading.ipady = 6;
			gbc_LHeading.insets = new Insets(10, 10, 0, 0);
			
			add(getLHeading(), gbc_LHeading);
			
			GridBagConstraints gbc_LThdStatus = new GridBagConstraints();
			gbc_LThdStatus.gridx = 1;
			gbc_LThdStatus.gridy = 2;
			gbc_LThdStatus.gridwidth = 2;
			gbc_LThdStatus.anchor = GridBagConstraints.NORTHWEST;
			gbc_LThdStatus.ipady = 6;
			gbc_LThdStatus.insets = new Insets(3, 10, 0, 0);

			add(getLThdStatus(), gbc_LThdStatus);
			
			GridBagConstraints gbc_LThdType = new GridBagConstraints();
			gbc_LThdType.gridx = 4;
			gbc_LThdType.gridy = 2;
			gbc_LThdType.anchor = GridBagConstraints.NORTHWEST;
			gbc_LThdType.ipady = 6;
			gbc_LThdType.insets = new Insets(3, 10, 0, 0);

			add(getLThdType(), gbc_LThdType);
			
			GridBagConstraints gbc_CBIS = new GridBagConstraints();
			gbc_CBIS.gridx = 1;
			gbc_CBIS.gridy = 3;
			gbc_CBIS.anchor = GridBagConstraints.NORTHWEST;
			gbc_CBIS.ipady = -2;
			gbc_CBIS.insets = new Insets(3, 10, 0, 0);
			
			add(getCBIS(), gbc_CBIS);
			
			GridBagConstraints gbc_CBAllied = new GridBagConstraints();
			gbc_CBAllied.gridx = 4;
			gbc_CBAllied.gridy = 3;
			gbc_CBAllied.anchor = GridBagConstraints.NORTHWEST;
			gbc_CBAllied.ipady = -2;
			gbc_CBAllied.insets = new Insets(3, 10, 0, 0);
			
			add(getCBAllied(), gbc_CBAllied);
			
			GridBagConstraints gbc_CBQueued = new GridBagConstraints();
			gbc_CBQueued.gridx = 1;
			gbc_CBQueued.gridy = 4;
			gbc_CBQueued.gridwidth = 2;
			gbc_CBQueued.anchor = GridBagConstraints.NORTHWEST;
			gbc_CBQueued.ipady = -2;
			gbc_CBQueued.insets = new Insets(3, 10, 0, 0);
			
			add(getCBQueued(), gbc_CBQueued);
			
			GridBagConstraints gbc_CBAllieddistributed = new GridBagConstraints();
			gbc_CBAllieddistributed.gridx = 4;
			gbc_CBAllieddistributed.gridy = 4;
			gbc_CBAllieddistributed.anchor = GridBagConstraints.NORTHWEST;
			gbc_CBAllieddistributed.ipady = -2;
			gbc_CBAllieddistributed.insets = new Insets(3, 10, 0, 0);
			
			add(getCBAllieddistributed(), gbc_CBAllieddistributed);
			
			GridBagConstraints gbc_CBInEOT = new GridBagConstraints();
			gbc_CBInEOT.gridx = 1;
			gbc_CBInEOT.gridy = 5;
			gbc_CBInEOT.gridwidth = 2;
			gbc_CBInEOT.anchor = GridBagConstraints.NORTHWEST;
			gbc_CBInEOT.ipady = -2;
			gbc_CBInEOT.insets = new Insets(3, 10, 0, 0);
			
			add(getCBInEOT(), gbc_CBInEOT);
			
			GridBagConstraints gbc_CBDBAT = new GridBagConstraints();
			gbc_CBDBAT.gridx = 4;
			gbc_CBDBAT.gridy = 5;
			gbc_CBDBAT.anchor = GridBagConstraints.NORTHWEST;
			gbc_CBDBAT.ipady = -2;
			gbc_CBDBAT.insets = new Insets(3, 10, 0, 0);
			
			add(getCBDBAT(), gbc_CBDBAT);
			
			GridBagConstraints gbc_CBRRS = new GridBagConstraints();
			gbc_CBRRS.gridx = 1;
			gbc_CBRRS.gridy = 6;
			gbc_CBRRS.gridwidth = 2;
			gbc_CBRRS.anchor = GridBagConstraints.NORTHWEST;
			gbc_CBRRS.insets = new Insets(3, 10, 0, 0);
			
			add(getCBRRS(), gbc_CBRRS);
			
			GridBagConstraints gbc_CBInDB2 = new GridBagConstraints();
			gbc_CBInDB2.gridx = 1;
			gbc_CBInDB2.gridy = 7;
			gbc_CBInDB2.gridwidth = 2;
			gbc_CBInDB2.anchor = GridBagConstraints.NORTHWEST;
			gbc_CBInDB2.ipady = -2;
			gbc_CBInDB2.insets = new Insets(3, 10, 0, 0);
			
			add(getCBInDB2(), gbc_CBInDB2);
			
			GridBagConstraints gbc_LBInDB2 = new GridBagConstraints();
			gbc_LBInDB2.gridx = 1;
			gbc_LBInDB2.gridy = 8;
			gbc_LBInDB2.gridwidth = 3;
			gbc_LBInDB2.anchor = GridBagConstraints.NORTHWEST;
			gbc_LBInDB2.weightx = 1.0;
			gbc_LBInDB2.weighty = 1.0;
			// The internal padding gives the list a fixed minimum size large enough for its four
			// visible rows, and the weights let it take any extra space when the panel grows.
			gbc_LBInDB2.ipadx = 250;
			gbc_LBInDB2.ipady = 142;
			gbc_LBInDB2.insets = new Insets(3, 20, 0, 0);
			
			add(getLBInDB2(), gbc_LBInDB2);
			
			JPanel bottomPanel = new JPanel();
			bottomPanel.setLayout(new GridBagLayout());
			
			GridBagConstraints gbc_CBIn = new GridBagConstraints();
			gbc_CBIn.gridx = 1;
			gbc_CBIn.gridy = 1;
			gbc_CBIn.anchor = GridBagConstraints.NORTHWEST;
			gbc_CBIn.ipady = -2;
			gbc_CBIn.insets = new Insets(7, 0, 7, 0);
			
			bottomPanel.add(getCBIn(), gbc_CBIn);
			
			GridBagConstraints gbc_COApplProc = new GridBagConstraints();
			gbc_COApplProc.gridx = 2;
			gbc_COApplProc.gridy = 1;
			gbc_COApplProc.fill = GridBagConstraints.HORIZONTAL;
			gbc_COApplProc.anchor = GridBagConstraints.NORTHWEST;
			gbc_COApplProc.gridwidth = 2;
			gbc_COApplProc.insets = new Insets(7, 5, 7, 0);
			
			bottomPanel.add(getCOApplProc(), gbc_COApplProc);
			
			// The threads-with-locks box and the grey border are added only when the subsystem
			// reports isZOS and the session's field table has a TSNOIDLE entry. Otherwise the box
			// is still created, configured and chained into focus order but never placed; it
			// starts unselected, so getAllQualifiers emits TSNOIDLE only if restoreQualifiers
			// later selects it.
			if(this.mySub != null && this.mySub.isZOS()) {
			    DC390Session mySession = (DC390Session) this.mySub.getSessionPool().lockSession();
			    if (mySession.getConnection().getHandle().getFieldTable().getEntry("TSNOIDLE") != null) { //$NON-NLS-1$
			        GridBagConstraints gbc_CBIdleThreads = new GridBagConstraints();
			        gbc_CBIdleThreads.gridx = 4;
			        gbc_CBIdleThreads.gridy = 1;
			        gbc_CBIdleThreads.anchor = GridBagConstraints.NORTHWEST;
			        gbc_CBIdleThreads.insets = new Insets(7, 50, 7, 5);
			        bottomPanel.add(getCBThreadsWithLocks(), gbc_CBIdleThreads);
			        bottomPanel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			    }
			    // Returns the session locked above to the pool once the field table has been
			    // checked; it is skipped only if something between the lock and this call throws.
			    this.mySub.getSessionPool().releaseSession(mySession);
			}
			
			GridBagConstraints gbc_bottomPanel = new GridBagConstraints();
			gbc_bottomPanel.gridx = 1;
			gbc_CBIn.gridy = 9;
			gbc_bottomPanel.gridwidth = 4;
			gbc_bottomPanel.anchor = GridBagConstraints.NORTHWEST;
			gbc_bottomPanel.ipady = -2;
			gbc_bottomPanel.insets = new Insets(15, 10, 10, 0);
			
			add(bottomPanel, gbc_bottomPanel);
			
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}

		/*
		 * Fill the DB2 Phase control panel
		 */
		db2ListModel.addElement(resNLSB1.getString("THRD_Filter_In_lock_wait"));
		db2ListModel.addElement(resNLSB1.getString("THRD_Filter_In_I/O"));
		db2ListModel.addElement(resNLSB1.getString("THRD_Filter_In_stored_procedure"));
		db2ListModel.addElement(resNLSB1.getString("THRD_Filter_In_stored_procedure_wait"));

		// The model is filled before it is attached, and its index order must match the phase
		// order used in getAllQualifiers.
		getLBInDB2().setModel(db2ListModel);

		/*
		 * Fill the application values control panel
		 */
		comboBoxModel.addElement(resNLSB1.getString("THRD_Filter_application"));
		comboBoxModel.addElement(resNLSB1.getString("THRD_Filter_stored_procedure"));

		getCOApplProc().setModel(comboBoxModel);

		/*
		 * Marks all check boxes as on, select it acoontly in the lists 
		 */
		getCBAllied().setSelected(true);
		getCBAllieddistributed().setSelected(true);
		getCBDBAT().setSelected(true);
		// Selecting CBIn here fires the change listener, which enables the combo box and the
		// threads-with-locks box to match.
		getCBIn().setSelected(true);
		getCBInDB2().setSelected(true);
		getCBInEOT().setSelected(true);
		getCBIS().setSelected(true);
		getCBQueued().setSelected(true);
		getCBRRS().setSelected(true);
		// Starts unchecked, the opposite of the other boxes, because a checked threads-with-locks
		// box adds a counter instead of removing one.
		getCBThreadsWithLocks().setSelected(false);
		
		getLBInDB2().setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Selects indices 0 through 3, the whole list, since the interval is normalised whatever
		// order its ends are given in; with all four selected getAllQualifiers adds no phase
		// counters.
		getLBInDB2().setSelectionInterval(3, 0);

		/*
		 * Set the focus traversal order
		 */
		 
		getCBIS().setNextFocusableComponent( getCBQueued() );
		getCBQueued().setNextFocusableComponent( getCBInEOT() );
		getCBInEOT().setNextFocusableComponent( getCBRRS() );
		getCBRRS().setNextFocusableComponent( getCBInDB2() );
		getCBInDB2().setNextFocusableComponent( getLBInDB2() );
		getLBInDB2().setNextFocusableComponent( getCBIn() );
		getCBIn().setNextFocusableComponent( getCOApplProc() );
		getCOApplProc().setNextFocusableComponent( getCBThreadsWithLocks() );
		getCBThreadsWithLocks().setNextFocusableComponent( getCBAllied() );
		getCBAllied().setNextFocusableComponent( getCBAllieddistributed() );
		getCBAllieddistributed().setNextFocusableComponent( getCBDBAT() );
		getCBDBAT().setNextFocusableComponent( getCBIS() );
		
		/*
		 * Adds the key listener to all components except the buttons
		 */
		getCBAllieddistributed().addKeyListener( aKeyEventHandler );
		getCOApplProc().addKeyListener( aKeyEventHandler );
		getCBAllied().addKeyListener( aKeyEventHandler );
		getCBDBAT().addKeyListener( aKeyEventHandler );
		getCBIn().addKeyListener( aKeyEventHandler );
		getCBInDB2().addKeyListener( aKeyEventHandler );
		getCBInEOT().addKeyListener( aKeyEventHandler );
		getCBIS().addKeyListener( aKeyEventHandler );
		getCBQueued().addKeyListener( aKeyEventHandler );
		getCBRRS().addKeyListener( aKeyEventHandler );
		getLBInDB2().addKeyListener( aKeyEventHandler );
		getCBThreadsWithLocks().addKeyListener(aKeyEventHandler);
	}

	/*
	 * Handles any exceptions that may have occurred by writing them to the trace.
	 * 
	 * @param exception Throwable 
	 */
	private void handleException(Throwable exception) {

		// Writes a header and the full stack trace at DETAILED level, then a one-line summary at
		// CALL level, using toString when the throwable has no message. Nothing is rethrown, so
		// callers carry on with whatever state they had.
		TraceRouter.println(TraceRouter.THREAD, TraceRouter.DETAILED, "HandleException in MultipleQualifyThread. Stack Trace..."); //$NON-NLS-1$
		TraceRouter.printStackTrace(TraceRouter.THREAD, TraceRouter.DETAILED, exception);
		TraceRouter.println(TraceRouter.THREAD, TraceRouter.CALL, "Error happened : " + (exception.getMessage() != null? exception.getMessage() : exception.toString())); //$NON-NLS-1$

	}

	/**
	 * Main method. Can be called stand-alone for testing.
	 */
	public static void main(String[] args) {
		// Builds the panel with no subsystem, so the TSNOIDLE box is never placed, and shows it in
		// a bare AWT frame that exits the JVM when closed.
		try {
			Frame frame = new Frame();
			MultipleQualifyThread aMultipleQualifyThread;
			aMultipleQualifyThread = new MultipleQualifyThread((Subsystem)null);
			frame.add("Center", aMultipleQualifyThread); //$NON-NLS-1$
			frame.setSize(aMultipleQualifyThread.getSize());
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);
			// Insets are known only once the frame is visible, so the frame is enlarged afterwards
			// by its border widths to give the panel its full 496 by 350 area.
			Insets insets = frame.getInsets();
			frame.setSize(
				frame.getWidth()
					+ insets.left
					+ insets.right,
				frame.getHeight()
					+ insets.top
					+ insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of java.awt.Panel"); //$NON-NLS-1$
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Restores the passed counter array to the views counterpart (the UI
	 * components within the view).
	 */
	public void restoreQualifiers(Counter[] qualifiers) {

		// Local declarations
		int					idx;
		Vector<Integer>	selection;
		int[]           		lBSelection;

		// Create a selection vector and init it

		selection = new Vector<Integer>();

		// Returns without any change on a null array. Only controls named by a counter are
		// changed, so restoring onto a panel that differs from initialize's defaults leaves the
		// unmentioned controls as they were.
		if (qualifiers == null)
			return;

		// Loop over the passed counter array and set the according
		// controls' states
		for (idx = 0; idx < qualifiers.length; idx++) {
			// Counters that are not StringCounter instances are skipped; every name test below
			// compares against the counter's name, and only TSINDB2 also looks at its value.
			if (qualifiers[idx] instanceof StringCounter) {

				// Idle Threads

				if (((StringCounter) qualifiers[idx]).getName().equals("TSIS"))
					getCBIS().setSelected(false);
				
				if (((StringCounter) qualifiers[idx]).getName().equals("TSNOIDLE")) //$NON-NLS-1$
				    getCBThreadsWithLocks().setSelected(true);

				// Queued

				if (((StringCounter) qualifiers[idx]).getName().equals("TSQUEUED"))
					getCBQueued().setSelected(false);

				// In EOT

				if (((StringCounter) qualifiers[idx]).getName().equals("TSINEOT"))
					getCBInEOT().setSelected(false);

				// RRS

				if (((StringCounter) qualifiers[idx]).getName().equals("TSNTCB"))
					getCBRRS().setSelected(false);

				// In DB2

				if (((StringCounter) qualifiers[idx]).getName().equals("TSINDB2")) {
					// A blank value clears CBInDB2 and any other value, such as the "X" that
					// getAllQualifiers writes, sets it.
					if (((StringCounter) qualifiers[idx]).toString().equalsIgnoreCase(" "))
						getCBInDB2().setSelected(false);
					else
						getCBInDB2().setSelected(true);
				}

				// Each phase counter records its list index, 0 to 3, as excluded; the list
				// selection is worked out after the loop because it needs all of them at once.
				if (((StringCounter) qualifiers[idx]).getName().equals("TSINLKWT"))
					selection.add(new Integer(0));

				if (((StringCounter) qualifiers[idx]).getName().equals("TSINIO"))
					selection.add(new Integer(1));

				if (((StringCounter) qualifiers[idx]).getName().equals("TSINDSTO"))
					selection.add(new Integer(2));

				if (((StringCounter) qualifiers[idx]).getName().equals("TSINDPRO"))
					selection.add(new Integer(3));

				// In Application/Stored Procedue

				if (((StringCounter) qualifiers[idx]).getName().equals("TSINAPPL")
					|| ((StringCounter) qualifiers[idx]).getName().equals("TSINASTO")) {
					// A TSINAPPL or TSINASTO directly followed by either one is the pair
					// getAllQualifiers emits for a cleared CBIn; the index is advanced past the
					// second so it is not read again as a lone counter. A lone one keeps CBIn set
					// and picks the combo entry.
					if ((idx + 1 < qualifiers.length)
						&& ((((StringCounter) qualifiers[idx + 1]).getName().equals("TSINAPPL"))
							|| (((StringCounter) qualifiers[idx + 1]).getName().equals("TSINASTO")))) {
						getCBIn().setSelected(false);
						idx++;
					} else {
						getCBIn().setSelected(true);

						if (((StringCounter) qualifiers[idx]).getName().equals("TSINAPPL"))
							getCOApplProc().setSelectedIndex(1);
						else
							getCOApplProc().setSelectedIndex(0);
					}
				}

				// Allieds

				if (((StringCounter) qualifiers[idx]).getName().equals("TTALLIED"))
					getCBAllied().setSelected(false);

				// AllieDs

				if (((StringCounter) qualifiers[idx]).getName().equals("TTALLDIS"))
					getCBAllieddistributed().setSelected(false);

				// DBATs

				if (((StringCounter) qualifiers[idx]).getName().equals("TTDBAT"))
					getCBDBAT().setSelected(false);

			}
		}

		/*
		 * Select the list entrys according the selected qualifiers
		 */

		if (selection.size() > 0) {
			// Selects the complement of the excluded indices. For excluded {0, 2} the array has
			// two slots: the scan rejects 0, accepts 1, rejects 2 and accepts 3, giving {1, 3}.
			// With all four excluded the selection is cleared, and with none the list keeps its
			// current selection.
			if (selection.size() != 4) {
				lBSelection = new int[4 - selection.size()];

				int selectionIndex = -1;

				for (idx = 0; idx < lBSelection.length; idx++) {
					int idx2;
					boolean found = false;

					while (found == false) {
						selectionIndex++;

						// Empty-bodied search: it stops early when the candidate index is found
						// among the excluded ones, so reaching the end means the candidate is free
						// to select.
						for (idx2 = 0;
							idx2 < selection.size() && selectionIndex != selection.elementAt(idx2).intValue();
							idx2++);

						if (idx2 == selection.size())
							found = true;
					}

					lBSelection[idx] = selectionIndex;
				}

				getLBInDB2().setSelectedIndices(lBSelection);
			} else {
				getLBInDB2().removeSelectionInterval(0, 3);
			}
		}

	}

	/**
	 * @param newParent The parent to set.
	 */
	public void setParent(PMDialog newParent) {
		// Must be called before the panel gets key events, since the key handler uses this dialog
		// for help and for forwarding key presses.
		this.parent = newParent;
	}
}
