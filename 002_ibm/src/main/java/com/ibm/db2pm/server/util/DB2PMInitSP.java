package com.ibm.db2pm.server.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Calls the DB2PM.PMINIT stored procedure and keeps the log directory it returns.
 */
public class DB2PMInitSP {

    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Sample Vendor 1985, 2004.\n";

    /**
     * Static and shared by all callers. It keeps the value of the last successful call, because a
     * failing call leaves it unchanged.
     */
    private static String aSPLogDirectory = "";

    public static String getSPLogPath(){
        // A CHAR out parameter comes back blank-padded, so trim removes the padding.
        return aSPLogDirectory.trim();
    }

    public static int callpmInit(Connection c){
        // Returns the code delivered by PMINIT, or the SQL error code if the call fails.
        int result = 0;
        CallableStatement CALL = null;
        try {
            CALL = c.prepareCall("CALL DB2PM.PMINIT(?,?)");
            CALL.registerOutParameter(1, java.sql.Types.INTEGER);
            CALL.registerOutParameter(2, java.sql.Types.CHAR);
            CALL.execute();
            result = CALL.getInt(1);
            aSPLogDirectory = CALL.getString(2);
            CALL.close();
            CALL = null;
        }
        catch (SQLException se) {
            // On failure the driver's SQL error code is returned instead of the PMINIT code.
            result = se.getErrorCode();
        }
        finally {
            if (CALL != null) {
                try {
                    CALL.close();
                } catch (SQLException ignored) {
                    // the result of the call is already determined
                }
            }
        }
        return result;
    }
}
