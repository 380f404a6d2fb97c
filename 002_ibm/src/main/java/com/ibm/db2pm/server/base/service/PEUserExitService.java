/*
 * Runs a one-shot test of the exception user exit on request and has no thread of its own. start
 * and stop only set isTerminated, and the only request handled, 18, calls testUserExit. That
 * method checks the EXCP_USER_EXIT_TEST parameter and runs the test against the path from
 * EXCP_USER_EXIT_PATH. It then writes the flag back to 'N' and commits, so a raised flag gives one
 * test per request. Failures are logged, not thrown.
 */
package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.util.UtilUserExit;

import java.sql.Connection;
import java.sql.Statement;

public class PEUserExitService extends PEService
{
    //**********************************************************************************
    // constants
    //**********************************************************************************
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    /**
     * Constructor.
     * 
     * @param peInstance
     * @param iData
     */
    public PEUserExitService(PEInstance peInstance, PEInstanceData iData)
    {
        super(peInstance, iData);
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.server.base.service.PEService#start(java.sql.Connection)
     */
    @Override
    public void start(Connection con)
    {
        // No worker thread exists here, so start only clears the flag.
        isTerminated = false;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.server.base.service.PEService#stop(boolean)
     */
    @Override
    public void stop(boolean waitForTermination)
    {
        isTerminated = true;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.server.base.service.PEService#processRequest(java.sql.Connection, int)
     */
    @Override
    public void processRequest(Connection con, int conRequest)
    {
        // With a null connection every request does nothing.
        if (con == null) return;

        switch(conRequest) {
            case 18:
                testUserExit(con);
                break;

            default:
                break;
        }
    }

    //**********************************************************************************
    // protected methods
    //**********************************************************************************

    /**
     * Test user exit
     */
    protected void testUserExit(Connection con)
    {
        Statement stmt = null;

        try {
            /*
             *  test exception user exit
             */
            if (isUserExitTestEnabled(con)) {
                // test user exit
                try {
                    // get user exit path from parameter
                    String userExitPath = getUserExitPath(con);
                    // create user exit utility
                    UtilUserExit    userExit = new UtilUserExit();
                    userExit.setTrace(traceRouter, TraceRouter2.SNAP);
                    writeToLog("Test user exit, path=" + userExitPath);
                    // Failures of the exit itself are caught just below, so the flag is still
                    // reset afterwards.
                    userExit.test(userExitPath);
                }
                catch (Exception e) {
                    writeToLog("Test user exit - failed. " + e.getMessage());
                }

                // write back parameter
                stmt = con.createStatement();
                // Runs whether or not the test succeeded, so the flag is cleared and the next
                // request 18 does not test again. The schema name is concatenated into the SQL
                // text.
                stmt.executeUpdate("UPDATE " + instanceData.getInstance().getI_schema_db2pm() + ".parameter SET PA_FLAGVALUE='N'"
                    + " WHERE PA_KEY='EXCP_USER_EXIT_TEST'");
                // stmt is set to null so that the cleanup below does not close it a second time.
                stmt.close(); stmt = null;
                // The commit makes the cleared flag visible to later reads of the parameter.
                JDBCUtilities.commit(con);
            }
        }
        catch (Exception e) {
            // Reached if reading the flag, creating the statement, the update or the commit fails.
            // In that case the flag can stay set, and the next request 18 tests again.
            writeToLog("Test user exit parameter retrieving - failed. " + e.getMessage());
        }
        try {
            // Still non-null only when the update failed after the statement was created.
            if (stmt != null) {
                stmt.close();
            }
        }
        catch (Exception e) {
            // ignore exception
        }
    }

    //**********************************************************************************
    // private methods
    //**********************************************************************************

    /**
     * Gets the parameter EXCP_USER_EXIT_TEST and returns the status of testing user exit.
     *
     * @param  con
     * @return  the testing flag
     */
    private boolean isUserExitTestEnabled(Connection con)
    {
        PEParameterTable parameter = new PEParameterTable(instanceData);

        return parameter.isParameterEnabled(con, "EXCP_USER_EXIT_TEST");
    }

    /**
     * Gets the user exit path from parameter.
     *
     * @param  con
     * @return user exit path
     */
    private String getUserExitPath(Connection con)
    {
        String path = null;

        PEParameterTable parameter = new PEParameterTable(instanceData);
        // The path is returned as read, with no check. Any exception the test then raises is
        // logged by testUserExit.
        path = parameter.getStringParameter(con, "EXCP_USER_EXIT_PATH");

        return path;
    }

}
