/*
 * Swing dialog that creates or alters a ROT cluster, built on ROTDialog. The constructor stores
 * the cluster entity and looks up the dispatcher for its PWH model id, then builds the property
 * panel with that dispatcher. showDialog rebinds the entity and dispatcher, picks dialogMode from
 * the entity's object id, fills the panel and loads the column-assist metadata before showing. The
 * check methods validate panel input, and the create check also tests name uniqueness. create and
 * alter copy the panel back into the entity and hand it to the main window or the dispatcher.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.JTextArea;

import org.xml.sax.SAXException;

public class PWHRotClusterPropertyDialog extends ROTDialog
{

	/**
	 * The copyright statement.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * This field holds a reference to the GUI entity, that is used for initializing this dialog.
	 */
	private GUI_RotCluster guiInitEntity = null;

	/**
	 * Built in initialize; null until then, which actionPerformed guards against.
	 */
	protected PanelRotClusterProperty panelRotClusterProperty = null;

	/**
	 * Dispatcher of the owning main window for the entity's PWH model id; used for name checks,
	 * ROT type lookup and column metadata.
	 */
	private PWHDispatcher myDispatcher = null;



	/**
	 * The constructor of this class.
	 * 
	 * @param owner
	 * @param _guiRotCluster
	 * @throws PMInternalException
	 * @throws SAXException 
	 */
	public PWHRotClusterPropertyDialog(PMFrame owner, GUI_RotCluster _guiRotCluster) throws PMInternalException, SAXException
	{
		super(owner);
		guiInitEntity = _guiRotCluster;
		
		// Get a reference to the dispatcher of the PWHMainWindow.
		myDispatcher = ((PWHMainWindow) theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());
		
		// Must run after myDispatcher is set, because the property panel is constructed with that
		// dispatcher.
		initialize();
		
		restrictToMinimumSize = true;
	}


	/**
	 * This method is called if the user pressed one of the buttons of the dialog. The column assist buttons
	 * insert the selected column into the corresponding text area.
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e)
	{
		super.actionPerformed(e);
		
		// The two column-assist buttons live inside the panel, so no button can be matched until
		// the panel exists.
		if (panelRotClusterProperty == null)
			return;
		
		if (e.getSource() == panelRotClusterProperty.panelRotClusterDefinition.buttonAddtlCols)
		{
			String columnName = panelRotClusterProperty.panelRotClusterDefinition.panelColumnAssist.getSelectedColumn();
			// The trailing comma makes repeated inserts build a comma-separated column list; e.g.
			// selecting A with the caret at 0 inserts "A," and moves the caret to 2.
			columnName += ',';
			JTextArea area = panelRotClusterProperty.panelRotClusterDefinition.fieldAddtlCols;
			int pos = area.getCaretPosition();

			area.insert(columnName, pos);
			// Moving the caret past the inserted text makes the next insert follow it rather than
			// precede it.
			area.setCaretPosition(pos + columnName.length());
			area.requestFocus();
		}
		
		if (e.getSource() == panelRotClusterProperty.panelRotClusterDefinition.buttonFilterExpr)
		{
			// Filter expressions get the bare column name with no separator, since the user writes
			// the surrounding operators.
			String columnName = panelRotClusterProperty.panelRotClusterDefinition.panelColumnAssist.getSelectedColumn();
			JTextArea area = panelRotClusterProperty.panelRotClusterDefinition.fieldFilterExpr;
			int pos = area.getCaretPosition();

			area.insert(columnName, pos);
			area.setCaretPosition(pos + columnName.length());
			area.requestFocus();
		}
	}


	protected boolean alter()
	{
		try
		{
			// The panel values are copied into the entity first, so the dispatcher receives the
			// edited state.
			panelRotClusterProperty.assignToGUI(guiInitEntity);


			PWHDispatcher theDispatcher = ((PWHMainWindow) theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());
			theDispatcher.alter(guiInitEntity);

			// Only when transactionMode is 2 is the panel refilled from the entity after the
			// change.
			if (transactionMode == 2)
				panelRotClusterProperty.assignFromGUI(guiInitEntity);

			return true;
		}
		catch (DBE_Exception e_db)
		{
			// Database failures show the database's own message; any other exception goes to the
			// owner's handler, and both return false.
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
		// Tab 0 gets the general help topic and tab 1 the definition topic; any other index shows
		// no help.
		if (panelRotClusterProperty.tabbedPane.getSelectedIndex() == 0)
		{
			HelpFrame.getInstance().displayHelpFromModal(this, ROT_HELP_CONST.PWH_ROT_CLUSTER_GENERAL);
		}
		else if (panelRotClusterProperty.tabbedPane.getSelectedIndex() == 1)
		{
			HelpFrame.getInstance().displayHelpFromModal(this, ROT_HELP_CONST.PWH_ROT_CLUSTER_DEFINITION);
		}
	}


	protected boolean checkAlterConstraints()
	{
		if (!panelRotClusterProperty.verifyUserInput())
			return false;

		return true;
	}


	/**
	 * Returns false on invalid input, on any exception during the lookup, or when the trimmed name
	 * is already taken.
	 */
	protected boolean checkCreateConstraints()
	{
		// Check if everything is utterly OK with the user input.

		if (!panelRotClusterProperty.verifyUserInput())
			return false;

		/*
		 *  Check whether a ROT cluster with the specified name does already exist.
		 */

		boolean isUnique = true;

		try
		{
			// A probe entity with the same model, child model and parent ids scopes the uniqueness
			// test to this cluster's location.
			GUI_RotCluster guiRotCluster = new GUI_RotCluster();
			guiRotCluster.setPwhModelId(guiInitEntity.getPwhModelId());
			guiRotCluster.setChildModelId(guiInitEntity.getChildModelId());
			guiRotCluster.setParentId(guiInitEntity.getParentId());
			 
			guiRotCluster.setString("RC_NAME", panelRotClusterProperty.fieldName.getText().trim());
			isUnique = myDispatcher.isObjectNameUnique(guiRotCluster);
		}
		catch (Exception exc)
		{
			theOwner.handleExceptionPublic(new PMInternalException(exc));
			return false;
		}

		if (!isUnique)
		{
			// Shows message 3102 and returns focus to the name field so the user can correct it.
			showErrorMessageBox(3102);
			panelRotClusterProperty.fieldName.requestFocus();
			return false;
		}

		return true;
	}


	protected boolean create()
	{
		try
		{
			panelRotClusterProperty.assignToGUI(guiInitEntity);


			( (PWHMainWindow) theOwner).createObject(guiInitEntity);

			if (transactionMode == 2)
				panelRotClusterProperty.assignFromGUI(guiInitEntity);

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


	public void dispose()
	{
		// Saves the column-assist table settings while the panel still exists, before the window
		// is released.
		panelRotClusterProperty.panelRotClusterDefinition.panelColumnAssist.makeTableSettingsPermanent();
		
		super.dispose();
	}




	/**
	 * This method initializes the dialog.
	 * 
	 * @throws PMInternalException 
	 * @throws SAXException 
	 */
	private void initialize() throws PMInternalException, SAXException
	{
		setName("RotClusterPropertyDialog");
		setTitle(ROT_NLS_CONST.ROTCLUSTER_PROPERTY_DIALOG_TITLE);

		// Yields the key "PWH.ROT.RotClusterPropertyDialog".
		dialogPersistenceKey = "PWH.ROT." + getName();

		panelRotClusterProperty = new PanelRotClusterProperty(this, guiInitEntity, myDispatcher);

		// Routes both column-assist buttons to this dialog's actionPerformed.
		panelRotClusterProperty.panelRotClusterDefinition.buttonAddtlCols.addActionListener(this);
		panelRotClusterProperty.panelRotClusterDefinition.buttonFilterExpr.addActionListener(this);

		// Assemble the dialog.

		GridBagConstraints constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		// Both weights of 1.0 with fill BOTH let the panel take all extra space when the dialog is
		// resized.
		constraint.weightx = 1.0d;
		constraint.weighty = 1.0d;
		constraint.fill = GridBagConstraints.BOTH;

		panelUserDefined.add(panelRotClusterProperty, constraint);
	}


	protected void setupAlterControls()
	{
		super.setupAlterControls();

		String objectType = guiInitEntity.getObjectType();

		boolean enable = true;
		// Only these two object types get the locked name and the ROT type lookup; for other types
		// only the base setup runs.
		if (objectType.equals("ROT_RC_E") || objectType.equals("ROT_RC_E_RO"))
		{
			// Read-only clusters cannot be changed.
			if (objectType.equals("ROT_RC_E_RO"))
				enable = false;

			panelRotClusterProperty.fieldName.setEnabled(false);
			panelRotClusterProperty.fieldScope.requestFocus();
			
			try
			{
				// The ROT type picks the report type shown by the column assist: ACCT maps to
				// ACCOUNTING, STAT to STATISTICS, BP, DB and SQL to their activity types.
				String rotType = myDispatcher.getRotType(guiInitEntity);
				
				if (rotType != null)
				{
					if (rotType.equals("ACCT"))
					{
						panelRotClusterProperty.tabbedPane.setEnabledAt(1, true);
						panelRotClusterProperty.panelRotClusterDefinition.setEnabled(true);
						panelRotClusterProperty.panelRotClusterDefinition.panelColumnAssist.setSelectedReportType("ACCOUNTING");
					}
					else if (rotType.equals("STAT"))
					{
						panelRotClusterProperty.tabbedPane.setEnabledAt(1, true);
						panelRotClusterProperty.panelRotClusterDefinition.setEnabled(true);
						panelRotClusterProperty.panelRotClusterDefinition.panelColumnAssist.setSelectedReportType("STATISTICS");
					}
					else if (rotType.equals("BP"))
					{
						panelRotClusterProperty.tabbedPane.setEnabledAt(1, true);
						panelRotClusterProperty.panelRotClusterDefinition.setEnabled(true);
						panelRotClusterProperty.panelRotClusterDefinition.panelColumnAssist.setSelectedReportType("Bufferpool");
					}
					else if (rotType.equals("DB"))
					{
						panelRotClusterProperty.tabbedPane.setEnabledAt(1, true);
						panelRotClusterProperty.panelRotClusterDefinition.setEnabled(true);
						panelRotClusterProperty.panelRotClusterDefinition.panelColumnAssist.setSelectedReportType("DB Activity");
					}
					else if (rotType.equals("SQL"))
					{
						panelRotClusterProperty.tabbedPane.setEnabledAt(1, true);
						panelRotClusterProperty.panelRotClusterDefinition.setEnabled(true);
						panelRotClusterProperty.panelRotClusterDefinition.panelColumnAssist.setSelectedReportType("SQL Activity");
					}
				}
				else
					panelRotClusterProperty.tabbedPane.setEnabledAt(1, false);
			}
			catch (Exception exc)
			{
				theOwner.handleExceptionPublic(new PMInternalException(exc));
			}
		}

		// Read-only clusters show info message 3105, then the whole panel plus OK and Apply are
		// disabled so nothing can be saved.
		if (!enable)
		{
			MessageBox infoDlg = new MessageBox(theOwner, getMsgBundle(), MessageBox.PWH);
			infoDlg.showMessageBox(3105, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);

			repaint(); 
			validate();

			panelRotClusterProperty.setEnabled(false);

			panelButton.buttonOk.setEnabled(false);
			panelButton.buttonApply.setEnabled(false);
		}
	}


	protected void setupCreateControls()
	{
		super.setupCreateControls();

		panelRotClusterProperty.fieldName.requestFocus();
		
		// A new cluster has no ROT type yet, so the definition tab stays disabled.
		panelRotClusterProperty.tabbedPane.setEnabledAt(1, false);
	}


	public void showDialog(boolean modal, GUI_RotCluster _guiRotCluster)
	{
		try
		{
			// Rebinding the entity and dispatcher lets one dialog instance show a cluster other
			// than the one passed to the constructor.
			guiInitEntity = _guiRotCluster;
			
			// Get a reference to the dispatcher of the PWHMainWindow.
			myDispatcher = ((PWHMainWindow) theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());
			
			Long id = guiInitEntity.getObjectId();

			// A missing object id means a new cluster is created.
			if (id == null)
			{
				// Mode 1 is used when the object id is null, i.e. a new cluster; mode 2 otherwise.
				dialogMode = 1;

				initiallyFocusedComponent = panelRotClusterProperty.fieldName;
			}
			else
			{
				dialogMode = 2;

				initiallyFocusedComponent = panelRotClusterProperty.fieldScope;
			}

			panelRotClusterProperty.assignFromGUI(guiInitEntity);
			// load metadata before setting tab selected
			panelRotClusterProperty.panelRotClusterDefinition.panelColumnAssist.setTheDispatcher(myDispatcher);
			// Report types are loaded before the metadata, and the first entry is selected only
			// after both are loaded.
			panelRotClusterProperty.panelRotClusterDefinition.panelColumnAssist.initReportTypes();
			panelRotClusterProperty.panelRotClusterDefinition.panelColumnAssist.initMetadata();
			panelRotClusterProperty.panelRotClusterDefinition.panelColumnAssist.setSelectedIndex(0);
			initiallyFocusedComponent = panelRotClusterProperty.tabbedPane;

			super.showDialog(modal, true);
		}
		catch (Exception e)
		{
			// Any failure while preparing the dialog goes to the dialog's exception handler, and
			// the dialog is then not shown.
			handleExceptionPublic(e);
		}
	}

}
