package com.ibm.db2pm.common.sql;

import com.ibm.datatools.perf.repository.trace.CommonTraceLevel;
import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

/**
 * This class is a decorator for a prepared statement. It holds a prepared statement and
 * provides methods to set the parameters and to execute the database operations. The difference
 * to a java.sql.PreparedStatement is that this class tries to log exceptions that happen
 * at setting the values and database operations and it can track the parameters that has
 * been set.
 * <p>
 * Note: The implementation of this class is not thread safe. The reference of the preparedStatement
 * is only set at the constructor and not changed later.<br>
 * The tracking of the set parameters should only be used for thread safe parameter objects.
 * 
 */
public class TraceablePreparedStatement {
    /**
     * Copyright Statement.
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
            "5724-Y94\n" + //$NON-NLS-1$
            " Copyright Example Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
            "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
            "disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
            "Example Corp."; //$NON-NLS-1$

    //================================================================================================================
    //      fields
    //================================================================================================================

    /**
     * The tracked PreparedStatement.
     */
    private PreparedStatement ps;

    /**
     * The parameters that were set at the prepared statement.
     */
    private TreeMap<Integer, Object> parameterMap;

    /** 
     * The text of the SQL Statement that will be executed. 
     */
    private String sqlStatementText;

    //================================================================================================================
    //      constructor
    //================================================================================================================

