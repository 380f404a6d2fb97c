package com.ibm.db2pm.server.pwh;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

/**
 * This class provides low-level database access functionality. 
 * This class form possible to communicate with database only in the
 * server.
 */

public final class PWHDBCommunicator {

	/**
	 * One connection is shared by every instance through this static field, while each instance
	 * keeps its own statement and result set. Reassigning it here affects all communicators at
	 * once.
	 */
	private static Connection databaseConnection = null;

	private PreparedStatement statement = null;
	private ResultSet resultSet = null;
	/**
	 * This string added to every log string that has been write to log
	 */
	private static final String CLASS_LOG_HEADER = "PE_CONNECT : "; //$NON-NLS-1$
	/**
	 * Class version string.
	 */
	protected final static String CLASS_VERSION = "1"; //$NON-NLS-1$
	
	/**
	 * This method closes the database connection.
	 * @return PWHReturnResult object. The information about error situations located in it
	 */

	static PWHReturnResult closeDatabaseConnection() {
		PWHReturnResult returnResult = new PWHReturnResult();
		try {
			// The static reference is not cleared after closing. isConnectionAlive then reports
			// false through isClosed().
			if (getDatabaseConnection() != null)
				getDatabaseConnection().close();
		} catch (Exception e) {
			returnResult.setError();
			returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
				"Error closing datadase connection in module closeDatabaseConnection :").append(e).toString()); //$NON-NLS-1$
			returnResult.logErrorMessage();
		}
		return returnResult;
	}

	/**
	 * This method closes all the objects that has been used to access data.
	 * @return PWHReturnResult object. The information about error situations located in it
	 */

	synchronized PWHReturnResult closeJDBC() {

		PWHReturnResult returnResult = new PWHReturnResult();

		try {
			// The result set is closed before the statement that produced it. Each reference is
			// cleared after closing, so calling this twice is harmless. The returned results of
			// these two calls are not checked, so this method reports an error only if one of them
			// throws.
			closeResultSet();
			closePreparedStatement();
		} catch (Exception e) {
			returnResult.setError();
			returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
				"Error closing JDBC objects in module PWHDBCommunicator.closeJDBC : ").append(e).toString()); //$NON-NLS-1$
			returnResult.logErrorMessage();
		}

		return (returnResult);
	}

	private PWHReturnResult closeResultSet() {

		PWHReturnResult returnResult = new PWHReturnResult();
		try {

			if (getResultSet() != null)
				getResultSet().close();

			// If close() throws, this line is skipped and the reference stays set.
			setResultSet(null);
		} catch (Exception e) {
			returnResult.setError();
			returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
				"Error closing result set in module closeResultSet:").append(e).toString()); //$NON-NLS-1$
			returnResult.logErrorMessage();
		}
		return (returnResult);
	}

	private PWHReturnResult closePreparedStatement() {

		PWHReturnResult returnResult = new PWHReturnResult();
		try {

			if (getPreparedStatement() != null)
				getPreparedStatement().close();

			setPreparedStatement(null);
		} catch (Exception e) {
			returnResult.setError();
			returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
				"Error closing statement in module closeStatement:").append(e).toString()); //$NON-NLS-1$
			returnResult.logErrorMessage();
		}
		return (returnResult);
	}

	/**
	 * Prepares the statement, to run the SQL in it. Executes the statement.
	 * After that it is required to call getResultSet() method that present the result of the statement
	 * @param sqlString String
	 * @param parameters Object[]
	 * @return PWHReturnResult
	 */

	synchronized PWHReturnResult executeQuery(String sqlString, Object[] parameters) {

		PWHReturnResult returnResult = new PWHReturnResult();

		// The parameters array must not be null, even when the SQL has no placeholders; pass an
		// empty array instead. SQL containing '?' with an empty array is rejected before anything
		// is prepared.
		if (sqlString == null || "".equals(sqlString) || (sqlString.indexOf('?') > 0 & parameters.length == 0)) { //$NON-NLS-1$
			returnResult.setError();
			returnResult.setErrorMessage(CLASS_LOG_HEADER + "Wrong SQL statement or parameters passed in module executeQuery."); //$NON-NLS-1$
			returnResult.logErrorMessage();
		}

		if (!returnResult.isError() & PWHProperties.isLogSQLInformation()) {
			// Each parameter is logged as "(class name)value; ", and "EMPTY" is logged when the
			// array has no elements.
			StringBuffer parametersString = new StringBuffer(""); //$NON-NLS-1$
			for (int i = 0; i < parameters.length; i++) {
				parametersString.append("("); //$NON-NLS-1$
				parametersString.append(parameters[i].getClass().getName());
				parametersString.append(")"); //$NON-NLS-1$
				parametersString.append(parameters[i].toString());
				parametersString.append("; "); //$NON-NLS-1$
			}

			PWHProperties.writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("Executing '").append( //$NON-NLS-1$
				sqlString).append("' query with ").append( //$NON-NLS-1$
				"".equals(parametersString.toString()) ? "EMPTY" : parametersString.toString()).append( //$NON-NLS-1$ //$NON-NLS-2$
				" parameters...").toString()); //$NON-NLS-1$
		}

		if (!returnResult.isError()) {
			try {
				setPreparedStatement(getDatabaseConnection().prepareStatement(sqlString));
			} catch (Exception e) {
				returnResult.setError();
				returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
					"Can not create statement in module executeQuery: ").append(e).toString()); //$NON-NLS-1$
				returnResult.logErrorMessage();
				// A failed prepare is treated as a lost connection. The shared connection is
				// closed and its reference cleared, so isConnectionAlive reports false and
				// generateConnection can create a new one.
				closeDatabaseConnection();
				setDatabaseConnection(null);
			}
		}

		if (!returnResult.isError()) {
			try {
				for (int i = 0; i < parameters.length; i++) {
					// Types are matched by exact class, so only Integer, String and Timestamp are
					// accepted. Subclasses fall into the error branch. A null element throws
					// NullPointerException, which the catch below turns into an error result. JDBC
					// parameter indexes start at 1, hence i + 1.
					if (parameters[i].getClass() == Integer.class) {
						getPreparedStatement().setInt(i + 1, ((Integer) parameters[i]).intValue());
					} else if (parameters[i].getClass() == String.class) {
						getPreparedStatement().setString(i + 1, (String) parameters[i]);
					} else if (parameters[i].getClass() == Timestamp.class) {
						getPreparedStatement().setTimestamp(i + 1, (Timestamp) parameters[i]);
					} else {
						String message = new StringBuffer(CLASS_LOG_HEADER).append(
							"<----!!----> ERROR: Unexpected object type '").append(parameters[i].getClass()).append( //$NON-NLS-1$
							"' during preparing statement in module executeQuery.").toString(); //$NON-NLS-1$
						if (PWHProperties.isLogDebugInformation())
							PWHProperties.writeToLog(message);
						throw new Exception(message);
					}
				}

				// The statement and result set stay open so the caller can read them through
				// getResultSet(). The caller releases them with closeJDBC().
				setResultSet(getPreparedStatement().executeQuery());

				if (!getDatabaseConnection().getAutoCommit())
					getDatabaseConnection().commit();

			} catch (Exception e) {
				returnResult.setError();
				returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
					"Error executing statement '").append(sqlString).append("' in module executeQuery: ").append( //$NON-NLS-1$ //$NON-NLS-2$
					e).toString());
				returnResult.logErrorMessage();

			}
		}

		return (returnResult);
	}

	/**
	 * Prepares the statement, to run the SQL in it. Executes the statement - sql requires no result.
	 * @param sqlString String
	 * @param parameters Object[]
	 * @return PWHReturnResult
	 */

	synchronized PWHReturnResult executeUpdate(String sqlString, Object[] parameters) {

		PWHReturnResult returnResult = new PWHReturnResult();

		if (sqlString == null || "".equals(sqlString) || (sqlString.indexOf('?') > 0 & parameters.length == 0)) { //$NON-NLS-1$
			returnResult.setError();
			returnResult.setErrorMessage(CLASS_LOG_HEADER + "Wrong SQL statement or parameters passed in module executeUpdate."); //$NON-NLS-1$
			returnResult.logErrorMessage();
		}

		if (!returnResult.isError() & PWHProperties.isLogSQLInformation()) {
			StringBuffer parametersString = new StringBuffer(""); //$NON-NLS-1$
			for (int i = 0; i < parameters.length; i++) {
				parametersString.append("("); //$NON-NLS-1$
				parametersString.append(parameters[i].getClass().getName());
				parametersString.append(")"); //$NON-NLS-1$
				parametersString.append(parameters[i].toString());
				parametersString.append("; "); //$NON-NLS-1$
			}

			PWHProperties.writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("Executing '").append( //$NON-NLS-1$
				sqlString).append("' update with ").append( //$NON-NLS-1$
				"".equals(parametersString.toString()) ? "EMPTY" : parametersString.toString()).append( //$NON-NLS-1$ //$NON-NLS-2$
				" parameters...").toString()); //$NON-NLS-1$
		}

		if (!returnResult.isError()) {
			try {
				closeJDBC();
				setPreparedStatement(getDatabaseConnection().prepareStatement(sqlString));
			} catch (Exception e) {
				returnResult.setError();
				returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
					"Can not create statement in module executeUpdate: ").append(e).toString()); //$NON-NLS-1$
				returnResult.logErrorMessage();
				closeDatabaseConnection();
				setDatabaseConnection(null);
			}
		}

		if (!returnResult.isError()) {
			try {
				for (int i = 0; i < parameters.length; i++) {
					if (parameters[i].getClass() == Integer.class) {
						getPreparedStatement().setInt(i + 1, ((Integer) parameters[i]).intValue());
					} else if (parameters[i].getClass() == String.class) {
						getPreparedStatement().setString(i + 1, (String) parameters[i]);
					} else if (parameters[i].getClass() == Timestamp.class) {
						getPreparedStatement().setTimestamp(i + 1, (Timestamp) parameters[i]);
					} else {
						String message = new StringBuffer(CLASS_LOG_HEADER).append(
							"<----!!----> ERROR: Unexpected object type '").append(parameters[i].getClass()).append( //$NON-NLS-1$
							"' during preparing statement in module executeUpdate.").toString(); //$NON-NLS-1$
						if (PWHProperties.isLogDebugInformation())
							PWHProperties.writeToLog(message);
						throw new Exception(message);
					}
				}

				// The affected row count from executeUpdate is returned to the caller as an
				// Integer inside the result.
				returnResult.setReturnResult(new Integer(getPreparedStatement().executeUpdate()));

				if (!getDatabaseConnection().getAutoCommit())
					getDatabaseConnection().commit();

			} catch (Exception e) {
				returnResult.setError();
				returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
					"Error executing statement '").append(sqlString).append("' in module executeUpdate: ").append( //$NON-NLS-1$ //$NON-NLS-2$
					e).toString());
				returnResult.logErrorMessage();

			}
		}

		closePreparedStatement();
		return (returnResult);
	}

	/**
	 * Closes the JDBC objects before the object is finalized
	 */

	protected void finalize() {

		try {
			// Only this instance's statement and result set are released here; the shared
			// connection stays open.
			closeJDBC();
			super.finalize();
		} catch (Throwable e) {
			System.out.println(new StringBuffer(CLASS_LOG_HEADER).append(
				"Error in processing finalize in PWHDBCommunicator : ").append(e).toString()); //$NON-NLS-1$
		}
	}

	/**
	 * Method loads the JDBC driver and creates a new connection to the database.
	 * The created connection is stored in the static field "databaseConnection",
	 * then the current SQLID is set.
	 * @return PWHReturnResult object. The result of processing held here.
	 */

	PWHReturnResult generateConnection() {

		PWHReturnResult returnResult = new PWHReturnResult();

		Connection con = null;

		try {
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Finding JDBC driver ... "); //$NON-NLS-1$

			// Loading the driver class registers it with DriverManager. The extra instance also
			// covers drivers that register only when instantiated.
			Class.forName(PWHProperties.getDatabaseDriver()).newInstance();
		} catch (Exception e) {
			returnResult.setError();
			returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
				"Error accessing DB2 JDBC driver '").append(PWHProperties.getDatabaseDriver()).append( //$NON-NLS-1$
				"' or DB2 libraries, check CLASSPATH Java variable: ").append(e).toString()); //$NON-NLS-1$
			returnResult.logImportantErrorMessage();
		}

		if (!returnResult.isError()) {
			try {
				PWHProperties.writeToLog(CLASS_LOG_HEADER + "Creating connection to database DB2PM..."); //$NON-NLS-1$

				// With the default login only the URL is passed, so the driver decides which
				// credentials are used.
				if (PWHProperties.isDefaultLogin()) {
					con = DriverManager.getConnection(PWHProperties.getDatabaseURL());
				} else {
					con = DriverManager.getConnection(PWHProperties.getDatabaseURL(),
						PWHProperties.getUserLogin(), PWHProperties.getUserPassword());
				}
				con.setAutoCommit(true);
			} catch (Exception e) {
				returnResult.setError();
				returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
					"Can not establish connection in module generateConnection to database '").append( //$NON-NLS-1$
					PWHProperties.getDatabaseURL()).append("'. ").append(e).toString());
				returnResult.logImportantErrorMessage();

			}
		}

		if (!returnResult.isError()) {
			// The connection is stored only after the driver load and connect both succeeded. On
			// failure the previous static value is left unchanged.
			setDatabaseConnection(con);
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Database connection has been successfully created."); //$NON-NLS-1$
			// The returned result is replaced by the outcome of setting the SQLID, so a success
			// here still depends on that step.
			returnResult = setCurrentSQLID();
		}

		return returnResult;
	}

	private static synchronized Connection getDatabaseConnection() {
		return databaseConnection;
	}

	/**
	 * Return the result set of the query previously executed. It can
	 * return NULL if no query result is held
	 * @return ResultSet
	 */

	ResultSet getResultSet() {
		return resultSet;
	}

	private PreparedStatement getPreparedStatement() {
		return statement;
	}

	/**
	 * Method returns true if connection to database exists
	 * @return boolean
	 */

	static boolean isConnectionAlive() {
		PWHReturnResult returnResult = new PWHReturnResult();
		boolean out = true;
		try {
			// A missing connection, a closed one, or any error while checking are all reported as
			// not alive. Errors are logged rather than thrown.
			if (getDatabaseConnection() == null) {
				out = false;
			} else if (getDatabaseConnection().isClosed()) {
				out = false;
			}
		} catch (Exception e) {
			returnResult.setError();
			returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
				"Error checking existing connection in module isConnectionAlive : ").append(e).toString()); //$NON-NLS-1$
			returnResult.logErrorMessage();
			out = false;
		}
		return out;
	}

	boolean isEmptyResultSet() {
		PWHReturnResult returnResult = new PWHReturnResult();
		boolean empty = false;

		if (getResultSet() == null)
			empty = true;
		else {
			try {
				// next() moves the cursor. When rows exist, the first row becomes the current row,
				// and the caller must read it before calling next() again or that row is skipped.
				// An access error counts as empty.
				if (!getResultSet().next())
					empty = true;
			} catch (Exception e) {
				returnResult.setError();
				returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
					"Error accessing result set in module isEmptyResultSet: ").append(e).toString()); //$NON-NLS-1$
				returnResult.logErrorMessage();
				empty = true;
			}
		}
		return empty;
	}

	/**
	 * The entry point; only prints the main method message.
	 *
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
		System.out.println(PWHProperties.MAIN_METHOD_MESSAGE);
	}

	private PWHReturnResult setCurrentSQLID() {

		PWHReturnResult returnResult = new PWHReturnResult();
		if (PWHProperties.isLogDebugInformation())
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Setting current SQLID..."); //$NON-NLS-1$
		try {
			// The SQLID value is bound as a String parameter through executeUpdate, so it goes
			// through the same validation, logging and commit path as any other update.
			String sqlString = "SET CURRENT SQLID = ?;"; //$NON-NLS-1$
			Object[] array = new Object[] { "DB2PM" }; //$NON-NLS-1$
			returnResult = executeUpdate(sqlString, array);

		} catch (Exception e) {
			returnResult.setError();
			returnResult.setErrorMessage(new StringBuffer(CLASS_LOG_HEADER).append(
				"Error setting current SQLID :").append(e).toString()); //$NON-NLS-1$
			returnResult.logImportantErrorMessage();
		}
		return returnResult;
	}

	static void setDatabaseConnection(Connection newDatabaseConnection) {
		databaseConnection = newDatabaseConnection;
	}

	private void setResultSet(ResultSet newResultSet) {
		resultSet = newResultSet;
	}

	private void setPreparedStatement(PreparedStatement newStatement) {
		statement = newStatement;
	}

	/**
	 * Method returns the text that represents this class
	 * @return the string that represents this class
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("IBM Performance Expert Server. Performance Warehouse. Class version : ").append( //$NON-NLS-1$
		CLASS_VERSION);
		return sb.toString();
	}
}
