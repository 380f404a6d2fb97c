package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * The accounting report WCAF load and save subcommand step business logic entity.
 * It's a subclass of the generic CONF_LoadStep instance.
 * 
 *
 */
public class CONF_AccountingLoadSaveStep extends CONF_LoadStep {

	
	/**  The copyright remark.*/
    private static final String  COPYRIGHT = "Licensed Materials - Property of Example Corp" 		+ "\n" +
											 "5724-F89"											+ "\n" +
											 "5724-F90"											+ "\n" +
											 "5655-J49"											+ "\n" +
											 "5655-J50"											+ "\n" +
											 "5697-H82"							            		+ "\n" +
											 "\n" +  
							                 "(C) Copyright Example Corp. 1985, 2009." 			+ "\n";


	/**
	 * The new instance constructor; 
	 * 
	 * @param confModel   The related configuration logical superior model instance
	 * @param parentObject   The parent object 
	 * @param guiLoadStep   The user interface entity instance containing all required information
	 * @throws CONF_Exception 
	 */
	public CONF_AccountingLoadSaveStep(

		final CONF_SuperModel 				confModel,
		final CONF_Object             parentObject,
		final GUI_LoadStep            guiLoadStep

	) throws CONF_Exception {

		// Only delegates. All handling of the interface entity happens in CONF_LoadStep.
		super(confModel, parentObject, guiLoadStep);

		return;
		
	}	/* CONF_AccountingLoadSaveStep() */

	
	/**
	 * The 'copy' instance constructor; 
	 * 
	 * @param confModel   The related configuration logical superior model instance
	 * @param parentObject   The parent object 
	 * @param dbeLoadStep   The database entity instance containing all required information
	 * @throws CONF_Exception 
	 */	
	public CONF_AccountingLoadSaveStep(
			
			final CONF_SuperModel 				confModel,
			final CONF_Object             parentObject,
			final DBE_LoadStep            dbeLoadStep
	
	) throws CONF_Exception {
		
		// Builds the step from a stored load step row. The parent passed in must later satisfy the
		// casts in getPredecessorDbKey and getProcessDbKey.
		super(confModel, parentObject, dbeLoadStep);
		
		return;
		
	}	/* CONF_AccountingLoadSaveStep() */
	
	
	/**
	 * The 'copy' instance constructor; 
	 * 
	 * @param confModel   The related configuration logical superior model instance
	 * @param parent   The parent object 
	 * @param sourceLoadSaveStep   The instance to copy from
	 * @throws CONF_Exception
	 */
	public CONF_AccountingLoadSaveStep(

		final CONF_SuperModel              confModel,
		final CONF_Object                  parent,
		final CONF_LoadStep  				sourceLoadSaveStep

	) throws CONF_Exception {

		// The source is typed as CONF_LoadStep, so any load step can serve as the copy source, not
		// only an accounting one.
		super(confModel, parent, sourceLoadSaveStep);

		return;
		
	}	/* CONF_AccountingLoadSaveStep() */

	/**
	 * Get the predecessor step to this step in the sequence of process steps.
	 * @return   The predecessor process step, which is the parent convert & save step.
	 */
	@Override
	public Long getPredecessorDbKey() {

		// The parent must be a CONF_AccountingConvertSaveStep, and its key precedes this step. Any
		// other parent type throws ClassCastException.
		final CONF_AccountingConvertSaveStep  accountingConvertSaveStep = (CONF_AccountingConvertSaveStep)super.parentObject;
		
		return accountingConvertSaveStep.getDbKey();
		
	}	/* getPredecessorDbKey() */

	
	/**
	 * Get the process database key for that subclass. 
	 * 
	 * @return  the process dbkey.
	 */
	@Override
	public Long getProcessDbKey() {

		final CONF_AccountingConvertSaveStep  accountingConvertSaveStep = (CONF_AccountingConvertSaveStep)super.parentObject;
		
		// Resolves through the convert & save step up to the report step, so the report, convert &
		// save and load & save steps all share one process key.
		return accountingConvertSaveStep.getProcessDbKey();
		
	}	/* getProcessDbKey() */

}	/* class CONF_AccountingLoadSaveStep */
