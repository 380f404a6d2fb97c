package com.ibm.db2pm.server.cmx.monitor.mod.trans;

import com.ibm.db2pm.server.cmx.monitor.mod.to.ClientRuntimeTO;
import com.ibm.db2pm.server.dataloader.to.ClientContextTO;

/**
 * Defines methods to transform from CMX message to RUNTIME database table.
 */
public interface IClientRuntimeTransformer
{
  /**
   * Transforms the arrived message into a {@link ClientRuntimeTO}-object.
   * 
   * @param cmxMessage - The received {@link MessageConcentrator} message, exactly as it was received from the client.
   * @param clientContext key of the clientContext which matches with this package (copied from TC)
   * @param arrivalTimestamp - The arrival timestamp of the package.
   * @return {@link ClientRuntimeTO}-object extracted from message.
   * @throws TransformationException - If an error during transformation occurs.
   */
  public ClientRuntimeTO transform(final Object[] cmxMessage, final ClientContextTO clientContext,
	    long arrivalTimestamp) throws TransformationException;
}
