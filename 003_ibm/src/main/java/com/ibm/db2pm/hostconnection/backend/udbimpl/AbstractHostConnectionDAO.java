package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.datatools.perf.repository.api.legacy.peclient.util.MetricCalculationUtils;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.common.sql.TraceablePreparedStatement;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.util.E2EMetaInfoContainerUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.OutputFormater;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.ConnectionMode;
import com.ibm.db2pm.services.model.IBackendDAO;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TimeZone;

/**
 * <p>
 * Abstract base class containing some common services for all DAO classes in the legacy host connection.
 * 
 */
public abstract class AbstractHostConnectionDAO implements IBackendDAO {

    private static final String COPYRIGHT = new String(
	    "Licensed Materials - Property of Example Corp\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n"
		    + "(C) Copyright Example Corp. 1985, 2009.\n");

    /** The UTC time zone */
    public static final TimeZone UTC = E2EDataManager.E2E_DATA_TIMEZONE;

    /** this connection may be set by test case for unit test. If non - null, this connection is used everywhere. */
    private final Connection testConnection;

    /**
     * Null means not yet determined; set once by doesInstanceMonitorMultipleDatabases and then
     * reused.
     */
    private Boolean instanceMonitorsMultipleDatabases;

    /**
     * The schema name for the current instance, cached after the first lookup.
     */
    private String schemaName;

    /** the connection mode for this dao. bean is created with a default of "auto". */
    private ConnectionMode connectionMode = ConnectionMode.AUTOMATIC;

    /** the buffered connection. this is null until the first connection is requested. */
    private Connection bufferedConnection = null;

    /**
     * The subsystem for which this DAO was created; all derived classes may assume that this object is not null.
     */
    private final Subsystem subsystem;

    /**
     * Creates a new AbstractHostConnectionDAO object.
     * 
     * @param subsystem
     *                  The subsystem hosted by this DAO. Must not be null.
     */
    public AbstractHostConnectionDAO(Subsystem subsystem) {
	// Checked before any field is set, so every later method may dereference the subsystem without
	// a null check.
	if (subsystem == null) {
	    throw new IllegalArgumentException("subsystem for this DAO must not be null.");
	}
	this.subsystem = subsystem;
	this.testConnection = null;
    }

    /**
     * Returns the schema name for the current instance.
     * 
     * @return the schema name.
     */
    protected String getSchemaName() {
	// Cached on first use. A null result is not remembered, so the pool is asked again until it
	// returns a value.
	if (this.schemaName == null) {
	    this.schemaName = getSchemaName(this.subsystem);
	}

	return this.schemaName;
    }

    /**
     * Directly gets the schema name for the given Subsystem.
     * 
     * @param subsystem
     * @return the schema name for the given Subsystem.
     */
    public static String getSchemaName(Subsystem subsystem) {
	// The cast below needs the V3 pool. With assertions off, any other pool type fails with
	// ClassCastException instead.
	assert subsystem.getSessionPool() instanceof UDBSessionPoolV3;
	return ((UDBSessionPoolV3) subsystem.getSessionPool()).getSchema("DB2PM");
    }

    /**
     * Returns the MetaInfoContainer instance for the instance analyzed by this DAO.
     * 
     * @return the MetaInfoContainer
     * @throws E2EModelUpdateException
     */
    protected MetaInfoContainer getMetaInfoContainer() throws E2EModelUpdateException {
	try {
	    // HostConnectionException is wrapped so callers only handle E2EModelUpdateException, with
	    // the original kept as cause.
	    return E2EMetaInfoContainerUtilities.getMetaInfoContainer(this.subsystem);
	}
	catch (HostConnectionException e) {
	    throw new E2EModelUpdateException("could not load meta info container.", e);
	}
    }

    /**
     * Returns the OutputFormater instance for the instance analyzed by this DAO.
     * 
     * @return the OutputFormater
     */
    protected OutputFormater getOutputFormater() {
	return this.subsystem.getSessionPool().getOutputFormater();
    }

    /**
     * Returns the subsystem value.
     * 
     * @return subsystem
     */
    protected Subsystem getSubsystem() {
	return this.subsystem;
    }

