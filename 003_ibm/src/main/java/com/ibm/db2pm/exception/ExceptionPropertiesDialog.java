/*
 * Builds and runs a modal settings dialog with two tabs, one for periodic and one for event
 * exceptions, that edits an ExceptionPropertiesDialogModel in place. Each Swing component is
 * created lazily by its own getter, and some getters read their starting value from the model, so
 * showDialog must assign the model before it builds the content pane. showDialog then packs once
 * to measure labels, adds titled borders, aligns both tabs to a common label width, groups the
 * radio buttons, registers one shared EventHandler and blocks in show() until the dialog is
 * disposed. EventHandler copies the screen values back into the model only on OK and sets the
 * result that showDialog returns; Cancel, closing the window or an earlier failure leave CANCEL.
 */
package com.ibm.db2pm.exception;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.text.ScrollableTextField;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Each component is held in an ivj field that stays null until its getter first runs. The getter
 * then builds and caches it, so a component and its subtree exist once per dialog instance.
 */
public class ExceptionPropertiesDialog extends PMDialog {

	/**
	 * Returned by showDialog after the OK branch of EventHandler has stored every screen value in
	 * the model.
	 */
	public static final int OK = 1;
	/**
	 * Returned by showDialog when the user cancelled, closed the window or nothing set OK.
	 * showDialog starts each run from this value.
	 */
	public static final int CANCEL = 2;

	/**
	 * Result handed back by showDialog. It is reset to CANCEL at the start of each showDialog call
	 * and set by EventHandler just before it disposes the dialog, which is what lets the blocking
	 * show() return.
	 */
	private int mResult;

	// Visual components
	private javax.swing.JPanel ivjLogSettingsDialogContentPanel = null;

	/**
	 * Holds the two tabs. Building it through its getter creates the full component tree of both
	 * tabs.
	 */
	private javax.swing.JTabbedPane ivjLogSettingsTabbedPane = null;

	private javax.swing.JPanel ivjPeriodicExceptionsPanel = null;

	private javax.swing.JPanel ivjPeriodicExceptionPanel = null;

	private javax.swing.JLabel ivjPeriodicExceptionsNumberLabel1 = null;

	private javax.swing.JLabel ivjPeriodicExceptionsNumberLabel2 = null;

	/**
	 * Built from an int in the model, so its getter reads dialogModel. That read throws while
	 * dialogModel is still null; the exception is only logged, and the field then stays null.
	 */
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

	/**
	 * Only the system-beep button of each radio pair gets the item listener. Its SELECTED and
	 * DESELECTED events switch the matching file field and Browse button off and on.
	 */
	private javax.swing.JRadioButton ivjPeriodicSystemBeepRadioButton = null;

	/**
	 * OK stores this button's selection as mPerUserDefinedBeep. The paired system-beep button
	 * holds the other choice through the ButtonGroup built in showDialog.
	 */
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
	 * A single handler instance serves every action and item listener. dispose removes this same
	 * instance, which only works because each registration in showDialog passes this object.
	 */
	EventHandler eventHandler = new EventHandler();

	/**
	 * Model under edit. showDialog sets it, the component getters read it when they first build,
	 * and only the OK branch of EventHandler writes back into it.
	 */
	private ExceptionPropertiesDialogModel dialogModel;

	/**
	 * No constructor builds components or reads a model. The whole tree is created on the first
	 * showDialog call.
	 */
	public ExceptionPropertiesDialog() {
		super();
	}

	/**
	 * @param frame
	 *            javax.swing.JFrame
	 */
	public ExceptionPropertiesDialog(javax.swing.JFrame frame) {
		super(frame);
	}

	/**
	 * @param frame
	 *            javax.swing.JFrame
	 * @param title
	 *            java.lang.String
	 */
	public ExceptionPropertiesDialog(javax.swing.JFrame frame, String title) {
		super(frame, title);
	}

	/**
	 * @param frame
	 *            javax.swing.JFrame
	 * @param title
	 *            java.lang.String
	 * @param modal
	 *            boolean
	 */
	public ExceptionPropertiesDialog(javax.swing.JFrame frame, String title, boolean modal) {
		// The modal flag given here does not last, because showDialog calls setModal(true) before
		// show().
		super(frame, title, modal);
	}

	public void blabla() {

	}

	/**
	 * Detaches the shared EventHandler from the nine components it was registered on in
	 * showDialog, then disposes the window. EventHandler calls this on OK and Cancel, and
	 * disposing is what ends the modal show() inside showDialog. If showDialog never ran, the
	 * getters called here build the components just to remove a listener that was never added.
	 */
	public void dispose() {
		try {
			getPeriodicSystemBeepRadioButton().removeItemListener(eventHandler);
			getPeriodicBrowseButton().removeActionListener(eventHandler);
			getPeriodicTestButton().removeActionListener(eventHandler);
			getEventSystemBeepRadioButton().removeItemListener(eventHandler);
			getEventBrowseButton().removeActionListener(eventHandler);
			getEventTestButton().removeActionListener(eventHandler);
			getOkButton().removeActionListener(eventHandler);
			getCancelButton().removeActionListener(eventHandler);
			getHelpButton().removeActionListener(eventHandler);
			// The window is disposed only after every listener is removed, so these components no
			// longer route events to the handler.
			super.dispose();
		} catch (java.lang.Throwable ivjExc) {
			// Any failure, including one inside super.dispose, is logged through handleException
			// and not rethrown to the caller.
			handleException(ivjExc);
		}
	}

