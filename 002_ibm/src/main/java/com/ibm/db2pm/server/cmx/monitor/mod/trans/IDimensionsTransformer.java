package com.ibm.db2pm.server.cmx.monitor.mod.trans;

import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;

import java.util.ArrayList;

/**
 * Defines methods to transform from CMX message to Dimensions database tables.
 */
public interface IDimensionsTransformer
{
  /**
   * Transforms the arrived message into {@link ArrayList} of {@link RawDimensionsData}-objects.
   * 
   * @param cmxMessage - The received {@link MessageConcentrator} message, exactly as it was received from the client.
   * 
   * @return {@link ArrayList} of {@link RawDimensionsData}-objects instance extracted from cmxMessage.
   * @throws TransformationException - If an error during transformation occurs.
   */
  public ArrayList<RawDimensionsData> transform(final Object[] cmxMessage) throws TransformationException;
}