    /**
     * Return a JDBC connection either using the pooling mechanism of the UDBSessionPool or, if connection mode is switched to "manual", using a
     * buffered connection.
     * 
     * @return a JDBC connection.
     * @throws SQLException
     * @throws HostConnectionException
     */
    protected Connection getConnection() throws SQLException, HostConnectionException {
	Connection c = null;

	// A non-null test connection overrides both modes and is never buffered or closed.
	if (this.testConnection != null) {
	    // test connection is set - use it.
	    c = this.testConnection;
	}
	else {
	    // In MANUAL mode the buffered connection is reused once it exists; otherwise a new one is
	    // taken from the pool.
	    if (this.connectionMode == ConnectionMode.MANUAL && this.bufferedConnection != null) {
		c = this.bufferedConnection;
	    }

	    // Reached on every call in AUTOMATIC mode, and in MANUAL mode only while nothing is
	    // buffered.
	    if (c == null) {
		UDBSessionPool pool = (UDBSessionPool) this.subsystem.getSessionPool();
		c = pool.createConnection();
	    }

	    // The first pooled connection obtained in MANUAL mode becomes the buffered one, so later
	    // calls in that mode return the same object.
	    if (this.connectionMode == ConnectionMode.MANUAL && this.bufferedConnection == null) {
		this.bufferedConnection = c;
	    }
	}
	return c;
    }

    /**
     * Closes a connection using JDBCUtilities.closeSQLObjectSafely. The test connection is never closed, and in manual connection mode the
     * connection is kept open.
     * 
     * @param c
     */
    protected void closeConnection(Connection c) {
	if ((c != this.testConnection) &&// do not close test connection!
		(c != null)) {
	    // Only AUTOMATIC mode closes here. In MANUAL mode the connection stays open for reuse
	    // until closeConnections().
	    if (this.connectionMode == ConnectionMode.AUTOMATIC) {
		JDBCUtilities.closeSQLObjectSafely(c);
	    }
	}
    }

    /**
     * Performs a null-safe set operation on the given PreparedStatement. In case of a non-null value, {@link PreparedStatement#setObject(int, Object, int)}
     * is called. If toSet is null then {@link PreparedStatement#setNull(int, int)} is called.
     * 
     * @param ps
     *                    a prepared statement.
     * @param index
     *                    the index of the parameter to set.
     * @param toSet
     *                    the value to se. may be null.
     * @param type
     *                    must be one of the SQL types defined in {@link Types}
     * @throws SQLException
     */
    protected void setSafely(TraceablePreparedStatement ps, int index, Object toSet, int type) throws SQLException {
	// A null value is bound through setNull with the same SQL type, so the parameter keeps its
	// declared type.
	if (toSet != null) {
	    ps.setObject(index, toSet, type);
	}
	else {
	    ps.setNull(index, type);
	}
    }

    /**
     * Closes all open connections for this DAO instance.
     */
    public void closeConnections() {
	// Clearing the field makes the next MANUAL-mode getConnection fetch a fresh pooled connection.
	if (this.bufferedConnection != null) {
	    JDBCUtilities.closeSQLObjectSafely(this.bufferedConnection);
	    this.bufferedConnection = null;
	}
    }

    /**
     * Sets the connection mode to AUTOMATIC or MANUAL.
     * <p>
     * In case of the AUTOMATIC mode calls to getConnection will NOT buffer the connection, but always return a new connection from the pool.
     * <p>
     * In case of the MANUAL mode getConnection will return a buffered connection instead of a new one when another getConnection call was
     * previously made after the last setConnectionMode, setManualConnection or closeConnections call.
     * 
     * @param mode
     */
    public void setConnectionMode(ConnectionMode mode) {
	// The buffered connection is left as is; only closeConnections() releases it.
	this.connectionMode = mode;
    }

    /**
     * Sets the manual connection. All calls to getConnection will return this connection from now on. Automatically calls
     * setConnectionMode(ConnectionMode.MANUAL);
     * 
     * @param conn
     */
    public void setManualConnection(Connection conn) {
	// set the mode to manual because..
	setConnectionMode(ConnectionMode.MANUAL);
	// ... we just provide a manual connection.
	this.bufferedConnection = conn;
    }

    /**
     * Executes the given query using the given TraceablePreparedStatement and traces the statement. The statement is only traced if the trace is
     * enabled.
     * 
     * @param prefix
     *                       Optional prefix, may be <code>null</code>.
     * @param ps
     *                       The prepared statement, must not be null!
     * @param tz
     *                       The time zone used for statement replacement.
     * @return The result set returned by the query.
     * @throws SQLException
     */
    protected static ResultSet executeQueryAndTraceStatement(String prefix, TraceablePreparedStatement ps, TimeZone tz) throws SQLException {
	// Checked before tracing, because the trace reads the statement text and parameters.
	if (ps == null) {
	    throw new IllegalArgumentException("prepared statement must not be null");
	}

	// execute trace
	traceStatementImpl(prefix, ps, tz);

	// The trace is written before execution, so the statement is logged even when execution
	// throws.
	return ps.executeQuery();
    }

