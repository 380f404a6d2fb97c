package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

/**
 * Package-private, so only classes in this package can create or use it. All three fields are null
 * until set, and none are checked.
 */
class EVM_DBHeaderEvent extends EVM_ElementHeader{

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * The Timestamp is stored and returned by reference, not copied.
   */
  private Timestamp conn_time;
  private String db_name;
  private String db_path;

  public EVM_DBHeaderEvent() {
    super();
  }

  /**
   * Returns Timestamp
   */
  public Timestamp getConn_time()
  {
    return conn_time;
  }

  /**
   * Returns String
   */
  public String getDb_name()
  {
    return db_name;
  }

  /**
   * Returns String
   */
  public String getDb_path()
  {
    return db_path;
  }
  /**
   * Sets the conn_time
   * @param newConn_time The conn_time to set
   */
  public void setConn_time(Timestamp newConn_time)
  {
    conn_time = newConn_time;
  }


  /**
   * Sets the db_name
   * @param newDb_name The db_name to set
   */
  public void setDb_name(String newDb_name)
  {
    db_name = newDb_name;
  }


  /**
   * Sets the db_path
   * @param newDb_path The db_path to set
   */
  public void setDb_path(String newDb_path)
  {
    db_path = newDb_path;
  }


}
