package com.ibm.rmi.iiop;

import java.util.LinkedList;

final class WorkQueue
{
    // This is the work queue
    private static LinkedList workToDo = new LinkedList();
    // This indicates if any worker threads are waiting and will pick up work soon
    private static int workerCount = 0;

    synchronized void addWorkToDo(com.ibm.CORBA.iiop.WorkUnit work)
    {
	workToDo.addLast( work );

	// If no worker is waiting, nothing would take this unit, so a new thread is started. Otherwise
	// one waiter is woken.
	if( workerCount==0 )
	    // need to spawn new worker now
	    new CachedWorkerThread();
	else
	    // a worker already waiting for work; wake him!
	    notify();
    }

    // blocks until a unit of work is queued
    synchronized com.ibm.CORBA.iiop.WorkUnit getWorkToDo()
    {
	workerCount++;

	// The emptiness check runs again after every wakeup. Interrupts are ignored and the wait
	// continues.
	while( workToDo.isEmpty() ) {
	    try {
		wait();
	    } catch( InterruptedException ignore ) {
	    }
	}

	// The count drops before returning, so addWorkToDo counts only workers still waiting.
	workerCount--;

	return (com.ibm.CORBA.iiop.WorkUnit) workToDo.removeFirst();
    }
}
