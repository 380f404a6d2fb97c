/*
 * Edits the name, author and description of a threshold set, or creates a new one, in a
 * modal-style dialog. Callers construct the dialog with an existing ThresholdConfigurationModel or
 * with none, then call setupThresholdSetPropertiesDialog, which reads the supported systems into a
 * bit mask, builds the panel to match and fills it. OK runs apply: an existing set is changed
 * through ThresholdConfigurationModelManager, while a new set is built from the chosen OS and an
 * optional predefined template, registered, and opened in a ThresholdConfigurationWindow. Escape,
 * Cancel and failures during setup all end in dispose, which saves the dialog position that
 * initialize reads back next time.
 */
package com.ibm.db2pm.exception.config;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.exception.model.Predefined_ThresholdConfigurationModelManager;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.exception.model.ThresholdConstants;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.misc.PMException;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.misc.PMRecovery;

import java.awt.AWTEventMulticaster;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;

public class ThresholdSetPropertiesDialog extends PMDialog implements ActionListener, ItemListener, ThresholdConstants 
{
  private final static String COPYRIGHT = "(C) Copyright Example Vendor 1985, 2006";//$NON-NLS-1$

  /**
   * Set only at the end of a successful initialize; while false, handleException also disposes the
   * dialog.
   */
  private boolean mIsInitialized = false;
  private ButtonGroup mOSButtonGroup = null;
  private JRadioButton mZosRadioButton = null;
  private JRadioButton mMultiplatformsRadioButton = null;
  
  private ButtonGroup mPreDefButtonGroup = null;
  private JRadioButton mNewTHSRadioButton = null;
  private JRadioButton mPreDefTHSRadioButton= null;
  private JTable mPreDefTHSTable= null;
  private PredefinedThresholdSetsTableModel mTableModel= null;

  private JTextField mThdSetName= null;
  private JTextField mAuthor= null;
  private JTextField mCreationDate= null;
  private JTextField mLastModificationDate= null;
  private JTextArea mDescriptionOfThreshold = null;
  
  private JButton mOKButton = null;
  private JButton mCancelButton = null;
  private JButton mHelpButton = null;

  private boolean _mIsNewConfiguration = true;
  /**
   * Guards dispose so the several close paths (Escape, Cancel, OK, error handling) can call it
   * repeatedly without saving the position or calling super.dispose twice.
   */
  private boolean mIsDisposed = false;


  private long _mTimeInMillis = 0L;
  private long _mLastModTimeInMillis = 0L;

  private ThresholdConfigurationModelManager _mXPerManager = null;
  private Predefined_ThresholdConfigurationModelManager _mPredef_XPerManager = null;
  /**
   * Null means the dialog creates a new set; this decides the title, whether the predefined-set
   * section is built, and which apply path runs. The new-set path assigns the created model here.
   */
  private ThresholdConfigurationModel mThresholdSet= null;

  private static final String NEW_THD_SET_HELP_ID = "excep_newThresholdSetDlg";//$NON-NLS-1$
  private static final String THD_SET_PROP_HELP_ID = "excep_thresholdSetPropDlg";//$NON-NLS-1$

  private EventHandler mEventHandler = new EventHandler();
  
  protected transient ActionListener mActionListener = null;

  /**
   * Bit mask built in initialize: 1 when the systems property lists zos, 2 when it lists uwo, so 3
   * means both and the OS radio row is shown.
   */
  private int mClientSupportedOSs = 0;

	/**
	 * Dialog-level key and window handling; initialize registers it both as key listener and
	 * window listener.
	 */
	private class EventHandler implements KeyListener, WindowListener
	{
		public void keyPressed(KeyEvent e)
		{
			// onHelp
			if(e.getKeyCode() == KeyEvent.VK_F1)
			{
				// F1 here only reaches the dialog itself; initialize also binds F1 and Escape on
				// the root pane so they work while a child field has focus.
				getPanelHelp();
			}
			
			//onEscape
			if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
				dispose();
			}
		}
		
		public void keyReleased(KeyEvent e) {}
		
		public void keyTyped(KeyEvent e) {}
		
		
		public void windowActivated(WindowEvent e) {}

		public void windowClosed(WindowEvent e) {}

		public void windowClosing(WindowEvent e) {}

		public void windowDeactivated(WindowEvent e) {}

		public void windowDeiconified(WindowEvent e) {}

		public void windowIconified(WindowEvent e) {}

