package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_ConfModel;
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog that copies a process group within its model under a new name. The target passed on is a
 * GUI_ConfModel carrying the source's model ids.
 */
public class PWHCopyProcessGroupDialog extends CONFDialog
{
private static final String COPYRIGHT = 
   "Licensed Materials - Property of IBM\n" +
   "5724-F89\n" +
   "5724-F90\n" +
   "5655-J49\n" +
   "5655-J50\n" +
   "5697-H82\n"+
   "\n"+
   "(C) Copyright IBM Corp. 1985, 2009.\n";

// the entity, which has to be copied
private GUI_ProcessGroup  guiInitEntity         = null;

// the first row of labels and fields
private JLabel            labelName             = null;
private JTextField        fieldName             = null;
private FormatCheckerDocument  formatCheckerName     = null;

/**
 * Resolved from the source's model id in showDialog; null before that.
 */
PWHDispatcher             theDispatcher         = null;

public PWHCopyProcessGroupDialog(PMFrame owner)
{
  // use super
  super(owner);

  // initialize yourself
  initialize();
}

protected void buttonHelpPressed()
{
  // call the help
  HelpFrame.getInstance().displayHelpFromModal(this,CONF_HELP_CONST.PWH_CONF_PROCESSGROUP_COPY);
}

/**
 * The empty-name check comes first so the dispatcher is only asked about a real name.
 */
protected boolean checkCreateConstraints()
{
  // reset flag
  boolean isUnique = true;

  // check for name
  if (isStringNull(fieldName.getText()) == true)
  {
    showErrorMessageBox(1001);
    // ... set focus
    fieldName.requestFocus();

    return false;
  }
  
  try
  {
    // create a empty entity
    GUI_ProcessGroup guiProcessGroup = new GUI_ProcessGroup();
    // reset important ids
    guiProcessGroup.setPwhModelId(guiInitEntity.getPwhModelId());
    // The probe takes the parent and model ids from the source group, so uniqueness is checked
    // among the groups beside the source.
    guiProcessGroup.setParentId(guiInitEntity.getParentId());
    guiProcessGroup.setChildModelId(guiInitEntity.getChildModelId());
    // set name
    guiProcessGroup.setString("PG_NAME",fieldName.getText());
    // ask dispatcher is object is unique
    isUnique = theDispatcher.isObjectNameUnique(guiProcessGroup);
  }
  catch(Exception e)
  {theOwner.handleExceptionPublic(new PMInternalException(e));return false;}

  if (isUnique == false)
  {
    showErrorMessageBox(1002);

    // ... set focus
    fieldName.requestFocus();

    return false;
  }

  return true;
}

protected boolean create()
{
  try
  {
    // create the target model entity with the ids of the source entity
    GUI_ConfModel guiConfModelEntity = new GUI_ConfModel();
    guiConfModelEntity.setPwhModelId(guiInitEntity.getPwhModelId());
    guiConfModelEntity.setChildModelId(guiInitEntity.getChildModelId());
    // Only the model ids identify the target. The object id is fixed at 0 rather than taken from
    // any shown entity.
    guiConfModelEntity.setObjectId(new Long(0L));

    // now call the main window
    ((PWHMainWindow)theOwner).copyObject(guiInitEntity,guiConfModelEntity,fieldName.getText());

    return true;
  }
  catch(DBE_Exception e_db)
  {
    showErrorMessageBox(e_db.getDatabaseErrorMessage());

    return false;
  }
  catch(Exception e)
  {
    theOwner.handleExceptionPublic(new PMInternalException(e));

    return false;
  }
}

/**
 * This method initializes the dialog
 * 
 */
private void initialize()
{
  // define the constraint object
  GridBagConstraints constraint = null;
  
  // set a name for the object
  setName("CopyProcessGroupDialog");

  // ... set the title
  setTitle(CONF_NLS_CONST.COPY_PROCESSGROUP_DIALOG_TITLE);

  // create the panel for the dialog core
  JPanel panelControls = new JPanel();
  panelControls.setLayout(new GridBagLayout());

//------------------------------------------------------------
// First - Row
    
  // create the label
  labelName = new JLabel(CONF_NLS_CONST.COPY_PROCESSGROUP_LABEL_NAME);
  
  // create the field
  fieldName = new JTextField();
  // set the length of the field
  String patternName="";
  // Thirty wide glyphs match the 30-character limit of the format document below; keep them in
  // step.
  for(int i=0;i<30;i++) patternName += "W";
  fieldName.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldName,patternName));
  // - define special document and set it
  formatCheckerName = new FormatCheckerDocument(fieldName,
    "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>");
  // Restricts the name to letters, digits, '.', '_' and space, at most 30 characters.
  fieldName.setDocument(formatCheckerName);

//------------------------------------------------------------
// set the constraint for the first name-row
    
  // create a new constraint object ...
  constraint = new GridBagConstraints();

  // ... fill the constraint ...
  constraint.gridx      = 0;
  constraint.gridy      = 0;
  constraint.anchor     = GridBagConstraints.NORTHWEST;
  constraint.weightx    = 1.0;
  constraint.weighty    = 0.0;
  constraint.insets.top = 0;
  constraint.fill       = GridBagConstraints.NONE;

  // ... add the label to the panel
  panelControls.add(labelName,constraint);

  // create a new constraint object ...
  constraint = new GridBagConstraints();

  // ... fill the constraint ...
  constraint.gridx      = 1;
  constraint.gridy      = 0;
  constraint.anchor     = GridBagConstraints.NORTHWEST;
  constraint.weightx    = 0.0;
  constraint.weighty    = 0.0;
  constraint.insets.top = 0;
  constraint.insets.left= 10;
  constraint.fill       = GridBagConstraints.HORIZONTAL;

  // ... add the field to the panel
  panelControls.add(fieldName,constraint);

  // add the panelControl to user defined panel of parent
  constraint = new GridBagConstraints();

  // ... fill the constraint ...
  constraint.gridx      = 0;
  constraint.gridy      = 0;
  constraint.anchor     = GridBagConstraints.NORTHWEST;
  constraint.weightx    = 1.0;
  constraint.weighty    = 1.0;
  constraint.fill       = GridBagConstraints.BOTH;

  // ... add the panelControls
  panelUserDefined.add(panelControls,constraint);

  // hide apply button
  panelButton.buttonApply.setVisible(false);
}

/**
 * The proposal is the source name unchanged, so the user has to pick one that passes
 * checkCreateConstraints.
 */
protected void setupCreateControls()
{
  // call super
  super.setupCreateControls();

  // just insert the name of the origin Processgroup
  fieldName.setText(guiInitEntity.getString("PG_NAME"));
}

/**
 * guiInitEntity and theDispatcher must be set before super.showDialog, because setup and the
 * checks read them.
 */
public void showDialog(boolean isModal,GUI_ProcessGroup guiProcessGroup)
{
  // set the object which should be copied
  guiInitEntity = guiProcessGroup;

  // get the dispatcher
  theDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());

  // copy is always create ;-)
  dialogMode = 1;
  transactionMode = 1;

  // show the instance-window of this class
  super.showDialog(isModal);
}
}
