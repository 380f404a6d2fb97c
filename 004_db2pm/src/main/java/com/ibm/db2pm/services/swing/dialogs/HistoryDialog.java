/*
 * A dialog for picking one snapshot out of an array of TODCounter time stamps, either by moving a
 * SnapshotSelectionSlider or by typing a date and a 12-hour time. setTOC hands the counters to the
 * slider and also keeps their string forms in counterVector; setSliderToEntry binary-searches that
 * vector to turn typed input into a counter, and sliderSelectionChanged writes the slider's
 * selection back into the two text fields. The entryFieldInput flag keeps the two directions from
 * feeding each other: a typed digit sets it so slider change events leave the fields alone, and a
 * mouse press on the slider clears it. OK, Apply and Leave History Mode record the outcome in
 * selectedTODCounter or leaveHistoryModus and then fire the "OK" command to the registered
 * listeners, who read the result back through getCurrentSelected and getLeaveHistoryModus.
 */
package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;
import com.ibm.db2pm.services.swing.toolbar.SnapshotSelectionSlider;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class HistoryDialog extends PMDialog {

	/**
	 * Shared by every instance; it supplies the title, the heading and the OK, Cancel, Help, Date
	 * and Time captions, while the other captions are hard-coded English.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private JLabel lHeading;
	private JLabel lTime;
	private JLabel lDate;

	private JButton pBCancel;
	private JButton pBHelp;
	private JButton pBOK;
	private JPanel pButtons;

	private SnapshotSelectionSlider aSnapshotSelectionSlider;

	private JTextField tFTime;
	private JTextField tFDate;
	private JPanel pMainPanel;

	/**
	 * Built lazily by getPMDialogContentPane; initGuiElements adds the rows to it and initialize
	 * then places it into the dialog's own content pane.
	 */
	private javax.swing.JPanel ivjPMDialogContentPane = null;
	/**
	 * Set to true only when initialize has finished. Until then handleException also disposes the
	 * dialog, so a failure during construction does not leave a half-built window behind.
	 */
	private boolean initialized = false;
	/**
	 * Stays null until OK or Apply copies the slider's selection into it; Leave History Mode and
	 * Cancel do not change it.
	 */
	private TODCounter selectedTODCounter = null;
	private EventHandler hEventHandler = new EventHandler();
	private FocusEventHandler aFocusEventHandler = new FocusEventHandler();
	/**
	 * Holds the toString form of each counter, in the same order as the array given to setTOC. Its
	 * indexes are reused as indexes into the slider's TOC array.
	 */
	private java.util.Vector counterVector = null;
	/**
	 * True while the user is typing into the date or time field. While it is set, slider change
	 * events do not rewrite the fields.
	 */
	private boolean entryFieldInput = false;
	private javax.swing.JLabel lDuration;
	private javax.swing.JLabel lDurationTime;
	private javax.swing.JScrollBar SBrangeSlider;
	private javax.swing.JLabel ltocInfoText;
	private javax.swing.JButton PApply;
	private javax.swing.JButton PleaveHistoryMode;

	/**
	 * Holds the same array that was passed to setTOC; its first and last entries give the bounds
	 * of the available range.
	 */
	private TODCounter[] actualCounters = null;
	/**
	 * Set only by the Leave History Mode button and reset to false in initialize; listeners read
	 * it to tell leaving apart from OK, because both fire the same command.
	 */
	private boolean leaveHistoryModus = false;

	/**
	 * The action command used by every event this dialog fires: OK, Apply and Leave History Mode.
	 */
	public static final String OKACOMMAND = "OK";

	/**
	 * Holds a chain of listeners built with AWTEventMulticaster, so a single actionPerformed call
	 * reaches each registered listener. It is null while no listener is registered.
	 */
	protected transient ActionListener aActionListener = null;
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
	private javax.swing.JLabel lHistorydataFrom;
	private javax.swing.JLabel lHistorydataTo;
	


/*
 * special Constructors to handle diffrent use cases
 * 
 * 
 */
	/**
	 * HistoryDialog default constructor
	 * 
	 *
	 */
	public HistoryDialog() {
		super();
		// Each constructor lets the PMDialog superclass set up the window and then builds the same
		// content, so all four produce the same dialog.
		initialize();
	}
	/**
	 * HistoryDialog constructor with a JFrame
	 * 
	 *@param o class of JFrame
	 *
	 */
	public HistoryDialog(JFrame o) {
		super(o);
		initialize();
	}
	
	/**
	 * HistoryDialog constructor with a JFrame
	 * 
	 *@param o class of JFrame
	 *@param title Title of the window
	 *
	 */
	public HistoryDialog(JFrame o, String title) {
		super(o, title);
		initialize();
	}
	
	/**
	 * HistoryDialog constructor with a JFrame
	 * 
	 *@param o class of JFrame
	 *@param title Title of the window
	 *@param modal to show it modal
	 *
	 */
	public HistoryDialog(JFrame o, String title, boolean modal) {
		super(o, title, modal);
		initialize();
	}
	
/*
 * END of special Constructors to handle diffrent use cases
 * 
 * 
 */
	
	/**
	 * public void addActionListener
	 * 
	 *@param actionlistener ActionListener
	 *
	 */
	public void addActionListener( ActionListener actionlistener) {
		// AWTEventMulticaster.add returns the new listener itself when the chain is still null, so
		// the first add needs no special case.
		aActionListener = AWTEventMulticaster.add(aActionListener, actionlistener);
	}
	
	/**
	 *  Apply
	 *
	 */
	final public void apply()
	{
	    // Copies the slider's current selection and notifies listeners without closing the dialog,
	    // so the user can try several snapshots one after another.
	    selectedTODCounter = aSnapshotSelectionSlider.getCurrentSelected();

		if (aActionListener != null) {
			aActionListener.actionPerformed(new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, OKACOMMAND));
		}

	};
	
	/**
	 *  blabla
	 * do nothing
	 */
	public void blabla()
	{
	};

	/**
	 * getCurrentSelected
	 * 
	 *@return TODCounter
	 */
	public TODCounter getCurrentSelected() {
		// Returns null until OK or Apply has been used; it returns the value copied at that
		// moment, not the slider's live position.
		return selectedTODCounter;
	}

	/**
	 * getLeaveHistoryModus
	 * 
	 *@return boolean
	 */
	public boolean getLeaveHistoryModus() {
		return leaveHistoryModus;
	}
	
	/**
	 * getPMDialogContentPane
	 * 
	 *@return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPMDialogContentPane() {
		// Created on the first call only; later calls return the same panel, so initGuiElements
		// can call this method for every row it adds.
		if (ivjPMDialogContentPane == null) {
			try {
				ivjPMDialogContentPane = new javax.swing.JPanel();
				ivjPMDialogContentPane.setName("PMDialogContentPane");
				ivjPMDialogContentPane.setLayout(new java.awt.GridBagLayout());
				ivjPMDialogContentPane.setBounds(69, 332, 426, 240);
			} catch (java.lang.Throwable ivjExc) {
				// If building the panel fails the field stays null, and callers then get null
				// back.
				handleException(ivjExc);
			}
		}
		return ivjPMDialogContentPane;
	}

	/**
	 * handleException
	 * 
	 *@param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		super.handleExceptionPublic(exception);
		// During construction a failure closes the dialog; once it is initialized, errors such as
		// a failed parse in setSliderToEntry are only reported and the dialog stays open.
		if (!initialized) {
			dispose();
		}
	}
	

	/**
	 * initGuiElements
	 * 
	 *
	 */
	private void initGuiElements() {
		lHeading = new JLabel();
		lHeading.setName("lHeading");
		// Builds every child component and lays the content pane out as one column: heading in row
		// 1, the date, time and duration panel in row 2, the slider in row 3, the available-range
		// labels in row 4, the info text in row 5 and the buttons in row 6.
		lHeading.setText(resNLSB1.getString("Specify_a_date_and_time_va"));
		tFTime = new JTextField();
		tFTime.setName("HistoryTime");
		tFTime.setText("");
		// Both entry fields share aFocusEventHandler and aKeyEventHandler; initialize later adds
		// hEventHandler as a second key listener, so each key event reaches both handlers.
		tFTime.addFocusListener(aFocusEventHandler);
		tFTime.addKeyListener(aKeyEventHandler);
		tFTime.setMinimumSize(new Dimension(30, 20));
		lTime = new JLabel();
		lTime.setName("lTime");
		lTime.setText(resNLSB1.getString("Time"));
		lTime.setLabelFor(tFTime);
		lTime.setDisplayedMnemonic('T');
		tFDate = new JTextField();
		tFDate.setName("HistoryDate");
		tFDate.setText("");
		tFDate.addFocusListener(aFocusEventHandler);
		tFDate.addKeyListener(aKeyEventHandler);
		tFDate.setMinimumSize(new Dimension(30, 20));
		lDate = new JLabel();
		lDate.setName("lDate");
		lDate.setText(resNLSB1.getString("Date"));
		lDate.setLabelFor(tFDate);
		lDate.setDisplayedMnemonic('D');
		aSnapshotSelectionSlider = new SnapshotSelectionSlider();
		aSnapshotSelectionSlider.setEnabled(true);
		// Enter, Escape and F1 work while the slider has focus as well as in the text fields.
		aSnapshotSelectionSlider.addKeyListener(aKeyEventHandler);
		pBCancel = new JButton();
		pBCancel.setName("PBCancel");
		pBCancel.setText(resNLSB1.getString("Cancel"));
		pBCancel.setActionCommand("Cancel");
		pBHelp = new JButton();
		pBHelp.setName("PBHelp");
		pBHelp.setText(resNLSB1.getString("Help"));
		pBHelp.setActionCommand("Help");
		pBOK = new JButton();
		pBOK.setName("PBOK");
		pBOK.setText(resNLSB1.getString("OK"));
		pBOK.setActionCommand("OK");
		lDuration = new JLabel();
		lDuration.setName("lDuration");
		lDuration.setText("Available Time Range");
		lDurationTime = new JLabel();
		lDurationTime.setName("lDurationTime");
		lDurationTime.setText("");
		lHistorydataFrom = new JLabel();
		lHistorydataFrom.setName("lHistorydataFrom");
		lHistorydataFrom.setText("Available history data from ");
		lHistorydataTo = new JLabel();
		lHistorydataTo.setName("lHistorydataTo");
		lHistorydataTo.setText("to");
		ltocInfoText = new javax.swing.JLabel();
		ltocInfoText.setName("ltocInfoText");
		ltocInfoText.setText("You can change the intervall between time stamps only on the host");
		PApply = new javax.swing.JButton();
		PApply.setName("PBAPPLY");
		PApply.setText("Apply");
		PApply.setActionCommand("APPLY");
		PApply.setMnemonic('A');
		PleaveHistoryMode = new javax.swing.JButton();
		PleaveHistoryMode.setName("PleaveHistoryMode");
		PleaveHistoryMode.setText("Leave History Mode");
		PleaveHistoryMode.setActionCommand("LEAVE");
		PleaveHistoryMode.setMnemonic('L');
		pButtons = new JPanel();
		pButtons.setName("PButtons");
		pButtons.setLayout(new java.awt.GridBagLayout());
		pButtons.setAlignmentX(0.5F);
		//=========start adding Buttons to ButtonPanel	
		//OK first
		GridBagConstraints pBOKgridBagConstraints = new java.awt.GridBagConstraints();
		pBOKgridBagConstraints.gridx				= 1;
		pBOKgridBagConstraints.gridy				= 1;
		pBOKgridBagConstraints.anchor				= java.awt.GridBagConstraints.EAST;
		// The negative ipady shrinks each button's height by 2 pixels below its preferred size.
		pBOKgridBagConstraints.ipady				= -2;
		pButtons.add(pBOK, pBOKgridBagConstraints);
		//Cancel button second
		GridBagConstraints pBCancelgridBagConstraints = new java.awt.GridBagConstraints();
		pBCancelgridBagConstraints.gridx				= 2;
		pBCancelgridBagConstraints.gridy				= 1;
		pBCancelgridBagConstraints.anchor				= java.awt.GridBagConstraints.EAST;
		pBCancelgridBagConstraints.ipady				= -2;
		pBCancelgridBagConstraints.insets				= new java.awt.Insets(0, 5, 0, 0);
		pButtons.add(pBCancel, pBCancelgridBagConstraints);
		//Apply button third
		GridBagConstraints PApplygridBagConstraints = new java.awt.GridBagConstraints();
		PApplygridBagConstraints.gridx				= 3;
		PApplygridBagConstraints.gridy				= 1;
		PApplygridBagConstraints.anchor				= java.awt.GridBagConstraints.EAST;
		PApplygridBagConstraints.ipady				= -2;
		PApplygridBagConstraints.insets				= new java.awt.Insets(0, 5, 0, 0);
		pButtons.add(PApply, PApplygridBagConstraints);
		//PleaveHistoryMode button fourth
		GridBagConstraints PleaveHistoryModegridBagConstraints = new java.awt.GridBagConstraints();
		PleaveHistoryModegridBagConstraints.gridx				= 4;
		PleaveHistoryModegridBagConstraints.gridy				= 1;
		PleaveHistoryModegridBagConstraints.anchor				= java.awt.GridBagConstraints.EAST;
		PleaveHistoryModegridBagConstraints.ipady				= -2;
		PleaveHistoryModegridBagConstraints.insets				= new java.awt.Insets(0, 5, 0, 0);
		pButtons.add(PleaveHistoryMode, PleaveHistoryModegridBagConstraints);
		//Help button fifth
		GridBagConstraints pBHelpgridBagConstraints = new java.awt.GridBagConstraints();
		pBHelpgridBagConstraints.gridx				= 5;
		pBHelpgridBagConstraints.gridy				= 1;
		pBHelpgridBagConstraints.anchor				= java.awt.GridBagConstraints.EAST;
		pBHelpgridBagConstraints.ipady				= -2;
		pBHelpgridBagConstraints.insets				= new java.awt.Insets(0, 5, 0, 0);
		pButtons.add(pBHelp, pBHelpgridBagConstraints);


		pMainPanel = new JPanel();
		pMainPanel.setName("MainPanel");

		pMainPanel.setLayout(new java.awt.GridBagLayout());
		pMainPanel.setAlignmentX(0.5F);
		//===============================================
		GridBagConstraints lDategridBagConstraints = new java.awt.GridBagConstraints();
		lDategridBagConstraints.gridx			= 1;
		lDategridBagConstraints.gridy			= 1;
		lDategridBagConstraints.weightx			= 0.0;
		lDategridBagConstraints.ipady			= 6;
		lDategridBagConstraints.anchor			= java.awt.GridBagConstraints.WEST;
		lDategridBagConstraints.fill			= java.awt.GridBagConstraints.NONE;
		lDategridBagConstraints.insets			= new java.awt.Insets(0, 0, 0, 0);
		pMainPanel.add(lDate, lDategridBagConstraints);
		//===============================================
		GridBagConstraints tFDategridBagConstraints = new java.awt.GridBagConstraints();
		tFDategridBagConstraints.gridx			= 2;
		tFDategridBagConstraints.gridy			= 1;
		tFDategridBagConstraints.weightx		= 0.0;
		tFDategridBagConstraints.anchor			= java.awt.GridBagConstraints.WEST;
		tFDategridBagConstraints.fill			= java.awt.GridBagConstraints.NONE;
		tFDategridBagConstraints.insets			= new java.awt.Insets(0, 5, 0, 0);
		pMainPanel.add(tFDate, tFDategridBagConstraints);
		//===============================================
		GridBagConstraints lTimegridBagConstraints = new java.awt.GridBagConstraints();
		lTimegridBagConstraints.gridx		= 3;
		lTimegridBagConstraints.gridy		= 1;
		lTimegridBagConstraints.anchor		= java.awt.GridBagConstraints.WEST;
		lTimegridBagConstraints.fill		= java.awt.GridBagConstraints.NONE;
		lTimegridBagConstraints.ipady		= 6;
		lTimegridBagConstraints.weightx		= 0.0;
		lTimegridBagConstraints.insets		= new java.awt.Insets(0, 10, 0, 0);
		pMainPanel.add(lTime, lTimegridBagConstraints);
		//===============================================
		GridBagConstraints tFTimegridBagConstraints = new java.awt.GridBagConstraints();
		tFTimegridBagConstraints.gridx		= 4;
		tFTimegridBagConstraints.gridy		= 1;
		tFTimegridBagConstraints.weightx	= 0.0;
		tFTimegridBagConstraints.anchor		= java.awt.GridBagConstraints.WEST;
		tFTimegridBagConstraints.fill		= java.awt.GridBagConstraints.NONE;
		tFTimegridBagConstraints.insets		= new java.awt.Insets(0, 5, 0, 0);
		pMainPanel.add(tFTime, tFTimegridBagConstraints);
	//======================================================
		//panel for lDuration and lDurationTime
		javax.swing.JPanel DurationPanel;
		DurationPanel = new javax.swing.JPanel();
		DurationPanel.setName("DurationPanel");
		DurationPanel.setAlignmentX(1F);
		GridBagConstraints lDurationgridBagConstraints;

		lDurationgridBagConstraints = new java.awt.GridBagConstraints();
		lDurationgridBagConstraints.gridx = 1;
		lDurationgridBagConstraints.gridy = 1;
		lDurationgridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		lDurationgridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
		lDurationgridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
		DurationPanel.add(lDuration, lDurationgridBagConstraints);

		lDurationgridBagConstraints = new java.awt.GridBagConstraints();
		lDurationgridBagConstraints.gridx = 2;
		lDurationgridBagConstraints.gridy = 1;
		lDurationgridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		lDurationgridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		DurationPanel.add(lDurationTime, lDurationgridBagConstraints);

		//adding DurationPanel to pMainPanel
		GridBagConstraints DurationPanelgridBagConstraints = new java.awt.GridBagConstraints();
		DurationPanelgridBagConstraints.gridx				= 5;
		DurationPanelgridBagConstraints.gridy				= 1;

		// The duration panel is the only cell in this row with weight, so it takes up all the
		// spare width and pushes the duration text toward the right edge.
		DurationPanelgridBagConstraints.weightx			= 1.0;
		DurationPanelgridBagConstraints.fill				= java.awt.GridBagConstraints.HORIZONTAL;
		DurationPanelgridBagConstraints.anchor			= java.awt.GridBagConstraints.EAST;
		DurationPanelgridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
		pMainPanel.add(DurationPanel, DurationPanelgridBagConstraints);
		//==============
		//Slider Panel with the snapshot selection slider

		javax.swing.JPanel SliderPanel;
		SliderPanel = new javax.swing.JPanel();
		SliderPanel.setName("SliderPanel");
		SliderPanel.setLayout(new java.awt.GridBagLayout());
		SliderPanel.setAlignmentX(0.5F);


		GridBagConstraints rangeSliderGridBagConstraints = new java.awt.GridBagConstraints();
		rangeSliderGridBagConstraints.gridx = 1;
		rangeSliderGridBagConstraints.gridy = 1;
		// A gridwidth of 6 together with HORIZONTAL fill and weightx 1.0 lets the slider stretch
		// across the whole panel.
		rangeSliderGridBagConstraints.gridwidth = 6;
		rangeSliderGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		rangeSliderGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		rangeSliderGridBagConstraints.weightx = 1.0;
		rangeSliderGridBagConstraints.weighty = 0.0;
		rangeSliderGridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
		SliderPanel.add(aSnapshotSelectionSlider, rangeSliderGridBagConstraints);


		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx				= 1;
		gridBagConstraints.gridy				= 1;
		gridBagConstraints.anchor				= java.awt.GridBagConstraints.WEST;
		gridBagConstraints.fill					= java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipady				= 6;
		gridBagConstraints.insets				= new java.awt.Insets(5, 5, 0, 5);
		getPMDialogContentPane().add(lHeading, gridBagConstraints);
		
		GridBagConstraints gridBagConstraints3;
		gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.insets = new java.awt.Insets(10, 5, 0, 5);
		getPMDialogContentPane().add(pMainPanel, gridBagConstraints3);

		
		GridBagConstraints gridBagConstraints4;
		gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 3;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.insets = new java.awt.Insets(10, 5, 0, 5);
		getPMDialogContentPane().add(SliderPanel, gridBagConstraints4);

		//Available History data from time date till time date label container panel

		JPanel HistoryPanel = new JPanel();
		HistoryPanel.setName("HistoryPanel");
		HistoryPanel.setLayout(new java.awt.GridBagLayout());
		// An alignment of 0.0 keeps the "from ... to ..." text on the left side; setTOC later
		// appends the first and last time stamps to these labels.
		HistoryPanel.setAlignmentX(0.0F); // Label starts always on the left side

		GridBagConstraints lHistorydataFromgridBagConstraints;
		lHistorydataFromgridBagConstraints = new java.awt.GridBagConstraints();
		lHistorydataFromgridBagConstraints.gridx = 1;
		lHistorydataFromgridBagConstraints.gridy = 1;
		lHistorydataFromgridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		lHistorydataFromgridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
		HistoryPanel.add(lHistorydataFrom, lHistorydataFromgridBagConstraints);

		GridBagConstraints lHistorydataTogridBagConstraints;		
		lHistorydataTogridBagConstraints = new java.awt.GridBagConstraints();
		lHistorydataTogridBagConstraints.gridx = 2;
		lHistorydataTogridBagConstraints.gridy = 1;
		lHistorydataTogridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		lHistorydataTogridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
		HistoryPanel.add(lHistorydataTo , lHistorydataTogridBagConstraints);

		GridBagConstraints HistoryPanelgridBagConstraints = new java.awt.GridBagConstraints();
		HistoryPanelgridBagConstraints.gridx = 1;
		HistoryPanelgridBagConstraints.gridy = 4;
		HistoryPanelgridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		HistoryPanelgridBagConstraints.insets = new java.awt.Insets(10, 5, 0, 5);
		getPMDialogContentPane().add(HistoryPanel, HistoryPanelgridBagConstraints);

		GridBagConstraints gridBagConstraints6;
		gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 5;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.insets = new java.awt.Insets(10, 5, 0, 5);
		getPMDialogContentPane().add(ltocInfoText, gridBagConstraints6);

		GridBagConstraints gridBagConstraints11;
		gridBagConstraints11 = new java.awt.GridBagConstraints();
		gridBagConstraints11.gridx				= 1;
		gridBagConstraints11.gridy				= 6;
		gridBagConstraints11.weightx			= 0.0;
		gridBagConstraints11.anchor				= java.awt.GridBagConstraints.EAST;
		gridBagConstraints11.insets				= new java.awt.Insets(10, 5, 5, 5);
		// The button panel has no fill and no weight, so it keeps its preferred width and is
		// anchored at the right edge.
		getPMDialogContentPane().add(pButtons, gridBagConstraints11);
	}
	
	/**
	 * initialize
	 * 
	 *
	 */
	private void initialize() {
		try
		{
			setName("HistoryDialog");
			
			// The window is disposed on close rather than hidden, so a closed dialog cannot be
			// shown again.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		try
		{
//***************initialDialog GUI

			
			setTitle(resNLSB1.getString("HistoryDialogTitel"));
			setSize(506, 286);
			
			// initGuiElements has to run before the format documents are installed, because that
			// step uses tFTime and tFDate, which are created there.
			initGuiElements();
			
			getContentPane().add(getPMDialogContentPane());
			

			//Hosttimeoriented input format
			String formatHosttime = 
				"<FORMAT overwrite=\"yes\">" +
					" <NUMBER    length=\"2\" max=\"12\" fixedwidth=\"yes\" name=\"hour\"/>" +
					" <SEPERATOR value=\":\"/>" +
					" <NUMBER    length=\"2\" max=\"59\" fixedwidth=\"yes\" name=\"minute\"/>" +
					" <SEPERATOR value=\":\"/>" +
					" <NUMBER    length=\"2\" max=\"59\" fixedwidth=\"yes\" name=\"second\"/>" +
					" <CHARACTER length=\"1\" set=\"ap\" fixedwidth=\"yes\" name=\"mode\"/>" +
					" <CHARACTER length=\"1\" set=\"m\"  fixedwidth=\"yes\"/>" +
				"</FORMAT>";

			// The time field accepts hh:mm:ss followed by a or p and then m, with hours capped at
			// 12. The overwrite format replaces characters in place instead of inserting them.
			tFTime.setDocument(new com.ibm.db2pm.services.swing.text.FormatCheckerDocument(tFTime, formatHosttime));
			// 12 Stunden Eingabeformat
			tFTime.setText("000000am");
			//Dateformat 
			String formatDate =
				"<FORMAT overwrite=\"yes\">" +
					" <NUMBER    length=\"2\" max=\"31\"   fixedwidth=\"yes\" name=\"day\"/>" +
					" <SEPERATOR value=\"/\"/>" +
					" <NUMBER    length=\"2\" max=\"12\"   fixedwidth=\"yes\" name=\"month\"/>" +
					" <SEPERATOR value=\"/\"/>" +
					" <NUMBER    length=\"4\" max=\"2100\" fixedwidth=\"yes\" name=\"year\"/>" +
				"</FORMAT>";
			// The date field is day/month/year with a two-digit day up to 31, a two-digit month up
			// to 12 and a four-digit year up to 2100.
			tFDate.setDocument(new com.ibm.db2pm.services.swing.text.FormatCheckerDocument(tFDate, formatDate));
			// dtteformat DDMMYYYY
			tFDate.setText("00000000");


			tFDate.setPreferredSize(new java.awt.Dimension(tFDate.getPreferredSize().width+5, tFDate.getPreferredSize().height));

			this.setResizable(false);
			validate();
			

			// Listeners are attached only after the initial texts are set, so the setText calls
			// above do not reach hEventHandler.
			aSnapshotSelectionSlider.addChangeListener(hEventHandler);
			pBCancel.addActionListener(hEventHandler);
			pBOK.addActionListener(hEventHandler);
			pBHelp.addActionListener(hEventHandler);

			
			tFDate.addKeyListener(hEventHandler);
			tFTime.addKeyListener(hEventHandler);
			PApply.addActionListener(hEventHandler);
			PleaveHistoryMode.addActionListener(hEventHandler);
			leaveHistoryModus = false;
			Rectangle rec; 
			java.awt.Insets awtInsets = this.getInsets();
			// Bounds cached by the base class take priority; otherwise the window opens at 50,50,
			// widened by the left and right insets and heightened by the top inset.
			rec = getCachedWindowBounds();
			setBounds(rec != null ? rec : new Rectangle(50, 50, getWidth() + awtInsets.left + awtInsets.right, getHeight() + awtInsets.top));

			this.addKeyListener(hEventHandler);
			// The mouse listener is attached to the slider's inner time slider only, so just a
			// press on it clears entryFieldInput.
			aSnapshotSelectionSlider.getIvjTimeSlider().addMouseListener(hEventHandler);
			
		}
		catch (Exception e) {
			handleException(e);
		}
	
		// Set even when a step above failed, so errors raised after construction no longer dispose
		// the dialog.
		initialized = true;
	}

	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {

			// A standalone demo. It needs the Windows look and feel class on the classpath; if
			// that is missing, the catch below reports the error and no dialog is shown.
			javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

			HistoryDialog aExample = new HistoryDialog();

			aExample.setSize(486, 296);
			aExample.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});

			aExample.setVisible(true);

			Calendar cal = new GregorianCalendar();
			// Builds 30 counters starting at the current time, with gaps that grow each time.
			// Because ten is an int, ten *= 1.2 truncates: the gaps run 10, 12, 14, 16, 19 hours
			// and so on.
			TODCounter buddy[] = new TODCounter[30];
			int ten = 10;
			for (int i=0;i<buddy.length;i++) {
				buddy[i] = new TODCounter(null,"Test",1234,(short)64,UtilityCollection.convertCalendarToTOD(cal),7);
				cal.add(Calendar.HOUR, ten);
				ten *= 1.2;
			}
			aExample.setTOC(buddy);

		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * ok
	 * 
	 *
	 */
	public void ok()
	{
	    // Same notification as apply, but the dialog is disposed afterwards, so listeners are
	    // called while the dialog still exists.
	    selectedTODCounter = aSnapshotSelectionSlider.getCurrentSelected();
        
		if (aActionListener != null) {
			aActionListener.actionPerformed(new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, OKACOMMAND));
		}
		
	    this.dispose();
	};
	
	/**
	 * public void removeActionListener
	 * 
	 *@param actionlistener ActionListener
	 *
	 */
	public void removeActionListener(ActionListener actionlistener) {
		// Removing a listener that was never added leaves the chain unchanged.
		aActionListener = AWTEventMulticaster.remove(aActionListener, actionlistener);
	};
	
	/**
	 * setCurrentSelected
	 * 
	 *@param entry TODCounter
	 */
	public void setCurrentSelected(TODCounter entry) {
	    // Moves the slider and then refreshes the date and time fields directly, so the fields
	    // match the slider whether or not entryFieldInput is set.
	    aSnapshotSelectionSlider.setCurrentSelected(entry);
		sliderSelectionChanged(null);
	}

	/**
	 * setSliderToEntry
	 * 
	 *@param dateControl String
	 *@param timeControl String
	 */
	public void setSliderToEntry(String dateControl, String timeControl) {

		Calendar tmp;
		// Builds the typed moment from the named parts of the two format documents, not from the
		// two String parameters.
		int year = 0, month = 0, day = 0;
		int hour = 0, minute = 0, seconds = 0;
		Object hour2 = null;
		Object minute2 = null;
		String mode = "";
		TODCounter emptyTODCounter = null;

		try {
			FormatCheckerDocument date_document = (FormatCheckerDocument)tFDate.getDocument();
			date_document.padNumbers(true);
			year = Integer.parseInt(date_document.getContentOf("year"));
			// Calendar months are zero-based, so a typed month 01 becomes 0.
			month = Integer.parseInt(date_document.getContentOf("month")) - 1;
			day = Integer.parseInt(date_document.getContentOf("day"));

			FormatCheckerDocument time_document = (FormatCheckerDocument)tFTime.getDocument();
			time_document.padNumbers(true);
			
			hour = Integer.parseInt(time_document.getContentOf("hour"));
			minute = Integer.parseInt(time_document.getContentOf("minute"));
			seconds = Integer.parseInt(time_document.getContentOf("second"));
			mode = time_document.getContentOf("mode");
			tmp = new GregorianCalendar(year,month,day,hour,minute,seconds);
			// The constructor above treated hour as HOUR_OF_DAY; setting HOUR and AM_PM afterwards
			// makes Calendar resolve the time on a 12-hour clock. For example 12:30:00pm gives
			// HOUR 0 and PM, which is 12:30, while 12:30:00am gives 00:30.
			tmp.set(Calendar.HOUR, hour % 12);
			// Any mode other than "a", in either case, is taken as PM.
			tmp.set(Calendar.AM_PM, mode.equalsIgnoreCase("a") ? Calendar.AM : Calendar.PM);
			// The counter is built only so that its toString form can be compared with the entries
			// of counterVector. The search finds the right place only when those strings sort in
			// the same order as the array.
			TODCounter buddy = new TODCounter(null, "Test", 1234, (short) 64, UtilityCollection.convertCalendarToTOD(tmp),7);
			// binarySearch returns the index of an exact match, or minus the insertion point minus
			// one when there is none.
			int suche = Collections.binarySearch(counterVector, buddy.toString());
			if (suche >= 0) {
				emptyTODCounter = aSnapshotSelectionSlider.getTOC()[suche];
			} else {
				// not found: take the entry at the insertion point, or the last one
				if ((suche * -1) > aSnapshotSelectionSlider.getTOC().length) {
					emptyTODCounter = aSnapshotSelectionSlider.getTOC()[aSnapshotSelectionSlider.getTOC().length-1];
				} else {
					emptyTODCounter = aSnapshotSelectionSlider.getTOC()[(suche * -1) - 1];
				}
			}
			// The slider's resulting change event is ignored while entryFieldInput is set, so the
			// text being typed is not overwritten.
			aSnapshotSelectionSlider.setCurrentSelected(emptyTODCounter);
		} catch (Exception ee) {
			// A parse failure, for example a field that is not fully filled in, ends up here and
			// leaves the slider where it was.
			handleException(ee);
		}
	}

	/**
	 * setTOC
	 * 
	 *@param aCounters TODCounter[]
	 */
	public void setTOC(TODCounter aCounters[]) {

	    // The counters must be non-empty: the code below reads the first and last entries to build
	    // the labels.
	    aSnapshotSelectionSlider.setTOC(aCounters);
	    aSnapshotSelectionSlider.setEnabled(true);
		actualCounters = aCounters;
		counterVector = new java.util.Vector(aCounters.length);

		for (int i = 0; i < aCounters.length; i++) {
			counterVector.add(aCounters[i].toString());
		}

		//Information for Historyduration, first and last tod
		if (actualCounters == null)
		{
			System.out.println("toll");
		}
		else
		{
			// Both ends are turned into epoch milliseconds, so the duration is the time span from
			// the first counter to the last.
			long modTimeToZero =	actualCounters[0].getValueAsCalendar().getTime().getTime();
			long timeHisEnd = actualCounters[actualCounters.length-1].getValueAsCalendar().getTime().getTime();

			long duration = timeHisEnd-modTimeToZero;
			String output = "";
			// Hours are not wrapped at 24. For example a duration of 90061000 ms gives 25h:1m:1s.
			output += duration / 3600000 + "h:";
			output += duration / 60000 % 60 + "m:";
			output += duration / 1000 % 60 + "s";
			lDurationTime.setText(output);
			// The stamps are appended to the labels' current text, so a second call to setTOC adds
			// a second pair of stamps.
			lHistorydataFrom.setText(lHistorydataFrom.getText()+" "+actualCounters[0].toString());
			lHistorydataTo.setText(lHistorydataTo.getText()+"  "+actualCounters[actualCounters.length-1].toString());
		}


	};
	
	/**
	 * sliderSelectionChanged
	 * 
	 *@param changeevent ChangeEvent
	 */
	public void sliderSelectionChanged(javax.swing.event.ChangeEvent changeevent) {


		// Does nothing when the slider has no selection, so the fields keep their last text.
		if (aSnapshotSelectionSlider != null && aSnapshotSelectionSlider.getCurrentSelected() != null)
		{
			Calendar cal = aSnapshotSelectionSlider.getCurrentSelected().getValueAsCalendar();
			// Calendar.HOUR runs from 0 to 11, so 12:05:09 shows as 000509pm and 13:05:09 as
			// 010509pm.
			String stunden = String.valueOf(cal.get(Calendar.HOUR)); 
			String minuten = String.valueOf(cal.get(Calendar.MINUTE)); 
			String sekunden = String.valueOf(cal.get(Calendar.SECOND)); 
			String am = ""; 
		
			if (cal.get(Calendar.AM_PM) == Calendar.AM) {
				am = "am";
			} else {
				am = "pm";
			}
			// Each part is zero-padded to the fixed width of its format field, so the digits land
			// in the right positions when the overwrite document receives them.
			while (stunden.length() < 2) {
				stunden = "0" + stunden;
			}
			while (minuten.length() < 2) {
				minuten = "0" + minuten;
			}
			while (sekunden.length() < 2) {
				sekunden = "0" + sekunden;
			}
			tFTime.setText(stunden + minuten + sekunden + am);
			String tag = String.valueOf(cal.get(Calendar.DAY_OF_MONTH)); 
			// MONTH is zero-based, so 1 is added; month index 1 becomes "02".
			String monat = String.valueOf(cal.get(Calendar.MONTH) + 1);
			String jahr = String.valueOf(cal.get(Calendar.YEAR)); 
			while (tag.length() < 2) {
				tag = "0" + tag;
			}
			while (monat.length() < 2) {
				monat = "0" + monat;
			}
			while (jahr.length() < 4) {
				jahr = "0" + jahr;
			}
			// Written as DDMMYYYY, the same digit order as the initial "00000000" set in
			// initialize.
			tFDate.setText(tag + monat + jahr);
		}
	}

