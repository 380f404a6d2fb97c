package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.master.PEInstanceData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Vector;

/**
 * Class PECimRequest
 */
public final class PECimRequest implements Runnable 
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
  
  private TraceRouter2 traceRouter = null;
  private PEConnectionPool pool = null;
  private PECimCat cimCat = null;
  private String host = null;
  private Timestamp ts = null;
  private boolean doDeltaCalculation = false;
  private DeltaCalculator calculator = null;
  private long threshold = 0L;
  private PEInstanceData instanceData = null;
  
  
  // Public member variables
  public int rc = 0;
  /**
   * rc and errorMsg are read by PECimHist after the work queue is done. rc 0 means success, and
   * errorMsg stays null unless a failure was recorded.
   */
  public String errorMsg = null;

// Constructor

/**
 * @param   PEInstanceData id
 * @param   PEConnectionPool pool
 * @param   PECimCat cimCat
 * @param   String host
 * @param   Timestamp ts
 * @param   boolean doDeltaCalculation
 * @param   DeltaCalculator calculator
 * @param   long threshold
 */
public PECimRequest(PEInstanceData id,
                    PEConnectionPool pool, 
                    PECimCat cimCat, 
                    String host,
                    Timestamp ts,                                         
                    boolean doDeltaCalculation,
                    DeltaCalculator calculator,
                    long threshold) {
  instanceData = id;
  traceRouter = id.getTraceRouter();
  this.pool=pool;
  this.cimCat=cimCat;
  this.host=host;
  this.ts=ts;
  this.doDeltaCalculation=doDeltaCalculation;
  this.calculator=calculator;
  this.threshold = threshold;
}  

/**
 * Run method 
 */
public void run() {
  // If the delta calculator is not initialized yet and category 2 is active,
  // activate category 0 so that the number of CPUs can be read
  if (doDeltaCalculation 
  && calculator.isUpdated() == false 
  && cimCat.isActive(2)) 
  {
    // cimCat is the object shared with PECimHist and the other requests, so this activation is
    // visible beyond this request.
    cimCat.setActive(0);  
  }  

  // The categories are read after the possible activation above so that category 0 is part of the
  // PMCIMGET call.
  String category = cimCat.getActiveCategories();
  writeToLog("Cim Categories :"+category );
  
  String source = "";
  try {
    source = InetAddress.getLocalHost().getHostName();
  } catch(UnknownHostException ignoreException) {}
  
  Connection con = pool.get("", "PECimHist", source);
  try {
  
  // get snap shot from database, rc==0 means success
  rc = getCIMSnapShot(
    con, 
    host,
    category,
    ts.toString());
    
  if (rc == 0) {
    if (doDeltaCalculation) {  
      // The CPU count is read only while the calculator is not yet updated, and only after the
      // snapshot for ts has been taken.
      if (calculator.isUpdated() == false && cimCat.isActive(0)) {
        // if the delta calculator is not initialized
        // read number of cpu's from database 
        getNumberCPUs(calculator, con, ts, host);
      }
      if (cimCat.isActive(2)) {
        // scan process information only if required
        getCIMDelta( instanceData,
                     con, 
                     calculator, 
                     threshold/calculator.getNumberCPUs());
        // The calculator is advanced only after this round's deltas have been evaluated.
        calculator.nextDelta();
      }
    }  
  }
  } finally {
    // return connection
    pool.put(con);
  }
  writeToLog("End CIMRequest");
}

/**
 * Finalize implementation 
 */
protected void finalize() {
  traceRouter = null;
  pool = null;
  cimCat = null;
}

/**
 * Get CIM snapshot 
 * 
 * @param   Connection con
 * @param   String host
 * @param   String category List of active categories
 * @param   String timestamp A timestamp as a string
 */
