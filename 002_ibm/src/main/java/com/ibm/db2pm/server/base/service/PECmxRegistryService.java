/*
 * Runs a CMXRegistry thread as one service, based on the cmx.enable_cmx_controller instance
 * property, E2E activation and the CMXCONTROLLER and CMXCONTROLLERPORT parameter rows. The first
 * start call only writes the CMXCONTROLLER flag to the parameter table and never starts the
 * thread. Later start calls create and start the thread on the resolved port, or push a fresh port
 * to a thread that already exists. processRequest maps request codes to a port refresh, a start or
 * stop based on enablement, or a trace parameter reload. stop shuts the thread down once and, when
 * asked to wait, joins it and drops it so the next start builds a new one.
 */
package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.common.pdb.PDBUtilities;
import com.ibm.db2pm.server.base.PEMessage;
import com.ibm.db2pm.server.base.TraceMgr;
import com.ibm.db2pm.server.cmx.registry.CMXRegistry;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

public class PECmxRegistryService extends PEService {
  private CMXRegistry cmxRegistry = null;
  /**
   * True until the first start call, which only syncs the parameter table and then returns.
   */
  private boolean init = true;

  public PECmxRegistryService (PEInstance peInstance, PEInstanceData iData) {
    super(peInstance, iData);
  }


  @Override
  public void start(Connection con) {

    // startup initialization
    if ( init ) {
      init = false;

      // A property value of n or no wins over everything, so the flag is written false even when
      // E2E is not active.
      if ( isAlwaysDisabled(con) ) {
        updateCMXRegistryParameterTable(con, false);
        return;
      }

      // do not go further unless E2E is activated
      if (!isE2EActivated(con)) return;

      // AUTO or ON mode:
      updateCMXRegistryParameterTable(con, true);
      // Returns without creating the thread even when enabled; the thread is created only on a
      // later start call, for example from request 28.
      return;
    }

    if ( !isCMXRegistryEnabled(con) ) {
      return;
    }

    // Cleared so that a later stop calls shutdown on the thread again.
    isTerminated = false;

    if (cmxRegistry == null) {
      if ( isAlwaysDisabled(con) ) {
        updateCMXRegistryParameterTable(con, false);
        return;
      }

      // Uses the port from the property when it is set and numeric, otherwise the
      // CMXCONTROLLERPORT row.
      int cmxRegistryPort = getCMXRegistryPort(con);
      cmxRegistry = new CMXRegistry (peInstance, instanceData, cmxRegistryPort);
      cmxRegistry.start();
      writeToLog("CMXRegistry thread started");
    } else {
      // A running thread is not restarted; it only receives the current port.
      updateParameters(con);
    }
  }


  @Override
  public void stop(boolean waitForTermination) {
    if (cmxRegistry != null) {
      // isTerminated keeps shutdown from running twice, for example when stop(false) is followed
      // by stop(true).
      if (!isTerminated) {
        cmxRegistry.shutdown();
        isTerminated = true;
      }
      if (waitForTermination) {
        joinThread(cmxRegistry);
        // Cleared only after the join, so the next start builds a new CMXRegistry.
        cmxRegistry = null;
      }
    }
  }


  @Override
  public void processRequest(Connection con, int conRequest) {
    // Every branch reads tables through the connection, so a null connection is ignored.
    if ( con == null ) return;
    switch (conRequest) {
    // Request 26 refreshes the port, and only has an effect if the thread exists.
    case 26:
      updateParameters(con);
      break;

    case 28:
      TraceMgr.readParameters(con, instanceData.getInstance().getI_schema_db2pm() , traceRouter);
      // Request 28 rereads trace parameters and then re-evaluates enablement; if the thread is
      // already running, start only refreshes its port.
      if (isCMXRegistryEnabled(con)) {
        start(con);
      } else {
        stop(true);
      }
      break;

    // Request 30 reloads trace parameters only.
    case 30:
      TraceMgr.readParameters(con, instanceData.getInstance().getI_schema_db2pm(), traceRouter);
      break;

    default:
      break;
    }
  }

