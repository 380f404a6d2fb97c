/*
 * Renames an existing GUI_RotRot through a single name field. showDialog stores the object in
 * guiInitEntity and sets the dialog and transaction modes before the base dialog runs.
 * setupAlterControls prefills and focuses the field with the current RR_NAME.
 * checkAlterConstraints refuses a name that isStringNull flags or that the model's dispatcher
 * reports as taken. alter writes the trimmed name into the object, has the dispatcher alter it and
 * asks the owning main window to rename it; both the check and alter cast the owner to
 * PWHMainWindow.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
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

public class PWHRenameRotDialog extends ROTDialog
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * The object being renamed; it stays null until showDialog, and alter updates its RR_NAME in
   * place.
   */
  private GUI_RotRot guiInitEntity = null;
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
  public PWHRenameRotDialog(PMFrame owner)
  {
    super(owner);
    this.initialize();
  }
  //----------------------------------------------------------------------------
  protected boolean alter()
  {
    try
    {
      // Setting the name before the dispatcher call lets both alter and renameObject work with the
      // new value; if either throws, this object still holds the new name.
      this.guiInitEntity.setString("RR_NAME",this.fieldName.getText().trim());
    	((PWHMainWindow)this.theOwner).getTheDispatcher(guiInitEntity.getPwhModelId()).
        alter(this.guiInitEntity);
      ((PWHMainWindow)this.theOwner).renameObject(this.guiInitEntity);
    }
    catch (DBE_Exception e_db)
    {
      // Database failures show their database message, other exceptions go to the owner's handler,
      // and both return false.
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
    HelpFrame.getInstance().displayHelpFromModal(this,ROT_HELP_CONST.PWH_ROT_ROT_RENAME);
    return;
  }
  //----------------------------------------------------------------------------
  protected boolean checkAlterConstraints()
  {
    // Constraint: the entered name should not be empty;
    if (this.isStringNull(this.fieldName.getText()))
    {
      // The untrimmed text is tested here, while the probe and alter use the trimmed text.
      this.showErrorMessageBox(3201);
      this.fieldName.requestFocus();
      return false;
    }

    boolean isUnique = true;
    // Constraint: the entered name should be unique;
    try
    {
      // A separate probe is built with the object's own id, model, child model and parent ids and
      // the candidate name, so the check leaves guiInitEntity unchanged.
      GUI_RotRot guiRotRot = new GUI_RotRot();
      guiRotRot.setPwhModelId(this.guiInitEntity.getPwhModelId());
      guiRotRot.setObjectId(this.guiInitEntity.getObjectId());
      guiRotRot.setChildModelId(this.guiInitEntity.getChildModelId());
      guiRotRot.setParentId(this.guiInitEntity.getParentId());
      guiRotRot.setString("RR_NAME",this.fieldName.getText().trim());
      isUnique = ((PWHMainWindow)this.theOwner).getTheDispatcher(guiInitEntity.getPwhModelId()).
        isObjectNameUnique(guiRotRot);
    }
    catch (Exception e)
    {
      // Any failure in the probe, including a ClassCastException from an owner that is not a
      // PWHMainWindow, is wrapped and reported, and the check fails.
      this.theOwner.handleExceptionPublic(new PMInternalException(e));
      return false;
    }
    if (!isUnique)
    {
      this.showErrorMessageBox(3202);
      this.fieldName.requestFocus();
      return false;
    }

    return true;
  }
  //----------------------------------------------------------------------------
  private void initialize()
  {
    GridBagConstraints constraint = null;

    this.setName("RenameRotDialog");
    this.setTitle(ROT_NLS_CONST.RENAME_ROT_DIALOG_TITLE);

    JPanel panelControls = new JPanel();
    panelControls.setLayout(new GridBagLayout());

    this.labelName = new JLabel(ROT_NLS_CONST.RENAME_ROT_LABEL_NAME);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    // The label column takes the spare width (weightx 1.0), and the field column, at 0.0, keeps
    // its preferred width.
    constraint.weightx = 1.0D;
    constraint.weighty = 0.0D;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.NONE;
    panelControls.add(this.labelName, constraint);

    this.fieldName = new JTextField();
    String patternName = "";
    // Thirty "W" characters give a sample as long as the 30-character limit below, from which
    // VWTool computes the field's preferred size.
    for (int i=0; i<30; i++) patternName += "W";
    this.fieldName.setPreferredSize(VWTool.getFormattedTextFieldSize(this.fieldName, patternName));
   	// The format limits input to length 30 and to period, underscore, space, ASCII letters and
   	// digits.
   	this.formatCheckerName =
      new FormatCheckerDocument(this.fieldName,"<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>");
    this.fieldName.setDocument(this.formatCheckerName);
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 0.0D;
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
    constraint.fill = GridBagConstraints.BOTH;
    this.panelUserDefined.add(panelControls,constraint);

    this.panelButton.buttonApply.setVisible(false);
  }
  //----------------------------------------------------------------------------
  /** 
   * Sets up the dialog from the alter objects data.
   */
  protected void setupAlterControls()
  {
    super.setupAlterControls();
   	this.fieldName.setText(this.guiInitEntity.getString("RR_NAME"));
    // The field is focused after prefilling so the current name can be edited at once.
    this.fieldName.requestFocus();
  }
  //----------------------------------------------------------------------------
  public void showDialog(boolean modalFlag, GUI_RotRot guiRotRot)
  {
  	// It must be assigned before super.showDialog, because setup, check and alter read it.
  	this.guiInitEntity = guiRotRot;
    this.dialogMode = 2;
    this.transactionMode = 1;
  	super.showDialog(modalFlag);
  }
}
