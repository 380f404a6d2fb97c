package com.ibm.db2pm.server.cmx.monitor.mod.trans;

import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IClientRuntimeSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IStatementExecutionsSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.ITransactionExecutionsSink;

import java.lang.ref.SoftReference;

/**
 * Interface for all types of transformers.
 * One Transformer will be created by {@link TransformationManager}
 * for each protocol version and this transformer will be for example responsible for transformation
 * of protocol-specific V1-messages to the relational model ("normalized form").
 */
public interface ITransformer
{
  /**
   * Entry method for the starting of transformation into {@link StatementExecutionTO}-objects.
   * Then, the {@link TransactionExecutionTO}-objects are persisted using DAO-layer.
   * 
   * @param clientId The id of the client sending the data.
   * @param clientHost The host name appended to clientId.
   * @param messageConcentratorId The id of the {@link MessageConcentrator}.
   * @param currentProtocolVersion Protocol version of the currently transformed package.
   * @param cmxMessageSoftRef Soft reference to the raw received info. Soft because CMX monitor can drop packages in buffer.
   * @param cmxMessageHardRef Hard reference to the raw received info. This is the first time of transformation - we want to prevent from dropping it.
   * @param cmxMessageWasAlwaysNull Flag which tells that the message doesn't exist anymore. That happens when there was {@link SoftReference}, but it was lost in Extracting Message. 
   * @param transactionExecutionsSink the monitor module is interested in new {@link TransactionExecutionTO}s.
   * @param statementExecutionsSink the monitor module is interested in new {@link StatementExecutionTO}s.
   * @param clientRuntimeSink the monitor module is interested in new {@link ClientRuntimeTO}s.
   * @param arrivalTimestamp - The arrival timestamp of the package.
   */
  public void transformAndPersist(final String clientId, final String clientHost, final Object messageConcentratorId,
    final ProtocolVersion currentProtocolVersion, final SoftReference<Object[]> cmxMessageSoftRef,
    final Object[] cmxMessageHardRef, final boolean cmxMessageWasAlwaysNull, final long arrivalTimestamp,
    final ITransactionExecutionsSink transactionExecutionsSink,
    final IStatementExecutionsSink statementExecutionsSink, final IClientRuntimeSink clientRuntimeSink);
}