  private void updateParameters(Connection con) {
    if (cmxRegistry != null) {
      int cmxRegistryPort = getCMXRegistryPort(con);
      cmxRegistry.updateParameter(cmxRegistryPort);
    }
  }

  private int getCMXRegistryPort(Connection con) {
    int port = getCMXRegistryPropertyPort(con);
    // Zero and positive values count as explicit; -1 means no usable property value.
    if (port >= 0)
      return port;

    // if the property cmx.cmx_controller_port_number has not
    // explicitly specified a value, then we use the port from
    // the parameter table.
    PEParameterTable parameter = new PEParameterTable(instanceData);
    // For example, an absent property or the value automatic yields -1 above, so this row supplies
    // the port.
    return parameter.getIntegerParameter (con, "CMXCONTROLLERPORT");

  }

  private boolean isAlwaysDisabled (Connection con) {
    String value = instanceData.getInstanceProperty ("cmx.enable_cmx_controller");
    if (value == null)
      return  false;
    // Only n or no, in any case, disables; any other value, including automatic, does not.
    if (value.equalsIgnoreCase("n") || value.equalsIgnoreCase("no")) {
      return true;
    } else {
      return false;
    }
  }

  private boolean isAlwaysEnabled(Connection con) {
    String value = instanceData.getInstanceProperty ("cmx.enable_cmx_controller");
    if (value == null)
      return false;
    if (value.equalsIgnoreCase("y") || value.equalsIgnoreCase("yes")) {
      return true;
    } else {
      return false;
    }
  }

  private boolean isAutomatic(Connection con) {
    String value = instanceData.getInstanceProperty ("cmx.enable_cmx_controller");
    if (value == null)
      return  false;
    if (value.equalsIgnoreCase("automatic")) {
      return true;
    } else {
      return false;
    }
  }

  private int getCMXRegistryPropertyPort(Connection con) {
    String value = instanceData.getInstanceProperty("cmx.cmx_controller_port_number");
    // Stays -1 for a null, empty, automatic or unparsable value.
    int port = -1;
    // If a port number was explicitly specified 
    try {
      if (value == null || value.length() <= 0)
        return port;
      if (!value.equalsIgnoreCase("automatic")) {
        // For example "5000" gives 5000, while "abc" throws NumberFormatException and falls into
        // the catch below.
        port = new Integer(value);
        return port;
      } else {
        return port;
      }
    } catch(NumberFormatException e) {
      // The port stays -1, so getCMXRegistryPort falls back to the parameter table.
      String logMsg = PEMessage.get(
        "Invalid Extended Insight controller server port specified with [{0}]. Using the default port instead",
        new Object[]{"cmx.cmx_controller_port_number"});
      writeToConsole(logMsg);
    }
    return port;
  }

  private boolean isCMXRegistryEnabled(Connection con) {
    // the CMX controller is never enabled when E2E is not activated

    if ( !isE2EActivated(con) ) return false;

    if ( isAlwaysDisabled(con) ) return false;

    // y or yes overrides the CMXCONTROLLER row, but only after the E2E and disable checks have
    // passed.
    if ( isAlwaysEnabled(con) ) return true;

    PEParameterTable parameter = new PEParameterTable(instanceData);
    // With no y, yes, n or no property value, the CMXCONTROLLER row decides.
    return parameter.isParameterEnabled(con, "CMXCONTROLLER");
  }

  private void updateCMXRegistryParameterTable(Connection con, boolean enable) {
    PEParameterTable parameter = new PEParameterTable(instanceData);
    parameter.updateParameter(con, "CMXCONTROLLER", enable);
  }

  private boolean isE2EActivated(Connection con) {
    boolean e2eActive = false;

    try {
      // An exception is logged and counts as not activated.
      e2eActive = PDBUtilities.isE2EActivated(con);
    } catch (Exception e) {
      writeToErr("PDBUtilities.isE2EActivated exception:" + e );
    }

    return e2eActive;
  }

}
