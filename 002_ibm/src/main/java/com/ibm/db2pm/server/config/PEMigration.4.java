package com.ibm.db2pm.server.config;

import java.io.File;
import java.io.RandomAccessFile;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

/** Migration class. This class executes migration steps.*/
public final class PEMigration {
  // Private member variables.
  private static String V2_DB2PM_NAME = "DB2PM";              // v2 database name.
  
  /** Returns whether the V2 instance is started or not.
   * @param v2InstancePassed V2 instance passed
   * @return the instance started status*/
  private static boolean isV2InstanceStarted(PEInstance v2InstancePassed) {
  	// Any failure to connect, call the procedure or read its output is reported as "not started".
  	// Throwable is caught, so errors as well as exceptions end up as false.
  	PEResult returnResult = new PEResult();                 // Return result.
  	Connection con = null;                                  // JDBC connection.
  	CallableStatement callStmt = null;                      // Callable statement.
    String status = null;                                   // V2 Instance status.
  	boolean out = false;                                    // Out.
  	try {
  	  PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Checking whether the V2 instance is started...");
    	// Generate connection.
    	returnResult = PEProperties.generateConnection(v2InstancePassed.getDb2pmName());
    	if(!returnResult.isError()) {
    	  // Connection successfully generated, get it.
    	  con = (Connection)returnResult.getReturnResult();
    	  PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Calling DB2PM.PMGETSTATUS SP using PDB ["+v2InstancePassed.getDb2pmName()+"]...");
        // The procedure returns the status through its single VARCHAR output parameter.
        String sql = "CALL DB2PM.PMGETSTATUS (?)";
        callStmt = con.prepareCall(sql);
        callStmt.registerOutParameter(1, Types.VARCHAR);
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Executing ["+sql+"]...");
        callStmt.execute();
        status = callStmt.getString(1);
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "SP executed, status retrieved ["+status+"].");
    	}
    	// Check status if retrieved.
    	if(status != null && !"".equals(status) && "STARTED".equalsIgnoreCase(status)) out = true;
    	else out = false;
      // Trace out.
      PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "Finished isV2InstanceStarted. out ["+out+"] "+returnResult.toTraceString());
  	} catch(Throwable e) {
  	  out = false;
      PEProperties.writeToLog("CFG_MIGRATION", 2,0,0, "Cannot get V2 instance status : "+e);
  	}
    try {if(callStmt != null) callStmt.close();} catch(Exception e) {
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "isV2InstanceStarted", e.toString()}));
    }
    // This runs on every path, including when no connection was obtained and con is still null.
    PEProperties.releaseConnection(con);
  	return out;
  }
  
  /** Returns whether there is enough space in the specified location or not.
   * @param folderName the folder to check
   * @param mbSizeRequired the mbSize Required
   * @return the space check status*/
  private static boolean isEnoughSpace(String folderName, int mbSizeRequired) {
    // This probes free space by creating a temporary file and setting its length to the required
    // size. The answer is true only if both steps succeed. Any exception gives false, for example
    // when the folder is missing or cannot be written.
    PEResult returnResult = new PEResult();                 // Return result.
    boolean out = false;                                    // Out.
    RandomAccessFile raf = null;                            // Random access file.
    File file = null;                                       // File.
    try {
      PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Checking ["+mbSizeRequired+"] free MB space in ["+folderName+"]...");
      // Create file.
      file = File.createTempFile("peconfig", null, new File(folderName));
      PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Creating file ["+file.getAbsolutePath()+", "+file.getCanonicalPath()+", "+file.getName()+"]...");
      // Create random access file of the required size.
      raf = new RandomAccessFile(file, "rw");
      // The size is computed in long arithmetic because an int product would overflow at 2048 MB
      // or more. For example, 4096 MB becomes 4,294,967,296 bytes.
      PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Setting the size ["+(new Long(mbSizeRequired * 1024L * 1024L)).longValue()+"]...");
      raf.setLength(new Long(mbSizeRequired * 1024L * 1024L));
      // Close and delete file.
      try {PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Closing the file..."); raf.close();} catch(Exception e) {}
      try {PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Deleting the file..."); file.delete(); PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Deleted.");} catch(Exception e) {}
      // Set out and trace out.
      out = true;
      PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "Finished isEnoughSpace. out ["+out+"] "+returnResult.toTraceString());
    } catch(Exception e) {
      out = false;
      PEProperties.writeToLog("CFG_MIGRATION", 2,0,0, "Exception checking free space in ["+folderName+"] foder : "+e);
    } 
    // These lines are needed for the exception path, where the file may still be open or present.
    // After a normal run they repeat the close and delete done above.
    try {if(raf != null) raf.close(); PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "RAF closed.");} catch(Exception e) {}
    try {if(file != null) file.delete(); PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "File deleted.");} catch(Exception e) {}
    return out;
  }
  
  /** Disable the V2 instance.
   * @param v2InstancePassed V2 instance passed
   * @return the status*/
  private static PEResult disableV2Instance(PEInstance v2InstancePassed) {
    PEResult returnResult = new PEResult();                 // Return result.
    Connection con = null;                                  // JDBC connection.
    PreparedStatement pStmt = null;                         // Prepared statement.
    try {
      PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Disabling V2 instance ["+v2InstancePassed.getDb2pmName()+"] PDB...");
      // This connects to the fixed DB2PM database, not to the instance's own PDB name. The row to
      // update is chosen only by instance ID.
      returnResult = PEProperties.generateConnection(PEMigration.V2_DB2PM_NAME);
      // If the connection fails, the connection result is returned as it is, with its own error.
      if(!returnResult.isError()) {
        // Connection ok, mark the instance as not active in the INSTANCES table.
    	con = (Connection)returnResult.getReturnResult();
        String sql = "UPDATE DB2PM.INSTANCES SET I_ACTIVE = ? WHERE (I_INSTANCE_ID = ?)";
        pStmt = con.prepareStatement(sql);
        pStmt.setString(1, "N");
        pStmt.setInt(2, v2InstancePassed.getInstanceID());
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Executing ["+sql+"] with parameters ['N', "+v2InstancePassed.getInstanceID()+"]...");
        // The update count is not checked. If no row matches the ID, the result still carries no
        // error.
        pStmt.executeUpdate();
        PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "Instance has been successfully disabled.");
      }
      // Close resources.
      try {if(pStmt != null) pStmt.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "disableV2Instance", e.toString()}));}
      PEProperties.releaseConnection(con);
      // Trace out.
      PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "Finished disableV2Instance. "+returnResult.toTraceString());
    } catch(Exception e) {
      // Code 1026 marks an exception during the disable step. The localized message and the
      // English message carry the same text.
      returnResult.setErrorCode(1026);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "disableV2Instance", e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "disableV2Instance", e.toString()}));
      PEProperties.writeToLog("CFG_MIGRATION", 1,returnResult.getErrorCode(),0, returnResult.getEnglishMessage());
    }
    // Close resources.
    try {if(pStmt != null) pStmt.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "disableV2Instance", e.toString()}));}
    PEProperties.releaseConnection(con);
    return returnResult;
  }

  /** Checks the tables in the V2 instance database, it returns a boolean vector. First position is true if the PE_SETUP table exists, second position is true if the MT_COLUMN_V3 table exists.
   * @param v2InstancePassed V2 instance passed
   * @return the check status*/
  private static boolean[] checkTablesInV2Database(PEInstance v2InstancePassed) {
    // If the connection cannot be generated or an exception occurs, both flags stay false.
    PEResult returnResult = new PEResult();                 // Return result.
    Connection con = null;                                  // JDBC connection.
    PreparedStatement pStmt = null;                         // Prepared statement.
    ResultSet rs = null;                                    // Result set.
    boolean[] out = new boolean[2];                         // Out.
    try {
      PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Checking tables in ["+v2InstancePassed.getDb2pmName()+"] database of ["+v2InstancePassed.getInstanceName()+"] V2 instance...");
      returnResult = PEProperties.generateConnection(v2InstancePassed.getDb2pmName());
      if(!returnResult.isError()) {
        // Connection ok, check the tables.
    	con = (Connection)returnResult.getReturnResult();
        // Only the table name is filtered, so a table with that name in any schema counts as
        // found.
        String sql = "SELECT COUNT(*) FROM SYSIBM.SYSTABLES WHERE NAME = ?";
        pStmt = con.prepareStatement(sql);
        pStmt.setString(1, "PE_SETUP");
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Executing ["+sql+"] with parameter ['PE_SETUP']...");
        int tablesFound = 0;
        // A failed query is logged and counted as "not found", so the check of the second table
        // still runs.
        try {rs = pStmt.executeQuery(); if(rs.next()) tablesFound = rs.getInt(1);} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 2,0,0, "Exception retrieving PE_SETUP table: "+e); tablesFound = 0;}
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Tables found ["+tablesFound+"].");
        out[0] = tablesFound > 0 ? true : false;
        // Close resources.
        try {if(rs != null) rs.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "checkTablesInV2Database", e.toString()}));}

        // The same prepared statement is reused with only the parameter changed. The first result
        // set is closed above before this re-execution.
        pStmt.setString(1, "MT_COLUMN_V3");
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Executing ["+sql+"] with parameter ['"+"MT_COLUMN_V3"+"']...");
        tablesFound = 0;
        try {rs = pStmt.executeQuery(); if(rs.next()) tablesFound = rs.getInt(1);} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 2,0,0, "Exception retrieving MT_COLUMN_V3 table: "+e); tablesFound = 0;}
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Tables found ["+tablesFound+"].");
        out[1] = tablesFound > 0 ? true : false;
      }
      
      // Close resources.
      try {if(rs != null) rs.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "checkTablesInV2Database", e.toString()}));}
      try {if(pStmt != null) pStmt.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "checkTablesInV2Database", e.toString()}));}
      PEProperties.releaseConnection(con);
      // Trace out.
      PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "Finished checkTablesInV2Database. RC ["+out[0]+", "+out[1]+"].");
    } catch(Exception e) {
      out[0] = false;
      out[1] = false;
      // The exception is logged under code 1113, but the caller only sees both flags as false.
      PEProperties.writeToLog("CFG_MIGRATION", 1,1113,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "checkTablesInV2Database", e.toString()}));
    }
    // Close resources.
    try {if(rs != null) rs.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "checkTablesInV2Database", e.toString()}));}
    try {if(pStmt != null) pStmt.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "checkTablesInV2Database", e.toString()}));}
    PEProperties.releaseConnection(con);
    return out;
  }

  /** Retrieve the V3 instance state.
   * @param v3InstancePassed V3 instance passed
   * @return the instance state*/
  static PEResult retrieveV3InstanceState(PEInstance v3InstancePassed) {
    // The state is read from the PE_SETUP table in the configured schema of the master database,
    // keyed by instance ID.
    PEResult returnResult = new PEResult();                 // Return result.
    PreparedStatement pStmt = null;                         // Prepared statement.
    Connection con = null;                                  // JDBC connection.
    ResultSet rs = null;                                    // Result set.
    String instanceState = null;                            // Instance state value.
    try {
      PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Retrieving V3 instance ["+v3InstancePassed.getInstanceName()+", "+v3InstancePassed.getInstanceID()+"] state...");
      returnResult = PEMasterDatabase.generateMasterConnection();
      if(!returnResult.isError()) {
        // Connection ok, retrieve instance state.
        con = (Connection)returnResult.getReturnResult();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT TYPE FROM ").append(PEProperties.getPeconfigSchema()).append(".").append("PE_SETUP");
        sql.append(" WHERE ID=?");
        pStmt = con.prepareStatement(sql.toString());
        pStmt.setInt(1, v3InstancePassed.getInstanceID());
        rs = pStmt.executeQuery();
        int found = 0;
  	    // Every matching row is scanned and the last TYPE read wins. With no rows the state stays
  	    // null and no error is set.
  	    while(rs.next()) {
  	      found ++;
  	      instanceState = rs.getString(1);
  	    }
  	    PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "["+found+"] rows scanned, instance state ["+instanceState+"] retrieved.");
      }
      // Set result.
      returnResult.setReturnResult(instanceState);
      // Trace out.
      PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "Finished retrieveV3InstanceState. "+returnResult.toTraceString());
    } catch(Exception e) {
      instanceState = null;
      // Code 1100 marks an exception here. The state is cleared first so callers never get a
      // partial value.
      returnResult.setErrorCode(1100);
      returnResult.setReturnResult(instanceState);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "retrieveV3InstanceState", e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "retrieveV3InstanceState", e.toString()}));
      PEProperties.writeToLog("CFG_MIGRATION", 1,returnResult.getErrorCode(),0, returnResult.getEnglishMessage());
    }
    try {if(rs != null) rs.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 1,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "retrieveV3InstanceState", e.toString()}));}
    try {if(pStmt != null) pStmt.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 1,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "retrieveV3InstanceState", e.toString()}));}
    return returnResult;
  }

}
