package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_AccountingConvertSave;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingLoadSave;
import com.ibm.db2pm.pwh.conf.db.DBE_ConvertStep;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;

/**
 *  The business logic entity for the accounting convert & save step sub-node
 *  
 *  
 *
 */	
public class CONF_AccountingConvertSaveStep extends CONF_ConvertStep {

	
	/**  The copyright remark.*/
    private static final String  COPYRIGHT = "Licensed Materials - Property of Example Corp" 		+ "\n" +
											 "5724-F89"											+ "\n" +
											 "5724-F90"											+ "\n" +
											 "5655-J49"											+ "\n" +
											 "5655-J50"											+ "\n" +
											 "5697-H82"							            		+ "\n" +
											 "\n" +  
							                 "(C) Copyright Example Corp. 1985, 2009." 			+ "\n";

	/** Is instance obsolete ?*/
	protected boolean obsolete;
	
	/** The accounting load & save step sub-node. */
	protected CONF_AccountingLoadSaveStep confAccountingLoadSaveStep;

	/**
	 * The new instance constructor.
	 * 
	 * @param confModel   The related configuration business logic super model instance
	 * @param parent   The parent instance
	 * @param guiAccountingConvertSave   The user interface entity instance containing all
	 *                 required initialization information
	 * @exception   CONF_Exception
	 */
	public CONF_AccountingConvertSaveStep(

		final CONF_SuperModel              		confModel,
		final CONF_AccountingSave               parent,
		final GUI_AccountingConvertSave         guiAccountingConvertSave

	) throws CONF_Exception {

		// The superclass is built first so that the inherited model field is set and this instance
		// can be passed as the parent of the load & save sub-node.
		super(confModel, parent, guiAccountingConvertSave);
		
		// A new step always starts as not obsolete; only setObsolete changes the flag afterwards.
		this.obsolete = false;	

		// the accounting load & save step sub-node
		final GUI_AccountingLoadSave guiAccountingLoadSave = 
			(GUI_AccountingLoadSave)guiAccountingConvertSave.getGUIEntity("ACCOUNTING_LOAD_SAVE");
		
		// The sub-node comes from the entity stored under "ACCOUNTING_LOAD_SAVE". The cast
		// requires that entity to be a GUI_AccountingLoadSave.
		this.confAccountingLoadSaveStep = 
			new CONF_AccountingLoadSaveStep(model, this, guiAccountingLoadSave);

		return;
		
	}	/* CONF_AccountingConvertSaveStep() */

	
	/**
	 * The 'copy' instance constructor.
	 * 
	 * @param model   The related configuration business logic super model instance
	 * @param parent   The parent instance
	 * @param dbeConvertStep   The database entity instance containing all required information
	 * @throws CONF_Exception 
	 */
	public CONF_AccountingConvertSaveStep(
			
			final CONF_SuperModel  		model,
			final CONF_AccountingSave    parent,
			final DBE_ConvertStep       dbeConvertStep

	) throws CONF_Exception {
		
		// This constructor creates no load & save sub-node. The field stays null until one of the
		// add() methods attaches one.
		super(model, parent, dbeConvertStep);
			
		return;
		
	}	/* CONF_AccountingConvertSaveStep() */
	

	/**
	 * The 'copy' instance constructor.
	 * 
	 * @param confModel   The related configuration business logic super model instance
	 * @param parent   The parent instance
	 * @param sourceAccountingConvertSaveStep   The instance to copy from
	 * @exception   CONF_Exception
	 */
	public CONF_AccountingConvertSaveStep(

		final CONF_SuperModel                confModel,
		final CONF_AccountingSave             parent,
		final CONF_AccountingConvertSaveStep  sourceAccountingConvertSaveStep

	) throws CONF_Exception {

		// The sub-node is copied only when the source has one. Otherwise the copy keeps a null
		// sub-node, and insert, update, delete and assignToGUI skip it.
		super(confModel, parent, sourceAccountingConvertSaveStep);

		// the accounting load save sub-node 
		if (sourceAccountingConvertSaveStep.confAccountingLoadSaveStep != null) {
			
			this.confAccountingLoadSaveStep = 
				new CONF_AccountingLoadSaveStep( confModel, this
												, sourceAccountingConvertSaveStep.confAccountingLoadSaveStep);
		
		}/* if ()*/
		
		return;
		
	}	/* CONF_AccountingConvertSaveStep() */

	
	/**
	 * Adds the accounting load & save sub-node to the instance.
	 * 
	 * @param   accountingDBE   The load step database entity instance.
	 * @return  success
	 */
	public boolean add(

		DBE_LoadStep accountingDBE

	) {

		// Any exception from the sub-node constructor is reported as false instead of being
		// thrown. The previous sub-node, if any, is then kept, because the assignment never
		// completes.
		try {
			
			this.confAccountingLoadSaveStep = new CONF_AccountingLoadSaveStep(

				this.model,
				this,
				accountingDBE
			);
			
			return true;

		} catch (Exception e) {
	
			return false;
			
		}
		
		
	}	/* add() */


