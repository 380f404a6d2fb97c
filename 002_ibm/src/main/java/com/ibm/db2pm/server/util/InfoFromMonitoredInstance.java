/*
 * Opens a connection to a monitored database when constructed, turning the database alias into a
 * JDBC URL and logging in with the instance's user ID and password. Every query about that
 * database then goes over this one shared connection: product version and operating system (both
 * reformatted), the partition list and the time-zone offset. Partition data moves in two steps: a
 * getDbPartitionsInfo overload fills rowsDbPartitions, allPartitions and nodeNum, and
 * updateDbPartitions then replaces the DB2PM.DB_PARTITIONS rows through a separate writer
 * connection and drops the buffered rows. isMultiNode, getNodeNum and getAllPartitions read state
 * that getDbPartitionsInfo sets, so they give meaningful results only after it runs.
 * getPartitionNum closes the shared connection, so any call that uses it must come first.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.db.DBE_Instances;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

/**
 * Class for retrieving information from the instance to be monitored
 */

public class InfoFromMonitoredInstance {
  private static final String COPYRIGHT =
       "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n"
      +"(C) Copyright IBM Corp. 1985, 2004.\n";
  
  private static final String className = "InfoFromMonitoredInstance";
  /**
   * Prefix for trace lines; each method overwrites it, so it is shared state that reflects
   * whichever method ran last.
   */
  protected String methodName = null;
  
  protected DBE_Databases database = null;
  protected DBE_Instances instance = null;
  protected String  dbalias;
  protected String UID;
  protected String PW;
  protected Connection con;
  /**
   * Count of partitions added by the getDbPartitionsInfo overloads; nothing resets it, so each
   * call adds to the previous total.
   */
  protected int nodeNum = 0;
  /**
   * Space-separated partition numbers, rebuilt empty by each getDbPartitionsInfo call; stays null
   * until one runs.
   */
  protected StringBuffer allPartitions = null; 
  protected StringBuffer partitionInfo = null; 
  /**
   * Rows buffered for updateDbPartitions; the query overload sets a new Vector, and
   * updateDbPartitions sets it back to null once written.
   */
  protected Vector rowsDbPartitions = null;
  
  protected static final String URL_PREFIX="jdbc:db2:";
  protected static final String COLUMN="NODENUM";
  protected static final String SQLPARTITIONS = "Select distinct nodenum from SYSCAT.NODEGROUPDEF where IN_USE = 'Y'";
  protected static final String SQL_NUM_PARTITIONS = "Select count(distinct nodenum) from SYSCAT.NODEGROUPDEF where IN_USE = 'Y'";
  /**
   * Unlike SQLPARTITIONS, this table-function query returns host, port and switch per partition,
   * and its failure is the one checked for DB2NODESCFG_READ_ERROR.
   */
  protected static final String DB2NODES_CFG = "Select PARTITION_NUMBER,HOST_NAME,PORT_NUMBER,SWITCH_NAME from table(SYSPROC.DB_PARTITIONS()) AS D";
  protected static final int DB2NODESCFG_READ_ERROR = -443;
  protected TraceRouter2 trace;
  
