package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

/**
 * Base dialog for load steps. Subclasses set the dialog name and title and create
 * panelStepProperty in initialize(). Create or alter mode is chosen per call to showDialog.
 */
public abstract class PWHLoadStepPropertyDialog extends CONFDialog
{
	private static final String	COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n" +
												"5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/** the GUI entity to be manipulated */
	private		GUI_LoadStep				guiInitEntity	= null;
	
	/** the Dispatcher, the Swing based control to execute DB2 PM for z/OS Data objects requests */
	private		Dispatcher					myDispatcher	= null;
   
	/** the panel containing fields for input of a step properties */
	public		PanelLoadStepProperty		panelStepProperty = null;
	
	/***********************************************************************************************
	 * Creates a new dialog.
	 * 
	 * @param owner the frame to be the owner of the dialog
	 **********************************************************************************************/
   public PWHLoadStepPropertyDialog(PMFrame owner)
   {
	   super(owner);
       // initialize() is abstract and runs here, before any subclass constructor body or subclass
       // field initializer.
       initialize();
   }
   
   	/**
   	 * Implementations must assign panelStepProperty. Every method below dereferences it without a
   	 * null check.
   	 */
   	protected abstract void initialize();

   	/***********************************************************************************************
   	 * This method is invoked when the ALTER button was pressed.
   	 * 
   	 * @return true, if no errors occurred, <br>
   	 *         false, else
   	 **********************************************************************************************/
   protected boolean alter()
   {
	  try {
		  // The edited field values are copied into the entity first, so the dispatcher alters the
		  // entity with the user's input.
		  panelStepProperty.assignToGUI(guiInitEntity);
		  myDispatcher.alter(guiInitEntity);
		  // In transaction mode 2 the panel is refilled from the entity after the alter.
		  if (transactionMode == 2) {
		    panelStepProperty.assignFromGUI(guiInitEntity);
		  }
	  }
	  catch (DBE_Exception e_db) {
		  // Database errors are shown to the user, and false reports to the caller that the action
		  // failed.
		  showErrorMessageBox(e_db.getDatabaseErrorMessage());
	  	  return false;
	  }
	  catch (Exception e) {
	      theOwner.handleExceptionPublic(new PMInternalException(e));
		  return false;
	  }
	  return true;
   }

  	/***********************************************************************************************
  	 * This method is invoked, when the HELP button was pressed.
  	 **********************************************************************************************/
  protected  void buttonHelpPressed()
  {
      String helpId = panelStepProperty.getHelpId();
	  if(helpId != null)
         HelpFrame.getInstance().displayHelpFromModal(this, helpId);
  }
  
  /*************************************************************************************************
   * Checks the user input of the step property panel.
   * 
   * @return  true if the entered data is correct, <br>
   *          false if not
   ************************************************************************************************/
  protected boolean checkAlterConstraints()
  {
	  return checkConstraints();
  }
  
  /**
   * Alter and create share this single validation of the panel input.
   */
  private boolean checkConstraints()
  {
	  return(panelStepProperty.verifyUserInput());
  }

  protected boolean checkCreateConstraints()
  {
	  return checkConstraints();
  }  

  	/***********************************************************************************************
   	* This method is invoked when the CREATE button was pressed.
   	* 
   	* @return true, if no errors occurred, <br>
   	*         false, else
   	**********************************************************************************************/
  protected boolean create()
  {
	  try {
		// Creation goes through the main window, not through the dispatcher as alter does.
		panelStepProperty.assignToGUI(guiInitEntity);
		((PWHMainWindow)theOwner).createObject(guiInitEntity);

		if (transactionMode == 2) {
		   panelStepProperty.assignFromGUI(guiInitEntity);
		}
	  }
	  catch (DBE_Exception e_db) {
	      showErrorMessageBox(e_db.getDatabaseErrorMessage());
	      return false;
	  }
	  catch (Exception e) {
	      theOwner.handleExceptionPublic(new PMInternalException(e));
		  return false;
	  }
	  return true;
  }

