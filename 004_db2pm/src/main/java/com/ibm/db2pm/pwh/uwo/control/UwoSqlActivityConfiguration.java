/*
 * Holds the values for an SQL activity process: database instance, database name, elapsed time and
 * one statements filter. verify reports the first missing value. assignToGUI writes the values
 * into CRD step, CRD step trace and report step entities. setFilter must run before assignToGUI
 * reaches a STATEMENTS trace, because getFilter reads the stored filter.
 */
package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;

import java.util.Date;

/**
 * The UwoSqlActivityConfiguration holds the values for an SQL activity process
 * and assigns them to its CRD steps and step traces.
 *
 */
public class UwoSqlActivityConfiguration extends UwoProcessConfiguration
{

	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

	public static final String EVENTMONITOR_NAME = "STMT_"; 


public UwoSqlActivityConfiguration() {}


public void addCRDEventType (String eventType, String eventFilter)
{
	// Clearing first keeps at most one event type, so calling setFilter twice leaves only the
	// second filter for getFilter.
	vectorCRDEventType.removeAllElements();	
	CRDEventType crdEventType = new CRDEventType(eventType,eventFilter);
	vectorCRDEventType.add(crdEventType);
}


public void assignToGUI (GUIEntity guiEntity)
{
	// evaluate evmon name
	long millis = new Date().getTime();
	
	// These are separate checks, not else-if, so an entity of several matching types gets every
	// assignment. Each call takes a new timestamp, so each CRD step gets its own STMT_ name.
	if (guiEntity instanceof GUI_CRDStep_UWO)
	{
		guiEntity.setString("CRDC_DBINSTANCE",this.dbInstance);
		guiEntity.setString("CRDC_DBNAME",this.dbName);
		guiEntity.setString("CRDC_ELAPSED_TIME",this.elapsedTime);
		// assign evmon name
		guiEntity.setString("CRDC_EVMONNAME",UwoSqlActivityConfiguration.EVENTMONITOR_NAME + millis);
	}
	if (guiEntity instanceof GUI_CRDStepTrace_UWO)
	{
		// The trace's event type must be set, since equals is called on it.
		if (guiEntity.getString("CRDCT_EVENTTYPE").equals(UwoProcessConfiguration.EVENT_TYPE_STATEMENTS))
		{
			guiEntity.setString("CRDCT_FILTER",this.getFilter());
		}
	}
	if (guiEntity instanceof GUI_ReportStep_UWO)
	{
		guiEntity.setString("RC_DBINSTANCE",this.dbInstance);
		guiEntity.setString("RC_DBNAME",this.dbName);
	}

}


public String getDbInstance()
{
	return this.dbInstance;
}


public String getDbName()
{
	return this.dbName;
}


public String getElapsedTime()
{
	return this.elapsedTime;
}


/**
 * The vector must not be empty, or firstElement throws NoSuchElementException.
 */
public String getFilter()
{
	// supports one event type only
	String returnString = ((CRDEventType)vectorCRDEventType.firstElement()).getFilter();
	return returnString;
}


public void setDbInstance (String dbInstance)
	{
	this.dbInstance = dbInstance;
	}

	
public void setDbName (String dbName)
	{
	this.dbName = dbName;
	}


public void setElapsedTime (String elapsedTime)
{
	this.elapsedTime = elapsedTime;
}


public void setFilter (String filter)
{
	addCRDEventType(UwoProcessConfiguration.EVENT_TYPE_STATEMENTS,filter);
}


public int verify()
{
	int returnCode = 0;
	// Codes follow check order. For example, with instance and name set but elapsed time null, the
	// result is 3.
	if (this.dbInstance == null)
	{
		returnCode = 1;
	}
	else if (this.dbName == null)
	{
		returnCode = 2;
	}
	else if (this.elapsedTime == null)
	{
		returnCode = 3;
	}
	else if (this.vectorCRDEventType.isEmpty())
	{
		returnCode = 4;
	}
	return returnCode;
}

}
