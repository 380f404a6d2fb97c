/*
 * Gathers the String constants used as keys, and as a few values, in the hash tables that hold log
 * data, grouped into general, log type, event record and periodic record sections. Each constant's
 * text equals its identifier, except the two operand symbols. As interface fields they are
 * implicitly public, static and final. As compile-time constants, their text is copied into each
 * class that reads them, so changing a value means recompiling those classes too.
 */
package com.ibm.db2pm.exception.model.log;

/**
 * Used as a central place for the keys of the hash-tables used for log data.
 *
 */
public interface CONST_LogRecKeys
{
	// ////////////////////////////////////////////////////////////////////////
	// general keys
	public final static String DETAILS = "DETAILS";
	public final static String TIMESTAMP = "TIMESTAMP";
	public final static String TYPE = "TYPE";

	// ////////////////////////////////////////////////////////////////////////
	// ExceptionLogType
	public final static String EVENTLOGRECORD = "EVENTLOGRECORD";
	public final static String PERIODICLOGRECORD = "PERIODICLOGRECORD";

	// ////////////////////////////////////////////////////////////////////////
	// keys for event log records
	public final static String ACE = "ACE";
	public final static String BUFFERPOOL = "BUFFERPOOL";
    public final static String CATEGORY = "CATEGORY";
	public final static String CONNECTIONNAME = "CONNECTIONNAME";
	public final static String CORRELATIONNAME = "CORRELATIONNAME";
	public final static String CORRELATIONNUMBER = "CORRELATIONNUMBER";
	public final static String COUNTERNAME = "COUNTERNAME";
	public final static String CRITERIA = "CRITERIA";
	public final static String BYTOTAL = "BYTOTAL";
	public final static String BYMINUTE = "BYMINUTE";
	public final static String BYSECOND = "BYSECOND";
	public final static String BYCOMMIT = "BYCOMMIT";
	public final static String BYTHREAD = "BYTHREAD";
	// value for COUNTERNAME
	public final static String DB2COUNTER = "DB2COUNTER";
	/**
	 * The constants from here on are keys again, not further values for the counter name.
	 */
	public final static String ERRORLEVEL = "ERRORLEVEL";
	public final static String WARNING = "WARNING";
	public final static String PROBLEM = "PROBLEM";
	public final static String ERRORVALUE = "ERRORVALUE";
	public final static String GLOBAL = "GLOBAL";
	public final static String GROUPNAME = "GROUPNAME";
	public final static String ID = "ID";
	public final static String LOCATION = "LOCATION";
	public final static String LUWID = "LUWID";
	public final static String LUWINSTANCE = "LUWINSTANCE";
	public final static String LUWNAME = "LUWNAME";
	public final static String LUWNETWORKID = "LUWNETWORKID";
	public final static String MAXMINTIME = "MAXMINTIME";
	public final static String MAXMINVALUE = "MAXMINVALUE";
	public final static String MEMBERNAME = "MEMBERNAME";
	public final static String OPERAND = "OPERAND";
	/**
	 * These two hold the symbols themselves rather than their names. A lookup or comparison with
	 * the text "GREATER" or "SMALLER" will not match them.
	 */
	public final static String GREATER = ">";
	public final static String SMALLER = "<";

    public final static String OWNER = "OWNER";

	public final static String PLANNAME = "PLANNAME";
	public final static String PRIMAUTH = "PRIMAUTH";
	public final static String PROGRAMNAME = "PROGRAMNAME";
	public final static String REQLOCATION = "REQLOCATION";
	public final static String STARTTIME = "STARTTIME";
	public final static String STARTVALUE = "STARTVALUE";
	/**
	 * Lookups are case-sensitive, so this key needs the exact underscore spelling.
	 */
	public final static String STOP_REASON = "STOP_REASON";
	public final static String FINISH = "FINISH";
	public final static String NOAPPL = "NOAPPL";
	public final static String NOTHRS = "NOTHRS";
	public final static String NOHIST = "NOHIST";

	public final static String STOPTIME = "STOPTIME";
	public final static String STOPVALUE = "STOPVALUE";
	public final static String SUBSYSTEM = "SUBSYSTEM";
	public final static String THRESHOLD = "THRESHOLD";
	public final static String VALUE = "VALUE";
	public final static String WARNINGVALUE = "WARNINGVALUE";

	public final static String PROCESSINGSTATUS = "PROCESSINGSTATUS";

	// ////////////////////////////////////////////////////////////////////////
	// keys for periodic log records
	public final static String EVENTLIST = "EVENTLIST";
	public final static String TIMEINTERVAL = "TIMEINTERVAL";
	/**
	 * Keys are exact strings, so these names must keep the same spelling wherever the tables are
	 * filled and read.
	 */
	public final static String OFFLINEEVENT = "OFFLINEEVENT";
	public final static String OFFLINEPERIODIC = "OFFLINEPERIODIC";
	public final static String EVENTRUNNING = "EVENTRUNNING";
	public final static String PERIODICRUNNING = "PERIODICRUNNING";
	public final static String USEREXIT = "USEREXIT";
	public final static String EVENTNOTIFICATION = "EVENTNOTIFICATION";
	public final static String PERIODICNOTIFICATION = "PERIODICNOTIFICATION";
	/**
	 * These two use an underscore, while the nearby USEREXIT key does not. Keys must match
	 * character for character, so the spelling must be kept.
	 */
	public final static String EVENT_USER_EXIT = "EVENT_USER_EXIT";
	public final static String PERIODIC_USER_EXIT = "PERIODIC_USER_EXIT";

}
