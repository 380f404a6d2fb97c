/*
 * Pools JDBC connections to one DB2 database URL and hands them out as UDBSession objects. connect
 * only records the URL. logon stores the credentials and opens a first connection. It checks
 * server status and schema tables, loads meta information, puts that connection in the list as an
 * idle session and starts a daemon reaper thread. lockSession reuses an idle, still-open session
 * or opens a new connection, and releaseSession either makes the session idle again or closes and
 * drops it. A reference counter shared by logon, logoff and the increment/decrement methods keeps
 * connections and state alive until the last user logs off, and disconnect clears the URL only
 * once no reference is left.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.legacy.peclient.Activator;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.HostType;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.StoredDataReceiver;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Keeps the session list, credentials and meta information for one URL; getSessionList() is both
 * the list and the monitor that guards every structural change to it.
 */
public class UDBSessionPoolV2 extends UDBSessionPool 
{	
	/**
	 * 3 * 60 * 1000 = 180,000 ms; the reaper closes an idle session only once it has been unused
	 * for longer than this.
	 */
	private static final long SESSIONTIMEOUT = 3*60*1000;
	/**
	 * Non-null means connect has been called: a second connect throws, logoff does nothing while
	 * it is null, and only doDisconnect resets it.
	 */
	private String connectionURL = null;
	/**
	 * Set by doLogon before the first connection is opened, because createConnection reads these
	 * fields; a null userID makes doLockSession throw.
	 */
	private String userID = null;
	private String m_password = null;
	/**
	 * Created on first use by getSessionList, so other code should always go through that method
	 * rather than this field.
	 */
	private ArrayList<UDBSession> sessionList = null;
	private SessionKillerThread killerThread = null;
	private MetaInfoContainer metaContainer = null;
	private ArrayList<UDBSnapshotStore> snapshotStores = null;
	/**
	 * Boolean rather than boolean so that null can mean the check has not run yet.
	 */
	private Boolean uwoTable = null;
	/**
	 * Counts users of the pool; doLogon and incrementReferenceCounter add one, doLogoff and
	 * decrementReferenceCounter take one away, and only doLogoff at zero tears the pool down.
	 */
	private int referenceCounter = 0;
	// Cache for DB2 schemas. Keys for the map are PWH and DB2PM.
	private HashMap<String, String> schemas = new HashMap<String, String>();
	
	/**
	 * Daemon thread, so it never keeps the JVM alive on its own.
	 */
	private class SessionKillerThread extends Thread
	{
		private boolean shutdown = false;
		
		public SessionKillerThread()
		{
			super();
			setName("SessionKillerThread");
			setDaemon(true);
		}
		
		/**
		 * Sets the flag first and then interrupts, so a thread sleeping in run wakes at once, sees
		 * the flag and leaves its loop.
		 */
		public void shutdown()
		{
			shutdown = true;
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
							   "UDBManagedSessionPool -> Shutting down SessionKillerThread");
			try
			{
				interrupt();
			}
			catch (Throwable thr){}
		}
		
