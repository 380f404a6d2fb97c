/*
 * Manages a unit-of-work event monitor that writes to an unformatted event table on a monitored
 * database, and feeds its events to an event handler. The expected order is create, then activate,
 * then repeated retrieve and prune cycles, then deactivate or destroy. Retrieve yields no events
 * until activate has cleared the terminating flag. Each instance operation borrows its own pooled
 * connection and turns SQL, interrupt and pool failures into UowMonitorInternalException or, for a
 * few known error codes, a dedicated exception. Retrieval runs one query on one connection and
 * hands its rows, through a synchronized iterator, to sixteen worker tasks that parse them in
 * parallel and pass each result to the shared handler. Two static helpers check database
 * prerequisites without needing an instance.
 */
package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.plugin.DatabaseConnectionInformation;
import com.ibm.db2pm.server.base.plugin.definitions.OPMConnectionService;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.transactiontracker.to.UowMemberTO;
import com.ibm.db2pm.server.util.MonitorCreationGuards;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class UowMonitorForHadr implements IUowMonitorForHadr {

	/**
	 * Upper-cased at construction. It is used unquoted in every generated statement and as the
	 * lookup key in the catalog queries.
	 */
	private final String name;
	/**
	 * Replaced through setConfiguration. Workers read it at each parse, so a replacement takes
	 * effect for rows parsed after it.
	 */
	private Configuration cfg;
	/**
	 * Cached schema and table of the unformatted event table, filled lazily by retriveTable from
	 * the catalog on first use.
	 */
	private String ueTableScheam;
	private String ueTableName;
	private IConnectionPool connPool;
	private final ITracer tracer;

	/**
	 * Serves as both the pool size in retrieve and the reader count, so each parsing task gets its
	 * own thread and its own reader.
	 */
	private static final short THREADS_NUMBER = 16;

	enum State {
		ENABLED, DISABLED, NON_EXISTING
	}

	/**
	 * One reader per worker. A reader is only ever used by the task built with the same index, so
	 * no reader is shared between threads.
	 */
	private final EventReader[] readers = new EventReader[THREADS_NUMBER];
	/**
	 * Obtained per database id from MonitorCreationGuards. CREATE statements run under it, so
	 * monitors created under the same guard never execute CREATE at the same time.
	 */
	private final Object monitorCreationGuard;

	private final MonitorSettings settings;
	/**
	 * Starts true, so worker tasks take no rows until activate succeeds. Destroy sets it back to
	 * true, so running workers stop before taking their next row.
	 */
	private boolean isTerminating = true;

	/**
	 * Set only after a view check finds no clash. The check therefore runs once per instance while
	 * it passes, but runs again on the next call after a failure.
	 */
	private boolean viewExistanceChecked = false;

	/**
	 * Each reader comes from its own call to getEventReader. The name must be non-null, since it
	 * is upper-cased here.
	 */
	public UowMonitorForHadr(String name, Configuration cfg, IConnectionPool pool, IDependencyFactory dependencyFactory, ITracer tracer) {
		this.name = name.toUpperCase();
		this.cfg = cfg;
		this.connPool = pool;
		this.tracer = tracer;

		this.settings = dependencyFactory.getMonitoringSettings();
		for (int i = 0; i < readers.length; i++) {
			readers[i] = dependencyFactory.getEventReader();
		}
		monitorCreationGuard = MonitorCreationGuards.getInstance().getGuard(cfg.getDbId());
	}

	/**
	 * Returns string for monitor creation on tablespace
	 */
	private String getCreateMonitorOnTbspcSql() {
		// Same statement as getCreateMonitorSql plus an IN clause that places the event table in
		// the configured table space. MANUALSTART leaves starting the monitor to activate.
		return new StringBuilder("CREATE EVENT MONITOR ").append(this.name)
				.append(" FOR UNIT OF WORK WRITE TO UNFORMATTED EVENT TABLE (IN ").append(this.cfg.getTableSpaceName())
				.append(" PCTDEACTIVATE ").append(this.getPctdeactivate()).append(") MANUALSTART").toString();
	}

	/**
	 * Returns string for monitor creation
	 */
	private String getCreateMonitorSql() {
		// Used when no table space is configured. Example: name UOWMON with pctdeactivate unset
		// yields CREATE EVENT MONITOR UOWMON FOR UNIT OF WORK WRITE TO UNFORMATTED EVENT TABLE
		// (PCTDEACTIVATE 100) MANUALSTART.
		return new StringBuilder("CREATE EVENT MONITOR ").append(this.name)
				.append(" FOR UNIT OF WORK WRITE TO UNFORMATTED EVENT TABLE (PCTDEACTIVATE ").append(this.getPctdeactivate())
				.append(") MANUALSTART").toString();
	}

	private int getPctdeactivate() {
		// A missing setting falls back to 100.
		Integer pct = this.cfg.getPctdeactivate();
		return pct == null ? 100 : pct.intValue();
	}

	/**
	 * Package-private variant that runs on a caller's connection and leaves closing it to the
	 * caller. Setting state 1 activates the monitor; the terminating flag is cleared only when
	 * that statement succeeds.
	 */
	void activate(Connection conn) throws UowMonitorInternalException {
		Statement activateStmt = null;
		try {
			activateStmt = conn.createStatement();
			activateStmt.execute(new StringBuilder("set event monitor ").append(this.name).append(" state 1").toString());
			this.isTerminating = false;

			if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				this.tracer.log(TraceLevel.TRACE, this.getClass(), new StringBuilder("UOW Monitor [").append(this.name).append("] activated.")
						.toString());
			}

		} catch (SQLException e) {
			/*
			 * handling of PCTDEACTIVATE exceeded,
			 * the error code for PCTDEACTIVATE exceeded is
			 * SQL1630N
			 * If the event monitor has been created with the PCTDEACTIVATE option, it may be deactivated. The event monitor
			 *  has reached the
			 * percent of disk space usage specified by this option.
			 */
			String msg = String.format(
					"The monitor with name [%s] on monitored database [%s] has reached pctdeactivate value [%s] and moniotor is deactivated. "
							+ "Please increase the PCTDEACTIVATE paramter for the monitoring profile, extend the tablespace or free some object from tablespace.",
					this.name, this.cfg.getDbName(), this.cfg.getPctdeactivate());
			// Comparing the absolute value matches the code whether the driver reports it as -1630
			// or 1630. This case is logged at error level and rethrown as PctExceededException;
			// any other SQL failure becomes an internal exception carrying the monitor name.
			if (Math.abs(e.getErrorCode()) == 1630) {
				this.tracer.log(TraceLevel.ERROR, this.getClass(), msg);
				throw new PctExceededException(this.cfg.getDbName(), this.cfg.getDbId(), msg, e);
			} else {
				throw new UowMonitorInternalException("Internal error during monitor activation.", e, this.name, null);
			}
		} finally {
			JDBCUtilities.closeSQLObjectSafely(activateStmt);
		}
	}

	/**
	 * Borrows a pooled connection, delegates to deactivate(Connection) and releases the connection
	 * through DAOTools even when deactivation throws. Unlike destroy, it leaves the terminating
	 * flag unchanged, so a later activate is needed before workers take rows again anyway.
	 */
	public void deactivate() throws UowMonitorInternalException {
		Connection conn = null;
		try {
			conn = this.connPool.getConnection();
			this.deactivate(conn);
		} catch (InterruptedException e) {
			throw new UowMonitorInternalException(String.format("Could not obtain connection to deactivate uow monitor on db [%s]",
					this.cfg.getDbName()), e);
		} catch (ConnectionCreationException e) {
			throw new UowMonitorInternalException(String.format("Could not obtain connection to deactivate uow monitor on db [%s]",
					this.cfg.getDbName()), e);
		} finally {
			DAOTools.releaseResources(conn, null, null, this.tracer);
		}
	}

	/**
	 * Same pattern as deactivate(): borrow a connection, delegate to activate(Connection), release
	 * the connection in finally.
	 */
	public void activate() throws UowMonitorInternalException {
		Connection conn = null;
		try {
			conn = this.connPool.getConnection();
			this.activate(conn);
		} catch (InterruptedException e) {
			throw new UowMonitorInternalException(String.format("Could not obtain connection to activate uow monitor on db [%s]",
					this.cfg.getDbName()), e);
		} catch (ConnectionCreationException e) {
			throw new UowMonitorInternalException(String.format("Could not obtain connection to activate uow monitor on db [%s]",
					this.cfg.getDbName()), e);
		} finally {
			DAOTools.releaseResources(conn, null, null, this.tracer);
		}
	}

	/**
	 * Sets the monitor state to 0. SQL failures are wrapped with the monitor name, and the
	 * statement is closed in finally.
	 */
	void deactivate(Connection conn) throws UowMonitorInternalException {
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			stmt.execute(new StringBuilder("set event monitor ").append(this.name).append(" state 0").toString());

			if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				this.tracer.log(TraceLevel.TRACE, this.getClass(), new StringBuilder("UOW Monitor [").append(this.name).append("] deactivated.")
						.toString());
			}

		} catch (SQLException e) {
			throw new UowMonitorInternalException("Internal error during monitor deactivation.", e, this.name, null);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(stmt);
		}
	}

	/**
	 * Runs two checks on the same connection. The first fails if a view in the current schema
	 * already has the monitor's name, since such a view would clash with the monitor's unformatted
	 * event table. It then returns whether the event monitor catalog lists the name, which is how
	 * create skips an existing monitor and dropUetAndEvmon skips a missing one.
	 */
	private boolean isCreated(final Connection conn) throws UowMonitorInternalException {

		PreparedStatement pstmt = null;
		ResultSet resSet = null;
		try {
			if (!this.viewExistanceChecked) {
				pstmt = conn
						.prepareStatement("select 1 from syscat.views where viewschema like current_schema and viewname like ?");
				pstmt.setString(1, this.name.toUpperCase());
				resSet = pstmt.executeQuery();

				if (resSet.next()) {
					throw new UowMonitorInternalException(
							"Monitor cannot be created because view already exists with the same name as unformattted event table.", null,
							this.name, null);
				}
				// Reached only when no clashing view was found.
				this.viewExistanceChecked = true;
			}
		} catch (SQLException e) {
			throw new UowMonitorInternalException("Internal error during monitor existance check.", e, this.name, null);
		} finally {

			JDBCUtilities.closeSQLObjectSafely(resSet);
			JDBCUtilities.closeSQLObjectSafely(pstmt);
		}

		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement("select 1 from syscat.eventmonitors where evmonname=? fetch first 1 rows only");
			stmt.setString(1, this.name.toUpperCase());

			resSet = stmt.executeQuery();
			// True when at least one catalog row matches the upper-cased name.
			return resSet.next();

		} catch (SQLException e) {
			throw new UowMonitorInternalException("Internal error during monitor existance check.", e, this.name, null);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(resSet);
			JDBCUtilities.closeSQLObjectSafely(stmt);
		}
	}

	/**
	 * Sets current schema OPM first, then creates the monitor only when isCreated reports none. An
	 * existing monitor is logged at error level but is not treated as a failure. The statements
	 * and the connection are closed in finally on every path.
	 */
	public void create() throws UowMonitorInternalException, TbspcDoesNotExistsException {
		Connection connection = null;
		Statement setCurrentSchemaStmt = null;
		Statement stmt = null;

		try {
			connection = this.connPool.getConnection();
			setCurrentSchemaStmt = connection.createStatement();
			// The view check and the CREATE below run with OPM as current schema, so unqualified
			// objects it creates go to that schema.
			setCurrentSchemaStmt.execute("set current schema OPM");
			if (this.isCreated(connection)) {
				this.tracer
				.log(TraceLevel.ERROR, this.getClass(), String.format("UoW Monitor with name [%s] already exists.", this.name));

			} else {
				stmt = connection.createStatement();

				// Only the CREATE runs under the shared guard; the existence check above runs
				// outside it.
				synchronized (this.monitorCreationGuard) {
					// A null table space name selects the statement without an IN clause.
					stmt.execute(this.cfg.getTableSpaceName() == null ? this.getCreateMonitorSql() : this.getCreateMonitorOnTbspcSql());
				}

				if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
					this.tracer.log(TraceLevel.TRACE, this.getClass(), new StringBuilder("UOW Monitor [").append(this.name).append("] created.")
							.toString());
				}
			}
		} catch (SQLException e) {
			// -204 is the code mapped here to a missing table space, and the configured name is
			// put into TbspcDoesNotExistsException. Every other SQL error becomes an internal
			// exception.
			if (e.getErrorCode() == -204) {
				throw new TbspcDoesNotExistsException(
						this.cfg.getTableSpaceName(),
						this.cfg.getDbName(),
						this.cfg.getDbId(),
						String.format(
								"Table space [%s] does not exists on db [%s] so the lock event monitor cannot be created. Please configure the lock event monitoring with valid tablespace name.",
								this.cfg.getTableSpaceName(), this.cfg.getDbName()), e);
			} else {
				throw new UowMonitorInternalException("Internal error during monitor creation.", e, this.name, null);
			}
		} catch (InterruptedException e) {
			throw new UowMonitorInternalException(
					"Internal error during monitor creation. Could not obtain connection from connection pool.", e, this.name, null);
		} catch (ConnectionCreationException e) {
			throw new UowMonitorInternalException(
					"Internal error during monitor creation. Could not obtain connection from connection pool.", e, this.name, null);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(setCurrentSchemaStmt);
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(connection);
		}
	}

	/**
	 * Looks up the monitor's event table in the catalog and stores both parts from the first row,
	 * so schema and name are always filled together. It throws when the monitor has no row there,
	 * which means create must have run first.
	 */
	private void retriveTable() throws UowMonitorInternalException {
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet tableNamesRes = null;

		try {
			connection = this.connPool.getConnection();

			stmt = connection.prepareStatement("SELECT TABSCHEMA,TABNAME FROM SYSCAT.EVENTTABLES WHERE EVMONNAME = ?");
			stmt.setString(1, this.name.toUpperCase());
			tableNamesRes = stmt.executeQuery();

			if (tableNamesRes.next()) {

				this.ueTableScheam = tableNamesRes.getString(1);
				this.ueTableName = tableNamesRes.getString(2);

				tableNamesRes.close();
				// Ends the read transaction on the pooled connection before the connection is
				// released in finally.
				connection.commit();

				if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
					this.tracer.log(TraceLevel.TRACE, this.getClass(),
							new StringBuilder("Corresponding Unformatted Event Table [").append(this.ueTableScheam).append(".")
									.append(this.ueTableName).append("] retrieved for UOW Monitor [").append(this.name).append("].").toString());
				}
			} else {
				throw new UowMonitorInternalException("UOW Monitor does not exists.", null, this.name, null);
			}
		} catch (SQLException e) {
			throw new UowMonitorInternalException("Internal error during Unformatted Event Table name retreival.", e, this.name, null);
		} catch (InterruptedException e) {
			throw new UowMonitorInternalException(
					"Internal error during Unformatted Event Table name retreival.Could not obtain connection from connectio pool", e,
					this.name, null);
		} catch (ConnectionCreationException e) {
			throw new UowMonitorInternalException(
					"Internal error during Unformatted Event Table name retreival.Could not obtain connection from connectio pool", e,
					this.name, null);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(tableNamesRes);
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(connection);
		}
	}

	/**
	 * Synchronized like retrieve, so dropping cannot start while this instance is reading the
	 * table. The table name comes from the getters, which may query the catalog first and throw if
	 * the monitor is unknown there.
	 */
	private synchronized void dropUetAndEvmon() throws UowMonitorInternalException {

		Connection connection = null;
		Statement stmt = null;
		try {
			connection = this.connPool.getConnection();
			try {
				stmt = connection.createStatement();
				stmt.execute(new StringBuilder("DROP TABLE ").append(this.getUeTableSchema()).append(".").append(this.getUeTableName())
						.toString());

				if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
					this.tracer.log(
							TraceLevel.TRACE,
							this.getClass(),
							String.format("UOW Monitor Unformatted Event Table [%s.%s] was dropped from monitored db [%s].",
									this.getUeTableSchema(), this.getUeTableName(), this.cfg.getDbName()));
				}
			} finally {

				// the event monitor is dropped even if dropping the table failed
				JDBCUtilities.closeSQLObjectSafely(stmt);
				// isCreated may itself throw if a view clash is found or if the catalog query
				// fails.
				if (this.isCreated(connection)) {
					stmt = connection.createStatement();
					stmt.execute(new StringBuilder("DROP EVENT MONITOR ").append(this.name).toString());
				}

				if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
					this.tracer.log(TraceLevel.TRACE, this.getClass(),
							new StringBuilder("UOW Monitor [").append(this.name).append("] was dropped.").toString());
				}
			}
		} catch (SQLException e) {
			throw new UowMonitorInternalException("Internal error during monitor dropping.", e, this.name, null);
		} catch (InterruptedException e) {
			throw new UowMonitorInternalException("Internal error during monitor dropping.", e, this.name, null);
		} catch (ConnectionCreationException e) {
			throw new UowMonitorInternalException("Internal error during monitor dropping.", e, this.name, null);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(connection);
		}
	}

	/**
	 * Sets the flag before the synchronized drop, so running workers stop taking rows. A retrieve
	 * in progress can then finish and release the lock that dropUetAndEvmon waits for.
	 */
	public void destroy() throws UowMonitorInternalException {
		this.isTerminating = true;
		this.dropUetAndEvmon();
	}

	/**
	 * Lazily loaded. The first call of either getter fills both cached fields through
	 * retriveTable.
	 */
	public String getUeTableSchema() throws UowMonitorInternalException {
		if (this.ueTableScheam == null) {
			this.retriveTable();
		}

		return this.ueTableScheam;
	}

	/**
	 * Returns the cached table name, loading it together with the schema when it is still unset.
	 */
	public String getUeTableName() throws UowMonitorInternalException {
		if (this.ueTableName == null) {
			this.retriveTable();
		}
		return this.ueTableName;
	}

	/**
	 * Runs one query over the whole event table, starts one ParsingTask per reader on a new fixed
	 * pool, and waits up to the configured maximum retrieve time. On timeout it prints a console
	 * error with the number of events handled so far and, if the count query works, the table's
	 * row count. It then commits either way, and shutdownNow runs in finally. Rows are not deleted
	 * here; prune does that.
	 */
	public synchronized void retrieve(EventHandler handler) throws UowMonitorInternalException {
		final long startTime = System.currentTimeMillis();
		// A new pool is built for each call and is shut down in finally on every path.
		final ExecutorService es = Executors.newFixedThreadPool(UowMonitorForHadr.THREADS_NUMBER, this.parsingThreadFactory);
		ParsingTask[] parsingTasks = new ParsingTask[this.readers.length];

		if (this.tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
			this.tracer.log(TraceLevel.ERROR, this.getClass(),
					new StringBuilder("Retrieving data from UOW Monitor [").append(this.name).append("] starting in [").append(startTime)
							.append("] ...").toString());
		}

		Connection connection = null;
		Statement stmt = null;
		ResultSet res = null;

		try {
			connection = this.connPool.getConnection();
			stmt = connection.createStatement();
			// Each row of the event table is passed through EVMON_FORMAT_UE_TO_STREAM. The
			// xmlreport column of the result is what the iterator hands to the workers as bytes.
			res = stmt.executeQuery(new StringBuilder("SELECT evmon.xmlreport FROM TABLE(EVMON_FORMAT_UE_TO_STREAM(NULL," +
					"FOR EACH ROW OF (select * from ").append(this.getUeTableSchema()).append(".").append(this.getUeTableName()).append(")))AS evmon").toString());


			// readers parses the incoming xmls in parallel
			final UoWResultSetIterator resI = new UoWResultSetIterator(res);
			for (int i = 0; i < this.readers.length; i++) {
				parsingTasks[i] = new ParsingTask(resI, this.readers[i], handler, new StringBuilder("Parsing worker").append(i).toString());
				es.execute(parsingTasks[i]);
			}
			// Lets the submitted tasks run to completion while accepting no new ones, which
			// awaitTermination needs in order to return before the deadline.
			es.shutdown();
			// awaitTermination returns false when the deadline passes with tasks still running.
			// Only in that case are the counts gathered, and they are used only for the error
			// message.
			if (!es.awaitTermination(this.settings.getUowMonitorMaxRetrieveTimeInMillis(), TimeUnit.MILLISECONDS)) {
				Statement s = null;
				ResultSet r = null;

				int numberOfEvents = 0;
				// Example: workers that handled 400, 350 and 250 events, with the rest handling
				// none, give 1000. The message then reads So far, [1000] records have been
				// processed, followed by the table's total if the count succeeds.
				for (int i = 0; i < parsingTasks.length; i++) {
					if (parsingTasks[i] != null) {
						numberOfEvents += parsingTasks[i].getEventCounter();
					}
				}

				final String sourceTable = new StringBuilder().append(this.getUeTableSchema()).append(".").append(this.getUeTableName())
						.toString();

				String detailedErrorInformation = new StringBuilder(" So far, [").append(numberOfEvents)
						.append("] records have been processed from the source table [").append(sourceTable).append("]").toString();

				try {
					s = connection.createStatement();
					// WITH UR counts under uncommitted-read isolation, so the count does not wait
					// for row locks on the table.
					r = s.executeQuery(new StringBuilder(" select count(1) from ").append(sourceTable).append(" with UR ").toString());

					if (r.next()) {
						detailedErrorInformation = new StringBuilder(detailedErrorInformation).append(" from the whole [")
								.append(r.getInt(1)).append("] available.").toString();
					}
				} catch (SQLException e) {
					// A failed count only leaves the total out of the message; the method still
					// commits and returns normally.
					this.tracer.log(TraceLevel.ERROR, this.getClass(), new StringBuilder(
							"Error while retrieving the number of UOW events from [").append(this.getUeTableSchema()).append(".")
							.append(this.getUeTableName()).append("] table.").toString());
				} finally {
					JDBCUtilities.closeSQLObjectSafely(r);
					JDBCUtilities.closeSQLObjectSafely(s);
				}

				PEConsole.println(String.format(new StringBuilder(
						"Error: The monitored data could not be processed within [%s] milliseconds by Monitor [%s].").append(
								detailedErrorInformation).append("\nExplanation: Possible reason is that the workload is too high for the monitored DB Server ")
								.append("and/or network to deliver the monitoring data to the OPM Server in sufficient time for it to be processed.")
								.append("\nUser response: If the problem persists, increase the network and/or DB Server capacity.").toString(),
						String.valueOf(this.settings.getUowMonitorMaxRetrieveTimeInMillis()), this.getName()));

			}
			// here is the commit for the select
			connection.commit();
		} catch (SQLException e) {
			throw new UowMonitorInternalException("Internal error during retrival data from Unformatted event table.", e, this.name, null);
		} catch (InterruptedException e) {
			throw new UowMonitorInternalException("Internal error during retrival data from Unformatted event table.", e, this.name, null);
		} catch (ConnectionCreationException e) {
			throw new UowMonitorInternalException("Could not obtain connection to retrieve the data from unformatted event table.", e,
					this.name, null);
		} finally {
			// Interrupts any worker still running. The result set, statement and connection are
			// closed after this call.
			es.shutdownNow();

			final long endTime = System.currentTimeMillis();

			// The counters are summed again here so the trace covers normal completion, timeout
			// and failure alike.
			int numberOfEvents = 0;
			for (int i = 0; i < parsingTasks.length; i++) {
				if (parsingTasks[i] != null) {
					numberOfEvents += parsingTasks[i].getEventCounter();
				}
			}

			if (this.tracer.isLevelEqualOrBroader(TraceLevel.CALL)) {
				this.tracer.log(
						TraceLevel.CALL,
						this.getClass(),
						new StringBuilder("UOW events [size: ").append(numberOfEvents).append("] retrieved from UOW Monitor [")
								.append(this.name).append("] up to [").append(endTime).append("] in [").append(endTime - startTime)
								.append("] millis.").toString());
			}
			JDBCUtilities.closeSQLObjectSafely(res);
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(connection);
		}
	}

	/**
	 * Deletes the event table's rows in batches of 10000, committing after each batch, until a
	 * batch removes fewer than 10000. Example: 25000 rows take batches of 10000, 10000 and 5000.
	 * Exactly 20000 rows take a third batch that deletes 0.
	 */
	public void prune() throws UowMonitorInternalException {
		// Stays 0 unless TRACE is enabled, which is also the only case in which the elapsed time
		// is logged.
		long startTime = 0;
		if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
			startTime = System.currentTimeMillis();

			this.tracer.log(TraceLevel.TRACE, this.getClass(),
					new StringBuilder("Deleting data from UOW Monitor [").append(this.name).append("] starting in [").append(startTime)
							.append("] ...").toString());
		}

		Connection connection = null;
		PreparedStatement stmt = null;

		int numOfDeletedRows = 0, sumOfDeletedRows = 0;
		try {
			connection = this.connPool.getConnection();
			// Deleting from a fullselect limited by FETCH FIRST bounds the size of each batch. The
			// same prepared statement is reused for every batch.
			stmt = connection.prepareStatement(new StringBuilder("DELETE FROM ( SELECT 1 FROM ").append(this.getUeTableSchema()).append(".")
					.append(this.getUeTableName()).append(" FETCH FIRST 10000 ROWS ONLY ) ").toString());

			do {
				numOfDeletedRows = (short) stmt.executeUpdate();
				// commit after each deleted batch
				JDBCUtilities.commit(connection);

				sumOfDeletedRows += numOfDeletedRows;
				if (this.tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
					this.tracer.log(TraceLevel.COMPLETE, this.getClass(),
							new StringBuilder("Deleting data from UOW Monitor [").append(this.name)
							.append("] deleted in the latest attempt: [").append(numOfDeletedRows).append("], deleted so far: [")
							.append(sumOfDeletedRows).append("]").toString());
				}
			} while (numOfDeletedRows == 10000);
		} catch (SQLException e) {
			throw new UowMonitorInternalException("Internal error during deleting data from Unformatted event table.", e, this.name, null);
		} catch (InterruptedException e) {
			throw new UowMonitorInternalException("Internal error during deleting data from Unformatted event table.", e, this.name, null);
		} catch (ConnectionCreationException e) {
			throw new UowMonitorInternalException("Could not obtain connection to delete the data from unformatted event table.", e,
					this.name, null);
		} finally {

			if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				final long endTime = System.currentTimeMillis();
				this.tracer
				.log(TraceLevel.TRACE, this.getClass(),
						new StringBuilder("UOW events [size: ").append(sumOfDeletedRows).append("] deleted from UOW Monitor [")
						.append(this.name).append("] up to [").append(endTime).append("] in [").append(endTime - startTime)
						.append("] millis.").toString());
			}
			try {
				// Final commit in finally. A failure here is only logged, so the statement and the
				// connection still get closed.
				JDBCUtilities.commit(connection);
			} catch (SQLException e) {
				this.tracer.log(TraceLevel.ERROR, this.getClass(), new StringBuilder(
						"Internal error during deleting data from Unformatted event table. ").append(e.toString()).toString());
			}
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(connection);
		}
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Synchronized like retrieve, so a new configuration waits until any retrieval in progress on
	 * this instance has finished.
	 */
	public synchronized void setConfiguration(Configuration cfg) {
		this.cfg = cfg;
	}

	/**
	 * Returns true if table function EVMON_FORMAT_UE_TO_STREAM exists
	 * on the monitored database reachable with given connection pool.
	 * Prints an error to the console otherwise.
	 */
	@SuppressWarnings("unused")
	public static boolean isEvmonFormatUeToStreamAvailable(IConnectionPool connectionPool, ITracer tracer) {
		// Opens a pooled connection and queries the function catalog for
		// EVMON_FORMAT_UE_TO_STREAM, returning true on a match. Any interrupt, pool or SQL failure
		// is logged and counts as not available. Every false result also prints a console error.
		boolean isAvailable = false;

		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String selectTransactionTrackerUDF = "select 1 from syscat.functions where upper(FUNCNAME) = 'EVMON_FORMAT_UE_TO_STREAM'";
		try {
			conn = connectionPool.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(selectTransactionTrackerUDF);

			if (rs != null) {
				if (rs.next()) {
					isAvailable = true;
				}
			}
		} catch (InterruptedException e) {
			tracer.log(TraceLevel.ERROR, UowMonitorForHadr.class,
					"Couldn't check if 'EVMON_FORMAT_UE_TO_STREAM' function is available for TransactionTracker", e);
		} catch (ConnectionCreationException e) {
			tracer.log(TraceLevel.ERROR, UowMonitorForHadr.class,
					"Couldn't check if 'EVMON_FORMAT_UE_TO_STREAM' function is available for TransactionTracker", e);
		} catch (SQLException e) {
			tracer.log(TraceLevel.ERROR, UowMonitorForHadr.class,
					"Couldn't check if 'EVMON_FORMAT_UE_TO_STREAM' function is available for TransactionTracker", e);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(conn);
		}

		if (isAvailable == false) {
			PEConsole
			.println("Error: The EVMON_FORMAT_UE_TO_STREAM table function not exists on the monitored DB2 instance.\nExplanation: The EVMON_FORMAT_UE_TO_STREAM table function is required for TransactionTracker.\nUser response: To update the monitored DB2 instance to the new fix level, run db2iupdv97.");
		}
		return isAvailable;
	}

	/**
	 * This inner class represents a worker task, that will pick up UoW events
	 * rows from the database and try to parse them
	 *
	 */
	private class ParsingTask implements Runnable {

		/**
		 * Shared by all tasks of one retrieval. Each next call hands a given row to exactly one
		 * task.
		 */
		private UoWResultSetIterator res;

		private EventReader reader;

		private EventHandler handler;

		private String taskName;

		public ParsingTask(UoWResultSetIterator resI, EventReader reader, EventHandler handler, String taskName) {
			this.res = resI;
			this.reader = reader;
			this.handler = handler;
			this.taskName = taskName;
		}

		/**
		 * Written only by this task's thread. Retrieve reads it after the pool has terminated or
		 * the wait has timed out.
		 */
		private int eventCounter = 0;

		/**
		 * Loops until the terminating flag is set or the iterator returns null. Null comes at the
		 * end of the rows, and also for a row whose column value is null. A parse failure skips
		 * only that row, while a SQL or runtime error ends this task and leaves the other tasks
		 * running.
		 */
		public void run() {
			try {
				InputStream data = null;
				// The flag is checked before each row is taken, so once destroy sets it, no
				// further rows are taken.
				while (!UowMonitorForHadr.this.isTerminating && ((data = this.res.next()) != null)) {
					UowMemberTO result = null;
					try {
						// The configuration is read at every row, so one set through
						// setConfiguration applies from the next parse.
						result = this.reader.parse(UowMonitorForHadr.this.cfg, data);
						// Handler calls are serialized across all workers, so the handler is never
						// entered by two workers at once. Parsing itself runs outside this lock.
						synchronized (this.handler) {
							this.handler.handleEvent(result);
						}
						this.eventCounter++;

						if (UowMonitorForHadr.this.tracer.isLevelEqualOrBroader(TraceLevel.EXTENSIVE)) {
							UowMonitorForHadr.this.tracer.log(TraceLevel.EXTENSIVE, this.getClass(), new StringBuilder(
									"UOW event retrieved: ").append(result).toString());
						}
					} catch (EventParsingException e) {

						if (UowMonitorForHadr.this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
							UowMonitorForHadr.this.tracer.log(TraceLevel.TRACE, this.getClass(),
									"Error occured while parsing a binary stream.", e);
						}
					} // parse error, continue with the next row

				}
			} // an error ends only this worker, the other workers keep reading
			catch (SQLException e) {
				UowMonitorForHadr.this.tracer.log(TraceLevel.ERROR, this.getClass(), String.format(
						"Internal error during retrieval of UoW event from database %s", UowMonitorForHadr.this.cfg.getDbName()), e);
			} // something wrong happened with ResultSet, cannot continue the
			// work
			catch (RuntimeException e) {
				UowMonitorForHadr.this.tracer.log(TraceLevel.ERROR, this.getClass(), String.format(
						"Internal error during retrieval of UoW event from database %s", UowMonitorForHadr.this.cfg.getDbName()), e);
			} // unexpected error, cannot continue the work
			finally {
				if (UowMonitorForHadr.this.tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
					UowMonitorForHadr.this.tracer.log(TraceLevel.COMPLETE, this.getClass(), new StringBuilder("TxT parsing worker [")
					.append(this.taskName).append("] handled [").append(this.eventCounter).append("] events.").toString());
				}
			}
		}

		public int getEventCounter() {
			return this.eventCounter;
		}
	}

	/**
	 * this iterator allows the parsing workers to pick up incoming UoW event
	 * rows from the database; access to the result set is synchronized
	 *
	 */
	private class UoWResultSetIterator {

		ResultSet rs;

		public UoWResultSetIterator(ResultSet rs) {
			this.rs = rs;
		}

		/**
		 * Synchronized so only one worker moves the cursor at a time. After the last row it drops
		 * its result set reference, so later calls from other workers return null without touching
		 * the exhausted result set.
		 */
		public synchronized InputStream next() throws SQLException {
			if (this.rs != null) {
				if (this.rs.next()) {
					// The data is read while the row is current, so the calling worker can parse it
					// after the lock is released, while other workers advance the cursor.
					byte[] data = this.rs.getBytes(1);// JDBC column indexes start from 1
					return data != null ? new ByteArrayInputStream(data) : null;
				} else {
					this.rs = null;
					return null;
				}
			} else {
				return null;
			}
		}
	}

	// creates the parsing worker threads
	private final ThreadFactory parsingThreadFactory = new ThreadFactory() {
		// Every worker thread gets this same name; the distinct per-task names appear only in
		// trace messages.
		public Thread newThread(Runnable r) {
			return new Thread(r, "UoW parsing worker");
		}
	};

	/**
	 * This method checks if HADR is enabled on the monitored database. The info
	 * about HADR on a monitored database is retrieved from the SYSIBMADM.DBCFG
	 * view on the monitored database. 
	 * 
	 * @param service
	 * @param dbConnInfo
	 * @param trace
	 * @return true - if HADR is enabled on the monitored database, false - otherwise
	 */
	public static Boolean isHadrEnabled(final OPMConnectionService service, DatabaseConnectionInformation dbConnInfo, ITracer trace ) {
		// Any row whose hadr_db_role value is not STANDARD means HADR is enabled. For example, a
		// role value of STANDARD returns FALSE, and any other value returns TRUE.
		final String sql = " select 1 from SYSIBMADM.DBCFG where lower(NAME)='hadr_db_role' and upper(VALUE) != 'STANDARD' fetch first 1 rows only ";
		
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		
		Boolean result = Boolean.FALSE;
		
		try {
			// The connection comes from the service rather than from a pool, and it is closed in
			// finally.
			conn = service.createConnection(dbConnInfo);
			stmt = conn.createStatement(); 
			rs = stmt.executeQuery( sql );
			
			if ( rs.next() ) {
				result = Boolean.TRUE;
			}
			
		} catch (SQLException e) {
			// A SQL failure is logged and also printed to the console, where HADR is reported as
			// assumed disabled. A ClassNotFoundException is only traced. Both paths return FALSE.
			trace.log(ITracer.TraceLevel.ERROR, UowMonitorForHadr.class, String.format( "Information about HADR on monitored database [%s] cannot be retrieved. Reason: " + e.toString(), dbConnInfo.getDatabaseName()), e);
			PEConsole.println( String.format( "Due to a problem with retrieving information from the SYSIBMADM.DBCFG view on the %s database, OPM assumes that HADR is disabled. Reason: " + e.toString(), dbConnInfo.getDatabaseName()) );
			return result;
		} catch (ClassNotFoundException e) {
			trace.log(ITracer.TraceLevel.ERROR, UowMonitorForHadr.class, String.format( "Information about HADR on monitored database [%s] cannot be retrieved. Reason: " + e.toString(), dbConnInfo.getDatabaseName()), e);
			return result;
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(conn);
		}
		
		return result;
	}
}
