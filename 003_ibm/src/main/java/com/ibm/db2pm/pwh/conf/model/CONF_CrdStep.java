package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_CrdStep;
import com.ibm.db2pm.pwh.conf.control.GUI_CrdStepConfigurationTrace;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_CrdConfigurationTrace;
import com.ibm.db2pm.pwh.conf.db.DBE_CrdStep;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

/**
 * This persistent class represents the data of a CRD step. It's a link between 
 * the configuration database objects and the application.
 */
public class CONF_CrdStep extends CONF_Step
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	//
	// attributes
	//
	/**
	 * The Object representing the CRD step configuration
	 */
	protected CONF_CrdStepConfiguration confCrdStepConfiguration = null;
	/**
	 * The Objects representing the CRD trace commands assigned to the step
	 */
	protected Vector vectorCrdTraceCommand = new Vector(6, 3);

	//
	// constructor
	//
	/**
	 * Constructs a new CRD step object and returns a reference to it.
	 *
	 * @param confModel the objects model
	 * @param confProcess the process assigned to the step
	 * @param sourceStep the source step configuration
	 *
	 * @exception CONF_Exception an exception object
	 */
	public CONF_CrdStep(CONF_SuperModel confModel, CONF_Object confProcess, CONF_CrdStep sourceStep)
		throws CONF_Exception
	{
		// The base step is built first, so this object exists before its dependents are created
		// with it as their parent.
		super(confModel, confProcess, sourceStep);
		// The configuration gets a new object parented to this step. The source step keeps its own
		// configuration object.
		confCrdStepConfiguration = new CONF_CrdStepConfiguration(confModel, this, sourceStep.confCrdStepConfiguration);
		// copy the trace cmd definitions
		Iterator iterCrdTraceCmds = sourceStep.vectorCrdTraceCommand.iterator();
		// Each trace command of the source becomes a new object owned by this step, in the same
		// order. An empty source list gives a step with no trace commands.
		while (iterCrdTraceCmds.hasNext())
		{
			CONF_CrdStepConfigurationTrace sourceCrdTraceCmd = (CONF_CrdStepConfigurationTrace)iterCrdTraceCmds.next();
			CONF_CrdStepConfigurationTrace crdTraceCmd = new CONF_CrdStepConfigurationTrace(confModel, this, sourceCrdTraceCmd);
			vectorCrdTraceCommand.add(crdTraceCmd);
		}
	}

	/**
	 * Constructs a new CRD step object and returns a reference to it.
	 *
	 * @param confModel the objects model
	 * @param confProcess the process assigned to the step
	 * @param dbCrdStep the CRD definition from the database
	 *
	 * @exception CONF_Exception an exception object
	 */
	public CONF_CrdStep(CONF_SuperModel confModel, CONF_Object confProcess, DBE_CrdStep dbCrdStep)
		throws CONF_Exception
	{
		super(confModel, confProcess, dbCrdStep);
		// Trace commands are not read here. They are added afterwards, one at a time, through
		// newCrdTraceCommand.
		confCrdStepConfiguration = new CONF_CrdStepConfiguration(confModel, this, dbCrdStep);
	}

	/**
	 * Constructs a new CRD step object and returns a reference to it.
	 *
	 * @param confModel the objects model
	 * @param confProcess the process assigned to the step
	 * @param guiCrdStep the CRD definitions made in the GUI
	 *
	 * @exception CONF_Exception an exception object
	 */
	public CONF_CrdStep(CONF_SuperModel confModel, CONF_Object confProcess, GUI_CrdStep guiCrdStep)
		throws CONF_Exception
	{
		super(confModel, confProcess, guiCrdStep);
		confCrdStepConfiguration = new CONF_CrdStepConfiguration(confModel, this, guiCrdStep);
		// A GUI step without a trace list gives a step with no trace commands.
		if (guiCrdStep.vectorGuiCrdStepConfTrace != null)
		{
			Iterator iterCrdStepConfTrace = guiCrdStep.vectorGuiCrdStepConfTrace.iterator();
			while (iterCrdStepConfTrace.hasNext())
			{
				GUI_CrdStepConfigurationTrace guiCrdStepConfTrace = (GUI_CrdStepConfigurationTrace)iterCrdStepConfTrace.next();
				CONF_CrdStepConfigurationTrace confCrdStepConfTrace = new CONF_CrdStepConfigurationTrace(model, this, guiCrdStepConfTrace);
				vectorCrdTraceCommand.add(confCrdStepConfTrace);
			}
		}
	}

	//
	// methods
	//
	/**
	 * Creates and inits a dependent CRD trace definition object.
	 */
	public CONF_CrdStepConfigurationTrace newCrdTraceCommand(DBE_CrdConfigurationTrace dbeCrdConfigurationTrace)
		throws CONF_Exception
	{
		// The command is added to this step's list, so later inserts and updates write it together
		// with the step.
		CONF_CrdStepConfigurationTrace crdTraceCommand = new CONF_CrdStepConfigurationTrace(model, this, dbeCrdConfigurationTrace);
		vectorCrdTraceCommand.add(crdTraceCommand);
		
		return crdTraceCommand;
	}

	/**
	 * Reads the content of the step from the DBE step object available to this CONF step object.
	 */
	protected void assignFromDBE(DBE_CrdStep dbeCrdStep)
	{
		super.assignFromDBE(dbeCrdStep);

		confCrdStepConfiguration.assignFromDBE(dbeCrdStep);
	}

	/**
	 * Writes the content of the step to the DBE step object available to this CONF step object.
	 */
	protected void assignToDBE(DBE_CrdStep dbeCrdStep)
	{
		super.assignToDBE(dbeCrdStep);

		confCrdStepConfiguration.assignToDBE(dbeCrdStep);
	}

	/**
	 * Copies the content of this CONF object and creates and returns a new object based on this.
	 *
	 * @param confModel the objects model
	 * @param confProcess the process assigned to the new step
	 * @return the created CRD step
	 *
	 * @exception CONF_Exception an exception object
	 */
	@Override
	public CONF_Step copy(CONF_SuperModel confModel, CONF_Process confProcess)
		throws CONF_Exception
	{
		CONF_CrdStep copyCrdStep = new CONF_CrdStep(confModel, confProcess, this);
		// The copy is registered with the target process, so callers receive a step that is
		// already attached.
		confProcess.add(copyCrdStep);
		
		return copyCrdStep;
	}

	/**
	 * Deletes this CRD step from the database.
	 */
	@Override
	public void delete(Connection connection) throws DBE_Exception
	{
		DBE_CrdStep dbeStep = new DBE_CrdStep(model.getSchemaNameDB2PM());
		// Only the step's own data is put into the DBE object before the delete call.
		assignToDBE(dbeStep);
		dbeStep.delete(connection);
	}

	/**
	 * Inserts this CRD step into the database.
	 */
	@Override
	public void insert(Connection connection) throws DBE_Exception
	{
		DBE_CrdStep dbeStep = new DBE_CrdStep(model.getSchemaNameDB2PM());
		assignToDBE(dbeStep);
		dbeStep.insert(connection);
		// The DBE state is read back after the insert and before the trace commands are written,
		// because their configuration id comes from this step's configuration.
		assignFromDBE(dbeStep);

		// insert the trace cmd definitions
		Iterator iterCrdTraceCmds = vectorCrdTraceCommand.iterator();
		while (iterCrdTraceCmds.hasNext())
		{
			CONF_CrdStepConfigurationTrace crdTraceCmd = (CONF_CrdStepConfigurationTrace)iterCrdTraceCmds.next();
			DBE_CrdConfigurationTrace dbeCrdConfigurationTrace = new DBE_CrdConfigurationTrace(model.getSchemaNameDB2PM());
			// The order is write to DBE, insert, then read back, so each trace command holds the
			// state of its inserted row.
			crdTraceCmd.assignToDBE(dbeCrdConfigurationTrace);
			dbeCrdConfigurationTrace.insert(connection);
			crdTraceCmd.assignFromDBE(dbeCrdConfigurationTrace);
		}	
	}

	/**
	 * Updates this CRD step in the database.
	 */
	@Override
	public void update(Connection connection) throws DBE_Exception
	{
		DBE_CrdStep dbeCrdStep = new DBE_CrdStep(model.getSchemaNameDB2PM());
		assignToDBE(dbeCrdStep);
		dbeCrdStep.update(connection);
		assignFromDBE(dbeCrdStep);

		// delete trace definitions
		dbeCrdStep.deleteDependent(connection);

		// insert the actual trace cmd definitions
		Iterator iterCrdTraceCmds = vectorCrdTraceCommand.iterator();
		while (iterCrdTraceCmds.hasNext())
		{
			CONF_CrdStepConfigurationTrace crdTraceCmd = (CONF_CrdStepConfigurationTrace)iterCrdTraceCmds.next();
			DBE_CrdConfigurationTrace dbeCrdConfigurationTrace = new DBE_CrdConfigurationTrace(model.getSchemaNameDB2PM());
			crdTraceCmd.assignToDBE(dbeCrdConfigurationTrace);
			dbeCrdConfigurationTrace.insert(connection);
			crdTraceCmd.assignFromDBE(dbeCrdConfigurationTrace);
		}	
	}

	/**
	 * Returns a String with the 'dump' of the  object
	 */
	@Override
	public String toString()
	{
		StringBuffer strBufStep = new StringBuffer("*** CONF_CrdStep ---" + PWH_CONST.PWH_NL_STR + super.toString());
		if (confCrdStepConfiguration != null)
		{
			strBufStep.append(confCrdStepConfiguration.toString());
		}
		strBufStep.append("--- CONF_ConvertStep ***" + PWH_CONST.PWH_NL_STR);

		return strBufStep.toString();

	}

	//---------------------------------------------------------------------------
	// methods serving for communication with the GUI objects
	//---------------------------------------------------------------------------
	/**
	 * Sets the step object's contents in the passed GUI object
	 */
	@Override
	protected void assignToGUI(GUI_Step guiStep)
	{
		// The passed step must be a GUI_CrdStep, otherwise the cast throws a ClassCastException.
		GUI_CrdStep guiCrdStep = (GUI_CrdStep)guiStep;

		super.assignToGUI(guiCrdStep);

		confCrdStepConfiguration.assignToGUI(guiCrdStep);

		// add the trace command definitions
		guiCrdStep.vectorGuiCrdStepConfTrace = new Vector(vectorCrdTraceCommand.size());
		Iterator iterCrdTraceCmd = vectorCrdTraceCommand.iterator();
		while (iterCrdTraceCmd.hasNext())
		{
			GUI_CrdStepConfigurationTrace guiCrdStepConfTrace = new GUI_CrdStepConfigurationTrace();
			CONF_CrdStepConfigurationTrace confCrdTraceCmd = (CONF_CrdStepConfigurationTrace)iterCrdTraceCmd.next();
			confCrdTraceCmd.assignToGUI(guiCrdStepConfTrace);
			guiCrdStep.vectorGuiCrdStepConfTrace.add(guiCrdStepConfTrace);
		}
	}

	/**
	 * Reads the content of the step from the passed GUI object
	 */
	@Override
	protected void assignFromGUI(GUI_Step guiStep) throws CONF_Exception
	{

		GUI_CrdStep guiCrdStep = (GUI_CrdStep)guiStep;

		super.assignFromGUI(guiCrdStep);

		confCrdStepConfiguration.assignFromGUI(guiCrdStep);

		// remove the existing objects
		while (!vectorCrdTraceCommand.isEmpty())
		{
			CONF_CrdStepConfigurationTrace confCrdStepConfigTrace = (CONF_CrdStepConfigurationTrace)vectorCrdTraceCommand.firstElement();
			remove(confCrdStepConfigTrace);
		}

		// add the new GUI objects
		if (guiCrdStep.vectorGuiCrdStepConfTrace != null)
		{
			Iterator iterCrdTraceCmd = guiCrdStep.vectorGuiCrdStepConfTrace.iterator();
			while (iterCrdTraceCmd.hasNext())
			{
				GUI_CrdStepConfigurationTrace guiCrdStepConfigTrace = (GUI_CrdStepConfigurationTrace)iterCrdTraceCmd.next();
				CONF_CrdStepConfigurationTrace confCrdTraceCmd = new CONF_CrdStepConfigurationTrace(model, this, guiCrdStepConfigTrace);
				vectorCrdTraceCommand.add(confCrdTraceCmd);
			}
		}
	}

	/**
	 * Creates a GUI object for the CRD step filled with the step's contents
	 */
	@Override
	public GUIEntity inspect() throws DBE_Exception, CONF_Exception
	{
		GUI_CrdStep guiStep = new GUI_CrdStep();
		assignToGUI(guiStep);

		return guiStep;
	}

	/**
	 * This key is what the trace commands write as their configuration id.
	 */
	protected Long getConfigurationDbKey()
	{
		return (confCrdStepConfiguration.getDbKey());
	}

	/**
	 * Delete all objects depending to the step being deleted.
	 */
	@Override
	public void removeChilds()
	{
		// remove the existing objects
		while (!vectorCrdTraceCommand.isEmpty())
		{
			CONF_CrdStepConfigurationTrace confCrdStepConfigTrace = (CONF_CrdStepConfigurationTrace)vectorCrdTraceCommand.firstElement();
			remove(confCrdStepConfigTrace);
		}
		// The trace commands go first, then the configuration. The field is null afterwards, so
		// assignToDBE, assignToGUI and getConfigurationDbKey fail until it is set again. toString
		// checks for null.
		super.remove(confCrdStepConfiguration);
		confCrdStepConfiguration = null;
	}

	/**
	 * The command is dropped from both the base object and the local list. A command that is not
	 * in the list leaves the vector unchanged.
	 */
	public void remove(CONF_CrdStepConfigurationTrace confCrdStepConfigTrace)
	{
		super.remove(confCrdStepConfigTrace);
		vectorCrdTraceCommand.remove(confCrdStepConfigTrace);
	}

}
