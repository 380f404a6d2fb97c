package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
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
 * This dialog provides controlled access to rename process objects.
 */
public class PWHRenameProcessDialog extends CONFDialog
{
  
  //------------------------------------------------------------------------------
  // instance data
  //------------------------------------------------------------------------------
  private GUI_Process guiInitEntity   = null;               // process to be renamed
  
  /**
   * Renames one process: the new name must be non-empty and unique, is then written through the
   * dispatcher and finally renamed in the main window.
   */
  private JLabel labelName            = null;               // displays name of input field
  private JTextField fieldName        = null;               // textfield of the process name
  private FormatCheckerDocument formatCheckerName = null;   // check input of the name field
  /**
   * Chosen per model in showDialog; the uniqueness check and alter both go through this
   * dispatcher.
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
  public PWHRenameProcessDialog(PMFrame owner)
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
      // The dispatcher writes what the entity holds, so the new name has to be set on it before
      // the alter call.
      guiInitEntity.setString("P_NAME", fieldName.getText());
      // renameObject below runs only when this returns normally, so the main window never shows a
      // name the database rejected.
      theDispatcher.alter(guiInitEntity);
      ((PWHMainWindow)theOwner).renameObject(guiInitEntity);
      return true;
    }
    catch (DBE_Exception e_db)
    {
      // Database errors show their own message; any other exception goes to the owner's handler.
      // Both return false.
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
    HelpFrame.getInstance().displayHelpFromModal(this, CONF_HELP_CONST.PWH_CONF_PROCESS_RENAME);
  }
  
  /**
   * check the object columns (overwrite of abstract method)
   *
   * @return boolean true if checks succedded
   */
  @Override
  protected boolean checkAlterConstraints()
  {
    boolean isUnique = true;
    
    // An empty name is rejected before the dispatcher is asked about uniqueness.
    if (isStringNull(fieldName.getText()))
    {
      showErrorMessageBox(1101);    // name is mandatory, have a loock at the message properties
      fieldName.requestFocus();
      return(false);
    }
    else
    {
      try
      {
        // A separate probe with the same model, object, child model and parent ids carries the
        // candidate name, so the entity being renamed is left unchanged when the check fails.
        GUI_Process guiProcess = new GUI_Process();
        guiProcess.setPwhModelId(guiInitEntity.getPwhModelId());
        guiProcess.setObjectId(guiInitEntity.getObjectId());
        guiProcess.setChildModelId(guiInitEntity.getChildModelId());
        guiProcess.setParentId(guiInitEntity.getParentId());
        guiProcess.setString("P_NAME", fieldName.getText());
        
        isUnique = theDispatcher.isObjectNameUnique(guiProcess);
      }
      catch (Exception e)
      {
        // A failing uniqueness query blocks the rename as well.
        theOwner.handleExceptionPublic(new PMInternalException(e));
        return(false);
      }
      
      if (!isUnique)
      {
        showErrorMessageBox(1102);
        fieldName.requestFocus();
        return(false);
      }
    }
    return true;
  }
  
  /**
   * initialize the dialog
   */
  private void initialize()
  {
    GridBagConstraints constraint = null;
    
    setName("RenameProcessDialog");                                         // name of the dialog
    setTitle(CONF_NLS_CONST.RENAME_PROCESS_DIALOG_TITLE);   // set window title
    
    // Panel of the class
    
    final JPanel panelControls = new JPanel();
    panelControls.setLayout(new GridBagLayout());
    
    labelName = new JLabel(CONF_NLS_CONST.RENAME_PROCESS_LABEL_NAME);
    fieldName = new JTextField();
    String patternName = "";
    
    // Thirty wide characters size the field for the longest name the format below allows.
    for (int i=0; i<30; i++)
      patternName += "W";
    
    fieldName.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldName, patternName));
    // Limits the name to 30 characters of letters, digits, space, dot and underscore.
    formatCheckerName = new FormatCheckerDocument(fieldName, "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>");
    fieldName.setDocument(formatCheckerName);
    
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
    
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 0.0;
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
    constraint.fill = GridBagConstraints.BOTH;
    panelUserDefined.add(panelControls, constraint);
    
    // Apply is hidden, so the rename is committed only through OK.
    panelButton.buttonApply.setVisible(false); 
  }
  
  /**
   * (overwrite of abstract method 'setupAlterControls' of super class)
   */
  @Override
  protected void setupAlterControls()
  {
    super.setupAlterControls();
    
    // Starts from the current name.
    fieldName.setText(guiInitEntity.getString("P_NAME"));
    fieldName.requestFocus();
  }
  
  /**
   * open the dialog
   *
   * @param  isModal  specifies the modal attribute of the window
   * @param  guiProcess which must be shown in the dialog
   */
  public void showDialog(boolean isModal, GUI_Process guiProcess)
  {
    // Entity and dispatcher must be set before super.showDialog, because the setup, checks and
    // alter read them. A null process fails here.
    guiInitEntity = guiProcess;
    theDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());
    // Always alter mode; this dialog never creates a process.
    dialogMode = 2;
    transactionMode = 1;
    super.showDialog(isModal);
  }
  
}
