/*
 * Dialog that copies a ROT cluster into a ROT group the user chooses, under a new name. showDialog
 * stores the cluster to copy, and the setup, check and create overrides all read it.
 * setupCreateControls fills the group combobox from the dispatcher's copy targets and pre-fills
 * the name field. checkCreateConstraints rejects a missing group, an empty name or a name that is
 * not unique in the chosen group. create passes the source, the target group and the trimmed name
 * to the main window's copyObject. Database errors from the copy appear as message boxes; any
 * other exception goes to the owner's exception handler, and the step returns false.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implements the dialog to copy a GUI_RotCluster.
 * 
 */
public class PWHCopyRotClusterDialog extends ROTDialog {

  /** Copyright notice. */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "5724-F89\n" + //$NON-NLS-1$
      "5724-F90\n" + //$NON-NLS-1$
      "5655-J49\n" + //$NON-NLS-1$
      "5655-J50\n" + //$NON-NLS-1$
      "5697-H82\n" + //$NON-NLS-1$
      "\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  //init entity ----------------
  GUI_RotCluster guiInitEntity = null;

  //ui components ----------------
  private JLabel         labelRotGroupName;
  private JLabel         labelRotClusterName;
  /**
   * Holds GUIComboBoxItem entries whose object is a GUI_RotGroup and whose name is its RG_NAME;
   * the uniqueness check and create both cast the selected item back on that basis.
   */
  private JComboBox      fieldRotGroup;
  private JTextField     fieldRotClusterName;
  /**
   * Installed on the name field in initialize; its format limits entries to 30 characters drawn
   * from letters, digits, '.', '_' and space.
   */
  private FormatCheckerDocument formatCheckerName;
  

  /**
   * Creates a new <code>PWHCopyRotClusterDialog</code> object.<br> 
   * 
   * @param owner PMFrame
   */
  public PWHCopyRotClusterDialog(PMFrame owner) {

    super(owner);

    //ui components ----------------
    labelRotGroupName = null;
    labelRotClusterName = null;
    fieldRotGroup = null;
    fieldRotClusterName = null;
    formatCheckerName = null;
    
    // initialize creates every component, so it must come after the null assignments above;
    // reversing the order would discard the controls it builds.
    this.initialize();
  }


  /* (non-Javadoc)
   * @see com.ibm.db2pm.pwh.rot.view.ROTDialog#buttonHelpPressed()
   */
  @Override
  protected void buttonHelpPressed() {

    HelpFrame.getInstance().displayHelpFromModal(this, ROT_HELP_CONST.PWH_ROT_CLUSTER_COPY);
  }