/**
 * Handles button, slider, key, mouse and window events of the dialog.
 */
class EventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener, javax.swing.event.ChangeListener, java.awt.event.KeyListener, java.awt.event.MouseListener {
	/**
	 * actionPerformed
	 * 
	 *@param actionevent java.awt.event.ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent actionevent) {
	    // The checks are separate ifs rather than else-ifs, but each button is its own source, so
	    // at most one branch runs per event.
	    if (actionevent.getSource() == pBCancel) {
			dispose();
		}
	    if (actionevent.getSource() == pBOK) {
			ok();
	    }
	    if (actionevent.getSource() == pBHelp) {
			getPanelHelp();
	    }
        if (actionevent.getSource() == PApply) {
			apply();
	    }
        if (actionevent.getSource() == PleaveHistoryMode) {
			// The flag is set before listeners are notified, because the event carries the same
			// "OK" command as OK and Apply and listeners can only tell it apart through
			// getLeaveHistoryModus.
			leaveHistoryModus = true;
			blabla();
			if (aActionListener != null) {
				aActionListener.actionPerformed(new java.awt.event.ActionEvent(HistoryDialog.this, java.awt.event.ActionEvent.ACTION_PERFORMED, OKACOMMAND));
			}
			dispose();

		}

	};
	
	/**
	 * mouseClicked
	 * 
	 *@param me java.awt.event.MouseEvent
	 */
	public void mouseClicked(java.awt.event.MouseEvent me) { };

