/*
 * Dialog that copies a ROT object into a cluster the user picks in two steps, first a group and
 * then one of that group's clusters, under a new name. showDialog loads the copy targets once, as
 * a Hashtable from each GUI_RotGroup to a Vector of its GUI_RotCluster entries, and opens the
 * dialog only if that table is non-empty. setupCreateControls lists the groups in sorted order.
 * Each group selection event then refills the cluster combobox from the same table through
 * setupRotClusterField. checkCreateConstraints requires a name that is unique for the chosen
 * cluster, and create passes the source, that cluster and the trimmed name to the main window's
 * copyObject.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.control.GUI_RotClusterComparator;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroupComparator;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implements the dialog to copy a GUI_RotRot.
 * 
 */
public class PWHCopyRotDialog extends ROTDialog implements ActionListener {

  /** Copyright notice. */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "5724-F89\n" + //$NON-NLS-1$
      "5724-F90\n" + //$NON-NLS-1$
      "5655-J49\n" + //$NON-NLS-1$
      "5655-J50\n" + //$NON-NLS-1$
      "5697-H82\n" + //$NON-NLS-1$
      "\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * The object being copied; showDialog sets it, and the setup, check and create methods read it.
   */
  GUI_RotRot guiInitEntity = null;
  /**
   * Copy targets keyed by GUI_RotGroup, each mapped to a Vector of GUI_RotCluster. showDialog
   * fills it, and it is read both when the group box is filled and whenever the group selection
   * changes.
   */
  Hashtable target = null;

  //ui components ----------------
  private JLabel         labelPrompt;
  private JLabel         labelRotGroupName;
  private JLabel         labelRotClusterName;
  private JLabel         labelRotName;
  private JComboBox      fieldRotGroup;
  /**
   * Its contents follow the current group selection and are rebuilt by setupRotClusterField.
   */
  private JComboBox      fieldRotCluster;
  private JTextField     fieldRotName;
  private FormatCheckerDocument formatCheckerName;
  
  /**
   * Creates a new <code>PWHCopyRotDialog</code> object.<br> 
   * 
   * @param owner PMFrame
   */
  public PWHCopyRotDialog(PMFrame owner) {

    super(owner);
    
    //ui components ----------------
    labelPrompt = null;
    labelRotGroupName = null;
    labelRotClusterName = null;
    labelRotName = null;
    fieldRotGroup = null;
    fieldRotCluster = null;
    fieldRotName = null;
    formatCheckerName = null;
    
    // initialize creates the components, so it must follow the null assignments above.
    this.initialize();
  }


  /* (non-Javadoc)
   * @see com.ibm.db2pm.pwh.rot.view.ATDialog#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e) {

    //catch group combobox event
    if (e.getSource() == fieldRotGroup) {
      // A new group selection swaps the cluster list; every other event goes to the base handler.
      this.setupRotClusterField();
    }
    else {
      super.actionPerformed(e);
    }
  }


  /* (non-Javadoc)
   * @see com.ibm.db2pm.pwh.rot.view.ROTDialog#buttonHelpPressed()
   */
  @Override
  protected void buttonHelpPressed() {

    HelpFrame.getInstance().displayHelpFromModal(this, ROT_HELP_CONST.PWH_ROT_ROT_COPY);
  }


  /* (non-Javadoc)
   * @see com.ibm.db2pm.pwh.rot.view.ROTDialog#checkCreateConstraints()
   */
  @Override
  protected boolean checkCreateConstraints() {

    String info = fieldRotName.getText();

    //check to have a name
    if ( isStringNull(info) ) {
      this.showErrorMessageBox(3201);             
      fieldRotName.requestFocus();
      return false;
    }

    boolean isUnique = true;
    try {

      //create comparison object
      GUI_RotCluster guiRotCluster = (GUI_RotCluster) ((GUIComboBoxItem) fieldRotCluster.getSelectedItem()).object;
      // The probe takes its model ids and parent id from the chosen cluster, so the trimmed name
      // is checked for that cluster as parent. This is the same trimmed name that create later
      // passes on.
      GUI_RotRot guiRotRot = new GUI_RotRot();
      guiRotRot.setPwhModelId(guiRotCluster.getPwhModelId());
      guiRotRot.setChildModelId(guiRotCluster.getChildModelId());
      guiRotRot.setParentId(guiRotCluster.getObjectId());
      guiRotRot.setString("RR_NAME", fieldRotName.getText().trim());

      // The dispatcher is selected by the source object's model id.
      isUnique = ((PWHMainWindow) theOwner).getTheDispatcher(guiInitEntity.getPwhModelId()).isObjectNameUnique(guiRotRot);
    }
    catch (Exception e) {
      // A failed lookup blocks creation; the exception is reported to the user.
      theOwner.handleExceptionPublic(new PMInternalException(e));
      return false;
    }

    if ( ! isUnique ) {
      this.showErrorMessageBox(3202);
      fieldRotName.requestFocus();
      return false;
    }

    return true;
  }


