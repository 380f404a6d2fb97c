package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.base.TraceRouter2;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Wraps one Statement created from the given connection and re-runs it for whatever SQL text is
 * set. The statement is closed by close (or else in finalize), and the connection is never closed
 * here.
 */
public class QueryTables
{

    private final static String COPYRIGHT =
        "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 "
        + "5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright"
        + " IBM Corp. 1985, 2004.\n";

// Trace

    protected TraceRouter2 trace;
    private static final String className = "QueryTables";

// Trace

    protected String          methodName  = null;

    protected static final String URL_PREFIX
        = "jdbc:db2:" ;
    protected Connection      connection  = null;
    protected Statement       selectStmt  = null;

    protected ResultSet       resultSet   = null;
    protected String          sqlStmt     = null;


    public QueryTables (Connection con, String sql, TraceRouter2 tr)
      throws SQLException
    {
        methodName = "[QueryTables] ";
        // Trace entry
        tr.println( DB2PMDB.trcComp,DB2PMDB.trcL5, className,
                           methodName + "Constructor" );

        connection  = con;
        // The statement is created at construction, so a closed or failing connection makes the
        // constructor throw SQLException.
        selectStmt  = connection.createStatement();
        this.sqlStmt    = sql;
      trace = tr;

    }

    public QueryTables (Connection con, TraceRouter2 tr)
        throws SQLException
    {
        methodName = "[QueryTables] ";
        // Trace entry
        tr.println( DB2PMDB.trcComp,DB2PMDB.trcL5, className,
                           methodName + "Constructor(con,trace)" );

        connection  = con;
        selectStmt  = connection.createStatement();
        trace = tr;

    }

    public void setSQLStmt( String sql)
    {
        sqlStmt = sql;
    }


    public ResultSet executeQuery() throws SQLException
    {
        methodName = "[executeQuery] ";

        trace.println( DB2PMDB.trcComp,DB2PMDB.trcL3, className,
                       methodName + "executeQuery" ) ;

        // With no SQL text set, this returns null instead of throwing, so callers must test the
        // result.
        if (sqlStmt == null)
        {
            resultSet = null ;
            trace.println( DB2PMDB.trcComp,DB2PMDB.trcL3, className,
                           methodName + "No SQL stmt was specified" ) ;

        }
        else
        {
            // Each call replaces resultSet. Under JDBC, re-executing a Statement closes the
            // ResultSet it returned before.
            resultSet = selectStmt.executeQuery( sqlStmt );
        }

        return resultSet ;
    }

    /**
     * Closes the statement, and with it its last result set. The connection stays open.
     */
    public void close() throws SQLException
    {
        selectStmt.close();
    }

   /**
    * Only the statement is closed here. The connection belongs to the caller and stays open.
    */
   protected void finalize()
        throws Throwable
    {
        methodName = "[finalize] ";

        trace.println( DB2PMDB.trcComp,DB2PMDB.trcL5, className,
                           methodName + "Destructor" ) ;
        try
        {
        if( selectStmt != null) selectStmt.close();
        }
        catch (SQLException ec)
        {
            trace.println( DB2PMDB.trcComp,DB2PMDB.trcL3, className,
                           methodName + "SQLException occured at closing objects. " +
                          ec.getMessage() );
        }
        finally
        {
            super.finalize();
        }
        return;
    }


/**
 * Returns a string representation of the class.
 *
 * @return The string representation of the class.
 */
    public String toString()
    {
        String newLine = System.getProperty("line.separator");
    return "*** " + this.getClass().getName() + " ---" + newLine
        + super.toString()
        + "--- " + this.getClass().getName() + " ***" + newLine;
    }

} // eof QueryTables
