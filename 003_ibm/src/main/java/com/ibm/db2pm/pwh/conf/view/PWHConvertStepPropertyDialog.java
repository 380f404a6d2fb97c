package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_ConvertStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;

/**
 * Property dialog for a convert step, used both to create a step and to alter one. The mode
 * depends on whether the step entity already has an object id.
 */
public class PWHConvertStepPropertyDialog extends CONFDialog {

  private GUI_ConvertStep guiInitEntity = null;
  private Dispatcher myDispatcher = null;
  public PanelConvertStepProperty panelStepProperty = null;
  
  /**
   * constructor : PWHConvertStepPropertyDialog
   * 
   * @param owner
   */
  public PWHConvertStepPropertyDialog(PMFrame owner) {
    super(owner);
    initialize();
  }
  
  /**
   * method   : alter
   * function : assigns the input to the GUI entity and calls the dispatcher's alter.
   *
   * @return true on success
   * @see com.ibm.db2pm.pwh.conf.view.CONFDialog#alter()
   */
  protected boolean alter() {
    try {

      // The panel's input is copied into the entity before the dispatcher alters it, so the
      // dispatcher sees the edited values.
      panelStepProperty.assignToGUI(guiInitEntity);

      myDispatcher.alter(guiInitEntity);

      // When transactionMode is 2, the panel is refilled from the entity after the alter so it
      // shows the entity's state.
      if (transactionMode == 2) {
        panelStepProperty.assignFromGUI(guiInitEntity);
      }
      return true;
    } catch (DBE_Exception e_db) {
      showErrorMessageBox(e_db.getDatabaseErrorMessage());
      return false;
    } catch (Exception e) {
      theOwner.handleExceptionPublic(new PMInternalException(e));
      return false;
    }
  }
  
  /* (non-Javadoc)
   * @see com.ibm.db2pm.pwh.conf.view.CONFDialog#buttonHelpPressed()
   */
  protected void buttonHelpPressed() {
    String helpId = panelStepProperty.getHelpId();
    if (helpId != null)
      HelpFrame.getInstance().displayHelpFromModal(this, helpId);
  }
  
  /**
   * method   : checkAlterConstraints
   * function : control the alter constraints
   *
   * @return true if the input is valid
   * @see com.ibm.db2pm.pwh.conf.view.CONFDialog#checkAlterConstraints()
   */
  protected boolean checkAlterConstraints() {
    return checkConstraints();
  }
  
  /**
   * method   : checkConstraints
   * function : do constraint checks
   *
   * @return true if the input is valid
   */
  private boolean checkConstraints() {
    return panelStepProperty.verifyUserInput();
  }
  
  /**
   * method   : checkCreateConstraints
   * function : control the constraints
   *
   * @return true if the input is valid
   * @see com.ibm.db2pm.pwh.conf.view.CONFDialog#checkCreateConstraints()
   */
  protected boolean checkCreateConstraints() {
    return checkConstraints();
  }
  
  /**
   * method   : create
   * function : assigns the input to the GUI entity and lets the main window create the object.
   *
   * @return true on success
   * @see com.ibm.db2pm.pwh.conf.view.CONFDialog#create()
   */
  protected boolean create() {
    
    try {
      
      panelStepProperty.assignToGUI(guiInitEntity);
      
      ((PWHMainWindow)theOwner).createObject(guiInitEntity);
      
      if (transactionMode == 2) {
        panelStepProperty.assignFromGUI(guiInitEntity);
      }
      
      return true;
    } catch (DBE_Exception e_db) {
      showErrorMessageBox(e_db.getDatabaseErrorMessage());
      return false;
    } catch (Exception e) {
      theOwner.handleExceptionPublic(new PMInternalException(e));
      return false;
    }
  }
  
