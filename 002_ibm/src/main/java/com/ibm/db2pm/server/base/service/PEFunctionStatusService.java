/*
 * Creates one PEFunctionStatus on the first start call and resets all function statuses through
 * the given connection. Later start calls only clear isTerminated, stop only sets it, and
 * processRequest ignores every request.
 */
package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.PEFunctionStatus;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

public class PEFunctionStatusService extends PEService {
  private PEFunctionStatus functionStatus = null;

  public PEFunctionStatusService (PEInstance peInstance, PEInstanceData iData) {
    super(peInstance, iData);
  }


  @Override
  public void start(Connection con) {
    isTerminated=false;
    if (functionStatus!=null) {
      // already created, nothing to do
      return;
    }

    if (functionStatus == null ) {
      functionStatus = new PEFunctionStatus(this.peInstance, this.instanceData);
      // The reset runs once per service object, because later start calls return early above.
      functionStatus.resetAll(con);
      writeToLog("Reset function status");
    }
  }


  @Override
  public void stop(boolean waitForTermination) {
    isTerminated=true;
  }


  @Override
  public void processRequest(Connection con, int conRequest) {

  }
}
