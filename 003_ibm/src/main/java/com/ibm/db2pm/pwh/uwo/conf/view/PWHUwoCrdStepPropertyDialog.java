package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;

/**
 * Property dialog for a UWO CRD step. The step panel is built in showDialog from the entity's CRD
 * category.
 */
public class PWHUwoCrdStepPropertyDialog extends PWHUwoStepPropertyDialog
{
  private static final long serialVersionUID = -4831883899493269874L;

  private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
                                          "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  // Instance fields:
  private PanelUwoCrdStepProperty panelStepProperty = null;
  private GUI_CRDStep_UWO guiInitEntity = null;

  public PWHUwoCrdStepPropertyDialog(PMFrame theFrame)
  {
    super(theFrame);

    this.init();
  }

  @Override
  protected boolean alter()
  {
    // The panel is copied into the entity before the dispatcher stores it. In transaction mode 2
    // the panel is then reloaded from the entity.
    try
    {
      this.panelStepProperty.assignToGUI(this.guiInitEntity);

      this.theDispatcher.alter(this.guiInitEntity);

      if ( transactionMode == 2 )
      {
        this.panelStepProperty.assignFromGUI(this.guiInitEntity);
      }

      return true;
    }
    catch (DBE_Exception e_db)
    {
      // Database errors show their own message. Any other failure goes to the owner as an internal
      // exception.
      this.showErrorMessageBox(e_db.getDatabaseErrorMessage());

      return false;
    }
    catch ( Exception e)
    {
      theOwner.handleExceptionPublic(new PMInternalException(e));

      return false;
    }
  }

  @Override
  protected boolean checkAlterConstraints()
  {
    return this.panelStepProperty.verifyUserInput();
  }

  @Override
  protected GUI_Step getGuiInitEntity()
  {
    return this.guiInitEntity;
  }

  @Override
  protected PanelStepProperty getPanelStepProperty()
  {
    return this.panelStepProperty;
  }

  private void init()
  {
    this.setName("UwoCrdStepPropertyDialog"); //$NON-NLS-1$
    this.setTitle(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_DIALOG_TITLE);

    // Example: "PWH.CONF.UWO" + "UwoCrdStepPropertyDialog" gives
    // "PWH.CONF.UWOUwoCrdStepPropertyDialog".
    dialogPersistenceKey = new StringBuilder("PWH.CONF.UWO").append( this.getName() ).toString(); //$NON-NLS-1$
  }

  /**
   * Determine the current dialog mode, CRD category and relevant partitions.
   *
   * Instantiate the corresponding Step Property panel and
   * initialize it from the data in the GUI Config Entity.
   */
  public void showDialog(boolean isModal, GUI_CRDStep_UWO guiCRDStep)
  {
    try
    {
      Long objectId = null;

      guiInitEntity = guiCRDStep;

      // An entity without an object id has not been stored yet, so the dialog opens in add mode.
      objectId = guiInitEntity.getObjectId();

      // Handle Dialog Mode (1 = add, 2 = alter)
      if ( objectId == null )
      {
        dialogMode = 1;
      }
      else
      {
        dialogMode = 2;
      }

      // Handle CRD Category:
      String strCrdCategory = null;

      strCrdCategory = guiInitEntity.getString("CRDC_CATEGORY"); //$NON-NLS-1$

      // A missing or empty category is treated as STMT. Only ACTIVITY and STMT create a panel
      // below.
      if ( strCrdCategory == null || "".equals(strCrdCategory) )
      {
        strCrdCategory = "STMT"; //$NON-NLS-1$
      }

      // Instantiate the Panel for Step Property:
      Long pwhModelId = guiInitEntity.getPwhModelId();

      // The owner must be a PWHMainWindow; otherwise the cast fails and is handled by the catch
      // below.
      theDispatcher = ((PWHMainWindow) theOwner).getUwoDispatcher();

      // Initialize Partition List:
      MonitoredDatabase[] monitoredDatabases = theDispatcher.getMonitoredDatabaseArray(pwhModelId);
      Partition[] partitions = theDispatcher.getPartitionList(pwhModelId);

      if ( "ACTIVITY".equals(strCrdCategory) ) //$NON-NLS-1$
      {
        panelStepProperty = new PanelUwoCrdStepProperty(this, partitions, monitoredDatabases);
        // ACTIVITY panels keep their layout under a separate key, e.g.
        // "PWH.CONF.UWOUwoCrdStepPropertyDialogACTIVITY"; STMT keeps the base key.
        dialogPersistenceKey = dialogPersistenceKey.concat(strCrdCategory);
      }

      if ( "STMT".equals(strCrdCategory) ) //$NON-NLS-1$
      {
        panelStepProperty = new PanelUwoCrdStepProperty(this, partitions, monitoredDatabases, guiInitEntity.isCrdLoadSql);
      }

      // Initialize the common part of this dialog:
      this.panelStepProperty.addMessagePanelListener(this);
      this.panelStepProperty.validateControls();

      // Create a Constraint to add the Panel to the Dialog content:
      GridBagConstraints constraint = null;
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 0;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.weightx = 1;
      constraint.weighty = 1;
      constraint.fill = GridBagConstraints.BOTH;
      panelUserDefined.add(this.panelStepProperty, constraint);

      // Initialize the content fields and
      // establish the Partition Table Layout:
      this.panelStepProperty.assignFromGUI(guiInitEntity);
      this.panelStepProperty.restorePartitionTableSettings("PART_TAB_LAYOUT_BSF_KEY"); //$NON-NLS-1$

      // Show the dialog:
      super.showDialog(isModal, true);
    }
    catch( Exception e)
    {
      handleExceptionPublic(e);
    }
  }


  /**
   * Save the Partition Table Layout.
   *
   * @see javax.swing.JDialog#dispose()
   */
  @Override
  public void dispose()
  {
    // The partition table layout is saved under the same key that showDialog restores from.
    super.dispose();

    // Save the Partition Table Layout settings:
    this.panelStepProperty.storePartitionTableSettings("PART_TAB_LAYOUT_BSF_KEY"); //$NON-NLS-1$
  }

}
