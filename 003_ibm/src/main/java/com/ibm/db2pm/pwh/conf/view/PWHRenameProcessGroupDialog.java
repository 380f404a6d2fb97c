package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This dialog provides controlled access to rename a Process Group object
 */
public class PWHRenameProcessGroupDialog extends CONFDialog
{
	

  //------------------------------------------------------------------------------
  // instance data
  //------------------------------------------------------------------------------
  private GUI_ProcessGroup guiInitEntity = null;            // process group to be renamed
  
  /**
   * Renames one process group: the name is checked for presence and uniqueness, written through
   * the dispatcher, then renamed in the main window.
   */
  private JLabel labelName            = null;               // displays name of input field
  private JTextField fieldName        = null;               // textfield of the process group name
  private FormatCheckerDocument formatCheckerName = null;   // check input of the name field
  /**
   * Picked per model in showDialog and used for both the uniqueness check and the alter.
   */
  private PWHDispatcher theDispatcher = null;
  
  //------------------------------------------------------------------------------
  // CLASS METHODS
  //------------------------------------------------------------------------------
  
  /**
   * constructor
   *
   * @param owner the top level frame
   */
  public PWHRenameProcessGroupDialog(PMFrame owner)
  {
    super(owner);
    initialize();
  }
  
  //------------------------------------------------------------------------------
  // PROTECTED METHODS
  //------------------------------------------------------------------------------
  
  /**
   * executes the alter via the dispatcher and renames the object in the main window
   *
   * @return  boolean true if alter was succesfull
   */
  @Override
  protected boolean alter()
  {
    try
    {
      // The name is stored in the entity first because the dispatcher writes the entity as it is.
      guiInitEntity.setString("PG_NAME", fieldName.getText());
      // If this throws, the main window rename is skipped and the tree keeps the old name.
      theDispatcher.alter(guiInitEntity);
      ((PWHMainWindow)theOwner).renameObject(guiInitEntity);
      return true;
    }
    catch (DBE_Exception e_db)
    {
      // Database errors show their message to the user; other exceptions go to the owner's
      // handler; both return false.
      showErrorMessageBox(e_db.getDatabaseErrorMessage());
      return(false);
    }
    catch (Exception e)
    {
      theOwner.handleExceptionPublic(new PMInternalException(e));
      return(false);
    }
  }
  
  /**
   * start help page for opened dialog
   */
  @Override
  protected void buttonHelpPressed()
  {
    HelpFrame.getInstance().displayHelpFromModal(this, CONF_HELP_CONST.PWH_CONF_PROCESSGROUP_RENAME);
  }
  
  /**
   * check the object columns (overwrite of abstract method)
   *
   * @return boolean true if checks succedded
   */
  @Override
  protected boolean checkAlterConstraints()
  {
    // An empty name fails before any database round trip.
    if (isStringNull(fieldName.getText()))
    {
      showErrorMessageBox(1001);    // name is mandatory, have a loock at the message properties
      fieldName.requestFocus();
      return(false);
    }
    
    boolean isUnique = true;
    try
    {
      // The probe copies the group's ids and the candidate name, so the group itself gets the new
      // name only in alter.
      GUI_ProcessGroup guiProcessGroup = new GUI_ProcessGroup();
      guiProcessGroup.setPwhModelId(guiInitEntity.getPwhModelId());
      guiProcessGroup.setObjectId(guiInitEntity.getObjectId());
      guiProcessGroup.setParentId(guiInitEntity.getParentId());
      guiProcessGroup.setChildModelId(guiInitEntity.getChildModelId());
      guiProcessGroup.setString("PG_NAME", fieldName.getText());
      
      isUnique = theDispatcher.isObjectNameUnique(guiProcessGroup);
    }
    catch (Exception e)
    {
      // When uniqueness cannot be determined, the rename is refused.
      theOwner.handleExceptionPublic(new PMInternalException(e));
      return(false);
    }
    
    if (!isUnique)
    {
      showErrorMessageBox(1002);
      fieldName.requestFocus();
      return(false);
    }
    return(true);
  }
  
  /**
   * initialize the dialog
   */
  private void initialize()
  {
    GridBagConstraints constraint = null;
    
    setName("RenameProcessGroupDialog");                        // name of the dialog
    setTitle(CONF_NLS_CONST.RENAME_PROCESSGROUP_DIALOG_TITLE);  // set window title
    
    // Panel of the class
    
    final JPanel panelControls = new JPanel();
    panelControls.setLayout(new GridBagLayout());
    
    labelName = new JLabel(CONF_NLS_CONST.RENAME_PROCESSGROUP_LABEL_NAME);
    
    // add objects to panel
    
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0,0,0,0);
    constraint.fill = GridBagConstraints.NONE;
    panelControls.add(labelName, constraint);
    
    fieldName = new JTextField();
    String patternName = "";
    
    // Thirty 'W' characters give the field room for the 30 characters the format accepts.
    for (int i=0; i<30; i++)
      patternName += "W";
    
    fieldName.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldName, patternName));
    // Accepts at most 30 characters from letters, digits, space, dot and underscore.
    formatCheckerName = new FormatCheckerDocument(fieldName, "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>");
    fieldName.setDocument(formatCheckerName);
    
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0,10,0,0);
    constraint.fill = GridBagConstraints.HORIZONTAL;
    panelControls.add(fieldName, constraint);
    
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(0,0,0,0);
    constraint.fill = GridBagConstraints.BOTH;
     
    panelUserDefined.add(panelControls, constraint);
    
    // Without Apply, OK is the only way to commit the rename.
    panelButton.buttonApply.setVisible(false); 
  }
  
  /**
   * (overwrite of abstract method 'setupAlterControls' of super class)
   */
  @Override
  protected void setupAlterControls()
  {
    super.setupAlterControls();
    
    // The field starts with the group's current name.
    fieldName.setText(guiInitEntity.getString("PG_NAME"));
    fieldName.requestFocus();
  }
  
  /**
   * open the dialog
   *
   * @param  isModal  specifies the modal attribute of the window
   * @param  guiProcessGroup which must be shown in the dialog
   */
  public void showDialog(boolean isModal, GUI_ProcessGroup guiProcessGroup)
  {
    // Both fields must be set before super.showDialog, since setup, checks and alter read them. A
    // null group fails here.
    guiInitEntity = guiProcessGroup;
    theDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());
    // Always alter mode; groups are not created here.
    dialogMode = 2;
    transactionMode = 1;
    super.showDialog(isModal);
  }
  
}
