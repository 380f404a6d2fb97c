package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1;

import com.ibm.db2pm.server.cmx.monitor.mod.to.ClientRuntimeTO;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.IClientRuntimeTransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationException;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationTools;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the <periodic> part of a message into a ClientRuntimeTO. When a message has no usable
 * periodic data, it repeats the last values seen for the same client context. One thread only,
 * because the lookup table is not synchronized.
 */
public class ClientRuntimeTransformerImpl implements IClientRuntimeTransformer {
  
  private static final String BASE_FIELD_NAME = "<periodic>";
  private static final int EMPTY = 0;
  private static final int PERIODIC_INDEX = 8;
  
  private static final int ATTRIBUTES_COUNT = 4;
  private static final int CURRENT_IN_USE_CONNECTIONS_INDEX  = 0;
  private static final int CURRENT_FREE_CONNECTIONS_INDEX  = 1;
  private static final int MAX_CONNECTION_POOL_WAIT_TIME_TYPE_INDEX  = 2;
  private static final int MAX_CONNECTION_POOL_WAIT_TIME_INDEX  = 3;
  
  // one thread so there is no need to synchronize
  private final ITracer tracer;
  /**
   * Last result per client context ID, used to fill in messages that have no periodic data.
   */
  private final Map<Integer, ClientRuntimeTO> clientContextIdToClientRuntime;
  
  /**
   * Fact facade for providing DimensionBuilders
   */
  protected final FactFacade factFacade;
  
  
  /**
   * Creates an instance of client runtime transformer implementation.
   * The instance is not thread safe so one thread should only use it.
   * 
   * @param tracer tracer for this implementation
   * @param settings cached settings
   * @param factFacade facade to FactFacade class
   */
  public ClientRuntimeTransformerImpl(FactFacade factFacade, ITracer tracer, MonitorSettings settings) {
    this.factFacade = factFacade;
    this.tracer = tracer;
    // Read once here, so a later change to the setting does not resize this table.
    final int MAX_LOOKUP_SIZE = settings.getLookupTableMaxSize();
    
    // lookup table for builder beans
    clientContextIdToClientRuntime = new LinkedHashMap<Integer, ClientRuntimeTO>(){
      private static final long serialVersionUID = 1L;

      @Override
      protected boolean removeEldestEntry(Map.Entry<Integer, ClientRuntimeTO> eldest) {
        // Checked after every put, so the table never holds more than MAX_LOOKUP_SIZE entries.
        // With a maximum of 0 or less, each entry is dropped right after it is inserted.
        if (size() > MAX_LOOKUP_SIZE) {
          return true;
        }
        return false;
      }
    };
  }

  
  /**
   * Each record read from a message counts as one occurrence. Extrapolated records copy the
   * previous count instead.
   */
  private static final long NUMBER_OF_OCCURRENCES_VALUE = 1;
  
  
  @Override
  public ClientRuntimeTO transform(Object[] data, ClientContextTO clientContext, long arrivalTime) throws TransformationException {
    ClientRuntimeTO result = null;
    Object rawData;
    
    // nested
    rawData = data[PERIODIC_INDEX];
    if (rawData != null) {
      if (rawData instanceof Object[]) {
        Object[] periodic = (Object[])rawData;
        // An empty array is handled like a missing element and falls through to extrapolation.
        if (periodic.length == EMPTY) {
          // result remains empty
        } else if (periodic.length == ATTRIBUTES_COUNT) {
          try {
            // Parse failures are rewrapped so the caller gets one exception type that carries the
            // offending array.
            result = readClientRuntimeTO(periodic, arrivalTime, clientContext);
            if (result == null) {
              // only 0 values were reported, so there is nothing left to repeat for this context
              clientContextIdToClientRuntime.remove(clientContext.getClientContextID());
            }
          } catch (NumberFormatException e) {
            throw new TransformationException("Wrong " + BASE_FIELD_NAME + " format ", e, periodic);
          } catch (NullPointerException e) {
            throw new TransformationException("Wrong " + BASE_FIELD_NAME + " format ", e, periodic);
          }
        } else {
          throw new TransformationException(BASE_FIELD_NAME + " expected to have " 
              + ATTRIBUTES_COUNT + " elements but has " + periodic.length, periodic);
        }
      } else {
        throw new TransformationException(BASE_FIELD_NAME + " expected to be "
            + Object[].class + " but was: " + rawData.getClass(), data);
      }
    }
    
    // outside nested attributes, cannot extract from the message
    if (result == null) {
      if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
        tracer.log(TraceLevel.COMPLETE, getClass(), 
            "Cannot extract " + BASE_FIELD_NAME + " from <cmxmessage> " + Arrays.deepToString(data));
      }
      try {
        result = generateClientRuntimeBasedOnPrevious(arrivalTime, clientContext);
      } catch (BuilderException e) {
        throw new TransformationException("Cannot enrich ClientRuntime with HistoryToc", data);
      }
    }
    
    // Extrapolated results are stored too, so a run of messages without data keeps repeating the
    // last real values under new timestamps.
    if (result != null) {
      // remembered so that following messages without periodic data can be extrapolated from it
      clientContextIdToClientRuntime.put(clientContext.getClientContextID(), result);
    }
    
