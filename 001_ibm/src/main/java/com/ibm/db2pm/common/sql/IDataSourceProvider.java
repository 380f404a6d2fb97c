package com.ibm.db2pm.common.sql;

import java.sql.Connection;

/**
 * Provides DB2 type 2 connections to the JDBCDriverManager, which uses this provider
 * instead of the JDBC driver for type 2 URLs if it has been set.
 */
public interface IDataSourceProvider {

  /**
   * Returns a connection to the database with the specified name.
   * 
   * @param databaseName the name of the database, as taken from the DB2 type 2 URL
   * without the URL prefix
   * @return The DB2 type 2 connection
   */
  public Connection getConnection(String databaseName);
}
