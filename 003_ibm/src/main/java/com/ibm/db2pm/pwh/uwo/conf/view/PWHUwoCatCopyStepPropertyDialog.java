package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CatcopyStep_UWO;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;

/**
 * Property dialog for a catalog copy step. The panel holds the inputs and guiInitEntity holds the
 * data. guiInitEntity stays null until showDialog runs, so alter must not be called before that.
 */
public class PWHUwoCatCopyStepPropertyDialog extends PWHUwoStepPropertyDialog
{
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Sample Vendor" + "\n" + "5724-F89" + "\n" + "5724-F90" + "\n" +
    "5655-J49" + "\n" + "5655-J50" + "\n" + "5697-H82" + "\n" + "\n" +
    "(C) Copyright Sample Vendor 1985, 2006." + "\n";
  
  
  private PanelUwoCatCopyStepProperty panelStepProperty = null;
  
  private GUI_CatcopyStep_UWO guiInitEntity = null;
    
  /**
   * Creates a new <code>catalog copy step property</code> dialog instance.
   * 
   * @param pmFrame The <code>frame</code> used as parent for this instance.
   */
  public PWHUwoCatCopyStepPropertyDialog(PMFrame pmFrame)
  {
    super(pmFrame);
    this.init();
  }
  
  /**
   * Alters the <code>parameter</code> from the GUI in the database.
   * 
   * @return true, if the <code>alter</code> command to the dispatcher was successful, else false.
   */
  protected boolean alter()
  {
    boolean returnValue = false;
    
    // The panel is copied into the entity before the dispatcher call. Only transactionMode 2
    // copies the result back into the panel. The method returns true only if no exception
    // occurred.
    try
    {
      // Get data from panel and store it in the GUI object.
      this.panelStepProperty.assignToGUI(this.guiInitEntity);
      
      // Assing entity to dispatcher and make command
      this.theDispatcher.alter(this.guiInitEntity);
      
      // Take results from dispatcher (Object ID) and assign it to the panel.
      if (this.transactionMode == 2)
        this.panelStepProperty.assignFromGUI(this.guiInitEntity);
      returnValue = true;
    }
    catch (DBE_Exception theExc)
    {
      // This type of exception is handled here:
      showErrorMessageBox(theExc.getDatabaseErrorMessage());
    }
    catch (Exception theExc)
    {
      // Any error other than a database error is wrapped and handed to the owner window.
      this.theOwner.handleExceptionPublic(new PMInternalException(theExc));
    }
    
    return returnValue;
  }
    
  /**
   * Returns the GUI data class object what corresponds to this dialog.
   * 
   * @return The assigned object.
   */
  protected GUI_Step getGuiInitEntity()
  {
    return this.guiInitEntity;
  }
  
  /**
   * Returns the panel where the defines for the corresponding step type are made.
   * 
   * @return The assigned panel.
   */
  protected PanelStepProperty getPanelStepProperty()
  {
    return this.panelStepProperty;
  }
  
  /**
   * Initialize dialog.
   */
  private void init()
  {
    // The name must be set before the persistence key is built, because the key reads getName().
    this.setName(CONF_CONST_VIEW.UWO_CATCOPY_STEP_PROPERTY_DIALOG_NAME);
    this.setTitle(CONF_NLS_CONST.UWO_CATCOPY_STEP_PROPERTY_DIALOG_TITLE);
    
    // Create persistence key for dialog....
    this.dialogPersistenceKey = "PWH.CONF.UWO" + this.getName();
    
    this.panelStepProperty = new PanelUwoCatCopyStepProperty(this);
    
    // The panel fills its cell and grows with the dialog in both directions.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    this.panelUserDefined.add(this.panelStepProperty, gbc);
  }
  
  /**
   * Opens this dialog.
   * 
   * @param theTransMode The flag passed on to the base dialog when it is shown.
   * @param guiStep The GUI data class to be altered or to fill up for creating a new entity.
   */
  public void showDialog(boolean theTransMode, GUI_CatcopyStep_UWO guiStep)
  {
    // guiStep must not be null, because getObjectId is called on it below. A null object id gives
    // dialogMode 1, meaning new; any other id gives mode 2.
    this.guiInitEntity = guiStep; // Assign the current entity to this dialog.
    
    // The owner must be a PWHMainWindow, or this cast throws. The dispatcher is fetched again on
    // every show.
    this.theDispatcher = ((PWHMainWindow)this.theOwner).getUwoDispatcher();
    
    // Check transmode
    if (this.guiInitEntity.getObjectId() == null)
      this.dialogMode = 1;
    else
      this.dialogMode = 2;
    
    // The panel is filled only after the entity and the mode are set, and before the base dialog
    // is shown.
    this.panelStepProperty.assignFromGUI(this.guiInitEntity);
    super.showDialog(theTransMode);
  }
  
  /**
   * Alter constraints consist only of the panel's own input check.
   */
  protected boolean checkAlterConstraints()
  {
    return this.panelStepProperty.verifyUserInput();
  }
}
