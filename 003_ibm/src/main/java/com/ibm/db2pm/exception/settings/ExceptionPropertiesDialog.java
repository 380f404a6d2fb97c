/*
 * Runs a modal dialog for editing exception logging and notification settings. It has tabs for
 * periodic exceptions and event exceptions, each with log limits, notification check boxes and a
 * beep choice, plus a tab for e-mail sender, authentication, destination and header. showDialog
 * clones the settings held by XProSettingsManager into mSettings, builds the lazily created
 * widgets from that clone, and blocks until the dialog is disposed. One EventHandler receives
 * every button, item, key and window event. OK runs three panel checks in order; each writes its
 * widgets into the clone, and the clone goes back to the manager only when all three pass, while
 * every other way out leaves the result CANCEL.
 */
package com.ibm.db2pm.exception.settings;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;

import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

/**
 * Modal dialog to set the exception settings.
 *
 *
 */
public class ExceptionPropertiesDialog extends PMDialog
{
	/**
	 * Fixed serialization version; the dialog is Serializable through its Swing ancestors.
	 */
	private final static long serialVersionUID = 1;

	/**
	 * Read once by the static initializer below; no other code in the class uses it.
	 */
	private final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006"; //$NON-NLS-1$
	/**
	 * Its only use is setName in showDialog, so the dialog carries this identifier as its
	 * component name.
	 */
	private final static String HELP_ID = "excep_excLogSettingsDlg"; //$NON-NLS-1$

	/** Return value which indicates that user pressed OK. *//////////////////////////////////
	public final static int OK = 1;

	/** Return value which indicates that user pressed CANCEL. *//////////////////////////////
	public final static int CANCEL = 2;

	/**
	 * Inclusive bounds shared by all three numeric fields. The check methods reject any parsed
	 * value below MIN_VALUE or above MAX_VALUE, so 0 and 10000 fail while 1 and 9999 pass, and the
	 * same two numbers are passed as arguments to the MSG_INVALID_VALUE message.
	 */
	public final static int MAX_VALUE = 9999;
	public final static int MIN_VALUE = 1;

	/** Emailaddress of sender is not valid. **/
	public final static int MSG_EMAIL_ADDRESS_IS_NOT_VALID = 4024;

	/** A text field has an invalid value **/
	public final static int MSG_INVALID_VALUE = 4028;
	
	/** The sound file is not valid **/
	public final static int MSG_INVALID_SOUND_FILE = 4029;
	
	/** E-Mail settings not valid **/
	public final static int MSG_INVALID_EMAIL_SETTINGS = 4030;
	
	/**
	 * Cached, and for layout the cache matters: the event tab copies this panel's preferred size.
	 * A second call must return the same panel, because building a new one would move the cached
	 * text fields out of the periodic tab, since a Swing component can sit in only one container.
	 */
	private JPanel ivjPeriodicMaxLogEntriesPanel = null;
	/**
	 * Cached for the same reason as the panel above; getEventNotificationPanel copies the
	 * preferred size of the exact instance the periodic tab shows.
	 */
	private JPanel ivjPeriodicNotificationPanel = null;
	/**
	 * Parsed by checkPeriodicExceptionPanelInput, which reads this field directly rather than
	 * through its getter, so the tabs must already be built when OK is pressed.
	 */
	private JTextField ivjPeriodicMaxLogEntriesTextField = null;
	/**
	 * Holds the values-per-entry limit, range-checked on OK against MIN_VALUE and MAX_VALUE just
	 * like the entries limit above it.
	 */
	private JTextField ivjPeriodicMaxValuesPerEntryTextField = null;
	/**
	 * The four periodic check boxes start from the clone's periodic settings and are copied back
	 * only by checkPeriodicExceptionPanelInput once both numbers and the sound file pass.
	 */
	private JCheckBox ivjPeriodicNotificationOccuranceBeepCheckBox = null;
	private JCheckBox ivjPeriodicNotificationOccuranceShowMessageCheckBox = null;
	private JCheckBox ivjPeriodicNotificationRefreshBeepCheckBox = null;
	private JCheckBox ivjPeriodicNotificationRefreshShowMessageCheckBox = null;
	/**
	 * Only this radio button of the periodic pair carries the item listener. The ButtonGroup turns
	 * a click on the user-defined button into a DESELECTED event here, and that event is what
	 * enables the file field and Browse button.
	 */
	private JRadioButton ivjPeriodicBeepSystemBeepRadioButton = null;
	private JRadioButton ivjPeriodicBeepUserDefinedBeepRadioButton = null;
	/**
	 * Path of the user-defined sound. It is disabled while the system beep is selected, and it is
	 * tested through getAudioClip both by the Test button and on OK.
	 */
	private JTextField ivjPeriodicBeepUserDefBeepFileTextField = null;
	private JButton ivjPeriodicBeepBrowseButton = null;
	private JButton ivjPeriodicBeepTestButton = null;
	/**
	 * Single limit of the event tab; checkEventExceptionPanelInput reads it directly and applies
	 * the same 1 to 9999 range as the periodic fields.
	 */
	private JTextField ivjEventMaxLogEntriesTextField = null;
	private JCheckBox ivjEventNotificationOccuranceBeepCheckBox = null;
	private JCheckBox ivjEventNotificationOccuranceShowMessageCheckBox = null;
	/**
	 * Like its periodic counterpart, this radio button alone has the item listener, and its
	 * SELECTED and DESELECTED events switch the event file field and Browse button.
	 */
	private JRadioButton ivjEventBeepSystemBeepRadioButton = null;
	private JRadioButton ivjEventBeepUserDefinedBeepRadioButton = null;
	private JTextField ivjEventBeepUserDefBeepFileTextField = null;
	private JButton ivjEventBeepBrowseButton = null;
	private JButton ivjEventBeepTestButton = null;
	/**
	 * Also made the root pane's default button once the window opens, so Enter runs the same
	 * checks as a click.
	 */
	private JButton ivjOkButton = null;
	private JButton ivjCancelButton = null;
	private JButton ivjHelpButton = null;
	/**
	 * Tab order is fixed at insertion: 0 periodic, 1 event, 2 e-mail. The check methods select
	 * these indices to reveal a failing field, so moving a tab means changing those numbers as
	 * well.
	 */
	private JTabbedPane ivjTabbedPane = null;
	// email related gui elements
	private JTextField mEmailAddressTextField = null;
	/**
	 * Unlike the cached ivj fields, the e-mail widgets are created anew each time their panel
	 * method runs. They exist before OK can be pressed because the e-mail tab is built together
	 * with the tabbed pane.
	 */
	private JCheckBox mEmailAuthCheckBox = null;
	/**
	 * User ID and password fields are enabled and editable only while the authentication check box
	 * is selected; see enableAuthentificationTextFields.
	 */
	private JTextField mEmailAuthUserID = null;
	private JPasswordField mEmailAuthPassword = null;
	/**
	 * Read-only list of the active contacts' names joined by a comma and space. Whether its text
	 * is empty is what the e-mail check treats as destination set or not.
	 */
	private JTextField mEmailDestination = null;
	/**
	 * Opens the contacts dialog, the only way the destination text changes.
	 */
	private JButton mEmailDestinationContacsButton = null;
	/**
	 * Header text copied into the clone's e-mail settings on a successful OK.
	 */
	private JTextField mEmailHeader = null;

	/**
	 * One listener instance for all controls. It has to exist before any getter runs, because each
	 * getter attaches it while creating its control, which is why showDialog creates it before
	 * building the content pane.
	 */
	private EventHandler mEventHandler = null;

	/**
	 * Working copy of the stored exception settings. Widgets are filled from it, the check methods
	 * write into it, and it replaces the manager's settings only when OK succeeds, so edits made
	 * before Cancel never reach the manager.
	 */
	private XProSettings mSettings;
	
	/**
	 * OK or CANCEL. showDialog resets it to CANCEL and only onOKButton sets OK, so a closed dialog
	 * reports CANCEL unless every check passed.
	 */
	private int mResult;

	static
	{
		COPYRIGHT.toString();
	}

