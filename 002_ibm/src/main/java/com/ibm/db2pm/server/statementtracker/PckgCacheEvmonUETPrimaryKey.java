/*
 * Holds the event id and member id that together key one row of the package cache unformatted
 * event table, with constants naming the matching columns; both values are set once in the
 * constructor and only read afterwards.
 */
package com.ibm.db2pm.server.statementtracker;

/**
 * Class represents the primary key constraint for the UET Package Cache Table.
 * 
 * 
 */
public class PckgCacheEvmonUETPrimaryKey
{
    private final static String COPYRIGHT = "Licensed Materials - Property of Acme\n" + "5724-Y94\n"
            + " Copyright Acme 2010 All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with\n" + "Acme";

    private String eventId;
    private String memberId;
    
	/**
	 * Column names for the two key parts; note that MEMBER_ID names the column MEMBER.
	 */
	public static String EVENT_ID="EVENT_ID";
	public static String MEMBER_ID="MEMBER";
    
    public PckgCacheEvmonUETPrimaryKey(String aEventId, String aMemberId)
    {
        eventId = aEventId;
        memberId = aMemberId;
    }
    
	public String getEventId() {
		return eventId;
	}
	
	public String getMemberId() {
		return memberId;
	}
}
