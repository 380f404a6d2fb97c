/*
 * Builds and runs a dialog that collects a local instance's user ID, password with confirmation,
 * table space location, event file directory and CIM object manager settings, and returns them as
 * a MonitoredLocalInstance. Every control is created lazily by its getter and wired to one shared
 * inner handler. Text changes, focus loss, radio choices and the CIM check box all run the same
 * validation, which sets a status message and enables OK only when the inputs pass. The OK command
 * builds the result and disposes the dialog. showDialog then hands that result back to the caller.
 */
package com.ibm.db2pm.peconfig.dialogs;

import com.ibm.db2pm.peconfig.frame.NLS;
import com.ibm.db2pm.peconfig.helper.SysPropHelper;
import com.ibm.db2pm.peconfig.model.MonitoredInstance;
import com.ibm.db2pm.peconfig.model.MonitoredLocalInstance;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Dialog for adding a new local instance
 */
public class AddLocalInstanceDlg extends ConfigurationDialogBase
{
  /**
   * Action command strings for the browse buttons and the two table space radio buttons; they are
   * assigned in the static block further down.
   */
  private static final String CMD_BROWSE_TABLESPACE;
  private static final String CMD_BROWSE_EVENTFILES;
  private static final String CMD_TS_CUSTOM;
  private static final String CMD_TS_DEFAULT;

  /**
   * A single handler that serves as action, change, focus and item listener for every control, so
   * each input path ends in checkFieldInput.
   */
  private class AddLocalInstanceEventHandler extends EventHandler implements ItemListener
  {
    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt)
    {
      String command = evt.getActionCommand();
      
      // Commands are dispatched by their action command string; anything not matched here falls
      // through to the base handler.
      if (CMD_BROWSE_TABLESPACE.equals(command))
      {
         insertPathTo(getPathTableSpaceTextField());
      }
      else if (CMD_BROWSE_EVENTFILES.equals(command))
      {
         insertPathTo(getPathEventFilesTextField());
      }
      else if (CMD_TS_CUSTOM.equals(command))
      {
         // Choosing a custom table space enables its path field and browse button, then
         // revalidates, because an empty custom path now blocks OK.
         getPathTableSpaceTextField().setEnabled(true);
         getBrowseTablespaceButton().setEnabled(true);
         
         checkFieldInput();
      }
      else if (CMD_TS_DEFAULT.equals(command))
      {
         // Choosing the default table space disables the path controls; validation then skips the
         // path check entirely.
         getPathTableSpaceTextField().setEnabled(false);
         getBrowseTablespaceButton().setEnabled(false);
         
         checkFieldInput();
      }
      else if ("cmd.ok".equals(command))
      {
         // With the default table space selected the path stays empty, even if the disabled field
         // still holds text.
         String tableSpacePath = "";
         
         if (getTableSpacePathUsedButton().isSelected())
         {
            tableSpacePath = getPathTableSpaceTextField().getText().trim();
         }
         
         // A blank CIM port becomes 0; otherwise the trimmed text is parsed, so "" gives 0 and "
         // 1234 " gives 1234.
         m_result = new MonitoredLocalInstance(
            getUserIDTextField().getText().trim(),
            getPasswordTextField().getText().trim(),
            tableSpacePath,
            getPathEventFilesTextField().getText().trim(),
            getEnableCIMCheckBox().isSelected(),
            getCIMPortTextField().getText().trim().length() == 0
               ? 0 : Integer.parseInt(getCIMPortTextField().getText().trim()));
         // m_result is assigned only here, so showDialog returns null unless OK was handled.
         dispose();
      }
      else
      {
         super.actionPerformed(evt);
      }
    }
   
    /**
     * @see com.ibm.db2pm.services.swing.verifier.ChangeListener#contentChanged(javax.swing.JTextField)
     */
    public void contentChanged(JTextField source)
    {
       // Called by the length and number verifiers whenever a verified field's content changes.
       checkFieldInput();
    }
    