		public void windowOpened(WindowEvent e) 
		{
			// Setting the default button once the window opens makes Enter trigger OK, and focus
			// starts in the name field.
			getRootPane().setDefaultButton(mOKButton);
			mThdSetName.requestFocus();
		}
	}

	 /**
	  * Fixed, read-only table of four predefined templates; column 0 holds the name passed to the
	  * predefined manager, column 1 a localized description.
	  */
	 private class PredefinedThresholdSetsTableModel extends AbstractTableModel
	  {
			private String TABLE_DATA[][] =
				   	{ 
				   	  {"Statistics OLTP",ThresholdSetPropertiesDialogNLS.TAB_ROW_DESC_STAT_OLTP},//$NON-NLS-1$
				   	  {"Application OLTP",ThresholdSetPropertiesDialogNLS.TAB_ROW_DESC_APPL_OLTP},//$NON-NLS-1$
					  {"Statistics BI",ThresholdSetPropertiesDialogNLS.TAB_ROW_DESC_STAT_BI},//$NON-NLS-1$
					  {"IBM Content Manager",ThresholdSetPropertiesDialogNLS.TAB_ROW_DESC_CONTENT_MGR},//$NON-NLS-1$
					};
			private String COLUMN_HEADER[] =  	       
			{ThresholdSetPropertiesDialogNLS.TAB_COL_HEADER_NAME,ThresholdSetPropertiesDialogNLS.TAB_COL_HEADER_DESC};


			public PredefinedThresholdSetsTableModel()
			{
			}


			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#getColumnCount()
			 */
			public int getColumnCount()
			{
				int len=COLUMN_HEADER.length;
				return len;
			}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#getColumnName(int)
			 */
			public String getColumnName(int columnIndex)
			{
				String columnName  =COLUMN_HEADER[columnIndex];
				return columnName;
			}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#getRowCount()
			 */
			public int getRowCount()
			{
				return TABLE_DATA.length;
			}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#getValueAt(int, int)
			 */
			public Object getValueAt(int row, int column)
			{
				return TABLE_DATA[row][column];
			}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#isCellEditable(int, int)
			 */
			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				return false;
			}

			/**
			 * Returns the template name for a view row; the row must lie in 0..3 or the array
			 * index fails, which is why callers check for a selection first.
			 */
			public String getSelectedPredefinedTHS(int row)
			{
				return TABLE_DATA[row][0];
			}
	  }
  /**
   * Stores the set to edit, or null for a new set; nothing is built until
   * setupThresholdSetPropertiesDialog is called.
   */
  public ThresholdSetPropertiesDialog(PMFrame owner,  ThresholdConfigurationModel thresholdSet)
  {
    super(owner);
    mThresholdSet = thresholdSet;
  }


  public ThresholdSetPropertiesDialog(PMFrame owner)
  {
    this(owner,null);
  }


  public void actionPerformed(ActionEvent aEvent)
  {
    try
    {
		// Only the three buttons are expected as sources; their commands are "OK", "Cancel" and
		// "Help", matched ignoring case.
		if(! (aEvent.getSource() instanceof JButton)) return;
		
    	if(aEvent.getActionCommand().equalsIgnoreCase(mOKButton.getActionCommand()))
    	{
    		apply();
    	}
    	else if(aEvent.getActionCommand().equalsIgnoreCase(mCancelButton.getActionCommand()))
    	{
    		dispose();
    	}
    	else if(aEvent.getActionCommand().equalsIgnoreCase(mHelpButton.getActionCommand()))
    	{
    		getPanelHelp();
    	}
    }
    catch (Throwable exp)
    {
      // Any failure from apply or help is reported in a message box rather than escaping the event
      // thread.
      handleException(exp);
    }
  }


  public void addActionListener(ActionListener aListener)
  {
    // Chains listeners through AWTEventMulticaster so any number can be registered as one field.
    mActionListener = AWTEventMulticaster.add(mActionListener,aListener);
  }


  /**
   * Validates name then author, stopping at the first empty one with focus moved there and a
   * numbered message shown, then dispatches on whether a set was supplied.
   */
  private void apply()
  {
	  if ((mThdSetName.getText() == null) || (mThdSetName.getText().length() <= 0))
	    {
		  mThdSetName.requestFocus();
	      JFrame owner = (JFrame)this.getOwner();
	      MessageBox msg = new MessageBox(owner);
	      msg.showMessageBox(4001);

	      return;
	    }

    if ((mAuthor.getText() == null) || (mAuthor.getText().length() <= 0))
    {
    	mAuthor.requestFocus();
      JFrame owner = (JFrame)this.getOwner();
      MessageBox msg = new MessageBox(owner);
      msg.showMessageBox(4002);

      return;
    }

    // Null means new-set mode, because the new path resets this field to null when the user
    // declines to overwrite.
    if (mThresholdSet == null)
    {
      applyIsNewConfiguration();
    }
    else
    {
      applyExistingConfiguration();
    }
  }


  /**
   * Passes the current time as the new modification time, then closes the dialog.
   */
  private void applyExistingConfiguration()
  {
    ThresholdConfigurationModelManager.getInstance().
    changeThesholdSet(mThresholdSet,
                    mThdSetName.getText(),
                    mAuthor.getText(),
                    System.currentTimeMillis(),
                    mDescriptionOfThreshold.getText());

    this.dispose();
  }

  
  private void _applyExistingConfiguration()
  {

  }


  /**
   * Builds the new set, resolves a name clash with an existing set, registers it, and only then
   * opens the configuration window and closes this dialog.
   */
  private void applyIsNewConfiguration()
  {
	try 
	{
		String os=null;
		// OS choice from the mask: 3 reads the radio buttons, 2 forces multiplatforms, and 1 (or
		// 0) falls to zos. For example, with the property "zos|uwo" the mask is 3 and the selected
		// radio decides.
		if(mClientSupportedOSs==3)
		{
			os=mMultiplatformsRadioButton.isSelected()?"multiplatforms":"zos";//$NON-NLS-1$//$NON-NLS-2$
		}
		else if(mClientSupportedOSs==2)
		{
			os="multiplatforms";//$NON-NLS-1$
		}
		else
		{
			os="zos";//$NON-NLS-1$
		}
		// os always holds one of the literals assigned just above, so this reference comparison is
		// true exactly when the multiplatforms literal was chosen.
		if(os=="multiplatforms")//$NON-NLS-1$
		{
		    // The New/Predefined radios exist here because a multiplatforms choice implies bit 2
		    // and a null set, the same condition under which getMainPanel built them.
		    if(mNewTHSRadioButton.isSelected())
		    {
		        mThresholdSet =	new ThresholdConfigurationModel(mThdSetName.getText(),
		                                                        os,		                		
		                								      mAuthor.getText(),
		                								      mDescriptionOfThreshold.getText());
		    }
		    else
		    {
		    	int rowSelectedNum =mPreDefTHSTable.getSelectedRow(); //actual number of selected row
		    	// With Predefined chosen but no table row selected, a plain new set is built just
		    	// as if New were chosen.
		    	if(rowSelectedNum<0)
		    	{
				       mThresholdSet =	new ThresholdConfigurationModel(mThdSetName.getText(),
				    		   											os,
				               								      mAuthor.getText(),
				               								      mDescriptionOfThreshold.getText());
		    	}
		    	else
		    	{
		    		String  nameOFSelectedTHS =mTableModel.getSelectedPredefinedTHS(rowSelectedNum) ;
				    // One timestamp is used for both creation and last modification, so the
				    // template copy starts unmodified.
				    long currentTimeMillis=System.currentTimeMillis();
				      mThresholdSet = Predefined_ThresholdConfigurationModelManager.getInstance().
				      						getThresholdConfigurationByName(nameOFSelectedTHS,
				      								mThdSetName.getText(),
				    		   						"multiplatforms",//$NON-NLS-1$
				                                    mAuthor.getText(),
				                                    currentTimeMillis,
				                                    currentTimeMillis,
				                                    mDescriptionOfThreshold.getText());
		    	}
		    }
		}
		else
		{
	    mThresholdSet =	new ThresholdConfigurationModel(mThdSetName.getText(),
	    												os,
											      mAuthor.getText(),
											      mDescriptionOfThreshold.getText());			
		
		}

    	// A name already registered with the manager triggers a Yes/No prompt; declining keeps the
    	// dialog open for another name.
    	if (!existsThreshold())
    	{
    		ThresholdConfigurationModelManager.getInstance().addThresholdSet(mThresholdSet);
    	}
    	else
    	{
        mThdSetName.requestFocus();      		
        MessageBox msg = new MessageBox(this);
        if (msg.showMessageBox(MessageBox.STYLE_YESNO, MessageBox.ICON_WARNING,
				                           ThresholdSetPropertiesDialogNLS.THRESHOLD_ALREADY_EXISTS_SHOULD_IT_BE_OVERWRITTEN) ==
															0)
          {
          	// The key must match the one used for the editor window below so that an editor
          	// already open for this name is found and closed before its set is replaced.
          	SimpleUIDModel frameKey = new SimpleUIDModel("Threshold Set Configuration", mThdSetName.getText());//$NON-NLS-1$
          	frameKey.setHelpID("excep_thresholdSetCfgWin");//$NON-NLS-1$
          	PMFrame editor = PMFrame.getFrame(frameKey);

			if(editor != null) editor.dispose();//if there is an editor for the threshold, close it

			ThresholdConfigurationModelManager.getInstance().removeThresholdSet(mThresholdSet.getThresholdName());
	        ThresholdConfigurationModelManager.getInstance().addThresholdSet(mThresholdSet);
          }
          else
          {
            // Resets to null so the next OK again takes the new-set path instead of editing the
            // discarded model.
            mThresholdSet = null;
            return;
          }
      }


	}
	// If anything goes wrong, return without closing the dialog.
	catch (Throwable exp)
	{
		handleException(exp);
		return;
	}

	// Opens the editor for the new set under the same title/name key; if its setup fails the
	// dialog stays open.
	SimpleUIDModel key = new SimpleUIDModel("Threshold Set Configuration", mThdSetName.getText());//$NON-NLS-1$
	PMFrame owner = (PMFrame)this.getOwner();
	ThresholdConfigurationWindow newWin = new ThresholdConfigurationWindow(owner, key);
	if (!newWin.setupThresholdConfigWindow(mThresholdSet)) return;
	try
	{
		// The dialog is closed before the new window is raised; should raising fail, the new
		// window is discarded too.
		dispose();
		newWin.setState(Frame.NORMAL);
		newWin.toFront();
    }
    catch (Throwable exp)
    {
    	handleException(exp);
		newWin.dispose();
		return;
    }
  }


  /**
   * Stores the current X/Y under the ThresholdProperties key, which initialize reads back to place
   * the next dialog, then detaches listeners and releases field references.
   */
  public void dispose()
  {
    if (!mIsDisposed)
    {
      // Persist the position of the frame
	  PersistenceHandler.setPersistentObject("ThresholdProperties", "XPos", String.valueOf(getX()));//$NON-NLS-1$//$NON-NLS-2$
	  PersistenceHandler.setPersistentObject("ThresholdProperties", "YPos", String.valueOf(getY()));//$NON-NLS-1$//$NON-NLS-2$

	  /*
	   * remove listener
	   */
	  removeKeyListener(mEventHandler);
      if (mCancelButton != null) mCancelButton.removeActionListener(this);
      if (mOKButton != null) mOKButton.removeActionListener(this);
      if (mHelpButton != null) mHelpButton.removeActionListener(this);
      mAuthor=null;
      mCreationDate=null;
      mLastModificationDate=null;

      mIsInitialized = false;
      mThdSetName = null;
      mCancelButton = null;
      mOKButton = null;
      mHelpButton = null;

      super.dispose();
      mIsDisposed = true;
    }
  }


  /**
   * Looks the typed name up in the manager; an empty or null name counts as not existing.
   */
  private boolean existsThreshold()
  {
    String name = mThdSetName.getText();
    if ((name != null) && (name.length() > 0))
    {
      return (ThresholdConfigurationModelManager.getInstance().getThresholdConfigurationByName(name) != null);
    }
    else
    {
      return false;
    }
  }


  /**
   * Lays out OK, Cancel and Help in one grid row, columns 1 to 3, with 5 pixels between them and
   * ipady -2 making each button 2 pixels shorter than its preferred height. The single constraints
   * object is reused because GridBagLayout copies the constraints on each add.
   */
  private JPanel getButtonsPanel()
  {
    try
    {
       JPanel pButtons = new JPanel();
       pButtons.setName("PButtons");//$NON-NLS-1$
       pButtons.setLayout(new GridBagLayout());

       // OK-Button
       mOKButton = new JButton();
       mOKButton.setName("PBOK");//$NON-NLS-1$
       mOKButton.setToolTipText(ThresholdSetPropertiesDialogNLS.OK_BUTTON);
       mOKButton.setText(ThresholdSetPropertiesDialogNLS.OK);
       mOKButton.setActionCommand("OK");//$NON-NLS-1$
       GridBagConstraints constr= new GridBagConstraints();
       constr.gridx=1;
       constr.gridy=1;
       constr.anchor = GridBagConstraints.WEST;
       constr.ipady = -2;
       pButtons.add(mOKButton, constr);


       // Cancel-Button
       mCancelButton = new JButton();
       mCancelButton.setName("PBCancel");//$NON-NLS-1$
       mCancelButton.setToolTipText(ThresholdSetPropertiesDialogNLS.CANCEL_BUTTON);
       mCancelButton.setText(ThresholdSetPropertiesDialogNLS.CANCEL);
       mCancelButton.setActionCommand("Cancel");//$NON-NLS-1$
       constr.gridx=2;
       constr.gridy=1;
       constr.anchor = GridBagConstraints.WEST;
       constr.ipady = -2;
       constr.insets=new Insets(0,5,0,0);
       pButtons.add(mCancelButton, constr);


       // Help-Button
       mHelpButton = new JButton();
       mHelpButton.setName("PBHelp");//$NON-NLS-1$
       mHelpButton.setToolTipText(ThresholdSetPropertiesDialogNLS.HELP_BUTTON);
       mHelpButton.setText(ThresholdSetPropertiesDialogNLS.HELP);
       mHelpButton.setActionCommand("Help");//$NON-NLS-1$
       constr.gridx=3;
       constr.gridy=1;
       constr.anchor = GridBagConstraints.WEST;
       constr.ipady = -2;
       constr.insets=new Insets(0,5,0,0);
       pButtons.add(mHelpButton, constr);


       // Listeners are attached after all three buttons exist, since actionPerformed reads the
       // action commands of all three.
       mOKButton.addActionListener(this);
       mCancelButton.addActionListener(this);
       mHelpButton.addActionListener(this);

       return pButtons;
    }
    catch (Throwable excp)
    {
      handleException(excp);
      return null;
    }
  }


  /**
   * This method is used to set up the main panel.
   */
