package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.HostType;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.OutputFormater;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.StoredDataReceiver;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class represents a pool of sessions to the host. All sessions of the
 * pool are split from the main connection and logged on with the credentials
 * of the main session.
 *
 * If sessions in the pool are inactive for a set period of time, they will be
 * disconnected by a background thread. The main session is never removed that way.
 */

public class DC390SessionPool implements ManagedSessionPool, HostConnectionConstants
{

	// -------------------------------------------------------
	// Constants

	/**
	 * Standard Copyright Statement.
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";


	// Local wrapper class

	private class SessionWrapper
	{

		// -------------------------------------------------------
		// Instance Data

		/**
		 * This attribute holds the wrapped session.
		 */
		private DC390Session theSession;
		/**
		 * This attribute is true if the associated session is in use.
		 */
		private boolean isInUse;
		/**
		 * This attribute holds the time when the session in this wrapper
		 * has been used the last time.
		 */
		private long lastUsed;


		/**
		 * This constructor takes a session object to be wrapped and sets
		 * the instance in use flag to false.
		 *
		 * @param s The session object.
		 */
		public SessionWrapper(DC390Session s)
		{
			// lastUsed starts at 0. Both creators either stamp the time or mark the wrapper in
			// use, so cleanup never sees an idle entry with a 0 stamp.
			this.theSession = s;
			this.isInUse = false;
		}

		/**
		 * Returns the wrapped session.
		 *
		 * @return The session object.
		 */
		public DC390Session getSession()
		{
			return this.theSession;
		}

		/**
		 * Indicates if the wrapped session object is in use.
		 *
		 * @return The flag.
		 */
		public boolean inUse()
		{
			return this.isInUse;
		}

		/**
		 * Sets the in use flag to given value.
		 *
		 * @param b The flag value.
		 */
		public void setInUse(boolean b)
		{
			this.isInUse = b;
		}

		/**
		 * Returns the time stamp for the last use of the wrapped session
		 * object.
		 *
		 * @return The time stamp in milliseconds since the epoch.
		 */
		public long getLastUsed()
		{
			return this.lastUsed;
		}

