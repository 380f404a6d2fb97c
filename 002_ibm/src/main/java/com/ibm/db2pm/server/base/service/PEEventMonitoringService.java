/*
 * Wraps an EXCPMonitor thread as a service, controlled by the EVENTEXCEPTION parameter row. start
 * creates, configures and starts the monitor when it is enabled, or re-applies parameters to one
 * that is already running; stop shuts it down once and can optionally join it and drop it. Every
 * setting is read fresh from the parameter table: interval in seconds, log size, user exit flag
 * and path, and the legacy deadlock event monitor flag. processRequest maps codes 17, 19 and 20 to
 * a parameter refresh, 31 to the legacy flag, and 6 to a trace reload followed by start or stop.
 */
package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.TraceMgr;
import com.ibm.db2pm.server.excp.EXCPMonitor;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

public class PEEventMonitoringService extends PEService {
  private EXCPMonitor eventMonitoring = null;

  public PEEventMonitoringService (PEInstance peInstance, PEInstanceData iData) {
    super(peInstance, iData);
  }


  @Override
  public void start(Connection con) {

    // When disabled this is a no-op and does not stop a running monitor; request 6 does the
    // stopping.
    if ( !isEventMonitoringEnabled(con) ) return;

    isTerminated=false;

    if (eventMonitoring == null) {
      // Parameters and the legacy flag are applied before start, so the thread begins with the
      // current settings.
      try {
        eventMonitoring = new EXCPMonitor(peInstance);
        updateParameters(con);
        notifyMonitorImplementation(con);
        eventMonitoring.start();
      } catch (Exception ex) {
        writeToErr("Exception when creating a EXCPMonitor Thread. " + ex);
        // Any failure while creating or configuring leaves no monitor, so the next start tries
        // again from scratch.
        eventMonitoring=null;
      }
    } else {
      updateParameters(con);
    }
  }


  @Override
  public void stop(boolean waitForTermination) {
    if (eventMonitoring != null) {
      // isTerminated stops shutdown from being called twice across stop(false) and stop(true).
      if (!isTerminated) {
        eventMonitoring.shutdown();
        isTerminated=true;
      }
      if (waitForTermination) {
        joinThread(eventMonitoring);
        // Dropped only after the join, so the next start creates a new EXCPMonitor.
        eventMonitoring=null;
      }
    }
  }


  @Override
  public void processRequest(Connection con, int conRequest) {
    // Every branch reads parameter rows, so a null connection is ignored.
    if ( con == null ) return;
    switch (conRequest) {
    case 17:
      updateParameters(con);
      break;

    case 19:
      updateParameters(con);
      break;

    case 20:
      updateParameters(con);
      break;

    case 31:
      notifyMonitorImplementation(con);
      break;

    // Request 6 rereads trace parameters, then starts the monitor or stops it and waits, depending
    // on EVENTEXCEPTION.
    case 6:
      TraceMgr.readParameters(con, instanceData.getInstance().getI_schema_db2pm(), traceRouter);
      if (isEventMonitoringEnabled(con)) {
        start(con);
      } else {
        stop(true);
      }
      break;

    default:
      break;
    }
  }

  private void notifyMonitorImplementation(Connection con) {
    if (eventMonitoring != null) {
      boolean useFlag = useLegacyEventMonitoring(con);
      eventMonitoring.useLegacyEventMonitoring(useFlag);
    }
  }

  private void updateParameters(Connection con) {
    if (eventMonitoring != null) {
      int interval = getInterval(con);
      writeToLog("set EXCPMonitor interval="+ interval);
      // The row holds seconds and the monitor takes milliseconds, for example 60 becomes 60000.
      eventMonitoring.setInterval(interval*1000);
      int logSize = getLogSize(con);
      writeToLog("set EXCPMonitor logsize="+ logSize);
      eventMonitoring.setLogsize(logSize);
      // The flag and the path are passed together, so the monitor receives the path even when the
      // exit is disabled.
      eventMonitoring.setUserExit(isUserExitEnabled(con), getUserExitPath(con));
    }
  }

  /*
   * get size of log table from PM_PARAMETER table
   */
  private int getLogSize(Connection con) {
    PEParameterTable parameter = new PEParameterTable(instanceData);
    return parameter.getIntegerParameter(
                      con, "EVENTEXCEPTIONLOGSIZE");
  }

  /*
   * get interval from PM_PARAMETER table
   */
  private int getInterval(Connection con) {
    PEParameterTable parameter = new PEParameterTable(instanceData);
    return parameter.getIntegerParameter( con, "EVENTEXCEPTIONINTERVAL");
  }

  /**
   * gets the user exit from PM_PARAMETER table
   *
   * @param con     connection for database access
   * @return String
   */
  private String getUserExitPath(Connection con) {
    PEParameterTable parameter = new PEParameterTable(instanceData);
    return parameter.getStringParameter(con, "EXCP_USER_EXIT_PATH");
  }

  /**
   * checks if user exit is enabled
   *
   * @param con     connection for database access
   * @return boolean
   */
  private boolean isUserExitEnabled(Connection con) {
    PEParameterTable parameter = new PEParameterTable(instanceData);
    return parameter.isParameterEnabled(con, "EXCP_USER_EXIT");
  }

  /**
   * checks if event monitoring is enabled
   *
   * @param con     connection for database access
   * @return boolean
   */
  private boolean isEventMonitoringEnabled(Connection con) {
    PEParameterTable parameter = new PEParameterTable(instanceData);
    return parameter.isParameterEnabled(con, "EVENTEXCEPTION");
  }

  /**
   * checks if event monitoring should use the legacy deadlock event monitor
   *
   * @param con     connection for database access
   * @return boolean
   */
  private boolean useLegacyEventMonitoring(Connection con) {
    PEParameterTable parameter = new PEParameterTable(instanceData);
    return parameter.isParameterEnabled(con, "USE_LEGACY_DEADLOCK_EVMON");
  }
}
