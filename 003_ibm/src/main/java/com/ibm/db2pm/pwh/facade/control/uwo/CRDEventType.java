/*
 * A plain mutable holder that pairs an event type string with a filter string;
 * UwoSqlActivityConfiguration keeps one of these in its CRD event type list and reads the filter
 * back from the first entry.
 */
package com.ibm.db2pm.pwh.facade.control.uwo;

/**
 * CRDEventType.java
 *
 * Event type and filter of a CRD step.
 */
public class CRDEventType {

	  private static final String COPYRIGHT =
		    Copyright.IBM_COPYRIGHT;
	  
	protected String eventType = null;

	protected String filter = null;

public CRDEventType()
{
	super();
}
//-----------------------------------------------------------------------------
public CRDEventType(String aEventType, String aFilter)

{
	// Both values are stored exactly as given, with no checks, so null is allowed; null is also
	// what the no-argument constructor leaves in both fields.
	eventType = aEventType;
	filter = aFilter;
}
//-----------------------------------------------------------------------------
/**
 * @return java.lang.String
 */
public String getEventType() 
{
	return eventType;
}
//---------------------------------------------------------------------------------
/**
 * @return java.lang.String
 */
public String getFilter() 
{
	return filter;
}
/**
 * @param newEventType java.lang.String
 */
public void setEventType(String newEventType) 
{
	eventType = newEventType;
}
//-----------------------------------------------------------------------------
/**
 * @param newFilter java.lang.String
 */
public void setFilter(String newFilter) 
{
	filter = newFilter;
}
}
