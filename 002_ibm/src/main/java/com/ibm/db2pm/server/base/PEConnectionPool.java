package com.ibm.db2pm.server.base;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * Manages a pool of database connections.
 */
public final class PEConnectionPool {
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

  private String URL = null;
  private String user = null;
  private String password = null;
  private int maxConnections = 0;
  private int checkedOut = 0;
  /**
   * After terminate, get returns null and put closes returned connections instead of pooling them.
   */
  private boolean isTerminated = true;
  private PEPool pool = null;
  private TraceRouter2 traceRouter = null;

// Constructor

/**
 * Create a PEConnectionPool object for a database.
 *
 * @param   TraceRouter2 traceRouter The trace router
 * @param   int maxConnections The maximum number of connections 
 * @param   String PDBName The database name
 */
public PEConnectionPool(TraceRouter2 traceRouter, int maxConnections, String PDBName) {
  this.traceRouter=traceRouter;
  this.URL = "jdbc:db2:" + PDBName;
  user = null;
  password = null;
  // maxConnections is always at least 1, so the limit check in get always applies.
  this.maxConnections = maxConnections > 0 ? maxConnections : 1;
  checkedOut = 0;
  pool = new PEPool();
  isTerminated = false;
}  

/**
 * Create a PEConnectionPool object for a database.
 *
 * @param   TraceRouter2 traceRouter The trace router
 * @param   int maxConnections The maximum number of connections 
 * @param   String PDBName The database name
 * @param   String user The userid
 * @param   String password The password
 */
public PEConnectionPool(TraceRouter2 traceRouter, int maxConnections, String PDBName, String user, String password) {
  this.traceRouter=traceRouter;
  this.URL = "jdbc:db2:" + PDBName;
  this.user = user;
  this.password = password;
  this.maxConnections = maxConnections > 0 ? maxConnections : 1;
  checkedOut = 0;
  pool = new PEPool();
  isTerminated = false;
}  

/** 
 * Returns a new or already opend connection from the pool.
 * If <code>maxConnections > 0</code> and <code>checkedOut >= maxConnections</code>
 * it waits until a connection is returned to the pool.
 * Return <code>null</code> if unable to get or create a connection. 
 * 
 * @return A connection from the pool
 */
public synchronized Connection get(String account, String applName, String workstation) {
  // if pool is terminated return null
  if (isTerminated) return null;
  Connection con = null;
  // Idle connections are reused first-in first-out. A closed one is replaced with a new
  // connection. When the limit is reached, get waits inside PEPool.get until a connection is
  // returned.
  if (!pool.isEmpty()) {
    con = (Connection) pool.get();
    try {  
      // if connection is closed
      // try to get a new one
      if (con.isClosed()) {
        traceRouter.deregisterConnection(con);
        con = newConnection();
      }  
    } catch (SQLException e) {
        con = newConnection();
    }
  }  
  else if (maxConnections != 0 && checkedOut >= maxConnections)
      con = (Connection) pool.get();
  
  else {
    con = newConnection();
  }  
  if (con != null) {
    synchronized(pool) {
      checkedOut++;
    }
    try {
      // Failures while setting client information are ignored, and the connection is still handed
      // out.
      JDBCUtilities.setClientAccountingInformation(con, "OPM_" + applName);
      JDBCUtilities.setClientUser( con, JDBCUtilities.getCurrentUser(con) );
      JDBCUtilities.setClientWorkstation( con, workstation );
    } catch (SQLException e) {
      // setting the client information is optional
    }
  }
  return con; 
}

/**
 * Returns a new connection.
 * Return <code>null</code> if unable to create a connection. 
 * 
 * @return A new connection
 */
private Connection newConnection() {
  if (isTerminated) return null;
  Connection con = null;
  try {
     if (user == null)
       con = JDBCDriverManager.getInstance().getConnection(URL);                           
     else
       con = JDBCDriverManager.getInstance().getConnection(URL,user,password);
     // With auto-commit on, each statement commits by itself, and callers never commit.
     con.setAutoCommit(true);
     traceRouter.registerConnection(getClass().getName(), con);
  } 
  catch (Exception e) {
    writeToLog("Can not create database connection:" + e.getMessage());
    con=null;    
  } 
  return con; 
}

/**
 * Returns the connection to the pool. If the pool is
 * terminated the connection is closed. 
 * 
 * @param Connection con
 */
public void put(Connection con) {
  if (con == null) return;
  // This locks only the inner pool, not this object, so it can return a connection while a get
  // holding this object's lock waits in PEPool.get.
  synchronized(pool) {
    // if pool is terminated close the connection and exit
    if (isTerminated) {
      closeConnection(con);
      return;
    }  
    pool.add(con);
    checkedOut--;
  }  
}

/**
 * Closes the DB2 connection and deregister the connection from the tracelistener 
 * 
 * @param Connection con
 */
private void closeConnection(Connection con) {
  if (con == null) return;
  try { 
    con.close();
  } catch (Exception ignore) {
  }  
  traceRouter.deregisterConnection(con);
}


/**
 * Write to log
 *
 * @param  String out
 */
private void writeToLog(String out) {
  if (this.traceRouter != null) 
   this.traceRouter.println(TraceRouter2.SNAP, 3, getClass().getName(), out);
}


/**
 * Terminate the connection pool.
 * All open connections are closed
 */
public synchronized void terminate() {
  if (pool == null) return;
  // if pool is allready theminated exit
  if (isTerminated) return;
  Connection con = null;
  // Only idle connections are closed here. Connections still checked out are closed when they are
  // put back.
  synchronized(pool) {
    while (!pool.isEmpty()) {
      con = (Connection) pool.get();
      if (con != null) closeConnection(con);
    }
    isTerminated = true;
  }
  writeToLog("Pool terminated");
}  

/**
 * Terminates the connection pool before its finalized.
 */
protected void finalize() throws Throwable {
  try {
    terminate();
  } finally {
    super.finalize();
  }
}


// Internal class used to manage the connection pool
private final class PEPool {
  private final LinkedList<Object> pool = new LinkedList<>();

  /**
   * Create a new pool.
   */
  public PEPool() {
  }

  /**
   * Adds an object to the pool.  Notifies waiting threads that an
   * object is available.
   * 
   * @param Object object Object to be added to the queue
   */
  public synchronized void add(Object object) {
    pool.addLast(object);
    // One waiter is woken, which matches the single object added.
    notify();
  } // add(..)

  /**
   * Returns an object from the pool.  If the pool is empty it waits
   * for something to be returned.  Exceptions thrown while waiting
   * are ignored.
   *
   * @return Object Connection from pool
   */
  public synchronized Object get() {
    // The loop re-checks after every wake-up, and interrupts are swallowed so the wait simply
    // resumes.
    while (pool.isEmpty()) {
      try {
        wait();
      } catch (Exception e) {
      } // try
    } // while
    return pool.removeFirst();
  } // get(..)
  
  /**
   * Returns true if the pool is emtpy.
   * 
   * @return boolean True if pool is empty else false.
   */  
  public synchronized boolean isEmpty() {
    return pool.isEmpty();
  }
} // class PEPool
}
