package com.ibm.db2pm.services.model.thread;

import java.util.ArrayList;

/**
 * This abstract class implements a enhanced thread class. It provides
 * enhancements for threads to fire events when they are starting or
 * terminating.
 */
public abstract class AbstractNotifyingThread extends Thread {

  /** the registered ThreadListener objects */
  private ArrayList listenerList=new ArrayList();
  /** state of the thread */
  private volatile boolean running=false;

  private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n"+
      "5724-F89\n"+
      "5724-F90\n"+
      "5655-J49\n"+
      "5655-J50\n"+
      "5697-H82\n\n"+
      "(C) Copyright IBM Corp. 1985, 2009.\n");
  static {
    if (COPYRIGHT!=COPYRIGHT) {
      System.out.println(COPYRIGHT);
    }
  }

  public AbstractNotifyingThread() {
    super();
  }

  public AbstractNotifyingThread(String name) {
    super(name);;
  }

  public AbstractNotifyingThread(ThreadGroup group, String name) {
    super(group, name);
  }

  /**
   * Adds a listener object to the list
   *
   * @param listener The listener object to add
   */
  public void addThreadListener(ThreadListener listener) {
    listenerList.add(listener);
  }

  /**
   * Removes a listener object from the list
   *
   * @param listener The object to remove
   */
  public void removeThreadListener(ThreadListener listener) {
    listenerList.remove(listener);
  }

  /**
   * Returns the running state of the thread
   *
   * @return The running state of the thread
   */
  public boolean isRunning() {
    return running;
  }

  /**
   * This method should be override instead of the run method
   * It throws an exceptions, if something goes wrong
   */
  protected abstract void runImplementation() throws Exception;

  /**
   * Fires the started event, calls runImplementation and fires the
   * terminated event with the thrown exception, if any. Subclasses should
   * override runImplementation instead of this method.
   */
  public void run() {
    // None of the constructors here pass a Runnable, so this call has no target to run and returns
    // at once.
    super.run();

    // The started event always comes first and sets isRunning to true before any listener is
    // called.
    fireThreadStarted();
    try {
      // Only Exception is caught, so an Error thrown here skips the terminated event and leaves
      // isRunning true.
      runImplementation();
      fireThreadTerminated(null);
    } catch (Exception ex) {
      fireThreadTerminated(ex);
    }
  }

  /**
   * Fires the thread started event to each ThreadListener object in the
   * list
   */
  protected void fireThreadStarted() {
    running=true;
    // Walks from the last added listener to the first, so a listener may remove itself during the
    // callback without another being skipped.
    for (int i = listenerList.size() - 1; i >= 0; i--) {
      ((ThreadListener) listenerList.get(i)).threadStarted(this);
    }

  }

  /**
   * Fires the thread terminated event to each ThreadListener object in the
   * list
   */
  protected void fireThreadTerminated(Exception ex) {
    // isRunning is already false when listeners get the terminated event; ex is null after a
    // normal end.
    running=false;
    for (int i = listenerList.size() - 1; i >= 0; i--) {
      ((ThreadListener) listenerList.get(i)).threadTerminated(this,ex);
    }
  }

}
