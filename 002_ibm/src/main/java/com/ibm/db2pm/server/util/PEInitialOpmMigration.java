/*
 * Migrates an instance's monitoring configuration into the repository database reached through
 * conPDB, using settings already stored there and a properties file loaded once per JVM by the
 * first constructor call. migrate runs only for instance versions starting with "3". A null
 * instance or instance ID 0 takes the global path: raise STMTHEAP, disable the local instance, and
 * copy cmx.* file properties into PARAMETER rows. Any other instance takes the per-instance path:
 * unify the warehouse period, derive monitoring profiles, create threshold alerts and copy DB_NAME
 * from APPL. The inner DAO classes read PARAMETER and HISTORYDATA rows and write positional
 * Object[] rows into PARAMETER and DB_EVMON_CFG. Most failures become trace and console warnings
 * so migration continues, but setMonitoringProfiles passes its exceptions on to the caller.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.pdb.PDBConstants;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.db.DBT_Databases;
import com.ibm.db2pm.server.db.DBT_Instances;
import com.ibm.db2pm.server.excp.DBE_Exception;
import com.ibm.db2pm.server.master.PEConsole;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Properties;

/**
 * Migrates the monitoring configuration of an instance into the OPM repository database.
 */


public class PEInitialOpmMigration {

public static final String COPYRIGHT = 
"Licensed Materials - Property of Exemplar\n"
+ "5724-F89\n"
+ "5724-F90\n"
+ "5655-J49\n"
+ "5655-J50\n"
+ "5697-H82\n\n"
+ "(C) Copyright Exemplar Corp. 1985, 2009.\n";


// Fields
private final String PKG = getClass().getName();
/**
 * Text after the last dot of the fully qualified class name, e.g.
 * "com.ibm.db2pm.server.util.PEInitialOpmMigration" gives "PEInitialOpmMigration"; trace passes it
 * as the component name of every trace line.
 */
private final String CN = PKG.substring(PKG.lastIndexOf(".")+1);
private static final String FILESEP = System.getProperty("file.separator");
/**
 * Lower bound for the STMTHEAP database setting: updateStmtheap raises any smaller or unreadable
 * value to this number.
 */
private final int MIN_STMTHEAP = 8192;
/**
 * Static so that warning texts from every instance of this class can name the file that the first
 * constructor tried to load.
 */
private static String propFileName = null;
/**
 * Static and shared by all instances of this class: only the first constructor fills it, so later
 * constructors with a different homedir reuse the first file's contents.
 */
private static Properties propertiesFromFile = null;
/**
 * Connection supplied by the caller; every query and update in this class runs on it, and nothing
 * here closes it.
 */
protected  Connection conPDB = null;
protected TraceRouter2  traceRouter;
/**
 * Trace detail levels passed to trace: level 1 is used for warnings and errors, level 3 for step
 * progress, level 5 for SQL texts and row counts.
 */
private static final int L1 = 1;
private static final int L3 = 3;
private static final int L5 = 5;

/**
 * When true, consoleOut also prints warnings through PEConsole; otherwise they only reach the
 * trace.
 */
private boolean consoleOut = false;


/**
 * One PARAMETER row as returned by ParameterTableDAO.read; writes do not use this class and go
 * through positional Object[] rows instead.
 */
protected class ParameterTableEntity {
	String key = null; 
	String keytype = null; 
	Boolean flagvalue = null; 
	Integer intvalue = null; 
	String strvalue = null;
}

/**
 * One HISTORYDATA row as returned by HistorydataTableDAO.read; flag is true only for a 'Y' value,
 * and multiplier feeds the downshift factors in setMonitoringProfiles.
 */
protected class HistorydataTableEntity {
	Boolean flag = null; 
	String data = null; 
	Integer multiplier = null; 
}

/**
 * Fields mirror the DB_EVMON_CFG columns; EvmonCfgTableDAO.load itself takes positional Object[]
 * rows rather than this type.
 */
protected class EvmonCfgTableEntity {
	Integer instanceID = null; 
	Integer dbID = null;
	String keytype = null; 
	Boolean flagvalue = null; 
	Integer intvalue = null; 
	String strvalue = null;
}


/**
 * Reads and updates PARAMETER in the schema of the instance given to the constructor, or in schema
 * DB2PM when that instance is null.
 */
protected class ParameterTableDAO {
	
	private DBE_Instances instance = null;
	
	ParameterTableDAO(DBE_Instances _instance) {
		instance = _instance;
	}

	
	/**
	 * Returns null when no row has PA_KEY equal to keyName, and otherwise builds an entity from
	 * the first matching row. keyName is spliced into the SQL text as a literal; the callers here
	 * pass ParameterTableKey enum names.
	 */
	private ParameterTableEntity read(String keyName) throws Exception {
		ParameterTableEntity entity = null;
		Statement stmt = null;
		ResultSet rs = null;
		String select =    "SELECT PA_KEYTYPE, PA_FLAGVALUE, PA_INTVALUE, PA_STRVALUE FROM "
						 + (instance == null ? "DB2PM" : instance.getI_schema_db2pm())
						 + ".PARAMETER WHERE PA_KEY = '" + keyName + "'";
		
		try {
			stmt = conPDB.createStatement();
			rs = stmt.executeQuery(select);
			if (rs.next()) {
				entity = new ParameterTableEntity();				
				entity.key = keyName;
				entity.keytype = rs.getString("PA_KEYTYPE");
				// Trimming handles padded CHAR columns, so a stored "F   " compares as "F"; a NULL
				// column stays null.
				entity.keytype = (entity.keytype == null) ? entity.keytype : entity.keytype.trim();
				// Any value other than 'Y' or 'y', including SQL NULL, gives false, so flagvalue
				// is non-null whenever a row exists.
				entity.flagvalue = "Y".equalsIgnoreCase(rs.getString("PA_FLAGVALUE"));
				// getInt returns 0 for SQL NULL, so a NULL PA_INTVALUE reads as 0, not as null.
				entity.intvalue = rs.getInt("PA_INTVALUE");
				entity.strvalue = rs.getString("PA_STRVALUE");
				entity.strvalue = (entity.strvalue == null) ? entity.strvalue : entity.strvalue.trim();
			}
					
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(stmt);
		}
		return entity; 
	}
	
	
	/**
	 * Each row is {PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_INTVALUE, PA_STRVALUE}. Rows run in list
	 * order through one prepared statement, so a later row for the same key overwrites an earlier
	 * one; setMonitoringProfiles relies on this to disable a profile first and re-enable it later.
	 * Missing keys are reported, never inserted. On an SQLException the loop stops, and the rows
	 * already updated are not undone here.
	 */
	private void update(ArrayList<Object[]> properties) throws Exception {		
		final String MN = "[update] ";
		PreparedStatement psUpdate = null;
        
		String schema = (instance == null ? "DB2PM" : instance.getI_schema_db2pm());
		String table = schema + ".PARAMETER";
		String update = "UPDATE " + table + " SET PA_KEYTYPE=?, PA_FLAGVALUE=?, PA_INTVALUE=?, PA_STRVALUE=? WHERE PA_KEY=?";
		
		final String details = "Unable to update table " + table + ", details: ";				
		
		trace(L3, MN + "Updating table: " + table);
		try {
			trace(L5, MN + update);
            psUpdate = conPDB.prepareStatement(update); 
            
    		for (Object[] p : properties) {
    			String paKey = (String)p[0];
                String paKeyType = (String)p[1];
                String paFlagValue = (String)p[2];
                Integer paIntValue = (Integer)p[3];
                String paStrValue = (String)p[4];
                
                trace(L3, MN + "Updating PA_KEYTYPE=" + paKeyType + ",PA_FLAGVALUE=" + paFlagValue +
                				",PA_INTVALUE=" + paIntValue + ",PA_STRVALUE=" + paStrValue +
                				" where PA_KEY=" + paKey);
                psUpdate.setString(1, paKeyType);
                psUpdate.setString(2, paFlagValue);
                // setObject with Types.INTEGER writes SQL NULL for a null Integer, so flag rows
                // that leave slot 3 empty store PA_INTVALUE NULL instead of failing.
                psUpdate.setObject(3, paIntValue, Types.INTEGER);
                psUpdate.setString(4, paStrValue);
                psUpdate.setString(5, paKey);                
                int updated = psUpdate.executeUpdate();
                // Zero rows means PA_KEY does not exist for this schema; the row is only reported
                // because this DAO has no insert path.
                if (updated == 0) {
    				String warning = details + " PA_KEY=" + paKey + " was not found.";
                	trace(L1, MN + warning);
    				consoleOut(warning);                	
                }
    		}
		} catch (SQLException e) {
			trace(L1, e);
			// Wraps the SQL error as a plain Exception with the table name and extended SQL
			// message, so callers see which PARAMETER table failed.
			throw new Exception(details + JDBCUtilities.getExtendedSQLErrorMessage(e));
		} finally {
			JDBCUtilities.closeSQLObjectSafely(psUpdate);
		}
	}
	
}


/**
 * Read-only access to HISTORYDATA in the instance's schema, or DB2PM when the instance is null.
 */
protected class HistorydataTableDAO {
	
