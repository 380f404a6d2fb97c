package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * This dialog represents the schedule wizard.
 */
public class PWHScheduleWizardDialog extends CONFDialog
{
	
  //------------------------------------------------------------------------------
  // instance data
  //------------------------------------------------------------------------------
  private String initSchedule                 = null;
  /**
   * Edits the schedule string passed to showDialog; callers read the result back with getSchedule.
   */
  private PanelScheduleWizard panelScheduleWizard = null;
  
  //------------------------------------------------------------------------------
  // CLASS METHODS
  //------------------------------------------------------------------------------
  /**
   * constructor
   *
   * @param owner the top level frame
   */
  public PWHScheduleWizardDialog(PMFrame owner)
  {
    super(owner);
    init();
  }
  //------------------------------------------------------------------------------
  // PROTECTED METHODS
  //------------------------------------------------------------------------------
  /**
   * start help page for opened dialog
   */
  @Override
  protected void buttonHelpPressed()
  {
    HelpFrame.getInstance().displayHelpFromModal(this, CONF_HELP_CONST.PWH_CONF_SCHEDULE_WIZARD);
  }
  
  /**
   * checks the object columns for alter (overwrite of abstract method 'checkAlterConstraints' of super class)
   *
   * @return boolean true if object passed
   */
  @Override
  protected boolean checkAlterConstraints()
  {
    // OK succeeds only when the panel accepts the schedule.
    return panelScheduleWizard.verify();
  }
  
  /**
   * initializes the dialog
   */
  private void init()
  {
    setName("ScheduleWizardDialog");
    setTitle(CONF_NLS_CONST.SCHEDULE_WIZARD_DIALOG_TITEL);
    panelScheduleWizard = new PanelScheduleWizard(theOwner, this);
    // The panel starts with the dialog's enabled state.
    panelScheduleWizard.setEnabled(isEnabled());
    
    final GridBagConstraints constraint = new GridBagConstraints();
    constraint.gridx      = 0;
    constraint.gridy      = 0;
    constraint.anchor     = GridBagConstraints.NORTHWEST;
    constraint.weightx    = 1;
    constraint.weighty    = 1;
    constraint.fill       = GridBagConstraints.BOTH;
    constraint.insets     = new Insets(0,0,0,0);
    panelUserDefined.add(panelScheduleWizard,constraint);
    panelButton.buttonApply.setVisible(false);
  }
  
  /**
   * show the dialog
   *
   * @param isModal specifies the modal attribute of the window
   * @param schedule the schedule string to initalize the dialog
   * @param classicLook specifies the look of the schedule wizard panel
   * @param maxScheduleStrLen the maximum length of the schedule string
   */
  public void showDialog(boolean isModal, String schedule, boolean classicLook, short maxScheduleStrLen)
  {
    initSchedule = schedule;
    panelScheduleWizard.setClassicLook(classicLook);
    panelScheduleWizard.setMaxScheduleStringLength(maxScheduleStrLen);
    // Always alter mode, so setupAlterControls loads the initial schedule.
    dialogMode = 2;
    super.showDialog(isModal);
  }
  
  /**
   * (overwrite of abstract method 'setupAlterControls' of super class)
   */
  @Override
  protected void setupAlterControls()
  {
    super.setupAlterControls();
    // The schedule is applied only now, after showDialog has configured look and maximum length.
    panelScheduleWizard.setSchedule(initSchedule);
    // A disabled dialog shows the schedule read-only, with OK disabled.
    if (!isEnabled()) {
      panelScheduleWizard.setEnabled(false);
      panelButton.buttonOk.setEnabled(false);
    }
  }
  
  /**
   * get the schedule string
   *
   * @return the schedule string of the wizard panel
   */
  public String getSchedule()
  {
    // Returns the panel's current value, not the initial schedule.
    return(panelScheduleWizard.getSchedule());
  }
  
}