  /* (non-Javadoc)
   * @see com.ibm.db2pm.pwh.rot.view.ROTDialog#create()
   */
  @Override
  protected boolean create() {

    try {
      // Copies into the cluster chosen in the second combobox, under the name as typed, without
      // leading and trailing blanks.
      GUI_RotCluster guiRotCluster = (GUI_RotCluster) ((GUIComboBoxItem) fieldRotCluster.getSelectedItem()).object;
      ((PWHMainWindow) theOwner).copyObject(this.guiInitEntity, guiRotCluster, fieldRotName.getText().trim());
      return true;
    }
    catch (DBE_Exception e_db) {
      // Database failures show their own message text; everything else goes through the
      // internal-error handling.
      showErrorMessageBox(e_db.getDatabaseErrorMessage());
      return false;
    }
    catch (Exception e) {
      theOwner.handleExceptionPublic(new PMInternalException(e));
      return false;
    }
  }


  /**
   * Initializes the dialog.
   */
  private void initialize() {

    GridBagConstraints constraint = null;

    this.setName("CopyRotDialog");
    this.setTitle(ROT_NLS_CONST.COPY_ROT_DIALOG_TITLE);

    JPanel panelControls = new JPanel();
    panelControls.setLayout(new GridBagLayout());

    //first line
    labelRotGroupName = new JLabel(ROT_NLS_CONST.COPY_ROT_LABEL_RG_NAME);
    // Labels go in column 0 and inputs in column 1, one row each for group, cluster and name, each
    // with a top inset of 10. Of the inputs, only the name field has no horizontal weight.
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new java.awt.Insets(10, 0, 0, 0);
    constraint.fill = java.awt.GridBagConstraints.NONE;
    panelControls.add(labelRotGroupName, constraint);

    fieldRotGroup = new JComboBox();
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new java.awt.Insets(10, 10, 0, 0);
    constraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
    panelControls.add(fieldRotGroup, constraint);

    //next line
    labelRotClusterName = new JLabel(ROT_NLS_CONST.COPY_ROT_LABEL_RC_NAME);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new java.awt.Insets(10, 0, 0, 0);
    constraint.fill = java.awt.GridBagConstraints.NONE;
    panelControls.add(labelRotClusterName, constraint);

    fieldRotCluster = new JComboBox();
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 1;
    constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new java.awt.Insets(10, 10, 0, 0);
    constraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
    panelControls.add(fieldRotCluster, constraint);
    
    //next line
    labelRotName = new JLabel(ROT_NLS_CONST.COPY_ROT_LABEL_RR_NAME);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 2;
    constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new java.awt.Insets(10, 0, 0, 0);
    constraint.fill = java.awt.GridBagConstraints.NONE;
    panelControls.add(labelRotName, constraint);

    fieldRotName = new JTextField();
    //---> prefSize
    String patternName = "";
    // Thirty wide 'W' characters size the field to match the 30-character limit of the format
    // checker below.
    for (int i = 0; i < 30; i++) {
      patternName += "W";
    }
    fieldRotName.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldRotName, patternName));
    //---> formatchecker
    formatCheckerName = new FormatCheckerDocument( fieldRotName,
                                                   "<FORMAT><" +
                                                       "CHARACTER " +
                                                        "case=\"yes\" " +
                                                        "length=\"30\" " +
                                                        "set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\"" +
                                                        " />" +
                                                   "</FORMAT>");
    // Once this document is installed it handles all later edits, including the setText in
    // setupCreateControls.
    fieldRotName.setDocument(formatCheckerName);                                                               
                                                               
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 2;
    constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new java.awt.Insets(10, 10, 0, 0);
    constraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
    panelControls.add(fieldRotName, constraint);

    //panelControls
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.fill = java.awt.GridBagConstraints.BOTH;
    // The control panel fills panelUserDefined with both weights at 1.0, taking all extra space.
    panelUserDefined.add(panelControls, constraint);

    //apply button
    panelButton.buttonApply.setVisible(false);
  }


  /* (non-Javadoc)
   * @see com.ibm.db2pm.pwh.rot.view.ROTDialog#setEnabledUserInteraction(boolean)
   */
  @Override
  protected void setEnabledUserInteraction(boolean isEnabled) {

    // The group box gets a listener only while interaction is enabled. Selection changes made
    // while it is disabled, such as the first addItem selecting its entry, therefore do not call
    // setupRotClusterField.
    super.setEnabledUserInteraction(isEnabled);

    //de/activate the components
    if (isEnabled) {
      fieldRotGroup.addActionListener(this);
    }
    else {
      fieldRotGroup.removeActionListener(this);
    }
  }

  
  /* (non-Javadoc)
   * @see com.ibm.db2pm.pwh.rot.view.ATDialog#setupCreateControls()
   */
  @Override
  protected void setupCreateControls() {

    super.setupCreateControls();

    try {
      GUIComboBoxItem guiComboBoxItem = null;

      //fill group combobox
      Vector vectorGroups = new Vector();
      // Hashtable keys come in no defined order, so the groups are gathered into a Vector and
      // sorted with GUI_RotGroupComparator before they are listed.
      Enumeration enumTarget = this.target.keys();
      while(enumTarget.hasMoreElements()) {
        GUI_RotGroup guiRotGroup = (GUI_RotGroup) enumTarget.nextElement();
        vectorGroups.add(guiRotGroup);
      }
      //...with sort
      Collections.sort(vectorGroups, new GUI_RotGroupComparator());
      
      //append entries
      Iterator iterator = vectorGroups.iterator();
      while (iterator.hasNext()) {
        GUI_RotGroup guiRotGroup = (GUI_RotGroup) iterator.next();
        guiComboBoxItem = new GUIComboBoxItem();
        guiComboBoxItem.object = guiRotGroup;
        guiComboBoxItem.name = guiRotGroup.getString("RG_NAME");
        // The first item added becomes the selection, and setupRotClusterField reads it right
        // after this loop.
        this.fieldRotGroup.addItem(guiComboBoxItem);
      }

      //fill cluster combobox
      this.setupRotClusterField();
      
      //fill name after all other properties are set
      this.fieldRotName.setText(this.guiInitEntity.getString("RR_NAME"));
    }
    catch (Exception e) {
      // A failure here leaves the name field empty, because the name is set only at the end of the
      // try block.
      theOwner.handleExceptionPublic(new PMInternalException(e));
    }
  }

  
  /**
   * Rebuilds the cluster combobox for the selected group. It clears the box, looks the group up in
   * target, sorts that group's Vector with GUI_RotClusterComparator and adds one item per cluster,
   * named by its RC_NAME.
   */
  private void setupRotClusterField() {
    
    // Clearing first keeps the clusters of the previously selected group from staying listed.
    this.fieldRotCluster.removeAllItems();

    // The group box holds at least one entry once the dialog is open, because showDialog opens it
    // only for a non-empty target; with an empty box getSelectedItem would return null here.
    GUI_RotGroup guiRotGroup = (GUI_RotGroup) ((GUIComboBoxItem) this.fieldRotGroup.getSelectedItem()).object;
    //get the clusters
    Vector vectorCluster = (Vector) this.target.get(guiRotGroup);
    //...with sort
    Collections.sort(vectorCluster, new GUI_RotClusterComparator());
    
    // Collections.sort above reorders the Vector stored in target in place, so the table keeps
    // that sorted order for later selections.
    Iterator iterRotCluster = vectorCluster.iterator();
    while(iterRotCluster.hasNext()) {
      GUI_RotCluster guiRotCluster = (GUI_RotCluster) iterRotCluster.next();
      //fill combobox with names
      GUIComboBoxItem guiComboBoxItem = new GUIComboBoxItem();
      guiComboBoxItem.object = guiRotCluster;
      guiComboBoxItem.name = guiRotCluster.getString("RC_NAME");
      this.fieldRotCluster.addItem(guiComboBoxItem);
    }
  }


  /**
   * Shows the <code>PWHCopyRotDialog</code>.
   * 
   * @param isModal <code>boolean</code>
   * @param guiRotRot <code>GUI_RotRot</code>
   */
  public void showDialog(boolean isModal, GUI_RotRot guiRotRot) {

    this.guiInitEntity = guiRotRot;

    //get cluster which are possible copy targets
    try {
      // The result is cast to a Hashtable for this object type; the cluster dialog casts the same
      // call's result to a Vector.
      this.target = (Hashtable) ((PWHMainWindow) theOwner).getTheDispatcher(this.guiInitEntity.getPwhModelId()).getCopyTarget(this.guiInitEntity);
    }
    catch (Exception e) {
      theOwner.handleExceptionPublic(new PMInternalException(e));
      // On failure the dialog is not shown at all.
      return;
    }
    
    //show dialog
    this.dialogMode = 1;
    this.transactionMode = 1;
    
    // An empty table leaves no group to list, so only the message is shown and the dialog is not
    // opened.
    if (this.target.size() == 0) {
      this.showErrorMessageBox(3204);
    }
    else {
      super.showDialog(isModal);
    }
  }


}
