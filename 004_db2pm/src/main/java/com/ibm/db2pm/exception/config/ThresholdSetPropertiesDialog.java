/*
 * Shows a dialog for entering a threshold set's name, author and description, with its creation
 * and last modification times shown read-only. A caller must run one of the
 * setupThresholdSetPropertiesDialog overloads before showing it. Each overload stores the manager
 * and builds the UI through initialize and getMainPanel, and the Element overload also fills the
 * fields from an existing "threshold" element. OK runs apply, which either adds or replaces a new
 * ThresholdConfigurationModel in the manager and opens a ThresholdConfigurationWindow, or writes
 * the edits back into the loaded element and notifies listeners registered with addActionListener.
 * dispose saves the dialog position that initialize reads back next time.
 */
package com.ibm.db2pm.exception.config;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.exception.model.ThresholdConstants;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.misc.PMException;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.misc.PMRecovery;

import java.awt.AWTEventMulticaster;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This class displays a dialog for the definition of threshold set specific properties.
 * These properties are: 
 * "Name of the Threshold Set", "Author of Threshold Set", "creation date", "last modification date" and "description".
 * One can create a new threshold set configuration or modify the properties of an existing threshold set.
 */
public class ThresholdSetPropertiesDialog extends PMDialog implements ActionListener , ThresholdConstants
{
	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002";

	/**
	 * Supplies only the prefix text shown before internal diagnosis information in
	 * handleException.
	 */
	private static final java.util.ResourceBundle resNLSB0 = java.util.ResourceBundle.getBundle ("com.ibm.db2pm.services.nls.NLSB0");
	/**
	 * Supplies the texts and tool tips of the OK, Cancel and Help buttons built in
	 * getButtonsPanel.
	 */
	private static final java.util.ResourceBundle resNLSB1 = java.util.ResourceBundle.getBundle ("com.ibm.db2pm.services.nls.NLSB1");

	/**
	 * The setup overloads set these as the dialog's component name, and handleException also
	 * prints that name in its trace lines.
	 */
	private static final String NEW_THD_SET_HELP_ID  = "excep_newThresholdSetDlg";
	private static final String THD_SET_PROP_HELP_ID = "excep_thresholdSetPropDlg";

	/**
	 * Becomes true only when initialize finishes without an exception, and dispose resets it.
	 * While it is false, handleException closes the dialog after reporting.
	 */
	private boolean					mIsInitialized						= false;
	/**
	 * getMainPanel creates these components, and dispose sets all of them to null except the
	 * description area.
	 */
	private javax.swing.JTextField	mAuthor								= null;
	private javax.swing.JTextField	mThdSetName							= null;
	private javax.swing.JTextField	mCreationDate						= null;
	private javax.swing.JTextField	mLastModificationDate				= null;
	private javax.swing.JTextArea	mDescriptionOfThreshold				= null;
	private javax.swing.JButton		mOKButton							= null;
	private javax.swing.JButton		mCancelButton						= null;
	private javax.swing.JButton		mHelpButton							= null;
	/**
	 * Stays true until the Element setup overload has fully loaded an existing set. It decides
	 * which branch apply takes and whether getMainPanel stamps the current time.
	 */
	private boolean					mIsNewConfiguration					= true;
	/**
	 * Keeps dispose from running twice. A failure in initialize makes handleException dispose the
	 * dialog, and then initialize's catch block calls dispose again.
	 */
	private boolean					mIsDisposed							= false;
	/**
	 * Both timestamps are milliseconds since the epoch. For a new set, getMainPanel gives them the
	 * same instant. For an existing set, they are parsed from the "credat" and "chgdat"
	 * attributes.
	 */
	private long					mTimeInMillis						= 0L;
	private long					mLastModTimeInMillis				= 0L;
	
	// See "addActionListener".
	protected transient ActionListener mActionListener					= null;
	
	/**
	 * apply creates this model only for a new set. The element below is set only when an existing
	 * set loads without error.
	 */
	protected ThresholdConfigurationModel mThresholdSet					= null;
	protected Element mThresholdTreeNode								= null;

