package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_CrdStepConfigurationTrace;
import com.ibm.db2pm.pwh.conf.db.DBE_CrdConfigurationTrace;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * This persistent class represents the data of a CRD trace command. It's a link between 
 * the configuration database objects and the application.
 */
public class CONF_CrdStepConfigurationTrace extends CONF_Object
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	//
	// attributes
	//
	/** 
	 * the trace data
	 */
	protected String trace;
	/** 
	 * the XML formatted trace data
	 */
	protected String traceXML;
	/**
	 * flag telling whether the trace data had been edited
	 */
	protected Character traceEdited;

	//
	// constructor
	//
	/**
	 * Constructs a new CRD trace command object and returns a reference to it.
	 *
	 * @param confModel the model the object instance belongs to
	 * @param parent the parent of the object
	 * @param sourceCrdStepConfigurationTrace the object instance that the new instance is based on.
	 *
	 * @exception CONF_Exception an exception object
	 */
	public CONF_CrdStepConfigurationTrace(CONF_SuperModel confModel, CONF_CrdStep parent, CONF_CrdStepConfigurationTrace sourceCrdStepConfigurationTrace)
		throws CONF_Exception
	{
		// Only the three trace fields are copied here. The base object handles the rest of the
		// source.
		super(confModel, parent, sourceCrdStepConfigurationTrace);
		trace = sourceCrdStepConfigurationTrace.trace;
		traceXML = sourceCrdStepConfigurationTrace.traceXML;
		traceEdited = sourceCrdStepConfigurationTrace.traceEdited;
	}

	/**
	 * Constructs a new CRD trace command object and returns a reference to it.
	 *
	 * @param model the model the object instance belongs to
	 * @param parent the parent of the object
	 * @param dbeCrdConfigurationTrace the DBE object matching the object instance to be created
	 *
	 * @exception CONF_Exception an exception object
	 */
	public CONF_CrdStepConfigurationTrace(CONF_SuperModel model, CONF_CrdStep parent, DBE_CrdConfigurationTrace dbeCrdConfigurationTrace)
		throws CONF_Exception
	{
		super(model, parent, dbeCrdConfigurationTrace);
		assignFromDBE(dbeCrdConfigurationTrace);
	}

	/**
	 * Constructs a new CRD trace command object and returns a reference to it.
	 *
	 * @param confModel the model the object instance belongs to
	 * @param parent the parent of the object
	 * @param guiCrdStepConfigTrace the object instance with inspection data to be created
	 *
	 * @exception CONF_Exception an exception object
	 */
	public CONF_CrdStepConfigurationTrace(CONF_SuperModel confModel, CONF_CrdStep parent, GUI_CrdStepConfigurationTrace guiCrdStepConfigTrace)
		throws CONF_Exception
	{
		super(confModel, parent, guiCrdStepConfigTrace);
		assignFromGUI(guiCrdStepConfigTrace);
	}

	//
	// methods
	//
	/**
	 * Inits the content of this object with the content of the passed DBE object instance.
	 *
	 * @param dbeCrdConfigurationTrace the DBE object with definition data to read the data from
	 */
	protected void assignFromDBE(DBE_CrdConfigurationTrace dbeCrdConfigurationTrace)
	{

		trace = dbeCrdConfigurationTrace.getTrace();
		traceXML = dbeCrdConfigurationTrace.getTraceXML();
		traceEdited = dbeCrdConfigurationTrace.getTraceEdited();
	}

	/**
	 * Init the passed DBE object instance with the content of this object instance.
	 *
	 * @param dbeCrdConfigurationTrace the DBE object with definition data to write the data to
	 */
	protected void assignToDBE(DBE_CrdConfigurationTrace dbeCrdConfigurationTrace)
	{
		// write data of this to the DBE
		dbeCrdConfigurationTrace.setDbKey(dbKey);
		// The parent must be a CONF_CrdStep. The foreign key is its configuration's key, not the
		// step key, so the configuration must still be present.
		dbeCrdConfigurationTrace.setConfigurationId(((CONF_CrdStep)parentObject).getConfigurationDbKey());
		dbeCrdConfigurationTrace.setTrace(trace);
		dbeCrdConfigurationTrace.setTraceXML(traceXML);
		dbeCrdConfigurationTrace.setTraceEdited(traceEdited);
	}

	/**
	 * Returns a String with the 'dump' of the  object
	 *
	 * @return the object instance as string
	 */
	@Override
	public String toString()
	{
		// The dbFk shown is the parent step's key.
		Long dbFk = ((CONF_Object)parentObject).getDbKey();

		return "*** CONF_CrdStepConfigurationTrace ---"
									+ "\n"
									+ super.toString()
									+ "dbFk\t= " + dbFk
									+ "--- CONF_CrdStepConfigurationTrace ***\n";

	}

	//---------------------------------------------------------------------------
	// methods serving for communication with the GUI objects
	//---------------------------------------------------------------------------
	/**
	 * Writes the content of this object instance to the passed GUI object instance
	 *
	 * @param guiCrdStepConfTrace the GUI object instance to write the data to
	 */
	protected void assignToGUI(GUI_CrdStepConfigurationTrace guiCrdStepConfTrace)
	{
		// These keys must match the ones read in assignFromGUI.
		guiCrdStepConfTrace.setString("CRDT_TRACE", trace);
		guiCrdStepConfTrace.setString("CRDT_TRACEXML", traceXML);
		guiCrdStepConfTrace.setCharacter("CRDT_EDITED", traceEdited);
	}

	/**
	 * Reads the content of this object instance with the passed GUI object instance
	 *
	 * @param guiCrdStepConfTrace the GUI object instance to read the data from
	 */
	protected void assignFromGUI(GUI_CrdStepConfigurationTrace guiCrdStepConfTrace)
	{
		// All three fields are replaced with whatever the GUI object holds.
		trace = guiCrdStepConfTrace.getString("CRDT_TRACE");
		traceXML = guiCrdStepConfTrace.getString("CRDT_TRACEXML");
		traceEdited = guiCrdStepConfTrace.getCharacter("CRDT_EDITED");
	}

}
