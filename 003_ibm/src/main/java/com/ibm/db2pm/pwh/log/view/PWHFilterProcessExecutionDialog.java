package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBTableFilter;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.log.control.GUI_LogModel;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * This dialog edits the process execution filter of a model.
 */
public class PWHFilterProcessExecutionDialog extends LOGDialog {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * The entity, against which the filter applies.
	 */
	private GUI_LogModel guiInitEntity = null;

	/**
	 * The panel for the entity filter
	 */
	private PanelFilterProcessExecution panelFilter = null;

	/**
	 * The dispatcher of the model
	 */
	private PWHDispatcher myDispatcher = null;

	/**
	 * Loaded in setupCreateControls, becoming a new empty filter when none is stored, and filled
	 * by create. create therefore relies on setupCreateControls having run first.
	 */
	private DBTableFilter filter = null;

	/**
	 * Constructs a <code>PWHFilterProcessExecutionDialog</code> object
	 * 
	 * @param owner
	 *            the owner this dialog belongs to
	 */
	public PWHFilterProcessExecutionDialog(PMFrame owner) {
		super(owner);
		// init adds to panelUserDefined and hides an Apply button from panelButton, both inherited
		// from LOGDialog, so it can only run after super(owner).
		init();
	}

	/**
	 * Opens the online help topic for this dialog.
	 */
	@Override
	protected void buttonHelpPressed() {
		HelpFrame.getInstance().displayHelpFromModal(this,
				LOG_HELP_CONST.PWH_LOG_FILTER_PROCESS_EXECUTIONS);
	}

	@Override
	protected boolean checkCreateConstraints() {
		return this.panelFilter.verifyUserInput();
	}

	/**
	 * Stores the filter entered in the panel at the dispatcher.
	 * 
	 * @return true if the filter was stored, false otherwise
	 */
	@Override
	protected boolean create() {
		if (this.filter == null) {
			return false;
		}
		try {
			// The panel writes its input into the filter loaded by setupCreateControls. That
			// filter is then stored under the same model ids and perspective it was read with.
			this.panelFilter.assignToFilter(this.filter);
			this.myDispatcher.setModelFilter(
					this.guiInitEntity.getPwhModelId(),
					this.guiInitEntity.getChildModelId(),
					this.guiInitEntity.getObjectId(), this.pwhPerspective,
					this.filter);

			// success-- return true
			return true;
		} catch (Exception e) {
			// Exception Handling
			this.theOwner
					.handleExceptionPublic(new PMInternalException(e));
			// Any failure is reported to the owner. The filter may already hold the panel's input
			// even though it was not stored.
			return false;
		}
	}

	/**
	 * Initialize this dialog: add the filter panel
	 */
	private void init() {
		// Set title and name
		setName("ProcessExecutionFilterDialog"); //$NON-NLS-1$
		setTitle(LOG_NLS_CONST.FILTER_PROCESS_EXECUTION_DIALOG_TITLE);
		this.panelFilter = new PanelFilterProcessExecution(this.theOwner, this);

		GridBagConstraints constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.weightx = 1.0d;
		constraint.weighty = 1.0d;
		constraint.insets = new Insets(0, 0, 0, 0);
		constraint.fill = GridBagConstraints.BOTH;
		// insert filter panel
		this.panelUserDefined.add(this.panelFilter, constraint);
		// Hidden so that the dialog stores the filter only through create.
		this.panelButton.buttonApply.setVisible(false);
	}

	/**
	 * Prepare the usage of this dialog for the displayDialog() method.
	 */
	@Override
	protected void setupCreateControls() {
		// step 1: call super
		super.setupCreateControls();
		// step 2: prepare filter panel
		try {
			// get the old filter
			this.filter = this.myDispatcher.getModelFilter(this.guiInitEntity
					.getPwhModelId(), this.guiInitEntity.getChildModelId(),
					this.guiInitEntity.getObjectId(), this.pwhPerspective);
			if (this.filter == null) {
				this.filter = new DBTableFilter();
			}
			String strPerspective = null;
			// 3 = trace, 2 = report, 1 = analyze, otherwise expert
			if (this.pwhPerspective == 3) {
				strPerspective = PWH_NLS_CONST.PWH_PERSPECTIVE_TRACE;
			} else if (this.pwhPerspective == 2) {
				strPerspective = PWH_NLS_CONST.PWH_PERSPECTIVE_REPORT;
			} else if (this.pwhPerspective == 1) {
				strPerspective = PWH_NLS_CONST.PWH_PERSPECTIVE_ANALYZE;
			} else {
				strPerspective = PWH_NLS_CONST.PWH_PERSPECTIVE_EXPERT;
			}
			// The header reads prefix, blank, perspective name, blank, postfix.
			this.panelFilter
					.setFilterHeader(LOG_NLS_CONST.FILTER_PE_HEADER_PREFIX
							+ " " + strPerspective + " "
							+ LOG_NLS_CONST.FILTER_PE_HEADER_POSTFIX);
			this.panelFilter.assignFromFilter(this.filter);
		} catch (Exception e) {
			// Exception Handling
			this.filter = null;
			this.theOwner
					.handleExceptionPublic(new PMInternalException(e));
		}
	}

	/**
	 * This method shows the dialog.
	 * 
	 * @param modal
	 *            specifies whether the dialog should be modal
	 * @param guiEntity
	 *            the log model the filter applies to
	 * @param perspective
	 *            the pwh perspective for the filter
	 */
	public void showDialog(boolean modal, final GUI_LogModel guiEntity,
			short perspective) {

		this.guiInitEntity = guiEntity;
		// The pwh perspective for the dialog
		this.pwhPerspective = perspective;
		// The dispatcher is looked up per model id. The owner must be a PWHMainWindow or the cast
		// throws ClassCastException. The entity, perspective and dispatcher are set before
		// super.showDialog because setupCreateControls reads them.
		this.myDispatcher = ((PWHMainWindow) this.theOwner)
				.getTheDispatcher(this.guiInitEntity.getPwhModelId());

		this.dialogMode = 1;
		this.transactionMode = 1;

		// let the base class display the dialog
		super.showDialog(modal);
	}

}
