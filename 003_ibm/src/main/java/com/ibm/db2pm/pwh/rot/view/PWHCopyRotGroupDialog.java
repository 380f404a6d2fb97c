/*
 * Copies an existing GUI_RotGroup under a new name typed into a single text field. showDialog
 * stores the source group in guiInitEntity and sets the dialog and transaction modes before the
 * base dialog runs. setupCreateControls prefills the field with the source's RG_NAME.
 * checkCreateConstraints refuses a name that isStringNull flags or that the model's dispatcher
 * reports as taken. create hands the source, a fresh GUI_RotModel target and the trimmed name to
 * the owner's copyObject, and both the check and the copy cast the owner to PWHMainWindow.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.rot.control.GUI_RotModel;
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

public class PWHCopyRotGroupDialog extends ROTDialog
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * Source group of the copy; it stays null until showDialog sets it, and setupCreateControls,
   * checkCreateConstraints and create all dereference it.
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
  public PWHCopyRotGroupDialog(PMFrame owner)
  {
    super(owner);
    this.initialize();
  }

  protected void buttonHelpPressed()
  {
    HelpFrame.getInstance().displayHelpFromModal(this,ROT_HELP_CONST.PWH_ROT_GROUP_COPY);
    return;
  }

  //----------------------------------------------------------------------------
  protected boolean checkCreateConstraints()
  {
    // Constraint: the entered name should not be empty;
    if (this.isStringNull(this.fieldName.getText()))
    {
      // The raw, untrimmed text is tested for emptiness here, while the uniqueness probe and the
      // copy both use the trimmed text.
      this.showErrorMessageBox(3001);
      this.fieldName.requestFocus();
      return false;
    }

    boolean isUnique = true;
    // Constraint: the entered name should be unique;
    try
    {
      // The probe carries the source's model, parent and child model ids plus the candidate name,
      // but no object id, and is never stored; it only exists to ask the dispatcher about the
      // name.
      GUI_RotGroup guiRotGroup = new GUI_RotGroup();
      guiRotGroup.setPwhModelId(this.guiInitEntity.getPwhModelId());
      guiRotGroup.setParentId(this.guiInitEntity.getParentId());
      guiRotGroup.setChildModelId(this.guiInitEntity.getChildModelId());
      guiRotGroup.setString("RG_NAME",this.fieldName.getText().trim());
      isUnique = ((PWHMainWindow)this.theOwner).getTheDispatcher(guiInitEntity.getPwhModelId()).
        isObjectNameUnique(guiRotGroup);
    }
    catch (Exception e)
    {
      // Any failure in the probe, including a ClassCastException when the owner is not a
      // PWHMainWindow, is wrapped and passed to the owner's handler, and the name is then not
      // accepted.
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
  protected boolean create()
  {
    try
    {
      // Target of the copy: the same PWH model and child model as the source, with object id 0
      // instead of an existing id.
      GUI_RotModel guiRotModelEntity = new GUI_RotModel();
      guiRotModelEntity.setPwhModelId(guiInitEntity.getPwhModelId());
      guiRotModelEntity.setChildModelId(guiInitEntity.getChildModelId());
      guiRotModelEntity.setObjectId(new Long(0));

      ((PWHMainWindow)this.theOwner).copyObject(this.guiInitEntity,guiRotModelEntity,this.fieldName.getText().trim());
    }
    catch (DBE_Exception e_db)
    {
      // Database failures show their own database message, while every other exception goes to the
      // owner's generic handler; both make create return false.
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
  //----------------------------------------------------------------------------
  private void initialize()
  {
    GridBagConstraints constraint = null;

    this.setName("CopyRotGroupDialog");
    this.setTitle(ROT_NLS_CONST.COPY_ROTGROUP_DIALOG_TITLE);

    JPanel panelControls = new JPanel();
    panelControls.setLayout(new GridBagLayout());

    this.labelName = new JLabel(ROT_NLS_CONST.COPY_ROTGROUP_LABEL_NAME);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    // The label column gets weightx 1.0 and the field column 0.0, so spare width goes to the label
    // column and the field keeps its preferred width.
    constraint.weightx = 1.0D;
    constraint.weighty = 0.0D;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.NONE;
    panelControls.add(this.labelName,constraint);

    this.fieldName = new JTextField();
    String patternName = "";
    // Thirty "W" characters give VWTool a sample of the same length as the 30-character limit in
    // the format below, and the field's preferred size is computed from it.
    for (int i=0; i<30; i++) patternName += "W";
    this.fieldName.setPreferredSize(VWTool.getFormattedTextFieldSize(this.fieldName, patternName));
   	// This document replaces the field's default one and carries a format with length 30 and a set
   	// of period, underscore, space, ASCII letters and digits.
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
    panelControls.add(this.fieldName,constraint);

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
   * Sets up the dialog from the create objects data.
   */
  protected void setupCreateControls()
  {
    super.setupCreateControls();
   	// The base setup runs first, then the field is filled with the source's name, so the user
   	// starts by editing that name.
   	this.fieldName.setText(this.guiInitEntity.getString("RG_NAME"));
  }
  //----------------------------------------------------------------------------
  public void showDialog(boolean modalFlag, GUI_RotGroup guiRotGroup)
  {
  	// It must be assigned before super.showDialog, because the setup, check and create methods
  	// read it.
  	this.guiInitEntity = guiRotGroup;
    this.dialogMode = 1;
    this.transactionMode = 1;
  	super.showDialog(modalFlag);
  }
}
