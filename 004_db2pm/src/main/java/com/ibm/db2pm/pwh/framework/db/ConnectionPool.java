package com.ibm.db2pm.pwh.framework.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Provides a factory to establish and push around database connections to requestors
 *
 */

public class ConnectionPool implements DBConnectionPool
{

  static private final String COPYRIGHT =
    "(C) Copyright Sample Vendor 1985, 2002.\n";

  protected String driver;
  protected String userId;
  protected String password;
  protected String subsystem;
  protected int isolationLevel;
  protected int maxConnectionCount;
  /**
   * Counts connections handed out plus those pooled; a new one is created only while this is below
   * maxConnectionCount.
   */
  protected int currentConnectionCount;
  /**
   * Idle connections, taken from the front and returned at the end.
   */
  protected Vector vectorConnection;

  /**
   * Constructs a database Connection Pools
   *
   * @param  newUserId String
   * @param  newPassword String
   * @param  newSubsystem String
   * @param  newDriver String
   * @param  newIisolationLevel int
   * @param  newMaxConnectionCount int
   * @exception  PWH_Exception Exception
   * @exception  DBE_Exception Exception
   */
  public ConnectionPool(
    String newUserId,
    String newPassword,
    String newSubsystem,
    String newDriver,
    int newIisolationLevel,
    int newMaxConnectionCount)
    throws PWH_Exception, DBE_Exception
  {
    driver = newDriver;
    userId = newUserId;
    password = newPassword;
    subsystem = newSubsystem;
    isolationLevel = newIisolationLevel;
    // This also sets the vector's initial capacity; a negative value makes the Vector constructor
    // throw IllegalArgumentException, and zero makes requestConnection always return null.
    maxConnectionCount = newMaxConnectionCount;
    currentConnectionCount = 0;

    /* load the database driver */
    loadDriver();

    /*
     * setup the connection vector for storage.
     * Connections are created on demand.
     */
    setupVectorConnection();
  }

  /**
   * Established a database connection
   *
   * @return Connection
   * @exception  PWH_Exception Exception
   * @exception  DBE_Exception Exception
   */
  protected Connection createConnection()
    throws PWH_Exception, DBE_Exception
  {
    //  build internal message
    String specificMessage = null;
    Connection connection = null;

    try
    {
      // specificMessage is reassigned before each step so the catch blocks report the step that
      // failed.
      specificMessage =
        "--- Connection_Pool ---\n"
          + "method: createConnection\n"
          + "message: connect to "
          + subsystem
          + " user "
          + userId
          + " unsuccessfull\n";

      connection = DriverManager.getConnection(subsystem, userId, password);

      specificMessage =
        "--- Connection_Pool ---\n"
          + "method: createConnection\n"
          + "message: can not disable autocommit\n";
      // With autocommit off, work on a connection is kept only by an explicit commit;
      // releaseConnection rolls back whatever is left open.
      connection.setAutoCommit(false);
      specificMessage =
        "--- Connection_Pool ---\n"
          + "method: createConnection\n"
          + "message: change isolation level to "
          + isolationLevel
          + " unsuccessfull\n";
      connection.setTransactionIsolation(isolationLevel);
      specificMessage =
        "--- Connection_Pool ---\n"
          + " method: createConnection\n"
          + "message: database connection established\n";
      ParentModel.sendToLog(2, specificMessage);
      return connection;
    }
    catch (SQLException sqle)
    {
      //  pass SQLException to data access exception
      closeQuietly(connection);
      throw new DBE_Exception(sqle, specificMessage);
    }
    catch (Exception e)
    {
      // SQL errors become DBE_Exception; any other failure is logged and wrapped as PWH_Exception.
      ParentModel.sendToLog(1, specificMessage);
      closeQuietly(connection);
      throw new PWH_Exception(e, specificMessage);
    }
  }

  /**
   *  Load the Driver
   *  
   * @exception  PWH_Exception Exception
   */
  protected void loadDriver()
    throws PWH_Exception
  {
    //  build internal message
    String specificMessage = null;

    try
    {
      // Loading the class registers the JDBC driver with DriverManager; it runs once from the
      // constructor, so an unknown driver name fails construction.
      Class.forName(driver);
    }
    catch (Exception e)
    {
      specificMessage =
        "--- PWH_Model ---\n"
          + "method: establishConnection\n"
          + "message: can not find driver "
          + driver
          + "\n";
      throw new PWH_Exception(e, specificMessage);
    }
  }