	/**
	 * mouseEntered
	 * 
	 *@param me java.awt.event.MouseEvent
	 */
	public void mouseEntered(java.awt.event.MouseEvent me) { };

	/**
	 * mouseExited
	 * 
	 *@param me java.awt.event.MouseEvent
	 */
	public void mouseExited(java.awt.event.MouseEvent me) { };

	/**
	 * mousePressed
	 * 
	 *@param me java.awt.event.MouseEvent
	 */
	public void mousePressed(java.awt.event.MouseEvent me) {
		
		// A press on the slider ends keyboard entry mode, so the next slider changes update the
		// date and time fields again.
		if (entryFieldInput) {
			entryFieldInput = false;
		}
	}
	
	/**
	 * mouseReleased
	 * 
	 *@param me java.awt.event.MouseEvent
	 */
	public void mouseReleased(java.awt.event.MouseEvent me) { };

	/**
	 * stateChanged
	 * 
	 *@param changeevent javax.swing.event.ChangeEvent
	 */
	public void stateChanged(javax.swing.event.ChangeEvent changeevent) {

		// While the user is typing, the slider moves to follow the input but does not write back
		// into the fields.
		if (!entryFieldInput) {
			sliderSelectionChanged(changeevent);
		}
	};
	
	/**
	 * keyPressed
	 * 
	 *@param keyevent java.awt.event.KeyEvent
	 */
	public void keyPressed(java.awt.event.KeyEvent keyevent) {

		switch (keyevent.getKeyCode())
	    {
			// 10 is the value of KeyEvent.VK_ENTER, so pressing Enter in any component this
			// handler is registered on confirms and closes the dialog.
			case 10				: ok();  	break;
	    };
	    	
	    
	};
	
