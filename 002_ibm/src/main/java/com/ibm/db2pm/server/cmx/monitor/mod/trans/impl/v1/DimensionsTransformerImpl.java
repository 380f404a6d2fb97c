/*
 * Turns the client-info part of a raw message array into a list of dimension records, one per
 * nested entry. transform takes slot 4 of the message, checks that it is an array of four-element
 * arrays, and hands each entry to readDimensions, which reads four string attributes from fixed
 * positions. Shape faults, and number-format or null-pointer errors raised while reading, become
 * TransformationException carrying the offending array. A null or empty client-info slot yields
 * null rather than an empty list. The tracer is the only instance state, so nothing is kept
 * between calls.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1;

import com.ibm.db2pm.server.cmx.monitor.mod.trans.IDimensionsTransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationException;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationTools;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.ArrayList;

/**
 * An implementation producing dimension beans.
 */
public class DimensionsTransformerImpl implements IDimensionsTransformer {
  
  private static final String BASE_FIELD_NAME = "<clientinfo>";
  private static final int EMPTY = 0;
  /**
   * Position of the client-info array inside the top-level message array that transform receives.
   */
  private static final int CLIENTINFO_INDEX = 4;
  
  // format:
  // <clientinfo> [ **Array** ]
  // for each array:
  //   <clientuser>[**</clientuser>
  //   <clientworkstation>[**</clientworkstation>
  //   <clientapplinfo>[**</clientapplinfo>
  //   <clientacctstring>[**</clientacctstring>
  private static final int ATTRIBUTES_COUNT = 4;
  /**
   * Positions inside each client-info entry; transform only checks that an entry has exactly
   * ATTRIBUTES_COUNT elements, so these must stay below four.
   */
  private static final int CLIENT_USER_INDEX  = 0;
  private static final int CLIENT_WORKSTATION_INDEX  = 1;
  private static final int CLIENT_APPLICATION_INFORMATION_INDEX  = 2;
  private static final int CLIENT_ACCOUNTING_INFORMATION_INDEX  = 3;
  
  // one thread so there is no need to synchronize
  private final ITracer tracer;
  
  
  /**
   * Creates an instance of transformer.
   * The instance is not thread safe so one thread should only use it.
   * 
   * @param tracer tracer for this implementation
   */
  public DimensionsTransformerImpl(ITracer tracer) {
    this.tracer = tracer;
  }
  
  
  @Override
  public ArrayList<RawDimensionsData> transform(Object[] data) throws TransformationException {
    // list to store the local objects created
    ArrayList<RawDimensionsData> result = null;
    Object rawData = data[CLIENTINFO_INDEX];
    // Both absent and empty client info give null, so callers must handle null rather than expect
    // an empty list.
    if (rawData == null) {
      return null;
    }
    if (rawData instanceof Object[]) {
      Object[] clientInfos = (Object[])rawData;
      if (clientInfos.length == EMPTY) {
        return null;
      }
      // Capacity matches the entry count because every entry either adds exactly one record or
      // aborts the whole call.
      result = new ArrayList<RawDimensionsData>(clientInfos.length);
      for (int i=0;i<clientInfos.length;++i) {
        rawData = clientInfos[i];
        // One bad entry aborts the whole message, and the records already read for earlier entries
        // are dropped along with the list.
        if (rawData == null || !(rawData instanceof Object[])) {
          throw new TransformationException(BASE_FIELD_NAME + " element at " + i + " index expected to be"
              + Object[].class + " but was: " + (rawData == null ? " null " : rawData.getClass().toString()), clientInfos);
        }
        Object[] clientInfo = (Object[])rawData;
        if (clientInfo.length != ATTRIBUTES_COUNT) {
          throw new TransformationException(BASE_FIELD_NAME + " element at "+i+" index expected to have " 
              + ATTRIBUTES_COUNT + " elements but has " + clientInfo.length, clientInfo);
        }
        // Read errors are wrapped together with the entry index, so a failure in the third entry
        // reports index 2.
        try {
          final RawDimensionsData dim = readDimensions(clientInfo);
          result.add(dim);
        } catch (NumberFormatException e) {
          throw new TransformationException("Wrong " + BASE_FIELD_NAME + " format " + i + " index.", e, clientInfo);
        } catch (NullPointerException e) {
          throw new TransformationException("Wrong " + BASE_FIELD_NAME + " format " + i + " index.", e, clientInfo);
        }
      }
    } else {
      throw new TransformationException(BASE_FIELD_NAME + " expected to be " 
          + Object[].class + " but was: " + rawData.getClass(), data);
    }
    
    return result;
  }

  /**
   * Reads the client info structure into the server beans.
   * 
   * @param source source data from the file
   * 
   * @return dimension data read from the source
   */
  private RawDimensionsData readDimensions(Object[] source) {
    // Each attribute is read by position and given a name for trace output; transform has already
    // checked the entry length.
    final RawDimensionsData destination = new RawDimensionsData();
    
    // simple attributes
    destination.setClientUser(TransformationTools.readStringValue(source, CLIENT_USER_INDEX, 
        "CLIENT_USER", BASE_FIELD_NAME, getClass(), tracer));
    destination.setClientWorkstation(TransformationTools.readStringValue(source, CLIENT_WORKSTATION_INDEX,
        "CLIENT_WORKSTATION", BASE_FIELD_NAME, getClass(), tracer));
    destination.setClientApplicationInformation(TransformationTools.readStringValue(source, CLIENT_APPLICATION_INFORMATION_INDEX,
        "CLIENT_APPLICATION_INFORMATION", BASE_FIELD_NAME, getClass(), tracer));
    destination.setClientAccountingInformation(TransformationTools.readStringValue(source, CLIENT_ACCOUNTING_INFORMATION_INDEX,
        "CLIENT_ACCOUNTING_INFORMATION", BASE_FIELD_NAME, getClass(), tracer));
    
    return destination;
  }
}
