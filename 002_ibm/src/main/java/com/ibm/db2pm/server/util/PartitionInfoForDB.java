package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.db.DBE_Instances;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This classes' task is to find out number and ids of active partition(s) 
 * for the maily one database.
 */
public class PartitionInfoForDB
{
  private static final String COPYRIGHT =
   "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 "
 + "5724-F90 5655-J49 5655-J50 5697-H82\n"
 + "(C) Copyright IBM Corp. 1985, 2004.\n";

  private static final String className = "PartitionInfoForDB";
  protected String methodName = null;
  
  protected DBE_Databases database = null;
  protected DBE_Instances instance = null;
  protected String dbalias = null;
  protected String UID  = null;
  protected String PW = null;
  
  protected StringBuffer partitionInfo = null;
  
  //The "jdbc:db2"-prefix
  protected final static String URL_PREFIX = "jdbc:db2:";  
  
  //The column for retreive data from SYSCAT.NODEGROUPDEF
  protected static final String COLUMN = "NODENUM";
  
  /**
   * DISTINCT merges a node that is used by several node groups. Only rows with IN_USE = 'Y' count,
   * and no ORDER BY is given.
   */
  protected static final String SQL_PARTITION_INFO = "Select distinct nodenum from SYSCAT.NODEGROUPDEF" +
                                           " where IN_USE = 'Y'";
  //The tracefile
  protected TraceRouter2 trace;


  /**
   * C'tor
   * 
   * @param $database
   * @param $instance                 the database instance
   * @param $trace
   */
  PartitionInfoForDB(DBE_Databases $database, DBE_Instances $instance, TraceRouter2 $trace)
  {
    methodName = "[PartitionInfoForDB] ";

    $trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className,
      methodName + "Constructor");

    //Save parameters
    trace = $trace;
    
    instance = $instance;
    database = $database;
    
    //Get attributes from database- and instance objects
    dbalias = database.getD_db_alias();   
    // From here on, dbalias holds the full URL; for example, alias PDB becomes "jdbc:db2:PDB".
    dbalias = URL_PREFIX + dbalias; 
    UID = instance.getI_user_id();
    PW = instance.getI_password();

    trace.println(DB2PMDB.trcComp, DB2PMDB.trcL3, className,
      methodName + "DBalias: " + dbalias);
    // Only the user id is traced; the password is not.
    trace.println(DB2PMDB.trcComp, DB2PMDB.trcL3, className,
      methodName + "UID: " + UID);
  }//C'tor

  
  /**
   * Get the information about the partition for given database
   * 
   * @return                          space separated ids of the partitions.
   * @throws SQLException
   */
  public String getPartitionInfo()
  throws SQLException
  {
    methodName = "[getPartitionInfo] ";

    trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className,
      methodName + "Start");

    //Get connection
    Connection connection = DriverManager.getConnection(dbalias, UID, PW);
    ResultSet resultSet = null;
    try
    {
    
    //Execute query
    QueryTables queryPartitionInfo = new QueryTables(connection, SQL_PARTITION_INFO, trace);
    resultSet = queryPartitionInfo.executeQuery();

    //Save result in a StringBuffer
    partitionInfo = new StringBuffer();
    
    String partition_num = null;
    
    while (resultSet.next())
    {
        partition_num = resultSet.getString(COLUMN);
        
        trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className,
          methodName + "partition: " + partition_num);

        // Each id is followed by one space, so nodes 0 and 1 give "0 1 " with a trailing space. No
        // rows give an empty string.
        partitionInfo.append(partition_num);
        partitionInfo.append(" ");
        
        partition_num = null;
    }//while  
    
    trace.println(DB2PMDB.trcComp, DB2PMDB.trcL3, className,
      methodName + "Concatened PartitionInfo: " + partitionInfo);
    }
    finally
    {
    //Close resultSet
    try
    {
    if (resultSet != null)
      resultSet.close();
    resultSet = null;
    }
    finally
    {
    
    // A new connection is opened on every call and closed here, so repeated calls do not share a
    // session.
    connection.close();
    connection = null;
    }
    }
    
    return partitionInfo.toString();
  }//getPartitionInfo
  
  
}//class PartitionInfoForDB
