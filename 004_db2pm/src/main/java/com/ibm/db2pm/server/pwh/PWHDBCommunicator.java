package com.ibm.db2pm.server.pwh;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * This class contains all the methods needed to communicate with the PWH database.
 * 
 */
public class PWHDBCommunicator {

	/** Database connection */
	private static Connection databaseConnection = null;

	/** StatementObject to be used by this class */
	private Statement statement = null;

	/** ResultSet object for queries */
	private ResultSet resultSet = null;

	/** Header which is displayed before every log message of this class */
	private static final String CLASS_LOG_HEADER = "PE_CONNECT : ";

	/** This method closes the database connection.
	 * 
	 */
	protected static PWHReturnResult closeDatabaseConnection() {
		// The connection is static and shared by all instances. Closing it does not clear the
		// field; isConnectionAlive then sees isClosed() and reports false.
		PWHReturnResult returnObject = new PWHReturnResult();
		try {
			// close the database connection
			if (getDatabaseConnection() != null) {
				getDatabaseConnection().close();
			}
		} catch (Exception e) {
			returnObject.setError();
			returnObject.setErrorMessage(CLASS_LOG_HEADER + "Error closing datadase connection in module closeDatabaseConnection :" + e);
			returnObject.logErrorMessage();
		}
		return returnObject;
	}

	/**
	 * Closes JDBC objects previously created.
	 */
	protected synchronized PWHReturnResult closeJDBC() {
		// The result set is closed before its statement. Both helpers catch and log their own
		// failures, so this method's result stays without error.
		PWHReturnResult returnObject = new PWHReturnResult();
		try {
			// close result set
			closeResultSet();

			// close statement
			closeStatement();
		} catch (Exception e) {
			returnObject.setError();
			returnObject.setErrorMessage(CLASS_LOG_HEADER + "Error closing JDBC objects in module PWHDBCommunicator.closeJDBC:" + e);
			returnObject.logErrorMessage();
		}
		return returnObject;
	}

	/**
	 * This method closes result set object if it is open.
	 */
	protected synchronized PWHReturnResult closeResultSet() {
		PWHReturnResult returnObject = new PWHReturnResult();
		try {
			// close result set
			if (getResultSet() != null) {
				getResultSet().close();
			}
			// Cleared only after a successful close; on failure the reference is kept.
			setResultSet(null);
		} catch (Exception e) {
			returnObject.setError();
			returnObject.setErrorMessage(CLASS_LOG_HEADER + "Error closing result set in module closeResultSet:" + e);
			returnObject.logErrorMessage();
		}
		return returnObject;
	}

	/**
	 * This method closes statement object if it is open.
	 */
	protected synchronized PWHReturnResult closeStatement() {
		PWHReturnResult returnObject = new PWHReturnResult();
		try {
			// close statement
			if (getStatement() != null) {
				getStatement().close();
			}
			setStatement(null);
		} catch (Exception e) {
			returnObject.setError();
			returnObject.setErrorMessage(CLASS_LOG_HEADER + "Error closing statement in module closeStatement:" + e);
			returnObject.logErrorMessage();
		}
		return returnObject;
	}

	/**
	 * Executes the given SQL query and stores its result set.
	 * 
	 * @param sql
	 */
	protected synchronized PWHReturnResult executeQuery(String sql) {
		// Closing first means each instance holds at most one statement and result set; an earlier
		// result set from this instance is unusable after this call.
		PWHReturnResult returnObject = new PWHReturnResult();
		// close all opened JDBC objects first
		closeJDBC();
		// check input parameter
		if (sql == null || "".equals(sql)) {
			// A null or empty SQL string is logged as an error and nothing is executed.
			returnObject.setError();
			returnObject.setErrorMessage(CLASS_LOG_HEADER + "SQL statement is NULL or empty in module executeQuery.");
			returnObject.logErrorMessage();
		}
		// log information message
		if (PWHProperties.isLogSQLInformation()) {
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Executing query '" + sql + "'...");
		}
		if (!returnObject.isError()) {
			// Create a statement to execute the query.
			try {
				// A failure here, including a null shared connection, clears the shared reference
				// for every instance, so isConnectionAlive reports false and generateConnection
				// must run again.
				setStatement(getDatabaseConnection().createStatement());
			} catch (Exception e) {
				returnObject.setError();
				returnObject.setErrorMessage(CLASS_LOG_HEADER + "Can not create statement in module executeQuery: " + e);
				// log error
				returnObject.logErrorMessage();
				// set the database connection to be closed
				closeDatabaseConnection();
				setDatabaseConnection(null);
			}
		}

		// execute statement
		if (!returnObject.isError()) {
			// The result set stays open in this instance until the next execute or close call.
			try {
				// Perform the database query to get data
				setResultSet(getStatement().executeQuery(sql));
			} catch (Exception e) {
				returnObject.setError();
				returnObject.setErrorMessage(CLASS_LOG_HEADER + "Error executing statement '" + sql + "' in module executeQuery: " + e);
				// log error
				returnObject.logErrorMessage();
			}
		}
		return returnObject;
	}

