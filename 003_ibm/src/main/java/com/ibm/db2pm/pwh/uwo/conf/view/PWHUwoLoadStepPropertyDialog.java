package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;

/**
 * <code>PWHUwoLoadStepPropertyDialog</code> extends <code>PWHUwoStepPropertyDialog</code> 
 * and displays properties of a loader step in a dialog.  
 * 
 */
public class PWHUwoLoadStepPropertyDialog extends PWHUwoStepPropertyDialog
{
  
  //------------------------------------------------------------------------
  //  Class message part of copyright.
  //------------------------------------------------------------------------
  private static final String COPYRIGHT =  "Licensed Materials - Property of Example Corp\n" + "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
  + "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
  
  
  /** Having a reference to LoadSteppropertypanel */
  private PanelUwoLoadStepProperty panelStepProperty = null;
  /** Initial entity from model to be displayed */
  private  GUI_LoadStep_UWO guiInitEntity = null;


  //==========================================================================
  // Constructor / initialization
  //==========================================================================

  /**
   * Constructor
   * with initializing data and controls.
   *
   * @param owner
   */
  public PWHUwoLoadStepPropertyDialog( PMFrame owner )
  {
	super(owner);
    init();
  }


  /**
   * Overrides base class.
   * @see #alter()
   * 
   */
  protected boolean alter() 
  {
    try
    {
      // Panel values are copied into the entity before it is saved, so the dispatcher stores what
      // the user entered.
      panelStepProperty.assignToGUI(guiInitEntity);
      
      theDispatcher.alter( guiInitEntity );
      
      // In transaction mode 2, the panel is reloaded from the entity after saving, so it shows the
      // state that was just stored.
      if ( this.transactionMode == 2 ) 
      {
        panelStepProperty.assignFromGUI(guiInitEntity);
      }
      
      return true;
    }
    catch (DBE_Exception e_db)
    {
      // Show the error message from the Database
      showErrorMessageBox( e_db.getDatabaseErrorMessage() );      
    }
    catch (Exception e)
    {
      // Non-database exceptions are wrapped in PMInternalException and passed to the owner frame.
      theOwner.handleExceptionPublic( new PMInternalException( e ) );
    }
    // This line is reached only after one of the exceptions above has been caught.
    return false;
  }

  
  /**
   * <p>
   * Provide the entity under design in GUI form,
   * as passed to showDialog.
   * @return guiInitEntity
   */
  protected GUI_Step getGuiInitEntity( ) 
  {
    return guiInitEntity; 
  }

  
  /**
   * Provides the step property panel.
   */
  protected PanelStepProperty getPanelStepProperty( ) 
  { 
    return panelStepProperty; 
  }


  /**
   * This init() method performs class static widget configuration.
   */
  private void init()
  {
    setName("UwoLoadStepPropertyDialog"); //$NON-NLS-1$
    setTitle( CONF_NLS_CONST.UWO_LOAD_STEP_PROPERTY_DIALOG_TITLE );
    dialogPersistenceKey = "PWH.CONF.UWO" + getName(); //$NON-NLS-1$
    
    // The property panel is built once here and reused by every showDialog call, which refills it
    // through assignFromGUI.
    panelStepProperty = new PanelUwoLoadStepProperty(this);

    //Layout constraints for the step property panel
    GridBagConstraints constraint = new GridBagConstraints();
    constraint.gridx = 0; 
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0D;
    constraint.weighty = 1.0D;
    constraint.fill = GridBagConstraints.BOTH;
    panelUserDefined.add( panelStepProperty, constraint );
  }
  
  
  
  /**
   * This shows the dialog.
   * @param isModal
   * @param guiLoadStep
   */
  public void showDialog(boolean isModal, GUI_LoadStep_UWO guiLoadStep)
  {
    Long objectId = null;
    
    this.guiInitEntity = guiLoadStep;
    
	//----------------------------------------------------------------
	// Get dispatcher reference
	//----------------------------------------------------------------
	theDispatcher = ((PWHMainWindow)theOwner).getUwoDispatcher();

    // A step without an object id opens in mode 1 (create), and one with an id opens in mode 2
    // (modify).
    objectId = guiInitEntity.getObjectId();
    
    //----------------------------------------
    // Start dialog "in creating" mode
    //----------------------------------------
    if ( objectId==null )
    {
      dialogMode = 1;
    }
    // Start dialog "in modify" mode
    else
    {
      dialogMode = 2;
    }
    
    // Assign GUI to panel beans.
    panelStepProperty.assignFromGUI(this.guiInitEntity);
    
    // Call super - showDialog
    super.showDialog(isModal);
  }
  
}
