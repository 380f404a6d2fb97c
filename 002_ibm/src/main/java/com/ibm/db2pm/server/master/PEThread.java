package com.ibm.db2pm.server.master;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

/**
 * This class provides an abstract thread that executes a start-iterate-terminate loop.
 * The loop iterations are executed with a given interval.
 */
public abstract class PEThread extends Thread {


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

    /** termination flag **/
    private volatile boolean  terminating = false;
    /** suspended flag **/
    private boolean  suspended = false;

    /** actual calculated milliseconds **/
    private long actualMillis = 0;
    /** passed calculated milliseconds **/
    private long passedMillis = 0;

    /** time of last loop execution in milliseconds event **/
    private long lastIterationMillis = 0;
    /** interval between loop executions in milliseconds event **/
    private long intervalMillis = Long.MAX_VALUE;
    /** interval between loop executions in milliseconds when suspended **/
    private long suspendedIntervalMillis = 0;

    // Status:
    /** status **/
    private int  status = 0;
    /** status for NOT STARTED ***/
    public static final int STATUS_NOT_STARTED  = 0;
    /** status for INITIALIZING ***/
    public static final int STATUS_INITIALIZING = 1;
    /** status for WAITING ***/
    public static final int STATUS_WAITING      = 2;
    /** status for ACTIVE ***/
    public static final int STATUS_ACTIVE       = 3;
    /** status for ALIVE ***/
    public static final int STATUS_ALIVE        = 4;
    /** status for TERMINATING ***/
    public static final int STATUS_TERMINATING  = 5;
    /** status for TERMINATED ***/
    public static final int STATUS_TERMINATED   = 6;
    /** exit code **/
    protected int  exitCode = 0;
    /** exit message **/
    protected String  exitMsg = null;

    /** delayed start flag **/
    protected boolean delayedStart = false;

    //***************************************************************************
    //*** CONSTRUCTOR                                                         ***
    //***************************************************************************
    /**
     * Constructor.
     */
    public PEThread() {

    }

    //***************************************************************************
    //*** CONSTRUCTOR 2                                                       ***
    //***************************************************************************
    /**
     * Constructor.
     *
     * @param threadGroup Threadgroup
     * @param workerThreadName Name of the thread
     */
    public PEThread(ThreadGroup threadGroup, String workerThreadName) {
        // The group and the name are passed to Thread; the default constructor uses Thread
        // defaults.
        super(threadGroup, workerThreadName);
    }

    //***************************************************************************
    //*** METHODS                                                             ***
    //***************************************************************************
    /**
     * Runs the loop. Lets the thread sleep referred to the given interval and the
     * time elapsed for other activities.
     */
    public void run()
    {
        try
        {
            // Any Throwable from run2, Errors included, is logged here and the status ends as
            // TERMINATED. terminate() is not called on that path.
            run2();
        }
        catch(Throwable thr)
        {
            this.setStatus(PEThread.STATUS_TERMINATING);
            StringWriter sw = new StringWriter();
            thr.printStackTrace(new PrintWriter(sw));

            // Inside run, currentThread is this thread, so this is the subclass name without its
            // package.
            String s = "Unexpected error in thread " + Thread.currentThread().getClass().getName().substring(Thread.currentThread().getClass().getName().lastIndexOf(".") + 1) + ", thread terminates, reason: " + new String(sw.getBuffer());
            PEConsole.println(s);
            writeToErr(s);
            this.setStatus(PEThread.STATUS_TERMINATED);
            try
            {
                // The rethrow is caught right below, so the thread ends normally and no
                // uncaught-exception handler sees the error.
                throw thr;
            }
            catch(Throwable _ex)
            {
                return;
            }
        }
    }


