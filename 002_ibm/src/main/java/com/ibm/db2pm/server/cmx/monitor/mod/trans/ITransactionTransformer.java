package com.ibm.db2pm.server.cmx.monitor.mod.trans;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.merger.algorithm.aggregation.DimensionalGrouping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Defines methods to transform from CMX message to TRANSACTION database table and to the fact data
 * (by extracting a {@link TransactionExecutionTO} instance).
 */
public interface ITransactionTransformer
{
  /**
   * Transforms the arrived message into {@link TransactionExecutionTO}-objects.
   * 
   * @param cmxMessage - The received {@link MessageConcentrator} message, exactly as it was received from the client.
   * @param clientContext - The client context the message belongs to.
   * @param privateDimensions - List of {@link RawDimensionsData} objects extracted from the message.
   * @param arrivalTimestamp - The arrival timestamp of the package.
   * @param historyTocs - Map of {@link DimensionalGrouping} to {@link HistoryTocTO} objects.
   * @return {@link TransactionExecutionTO}-objects instance extracted from cmxMessage.
   * @throws TransformationException - If an error during transformation occurs.
   */
  public Collection<TransactionExecutionTO> transform(final Object[] cmxMessage, final RawClientContextData clientContext,
	  final ArrayList<RawDimensionsData> privateDimensions,  final long arrivalTimestamp,
	  final Map<DimensionalGrouping, HistoryTocTO> historyTocs) throws TransformationException;
}
