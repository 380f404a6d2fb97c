package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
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
 * Dialog that copies a process into a process group picked from the copy targets. The new name is
 * proposed from the source process and must be unique within the chosen group.
 */
public class PWHCopyProcessDialog extends CONFDialog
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
GUI_Process               guiInitEntity         = null;

// the first row of labels and fields
private JLabel            labelProcessGroupName = null;
private JLabel            labelProcessName      = null;
private JComboBox         fieldProcessGroup     = null;
private JTextField        fieldProcessName      = null;
private FormatCheckerDocument  formatCheckerName    = null;

/**
 * Set per model in showDialog and null until then; the constraint check and setup both call it.
 */
private PWHDispatcher     theDispatcher         = null;

/**
 * Passed to getCopyTarget, so the targets offered depend on the perspective the dialog was opened
 * from.
 */
private short             pwhPerspective;

public PWHCopyProcessDialog(PMFrame owner)
{
  // use super
  super(owner);

  // initialize yourself
  initialize();
}

protected void buttonHelpPressed()
{
  // call the help
  HelpFrame.getInstance().displayHelpFromModal(this,CONF_HELP_CONST.PWH_CONF_PROCESS_COPY);
}

protected boolean checkCreateConstraints()
{
  // Return before reading the selection: with no items getSelectedItem is null, and the cast in
  // the try block below would throw.
  if (fieldProcessGroup.getItemCount() == 0)
  {
    // this error should already occured while setup of dialog
    showErrorMessageBox(1111);

    return false;
  }

  // check  processname
  if (isStringNull(fieldProcessName.getText()) == true)
  {
    showErrorMessageBox(1101);
    // ... set focus
    fieldProcessName.requestFocus();

    return false;
  }

  // reset flag
  boolean isUnique = true;

  try
  {
    // get the information from the fields
    GUI_ProcessGroup guiProcessGroup = (GUI_ProcessGroup)((GUIComboBoxItem)fieldProcessGroup.getSelectedItem()).object; 

    // Throwaway probe used only for the uniqueness question. The model ids and parent id come from
    // the chosen target group, not the source, so the name is checked within the target.
    GUI_Process guiProcess = new GUI_Process();
    guiProcess.setPwhModelId(guiProcessGroup.getPwhModelId());
    guiProcess.setChildModelId(guiProcessGroup.getChildModelId());
    guiProcess.setParentId(guiProcessGroup.getObjectId());
    guiProcess.setString("P_NAME",fieldProcessName.getText());

    // ask dispatcher is object is unique
    isUnique = theDispatcher.isObjectNameUnique(guiProcess);
  }
  catch(Exception e)
  {theOwner.handleExceptionPublic(new PMInternalException(e));return false;}

  // Also reached after the probe when the dispatcher says the name already exists in the target
  // group.
  if (isUnique == false)
  {
    showErrorMessageBox(1102);

    // ... set focus
    fieldProcessName.requestFocus();

    return false;
  }

  return true;
}

/**
 * Passes the source, the chosen group and the typed name to the main window. A DBE_Exception shows
 * its database message instead of the generic internal-error handling; both paths return false.
 */
protected boolean create()
{
  try
  {
    // get the information from the fields
    GUI_ProcessGroup guiProcessGroup = (GUI_ProcessGroup)((GUIComboBoxItem)fieldProcessGroup.getSelectedItem()).object; 

    // call the main window
    ((PWHMainWindow)theOwner).copyObject(guiInitEntity,guiProcessGroup,fieldProcessName.getText());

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
  setName("CopyProcessDialog");

  // ... set the title
  setTitle(CONF_NLS_CONST.COPY_PROCESS_DIALOG_TITLE);

  // create the panel for the dialog core
  JPanel panelControls = new JPanel();
  panelControls.setLayout(new GridBagLayout());

//------------------------------------------------------------
// First - Row
    
  // create the label
  labelProcessGroupName = 
        new JLabel(CONF_NLS_CONST.COPY_PROCESS_LABEL_PG_NAME);
  
  // create the field
  fieldProcessGroup = new JComboBox();

//------------------------------------------------------------
// Second - Row
        
  // create the label
  labelProcessName = new JLabel(CONF_NLS_CONST.COPY_PROCESS_LABEL_P_NAME);
      
  // create the field
  fieldProcessName = new JTextField();
  // set the length of the field
  String patternName="";
  // Thirty wide glyphs size the field for the 30-character limit set in the format document below,
  // so keep both numbers the same.
  for(int i=0;i<30;i++) patternName += "W";
  fieldProcessName.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldProcessName,patternName));
  // - define special document and set it
  formatCheckerName = new FormatCheckerDocument(fieldProcessName,
    "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>");
  // From here on, typing is limited to letters, digits, '.', '_' and space, at most 30 characters.
  fieldProcessName.setDocument(formatCheckerName);