  /* (non-Javadoc)
   * @see com.ibm.db2pm.pwh.rot.view.ROTDialog#checkCreateConstraints()
   */
  @Override
  protected boolean checkCreateConstraints() {

    //check to have a group selected
    if (fieldRotGroup.getItemCount() == 0) {
      // An empty group list is caught here, before the selected item is cast below; that item
      // would be null otherwise.
      this.showErrorMessageBox(3106);
      return false;
    }

    String info = fieldRotClusterName.getText();

    //check to have a name
    if ( isStringNull(info) ) {
      this.showErrorMessageBox(3101);             
      fieldRotClusterName.requestFocus();
      return false;
    }

    //check to have a unique name
    boolean isUnique = true;
    try {

      //create comparison object
      GUI_RotGroup guiRotGroup = (GUI_RotGroup) ((GUIComboBoxItem) fieldRotGroup.getSelectedItem()).object;
      // The probe cluster takes its model ids and parent id from the chosen group, so uniqueness
      // is judged for the target group. The name is trimmed exactly as create trims it, so the
      // check and the copy see the same name.
      GUI_RotCluster guiRotCluster = new GUI_RotCluster();
      guiRotCluster.setPwhModelId(guiRotGroup.getPwhModelId());
      guiRotCluster.setChildModelId(guiRotGroup.getChildModelId());
      guiRotCluster.setParentId(guiRotGroup.getObjectId());
      guiRotCluster.setString("RC_NAME", fieldRotClusterName.getText().trim());

      // The dispatcher is selected by the source cluster's model id, not by the target group's.
      isUnique = ((PWHMainWindow) theOwner).getTheDispatcher(guiInitEntity.getPwhModelId()).isObjectNameUnique(guiRotCluster);
    }
    catch (Exception e) {
      // Any failure of the lookup blocks the copy, because the method returns false after
      // reporting it.
      theOwner.handleExceptionPublic(new PMInternalException(e));
      return false;
    }

    if ( ! isUnique ) {
      this.showErrorMessageBox(3102);
      fieldRotClusterName.requestFocus();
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
      // On an empty group box getSelectedItem returns null; the resulting exception is reported
      // through the generic handler below.
      GUI_RotGroup guiRotGroup = (GUI_RotGroup) ((GUIComboBoxItem) fieldRotGroup.getSelectedItem()).object;
      ((PWHMainWindow) theOwner).copyObject(this.guiInitEntity, guiRotGroup, fieldRotClusterName.getText().trim());
      return true;
    }
    catch (DBE_Exception e_db) {
      // Database failures show their own message text instead of going through the internal-error
      // handling used for everything else.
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

    this.setName("CopyRotClusterDialog");
    this.setTitle(ROT_NLS_CONST.COPY_ROTCLUSTER_DIALOG_TITLE);

    JPanel panelControls = new JPanel();
    panelControls.setLayout(new GridBagLayout());

    //first line
    labelRotGroupName = new JLabel(ROT_NLS_CONST.COPY_ROTCLUSTER_LABEL_RG_NAME);
    // Labels sit in column 0 and inputs in column 1; the second row adds a top inset of 10 to
    // separate it from the first.
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new java.awt.Insets(0, 0, 0, 0);
    constraint.fill = java.awt.GridBagConstraints.NONE;
    panelControls.add(labelRotGroupName, constraint);

    fieldRotGroup = new JComboBox();
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new java.awt.Insets(0, 10, 0, 0);
    constraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
    panelControls.add(fieldRotGroup, constraint);

    //next line
    labelRotClusterName = new JLabel(ROT_NLS_CONST.COPY_ROTCLUSTER_LABEL_RC_NAME);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new java.awt.Insets(10, 0, 0, 0);
    constraint.fill = java.awt.GridBagConstraints.NONE;
    panelControls.add(labelRotClusterName, constraint);

    fieldRotClusterName = new JTextField();
    //---> prefSize
    String patternName = "";
    // Thirty wide 'W' characters size the field to match the 30-character limit of the format
    // checker below.
    for (int i = 0; i < 30; i++) {
      patternName += "W";
    }
    fieldRotClusterName.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldRotClusterName, patternName));
    //---> formatchecker
    formatCheckerName = new FormatCheckerDocument( fieldRotClusterName,
                                                   "<FORMAT><" +
                                                       "CHARACTER " +
                                                        "case=\"yes\" " +
                                                        "length=\"30\" " +
                                                        "set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\"" +
                                                        " />" +
                                                   "</FORMAT>");
    // Once this document is installed it handles all later edits, including the setText in
    // setupCreateControls.
    fieldRotClusterName.setDocument(formatCheckerName);          
                                                               
                                                               
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 1;
    constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new java.awt.Insets(10, 10, 0, 0);
    constraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
    panelControls.add(fieldRotClusterName, constraint);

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
   * @see com.ibm.db2pm.pwh.rot.view.ATDialog#setupCreateControls()
   */
  @Override
  protected void setupCreateControls() {

    // The base setup runs first. The group list is then built from getCopyTarget, whose result is
    // cast to a Vector of GUI_RotGroup.
    super.setupCreateControls();

    Long initEntityParentId = this.guiInitEntity.getPwhModelId();
    Long initEntityChildModelId = this.guiInitEntity.getChildModelId();
    Long initEntityParentObjectId = new Long(0);

    Vector vectorRotGroup = null;
    try {
      //get a group parent, where the object is allowed to be added as child
      vectorRotGroup = (Vector) ((PWHMainWindow) theOwner).getTheDispatcher(initEntityParentId).getCopyTarget(guiInitEntity);
      Iterator iterRotGroup = vectorRotGroup.iterator();
      while (iterRotGroup.hasNext()) {
        GUIComboBoxItem guiComboBoxItem = new GUIComboBoxItem();
        GUI_RotGroup guiRotGroup = (GUI_RotGroup) iterRotGroup.next();
        guiComboBoxItem.object = guiRotGroup;
        guiComboBoxItem.name = guiRotGroup.getString("RG_NAME");
        fieldRotGroup.addItem(guiComboBoxItem);
      }
      
      //throw an error if no group is available
      if (fieldRotGroup.getItemCount() == 0) {
        // When there is no target group, the message is followed by the setupErrorOccured flag;
        // the name below is still filled in.
        this.showErrorMessageBox(3106);
        this.setupErrorOccured = true;
      }
    }
    catch (Exception e) {
      // If the lookup fails, the combobox stays empty and checkCreateConstraints will refuse the
      // copy.
      theOwner.handleExceptionPublic(new PMInternalException(e));
    }
    
    String strRotCluster = this.guiInitEntity.getString("RC_NAME");

    // For type ROT_RC_E_RO the name is cut to the part after its second dot. For "A.B.C" the first
    // index is 1 and the second is 3, so delete(0, 4) leaves "C". With fewer than two dots the
    // second indexOf returns -1, delete(0, 0) removes nothing, and the name is kept whole.
    if( this.guiInitEntity.getObjectType().equalsIgnoreCase("ROT_RC_E_RO") ) {
      StringBuffer strBufferRotCluster = new StringBuffer(strRotCluster);
      //strip everything up to and including the second '.'
      int index = strRotCluster.indexOf('.');
      index = strRotCluster.indexOf('.', index+1);
      strBufferRotCluster.delete(0, index + 1);
      strRotCluster = strBufferRotCluster.toString();
    }
    
    //fill cluster name after all properties are set
    fieldRotClusterName.setText(strRotCluster);
    
    //set focus
    fieldRotClusterName.requestFocus();
  }


  /**
   * Shows the <code>PWHCopyRotClusterDialog</code>.
   * 
   * @param isModal <code>boolean</code>
   * @param guiRotCluster <code>GUI_RotCluster</code>
   */
  public void showDialog(boolean isModal, GUI_RotCluster guiRotCluster) {

    // This must be set before the base showDialog, since the setup, check and create overrides all
    // dereference guiInitEntity.
    this.guiInitEntity = guiRotCluster;

    //show dialog
    this.dialogMode = 1;
    this.transactionMode = 1;
    super.showDialog(isModal);
  }


}
