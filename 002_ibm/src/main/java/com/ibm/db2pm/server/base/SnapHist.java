/*
 * Runs a periodic thread that takes history snapshots for one monitored instance by handing its
 * own JDBC connection to the Snapshot that the ConnMgr supplies. initialize sets the wake-up
 * interval, each iterate call checks whether a snapshot is due and runs it, and terminate closes
 * the connection and prints the final status. The connection is reopened once it is older than 20
 * minutes and after each null-timestamp failure. Any other failure records exitCode and exitMsg,
 * asks the manager to stop through stop1 and marks the thread terminating.
 */
package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThread;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

 public class SnapHist extends PEThread
 {
     private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n(C) Copyright Example Vendor.\n";
     private static final String CN        = "SnapHist";

	 /**
	  * Supplies the Snapshot used on every wake-up and receives the stop1 requests when an
	  * iteration or a connect fails.
	  */
	 private ConnMgr mgr        = null; 
	 /**
	  * Wake-up interval in seconds as passed to the constructor; initialize multiplies it by 1000
	  * before setInterval, so 60 becomes 60000.
	  */
	 private int     interval   = 0; 
	 /**
	  * Time in milliseconds of the last connect made by the age check in iterate; starting at 0
	  * makes the first iterate connect, because any current time minus 0 exceeds MAX_CON_AGE.
	  */
	 private long    conTime    = 0;
	 private String  nodename   = null;
	 private String  userId     = null;
	 private String  password   = null;

	 private static final int  THOUSAND             = 1000;

	 /**
	  * Maximum connection age in milliseconds: 20 * 60 * 1000 = 1,200,000, that is 20 minutes.
	  */
	 private static final long MAX_CON_AGE          = 20 * 60 * 1000; 

	 protected PEInstanceData  instanceData         = null;
	 protected TraceRouter2    traceRouter          = null;
     /**
      * Database connection owned by this thread: replaced by connect, closed by terminate, and
      * also used by writeToErr to store error messages through PELog.
      */
     protected Connection      con                  = null;

     public SnapHist(PEInstanceData instanceData, ConnMgr mgr, int interval)
     throws PMException
     {
     	super(null, "SnapHist-" + instanceData.getInstance().getI_instance_id());
        this.instanceData   = instanceData;
        this.nodename       = instanceData.getInstance().getI_node_name();
        this.userId         = instanceData.getInstance().getI_user_id();
        this.password       = instanceData.getInstance().getI_password();
        this.traceRouter    = instanceData.getTraceRouter();
        this.mgr            = mgr; 
        this.interval       = interval;
     } 
     
     protected void initialize()
     {
       writeToLog("history thread started.");
       PEConsole.println("SNAP started.");
       this.setInterval(interval * 1000);
       try { 
            Thread.currentThread().sleep(100);
           } catch(Exception e) {};
     }
    
     protected void iterate()
     {
         writeToLog("history thread woke up.");
         Snapshot        sn                     = mgr.getSn();
         long            ts                     = 0;
         int             repairedEntryCounter   = 0;

         long            currTime;
         int             count;

         // When the snapshot reports that nothing is due, the iteration returns before any
         // connect.
         if (!sn.doNext())
             return;

	     currTime = System.currentTimeMillis();
         // If connect fails it has already stopped the manager and marked the thread terminating,
         // so the iteration only has to return.
         if (currTime - conTime > MAX_CON_AGE) {
         	if (!connect())
         	    return;
         	conTime = currTime;
         }

        // 4 attempts to call PMGET; on a null timestamp reconnect and
        // enter the call again
        for (count = 0; count < 4; count++) {
            try {
                sn.execute(con);
                return;
            } catch (PMException e) {
                // retry when "PMGET returns null timestamp"
                if (e.getCode() == 3 && count < 3) {
                    // The first retry reconnects at once, and the second and third wait one second
                    // first; a code-3 failure on the fourth attempt (count 3) ends the thread
                    // instead.
                    if (count > 0) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {}
                    }
                    if (!connect())
                        return;
                } else {
                    // Reached for any PMException other than code 3, or for code 3 on the last
                    // attempt; both stop the manager with first argument 0 and exit code 5.
                    if (e.getCode() == 3) {
                        exitMsg = "Error while taking history snapshot, " + "stored proc PMGET returned a null timestamp.";
                    } else {
                        exitMsg = "Error while taking history snapshot, " + "unknown error from stored proc PMGET.";
                    }
                    exitCode = 5;
                    writeToErr(exitMsg);
                    mgr.stop1(0, exitCode, exitMsg);
                    setTerminating(true);
                    return;
                }
            } catch (SQLException e) {
                exitCode = 5;
                exitMsg = "Error while taking history snapshot. " + e.getMessage();
                writeToErr(exitMsg + ", sqlstate=" + e.getSQLState());
                // The first argument to stop1 depends on the SQL state: 1 when the state is null,
                // 2 for states starting with 57019, and 0 for every other state.
                if (e.getSQLState() == null) {
                    mgr.stop1(1, exitCode, exitMsg);
                } else if (e.getSQLState().startsWith("57019")) {
                    mgr.stop1(2, exitCode, exitMsg);
                } else if (e.getSQLState().startsWith("55032") || e.getSQLState().startsWith("42705")) {
                    mgr.stop1(0, exitCode, exitMsg);
                } else {
                    mgr.stop1(0, exitCode, exitMsg);
                }
                setTerminating(true);
                return;
            } catch (Exception e) {
                exitCode = 5;
                exitMsg = "Error while taking history snapshot. " + e.getMessage();
                writeToErr(exitMsg);
                mgr.stop1(0, exitCode, exitMsg);
                setTerminating(true);
                return;
            }
        }
    } 

    protected void terminate() 
    { 
        // As in connect, the connection is deregistered from the trace router before it is closed.
        if (con != null) 
        { 
            try  
            { 
            	traceRouter.deregisterConnection(con);
                con.close();
                con = null;
            } catch (SQLException e) {
                writeToLog("cannot disconnect " + e);
            }
        }
        writeToLog("SNAP terminated");

        // Failure paths set exitCode to 3 (connect) or 5 (snapshot) together with exitMsg, and
        // only a non-zero code prints that reason.
        if (exitCode == 0)
		  PEConsole.println("SNAP terminated.");
        else
		  PEConsole.println("SNAP terminated, reason: " + exitMsg);

		setTerminating(true);
    }

    private boolean connect() 
    {
        // Any existing connection is closed first, so the thread holds at most one; a close
        // failure is only logged and the reference is overwritten by the new attempt.
        if (con != null)
        {
            try  
            { 
            	writeToLog("close connection.");
            	traceRouter.deregisterConnection(con);
                con.close();
                con = null;
            } catch (SQLException e) {
                writeToLog("cannot disconnect " + e);
            }
        }
        
        // The URL is built only from the performance database name, and getConnection is called
        // without user id or password.
        String url = "jdbc:db2:" + instanceData.getPDBName();

        try
        {
             writeToLog("connect to " + url);
             // connect via default
        	 con = DriverManager.getConnection(url);
             traceRouter.registerConnection(CN, con);
             return true;
        } catch (SQLException e) {
            con = null;
            exitMsg = "Thread "
                      + CN + " cannot connect to database. " 
                      + e.getMessage();
            exitCode = 3;
            writeToErr(exitMsg);
            setTerminating(true);
            mgr.stop1(0, exitCode, exitMsg);
            return false;
        }
    }


    /**
     * Log messages go to the trace at level 3 and errors at level 1; both are dropped when no
     * trace router is set.
     */
    protected void writeToLog(String msg)
	{
		if (traceRouter != null)
			traceRouter.println(2L, 3, CN, msg);
	}

    /**
     * Each element is written as its own error message after trimming, with the text Null value
     * for null elements; every element must be a String or the cast fails.
     */
    protected void writeToErr(Vector errorMsg)
	{
        String data = null;
        for (int i=0; i < errorMsg.size(); i++) {
            data = (String)errorMsg.elementAt(i);
            if (data == null)
                data = "Null value";
            data = data.trim();
		    this.writeToErr("Error message: " + data);
        }
    }

    protected void writeToErr(String msg)
	{
		if (traceRouter != null)
			traceRouter.println(2L, 1, CN, msg);
        // Errors also reach the database through PELog whenever a connection is open, so errors
        // before the first connect reach only the trace.
        if (con != null ) 
		    PELog.writeError(con, msg);
	}

 }
