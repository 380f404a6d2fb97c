package com.ibm.db2pm.common;

import java.text.MessageFormat;

public interface CommonConstants
{
	
	/**
	 * Each member carries a one-letter code, and that code is what goes into the OPM repository.
	 * Renaming a member leaves stored data untouched, but changing a code does not. Codes must
	 * stay distinct so each stored letter maps back to one member.
	 */
	enum EventMonitorType
	{
		NLCK("N"), NLCK_FOR_HADR("L"), DLCK("D"), WLMS("W"), UOW("U"), UOW_FOR_HADR("O"), PKGC("P");
		
		private final String opmInternalRepresentation;
		
		/**
		 * Creates a new instance of this enum type with the specified internal string representation that should be stored in the OPM repository.
		 * 
		 * @param internalRep the internal string representation to be associated with the new enum member. This value will be stored in the OPM repository.
		 */
		EventMonitorType(final String internalRep)
		{
			this.opmInternalRepresentation = internalRep;
		}
		
		/**
		 * Retrieves the internal string representation of this enum type.
		 * 
		 * @return the internal string representation of this enum type.
		 */
		public final String getInternalStringRepresentation()
		{
			return this.opmInternalRepresentation;
		}

	}
	
    public static final String COPYR1    = "<!--\n**********************************************\n";
    public static final String COPYR2    = "IBM DB2 Optim Performance Manager for Linux, UNIX, and Windows\n";
    public static final String COPYR3    = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n";
    public static final String COPYR4    = "(C) Copyright IBM Corp. 1985, 2009.\n";
    public static final String COPYR5    = "All rights reserved.\n";
    public static final String COPYR6    = "**********************************************\n-->\n";
    
    public static final String COPYRIGHT_FULL = 
        COPYR2 +
        COPYR3 +
        COPYR4 +
        COPYR5;
    
    public static final String COPYRIGHT_SHORT = 
        COPYR3 +
        COPYR4 ;
    
    //////////////////////////////////////////////////////////////////////////
    //
    // System Properties
    //
    //////////////////////////////////////////////////////////////////////////
    
    // Class Path
    public static final String JAVA_CLASS_PATH  = "java.class.path";
    /**
     * This is the name of the system property, not the separator itself; pass it to
     * System.getProperty.
     */
    public static final String PATH_SEPARATOR   = "path.separator";
    
    //////////////////////////////////////////////////////////////////////////
    //
    // General usefull constants
    //
    //////////////////////////////////////////////////////////////////////////
 
    // No value
    public static final String N_A = "N/A";
    
    // No collection
    public static final String N_C = "N/C";

    // No package
    public static final String N_P = "N/P";
    
    // The name of the DB2 PM schema on the monitored database.
    public static final String DB2PM_SCHEMA_ON_MONITORED_DB = "OPM";
    
    // Event Monitor Name formats. Fill them with MessageFormat to build event monitor names in a centralized way.
    public static final MessageFormat OPM_EVENT_MONITOR_NAME_FORMAT = new MessageFormat("OPM{0}{1}");
    
    /**
     * Arguments are formatted with the default locale, so pass numbers as strings. Otherwise 1234
     * can become "1,234" inside the monitor name.
     */
    public static final MessageFormat OPM_EVENT_MONITOR_NAME_EXTENDED_FORMAT = new MessageFormat("OPM{0}{1}{2}");

    // An ATS task can not be removed while it is executing (SQL state 5UA01). The following
    // fields define the sleep time between two consecutive tries and the maximum number of tries.
    public static final long SLEEP_TIME_BETWEEN_SQL_COMMAND_REPETITION_WHEN_REMOVING_ATS_TASK_IN_MILLIS = 5000;
    /**
     * There are at most 3 tries, 5000 ms apart. A removal blocked by SQL state 5UA01 therefore
     * waits about 10 seconds (two sleeps) before giving up.
     */
    public static final int SQL_COMMAND_MAX_EXECUTION_NUM_WHEN_REPEATING_WHEN_REMOVING_ATS_TASK = 3;
    public static final String ATS_TAKS_CANNOT_BE_REMOVED_BECAUSE_CURRENTLY_EXECUTING_SQLSTATE5UA01 = "5UA01";
    
    // The following enumeration specifies all possible switches that could change the db2 snapshot parameters and their default values.
    public static enum SnapshotSwitch
    {
        DFT_MON_BUFPOOL, DFT_MON_LOCK, DFT_MON_SORT, DFT_MON_STMT, DFT_MON_TABLE, DFT_MON_TIMESTAMP, DFT_MON_UOW;
    }

}
