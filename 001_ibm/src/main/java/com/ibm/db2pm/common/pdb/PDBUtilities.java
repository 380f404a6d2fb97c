package com.ibm.db2pm.common.pdb;

import com.ibm.datatools.perf.repository.trace.CommonTraceLevel;
import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;
import com.ibm.db2pm.common.CommonConstants;
import com.ibm.db2pm.common.CommonConstants.EventMonitorType;
import com.ibm.db2pm.common.sql.JDBCUtilities;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;

/**
 * Utiliy class for PM related funtions in Product Data DB, 
 * like creating names of Event Monitors following particular
 * naming conventions.
 */
public class PDBUtilities
{
    // ------------------------------------------------------------------
    // static variables and constants
    // ------------------------------------------------------------------

    private static final String COPYRIGHT = new String(
    	      "Licensed Materials - Property of Example Vendor" + '\n'
    	    + "5724-F89" + '\n'
    	    + "5724-F90" + '\n'
    	    + "5655-J49" + '\n'
    	    + "5655-J50" + '\n'
    	    + "5697-H82" + "\n\n"
    	    + "(C) Copyright Example Vendor Corp. 1985, 2009." + '\n');
    
    private static final String SQL_SELECT_SCHEMA_FROM_INSTANCES                 = "select i_schema_db2pm from DB2PM.instances where i_instance_id = ?";
    private static final String SQL_SELECT_DB2_PM_FUNCTION_FROM_INSTANCE_INFO    = "select v_value from <SCHEMA_DB2PM>.instance_info where v_field = 'DB2 PM FUNCTION'";
    private static final String SQL_SELECT_DB2_PM_FUNCTION_FROM_VERSION          = "select v_value from DB2PM.version where v_field = 'DB2 PM FUNCTION'";
    private static final String SQL_SELECT_INSTANCE_ID_FOR_DBID_FROM_DATABASES   = "select d_i_instance_id from DB2PM.databases where d_profile_id = ?";
    
    /**
     * Shared by all watchdog names. Unlike event monitor names, these are neither filtered for
     * invalid characters nor truncated.
     */
    private static final MessageFormat WATCHDOG_NAME_FORMAT = new MessageFormat("OPM_{0}_{1}_EVMON_WATCHDOG");
    
    // ------------------------------------------------------------------
    // constructors
    // ------------------------------------------------------------------
    private PDBUtilities() {
        super();
    }
    
    /**
     * Retrieves if the Extended Insight support is activated (checked for instance ID 0)
     * @param con Database connection to the Product Data DB
     * @return <code>true</code> if Extended Insight support is active, otherwise <code>false</code>
     * @throws SQLException
     */
    public static final boolean isE2EActivated(Connection con) throws SQLException
    {
    	// Instance 0 makes isFunctionSupported read DB2PM.version instead of an instance schema.
    	return isFunctionSupported("EXTENDED_INSIGHT", 0, con);
    }

    /**
     * Retrieves if the CE E2E function is <i>activated</i> for the specified instance ID
     * @param instanceID the DB2 PM instance ID to requested over
     * @param con Database connection to the Product Data DB
     * @return <code>true</code> if E2E is active, otherwise <code>false</code>
     * @throws SQLException
     */
    public static final boolean isE2ESupported(int instanceID, Connection con) throws SQLException
    {
        // E2E_LTD is queried only when E2E is not found; either one counts as supported.
        return isFunctionSupported("E2E", instanceID, con) ? true : isFunctionSupported("E2E_LTD", instanceID, con);
    }
    
    /**
     * Retrieves if the DB2 PM instance ID was selected to additionally collect WLM data
     * @param instanceID the DB2 PM instance ID to requested over
     * @param con Database connection to the Product Data DB
     * @return <code>true</code> if WLM collection is active, otherwise <code>false</code>
     * @throws SQLException
     */
    public static final boolean isWLMSupported(int instanceID, Connection con) throws SQLException
    {
    	return isFunctionSupported("WLMDATA", instanceID, con);
    }
    
