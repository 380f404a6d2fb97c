package com.ibm.db2pm.server.excp;

/**
 * Implemented by classes which do periodic maintenance work
 * on each wakeup signal of an EXCPTimer.
 *
 */
public interface EXCPTimerListener
{
   /**
    * Called on the timer thread; the next sleep starts only after this returns.
    */
   public void wakeup();
}
