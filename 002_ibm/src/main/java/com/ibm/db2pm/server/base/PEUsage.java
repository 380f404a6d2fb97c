package com.ibm.db2pm.server.base;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

/**
 *
 * This class invokes the PMUSAGE stored procedure.
 */
public class PEUsage {

	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
	    "5724-F89\n" + //$NON-NLS-1$
	    "5724-F90\n" + //$NON-NLS-1$
	    "5655-J49\n" + //$NON-NLS-1$
	    "5655-J50\n" + //$NON-NLS-1$
	    "5697-H82\n\n" + //$NON-NLS-1$
	    "(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$

  private static final String CLASSNAME = "PEUsage";

  /**
  * Invokes PMUSAGE.
  *
  * @param con   db connection to call PMUSAGE
  */
public static void register(PEInstanceData instanceData, Connection con) {
  // Errors in PMUSAGE or in the JDBC calls are only traced and never thrown, so the caller
  // continues whatever the outcome.
  int rc = 0;
  CallableStatement callStmt = null;

    //
    // do it under a try statement,
    // because we don't want to fail because of
    // errors in PMUSAGE
    //
    try {
      StringBuilder sb = new StringBuilder("CALL ");
      sb.append("DB2PM");
      sb.append(".");
      sb.append("PMUSAGE( ?, ?, ?)");


      // here we call the PMUSAGE procedure
      callStmt = con.prepareCall(sb.toString());
      // Parameter 1 passes the instance id. Parameters 2 and 3 return a code and its message text.
      callStmt.setInt(1, instanceData.getInstance().getI_instance_id().intValue());
      callStmt.registerOutParameter(2, Types.INTEGER);
      callStmt.registerOutParameter(3, Types.VARCHAR);

      writeToLog(instanceData,"Calling PMUSAGE");
      callStmt.execute();

      // Only a nonzero return code is traced, together with the message from parameter 3.
      rc = callStmt.getInt(2);
      if (rc != 0)  {
        writeToLog(instanceData,"PMUSAGE returns: rc=".concat(String.valueOf(rc)).concat(": ").concat(
            String.valueOf(callStmt.getString(3))));
      }
    } catch (Exception e) {
        writeToLog(instanceData,"PMUSAGE failed: ".concat(e.toString()));
    }

    // Close and commit run after both success and failure. If prepareCall failed, callStmt is null
    // and no commit is issued.
    try {
      if ( callStmt != null ) {
        callStmt.close();
        callStmt = null;
        JDBCUtilities.commit(con);
      }
    } catch (Exception e) {
    }

  return;

}

  /**
  * Writes a message to the trace router.
  * @param out message that should be written to the trace output.
  */
  private static void writeToLog(PEInstanceData instanceData, String out) {
    if ( instanceData.getTraceRouter() != null)
      instanceData.getTraceRouter().println(TraceRouter2.SNAP, 3, CLASSNAME, out);
  }


}
