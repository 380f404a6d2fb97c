package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Concrete implementation of the DB2Command interface for
 * the UDB server. The command is executed by calling a
 * stored procedure on the server
 */
public class UDBCommand implements DB2Command {

	/**
	 * Reference to the session pool which is used in order to
	 * execute the command
	 */
	private UDBSessionPool m_sourcePool = null;

	/**
	 * The split command
	 */
	private String m_command = null;

	/**
	 * The split parameters
	 */
	private String m_parameters = null;

	/**
	 * User regarding the command
	 */
	private String m_userID = null;

	/**
	 * Password regarding the command
	 */
	private String m_password = null;

	/**
	 * Flag indicating that the command was
	 * already executed
	 */
	private boolean m_executed = false;

	/**
	 * Stores the return code from the
	 * stored procedure
	 */
	private int m_retCode = 0;

	/**
	 * Stores the error message from the
	 * stored procedure
	 */
	private String m_error = null;

	/**
	 * Creates an instance of this class with the given
	 * source and command.
	 * @param pool Source session pool
	 * @param cmd Command to be executed
	 * @exception IllegalArgumentException If pool or cmd are null
	 * @exception HostConnectionException If the command string cannot be split
	 */
	protected UDBCommand(UDBSessionPool pool, String cmd) throws HostConnectionException {
		// Check parameters
		if (pool == null || cmd == null) {
			throw new IllegalArgumentException("None of the parameters can be null");
		}
		m_sourcePool = pool;
		parseUDBCommand(cmd);
	}

	/**
	 * Parses the command string as passed in into its
	 * different components and stores them internally
	 * @param cmd Command string to be parsed
	 * @exception HostConnectionException If parsing fails
	 */
	private void parseUDBCommand(String cmd) throws HostConnectionException {
		// First of all trim the input
		cmd = cmd.trim();
		// Get length
		if (cmd.length() > 0) {
			// The string seems to be ok
			Pattern pattern = Pattern.compile("^([\\w\\s]+)((\\(([\\w\\s\\$_\\-,]*)\\))|(\\s*))\\s+[Uu][Ss][Ee][Rr]\\s+([\\w\\$_\\-*]+)\\s+[Uu][Ss][Ii][Nn][Gg]\\s+(.+)\\s*$");
			Matcher matcher = pattern.matcher(cmd);
			// Check if it matches
			if (matcher.matches() && matcher.groupCount() == 7) {
				// Split done successfully
				m_command = matcher.group(1).trim();
				// Check command
				if (m_command.length() == 0) {
					throw new HostConnectionException(null, 254, 43, "Zero length command found");
				}
				// Get parameters
				if (matcher.group(4) != null) {
					m_parameters = matcher.group(4).trim();
				}
				m_userID = matcher.group(6);
				m_password =  matcher.group(7);
			} else {
				// Splitting failed
				throw new HostConnectionException(null, 254, 43);
			}
		} else {
			// No length
			throw new HostConnectionException(null, 254, 42, "The passed in command has zero length");
		}
	}

	/**
	 * Executes the command synchronously. This method will
	 * only return, after the command is completed. In case
	 * of failures an exception will be thrown.
	 * @exception HostConnectionException An error occured
	 */
	public int execute() throws HostConnectionException {

		TraceRouter.println(TraceRouter.HOSTCONN,
				 TraceRouter.CALL,
				 "UDBCommand->execute()");

		UtilityCollection.checkSwingThread();

		return executeWithOptions(null);
	}

