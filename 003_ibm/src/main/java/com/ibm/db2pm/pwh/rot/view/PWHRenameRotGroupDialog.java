/*
 * Renames an existing GUI_RotGroup through a single name field. showDialog stores the group in
 * guiInitEntity and sets the dialog and transaction modes before the base dialog runs.
 * setupAlterControls prefills and focuses the field with the current RG_NAME.
 * checkAlterConstraints refuses a name that isStringNull flags or that the model's dispatcher
 * reports as taken, using messages 3001 and 3002. alter writes the trimmed name into the group,
 * has the dispatcher alter it and asks the owning main window to rename it; the owner is cast to
 * PWHMainWindow in the check and in alter.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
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

public class PWHRenameRotGroupDialog extends ROTDialog
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * The group being renamed; it is null until showDialog, and alter changes its RG_NAME in place.
   */
  private GUI_RotGroup guiInitEntity = null;
  // User interface components:
  private JLabel labelName = null;
  private JTextField fieldName = null;
  private FormatCheckerDocument formatCheckerName = null;

  //----------------------------------------------------------------------------
  /**
   * Creates an instance of <i>this</i> and initializes it from the parent frame.
   *
   * @param owner the parent frame
   */
  public PWHRenameRotGroupDialog(PMFrame owner)
  {
    super(owner);
    this.initialize();
  }
  //----------------------------------------------------------------------------
  protected boolean alter()
  {
    try
    {
      // The name goes into the held group before the dispatcher call, so alter and renameObject
      // both see it; if either throws, the group already holds the new name.
      this.guiInitEntity.setString("RG_NAME",this.fieldName.getText().trim());
    	((PWHMainWindow)this.theOwner).getTheDispatcher(guiInitEntity.getPwhModelId()).
        alter(this.guiInitEntity);
      ((PWHMainWindow)this.theOwner).renameObject(this.guiInitEntity);
    }
    catch (DBE_Exception e_db)
    {
      // Database failures show their database message, while other exceptions go to the owner's
      // handler; both return false.
      this.showErrorMessageBox(e_db.getDatabaseErrorMessage());
      return false;
    }
    catch (Exception e)
    {
      this.theOwner.handleExceptionPublic(new PMInternalException(e));
      return false;
    }

    return true;
  }
  protected void buttonHelpPressed()
  {
    HelpFrame.getInstance().displayHelpFromModal(this,ROT_HELP_CONST.PWH_ROT_GROUP_RENAME);
    return;
  }
  //----------------------------------------------------------------------------
  protected boolean checkAlterConstraints()
  {
    // Constraint: the entered name should not be empty;
    if (this.isStringNull(this.fieldName.getText()))
    {
      // The raw text is tested here, while the probe and alter use the trimmed text.
      this.showErrorMessageBox(3001);
      this.fieldName.requestFocus();
      return false;
    }

    boolean isUnique = true;
    // Constraint: the entered name should be unique;
    try
    {
      // A fresh probe is built from the group's object, model, parent and child model ids plus the
      // candidate name, so guiInitEntity is untouched during the check.
      GUI_RotGroup guiRotGroup = new GUI_RotGroup();
      guiRotGroup.setPwhModelId(this.guiInitEntity.getPwhModelId());
      guiRotGroup.setObjectId(this.guiInitEntity.getObjectId());
      guiRotGroup.setParentId(this.guiInitEntity.getParentId());
      guiRotGroup.setChildModelId(this.guiInitEntity.getChildModelId());
      guiRotGroup.setString("RG_NAME",this.fieldName.getText().trim());
      isUnique = ((PWHMainWindow)this.theOwner).getTheDispatcher(guiInitEntity.getPwhModelId()).
        isObjectNameUnique(guiRotGroup);
    }
    catch (Exception e)
    {
      // Failures here, including a ClassCastException from an owner that is not a PWHMainWindow,
      // are wrapped and reported through the owner, and the check fails.
      this.theOwner.handleExceptionPublic(new PMInternalException(e));
      return false;
    }
    if (!isUnique)
    {
      this.showErrorMessageBox(3002);
      this.fieldName.requestFocus();
      return false;
    }

    return true;
  }
  //----------------------------------------------------------------------------
  private void initialize()
  {
    GridBagConstraints constraint = null;

    this.setName("RenameRotGroupDialog");
    this.setTitle(ROT_NLS_CONST.RENAME_ROTGROUP_DIALOG_TITLE);

    JPanel panelControls = new JPanel();
    panelControls.setLayout(new GridBagLayout());

    this.labelName = new JLabel(ROT_NLS_CONST.RENAME_ROTGROUP_LABEL_NAME);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0D;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.NONE;
    panelControls.add(this.labelName, constraint);

    this.fieldName = new JTextField();
    String patternName = "";
    // A 30-character sample, matching the format's length limit, is used to compute the field's
    // preferred size.
    for (int i=0; i<30; i++) patternName += "W";
    this.fieldName.setPreferredSize(VWTool.getFormattedTextFieldSize(this.fieldName, patternName));
   	// The format sets length 30 and the allowed characters: period, underscore, space, ASCII
   	// letters and digits.
   	this.formatCheckerName =
      new FormatCheckerDocument(this.fieldName,"<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>");
    this.fieldName.setDocument(this.formatCheckerName);
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    // Unlike the label-only weighting in the other name dialogs, both columns get weightx 1.0
    // here, so spare width is split between them and the horizontally filled field grows with the
    // dialog.
    constraint.weightx = 1.0D;
    constraint.weighty = 0.0D;
    constraint.insets = new Insets(0, 10, 0, 0);
    constraint.fill = GridBagConstraints.HORIZONTAL;
    panelControls.add(this.fieldName, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0D;
    constraint.weighty = 1.0D;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.BOTH;
    this.panelUserDefined.add(panelControls,constraint);

    this.panelButton.buttonApply.setVisible(false);
  }
  //----------------------------------------------------------------------------
  
  /** 
   * Sets up the dialog from the alter object's data.
   */
  protected void setupAlterControls()
  {
    super.setupAlterControls();
   	this.fieldName.setText(this.guiInitEntity.getString("RG_NAME"));
    // Focus goes to the prefilled field so the current name can be edited straight away.
    this.fieldName.requestFocus();
  }
  //----------------------------------------------------------------------------
  public void showDialog(boolean modalFlag, GUI_RotGroup guiRotGroup)
  {
  	// It must be set before super.showDialog, because setup, check and alter all read it.
  	this.guiInitEntity = guiRotGroup;
    this.dialogMode = 2;
    this.transactionMode = 1;
  	super.showDialog(modalFlag);
  }
}
