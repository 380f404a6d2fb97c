package com.ibm.db2pm.health.frame;

import javax.swing.SwingUtilities;

class DelayedRunnerThread extends Thread {

   private Runnable m_runner;
   private final SystemHealth health;

   /**
    * Thread that hands the given Runnable to the event dispatch thread
    * after a short delay.
    */
   DelayedRunnerThread(SystemHealth health){
      this.health = health;
      m_runner = null;
   }
   /**
    * Returns this thread so it can be started in the same expression. It must be called before
    * start().
    */
   public Thread setRunner(Runnable runner){
      m_runner = runner;
      return this;
   }
   /**
    * Waits about 100 ms, then queues the runner on the event dispatch thread. An interrupt only
    * shortens the wait.
    */
   public void run(){
      try{
         sleep(100l);
      }catch(InterruptedException ex){
         // fall thru and invoke the runnable.
      }
      SwingUtilities.invokeLater(m_runner);
   }
}
