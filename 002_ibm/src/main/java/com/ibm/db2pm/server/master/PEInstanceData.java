/*
 * Holds what is known about one monitored instance: its DBE_Instances record, database list,
 * properties, trace router, PDB name and event monitor paths, all filled through setters after the
 * empty constructor. Property lookups layer overrides over global values. getInstanceProperty
 * tries the key suffixed with the instance id, and getDatabaseProperty tries the key suffixed with
 * a database alias. Both fall back to the global value when the override is absent or empty, and
 * both return null until setProperties is called.
 */
package com.ibm.db2pm.server.master;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Instances;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * This class represents a monitored instance including databases
 * with properties.
 */
public class PEInstanceData {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	private static final String NEWLINE = System.getProperty("line.separator");
	
	public static final String GLOBAL_SCHEMA_DB2PM = "DB2PM";
	public static final String GLOBAL_SCHEMA_PWH = "PWH";
	/**
	 * Same value as GLOBAL_SCHEMA_DB2PM.
	 */
	public static final String GLOBAL_SCHEMA = "DB2PM";
	public static final String GLOBAL_TBS_LONGTERM = "LONGTERM";
	public static final String GLOBAL_TBS_SHORTTERM = "SHORTTERM";
	public static final String PLACEHOLDER_SCHEMA_DB2PM = "<SCHEMA_DB2PM>";
	public static final String PLACEHOLDER_SCHEMA_PWH = "<SCHEMA_PWH>";
	public static final String PLACEHOLDER_TBS_LONGTERM = "<TBS_LONGTERM>";
	public static final String PLACEHOLDER_TBS_SHORTTERM = "<TBS_SHORTTERM>";
	public static final String PLACEHOLDER_PDB_NAME = "<PDB_NAME>";

	public static final String PROP_TRACEROUTER_COMPONENT = "tracerouter.component";
	public static final String PROP_TRACEROUTER_LEVEL = "tracerouter.level";
	public static final String PROP_CLIENT_ENFORCE_HISTORY_ONLY_MODE = "client.enforce_history_only_mode";
	public static final String PROP_WLM_DELAYTIME = "wlm.delaytime";
	public static final String PROP_WLM_TABLESPACE = "wlm.tablespace";
	public static final String PROP_WLM_PCTDEACTIVATE = "wlm.pctdeactivate";
	public static final String PROP_CMX_ENABLE_CMX_REGISTRY = "cmx.enable_cmx_controller";
    public static final String PROP_CMX_ENABLE_E2E_DATA_COLLECTION = "cmx.enable_e2e_data_collection";
	public static final String PROP_CMX_REGISTRY_PORT_NUMBER = "cmx.cmx_controller_port_number";
	public static final String PROP_CMX_MONITOR_PORT_NUMBER = "cmx.cmx_monitor_port_number";
	public static final String PROP_SHUTDOWN_ON_ERRORCODE = "db2pe.shutdown_on_errorcode";
	
