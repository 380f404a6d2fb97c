/*
 * Turns the array of posttrans records in one monitor message into TransactionExecutionTO facts.
 * transform checks the record container, and readTransactionExecutionTO turns each 25-element
 * record into one fact. To do this it adds client dimensions through FactFacade, converts typed
 * times to microseconds, corrects the elapsed time, derives application time, byte totals and
 * histogram bins, and attaches a history toc through assignTimestamp. Records whose facts are
 * equal are folded into the first one by the two aggregate methods. The caller's groupedHistoryToc
 * map is read and extended by every record, so a history toc created once is reused by later facts
 * with the same grouping key.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1;

import com.ibm.db2pm.server.cmx.monitor.mod.to.HistogramBinTO;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.ITransactionTransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationException;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationTools;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.ClientInformationTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.IDimensionalHistogramBin;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;
import com.ibm.db2pm.server.merger.algorithm.aggregation.DimensionalGrouping;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimeZone;

/**
 * This is implementation of {@link ITransactionTransformer} that conforms to defined specifications.<br>
 */
public class TransactionTransformerImpl implements ITransactionTransformer
  {
    /**
     * Element name passed with every attribute read and every histogram problem log, so trace
     * output names the posttrans record rather than the whole message.
     */
    protected static final String BASE_FIELD_NAME = "<posttrans>";

    /**
     * Used for comparing of measurement field value.
     */
    protected static final int EMPTY = 0;

    /**
     * Time for data retrieving without CMX transmission oveheads in seconds.
     */
    protected static final int COLLECTION_INTERVAL_INDEX = 2;

    /**
     * Index of the element that holds array of attributes
     * <p>
     * <b>Field type:</b> <code>Object[]</code>
     */
    protected static final int POSTTRANS_INDEX = 7;

    /**
     * The amount attributes collected for the measurement.
     */
    protected static final int ATTRIBUTES_COUNT = 25;

    /**
     * CMX AuthID.<br>
     * <b>Element type:</b> <code>String</code>
     */
    protected static final int AUTH_ID_INDEX = 0;

    /**
     * Index of the element that holds agent information
     * <p>
     * <b>Element type:</b> <code>Integer</code>
     */
    protected static final int CLIENT_INFORMATION_INDEX = 1;

    /**
     * Type of measured Application Time of WpmMonSqlErrors attribute
     * <p>
     * <b>Element type:</b> <code>Integer</code>
     */
    protected static final int APPLICATION_ELAPSED_TIME_TYPE_INDEX = 2;

    /**
     * Application Time of WpmMonApplication Manager attribute.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int APPLICATION_ELAPSED_TIME_INDEX = 3;

    /**
     * Type of measured Total Application Driver Time
     * <p>
     * <b>Element type:</b> <code>Integer</code>
     */
    protected static final int DRIVER_TIME_TYPE_INDEX = 4;

    /**
     * Total Application Driver Time of WpmMonTraffic attribute.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int DRIVER_TIME_INDEX = 5;

    /**
     * Type of measured Total Network Time.
     * <p>
     * <b>Element type:</b> <code>Integer</code>
     */
    protected static final int NETWORK_TIME_TYPE_INDEX = 6;

    /**
     * Total Network Time.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int NETWORK_TIME_INDEX = 7;

    /**
     * Type of measured Total DRDA Server Time.
     * <p>
     * <b>Element type:</b> <code>Integer</code>
     */
    protected static final int SERVER_TIME_TYPE_INDEX = 8;

    /**
     * Total DRDA Server Time.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int SERVER_TIME_INDEX = 9;

    /**
     * Number of Bytes Sent.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int BYTES_SENT_INDEX = 10;

    /**
     * Number of Bytes Received as reported by the DDM protocol manager.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int BYTES_RECEIVED_INDEX = 11;

    /**
     * Number of Round Trips.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int ROUND_TRIPS_INDEX = 12;

    /**
     * Number of Rows Returned by the SQL server as reported by the DDM protocol manager.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int NUMBER_OF_ROWS_RETURNED_INDEX = 13;

    /**
     * Number of statements. The same SQL string executed for different parameters counts as different statements.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int NUMBER_OF_STATEMENT_EXECUTIONS_INDEX = 14;

    /**
     * First Negative SQL Code Value.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int FIRST_NEGATIVE_SQL_CODE_INDEX = 15;

    /**
     * Number of Transactions with Errors SQL Code.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int NUMBER_OF_TRANSACTIONS_WITH_NEGATIVE_SQL_CODES_INDEX = 16;

    /**
     * Number of Aggregated Transactions.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int NUMBER_OF_AGGREGATED_TRANSACTIONS_INDEX = 17;

    /**
     * Type of measured safety Transaction Elapsed Time.
     * <p>
     * <b>Element type:</b> <code>Integer</code>
     */
    protected static final int TRANSACTION_ELAPSED_TIME_TYPE_INDEX = 18;

    /**
     * Transaction Elapsed Time.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int TRANSACTION_ELAPSED_TIME_INDEX = 19;

    /**
     * Type of measured safety Maximum Transaction Elapsed Time.
     * <p>
     * <b>Element type:</b> <code>Integer</code>
     */
    protected static final int MAXIMUM_TRANSACTION_ELAPSED_TIME_TYPE_INDEX = 20;

    /**
     * Maximum Transaction Elapsed Time.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int MAXIMUM_TRANSACTION_ELAPSED_TIME_INDEX = 21;

    /**
     * Defines histogram bins and the quantity of measurements in each bin.
     * <p>
     * <b>Field type:</b> <code>String</code>
     * Format: 1=20,2=25<br>
     * 1 is the bin ID, 20 is quantity
     */
    protected static final int HISTOGRAM_BUCKETS_INDEX = 22;

    /**
     * Type of WAS Connection Pool Wait Time measurement.
     * <p>
     * <b>Element type:</b> <code>Integer</code>
     */
    protected static final int WAS_CONNECTION_POOL_WAIT_TIME_TYPE_INDEX = 23;

    /**
     * WAS Connection Pool Wait Time.<br>
     * <b>Element type:</b> <code>Long</code>
     */
    protected static final int WAS_CONNECTION_POOL_WAIT_TIME_INDEX = 24;

    /**
     * Delimeter for separating histogram bins in histograms description.
     */
    protected static final String HISTOGRAMBINS_DELIMETER = ",";

    /**
     * Delimeter for separating histogram bin ID from its count.
     */
    protected static final String HISTOGRAMBINS_KEYVALUE_DELIMETER = "=";

    /**
     * Ascending upper bounds, in milliseconds, for the fallback histogram: 52 entries, so fallback
     * bin IDs run from 1 to 52, plus 53 for values at or above the last bound. Bin i+1 takes
     * values below entry i and at or above entry i-1; for example, 12 ms is below 15 (index 7) but
     * not below 10, so it lands in bin 8.
     */
    protected static long[] HISTOGRAM_DEFINITION_IN_MILLIS = { 1, 2, 3, 4, 5, 7, 10, 15, 20, 30, 40, 50, 70, 100, 150,
            200, 300, 400, 500, 700, 1000, 1500, 2000, 3000, 4000, 5000, 7000, 10000, 15000, 20000, 30000, 45000, 60000,
            90000, 120000, 180000, 240000, 300000, 420000, 600000, 900000, 1200000, 1800000, 2700000, 3600000, 5400000,
            7200000, 10800000, 14400000, 18000000, 25200000, 36000000 };

    protected static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Supplies both the client-dimension enrichment and the history toc enrichment; every fact
     * passes through it twice.
     */
    protected final FactFacade factFacade;

    /**
     * Controls whether TRACE and COMPLETE messages are built, and is passed to every
     * TransformationTools read, sum and max call.
     */
    protected final ITracer tracer;

    /**
     * Constructs the transformer.
     * 
     * @param factFacade
     *          -- instance of {@link FactFacade}
     */
    public TransactionTransformerImpl(final FactFacade factFacade, final ITracer tracer)
    {
        this.factFacade = factFacade;
        this.tracer = tracer;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<TransactionExecutionTO> transform(final Object[] data, final RawClientContextData clientContext,
            final ArrayList<RawDimensionsData> dimensions, final long arrivalTime,
            final Map<DimensionalGrouping, HistoryTocTO> groupedHistoryToc) throws TransformationException
    {
        // Each fact is its own key, so TransactionExecutionTO equality decides which records
        // merge. The stored value is the first fact seen for that key, and it absorbs every later
        // equal fact.
        final Map<TransactionExecutionTO, TransactionExecutionTO> dimensionsToFact = new HashMap<TransactionExecutionTO, TransactionExecutionTO>();

        // The interval comes from the outer message, not from a record, so every fact built in
        // this call gets the same interval length.
        final Integer monitorIntervalRawValue = TransformationTools.readIntegerValue(data, COLLECTION_INTERVAL_INDEX,
                "COLLECTION_INTERVAL", "<cmxmessage>", getClass(), this.tracer);
        // Used only when the read yields null; any transmitted value, including 0, replaces it.
        int monitorInterval = 60;// default when no interval is transmitted
        if (monitorIntervalRawValue != null)
        {
            monitorInterval = monitorIntervalRawValue;
        }

        // The message must have at least eight elements, or this index access throws before any
        // record is read.
        Object rawData = data[POSTTRANS_INDEX];
        // A missing container returns null rather than an empty collection, so callers must test
        // for null.
        if (rawData == null)
        {
            // Empty is valid value
            return null;
        }
        // Any non-null value that is not an Object[] skips this block and reaches the exception at
        // the end of the method.
        if (rawData instanceof Object[])
        {
            final Object[] posttranss = (Object[]) rawData;
            // An empty array also returns null, which matches the null-container case.
            if (posttranss.length == EMPTY)
            {
                // Empty is valid value
                return null;
            }
            // Null elements and elements that are not Object[] are skipped silently; only
            // malformed arrays raise an error.
            for (int i = 0; i < posttranss.length; i++)
            {
                rawData = posttranss[i];
                if (rawData != null && rawData instanceof Object[])
                {
                    final Object[] posttrans = (Object[]) rawData;
                    // A wrong length stops the whole message, so facts already built in earlier
                    // iterations are discarded with it.
                    if (posttrans.length != ATTRIBUTES_COUNT)
                    {
                        throw new TransformationException("<posttrans> element at " + i + " index expected to have "
                                + ATTRIBUTES_COUNT + " elements but has " + posttrans.length, posttrans);
                    }
                    // Parse and null failures inside the record reader are rewrapped with the
                    // record index. A TransformationException raised inside passes through
                    // unchanged.
                    try
                    {
                        final TransactionExecutionTO fact = readTransactionExecutionTO(posttrans, arrivalTime,
                                dimensions, clientContext, monitorInterval, groupedHistoryToc);
                        // assignTimestamp has already run for this fact, so even a record that is
                        // merged away here has already looked up or added its history toc entry.
                        if (dimensionsToFact.containsKey(fact))
                        {
                            final TransactionExecutionTO mergeWith = dimensionsToFact.get(fact);

                            if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE))
                            {
                                this.tracer.log(TraceLevel.TRACE, getClass(), "Merging TransactionExecution " + fact
                                        + " with TransactionExecution " + mergeWith);
                            }

                            // The new fact's values are added into the stored instance; the new
                            // fact itself is dropped.
                            aggregate(fact, mergeWith);
                        }
                        else
                        {
                            dimensionsToFact.put(fact, fact);
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        throw new TransformationException("Wrong <posttrans> format " + i + " index.", e, posttranss);
                    }
                    catch (NullPointerException e)
                    {
                        throw new TransformationException("Wrong <posttrans> format " + i + " index.", e, posttranss);
                    }
                }
            }

            // This is the map's value view. HashMap keeps no order, so facts do not follow record
            // order.
            return dimensionsToFact.values();
        }
        // Reached only when the container is non-null but not an array; the loop branch always
        // returns first, so rawData here is still the container.
        throw new TransformationException("<posttrans> expected to be " + Object[].class + " but was: "
                + rawData.getClass(), data);
    }

    /**
     * Builds one fact in a fixed order. Dimensions come first because the remote check and
     * assignTimestamp read the client context and dimensions they set. Number of executions and
     * elapsed time are set before the histogram is read, because the fallback bin uses them. The
     * elapsed-time corrections run before application time is derived from it.
     */
    private TransactionExecutionTO readTransactionExecutionTO(final Object[] source, final long arrivalTime,
            final ArrayList<RawDimensionsData> dimensions, final RawClientContextData clientContext,
            final int monitorInterval, final Map<DimensionalGrouping, HistoryTocTO> groupedHistoryToc)
            throws TransformationException
    {
        final TransactionExecutionTO destination = new TransactionExecutionTO();
        // All facts from one message share the message's interval, in seconds, with a default of
        // 60.
        destination.setIntervalLength(monitorInterval);

        final String authID = TransformationTools.readStringValue(source, AUTH_ID_INDEX, "AUTH_ID", BASE_FIELD_NAME,
                getClass(), this.tracer);

        // Client Information
        boolean incorrectDimensions = true;
        // The record refers to its client information by position in the dimensions list; the
        // primitive null sentinel means the record carries no reference.
        final int clientInfoIndex = TransformationTools.readPrimitiveIntValue(source, CLIENT_INFORMATION_INDEX,
                "CLIENT_INFORMATION_INDEX", BASE_FIELD_NAME, getClass(), this.tracer);
        if (clientInfoIndex != TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES && dimensions != null
                && dimensions.size() > clientInfoIndex)
        {
            final RawDimensionsData dimension = dimensions.get(clientInfoIndex);
            // The auth ID is written into the shared dimension entry, so records that point to the
            // same index overwrite it before each enrichment.
            dimension.setAuthId(authID);
            try
            {
                this.factFacade.enrichWithDimensions(destination, clientContext, dimension, null);
                incorrectDimensions = false;
            }
            catch (BuilderException e)
            {
                // Any enrichment failure turns into a transformation failure of the whole record,
                // naming the index that was used.
                throw new TransformationException(
                        "Cannot enrich TransactionExecution with dimensions. CLIENT_INFORMATION_INDEX value at "
                                + CLIENT_INFORMATION_INDEX + " index=" + clientInfoIndex, source);
            }
        }

        // Still true when the index is the null sentinel, when dimensions is null, or when the
        // index is not below the list size; each case fails the record.
        if (incorrectDimensions)
        {
            throw new TransformationException(
                    "Cannot find corresponding <clientinfo> element. CLIENT_INFORMATION_INDEX value at "
                            + CLIENT_INFORMATION_INDEX + " index=" + clientInfoIndex, source);
        }

        // The same pattern holds for each timed field: the value is read and converted to
        // microseconds only when its type code is accepted, and otherwise the setter is not called
        // for that field.
        int timeType = TransformationTools.readPrimitiveIntValue(source, DRIVER_TIME_TYPE_INDEX, "DRIVER_TIME_TYPE",
                BASE_FIELD_NAME, getClass(), this.tracer);
        if (TransformationTools.isTimeTypeCorrect(timeType))
        {
            destination.setCoreDriverTime(TransformationTools.getTimeInPrimitiveMicros(
                    TransformationTools.readPrimitiveLongValue(source, DRIVER_TIME_INDEX, "DRIVER_TIME",
                            BASE_FIELD_NAME, getClass(), this.tracer), timeType));
        }
        timeType = TransformationTools.readPrimitiveIntValue(source, NETWORK_TIME_TYPE_INDEX, "NETWORK_TIME_TYPE",
                BASE_FIELD_NAME, getClass(), this.tracer);
        if (TransformationTools.isTimeTypeCorrect(timeType))
        {
            destination.setNetworkTime(TransformationTools.getTimeInPrimitiveMicros(
                    TransformationTools.readPrimitiveLongValue(source, NETWORK_TIME_INDEX, "NETWORK_TIME",
                            BASE_FIELD_NAME, getClass(), this.tracer), timeType));
        }
        timeType = TransformationTools.readPrimitiveIntValue(source, SERVER_TIME_TYPE_INDEX, "SERVER_TIME_TYPE",
                BASE_FIELD_NAME, getClass(), this.tracer);

        // Sometimes the raw server time carries garbage in the upper 32 bits (#24099).
        // Unless the network time is that large as well, only the lower 32 bits are kept.
        if (TransformationTools.isTimeTypeCorrect(timeType))
        {
            // The raw server time is read before unit conversion, while the network time it is
            // compared with has already been converted.
            long serverTime = TransformationTools.readPrimitiveLongValue(source, SERVER_TIME_INDEX, "SERVER_TIME",
                    BASE_FIELD_NAME, getClass(), this.tracer);
            if (serverTime != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES
                    && serverTime >= 4294967296L
                    && (destination.getNetworkTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES || destination
                            .getNetworkTime() < 4294967296L))
            {
                final long oldValue = serverTime;
                // Only the low 32 bits are kept: a raw value of 4294967796 (2^32 + 500) becomes
                // 500 when the network time is unset or below 2^32.
                serverTime &= 0xFFFFFFFFL;
                if (this.tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE))
                {
                    this.tracer.log(TraceLevel.COMPLETE, getClass(),
                            "SERVER_TIME value was adjusted according to defect#24099. old value='"
                                    + String.valueOf(oldValue) + "' new value='" + String.valueOf(serverTime) + "' ");
                }
            }
            destination.setServerTime(TransformationTools
                    .getTimeInPrimitiveMicros(serverTime, timeType));
        }
        // Byte, round-trip, row, statement and SQL-code counters are copied as read, with no unit
        // conversion.
        destination.setBytesSentToServer(TransformationTools.readPrimitiveLongValue(source, BYTES_SENT_INDEX,
                "BYTES_SENT", BASE_FIELD_NAME, getClass(), this.tracer));
        destination.setBytesReceivedFromServer(TransformationTools.readPrimitiveLongValue(source, BYTES_RECEIVED_INDEX,
                "BYTES_RECEIVED", BASE_FIELD_NAME, getClass(), this.tracer));
        destination.setNumberOfRoundTrips(TransformationTools.readPrimitiveLongValue(source, ROUND_TRIPS_INDEX,
                "ROUND_TRIPS", BASE_FIELD_NAME, getClass(), this.tracer));
        destination.setNumberOfRowsReturned(TransformationTools.readPrimitiveLongValue(source,
                NUMBER_OF_ROWS_RETURNED_INDEX, "NUMBER_OF_ROWS_RETURNED", BASE_FIELD_NAME, getClass(), this.tracer));
        destination.setNumberOfStatements(TransformationTools.readPrimitiveLongValue(source,
                NUMBER_OF_STATEMENT_EXECUTIONS_INDEX, "NUMBER_OF_STATEMENT_EXECUTIONS", BASE_FIELD_NAME, getClass(),
                this.tracer));
        destination.setFirstNegSqlCode(TransformationTools.readPrimitiveLongValue(source, FIRST_NEGATIVE_SQL_CODE_INDEX,
                "FIRST_NEGATIVE_SQL_CODE", BASE_FIELD_NAME, getClass(), this.tracer));
        destination.setNumberOfNegSqlCodes(TransformationTools.readPrimitiveLongValue(source,
                NUMBER_OF_TRANSACTIONS_WITH_NEGATIVE_SQL_CODES_INDEX,
                "NUMBER_OF_TRANSACTIONS_WITH_NEGATIVE_SQL_CODES", BASE_FIELD_NAME, getClass(), this.tracer));
        // The count of aggregated transactions becomes the number of executions, which also gives
        // the fallback histogram bin count.
        destination.setNumberOfExecutions(TransformationTools.readPrimitiveLongValue(source,
                NUMBER_OF_AGGREGATED_TRANSACTIONS_INDEX, "NUMBER_OF_AGGREGATED_TRANSACTIONS", BASE_FIELD_NAME,
                getClass(), this.tracer));
        timeType = TransformationTools.readPrimitiveIntValue(source, TRANSACTION_ELAPSED_TIME_TYPE_INDEX,
                "TRANSACTION_ELAPSED_TIME_TYPE_INDEX", BASE_FIELD_NAME, getClass(), this.tracer);
        if (TransformationTools.isTimeTypeCorrect(timeType))
        {
            destination.setE2eElapsedTime(TransformationTools.getTimeInPrimitiveMicros(
                    TransformationTools.readPrimitiveLongValue(source, TRANSACTION_ELAPSED_TIME_INDEX,
                            "TRANSACTION_ELAPSED_TIME_INDEX", BASE_FIELD_NAME, getClass(), this.tracer), timeType));
        }
        // The histogram is read before the elapsed-time corrections below, so its fallback bin
        // uses the elapsed time as transmitted: an unset or zero value counts as 0 ms and falls
        // into bin 1.
        destination.setHistograms(readHistogramBinTOs(TransformationTools.readStringValue(source,
                HISTOGRAM_BUCKETS_INDEX, "HISTOGRAM_BUCKETS", BASE_FIELD_NAME, getClass(), this.tracer), destination));

        timeType = TransformationTools.readPrimitiveIntValue(source, MAXIMUM_TRANSACTION_ELAPSED_TIME_TYPE_INDEX,
                "MAXIMUM_TRANSACTION_ELAPSED_TIME_TYPE", BASE_FIELD_NAME, getClass(), this.tracer);
        if (TransformationTools.isTimeTypeCorrect(timeType))
        {
            destination.setMaxE2eElapsedTime(TransformationTools.getTimeInPrimitiveMicros(
                    TransformationTools.readPrimitiveLongValue(source, MAXIMUM_TRANSACTION_ELAPSED_TIME_INDEX,
                            "MAXIMUM_TRANSACTION_ELAPSED_TIME", BASE_FIELD_NAME, getClass(), this.tracer),
                    timeType));
        }
        timeType = TransformationTools.readPrimitiveIntValue(source, WAS_CONNECTION_POOL_WAIT_TIME_TYPE_INDEX,
                "WAS_CONNECTION_POOL_WAIT_TIME_TYPE", BASE_FIELD_NAME, getClass(), this.tracer);
        if (TransformationTools.isTimeTypeCorrect(timeType))
        {
            destination.setWasPoolConnectionWaitTime(TransformationTools.getTimeInPrimitiveMicros(
                    TransformationTools.readPrimitiveLongValue(source, WAS_CONNECTION_POOL_WAIT_TIME_INDEX,
                            "WAS_CONNECTION_POOL_WAIT_TIME", BASE_FIELD_NAME, getClass(), this.tracer), timeType));
        }

        // A fact counts as remote unless at least one client information's data server host is
        // judged local against the client context host; the first match ends the search.
        destination.setRemote(true);
        for (ClientInformationTO clientInfo : destination.getClientContext().getClientInformations())
        {
            if (TransformationTools.isLocalHost(clientInfo.getDataServerHostName(), destination.getClientContext()
                    .getHostName()))
            {
                destination.setRemote(false);
                break;
            }
        }

        // An unset or zero elapsed time is replaced by the driver time, which may itself be the
        // null sentinel.
        if (destination.getE2eElapsedTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES
                || destination.getE2eElapsedTime() == 0)
        {
            long oldValue = destination.getE2eElapsedTime();
            destination.setE2eElapsedTime(destination.getCoreDriverTime());

            if (this.tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE))
            {
                this.tracer.log(
                        TraceLevel.COMPLETE,
                        getClass(),
                        "[if ELAPSED_TIME == 0 then ELAPSED_TIME = DRIVER_TIME] formula was applied. old value='"
                                + String.valueOf(oldValue) + "' new value='"
                                + String.valueOf(destination.getE2eElapsedTime()) + "' ");
            }
        }
        // The second rule also raises a smaller elapsed time: with elapsed 800 and driver 1200 the
        // result is 1200. When the driver time is unset, an unset elapsed time is simply set to
        // the sentinel again.
        if (destination.getE2eElapsedTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES
                || (destination.getCoreDriverTime() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES && destination
                        .getE2eElapsedTime() < destination.getCoreDriverTime()))
        {
            long oldValue = destination.getE2eElapsedTime();
            destination.setE2eElapsedTime(destination.getCoreDriverTime());

            if (this.tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE))
            {
                this.tracer.log(
                        TraceLevel.COMPLETE,
                        getClass(),
                        "[if ELAPSED_TIME < DRIVER_TIME then ELAPSED_TIME = DRIVER_TIME] formula was applied. old value='"
                                + String.valueOf(oldValue) + "' new value='"
                                + String.valueOf(destination.getE2eElapsedTime()) + "' ");
            }
        }
        // Application time is derived only after elapsed time is final, so both correction rules
        // affect it.
        destination.setApplTime(TransformationTools.getApplTime(destination.getE2eElapsedTime(),
                destination.getServerTime(), destination.getNetworkTime(), destination.getCoreDriverTime()));
        // Bytes transferred combines the sent and received counters read above.
        destination.setBytesTransfered(TransformationTools.getBytesTransferred(destination.getBytesSentToServer(),
                destination.getBytesReceivedFromServer()));
        try
        {
            // Runs after enrichment because the grouping key is built from the client context and
            // dimensions that enrichment set.
            assignTimestamp(destination, arrivalTime, groupedHistoryToc);
        }
        catch (BuilderException e)
        {
            throw new TransformationException("Cannot enrich TransactionExecution with collection timestamp. ", e,
                    source);
        }

        destination.truncate(this.tracer);
        return destination;
    }

    /**
     * Reads data about histogram bins.
     * 
     * @param source
     *          -- the histogram description, may be null
     * @param contextTransactionExecution
     *          -- the transaction execution used when the description cannot be decoded
     * @return Collection of {@link IDimensionalHistogramBin}
     */
    protected Collection<IDimensionalHistogramBin> readHistogramBinTOs(final String source,
            final TransactionExecutionTO contextTransactionExecution)
    {

        // Parses a list such as "1=20,2=25" into bins 1 and 2 with counts 20 and 25. When no pair
        // parses, it returns a single bin built from the fact's execution count and elapsed time
        // instead. The result is always a non-empty LinkedList, which the histogram aggregate
        // method later appends to.
        final Collection<IDimensionalHistogramBin> destination = new LinkedList<IDimensionalHistogramBin>();
        final String[] pairs;
        String[] keyValue;

        // A null description yields no pairs and goes straight to the fallback bin.
        pairs = source == null ? (String[]) null : source.split(HISTOGRAMBINS_DELIMETER);

        // read values from histogram definitions
        // like 1=20,2=25
        if (pairs != null)
        {
            for (int i = 0; i < pairs.length; i++)
            {
                keyValue = pairs[i].split(HISTOGRAMBINS_KEYVALUE_DELIMETER);
                // Pieces without exactly one "=" are skipped without a log: "3" or "3=4=5" add
                // nothing, and an empty description splits into one empty piece that is also
                // skipped.
                if (keyValue.length == 2)// keyValue[0] is the bin ID
                {
                    try
                    {
                        // A failed parse drops only that pair; "1=20,x=5,2=25" still yields bins 1
                        // and 2, and the fallback applies only when no pair at all succeeded.
                        final int key = Integer.parseInt(keyValue[0]);
                        final int value = Integer.parseInt(keyValue[1]);
                        final HistogramBinTO histogramTO = new HistogramBinTO();
                        histogramTO.setBinID(key);
                        histogramTO.setCount(value);
                        destination.add(histogramTO);
                    }
                    catch (NumberFormatException e)
                    {
                        // is handled later
                        if (this.tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE))
                        {
                            TransformationTools.logTransformationProblem(this.tracer, TraceLevel.COMPLETE,
                                    "HISTOGRAM_BUCKETS", BASE_FIELD_NAME, getClass(), i, pairs);
                        }
                    }
                }
            }
        }

        // if HISTOGRAM field can not be correctly decoded
        // construct it from aggregated value
        if (destination.size() == 0)
        {
            // Without an execution count the single bin counts 1; otherwise the long count is
            // narrowed to int.
            int count = 1;
            if (contextTransactionExecution.getNumberOfExecutions() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES)
            {
                count = (int) contextTransactionExecution.getNumberOfExecutions();
            }
            // An unset elapsed time counts as 0, which places the fallback in bin 1.
            long elapsedTime = 0L;
            if (contextTransactionExecution.getE2eElapsedTime() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES)
            {
                elapsedTime = contextTransactionExecution.getE2eElapsedTime();
            }

            // convert microseconds to milliseconds
            if (elapsedTime != 0)
            {
                // Elapsed time is held in microseconds, while the bounds are in milliseconds;
                // integer division drops the remainder, so 12,500 µs becomes 12 ms.
                elapsedTime = elapsedTime / 1000L;
            }
            final HistogramBinTO histogramTO = new HistogramBinTO();
            histogramTO.setCount(count);
            // Starts at the overflow bin (53), which stays in place when no bound is larger. A
            // value of 36,000,000 ms or more therefore lands in bin 53.
            histogramTO.setBinID(HISTOGRAM_DEFINITION_IN_MILLIS.length + 1);
            for (int i = 0; i < HISTOGRAM_DEFINITION_IN_MILLIS.length; i++)
            {
                // The first bound strictly greater than the value picks the bin, so a value equal
                // to a bound goes to the next bin: 15 ms gives bin 9, not 8.
                if (elapsedTime < HISTOGRAM_DEFINITION_IN_MILLIS[i])
                {
                    histogramTO.setBinID(i + 1);
                    break;
                }
            }
            destination.add(histogramTO);
            return destination;
        }
        return destination;

    }

    /**
     * Folds source into destination field by field. Most counters and times are summed through
     * sumLong; the first negative SQL code and the maximum elapsed time use maxLong. Application
     * time and bytes transferred are summed, not derived again. Interval length, dimensions and
     * history toc keep the destination's values.
     */
    private void aggregate(final TransactionExecutionTO source, final TransactionExecutionTO destination)
    {
        destination.setCoreDriverTime(TransformationTools.sumLong(destination.getCoreDriverTime(),
                source.getCoreDriverTime(), this.tracer));
        destination.setNetworkTime(TransformationTools.sumLong(destination.getNetworkTime(), source.getNetworkTime(),
                this.tracer));
        destination.setServerTime(TransformationTools.sumLong(destination.getServerTime(), source.getServerTime(),
                this.tracer));
        destination.setBytesSentToServer(TransformationTools.sumLong(destination.getBytesSentToServer(),
                source.getBytesSentToServer(), this.tracer));
        destination.setBytesReceivedFromServer(TransformationTools.sumLong(destination.getBytesReceivedFromServer(),
                source.getBytesReceivedFromServer(), this.tracer));
        destination.setNumberOfRoundTrips(TransformationTools.sumLong(destination.getNumberOfRoundTrips(),
                source.getNumberOfRoundTrips(), this.tracer));
        destination.setNumberOfRowsReturned(TransformationTools.sumLong(destination.getNumberOfRowsReturned(),
                source.getNumberOfRowsReturned(), this.tracer));
        destination.setNumberOfStatements(TransformationTools.sumLong(destination.getNumberOfStatements(),
                source.getNumberOfStatements(), this.tracer));
        destination.setFirstNegSqlCode(TransformationTools.maxLong(source.getFirstNegSqlCode(),
                destination.getFirstNegSqlCode(), this.tracer));
        destination.setNumberOfNegSqlCodes(TransformationTools.sumLong(destination.getNumberOfNegSqlCodes(),
                source.getNumberOfNegSqlCodes(), this.tracer));
        destination.setNumberOfExecutions(TransformationTools.sumLong(destination.getNumberOfExecutions(),
                source.getNumberOfExecutions(), this.tracer));
        destination.setE2eElapsedTime(TransformationTools.sumLong(destination.getE2eElapsedTime(),
                source.getE2eElapsedTime(), this.tracer));
        // Histogram bins are merged by bin ID, so the destination's histogram collection grows in
        // place.
        aggregate(source.getHistograms(), destination.getHistograms());
        destination.setMaxE2eElapsedTime(TransformationTools.maxLong(destination.getMaxE2eElapsedTime(),
                source.getMaxE2eElapsedTime(), this.tracer));
        destination.setWasPoolConnectionWaitTime(TransformationTools.sumLong(
                destination.getWasPoolConnectionWaitTime(), source.getWasPoolConnectionWaitTime(), this.tracer));

        // The merged fact is local as soon as either input is local; remote survives only when
        // both are remote.
        if (!source.isRemote())
        {
            destination.setRemote(false);
        }

        destination.setApplTime(TransformationTools.sumLong(destination.getApplTime(), source.getApplTime(), this.tracer));
        destination.setBytesTransfered(TransformationTools.sumLong(destination.getBytesTransfered(),
                source.getBytesTransfered(), this.tracer));
    }

    /**
     * For each source bin, its count is added to the destination bin with the same ID, or the
     * source bin object itself is appended. For example, destination {1:20, 2:25} merged with
     * source {2:5, 4:1} gives {1:20, 2:30, 4:1}. Each source bin scans the whole destination, so
     * the cost grows with the product of both sizes.
     */
    private void aggregate(final Collection<IDimensionalHistogramBin> source,
            final Collection<IDimensionalHistogramBin> destination)
    {
        for (IDimensionalHistogramBin src : source)
        {
            boolean exists = false;
            for (IDimensionalHistogramBin dest : destination)
            {
                if (dest.getBinID() == src.getBinID())
                {
                    dest.setCount(TransformationTools.sumInteger(dest.getCount(), src.getCount(), this.tracer));
                    exists = true;
                    break;
                }
            }

            if (!exists)
            {
                destination.add(src);
            }
        }
    }

    /**
     * Method for assigning timestamp related data to a database object.
     * 
     * @param destination
     *          -- the database object for which a historyToc will be used
     * @param arrivalTime
     *          -- the collection timestamp
     * @param groupedHistoryToc
     *          -- the grouped set of HistoryTOCs for fast retrieving by DElements (for all information sources).
     * @throws BuilderException
     *           -- is thrown if enriching fails
     */
    protected void assignTimestamp(final TransactionExecutionTO destination, final long arrivalTime,
            final Map<DimensionalGrouping, HistoryTocTO> groupedHistoryToc)
            throws BuilderException
    {
        // The key combines client context, dimensions and arrival time, so facts with equal
        // dimensions but different arrival times get separate history tocs.
        final DimensionalGrouping key = new DimensionalGrouping(destination.getClientContext(),
                destination.getDimensions(), arrivalTime);

        // The map belongs to the caller and lives across records and calls; this method both reads
        // it and adds to it.
        HistoryTocTO historyToc = groupedHistoryToc.get(key);
        if (historyToc == null)
        {
            // create new history toc for the fact instance, otherwise reuse the historyToc
            // of a previous transformation iteration
            final RawHistoryTocData rawHistoryToc = new RawHistoryTocData(true, false, false);
            rawHistoryToc.setCollectionTimestamp(arrivalTime);
            // The three-argument enrichment sets the fact's history toc from the raw data, with
            // the arrival time as collection timestamp.
            this.factFacade.enrichWithDimensions(destination, null, rawHistoryToc);

            // The toc just set on the fact is stored, so later facts with the same key, in this
            // call or later ones, take the reuse branch.
            groupedHistoryToc.put(key, destination.getHistoryToc());
        }
        else
        {
            // A reused toc gets relatedToTransactionExecutions called on it before it is attached,
            // every time it is reused.
            historyToc.relatedToTransactionExecutions();
            destination.setHistoryToc(historyToc);
        }
    }
}
