package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * This dialog edits attributes of the reporting step dialog.
 */
public class PWHReportStepPropertyDialog extends CONFDialog
{
	
  //------------------------------------------------------------------------------
  // instance data
  //------------------------------------------------------------------------------
  private GUI_ReportStep guiInitEntity  = null;
  /**
   * Set in showDialog from getZosDispatcher; used for alter, the parent check and feature queries.
   */
  private Dispatcher myDispatcher       = null;
  public  PanelReportStepProperty panelStepProperty = null;
  //------------------------------------------------------------------------------
  // CLASS METHODS
  //------------------------------------------------------------------------------
  /**
   * constructor
   *
   * @param owner the top level frame
   */
  public PWHReportStepPropertyDialog(PMFrame owner)
  {
    super(owner);
    initialize();
  }
  //------------------------------------------------------------------------------
  // PROTECTED METHODS
  //------------------------------------------------------------------------------
  /**
   * alter function of the dialog
   *
   * @return boolean 
   */
  @Override
  protected boolean alter()
  {
    try
    {
      // Tree state is stored before and restored after, around the possible reload of the panel;
      // an exception skips the restore.
      panelStepProperty.panelTree.treeStateStore();
      // No assignToGUI here; checkConstraints already copies the panel values into the entity.
      myDispatcher.alter(guiInitEntity);              // send alter request to the dispatcher
      if ( transactionMode == 2 ) // refresh the panel from the entity in this transaction mode
        panelStepProperty.assignFromGUI(guiInitEntity);
      panelStepProperty.panelTree.treeStateRestore();
      return true;
    }
    catch (DBE_Exception e_db)
    {
      showErrorMessageBox(e_db.getDatabaseErrorMessage());
      return(false);
    }
    catch (Exception e)
    {
      theOwner.handleExceptionPublic(new PMInternalException(e));
      return(false);
    }
  }
  /**
   * Start help page for opened dialog.
   */
  @Override
  protected void buttonHelpPressed()
  {
    // A null help id means no help page opens.
    String helpId = panelStepProperty.getHelpId();
    if ( helpId != null )
      HelpFrame.getInstance().displayHelpFromModal(this, helpId);
  }
  /**
   * checks the object columns for alter (overwrite of abstract method 'checkAlterConstraints' of super class)
   *
   * @return boolean true if object passed
   */
  @Override
  protected boolean checkAlterConstraints()
  {
    return checkConstraints();
  }
  
  private boolean checkConstraints()
  {
    // Panel values are copied into the entity before verifyUserInput and again after it passes, so
    // the entity holds the verified values.
    panelStepProperty.assignToGUI(guiInitEntity);
    if (panelStepProperty.verifyUserInput())
    {
      panelStepProperty.assignToGUI(guiInitEntity);
      return true;
    }
    return false;
  }
  
  /**
   * checks the object columns for create (overwrite of abstract method 'checkCreateConstraints' of super class)
   *
   * @return boolean true if object passed
   */
  @Override
  protected boolean checkCreateConstraints()
  {
    // Create and alter share the same checks.
    return checkConstraints();
  }
  
  /**
   * create function of the dialog
   *
   * @return boolean
   */
  @Override
  protected boolean create()
  {
    try
    {
      panelStepProperty.panelTree.treeStateStore();
      // Unlike alter, create copies the panel into the entity itself and goes through the main
      // window instead of the dispatcher.
      panelStepProperty.assignToGUI(guiInitEntity);
      ((PWHMainWindow)theOwner).createObject(guiInitEntity);    // forward create request to the main window
      if ( transactionMode == 2 ) // refresh the panel from the entity in this transaction mode
        panelStepProperty.assignFromGUI(guiInitEntity);
      panelStepProperty.panelTree.treeStateRestore(); 
      return(true);
    }
    catch (DBE_Exception e_db)
    {
      showErrorMessageBox(e_db.getDatabaseErrorMessage());
      return(false);
    }
    catch (Exception e)
    {
      theOwner.handleExceptionPublic(new PMInternalException(e));
      return(false);
    }
  }
  
  /**
   * initialize the dialog
   */
  private void initialize()
  {
    
    this.setName("ReportStepPropertyDialog");
    this.setTitle(CONF_NLS_CONST.REPORT_STEP_PROPERTY_DIALOG_TITLE);
    panelStepProperty = new PanelReportStepProperty( theOwner, this );
    //add objects to panel
    GridBagConstraints constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(0,0,0,0);
    constraint.fill = GridBagConstraints.BOTH;
    panelUserDefined.add( panelStepProperty, constraint );
  }
  
  /**
   * enables or disables the user interaction
   *
   * @param isEnabled true to enable the user interaction
   */
  @Override
  protected void setEnabledUserInteraction(boolean isEnabled)
  {
    super.setEnabledUserInteraction(isEnabled);
  }
  
