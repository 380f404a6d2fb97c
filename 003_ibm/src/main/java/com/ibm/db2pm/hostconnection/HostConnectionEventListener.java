package com.ibm.db2pm.hostconnection;

/**
 * This interface defines all event types that
 * describe some events that happen within the methods
 * of the <tt>Session</tt> and <tt>ManagedSessionPool</tt>
 * classes. 
 *
 */
public interface HostConnectionEventListener
{
	/**
	 * Session pool events run from 101 to 109. Adding more than 99 of them would reach the session
	 * events at 201.
	 */
	public static final int
	MSPLOGON = 101;
	public static final int
	MSPLOGOFF = MSPLOGON + 1;
	public static final int
	MSPLOCKSESSION = MSPLOGOFF + 1;
	public static final int
	MSPRELEASESESSION = MSPLOCKSESSION + 1;
	public static final int
	MSPUPDATEDSINFORMATION = MSPRELEASESESSION + 1;
	public static final int
	MSPCONNECT = MSPUPDATEDSINFORMATION + 1;
	public static final int
	MSPDISCONNECT = MSPCONNECT + 1;
	public static final int
	MSPSERVERCORRUPTED = MSPDISCONNECT + 1;
	public static final int
	HISTORY_ONLY_LOGON_FORCED = MSPSERVERCORRUPTED + 1;
	
	/**
	 * Session events start at 201 and PARAMETERCHANGED is 301, so each group keeps its own range
	 * of one hundred.
	 */
	public static final int
	SESSCREATECOMMAND = MSPLOGON + 100;
	public static final int
	SESSCREATESTORE = SESSCREATECOMMAND + 1;
	public static final int
	SESSRELEASESTORE = SESSCREATESTORE + 1;
	public static final int
	PARAMETERCHANGED = MSPLOGON + 200;

	/**
	 * Gets called if a host connection event happened.
	 *
	 * @param eventId
	 * Identifier of the event that happened.
	 * @param source
	 * The source of the event, object which invoked the event.
	 * @param data
	 * <tt>Object</tt> containing additional information.
	 */
	void hostConnectionEventHappened(int eventId, Object source, Object data);
}
