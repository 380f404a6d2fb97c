/*
 * Turns the posttrans section of a received monitoring package into TransactionExecutionTO facts,
 * one for each posttrans entry that is an array. transform reads the collection interval from the
 * package and walks the posttrans list. It hands each 30-element array to
 * readTransactionExecutionTO, which attaches the dimensions of the client-information entry the
 * array points at, converts the time, byte and count values, and derives the remote flag, elapsed
 * time, application time and bytes transferred. It then timestamps and truncates the fact.
 * readCmxIdentifier parses the UOWSEQ text into application-id and unit-of-work-id pairs. A
 * missing or empty posttrans list yields null rather than an empty collection, while structural
 * problems in an entry are reported as TransformationException.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v3;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionIdentifier;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.ITransactionTransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationException;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationTools;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.ClientInformationTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.merger.algorithm.aggregation.DimensionalGrouping;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Version 3 transaction transformer built on the v1 implementation. It takes the fact facade, the
 * tracer, histogram parsing and timestamp assignment from that base and replaces the parsing of
 * each posttrans entry with a 30-attribute layout.
 */
public class TransactionTransformerImpl
extends com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.TransactionTransformerImpl
implements ITransactionTransformer
{
  private final static String COPYRIGHT =
      "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  //
  // the attributes supposed to be found in a <posttrans> element
  //
  protected final static int ATTRIBUTES_COUNT = 30;
  /**
   * Position of the UOWSEQ text within one posttrans array; readTransactionExecutionTO reads it at
   * 25 and passes it to readCmxIdentifier.
   */
  protected final static int UOWSEQ_INDEX = 25;
  /**
   * Position of the time-type code that decides whether the max in-flight elapsed time at the next
   * index is read and how it is converted.
   */
  protected final static int MAX_INFLIGHT_ELAPSED_TIME_TYPE_INDEX = 26;
  /**
   * Position of the raw max in-flight elapsed time, read only when the type at index 26 passes
   * isTimeTypeCorrect.
   */
  protected final static int MAX_INFLIGHT_ELAPSED_TIME_INDEX = 27;
  /**
   * Index into the whole package, not into a posttrans array: the slot of the package that holds
   * the list of posttrans arrays.
   */
  protected final static int POSTTRANS_INDEX = 9;


  /**
   * constructs a TransactionTransformerImpl instance
   *
   * @param aFactFacade the FactFacade instance to use
   * @param aTracer ITracer instance to pass trace messages to
   */
  public TransactionTransformerImpl(FactFacade aFactFacade, ITracer aTracer)
  {
    // Stores the facade and tracer through the base class; the methods below use them as
    // factFacade and tracer.
    super(aFactFacade, aTracer);
  }


  /**
   * transforms a certain server-side XMLData detail package into
   * a set of the specific fact entities
   *
   * @param aRawDataPackage the server-side package instance to transform
   * @param aRawClientContextData the client context to use
   * @param aRawDimensionsList the list of RawDimensionsData to use
   * @param aArrivalTimestampInMillisUTC the arrival timestamp in millisecond UTC
   *        the package has been received at
   * @param someGroupedExistingHistoryTocs Map containing already existing HistoryTOC entries for
   *        a client context in question grouped by different grouping types
   * @return instances set of instances of the fact entities
   */
  @Override
  public Collection<TransactionExecutionTO> transform(Object[] aRawDataPackage,
                                                     RawClientContextData aRawClientContextData,
                                                     ArrayList<RawDimensionsData> aRawDimensionsList,
                                                     long aArrivalTimestampInMillisUTC,
                                                     Map<DimensionalGrouping, HistoryTocTO> someGroupedExistingHistoryTocs)
      throws TransformationException
  {
    //
    // the collection to return
    //
    Collection<TransactionExecutionTO> result = new LinkedList<TransactionExecutionTO>();

    //
    // let's process COLLECTION_INTERVAL
    //
    Integer intervalLengthRawValue = TransformationTools.readIntegerValue(aRawDataPackage,
                                                                          2,
                                                                          "COLLECTION_INTERVAL",
                                                                          "<cmxmessage>",
                                                                          this.getClass(),
                                                                          tracer);

    // Fallback interval used when the package has no COLLECTION_INTERVAL value at index 2; every
    // fact built from this package gets the same interval.
    int intervalLength = 60;
    if (intervalLengthRawValue != null)
      intervalLength = intervalLengthRawValue.intValue();

    //
    // only get here if we have the raw data available
    //
    Object posttransRawData = aRawDataPackage[POSTTRANS_INDEX];
    // A package without posttrans data produces null, not an empty collection, so callers must
    // handle a null result.
    if (posttransRawData == null)
      return null;

    //
    // <posttrans>
    //
    if (posttransRawData instanceof Object[])
    {
      // The slot holds one array per transaction entry; each element is itself an Object[] of
      // attributes.
      Object[] posttransList = (Object[])posttransRawData;

      // An empty list is treated like a missing one and also returns null.
      if (posttransList.length == 0)
        return null;

      // The loop index i is only used to name the failing entry in exception messages.
      for(int i=0; i<posttransList.length; i++)
      {

        // Reuses the outer variable for the current element; the non-array branch at the end only
        // sees the original slot value, because that branch is taken before the loop runs.
        posttransRawData = posttransList[i];

        //
        // only process non-null elements
        //
        if (posttransRawData == null || !(posttransRawData instanceof Object[]))
          continue;

        // Null entries and entries that are not arrays were skipped above, so only real attribute
        // arrays reach the length check. A wrong length aborts the whole package rather than
        // skipping the entry.
        Object[] posttran = (Object[])posttransRawData;
        if (posttran.length != ATTRIBUTES_COUNT)
           throw new TransformationException("<posttrans> element at " + i + " index expected to have " + ATTRIBUTES_COUNT +
                                             " elements but has " + posttran.length,
                                             posttran);

        // Parsing failures inside one entry surface as NumberFormatException or
        // NullPointerException; both are wrapped so the caller gets a TransformationException that
        // carries the whole posttrans list.
        try
        {
          // Builds one fact per entry. The interval, arrival time, dimension list and existing
          // history entries are the same for every entry of the package.
          TransactionExecutionTO fact = readTransactionExecutionTO(posttran,
                                                                   aArrivalTimestampInMillisUTC,
                                                                   aRawDimensionsList,
                                                                   aRawClientContextData,
                                                                   intervalLength,
                                                                   someGroupedExistingHistoryTocs);
          // Facts are kept in entry order, since the result is a LinkedList appended in loop
          // order.
          result.add(fact);
        }
        catch (NumberFormatException nfe)
        {
          // Carries the full list rather than the single entry, with i identifying the position
          // that failed.
          throw new TransformationException("Wrong <posttrans> format " + i + " index.", nfe, posttransList);
        }
        catch (NullPointerException npe)
        {
          // A null value where the parsing needs one ends up here and is reported like a format
          // error.
          throw new TransformationException("Wrong <posttrans> format " + i + " index.", npe, posttransList);
        }

      } // for i
    } // if
    else
    {
      // Any non-null posttrans slot that is not an Object[] fails the whole package.
      throw new TransformationException("<posttrans> expected to be " + Object[].class + " but was: " + posttransRawData.getClass(),
                                        aRawDataPackage);
    }

    //
    // return the result
    //
    return result;
  } // transform


  //
  // reads the values of an object inside <posttrans> tags and returns the filled TransactionExecutionTO instance
  //
  private TransactionExecutionTO readTransactionExecutionTO(Object[] posttran,
                                                            long aPackageArrivalTimestamp,
                                                            ArrayList<RawDimensionsData> dimensionsList,
                                                            RawClientContextData rawClientContext,
                                                            int intervalLength,
                                                            Map<DimensionalGrouping, HistoryTocTO> someGroupedExistingHistoryTocs)
      throws TransformationException
  {
    //
    // instantiate the result
    //
    TransactionExecutionTO result = new TransactionExecutionTO();
    // Copied onto every fact so each one records the interval its package was collected over.
    result.setIntervalLength(intervalLength);

    //
    // AUTH_ID
    //
    String authID = TransformationTools.readStringValue(posttran,
                                                              0,
                                                              "AUTH_ID",
                                                              "<posttrans>",
                                                              this.getClass(),
                                                              tracer);
    //
    // CLIENT_INFORMATION_INDEX
    //
    boolean dimsNotProcessed = true;
    // The value selects which RawDimensionsData entry (one per clientinfo element) this
    // transaction belongs to.
    int clientInformationIndexValue = TransformationTools.readPrimitiveIntValue(posttran,
                                                                                1,
                                                                                "CLIENT_INFORMATION_INDEX",
                                                                                "<posttrans>",
                                                                                this.getClass(),
                                                                                tracer);
    // The sentinel compared here marks an absent index; in that case dimsNotProcessed stays true
    // and the method throws below.
    if (clientInformationIndexValue != TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES)
    {
      // Only an index below the list size is used; a null list or an index past the end leaves the
      // dimensions unprocessed and leads to the exception at the check further down.
      if (dimensionsList != null && dimensionsList.size() > clientInformationIndexValue)
      {
        //
        // Set AUTH_ID to RawDimensionsData since it's there
        //
        RawDimensionsData rawDims = dimensionsList.get(clientInformationIndexValue);
        // The RawDimensionsData object lives in the shared list, so every posttrans entry naming
        // the same index overwrites its auth id just before its own enrichment call.
        rawDims.setAuthId(authID);
        try
        {
          // Fills the fact's dimension data from the client context and the selected
          // client-information entry; the remote-flag loop further down reads
          // result.getClientContext(), so this step must come first.
          factFacade.enrichWithDimensions(result,
                                          rawClientContext,
                                          rawDims,
                                          null);
          // Cleared only after enrichment succeeds, so both a missing index and a failed lookup
          // end in the exception below.
          dimsNotProcessed = false;
        }
        catch (BuilderException be)
        {
          // The BuilderException is replaced by a TransformationException that carries the
          // posttrans array and the index value.
          throw new TransformationException("Cannot enrich TransactionExecution with dimensions. CLIENT_INFORMATION_INDEX value at 1 index=" +
                                            clientInformationIndexValue,
                                            posttran);
        }
      }
    }

    // Guarantees every returned fact has dimensions; no fact is built without a matching
    // clientinfo entry.
    if (dimsNotProcessed)
    {
      throw new TransformationException("Cannot find corresponding <clientinfo> element. CLIENT_INFORMATION_INDEX value at 1 index=" +
                                        clientInformationIndexValue,
                                        posttran);
    }

    //
    // DRIVER_TIME_TYPE
    //
    int timeTypeValue = TransformationTools.readPrimitiveIntValue(posttran,
                                                                  4,
                                                                  "DRIVER_TIME_TYPE",
                                                                  "<posttrans>",
                                                                  this.getClass(),
                                                                  tracer);

    // Each time value is preceded by a type code. When the code fails isTimeTypeCorrect, the raw
    // time is not read and the fact field keeps whatever value the new TransactionExecutionTO
    // started with.
    if (TransformationTools.isTimeTypeCorrect(timeTypeValue))
    {
      //
      // DRIVER_TIME
      //
      long coreDriverTimeValue = TransformationTools.readPrimitiveLongValue(posttran,
                                                                            5,
                                                                            "DRIVER_TIME",
                                                                            "<posttrans>",
                                                                            this.getClass(),
                                                                            tracer);

      // The raw driver time is converted according to its type code; this value is later used as
      // the floor for the elapsed time.
      result.setCoreDriverTime(
          TransformationTools.getTimeInPrimitiveMicros(coreDriverTimeValue,
                                                       timeTypeValue));
    }


    //
    // NETWORK_TIME_TYPE
    //
    timeTypeValue = TransformationTools.readPrimitiveIntValue(posttran,
                                                              6,
                                                              "NETWORK_TIME_TYPE",
                                                              "<posttrans>",
                                                              this.getClass(),
                                                              tracer);

    if (TransformationTools.isTimeTypeCorrect(timeTypeValue))
    {
      //
      // NETWORK_TIME
      //
      long networkTimeValue = TransformationTools.readPrimitiveLongValue(posttran,
                                                                         7,
                                                                         "NETWORK_TIME",
                                                                         "<posttrans>",
                                                                         this.getClass(),
                                                                         tracer);

      // The network time is set before the server time is read because the server-time adjustment
      // below checks result.getNetworkTime().
      result.setNetworkTime(
          TransformationTools.getTimeInPrimitiveMicros(networkTimeValue,
                                                       timeTypeValue));
    }


    //
    // SERVER_TIME_TYPE
    //
    timeTypeValue = TransformationTools.readPrimitiveIntValue(posttran,
                                                              8,
                                                              "SERVER_TIME_TYPE",
                                                              "<posttrans>",
                                                              this.getClass(),
                                                              tracer);

    // The server time sits at index 9 of the posttrans array, which is unrelated to
    // POSTTRANS_INDEX; that constant indexes the package.
    if (TransformationTools.isTimeTypeCorrect(timeTypeValue))
    {
      //
      // SERVER_TIME
      //
      long serverTimeValue = TransformationTools.readPrimitiveLongValue(posttran,
                                                                        9,
                                                                        "SERVER_TIME",
                                                                        "<posttrans>",
                                                                        this.getClass(),
                                                                        tracer);

      // defect #24099: keep only the lower 32 bits of an oversized server time
      if (serverTimeValue != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES &&
          serverTimeValue >= 4294967296L &&
          (result.getNetworkTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES || result.getNetworkTime() < 4294967296L)
         )
      {

        // Kept only so the trace line can show the value before and after the change.
        long oldServerTimeValue = serverTimeValue;

        // Applied only when the server time is at least 2^32 and the network time is absent or
        // below 2^32; masking keeps the low 32 bits, so 4294967396 (2^32 + 100) becomes 100.
        serverTimeValue = serverTimeValue & 0xFFFFFFFFL;

        // trace the message
        if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE))
        {
          // The message is built only when COMPLETE tracing is enabled, which avoids the string
          // concatenation otherwise.
          tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
                     "SERVER_TIME value was adjusted according to defect#24099. " +
                     "old value='" + String.valueOf(oldServerTimeValue) + "' " +
                     "new value='" + String.valueOf(serverTimeValue) + "' ");
        }
      }

      // Conversion uses the possibly masked value together with the server-time type code.
      result.setServerTime(
          TransformationTools.getTimeInPrimitiveMicros(serverTimeValue,
                                                       timeTypeValue));
    }

    //
    // BYTES_SENT
    //
    result.setBytesSentToServer(
        TransformationTools.readPrimitiveLongValue(posttran,
                                                   10,
                                                   "BYTES_SENT",
                                                   "<posttrans>",
                                                   this.getClass(),
                                                   tracer));

    //
    // BYTES_RECEIVED
    //
    result.setBytesReceivedFromServer(
        TransformationTools.readPrimitiveLongValue(posttran,
                                                   11,
                                                   "BYTES_RECEIVED",
                                                   "<posttrans>",
                                                   this.getClass(),
                                                   tracer));

    //
    // ROUND_TRIPS
    //
    result.setNumberOfRoundTrips(
        TransformationTools.readPrimitiveLongValue(posttran,
                                                   12,
                                                   "ROUND_TRIPS",
                                                   "<posttrans>",
                                                   this.getClass(),
                                                   tracer));

    //
    // NUMBER_OF_ROWS_RETURNED
    //
    result.setNumberOfRowsReturned(
        TransformationTools.readPrimitiveLongValue(posttran,
                                                   13,
                                                   "NUMBER_OF_ROWS_RETURNED",
                                                   "<posttrans>",
                                                   this.getClass(),
                                                   tracer));

    //
    // NUMBER_OF_STATEMENT_EXECUTIONS
    //
    result.setNumberOfStatements(
        TransformationTools.readPrimitiveLongValue(posttran,
                                                   14,
                                                   "NUMBER_OF_STATEMENT_EXECUTIONS",
                                                   "<posttrans>",
                                                   this.getClass(),
                                                   tracer));

    //
    // FIRST_NEGATIVE_SQL_CODE
    //
    result.setFirstNegSqlCode(
        TransformationTools.readPrimitiveLongValue(posttran,
                                                   15,
                                                   "FIRST_NEGATIVE_SQL_CODE",
                                                   "<posttrans>",
                                                   this.getClass(),
                                                   tracer));

    //
    // NUMBER_OF_TRANSACTIONS_WITH_NEGATIVE_SQL_CODES
    //
    result.setNumberOfNegSqlCodes(
        TransformationTools.readPrimitiveLongValue(posttran,
                                                   16,
                                                   "NUMBER_OF_TRANSACTIONS_WITH_NEGATIVE_SQL_CODES",
                                                   "<posttrans>",
                                                   this.getClass(),
                                                   tracer));

    //
    // NUMBER_OF_AGGREGATED_TRANSACTIONS
    //
    result.setNumberOfExecutions(
        TransformationTools.readPrimitiveLongValue(posttran,
                                                   17,
                                                   "NUMBER_OF_AGGREGATED_TRANSACTIONS",
                                                   "<posttrans>",
                                                   this.getClass(),
                                                   tracer));

    //
    // ELAPSED_TIME_TYPE
    //
    timeTypeValue = TransformationTools.readPrimitiveIntValue(posttran,
                                                              18,
                                                              "TRANSACTION_ELAPSED_TIME_TYPE_INDEX",
                                                              "<posttrans>",
                                                              this.getClass(),
                                                              tracer);

    // Same pattern as the other times: index 18 holds the type and index 19 holds the elapsed
    // value. If the type is rejected, the elapsed time is filled in later from the driver time.
    if (TransformationTools.isTimeTypeCorrect(timeTypeValue))
    {
      //
      // ELAPSED_TIME
      //
      long coreElapsedTimeValue = TransformationTools.readPrimitiveLongValue(posttran,
                                                                           19,
                                                                           "TRANSACTION_ELAPSED_TIME_INDEX",
                                                                           "<posttrans>",
                                                                           this.getClass(),
                                                                           tracer);

      // This value may be replaced by the elapsed-time adjustments near the end of the method.
      result.setE2eElapsedTime(
          TransformationTools.getTimeInPrimitiveMicros(coreElapsedTimeValue,
                                                       timeTypeValue));
    }

    //
    // HISTOGRAM_BUCKETS
    //
    String histBuckets = TransformationTools.readStringValue(posttran,
                                                             22,
                                                             "HISTOGRAM_BUCKETS",
                                                             "<posttrans>",
                                                             this.getClass(),
                                                             tracer);

    // The histogram text at index 22 is read before indices 20 and 21; fields are not processed in
    // index order, so new fields can be placed anywhere that their dependencies allow.
    result.setHistograms(readHistogramBinTOs(histBuckets, result));


    //
    // MAXIMUM_TRANSACTION_ELAPSED_TIME_TYPE
    //
    timeTypeValue = TransformationTools.readPrimitiveIntValue(posttran,
                                                              20,
                                                              "MAXIMUM_TRANSACTION_ELAPSED_TIME_TYPE",
                                                              "<posttrans>",
                                                              this.getClass(),
                                                              tracer);

    // Index 20 is the type and 21 the maximum elapsed value, both read after the histogram.
    if (TransformationTools.isTimeTypeCorrect(timeTypeValue))
    {
      //
      // MAXIMUM_TRANSACTION_ELAPSED_TIME
      //
      long maxTransactTimeValue = TransformationTools.readPrimitiveLongValue(posttran,
                                                                             21,
                                                                             "MAXIMUM_TRANSACTION_ELAPSED_TIME",
                                                                             "<posttrans>",
                                                                             this.getClass(),
                                                                             tracer);

      // Stored as converted; unlike the plain elapsed time, this value gets no driver-time
      // adjustment.
      result.setMaxE2eElapsedTime(
          TransformationTools.getTimeInPrimitiveMicros(maxTransactTimeValue,
                                                       timeTypeValue));
    }

    //
    // WAS_CONNECTION_POOL_WAIT_TIME_TYPE
    //
    timeTypeValue = TransformationTools.readPrimitiveIntValue(posttran,
                                                              23,
                                                              "WAS_CONNECTION_POOL_WAIT_TIME_TYPE",
                                                              "<posttrans>",
                                                              this.getClass(),
                                                              tracer);

    // Type code at 23, value at 24, handled like the other time pairs.
    if (TransformationTools.isTimeTypeCorrect(timeTypeValue))
    {
      //
      // WAS_CONNECTION_POOL_WAIT_TIME
      //
      long wasConnTimeValue = TransformationTools.readPrimitiveLongValue(posttran,
                                                                         24,
                                                                         "WAS_CONNECTION_POOL_WAIT_TIME",
                                                                         "<posttrans>",
                                                                         this.getClass(),
                                                                         tracer);

      // Stored as converted, with no further adjustment in this method.
      result.setWasPoolConnectionWaitTime(
          TransformationTools.getTimeInPrimitiveMicros(wasConnTimeValue,
                                                       timeTypeValue));
    }

    //
    // UOWSEQ
    //
    String uowseq = TransformationTools.readStringValue(posttran,
                                                        25,
                                                        "UOWSEQ",
                                                        "<posttrans>",
                                                        this.getClass(),
                                                        tracer);

    // Parses the UOWSEQ text into the fact's identifier; readCmxIdentifier never returns null, so
    // the fact always gets an identifier, possibly with no unit-of-work entries.
    result.setCmxIdentifier(readCmxIdentifier(uowseq, result));


    //
    // MAX_INFLIGHT_ELAPSED_TIME_TYPE
    //
    timeTypeValue = TransformationTools.readPrimitiveIntValue(posttran,
                                                              26,
                                                              "MAX_INFLIGHT_ELAPSED_TIME_TYPE",
                                                              "<posttrans>",
                                                              this.getClass(),
                                                              tracer);

    // Type code at 26 and value at 27, the positions named by the constants at the top of the
    // class.
    if (TransformationTools.isTimeTypeCorrect(timeTypeValue))
    {
      //
      // MAX_INFLIGHT_ELAPSED_TIME
      //
      long maxInflightTimeValue = TransformationTools.readPrimitiveLongValue(posttran,
                                                                             27,
                                                                             "MAX_INFLIGHT_ELAPSED_TIME",
                                                                             "<posttrans>",
                                                                             this.getClass(),
                                                                             tracer);

      // Last value read from the array; the steps that follow only derive values from fields
      // already set.
      result.setMaxInflightE2eElapsedTime(
          TransformationTools.getTimeInPrimitiveMicros(maxInflightTimeValue,
                                                       timeTypeValue));
    }

    //
    // let's set the synthetical values
    //
    //
    // the execution is considered remote unless a data server host
    // is the client host itself
    //
    result.setRemote(true);
    // Remote is the default; one clientinfo entry whose data-server host counts as local for the
    // client host flips it to false, and a context with no client-information entries stays
    // remote.
    for (ClientInformationTO clientInfo : result.getClientContext().getClientInformations())
    {
      //
      // if any <clientinfo> element refers to the client host, the
      // execution is considered local
      //
      if (TransformationTools.isLocalHost(clientInfo.getDataServerHostName(),
                                          result.getClientContext().getHostName()))
      {
        // One local match is enough, so the loop stops at the first match.
        result.setRemote(false);
        // Leaves the loop after the first local match; the remaining entries cannot change the
        // result.
        break;
      }
    }


    //
    // ELAPSED_TIME is adjusted as follows:
    //  [if ELAPSED_TIME == 0 then ELAPSED_TIME = DRIVER_TIME]
    //  [if ELAPSED_TIME < DRIVER_TIME then ELAPSED_TIME = DRIVER_TIME]
    //
    if (result.getE2eElapsedTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES || result.getE2eElapsedTime() == 0)
    {
      // Saved only so the trace can show the replaced value.
      long oldElapsedTime = result.getE2eElapsedTime();
      // Example: an elapsed time of 0 with a driver time of 1500 becomes 1500. When the driver
      // time is itself absent, the elapsed time takes the null sentinel.
      result.setE2eElapsedTime(result.getCoreDriverTime());

      // trace the message
      if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE))
      {
        // Logged only at COMPLETE trace level and only when this first rule fired.
        tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
                   "[if ELAPSED_TIME == 0 then ELAPSED_TIME = DRIVER_TIME] formula was applied. " +
                   "old value='" + String.valueOf(oldElapsedTime) + "' " +
                   "new value='" + String.valueOf(result.getE2eElapsedTime()) + "' ");
      }
    }

    // After the first rule, the elapsed time can still be the null sentinel only if the driver
    // time was null too, and then the copy keeps it null. Otherwise a present driver time acts as
    // a floor: elapsed 1200 with driver 1500 becomes 1500, while elapsed 1800 stays 1800.
    if ((result.getE2eElapsedTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) ||
        (result.getCoreDriverTime() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES &&
         (result.getE2eElapsedTime() < result.getCoreDriverTime()))
       )
    {
      // Saved for the trace line below.
      long oldElapsedTime = result.getE2eElapsedTime();
      // Raises the elapsed time to the driver time, so the elapsed time handed to getApplTime is
      // never below a present driver time.
      result.setE2eElapsedTime(result.getCoreDriverTime());

      // trace the message
      if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE))
      {
        // Logged only at COMPLETE trace level and only when the second rule fired.
        tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
                   "[if ELAPSED_TIME < DRIVER_TIME then ELAPSED_TIME = DRIVER_TIME] formula was applied. " +
                   "old value='" + String.valueOf(oldElapsedTime) + "' " +
                   "new value='" + String.valueOf(result.getE2eElapsedTime()) + "' ");
      }
    }

    //
    // set the APPL_TIME value
    //
    result.setApplTime(
        TransformationTools.getApplTime(result.getE2eElapsedTime(),
                                        result.getServerTime(),
                                        result.getNetworkTime(),
                                        result.getCoreDriverTime())
    );

    //
    // set the BytesTransfered value
    //
    result.setBytesTransfered(
        TransformationTools.getBytesTransferred(result.getBytesSentToServer(),
                                                result.getBytesReceivedFromServer())
    );

    //
    // try to assign a timestamp to FactEntityTO
    //
    try
    {
      // Runs after all measured and derived values are set. It uses the package arrival time and
      // the existing history entries grouped by dimensional grouping to decide the fact's
      // collection timestamp.
      assignTimestamp(result, aPackageArrivalTimestamp, someGroupedExistingHistoryTocs);
    }
    catch (BuilderException igoreException)
    {
      // A timestamp failure rejects this entry, and with it the whole package, as a
      // TransformationException that carries the posttrans array.
      throw new TransformationException("Cannot enrich TransactionExecution with collection timestamp. ",
                                        igoreException,
                                        posttran);
    }

    //
    // truncate strings that are too long for data base
    //
    result.truncate(tracer);

    //
    // return the result
    //
    return result;
  } // readTransactionExecutionTO


  /**
   * builds the TransactionExecutionIdentifier using the values parsed from
   * input text of the message
   *
   * @param cmxIdentifierData input cmx identifier to read from
   * @param contextTransactionExecution the transaction execution the identifier is read for
   * @return TransactionExecutionIdentifier built on the base of the message input information
   */
  protected TransactionExecutionIdentifier readCmxIdentifier(
    String cmxIdentifierData,
    TransactionExecutionTO contextTransactionExecution)
  {
    //
    // the patterns for parsing UOWSEQ element of the form
    //  {"applId":[uowId,uowId,...],"applId":[...],...}
    //
    Pattern PROPERTIES_PATTERN = Pattern.compile("\\{.*\\}", Pattern.MULTILINE | Pattern.DOTALL);
    // Splits only on commas followed by a double quote, so commas inside an id list such as [1,2]
    // are not split points.
    Pattern UOWSEQ_SPLITTER = Pattern.compile(",(?=\")", Pattern.MULTILINE | Pattern.DOTALL);
    // Splits at the first colon that is directly followed by '[', which separates the quoted
    // application id from its bracketed id list.
    Pattern APPLID_UOWIDS_SPLITTER = Pattern.compile(":(?=\\[)", Pattern.MULTILINE | Pattern.DOTALL);
    // Greedy and anchored by matches(), so the text must start and end with a double quote.
    Pattern APPLID_PATTERN = Pattern.compile("\".*\"", Pattern.MULTILINE | Pattern.DOTALL);
    // Requires the id part to be wrapped in square brackets from its first to its last character.
    Pattern UOWIDS_PATTERN = Pattern.compile("\\[.*\\]", Pattern.MULTILINE | Pattern.DOTALL);
    // Plain comma split of the bracket contents into single id strings.
    Pattern UOWIDS_SPLITTER = Pattern.compile(",", Pattern.MULTILINE | Pattern.DOTALL);

    // The identifier starts with an empty list and is returned as is for null or malformed input;
    // the method never throws for bad text.
    TransactionExecutionIdentifier result = new TransactionExecutionIdentifier(new LinkedList<UowIdentifier>());

    // The whole string must start with '{' and end with '}', which also guarantees at least two
    // characters for the substring below.
    if (cmxIdentifierData == null || !PROPERTIES_PATTERN.matcher(cmxIdentifierData).matches())
      return result;

    //
    // strip the enclosing braces and split the input into
    // the per-application elements
    //
    String uowseqWithoutBrackets = cmxIdentifierData.substring(1, cmxIdentifierData.length() - 1);
    // Example: {"A":[1,2],"B":[3]} loses its braces and splits into "A":[1,2] and "B":[3].
    String[] uowList = UOWSEQ_SPLITTER.split(uowseqWithoutBrackets);

    // Each element is handled on its own; a malformed element is skipped without affecting the
    // others.
    for (String element : uowList)
    {

      // Empty pieces, such as those left by an input of {}, are ignored.
      if (element != null && element.length() > 0)
      {
        //
        // try to extract the APPLICATION_ID and UOW_ID values
        //
        String[] applidAndUowidItems = APPLID_UOWIDS_SPLITTER.split(element, 2);

        // A limit of 2 keeps everything after the first ":[" together. An element with no such
        // separator, or whose left part is not quoted, is skipped.
        if (applidAndUowidItems.length != 2 ||
            !APPLID_PATTERN.matcher(applidAndUowidItems[0]).matches())
        {
          // Skips this element only; elements already parsed stay in the result.
          continue;
        }

        // Removes the surrounding quotes, so "A" gives A. The quote check above ensures the part
        // has both quotes to remove.
        String applidValue = applidAndUowidItems[0].substring(1, applidAndUowidItems[0].length()-1);

        // An id part not enclosed in brackets drops the whole element, including its application
        // id.
        if (!UOWIDS_PATTERN.matcher(applidAndUowidItems[1]).matches())
        {
          // Skipping here adds nothing for this application id.
          continue;
        }
        
        // Strips the brackets: [1,2] gives 1,2, and [] gives an empty string.
        String uowIdsValue = applidAndUowidItems[1].substring(1, applidAndUowidItems[1] .length()-1);
        
        // An empty string splits into a single empty item, which the length check below discards,
        // so [] adds no identifiers.
        String[] uowIdsList = UOWIDS_SPLITTER.split(uowIdsValue);
        
        // Each numeric id becomes its own UowIdentifier paired with the same application id; for
        // "A":[1,2] this adds (A,1) and (A,2).
        for (String uowIdsItem : uowIdsList)
        {
          // Empty items, from [] or from trailing commas, are skipped before parsing.
          if (uowIdsItem != null && uowIdsItem.length() > 0)
          {
            // Parsing errors are contained per item, so one bad id does not drop its neighbours.
            try
            {
              // Long.parseLong does not trim, so items with spaces such as " 2" fail and are
              // skipped like any non-numeric text.
              long parsedUowId = Long.parseLong(uowIdsItem);

              // Pairs the application id extracted above with the parsed unit-of-work id.
              UowIdentifier uowIdentifier = new UowIdentifier(applidValue, parsedUowId);
            // Appended in input order, so the identifier list follows the order of the UOWSEQ
            // text.
            result.getUowIdentifiers().add(uowIdentifier);

            //
            // set the log entry
            //
            if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE))
            {
              // Traces each extracted pair only when COMPLETE tracing is enabled.
              tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
                         "APPLICATION_ID and UOW_ID extracted from Extended Insight message. " +
                         "APPLICATION_ID='" + uowIdentifier.getApplicationID() + "' " +
                         "UOW_ID='" + uowIdentifier.getUowID() + "' ");
            }
            }
            catch (NumberFormatException nfe)
            {
              //
              // non-numeric UOW ids are skipped
              //
            }
          }
        }
      }
    }
    // Returns the identifier with every pair that parsed, or an empty list when nothing did.
    return result;
  } // readCmxIdentifier

} // TransactionTransformerImpl
