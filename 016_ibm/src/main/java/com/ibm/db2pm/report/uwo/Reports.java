/*
 * Holds the database connection, report path and load-log id that concrete reports share, set
 * together by the three-argument constructor. writeHeader reads the event monitor header row for
 * that id and hands its ten columns to the HTML writer. generateReport is an empty hook for
 * subclasses.
 */
package com.ibm.db2pm.report.uwo;

import com.ibm.db2pm.uwo.misc.CRDException;
import com.ibm.db2pm.uwo.misc.HTMLwriter;
import com.ibm.db2pm.uwo.misc.LogWriter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Super class for Reports. 
 */
public abstract class Reports
{
    public static ResourceBundle resREPORT = ResourceBundle.getBundle("com.ibm.db2pm.report.uwo.REPORT");
    /**
     * Stays null until something assigns it, and writeHeader calls it without a check, so it must
     * be set first.
     */
    public HTMLwriter HTMLwriter = null;
    public String filename = null;
    public Connection conn = null;
    public int LL_ID = 0;
    public String location = null;
    static final String REPORT_NAME = "REPORT.html"; //$NON-NLS-1$
    
    /**
     * Leaves conn null and LL_ID 0, so writeHeader can only run after these fields are assigned.
     */
    public Reports() {}
    
    public Reports(Connection connection, String path, int newLL_ID)
    {
        LL_ID = newLL_ID;
        conn = connection;
        location = path;
    }


    /**
     * Generates the Report; does nothing by default.
     * @param connection
     * @param path - Path for Report file
     * @param newLL_ID
     * @throws CRDException
     */
    public void generateReport(Connection connection, String path, int newLL_ID) throws CRDException {}

    /**
     * Method formats and prints header for Report.
     */
    void writeHeader()
    {
        // Declared outside the try so the finally block can close it.
        PreparedStatement pstmt = null;
        try
        {
            pstmt = conn.prepareStatement("SELECT DB_NAME,VERSION,SERVER_INSTANCE_NAME,EVMON_NAME,COUNTRY_CODE,CODEPAGE_ID,NUMBER_OF_NODES_IN_INSTANCE,START_TIME,CONN_TIME,STOP_TIME FROM DB2PM.EVM_HEADER WHERE LL_ID= ?"); //$NON-NLS-1$
            pstmt.setInt(1, LL_ID);
            ResultSet rs = pstmt.executeQuery();
            // An empty result logs "No data found" and ends the JVM with RC_ERROR, so no header is
            // printed.
            if (!rs.next())
            {
                LogWriter.setLog(location, REPORTmain.REPORT_LOG_FILE_NAME);
            	LogWriter.println("SQL Error", "No data found", REPORTmain.RC_ERROR, REPORTmain.RC_ERROR,"", "REPORTmain"); //$NON-NLS-3$
                System.exit(REPORTmain.RC_ERROR); 
                
            }
            // Columns are read by position in SELECT order, so reordering the select list means
            // reordering these getters.
            HTMLwriter.printEvmHeader(rs.getString(1), rs.getString(2), rs.getString(3), rs
                    .getString(4), rs.getInt(5), rs.getInt(6), rs.getInt(7), rs.getTimestamp(8), rs
                    .getTimestamp(9), rs.getTimestamp(10));
        }
        catch (SQLException e)
        {
            // The error is logged but not rethrown, so the method returns normally without a
            // header.
            LogWriter.setLog(location, REPORTmain.REPORT_LOG_FILE_NAME);
            LogWriter.println("SQL Error", e.getMessage(), REPORTmain.RC_ERROR, REPORTmain.RC_ERROR,"", "REPORTmain"); //$NON-NLS-1$ //$NON-NLS-3$
        }
        finally
        {
            // Closing the statement also closes its result set.
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (SQLException e)
                {
                }
            }
        }

    }
 }