    /**
     * Retrieves if the DB2 PM instance ID was selected to additionally collect OS data
     * @param instanceID the DB2 PM instance ID to requested over
     * @param con Database connection to the Product Data DB
     * @return <code>true</code> if OS data collection is active, otherwise <code>false</code>
     * @throws SQLException
     */
    public static final boolean isCIMSupported(int instanceID, Connection con) throws SQLException
    {
    	return isFunctionSupported("OSDATA", instanceID, con);
    }
    
    /**
     * Returns the instance id registered for the profile id in DB2PM.databases, or null when no
     * row matches. A SQL NULL column comes back as 0, not null, because getInt maps NULL to 0.
     */
    public static final Integer getInstanceIdForDatabaseId(int databaseId, Connection con) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            Integer instanceId = null;
            ps = con.prepareStatement(SQL_SELECT_INSTANCE_ID_FOR_DBID_FROM_DATABASES);
            ps.setInt(1, databaseId);
            rs = ps.executeQuery();
            if (rs.next())
            {
                instanceId = rs.getInt(1);
            }
            // Checks that the profile id matches at most one row. The extra next() runs only when
            // assertions are enabled; without them a second row is ignored.
            assert(rs.next()) == false;
            return instanceId;
        }
        finally
        {
            JDBCUtilities.closeSQLObjectSafely(rs);
            JDBCUtilities.closeSQLObjectSafely(ps);
        }
    }

    /**
     * The schema name is built from the id rather than read from DB2PM.instances, e.g. instance 3
     * gives DB2PM_3. Returns null when the database id has no instance.
     */
    public static final String getSchemaForDatabaseId(int databaseId, Connection con) throws SQLException
    {
        Integer instanceId = getInstanceIdForDatabaseId(databaseId, con);

        // no instance registered for the database id
        if (instanceId == null)
        {
            return null;
        }

        return new StringBuilder("DB2PM_").append(instanceId).toString();
    }

    /**
     * Looks up the instance's schema in DB2PM.instances, then scans that instance's function list
     * for an exact, case-sensitive match on functionName. An instance without a row in
     * DB2PM.instances yields false, as does an empty function list.
     */
    public static final boolean isFunctionSupported(String functionName, int instanceID, Connection con) throws SQLException
    {
    	PreparedStatement ps = null;
    	ResultSet rs = null;

    	try
    	{
    		// select i_schema_db2pm from DB2PM.instances where i_instance_id = ?
    		ps = con.prepareStatement(SQL_SELECT_SCHEMA_FROM_INSTANCES);
    		ps.setInt(1, instanceID);
    		rs = ps.executeQuery();
    		if (rs.next()) {
    			String schemaName = rs.getString(1);
    			// instance 0 reads DB2PM.version, all others read <SCHEMA_DB2PM>.instance_info
    			String query = (instanceID == 0) ? SQL_SELECT_DB2_PM_FUNCTION_FROM_VERSION : SQL_SELECT_DB2_PM_FUNCTION_FROM_INSTANCE_INFO;
    			// Only the instance_info query holds the placeholder. For instance 0 the version
    			// query passes through unchanged.
    			query = query.replace("<SCHEMA_DB2PM>", schemaName);
    			// The first cursor and statement are closed and nulled before the second query
    			// reuses the variables. The finally block then closes only the second pair and
    			// never closes the first one twice.
    			JDBCUtilities.closeSQLObjectSafely(rs);
    			rs = null;
    			com.ibm.db2pm.common.sql.JDBCUtilities.closeSQLObjectSafely(ps);
    			ps = null;
    			ps = con.prepareStatement(query);
    			rs = ps.executeQuery();
    			while (rs.next()) {
    				String value = rs.getString(1);
    				// SQL NULL entries are skipped. Without this check, value.equals would throw
    				// NullPointerException.
    				if (!rs.wasNull())
    				{
    					if (value.equals(functionName))
    						return true;
    				}
    			}
    		}
    		return false;
    	}
    	finally
    	{
    		JDBCUtilities.closeSQLObjectSafely(rs);
    		JDBCUtilities.closeSQLObjectSafely(ps);
    	}
    }

    /**
     * Method returns a unique identifier of OPM instance OPM with desired instance ID.
     * @param instanceID the desired DB2 instance ID for the OPM instance
     * @return unique identifier of OPM instance for provided instance ID
     * @throws UnknownHostException
     * @throws IllegalStateException
     */
    public static final String getOPMInstanceUniqueIdentifier(long instanceID) throws UnknownHostException, IllegalStateException {
		  // Despite the variable name, this is the host name. Renaming the host changes every
		  // identifier and event monitor name derived from it.
		  String hostAddress = InetAddress.getLocalHost().getHostName();
		    
		  // Without this property the method throws, and the name builders fall back to the plain
		  // decimal instance id.
		  String instanceName = System.getProperty("db2pe.instance");
		  if(instanceName == null){
			  throw new IllegalStateException("System property 'db2pe.instance' could not be found.");
		  
		  }
		  // This is a 32-bit String hash of host, instance name and id, so equal inputs always
		  // give the same identifier. In base 36 it has at most six digits plus a sign. For
		  // example, hash -1000 gives "-rs", then "@rs", then "@RS".
		  int hashCode = (new String(hostAddress+instanceName+instanceID)).hashCode();
		  String uniqueID = Long.toString(hashCode, 36); 
		  uniqueID = uniqueID.replaceAll("-", "@"); // replace '-' by '@'
		  String retValue = uniqueID.toUpperCase();
		  // This string, including the full stack dump, is built on every call whatever trace
		  // level is active.
		  String traceline = "Call to getOPMInstanceUniqueIdentifier(" + instanceID + ") returns " + retValue+", hostAddress="+hostAddress+", instanceName="+instanceName+", stack="+Arrays.toString(Thread.currentThread().getStackTrace());
		  
		  TraceWriterRegistry.getInstance().getTraceWriter().println(traceline, CommonTraceLevel.DEBUG, PDBUtilities.class.getName()); 
		  return retValue;
    }

    /**
	 * Returns the name for the event monitor used by the WLMS collector for the DB2 PM instance
	 * with the specified id.
	 * @param instanceID DB2 PM instance id
	 * @return the name of the event monitor used by WLMS
	 */	
	public static final String getWlmsEventMonitorName(long instanceID)
	{
		return getOPMEventMonitorName(EventMonitorType.WLMS, instanceID, null);
	}	
	
	/**
	 * Returns the name for the event monitor used by the DLCK collector for the DB2 PM instance
	 * with the specified id.
	 * @param instanceID DB2 PM instance id
	 * @return the name of the event monitor used by DLCK
	 */	
	public static String getDlckEventMonitorName(long instanceID)
	{
		return getOPMEventMonitorName(EventMonitorType.DLCK, instanceID, null);
	}
	
	/**
	 * The symbolic name passes no identifier and so uses the short format. The First and Second
	 * variants pass "1" and "2".
	 */
	public static final String getUowEvmonSymbolicName(long instanceID)
	{
		return getOPMEventMonitorName(EventMonitorType.UOW, instanceID, null);
	}
	
	/**
	 * HADR names use their own monitor type, so they differ from the plain UOW names for the same
	 * instance.
	 */
	public static final String getUowEvmonForHadrFirstName(long instanceID)
	{
		return getOPMEventMonitorName(EventMonitorType.UOW_FOR_HADR, instanceID, "1");
	}
	
	public static final String getUowEvmonForHadrSecondName(long instanceID)
	{
		return getOPMEventMonitorName(EventMonitorType.UOW_FOR_HADR, instanceID, "2");
	}
	
	public static final String getUowEvmonFirstName(long instanceID)
	{
		return getOPMEventMonitorName(EventMonitorType.UOW, instanceID, "1");
	}
	
	public static final String getUowEvmonSecondName(long instanceID)
	{
		return getOPMEventMonitorName(EventMonitorType.UOW, instanceID, "2");
	}
	
	public static final String getNlckEvmonSymbolicName(long instanceID)
	{
		return getOPMEventMonitorName(EventMonitorType.NLCK, instanceID, null);
	}
	
	public static final String getNlckEvmonFirstName(long instanceID)
	{
		return getOPMEventMonitorName(EventMonitorType.NLCK, instanceID, "1");
	}
	
	public static final String getNlckEvmonSecondName(long instanceID)
	{
		return getOPMEventMonitorName(EventMonitorType.NLCK, instanceID, "2");
	}
	
	public static final String getNlckEvmonForHadrFirstName(long instanceID)
	{
		return getOPMEventMonitorName(EventMonitorType.NLCK_FOR_HADR, instanceID, "1");
	}
	
	public static final String getNlckEvmonForHadrSecondName(long instanceID)
	{
		return getOPMEventMonitorName(EventMonitorType.NLCK_FOR_HADR, instanceID, "2");
	}
	
	public static String getPckgCacheEvmonName(long instanceID) {
		return getOPMEventMonitorName(EventMonitorType.PKGC, instanceID, null);
	}
	
	/** 
	 * Method returns the name of a DB2 event monitor used by OPM for managing mass data collection
	 * of OPM instance with desired instance ID.
	 * @param monitorType type of event monitor
	 * @param instanceID the desired DB2 instance ID for the OPM instance
	 * @param monitorSpecificIdentifier string for selecting a specific event monitor
	 *        of particular type like: evmon1 or evmon2
	 * @return name of event monitor used for managing collection of OPM instance
	 */
	public static String getOPMEventMonitorName(EventMonitorType monitorType, long instanceID, String monitorSpecificIdentifier) {
		// Builds a name of at most 18 characters drawn only from A-Z, 0-9, @, #, $ and _, whose
		// first character is never a digit or underscore.
		String monitorName = null;
		String validCharsOfMonitorName  = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@#$_";
		String validFirstCharsOfMonitorName  = "ABCDEFGHIJKLMNOPQRSTUVWXYZ@#$";
		String instanceUniqueID = null;
	
		// Any failure, including a missing db2pe.instance property or an unresolvable local host,
		// falls back to the decimal instance id, e.g. 7 becomes "7".
		try {
			instanceUniqueID = getOPMInstanceUniqueIdentifier(instanceID);
		} catch (Exception e) {
			instanceUniqueID = instanceID + new String();
		}
	
		// A null identifier selects the short format. The "1" and "2" passed by the callers select
		// the extended one.
		if(monitorSpecificIdentifier == null){
			monitorName = CommonConstants.OPM_EVENT_MONITOR_NAME_FORMAT.format(new Object[]{
					monitorType.getInternalStringRepresentation(), instanceUniqueID});
		} else {
			monitorName = CommonConstants.OPM_EVENT_MONITOR_NAME_EXTENDED_FORMAT.format(new Object[]{
					monitorType.getInternalStringRepresentation(), instanceUniqueID, monitorSpecificIdentifier});
		}
	
		// replace not valid characters of event monitor name by '@' character
		for(int i = 0; i < monitorName.length(); i++){
			// String.replace swaps every occurrence of the offending character at once. The length
			// stays the same, so the index stays valid. Lower-case letters are invalid here too
			// and become '@'.
			if(validCharsOfMonitorName.indexOf(monitorName.substring(i, i+1)) == -1){
				monitorName = monitorName.replace(monitorName.charAt(i), '@');
			}
		}
		
		// prefix a not valid first character of event monitor name by '@' character
		if(validFirstCharsOfMonitorName.indexOf(monitorName.substring(0, 1)) == -1){
			monitorName = '@' + monitorName;
		}
		
		// If the event monitor name length is greater than 18, then we cut
		// the string to 18 characters.
		monitorName =  monitorName.length() > 18 ? monitorName.substring(0, 18) : monitorName ;
		TraceWriterRegistry.getInstance().getTraceWriter().println("Call to getOPMEventMonitorName(" + monitorType + ", " + instanceID + ", "
				+ monitorSpecificIdentifier + ") returns " + monitorName+ ", stack="+Arrays.toString(Thread.currentThread().getStackTrace()), CommonTraceLevel.DEBUG, PDBUtilities.class.getName());
		return monitorName;
	}
	
	/**
	 * Retrieves the name for the WATCHDOG related to the specified instance ID and the type of 
	 * watchdog, which is identified by the suffix <tt>evmonTypeConstant</tt>.
	 * @param instanceID to get the name from
	 * @param evmonTypeConstant suffix identifying the event monitor type
	 * @return name for the WATCHDOG
	 */
	private final static String getWatchdogName(long instanceID, String evmonTypeConstant)
	{
		// Derives the id part the same way as getOPMEventMonitorName, including the decimal
		// fallback.
		String instanceUniqueID = null;
		
		try
		{
			// getOPMInstanceUniqueIdentifier throws when db2pe.instance is not set
			instanceUniqueID = getOPMInstanceUniqueIdentifier(instanceID);
		}
		catch (Exception e)
		{
			instanceUniqueID = instanceID + new String();
		}
		
		return WATCHDOG_NAME_FORMAT.format(new Object[]{instanceUniqueID, evmonTypeConstant});
	}
	
	/**
	 * Retrieves the name for the WATCHDOG related to the specified instance ID and the type of 
	 * watchdog, which is UOW.
	 * @param instanceID to get the name from
	 * @return name for the UOW WATCHDOG
	 */
	public final static String getUowWatchdogName(long instanceID)
	{
		// Uses the enum constant name, not getInternalStringRepresentation as the event monitor
		// names do.
		return getWatchdogName(instanceID, EventMonitorType.UOW.name());		
	}

	/**
	 * Retrieves the name for the WATCHDOG related to the specified instance ID and the type of 
	 * watchdog, which is NLCK.
	 * @param instanceID to get the name from
	 * @return name for the NLCK WATCHDOG
	 */
	public final static String getNlckWatchdogName(long instanceID)
	{
		return getWatchdogName(instanceID, EventMonitorType.NLCK.name());		
	}

	/**
	 * Retrieves the name for the WATCHDOG related to the specified instance ID and the type of 
	 * watchdog, which is DLCK.
	 * @param instanceID to get the name from
	 * @return name for the DLCK WATCHDOG
	 */
	public final static String getDlckWatchdogName(long instanceID)
	{
		return getWatchdogName(instanceID, EventMonitorType.DLCK.name());		
	}

	/**
	 * Retrieves the name for the WATCHDOG related to the specified instance ID and the type of 
	 * watchdog, which is WLMS.
	 * @param instanceID to get the name from
	 * @return name for the WLMS WATCHDOG
	 */
	public final static String getWlmsWatchdogName(long instanceID)
	{
		return getWatchdogName(instanceID, EventMonitorType.WLMS.name());		
	}

	/**
	 * Retrieves the name for the WATCHDOG related to the specified instance ID and the type of 
	 * watchdog, which is PKGC.
	 * @param instanceID to get the name from
	 * @return name for the PKGC WATCHDOG
	 */
	public final static String getPkgcWatchdogName(long instanceID)
	{
		return getWatchdogName(instanceID, EventMonitorType.PKGC.name());		
	}

    public final static String getUowForHadrWatchdogName(long instanceID) {
        return getWatchdogName(instanceID, EventMonitorType.UOW_FOR_HADR.name());
    }

    public final static String getNlckForHadrWatchdogName(long instanceID) {
        return getWatchdogName(instanceID, EventMonitorType.NLCK_FOR_HADR.name());
    }

} // end of class PDBUtilities
