/*
 * Holds the completion state of one outgoing call. The calling thread waits on a condition until
 * the reply path stores either an input stream or a SystemException and signals it.
 */
package com.ibm.rmi.iiop;

import com.ibm.rmi.util.Condition;
import com.ibm.rmi.util.Lock;

import org.omg.CORBA.SystemException;

public final class OutCallDesc {

    Condition              done;
    Thread                 thd;
    SystemException        exc;
    com.ibm.CORBA.iiop.IIOPInputStream s;
    // Whether or not a reply was received on the outcall yet.
    boolean                received;

    public OutCallDesc() {
        done              = new Condition();
        // Records the thread that creates the descriptor, which is the caller that will wait for
        // the reply.
        thd               = java.lang.Thread.currentThread();
        received          = false;
    }

    public com.ibm.CORBA.iiop.IIOPInputStream getStream() { return s; }


    public SystemException getException() { return exc; }

    public void wait(Lock l, int msecs) throws InterruptedException {
        done.wait(l, msecs);
    }
    
    public void wait(Lock l) {
        done.wait(l);
    }
    
    /**
     * complete and exception signal the same condition, so after waking, the caller checks
     * getException and getStream to tell which outcome arrived.
     */
    public void complete(com.ibm.CORBA.iiop.IIOPInputStream in) {
        s = in;
        done.signal();
    }

    public void exception(SystemException e) {
        exc = e;
        done.signal();
    }

    public boolean alreadyReceived()
    {
        return received;
    }
    
    /**
     * This is the only place the received flag is changed; complete and exception leave it alone.
     */
    public void setReceived(boolean on)
    {
        received = on;
    }
}