	private DBE_Instances instance = null;
	
	HistorydataTableDAO(DBE_Instances _instance) {
		instance = _instance;
	}
	
	/**
	 * Returns null when no row has HD_DATA equal to data; data is spliced into the SQL text as a
	 * literal. getInt maps a NULL HD_MULTIPLIER to 0.
	 */
	private HistorydataTableEntity read(String data) throws Exception {
		HistorydataTableEntity entity = null;
		Statement stmt = null;
		ResultSet rs = null;
		String select = "SELECT HD_FLAG, HD_MULTIPLIER FROM "
						 + (instance == null ? "DB2PM" : instance.getI_schema_db2pm())
						 + ".HISTORYDATA WHERE HD_DATA = '" + data + "'";				
		
		try {
			stmt = conPDB.createStatement();
			rs = stmt.executeQuery(select);

			if (rs.next()) {
				entity = new HistorydataTableEntity();				
				entity.data = data;
				entity.flag = "Y".equalsIgnoreCase(rs.getString("HD_FLAG"));
				entity.multiplier = rs.getInt("HD_MULTIPLIER");
			}
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(stmt);
		}
		return entity;
	}
}


/**
 * Writes DB_EVMON_CFG in schema DB2PM, whatever the instance's own schema; the instance and
 * database IDs travel inside each row.
 */
protected class EvmonCfgTableDAO {
		