		/**
		 * Sets the time stamp.
		 *
		 * @param lu The timestamp to set.
		 */
		public void setLastUsed(long lu)
		{
			this.lastUsed = lu;
		}

	} // SessionWrapper

	/**
	 * This class represents a background Thread that regularly looks for idle sessions
	 * in the session pool and disconnects them. It finishes its work as soon as
	 * <code>running</code> is set to <code>false</code>.
	 */
	private class SessionKillerThread extends Thread
	{

		/**
		 * This attribute is set to false if the thread should
		 * finish its work
		 */
		public boolean running = true;

		/**
		 * The standard constructor.
		 *
		 */
		public SessionKillerThread()
		{
			super();
			this.setName("DC390SessionPool->SessionKillerThread");
			// As a daemon, an idle pool does not keep the JVM alive. The constructor starts the
			// thread itself, so creating one is enough.
			this.setDaemon(true);
			this.start();
		}

		/**
		 * When running this method kills all idle session objects in the session
		 * pool regularly.
		 */
		public void run()
		{
			long curr;

		   // The flag is checked once per round, so a stop takes effect only after the current
		   // sleep, up to 5 seconds later.
		   while ( this.running )
		   {
			   curr = System.currentTimeMillis();

		   	   synchronized ( DC390SessionPool.this )
		   	   {
		   	   for ( Enumeration e = getSessionPool().elements(); e.hasMoreElements(); )
		   	   {
			      SessionWrapper entry = (SessionWrapper)e.nextElement();

			      // An entry is dropped only when it is idle and unused for longer than
			      // sessionTimeOut. With the default 300000 ms and the 5 s sleep, a session
			      // released at time 0 is closed between 300 and 305 seconds later.
			      if ( !entry.inUse() && ( ( curr - entry.getLastUsed() ) > sessionTimeOut ) )
			      {
					 // The main session supplies the credentials for every new session, so this
					 // loop never removes it.
					 if ( entry.getSession() == mainSession )
					 {
						 // no way to kill the main session
						 continue;
					 }

					 // Need to kill.
					 try
					 {
						// The entry leaves the pool before its connection is closed. Failures
						// while closing are ignored.
						getSessionPool().removeElement(entry);

						TraceRouter.println(
							TraceRouter.HOSTCONN,
							TraceRouter.TRACE,
							"Remove and free obsolete session from pool");

						TraceRouter.println(
							TraceRouter.HOSTCONN,
							TraceRouter.TRACE,
							"Hold now "+getSessionPool().size()+" sessions.");

						entry.getSession().getConnection().disconnect();
					 }
					 catch (Exception e1)
					 { // ignore
					 }
			      }
		   	   }
		   	   }

		   	   try
		   	   {
		   	   	 sleep(5000);
		   	   }
		   	   catch (InterruptedException ie)
		   	   { // ignore

		   	   }
		   }

		   synchronized ( DC390SessionPool.this )
		   {
			   if ( skt == this )
			   {
				   skt = null;
			   }
		   }
		}

	} // SessionKillerThread


	// -------------------------------------------------------
	// Instance Data

	/**
	 * The connection to the host.
	 */
	private DC390Connection mainConnection = null;
	/**
	 * The session that is used for all pool operations.
	 */
	protected DC390Session mainSession = null;
	/**
	 * The session pool. This is a data structure that holds all
	 * managed sessions to the host.
	 */
	private Vector sessionPool = null;
	/**
	 * The milliseconds since a session was last used before it is shut down.
	 * By default, this time out is set to 5 minutes.
	 */
	protected long sessionTimeOut = 300000l;
	/**
	 * This attribute is used to purge the session pool of over-aged
	 * sessions.
	 */
	protected SessionKillerThread skt = null;
	/**
	 * This map holds basic information about the connected Server instance.
	 */
	private HashMap dataSourceInfo = null;
	/**
	 * The time difference between host system and this machine.
	 */
	private Long timeDifference = null;
	/**
	 * This map holds the event listeners that are notified during the
	 * session pool's life cycle.
	 */
	private HashMap eventListeners = null;

	/**
	 * This is the object that formats the data returned
	 * from the host.
	 */
	private OutputFormater outputFormater = null;

	/**
	 * This is the name of the gateway that this session pool
	 * is currently connected to.
	 */
	private String gatewayName = null;


	// -------------------------------------------------------
	// Class Methods


	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#connect(java.lang.String)
	 */
	public synchronized void connect(String url)
		throws HostConnectionException
	{
		// Internal

		StringTokenizer tokenizer = null;
		String shost = null, sport = null;
		int iport = 0;

		// -----------------


		if ( url == null )
		{
			throw new IllegalArgumentException("The URL can't be null");
		}

		if ( url.length() == 0 )
		{
			throw new IllegalArgumentException("The URL can't be an empty string");
		}

		UtilityCollection.checkSwingThread();

        // A connected pool refuses a second connect; disconnect or logoff must clear
        // mainConnection first.
        if ( this.mainConnection != null )
        {
           throw new HostConnectionException(null, 255, 4);
        }

        // The URL must split on ':' into exactly two tokens, e.g. "host:5555". "a:b:c" and IPv6
        // literals are rejected. StringTokenizer drops empty tokens, so "host:" yields one token.
        tokenizer = new StringTokenizer(url, ":");

        if ( tokenizer.countTokens() != 2 )
        {
           throw new IllegalArgumentException("The URL is supposed to have the format host:port");
        }

        shost = tokenizer.nextToken();
        sport = tokenizer.nextToken();

        try
        {
	   	   iport = Integer.parseInt(sport);
        }
        catch (NumberFormatException e)
        {
		   throw new IllegalArgumentException("The port number was not parsable");
        }


		try
		{
			this.mainConnection = new DC390Connection();
			this.mainConnection.connect(shost, iport);
		}
		catch (HostConnectionException hce)
		{
			// The reset leaves the pool unconnected, so connect can be called again.
			this.mainConnection = null;
			throw hce;
		}

		UtilityCollection.sendHCEvent(this.eventListeners, 106, this, null);

	}


	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#disconnect()
	 */
	public void disconnect()
	{
		Enumeration e;
		SessionWrapper entry;

		UtilityCollection.sendHCEvent(this.eventListeners, 107, this, null);

		UtilityCollection.checkSwingThread();

		// Without a logged-on session the pool is emptied and any main connection is closed.
		if ( this.mainSession == null )
		{
			this.getSessionPool().removeAllElements();
			if ( this.mainConnection != null )
			{
				try
				{
					this.mainConnection.disconnect();
				}
				catch (Exception e1)
				{ // ignore
				}
				this.mainConnection = null;
			}
			return;
		}

		if ( this.skt != null )
		{
			this.skt.running = false;
			this.skt = null;
		}

		// Every pooled connection is closed, including the main session's. A failure on one does
		// not stop the others.
		e = this.getSessionPool().elements();
		while ( e.hasMoreElements() )
		{
			entry = (SessionWrapper)e.nextElement();
			try
			{
				entry.getSession().getConnection().disconnect();
			}
			catch (Exception e1)
			{ // ignore
			}
		}

		this.getSessionPool().removeAllElements();

		this.mainSession = null;
		this.mainConnection = null;
	}

	/**
	 * Returns the session pool vector.
	 *
	 * @return The session pool data structure.
	 */
	protected Vector getSessionPool()
	{
		if ( this.sessionPool == null )
		{
			this.sessionPool = new Vector();
		}

		return this.sessionPool;
	}

	/**
	 * Returns the maximum number of milliseconds that a non-used session
	 * object may live until it is disconnected.
	 *
	 * @return Number of milliseconds.
	 */
	public long getSessionTimeOut()
	{
		return this.sessionTimeOut;
	}

	/**
	 * Indicates if a session pool has a logon-ed session or not.
	 *
	 * @return <code>true</code> if the pool owns a logon-ed session.
	 */
	public boolean isLoggedOn()
	{
		if ( this.mainSession != null )
		{
			return true;
		}

		return false;
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.ManagedSessionPool#lockSession()
	 */
	public synchronized Session lockSession()
		throws HostConnectionException
	{
		// Internal

		SessionWrapper found = null;

		// -----------------


		TraceRouter.println(
			TraceRouter.HOSTCONN,
			TraceRouter.CALL,
			"ManagedSessionPool.lockSession()");

	    UtilityCollection.checkSwingThread();

		if ( this.mainConnection == null )
		{
			throw new HostConnectionException(null, 255, 11);
		}

		if ( this.mainSession == null )
		{
			throw new HostConnectionException(null, 255, 32);
		}

		// Search for a not in use session and remember the least
		// recently used one.

		SessionWrapper entry;

		// One pass finds the idle entry with the smallest lastUsed. Each better candidate is
		// marked in use and the previous one is unmarked, so this scan leaves at most one entry
		// marked. Example: idle entries used at 300, 100 and 200 end with the one at 100. Because
		// the comparison is strict, the earlier entry wins when two times are equal.
		for ( Enumeration e = this.getSessionPool().elements(); e.hasMoreElements(); )
		{
			entry = (SessionWrapper)e.nextElement();
			if ( !entry.inUse() )
			{
				if ( found != null )
				{
					if ( found.getLastUsed() > entry.getLastUsed() )
					{
						entry.setInUse(true);
						found.setInUse(false);
						found = entry;
					}
				}
				else
				{
					entry.setInUse(true);
					found = entry;
				}
			}
		}

		if ( found == null )
		{
			// Need to create another session

			DC390Connection conn = null;
			DC390Session sess = null;

			TraceRouter.println(
				TraceRouter.HOSTCONN,
				TraceRouter.TRACE,
				"Need to create another session");

			try
			{
				// A new session gets its own connection, split from the main one, and logs on with
				// the main session's user ID and password.
				conn = this.mainConnection.split();
				sess = conn.logon(
					this.mainSession.getUserID(),
					this.mainSession.getPassword());
			}
			catch (HostConnectionException hce)
			{
				// If the logon fails after the split worked, the split connection is closed before
				// rethrowing, so no connection stays open outside the pool.
				if ( conn != null )
				{
					try
					{
						conn.disconnect();
					}
					catch (Exception e1)
					{ // ignore
					}
				}

				throw hce;
			}

			found = new SessionWrapper(sess);
			found.setInUse(true);
			this.getSessionPool().addElement(found);

			TraceRouter.println(
				TraceRouter.HOSTCONN,
				TraceRouter.TRACE,
				"Pool owns now "+this.getSessionPool().size()+" sessions.");

			// The cleanup thread starts here if none is recorded, because a logoff or disconnect
			// may have stopped it.
			if ( this.skt == null )
			{
				this.skt = new SessionKillerThread();
			}
		}
		else
		{
			TraceRouter.println(
				TraceRouter.HOSTCONN,
				TraceRouter.TRACE,
				"Provide a reused session");
		}

		found.setLastUsed(System.currentTimeMillis());
		found.getSession().getConnection().setTimeOutSupport(true);
		found.getSession().getConnection().setIdentifier(this);
		found.getSession().sourcePool = this;
		found.getSession().setValid(true);

		// By this point the stamp, time-out support, owner and valid flag have been set again, for
		// new and reused sessions alike. releaseSession clears the valid flag.
		UtilityCollection.sendHCEvent(this.eventListeners, 103, this, found.getSession());

		return found.getSession();
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#logoff()
	 */
	public void logoff()
	{
		DC390Session sess = null;

		UtilityCollection.sendHCEvent(this.eventListeners, 102, this, null);

	    UtilityCollection.checkSwingThread();


		// Getting a session may throw a HCE - but we explicitly ignore
		// this here.

		try
		{

			// Logging off needs a session from the pool, either an idle one or a newly split one.
			// All failures are ignored, and releaseSession(null) does nothing when lockSession
			// threw.
			sess = (DC390Session)this.lockSession();

			// Again, an exception may occur here as the current session
			// may be already invalid.

			sess.logoff();

		}
		catch (Throwable e)
		{ // ignore
		}
		finally
		{
		    try
		    {
		       this.releaseSession(sess);
		    }
		    catch (Throwable ee)
		    { // ignore
		    }
		}


		if ( this.mainSession == null )
		{

			// We arrive here also if lockSession() fails.

			this.getSessionPool().removeAllElements();

			return;
		}

		if ( this.skt != null )
		{
			this.skt.running = false;
			this.skt = null;
		}

		Enumeration e = this.getSessionPool().elements();
		SessionWrapper entry;

		while ( e.hasMoreElements() )
		{
			entry = (SessionWrapper)e.nextElement();
			try
			{
				// Pooled sessions are detached from this pool and marked invalid. If disconnect
				// throws, these two steps are skipped for that entry.
				entry.getSession().getConnection().disconnect();

				entry.getSession().sourcePool = null;
				entry.getSession().setValid(false);
			}
			catch (Exception e1)
			{ // ignore
			}
		}

		this.getSessionPool().removeAllElements();

		this.mainSession = null;
		this.mainConnection = null;

	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#getDataMode()
	 */
	public DataMode getDataMode()
	{
		// The session pool always works online.
		return DataMode.ONLINE;
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#logon(java.lang.String, java.lang.String, com.ibm.db2pm.hostconnection.backend.commonhost.DataMode)
	 */
	public void logon(String userID,
	                  String password,
	                  DataMode dataMode)
	   throws HostConnectionException
	{

		// The session pool always works online. Thus this
		// implementation ignores the specified data mode.

		TraceRouter.println(TraceRouter.HOSTCONN,
					        TraceRouter.DETAILED,
					        "Ignoring passed DataMode <"+dataMode+">.");

		this.logon(userID, password);
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.ManagedSessionPool#logon(java.lang.String, java.lang.String)
	 */
	public synchronized void logon(String userID, String password)
		throws HostConnectionException
	{
		// Internal

		SessionWrapper wrapper = null;

		// -----------------


		if ( userID == null || password == null)
		{
			throw new IllegalArgumentException("Neither userId nor password can't be null");
		}

		// Whitespace-only values are rejected, but the untrimmed strings are passed on.
		if ( userID.trim().length() == 0 || password.trim().length() == 0 )
		{
			throw new IllegalArgumentException("Neither userId nor password can't be empty strings");
		}


        if ( this.mainSession != null )
        {
           throw new HostConnectionException(null, 255, 34); // ALREADY LOGGED ON
        }

        if ( this.mainConnection == null )
        {
           throw new HostConnectionException(null, 255, 11); // CONNECTION UNAVAILABLE
        }

        UtilityCollection.checkSwingThread();


		// If this logon throws, the pool and the cleanup thread stay as they were.
		this.mainSession = this.mainConnection.logon(userID, password);
		// The pool restarts with only the main session, idle and stamped now.
		this.getSessionPool().removeAllElements();
		wrapper = new SessionWrapper(this.mainSession);
		wrapper.setLastUsed(System.currentTimeMillis());
		this.getSessionPool().addElement(wrapper);

		// Any running cleanup thread is replaced by a fresh one, which starts after the logon
		// event.
		if ( this.skt != null )
		{
			this.skt.running = false;
			this.skt = null;
		}

		UtilityCollection.sendHCEvent(this.eventListeners, 101, this, null);

		if ( this.skt == null )
		{
			this.skt = new SessionKillerThread();
		}
	}


	/**
	 * This method can be used by the SessionPool creator to set
	 * the name of the gateway where the session pool finally
	 * connects to. The name can be retrieved by invocation of
	 * <code>getGatewayName()</code>.
	 *
	 * @param name The name of the Gateway.
	 */
	public void setGatewayName(String name)
	{
		this.gatewayName = name;
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#getGatewayName()
	 */
	public String getGatewayName()
	{
		return this.gatewayName;
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.ManagedSessionPool#releaseSession(com.ibm.db2pm.hostconnection.Session)
	 */
	public synchronized void releaseSession(Session sess)
	   throws HostConnectionException
	{
		// Internal

		SessionWrapper found = null;
		DC390Session dcsess = null;

		// -----------------


		TraceRouter.println(TraceRouter.HOSTCONN,
				            TraceRouter.CALL,
				            "ManagedSessionPool.releaseSession()");

		UtilityCollection.sendHCEvent(this.eventListeners, 104, this, sess);

		UtilityCollection.checkSwingThread();

		// A null session is ignored, but the release event has already been sent. logoff relies on
		// this when lockSession threw.
		if ( sess == null )
		{
				return;
		}


		if ( ! ( sess instanceof DC390Session ) )
		{
			throw new IllegalArgumentException("This implementation expects DC390Session instances");
		}

		dcsess = (DC390Session)sess;


		// Find the session inside the pool - if it is not contained here
		// then we have passed a session that is not owned by this session
		// pool.

		SessionWrapper entry;

		for ( Enumeration e = this.getSessionPool().elements(); e.hasMoreElements(); )
		{
			entry = (SessionWrapper)e.nextElement();

			// Only sessions handed out by this pool are accepted. Object identity decides, not
			// equality.
			if ( entry.getSession() == dcsess )
			{
				found = entry;
				break;
			}
		}

		if ( found == null )
		{
			throw new HostConnectionException(null, 255, 58); // SESSION NOT FROM POOL
		}

		// A session whose connection has dropped is removed rather than returned, so lockSession
		// never hands it out again. A live session goes back idle and stays marked invalid until
		// the next lockSession.
		if ( ( dcsess.getConnection() ).isConnected() )
		{
			found.setLastUsed(System.currentTimeMillis());
			found.setInUse(false);
			(found.getSession()).setValid(false);

			TraceRouter.println(TraceRouter.HOSTCONN,
				                TraceRouter.TRACE,
				                "Release Session to pool");
		}
		else
		{
			// Kill the session

			this.getSessionPool().remove(found);
		}

		// After any release a cleanup thread is running, starting one if none is recorded.
		if ( this.skt == null )
		{
			this.skt = new SessionKillerThread();
		}

	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#setSessionTimeOut(long)
	 */
	public void setSessionTimeOut(long newSessionTimeOut)
	{
		// There is no range check. A value of 0 or below makes every idle non-main session
		// eligible in the next cleanup round.
		this.sessionTimeOut = newSessionTimeOut;
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#getTimeDifference()
	 */
	public long getTimeDifference()
	{
		byte[] source = null;

		long ret = 0l;

		// The value is cached only after a successful decode. A failure returns 0 without caching,
		// so later calls retry.
		if ( this.timeDifference == null )
		{
			try
			{
				source = (byte[])this.getDataSourceInformation().get("TIME DIFFERENCE");

				if ( source != null )
				{
					// The stored value has 8 bytes. If any of bytes 4 to 7 is non-zero it is taken
					// as a 64-bit stamp and the difference is set to 0. Otherwise only bytes 0 to
					// 3 count, read as a signed big-endian 32-bit number. An array shorter than 8
					// bytes throws; that is caught below and leaves the cache empty, so the next
					// call tries again.
					if ( ( source[4] | source[5] | source[6] | source[7] ) != 0 )
					{
						// 64 bit stamp

						this.timeDifference = new Long(0);
					}
					else
					{
						// With the sign bit set, flipping all four bytes and adding 1 gives the
						// magnitude, which is then negated. Example: FF FF FF FE flips to 00 00 00
						// 01, so the result is (1 + 1) * -1 = -2. The flip is done in place, so
						// afterwards the array held in the data source map contains the flipped
						// bytes.
						if ( ( source[0] & 0x80 ) != 0 )
						{
							// negative - two's complement of the big endian value
							for ( int xor = 0; xor < 4; xor++ )
							{
								source[xor] ^= 0xff;
							}

							this.timeDifference = new Long( ( com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable.bigendianArrayAsInt(source, 0) + 1 ) * ( -1 ));
						}
						else
						{
							// positive
							this.timeDifference = new Long(com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable.bigendianArrayAsInt(source, 0));
						}
					}
				}
				else
				{
					this.timeDifference = new Long(0);
				}

				ret = this.timeDifference.longValue();
			}
			catch (Throwable e)
			{
			   // ignore and return not computed timeDifference
			}
		}
		else
		{
			ret = this.timeDifference.longValue();
		}

		return ret;
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#getExceptionProcessor()
	 */
	public ExceptionProcessor getExceptionProcessor()
			throws HostConnectionException
	{
		// The processor is built from mainSession as it is now, which is null before logon.
		return (ExceptionProcessor)(new DC390ExceptionProcessor(this.mainSession));
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.ManagedSessionPool#getNumberOfParallelSessions()
	 */
	public int getNumberOfParallelSessions()
	{
		// This counts all pooled sessions, in use or idle, including the main one.
		return this.getSessionPool().size();
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#getDataSourceInformation()
	 */
	public HashMap getDataSourceInformation()
		throws HostConnectionException
	{
	   UtilityCollection.checkSwingThread();

	   if ( this.dataSourceInfo == null )
	   {
	   	   this.updateDataSourceInformation();
	   }

	   return this.dataSourceInfo;
	}

	/* ------------------------------------------------------------
	* @see HostConnection#getHostType()
	* ------------------------------------------------------------ */
	public HostType getHostType()
	{
		return HostType.ZOS;
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#updateDataSourceInformation()
	 */
	public void updateDataSourceInformation()
	   throws HostConnectionException
	{
		// Internal

		String prop = System.getProperty("debug.hostconnection.suppressRefreshs");
		HostInputStream ths = null;
		RequestArea queryRequest = null;
		RequestArea queryAnswer = null;
		IFIParser parser = null;
		CounterTable result = null,
		             subResult= null;
		RepeatingBlock repBlk = null;
		ArrayList list = null;
		HashMap ret = null;
		HashMap  userMap = null;
		DC390Session sess = null;

		// -------------------------------

		UtilityCollection.checkSwingThread();

		// Once data is present, a set system property that does not start with N (in any case)
		// stops further refreshes. When the property is unset, or starts with N, every call
		// refreshes.
		if ( this.dataSourceInfo != null && prop != null
				&& !NLSUtilities.toUpperCase(prop.trim()).startsWith("N") )
		{
			// Then don't refresh again

			return;
		}

		ret = new HashMap();

		TraceRouter.println(
			TraceRouter.HOSTCONN,
			TraceRouter.CALL,
			"DC390SessionPool.updateDataSourceInformation()");
    	// One pooled session serves all the queries below. The finally block returns it even when
    	// a query or the parsing fails.
    	sess = (DC390Session)this.lockSession();

		try
		{


			// Information - Block



			try
			{
	  		   queryRequest = new RequestArea(sess.getConnection().getHandle().getConversionTable(),
											  sess,
											  97,
											  5,
											  0);

			   queryAnswer = queryRequest.exchangeWithHost(sess.getConnection().getHandle().getSocket());

			   if ( queryAnswer.getReturnCode() != 0 )
			   {
				  throw new HostConnectionException(
							   null,
							   queryAnswer.getReturnCode(),
							   queryAnswer.getReasonCode());
			   }
		    }
		    catch (IOException ioe)
		    {
			   throw new HostConnectionException(ioe, 255, 47);
		    }

			// Output shorter than 4 bytes is treated as a failed query.
			if ( queryAnswer.getOutputAreaLength() < 4 )
			{
				throw new HostConnectionException(null, 255, 48);
			}

			TraceRouter.println(
				TraceRouter.HOSTCONN,
				TraceRouter.TRACE,
				"> Parsing returned data source information");

		    parser = new IFIParser(sess.getConnection().getHandle().getConversionTable(),
		    		               sess.getConnection().getHandle().getFieldTable());
            result = parser.parseNestedCounters(queryAnswer.getOutputArea());

            repBlk = (RepeatingBlock)result.getCounterWithName("REPDCINF");

            list = new ArrayList();

		    // REPDCINF is required, and only its first table is read. REPUIDS is optional, and
		    // USER INFORMATION is added only when at least one user was found.
		    if ( repBlk == null )
		    {
		       throw new HostConnectionException(null, 255, 49);
		    }

		    subResult = repBlk.getTableAt(0);

		    repBlk = (RepeatingBlock)subResult.getCounterWithName("REPUIDS");

		    if ( repBlk != null )
		    {
			   CounterTable ctUserInfo;

			   for ( Enumeration ctEnumeration = repBlk.elements(); ctEnumeration.hasMoreElements(); )
			   {
				  ctUserInfo = (CounterTable)ctEnumeration.nextElement();
				  userMap = new HashMap();
				  userMap.put("USERID", ((StringCounter)ctUserInfo.getCounterWithName("QR4UID")).getValue().trim());
				  userMap.put("GROUPDID", ((StringCounter)ctUserInfo.getCounterWithName("QR4GID")).getValue().trim());
				  userMap.put("TCPIP SESSIONS", new Integer(((IntCounter)ctUserInfo.getCounterWithName("QR4SET")).getValue()));
				  userMap.put("APPC SESSIONS", new Integer(((IntCounter)ctUserInfo.getCounterWithName("QR4SEA")).getValue()));
				  userMap.put("TRACE COLLECTORS PENDING", new Integer(((BinaryCounter)ctUserInfo.getCounterWithName("QR4CRDP")).getValue()[0]));
				  userMap.put("TRACE COLLECTORS RUNNING", new Integer(((BinaryCounter)ctUserInfo.getCounterWithName("QR4CRDR")).getValue()[0]));
				  userMap.put("TRACE COLLECTORS TOTAL", new Integer(((BinaryCounter)ctUserInfo.getCounterWithName("QR4CRDT")).getValue()[0]));

				  TraceRouter.println(
					  TraceRouter.HOSTCONN,
					  TraceRouter.TRACE,
					  "> > Adding user "+userMap.get("USERID")+" to data source information");

				  list.add(userMap);
			   }

			   if ( !list.isEmpty() )
			   {
			      ret.put("USER INFORMATION", list);
			   }
		    }

			try
			{
		   		queryRequest = new RequestArea(sess.getConnection().getHandle().getConversionTable(),
										  	   sess,
										  	   55,
										  	   0,
										  	   0);

				queryAnswer = queryRequest.exchangeWithHost(sess.getConnection().getHandle().getSocket());

				if ( queryAnswer.getReturnCode() != 0 )
				{
					throw new HostConnectionException(
				   		    null,
							queryAnswer.getReturnCode(),
							queryAnswer.getReasonCode());
				}
	    	}
    		catch (IOException ioe)
    		{
				throw new HostConnectionException(ioe, 255, 47);
    		}

			int pos, len;

			if ( queryAnswer.getOutputArea() != null )
			{
				ths = new HostInputStream(sess.getConnection().getHandle().getConversionTable(),
										  new ByteArrayInputStream(queryAnswer.getOutputArea()));

				list = new ArrayList();

		     	try
		     	{

		     		HashMap crdMap;

		    		// At most 8 CRD entries are read. Each entry needs at least 46 bytes left,
		    		// otherwise the whole refresh fails. An IOException while reading ends the
		    		// loop silently and keeps the entries parsed so far.
		    		for ( pos = 0; pos < 8; pos++ )
		    		{
		     		   crdMap = new HashMap();

		     		   len = 0;

		     		   // Check length

					   if ( ths.available() < 46 )
					   {
						  throw new HostConnectionException(null, 255, 50);
					   }

					   // Extract CRD information

					   this.checkFieldID(ths, "CRDDIAS", 0x3011);
					   // Every field is preceded by a 2-byte ID, which checkFieldID reads and
					   // compares.
					   crdMap.put("ADDRESS SPACE NUMBER", new Integer(ths.read()));

					   this.checkFieldID(ths, "CRDDISA", 0x3012);

					   // Status codes outside 0 to 8 leave STATUS unset.
					   switch (ths.read())
					   {
						  case 0:
							 crdMap.put("STATUS", "NOT AVAILABLE");
							 break;
						  case 1:
							 crdMap.put("STATUS", "NOT STARTED");
							 break;
						  case 2:
							 crdMap.put("STATUS", "STARTED");
							 break;
						  case 3:
							 crdMap.put("STATUS", "LOGON");
							 break;
						  case 4:
							 crdMap.put("STATUS", "SETUP");
							 break;
						  case 5:
							 crdMap.put("STATUS", "ALLOCATE");
							 break;
						  case 6:
							 crdMap.put("STATUS", "ACTIVATE PENDING");
							 break;
						  case 7:
							 crdMap.put("STATUS", "ACTIVATE");
							 break;
						  case 8:
							 crdMap.put("STATUS", "DEACTIVATE PENDING");
							 break;
					   }

					   this.checkFieldID(ths, "CRDDIDZ", 0x3013);
					   crdMap.put("DATASPACE SIZE", new Integer(ths.readInt()));

					   this.checkFieldID(ths, "CRDLEN", 0x3002);
					   // Example: a CRDLEN of 52 leads to a 44-character dataset name.
					   len = ths.readInt() - 8; // Subtract Header

					   this.checkFieldID(ths, "CRDDIVS", 0x3014);
					   crdMap.put("DATASET NAME", ths.readString(len).trim());

					   this.checkFieldID(ths, "CRDDIVZ", 0x3015);
					   crdMap.put("DATASET SIZE", new Integer(ths.readInt()));

					   this.checkFieldID(ths, "CRDQUID", 0x301E);
					   // USERID and GROUPID are fixed 8-character fields and are trimmed.
					   crdMap.put("USERID", ths.readString(8).trim());

					   this.checkFieldID(ths, "CRDQGID", 0x301F);
					   crdMap.put("GROUPID", ths.readString(8).trim());

					   list.add(crdMap);
		    		}

		     	}
		     	catch (IOException e)
		     	{ // ignore
		     	}

		     	if ( !list.isEmpty() )
		     	{
		            ret.put("CRD INFORMATION", list);
		     	}
			}

		    // The raw bytes are stored here; getTimeDifference decodes them.
		    ret.put("TIME DIFFERENCE", ((BinaryCounter)subResult.getCounterWithName("QR4TID")).getValue());
			ret.put("DB2 VERSION", ((StringCounter)subResult.getCounterWithName("QR4DB2")).getValue().trim());
		   	ret.put("DATA SOURCE RELEASE", new Integer(((IntCounter)subResult.getCounterWithName("QR4PMI")).getValue()));

		    // Keep the location if we have got such info on last query

		    if ( this.dataSourceInfo == null )
		    {
		  	   // LOCATION needs a DISPLAY DDF command. It is queried only on the first fill and
		  	   // copied from the previous map on later refreshes.
		  	   ret.put("LOCATION", this.parseLocation(sess));
		    }
		    else
		    {
			   ret.put("LOCATION", this.dataSourceInfo.get("LOCATION"));
		    }

			// When QR4PMIV is present it becomes DATA SOURCE VERSION and QR4PM becomes the base
			// version. Otherwise QR4PM is the version.
			if ( subResult.getCounterWithName("QR4PMIV") != null )
			{
		   	   ret.put("DATA SOURCE VERSION", ((StringCounter)subResult.getCounterWithName("QR4PMIV")).getValue().trim());
		   	   ret.put("DATA SOURCE BASE VERSION", ((StringCounter)subResult.getCounterWithName("QR4PM")).getValue().trim());
			}
			else
			{
		       ret.put("DATA SOURCE VERSION", ((StringCounter)subResult.getCounterWithName("QR4PM")).getValue().trim());
			}

		    // Values outside 1 to 4 leave TRIAL STATUS unset.
		    switch ((( (BinaryCounter)subResult.getCounterWithName("QR4TBS")).getValue())[0])  // Trial Status
		    {
			    case 1:
			 	   ret.put("TRIAL STATUS", "PAYED");
				   break;
			    case 2:
				   ret.put("TRIAL STATUS", "TRIAL");
				   break;
			    case 3:
			 	   ret.put("TRIAL STATUS", "RESTRICTED");
				   break;
			    case 4:
			 	   ret.put("TRIAL STATUS", "INSTALL ERROR");
				   break;
		    }

		    ret.put("TRIAL DAYS LEFT", new Integer(((IntCounter)subResult.getCounterWithName("QR4TBD")).getValue()));
		    ret.put("GROUP NAME", ((StringCounter)subResult.getCounterWithName("QR4GRPN")).getValue().trim());
		    ret.put("MEMBER NAME", ((StringCounter)subResult.getCounterWithName("QR4MBRN")).getValue().trim());
		    ret.put("OPERATING SYSTEM",
				"ZOS");

		    // Optional product fields
		    StringCounter productIdCounter = (StringCounter)subResult.getCounterWithName("QR4PROD");
		    // These two keys are absent when their counters are missing.
		    if (productIdCounter != null) {
		       ret.put("PRODUCT ID", productIdCounter.getValue().trim());
		    }
		    IntCounter productVersionCounter = (IntCounter)subResult.getCounterWithName("QR4VERS");
		    if (productVersionCounter != null) {
		       ret.put("PRODUCT VERSION", new Integer(productVersionCounter.getValue()));
		    }

		    // Data Sharing Members
		    if ( ( ( (BinaryCounter)subResult.getCounterWithName("QR4DS")).getValue())[0] != 0 )
		    {
				ArrayList dsgInfo = null;

		    	ret.put("SYSPLEX", "TRUE");
		    	dsgInfo = parseDataSharingMembers(sess);
		    	if  ( ( dsgInfo != null ) && ( dsgInfo.size() > 0 ) )
		    	{
				   ret.put("DSG INFORMATION", dsgInfo);
		    	}
		    }
		    else
		    {
		    	ret.put("SYSPLEX", "FALSE");
		    }

	    	// Listeners receive the new map before it replaces dataSourceInfo, so during the event
	    	// the field still holds the previous map.
	    	UtilityCollection.sendHCEvent(this.eventListeners, 105, this, ret);

		    this.dataSourceInfo = ret;
		}
		finally
		{
	    	this.releaseSession(sess);
		}
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#createDataReceiver()
	 */
	public StoredDataReceiver createDataReceiver()
			throws HostConnectionException
	{
		// Always throws; this pool only works online.
		throw new HostConnectionException(null, "Functionality not supported by DataCollector");
	}


	/**
	 * This method can be used to let the session pool instance know which
	 * formater type to use.
	 * The OutputFormater codes the method of how to handle timestamps and
	 * time stamp periods and how to display quantities.
	 *
	 * @param of An instance of OutputFormater or a subclass of it that
	 * implements the pools needs.
	 * @see HostConnection#getOutputFormater
	 * @see OutputFormater
	 */
	public void setOutputFormater(OutputFormater of)
	{
		this.outputFormater = of;
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#getOutputFormater()
	 */
	public OutputFormater getOutputFormater()
	{
		if ( this.outputFormater == null )
		{
			this.outputFormater = new OutputFormater();
			// The time difference is narrowed to int. The first call may query the host for it.
			this.outputFormater.setTimeZone((int)this.getTimeDifference());
		}

		return this.outputFormater;
	}

	/**
	 * Extracts the location name from a session that is running the DISPLAY DDF command.
	 *
	 * @param sess The session object.
	 * @return The location name as string.
	 */
	private String parseLocation(Session sess)
	{
		DB2Command command = null;
		int linePos = 0,
		    index = -1;
		String line = null, ret = "";

		TraceRouter.println(
			TraceRouter.HOSTCONN,
			TraceRouter.CALL,
			"DC390SessionPool.parseLocation()");

		try
		{
			command = sess.createDB2Command("DISPLAY DDF");

			command.execute();

			while ( linePos < command.lines() )
			{
				line = command.getResult(linePos++);

				// The first line containing LOCATION is taken as the header, and index keeps its
				// column. If no line matches, index stays -1 and the result is "".
				if ( ( index = NLSUtilities.toUpperCase(line.trim()).indexOf("LOCATION") ) != -1 )
				{
					break;
				}
			}

			if ( index != -1 )
			{
				// The location value is on the line below the header, in the header's column
				line = ( NLSUtilities.toUpperCase(command.getResult(linePos))).substring(index);

				// The value is upper-cased and ends at the first blank. If no blank follows it,
				// ret stays "". Any exception also gives "".
				index = line.indexOf(" ");

				if ( index != -1 )
				{
					ret = line.substring(0, index).trim();
				}
			}
		}
		catch (Throwable e)
		{ // ignore
			ret = "";
		}

		return ret;
	}

	/**
	 * Parses the data sharing member information.
	 *
	 * @param sess The session object that is used to send the -DISPLAY GROUP command string.
	 *
	 * @return The list of data sharing member information.
	 */
	private ArrayList parseDataSharingMembers(Session sess)
	{
		DB2Command command = null;
		ArrayList result = new ArrayList();
		StringTokenizer tokenizer = null;
		int linePos = 0,
		    col;
		String line = null, elem;
		HashMap entry;

		TraceRouter.println(
			TraceRouter.HOSTCONN,
			TraceRouter.CALL,
			"DC390SessionPool.queryDataSharingGroups()");

		try
		{
			command = sess.createDB2Command("DISPLAY GROUP");

			command.execute();

			// Skip results until the MEMBER header line and the line below it

			while ( linePos < command.lines() )
			{
				line = command.getResult(linePos++);

				// Members start two lines below the MEMBER header.
				if ( NLSUtilities.toUpperCase(line.trim()).startsWith("MEMBER") )
				{
				   linePos++;
				   break;
				}
			}

			while ( linePos < command.lines() )
			{
				entry = new HashMap();

				line = command.getResult(linePos++);

				tokenizer = new StringTokenizer(line);

				// A line of hyphens ends the member block

				if ( NLSUtilities.toUpperCase(line.trim()).startsWith("---") )
				{
					break;
				}

				col = 0;
				// Columns are split on whitespace and columns beyond 9 are ignored. A non-numeric
				// ID becomes 0, and a blank line adds an empty map.
				while ( tokenizer.hasMoreTokens() )
				{
					elem = NLSUtilities.toUpperCase(tokenizer.nextToken().trim());

					switch (++col)
					{
						case 1:
							entry.put("MEMBER", elem);
							break;
						case 2:
							try
							{
								entry.put("ID", new Integer(elem));
							}
							catch (NumberFormatException e)
							{ // ignore
								entry.put("ID", new Integer(0));
							}
							break;
						case 3:
							entry.put("SUBSYSTEM", elem);
							break;
						case 4:
							entry.put("COMMAND PREFIX", elem);
							break;
						case 5:
							entry.put("STATE", elem);
							break;
						case 6:
							entry.put("DB2 LEVEL", elem);
							break;
						case 7:
							entry.put("SYSTEM NAME", elem);
							break;
						case 8:
							entry.put("IRLM SUBSYSTEM", elem);
							break;
						case 9:
							entry.put("IRLM PROCEDURE", elem);
							break;
					}
				}

				result.add(entry);

			}
		}
		catch (Throwable e)
		{ // ignore
			// Any failure discards the partial results and returns null.
			result = null;
		}

		return result;
	}


	/*
	 * Checks for a field ID in the CRD answer area and throws an exception
	 * otherwise.
	 */
	private void checkFieldID(HostInputStream ths, String name, int val)
		throws HostConnectionException
	{
		try
		{
		   // A mismatching ID throws. A read failure is ignored here, so the caller reads on.
		   if ( ths.readShort() != val )
		   {
		   	throw new HostConnectionException(
		   		  null,
		   		  3,
		   		  "Expected ID "+name+" in CRD Query Output area but something else occurred.");
		   }
	    }
	    catch (IOException ioe)
	    { // ignore
	    }
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#addEventListener(int, com.ibm.db2pm.hostconnection.HostConnectionEventListener)
	 */
	public void addEventListener(int eventID, HostConnectionEventListener listener)
	{
		this.eventListeners = UtilityCollection.addHCEventListener(
			                      this.eventListeners,
			                      eventID,
			                      listener);
	}

	/**
	 * Notifies the listeners that the server task became invalid.
	 */
	protected void fireInvalidServerTaskEvent()
	{
		UtilityCollection.sendHCEvent(this.eventListeners, 108, this, null);
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#removeEventListener(int, com.ibm.db2pm.hostconnection.HostConnectionEventListener)
	 */
	public void removeEventListener(int eventID, HostConnectionEventListener listener)
	{
		this.eventListeners = UtilityCollection.removeHCEventListener(
			                      this.eventListeners,
			                      eventID,
			                      listener);
	}

	/*
	 * @see com.ibm.db2pm.hostconnection.HostConnection#verifyServerStatus()
	 */
	public void verifyServerStatus()
			throws HostConnectionException
	{
	}

}