  /**
   * method   : initialize
   * function : initialize the panel
   */
  private void initialize() {
    setName("ConvertStepPropertyDialog");
    setTitle(CONF_NLS_CONST.CONVERT_STEP_PROPERTY_DIALOG_TITLE);
    
    panelStepProperty = new PanelConvertStepProperty(this);
    
    GridBagConstraints constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1;
    constraint.fill = GridBagConstraints.BOTH;
    panelUserDefined.add(panelStepProperty, constraint);
  }
  
  /**
   * method   : setEnabledUserInteraction
   * function : Enables or disables the user interaction.
   *
   * @param isEnabled
   * @see com.ibm.db2pm.pwh.conf.view.CONFDialog#setEnabledUserInteraction(boolean)
   */
  protected void setEnabledUserInteraction(boolean isEnabled) {
    super.setEnabledUserInteraction(isEnabled);
  }
  
  /**
   * method   : setupAlterControls
   * function : Initialize the controls for alter mode. If the process can't be altered, an
   *            info message is shown and the input is disabled.
   *
   * @see com.ibm.db2pm.pwh.conf.view.CONFDialog#setupAlterControls()
   */
  protected void setupAlterControls() {
    try {
      super.setupAlterControls();

      // A GUI_Process is built for the step's parent process (objectId taken from the step's
      // parentId) to ask the dispatcher whether that process may be altered.
      GUI_Process guiProcess = new GUI_Process();
      guiProcess.setPwhModelId(guiInitEntity.getPwhModelId());
      guiProcess.setChildModelId(guiInitEntity.getChildModelId());
      guiProcess.setObjectId(guiInitEntity.getParentId());

      if(myDispatcher.isPossibleAlter(guiProcess)) {
        panelStepProperty.fieldFlowControl.requestFocus();
      }
      else {
        // Only the object types CONF_S_E and CONF_S_E_RO get a message. Any other type is disabled
        // without one.
        String objectType = guiInitEntity.getObjectType();
        MessageBox infoDlg = new MessageBox(theOwner,getMsgBundle(), MessageBox.PWH);
        if(objectType.equals("CONF_S_E"))
          infoDlg.showMessageBox(1204, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
        else if (objectType.equals("CONF_S_E_RO"))
          infoDlg.showMessageBox(1207, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);

        repaint();
        validate();

        // The panel, OK and Apply are disabled, so a step that cannot be altered is shown
        // read-only.
        panelStepProperty.setEnabled(false);
        panelButton.buttonOk.setEnabled(false);
        panelButton.buttonApply.setEnabled(false);
      }

    } catch (Exception e) {
      // Any failure, including the dispatcher check, is passed to the owner's handler.
      theOwner.handleExceptionPublic(new PMInternalException(e));
    }
  }
  
  /**
   * method   : setupCreateControls
   * function : Initialize the controls for create mode.
   *
   * @see com.ibm.db2pm.pwh.conf.view.CONFDialog#setupCreateControls()
   */
  protected void setupCreateControls() {
    super.setupCreateControls();
    panelStepProperty.fieldFlowControl.requestFocus();
  }
  
  /**
   * method   : showDialog
   * function : Show the dialog. 
   *
   * @param isModal
   * @param guiConvertStep
   */
  public void showDialog(boolean isModal, GUI_ConvertStep guiConvertStep) {

    Long objectId = null;

    guiInitEntity = guiConvertStep;

    // The dispatcher is fetched from the owner on every call. This needs a PWHMainWindow owner.
    myDispatcher = ((PWHMainWindow)theOwner).getZosDispatcher();

    objectId = guiInitEntity.getObjectId();

    // A step without an object id does not exist yet, so it is created. Otherwise it is altered.
    if (objectId == null) {
      //create mode
      dialogMode = 1;
    } else {
      //alter mode
      dialogMode = 2;
    }

    // The panel is filled from the entity before super.showDialog, so the controls hold the step's
    // values when the dialog opens.
    panelStepProperty.assignFromGUI(guiInitEntity);

    super.showDialog(isModal);

  }
  
}