	/**
	 * Upserts each row {INSTANCE_ID, DB_ID, KEY, KEYTYPE, FLAGVALUE, INTVALUE, STRVALUE}: it first
	 * tries an UPDATE keyed by KEY, DB_ID and INSTANCE_ID and runs the INSERT only if no row was
	 * changed. A rerun therefore changes the existing rows instead of adding duplicates. Slots 0
	 * and 1 are bound with setInt and must hold values.
	 */
	private void load(ArrayList<Object[]> properties) throws Exception {		
		final String MN = "[update] ";
		PreparedStatement psUpdate = null;
        PreparedStatement psInsert = null;
        
		String schema = "DB2PM";
		String table = schema + ".DB_EVMON_CFG";
		String update = "UPDATE " + table + " SET KEYTYPE=?, FLAGVALUE=?, INTVALUE=?, STRVALUE=? WHERE KEY=? AND DB_ID = ? AND INSTANCE_ID = ?";
        String insert = "INSERT INTO " + table + " (INSTANCE_ID, DB_ID, KEY, KEYTYPE, FLAGVALUE, INTVALUE, STRVALUE) VALUES (?,?,?,?,?,?,?)";
        
		final String details = "Unable to update table " + table + ", details: ";				
		
		trace(L3, MN + "Updating table: " + table);
		try {
			psUpdate = conPDB.prepareStatement(update);
			psInsert = conPDB.prepareStatement(insert);
            
    		for (Object[] p : properties) {
    			Integer instanceID = (Integer)p[0];
    			Integer databaseID = (Integer)p[1];
                String keyName = (String)p[2];
                String keyType = (String)p[3];
                String flagValue = (String)p[4];
                Integer intValue = (Integer)p[5];
                String strValue = (String)p[6];
                
                // update the DB_EVMON_CFG table
    			trace(L3, MN + update + " with [1]:" + keyType + ", [2]:" + flagValue + ", [3]:" + intValue + ", [4]:" + strValue + 
    					", [5]:" + keyName + ", [6]:" + databaseID + ", [7]:" + instanceID);
                psUpdate.setString(1, keyType);
                psUpdate.setString(2, flagValue);
                psUpdate.setObject(3, intValue, Types.INTEGER);
                psUpdate.setString(4, strValue);
                psUpdate.setString(5, keyName);    
                psUpdate.setInt(6, databaseID);
                psUpdate.setInt(7, instanceID);
                
                // Example: the first migration of database 7 for key LOCK_EVMON_DEADLOCK updates 0
                // rows and inserts one; a second run updates that row and skips the insert.
                int updated = psUpdate.executeUpdate();
                if (updated == 0) {
                	// no row for this key yet, insert a new one
                	trace(L5, MN + insert + " with [1]:" + instanceID + ", [2]:" + databaseID + ", [3]:" + keyName + ", [4]:" + keyType + ", [5]:" + flagValue + 
        					", [6]:" + intValue + ", [7]:" + strValue);
                	psInsert.setInt(1, instanceID);
                	psInsert.setInt(2, databaseID);
                	psInsert.setString(3, keyName);
                	psInsert.setString(4, keyType);
                	psInsert.setString(5, flagValue);
                	psInsert.setObject(6, intValue, Types.INTEGER);
                	psInsert.setString(7, strValue);
                    psInsert.executeUpdate();
                }
    		}
		} catch (SQLException e) {
			trace(L1, e);
			// Same wrapping as ParameterTableDAO.update; rows written before the failure are not
			// undone here.
			throw new Exception(details + JDBCUtilities.getExtendedSQLErrorMessage(e));
		} finally {
			JDBCUtilities.closeSQLObjectSafely(psUpdate);
			JDBCUtilities.closeSQLObjectSafely(psInsert);
		}
	}
}


// Methods
/********************************************
 * Definition:
 *   constructor
 * Input:
 *   #1  the connection to the performance data base PDB
 *   #2  the home directory containing the instance properties file
 *   #3  the trace router
 *   #4  whether warnings are also written to the console
 ********************************************/
public PEInitialOpmMigration(Connection conPDB, String homedir, TraceRouter2 traceRouter, boolean consoleOut) {
	// Only stores the collaborators and loads the shared properties file; no database work happens
	// until migrate is called.
	final String MN = "[constructor] ";

    this.conPDB = conPDB;
    this.traceRouter = traceRouter;
    this.consoleOut = consoleOut;
    
    // propertiesFromFile is assigned before the file is opened, so a failed load leaves an empty
    // Properties object and no later constructor retries the load.
    if (propertiesFromFile == null) {
		// Load OPM server properties from local file
		try {
			propertiesFromFile = new Properties();
			// Example: homedir "/opt/pe" with system property db2pe.instance "inst1" on a '/'
			// platform gives "/opt/pe/inst1/db2pesrv.prop"; if the property is unset, the text
			// "null" ends up in the path.
			propFileName = homedir + FILESEP + System.getProperty("db2pe.instance") + FILESEP + "db2pesrv.prop";
			trace(L3, MN + "loading properties from " + propFileName);
			FileInputStream in = new FileInputStream(propFileName);
			try {
				propertiesFromFile.load(in);
			} finally {
				// Closing in finally releases the file handle even when load throws.
				in.close();
			}
		} catch (IOException e) { 
			// A missing or unreadable file is only traced, so migration goes on with no file
			// properties and every file-based lookup returns null.
			String warning = "Warning, cannot load from properties file " + propFileName + ", details: " + e.toString();
			trace(L1, MN + warning);
			trace(L1,e);
		}
    }
}


/**
 * Runs the migration only when instanceVersion starts with "3": "3.1" runs it, while null or "4.1"
 * does nothing and returns normally.
 */
public void migrate(DBE_Instances instance, String instanceVersion) throws Exception {	
	if (instanceVersion != null && instanceVersion.startsWith("3")) runInitialOpmMMigration(instance);
	
}


/**
 * Picks the global or the per-instance step list. Global steps catch their own failures, while
 * setMonitoringProfiles can throw and then skips createDefaultThresholdAlerts and copyDBName.
 */
private void runInitialOpmMMigration(DBE_Instances instance) throws Exception {

	final String MN = "[runInitialOPMMigration] ";	
	
	trace(L3, MN + "Run initial OPM migration for instance [" + (instance != null ? instance.getI_instance_id() : null) + "]: ");
	
	// A null instance or instance ID 0 selects the global steps, which work on schema DB2PM and
	// the repository itself rather than on one monitored instance.
	if (instance == null || instance.getI_instance_id() == 0) {		
		// update db cfg STMTHEAP size
		updateStmtheap();
		
		// disable the OPM-internal local instance
		disableLocalInstance();
		
		// load CMX monitor properties to repository
		loadCmxProperties();
	} 
	else {		
		// set PWH aggregation period
		setPWHAggregationPeriod(instance);
		
		// enable monitoring profiles
		setMonitoringProfiles(instance);
		
		// create default threshold alerts 
		createDefaultThresholdAlerts(instance);
		
		// copy DB name from appl to subsection/statement
		copyDBName(instance);
	}
	trace(L5, MN + "completed");
}



/**
 * Reads STMTHEAP from SYSIBMADM.DBCFG of the repository database and raises it to MIN_STMTHEAP
 * through ADMIN_CMD when lower. Every failure is reported as a warning and nothing is thrown.
 */
private void updateStmtheap() {
	final String MN =  "[updateStmtheap] ";
	
	String view = "SYSIBMADM.DBCFG";
	String query = "SELECT * FROM " + view + " WHERE NAME = 'stmtheap'";
	Statement stmt = null;
	ResultSet rs = null;
	// Stays 0 when the version lookup fails, and then the AUTOMATIC option is left out of the
	// update command.
	float db2Version = 0;
	Integer stmtheapValue = 0;
	
	trace(L3, MN + query);
	
	// A version lookup failure is ignored on purpose; only the AUTOMATIC option depends on it.
	try {db2Version = UtilServices.getFloatDB2Version(conPDB);} catch (SQLException e) {}
	
	try {
		stmt = conPDB.createStatement();
		rs = stmt.executeQuery(query);
		if (rs.next()) {						
			// A non-numeric VALUE makes Integer.valueOf throw, which the generic catch below turns
			// into a warning; stmtheapValue then stays 0.
			String value = rs.getString("VALUE").trim();
            String valueFlags = rs.getString("VALUE_FLAGS").trim();
            
			trace(L5, MN + "STMTHEAP value=" + value + ", value_flags=" + valueFlags);
			
			stmtheapValue = Integer.valueOf(value);
		}
		else {
			String warning = "Warning : could not determine STMTHEAP, not found in view " + view;
			trace(L1, MN + warning);				
		}
	} catch (SQLException sqle) {
		String warning = "Warning : could not determine STMTHEAP, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + warning);
	} catch (Exception e) {
		String warning = "Warning : could not determine STMTHEAP, details: " + e.toString();
		trace(L1, MN + warning);
	} finally{
        if(rs != null) try{rs.close();}catch(Exception e){};
        if(stmt != null) try{stmt.close();}catch(Exception e){};
    }
	
	
	// if stmtheap value is less than minimum required, modify it now
	if (stmtheapValue < MIN_STMTHEAP) {
		// set it to the minimum value required
		stmtheapValue = MIN_STMTHEAP;
		
		// from DB2 9.5 on, STMTHEAP is also set to AUTOMATIC
		String update = "CALL SYSPROC.ADMIN_CMD ('UPDATE DB CFG USING STMTHEAP " + stmtheapValue + (db2Version >= 9.5 ? " AUTOMATIC" : "" ) + " IMMEDIATE ')";
		trace(L3, MN + update);

        try{
            // Reuses the stmt variable; the query's statement was already closed in the finally
            // block above.
            stmt = conPDB.createStatement();
            stmt.execute(update);
            trace(L3, MN + "STMTHEAP changed to " + stmtheapValue);
        }
        catch (SQLException sqle) {
        	// Placeholder text for the warnings in case the database name cannot be read from the
        	// connection either.
        	String pdbName = "<OPM repository database>";
        	try {
        		pdbName = JDBCUtilities.getDatabaseName(conPDB);
        	} catch (Exception e) {}

        	// do not throw exception but write warning to trace and continue migration
            String warning = "Warning : could not update STMTHEAP for database " + pdbName +
            		", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
            trace(L1, MN + warning);
            consoleOut(warning);
            // Second warning tells the operator the manual command, with the same target value as
            // the failed call.
            warning = "Please try to UPDATE DB CFG FOR " + pdbName + " USING STMTHEAP " + stmtheapValue;
            trace(L1, MN + warning);
            consoleOut(warning);            
        } finally{
            if(stmt != null) try{stmt.close();}catch(Exception e){};
        }			
	}
}


private void loadCmxProperties() {

	
	final String MN = "[loadCmxProperties] ";
	
	// Step I : get all old cmx properties from the properties file
    // ============================================================
	// --> filter out locally those *valid* cmx properties
	// --> create a Properties object
	Properties cmxProperties = new Properties();
	
	String globalCmxMonitorProperty = null;
	// Goes through every name in the file; names that match neither cmx prefix leave
	// isValidCmxProperty false and are skipped below.
	for (Enumeration e = propertiesFromFile.propertyNames(); e.hasMoreElements();) {
		String cmxPropertyName = (String) e.nextElement();
		
		boolean isValidCmxProperty = false;
        // startsWith matches both the plain name and suffixed forms such as
        // "cmx.cmx_monitor_port_number.12".
        boolean isCmxPortProperty = cmxPropertyName.startsWith("cmx.cmx_monitor_port_number");
        boolean isCmxMonProperty = cmxPropertyName.startsWith("cmx.enable_e2e_data_collection");
        
        // check for valid "cmx." properties only
                
		if (isCmxPortProperty || isCmxMonProperty) {
			// recognized cmx. property
			// check here for valid cmx. properties to be loaded into the repository
            isValidCmxProperty = true;
            
			String value = propertiesFromFile.getProperty(cmxPropertyName).trim();
			trace(L3, MN + cmxPropertyName + "=" + value);

			if (value == null || value.equals("")) {
				isValidCmxProperty = false;
			} else {
                // Upper-casing lets "yes", "No" or "automatic" pass the checks below.
                value = NLSUtilities.toUpperCase(value);
                
				if (isCmxMonProperty) {
					// The property "cmx.enable_e2e_data_collection" is expected to have values 'YES', 'NO' or 'AUTOMATIC'
					if (!"YES".equals(value) && !"NO".equals(value) && !"AUTOMATIC".equals(value)) {
						isValidCmxProperty = false;
						
						String warning = "Warning, could not migrate property '" + cmxPropertyName + "' found in file '"+ propFileName +
	                	"', either of [yes,no,automatic] is expected. The property is ignored."; 
						trace(L1, warning);
					}
                    else if ("AUTOMATIC".equals(value)) {
                        // AUTOMATIC is accepted without a warning but not migrated, so the
                        // repository keeps its current CMXMONITOR value.
                        isValidCmxProperty = false; 
                    }
				}
                else if (isCmxPortProperty) {
					// The property is cmx.cmx_monitor_port_number is expected to be an integer value
					
					try {
						// Only checks that the value parses; the number itself is parsed again in
						// Step II.
						Integer.valueOf(value);
					} 
					catch (NumberFormatException e1) {
						isValidCmxProperty = false;
						String warning = "Warning, could not migrate property '" + cmxPropertyName + "' found in file '"+ propFileName +
	                	"', value = '" + value + "' is invalid, it must be numeric. The property is ignored."; 
						trace(L1, warning);
					}													
				}
			}														
		}
		
		
		if (isValidCmxProperty) {
			int lastIndex = cmxPropertyName.lastIndexOf(".");
			
            // "cmx".length() is 3, the index of the first dot, so an unsuffixed name has its last
            // dot there and fails this test. Example: "cmx.cmx_monitor_port_number.12" has its
            // last dot at index 27, so "12" is taken as the instance ID suffix.
            if (lastIndex > "cmx".length()) {
                // we have a suffixed property name
                // check whether we have found a valid instance ID 				
				try {
					Integer intValue = Integer.valueOf(cmxPropertyName.substring(lastIndex+1));
					// Instance ID 0 and negative suffixes are rejected; ID 0 is the entry handled
					// by the global path.
					if (intValue <= 0) {
						isValidCmxProperty = false;
						
						String warning = "Warning, could not migrate property '" + cmxPropertyName + "' found in file '"+ propFileName +
	                	"', the instance ID suffix = '" + intValue + "' in the property name is invalid. The property is ignored."; 
						trace(L1, warning);
					}
                    else {
					    // add the property to the Properties object
                        cmxProperties.setProperty(cmxPropertyName, NLSUtilities.toUpperCase(propertiesFromFile.getProperty(cmxPropertyName).trim()));
                    }					
				} 	catch (NumberFormatException e1) {
						isValidCmxProperty = false;
						
						String warning = "Warning, could not migrate property '" + cmxPropertyName + "' found in file '"+ propFileName +
	                	"', the instance ID suffix in the property name could not be determined. The property is ignored."; 
						trace(L1, warning);
				}								
			} else {
				// The port needs an instance, so an unsuffixed port entry is dropped with a
				// warning.
				if (isCmxPortProperty) {
					// the cmx.cmx_monitor_port_number property must be suffixed with an instance ID,
					// an unsuffixed one is ignored
					isValidCmxProperty = false;
					
					String warning = "Warning, could not migrate property '" + cmxPropertyName + "' found in file '"+ propFileName +
                	"', the instance ID suffix in the property name could not be determined. The property is ignored."; 
					trace(L1, warning);
				} else {
					// pop the cmx.enable_e2e_data_collection property here for later enablement
					// check for the *last* occurrence in property file.
					globalCmxMonitorProperty = NLSUtilities.toUpperCase(propertiesFromFile.getProperty(cmxPropertyName).trim());
				}
			}
				
		}																		
	}

	// pop the cmx.enable_e2e_data_collection property here for enablement
	// if found at least one in the properties file	
	if (globalCmxMonitorProperty != null) {
		DBT_Instances instancesTable = new DBT_Instances("DB2PM");
		try {
			instancesTable.select(conPDB);
            instancesTable.close();
			Iterator rows = instancesTable.rows();
			while(rows.hasNext()) {
				DBE_Instances inst = (DBE_Instances)rows.next();
				// Skips the ID 0 entry and instances whose I_ENABLE_SUCCESSFUL is not 'Y'
				// (case-insensitive), so only successfully enabled instances receive the global
				// flag.
				if (inst.getI_instance_id().longValue() != 0 && "Y".equals(NLSUtilities.toUpperCase(inst.getI_enable_successful()))) {				
					// enable CMX monitor for all successfully enabled instances 
					String flagValue = ("NO".equals(globalCmxMonitorProperty) ? "N" : "Y");

					// update the repository
		            ArrayList<Object[]> parameters = new ArrayList<Object[]> ();
		            Object[] row = new Object[5];
                    row[0] = PDBConstants.ParameterTableKey.CMXMONITOR.name();
                    row[1] = "F";
                    row[2] = flagValue;
                    // Slot 3 is 0, so PA_INTVALUE becomes 0; slot 4 stays null and stores a NULL
                    // PA_STRVALUE.
                    row[3] = 0;
		            parameters.add(row);            
		            	// A new DAO per instance makes the update target that instance's own
		            	// PARAMETER schema.
		            	ParameterTableDAO parameterTableDAO = new ParameterTableDAO(inst);
                        parameterTableDAO.update(parameters);
		            }
			}
		}
		catch (Exception exc) {
			String warning = "Warning, could not migrate property 'cmx.enable_e2e_data_collection'" +
				" found in file '"+ propFileName + "', details: " + exc.toString(); 
			trace(L1, warning);
			trace(L1,exc);	
		}				
	}		
	
	// Step II : now we have isolated the valid cmx properties in cmxProperties
	// let's migrate these into the repository now
	for (Enumeration e = cmxProperties.propertyNames(); e.hasMoreElements();) {
		String cmxPropertyName = (String) e.nextElement();		
		int lastIndex = cmxPropertyName.lastIndexOf(".");
		// The suffix already passed the parse and positive checks in Step I, so this parse cannot
		// fail here.
		long instanceID = Integer.valueOf(cmxPropertyName.substring(lastIndex+1)).intValue();
			
		// Check the instance ID first and load it for this migration step
		DBE_Instances inst = new DBE_Instances("DB2PM");
		inst.setI_instance_id(instanceID);
		try {
			// An unknown instance ID makes select throw DBE_Exception; the entry is then reported
			// and skipped.
			inst.select(conPDB);
		} catch (DBE_Exception exc) {  			
			inst = null;
			String warning = "Warning, could not migrate property " + cmxPropertyName + " found in file '"+ propFileName +
			"', the instance with ID = " + instanceID + " could not be loaded, details: " + exc.toString();
			trace(L1, warning);
		}					
		
		// Same eligibility rule as for the global flag: nonzero ID and I_ENABLE_SUCCESSFUL equal
		// to 'Y'.
		if ((inst != null) && (inst.getI_instance_id().longValue() != 0) && "Y".equals(NLSUtilities.toUpperCase(inst.getI_enable_successful()))) {
			// first set all relevant settings for a valid instance
            String keyName = null;
			String keyType = null;
			String flagValue = null;
			Integer intValue = 0;
			if (cmxPropertyName.startsWith("cmx.cmx_monitor_port_number")) {
                keyName = PDBConstants.ParameterTableKey.CMXMONITORPORT.name();
                keyType = "I";
                intValue = Integer.valueOf(cmxProperties.getProperty(cmxPropertyName));                
			}
            else if (cmxPropertyName.startsWith("cmx.enable_e2e_data_collection")) {                
                keyName = PDBConstants.ParameterTableKey.CMXMONITOR.name();
                keyType = "F";
                // Stored values are upper-case YES or NO here, because AUTOMATIC and invalid
                // values were filtered out in Step I.
                flagValue = ("NO".equals(cmxProperties.getProperty(cmxPropertyName)) ? "N" : "Y");                								
            } 						
			
			if (keyName != null) {
	            // update the repository
	            ArrayList<Object[]> parameters = new ArrayList<Object[]> ();
	            // Port rows carry a null flag and the port in slot 3; flag rows carry 'Y' or 'N'
	            // and 0 in slot 3.
	            Object[] row = new Object[5];
                row[0] = keyName;
                row[1] = keyType;
                row[2] = flagValue;
                row[3] = intValue;
	            parameters.add(row);            
	            try {
	            	ParameterTableDAO parameterTableDAO = new ParameterTableDAO(inst);
                    parameterTableDAO.update(parameters);
	            } catch (Exception exc) {
	            	// A failure is reported per entry, so the remaining entries are still
	            	// migrated.
	            	String warning = "Warning, could not migrate property " + cmxPropertyName +
	            	" found in file '"+ propFileName + "', details: " + exc.toString(); 
    				trace(L1, warning);
    				trace(L1,exc);
	            }					
			}
		}
	}
}


/**
 * Runs two independent updates on DB2PM.INSTANCES: the first fills a missing time zone for local
 * instances and the second marks them inactive. A failure in either one is only a warning and does
 * not stop the other.
 */
private void disableLocalInstance() {	
	final String MN = "[disableLocalInstance] ";
	
	trace(L3, MN + "Disabling 'local' instance ...");

	Statement stmt = null;
	
	// first update the timezone
	try {		
		// Uses the JVM's default time zone ID, e.g. "Europe/Berlin". Only local rows with a NULL
		// or empty I_TIMEZONE_ID are changed, so an existing zone is kept.
		String timezoneID = (new GregorianCalendar()).getTimeZone().getID();
		String updateSQL = "UPDATE DB2PM.INSTANCES SET I_TIMEZONE_ID='" + timezoneID + "' "
						 + "WHERE (I_TIMEZONE_ID IS NULL OR I_TIMEZONE_ID='') "
		                 + "AND I_LOCAL_INSTANCE='Y'";
		stmt = conPDB.createStatement();						
		trace(L5, MN + updateSQL);		
		int rowsProcessed = stmt.executeUpdate(updateSQL);		
		trace(L5, MN + rowsProcessed + " rows processed.");
	} catch (SQLException sqle) {
		String warning = "Warning: migration failure, could not set timezone ID for local instance, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle)
						+ " Migration proceeds.";
		trace(L1, MN + warning);
		consoleOut(warning);
	} finally{			
        if(stmt != null) try{stmt.close();}catch(Exception e){};
    }
	

	// then disable the instance
	try {
		// The I_INSTANCE_ID != 0 condition keeps the ID 0 entry active even when it is flagged
		// local.
		String updateSQL = "UPDATE DB2PM.INSTANCES SET I_ACTIVE='N' "
		                 + "WHERE I_LOCAL_INSTANCE='Y' AND I_INSTANCE_ID != 0";
		stmt = conPDB.createStatement();						
		trace(L5, MN + updateSQL);		
		int rowsProcessed = stmt.executeUpdate(updateSQL);		
		trace(L5, MN + rowsProcessed + " rows processed.");
	} catch (SQLException sqle) {
		String warning = "Warning: migration failure, could not disable local instance, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle)
						+ " Migration proceeds.";
		trace(L1, MN + warning);
		consoleOut(warning);
	} finally{			
        if(stmt != null) try{stmt.close();}catch(Exception e){};
    }
	
}


/**
 * Fills DB_NAME of the STATEMENT and SUBSECTION tables in the instance schema from APPL rows
 * matched on INTERVAL_TO, AGENT_ID and MEMBER_ID. A row with no matching APPL row gets NULL,
 * because the scalar subquery returns no value. If one row matches several APPL rows, the
 * statement fails and is only reported.
 */
private void copyDBName(DBE_Instances instance) {
	final String MN = "[copyDBName] ";
	String updateSQL;
	Statement stmt = null;
	
	// fill the DB_NAME column in the STATEMENT table
	// from APPL table (which has the DB_NAME filled)
	try {
		trace(L3, MN + "Copying DBNAME of APPL to STATEMENT ...");
		stmt = conPDB.createStatement();
		updateSQL = 			
		   	   "UPDATE " + instance.getI_schema_db2pm() + ".STATEMENT S " +
		   	   "SET DB_NAME=(SELECT DB_NAME FROM " + instance.getI_schema_db2pm() + ".APPL A " +  
		   	   "WHERE A.INTERVAL_TO=S.INTERVAL_TO AND A.AGENT_ID=S.AGENT_ID AND A.MEMBER_ID=S.MEMBER_ID)";


		trace(L5, MN + updateSQL);
		int rowsProcessed = stmt.executeUpdate(updateSQL);		
		trace(L5, MN + rowsProcessed + " rows processed.");
	} catch (SQLException sqle) {
		String warning = "Warning: migration failure, column DB_NAME in table " + instance.getI_schema_db2pm() 
						+ ".STATEMENT could not be loaded from table " + instance.getI_schema_db2pm() 
						+ ".APPL, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle)
						+ " Migration proceeds.";
		trace(L1, MN + warning);
		consoleOut(warning);
	} finally{			
        if(stmt != null) try{stmt.close();}catch(Exception e){};
    }
	
	// fill the DB_NAME column in the SUBSECTION table
	// from APPL table (which has the DB_NAME filled)
	try {
		// Handled in a separate try, so a failed STATEMENT update does not stop the SUBSECTION
		// update.
		trace(L3, MN + "Copying DBNAME of APPL to SUBSECTION ...");
		stmt = conPDB.createStatement();
		updateSQL = 			
		   	   "UPDATE " + instance.getI_schema_db2pm() + ".SUBSECTION S " +
		   	   "SET DB_NAME=(SELECT DB_NAME FROM " + instance.getI_schema_db2pm() + ".APPL A " +  
		   	   "WHERE A.INTERVAL_TO=S.INTERVAL_TO AND A.AGENT_ID=S.AGENT_ID AND A.MEMBER_ID=S.MEMBER_ID)";
		
		trace(L5, MN + updateSQL);
		int rowsProcessed = stmt.executeUpdate(updateSQL);		
		trace(L5, MN + rowsProcessed + " rows processed.");
	} catch (SQLException sqle) {
		String warning = "Warning: migration failure, column DB_NAME in table " + instance.getI_schema_db2pm() 
						+ ".SUBSECTION could not be loaded from table " + instance.getI_schema_db2pm() 
						+ ".APPL, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle)
						+ " Migration proceeds.";
		trace(L1, MN + warning);
		consoleOut(warning);
	} finally{			
        if(stmt != null) try{stmt.close();}catch(Exception e){};
    }
}


/**
 * Sets every non-null PD_PERIOD_VALUE in the instance's PWHDATA to the table's smallest period:
 * values 15 and 60 both become 15. Rows with NULL keep it, and a table without non-null values is
 * unchanged.
 */
private void setPWHAggregationPeriod(DBE_Instances instance) {
	final String MN = "[setPWHAggregationPeriod] ";
	Statement stmt = null;
	
	try {
		stmt = conPDB.createStatement();
		String updateSQL = "UPDATE " + instance.getI_schema_db2pm() + ".PWHDATA "
				+ "SET PD_PERIOD_VALUE = ( SELECT MIN(PD_PERIOD_VALUE) FROM " + instance.getI_schema_db2pm() + ".PWHDATA) "
				+ "WHERE PD_PERIOD_VALUE IS NOT NULL";
		
		trace(L5, MN + updateSQL);        
		int rowsProcessed = stmt.executeUpdate(updateSQL);
        trace(L5, MN + rowsProcessed + " rows processed.");
	} catch (SQLException sqle) {
		String warning = "Warning: migration failure, could not reassign PD_PERIOD_VALUE in table " + instance.getI_schema_db2pm()
		             + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle)
		             + " Migration proceeds.";
		trace(L1, MN + warning);
        consoleOut(warning);
	} finally{			
        if(stmt != null) try{stmt.close();}catch(Exception e){};
    }
}