  /**
   * Cleanup the Elements in vectorConnection
   * and release the connections
   */
  synchronized public void release()
  {
    /* roll back and close every pooled connection */
    for (Enumeration e = vectorConnection.elements(); e.hasMoreElements();)
    {
      Connection currentConnection = (Connection) e.nextElement();

      // Each step swallows its own failure so one broken connection does not stop the others from
      // being closed.
      try
      {
        /* roll back contents of connection */
        currentConnection.rollback();
      }
      catch (Exception ex)
      {}

      try
      {
        /* close the connection */
        currentConnection.close();
      }
      catch (Exception ex)
      {}
    }

    /* remove all element in the vector */
    vectorConnection.removeAllElements();
  }

  /**
   * Release a database Connection
   *
   * @param  aConnection Connection
   * @return boolean
   */
  synchronized public boolean releaseConnection(Connection aConnection)
  {
    // A closed or unreadable connection is replaced by a new one and the count is unchanged; if
    // that fails, the slot is given up by decrementing the count and false is returned.
    Connection connection = aConnection;
    boolean released;

    try
    {
      // connection closed ?
      if (connection.isClosed())
      {
        // try to create new connection
        try
        {
          connection = createConnection();
        }
        catch (Exception e)
        {
          // not successful ? -> connection is lost
          currentConnectionCount--;
          return false;
        }
      }
    }
    catch (Exception e)
    {
      // something wrong ?
      // try to create new connection
      try
      {
        connection = createConnection();
      }
      catch (Exception ex)
      {
        // not successful ? -> connection is lost
        currentConnectionCount--;
        return false;
      }
    }

    // Rolling back discards uncommitted work, so the next requester gets a connection with no open
    // work.
    try
    {
      // roll back contents of connection
      connection.rollback();
    }
    catch (Exception e)
    {
      closeQuietly(connection);
      // something wrong ?
      // try to create new connection
      try
      {
        connection = createConnection();
      }
      catch (Exception ex)
      {
        currentConnectionCount--;
        return false;
      }
    }

    // Vector.add always returns true, so reaching this line always reports success.
    released = vectorConnection.add(connection);
    return released;
  }

  /**
   * Request a database connection
   *
   * @return Connection
   * @exception  PWH_Exception Exception
   * @exception  DBE_Exception Exception
   */
  synchronized public Connection requestConnection()
    throws PWH_Exception, DBE_Exception
  {
    // Empty pool: a connection is created only while under the limit; at the limit null is
    // returned and the caller has to try again later.
    if (vectorConnection.isEmpty())
    {
      // no connection availible

      // allowed to create an new connection ?
      if (currentConnectionCount < maxConnectionCount)
      {
        // create new connection
        Connection newConnection = createConnection();
        // increase connection counter
        currentConnectionCount++;
        // The count is raised only after createConnection succeeds, so a failed connect does not
        // use up a slot.
        return newConnection;
      }
      else
      {
        // no allowed to create any more, you have to wait
        return null;
      }

    }
    else
    {
      Connection newConnection;

      // something availible -> take first one !
      newConnection = (Connection) vectorConnection.firstElement();
      // Removed before the check so a dead connection leaves the pool either way.
      vectorConnection.removeElementAt(0);

      boolean closed;
      try
      {
        // is this connection closed ?
        closed = newConnection.isClosed();
      }
      catch (Exception e)
      {
        closed = true;
      }
      if (closed)
      {
        // throw the connection away, try a new one
        // decrease connection counter
        currentConnectionCount--;
        // The recursion ends because each call removes one pooled connection; once the pool is
        // empty it creates a connection or returns null.
        newConnection = requestConnection();
      }
      return newConnection;
    }
  }

  /*
   * Setup the empty connection vector sized for the maximum
   * number of connections.
   *
   */
  protected void setupVectorConnection()
    throws PWH_Exception, DBE_Exception
  {
    /* create instance of vector */
    vectorConnection = new Vector(maxConnectionCount);
  }

  private static void closeQuietly(Connection connection)
  {
    if (connection != null)
    {
      try
      {
        connection.close();
      }
      catch (SQLException ignored)
      {
      }
    }
  }
}