//------------------------------------------------------------
// set the constraint for the first process group row
    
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
  panelControls.add(labelProcessGroupName,constraint);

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
  panelControls.add(fieldProcessGroup,constraint);

//------------------------------------------------------------
// set the constraint for the second process name row
    
  // create a new constraint object ...
  constraint = new GridBagConstraints();

  // ... fill the constraint ...
  constraint.gridx      = 0;
  constraint.gridy      = 1;
  constraint.anchor     = GridBagConstraints.NORTHWEST;
  constraint.weightx    = 1.0;
  constraint.weighty    = 0.0;
  constraint.insets.top = 10;
  constraint.fill       = GridBagConstraints.NONE;

  // ... add the label to the panel
  panelControls.add(labelProcessName,constraint);

  // create a new constraint object ...
  constraint = new GridBagConstraints();

  // ... fill the constraint ...
  constraint.gridx      = 1;
  constraint.gridy      = 1;
  constraint.anchor     = GridBagConstraints.NORTHWEST;
  constraint.weightx    = 0.0;
  constraint.weighty    = 0.0;
  constraint.insets.top = 10;
  constraint.insets.left= 10;
  constraint.fill       = GridBagConstraints.HORIZONTAL;

  // ... add the field to the panel
  panelControls.add(fieldProcessName,constraint);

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

protected void setupCreateControls()
{
  // call super
  super.setupCreateControls();

  // to setup this dialog, a db-connection is needed

  // empty vectors
  Vector  vectorProcessGroup    = null;

  // If loading the targets fails, the exception is reported but the name proposal below still
  // runs, leaving the group combo empty. checkCreateConstraints then rejects it with 1111.
  try
  {
    // get the possible targets from the dispatcher
    vectorProcessGroup = (Vector)theDispatcher.getCopyTarget(guiInitEntity,pwhPerspective);
    // traverse vector
    Iterator iterProcessGroup = vectorProcessGroup.iterator();
    // Every element must be a GUI_ProcessGroup; any other type throws ClassCastException, which
    // the catch below reports.
    while(iterProcessGroup.hasNext())
    {
      // create a empty combobox item
      GUIComboBoxItem guiComboBoxItem = new GUIComboBoxItem();
      // get the entity
      GUI_ProcessGroup guiProcessGroup = (GUI_ProcessGroup)iterProcessGroup.next();
      guiComboBoxItem.object = guiProcessGroup;
      guiComboBoxItem.name = guiProcessGroup.getString("PG_NAME");
      // add it to combobox
      fieldProcessGroup.addItem(guiComboBoxItem);
    }

    // check if there was a target
    if(fieldProcessGroup.getItemCount() == 0)
    {
      // show error
      showErrorMessageBox(1111);
      // set error true
      setupErrorOccured = true;
    }
  }
  catch(Exception e)
  {theOwner.handleExceptionPublic(new PMInternalException(e));}

  // generate a name-proposal
  
  // reset string
  String strProcessName = guiInitEntity.getString("P_NAME");
  
  // check the process type
  if(guiInitEntity.getObjectType().equalsIgnoreCase("CONF_P_E_RO"))
  {
    // For CONF_P_E_RO the proposal drops everything up to and including the second '.', e.g.
    // "A.B.C" becomes "C". With one dot or none, the second indexOf gives -1, delete(0,0) removes
    // nothing, and the name stays whole.
    StringBuffer strBufferProcessName = new StringBuffer(strProcessName);
    
    // get position for cutting the name of the process group
    int index = strProcessName.indexOf('.');
    // search again for '.'
    index = strProcessName.indexOf('.',index + 1);
    // delete
    strBufferProcessName.delete(0,index + 1);
    
    strProcessName = strBufferProcessName.toString();
  }

  fieldProcessName.setText(strProcessName);
  // ... set focus
  fieldProcessName.requestFocus();
}

/**
 * guiInitEntity, pwhPerspective and theDispatcher are read by setupCreateControls and
 * checkCreateConstraints, so they are assigned before super.showDialog.
 */
public void showDialog(boolean isModal,GUI_Process guiProcess,short pwhPerspective)
{
  // set the object which should be copied
  guiInitEntity = guiProcess;
  // set the current perspective of the user-interface
  this.pwhPerspective = pwhPerspective;

  // get the dispatcher
  theDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());

  // copy is always create ;-)
  dialogMode = 1;
  transactionMode = 1;

  // show the instance-window of this class
  super.showDialog(isModal);
}
}
