package com.ibm.db2pm.pwh.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.Connection;

/**
 * ParentModel is the superclass for all PWH_Model objects.
 */
public abstract class ParentModel {

  /**
   * The copyright notice
   */
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";
	
  /**
	* connection parameter constants, use it to get and close connections for the performance warehouse
	*/
	public static final int CONNECTION_READ_WRITE     = 0;
	/**
	 * These values are passed to getConnection(); what each one does is decided by the subclass
	 * that implements it.
	 */
	public static final int CONNECTION_READ_ONLY      = 1;
	public static final int CONNECTION_READ_STABILITY = 2;
	public static final int CONNECTION_SEQUENCE       = 3;


	/**
	 * Remember an object to get model version from it
	 */
	protected ModelVersion modelVersion;


	/**
	 * Method getConnection(int)...
	 * needs brutally to be implemented in a subclass !!!
	 */
	public abstract Connection getConnection(int connectionParameter) throws DBE_Exception;
	
	
  /**
   * Access to collect definition model
   * needs brutally to be implemented in a subclass !!!
   */
  public abstract Long getConfModelId();
  
  
  /**
   * Access to meta model
   * needs brutally to be implemented in a subclass !!!
   */
  public abstract Long getMetaModelId();


  /**
   * Access to log model
   * @return
   * needs brutally to be implemented in a subclass !!!
   */
  public abstract Long getLogModelId();


  /**
   * Access to query model
   * needs brutally to be implemented in a subclass !!!
   */
  public abstract Long getQueryModelId();

  /**
   * Access to the runtime model
   * needs brutally to be implemented in a subclass !!!
   */
  public abstract Long getRotModelId();

  
	/**
	 * The identifier of this pwh model
	 */
	public abstract Long getPwhModelId();
  
  	
	
	/**
	 * @return the username of the database owner of the perofmance warehouse
	 */
	public abstract String getUserId();
	
	
	/**
	 * Get the name of the subsystem this performance warehouse is build for.
	 * @return
	 */
	public abstract String getSubsystem();
	
	
	/**
	 * Method sendToLog(int,String)...
	 */
	public static void sendToLog(int operationValue, String text) {
    // Every model trace goes through trace component 2048, with the first argument passed on
    // unchanged as the level. The callers shown use 1 for exceptions, 3 for SQL steps and 5 for
    // object lifecycle.
    TraceRouter.println(TraceRouter.PWH, operationValue, text);
	}
	

	/**
	 * Method getOperatingSystem()...
	 */
	public String getOperatingSystem() {
		return "UNKNOWN";
	}	
	

	/**
	 * Method isFeatureAvailable(int)...
	 */
	public boolean isFeatureAvailable(int featureCode) {
	  // Every feature code reports false unless a subclass overrides this method.
	  return false; // switch off each added feature per default
	}	


	/**
	 * Method getDbNameFromJdbcUrl(String)...
	 * @param jdbcUrl url must be in format jdbc:db2:<something> .
	 * @return the <something> as Database name
	 */
	public static String getDbNameFromJdbcUrl(String jdbcUrl) {
		String dbName = jdbcUrl;
		
		// Keeps the text after the last colon, e.g. "jdbc:db2:SAMPLE" gives "SAMPLE". A URL with
		// no colon is returned whole, a trailing colon gives an empty name, and a colon inside the
		// database part cuts the name. A null URL throws NullPointerException.
		dbName = dbName.substring((dbName.lastIndexOf(":") +1));
		return dbName;
	}
	
	/**
	 * @return Returns the modelVersion.
	 */
	public ModelVersion getModelVersion() {
		return modelVersion;
	}
	
	/**
	 * Get the name of the db2pm schema.
	 * @return
	 */
	public String getSchemaNameDB2PM() {
		return "DB2PM";
	}

	/**
	 * Get the name of the PWH schema.
	 * @return
	 */
	public String getSchemaNamePWH() {
		return "PWH";
	}


	/**
	 * need to be overwritten by subclass Model
	 * @param connection
	 */
	public void releaseConnection(Connection connection) {
      // Subclasses that hand out connections must override this; the default always throws, naming
      // the class. checkDbSchema() calls it.
      throw new NullPointerException("Class "+getClass().getName()+" does not implement method releaseConnection(Connection)");
  }
}
