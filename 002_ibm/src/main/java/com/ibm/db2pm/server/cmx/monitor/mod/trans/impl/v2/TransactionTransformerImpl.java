/*
 * Converts the <posttrans> entries of one decoded message into TransactionExecutionTO facts, one
 * fact for each entry that is a 28-value array. transform reads the collection interval, checks
 * the outer array at index 7 and passes each entry to readTransactionExecutionTO. That method
 * attaches dimensions picked by the entry's client-information index and turns each (time type,
 * time value) pair into microseconds. It then corrects the server and elapsed times, derives
 * application time and bytes transferred, and stamps the fact. readCmxIdentifier parses the UOWSEQ
 * text into application-id/UOW-id pairs; factFacade and tracer are inherited from the superclass.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v2;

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
 * This class is responsible for extracting <code>TransactionExecutionTO</code> 
 * objects from <code>&lt;posttrans&gt;</code> elements.
 *   
 * Compared to the base class, 'MAX_INFLIGHT_ELAPSED_TIME_TYPE' and 
 * 'MAX_INFLIGHT_ELAPSED_TIME' (elapsed time value of inflight transactions)
 * are added at positions 26,27.
 * UOWSEQ is at position 25.
 */
public class TransactionTransformerImpl extends com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.TransactionTransformerImpl implements com.ibm.db2pm.server.cmx.monitor.mod.trans.ITransactionTransformer {

	@SuppressWarnings("unused")
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +  
		"5724-F89\n" +  
		"5724-F90\n" +  
		"5655-J49\n" +  
		"5655-J50\n" +  
		"5697-H82\n" +  
		"\n" +  
		"(C) Copyright IBM Corp. 1985, 2009.\n";
	
	
	/**
	 * transform throws for any <posttrans> entry whose length differs from this, so every index
	 * read below, up to 27, is within bounds.
	 */
	protected static final int ATTRIBUTES_COUNT = 28;
	/**
	 * Positions inside one <posttrans> entry; the two elapsed-time indexes form a type/value pair
	 * read like the other time attributes.
	 */
	protected static final int UOWSEQ_INDEX =25;
	protected static final int MAX_INFLIGHT_ELAPSED_TIME_TYPE_INDEX = 26;
	protected static final int MAX_INFLIGHT_ELAPSED_TIME_INDEX = 27;
	
	/**
	 * Constructor specifying {@link FactFacade} for building transaction execution facts
	 * @param factFacade a {@link FactFacade} for building transaction execution facts
	 * @param tracer a {@link ITracer} for logging
	 */
	public TransactionTransformerImpl(FactFacade factFacade, ITracer tracer) {
		// The superclass keeps factFacade and tracer, which transform, readTransactionExecutionTO
		// and readCmxIdentifier use through inherited fields.
		super(factFacade, tracer);
	}
	
