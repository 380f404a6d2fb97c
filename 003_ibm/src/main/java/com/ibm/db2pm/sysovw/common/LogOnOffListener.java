/*
 * Receives log-on and log-off notifications for a pool from LogOnOffMgr.
 */
package com.ibm.db2pm.sysovw.common;

import com.ibm.db2pm.hostconnection.ManagedSessionPool;

public interface LogOnOffListener
{
  public void loggedOnOff(ManagedSessionPool msp, boolean loggedOn);
}