	/**
	 * keyReleased
	 * 
	 *@param keyevent java.awt.event.KeyEvent
	 */
	public void keyReleased(java.awt.event.KeyEvent keyevent) { 
		// Only digit keys move the slider; separators, the a/p/m letters, arrows and deletions do
		// not change it.
		char buddy = keyevent.getKeyChar();
		
		if (buddy < '0' || buddy > '9') {
			//do nothing
		} else {
			entryFieldInput = true;
			setSliderToEntry(tFDate.getText(), tFTime.getText());
		}
	};
	
	/**
	 * keyTyped
	 * 
	 *@param keyevent java.awt.event.KeyEvent
	 */
	public void keyTyped(java.awt.event.KeyEvent keyevent) { };

	/**
	 * windowActivated
	 * 
	 *@param windowevent java.awt.event.WindowEvent
	 */
	public void windowActivated(java.awt.event.WindowEvent windowevent) { };

	/**
	 * windowClosed
	 * 
	 *@param windowevent java.awt.event.WindowEvent
	 */
	public void windowClosed(java.awt.event.WindowEvent windowevent) { };

	/**
	 * windowClosing
	 * 
	 *@param windowevent java.awt.event.WindowEvent
	 */
	public void windowClosing(java.awt.event.WindowEvent windowevent) {

		// Disposes only for events from this dialog itself.
		if (windowevent.getSource()==HistoryDialog.this) {
			dispose();
		}

	};
	