  /**
   * setup of the dialog controls in the alter mode
   */
  @Override
  protected void setupAlterControls()
  {
    try {
      super.setupAlterControls();
      
      // check whether the parent process can be altered
      
      GUI_Process guiProcess = new GUI_Process();
      guiProcess.setPwhModelId(guiInitEntity.getPwhModelId());
      guiProcess.setChildModelId(guiInitEntity.getChildModelId());
      guiProcess.setObjectId(guiInitEntity.getParentId());
      if (myDispatcher.isPossibleAlter(guiProcess))
        panelStepProperty.fieldFlowControl.requestFocus();
      else
      {
        // Only CONF_S_E and CONF_S_E_RO get a message; other types are disabled silently.
        String objectType = guiInitEntity.getObjectType();
        MessageBox infoDlg = new MessageBox(theOwner, getMsgBundle(), MessageBox.PWH);
        
        if ( objectType.equals("CONF_S_E") )
          infoDlg.showMessageBox(1204, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
        else if ( objectType.equals("CONF_S_E_RO") )
          infoDlg.showMessageBox(1207, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
        
        repaint();
        validate();
        // With panel, OK and Apply disabled, the step can be viewed but not changed.
        panelStepProperty.setEnabled(false);
        panelButton.buttonOk.setEnabled(false);
        panelButton.buttonApply.setEnabled(false);
      }
    }
    catch (Exception e)
    {
      // Errors are reported, but the dialog stays open in whatever state setup reached.
      theOwner.handleExceptionPublic(new PMInternalException(e));
    }
  }
  
  /**
   * setup of the dialog controls in the create mode
   */
  @Override
  protected void setupCreateControls()
  {
    super.setupCreateControls();
    panelStepProperty.fieldFlowControl.requestFocus();
  }
  
  /**
   * show the dialog
   *
   * @param  isModal  specifies the modal attr. of the window
   * @param guiReportStep contains the information of the object to display
   */
  public void showDialog(boolean isModal, GUI_ReportStep guiReportStep)
  {
    try {
      Long objectId = null;
      guiInitEntity = guiReportStep;
      myDispatcher = ((PWHMainWindow)theOwner).getZosDispatcher();
      
      //get the information from the GUI enity
      objectId = guiInitEntity.getObjectId();
      // create mode for a new object, alter mode for an existing one
      if (objectId == null)
      {
        dialogMode = 1;
      }
      else
      {
        dialogMode = 2;
      }
      
      // set the layouts depending on the available features
      panelStepProperty.setAccountingReportLayouts(getAccountingReportLayouts());
      panelStepProperty.setAccountingTraceLayouts(getAccountingTraceLayouts());
      panelStepProperty.setStatisticsReportLayouts(getStatisticsLayouts());
      // Statistics report and trace share one list.
      panelStepProperty.setStatisticsTraceLayouts(getStatisticsLayouts());
      
      panelStepProperty.assignFromGUI(guiInitEntity);
      super.showDialog(isModal);
    }
    catch (Exception e)
    {
      // On any error the dialog is not shown.
      super.handleExceptionPublic(e);
    }
  }
  
  // this method returns an array with the supported layouts depending on whether feature 3 is available
  private String[] getAccountingReportLayouts() throws PWH_Exception
  {
    boolean featureAvailable = myDispatcher.isFeatureAvailable(guiInitEntity.getPwhModelId(), 3);
    
    // Without feature 3 only LONG and SHORT are offered.
    if ( featureAvailable )
      return new String[] { "LONG", "SHORT", "POOL", "DDF", "SQL", "PTA", "TIME", "TERM", "LOCK", "RLF", "RID", "STP", "PACK" };
    else
      return new String[] { "LONG", "SHORT" };
  }
  
  // this method returns an array with the supported layouts depending on whether feature 3 is available
  private String[] getAccountingTraceLayouts() throws PWH_Exception
  {
    boolean featureAvailable = myDispatcher.isFeatureAvailable(guiInitEntity.getPwhModelId(), 3);
    
    // Same as the report list except that TERM is missing.
    if ( featureAvailable )
      return new String[] { "LONG", "SHORT", "POOL", "DDF", "SQL", "PTA", "TIME", "LOCK", "RLF", "RID", "STP", "PACK" };
    else
      return new String[] { "LONG", "SHORT" };
  }
  
  // this method returns an array with the supported layouts depending on whether feature 3 is available
  private String[] getStatisticsLayouts() throws PWH_Exception
  {
    boolean featureAvailable = myDispatcher.isFeatureAvailable(guiInitEntity.getPwhModelId(), 3);
    
    if ( featureAvailable )
      return new String[] { "LONG", "SHORT", "POOL", "SQL", "CMD", "TIME", "LOCK", "LOG", "QP", "RID", "STP", "SUBS", "BIND", "DDF", "OPCL" };
    else
      return new String[] { "LONG", "SHORT" };
  }
}
