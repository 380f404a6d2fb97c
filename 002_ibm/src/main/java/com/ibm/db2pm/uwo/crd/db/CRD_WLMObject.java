/*
 * Models one DB2 workload management object (a service class, workload or threshold) read from the
 * catalog and turns its stored activity-collection settings back into an ALTER statement run on a
 * caller's connection. The public alter(Connection) maps the one-letter collect codes to a clause
 * and passes it to alter(Connection, String), which builds and executes the statement. For
 * thresholds, the predicate and exceeded-action parts depend on the server level. On older levels
 * both helpers share a threshold definition read once from SYSCAT.THRESHOLDS and cached in the
 * threshold field.
 */
package com.ibm.db2pm.uwo.crd.db;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public class CRD_WLMObject {
  
  public final static String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  /**
   * Simple class name without the package, used as the tag on every trace line.
   */
  private final String CLASSNAME = getClass().getName().substring( getClass().getName().lastIndexOf( "." ) + 1 );
  private static final String NEWLINE = System.getProperty( "line.separator" );
  private TraceRouter2 traceRouter = null;
  /**
   * Trace detail levels passed to trace(); a message is written only when the router has that
   * level active.
   */
  private static final int L1 = 1;
  private static final int L3 = 3;
  private static final int L5 = 5;
  /**
   * Object type strings; they are placed verbatim after ALTER, so they must match the SQL
   * keywords.
   */
  public static final String SERVICECLASS = "SERVICE CLASS";
  public static final String WORKLOAD = "WORKLOAD";
  public static final String THRESHOLD = "THRESHOLD";
  private String databaseName = null;
  private String objectType = null;
  private String objectName = null;
  private String parentObjectName = null;
  private Timestamp alterTime = null;
  private String collectActData = null;
  private String collectActPartition = null;
    
  public CRD_WLMObject(String databaseName, String objectType, String objectName, String parentObjectName, Timestamp alterTime, String collectActData, String collectActPartition, TraceRouter2 traceRouter) {
    this.databaseName = databaseName;
    this.objectType = objectType;
    this.objectName = objectName;
    this.parentObjectName = parentObjectName;
    this.alterTime = alterTime;
    this.collectActData = collectActData;
    this.collectActPartition = collectActPartition;
    this.traceRouter = traceRouter;
  }
  
  /**
   * Concatenates the three parts with no separator; CRD_WLMObjectCatalog uses this as the key of
   * its result tables.
   */
  public String getHashKey() {
    return objectType + objectName + parentObjectName;
  }
    
  /**
   * Clause order is fixed: name, then UNDER parent for service classes, then the threshold
   * predicate, the collect clause, and finally the threshold action. On failure the SQLException
   * is wrapped with the full statement text appended, and the statement is closed in every case.
   */
  public void alter(Connection con, String collectActivityClause) throws DBE_Exception {
    StringBuffer alter = new StringBuffer();
    Statement stmt = null;
    try {
      alter.append("ALTER " + objectType + " " + objectName);
      alter.append( SERVICECLASS.equals( objectType ) ? " UNDER " + parentObjectName : "" );
      alter.append( THRESHOLD.equals( objectType ) ? " " + getThresholdPredicate( con ) : "" );
      alter.append( " " + collectActivityClause );      
      alter.append( THRESHOLD.equals( objectType ) ? " " + getThresholdExceededAct( con ) : "" );
      trace( L5, alter.toString() );
      stmt = con.createStatement();
      stmt.execute( alter.toString() );
      trace( L3, "WLM object " + objectName + " of type " + objectType + " successfully altered." );
    } catch( SQLException esql ) {
      throw new DBE_Exception( esql, PwhUwoServer_String.getString( "WLM_OBJECT_ALTER_ERROR" ) + NEWLINE + alter );
    } finally {
      if( stmt != null ) try { stmt.close(); } catch ( Exception ign ) {}
    }
  }

  /**
   * Unknown or null collect codes fall back to NONE. The partition part is dropped for NONE and
   * for unknown partition codes. Example: collectActData "D" and collectActPartition "C" give
   * "COLLECT ACTIVITY DATA ON COORDINATOR WITH DETAILS"; "N" gives "COLLECT ACTIVITY DATA  NONE"
   * with an empty partition part.
   */
  public void alter(Connection con) throws DBE_Exception {
    String collectActivityClause = "COLLECT ACTIVITY DATA ";
    String what = ( "N".equals( collectActData ) ? "NONE" :
                    "W".equals( collectActData ) ? "WITHOUT DETAILS" :
                    "D".equals( collectActData ) ? "WITH DETAILS" :
                    "V".equals( collectActData ) ? "WITH DETAILS AND VALUES" :
                    "NONE" );
    String where = ( "NONE".equals( what ) ? "" :
                     "C".equals( collectActPartition ) ? "ON COORDINATOR" :
                     "D".equals( collectActPartition ) ? "ON ALL" :
                     "" );
    collectActivityClause += where + " " + what;
    alter( con, collectActivityClause );
  }
    
  /**
   * The version string must contain at least two dots; the release is the text between the first
   * and last dot. Example: "9.7.x" gives 9*10000 + 7*100 = 90700, which is above 90500, so only
   * "WHEN EXCEEDED " is returned. At 9.5 or lower, the predicate is rebuilt from the catalog
   * definition.
   */
  private String getThresholdPredicate(Connection con) throws SQLException {
    
    String db2Version = null;
    int db2VersionNum = 0;
    int db2ReleaseNum = 0;
    int db2VersionRelease = 0;
    
    db2Version = JDBCUtilities.getLegacyDB2VersionString(con);
    db2VersionNum = (new Integer(db2Version.substring( 0, db2Version.indexOf('.'))).intValue());
    db2ReleaseNum = (new Integer(db2Version.substring(db2Version.indexOf('.') + 1, db2Version.lastIndexOf('.'))).intValue());
    db2VersionRelease = (db2VersionNum*100*100) + (db2ReleaseNum*100);
    
    String predicate = null;
    
    if (db2VersionRelease > 90500) {   // if DB2 is newer than 9.5 then WHEN EXCEEDED is valid 
      
      predicate = "WHEN EXCEEDED ";
      
    } else {
  
      predicate = "WHEN ";
      // Lazily loads the definition once, so getThresholdExceededAct can reuse it. If the
      // definition is not found, the field stays null and the lookup repeats on the next call.
      if( threshold == null ) {
        threshold = getThreshold( con );
      }
      if ( threshold != null ) {
        predicate += "DBCONN".equals( threshold.predicate ) ? "TOTALDBPARTITIONCONNECTIONS" :
                     "SCCONN".equals( threshold.predicate ) ? "TOTALSCPARTITIONCONNECTIONS" :
                     "CONNIDLETIME".equals( threshold.predicate ) ? "CONNECTIONIDLETIME" :
                     "CONCWOC".equals( threshold.predicate ) ? "CONCURRENTWORKLOADOCCURRENCES" :
                     "CONCWCN".equals( threshold.predicate ) ? "CONCURRENTWORKLOADACTIVITIES" :
                     "CONCDBC".equals( threshold.predicate ) ? "CONCURRENTDBCOORDACTIVITIES" :
                     "ESTSQLCOST".equals( threshold.predicate ) ? "ESTIMATEDSQLCOST" :
                     "ROWSRET".equals( threshold.predicate ) ? "SQLROWSRETURNED" :
                     "TOTALTIME".equals( threshold.predicate ) ? "ACTIVITYTOTALTIME" :
                     "TEMPSPACE".equals( threshold.predicate ) ? "SQLTEMPSPACE" : "";
        // The maxvalue / 60 step is integer division: a maxvalue of 150 gives "2 MINUTES".
        // Predicate codes outside the list yield an empty name followed by " > maxvalue".
        predicate += " > ";
        predicate += "CONNIDLETIME".equals( threshold.predicate ) ? threshold.maxvalue/60 + " MINUTES" :
                     "TOTALTIME".equals( threshold.predicate ) ? threshold.maxvalue/60 + " MINUTES" :
                     "TEMPSPACE".equals( threshold.predicate ) ? threshold.maxvalue + " K" :
                     threshold.maxvalue;
        // A queue size of zero adds nothing. A positive size adds " > n". A negative size adds "
        // UNBOUNDED"; for example, SCCONN with -1 adds " AND QUEUEDCONNECTIONS UNBOUNDED".
        if ( threshold.queuesize != 0 ) {
          predicate += "SCCONN".equals( threshold.predicate ) ? " AND QUEUEDCONNECTIONS" :
                       "CONCDBC".equals( threshold.predicate ) ? " AND QUEUEDACTIVITIES" : "";
          predicate += ( threshold.queuesize > 0 ? " > " + threshold.queuesize : " UNBOUNDED" );
        }
      }
    }
    return predicate;
    
  }
  
  /**
   * Applies the same version arithmetic as getThresholdPredicate, but the other way round. Above
   * 9.5 it returns an empty string. At or below 9.5 it maps execution code "C" to CONTINUE and "S"
   * to STOP EXECUTION, and any other code to an empty string.
   */
  private String getThresholdExceededAct(Connection con) throws SQLException {
    
    String db2Version = null;
    int db2VersionNum = 0;
    int db2ReleaseNum = 0;
    int db2VersionRelease = 0;
    
    db2Version = JDBCUtilities.getLegacyDB2VersionString(con);
    db2VersionNum = (new Integer(db2Version.substring( 0, db2Version.indexOf('.'))).intValue());
    db2ReleaseNum = (new Integer(db2Version.substring(db2Version.indexOf('.') + 1, db2Version.lastIndexOf('.'))).intValue());
    db2VersionRelease = (db2VersionNum*100*100) + (db2ReleaseNum*100);
    
    String exceededAction = "";
    
    if (db2VersionRelease <= 90500) {   // if DB2 9.5. or lower then set action here 
      if( threshold == null ) {
        threshold = getThreshold( con );
      }
      if ( threshold != null ) {
        exceededAction = "C".equals( threshold.execution ) ? "CONTINUE" :
                         "S".equals( threshold.execution ) ? "STOP EXECUTION" :
                         "";
      }
    }
    return exceededAction;
    
  }
  
  /**
   * Holds one row from SYSCAT.THRESHOLDS, filled only by getThreshold.
   */
  protected class Threshold {
    String name = null;
    String predicate = null;
    long maxvalue = 0;
    int queuesize = 0;
    String execution = null;
  }
  
  private Threshold threshold = null;
    
  /**
   * Looks up the row by objectName through a bound parameter. It returns null and traces when no
   * row exists. Result set and statement are closed even when the query throws.
   */
  private Threshold getThreshold(Connection con) throws SQLException {

    Threshold t = null;
    
    String columnNames = "THRESHOLDPREDICATE, MAXVALUE, QUEUESIZE, EXECUTION ";
    String whereClause = "THRESHOLDNAME = ?";
    String select = "SELECT " + columnNames + " FROM SYSCAT.THRESHOLDS WHERE " + whereClause;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    
    try {
      trace( L5, select );
      stmt = con.prepareStatement( select );
      stmt.setString( 1, objectName );
      rs = stmt.executeQuery();
      if( rs.next() ) {
        t = new Threshold();
        t.name = objectName;
        t.predicate = rs.getString( "THRESHOLDPREDICATE" );
        t.maxvalue = rs.getLong( "MAXVALUE" );
        t.queuesize = rs.getInt( "QUEUESIZE" );
        t.execution = rs.getString( "EXECUTION" );
      } else {
        trace( L3, "Threshold object " + objectName + " not found." );
      }
    } catch( SQLException esql ) {
      throw esql;
    } finally {
      if( rs != null ) try { rs.close(); } catch( Exception ign ) {}
      if( stmt != null ) try { stmt.close(); } catch( Exception ign ) {}
    }
    return t;
    
  }
  
  /**
   * parentObjectName must not be null here; the catalog passes an empty string for workloads and
   * thresholds, and that omits the ".parent" suffix.
   */
  @Override
  public String toString() {
    return objectType + ": " + objectName + 
           ( parentObjectName.equals( "" ) ? "" : "." + parentObjectName ) +
           " DBNAME=" + databaseName +
           " ALTER_TIME=" + alterTime +
           " COLLECTACTDATA=" + collectActData +
           " COLLECTACTPARTITION=" + collectActPartition;
  }
    
  private void trace(int level, String text) {
    if ((traceRouter != null) && (traceRouter.isTraceActive(TraceRouter2.PWH, level))) {
      traceRouter.println(TraceRouter2.PWH, level, CLASSNAME, text);
    }
  }

  public Timestamp getAlterTime() {
    return alterTime;
  }

  /**
   * The only mutable field; CRD_WLMObjectCatalog.refreshAlterTime overwrites it with the value
   * currently in the catalog.
   */
  public void setAlterTime(Timestamp alterTime) {
    this.alterTime = alterTime;
  }

  public String getCollectActData() {
    return collectActData;
  }

  public String getCollectActPartition() {
    return collectActPartition;
  }

  public String getDatabaseName() {
    return databaseName;
  }

  public String getObjectName() {
    return objectName;
  }

  public String getObjectType() {
    return objectType;
  }

  public String getParentObjectName() {
    return parentObjectName;
  }

}