	/**
	 * windowDeactivated
	 * 
	 *@param windowevent java.awt.event.WindowEvent
	 */
	public void windowDeactivated(java.awt.event.WindowEvent windowevent) {};

	/**
	 * windowDeiconified
	 * 
	 *@param windowevent java.awt.event.WindowEvent
	 */
	public void windowDeiconified(java.awt.event.WindowEvent windowevent) {};

	/**
	 * windowIconified
	 * 
	 *@param windowevent java.awt.event.WindowEvent
	 */
	public void windowIconified(java.awt.event.WindowEvent windowevent) {};

	/**
	 * windowOpened
	 * 
	 *@param windowevent java.awt.event.WindowEvent
	 */
	public void windowOpened(java.awt.event.WindowEvent windowevent) {};
}

private class FocusEventHandler implements FocusListener
{
	/**
	 * focusGained
	 * 
	 *@param event java.awt.event.FocusEvent
	 */
	public void focusGained( FocusEvent event )
	{
		// When either field gains focus, both fields have their selection collapsed to position 0,
		// so the caret starts at the first digit and no text is left selected.
		tFTime.setSelectionStart(0);
		tFTime.setSelectionEnd(0);
		tFDate.setSelectionStart(0);
		tFDate.setSelectionEnd(0);
	}
	
