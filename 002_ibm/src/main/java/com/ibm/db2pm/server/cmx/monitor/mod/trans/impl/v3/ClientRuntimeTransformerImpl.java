/*
 * Turns the periodic element of a monitor message into a ClientRuntimeTO holding pool connection
 * counts and the maximum pool wait time. When the message carries no usable values, it instead
 * reuses the last runtime stored for the same client context. transform takes the element at index
 * 10, checks that it is either an empty array or a four-element array, and calls
 * readClientRuntimeTO. If that yields null, generateClientRuntimeBasedOnPrevious copies the stored
 * values into a new TO stamped with the new arrival time. Each non-null result is kept in an
 * insertion-ordered map keyed by client context id, and that map's eldest entry is evicted once
 * its size exceeds the configured limit.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v3;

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

public class ClientRuntimeTransformerImpl implements IClientRuntimeTransformer{
   /** the field name of the periodic element */
   private static final String BASE_FIELD_NAME = "<periodic>";
   /**
    * A periodic array of this length is not an error; it is treated like a missing element.
    */
   private static final int EMPTY=0;
   /**
    * Position of the periodic element within the message data array, so data must hold at least 11
    * elements.
    */
   private final static int PERIODIC_INDEX = 10;
   private final static int ATTRIBUTES_COUNT = 4;

   /**
    * Positions inside the periodic array; ATTRIBUTES_COUNT of 4 matches these four indices.
    */
   private final static int CURRENT_IN_USE_CONNECTIONS_INDEX = 0;
   private final static int CURRENT_FREE_CONNECTIONS_INDEX = 1;
   private final static int MAX_CONNECTION_POOL_WAIT_TIME_TYPE_INDEX = 2;
   private final static int MAX_CONNECTION_POOL_WAIT_TIME_INDEX = 3;

   /**
    * Set on every freshly read runtime, while repeated runtimes copy the count of the one they
    * repeat.
    */
   private final static long NUMBER_OF_OCCURRENCES_VALUE = 1;

   private final ITracer tracer;
   /** last client runtime per client context id, bounded in size */
   private final Map<Integer, ClientRuntimeTO> clientContextIdToClientRuntime;

   protected final FactFacade factFacade;


   /**
    * Constructor.
    * @param factFacade fact facade
    * @param tracer tracer where information about transformation will be logged
    * @param settings monitor settings providing the lookup table size
    */
   public ClientRuntimeTransformerImpl(FactFacade factFacade, ITracer tracer, final MonitorSettings settings) {
      this.factFacade = factFacade;

      this.tracer = tracer;
      // Read once here and captured by the anonymous map subclass, so the limit is fixed for the
      // lifetime of this transformer.
      final int MAX_LOOKUP_SIZE = settings.getLookupTableMaxSize();
      this.clientContextIdToClientRuntime = new LinkedHashMap<Integer, ClientRuntimeTO>() {
         private static final long serialVersionUID = 1L;

         @Override
         protected boolean removeEldestEntry(Map.Entry<Integer, ClientRuntimeTO> eldest) {
            if (size() > MAX_LOOKUP_SIZE) {
               return true;
            }
            return false;
          }
      };
   }

   @Override
   public ClientRuntimeTO transform(Object[] data, ClientContextTO clientContext, long arrivalTime) throws TransformationException {
      ClientRuntimeTO result = null;

      Object rawData = data[PERIODIC_INDEX];

      if (rawData != null) {
         if (!(rawData instanceof Object[])) {
            throw new TransformationException("<periodic> expected to be " + Object[].class + " but was: " + rawData.getClass(), data);
         }
         Object[] periodic = (Object[]) rawData;
         // An empty array skips parsing and falls through to the previous-runtime path below.
         if (periodic.length != EMPTY) {
            if (periodic.length != ATTRIBUTES_COUNT) {
               throw new TransformationException("<periodic> expected to have " + ATTRIBUTES_COUNT + " elements but has " + periodic.length, periodic);
            }
            // NumberFormatException and NullPointerException raised while reading values are
            // rethrown as TransformationException, with the periodic array attached.
            try {
               result = readClientRuntimeTO(periodic, arrivalTime, clientContext);
               if (result == null) {
                  // only 0 values were reported, so there is nothing left to repeat for this context
                  clientContextIdToClientRuntime.remove(clientContext.getClientContextID());
               }
            } catch (NumberFormatException e) {
               throw new TransformationException("Wrong <periodic> format ", e, periodic);
            } catch (NullPointerException e) {
               throw new TransformationException("Wrong <periodic> format ", e, periodic);
            }
         }
      }
      // Null here means missing, empty or all-zero periodic data; the previous runtime, if any is
      // left, is then reused with the new arrival time.
      if (result == null){
         // The level is checked first so that the deepToString call is only paid when complete
         // tracing is on.
         if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)){
            tracer.log(TraceLevel.COMPLETE, getClass(), "Cannot extract <periodic> from <cmxmessage> "+Arrays.deepToString(data));
         }
         try{
            // This returns null when no runtime is stored for the context, so transform itself can
            // return null.
            result = generateClientRuntimeBasedOnPrevious(arrivalTime, clientContext);
         } catch (BuilderException e) {
            throw new TransformationException("Cannot enrich ClientRuntime with HistoryToc", data );
         }
      }
      if (result!=null) {
         // Repeated results are stored too, so a context keeps repeating its last values until an
         // all-zero periodic element removes it or the entry is evicted.
         clientContextIdToClientRuntime.put(clientContext.getClientContextID(), result);
      }
      return result;
   }

   /**
    * reads given array into a TO performing all necessary parsing, conversions etc.
    * @param source elements to be transformed
    * @param arrivalTime time of collection of monitored element
    * @param clientTo client context the runtime belongs to
    * @return data to be stored in a TO, or null if all values are 0
    * @throws TransformationException if the TO could not be enriched with the history toc
    */
   private ClientRuntimeTO readClientRuntimeTO(Object[] source, long arrivalTime, ClientContextTO clientTo) throws TransformationException {
      ClientRuntimeTO destination = new ClientRuntimeTO();
      try {
         // Dimensions are attached before any values are read, so a failing enrichment aborts the
         // read before parsing begins.
         RawHistoryTocData rawHistoryToc = new RawHistoryTocData(false, false, true);
         rawHistoryToc.setCollectionTimestamp(arrivalTime);
         factFacade.enrichWithDimensions(destination, null, rawHistoryToc);
      } catch (BuilderException e) {
         throw new TransformationException("Cannot enrich ClientRuntime with HistoryToc", source );
      }

      // Values are read in order, and each read is traced under its name and the periodic field
      // name.
      destination.setClientContext(clientTo);

      // 1
      destination.setWasPoolCurrentlyUsedConnections(
          TransformationTools.readPrimitiveLongValue(source, CURRENT_IN_USE_CONNECTIONS_INDEX, "CURRENT_IN_USE_CONNECTIONS", BASE_FIELD_NAME, getClass(), tracer));

      // 2
      destination.setWasPoolCurrentlyFreeConnections(
          TransformationTools.readPrimitiveLongValue(source, CURRENT_FREE_CONNECTIONS_INDEX, "CURRENT_FREE_CONNECTIONS", BASE_FIELD_NAME, getClass(), tracer));

      // 3
      int timeType = TransformationTools.readPrimitiveIntValue(source, MAX_CONNECTION_POOL_WAIT_TIME_TYPE_INDEX, "MAX_CONNECTION_POOL_WAIT_TIME_TYPE", BASE_FIELD_NAME, getClass(), tracer);
      // If the time type is rejected, the wait time is left unset and the value at index 3 is
      // never read.
      if (TransformationTools.isTimeTypeCorrect(timeType)) {
         // 4
         destination.setWasPoolMaxConnectionWaitTime(
             TransformationTools.getTimeInPrimitiveMicros(
                 TransformationTools.readPrimitiveLongValue(source, MAX_CONNECTION_POOL_WAIT_TIME_INDEX, "MAX_CONNECTION_POOL_WAIT_TIME", BASE_FIELD_NAME, getClass(), tracer),
                 timeType));
      }

      // check for zeros only
      if (((destination.getWasPoolCurrentlyFreeConnections() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) && (destination.getWasPoolCurrentlyFreeConnections() != 0)) ||
          ((destination.getWasPoolCurrentlyUsedConnections() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) && (destination.getWasPoolCurrentlyUsedConnections() != 0)) ||
          ((destination.getWasPoolMaxConnectionWaitTime() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) && (destination.getWasPoolMaxConnectionWaitTime() != 0))) {
         // Reached when at least one of the three values is neither the null marker nor 0. For
         // example, used=0 and free=3 passes, while used=0, free=0 and a wait time of 0 or the
         // null marker returns null.
         destination.setNumberOfOccurrences(NUMBER_OF_OCCURRENCES_VALUE);
         destination.truncate(tracer);
         return destination;
      } else {
         // Trace-level output lists the skipped array so all-zero reports can be told apart from
         // missing ones.
         if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)){
            tracer.log(TraceLevel.TRACE, getClass(), "Skipped periodic element due to only 0 values: "+Arrays.deepToString(source));
         }
         // Null makes transform drop the previous runtime for this client context.
         return null;
      }
   }

   /**
    * Builds a new TO for the given arrival time that copies the three pool values and the
    * occurrence count of the runtime last stored for the client context id. It returns null when
    * nothing is stored. A BuilderException from enrichment propagates to transform, which rethrows
    * it as a TransformationException.
    */
   private ClientRuntimeTO generateClientRuntimeBasedOnPrevious(long arrivalTime, ClientContextTO clientTo) throws BuilderException {
      ClientRuntimeTO previous = clientContextIdToClientRuntime.get(clientTo.getClientContextID());

      if (previous == null) {
         if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)){
            tracer.log(TraceLevel.TRACE, getClass(), "No value provided for previous ClientRuntimes with Client_Context_Id="+clientTo.getClientContextID());
         }
         return null;
      }

      ClientRuntimeTO result = null;
      result = new ClientRuntimeTO();
      RawHistoryTocData rawHistoryToc = new RawHistoryTocData(false, false, true);
      rawHistoryToc.setCollectionTimestamp(arrivalTime);
      // The new TO gets fresh dimensions with the current arrival time, so the repeated values are
      // recorded at the new collection timestamp rather than the old one.
      factFacade.enrichWithDimensions(result, null, rawHistoryToc);
      result.setClientContext(clientTo);
      // The count is copied rather than set, so it carries the value of the runtime being
      // repeated.
      result.setNumberOfOccurrences(previous.getNumberOfOccurrences());
      result.setWasPoolCurrentlyFreeConnections(previous.getWasPoolCurrentlyFreeConnections());
      result.setWasPoolCurrentlyUsedConnections(previous.getWasPoolCurrentlyUsedConnections());
      result.setWasPoolMaxConnectionWaitTime(previous.getWasPoolMaxConnectionWaitTime());

      if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)){
         tracer.log(TraceLevel.TRACE, getClass(), "Extrapolated ClientRuntimes="+result.toString()+" from previous ClientRuntimes="+previous.toString());
      }

      return result;
   }
}
