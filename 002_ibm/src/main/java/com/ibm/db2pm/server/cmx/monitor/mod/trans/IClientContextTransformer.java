package com.ibm.db2pm.server.cmx.monitor.mod.trans;

import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.TransformerV1Impl;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;

/**
 * Defines methods to transform from CMX message to CLIENTCONTEXT database table.
 */
public interface IClientContextTransformer
{
  /**
   * Transforms the arrived message into a {@link RawClientContextData}-object.
   * 
   * @param cmxMessage - The received {@link MessageConcentrator} message, exactly as it was received from the client.
   * @param ccKey - Key of the client context the message belongs to.
   * @param clientId - As the protocol version V.1 is not able to connect the data with the client (marker 'clientContext' is not used), each new connection will generate a new clientContext object.
   * @param currentProtocolVersion - protocol version of the currently transformed message
   * @return {@link RawClientContextData}-objects that have been extracted.
   * @throws TransformationException - If an error during transformation occurs.
   */
  public RawClientContextData transform(final Object[] cmxMessage, final TransformerV1Impl.ClientContextKey ccKey,
    final String clientId, final ProtocolVersion currentProtocolVersion) throws TransformationException;
}
