/*
 * Runs a loop that sleeps for the delay in milliseconds and then calls wakeup() on every
 * registered listener, until terminate() ends it. Listeners are called in the order they were
 * added.
 */
package com.ibm.db2pm.server.master;

import java.util.Iterator;
import java.util.Vector;

public class PETimer extends Thread {
    protected int timerDelay = 0;
    protected Vector<PETimerListener> vListeners = new Vector<PETimerListener>();
    protected boolean terminate = false;

    public PETimer(int delay) {
        super();
        timerDelay = delay;
    }

    public void addListener(PETimerListener listener) {
        vListeners.add(listener);
    }

    public void removeListener(PETimerListener listener) {
        vListeners.remove(listener);
    }

    public int getDelay() {
        return timerDelay;
    }

    public void setDelay(int delay) {
        timerDelay = delay;
    }

    @Override
    public void run() {
        while (!terminate) {
            try {
                // An interrupt from terminate() ends the sleep early, and the terminate check
                // below then skips notifying.
                sleep(timerDelay);
            } catch (InterruptedException ie) {
            }

            // Do not notify listeners once terminated:
            if (!terminate) {
                // Iterating a copy lets listeners be added or removed during notification, and a
                // failing listener does not stop the ones after it.
                Iterator iter = new Vector<PETimerListener>(vListeners).iterator();
                while (iter.hasNext()) {
                    PETimerListener listener = (PETimerListener)iter.next();
                    try {
                        listener.wakeup();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public void terminate() {
        terminate = true;
        // Interrupting lets the thread exit at once instead of waiting out the delay.
        interrupt();
    }

}
