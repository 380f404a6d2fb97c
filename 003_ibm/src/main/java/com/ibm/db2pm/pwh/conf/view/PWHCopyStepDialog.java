package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog that copies a step into a process, chosen by group first and then by process. target maps
 * each GUI_ProcessGroup to a Vector of its GUI_Process targets. The copy keeps the step's S_NAME,
 * so there is no name field.
 */
public class PWHCopyStepDialog extends CONFDialog implements ActionListener
{
// the entity, which has to be copied
GUI_Step                  guiInitEntity  = null;

// target-hashtable for the possible ProcessGroups
Hashtable                 target         = null;

// the first row of labels and fields
private JLabel            labelProcessGroupName = null;
private JLabel            labelProcessName      = null;
private JComboBox         fieldProcessGroup     = null; 
private JComboBox         fieldProcess          = null; 

public PWHCopyStepDialog(PMFrame owner)
{
  // use super
  super(owner);

  // initialize yourself
  initialize();
}

public void actionPerformed(ActionEvent e)
{
  // A change of group refills the process list; every other event, the buttons included, goes to
  // the base dialog.
  if(e.getSource() == fieldProcessGroup)
  {setupProcessField();}
  else
  {super.actionPerformed(e);}
}

protected void buttonHelpPressed()
{
  // call the help
  HelpFrame.getInstance().displayHelpFromModal(this,CONF_HELP_CONST.PWH_CONF_STEP_COPY);
}

/**
 * The step name is taken from the source as is, so the dialog never edits the name.
 */
protected boolean create()
{
  try
  {
    // get the information from the field
    GUI_Process guiProcess = (GUI_Process)((GUIComboBoxItem)fieldProcess.getSelectedItem()).object;

    // call the main window
    ((PWHMainWindow)theOwner).copyObject(guiInitEntity,guiProcess,
    guiInitEntity.getString("S_NAME"));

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
  setName("CopyStepDialog");

  // ... set the title
  setTitle(CONF_NLS_CONST.COPY_STEP_DIALOG_TITLE);

  // create the panel for the dialog core
  JPanel panelControls = new JPanel();
  panelControls.setLayout(new GridBagLayout());

//------------------------------------------------------------
// First - Row

  // create a label, and ...
  labelProcessGroupName = new JLabel(CONF_NLS_CONST.COPY_STEP_LABEL_PG_NAME);
  // ... set a constraint for this panel
  constraint = new GridBagConstraints();
  constraint.gridx = 0;
  constraint.gridy = 0;
  constraint.anchor = GridBagConstraints.NORTHWEST;
  constraint.weightx = 1.0;
  constraint.weighty = 0.0;
  constraint.insets.top = 10;
  constraint.fill = GridBagConstraints.NONE;
  // ... add it
  panelControls.add(labelProcessGroupName,constraint);

  // create the field, and ...
  fieldProcessGroup = new JComboBox();
  // ... set a constraint for this panel
  constraint = new GridBagConstraints();
  constraint.gridx = 1;
  constraint.gridy = 0;
  constraint.anchor = GridBagConstraints.NORTHWEST;
  constraint.weightx = 1.0;
  constraint.weighty = 0.0;
  constraint.insets.top = 10;
  constraint.insets.left = 10;
  constraint.fill = GridBagConstraints.HORIZONTAL;
  // ... add it
  panelControls.add(fieldProcessGroup,constraint);

//------------------------------------------------------------
// Second - Row

  // create a label, and ...
  labelProcessName = new JLabel(CONF_NLS_CONST.COPY_STEP_LABEL_P_NAME);
  // ... set a constraint for this panel
  constraint = new GridBagConstraints();
  constraint.gridx = 0;
  constraint.gridy = 1;
  constraint.anchor = GridBagConstraints.NORTHWEST;
  constraint.weightx = 1.0;
  constraint.weighty = 0.0;
  constraint.insets.top = 10;
  constraint.fill = GridBagConstraints.NONE;
  // ... add it
  panelControls.add(labelProcessName,constraint);

  // create the field, and ...
  fieldProcess = new JComboBox();
  // ... set a constraint for this panel
  constraint = new GridBagConstraints();
  constraint.gridx = 1;
  constraint.gridy = 1;
  constraint.anchor = GridBagConstraints.NORTHWEST;
  constraint.weightx = 1.0;
  constraint.weighty = 0.0;
  constraint.insets.top = 10;
  constraint.insets.left = 10;
  constraint.fill = GridBagConstraints.HORIZONTAL;
  // ... add it
  panelControls.add(fieldProcess,constraint);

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
 * The group listener exists only while interaction is enabled. While disabled, changes to the
 * group combo do not refill the process list.
 */
protected void setEnabledUserInteraction(boolean isEnabled)
{
  // call super
  super.setEnabledUserInteraction(isEnabled);
  
  // now add combobox
  if(isEnabled)
  {fieldProcessGroup.addActionListener(this);}
  else
  {fieldProcessGroup.removeActionListener(this);}
}

protected void setupCreateControls()
{
  // call super
  super.setupCreateControls();

  // create helpfields
  GUIComboBoxItem guiComboBoxItem = null;

  // insert the list of possible groups, and ...
  Enumeration enumTarget = target.keys();
  // Hashtable key order is unspecified, so the group combo order is not fixed.
  while(enumTarget.hasMoreElements())
  {
    GUI_ProcessGroup guiProcessGroup = (GUI_ProcessGroup)enumTarget.nextElement();
    // put the group in the field
    guiComboBoxItem = new GUIComboBoxItem();
    guiComboBoxItem.object = guiProcessGroup;
    guiComboBoxItem.name = guiProcessGroup.getString("PG_NAME");
    fieldProcessGroup.addItem(guiComboBoxItem);
  }
  
  // ... setup the field for the processes
  setupProcessField();
}
  
/**
 * Needs a selected group. showDialog only opens the dialog when target is non-empty, so the combo
 * has at least one item and getSelectedItem is not null.
 */
private void setupProcessField()
{
  // remove all items from field processes
  fieldProcess.removeAllItems();

  // now get all processes for the selected ProcessGroup
  GUI_ProcessGroup guiProcessGroup = (GUI_ProcessGroup)(((GUIComboBoxItem)fieldProcessGroup.getSelectedItem()).object);
  // set all processes to field processes
  // get entry
  Vector vectorProcess = (Vector)target.get(guiProcessGroup);
  // traverse vector
  Iterator iterProcess = vectorProcess.iterator();
  while(iterProcess.hasNext())
  {
    // get the entity
    GUI_Process guiProcess = (GUI_Process)iterProcess.next();
    GUIComboBoxItem guiComboBoxItem = new GUIComboBoxItem();
    guiComboBoxItem.object = guiProcess;
    guiComboBoxItem.name = guiProcess.getString("P_NAME");
    // add the combobox
    fieldProcess.addItem(guiComboBoxItem);
  }
}

/**
 * target is fetched before any window is shown, so an empty or failed result never reaches
 * setupCreateControls.
 */
public void showDialog(boolean isModal,GUI_Step guiStep,short pwhPerspective)
{
  // set the object which should be copied
  guiInitEntity = guiStep;
  // get the model id of the step
  Long pwhModelId = guiStep.getPwhModelId();

  try
  {
    // get the dispatcher
    // ... and get the target for the copy process
    target = (Hashtable)((PWHMainWindow)theOwner).getTheDispatcher(pwhModelId).getCopyTarget(guiInitEntity,pwhPerspective);
  }
  catch(Exception e)
  {theOwner.handleExceptionPublic(new PMInternalException(e));}

  // the error was already reported
  if(target == null)
  {return;}

  // copy is always create ;-)
  dialogMode = 1;
  transactionMode = 1;

  // With no possible target, only error 1205 is shown and the dialog stays closed, which keeps
  // setupProcessField from hitting an empty group combo.
  if(target.size() == 0)
  {showErrorMessageBox(1205);}
  else
  {
    // show the instance-window of this class
    super.showDialog(isModal);
  }
}
}