	/**
	 * Executes the given SQL update and stores the number of updated/inserted/deleted rows as return result.
	 * 
	 * @param sql
	 */
	protected synchronized PWHReturnResult executeUpdate(String sql) {
		PWHReturnResult returnObject = new PWHReturnResult();
		// close all opened JDBC objects first
		closeJDBC();

		// check input parameter
		if (sql == null || "".equals(sql)) {
			returnObject.setError();
			returnObject.setErrorMessage(CLASS_LOG_HEADER + "SQL statement is NULL or empty in module executeUpdate.");
			returnObject.logErrorMessage();
		}

		// log information message
		if (PWHProperties.isLogSQLInformation()) {
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Executing update '" + sql + "'...");
		}

		// Create a statement to execute the query.
		if (!returnObject.isError()) {
			try {
				setStatement(getDatabaseConnection().createStatement());
			} catch (Exception e) {
				returnObject.setError();
				returnObject.setErrorMessage(CLASS_LOG_HEADER + "Can not create statement in module executeUpdate: " + e);
				// log error
				returnObject.logErrorMessage();
				// set the database connection to be closed
				closeDatabaseConnection();
				setDatabaseConnection(null);
			}
		}

		// execute statement
		if (!returnObject.isError()) {
			// The returned result holds the row count from executeUpdate as an Integer.
			try {
				// execute SQL query and save return result
				returnObject.setReturnResult(new Integer(getStatement().executeUpdate(sql)));
			} catch (Exception e) {
				returnObject.setError();
				returnObject.setErrorMessage(CLASS_LOG_HEADER + "Error executing statement '" + sql + "' in module executeUpdate: " + e);
				// log error
				returnObject.logErrorMessage();
			}
		}
		return returnObject;
	}

	/**
	 * Finalizes class and closes result set and statement.
	 */
	public void finalize() {
		// close result set first
		closeResultSet();
		// close statement
		closeStatement();
		// finalize super class
		try {
			// The shared connection is not closed here, since other instances may still use it.
			super.finalize();
		} catch (Throwable e) {
			System.out.println(CLASS_LOG_HEADER + "Error in processing super.finalize in PWHDBCommunicator : " + e);
		}
	}

	/**
	 * This method generates database connection.
	 */
	protected PWHReturnResult generateConnection() {
		PWHReturnResult returnObject = new PWHReturnResult();
		Connection tempConnectionObject = null;
		// Load the database driver
		try {
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Finding JDBC driver ... ");
			// Loading the class lets the driver register with DriverManager before getConnection
			// is called.
			Class.forName(PWHProperties.getDatabaseDriver()).newInstance();
		} catch (Exception Ex) {
			returnObject.setError();
			returnObject.setErrorMessage(CLASS_LOG_HEADER + "Error accessing DB2 JDBC driver '" + PWHProperties.getDatabaseDriver() + "' or DB2 libraries, check CLASSPATH Java variable: " + Ex);
			returnObject.logImportantErrorMessage();
		}
		// get database connection object
		if (!returnObject.isError()) {
			try {
				PWHProperties.writeToLog(CLASS_LOG_HEADER + "Creating connection to database DB2PM...");

				if (PWHProperties.isDefaultLogin()) {
					tempConnectionObject = DriverManager.getConnection(PWHProperties.getDatabaseURL());
				} else {
					tempConnectionObject = DriverManager.getConnection(PWHProperties.getDatabaseURL(), PWHProperties.getUserLogin(), PWHProperties.getUserPassword());
				}
				// set auto commit mode
				tempConnectionObject.setAutoCommit(true);
			} catch (Exception e) {
				returnObject.setError();
				returnObject.setErrorMessage(CLASS_LOG_HEADER + "Can not establish connection in module generateConnection to database '" + PWHProperties.getDatabaseURL() + "'. " + e);
				returnObject.logImportantErrorMessage();
			}
		}

		// store generated connection
		if (!returnObject.isError()) {
			// Stored before setting SQLID, because executeUpdate works on the shared field. The
			// SQLID result replaces returnObject and is what the caller receives. On any earlier
			// failure the previous shared connection stays in place.
			setDatabaseConnection(tempConnectionObject);
			// log generated connection
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Database connection has been successfully created.");
			// we must set current SQLID after each generation of connection
			returnObject = setCurrentSQLID();
		}
		return returnObject;
	}