	/**
	 * focusLost
	 * 
	 *@param event java.awt.event.FocusEvent
	 */
	public void focusLost( FocusEvent event ) {  }
}


/**
* <p>
* Key handler for Enter, Escape and F1
* </p>
* 
*/
private class KeyEventHandler implements KeyListener
{
	/**
	 * keyPressed
	 * 
	 *@param event java.awt.event.KeyEvent
	 */
	public void keyPressed( KeyEvent event ) { }
	
	/**
	 * keyReleased
	 * 
	 *@param event java.awt.event.KeyEvent
	 */
	public void keyReleased( KeyEvent event )
	{

 
		if ( event.getKeyCode() == KeyEvent.VK_ENTER )
		{

			// OK runs only while it is enabled. Any other focused component, including Apply,
			// Leave History Mode, a text field or the slider, falls through to the last branch and
			// also triggers OK.
			if ( pBOK.isEnabled() && pBOK.hasFocus() )
			    {
				ok();
			    }
			else if ( pBCancel.hasFocus() )
			    {
				dispose();
			    }	
			else if ( pBHelp.hasFocus() )
			    {
				getPanelHelp();
			    }
			else
			{
				if (pBOK.isEnabled()) ok();
			}
			    
		}
		else if ( event.getKeyCode() == KeyEvent.VK_ESCAPE )
		{
			// Escape closes the dialog without changing selectedTODCounter or notifying any
			// listener.
			dispose();
		}
		else if ( event.getKeyCode() == KeyEvent.VK_F1 )
		{
			// F1 opens the same help as the Help button, whichever component has focus.
			getPanelHelp();
		}
		
	}	
	
	/**
	 * keyTyped
	 * 
	 *@param event java.awt.event.KeyEvent
	 */
	public void keyTyped( KeyEvent event ) {  }
	
}




}
