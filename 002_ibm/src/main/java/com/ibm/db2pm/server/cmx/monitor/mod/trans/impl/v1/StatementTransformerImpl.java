/*
 * Turns one monitoring message into statement execution facts. transform reads the collection
 * interval and the nested array of statement rows from the message, builds one fact per row with
 * readStatementExecution, and folds rows that compare equal into a single fact through aggregate.
 * readStatementExecution fills a fresh StatementExecutionTO from the row's fixed positions, links
 * it to the caller's dimensions, corrects inconsistent times, and attaches a history entry through
 * assignTimestamp. The caller's groupedHistoryToc map is read and extended across all rows, so
 * rows with the same grouping key share one HistoryTocTO instance.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1;

import com.ibm.db2pm.server.cmx.monitor.mod.to.StatementExecutionTO;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.IStatementTransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationException;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationTools;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.rules.ITransformationRules;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.ClientInformationTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.StatementTO;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;
import com.ibm.db2pm.server.merger.algorithm.aggregation.DimensionalGrouping;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Transformer of the statements
 */
public class StatementTransformerImpl implements IStatementTransformer {

	/**
	 * Label passed to every TransformationTools reader and used in exception texts to name the
	 * nested statement rows.
	 */
	protected static final String BASE_FIELD_NAME = "<poststmt>"; //$NON-NLS-1$

	protected static final int EMPTY = 0;

	/**
	 * Position of the collection interval in the top-level message array, not in a statement row.
	 */
	protected static final int COLLECTION_INTERVAL_INDEX = 2;

	/**
	 * Position of the nested statement-row array in the top-level message array; a message shorter
	 * than seven elements makes transform fail with an ArrayIndexOutOfBoundsException before any
	 * check runs.
	 */
	protected static final int POSTSTMT_INDEX = 6;

	/**
	 * Exact length every statement row must have; transform rejects any other length, which keeps
	 * the row positions 0 to 17 below valid.
	 */
	protected static final int ATTRIBUTES_COUNT = 18;

	/**
	 * Positions 0 to 17 below index into a single statement row, not into the top-level message.
	 */
	protected static final int SQL_HASH_INDEX = 0;

	protected static final int AUTH_ID_INDEX = 1;

	protected static final int CLIENT_INFORMATION_INDEX = 2;

	/**
	 * Each measured time comes as a pair: a type at one position and the raw value at the next,
	 * and the value is only read when the type passes TransformationTools.isTimeTypeCorrect.
	 */
	protected static final int APPLICATION_ELAPSED_TIME_TYPE_INDEX = 3;

	protected static final int APPLICATION_ELAPSED_TIME_INDEX = 4;

	protected static final int DRIVER_TIME_TYPE_INDEX = 5;

	protected static final int DRIVER_TIME_INDEX = 6;

	protected static final int NETWORK_TIME_TYPE_INDEX = 7;

	protected static final int NETWORK_TIME_INDEX = 8;

	protected static final int SERVER_TIME_TYPE_INDEX = 9;

	protected static final int SERVER_TIME_INDEX = 10;

	protected static final int BYTES_SENT_INDEX = 11;

	protected static final int BYTES_RECEIVED_INDEX = 12;

	protected static final int ROUND_TRIPS_INDEX = 13;

	protected static final int NUMBER_OF_ROWS_RETURNED_INDEX = 14;

	protected static final int NUMBER_OF_STATEMENT_EXECUTIONS_INDEX = 15;

	protected static final int FIRST_NEGATIVE_SQL_CODE_INDEX = 16;

	protected static final int NUMBER_OF_NEGATIVE_SQL_CODES_INDEX = 17;

	protected static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	/**
	 * Collaborator that links a fact to its dimensions and builds new history entries.
	 */
	protected final FactFacade factFacade;

	protected final ITracer tracer;

	/**
	 * Decides after a row is fully read whether its fact is dropped from the result.
	 */
	protected final ITransformationRules<StatementExecutionTO> transformationRules;

