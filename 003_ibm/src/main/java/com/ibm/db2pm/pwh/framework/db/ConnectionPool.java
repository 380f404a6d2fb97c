package com.ibm.db2pm.pwh.framework.db;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Title:        ConnectionPool
 *
 * Description:  This class provides a pool of database connections via JDBC.
 */

public class ConnectionPool implements DBConnectionPool {

	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

	protected String   driver               = null;
	protected String   userId               = null;
	protected String   password             = null;
	protected String   subsystem            = null;
	protected String   workstation          = null;
	protected int      defaultIsolationLevel;
	protected int      maxConnectionCount   = 0;
	/**
	 * Counts connections created and not yet dropped, up to maxConnectionCount. It is decremented
	 * whenever an unusable connection is discarded.
	 */
	protected int      currentConnectionCount = 0;
	/**
	 * Idle connections ready for reuse. A connection is held here only while it is not handed out.
	 */
	protected Vector   vectorConnection     = null;
	//remember all connections created to permit close of all of them.
	protected Vector   allConnections       = null;

	/**
	 * Constructor ConnectionPool
	 * Retrieves all necessary information for establishing a database
	 * connection pool connection and initialyzes the object.
	 */

	public ConnectionPool(String userId, String password, String subsystem, String driver,
			int isolationLevel, int maxConnectionCount) throws PWH_Exception, DBE_Exception {

		this.driver     = driver;
		this.userId     = userId;
		this.password   = password;
		this.subsystem  = subsystem;
		this.defaultIsolationLevel = isolationLevel;
		this.maxConnectionCount = maxConnectionCount;
		this.currentConnectionCount = 0;

		//a missing host name isn't a severe error, so no exception is thrown
		try
	      { workstation = InetAddress.getLocalHost().getHostName(); }
		catch (Exception e)
	      { workstation = ""; }

		// The driver class must be loaded before any connection is made. Connections are then
		// created on demand by requestConnection.
		loadDriver();
		setupConnectionPool();

	}//ConnectionPool


	/**
	 * Method createConnection.
	 * Creates a new connection.
	 * @param isolationLevel the isolation level for the connection
	 * @return Connection
	 */

	protected Connection createConnection(int isolationLevel) throws DBE_Exception {

		String message = null;
		Connection connection = null;

		try {

			// message is reset before each step, so a failure reports the step that failed.
			message = "--- Connection_Pool ---\n"
				+ "method: createConnection\n"
				+ "message: connect to " + subsystem + " user " + userId + " unsuccessfull\n";

			connection = JDBCDriverManager.getInstance().getConnection(subsystem, userId, password);

			//turn off autocommit
			message = "--- Connection_Pool ---\n"
				+ "method: createConnection\n"
				+ "message: can not disable autocommit\n";
			// With autocommit off, work stays open until committed. releaseConnection rolls back
			// whatever is left.
			connection.setAutoCommit(false);

			message = "--- Connection_Pool ---\n"
				+ "method: createConnection\n"
				+ "message: change isolation level to " + isolationLevel + " unsuccessfull\n";

			connection.setTransactionIsolation(isolationLevel);

			message = "--- Connection_Pool ---\n method: createConnection\nmessage: database connection established\n";
			PWH_Model.sendToLog(2, message);

			this.setConnectionOption(connection);

			return connection;

		} catch (SQLException e_sql) {

			closeConnection(connection);
			// SQL failures are wrapped without logging. Any other failure is logged at level 1
			// first.
			throw new DBE_Exception(e_sql, message);

		} catch (Exception e_createSession) {

			closeConnection(connection);
			PWH_Model.sendToLog(1, message);
			throw new DBE_Exception(e_createSession, message);

		}//catch

	}//createConnection

	/**
	 * Method setConnectionOption.
	 * Helper routine for createConnection() and releaseConnection()
	 * @param conn (type Connection)
	 */

	protected void setConnectionOption(Connection conn) {

		// Failures here are only logged, and the connection is still returned to the caller.
		try {

			JDBCUtilities.setClientUser(conn, this.userId);
			JDBCUtilities.setClientWorkstation(conn, this.workstation);
			JDBCUtilities.setClientApplicationInformationForPerfDBConnections(conn,"PWHClient");
			JDBCUtilities.setClientAccountingInformation(conn, "");

		} catch (Exception e) {

			String message;
			message = "ConnectionPool.createConnection: unable to set connection options:" + PWH_CONST.PWH_NL_STR + e.toString();
			PWH_Model.sendToLog(2,message);

		}//catch

	}//setConnectionOption

	private void closeConnection(Connection conn) {
		try { if (conn != null) conn.close(); }
		catch (Exception e) { }
	}

	private Connection replaceConnection(Connection oldConnection) throws DBE_Exception {
		closeConnection(oldConnection);
		allConnections.remove(oldConnection);
		Connection newConnection = createConnection(this.defaultIsolationLevel);
		allConnections.add(newConnection);
		return newConnection;
	}

	protected void loadDriver() throws PWH_Exception {

		String message = null;

		try {
			// Loading the class is what makes the JDBC driver available to the driver manager.
			Class.forName(driver);
		} catch (Exception e_loadDriver) {

			message = "--- PWH_Model ---\n"
				+ "method: establishConnection\n"
				+ "message: can not find driver " + driver+ "\n";
			throw new PWH_Exception(e_loadDriver, message);

		}//catch

	}//loadDriver

