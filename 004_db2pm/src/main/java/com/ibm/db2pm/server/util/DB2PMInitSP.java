/*
 * Runs the DB2PM.PMINIT stored procedure and keeps the log directory it reports in a static field
 * shared by all callers, so getSPLogPath has a value only after callpmInit has succeeded.
 */
package com.ibm.db2pm.server.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

public class DB2PMInitSP {

    private static String aSPLogDirectory=null;

    /**
     * Trimming strips the padding of the CHAR output; before a successful call the field is null
     * and this throws NullPointerException.
     */
    public static String getSPLogPath() {return(aSPLogDirectory.trim());};

    public static int callpmInit(Connection con) {

	String function="DB2PMInitSP.callpmInit";
	int rc=0;
	CallableStatement command=null;

	try {
	    String sp_name = "CALL DB2PM.PMINIT(?,?)";
	    command = con.prepareCall(sp_name);
	    command.registerOutParameter(1, Types.INTEGER);
            command.registerOutParameter(2, Types.CHAR);

	    SPTraceRouter.println(function, 3, sp_name);
	    command.execute();

	    rc = command.getInt(1);
            aSPLogDirectory = command.getString(2);
	    command.close();command=null;

	    SPTraceRouter.println(function, 3,"SP logging directory is '"+
				  aSPLogDirectory+"'; rc="+rc);

	} catch(SQLException e) {
	    // The SQL error code replaces rc, so callers get the procedure's code on success and the
	    // driver's code on failure.
	    rc=e.getErrorCode();
	    SPTraceRouter.println(function, 3,"SQLError:"+e);
	} finally {
	    if(command!=null) {
		try {command.close();} catch(SQLException e) {}
	    }
	};
	return(rc);
    }


}