/**
 * Creates the default threshold alerts through PEInitialOpmThresholds for each database of the
 * instance listed in DB2PM.DATABASES.
 */
private void createDefaultThresholdAlerts(DBE_Instances instance) {
	final String MN = "[createDefaultThresholdAlerts] ";
	trace(L3, MN + "Creating default threshold alerts ...");
	
	PEInitialOpmThresholds opmThresholds = new PEInitialOpmThresholds(conPDB, traceRouter);
	DBT_Databases databasesTable = null; 
	try {
		databasesTable = new DBT_Databases("DB2PM");
		databasesTable.selectByInstance(conPDB, instance.getI_instance_id());						
	} catch (DBE_Exception e) {
		String warning = "Warning: migration failure. Unable to create initial OPM threshold alerts, details: " + e.toString();
		trace(L1, MN + warning);
		consoleOut(warning);		
	} finally {					 
		if(databasesTable != null) try{databasesTable.close();}catch(Exception e){};
	}
	
	// Each database is handled in its own try, so a failure for one database is reported and the
	// next one is still processed.
	Iterator<DBE_Databases> iterTable = databasesTable.rows();
	while(iterTable.hasNext()) {
		try {
			DBE_Databases database = iterTable.next();
			opmThresholds.create(instance.getI_instance_id(), database.getD_db_name());
		} catch (Exception e) {
			String warning = "Warning: migration failure." + e.toString();
			trace(L1, MN + warning);
			consoleOut(warning);
		}
	}						
}