		/**
		 * Each pass holds the list lock and, only while more than one session exists, closes the
		 * first idle session whose idle time exceeds SESSIONTIMEOUT, then sleeps 5 s. With four
		 * idle, expired sessions, one goes per pass and one remains after about 15 s.
		 */
		public void run()
		{
			while (!shutdown)
			{
				synchronized (getSessionList())
				{
					if (getSessionList().size() > 1)
					{
						Iterator i = getSessionList().iterator();
						UDBSession sess = null;
						while (i.hasNext() && !shutdown)
						{
							sess = (UDBSession)i.next();
							//Entfernt eine gerade nicht benutzte Session, die seit SESSIONTIMEOUT ungenutzt ist,
							// aber: nur wenn mindestens eine verbleibt!
							if (!sess.inUse && (System.currentTimeMillis() - sess.lastUsed) > SESSIONTIMEOUT) 
							{									
								// The session is removed through the list, not the iterator, so
								// the break below is required; calling next() again after this
								// removal would throw ConcurrentModificationException.
								getSessionList().remove(sess);
								UDBToolBox.secureClose(sess.conn);
								sess.conn = null;
								TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
													"UDBManagedSessionPool -> Removing session from pool to" +
													" optimize size.");
								TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
													"UDBManagedSessionPool -> Pool now has "+
													getSessionList().size() +
													" sessions.");
								break;
							}
						}
					}
				}
				//Sonst einfach wieder pennen legen, solange der Thread noch lebendig ist!
				try
				{
					// A shutdown interrupt ends this sleep early and the exception is ignored, so
					// the loop condition rechecks the flag.
					sleep(5000);
				}
				catch (InterruptedException e){}
			}
		}
	}
	
	public UDBSessionPoolV2()
	{
		super();
	}
	
	/**
	 * The list is created here on first use, and all later adds and removes lock on it.
	 */
	public void addSnapshotStore(UDBSnapshotStore store)
	{
		if (snapshotStores == null)
			snapshotStores = new ArrayList<UDBSnapshotStore>();
		synchronized (snapshotStores)
		{
			snapshotStores.add(store);
		}
	}

	/**
	 * Only stores the URL and sends the connect event; no database contact happens until logon.
	 */
	public void connect(String databaseURL) throws HostConnectionException 
	{
		if (connectionURL != null)
			throw new HostConnectionException(null, 255, 4);

		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
						   "UDBManagedSessionPool -> connect( " +databaseURL +")");
		UtilityCollection.checkSwingThread();
		doConnect(databaseURL);
		UtilityCollection.sendHCEvent(eventListeners, 106, this, databaseURL);
	}
	
	public void doConnect(String databaseURL)
	{
		connectionURL = databaseURL;
	}
	
	/**
	 * Opens a new connection with the stored URL, user and password each time it is called.
	 * Setting the client accounting, user and workstation attributes is best effort: any failure
	 * there is only traced and the connection is still returned.
	 */
	public Connection createConnection() throws HostConnectionException, SQLException
	{
		Connection ret = null;
		try
		{
			ret = JDBCDriverManager.getInstance().getConnection(connectionURL,userID,m_password);
			try
			{
				JDBCUtilities.setClientAccountingInformation(ret, "DB2PE Client");
				JDBCUtilities.setClientUser(ret, System.getProperty("user.name"));
				JDBCUtilities.setClientWorkstation(ret, InetAddress.getLocalHost().getHostName());
			}
			catch (Throwable thr)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,"Exception during Connection attribute setting.");
				TraceRouter.printStackTrace(TraceRouter.HOSTCONN,TraceRouter.DETAILED,thr);
			}
			return ret;
		}
		catch (ClassNotFoundException cnfe)
		{
			TraceRouter.printStackTrace(TraceRouter.HOSTCONN,TraceRouter.DETAILED,cnfe);
			throw new HostConnectionException(cnfe, cnfe.getLocalizedMessage());
		}
		catch (SQLException sqle)
		{
			// Two specific DB2 error codes become HostConnectionExceptions with their own codes;
			// every other SQLException is rethrown unchanged.
			if (sqle.getErrorCode() == -1041)
				throw new HostConnectionException(sqle, 254, 32);
			else
				if (sqle.getErrorCode() == -1226)
					throw new HostConnectionException(sqle, 254, 34);
				else	
					throw sqle;
		}
	}

	/**
	 * Fails unless at least one session is in the list.
	 */
	public StoredDataReceiver createDataReceiver() throws HostConnectionException
	{
		if (!isLoggedOn())
			throw new HostConnectionException(null, "The session pool is not logged on");

		UtilityCollection.checkSwingThread();
		return new UDBStoredDataReceiver(this);
	}

	public void disconnect() 
	{
		TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.CALL,"UDBManagedSessionPool -> disconnect()");
		// The disconnect event is sent before doDisconnect runs, so listeners see it while the URL
		// and meta information are still set.
		UtilityCollection.sendHCEvent(eventListeners, 107, this, null);
		doDisconnect();
	}
	
	/**
	 * The implicit logoff decrements the reference counter. URL, meta container and reaper are
	 * dropped only when no reference remains. For example, with a counter of 2 the logoff brings
	 * it to 1, doLogoff returns early, hasReferences is true and the pool stays connected.
	 */
	public void doDisconnect()
	{
		UtilityCollection.checkSwingThread();
		if (isLoggedOn())
		{
			//Emulate logoff() if not previously explicitly done
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
								"UDBManagedSessionPool -> triggering implicit logoff");
			logoff();
		}
		if (!hasReferences())
		{
			connectionURL = null;
			metaContainer = null;
			
			if (killerThread != null)
			{
				killerThread.shutdown();
				killerThread = null;
			}
		}
	}
	

	public MetaInfoContainer getMetaInfoContainer()
	{
		return metaContainer;
	}
	
	public ArrayList<UDBSession> getSessionList()
	{
		if (sessionList == null)
			sessionList = new ArrayList<UDBSession>();
		return sessionList;
	}
	
	/**
	 * Counts busy and idle sessions together.
	 */
	public int getNumberOfParallelSessions()
	{
		return getSessionList().size();
	}


	/**
	 * Copies the stores into a new Vector under the lock, so the caller iterates the copy without
	 * holding the lock and later adds or removes do not affect it.
	 */
	public Enumeration<UDBSnapshotStore> getSnapshotStores()
	{
		Vector<UDBSnapshotStore> ret = new Vector<UDBSnapshotStore>();
		if (snapshotStores != null)
		{
			synchronized (snapshotStores)
			{
				Iterator<UDBSnapshotStore> i = snapshotStores.iterator();
				while (i.hasNext())
					ret.add(i.next());
			}
		}
		return ret.elements();
	}

	public ExceptionProcessor getExceptionProcessor() throws HostConnectionException
	{
		if (!isLoggedOn())
			throw new HostConnectionException(null, "The session pool is not logged on");

		return new UDBExceptionProcessor(this,connectionURL);
	}

	/**
	 * Logged on simply means the session list is not empty; the reaper never removes the last
	 * session, while logoff clears the list.
	 */
	public boolean isLoggedOn()
	{
		boolean answer = false;
		
		synchronized (getSessionList())
		{
			answer = !getSessionList().isEmpty();
		}
		
		return answer;
	}

	private boolean isUWOMetaTable(Connection source) throws HostConnectionException
	{
		if (uwoTable == null)
			uwoTable = UDBToolBox.isUwoMetaTable(source);
		return uwoTable.booleanValue();
	}
	
	/**
	 * Prefers the container from the meta info service; if obtaining it throws anything, the
	 * container is loaded from the given connection instead.
	 */
	protected void loadMetaInfoTableWithAllInformation(Connection source) throws HostConnectionException
	{
		try
		{
			IMetaInfoService infoService = Activator.getMetaInfoService();
			metaContainer = infoService.getMetaInfoContainer();
		}
		catch (Throwable thr)
		{
			metaContainer = UDBToolBox.loadMetaInfoTableWithAllInformation(source);
		}
	}

	/**
	 * Synchronized on the pool, so only one caller at a time searches for or creates a session;
	 * the lock event carries the returned session.
	 */
	public synchronized Session lockSession() throws HostConnectionException 
	{
		UDBSession ret = null;
		
		TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.CALL,
							"UDBManagedSessionPool -> lockSession()");
		ret = doLockSession();
		UtilityCollection.sendHCEvent(eventListeners, 103, this, ret);
		return ret;
	}
	
	/**
	 * Returns the first idle session whose connection is still open, marking it busy with a fresh
	 * lastUsed. Idle sessions that are invalid, closed or fail the check are gathered and removed
	 * after the loop, because removing them mid-iteration would break the iterator. Example: list
	 * [busy A, idle closed B, idle open C] gives C, and B is dropped. If nothing is reusable, a
	 * new connection is opened outside the list lock.
	 */
	public synchronized UDBSession doLockSession()
		throws HostConnectionException
	{
		UDBSession ret = null;
		Connection newConn = null;
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED))
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSessionPoolV2.doLockSession: entry");
		
		UtilityCollection.checkSwingThread();
		
		// Invalid sessions are collected during the search and
		// removed from the pool after the iteration.
		synchronized (getSessionList())
		{
			ArrayList<UDBSession> sessionsToRemove = new ArrayList<UDBSession>();
			
			//Initialization already performed ?
			if (this.userID == null)
				throw new HostConnectionException(null, 255, 32);

			//Search for an inactive one...
			Iterator i = getSessionList().iterator();
			while (i.hasNext() && (ret == null))
			{
				UDBSession sess = (UDBSession)i.next();
				if (!sess.inUse)
				{
					try
					{
						// Busy sessions are never checked or removed here; only idle ones are
						// examined.
						if (!sess.validConnect || sess.getDatabaseConnection().isClosed()) 
						{
							// marking connection bad
							// aggregate for removal
							sessionsToRemove.add(sess);
							// The flag is also cleared so that anything still holding this object
							// sees it as invalid.
							sess.validConnect = false;
							sess = null;
						}
					}
					catch (SQLException sqle)
					{
						// remove this one silently
						// aggregate for removal
						sessionsToRemove.add(sess);
						sess = null;
					}
					
					if (null != sess)
					{
						sess.inUse = true;
						sess.lastUsed = System.currentTimeMillis();
						ret = sess;
						TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
								"UDBManagedSessionPool -> Return reused session");
					}
				}	// if unused 
			} // for each connection
			
			// remove any invalid connections aggregated during iteration of session pool
			Iterator removeIterator = sessionsToRemove.iterator();
			while (removeIterator.hasNext())
			{
				UDBSession nextBadSession = (UDBSession)removeIterator.next();
				getSessionList().remove(nextBadSession);
			}
			//No inactive session, so create a new one!
		} // synchronization block

		if (ret == null)
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
							   "UDBManagedSessionPool -> Need to create new session");
			try
			{
				// Any failure while opening the connection, not just SQLException, is wrapped into
				// the same HostConnectionException.
				newConn = createConnection();
			}
			catch(Throwable thr)
			{
				throw new HostConnectionException(thr, 8, 2);
			}
			
			ret = new UDBSession();
			ret.sourcePool = this;
			ret.conn = newConn;
			// Marked busy before it enters the list, so the reaper can never pick it up as idle.
			ret.inUse = true;
			ret.lastUsed = System.currentTimeMillis();
			
			synchronized (getSessionList())
			{
				getSessionList().add(ret);
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, 
				"UDBManagedSessionPool -> Pool now owns " 	+ getSessionList().size() 	+ " sessions.");
			}
		} // creating new session 
		
		return ret;
	}

	public void logoff() 
	{
		TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.CALL,"UDBManagedSessionPool -> logoff()");
		
		UtilityCollection.checkSwingThread();
		// Without a connect call there is nothing to log off, and neither the reference counter
		// nor the logoff event is touched.
		if (connectionURL != null)
		{
			doLogoff();
			UtilityCollection.sendHCEvent(eventListeners, 102, this, null);
		}
	}

	/**
	 * Closes and removes all sessions of the pool and creates a new
	 * session from a valid connection to the database.
	 * 
	 * @param validConnection If the connection to the database is valid (usually, a connection to 
	 * perform the login) it can be passed to the method. If the parameter is not null, the method
	 * does not create a new connection to the database but checks the given one. 
	 * @return True, if the session pool has a valid connection or a new connection established.
	 */
	public boolean recreateSessionPool(Connection validConnection)
	{
		UDBSession newSession = null;
	    boolean isSessionValid = false;
		
	    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBManagedSessionPool -> recreateSessionPool");
		// Closes and discards every session, busy ones included, then tries to seed the list with
		// one session built from the given or a newly created connection.
		if (connectionURL != null)
		{
			// remove all existing sessions:
			synchronized (getSessionList())
			{
				Iterator i = getSessionList().iterator();
				while (i.hasNext())
				{
					UDBSession sess = (UDBSession)i.next();
					UDBToolBox.secureClose(sess.conn);
					sess.conn = null;
				}
				getSessionList().clear();
			}

			// now create a new session (1st light)
			try
			{
			    // A given connection counts as valid only if it answers the ping; a new one counts
			    // as valid if it is not null. Any throwable leaves the result false and the list
			    // stays empty.
			    if (validConnection == null)
			    {
					validConnection = createConnection();
					isSessionValid = validConnection != null;
			    }
			    else
			    {
					isSessionValid = UDBToolBox.pingDB2(validConnection) != false;
			    }
			}
			catch (Throwable thr){};

			if (isSessionValid)
			{
				newSession = new UDBSession();
				newSession.sourcePool = this;
				newSession.conn = validConnection;
				newSession.lastUsed = System.currentTimeMillis();
				synchronized (getSessionList())
				{
					getSessionList().add(newSession);
				}
				// The old reaper is stopped before a new one starts, so only one thread trims the
				// list.
				if (killerThread != null)
					killerThread.shutdown();
				
				// start the thread responsible for cleaning up our pooled 
				// sessions over time.  see SessionKillerThread inner class defn above.
				killerThread = new SessionKillerThread();
				killerThread.start();
			}
		}
		return isSessionValid;
	}
		

	/**
	 * Requires connect first and non-null credentials. If already logged on it returns without
	 * doing anything, so it adds no reference in that case. Otherwise doLogon adds the first
	 * session, the logon event is sent, and a second, separate connection is opened only to verify
	 * server status and is then closed.
	 */
	public void logon(String theUserID, String thePassword) throws HostConnectionException
	{
		TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.CALL,
						   "UDBManagedSessionPool -> logon( " +theUserID +", ...)");
		
		UtilityCollection.checkSwingThread();
		
		if (connectionURL == null)
			throw new HostConnectionException(null, 255, 11);

		if ((theUserID == null) || (thePassword == null))
			throw new IllegalArgumentException("The userID and password can't be null");

		if (!isLoggedOn())
		{
			doLogon(theUserID, thePassword);
			
			UtilityCollection.sendHCEvent(eventListeners, 101, this, null);
			
			Connection conn = null;
			try
			{
				// verify:
				conn = createConnection();
				// A HostConnectionException from this check propagates to the caller even though
				// logon has already succeeded; only SQLExceptions are traced and ignored.
				verifyServerStatus(conn);
			}
			catch (SQLException e)
			{
				// just exit normally
				TraceRouter.printStackTrace(2, e);
			}
			finally
			{ if (conn != null) 
				try
				{
					conn.close();
				}
				catch (SQLException e)
				{
						TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
										"An exception has occured when closing a connection to " 
										+ connectionURL + ": " + e);
				}
			}
		}
	}
	
	/**
	 * The data mode is ignored; this pool always works online.
	 */
	public void logon(String _userID, String password, DataMode dataMode) throws HostConnectionException {
		logon(_userID, password);
	}
	
	public synchronized void releaseSession(Session sess) throws HostConnectionException 
	{
		TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.CALL,
							"UDBManagedSessionPool -> releaseSession(...)");
		doReleaseSession(sess);
		UtilityCollection.sendHCEvent(eventListeners, 104, this, sess);
	}
	
	/**
	 * Rechecks a session that is still marked valid: a null or closed connection makes it invalid.
	 * A valid session becomes idle with a fresh lastUsed, and an invalid one is closed and
	 * removed. Any Session that is not a UDBSession fails on the cast.
	 */
	public void doReleaseSession(Session sess) throws HostConnectionException
	{
		if (sess == null)
			throw new IllegalArgumentException("The session to release can't be null");
		
		UtilityCollection.checkSwingThread();
		
		if (((UDBSession)sess).validConnect)
		{
			try
			{
				if (((UDBSession)sess).conn != null)
				{
					((UDBSession)sess).validConnect = !((UDBSession)sess).conn.isClosed();
				}
				else
				{
					((UDBSession)sess).validConnect = false;
				}
			}
			catch (SQLException e)
			{
				((UDBSession)sess).validConnect = false;
			}
		}
		
		if (((UDBSession)sess).validConnect)
		{
			synchronized (getSessionList())
			{
				// A valid session missing from the list is re-added only when its
				// reconnectedInvalidConnection flag is set, and that flag is cleared; otherwise
				// the release is rejected with an exception.
				if (!getSessionList().contains(sess))
				{
					//Try re-adding the session because of a connection failure 
					if (!((UDBSession)sess).reconnectedInvalidConnection)
					{
						throw new HostConnectionException(
							null,
							255,
							58
						);
					}
					else
					{
						((UDBSession)sess).reconnectedInvalidConnection = false;
						getSessionList().add((UDBSession)sess);
						TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
										   "UDBSessionPoolV2:releaseSession(): Re-added reconnected session.");
						if (Debug.isDebugMode())
							System.err.println("Re-added reconnect session.");
					}
				}
			}
			((UDBSession)sess).lastUsed = System.currentTimeMillis();
			((UDBSession)sess).inUse = false;
		}
		else
		{
			synchronized (getSessionList())
			{
				UDBToolBox.secureClose(((UDBSession)sess).conn);
				((UDBSession)sess).conn = null;
				getSessionList().remove(sess);
			}
		}	
	}
	
	public void removeSnapshotStore(UDBSnapshotStore store)
	{
		if (snapshotStores != null)
		{
			synchronized (snapshotStores)
			{
				snapshotStores.remove(store);
			}
		}
	}
			
	/**
	 * Runs three COUNT queries. DB2PM.VERSION and the PARAMETER table must each hold at least one
	 * row, while HISTORYTOC only has to be queryable, since COUNT always returns one row. Example:
	 * an empty PARAMETER table gives count 0, so okParameter stays false and the final check
	 * throws.
	 */
	private void verifyServerConfiguration(Connection conn) throws HostConnectionException
	{
		Statement stmt = null;
		ResultSet rset = null;
		boolean okVersion	 = false;
		boolean okParameter	 = false;
		boolean okHistory = false;
		
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, 
						   "UDBSessionPool->verifyServerConfiguration()");
		
		//Server schema check...
		try
		{
			// DB2PM.VERSION exists?
			stmt = conn.createStatement();
			rset = stmt.executeQuery("SELECT COUNT(*) FROM DB2PM.VERSION");
			if (rset.next() && (rset.getInt(1) > 0)) 
			{
				okVersion = true;
			}
			UDBToolBox.secureClose(rset);
			UDBToolBox.secureClose(stmt);
			
			// PARAMETER exists?
			stmt = conn.createStatement();
			// Unlike the VERSION query, the schema here comes from getSchema, so a schema set with
			// setSchema("DB2PM", ...) redirects these two queries.
			rset = stmt.executeQuery("SELECT COUNT(*) FROM " + getSchema("DB2PM") + ".PARAMETER");
			if (rset.next() && (rset.getInt(1) > 0))
			{
				okParameter = true;
			}
			UDBToolBox.secureClose(rset);
			UDBToolBox.secureClose(stmt);
			
			// HISTORYTOC exists?
			stmt = conn.createStatement();
			rset = stmt.executeQuery("SELECT COUNT(*) FROM " + getSchema("DB2PM") + ".HISTORYTOC");
			if (rset.next())
			{
				okHistory = true;
			}
		}
		catch (SQLException sqle)
		{
			// Two specific error codes become their own exception at once; any other failure is
			// only traced, leaves the remaining flags false and so ends in the generic
			// configuration exception below.
			if (sqle.getErrorCode() == -551 || sqle.getErrorCode() == -444)
			{
				throw new HostConnectionException(sqle, 254, 16);
			}
			TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.ERROR, sqle.getMessage());
		}
		catch (Throwable thr)
		{
			TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.ERROR, thr.getMessage());
		}
		finally 
		{
			// Closes the objects from the last query reached; those of earlier queries were
			// already closed right after each use.
			UDBToolBox.secureClose(rset);
			UDBToolBox.secureClose(stmt);
		}
		
		if (!okVersion || !okHistory || !okParameter)
		{
			throw new HostConnectionException(null, 254, 15);
		}
	}
	
	protected void verifyServerStatus(Connection conn) throws HostConnectionException
	{
		UDBToolBox.verifyServerStatus(this, conn);
	}
	
	/**
	 * Uses its own short-lived connection, closed in finally whether or not the check passes.
	 */
	public void verifyServerStatus() throws HostConnectionException
	{
		Connection c = null;
		try
		{
			c = createConnection();
			verifyServerStatus(c);
		}
		catch (SQLException sqle)
			{throw new HostConnectionException(sqle, sqle.getMessage());}
		finally
		{
			if (c != null)
				UDBToolBox.secureClose(c);
		}
	}
	
	/**
	 * Provides the DB2 schema name registered for the given prefix
	 * (DB2PM or PWH).
	 * 
	 * @param prefix Determines the DB2 schema to look up.
	 * 
	 * @return The schema name, or null if none is registered for the prefix.
	 */
	public String getSchema(String prefix)
	{
		// Initialize the default schema names if not done
			if (schemas.isEmpty())
			{
				// Defaults are filled only while the map is empty. If setSchema("PWH", x) runs
				// before any lookup, the map is no longer empty and getSchema("DB2PM") returns
				// null.
				schemas.put("DB2PM", "DB2PM");
				schemas.put("PWH", "PWH");
			}
			
			// Determine the DB2 schema for the parameter
			String result = schemas.get(prefix);
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED))
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
					" UDBSessionPoolV2.getSchema("+prefix+") returns "+result+" for instance id "+getInstanceID());
			}
			return result;
	}
	
	/** 
	 * Update the schema for the active database/instance pair.
	 * @param prefix
	 * @param schema
	 */
	public void setSchema( String prefix, String schema)
	{
		// Only checked when assertions are enabled; otherwise null keys or values go into the
		// HashMap unchecked.
		assert (prefix != null && schema != null);
		schemas.put(prefix, schema);
	}
	
	/**
	 * Clear the schema information.
	 */
	public void clearSchemas()
	{

		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,TraceRouter.DETAILED))
			TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.DETAILED,
					"UDBSessionPoolV2: clearing all schema information for instance id "+getInstanceID());
		schemas.clear();
	}
	
	public int getInstanceID()
	{
		// Instance IDs are not supported, so this fixed value is returned and setInstanceID
		// ignores its argument.
		return Integer.MIN_VALUE;
	}
	
	public void setInstanceID(int id)
	{
		// empty => not supported by this class
	}
	
	public boolean isInstanceIDRequired()
	{
		return false;
	}
	
	/**
	 * Opens the first connection and checks it in turn: server status, then configuration, meta
	 * info and E2E metrics. A NOT_READY status or a timeout rejects the logon, while other status
	 * problems are tolerated. On success the connection becomes the first, idle session and a
	 * fresh reaper starts. The reference counter goes up on every call, even when the pool is
	 * already logged on.
	 */
	protected void doLogon(String username, String password) throws HostConnectionException
	{
		Connection newConn = null;
		UDBSession mainSession = null;
		boolean isTimeout = false;
		boolean logonDone = false;
		
		if (!isLoggedOn())
		{
			try
			{
				// Stored before createConnection because that method reads these fields.
				userID = username;
				m_password = password;
				newConn = createConnection();
				try 
				{
					verifyServerStatus(newConn);
				}
				catch (HostConnectionException hce)
				{
					if (hce instanceof LUWHostConnectionException) 
					{
						if (((LUWHostConnectionException) hce).getServerStatus() == UDBServerStatus.NOT_READY) 
						{
							// If it's simply the server not up yet, then reject the connection attempt. 
							UDBToolBox.secureClose(newConn);
							throw hce;
						}
					}
					
					// Other server status problems are tolerated unless they indicate a timeout.
					isTimeout = UDBToolBox.isTimeout(hce);
					if (isTimeout)
					{
						throw hce;
					}
				}
				
				try
				{
					verifyServerConfiguration(newConn);
					loadMetaInfoTableWithAllInformation(newConn);
                    E2EMetricType.initializeE2EMetricsFromDatabase(newConn);
				}
				catch (HostConnectionException hce)
				{
					UDBToolBox.secureClose(newConn);
					throw hce;
				}

				// Called only after loading succeeded, because a load failure rethrows above.
				metaContainer.processHirarchy();
				logonDone = true;
			}
			catch (SQLException sqle)
			{
				// rollback logon state:
				userID = null;
				m_password = null;
				// Known DB2 error codes and SQL state 08001 map to specific
				// HostConnectionExceptions; anything else gets the extended SQL message.
				if (sqle.getErrorCode() == -1013)
					throw new HostConnectionException(sqle, 254, 12);
				if (sqle.getErrorCode() == -1336)
					throw new HostConnectionException(sqle, 255, 8);
				if (sqle.getErrorCode() == -30081)
					throw new HostConnectionException(sqle, 255, 9);
				if (sqle.getErrorCode() == -1032)
					throw new HostConnectionException(sqle, 254, 21);
				if (sqle.getErrorCode() == -30082)
					throw new HostConnectionException(sqle, 8, 2);
				if (sqle.getErrorCode() == -30061)
					throw new HostConnectionException(sqle, 254, 41);
				if (sqle.getErrorCode() == -1031) 
					throw new HostConnectionException(sqle, 254, 12); 
				if ("08001".equals(sqle.getSQLState())) 
					throw new HostConnectionException(sqle, 8, 2);
				throw new HostConnectionException(sqle, JDBCUtilities.getExtendedSQLErrorMessage(sqle));
			}
			finally
			{
				// Closes the connection on any path that did not reach logonDone, so a failed
				// logon leaves no open connection behind.
				if (!logonDone)
				{
					JDBCUtilities.closeSQLObjectSafely(newConn);
				}
			}
			
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
						   	"UDBManagedSessionPool -> Adding first session to the pool");
			
			mainSession = new UDBSession();
			mainSession.sourcePool = this;
			mainSession.conn = newConn;
			// Left idle (not in use), so the first lockSession reuses this connection instead of
			// opening another one.
			mainSession.lastUsed = System.currentTimeMillis();
			synchronized (getSessionList())
			{
				getSessionList().add(mainSession);
			}
			
			if (killerThread != null)
				killerThread.shutdown();
			
			// start the thread responsible for cleaning up our pooled 
			// sessions over time.  see SessionKillerThread inner class defn above.
			killerThread = new SessionKillerThread();
			killerThread.start();
			TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.TRACE,
							   "UDBManagedSessionPool -> SessionKillerThread started.");
		}
		
		referenceCounter++;
	}
	
	/**
	 * Only the last reference triggers cleanup: with a counter of 2 this call leaves 1 and returns
	 * at once. At zero it closes every session, removes the pool from GlobalSessionPool under its
	 * URL and clears credentials, meta info, snapshot stores and inherited data. The reaper keeps
	 * running on the empty list until doDisconnect or a new logon stops it.
	 */
	public void doLogoff()
	{
		// Only disconnect if we are the final user
		referenceCounter--;
		
		if (referenceCounter != 0)
		{
			// do nothing until last reference is gone.
			return;
		}
		synchronized (getSessionList())
		{
			Iterator i = getSessionList().iterator();
			while (i.hasNext())
			{
				UDBSession sess = (UDBSession)i.next();
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
									"UDBManagedSessionPool -> Closing still opened Session");
				UDBToolBox.secureClose(sess.getDatabaseConnection());
				sess.conn = null;
			}
			getSessionList().clear();
		}
		
		GlobalSessionPool.getInstance().removeSessionPool(connectionURL);

		userID		  = null;
		m_password	  = null;
		metaContainer = null;
		clearDataSourceInformation();
		snapshotStores = null;
		clearTimeDifferenceAndTimeZone();
	}
	
	public DataMode getDataMode(){
		return DataMode.ONLINE;
	}

	public HostType getHostType(){
		return HostType.LUWV2;
	}

	/**
	 * Package-private accessor used here for trace output.
	 */
	String getConnectionUrl()
	{
		return connectionURL;
	}
	
	/**
	 * Introspection into state of this object to determine if any
	 * users are currently referring to it.
	 * Each logon and each call of incrementReferenceCounter
	 * adds a reference.
	 */
	public boolean hasReferences()
	{
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
					"UDBSessionPoolV2.hasReferences["+getConnectionUrl()+"]: entry");
		}
		// True while at least one logon or incrementReferenceCounter has not yet been matched by a
		// logoff or decrement.
		boolean result = referenceCounter > 0;
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED))
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
					"UDBSessionPoolV2.hasReferences: returning "+result);
		}
		return result;
	}
	
	public final int getReferenceCounter()
	{
		return referenceCounter;
	}
	
	public boolean isLoggedOnToServer(){
		return isLoggedOn();
	}
	
	/**
	 * Lets a caller keep the pool alive across another user's logoff without logging on itself.
	 */
	public void incrementReferenceCounter() {
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
					"UDBSessionPoolV2.incrementReferenceCounter -> entry");
		}
		
		referenceCounter++;
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,TraceRouter.CALL)) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, 
					"UDBSessionPoolV2.incrementReferenceCounter -> exit, incrementing reference counter of V2 pool "
					+ getConnectionUrl() + " to " + referenceCounter);
		}
	}

	/**
	 * Only lowers the count; reaching zero here closes nothing, as cleanup happens only in
	 * doLogoff.
	 */
	public void decrementReferenceCounter() {
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
					"UDBSessionPoolV2.decrementReferenceCounter -> entry");
		}
		
		referenceCounter--;
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,TraceRouter.CALL)) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, 
					"UDBSessionPoolV2.decrementReferenceCounter -> exit, decrementing reference counter of V2 pool "
					+ getConnectionUrl() + " to " + referenceCounter);
		}
	}

}
