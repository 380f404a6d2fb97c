package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.base.sqlservice.PEMonitoredPartitionSet;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.util.UtilServices;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * Class <b>PECimHist</b> is the work horse for Common Information Model (CIM)
 * data collection.
 */
public final class PECimHist extends PExtendedThread {
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
  
  private TraceRouter2 traceRouter = null;
  private int interval = 0;
  private PEConnectionPool pool = null;
  private PEWorkQueue workQueue = null;
  private String instanceID = null;
  private PECimCat cimCat = null;
  private Vector osSystems = new Vector(10);
  private Vector calculators = new Vector(10);
  private Vector errorMsgs = new Vector(10);
  private int threshold = 0;
  boolean isCimDeltaRequired = false;
  private int maxPool = 0;
  private int partitionSetID = 0;
  private boolean isTerminating = false;

// Constructor  

/**
 * Constructor
 * 
 * @param   PEInstance hostInstance
 * @param   PEInstanceData id
 * @param   int interval
 * @param   PECimCat cimCAT
 * @param   int threshold
 */
public PECimHist(PEInstance hostInstance, PEInstanceData id, int interval, PECimCat cimCAT, int threshold) {
  // create a unique identifier 
  super(null, "PECimHist-"+id.getInstance().getI_instance_id(), hostInstance);
  traceRouter = id.getTraceRouter();  
  // get information for OS specific behaviour
  if (id.getInstance().getI_operating_system().startsWith(UtilServices.OS_SUN)) isCimDeltaRequired = false;
  else isCimDeltaRequired = true;
  instanceID = id.getInstance().getI_instance_id().toString();
  this.interval = interval;
  cimCat=cimCAT;
  this.threshold = threshold;
}  

/**
 * Update of the PECIM Parameter.
 * 
 * @param PECimCat newCimCat
 * @param int threshold
 */
public void updateParameter(PECimCat newCimCat, int threshold){
  // iterate reads cimCat into a local once at its start for doNext, the requests and the history
  // update, so a change here is seen by those steps from the next iteration on.
  cimCat = newCimCat;
  this.threshold = threshold;
}

/**
 * Initialization of the thread
 */
protected void initialize() {
  writeToLog("PECIM started.");
  PEConsole.println("CIM operating system data collector started.");
  // The interval is given in seconds and setInterval takes milliseconds, so an interval of 60
  // becomes 60000.
  setInterval(interval*1000);
  // A one-connection pool is created first so that getOsSystems, getPartitionSetID and
  // getMaxThreads can query the database before the final pool size is known.
  pool = new PEConnectionPool(traceRouter, 1, getInstanceData().getPDBName());  
  osSystems = getOsSystems();
  int numberSystems = osSystems.size();
  partitionSetID = getPartitionSetID();
  // calculators and errorMsgs are kept parallel to osSystems by index, and iterate relies on index
  // i meaning the same host in all of them. An empty string means no error has been reported for
  // that host.
  for (int i=0; i < osSystems.size(); i++) {
    calculators.add( new DeltaCalculator( (String) osSystems.elementAt(i), 1));
    errorMsgs.add(new String(""));    
  }
  // get number of maximum threads for CIM
  maxPool = getMaxThreads();
  // The size is the smaller of maxPool and the number of hosts, and at least 1. With maxPool 3 and
  // 5 hosts it is 3, with 2 hosts it is 2, and with no hosts it is 1.
  int size = maxPool > numberSystems ? numberSystems : maxPool;
  if ( size < 1 ) size = 1;
  // The one-connection pool above is kept when a single connection suffices. Otherwise it is
  // replaced by a pool of the computed size.
  if (pool == null || size > 1) {
    if (pool != null) pool.terminate();
    pool = new PEConnectionPool(traceRouter, size, getInstanceData().getPDBName());
  }
  // The queue is as wide as the pool, so each concurrently running request can hold its own
  // connection.
  workQueue = new PEWorkQueue(traceRouter, instanceID, size);
  // short pause before the first iteration
  try {
    Thread.currentThread();
    Thread.sleep(100);
  }
  catch ( Exception e ) {}
}

/**
 * Interation of the main loop.
 */
protected void iterate() {
  // A local copy keeps doNext, the requests and updateHistory on the same category object even
  // if updateParameter runs during the iteration.
  PECimCat usedCimCAT = cimCat;
  // if there is no system found there is nothing to collect
  if (osSystems == null || osSystems.isEmpty()) return; 
  Vector cimRequests = new Vector(10);
  Timestamp timestamp = null;
  // When doNext is false, timestamp stays null and the whole iteration does nothing.
  if ( usedCimCAT.doNext() )    {
    PESnapTimeRequest timeRequests = new PESnapTimeRequest(getInstanceData(), pool);	
    // All hosts share one snapshot timestamp, and the history row is keyed on it, so it must be
    // known before any host request is built.
    workQueue.execute(timeRequests);
    // wait until time request is handled before continue
    workQueue.allDone();
    // A null timestamp means no snapshot time was obtained, and no host is queried.
    timestamp = timeRequests.timestamp;
    if (timestamp != null) { 
      for (int i=0; i < calculators.size(); i++) {
        DeltaCalculator dc = (DeltaCalculator) calculators.elementAt(i);
        cimRequests.add(new PECimRequest(getInstanceData(),
          pool,
          usedCimCAT,
          dc.getHostname(),
          timestamp,
          isCimDeltaRequired,
          dc,
          threshold));
        // Requests are added and executed in calculator order, so cimRequests index i matches
        // calculators and errorMsgs index i in the evaluation below.
        workQueue.execute( (PECimRequest) cimRequests.elementAt(i));
      }
      // All hosts must finish before their rc and errorMsg are read.
      workQueue.allDone();
    }
  }
  // evaluate the results and update the history if required
  if (timestamp != null) {
    PECimRequest cim = null;
    // the history is updated only once per iteration
    boolean doOnce = true;
    for (int i=0; i < calculators.size(); i++) {
      cim =(PECimRequest) cimRequests.elementAt(i);
      if (cim != null) {
        if ( cim.rc == 0 ) {
          // reset the error message to indicate that system is online again.
          if ( !((String) errorMsgs.elementAt(i)).equals("") )  {
            String msg = "PECIMGET [" + ((DeltaCalculator) calculators.elementAt(i)).getHostname() + "] status: alive.";
            writeToConsole(msg);
            // reset last stored error message
            errorMsgs.setElementAt(new String(""), i);
          }
          if ( doOnce ) {
            doOnce = false;
            updateHistory(timestamp, usedCimCAT, partitionSetID);
          }
        }
        else  {
          // ignore equal error messages
          if ( cim.errorMsg != null ) {
            // A message is printed only when it differs from the last one stored for this host, so
            // a repeated failure does not flood the console.
            if ( !cim.errorMsg.equals( (String) errorMsgs.elementAt(i))) {
              errorMsgs.setElementAt(cim.errorMsg, i);
              writeToConsole(cim.errorMsg);
            }
          }  
          else {
            // The request gave no text, so the return code serves as the message.
            String msg = new String("PECIMGET rc = " + cim.rc);
            if (! (msg.equals((String) errorMsgs.elementAt(i)))) {
              errorMsgs.setElementAt(msg, i);    
              writeToConsole(msg);               
            }
          }
        }
      }
    }
  }
}

/**
 * Clear work queue
 */
protected void cancel() {
  writeToLog("PECimHist clear work queue.");
  // During termination the queue is shut down by terminate, not cleared here.
  if (isTerminating) return;
  if (workQueue != null) workQueue.cancel();
}

/**
 * Termination of the thread
 */
protected void terminate() {
  writeToLog("PECIM termination started.");
  // This is set first so that a concurrent cancel leaves the queue alone while it is being
  // terminated.
  isTerminating = true;
  if (workQueue != null) {
    workQueue.terminate();
    workQueue = null;
  }
  if (pool != null)  {
    pool.terminate();
    pool = null;
  }
  writeToLog("PECIM terminated.");
  PEConsole.println("CIM operating system data collector has shut down.");
  setTerminating(true);
}

/**
 * Update history TOC
 * 
 * @param ts Timestamp
 * @param cimCAT PECimCat
 * @param partitionSetID int
 * @return true if the update failed
 */
private boolean updateHistory(Timestamp ts, PECimCat cimCAT, int partitionSetID)  {      
  // Inserts one historytoc row per active category for ts. Returns true on failure, including when
  // no connection is available.
  PreparedStatement pstmt = null;      
  
  String source = "";
  try {
    source = InetAddress.getLocalHost().getHostName();
  } catch(UnknownHostException ignoreException) {}
  
  Connection con = pool.get("", "PECimHist", source);   
  boolean status = false;  
  if (con == null) return true;
  try {
    pstmt = con.prepareStatement(
      "insert into " +
      getInstanceData().getInstance().getI_schema_db2pm() +
      ".historytoc " +
      "(HT_TIMESTAMP,HT_DATA,HT_OOS,HT_PS_ID) " +
      "values(?,?,?,?)");
    pstmt.setTimestamp(1, ts); 
    pstmt.setString(3, "N");
    pstmt.setInt(4 , partitionSetID);
    // Only categories 0 to 3 are checked, and the loop stops after the first failure that is not a
    // duplicate.
    for (int i=0; i < 4 && status==false; i++) {
      if (cimCAT.isActive(i)) {
        String category = cimCAT.getID(i);
        writeToLog("update history for:"+category );
        pstmt.setString(2,category);
        writeToLog("insert into historytoc, " + category + ", timestamp=" + ts.toString());
        try {
          pstmt.executeUpdate();
        } catch (SQLException e) {
          writeToErr("insert into historytoc - failed. " + e.getMessage());
          // Ignore if the result for a timestamp already exists.
          if ( e.getSQLState() != null && e.getSQLState().startsWith( "23505" ) ) {
            writeToLog("result of PECIMGET for same timestamp ignored");
          }
          else {
            status = true;
          }
        }
      }  
    }
    if (pstmt != null) pstmt.close();       
  }
  catch(Exception e) {
    writeToErr("insert into historytoc - failed. " + e.getMessage());
    status = true;
  }
  // The connection is returned on every path once it has been obtained.
  pool.put(con);
  return status;
}

/**
 * Get stored systems
 * 
 * @return Vector with system names
 */
private Vector getOsSystems() {
  // iterate treats a null or empty host list as nothing to collect.
  Vector result = null;
  String source = "";
  try {
    source = InetAddress.getLocalHost().getHostName();
  } catch(UnknownHostException ignoreException) {}
  
  Connection con = pool.get("", "PECimHist", source);
  
  PEMonitoredPartitionSet ps = new PEMonitoredPartitionSet(getInstance(), getInstanceData());
  result = ps.getHosts(con);  
  pool.put(con);
  return result;
}

/**
 * Get monitored PartitionSet ID
 * 
 * @return The PartitionSetID
 */
private int getPartitionSetID() {
  int partitionSetID = -3;
  String source = "";
  try {
    source = InetAddress.getLocalHost().getHostName();
  } catch(UnknownHostException ignoreException) {}
  
  Connection con = pool.get("", "PECimHist", source);
  
  PEMonitoredPartitionSet ps = new PEMonitoredPartitionSet(getInstance(), getInstanceData());
  partitionSetID = ps.getPartitionSetID(con);
  pool.put(con);
  return partitionSetID;
}

/**
 * Get MAX_CIM_SERVER_THREADS from DB2PM.PARAMETER 
 * 
 * @return Maximun of Threads for server side CIMGET
 */
private int getMaxThreads() {
  PreparedStatement pstmt = null;
  ResultSet resultSet = null;
  String source = "";
  try {
    source = InetAddress.getLocalHost().getHostName();
  } catch(UnknownHostException ignoreException) {}
  
  Connection con = pool.get("", "PECimHist", source);
  
  // default  
  int result = 3;   
  if (con == null) return result;
  try {
    pstmt = con.prepareStatement(
      "SELECT PA_INTVALUE FROM " +
      getInstanceData().getInstance().getI_schema_db2pm() +
      ".PARAMETER " +
      "WHERE PA_KEY=?");      
    pstmt.setString(1, "MAX_CIM_SERVER_THREADS");
    resultSet = pstmt.executeQuery();
    // Without a MAX_CIM_SERVER_THREADS row, or without a connection, the default of 3 stays in
    // effect.
    if (resultSet.next()) result = resultSet.getInt(1);           
  }
  catch(Exception e) {
    writeToLog("Retrieving MAX_CIM_SERVER_THREADS from DB2PM.PARAMETER,  - failed. " + e.getMessage());
  }
  try {
    if (resultSet != null) resultSet.close();
    if (pstmt != null) pstmt.close();
  } catch (Exception ex) {}
  pool.put(con);
  // set to at least one
  if (result < 1) result = 1;
  return result;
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
    // Null entries are logged as "Null value" rather than skipped.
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

/**
 * Write to local console
 *
 * @param  String out
 */
protected void writeToConsole(String out) {
  PEConsole.println(out);
}
}
