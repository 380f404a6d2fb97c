package com.ibm.db2pm.server.master;

/**
 * This class provides an abstract thread runnable that executes a start-iterate-terminate loop.
 * The loop iterations are executed with a given interval.
 */
public abstract class PEThreadRunnable  {


    //***************************************************************************
    //*** FIELDS                                                              ***
    //***************************************************************************

	public static final String COPYRIGHT = "" +
	        "Licensed Materials - Property of IBM\n" +
	        "5724-F89\n" +
	        "5724-F90\n" +
	        "5655-J49\n" +
	        "5655-J50\n" +
	        "5697-H82\n" +
	        "\n" +
	        "(C) Copyright IBM Corp. 1985, 2009.\n";
    /**
     * Every method delegates to this thread, so it must be non-null before any call.
     */
    PEThread executingThread = null;
    
    //***************************************************************************
    //*** CONSTRUCTOR                                                         ***
    //***************************************************************************
    /**
     * Constructor.
     *
     * @param executingThread the thread that executes this runnable
     */
    public PEThreadRunnable(PEThread executingThread) {
        this.executingThread = executingThread;
    }


    /**
     * Initialize
     */
    protected abstract void initialize();


    /**
     * Iterate
     */
   protected abstract void iterate();

   /**
    * Terminate
    */
   protected abstract void terminate();


    //***************************************************************************
    //*** METHODS FOR THE HANDLING OF THE ITERATIONS TIMER                    ***
    //***************************************************************************




    /**
     * Sets the status for delayed start.
     */
    public void setDelayedStart() {
        executingThread.setDelayedStart();
    }



    /**
     * Gets the status for delayed start.
     */
    public boolean isDelayedStart() {
        return executingThread.isDelayedStart();
    }



    /**
     * Gets the actual thread status.
     */
    public int getStatus() {
        return executingThread.getStatus();
    }


    /**
     * Sets the flag terminating.
     * @param terminate
     */
    protected void setTerminating(boolean terminate) {
        executingThread.setTerminating(terminate);
    }


    /**
     * Gets the terminating flag.
     */
    public boolean isTerminating() {
        return executingThread.isTerminating();
    }



    /**
     * Shuts down the thread.
     */
    public synchronized void shutdown() {
        // The lock on this runnable is taken first, then the lock on the thread inside
        // PEThread.shutdown.
        executingThread.shutdown();
    } // End of method shutdown().



    /**
     * Shuts down the thread.
     */
    public synchronized void shutdown(int exitCode, String exitMsg) {
        
        // The code and message are written straight into the thread's fields before shutdown, as
        // PEThread.shutdown(int, String) does.
        this.setExitCode(exitCode);
        this.setExitMsg(exitMsg);
        this.shutdown();
    } // End of method shutdown().



    /**
     * Wakes up the actual thread.
     */
    public synchronized void wakeup() {
        executingThread.wakeup();
    } // End of method wakeup().



    /**
     * Sets the interval in milliseconds.
     *
     * @param millis long milliseconds of the interval
     */
    public synchronized void setInterval(long millis) {
        executingThread.setInterval(millis);
    } // End of method setInterval().



    /**
     * Gets the interval in milliseconds.
     * @return long
     */
    public long getInterval() {
        return executingThread.getInterval();
    } // End of method getInterval().

    
    /**
     * Sets the exit message
     * @param exitMsg
     */
    public void setExitMsg(String exitMsg) {
        // This writes the thread's field, so PEThread.getExitMsg returns the same value.
        executingThread.exitMsg = exitMsg;
    }
    
    /**
     * Retrieves the exit message
     */
    public String getExitMsg() {
        return executingThread.exitMsg;
    }
    
    /**
     * Sets the exit code
     * @param exitCode
     */
    public void setExitCode(int exitCode) {
        executingThread.exitCode = exitCode;
    }
    
    
    /**
     * Retrieves the exit code
     */
    public int getExitCode() {
        return executingThread.exitCode;
    }
}