protected JPanel getMainPanel()
{
	// Rows shift down by deltaY when the OS row is present. With mask 3: OS row 0, name 1, author
	// 2, creation 3, modification 4, description 5. Without it everything starts at row 0.
	JPanel mainPanel = null;
	try
	{
		mainPanel = new JPanel();
		mainPanel.setName("ThresholdSetPropertiesDialogMainPanel");//$NON-NLS-1$
		mainPanel.setLayout(new GridBagLayout());
	    GridBagConstraints constraints = null;
	    int deltaY=0;
	    
		if(mClientSupportedOSs==3)
		{
			deltaY=1;
			// Operating system
			   mOSButtonGroup= new ButtonGroup();
			   constraints= new GridBagConstraints();
		       constraints.gridx=0;
		       constraints.gridy=0;
			   constraints.anchor = GridBagConstraints.WEST;
		       constraints.insets=new Insets(10,10,10,10);
		       JLabel osLabel = new JLabel(ThresholdSetPropertiesDialogNLS.OPERATING_SYSTEM);
		       mainPanel.add(osLabel,constraints);
		       constraints.gridx=1;
		
			   // The multiplatforms button is selected first; when the z/OS button is then added
			   // to the group already selected, ButtonGroup clears it, so multiplatforms is the
			   // starting choice.
			   mMultiplatformsRadioButton = new JRadioButton(ThresholdSetPropertiesDialogNLS.OS_MULTIPLATFORMS,false);
			   mMultiplatformsRadioButton.setMnemonic(KeyEvent.VK_M);
			   mOSButtonGroup.add(mMultiplatformsRadioButton);
			   mainPanel.add(mMultiplatformsRadioButton,constraints);
			   mMultiplatformsRadioButton.setName(ThresholdSetPropertiesDialogNLS.OS_MULTIPLATFORMS);
			   mMultiplatformsRadioButton.addItemListener(this);
			   mMultiplatformsRadioButton.setSelected(true);
		
		       constraints.gridx=2;
		       constraints.insets=new Insets(10,0,10,10);
		       mZosRadioButton = new JRadioButton(ThresholdSetPropertiesDialogNLS.OS_ZOS,true);
		       mZosRadioButton.setMnemonic(KeyEvent.VK_Z);
		       mOSButtonGroup.add(mZosRadioButton);
		       mainPanel.add(mZosRadioButton,constraints);
		       mZosRadioButton.setName(ThresholdSetPropertiesDialogNLS.OS_ZOS);
		       mZosRadioButton.addItemListener(this);
		}
		// Name of Threshold
	    constraints= new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=0+deltaY;
		constraints.anchor = GridBagConstraints.WEST;
		if (mClientSupportedOSs==3)
		{
			constraints.insets=new Insets(0,10,10,10);
		}
		else 
		{
			constraints.insets=new Insets(10,10,10,10);
		}
		JLabel lName = new JLabel();
		lName.setName("Name of Threshold");//$NON-NLS-1$
		lName.setText(ThresholdSetPropertiesDialogNLS.NAME);
		mainPanel.add(lName,constraints);

		constraints.gridy=1+deltaY;
		// Changing the shared Insets after add is fine because the layout keeps its own copy of
		// the constraints, including the insets.
		constraints.insets.top = 0;

		// Author of Threshold
	    JLabel lAuthor = new JLabel();
	    lAuthor.setName("Author of Threshold");//$NON-NLS-1$
	    lAuthor.setText(ThresholdSetPropertiesDialogNLS.AUTHOR);
	    mainPanel.add(lAuthor,constraints);


		// Creation date of Threshold
		constraints.gridy=2+deltaY;
		JLabel lCreDat = new JLabel();
		lCreDat.setName("Creation date of Threshold Set");//$NON-NLS-1$
		lCreDat.setText(ThresholdSetPropertiesDialogNLS.CREATION_DATE);
		mainPanel.add(lCreDat,constraints);

		constraints.gridy=3+deltaY;
		JLabel lChgDat = new JLabel();
		lChgDat.setName("Date of last modification");//$NON-NLS-1$
		lChgDat.setText(ThresholdSetPropertiesDialogNLS.MODIFICATION_DATE);
		mainPanel.add(lChgDat,constraints);

		constraints.gridy=4+deltaY;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		JLabel lDescription = new JLabel();
		lDescription.setName("Description of Threshold Set");//$NON-NLS-1$
		lDescription.setText(ThresholdSetPropertiesDialogNLS.DESCRIPTION);
		mainPanel.add(lDescription,constraints);


		// Value of Threshold
		constraints.gridx=1;
		constraints.gridy=0+deltaY;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		if (mClientSupportedOSs==3)
		{
			constraints.insets=new Insets(0,0,10,10);
		}
		else
		{
			constraints.insets=new Insets(10,0,10,10);
		}
		mThdSetName = new JTextField();
		mThdSetName.setName("Entryfield for Threshold Set name");//$NON-NLS-1$
		mThdSetName.setText("");//$NON-NLS-1$
		lName.setLabelFor(mThdSetName);
		lName.setDisplayedMnemonic(KeyEvent.VK_N);
		mainPanel.add(mThdSetName,constraints);

		constraints.gridy=1+deltaY;
		constraints.insets.top = 0;
		mAuthor = new JTextField();
		mAuthor.setName("Author of Threshold Set");//$NON-NLS-1$
		mAuthor.setText("");//$NON-NLS-1$
		lAuthor.setLabelFor(mAuthor);
		lAuthor.setDisplayedMnemonic(KeyEvent.VK_A);
		mainPanel.add(mAuthor,constraints);

		constraints.gridy=2+deltaY;
		mCreationDate = new JTextField();
		mCreationDate.setName("Creation date of Threshold Set");//$NON-NLS-1$
		mCreationDate.setText("");//$NON-NLS-1$
		// Both date fields are disabled, so they only display dates and are never read back by
		// apply.
		mCreationDate.setEnabled(false);
		lCreDat.setLabelFor(mCreationDate);
		mainPanel.add(mCreationDate,constraints);

		constraints.gridy=3+deltaY;
		mLastModificationDate = new JTextField();
		mLastModificationDate.setName("Last modification date");//$NON-NLS-1$
		mLastModificationDate.setText("");//$NON-NLS-1$
		mLastModificationDate.setEnabled(false);
		lChgDat.setLabelFor(mLastModificationDate);
		mainPanel.add(mLastModificationDate,constraints);

		constraints.gridy=4+deltaY;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
	    constraints.fill = GridBagConstraints.BOTH;
		JScrollPane descriptionScrollPane = new JScrollPane();
		descriptionScrollPane.setName("ScrollPane for TextArea");//$NON-NLS-1$
	    descriptionScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	    descriptionScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);


	    mDescriptionOfThreshold = new JTextArea(4,40);
		mDescriptionOfThreshold.setName("Description of Threshold");//$NON-NLS-1$
		mDescriptionOfThreshold.setText("");//$NON-NLS-1$
		lDescription.setLabelFor(mDescriptionOfThreshold);
		lDescription.setDisplayedMnemonic(KeyEvent.VK_D);
	    descriptionScrollPane.setViewportView(mDescriptionOfThreshold);

		mainPanel.add(descriptionScrollPane,constraints);

		// Predefined templates are offered only for a new set on a client that supports
		// multiplatforms.
		if (((mClientSupportedOSs & 2) != 0) && (mThresholdSet == null))
		{
			/* 
			 * The client supports multiplatforms and
			 * mThresholdSet == null => new threshold set,
			 * so offer the predefined threshold sets
			 */
			deltaY=2;
			constraints.gridx=0;
			constraints.gridy=4+deltaY;
			constraints.gridwidth = 2;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			constraints.insets=new Insets(10,10,10,10);
			constraints.anchor = GridBagConstraints.WEST;
		    constraints.fill = GridBagConstraints.HORIZONTAL;
			
			JLabel lPredefThs = new JLabel();
			lPredefThs.setName("Predefined Threshold Set");//$NON-NLS-1$
			lPredefThs.setText(ThresholdSetPropertiesDialogNLS.LAB_PREDEF_INTRO);
			mainPanel.add(lPredefThs,constraints);
			
		       mPreDefButtonGroup= new ButtonGroup();
				
		       constraints.gridx=0;
				constraints.gridy=5+deltaY;
			    constraints.anchor = GridBagConstraints.WEST;
			     constraints.fill = GridBagConstraints.NONE;
				constraints.insets=new Insets(0,20,5,10);

				mNewTHSRadioButton = new JRadioButton(ThresholdSetPropertiesDialogNLS.RADIO_BUTTON_New,true);
				mNewTHSRadioButton.setMnemonic('N');
				mPreDefButtonGroup.add(mNewTHSRadioButton);
				mainPanel.add(mNewTHSRadioButton,constraints);
				mNewTHSRadioButton.setName(ThresholdSetPropertiesDialogNLS.RADIO_BUTTON_NEW);
				mNewTHSRadioButton.addItemListener(this);

				constraints.gridx=0;
				constraints.gridy=6+deltaY;
			    constraints.anchor = GridBagConstraints.WEST;
			    constraints.fill = GridBagConstraints.NONE;
				constraints.insets=new Insets(0,20,10,10);

				mPreDefTHSRadioButton = new JRadioButton(ThresholdSetPropertiesDialogNLS.RADIO_BUTTON_Predefined,false);
				mPreDefTHSRadioButton.setMnemonic('P');
				mPreDefButtonGroup.add(mPreDefTHSRadioButton);
				mainPanel.add(mPreDefTHSRadioButton,constraints);
				mPreDefTHSRadioButton.setName(ThresholdSetPropertiesDialogNLS.RADIO_BUTTON_PREDEFINED);

				// Both mask bits being set means the OS row was built, so mZosRadioButton exists;
				// a z/OS choice disables the template option.
				if (((mClientSupportedOSs & 1) !=0 ) && (mZosRadioButton.isSelected()))
	      	  {
				mPreDefTHSRadioButton.setEnabled(false);
	      	  }

				mPreDefTHSRadioButton.addItemListener(this);


				
		       constraints.gridx=1;
			   constraints.gridy=7+deltaY;
			   constraints.gridheight = 3;
			   constraints.gridwidth = 2;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
			      constraints.anchor = GridBagConstraints.WEST;
				  constraints.fill = GridBagConstraints.BOTH;
				constraints.insets=new Insets(0,10,10,10);

			   mTableModel=new PredefinedThresholdSetsTableModel();

			   mPreDefTHSTable = new JTable(mTableModel);
			   mPreDefTHSTable.setRowSelectionAllowed(true);
			   mPreDefTHSTable.setColumnSelectionAllowed(false);
			   mPreDefTHSTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

				if (((mClientSupportedOSs & 1) !=0 ) && (mZosRadioButton.isSelected()))
	      	  {
				  mPreDefTHSTable.setEnabled(false);
	      	  }
				// The table starts disabled because New is the default; itemStateChanged enables
				// it when Predefined is chosen.
				if (mNewTHSRadioButton.isSelected())
		      	  {
					  mPreDefTHSTable.setEnabled(false);
		      	  }
			    //Create the scroll pane and add the table to it.
			    JScrollPane scrollPane = new JScrollPane(mPreDefTHSTable);

			    //Add the scroll pane to this panel.
				mPreDefTHSTable.setPreferredScrollableViewportSize(mPreDefTHSTable.getPreferredSize());
				mainPanel.add(scrollPane,constraints);
		}

		// Without the predefined section the buttons sit on row 10 or 11; GridBagLayout collapses
		// the empty rows in between.
		constraints.gridy=10+deltaY;
		constraints.gridx=0;
		constraints.gridwidth = 3;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
	    constraints.fill = GridBagConstraints.NONE;

		mainPanel.add(getButtonsPanel(),constraints);

		// For a new set both date fields show the current time in medium date-time format.
		if (mThresholdSet == null)
		{
			String time = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).
			format(new Date(System.currentTimeMillis()));
			mCreationDate.setText(time);
			mLastModificationDate.setText(time);
		}
	  }
	  catch (Throwable  exp)
	  {
		  handleException(exp);

		  return null;
	  }
	  return mainPanel;
}


  
  
  public CommonISPrintPanels getPrintablePanels() 
  {
    return null;
  }


  /**
   * Traces the error, then shows diagnosis text for internal exceptions, the error ID of a
   * PMException with a positive ID, or diagnosis text built from the raw throwable otherwise.
   * pmrecov stays null here, so the recovery branches are not taken. If setup had not completed,
   * the dialog is also closed.
   */
  private void handleException(Throwable aExcep)
  {
    TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, getName() + " -=Start of ErrorMsg=-");//$NON-NLS-1$
    TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR," Error: -=" + aExcep.toString() + "=-");//$NON-NLS-1$//$NON-NLS-2$
    TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, getName() + " -=End of ErrorMsg=-");//$NON-NLS-1$

    PMException  pme    = null;
    PMInternalException pmie = null;
    JFrame owner = (JFrame)this.getOwner();
    MessageBox msgBox = new MessageBox(owner);
    PMRecovery pmrecov = null;

    if(aExcep instanceof PMInternalException)
    {
      pmie = new PMInternalException(aExcep);
      msgBox.showMessageBox(ThresholdSetPropertiesDialogNLS.DIAGNOSIS_INFORMATION+"\n"+pmie.getDiagnosisInformation());
    }
    else
    {
      if(aExcep instanceof PMException && ((PMException) aExcep).getErrorID() > 0)
      {
        pme = (PMException)aExcep;
        msgBox.showMessageBox(pme.getErrorID());
      }
      else
      {
         if(pmrecov != null && !pmrecov.isInternalError())
         {
           if(!pmrecov.isStatusLineError())
           {
             msgBox.showMessageBox(pmrecov.getErrorID());
           }
         }
          else
          {
            if(pmrecov != null && pmrecov.isInternalError())
            {
              msgBox.showMessageBox(pmrecov.getInternalMessage());
            }
            else
            {
              pmie = new PMInternalException(aExcep);
              msgBox.showMessageBox(pmie.getDiagnosisInformation());
            }
         }
      }
    }

    if(!mIsInitialized)
      this.dispose();
  }


  /**
   * Order matters: the OS mask must be computed before getMainPanel, which builds rows from it.
   * The 10x10 bounds only fix the saved position; pack then sizes the dialog to its content.
   */
  private void initialize()
  {
    try
    {
        // The systems property defaults to "zos|uwo", so without it both bits are set. The value
        // is matched by substring after lowercasing and trimming.
        String systems = NLSUtilities.toLowerCase(System.getProperty("db2pm.systems", "zos|uwo").trim()); //$NON-NLS-1$ //$NON-NLS-2$
        if(systems.indexOf("zos") > -1)                                  //$NON-NLS-1$
        {
          mClientSupportedOSs |= 1;
        }
        
        if(systems.indexOf("uwo") > -1)                                  //$NON-NLS-1$
        {
          mClientSupportedOSs |= 2;
        }
    	
    	final int height = 10;
    	final int width = 10;
    	int xPos = 50;
    	int yPos = 50;

    	if(PersistenceHandler.getPersistentObject("ThresholdProperties", "XPos") != null)//$NON-NLS-1$//$NON-NLS-2$
    	{
    		// A stored position that is not a number throws here, and the catch then reports the
    		// error and disposes the dialog.
    		xPos = Integer.valueOf((String)PersistenceHandler.getPersistentObject("ThresholdProperties", "XPos")).intValue();//$NON-NLS-1$//$NON-NLS-2$
    	}
    	
    	if(PersistenceHandler.getPersistentObject("ThresholdProperties", "YPos") != null)//$NON-NLS-1$//$NON-NLS-2$
    	{
    		yPos = Integer.valueOf((String)PersistenceHandler.getPersistentObject("ThresholdProperties", "YPos")).intValue();//$NON-NLS-1$//$NON-NLS-2$
    	}

        this.setBounds(new Rectangle(xPos, yPos, width, height));
        this.setResizable(true);

        getContentPane().add(getMainPanel());

        this.validate();
        pack();

        addKeyListener(mEventHandler);
		addWindowListener(mEventHandler);
		// Root-pane bindings with WHEN_IN_FOCUSED_WINDOW make F1 and Escape work whichever child
		// has focus.
		getRootPane().registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				getPanelHelp();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	  }
	  catch (Throwable aExcep)
	  {
		  handleException(aExcep);

		  this.dispose();

		  return;
	  }
	  mIsInitialized = true;
  }


  /**
   * Standalone launcher: uses the system look and feel, loads both managers, and exits the VM when
   * the window closes or anything fails.
   */
  public static void main(String[] args)
  {
    try
    {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      ThresholdSetPropertiesDialog newWin = new ThresholdSetPropertiesDialog(new PMFrame());

      // Read persistent object
      ThresholdConfigurationModelManager.getInstance();
      Predefined_ThresholdConfigurationModelManager.getInstance();

      newWin.setupThresholdSetPropertiesDialog();

      newWin.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          System.exit(0);
        }
      });

      newWin.setVisible(true);
    }
    catch(Throwable aExcep)
    {
      System.exit(0);
    }
  }


  public void removeActionListener(ActionListener aListener)
  {
    if (mActionListener != null)
    {
      mActionListener = AWTEventMulticaster.remove(mActionListener,aListener);
    }
  }

  /**
   * Must be called once after construction and before showing. For an existing set, the fields are
   * filled from the model and the OS radios show its OS but are disabled, so the OS cannot change.
   */
  public void setupThresholdSetPropertiesDialog()
  {
    initialize();

    if (mThresholdSet == null)
    {
      setName(NEW_THD_SET_HELP_ID);
      setTitle(ThresholdSetPropertiesDialogNLS.NEW_THRESHOLD_SET);
    }
    else
    {
      setName(THD_SET_PROP_HELP_ID);
      setTitle(ThresholdSetPropertiesDialogNLS.THRESHOLD_SET_PROPERTIES);

      mThdSetName.setText(mThresholdSet.getThresholdName());
      mAuthor.setText(mThresholdSet.getAuthor());
      if(mClientSupportedOSs==3)
		{
    	  if ("multiplatforms".equals(mThresholdSet.getOperatingSystem()))//$NON-NLS-1$
    	  {
    		  mMultiplatformsRadioButton.setSelected(true);    		  
    	  }
    	  else
    	  {
    		  mZosRadioButton.setSelected(true);    		  
    	  }
		  mMultiplatformsRadioButton.setEnabled(false);    
		  mZosRadioButton.setEnabled(false);
		
		}

      DateFormat df= DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		mCreationDate.setText(df.format(new Date(mThresholdSet.getCreDatInMillis())));
		mLastModificationDate.setText(df.format(new Date(mThresholdSet.getLastModDateInMillis())));

		mDescriptionOfThreshold.setText(mThresholdSet.getDescription());
    }
  }


  /**
   * Sets the model and fills the same fields as the edit branch of
   * setupThresholdSetPropertiesDialog except the description; the model must be non-null.
   */
  public void _setupThresholdSetPropertiesDialog(ThresholdConfigurationModel threshSet )
  {
	  mThresholdSet = threshSet;

	    initialize();

	      setName(THD_SET_PROP_HELP_ID);
	      setTitle(ThresholdSetPropertiesDialogNLS.THRESHOLD_SET_PROPERTIES);

	      mThdSetName.setText(mThresholdSet.getThresholdName());
	      mAuthor.setText(mThresholdSet.getAuthor());
	      if(mClientSupportedOSs==3)
			{
	    	  if ("multiplatforms".equals(mThresholdSet.getOperatingSystem()))//$NON-NLS-1$
	    	  {
	    		  mMultiplatformsRadioButton.setSelected(true);    		  
	    	  }
	    	  else
	    	  {
	    		  mZosRadioButton.setSelected(true);    		  
	    	  }
			  mMultiplatformsRadioButton.setEnabled(false);    
			  mZosRadioButton.setEnabled(false);
			}

	      DateFormat df= DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
			mCreationDate.setText(df.format(new Date(mThresholdSet.getCreDatInMillis())));
			mLastModificationDate.setText(df.format(new Date(mThresholdSet.getLastModDateInMillis())));
	  
  }


  public void _setupThresholdSetPropertiesDialog(ThresholdConfigurationModel threshSet , ThresholdConfigurationModelManager manager)throws IllegalArgumentException
  {
  }