    return result;
  }


  /**
   * Reads the periodic structure into the ClientRuntimeTO object.
   * 
   * @param source source data from the file
   * @param arrivalTime time when the data came to the server
   * @param clientTo whole client context
   * 
   * @return the client runtime read, or null if all its values are 0 or not set
   */
  @SuppressWarnings("boxing")
  private ClientRuntimeTO readClientRuntimeTO(Object[] source, long arrivalTime, ClientContextTO clientTo) throws TransformationException {
    int timeType;
    final ClientRuntimeTO destination = new ClientRuntimeTO();
    
    // dimensions, tmcoll, timing, tmcreate
    try {
      // The collection timestamp is the server arrival time, not a time taken from the message.
      RawHistoryTocData rawHistoryToc = new RawHistoryTocData(false, false, true);
      rawHistoryToc.setCollectionTimestamp(arrivalTime);
      factFacade.enrichWithDimensions(destination, null, rawHistoryToc);
    } catch (BuilderException e) {
      throw new TransformationException("Cannot enrich ClientRuntime with HistoryToc", source);
    }
    
    // clientcontext
    destination.setClientContext(clientTo);
    
    destination.setWasPoolCurrentlyUsedConnections(
        TransformationTools.readPrimitiveLongValue(source, CURRENT_IN_USE_CONNECTIONS_INDEX, 
            "CURRENT_IN_USE_CONNECTIONS", BASE_FIELD_NAME, getClass(), tracer));
    destination.setWasPoolCurrentlyFreeConnections(
        TransformationTools.readPrimitiveLongValue(source, CURRENT_FREE_CONNECTIONS_INDEX, 
            "CURRENT_FREE_CONNECTIONS", BASE_FIELD_NAME, getClass(), tracer));
    timeType = TransformationTools.readPrimitiveIntValue(source, MAX_CONNECTION_POOL_WAIT_TIME_TYPE_INDEX, 
        "MAX_CONNECTION_POOL_WAIT_TIME_TYPE", BASE_FIELD_NAME, getClass(), tracer);
    // An unrecognized time type leaves the wait time unset instead of rejecting the record.
    if (TransformationTools.isTimeTypeCorrect(timeType)) {
      // converted to microseconds according to the time type
      destination.setWasPoolMaxConnectionWaitTime(
          TransformationTools.getTimeInPrimitiveMicros(
              TransformationTools.readPrimitiveLongValue(source, MAX_CONNECTION_POOL_WAIT_TIME_INDEX,
                  "MAX_CONNECTION_POOL_WAIT_TIME", BASE_FIELD_NAME, getClass(), tracer),
              timeType));
    }
    
    // check if values have impact on the data summarization - if not then do not insert
    if ((destination.getWasPoolCurrentlyFreeConnections() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES 
          && destination.getWasPoolCurrentlyFreeConnections() != 0)
        || (destination.getWasPoolCurrentlyUsedConnections() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES 
          && destination.getWasPoolCurrentlyUsedConnections() != 0)
        || (destination.getWasPoolMaxConnectionWaitTime() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES 
          && destination.getWasPoolMaxConnectionWaitTime() != 0)) {
      destination.setNumberOfOccurrences(NUMBER_OF_OCCURRENCES_VALUE);
      destination.truncate(tracer);
    } else {
      if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
        tracer.log(TraceLevel.TRACE, getClass(), 
          "Skipped periodic element due to only 0 values: " + Arrays.deepToString(source));
      }
      return null;
    }
    
    return destination;
  }
  
  /**
   * Builds a new ClientRuntime object by modifying the bean built for a previous periodic message.
   * The fields from the new clientContext and arrivalTime are overridden by the new values and the
   * other values that were extracted from this message are copied form the previous bean.
   * 
   * @param arrivalTime arrival time of the new message
   * @param clientTo client context of the new message
   */
  private ClientRuntimeTO generateClientRuntimeBasedOnPrevious(long arrivalTime, ClientContextTO clientTo) throws BuilderException {
    // A miss happens when this context never had a result or was evicted from the table.
    ClientRuntimeTO previous = clientContextIdToClientRuntime.get(clientTo.getClientContextID());
    if (previous == null) {
      if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
        tracer.log(TraceLevel.TRACE, getClass(), 
            "No value provided for previous ClientRuntimes with Client_Context_Id=" + clientTo.getClientContextID());
      }
      return null;
    }
    
    ClientRuntimeTO result = null;
    // new builder bean
    result = new ClientRuntimeTO();
    
    // dimensions, clientcontext, timing, tmcreate
    RawHistoryTocData rawHistoryToc = new RawHistoryTocData(false, false, true);
    rawHistoryToc.setCollectionTimestamp(arrivalTime);
    factFacade.enrichWithDimensions(result, null, rawHistoryToc);
    
    // clientcontext
    result.setClientContext(clientTo);
    
    // copied from the previous
    result.setNumberOfOccurrences(previous.getNumberOfOccurrences());
    result.setWasPoolCurrentlyFreeConnections(previous.getWasPoolCurrentlyFreeConnections());
    result.setWasPoolCurrentlyUsedConnections(previous.getWasPoolCurrentlyUsedConnections());
    result.setWasPoolMaxConnectionWaitTime(previous.getWasPoolMaxConnectionWaitTime());
    
    if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
      tracer.log(TraceLevel.TRACE, getClass(), "Extrapolated ClientRuntimes=" + result.toString() 
          + " from previous ClientRuntimes=" + previous.toString());
    }
    
    return result;
  }
}
