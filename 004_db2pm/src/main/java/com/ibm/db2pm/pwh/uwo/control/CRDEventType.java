/*
 * Plain mutable holder that pairs an event type with a filter string. The no-argument constructor
 * leaves both null until the setters fill them.
 */
package com.ibm.db2pm.pwh.uwo.control;

public class CRDEventType
{
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n";
	protected String eventType = null;
    protected String filter = null;

    public CRDEventType()
    {

    }

    public CRDEventType(String eventType, String filter)
    {
        this.eventType = eventType;
        this.filter = filter;
    }

    public String getEventType()
    {
        return eventType;
    }
    public String getFilter()
    {
        return filter;
    }
    public void setEventType(String eventType)
    {
        this.eventType = eventType;
    }
    public void setFilter(String filter)
    {
        this.filter = filter;
    }
}
