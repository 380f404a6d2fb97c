/*
 * Keeps unit-of-work event data flowing by alternating two UowMonitor instances, held in the
 * active and waiting fields. Each retrieve starts the waiting monitor and stops the active one,
 * reads the stopped monitor's data, recreates it empty and swaps the two references. Callers first
 * create both monitors and then activate; activate also saves the database's mon_uow_data setting
 * and sets it to base, and deactivate restores it. The lifecycle methods are synchronized, so the
 * swap and the isActive, wasFailed and pctDeactivated flags change under one lock. destroy also
 * shuts down the shared connection pool.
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

public class TandemUowMonitor implements ITandemUowMonitor {

  /**
   * Holds the monitor that the next retrieve reads; it trades places with waiting after each
   * retrieve whose recreate step succeeds.
   */
  private UowMonitor active;
  
  private UowMonitor waiting;
  
  private String uowEvmonsSymbolicName;
  
  private IConnectionPool pool;
  
  private ITracer tracer;
  
  /**
   * True from a successful activate until the next deactivate or create; retrieve moves activation
   * to the waiting monitor only while this is set.
   */
  private boolean isActive = false;
  
  /**
   * Set while creating a monitor keeps failing on a missing tablespace; while it is set, retrieve
   * skips activation and reading and only retries creation. It also limits the tablespace message
   * to the first failure of a run.
   */
  private boolean wasFailed = false;
  
  /**
   * Records that activation was refused with PctExceededException, so the refusal message prints
   * once and a reactivation notice prints when activation next succeeds.
   */
  private boolean pctDeactivated = false;
  
  /**
   * Value of mon_uow_data read by activate and written back by deactivate; null when the catalog
   * query returned no row, in which case nothing is restored.
   */
  private String monUowDataOriginalValue = null;
  
  
  /**
   * Both monitors share the same configuration, pool, factory and tracer, and differ only in their
   * event monitor names.
   */
  public TandemUowMonitor(String uowEvmonsSymbolicName, String uowFirstEvmonName, String uowSecondEvmonName, Configuration cfg, IConnectionPool pool, IDependencyFactory dependecyFactory, ITracer tracer) {
    this.active = new UowMonitor(uowFirstEvmonName, cfg, pool, dependecyFactory, tracer);
    this.waiting = new UowMonitor(uowSecondEvmonName, cfg, pool, dependecyFactory, tracer);
    this.uowEvmonsSymbolicName = uowEvmonsSymbolicName;
    this.pool = pool;
    this.tracer = tracer;
  }


  /**
   * Creates the first monitor, then the second; if the first throws, the second is not attempted.
   * Exceptions other than the missing tablespace pass through without changing wasFailed.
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
    // A newly created pair does not collect until activate is called.
    isActive = false;
  }

  /**
   * A failed deactivation is only logged, so both monitors are still destroyed. The nested finally
   * blocks make the second destroy and the pool shutdown run even if an earlier step throws; the
   * last exception thrown is the one that propagates.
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

  /**
   * Example with monitors A (active, collecting) and B (waiting): B is activated, A is
   * deactivated, A's table is passed to handler, A is destroyed and recreated empty, and then
   * active=B and waiting=A. The next call does the same with the roles reversed.
   */
  public synchronized void retrieve(EventHandler handler) throws UowMonitorInternalException, TbspcDoesNotExistsException {
    Connection conn = null;
    // Step failures are logged and kept here so later steps still run; the last one recorded is
    // thrown only after the connection is closed.
    UowMonitorInternalException retExc = null;
    try {
      // If no connection can be obtained, the cycle stops before any monitor is touched.
      conn = pool.getConnection();
      if (!wasFailed) {
        if (isActive) {
          try {
            // Activating the waiting monitor before deactivating the current one means the two
            // overlap rather than leaving a moment when neither has been started.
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
      // Runs even while wasFailed is set, so a monitor whose creation failed earlier is retried on
      // every call.
      try {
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
        // TbspcDoesNotExistsException is a UowMonitorInternalException, so the catch below wraps
        // this rethrow as well, and any error saved in retExc is not thrown.
        throw e;
      }
      // Reached only after the recreate succeeded; the freshly emptied monitor becomes waiting and
      // the other one becomes active.
      UowMonitor tmp = active;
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
   * Saves mon_uow_data, sets it to base through ADMIN_CMD, then activates the active monitor. A
   * failure in the configuration step throws before the monitor is touched and leaves isActive
   * unchanged. A PctExceededException still ends with isActive true, so the next retrieve tries
   * activation again on the other monitor.
   */
  public synchronized void activate() throws UowMonitorInternalException {
    Connection conn = null;
    Statement activateStmt = null;
    CallableStatement activateCallableStmt = null;
    ResultSet cfgRs = null;
    try {
      conn = pool.getConnection();
      activateStmt = conn.createStatement();
      // With no matching row the saved value becomes null, and deactivate then restores nothing.
      cfgRs = activateStmt.executeQuery("SELECT value FROM sysibmadm.dbcfg WHERE name like 'mon_uow_data'");
      if (cfgRs.next()) {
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
    // Cleared first so that later retrieves stop reactivating monitors even if a step below
    // throws.
    isActive = false;

    try {
      waiting.deactivate();
    } catch (UowMonitorInternalException e) {
      //not a problem
    }
    // Unlike the waiting monitor's failure above, a failure here propagates and skips restoring
    // mon_uow_data.
    active.deactivate();
    // The saved value is not cleared afterwards, so each repeated deactivate sends the same
    // restore command again.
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
   * Not synchronized; passes the same configuration to both monitors and leaves the flags as they
   * are.
   */
  public void setConfiguration(Configuration cfg) {
    if (active != null) {
      active.setConfiguration(cfg);
    }
    if (waiting != null) {
      waiting.setConfiguration(cfg);
    }
  }
  

}
