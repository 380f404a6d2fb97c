package com.ibm.db2pm.server.dataloader.dao;

import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Provides common data access related tools and methods.
 *
 */
public class DAOTools {

    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp" + "\n" +
        "5724-F89" + "\n" +
        "5724-F90" + "\n" +
        "5655-J49" + "\n" +
        "5655-J50" + "\n" +
        "5697-H82" + "\n" +
        "\n" +
        "(C) Copyright Example Corp. 1985, 2009." + "\n";

    

    /**
     * The state of on object, with respect to Storage Service
     */
    public static enum TransferObjectStates {
        /** constant indicating object not exists within Data Store */
        NOT_EXISTS,
        /** constant indicating object is in up-to-date state */
        UP_TO_DATE,
        /** constant indicating object is not ready to be stored */
        NOT_READY_TO_BE_STORED
    }
    

    /**
     * Private constructor for static class.
     */
    private DAOTools() {
    }

    /**
     * Commits and releases pairwise resources.
     * @param conn JDBC Connection
     * @param ps JDBC PreparedStatement
     * @param rs JDBC ResultSet
     * @param tracer A {@link ITracer} to be used for logging.
     */
    public static void releaseResources(Connection conn, PreparedStatement ps, ResultSet rs, ITracer tracer) {

        // Each step has its own try block, so one failure does not stop the remaining resources
        // from being released. The tracer must be non-null whenever a step fails.
        try {
            // The commit happens only when auto-commit is off, and always before the connection is
            // closed, so pending work is not left uncommitted on release.
            if (conn != null && !conn.isClosed() && !conn.getAutoCommit())
                conn.commit();
        } catch (Exception e) {
            if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR))
                tracer.log(ITracer.TraceLevel.ERROR, DAOTools.class, "Cannot perform commit on Connection", e);
        }
        try {
            if (ps != null)
                ps.close();
        } catch (Exception e) {
            if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR))
                tracer.log(ITracer.TraceLevel.ERROR, DAOTools.class, "Cannot release PreparedStatement", e);
        }
        try {
            if (rs != null)
                rs.close();
        } catch (Exception e) {
            if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR))
                tracer.log(ITracer.TraceLevel.ERROR, DAOTools.class, "Cannot release ResultSet", e);
        }
        try {
            if (conn != null && !conn.isClosed())
                conn.close();
        } catch (Exception e) {
            if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR))
                tracer.log(ITracer.TraceLevel.ERROR, DAOTools.class, "Cannot release Connection", e);
        }
    }

    /**
     * Produces a single row INSERT-statement for given table pattern
     *
     * @param tableName
     * @param columnNames
     * @return
     */
    public static String generateInsertStatement(String tableName, String[] columnNames) {
        StringBuffer insertStatement = new StringBuffer("INSERT INTO ");
        // columnNames must contain at least one entry. An empty array throws
        // ArrayIndexOutOfBoundsException here.
        insertStatement.append(tableName).append("(").append(columnNames[0]);	// intially append table name and first columnname

        StringBuffer valStr = new StringBuffer(" values(?");					// the first value statement

        // add additional columns and values
        for (int i = 1; i < columnNames.length; i++) {
            insertStatement.append(',').append(columnNames[i]);
            valStr.append(",?");
        }

        // complete statements
        insertStatement.append(")");
        valStr.append(")");

        // return values concatenated
        return insertStatement.append(valStr).toString();
    }

    /**
     * Produces a multi row INSERT-statement for given table pattern
     *
     * @param tableName
     * @param columnNames
     * @return
     */
    public static String generateInsertStatement(String tableName, String[] columnNames, int numberOfRows) {
        StringBuffer insertStatement = new StringBuffer("INSERT INTO ");
        insertStatement.append(tableName).append("(").append(columnNames[0]);	// intially append table name and first columnname

        StringBuffer valStr = new StringBuffer(" (?");					// the first value statement

        // add additional columns and values
        for (int i = 1; i < columnNames.length; i++) {
            insertStatement.append(',').append(columnNames[i]);
            valStr.append(",?");
        }

        // complete statements
        insertStatement.append(") values ");
        // Each row group carries a leading space. For ("T", {"A","B"}, 2) the result is "INSERT
        // INTO T(A,B) values  (?,?), (?,?)".
        valStr.append(")");

        // create multiple valstr
        for (int i = 0; i < numberOfRows; i++) {
        	insertStatement.append(valStr);
        	insertStatement.append(",");
        }
        // Removes the comma after the last row group. With numberOfRows 0 it removes the space
        // after "values" instead, leaving no value list.
        insertStatement.deleteCharAt(insertStatement.length()-1);
        
        return insertStatement.toString();
    }

    /**
     * Sets a given primitive short value in a PreparedStatement at a given index. In case the short value equals the constant
     * {@link TransferObjectTools#SHORT_NULL_VALUE_FOR_PRIMITIVES}, NULL will be set.
     *
     * @param ps PreparedStatement to operate on
     * @param index Index to be set
     * @param value Primitive value to be stored
     * @throws SQLException
     */
    public static void setNullableValue(PreparedStatement ps, int index, short value) throws SQLException {
        // A value equal to the sentinel is written as SQL NULL typed SMALLINT. Any other value is
        // bound through setLong.
        if (value != TransferObjectTools.SHORT_NULL_VALUE_FOR_PRIMITIVES)
            ps.setLong(index, value);
        else
            ps.setNull(index, Types.SMALLINT);
    }

    /**
     * Sets a given primitive int value in a PreparedStatement at a given index. In case the int value equals the constant
     * {@link TransferObjectTools#INT_NULL_VALUE_FOR_PRIMITIVES}, NULL will be set.
     *
     * @param ps PreparedStatement to operate on
     * @param index Index to be set
     * @param value Primitive value to be stored
     * @throws SQLException
     */
    public static void setNullableValue(PreparedStatement ps, int index, int value) throws SQLException {
        // A value equal to the sentinel becomes SQL NULL typed INTEGER. Any other value is bound
        // as a long.
        if (value != TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES)
            ps.setLong(index, value);
        else
            ps.setNull(index, Types.INTEGER);
    }

    /**
     * Sets a given primitive long value in a PreparedStatement at a given index. In case the long value equals the constant
     * {@link TransferObjectTools#LONG_NULL_VALUE_FOR_PRIMITIVES}, NULL will be set.
     *
     * @param ps PreparedStatement to operate on
     * @param index Index to be set
     * @param value Primitive value to be stored.
     * @throws SQLException
     */
    public static void setNullableValue(PreparedStatement ps, int index, long value) throws SQLException {
        // A value equal to the sentinel becomes SQL NULL typed BIGINT, so that long value itself
        // can never be stored.
        if (value != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES)
            ps.setLong(index, value);
        else
            ps.setNull(index, Types.BIGINT);
    }


    /**
     * Sets a given primitive long value in a PreparedStatement at a given index. Timetstamp will be stored "UTC".
     *  
     * @param ps the PreparedStatement to operate on
     * @param index the index to be set
     * @param timeInMillis the long value to be set
     * @throws SQLException
     */
    public static void setTimestampValue(PreparedStatement ps, int index, long timeInMillis) throws SQLException {
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(timeInMillis);
        
        // Passing the UTC calendar makes the driver interpret the timestamp in UTC rather than the
        // JVM default zone. The instant itself is unchanged.
        ps.setTimestamp(index, new Timestamp(cal.getTimeInMillis()), cal);
    }

}