	/**
	 * Provides the XML root, lookup by name, and inserting, replacing, updating and saving nodes.
	 * It must be set before apply can run, and dispose clears it.
	 */
	private ThresholdConfigurationModelManager mXPerManager					= null;
	/**
	 * One handler serves as both key listener and window listener. initialize registers it for
	 * both roles.
	 */
	private EventHandler 		mEventHandler					= new EventHandler();
/**
 * Creates the dialog without an owner.
 */
public ThresholdSetPropertiesDialog()
{
    // No constructor builds any components. A setup overload must run before the dialog is shown.
    super();
}
/**
 * Creates the dialog.
 * @param owner javax.swing.JFrame
 */
public ThresholdSetPropertiesDialog(JFrame owner)
{
    super(owner);
}
/**
 * Creates the dialog.
 * @param owner javax.swing.JFrame
 * @param title java.lang.String
 */
public ThresholdSetPropertiesDialog(JFrame owner, String title)
{
    super(owner, title);
}
/**
 * Creates the dialog.
 * @param owner javax.swing.JFrame
 * @param title java.lang.String
 * @param modal boolean
 */
public ThresholdSetPropertiesDialog(JFrame owner, String title, boolean modal)
{
    super(owner, title, modal);
}
/**
 * This class implements actionListener. It handles the actions for the dialog buttons.
 * Invoked when an action occurs
 * @param event java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent event)
{
	try
	{
		// Events from any source other than a JButton are ignored.
		if (event.getSource() instanceof JButton)
		{
			// The command is compared without regard to case against the "OK", "Cancel" and "Help"
			// commands set in getButtonsPanel.
			if (event.getActionCommand().equalsIgnoreCase(mOKButton.getActionCommand()))
				apply();
			else if (event.getActionCommand().equalsIgnoreCase(mCancelButton.getActionCommand()))
				dispose();
			else if (event.getActionCommand().equalsIgnoreCase(mHelpButton.getActionCommand()))
				getPanelHelp();
		}
	}
	catch (Throwable exc)
	{
		// Exceptions from apply, dispose or help all end up here. The dialog stays open unless
		// initialization never finished.
		handleException (exc);
	}
}
/**
 * Adds new ActionListener to the Object
 */
public void addActionListener(ActionListener al)
{
	// AWTEventMulticaster returns the new listener alone when none is set yet, and chains it
	// otherwise. Adding null leaves the chain unchanged.
	mActionListener = AWTEventMulticaster.add(mActionListener, al);
}
/**
 * This methode writes the Properties.
 * If a new configuration should be generated, this method creates a new Element.
 * The new element is added to the DOM-Tree and there will be newly generated 
 * a ConfigWindow for this threshold.
 * Otherwise the modifiled Properties are written.
 */
private void apply()
{
	// An empty name shows message 4001 and keeps the dialog open. The text is not trimmed here, so
	// a name made only of blanks passes this check.
	if (mThdSetName.getText() == null || mThdSetName.getText().equalsIgnoreCase(""))
	{
		(new MessageBox()).showMessageBox(4001);
		return;
	}
	// The same rule applies to the author field, which shows message 4002 when empty.
	if (mAuthor.getText() == null || mAuthor.getText().equalsIgnoreCase(""))
	{
		(new MessageBox()).showMessageBox(4002);
		return;
	}
	if (mIsNewConfiguration)
	{
		try
				{
					// The new model is built on the manager's XML root. It takes both timestamps
					// fixed when the panel was built, so its creation and modification times are
					// equal.
					mThresholdSet = new ThresholdConfigurationModel(mXPerManager.getXmlRoot());
					mThresholdSet.setThresholdName(mThdSetName.getText());
					mThresholdSet.setAuthor(mAuthor.getText());
					mThresholdSet.setCreDatInMillis(mTimeInMillis);
					mThresholdSet.setLastModDateInMillis(mLastModTimeInMillis);
					mThresholdSet.setDescription(mDescriptionOfThreshold.getText());
					
					// The lookup uses the name exactly as typed, with no trimming.
					if (existsThreshold())
		{
			// if yes, open inquiry
						MessageBox inQuiry = new MessageBox();
			// Only an answer of 0 continues to the overwrite. Any other answer returns with the
			// dialog still open and the typed values kept.
			int result = inQuiry.showMessageBox(7, 2, ThresholdSetPropertiesDialogNLS.THRESHOLD_ALREADY_EXISTS_SHOULD_IT_BE_OVERWRITTEN);

			if (result != 0)
						{
							return;
						}
						else
			{
				// close window first !
							SimpleUIDModel windowModel = new SimpleUIDModel("Threshold Set Configuration", mThdSetName.getText());
							windowModel.setHelpID("excep_thresholdSetCfgWin");
							// Looks up an open window for a set of this name and closes it before
							// its node is replaced.
							PMFrame windowToDelete	= PMFrame.getFrame(windowModel);
							if (windowToDelete != null)
				{
								windowToDelete.dispose();
							}


				// Swaps the stored element of that name for the element built from the new model.
				mXPerManager.replaceAndSaveNode(mXPerManager.getThresholdElementByName(mThdSetName.getText()), mThresholdSet.getThresholdConfigurationAsElement());
						}
					}
					else
					{
			mXPerManager.insertNewThresholdNode(mThresholdSet.getThresholdConfigurationAsElement());
					}
					// Saves all configurations after either the insert or the replace.
					mXPerManager.saveAllThresholdConfigurations();
			// Rebinds the model to the element now held by the manager, found by name. This makes
			// the configuration window edit the stored node and not the detached copy.
			mThresholdSet.setThresholdNode(mXPerManager.getThresholdElementByName(mThresholdSet.getThresholdName()));
		}
		catch (Throwable exc)
		{
			handleException (exc);
			// If persisting fails, the method returns here. No configuration window opens and the
			// dialog stays open.
			return;
		}

		//Open the ThresholdConfigWindow with the loaded values.
		ThresholdConfigurationWindow configWindow;
		SimpleUIDModel model = new SimpleUIDModel("Threshold Set Configuration");
		// The configuration window is created only after the set has been saved. If its setup
		// fails, apply returns without closing this dialog.
		configWindow = new ThresholdConfigurationWindow(model);

		if (!configWindow.setupThresholdConfigWindow())
		{
			return;
		}
		
		try
		{
			configWindow.setThresholdObject(mXPerManager, mThresholdSet);
		}
		catch (Throwable exc)
		{
			handleException (exc);
			// If the model cannot be handed to the window, the window is closed and this dialog
			// stays open.
			configWindow.dispose();
			return;
		}
	}
	else
	{
		// When no element was loaded, nothing is written and the method goes straight to dispose.
		if (mThresholdTreeNode != null)
				{
		// The name goes straight onto the element's "name" attribute, with surrounding blanks
		// trimmed.
		mThresholdTreeNode.setAttribute("name", mThdSetName.getText().trim());
		
		try
		{
				    // The first "thproperties" child holds the author, the dates and the
				    // description. If any read or write here fails, the error is reported and the
				    // dialog stays open.
				    Element mPropertiesNode 	= (Element)((mThresholdTreeNode.getElementsByTagName("thproperties")).next());
			mPropertiesNode.setAttribute("author", mAuthor.getText());
			// Only the change time is updated, to the current time in milliseconds. "credat" is
			// left as it was.
			mPropertiesNode.setAttribute("chgdat", String.valueOf(Calendar.getInstance().getTime().getTime()));

				// The description lives in the first data node of the properties element. If there
				// is no data node, the edited description is not written.
				Data descriptionData	= mPropertiesNode.getFirstDataNode();
				if (descriptionData != null)
				{
					descriptionData.setData(mDescriptionOfThreshold.getText().trim());
				}
				mXPerManager.updateNode(mThresholdTreeNode);
				}
				catch (Throwable exc)
				{
					handleException (exc);
					return;
				}

		if (mActionListener!=null)
		{
			// Listeners are told only after updateNode succeeded. The event's source is the
			// element itself, its id is 0, and its command is "ThresholdProperties changed".
			mActionListener.actionPerformed(new ActionEvent(mThresholdTreeNode, 0, "ThresholdProperties changed"));
		}
			}
	}
	// This is reached after either successful path, and also when the existing-set path had no
	// element.
	dispose();
}
/**
 * Stores the dialog position, removes the listeners and releases the components.
 */
public void dispose()
{
	if (!mIsDisposed)
	{
		// The position is stored as integer strings under "ThresholdProperties"/"XPos" and "YPos",
		// which initialize reads back.
		PersistenceHandler.setPersistentObject("ThresholdProperties", "XPos", String.valueOf((int)super.getX()));
		PersistenceHandler.setPersistentObject("ThresholdProperties", "YPos", String.valueOf((int)super.getY()));
				
		removeKeyListener (mEventHandler);
		
		// The buttons are detached from this dialog before their references are cleared.
		mCancelButton.removeActionListener(this);
		mOKButton.removeActionListener(this);
		mHelpButton.removeActionListener(this);

		mAuthor = null;
		mCreationDate = null;
		mLastModificationDate = null;
		mIsInitialized = false;
		mIsNewConfiguration = false;
		mThdSetName = null;
		mXPerManager = null;
		mCancelButton = null;
		mOKButton = null;
		mHelpButton = null;

		// The flag is set only after the superclass has closed the window.
		super.dispose();
		mIsDisposed = true;
	}
}
/**
 *  This methode checks if the threshold alreay exists.
 */
private boolean existsThreshold()
{
	// True when the manager finds an element under the name exactly as typed.
	if (mXPerManager.getThresholdElementByName(mThdSetName.getText()) != null)
	{
		return true;
	}
	else
	{
		return false;
	}
}
/**
 * Create the button panel
 */
private javax.swing.JPanel getButtonsPanel()
{
	try
	{
		// All three buttons sit in a single row of a GridBagLayout.
		javax.swing.JPanel pButtons = new javax.swing.JPanel();
		pButtons.setName("PButtons");
		pButtons.setLayout(new java.awt.GridBagLayout());

		// OK
		mOKButton = new javax.swing.JButton();
		mOKButton.setName("PBOK");
		mOKButton.setToolTipText(resNLSB1.getString("PBOK_toolTipText"));
		mOKButton.setText(resNLSB1.getString("OK"));
		mOKButton.setActionCommand("OK");
		mOKButton.requestDefaultFocus();
		// The same constraints object is reused for every button. GridBagLayout copies constraints
		// when a component is added, so later changes do not affect buttons already added.
		java.awt.GridBagConstraints constraintsOk = new java.awt.GridBagConstraints();
			constraintsOk.gridx			= 1;
			constraintsOk.gridy			= 1;
			constraintsOk.anchor		= java.awt.GridBagConstraints.WEST;
			// A negative ipady makes each button 2 pixels shorter than its preferred height.
			constraintsOk.ipady			= -2;
		pButtons.add(mOKButton,constraintsOk);

		// Cancel
		mCancelButton = new javax.swing.JButton();
		mCancelButton.setName("PBCancel");
		mCancelButton.setToolTipText(resNLSB1.getString("PBCancel_toolTipText1"));
		mCancelButton.setText(resNLSB1.getString("Cancel"));
		mCancelButton.setActionCommand("Cancel");
		constraintsOk.gridx		= 2;
		constraintsOk.gridy		= 1;
		constraintsOk.anchor	= java.awt.GridBagConstraints.WEST;
		constraintsOk.ipady		= -2;
		// Cancel and Help each get a 5 pixel gap to their left.
		constraintsOk.insets	= new Insets(0, 5, 0, 0);
		pButtons.add(mCancelButton,constraintsOk);
		
		// Help
		mHelpButton = new javax.swing.JButton();
		mHelpButton.setName("PBHelp");
		mHelpButton.setToolTipText(resNLSB1.getString("PBHelp_toolTipText1"));
		mHelpButton.setText(resNLSB1.getString("Help"));
		mHelpButton.setActionCommand("Help");
		constraintsOk.gridx		= 3;
		constraintsOk.gridy		= 1;
		constraintsOk.anchor	= java.awt.GridBagConstraints.WEST;
		constraintsOk.ipady		= -2;
		constraintsOk.insets	= new Insets(0, 5, 0, 0);
		pButtons.add(mHelpButton,constraintsOk);
		
		//Add the ActionHandler
		mOKButton.addActionListener(this);
		mCancelButton.addActionListener(this);
		mHelpButton.addActionListener(this);

		return pButtons;
	}
	catch (Throwable exc)
	{
		handleException (exc);
		return null;
	}
}
/**
 * Create the main panel
 */
protected javax.swing.JPanel getMainPanel()
{
	// The main panel is a grid: labels in column 1, fields in column 2 for rows 1 to 5, and the
	// button row in row 6.
	JLabel lDescriptionOfThreshold	= null;
	JLabel lCreationDate			= null;
	JLabel lModificationDate		= null;
	JLabel lAuthor					= null; 
	JLabel lName					= null; 

	try
	{
			JPanel pMain = new javax.swing.JPanel();
			pMain.setName("ThresholdSetPropertiesDialogMainPanel");
			pMain.setLayout(new java.awt.GridBagLayout());

		//
		// Name
		//
		lName = new JLabel();
			lName.setName("Name of Threshold");
			lName.setText(ThresholdSetPropertiesDialogNLS.NAME);
		// set GridBag rules
		java.awt.GridBagConstraints constraintsLName 		= new java.awt.GridBagConstraints();
			constraintsLName.gridx		= 1;
			constraintsLName.gridy		= 1;
			constraintsLName.anchor		= java.awt.GridBagConstraints.NORTHWEST;
			// ipady adds 6 pixels to each label's height.
			constraintsLName.ipady		= 6;
			constraintsLName.insets		= new Insets(10,10,0,0);	
		pMain.add(lName, constraintsLName);
		
		//
		// Author
		//
		lAuthor = new JLabel();
			lAuthor.setName("Author of Threshold");
			lAuthor.setText(ThresholdSetPropertiesDialogNLS.AUTHOR);
		// set GridBag rules
		java.awt.GridBagConstraints constraintsLAuthor 		= new java.awt.GridBagConstraints();
			constraintsLAuthor.gridx		= 1;
			constraintsLAuthor.gridy		= 2;
			constraintsLAuthor.anchor		= java.awt.GridBagConstraints.NORTHWEST;
			constraintsLAuthor.ipady		= 6;
			constraintsLAuthor.insets		= new Insets(3,10,0,0);	
		pMain.add(lAuthor, constraintsLAuthor);
		
		//
		// Creation Date
		//
		lCreationDate = new JLabel();
			lCreationDate.setName("Creation date of Threshold Set");
			lCreationDate.setText(ThresholdSetPropertiesDialogNLS.CREATION_DATE);
		java.awt.GridBagConstraints constraintsLCreationDate = new java.awt.GridBagConstraints();
			constraintsLCreationDate.gridx			= 1;
			constraintsLCreationDate.gridy			= 3;
			constraintsLCreationDate.anchor			= java.awt.GridBagConstraints.NORTHWEST;
			constraintsLCreationDate.ipady			= 6;
			constraintsLCreationDate.insets			= new Insets(3,10,0,0);
		pMain.add(lCreationDate, constraintsLCreationDate);
		
		//
		// Modification Date
		//
		lModificationDate = new JLabel();
			lModificationDate.setName("Date of last modification");
			lModificationDate.setText(ThresholdSetPropertiesDialogNLS.MODIFICATION_DATE);
		java.awt.GridBagConstraints constraintsLModificationDate = new java.awt.GridBagConstraints();
			constraintsLModificationDate.gridx			= 1;
			constraintsLModificationDate.gridy			= 4;
			constraintsLModificationDate.anchor			= java.awt.GridBagConstraints.NORTHWEST;
			constraintsLModificationDate.ipady			= 6;
			constraintsLModificationDate.insets			= new Insets(3,10,0,0);
		pMain.add(lModificationDate, constraintsLModificationDate);


		//
		// Description of Threshold Set
		//
		lDescriptionOfThreshold = new JLabel();
			lDescriptionOfThreshold.setName("Description of Threshold Set");
			lDescriptionOfThreshold.setText(ThresholdSetPropertiesDialogNLS.DESCRIPTION);
		// set GridBag rules
		java.awt.GridBagConstraints constraintsLDescription = new java.awt.GridBagConstraints();
			constraintsLDescription.gridx		= 1;
			constraintsLDescription.gridy		= 5;
			constraintsLDescription.anchor		= java.awt.GridBagConstraints.NORTHWEST;
			constraintsLDescription.ipady		= 6;
			constraintsLDescription.insets		= new Insets(3,10,0,0);
		pMain.add(lDescriptionOfThreshold, constraintsLDescription);

		
		//
		// Entryfield for threshold name
		//
		mThdSetName = new JTextField();
			mThdSetName.setName("Entryfield for Threshold Set name");
			mThdSetName.setText("");
			lName.setLabelFor(mThdSetName);
			// setLabelFor together with the mnemonic lets Alt+N move focus to the name field. The
			// author and description fields get A and D below.
			lName.setDisplayedMnemonic(KeyEvent.VK_N);
		// set GridBag rules
		java.awt.GridBagConstraints constraintsName = new java.awt.GridBagConstraints();
			constraintsName.gridx		= 2;
			constraintsName.gridy		= 1;
			constraintsName.anchor		= java.awt.GridBagConstraints.NORTHWEST;
			constraintsName.fill		= java.awt.GridBagConstraints.HORIZONTAL;
			constraintsName.ipady		= 0;
			constraintsName.weightx		= 1.0;
			constraintsName.insets		= new Insets(10,10,0,10);
		pMain.add(mThdSetName, constraintsName);

		//
		// Entryfield for Author
		//
		mAuthor = new JTextField();
			mAuthor.setName("Author of Threshold Set");
			mAuthor.setText("");
			lAuthor.setLabelFor(mAuthor);
			lAuthor.setDisplayedMnemonic(KeyEvent.VK_A);
		// set GridBag rules
		java.awt.GridBagConstraints constraintsAuthor = new java.awt.GridBagConstraints();
			constraintsAuthor.gridx		= 2;
			constraintsAuthor.gridy		= 2;
			constraintsAuthor.anchor	= java.awt.GridBagConstraints.NORTHWEST;
			constraintsAuthor.fill		= java.awt.GridBagConstraints.HORIZONTAL;
			constraintsAuthor.weightx	= 1.0;
			constraintsAuthor.insets    = new Insets(3,10,0,10);
		pMain.add(mAuthor, constraintsAuthor);
		
		//
		// Entryfield for creation date
		//
		mCreationDate = new JTextField();
			mCreationDate.setName("Creation date of Threshold Set");
			mCreationDate.setText("");
			// Both date fields are disabled, so only code sets them. No mnemonic is given for
			// them.
			mCreationDate.setEnabled(false);
			lCreationDate.setLabelFor(mCreationDate);
		// set GridBag rules
		java.awt.GridBagConstraints constraintsCreationDate = new java.awt.GridBagConstraints();
			constraintsCreationDate.gridx		= 2;
			constraintsCreationDate.gridy		= 3;
			constraintsCreationDate.anchor		= java.awt.GridBagConstraints.NORTHWEST;
			constraintsCreationDate.fill		= java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCreationDate.weightx		= 1.0;
			constraintsCreationDate.insets		= new Insets(3,10,0,10);

		pMain.add(mCreationDate, constraintsCreationDate);
		
		//
		// Entryfield for modification date
		//
		mLastModificationDate = new JTextField();
			mLastModificationDate.setName("Last modification date");
			mLastModificationDate.setText("");
			mLastModificationDate.setEnabled(false);
			lModificationDate.setLabelFor(mLastModificationDate);

		// set GridBag rules
		java.awt.GridBagConstraints constraintsLastModification = new java.awt.GridBagConstraints();
			constraintsLastModification.gridx		= 2;
			constraintsLastModification.gridy		= 4;
			constraintsLastModification.anchor		= java.awt.GridBagConstraints.NORTHWEST;
			constraintsLastModification.fill		= java.awt.GridBagConstraints.HORIZONTAL;
			constraintsLastModification.weightx		= 1.0;
			constraintsLastModification.insets		= new Insets(3,10,0,10);
		pMain.add(mLastModificationDate, constraintsLastModification);
		

		//
		// Entryfield for description of threshold set
		//
		JScrollPane ScrollPane = new JScrollPane();
		ScrollPane.setName("ScrollPane for TextArea");
		ScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		ScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ScrollPane.getViewport().setBackingStoreEnabled(true);

		mDescriptionOfThreshold = new JTextArea();
			mDescriptionOfThreshold.setName("Description of Threshold");
			mDescriptionOfThreshold.setText("");
			lDescriptionOfThreshold.setLabelFor(mDescriptionOfThreshold);
			lDescriptionOfThreshold.setDisplayedMnemonic(KeyEvent.VK_D);

		ScrollPane.setViewportView(mDescriptionOfThreshold);

		// set GridBag rules
		java.awt.GridBagConstraints constraintsDescription = new java.awt.GridBagConstraints();
			constraintsDescription.gridx			= 2;
			constraintsDescription.gridy			= 5;
			constraintsDescription.anchor			= java.awt.GridBagConstraints.NORTHWEST;
			constraintsDescription.fill				= java.awt.GridBagConstraints.BOTH;

			// The description spans columns 2 and 3.
			constraintsDescription.gridwidth		= 2;

			// The description takes the remaining space
			constraintsDescription.weightx 			= 1.0;
			// With weighty 1.0, this row takes all extra vertical space, and it is the only
			// component here with weighty set.
			constraintsDescription.weighty			= 1.0;
			constraintsDescription.insets			= new Insets(3,10,0,10);


		pMain.add(ScrollPane, constraintsDescription);

		//
		// Mainpanel
		//			
		java.awt.GridBagConstraints constraintsMain = new java.awt.GridBagConstraints();
			constraintsMain.gridx			= 1;
			constraintsMain.gridy			= 6;
			// The button panel spans three columns, keeps its preferred size and sits at the right
			// edge.
			constraintsMain.gridwidth		= 3;
			constraintsMain.fill			= java.awt.GridBagConstraints.NONE;
			constraintsMain.anchor			= java.awt.GridBagConstraints.EAST;
			constraintsMain.weightx			= 0.0;
			constraintsMain.weighty			= 0.0;
			constraintsMain.insets			= new Insets(10, 0, 10, 10);
		pMain.add(getButtonsPanel(), constraintsMain);

		// When initialize runs, this is still true, so the current time is always stamped first.
		// For an existing set, the Element setup overload then overwrites both dates and all
		// fields.
		if (mIsNewConfiguration)
		{
		mTimeInMillis = Calendar.getInstance().getTime().getTime();
			mLastModTimeInMillis  = mTimeInMillis;
		Date creationDate = new Date(mTimeInMillis);
		String tmpCreDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(creationDate);
		// The text is the date and the time in the default locale's medium style, joined by one
		// space.
		String lblCreDate = tmpCreDate + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(creationDate);

			mCreationDate.setText(lblCreDate);
				mLastModificationDate.setText(lblCreDate);
		}

					return pMain;
				}
		catch (Throwable exc)
		{
			handleException (exc);
			return null;
		}
			}
/**
 * method is implemented to return a reference to a CommonISPrintPanels object.
 * This dialog does not supply any printable information and thus always returns null.
 */
public CommonISPrintPanels getPrintablePanels()
{
	return null;
}

/**
 * Traces the exception and shows it in a message box.
 * Disposes the dialog if it is not yet initialized.
 */
private void handleException(Throwable exc)
{
	// Three trace lines surround the exception's toString, each tagged with the dialog's name.
	TraceRouter.println(1024L, 1, getName() + " -=Start of ErrorMsg=-");
	TraceRouter.println(1024L, 1, " Error: -=" + exc.toString() + "=-" );
	TraceRouter.println(1024L, 1, getName() + " -=End of ErrorMsg=-");

	String originString = "";
	Object recSource = null;
	Object recArgs = null;
	
	MessageBox mb = new MessageBox();
	PMRecovery PMR = null;
	
	if (exc instanceof PMInternalException)
	{
		// A PMInternalException is wrapped again so that its diagnosis text can be shown after the
		// bundle's prefix and a line break.
		PMInternalException pie = new PMInternalException(exc);
		mb.showMessageBox(resNLSB0.getString("pmf_m_diagnosis")+"\n"+pie.getDiagnosisInformation());
	}
	else if (exc instanceof PMException && ((PMException)exc).getErrorID() > 0)
	{
		mb.showMessageBox(((PMException)exc).getErrorID());
	}
	else if (PMR != null && !(PMR.isInternalError()))
	{
		if (!PMR.isStatusLineError())
		{
			mb.showMessageBox (PMR.getErrorID());
		}
	}
	else if (PMR != null && PMR.isInternalError())
	{
		mb.showMessageBox(PMR.getInternalMessage());
	}
	else 
	{
		// Any other throwable is wrapped in a PMInternalException, and its diagnosis text is
		// shown.
		mb.showMessageBox((new PMInternalException(exc)).getDiagnosisInformation());
	}

	// Failures during setup close the dialog. Failures after initialization, such as from OK,
	// leave it open for correction.
	if (!mIsInitialized )
	{
		dispose();
	}
}
/**
 * This method handles the initial adjustments of the Properties Dialog.
 */ 
private void initialize() 
{
	try 
	{
		// The base size is 300 by 275 pixels at 50,50, unless a saved position exists.
		int pWidth						= 300;
		int pHeight						= 275;

				int pXPos 	= 50;
				int pYPos	= 50;

				if (PersistenceHandler.getPersistentObject("ThresholdProperties", "XPos") != null)
				{
					// A stored value that is not numeric throws here. That exception goes to the
					// catch block, which reports it and closes the dialog.
					pXPos = Integer.valueOf((String)(PersistenceHandler.getPersistentObject("ThresholdProperties", "XPos"))).intValue();
				}
				if (PersistenceHandler.getPersistentObject("ThresholdProperties", "YPos") != null)
				{
					pYPos = Integer.valueOf((String)(PersistenceHandler.getPersistentObject("ThresholdProperties", "YPos"))).intValue();
				}

				super.setBounds(new java.awt.Rectangle(pXPos, pYPos, pWidth, pHeight));
				super.setTitle(ThresholdSetPropertiesDialogNLS.DEFINE_THRESHOLD_SET_PROPERTIES);
			super.setResizable(false);
			super.getContentPane().add (getMainPanel());

			// validate and pack make the content pane's preferred size available for the size
			// calculation below.
			super.validate(); // Important if you change content in the JDialog 
				super.pack();	// compress to fit preferred size

				// define and set bounds 
			int pDWidth = super.getRootPane().getX() * 2
				+ Integer.valueOf ((Double.toString ( super.getContentPane().	getPreferredSize().getWidth() ).substring(0, Double.toString ( super.getContentPane().	getPreferredSize().getWidth() ).indexOf("."))))
				.intValue();
			// Both extras are built from the integer part of the content pane's preferred size,
			// cut at the "." of its double text. For example, a root pane x of 4 and a width of
			// 287.0 give 2*4 + 287 = 295.
			int pDHeight = super.getRootPane().getY() 
			+ super.getRootPane().getX() 
			+ Integer.valueOf ((Double.toString ( super.getContentPane().	getPreferredSize().getHeight() ).	substring (0, Double.toString ( super.getContentPane().getPreferredSize().getHeight() ).indexOf("."))))
				.intValue();
			// These bounds replace the size chosen by pack. The extras are added to the base size,
			// so the example gives a width of 300 + 295 = 595.
			super.setBounds (pXPos, pYPos, pWidth +(pDWidth), pHeight+(pDHeight));

			super.validate(); // Important if you change content in the JDialog 

			//
			// Register a KeyListener to react on the F1 (=help) and esc (=quit) key
			//
			super.addKeyListener(mEventHandler);

			//
			// Add a WindowListener
			//
			
			super.addWindowListener(mEventHandler);
	}
	catch (Throwable exc)
	{
		handleException (exc);
		dispose();
		return;
	}
	// Reached only when no exception occurred above.
	mIsInitialized = true;
}
/**
 * Starts the dialog for testing purposes only.
 */
public static void main(java.lang.String args[]) 
{
	try
	{
	    // Sets the Windows look and feel, then points XMLHandler at the directory given by the
	    // "datapath" system property.
	    javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

        XMLHandler.configure("f", System.getProperty("datapath"));
			
		SimpleUIDModel uidModel = new SimpleUIDModel("Threshold Properties");

		ThresholdSetPropertiesDialog propertiesDlg = new ThresholdSetPropertiesDialog();
		
		ThresholdConfigurationModelManager xPerManager = ThresholdConfigurationModelManager.getInstance();
				
		// The loaded document's root is captured by the listener below, which saves its first
		// element under the same name whenever the dialog fires an event.
		Root root = XMLHandler.loadForced("dgok_thresholdcfg");
		
		// Uses the new-set setup, so OK creates a new set.
		propertiesDlg.setupThresholdSetPropertiesDialog(xPerManager);
		
		propertiesDlg.addWindowListener(
			new WindowAdapter()
			{
			    public void windowClosing (WindowEvent event)
				{
					// Closing the window ends the JVM.
					System.exit (0);
				}
			});

		propertiesDlg.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed (ActionEvent event)
					{
						try
						{
							System.out.println (event.getActionCommand());
							XMLHandler.save((Element)root.getElements().next(), "dgok_thresholdcfg");
						}
						catch (Throwable exc)
						{
							System.out.println (exc);
						}
					}
				}
			);
		propertiesDlg.setVisible (true);
	}
	catch (Throwable exc)
	{
		// Any failure during startup ends the JVM with status 0 and prints nothing.
		System.exit(0);
	}
}
/**
 * Removes the given ActionListener from the Object.
 */