/**
 * Derives the monitoring profile settings from existing PARAMETER and HISTORYDATA values and
 * DATABASES/INSTANCES flags, collecting PARAMETER rows in paramProps and DB_EVMON_CFG rows in
 * evmonProps. Nothing is written until both lists are complete, so a failed read throws before any
 * change. The PARAMETER update runs before the DB_EVMON_CFG load, and if it throws, the load does
 * not run.
 */
private void setMonitoringProfiles(DBE_Instances instance) throws Exception {
	final String MN = "[setMonitoringProfiles] ";
	trace(L5, MN + "Setting initial monitoring profiles ...");
	
	ArrayList<Object[]> paramProps = new ArrayList<Object[]>();
	ArrayList<Object[]> evmonProps = new ArrayList<Object[]>();
	
	ParameterTableDAO parameterTableDAO = new ParameterTableDAO(instance);
	HistorydataTableDAO historydataTableDAO = new HistorydataTableDAO(instance);
	EvmonCfgTableDAO evmonCfgTableDAO = new EvmonCfgTableDAO();
	ParameterTableEntity peCmxmonitor;
	HistorydataTableEntity heStatistics, heSysParms, heLocking, heThread, heWlmDefinitions, heWlmStats, heOSCfg, heOSStatus, 
						   heDynamicSql;
	
	// first disable all profiles, the checks below enable them again where needed
	Object[] row = new Object[5];
    row[0] = PDBConstants.ParameterTableKey.EXTENDED_INSIGHT_PROFILE.name();
    row[1] = "F";
    row[2] = "N";
    paramProps.add(row);
	
	Object[] row2 = new Object[5];
    row2[0] = PDBConstants.ParameterTableKey.EI_COLLECT_CLIENT_DATA.name();
    row2[1] = "F";
    row2[2] = "N";
    paramProps.add(row2);
	
	Object[] row3 = new Object[5];
    row3[0] = PDBConstants.ParameterTableKey.STMTTRACKER.name();
    row3[1] = "F";
    row3[2] = "N";
    paramProps.add(row3);
	
	Object[] row4 = new Object[5];
    row4[0] = PDBConstants.ParameterTableKey.TXTTRACKER.name();
    row4[1] = "F";
    row4[2] = "N";
    paramProps.add(row4);
	
	Object[] row5 = new Object[5];
    row5[0] = PDBConstants.ParameterTableKey.STMTMETTRACKER.name();
    row5[1] = "F";
    row5[2] = "N";
    paramProps.add(row5);
	
	Object[] row6 = new Object[5];
    row6[0] = PDBConstants.ParameterTableKey.EI_COLLECT_SERVER_TRANSACTION_DATA.name();
    row6[1] = "F";
    row6[2] = "N";
    paramProps.add(row6);	
	Object[] row7 = new Object[5];
    row7[0] = PDBConstants.ParameterTableKey.EI_COLLECT_SERVER_STATEMENT_DATA.name();
    row7[1] = "F";
    row7[2] = "N";
    paramProps.add(row7);
	
	Object[] row8 = new Object[5];
    row8[0] = PDBConstants.ParameterTableKey.INFLIGHT_BASIC_PROFILE.name();
    row8[1] = "F";
    row8[2] = "N";
    paramProps.add(row8);

	Object[] row9 = new Object[5];
    row9[0] = PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_PROFILE.name();
    row9[1] = "F";
    row9[2] = "N";
    paramProps.add(row9);

	Object[] row10 = new Object[5];
    row10[0] = PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_SNAPSHOTS.name();
    row10[1] = "F";
    row10[2] = "N";
    paramProps.add(row10);
	
	Object[] row11 = new Object[5];
    row11[0] = PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_DEADLOCK_ALERT.name();
    row11[1] = "F";
    row11[2] = "N";
    paramProps.add(row11);

	Object[] row12 = new Object[5];
    row12[0] = PDBConstants.ParameterTableKey.INFLIGHT_ROGUE_SQL_PROFILE.name();
    row12[1] = "F";
    row12[2] = "N";
    paramProps.add(row12);

	Object[] row13 = new Object[5];
    row13[0] = PDBConstants.ParameterTableKey.INFLIGHT_IO_PROFILE.name();
    row13[1] = "F";
    row13[2] = "N";
    paramProps.add(row13);

	Object[] row14 = new Object[5];
    row14[0] = PDBConstants.ParameterTableKey.WLM_PROFILE.name();
    row14[1] = "F";
    row14[2] = "N";
    paramProps.add(row14);

	Object[] row15 = new Object[5];
    row15[0] = PDBConstants.ParameterTableKey.CIMOS_DATA_PROFILE.name();
    row15[1] = "F";
    row15[2] = "N";
    paramProps.add(row15);

	Object[] row16 = new Object[5];
    row16[0] = PDBConstants.ParameterTableKey.DYNAMIC_SQL_PROFILE.name();
    row16[1] = "F";
    row16[2] = "N";
    paramProps.add(row16);		
	
	Object[] row17 = new Object[5];
    row17[0] = PDBConstants.ParameterTableKey.PWH_PROFILE.name();
    row17[1] = "F";
    row17[2] = "N";
    paramProps.add(row17);	
	// inflight options
	// =================
	// 1) first check the CMXMONITOR setting in the PARAMETER table
	peCmxmonitor = parameterTableDAO.read(PDBConstants.ParameterTableKey.CMXMONITOR.name());
	// flagvalue is non-null for an existing row, so only a missing CMXMONITOR key or a non-'Y'
	// value leaves these settings disabled.
	if (peCmxmonitor != null && peCmxmonitor.flagvalue) {
		// enable all extended inflight related settings
		Object[] row18 = new Object[5];
	    row18[0] = PDBConstants.ParameterTableKey.EXTENDED_INSIGHT_PROFILE.name();
	    row18[1] = "F";
	    row18[2] = "Y";
	    paramProps.add(row18);
		
		Object[] row19 = new Object[5];
	    row19[0] = PDBConstants.ParameterTableKey.EI_COLLECT_CLIENT_DATA.name();
	    row19[1] = "F";
	    row19[2] = "Y";
	    paramProps.add(row19);
		
		Object[] row20 = new Object[5];
	    row20[0] = PDBConstants.ParameterTableKey.STMTTRACKER.name();
	    row20[1] = "F";
	    row20[2] = "Y";
	    paramProps.add(row20);
		
		trace(L5, MN + PDBConstants.ParameterTableKey.EXTENDED_INSIGHT_PROFILE.name() + " enabled for instance [" + (instance == null ? null : instance.getI_instance_id()) + "]");
	}

	// 2) check the HISTORYDATA table for STATISTICS and SYSTEMPARAMETERS settings
	boolean isStatisticsCollected = false;
	boolean isSysParmsCollected = false;
	
	heStatistics = historydataTableDAO.read("STATISTICS");
	isStatisticsCollected = (heStatistics == null ? false : heStatistics.flag);
	// SYSTEMPARAMETERS is read only when STATISTICS is off; either one enables the basic and I/O
	// profiles below.
	if (!isStatisticsCollected) {
		// check for historical SYSPARM data too but only if statistics is not collected already
		heSysParms = historydataTableDAO.read("SYSTEMPARAMETERS");
		isSysParmsCollected = (heSysParms == null ? false : heSysParms.flag);
	}
	
	if (isStatisticsCollected || isSysParmsCollected) {
		// enable basic inflight
		Object[] row21 = new Object[5];
	    row21[0] = PDBConstants.ParameterTableKey.INFLIGHT_BASIC_PROFILE.name();
	    row21[1] = "F";
	    row21[2] = "Y";
	    paramProps.add(row21);
		trace(L5, MN + PDBConstants.ParameterTableKey.INFLIGHT_BASIC_PROFILE.name() + " enabled for instance [" + (instance == null ? null : instance.getI_instance_id()) + "]");
	}
	
	if (isStatisticsCollected || isSysParmsCollected) {	
		// enable inflight I/O
		Object[] row22 = new Object[5];
	    row22[0] = PDBConstants.ParameterTableKey.INFLIGHT_IO_PROFILE.name();
	    row22[1] = "F";
	    row22[2] = "Y";
	    paramProps.add(row22);
		trace(L5, MN + PDBConstants.ParameterTableKey.INFLIGHT_IO_PROFILE.name() + " enabled for instance [" + (instance == null ? null : instance.getI_instance_id()) + "]");
	}
	
	// 3) check the HISTORYDATA table for LOCKINGCONFLICTS and deadlock event monitor setting
	heLocking = historydataTableDAO.read("LOCKINGCONFLICTS");
	if (heLocking != null && heLocking.flag) {
		// enable inflight for locking
		Object[] row23 = new Object[5];
	    row23[0] = PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_PROFILE.name();
	    row23[1] = "F";
	    row23[2] = "Y";
	    paramProps.add(row23);
		
		Object[] row24 = new Object[5];
	    row24[0] = PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_SNAPSHOTS.name();
	    row24[1] = "F";
	    row24[2] = "Y";
	    paramProps.add(row24);
		trace(L5, MN + PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_PROFILE.name() + " enabled by LOCKINGCONFLICTS for instance [" + (instance == null ? null : instance.getI_instance_id()) + "]");
	}
	// The HISTORYDATA multiplier becomes the downshift factor, defaulting to 1 without a
	// LOCKINGCONFLICTS row: a multiplier of 4 gives 4. The factor row is written whether or not
	// locking is enabled.
	Integer lockingDownshiftFactor = (heLocking == null ? 
									1 : 
									(heLocking.multiplier == null ? 1 : heLocking.multiplier.intValue())
									);
	
	Object[] row25 = new Object[5];
    row25[0] = PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_SNAPSHOT_DOWNSHIFT_FACTOR.name();
    row25[1] = "I";
    // Slot 2 stays null, so PA_FLAGVALUE becomes NULL, and the factor goes to PA_INTVALUE.
    row25[3] = lockingDownshiftFactor;
    paramProps.add(row25);
	
	// True when any database of this instance has D_EVENT_EXCEPTION other than 'N'; it may add a
	// second INFLIGHT_LOCKING_PROFILE 'Y' row next to the LOCKINGCONFLICTS one, with the same
	// result.
	boolean isDeadlockEnabled = isDeadlockEnabled(instance);
	if (isDeadlockEnabled) {		
		// enable inflight for locking
		Object[] row26 = new Object[5];
	    row26[0] = PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_PROFILE.name();
	    row26[1] = "F";
	    row26[2] = "Y";
	    paramProps.add(row26);
		
		Object[] row27 = new Object[5];
	    row27[0] = PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_DEADLOCK_ALERT.name();
	    row27[1] = "F";
	    row27[2] = "Y";
	    paramProps.add(row27);
		trace(L5, MN + PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_PROFILE.name() + " enabled by deadlocks for instance [" + (instance == null ? null : instance.getI_instance_id()) + "]");
		
		// configure lock event monitors
		addLockingEvmonCfgProps(instance, evmonProps);
	}
	
	// 4) check the HISTORYDATA table for THREAD 
	heThread = historydataTableDAO.read("THREAD");
	if (heThread != null && heThread.flag) {
		// enable inflight for thread
		Object[] row28 = new Object[5];
	    row28[0] = PDBConstants.ParameterTableKey.INFLIGHT_ROGUE_SQL_PROFILE.name();
	    row28[1] = "F";
	    row28[2] = "Y";
	    paramProps.add(row28);
		trace(L5, MN + PDBConstants.ParameterTableKey.INFLIGHT_ROGUE_SQL_PROFILE.name() + " enabled for instance [" + (instance == null ? null : instance.getI_instance_id()) + "]");
	}
	// Same default of 1 as the locking factor; written even when the rogue SQL profile stays
	// disabled.
	Integer threadDownshiftFactor = (heThread == null ? 
									1 : 
									(heThread.multiplier == null ? 1 : heThread.multiplier.intValue())
									);
	Object[] row29 = new Object[5];
    row29[0] = PDBConstants.ParameterTableKey.INFLIGHT_ROGUE_SQL_SNAPSHOT_DOWNSHIFT_FACTOR.name();
    row29[1] = "I";
    row29[3] = threadDownshiftFactor;
    paramProps.add(row29);
	
	// 5) check the HISTORYDATA table for WLM_DEFINITIONS and WLM_STATS
	heWlmDefinitions = historydataTableDAO.read("WLM_DEFINITIONS");	
	heWlmStats = historydataTableDAO.read("WLM_STATS");
	boolean isWlmDefinitionsCollected = (heWlmDefinitions == null ? false : heWlmDefinitions.flag);
	boolean isWlmStatsCollected = (heWlmStats == null ? false : heWlmStats.flag);
	
	// Either WLM_DEFINITIONS or WLM_STATS collection enables the WLM profile, while each keeps its
	// own downshift factor below.
	if (isWlmDefinitionsCollected || isWlmStatsCollected) {
		// enable the WLM profile
		Object[] row30 = new Object[5];
	    row30[0] = PDBConstants.ParameterTableKey.WLM_PROFILE.name();
	    row30[1] = "F";
	    row30[2] = "Y";
	    paramProps.add(row30);
		trace(L5, MN + PDBConstants.ParameterTableKey.WLM_PROFILE.name() + " enabled for instance [" + (instance == null ? null : instance.getI_instance_id()) + "]");
	}
	Integer wlmDefsDownshiftFactor = (heWlmDefinitions == null ? 
									1 : 
									(heWlmDefinitions.multiplier == null ? 1 : heWlmDefinitions.multiplier.intValue())
									);
	
	Integer wlmStatsDownshiftFactor = (heWlmStats == null ? 
            1 : 
            (heWlmStats.multiplier == null ? 1 : heWlmStats.multiplier.intValue())
            );
	Object[] row31 = new Object[5];
    row31[0] = PDBConstants.ParameterTableKey.WLM_DEFINITIONS_SNAPSHOT_DOWNSHIFT_FACTOR.name();
    row31[1] = "I";
    row31[3] = wlmDefsDownshiftFactor;
    paramProps.add(row31);
	
	Object[] row32 = new Object[5];
    row32[0] = PDBConstants.ParameterTableKey.WLM_STATISTICS_SNAPSHOT_DOWNSHIFT_FACTOR.name();
    row32[1] = "I";
    row32[3] = wlmStatsDownshiftFactor;
    paramProps.add(row32);
	
	// 6) check the INSTANCES table for CIM and the HISTORYDATA table for OSCFG and OSSTATUS
	
	if (isCimEnabled(instance)) {
		// enable the CIM OS data profile
		Object[] row33 = new Object[5];
	    row33[0] = PDBConstants.ParameterTableKey.CIMOS_DATA_PROFILE.name();
	    row33[1] = "F";
	    row33[2] = "Y";
	    paramProps.add(row33);
		trace(L5, MN + PDBConstants.ParameterTableKey.CIMOS_DATA_PROFILE.name() + " enabled for instance [" + (instance == null ? null : instance.getI_instance_id()) + "]");
	}
	heOSCfg = historydataTableDAO.read("OSCFG");	
	heOSStatus = historydataTableDAO.read("OSSTATUS");
	Integer cimInformationDownshiftFactor = (heOSCfg == null ? 
									1 : 
									(heOSCfg.multiplier == null ? 1 : heOSCfg.multiplier.intValue())
									);
		
	Integer cimStatisticsDownshiftFactor = (heOSStatus == null ? 
				1 : 
				(heOSStatus.multiplier == null ? 1 : heOSStatus.multiplier.intValue())
				);
	
	Object[] row34 = new Object[5];
    row34[0] = PDBConstants.ParameterTableKey.CIMOS_INFORMATION_SNAPSHOT_DOWNSHIFT_FACTOR.name();
    row34[1] = "I";
    row34[3] = cimInformationDownshiftFactor;
    paramProps.add(row34);
	
	Object[] row35 = new Object[5];
    row35[0] = PDBConstants.ParameterTableKey.CIMOS_STATISTICS_SNAPSHOT_DOWNSHIFT_FACTOR.name();
    row35[1] = "I";
    row35[3] = cimStatisticsDownshiftFactor;
    paramProps.add(row35);
		
	// 7) check the HISTORYDATA table for DYNAMICSTATEMENTCACHE
	heDynamicSql = historydataTableDAO.read("DYNAMICSTATEMENTCACHE");
	if (heDynamicSql != null && heDynamicSql.flag) {
		// enable the dynamic SQL profile
		Object[] row36 = new Object[5];
	    row36[0] = PDBConstants.ParameterTableKey.DYNAMIC_SQL_PROFILE.name();
	    row36[1] = "F";
	    row36[2] = "Y";
	    paramProps.add(row36);
		trace(L5, MN + PDBConstants.ParameterTableKey.DYNAMIC_SQL_PROFILE.name() + " enabled for instance [" + (instance == null ? null : instance.getI_instance_id()) + "]");
	}
	// Same rule as the other factors: no DYNAMICSTATEMENTCACHE row gives 1.
	Integer dynamicSqlDownshiftFactor = (heDynamicSql == null ? 
									1 : 
									(heDynamicSql.multiplier == null ? 1: heDynamicSql.multiplier)
									);
	
	Object[] row37 = new Object[5];
    row37[0] = PDBConstants.ParameterTableKey.DYNAMIC_SQL_SNAPSHOT_DOWNSHIFT_FACTOR.name();
    row37[1] = "I";
    row37[3] = dynamicSqlDownshiftFactor;
    paramProps.add(row37);
	
	// PWH related options
	// ===================
	// 8) check the PARAMETER table for PERFORMANCEWAREHOUSE and PWHLOAD
	ParameterTableEntity pePerformancewarehouse = parameterTableDAO.read(PDBConstants.ParameterTableKey.PERFORMANCEWAREHOUSE.name());
	boolean isPerformancewarehouseConfigured = (pePerformancewarehouse != null && pePerformancewarehouse.flagvalue);
	boolean isPwhloadConfigured = false;
	ParameterTableEntity pePwhload = null;
	// PWHLOAD is read only when PERFORMANCEWAREHOUSE is not set; either one enables the warehouse
	// profile.
	if (!isPerformancewarehouseConfigured) {
		pePwhload = parameterTableDAO.read(PDBConstants.ParameterTableKey.PWHLOAD.name());
		isPwhloadConfigured = (pePwhload != null && pePwhload.flagvalue);
	}
	
	if (isPerformancewarehouseConfigured || isPwhloadConfigured) {
		// enable the pwh profile
		Object[] row38 = new Object[5];
	    row38[0] = PDBConstants.ParameterTableKey.PWH_PROFILE.name();
	    row38[1] = "F";
	    row38[2] = "Y";
	    paramProps.add(row38);
		trace(L5, MN + PDBConstants.ParameterTableKey.PWH_PROFILE.name() + " enabled for instance [" + (instance == null ? null : instance.getI_instance_id()) + "]");
	}

	Integer pwhAggregationPeriod = getPwhAggregationPeriod(instance);
	// The period row is added only when PWHDATA has a non-null period, so otherwise the stored
	// PWH_AGGREGATION_PERIOD is left unchanged.
	if (pwhAggregationPeriod != null) {
		Object[] row39 = new Object[5];
	    row39[0] = PDBConstants.ParameterTableKey.PWH_AGGREGATION_PERIOD.name();
	    row39[1] = "I";
	    row39[3] = pwhAggregationPeriod;
	    paramProps.add(row39);
	}
	
	// Set DB_EVMON_CFG properties one by one for each database
	addMiscEvmonCfgProps(instance, evmonProps);
	
	// Persist/Update changes made to the db tables
	parameterTableDAO.update(paramProps);
	// Runs only if the PARAMETER update above did not throw.
	evmonCfgTableDAO.load(evmonProps);
}


