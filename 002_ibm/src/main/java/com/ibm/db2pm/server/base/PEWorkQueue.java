package com.ibm.db2pm.server.base;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;

/**
 *
 * An implementation for a work queue that can be used
 * to offload  tasks to one or more threads.
 *
 * Usage:
 * 1) Create the PEWorkQueue object by calling the constructor and specifying
 *    - A reference to a TraceRouter
 *    - a string to be used to identify threads
 *    - number of threads to be used
 * 2) For each "work item" that need to be processed by any of the threads,
 *    call execute().
 * 3) Call allDone() to wait until queue has been drained.
 */
public final class PEWorkQueue {

	/**
	* The string representing the copyright for this class
	*/
		private static final String COPYRIGHT=
			"Licensed Materials - Property of Example Vendor\n"+ //$NON-NLS-1$
			"5724-F89\n"+ //$NON-NLS-1$
			"5724-F90\n"+ //$NON-NLS-1$
			"5655-J49\n"+ //$NON-NLS-1$
			"5655-J50\n"+ //$NON-NLS-1$
			"5697-H82\n\n"+ //$NON-NLS-1$
			"(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$

    // private data used for the work queue
    private final PEQueue queue;                // queue that holds the pending Runnable object (tasks) to be executed
    /**
     * This is at least 1 after construction. terminate sets it to 0, after which allDone and
     * terminate return at once.
     */
    private int numThreads;                     // number of worker threads to be used
    private final PEWorkerThread []workerThread;     // the worker threads
    private final PEWorkMonitor monitor;       // used to register when all work is done

    private TraceRouter2 traceRouter = null;         // used for writing tracing output (diagnostics)
    private String instanceID = null;           // used for identifying this instance when writing tracing output

  /**
   * Creates a work queue
   *
   * @param traceRouter a TraceRouter2. May be null.
   * @param id  a instance ID. This is used to identify threads
   * @param numberThreads the number of worker threads.
   */
  public PEWorkQueue(TraceRouter2 traceRouter, String id, int numberThreads) {

    this.instanceID = id;
    this.traceRouter = traceRouter;
    // A count of zero or less still gives one worker.
    if ( numberThreads <= 0 )
      numThreads = 1;
    else
      numThreads = numberThreads;

    queue = new PEQueue();
    monitor = new PEWorkMonitor();

    workerThread = new PEWorkerThread[numThreads];
    for (int i = 0; i < numThreads; i++) {
      // Thread names follow id.index, e.g. id "snap" with 2 threads gives "WThread-snap.0" and
      // "WThread-snap.1". A null id becomes "null".
      workerThread[i] = new PEWorkerThread(traceRouter, monitor, queue, String.valueOf(id).concat(".").concat(String
          .valueOf(i)));
      // Workers start at once and block in queue.get until execute adds a task.
      workerThread[i].start();
    }

  }

  /**
  * Executes the specified Runnable object. Meaning: the object is added
  * to the queue, where it will be picked up by one of the worker threads.
  *
  * @param r `Runnable` object (the task the is added to the work queue).
  */
public void execute(Runnable r) {

    // This never blocks. The task is appended and one waiting worker is woken.
    queue.add(r);

  }

  /**
  * Waits until the queue has been drained.
  *
  */
  public void allDone() {

    // shouldn't be here if no threads were created
    if (numThreads < 1)
      return;

    // monitor.allDone can return before a worker has taken a pending task, so the queue and worker
    // states are checked again and the wait repeats until both are idle.
    do {
      // block until the PEWorkMonitor had been notified
      monitor.allDone();

      // If there are tasks in the queue, or at least one worker is still running,
      // we do not fall through here, but instead will enter the monitor.allDone method again.
      //
    } while (!queue.isEmpty() || !allWorkersDone());
    // leave loop only if the queue is empty and all worker threads are done

  }

  /**
   * Returns true if all worker threads are waiting for new tasks.
   *
   * @return true if all worker threads are waiting for new tasks, otherwise false
   */
  private boolean allWorkersDone()
  {
    // A worker in STATUS_INIT or STATUS_WAITING counts as done; only STATUS_RUNNING keeps allDone
    // waiting.
    for(int i=0; i<numThreads; i++) {
      if (workerThread[i].getStatus() == workerThread[i].STATUS_RUNNING)
        return false;
    }
    return true;
  }

