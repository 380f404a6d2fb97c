/*
 * Signals that a unit-of-work monitor's event table could not be created because its tablespace is
 * missing; it carries the tablespace name, database name and id used in the console message.
 */
package com.ibm.db2pm.server.transactiontracker;

/**
 * Because it extends UowMonitorInternalException, a catch for that type also catches this one.
 */
public class TbspcDoesNotExistsException extends UowMonitorInternalException {

  private static final long serialVersionUID = 2727098614638267159L;
  
  private String tablespaceName;
  
  private String dbName;
  
  private Integer dbId;
  
  

  public TbspcDoesNotExistsException(String tablespaceName, String dbName, Integer dbId, String message, Throwable cause) {
    super(message, cause);
    this.tablespaceName = tablespaceName;
    this.dbName = dbName;
    this.dbId = dbId;
  }


  /**
   * @return the tablespaceName
   */
  public String getTablespaceName() {
    return tablespaceName;
  }


  /**
   * @return the dbName
   */
  public String getDbName() {
    return dbName;
  }


  /**
   * @return the dbId
   */
  public Integer getDbId() {
    return dbId;
  }

}
