/*
 * Shows a dialog for picking one snapshot from a list of TODCounter timestamps, either with a
 * slider or by typing a date and time. setTOC loads the counters into the slider and shows the
 * covered range. Moving the slider writes the chosen time into the masked date and time fields,
 * and typing digits or a/p in those fields moves the slider to the nearest counter. The
 * entryFieldInput flag stops the slider's change events from rewriting the fields while the user
 * types, and a mouse press on the slider clears it again. OK, Apply and Leave History Mode report
 * to the registered ActionListener, and callers then read getCurrentSelected or
 * getLeaveHistoryModus.
 */
package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.SearchValue;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.toolbar.SnapshotSelectionSlider;
import com.ibm.db2pm.services.swing.verifier.CharacterVerifier;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Each constructor runs initialize, so every instance builds the full GUI and registers its
 * listeners before it is returned.
 */
public class HistoryDialog extends PMDialog implements CONST_SWING_DIALOGS
{

	/**
	 * One bundle shared by all instances; it supplies every label, button text and the dialog
	 * title.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	// GUI-Components PM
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

	// this is where the GUI-Components are put on
	private JPanel ivjPMDialogContentPane = null;

	// for initializing the dialog
	private boolean initialized = false;
		
	/**
	 * Written only by apply and ok, from the slider's selection at that moment; it stays null
	 * until one of them runs.
	 */
	private TODCounter selectedTODCounter = null;
	
	private EventHandler hEventHandler = new EventHandler();

	private FocusEventHandler aFocusEventHandler = new FocusEventHandler();

	/**
	 * Filled by setTOC with the string form of each counter, in the same order as actualCounters.
	 */
	private Vector counterVector = null;
	/**
	 * True while the user types in the date or time field. EventHandler.stateChanged then skips
	 * sliderSelectionChanged, so the slider move caused by typing does not overwrite the field
	 * being edited.
	 */
	private boolean entryFieldInput = false;
	/**
	 * One of "en_US", "ja_JP" or "europe", set in initialize from the default locale. It fixes the
	 * field layouts, the 12- or 24-hour clock and how the text is parsed back.
	 */
	private String currentLocale = "en_US";
	
	private JLabel lDuration;
	private JLabel lDurationTime;
	private JScrollBar SBrangeSlider;
	private JLabel ltocInfoText;

	private JButton PApply;
	private JButton PleaveHistoryMode;

	/**
	 * The array last passed to setTOC; setTOC reads its first and last entries for the range
	 * labels.
	 */
	private TODCounter[] actualCounters = null;
	
	/**
	 * Set to true only by the Leave History Mode button, just before the listener is notified and
	 * the dialog is disposed.
	 */
	private boolean leaveHistoryModus = false;

	//ActionListener
	protected transient ActionListener aActionListener = null;
	
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();

	private JLabel lHistorydataFrom;
	private JLabel lHistorydataTo;
	
	/**
	 * These collections split each text field into named segments ("hour", "minute", "year" and so
	 * on) plus fixed separators. setSliderToEntry reads the segments by name and
	 * sliderSelectionChanged writes them back.
	 */
	private InputVerifierCollection timeVerifier = new InputVerifierCollection();
	private InputVerifierCollection dateVerifier = new InputVerifierCollection();
			
