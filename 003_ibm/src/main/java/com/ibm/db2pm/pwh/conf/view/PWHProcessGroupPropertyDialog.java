package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;

/**
 * Dialog for creating or altering one process group. showDialog must run before any of the checks
 * or actions, because they all use guiInitEntity and theDispatcher, which it sets.
 */
public class PWHProcessGroupPropertyDialog extends CONFDialog {
	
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
	private GUI_ProcessGroup guiInitEntity = null;

	/*
	 * Controls
	 */
	protected PanelProcessGroupProperty panelProcessGroupProperty = null;
	
	/*
	 * Used to dispatch all accesses to database
	 */
	protected PWHDispatcher theDispatcher = null;
	
	/**
	 * Constructor. 
	 * @param owner PMFrame
	 */
	public PWHProcessGroupPropertyDialog(PMFrame owner) { 
		super(owner);
		// initialize adds to panelUserDefined, so it has to run after the superclass constructor.
		initialize();
	} 
	 
	/**
	 * Alter an object in PWH Repository.
	 */
	@Override
	protected boolean alter(){
		
		try {
			// assign input from controls to outobj
			panelProcessGroupProperty.assignToGUI(guiInitEntity);
			// alter entry in configuration repository
			theDispatcher.alter(guiInitEntity);
			
			// Only in transaction mode 2 is the panel refilled from the entity after the write.
			if( transactionMode == 2 ) {
			  // init dialog with new content
			  panelProcessGroupProperty.assignFromGUI(guiInitEntity);
			}
			
			return true;
		}
		catch (DBE_Exception e_db){
			showErrorMessageBox(e_db.getDatabaseErrorMessage());
		}
		catch (Exception e){ //could be NPE, CCE, ...
			theOwner.handleExceptionPublic(new PMInternalException(e));
		}

		return false;
	}

	/**
	 * Invoke help
	 */
	@Override
	protected void buttonHelpPressed() {
		HelpFrame.getInstance().displayHelpFromModal(this, CONF_HELP_CONST.PWH_CONF_PROCESSGROUP_PROPERTIES);
	}
	
	/**
	 * Enforce all field constraints: 
	 *  <UL>
	 *  <LI>user input of the panel shall be valid</LI>
	 *  </UL>
	 *  @return true, if all field constraints are met, false if not
	 */
	@Override
	protected boolean checkAlterConstraints() {
		
		if (!panelProcessGroupProperty.verifyUserInput()) {
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Enforce all field constraints: 
	 *  <UL>
	 *  <LI>user input of the panel shall be valid</LI>
	 *  <LI>process group name shall be unique in scope</LI>
	 *  </UL>
	 *  @return true, if all field constraints are met, false if not
	 */
	@Override
	protected boolean checkCreateConstraints() {
		
		if (!panelProcessGroupProperty.verifyUserInput()) {
			return false;
		}
		
		boolean isUnique = true;
		try {
			// The probe carries only the model id, parent id, child model id and the typed name,
			// so uniqueness is checked within the same parent. The name goes in as typed, without
			// trimming.
			GUI_ProcessGroup guiProcessGroup = new GUI_ProcessGroup();
			guiProcessGroup.setPwhModelId(guiInitEntity.getPwhModelId());
			guiProcessGroup.setParentId(guiInitEntity.getParentId());
			guiProcessGroup.setChildModelId(guiInitEntity.getChildModelId());
			guiProcessGroup.setString("PG_NAME", panelProcessGroupProperty.fieldName.getText()); //$NON-NLS-1$
			isUnique = theDispatcher.isObjectNameUnique(guiProcessGroup);
		} catch (Exception e) { 
			// Any failure in the lookup counts as a broken constraint, so nothing is created.
			theOwner.handleExceptionPublic(new PMInternalException(e)); 
			return false;
		}
		
		if (!isUnique) {
			showErrorMessageBox(1002);
			panelProcessGroupProperty.fieldName.requestFocus();
			return false;
		}
		
		return true;
	}	

	/**
	 * Create a new process group in PWH Repository.
	 */	
	@Override
	protected boolean create(){
		
		try {
			// assign inpuit from controls to outobj
			panelProcessGroupProperty.assignToGUI(guiInitEntity);
			// create entry in configuration repository
			((PWHMainWindow)theOwner).createObject(guiInitEntity);
			if( transactionMode == 2 ) {
			  // init dialog with new content
			  panelProcessGroupProperty.assignFromGUI(guiInitEntity);
			}
						
			return true;
		}
		catch (DBE_Exception e_db){
			showErrorMessageBox(e_db.getDatabaseErrorMessage());
		}
		catch (Exception e){ //could be NPE, CCE, ...
			theOwner.handleExceptionPublic(new PMInternalException(e));
		}

		// Reached after either error; the caller gets false.
		return false;
	}
	
	/**
	 * Initialize the dialog
	 * <ul>
	 * <li>Add a PanelProcessGroupProperty</li>
	 * <li>Assign GridBagConstraints()</li>
	 * </ul>
	 */	
	private void initialize() {
		//init dialog
		setName("ProcessGroupPropertyDialog"); //$NON-NLS-1$
		setTitle(CONF_NLS_CONST.PROCESSGROUP_PROPERTY_DIALOG_TITLE);
		//init controls
		panelProcessGroupProperty = new PanelProcessGroupProperty(this);
		GridBagConstraints constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.weightx = 1.0;
		constraint.fill = GridBagConstraints.BOTH;
		// weighty stays at its default 0, so this cell gets extra width but no extra height.
		panelUserDefined.add(panelProcessGroupProperty, constraint);
	}	
	
	/**
	 * Prepare TextFields, prevent inap. update actions
	 */
	@Override
	protected void setupAlterControls() {
		super.setupAlterControls();
		
		// A stored group keeps its name, so focus goes to the description instead.
		panelProcessGroupProperty.fieldName.setEnabled(false);
		panelProcessGroupProperty.fieldDescription.requestFocus();
	}

	
	@Override
	protected void setupCreateControls() {
		super.setupCreateControls();
		
		panelProcessGroupProperty.fieldName.requestFocus();
	}
	
	/**
	 *  Display the dialog.
	 *  @param isModal boolean
	 *  @param guiProcessGroup com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup
	 */
	public void showDialog(boolean isModal, GUI_ProcessGroup guiProcessGroup) {
		
		Long objectId = null;
		// assign the value object	
		guiInitEntity = guiProcessGroup;
		
		// The dispatcher is chosen per PWH model. It is set before the panel is filled and the
		// dialog is shown.
		theDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());
		objectId = guiInitEntity.getObjectId();
		// A null object id means the group is not stored yet: mode 1 creates and mode 2 alters.
		if (objectId == null) {
			//this is a create operation
			dialogMode = 1;
		} else {
			//this is a alter operation
			dialogMode = 2;
		}
		// in create mode the read only fields of 
		// the value object are preset by the creator of the dialog
		panelProcessGroupProperty.assignFromGUI(guiInitEntity);				
		
		// display dialog 
		// (will trigger buildcontents which will update controls for alter mode)
		super.showDialog(isModal);	
	}

}
