package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEInstanceThread;

/**
 * This class provides a template for a thread that the PE engine can run.
 */
public abstract class PExtendedThread extends PEInstanceThread {

	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
	    "5724-F89\n" + //$NON-NLS-1$
	    "5724-F90\n" + //$NON-NLS-1$
	    "5655-J49\n" + //$NON-NLS-1$
	    "5655-J50\n" + //$NON-NLS-1$
	    "5697-H82\n\n" + //$NON-NLS-1$
	    "(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * Creates a new instance of PExtendedThread.
   *
   * @param instance The PEInstance with which this thread is associated.
   */
  public PExtendedThread(PEInstance instance) {
    super ( instance );
  }

  /**
   * Creates a new instance of PExtendedThread
   *
   * @param group The ThreadGroup in which this thread should be created.
   * @param name The name of this thread object.
   * @param instance The PEInstance with which this thread should be associated.
   */
  public PExtendedThread (ThreadGroup group, String name, PEInstance instance) {
    super ( group, name, instance );
  }

  /**
   * Shutdown method
   */
@Override
public synchronized void shutdown () {
  // cancel runs first so blocking statements are released and the thread can react to the
  // shutdown. Because this method is synchronized, cancel runs while holding this thread's lock
  // and must not wait for locks that other threads hold.
  cancel();
  super.shutdown();
}

  /**
   * This method will be called in case the instance is destroyed and the thread should shutdown.
   * All SQL statements or other processing descriptors that block the thread so that it cannot react
   * on DB2 Performance Expert Server shutdown Requests should be closed here.
   * Important: make sure that this method does no synchronized on the thread object or on an object
   * that can be accessed from another thread with a synchronized lock. This would cause a shutdown deadlock.
   */
  protected abstract void cancel();

}