  /**
   * Constructor
   * @param database Databases 
   * @param instance Instances
   * @throws SQLException
   */
  InfoFromMonitoredInstance(DBE_Databases database, DBE_Instances instance,TraceRouter2 _trace) throws SQLException {
    methodName = "[InfoFromMonitoredInstance] ";
    trace = _trace;
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, "Constructor");
    this.instance = instance;
    this.database = database;
    this.dbalias = database.getD_db_alias();
    // DriverManager needs a full URL, so an alias such as SAMPLE becomes jdbc:db2:SAMPLE; the
    // field keeps this URL, not the bare alias.
    this.dbalias = URL_PREFIX + dbalias;
    this.UID = instance.getI_user_id();
    this.PW = instance.getI_password();
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL3,className, methodName + "DBalias: " + dbalias);
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL3,className, methodName + "UID: " + UID);
    // The connection opens here, so a bad login or unknown alias makes construction throw
    // SQLException.
    con = DriverManager.getConnection(this.dbalias, this.UID, this.PW);
  }
  
  /**
   * get the db version
   * @return dbversion  String
   * @throws SQLException
   */
  public String getDB_Version () throws SQLException {
    
    methodName = "[getDB_Version] ";
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, "Start");
    /*
     *  Get the data base version:
     */
    DatabaseMetaData dbmd_conn = con.getMetaData ();
    String db2Version = dbmd_conn.getDatabaseProductVersion ();
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "DB2Version: " + db2Version);
    
    // Needs at least two dots; with fewer, indexOf returns -1 and substring throws
    // StringIndexOutOfBoundsException. Example: "08.02.0000" gives s0 "08" and s2 "02".
    int point = db2Version.indexOf ('.') ;
    String s0 = db2Version.substring(0, point);
    String s1 = db2Version.substring(point + 1);
    point = s1.indexOf('.');
    String s2 = s1.substring(0, point);
    
    /*
     *  Remove a leading zero from version and release
     */
    if (s0.charAt(0) =='0') {
      s0 = s0.substring(1);
    }
    if (s2.charAt(0) =='0') {
      s2 = s2.substring(1);
    }
    
    db2Version = "V" + s0 + "R" + s2; 
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "DB2Version (PE format): " + db2Version);
    return (db2Version);
  }
  
  /**
   * get the partition numbers collected by getDbPartitionsInfo
   * 
   * @return allPartitions String
   * @throws SQLException
   */
  public String getAllPartitions() throws SQLException {
    methodName = "[getAllPartitions] ";
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "Start");
    // Throws NullPointerException if no getDbPartitionsInfo call has built allPartitions yet.
    return (allPartitions.toString());
  }
  
  /**
   * get the operating system
   * @return operatingSystem  String
   * @throws SQLException
   */
  public String getOS () throws SQLException {
    
    methodName = "[getOS] ";
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "Start");
    /*
     *  Get the data base product name:
     */
    DatabaseMetaData dbmd_conn = con.getMetaData ();
    String operatingSystem = dbmd_conn.getDatabaseProductName ();
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "Operating System: " + operatingSystem);
    
    // The product name is mapped to the operating-system form used elsewhere by
    // UtilServices.getOS_Name.
    operatingSystem = UtilServices.getOS_Name(operatingSystem);
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "OS (PE format): " + operatingSystem);
    return (operatingSystem);
  }
  
  /**
   * checks if db2 is multi node
   * @return isMultiNode  boolean
   * @throws SQLException
   */
  public boolean isMultiNode () throws SQLException {
    
    methodName = "[isMultiNode]";
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "Start");
    boolean isMultiNode = false;
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "number of partitions in database: " +nodeNum);
    // Counts of 0 and 1 both mean single-node, which includes the case where partition data was
    // unreadable and no row was counted.
    if (nodeNum > 1) {
      isMultiNode = true;
    }
    return (isMultiNode);
  }
  
  /**
   * get a list of all partitions from the partition querry and collects them in rowsDbPartitions
   * this is a pure sql querry which can be used on common db2 table parsable by sql
   * 
   * @param writeDB
   * @return retval boolean
   * @throws SQLException
   */
  public boolean getDbPartitionsInfo(Connection writeDB) throws SQLException {
    
    methodName = "[fillDbPartitions]";
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "Start");
    boolean retval = true;
    String msg = "";
    
    // Both collections are replaced, so earlier results are discarded; nodeNum is not reset.
    this.allPartitions = new StringBuffer();
    rowsDbPartitions = new Vector();
    
    try
    {
      // Perform a SQL select statement
      QueryTables iq = new QueryTables (con,DB2NODES_CFG,this.trace);
      ResultSet rs = iq.executeQuery();
      try {
        while (rs.next())
        {
          // Counted per row as it is read, so a read error on a later row still leaves the earlier
          // rows counted and stored.
          nodeNum++;
          allPartitions.append(rs.getInt(1));
          allPartitions.append(" ");

          // new Objekt DB2PMDbPartitions
          int node = rs.getInt(1);
          String hostName = rs.getString(2);
          int portNo = rs.getInt(3);
          String switchName = rs.getString(4);

          DB2PMDbPartitions row = new DB2PMDbPartitions(node,hostName,portNo,switchName);
          rowsDbPartitions.addElement(row);
        }
      } catch (SQLException e ) {
        //
        // On a DB2NODES_CFG read error we assume that the
        // partition data is not available.
        //
        if (e.getErrorCode() != DB2NODESCFG_READ_ERROR)
        {
          // For any other error both resources are closed before rethrowing, and the outer catch
          // traces and rethrows it again; for the read error the loop just stops and rows read so
          // far are kept.
          rs.close ();
          iq.close();
          throw e;
        }
      }
      rs.close ();
      iq.close();
    } catch (SQLException e) {
      // The read error can also come from executeQuery itself; it is then swallowed and the method
      // returns true with empty partition data.
      if (e.getErrorCode() != DB2NODESCFG_READ_ERROR)
      {
        trace.println(DB2PMDB.trcComp,DB2PMDB.trcL1, className, "SQLException (fetch DB_PARTITIONS):" + e);
        throw e;
      }
    }

    // retval is never changed here, so the method either returns true or throws.
    return retval;
  }

  /**
   * add one partition built from the given host name and port number
   *
   * @param writeDB
   * @return retval boolean
   */
  public boolean getDbPartitionsInfo(Connection writeDB,String hostname,String portno) {
    
    methodName = "[fillDbPartitions]";
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "Start");
    boolean retval = true;
    String msg = "";
    
    allPartitions = new StringBuffer();

    // portno must be a decimal integer after trimming; otherwise NumberFormatException escapes
    // this method.
    int port = Integer.parseInt(portno.trim(),10);

    String hn = null;
    // Null and empty host names both become LOCALHOST.
    if (hostname == null || hostname.equals("")) {
      hn = "LOCALHOST";
    }else {
      hn = hostname;
    }

    DB2PMDbPartitions row = new DB2PMDbPartitions(port,hn,port,"");
    // Appends to the Vector built by the query overload, so that overload must have run since the
    // last updateDbPartitions, which sets the field to null.
    rowsDbPartitions.addElement(row);
    nodeNum++;

    return retval;
  }


  /**
   * write db2 partitions data from a Vector rowsDbPartitions into the writeDB 
   * 
   * @param writeDB 
   * @return boolean retval
   * @throws SQLException
   */
  public boolean updateDbPartitions(Connection writeDB) throws SQLException {

      methodName = "[updateDbPartitions]";
      trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "Start");
      boolean retval = true;
      String msg = "";
      Statement stmt = null;
      PreparedStatement pstmt = null;

      // A null list means nothing was collected since the last write; the method then returns true
      // without touching the table.
      if (rowsDbPartitions != null) {
          try {
              // The delete runs before the inserts, so if an insert fails the table may be left
              // with fewer rows or none, depending on the connection's commit mode.
              stmt = writeDB.createStatement();
              // delete all db2 partitions
              stmt.executeUpdate("DELETE FROM DB2PM.DB_PARTITIONS");

              // insert the new db2 parititons
              pstmt = writeDB.prepareStatement("INSERT INTO DB2PM.DB_PARTITIONS (PARTITION_NUMBER,HOST_NAME,PORT_NUMBER,SWITCH_NAME)" + "VALUES (?,?,?,?)");
              try {
                  for (Iterator save_iter = rowsDbPartitions.iterator(); save_iter.hasNext();) {
                      DB2PMDbPartitions row = (DB2PMDbPartitions) save_iter.next();
                      pstmt.setInt(1, row.getPartitionNumber());
                      pstmt.setString(2, row.getHostName());
                      pstmt.setInt(3, row.getPortNumber());
                      pstmt.setString(4, row.getSwitchName());
                      pstmt.addBatch();

                  }
                  // All rows go in one batch; an SQLException from it is traced and turned into a
                  // false result rather than thrown.
                  pstmt.executeBatch();
              } catch (SQLException e) {
                  trace.println(DB2PMDB.trcComp, DB2PMDB.trcL1, className, "SQLException (insert into DB_PARTITIONS):" + e);
                  retval = false;
              }
              if (pstmt != null)
                  pstmt.close();
              pstmt = null;
          } catch (SQLException e) {
              trace.println(DB2PMDB.trcComp, DB2PMDB.trcL1, className, "SQLException (fetch DB_PARTITIONS):" + e);
              retval = false;
          } finally {
              // Runs on success and failure alike, so buffered rows are written at most once and
              // must be collected again before the next update.
              rowsDbPartitions.clear();
              rowsDbPartitions = null;
              if (stmt != null)
                  stmt.close();

          }
      }
      return retval;
  }

  /**
   * get the Partition Number(s)
   * @return partitionInfo String
   * @throws SQLException
   */
  public String getPartitionNum () throws SQLException {
    
    methodName = "[getPartitionNum] ";
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "Start");
    // Unlike getDbPartitionsInfo, this query lists only the partition numbers in use, read through
    // the NODENUM column name.
    QueryTables partq = new QueryTables (con,SQLPARTITIONS,this.trace);
    ResultSet rs = partq.executeQuery();
    this.partitionInfo = new StringBuffer();
    String partition = "";
    try {
    
    while (rs.next())
    {
      partition = rs.getString(COLUMN);
      trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "partition: " + partition);
      partitionInfo.append(partition);
      partitionInfo.append(" ");
    }
    } catch (SQLException e) {
      rs.close();
      con.close();
      throw e;
    }
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL3,className, methodName + "Partitionnum: " + partitionInfo);
    rs.close();
    rs = null;
    // The shared connection is closed on both the normal and the error path, so any later call on
    // this object that uses con fails.
    con.close();
    return (partitionInfo.toString());
  }
  
  
  /**
   * Returns the server's current time-zone offset as a decimal string of seconds, read with one
   * VALUES query on the shared connection; 0 if no row comes back.
   */
  public String getTimeDifference () throws SQLException {
    
    methodName = "[getTimeDifference] ";
    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5,className, methodName + "Start");
    ResultSet rs = null;
    String timeDiff = null;
    int diff = 0;
    int minutes = 0;

    PreparedStatement pstmt  = con.prepareStatement("values (current timezone)");
    try {
      rs = pstmt.executeQuery();
      if (rs.next()) {
        diff = rs.getInt(1);
        trace.println(DB2PMDB.trcComp,DB2PMDB.trcL3,className, methodName + "current timezone:"+Integer.toString(diff));
      }
    } finally {
      if (rs != null)
        rs.close();
      pstmt.close();
    }
    rs = null;
    pstmt = null;

    // the timezone is given as hhmmss; convert it to seconds
    int seconds = diff % 100;
    // Example: 13000 (1h30m00s) gives seconds 0, then 130 and minutes 30, then hours 1, so
    // 3600+1800+0 = 5400. Java's % keeps the sign, so -53000 gives -18000-1800+0 = -19800.
    diff = diff/100;
    minutes = diff % 100;
    
    diff = diff/100;
    diff = diff*3600;

    diff = diff+ minutes *60;

    diff = diff+ seconds;
    timeDiff = Integer.toString (diff);

    trace.println(DB2PMDB.trcComp,DB2PMDB.trcL3,className, methodName + "current timezone (in seconds):"+timeDiff);
    return (timeDiff);
  }
  /**
   * Partition count from the getDbPartitionsInfo calls; 0 before any of them runs.
   */
  public int getNodeNum() {return (nodeNum);}
}
