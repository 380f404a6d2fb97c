package com.ibm.db2pm.services.model.thread;

/**
 * This interface must be implemented by every class to receive thread
 * (start, done) events
 *
 */
public interface ThreadListener {

  /**
   * This method should be called by used threads to inform listeners
   * that the thread has started
   *
   * @param e the objects which fired the event
   */
  public void threadStarted(AbstractNotifyingThread e);

  /**
   * This method should be called by used threads to inform listeners
   * that the thread has terminated
   *
   * @param e the objects which fired the event
   * @param ex the exception (if exists) why the thread terminated otherwise
   * null
   */
  public void threadTerminated(AbstractNotifyingThread e, Exception ex);

}
