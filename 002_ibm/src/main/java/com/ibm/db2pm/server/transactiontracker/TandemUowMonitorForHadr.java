/*
 * Runs the same two-monitor rotation as TandemUowMonitor, using UowMonitorForHadr, but with two
 * retrieval modes. Normally each retrieve reads the stopped monitor and prunes its event table in
 * place. For the two retrieve calls after a configuration change, it destroys and recreates the
 * read monitor instead; because roles swap on each call, those two calls cover both monitors.
 * setConfiguration keeps the last configuration so it can detect such a change. Creation,
 * destruction, activation, deactivation and the saving and restoring of mon_uow_data follow the
 * same steps as the non-HADR class.
 */
package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class TandemUowMonitorForHadr implements ITandemUowMonitor {

  /**
   * Monitor read by the next retrieve; it swaps with waiting after each prune pass and after each
   * recreation pass whose create succeeds.
   */
  private UowMonitorForHadr active;
  
  private UowMonitorForHadr waiting;
  
  private String uowEvmonsSymbolicName;
  
  private IConnectionPool pool;
  
  private ITracer tracer;
  
  /**
   * True between a successful activate and the next deactivate or create; both retrieval modes
   * switch activation only while it is set.
   */
  private boolean isActive = false;
  
  /**
   * Set by a missing tablespace during creation. The prune path never clears it, so while it is
   * set, prune passes only prune and swap until create or a recreation pass succeeds.
   */
  private boolean wasFailed = false;
  
  private boolean pctDeactivated = false;
  
  /**
   * mon_uow_data value saved by activate and restored by deactivate; null means nothing is
   * restored.
   */
  private String monUowDataOriginalValue = null;
  
  /**
   * Last configuration given to setConfiguration; null until the first call, so the first
   * configuration never triggers recreation.
   */
  private Configuration cfg;
  
  /**
   * Number of upcoming retrieve calls that recreate instead of prune; set to 2 by a changed
   * configuration and counted down by retrieve.
   */
  private short isRecreationNeeded = 0;
  
  
  /**
   * The two monitors differ only in their event monitor names; the cfg argument is not stored
   * here, so change detection starts with the first setConfiguration call.
   */
  public TandemUowMonitorForHadr(String uowEvmonsSymbolicName, String uowFirstEvmonName, String uowSecondEvmonName, Configuration cfg, IConnectionPool pool, IDependencyFactory dependecyFactory, ITracer tracer) {
    this.active = new UowMonitorForHadr(uowFirstEvmonName, cfg, pool, dependecyFactory, tracer);
    this.waiting = new UowMonitorForHadr(uowSecondEvmonName, cfg, pool, dependecyFactory, tracer);
    this.uowEvmonsSymbolicName = uowEvmonsSymbolicName;
    this.pool = pool;
    this.tracer = tracer;
  }


  /**
   * A missing tablespace prints its message only on the first failure of a run and is rethrown; if
   * the first monitor fails, the second is not created.
   */
  public synchronized void create() throws MonitorAlreadyCreatedException, UowMonitorInternalException, TbspcDoesNotExistsException {
    try {
      active.create();
      waiting.create();
      wasFailed = false;
    } catch (TbspcDoesNotExistsException e) {
      if (!wasFailed) {
        PEConsole.println(String.format("The tablespace [%s] was not found on database with name [%s] and id [%s]. "
            + "The unformatted event table for unit of work event monitor cannot be created. "
            + "Please configure monitoring profile with proper tablespace name.", e.getTablespaceName(), e.getDbName(), e.getDbId()));
      }
      wasFailed = true;
      throw e;
    }
    isActive = false;
  }

  /**
   * Deactivation errors are only logged. The nested finally blocks still destroy the second
   * monitor and shut down the pool when an earlier step throws.
   */
  public synchronized void destroy() throws UowMonitorInternalException {
    try {
      deactivate();
    } catch (UowMonitorInternalException e) {
      tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), String.format("Error during deactivation of monitor [%s]", uowEvmonsSymbolicName), e);
    }
    try {
      try {
        active.destroy();
      } finally {
        waiting.destroy();
      }
    } finally {
      pool.shutdown();
    }
  }

  public String getName() {
    return uowEvmonsSymbolicName;
  }

  public synchronized void retrieve(EventHandler handler) throws UowMonitorInternalException, TbspcDoesNotExistsException {
    // after a configuration change both monitors are recreated once, otherwise they are only pruned
    if (isRecreationNeeded>0) {
      // Example: after a change the counter is 2. Call one recreates monitor A (counter 1) and the
      // swap makes B active; call two recreates B (counter 0); later calls prune.
      isRecreationNeeded--;
      retrieveAndRecreateMonitors(handler);
    } else {
      retrieveAndPrune(handler);
    }
  }
  
  /**
   * Calling this directly also recreates, but it does not count down isRecreationNeeded; only
   * retrieve does. Step errors are collected in retExc and thrown after the connection closes.
   */
  public synchronized void retrieveAndRecreateMonitors(EventHandler handler) throws UowMonitorInternalException, TbspcDoesNotExistsException {
    Connection conn = null;
    UowMonitorInternalException retExc = null;
    try {
      conn = pool.getConnection();
      if (!wasFailed) {
        if (isActive) {
          try {
            // The waiting monitor is started before the current one is stopped, so collection
            // overlaps instead of pausing.
            waiting.activate();
            if (pctDeactivated) {
              pctDeactivated = false;
              PEConsole.println(String.format("Monitor [%s] reactivated.", waiting.getName()));
            }
          } catch(PctExceededException e) {
            if (!pctDeactivated) {
              PEConsole.println(e.getMessage());
            }
            pctDeactivated = true;
          } catch(UowMonitorInternalException e) {
            tracer.log(ITracer.TraceLevel.ERROR,
                this.getClass(),
                String.format("Error during activation of monitor [%s]", waiting.getName()),
                e);
            retExc = e;
          }
          try {
            active.deactivate();
          } catch (UowMonitorInternalException e) {
            tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), String.format("Error during deactivation of monitor [%s]", uowEvmonsSymbolicName), e);
            retExc = e;
          }
        }
        try {
          active.retrieve(handler);
        } catch (UowMonitorInternalException e) {
          tracer.log(ITracer.TraceLevel.ERROR,
              this.getClass(),
              String.format("Error during retrieval of data from unformatted event table of monitor [%s]", active.getName()),
              e);
          retExc = e;
        }
      }
      try {
        // Runs even when wasFailed skipped the reading above, so a failed creation is retried.
        active.destroy();
      } catch (UowMonitorInternalException e) {
        tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), String.format("Error during recreation of monitor [%s]", uowEvmonsSymbolicName), e);
        retExc = e;
      }
      try {
        active.create();
        wasFailed = false;
      } catch (TbspcDoesNotExistsException e) {
        if (!wasFailed) {
          PEConsole.println(String.format("The tablespace [%s] was not found on database with name [%s] and id [%s]. "
              + "The unformatted event table for unit of work event monitor cannot be created. "
              + "Please configure monitoring profile with proper tablespace name.", e.getTablespaceName(), e.getDbName(), e.getDbId()));
        }
        wasFailed = true;
        // Because this exception is a UowMonitorInternalException, the catch below wraps it, and
        // an error already kept in retExc is not thrown.
        throw e;
      }
      // Swaps only when create succeeded; otherwise the roles stay as they were.
      UowMonitorForHadr tmp = active;
      active = waiting;
      waiting = tmp;
    } catch (UowMonitorInternalException e) {
      throw new UowMonitorInternalException(String.format("Error during retrieval from monitor [%s]", uowEvmonsSymbolicName), e);
    } catch (InterruptedException e) {
      throw new UowMonitorInternalException(String.format("It was not able to obtain connection to do retrieval to from monitor [%s]", uowEvmonsSymbolicName), e);
    } catch (ConnectionCreationException e) {
      throw new UowMonitorInternalException(String.format("It was not able to obtain connection to do retrieval to from monitor [%s]", uowEvmonsSymbolicName), e);
    } finally {
      JDBCUtilities.closeSQLObjectSafely(conn);
    }
    if (retExc != null) {
      throw retExc;
    }
  }


  /**
   * Same steps as the recreation path except the last: the read monitor's table is pruned instead
   * of the monitor being destroyed and recreated. No tablespace error can arise here, and
   * wasFailed is never cleared. There is no catch for UowMonitorInternalException around the body,
   * so a kept error is thrown as is, not wrapped.
   */
  public synchronized void retrieveAndPrune(EventHandler handler) throws UowMonitorInternalException {
    Connection conn = null;
    UowMonitorInternalException retExc = null;
    try {
      // Failing to get a connection aborts the pass before any monitor changes.
      conn = pool.getConnection();
      if (!wasFailed) {
        if (isActive) {
          try {
            // Starting the waiting monitor before stopping the active one keeps the two
            // overlapping.
            waiting.activate();
            if (pctDeactivated) {
              pctDeactivated = false;
              PEConsole.println(String.format("Monitor [%s] reactivated.", waiting.getName()));
            }
          } catch(PctExceededException e) {
            if (!pctDeactivated) {
              PEConsole.println(e.getMessage());
            }
            pctDeactivated = true;
          } catch(UowMonitorInternalException e) {
            tracer.log(ITracer.TraceLevel.ERROR,
                this.getClass(),
                String.format("Error during activation of monitor [%s]", waiting.getName()),
                e);
            retExc = e;
          }
          try {
            active.deactivate();
          } catch (UowMonitorInternalException e) {
            tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), String.format("Error during deactivation of monitor [%s]", uowEvmonsSymbolicName), e);
            retExc = e;
          }
        }
        try {
          active.retrieve(handler);
        } catch (UowMonitorInternalException e) {
          tracer.log(ITracer.TraceLevel.ERROR,
              this.getClass(),
              String.format("Error during retrieval of data from unformatted event table of monitor [%s]", active.getName()),
              e);
          retExc = e;
        }
      }
      try {
        // Pruning runs even while wasFailed skipped the reading, so data is then discarded without
        // being handed to handler.
        active.prune();
      } catch (UowMonitorInternalException e) {
        tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), String.format("Error during prune operation of monitor [%s]", uowEvmonsSymbolicName), e);
        retExc = e;
      }
      // The swap happens even when pruning failed, unlike the recreation path, where a failed
      // create leaves the roles unchanged.
      UowMonitorForHadr tmp = active;
      active = waiting;
      waiting = tmp;
    } catch (InterruptedException e) {
      throw new UowMonitorInternalException(String.format("It was not able to obtain connection to do retrieval to from monitor [%s]", uowEvmonsSymbolicName), e);
    } catch (ConnectionCreationException e) {
      throw new UowMonitorInternalException(String.format("It was not able to obtain connection to do retrieval to from monitor [%s]", uowEvmonsSymbolicName), e);
    } finally {
      JDBCUtilities.closeSQLObjectSafely(conn);
    }
    if (retExc != null) {
      throw retExc;
    }
  }

  /**
   * Errors while reading or setting mon_uow_data throw before the monitor is activated and leave
   * isActive unchanged. A PctExceededException is reported once and still sets isActive, so
   * retrieve later tries the other monitor.
   */
  public synchronized void activate() throws UowMonitorInternalException {
    Connection conn = null;
    Statement activateStmt = null;
    CallableStatement activateCallableStmt = null;
    ResultSet cfgRs = null;
    try {
      conn = pool.getConnection();
      activateStmt = conn.createStatement();
      cfgRs = activateStmt.executeQuery("SELECT value FROM sysibmadm.dbcfg WHERE name like 'mon_uow_data'");
      if (cfgRs.next()) {
        // Only the first row is used; with no row, deactivate skips the restore.
        monUowDataOriginalValue = cfgRs.getString(1);
      } else {
        monUowDataOriginalValue = null;
      }
      activateCallableStmt = conn.prepareCall("CALL SYSPROC.ADMIN_CMD(?)");
      activateCallableStmt.setString(1, "update db cfg using mon_uow_data base");
      activateCallableStmt.execute();
      if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
        tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), "mon_uow_data parameter set to 'base' value.");
      }
    } catch (InterruptedException e) {
      throw new UowMonitorInternalException("Error during UoW monitor activation", e);
    } catch (ConnectionCreationException e) {
      throw new UowMonitorInternalException("Error during UoW monitor activation", e);
    } catch (SQLException e) {
      throw new UowMonitorInternalException("Error during UoW monitor activation", e);
    } finally {
      JDBCUtilities.closeSQLObjectSafely(cfgRs);
      JDBCUtilities.closeSQLObjectSafely(activateStmt);
      JDBCUtilities.closeSQLObjectSafely(activateCallableStmt);
      JDBCUtilities.closeSQLObjectSafely(conn);
    }
    try {
      active.activate();
      pctDeactivated = false;
    }catch(PctExceededException e) {
      if (!pctDeactivated) {
        PEConsole.println(e.getMessage());
      }
      pctDeactivated = true;
    }
    isActive = true;
  }

  public synchronized void deactivate() throws UowMonitorInternalException {
    // Cleared before anything that can throw, so retrieve stops switching monitors even if
    // deactivation fails below.
    isActive = false;

    try {
      waiting.deactivate();
    } catch (UowMonitorInternalException e) {
      //not a problem
    }
    // A failure here propagates and skips the mon_uow_data restore; a failure of the waiting
    // monitor above is ignored.
    active.deactivate();
    if (monUowDataOriginalValue!=null) {
      Connection conn = null;
      CallableStatement activateCallableStmt = null;
      try {
        conn = pool.getConnection();
        activateCallableStmt = conn.prepareCall("CALL SYSPROC.ADMIN_CMD(?)");
        activateCallableStmt.setString(1, "update db cfg using mon_uow_data " + monUowDataOriginalValue);
        activateCallableStmt.execute();
        if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
          tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), "mon_uow_data parameter set to '" + monUowDataOriginalValue + "' value.");
        }
      } catch (InterruptedException e) {
        throw new UowMonitorInternalException("Error during UoW monitor deactivation", e);
      } catch (ConnectionCreationException e) {
        throw new UowMonitorInternalException("Error during UoW monitor deactivation", e);
      } catch (SQLException e) {
        throw new UowMonitorInternalException("Error during UoW monitor deactivation", e);
      } finally {
        JDBCUtilities.closeSQLObjectSafely(activateCallableStmt);
        JDBCUtilities.closeSQLObjectSafely(conn);
      }
    }
  }

  /**
   * Not synchronized. A change is detected with equals against the stored configuration, which
   * throws if freshConfig is null once one is stored. A changed configuration resets the countdown
   * to 2 even if one is pending; an equal one leaves it untouched.
   */
  public void setConfiguration(Configuration freshConfig) {
    if (cfg!=null) {
      if (!freshConfig.equals(cfg)) {
        isRecreationNeeded = 2;
      }
    }
    cfg = freshConfig;
    if (active != null) {
      active.setConfiguration(freshConfig);
    }
    if (waiting != null) {
      waiting.setConfiguration(freshConfig);
    }
  }
  

}
