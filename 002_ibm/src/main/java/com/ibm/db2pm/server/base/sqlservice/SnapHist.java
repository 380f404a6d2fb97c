package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.PMException;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The thread to collect snapshot data every specified interval time.
 */
public class SnapHist extends PEInstanceThread {
	
	
  private static final String S_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +         //$NON-NLS-1$
      "5724-F89\n" +                                                                               //$NON-NLS-1$
      "5724-F90\n" +                                                                               //$NON-NLS-1$
      "5655-J49\n" +                                                                               //$NON-NLS-1$
      "5655-J50\n" +                                                                               //$NON-NLS-1$
      "5697-H82\n" +                                                                               //$NON-NLS-1$
      "\n" +                                                                                       //$NON-NLS-1$
      "(C) Copyright Example Vendor 1985, 2009.\n";                                                //$NON-NLS-1$
  
 
	private long conTime=0;
	
	private static final int THOUSAND = 1000;
	/**
	 * Maximum connection age of 20 * 60 * 1000 = 1,200,000 ms (20 minutes). Once a connection is
	 * older than this, iterate() replaces it before the next retrieval.
	 */
	private static final long MAX_CON_AGE= 20* 60 * THOUSAND;
	
	protected TraceRouter2 traceRouter = null;
	/**
	 * The connection to the SQL database.
	 */
	protected Connection con = null;
	
	/**
	 * The ID of the connection to the SQL database.
	 */
	private Long agentId = null;


	/**
	 * The parameter object.
	 */
	private PESnapCat snapCat = null;
    
     
	private Snapshot snapshot= null;
	  
	/**
	  * The collection interval in seconds.
	  */
	int interval = 0 ;

	/**
	 * The constructor.
	 * 
	 * @param i     the <CODE>PEInstance</CODE> object this thread belongs to
	 * @param data  the <CODE>PEInstanceData</CODE> object that associates
	 *              the information about the current session
	 * @param cat   the parameter object
	 * 
	 * @throws PMException
	 */
	public SnapHist(PEInstance i, PEInstanceData data, PESnapCat cat, int pInterval) throws PMException{
		super(null, "SnapHist-" + data.getInstance().getI_instance_id(), i);//$NON-NLS-1$
		traceRouter = getInstanceData().getTraceRouter();
		interval = pInterval;
		snapCat = cat;
		snapshot = new Snapshot(i, data);
	}

	/**
	 * Execute initial steps.
	 */
	public void initialize() {
		writeToLog("history thread started."); //$NON-NLS-1$
		PEConsole.println("Snapshot data collector started."); //$NON-NLS-1$
		// The interval is kept in seconds and converted here by multiplying by 1000, so 60 becomes
		// 60000.
		setInterval(interval*THOUSAND);
		// Connects only if no connection exists yet. conTime is stamped right after, so the age
		// check in iterate() counts from this point.
		if (con==null) {
		  connect();
		  conTime=System.currentTimeMillis();
		}
		snapshot.initialize(con);
		try{
		   Thread.sleep(100);
		}catch (InterruptedException e_t){
		   traceRouter.printExceptionStackTrace(TraceRouter2.SNAP, 4, e_t);
		}
	}

	/**
	* Execute general steps.
	*/
	public void iterate() {
		writeToLog("history thread woke up."); //$NON-NLS-1$
    long now=0;
		// A skipped cycle also skips the age check, so a connection can outlive MAX_CON_AGE until
		// the next cycle that does work.
		if (!snapCat.doNext()) {
		  // nothing to do in this cycle
		  return;
    }
    now=System.currentTimeMillis();
		// connect() closes and deregisters the old connection before opening the new one.
		if (now-conTime>MAX_CON_AGE){
		  connect();
		  conTime=now;
		}
		snapshot.iterate(con, snapCat);
    if (isTerminating()){
		  return;
    }
	}

	/**
	 * Exchange the parameter object after editing.
	 *    
	 * @param _snapCat the new parameter object
	 */
	public void updateParameter(PESnapCat _snapCat) {
		snapCat = _snapCat;
	}

	/**
	 *	Reconnects if there is no connection.
	 **/
	public void reset() {
		if (con == null) {
			connect();
			conTime=System.currentTimeMillis();
		}
	}
	
	/**
	 * Returns the ID of the connection associated with this Thread.
	 */
	protected Long getSnapshotConnectionAgentId(){return agentId;}
	
	/**
	 * Returns a reference to the Snapshot object that is run by this
	 * Thread.
	 *  
	 * @return the Snapshot object
	 */
	protected Snapshot getSnapshotProcessor(){return snapshot;}	

