/*
 * Reads DB2 workload management objects from the SYSCAT views through one connection held by the
 * instance and applies their activity-collection settings. Each query path builds a WHERE clause
 * and passes it to the private get(String, String). That method runs the select and returns
 * CRD_WLMObject instances in a table keyed by getHashKey(). The alter methods iterate such tables
 * and call CRD_WLMObject.alter on the same connection. Failures are either traced or rethrown,
 * depending on the fault-tolerance flag and the object type.
 */
package com.ibm.db2pm.uwo.crd.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class CRD_WLMObjectCatalog {
  
  public final static String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  private final String CLASSNAME = getClass().getName().substring( getClass().getName().lastIndexOf( "." ) + 1 );
  private static final String NEWLINE = System.getProperty( "line.separator" );
  protected TraceRouter2 traceRouter = null;
  public  static final int L1 = 1;
  public  static final int L3 = 3;
  public  static final int L5 = 5;
  private static final String SERVICECLASS = CRD_WLMObject.SERVICECLASS;
  private static final String WORKLOAD = CRD_WLMObject.WORKLOAD;
  private static final String THRESHOLD = CRD_WLMObject.THRESHOLD;
  /**
   * Values for the isFaultTolerant argument of the alter methods.
   */
  public static final boolean FAULTTOLERANT = true;
  public static final boolean NONFAULTTOLERANT = false;
  private Connection con = null;
  private String dbalias = null;

  public CRD_WLMObjectCatalog(Connection con, String dbalias, TraceRouter2 traceRouter) {
    this.con = con;
    this.dbalias = dbalias;
    this.traceRouter = traceRouter;
  }
  
  /**
   * Re-reads every object in h and copies the fresh alter time onto the caller's instances. This
   * relies on h being keyed by getHashKey(), since the fresh table uses those keys. Objects no
   * longer in the catalog keep their old time.
   */
  public void refreshAlterTime(Hashtable<String, CRD_WLMObject> h) throws DBE_Exception {
    
    Hashtable<String, CRD_WLMObject> h2 = get( h );
    
    if( h2.size() > 0 ) {
      Enumeration e = h2.keys();
      while( e.hasMoreElements() ) {
        String key = (String)e.nextElement();
        CRD_WLMObject w = h.get( key );
        CRD_WLMObject w2 = h2.get( key );
        if( w2 != null ) {
          w.setAlterTime( w2.getAlterTime() );
        }
      }
    }
  }

  /**
   * Returns an empty table without querying when filterNames is null or empty. Service class
   * filters must have the form "super.sub"; each is turned into sub+super to match the
   * SERVICECLASSNAME CONCAT PARENTSERVICECLASSNAME expression. Example: "SYSDEFAULTUSERCLASS.SUB1"
   * becomes 'SUB1SYSDEFAULTUSERCLASS'. A filter without a dot makes the second nextToken() throw
   * NoSuchElementException.
   */
  public Hashtable<String, CRD_WLMObject> get(String objectType, String[] filterNames) throws DBE_Exception {
    
    String whereClause = ( SERVICECLASS.equals( objectType ) ? "SERVICECLASSNAME CONCAT PARENTSERVICECLASSNAME IN (" : 
                           WORKLOAD.equals( objectType ) ? "WORKLOADNAME IN (" : 
                           THRESHOLD.equals( objectType ) ? "THRESHOLDNAME IN (" : "" );
    
    Hashtable<String, CRD_WLMObject> h = new Hashtable<String, CRD_WLMObject>();
    StringBuffer listNames = new StringBuffer( "" );
    if( ( filterNames != null ) && ( filterNames.length > 0 ) ) {
      for( String filterName : filterNames ) {
        String objectName = "";
        if( SERVICECLASS.equals( objectType ) ) {
          // service class filters are given as "superclass.subclass"
          StringTokenizer tokenizer = new StringTokenizer( filterName, "." );
          String serviceSuperClassName = tokenizer.nextToken();
          String serviceSubClassName = tokenizer.nextToken();
          objectName = serviceSubClassName + serviceSuperClassName;
        } else {
          objectName = filterName;
        }
        listNames.append( listNames.length() == 0 ? "" : "," );
        listNames.append( "'" + escape( objectName ) + "'" );
      }
      whereClause += listNames + ")";
      h = get( objectType, whereClause );
    }
    return h;
  }
  
  /**
   * Issues one query per object, not one combined query. It merges the results with putAll, so an
   * object returned by several queries keeps the last copy read. An empty input gives an empty
   * table.
   */
  public Hashtable<String, CRD_WLMObject> get(Hashtable<String, CRD_WLMObject> wlmObjects) throws DBE_Exception {
    
    String whereClause = null;
    Hashtable<String, CRD_WLMObject> h = new Hashtable<String, CRD_WLMObject>();
    
    if( wlmObjects.size() > 0 ) {
      Enumeration e = wlmObjects.keys();
      while( e.hasMoreElements() ) {
        String key = (String)e.nextElement();
        CRD_WLMObject o = wlmObjects.get( key );
        whereClause = ( SERVICECLASS.equals( o.getObjectType() ) ? "SERVICECLASSNAME = '" + escape( o.getObjectName() ) + "' AND PARENTSERVICECLASSNAME = '" + escape( o.getParentObjectName() ) + "'" :
                        WORKLOAD.equals( o.getObjectType() ) ? "WORKLOADNAME = '" + escape( o.getObjectName() ) + "'" :
                        THRESHOLD.equals( o.getObjectType() ) ? "THRESHOLDNAME = '" + escape( o.getObjectName() ) + "'" : "" );
        h.putAll( get( o.getObjectType(), whereClause ) );
      }
    }
    return h;
  }
  
  /**
   * Selects every object of the type whose COLLECTACTDATA code is anything other than 'N'.
   */
  public Hashtable<String, CRD_WLMObject> getActive(String objectType) throws DBE_Exception {
    String whereClause = "COLLECTACTDATA != 'N'";
    trace( L3, "Get active WLM objects of type " + objectType + " ..." );
    return get( objectType, whereClause );
  }

  /**
   * The caller-built whereClause is appended verbatim, so names inside it must already be escaped.
   * For a SERVICE CLASS, the parent name is read from the row; for other types it is the empty
   * string. An SQL error is traced with its stack at level 1 and wrapped in a DBE_Exception naming
   * the object type.
   */
  private Hashtable<String, CRD_WLMObject> get(String objectType, String whereClause) throws DBE_Exception {
    
    Hashtable<String, CRD_WLMObject> h = new Hashtable<String, CRD_WLMObject>();
    ResultSet rs = null;
    Statement stmt = null;
     
    String columnNames = ( SERVICECLASS.equals( objectType ) ? "SERVICECLASSNAME, PARENTSERVICECLASSNAME" : 
                           WORKLOAD.equals( objectType ) ? "WORKLOADNAME" : 
                           THRESHOLD.equals( objectType ) ? "THRESHOLDNAME" : "" ) + ", ALTER_TIME, COLLECTACTDATA, COLLECTACTPARTITION ";
    
    String viewName = ( SERVICECLASS.equals( objectType ) ? "SERVICECLASSES" : 
                        WORKLOAD.equals( objectType ) ? "WORKLOADS" : 
                        THRESHOLD.equals( objectType ) ? "THRESHOLDS" : "" );
    
    String select = "SELECT " + columnNames + " FROM SYSCAT." + viewName + " WHERE " + whereClause;
    
    trace( L3, "Get WLM objects of type " + objectType + " ..." );
    trace( L3, select );
    
    try {
      stmt = this.con.createStatement();
      rs = stmt.executeQuery( select );
      while( rs.next() ) {
        // This is the column label that holds the name, not the name itself; the value is read
        // from the row in the constructor call below.
        String objectName = ( SERVICECLASS.equals( objectType ) ? "SERVICECLASSNAME" : 
                              WORKLOAD.equals( objectType ) ? "WORKLOADNAME" : 
                              THRESHOLD.equals( objectType ) ? "THRESHOLDNAME" : "" );
        String parentObjectName = ( SERVICECLASS.equals( objectType ) ? rs.getString( "PARENTSERVICECLASSNAME" ) : "" );
        CRD_WLMObject w = new CRD_WLMObject( this.dbalias, objectType, rs.getString( objectName ), parentObjectName, rs.getTimestamp( "ALTER_TIME" ), rs.getString( "COLLECTACTDATA" ), rs.getString( "COLLECTACTPARTITION" ), traceRouter );
        h.put( w.getHashKey(), w );
        trace( L3, w.toString() );
      }
    } catch( SQLException esql ) {
      trace( L1, esql );
      throw new DBE_Exception( esql, (new MessageFormat( PwhUwoServer_String.getString( "WLM_OBJECTS_QUERY_ERROR" ) )).format( new Object[]{ objectType } ) );
    } finally {
      if( rs != null ) try { rs.close(); } catch( Exception ign ) {}
      if( stmt != null ) try { stmt.close(); } catch( Exception ign ) {}
    }
    return h;
  }
  
  /**
   * Uses each object's own stored collect settings and counts the successful alters. A failing
   * THRESHOLD is always only traced. Other types are rethrown unless isFaultTolerant is set, and a
   * rethrow ends the loop so the remaining objects are not attempted. Hashtable enumeration order
   * is not defined.
   */
  public void alter( Hashtable<String, CRD_WLMObject> wlmObjects, boolean isFaultTolerant ) throws DBE_Exception {
    int altered = 0;
    if( wlmObjects.size() > 0 ) {
      Enumeration enumeration = wlmObjects.keys();
      while( enumeration.hasMoreElements() ) {
        String key = (String)enumeration.nextElement();
        CRD_WLMObject o = wlmObjects.get( key );
        try {
          o.alter( this.con );
          altered++;
        } catch( DBE_Exception e ) {
          if ( isFaultTolerant || THRESHOLD.equals( o.getObjectType() ) ) {
            trace( L1, e.toString() );
          } else {
            throw e;
          }
        }
      }
      trace( L3, altered + " of " + wlmObjects.size() + " WLM objects successfully altered." );
    }
  }

  /**
   * Applies the same caller-supplied collect clause to every object, with the same fault handling
   * as the other alter method. Traced failures also include the database error message.
   */
  public void alter( Hashtable<String, CRD_WLMObject> wlmObjects, String collectActivityClause, boolean isFaultTolerant ) throws DBE_Exception {
    if( wlmObjects.size() > 0 ) {
      trace( L3, "Altering WLM objects ..." );
      Enumeration enumeration = wlmObjects.keys();
      while( enumeration.hasMoreElements() ) {
        String key = (String)enumeration.nextElement();
        CRD_WLMObject o = wlmObjects.get( key );
        try {
          o.alter( this.con, collectActivityClause );
        } catch( DBE_Exception e ) {
          if ( isFaultTolerant || THRESHOLD.equals( o.getObjectType() ) ) {
            trace( L1, e.toString() + NEWLINE + e.getDatabaseErrorMessage() );
          } else {
            throw e;
          }
        }
      }
    }
  }

  // doubles single quotes so a name can be embedded in an SQL string literal
  private static String escape( String s ) {
    return s == null ? null : s.replace( "'", "''" );
  }

  /**
   * Captures the full stack trace as text so it goes through the same level-checked trace output.
   */
  private void trace( int detail, Exception e ) {
    StringWriter stringWriter = new StringWriter(); 
    e.printStackTrace( new PrintWriter( stringWriter ) );
    trace( detail, stringWriter.getBuffer().toString() );
  }

  private void trace(int level, String text) {
    if ((traceRouter != null) && (traceRouter.isTraceActive(TraceRouter2.PWH, level))) {
      traceRouter.println(TraceRouter2.PWH, level, CLASSNAME, text);
    }
  }
  
}
