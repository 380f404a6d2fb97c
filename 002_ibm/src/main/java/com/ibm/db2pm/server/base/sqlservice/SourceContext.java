/*
 * Holds the settings for one source database as a plain mutable bean: a JDBC connection, the event
 * monitor, database and table names, a collect timestamp, two schema names, two tablespace names
 * and three partition values. Every field starts null or at a fixed default and changes only
 * through its setter, with no validation and no synchronization. Callers may swap the connection
 * for a while and put it back, as the statistics table transformer does around its second copy.
 */
package com.ibm.db2pm.server.base.sqlservice;

import java.sql.Connection;
import java.sql.Timestamp;

/** The context for a source DB2 instance, as far as it is needed by the transformation logic
 * 
*/

public class SourceContext
{
  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
  
  /** The event monitor at the source instance */
  private String eventMonitorName = null;
  /** The connection to use for source DB access */
  private Connection sourceConnection = null;
  /** The database (monitor db) selected for transformation */
  private String sourceDBName = null;
  /** The table name (event db) selected for transformation */
  private String sourceTableName = null;
  /** The collecttime selected for transformation */
  private Timestamp collectTime = null;
  
  private String DB2PMSchema = null;
  private String PWHSchema = null;
  private String longtermTablespace = null;
  private String shorttermTablespace = null;
  
  /**
   * Starts at 0 and the setter stores any int unchanged, so callers decide which values are
   * meaningful.
   */
  private int useAllPartitions = 0;
  private String partitionList = null;
  /**
   * Defaults to -3 rather than 0 until setPartitionSetID is called.
   */
  private int partitionSetID = -3;
  
  /**
   * Leaves every field at its declared default, so each getter returns null, 0 or -3 until the
   * matching setter runs.
   */
  public SourceContext()
  {
 
  }
  
  /**
   * Stores the reference as given; the context never opens or closes the connection, so the caller
   * keeps ownership of it.
   */
  public void setSourceConnection(Connection c)
  {
    sourceConnection = c;
  }
  public Connection getSourceConnection()
  {
    return sourceConnection;
  }
  public void setEventMonitorName(String evmName)
  {
    eventMonitorName = evmName;
  }
  public String getEventMonitorName()
  {
    return eventMonitorName;
  }
  public void setDBName(String dbName)
  {
    sourceDBName = dbName;
  }
  public String getDBName()
  {
    return sourceDBName;
  }
  public void setTableName(String name)
  {
    sourceTableName = name;
  }
  public String getTableName()
  {
    return sourceTableName;
  }
  /**
   * Timestamp is mutable and the reference is kept, so later changes made by the caller show
   * through getCollectTime.
   */
  public void setCollectTime(Timestamp collectTime)
  {
    this.collectTime = collectTime;
  }
  public Timestamp getCollectTime()
  {
    return collectTime;
  }
  public void setDB2PMSchema(String DB2PMSchema)
  {
    this.DB2PMSchema = DB2PMSchema;
  }
  public String getDB2PMSchema()
  {
    return DB2PMSchema;
  }
  public void setPWHSchema(String PWHSchema)
  {
    this.PWHSchema = PWHSchema;
  }
  public String getPWHSchema()
  {
    return PWHSchema;
  }
  public void setLongtermTablespace(String longtermTablespace)
  {
     this.longtermTablespace = longtermTablespace;
  }
  public String getLongtermTablespace()
  {
    return longtermTablespace;
  }
  public void setShorttermTablespace(String shorttermTablespace)
  {
     this.shorttermTablespace = shorttermTablespace;
  }
  public String getShorttermTablespace()
  {
    return shorttermTablespace;
  }
  
  public void setUseAllPartitions(int useAllPartitions)
  {
     this.useAllPartitions = useAllPartitions;
  }
  
  public int getUseAllPartitions()
  {
    return useAllPartitions;
  }
  
  public void setPartitionList(String partitionList)
  {
     this.partitionList = partitionList;
  }
  
  public String getPartitionList()
  {
    return partitionList;
  }
  
  public void setPartitionSetID(int partitionSetID)
  {
     this.partitionSetID = partitionSetID;
  }
  
  public int getPartitionSetID()
  {
    return partitionSetID;
  }
}
