/*
 * Gives a service running on a PEInstanceThread shared helpers for retry bookkeeping, DB2
 * connections and tracing. The service reports each iteration through iterationPassed or
 * iterationFailed, and the inner RetriesManager counts consecutive failures. After three failures
 * it stretches the thread interval to thirty minutes, and at six it shuts the thread down. A pass
 * resets the count and restores the interval captured at construction. Trace output goes to the
 * instance's TraceRouter2, tagged with the first stack frame outside this object's class.
 */
package com.ibm.db2pm.server.base;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceThread;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;

public class OPMContainerServices {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Counts consecutive failed iterations; writeToErr(Exception, String) also checks it to drop
	 * stack traces while retrying.
	 */
	private RetriesManager			retriesManager			= null;
	final PEInstanceThread	serviceThread;
	/**
	 * Interval read from the thread at construction; revertNormalInterval puts it back after a
	 * delayed retry.
	 */
	final long	 						defaultDelay;
	final int               			serverExitCode;
	private TraceRouter2 				traceRouter 			= null;
	private String 						className 				= null;
	private int traceComponent = 0;  // retrieved via operation in constructor
	
	/**
	 * serviceThread and its getInstance().getInstanceData() are dereferenced here, so both must be
	 * non-null.
	 */
	public OPMContainerServices(PEInstanceThread serviceThread, String serviceName, TraceRouter2.TraceComponent traceComponent, int serverExitCode) {		
		this.serviceThread 		= serviceThread;
		this.defaultDelay 		= this.serviceThread.getInterval();		
		this.serverExitCode     = serverExitCode;
		this.retriesManager 	= new RetriesManager(serviceName);
		this.traceRouter 		= this.serviceThread.getInstance().getInstanceData().getTraceRouter();
		this.traceComponent 	= traceComponent.id();
		// Runtime class name; stack frames of this class are skipped when finding the caller to
		// tag trace lines with.
		this.className = this.getClass().getName();		
	}
	
	public void iterationPassed() {
		retriesManager.passed(this);
	}
	
	public void iterationFailed() {
		retriesManager.failed(this);
	}
	
	public boolean isInRetryMode() {
		return retriesManager.isInRetryMode();
	}
	
	
	public void shutdown (String exitMsg) {
		this.serviceThread.shutdown(this.serverExitCode, exitMsg);
	}
	
	/**
	 * Unlike shutdown, this notifies the owning PEInstance of a severe termination instead of
	 * stopping the thread directly.
	 */
	public void shutdownInstance(String exitMsg) {
			
		if (this.serviceThread.getInstance() == null) {
			throw new IllegalStateException("Cannot fire event if no PEInstance has been provided.");
		}

		this.serviceThread.getInstance().fireThreadTerminatedWithSevereProblem (this.serviceThread, this.serverExitCode, exitMsg);	
	}
	
	
	
    /**
     * Opens a connection to the repository db.
     * 
     * @param name - database name
     * @param userid - user id as for connect statement
     * @param passwd - password as for connect statement
     * 
     * @return - 'null' if connection couldn't be established
     */
    
    public Connection openSecureConnection(String name, String userid, String passwd) {

        Connection con = null;
        // The database name is appended directly, so name "PEDB" yields "jdbc:db2:PEDB"; a null
        // userid connects without credentials.
        final String url = "jdbc:db2:";
       
        
        try {
            if (userid == null) {
            	con = JDBCDriverManager.getInstance().getConnection(url + name);
            } else {
                con = JDBCDriverManager.getInstance().getConnection(url + name, userid, passwd);
            }
            
            if (con != null) {
            	// The connection is registered under the calling class and method so the trace
            	// router can track it until closeConnection deregisters it.
            	traceRouter.registerConnection(this.getCallerClassWithMethod(), con);            	
            }
 
        } catch (Exception ex) {
        	// Any failure is written at error level and the method falls through with con null.
        	this.writeToErr("cannot connect to DB." + ex);
            con = null;
        }

        // With con null, the call throws NullPointerException inside setAutoCommit, which catches
        // and traces it, so null is still returned.
        this.setAutoCommit(con, true);
       
       return con;
    }
    
    
    public void setAutoCommit(Connection con, boolean value){
        try {
            con.setAutoCommit(value);
           
        } catch (Exception ex) {
        	this.writeToErr("cannot set auto commit on." + ex);
        }
    	
    }
    
    public void closeConnection(Connection con) {
        if (con != null) { // close connection
            try {
            	// Deregistered before closing; a SQLException from either step is written only at
            	// log level 3.
            	traceRouter.deregisterConnection(con);
                con.close();
            } catch (SQLException e) {
                this.writeToLog("cannot close connection." + JDBCUtilities.getExtendedSQLErrorMessage(e));
            } finally {
            	con = null;
            }
        }
    }
       

	protected void setInterval(long interval) {
		serviceThread.setInterval(interval);
	}	
	
	protected void revertNormalInterval() {
		serviceThread.setInterval(defaultDelay);
	}	
	