	/** Returns database connection */
	protected static synchronized Connection getDatabaseConnection() {

		// Synchronized on the class, while the instance methods lock only their own instance.
		return databaseConnection;
	}

	/** Returns ResultSet object. */
	protected synchronized ResultSet getResultSet() {
		return resultSet;
	}

	/** Returns Statement object. */
	private Statement getStatement() {
		return statement;
	}

	/** Checks if exist active database connection */
	protected boolean isConnectionAlive() {
		PWHReturnResult returnObject = new PWHReturnResult();
		boolean isAlive = true;
		try {
			// Null, closed, or an error while checking all count as not alive.
			if (getDatabaseConnection() == null) {
				isAlive = false;
			} else {
				if (getDatabaseConnection().isClosed()) {
					isAlive = false;
				}
			}
		} catch (Exception e) {
			// saved return result
			returnObject.setError();
			returnObject.setErrorMessage(CLASS_LOG_HEADER + "Error checking existing connection in module isConnectionAlive : " + e);
			// log error
			returnObject.logErrorMessage();
			isAlive = false;
		}
		return isAlive;
	}

	/**
	 * Returns true if database result set is either null or empty, or false if there is data inside.
	 */
	protected boolean isEmptyResultSet() {
		PWHReturnResult returnObject = new PWHReturnResult();
		boolean isEmpty = false;
		if (getResultSet() == null) {
			isEmpty = true;
		} else {
			try {
				// next() moves the cursor; when it returns true the cursor is already on the first
				// row, so callers read it without calling next() again.
				if (getResultSet().next() == false) {
					isEmpty = true;
				}
			} catch (Exception e) {
				// saved return result
				returnObject.setError();
				returnObject.setErrorMessage(CLASS_LOG_HEADER + "Error accessing result set in module isEmptyResultSet: " + e);
				// log error
				returnObject.logErrorMessage();
				isEmpty = true;
			}
		}
		return isEmpty;
	}

	/**
	 * This main method is used to start utility from System console.
	 * 
	 * @param args
	 *            No command line parameters needed
	 */

	public static void main(String[] args) {
		// Usage
		System.out.println(PWHProperties.MAIN_METHOD_MESSAGE);
	}

	/**
	 * Sets current SQLID
	 */
	protected PWHReturnResult setCurrentSQLID() {
		PWHReturnResult returnObject = new PWHReturnResult();
		if (PWHProperties.isLogDebugInformation()) {
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Setting current SQLID...");
		}
		try {
			// Goes through executeUpdate, which first closes this instance's statement and result
			// set.
			if (executeUpdate("SET CURRENT SQLID='DB2PM';").isError()) {
				returnObject.setError();
				returnObject.setErrorMessage(CLASS_LOG_HEADER + "Error setting current SQLID");
				returnObject.logImportantErrorMessage();
			}
		} catch (Exception e) {
			returnObject.setError();
			returnObject.setErrorMessage(CLASS_LOG_HEADER + "Error setting current SQLID :" + e);
			returnObject.logImportantErrorMessage();
		}
		return returnObject;
	}

	/** Stores database connection */
	private static void setDatabaseConnection(Connection databaseConnection) {
		// Replacing the reference does not close the previous connection.
		PWHDBCommunicator.databaseConnection = databaseConnection;
	}

	/** Stores result set */
	private void setResultSet(ResultSet resultSet) {
		this.resultSet = resultSet;
	}

	/**
	 * Stores statement.
	 */
	private void setStatement(Statement statement) {
		this.statement = statement;
	}

}