	/**
	 * Executes the command synchronously. This method will
	 * only return, after the command is completed. In case
	 * of failures an exception will be thrown. This method
	 * allows to pass in options, which can be ignored by
	 * concrete implementations
	 * @param option An option object, which could be ignored
	 * @exception HostConnectionException An error occured
	 */
	public int executeWithOptions(Object option) throws HostConnectionException {
		UDBSession sess = null;

		UtilityCollection.checkSwingThread();

		// Only String options are accepted. The option is passed on, but doExecuteWithOption does
		// not read it.
		if (option != null) {
			if (!(option instanceof String)) {
			 throw new IllegalArgumentException("Only options of type string supported");
			}
			TraceRouter.println(TraceRouter.HOSTCONN,
				TraceRouter.CALL,
				"UDBCommand->executeWithOptions(" + option + ")");
		}
		// Try to execute the command
		try {
			// Lock a session
			sess = (UDBSession)m_sourcePool.lockSession();
			// Execute
			doExecuteWithOption(sess, option);
		} catch (SQLException sqle) {
			HostConnectionException toThrow = null;
			// Try to map
			if ((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) {
				throw toThrow;
			} else {
				if (sqle.getErrorCode() == -30081) {
					// REconnect
					sess.reconnect();
					try {
						doExecuteWithOption(sess, option);
						// Reset exception
						toThrow = null;
					} catch (SQLException innerSqle) {
						toThrow = UDBToolBox.tryToMapError(sess, innerSqle);
						if (toThrow == null) {
							// Use the original sql exception
							toThrow = new HostConnectionException(innerSqle, innerSqle.getMessage());
						}
					}
				} else {
					toThrow = new HostConnectionException(sqle, sqle.getMessage());
				}
				// Check if we need to throw
				if (toThrow != null) {
					TraceRouter.println(TraceRouter.HOSTCONN,
						TraceRouter.ERROR,
						"Error in UDBCommand->executeWithOptions: " + toThrow.getMessage());
					throw toThrow;
				}
			}
		} finally {
			if (sess != null) {
				// Release that session
				m_sourcePool.releaseSession(sess);
			}
		}

		// Success always returns 2, matching lines(). The procedure's own return code is available
		// only through getResult.
		return 2;
	}

	/**
	 * Internal method executing the command.
	 * The caller is responsible to catch the rthown exceptions
	 * @param sess Session used during execution
	 * @param option Option passed in for the execution
	 * @exception SQLException An error occured and indicates that the connection could not be used
	 * @exception HostConnectionException An error occured and indicated that the system could not be used
	 */
	private void doExecuteWithOption(UDBSession sess, Object option)
		throws SQLException, HostConnectionException {
		CallableStatement stmt = null;

		// CALL DB2PM.PMACTION([InstanceID,] UserID, Password, Command, Parameters, ErrorCode, Message)
		try {
			// Integer.MIN_VALUE means there is no instance id. The call then has six markers
			// instead of seven, and every position shifts down by one. With an id, the user is at
			// 2 and the message at 7. Without one, the user is at 1 and the message at 6.
			int instanceID = sess.getInstanceID();
			StringBuffer stmtBuffer = new StringBuffer("CALL ").append(SchemaInformation.SCHEMA_DB2PM);
			stmtBuffer.append(".PMACTION(");
			if (instanceID != Integer.MIN_VALUE) {
			  stmtBuffer.append(" ?, ");
			}
			stmtBuffer.append("?, ?, ?, ?, ?, ? )");
			
			stmt = sess.getDatabaseConnection().prepareCall(stmtBuffer.toString());

			int instanceIDPosition = 1;
			int userIDPosition = instanceIDPosition;
      if (instanceID != Integer.MIN_VALUE) {
			  userIDPosition += 1;
			}
			int passwordPosition = userIDPosition + 1;
			int commandPosition = passwordPosition + 1;
			int parametersPosition = commandPosition + 1;
			int errorCodePosition = parametersPosition + 1;
			int messagePosition = errorCodePosition + 1;
      
      if (instanceID != Integer.MIN_VALUE) {
        stmt.setInt(instanceIDPosition, instanceID);
      }
			stmt.setString(userIDPosition, m_userID);
			stmt.setString(passwordPosition, m_password);
			stmt.setString(commandPosition, m_command);
			stmt.setString(parametersPosition, m_parameters);
			stmt.registerOutParameter(errorCodePosition, java.sql.Types.INTEGER);
			stmt.registerOutParameter(messagePosition, java.sql.Types.VARCHAR);
			stmt.execute();

			// Set output
			m_retCode = stmt.getInt(errorCodePosition);
			m_error = stmt.getString(messagePosition);
			m_executed = true;
		} catch (SQLException sqle) {
			// -30081 is rethrown unwrapped so that executeWithOptions can reconnect and retry. All
			// other errors are wrapped.
			if (sqle.getErrorCode() == -30081) {
				// Let the upper including session pool handle that exception)
				throw sqle;
			}
			throw new HostConnectionException(sqle, 254, 44, "Execution of DB2PM.PMACTION stored procedure failed: " + sqle.getMessage());
		} finally {
			// Close the statement
			UDBToolBox.secureClose(stmt);
		}
	}

	/**
	 * Returns the return code and the error message of the
	 * execution as enumeration of strings.
	 * This will only work if the command was executed
	 * @exception HostConnectionException An error occured
	 */
	public Enumeration getResult() throws HostConnectionException {
		Enumeration ret = null;
		if (m_executed) {
			// The return code always comes first and the message second, matching getResult(0) and
			// getResult(1).
			Vector v = new Vector();
			v.add(Integer.toString(m_retCode));
			v.add(m_error);
			ret = v.elements();
		} else {
			throw new IllegalStateException("Command was still not executed");
		}
		return ret;
	}

	/**
	 * Returns the result line as specified by the given
	 * parameter from the executed command.
	 * @param line The line to be returned
	 * @return The line, which was found at the specified position.
	 * null might be returned if no data available
	 * @exception IndexOutOfBoundsException If the line index is too big
	 * @exception HostConnectionException An error occured
	 */
	public String getResult(int line) throws HostConnectionException {
		String ret = null;

		TraceRouter.println(TraceRouter.HOSTCONN,
				 TraceRouter.CALL,
				 "UDBCommand->getResult(" + line + ")");

		if (m_executed) {
			if (line == 0) {
				ret = Integer.toString(m_retCode);
			} else if (line == 1) {
				ret = m_error;
			} else {
				throw new IndexOutOfBoundsException("The line index must be less than 2");
			}
		} else {
			throw new IllegalStateException("Command was still not executed");
		}
		return ret;
	}
	
	/**
	 * Returns the number of lines which are currently
	 * available for the executed command. This will only
	 * work after the command completed execution. In other
	 * cases it will return 0.
	 * @return Number of lines or 0 if not executed
	 */
	public int lines() {
		int ret = 0;
		if (m_executed) {
			ret = 2;
		}
		return ret;
	}
}
