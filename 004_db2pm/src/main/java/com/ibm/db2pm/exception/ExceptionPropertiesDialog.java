/*
 * Builds and runs a modal settings dialog that edits an ExceptionPropertiesDialogModel through two
 * tabs, one for periodic exceptions and one for event exceptions. Each tab has a count section,
 * notification checkboxes and a beep chooser. showDialog stores the model, then triggers the lazy
 * getters that build every widget from the model's values, aligns the label widths, wires the
 * shared EventHandler and blocks in show() until the dialog is disposed. EventHandler copies
 * widget state back into the model only when OK is pressed, sets mResult to OK or CANCEL and
 * disposes the dialog, which lets showDialog return that result. The model must be set before any
 * getter that reads it runs, so showDialog is the entry point for building the widgets.
 */
package com.ibm.db2pm.exception;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.text.ScrollableTextField;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class ExceptionPropertiesDialog extends PMDialog {
	/**
	 * The copyright String.
	 */
	private final static String COPYRIGHT= "(C) Copyright Example Corp. 1985, 2002";
	
	/**
	 * Result codes returned by showDialog. mResult holds one of them, and each showDialog run
	 * starts it at CANCEL.
	 */
	public final static int OK = 1;
	public final static int CANCEL = 2;

	/**
	 * Limits passed to all three ScrollableTextField counters, so the counts are entered in the
	 * range 0 to 9999.
	 */
	public static final int MAX_VALUE	= 9999;
	public static final int MIN_VALUE	= 0;
    /**
     * Outcome of the current showDialog run. The event handler writes it before calling dispose,
     * and showDialog reads it once the modal show() call returns.
     */
    private int				mResult;

	/**
	 * Each widget field stays null until its getter first runs. The getter builds the widget once
	 * and returns the same instance after that, so the handler can match event sources against
	 * getter results by identity.
	 */
	private javax.swing.JPanel ivjLogSettingsDialogContentPanel = null;
	private javax.swing.JTabbedPane ivjLogSettingsTabbedPane = null;
	private javax.swing.JPanel ivjPeriodicExceptionsPanel = null;
	private javax.swing.JPanel ivjPeriodicExceptionPanel = null;
	private javax.swing.JLabel ivjPeriodicExceptionsNumberLabel1 = null;
	private javax.swing.JLabel ivjPeriodicExceptionsNumberLabel2 = null;
	private ScrollableTextField ivjPeriodicExceptionsNumberScTextField = null;
	private javax.swing.JLabel ivjPeriodicValuesNumberLabel1 = null;
	private javax.swing.JLabel ivjPeriodicValuesNumberLabel2 = null;
	private ScrollableTextField ivjPeriodicValuesNumberScTextField = null;
	private javax.swing.JPanel ivjPeriodicNotificationPanel = null;
	private javax.swing.JLabel ivjPeriodicOccuranceLabel = null;
	private javax.swing.JCheckBox ivjPeriodicOccuranceBeepCheckBox = null;
	private javax.swing.JCheckBox ivjPeriodicOccuranceShowLogCheckBox = null;
	private javax.swing.JLabel ivjPeriodicRefreshLabel = null;
	private javax.swing.JCheckBox ivjPeriodicRefreshBeepCheckBox = null;
	private javax.swing.JCheckBox ivjPeriodicRefreshShowLogCheckBox = null;
	private javax.swing.JPanel ivjPeriodicBeepPanel = null;
	private javax.swing.JLabel ivjPeriodicPropertiesLabel = null;
	private javax.swing.JRadioButton ivjPeriodicSystemBeepRadioButton = null;
	private javax.swing.JRadioButton ivjPeriodicUserDefinedBeepRadioButton = null;
	private javax.swing.JTextField ivjPeriodicUserDefBeepFileTextField = null;
	private javax.swing.JButton ivjPeriodicBrowseButton = null;
	private javax.swing.JButton ivjPeriodicTestButton = null;
	private javax.swing.JPanel ivjEventExceptionsPanel = null;
	private javax.swing.JPanel ivjEventExceptionPanel = null;
	private javax.swing.JLabel ivjEventExceptionsNumberLabel1 = null;
	private javax.swing.JLabel ivjEventExceptionsNumberLabel2 = null;
	private ScrollableTextField ivjEventExceptionsNumberScTextField = null;
	private javax.swing.JPanel ivjEventNotificationPanel = null;
	private javax.swing.JLabel ivjEventOccuranceLabel = null;
	private javax.swing.JCheckBox ivjEventOccuranceBeepCheckBox = null;
	private javax.swing.JCheckBox ivjEventOccuranceShowLogCheckBox = null;
	private javax.swing.JPanel ivjEventBeepPanel = null;
	private javax.swing.JLabel ivjEventPropertiesLabel = null;
	private javax.swing.JRadioButton ivjEventSystemBeepRadioButton = null;
	private javax.swing.JRadioButton ivjEventUserDefinedBeepRadioButton = null;
	private javax.swing.JTextField ivjEventUserDefBeepFileTextField = null;
	private javax.swing.JButton ivjEventBrowseButton = null;
	private javax.swing.JButton ivjEventTestButton = null;
	private javax.swing.JPanel ivjButtonsPanel = null;
	private javax.swing.JButton ivjOkButton = null;
	private javax.swing.JButton ivjCancelButton = null;
	private javax.swing.JButton ivjHelpButton = null;

	/**
	 * One handler instance serves the buttons, the system beep radio buttons, the window and key
	 * events. Because it is a single instance, dispose can remove exactly the listeners that
	 * showDialog added.
	 */
	EventHandler mEventHandler = new EventHandler();

	/**
	 * Supplies the initial widget values and receives the edited values on OK. It is null until
	 * showDialog assigns it.
	 */
	private ExceptionPropertiesDialogModel mDialogModel;

/**
 * The constructors only forward to PMDialog. No widgets are built until showDialog runs the
 * getters.
 */
public ExceptionPropertiesDialog() {
	super();
}

public ExceptionPropertiesDialog(JFrame owner) {
	super(owner);
}

public ExceptionPropertiesDialog(JFrame owner, String title) {
	super(owner, title);
}

public ExceptionPropertiesDialog(JFrame owner, String title, boolean modal) {
	super(owner, title, modal);
	
}

public void blabla() {
	
	
}

/**
 * Disposes this dialog instance
 */
public void dispose() {
	// Detaches the shared handler from each component and from the window, mirroring the
	// registrations in showDialog. After a normal showDialog run the getters return the widgets
	// that already exist, so nothing is rebuilt here.
	try {
		getPeriodicSystemBeepRadioButton().removeItemListener(mEventHandler);
		getPeriodicBrowseButton().removeActionListener(mEventHandler);
		getPeriodicTestButton().removeActionListener(mEventHandler);
		getEventSystemBeepRadioButton().removeItemListener(mEventHandler);
		getEventBrowseButton().removeActionListener(mEventHandler);
		getEventTestButton().removeActionListener(mEventHandler);
		getOkButton().removeActionListener(mEventHandler);
		getCancelButton().removeActionListener(mEventHandler);
		getHelpButton().removeActionListener(mEventHandler);
	
		this.removeWindowListener(mEventHandler);
		this.removeKeyListener(mEventHandler);
	
		// super.dispose closes the window, which ends the blocking show() in showDialog so that it
		// can return mResult.
		super.dispose();
	} catch (Throwable e) {
		// A failure during cleanup is only traced, so dispose never throws back into the OK,
		// Cancel or Escape handler that called it.
		handleException(e);
	}
}
/**
 * Return the ButtonsPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getButtonsPanel() {
	if (ivjButtonsPanel == null) {
		try {
			// The field is assigned before the nested getButtonsPanel() calls below. Those calls
			// therefore see a non-null field and return this same panel instead of recursing.
			ivjButtonsPanel = new javax.swing.JPanel();
			ivjButtonsPanel.setName("ButtonsPanel");
			ivjButtonsPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsOkButton = new java.awt.GridBagConstraints();
			// OK, Cancel and Help sit in one row at columns 0, 1 and 2. The left inset of 5 on
			// Cancel and Help spaces them apart.
			constraintsOkButton.gridx = 0;
			constraintsOkButton.gridy = 0;
			constraintsOkButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
			getButtonsPanel().add(getOkButton(), constraintsOkButton);
			java.awt.GridBagConstraints constraintsCancelButton = new java.awt.GridBagConstraints();
			constraintsCancelButton.gridx = 1;
			constraintsCancelButton.gridy = 0;
			constraintsCancelButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCancelButton.insets = new java.awt.Insets(0, 5, 0, 0);
			getButtonsPanel().add(getCancelButton(), constraintsCancelButton);
			java.awt.GridBagConstraints constraintsHelpButton = new java.awt.GridBagConstraints();
			constraintsHelpButton.gridx = 2;
			constraintsHelpButton.gridy = 0;
			constraintsHelpButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsHelpButton.insets = new java.awt.Insets(0, 5, 0, 0);
			getButtonsPanel().add(getHelpButton(), constraintsHelpButton);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjButtonsPanel;
}
/**
 * Return the CancelButton property value.
 * @return javax.swing.JButton
 */
final javax.swing.JButton getCancelButton() {
	// Package visible, unlike the other getters. Its button is also the source of the synthetic
	// Cancel events that window closing and the Escape binding send to the handler.
	if (ivjCancelButton == null) {
		try {
			ivjCancelButton = new javax.swing.JButton();
			ivjCancelButton.setName("CancelButton");
			ivjCancelButton.setText(ExceptionPropertiesDialogNLS.CANCEL);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjCancelButton;
}
/**
 * Return the EventBeepPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getEventBeepPanel() {
	if (ivjEventBeepPanel == null) {
		try {
			ivjEventBeepPanel = new javax.swing.JPanel();
			ivjEventBeepPanel.setName("EventBeepPanel");
			ivjEventBeepPanel.setLayout(new java.awt.GridBagLayout());
			// Beep panel grid: the caption is in column 0 of row 0, the two radio buttons are
			// stacked in column 1 of rows 0 and 1, and the file field is in row 2 with weightx 1
			// so it takes the spare width. Browse sits beside the field in column 2, and Test sits
			// below Browse in row 3.
			java.awt.GridBagConstraints constraintsEventPropertiesLabel = new java.awt.GridBagConstraints();
			constraintsEventPropertiesLabel.gridx = 0;
			constraintsEventPropertiesLabel.gridy = 0;
			constraintsEventPropertiesLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsEventPropertiesLabel.insets = new java.awt.Insets(10, 10, 0, 0);
			getEventBeepPanel().add(getEventPropertiesLabel(), constraintsEventPropertiesLabel);
			java.awt.GridBagConstraints constraintsEventSystemBeepRadioButton = new java.awt.GridBagConstraints();
			constraintsEventSystemBeepRadioButton.gridx = 1;
			constraintsEventSystemBeepRadioButton.gridy = 0;
			constraintsEventSystemBeepRadioButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsEventSystemBeepRadioButton.insets = new java.awt.Insets(10, 10, 0, 0);
			getEventBeepPanel().add(getEventSystemBeepRadioButton(), constraintsEventSystemBeepRadioButton);
			java.awt.GridBagConstraints constraintsEventUserDefinedBeepRadioButton = new java.awt.GridBagConstraints();
			constraintsEventUserDefinedBeepRadioButton.gridx = 1;
			constraintsEventUserDefinedBeepRadioButton.gridy = 1;
			constraintsEventUserDefinedBeepRadioButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsEventUserDefinedBeepRadioButton.insets = new java.awt.Insets(10, 10, 0, 0);
			getEventBeepPanel().add(getEventUserDefinedBeepRadioButton(), constraintsEventUserDefinedBeepRadioButton);
			java.awt.GridBagConstraints constraintsEventUserDefBeepFileTextField = new java.awt.GridBagConstraints();
			constraintsEventUserDefBeepFileTextField.gridx = 1;
			constraintsEventUserDefBeepFileTextField.gridy = 2;
			constraintsEventUserDefBeepFileTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsEventUserDefBeepFileTextField.anchor = java.awt.GridBagConstraints.WEST;
			constraintsEventUserDefBeepFileTextField.weightx = 1.0;
			constraintsEventUserDefBeepFileTextField.insets = new java.awt.Insets(10, 10, 0, 0);
			getEventBeepPanel().add(getEventUserDefBeepFileTextField(), constraintsEventUserDefBeepFileTextField);
			java.awt.GridBagConstraints constraintsEventBrowseButton = new java.awt.GridBagConstraints();
			constraintsEventBrowseButton.gridx = 2;
			constraintsEventBrowseButton.gridy = 2;
			constraintsEventBrowseButton.anchor = java.awt.GridBagConstraints.WEST;
			constraintsEventBrowseButton.insets = new java.awt.Insets(10, 10, 0, 10);
			getEventBeepPanel().add(getEventBrowseButton(), constraintsEventBrowseButton);
			java.awt.GridBagConstraints constraintsEventTestButton = new java.awt.GridBagConstraints();
			constraintsEventTestButton.gridx = 2;
			constraintsEventTestButton.gridy = 3;
			constraintsEventTestButton.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsEventTestButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsEventTestButton.insets = new java.awt.Insets(10, 10, 10, 10);
			getEventBeepPanel().add(getEventTestButton(), constraintsEventTestButton);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventBeepPanel;
}
/**
 * Return the EventBrowseButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getEventBrowseButton() {
	if (ivjEventBrowseButton == null) {
		try {
			// The item handler enables or disables this button together with the file field. Its
			// action opens the file chooser and copies the chosen path into the event file field.
			ivjEventBrowseButton = new javax.swing.JButton();
			ivjEventBrowseButton.setName("EventBrowseButton");
			ivjEventBrowseButton.setText("Browse");
			ivjEventBrowseButton.setMnemonic(KeyEvent.VK_B);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventBrowseButton;
}
/**
 * Return the EventExceptionPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getEventExceptionPanel() {
	if (ivjEventExceptionPanel == null) {
		try {
			// Holds the event counter. Its preferred size is later copied from the periodic
			// counter panel so that both tabs' top sections match.
			ivjEventExceptionPanel = new javax.swing.JPanel();
			ivjEventExceptionPanel.setName("EventExceptionPanel");
			ivjEventExceptionPanel.setBorder(new javax.swing.border.CompoundBorder());
			ivjEventExceptionPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsEventExceptionsNumberLabel1 = new java.awt.GridBagConstraints();
			constraintsEventExceptionsNumberLabel1.gridx = 0;
			constraintsEventExceptionsNumberLabel1.gridy = 0;
			constraintsEventExceptionsNumberLabel1.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsEventExceptionsNumberLabel1.insets = new java.awt.Insets(7, 10, 0, 0);
			getEventExceptionPanel().add(getEventExceptionsNumberLabel1(), constraintsEventExceptionsNumberLabel1);
			java.awt.GridBagConstraints constraintsEventExceptionsNumberLabel2 = new java.awt.GridBagConstraints();
			constraintsEventExceptionsNumberLabel2.gridx = 0;
			constraintsEventExceptionsNumberLabel2.gridy = 1;
			constraintsEventExceptionsNumberLabel2.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// The negative top inset of -5 pulls the second caption line up under the first, so
			// the two labels read as one two-line caption beside the field.
			constraintsEventExceptionsNumberLabel2.insets = new java.awt.Insets(-5, 10, 0, 0);
			getEventExceptionPanel().add(getEventExceptionsNumberLabel2(), constraintsEventExceptionsNumberLabel2);
			java.awt.GridBagConstraints constraintsVerticalPanel = new java.awt.GridBagConstraints();
			// This empty panel in row 2 spans both columns and has weights of 1 with BOTH fill, so
			// it absorbs the spare height and keeps the caption and the field at the top. The
			// event tab has one counter where the periodic tab has two, and this filler takes the
			// space of the missing one.
			constraintsVerticalPanel.gridx = 0;
			constraintsVerticalPanel.gridy = 2;
			constraintsVerticalPanel.gridwidth = 2;
			constraintsVerticalPanel.weightx = 1.0;
			constraintsVerticalPanel.weighty = 1.0;
			constraintsVerticalPanel.fill = java.awt.GridBagConstraints.BOTH;
			constraintsVerticalPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
			getEventExceptionPanel().add(new JPanel(), constraintsVerticalPanel);
			java.awt.GridBagConstraints constraintsEventExceptionsNumberScTextField = new java.awt.GridBagConstraints();
			constraintsEventExceptionsNumberScTextField.gridx = 1;
			constraintsEventExceptionsNumberScTextField.gridy = 0;
			constraintsEventExceptionsNumberScTextField.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsEventExceptionsNumberScTextField.insets = new java.awt.Insets(7, 10, 0, 0);
			getEventExceptionPanel().add(getEventExceptionsNumberScTextField(), constraintsEventExceptionsNumberScTextField);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventExceptionPanel;
}
/**
 * Return the EventExceptionsNumberLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getEventExceptionsNumberLabel1() {
	if (ivjEventExceptionsNumberLabel1 == null) {
		try {
			ivjEventExceptionsNumberLabel1 = new javax.swing.JLabel();
			ivjEventExceptionsNumberLabel1.setName("EventExceptionsNumberLabel1");
			ivjEventExceptionsNumberLabel1.setText(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF);
			// Linking the label to the counter field, with mnemonic N, lets the mnemonic key move
			// focus into the field.
			ivjEventExceptionsNumberLabel1.setLabelFor(getEventExceptionsNumberScTextField());
			ivjEventExceptionsNumberLabel1.setDisplayedMnemonic(KeyEvent.VK_N);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventExceptionsNumberLabel1;
}
/**
 * Return the EventExceptionsNumberLabel2 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getEventExceptionsNumberLabel2() {
	if (ivjEventExceptionsNumberLabel2 == null) {
		try {
			ivjEventExceptionsNumberLabel2 = new javax.swing.JLabel();
			ivjEventExceptionsNumberLabel2.setName("EventExceptionsNumberLabel2");
			// This second caption line has no label-for link. The first line carries the mnemonic
			// for the event counter.
			ivjEventExceptionsNumberLabel2.setText(ExceptionPropertiesDialogNLS.EXCEPTIONS_KEPT);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventExceptionsNumberLabel2;
}
/**
 * Return the EventExceptionsNumberScTextField property value.
 * @return ScrollableTextField
 */
private ScrollableTextField getEventExceptionsNumberScTextField() {
	if (ivjEventExceptionsNumberScTextField == null) {
		try {
			// The initial value comes from mDialogModel.mMaxNoEventEntries, so a null model throws
			// here. The exception is traced and the field stays null.
			ivjEventExceptionsNumberScTextField = new ScrollableTextField(mDialogModel.mMaxNoEventEntries, 1, MIN_VALUE, MAX_VALUE);
			ivjEventExceptionsNumberScTextField.setName("EventExceptionsNumberScTextField");
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventExceptionsNumberScTextField;
}
/**
 * Return the EventExceptionsPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getEventExceptionsPanel() {
	if (ivjEventExceptionsPanel == null) {
		try {
			ivjEventExceptionsPanel = new javax.swing.JPanel();
			ivjEventExceptionsPanel.setName("EventExceptionsPanel");
			ivjEventExceptionsPanel.setLayout(new java.awt.GridBagLayout());
			// The event tab stacks the counter panel, the notification panel and the beep panel in
			// rows 0 to 2. Only the notification panel has weighty, so it takes any extra height,
			// and the beep panel is anchored to the bottom left.
			java.awt.GridBagConstraints constraintsEventExceptionPanel = new java.awt.GridBagConstraints();
			constraintsEventExceptionPanel.gridx = 0;
			constraintsEventExceptionPanel.gridy = 0;
			constraintsEventExceptionPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsEventExceptionPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsEventExceptionPanel.weightx = 1.0;
			constraintsEventExceptionPanel.insets = new java.awt.Insets(0, 10, 0, 10);
			getEventExceptionsPanel().add(getEventExceptionPanel(), constraintsEventExceptionPanel);
			java.awt.GridBagConstraints constraintsEventNotificationPanel = new java.awt.GridBagConstraints();
			constraintsEventNotificationPanel.gridx = 0;
			constraintsEventNotificationPanel.gridy = 1;
			constraintsEventNotificationPanel.fill = java.awt.GridBagConstraints.BOTH;
			constraintsEventNotificationPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsEventNotificationPanel.weightx = 1.0;
			constraintsEventNotificationPanel.weighty = 1.0;
			constraintsEventNotificationPanel.insets = new java.awt.Insets(0, 10, 0, 10);
			getEventExceptionsPanel().add(getEventNotificationPanel(), constraintsEventNotificationPanel);
			java.awt.GridBagConstraints constraintsEventBeepPanel = new java.awt.GridBagConstraints();
			constraintsEventBeepPanel.gridx = 0;
			constraintsEventBeepPanel.gridy = 2;
			constraintsEventBeepPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsEventBeepPanel.anchor = java.awt.GridBagConstraints.SOUTHWEST;
			constraintsEventBeepPanel.weightx = 1.0;
			constraintsEventBeepPanel.insets = new java.awt.Insets(0, 10, 10, 10);
			getEventExceptionsPanel().add(getEventBeepPanel(), constraintsEventBeepPanel);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventExceptionsPanel;
}
/**
 * Return the EventNotificationPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getEventNotificationPanel() {
	if (ivjEventNotificationPanel == null) {
		try {
			ivjEventNotificationPanel = new javax.swing.JPanel();
			ivjEventNotificationPanel.setName("EventNotificationPanel");
			ivjEventNotificationPanel.setToolTipText("");
			ivjEventNotificationPanel.setBorder(new javax.swing.border.CompoundBorder());
			ivjEventNotificationPanel.setLayout(new java.awt.GridBagLayout());
			// The occurrence caption spans rows 0 and 1 (gridheight 2) beside the Beep and Show
			// message checkboxes, which are stacked in column 1.
			java.awt.GridBagConstraints constraintsEventOccuranceLabel = new java.awt.GridBagConstraints();
			constraintsEventOccuranceLabel.gridx = 0;
			constraintsEventOccuranceLabel.gridy = 0;
			constraintsEventOccuranceLabel.gridheight = 2;
			constraintsEventOccuranceLabel.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsEventOccuranceLabel.weighty = 1.0;
			constraintsEventOccuranceLabel.insets = new java.awt.Insets(7, 10, 0, 0);
			getEventNotificationPanel().add(getEventOccuranceLabel(), constraintsEventOccuranceLabel);
			java.awt.GridBagConstraints constraintsEventOccuranceBeepCheckBox = new java.awt.GridBagConstraints();
			constraintsEventOccuranceBeepCheckBox.gridx = 1;
			constraintsEventOccuranceBeepCheckBox.gridy = 0;
			constraintsEventOccuranceBeepCheckBox.fill = java.awt.GridBagConstraints.BOTH;
			constraintsEventOccuranceBeepCheckBox.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsEventOccuranceBeepCheckBox.weightx = 1.0;
			constraintsEventOccuranceBeepCheckBox.insets = new java.awt.Insets(7, 10, 0, 0);
			getEventNotificationPanel().add(getEventOccuranceBeepCheckBox(), constraintsEventOccuranceBeepCheckBox);
			java.awt.GridBagConstraints constraintsEventOccuranceShowLogCheckBox = new java.awt.GridBagConstraints();
			constraintsEventOccuranceShowLogCheckBox.gridx = 1;
			constraintsEventOccuranceShowLogCheckBox.gridy = 1;
			constraintsEventOccuranceShowLogCheckBox.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsEventOccuranceShowLogCheckBox.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsEventOccuranceShowLogCheckBox.weightx = 1.0;
			constraintsEventOccuranceShowLogCheckBox.insets = new java.awt.Insets(3, 10, 0, 0);
			getEventNotificationPanel().add(getEventOccuranceShowLogCheckBox(), constraintsEventOccuranceShowLogCheckBox);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventNotificationPanel;
}
/**
 * Return the EventOccuranceBeepCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getEventOccuranceBeepCheckBox() {
	if (ivjEventOccuranceBeepCheckBox == null) {
		try {
			ivjEventOccuranceBeepCheckBox = new javax.swing.JCheckBox();
			ivjEventOccuranceBeepCheckBox.setName("EventOccuranceBeepCheckBox");
			ivjEventOccuranceBeepCheckBox.setText(ExceptionPropertiesDialogNLS.BEEP);
			// The initial check state comes from the model's mEventExcPeep, and the OK handler
			// writes the checkbox state back to the same field.
			ivjEventOccuranceBeepCheckBox.setSelected(mDialogModel.mEventExcPeep);
			ivjEventOccuranceBeepCheckBox.setMnemonic(KeyEvent.VK_P);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventOccuranceBeepCheckBox;
}
/**
 * Return the EventOccuranceLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getEventOccuranceLabel() {
	if (ivjEventOccuranceLabel == null) {
		try {
			ivjEventOccuranceLabel = new javax.swing.JLabel();
			ivjEventOccuranceLabel.setName("EventOccuranceLabel");
			// showDialog replaces this label's preferred width with the widest periodic caption,
			// so the left columns of the two tabs line up.
			ivjEventOccuranceLabel.setText(ExceptionPropertiesDialogNLS.EXCEPTION_OCCURANCE);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventOccuranceLabel;
}
/**
 * Return the EventOccuranceShowLogCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getEventOccuranceShowLogCheckBox() {
	if (ivjEventOccuranceShowLogCheckBox == null) {
		try {
			ivjEventOccuranceShowLogCheckBox = new javax.swing.JCheckBox();
			ivjEventOccuranceShowLogCheckBox.setName("EventOccuranceShowLogCheckBox");
			ivjEventOccuranceShowLogCheckBox.setText(ExceptionPropertiesDialogNLS.SHOW_MESSAGE);
			// The initial state comes from mEventExcShowMessage, and OK writes it back there.
			ivjEventOccuranceShowLogCheckBox.setSelected(mDialogModel.mEventExcShowMessage);
			ivjEventOccuranceShowLogCheckBox.setMnemonic(KeyEvent.VK_M);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventOccuranceShowLogCheckBox;
}
/**
 * Return the EventPropertiesLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getEventPropertiesLabel() {
	if (ivjEventPropertiesLabel == null) {
		try {
			ivjEventPropertiesLabel = new javax.swing.JLabel();
			ivjEventPropertiesLabel.setName("EventPropertiesLabel");
			// The caption's preferred width is later set to the widest periodic caption. Its
			// height is copied from the periodic Properties label.
			ivjEventPropertiesLabel.setText("Properties");
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventPropertiesLabel;
}
/**
 * Return the EventSystemBeepRadioButton property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getEventSystemBeepRadioButton() {
	if (ivjEventSystemBeepRadioButton == null) {
		try {
			// Only the system beep radio buttons get an item listener. Their SELECTED and
			// DESELECTED events disable or enable the file field and Browse; showDialog puts this
			// button in a ButtonGroup with the user defined radio.
			ivjEventSystemBeepRadioButton = new javax.swing.JRadioButton();
			ivjEventSystemBeepRadioButton.setName("EventSystemBeepRadioButton");
			ivjEventSystemBeepRadioButton.setText("System beep");
			ivjEventSystemBeepRadioButton.setMnemonic(KeyEvent.VK_S);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventSystemBeepRadioButton;
}
/**
 * Return the EventTestButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getEventTestButton() {
	if (ivjEventTestButton == null) {
		try {
			// When pressed, this button sounds the toolkit beep if the system radio is selected,
			// and otherwise plays the file named in the event file field.
			ivjEventTestButton = new javax.swing.JButton();
			ivjEventTestButton.setName("EventTestButton");
			ivjEventTestButton.setText("Test");
			ivjEventTestButton.setMnemonic(KeyEvent.VK_T);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventTestButton;
}
/**
 * Return the EventUserDefBeepFileTextField property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getEventUserDefBeepFileTextField() {
	if (ivjEventUserDefBeepFileTextField == null) {
		try {
			// Its text comes from mEventUserDefinedBeepFile and is written back on OK. Browse
			// overwrites it with a chosen path, and showDialog sets its width to one column so the
			// layout fill decides its size.
			ivjEventUserDefBeepFileTextField = new javax.swing.JTextField();
			ivjEventUserDefBeepFileTextField.setName("EventUserDefBeepFileTextField");
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventUserDefBeepFileTextField;
}
/**
 * Return the EventUserDefinedBeepRadioButton property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getEventUserDefinedBeepRadioButton() {
	if (ivjEventUserDefinedBeepRadioButton == null) {
		try {
			// This radio has no listener of its own. Selecting it deselects the system radio
			// through the ButtonGroup, and that DESELECTED event enables the file controls.
			ivjEventUserDefinedBeepRadioButton = new javax.swing.JRadioButton();
			ivjEventUserDefinedBeepRadioButton.setName("EventUserDefinedBeepRadioButton");
			ivjEventUserDefinedBeepRadioButton.setText("User defined beep");
			ivjEventUserDefinedBeepRadioButton.setMnemonic(KeyEvent.VK_U);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjEventUserDefinedBeepRadioButton;
}
/**
 * Return the HelpButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getHelpButton() {
	if (ivjHelpButton == null) {
		try {
			// Both this button's action and the F1 key call getPanelHelp.
			ivjHelpButton = new javax.swing.JButton();
			ivjHelpButton.setName("HelpButton");
			ivjHelpButton.setText(ExceptionPropertiesDialogNLS.HELP);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjHelpButton;
}
/**
 * Return the LogSettingsDialogContentPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getLogSettingsDialogContentPanel() {
	if (ivjLogSettingsDialogContentPanel == null) {
		try {
			ivjLogSettingsDialogContentPanel = new javax.swing.JPanel();
			ivjLogSettingsDialogContentPanel.setName("LogSettingsDialogContentPanel");
			ivjLogSettingsDialogContentPanel.setLayout(new java.awt.GridBagLayout());
			// The tabbed pane fills row 0 with both weights set to 1. The button row in row 1 is
			// anchored SOUTHEAST, so the buttons sit right aligned under the tabs.
			java.awt.GridBagConstraints constraintsLogSettingsTabbedPane = new java.awt.GridBagConstraints();
			constraintsLogSettingsTabbedPane.gridx = 0;
			constraintsLogSettingsTabbedPane.gridy = 0;
			constraintsLogSettingsTabbedPane.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsLogSettingsTabbedPane.weightx = 1.0;
			constraintsLogSettingsTabbedPane.weighty = 1.0;
			constraintsLogSettingsTabbedPane.insets = new java.awt.Insets(3, 10, 0, 10);
			getLogSettingsDialogContentPanel().add(getLogSettingsTabbedPane(), constraintsLogSettingsTabbedPane);
			java.awt.GridBagConstraints constraintsButtonsPanel = new java.awt.GridBagConstraints();
			constraintsButtonsPanel.gridx = 0;
			constraintsButtonsPanel.gridy = 1;
			constraintsButtonsPanel.anchor = java.awt.GridBagConstraints.SOUTHEAST;
			constraintsButtonsPanel.insets = new java.awt.Insets(10, 0, 10, 10);
			getLogSettingsDialogContentPanel().add(getButtonsPanel(), constraintsButtonsPanel);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjLogSettingsDialogContentPanel;
}
/**
 * Return the LogSettingsTabbedPane property value.
 * @return javax.swing.JTabbedPane
 */
private javax.swing.JTabbedPane getLogSettingsTabbedPane() {
	if (ivjLogSettingsTabbedPane == null) {
		try {
			ivjLogSettingsTabbedPane = new javax.swing.JTabbedPane();
			ivjLogSettingsTabbedPane.setName("LogSettingsTabbedPane");
			// insertTab at indices 0 and 1 places the Periodic tab first. Building each tab panel
			// here runs the whole chain of getters beneath it, including those that read
			// mDialogModel.
			ivjLogSettingsTabbedPane.insertTab(ExceptionPropertiesDialogNLS.PERIODIC_EXCEPTIONS, null, getPeriodicExceptionsPanel(), null, 0);
			ivjLogSettingsTabbedPane.insertTab(ExceptionPropertiesDialogNLS.EVENT_EXCEPTIONS, null, getEventExceptionsPanel(), null, 1);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjLogSettingsTabbedPane;
}
/**
 * Return the OkButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getOkButton() {
	if (ivjOkButton == null) {
		try {
			// Pressing this button is the only path that copies widget values into the model and
			// sets mResult to OK.
			ivjOkButton = new javax.swing.JButton();
			ivjOkButton.setName("OkButton");
			ivjOkButton.setText(ExceptionPropertiesDialogNLS.OK);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjOkButton;
}
/**
 * Return the PeriodicBeepPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPeriodicBeepPanel() {
	if (ivjPeriodicBeepPanel == null) {
		try {
			ivjPeriodicBeepPanel = new javax.swing.JPanel();
			ivjPeriodicBeepPanel.setName("PeriodicBeepPanel");
			ivjPeriodicBeepPanel.setLayout(new java.awt.GridBagLayout());
			// Uses the same grid as the event beep panel. The caption's width is one of the three
			// compared in showDialog.
			java.awt.GridBagConstraints constraintsPeriodicPropertiesLabel = new java.awt.GridBagConstraints();
			constraintsPeriodicPropertiesLabel.gridx = 0;
			constraintsPeriodicPropertiesLabel.gridy = 0;
			constraintsPeriodicPropertiesLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPeriodicPropertiesLabel.insets = new java.awt.Insets(10, 10, 0, 0);
			getPeriodicBeepPanel().add(getPeriodicPropertiesLabel(), constraintsPeriodicPropertiesLabel);
			java.awt.GridBagConstraints constraintsPeriodicSystemBeepRadioButton = new java.awt.GridBagConstraints();
			constraintsPeriodicSystemBeepRadioButton.gridx = 1;
			constraintsPeriodicSystemBeepRadioButton.gridy = 0;
			constraintsPeriodicSystemBeepRadioButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicSystemBeepRadioButton.insets = new java.awt.Insets(10, 10, 0, 0);
			getPeriodicBeepPanel().add(getPeriodicSystemBeepRadioButton(), constraintsPeriodicSystemBeepRadioButton);
			java.awt.GridBagConstraints constraintsPeriodicUserDefinedBeepRadioButton = new java.awt.GridBagConstraints();
			constraintsPeriodicUserDefinedBeepRadioButton.gridx = 1;
			constraintsPeriodicUserDefinedBeepRadioButton.gridy = 1;
			constraintsPeriodicUserDefinedBeepRadioButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicUserDefinedBeepRadioButton.insets = new java.awt.Insets(10, 10, 0, 0);
			getPeriodicBeepPanel().add(getPeriodicUserDefinedBeepRadioButton(), constraintsPeriodicUserDefinedBeepRadioButton);
			java.awt.GridBagConstraints constraintsPeriodicUserDefBeepFileTextField = new java.awt.GridBagConstraints();
			constraintsPeriodicUserDefBeepFileTextField.gridx = 1;
			constraintsPeriodicUserDefBeepFileTextField.gridy = 2;
			constraintsPeriodicUserDefBeepFileTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsPeriodicUserDefBeepFileTextField.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPeriodicUserDefBeepFileTextField.weightx = 1.0;
			constraintsPeriodicUserDefBeepFileTextField.insets = new java.awt.Insets(10, 10, 0, 0);
			getPeriodicBeepPanel().add(getPeriodicUserDefBeepFileTextField(), constraintsPeriodicUserDefBeepFileTextField);
			java.awt.GridBagConstraints constraintsPeriodicBrowseButton = new java.awt.GridBagConstraints();
			constraintsPeriodicBrowseButton.gridx = 2;
			constraintsPeriodicBrowseButton.gridy = 2;
			constraintsPeriodicBrowseButton.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPeriodicBrowseButton.insets = new java.awt.Insets(10, 10, 0, 10);
			getPeriodicBeepPanel().add(getPeriodicBrowseButton(), constraintsPeriodicBrowseButton);
			java.awt.GridBagConstraints constraintsPeriodicTestButton = new java.awt.GridBagConstraints();
			constraintsPeriodicTestButton.gridx = 2;
			constraintsPeriodicTestButton.gridy = 3;
			constraintsPeriodicTestButton.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsPeriodicTestButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicTestButton.insets = new java.awt.Insets(10, 10, 10, 10);
			getPeriodicBeepPanel().add(getPeriodicTestButton(), constraintsPeriodicTestButton);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicBeepPanel;
}
/**
 * Return the PeriodicBrowseButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPeriodicBrowseButton() {
	if (ivjPeriodicBrowseButton == null) {
		try {
			// Toggled together with the periodic file field by the item handler. Its action fills
			// that field from the file chooser.
			ivjPeriodicBrowseButton = new javax.swing.JButton();
			ivjPeriodicBrowseButton.setName("PeriodicBrowseButton");
			ivjPeriodicBrowseButton.setText("Browse");
			ivjPeriodicBrowseButton.setMnemonic(KeyEvent.VK_B);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicBrowseButton;
}
/**
 * Return the PeriodicExceptionPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPeriodicExceptionPanel() {
	if (ivjPeriodicExceptionPanel == null) {
		try {
			ivjPeriodicExceptionPanel = new javax.swing.JPanel();
			ivjPeriodicExceptionPanel.setName("PeriodicExceptionPanel");
			ivjPeriodicExceptionPanel.setBorder(new javax.swing.border.CompoundBorder());
			ivjPeriodicExceptionPanel.setLayout(new java.awt.GridBagLayout());
			// This panel holds two caption and field pairs. Rows 0 and 1 hold the exception count
			// caption with its field in row 0, and rows 2 and 3 hold the values count caption with
			// its field in row 2. The fields carry the weights, so no filler panel is needed here.
			java.awt.GridBagConstraints constraintsPeriodicExceptionsNumberLabel1 = new java.awt.GridBagConstraints();
			constraintsPeriodicExceptionsNumberLabel1.gridx = 0;
			constraintsPeriodicExceptionsNumberLabel1.gridy = 0;
			constraintsPeriodicExceptionsNumberLabel1.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicExceptionsNumberLabel1.insets = new java.awt.Insets(7, 10, 0, 0);
			getPeriodicExceptionPanel().add(getPeriodicExceptionsNumberLabel1(), constraintsPeriodicExceptionsNumberLabel1);
			java.awt.GridBagConstraints constraintsPeriodicExceptionsNumberLabel2 = new java.awt.GridBagConstraints();
			constraintsPeriodicExceptionsNumberLabel2.gridx = 0;
			constraintsPeriodicExceptionsNumberLabel2.gridy = 1;
			constraintsPeriodicExceptionsNumberLabel2.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicExceptionsNumberLabel2.insets = new java.awt.Insets(-5, 10, 0, 0);
			getPeriodicExceptionPanel().add(getPeriodicExceptionsNumberLabel2(), constraintsPeriodicExceptionsNumberLabel2);
			java.awt.GridBagConstraints constraintsPeriodicExceptionsNumberScTextField = new java.awt.GridBagConstraints();
			constraintsPeriodicExceptionsNumberScTextField.gridx = 1;
			constraintsPeriodicExceptionsNumberScTextField.gridy = 0;
			constraintsPeriodicExceptionsNumberScTextField.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicExceptionsNumberScTextField.weightx = 1.0;
			constraintsPeriodicExceptionsNumberScTextField.weighty = 1.0;
			constraintsPeriodicExceptionsNumberScTextField.insets = new java.awt.Insets(7, 10, 0, 0);
			getPeriodicExceptionPanel().add(getPeriodicExceptionsNumberScTextField(), constraintsPeriodicExceptionsNumberScTextField);
			java.awt.GridBagConstraints constraintsPeriodicValuesNumberLabel1 = new java.awt.GridBagConstraints();
			constraintsPeriodicValuesNumberLabel1.gridx = 0;
			constraintsPeriodicValuesNumberLabel1.gridy = 2;
			constraintsPeriodicValuesNumberLabel1.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicValuesNumberLabel1.insets = new java.awt.Insets(7, 10, 0, 0);
			getPeriodicExceptionPanel().add(getPeriodicValuesNumberLabel1(), constraintsPeriodicValuesNumberLabel1);
			java.awt.GridBagConstraints constraintsPeriodicValuesNumberLabel2 = new java.awt.GridBagConstraints();
			constraintsPeriodicValuesNumberLabel2.gridx = 0;
			constraintsPeriodicValuesNumberLabel2.gridy = 3;
			constraintsPeriodicValuesNumberLabel2.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// The negative top inset joins this line to the caption above it. The bottom inset of
			// 7 leaves space below the panel's last row.
			constraintsPeriodicValuesNumberLabel2.insets = new java.awt.Insets(-5, 10, 7, 0);
			getPeriodicExceptionPanel().add(getPeriodicValuesNumberLabel2(), constraintsPeriodicValuesNumberLabel2);
			java.awt.GridBagConstraints constraintsPeriodicValuesNumberScTextField = new java.awt.GridBagConstraints();
			constraintsPeriodicValuesNumberScTextField.gridx = 1;
			constraintsPeriodicValuesNumberScTextField.gridy = 2;
			constraintsPeriodicValuesNumberScTextField.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicValuesNumberScTextField.weightx = 1.0;
			constraintsPeriodicValuesNumberScTextField.weighty = 1.0;
			constraintsPeriodicValuesNumberScTextField.insets = new java.awt.Insets(7, 10, 0, 0);
			getPeriodicExceptionPanel().add(getPeriodicValuesNumberScTextField(), constraintsPeriodicValuesNumberScTextField);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicExceptionPanel;
}
/**
 * Return the PeriodicExceptionsNumberLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getPeriodicExceptionsNumberLabel1() {
	if (ivjPeriodicExceptionsNumberLabel1 == null) {
		try {
			ivjPeriodicExceptionsNumberLabel1 = new javax.swing.JLabel();
			ivjPeriodicExceptionsNumberLabel1.setName("PeriodicExceptionsNumberLabel1");
			ivjPeriodicExceptionsNumberLabel1.setText(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF);
			// The mnemonic N focuses the periodic exception counter. Both tabs use N for their own
			// counter.
			ivjPeriodicExceptionsNumberLabel1.setLabelFor(getPeriodicExceptionsNumberScTextField());
			ivjPeriodicExceptionsNumberLabel1.setDisplayedMnemonic(KeyEvent.VK_N);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicExceptionsNumberLabel1;
}
/**
 * Return the PeriodicExceptionsNumberLabel2 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getPeriodicExceptionsNumberLabel2() {
	if (ivjPeriodicExceptionsNumberLabel2 == null) {
		try {
			ivjPeriodicExceptionsNumberLabel2 = new javax.swing.JLabel();
			ivjPeriodicExceptionsNumberLabel2.setName("PeriodicExceptionsNumberLabel2");
			ivjPeriodicExceptionsNumberLabel2.setText(ExceptionPropertiesDialogNLS.EXCEPTIONS_KEPT);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicExceptionsNumberLabel2;
}
/**
 * Return the PeriodicExceptionsNumberScTextField property value.
 * @return ScrollableTextField
 */
private ScrollableTextField getPeriodicExceptionsNumberScTextField() {
	if (ivjPeriodicExceptionsNumberScTextField == null) {
		try {
			// The initial value comes from mDialogModel.mMaxNoPerEntries, with the same 0 to 9999
			// limits as the other counters.
			ivjPeriodicExceptionsNumberScTextField = new ScrollableTextField(mDialogModel.mMaxNoPerEntries, 
					1, MIN_VALUE, MAX_VALUE);
			ivjPeriodicExceptionsNumberScTextField.setName("PeriodicExceptionsNumberScTextField");
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicExceptionsNumberScTextField;
}
/**
 * Return the PeriodicExceptionsPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPeriodicExceptionsPanel() {
	if (ivjPeriodicExceptionsPanel == null) {
		try {
			ivjPeriodicExceptionsPanel = new javax.swing.JPanel();
			ivjPeriodicExceptionsPanel.setName("PeriodicExceptionsPanel");
			ivjPeriodicExceptionsPanel.setLayout(new java.awt.GridBagLayout());
			// Unlike the event tab, all three periodic sections have weighty 1, so the extra
			// height is split among them.
			java.awt.GridBagConstraints constraintsPeriodicExceptionPanel = new java.awt.GridBagConstraints();
			constraintsPeriodicExceptionPanel.gridx = 0;
			constraintsPeriodicExceptionPanel.gridy = 0;
			constraintsPeriodicExceptionPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsPeriodicExceptionPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicExceptionPanel.weightx = 1.0;
			constraintsPeriodicExceptionPanel.weighty = 1.0;
			constraintsPeriodicExceptionPanel.insets = new java.awt.Insets(0, 10, 0, 10);
			getPeriodicExceptionsPanel().add(getPeriodicExceptionPanel(), constraintsPeriodicExceptionPanel);
			java.awt.GridBagConstraints constraintsPeriodicNotificationPanel = new java.awt.GridBagConstraints();
			constraintsPeriodicNotificationPanel.gridx = 0;
			constraintsPeriodicNotificationPanel.gridy = 1;
			constraintsPeriodicNotificationPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsPeriodicNotificationPanel.anchor = java.awt.GridBagConstraints.SOUTHWEST;
			constraintsPeriodicNotificationPanel.weightx = 1.0;
			constraintsPeriodicNotificationPanel.weighty = 1.0;
			constraintsPeriodicNotificationPanel.insets = new java.awt.Insets(0, 10, 0, 10);
			getPeriodicExceptionsPanel().add(getPeriodicNotificationPanel(), constraintsPeriodicNotificationPanel);
			java.awt.GridBagConstraints constraintsPeriodicBeepPanel = new java.awt.GridBagConstraints();
			constraintsPeriodicBeepPanel.gridx = 0;
			constraintsPeriodicBeepPanel.gridy = 2;
			constraintsPeriodicBeepPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsPeriodicBeepPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicBeepPanel.weightx = 1.0;
			constraintsPeriodicBeepPanel.weighty = 1.0;
			constraintsPeriodicBeepPanel.insets = new java.awt.Insets(0, 10, 10, 10);
			getPeriodicExceptionsPanel().add(getPeriodicBeepPanel(), constraintsPeriodicBeepPanel);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicExceptionsPanel;
}
/**
 * Return the PeriodicNotificationPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPeriodicNotificationPanel() {
	if (ivjPeriodicNotificationPanel == null) {
		try {
			ivjPeriodicNotificationPanel = new javax.swing.JPanel();
			ivjPeriodicNotificationPanel.setName("PeriodicNotificationPanel");
			ivjPeriodicNotificationPanel.setToolTipText("");
			ivjPeriodicNotificationPanel.setBorder(new javax.swing.border.CompoundBorder());
			ivjPeriodicNotificationPanel.setLayout(new java.awt.GridBagLayout());
			// Two caption groups share this grid: occurrence in rows 0 and 1, and refresh in rows
			// 2 and 3. Each caption spans two rows beside its Beep and Show message checkboxes.
			java.awt.GridBagConstraints constraintsPeriodicOccuranceLabel = new java.awt.GridBagConstraints();
			constraintsPeriodicOccuranceLabel.gridx = 0;
			constraintsPeriodicOccuranceLabel.gridy = 0;
			constraintsPeriodicOccuranceLabel.gridheight = 2;
			constraintsPeriodicOccuranceLabel.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicOccuranceLabel.insets = new java.awt.Insets(7, 10, 0, 0);
			getPeriodicNotificationPanel().add(getPeriodicOccuranceLabel(), constraintsPeriodicOccuranceLabel);
			java.awt.GridBagConstraints constraintsPeriodicOccuranceBeepCheckBox = new java.awt.GridBagConstraints();
			constraintsPeriodicOccuranceBeepCheckBox.gridx = 1;
			constraintsPeriodicOccuranceBeepCheckBox.gridy = 0;
			constraintsPeriodicOccuranceBeepCheckBox.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPeriodicOccuranceBeepCheckBox.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicOccuranceBeepCheckBox.weightx = 1.0;
			constraintsPeriodicOccuranceBeepCheckBox.insets = new java.awt.Insets(7, 10, 0, 0);
			getPeriodicNotificationPanel().add(getPeriodicOccuranceBeepCheckBox(), constraintsPeriodicOccuranceBeepCheckBox);
			java.awt.GridBagConstraints constraintsPeriodicOccuranceShowLogCheckBox = new java.awt.GridBagConstraints();
			constraintsPeriodicOccuranceShowLogCheckBox.gridx = 1;
			constraintsPeriodicOccuranceShowLogCheckBox.gridy = 1;
			constraintsPeriodicOccuranceShowLogCheckBox.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPeriodicOccuranceShowLogCheckBox.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicOccuranceShowLogCheckBox.weightx = 1.0;
			constraintsPeriodicOccuranceShowLogCheckBox.insets = new java.awt.Insets(3, 10, 0, 0);
			getPeriodicNotificationPanel().add(getPeriodicOccuranceShowLogCheckBox(), constraintsPeriodicOccuranceShowLogCheckBox);
			java.awt.GridBagConstraints constraintsPeriodicRefreshLabel = new java.awt.GridBagConstraints();
			constraintsPeriodicRefreshLabel.gridx = 0;
			constraintsPeriodicRefreshLabel.gridy = 2;
			constraintsPeriodicRefreshLabel.gridheight = 2;
			constraintsPeriodicRefreshLabel.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicRefreshLabel.insets = new java.awt.Insets(7, 10, 0, 0);
			getPeriodicNotificationPanel().add(getPeriodicRefreshLabel(), constraintsPeriodicRefreshLabel);
			java.awt.GridBagConstraints constraintsPeriodicRefreshBeepCheckBox = new java.awt.GridBagConstraints();
			constraintsPeriodicRefreshBeepCheckBox.gridx = 1;
			constraintsPeriodicRefreshBeepCheckBox.gridy = 2;
			constraintsPeriodicRefreshBeepCheckBox.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPeriodicRefreshBeepCheckBox.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicRefreshBeepCheckBox.weightx = 1.0;
			constraintsPeriodicRefreshBeepCheckBox.insets = new java.awt.Insets(7, 10, 0, 0);
			getPeriodicNotificationPanel().add(getPeriodicRefreshBeepCheckBox(), constraintsPeriodicRefreshBeepCheckBox);
			java.awt.GridBagConstraints constraintsPeriodicRefreshShowLogCheckBox = new java.awt.GridBagConstraints();
			constraintsPeriodicRefreshShowLogCheckBox.gridx = 1;
			constraintsPeriodicRefreshShowLogCheckBox.gridy = 3;
			constraintsPeriodicRefreshShowLogCheckBox.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPeriodicRefreshShowLogCheckBox.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsPeriodicRefreshShowLogCheckBox.weightx = 1.0;
			constraintsPeriodicRefreshShowLogCheckBox.insets = new java.awt.Insets(3, 10, 7, 0);
			getPeriodicNotificationPanel().add(getPeriodicRefreshShowLogCheckBox(), constraintsPeriodicRefreshShowLogCheckBox);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicNotificationPanel;
}
/**
 * Return the PeriodicOccuranceBeepCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getPeriodicOccuranceBeepCheckBox() {
	if (ivjPeriodicOccuranceBeepCheckBox == null) {
		try {
			ivjPeriodicOccuranceBeepCheckBox = new javax.swing.JCheckBox();
			ivjPeriodicOccuranceBeepCheckBox.setName("PeriodicOccuranceBeepCheckBox");
			ivjPeriodicOccuranceBeepCheckBox.setText(ExceptionPropertiesDialogNLS.BEEP);
			// The initial state comes from mPerExcBeep and is written back on OK.
			ivjPeriodicOccuranceBeepCheckBox.setSelected(mDialogModel.mPerExcBeep);
			ivjPeriodicOccuranceBeepCheckBox.setMnemonic(KeyEvent.VK_P);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicOccuranceBeepCheckBox;
}
/**
 * Return the PeriodicOccuranceLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getPeriodicOccuranceLabel() {
	if (ivjPeriodicOccuranceLabel == null) {
		try {
			ivjPeriodicOccuranceLabel = new javax.swing.JLabel();
			ivjPeriodicOccuranceLabel.setName("PeriodicOccuranceLabel");
			ivjPeriodicOccuranceLabel.setText(ExceptionPropertiesDialogNLS.EXCEPTION_OCCURANCE);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicOccuranceLabel;
}
/**
 * Return the PeriodicOccuranceShowLogCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getPeriodicOccuranceShowLogCheckBox() {
	if (ivjPeriodicOccuranceShowLogCheckBox == null) {
		try {
			ivjPeriodicOccuranceShowLogCheckBox = new javax.swing.JCheckBox();
			ivjPeriodicOccuranceShowLogCheckBox.setName("PeriodicOccuranceShowLogCheckBox");
			ivjPeriodicOccuranceShowLogCheckBox.setText(ExceptionPropertiesDialogNLS.SHOW_MESSAGE);
			// The initial state comes from mPerExcShowMessage and is written back on OK.
			ivjPeriodicOccuranceShowLogCheckBox.setSelected(mDialogModel.mPerExcShowMessage);
			ivjPeriodicOccuranceShowLogCheckBox.setMnemonic(KeyEvent.VK_M);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicOccuranceShowLogCheckBox;
}
/**
 * Return the PeriodicPropertiesLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getPeriodicPropertiesLabel() {
	if (ivjPeriodicPropertiesLabel == null) {
		try {
			ivjPeriodicPropertiesLabel = new javax.swing.JLabel();
			ivjPeriodicPropertiesLabel.setName("PeriodicPropertiesLabel");
			// This caption's current width competes in showDialog for the shared column width.
			ivjPeriodicPropertiesLabel.setText("Properties");
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicPropertiesLabel;
}
/**
 * Return the PeriodicRefreshBeepCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getPeriodicRefreshBeepCheckBox() {
	if (ivjPeriodicRefreshBeepCheckBox == null) {
		try {
			ivjPeriodicRefreshBeepCheckBox = new javax.swing.JCheckBox();
			ivjPeriodicRefreshBeepCheckBox.setName("PeriodicRefreshBeepCheckBox");
			ivjPeriodicRefreshBeepCheckBox.setText(ExceptionPropertiesDialogNLS.BEEP);
			// The initial state comes from mPerExcRefreshBeep. The mnemonic E differs from the P
			// used by the occurrence Beep box on the same panel.
			ivjPeriodicRefreshBeepCheckBox.setSelected(mDialogModel.mPerExcRefreshBeep);
			ivjPeriodicRefreshBeepCheckBox.setMnemonic(KeyEvent.VK_E);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicRefreshBeepCheckBox;
}
/**
 * Return the PeriodicRefreshLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getPeriodicRefreshLabel() {
	if (ivjPeriodicRefreshLabel == null) {
		try {
			ivjPeriodicRefreshLabel = new javax.swing.JLabel();
			ivjPeriodicRefreshLabel.setName("PeriodicRefreshLabel");
			// Caption for the refresh checkbox pair. showDialog does not include it in the width
			// alignment.
			ivjPeriodicRefreshLabel.setText(ExceptionPropertiesDialogNLS.EXCEPTION_REFRESH);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicRefreshLabel;
}
/**
 * Return the PeriodicRefreshShowLogCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getPeriodicRefreshShowLogCheckBox() {
	if (ivjPeriodicRefreshShowLogCheckBox == null) {
		try {
			ivjPeriodicRefreshShowLogCheckBox = new javax.swing.JCheckBox();
			ivjPeriodicRefreshShowLogCheckBox.setName("PeriodicRefreshShowLogCheckBox");
			ivjPeriodicRefreshShowLogCheckBox.setText(ExceptionPropertiesDialogNLS.SHOW_MESSAGE);
			// The initial state comes from mPerExcRefreshShowMessage. The mnemonic H keeps it
			// distinct from the occurrence box's M.
			ivjPeriodicRefreshShowLogCheckBox.setSelected(mDialogModel.mPerExcRefreshShowMessage);
			ivjPeriodicRefreshShowLogCheckBox.setMnemonic(KeyEvent.VK_H);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicRefreshShowLogCheckBox;
}
/**
 * Return the PeriodicSystemBeepRadioButton property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getPeriodicSystemBeepRadioButton() {
	if (ivjPeriodicSystemBeepRadioButton == null) {
		try {
			// In a ButtonGroup with the periodic user defined radio. Its item events drive the
			// enabled state of the periodic file field and Browse.
			ivjPeriodicSystemBeepRadioButton = new javax.swing.JRadioButton();
			ivjPeriodicSystemBeepRadioButton.setName("PeriodicSystemBeepRadioButton");
			ivjPeriodicSystemBeepRadioButton.setText("System beep");
			ivjPeriodicSystemBeepRadioButton.setMnemonic(KeyEvent.VK_S);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicSystemBeepRadioButton;
}
/**
 * Return the PeriodicTestButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPeriodicTestButton() {
	if (ivjPeriodicTestButton == null) {
		try {
			// When pressed, this button beeps or plays the periodic file, depending on which radio
			// is selected.
			ivjPeriodicTestButton = new javax.swing.JButton();
			ivjPeriodicTestButton.setName("PeriodicTestButton");
			ivjPeriodicTestButton.setText("Test");
			ivjPeriodicTestButton.setMnemonic(KeyEvent.VK_T);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicTestButton;
}
/**
 * Return the PeriodicUserDefBeepFileTextField property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getPeriodicUserDefBeepFileTextField() {
	if (ivjPeriodicUserDefBeepFileTextField == null) {
		try {
			// Its text comes from mPerUserDefinedBeepFile and is written back on OK. It is shrunk
			// to one column in showDialog.
			ivjPeriodicUserDefBeepFileTextField = new javax.swing.JTextField();
			ivjPeriodicUserDefBeepFileTextField.setName("PeriodicUserDefBeepFileTextField");
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicUserDefBeepFileTextField;
}
/**
 * Return the PeriodicUserDefinedBeepRadioButton property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getPeriodicUserDefinedBeepRadioButton() {
	if (ivjPeriodicUserDefinedBeepRadioButton == null) {
		try {
			// Selecting this radio deselects the system radio, which enables the file controls
			// through the item handler.
			ivjPeriodicUserDefinedBeepRadioButton = new javax.swing.JRadioButton();
			ivjPeriodicUserDefinedBeepRadioButton.setName("PeriodicUserDefinedBeepRadioButton");
			ivjPeriodicUserDefinedBeepRadioButton.setText("User defined beep");
			ivjPeriodicUserDefinedBeepRadioButton.setMnemonic(KeyEvent.VK_U);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicUserDefinedBeepRadioButton;
}
/**
 * Return the PeriodicValuesNumberLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getPeriodicValuesNumberLabel1() {
	if (ivjPeriodicValuesNumberLabel1 == null) {
		try {
			// The first line of the values caption has no label-for link. The second line carries
			// it.
			ivjPeriodicValuesNumberLabel1 = new javax.swing.JLabel();
			ivjPeriodicValuesNumberLabel1.setName("PeriodicValuesNumberLabel1");
			ivjPeriodicValuesNumberLabel1.setText(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicValuesNumberLabel1;
}
/**
 * Return the PeriodicValuesNumberLabel2 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getPeriodicValuesNumberLabel2() {
	if (ivjPeriodicValuesNumberLabel2 == null) {
		try {
			ivjPeriodicValuesNumberLabel2 = new javax.swing.JLabel();
			ivjPeriodicValuesNumberLabel2.setName("PeriodicValuesNumberLabel2");
			ivjPeriodicValuesNumberLabel2.setText(ExceptionPropertiesDialogNLS.VALUES_KEPT);
			// Here the second caption line carries the label-for link and mnemonic V for the
			// values field, while for the exception counter the first line does.
			ivjPeriodicValuesNumberLabel2.setLabelFor(getPeriodicValuesNumberScTextField());
			ivjPeriodicValuesNumberLabel2.setDisplayedMnemonic(KeyEvent.VK_V);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicValuesNumberLabel2;
}
/**
 * Return the PeriodicValuesNumberScTextField property value.
 * @return ScrollableTextField
 */
private ScrollableTextField getPeriodicValuesNumberScTextField() {
	if (ivjPeriodicValuesNumberScTextField == null) {
		try {
			// The initial value comes from mDialogModel.mMaxNoPerValues. OK writes the field back
			// to the same member.
			ivjPeriodicValuesNumberScTextField = new ScrollableTextField(mDialogModel.mMaxNoPerValues, 
					1, MIN_VALUE, MAX_VALUE);
			ivjPeriodicValuesNumberScTextField.setName("PeriodicValuesNumberScTextField");
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjPeriodicValuesNumberScTextField;
}
/**
 * Traces the given exception and prints its stack trace.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

	// Every getter and handler routes its failures here, so errors are written to the trace and to
	// stderr instead of propagating to the caller.
	TraceRouter.println(1024L, 1, exception.toString());
	exception.printStackTrace();
}

/**
 * Standalone run: shows a dialog on a fresh model and prints the result code. On OK (1), it opens
 * a second new dialog on the same model, which then shows the values saved by the first one.
 */
public static void main(String[] args) {
	try {
		ExceptionPropertiesDialog dialog = new ExceptionPropertiesDialog();
		ExceptionPropertiesDialogModel model = new ExceptionPropertiesDialogModel();
		int res;
		res =dialog.showDialog(model);
		System.err.println("Result: " + res);	

		if (res == 1) {
			new ExceptionPropertiesDialog().showDialog(model);
		}
	} catch (Exception ex) {
		TraceRouter.println(1024L, 1, 
				"Exception PropertiesDialog:: main() Exception occured: " + ex);
	}
}




private void playFile(String fileToPlay) {

	final URL soundFrameCounter;
	final AudioClip frameCounterSound;

	try {
		soundFrameCounter = new URL("file:///"+fileToPlay);
		frameCounterSound = Applet.newAudioClip(soundFrameCounter);

		// A null clip is turned into an exception so that it reaches the same catch and trace as
		// the other failures.
		if (frameCounterSound != null) {
			frameCounterSound.play();
		} else {
			throw new NullPointerException("AudioClip equals to null");
		}

	} catch (Exception e){
		handleException(e);
	} 
}

public int showDialog(ExceptionPropertiesDialogModel model) {

	// Preset to CANCEL, so a failure during setup, or any close that does not go through OK,
	// returns CANCEL.
	mResult = CANCEL;
		
	try {
	
		// Assigned before any getter runs, because the counters and checkboxes read their initial
		// values from the model when they are first built.
		mDialogModel = model;
		
		this.setName("excep_excLogSettingsDlg");
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		setResizable(false);

		setTitle(ExceptionPropertiesDialogNLS.EXCEPTION_LOG_SETTINGS);
		// Setting the content pane builds the whole widget tree through the lazy getters.
		setContentPane(getLogSettingsDialogContentPanel());
				
		// The first pack lays out the components so that getWidth returns real sizes. Before it,
		// the widths are 0, and the alignment below would set zero widths.
		pack();

		// maxSize becomes the widest of the three periodic left column captions. For example,
		// widths of 120, 90 and 70 give 120, which is then applied as the preferred width of all
		// six captions on both tabs.
		int maxSize = getPeriodicExceptionsNumberLabel1().getWidth();
		{
			int tmpSize = getPeriodicOccuranceLabel().getWidth();
			
			if (tmpSize > maxSize) {
				maxSize = tmpSize;
			}

			tmpSize = getPeriodicPropertiesLabel().getWidth();

			if (tmpSize > maxSize) {
				maxSize = tmpSize;
			}

			// The titled borders are added after the widths are measured, and the second pack
			// below accounts for them.
			getPeriodicExceptionPanel().setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), ExceptionPropertiesDialogNLS.EXCEPTION));

			getPeriodicNotificationPanel().setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), ExceptionPropertiesDialogNLS.NOTIFICATION));

			getPeriodicBeepPanel().setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), ExceptionPropertiesDialogNLS.BEEP));

			getPeriodicExceptionsNumberLabel1().setPreferredSize(new Dimension(maxSize,
					getPeriodicExceptionsNumberLabel1().getHeight()));

			getPeriodicOccuranceLabel().setPreferredSize(new Dimension(maxSize,
					getPeriodicOccuranceLabel().getHeight()));

			getPeriodicPropertiesLabel().setPreferredSize(new Dimension(maxSize,
					getPeriodicPropertiesLabel().getHeight()));

		}

		{

			// Copying the periodic counter panel's preferred size gives the event tab's single
			// counter section the same size as the periodic section with two counters.
			getEventExceptionPanel().setPreferredSize(getPeriodicExceptionPanel().getPreferredSize());
			getEventExceptionPanel().setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), ExceptionPropertiesDialogNLS.EXCEPTION));

			getEventNotificationPanel().setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), ExceptionPropertiesDialogNLS.NOTIFICATION));

			getEventBeepPanel().setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), ExceptionPropertiesDialogNLS.BEEP));

			// Each event caption takes the shared width together with the height of its periodic
			// counterpart.
			getEventExceptionsNumberLabel1().setPreferredSize(new Dimension(maxSize,
					getPeriodicExceptionsNumberLabel1().getHeight()));

			getEventOccuranceLabel().setPreferredSize(new Dimension(maxSize,
					getPeriodicOccuranceLabel().getHeight()));

			getEventPropertiesLabel().setPreferredSize(new Dimension(maxSize,
					getPeriodicPropertiesLabel().getHeight()));

		}

		// One column keeps a long path from widening the dialog. The HORIZONTAL fill with weightx
		// 1 then stretches each field to the width that is available.
		getEventUserDefBeepFileTextField().setColumns(1);
		getPeriodicUserDefBeepFileTextField().setColumns(1);


		// Each ButtonGroup makes its tab's two radios mutually exclusive, which the item handler
		// relies on to get a DESELECTED event from the system radio.
		ButtonGroup bg1 = new ButtonGroup();
		bg1.add(getEventSystemBeepRadioButton());
		bg1.add(getEventUserDefinedBeepRadioButton());

		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(getPeriodicSystemBeepRadioButton());
		bg2.add(getPeriodicUserDefinedBeepRadioButton());

		// The second pack recomputes the dialog size with the borders, the aligned caption widths
		// and the narrow fields.
		pack();

		// Only the system radios get item listeners. The user defined radios affect the file
		// controls only by deselecting their system partner.
		getPeriodicSystemBeepRadioButton().addItemListener(mEventHandler);
		getPeriodicBrowseButton().addActionListener(mEventHandler);
		getPeriodicTestButton().addActionListener(mEventHandler);
		getEventSystemBeepRadioButton().addItemListener(mEventHandler);
		getEventBrowseButton().addActionListener(mEventHandler);
		getEventTestButton().addActionListener(mEventHandler);
		getOkButton().addActionListener(mEventHandler);
		getCancelButton().addActionListener(mEventHandler);
		getHelpButton().addActionListener(mEventHandler);

		// closing the window acts like pressing the cancel button
		this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent windowEvent) {
				mEventHandler.actionPerformed(new ActionEvent(getCancelButton(),0,""));
            }
        });

		

		// The radios are set after the listeners are added. For a system beep model,
		// setSelected(true) fires SELECTED and disables the file field and Browse. For a user
		// defined model, neither call changes the system radio from deselected, so no event fires
		// and the controls keep their default enabled state.
		getPeriodicSystemBeepRadioButton().setSelected(!mDialogModel.mPerUserDefinedBeep);
		getPeriodicUserDefinedBeepRadioButton().setSelected(mDialogModel.mPerUserDefinedBeep);
		getPeriodicUserDefBeepFileTextField().setText(mDialogModel.mPerUserDefinedBeepFile);
		getEventSystemBeepRadioButton().setSelected(!mDialogModel.mEventUserDefinedBeep);
		getEventUserDefinedBeepRadioButton().setSelected(mDialogModel.mEventUserDefinedBeep);
		getEventUserDefBeepFileTextField().setText(mDialogModel.mEventUserDefinedBeepFile);

		// Modal must be set before show() so that show blocks and showDialog returns only after
		// dispose.
		setModal(true);
		setResizable(false);

		// Escape and F1 are bound on the root pane, so they work whichever control has focus.
		// The handler's windowOpened makes OK the default button.
		addKeyListener(mEventHandler);
		// The synthetic events reuse the Cancel and Help branches of actionPerformed. The window
		// key listener added above handles the same two keys through keyPressed.
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mEventHandler.actionPerformed(new ActionEvent(getCancelButton(), 0, ""));
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mEventHandler.actionPerformed(new ActionEvent(getHelpButton(), 0, ""));
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Registered before show() so that the window-opened event reaches the handler.
		addWindowListener(mEventHandler);

		// For this modal dialog, show() returns only after the handler disposes the window, and by
		// then mResult is final.
		show();

	}
	
	catch (Throwable e) {
		// A setup failure is traced, and showDialog still returns mResult, which is CANCEL unless
		// OK already ran.
		handleException(e);
	} 
	return mResult;
}
/**
 * Opens a File Chooser Dialog used for selection of SoundFile
 * @return String with path to selected file or null when no file was chosen
 */
