package com.ibm.db2pm.server.excp;

import java.util.Iterator;
import java.util.Vector;

/**
 * Class which wakes up periodically to do some maintenance stuff.
 *
 */
public class EXCPTimer extends Thread 
{
  /** Delay between the wake up's in milliseconds */
  protected int  timerDelay   = 0;
  
  /** Vector including all instances of EXCPTimerListener 
   *  registered with this class*/
  protected Vector vListeners = new Vector();
  
  /** boolean which becomes true if terminate() was invoked */
  protected volatile boolean terminate = false;
  
  /**
   * Class constructor
   * 
   * @param delay   the delay between two calls in milliseconds
   */
  public EXCPTimer(int delay) {
    this.timerDelay = delay;
  }
  
  /**
   * Adds the passed EXCPTimerListener to the vector of listeners
   * 
   * @param listener   the new instance connected to the class
   */
  public void addListener(EXCPTimerListener listener) {
    // A listener added twice is woken twice per round, and remove takes out only one copy.
    vListeners.add(listener);
  }
  
  /**
   * Removes the passed EXCPTimerListener from the vector of listeners
   * 
   * @param listener  the instance which shall be disconnected
   *                  from the class
   */
  public void removeListener(EXCPTimerListener listener) {
    vListeners.remove(listener);
  }
  
  /**
   * @return   the delay between the wakeups in milliseconds
   */
  public int getDelay() {
    return timerDelay;
  }
  
  /**
   * Sets the delay between the wakeups; a sleep already in
   * progress is not affected.
   * 
   * @param delay    the new delay in milliseconds
   */
  public void setDelay(int delay) {
    timerDelay = delay;
  }
  

  /**
   * Overwritten from Thread.
   */
  public void run() {
    while (terminate==false) {
      // An interrupt only shortens the current sleep; it does not stop the timer.
      try {
        // A negative delay makes Thread.sleep throw IllegalArgumentException and ends the thread.
        // A delay of 0 wakes the listeners in a tight loop.
        Thread.sleep(timerDelay);
      } catch (InterruptedException e) {
        /* it does not effect our periodic call */
      }
      
      // If terminate() is called during the sleep, the next round is skipped. It does not
      // interrupt, so the thread can linger for up to one delay.
      if (terminate==false) {
        Iterator iter = new Vector(vListeners).iterator();
        while (iter.hasNext()) {
          EXCPTimerListener listener = (EXCPTimerListener) iter.next();
          // Listeners run in registration order on this thread, and an exception from wakeup ends
          // the thread.
          listener.wakeup();
        }
      }
    }
  }
  
  
  /**
   * Stops the periodic invocation of the registered listeners.
   */
  public void terminate() {
    this.terminate = true;
  }  
}
