package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_AccountingLoadSave;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStepAccountingSave;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStepStatistics;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsLoadFile;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsLoadSave;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;

/**
 * <b>Name:</b> CONF_LoadStep<br>
 * <b>Description:</b> This class is the superclass model view for all load
 * steps in a process configuration. <br>
 * <b>Usage:</b> Superclass model view for all load steps in a process
 * configuration. <br>
 * <i>Have a look at the javadoc of the methods of this class</i>
 */

public class CONF_LoadStep extends CONF_Step {
	// The copyright notice
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49"
			+ "\n5655-J50\n5697-H82\n\n"
			+ "(C) Copyright IBM Corp. 1985, 2009.\n";

	// =====================================================================
	// Instance Variables
	// =====================================================================

	// indicator whether the step is obsolete
	protected boolean obsolete = false;

	// additional details according the category of this load step
	protected CONF_ConfLoadStep confConfLoadStep;

	// =====================================================================
	// Constructors
	// =====================================================================

	/**
	 * Creates an load step initialized from gui entity
	 * 
	 * @param confModel SuperclassModel super class object of the subclass
	 * @param parent CONF_Object parent
	 * @param guiLoadStep GUI_LoadStep gui entity with the information
	 * @throws CONF_Exception Model Exception can occur, when the super class can not create the object.
	 */
	public CONF_LoadStep(CONF_SuperModel confModel, CONF_Object parent,
			GUI_LoadStep guiLoadStep) throws CONF_Exception {
		super(confModel, parent, guiLoadStep);

		// Each load step owns exactly one CONF_ConfLoadStep. Its parent is this step, and it holds
		// the category specific details.
		confConfLoadStep = new CONF_ConfLoadStep(model, this, guiLoadStep);
	}

	/**
	 * Creates an load step initialized from DBEntity
	 * 
	 * @param confModel SuperclassModel super class object of the subclass
	 * @param parent CONF_Object parent
	 * @param dbeLoadStep DBE_LoadStep a db15 table representation with the information
	 * @throws CONF_Exception Model Exception can occur, when the super class can not create the object.
	 */
	public CONF_LoadStep(CONF_SuperModel confModel, CONF_Object parent,
			DBE_LoadStep dbeLoadStep) throws CONF_Exception {
		super(confModel, parent, dbeLoadStep);

		// The details are read from the same DBE_LoadStep row as the step itself.
		confConfLoadStep = new CONF_ConfLoadStep(confModel, this, dbeLoadStep);
	}

	/**
	 * Creates a load step, copied from another load step
	 * 
	 * @param confModel SuperclassModel super class object of the subclass
	 * @param parent CONF_Object parent
	 * @param sourceLoadStep CONF_LoadStep to copy from
	 * @throws CONF_Exception Model Exception possible
	 */
	public CONF_LoadStep(CONF_SuperModel confModel, CONF_Object parent,
			CONF_LoadStep sourceLoadStep) throws CONF_Exception {
		super(confModel, parent, sourceLoadStep);
		// The details are copied into a new CONF_ConfLoadStep whose parent is the new step. The
		// source step's details are never shared.
		confConfLoadStep = new CONF_ConfLoadStep(confModel, this, sourceLoadStep.confConfLoadStep);
	}

	// =====================================================================
	// Protected Methods
	// =====================================================================

	/**
	 * Assigns object specific data from the <CODE>DBE_LoadStep</CODE> entity.
	 * 
	 * @param dbeLoadStep DBE_LoadStep
	 */
	protected void assignFromDBE(DBE_LoadStep dbeLoadStep) {
		super.assignFromDBE(dbeLoadStep);

		// The details object must already exist, which every constructor of this class ensures.
		confConfLoadStep.assignFromDBE(dbeLoadStep);
	}

	/**
	 * Assigns object specific data from the <CODE>GUI_Step</CODE> entity.
	 * 
	 * @param guiStep GUI_Step
	 * @throws CONF_Exception Model Exception can occur
	 * @see GUI_Step
	 */
	protected void assignFromGUI(GUI_Step guiStep) throws CONF_Exception {
		// Throws ClassCastException if the entity is not a GUI_LoadStep.
		GUI_LoadStep guiLoadStep = (GUI_LoadStep) guiStep;
		super.assignFromGUI(guiLoadStep);

		confConfLoadStep.assignFromGUI(guiLoadStep);
	}

	/**
	 * Assigns object specific data to the <CODE>DBE_LoadStep</CODE> entiy
	 * 
	 * @param dbeLoadStep DBE_LoadStep to assign data
	 */
	protected void assignToDBE(DBE_LoadStep dbeLoadStep) {
		super.assignToDBE(dbeLoadStep);

		// The step fields and the detail fields go into the same DBE_LoadStep, so a single row
		// holds both.
		confConfLoadStep.assignToDBE(dbeLoadStep);
	}

	/**
	 * Assigns object specific data to the <CODE>GUI_Step </CODE>entity.
	 * 
	 * @param guiStep GUI_Step
	 * @see GUI_Step
	 */
	protected void assignToGUI(GUI_Step guiStep) {
		// Throws ClassCastException if the entity is not a GUI_LoadStep.
		GUI_LoadStep guiLoadStep = (GUI_LoadStep) guiStep;

		super.assignToGUI(guiLoadStep);

		confConfLoadStep.assignToGUI(guiLoadStep);
	}

