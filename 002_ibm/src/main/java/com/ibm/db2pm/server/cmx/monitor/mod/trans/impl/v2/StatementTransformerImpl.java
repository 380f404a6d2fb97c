package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v2;

import com.ibm.db2pm.server.cmx.monitor.mod.to.StatementExecutionTO;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationException;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationTools;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.rules.ITransformationRules;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.ClientInformationTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.PQMetaData;
import com.ibm.db2pm.server.dataloader.to.StatementTO;
import com.ibm.db2pm.server.dataloader.to.StatementTO.StatementIdentifierTypes;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.merger.algorithm.aggregation.DimensionalGrouping;
import com.ibm.db2pm.server.statementtracker.E2EStatementsTable;
import com.ibm.db2pm.server.statementtracker.E2EStatementsTable.IStmtHashValueHandler;
import com.ibm.db2pm.server.statementtracker.E2EStatementsTable.IStmtTextHashHandler;
import com.ibm.db2pm.server.statementtracker.StmtType;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This class transforms the <poststmt> elements of a received <cmxmessage>
 * into {@link StatementExecutionTO} facts. Every <poststmt> element is expected
 * to contain exactly {@link #ATTRIBUTES_COUNT} values, in the order given by the
 * *_INDEX constants of this class. Facts with equal dimensions are merged.
 */
public class StatementTransformerImpl extends com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.StatementTransformerImpl {

	/** The number of attributes the class is expecting */ 
	protected final static int ATTRIBUTES_COUNT=22;
	/**
	 * These positions must cover 0 to ATTRIBUTES_COUNT - 1 exactly; adding an attribute means
	 * changing the count too.
	 */
	protected final static int STATEMENT_KEY_TYPE_INDEX=0;
	protected final static int STATEMENT_KEY_INDEX=1;
	protected final static int CORRELATION_TOKEN_INDEX=2;
	protected final static int AUTH_ID_INDEX=3;
	protected final static int CLIENT_INFORMATION_INDEX=4;
	protected final static int SRVNAM_INDEX=5;
	protected final static int APPLICATION_ELAPSED_TIME_TYPE_INDEX=6;
	protected final static int APPLICATION_ELAPSED_TIME_INDEX=7;
	protected final static int DRIVER_TIME_TYPE_INDEX=8;
	protected final static int DRIVER_TIME_INDEX=9;
	protected final static int NETWORK_TIME_TYPE_INDEX=10;
	protected final static int NETWORK_TIME_INDEX=11;
	protected final static int SERVER_TIME_TYPE_INDEX=12;
	protected final static int SERVER_TIME_INDEX=13;
	protected final static int BYTES_SENT_INDEX=14;
	protected final static int BYTES_RECEIVED_INDEX=15;
	protected final static int ROUND_TRIPS_INDEX=16;
	protected final static int NUMBER_OF_ROWS_RETURNED_INDEX=17;
	protected final static int NUMBER_OF_STATEMENT_EXECUTIONS_INDEX=18;
	protected final static int FIRST_NEGATIVE_SQL_CODE_INDEX=19;
	protected final static int NUMBER_OF_NEGATIVE_SQL_CODES_INDEX=20;
	protected final static int COLLECTION_LIST_OF_STATIC_STATEMENTS_INDEX=21;	
	
	/** Delimiter of the parts of the correlation token and of the static section identifiers */
	protected static final String CORRELATION_TOKEN_DELIMETER  = ":";	
	
	/**
	 * The constructor of the StatementTransformerImpl class.
	 * 
	 * @param factFacade
	 * @param transformationRules
	 * @param tracer
	 */
	public StatementTransformerImpl(FactFacade factFacade, ITransformationRules<StatementExecutionTO> transformationRules, ITracer tracer) {
		super(factFacade, transformationRules, tracer);
	}

	/**
	 * data[2] holds COLLECTION_INTERVAL and data[6] holds the <poststmt> array. Returns the merged
	 * facts, or null when there are no <poststmt> elements.
	 */
	public Collection<StatementExecutionTO> transform(Object[] data, RawClientContextData clientContext, ArrayList<RawDimensionsData> dimensions, long arrivalTime, Map<DimensionalGrouping, HistoryTocTO> groupedHistoryToc)
			throws TransformationException {
		// The fact is both key and value, so merging depends on StatementExecutionTO equals and
		// hashCode. Only the first fact with given dimensions is stored; later equal facts are
		// handed to aggregate together with it and are not stored themselves.
		Map<StatementExecutionTO, StatementExecutionTO> dimensionsToFact = new HashMap<StatementExecutionTO, StatementExecutionTO>();
		// preprocessing of initial data (COLLECTION_INTERVAL at index 2)
		Integer monitorIntervalRawValue = TransformationTools.readIntegerValue(data, 2, "COLLECTION_INTERVAL", "<cmxmessage>", getClass(), tracer);
		// Used when COLLECTION_INTERVAL is absent.
		int monitorInterval = 60;
		if(monitorIntervalRawValue!=null) {
			monitorInterval=monitorIntervalRawValue.intValue();
		}
		// <poststmt> elements at index 6
		Object rawData=data[6];
		if(rawData==null){
			// No data yields null, not an empty collection. A non-empty array whose elements are
			// all skipped or ignored yields an empty collection.
			return null; // no data from server
		}
		if(rawData instanceof Object[]) {
			Object[] poststmts = (Object[])rawData;
			if(poststmts.length==0){
				return null; // no data from server
			}
			for (int i = 0; i < poststmts.length; i++) {
				rawData=poststmts[i];
				// elements that are not Object[] are skipped
				if(rawData!=null && rawData instanceof Object[]) {
					Object[] poststmt = (Object[])rawData;
					// A wrong element count is thrown outside the try block, so it rejects the
					// whole message rather than skipping one element.
					if(poststmt.length != ATTRIBUTES_COUNT){
						throw new TransformationException("<poststmt> element at "+i+" index expected to have " + ATTRIBUTES_COUNT + " elements but has " + poststmt.length, poststmt);
					}
					try {
						StatementExecutionTO fact = readStatementExecution(poststmt, arrivalTime, dimensions, clientContext, monitorInterval, groupedHistoryToc);
						// check for filter
						if(transformationRules.shouldBeIgnored(fact)) {
							continue;
						}
						// check for merge with existing fact object
						if(dimensionsToFact.containsKey(fact)) {
							StatementExecutionTO mergeWith = dimensionsToFact.get(fact);
							if(tracer.isLevelEqualOrBroader(TraceLevel.TRACE)){
								tracer.log(TraceLevel.TRACE, getClass(),
										"Merging StatementExecutionTO " + fact + " with StatementExecutionTO " + mergeWith);
							}
							aggregate(fact, mergeWith);
						} else {
							dimensionsToFact.put(fact, fact);
						}
					} catch(TransformationException e) {
						if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)){
							tracer.log(TraceLevel.ERROR, getClass(), "Malformed <poststmt> detected at "+i+" index and it will be skipped.", e);
						}
					} catch (NumberFormatException e) {
						throw new TransformationException("Wrong <poststmt> format "+i+" index.", e, poststmts);
					} catch (NullPointerException e) {
						throw new TransformationException("Wrong <poststmt> format "+i+" index.", e, poststmts);
					}
				}
			}
			return dimensionsToFact.values();
		} else {
			// rawData is non-null here, because null returned earlier.
			throw new TransformationException("<poststmt> expected to be "+Object[].class+" but was: "+rawData.getClass(), data);
		}
	}

	/**
	 * Builds one fact from a <poststmt> of ATTRIBUTES_COUNT values. It throws
	 * TransformationException when the statement key, correlation token or client information
	 * cannot be resolved.
	 */
	protected StatementExecutionTO readStatementExecution(Object[] source, long arrivalTime, ArrayList<RawDimensionsData> dimensions, RawClientContextData clientContext, int monitorInterval, Map<DimensionalGrouping, HistoryTocTO> groupedHistoryToc) throws TransformationException {
		boolean incorrectDimensions=true;
		StatementExecutionTO destination = new StatementExecutionTO();
		destination.setIntervalLength(monitorInterval);
		// preprocessing of current <poststmt> element
		// statement dimension
		destination.setStatement(readStatement(source));
		destination.setPQMetaData(readPqMetaData(source));
		// prepare client information dimension  
		String authID = TransformationTools.readStringValue(source, AUTH_ID_INDEX, "AUTH_ID", "<poststmt>", getClass(), tracer);
		int clientInfoIndex = TransformationTools.readPrimitiveIntValue(source, CLIENT_INFORMATION_INDEX, "CLIENT_INFORMATION_INDEX", "<poststmt>", getClass(), tracer);
		if(clientInfoIndex!=TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES) {
			// The index must be below dimensions.size(); anything else leaves incorrectDimensions
			// set.
			if(dimensions!=null && dimensions.size() > clientInfoIndex) {
				RawDimensionsData dimension = dimensions.get(clientInfoIndex); 
				// This changes the shared entry in the dimensions list, so every <poststmt>
				// pointing at the same index overwrites its auth id before enriching.
				dimension.setAuthId(authID);
				try {
					// raw data dimension -> statement dimension & set it into fact
					factFacade.enrichWithDimensions(destination, clientContext, dimension, null);
					incorrectDimensions=false; // processed dimension from list of dimensions
				} catch (BuilderException e) {
					throw new TransformationException("Cannot enrich StatementExecution with dimensions. CLIENT_INFORMATION_INDEX value at "+CLIENT_INFORMATION_INDEX+" index="+clientInfoIndex, source);
				}
			}
		}
		// This is reached when the index is the null marker, the list is null, or the index is not
		// below the list size. transform then logs the element and skips it.
		if(incorrectDimensions){
			throw new TransformationException("Cannot find corresponding <clientinfo> element. CLIENT_INFORMATION_INDEX value at "+CLIENT_INFORMATION_INDEX+" index="+clientInfoIndex, source);
		}
		// preparing \ converting <poststmt> to the StatementExecutionTO objects
		// application time:
		int type = TransformationTools.readPrimitiveIntValue(source, APPLICATION_ELAPSED_TIME_TYPE_INDEX, "APPLICATION_ELAPSED_TIME_TYPE", "<poststmt>", getClass(), tracer);
		// Each time is converted and stored only when its type is accepted by isTimeTypeCorrect;
		// otherwise the fact keeps its initial value.
		if(TransformationTools.isTimeTypeCorrect(type)) {
			destination.setElapsedTime(
				TransformationTools.getTimeInPrimitiveMicros(
					TransformationTools.readPrimitiveLongValue(source, APPLICATION_ELAPSED_TIME_INDEX, "APPLICATION_ELAPSED_TIME", "<poststmt>", getClass(), tracer)	
				, type)
			);
		}
		// core driver time:
		type = TransformationTools.readPrimitiveIntValue(source, DRIVER_TIME_TYPE_INDEX, "DRIVER_TIME_TYPE", "<poststmt>", getClass(), tracer);
		if(TransformationTools.isTimeTypeCorrect(type)) {
			destination.setCoreDriverTime(
				TransformationTools.getTimeInPrimitiveMicros(
					TransformationTools.readPrimitiveLongValue(source, DRIVER_TIME_INDEX, "DRIVER_TIME", "<poststmt>", getClass(), tracer)	
				, type)
			);
		}
		// network time:
		type = TransformationTools.readPrimitiveIntValue(source, NETWORK_TIME_TYPE_INDEX, "NETWORK_TIME_TYPE", "<poststmt>", getClass(), tracer);
		if(TransformationTools.isTimeTypeCorrect(type)) {
			destination.setNetworkTime(
				TransformationTools.getTimeInPrimitiveMicros(
					TransformationTools.readPrimitiveLongValue(source, NETWORK_TIME_INDEX, "NETWORK_TIME", "<poststmt>", getClass(), tracer)	
				, type)
			);
		}
		// server time:
		type = TransformationTools.readPrimitiveIntValue(source, SERVER_TIME_TYPE_INDEX, "SERVER_TIME_TYPE", "<poststmt>", getClass(), tracer);
		if(TransformationTools.isTimeTypeCorrect(type)) {
			long serverTime = TransformationTools.readPrimitiveLongValue(source, SERVER_TIME_INDEX, "SERVER_TIME", "<poststmt>", getClass(), tracer);
			// server time >= 2^32 while network time is below 2^32
			if(serverTime != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES && serverTime >= 4294967296L 
				&& (destination.getNetworkTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES || destination.getNetworkTime() < 4294967296L)){
				long oldValue = serverTime;
				// keep only the lower 32 bits of the server time
				// Only the lower 32 bits are kept, so 4294967796 (2^32 + 500) becomes 500. This
				// happens only when the server time is at least 2^32 and the network time is
				// either absent or below 2^32; a network time at or above 2^32 leaves the server
				// time unchanged.
				serverTime &= 0xFFFFFFFFl;
				if(tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)){
					tracer.log(TraceLevel.COMPLETE, getClass(), 
						"SERVER_TIME value was adjusted. old value='" + String.valueOf(oldValue) + "' new value='"+ String.valueOf(serverTime) + "' ");
				}
			}
			destination.setServerTime(
				TransformationTools.getTimeInPrimitiveMicros(serverTime, type)	
			);
		}
		// not time based scalars:
		destination.setBytesSentToServer(TransformationTools.readPrimitiveLongValue(source, BYTES_SENT_INDEX, "BYTES_SENT", "<poststmt>", getClass(), tracer));
		destination.setBytesReceivedFromServer(TransformationTools.readPrimitiveLongValue(source, BYTES_RECEIVED_INDEX, "BYTES_RECEIVED", "<poststmt>", getClass(), tracer));
		destination.setNumberOfRoundTrips(TransformationTools.readPrimitiveLongValue(source, ROUND_TRIPS_INDEX, "ROUND_TRIPS", "<poststmt>", getClass(), tracer));
		destination.setNumberOfRowsReturned(TransformationTools.readPrimitiveLongValue(source, NUMBER_OF_ROWS_RETURNED_INDEX, "NUMBER_OF_ROWS_RETURNED", "<poststmt>", getClass(), tracer));
		destination.setNumberOfExecutions(TransformationTools.readPrimitiveLongValue(source, NUMBER_OF_STATEMENT_EXECUTIONS_INDEX, "NUMBER_OF_STATEMENT_EXECUTIONS", "<poststmt>", getClass(), tracer));
		destination.setFirstNegSqlCode(TransformationTools.readPrimitiveLongValue(source, FIRST_NEGATIVE_SQL_CODE_INDEX, "FIRST_NEGATIVE_SQL_CODE", "<poststmt>", getClass(), tracer));
		destination.setNumberOfNegSqlCodes(TransformationTools.readPrimitiveLongValue(source, NUMBER_OF_NEGATIVE_SQL_CODES_INDEX, "NUMBER_OF_NEGATIVE_SQL_CODES", "<poststmt>", getClass(), tracer));
		destination.setCollection(TransformationTools.readStringValue(source, COLLECTION_LIST_OF_STATIC_STATEMENTS_INDEX, "Collection list for static statements", "<poststmt>", getClass(), tracer));
		// assume it is remote 
		destination.setRemote(true);
		// local if any client information points to the client's own host
		for (ClientInformationTO clientInfo : destination.getClientContext().getClientInformations()) {
			if(TransformationTools.isLocalHost(clientInfo.getDataServerHostName(), destination.getClientContext().getHostName())){
				destination.setRemote(false);
				break;
			}
		}
		// for defect#24143
		if(destination.getElapsedTime()==TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES || destination.getElapsedTime()==0){
			long oldValue = destination.getElapsedTime();
			destination.setElapsedTime(destination.getCoreDriverTime());
			if(tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)){
				tracer.log(TraceLevel.COMPLETE, getClass(), 
					"ELAPSED_TIME value was adjusted according to defect#24143. old value='" + String.valueOf(oldValue) + "' new value='"+ String.valueOf(destination.getElapsedTime()) + "' ");
			}
		}
		// for defect#24669
		if(destination.getElapsedTime()==TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES || destination.getCoreDriverTime()!=TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES && destination.getElapsedTime() < destination.getCoreDriverTime() ){
			long oldValue = destination.getElapsedTime();
			destination.setElapsedTime(destination.getCoreDriverTime());
			if(tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)){
				tracer.log(TraceLevel.COMPLETE, getClass(), 
					"ELAPSED_TIME value was adjusted according to defect#24669. old value='" + String.valueOf(oldValue) + "' new value='"+ String.valueOf(destination.getElapsedTime()) + "' ");
			}
		}
		// calculating application time 
		destination.setApplicationTime(
			TransformationTools.getApplTime(
				destination.getElapsedTime(),
				destination.getServerTime(),
				destination.getNetworkTime(),
				destination.getCoreDriverTime()
			)
		);
		try {
			// The timestamp is assigned after all metrics are set, and truncate runs last on the
			// finished fact.
			assignTimestamp(destination, arrivalTime, groupedHistoryToc);
		} catch (BuilderException e) {
			throw new TransformationException("Cannot enrich StatementExecution with collection timestamp. ", e, source);
		}
		destination.truncate(tracer);
		return destination;
	}	

	/**
	 * Retrieves the statement data from the raw data.
	 * 
	 * @param poststmt The received <code>Object[]</code> variable containing the raw data.
	 * 
	 * @return The {@link StatementTO} object filled with the data read from the raw <code>Object[]</code> object.
	 * 
	 * @throws TransformationException Will be thrown if some value could not be read from the raw data.  
	 */
	protected StatementTO readStatement(Object[] poststmt) throws TransformationException {
		StatementTO resultingStatement = new StatementTO();
		//statement type
		Integer statementKeyType = TransformationTools.readIntegerValue(poststmt, STATEMENT_KEY_TYPE_INDEX, "STATEMENT_KEY_TYPE", "<poststmt>", getClass(), tracer);
		// Only key types 0, 1 and 2 are accepted; anything else, including null, throws. The int
		// is mapped to StatementIdentifierTypes by getTypeFromInt.
		if(statementKeyType != null && (statementKeyType == 0 || statementKeyType == 1 || statementKeyType == 2)){
			
			//Statement Key text
			String statementKey = TransformationTools.readStringValue(poststmt, STATEMENT_KEY_INDEX, "STATEMENT_KEY", "<poststmt>", getClass(), tracer);
			if(statementKey == null){
				throw new TransformationException("STATEMENT_KEY value at " + STATEMENT_KEY_INDEX + " index is null", poststmt);	
			}
			
			// set statement type
			resultingStatement.setStatementIdentifierType(StatementTO.StatementIdentifierTypes.getTypeFromInt(statementKeyType));
			
			//base on different type set different fields
			// hash value / > parse into a long and set in statement text hash
			// monitor ID /  > store monitor ID and generate the hash code from it
			// static statement / > decompose into given pieces and set. 
			//									Generate hash code and set into the statement text hash field
			
			if(resultingStatement.getStatementIdentifierType() == StatementIdentifierTypes.HASH_VALUE){
				try {
					//Hash value of the SQL text 
					resultingStatement.setStatementTextHash(Long.parseLong(statementKey));	
				} catch (NumberFormatException e) {
					throw new TransformationException("STATEMENT_KEY value at " + STATEMENT_KEY_INDEX + " index is incorrect. Expected: String representation of the Long value of the SQL hash of the statement\u0092s SQL text.", poststmt);	
				}							
			}
			
			if(resultingStatement.getStatementIdentifierType() == StatementIdentifierTypes.MONITOR_ID){
				// monitor Id
				resultingStatement.setMonitorId(statementKey);
				//generate hash code
				generateHashCodeFromMonitorId(resultingStatement);
			}
			else if(resultingStatement.getStatementIdentifierType() == StatementIdentifierTypes.STATIC_STATEMENT){
				//format is Package:ConsistencyToken:SectionNumber 
				readStaticSectionIdentifiers(resultingStatement, poststmt);	
				//generate hash code
				generateHashCodeFromStaticIdentifier(resultingStatement);
			}
			
			// debug
			if(tracer.isLevelEqualOrBroader(TraceLevel.DETAILED)){
				tracer.log(TraceLevel.DETAILED, getClass(), "Statement dimension ["+String.valueOf(resultingStatement) + "] read from <poststmt> [" + Arrays.deepToString(poststmt) + "].");
			}
		}
		else{
			throw new TransformationException("STATEMENT_KEY_TYPE value at " + STATEMENT_KEY_TYPE_INDEX + " index is incorrect. Expected values: ('0', '1', '2').",  poststmt);
		}
		
		return resultingStatement;
	}
	
	/**
	 * Reads the static section identifiers (package:consistencyToken:section) from the STATEMENT_KEY value.
	 *
	 * @param result - result/destination
	 * @param poststmt - source
	 * @throws TransformationException
	 */
	protected void readStaticSectionIdentifiers(StatementTO result, Object[] poststmt) throws TransformationException{
		// STATEMENT_KEY is read again here instead of being passed in by readStatement.
		String staticSectionIdentifiers = TransformationTools.readStringValue(poststmt, STATEMENT_KEY_INDEX, "STATEMENT_KEY", "<poststmt>", getClass(), tracer);
		if(staticSectionIdentifiers== null){
			throw new TransformationException("STATEMENT_KEY value at " + STATEMENT_KEY_INDEX + " index is incorrect. Static section identifiers are expected.", poststmt);
		}
		
		// The limit of 3 keeps further delimiters in the last part. "PKG:TOK:12" gives section 12,
		// while "PKG:TOK:1:2" gives "1:2" and fails parsing. A trailing ':' still yields three
		// parts, with the last one empty, which also fails parsing.
		String[] splited = staticSectionIdentifiers.split(CORRELATION_TOKEN_DELIMETER, 3);
		if(splited.length < 3){
			throw new TransformationException("STATEMENT_KEY value at " + STATEMENT_KEY_INDEX + " index is incorrect. Expected 'package:consistencyToken:section' format",  poststmt);
		}
		
		result.setPackageName(splited[0]);
		result.setConsistencyToken(splited[1]);
		
		try{
			result.setSectionNumber(new Integer(Integer.parseInt(splited[2])));	
		} catch (NumberFormatException e) {
			throw new TransformationException("STATEMENT_KEY value at " + STATEMENT_KEY_INDEX + " index is incorrect. Expected 'package:consistencyToken:section' format and section being Integer.", e, poststmt);	
		}
	}
	
	/**
	 * Computes the statement hash value from the monitor id and stores it as statement text hash.
	 *  
	 * @param statement
	 * @return the statement text hash after the computation
	 */
	protected long generateHashCodeFromMonitorId(final StatementTO statement){
		// Only the hash value handler stores anything; the text hash update is discarded.
		E2EStatementsTable.computeHashValues(statement.getMonitorId(), null, StmtType.DYNAMIC, null, null, null, new IStmtTextHashHandler(){
			public void updateStmtTextHash(long updatedTextHash) {
			//not used
			}
		} , new IStmtHashValueHandler(){
			public void updateStmtHashValue(long updatedHashValue) {
				statement.setStatementTextHash(new Long(updatedHashValue));						
			}
		});
		// Returns whatever the hash value handler stored on the statement.
		return statement.getStatementTextHash();
	}
	
	/**
	 * Computes the statement hash value from the static section identifiers and stores it as statement text hash.
	 *  
	 * @param statement
	 * @return the statement text hash after the computation
	 */
	protected long generateHashCodeFromStaticIdentifier(final StatementTO statement){
		// The section number is non-null here, because readStaticSectionIdentifiers either sets it
		// or throws before this is called.
		E2EStatementsTable.computeHashValues(null, null, StmtType.STATIC, statement.getPackageName(), statement.getConsistencyToken(), new Long(statement.getSectionNumber().intValue()) , new IStmtTextHashHandler(){
			public void updateStmtTextHash(long updatedTextHash) {
			//not used
			}
		} , new IStmtHashValueHandler(){
			public void updateStmtHashValue(long updatedHashValue) {
				statement.setStatementTextHash(new Long(updatedHashValue));						
			}
		});
		return statement.getStatementTextHash();
	}
	
	/**
	 * Retrieves the {@link PQMetaData} object from the <code>Object[]</code> element containing the
	 * poststmt#CORRELATION_TOKEN_INDEX value. If this element does not contain a value (therefore,
	 * it is <code>null</code>), then the result of this method will be <code>null</code> as well.
	 * 
	 * @param poststmt The <code>Object[]</code> element containing the poststmt element.
	 * 
	 * @return A {@link PQMetaData} object containing the correlation token split into its different parts, 
	 * 			or null if there was no data to read.
	 * 
	 * @throws TransformationException Will be thrown if the correlation token exists but does not have the correct
	 * 			format
	 */
	protected PQMetaData readPqMetaData(Object[] poststmt) throws TransformationException {
		String correlationToken = TransformationTools.readStringValue(poststmt, CORRELATION_TOKEN_INDEX, "CORRELATION_TOKEN", "<poststmt>", getClass(), tracer);
		
		// no actual value
		if(correlationToken == null){
			// A missing correlation token is not an error; the fact simply has no PQ metadata.
			return null;
		}
		
		/*
		 * Correlation Token format is Package:ConnectionToken:StatementID
		 */
		
		String[] splited = correlationToken.split(CORRELATION_TOKEN_DELIMETER, 3);
		if(splited.length < 3){
			throw new TransformationException("CORRELATION_TOKEN value at " + CORRELATION_TOKEN_INDEX + " index is incorrect. Expected 'package:connectionToken:statementId' format",  poststmt);
		}
		
		/*
		 * Instanciate and set the values.
		 */
		PQMetaData result = new PQMetaData();
		result.setPackageRoot(splited[0]);
		result.setConnectionToken(splited[1]);
		result.setStatementId(splited[2]);
		// Truncation happens after all three parts are set.
		result.truncate(tracer);
		
		// debug
		if(tracer.isLevelEqualOrBroader(TraceLevel.DETAILED)){
			tracer.log(TraceLevel.DETAILED, getClass(), "PQMetaData dimension ["+String.valueOf(result) + "] read from <poststmt> [" + Arrays.deepToString(poststmt) + "].");
		}
		
		return result;
	}
	
}
