package com.ibm.db2pm.load.uwo;

import java.sql.Timestamp;

/**
 * Package-private header record for a database: two names and two timestamps on top of
 * EventRecordHeader. It has no insert method of its own, unlike ConnectionEvent.
 */
class DBHeaderEvent extends EventRecordHeader
{
  /**
   * All four fields are null until their setters run. The Timestamps are stored and returned by
   * reference, not copied.
   */
  private Timestamp conn_time;
  private String    db_name;
  private String    db_path;
  private Timestamp stop_time;

  public DBHeaderEvent()
  {
    super();
  }
  
  /**
  * Returns the conn_time.
  * @return java.sql.Timestamp
  */
  public java.sql.Timestamp getConn_time() {
      return conn_time;
      }

  /**
  * Returns the db_name.
  * @return String
  */
  public String getDb_name() {
      return db_name;
      }

  /**
  * Returns the db_path.
  * @return String
  */
  public String getDb_path() {
      return db_path;
      }

  /**
  * Returns the stop_time.
  * @return java.sql.Timestamp
  */
  public java.sql.Timestamp getStop_time() {
      return stop_time;
      }

  /**
  * Sets the conn_time.
  * @param newConn_time The conn_time to set
  */
  public void setConn_time(java.sql.Timestamp newConn_time) {
      conn_time = newConn_time;
      }

  /**
  * Sets the db_name.
  * @param newDb_name The db_name to set
  */
  public void setDb_name(String newDb_name) {
      db_name = newDb_name;
      }

  /**
  * Sets the db_path.
  * @param newDb_path The db_path to set
  */
  public void setDb_path(String newDb_path) {
      db_path = newDb_path;
      }

  /**
  * Sets the stop_time.
  * @param newStop_time The stop_time to set
  */
  public void setStop_time(java.sql.Timestamp newStop_time) {
      stop_time = newStop_time;
      }}