   	/***********************************************************************************************
   	 * This method enables and disables the controls of the dialog for user interaction.
   	 * 
   	 * @param isEnabled true, if the controls of the dialog shall be enabled, <br>
   	 *                  false, else
   	 **********************************************************************************************/
	protected void setEnabledUserInteraction(boolean isEnabled)
	{
		super.setEnabledUserInteraction(isEnabled);
	}

  	/***********************************************************************************************
  	 * This method is invoked before the dialog is shown in alter mode.
  	 * This method allows to put controls which were removed by the method setupCreateControls()
  	 * back to the dialog. 
  	 **********************************************************************************************/
  protected void setupAlterControls()
  {
      try
      {
          // The panel is not refilled here, because showDialog already filled it from the entity.
          super.setupAlterControls();
          // This process object identifies the parent of the step (its object id is the step's
          // parent id). The dispatcher decides from it whether the step may be altered.
          GUI_Process guiProcess = new GUI_Process();
          guiProcess.setPwhModelId(guiInitEntity.getPwhModelId());
          guiProcess.setChildModelId(guiInitEntity.getChildModelId());
          guiProcess.setObjectId(guiInitEntity.getParentId());
          if(myDispatcher.isPossibleAlter(guiProcess))
              panelStepProperty.fieldFlowControl.requestFocus();
          else
          {
        	  // Only "CONF_S_E" and "CONF_S_E_RO" get an information message. Every type is
        	  // disabled when alter is not possible.
        	  String objectType = guiInitEntity.getObjectType();
              MessageBox infoDlg = new MessageBox(theOwner, this.getMsgBundle(), MessageBox.PWH);
              if(objectType.equals("CONF_S_E"))
                  infoDlg.showMessageBox(1204, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
              else
                  if(objectType.equals("CONF_S_E_RO"))
                      infoDlg.showMessageBox(1207, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
              repaint();
              validate();
              // With the panel, OK and Apply disabled, nothing can be submitted from this dialog.
              panelStepProperty.setEnabled(false);
              panelButton.buttonOk.setEnabled(false);
              panelButton.buttonApply.setEnabled(false);
          }
      }
      catch(Exception e)
      {
          theOwner.handleExceptionPublic(new PMInternalException(e));
      }
  }

  	/***********************************************************************************************
  	 * This method is invoked before the dialog is shown in creation mode.
  	 * This method allows to remove controls which will not be used during creation from the dialog.
  	 **********************************************************************************************/
  protected void setupCreateControls()
  {
      super.setupCreateControls();      
  }

   	/***********************************************************************************************
   	 * Shows the dialog.
   	 * 
   	 * @param isModal true, if the dialog is created in modal mode, <br>
   	 *                false, else
   	 * @param guiLoadStep the GUI entity to be modified
   	 **********************************************************************************************/
   public void showDialog(boolean isModal, GUI_LoadStep guiLoadStep)
   {
	   Long objectId = null;
	   this.guiInitEntity = guiLoadStep;
	   // The owner must be a PWHMainWindow, otherwise this cast throws ClassCastException.
	   // guiLoadStep must not be null.
	   this.myDispatcher = ((PWHMainWindow)theOwner).getZosDispatcher();	   
	   // A null object id means the step is not stored yet, so the dialog opens in create mode;
	   // any id means alter mode.
	   objectId = guiInitEntity.getObjectId();
	   // 1 = create mode, 2 = alter mode
	   if (objectId == null)
	   {
	       dialogMode = 1;
	   } else
	   {	     
	       dialogMode = 2;
	   }
	   // The panel is filled from the entity in both modes before the dialog is shown, and the
	   // setup methods rely on that.
	   panelStepProperty.assignFromGUI(this.guiInitEntity);
	   super.showDialog(isModal);
   }
}