/**
 * Counts INSTANCES rows with I_CIM_ENABLED = 'Y' for this ID; a null instance queries ID 0, and an
 * SQL failure gives false.
 */
private boolean isCimEnabled (DBE_Instances instance){
	final String MN = "[isCimEnabled] ";
	
	long instanceID = (instance == null ? 0 : instance.getI_instance_id().longValue());
	boolean isEnabled = false;
	
	String select = "SELECT COUNT(*) FROM DB2PM.INSTANCES WHERE I_CIM_ENABLED = 'Y' AND I_INSTANCE_ID = " + instanceID;
	Statement stmt = null;
	ResultSet rs = null;
		
	try {
		stmt = conPDB.createStatement();
		rs = stmt.executeQuery(select);
		if (rs.next()) {
			int numOfEnabledInstances = rs.getInt(1);
			isEnabled = numOfEnabledInstances > 0;
		}
	} catch (SQLException e) {
		// silently absorb the exception
	} finally {
		JDBCUtilities.closeSQLObjectSafely(rs);
		JDBCUtilities.closeSQLObjectSafely(stmt);
	}
	
	trace(L5, MN + isEnabled + ", instance [" + (instance == null ? null : instance.getI_instance_id()) + "]");
	
	return isEnabled;
}


/**
 * Counts databases of the instance whose D_EVENT_EXCEPTION is not 'N'; SQL's != also skips NULL
 * values. A null instance queries ID 0, and an SQL failure gives false.
 */