    /**
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent evt)
    {
       // Only the two password fields register this listener; leaving one switches the
       // confirmation check from prefix match to exact match.
       checkFieldInput();
    }
    
    /**
     * Checks all field inputs
     */
    private void checkFieldInput()
    {
       // Checks run in sequence and each runs only while ok is still true, so only the first
       // failing check's message can appear. The status label is cleared first so a stale message
       // does not outlive the problem it reported.
       boolean ok;
       
       getStatusLabel().setText("");
       
       // Emptiness is judged on trimmed text, so a whitespace-only user ID, password or
       // confirmation counts as missing.
       ok = getUserIDTextField().getText().trim().length() > 0;
       if (ok)
         ok = getPasswordTextField().getText().trim().length() > 0;
       
       if (ok)
         ok = getPasswordConfirmTextField().getText().trim().length() > 0;
       
       if (ok)
       {
          // while the confirmation is still being typed, only a prefix match is required
          if (getPasswordConfirmTextField().hasFocus())
          {
             // Compares untrimmed text: password "abc12" with confirmation "ab" passes while
             // typing, but confirmation "ax" fails at once.
             ok = getPasswordTextField().getText().startsWith(
                getPasswordConfirmTextField().getText());
             
             if (!ok)
               getStatusLabel().setText(NLS.get("ALIDLG_PASSNOTEQUAL"));
          }
          else
          {
             // Once the confirmation field has lost focus, the two values must match exactly, so
             // "abc12" against "abc1" fails.
             ok = getPasswordTextField().getText().equals(getPasswordConfirmTextField().getText());
             
             if (!ok)
               getStatusLabel().setText(NLS.get("ALIDLG_PASSNOTEQUAL"));
          }
       }
       
       // The table space path is validated only when the custom radio button is selected; an empty
       // path blocks OK without a message.
       if (ok && getTableSpacePathUsedButton().isSelected())
       {
         String path = getPathTableSpaceTextField().getText().trim();
      
         if (path.length() == 0)
         {
           ok = false;
         }
         else
         {
            File f = new File(path);
                  
            // A path that does not exist only sets a warning and leaves ok unchanged, so OK stays
            // enabled. Only an existing non-directory blocks it.
            if (!f.exists())
            {
               if ("".equals(getStatusLabel().getText().trim()))
               {
                  getStatusLabel().setText(NLS.get("ALIDLG_TSPATHNOTEXIST"));
               }
               else
               {
                  getStatusLabel().setText(NLS.get("ALIDLG_SOMEPATHSNOTEXIST"));
               }
            }
            else if (!f.isDirectory())
            {
               ok = false;
               getStatusLabel().setText(NLS.get("ALIDLG_TSPATHNOTDIRECTORY"));
            }
         }
       }
       
       if (ok)
       {
         // The event file directory is always required. A missing directory only warns, while an
         // existing non-directory blocks OK.
         String evPath = getPathEventFilesTextField().getText().trim();
         
         if (evPath.length() == 0)
         {
           ok = false;
         }
         else
         {
            File f = new File(evPath);
            
            if (!f.exists())
            {
              // This overwrites any table space warning set just above with the combined message.
              getStatusLabel().setText(NLS.get("ALIDLG_SOMEPATHSNOTEXIST"));
            }
            else if (!f.isDirectory())
            {
               ok = false;
               getStatusLabel().setText(NLS.get("ALIDLG_EVPATHNOTDIRECTORY"));
            }
         }
       }
       
       // When CIM is enabled the port must be non-empty. Its range is not checked here; the
       // field's own verifier was created with a limit of 5.
       if (ok && getEnableCIMCheckBox().isSelected())
       {
          if (getCIMPortTextField().getText().length() == 0)
          {
             getStatusLabel().setText(NLS.get("ALIDLG_CIM_PORT_MISSING"));
             ok = false;
          }
       }

       // The OK button always reflects the outcome of the latest check.
       getOKButton().setEnabled(ok);
    }