private int getCIMSnapShot(
  Connection con, 
  String host,
  String category,
  String timestamp) {
  CallableStatement callStmt = null;
  // default is sucess
  int rc = 0;
  try {
    callStmt=con.prepareCall("CALL "
                                         + "DB2PM"
                                             + ".PMCIMGET(?, ?, ?, ?, ?, ?, ? )");
    callStmt.setInt(1,instanceData.getInstance().getI_instance_id().intValue());
    callStmt.setString(2,category);
    callStmt.setString(3,host);
    callStmt.setInt(4,0);
    callStmt.setString(5,timestamp);
    // last 2 parameters are out
    callStmt.registerOutParameter(6,java.sql.Types.INTEGER);      
    callStmt.registerOutParameter(7,java.sql.Types.VARCHAR);
    callStmt.execute();
    // OUT parameter 6 holds the procedure's return code. When it is non-zero, parameter 7 holds
    // its message text.
    rc = callStmt.getInt(6);
    if (rc != 0) {
      errorMsg="PMCIMGET [" + host + "] rc=" + rc + ": " + callStmt.getString(7);
      writeToErr(errorMsg);
    }
  }
  catch (Exception e) {
    rc = -1;
    errorMsg="PMCIMGET [" + host + "]:" + e.toString();
    writeToErr(errorMsg);
  }
  try {
    if (callStmt != null) {
      callStmt.close();
      callStmt = null;
    }  
  } catch (Exception ignore) {
  }
  return rc;
}

/**
 * Get CIM delta
 * 
 * @param   PEInstanceData id
 * @param   Connection con
 * @param   DeltaCalculator calculator
 * @param   long pcthreshold
 */
private void getCIMDelta(PEInstanceData id, Connection con, 
  DeltaCalculator calculator, 
  long pcthreshold) {
  CimProcess delta = new CimProcess(id);
  
  HashMap processmap = delta.getDeltas(con, calculator);
  
  // if data is empty return
  if (processmap == null) {
    // A null map means there is no process data, so nothing is copied.
    return;
  }
  // extract
  CimProcessSelector pcSelect = new CimProcessSelector(id);
  pcSelect.copy(con, 1, pcthreshold, processmap);
}  

/**
 * Get number of CPUs for the given host from DB2PM.CPU
 * 
 * @param   DeltaCalculator calculator
 * @param   Connection con
 * @param   Timestamp ts
 * @param   String host
 */
private void getNumberCPUs(DeltaCalculator calculator, Connection con, Timestamp ts, String host) {
  PreparedStatement pstmt = null;
  ResultSet resultSet = null;
  // Without a connection, the calculator's CPU count is left as it was.
  if (con == null) return;
  try{
    // get number of cpu's
    pstmt = con.prepareStatement(
      "SELECT COUNT(*) FROM " +
      instanceData.getInstance().getI_schema_db2pm() +
      ".CPU " +
      "WHERE INTERVAL_TO=? AND HOSTNAME=?");
    pstmt.setTimestamp(1,ts);
    pstmt.setString(2,host);
    resultSet = pstmt.executeQuery();
    // The number of CPU rows for this host at interval end ts is taken as its CPU count.
    if (resultSet.next()) calculator.setNumberCPUs(resultSet.getInt(1));           
  }
  catch(Exception e) {
    writeToErr("Retrieving number of CPUs from DB2PM.CPU - failed. " + e.getMessage());
  }
  try {
    if (resultSet != null) resultSet.close();
    if (pstmt != null) pstmt.close();
  } catch (Exception ex) {}
}


// Utility Methods  

/**
 * Write to log
 *
 * @param  String out
 */
protected void writeToLog(String out) {
  if (this.traceRouter != null) {
   this.traceRouter.println(TraceRouter2.SNAP, 3, getClass().getName(), out);
  }
}

/**
 * Write to error log
 *
 * @param  Vector errors
 */
protected void writeToErr(Vector errors) {
  String str = null;
  for (int i=0; i < errors.size(); i++) {
    str = (String) errors.elementAt(i);
    str = (str == null) ? "Null value" : str.trim();  
    writeToErr("Error message: "+str);
  }
}

/**
 * Write to error log
 *
 * @param  String out
 */
protected void writeToErr(String out) {
  if (this.traceRouter != null) {
   this.traceRouter.println(TraceRouter2.SNAP, 1, getClass().getName(), out);
  }
}

}
