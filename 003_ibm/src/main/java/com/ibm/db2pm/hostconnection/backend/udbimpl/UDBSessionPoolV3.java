package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.HostType;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.StoredDataReceiver;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * Wraps a UDBSessionPoolV2 for one Subsystem. Connection, snapshot store and session handling go
 * to the wrapped pool. This class adds the logon state, the data mode, per-prefix schema names and
 * the instance ID set on each locked session.
 */
public class UDBSessionPoolV3 extends com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool {

    public static final String PARAM_NAME_HIST_ONLY = "HISTORYONLY";

    private UDBSessionPoolV2 iWrappedPool = null;

    private HashMap<String, String> iSchemas = new HashMap<String, String>();

    private Subsystem iSubsystem = null;

    private boolean iIsLoggedOn = false;

    private UDBExceptionProcessor iExcpProcessor = null;

    private DataMode iDataMode = DataMode.ONLINE;

    /**
     * The arguments are checked only by assertions. With assertions disabled, a null fails later,
     * on first use.
     */
    public UDBSessionPoolV3(final UDBSessionPoolV2 pool, final Subsystem system) {
        super();

        assert pool != null;
        assert system != null;

        this.iWrappedPool = pool;
        this.iSubsystem = system;

    }

    /**
     * @see com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool#addSnapshotStore(com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSnapshotStore)
     */
    @Override
    public void addSnapshotStore(final UDBSnapshotStore store) {
    	this.iWrappedPool.addSnapshotStore(store);

    }

    /**
     * @see com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool#createConnection()
     */
    @Override
    public Connection createConnection() throws HostConnectionException,
			SQLException {
    	return this.iWrappedPool.createConnection();
	}

