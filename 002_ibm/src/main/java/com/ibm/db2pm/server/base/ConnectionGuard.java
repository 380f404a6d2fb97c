package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.master.PEConsole;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <B>ConnectionGuard</B> is used to track all open database connections.
 * <p/>
 * It writes error messages to Trace, if any component opens too many
 * connections in parallel.
 */
public final class ConnectionGuard {
  
  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"+
      "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  /**
   * Keyed by the Connection object. Registering the same connection twice keeps one entry but
   * counts its creator twice, and one deregister removes it and counts down only once.
   */
  private HashMap<Connection, ConnectionObject> pool = null;
  private ConnectionProfiler profiler = null;
  
  /**
   * Constructor of the ConnectionGuard. <p/>
   * The trace messages are written to the PEConsole.
   */
  public ConnectionGuard () {
    
    pool = new HashMap<Connection, ConnectionObject>();
    // With no trace router, only the console warning from 50 parallel connections on is written.
    profiler = new ConnectionProfiler (null);
  }
  
  /**
   * Constructor of the ConnectionGuard. <p/>
   * The trace messages are written to the PEConsole as well as to the 
   * specified TraceRouter.
   * @param traceRouter   the TraceRouter to which the messages are written.
   */
  public ConnectionGuard (TraceRouter2 traceRouter) {
    
    pool = new HashMap<Connection, ConnectionObject>();
    profiler = new ConnectionProfiler (traceRouter);
  }
  
  /**
   * Put a connection into the ConnectionGuard.
   * @param   creator      a string describing the application part that created the connection
   * @param   connection   the Connection to be guarded.
   */
  public synchronized void registerConnection (String creator, Connection connection) {
    
    // Null connections are neither stored nor counted.
    if (connection == null) return;
    
    pool.put ( 
        connection, new ConnectionObject (connection, creator)
    );
    // the profiler traces the creator and count the number of connections
    profiler.add (creator);
  }
  
  /**
   * Removes a connection from this ConnectionGuard
   * @param   connection   the Connection to be removed.
   */
  public synchronized void deregisterConnection (Connection connection) {
    
    ConnectionObject obj = null;
    
    if (connection == null) return;
    
    // Connections that were never registered are ignored and leave the creator counts unchanged.
    obj = pool.remove (connection);
    if (obj != null) {
      // the profiler traces the creator and count the number of connections
      profiler.remove (obj.creator);
    }
  }
  
  /**
   * Traces all open Connections and their creator.
   */
  public synchronized void traceAllConnections (TraceRouter2 traceRouter) {
    Collection keys = pool.keySet();
    Iterator iterator = keys.iterator();
    Object obj = null;
    ConnectionObject conObj = null;
    
    while (iterator.hasNext()) {
      // traceRouter must not be null here, even when the pool is empty.
      if ((obj = iterator.next()) != null) {
        if ((conObj = pool.get(obj)) != null) { 
          traceRouter.println(TraceRouter2.SNAP, 1, 
              new StringBuilder("Database connection: creator=")
              .append(conObj.creator)
              .append(" connection=")
              .append(conObj.con.toString())
              .toString());
        }
      }
    }
  }
  
  /**
   * Loops through all open Connections and close.
   */
  public synchronized void closeAllConnections () {
    
    HashMap oldPool = pool;
    
    // The pool is replaced before closing, so the guard is empty afterwards even if a close fails.
    // The creator counts in the profiler are not reset.
    pool = new HashMap<Connection, ConnectionObject>();
    
    Collection keys = oldPool.keySet();
    Iterator iterator = keys.iterator();
    Connection con = null;
    
    // close all open connections
    while (iterator.hasNext()) {
      con = (Connection)iterator.next();
      closeConnection (con);
    }
  }
  
  /**
   * Closes an open Connection
   */
  private void closeConnection (Connection con) {
    
    // Close errors are ignored so one broken connection does not stop the others from being
    // closed.
    try {
      if (con != null) { 
        con.close();
      }
    } catch (SQLException e) {}
  }
  
  /**
   * Loops through all open Connections and close.
   */
  @Override
  protected void finalize ()
  {
    // Connections still registered when the guard is garbage-collected are closed then.
    closeAllConnections();
  }
  
  
  /**
   * Serves as an object in the Connection pool.
   */
  class ConnectionObject {
    
    Connection con = null;
    String creator = null;
    
    ConnectionObject (Connection con, String creator) {
      
      this.con = con;
      this.creator = creator;
    }
  }
  
  /**
   * ConnectionProfiler traces the number of opened connections for 
   * every creator.
   */
  class ConnectionProfiler {
    
    TraceRouter2 traceRouter = null;
    
    private HashMap<String, Integer> conCreators = null;
    
    static final int LOG_LEVEL     = 50;
    static final int ERROR_LEVEL   = 30;
    static final int TRACE_LEVEL   = 10;
    
    ConnectionProfiler (TraceRouter2 traceRouter) {
      
      this.traceRouter = traceRouter;
      conCreators = new HashMap<String, Integer>();
    }
    
    public void add (String creator) {
      
      // A null creator is counted under its own null key.
      Integer i = conCreators.get(creator);
      int newInt = 0;
      
      if (i!=null) {
        conCreators.remove(creator);
      }
      else
      { 
        i = new Integer(0); 
      }
      // The first connection of a creator is counted as 1.
      newInt = i.intValue() + 1;
      conCreators.put(creator, new Integer(newInt)); 
      analyse (creator, newInt);
    }
    
    public void remove (String creator) {
      
      Integer i = conCreators.get(creator);
      int newInt = 0;
      
      if (i!=null) {
        conCreators.remove(creator); 
      } else { 
        i = new Integer(0); 
      }
      // A creator not counted gives -1 here and is not stored. At zero the entry is dropped, so
      // the map only holds creators with open connections.
      newInt = i.intValue() - 1;
      if (newInt > 0) {
        conCreators.put (creator, new Integer(newInt));
      }
    }
    
    private void analyse (String creator, int i) {
      
      // The message is built on every add, also below the lowest threshold.
      String msg = PEMessage.get
        ("The monitoring service or object [{0}] uses [{1}] " +
            "\ndatabase connections in parallel. This might cause a problem. " +
            "\nExplanation: " +
            "\nThe number of database connections that can be used in parallel is limited. " +
            "\nIf the limit is exceeded, applications must no longer connect to this database, " +
            "\nand the database becomes unavailable until the connections are closed. " +
            "\nUser response: " +
            "\nIf the number of connections that are used in parallel continues to increase " +
            "\nfor the same service or object, take these steps: " +
            "\n 1. Stop the repository server to ensure that your monitored databases " + 
            "\n   (for example, production databases) are not blocked. " +
            "\n 2. Contact IBM software support.", 
            new Object[] {creator, i});
      
      // Thresholds are cumulative, for example the 30th connection of one creator writes both the
      // level 1 and the level 3 trace line, and from the 50th the console line as well.
      if (i >= LOG_LEVEL) {
        PEConsole.println (msg);
      }
      
      // The console warning above does not depend on a trace router.
      if (traceRouter == null) return;
      
      if (i >= ERROR_LEVEL) {
        traceRouter.println (TraceRouter2.SNAP, 1, msg);
      }
      if (i >= TRACE_LEVEL) {
        traceRouter.println (TraceRouter2.SNAP, 3, msg);
      }
    }
  }
}