    /**
     * Creates a new traceable prepared statement with <code>ResultSet.TYPE_FORWARD_ONLY</code> type.
     * 
     * @param connection the database connection that should be used. 
     * @param sqlStatement the SQL Statement that should be executed.
     * @param prepareParameters whether to track the parameters or not. Can only be
     * used if the parameters are threadsafe. If the parameters needs calculation or are
     * mutable their use at this class should be avoided.
     * 
     * @throws SQLException if the SQL statement can not be prepared
     */
    public TraceablePreparedStatement( Connection connection, String sqlStatement, boolean prepareParameters ) throws SQLException {
        // Delegates with a forward-only result set. All other statement options are those of the
        // four-argument constructor.
        this(connection, sqlStatement, prepareParameters, ResultSet.TYPE_FORWARD_ONLY);
    }

    
    /**
     * Creates a new traceable prepared statement with the data access needed result set type.
     * 
     * @param connection the database connection that should be used. 
     * @param sqlStatement the SQL Statement that should be executed.
     * @param prepareParameters whether to track the parameters or not. Can only be
     * used if the parameters are threadsafe. If the parameters needs calculation or are
     * mutable their use at this class should be avoided.
     * @param resultSetType the result set type needed for the data access. <code>ResultSet.TYPE_FORWARD_ONLY</code> or
     * <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>.
     * 
     * @throws SQLException if the SQL statement can not be prepared
     */
	public TraceablePreparedStatement(Connection connection, String sqlStatement, boolean prepareParameters, int resultSetType)
			throws SQLException {
        // Arguments are checked before preparing, so a null gives IllegalArgumentException rather
        // than a driver error.
        if (null == sqlStatement) {
            throw new IllegalArgumentException("the SQL statement text must not be null"); //$NON-NLS-1$
        }
        if (null == connection) {
            throw new IllegalArgumentException("the connection for creating the prepared statement must not be null"); //$NON-NLS-1$
        }

        this.sqlStatementText = sqlStatement;
        // Result sets are read-only, and their cursors stay open across a commit on the
        // connection.
        this.ps = connection.prepareStatement(sqlStatement, resultSetType,
                ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
        // Without tracking, parameterMap stays null. Recording then does nothing, and
        // getParameters returns an empty list.
        if (prepareParameters) {
            this.parameterMap = new TreeMap<Integer, Object>();
        }
    }

	
    //================================================================================================================
    //      interface methods
    //================================================================================================================

    /**
     * Sets the parameter object at the specified index to the given object.
     * If the underlying JDBC driver is unable to resolve the value, a SQLException
     * is thrown.
     * 
     * @param parameterIndex the index of the parameter, start with 1 for the first parameter
     * @param parameter the parameter object
     * @throws SQLException if the parameter value would not be set
     */
    public void setObject(int parameterIndex, Object parameter) throws SQLException {
        try {
            ps.setObject(parameterIndex, parameter);
            // A value is recorded only after the driver accepts it, so a failed set leaves the map
            // unchanged.
            addParameterToMap(parameterIndex, parameter);
        } catch (SQLException e) {
            // The error is traced with the value, index and statement text, then rethrown
            // unchanged so callers still handle it.
            TraceWriterRegistry.getInstance().getTraceWriter().print(
                    "Could not set parameter value: " + String.valueOf(parameter) + " at index: " + parameterIndex + " for statement: " + this.getSqlStatementText(), //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-5$
                    CommonTraceLevel.ERROR, this.getClass().getSimpleName(), e);
            throw e;
        }
    }

    /**
     * Sets the parameter object at the specified index to the given object.
     * If the underlying JDBC driver is unable to resolve the value, a SQLException
     * is thrown.
     * 
     * @param parameterIndex the index of the parameter, start with 1 for the first parameter
     * @param parameter the parameter object
     * @param type the data type of the parameter, target data type in the database is used
     * to convert the parameter object in the right value.    
     * @throws SQLException if the parameter value would not be set
     */
    public void setObject(int parameterIndex, Object parameter, int type) throws SQLException {
        try {
            ps.setObject(parameterIndex, parameter, type);
            // Only the value is recorded; the type is not kept.
            addParameterToMap(parameterIndex, parameter);
        } catch (SQLException e) {
            TraceWriterRegistry.getInstance().getTraceWriter().print(
                    "Could not set parameter value: " + String.valueOf(parameter) + " with type: " + type + " at index: " + parameterIndex + " for statement: " + this.getSqlStatementText(), //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-5$ //$NON-NLS-7$
                    CommonTraceLevel.ERROR, this.getClass().getSimpleName(), e);
            throw e;
        }
    }

    /**
     * Sets the parameter value at the specified index to NULL.
     * If the underlying JDBC driver is unable to resolve the value, a SQLException
     * is thrown.
     * 
     * @param parameterIndex the index of the parameter, start with 1 for the first parameter
     * @param type the data type of the parameter, target data type in the database and is used
     * to set the null value, e.g. string. 
     * @throws SQLException if the parameter value would not be set
     */
    public void setNull(int parameterIndex, int type) throws SQLException {
        try {
            ps.setNull(parameterIndex, type);
            // Records null, so getParameters shows a null entry for this index.
            addParameterToMap(parameterIndex, null);
        } catch (SQLException e) {
            TraceWriterRegistry.getInstance().getTraceWriter().print(
                    "Could not set parameter value to null at index: " + parameterIndex + " for statement: " + this.getSqlStatementText(), //$NON-NLS-1$ //$NON-NLS-3$
                    CommonTraceLevel.ERROR, this.getClass().getSimpleName(), e);
            throw e;
        }
    }

    /**
     * Sets the parameter String at the specified index to the given object.
     * If the underlying JDBC driver is unable to resolve the value, a SQLException
     * is thrown.
     * 
     * @param parameterIndex the index of the parameter, start with 1 for the first parameter
     * @param parameter the parameter String
     * @throws SQLException if the parameter value would not be set
     */
    public void setString(int parameterIndex, String parameter) throws SQLException {
        try {
            ps.setString(parameterIndex, parameter);
            addParameterToMap(parameterIndex, parameter);
        } catch (SQLException e) {
            TraceWriterRegistry.getInstance().getTraceWriter().print(
                    "Could not set parameter value: " + String.valueOf(parameter) + " at index: " + parameterIndex + " for statement: " + this.getSqlStatementText(), //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-5$
                    CommonTraceLevel.ERROR, this.getClass().getSimpleName(), e);
            throw e;
        }
    }

    /**
     * Sets the parameter int at the specified index to the given object.
     * If the underlying JDBC driver is unable to resolve the value, a SQLException
     * is thrown.
     * 
     * @param parameterIndex the index of the parameter, start with 1 for the first parameter
     * @param parameter the parameter int
     * @throws SQLException if the parameter value would not be set
     */
    public void setInt(int parameterIndex, int parameter) throws SQLException {
        try {
            ps.setInt(parameterIndex, parameter);
            addParameterToMap(parameterIndex, parameter);
        } catch (SQLException e) {
            TraceWriterRegistry.getInstance().getTraceWriter().print(
                    "Could not set parameter value: " + String.valueOf(parameter) + " at index: " + parameterIndex + " for statement: " + this.getSqlStatementText(), //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-5$
                    CommonTraceLevel.ERROR, this.getClass().getSimpleName(), e);
            throw e;
        }
    }

    /**
     * Sets the parameter long at the specified index to the given object.
     * If the underlying JDBC driver is unable to resolve the value, a SQLException
     * is thrown.
     * 
     * @param parameterIndex the index of the parameter, start with 1 for the first parameter
     * @param parameter the parameter long
     * @throws SQLException if the parameter value would not be set
     */
    public void setLong(int parameterIndex, Long parameter) throws SQLException {
        try {
            // The Long is unboxed here. A null value throws NullPointerException, which this catch
            // does not trace; use setNull for a NULL parameter.
            ps.setLong(parameterIndex, parameter);
            addParameterToMap(parameterIndex, parameter);
        } catch (SQLException e) {
            TraceWriterRegistry.getInstance().getTraceWriter().print(
                    "Could not set parameter value: " + String.valueOf(parameter) + " at index: " + parameterIndex + " for statement: " + this.getSqlStatementText(), //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-5$
                    CommonTraceLevel.ERROR, this.getClass().getSimpleName(), e);
            throw e;
        }
    }

    /**
     * Sets the parameter Timestamp at the specified index to the given object.
     * If the underlying JDBC driver is unable to resolve the value, a SQLException
     * is thrown.
     * 
     * @param parameterIndex the index of the parameter, start with 1 for the first parameter
     * @param ts the parameter Timestamp
     * @param calendar the calendar that should be used to set the timestamp
     * @throws SQLException if the parameter value would not be set
     */
    public void setTimestamp(int parameterIndex, Timestamp ts, Calendar calendar) throws SQLException {
        try {
            ps.setTimestamp(parameterIndex, ts, calendar);
            // Only the timestamp is recorded, not the calendar.
            addParameterToMap(parameterIndex, ts);
        } catch (SQLException e) {
            TraceWriterRegistry.getInstance().getTraceWriter().print(
                    "Could not set parameter value: " + String.valueOf(ts) + " at index: " + parameterIndex + " for statement: " + this.getSqlStatementText(), //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-5$
                    CommonTraceLevel.ERROR, this.getClass().getSimpleName(), e);
            throw e;
        }
    }

    /**
     * Sets the parameter Timestamp at the specified index to the given object.
     * If the underlying JDBC driver is unable to resolve the value, a SQLException
     * is thrown.
     * 
     * @param parameterIndex the index of the parameter, start with 1 for the first parameter
     * @param ts the parameter Timestamp
     * @throws SQLException if the parameter value would not be set
     */
    public void setTimestamp(int parameterIndex, Timestamp ts) throws SQLException {
        try {
            ps.setTimestamp(parameterIndex, ts);
            addParameterToMap(parameterIndex, ts);
        } catch (SQLException e) {
            TraceWriterRegistry.getInstance().getTraceWriter().print(
                    "Could not set parameter value: " + String.valueOf(ts) + " at index: " + parameterIndex + " for statement: " + this.getSqlStatementText(), //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-5$
                    CommonTraceLevel.ERROR, this.getClass().getSimpleName(), e);
            throw e;
        }
    }

    /**
     * Executes a SQL query and returns a <code>ResultSet</code> object  
     * @return a <code>ResultSet</code> object that contains the data produced by 
     * the query; never <code>null</code>
     * @throws SQLException if the query could not be executed
     */
    public ResultSet executeQuery() throws SQLException {
        try {
            // The returned result set belongs to this statement, and closing the statement also
            // closes it.
            return ps.executeQuery();
        } catch (SQLException e) {
            TraceWriterRegistry.getInstance().getTraceWriter().print(
                    "Query could not be executed: " + this.getSqlStatementText(), //$NON-NLS-1$ //$NON-NLS-3$
                    CommonTraceLevel.ERROR, this.getClass().getSimpleName(), e);
            throw e;

        }
    }

    /**
     * Executes an SQL INSERT, UPDATE or DELETE statement. In addition, 
     * SQL statements that return nothing, such as SQL DDL statements,
     * can be executed.
     * @return either (1) the row count for SQL Data Manipulation Language (DML) statements 
     * or (2) 0 for SQL statements that return nothing
     * @throws SQLException if the update could not be executed
     */
    public int executeUpdate() throws SQLException {
        // The driver's SQLException propagates unchanged, and no trace entry is written here.
        return ps.executeUpdate();
    }

    /**
     * Releases this <code>TraceablePreparedStatement</code> object's database and
     * JDBC resources immediately instead of waiting for this to happen when it
     * is automatically closed; it is closed when its connection is closed.
     */
    public void close() {
    	// The statement reference is kept after closing. Later calls therefore reach a closed
    	// statement, on which JDBC methods throw SQLException.
    	JDBCUtilities.closeSQLObjectSafely(this.ps);
    }

    /**
     * Saves the parameter value that were set to the parameter map. If there is
     * already a value for the same index, the old value is overwritten.
     * 
     * @param parameterIndex the index of the parameter, start with 1 for the first parameter
     * @param parameter the parameter value
     */
    private void addParameterToMap( int parameterIndex, Object parameter ) {
        if (null != this.parameterMap) {
            // The map holds the object reference, so a mutable value changed after setting shows
            // its current state. Entries stay ordered by index, and a later set on the same index
            // replaces the earlier value.
            this.parameterMap.put(parameterIndex, parameter);
        }
    }

    //================================================================================================================
    //      getter and setter
    //================================================================================================================

    /**
     * @return a copy of the set parameters or an empty list
     */
    public List<Object> getParameters() {
        if (null != this.parameterMap) {
            // Values come out in index order, and the index positions are not kept. Example:
            // setting index 3 and then index 1 gives [value1, value3]. Setting only index 2 gives
            // a one-element list.
            return new ArrayList<Object>(this.parameterMap.values());
        } else {
            return new ArrayList<Object>();
        }
    }

    /**
     * @return the text of the SQL Statement that will be executed. 
     */
    public String getSqlStatementText() {
        return this.sqlStatementText;
    }

    
    /**
     * @return the prepared statement. Can be used, if the methods of this class are not enough.
     */
    public PreparedStatement getPreparedStatement() {
        // Parameters set directly on this statement bypass both tracing and the parameter map.
        return this.ps;
    }
}