	/** 
	 * Transforms all <code>&lt;posttrans&gt;</code> xml sub elements describing transaction executions at defined data source 
	 *  
	 * @see com.ibm.db2pm.server.cmx.monitor.mod.trans.ITransactionTransformer#transform(java.lang.Object[], com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData,
				java.util.ArrayList, long, java.util.Map)
	 */	
	@Override
	public Collection<TransactionExecutionTO> transform(Object[] data, RawClientContextData clientContext, 
			ArrayList<RawDimensionsData> dimensions, long arrivalTime, Map<DimensionalGrouping, HistoryTocTO> groupedHistoryToc) throws TransformationException {
		final Collection<TransactionExecutionTO> facts = new LinkedList<TransactionExecutionTO>();
		// COLLECTION_INTERVAL sits at index 2 of the message array; when it is absent (null) the
		// interval falls back to 60 below.
		Integer monitorIntervalRawValue = TransformationTools.readIntegerValue(data, 2, "COLLECTION_INTERVAL", "<cmxmessage>", this.getClass(), tracer); //$NON-NLS-1$ //$NON-NLS-2$
		int monitorInterval = 60;
		if (monitorIntervalRawValue != null) {
			monitorInterval = monitorIntervalRawValue;
		}
		// Index 7 holds the array of <posttrans> entries; a null here means no transactions, and
		// null rather than an empty collection is returned, so callers must handle null.
		Object rawData = data[7];
		if (rawData == null) {
			return null;
		}
		if (rawData instanceof Object[] == false) {
			throw new TransformationException("<posttrans> expected to be " + Object[].class + " but was: " +  //$NON-NLS-1$ //$NON-NLS-2$
					rawData.getClass(), data);
		}
		Object[] posttranss = (Object[])rawData;
		
		// An empty entry array also yields null, matching the missing-array case above.
		if (posttranss.length == 0) {
			return null;
		}
		
		for (int i = 0; i < posttranss.length; i++) {
			rawData = posttranss[i];
			// Null or non-array entries are skipped silently, whereas an array of the wrong length
			// aborts the whole message with an exception.
			if (rawData == null || rawData instanceof Object[] == false) {
				continue;
			}
			Object[] posttrans = (Object[])rawData;
			if (posttrans.length != ATTRIBUTES_COUNT) {
				throw new TransformationException("<posttrans> element at " + i + " index expected to have " + ATTRIBUTES_COUNT +  //$NON-NLS-1$ //$NON-NLS-2$
						" elements but has " + posttrans.length, posttrans); //$NON-NLS-1$
			}
			// Number-format and null-pointer failures while reading one entry are wrapped with
			// that entry's index and the full entry array; one bad entry discards the facts
			// already built for this message.
			try {
				TransactionExecutionTO fact = readTransactionExecutionTO(posttrans, arrivalTime, dimensions, clientContext, monitorInterval, groupedHistoryToc);
				facts.add(fact);
			} catch (NumberFormatException e) {
				throw new TransformationException("Wrong <posttrans> format " + i + " index.", e, posttranss); //$NON-NLS-1$ //$NON-NLS-2$
			} catch (NullPointerException e) {
				throw new TransformationException("Wrong <posttrans> format " + i + " index.", e, posttranss); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		return facts;
	}

	/**
	 * Reads a single <code>&lt;posttrans&gt;</code> xml element describing transaction execution at defined data source
	 * 
	 * @param source array of values of the <code>&lt;posttrans&gt;</code> element
	 * @return {@link TransactionExecutionTO} describing transaction execution information
	 * @throws TransformationException 
	 */
	private TransactionExecutionTO readTransactionExecutionTO(Object[] source, long arrivalTime, ArrayList<RawDimensionsData> dimensions, 
			RawClientContextData clientContext, int monitorInterval, Map<DimensionalGrouping, HistoryTocTO> groupedHistoryToc) throws TransformationException {
		TransactionExecutionTO destination = new TransactionExecutionTO();
		// Every fact from one message gets the same interval, either read from the message or the
		// default of 60.
		destination.setIntervalLength(monitorInterval);

		/* attribute "0" */
		String authID = TransformationTools.readStringValue(source, 0, "AUTH_ID", "<posttrans>", this.getClass(), tracer); //$NON-NLS-1$ //$NON-NLS-2$
		// Stays true unless enrichment succeeds, so a null-marker index, a null dimensions list or
		// an index at or beyond the list size all end in the exception below.
		boolean incorrectDimensions = true;
		/* attribute "1" */
		int clientInfoIndex = TransformationTools.readPrimitiveIntValue(source, 1, "CLIENT_INFORMATION_INDEX", "<posttrans>", this.getClass(), tracer); //$NON-NLS-1$ //$NON-NLS-2$
		if (clientInfoIndex != TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES && dimensions != null && dimensions.size() > clientInfoIndex) {
			RawDimensionsData dimension = dimensions.get(clientInfoIndex);
			// The auth id is written into the shared RawDimensionsData before enrichment; entries
			// that share one client index overwrite it in turn, and each enrichment sees the value
			// set just before it.
			dimension.setAuthId(authID);
			try {
				factFacade.enrichWithDimensions(destination, clientContext, dimension, null);
				incorrectDimensions = false;
			} catch (BuilderException e) {
				throw new TransformationException("Cannot enrich TransactionExecution with dimensions. " + //$NON-NLS-1$
					"CLIENT_INFORMATION_INDEX value at 1 index=" + clientInfoIndex, source);  //$NON-NLS-1$
			}
		} 
		if (incorrectDimensions) {
			throw new TransformationException("Cannot find corresponding <clientinfo> element." + //$NON-NLS-1$
					" CLIENT_INFORMATION_INDEX value at 1 index=" + clientInfoIndex, source); //$NON-NLS-1$
		}
		
		int timeType;
		/* attribute "4" */
		timeType = TransformationTools.readPrimitiveIntValue(source, 4, "DRIVER_TIME_TYPE", "<posttrans>", this.getClass(), tracer); //$NON-NLS-1$ //$NON-NLS-2$
		if (TransformationTools.isTimeTypeCorrect(timeType)) {
			/* attribute "5" */
			destination.setCoreDriverTime(TransformationTools.getTimeInPrimitiveMicros(
					TransformationTools.readPrimitiveLongValue(source, 5, "DRIVER_TIME", "<posttrans>", this.getClass(), tracer), timeType)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		/* attribute "6" */
		timeType = TransformationTools.readPrimitiveIntValue(source, 6, "NETWORK_TIME_TYPE", "<posttrans>", this.getClass(), tracer); //$NON-NLS-1$ //$NON-NLS-2$
		if (TransformationTools.isTimeTypeCorrect(timeType)) {
			/* attribute "7" */
			destination.setNetworkTime(TransformationTools.getTimeInPrimitiveMicros(
					TransformationTools.readPrimitiveLongValue(source, 7, "NETWORK_TIME", "<posttrans>", this.getClass(), tracer), timeType)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		/* attribute "8" */
		timeType = TransformationTools.readPrimitiveIntValue(source, 8, "SERVER_TIME_TYPE", "<posttrans>", this.getClass(), tracer); //$NON-NLS-1$ //$NON-NLS-2$
		// Network time must already be set at this point, because the server-time check below
		// reads getNetworkTime.
		if (TransformationTools.isTimeTypeCorrect(timeType)) {
			/* attribute "9" */
			
			long serverTime = TransformationTools.readPrimitiveLongValue(source, 9, "SERVER_TIME", "<posttrans>", this.getClass(), tracer);  //$NON-NLS-1$ //$NON-NLS-2$
			// server time beyond 32 bits while network time is not: keep only the lower 32 bits
			if (serverTime != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES && serverTime >= 4294967296L
					&& (destination.getNetworkTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES
					|| destination.getNetworkTime() < 4294967296L)) 
			{
				
				long oldValue = serverTime;
				
				// Masking keeps the low 32 bits of the raw value, before unit conversion; for
				// example 4294967396 (2^32 + 100) becomes 100.
				serverTime &= 0xffffffffL;
				
				// The message is only built when tracing at COMPLETE level or broader, so normal
				// runs pay no string-building cost.
				if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
					tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),  
							"SERVER_TIME value was adjusted according to defect#24099." +  //$NON-NLS-1$
							" old value='"+String.valueOf(oldValue)+ //$NON-NLS-1$
							"' new value='"+String.valueOf(serverTime)+"' "  //$NON-NLS-1$ //$NON-NLS-2$
					); 
				}
				
				
			}
			
			// Conversion uses the possibly masked raw value, so the 32-bit adjustment applies in
			// the source units, not in microseconds.
			destination.setServerTime(TransformationTools.getTimeInPrimitiveMicros(serverTime, timeType));
		}

		/* attribute "10" */
		destination.setBytesSentToServer(TransformationTools.readPrimitiveLongValue(source, 10, "BYTES_SENT", "<posttrans>", this.getClass(), tracer)); //$NON-NLS-1$ //$NON-NLS-2$
		/* attribute "11" */
		destination.setBytesReceivedFromServer(TransformationTools.readPrimitiveLongValue(source, 11, "BYTES_RECEIVED", "<posttrans>", this.getClass(), tracer)); //$NON-NLS-1$ //$NON-NLS-2$
		/* attribute "12" */
		destination.setNumberOfRoundTrips(TransformationTools.readPrimitiveLongValue(source, 12, "ROUND_TRIPS", "<posttrans>", this.getClass(), tracer)); //$NON-NLS-1$ //$NON-NLS-2$
		/* attribute "13" */
		destination.setNumberOfRowsReturned(TransformationTools.readPrimitiveLongValue(source, 13, "NUMBER_OF_ROWS_RETURNED", "<posttrans>", this.getClass(), tracer)); //$NON-NLS-1$ //$NON-NLS-2$
		/* attribute "14" */
		destination.setNumberOfStatements(TransformationTools.readPrimitiveLongValue(source, 14, "NUMBER_OF_STATEMENT_EXECUTIONS", "<posttrans>", this.getClass(), tracer)); //$NON-NLS-1$ //$NON-NLS-2$
		/* attribute "15" */
		destination.setFirstNegSqlCode(TransformationTools.readPrimitiveLongValue(source, 15, "FIRST_NEGATIVE_SQL_CODE", "<posttrans>", this.getClass(), tracer)); //$NON-NLS-1$ //$NON-NLS-2$
		/* attribute "16" */
		destination.setNumberOfNegSqlCodes(TransformationTools.readPrimitiveLongValue(source, 16, "NUMBER_OF_TRANSACTIONS_WITH_NEGATIVE_SQL_CODES", "<posttrans>", this.getClass(), tracer)); //$NON-NLS-1$ //$NON-NLS-2$
		/* attribute "17" */
		destination.setNumberOfExecutions(TransformationTools.readPrimitiveLongValue(source, 17, "NUMBER_OF_AGGREGATED_TRANSACTIONS", "<posttrans>", this.getClass(), tracer)); //$NON-NLS-1$ //$NON-NLS-2$

		/* attribute "18" */
		timeType = TransformationTools.readPrimitiveIntValue(source, 18, "TRANSACTION_ELAPSED_TIME_TYPE_INDEX", "<posttrans>", this.getClass(), tracer); //$NON-NLS-1$ //$NON-NLS-2$
		if (TransformationTools.isTimeTypeCorrect(timeType)) {
			/* attribute "19" */
			destination.setE2eElapsedTime(TransformationTools.getTimeInPrimitiveMicros(
					TransformationTools.readPrimitiveLongValue(source, 19, "TRANSACTION_ELAPSED_TIME_INDEX", "<posttrans>", this.getClass(), tracer), timeType)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		/* attribute "22" */
		destination.setHistograms(readHistogramBinTOs(
				TransformationTools.readStringValue(source, 22, "HISTOGRAM_BUCKETS", "<posttrans>", this.getClass(), tracer), destination)); //$NON-NLS-1$ //$NON-NLS-2$

		/* attribute "20" */
		timeType = TransformationTools.readPrimitiveIntValue(source, 20, "MAXIMUM_TRANSACTION_ELAPSED_TIME_TYPE", "<posttrans>", this.getClass(), tracer);//$NON-NLS-1$ //$NON-NLS-2$
		// Read after the histogram attribute 22, which is given the partly filled destination; the
		// maximum elapsed time is set only afterwards.
		if (TransformationTools.isTimeTypeCorrect(timeType)) {
			/* attribute "21" */
			destination.setMaxE2eElapsedTime(TransformationTools.getTimeInPrimitiveMicros(
					TransformationTools.readPrimitiveLongValue(source, 21, "MAXIMUM_TRANSACTION_ELAPSED_TIME", "<posttrans>", this.getClass(), tracer), timeType)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		/* attribute "23" */
		timeType = TransformationTools.readPrimitiveIntValue(source, 23, "WAS_CONNECTION_POOL_WAIT_TIME_TYPE", "<posttrans>", this.getClass(), tracer);//$NON-NLS-1$ //$NON-NLS-2$
		if (TransformationTools.isTimeTypeCorrect(timeType)) {
			/* attribute "24" */
			destination.setWasPoolConnectionWaitTime(TransformationTools.getTimeInPrimitiveMicros(
					TransformationTools.readPrimitiveLongValue(source, 24, "WAS_CONNECTION_POOL_WAIT_TIME", "<posttrans>", this.getClass(), tracer), timeType)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		/* attribute UOWSEQ_INDEX*/
		destination.setCmxIdentifier(readCmxIdentifier(
				TransformationTools.readStringValue(source, UOWSEQ_INDEX, "UOWSEQ", "<posttrans>", this.getClass(), tracer), destination)); //$NON-NLS-1$ //$NON-NLS-2$

		/* attribute "MAX_INFLIGHT_ELAPSED_TIME_TYPE_INDEX" */
		timeType = TransformationTools.readPrimitiveIntValue(source, MAX_INFLIGHT_ELAPSED_TIME_TYPE_INDEX, "MAX_INFLIGHT_ELAPSED_TIME_TYPE", "<posttrans>", this.getClass(), tracer); //$NON-NLS-1$ //$NON-NLS-2$
		// The last two attributes of the 28-value entry: the maximum elapsed time of in-flight
		// transactions, converted like the other time pairs.
		if (TransformationTools.isTimeTypeCorrect(timeType)) {
			/* attribute "MAX_INFLIGHT_ELAPSED_TIME_INDEX" */
			destination.setMaxInflightE2eElapsedTime(TransformationTools.getTimeInPrimitiveMicros(
					TransformationTools.readPrimitiveLongValue(source, MAX_INFLIGHT_ELAPSED_TIME_INDEX, "MAX_INFLIGHT_ELAPSED_TIME", "<posttrans>", this.getClass(), tracer), timeType)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		

		// A fact counts as remote unless any client information names a data server host that
		// isLocalHost judges local relative to the client context's host name; the first such
		// match stops the loop.
		destination.setRemote(true);
		for (ClientInformationTO clientInfo : destination.getClientContext().getClientInformations()) {
			if (TransformationTools.isLocalHost(clientInfo.getDataServerHostName(), destination.getClientContext().getHostName()))  {
				destination.setRemote(false);
				break;
			}
		}
		
		// First correction: a missing or zero elapsed time takes the driver time, which may itself
		// be the null marker.
		if(destination.getE2eElapsedTime()== TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES||destination.getE2eElapsedTime()==0L)
		{
			long oldValue = destination.getE2eElapsedTime();
			destination.setE2eElapsedTime(destination.getCoreDriverTime());		
			if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
				tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(), 
						"[if ELAPSED_TIME == 0 then ELAPSED_TIME = DRIVER_TIME] formula was applied." +  //$NON-NLS-1$
						" old value='"+String.valueOf(oldValue)+ //$NON-NLS-1$
						"' new value='"+String.valueOf(destination.getE2eElapsedTime())+"' "  //$NON-NLS-1$ //$NON-NLS-2$
				); 
			}
		}
		
		// Second correction: elapsed time is raised to the driver time when it is still missing or
		// below a known driver time; for example elapsed 800 and driver 1000 gives 1000.
		if(destination.getE2eElapsedTime()== TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES||((destination.getCoreDriverTime()!=TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) && destination.getE2eElapsedTime()<destination.getCoreDriverTime())){
			long oldValue = destination.getE2eElapsedTime();
			destination.setE2eElapsedTime(destination.getCoreDriverTime());
			if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
				tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(), 
						"[if ELAPSED_TIME < DRIVER_TIME then ELAPSED_TIME = DRIVER_TIME] formula was applied." +  //$NON-NLS-1$
						" old value='"+String.valueOf(oldValue)+ //$NON-NLS-1$
						"' new value='"+String.valueOf(destination.getE2eElapsedTime())+"' "  //$NON-NLS-1$ //$NON-NLS-2$
				); 
			}
		}

		
				
		
		// Both derivations must follow the elapsed-time corrections, since application time is
		// computed from the final elapsed time together with server, network and driver times.
		destination.setApplTime(TransformationTools.getApplTime(destination.getE2eElapsedTime(), destination.getServerTime(), destination.getNetworkTime(), destination.getCoreDriverTime()));
		destination.setBytesTransfered(TransformationTools.getBytesTransferred(destination.getBytesSentToServer(), destination.getBytesReceivedFromServer()));
		// The timestamp comes from the arrival time and the grouped history table of contents; a
		// BuilderException is rethrown with the source entry attached.
		try {
			assignTimestamp(destination, arrivalTime, groupedHistoryToc);
		} catch (BuilderException e) {
			throw new TransformationException("Cannot enrich TransactionExecution with collection timestamp. ", e, source); //$NON-NLS-1$
		}

		// Truncation runs last, after every field has been set, so it works on the final values.
		destination.truncate(tracer);
		return destination;
	}
	

	/**
	 * Reads CmxIdentifier from a UOWSEQ attribute
	 * @param source the value of a UOWSEQ attribute
	 * @param contextTransactionExecution the {@link TransactionExecutionTO} containing extracted values; not used here
	 * @return {@link TransactionExecutionIdentifier} holding the extracted {@link UowIdentifier}s. Maybe empty, but not null.
	 */ 
	protected TransactionExecutionIdentifier readCmxIdentifier (String source ,TransactionExecutionTO contextTransactionExecution){
		
		 // The patterns are compiled on each call. A worked input is {"A1":[1,2],"B2":[3]}: the
		 // braces are stripped and the text is split only at commas followed by a quote. That
		 // gives "A1":[1,2] and "B2":[3], which produce the pairs (A1,1), (A1,2) and (B2,3).
		 final Pattern PROPERTIES_PATTERN = Pattern.compile("\\{.*\\}", Pattern.DOTALL | Pattern.MULTILINE); //$NON-NLS-1$
		 final Pattern UOWSEQ_SPLITTER = Pattern.compile(",(?=\")", Pattern.DOTALL | Pattern.MULTILINE); //$NON-NLS-1$
		 final Pattern APPLID_UOWIDS_SPLITTER = Pattern.compile(":(?=\\[)", Pattern.DOTALL | Pattern.MULTILINE); //$NON-NLS-1$
		 final Pattern APPLID_PATTERN = Pattern.compile("\".*\"", Pattern.DOTALL | Pattern.MULTILINE); //$NON-NLS-1$
		 final Pattern UOWIDS_PATTERN = Pattern.compile("\\[.*\\]", Pattern.DOTALL | Pattern.MULTILINE); //$NON-NLS-1$
		 final Pattern UOWIDS_SPLITTER = Pattern.compile(",", Pattern.DOTALL | Pattern.MULTILINE); //$NON-NLS-1$
		 
		 TransactionExecutionIdentifier result = new TransactionExecutionIdentifier(new LinkedList<UowIdentifier>());
		 	
		 // matches() needs the whole string to start with { and end with }; anything else,
		 // including null, returns the empty result without tracing.
		 if (source==null || !PROPERTIES_PATTERN.matcher(source).matches()){
				return result;
		 }
		
		 String sequenceWithoutBrackets = source.substring(1,source.length()-1);
		
		 for (String sequence : UOWSEQ_SPLITTER.split(sequenceWithoutBrackets)){
				
				// The limit of 2 splits only at the first colon followed by [, so later
				// colon-bracket pairs stay inside the UOW part.
				String[] applIdAndUowIds = APPLID_UOWIDS_SPLITTER.split(sequence, 2);
				// The application id must be fully enclosed in double quotes; the quotes are
				// removed and the text between them is used as it stands.
				if (!APPLID_PATTERN.matcher(applIdAndUowIds[0]).matches()){
					continue;
				}	
				String applicationId = applIdAndUowIds[0].substring(1,applIdAndUowIds[0].length()-1);
											
				// A pair with no bracketed UOW list is skipped, so an application id alone adds
				// nothing.
				if (applIdAndUowIds.length < 2 || !UOWIDS_PATTERN.matcher(applIdAndUowIds[1]).matches()){
					continue;
				}
				String uowIds = applIdAndUowIds[1].substring(1,applIdAndUowIds[1].length()-1);
				
				// For an empty list [] the split yields a single empty string, which the length
				// check below skips.
				for (String textUowId : UOWIDS_SPLITTER.split(uowIds)){
					
					if(	textUowId !=null && textUowId.length() > 0){

						try{												
							// parseLong rejects surrounding spaces, so an id written as " 2" after
							// a comma is dropped by the catch below, not trimmed.
							long uowId = Long.parseLong(textUowId);
							
							UowIdentifier uowIdentifier = new UowIdentifier(applicationId,uowId);
							// Pairs are appended in input order; duplicate application/UOW
							// combinations are not filtered out.
							result.getUowIdentifiers().add(uowIdentifier);
							
							if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
								tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),  
										"APPLICATION_ID and UOW_ID extracted from Extended Insight message." +  //$NON-NLS-1$
										" APPLICATION_ID='"+uowIdentifier.getApplicationID()+"'"+ //$NON-NLS-1$ //$NON-NLS-2$
										" UOW_ID='"+uowIdentifier.getUowID()+"'"+ //$NON-NLS-1$ //$NON-NLS-2$
										" ");  //$NON-NLS-1$
							}
						}
						catch (java.lang.NumberFormatException e){		
							// non-numeric UOW ids are skipped
						}
					}
				}
				
		 }
		 
		 // The result holds every pair that parsed, possibly none, and is never null.
		 return result;
										
	}
	

}