private boolean isDeadlockEnabled(DBE_Instances instance) {
	final String MN = "[isDeadlockEnabled] ";
	
	long instanceID = (instance == null ? 0 : instance.getI_instance_id().longValue());
	boolean isEnabled = false;
	
	String select = "SELECT COUNT(*) FROM DB2PM.DATABASES WHERE D_EVENT_EXCEPTION != 'N' and D_I_INSTANCE_ID = " + instanceID;
	Statement stmt = null;
	ResultSet rs = null;
		
	try {
		stmt = conPDB.createStatement();
		rs = stmt.executeQuery(select);
		if (rs.next()) {
			int numDbWithDeadlocksEnabled = rs.getInt(1);
			isEnabled = numDbWithDeadlocksEnabled > 0;
		}
	} catch (SQLException e) {
		// silently absorb the exception
	} finally {
		JDBCUtilities.closeSQLObjectSafely(rs);
		JDBCUtilities.closeSQLObjectSafely(stmt);
	}
	
	trace(L5, MN + isEnabled + ", instance [" + (instance == null ? null : instance.getI_instance_id()) + "]");
	
	return isEnabled;
}


/**
 * Adds two DB_EVMON_CFG rows per database with D_EVENT_EXCEPTION other than 'N': a 'Y' flag for
 * LOCK_EVMON_DEADLOCK and a string LOCK_EVMON_DETAILLEVEL. The instance must be non-null. A query
 * failure is reported, and rows already added stay in evmonProps.
 */
