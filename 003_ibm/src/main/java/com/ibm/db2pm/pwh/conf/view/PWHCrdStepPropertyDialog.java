package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_CrdStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;

/**
 * Property dialog for a CRD step. One instance serves both create and alter mode, chosen per call
 * to showDialog from whether the entity already has an object id.
 */
public class PWHCrdStepPropertyDialog extends CONFDialog
{
	private static final String	COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n" +
												"5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
   
	/** the GUI entity to be manipulated */
	private		GUI_CrdStep				guiInitEntity	= null;

	/** the Dispatcher, the Swing based control to execute DB2 PM for z/OS Data objects requests */
	private		Dispatcher				myDispatcher	= null;
   
	/** the panel containing fields for input of a step properties */
	public		PanelCrdStepProperty	panelStepProperty = null;

	/***********************************************************************************************
	 * Creates a new dialog.
	 * 
	 * @param owner the frame to be the owner of the dialog
	 **********************************************************************************************/
   public PWHCrdStepPropertyDialog(PMFrame owner) {
	   super(owner);
       // initialize() runs after the superclass constructor, so the name it sets is in place
       // before the persistence key is built from it.
       initialize();
   }
   
	/***********************************************************************************************
	 * Initializes the properties of the instance.
	 **********************************************************************************************/
   private void initialize() {
       this.setName("CrdStepPropertyDialog");
       this.setTitle(CONF_NLS_CONST.CRD_STEP_PROPERTY_DIALOG_TITLE);
       // The key is built from the dialog name, giving "PWH.CONF.CrdStepPropertyDialog"; renaming
       // the dialog changes the key.
       dialogPersistenceKey = new StringBuilder("PWH.CONF.").append(this.getName()).toString();
       restrictToMinimumSize = true;
   }

	/***********************************************************************************************
	 * Shows the dialog.
	 * 
	 * @param isModal true, if the dialog is created in modal mode, <br>
	 *                false, else
	 * @param guiCrdStep the GUI entity to be modified
	 **********************************************************************************************/
   public void showDialog(boolean isModal, GUI_CrdStep guiCrdStep)
   {
	   Long objectId = null;
	   this.guiInitEntity = guiCrdStep;
	   // The owner must be a PWHMainWindow, otherwise this cast throws ClassCastException.
	   // guiCrdStep must not be null.
	   this.myDispatcher = ((PWHMainWindow)theOwner).getZosDispatcher();	   
	   // A null object id means the step is not stored yet, so the dialog opens in create mode;
	   // any id means alter mode.
	   objectId = guiInitEntity.getObjectId();
	   // 1 = create mode, 2 = alter mode
	   if (objectId == null) {
	       dialogMode = 1;
	   } else {	     
	       dialogMode = 2;
	   }
	   // The panel is built here, before the dialog is shown, because the setup, check and action
	   // methods below all dereference panelStepProperty.
	   createPanelStepProperty();
	   super.showDialog(isModal, true);
   }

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
	      // Any other failure is wrapped and passed to the owner's handler, and false is returned.
	      theOwner.handleExceptionPublic(new PMInternalException(e));
		  return false;
	  }
	  return true;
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
  	 * This method is invoked before the dialog is shown in alter mode.
  	 * This method allows to put controls which were removed by the method setupCreateControls() 
  	 * back to the dialog.
  	 **********************************************************************************************/
   protected void setupAlterControls()
   {
       try {
           super.setupAlterControls();
	       panelStepProperty.assignFromGUI(guiInitEntity);
           // This process object identifies the parent of the step (its object id is the step's
           // parent id). The dispatcher decides from it whether the step may be altered.
           GUI_Process guiProcess = new GUI_Process();
           guiProcess.setPwhModelId(guiInitEntity.getPwhModelId());
           guiProcess.setChildModelId(guiInitEntity.getChildModelId());
           guiProcess.setObjectId(guiInitEntity.getParentId());
           if(myDispatcher.isPossibleAlter(guiProcess))
           {
        	   panelStepProperty.fieldFlowControl.requestFocus();
           }
           else
           {
	           // Only the object types "CONF_S_E" and "CONF_S_E_RO" get an information message.
	           // Any other type is disabled without one.
	           String objectType = guiInitEntity.getObjectType();
	        
	           MessageBox infoDlg = new MessageBox (theOwner, this.getMsgBundle(), MessageBox.PWH);
	           if (objectType.equals("CONF_S_E"))
	           	infoDlg.showMessageBox  (1204, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
	           else	if (objectType.equals("CONF_S_E_RO"))
	           	infoDlg.showMessageBox  (1207, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
	           
	           this.repaint();
	           this.validate();
	           
	           // With the panel, OK and Apply disabled, nothing can be submitted from this dialog.
	           panelStepProperty.setEnabled(false);
	           panelButton.buttonOk.setEnabled(false);
	           panelButton.buttonApply.setEnabled(false);            	   
           }
       }
       catch(Exception e)
       {
           // Errors during setup are reported to the owner, and the dialog is still shown.
           theOwner.handleExceptionPublic (new PMInternalException(e));
       }  
   }

  	/***********************************************************************************************
  	 * This method is invoked before the dialog is shown in creation mode.
  	 * This method allows to remove controls which will not be used during creation from the dialog.
  	 **********************************************************************************************/
   protected void setupCreateControls()
   {
       super.setupCreateControls();
       // In create mode the panel is also filled from the entity, so the new step starts with the
       // entity's values.
       panelStepProperty.assignFromGUI(guiInitEntity);
       panelStepProperty.fieldFlowControl.requestFocus();		   
   }

  	/***********************************************************************************************
  	 * This method is invoked, when the HELP button was pressed.
  	 **********************************************************************************************/
  protected  void buttonHelpPressed()
  {
      String helpId = panelStepProperty.getHelpId();
	  // If the panel supplies no help id, the HELP button does nothing.
	  if(helpId != null)
         HelpFrame.getInstance().displayHelpFromModal(this, helpId);
  }
  
  /*************************************************************************************************
   * Creates the step property panel, depending on the data sharing settings of the product.
   ************************************************************************************************/
  protected void createPanelStepProperty()
  {	 
	try
	{		
		Long      pwhModelId  = guiInitEntity.getPwhModelId();
		boolean   isDsg   = false;
		// Both values are looked up for the step's PWH model. The member name is passed to the
		// panel as returned, even when null.
		String    strDsgFlag = (String)myDispatcher.getProductInfo(pwhModelId, "DB2 DATASHARING FLAG");
		String    strDsgMemberName = (String)myDispatcher.getProductInfo(pwhModelId, "DB2 DATASHARING MEMBER NAME");
		// Only the exact, case-sensitive string "YES" turns data sharing on. A null or any other
		// value leaves it off.
		if("YES".equals(strDsgFlag))
		isDsg  = true;
		
		panelStepProperty = new PanelCrdStepProperty(this, isDsg, strDsgMemberName);
	    GridBagConstraints constraint = new GridBagConstraints();
	
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.fill = GridBagConstraints.BOTH;
	
		this.panelUserDefined.add(panelStepProperty, constraint);
	} 
	catch (Exception e)
	{
	     // Unlike the other methods, errors here go to this dialog's own handler rather than the
	     // owner's.
	     this.handleExceptionPublic(e);	      
	}
  }

  /**
   * Alter and create use the same validation of the panel input.
   */
  protected boolean checkAlterConstraints()
	{
		return(this.panelStepProperty.verifyUserInput());
	}

	protected boolean checkCreateConstraints()
	{
		return(this.panelStepProperty.verifyUserInput());
	}  
}