	/**
	 * Adds the accounting load & save sub-node to the instance.
	 * 
	 * @param confAccountingLoadSaveStep   The accounting load save sub-node to add.
	 * @return  success
	 */
	public boolean add(CONF_AccountingLoadSaveStep confAccountingLoadSaveStep) {
		
		// Replaces the sub-node reference without deleting the old one from the database and
		// without removing it as a child.
		this.confAccountingLoadSaveStep = confAccountingLoadSaveStep;
		return true;
		
	}	/* add() */
	

	/**
	 * Assign the data from the user interface entity instance.
	 * 
	 * @param guiAccountingConvertSave   The user interface entity instance containing all information to be assigned.
	 * @exception   CONF_Exception
	 */
	protected void assignFromGUI(GUI_AccountingConvertSave guiAccountingConvertSave) throws CONF_Exception {

		GUI_AccountingLoadSave  guiAccountingLoadSave = null;
		
		// The inherited convert step fields are assigned first, then the sub-node from the entity
		// under "ACCOUNTING_LOAD_SAVE".
		super.assignFromGUI(guiAccountingConvertSave);

		// the sub-nodes:
		guiAccountingLoadSave = (GUI_AccountingLoadSave)guiAccountingConvertSave.getGUIEntity("ACCOUNTING_LOAD_SAVE");
		// When the interface data holds no load & save entity, the existing sub-node keeps its
		// current values.
		if (guiAccountingLoadSave != null) {
			
			// assigned from the already existing one
			this.confAccountingLoadSaveStep.assignFromGUI(guiAccountingLoadSave);
		}
			
		return;
		
	}	/* assignFromGUI() */

	
	/**
	 * Assign the data to the user interface entity instance.
	 * 
	 * @param guiAccountingConvertSave   The user interface entity instance to assign to.
	 */
	protected void assignToGUI(GUI_AccountingConvertSave guiAccountingConvertSave) {

		super.assignToGUI(guiAccountingConvertSave);

		// the sub-nodes:
		if (this.confAccountingLoadSaveStep != null) {
			
			// A fresh interface entity is filled from the sub-node and registered under
			// "ACCOUNTING_LOAD_SAVE". Without a sub-node no entity is set.
			GUI_AccountingLoadSave guiAccountingLoadSave = new GUI_AccountingLoadSave();
			this.confAccountingLoadSaveStep.assignToGUI(guiAccountingLoadSave);
			
			guiAccountingConvertSave.setGUIEntity("ACCOUNTING_LOAD_SAVE", guiAccountingLoadSave);
			
		}/* if ()*/
			
		return;
		
	}	/* assignToGUI() */

	
	/**
	 * Delete the instance from the database.
	 * 
	 * @param dbConnection   The database connection to use
	 * @exception   DBE_Exception
	 */
	@Override
	public void delete(Connection dbConnection) throws DBE_Exception {

		// The sub-node is deleted before this step, the reverse of insert. The load & save step
		// names this step as its predecessor.
		if (this.confAccountingLoadSaveStep != null) {

			// the instance load & step, if any
			this.confAccountingLoadSaveStep.delete(dbConnection);
		}
		
		super.delete(dbConnection);
		
		return;
			
	}	/* delete() */