private void addLockingEvmonCfgProps(DBE_Instances instance, ArrayList<Object[]> evmonProps) {
	final String MN = "[addEvmonCfgProps] ";
	
	String selectSQL = "SELECT D_I_INSTANCE_ID, D_DB_ID, D_EVENT_EXCEPTION from DB2PM.DATABASES WHERE D_EVENT_EXCEPTION != 'N' AND D_I_INSTANCE_ID = " + instance.getI_instance_id();
	Statement stmt = null;
	ResultSet rs = null;
	
	try {
		stmt = conPDB.createStatement();		
		trace(L5, MN + selectSQL);
		rs = stmt.executeQuery(selectSQL);
		
		while(rs.next()){ 
			Integer instanceID = rs.getInt("D_I_INSTANCE_ID");
			Integer databaseID = rs.getInt("D_DB_ID");
			String detailLevel = rs.getString("D_EVENT_EXCEPTION");
			// Maps "1" to DETAILS, "2" to HISTORY and "3" to VALUES, and any other value to
			// DETAILS; the WHERE clause excludes NULL, so equals is not called on null.
			detailLevel = (detailLevel.equals("1") 
					       ? "DETAILS"
						   : detailLevel.equals("2")
						   	 ? "HISTORY"
							 : detailLevel.equals("3")
							 	  ? "VALUES"
								  : "DETAILS");
			// Seven slots match EvmonCfgTableDAO.load: slots 5 and 6 stay null for this flag row,
			// and the detail row below leaves slots 4 and 5 null.
			Object[] row = new Object[7];
			row[0] = instanceID;
			row[1] = databaseID;
			row[2] = "LOCK_EVMON_DEADLOCK";
			row[3] = "F";
			row[4] = "Y";
			evmonProps.add(row);
			
			Object[] row2 = new Object[7];
			row2[0] = instanceID;
			row2[1] = databaseID;
			row2[2] = "LOCK_EVMON_DETAILLEVEL";
			row2[3] = "S";
			row2[6] = detailLevel;
			evmonProps.add(row2);
		}			
	} catch (SQLException sqle) {
		String warning = "Warning: migration failure, deadlock event monitoring configuration data could not be migrated to new configuration table DB_EVMON_CFG"
				         + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle)
						 + " Migration proceeds.";
		trace(L1, MN + warning);
		consoleOut(warning);
	} finally{
		// Closing the statement also closes its result set under JDBC, so the following rs.close()
		// has nothing left to release.
		if(stmt != null) try{stmt.close();}catch(Exception e){};
		if(rs != null) try{rs.close();}catch(Exception e){};
    }
}


/**
 * For each database of the instance, looks up four file properties, first as a general name and
 * then with the database alias appended, and adds a DB_EVMON_CFG row for each value found.
 * Example: "excp.tablespace=TS1" and "excp.tablespace.SAMPLE=TS2" give TS2 for alias SAMPLE and
 * TS1 for every other database.
 */
private void addMiscEvmonCfgProps(DBE_Instances instance, ArrayList<Object[]> evmonProps) {
		
	// This array contains the relevant relation 
	// 1) The old property as it were stored in the db2pesrv.prop properties file
	// 2) The new name which is now stored to the repository Db.
	// 3) DataType : I/S (integer/string)
	Object[][] propertyRelation = {{"excp.tablespace", "LOCK_EVMON_TABLESPACE", "S"},
			                       {"excp.pctdeactivate", "LOCK_EVMON_PCTDEACTIVATE", "I"},
			                       {"wlm.tablespace", "WLM_EVMON_TABLESPACE", "S"},
			                       {"wlm.pctdeactivate", "WLM_EVMON_PCTDEACTIVATE", "I"}
			                      };
		
	DBT_Databases databasesTable = null;
	try {
		databasesTable = new DBT_Databases("DB2PM");
		// A failed lookup is ignored; the table object then provides whatever rows it holds.
		databasesTable.selectByInstance(conPDB, instance.getI_instance_id());
	} catch (Exception e) {
		// ignore, no event monitor properties are added then
	}
	
	if(databasesTable != null) {
		Iterator<DBE_Databases> iterDatabases = databasesTable.rows();
		while(iterDatabases.hasNext()){
		    DBE_Databases database = iterDatabases.next();
		    		    
		    for(int i=0; i < propertyRelation.length; i++){
		        String propKey = (String)propertyRelation[i][0];
		        String keyName = (String)propertyRelation[i][1];
		        String dataType = (String)propertyRelation[i][2];
		        
		        Integer intValue = null;
		        String strValue = null;
		        if ("I".equalsIgnoreCase(dataType)) {
		        	// A non-numeric value such as "80%" returns null and adds no row, while "80"
		        	// becomes 80.
		        	intValue = getDatabasePropertyAsInteger(propKey, database.getD_db_alias());
		        } else {
		        	strValue = getDatabasePropertyAsString(propKey, database.getD_db_alias());
		        }
				
		        // Only found values produce a row, so absent properties leave any existing
		        // DB_EVMON_CFG row unchanged.
		        if (strValue != null || intValue != null) { 
				    Object[] row = new Object[7];
                    // Keytype slot 3 takes "I" or "S" from the mapping, and the flag slot 4 stays
                    // null.
                    row[0] = instance.getI_instance_id().intValue();
                    row[1] = database.getD_db_id().intValue();
                    row[2] = keyName;
                    row[3] = dataType;
                    row[5] = intValue;
                    row[6] = strValue;
                    evmonProps.add(row);
				}								
			}
		}
	}
}


/**
 * Returns the property parsed as an Integer, or null when it is absent, blank or not a valid
 * integer.
 */
public Integer getDatabasePropertyAsInteger(String propName, String dbalias) {

	String propValue = getDatabasePropertyAsString(propName, dbalias);	
	Integer intValue = null;
	
	if (propValue != null) {
		try {
			intValue = new Integer(propValue);
		} catch (Exception e) {
			//do nothing, can only be caused by an invalid integer string
		}
	}
	

	return intValue;		
}
		

/**
 * Returns the database-specific value "propName.dbalias" when it exists and is not blank, and
 * otherwise the general propName value. Blank values count as absent, and all values are trimmed.
 * The general name must match exactly, but the specific name is found with a case-insensitive
 * scan, so "excp.tablespace.sample" matches alias SAMPLE.
 */
public String getDatabasePropertyAsString(String propName, String dbalias) {

	String value = null;
	String value2 = null;
	// Only happens before any constructor ran; afterwards the field is at least an empty
	// Properties object.
	if (propertiesFromFile == null) {
		return value;
	}

	// First look up the general property and set this as the temporary return
	value = propertiesFromFile.getProperty(propName);	
	value = (value == null ? null : ("".equals(value.trim()) ? null : value.trim()));

	// Next check for database-specific property and load this up
	// This may overwrite the general property found above
	if (dbalias != null && !"".equals(dbalias)) {
		String propNameFull = propName + "." + dbalias;
		
		boolean found = false;
		String propNameFound = null;
		// Stops at the first case-insensitive match; if the file holds several names that differ
		// only in case, which one wins depends on the enumeration order.
		for (Enumeration enu = propertiesFromFile.propertyNames(); enu.hasMoreElements() && !found;) {
			propNameFound = (String) enu.nextElement();
			found = propNameFound.equalsIgnoreCase(propNameFull);
		}		
		value2 = (found ? propertiesFromFile.getProperty(propNameFound) : null);
		value2 = (value2 == null ? null : ("".equals(value2.trim()) ? null : value2.trim()));		
	} else {
		// A null or empty alias skips the specific lookup and returns the general value.
		return value;
	}

	return (value2 != null ? value2 : value);
}


/**
 * Returns null when there is no instance, no period value or the query fails.
 */
private Integer getPwhAggregationPeriod(DBE_Instances instance) {
    // MIN over an empty table or over NULL values only yields SQL NULL, and getInt turns it into
    // 0; the wasNull check below turns that case back into null.
    final String MN = "[getPwhAggregationPeriod] ";
    
    Integer aggregationPeriod = null;
    Statement stmt = null;
    ResultSet rs = null;

    try {
        if (instance != null) {
            String select = "SELECT MIN(PD_PERIOD_VALUE) FROM " + instance.getI_schema_db2pm() + ".PWHDATA";
            
            stmt = conPDB.createStatement();
            rs = stmt.executeQuery(select);
            if (rs.next()){
            	aggregationPeriod = rs.getInt(1);
            	// Without this check a table without periods would give period 0 instead of null.
            	if (rs.wasNull()) aggregationPeriod = null;
            }
        }
    } catch (SQLException e){
        // ignore SQLException, no aggregation period is returned then
    } finally {
    	JDBCUtilities.closeSQLObjectSafely(rs);
    	JDBCUtilities.closeSQLObjectSafely(stmt);
    }
    
    trace(L5, MN + aggregationPeriod);
    
    return aggregationPeriod;
}


/**
 * Prints only when the constructor's consoleOut flag is set; warnings always go to the trace
 * first.
 */
private void consoleOut(String info) {
	if (consoleOut)
		PEConsole.println(info);
}


/**
 * Turns the full stack trace into text and passes it to the string trace at the same detail level.
 */
private void trace(int detail, Throwable e) {
	StringWriter stringWriter = new StringWriter();	
    e.printStackTrace(new PrintWriter(stringWriter));
	trace(detail, stringWriter.getBuffer().toString());
}


/**
 * Sends every trace line to TraceRouter2.CONFIG, labeled with the short class name CN.
 */
private void trace(int detail, String msg){
	traceRouter.println(TraceRouter2.CONFIG, detail, CN, msg);
}



}