	/**
	 * Copy this load step
	 * 
	 * @param confModel CONF_SuperModel model for the new step
	 * @param confProcess CONF_Process The new step is a part of this process
	 * @throws CONF_Exception Model Exception can occur
	 * @return CONF_Step A new load step
	 */
	public CONF_Step copy(CONF_SuperModel confModel, CONF_Process confProcess)
			throws CONF_Exception {
		// The copy constructor gives the new step its own database key, so the copy never collides
		// with this step's key.
		CONF_LoadStep copyLoadStep = new CONF_LoadStep(confModel, confProcess,
				this);
		// The copy is registered with the target process here, so callers must not add it again.
		confProcess.add(copyLoadStep);

		return copyLoadStep;
	}

	/**
	 * Delete this step.
	 * 
	 * @param connection Connection JDBC connection
	 * @throws DBE_Exception 	DBE Exception can occur
	 */
	public void delete(Connection connection) throws DBE_Exception {
		DBE_LoadStep dbeStep = new DBE_LoadStep(model.getSchemaNameDB2PM());
		// The entity is rebuilt from this object's current state, so the delete targets the row
		// with this step's key.
		assignToDBE(dbeStep);
		dbeStep.delete(connection);
	}

	/**
	 * Insert a new load step
	 * 
	 * @param connection Connection JDBC connection
	 * @throws DBE_Exception 	DBE Exception can occur
	 */
	public void insert(Connection connection) throws DBE_Exception {
		DBE_LoadStep dbeLoadStep = new DBE_LoadStep(model.getSchemaNameDB2PM());
		assignToDBE(dbeLoadStep);

		dbeLoadStep.insert(connection);

		// Values are read back from the entity after the insert, so any values the insert set on
		// the entity end up in this object.
		assignFromDBE(dbeLoadStep);

		dbeLoadStep = null;
	}

	/**
	 * Create a GUI entity representing this step
	 * 
	 * @return  GUIEntity
	 * @see GUIEntity
	 * @throws DBE_Exception 	DBE Exception can occur
	 * @throws CONF_Exception Model Exception can occur
	 */
	public GUIEntity inspect() throws DBE_Exception, CONF_Exception {
		GUI_LoadStep guiStep = null;

		// type must not be null. A type outside the five listed values leaves guiStep null when it
		// reaches assignToGUI.
		String type = confConfLoadStep.getType();

		if (type.equals("STATLOAD"))
			guiStep = new GUI_LoadStepStatistics(); //$NON-NLS-1$
		else if (type.equals("ACCSLOAD"))
			guiStep = new GUI_LoadStepAccountingSave(); //$NON-NLS-1$
		else if (type.equals("STATFILE"))
			guiStep = new GUI_StatisticsLoadFile(); //$NON-NLS-1$
		else if (type.equals("STATSAVE"))
			guiStep = new GUI_StatisticsLoadSave(); //$NON-NLS-1$
		else if (type.equals("ACCSAVE"))
			guiStep = new GUI_AccountingLoadSave(); //$NON-NLS-1$

		assignToGUI(guiStep);
		return guiStep;
	}

	/**
	 * 'obsolete' Getter
	 * 
	 * @return boolean true, if this step is obsolete false otherwise
	 */
	public boolean isObsolete() {
		return obsolete;
	}

	/**
	 * 'obsolete' Setter
	 * 
	 * @param newObsolete boolean value, which the 'obsolete' should be set to
	 */
	public void setObsolete(boolean newObsolete) {
		this.obsolete = newObsolete;
	}

	/**
	 * Get a Dump from this step
	 * 
	 * @return String Dump from this class
	 */
	public String toString() {
		StringBuffer strBufStep = new StringBuffer("*** CONF_LoadStep ---" //$NON-NLS-1$
				+ PWH_CONST.PWH_NL_STR + super.toString()); 
		if (this.confConfLoadStep != null) {
			strBufStep.append(confConfLoadStep.toString());
		}
		strBufStep.append("--- CONF_LoadStep ***" + PWH_CONST.PWH_NL_STR);
		return strBufStep.toString();
	}

	/**
	 * Update this step
	 * 
	 * @param connection Connection JDBC connection
	 * @throws DBE_Exception 	DBE Exception can occur
	 */
	public void update(Connection connection) throws DBE_Exception {
		DBE_LoadStep dbeLoadStep = new DBE_LoadStep(model.getSchemaNameDB2PM());
		assignToDBE(dbeLoadStep);

		dbeLoadStep.update(connection);

		// Values are read back from the entity after the update, so this object matches what was
		// written.
		assignFromDBE(dbeLoadStep);

		dbeLoadStep = null;
	}

	/**
	 * Removes the Child objects from their parent, so that the connection
	 * is deleted by the Garbage Collector.
	 */
	public void removeChilds() {
		// This must run while this step's model link is still set, because remove() uses the model
		// to drop the details from its tables.
		super.remove(confConfLoadStep);
		confConfLoadStep = null;

		return;
	}
}
