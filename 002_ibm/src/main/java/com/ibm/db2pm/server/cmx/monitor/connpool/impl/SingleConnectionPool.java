package com.ibm.db2pm.server.cmx.monitor.connpool.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Implementation of {@code IConnectionPool} interface with most basic mechanism. It let caller to use one connection as long as it is created and active.
 * In fact the implementation is totally sequential until caller's do not close obtained connection handle. What in detail means this is:<br>
 * <b>Case 1. Holding connection object:</b> It cannot be given to neither of other callers.<br>
 * <b>Case 2. Not holding connection object:</b> In this case every next thread calling {@code getConnection()} method is receiving the same
 * 		currently allocated connection.<br>
 * Finally it should be noted, that the implemented class does not perform particularly any intensive computations, but the {@code getConnection()}
 * method implementation is written to be thread safe.
 * 
 * Whether an unused connection is kept or closed is decided by {@link ProbabilisticConnectionPooling}.
 */
public final class SingleConnectionPool implements IConnectionPool
{
	
	@SuppressWarnings("unused")
	private static final String COPYRIGHT
		= "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n" +
		  "5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	
	/**
	 * States only move forward and no method returns to an earlier one, so a pool cannot be
	 * restarted after shutdown.
	 */
	private enum InternalStates { BEFORE_STARTUP, AFTER_STARTUP_BEFORE_SHUTDOWN, AFTER_SHUTDOWN } 
	
	
	/**
	 * Volatile because assertPoolState reads it outside any lock.
	 */
	private volatile InternalStates state = InternalStates.BEFORE_STARTUP;
	/**
	 * Same object as this. synchronized (thisPoolObject) and the synchronized releaseConnection
	 * share one monitor, which wait and notify rely on.
	 */
	private final SingleConnectionPool thisPoolObject = this;
	
	private IConnectionCreator connectionCreator;
	private String jdbcConnectionUrl;
	private Connection connection;
	/**
	 * Thread whose wrappers are in use, or null when the connection is free. Other threads wait in
	 * getConnection until it is cleared.
	 */
	private Thread lockingThread;
	/**
	 * Number of open wrappers. A usage period for the model starts when it leaves 0 and ends when
	 * it returns to 0.
	 */
	private int useCount = 0;
    private ProbabilisticConnectionPooling pModel;
    private boolean debugModel = false;
    private long startTime = 0; // only used for performance testing
    private long endTime = 0; // only used for performance testing
    
    /** Default constructor */
    public SingleConnectionPool() {
        this.pModel = new ProbabilisticConnectionPooling();
    }
    

	/**
	 * Start the connection pool. The particular behavior of implementation of this method: after calling it,
	 * the {@code getConnection()} method is ready to use.
	 * 
	 * @throws IllegalStateException Thrown in case if the method is called in other state than {@code BEFORE_STARTUP}.
	 */
	public void startup(String jdbcConnectionUrl, IConnectionCreator connectionCreator)
	{
		assertPoolState(InternalStates.BEFORE_STARTUP);
		
		state = InternalStates.AFTER_STARTUP_BEFORE_SHUTDOWN;
		
		this.connectionCreator = connectionCreator;
		this.jdbcConnectionUrl = jdbcConnectionUrl;
	}


