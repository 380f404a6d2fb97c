/*
 * Swing dialog that creates or alters a ROT group, built on ROTDialog. The constructor only builds
 * the property panel; the group entity is supplied later by showDialog. showDialog must therefore
 * run before the check, create or alter methods, which all read that entity. It sets dialogMode
 * from the object id and fills the panel. Each database operation looks up the dispatcher anew
 * from the entity's PWH model id.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;

public class PWHRotGroupPropertyDialog extends ROTDialog
{

	/**
	 * The copyright statement.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * This field holds a reference to the GUI entity, that is used for initializing this dialog.
	 */
	private GUI_RotGroup guiInitEntity = null;

	/**
	 * Created in initialize during construction and reused for every group shown.
	 */
	protected PanelRotGroupProperty panelRotGroupProperty = null;


	/**
	 * The constructor of this class.
	 * 
	 * @param owner
	 */
	public PWHRotGroupPropertyDialog(PMFrame owner)
	{
		super(owner);

		initialize();
	}


	protected boolean alter()
	{
		try
		{
			// The panel values are written into the entity before the dispatcher alters it.
			panelRotGroupProperty.assignToGUI(guiInitEntity);


			PWHDispatcher theDispatcher = ( (PWHMainWindow) theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());
			theDispatcher.alter(guiInitEntity);

			// Only when transactionMode is 2 is the panel refreshed from the entity afterwards.
			if (transactionMode == 2)
				panelRotGroupProperty.assignFromGUI(guiInitEntity);

			return true;
		}
		catch (DBE_Exception e_db)
		{
			// Database errors show their own message; other exceptions go to the owner's handler,
			// and both return false.
			showErrorMessageBox(e_db.getDatabaseErrorMessage());
			return false;
		}
		catch (Exception e)
		{
			theOwner.handleExceptionPublic(new PMInternalException(e));
			return false;
		}
	}


	protected void buttonHelpPressed()
	{
		
		HelpFrame.getInstance().displayHelpFromModal(this, ROT_HELP_CONST.PWH_ROT_GROUP_PROPERTIES);
	}


	protected boolean checkAlterConstraints()
	{
		if (!panelRotGroupProperty.verifyUserInput()) return false;

		return true;
	}


	/**
	 * Returns false on invalid input, on any exception during the lookup, or when the trimmed name
	 * already exists.
	 */
	protected boolean checkCreateConstraints()
	{
		// Check if everything is utterly OK with the user input.

		if (!panelRotGroupProperty.verifyUserInput()) return false;

		/*
		 *  Check whether a ROT group with the specified name does already exist.
		 */

		boolean isUnique = true;

		try
		{
			// The probe entity copies the model, parent and child model ids, so uniqueness is
			// tested within the same scope.
			GUI_RotGroup guiRotGroup = new GUI_RotGroup();
			guiRotGroup.setPwhModelId(guiInitEntity.getPwhModelId());
			guiRotGroup.setParentId(guiInitEntity.getParentId());
			guiRotGroup.setChildModelId(guiInitEntity.getChildModelId());

			guiRotGroup.setString("RG_NAME", panelRotGroupProperty.fieldName.getText().trim());

			isUnique = ((PWHMainWindow) theOwner).getTheDispatcher(guiInitEntity.getPwhModelId()).isObjectNameUnique(guiRotGroup);
		}
		catch (Exception exc)
		{
			theOwner.handleExceptionPublic(new PMInternalException(exc));
			return false;
		}

		if (!isUnique)
		{
			// Shows message 3002 and refocuses the name field.
			showErrorMessageBox(3002);
			panelRotGroupProperty.fieldName.requestFocus();
			return false;
		}

		return true;
	}


	protected boolean create()
	{
		try
		{
			panelRotGroupProperty.assignToGUI(guiInitEntity);


			( (PWHMainWindow) theOwner).createObject(guiInitEntity);

			if (transactionMode == 2)
				panelRotGroupProperty.assignFromGUI(guiInitEntity);

			return true;
		}
		catch (DBE_Exception e_db)
		{
			showErrorMessageBox(e_db.getDatabaseErrorMessage());
			return false;
		}
		catch (Exception e)
		{
			theOwner.handleExceptionPublic(new PMInternalException(e));
			return false;
		}
	}


	/**
	 * This method initializes the dialog.
	 */
	private void initialize()
	{
		setName("RotGroupPropertyDialog");
		setTitle(ROT_NLS_CONST.ROTGROUP_PROPERTY_DIALOG_TITLE);

		// Yields the key "PWH.ROT.RotGroupPropertyDialog".
		dialogPersistenceKey = "PWH.ROT." + getName();

		panelRotGroupProperty = new PanelRotGroupProperty(this);

		// Assemble the dialog.

		GridBagConstraints constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		// Only weightx is set; weighty keeps its default of 0, so the panel gains width but not
		// extra height when the dialog is resized.
		constraint.weightx = 1.0d;
		constraint.fill = GridBagConstraints.BOTH;

		panelUserDefined.add(panelRotGroupProperty, constraint);
	}


	protected void setupAlterControls()
	{
		super.setupAlterControls();

		// The name is fixed once a group exists, so focus goes to the description.
		panelRotGroupProperty.fieldName.setEnabled(false);

		panelRotGroupProperty.fieldDescription.requestFocus();
	}


	protected void setupCreateControls()
	{
		super.setupCreateControls();

		panelRotGroupProperty.fieldName.requestFocus();
	}


	public void showDialog(boolean modal, GUI_RotGroup _guiRotGroup)
	{
		Long id = null;

		guiInitEntity = _guiRotGroup;

		// A null object id selects mode 1, i.e. a new group; any id selects mode 2.
		id = guiInitEntity.getObjectId();

		// A missing object id means a new group is created.
		if (id == null)
		{

			dialogMode = 1;

		}
		else
		{

			dialogMode = 2;

		}

		panelRotGroupProperty.assignFromGUI(guiInitEntity);

		// Unlike the cluster dialog, exceptions here are not caught and reach the caller.
		super.showDialog(modal);
	}

}