    /**
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool#getMetaInfoContainer()
	 */
	@Override
	public MetaInfoContainer getMetaInfoContainer() {
		return this.iWrappedPool.getMetaInfoContainer();
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool#getSessionList()
	 */
	@Override
	public ArrayList<UDBSession> getSessionList() {
		return this.iWrappedPool.getSessionList();
	}

    public int getNumberOfParallelSessions() {
    	return this.iWrappedPool.getNumberOfParallelSessions();
    }

	/**
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool#getSnapshotStores()
	 */
	@Override
	public Enumeration<UDBSnapshotStore> getSnapshotStores() {
		return this.iWrappedPool.getSnapshotStores();
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool#recreateSessionPool(java.sql.Connection)
	 */
	@Override
	public boolean recreateSessionPool(final Connection validConnection) {
		return this.iWrappedPool.recreateSessionPool(validConnection);
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool#removeSnapshotStore(com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSnapshotStore)
	 */
	@Override
	public void removeSnapshotStore(final UDBSnapshotStore store) {
		this.iWrappedPool.removeSnapshotStore(store);
	}

    public Subsystem getSubsystem() {
        return this.iSubsystem;
    }

    /**
     * Connects to a given URL.
     * @param url The URL to connect to.
     */
    public void connect(final String url) {

        // connect the parent pool
    	this.iWrappedPool.doConnect(url);

        // send an event
        UtilityCollection.sendHCEvent(this.eventListeners, 106, this, url);

    }

    /**
     * Creates a new StoredDataReceiver.
     * The new StoredDataReceiver allows to read in stored data like Help information from the server.
     * @return The new StoredDataReceiver
     */
    public StoredDataReceiver createDataReceiver() throws HostConnectionException
    {
        // Stored data is read through sessions locked from this pool, so a logon is required
        // first.
        if (!isLoggedOn())
            throw new HostConnectionException(null, "The session pool is not logged on");

        UtilityCollection.checkSwingThread();

        // is loggedOn = true
        return new UDBStoredDataReceiver(this);

    }

	/**
     * Disconnects from this pool.
     */
    public void disconnect() {
        if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED))
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSessionPoolV3.disconnect: entry");

        try {
            // The finally block clears the logged-on flag even when the wrapped pool throws. The
            // event below is sent only when doDisconnect returns normally.
            synchronized (this.iWrappedPool)
            {
            	this.iWrappedPool.doDisconnect();
            }
        } finally {
        	this.iIsLoggedOn = false;
        }
        UtilityCollection.sendHCEvent(this.eventListeners, 107, this, null);
        if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED))
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSessionPoolV3.disconnect: exit");
    }

	public ExceptionProcessor getExceptionProcessor() throws HostConnectionException {

		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSessionPoolV3->getExceptionProcessor(): entry ");

		if (!isLoggedOn())
			throw new HostConnectionException(null, "The session pool is not logged on");

		// Created once, on first use, and kept across logoff and later logons. The key joins the
		// connection URL and the instance ID, so URL "u" with instance 5 gives "u:5".
		if (this.iExcpProcessor == null) {
			this.iExcpProcessor = new UDBExceptionProcessor(this, this.iWrappedPool.getConnectionUrl() + ":" + getInstanceID());
		}

		return this.iExcpProcessor;
	}

	public boolean isLoggedOn() {
    	return this.iIsLoggedOn;
    }

    /**
     * Locks a session from this session pool. The calling thread will be blocked
     * until a session becomes free or an error occurs, such as a time out or a
     * lost connection
     * @return A valid session object ready to operate for a specific subsystem
     */
    public Session lockSession() throws HostConnectionException {
        // lock the session
    	UDBSession session = this.iWrappedPool.doLockSession();

    	// and add all required schemas, if available
    	for(final String  prefix : this.iSchemas.keySet()) {
    		// Set on every lock, so changes made to the schema map through setSchema or logon
    		// reach sessions locked afterwards.
    		session.setSchema(prefix, this.iSchemas.get(prefix));
    	}
    	// and add the instance id
    	session.setInstanceID( getInstanceID() );

    	// return a session belonging to me, not the parent pool!
    	session.sourcePool = this;

    	// send the event
        UtilityCollection.sendHCEvent(this.eventListeners, 103, this, session);

        return session;
    }

    /**
     * Logoff from a UDB server
     */
    public void logoff() {
        // The finally block clears the flag even when doLogoff throws. In that case the logoff
        // event is not sent.
        try {
            synchronized (this.iWrappedPool)
            {
            	this.iWrappedPool.doLogoff();
            }

        } finally {
        	this.iIsLoggedOn = false;
        }
        UtilityCollection.sendHCEvent(this.eventListeners, 102, this, null);
    }

	/**
     * log on a server
     * @param userID The userID to logon with
     * @param password The password to logon with
     * @param dataMode The data mode to use for this logon
     */
    public void logon(final String userID, final String password, final DataMode dataMode) throws HostConnectionException {

    	if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSessionPoolV3.logon(userID, password, dataMode) -> entry");

        // log on the parent session pool
    	doLogon(userID, password);
    	// The mode must be stored before checkHistoryOnly, because that check compares against it
    	// to decide whether to reject the logon.
    	this.iDataMode = dataMode;
        Connection conn = null;
        try {

            // This connection is used only for verifyServerStatus and is closed in the finally
            // block. readSchemaInformation opens its own.
            conn = createConnection();

            // read the schema information
            readSchemaInformation();

            // Throws with return and reason code 0x10000 when the server enforces history-only and
            // the requested mode is ONLINE. The catch below then logs the wrapped pool off again.
            checkHistoryOnly();

            if (DataMode.HISTORY_ONLY!=this.iDataMode) {
            	TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSessionPoolV3.logon() -> history only mode is not set, checking server status now");
            	// verify the DB2PM verification table
            	verifyServerStatus(conn);
            }

            // set loggedOn = true
            synchronized (this)
            {
            	// Set only after all checks have passed. Any exception above leaves the flag
            	// false, and no logon event is sent.
            	this.iIsLoggedOn = true;
            }

            // send the event
            UtilityCollection.sendHCEvent(this.eventListeners, 101, this, null);

        } catch (final SQLException e) {
            // The exception is traced and not rethrown. The caller gets no exception, but
            // isLoggedOn stays false, so callers have to check it after logon.
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "UDBSessionPoolV3.logon: An exception occured during logon: " + e);
            // log the wrapped pool off again, so it matches the logged-off state of this pool
            this.iWrappedPool.doLogoff();

        } catch (final HostConnectionException ex) {
            // for return code 0xFE with reason code 0x16, or for the
            // history only return/reason code 0x10000, we logoff and
            // throw the exception, to be handled by the caller
            if(ex.getReturnCode()==0xFE && ex.getReasonCode()==0x16
            		|| ex.getReturnCode()==0x10000 && ex.getReasonCode()==0x10000 ) {
            	// Other HostConnectionExceptions are rethrown without logging the wrapped pool
            	// off.
            	this.iWrappedPool.doLogoff();
            	this.iIsLoggedOn = false;
            }

            // forward exception
            throw ex;
        } finally {

            if(conn!=null) {
                try {
                    conn.close();
                } catch (final SQLException e) {
                    TraceRouter.println(TraceRouter.HOSTCONN,
                                        TraceRouter.DETAILED,
                                        "An exception has occured when closing a connection to " +
                                        this.iSubsystem.getUrl() + ": " + e);
                }
            }

        }

        if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSessionPoolV3.logon(userID, password, dataMode) -> exit");

    }


	/**
	 * @throws HostConnectionException
	 *
	 * Check by reading from DAE_PARMS{'HISTORYONLY'}
	 * if flag HISTORY ONLY is set,
	 * if data flag is set, and current mode is ONLINE
	 * throw an ex with
	 * return code 65536 and reason code 65536.
	 * @return true if flag is set, else false
	 */
	private boolean checkHistoryOnly() throws HostConnectionException {
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSessionPoolV3.checkHistoryOnly -> entry [" + this.iSubsystem.getLogicName() + "]");

		boolean result = isHistoryOnlyEnforcedOnServer();
		if (result && this.iDataMode==DataMode.ONLINE) {
			throw new HostConnectionException(null, 0x10000, 0x10000);
		}

		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSessionPoolV3.checkHistoryOnly -> exit [" + this.iSubsystem.getLogicName() + "]");

		return result;
	}
	public boolean isHistoryOnlyEnforcedOnServer() {
		// Stays false when the server has no HISTORYONLY parameter, so history-only is then not
		// enforced.
		boolean result = false;

		UDBParmHandler handler = new UDBParmHandler(this);
		UDBParmHandler.StandardParm parm = handler.getParameter(PARAM_NAME_HIST_ONLY);
		if (parm!=null) {
			result = parm.getBooleanValue();
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSessionPoolV3.isHistoryOnlyEnforcedOnServer: parm is <" + result + ">.");
		} else if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED)) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSessionPoolV3.isHistoryOnlyEnforcedOnServer() -> No parameter " + PARAM_NAME_HIST_ONLY + " found for instance " + this.getSubsystem().getLogicName());
		}

		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSessionPoolV3.isHistoryOnlyEnforcedOnServer -> exit, returning " + result + " for subsystem " + this.iSubsystem.getLogicName() );
		return result;
	}

	/**
     * log on a server
     * @param userID The userID to logon with
     * @param password The password to logon with
     */
    public void logon(final String userID, final String password) throws HostConnectionException {
    	logon(userID, password, DataMode.ONLINE);
    }

    /**
     * Returns a session into this session pool.
     */
    public void releaseSession(final Session sess) throws HostConnectionException {

        // Sessions that are not UDBSession fail here with ClassCastException.
        final UDBSession udbsess = (UDBSession)sess;

        // The session went out with sourcePool pointing at this wrapper. It is pointed back at the
        // wrapped pool before being returned, so the wrapped pool gets back a session that refers
        // to itself.
        udbsess.sourcePool = this.iWrappedPool;
        this.iWrappedPool.doReleaseSession(sess);

        // and last... send the event
        UtilityCollection.sendHCEvent(this.eventListeners, 104, this, sess);
    }

    /**
     * Returns the last known database schema name for the specified prefix.
     * @param baseSchema The schema prefix to lookup
     * @return The schema name
     */
    public String getSchema(final String baseSchema)
    {
        // Returns null for a prefix that was never set.
        return this.iSchemas.get(baseSchema);
    }

    /**
     * Sets the last known database schema name.
     * For example: setSchema('DB2PM', 'T00005001') sets the DB2 PM DB Schema to be T00005001.
     * @param prefix The schema prefix
     * @param schema The schema name
     */
    public void setSchema(final String prefix, final String schema)
    {
        this.iSchemas.put(prefix, schema);
    }

    public void clearSchemas()
    {
        this.iSchemas.clear();
    }

    /**
     * Reads the database schema information from the server
     */
    private void readSchemaInformation()
    {

        Connection conn = null;

        try
        {

            // get a new connection
            conn = createConnection();

            Statement stmt = conn.createStatement();
            final int instanceID = getInstanceID();
            // The instance ID is an int, so only digits go into the query text. Only the first row
            // is used. When no row matches, the schema map keeps any earlier values.
            ResultSet rs = stmt.executeQuery("SELECT I_SCHEMA_DB2PM, I_SCHEMA_PWH from DB2PM.INSTANCES where I_INSTANCE_ID = " + instanceID);
            if(rs.next())
            {
                // we've found it
                final String db2pm = rs.getString(1);
                final String pwh   = rs.getString(2);
                setSchema("DB2PM", db2pm);
                setSchema("PWH", pwh);
            }
            JDBCUtilities.closeSQLObjectSafely(rs);
            JDBCUtilities.closeSQLObjectSafely(stmt);

        } catch(final HostConnectionException e) {
            if(TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED))
            {
                TraceRouter.println(TraceRouter.HOSTCONN,
                                    TraceRouter.DETAILED,
                                    "An error occured when creating a new connection to the database: " + e);
                TraceRouter.printStackTrace(2, e);
            }
        } catch(final SQLException e) {
            if(TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED))
            {
                TraceRouter.println(TraceRouter.HOSTCONN,
                                    TraceRouter.DETAILED,
                                    "An error occured reading the schema information for instance id " + getInstanceID() + ": " + e);
                TraceRouter.printStackTrace(2, e);
            }
        } finally {
            JDBCUtilities.closeSQLObjectSafely( conn );

        }

    }

    /**
     * Read from the subsystem on every call, so setInstanceID has no effect on it.
     */
    public int getInstanceID() {
        return this.iSubsystem.getInstanceID();
    }

	/**
	 *
	 * Does nothing!
	 * UDBSessionPool is never linked against
	 * multiple instances.
	 *
	 * @param id ignored
	 */
	public void setInstanceID(final int id) {
    }


	public boolean isInstanceIDRequired() {
    		return true;
    }


    protected void verifyServerStatus(final Connection conn) throws HostConnectionException {
        UDBToolBox.verifyServerStatus(this, conn);
    }

    public void verifyServerStatus() throws HostConnectionException {

    		Connection c = null;
    		try {
    			c = createConnection();
    			verifyServerStatus(c);
    		} catch (SQLException sqle) {
    			 throw new HostConnectionException(sqle, sqle.getMessage());
    		} finally {
    			if(c!=null) {
    				UDBToolBox.secureClose(c);
    			}
    		}
    }


    /**
     * @see com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool#doLogon(java.lang.String, java.lang.String)
     */
    @Override
	protected void doLogon(final String userid, final String password)
			throws HostConnectionException {
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
				TraceRouter.CALL)) {
			TraceRouter.println(TraceRouter.HOSTCONN,
					TraceRouter.DETAILED,
					"UDBSessionPoolV3.doLogon() -> entry");
		}

		this.iWrappedPool.doLogon(userid, password);

		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
				TraceRouter.CALL)) {
			TraceRouter.println(TraceRouter.HOSTCONN,
					TraceRouter.CALL,
					"UDBSessionPoolV3.doLogon -> exit");
		}

	}



	@Override
	public boolean isLoggedOnToServer() {
		return this.iWrappedPool.isLoggedOnToServer();
	}

	public DataMode getDataMode() {
		return this.iDataMode;
	}

	/**
	 * @return the host type <i>always</i> {@link HostType#LUWV3}
	 */
	public HostType getHostType() {
		return HostType.LUWV3;
	}

	 /**
     * Loads all meta information by delegating to the wrapped pool.
     *
     * Expects the connection will be closed outside this method.
     *
     * @param conn the connection to execute
     * @throws HostConnectionException
     */
	protected void loadMetaInfoTableWithAllInformation(final Connection conn)
			throws HostConnectionException {
		this.iWrappedPool.loadMetaInfoTableWithAllInformation(conn);
	}
}