	/**
	 * Rolls back and closes every connection ever created, including ones still handed out. Errors
	 * are ignored so one bad connection does not stop the rest.
	 */
	public synchronized void release() {

		Iterator iterConnection = allConnections.iterator();

		while (iterConnection.hasNext()) {

			Connection connection = (Connection) iterConnection.next();

			try { JDBCUtilities.rollback(connection); }
			catch (Exception ex) { }

			try { connection.close(); }
			catch (Exception ex1) { }

		}//while

		vectorConnection.removeAllElements();
   		allConnections.removeAllElements();

	}//release

	/**
	 * Method releaseConnection.
	 * Release an already obtained connection back to the pool.
	 * @param releasedConnection (type Connection)
	 */

	public synchronized boolean releaseConnection(Connection releasedConnection) {

		Connection connection = releasedConnection;

		// Releasing a connection that is already idle is rejected, so the pool never holds the
		// same connection twice.
		if (vectorConnection.contains(releasedConnection))
			throw new NullPointerException(this.getClass().getName() + ".releaseConnection(): connection is already released!");

		//check close status
		try {
			// A closed connection, or one whose state cannot be read, is replaced by a new one at
			// the default isolation level. If that fails, the slot is given up and false returned.
			if (connection.isClosed()) {
				try
				  { connection = replaceConnection(connection); }

				catch (Exception e)
				  { currentConnectionCount--; return false; }
			}
		} catch (Exception e) {

			try
			  { connection = replaceConnection(connection); }
			catch (Exception e_Inner)
			  { currentConnectionCount--; return false; }
		}//catch

		//roll back
		try {
			// Roll back both before and after resetting the client info, so neither the previous
			// user's work nor anything from the reset stays open.
			JDBCUtilities.rollback(connection);

			// The information posted to the connection as an aid to monitoring and troubleshooting might be overwritten
			// by the value set by the prior user. So we have to re-set the connection options immediately
			// prior to putting it back in the connection list
			this.setConnectionOption(connection);

			JDBCUtilities.rollback(connection);

		} catch (Exception e) {

			try
			  { connection = replaceConnection(connection); }
			catch (Exception e_Inner)
			  { currentConnectionCount--; return false; }
		}//catch

		return vectorConnection.add(connection);

	}//releaseConnection

	/**
	 * Method requestConnection.
	 * Returns a connection out of the pool,
	 * <br>returns null if there is no free connection
	 * @param isolationLevel the isolation level
	 * @return Connection
	 */

	public synchronized Connection requestConnection(int isolationLevel) throws DBE_Exception {

		Connection connection = null;

		// An empty pool grows until maxConnectionCount is reached, after which null is returned.
		// For example, with a maximum of 4 and 4 connections out, the caller gets null.
		if (vectorConnection.isEmpty()) {

			//create a new connection as long as the max limit is not reached
			if (currentConnectionCount < maxConnectionCount) {

				connection = createConnection(isolationLevel);
				// Counted only after createConnection succeeds. A failure throws and leaves the
				// count unchanged.
				currentConnectionCount++;
				//remember created connections to be able to close them all.
				allConnections.add(connection);

			} else connection = null;

		} else {

			connection = (Connection) vectorConnection.firstElement();
			vectorConnection.removeElementAt(0);

			// Testing that the connection returned to the pool is still good
			try {

    	        boolean connectionIsUsable = true;

				// The commit serves as a liveness probe. Pooled connections were rolled back on
				// release, so there is no pending work for it to commit.
				try
				  { JDBCUtilities.commit(connection);
				    connection.setTransactionIsolation(isolationLevel); }

    	        catch (SQLException ex)
                  { connectionIsUsable = false; }

    	        if ( connection.isClosed() || !connectionIsUsable ) {
    	    		currentConnectionCount--;
    	    		// A dead connection is dropped, freeing its slot, and the request is tried
    	    		// again.
    	    		return requestConnection(isolationLevel);
    	    	  }//if
    	        } catch (DBE_Exception e) {
    	    		// The retry above failed; the dead connection's slot is already given up.
    	    		throw e;
    	        } catch (Exception e) {
        		currentConnectionCount--;
    	    	return requestConnection(isolationLevel);
            }//catch
    	}//else

    	return connection;
	}//requestConnection

	protected void setupConnectionPool() throws PWH_Exception, DBE_Exception {

		// Both lists are sized to maxConnectionCount, the most connections counted at once.
		vectorConnection = new Vector<Connection>(this.maxConnectionCount);
		allConnections = new Vector<Connection>(this.maxConnectionCount);

	}//setupConnectionPool

	/**
	 * Overrides the application name set by setConnectionOption until the connection is next
	 * released.
	 */
	public  void setAttrInfoApplName(Connection conn, String applName) {

		try
		  { JDBCUtilities.setClientApplicationInformationForPerfDBConnections(conn, applName); }

		catch (Exception e) {

			String message = "ConnectionPool.setAttrInfoApplName: unable to set connection option:" + PWH_CONST.PWH_NL_STR + e.toString();
			PWH_Model.sendToLog(2, message);

		}//catch

	}//setAttrInfoApplName


	/**
	 * Overrides the empty accounting string set by setConnectionOption until the connection is
	 * next released.
	 */
	public void setAttrInfoAccStr(Connection conn, String accStr) {

		try
		  { JDBCUtilities.setClientAccountingInformation(conn, accStr); }

		catch (Exception e) {

			String message = "ConnectionPool.setAttrInfoAccStr: unable to set connection option:" + PWH_CONST.PWH_NL_STR + e.toString();
			PWH_Model.sendToLog(2, message);

		}//catch

	}//setAttrInfoAccStr

	/**
	 * Method requestConnection.
	 * Returns a connection out of the pool using the default isolation level
	 * @return Connection
	 */

	public synchronized Connection requestConnection() throws DBE_Exception { return requestConnection(defaultIsolationLevel); }

}//class ConnectionPool
