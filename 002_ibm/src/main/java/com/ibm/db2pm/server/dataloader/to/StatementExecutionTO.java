/*
 * Holds one statement-execution fact: the statement, its client context, four dimension objects
 * (accounting, application, application type, user) and a set of summed timing, byte, round-trip,
 * row and error counters. Each numeric counter starts at the long sentinel from
 * TransferObjectTools, so an unset counter can be told apart from a real zero and is skipped by
 * addPrimitives. Callers fill the fact through setters, must set the history entry before asking
 * for the collection timestamp, and call truncate to fit the fields to their length limits.
 * Identity in equals and hashCode comes from the statement, metadata, client and dimensions, not
 * from the counters.
 */
package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

public class StatementExecutionTO implements
		TimestampedTransferObject, IContextualAndDimensionalFact {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme Systems\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright Acme Systems 1985, 2009.\n";
	
	private StatementTO statement;

	private PQMetaData pqMetaData;

	private HistoryTocTO historyToc;

	private ClientContextTO client;

	private ApplicationTO application;

	private UserTO user;

	private AccountingTO accounting; 

	private ApplTypeTO applType;

	/**
	 * Starts at the sentinel -9223372036854775808L, meaning not set; every counter field below
	 * uses the same default.
	 */
	private long elapsedTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

	private long coreDriverTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

	private long networkTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

	private long serverTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

	private long bytesSentToServer = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

	private long bytesReceivedFromServer = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

	private long numberOfRoundTrips = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

	private long numberOfRowsReturned = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

	private long applicationTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

	private long numberOfExecutions = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

	private long numberOfNegSqlCodes = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long firstNegSqlCode = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * Also starts at the sentinel, so an interval that was never set can be told apart from a
	 * zero-length one.
	 */
	private long intervalLength = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * Null until set; truncate trims trailing whitespace from it and limits it to
	 * COLLECTION_LENGTH characters.
	 */
	private String collection;
	/**
	 * Upper bound in characters that truncate applies to collection.
	 */
	private static final int COLLECTION_LENGTH = 256;
	
	/**
	 * False until setRemote is called.
	 */
	private boolean isRemote;

	
	/**
	 * Delegates to the history entry, so setHistoryToc must be called first; with no entry set
	 * this throws NullPointerException.
	 */
	@Override
	public long getCollectionTimestamp() {
		return historyToc.getCollectionTimestamp();
	}
	
	@Override
	public HistoryTocTO getHistoryToc() {
		return historyToc;
	}

	@Override
	public void setHistoryToc(HistoryTocTO historyToc) {
		this.historyToc = historyToc;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public long getCoreDriverTime() {
		return coreDriverTime;
	}

	public void setCoreDriverTime(long coreDriverTime) {
		this.coreDriverTime = coreDriverTime;
	}

	public long getNetworkTime() {
		return networkTime;
	}

	public void setNetworkTime(long networkTime) {
		this.networkTime = networkTime;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public long getBytesSentToServer() {
		return bytesSentToServer;
	}

	public void setBytesSentToServer(long bytesSentToServer) {
		this.bytesSentToServer = bytesSentToServer;
	}

	public long getBytesReceivedFromServer() {
		return bytesReceivedFromServer;
	}

	public void setBytesReceivedFromServer(long bytesReceivedFromServer) {
		this.bytesReceivedFromServer = bytesReceivedFromServer;
	}

	public long getNumberOfRoundTrips() {
		return numberOfRoundTrips;
	}

	public void setNumberOfRoundTrips(long numberOfRoundTrips) {
		this.numberOfRoundTrips = numberOfRoundTrips;
	}

	public long getNumberOfRowsReturned() {
		return numberOfRowsReturned;
	}

	public void setNumberOfRowsReturned(long numberOfRowsReturned) {
		this.numberOfRowsReturned = numberOfRowsReturned;
	}

	public long getApplicationTime() {
		return applicationTime;
	}

	public void setApplicationTime(long applicationTime) {
		this.applicationTime = applicationTime;
	}

	public long getNumberOfExecutions() {
		return numberOfExecutions;
	}

	public void setNumberOfExecutions(long numberOfExecutions) {
		this.numberOfExecutions = numberOfExecutions;
	}

	public StatementTO getStatement() {
		return statement;
	}

	public void setStatement(StatementTO statement) {
		this.statement = statement;
	}

	public PQMetaData getPQMetaData() {
		return pqMetaData;
	}

	public void setPQMetaData(PQMetaData pqMetaData) {
		this.pqMetaData = pqMetaData;
	}

	public ClientContextTO getClientContext() {
		return client;
	}

	public void setClientContext(ClientContextTO client) {
		this.client = client;
	}

	public ApplicationTO getApplication() {
		return application;
	}

	public void setApplication(ApplicationTO application) {
		this.application = application;
	}

	public UserTO getUser() {
		return user;
	}

	public void setUser(UserTO user) {
		this.user = user;
	}

	public AccountingTO getAccounting() {
		return accounting;
	}

	public void setAccounting(AccountingTO accounting) {
		this.accounting = accounting;
	}

	public ApplTypeTO getApplType() {
		return applType;
	}

	public void setApplType(ApplTypeTO applType) {
		this.applType = applType;
	}

	public long getNumberOfNegSqlCodes() {
		return numberOfNegSqlCodes;
	}

	public void setNumberOfNegSqlCodes(long numberOfNegSqlCodes) {
		this.numberOfNegSqlCodes = numberOfNegSqlCodes;
	}

	public long getFirstNegSqlCode() {
		return firstNegSqlCode;
	}

	public void setFirstNegSqlCode(long firstNegSqlCode) {
		this.firstNegSqlCode = firstNegSqlCode;
	}

	public long getIntervalLength() {
		return intervalLength;
	}

	public void setIntervalLength(long intervalLength) {
		this.intervalLength = intervalLength;
	}

	public void setRemote(boolean isRemote) {
		this.isRemote = isRemote;
	}

	public boolean isRemote() {
		return isRemote;
	}

	public String getCollection() {
		return collection;
	}


	public void setCollection(String collection) {
		this.collection = collection;
	}

	/**
	 * Changes the fact in place: it shortens the metadata through its own truncate, then limits
	 * and trims collection, logging when collection got shorter.
	 */
	@Override
	public void truncate(ITracer tracer) {
		// A missing metadata object is replaced by an empty one so its truncate can run; after
		// this pqMetaData is never null, which also changes what equals and hashCode compare.
		if (pqMetaData == null) pqMetaData = new PQMetaData();
		pqMetaData.truncate(tracer);
		// The untouched value is kept so the final length can be compared against it for logging.
		String original = null;
		if (collection != null) {
			original = collection;
			// Cut first by length: a 300-character value keeps its first 256 characters, and
			// trailing whitespace is then stripped from what remains.
			if (collection.length() > COLLECTION_LENGTH) {
				collection = collection.substring(0, COLLECTION_LENGTH);
			}
			// strip trailing whitespace
			collection = collection.replaceAll("\\s+$", "");
			// Logs whenever cutting or stripping made the value shorter, so "abc  " (5 characters)
			// becomes "abc" (3) and is logged even though it was under the limit; logTruncateInfo
			// writes only when the tracer is at COMPLETE level or broader.
			if (collection.length() < original.length()) {
			
				TransferObjectTools.logTruncateInfo(tracer, this.getClass(),
						"ACCOUNTING_STRING", collection.length(), original);
			}
		}
		
		
	}


	/**
	 * Null references print as "null" through String.valueOf, and counters still at the sentinel
	 * print as that large negative number.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("StatementExecutionTO: ");
		sb.append("COLLECTION_TIMESTAMP=");
		sb.append(String.valueOf(historyToc));
		sb.append(", CLIENT_CONTEXT=[");
		sb.append(String.valueOf(client));
		sb.append("], DIMENSIONS=[");
		sb.append(String.valueOf(getDimensions()));
		sb.append("]");
		sb.append(", STATEMENT_TEXT_HASH=");
		sb.append(String.valueOf(statement));
		sb.append(", PQ_META_DATA=[");
		sb.append(String.valueOf(pqMetaData));
		sb.append("], SUM_E2E_ELAPSED_TIME=");
		sb.append(elapsedTime);
		sb.append(", SUM_CORE_DRIVER_TIME=");
		sb.append(coreDriverTime);
		sb.append(", SUM_NETWORK_TIME=");
		sb.append(networkTime);
		sb.append(", SUM_SERVER_TIME=");
		sb.append(serverTime);
		sb.append(", SUM_BYTES_SENT_TO_SERVER=");
		sb.append(bytesSentToServer);
		sb.append(", SUM_BYTES_RECEIVED_FROM_SERVER=");
		sb.append(bytesReceivedFromServer);
		sb.append(", SUM_NUMBER_OF_ROUND_TRIPS=");
		sb.append(numberOfRoundTrips);
		sb.append(", SUM_NUMBER_OF_ROWS_RETURNED=");
		sb.append(numberOfRowsReturned);
		sb.append(", SUM_APPL_TIME=");
		sb.append(applicationTime);
		sb.append(", NUMBER_OF_EXECUTIONS=");
		sb.append(numberOfExecutions);
		sb.append(", NUMBER_OF_NEG_SQL_CODES=");
		sb.append(numberOfNegSqlCodes);
		sb.append(", FIRST_NEG_SQL_CODE=");
		sb.append(firstNegSqlCode);
		sb.append(", INTERVAL_LENGTH=");
		sb.append(intervalLength);	
		sb.append(", COLLECTION=");
		sb.append(collection);	
		return sb.toString();
	}



	/**
	 * Builds a new DimensionsTO on each call from the current accounting, application, application
	 * type and user fields, so it reflects later setter calls.
	 */
	@Override
	public DimensionsTO getDimensions() {
		return new DimensionsTO(accounting,application,applType,user);
	}


	/**
	 * Two facts are equal when statement, metadata and client match (both null counts as a match)
	 * and their dimension objects are equal; counters, interval, collection, remote flag and
	 * history entry are ignored, so executions differing only in their measurements compare equal.
	 */
	@Override
	public boolean equals(Object fact) {
		if (fact == this) {
			return true;
		}
		if ( ! (fact instanceof StatementExecutionTO)) {
			return false;
		}
		StatementExecutionTO other = (StatementExecutionTO) fact;

		if (TransferObjectTools.fieldsEquals(statement, other.statement)
				&& TransferObjectTools.fieldsEquals(pqMetaData,other.pqMetaData)
				&& TransferObjectTools.fieldsEquals(client, other.client)
				&& (getDimensions().equals(other.getDimensions()))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Uses the same four components as equals, adding their hashes to 31 times 7, so equal facts
	 * hash alike; a null component adds 0.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 31 * hash + (statement == null ? 0 : statement.hashCode()) + (pqMetaData == null ? 0 : pqMetaData.hashCode()) + (client == null ? 0 : client.hashCode()) + (getDimensions() == null ? 0 : getDimensions().hashCode());
		return hash;
	}
}