    /**
     * Runs the loop. Lets the thread sleep referred to the given interval and the
     * time elapsed for other activities.
     */
    protected void run2() {
        // Initialize:
        this.setStatus(PEThread.STATUS_INITIALIZING);
        // If initialize throws, iterate and terminate never run.
        initialize();
        this.setStatus(PEThread.STATUS_ACTIVE);

        // A zero interval makes the loop below iterate without sleeping.
        if (intervalMillis==0) {
            System.out.println("KMA iteration ==0");
        }
        // Set the last time iterations timer milliseconds initially to
        // the amount being the time the thread started:
        lastIterationMillis = Calendar.getInstance()   // Get the Locale instance of the
                                      .getTime()       // local date and time.
                                      .getTime();      // The time in milliseconds.

        // Start first iteration:
        if (!this.isTerminating() && !this.isSuspended() && !isDelayedStart()) { iterate(); }

        // Stay in loop until terminating, loop execution is done in given intervals
        // in milliseconds - regarding necessary housekeeping activities after
        // a loop run:
        while (true) {

            // Termination is checked first in every round, so no further iterate runs once
            // shutdown has set the flag.
            if (this.isTerminating()) { break; }

            // Preempt thread execution:
            java.lang.Thread.yield();

            // We don't just let the thread sleep for the whole interval.
            // Instead we take the actual timer time, store it into actualMillis
            // and compare it with the time the last iteration started, so we
            // only sleep for what remains of the interval.

            actualMillis = Calendar.getInstance()     // Get the Locale instance of the
                                       .getTime()     // local date and time.
                                       .getTime();    // The time in milliseconds.

            // Calculate the time milliseconds passed from the last loop iteration:
            passedMillis = actualMillis - lastIterationMillis;

            // wakeup interrupts only in this WAITING state.
            this.setStatus(PEThread.STATUS_WAITING);

            // Sleep as much time as needed to reach the interval
            // defined timer time:
            if (!interrupted() && passedMillis < intervalMillis) {

                // interrupted() clears the flag, so an earlier interrupt skips only one sleep.
                // With the default or suspended interval of Long.MAX_VALUE, this sleep lasts until
                // an interrupt. An interrupt also ends the sleep early; shutdown and wakeup rely
                // on this.
                try { sleep(intervalMillis - passedMillis); }
                catch (InterruptedException ie) { this.writeToLog("Interrupted from sleep."); }
                catch (Exception ee) {
                    StringWriter sw = new StringWriter();
                    ee.printStackTrace(new PrintWriter(sw));
                    this.writeToLog(new String(sw.getBuffer()));
                }
            }

            synchronized (this) {
                // Clear an interrupt from a wakeup that arrived as the sleep ended.
                interrupted();
                this.setStatus(PEThread.STATUS_ACTIVE);
            }

            // The interval is measured from one iterate start to the next. With a 60000 ms
            // interval and a 15000 ms iterate, the next sleep is 45000 ms. While suspended,
            // nothing runs and the timestamp stays old.
            if (!this.isTerminating() && !this.isSuspended()) {
                // Set the last time iterations timer milliseconds:
                lastIterationMillis = Calendar.getInstance()    // Get the Locale instance of the
                                              .getTime()        // local date and time.
                                              .getTime();       // The time in milliseconds.
                // Iterate:
                iterate();
            }
        }

        // This is reached only through the break on terminating; terminate() runs on this thread.
        this.setStatus(PEThread.STATUS_TERMINATING);
        // Terminate:
        terminate();
        this.setStatus(PEThread.STATUS_TERMINATED);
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
     * Sets the status.
     *
     * @param status the status
     */
    private void setStatus(int status) {
        this.status = status;
    }

    /**
     * Changes the status to delayed start.
     */
    public void setDelayedStart() {
        delayedStart = true;
    }

    /**
     * Gets the status for delayed start.
     *
     * @return 'True' if status is delayed start
     */
    public boolean isDelayedStart() {
        return delayedStart;
    }

    /**
     * Gets the actual status.
     *
     * @return status
     */
    public int getStatus() {
        return this.status;
    }


    /**
     * Sets the flag terminating.
     * @param t the terminating flag
     */
    protected void setTerminating(boolean t) {
        this.terminating = t;
        this.setStatus(PEThread.STATUS_TERMINATING);
    }


    /**
     * Gets the terminating flag.
     * @return terminating
     */
    public boolean isTerminating() {
        return this.terminating;
    }

    /**
     * Shuts down the thread.
     */
    public synchronized void shutdown() {

        writeToLog("Shutdown [" + getName() + "] requested by thread [" +  Thread.currentThread().getName() + "]");
        // The flag is set before the interrupt, so the woken loop breaks instead of iterating
        // again.
        this.setTerminating(true);
        writeToLog("Interrupting thread [" + getName() + "] ...");
        interrupt();

        writeToLog("Thread [" + getName() + "] interrupted.");
    }



    /**
     * Shuts down the thread with return code and return message.
     */
    public synchronized void shutdown(int exitCode, String exitMsg) {

        this.exitCode = exitCode;
        this.exitMsg = exitMsg;
        shutdown();
    }

    /**
     * Wakes up the actual thread.
     */
    public synchronized void wakeup() {

        writeToLog("Waking up thread [" + getName() + "] ...");
        // Interrupting only in the waiting state keeps the interrupt from landing inside
        // iterate(), where it could cut short a sleep or wait.
        if (this.status == PEThread.STATUS_WAITING) {
            writeToLog("Interrupting thread [" + getName() + "] ...");
            interrupt();
            writeToLog("Thread [" + getName() + "] interrupted.");
        }
        else { writeToLog("Wakeup denied, thread is currently active."); }
    }


    /**
     * Starts the thread.
     */
    public void start() {

        writeToLog("Starting thread [" + getName() + "] ...");

        super.start();

        // The 300 ms pause below runs on the calling thread, not on the new one.
        writeToLog("Thread [" + getName() + "] started.");

        // Let this thread a bit wait to give the thread a little time
        // to start:
        try { Thread.sleep(300); } catch (Exception e) {}
    }


    /**
     * Sets the interval.
     *
     * @param millis the milliseconds of the interval
     */
    public synchronized void setInterval(long millis) {
        // While suspended, the new value is kept aside and applied on resume. An ongoing sleep is
        // not cut short, so a new interval takes effect after it ends.
        if (!this.suspended) { this.intervalMillis = millis; }
        else {
            this.suspendedIntervalMillis = millis;
        }
    }



    /**
     * Gets the interval.
     *
     * @return milliseconds of the interval.
     */
    public long getInterval() {
        return this.intervalMillis;
    }



    /**
     * Suspends the thread.
     */
    public synchronized void suspendPEThread() {

        if (!this.suspended) {
            this.suspended = true;
            // The interval is parked at Long.MAX_VALUE, so the loop sleeps until it is woken.
            this.suspendedIntervalMillis = this.intervalMillis;
            this.intervalMillis = Long.MAX_VALUE;
        }

    } // End of method suspendPEThread().



    /**
     * Resumes the thread.
     */
    public synchronized void resumePEThread() {

        if (this.suspended) {
            this.suspended = false;
            this.intervalMillis = this.suspendedIntervalMillis;

            // If the thread is iterating at this moment, it is not interrupted, and the restored
            // interval applies at its next sleep.
            this.wakeup();
        }

    } // End of method resumePEThread().


    /**
     * Gets the suspended flag
     * @return suspended
     */
    public boolean isSuspended() {
        return this.suspended;
    }


    /**
     * Gets the exitMsg.
     *
     * @return exit message
     */
    public String getExitMsg() {
        return this.exitMsg;
    }

    /**
     * Gets the exit code.
     *
     * @return exit code
     */
    public int getExitCode() {
        return this.exitCode;
    }


    protected abstract void writeToLog(String out);

    protected abstract void writeToErr(String out);


}
