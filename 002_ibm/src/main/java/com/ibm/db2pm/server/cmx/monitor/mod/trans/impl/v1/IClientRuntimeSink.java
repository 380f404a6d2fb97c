package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1;

import com.ibm.db2pm.server.dataloader.to.ClientRuntimeTO;
import com.ibm.db2pm.server.merger.DataProcessingException;

/**
 * Receives one client runtime record per call. Storage failures reach the caller as
 * DataProcessingException.
 */
public interface IClientRuntimeSink {
  
  /**
   * Inserts client runtime record into the target database.
   * 
   * @param clientRuntimeTO client runtime bean to be inserted into the DB
   * 
   * @throws DataProcessingException if any error occurs during processing of the request, for example connection error
   */
  void insertClientRuntime(ClientRuntimeTO clientRuntimeTO) throws DataProcessingException;
}