   /* (non-Javadoc)
    * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
    */
   public void itemStateChanged( ItemEvent e )
   {
      // Only the CIM check box is handled; its selection enables both the port label and the port
      // field, then revalidates, because the port becomes required.
      if (e.getSource() == AddLocalInstanceDlg.this.getEnableCIMCheckBox()) 
      {
         getCIMPortLabel().setEnabled(getEnableCIMCheckBox().isSelected());
         getCIMPortTextField().setEnabled(getEnableCIMCheckBox().isSelected());
         checkFieldInput();
      }
   }

  }

	/**
	 * Lazily created handler shared by every control; see getEventHandler.
	 */
	private EventHandler m_eventHandler = null;
	
	private JPanel m_mainPanel = null;
	private JTextField m_userID = null;
	private JTextField m_password = null;
	private JTextField m_passwordConfirm = null;
	private JTextField m_pathTableSpace = null;
	private JTextField m_pathEventFiles = null;
   private JRadioButton m_noTablespacePathUsed = null;
   private JRadioButton m_tablespacePathUsed = null;
   private JButton m_tablespaceBrowseButton = null;
   private JCheckBox m_enableCIMCheckBox = null;
   private JTextField m_CIMPortTextField = null;
   private JLabel m_CIMPortLabel = null;
	
	/**
	 * Result of the OK command, or null while OK has not been handled.
	 */
	protected MonitoredLocalInstance m_result = null;
	
	/**
	 * Assigns the command strings declared at the top of the class.
	 */
	static
	{
	  CMD_BROWSE_TABLESPACE = "cmd.browse.tablespc";
	  CMD_BROWSE_EVENTFILES = "cmd.browse.event";
     CMD_TS_CUSTOM = "cmd.tsselect.custom";
     CMD_TS_DEFAULT = "cmd.tsselect.default";
	}

    public AddLocalInstanceDlg()
    {
      super();
      // Components are initialized before positioning; a null reference centers the dialog on the
      // screen.
      initialize();
      setLocationRelativeTo(null);
    }
   
	public AddLocalInstanceDlg(Frame owner)
	{
	  super(owner);
	  // Same as the no-argument constructor, but the dialog is placed relative to the owner frame.
	  initialize();
      setLocationRelativeTo(owner);
	}
	
	/**
	 * Initializes the dialog with default data
	 * 
	 * @param instance The local instance
	 */
	public void setDefaultData(MonitoredInstance instance)
	{
		// Copies the instance's values into the fields, trimmed, and moves each caret to the
		// start. Null values leave the field as it was, and the instance itself must not be null.
		if (instance.getUserLogin() != null)
		{
			getUserIDTextField().setText(instance.getUserLogin().trim());
            getUserIDTextField().setCaretPosition(0);
		}
		if (instance.getPassword() != null)
		{
			getPasswordTextField().setText(instance.getPassword().trim());
            getPasswordTextField().setCaretPosition(0);
			getPasswordConfirmTextField().setText(instance.getPassword().trim());
            getPasswordConfirmTextField().setCaretPosition(0);
		}
		
      // A null or blank table space selects the default radio button; only a non-blank value keeps
      // the custom button, which is selected by default.
      if (instance.getPerformanceDBTableSpace() != null)
      {
         getPathTableSpaceTextField().setText(instance.getPerformanceDBTableSpace().trim());
         getPathTableSpaceTextField().setCaretPosition(0);
         
         if(instance.getPerformanceDBTableSpace().trim().length() == 0)
         getNoTableSpacePathUsedButton().setSelected(true);
      } 
      else
      {
         getNoTableSpacePathUsedButton().setSelected(true);
      }
		
		if (instance.getEventFileLocalPath() != null)
		{
			getPathEventFilesTextField().setText(instance.getEventFileLocalPath().trim());
            getPathEventFilesTextField().setCaretPosition(0);
		}
		
		// If the selection changes, setSelected fires an item event on the check box, so
		// itemStateChanged syncs the port label and revalidates. The field is also enabled
		// explicitly, and the port is always written, so a port of 0 shows as "0".
		getEnableCIMCheckBox().setSelected(instance.isCIMOMEnabled());
		getCIMPortTextField().setEnabled(instance.isCIMOMEnabled());
		getCIMPortTextField().setText(Integer.toString(instance.getCIMOMPort()));
		getCIMPortTextField().setCaretPosition(0);
	}
	
	/**
	 * Enables the dialog for edit data.
	 */
	public void enableEditMode()
	{
		// In edit mode the title and help ID change, and all table space controls plus the drive
		// combo box are passed to disableControl.
		setTitle(NLS.get("ALIDLG_CHANGETITLE"));
        setHelpID("ch_locinst");
		
        disableControl(getRootPane(), getPathTableSpaceTextField());
        disableControl(getRootPane(), getTableSpacePathUsedButton());
        disableControl(getRootPane(), getNoTableSpacePathUsedButton());
		disableControl(getRootPane(), getBrowseTablespaceButton());
		disableControl(getRootPane(), getDriveComboBox());
	}
	
	
	public MonitoredLocalInstance showDialog()
	{
	  // Returns whatever m_result holds once setVisible returns: the instance built by the OK
	  // command, or null.
	  setVisible(true);
	  return m_result;
	}
	
	/**
	 * Initializes all subcomponents of this dialog
	 */
	protected void initialize()
	{
	  // The title is set before the base initialization and the help ID after it.
	  setTitle(NLS.get("ALIDLG_TITLE"));
      super.initialize();
      setHelpID("locinst");
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.db2pm.peconfig.dialogs.ConfigurationDialogBase#getMainPanel()
     */
    protected JPanel getMainPanel()
    {
      // Builds the panel once. Rows come from the y counter: user ID 1, password 2, confirmation
      // 3, table space header 4, default radio 5, custom radio with path field and browse button
      // 6, event path 7, CIM check box and label 8, port 9.
      if (m_mainPanel == null)
      {
         MultiCellLayout layout =
            new MultiCellLayout(new java.awt.Insets(5, 5, 5, 5));
         // One constraints object is reused for every row, so width and insets set for one row
         // carry over until they are changed again.
         MultiCellConstraints mcc = new MultiCellConstraints();
         JLabel label = null;
		int y;
         JButton button = null;

         layout.setHorizontalDocking(2);
         layout.setVerticalDocking(2);
         
         m_mainPanel = new JPanel();
         m_mainPanel.setName("Main panel");
         m_mainPanel.setLayout(layout);

         
         
         y = 1;
         label = new JLabel();
         label.setName("User ID label");
         label.setText(NLS.get("ALIDLG_USERID"));
         label.setLabelFor(getUserIDTextField());
         mcc.setX(1).setY(y++);
         m_mainPanel.add(label, mcc);
         m_mainPanel.add(getUserIDTextField());
         
         label = new JLabel();
         label.setName("Password label");
         label.setText(NLS.get("ALIDLG_PASSWORD"));
         label.setLabelFor(getPasswordTextField());
         mcc.setX(1).setY(y++);
         m_mainPanel.add(label, mcc);
         m_mainPanel.add(getPasswordTextField());
         
         label = new JLabel();
         label.setName("Password confirmation label");
         label.setText(NLS.get("ALIDLG_PASSCONFIRM"));
         label.setLabelFor(getPasswordConfirmTextField());
         mcc.setX(1).setY(y++);
         m_mainPanel.add(label, mcc);
         m_mainPanel.add(getPasswordConfirmTextField());
         
         label = new JLabel();
         label.setName("Table space path header label");
         label.setText(NLS.get("ALIDLG_TSLOCLABEL"));
         label.setLabelFor(getNoTableSpacePathUsedButton());
         // The header spans four columns with reduced bottom inset; the radio rows below use a
         // 15-pixel left inset to indent them under it.
         mcc.setX(1).setY(y++).setInsets(new java.awt.Insets(5, 5 ,0, 5)).setWidth(4);
         m_mainPanel.add(label, mcc);
         mcc.setX(1).setY(y++).setInsets(new java.awt.Insets(5, 15 ,0, 5));
         m_mainPanel.add(getNoTableSpacePathUsedButton(), mcc);
         mcc.setX(1).setY(y++).setInsets(new java.awt.Insets(0, 15 ,0, 5)).setWidth(2);
         m_mainPanel.add(getTableSpacePathUsedButton(), mcc);
         m_mainPanel.add(getPathTableSpaceTextField());
         m_mainPanel.add(getBrowseTablespaceButton());
         
         label = new JLabel();
         label.setName("Path for event monitoring files label");
         label.setText(NLS.get("ALIDLG_EVPATH"));
         label.setLabelFor(getPathEventFilesTextField());
         // The event file browse button is not kept in a field; it is wired directly to the shared
         // handler with the browse-event command.
         button = new JButton();
         button.setName("Browse event monitoring files button");
         button.setText(NLS.get("ALIDLG_BROWSE"));
         button.setActionCommand(CMD_BROWSE_EVENTFILES);
         button.addActionListener(getEventHandler());
         // Clearing the insets here stops the radio rows' indented insets from carrying over to
         // the event path row.
         mcc.setX(1).setY(y++).setInsets(null);
         m_mainPanel.add(label, mcc);
         m_mainPanel.add(getPathEventFilesTextField());
         m_mainPanel.add(button);
         

         label = new JLabel();
         label.setName("enable CIM label");
         label.setText(NLS.get("ALIDLG_ENABLE_CIM"));
         label.setLabelFor(getEnableCIMCheckBox());
         // The CIM label is greyed out exactly when the check box is disabled for the current
         // operating system.
         label.setEnabled(getEnableCIMCheckBox().isEnabled());
         
         // The check box and its label share row 8, so y is incremented only on the second add.
         mcc.setX(1).setY(y).setWidth(1).setInsets(new java.awt.Insets(8, 5, 0, 5));
         m_mainPanel.add(getEnableCIMCheckBox(), mcc);

         mcc.setX(2).setY(y++).setWidth(3).setVerticalAlignment(2);
         m_mainPanel.add(label, mcc);

         // The port label sits under the CIM label in column 2, and the port field spans columns 3
         // and 4 on the same row.
         mcc.setX(2).setY(y++).setWidth(1).setVerticalAlignment(1).setInsets(null);
         m_mainPanel.add(getCIMPortLabel(), mcc);
         mcc.setX(3).setWidth(2);
         m_mainPanel.add(getCIMPortTextField(), mcc);

      }
      
      return m_mainPanel;
    }
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.peconfig.dialogs.ConfigurationDialogBase#getEventHandler()
	 */
	protected EventHandler getEventHandler()
	{
		// Returns a single AddLocalInstanceEventHandler. getEnableCIMCheckBox casts this result to
		// that type, so an override must keep returning it.
		if (m_eventHandler == null)
			m_eventHandler = new AddLocalInstanceEventHandler();
			
		return m_eventHandler;
	}
	
	/**
	 * Returns the text field where on can enter the user name
	 * 
	 * @return The text field where on can enter the user name
	 */
	protected JTextField getUserIDTextField()
	{
		if (m_userID == null)
		{
			LengthInputVerifier liv = null;
			
			m_userID = new JTextField();
			m_userID.setName("User ID");
			m_userID.setColumns(14);

			// User IDs are limited to 30 characters and checked by NoWhiteSpaceVerifier; every
			// change triggers validation through the handler.
			liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 30);
			liv.setTextField(m_userID);
			liv.addChangeListener(getEventHandler());
		}
		
		return m_userID;
	}
	
	/**
	 * Returns the text field where on can enter the password
	 * 
	 * @return The text field where on can enter the password
	 */
	protected JTextField getPasswordTextField()
	{
		if (m_password == null)
		{
			LengthInputVerifier liv = null;
			
			// A JPasswordField masks the input. Its focus listener lets checkFieldInput switch
			// between prefix and exact matching, and input is limited to 14 characters.
			m_password = new JPasswordField();
			m_password.setName("Password");
			m_password.setColumns(16);
			m_password.addFocusListener(getEventHandler());

			liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 14);
			liv.setTextField(m_password);
			liv.addChangeListener(getEventHandler());
		}
		
		return m_password;
	}
	
		/**
	 * Returns the text field where on can enter the password
	 * 
	 * @return The text field where on can enter the password
	 */
	protected JTextField getPasswordConfirmTextField()
	{
		if (m_passwordConfirm == null)
		{
			LengthInputVerifier liv = null;
			
			// Same setup as the password field, since both must obey the same rules for the
			// equality check to succeed.
			m_passwordConfirm = new JPasswordField();
			m_passwordConfirm.setName("Password Confirm");
			m_passwordConfirm.setColumns(16);
			m_passwordConfirm.addFocusListener(getEventHandler());

			liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 14);
			liv.setTextField(m_passwordConfirm);
			liv.addChangeListener(getEventHandler());
		}
		
		return m_passwordConfirm;
	}
	
	/**
	 * Returns the text field where on can enter the tablespace
	 * 
	 * @return The text field where on can enter the tablespace
	 */
	protected JTextField getPathTableSpaceTextField()
	{
		if (m_pathTableSpace == null)
		{
			LengthInputVerifier liv = null;
			
			m_pathTableSpace = new JTextField();
			m_pathTableSpace.setName("Tablespace path");
			m_pathTableSpace.setColumns(24);
			
			// Path fields use only a 256-character length limit, with no whitespace verifier,
			// because paths may contain spaces.
			liv = new LengthInputVerifier(256);
			liv.setTextField(m_pathTableSpace);
			liv.addChangeListener(getEventHandler());
		}
		
		return m_pathTableSpace;
	}
	
	/**
	 * Returns the text field where on can enter the directory with event monitoring files
	 * 
	 * @return The text field where on can enter the directory with event monitoring files
	 */
	protected JTextField getPathEventFilesTextField()
	{
		if (m_pathEventFiles == null)
		{
			LengthInputVerifier liv = null;
			
			m_pathEventFiles = new JTextField();
			m_pathEventFiles.setName("Event monitoring files path");
			m_pathEventFiles.setColumns(24);

			liv = new LengthInputVerifier(256);
			liv.setTextField(m_pathEventFiles);
			liv.addChangeListener(getEventHandler());
		}
		
		return m_pathEventFiles;
	}
	
   /**
    * Returns the radio button where on can apply custom tablespace data usage
    * 
    * @return The radio button where on can apply custom tablespace data usage
    */
   protected JRadioButton getTableSpacePathUsedButton()
   {
      if (m_tablespacePathUsed == null)
      {
         // The button group is built here and also pulls in the default button. The two radio
         // buttons become exclusive once this getter has run; getMainPanel calls it while building
         // the panel.
         ButtonGroup group = new ButtonGroup();
         m_tablespacePathUsed = new JRadioButton();
         m_tablespacePathUsed.setName("Custom table space radio button");
         // The custom table space option starts selected, so a new dialog requires a table space
         // path until the default option is chosen.
         m_tablespacePathUsed.setSelected(true);
         m_tablespacePathUsed.setText(NLS.get("ALIDLG_TSPATH"));
         m_tablespacePathUsed.setActionCommand(CMD_TS_CUSTOM);
         m_tablespacePathUsed.addActionListener(getEventHandler());
         
         group.add(m_tablespacePathUsed);
         group.add(getNoTableSpacePathUsedButton());
      }
      
      return m_tablespacePathUsed;
   }
	
	/**
	 * Returns the radio button where on can apply default tablespace usage
	 * 
	 * @return The radio button where on can apply default tablespace usage
	 */
	protected JRadioButton getNoTableSpacePathUsedButton()
	{
		if (m_noTablespacePathUsed == null)
		{
			m_noTablespacePathUsed = new JRadioButton();
			m_noTablespacePathUsed.setName("Default table space radio button");
			m_noTablespacePathUsed.setSelected(false);
			m_noTablespacePathUsed.setText(NLS.get("ALIDLG_NOTSPATH"));
			m_noTablespacePathUsed.setActionCommand(CMD_TS_DEFAULT);
			m_noTablespacePathUsed.addActionListener(getEventHandler());
		}
		
		return m_noTablespacePathUsed;
	}
   
   /**
    * Returns the button where on can brows for an directory with tablespace data
    * 
    * @return The button where on can brows for an directory with tablespace data
    */
   protected JButton getBrowseTablespaceButton()
   {
      if (m_tablespaceBrowseButton == null)
      {
         m_tablespaceBrowseButton = new JButton();
         m_tablespaceBrowseButton.setName("Browse button for table space path");
         m_tablespaceBrowseButton.setActionCommand(CMD_BROWSE_TABLESPACE);
         m_tablespaceBrowseButton.addActionListener(getEventHandler());
         m_tablespaceBrowseButton.setText(NLS.get("ALIDLG_BROWSE"));
      }
      
      return m_tablespaceBrowseButton;
   }
   
   /**
    * Returns the check box for enabling CIM object manager
    * 
    * @return The check box for enabling CIM object manager
    */
   protected JCheckBox getEnableCIMCheckBox()
   {
      if(m_enableCIMCheckBox == null)
      {
         m_enableCIMCheckBox = new JCheckBox();
         m_enableCIMCheckBox.setName("Enable CIM Check Box");
         // The check box has no text of its own; the separate label beside it in the panel carries
         // the caption.
         m_enableCIMCheckBox.setText("");
         m_enableCIMCheckBox.setSelected(false);
         // CIM is only offered on some operating systems
         switch (SysPropHelper.getOSName())
         {
            case 2:
            case 4:
            case 5:
            case 6:
                  m_enableCIMCheckBox.setEnabled(true);
                  break;
            default : 
                m_enableCIMCheckBox.setEnabled(false);                 
         }
         // Item events, rather than action events, drive the port enablement, so programmatic
         // setSelected calls in setDefaultData are handled too.
         m_enableCIMCheckBox.addItemListener((AddLocalInstanceEventHandler)getEventHandler());
      }
       return m_enableCIMCheckBox;
   }
   
   
   /**
    * Returns the text field for the CIM object manager port 
    * 
    * @return the CIM object manager port text field
    */
   protected JTextField getCIMPortTextField()
   {
     if(m_CIMPortTextField == null)
     {
       m_CIMPortTextField = new JTextField();
       m_CIMPortTextField.setColumns(5);
       // The port field starts disabled and is enabled only through the CIM check box or
       // setDefaultData. DecimalNumberVerifier is created with 5.
       m_CIMPortTextField.setEnabled(false);
       m_CIMPortTextField.setName("CIM Object Manager Port");
       DecimalNumberVerifier v = new DecimalNumberVerifier(5);
       v.setTextField(m_CIMPortTextField);
       v.addChangeListener(getEventHandler());
       
     }
     return m_CIMPortTextField;
   }

   /**
    * Returns the label for the CIM object manager port
    * 
    * @return the label for the CIM object manager port 
    */
   protected JLabel getCIMPortLabel()
   {
     if(m_CIMPortLabel == null)
     {
       m_CIMPortLabel = new JLabel();
       m_CIMPortLabel.setName("CIM object manager port number");
       m_CIMPortLabel.setText(NLS.get("ALIDLG_CIM_PORT"));
       m_CIMPortLabel.setLabelFor(getCIMPortTextField());
       // The label's initial enabled state copies the port field, so both start disabled together.
       m_CIMPortLabel.setEnabled(getCIMPortTextField().isEnabled());
     }
     return m_CIMPortLabel;
   }
}
