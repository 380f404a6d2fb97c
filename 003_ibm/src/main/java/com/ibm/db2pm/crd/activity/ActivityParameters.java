/*
 * Shows a modal dialog that asks for extra stop conditions for an SQL activity report: an elapsed
 * time in hh:mm:ss and, optionally, a record count. initialize builds a title row, an entry panel
 * and a button row, and fills the fields from values saved under the "SQLACTIVITY" persistence
 * group. OK validates the time through timeInSeconds and the count through Integer.parseInt. On
 * success it saves the values under the same keys, sets continue mode and disposes the dialog. The
 * caller reads the results through the getters once the modal dialog returns, and uses
 * isModeContinue to tell OK from Cancel.
 */
package com.ibm.db2pm.crd.activity;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * SQL Activity Subsystem - Parameters Panel.
 */
public class ActivityParameters extends PMSubsystemDialog implements
		ActivityConstants {

	/** NLS support */
	private static ResourceBundle resNLSB1 = ResourceBundle
			.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private GridBagConstraints c;

	private JLabel labelTitle;

	private JLabel labelAdvice;

	private JLabel labelFormatHint;

	private JLabel labelElapsed;

	private JCheckBox checkRecords;

	private JTextField textRecords;

	private JTextField textElapsed;

	private JButton butOK;

	private JButton butCancel;

	private JButton butHelp;

	private boolean bModeContinue = false;

	private boolean bCritRecordsCollected;

	private int iRecordsCollected;

	private int iSecondsTotal;

	private String sTotalTime;

	/**
	 * Format checking document for the elapsed time field.
	 */
	private FormatCheckerDocument doc;

	private MessageBox messageBox;

	/**
	 * default constructor
	 */
	public ActivityParameters() {
		try {
			// Sets the look and feel for every Swing component created afterward in the process,
			// not just this dialog; if it fails, the stack trace is printed and the current look
			// and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		initialize();
	}


	/**
	 * constructor with owner frame
	 * 
	 * @param owner
	 */
	public ActivityParameters(JFrame owner) {
		super(null, owner, null);
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		initialize();
	}

	/**
	 * called by the garbage collection when this object is removed
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}


	/**
	 * Set only by a successful onOK, and reset to 0 there when the records checkbox is unchecked,
	 * so 0 also means no record limit.
	 */
	public final int getRecordsCollected() {
		return iRecordsCollected;
	}


	/**
	 * Assigned by onOK from timeInSeconds, so after a rejected OK it can hold -1 or -2 until a
	 * later OK succeeds.
	 */
	public final int getSecondsTotal() {
		return iSecondsTotal;
	}


	/**
	 * Raw field text including colons, e.g. "01:30:00", unlike the colon-free digits written to
	 * persistence.
	 */
	public final String getTimeString() {
		return sTotalTime;
	}


	/**
	 * Sets the names of the swing components.
	 */
	private void initComponents() {
		checkRecords.setName("CBRecord");
		textRecords.setName("EFRecords");
		textElapsed.setName("EFTime");
		butOK.setName("PBOk");
		butCancel.setName("PBCancel");
		butHelp.setName("PBHelp");
		// Registers the dialog itself as key listener on every control; this needs every control
		// to exist already, which is why initialize calls this method last.
		checkRecords.addKeyListener(this);
		textRecords.addKeyListener(this);
		textElapsed.addKeyListener(this);
		butOK.addKeyListener(this);
		butCancel.addKeyListener(this);
		butHelp.addKeyListener(this);
		// With the mnemonic set in initialize, Alt+E moves focus to the elapsed time field.
		labelElapsed.setLabelFor(textElapsed);
	}

	/**
	 * initializes the dialog window
	 */
	public void initialize() {
		String storedTime;
		String timeFormat;
		String recordsCount;
		int iLengthForButtons; // length of buttons ok, cancel, help
		// Modal, so the code that shows the dialog blocks until onOK or onCancel disposes it and
		// can then read the getters.
		setModal(true);
		messageBox = new MessageBox();
		setName("SQLActParms");
		Container contentPane = getContentPane();
		setResizable(false);
		// One constraints object is reused for every component. GridBagLayout.setConstraints
		// stores a copy, so any field left unchanged carries over to the next component. For
		// example, ipady goes -2, 2, -2, 0 as it is reset row by row.
		c = new GridBagConstraints();
		// Insets for fields and labels
		Insets margins = new Insets(3, 3, 3, 3);
		c.insets = margins;
		GridBagLayout gridbagTotal = new GridBagLayout();
		GridBagLayout gridbagTop = new GridBagLayout();
		GridBagLayout gridbagMiddle = new GridBagLayout();
		GridBagLayout gridbagBottom = new GridBagLayout();
		// set layout of dialog
		contentPane.setLayout(gridbagTotal);
		// Generally, use horizontal fill
		c.fill = GridBagConstraints.HORIZONTAL;
		/*********************************************************************************************************/
		JPanel topPart = new JPanel();
		topPart.setLayout(gridbagTop);
		labelTitle = new JLabel(resNLSB1.getString("Start_Report"));
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTH;
		// Zero insets here override the 3-pixel margins set just above, so only the title sits
		// flush.
		c.insets = new Insets(0, 0, 0, 0);
		gridbagTop.setConstraints(labelTitle, c);
		topPart.add(labelTitle);
		/*********************************************************************************************************/
		JPanel middlePart = new JPanel();
		middlePart.setLayout(gridbagMiddle);
		middlePart.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(
						resNLSB1.getString("Additional_Stop_Conditions")),
				BorderFactory.createEmptyBorder(0, 0, 0, 0)));
		labelAdvice = new JLabel(resNLSB1
				.getString("You_can_specify_the_follow"));
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 8, 8, 8);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.ipady = -2;
		gridbagMiddle.setConstraints(labelAdvice, c);
		middlePart.add(labelAdvice);
		/********************************************************************************************************/
		JPanel middleEntryPart = new JPanel();
		GridBagLayout gridbagMiddleEntry = new GridBagLayout();
		middleEntryPart.setLayout(gridbagMiddleEntry);
		labelElapsed = new JLabel(resNLSB1.getString("Elapsed_time_"));
		// set labels for components textbox
		labelElapsed.setLabelFor(textElapsed);
		// set mnemonic of label "Elapsed Time"
		labelElapsed.setDisplayedMnemonic(KeyEvent.VK_E);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 10, 3, 3);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.ipady = 2;
		gridbagMiddleEntry.setConstraints(labelElapsed, c);
		middleEntryPart.add(labelElapsed);
		textElapsed = new JTextField();
		textElapsed.setFont(new Font("Monospaced", Font.PLAIN, 12)); //$NON-NLS-1$
		textElapsed.setHorizontalAlignment(SwingConstants.RIGHT);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(3, 3, 3, 3);
		textElapsed.setMargin(new Insets(1, 2, 1, 2));
		gridbagMiddleEntry.setConstraints(textElapsed, c);
		// Enter in the time field acts like the OK button, so validation and saving run through
		// onOK.
		textElapsed.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				//pressing return in textfield===> same as clicking sur butOk
				butOK.doClick();
			} //end actionPerformed
		});
		// Listener to ensure nothing is selected
		textElapsed.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent evt) {
				// Collapses any selection to an empty range at position 0 on both focus gain and
				// loss, so a keystroke never replaces a selected block of the formatted text.
				textElapsed.setSelectionStart(0);
				textElapsed.setSelectionEnd(0);
			}
			public void focusLost(FocusEvent evt) {
				textElapsed.setSelectionStart(0);
				textElapsed.setSelectionEnd(0);
			}
		});
		//Define the format string
		timeFormat = "<FORMAT  overwrite=\"yes\"><NUMBER length=\"2\" max=\"99\" name=\"HH\"/>"
				+ "<SEPERATOR value=\":\"/><NUMBER length=\"2\" max=\"59\" name=\"MM\"/>"
				+ "<SEPERATOR value=\":\"/><NUMBER length=\"2\" max=\"59\" name=\"SS\"/></FORMAT>";
		//Set the document for our text element
		doc = new FormatCheckerDocument(textElapsed, timeFormat);
		// Replacing the document ties all later setText calls and typing to the format checker's
		// overwrite rules: two digits each for hours, minutes and seconds, with maxima 99, 59 and
		// 59.
		textElapsed.setDocument(doc);
		storedTime = (String) PersistenceHandler.getPersistentObject("SQLACTIVITY",
				"ACTIVITYPARAMETERS.TIME");
		if (storedTime != null) {
			// Saved values are the six colon-free digits written by onOK. The default 000100 uses
			// the same form: 00 hours, 01 minute, 00 seconds.
			textElapsed.setText(storedTime);
		} else {
			textElapsed.setText("000100");
			storedTime = "000100";
		}
		// size textElapsed to fit the stored entry
		double elapsedTmWidth = new JLabel(storedTime).getPreferredSize()
				.getWidth() + 30;
		// The field size comes from a label showing the saved text, plus 30 pixels of width and 5
		// of height, so the box fits the entry without resizing later.
		double elapsedTmHeight = new JLabel(storedTime).getPreferredSize()
				.getHeight() + 5;
		Dimension inputTxtDim = new Dimension((int) elapsedTmWidth,
				(int) elapsedTmHeight);
		textElapsed.setPreferredSize(inputTxtDim);
		textElapsed.setMinimumSize(inputTxtDim);
		middleEntryPart.add(textElapsed);
		// Create the rightmost label of the first row
		labelFormatHint = new JLabel(resNLSB1.getString("hh_mm_ss"));
		labelFormatHint.setEnabled(true);
		labelFormatHint.setHorizontalAlignment(SwingConstants.RIGHT);
		// Grey foreground marks the hh:mm:ss text as a format hint rather than an input label.
		labelFormatHint.setForeground(new Color(0x84, 0x84, 0x84));
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(3, 3, 3, 3);
		gridbagMiddleEntry.setConstraints(labelFormatHint, c);
		middleEntryPart.add(labelFormatHint);
		// creating second row
		String recordsEnabled = (String) PersistenceHandler.getPersistentObject("SQLACTIVITY",
				"ACTIVITYPARAMETERS.RECORDS");
		checkRecords = new JCheckBox(
				resNLSB1.getString("Number_of_records_collecte"));
		checkRecords.setEnabled(true);
		checkRecords.setMnemonic('N');
		if (recordsEnabled != null) {
			// Only the exact string "TRUE", as written by onOK, ticks the box; any other saved
			// value leaves it unticked.
			checkRecords.setSelected(recordsEnabled.equals("TRUE"));
		} else {
			checkRecords.setSelected(false);
		}
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 10, 3, 3);
		c.ipady = -2;
		gridbagMiddleEntry.setConstraints(checkRecords, c);
		middleEntryPart.add(checkRecords);
		recordsCount = (String) PersistenceHandler.getPersistentObject("SQLACTIVITY",
				"ACTIVITYPARAMETERS.RECORDSCOUNT");
		// Falls back to "0" when no count was saved.
		textRecords = new JTextField(recordsCount != null ? recordsCount : "0");
		textRecords.setHorizontalAlignment(SwingConstants.RIGHT);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(3, 3, 3, 3);
		c.ipady = 0;
		gridbagMiddleEntry.setConstraints(textRecords, c);
		middleEntryPart.add(textRecords);
		// Keeps the count field enabled only while the box is ticked. The listener fires only on
		// user clicks.
		checkRecords.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (checkRecords.isSelected()) {
					textRecords.setEnabled(true);
				} else {
					textRecords.setEnabled(false);
				}
			} //end actionPerformed
		});
		// Sets the enabled state to match the restored checkbox, since the action listener has not
		// fired yet.
		if (checkRecords.isSelected()) {
			textRecords.setEnabled(true);
		} else {
			textRecords.setEnabled(false);
		}
		textRecords.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				char ch;
				ch = evt.getKeyChar();
				// Drops every typed character outside '0' to '9'. Pasted text and digit strings
				// beyond int range are not stopped here; onOK catches them as
				// NumberFormatException.
				if (ch < '0' || ch > '9') {
					evt.consume();
				}
			} //end keyTyped
		});
		// place MiddleEntryPart of Panel Middle
		c.gridx = 0;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.insets = new Insets(0, 0, 0, 0);
		c.fill = GridBagConstraints.NONE;
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		gridbagMiddle.setConstraints(middleEntryPart, c);
		middlePart.add(middleEntryPart);
		/********************************************************************************************************/
		butOK = new JButton(resNLSB1.getString("OK"));
		butCancel = new JButton(resNLSB1.getString("Cancel"));
		butHelp = new JButton(resNLSB1.getString("Help"));
		JPanel bottomPart = new JPanel();
		bottomPart.setLayout(gridbagBottom);
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(3, 3, 3, 3);
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 0;
		gridbagBottom.setConstraints(butOK, c);
		c.gridx = 1;
		gridbagBottom.setConstraints(butCancel, c);
		c.gridx = 2;
		gridbagBottom.setConstraints(butHelp, c);
		// width of buttons ok, cancel, hel must be same
		iLengthForButtons = 73;
		// longer localized caption
		if (resNLSB1.getString("Cancel").length() > 5) {
			iLengthForButtons = 95;
		}
		double btnWidth = new JLabel(resNLSB1.getString("Cancel"))
				.getPreferredSize().getWidth();
		if ((int) btnWidth > iLengthForButtons) {
			iLengthForButtons = (int) btnWidth;
		}
		// All three buttons get the same fixed 73-to-95 pixel by 27 pixel size so they line up in
		// one row.
		Dimension dim = new Dimension(iLengthForButtons, 27);
		butOK.setSize(dim);
		butCancel.setSize(dim);
		butHelp.setSize(dim);
		butOK.setPreferredSize(dim);
		butCancel.setPreferredSize(dim);
		butHelp.setPreferredSize(dim);
		//Activatte helppanel
		butHelp.setName("PBHelp");
		butHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onHelp(e);
			}
		});
		bottomPart.add(butOK);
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
		bottomPart.add(butCancel);
		bottomPart.add(butHelp);
		/********************************************************************************************************/
		c.gridx = 0;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);
		c.insets = new Insets(8, 8, 0, 0);
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		gridbagTotal.setConstraints(topPart, c);
		contentPane.add(topPart);
		c.insets = new Insets(8, 8, 8, 8);
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		gridbagTotal.setConstraints(middlePart, c);
		contentPane.add(middlePart);
		c.insets = new Insets(8, 8, 8, 8);
		c.gridy = 2;
		c.anchor = GridBagConstraints.EAST;
		gridbagTotal.setConstraints(bottomPart, c);
		setTitle(resNLSB1.getString("Subsystem_-_SQL_Activity_T"));
		// make the OK button the default, DefaultActionListner
		this.getRootPane().setDefaultButton(butOK);
		butOK.requestDefaultFocus();
		butOK.requestFocus();
		contentPane.add(bottomPart);
		setSize(390, 240);//setVisible does not draw the frame exactly in the middle so we do it here...
		// Centers the 390x240 window by hand after limiting it to the screen size. Example: on a
		// 1920x1080 screen the location is ((1920-390)/2, (1080-240)/2) = (765, 420).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		// Must run after all buttons, fields and labels above are created, because it calls
		// methods on each of them.
		initComponents();
	} // end initialize()


	/**
	 * False at start and after Cancel; true only after onOK has accepted both the time and the
	 * record count.
	 */
	public final boolean isModeContinue() {
		return bModeContinue;
	}


	/**
	 * Reflects the checkbox state captured by the last onOK that got past time validation.
	 */
	public final boolean isRecordsCollected() {
		return bCritRecordsCollected;
	}

	public static void main(String args[]) {

	}

	/**
	 * called when cancel button pressed
	 */
	public void onCancel(ActionEvent e) {
		// Leaves the last accepted time and count in the fields, but the false mode tells the
		// caller to ignore them.
		bModeContinue = false;
		dispose();
	}

	private void onHelp(ActionEvent e) {
		try {
			// Help is shown by the inherited panel-help support; any exception is passed to the
			// inherited handler instead of escaping the button listener.
			getPanelHelp();
		} catch (Exception x) {
			handleExceptionPublic(x);
		}
	}

	private void onOK(ActionEvent e) {
		String storeText;
		setWaitMousePointer(true);
		// get time
		sTotalTime = textElapsed.getText();
		iSecondsTotal = timeInSeconds(sTotalTime);
		// The two negative codes from timeInSeconds map to separate warning messages. After each,
		// the wait pointer is reset and the dialog stays open for correction.
		if (iSecondsTotal == -1) {
			messageBox.showMessageBox(200, MessageBox.ICON_WARNING);
			setWaitMousePointer(false);
			return;
		}
		if (iSecondsTotal == -2) {
			messageBox.showMessageBox(201, MessageBox.ICON_WARNING);
			setWaitMousePointer(false);
			return;
		}
		// get records
		iRecordsCollected = 0;
		// The checkbox is read before parsing, so an unticked box skips the count field entirely
		// and keeps iRecordsCollected at 0.
		bCritRecordsCollected = checkRecords.isSelected();
		if (bCritRecordsCollected) { // get number of records
			String sRecords = textRecords.getText();
			try {
				iRecordsCollected = Integer.parseInt(sRecords);
			//format error
			} catch (NumberFormatException e1) {
				messageBox.showMessageBox(202, MessageBox.ICON_WARNING);
				setWaitMousePointer(false);
				return;
			}
		}
		// Set only after every check has passed, so the caller never sees continue mode with an
		// invalid time or count.
		bModeContinue = true;
		//store current settings
		storeText = "";
		// Keeps only the digits of the accepted text, e.g. "01:30:00" becomes "013000", the same
		// colon-free form initialize reads back into the formatted field.
		for (int i = 0; i < sTotalTime.length(); i++) {
			//only get numbers
			if (sTotalTime.charAt(i) >= '0' && sTotalTime.charAt(i) <= '9') {
				storeText = storeText + sTotalTime.charAt(i);
			}
		}
		//make sure there are 6 fields of time
		while (storeText.length() < 6) {
			storeText = "0" + storeText;
		}
		//save settings
		PersistenceHandler.setPersistentObject("SQLACTIVITY",
				"ACTIVITYPARAMETERS.TIME", storeText);
		// Saves the checkbox as "TRUE" or "FALSE", the exact strings initialize compares against.
		PersistenceHandler.setPersistentObject("SQLACTIVITY",
				"ACTIVITYPARAMETERS.RECORDS", bCritRecordsCollected ? "TRUE"
						: "FALSE");
		PersistenceHandler.setPersistentObject("SQLACTIVITY",
				"ACTIVITYPARAMETERS.RECORDSCOUNT", Integer
						.toString(iRecordsCollected));
		dispose();
	} // end onOK


	/**
	 * Convert string to seconds.
	 *
	 * @param   s  time string
	 * @return  total time in seconds; possible negative values:
	 *          -1:  no valid format
	 *          -2:  more than 99 hours
	 */
	protected int timeInSeconds(String s) {
		// Also writes the iSecondsTotal field directly as a side effect, besides returning the
		// value.
		boolean bFormatError = false; // is format ok?
		boolean bRangeError = false; // is range ok?
		int j;
		int k;
		int iHours;
		int iMinutes;
		int iSeconds;
		// check format
		// len=8
		if (s.length() != 8) {
			bFormatError = true;
		}
		// digits x digit ':' xx ':' xx
		for (j = 0; j < s.length() && !bFormatError; j++) {
			if ((j == 0 || j == 1 || j == 3 || j == 4 || j == 6 || j == 7)
					&& !Character.isDigit(s.charAt(j))) {
				bFormatError = true;
			}
			if ((j == 2 || j == 5) && (s.charAt(j) != ':')) {
				bFormatError = true;
			}
		}
		// minutt/seconds range ok?
		if (!bFormatError) {
			j = Character.digit(s.charAt(3), 10);
			k = Character.digit(s.charAt(6), 10);
			// A tens digit above 5 in minutes or seconds, e.g. "00:60:00", sets both flags. The
			// format flag is checked first, so this case returns -1.
			if (j > 5 || k > 5) {
				bFormatError = true;
				bRangeError = true;
			}
		}
		if (!bFormatError) { // pre-requisite: format ok
			// hours
			j = Character.digit(s.charAt(0), 10);
			k = Character.digit(s.charAt(1), 10);
			iHours = j * 10 + k;
			// minutes
			j = Character.digit(s.charAt(3), 10);
			k = Character.digit(s.charAt(4), 10);
			iMinutes = j * 10 + k;
			// seconds
			j = Character.digit(s.charAt(6), 10);
			k = Character.digit(s.charAt(7), 10);
			iSeconds = j * 10 + k;
			// Example: "01:30:05" gives 1*3600 + 30*60 + 5 = 5405 seconds.
			iSecondsTotal = iHours * 60 * 60 + iMinutes * 60 + iSeconds;
		} // end ok format
		// check limit of stop on time
		// 99 hours => 359999 seconds
		if (iSecondsTotal > 359999) {
			bRangeError = true;
		}
		if (bFormatError) {
			return -1;
		}
		if (bRangeError) {
			return -2;
		}
		return iSecondsTotal;
	} //end timeInSeconds(String)

}// end class
