package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.util.Vector;

/**
 * Dialog for creating or altering one process. Status Active is accepted only for a stored process
 * that already has steps. Processes of type CONF_P_E can be altered; every other type is shown
 * read-only.
 */
public class PWHProcessPropertyDialog extends CONFDialog { 

	/**
	 *  Variables
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
												"5724-F89\n" + //$NON-NLS-1$ 
												"5724-F90\n" + //$NON-NLS-1$ 
												"5655-J49\n" + //$NON-NLS-1$ 
												"5655-J50\n" + //$NON-NLS-1$
			                                    "5697-H82\n\n" + //$NON-NLS-1$
												"(C) Copyright IBM Corp. 1985, 2009.\n";  //$NON-NLS-1$

	/*
	 *  Value-Object that is used for dialog initialization 
	 */
	private GUI_Process guiInitEntity = null;

	/*
	 * Controls
	 */
	protected PanelProcessProperty panelProcessProperty = null;
	
	/*
	 * Used to dispatch all accesses to database
	 */
	protected PWHDispatcher theDispatcher = null;
	
	/**
	 * Constructor.
     */
	public PWHProcessPropertyDialog(PMFrame owner) {
		super(owner);
		init();
	} 
	 
	/**
	 * Alter an object in PWH Repository.
	 * return boolean
	 */
	@Override
	protected boolean alter(){
		
		try {
			// assign inpuit from controls to outobj
			panelProcessProperty.assignToGUI(guiInitEntity);
			String processStatus = guiInitEntity.getString("P_STATUS"); //$NON-NLS-1$
			//if requested status is 'active', warn if the PM server is not running
			if (processStatus.equals("ACTIVE")) { //$NON-NLS-1$
				int peServerStatus = theDispatcher.getPmServerStatus(guiInitEntity.getPwhModelId());
				if (peServerStatus != 1) {
					MessageBox infoDlg = new MessageBox(theOwner, 
                                                        resCONF_NLS_MSG,
								                        MessageBox.PWH);
					infoDlg.showMessageBox(1112, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
					// Redraws the dialog and lays it out again after the message box.
					repaint();
					validate();
				}
			}
			// alter entry in configuration repository
			theDispatcher.alter(guiInitEntity);
			if( transactionMode == 2 ) {
			  // init dialog with new content
			  panelProcessProperty.assignFromGUI(guiInitEntity);
			}
			
			return true;
		}
		catch (DBE_Exception e_db){
			showErrorMessageBox(e_db);
		}
		catch (Exception e){ //could be NPE, CCE, ...
			theOwner.handleExceptionPublic(new PMInternalException(e));
		}

		return false;
	}

	/**
	 * help
	 * return void
	 */
	@Override
	protected void buttonHelpPressed() {
		HelpFrame.getInstance().displayHelpFromModal(this, CONF_HELP_CONST.PWH_CONF_PROCESS_PROPERTIES);
	}
	
	@Override
	protected boolean checkAlterConstraints() {
		
		return checkConstraints(); 
	}
	
	/**
	 * Shared by create and alter. Active is refused in create mode and for a process whose step
	 * list is empty. The status is then reset to In Definition and gets focus, so the user sees
	 * what was changed.
	 */
	protected boolean checkConstraints(){
		
		if (!panelProcessProperty.verifyUserInput()) {
			
			return false;
		}
	
		if (panelProcessProperty.fieldStatus.getSelectedItem() == panelProcessProperty.itemActive) {
			try {
				//if the repository defines at least 1 step, the process may be set to 'active'
			    if (guiInitEntity.getObjectId() != null) {
			    	
			        //p_id is not null if this is an existing process (alter mode)
					Vector vectorStep = theDispatcher.retrieve(guiInitEntity.getPwhModelId(), guiInitEntity.getChildModelId(), guiInitEntity.getObjectId());
					// A null result from retrieve throws here and is reported as an internal
					// error, which also refuses the change.
					if (vectorStep.size() == 0) {
						showErrorMessageBox(1109);
						panelProcessProperty.fieldStatus.setSelectedItem(panelProcessProperty.itemInDefinition);
						panelProcessProperty.fieldStatus.requestFocus();
						return false;
					}
			    } else {
                    //create mode (no pid yet)
			    	showErrorMessageBox(1109);
			    	panelProcessProperty.fieldStatus.setSelectedItem(panelProcessProperty.itemInDefinition);
			    	panelProcessProperty.fieldStatus.requestFocus();
			    	return false;
			    } //end if new
			} catch (Exception e) { 
				theOwner.handleExceptionPublic(new PMInternalException(e)); 
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	protected boolean checkCreateConstraints() {
		
		 // The common checks run first, so a refused status stops creation before the name lookup.
		 if (!checkConstraints()) return false;
		
		 boolean isUnique = true;
		try {
			 GUI_Process guiProcess = new GUI_Process();
			 guiProcess.setPwhModelId(guiInitEntity.getPwhModelId());
			 guiProcess.setChildModelId(guiInitEntity.getChildModelId());
			 guiProcess.setParentId(guiInitEntity.getParentId());
			 // The name is trimmed, so leading or trailing blanks cannot make a duplicate name
			 // look unique.
			 guiProcess.setString("P_NAME", panelProcessProperty.fieldName.getText().trim());		 //$NON-NLS-1$
			 isUnique = theDispatcher.isObjectNameUnique(guiProcess);
		 } catch (Exception e) { 
			 theOwner.handleExceptionPublic(new PMInternalException(e)); 
			 return false;
		 }
 
		 if (!isUnique) {
			 showErrorMessageBox(1102);
			 panelProcessProperty.fieldName.requestFocus();
			 return false;
		 }
 
		 return true;
	}	

	
	/**
	 * Create a new process in PWH Repository.
	 * @return boolean
	 */	
	@Override
	protected boolean create(){
		
		try {
			// assign input from controls to guiInitEntity
			panelProcessProperty.assignToGUI(guiInitEntity);
			// create entry in configuration repository			
			((PWHMainWindow)theOwner).createObject(guiInitEntity);
			if( transactionMode == 2 ) {
			  // init dialog with new content
			  panelProcessProperty.assignFromGUI(guiInitEntity);
			}
						
			return true;
		}
		catch (DBE_Exception e_db){
			showErrorMessageBox(e_db);
		}
		catch (Exception e){ //could be NPE, CCE, ...
			theOwner.handleExceptionPublic(new PMInternalException(e));
		}

		return false;
	}
	
	/**
	 * Initialize the dialog
	 * <ul>
	 * <li>Add a PanelProcessProperty</li>
	 * <li>Assign GridBagConstraints()</li>
	 * </ul>
	 */	
	private void init() {
		//init dialog
		setName("ProcessPropertyDialog"); //$NON-NLS-1$
		setTitle(CONF_NLS_CONST.PROCESS_PROPERTY_DIALOG_TITLE);
		//init controls
		panelProcessProperty = new PanelProcessProperty(theOwner, this);
		GridBagConstraints constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.weightx = 1.0;
		// Unlike the group dialog, the panel here also takes extra height.
		constraint.weighty = 1.0;
		constraint.fill = GridBagConstraints.BOTH;
		panelUserDefined.add(panelProcessProperty, constraint);
	}	
	
	/**
	 * Prepare TextFields, prevent inap. update actions
	 */
	@Override
	protected void setupAlterControls() {
		super.setupAlterControls(); 

		String objectType = guiInitEntity.getObjectType();
		// Only CONF_P_E processes stay editable, and their name is fixed. Every other type gets
		// notice 1110, and all fields, both schedule buttons, OK and Apply are disabled, which
		// leaves the dialog read-only.
		if (objectType.equals("CONF_P_E")) { //$NON-NLS-1$
			//external process: name is fixed
			panelProcessProperty.fieldName.setEnabled(false);
			panelProcessProperty.fieldStatus.requestFocus();
		} else {
			//other process types: show a hint and block everything
			MessageBox infoDlg = new MessageBox(theOwner,
			                                    getMsgBundle(),
							                    MessageBox.PWH);
			infoDlg.showMessageBox(1110, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
			repaint();
			validate();
			panelProcessProperty.fieldName.setEnabled(false);
			panelProcessProperty.fieldStatus.setEnabled(false);
			panelProcessProperty.fieldScope.setEnabled(false);
			panelProcessProperty.fieldDescription.setEnabled(false);
			panelProcessProperty.fieldSchedule.setEnabled(false);
			panelProcessProperty.buttonModifySchedule.setEnabled(false);
			panelProcessProperty.buttonViewSchedule.setEnabled(false);
			panelButton.buttonOk.setEnabled(false);
			panelButton.buttonApply.setEnabled(false);
		}
	}

	@Override
	protected void setupCreateControls() {
		super.setupCreateControls();
		
		panelProcessProperty.fieldName.requestFocus();
	}
	
	/**
	 * Show the Dialog
	 * @param <code>guiProcess</code> the data to show in the dialog
	 */
	public void showDialog(boolean isModal,GUI_Process guiProcess) {
	
		 Long objectId = null;
		 // assign value object	
		 guiInitEntity = guiProcess; 
	 
		 theDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());
		 objectId = guiInitEntity.getObjectId();
		 if (objectId == null) {
			 //this is a create operation
			 dialogMode = 1;
		 } else {
			 //this is a alter operation
			 dialogMode = 2;
		 }
		 // in create mode the read only fields of 
		 // the value object are preset by the creator of the dialog
		 panelProcessProperty.assignFromGUI(guiInitEntity);
	
		 // The panel is handed this model's dispatcher before the dialog is shown.
		 panelProcessProperty.setTheDispatcher(theDispatcher);
	 
		 // display dialog 
		 // (will trigger buildcontents which will update controls for alter mode)
		 super.showDialog(isModal);
	}
}