	/**
	 * Walks up from frame 4, advancing while the frame's class equals className, and returns the
	 * first other class.
	 */
	private String getCallerClass() {
		String candidate;
		int candIndex = 4; // skip the stack frames of the trace helper methods themselves
		int stackDepth = Thread.currentThread().getStackTrace().length;
		candidate = Thread.currentThread().getStackTrace()[candIndex].getClassName();
		while (candidate.equals(className) && candIndex < stackDepth) {
			candIndex++;
			candidate = Thread.currentThread().getStackTrace()[candIndex].getClassName();
		}
		
		return candidate;
	}
	
	
	private String getCallerClassWithMethod() {
		String candidate;
		int candIndex = 4; // skip the stack frames of the trace helper methods themselves
		int stackDepth = Thread.currentThread().getStackTrace().length;
		candidate = Thread.currentThread().getStackTrace()[candIndex].getClassName();
		while (candidate.equals(className) && candIndex < stackDepth) {
			candIndex++;
			candidate = Thread.currentThread().getStackTrace()[candIndex].getClassName();
		}
		
		// Appends the method of the chosen frame, giving for example "SomeCollector.run".
		candidate += "." + Thread.currentThread().getStackTrace()[candIndex].getMethodName();
		
		return candidate;
	}
	
	
	/**
	 * In retry mode only the description is written; otherwise the cause's stack trace, or the
	 * exception's own if there is no cause, follows " :".
	 */
	public void writeToErr(Exception e, String out) {
		if (traceRouter != null) {
			
			if (e != null) {
				
				if (retriesManager != null && retriesManager.isInRetryMode()) {
					this.writeToErr(out);
					return;
				}
				
				// log exception's stack trace, with additional description
				Throwable f = null;
				if (e.getCause() != null) {
					f = e.getCause();
				} else {
					f = e;
				}			
				StringWriter sw = new StringWriter();
				f.printStackTrace(new PrintWriter(sw));
				traceRouter.println(traceComponent, 1, getCallerClass(), out + " :" + sw.getBuffer());
				
			} else {
				//log only description
				traceRouter.println(traceComponent, 1, getCallerClass(), out);
			}
		}
	}
	
	public void writeToErr(String out) {
		if (traceRouter != null) {
			traceRouter.println(traceComponent, 1, getCallerClass(), out);
		}
	}
	
	/**
	 * Unlike writeToErr, this checks that level 3 is active before building the line.
	 */
	public void writeToLog(String out) {
		if (traceRouter != null && traceRouter.isTraceActive(traceComponent, 3)) {
			traceRouter.println(traceComponent, 3, getCallerClass(), out);
		}
	}	
	
	/**
	 * Always prints to the console, then also traces at level 3.
	 */
	public void writeToConsole(String out) {
		PEConsole.println(out);      
		writeToLog(out);
	}
	
	
	private class RetriesManager {
		
			
		/**
		 * Max number of attempts to restart one by one.
		 */
		private static final int ONE_BY_ONE_RETRIES = 3;
		
		/**
		 * Max number of attempts to restart in long time intervals.
		 */
		private static final int DELAYED_RETRIES = 3;
		
		/**
		 * Length of the delayed retry interval in milliseconds.
		 */
		private static final long DELAY_LENGTH = 1000*60*30;
		
		private int failureCounter = 0;
		
		private String name;
				
		
		public RetriesManager(String name) {			
			this.name = name;				
		}
		
		/**
		 * Acts only after at least one failure: it reports the count, e.g. "after 2 retries",
		 * resets it, and restores the default interval.
		 */
		public void passed(OPMContainerServices containerServices) {
			
			if (failureCounter > 0) {
				containerServices.writeToConsole(String.format("%s successfully restarted after %s retries.", name, failureCounter));
				failureCounter = 0;
				
				if (containerServices != null) {
					containerServices.revertNormalInterval();			
				}
			}
		}
		
		public void failed(OPMContainerServices containerServices) {
			
		    // Incremented before the null check, so a null argument still counts a failure.
		    failureCounter++;
			
			if (containerServices == null) {
				return;
			}
			
			// Failures 1 and 2 do nothing; 3, 4 and 5 each announce and set a 1,800,000 ms (1800
			// s) interval; the sixth shuts the thread down.
			if (failureCounter >= ONE_BY_ONE_RETRIES + DELAYED_RETRIES) {
				containerServices.shutdown("Maximum number of retries exceeded. Look into traces for more details.");
				
			} else if (failureCounter >= ONE_BY_ONE_RETRIES) {
				containerServices.writeToConsole(String.format("%s failed in last %s consecutive iterations. The next retry is planned in %s seconds.", name, failureCounter, DELAY_LENGTH / 1000));
				containerServices.setInterval(DELAY_LENGTH);
			}			
		}
		
		/**
		 * True from the first failure on, even before the delayed interval begins, until passed
		 * resets the count.
		 */
		public boolean isInRetryMode(){
			if (failureCounter > 0){
				return true;
			} else {
				return false;
			}		
		}
		
	}
}
