package com.ibm.rmi.iiop;

import com.ibm.CORBA.iiop.WorkUnit;
import com.ibm.CORBA.ras.ORBRas;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
*
* Cached daemon worker thread which takes work units from a shared queue.
**/
final class CachedWorkerThread implements Runnable
{
   
   
   //  ---------------- begin static fields ----------------
   
   private static WorkQueue workQueue = new WorkQueue();
   /**
    * The counter only numbers thread names: WT=0, WT=1 and so on.
    */
   private static int instanceCounter = 0;
   
     //  ---------------- end static fields ----------------
   
   
   //  ---------------- begin instance methods ----------------
   
   /**
   * Trivial constructor; starts a daemon thread running this instance.
   **/
   public CachedWorkerThread()
   {
      if (ORBRas.isTrcLogging)
         ORBRas.orbTrcLogger.entry(4132L, this, "<init> ()");
      
      Thread runner = new Thread (this, "WT=" + instanceCounter++);
      final Thread daemonRunner = runner;
      PrivilegedAction run = new PrivilegedAction () {
         public Object run ()
         {
            // setDaemon runs inside doPrivileged so its access check relies on this code's
            // permissions and not its callers'.
            daemonRunner.setDaemon(true);
            return null;
         }
      };
      AccessController.doPrivileged (run);
      // The thread must start after setDaemon, because setDaemon throws
      // IllegalThreadStateException on a thread that is already running.
      runner.start();
      
      if (ORBRas.isTrcLogging)
         ORBRas.orbTrcLogger.exit(4100L, this, "<init> ()");
   }
   
   /**
   * Method to get this thread started on its infinite run cycle.
   **/
   public void run()
   {
      if (ORBRas.isTrcLogging)
         ORBRas.orbTrcLogger.entry(4100L, this, "run ()");
      
      // The loop never exits. The thread is a daemon, so it does not keep the JVM alive. An
      // exception thrown from doWork ends this thread.
      while (true)
      {
         workQueue.getWorkToDo().doWork();
      }
   }
   
     //  ---------------- end instance methods ----------------
   
   
   //  ---------------- begin static methods ----------------
   /**
   * Add an instance of WorkUnit to the queue of work to be done. .
   *
   * @param work An instance of WorkUnit with a method named doWork ().
   **/
   static void addWorkToDo(WorkUnit work)
   {
      // The queue is static, so every worker thread shares it.
      workQueue.addWorkToDo(work);
   }
     //  ---------------- end static methods ----------------
   
   }
