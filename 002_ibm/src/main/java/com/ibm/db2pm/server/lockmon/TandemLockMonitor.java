/*
 * Keeps two lock event monitors in tandem, so that one can be read while the other collects.
 * retrieve activates the waiting monitor before deactivating the active one. It then reads the
 * deactivated monitor's events into the handler, drops and recreates that monitor, and swaps the
 * two references. create records four database configuration values before creating both monitors,
 * and destroy drops both and writes those recorded values back through ADMIN_CMD. Every
 * state-changing public method is synchronized on the instance, so rotation, activation and
 * teardown never interleave.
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

public class TandemLockMonitor implements ITandemLockMonitor {

    /**
     * Monitor whose events the next retrieve reads; retrieve swaps it with waiting at the end of
     * every call.
     */
    private LockMonitor active;
    private LockMonitor waiting;
    
    private String lockEvmonsSymbolicName;
    
    private IConnectionPool pool;
    
    /**
     * Values recorded by create; each stays null if create has not run or the parameter had no
     * row, and updateDbCfg then skips its restore.
     */
    private String monLockWaitOriginalValue;
    private String monTimeoutOriginalValue;
    private String monDeadlockOriginalValue;
    private String monLwThresholdOriginalValue;

    private ITracer tracer;
    
    /**
     * Set by activate and cleared by create and by a fully successful deactivate; retrieve uses it
     * to decide whether collection must be handed over before reading.
     */
    private boolean isActive = false;


    public TandemLockMonitor(String lockEvmonsSymbolicName, String lockEvmonFirstName, String lockEvmonSecondName, IConnectionPool pool, Configuration configuration, ITracer tracer) {
        active = new LockMonitor(lockEvmonFirstName, pool, configuration, tracer);
        waiting = new LockMonitor(lockEvmonSecondName, pool, configuration, tracer);
        this.lockEvmonsSymbolicName = lockEvmonsSymbolicName;
        this.pool = pool;
        this.tracer = tracer;
    }

    
    
    /**
     * The configuration is read before any monitor exists, so a failed lookup throws before either
     * monitor is created; if active.create throws, waiting is never created.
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
     * Each drop has its own try, so failing to drop one monitor still lets the other be dropped
     * and all four parameters be restored.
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
     * Turns a restore failure into a log entry, so one parameter that cannot be written does not
     * stop the others.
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
        // The waiting monitor is activated before the active one is deactivated, so one monitor is
        // active at every step of the switch.
        if (isActive) {
            waiting.activate();
            active.deactivate();
        }
        // With A active and B waiting, B is now collecting and A is read, dropped and recreated
        // empty; after the swap B is active and the fresh A waits. When inactive, A is still read
        // and recreated without any switch.
        active.retrieve(handler);
        active.destroy();
        active.create();
        LockMonitor tmp = active;
        active = waiting;
        waiting = tmp;
    }

    /**
     * pool.shutdown sits in finally, so the pool is shut even if tracing, deactivate or destroy
     * throws an unchecked exception; deactivate and destroy already log their checked failures.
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
     * Only the active monitor is switched on; the waiting one starts only when retrieve hands over
     * to it.
     */
    public synchronized void activate() throws LockMonitorInternalException, AuthorizationException {
        active.activate();
        isActive = true;
    }


    /**
     * If active.deactivate throws, waiting.deactivate is not attempted and isActive stays true.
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
     * A null value returns at once, which is how parameters whose original was never found are
     * left untouched.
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
            // For key mon_deadlock and value v the command text is "update db cfg using
            // mon_deadlock v".
            activateCallableStmt.setString(1, String.format("update db cfg using %s %s", cfgName, value));
            activateCallableStmt.execute();
            activateCallableStmt.close();
        } catch (InterruptedException e) {
            // Each checked failure is wrapped with the key and value, so callers handle a single
            // exception type.
            throw new LockMonitorInternalException(String.format("Faild to set db cfg [key=%s,value=%s]", cfgName, value), e);
        } catch (SQLException e) {
            throw new LockMonitorInternalException(String.format("Faild to set db cfg [key=%s,value=%s]", cfgName, value), e);
        } catch (ConnectionCreationException e) {
            throw new LockMonitorInternalException(String.format("Faild to set db cfg [key=%s,value=%s]", cfgName, value), e);
        } finally {
            // Runs on success and on failure, so the connection is handed back even when the
            // command throws.
            JDBCUtilities.closeSQLObjectSafely(activateCallableStmt);
            JDBCUtilities.closeSQLObjectSafely(conn);
        }
    }
    
    /**
     * Returns the value column of the first row from sysibmadm.dbcfg matched by the given name, or
     * null when no row matches.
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
