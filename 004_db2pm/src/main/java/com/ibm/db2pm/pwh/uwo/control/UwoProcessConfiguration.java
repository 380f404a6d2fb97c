package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessConfiguration;

import java.util.Vector;

/**
 * The UwoProcessConfiguration is a superclass for several process configurations 
 * which contain data on application environment specific requirements for processes 
 * (e.g. database instance, database name) and defaults for process parameters (e.g. 
 * filter concept, monitoring group).  
 *
 */

public abstract class UwoProcessConfiguration extends PWHProcessConfiguration
{

	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

	// process group specific parameters	
	protected String dbInstance = null;
	protected String dbName = null;
	protected String elapsedTime = null;

	// event type definitions filter concept
	protected Vector vectorCRDEventType = new Vector (8,8);
	
	/**
	 * Compared against a step trace's CRDCT_EVENTTYPE. Only traces of type STATEMENTS receive a
	 * filter.
	 */
	public static final String EVENT_TYPE_STATEMENTS = "STATEMENTS";
	public static final String EVENT_TYPE_BUFFERPOOLS = "BUFFERPOOLS";
	public static final String EVENT_TYPE_TABLESPACES = "TABLESPACES";
	
	// event type definitions monitoring group
	protected Vector vectorLoadEventType = new Vector (8,8);
	


/**
 * Implementations copy their values onto the entity types they know and leave any other entity
 * unchanged.
 */
public abstract void assignToGUI (GUIEntity guiEntity);


public void newMethod ()
	{
	
	}  
	
	
protected String getDbInstance()
{
	return this.dbInstance;
}


protected String getDbName()
{
	return this.dbName;
}


protected String getElapsedTime()
{
	return this.elapsedTime;
}

/**
 * Subclass will have appropriate CRD Event Types (filter concept), thus the addCRDEventType 
 * method is implemented here as empty placeholder.
 * 
 */
protected void addCRDEventType (String eventType, String eventFilter)
{	
}


/**
 * Subclass will have appropriate LOAD Event Types (monitoring group), thus the addLoadEventType 
 * method is implemented here as empty placeholder.
 * 
 */
protected void addLoadEventType (String eventType)
{
}


protected void setDbInstance (String dbInstance)
{
	this.dbInstance = dbInstance;
}


protected void setDbName (String dbName)
{
	this.dbName = dbName;
}


protected void setElapsedTime (String elapsedTime)
{
	this.elapsedTime = elapsedTime;
}


/**
 * 0 means every required value is set. UwoFacade refuses to start a process for any other result.
 */
public abstract int verify ();

}
