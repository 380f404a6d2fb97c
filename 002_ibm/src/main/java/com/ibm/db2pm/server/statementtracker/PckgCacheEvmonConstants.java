package com.ibm.db2pm.server.statementtracker;

/**
 * Class is used to hold the constants for the package cache event monitor
 * 
 */
public class PckgCacheEvmonConstants
{
    private final static String COPYRIGHT = "Licensed Materials - Property of Acme\n" + "5724-Y94\n"
            + " Copyright Acme 2010 All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with\n" + "Acme";
    

    public final static String PCKGCACHEEVMON_TABLENAME_SUFFIX = "PCKGCACHEEVMON";
    /**
     * Placeholders are literal markers in the templates below; each must be replaced before the
     * SQL is run.
     */
    public final static String PCKGCACHEEVMON_TABLENAME_PLACEHOLDER = "_PCKGCACHEEVMON_TABLENAME_PLACEHOLDER_";
    public final static String PCKGCACHEEVMON_NAME_PLACEHOLDER = "_PCKGCACHEEVMON_NAME_PLACEHOLDER_";
    public final static String PCTDEACTIVATE_PLACEHOLDER = "_PCTDEACTIVATEPLACEHOLDER_";
    public final static String TABLESPACE_PLACEHOLDER = "_TABLESPACEPLACEHOLDER_";
    /**
     * Slot in the create template for the table options; TABLESPACE_SQL and PCTDEACTIVATE_SQL
     * below give their keywords.
     */
    public final static String UET_OPTIONS_PLACEHOLDER = "_UET_OPTIONS_PLACEHOLDER_"; 

    /**
     * SQL Template for creating the PackageCache event monitor
     */
    public final static String CREATE_PCKGCACHE_EVMON_TEMPLATE = "CREATE EVENT MONITOR "
            + PCKGCACHEEVMON_NAME_PLACEHOLDER
            + " FOR PACKAGE CACHE WHERE UPDATED_SINCE_BOUNDARY_TIME WRITE TO UNFORMATTED EVENT TABLE "
            + UET_OPTIONS_PLACEHOLDER + " MANUALSTART";
    /**
     * SQL Template for creating the index on the PackageCache event monitor
     */
    public final static String CREATE_INDEX_TEMPLATE = "CREATE INDEX " + PCKGCACHEEVMON_TABLENAME_PLACEHOLDER
            + " ON " + PCKGCACHEEVMON_TABLENAME_PLACEHOLDER + " (EVENT_TIMESTAMP ASC)";
    /**
     * SQL Template for activating the PackageCache event monitor
     */
    public final static String ACTIVATE_PCKGCACHE_EVMON_TEMPLATE = "SET EVENT MONITOR "
            + PCKGCACHEEVMON_NAME_PLACEHOLDER + " STATE = 1";
    /**
     * SQL Template for deactivating the PackageCache event monitor
     */
    public final static String DEACTIVATE_PCKGCACHE_EVMON_TEMPLATE = "SET EVENT MONITOR "
            + PCKGCACHEEVMON_NAME_PLACEHOLDER + " STATE = 0";
    /**
     * SQL Template for dropping the event monitor defined on the PackageCache
     */
    public final static String DROP_PCKGCACHE_EVMON_TEMPLATE = "DROP EVENT MONITOR "
            + PCKGCACHEEVMON_NAME_PLACEHOLDER;
    /**
     * SQL Template for dropping the tabe associated with the event monitor defined on the PackageCache
     */
    public final static String DROP_PCKGCACHE_EVMON_TABLE_TEMPLATE = "DROP TABLE "
            + PCKGCACHEEVMON_TABLENAME_PLACEHOLDER;

    /**
     * Number of rows to fetch from the PackageCache Evmon Table
     */
    public final static String PCKGCACHE_FETCH_ROWS_COUNT = "300";
    /**
     * The partial delete template writes 1000 literally, and the select template writes 300;
     * change each constant together with its template.
     */
    public final static String PCKGCACHE_DELETE_FETCH_ROWS_COUNT = "1000";
    

    /**
     * SQL Template for loading the PackageCache event monitor table
     */
    public final static String SELECT_PCKGCACHE_EVMON_TABLE_TEMPLAGE = "SELECT evmon.xmlreport FROM TABLE (EVMON_FORMAT_UE_TO_XML (NULL, FOR EACH ROW OF ( select * from OPM."+PCKGCACHEEVMON_TABLENAME_PLACEHOLDER+" ORDER BY EVENT_TIMESTAMP  FETCH FIRST 300 ROWS ONLY))) AS evmon";
    /**
     * SQL Template for returning the name of the event monitor table
     */
    public final static String SELECT_PCKGCACHE_EVMON_TABLENAME_TEMPLATE = "SELECT TABNAME FROM SYSCAT.EVENTTABLES WHERE EVMONNAME = '"
            + PCKGCACHEEVMON_NAME_PLACEHOLDER + "'";
    /**
     * SQL Template for deleting the event monitor table that were collected up-to the event timestamp passed in.
     */
    public final static String DELETE_FROM_PCKGCACHE_EVMON_TABLE_TEMPLATE = "DELETE FROM OPM."
            + PCKGCACHEEVMON_TABLENAME_PLACEHOLDER + " WHERE EVENT_TIMESTAMP <= ?";
    
