package com.ibm.db2pm.crd.activity.uwo;

import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMSubsystemDialog;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * This class implements the user interface for the SQL activity tracing start
 * options. It lets the user specify the elapsed time after which the sql
 * activity collection stops.
 * 
 */
public class UwoActivityStopParam extends PMSubsystemDialog implements
		UwoActivityConst {

	/**
	 * Loaded once when the class initializes. A missing bundle fails there, before any dialog
	 * exists.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle
			.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

	private GridBagConstraints c; // Constraints used to specify grid bag
									// layout for the panels and labels

	// Labels and text fields for user input
	private JLabel labelTitle; // Guide text

	private JLabel labelAdvice; // Guide text

	private JLabel labelFormatHint; // Time format description

	private JLabel labelElapsed; // Elapse time label

	private JTextField textElapsed; // Elapse time

	private JCheckBox checkRecords;

	private JTextField textRecords; // Stop when Records Collected text value

	private JButton butOK; // Dialog button for Ok

	private JButton butCancel; // Dialog button for Cancel

	private JButton butHelp; // Dialog button for Help

	/**
	 * Only onOK sets this to true, after verification passes, and onCancel resets it. Callers read
	 * it after the dialog has closed.
	 */
	private boolean bStopParamOk = false; // true, when the user confirmed the
											// dialog contents

	// other private elements:
	private boolean bCritRecordsCollected; // Stop when Records Collected
											// checkbox

	private int iRecordsCollected; // no. of Records Collected to stop collection

	private int iSecondsTotal; // no. of seconds to stop collection

	private String sTotalTime; // TimeString (hh:mm:ss) from seconds to stop
								// collection

	private String elapsedTime2 = null; // TimeString for Elapsed Time

	private FormatCheckerDocument doc;

	private MessageBox messageBox;

	/**
	 * Constructs a new stop parameter dialog.
	 * 
	 */
	public UwoActivityStopParam() {

		super();
		// The look and feel is changed globally, before initialize builds the components, so they
		// pick it up. On failure the dialog is still built with the current look and feel.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		initialize();

	}

	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Returns the elapsedTime.
	 * 
	 * @return The elapsedTime as String
	 */
	public final String getElaspedTime() {

		return elapsedTime2;
	} // end of getElapseTime

	/**
	 * Returns the iRecordsCollected.
	 * 
	 * @return The iRecordsCollected has integer value
	 */
	public final int getRecordsCollected() {

		return iRecordsCollected;
	} // end getRecordsCollected

	/**
	 * Returns the iSecondsTotal.
	 * 
	 * @return The iSecondsTotal variable
	 */
	public final int getSecondsTotal() {

		return iSecondsTotal;
	} // end getSecondsTotal

	/**
	 * Returns the bStopParamOK.
	 * 
	 * @return The bStopParamOK has boolean value
	 */
	public boolean getStopParamOK() {

		return bStopParamOk;
	} // end of getStopParamOK

	/**
	 * Returns the sTotalTime.
	 * 
	 * @return The sTotalTime as String
	 */
	public final String getTimeString() {

		return sTotalTime;

	} // end of getTimeString

	/**
	 * Initializes dialog components including event handling
	 * 
	 */
	private void initComponents() {

		// component names
		textElapsed.setName("EFTime"); // //NLSXUMI
		butOK.setName("PBOk"); // //NLSXUMI
		butCancel.setName("PBCancel"); // //NLSXUMI
		butHelp.setName("PBHelp");

		// Insert event listener
		textElapsed.addKeyListener(this);
		// The dialog itself is the key listener. This method runs at the end of initialize,
		// because the fields must already exist here.
		butOK.addKeyListener(this);
		butCancel.addKeyListener(this);
		butHelp.addKeyListener(this);

		// Set mnemonics to traverse through UI elements with ALT+Char keys
		labelElapsed.setLabelFor(textElapsed);

	} // end of initComponents

	/**
	 * Initializes dialog components
	 * 
	 */
	public void initialize() {
		// Modal, so setVisible(true) blocks the caller until the dialog is disposed.
		setModal(true); // Modal message box

		messageBox = new MessageBox();

		setName("SQLActParms"); // dialog name //NLSXUMI

		Container contentPane = this.getContentPane();
		setResizable(false);
		// One constraints object is reused for every component. setConstraints stores a copy, but
		// any field not reset carries over. For example, ipady = 2 set for labelElapsed also
		// applies to the text field, hint label and buttons.
		c = new GridBagConstraints();
		Insets insets = new Insets(3, 3, 3, 3);
		c.insets = insets;

		// grid bag layouts
		GridBagLayout gridbag = new GridBagLayout();
		GridBagLayout gbagForPnlText = new GridBagLayout();
		GridBagLayout gbagForPanel = new GridBagLayout();
		GridBagLayout gbagForButtons = new GridBagLayout();

		// Set the layout manager and apply with the CONSTRAINTS
		contentPane.setLayout(gridbag);
		c.fill = GridBagConstraints.HORIZONTAL;

		// panel for guide text
		JPanel pnlText = new JPanel();
		pnlText.setLayout(gbagForPnlText);

		labelTitle = new JLabel(resNLSB1.getString("Start_Report")); // NLS-UwoActivityStartParam.labelTitle-28$

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(0, 0, 0, 0);
		gbagForPnlText.setConstraints(labelTitle, c);
		pnlText.add(labelTitle);

		// NLS Panel for Additional Stop Conditions
		JPanel pnlAddCond = new JPanel();
		pnlAddCond.setLayout(gbagForPanel);
		pnlAddCond.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(resNLSB1
						.getString("Additional_Stop_Conditions")), //$NLS-UwoActivityStartParam.Additional-31$
				BorderFactory.createEmptyBorder(0, 0, 0, 0)));

		// Advice label
		labelAdvice = new JLabel(resNLSB1.getString("Specify_the_stopCriterion")); // $NON-NLS-1$ //NLS-UwoActivityStartParam.labelAdvice-28$

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 8, 8, 8);
		c.fill = GridBagConstraints.HORIZONTAL;
		// Shrinks the advice label's height by 2 pixels.
		c.ipady = -2;
		gbagForPanel.setConstraints(labelAdvice, c);
		pnlAddCond.add(labelAdvice);

		// panel for Elapsed Time
		JPanel pnlEFT = new JPanel();
		// grid bag layouts
		GridBagLayout gbagForEFT = new GridBagLayout();
		pnlEFT.setLayout(gbagForEFT);

		// Elapsed Time label
		labelElapsed = new JLabel(resNLSB1.getString("ElapsedTimeMAX")); // NLS-UwoActivityStartParam.labelElapsed-3$
		// textElapsed is only created below, so initComponents makes this link again once the
		// field exists.
		labelElapsed.setLabelFor(textElapsed);
		labelElapsed.setToolTipText( resNLSB1.getString("ElapsedTimeToolTip") ); //$NON-NLS-1$
		labelElapsed.setDisplayedMnemonic('E');
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 10, 3, 3);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.ipady = 2;
		gbagForEFT.setConstraints(labelElapsed, c);
		pnlEFT.add(labelElapsed);

		// Elapsed Time text field
		textElapsed = new JTextField();
		// Monospaced so the hh:mm:ss digits keep fixed positions.
		textElapsed.setFont(new Font("Monospaced", Font.PLAIN, 12)); //NLSUPDATE
		textElapsed.setHorizontalAlignment(SwingConstants.RIGHT);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(3, 3, 3, 3);
		textElapsed.setMargin(new Insets(1, 2, 1, 2));
		gbagForEFT.setConstraints(textElapsed, c);
		// Enter in the field goes through OK, and therefore through the same verification.
		textElapsed.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				butOK.doClick();
			}
		});
		// Both handlers clear any selection and leave the caret at 0, so typing in overwrite mode
		// starts at the first hour digit.
		textElapsed.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
				textElapsed.setSelectionStart(0);
				textElapsed.setSelectionEnd(0);

			}

			public void focusLost(FocusEvent e) {
				textElapsed.setSelectionStart(0);
				textElapsed.setSelectionEnd(0);
			}
		});

		// Declares two-digit HH, MM and SS fields with maxima 01, 59 and 59, separated by ':'. The
		// names HH, MM and SS are the keys verifyOkTime reads back.
		String formatString = "<FORMAT  overwrite=\"yes\"><NUMBER length=\"2\" max=\"01\" name=\"HH\"/><SEPERATOR value=\":\"/><NUMBER length=\"2\" max=\"59\"  name=\"MM\"/><SEPERATOR value=\":\"/><NUMBER length=\"2\" max=\"59\" name=\"SS\"/></FORMAT>";

		// setText below goes through the current document, so this document must be installed
		// first.
		doc = new FormatCheckerDocument(textElapsed, formatString);
		textElapsed.setDocument(doc);

		textElapsed.setText(DFT_ELPS_TM);
		textElapsed.setToolTipText( resNLSB1.getString("ElapsedTimeToolTip") ); //$NON-NLS-1$

		String timeStr = (String) PersistenceHandler.getPersistentObject(
				"SQLACTIVITY", "ACTIVITYPARAMETERS.TIME"); //$NON-NLS-1$ //$NON-NLS-2$
		if (timeStr != null) {
			textElapsed.setText(timeStr);
		}

		pnlEFT.add(textElapsed);

		// Create the labels for the format hint <hh:mm:ss>
		labelFormatHint = new JLabel(resNLSB1.getString("hh_mm_ss")); // $NON-NLS-1$ //NLS-UwoActivityStartParam.SecondsLabel-12$
		labelFormatHint.setEnabled(true);
		labelFormatHint.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFormatHint.setForeground(new Color(132, 132, 132));
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(3, 3, 3, 3);
		gbagForEFT.setConstraints(labelFormatHint, c);
		pnlEFT.add(labelFormatHint);

		// panel
		c.gridx = 0;
		c.gridwidth = 3; // end row
		c.gridheight = 1;
		c.insets = new Insets(0, 0, 0, 0);
		c.fill = GridBagConstraints.NONE;
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		gbagForPanel.setConstraints(pnlEFT, c);
		pnlAddCond.add(pnlEFT);

		// create buttons
		butOK = new JButton(resNLSB1.getString("OK")); // NLS-UwoActivityStartParam.butOK-13$
		butCancel = new JButton(resNLSB1.getString("Cancel")); // NLS-UwoActivityStartParam.butCancel-13$
		butHelp = new JButton(resNLSB1.getString("Help")); // NLS-UwoActivityStartParam.butHelp-12$

		// panel for buttons
		JPanel pnlButtons = new JPanel();
		pnlButtons.setLayout(gbagForButtons);
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(3, 3, 3, 3);
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.EAST;

		c.gridx = 0;
		gbagForButtons.setConstraints(butOK, c);
		c.gridx = 1;
		gbagForButtons.setConstraints(butCancel, c);
		c.gridx = 2;
		gbagForButtons.setConstraints(butHelp, c);

		// Buttons are 73 by 27 pixels. They widen to 95 when the localized Cancel label is longer
		// than 5 characters, e.g. a 9-character label.
		int buttonLen = 73;
		// if NLS string is long, expand push buttons
		if (resNLSB1.getString("Cancel").length() > 5) {
			buttonLen = 95;
		}

		Dimension buttonSize = new Dimension(buttonLen, 27);
		butOK.setSize(buttonSize);
		butCancel.setSize(buttonSize);
		butHelp.setSize(buttonSize);
		butOK.setPreferredSize(buttonSize);
		butCancel.setPreferredSize(buttonSize);
		butHelp.setPreferredSize(buttonSize);
		butHelp.setName("PBHelp");
		butHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onHelp(e);
			}
		});
		// Add order OK, Cancel, Help matches gridx 0, 1, 2 set above.
		pnlButtons.add(butOK);

		butOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOK(e);
			}
		});

		butCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel(e);
			}
		});
		pnlButtons.add(butCancel);
		pnlButtons.add(butHelp);

		c.gridx = 0;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);

		// Panel for guide text
		c.insets = new Insets(8, 8, 0, 0);
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(pnlText, c);
		contentPane.add(pnlText);

		// Panel for additional stop conditions
		c.insets = new Insets(8, 8, 8, 8);
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(pnlAddCond, c);
		contentPane.add(pnlAddCond);

		// Panel for push buttons
		c.insets = new Insets(8, 8, 8, 8);
		c.gridy = 2;
		c.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(pnlButtons, c);

		// Dialog title
		setTitle((resNLSB1.getString("Subsystem_-_SQL_Activity_T"))); //NLS-UwoActivityStartParam.Title-37$$

		// Set Default button and give the Default button focus
		getRootPane().setDefaultButton(butOK);
		butOK.requestDefaultFocus();
		butOK.requestFocus();

		contentPane.add(pnlButtons);
		// Centers the dialog on the screen. For a 1024x768 screen, 390x240 gives location (317,
		// 264). The clamps only affect this arithmetic, keeping the origin at or above 0,0; the
		// dialog size is unchanged.
		this.setSize(390, 240);

		Dimension windowSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgFrameSize = getSize();
		if (dlgFrameSize.height > windowSize.height)
			dlgFrameSize.height = windowSize.height;
		if (dlgFrameSize.width > windowSize.width)
			dlgFrameSize.width = windowSize.width;
		this.setLocation((windowSize.width - dlgFrameSize.width) / 2,
				(windowSize.height - dlgFrameSize.height) / 2);

		// Must run last, because it uses fields created above.
		initComponents();

	} // end of initialize

	/**
	 * Main method; only sets the look and feel.
	 * 
	 */
	public static void main(String[] args) {

		boolean temp = true;

		if (temp == true) {
			try {
				UIManager
						.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"); //$NON-NLS-1$
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

	} // end of main

	/**
	 * dispose fires windowClosed, where listeners see the flag as false.
	 */
	public void onCancel(ActionEvent e) {
		bStopParamOk = false;
		dispose();
	}

	private void onHelp(ActionEvent e) {
		try {
			this.getPanelHelp();
		} catch (Exception ex) {
			this.handleExceptionPublic(ex);
		}
	} // end of onHelp

	/**
	 * Implements the onOK event of the dialog
	 * 
	 * @param e
	 *            the ActionEvent which fired the method
	 */
	private void onOK(ActionEvent e) {
		int rc = 0;

		Object[] msgReplValues = null; // message can be provided with
										// replacement text

		// check user input whether correct or not
		setWaitMousePointer(true);

		// check time with format hh:mm:ss
		rc = verifyOkTime(textElapsed.getText());
		if (rc == TIME_FORMAT_ERROR) { // $NON-NLS-1$
			messageBox.showMessageBox(300, 2);
			setWaitMousePointer(false);
			return;
		}
		if (rc == TIME_RANGE_ERROR) { // $NON-NLS-1$
			// Range and value errors show the same message.
			messageBox.showMessageBox(200, 2);
			setWaitMousePointer(false);
			return;
		}
		if (rc == TIME_VALUE_ERROR) { // $NON-NLS-1$
			messageBox.showMessageBox(200, 2);
			setWaitMousePointer(false);
			return;
		}
		if (rc == 0) { // all verified, nothing will show up
			// Both values are set before dispose so that windowClosed listeners already see the
			// confirmed state and text.
			setStopParamOK(true);
			elapsedTime2 = textElapsed.getText();
			dispose();
		}

	} // end of onOK

	/**
	 * Sets the bStopParamOK.
	 * 
	 * @param bStopParamOK
	 *            The bStopParamOK to set
	 */
	public void setStopParamOK(boolean bStopParamOK) {

		bStopParamOk = bStopParamOK;
	} // end of setStopParamOK

	/**
	 * Verify the elapsed time string
	 * 
	 * @return integer return code
	 */
	private int verifyOkTime(String text) {

		// Reads the field's format document back by the HH, MM and SS names declared in the format
		// string.
		doc = (FormatCheckerDocument) textElapsed.getDocument();
		doc.padNumbers(true);
		// Every part must hold two characters after trimming; otherwise the result is a range
		// error.
		if (doc.getContentOf("HH").trim().length() < 2
				|| doc.getContentOf("MM").trim().length() < 2
				|| doc.getContentOf("SS").trim().length() < 2) { //$NON-NLS-1$
			return TIME_RANGE_ERROR;
		}

		// An hour of 01 is accepted only as 01:00:00. For example, 01:00:30 returns
		// TIME_FORMAT_ERROR, so one hour is the upper limit.
		if (doc.getContentOf("HH").equalsIgnoreCase("01")) {
			if (!doc.getContentOf("MM").equalsIgnoreCase("00")
					|| !doc.getContentOf("SS").equalsIgnoreCase("00")) {
				return TIME_FORMAT_ERROR;
			}
		}

		// text was read in onOK before padNumbers ran here. Anything shorter than the 8 characters
		// of hh:mm:ss is a range error.
		if (text.length() < 8) {
			return TIME_RANGE_ERROR;
		}

		// A space anywhere in the text counts as a format error.
		int count = text.indexOf(" ");

		if (count >= 0) {
			return TIME_FORMAT_ERROR;
		}

		return 0;
	} // end of verifyOkTime

} // end of class UwoActivityStopParam