	/**
	 * Stores the three collaborators as given; none is checked for null here, and each is used on
	 * every row.
	 */
	public StatementTransformerImpl(final FactFacade factFacade,
								    final ITransformationRules<StatementExecutionTO> transformationRules,
								    final ITracer tracer) {

		super();

		this.factFacade = factFacade;
		this.transformationRules = transformationRules;
		this.tracer = tracer;
	}

	/**
	 * Transform CMX message to StatementExecutionTO object.
	 *
	 * @param data <code>Object[]</code> that includes base message data
	 * @param clientContext
	 * @param dimensions {@link ArrayList}&lt;{@link RawDimensionsData}&gt;
	 * @param arrivalTime <code>long</code>
	 * @param groupedHistoryToc {@link Map}&lt;{@link DimensionalGrouping}, {@link HistoryTocTO}&gt;
	 * @return {@link Collection}&lt;{@link StatementExecutionTO}&gt;
	 * @throws TransformationException
	 */
	@Override
	public Collection<StatementExecutionTO> transform(final Object[] data,
													  final RawClientContextData clientContext,
													  final ArrayList<RawDimensionsData> dimensions,
													  final long arrivalTime,
													  final Map<DimensionalGrouping, HistoryTocTO> groupedHistoryToc
													  ) throws TransformationException {

		// Keys and values are the same objects, so a freshly read fact that equals a stored one,
		// under StatementExecutionTO's equals and hashCode, finds the stored instance to merge
		// into.
		final Map<StatementExecutionTO, StatementExecutionTO> dimensionsToFact =
				new HashMap<StatementExecutionTO, StatementExecutionTO>();

		final Integer monitorIntervalRawValue =
				TransformationTools.readIntegerValue(data,
												     COLLECTION_INTERVAL_INDEX,
												     "COLLECTION_INTERVAL", //$NON-NLS-1$
												     "<cmxmessage>", //$NON-NLS-1$
												     getClass(),
												     tracer);

		// Default used when the reader returns null for the interval, for example when that
		// position holds no value.
		int monitorInterval = 60;

		if (monitorIntervalRawValue != null) {

			monitorInterval = monitorIntervalRawValue;
		}

		// rawData is reused below for each row, so it first holds the whole nested array and later
		// a single element.
		Object rawData = data[POSTSTMT_INDEX];

		if (rawData == null) {

			// A missing row array yields null rather than an empty collection; callers must handle
			// both.
			return null;

		} else {

			if (rawData instanceof Object[]) {

				final Object[] poststmts = (Object[]) rawData;
				final int numberOfPostExecs = poststmts.length;

				if (numberOfPostExecs == EMPTY) {

					// An empty row array also yields null, while rows that are all skipped or
					// ignored yield an empty collection instead.
					return null;

				}

				for (int i = 0; i < numberOfPostExecs; i++) {

					rawData = poststmts[i];

					// Null elements, and elements that are not arrays, are skipped without any
					// error or trace.
					if (rawData != null) {

						if (rawData instanceof Object[]) {

							final Object[] poststmt = (Object[]) rawData;

							final int tableElementSize = poststmt.length;

							// A row with, say, 17 elements fails here with a message naming its
							// index i, and rows already collected are discarded with the
							// exception.
							if (tableElementSize != ATTRIBUTES_COUNT) {

								throw new TransformationException(
										new StringBuilder(BASE_FIELD_NAME).append(" element at ").append(i) //$NON-NLS-1$
																		  .append(" index expected to have ") //$NON-NLS-1$
																		  .append(ATTRIBUTES_COUNT)
																		  .append(" elements but has ") //$NON-NLS-1$
																		  .append(tableElementSize)
																		  .toString(),
										poststmt);
							}

							// TransformationException from readStatementExecution passes through
							// unchanged; only the two runtime exceptions below are wrapped, with
							// the whole row array attached.
							try {

								final StatementExecutionTO fact = readStatementExecution(poststmt,
																					    arrivalTime,
																					    dimensions,
																					    clientContext,
																					    monitorInterval,
																					    groupedHistoryToc);

								// The ignore rule is applied only after reading, so an ignored row
								// has already set its auth id on the shared dimension and may have
								// added a history entry to groupedHistoryToc.
								if (!transformationRules.shouldBeIgnored(fact)) {

									if (dimensionsToFact.containsKey(fact)) {

										final StatementExecutionTO mergeWith = dimensionsToFact.get(fact);

										if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {

											tracer.log(ITracer.TraceLevel.TRACE,
													   getClass(),
													   new StringBuilder("Merging StatementExecutionTO ").append(fact) //$NON-NLS-1$
													  			   								     .append(" with StatementExecutionTO ") //$NON-NLS-1$
													  			   								     .append(mergeWith)
													  			   								     .toString());

										}

										// The new fact's counters are added into the stored one;
										// the new fact itself is then dropped, so the stored fact
										// keeps its own history entry and dimensions.
										aggregate(fact, mergeWith);

									} else {

										// First row for this key is stored as-is and becomes the
										// merge target for later equal rows.
										dimensionsToFact.put(fact, fact);
									}
								}

							} catch (final NumberFormatException e) {

								// Number parsing failures while reading a row are reported with
								// the row index.
								throw new TransformationException(new StringBuilder("Wrong <poststmt> format ").append(i) //$NON-NLS-1$
																											.append(" index.") //$NON-NLS-1$
																											.toString(),
																  e,
										                          poststmts);

							} catch (final NullPointerException e) {

								// A NullPointerException anywhere in reading the row, including in
								// assignTimestamp or in getClientContext(), ends up here.
								throw new TransformationException(new StringBuilder("Wrong <poststmt> format ").append(i) //$NON-NLS-1$
																											.append(" index.") //$NON-NLS-1$
																											.toString(),
																  e,
										                          poststmts);
							}
						}
					}
				}

			} else {

				// Reached when the row position holds something other than an array, for example a
				// String.
				throw new TransformationException(new StringBuilder(BASE_FIELD_NAME).append(" expected to be ") //$NON-NLS-1$
																					 .append(Object[].class)
																					 .append(" but was: ") //$NON-NLS-1$
																					 .append(rawData.getClass())
																					 .toString(),
																	 data);
			}
		}

		// Returns the live values view of the local map, one fact per distinct key after merging.
		return dimensionsToFact.values();
	}