	/**
	 * Get the predecessor process step.
	 * 
	 * @return  dbKey   The predecessor process step 
	 */
	@Override
	public Long getPredecessorDbKey() {

		// the accounting save node
		CONF_AccountingSave confAccountingSave = 
			(CONF_AccountingSave)this.parentObject;

		// its parent is the accounting report step, which is the predecessor
		CONF_ReportStep predecessorReportStep =  (CONF_ReportStep)confAccountingSave.getParentObject();

		// Relies on the chain this step -> CONF_AccountingSave -> CONF_ReportStep. A parent of any
		// other type makes the casts throw ClassCastException.
		return predecessorReportStep.getDbKey();
		
	}	/* getPredecessorDbKey() */
	

	/**
	 * Get the database key.
	 * 
	 * @return   The process' database key
	 */
	@Override
	public Long getProcessDbKey() {

		// the accounting report step
		CONF_AccountingSave confAccountingSave = (CONF_AccountingSave) this.parentObject;
		
		CONF_ReportStep confAccountingReportStep = 
			(CONF_ReportStep)confAccountingSave.getParentObject();
		
		// The process key belongs to the report step two levels up, so this step and its load &
		// save sub-node report the same process.
		return confAccountingReportStep.getProcessDbKey();

	}	/* getProcessDbKey() */


	/**
	 * Insert the instance into the database.
	 * 
	 * @param dbConnection   The database connection to use
	 * @exception   DBE_Exception
	 */
	@Override
	public void insert(
			
			final Connection dbConnection

	) throws DBE_Exception {

		// This step is stored before its sub-node, because the sub-node reads its predecessor and
		// process keys from this step.
		super.insert(dbConnection);

		if (this.confAccountingLoadSaveStep != null) {

			// the load & save step
			this.confAccountingLoadSaveStep.insert(dbConnection);
		}
		
		return;
		
	}	/* insert() */


	/**
	 * Check if the instance is obsolete.
	 * 
	 * @return   The obsolete flag
	 */
	public boolean isObsolete() {
		return obsolete;
	}	/* isObsolete() */

	
	/**
	 * Set the instance to be obsolete.
	 * 
	 * @param newObsolete   The value to set for the obsolete flag
	 */
	public void setObsolete(final boolean newObsolete) {
		this.obsolete = newObsolete;
		return;
	}	/* setObsolete() */

	
	/**
	 * Get the instance textual data representation.
	 * 
	 * @return   The instance textual data
	 */
	@Override
	public String toString() {
		
		// The sub-node text is nested between this step's start and end markers.
		StringBuffer  strBufStep =
			new StringBuffer(
			
				"*** CONF_AccountingConvertSaveStep ---" + PWH_CONST.PWH_NL_STR
					+ super.toString()
			);		
		
		// the load & save step
		if (this.confAccountingLoadSaveStep != null) {
			
			strBufStep.append(this.confAccountingLoadSaveStep.toString());
		}
			
		strBufStep.append(
				
			"--- CONF_AccountingConvertSaveStep ***" + PWH_CONST.PWH_NL_STR );
				
		return strBufStep.toString();
		
	}	/* toString() */

	
	/**
	 * Update the instance from the database.
	 * 
	 * @param dbConnection   The database connection to use
	 * @exception   DBE_Exception
	 */
	@Override
	public void update(Connection dbConnection) throws DBE_Exception {

		// Same order as insert: this step first, then the sub-node if present.
		super.update(dbConnection);

		// the load & save step
		if (this.confAccountingLoadSaveStep != null) {
			
			this.confAccountingLoadSaveStep.update(dbConnection);

		}
			
		return;
		
	}	/* update() */

	
	/**
	 * Remove ALL child instances.
	 */
	@Override
	public void removeChilds() {
			
		// Afterwards the field is null, so later insert, update and delete calls skip the
		// sub-node.
		super.removeChilds();
		
		// now the particular options:
			
		if (this.confAccountingLoadSaveStep != null) {
			this.confAccountingLoadSaveStep.removeChilds();
			super.remove(this.confAccountingLoadSaveStep);
		}
		this.confAccountingLoadSaveStep = null;
			
		return;
			
	}	/* removeChilds() */


}	/* class CONF_AccountingConvertSaveStep */
