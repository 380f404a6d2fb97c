/*
 * Keeps a bounded set of JDBC connections to one data source. Each connection uses the same user
 * and password, has autocommit off and a fixed transaction isolation level. The constructor loads
 * the driver class and allocates two empty vectors, so no connection exists until
 * requestConnection creates one, up to maxConnectionCount. vectorConnection holds idle connections
 * waiting for reuse, and allConnections records each connection created so that release can roll
 * them back and close them. Every public method is synchronized on the pool, so the vectors and
 * the counter change under one lock.
 */
package com.ibm.db2pm.pwh.framework.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class ConnectionPool
	implements DBConnectionPool
{
	private static final String COPYRIGHT =
			"(C) Copyright IBM Corp. 1985, 2002.\n";

	protected String driver;
	protected String userId;
	protected String password;
	protected String subsystem;
	/**
	 * Passed unchanged to Connection.setTransactionIsolation, so it must be one of the
	 * java.sql.Connection TRANSACTION_ constants.
	 */
	protected int isolationLevel;
	protected int maxConnectionCount;
	/**
	 * Counts connections created and not yet given up: it is incremented in requestConnection and
	 * decremented whenever a closed or unusable connection is dropped or cannot be replaced.
	 */
	protected int currentConnectionCount;
	/**
	 * Idle connections in first-in, first-out order: requestConnection takes element 0, and
	 * releaseConnection appends to the end.
	 */
	protected Vector vectorConnection;
	protected Vector allConnections;

	public ConnectionPool(String inUserId, String inPassword, String inSubsystem, String inDriver,
		int inIsolationLevel, int inMaxNumConnections)
		throws PWH_Exception, DBE_Exception
	{
		driver = inDriver;
		userId = inUserId;
		password = inPassword;
		subsystem = inSubsystem;
		isolationLevel = inIsolationLevel;
		maxConnectionCount = inMaxNumConnections;
		currentConnectionCount = 0;
		// The driver must be registered before DriverManager.getConnection can resolve the
		// subsystem URL, so loading comes first.
		loadDriver();
		setupConnectionPool();
	}

	protected Connection createConnection()
		throws PWH_Exception, DBE_Exception
	{
		Connection connection = null;
		String errorMessage = null;

		try
		{
			// errorMessage always describes the step about to be attempted
			errorMessage = "--- Connection_Pool ---\nmethod: createConnection\nmessage: connect to ";
			errorMessage += subsystem;
			errorMessage += " user ";
			errorMessage += userId;
			errorMessage += " unsuccessfull\n";
			// subsystem is used as the JDBC URL.
			connection = DriverManager.getConnection(subsystem, userId, password);

			errorMessage = "--- Connection_Pool ---\nmethod: createConnection\nmessage: can not disable autocommit\n";
			connection.setAutoCommit(false);

			errorMessage = "--- Connection_Pool ---\nmethod: createConnection\nmessage: change isolation level to ";
			errorMessage += isolationLevel;
			errorMessage += " unsuccessfull\n";
			connection.setTransactionIsolation(isolationLevel);

			errorMessage = "--- Connection_Pool ---\n method: createConnection\nmessage: database connection established\n";
			ParentModel.sendToLog(2, errorMessage);
		}
		catch (SQLException sqle)
		{
			// A connection that opened but could not be configured is closed before rethrowing, so
			// it is not leaked; a failure to close is ignored because the original SQLException
			// matters more.
			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (SQLException closeException)
				{
				}
			}
			// SQL failures become DBE_Exception carrying the message of the step that failed; any
			// other exception is logged at level 1 and becomes PWH_Exception.
			throw new DBE_Exception(sqle, errorMessage);
		}
		catch (Exception e)
		{
			ParentModel.sendToLog(1, errorMessage);
			throw	new PWH_Exception(e, errorMessage);
		}
		return connection;
	}

	protected void loadDriver()
		throws PWH_Exception
	{
		String errorMessage = null;
		try
		{
			Class.forName(driver);
		}
		catch (Exception e)
		{
			errorMessage = "--- PWH_Model ---\nmethod: establishConnection\nmessage: can not find driver ";
			errorMessage += driver;
			errorMessage += "\n";
			throw	new PWH_Exception(e, errorMessage);
		}
	}

	/**
	 * Rolls back and then closes every connection ever created, idle or handed out, swallowing
	 * each error so that one bad connection does not stop the rest, then empties both vectors.
	 */
	public synchronized void release()
	{
		Enumeration enumeration;
		Connection conn;
		enumeration = allConnections.elements();
		while (enumeration.hasMoreElements())
		{
			conn = (Connection)enumeration.nextElement();
			try
			{
				conn.rollback();
			}
			catch (Exception e)
			{
			}

			try
			{
				conn.close();
			}
			catch (Exception e)
			{
			}
		}
		vectorConnection.removeAllElements();
		allConnections.removeAllElements();
	}

	/**
	 * Returns a connection to the idle list, first making sure it is usable: a closed connection,
	 * or one whose isClosed check throws, is replaced by a new one, and rollback discards
	 * uncommitted work. If rollback fails the connection is closed and replaced. Whenever a
	 * replacement cannot be created, the slot is given up by decrementing currentConnectionCount,
	 * and false is returned.
	 */
	public synchronized boolean releaseConnection(Connection oldConnection)
	{
		Connection connection = oldConnection;

		try
		{
			if (connection.isClosed())
			{
				try
				{
					connection = createConnection();
					allConnections.add(connection);
				}
				catch (Exception sqlException)
				{
					currentConnectionCount--;
					return	false;
				}
			}
		}
		catch (Exception e)
		{
			try
			{
				connection = createConnection();
				allConnections.add(connection);
			}
			catch (Exception eSQLException)
			{
				currentConnectionCount--;
				return	false;
			}
		}

		try
		{
			connection.rollback();
		}
		catch (Exception e)
		{
			try
			{
				connection.close();
			}
			catch (Exception eClose)
			{
			}
			try
			{
				connection = createConnection();
				allConnections.add(connection);
			}
			catch (Exception eSQLException)
			{
				currentConnectionCount--;
				return	false;
			}
		}
		return	vectorConnection.add(connection);
	}

	/**
	 * Example with maxConnectionCount 2: idle list empty and count 1 creates a connection and the
	 * count becomes 2; idle list empty and count 2 returns null. An idle connection found closed
	 * is dropped, the count is decremented, and the method recurses, either taking the next idle
	 * one or creating a new one. createConnection failures propagate before the count is raised.
	 */
	public synchronized Connection requestConnection()
		throws PWH_Exception, DBE_Exception
	{
		Connection connection = null;

		if (vectorConnection.isEmpty())
		{
			if (currentConnectionCount < maxConnectionCount)
			{
				connection = createConnection();
				currentConnectionCount++;
				allConnections.add(connection);
				return	connection;
			}

			return	null;
		}
		else
		{
			connection = (Connection)vectorConnection.firstElement();
			vectorConnection.removeElementAt(0);

			try
			{
				if (connection.isClosed())
				{
					currentConnectionCount--;
					connection = requestConnection();
				}
			}
			catch (Exception eSQLException)
			{
				currentConnectionCount--;
				connection = requestConnection();
			}
		}

		return	connection;
	}

	protected void setupConnectionPool()
		throws PWH_Exception, DBE_Exception
	{
		// maxConnectionCount is only an initial capacity; the vectors can grow past it.
		vectorConnection = new Vector(maxConnectionCount);
		allConnections = new Vector(maxConnectionCount);
	}
}
