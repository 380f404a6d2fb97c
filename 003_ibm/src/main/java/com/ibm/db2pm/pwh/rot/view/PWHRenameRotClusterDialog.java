/*
 * Renames an existing GUI_RotCluster through a single name field. showDialog stores the cluster in
 * guiInitEntity and sets the dialog and transaction modes before the base dialog runs.
 * setupAlterControls prefills and focuses the field with the current RC_NAME.
 * checkAlterConstraints refuses a name that isStringNull flags or that the model's dispatcher
 * reports as taken. alter then writes the trimmed name into the cluster, has the dispatcher alter
 * it and asks the owning main window to rename it; the owner is cast to PWHMainWindow in both the
 * check and alter.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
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

public class PWHRenameRotClusterDialog extends ROTDialog
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * The cluster being renamed; it is null until showDialog, and alter changes its RC_NAME in place
   * on this same object.
   */
  private GUI_RotCluster guiInitEntity = null;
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
  public PWHRenameRotClusterDialog(PMFrame owner)
  {
    super(owner);
    this.initialize();
  }
  //----------------------------------------------------------------------------
  protected boolean alter()
  {
    try
    {
      // The new name is written into the held cluster before the dispatcher call, so both alter
      // and renameObject see it; if either throws, the cluster object already carries the new
      // name.
      this.guiInitEntity.setString("RC_NAME",this.fieldName.getText().trim());
    	((PWHMainWindow)this.theOwner).getTheDispatcher(guiInitEntity.getPwhModelId()).
        alter(this.guiInitEntity);
      ((PWHMainWindow)this.theOwner).renameObject(this.guiInitEntity);
    }
    catch (DBE_Exception e_db)
    {
      // Database failures show their database message, and other exceptions go to the owner's
      // handler; either way alter returns false.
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
    HelpFrame.getInstance().displayHelpFromModal(this,ROT_HELP_CONST.PWH_ROT_CLUSTER_RENAME);
    return;
  }
  //----------------------------------------------------------------------------
  protected boolean checkAlterConstraints()
  {
    // Constraint: the entered name should not be empty;
    if (this.isStringNull(this.fieldName.getText()))
    {
      // The raw text is tested for emptiness here, while the probe and alter use the trimmed text.
      this.showErrorMessageBox(3101);
      this.fieldName.requestFocus();
      return false;
    }

    boolean isUnique = true;
    // Constraint: the entered name should be unique;
    try
    {
      // The probe carries the cluster's own object id along with its model, child model and parent
      // ids and the candidate name; it is built fresh, so the held cluster is not touched during
      // the check.
      GUI_RotCluster guiRotCluster = new GUI_RotCluster();
      guiRotCluster.setPwhModelId(this.guiInitEntity.getPwhModelId());
      guiRotCluster.setObjectId(this.guiInitEntity.getObjectId());
      guiRotCluster.setChildModelId(this.guiInitEntity.getChildModelId());
      guiRotCluster.setParentId(this.guiInitEntity.getParentId());
      guiRotCluster.setString("RC_NAME",this.fieldName.getText().trim());
      isUnique = ((PWHMainWindow)this.theOwner).getTheDispatcher(guiInitEntity.getPwhModelId()).
        isObjectNameUnique(guiRotCluster);
    }
    catch (Exception e)
    {
      // Failures in the probe, including a ClassCastException when the owner is not a
      // PWHMainWindow, are wrapped and reported through the owner, and the check fails.
      this.theOwner.handleExceptionPublic(new PMInternalException(e));
      return false;
    }
    if (!isUnique)
    {
      this.showErrorMessageBox(3102);
      this.fieldName.requestFocus();
      return false;
    }

    return true;
  }
  //----------------------------------------------------------------------------
  private void initialize()
  {
    GridBagConstraints constraint = null;

    this.setName("RenameRotClusterDialog");
    this.setTitle(ROT_NLS_CONST.RENAME_ROTCLUSTER_DIALOG_TITLE);

    JPanel panelControls = new JPanel();
    panelControls.setLayout(new GridBagLayout());

    this.labelName = new JLabel(ROT_NLS_CONST.RENAME_ROTCLUSTER_LABEL_NAME);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    // Spare width goes to the label column (weightx 1.0), while the field column has weight 0.0
    // and keeps its preferred width.
    constraint.weightx = 1.0D;
    constraint.weighty = 0.0D;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.NONE;
    panelControls.add(this.labelName, constraint);

    this.fieldName = new JTextField();
    String patternName = "";
    // A 30-character sample string, matching the length limit in the format below, is used to
    // compute the field's preferred size.
    for (int i=0; i<30; i++) patternName += "W";
    this.fieldName.setPreferredSize(VWTool.getFormattedTextFieldSize(this.fieldName, patternName));
   	// The format sets length 30 and a character set of period, underscore, space, ASCII letters
   	// and digits.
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
   	this.fieldName.setText(this.guiInitEntity.getString("RC_NAME"));
    // Focus goes to the prefilled field so the current name can be edited straight away.
    this.fieldName.requestFocus();
  }
  //----------------------------------------------------------------------------
  public void showDialog(boolean modalFlag, GUI_RotCluster guiRotCluster)
  {
  	// It must be set before super.showDialog, because the setup, check and alter methods all read
  	// it.
  	this.guiInitEntity = guiRotCluster;
    this.dialogMode = 2;
    this.transactionMode = 1;
  	super.showDialog(modalFlag);
  }
}