private String showFileChooserDialog() {

	// The filter accepts every file. Its only effect is the description that the chooser shows.
	final class ExtensionFileFilter extends javax.swing.filechooser.FileFilter {

    	public boolean accept(File file) {
			return true;
        }

        public String getDescription() {
			return ExceptionPropertiesDialogNLS.ALL_SUPPORTED_SOUND_FILES;
        }
		
    }

	JFileChooser 	fileChooser = new JFileChooser();

	fileChooser.setFileFilter(new ExtensionFileFilter());

	// Returns the selected path on approval and null on cancel or error. The Browse handlers keep
	// the current text when they get null.
	if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
		return fileChooser.getSelectedFile().getPath();
	}

	return null;

}

/**
 * Receives every action, item, key and window event that showDialog registers, and turns them into
 * model updates, result codes, sounds and control enabling.
 */
class EventHandler implements ActionListener, ItemListener, KeyListener, WindowListener {

	/**
	 * Only the enclosing dialog creates the handler, through the mEventHandler field.
	 */
	private EventHandler() {
	}
	
	/* 
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed (ActionEvent theAction) {
		
		try {
			
			// Independent if checks compare the event source with each widget by identity. Because
			// each getter returns one instance, exactly one branch matches a given button.
			if (theAction.getSource() == getOkButton()) {
				// The OK branch copies every widget into the model. The event tab has no values
				// counter or refresh checkboxes, so only five event fields are written.
				mDialogModel.mMaxNoPerEntries = getPeriodicExceptionsNumberScTextField().getValue();
				mDialogModel.mMaxNoPerValues = getPeriodicValuesNumberScTextField().getValue();
				mDialogModel.mPerExcBeep = getPeriodicOccuranceBeepCheckBox().isSelected();
				mDialogModel.mPerExcShowMessage = getPeriodicOccuranceShowLogCheckBox().isSelected();
				mDialogModel.mPerExcRefreshBeep = getPeriodicRefreshBeepCheckBox().isSelected();
				mDialogModel.mPerExcRefreshShowMessage = getPeriodicRefreshShowLogCheckBox().isSelected();
				mDialogModel.mPerUserDefinedBeep = getPeriodicUserDefinedBeepRadioButton().isSelected();
				mDialogModel.mPerUserDefinedBeepFile = getPeriodicUserDefBeepFileTextField().getText();

				mDialogModel.mMaxNoEventEntries = getEventExceptionsNumberScTextField().getValue();
				mDialogModel.mEventExcPeep = getEventOccuranceBeepCheckBox().isSelected();
				mDialogModel.mEventExcShowMessage = getEventOccuranceShowLogCheckBox().isSelected();
				mDialogModel.mEventUserDefinedBeep = getEventUserDefinedBeepRadioButton().isSelected();
				mDialogModel.mEventUserDefinedBeepFile = getEventUserDefBeepFileTextField().getText();


				// Set before dispose, so showDialog returns OK once show() unblocks.
				mResult = OK;
				
				dispose();

			}
			if (theAction.getSource() == getCancelButton()) {
				mResult = CANCEL;
				
				dispose(); 

			}
			// Help leaves the dialog open and the result unchanged.
			if (theAction.getSource() == getHelpButton()) {
				getPanelHelp();
				
			}
			if (theAction.getSource() == getEventBrowseButton()) {

				String selectedFile = showFileChooserDialog();

				// A null result from the chooser leaves the field's existing text untouched.
				if(selectedFile != null) {
					getEventUserDefBeepFileTextField().setText(selectedFile);
				}

			}
			if (theAction.getSource() == getEventTestButton()) {

				// With the system radio selected the toolkit beep sounds. Otherwise playFile tries
				// the path in the field, and a failure is only traced.
				if (getEventSystemBeepRadioButton().isSelected()) {
					getToolkit().beep();
				} else {
					playFile(getEventUserDefBeepFileTextField().getText());
				}

			}
			if (theAction.getSource() == getPeriodicBrowseButton()) {

				String selectedFile = showFileChooserDialog();

				// Same rule as for the event field: a cancelled chooser keeps the current path.
				if(selectedFile != null) {
					getPeriodicUserDefBeepFileTextField().setText(selectedFile);
				}

			}

			if (theAction.getSource() == getPeriodicTestButton()) {

				// The choice between beep and file follows the periodic system radio only, not
				// whether the file field is enabled.
				if (getPeriodicSystemBeepRadioButton().isSelected()) {
					getToolkit().beep();
				} else {
					playFile(getPeriodicUserDefBeepFileTextField().getText());
				}

			}

		} catch (Throwable e) {
			handleException(e);
		} 

		
		
	}

	/** 
	 * (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent theEvent) {
		// SELECTED disables the event file field and Browse, and DESELECTED enables them. Any
		// other state change matches neither case.
		if (theEvent.getSource() == getEventSystemBeepRadioButton()) {
			switch(theEvent.getStateChange()) {
				case (ItemEvent.SELECTED) : {
					getEventUserDefBeepFileTextField().setEnabled(false);
					getEventBrowseButton().setEnabled(false);
			
					break;
				}
				case (ItemEvent.DESELECTED) : {
					getEventUserDefBeepFileTextField().setEnabled(true);
					getEventBrowseButton().setEnabled(true);
		
					break;
				}
			}
		}

		// Same enabling rule for the periodic file field and Browse, driven by the periodic system
		// radio.
		if (theEvent.getSource() == getPeriodicSystemBeepRadioButton()) {
			switch(theEvent.getStateChange()) {
				case (ItemEvent.SELECTED) : {
					getPeriodicUserDefBeepFileTextField().setEnabled(false);
					getPeriodicBrowseButton().setEnabled(false);
			
					break;
				}
				case (ItemEvent.DESELECTED) : {
					getPeriodicUserDefBeepFileTextField().setEnabled(true);
					getPeriodicBrowseButton().setEnabled(true);
		
					break;
				}
			}
		}

	}

	
	/**
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e) {

		// Escape sets CANCEL and disposes, as the Cancel button does. F1 opens help, as the Help
		// button does. Other keys are ignored.
		switch (e.getKeyCode()) {
			case KeyEvent.VK_ESCAPE:
				mResult = CANCEL;
				
				dispose(); 

				break;

			case KeyEvent.VK_F1:
				getPanelHelp();
				break;

		}

	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
		
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {
		
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
	 */
	public void windowActivated(WindowEvent e) {
		
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
	 */
	public void windowClosed(WindowEvent e) {
		
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
	 */
	public void windowClosing(WindowEvent e) {
		
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
	 */
	public void windowDeactivated(WindowEvent e) {
		
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
	 */
	public void windowDeiconified(WindowEvent e) {
		
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
	 */
	public void windowIconified(WindowEvent e) {
		
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
	 */
	public void windowOpened(WindowEvent e) {
		// With OK as the default button, pressing Enter fires OK's action, which saves the widgets
		// to the model and returns OK.
		getRootPane().setDefaultButton(getOkButton());
	}
	
}

}
