/*
 * Queues model-change events and delivers them to registered listeners on one background thread,
 * started when the shared instance is first created. addEvent appends each event to the queue and
 * wakes the thread. The run loop calls dispatchEvents, which hands every complete event to each
 * listener and then waits on the queue. shutdown sets a flag and wakes the thread so the loop can
 * exit.
 */
package com.ibm.db2pm.peconfig.model;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PEConfigModelEventDispatcher implements Runnable {
    /**
     * Shared instance, created and given its thread by the first getEventDispatcher call.
     */
    private static PEConfigModelEventDispatcher gEventDispatcher = null;

    private boolean mShutdown = false;
    // each event is stored as three consecutive entries: old/parent, new/child, action
    private List mEventQueue = null;
    private List mListenerList = null;

    private PEConfigModelEventDispatcher() {
        mListenerList = new LinkedList();
        mEventQueue = new LinkedList();
    }

    /**
     * Keeps dispatching until it sees mShutdown true; the flag is read under the same lock (this)
     * that shutdown writes it under.
     */
    public void run() {
        boolean shutdown = false;
        do {
            dispatchEvents();
            synchronized (this) {
                shutdown = mShutdown;
            }
        } while (!shutdown);
    }

    /**
     * The first call builds the instance and starts its dispatcher thread, so events added through
     * any returned instance are delivered by that one thread.
     */
    public static PEConfigModelEventDispatcher getEventDispatcher() {
        if (gEventDispatcher == null) {
            gEventDispatcher = new PEConfigModelEventDispatcher();
            new Thread(gEventDispatcher, "PEConfigModel Event Dispatcher").start();
        }
        return gEventDispatcher;
    }

    public void addListener(PEConfigModelListener listener) {
        synchronized (mListenerList) {
            mListenerList.add(listener);
        }
    }

    public void removeListener(PEConfigModelListener listener) {
        synchronized (mListenerList) {
            mListenerList.remove(listener);
        }
    }

    public void addEvent(final PEConfigModelItem oldOrParent, final PEConfigModelItem newOrChild, final int action) {
        synchronized (mEventQueue) {
            mEventQueue.add(oldOrParent);
            mEventQueue.add(newOrChild);
            mEventQueue.add(new Integer(action));
            mEventQueue.notifyAll();
        }
    }

    private void dispatchEvents() {
        synchronized (mEventQueue) {
            synchronized (mListenerList) {
                // Only whole three-entry events are consumed; entries come off the front in the
                // order addEvent added them, giving old/parent, new/child, then action.
                while (mEventQueue.size() >= 3) {
                    PEConfigModelItem oldOrParent = (PEConfigModelItem)mEventQueue.remove(0);
                    PEConfigModelItem newOrChild = (PEConfigModelItem)mEventQueue.remove(0);
                    int action = ((Integer)mEventQueue.remove(0)).intValue();

                    Iterator iter = mListenerList.iterator();
                    while (iter.hasNext()) {
                        PEConfigModelListener listener = (PEConfigModelListener)iter.next();
                        // Listeners are called in registration order while both locks are held, so
                        // addEvent and add/removeListener calls from other threads block until the
                        // whole queue is drained.
                        listener.modelChanged(oldOrParent, newOrChild, action);
                    }
                }
            }
            try {
                // Waiting releases the queue lock so addEvent can append; the notifyAll in
                // addEvent or shutdown wakes the thread to drain again or to check the flag.
                mEventQueue.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    public void shutdown() {
        synchronized (this) {
            mShutdown = true;
        }
        // Waking the waiting dispatcher after the flag is set lets it return to run, read the flag
        // and stop.
        synchronized (mEventQueue) {
            mEventQueue.notifyAll();
        }
    }
}