	/**
	 * Transform single {@link StatementExecutionTO} using received <code>source</code> array.
	 *
	 * @param source <code>Object[]</code>
	 * @param dimensions {@link ArrayList}&lt;{@link RawDimensionsData}&gt;
	 * @param arrivalTime <code>long</code>
	 * @param clientContext
	 * @param monitorInterval <code>int</code>
	 * @return {@link StatementExecutionTO}
	 * @throws TransformationException
	 */
	protected StatementExecutionTO readStatementExecution(final Object[] source,
														  final long arrivalTime,
														  final ArrayList<RawDimensionsData> dimensions,
														  final RawClientContextData clientContext,
														  final int monitorInterval,
														  final Map<DimensionalGrouping, HistoryTocTO> groupedHistoryToc
														  ) throws TransformationException {

		// Steps below run in a needed order: dimensions first, because the remote check and the
		// history key read the client context and dimensions; network time before server time; all
		// times before application time.
		final StatementExecutionTO destination = new StatementExecutionTO();
		// Stays true unless dimension enrichment succeeds, so every path that skips enrichment
		// ends in an exception.
		boolean incorrectDimensions = true;
		destination.setIntervalLength(monitorInterval);

		final Long hashCode = TransformationTools.readLongValue(source,
															   SQL_HASH_INDEX,
															   "STATEMENT_KEY", //$NON-NLS-1$
															   BASE_FIELD_NAME,
															   getClass(),
															   tracer);
		// The statement key is mandatory; without it the fact has no statement identity and the
		// row is rejected.
		if (hashCode != null) {

			StatementTO statement = new StatementTO();

			statement.setStatementTextHash(hashCode);
			statement.setStatementIdentifierType(StatementTO.StatementIdentifierTypes.HASH_VALUE);
			destination.setStatement(statement);

		} else {

			throw new TransformationException("STATEMENT_KEY value at 0 index is null", //$NON-NLS-1$
											  source);
		}

		final String authID = TransformationTools.readStringValue(source,
																  AUTH_ID_INDEX,
																  "AUTH_ID", //$NON-NLS-1$
																  BASE_FIELD_NAME,
																  getClass(),
																  tracer);

		final int clientInfoIndex = TransformationTools.readPrimitiveIntValue(source,
		 			  										 			  	  CLIENT_INFORMATION_INDEX,
		 			  										 		   		  "CLIENT_INFORMATION_INDEX", //$NON-NLS-1$
		 			  										 		   		  BASE_FIELD_NAME,
		 			  										 		   		  getClass(),
		 			  										 		   		  tracer);

		// The index points into the caller's dimensions list; the sentinel, a null list, or an
		// index at or beyond the list size leave incorrectDimensions true.
		if (clientInfoIndex != TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES && dimensions != null && dimensions.size() > clientInfoIndex) {

			final RawDimensionsData dimension = dimensions.get(clientInfoIndex);

			// Sets the auth id on the shared list element itself, so each later row pointing at
			// the same index overwrites it.
			dimension.setAuthId(authID);

			// BuilderException is rethrown as TransformationException carrying the row, but
			// without the BuilderException as cause.
			try {
				// enrich statement with key which have been found
				factFacade.enrichWithDimensions(destination, clientContext, dimension, null);
				incorrectDimensions = false;
			} catch (BuilderException e) {
				throw new TransformationException(
						"Cannot enrich StatementExecution with dimensions. CLIENT_INFORMATION_INDEX value at " //$NON-NLS-1$
								+ CLIENT_INFORMATION_INDEX + " index=" + clientInfoIndex, source); //$NON-NLS-1$
			}
		}

		if (incorrectDimensions) {

			throw new TransformationException(
					"Cannot find corresponding <clientinfo> element. CLIENT_INFORMATION_INDEX value at " //$NON-NLS-1$
							+ CLIENT_INFORMATION_INDEX + " index=" + clientInfoIndex, source); //$NON-NLS-1$
		}

		// A type that fails isTimeTypeCorrect leaves the elapsed time unset; the corrections
		// further down may then fill it from the driver time.
		int timeType = TransformationTools.readPrimitiveIntValue(source,
															     APPLICATION_ELAPSED_TIME_TYPE_INDEX,
															     "APPLICATION_ELAPSED_TIME_TYPE", //$NON-NLS-1$
															     BASE_FIELD_NAME,
															     getClass(),
															     tracer);

		if (TransformationTools.isTimeTypeCorrect(timeType)) {

			destination.setElapsedTime(
					TransformationTools
							.getTimeInPrimitiveMicros(
									TransformationTools
											.readPrimitiveLongValue(source,
																    APPLICATION_ELAPSED_TIME_INDEX,
																    "APPLICATION_ELAPSED_TIME", //$NON-NLS-1$
																    BASE_FIELD_NAME,
																    getClass(),
																    tracer),
									timeType));
		}

		// timeType is reused for each of the four time pairs.
		timeType = TransformationTools.readPrimitiveIntValue(source,
														     DRIVER_TIME_TYPE_INDEX,
														     "DRIVER_TIME_TYPE", //$NON-NLS-1$
														     BASE_FIELD_NAME,
														     getClass(),
														     tracer);

		if (TransformationTools.isTimeTypeCorrect(timeType)) {

			destination.setCoreDriverTime(
					TransformationTools
							.getTimeInPrimitiveMicros(
									TransformationTools
											.readPrimitiveLongValue(source,
																    DRIVER_TIME_INDEX,
																    "DRIVER_TIME", //$NON-NLS-1$
																    BASE_FIELD_NAME,
																    getClass(),
																    tracer),
									timeType));
		}

		timeType = TransformationTools.readPrimitiveIntValue(source,
														     NETWORK_TIME_TYPE_INDEX,
														     "NETWORK_TIME_TYPE", //$NON-NLS-1$
														     BASE_FIELD_NAME,
														     getClass(),
														     tracer);

		if (TransformationTools.isTimeTypeCorrect(timeType)) {

			destination.setNetworkTime(
					TransformationTools
							.getTimeInPrimitiveMicros(
									TransformationTools
											.readPrimitiveLongValue(source,
																    NETWORK_TIME_INDEX,
																    "NETWORK_TIME", //$NON-NLS-1$
																    BASE_FIELD_NAME,
																    getClass(),
																    tracer),
									timeType));
		}

		timeType = TransformationTools.readPrimitiveIntValue(source,
															 SERVER_TIME_TYPE_INDEX,
															 "SERVER_TIME_TYPE", //$NON-NLS-1$
															 BASE_FIELD_NAME,
														     getClass(),
														     tracer);

		// Network time has already been set at this point, which the correction below depends on.
		if (TransformationTools.isTimeTypeCorrect(timeType)) {

			// A raw value of 2^32 or more is cut to its low 32 bits, but only when network time is
			// absent or below 2^32; for example 4294967301 with no network time becomes 5 before
			// conversion.
			long serverTime =
					TransformationTools
							.readPrimitiveLongValue(source,
													SERVER_TIME_INDEX,
													"SERVER_TIME", //$NON-NLS-1$
													BASE_FIELD_NAME,
													getClass(),
													tracer);
			// Fix for wrong server time see defect#24099
			if (serverTime != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES
					&& serverTime >= 0x100000000l
					&& (destination.getNetworkTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES
					|| destination.getNetworkTime() < 0x100000000l)) {
				// seems we have wrong server time here, keep only the lower 32 bits
				long oldValue = serverTime;
				serverTime &= 0xffffffffL;
				if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE))
					tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
							"SERVER_TIME value was adjusted according to defect#24099. old value='" //$NON-NLS-1$
									+ oldValue + "' new value='" + serverTime + "' ");
			}

			// Conversion happens after the correction, so the 32-bit cut applies to the raw value,
			// not to microseconds.
			destination.setServerTime(
					TransformationTools
							.getTimeInPrimitiveMicros(serverTime, timeType));
		}

		// The counters below are copied without range checks; reader sentinels for missing values
		// are stored as they are.
		destination.setBytesSentToServer(TransformationTools.readPrimitiveLongValue(source,
																			BYTES_SENT_INDEX,
																			"BYTES_SENT", //$NON-NLS-1$
																			BASE_FIELD_NAME,
																			getClass(),
																			tracer));
		destination.setBytesReceivedFromServer(TransformationTools.readPrimitiveLongValue(source,
																			  BYTES_RECEIVED_INDEX,
																			  "BYTES_RECEIVED", //$NON-NLS-1$
																			  BASE_FIELD_NAME,
																		      getClass(),
																		      tracer));
		destination.setNumberOfRoundTrips(TransformationTools.readPrimitiveLongValue(source,
																			ROUND_TRIPS_INDEX,
																			"ROUND_TRIPS", //$NON-NLS-1$
																			BASE_FIELD_NAME,
																			getClass(),
																			tracer));
		destination.setNumberOfRowsReturned(TransformationTools.readPrimitiveLongValue(source,
																   NUMBER_OF_ROWS_RETURNED_INDEX,
																   "NUMBER_OF_ROWS_RETURNED", //$NON-NLS-1$
																   BASE_FIELD_NAME,
																   getClass(),
																   tracer));
		destination.setNumberOfExecutions(TransformationTools.readPrimitiveLongValue(source,
																   NUMBER_OF_STATEMENT_EXECUTIONS_INDEX,
																   "NUMBER_OF_STATEMENT_EXECUTIONS", //$NON-NLS-1$
																   BASE_FIELD_NAME,
																   getClass(),
																   tracer));
		destination.setFirstNegSqlCode(TransformationTools.readPrimitiveLongValue(source,
																	      FIRST_NEGATIVE_SQL_CODE_INDEX,
																	      "FIRST_NEGATIVE_SQL_CODE", //$NON-NLS-1$
																	      BASE_FIELD_NAME,
																	      getClass(),
																	      tracer));
		destination.setNumberOfNegSqlCodes(TransformationTools.readPrimitiveLongValue(source,
																		 NUMBER_OF_NEGATIVE_SQL_CODES_INDEX,
																		 "NUMBER_OF_NEGATIVE_SQL_CODES", //$NON-NLS-1$
																		 BASE_FIELD_NAME,
																		 getClass(),
																		 tracer));

		// Starts as remote and is cleared when any client information entry's data server host
		// counts as local to the client context's host name.
		destination.setRemote(true);

		// check remote here based on hostname of client and dataserver host name.
		for( ClientInformationTO clientInfo : destination.getClientContext().getClientInformations()) {

			if (TransformationTools.isLocalHost(clientInfo.getDataServerHostName(), destination.getClientContext().getHostName())) {
				destination.setRemote(false);

				break;
			}
		}

		// Fix for wrong elapsed time due to defect #24143
		if (destination.getElapsedTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES
			|| destination.getElapsedTime() == 0L) {
			// elapsedTime is missing, so fill it with the value from coreDriverTime
			long oldValue = destination.getElapsedTime();
			// Example: elapsed 0 and core driver time 300 give elapsed 300; if core driver time is
			// also missing, elapsed stays at the sentinel.
			destination.setElapsedTime(destination.getCoreDriverTime());
			if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE))
				tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
						"ELAPSED_TIME value was adjusted according to defect#24143. old value='" //$NON-NLS-1$
								+ oldValue + "' new value='" + destination.getElapsedTime() + "' ");
		}

		// fix for defect#24669
		if (destination.getElapsedTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES
			|| (destination.getCoreDriverTime() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES
				&& destination.getElapsedTime() < destination.getCoreDriverTime())) {
			// seems that elapsedTime is lower than coreDriverTime.
			long oldValue = destination.getElapsedTime();
			// Example: elapsed 200 with core driver time 300 becomes 300, so elapsed time is never
			// below a present driver time after this step.
			destination.setElapsedTime(destination.getCoreDriverTime());
			if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE))
				tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
						"ELAPSED_TIME value was adjusted according to defect#24669. old value='" //$NON-NLS-1$
								+ oldValue + "' new value='" + destination.getElapsedTime() + "' ");
		}

		// calculate application time
		destination.setApplicationTime(TransformationTools.getApplTime(destination.getElapsedTime(),
														   destination.getServerTime(),
														   destination.getNetworkTime(),
														   destination.getCoreDriverTime()));
		//enrich statement with historyToc key. We use arrivalTime only here, because this is
		//the only info which we have
		try {
			// Must run after enrichment, since the grouping key is built from the client context
			// and dimensions set on destination.
			assignTimestamp(destination, arrivalTime, groupedHistoryToc);
		} catch (BuilderException e) {
			throw new TransformationException("Cannot enrich StatementExecution with collection timestamp. ", e, //$NON-NLS-1$
					source);
		}

		// Runs last so it sees every value set above.
		destination.truncate(tracer);

		return destination;
	}

	/**
	 * Calculate aggregated values of two StatementExecutionTO objects.
	 * Place aggregated values to the <code>destination</code> object.
	 *
	 * @param source <code>StatementExecutionTO</code>
	 * @param destination <code>StatementExecutionTO</code>
	 */
	protected void aggregate(final StatementExecutionTO source,
							 final StatementExecutionTO destination) {

		// Additive values are summed through sumLong, which receives the tracer.
		destination.setElapsedTime(TransformationTools.sumLong(destination.getElapsedTime(),
															   source.getElapsedTime(),
															   tracer));
		destination.setCoreDriverTime(TransformationTools.sumLong(destination.getCoreDriverTime(),
																  source.getCoreDriverTime(),
																  tracer));
		destination.setNetworkTime(TransformationTools.sumLong(destination.getNetworkTime(),
															   source.getNetworkTime(),
															   tracer));
		destination.setServerTime(TransformationTools.sumLong(destination.getServerTime(),
															  source.getServerTime(),
															  tracer));
		destination.setBytesSentToServer(TransformationTools.sumLong(destination.getBytesSentToServer(),
																 	 source.getBytesSentToServer(),
																 	 tracer));
		destination.setBytesReceivedFromServer(TransformationTools.sumLong(destination.getBytesReceivedFromServer(),
																	       source.getBytesReceivedFromServer(),
																	       tracer));
		destination.setNumberOfRoundTrips(TransformationTools.sumLong(destination.getNumberOfRoundTrips(),
																	  source.getNumberOfRoundTrips(),
																	  tracer));
		destination.setNumberOfRowsReturned(TransformationTools.sumLong(destination.getNumberOfRowsReturned(),
																 	    source.getNumberOfRowsReturned(),
																	    tracer));
		destination.setNumberOfExecutions(TransformationTools.sumLong(destination.getNumberOfExecutions(),
																	  source.getNumberOfExecutions(),
																	  tracer));
		// The first negative SQL code is not summed but combined with maxLong.
		destination.setFirstNegSqlCode(TransformationTools.maxLong(source.getFirstNegSqlCode(),
																   destination.getFirstNegSqlCode(),
																   tracer));
		destination.setNumberOfNegSqlCodes(TransformationTools.sumLong(destination.getNumberOfNegSqlCodes(),
																	   source.getNumberOfNegSqlCodes(),
																	   tracer));

		// Collections are joined with a comma: "A" and "B" give "A,B"; when only one side has a
		// value it is kept, and when neither has one the result is null.
		String aggrCollection = null;
		if (destination.getCollection() != null && source.getCollection() != null) {
			aggrCollection = new StringBuilder(destination.getCollection()).append(",").append(source.getCollection()).toString(); //$NON-NLS-1$
		} else if (destination.getCollection() != null) {
			aggrCollection = destination.getCollection();
		} else if (source.getCollection() != null) {
			aggrCollection = source.getCollection();
		}
		destination.setCollection(aggrCollection);

		// A merged fact stays remote only while every merged row is remote; a single local row
		// makes it local.
		if (!source.isRemote()) {
			destination.setRemote(false);
		}

		// Application time is summed, not recomputed from the summed times.
		destination.setApplicationTime(TransformationTools.sumLong(destination.getApplicationTime(),
																   source.getApplicationTime(),
																   tracer));
	}

	/**
	 * Links destination to a history entry for its client context, dimensions and arrival time,
	 * creating the entry on first use. groupedHistoryToc must be non-null and mutable, because a
	 * miss adds to it; it is shared with the caller and with all other rows of the same message.
	 */
	protected void assignTimestamp(final StatementExecutionTO destination, final long arrivalTime,
								   final Map<DimensionalGrouping, HistoryTocTO> groupedHistoryToc
								   ) throws BuilderException {

		//Try to find corresponding HistoryToc TO through grouper key
		final DimensionalGrouping key = new DimensionalGrouping(destination.getClientContext(), destination.getDimensions(), arrivalTime);
		final HistoryTocTO historyToc = groupedHistoryToc.get(key);

		// On a miss a new entry is built with arrivalTime as its collection timestamp and stored,
		// so later rows with an equal key take the other branch and share it.
		if (historyToc == null) {

			//No corresponding HistoryToc found, so we should create new one

			//Prepare raw data
			final RawHistoryTocData rawHistoryToc = new RawHistoryTocData(false, true, false);
			rawHistoryToc.setCollectionTimestamp(arrivalTime);

			//Create and enrich key
			factFacade.enrichWithDimensions(destination, null, rawHistoryToc);
			// Stores whatever history entry enrichWithDimensions set on destination under the key.
			groupedHistoryToc.put(key, destination.getHistoryToc());

		} else {

			//Corresponding key was found. Mark it as related to statement executions and enrich current
			//StatementExecutionTO object with this link
			historyToc.relatedToStatementExeutions();
			// The existing instance is shared, not copied, so every fact with this key points to
			// the same HistoryTocTO.
			destination.setHistoryToc(historyToc);
		}
	}
}