	//--------------------------------------------------------------------------
	//		Function:	EventHandler
	/**
	 * Event handler.
	 *
	 *//////////////////////////////////////////////////////////////////////////////////////
	@SuppressWarnings("synthetic-access")
  private class EventHandler implements ActionListener, ItemListener, KeyListener,
	                                      WindowListener
	{
		/**
		 * Dispatches on the identity of the event source against the cached fields; a source
		 * matching no branch is ignored.
		 */
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == ivjOkButton)
			{
				// onOKButton decides whether the dialog closes; if a check fails it returns and
				// the dialog stays open with the failing field focused.
				onOKButton();
			}
			else if (e.getSource() == ivjCancelButton)
			{
				// The result is set before dispose because dispose ends the modal wait in
				// showDialog, which then returns mResult.
				mResult = CANCEL;
				dispose();
			}
			else if (e.getSource() == ivjHelpButton)
			{
				// Help is shown without closing the dialog; F1 in keyPressed reaches the same
				// inherited call.
				getPanelHelp();
			}
			else if (e.getSource() == ivjEventBeepBrowseButton)
			{
				// A null result means the chooser was cancelled, so the field keeps its previous
				// path.
				String selectedFile = showFileChooserDialog();
				if (selectedFile != null)
				{
					getEventBeepUserDefBeepFileTextField().setText(selectedFile);
				}
			}
			else if (e.getSource() == ivjEventBeepTestButton)
			{
				// The test follows the radio buttons as they are now, not the saved settings, so a
				// file can be tried before pressing OK.
				if (getEventBeepSystemBeepRadioButton().isSelected())
				{
					getToolkit().beep();
				}
				else
				{
					// The path is read as typed; an empty field, or a path that does not form a
					// URL, makes getAudioClip return null.
					AudioClip audioClip = getAudioClip(getEventBeepUserDefBeepFileTextField().getText());
					if (audioClip != null)
					{
						audioClip.play();
					}
					else
					{
						// Focuses the event file field and shows the invalid sound file message;
						// nothing is saved and the dialog stays open.
						handleInvalidAudioClipFile(ivjEventBeepUserDefBeepFileTextField);
					}
				}
			}
			else if (e.getSource() == ivjPeriodicBeepBrowseButton)
			{
				// Same browse handling as the event tab, writing the chosen path into the periodic
				// file field.
				String selectedFile = showFileChooserDialog();
				if (selectedFile != null)
				{
					getPeriodicBeepUserDefBeepFileTextField().setText(selectedFile);
				}
			}
			else if (e.getSource() == ivjPeriodicBeepTestButton)
			{
				// Same test logic as the event tab, but reading the periodic radio buttons and
				// file field.
				if (getPeriodicBeepSystemBeepRadioButton().isSelected())
				{
					getToolkit().beep();
				}
				else
				{
					AudioClip audioClip = getAudioClip(getPeriodicBeepUserDefBeepFileTextField().getText());
					if (audioClip != null)
					{
						audioClip.play();
					}
					else
					{
						handleInvalidAudioClipFile(ivjPeriodicBeepUserDefBeepFileTextField);
					}
				}
			}
			else if (e.getSource() == mEmailDestinationContacsButton)
			{
				// Opens the contacts dialog and afterwards refreshes the read-only destination
				// field from the clone.
				onEmailContactsButton();
			}
		}

		/**
		 * Keeps the file field and Browse button of each tab in step with that tab's system-beep
		 * radio, and the user ID and password fields in step with the authentication check box.
		 * SELECTED on a system radio disables the file controls; DESELECTED, caused by picking the
		 * user-defined radio of the same ButtonGroup, enables them again.
		 */
		public void itemStateChanged(ItemEvent itemEvent)
		{
			if (itemEvent.getSource() == ivjEventBeepSystemBeepRadioButton)
			{
				switch (itemEvent.getStateChange())
				{
					case ItemEvent.SELECTED:
						getEventBeepUserDefBeepFileTextField().setEditable(false);
						getEventBeepUserDefBeepFileTextField().setEnabled(false);
						getEventBeepBrowseButton().setEnabled(false);
						break;
					case ItemEvent.DESELECTED:
						getEventBeepUserDefBeepFileTextField().setEditable(true);
						getEventBeepUserDefBeepFileTextField().setEnabled(true);
						getEventBeepBrowseButton().setEnabled(true);
						break;
				}
			}
			else if (itemEvent.getSource() == ivjPeriodicBeepSystemBeepRadioButton)
			{
				switch (itemEvent.getStateChange())
				{
					case ItemEvent.SELECTED:
						getPeriodicBeepUserDefBeepFileTextField().setEditable(false);
						getPeriodicBeepUserDefBeepFileTextField().setEnabled(false);
						getPeriodicBeepBrowseButton().setEnabled(false);
						break;
					case ItemEvent.DESELECTED:
						getPeriodicBeepUserDefBeepFileTextField().setEditable(true);
						getPeriodicBeepUserDefBeepFileTextField().setEnabled(true);
						getPeriodicBeepBrowseButton().setEnabled(true);
						break;
				}
			}
			else if (itemEvent.getSource() == mEmailAuthCheckBox)
			{
				switch (itemEvent.getStateChange())
				{
					// Ticking the check box unlocks the user ID and password fields; clearing it
					// locks them but keeps their text.
					case ItemEvent.SELECTED:
						enableAuthentificationTextFields(true);
						break;
					case ItemEvent.DESELECTED:
						enableAuthentificationTextFields(false);
						break;
				}
			}
		}

		/**
		 * Only key presses matter; release and typed events are required by KeyListener and do
		 * nothing.
		 */
		public void keyReleased(KeyEvent e)
		{
		}

		public void keyTyped(KeyEvent e)
		{
		}

		/**
		 * Escape closes like Cancel and F1 opens help; any other key code falls through the switch
		 * untouched.
		 */
		public void keyPressed(KeyEvent e)
		{
			switch (e.getKeyCode())
			{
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
		 * Window events other than opening and closing need no handling.
		 */
		public void windowActivated(WindowEvent e)
		{
		}

		public void windowClosed(WindowEvent e)
		{
		}

		public void windowDeactivated(WindowEvent e)
		{
		}

		public void windowDeiconified(WindowEvent e)
		{
		}

		public void windowIconified(WindowEvent e)
		{
		}

		/**
		 * showDialog sets DO_NOTHING_ON_CLOSE, so this handler is what actually closes the dialog
		 * from the title bar, reporting CANCEL.
		 */
		public void windowClosing(WindowEvent e)
		{
			mResult = CANCEL;
			dispose();
		}

		public void windowOpened(WindowEvent e)
		{
			// Packs again once the window is showing and makes OK the default button, so Enter
			// runs the same checks as clicking OK.
			pack();
			getRootPane().setDefaultButton(getOkButton());
		}
	}
	//--------------------------------------------------------------------------
	//		Function:	ExceptionPropertiesDialog
	/**
	 * ExceptionPropertiesDialog constructor.
	 *
	 * @param owner The owner of this dialog.
	 *
	 ********************************************************************************/
	public ExceptionPropertiesDialog(JFrame owner)
	{
		// Only hands the owner to PMDialog; no widget and no settings exist until showDialog runs.
		super(owner);
	}
	//-----------------------------------------------------------------------------
	//		Function:	dispose
	/**
	 * Clean up the object.
	 *
	 *//////////////////////////////////////////////////////////////////////////////////////
	public void dispose()
	{
		// Removes the shared handler from the beep controls, the three dialog buttons and the
		// window itself, then lets PMDialog close the window, which ends the modal wait in
		// showDialog. Any throwable is passed to handleException instead of reaching the caller.
		try
		{
			getPeriodicBeepSystemBeepRadioButton().removeItemListener(mEventHandler);
			getPeriodicBeepBrowseButton().removeActionListener(mEventHandler);
			getPeriodicBeepTestButton().removeActionListener(mEventHandler);
			getEventBeepSystemBeepRadioButton().removeItemListener(mEventHandler);
			getEventBeepBrowseButton().removeActionListener(mEventHandler);
			getEventBeepTestButton().removeActionListener(mEventHandler);
			getOkButton().removeActionListener(mEventHandler);
			getCancelButton().removeActionListener(mEventHandler);
			getHelpButton().removeActionListener(mEventHandler);
			removeWindowListener(mEventHandler);
			removeKeyListener(mEventHandler);

			// Runs after the listener removals, so the window closes only once the handler is
			// detached from those controls.
			super.dispose();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	//-----------------------------------------------------------------------------
	//		Function:	getButtonsPanel
	/**
	 * Get buttons panel.
	 *
	 * @return JPanel The buttons panel.
	 *
	 ********************************************************************************/
	private JPanel getButtonsPanel()
	{
		// A new panel is built on each call, but the three buttons it holds are the cached ones.
		JPanel buttonPanel;

		buttonPanel = new JPanel();
		buttonPanel.setName("ButtonsPanel"); //$NON-NLS-1$
		buttonPanel.setLayout(new GridBagLayout());

		// set the same width to all buttons, we take the max. width for all buttons to make it equal
		int width = getOkButton().getPreferredSize().width;
		// Takes the widest preferred width of the three buttons; for example widths 75, 82 and 68
		// give 82, which all three then use while each keeps its own height.
		width = getCancelButton().getPreferredSize().width > width ? getCancelButton().getPreferredSize().width : width;
		width = getHelpButton().getPreferredSize().width > width ? getHelpButton().getPreferredSize().width : width;

		// Preferred sizes are set before the buttons are added, so the GridBagLayout gives every
		// cell the common width.
		getOkButton().setPreferredSize(new Dimension(width, getOkButton().getPreferredSize().height));
		getCancelButton().setPreferredSize(new Dimension(width, getCancelButton().getPreferredSize().height));
		getHelpButton().setPreferredSize(new Dimension(width, getHelpButton().getPreferredSize().height));

		GridBagConstraints constraintsOkButton = new GridBagConstraints();

		constraintsOkButton.gridx = 0;
		constraintsOkButton.gridy = 0;
		constraintsOkButton.anchor = GridBagConstraints.NORTHWEST;

		buttonPanel.add(getOkButton(), constraintsOkButton);

		GridBagConstraints constraintsCancelButton = new GridBagConstraints();

		constraintsCancelButton.gridx = 1;
		constraintsCancelButton.gridy = 0;
		constraintsCancelButton.anchor = GridBagConstraints.NORTHWEST;
		// Cancel and Help get a 5-pixel left gap while OK sits flush in column 0, giving even
		// spacing across the row.
		constraintsCancelButton.insets = new Insets(0, 5, 0, 0);

		buttonPanel.add(getCancelButton(), constraintsCancelButton);

		GridBagConstraints constraintsHelpButton = new GridBagConstraints();

		constraintsHelpButton.gridx = 2;
		constraintsHelpButton.gridy = 0;
		constraintsHelpButton.anchor = GridBagConstraints.NORTHWEST;
		constraintsHelpButton.insets = new Insets(0, 5, 0, 0);

		buttonPanel.add(getHelpButton(), constraintsHelpButton);

		return buttonPanel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getCancelButton
	/**
	 * Get cancel button.
	 *
	 * @return JButton The cancel button.
	 *
	 ********************************************************************************/
	private JButton getCancelButton()
	{
		// Created once; the shared handler is attached at creation, so later calls return the same
		// wired button.
		if (ivjCancelButton == null)
		{
			ivjCancelButton = new JButton();
			ivjCancelButton.setName("CancelButton"); //$NON-NLS-1$
			ivjCancelButton.setText(ExceptionPropertiesDialogNLS.CANCEL);
			// Attaches the handler as it is at this moment; Swing drops a null listener, so the
			// button would never reach actionPerformed if showDialog had not created the handler
			// first.
			ivjCancelButton.addActionListener(mEventHandler);
		}

		return ivjCancelButton;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventBeepPanel
	/**
	 * Event properties.
	 *
	 * @return JPanel The event occurance beep panel.
	 *
	 ********************************************************************************/
	private JPanel getEventBeepPanel()
	{
		// create the panel
		JPanel eventBeepPanel = new JPanel();
		eventBeepPanel.setName("EventBeepPanel"); //$NON-NLS-1$
		eventBeepPanel.setLayout(new GridBagLayout());

		// set border and title
		eventBeepPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
		                                                          ExceptionPropertiesDialogNLS.BEEP));

		// create the button group
		ButtonGroup bg = new ButtonGroup();
		// Grouping makes the two radio buttons mutually exclusive, which is what turns selecting
		// user-defined into a DESELECTED event on the system radio.
		bg.add(getEventBeepSystemBeepRadioButton());
		bg.add(getEventBeepUserDefinedBeepRadioButton());

		// The initial choice comes from the clone. Because the system radio already carries the
		// listener, selecting it here fires SELECTED and disables the file field and Browse
		// button; selecting user-defined fires nothing on the system radio, leaving both enabled
		// as created.
		if (mSettings.getEventSettings().isUserDefinedBeep())
		{
			getEventBeepUserDefinedBeepRadioButton().setSelected(true);
		}
		else
		{
			getEventBeepSystemBeepRadioButton().setSelected(true);
		}

		// Column 0 holds the label, column 1 the two radios and the file field, column 2 Browse
		// and, one row lower, Test, whose weighty of 1 takes any extra height.
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 10, 0, 0);

		eventBeepPanel.add(getEventBeepPropertiesLabel(), c);

		c = new GridBagConstraints();

		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 10, 0, 0);

		eventBeepPanel.add(getEventBeepSystemBeepRadioButton(), c);

		c = new GridBagConstraints();

		c.gridx = 1;
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 10, 0, 0);

		eventBeepPanel.add(getEventBeepUserDefinedBeepRadioButton(), c);

		c = new GridBagConstraints();

		c.gridx = 1;
		c.gridy = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 10, 0, 0);
		// weightx 1 lets the path field absorb extra width while Browse keeps its preferred size.
		c.weightx = 1;

		eventBeepPanel.add(getEventBeepUserDefBeepFileTextField(), c);

		c = new GridBagConstraints();

		c.gridx = 2;
		c.gridy = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 10, 0, 10);

		eventBeepPanel.add(getEventBeepBrowseButton(), c);

		c = new GridBagConstraints();

		c.gridx = 2;
		c.gridy = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 10, 10, 10);
		c.weighty = 1;

		eventBeepPanel.add(getEventBeepTestButton(), c);

		return eventBeepPanel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventBeepBrowseButton
	/**
	 * Gets the event browse button.
	 *
	 * @return JButton The event browse button.
	 *
	 ********************************************************************************/
	private JButton getEventBeepBrowseButton()
	{
		if (ivjEventBeepBrowseButton == null)
		{
			ivjEventBeepBrowseButton = new JButton();
			ivjEventBeepBrowseButton.setName("EventBrowseButton"); //$NON-NLS-1$
			ivjEventBeepBrowseButton.setText(ExceptionPropertiesDialogNLS.BROWSE);
			// Mnemonic B is also used by the periodic Browse button; the two sit on different
			// tabs.
			ivjEventBeepBrowseButton.setMnemonic(KeyEvent.VK_B);
			ivjEventBeepBrowseButton.addActionListener(mEventHandler);
		}

		return ivjEventBeepBrowseButton;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventMaxLogEntriesPanel
	/**
	 * Gets the event exception panel.
	 *
	 * @return JPanel The event exception panel.
	 *
	 ********************************************************************************/
	private JPanel getEventMaxLogEntriesPanel()
	{
		// Built on every call, unlike its periodic counterpart, and holds only the entries limit.
		JPanel eventMaxLogEntriesPanel = new JPanel(new GridBagLayout());
		eventMaxLogEntriesPanel.setName("EventExceptionPanel"); //$NON-NLS-1$
		eventMaxLogEntriesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
		                                                                   ExceptionPropertiesDialogNLS.EXCEPTION));

		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(7, 10, 0, 0);

		eventMaxLogEntriesPanel.add(createEventMaxLogEntriesLabel(), c);

		c = new GridBagConstraints();

		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(7, 10, 0, 0);
		c.weightx = 1;
		c.weighty = 1;

		eventMaxLogEntriesPanel.add(getEventMaxLogEntriesTextField(), c);
		// Copies the periodic tab's box size so both tabs line up; that box has two rows, so this
		// one-row box keeps the same height.
		eventMaxLogEntriesPanel.setPreferredSize(getPeriodicMaxLogEntriesPanel().getPreferredSize());

		return eventMaxLogEntriesPanel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	createEventMaxLogEntriesLabel
	//-----------------------------------------------------------------------------
	private JLabel createEventMaxLogEntriesLabel()
	{
		JLabel ret = new JLabel(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF_EXCEPTIONS_KEPT);
		ret.getAccessibleContext().setAccessibleName(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF_EXCEPTIONS_KEPT);
		ret.setName("EventExceptionsNumberLabel"); //$NON-NLS-1$
		// Calling the getter creates the field if needed; setLabelFor with mnemonic N moves focus
		// to it when the mnemonic is pressed.
		ret.setLabelFor(getEventMaxLogEntriesTextField());
		ret.setDisplayedMnemonic(KeyEvent.VK_N);
		return ret;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventMaxLogEntriesTextField
	/**
	 * Get the max. number of log entries text field.
	 *
	 * @return JTextField Text field which holds the max. value.
	 *
	 ********************************************************************************/
	private JTextField getEventMaxLogEntriesTextField()
	{
		if (ivjEventMaxLogEntriesTextField == null)
		{
			try
			{
				// Created once, then given a verifier and filled from the clone, so mSettings must
				// be set before this runs. Whatever text the verifier lets through is
				// range-checked again on OK.
				ivjEventMaxLogEntriesTextField = new JTextField(5);
				ivjEventMaxLogEntriesTextField.setName("EventExceptionsNumberScTextField"); //$NON-NLS-1$

				DecimalNumberVerifier verifier = new DecimalNumberVerifier(4);

				verifier.setTextField(ivjEventMaxLogEntriesTextField);
				ivjEventMaxLogEntriesTextField.setText(Integer.toString(mSettings.getEventSettings().getMaxLogEntries()));
			}
			catch (java.lang.Throwable ivjExc)
			{
				// Failures are logged and swallowed; the field is assigned before it is
				// configured, so the getter still returns it, possibly without its initial text.
				handleException(ivjExc);
			}
		}
		return ivjEventMaxLogEntriesTextField;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventExceptionsPanel
	/**
	 * Exceptions panel.
	 *
	 * @return JPanel Event exceptions panel.
	 *
	 ********************************************************************************/
	private JPanel getEventExceptionsPanel()
	{
		JPanel eventExceptionsPanel = new JPanel();
		eventExceptionsPanel.setName("EventExceptionsPanel"); //$NON-NLS-1$
		eventExceptionsPanel.setLayout(new GridBagLayout());

		// Stacks the limit, notification and beep boxes in one column; all three fill their cells
		// and share extra height through weighty 1.
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		c.insets = new Insets(0, 10, 0, 10);

		eventExceptionsPanel.add(getEventMaxLogEntriesPanel(), c);

		c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1;
		c.insets = new Insets(0, 10, 0, 10);

		eventExceptionsPanel.add(getEventNotificationPanel(), c);

		c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 2;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 10, 10, 10);
		c.weighty = 1;

		eventExceptionsPanel.add(getEventBeepPanel(), c);

		return eventExceptionsPanel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventNotificationPanel
	/**
	 * Event notification panel.
	 *
	 * @return JPanel The event notification panel.
	 *
	 ********************************************************************************/
	private JPanel getEventNotificationPanel()
	{
		JPanel eventNotificationPanel = new JPanel(new GridBagLayout());
		eventNotificationPanel.setName("EventNotificationPanel"); //$NON-NLS-1$
		eventNotificationPanel.setToolTipText(""); //$NON-NLS-1$
		eventNotificationPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
		                                                                  ExceptionPropertiesDialogNLS.NOTIFICATION));

		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		// gridheight 2 lets the label span both check box rows so it sits beside the pair.
		c.gridheight = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(7, 10, 0, 0);

		eventNotificationPanel.add(getEventNotificationOccuranceLabel(), c);

		c = new GridBagConstraints();

		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(7, 10, 0, 0);

		eventNotificationPanel.add(getEventNotificationOccuranceBeepCheckBox(), c);

		c = new GridBagConstraints();

		c.gridx = 1;
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(3, 10, 0, 0);
		c.weightx = 1;
		// The last check box takes the weights, pushing spare space to the bottom and right
		// instead of between the rows.
		c.weighty = 1;

		eventNotificationPanel.add(getEventNotificationOccuranceShowMessageCheckBox(), c);
		// Matches the periodic notification box size, which has four check boxes, so the two tabs
		// look alike.
		eventNotificationPanel.setPreferredSize(getPeriodicNotificationPanel().getPreferredSize());

		return eventNotificationPanel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventNotificationOccuranceBeepCheckBox
	/**
	 * Event notification occurance beep check box.
	 *
	 * @return JCheckBox The event notification occurance beep check box.
	 *
	 ********************************************************************************/
	private JCheckBox getEventNotificationOccuranceBeepCheckBox()
	{
		if (ivjEventNotificationOccuranceBeepCheckBox == null)
		{
			try
			{
				ivjEventNotificationOccuranceBeepCheckBox = new JCheckBox();
				ivjEventNotificationOccuranceBeepCheckBox.setName("EventOccuranceBeepCheckBox"); //$NON-NLS-1$
				ivjEventNotificationOccuranceBeepCheckBox.setText(ExceptionPropertiesDialogNLS.BEEP);
				// Initial state comes from the clone's event settings; the value goes back only
				// through checkEventExceptionPanelInput.
				ivjEventNotificationOccuranceBeepCheckBox.setSelected(mSettings.getEventSettings().isBeepOnOccurance());
				ivjEventNotificationOccuranceBeepCheckBox.setMnemonic(KeyEvent.VK_P);
				// The accessible name joins the occurrence label text with the box text, so screen
				// readers can tell this Beep box from the other Beep boxes.
				ivjEventNotificationOccuranceBeepCheckBox.getAccessibleContext().setAccessibleName
					(ExceptionPropertiesDialogNLS.EXCEPTION_OCCURANCE + ExceptionPropertiesDialogNLS.BEEP);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjEventNotificationOccuranceBeepCheckBox;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventNotificationOccuranceLabel
	/**
	 * Event notification occurance label.
	 *
	 * @return JLabel Event notification occurance label.
	 *
	 ********************************************************************************/
	private JLabel getEventNotificationOccuranceLabel()
	{
		// Labels are plain and built anew on each call; nothing else holds a reference to them.
		JLabel eventNotificationOccuranceLabel = new JLabel();
		eventNotificationOccuranceLabel.setName("EventOccuranceLabel"); //$NON-NLS-1$
		eventNotificationOccuranceLabel.setText(ExceptionPropertiesDialogNLS.EXCEPTION_OCCURANCE);

		return eventNotificationOccuranceLabel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventNotificationOccuranceShowMessageCheckBox
	/**
	 * Event notification occurance show message check box.
	 *
	 * @return JCheckBox The event notification occurance show message check box.
	 *
	 ********************************************************************************/
	private JCheckBox getEventNotificationOccuranceShowMessageCheckBox()
	{
		if (ivjEventNotificationOccuranceShowMessageCheckBox == null)
		{
			try
			{
				ivjEventNotificationOccuranceShowMessageCheckBox = new JCheckBox();
				ivjEventNotificationOccuranceShowMessageCheckBox.setName("EventOccuranceShowLogCheckBox"); //$NON-NLS-1$
				ivjEventNotificationOccuranceShowMessageCheckBox.setText(ExceptionPropertiesDialogNLS.SHOW_MESSAGE);
				ivjEventNotificationOccuranceShowMessageCheckBox.
					setSelected(mSettings.getEventSettings().isShowMessageOnOccurance());
				ivjEventNotificationOccuranceShowMessageCheckBox.setMnemonic(KeyEvent.VK_M);
				ivjEventNotificationOccuranceShowMessageCheckBox.getAccessibleContext().setAccessibleName
					(ExceptionPropertiesDialogNLS.EXCEPTION_OCCURANCE + ExceptionPropertiesDialogNLS.SHOW_MESSAGE);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjEventNotificationOccuranceShowMessageCheckBox;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventBeepPropertiesLabel
	/**
	 * Event beep properties label.
	 *
	 * @return JLabel The event beep properties label.
	 *
	 ********************************************************************************/
	private JLabel getEventBeepPropertiesLabel()
	{
		JLabel eventBeepPropertiesLabel = new JLabel();
		eventBeepPropertiesLabel.setName("EventPropertiesLabel"); //$NON-NLS-1$
		eventBeepPropertiesLabel.setText(ExceptionPropertiesDialogNLS.PROPERTIES);

		return eventBeepPropertiesLabel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventBeepSystemBeepRadioButton
	/**
	 * Gets the event system beep radio button.
	 *
	 * @return JRadioButton The system beep radio button.
	 *
	 ********************************************************************************/
	private JRadioButton getEventBeepSystemBeepRadioButton()
	{
		if (ivjEventBeepSystemBeepRadioButton == null)
		{
			ivjEventBeepSystemBeepRadioButton = new JRadioButton();
			ivjEventBeepSystemBeepRadioButton.setName("EventSystemBeepRadioButton"); //$NON-NLS-1$
			ivjEventBeepSystemBeepRadioButton.setText(ExceptionPropertiesDialogNLS.SYSTEM_BEEP);
			ivjEventBeepSystemBeepRadioButton.setMnemonic(KeyEvent.VK_S);
			// The listener is attached here, before getEventBeepPanel sets the initial selection,
			// so that selection already updates the file controls.
			ivjEventBeepSystemBeepRadioButton.addItemListener(mEventHandler);
		}

		return ivjEventBeepSystemBeepRadioButton;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventBeepTestButton
	/**
	 * Gets the event beep test button.
	 *
	 * @return JButton The event beep test button.
	 *
	 ********************************************************************************/
	private JButton getEventBeepTestButton()
	{
		if (ivjEventBeepTestButton == null)
		{
			ivjEventBeepTestButton = new JButton();
			ivjEventBeepTestButton.setName("EventTestButton"); //$NON-NLS-1$
			ivjEventBeepTestButton.setText(ExceptionPropertiesDialogNLS.TEST);
			ivjEventBeepTestButton.setMnemonic(KeyEvent.VK_T);
			ivjEventBeepTestButton.addActionListener(mEventHandler);
		}

		return ivjEventBeepTestButton;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventBeepUserDefBeepFileTextField
	/**
	 * Get the event beep user defined beep file text field.
	 *
	 * @return JTextField The event beep user defined beep file text field.
	 *
	 ********************************************************************************/
	private JTextField getEventBeepUserDefBeepFileTextField()
	{
		if (ivjEventBeepUserDefBeepFileTextField == null)
		{
			ivjEventBeepUserDefBeepFileTextField = new JTextField();
			ivjEventBeepUserDefBeepFileTextField.setName("EventUserDefBeepFileTextField"); //$NON-NLS-1$
			// Starts with the clone's stored path even when the system beep is selected; the radio
			// listener decides whether the field is enabled.
			ivjEventBeepUserDefBeepFileTextField.setText(mSettings.getEventSettings().getBeepFile());
			ivjEventBeepUserDefBeepFileTextField.getAccessibleContext().
				setAccessibleName(ExceptionPropertiesDialogNLS.USER_DEFINED_BEEP);
		}

		return ivjEventBeepUserDefBeepFileTextField;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getEventBeepUserDefinedBeepRadioButton
	/**
	 * Get the user defined radio button.
	 *
	 * @return JRadioButton The user defined radio button.
	 *
	 ********************************************************************************/
	private JRadioButton getEventBeepUserDefinedBeepRadioButton()
	{
		if (ivjEventBeepUserDefinedBeepRadioButton == null)
		{
			// No listener here: changes on this button arrive as DESELECTED events on the system
			// radio of the same group.
			ivjEventBeepUserDefinedBeepRadioButton = new JRadioButton();
			ivjEventBeepUserDefinedBeepRadioButton.setName("EventUserDefinedBeepRadioButton"); //$NON-NLS-1$
			ivjEventBeepUserDefinedBeepRadioButton.setText(ExceptionPropertiesDialogNLS.USER_DEFINED_BEEP);
			ivjEventBeepUserDefinedBeepRadioButton.setMnemonic(KeyEvent.VK_U);
		}

		return ivjEventBeepUserDefinedBeepRadioButton;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getHelpButton
	/**
	 * Get Help button.
	 *
	 * @return JButton The Help button.
	 *
	 ********************************************************************************/
	private JButton getHelpButton()
	{
		if (ivjHelpButton == null)
		{
			ivjHelpButton = new JButton();
			ivjHelpButton.setName("HelpButton"); //$NON-NLS-1$
			ivjHelpButton.setText(ExceptionPropertiesDialogNLS.HELP);
			ivjHelpButton.addActionListener(mEventHandler);
		}
		return ivjHelpButton;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getLogSettingsDialogContentPanel
	/**
	 * Get log settings dialog content panel.
	 *
	 * @return JPanel The log settings dialog content panel.
	 *
	 ********************************************************************************/
	private JPanel getLogSettingsDialogContentPanel()
	{
		// Tabs fill the dialog above, and the button row is anchored to the bottom right corner.
		JPanel logSettingsDialogContentPanel = new JPanel(new GridBagLayout());
		logSettingsDialogContentPanel.setName("LogSettingsDialogContentPanel"); //$NON-NLS-1$

		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		c.insets = new Insets(3, 10, 0, 10);

		logSettingsDialogContentPanel.add(getLogSettingsTabbedPane(), c);

		c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.insets = new Insets(10, 0, 10, 10);

		logSettingsDialogContentPanel.add(getButtonsPanel(), c);

		return logSettingsDialogContentPanel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getLogSettingsTabbedPane
	/**
	 * Gets the log settings tabbed pane.
	 *
	 * @return JTabedPane The log settings tabbed pane.
	 *
	 ********************************************************************************/
	private JTabbedPane getLogSettingsTabbedPane()
	{
		if (ivjTabbedPane == null)
		{
			// Building the tabs builds every widget and every e-mail field, so after this the
			// check methods can read any ivj or m field directly.
			ivjTabbedPane = new JTabbedPane();
			ivjTabbedPane.setName("LogSettingsTabbedPane"); //$NON-NLS-1$
			// These insertion indices are the ones the check methods pass to setSelectedIndex.
			ivjTabbedPane.insertTab(ExceptionPropertiesDialogNLS.PERIODIC_EXCEPTIONS,
			                        null,
			                        getPeriodicExceptionsPanel(),
			                        null,
			                        0);
			ivjTabbedPane.insertTab(ExceptionPropertiesDialogNLS.EVENT_EXCEPTIONS,
			                        null,
			                        getEventExceptionsPanel(),
			                        null,
			                        1);
			ivjTabbedPane.insertTab(ExceptionPropertiesDialogNLS.E_MAIL_NOTIFICATION,
			                        null,
			                        getEmailNotificationPanel(),
			                        null,
			                        2);
		}
		return ivjTabbedPane;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getOkButton
	/**
	 * Gets the ok button.
	 *
	 * @return JButton The ok button.
	 *
	 ********************************************************************************/
	private JButton getOkButton()
	{
		if (ivjOkButton == null)
		{
			ivjOkButton = new JButton();
			ivjOkButton.setName("OkButton"); //$NON-NLS-1$
			ivjOkButton.setText(ExceptionPropertiesDialogNLS.OK);
			// Clicks go to onOKButton through the shared handler; Enter reaches it too once
			// windowOpened makes this the default button.
			ivjOkButton.addActionListener(mEventHandler);
		}

		return ivjOkButton;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicBeepPanel
	/**
	 * Periodic beep properties.
	 *
	 * @return JPanel The periodic beep properties panel.
	 *
	 ********************************************************************************/
	private JPanel getPeriodicBeepPanel()
	{
		// create the panel
		JPanel periodicBeepPanel = new JPanel(new GridBagLayout());
		periodicBeepPanel.setName("PeriodicBeepPanel"); //$NON-NLS-1$

		// set border and title
		periodicBeepPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
		                                                             ExceptionPropertiesDialogNLS.BEEP));

		// create the button group
		ButtonGroup bg = new ButtonGroup();
		// Same grouping as the event tab, so picking user-defined deselects the system radio and
		// fires its listener.
		bg.add(getPeriodicBeepSystemBeepRadioButton());
		bg.add(getPeriodicBeepUserDefinedBeepRadioButton());

		// Same initial-selection rule as the event tab: selecting the system radio here fires its
		// listener and disables the file controls.
		if (mSettings.getPeriodicSettings().isUserDefinedBeep())
		{
			getPeriodicBeepUserDefinedBeepRadioButton().setSelected(true);
		}
		else
		{
			getPeriodicBeepSystemBeepRadioButton().setSelected(true);
		}

		// Grid layout mirrors the event beep box, so both tabs place label, radios, path, Browse
		// and Test identically.
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 10, 0, 0);

		periodicBeepPanel.add(getPeriodicBeepPropertiesLabel(), c);

		c = new GridBagConstraints();

		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 10, 0, 0);

		periodicBeepPanel.add(getPeriodicBeepSystemBeepRadioButton(), c);

		c = new GridBagConstraints();

		c.gridx = 1;
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 10, 0, 0);

		periodicBeepPanel.add(getPeriodicBeepUserDefinedBeepRadioButton(), c);

		c = new GridBagConstraints();

		c.gridx = 1;
		c.gridy = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 10, 0, 0);
		c.weightx = 1;

		periodicBeepPanel.add(getPeriodicBeepUserDefBeepFileTextField(), c);

		c = new GridBagConstraints();

		c.gridx = 2;
		c.gridy = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 10, 0, 10);

		periodicBeepPanel.add(getPeriodicBeepBrowseButton(), c);

		c = new GridBagConstraints();

		c.gridx = 2;
		c.gridy = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 10, 10, 10);
		c.weighty = 1;

		periodicBeepPanel.add(getPeriodicBeepTestButton(), c);

		return periodicBeepPanel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicBeepBrowseButton
	/**
	 * Gets the periodic browse button.
	 *
	 * @return JButton The periodic browse button.
	 *
	 ********************************************************************************/
	private JButton getPeriodicBeepBrowseButton()
	{
		if (ivjPeriodicBeepBrowseButton == null)
		{
			ivjPeriodicBeepBrowseButton = new JButton();
			ivjPeriodicBeepBrowseButton.setName("PeriodicBrowseButton"); //$NON-NLS-1$
			ivjPeriodicBeepBrowseButton.setText(ExceptionPropertiesDialogNLS.BROWSE);
			// Mnemonic B repeats the event tab's Browse button; the buttons never share a visible
			// tab.
			ivjPeriodicBeepBrowseButton.setMnemonic(KeyEvent.VK_B);
			ivjPeriodicBeepBrowseButton.addActionListener(mEventHandler);
		}

		return ivjPeriodicBeepBrowseButton;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicExceptionsPanel
	/**
	 * Periodic exceptions panel.
	 *
	 * @return JPanel The periodic exceptions panel.
	 *
	 ********************************************************************************/
	private JPanel getPeriodicExceptionsPanel()
	{
		JPanel periodicExceptionsPanel = new JPanel();
		periodicExceptionsPanel.setName("PeriodicExceptionsPanel"); //$NON-NLS-1$
		// Same three-box column as the event tab, with the limit box first.
		periodicExceptionsPanel.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		c.insets = new Insets(0, 10, 0, 10);

		periodicExceptionsPanel.add(getPeriodicMaxLogEntriesPanel(), c);

		c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1;
		c.insets = new Insets(0, 10, 0, 10);

		periodicExceptionsPanel.add(getPeriodicNotificationPanel(), c);

		c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 2;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 10, 10, 10);
		c.weighty = 1;

		periodicExceptionsPanel.add(getPeriodicBeepPanel(), c);

		return periodicExceptionsPanel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicMaxLogEntriesPanel
	/**
	 * Periodic exception panel.
	 *
	 * @return JPanel Periodic exception panel.
	 *
	 ********************************************************************************/
	private JPanel getPeriodicMaxLogEntriesPanel()
	{
		if (ivjPeriodicMaxLogEntriesPanel == null)
		{
			// Two rows, the entries limit above and the values-per-entry limit below.
			ivjPeriodicMaxLogEntriesPanel = new JPanel(new GridBagLayout());
			ivjPeriodicMaxLogEntriesPanel.setName("PeriodicExceptionPanel"); //$NON-NLS-1$
			ivjPeriodicMaxLogEntriesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
			                                                                         ExceptionPropertiesDialogNLS.EXCEPTION));

			GridBagConstraints c = new GridBagConstraints();

			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(7, 10, 0, 0);

			ivjPeriodicMaxLogEntriesPanel.add(createPeriodicMaxLogEntriesLabel(), c);

			c = new GridBagConstraints();

			c.gridx = 1;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(7, 10, 0, 0);

			ivjPeriodicMaxLogEntriesPanel.add(getPeriodicMaxLogEntriesTextField(), c);

			c = new GridBagConstraints();

			c.gridx = 0;
			c.gridy = 1;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(7, 10, 0, 0);

			ivjPeriodicMaxLogEntriesPanel.add(createPeriodicMaxValuesPerEntryLabel(), c);

			c = new GridBagConstraints();

			c.gridx = 1;
			c.gridy = 1;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(7, 10, 0, 0);
			// The second text field carries the weights, so the grid hugs the top left corner of
			// the box.
			c.weightx = 1;
			c.weighty = 1;

			ivjPeriodicMaxLogEntriesPanel.add(getPeriodicMaxValuesPerEntryTextField(), c);
		}
		return ivjPeriodicMaxLogEntriesPanel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	createPeriodicMaxLogEntriesLabel
	//-----------------------------------------------------------------------------
	private JLabel createPeriodicMaxLogEntriesLabel()
	{

		JLabel ret = new JLabel(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF_EXCEPTIONS_KEPT);
		ret.setName("PeriodicExceptionsNumberLabel"); //$NON-NLS-1$
		ret.getAccessibleContext().setAccessibleName(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF_EXCEPTIONS_KEPT);
		// Uses the getter, which creates the text field if needed, and gives it mnemonic N like
		// the event tab.
		ret.setLabelFor(getPeriodicMaxLogEntriesTextField());
		ret.setDisplayedMnemonic(KeyEvent.VK_N);
		return ret;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicMaxLogEntriesTextField
	/**
	 * Get the max. number of log entries text field.
	 *
	 * @return JTextField Text field which holds the max. value.
	 *
	 ********************************************************************************/
	private JTextField getPeriodicMaxLogEntriesTextField()
	{
		if (ivjPeriodicMaxLogEntriesTextField == null)
		{
			try
			{
				ivjPeriodicMaxLogEntriesTextField = new JTextField(5);
				ivjPeriodicMaxLogEntriesTextField.setName("PeriodicExceptionsNumberScTextField"); //$NON-NLS-1$

				DecimalNumberVerifier verifier = new DecimalNumberVerifier(4);

				verifier.setTextField(ivjPeriodicMaxLogEntriesTextField);
				// The initial text is the clone's limit in decimal, for example a stored 500 shows
				// as 500.
				ivjPeriodicMaxLogEntriesTextField.setText(Integer.toString(mSettings.getPeriodicSettings().getMaxLogEntries()));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPeriodicMaxLogEntriesTextField;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicNotificationPanel
	/**
	 * Periodic notification settings.
	 *
	 * @return JPanel The periodic notification panel.
	 *
	 ********************************************************************************/
	private JPanel getPeriodicNotificationPanel()
	{
		if (ivjPeriodicNotificationPanel == null)
		{
			// Four check boxes in two labelled pairs: occurrence in rows 0 and 1, refresh in rows
			// 2 and 3, each label spanning its pair.
			ivjPeriodicNotificationPanel = new JPanel(new GridBagLayout());
			ivjPeriodicNotificationPanel.setName("PeriodicNotificationPanel"); //$NON-NLS-1$
			ivjPeriodicNotificationPanel.setToolTipText(""); //$NON-NLS-1$
			ivjPeriodicNotificationPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
			                                                                        ExceptionPropertiesDialogNLS.NOTIFICATION));

			GridBagConstraints c = new GridBagConstraints();

			c.gridx = 0;
			c.gridy = 0;
			c.gridheight = 2;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(7, 10, 0, 0);

			ivjPeriodicNotificationPanel.add(getPeriodicNotificationOccuranceLabel(), c);

			c = new GridBagConstraints();

			c.gridx = 1;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			// weightx on the first check box lets column 1 take the extra width.
			c.weightx = 1;
			c.insets = new Insets(7, 10, 0, 0);

			ivjPeriodicNotificationPanel.add(getPeriodicNotificationOccuranceBeepCheckBox(), c);

			c = new GridBagConstraints();

			c.gridx = 1;
			c.gridy = 1;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(3, 10, 0, 0);

			ivjPeriodicNotificationPanel.add(getPeriodicNotificationOccuranceShowMessageCheckBox(), c);

			c = new GridBagConstraints();

			c.gridx = 0;
			c.gridy = 2;
			c.gridheight = 2;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(7, 10, 0, 0);

			ivjPeriodicNotificationPanel.add(getPeriodicNotificationRefreshLabel(), c);

			c = new GridBagConstraints();

			c.gridx = 1;
			c.gridy = 2;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(7, 10, 0, 0);

			ivjPeriodicNotificationPanel.add(getPeriodicNotificationRefreshBeepCheckBox(), c);

			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 3;
			c.anchor = GridBagConstraints.NORTHWEST;
			// The bottom inset of 7 and weighty 1 on the last row leave the spare space under the
			// refresh pair.
			c.insets = new Insets(3, 10, 7, 0);
			c.weighty = 1;

			ivjPeriodicNotificationPanel.add(getPeriodicNotificationRefreshShowMessageCheckBox(), c);
		}
		return ivjPeriodicNotificationPanel;
	}
	//--------------------------------------------------------------------------
	//		Function:	getPeriodicNotificationOccuranceBeepCheckBox
	/**
	 * Periodic notification occurance beep check box.
	 *
	 * @return JCheckBox The periodic notification occurance beep check box.
	 *
	 *//////////////////////////////////////////////////////////////////////////////////////
	private JCheckBox getPeriodicNotificationOccuranceBeepCheckBox()
	{
		if (ivjPeriodicNotificationOccuranceBeepCheckBox == null)
		{
			try
			{
				ivjPeriodicNotificationOccuranceBeepCheckBox = new JCheckBox();
				ivjPeriodicNotificationOccuranceBeepCheckBox.setName("PeriodicOccuranceBeepCheckBox"); //$NON-NLS-1$
				ivjPeriodicNotificationOccuranceBeepCheckBox.setText(ExceptionPropertiesDialogNLS.BEEP);
				// Initial state from the clone's periodic settings; copied back only when all
				// periodic checks pass.
				ivjPeriodicNotificationOccuranceBeepCheckBox.setSelected(mSettings.getPeriodicSettings().isBeepOnOccurance());
				ivjPeriodicNotificationOccuranceBeepCheckBox.setMnemonic(KeyEvent.VK_P);
				ivjPeriodicNotificationOccuranceBeepCheckBox.getAccessibleContext().
					setAccessibleName(ExceptionPropertiesDialogNLS.EXCEPTION_OCCURANCE + ExceptionPropertiesDialogNLS.BEEP);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjPeriodicNotificationOccuranceBeepCheckBox;
	}
	//--------------------------------------------------------------------------
	//		Function:	getPeriodicNotificationOccuranceLabel
	/**
	 * Periodic exception notification occurance label.
	 *
	 * @return JLabel The periodic exception notification occurance label.
	 *
	 *//////////////////////////////////////////////////////////////////////////////////////
	private JLabel getPeriodicNotificationOccuranceLabel()
	{
		JLabel periodicNotificationOccuranceLabel = new JLabel();
		periodicNotificationOccuranceLabel.setName("PeriodicOccuranceLabel"); //$NON-NLS-1$
		periodicNotificationOccuranceLabel.setText(ExceptionPropertiesDialogNLS.EXCEPTION_OCCURANCE);

		return periodicNotificationOccuranceLabel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicNotificationOccuranceShowMessageCheckBox
	/**
	 * Periodic exception notification occurance show message check box.
	 *
	 * @return JCheckBox The periodic exception notification occurance show message check box.
	 *
	 ********************************************************************************/
	private JCheckBox getPeriodicNotificationOccuranceShowMessageCheckBox()
	{
		if (ivjPeriodicNotificationOccuranceShowMessageCheckBox == null)
		{
			try
			{
				ivjPeriodicNotificationOccuranceShowMessageCheckBox = new JCheckBox();
				ivjPeriodicNotificationOccuranceShowMessageCheckBox.setName("PeriodicOccuranceShowLogCheckBox"); //$NON-NLS-1$
				ivjPeriodicNotificationOccuranceShowMessageCheckBox.setText(ExceptionPropertiesDialogNLS.SHOW_MESSAGE);
				ivjPeriodicNotificationOccuranceShowMessageCheckBox.setSelected(mSettings.getPeriodicSettings().isShowMessageOnOccurance());
				ivjPeriodicNotificationOccuranceShowMessageCheckBox.setMnemonic(KeyEvent.VK_M);
				ivjPeriodicNotificationOccuranceShowMessageCheckBox.getAccessibleContext().
					setAccessibleName(ExceptionPropertiesDialogNLS.EXCEPTION_OCCURANCE + ExceptionPropertiesDialogNLS.SHOW_MESSAGE);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjPeriodicNotificationOccuranceShowMessageCheckBox;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicBeepPropertiesLabel
	/**
	 * Periodic beep properties label.
	 *
	 * @return JLabel The periodic beep properties label.
	 *
	 ********************************************************************************/
	private JLabel getPeriodicBeepPropertiesLabel()
	{
		JLabel periodicBeepPropertiesLabel = new JLabel();

		periodicBeepPropertiesLabel.setName("PeriodicPropertiesLabel"); //$NON-NLS-1$
		periodicBeepPropertiesLabel.setText(ExceptionPropertiesDialogNLS.PROPERTIES);

		return periodicBeepPropertiesLabel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicNotificationRefreshBeepCheckBox
	/**
	 * Periodic exception notification refresh beep check box.
	 *
	 * @return JCheckBox The periodic exception notification refresh beep check box.
	 *
	 ********************************************************************************/
	private JCheckBox getPeriodicNotificationRefreshBeepCheckBox()
	{
		if (ivjPeriodicNotificationRefreshBeepCheckBox == null)
		{
			try
			{
				ivjPeriodicNotificationRefreshBeepCheckBox = new JCheckBox();
				ivjPeriodicNotificationRefreshBeepCheckBox.setName("PeriodicRefreshBeepCheckBox"); //$NON-NLS-1$
				ivjPeriodicNotificationRefreshBeepCheckBox.setText(ExceptionPropertiesDialogNLS.BEEP);
				ivjPeriodicNotificationRefreshBeepCheckBox.setSelected(mSettings.getPeriodicSettings().isBeepOnRefresh());
				// Mnemonic E; the refresh show-message box uses H, since P and M are taken by the
				// occurrence pair.
				ivjPeriodicNotificationRefreshBeepCheckBox.setMnemonic(KeyEvent.VK_E);
				ivjPeriodicNotificationRefreshBeepCheckBox.getAccessibleContext().
					setAccessibleName(ExceptionPropertiesDialogNLS.EXCEPTION_REFRESH + ExceptionPropertiesDialogNLS.BEEP);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjPeriodicNotificationRefreshBeepCheckBox;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicNotificationRefreshLabel
	/**
	 * Periodic exception notification refresh label.
	 *
	 * @return JLabel The Periodic exception notification refresh label.
	 *
	 ********************************************************************************/
	private JLabel getPeriodicNotificationRefreshLabel()
	{
		JLabel periodicRefreshLabel = new JLabel();
		periodicRefreshLabel.setName("PeriodicRefreshLabel"); //$NON-NLS-1$
		periodicRefreshLabel.setText(ExceptionPropertiesDialogNLS.EXCEPTION_REFRESH);

		return periodicRefreshLabel;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicNotificationRefreshShowMessageCheckBox
	/**
	 * Periodic exception notification refresh show message check box.
	 *
	 * @return JCheckBox The periodic exception notification refresh show message check box.
	 *
	 ********************************************************************************/
	private JCheckBox getPeriodicNotificationRefreshShowMessageCheckBox()
	{
		if (ivjPeriodicNotificationRefreshShowMessageCheckBox == null)
		{
			try
			{
				ivjPeriodicNotificationRefreshShowMessageCheckBox = new JCheckBox();
				ivjPeriodicNotificationRefreshShowMessageCheckBox.setName("PeriodicRefreshShowLogCheckBox"); //$NON-NLS-1$
				ivjPeriodicNotificationRefreshShowMessageCheckBox.setText(ExceptionPropertiesDialogNLS.SHOW_MESSAGE);
				ivjPeriodicNotificationRefreshShowMessageCheckBox.setSelected(mSettings.getPeriodicSettings().isShowMessageOnRefresh());
				// Like the other boxes, its accessible name combines the row label with the box
				// text to tell it apart.
				ivjPeriodicNotificationRefreshShowMessageCheckBox.setMnemonic(KeyEvent.VK_H);
				ivjPeriodicNotificationRefreshShowMessageCheckBox.getAccessibleContext().
					setAccessibleName(ExceptionPropertiesDialogNLS.EXCEPTION_REFRESH + ExceptionPropertiesDialogNLS.SHOW_MESSAGE);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjPeriodicNotificationRefreshShowMessageCheckBox;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicBeepSystemBeepRadioButton
	/**
	 * Gets the periodic system beep radio button.
	 *
	 * @return JRadioButton The system beep radio button.
	 *
	 ********************************************************************************/
	private JRadioButton getPeriodicBeepSystemBeepRadioButton()
	{
		if (ivjPeriodicBeepSystemBeepRadioButton == null)
		{
			ivjPeriodicBeepSystemBeepRadioButton = new JRadioButton();
			ivjPeriodicBeepSystemBeepRadioButton.setName("PeriodicSystemBeepRadioButton"); //$NON-NLS-1$
			ivjPeriodicBeepSystemBeepRadioButton.setText(ExceptionPropertiesDialogNLS.SYSTEM_BEEP);
			ivjPeriodicBeepSystemBeepRadioButton.setMnemonic(KeyEvent.VK_S);
			// Attached before getPeriodicBeepPanel picks the initial radio, so that choice already
			// sets the file controls.
			ivjPeriodicBeepSystemBeepRadioButton.addItemListener(mEventHandler);
		}

		return ivjPeriodicBeepSystemBeepRadioButton;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicBeepTestButton
	/**
	 * Gets the periodic beep test button.
	 *
	 * @return JButton The periodic beep test button.
	 *
	 ********************************************************************************/
	private JButton getPeriodicBeepTestButton()
	{
		if (ivjPeriodicBeepTestButton == null)
		{
			ivjPeriodicBeepTestButton = new JButton();
			ivjPeriodicBeepTestButton.setName("PeriodicTestButton"); //$NON-NLS-1$
			ivjPeriodicBeepTestButton.setText(ExceptionPropertiesDialogNLS.TEST);
			ivjPeriodicBeepTestButton.setMnemonic(KeyEvent.VK_T);
			ivjPeriodicBeepTestButton.addActionListener(mEventHandler);
		}

		return ivjPeriodicBeepTestButton;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicBeepUserDefBeepFileTextField
	/**
	 * Get the periodic beep user defined beep file text field.
	 *
	 * @return JTextField The periodic beep user defined beep file text field.
	 *
	 ********************************************************************************/
	private JTextField getPeriodicBeepUserDefBeepFileTextField()
	{
		if (ivjPeriodicBeepUserDefBeepFileTextField == null)
		{
			ivjPeriodicBeepUserDefBeepFileTextField = new JTextField();
			ivjPeriodicBeepUserDefBeepFileTextField.setName("PeriodicUserDefBeepFileTextField"); //$NON-NLS-1$
			// Starts with the clone's stored path; enabled or not depends on the radio listener.
			ivjPeriodicBeepUserDefBeepFileTextField.setText(mSettings.getPeriodicSettings().getBeepFile());
			ivjPeriodicBeepUserDefBeepFileTextField.getAccessibleContext().
				setAccessibleName(ExceptionPropertiesDialogNLS.USER_DEFINED_BEEP);
		}

		return ivjPeriodicBeepUserDefBeepFileTextField;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicBeepUserDefinedBeepRadioButton
	/**
	 * Get the periodic user defined beep radio button.
	 *
	 * @return JRadioButton The periodic user defined beep radio button.
	 *
	 ********************************************************************************/
	private JRadioButton getPeriodicBeepUserDefinedBeepRadioButton()
	{
		if (ivjPeriodicBeepUserDefinedBeepRadioButton == null)
		{
			// No listener; its effect arrives through the system radio's DESELECTED event.
			ivjPeriodicBeepUserDefinedBeepRadioButton = new JRadioButton();
			ivjPeriodicBeepUserDefinedBeepRadioButton.setName("PeriodicUserDefinedBeepRadioButton"); //$NON-NLS-1$
			ivjPeriodicBeepUserDefinedBeepRadioButton.setText(ExceptionPropertiesDialogNLS.USER_DEFINED_BEEP);
			ivjPeriodicBeepUserDefinedBeepRadioButton.setMnemonic(KeyEvent.VK_U);
		}

		return ivjPeriodicBeepUserDefinedBeepRadioButton;
	}
	//-----------------------------------------------------------------------------
	//		Function:	createPeriodicMaxValuesPerEntryLabel
	//-----------------------------------------------------------------------------
	private JLabel createPeriodicMaxValuesPerEntryLabel()
	{
		JLabel ret = new JLabel(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF_VALUES_KEPT);
		ret.getAccessibleContext().setAccessibleName(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF_VALUES_KEPT);
		ret.setName("PeriodicValuesNumberLabel"); //$NON-NLS-1$
		// Mnemonic V moves focus to the values-per-entry field through setLabelFor.
		ret.setLabelFor(getPeriodicMaxValuesPerEntryTextField());
		ret.setDisplayedMnemonic(KeyEvent.VK_V);
		return ret;
	}
	//-----------------------------------------------------------------------------
	//		Function:	getPeriodicMaxValuesPerEntryTextField
	/**
	 * Get the max. number of value per entry value text field.
	 *
	 * @return JTextField Text field which holds the max. value.
	 *
	 ********************************************************************************/
	private JTextField getPeriodicMaxValuesPerEntryTextField()
	{
		if (ivjPeriodicMaxValuesPerEntryTextField == null)
		{
			try
			{
				ivjPeriodicMaxValuesPerEntryTextField = new JTextField(5);
				ivjPeriodicMaxValuesPerEntryTextField.setName("PeriodicValuesNumberScTextField"); //$NON-NLS-1$

				DecimalNumberVerifier verifier = new DecimalNumberVerifier(4);

				verifier.setTextField(ivjPeriodicMaxValuesPerEntryTextField);
				// Filled from the clone's values-per-entry limit; checked against 1 to 9999 on OK.
				ivjPeriodicMaxValuesPerEntryTextField.setText(Integer.toString(mSettings.getPeriodicSettings().getMaxValuesPerEntry()));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPeriodicMaxValuesPerEntryTextField;
	}
	//-----------------------------------------------------------------------------
	//		Function:	handleException
	/**
	 * Process exception.
	 *
	 * @param exception Exception to process.
	 *
	 ********************************************************************************/
	private void handleException(Throwable exception)
	{
		// Writes the throwable's text to the trace router at error level and prints the stack
		// trace to standard error; nothing is rethrown, so callers go on with whatever state they
		// had.
		TraceRouter.println(TraceRouter.EXCEPTIONP,
		                    TraceRouter.ERROR,
		                    exception.toString());
		exception.printStackTrace();
	}
	//-----------------------------------------------------------------------------
	//		Function:	main
	/**
	 * Common access point to start the dialog without navigating through the GUI.
	 *
	 * @param[in] args Command line parameters.
	 *
	 ********************************************************************************/
	public static void main(String[] args)
	{
		try
		{
			// The system look and feel is optional; any failure is ignored and Swing keeps its
			// default.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
		}

		// Builds "./" on Unix or ".\" on Windows from the separator and passes it to
		// XMLHandler.configure before the dialog reads any settings.
		String FILE_SEP = System.getProperty("file.separator"); //$NON-NLS-1$

		XMLHandler.configure("." + FILE_SEP); //$NON-NLS-1$

		// A fresh JFrame serves as owner; the message boxes and contacts dialog cast getOwner to
		// JFrame, which this satisfies.
		ExceptionPropertiesDialog dlg = new ExceptionPropertiesDialog(new JFrame());

		int result = dlg.showDialog();

		switch (result)
		{
			case OK:
				System.out.println("Ok"); //$NON-NLS-1$
				break;
			case CANCEL:
				System.out.println("Cancel"); //$NON-NLS-1$
				break;
		}

		// Exits the JVM once the result is printed, whatever windows remain.
		System.exit(0);
	}
	//-----------------------------------------------------------------------------
	//		Function:	showDialog
	/**
	 * Show the exception settings dialog.
	 *
	 * @return int The user action. Possible values are OK or CANCEL.
	 *
	 ********************************************************************************/
	public int showDialog()
	{
		// Start as CANCEL so every close path other than a successful OK reports CANCEL.
		mResult = CANCEL;
		// Must come before any widget is built: each getter attaches this handler when it creates
		// its control.
		mEventHandler = new EventHandler();
		try
		{
			// The dialog edits a clone, so the manager's settings stay unchanged until onOKButton
			// passes the clone back. A clone failure is only traced, and mSettings is not
			// reassigned by this call.
			mSettings = (XProSettings)XProSettingsManager.getMgr().getExceptionSettings().clone();
		}
		catch (CloneNotSupportedException ex)
		{
			TraceRouter.println(TraceRouter.EXCEPTIONP,
			                    TraceRouter.ERROR,
			                    "Can not clone the XProSettings object"); //$NON-NLS-1$
			TraceRouter.println(TraceRouter.EXCEPTIONP,
			                    TraceRouter.ERROR,
			                    "CloneNotSupportedException: " + ex.getMessage()); //$NON-NLS-1$

		}

		// The help identifier becomes the dialog's component name.
		setName(HELP_ID);
		setTitle(ExceptionPropertiesDialogNLS.EXCEPTION_SETTINGS);
		// The title bar close button does nothing by itself; windowClosing in EventHandler sets
		// CANCEL and disposes.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setModal(true);

		// Key and window events go to the same handler as the buttons.
		addKeyListener(mEventHandler);
		addWindowListener(mEventHandler);
		// Building the content pane creates every tab and widget from mSettings, so it must follow
		// the clone.
		setContentPane(getLogSettingsDialogContentPanel());

		// Sizes the dialog to its contents before alignWithOwner places it; windowOpened packs
		// once more.
		pack();

		alignWithOwner();

		// show dialog
		setVisible(true);

		// The dialog is modal, so setVisible blocks until dispose; by then the handler has set
		// mResult to OK or CANCEL.
		return mResult;
	}
	/**
	 * Shows the file chooser dialog.
	 **/
	private String showFileChooserDialog()
	{
		// A new chooser on each call, so it opens in its default directory rather than the last
		// one used.
		JFileChooser fileChooser = new JFileChooser();

		// Local filter that accepts directories, so the user can browse into them, and files whose
		// lower-cased name ends in one of five audio extensions; for example Alarm.WAV becomes
		// alarm.wav and is shown, while notes.txt is hidden.
		class ExtensionFileFilter extends FileFilter
		{
			public boolean accept(File f)
			{
				if (f.isDirectory())
				{
					return true;
				}

				// Lower-casing makes the extension test case-blind; a null result is treated as
				// not accepted.
				String fileName = NLSUtilities.toLowerCase(f.getName());
				if (fileName != null)
				{
					if (fileName.endsWith(".aif")  //$NON-NLS-1$
							|| fileName.endsWith(".au")  //$NON-NLS-1$ 
							|| fileName.endsWith(".wav") //$NON-NLS-1$ 
							|| fileName.endsWith(".mid") //$NON-NLS-1$ 
							|| fileName.endsWith(".rmf")) //$NON-NLS-1$
					{
						return true;
					}
					return false;
				}
				return false;
			}
			public String getDescription()
			{
				// The description is a fixed string marked non-NLS and lists the same five
				// extensions accept tests.
				return "Media files(*.aif,*.au,*.wav,*.mid,*.rmf)"; //$NON-NLS-1$ 
			}
		};

		ExtensionFileFilter filter = new ExtensionFileFilter();
		fileChooser.setFileFilter(filter);

		// Show it.
		int returnVal = fileChooser.showOpenDialog(this);
		// Only an approved choice yields a path; cancel or an error returns null, which both
		// browse handlers treat as no change.
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			return fileChooser.getSelectedFile().getPath();
		}
		else
		{
			return null;
		}
	}
	/**
	 * Returns the email component.
	 *
	 * @return JPanel the panel.
	 */
	private JPanel getEmailAuthentificationPanel()
	{
		// row tracks the grid row for the rows after the first; the sender row itself uses 0.
		int row = 0;
		JPanel ret = new JPanel(new GridBagLayout());

		ret.setBorder(BorderFactory.createTitledBorder(ExceptionPropertiesDialogNLS.E_MAIL_SERVER_AUTHENTIFICATION));

		JLabel emailAddressLabel = new JLabel(ExceptionPropertiesDialogNLS.E_MAIL_ADDRESS);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		// The sender label spans columns 0 and 1 so its field lines up in column 2 with the user
		// ID and password fields, whose labels sit in column 1 beside the check box column.
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(10, 10, 10, 5);
		ret.add(emailAddressLabel, c);

		// Created fresh on each call and stored in the field the e-mail check reads.
		mEmailAddressTextField = new JTextField(15);
		mEmailAddressTextField.setText(mSettings.getEmailNotificationSettings().getEmailAddress());
		emailAddressLabel.setLabelFor(mEmailAddressTextField);
		emailAddressLabel.setDisplayedMnemonic(KeyEvent.VK_E);
		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = row;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 0, 10, 10);
		ret.add(mEmailAddressTextField, c);

		row++;

		mEmailAuthCheckBox = new JCheckBox();
		mEmailAuthCheckBox.setText(""); //$NON-NLS-1$
		// The selection is set before the listener is attached, so no item event fires while the
		// user ID and password fields are still unbuilt; enableAuthentificationTextFields at the
		// end applies the initial state instead.
		mEmailAuthCheckBox.setSelected(mSettings.getEmailNotificationSettings().isMailServerRequiresAuth());
		mEmailAuthCheckBox.addItemListener(mEventHandler);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = row;
		c.insets = new Insets(0, 10, 5, 5);
		ret.add(mEmailAuthCheckBox, c);

		// The check box has no text of its own; this label describes it and, through setLabelFor
		// and mnemonic S, moves focus to it.
		JLabel sraLabel = new JLabel(ExceptionPropertiesDialogNLS.SERVER_REQUIRES_AUTHENTIFICATION);
		sraLabel.setLabelFor(mEmailAuthCheckBox);
		sraLabel.setDisplayedMnemonic(KeyEvent.VK_S);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 5, 10);
		ret.add(sraLabel, c);

		row++;

		JLabel useridLabel = new JLabel(ExceptionPropertiesDialogNLS.USER_ID);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 5, 10);
		ret.add(useridLabel, c);

		// Filled from the clone; saved on OK whether or not authentication is selected.
		mEmailAuthUserID = new JTextField(15);
		mEmailAuthUserID.setText(mSettings.getEmailNotificationSettings().getUserID());
		useridLabel.setLabelFor(mEmailAuthUserID);
		useridLabel.setDisplayedMnemonic(KeyEvent.VK_U);
		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 5, 10);
		ret.add(mEmailAuthUserID, c);

		row++;

		JLabel pwdLabel = new JLabel(ExceptionPropertiesDialogNLS.PASSWORD);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = row;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 10, 10);
		ret.add(pwdLabel, c);

		mEmailAuthPassword = new JPasswordField(15);
		// Filled from the clone's stored password; the field masks it on screen.
		mEmailAuthPassword.setText(mSettings.getEmailNotificationSettings().getPassword());
		pwdLabel.setLabelFor(mEmailAuthPassword);
		pwdLabel.setDisplayedMnemonic(KeyEvent.VK_P);
		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = row;
		c.weightx = 1;
		c.weighty = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 10, 10);
		ret.add(mEmailAuthPassword, c);

		// Applies the stored authentication flag now that both fields exist; later changes come
		// through itemStateChanged.
		enableAuthentificationTextFields(mSettings.getEmailNotificationSettings().isMailServerRequiresAuth());

		return ret;
	}



	private JPanel getEmailDestinationPanel()
	{
		// Destination text is shown but never typed: the field is disabled and read-only, and only
		// the contacts dialog changes it.
		JPanel ret = new JPanel(new GridBagLayout());

		ret.setBorder(BorderFactory.createTitledBorder(ExceptionPropertiesDialogNLS.DESTINATION));

		JLabel noticeLabel = new JLabel(ExceptionPropertiesDialogNLS.SPECIFY_E_MAIL_ADDRESS_TO_SEND);
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 3;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 10, 10, 10);

		ret.add(noticeLabel, c);

		JLabel toLabel = new JLabel(ExceptionPropertiesDialogNLS.TO);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 10, 10, 10);
		ret.add(toLabel, c);

		mEmailDestination = new JTextField(20);
		// Read-only and disabled, so the text can only come from getEmailDestinationString.
		mEmailDestination.setEditable(false);
		mEmailDestination.setEnabled(false);

		// Fills from the clone's contacts, keeping only active ones; for example active A and C
		// with inactive B give "A, C".
		mEmailDestination.setText(getEmailDestinationString( mSettings.getEmailNotificationSettings().getContactsAsArray()));

		// The notice label is tied to the destination field for accessibility, though the field
		// cannot take focus while disabled.
		noticeLabel.setLabelFor(mEmailDestination);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.weightx = 1;
		c.weighty = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 10, 10);
		ret.add(mEmailDestination, c);

		// Built fresh with the panel and wired to the shared handler, which routes clicks to
		// onEmailContactsButton.
		mEmailDestinationContacsButton = new JButton(ExceptionPropertiesDialogNLS.CONTACTS);

		mEmailDestinationContacsButton.setMnemonic(KeyEvent.VK_C);
		mEmailDestinationContacsButton.addActionListener(mEventHandler);
		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 10, 10);
		ret.add(mEmailDestinationContacsButton, c);

		return ret;
	}



	/**
	 * Returns the email component.
	 *
	 * @return JPanel the panel.
	 */
	private JPanel getEmailHeaderPanel()
	{
		JPanel ret = new JPanel(new GridBagLayout());

		ret.setBorder(BorderFactory.createTitledBorder(ExceptionPropertiesDialogNLS.E_MAIL_HEADER));

		// A non-editable, transparent, unfocusable JTextArea stands in for a wrapping label; word
		// wrap keeps long notice text inside the panel width.
		JTextArea notice = new JTextArea();
		notice.setText(ExceptionPropertiesDialogNLS.E_MAIL_HEADER_NOTICE);
		notice.setEditable(false);
		notice.setLineWrap(true);
		notice.setOpaque(false);
		notice.setWrapStyleWord(true);
		notice.setFocusable(false);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 10, 10, 10);
		ret.add(notice, c);

		JLabel headerLabel = new JLabel(ExceptionPropertiesDialogNLS.HEADER);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 10, 10, 10);
		ret.add(headerLabel, c);

		mEmailHeader = new JTextField(20);
		mEmailHeader.setText(mSettings.getEmailNotificationSettings().getMailHeader());
		headerLabel.setLabelFor(mEmailHeader);
		headerLabel.setDisplayedMnemonic(KeyEvent.VK_H);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.weightx = 1;
		c.weighty = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 10, 10);
		ret.add(mEmailHeader, c);
		// The font is copied from the header label at the end so the notice text matches the label
		// text.
		notice.setFont(headerLabel.getFont());
		return ret;
	}
	private JPanel getEmailNotificationPanel()
	{
		// Notice on top, then the authentication, destination and header boxes; each call builds
		// new e-mail widgets and replaces the m fields.
		JPanel ret = new JPanel(new GridBagLayout());

		JTextArea notice = new JTextArea();
		notice.setEditable(false);
		// Label.font from UIManager makes the text area read like a label.
		notice.setFont(UIManager.getFont("Label.font")); //$NON-NLS-1$
		notice.setLineWrap(true);
		notice.setOpaque(false);
		notice.setWrapStyleWord(true);
		notice.setText(ExceptionPropertiesDialogNLS.E_MAIL_NOTIFICATION_NOTICE);
		notice.setFocusable(false);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10, 10, 10, 10);
		ret.add(notice, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 10, 10, 10);
		// The three boxes share extra height through weighty 1 and fill their cells.
		ret.add(getEmailAuthentificationPanel(), c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 10, 10, 10);
		ret.add(getEmailDestinationPanel(), c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 3;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 10, 10, 10);
		ret.add(getEmailHeaderPanel(), c);

		return ret;
	}
	/**
	 * Callback to handle click on OK button
	 */
	private void onOKButton()
	{

		// Checks run tab by tab, periodic then event then e-mail, stopping at the first failure
		// with the dialog open. A passing check has already written into mSettings, so a later
		// failure leaves those values in the clone; they reach the manager only when a later OK
		// passes all three.
		if (!checkPeriodicExceptionPanelInput())
		{
			return;
		}

		// Reached only after the periodic values are written into the clone.
		if (!checkEventExceptionPanelInput())
		{
			return;
		}
		// E-mail is checked last; its failure leaves the periodic and event values already in the
		// clone.
		if (!checkEmailNotificationPanelInput())
		{
			return;
		}

		// Only here does the edited clone replace the manager's settings.
		XProSettingsManager.getMgr().setExceptionSettings(mSettings);
		mResult = OK;
		// dispose ends the modal wait, and showDialog then returns OK.
		dispose();
	}
	private void onEmailContactsButton()
	{
		// The contacts dialog gets the clone's e-mail settings object; the owner cast relies on
		// the JFrame owner the constructor demands.
		ContactsDlg dlg = new ContactsDlg((JFrame)getOwner());

		dlg.showContactsDlg(mSettings.getEmailNotificationSettings());
		// Rebuilt from the same settings object after showContactsDlg returns, so the field
		// reflects its contacts as they stand now.
		mEmailDestination.setText(getEmailDestinationString(mSettings.getEmailNotificationSettings().getContactsAsArray()));
	}
	private String getEmailDestinationString(EmailNotificationContact[] contacts)
	{

		// Joins the names of active contacts with a comma and space, then strips the trailing
		// separator. Example: A active, B inactive, C active gives "A, C, " and then "A, C". With
		// no active contact the buffer stays empty and the result is an empty string, which the
		// e-mail check reads as no destination.
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < contacts.length; i++)
		{
			if (contacts[i].isActive())
			{
				ret.append(contacts[i].getName());
				ret.append(", "); //$NON-NLS-1$
			}
		}

		// A buffer of only the separator, from one active contact with an empty name, also gives
		// an empty string because its length is exactly 2.
		if (ret.length() > 2)
		{
			return ret.substring(0, ret.length() - 2);
		}
		else
		{
			return ""; //$NON-NLS-1$
		}
	}
	private void enableAuthentificationTextFields(boolean enable)
	{
		// Editable and enabled are switched together; text already in the fields stays while they
		// are disabled and is still saved on OK.
		mEmailAuthUserID.setEditable(enable);
		mEmailAuthUserID.setEnabled(enable);
		mEmailAuthPassword.setEditable(enable);
		mEmailAuthPassword.setEnabled(enable);
	}

	private AudioClip getAudioClip(String file)
	{
		// Null and empty paths both return null, the value every caller treats as an invalid sound
		// file.
		if (file == null)
		{
			return null;
		}

		if (file.length() == 0)
		{
			return null;
		}

		URL url = null;

		try
		{
			url = new URL("file:///" + file); //$NON-NLS-1$
		}
		catch (MalformedURLException e)
		{
			return null;
		}

		// Whatever JApplet.newAudioClip returns is passed on; the Test buttons play it and the OK
		// checks only test it against null.
		AudioClip audioClip = JApplet.newAudioClip(url);

		return audioClip;
	}

	private void handleInvalidAudioClipFile(JTextField textField)
	{
		// Focus moves to the field before the message box shows, so the user lands on the path
		// after dismissing it.
		textField.requestFocus();
		new MessageBox((JFrame)getOwner()).showMessageBox(MSG_INVALID_SOUND_FILE, MessageBox.ICON_INFORMATION);
	}

	private void handleInvalidNumberInput(JTextField textField, String fieldName, int min, int max)
	{
		textField.requestFocus();
		// The message gets the field's caption and both bounds as arguments, for example the
		// lower-cased exceptions-kept caption with 1 and 9999.
		new MessageBox((JFrame)getOwner()).showMessageBox(MSG_INVALID_VALUE,
		                                                  MessageBox.ICON_INFORMATION,
		                                                  new Object[]{fieldName, new Integer(min), new Integer(max)});
	}

	private boolean checkEmailNotificationPanelInput()
	{
		// A non-empty sender needs an '@' somewhere; text without one fails, while an empty sender
		// passes here and is judged by the next rule.
		if (mEmailAddressTextField.getText().length() > 0 && mEmailAddressTextField.getText().indexOf('@') < 0)
		{
			ivjTabbedPane.setSelectedIndex(2);
			mEmailAddressTextField.requestFocus();
			new MessageBox((JFrame)getOwner()).showMessageBox(MSG_EMAIL_ADDRESS_IS_NOT_VALID, MessageBox.ICON_INFORMATION);
			return false;
		}

		// Sender and destination must be both set or both empty; for example a sender with no
		// active contacts fails, focusing the sender field if that is the empty one and the
		// Contacts button otherwise.
		boolean isSenderSet = mEmailAddressTextField.getText().length() > 0;
		boolean isDestinationSet = mEmailDestination.getText().length() > 0;
		if (isSenderSet != isDestinationSet)
		{
			ivjTabbedPane.setSelectedIndex(2);
			// Focus goes to whichever side is missing, so the user sees what to fill in.
			if (!isSenderSet)
			{
				mEmailAddressTextField.requestFocus();
			}
			else
			{
				mEmailDestinationContacsButton.requestFocus();
			}
			new MessageBox((JFrame)getOwner()).showMessageBox(MSG_INVALID_EMAIL_SETTINGS, MessageBox.ICON_INFORMATION);
			return false;
		}

		// With authentication on, sender, user ID and password must all be non-empty, checked in
		// that order with focus on the first empty one.
		if (mEmailAuthCheckBox.isSelected())
		{
			// After the previous rule an empty sender here means the destination is empty too.
			if (!isSenderSet)
			{
				ivjTabbedPane.setSelectedIndex(2);
				mEmailAddressTextField.requestFocus();
				new MessageBox((JFrame)getOwner()).showMessageBox(MSG_INVALID_EMAIL_SETTINGS, MessageBox.ICON_INFORMATION);
				return false;
			}
			if (mEmailAuthUserID.getText().length() == 0)
			{
				ivjTabbedPane.setSelectedIndex(2);
				mEmailAuthUserID.requestFocus();
				new MessageBox((JFrame)getOwner()).showMessageBox(MSG_INVALID_EMAIL_SETTINGS, MessageBox.ICON_INFORMATION);
				return false;
			}
			if (mEmailAuthPassword.getPassword().length == 0)
			{
				ivjTabbedPane.setSelectedIndex(2);
				mEmailAuthPassword.requestFocus();
				new MessageBox((JFrame)getOwner()).showMessageBox(MSG_INVALID_EMAIL_SETTINGS, MessageBox.ICON_INFORMATION);
				return false;
			}
		}

		// Fields are copied into the clone only after every rule passes; no contact list is
		// written here, since the destination field is display only.
		mSettings.getEmailNotificationSettings().setEmailAddress(mEmailAddressTextField.getText());
		mSettings.getEmailNotificationSettings().setMailHeader(mEmailHeader.getText());
		mSettings.getEmailNotificationSettings().setMailServerRequiresAuth(mEmailAuthCheckBox.isSelected());
		// The field's character array is turned into a String for the settings object.
		mSettings.getEmailNotificationSettings().setPassword(new String(mEmailAuthPassword.getPassword()));
		mSettings.getEmailNotificationSettings().setUserID(mEmailAuthUserID.getText());

		return true;
	}

	private boolean checkPeriodicExceptionPanelInput()
	{
		// Parse errors and range errors lead to the same message: empty text or letters throw
		// NumberFormatException, while -5, 0 or 10000 parse but fail the 1 to 9999 range.
		int maxLogEntries = 0;
		try
		{
			maxLogEntries = Integer.parseInt(ivjPeriodicMaxLogEntriesTextField.getText());

			// Written with the bounds on the left, this is the plain test value < 1 or value >
			// 9999.
			if (MIN_VALUE > maxLogEntries || MAX_VALUE < maxLogEntries)
			{
				// Switches to the periodic tab first so the focused field is visible behind the
				// message.
				ivjTabbedPane.setSelectedIndex(0);
				handleInvalidNumberInput(ivjPeriodicMaxLogEntriesTextField,
				                         NLSUtilities.toLowerCase(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF + " " + //$NON-NLS-1$
				                                                  ExceptionPropertiesDialogNLS.EXCEPTIONS_KEPT), MIN_VALUE,
				                         MAX_VALUE);
				return false;
			}
		}
		catch (NumberFormatException e)
		{
			ivjTabbedPane.setSelectedIndex(0);
			handleInvalidNumberInput(ivjPeriodicMaxLogEntriesTextField,
			                         NLSUtilities.toLowerCase(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF + " " + //$NON-NLS-1$
			                                                  ExceptionPropertiesDialogNLS.EXCEPTIONS_KEPT), MIN_VALUE,
			                         MAX_VALUE);
			return false;
		}

		int maxValuesPerEntry = 0;
		try
		{
			// Parsed only after the entries limit passed, so the first bad field is the one
			// reported.
			maxValuesPerEntry = Integer.parseInt(ivjPeriodicMaxValuesPerEntryTextField.getText());

			if (MIN_VALUE > maxValuesPerEntry || MAX_VALUE < maxValuesPerEntry)
			{
				ivjTabbedPane.setSelectedIndex(0);
				handleInvalidNumberInput(ivjPeriodicMaxValuesPerEntryTextField,
				                         NLSUtilities.toLowerCase(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF + " " + //$NON-NLS-1$
				                                                  ExceptionPropertiesDialogNLS.VALUES_KEPT), MIN_VALUE,
				                         MAX_VALUE);
				return false;
			}
		}
		catch (NumberFormatException e)
		{
			ivjTabbedPane.setSelectedIndex(0);
			handleInvalidNumberInput(ivjPeriodicMaxValuesPerEntryTextField,
			                         NLSUtilities.toLowerCase(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF + " " + //$NON-NLS-1$
			                                                  ExceptionPropertiesDialogNLS.VALUES_KEPT), MIN_VALUE,
			                         MAX_VALUE);
			return false;
		}

		// The sound file is checked only when user-defined beep is selected; with system beep any
		// text, even empty, passes and is still saved.
		if (ivjPeriodicBeepUserDefinedBeepRadioButton.isSelected()
		    && getAudioClip(ivjPeriodicBeepUserDefBeepFileTextField.getText()) == null)
		{
			ivjTabbedPane.setSelectedIndex(0);
			handleInvalidAudioClipFile(ivjPeriodicBeepUserDefBeepFileTextField);
			return false;
		}
		// All periodic values are written together, only after every periodic check has passed.
		mSettings.getPeriodicSettings().setBeepFile(ivjPeriodicBeepUserDefBeepFileTextField.getText());
		mSettings.getPeriodicSettings().setBeepOnOccurance(ivjPeriodicNotificationOccuranceBeepCheckBox.isSelected());
		mSettings.getPeriodicSettings().setBeepOnRefresh(ivjPeriodicNotificationRefreshBeepCheckBox.isSelected());
		// The parsed numbers are stored, so text such as 007 is saved as 7.
		mSettings.getPeriodicSettings().setMaxLogEntries(maxLogEntries);
		mSettings.getPeriodicSettings().setMaxValuesPerEntry(maxValuesPerEntry);
		mSettings.getPeriodicSettings().setShowMessageOnOccurance(ivjPeriodicNotificationOccuranceShowMessageCheckBox.isSelected());
		mSettings.getPeriodicSettings().setShowMessageOnRefresh(ivjPeriodicNotificationRefreshShowMessageCheckBox.isSelected());
		mSettings.getPeriodicSettings().setUserDefinedBeep(ivjPeriodicBeepUserDefinedBeepRadioButton.isSelected());

		return true;
	}

	private boolean checkEventExceptionPanelInput()
	{
		// Same rules as the periodic check for the single event limit and the sound file, using
		// tab 1; the event settings have no values-per-entry or refresh options.
		int maxLogEntries = 0;
		try
		{
			maxLogEntries = Integer.parseInt(ivjEventMaxLogEntriesTextField.getText());

			if (MIN_VALUE > maxLogEntries || MAX_VALUE < maxLogEntries)
			{
				ivjTabbedPane.setSelectedIndex(1);
				handleInvalidNumberInput(ivjEventMaxLogEntriesTextField,
				                         NLSUtilities.toLowerCase(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF + " " + //$NON-NLS-1$
				                                                  ExceptionPropertiesDialogNLS.EXCEPTIONS_KEPT), MIN_VALUE,
				                         MAX_VALUE);
				return false;
			}
		}
		catch (NumberFormatException e)
		{
			ivjTabbedPane.setSelectedIndex(1);
			handleInvalidNumberInput(ivjEventMaxLogEntriesTextField,
			                         NLSUtilities.toLowerCase(ExceptionPropertiesDialogNLS.MAXIMUM_NUMBER_OF + " " + //$NON-NLS-1$
			                                                  ExceptionPropertiesDialogNLS.EXCEPTIONS_KEPT), MIN_VALUE,
			                         MAX_VALUE);
			return false;
		}

		// As with the periodic tab, the path is only tested when user-defined beep is selected.
		if (ivjEventBeepUserDefinedBeepRadioButton.isSelected() &&
		    getAudioClip(ivjEventBeepUserDefBeepFileTextField.getText()) == null)
		{
			ivjTabbedPane.setSelectedIndex(1);
			handleInvalidAudioClipFile(ivjEventBeepUserDefBeepFileTextField);
			return false;
		}
		// Event values are written together once the limit and sound file pass.
		mSettings.getEventSettings().setBeepFile(ivjEventBeepUserDefBeepFileTextField.getText());
		mSettings.getEventSettings().setBeepOnOccurance(ivjEventNotificationOccuranceBeepCheckBox.isSelected());
		mSettings.getEventSettings().setMaxLogEntries(maxLogEntries);
		mSettings.getEventSettings().setShowMessageOnOccurance(ivjEventNotificationOccuranceShowMessageCheckBox.isSelected());
		mSettings.getEventSettings().setUserDefinedBeep(ivjEventBeepUserDefinedBeepRadioButton.isSelected());

		return true;
	}
}