public void removeActionListener(ActionListener al)
{
	// A null chain has nothing to remove.
	if (mActionListener != null)
	{
		mActionListener = AWTEventMulticaster.remove(mActionListener, al);
	}
}
/**
 * 
 * This methode setup the properties window for a new threshold set.
 * 
 */
public void setupThresholdSetPropertiesDialog(ThresholdConfigurationModelManager xPerManager)
{
	// apply reads the manager, so it must be stored before the dialog can be confirmed.
	mXPerManager = xPerManager;

	// create properties panel
	initialize();

	// The name is set only after initialize, so trace lines from a failure during initialize carry
	// the default component name.
	setName (NEW_THD_SET_HELP_ID);
}
/**
 * 
 * This methode setup the properties window for already existing threshold sets.
 * 
 */
public void setupThresholdSetPropertiesDialog(ThresholdConfigurationModelManager xPerManager, ThresholdConfigurationModel thresholdTreeNode) throws IllegalArgumentException
{
	// Uses the element behind the model. A null model throws NullPointerException, not
	// IllegalArgumentException.
	setupThresholdSetPropertiesDialog(xPerManager, thresholdTreeNode.getThresholdNode());
}
/**
 * 
 * This methode setup the properties window for already existing threshold sets.
 * 
 */
public void setupThresholdSetPropertiesDialog(ThresholdConfigurationModelManager xPerManager, Element thresholdTreeNode) throws IllegalArgumentException
{
	// Set properties
	setupThresholdSetPropertiesDialog (xPerManager);

	// Replaces the name set by the new-set setup, which has already built the full UI.
	setName (THD_SET_PROP_HELP_ID);
	
	// For a non-null Element this test is always true, so a null node is the only way to reach the
	// "No Element" exception.
	if (thresholdTreeNode instanceof Element)
	{
		// The element's name must be "threshold", compared without regard to case.
		if (thresholdTreeNode.getName().equalsIgnoreCase( "threshold"))
		{
			if (thresholdTreeNode.getAttributeValue("name") != null)
			{
				// load known values
				mThdSetName.setText(thresholdTreeNode.getAttributeValue("name"));
				
				try
				{
					Element mPropertiesNode = (Element) (thresholdTreeNode.getElementsByTagName("thproperties")).next();
					mAuthor.setText(mPropertiesNode.getAttributeValue("author"));
					// A missing or non-numeric "credat" or "chgdat" makes Long.valueOf throw. The
					// catch below turns that into an IllegalArgumentException.
					mTimeInMillis = (Long.valueOf(mPropertiesNode.getAttributeValue("credat"))).longValue();
					mLastModTimeInMillis = (Long.valueOf(mPropertiesNode.getAttributeValue("chgdat"))).longValue();
		
					Date creationDate = new Date(mTimeInMillis);
					String tmpCreDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(creationDate);
					String lblCreDate = tmpCreDate + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(creationDate);
		
					mCreationDate.setText(lblCreDate);
					Date lastModDate = new Date(mLastModTimeInMillis);
					String tmpModDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(lastModDate);
					String lblModDate = tmpModDate + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(lastModDate);
		
					mLastModificationDate.setText(lblModDate);
					// The description comes from the properties element's data.
					mDescriptionOfThreshold.setText(mPropertiesNode.getData());
					
					// These two fields are set only after every value loaded. After a failure, the
					// dialog stays in new-set mode with whatever fields were filled before it.
					mThresholdTreeNode = thresholdTreeNode;
					mIsNewConfiguration	= false;
				}
				catch (Throwable exc)
				{
					// The original exception is dropped, and only this message reaches the caller.
					throw new IllegalArgumentException("XML Node invalid. Missing or fautlty Properties Node");
				}
			}
			else
			{
				throw new IllegalArgumentException("XML Node invalid. Missing Threshold Name.");
			}
		}
		else
		{
			throw new IllegalArgumentException("XML Node invalid. Missing Threshold Element.");
		}
	}
	else
	{
		throw new IllegalArgumentException("XML Node invalid. No Element.");
	}
}
    /**
     * This class encapsulates all event-handling for this threshold property panel
     */
    private class EventHandler implements WindowListener, KeyListener {

        EventHandler(){
        }

        public void keyPressed(KeyEvent keyEvent) {

            if( keyEvent.getKeyCode() == KeyEvent.VK_F1 ) {
                // F1 opens help and Escape closes the dialog, both without asking.
                getPanelHelp();
            }

            if( keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE ) {
                dispose();
            }
        }

        public void keyReleased(KeyEvent keyEvent) {
        }

        public void keyTyped(KeyEvent keyEvent) {
        }

        public void windowActivated(WindowEvent e) {
        }

        public void windowClosed(WindowEvent e) {
        }

        public void windowClosing(WindowEvent e) {
        }

        public void windowDeactivated(WindowEvent e) {
        }

        public void windowDeiconified(WindowEvent e) {
        }

        public void windowIconified(WindowEvent e) {
        }

        public void windowOpened(WindowEvent e) {
            // Making OK the default button lets Enter run apply. Focus starts in the name field
            // each time the window opens.
            ThresholdSetPropertiesDialog.this.getRootPane().setDefaultButton(mOKButton);
        ThresholdSetPropertiesDialog.this.mThdSetName.requestFocus();
        
        }

    }

}