  public void cancel()
  {
        // This drops only tasks not yet taken. Tasks already running finish normally.
        queue.clear();
        writeToLog("Queue canceled");
        return;
  }

  /**
  * Writes a message to the trace router for this class.
  *
  * @param out message that should be written to the trace output.
  */
private void writeToLog(String out)
  {
        if ( traceRouter != null)
          traceRouter.println(TraceRouter2.SNAP,3,this.getClass().getName(),out);
  }

  /**
  * Terminates the threads of this PEWorkQueue.
  * Note that after calling the terminate method, this work will also be
  * unuseable.
  */
public void terminate()
  {

    // shouldn't be here if no threads are running
    if (numThreads < 1)
      return;

    // shouldn't be here if worker threads have been already shutdown
    if (workerThread == null)
      return;

    // drain the queue
    cancel();

    // drain the all the worker threads
    for (int i = 0; i < numThreads; i++)
      workerThread[i].terminate();

    // Setting the flag alone does not wake a worker blocked in queue.get, so one TerminateRequest
    // per thread is queued. Each worker leaves its loop after the first task it takes, so it
    // consumes at most one.
    for (int i = 0; i < numThreads; i++) {
      this.execute(new TerminateRequest());
    }

    // A worker that is still finishing a running task exits afterwards, because its flag is
    // already set.
    for (int i = 0; i < numThreads; i++) {
      try { workerThread[i].join(); workerThread[i] = null; }
      catch (Exception exc) {
        // ignore
      }
    }

    // drain the queue again
    cancel();
    writeToLog("Terminated");

    // Later terminate and allDone calls return at once. execute still appends tasks, but no thread
    // remains to run them.
    numThreads = 0;

  }

  /**
   * Terminates the threads used by this PEWorkQueue before
   * this PEWorkQueue will be garbage collected.

   */
@Override
protected void finalize()
  {
    // Exceptions from terminate are traced with their stack, not thrown out of the finalizer.
    try {
      terminate();
    } catch (Exception exc) {
      StringWriter sw = new StringWriter();
      exc.printStackTrace(new PrintWriter(sw));
      writeToLog("(PEWorkQueue finalizes with: ".concat(new String(sw.getBuffer())).concat(") "));
    }
  }


  /**
  * A queue that stores Object references.
  *
  */
private final class PEQueue {

	    // internal class used to implement a simple FIFO queue


        private final LinkedList<Object> queue;

        public PEQueue() {

            queue = new LinkedList<Object>();

        }

        /**
         * notify runs under the queue's lock, so it wakes one worker waiting in get.
         */
        public synchronized void add(Object object) {
            queue.addLast(object);
            notify(); // signal the consumer that an entry has been added
        }

        public synchronized Object get() {

            // This is a loop, not an if, so a woken worker that finds the queue emptied by another
            // worker waits again. Interrupts are ignored.
            while ( queue.isEmpty() ) {
                try {
                    // if the queue is empty, wait until notified by the producer
                    wait();
                } catch (Exception exception) {
                    // do nothing, ignore
                }
            }

            return queue.removeFirst();

        }

        public synchronized boolean isEmpty() {
          return queue.isEmpty();
        }

        public synchronized void clear() {
          queue.clear();

        }

    }

  /**
  * One single thread that runs in a work queue.
  * This thread calls the run() method of objects that implement
  * the Runnable interface.
  *
  */
private class PEWorkerThread extends Thread
  {
      private boolean toBeTerminated;
      private boolean terminated;
      private String id;
      private final PEQueue queue;
      private final PEWorkMonitor monitor;
      private TraceRouter2 traceRouter = null;

      public final static int STATUS_RUNNING = 0;
      public final static int STATUS_WAITING = 1;
      public final static int STATUS_TERMINATED = 2;
      public final static int STATUS_INIT = 3;
      private int status = STATUS_INIT;
      public int getStatus(){return status;}
      private void setStatus(int status){this.status = status;}

      public void terminate(){toBeTerminated = true;}
      public boolean isTerminated(){return terminated;}

      public PEWorkerThread(TraceRouter2 traceRouter, PEWorkMonitor monitor,
          PEQueue queue, String id)
      {
          super("WThread-".concat(id));
          // Daemon workers do not keep the JVM alive when terminate is never called.
          setDaemon(true);
          this.traceRouter = traceRouter;
          this.monitor = monitor;
          this.queue = queue;
          this.id = id;
          toBeTerminated = false;
          terminated = false;
          setStatus(STATUS_INIT);
      }