/* (non-Javadoc)
 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
 */
public void itemStateChanged(ItemEvent itemEvent)
{
    // Only new-set mode reacts, since only then does the predefined section exist. Every
    // registered source is a radio button, and it is identified by the name set in getMainPanel.
    if(mThresholdSet==null)
    {
	   JRadioButton radio = (JRadioButton) itemEvent.getSource();
	   if (radio.getName().equals(ThresholdSetPropertiesDialogNLS.OS_ZOS))
	   {
		   if (itemEvent.getStateChange() == ItemEvent.SELECTED )
		   {
			   // Selecting z/OS disables the template option; if Predefined was active, selecting
			   // New fires this listener again and that event disables the table.
			   mPreDefTHSRadioButton.setEnabled(false);
		    	if(mNewTHSRadioButton.isSelected())
		    	{
		    		mPreDefTHSTable.setEnabled(false);
		    	}
		    	else
		    	{
		        	  //to give state to new
		    		mNewTHSRadioButton.setSelected(true);
		    	}
		   }
		   else
		   {
			   if (itemEvent.getStateChange() == ItemEvent.DESELECTED )
			   {
				   // Leaving z/OS re-enables the template option, and the table too when
				   // Predefined is still the current choice.
				   mPreDefTHSRadioButton.setEnabled(true);
				   if(mPreDefTHSRadioButton.isSelected())
				   {
					   mPreDefTHSTable.setEnabled(true);
				   }
			   }
		   }
		    
	   }
    
	   else
	   {
		   // New and Predefined share a group, so New's SELECTED/DESELECTED events alone are
		   // enough to disable and enable the table.
		   if (radio.getName().equals(ThresholdSetPropertiesDialogNLS.RADIO_BUTTON_NEW))
		   {
			   if (itemEvent.getStateChange() == ItemEvent.SELECTED )
			   {
				   mPreDefTHSTable.setEnabled(false);
			   }
			   else
			   {
				   if (itemEvent.getStateChange() == ItemEvent.DESELECTED )
				   {
					   mPreDefTHSTable.setEnabled(true);
				   }
			   }

		   }
	   }
    }
    return;
}

/**
 * Selects multiplatforms, then Predefined, then the first template row, relying on
 * itemStateChanged to enable the controls in between. It needs both mask bits and a null set, so
 * that the OS radios and the predefined section exist, and must follow
 * setupThresholdSetPropertiesDialog.
 */
public void initForPredefinedSelection()
{
	mMultiplatformsRadioButton.doClick();
	mPreDefTHSRadioButton.doClick();
	mPreDefTHSTable.setRowSelectionInterval(0,0);

	
}
}
