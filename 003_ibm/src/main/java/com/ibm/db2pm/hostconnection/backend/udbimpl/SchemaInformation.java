package com.ibm.db2pm.hostconnection.backend.udbimpl;

/**
 * Central place for the schemas in which the DBMS objects used by the
 * SQL-based ODS are located, so that they are not hardcoded in each
 * SQL statement.
 */
public interface SchemaInformation {
	/**
	 * SQL in this package prefixes these schema names directly rather than looking them up through
	 * getSchema.
	 */
	final static String SCHEMA_PWH = "PWH";
	final static String SCHEMA_DB2PM = "DB2PM";

  /**
  * Returns an explicitely assigned schema name. If no name is registered for the object
  * null is returned.
  * @param objectName the object for that the schema is required
  * @return the schema name as <b>string</b> or null if no explicit assignment has been done
  */
  public String getSchema(String objectName);

  /**
   * Sets the schema name for the object given as parameters.
   */
  public void setSchema(String objectName,  //the object that must be located in the schema, e.g. "PESETUP"
                        String schemaName); //the name of the schema, e.g. "DB2PM" 
  
  /**
   * Clears all schema names so that all object are located in the schema owned by the current DBMS user.
   */
  public void clearSchemas();                    
}