      @Override
    public void run()
      {
          // The flag is checked only between tasks. A worker blocked in get leaves only after it
          // receives some task.
          while (!toBeTerminated) {

              // wait for a command
              setStatus(STATUS_WAITING);
              Runnable nextTask;
              synchronized (queue) {
              nextTask = (Runnable) queue.get();

              // process the command
              setStatus(STATUS_RUNNING);

              // setWorking before and setWaiting after bracket every task, including a
              // TerminateRequest, so the monitor's count returns to its earlier value.
              monitor.setWorking();
              }

                  // The marker ends the loop and is never run.
                  if (nextTask instanceof TerminateRequest) {
                      toBeTerminated = true;
                  } else {
                      try {
                          nextTask.run();
                      } catch (Exception exception) {
                        // Catch any possible exception here.
                        // Do not let internal collector stuff propagate into
                        // this thread.
                            StringWriter sw = new StringWriter();
                            exception.printStackTrace(new PrintWriter(sw));

                      writeToLog("(PEWorkerThread: Runnable exception: ".concat(new String(sw.getBuffer()))
                                  .concat(") "));
                      }
                  }

              // here notify the PEWorkMonitor, if it's the last WorkerThread
              monitor.setWaiting();
          }

          setStatus(STATUS_TERMINATED);
          terminated = true;
          writeToLog("PEWorkerThread terminate :" +id );

      }

  /**
  * Writes a message to the trace router for this class.
  * @param out message that should be written to the trace output.
  */
  private void writeToLog(String out)
      {
            if ( traceRouter != null)
              traceRouter.println(TraceRouter2.SNAP, 3,
                  this.getClass().getName(), out);
      }


}

    /**
     * It's a little monitor
     */
  private class PEWorkMonitor {

        /**
         * This counts workers between setWorking and setWaiting. When it drops below 1, isDone is
         * notified to wake allDone.
         */
        private int count = 0; // current number of WorkerThreads that are working on a command
        /**
         * The Boolean serves only as the lock and wait object; its value is never read.
         */
        protected Boolean isDone = new Boolean(false);

        public PEWorkMonitor()
        {
        }

        public void setWaiting() {

            synchronized(isDone) {
            count--;

            // if we were the last one to notify...
            if ( count < 1 ) {

                try {
                    synchronized(isDone) {
                        isDone.notify();
                    }
                } catch (Exception exc) {
                    // ignore
                }
            }
            }
        }

        public void setWorking() {
            synchronized(isDone) {
            count++;
            }
        }

        // Called by the queue in order to wait for all the WorkerThreads to be done
        // Note:
        // One race condition may occur here:
        // 1) allDone() is called, no WorkerThread is currently working on a command
        // 2) count is 0, so allDone actually returns.
        // 3) the WorkerThread get's an command and therefor increases
        //    the counter with a call to setWorking().
        // 4) the pending command is completed, setWaiting() is called.
        // 5) the PEQueue gets into this PEWorkMontior to check
        //    if it needs to drain the queue.
        // We do nothing at this point to prevent this case.
        // One way to work around would be, to use a timeout.
        // For this implementation here, it's OK if the queue gets
        // drained in multiple batches, so we let's do nothing.
        //
        // To prevent one WorkerThread performing all the snapshot collecting
        // because all other WorkerThreads are waiting on our count-monitor,
        // we do a thread.sleep() for 5ms here. That's enough that
        // all waiting or servicing Worker threads get a chance
        // to grab a service from the queue.
        public void allDone() {
            // Pause 5 ms when idle so waiting workers can take queued tasks before the caller
            // checks the queue again.
            if ( count < 1 ) {
                try {
                    Thread.sleep(5);
                } catch (Exception x) {
                }
            }

          // of course, we only wait, if there is at least one WorkerThread working on a command
            synchronized(isDone) {
            while(count>0) {
                // count is checked again after every wakeup, so an early notify only causes
                // another pass through the loop.
                try {
                      synchronized(isDone) {
                    isDone.wait();
                  }
                } catch (Exception exc) {
                    // ignore
                }
            }
            }

        }

    }

  /**
  * Dummy class that will cause the WorkerThread shutdown.
  */
private class TerminateRequest implements Runnable {

      /**
       * A worker never calls this; it recognizes the type and stops instead.
       */
      public void run()
      {
      }

    }

}