    /**
     * Removes at most 1000 rows per execution, so emptying a larger table takes several
     * executions.
     */
    public final static String PARTIAL_DELETE_FROM_PCKGCACHE_EVMON_TABLE_TEMPLATE = "DELETE FROM (SELECT 1 FROM OPM."
        + PCKGCACHEEVMON_TABLENAME_PLACEHOLDER + " FETCH FIRST 1000 ROWS ONLY)";
    //Space
	public final static String SPACE = " ";
	
	//String to appened in tablespace clause
	public final static String TABLESPACE_SQL = "IN ";
	
	//String to append for Pct Deactivate clause
	public final static String PCTDEACTIVATE_SQL = "PCTDEACTIVATE ";
    /**
     * String constants representing columns in the DB_EVMON_CFG table.
     */
	public final static String DB_EVMON_CFG_KEY = "KEY";
	public final static String DB_EVMON_CFG_INTVALUE = "INTVALUE";
	public final static String DB_EVMON_CFG_STRVALUE = "STRVALUE";
	
	/**
	 * The stored key text is PACKCACHE_, not PCKGCACHE_; RETRRIEVE_PCKGCACHE_CFG_SQL lists these
	 * four key strings literally, so change both together.
	 */
	public final static String PCKGCACHE_EVMON_TABLESPACE_PROPERTIES_KEY = "PACKCACHE_EVMON_TABLESPACE";
	
	public final static String PCKGCACHE_EVMON_PCTDEACTIVATE_PROPERTIES_KEY = "PACKCACHE_EVMON_PCTDEACTIVATE";
	
	public final static String DEFAULT_EVMON_TABLESPACE_CFG_KEY = "DEFAULT_EVMON_TABLESPACE";
	
	public final static String DEFAULT_EVMON_PCTDEACTIVATE_CFG_KEY = "DEFAULT_EVMON_PCTDEACTIVATE";
	
	public final static String PCKGCACHE_CONFIG_DB_ID_PROPERTIES_KEY = "PCKGCACHE_CONFIG_DB_ID";
	
	public final static String PCKGCACHE_EVMON_NAME_PROPERTIES_KEY = "PCKGCACHE_EVMON_NAME";
	
	public final static String PCKGCACHE_EVMON_TABLENAME_PROPERTIES_KEY = "PCKGCACHE_EVMON_TABLENAME";
	
	public final static String PCKGCACHE_EVMON_TIMEOUT_PROPERTIES_KEY = "opm.stmttracker.pkgcacheevm.timeout";
	
	public final static String PCKGCACHE_EVMON_ENABLED_PROPERTIES_KEY = "opm.stmttracker.pkgcacheevm.enabled";
	
	public final static String PCKGCACHE_EVMON_PERFORMANCE_TRACE_PROPPERTIES_KEY = "opm.stmttracker.performance.trace.enabled";	
	
	/**
	 * Time OUt in seconds , after which we will read the rows from user defined table irrespective if "threashold" has been reached
	 * Default to be set as 300 seconds.
	 */
	public final static int PCKGCACHE_EVMON_TIMEOUT_DEFAULT = 300;
	
    //DB_EVMON_CFG table in db2pm
    public final static String EVMON_CFG_TABLENAME = "DB2PM.DB_EVMON_CFG";
    
    /**
     * Used when building quoted value lists in SQL text.
     */
    public final static String QUOTATION = "'";
    public final static String COMMA = ",";
    /**
     * Binds instance id first, then db id; the KEY list must match the four key constants above.
     */
    public final static String RETRRIEVE_PCKGCACHE_CFG_SQL = "SELECT * FROM DB2PM.DB_EVMON_CFG WHERE INSTANCE_ID  = ? AND DB_ID = ? AND KEY IN('PACKCACHE_EVMON_PCTDEACTIVATE','PACKCACHE_EVMON_TABLESPACE','DEFAULT_EVMON_PCTDEACTIVATE','DEFAULT_EVMON_TABLESPACE')";
    /**
     * Parameters in order: package name, package schema, package version.
     */
    public final static String RETRIEVE_CONSISTENCY_TOKEN_SQL = "SELECT UNIQUE_ID FROM SYSCAT.PACKAGES WHERE PKGNAME = ? AND PKGSCHEMA = ? AND PKGVERSION = ?";
    /**
     * DB2 SQLCODE -204: the named object, such as the event monitor or its table, is undefined.
     */
    public final static int SQL_ERRORCODE_204 = -204;
    /**
     * Format arguments in order: user, operation, database.
     */
    public final static String AUTH_EXCEPTION_MSG = "OPM collection user [%s] does not have the privilege to perform operation [%s] on db [%s].";
    /**
     * DB2 SQLCODE -552: the authorization ID lacks the privilege for the operation; pairs with
     * AUTH_EXCEPTION_MSG.
     */
    public final static int SQL_ERRORCODE_552 = -552;
    /**
     * Same text as the start of CREATE_PCKGCACHE_EVMON_TEMPLATE.
     */
    public final static String CREATE_EVENT_MONITOR = "CREATE EVENT MONITOR";
    /**
     * Same text as the start of the activate and deactivate templates.
     */
    public final static String SET_EVENT_MONITOR = "SET EVENT MONITOR";

}
