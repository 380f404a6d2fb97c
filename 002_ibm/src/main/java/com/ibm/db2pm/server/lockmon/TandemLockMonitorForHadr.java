/*
 * Runs two HADR lock monitors in tandem, handing collection from one to the other on each
 * retrieve. On each call, retrieve takes one of two rotation paths. After the shared Configuration
 * reports a change, the next two calls each drop and recreate the monitor being read, so both
 * monitors are rebuilt within two rounds. All other calls prune the read monitor in place. create
 * records four database configuration values before creating both monitors, and destroy restores
 * them; the public state-changing methods are synchronized so these sequences never interleave.
 */
package com.ibm.db2pm.server.lockmon;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TandemLockMonitorForHadr implements ITandemLockMonitor {

    private LockMonitorForHadr active;
    private LockMonitorForHadr waiting;
    
    private String lockEvmonsSymbolicName;
    
    private IConnectionPool pool;
    
    private String monLockWaitOriginalValue;
    private String monTimeoutOriginalValue;
    private String monDeadlockOriginalValue;
    private String monLwThresholdOriginalValue;

    private ITracer tracer;
    
    private boolean isActive = false;
    
    /**
     * Consulted at the start of every retrieve to detect configuration changes.
     */
    private final Configuration config;
    /**
     * must be recreated if it's greater 0
     */
    private short isRecreationNeeded = 0;


    public TandemLockMonitorForHadr(String lockEvmonsSymbolicName, String lockEvmonFirstName, String lockEvmonSecondName, IConnectionPool pool,
            Configuration configuration, ITracer tracer) {
    	this.config = configuration;
        active = new LockMonitorForHadr(lockEvmonFirstName, pool, configuration, tracer);
        waiting = new LockMonitorForHadr(lockEvmonSecondName, pool, configuration, tracer);
        this.lockEvmonsSymbolicName = lockEvmonsSymbolicName;
        this.pool = pool;
        this.tracer = tracer;
    }

    
    
    /**
     * Configuration is read before any monitor exists, so a failed lookup leaves both monitors
     * uncreated.
     */
    public synchronized void create() throws MonitorAlreadyCreatedException, LockMonitorInternalException, TablespaceException, AuthorizationException {
        monLockWaitOriginalValue = retrieveDbCfg("mon_lockwait");
        monDeadlockOriginalValue = retrieveDbCfg("mon_deadlock");
        monLwThresholdOriginalValue = retrieveDbCfg("mon_lw_thresh");
        monTimeoutOriginalValue = retrieveDbCfg("mon_locktimeout");
        active.create();
        waiting.create();
        isActive = false;
    }

    
    /**
     * Separate try blocks let the second drop and all four restores run even when the first drop
     * fails.
     */
    public synchronized void destroy() {
        try {
            active.destroy();
        } catch (LockMonitorInternalException e) {
            tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), String.format("Could not drop monitor [%s].", active.getName()), e);
        } catch (AuthorizationException e) {
            tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), String.format("Could not drop monitor [%s] due to authorization problem.", active.getName()), e);
        }
        
        try {
            waiting.destroy();
        } catch (LockMonitorInternalException e) {
            tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), String.format("Could not drop monitor [%s].", waiting.getName()), e);
        } catch (AuthorizationException e) {
            tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), String.format("Could not drop monitor [%s] due to authorization problem.", waiting.getName()), e);
        }
        
        recstoreDbCfg("mon_deadlock", monDeadlockOriginalValue);
        recstoreDbCfg("mon_lockwait", monLockWaitOriginalValue);
        recstoreDbCfg("mon_lw_thresh", monLwThresholdOriginalValue);
        recstoreDbCfg("mon_locktimeout", monTimeoutOriginalValue);
    }

    /**
     * Logs instead of throwing, so each parameter is restored independently of the others.
     */
    private void recstoreDbCfg(String key, String value) {
        try {
            updateDbCfg(key, value);
        } catch (LockMonitorInternalException e) {
            tracer.log(ITracer.TraceLevel.ERROR, this.getClass(),
                    String.format("Could not restore db parameter [%s] value to [%s].", key, value), e);
        }
    }

    public String getName() {
        return this.lockEvmonsSymbolicName;
    }

    public synchronized void retrieve(LockEventHandler handler) throws MonitorAlreadyCreatedException, LockMonitorInternalException, TablespaceException, AuthorizationException {
        // after a configuration change both monitors get recreated, one per round
    	if (config.isChanged()) {
    		this.isRecreationNeeded = 2;
    	}

    	// The counter drops before the recreation runs, so a round that throws is still counted as
    	// done.
    	if (isRecreationNeeded > 0) {
    		isRecreationNeeded--;
    		retrieveAndRecreateMonitors(handler);
    	} else{
    		retrieveAndPrune(handler);
    	}
    }

    /**
     * Retrieves the lock events of the active monitor, then destroys and
     * recreates that monitor and swaps the active and waiting monitors.
     */
    private synchronized void retrieveAndRecreateMonitors(LockEventHandler handler)
    		throws MonitorAlreadyCreatedException, LockMonitorInternalException, TablespaceException, AuthorizationException {
        // Activating waiting first keeps one monitor collecting throughout the switch.
        if (isActive) {
            waiting.activate();
            active.deactivate();
        }
        // The read monitor is dropped and recreated so that it picks up the changed configuration,
        // then it becomes the waiting one.
        active.retrieve(handler);
        active.destroy();
        active.create();
        LockMonitorForHadr tmp = active;
        active = waiting;
        waiting = tmp;
    }

    
    /**
	 * Retrieves the lock events of the active monitor, prunes it and swaps
	 * the active and waiting monitors. It will not destroy or create any monitor.
	 */
	private synchronized void retrieveAndPrune(LockEventHandler handler) 
		throws LockMonitorInternalException, AuthorizationException {
		
    	// Same handover order as the recreation path, so collection never stops during the switch.
    	if(isActive){
    		waiting.activate();
    		active.deactivate();
    	}
    	active.retrieve(handler);
    	// The read monitor is pruned rather than dropped and created, and this method's throws
    	// clause declares only internal and authorization failures.
    	active.prune();
    	LockMonitorForHadr tmp = active;
    	active = waiting;
    	waiting = tmp;
	}


	
	/**
	 * The pool is shut in finally, so it closes even if deactivate or destroy ends abnormally.
	 */
	public synchronized void shutdown() {
        try {
            if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
                tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), new StringBuilder("Shutting down lock monitor monitor ").append(lockEvmonsSymbolicName).toString());
            }
            deactivate();
            destroy();
        } finally {
            try {
				pool.shutdown();
			} catch (IllegalStateException e) {
				tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), "Connection pool could not be shutdown.", e);
			}
        }
    }


    /**
     * Only the active monitor is started; the waiting monitor stays off until a retrieve hands
     * over to it.
     */
    public synchronized void activate() throws LockMonitorInternalException, AuthorizationException {
        active.activate();
        isActive = true;
    }


    /**
     * isActive is cleared only when both deactivations succeed; a failure on the first one skips
     * the second.
     */
    public synchronized void deactivate() {
        try {
            active.deactivate();
            waiting.deactivate();
            isActive = false;
        } catch (LockMonitorInternalException e) {
            tracer.log(ITracer.TraceLevel.ERROR, this.getClass(),
                    String.format("One of the lock monitors [%s] cannot be reomved because of internal error.", lockEvmonsSymbolicName));
        } catch (AuthorizationException e) {
            tracer.log(ITracer.TraceLevel.ERROR, this.getClass(),
                    String.format("One of the lock monitors [%s] cannot be reomved because of authorization problem.", lockEvmonsSymbolicName));
        }
    }
    
    /**
     * A null value means no original was found, so nothing is sent.
     */
    private void updateDbCfg(String cfgName, String value) throws LockMonitorInternalException {
        if (value == null) {
            return;
        }
        
        Connection conn = null;
        CallableStatement activateCallableStmt = null;
        try {
            conn = pool.getConnection();
            activateCallableStmt = conn.prepareCall("CALL SYSPROC.ADMIN_CMD(?)");
            // For key mon_lockwait and value v the command becomes "update db cfg using
            // mon_lockwait v".
            activateCallableStmt.setString(1, String.format("update db cfg using %s %s", cfgName, value));
            activateCallableStmt.execute();
            activateCallableStmt.close();
        } catch (InterruptedException e) {
            throw new LockMonitorInternalException(String.format("Faild to set db cfg [key=%s,value=%s]", cfgName, value), e);
        } catch (SQLException e) {
            throw new LockMonitorInternalException(String.format("Faild to set db cfg [key=%s,value=%s]", cfgName, value), e);
        } catch (ConnectionCreationException e) {
            throw new LockMonitorInternalException(String.format("Faild to set db cfg [key=%s,value=%s]", cfgName, value), e);
        } finally {
            // Statement and connection are closed here on every path, including a failed execute.
            JDBCUtilities.closeSQLObjectSafely(activateCallableStmt);
            JDBCUtilities.closeSQLObjectSafely(conn);
        }
    }
    
    /**
     * Returns the first matching row's value from sysibmadm.dbcfg, or null when the name matches
     * no row.
     */
    private String retrieveDbCfg(String cfgName) throws LockMonitorInternalException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet cfgRs = null;
        try {
            conn = pool.getConnection();
            stmt = conn.prepareStatement("SELECT value FROM sysibmadm.dbcfg WHERE name like ?");
            stmt.setString(1, cfgName);
            cfgRs = stmt.executeQuery();
            return cfgRs.next() ? cfgRs.getString(1) : null;
        } catch (InterruptedException e) {
            // All three checked failures are wrapped with the key in the message.
            throw new LockMonitorInternalException(String.format("Faild to retrieve db cfg [key=%s]", cfgName), e);
        } catch (SQLException e) {
            throw new LockMonitorInternalException(String.format("Faild to retrieve db cfg [key=%s]", cfgName), e);
        } catch (ConnectionCreationException e) {
            throw new LockMonitorInternalException(String.format("Faild to retrieve db cfg [key=%s]", cfgName), e);
        } finally {
            JDBCUtilities.closeSQLObjectSafely(cfgRs);
            JDBCUtilities.closeSQLObjectSafely(stmt);
            JDBCUtilities.closeSQLObjectSafely(conn);
        }
    }
}
