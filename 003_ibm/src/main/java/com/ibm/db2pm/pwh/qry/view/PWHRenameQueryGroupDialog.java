package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroup;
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
 * This class allows the user to rename a QUERYGROUP.
 */
public class PWHRenameQueryGroupDialog extends QRYDialog
{
  /**
   * Both this dialog and PanelQueryGroupProperty use the same 30-character name format, so
   * renaming and editing accept the same names.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  private GUI_QueryGroup guiInitEntity = null;
  private PWHDispatcher myDispatcher = null;
  
  private JLabel labelName = null;
  private JTextField fieldName = null;
  private FormatCheckerDocument formatCheckerName = null;

  
  /**
   * The constructor for the rename QUERYGROUP dialog.
   * 
   * @param owner
   */
  public PWHRenameQueryGroupDialog(PMFrame owner)
  {
    super(owner);
    initialize();
  }
  
  /**
   * Performs the rename.
   * 
   * @return <code>true</code> if alteration was made, otherwise <code>false</code> .
   */
  @Override
  protected boolean alter()
  {
    // Steps run in this order: the entity gets the new name, the dispatcher stores it, then the
    // tree and catalog are updated. If the dispatcher throws, the tree is not renamed, but
    // guiInitEntity already holds the new name.
    try
    {
      // set the changes back to guiInitEntity
      this.guiInitEntity.setString("QG_NAME", fieldName.getText().trim());
      // issue a task to update the dialog value
      this.myDispatcher.alter(this.guiInitEntity);
      // update the AutoTree and catalog content
      ((PWHMainWindow) this.theOwner).renameObject(this.guiInitEntity);
      // the result is positive
      return true;
    }
    catch (DBE_Exception e_db)
    {
      // Database errors show the database's own message and keep the dialog open.
      showErrorMessageBox(e_db.getDatabaseErrorMessage());
      return false;
    }
    catch (Exception e)
    {
      this.theOwner.handleExceptionPublic(new PMInternalException(e));
      return false;
    }
  }
  
  /**
   * Opens context sensitive help.
   */
  @Override
  protected void buttonHelpPressed()
  {
    HelpFrame.getInstance().displayHelpFromModal(this, QRY_HELP_CONST.PWH_QRY_QUERYGROUP_RENAME);
  }

  /**
   * @return true when name was given and is unique , false otherwise
   */
  @Override
  protected boolean checkAlterConstraints()
  {
    // Message 6001 is the empty-name error, which PanelQueryGroupProperty also uses.
    if ( isStringNull(this.fieldName.getText()) )
    {
      showErrorMessageBox(6001);
      this.fieldName.requestFocus();
      return false;
    }

    boolean isUnique = true;  // assume the best
    try
    {
      // check whether the name is unique
      GUI_QueryGroup guiQueryGroup = new GUI_QueryGroup();
      guiQueryGroup.setPwhModelId(this.guiInitEntity.getPwhModelId());
      guiQueryGroup.setObjectId(this.guiInitEntity.getObjectId());
      guiQueryGroup.setParentId(this.guiInitEntity.getParentId());
      guiQueryGroup.setChildModelId(this.guiInitEntity.getChildModelId());
      guiQueryGroup.setString("QG_NAME", this.fieldName.getText().trim());
      isUnique = this.myDispatcher.isObjectNameUnique(guiQueryGroup);
    }
    catch (Exception exc)   // whatever may happen here - it is a big error...
    {
      // Any failure in the lookup is reported and blocks the rename, rather than the name being
      // treated as unique.
      theOwner.handleExceptionPublic(new PMInternalException(exc));
      return false;
    }

    if ( ! isUnique )
    {
      // the group name already exists
      showErrorMessageBox(6002);
      this.fieldName.requestFocus();
      return false;
    }
    
    return true;
  }

  /**
   * Sets up the layout and the fields
   */
  private void initialize()
  {
    GridBagConstraints constraint = null; // the layout constraint
    
    // set up the dialog frame
    setName("RenameQueryGroupDialog");
    setTitle(QRY_NLS_CONST.RENAME_QUERYGROUP_DIALOG_TITLE);

    // set up a sub-panel for the controls
    JPanel panelControls = new JPanel();
    panelControls.setLayout(new GridBagLayout());

    // the name label
    labelName = new JLabel(QRY_NLS_CONST.RENAME_QUERYGROUP_LABEL_NAME);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.NONE;
    panelControls.add(labelName, constraint); 

    // the name field  
    fieldName = new JTextField();
    // Thirty "W" characters, the widest letter, size the field to the 30-character limit set
    // below.
    String patternName = "";    // NOI18N
    long lim;
    for (lim = 30; lim > 0L; lim--)
    {
      patternName = patternName + "W";  // NOI18N
    }
    fieldName.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldName, patternName));
    // Case-sensitive, at most 30 characters, and only dot, underscore, space, ASCII letters and
    // digits.
    formatCheckerName = new FormatCheckerDocument(fieldName,
      "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>" );
    fieldName.setDocument(formatCheckerName);
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 10, 0, 0);
    constraint.fill = GridBagConstraints.HORIZONTAL;
    panelControls.add(fieldName, constraint); 

    // add the panel of controls to the user defined panel of the base QRYDialog
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.BOTH;
    this.panelUserDefined.add(panelControls, constraint); 
    
    // hide the apply button
    this.panelButton.buttonApply.setVisible(false);
  }
  
  /**
   * Sets the content fields
   */
  @Override
  protected void setupAlterControls()
  {
    super.setupAlterControls();
    
    // Needs guiInitEntity, so showDialog must have set it first.
    this.fieldName.setText(this.guiInitEntity.getString("QG_NAME"));   
    this.fieldName.requestFocus();
  }
  
  /**
   * Opens the dialog.
   * 
   * @param isModal -- whether the dialog is modal
   * @param guiQueryGroup -- The UI data entity
   */
  public void showDialog(boolean isModal, GUI_QueryGroup guiQueryGroup)
  {
    // The entity must be assigned before the dispatcher lookup, because the dispatcher is chosen
    // by the entity's model id. alter and checkAlterConstraints rely on both fields.
    this.guiInitEntity = guiQueryGroup; 
    this.myDispatcher = ((PWHMainWindow) this.theOwner).getTheDispatcher(this.guiInitEntity.getPwhModelId());     
    
    // Both modes are assigned before super.showDialog opens the dialog.
    this.dialogMode = 2; 
    this.transactionMode = 1;
    super.showDialog(isModal);
  }
}