	/**
	 * The cleanUp routine executed when the thread is terminated.
	 */
	public void terminate() {
		// Deregistration comes before close, matching the registration in
		// createNewConnectionToPerfDB(). A failing close is only logged, and con then keeps its
		// reference.
		if (con != null) {
			try {
				traceRouter.deregisterConnection(con);
				con.close();
				con = null;
			}
			catch (SQLException e_con) {
				writeToLog("cannot disconnect " + e_con); //$NON-NLS-1$
			}
		}
		writeToLog("SNAP terminated"); //$NON-NLS-1$
		// exitCode stays 0 on a normal stop. connect() sets it to 4 and fills exitMsg when it
		// cannot connect.
		if (exitCode == 0) {
			PEConsole.println("Snapshot data collector has shut down."); //$NON-NLS-1$
		} else {
			PEConsole.println("Snapshot data collector has shut down, reason: " + exitMsg); //$NON-NLS-1$
		}
		setTerminating(true);
	}


	/**
	* Creates a connection to the Performance Data database.
	* 
	* @return the connection.
	* @throws SQLException
	* @throws ClassNotFoundException
	* @throws UnknownHostException
	*/
	protected Connection createNewConnectionToPerfDB() throws SQLException, ClassNotFoundException, UnknownHostException{			
      // Also used by SnapHistMonitorThread to open a separate connection for forcing this thread's
      // agent. Every call registers the new connection with the trace router.
      Connection newCon=null;
	  String databaseURL = "jdbc:db2:" + getInstanceData().getPDBName();
      writeToLog("connect to " + databaseURL); //$NON-NLS-1$
      newCon = JDBCDriverManager.getInstance().getConnection(databaseURL);

      traceRouter.registerConnection(getClass().getName(), newCon);
      boolean clientInfoSet = false;
      try {
        // Tags the connection with accounting, user and workstation details so it can be told apart
        // on the database side.
        JDBCUtilities.setClientAccountingInformation(newCon, "OPM_SRV_SnapHist");
        JDBCUtilities.setClientUser(newCon, JDBCUtilities.getCurrentUser(newCon));
        JDBCUtilities.setClientWorkstation(newCon, InetAddress.getLocalHost().getHostName());
        clientInfoSet = true;
      } finally {
        if (!clientInfoSet) {
          try {
            traceRouter.deregisterConnection(newCon);
            newCon.close();
          } catch (SQLException e_cl) {
            writeToLog("cannot disconnect " + e_cl); //$NON-NLS-1$
          }
        }
      }
	  return newCon;
	}
	
        /**
         * Connect to the SQL database.
         *
         * @return    true if connected successfully
         *        false if not
         */
	private boolean connect() {
		if (con != null) {
			try {
				writeToLog("close connection."); //$NON-NLS-1$
				traceRouter.deregisterConnection(con);
                con.close();
 				con = null;
			}
			catch (SQLException e_rel) {
				writeToLog("cannot disconnect " + e_rel); //$NON-NLS-1$
			}
		}		
		try {
			con=createNewConnectionToPerfDB();	
			// The agent ID is kept so the monitor thread can force this connection if a retrieval
			// hangs during shutdown.
			agentId = JDBCUtilities.getCurrentAgentId(con);		
		} catch ( UnknownHostException e_uh){
	        traceRouter.printExceptionStackTrace(TraceRouter2.SNAP, 4, e_uh);
			con = null;
			agentId = null;
			return false;
		} catch (Exception e) {
			// Any other failure clears the connection and agent ID, sets exit code 4, and shuts
			// down the whole instance, not just this thread.
			con = null;
			agentId = null;
			this.exitMsg = "Thread SnapHist cannot connect to database. " + e.getMessage(); //$NON-NLS-1$
			this.exitCode = 4;
			writeToErr(exitMsg);
			setTerminating(true);
			getInstance().shutdown(exitCode, exitMsg);
			return false;
		}
		return true;
	}  


	/**
	 * Writes a trace message to the trace router.
	 *
	 * @param out trace message
	 */
	protected void writeToLog (String out){
		if (traceRouter != null)
			traceRouter.println(TraceRouter2.SNAP, 3, getClass().getName(), out);
	}


	/**
	 * Writes each element of the specified vector as an error message.
	 *
	 * @param errors list of error messages
	 */
	protected void writeToErr (Vector<String> errors){
		String str = null;
		for (int i = 0; i < errors.size(); i++) {
			str = errors.elementAt(i);
			// Null elements are reported as "Null value". All other elements are trimmed first.
			str = (str == null ? "Null value" : str.trim()); 	//$NON-NLS-1$
			writeToErr("Error message: " + str); 			//$NON-NLS-1$
		}
	}


 	/**
 	 * Writes an error message to the trace router.
 	 *
 	 * @param error error message
	 */
	protected void writeToErr (String error){
      if (traceRouter != null)
      	traceRouter.println(TraceRouter2.SNAP, 1, getClass().getName(), error);
	}

}
