package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1;

import com.ibm.db2pm.server.dataloader.to.StatementExecutionTO;
import com.ibm.db2pm.server.merger.DataProcessingException;

import java.util.Collection;

/**
 * Receives a collection of statement executions per call. Storage failures reach the caller as
 * DataProcessingException.
 */
public interface IStatementExecutionsSink {

  /**
   * Inserts StatementExecutions (and all related data) into the server storage.
   * 
   * @param toFeed transformed bean objects to be inserted
   * 
   * @throws DataProcessingException during insert operation to the database
   */
  void insertStatementExecutions(Collection<StatementExecutionTO> toFeed) throws DataProcessingException;
}
