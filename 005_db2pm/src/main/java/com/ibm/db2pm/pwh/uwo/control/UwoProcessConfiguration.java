package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessConfiguration;

import java.util.Vector;

/**
 * Base for UWO process configurations. Subclasses decide which values are required (verify) and
 * how they are written to configuration entities (assignToGUI).
 */
public abstract class UwoProcessConfiguration extends PWHProcessConfiguration {

private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

/** event type constants */
public static final String EVENT_TYPE_STATEMENTS = "STATEMENTS";
public static final String EVENT_TYPE_BUFFERPOOLS = "BUFFERPOOLS";
public static final String EVENT_TYPE_TABLESPACES = "TABLESPACES";
public static final String EVENT_TYPE_TABLES = "TABLES";

/** required configuration values */
public static final String DBINSTANCE_NAME = "instance name";
/**
 * verify returns one of these names when that value is missing. startProcess appends it to its
 * error message.
 */
public static final String DB_NAME = "database name";
public static final String ELAPSED_TIME = "elapsed time";
public static final String FLUSH_INTERVAL = "flush interval";
public static final String CRD_EVENT_TYPE = "CRD event type";

/** verify of the configuration was OK */
public static final String VERIFY_OK = "OK";

/** more advanced configuration properties */
protected String dbInstance = null;
protected String dbName = null;


/** Elapsed Time */
protected String elapsedTime = null;


/** Vector with the CRD Event Type: STATEMENTS, BUFFERPOOLS, TABLESPACES, TABLES */
protected Vector vectorCRDEventType = new Vector(8,8);

/** Vector with the LOAD Event Type: STATEMENTS, BUFFERPOOLS, TABLESPACES, TABLES */
protected Vector vectorLoadEventType = new Vector(8,8);

public UwoProcessConfiguration() {
  super();
}
/**
 * Adds a CRD event type; does nothing by default.
 * @param eventType
 * @param whereClause
 */
protected void addCRDEventType(String eventType, String whereClause) {
  // Ignored here. A subclass that supports CRD event types overrides this method.
  return;
}
/**
 * Adds a LOAD event type; does nothing by default.
 * @param eventType
 */
protected void addLoadEventType(String eventType) {
  // Ignored here unless a subclass overrides this method.
  return;
}
/**
 * Stores the configuration values to the given GUI entity.
 * @param entity
 */
public abstract void assignToGUI(GUIEntity entity);
/**
 * Returns the dbInstance.
 * @return String
 */
public String getDbInstance() {
  return dbInstance;
}
/**
 * Returns the dbName.
 * @return String
 */
public String getDbName() {
  return dbName;
}
/**
 * Returns the elapsedTime.
 * @return String
 */
public String getElapsedTime() {
  return elapsedTime;
}
public void newMethod() {
}
/**
 * Sets the dbInstance.
 * @param dbInstance The dbInstance to set
 */
public void setDbInstance(String dbInstance) {
  this.dbInstance = dbInstance;
}
/**
 * Sets the dbName.
 * @param dbName The dbName to set
 */
public void setDbName(String dbName) {
  this.dbName = dbName;
}
/**
 * Sets the elapsedTime.
 * @param elapsedTime The elapsedTime to set
 */
public void setElapsedTime(String elapsedTime) {
  this.elapsedTime = elapsedTime;
}
/**
 * Returns VERIFY_OK or the name of the missing required value.
 */
public abstract String verify();
}