	/**
	 * Returns a wrapper around the single pooled connection. The calling thread waits until no other thread
	 * holds the connection. A missing or closed connection is released and created anew.
	 * 
	 * NOTE: it is supposed that implementation of this method leaves the connection object in a valid state (isClosed == false).
	 */
	public Connection getConnection() throws InterruptedException, ConnectionCreationException
	{
		assertPoolState(InternalStates.AFTER_STARTUP_BEFORE_SHUTDOWN);

		synchronized (thisPoolObject)
		{
			// A loop, not a single wait: notify wakes one waiter, which must recheck, and wait may
			// return spuriously. The holding thread passes straight through, so it can take
			// further wrappers.
			while (setLockingThread(Thread.currentThread()) == false)
				thisPoolObject.wait();
			
			boolean connectionReady = false;
			try
			{
			// A missing, closed or unreadable connection is handed back to the creator, which
			// accepts any state, and is then replaced.
			if ( isConnectionActive(connection)==false )
			{
				// don't throw an exception in this point because if it is closed a new connection have to been opened
				if (connection != null)
					connectionCreator.releaseConnection(connection);
				
				connection = connectionCreator.createConnection(jdbcConnectionUrl);
	
				// The creator must not return null, but the result is still checked so that no
				// wrapper is built around an unusable connection.
				if ( isConnectionActive(connection) == false )
					throw new ConnectionCreationException("Connection to database cannot be established. " +
                                                          "Connection URL=" + jdbcConnectionUrl, jdbcConnectionUrl);
			}
			connectionReady = true;
			}
			finally
			{
				// A thread without open wrappers gives the lock back when no connection could be made.
				if (connectionReady == false && useCount == 0)
				{
					lockingThread = null;
					thisPoolObject.notify();
				}
			}

        // Only the first wrapper of a usage period starts a usage in the model, so nested calls by
        // the holding thread count as one usage.
        if (useCount == 0) 
        {
            if (this.debugModel) {
                this.startTime = System.currentTimeMillis();
                if (this.endTime > 0) {
                    System.out.println("Pool["+this.jdbcConnectionUrl +"][" +this.connectionCreator + " Unused time :" + (this.startTime-this.endTime));
                    this.endTime = 0;
                }
            }
            
            pModel.startConnectionUsage();
        }
        
		useCount++;
        
		// A new wrapper per call; each one must be closed for useCount to return to 0.
		return new SingleManagedConnection(this, connection);
		}
	}

	
	/**
	 * Called by a wrapper when it is closed or finds its connection closed.
	 */
	synchronized void releaseConnection()
	{
		useCount--;
		
		if (Thread.currentThread() == lockingThread && useCount <= 0) 
        {
		    // The && order matters: cacheConnection records the end of the usage, so it must run
		    // only when the last wrapper goes.
		    if ( useCount == 0 &&
                    pModel.cacheConnection() == false ) 
            {
		        closeAllConnections();
            }
            
            // Only the holding thread clears the lock, once its last wrapper is closed; any other
            // release just lowers the count.
            lockingThread = null;
            // One waiter is enough, since only one thread can take the lock next.
            thisPoolObject.notify();
		}

		// Keeps further releases from pushing the count below 0, which would stop the model from
		// seeing the start of the next usage.
		if (useCount < 0)
			useCount = 0;
	}
	
	
	public void closeAllConnections()
	{
        if (debugModel) System.out.println("Close all connections");
        
        // Recorded before the state check, for the unused-time debug output in getConnection.
        this.endTime = System.currentTimeMillis();

		// Called before startup or after shutdown, this throws IllegalStateException.
		assertPoolState(InternalStates.AFTER_STARTUP_BEFORE_SHUTDOWN);
		
		if (connection != null) {
			connectionCreator.releaseConnection(connection);
			// null makes the next getConnection create a new connection.
			connection = null;
		}
	}

	/**
	 * Close all {@code Connection} objects in use by the pool (event if it allows applications to retain them) and deallocate any
	 * other resources used by the pool.
	 * <p>
	 * After <code>shutdown</code> has been called, {@code getConnection()} method cannot be anymore called.
	 */
	public void shutdown()
	{
		// A second shutdown throws IllegalStateException.
		assertPoolState(InternalStates.AFTER_STARTUP_BEFORE_SHUTDOWN);
		
		if (connection != null)
			connectionCreator.releaseConnection(connection);
		
		// From here on getConnection throws IllegalStateException.
		state = InternalStates.AFTER_SHUTDOWN;
	}

    public void setModelDebugOn()
    {
        this.debugModel = true;
        if (this.pModel != null) this.pModel.setModelDebugOn();
        return;
    }

	/**
	 * Set the current thread as a thread which uses the connection return by this pool.
	 * 
	 * @return True in case change was introduced, in particular one of the following is true:
	 * 			<ol>
	 * 			<li> The given thread is the previously existing locking thread.
	 * 			<li> No locking thread exist.
	 * 			</ol>
	 * 		   False in any other case.
	 */
	private boolean setLockingThread(Thread lockingThread)
	{
		// Returns false only when a different thread holds the lock.
		if (this.lockingThread != null  &&
			(this.lockingThread != lockingThread))
			return false;

		this.lockingThread = lockingThread;
		
		return true;
	}
	
	
	/**
	 * Method tries to test if the connection is still valid and allows user to use it.
	 * 
	 * Returns false if the connection cannot be used due to:
	 * a. the connection was closed before.
	 * b. an error occurred getting the connection's state
	 * 
	 * @return False if any of conditions above is true. True in any other case.
	 */
	private boolean isConnectionActive(Connection connection)
	{
		// well actually connection here can be in any isolation mode, autocommit and the others, so what we
		// test here is if it is not in some brutal error (which likely is caused by lost connection). There
		// is still a possibility, that while working on logical pass of conn has stopped to work.
		boolean connectionWorking = true;
		
		try
		{
			// Checks only isClosed; a connection that is open but no longer working still passes.
			if (connection == null  ||
				connection.isClosed())
			{
				connectionWorking = false;
			}
		} 
		catch (SQLException e) 
		{
			// A failing status call counts as inactive, so the connection gets replaced.
			connectionWorking = false;
		}

		return connectionWorking;
	}
	

	/**
	 * Check if pool is in the state as expected.
	 *   
	 * @param expectedState This parameter cannot be null.
	 * @throws IllegalStateException In case if state of object is different than expected one.
	 */
	private void assertPoolState(InternalStates expectedState)
	{
		if (state != expectedState)
			throw new IllegalStateException("Wrong state, expected: " + expectedState + ", but was: " + state);
	}
	
}
