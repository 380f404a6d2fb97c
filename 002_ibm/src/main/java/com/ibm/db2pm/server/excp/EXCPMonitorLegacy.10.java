package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PESynchronizer;
import com.ibm.db2pm.server.master.PEThreadRunnable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;

public class EXCPMonitorLegacy extends PEThreadRunnable {

	/**
	 * Simple class name without the package, passed to the trace as the message source.
	 */
	private final String CN = getClass().getName().substring(getClass().getName().lastIndexOf(".")+1); //$NON-NLS-1$
	private  EVMTrace            evmTrace                 = null;

	private static final String NEWLINE = System.getProperty("line.separator"); //$NON-NLS-1$

	private PEInstanceData       instanceData             = null;

	private  int                 eventlogSize             = 500;
	private  boolean             isUserExitEnabled        = false;
	private  String              userExitPath             = null;



	private  String              monitorName              = null;



	private  DBT_LdgDeadlock     dbtLdgDeadlock           = null;

	private boolean configurationChanged = false;


	protected void monitorFlushBuffer(final DatabaseModel databaseModel, final boolean retry) throws EXCPException {
		final String command = "FLUSH EVENT MONITOR " + monitorName + " BUFFER"; //$NON-NLS-1$//$NON-NLS-2$
		Statement statement = null;

		writeToLog("Flushing buffer of event monitor " + monitorName + " ..."); //$NON-NLS-1$//$NON-NLS-2$

		try {
			statement = databaseModel.connection.createStatement();
			// Only execution is serialized per database alias; the commit that follows runs
			// outside the lock.
			synchronized (PESynchronizer.getObject(databaseModel.databaseAlias)) {
				statement.execute(command);
			}
			JDBCUtilities.commit(databaseModel.connection);

			writeToLog("Buffer of event monitor " + monitorName + " successfully flushed."); //$NON-NLS-1$//$NON-NLS-2$
		} catch (Exception e) {
			writeToErr("Error flushing event monitor buffer " + monitorName + ", reason: " + e.toString(), false); //$NON-NLS-1$ //$NON-NLS-2$
			try { JDBCUtilities.rollback(databaseModel.connection); } catch (Exception ee) {};
			// Error code -1620 gets one recovery attempt: set the monitor to state 1, then flush
			// again with retry false. The inner call can never recurse further, and it throws if
			// it fails again.
			if (retry && e instanceof SQLException && ((SQLException)e).getErrorCode() == -1620) {
				// try to activate the monitor if it is not active
				try {
					writeToLog("Retrying to activate the event monitor ...", false); //$NON-NLS-1$
					monitorSetState(databaseModel, 1);
					// Clearing e marks the activation as successful, so the branch below retries
					// the flush instead of throwing.
					e = null;
				} catch (Exception ee) {
					e = ee;
					writeToErr("Error flushing event monitor buffer " + monitorName + ", reason: " + ee.toString(), false); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			// If retry is true but the error was not -1620, e is still set and the original
			// exception is thrown with code 111.
			if (retry && e == null) {
				writeToLog("Retrying to flush the event monitor buffer ...", false); //$NON-NLS-1$
				monitorFlushBuffer(databaseModel, false);
			} else {
				throw new EXCPException("Error flushing event monitor buffer " + monitorName + ", reason: " + (e==null?e:e.toString()), e, 111); //$NON-NLS-1$
			}
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception ee) {};
		}
	}


	protected int monitorGetState(final DatabaseModel databaseModel) throws EXCPException {
		final String query = "SELECT EVENT_MON_STATE(EVMONNAME) from SYSCAT.EVENTMONITORS where EVMONNAME = ?"; //$NON-NLS-1$
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		int state = -1;

		writeToLog("Getting state of event monitor " + monitorName + " ..."); //$NON-NLS-1$//$NON-NLS-2$

		try {
			statement = databaseModel.connection.prepareStatement(query);
			statement.setString(1, monitorName);
			synchronized (PESynchronizer.getObject(databaseModel.databaseAlias)) {
				resultSet = statement.executeQuery();
			}
			if (resultSet.next()) {
				state = resultSet.getInt(1);
			} else {
				// No catalog row for monitorName means the monitor does not exist, reported as -1
				// rather than as an error.
				state = -1;
			}
			JDBCUtilities.commit(databaseModel.connection);

			writeToLog("State of event monitor " + monitorName + " successfully retrieved, state = " + state); //$NON-NLS-1$//$NON-NLS-2$
		} catch (Exception e) {
			try { JDBCUtilities.rollback(databaseModel.connection); } catch (Exception ee) {};
			throw new EXCPException("Error retrieving state of event monitor " + monitorName + ", reason: " + e.toString(), e, 107); //$NON-NLS-1$
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (Exception e) {};
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {};
		}
		return state;
	}


	protected int monitorSetState(final DatabaseModel databaseModel, final int state) throws EXCPException {
		final String command = "SET EVENT MONITOR " + monitorName + " STATE " + state; //$NON-NLS-1$ //$NON-NLS-2$
		Statement statement = null;

		writeToLog("Setting state of event monitor " + monitorName + ": state = " + state); //$NON-NLS-1$ //$NON-NLS-2$

		try {
			statement = databaseModel.connection.createStatement();
			synchronized (PESynchronizer.getObject(databaseModel.databaseAlias)) {
				statement.execute(command);
			}
			JDBCUtilities.commit(databaseModel.connection);

			writeToLog("State of event monitor " + monitorName + " successfully set to state = " + state); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Exception e) {
			try { JDBCUtilities.rollback(databaseModel.connection); } catch (Exception ee) {};
			throw new EXCPException("Error setting state of event monitor " + monitorName + ",state = " + state + ", reason: " + e.toString(), e, 108); //$NON-NLS-1$
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {};
		}
		// Returns the requested state, not a value read back from the database.
		return(state);
	}


	protected void setLockTimeout(final DatabaseModel databaseModel, final int lockTimeout) {
		final String command = "SET CURRENT LOCK TIMEOUT " + lockTimeout; //$NON-NLS-1$
		Statement statement = null;

		writeToLog("Setting lock timeout to " + lockTimeout + " seconds ..."); //$NON-NLS-1$//$NON-NLS-2$

		try {
			statement = databaseModel.connection.createStatement();
			statement.execute(command);

			JDBCUtilities.commit(databaseModel.connection);

			writeToLog("Lock timeout successfully set."); //$NON-NLS-1$
		} catch (Exception e) {
			try { JDBCUtilities.rollback(databaseModel.connection); } catch (Exception ee) {};
			writeToLog("Error setting lock timeout, reason: " + e.toString()); //$NON-NLS-1$
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {};
		}
	}


	private String getDatabaseProperty(final String propertyName, final String dbalias, final String defaultValue) {
		final String value = instanceData.getDatabaseProperty(propertyName, dbalias);

		// Null and empty values both fall back to defaultValue.
		return(value != null && !"".equals(value) ? value : defaultValue); //$NON-NLS-1$
	}


	/**
	 * Returns defaultValue unchanged when the property is missing, empty, non-numeric or out of
	 * range.
	 */
	private Long getDatabaseProperty(final String propertyName, final String dbalias, final long lowerValue, final long upperValue, final Long defaultValue) {
		Long      longValue     = defaultValue;
		final String stringValue    = instanceData.getDatabaseProperty(propertyName, dbalias);
		long      longProp;

		if (stringValue != null && !"".equals(stringValue)) { //$NON-NLS-1$
			try {
				longProp = (new Long(stringValue)).longValue();
				// Bounds are inclusive. With range [1..100], "0" and "abc" give defaultValue with
				// a warning, while "100" gives 100.
				if (longProp < lowerValue || longProp > upperValue) {
					writeToLog("EXCP warning: Property '" + propertyName + "=" + stringValue + "' ignored, value is out of range [" + lowerValue + ".." + upperValue + "], default value " + defaultValue + " will be used.", false); //$NON-NLS-1$
				} else {
					longValue  = longProp;
				}
			} catch (NumberFormatException e) {
				writeToLog("EXCP warning: Property '" + propertyName + "=" + stringValue + "' ignored, value is not numeric, default value " + defaultValue + " will be used.", false); //$NON-NLS-1$
			}
		}
		return(longValue);
	}


	private void comparePartitions(final DatabaseModel databaseModel) {
		String                      databasePartitions = null;
		String                      evmTablePartitions = null;
		Iterator                    iter = instanceData.getDatabases();
		DBE_Databases               dbe              = null;
		String                      tablespaceName     = null;

		writeToLog("Comparing database partition set with event monitor table partiton set...", false); //$NON-NLS-1$

		// Takes the first database whose alias matches case-insensitively. An entry with null
		// partition numbers does not stop the search.
		while (iter.hasNext() && databasePartitions == null) {
			dbe = (DBE_Databases)iter.next();
			if (dbe.getD_db_alias().equalsIgnoreCase(databaseModel.databaseAlias)) {
				databasePartitions = dbe.getD_partitionnumbers();
			}
		}
		writeToLog("Partitions of database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " of instance " + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() + ": " + databasePartitions, false); //$NON-NLS-1$
		if (databasePartitions != null) {
			evmTablePartitions = getTablespacePartitions(databaseModel, dbtLdgDeadlock.getFullTableName());

			writeToLog("Partitions of event monitor tables of database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " of instance " + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() + ": " + evmTablePartitions, false); //$NON-NLS-1$
			// The warning is issued only when both partition lists are known and differ as sets.
			// "0,1,2" and "2 1 0 0" count as equal.
			if (evmTablePartitions != null) {
				if (!Arrays.equals(tokenizeUniqueInt(databasePartitions), tokenizeUniqueInt(evmTablePartitions))) {
					tablespaceName = getTablespace(databaseModel, dbtLdgDeadlock.getFullTableName());
					writeToErr("EXCP warning: " + //$NON-NLS-1$
							"event monitoring of database " + //$NON-NLS-1$
							databaseModel.databaseName +
							" alias " + //$NON-NLS-1$
							databaseModel.databaseAlias +
							" of instance " + //$NON-NLS-1$
							instanceData.getInstance().getI_server_instance_name() +
							" on node " + //$NON-NLS-1$
							instanceData.getInstance().getI_node_name() +
							" is using tablespace " + //$NON-NLS-1$
							tablespaceName +
							" for event monitor tables, which does not exist across all partitions. This may cause deadlocks not being logged. Tablespace may be redirected via properties file." //$NON-NLS-1$
					, true);
				}
			}
		}
	}


	private String getTablespace(final DatabaseModel databaseModel, final String tname) {
		// Drops everything up to the first '.', so "S.T" becomes "T". A name without a dot is used
		// whole, since indexOf returns -1.
		final String tableName = tname.substring(tname.indexOf('.')+1);
		String       tablespaceName = null;
		// The lookup is by table name only, so tables of that name in several schemas yield
		// several tablespace names joined by spaces.
		final String query     = "select tbspace from sysibm.systables where name = ?"; //$NON-NLS-1$
		PreparedStatement statement = null;
		ResultSet    resultSet = null;

		try {
			statement = databaseModel.connection.prepareStatement(query);
			statement.setString(1, tableName);
			resultSet = statement.executeQuery();
			while (resultSet.next()) {
				if (tablespaceName == null) {
					tablespaceName = resultSet.getString(1);
				} else {
					tablespaceName = tablespaceName + " " + resultSet.getString(1); //$NON-NLS-1$
				}
			}
		} catch (Exception e) {
			try { JDBCUtilities.rollback(databaseModel.connection); } catch (Exception ee) {};
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (Exception e) {};
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {};
		}
		return(tablespaceName);
	}


	private String getTablespacePartitions(final DatabaseModel databaseModel, final String tname) {
		final String tableName = tname.substring(tname.indexOf('.')+1);
		String       partitionNumbers = null;
		// Resolves table to tablespace to node group to node numbers. The result is a
		// space-separated list, or null when nothing is found or the query fails.
		final String query     = "select nodenum from sysibm.sysnodegroupdef where ngname in (" + //$NON-NLS-1$
		                   "select ngname from sysibm.systablespaces where tbspace in " + //$NON-NLS-1$
		                   "(select tbspace from sysibm.systables where name = ?" + //$NON-NLS-1$
		                   "))"; //$NON-NLS-1$
		PreparedStatement statement = null;
		ResultSet    resultSet = null;

		writeToLog("Getting partitions of tablespace of table " + tableName + " for database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " on instance " + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() + " ...", false); //$NON-NLS-1$

		try {
			statement = databaseModel.connection.prepareStatement(query);
			statement.setString(1, tableName);
			resultSet = statement.executeQuery();
			while (resultSet.next()) {
				if (partitionNumbers == null) {
					partitionNumbers = "" + resultSet.getInt(1); //$NON-NLS-1$
				} else {
					partitionNumbers = partitionNumbers + " " + resultSet.getInt(1); //$NON-NLS-1$
				}
			}
		} catch (Exception e) {
			try { JDBCUtilities.rollback(databaseModel.connection); } catch (Exception ee) {};
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (Exception e) {};
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {};
		}
		return(partitionNumbers);
	}


	// parses the numeric tokens of s into a sorted array without duplicates
	private int[] tokenizeUniqueInt(final String s) {
		if (s == null) {
			return(new int[0]);
		}
		final StringTokenizer st = new StringTokenizer(s, ", "); //$NON-NLS-1$
		int i = 0;
		int j = 0;
		int k = 0;

		i = st.countTokens();
		final int[] t1 = new int[i];

		while (st.hasMoreTokens()) {
			try {
				t1[j] = (new Integer(st.nextToken())).intValue();
				j++;
			} catch (NumberFormatException e) {
				continue;
			}
		}
		// t1 may have unused trailing slots for skipped tokens, so only the j parsed values are
		// copied.
		final int[] t2 = new int[j];
		for (i = 0; i < j; i++) {
			t2[i] = t1[i];
		}
		Arrays.sort(t2);
		// In-place deduplication of the sorted array: j indexes the last unique value, and k scans
		// ahead.
		j = 0;
		for (k = 1; k < t2.length; k++) {
			if (t2[k] != t2[j]) {
				j++;
				t2[j] = t2[k];
			}
		}
		// An empty t2 still leaves j at 0, so the length must be forced to 0 here rather than
		// taken as j + 1.
		if (t2.length > 0) {
			i = j + 1;
		} else {
			i = 0;
		}
		final int[] t3 = new int[i];
		for (i = 0; i < t3.length; i++) {
			t3[i] = t2[i];
		}
		return(t3);
	}


	// notifications --------------------------------------------------------------
	public void notifyConfigurationChange() {
		writeToLog("Notification: configuration was changed"); //$NON-NLS-1$
		// Only sets the flag; the change itself is not applied here.
		configurationChanged = true;
	}


	// properties -----------------------------------------------------------------
	@Override
	public void setInterval(final long intervalMillis) {
		writeToLog("Setting iteration interval size to " + intervalMillis); //$NON-NLS-1$
		super.setInterval(intervalMillis);
	}


	public void setLogsize(final int logsize) {
		writeToLog("Setting event log size to " + logsize); //$NON-NLS-1$
		eventlogSize = logsize;
	}


	public void setUserExit(final boolean isUserExitEnabled, final String userExitPath) {
		writeToLog("Setting user exit to enabled = " + isUserExitEnabled + ", path = " + userExitPath); //$NON-NLS-1$ //$NON-NLS-2$
		this.isUserExitEnabled = isUserExitEnabled;
		this.userExitPath = userExitPath;
	}


	// logging ------------------------------------------------------------------
	protected void writeToLog(final String out) {
		writeToLog(out, 3, false);
	}


	/**
	 * Formats the exception and its stack frames, one per line using the platform line separator,
	 * and traces them at level 1.
	 */
	protected void writeToErr(final Exception e, final boolean stdout) {

		final StringBuffer sb         = new StringBuffer(e.toString());
		final StackTraceElement[] stack = e.getStackTrace();

		for (int i = 0; i < stack.length; i++) {
			sb.append(NEWLINE).append("\tat ").append(stack[i]); //$NON-NLS-1$
		}
		writeToLog(sb.toString(), 1, stdout);
	}


	protected void writeToLog(final String out, final boolean stdout) {
		writeToLog(out, 3, stdout);
	}


	/**
	 * traceType 3 is used for normal messages and 1 for errors. Nothing is traced while evmTrace
	 * is null, but stdout still reaches the console.
	 */
	protected void writeToLog(final String out, final int traceType, final boolean stdout) {
		if (evmTrace != null) {
			evmTrace.trace(CN, out, traceType, true);
		}
		if (stdout) {
			PEConsole.println(out);
		}
	}


	protected void writeToErr(final String msg) {
		writeToErr(msg, false);
	}


	protected void writeToErr(final String msg, final boolean stdout) {

		if (evmTrace != null) {
			evmTrace.trace(CN, msg, 1, true);
		}
		if (stdout) {
			PEConsole.println(msg);
		}
	}

}