	private String pdbName = null;
	private TraceRouter2 traceRouter = null;
	/**
	 * setProperties stores the caller's object itself, so later changes to it are seen by the
	 * lookups.
	 */
	private Properties properties = null;
	private DBE_Instances instance = null;
	/**
	 * getDatabases needs this set first.
	 */
	private Vector databases = null;
	private String localEvmPath = null;
	private String remoteEvmPath = null;
	private String remoteFilesep = null;
/**
 * PEInstanceData constructor.
 */
public PEInstanceData() {
}

/**
 * Instance specific properties overwrite global properties.
 * 
 * @param property
 * @return
 */
public String getInstanceProperty(String property) {
	String value = null;
	if (properties == null)
		return null;
	// Globaler Wert
	value = properties.getProperty(property);
	
	// Without an instance record there is no suffix to try, so the global value is returned.
	if (instance == null) {
		return value;
	}
	else {
		// Instance specific property
		String instanceValue = properties.getProperty(property 
							   + "." 
							   + instance.getI_instance_id());
		
		// The override key is property.<instance id>. E.g. wlm.delaytime=10 with
		// wlm.delaytime.3=20 yields 20 for instance id 3, while an empty wlm.delaytime.3 yields
		// 10.
		return (instanceValue == null || "".equals(instanceValue)) ? value : instanceValue;
	}
}

/**
 * Database specific properties overwrite global properties.
 * 
 * @param propName
 * @param dbalias
 * @return
 */
public String getDatabaseProperty(String propName, String dbalias) {
	String value = null;
	if (properties==null)
		return null;
	// Globaler Wert
	value = properties.getProperty(propName);
	
	// A null or empty alias means no database override, so only the global value applies.
	if (dbalias == null ||
		"".equals(dbalias)) return value;
	
	boolean found = false;
	String propNameFull = propName + "." + dbalias;
	
	String propNameFound = null;
	Enumeration enu = properties.propertyNames();
	// Keys, including those from the Properties' defaults, are scanned linearly and compared
	// ignoring case, e.g. alias sample matches wlm.tablespace.SAMPLE. The loop stops at the first
	// match, so when two keys differ only in case, enumeration order decides.
	while(enu.hasMoreElements() && found == false) {
		propNameFound = (String)enu.nextElement();
		found = propNameFound.equalsIgnoreCase(propNameFull);
	}

	String dbValue = (found ? properties.getProperty(propNameFound) : null);
	// An empty database value counts as absent and falls back to the global one.
	return (dbValue == null || "".equals(dbValue) ? value : dbValue);
}

public Properties getProperties() {
	return properties;
}

/**
 * @param properties
 */
public void setProperties(Properties properties) {
	this.properties = properties;
}

public String getPDBName() {
	return pdbName;
}
public void setPDBName(String pdbName) {
	this.pdbName = pdbName;
}
public TraceRouter2 getTraceRouter() {
	return traceRouter;
}
/**
 * @param tracerouter
 */
public void setTraceRouter(TraceRouter2 tracerouter) {
	this.traceRouter = tracerouter;
}

public DBE_Instances getInstance() {
	return instance;
}
public void setInstance(DBE_Instances instance) {
	this.instance = instance;
}

public Iterator getDatabases() {
	// Throws NullPointerException if setDatabases was never called with a list.
	return databases.iterator();
}

/**
 * Returns the live Vector, so changes made through it alter this object's list.
 */
public Vector getDatabasesVector() {
	return databases;
}
/**
 * @param vector
 */
public void setDatabases(Vector vector) {
	databases = vector;
}

public String getLocalEvmPath() {
    return localEvmPath;
}
public void setLocalEvmPath(String localEvmPath) {
    this.localEvmPath = localEvmPath;
}

public String getRemoteEvmPath() {
    return remoteEvmPath;
}
public void setRemoteEvmPath(String remoteEvmPath) {
    this.remoteEvmPath = remoteEvmPath;
}

public String getRemoteFilesep() {
    return remoteFilesep;
}
/**
 * @param string
 */
public void setRemoteFilesep(String string) {
    remoteFilesep = string;
}

/**
 * For debugging purposes
 * 
 * @return
 */
public String toString() {
	// Omits pdbName and traceRouter; null fields print as null.
	StringBuffer sb = new StringBuffer();
	
	sb.append("*** ");
	sb.append(getClass().getName());
	sb.append(" ---");
	sb.append(NEWLINE);
	sb.append("instance = ");
	sb.append(instance);
	sb.append(NEWLINE);
	sb.append("databases = ");
	sb.append(databases);
	sb.append(NEWLINE);
	sb.append("properties = ");
	sb.append(properties);
	sb.append(NEWLINE);
	sb.append("localEvmPath = ");
	sb.append(localEvmPath);
	sb.append(NEWLINE);
	sb.append("remoteEvmPath = ");
	sb.append(remoteEvmPath);
	sb.append(NEWLINE);
	sb.append("remoteFilesep = ");
	sb.append(remoteFilesep);
	sb.append(NEWLINE);
	sb.append("--- ");
	sb.append(getClass().getName());
	sb.append(" ***");
	
	return sb.toString();
}

}