	/**
	 * Constructs a HistoryDialog.
	 */
	public HistoryDialog() {
		super();
		initialize();
	}
	/**
	 * Constructs a HistoryDialog for the given parentframe.
	 * @param parentFrame The parent JFrame.
	 */
	public HistoryDialog(JFrame parentFrame) {
		super(parentFrame);
		initialize();
	}
	/**
	 * Constructs a HistoryDialog for the given parentframe with a title.
	 * @param parentFrame The parent JFrame.
	 * @param title The title of the dialog.	 
	 */
	public HistoryDialog(JFrame parentFrame, String title) {
		super(parentFrame, title);
		initialize();
	}
	/**
	 * Constructs a HistoryDialog for the given parentframe with a title and modallity.
	 * @param parentFrame The parent JFrame.
	 * @param title The title of the dialog.
	 * @param modal true, if the dialog should be modal; else false.
	 */
	public HistoryDialog(JFrame parentFrame, String title, boolean modal) {
		super(parentFrame, title, modal);
		initialize();
	}
	/**
	 * Adds an ActionListener .
	 * The listener receives an action event when the OK, Apply or
	 * Leave History Mode button is pressed.
	 * @param l ActionListener.
	 */
	public void addActionListener(ActionListener l) {
		// AWTEventMulticaster.add returns l itself when the chain is still null, so the first
		// listener needs no special case.
		aActionListener = AWTEventMulticaster.add(aActionListener, l);
	} /* @end method */
	/*
	 * Stores the TODCounter selected on the slider and sends an
	 * action event to the listener without closing the dialog.
	 */
	public final void apply() {
		// Same steps as ok but the dialog stays open. The command is also "OK", so a listener
		// cannot tell Apply from OK by the command string.
		selectedTODCounter = aSnapshotSelectionSlider.getCurrentSelected();
		if (aActionListener != null) {
        	aActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK"));
		}
	}
	/**
	 * Returns the current selected TODCounter.
	 * @return the current selected TODCounter.
	 */
	public TODCounter getCurrentSelected() {
		return selectedTODCounter;
	}
	/*
	 * Method that returns "true" if leaving the history mode was requested.
	 *
	 * @return leaveHistoryModus, the boolean that indicates request.
	 *
	 */
	public boolean getLeaveHistoryModus() {
		return leaveHistoryModus;
	}
	/**
	 * Creates the root <code>JPanel</code> of the dialogs GUI.
	 * @return <code>JPanel</code> .
	 */
	private JPanel getPMDialogContentPane() {
		// Created on the first call only; initGuiElements calls this several times and every call
		// must add to the same panel. If creation throws, the field stays null and null is
		// returned.
		if (ivjPMDialogContentPane == null) {
			try {
				ivjPMDialogContentPane = new javax.swing.JPanel();
				ivjPMDialogContentPane.setName("PMDialogContentPane");
				ivjPMDialogContentPane.setLayout(new java.awt.GridBagLayout());
				ivjPMDialogContentPane.setBounds(69, 332, 426, 240);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPMDialogContentPane;
	}
	/**
	 * Catches a GUI-Exception.
	 * @param exception GUI-Exception 
	 */
	private void handleException(Throwable exception) {
		// While initialize has not finished, any GUI exception also disposes the half-built
		// dialog. Later exceptions, such as bad input in setSliderToEntry, are only passed to the
		// superclass handler.
		super.handleExceptionPublic(exception);
		if (initialized == false)
			dispose();
	}
	/**
	 * Initializes the components for the PM-Dialog.
	 */
	private void initGuiElements() {
		GridBagConstraints aGridBagConstraints;
		
		lHeading = new JLabel();
		lHeading.setName("lHeading");
		// Label texts come from the resource bundle by key; a missing key makes getString throw,
		// which initialize hands to handleException.
		lHeading.setText(resNLSB1.getString("Specify_a_date_and_time_va"));
		
		tFTime = new JTextField();
		tFTime.setName("HistoryTime");
		tFTime.addFocusListener(aFocusEventHandler);
		tFTime.addKeyListener(aKeyEventHandler);
		
		lTime = new JLabel();
		lTime.setName("lTime");
		lTime.setText(resNLSB1.getString("Time"));
		lTime.setLabelFor(tFTime);
		lTime.setDisplayedMnemonic('T');
		
		tFDate = new JTextField();
		tFDate.setName("HistoryDate");
		tFDate.addFocusListener(aFocusEventHandler);
		tFDate.addKeyListener(aKeyEventHandler);
		
		lDate = new JLabel();
		lDate.setName("lDate");
		lDate.setText(resNLSB1.getString("Date"));
		lDate.setLabelFor(tFDate);
		lDate.setDisplayedMnemonic('D');

		// The slider is what all selection logic reads from: apply, ok and setSliderToEntry take
		// its current counter and its TOC array.
		aSnapshotSelectionSlider = new SnapshotSelectionSlider();
		aSnapshotSelectionSlider.setEnabled(true);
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
		
		//From here, new components are initialized. 
		lDuration = new JLabel();
		lDuration.setName("lDuration");
		lDuration.setText(resNLSB1.getString("HIST_DIALOG_Available_Time_Range"));
		
		lDurationTime = new JLabel();
		lDurationTime.setName("lDurationTime");
		lDurationTime.setText("");
	    
		lHistorydataFrom = new JLabel();
		lHistorydataFrom.setName("lHistorydataFrom");
		lHistorydataFrom.setText(resNLSB1.getString("HIST_DIALOG_Available_history_data_from"));

		lHistorydataTo = new JLabel();
		lHistorydataTo.setName("lHistorydataTo");
		lHistorydataTo.setText(resNLSB1.getString("HIST_DIALOG_to"));

		ltocInfoText = new JLabel();
		ltocInfoText.setName("ltocInfoText");
		ltocInfoText.setText(resNLSB1.getString("HIST_DIALOG_You_can_change_the_interval_between_time"));

	    // Apply and Leave History Mode carry action commands and mnemonics; EventHandler still
	    // tells the buttons apart by event source, not by command.
	    PApply = new JButton();
	    PApply.setName("PBAPPLY");
	    PApply.setText(resNLSB1.getString("Apply"));
	    PApply.setActionCommand("APPLY");
	    PApply.setMnemonic('A');

	    PleaveHistoryMode = new JButton();
	    PleaveHistoryMode.setName("PleaveHistoryMode");
	    PleaveHistoryMode.setText(resNLSB1.getString("HIST_DIALOG_Leave_History_Mode"));
	    PleaveHistoryMode.setActionCommand("LEAVE");
	    PleaveHistoryMode.setMnemonic('L');
	    
		pButtons = new JPanel();
		pButtons.setName("PButtons");
		pButtons.setLayout(new GridBagLayout());
		pButtons.setAlignmentX((float) 0.5);

		// The button row keeps the order OK, Cancel, Apply, Leave History Mode, Help in columns 1
		// to 5. Each button after the first gets a 5-pixel left gap.
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 1;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.anchor = GridBagConstraints.EAST;
		aGridBagConstraints.ipady = -2;
		pButtons.add(pBOK, aGridBagConstraints);
		
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 2;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.anchor = GridBagConstraints.EAST;
		aGridBagConstraints.ipady = -2;
		aGridBagConstraints.insets = new Insets(0, 5, 0, 0);
		pButtons.add(pBCancel, aGridBagConstraints);

		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 3;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.anchor = GridBagConstraints.EAST;
		aGridBagConstraints.ipady = -2;
		aGridBagConstraints.insets = new Insets(0, 5, 0, 0);
		pButtons.add(PApply, aGridBagConstraints);
		
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 4;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.anchor = GridBagConstraints.EAST;
		aGridBagConstraints.ipady = -2;
		aGridBagConstraints.insets = new Insets(0, 5, 0, 0);
		pButtons.add(PleaveHistoryMode, aGridBagConstraints);

		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 5;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.anchor = GridBagConstraints.EAST;
		aGridBagConstraints.ipady = -2;
		aGridBagConstraints.insets = new Insets(0, 5, 0, 0);
		pButtons.add(pBHelp, aGridBagConstraints);
						
		// Row with date label, date field, time label and time field in columns 1 to 4, followed
		// by the duration panel. The duration panel is the only cell with weightx 1.0, so it takes
		// all the extra width.
		pMainPanel = new JPanel();
		pMainPanel.setName("MainPanel");
		pMainPanel.setLayout(new GridBagLayout());
		pMainPanel.setAlignmentX((float) 0.5);

		// date_text
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 1;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.weightx = 0.0;
		aGridBagConstraints.ipady = 6;
		aGridBagConstraints.anchor = GridBagConstraints.WEST;
		aGridBagConstraints.fill = GridBagConstraints.NONE;
		aGridBagConstraints.insets = new Insets(0, 0, 0, 0);
		pMainPanel.add(lDate, aGridBagConstraints);

		// date_field		
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 2;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.weightx = 0.0;
		aGridBagConstraints.anchor = GridBagConstraints.WEST;
		aGridBagConstraints.fill = GridBagConstraints.NONE;
		aGridBagConstraints.insets = new Insets(0, 5, 0, 0);
		pMainPanel.add(tFDate, aGridBagConstraints);

		// time_text
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 3;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.anchor = GridBagConstraints.WEST;
		aGridBagConstraints.fill = GridBagConstraints.NONE;
		aGridBagConstraints.ipady = 6;
		aGridBagConstraints.weightx = 0.0;
		aGridBagConstraints.insets = new Insets(0, 10, 0, 0);
		pMainPanel.add(lTime, aGridBagConstraints);

		// time_field
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 4;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.weightx = 0.0;
		aGridBagConstraints.anchor = GridBagConstraints.WEST;
		aGridBagConstraints.fill = GridBagConstraints.NONE;
		aGridBagConstraints.insets = new Insets(0, 5, 0, 0);
		pMainPanel.add(tFTime, aGridBagConstraints);

		// pDuration keeps JPanel's default FlowLayout, so its two labels sit side by side in the
		// order they are added; the GridBagConstraints objects do not position them.
		JPanel pDuration = new JPanel();
		pDuration.setName("DurationPanel");
		pDuration.setAlignmentX((float) 1.0);
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 1;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.anchor = GridBagConstraints.EAST;
		aGridBagConstraints.fill = GridBagConstraints.NONE;
		aGridBagConstraints.insets = new Insets(0, 0, 0, 0);
		pDuration.add(lDuration, aGridBagConstraints);
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 2;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.anchor = GridBagConstraints.EAST;
		aGridBagConstraints.insets = new Insets(0, 10, 0, 0);
		pDuration.add(lDurationTime, aGridBagConstraints);

		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 5;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.weightx = 1.0;
		aGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		aGridBagConstraints.anchor = GridBagConstraints.EAST;
		aGridBagConstraints.insets = new Insets(0, 5, 0, 0);
		pMainPanel.add(pDuration, aGridBagConstraints);


		// The slider spans the whole row and stretches horizontally (weightx 1.0, fill
		// HORIZONTAL).
		JPanel pSliderPanel = new JPanel();
		pSliderPanel.setName("SliderPanel");
		pSliderPanel.setLayout(new GridBagLayout());
		pSliderPanel.setAlignmentX((float) 0.5);
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 1;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.gridwidth = 6;
		aGridBagConstraints.anchor = GridBagConstraints.WEST;
		aGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		aGridBagConstraints.weightx = 1.0;
		aGridBagConstraints.weighty = 0.0;
		aGridBagConstraints.insets = new Insets(5, 0, 0, 0);
		pSliderPanel.add(aSnapshotSelectionSlider, aGridBagConstraints);
		
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 1;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.anchor = GridBagConstraints.WEST;
		aGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		aGridBagConstraints.ipady = 6;
		aGridBagConstraints.insets = new Insets(5, 10, 0, 10);
		// The root panel stacks its rows in gridy order 1 to 6: heading, date/time row, slider,
		// available-range labels, hint text, buttons.
		getPMDialogContentPane().add(lHeading, aGridBagConstraints);
		
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 1;
		aGridBagConstraints.gridy = 2;
		aGridBagConstraints.weightx = 1.0;
		aGridBagConstraints.anchor = GridBagConstraints.WEST;
		aGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		aGridBagConstraints.insets = new Insets(10, 10, 0, 10);
		getPMDialogContentPane().add(pMainPanel, aGridBagConstraints);
						
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 1;
		aGridBagConstraints.gridy = 3;
		aGridBagConstraints.weightx = 1.0;
		aGridBagConstraints.anchor = GridBagConstraints.WEST;
		aGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		aGridBagConstraints.insets = new Insets(10, 10, 5, 10);
		getPMDialogContentPane().add(pSliderPanel, aGridBagConstraints);
		
		JPanel pHistoryInfo = new JPanel();
		pHistoryInfo.setName("HistoryPanel");
		pHistoryInfo.setLayout(new GridBagLayout());
		pHistoryInfo.setAlignmentX((float) 0.0);
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 1;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.anchor = GridBagConstraints.WEST;
		aGridBagConstraints.insets = new Insets(0, 0, 0, 5);
		pHistoryInfo.add(lHistorydataFrom, aGridBagConstraints);
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 2;
		aGridBagConstraints.gridy = 1;
		aGridBagConstraints.anchor = GridBagConstraints.WEST;
		aGridBagConstraints.insets = new Insets(0, 5, 0, 5);
		pHistoryInfo.add(lHistorydataTo, aGridBagConstraints);
		
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 1;
		aGridBagConstraints.gridy = 4;
		aGridBagConstraints.anchor = GridBagConstraints.WEST;
		aGridBagConstraints.insets = new Insets(5, 10, 5, 10);
		getPMDialogContentPane().add(pHistoryInfo, aGridBagConstraints);
		
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 1;
		aGridBagConstraints.gridy = 5;
		aGridBagConstraints.weightx = 1.0;
		aGridBagConstraints.anchor = GridBagConstraints.WEST;
		aGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		aGridBagConstraints.insets = new Insets(5, 10, 5, 10);
		getPMDialogContentPane().add(ltocInfoText, aGridBagConstraints);
				 
		aGridBagConstraints = new GridBagConstraints();
		aGridBagConstraints.gridx = 1;
		aGridBagConstraints.gridy = 6;
		aGridBagConstraints.weightx = 0.0;
		aGridBagConstraints.anchor = GridBagConstraints.EAST;
		aGridBagConstraints.insets = new Insets(5, 10, 10, 10);
		getPMDialogContentPane().add(pButtons, aGridBagConstraints);
	}
	/**
	 * Initializes the dialog.
	 */
	private void initialize() {
		try {
			setName("HistoryDialog");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		try {
			// The fixed size set here is replaced further down by setBounds, either from cached
			// bounds or from this size plus the window insets.
			setTitle(resNLSB1.getString("HistoryDialogTitel"));
			setSize(506, 286);
			initGuiElements();
			getContentPane().add(getPMDialogContentPane());

			// Any default locale other than en_US or ja_JP, compared without case, falls into
			// "europe". For example de_DE and fr_FR both get the day-first 24-hour layout.
			if (Locale.getDefault().toString().trim().equalsIgnoreCase("en_US")) {
				currentLocale = "en_US";
			} /* @end if */
			else if (Locale.getDefault().toString().trim().equalsIgnoreCase("ja_JP")) {
				currentLocale = "ja_JP";
			} /* @end if */
			else {
				currentLocale = "europe";
			} /* @end else */


			// Each verifier accepts two digits up to its maximum. The hour maximum is 12 here and
			// is raised to 24 only in the "europe" branch, since the same object is reused there.
			DecimalNumberVerifier theHourDigit1 = new DecimalNumberVerifier(2);
			DecimalNumberVerifier theMinuteDigit1 = new DecimalNumberVerifier(2);
			DecimalNumberVerifier theSecondDigit2 = new DecimalNumberVerifier(2);
			char[] theChars = {'a', 'p'};
			CharacterVerifier theAMPMVerifier = new CharacterVerifier(theChars);

			theHourDigit1.setMaximum(new BigDecimal(12.0));
			theMinuteDigit1.setMaximum(new BigDecimal(59.0));
			theSecondDigit2.setMaximum(new BigDecimal(59.0));

			// The time mask for en_US is hour ":" minute ":" second, then a one-character a/p
			// segment and a fixed "m". setContent takes only the segment characters without the
			// separators: "041421a" fills hour 04, minute 14, second 21 and mode a.
			timeVerifier.setTextField(tFTime);
			timeVerifier.setAutoOverride(true);

			if (currentLocale.equalsIgnoreCase("en_US")) {
				timeVerifier.add("hour", theHourDigit1, 2);
				timeVerifier.add(":");
				timeVerifier.add("minute", theMinuteDigit1, 2);
				timeVerifier.add(":");
				timeVerifier.add("second", theSecondDigit2, 2);
				timeVerifier.add("mode", theAMPMVerifier, 1);
				timeVerifier.add("m");
				timeVerifier.setContent("041421a");
				tFTime.setToolTipText("hh:mm:ss am/pm (i.e. 06:10:25 pm)");
			} /* @end if */
			else if (currentLocale.equalsIgnoreCase("europe")) {
				// The 24-hour layout has no mode segment, so its content string is just six
				// digits, as in "161421".
				theHourDigit1.setMaximum(new BigDecimal(24.0));
				timeVerifier.add("hour", theHourDigit1, 2);
				timeVerifier.add(":");
				timeVerifier.add("minute", theMinuteDigit1, 2);
				timeVerifier.add(":");
				timeVerifier.add("second", theSecondDigit2, 2);
				timeVerifier.setContent("161421");
				tFTime.setToolTipText("hh:mm:ss (i.e. 18:10:25)");
			} /* @end elseif */
			else if (currentLocale.equalsIgnoreCase("ja_JP")) {
				timeVerifier.add("hour", theHourDigit1, 2);
				timeVerifier.add(":");
				timeVerifier.add("minute", theMinuteDigit1, 2);
				timeVerifier.add(":");
				timeVerifier.add("second", theSecondDigit2, 2);
				timeVerifier.add("mode", theAMPMVerifier, 1);
				timeVerifier.add("m");
				timeVerifier.setContent("041421a");
				tFTime.setToolTipText("hh:mm:ss am/pm (i.e. 06:10:25 pm)");
			} /* @end elseif */
			// The fields are widened by 10 pixels and made 5 pixels taller than their computed
			// preferred size.
			tFTime.setPreferredSize(new Dimension(tFTime.getPreferredSize().width + 10, tFTime.getPreferredSize().height + 5));

			// Year allows four digits up to 9999, month up to 12 and day up to 31. The maximum
			// does not depend on the month, so for example 31 is accepted for any month at this
			// level.
			DecimalNumberVerifier theYearVerifier = new DecimalNumberVerifier(4);
			DecimalNumberVerifier theMonthVerifier = new DecimalNumberVerifier(2);
			DecimalNumberVerifier theDayVerifier = new DecimalNumberVerifier(2);

			theYearVerifier.setMaximum(new BigDecimal(9999.0));
			theMonthVerifier.setMaximum(new BigDecimal(12.0));
			theDayVerifier.setMaximum(new BigDecimal(31.0));

			dateVerifier.setTextField(tFDate);
			dateVerifier.setAutoOverride(true);

			// Segment order follows the locale: month/day/year for en_US, day/month/year for
			// europe and year/month/day for ja_JP. sliderSelectionChanged must build its content
			// strings in the same order.
			if (currentLocale.equalsIgnoreCase("en_US")) {
				dateVerifier.add("month", theMonthVerifier, 2);
				dateVerifier.add("/");
				dateVerifier.add("day", theDayVerifier, 2);
				dateVerifier.add("/");
				dateVerifier.add("year", theYearVerifier, 4);
				dateVerifier.setContent("11272002");
				tFDate.setToolTipText("mm/dd/yyyy (i.e. 12/25/2000)");
			} /* @end if */
			else if (currentLocale.equalsIgnoreCase("europe")) {
				dateVerifier.add("day", theDayVerifier, 2);
				dateVerifier.add("/");
				dateVerifier.add("month", theMonthVerifier, 2);
				dateVerifier.add("/");
				dateVerifier.add("year", theYearVerifier, 4);
				dateVerifier.setContent("27112002");
				tFDate.setToolTipText("dd/mm/yyyy (i.e. 25/12/2000)");
			} /* @end elseif */
			else if (currentLocale.equalsIgnoreCase("ja_JP")) {
				dateVerifier.add("year", theYearVerifier, 4);
				dateVerifier.add("/");
				dateVerifier.add("month", theMonthVerifier, 2);
				dateVerifier.add("/");
				dateVerifier.add("day", theDayVerifier, 2);
				dateVerifier.setContent("20021127");
				tFDate.setToolTipText("yyyy/mm/dd (i.e. 2000/12/25)");
			} /* @end elseif */
			tFDate.setPreferredSize(new Dimension(tFDate.getPreferredSize().width + 10, tFDate.getPreferredSize().height + 5));

			// Both fields end up with the larger of the two widths. For example, widths of 80 and
			// 95 give both fields 95; equal widths take the else branch and change nothing.
			if (tFTime.getPreferredSize().width < tFDate.getPreferredSize().width) {
				tFTime.setPreferredSize(new Dimension(tFDate.getPreferredSize().width, tFTime.getPreferredSize().height));

			} /* @end if */
			else {
				tFDate.setPreferredSize(new Dimension(tFTime.getPreferredSize().width, tFDate.getPreferredSize().height));

			} /* @end else */
			// Setting the minimum to the preferred size keeps GridBagLayout from collapsing the
			// fields when the dialog is too small for them.
			tFTime.setMinimumSize(tFTime.getPreferredSize());
			tFDate.setMinimumSize(tFDate.getPreferredSize());

			setResizable(false); 
			validate();
			// Listeners are added only after all components exist. The date and time fields now
			// carry both aKeyEventHandler and hEventHandler, so each key event reaches both.
			aSnapshotSelectionSlider.addChangeListener(hEventHandler);
			pBCancel.addActionListener(hEventHandler);
			pBOK.addActionListener(hEventHandler);
			pBHelp.addActionListener(hEventHandler);
	 			
			tFDate.addKeyListener(hEventHandler);
			tFTime.addKeyListener(hEventHandler);
			
			PApply.addActionListener(hEventHandler);
			PleaveHistoryMode.addActionListener(hEventHandler);
			
			leaveHistoryModus = false;
			
			// Bounds cached by PMDialog are reused when present. Otherwise the window opens at
			// 50,50 with its width enlarged by the left and right insets and its height by the top
			// inset.
			Insets ins = getInsets();
			Rectangle b = getCachedWindowBounds();
			if (b != null) {
				setBounds(b);
			}
			else {
				setBounds(new Rectangle(50, 50, getWidth() + ins.left + ins.right, getHeight() + ins.top));
			}
			this.addKeyListener(hEventHandler);
			// The mouse listener goes on the slider's inner time slider, because the press that
			// must end typed input happens there.
			aSnapshotSelectionSlider.getIvjTimeSlider().addMouseListener(hEventHandler);
			pBOK.requestDefaultFocus();
			rootPane.setDefaultButton(pBOK);
		} catch (Exception exception) {
			handleException(exception);
		}
		// Set even if an exception was caught above. From here on handleException no longer
		// disposes the dialog.
		initialized = true;
	}
	/**
	 * Provides a test-clients.
	 * @param args java.lang.String[] 
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			// The test client shows the dialog first and loads the counters afterwards, so
			// setTOC's updates appear in a dialog that is already visible.
			HistoryDialog aHistoryDialog = new HistoryDialog();
			aHistoryDialog.setSize(486, 296);
			aHistoryDialog.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			aHistoryDialog.setVisible(true);

			// Builds 30 test counters starting at the current time, with gaps that grow by 1.2 and
			// are truncated to whole hours: 10, 12, 14, 16, 19, 22 and so on.
			Calendar aCalendar = new GregorianCalendar();
			TODCounter[] theCounters = new TODCounter[30];
			int x = 10;
			for (int i = 0; i < theCounters.length; i++) {
				theCounters[i] = new TODCounter(null, "Test", 1234, (short) 64, UtilityCollection.convertCalendarToTOD(aCalendar), 7);
				aCalendar.add(Calendar.HOUR, x);
				x = (int) (x * 1.2);
			}
			aHistoryDialog.setTOC(theCounters);
		} catch (Throwable ivjExc) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			ivjExc.printStackTrace(System.out);
		}
	}
	/*
	 * OK: stores the selected TODCounter, notifies the listener
	 * and closes the dialog.
	 */
	public void ok() {
		// The selection is stored before the listener runs, so a listener that calls
		// getCurrentSelected sees the new counter.
		selectedTODCounter = aSnapshotSelectionSlider.getCurrentSelected();
		if (aActionListener != null) {
        	aActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK"));
		}
		// Disposed only after the listener returns, so the listener can still read this dialog's
		// state.
		dispose();
	} // end METHOD
	/**
	 * Removes an ActionListener from the dialog.
	 * @param listener A ActionListener.
	 */
	public void removeActionListener(ActionListener listener) {
		aActionListener = AWTEventMulticaster.remove(aActionListener, listener);
	}
	/**
	 * Sets a specific TODCounter as the current selected TODCounter.
	 * @param counter A TODCounter to be set on the Slider. 
	 */
	public void setCurrentSelected(TODCounter counter) {
		// sliderSelectionChanged is called directly, so the fields show the new counter even while
		// entryFieldInput is true. The ChangeEvent argument is not read, so null is accepted.
		aSnapshotSelectionSlider.setCurrentSelected(counter);
		sliderSelectionChanged(null);
	}
	/**
	 * Moves the slider to the snapshot matching the date and time entered in the fields.
	 */
	public void setSliderToEntry(String date, String time) {
		int year = 0;
		int month = 0;
		int day = 0;
		int hour = 0;
		int minute = 0;
		int second = 0;
		Calendar aCalendar = null;
		String mode = "";
		
		try
		{
			year = Integer.parseInt(dateVerifier.getContentOf("year"));
			// Calendar months count from 0, so a typed month of 12 becomes 11 here.
			month = Integer.parseInt(dateVerifier.getContentOf("month"))-1;
			day = Integer.parseInt(dateVerifier.getContentOf("day"));
			hour = Integer.parseInt(timeVerifier.getContentOf("hour"));
			minute = Integer.parseInt(timeVerifier.getContentOf("minute"));
			second = Integer.parseInt(timeVerifier.getContentOf("second"));


			// Only the 12-hour layouts have a "mode" segment; asking for it in the "europe" layout
			// is skipped.
			if (currentLocale.equalsIgnoreCase("en_US") || currentLocale.equalsIgnoreCase("ja_JP"))
			{
				mode = timeVerifier.getContentOf("mode");
			} /* @end if */

			aCalendar = new GregorianCalendar(
			year, 
			month,
			day,
			hour,
			minute,
			second);

			if (currentLocale.equalsIgnoreCase("en_US") || currentLocale.equalsIgnoreCase("ja_JP"))
			{
				// The constructor took the hour as hour-of-day, so it is reset on the 12-hour
				// clock. For example, 12:30:00 with mode a gives HOUR 0 and AM, which is 00:30;
				// with mode p it gives 12:30. Any mode other than "a" counts as PM.
				aCalendar.set(Calendar.HOUR, hour % 12);
				aCalendar.set(Calendar.AM_PM,(mode.equalsIgnoreCase("a") ? Calendar.AM : Calendar.PM));
			} /* end if */
	
			// The typed moment is wrapped in a TODCounter so it can be searched for among the
			// slider's counters.
			TODCounter theCounter =
				new TODCounter(null, "Test", 1234, (short) 64, UtilityCollection.convertCalendarToTOD(
				aCalendar), 7);

			// A result of 0 or more is an exact index. A negative result is read as minus one
			// minus a position: for example -3 selects index 2. With 30 counters, -31 is past the
			// end and selects the last counter, index 29.
			int x = SearchValue.searchTODCounter(aSnapshotSelectionSlider.getTOC(), theCounter);
			TODCounter actualCounter = null;
			if (x >= 0) // Exact match
			{
				actualCounter = aSnapshotSelectionSlider.getTOC()[x];
			} /* @end if */
			else if (((x * (-1)) > aSnapshotSelectionSlider.getTOC().length)) // beyond the end: take the last counter of the list
			{
				// The typed moment lies beyond every counter, so the last counter is selected.
				actualCounter = aSnapshotSelectionSlider.getTOC()[aSnapshotSelectionSlider.getTOC().length - 1];
			} /* @end elseif */
			else // take the counter at the computed position
			{
				// The typed moment falls between counters, so the counter at the decoded position
				// is selected.
				actualCounter = aSnapshotSelectionSlider.getTOC()[(x * (-1)) - 1];
			} /* @end else */
			// This fires the slider's change event; while entryFieldInput is true,
			// EventHandler.stateChanged ignores it, so the text being typed is kept.
			aSnapshotSelectionSlider.setCurrentSelected(actualCounter);
		}
		catch (Exception e)
		{
			handleException(e);
		}		
	}

	/**
	 * Sets the TODCounters of the slider and shows the available time range.
	 * @param theNewTOC The TODCounters to be shown on the Slider. 
	 */
	public void setTOC(TODCounter[] theNewTOC) {
		// theNewTOC must be non-null and non-empty: the loop reads its length and the range code
		// reads its first and last entries. The range is taken from the first and last entries, so
		// the array is expected to be in time order.
		aSnapshotSelectionSlider.setTOC(theNewTOC);
		aSnapshotSelectionSlider.setEnabled(true);
		actualCounters = theNewTOC;

		counterVector = new Vector(actualCounters.length);
		for (int i = 0; i < actualCounters.length; i++) {
			counterVector.add(
			actualCounters[i].toString());

		}

			Calendar start;
			Calendar end;
			Calendar length;
			int diffh;
			int diffmin;
			int diffsec;
			
		if (actualCounters != null) {
			// The span is built in two parts. diffd is the number of whole days between the two
			// times. The hours, minutes and seconds come from subtracting start's time of day from
			// a copy of end. For example, start 10:20:30 and end 13:05:10 the next day give diffd
			// 1. The copy goes 13:05:10, then 03:05:10, then 02:45:10, then 02:44:40, which is
			// shown as "1d 2h:44m:40s".
			start = actualCounters[0].getValueAsCalendar();
			end = actualCounters[actualCounters.length-1].getValueAsCalendar();
			length = (Calendar) end.clone();
			length.add(Calendar.HOUR_OF_DAY, -start.get(Calendar.HOUR_OF_DAY));
			length.add(Calendar.MINUTE, -start.get(Calendar.MINUTE));
			length.add(Calendar.SECOND, -start.get(Calendar.SECOND));

			// 86,400,000 ms per day fits in an int. The long difference is divided first and the
			// result is then cast to int.
			int MSEC_PER_DAY = 1000 * 3600 * 24;
			int diffd = (int) ((end.getTime().getTime() 
			              - start.getTime().getTime()) / MSEC_PER_DAY);

			  	 diffh = length.get(Calendar.HOUR_OF_DAY);
				 diffmin = length.get(Calendar.MINUTE);
				 diffsec = length.get(Calendar.SECOND);
		// Counters in reverse order would give a negative day count, which is shown as 0.
		if (diffd < 0) {
			     diffd = 0;
			     }
			   String diffs = diffd + "d " + diffh + "h:" + diffmin + "m:" + diffsec + "s";

			lDurationTime.setText(diffs);
			// The range is appended to the label's base text.
			lHistorydataFrom.setText(resNLSB1.getString("HIST_DIALOG_Available_history_data_from")+" "+actualCounters[0].toString());
			// The base label texts are read again from the bundle each time, so repeated setTOC
			// calls replace the range instead of adding to it.
			lHistorydataTo.setText(resNLSB1.getString("HIST_DIALOG_to")+"  "+actualCounters[actualCounters.length-1].toString());
		} /* end if */
	} /* @end method */
	/**
	 * Gets called each time the selected TODCounter of the Slider is changing. 
	 */
	public void sliderSelectionChanged(ChangeEvent sstce) {
		// The ChangeEvent is not read; only the slider's current counter matters, and nothing is
		// written when no counter is selected.
		if (aSnapshotSelectionSlider != null && aSnapshotSelectionSlider.getCurrentSelected() != null)
			{
			Calendar aCalendar = aSnapshotSelectionSlider.getCurrentSelected().getValueAsCalendar();
			String hour, minute, second, ampm;
			hour = "";
			minute = String.valueOf(aCalendar.get(Calendar.MINUTE));
			second = String.valueOf(aCalendar.get(Calendar.SECOND)); 
			ampm = "";
			if (currentLocale.equalsIgnoreCase("en_US")
			    || currentLocale.equalsIgnoreCase("ja_JP"))
			    {
				// In the 12-hour layouts Calendar.HOUR gives 0 for midnight and noon, which is
				// shown as 12. For example, 00:05:07 becomes "120507a" and 12:05:07 becomes
				// "120507p".
				hour = String.valueOf(aCalendar.get(Calendar.HOUR)); 
				if (Integer.parseInt(hour) == 0)
				    {
					hour = "12";
				    }
			    }
			else if (currentLocale.equalsIgnoreCase("europe"))
			    {
				hour = String.valueOf(aCalendar.get(Calendar.HOUR_OF_DAY)); 
			    }
			// The a/p flag is computed for every locale but written only in the 12-hour layouts.
			ampm = (aCalendar.get(Calendar.AM_PM) == Calendar.AM ? "a" : "p");
			// reformat hour, minute, second to format length 2
			while (hour.length() < 2){
				hour = "0"+hour;
			} /* end while */
			while (minute.length() < 2){
				minute = "0"+minute;
			} /* end while */
			while (second.length() < 2){
				second = "0"+second;
			} /* end while */
			if (currentLocale.equalsIgnoreCase("en_US")
				|| currentLocale.equalsIgnoreCase("ja_JP")) {
				timeVerifier.setContent(hour+minute+second+ampm);
			} /* @end if */
			else
				    {
				if (currentLocale.equalsIgnoreCase("europe")) {
					timeVerifier.setContent(hour+minute+second);     
				} /* @end elseif */
			} /* @end else */			

			String day, month, year;
			// The date string follows the segment order set up in initialize. For example, 25
			// December 2000 becomes "12252000" for en_US, "25122000" for europe and "20001225" for
			// ja_JP.
			day = String.valueOf(aCalendar.get(Calendar.DATE));
			month = String.valueOf(aCalendar.get(Calendar.MONTH)+1);
			year = String.valueOf(aCalendar.get(Calendar.YEAR)); 
			
			// reformat day, month, year to format length 2/4
			while (day.length() < 2){
				day = "0"+day;
			} /* end while */
			while (month.length() < 2){
				month = "0"+month;
			} /* end while */
			while (year.length() < 4){
				year = "0"+year;
			} /* end while */
			if (currentLocale.equalsIgnoreCase("en_US")) {
				dateVerifier.setContent(month+day+year);
			} /* @end if */
			else
				    {
				if (currentLocale.equalsIgnoreCase("europe")) {
					dateVerifier.setContent(day+month+year);
				} /* @end elseif */
				else
			if (currentLocale.equalsIgnoreCase("ja_JP")) {
				dateVerifier.setContent(year+month+day);
			}
				    }
			}
	}

	/**
	 * Registered on both text fields and on the slider. keyPressed passes the event on to the
	 * dialog's own keyPressed method.
	 */
	private class KeyEventHandler implements KeyListener {
		public void keyPressed(KeyEvent e){
			HistoryDialog.this.keyPressed(e);
		}
		
		public void keyReleased(KeyEvent e){
		}
		
		public void keyTyped(KeyEvent e){
			// For Enter, the focused button decides the outcome: OK or Cancel or Help when one of
			// them has focus, and otherwise OK if it is enabled.
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (pBOK.isEnabled() && pBOK.hasFocus()) {
					ok();
				} /* @end if */
				else {
					if (pBCancel.hasFocus()) {
						dispose();
					} /* @end if */
					else if (pBHelp.hasFocus()) {
						getPanelHelp();
					}
					else if (pBOK.isEnabled()) {
						ok();
					} /* end if */
				} /* end else */
			} /* end if */
		} /* end method */
	} // class KeyEventHandler

	/**
	 * Registered on both text fields; gaining focus in either one clears the selection in both, so
	 * no text stays highlighted when the user starts typing.
	 */
	private class FocusEventHandler implements FocusListener {
		
		public void focusLost(FocusEvent e) {
		}

		/**
		 * Clears the selection of the time and date fields.
		 */
		public void focusGained(FocusEvent e) {
			tFTime.setSelectionStart(0);
			tFTime.setSelectionEnd(0);
			tFDate.setSelectionStart(0);
			tFDate.setSelectionEnd(0);
		}	
	}
	
	
/**
 * Handles the button, window, slider, key and mouse events of the dialog.
 */
class EventHandler implements ActionListener,WindowListener,ChangeListener, KeyListener, MouseListener {    

	/**
	 * Creates the reaction for the buttons OK, Cancel, Help, Apply and Leave History Mode.
	 * @param event ActionEvent 
	 */
	public void actionPerformed(ActionEvent event) {
		// One handler serves all five buttons and tells them apart by event source. Cancel only
		// disposes, without notifying the listener or storing a selection.
		if (event.getSource() == pBCancel){
			dispose();
		}
		if (event.getSource() == pBOK){
			ok();
		}
		if (event.getSource() == pBHelp) {
			getPanelHelp();
		}
		if (event.getSource() == PApply) {
			apply();
		}
		if (event.getSource() == PleaveHistoryMode) {
			// The flag is set before the listener runs, so a listener that calls
			// getLeaveHistoryModus sees true. The command "LeaveHistory" tells this case apart
			// from "OK".
			leaveHistoryModus = true;
			if (aActionListener != null) {
				aActionListener.actionPerformed(new ActionEvent(HistoryDialog.this,ActionEvent.ACTION_PERFORMED, "LeaveHistory"));
			}
			dispose();
		}
	} 
	public void mouseClicked(MouseEvent mouseEvent) {
	}
	public void mouseEntered(MouseEvent mouseEvent) {
	}
	public void mouseExited(MouseEvent mouseEvent) {
	}
	/**
	 * Pressing the slider ends the input through the entry fields.
	 */
	public void mousePressed(MouseEvent mouseevent) {
		// A mouse press on the slider hands control back to the slider: later slider changes
		// update the date and time fields again.
		if  (entryFieldInput == true) {
			entryFieldInput = false;
		} /* end if */
	}
	public void mouseReleased(MouseEvent mouseEvent) {
	}
	public void windowActivated(WindowEvent windowevent) {
	}
	public void windowClosed(WindowEvent windowevent) {
	}
	public void windowClosing(WindowEvent windowevent) {
		if 	(windowevent.getSource() == HistoryDialog.this) {
			dispose();
		}	
	}
	public void windowDeactivated(WindowEvent windowevent) {
	}
	public void windowDeiconified(WindowEvent windowevent) {
	}
	public void windowIconified(WindowEvent windowevent) {
	}
	public void windowOpened(WindowEvent windowevent) {
	}
	/**
	 * @param cevent javax.swing.event.ChangeEvent
	 */
	public void stateChanged(ChangeEvent cevent) {
		// Slider changes update the fields only while the user is not typing in them; see
		// entryFieldInput.
		if (entryFieldInput == false) {
			sliderSelectionChanged(cevent);
		}
	}
	/**
	 * If the users presses Enter, we press the OK-button-
	 */
	public void keyPressed(KeyEvent key) {
		// Registered on the dialog and on both text fields, so Enter in either field confirms
		// through ok.
		if (key.getKeyCode() == KeyEvent.VK_ENTER) {
			ok();
		}
	}

public void keyReleased(KeyEvent key) {
	char ch = key.getKeyChar();
	if (
		(ch >= '0' && ch <= '9') ||
		(ch == 'p' || ch == 'a')) 
	{
		// Only digits and the letters a and p, the characters the date and time segments accept,
		// trigger a search. Setting the flag first keeps the slider change caused by
		// setSliderToEntry from rewriting the fields. Other keys, such as arrows or Backspace,
		// leave the slider where it is.
		entryFieldInput = true;
		setSliderToEntry(
		tFDate.getText(),
		tFTime.getText());
	}

}

/**
 * Method keyTyped
 * @param key KeyEvent 
 */
public void keyTyped(KeyEvent key) { }


	}
	
	
}