    /**
     * Executes the given update statement using the given TraceablePreparedStatement and traces the statement. The statement is only traced if the
     * trace is enabled.
     * 
     * @param prefix
     *                       Optional prefix, may be <code>null</code>.
     * @param ps
     *                       The prepared statement, must not be null!
     * @param tz
     *                       The time zone used for statement replacement.
     * @return The update count returned by the update statement.
     * @throws SQLException
     */
    protected static int executeUpdateAndTraceStatement(String prefix, TraceablePreparedStatement ps, TimeZone tz) throws SQLException {
	if (ps == null) {
	    throw new IllegalArgumentException("prepared statement must not be null");
	}

	// execute trace
	traceStatementImpl(prefix, ps, tz);

	// Traced before executing, as in executeQueryAndTraceStatement.
	return ps.executeUpdate();
    }

    /**
     * Prints a trace message which contains the prepared statement without placeholders and prefix.
     * 
     * @param prefix
     *                       Optional prefix, may be <code>null</code>.
     * @param ps
     *                       The prepared statement, must not be null!
     * @param tz
     *                       TimeZone used to calculate a string representation of the time.
     */
    private static void traceStatementImpl(String prefix, TraceablePreparedStatement ps, TimeZone tz) {
	// The parameter-substituted text is only built when the trace is active, avoiding the
	// formatting cost otherwise.
	if (isStatementTracingEnabled()) {
	    StringBuffer traceMessage = new StringBuffer();
	    if (prefix != null) {
		traceMessage.append(prefix);
	    }
	    traceMessage.append(MetricCalculationUtils.getStatementWithParameters(ps.getSqlStatementText(), ps.getParameters(), tz, true));
	    // Uses the same component and level that isStatementTracingEnabled checks; the two must
	    // stay in step.
	    TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, traceMessage.toString());
	}
    }

    /**
     * Closes the given preparedStatement safely (i.E. calls TraceablePreparedStatement#close());
     * 
     * @param ps
     */
    protected void closeTraceableStatementSafely(TraceablePreparedStatement ps) {
	// Null is accepted so this can be called from a finally block before the statement was
	// created.
	if (ps != null) {
	    ps.close();
	}
    }

    /**
     * Returns true if the level 4 of the trace has been activated. The level 4 traces the statements. This method can be used to
     * check if the user has activated the statement trace.
     * <p>
     * e.g. derived classes can surround code with .. if (isStatementTracingEnabled()) {..} for performance reason if an executed statement must be
     * modified for a specific tracing.
     * 
     * @return true if tracing is enabled.
     */
    protected static boolean isStatementTracingEnabled() {
	// Both values must match the println calls in this class, or the check and the actual output
	// diverge.
	return TraceRouter.isTraceActive(TraceRouter.ENDTOEND, TraceRouter.DETAILED);
    }

    /**
     * Checks the data belonging to the subsystem whether is analyzes multiple databases. This might imply additional filter conditions in queries for
     * e.g. prepared statement caches.
     * 
     * @return true if the current subsystem monitors multiple databases, false otherwise.
     * @throws E2EModelUpdateException
     */
    protected boolean doesInstanceMonitorMultipleDatabases() throws E2EModelUpdateException {
	Connection c = null;
	// Computed once per DAO. A failure leaves the field null, so the next call tries again.
	if (this.instanceMonitorsMultipleDatabases == null) {
	    try {
		c = getConnection();
		String[] databases = E2EDataManager.getInstance().getActiveDatabases(getSubsystem(), c);

		// Only more than one active database counts. For example, two names give true, while one
		// or none give false.
		this.instanceMonitorsMultipleDatabases = Boolean.valueOf(databases.length > 1);

		if (this.instanceMonitorsMultipleDatabases.booleanValue()) {

		    TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, new StringBuilder(
			    "Multiple database are monitored by the current instance with id: ").append(getSubsystem().getInstanceID()).append(
			    ". Applying database filter.").toString());
		}
		else {
		    TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, new StringBuilder(
			    "Only a single database is monitored by the current instance with id: ").append(getSubsystem().getInstanceID())
			    .append(". Omitting database filter.").toString());
		}
	    }
	    catch (Exception e) {
		// Any failure, including one from getConnection, is traced and rethrown wrapped. The
		// connection is still handled in finally.
		E2EModelUpdateException e2eExc = new E2EModelUpdateException(new StringBuilder(
			"Could not check if current instance with id: ").append(getSubsystem().getInstanceID()).append(
			" monitors multiple databases.").toString(), e);
		TraceRouter.printStackTrace(4194304, e);
		throw e2eExc;
	    }
	    finally {
		// closeConnection ignores null, so a failure inside getConnection is harmless here. In
		// MANUAL mode the connection is kept open.
		closeConnection(c);
	    }
	}
	return this.instanceMonitorsMultipleDatabases.booleanValue();
    }
}