	/**
	 * Return the ButtonsPanel property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getButtonsPanel() {
		// The field is assigned before children are added. That is why the getButtonsPanel() calls
		// below return this same panel instead of recursing into a new build.
		if (ivjButtonsPanel == null) {
			try {
				ivjButtonsPanel = new javax.swing.JPanel();
				ivjButtonsPanel.setName("ButtonsPanel");
				ivjButtonsPanel.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsOkButton = new java.awt.GridBagConstraints();
				constraintsOkButton.gridx = 0;
				constraintsOkButton.gridy = 0;
				constraintsOkButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
				getButtonsPanel().add(getOkButton(), constraintsOkButton);

				java.awt.GridBagConstraints constraintsCancelButton = new java.awt.GridBagConstraints();
				constraintsCancelButton.gridx = 1;
				constraintsCancelButton.gridy = 0;
				constraintsCancelButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
				// Cancel and Help each get a 5-pixel left inset, so the row reads OK, Cancel, Help
				// with 5-pixel gaps and no gap before OK.
				constraintsCancelButton.insets = new java.awt.Insets(0, 5, 0, 0);
				getButtonsPanel().add(getCancelButton(), constraintsCancelButton);

				java.awt.GridBagConstraints constraintsHelpButton = new java.awt.GridBagConstraints();
				constraintsHelpButton.gridx = 2;
				constraintsHelpButton.gridy = 0;
				constraintsHelpButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsHelpButton.insets = new java.awt.Insets(0, 5, 0, 0);
				getButtonsPanel().add(getHelpButton(), constraintsHelpButton);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButtonsPanel;
	}

	/**
	 * Return the CancelButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	final javax.swing.JButton getCancelButton() {
		// Besides its own click, this button is used as the event source by the windowClosing
		// handler, so closing the window runs the same Cancel branch.
		if (ivjCancelButton == null) {
			try {
				ivjCancelButton = new javax.swing.JButton();
				ivjCancelButton.setName("CancelButton");
				ivjCancelButton.setText(ExceptionPropertiesDialogNLS.CANCEL);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}

	/**
	 * Return the EventBeepPanel property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getEventBeepPanel() {
		// Grid of this panel: the caption sits in column 0, row 0. Column 1 stacks the system
		// radio (row 0), the user-defined radio (row 1) and the file field (row 2). Column 2 holds
		// Browse beside the file field and Test one row lower.
		if (ivjEventBeepPanel == null) {
			try {
				ivjEventBeepPanel = new javax.swing.JPanel();
				ivjEventBeepPanel.setName("EventBeepPanel");
				ivjEventBeepPanel.setLayout(new java.awt.GridBagLayout());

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
				// Only the file field has weightx 1 with horizontal fill. It therefore takes all
				// the extra width of column 1, while the radio buttons keep their preferred size.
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
				// Test sits under Browse in column 2 and fills horizontally, so it is as wide as
				// the column, which the wider of the two buttons decides.
				constraintsEventTestButton.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsEventTestButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsEventTestButton.insets = new java.awt.Insets(10, 10, 10, 10);
				getEventBeepPanel().add(getEventTestButton(), constraintsEventTestButton);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventBeepPanel;
	}

	/**
	 * Return the EventBrowseButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getEventBrowseButton() {
		// Its enabled state follows itemStateChanged on the event system-beep radio. The button is
		// disabled while system beep is selected.
		if (ivjEventBrowseButton == null) {
			try {
				ivjEventBrowseButton = new javax.swing.JButton();
				ivjEventBrowseButton.setName("EventBrowseButton");
				ivjEventBrowseButton.setText("Browse");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventBrowseButton;
	}

	/**
	 * Return the EventExceptionPanel property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getEventExceptionPanel() {
		// The empty CompoundBorder set here is only a placeholder. showDialog replaces it with a
		// titled etched border after it has measured the labels.
		if (ivjEventExceptionPanel == null) {
			try {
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
				constraintsEventExceptionsNumberLabel2.insets = new java.awt.Insets(-5, 10, 0, 0);
				getEventExceptionPanel().add(getEventExceptionsNumberLabel2(), constraintsEventExceptionsNumberLabel2);

				// The filler panel in row 2 spans both columns and has weight 1 in both
				// directions, so it soaks up spare space. showDialog forces this panel to the
				// preferred size of the periodic panel, which has a second number row. The filler
				// keeps the caption and field pinned to the top left.
				java.awt.GridBagConstraints constraintsEventExceptionsFillerPanel = new java.awt.GridBagConstraints();
				constraintsEventExceptionsFillerPanel.gridx = 0;
				constraintsEventExceptionsFillerPanel.gridy = 2;
				constraintsEventExceptionsFillerPanel.gridwidth = 2;
				constraintsEventExceptionsFillerPanel.weightx = 1.0;
				constraintsEventExceptionsFillerPanel.weighty = 1.0;
				constraintsEventExceptionsFillerPanel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsEventExceptionsFillerPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
				getEventExceptionPanel().add(new JPanel(), constraintsEventExceptionsFillerPanel);

				java.awt.GridBagConstraints constraintsEventExceptionsNumberScTextField = new java.awt.GridBagConstraints();
				constraintsEventExceptionsNumberScTextField.gridx = 1;
				constraintsEventExceptionsNumberScTextField.gridy = 0;
				constraintsEventExceptionsNumberScTextField.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsEventExceptionsNumberScTextField.insets = new java.awt.Insets(7, 10, 0, 0);
				getEventExceptionPanel().add(getEventExceptionsNumberScTextField(), constraintsEventExceptionsNumberScTextField);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventExceptionPanel;
	}

	/**
	 * Return the EventExceptionsNumberLabel1 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getEventExceptionsNumberLabel1() {
		if (ivjEventExceptionsNumberLabel1 == null) {
			try {
				ivjEventExceptionsNumberLabel1 = new javax.swing.JLabel();
				ivjEventExceptionsNumberLabel1.setName("EventExceptionsNumberLabel1");
				// Same NLS text as the periodic caption. showDialog later widens this label to the
				// common width so the first columns of both tabs line up.
				ivjEventExceptionsNumberLabel1.setText(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventExceptionsNumberLabel1;
	}

	/**
	 * Return the EventExceptionsNumberLabel2 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getEventExceptionsNumberLabel2() {
		if (ivjEventExceptionsNumberLabel2 == null) {
			try {
				ivjEventExceptionsNumberLabel2 = new javax.swing.JLabel();
				ivjEventExceptionsNumberLabel2.setName("EventExceptionsNumberLabel2");
				ivjEventExceptionsNumberLabel2.setText(ExceptionPropertiesDialogNLS.EXCEPTIONS_KEPT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventExceptionsNumberLabel2;
	}

	/**
	 * Return the EventExceptionsNumberScTextField property value.
	 * 
	 * @return com.ibm.db2pm.services.swing.text.ScrollableTextField
	 */
	private ScrollableTextField getEventExceptionsNumberScTextField() {
		if (ivjEventExceptionsNumberScTextField == null) {
			try {
				// The starting value comes from mMaxNoEventEntries. OK reads it back with getValue
				// into the same model field.
				ivjEventExceptionsNumberScTextField = new ScrollableTextField(dialogModel.mMaxNoEventEntries);
				ivjEventExceptionsNumberScTextField.setName("EventExceptionsNumberScTextField");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventExceptionsNumberScTextField;
	}

	/**
	 * Return the EventExceptionsPanel property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getEventExceptionsPanel() {
		// Stacks three sections in one column: the number panel on top, the notification panel in
		// the middle and the beep panel at the bottom. All three share 10-pixel side insets.
		if (ivjEventExceptionsPanel == null) {
			try {
				ivjEventExceptionsPanel = new javax.swing.JPanel();
				ivjEventExceptionsPanel.setName("EventExceptionsPanel");
				ivjEventExceptionsPanel.setLayout(new java.awt.GridBagLayout());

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
				// Only the notification section has weighty 1 with fill BOTH, so on this tab it
				// takes all the spare height.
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
				// The beep section has no vertical weight and is anchored SOUTHWEST, so it stays
				// at the bottom with a 10-pixel margin below.
				constraintsEventBeepPanel.anchor = java.awt.GridBagConstraints.SOUTHWEST;
				constraintsEventBeepPanel.weightx = 1.0;
				constraintsEventBeepPanel.insets = new java.awt.Insets(0, 10, 10, 10);
				getEventExceptionsPanel().add(getEventBeepPanel(), constraintsEventBeepPanel);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventExceptionsPanel;
	}

	/**
	 * Return the EventNotificationPanel property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getEventNotificationPanel() {
		// Two rows: the occurrence caption on the left spans both rows, and the Beep and Show
		// message checkboxes sit stacked to its right.
		if (ivjEventNotificationPanel == null) {
			try {
				ivjEventNotificationPanel = new javax.swing.JPanel();
				ivjEventNotificationPanel.setName("EventNotificationPanel");
				ivjEventNotificationPanel.setToolTipText("");
				ivjEventNotificationPanel.setBorder(new javax.swing.border.CompoundBorder());
				ivjEventNotificationPanel.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsEventOccuranceLabel = new java.awt.GridBagConstraints();
				constraintsEventOccuranceLabel.gridx = 0;
				constraintsEventOccuranceLabel.gridy = 0;
				// gridheight 2 lets the caption span both checkbox rows. With the NORTHWEST anchor
				// and a matching 7-pixel top inset, it lines up with the first checkbox.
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
				// A 3-pixel top inset against 7 above the first checkbox keeps the two options
				// visually grouped.
				constraintsEventOccuranceShowLogCheckBox.insets = new java.awt.Insets(3, 10, 0, 0);
				getEventNotificationPanel().add(getEventOccuranceShowLogCheckBox(), constraintsEventOccuranceShowLogCheckBox);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventNotificationPanel;
	}

	/**
	 * Return the EventOccuranceBeepCheckBox property value.
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getEventOccuranceBeepCheckBox() {
		if (ivjEventOccuranceBeepCheckBox == null) {
			try {
				ivjEventOccuranceBeepCheckBox = new javax.swing.JCheckBox();
				ivjEventOccuranceBeepCheckBox.setName("EventOccuranceBeepCheckBox");
				ivjEventOccuranceBeepCheckBox.setText(ExceptionPropertiesDialogNLS.BEEP);
				// The starting check state comes from mEventExcPeep, and OK writes isSelected back
				// to the same field. This read needs showDialog to have set dialogModel first.
				ivjEventOccuranceBeepCheckBox.setSelected(dialogModel.mEventExcPeep);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventOccuranceBeepCheckBox;
	}

	/**
	 * Return the EventOccuranceLabel property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getEventOccuranceLabel() {
		if (ivjEventOccuranceLabel == null) {
			try {
				ivjEventOccuranceLabel = new javax.swing.JLabel();
				ivjEventOccuranceLabel.setName("EventOccuranceLabel");
				ivjEventOccuranceLabel.setText(ExceptionPropertiesDialogNLS.EXCEPTION_OCCURANCE);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventOccuranceLabel;
	}

	/**
	 * Return the EventOccuranceShowLogCheckBox property value.
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getEventOccuranceShowLogCheckBox() {
		if (ivjEventOccuranceShowLogCheckBox == null) {
			try {
				ivjEventOccuranceShowLogCheckBox = new javax.swing.JCheckBox();
				ivjEventOccuranceShowLogCheckBox.setName("EventOccuranceShowLogCheckBox");
				ivjEventOccuranceShowLogCheckBox.setText(ExceptionPropertiesDialogNLS.SHOW_MESSAGE);
				// Starts from mEventExcShowMessage; OK stores the checkbox state back there.
				ivjEventOccuranceShowLogCheckBox.setSelected(dialogModel.mEventExcShowMessage);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}

		}
		return ivjEventOccuranceShowLogCheckBox;
	}

	/**
	 * Return the EventPropertiesLabel property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getEventPropertiesLabel() {
		if (ivjEventPropertiesLabel == null) {
			try {
				ivjEventPropertiesLabel = new javax.swing.JLabel();
				ivjEventPropertiesLabel.setName("EventPropertiesLabel");
				// Literal text, unlike the NLS captions. showDialog still stretches it to the
				// common caption width.
				ivjEventPropertiesLabel.setText("Properties");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventPropertiesLabel;
	}

	/**
	 * Return the EventSystemBeepRadioButton property value.
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getEventSystemBeepRadioButton() {
		if (ivjEventSystemBeepRadioButton == null) {
			try {
				ivjEventSystemBeepRadioButton = new javax.swing.JRadioButton();
				ivjEventSystemBeepRadioButton.setName("EventSystemBeepRadioButton");
				// Starts unselected. showDialog selects it when the model has no user-defined
				// beep, and that fires the SELECTED item event that disables the file field and
				// Browse.
				ivjEventSystemBeepRadioButton.setText("System beep");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventSystemBeepRadioButton;
	}

	/**
	 * Return the EventTestButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getEventTestButton() {
		if (ivjEventTestButton == null) {
			try {
				ivjEventTestButton = new javax.swing.JButton();
				ivjEventTestButton.setName("EventTestButton");
				// Test plays the sound the radio pair selects at that moment and saves nothing to
				// the model.
				ivjEventTestButton.setText("Test");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventTestButton;
	}

	/**
	 * Return the EventUserDefBeepFileTextField property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getEventUserDefBeepFileTextField() {
		if (ivjEventUserDefBeepFileTextField == null) {
			try {
				// The text comes from mEventUserDefinedBeepFile in showDialog and from the Browse
				// handler. showDialog also sets its columns to 1.
				ivjEventUserDefBeepFileTextField = new javax.swing.JTextField();
				ivjEventUserDefBeepFileTextField.setName("EventUserDefBeepFileTextField");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventUserDefBeepFileTextField;
	}

	/**
	 * Return the EventUserDefinedBeepRadioButton property value.
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getEventUserDefinedBeepRadioButton() {
		if (ivjEventUserDefinedBeepRadioButton == null) {
			try {
				ivjEventUserDefinedBeepRadioButton = new javax.swing.JRadioButton();
				ivjEventUserDefinedBeepRadioButton.setName("EventUserDefinedBeepRadioButton");
				// OK stores this button's selection as mEventUserDefinedBeep.
				ivjEventUserDefinedBeepRadioButton.setText("User defined beep");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEventUserDefinedBeepRadioButton;
	}

	/**
	 * Return the HelpButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getHelpButton() {
		if (ivjHelpButton == null) {
			try {
				// The Help handler opens the topic keyed by the same string that showDialog sets
				// as the dialog's name.
				ivjHelpButton = new javax.swing.JButton();
				ivjHelpButton.setName("HelpButton");
				ivjHelpButton.setText(ExceptionPropertiesDialogNLS.HELP);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHelpButton;
	}

	/**
	 * Return the LogSettingsDialogContentPanel property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getLogSettingsDialogContentPanel() {
		// Root panel with two rows. The tabbed pane in row 0 has all the weight but no fill, so it
		// keeps its preferred size at the top left. The button row in row 1 is anchored SOUTHEAST,
		// at the lower right.
		if (ivjLogSettingsDialogContentPanel == null) {
			try {
				ivjLogSettingsDialogContentPanel = new javax.swing.JPanel();
				ivjLogSettingsDialogContentPanel.setName("LogSettingsDialogContentPanel");
				ivjLogSettingsDialogContentPanel.setLayout(new java.awt.GridBagLayout());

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
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLogSettingsDialogContentPanel;
	}

	/**
	 * Return the LogSettingsTabbedPane property value.
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getLogSettingsTabbedPane() {
		if (ivjLogSettingsTabbedPane == null) {
			try {
				// Building the tabs calls both tab-panel getters. This single call therefore
				// creates every component of both tabs, including the ones that read the model.
				ivjLogSettingsTabbedPane = new javax.swing.JTabbedPane();
				ivjLogSettingsTabbedPane.setName("LogSettingsTabbedPane");
				// Explicit indexes fix the order: periodic exceptions are tab 0 and event
				// exceptions are tab 1.
				ivjLogSettingsTabbedPane.insertTab(ExceptionPropertiesDialogNLS.PERIODIC_EXCEPTIONS, null,
						getPeriodicExceptionsPanel(), null, 0);
				ivjLogSettingsTabbedPane.insertTab(ExceptionPropertiesDialogNLS.EVENT_EXCEPTIONS, null,
						getEventExceptionsPanel(), null, 1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLogSettingsTabbedPane;
	}

	/**
	 * Return the OkButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getOkButton() {
		if (ivjOkButton == null) {
			try {
				// The OK click is the only path that copies screen values into the model.
				ivjOkButton = new javax.swing.JButton();
				ivjOkButton.setName("OkButton");
				ivjOkButton.setText(ExceptionPropertiesDialogNLS.OK);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOkButton;
	}

	/**
	 * Return the PeriodicBeepPanel property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPeriodicBeepPanel() {
		// Same grid as the event beep panel. The caption is in column 0; radios and the stretching
		// file field are in column 1; Browse and Test are in column 2.
		if (ivjPeriodicBeepPanel == null) {
			try {
				ivjPeriodicBeepPanel = new javax.swing.JPanel();
				ivjPeriodicBeepPanel.setName("PeriodicBeepPanel");
				ivjPeriodicBeepPanel.setLayout(new java.awt.GridBagLayout());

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
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicBeepPanel;
	}

	/**
	 * Return the PeriodicBrowseButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getPeriodicBrowseButton() {
		if (ivjPeriodicBrowseButton == null) {
			try {
				ivjPeriodicBrowseButton = new javax.swing.JButton();
				ivjPeriodicBrowseButton.setName("PeriodicBrowseButton");
				ivjPeriodicBrowseButton.setText("Browse");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicBrowseButton;
	}

	/**
	 * Return the PeriodicExceptionPanel property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPeriodicExceptionPanel() {
		// Four rows. The exceptions caption spans rows 0–1 with its field beside row 0, and the
		// values caption spans rows 2–3 with its field beside row 2.
		if (ivjPeriodicExceptionPanel == null) {
			try {
				ivjPeriodicExceptionPanel = new javax.swing.JPanel();
				ivjPeriodicExceptionPanel.setName("PeriodicExceptionPanel");
				ivjPeriodicExceptionPanel.setBorder(new javax.swing.border.CompoundBorder());
				ivjPeriodicExceptionPanel.setLayout(new java.awt.GridBagLayout());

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
				// The number fields carry weightx and weighty 1, so spare space goes to their
				// cells while the captions stay compact on the left.
				constraintsPeriodicExceptionsNumberScTextField.weightx = 1.0;
				constraintsPeriodicExceptionsNumberScTextField.weighty = 1.0;
				constraintsPeriodicExceptionsNumberScTextField.insets = new java.awt.Insets(7, 10, 0, 0);
				getPeriodicExceptionPanel().add(getPeriodicExceptionsNumberScTextField(),
						constraintsPeriodicExceptionsNumberScTextField);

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
				// A 7-pixel bottom inset on the last caption line leaves room above the lower edge
				// of the titled border.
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
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicExceptionPanel;
	}

	/**
	 * Return the PeriodicExceptionsNumberLabel1 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPeriodicExceptionsNumberLabel1() {
		if (ivjPeriodicExceptionsNumberLabel1 == null) {
			try {
				ivjPeriodicExceptionsNumberLabel1 = new javax.swing.JLabel();
				ivjPeriodicExceptionsNumberLabel1.setName("PeriodicExceptionsNumberLabel1");
				ivjPeriodicExceptionsNumberLabel1.setText(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicExceptionsNumberLabel1;
	}

	/**
	 * Return the PeriodicExceptionsNumberLabel2 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPeriodicExceptionsNumberLabel2() {
		if (ivjPeriodicExceptionsNumberLabel2 == null) {
			try {
				ivjPeriodicExceptionsNumberLabel2 = new javax.swing.JLabel();
				ivjPeriodicExceptionsNumberLabel2.setName("PeriodicExceptionsNumberLabel2");
				ivjPeriodicExceptionsNumberLabel2.setText(ExceptionPropertiesDialogNLS.EXCEPTIONS_KEPT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicExceptionsNumberLabel2;
	}

	/**
	 * Return the PeriodicExceptionsNumberScTextField property value.
	 * 
	 * @return com.ibm.db2pm.services.swing.text.ScrollableTextField
	 */
	private ScrollableTextField getPeriodicExceptionsNumberScTextField() {
		if (ivjPeriodicExceptionsNumberScTextField == null) {
			try {
				// The starting value comes from mMaxNoPerEntries; OK stores getValue back there.
				ivjPeriodicExceptionsNumberScTextField = new ScrollableTextField(dialogModel.mMaxNoPerEntries);
				ivjPeriodicExceptionsNumberScTextField.setName("PeriodicExceptionsNumberScTextField");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicExceptionsNumberScTextField;
	}

	/**
	 * Return the PeriodicExceptionsPanel property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPeriodicExceptionsPanel() {
		// Unlike the event tab, all three sections here get weighty 1, so the spare height of the
		// tab is split across them.
		if (ivjPeriodicExceptionsPanel == null) {
			try {
				ivjPeriodicExceptionsPanel = new javax.swing.JPanel();
				ivjPeriodicExceptionsPanel.setName("PeriodicExceptionsPanel");
				ivjPeriodicExceptionsPanel.setLayout(new java.awt.GridBagLayout());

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
				// Anchored SOUTHWEST with horizontal fill, so in its share of the height the
				// notification section hugs the bottom edge.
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
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicExceptionsPanel;
	}

	/**
	 * Return the PeriodicNotificationPanel property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPeriodicNotificationPanel() {
		// Four rows in two caption blocks. Occurrence spans rows 0–1 beside its Beep and Show
		// message boxes, and refresh spans rows 2–3 beside its own pair.
		if (ivjPeriodicNotificationPanel == null) {
			try {
				ivjPeriodicNotificationPanel = new javax.swing.JPanel();
				ivjPeriodicNotificationPanel.setName("PeriodicNotificationPanel");
				ivjPeriodicNotificationPanel.setToolTipText("");
				ivjPeriodicNotificationPanel.setBorder(new javax.swing.border.CompoundBorder());
				ivjPeriodicNotificationPanel.setLayout(new java.awt.GridBagLayout());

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
				// The refresh caption spans rows 2–3, just as the occurrence caption spans rows
				// 0–1, so each caption stays level with its first checkbox.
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
				// The bottom inset of 7 on the last checkbox gives the titled border a margin
				// below the block.
				constraintsPeriodicRefreshShowLogCheckBox.insets = new java.awt.Insets(3, 10, 7, 0);
				getPeriodicNotificationPanel().add(getPeriodicRefreshShowLogCheckBox(), constraintsPeriodicRefreshShowLogCheckBox);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicNotificationPanel;
	}

	/**
	 * Return the PeriodicOccuranceBeepCheckBox property value.
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getPeriodicOccuranceBeepCheckBox() {
		if (ivjPeriodicOccuranceBeepCheckBox == null) {
			try {
				ivjPeriodicOccuranceBeepCheckBox = new javax.swing.JCheckBox();
				ivjPeriodicOccuranceBeepCheckBox.setName("PeriodicOccuranceBeepCheckBox");
				ivjPeriodicOccuranceBeepCheckBox.setText(ExceptionPropertiesDialogNLS.BEEP);
				// The starting state comes from mPerExcBeep; OK writes it back.
				ivjPeriodicOccuranceBeepCheckBox.setSelected(dialogModel.mPerExcBeep);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicOccuranceBeepCheckBox;
	}

	/**
	 * Return the PeriodicOccuranceLabel property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPeriodicOccuranceLabel() {
		if (ivjPeriodicOccuranceLabel == null) {
			try {
				ivjPeriodicOccuranceLabel = new javax.swing.JLabel();
				ivjPeriodicOccuranceLabel.setName("PeriodicOccuranceLabel");
				ivjPeriodicOccuranceLabel.setText(ExceptionPropertiesDialogNLS.EXCEPTION_OCCURANCE);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicOccuranceLabel;
	}

	/**
	 * Return the PeriodicOccuranceShowLogCheckBox property value.
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getPeriodicOccuranceShowLogCheckBox() {
		if (ivjPeriodicOccuranceShowLogCheckBox == null) {
			try {
				ivjPeriodicOccuranceShowLogCheckBox = new javax.swing.JCheckBox();
				ivjPeriodicOccuranceShowLogCheckBox.setName("PeriodicOccuranceShowLogCheckBox");
				ivjPeriodicOccuranceShowLogCheckBox.setText(ExceptionPropertiesDialogNLS.SHOW_MESSAGE);
				// The starting state comes from mPerExcShowMessage; OK writes it back.
				ivjPeriodicOccuranceShowLogCheckBox.setSelected(dialogModel.mPerExcShowMessage);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicOccuranceShowLogCheckBox;
	}

	/**
	 * Return the PeriodicPropertiesLabel property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPeriodicPropertiesLabel() {
		if (ivjPeriodicPropertiesLabel == null) {
			try {
				ivjPeriodicPropertiesLabel = new javax.swing.JLabel();
				ivjPeriodicPropertiesLabel.setName("PeriodicPropertiesLabel");
				ivjPeriodicPropertiesLabel.setText("Properties");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicPropertiesLabel;
	}

	/**
	 * Return the PeriodicRefreshBeepCheckBox property value.
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getPeriodicRefreshBeepCheckBox() {
		if (ivjPeriodicRefreshBeepCheckBox == null) {
			try {
				ivjPeriodicRefreshBeepCheckBox = new javax.swing.JCheckBox();
				ivjPeriodicRefreshBeepCheckBox.setName("PeriodicRefreshBeepCheckBox");
				ivjPeriodicRefreshBeepCheckBox.setText(ExceptionPropertiesDialogNLS.BEEP);
				// The starting state comes from mPerExcRefreshBeep; OK writes it back.
				ivjPeriodicRefreshBeepCheckBox.setSelected(dialogModel.mPerExcRefreshBeep);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicRefreshBeepCheckBox;
	}

	/**
	 * Return the PeriodicRefreshLabel property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPeriodicRefreshLabel() {
		if (ivjPeriodicRefreshLabel == null) {
			try {
				ivjPeriodicRefreshLabel = new javax.swing.JLabel();
				ivjPeriodicRefreshLabel.setName("PeriodicRefreshLabel");
				ivjPeriodicRefreshLabel.setText(ExceptionPropertiesDialogNLS.EXCEPTION_REFRESH);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicRefreshLabel;
	}

	/**
	 * Return the PeriodicRefreshShowLogCheckBox property value.
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getPeriodicRefreshShowLogCheckBox() {
		if (ivjPeriodicRefreshShowLogCheckBox == null) {
			try {
				ivjPeriodicRefreshShowLogCheckBox = new javax.swing.JCheckBox();
				ivjPeriodicRefreshShowLogCheckBox.setName("PeriodicRefreshShowLogCheckBox");
				ivjPeriodicRefreshShowLogCheckBox.setText(ExceptionPropertiesDialogNLS.SHOW_MESSAGE);
				// The starting state comes from mPerExcRefreshShowMessage; OK writes it back.
				ivjPeriodicRefreshShowLogCheckBox.setSelected(dialogModel.mPerExcRefreshShowMessage);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicRefreshShowLogCheckBox;
	}

	/**
	 * Return the PeriodicSystemBeepRadioButton property value.
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getPeriodicSystemBeepRadioButton() {
		if (ivjPeriodicSystemBeepRadioButton == null) {
			try {
				ivjPeriodicSystemBeepRadioButton = new javax.swing.JRadioButton();
				ivjPeriodicSystemBeepRadioButton.setName("PeriodicSystemBeepRadioButton");
				// This button carries the item listener for the periodic tab. Selecting it
				// disables the periodic file field and Browse button.
				ivjPeriodicSystemBeepRadioButton.setText("System beep");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicSystemBeepRadioButton;
	}

	/**
	 * Return the PeriodicTestButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getPeriodicTestButton() {
		if (ivjPeriodicTestButton == null) {
			try {
				ivjPeriodicTestButton = new javax.swing.JButton();
				ivjPeriodicTestButton.setName("PeriodicTestButton");
				ivjPeriodicTestButton.setText("Test");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicTestButton;
	}

	/**
	 * Return the PeriodicUserDefBeepFileTextField property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getPeriodicUserDefBeepFileTextField() {
		if (ivjPeriodicUserDefBeepFileTextField == null) {
			try {
				// Filled from mPerUserDefinedBeepFile in showDialog or by the periodic Browse
				// handler. Test and OK read whatever text it holds.
				ivjPeriodicUserDefBeepFileTextField = new javax.swing.JTextField();
				ivjPeriodicUserDefBeepFileTextField.setName("PeriodicUserDefBeepFileTextField");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicUserDefBeepFileTextField;
	}

	/**
	 * Return the PeriodicUserDefinedBeepRadioButton property value.
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getPeriodicUserDefinedBeepRadioButton() {
		if (ivjPeriodicUserDefinedBeepRadioButton == null) {
			try {
				ivjPeriodicUserDefinedBeepRadioButton = new javax.swing.JRadioButton();
				ivjPeriodicUserDefinedBeepRadioButton.setName("PeriodicUserDefinedBeepRadioButton");
				ivjPeriodicUserDefinedBeepRadioButton.setText("User defined beep");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicUserDefinedBeepRadioButton;
	}

	/**
	 * Return the PeriodicValuesNumberLabel1 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPeriodicValuesNumberLabel1() {
		if (ivjPeriodicValuesNumberLabel1 == null) {
			try {
				ivjPeriodicValuesNumberLabel1 = new javax.swing.JLabel();
				ivjPeriodicValuesNumberLabel1.setName("PeriodicValuesNumberLabel1");
				ivjPeriodicValuesNumberLabel1.setText(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicValuesNumberLabel1;
	}

	/**
	 * Return the PeriodicValuesNumberLabel2 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPeriodicValuesNumberLabel2() {
		if (ivjPeriodicValuesNumberLabel2 == null) {
			try {
				ivjPeriodicValuesNumberLabel2 = new javax.swing.JLabel();
				ivjPeriodicValuesNumberLabel2.setName("PeriodicValuesNumberLabel2");
				ivjPeriodicValuesNumberLabel2.setText(ExceptionPropertiesDialogNLS.VALUES_KEPT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicValuesNumberLabel2;
	}

	/**
	 * Return the PeriodicValuesNumberScTextField property value.
	 * 
	 * @return com.ibm.db2pm.services.swing.text.ScrollableTextField
	 */
	private ScrollableTextField getPeriodicValuesNumberScTextField() {
		if (ivjPeriodicValuesNumberScTextField == null) {
			try {
				// The starting value comes from mMaxNoPerValues; OK stores getValue back there.
				ivjPeriodicValuesNumberScTextField = new ScrollableTextField(dialogModel.mMaxNoPerValues);
				ivjPeriodicValuesNumberScTextField.setName("PeriodicValuesNumberScTextField");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPeriodicValuesNumberScTextField;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		// The getters, dispose, showDialog, playFile and the action handler all send failures
		// here. Each is logged and swallowed, so callers carry on with whatever state was reached.
		TraceRouter.println(1024L, 1, exception.toString());
		// The stack trace goes to standard error as well as the trace line above.
		exception.printStackTrace();
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Runs the dialog standalone with a default model, which is handy for trying out layout
		// and handlers.
		try {
			ExceptionPropertiesDialog dialog = new ExceptionPropertiesDialog();
			ExceptionPropertiesDialogModel model = new ExceptionPropertiesDialogModel();

			// Blocks until the dialog is disposed, because showDialog makes it modal before
			// show().
			int ret = dialog.showDialog(model);
			System.err.println("Result: " + ret);

			// After OK, a second, fresh dialog is shown with the same model, so it displays the
			// values the first OK stored. A new instance is used because components read the model
			// only when they are first built.
			if (ret == OK) {
				ExceptionPropertiesDialog d2 = new ExceptionPropertiesDialog();
				ret = d2.showDialog(model);
			}

		} catch (Exception e) {
			TraceRouter.println(1024L, 1, "Exception PropertiesDialog:: main() " + "Exception occured: "
					+ e);
		}
	}

	/**
	 * Turns a path taken from a file field into a file URL and plays it as an audio clip. Any
	 * failure, such as a malformed URL or a missing clip, is logged by handleException instead of
	 * reaching the action handler.
	 */
	private void playFile(String fileName) {
		try {
			java.net.URL url = new java.net.URL("file:///" + fileName);

			java.applet.AudioClip audioClip = java.applet.Applet.newAudioClip(url);

			if (audioClip != null) {
				audioClip.play();
			} else {
				// A null clip is turned into an exception, so the catch below logs it the same way
				// as any other failure.
				throw new NullPointerException("AudioClip equals to null");
			}

		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Main entry point for callers. It binds the model, builds and lays out the tree, registers
	 * listeners, loads the radio and file values, then blocks until OK or Cancel disposes the
	 * window. It returns OK only if the OK branch ran; any failure along the way is logged and
	 * yields CANCEL.
	 */
	public int showDialog(ExceptionPropertiesDialogModel dialogModel) {
		// Start from CANCEL, so closing the window, a failure or any path that skips OK returns
		// CANCEL.
		mResult = CANCEL;
		try {
			// Must come before getLogSettingsDialogContentPanel, because building the tree runs
			// getters that read checkbox and number values from dialogModel.
			this.dialogModel = dialogModel;

			setName("excep_excLogSettingsDlg");
			// Besides this close operation, the window listener added below sends closing through
			// the Cancel branch, so mResult is set explicitly.
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setResizable(false);

			this.setTitle(ExceptionPropertiesDialogNLS.EXCEPTION_LOG_SETTINGS);
			setContentPane(getLogSettingsDialogContentPanel());
			// The first pack lays out every component, so the label widths read next are real
			// sizes. Before layout, getWidth returns 0.
			pack();

			//
			// NLS
			//
			int max_width = getPeriodicExceptionsNumberLabel1().getWidth();

			// Keeps the largest of the three periodic caption widths. For example, widths 140, 95
			// and 70 give max_width 140, and all three captions are then set to 140.
			if (getPeriodicOccuranceLabel().getWidth() > max_width) {
				max_width = getPeriodicOccuranceLabel().getWidth();
			}

			if (getPeriodicPropertiesLabel().getWidth() > max_width) {
				max_width = getPeriodicPropertiesLabel().getWidth();
			}

			// Add border to panels with NLS strings
			getPeriodicExceptionPanel().setBorder(
					BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ExceptionPropertiesDialogNLS.EXCEPTION));

			// Titled borders are added only now, after the measuring pack, and replace the empty
			// placeholders set by the panel getters.
			getPeriodicNotificationPanel().setBorder(
					BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ExceptionPropertiesDialogNLS.NOTIFICATION));

			getPeriodicBeepPanel()
					.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ExceptionPropertiesDialogNLS.BEEP));

			// Align labels
			getPeriodicExceptionsNumberLabel1().setPreferredSize(
					new java.awt.Dimension(max_width, getPeriodicExceptionsNumberLabel1().getHeight()));
			// Each caption keeps its own measured height but takes the common width, so the
			// controls to its right start at the same x in every section.
			getPeriodicOccuranceLabel().setPreferredSize(new java.awt.Dimension(max_width, getPeriodicOccuranceLabel().getHeight()));
			getPeriodicPropertiesLabel().setPreferredSize(new java.awt.Dimension(max_width, getPeriodicPropertiesLabel().getHeight()));

			// Set Event exception panel to same size as Periodic panel
			getEventExceptionPanel().setPreferredSize(getPeriodicExceptionPanel().getPreferredSize());

			getEventExceptionPanel().setBorder(
					BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ExceptionPropertiesDialogNLS.EXCEPTION));

			getEventNotificationPanel().setBorder(
					BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ExceptionPropertiesDialogNLS.NOTIFICATION));

			getEventBeepPanel()
					.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ExceptionPropertiesDialogNLS.BEEP));

			// Align labels
			getEventExceptionsNumberLabel1().setPreferredSize(
					new java.awt.Dimension(max_width, getPeriodicExceptionsNumberLabel1().getHeight()));
			// Event captions copy the periodic captions' heights as well as the common width, so
			// the first columns of both tabs match exactly.
			getEventOccuranceLabel().setPreferredSize(new java.awt.Dimension(max_width, getPeriodicOccuranceLabel().getHeight()));
			getEventPropertiesLabel().setPreferredSize(new java.awt.Dimension(max_width, getPeriodicPropertiesLabel().getHeight()));

			// Set number of columns in the JTextFields
			getEventUserDefBeepFileTextField().setColumns(1);
			// With one column the preferred width of each file field is tiny. Its horizontal fill
			// and weight then stretch it to the space left in its row, so a long path does not
			// widen the dialog.
			getPeriodicUserDefBeepFileTextField().setColumns(1);

			// Group Radiobuttons
			javax.swing.ButtonGroup buttonGroup = new javax.swing.ButtonGroup();
			// Each pair gets its own ButtonGroup, so the choice on one tab does not clear the
			// choice on the other.
			buttonGroup.add(getEventSystemBeepRadioButton());
			buttonGroup.add(getEventUserDefinedBeepRadioButton());

			ButtonGroup buttonGroup2 = new javax.swing.ButtonGroup();
			buttonGroup2.add(getPeriodicSystemBeepRadioButton());
			buttonGroup2.add(getPeriodicUserDefinedBeepRadioButton());

			// Packs again because borders, preferred sizes and columns changed since the first
			// layout.
			pack();

			// Listeners are registered before the model values are applied below. Selecting a
			// system-beep button therefore already fires the item event that disables its file
			// field and Browse button.
			getPeriodicSystemBeepRadioButton().addItemListener(eventHandler);
			getPeriodicBrowseButton().addActionListener(eventHandler);
			getPeriodicTestButton().addActionListener(eventHandler);

			getEventSystemBeepRadioButton().addItemListener(eventHandler);
			getEventBrowseButton().addActionListener(eventHandler);
			getEventTestButton().addActionListener(eventHandler);

			getOkButton().addActionListener(eventHandler);
			getCancelButton().addActionListener(eventHandler);
			getHelpButton().addActionListener(eventHandler);

			// Closing the window acts like pressing Cancel
			addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent event) {
					{
						// Routes a window close through the Cancel branch of the handler, which
						// sets CANCEL and disposes the dialog.
						eventHandler.actionPerformed(new ActionEvent(getCancelButton(), 0, ""));
					}
				}
			});

			// Update screen fields with contents from the model
			getPeriodicSystemBeepRadioButton().setSelected(!dialogModel.mPerUserDefinedBeep);
			getPeriodicUserDefinedBeepRadioButton().setSelected(dialogModel.mPerUserDefinedBeep);
			// A null file name from the model just shows an empty field.
			getPeriodicUserDefBeepFileTextField().setText(dialogModel.mPerUserDefinedBeepFile);

			getEventSystemBeepRadioButton().setSelected(!dialogModel.mEventUserDefinedBeep);
			getEventUserDefinedBeepRadioButton().setSelected(dialogModel.mEventUserDefinedBeep);
			getEventUserDefBeepFileTextField().setText(dialogModel.mEventUserDefinedBeepFile);

			// Modal is forced here whatever the constructor was given, so show() below blocks
			// until the handler disposes the window.
			setModal(true);
			setResizable(false);
			// Returns only after dispose, at which point EventHandler has set mResult.
			show();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		// Returns OK or CANCEL as left by the handler, or CANCEL if an exception skipped show().
		return mResult;
	}

	/**
	 * Opens a file chooser filtered to audio files. It returns the chosen path, or null when the
	 * user cancels, which leaves the target field unchanged.
	 */
	private String showFileChooserDialog() {

		JFileChooser fileChooser = new JFileChooser();

		fileChooser.setFileFilter(new javax.swing.filechooser.FileFilter() {

			// Directories are always accepted so the user can move through folders. Files are
			// accepted only for the five listed extensions.
			public boolean accept(File f) {
				if (f.isDirectory()) {
					return true;
				}

				// The name is lowercased before the suffix test, so "Alert.WAV" becomes
				// "alert.wav" and is accepted, while "alert.mp3" is rejected.
				String extension = f.getName().toLowerCase();

				if (extension != null) {
					if (extension.endsWith(".aif") || extension.endsWith(".au") || extension.endsWith(".wav")
							|| extension.endsWith(".mid") || extension.endsWith(".rmf")) {
						return true;
					} else {
						return false;
					}
				}
				return false;
			}

			// The description of this filter
			public String getDescription() {
				// Label shown in the chooser's filter box; it lists the same five extensions that
				// accept checks.
				return "Media files(" + "*.aif" + "," + "*.au" + "," + "*.wav" + "," + "*.mid" + "," + "*.rmf" + ")";
			}
		});

		// The dialog itself is the chooser's parent, so the chooser opens centered on it.
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile().getPath();
		} else {
			return null;
		}

	}

	/**
	 * One listener for every button and for both system-beep radios. It tells sources apart by
	 * identity against the cached components the getters return.
	 */
	class EventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {
		/**
		 * Invoked when an action occurs.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			{
				// The source checks are independent ifs, not an else chain, but since each source
				// is a distinct component, only one branch matches per event. Any exception is
				// logged below, and the dialog stays open unless dispose already ran.
				try {
					// OK is the only branch that writes to the model. It copies 13 values from the
					// screen, three numbers, six checkboxes, two radio states and two file paths,
					// then sets OK and disposes.
					if (e.getSource() == ExceptionPropertiesDialog.this.getOkButton()) {
						dialogModel.mMaxNoPerEntries = getPeriodicExceptionsNumberScTextField().getValue();
						dialogModel.mMaxNoPerValues = getPeriodicValuesNumberScTextField().getValue();
						dialogModel.mPerExcBeep = getPeriodicOccuranceBeepCheckBox().isSelected();
						dialogModel.mPerExcShowMessage = getPeriodicOccuranceShowLogCheckBox().isSelected();
						dialogModel.mPerExcRefreshBeep = getPeriodicRefreshBeepCheckBox().isSelected();
						dialogModel.mPerExcRefreshShowMessage = getPeriodicRefreshShowLogCheckBox().isSelected();
						// Only the user-defined button's state is stored; the system-beep choice
						// is implied as its opposite.
						dialogModel.mPerUserDefinedBeep = getPeriodicUserDefinedBeepRadioButton().isSelected();
						dialogModel.mPerUserDefinedBeepFile = getPeriodicUserDefBeepFileTextField().getText();
						dialogModel.mMaxNoEventEntries = getEventExceptionsNumberScTextField().getValue();
						dialogModel.mEventExcPeep = getEventOccuranceBeepCheckBox().isSelected();
						dialogModel.mEventExcShowMessage = getEventOccuranceShowLogCheckBox().isSelected();
						dialogModel.mEventUserDefinedBeep = getEventUserDefinedBeepRadioButton().isSelected();
						dialogModel.mEventUserDefinedBeepFile = getEventUserDefBeepFileTextField().getText();
						// The result is set before dispose, so showDialog sees OK when show()
						// returns.
						mResult = OK;
						dispose();
					}

					// Cancel leaves the model untouched, so every edit made in the dialog is
					// discarded.
					if (e.getSource() == ExceptionPropertiesDialog.this.getCancelButton()) {
						mResult = CANCEL;
						dispose();
					}

					if (e.getSource() == ExceptionPropertiesDialog.this.getHelpButton()) {
						// The help key matches the name showDialog gives the dialog.
						JavaHelp.getHelp("excep_excLogSettingsDlg");
					}

					// Event tab
					if (e.getSource() == ExceptionPropertiesDialog.this.getEventBrowseButton()) {
						// A cancelled chooser returns null, and the current path in the field is
						// kept.
						String fileName = showFileChooserDialog();
						if (fileName != null) {
							getEventUserDefBeepFileTextField().setText(fileName);
						}
					}
					if (e.getSource() == ExceptionPropertiesDialog.this.getEventTestButton()) {
						// Test follows the current radio choice. System beep sounds the toolkit
						// beep; otherwise the path in the event file field is played, even if it
						// was never saved with OK.
						if (getEventSystemBeepRadioButton().isSelected()) {
							getToolkit().beep();
						} else {
							playFile(getEventUserDefBeepFileTextField().getText());
						}
					}

					// Periodic tab
					if (e.getSource() == ExceptionPropertiesDialog.this.getPeriodicBrowseButton()) {
						// Same as the event Browse branch, but it fills the periodic file field.
						String fileName = showFileChooserDialog();
						if (fileName != null) {
							getPeriodicUserDefBeepFileTextField().setText(fileName);
						}
					}
					if (e.getSource() == ExceptionPropertiesDialog.this.getPeriodicTestButton()) {
						// Same as the event Test branch, but it reads the periodic radio pair and
						// file field.
						if (getPeriodicSystemBeepRadioButton().isSelected()) {
							getToolkit().beep();
						} else {
							playFile(getPeriodicUserDefBeepFileTextField().getText());
						}
					}
				} catch (Throwable ex) {
					// Failures from the file chooser, playback or model writes are logged and the
					// dialog stays open.
					handleException(ex);
				}

			}
		}

		/**
		 * Invoked when an ItemEvent has occured.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			// Only the two system-beep radios send item events here. SELECTED disables the
			// matching file field and Browse button; DESELECTED, which happens when the
			// user-defined radio is picked, enables them again. The Test button is never disabled.
			if (e.getSource() == getEventSystemBeepRadioButton()) {
				switch (e.getStateChange()) {
					case java.awt.event.ItemEvent.SELECTED:
						getEventUserDefBeepFileTextField().setEnabled(false);
						getEventBrowseButton().setEnabled(false);
						break;
					case java.awt.event.ItemEvent.DESELECTED:
						getEventUserDefBeepFileTextField().setEnabled(true);
						getEventBrowseButton().setEnabled(true);
						break;
				}
			}

			// Periodic counterpart of the block above, driving the periodic file field and Browse
			// button.
			if (e.getSource() == getPeriodicSystemBeepRadioButton()) {
				switch (e.getStateChange()) {
					case java.awt.event.ItemEvent.SELECTED:
						getPeriodicUserDefBeepFileTextField().setEnabled(false);
						getPeriodicBrowseButton().setEnabled(false);
						break;
					case java.awt.event.ItemEvent.DESELECTED:
						getPeriodicUserDefBeepFileTextField().setEnabled(true);
						getPeriodicBrowseButton().setEnabled(true);
						break;
				}
			}
		}
	}
}
