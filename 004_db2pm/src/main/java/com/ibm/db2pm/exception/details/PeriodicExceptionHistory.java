/*
 * A Swing dialog that shows the history of one periodic exception log entry. It has a table of
 * timestamp and value records, labels with metadata for the reported counter, and the warning and
 * problem thresholds, each compared with the value of the selected record. setupDialog must run
 * first. It builds the layout from the "history" page, captures the laid-out components, sizes the
 * threshold panel, fills everything through setData and registers two listeners. The log listener
 * rebuilds the table when the shown entry changes, unless the dialog is frozen. The table
 * selection listener stores the selected row in selectedRow and then refreshes the labels. dispose
 * unregisters the log listener and persists the window position and column widths that setupDialog
 * and setData read back.
 */
package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.exception.model.PeriodicExceptionCounterTable;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.log.CONST_LogRecKeys;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLog;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.gui.engine.CallArea;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;

/**
 * Implements CallAreaLayouter so that the layout engine, once initVisualController registers this
 * dialog, asks layoutCallArea for the content of each call area while the page is built.
 */
public class PeriodicExceptionHistory extends ExceptionDetails implements BaseApplicationInterface, CallAreaLayouter {
	
	/**
	 * Listener for the mPerExLog to refresh the table with the previous values
	 */
	private class EventHandler implements PeriodicExceptionLogListener {
		/**
		 * Gets called if log entries are changed
		 */
		public void changedLogEntries(final Subsystem subsystem, final TODCounter when, final ArrayList logEntries) {
			// we change the table data or the viewport position - this must be done with the event dispatching thread
			if (SwingUtilities.isEventDispatchThread() == false) {
				// Re-posts the same call with the captured final arguments onto the event dispatch
				// thread, then returns, so the body below only ever runs there.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						changedLogEntries(subsystem, when, logEntries);
					}
				});
				return;
			} //if
			
			// freezed values could not be changed
			if (mFreezed == true) {
				return;
			} //if
			
			// is it any update for the shown exception log entry?
			if (logEntries.contains(mLogEntry) == false) {
				return;
			} //if
			
			SimpleTableModel tableModel = (SimpleTableModel) mTable.getTable().getModel();
			
			// remember the current selection (minimal support)
			String dateOfSelectedRow = null; 
			
			// getSelectedRow returns -1 when nothing is selected; the remembered date then stays
			// null and no row is reselected after the rebuild.
			int rowOfSelectedLine = mTable.getTable().getSelectedRow();
			
			if (rowOfSelectedLine >= 0) {
				// The timestamp in column 0 serves as the key for finding the same record again,
				// because row indexes can shift once the table is rebuilt from the log.
				dateOfSelectedRow = (String) tableModel.getValueAt(rowOfSelectedLine, 0);
			} //if
			
			// remove all log entries from the table model
			tableModel.removeAllElements();
			
			// and re-add the currently existing ones 
			String selectedTimestamp = null;
			HashMap currentRecord = null;
			
			for (int lauf = 0; lauf < mLogEntry.getAmountOfLogRecords(); lauf++) {
				currentRecord = mLogEntry.getLogRecord(lauf);
				
				// Each row has two columns: the timestamp through String.valueOf, so a missing
				// timestamp shows as the text "null", and the raw value object.
				tableModel.addRow(new Object[] {
					String.valueOf(currentRecord.get(CONST_LogRecKeys.TIMESTAMP)),
					currentRecord.get(CONST_LogRecKeys.VALUE)});					
			} //for
			
			// now the current selections should be restored
			// first case, on the table is not a line selected --- just ignore it
			if (dateOfSelectedRow == null) {
				return;
			} //if
			
			// second case, iterate over the table and find the row which should be selected 
			for (int lauf = 0; lauf < tableModel.getRowCount(); lauf++) {
				// The first row with an equal timestamp wins, so among duplicate timestamps the
				// earliest row is reselected; if none matches, this method selects no row.
				if (dateOfSelectedRow.equals(tableModel.getValueAt(lauf, 0))) {
					// Changing the selection notifies TableEventHandler, which then refreshes the
					// labels for this row.
					mTable.getTable().setRowSelectionInterval(lauf, lauf);
					return;
				} //if 
			} //for

			return;				
		} //changedLogEntries
		
		/**
		 * Does nothing
		 */
		public void removedLogEntries(ArrayList logEntries) {
			// does nothing
		} //removedLogEntries
		
		/**
		 * Does nothing
		 */
		public void newLogEntries(ArrayList logEntries) {
			// does nothing
		} //newLogEntries
		
		/**
		 * Does nothing
		 */
		public void newLogEntries(Subsystem subsystem, TODCounter when, ArrayList logEntries) {
			// does nothing
		} //newLogEntries
		
		/**
		 * Does nothing
		 */
		public void changedLogEntries(ArrayList logEntries) {
			// does nothing
		} //changedLogEntries
		
	} //class EventHandler
	
	/**
	 * Listener for the mTable to refresh the fields with the new values
	 */
	private class TableEventHandler implements javax.swing.event.ListSelectionListener {
		
		public void valueChanged(final ListSelectionEvent e) {
			// Only DefaultListSelectionModel sources are handled. Because setupDialog sets single
			// selection, the anchor index is the one selected row.
			if (e.getSource() instanceof DefaultListSelectionModel) {
				DefaultListSelectionModel listSelectionModel = (DefaultListSelectionModel) e.getSource(); 
				// Stores the row in the shared selectedRow field, which setData reads to pick the
				// log record for the labels and thresholds.
				selectedRow = listSelectionModel.getAnchorSelectionIndex();
				
				TraceRouter.println(1024L, 4, "PeriodicExceptionHistory.tableEventHandler.valueChanged() row selected: " + selectedRow);
				
				// the fields are refreshed later on the AWT event queue
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Passes a fresh Criterion rather than the one given to setupDialog, so
						// setData takes its criterion branch for the thresholds. p_filltable is
						// false, so only the labels and the comparison combos change and the table
						// is left as it is.
						Threshold.Criterion viewableCriterion = new Threshold.Criterion();
						
						setData(mLogEntry , viewableCriterion, false);
					} //run
				});				
			} //if
		} //valueChanged
		
	} //class TableEventHandler
	
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002";
	
	public static final String HELP_ID = "excep_perExcHistoryDlg";
	
	/**
	 * Threshold panel built by getWarningThresholdLabel as the content of the THDVALUES call area.
	 */
	private javax.swing.JPanel mPMCallAreaPanel = null;
	/**
	 * Children of the detail view panel, captured in setupDialog. setData, recalculateFieldSizes
	 * and dispose iterate over it, so these need setupDialog to have run.
	 */
	private java.awt.Component[] mComponents = null;
	/**
	 * The threshold widgets exist only after layoutCallArea has built the panel;
	 * recalculateFieldSizes sizes them and setData fills them.
	 */
	private DescriptionLabel ivjWarningThresholdLabel = null;
	private DescriptionLabel ivjValueLabel1 = null;
	private javax.swing.JComboBox ivjWarningComboBox = null;
	private CounterValueLabel ivjWarningValueLabel = null;
	private DescriptionLabel ivjProblemThresholdLabel = null;
	private DescriptionLabel ivjValueLabel2 = null;
	private javax.swing.JComboBox ivjProblemComboBox = null;
	private CounterValueLabel ivjProblemValueLabel = null;
	
	/**
	 * A single handler instance, so dispose removes exactly the object that setupDialog added.
	 */
	private EventHandler mEventHandler = new EventHandler();
	private PeriodicExceptionLogEntry mLogEntry = null;
	private PeriodicExceptionLog mPerExLog = null;
	
	private LayoutEngine mLayoutEngine;
	/**
	 * The Table from the layout, assigned by setData when it fills the table; it is null until
	 * then.
	 */
	private Table mTable = null;
	/**
	 * Index into the log records of mLogEntry for the selected row; setData clamps it to the last
	 * record.
	 */
	private int selectedRow = 0; 
	
	/**
	 * When true, log changes no longer rebuild the table.
	 */
	private boolean mFreezed = false;

	/**
	 * Default constructor.
	 */
	public PeriodicExceptionHistory() {
		super();
	} //PeriodicExceptionHistory
	
	/**
	 * Constructor with owner, title and modal arguments.
	 */
	public PeriodicExceptionHistory(javax.swing.JFrame owner, java.lang.String title, boolean modal) {
		super(owner, title, modal);
	} //PeriodicExceptionHistory	
	
	/**
	 * Constructor with owner and title arguments.
	 */
	public PeriodicExceptionHistory(JFrame owner, String title) {
		super(owner, title);
	} //PeriodicExceptionHistory
	
	/**
	 * Constructor with JFrame owner argument.
	 */
	public PeriodicExceptionHistory(javax.swing.JFrame owner) {
		super(owner);
	} //PeriodicExceptionHistory
	
	private void blabla() {
	} //blabla
	
	/**
	 * A value of a log record or a threshold as text: null stays null, and a threshold that is
	 * not set (NaN) gives "".
	 */
	private static String text(Object value) {
		// For example, Double.valueOf(3.5) gives "3.5" and Double.NaN gives "". Callers then turn
		// both "" and null into the N_P text.
		if (value instanceof Double && ((Double) value).isNaN()) {
			return "";
		}
		return value == null ? null : value.toString();
	}

	/**
	 * Creates the panel with the warning and problem threshold values for the call area.
	 * @return JComponent
	 */
	private JPanel getWarningThresholdLabel() {
		// This label is never added to the panel. It only supplies font metrics, with bold turned
		// off, whose font the four description labels take.
		final DescriptionLabel descriptionLabel = new DescriptionLabel();
		descriptionLabel.setBold(false);
			
		final FontMetrics fontMetrics = descriptionLabel.getFontMetrics(descriptionLabel.getFont());
		
		// A grid of two rows and four columns: threshold label, "Value" text, comparison combo and
		// value label. Only column 3 has weightx 1, so it takes any extra width.
		mPMCallAreaPanel = new JPanel();
		mPMCallAreaPanel.setName("ThresholdValuesPanel");
		mPMCallAreaPanel.setLayout(new java.awt.GridBagLayout());
		
		//add warning threshold label
		java.awt.GridBagConstraints constraintsLabel1 = new java.awt.GridBagConstraints();
		constraintsLabel1.gridx = 0; constraintsLabel1.gridy = 0;
		constraintsLabel1.anchor = java.awt.GridBagConstraints.WEST;
		constraintsLabel1.insets = new java.awt.Insets(0, 0, 0, 0);
		
		ivjWarningThresholdLabel = new DescriptionLabel(PeriodicExceptionHistoryNLS.WARNING_THRESHOLD, true);
		ivjWarningThresholdLabel.setFont(fontMetrics.getFont());
		mPMCallAreaPanel.add(ivjWarningThresholdLabel, constraintsLabel1);
		
		//add text "Value"
		java.awt.GridBagConstraints constraintsText1 = new java.awt.GridBagConstraints();
		constraintsText1.gridx = 1; constraintsText1.gridy = 0;
		constraintsText1.anchor = java.awt.GridBagConstraints.EAST;
		constraintsText1.insets = new java.awt.Insets(0, 0, 0, 10);
		
		ivjValueLabel1 = new DescriptionLabel(PeriodicExceptionHistoryNLS.VALUE, true);
		ivjValueLabel1.setFont(fontMetrics.getFont());
		mPMCallAreaPanel.add(ivjValueLabel1, constraintsText1);
		
		//add up-down-combo
		java.awt.GridBagConstraints constraintsCombo1 = new java.awt.GridBagConstraints();
		constraintsCombo1.gridx = 2; constraintsCombo1.gridy = 0;
		constraintsCombo1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCombo1.insets = new java.awt.Insets(0, 0, 0, 10);
		
		ivjWarningComboBox = new javax.swing.JComboBox<Object>();
		ivjWarningComboBox.setName("WarningComboBox");
		// The combos are display only; setData fills each with one of " >", " <" or " =".
		ivjWarningComboBox.setEnabled(false);
		mPMCallAreaPanel.add(ivjWarningComboBox, constraintsCombo1);
		
		//add warning threshold value
		java.awt.GridBagConstraints constraintsValue1 = new java.awt.GridBagConstraints();
		constraintsValue1.gridx = 3; constraintsValue1.gridy = 0;
		constraintsValue1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsValue1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsValue1.weightx = 1.0;
		
		ivjWarningValueLabel = new CounterValueLabel();
		ivjWarningValueLabel.setName("WarningValueLabel");
		
		mPMCallAreaPanel.add(ivjWarningValueLabel, constraintsValue1);
		
		//add problem threshold label
		java.awt.GridBagConstraints constraintsLabel2 = new java.awt.GridBagConstraints();
		constraintsLabel2.gridx = 0; constraintsLabel2.gridy = 1;
		constraintsLabel2.anchor = java.awt.GridBagConstraints.WEST;
		
		constraintsLabel2.insets = new java.awt.Insets(0, 0, 0, 0);
		
		ivjProblemThresholdLabel = new DescriptionLabel(PeriodicExceptionHistoryNLS.PROBLEM_THRESHOLD, true);
		ivjProblemThresholdLabel.setFont(fontMetrics.getFont());
		mPMCallAreaPanel.add(ivjProblemThresholdLabel, constraintsLabel2);
		
		//add text "Value"
		java.awt.GridBagConstraints constraintsText2 = new java.awt.GridBagConstraints();
		constraintsText2.gridx = 1; constraintsText2.gridy = 1;
		constraintsText2.anchor = java.awt.GridBagConstraints.EAST;
		constraintsText2.insets = new java.awt.Insets(0, 0, 0, 10);
		
		ivjValueLabel2 = new DescriptionLabel(PeriodicExceptionHistoryNLS.VALUE, true);
		ivjValueLabel2.setFont(fontMetrics.getFont());
		mPMCallAreaPanel.add(ivjValueLabel2, constraintsText2);
		
		//add up-down-combo
		java.awt.GridBagConstraints constraintsCombo2 = new java.awt.GridBagConstraints();
		constraintsCombo2.gridx = 2; constraintsCombo2.gridy = 1;
		constraintsCombo2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCombo2.insets = new java.awt.Insets(0, 0, 0, 10);
		
		ivjProblemComboBox = new JComboBox<Object>();
		ivjProblemComboBox.setName("ProblemComboBox");
		ivjProblemComboBox.setEnabled(false);
		mPMCallAreaPanel.add(ivjProblemComboBox, constraintsCombo2);
		
		//add problem threshold value
		java.awt.GridBagConstraints constraintsValue2 = new java.awt.GridBagConstraints();
		constraintsValue2.gridx = 3; constraintsValue2.gridy = 1;
		constraintsValue2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsValue2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsValue2.weightx = 1.0;
		
		ivjProblemValueLabel = new CounterValueLabel();
		ivjProblemValueLabel.setName("ProblemValueLabel");
		
		mPMCallAreaPanel.add(ivjProblemValueLabel, constraintsValue2);
					
		return mPMCallAreaPanel;
	} //getWarningThresholdLabel
	
	/**
	 * Disposes the dialog after storing its position and column widths. Overrides the dialog's method dispose.
	 */
	public void dispose() {
		// Unregisters first so that no further log changes are posted to a dialog being closed.
		mPerExLog.removeListener(mEventHandler);
		PersistenceHandler.setPersistentObject("PeriodicExceptionHistoryProperties", "XPos", String.valueOf(this.getX()));
		PersistenceHandler.setPersistentObject("PeriodicExceptionHistoryProperties", "YPos", String.valueOf(this.getY()));
		// Widths are read from each Table among the components. The first column is stored as
		// FirstColumn and every later column overwrites SecondColumn, so with more than two
		// columns the last one's width is kept.
		for (int outerLoop = 0; outerLoop < mComponents.length; outerLoop++) {
			if (mComponents[outerLoop] instanceof Table) {
				Enumeration enum2 = ((Table) mComponents[outerLoop]).getTable().getColumnModel().getColumns();
				int columnCount = 0;
				int intWidth;
				while(enum2.hasMoreElements()) {
					intWidth = ((javax.swing.table.TableColumn) enum2.nextElement()).getWidth();
					if(columnCount++ == 0){
						PersistenceHandler.setPersistentObject("PeriodicExceptionHistoryProperties", "FirstColumn", String.valueOf(intWidth));
					} else{
						PersistenceHandler.setPersistentObject("PeriodicExceptionHistoryProperties", "SecondColumn", String.valueOf(intWidth));
					} //else
				} //while
			} //if
		} //for
		
		super.dispose();
	} //dispose
	
	/**
	 * Initializes the visual controller layout engine and sets the used call area layouter.
	 */
	protected boolean initVisualController() {
		try {
			// set the data source version the layout belongs to
			getVisualController().setDataSourceVersion(60);
			
			mLayoutEngine = getVisualController().getLayoutEngine();
			// Registers this dialog so that the layout engine calls layoutCallArea; the threshold
			// widgets are created only through that call.
			mLayoutEngine.setCallAreaLayouter(this);
			
			return true;
		}
		catch (Throwable exception) {
			// Any failure is reported to the caller as false instead of being thrown.
			return false;
		}
	} //initVisualController
	
	/**
	 * Implementation for interface CallAreaLayouter.
	 */
	public JComponent layoutCallArea(String callAreaName) {
		// only the call area "THDVALUES" gets the threshold values panel as content
		if (callAreaName.trim().equalsIgnoreCase("THDVALUES")) {
			return getWarningThresholdLabel();
		} //if
		return null;
	} //layoutCallArea
	
	/**
	 * Runs the dialog on its own with no log entry. setupDialog traces and swallows any failure,
	 * so the dialog is made visible even when it could not be filled.
	 */
	public static void main(String[] p_args) {
		try {
			PeriodicExceptionHistory periodicExceptionHistoryDlg = new PeriodicExceptionHistory(new JFrame(), "", false);
			periodicExceptionHistoryDlg.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				} //windowClosing
			});
			
			periodicExceptionHistoryDlg.setupDialog(null, null, null, false);
			
			periodicExceptionHistoryDlg.setVisible(true);
		} catch (java.lang.Throwable ivjExc) {
			System.err.println("Exception in Periodic Exception History: " + ivjExc);
		} //try
		
	} //main
	
	/**
	 * Lines up the call-area widgets with the other laid-out fields. It takes the x position and
	 * height of the first two components, the right edge of the Table, and the index of the
	 * CallArea (the last one found, or 0 if there is none).
	 */
	private void recalculateFieldSizes(Component[] p_comp) {
		int lable1X = 0, lable1Y = 0, lable2X = 0, lable2Y = 0, listeX = 0;
		int callareaIndex = 0;
		for (int i = 0; i < p_comp.length; i++) {
			Component tempCom = p_comp[i];
			if (i == 0) {
				lable1X = tempCom.getBounds().x;
				lable1Y = tempCom.getBounds().height;
			} //if
			if (i == 1) {
				lable2X = tempCom.getBounds().x;
				lable2Y = tempCom.getBounds().height;
			} //if
			if (tempCom instanceof Table) {
				listeX = tempCom.getBounds().x + tempCom.getBounds().width;
			} //if
			if (tempCom instanceof CallArea) {
				callareaIndex = i;
			}
		} //for
		
		// Assumes the call area is a JPanel whose first child is the content panel built by
		// getWarningThresholdLabel.
		JPanel callarea = (JPanel) p_comp[callareaIndex];
		JPanel callcontent = (JPanel) callarea.getComponent(0);
		Component[] callcomp = callcontent.getComponents();
		int x = 0;
		for (int i = 0; i < callcomp.length; i++) {
			// x adds up the widths of the warning label, the first "Value" text and the warning
			// combo. This relies on them coming before the value labels in grid add order.
			JComponent tempCom = (JComponent) callcomp[i];
			if (tempCom.equals(ivjWarningThresholdLabel)) {
				// Example: component 0 at x=10 and component 1 at x=150 give the threshold label a
				// width of 140, so the value text starts in line with the field column.
				tempCom.setPreferredSize(new Dimension(lable2X - lable1X, lable1Y));
				x = x + tempCom.getPreferredSize().width;
			} else if (tempCom.equals(ivjValueLabel1)) {
				tempCom.setPreferredSize(new Dimension(tempCom.getPreferredSize().width, lable1Y));
				x = x + tempCom.getPreferredSize().width;
			} else if (tempCom.equals(ivjWarningComboBox)) {
				tempCom.setPreferredSize(new Dimension(tempCom.getPreferredSize().width, lable2Y));
				x = x + tempCom.getPreferredSize().width;
			} else if (tempCom.equals(ivjWarningValueLabel)) {
				// Example: table right edge 500 and x = 140+40+35 = 215 give 500-215-30 = 255. The
				// problem value label reuses the same x, because the problem row adds nothing to
				// it.
				tempCom.setPreferredSize(new Dimension(listeX - x - 30, lable2Y));
				tempCom.setBackground(UIManager.getColor("window"));
			} else if (tempCom.equals(ivjProblemThresholdLabel)) {
				tempCom.setPreferredSize(new Dimension(tempCom.getPreferredSize().width, lable1Y));
			} else if (tempCom.equals(ivjValueLabel2)) {
				tempCom.setPreferredSize(new Dimension(tempCom.getPreferredSize().width, lable1Y));
			} else if (tempCom.equals(ivjProblemComboBox)) {
				tempCom.setPreferredSize(new Dimension(tempCom.getPreferredSize().width, lable2Y));
			} else if (tempCom.equals(ivjProblemValueLabel)) {
				tempCom.setPreferredSize(new Dimension(listeX - x - 30, lable2Y));
				tempCom.setBackground(UIManager.getColor("info"));
			} //if
		} //for
		// Sizes are set directly as well as preferred, so the panel takes the new widths without
		// waiting for another layout pass.
		callarea.setPreferredSize(callcontent.getPreferredSize());
		callcontent.setSize(callcontent.getPreferredSize());
		callarea.setSize(callarea.getPreferredSize());
		
		for (int i = 0; i < p_comp.length; i++) {
			Component tempCom = p_comp[i];
			if (tempCom instanceof CounterValueLabel) {
				CounterValueLabel tempLabel = (CounterValueLabel) tempCom;
				// Top-level value labels are stretched from the second component's x to the
				// table's right edge, so they end flush with the table.
				tempLabel.setSize(new Dimension(listeX - lable2X, lable2Y));
			} //if
		} //for
	} //recalculateFieldSizes
	
	private void setData(final PeriodicExceptionLogEntry p_logEntry, final Threshold.Criterion p_criterion, boolean p_filltable) {
		// Both callers pass mLogEntry as p_logEntry, so the flag refers to the entry on display.
		final boolean isCriterionPossiblyInvalid = this.mLogEntry.isThresholdPossiblyInvalid(p_criterion);
		
		String value = "";
		
		// check for changes in the current exception log
		int rowCount = p_logEntry.getAmountOfLogRecords();
		
		// Example: with 5 records and selectedRow 7, selectedRow becomes 4. With no records it
		// becomes -1.
		if (selectedRow >= rowCount) {
			selectedRow = rowCount - 1; // point to the last one
		} //if
		
		for (int i = 0; i < mComponents.length; i++) {
			Component myComponent = mComponents[i];
			
			String textToSet = "";
			
			if (myComponent instanceof CounterValueLabel) {
				CounterValueLabel myCVLabel = (CounterValueLabel) myComponent;
				// Labels are told apart by the names they received from the layout page.
				String labelName = myCVLabel.getName();
				
				// fill the Description Title labels
				if ("THDSETNAME".equals(labelName)) {
					ThresholdConfigurationModel configModel = p_logEntry.getThresholdSet();
					if (configModel != null) {
						textToSet = configModel.getThresholdName();
					} //if
					if (textToSet == null || "".equals(textToSet)) {
						textToSet = PeriodicExceptionHistoryNLS.N_P;
					} //if
					myCVLabel.setData(textToSet);
				} //if
				
				// dump the data from metadata
				if("ACCOUNTINGSTATISTICS".equals(labelName) ||
						"FLDCATEGORY".equals(labelName) ||
						"FIELDID".equals(labelName)){
					// The counter name of the selected record is the key for the metadata lookups
					// in PeriodicExceptionCounterTable.
					String reportedCounterName = (String) p_logEntry.getLogRecord(selectedRow).get(CONST_LogRecKeys.DB2COUNTER);
					if ("ACCOUNTINGSTATISTICS".equals(labelName)) { // A or S
						textToSet = PeriodicExceptionCounterTable.getAccountOrStat(reportedCounterName);
						if ((textToSet == null) || ("".equals(textToSet))) {
							textToSet = PeriodicExceptionHistoryNLS.N_P;
						} //if
						// A code of "a" or "s", in either case, is replaced by the accounting or
						// statistics text; any other text is shown unchanged.
						if(textToSet.equalsIgnoreCase("a"))
							textToSet = PeriodicExceptionHistoryNLS.ACCOUNTING;
						if(textToSet.equalsIgnoreCase("s"))
							textToSet = PeriodicExceptionHistoryNLS.STATISTICS;
						myCVLabel.setData(textToSet);
					} else if ("FLDCATEGORY".equals(labelName)) {
						textToSet = PeriodicExceptionCounterTable.getGroupLabel(reportedCounterName);
						if ((textToSet == null) || ("".equals(textToSet))) {
							textToSet = PeriodicExceptionHistoryNLS.N_P;
						} //if
						myCVLabel.setData(textToSet);
					} else if ("FIELDID".equals(labelName)) {
						textToSet = PeriodicExceptionCounterTable.getLabel(reportedCounterName);
						if ((textToSet == null) || ("".equals(textToSet))) {
							textToSet = PeriodicExceptionHistoryNLS.N_P;
						} //if
						myCVLabel.setData(textToSet);
					} //if ... else if
				} //if
				
				if("FIELDVAL".equals(labelName)){
					//	get the value of the actual row
					textToSet = text(p_logEntry.getLogRecord(selectedRow).get(CONST_LogRecKeys.VALUE));
					if ((textToSet == null) || ("".equals(textToSet))) {
						textToSet = PeriodicExceptionHistoryNLS.N_P;
					} //if
					// The displayed value is kept in value for the threshold comparisons below;
					// once it is N_P, those comparisons are skipped.
					value = textToSet;
					myCVLabel.setData(textToSet);
				} //if
			}
			
			// Only setupDialog passes true, so the table is filled once and mTable is assigned
			// here.
			if (p_filltable && myComponent instanceof Table) {
				mTable = (Table) myComponent;
				mTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				java.util.Vector rowData = new java.util.Vector();
				
				int iValue = 0;
				String tempTimeStamp = "";
				String tempValue = "";
				iValue = p_logEntry.getAmountOfLogRecords();
				
				for (int atLoop = 0; atLoop < iValue; atLoop++) {
					HashMap myLogRecord = p_logEntry.getLogRecord(atLoop);
					tempTimeStamp = text(myLogRecord.get(CONST_LogRecKeys.TIMESTAMP));
					if ((tempTimeStamp == null) || ("".equals(tempTimeStamp))) {
						tempTimeStamp = PeriodicExceptionHistoryNLS.N_P;
					} //if
					tempValue = text(myLogRecord.get(CONST_LogRecKeys.VALUE));
					if ((tempValue == null) || ("".equals(tempValue))) {
						tempValue = PeriodicExceptionHistoryNLS.N_P;
					} //if
					//create row
					Hashtable hoTemp = new Hashtable();
					
					// Each row is a Hashtable keyed by REPTHRDTIME and REPTHRDVALUE, with missing
					// values already replaced by N_P.
					hoTemp.put("REPTHRDTIME", tempTimeStamp);
					hoTemp.put("REPTHRDVALUE", tempValue);
					rowData.add(hoTemp);
					
				}//for
				mTable.setData(rowData);
				
				JTable tempTable = mTable.getTable();
				// Without a saved FirstColumn the columns auto-resize. Otherwise the saved widths
				// are parsed, and a bad number throws up to the catch in setupDialog.
				if(PersistenceHandler.getPersistentObject("PeriodicExceptionHistoryProperties", "FirstColumn") == null){
					//set auto resize mode
					tempTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				}
				else{
					int tempColumnCount = 0;
					Enumeration enum2 = tempTable.getColumnModel().getColumns();
					while(enum2.hasMoreElements()){
						javax.swing.table.TableColumn tempCol = (javax.swing.table.TableColumn) enum2.nextElement();
						if(tempColumnCount++ == 0){
							tempCol.setPreferredWidth(Integer.parseInt((String)PersistenceHandler.getPersistentObject("PeriodicExceptionHistoryProperties", "FirstColumn")));
						} else{
							tempCol.setPreferredWidth(Integer.parseInt((String)PersistenceHandler.getPersistentObject("PeriodicExceptionHistoryProperties", "SecondColumn")));
						} //else
					} //while
				} //else				
			} //if
		} //for
		
		String warningThreshold = "";
		String problemThreshold = "";
		
		// With a criterion, both thresholds come from it. Without one, only the threshold stored
		// in the selected record is shown: in the warning field when its ERRORLEVEL equals
		// WARNING, otherwise in the problem field. The other field ends up as N_P.
		if (p_criterion != null) {
			warningThreshold = text(p_criterion.getWarningThreshold());
			problemThreshold = text(p_criterion.getProblemThreshold());
		} else {
			HashMap tmpLR = p_logEntry.getLogRecord(selectedRow);
			if(CONST_LogRecKeys.WARNING.equals(tmpLR.get(CONST_LogRecKeys.ERRORLEVEL))) {
				warningThreshold = text(tmpLR.get(CONST_LogRecKeys.THRESHOLD));
			} else {
				problemThreshold = text(tmpLR.get(CONST_LogRecKeys.THRESHOLD));
			}
		}
		
		// prefix the threshold values with "?" if the criterion is possibly invalid
		String hint = "";
		// Example: a possibly invalid criterion with warning threshold 100 shows "?100". The hint
		// goes only onto the label, so the comparison below still parses the plain number.
		if(isCriterionPossiblyInvalid){
			hint = "?";
		}//if
		if ((warningThreshold == null) || ("".equals(warningThreshold))) {
			warningThreshold = PeriodicExceptionHistoryNLS.N_P;
		} //if
		ivjWarningValueLabel.setData(hint + warningThreshold);
		
		if ((problemThreshold == null) || ("".equals(problemThreshold))) {
			problemThreshold = PeriodicExceptionHistoryNLS.N_P;
		} //if
		ivjProblemValueLabel.setData(hint + problemThreshold);
		
		ivjWarningComboBox.removeAllItems();
		// A comparison is shown only when a threshold set exists and neither the threshold nor the
		// value is N_P. Example: value "120" against warning "100" gives " >". If parsing fails,
		// the failure is traced and the combo stays empty.
		if(p_logEntry.getThresholdSet() != null && !PeriodicExceptionHistoryNLS.N_P.equals(warningThreshold) && !PeriodicExceptionHistoryNLS.N_P.equals(value)){
			try{
				double dValue = Double.parseDouble(value);
				double dThreshold = Double.parseDouble(warningThreshold);
				if(dValue > dThreshold){
					ivjWarningComboBox.addItem(" >");
				} else if(dValue < dThreshold){
					ivjWarningComboBox.addItem(" <");
				} else{
					ivjWarningComboBox.addItem(" =");
				}//else
			} catch(NumberFormatException nfe){
				TraceRouter.println(1024L, 1, "NumberFormatException in PeriodicExceptionHistory.setData(...)");
			} //if
		}//if
		
		ivjProblemComboBox.removeAllItems();
		// Same comparison as above, this time against the problem threshold.
		if(p_logEntry.getThresholdSet() != null && !PeriodicExceptionHistoryNLS.N_P.equals(problemThreshold) && !PeriodicExceptionHistoryNLS.N_P.equals(value)){
			try{
				double dValue = Double.parseDouble(value);
				double dThreshold = Double.parseDouble(problemThreshold);
				if(dValue > dThreshold){
					ivjProblemComboBox.addItem(" >");
				} else if(dValue < dThreshold){
					ivjProblemComboBox.addItem(" <");
				} else{
					ivjProblemComboBox.addItem(" =");
				}//else
			} catch(NumberFormatException nfe){
				TraceRouter.println(1024L, 1, "NumberFormatException in PeriodicExceptionHistory.setData(...)");
			} //if
		}//if
		
	} //setData
	
	public void setLayoutEngine(LayoutEngine p_layoutEngine) {
		mLayoutEngine = p_layoutEngine;
	} //setLayoutEngine
	
	/**
	 * Sets up the dialog from the "history" page of the layout, fills in the data of the given
	 * log entry and registers the listeners.
	 */
	public void setupDialog(final com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry p_logEntry,
			final Threshold.Criterion p_criterion,
			final PeriodicExceptionLog p_perExLog,
			final boolean p_freezed) throws IllegalArgumentException {
		try {
			// The fields must be set before super.setupDialog, because the layout built there and
			// the later setData use them.
			mFreezed = p_freezed;
			setName(HELP_ID);
			
			mLogEntry = p_logEntry;
			mPerExLog = p_perExLog;
			
			// Uses the first PMPage whose symbname is "history". If none matches, the page is not
			// built, the casts below fail, and the catch traces the failure.
			ListIterator xmlRootIter = XMLHandler.loadForced("db2_zos_xperdetails").getElementsByTagName("PMPage");
			Element rootElement = null;
			while (xmlRootIter.hasNext()) {
				rootElement = (Element) xmlRootIter.next();
				
				if ("history".equals(rootElement.getAttributeValue("symbname"))) {
					super.setupDialog(rootElement);
					break;
				} //if
			} //while
			// The detail pane is taken to hold a viewport whose view panel contains the laid-out
			// components.
			JViewport tempViewPort = (JViewport) getDetailPane().getComponent(0);
			
			JPanel testPanel1 = (JPanel) tempViewPort.getView();
			
			mComponents = testPanel1.getComponents();
			// Puts one item into each combo before recalculateFieldSizes measures their preferred
			// widths; setData clears and refills them.
			ivjWarningComboBox.addItem(" >");
			ivjProblemComboBox.addItem(" >");
			
			recalculateFieldSizes(mComponents);
			setData(mLogEntry, p_criterion, true);
			
			// Defaults to 10,50 unless a position was persisted by dispose.
			int locX = 10;
			int locY = 50;
			if(PersistenceHandler.getPersistentObject("PeriodicExceptionHistoryProperties", "XPos") != null){
				locX = Integer.valueOf((String)PersistenceHandler.getPersistentObject("PeriodicExceptionHistoryProperties", "XPos")).intValue();
			}
			if(PersistenceHandler.getPersistentObject("PeriodicExceptionHistoryProperties", "YPos") != null){
				locY = Integer.valueOf((String)PersistenceHandler.getPersistentObject("PeriodicExceptionHistoryProperties", "YPos")).intValue();
			}
			// The window size is the preferred size after the field sizes have been recalculated.
			setBounds(locX, locY, getPreferredSize().width, getPreferredSize().height);
			
			// Registered only after the first fill, so change events always find mTable assigned.
			mPerExLog.addListener(mEventHandler, false);
			
			mTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Row 0 is selected before the selection listener is added, so this first selection
			// does not trigger a second refresh; setData has already used selectedRow 0. With no
			// rows this call throws, the catch traces it, and the listener is never added.
			mTable.getTable().setRowSelectionInterval(0, 0);
			mTable.getTable().getSelectionModel().addListSelectionListener(new TableEventHandler());
		} catch (Throwable exception) {
			// Every failure during setup is traced here and not rethrown, despite the throws
			// clause.
			TraceRouter.println(1024L, 1, "Exception in PeriodicExceptionHistory.setupDialog() " + exception.toString());
		} //try ... catch
	} //setupDialog	
	
	/**
	 * For labels this returns their text; for any other component it returns null.
	 */
	public String toHTMLString(String helpID, JComponent c) {
		if(c instanceof JLabel){
			return ((JLabel)c).getText();
		}
		return null;
	}
}
