/*
 * Holds one CMX transaction execution row: references to its history, client context and four
 * dimension objects, a set of long metrics, histogram bins and a CMX identifier. The collection
 * timestamp is read through the history entry, so that entry must be set first. Identity for
 * equals and hashCode comes only from the client context and a DimensionsTO built from accounting,
 * application, applType and user. Metrics, history, histograms, the remote flag and the identifier
 * never affect equality. truncate hands the work down to each histogram bin.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.to;

import com.ibm.db2pm.server.dataloader.to.AccountingTO;
import com.ibm.db2pm.server.dataloader.to.ApplTypeTO;
import com.ibm.db2pm.server.dataloader.to.ApplicationTO;
import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.dataloader.to.DimensionsTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.IDimensionalHistogramBin;
import com.ibm.db2pm.server.dataloader.to.IDimensionalTransactionExecution;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.dataloader.to.UserTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.Collection;

/**
 * The TO which represents the TransactionExecution table for CMX.
 *
 */
public class TransactionExecutionTO  implements TimestampedTransferObject, IDimensionalTransactionExecution, ITransactionExecutionMetrics {

	
	/**
	 * Only stored and returned here; it takes no part in equals, hashCode or toString.
	 */
	private com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionIdentifier cmxIdentifier;
	private HistoryTocTO historyToc;
	private ClientContextTO client;
	private ApplicationTO application;
	private UserTO user;
	private AccountingTO accounting;
	private ApplTypeTO applType;
	/**
	 * Every metric from here through intervalLength starts at the shared sentinel, so its getter
	 * returns LONG_NULL_VALUE_FOR_PRIMITIVES until its setter runs; the interface documents this
	 * meaning for firstNegSqlCode.
	 */
	private long e2eElapsedTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long maxE2eElapsedTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long coreDriverTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long networkTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long serverTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long bytesSentToServer = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long bytesReceivedFromServer = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numberOfRoundTrips = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numberOfRowsReturned = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long applTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long bytesTransfered = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long wasPoolConnectionWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numberOfExecutions = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numberOfNegSqlCodes = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numberOfStatements = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long firstNegSqlCode = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long intervalLength = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * Defaults to false until setRemote is called.
	 */
	private boolean isRemote;
	/**
	 * Null until setHistograms runs; truncate and toString both skip a null or empty collection.
	 */
	private Collection<IDimensionalHistogramBin> histograms;
	/**
	 * Unlike the metrics above, this one starts at the Java default 0, not at the sentinel, so an
	 * unset value reads as 0.
	 */
	private long maxInflightE2eElapsedTime;
	
	
	/**
	 * Dereferences historyToc, so calling this before setHistoryToc throws NullPointerException.
	 */
	public long getCollectionTimestamp() {
		return historyToc.getCollectionTimestamp();	
	}
	/**
	 * @return Returns the historyToc.
	 */
	public HistoryTocTO getHistoryToc() {
		return historyToc;
	}
	/**
	 * @param historyToc The historyToc to set.
	 */
	public void setHistoryToc(HistoryTocTO historyToc) {
		this.historyToc = historyToc;
	}
	/**
	 * @return Returns the client.
	 */
	public ClientContextTO getClientContext() {
		// The field is named client, but it is exposed as the client context; equals and hashCode
		// use this same field.
		return client;
	}
	/**
	 * @param client The client to set.
	 */
	public void setClientContext(ClientContextTO client) {
		this.client = client;
	}
	public ApplicationTO getApplication() {
		return application;
	}
	/**
	 * @param application The application to set.
	 */
	public void setApplication(ApplicationTO application) {
		this.application = application;
	}
	/**
	 * @return Returns the user.
	 */
	public UserTO getUser() {
		return user;
	}
	/**
	 * @param user The user to set.
	 */
	public void setUser(UserTO user) {
		this.user = user;
	}
	/**
	 * @return Returns the accounting.
	 */
	public AccountingTO getAccounting() {
		return accounting;
	}
	/**
	 * @param accounting The accounting to set.
	 */
	public void setAccounting(AccountingTO accounting) {
		this.accounting = accounting;
	}
	/**
	 * @return Returns the applType.
	 */
	public ApplTypeTO getApplType() {
		return applType;
	}
	/**
	 * @param applType The applType to set.
	 */
	public void setApplType(ApplTypeTO applType) {
		this.applType = applType;
	}

	public long getE2eElapsedTime() {
		return e2eElapsedTime;
	}

	public void setE2eElapsedTime(long elapsedTime) {
		this.e2eElapsedTime = elapsedTime;
	}

	public long getMaxE2eElapsedTime() {
		return maxE2eElapsedTime;
	}

	public void setMaxE2eElapsedTime(long maxE2eElapsedTime) {
		this.maxE2eElapsedTime = maxE2eElapsedTime;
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

	public long getApplTime() {
		return applTime;
	}

	public void setApplTime(long applTime) {
		this.applTime = applTime;
	}

	public long getBytesTransfered() {
		return bytesTransfered;
	}

	public void setBytesTransfered(long bytesTransfered) {
		this.bytesTransfered = bytesTransfered;
	}

	public long getWasPoolConnectionWaitTime() {
		return wasPoolConnectionWaitTime;
	}

	public void setWasPoolConnectionWaitTime(long wasPoolConnectionWaitTime) {
		this.wasPoolConnectionWaitTime = wasPoolConnectionWaitTime;
	}

	public long getNumberOfExecutions() {
		return numberOfExecutions;
	}

	/**
	 * The parameter is named totalNumberOfExecutions, but it simply replaces numberOfExecutions;
	 * nothing is added up here.
	 */
	public void setNumberOfExecutions(long totalNumberOfExecutions) {
		this.numberOfExecutions = totalNumberOfExecutions;
	}
	public long getNumberOfNegSqlCodes() {
		return numberOfNegSqlCodes;
	}
	public void setNumberOfNegSqlCodes(long numberOfNegSqlCodes) {
		this.numberOfNegSqlCodes = numberOfNegSqlCodes;
	}
	public long getNumberOfStatements() {
		return numberOfStatements;
	}
	public void setNumberOfStatements(long numberOfStatements) {
		this.numberOfStatements = numberOfStatements;
	}	
	
	/**
	 * Returns the stored collection itself, so changes made through it alter this object's
	 * histograms.
	 */
	public Collection<IDimensionalHistogramBin> getHistograms() {
		return histograms;
	}
	
	/**
	 * Stores the caller's collection reference as given; a null value is allowed.
	 */
	public void setHistograms(Collection<IDimensionalHistogramBin> histograms) {
		this.histograms = histograms;
	}
	
	public long getFirstNegSqlCode() {
		return firstNegSqlCode;
	}
	
	/**
	 * Callers pass LONG_NULL_VALUE_FOR_PRIMITIVES when no negative SQL code is known, as the
	 * interface documents.
	 */
	public void setFirstNegSqlCode(long firstNegSqlCode) {
		this.firstNegSqlCode = firstNegSqlCode;
	}
	
	public long getIntervalLength( ) {
		return intervalLength;
	}
	
	public void setIntervalLength( long intervalLength ) {
		this.intervalLength = intervalLength;
	}
	
	@Override
	public void setRemote(boolean isRemote){
		this.isRemote = isRemote;
	}
	public boolean isRemote(){
		return isRemote;
	}
	
	/**
	 * The identifier is held by reference; it is not checked against the unit-of-work data of this
	 * object.
	 */
	public void setCmxIdentifier(TransactionExecutionIdentifier cmxIdentifier) {
		this.cmxIdentifier = cmxIdentifier;
	}
	public TransactionExecutionIdentifier getCmxIdentifier() {
		return cmxIdentifier;
	}
	@Override
	public long getMaxInflightE2eElapsedTime() {
		return maxInflightE2eElapsedTime;
	}
	@Override
	public void setMaxInflightE2eElapsedTime(long maxInflightE2eElapsedTime) {
		this.maxInflightE2eElapsedTime = maxInflightE2eElapsedTime;
	}
	@Override
	public void truncate( ITracer tracer) {
		
		// Each bin truncates its own fields with the same tracer. A null or empty collection is
		// skipped, and the fields of this object are left untouched.
		if(histograms!=null && histograms.size()>0) {
			for(IDimensionalHistogramBin to: histograms){
				to.truncate(tracer);
			}
		}
		//No other 'big' fields to truncate
	}

	/**
	 * Produces a one-line log form in which each dimension is printed by its ID, not in full. Any
	 * missing dimension is printed as "null" instead of throwing.
	 */
	public String toString() {

    	StringBuilder sb = new StringBuilder();

    	sb.append("TransactionExecutionTO: ");

    	//historyToc
    	sb.append("COLLECTION_TIMESTAMP=");
    	// String.valueOf prints the whole history entry, or "null" when it is unset, so no null
    	// check is needed here.
    	sb.append(String.valueOf(historyToc));
    	    	
    	//client
    	sb.append(", CLIENT_CONTEXT_ID=");
    	if(this.client!=null){
    		sb.append(this.client.getClientContextID());
    	}else{
    		sb.append("null");
    	}
    	
    	//user
    	sb.append(", USERID_ID=");
    	if(this.user!=null){
    		sb.append(this.user.getUserIdId());
    	}else{
    		sb.append("null");
    	}
    	
    	//accounting
    	sb.append(", ACCOUNTING_ID=");
    	if(this.accounting!=null){
    		sb.append(this.accounting.getAccountingID());
    	}else{
    		sb.append("null");
    	}
    	
    	//applType
    	sb.append(", APPL_TYPE_ID=");
    	if(this.applType!=null){
    		sb.append(this.applType.getApplTypeID());
    	}else{
    		sb.append("null");
    	}
    	
    	//application
    	sb.append(", APPL_CONTEXT_ID=");
    	if(this.application!=null){
    		sb.append(this.application.getApplicationContextID());
    	}else{
    		sb.append("null");
    	}

    	// Each metric is printed as its raw long, so unset metrics show the sentinel value and an
    	// unset maxInflightE2eElapsedTime shows 0.
    	sb.append(", SUM_E2E_ELAPSED_TIME=");
    	sb.append(this.e2eElapsedTime);

    	sb.append(", MAX_E2E_ELAPSED_TIME=");
    	sb.append(this.maxE2eElapsedTime);

    	sb.append(", SUM_CORE_DRIVER_TIME=");
    	sb.append(this.coreDriverTime);
    	
    	sb.append(", SUM_NETWORK_TIME=");
    	sb.append(this.networkTime);

    	sb.append(", SUM_SERVER_TIME=");
    	sb.append(this.serverTime);

    	sb.append(", SUM_BYTES_SENT_TO_SERVER=");
    	sb.append(this.bytesSentToServer);
    	
    	sb.append(", SUM_BYTES_RECEIVED_FROM_SERVER=");
    	sb.append(this.bytesReceivedFromServer);

    	sb.append(", SUM_BYTES_TRANSFERRED=");
    	sb.append(this.bytesTransfered);

    	sb.append(", SUM_NUMBER_OF_ROUND_TRIPS=");
    	sb.append(this.numberOfRoundTrips);
    	
    	sb.append(", SUM_NUMBER_OF_ROWS_RETURNED=");
    	sb.append(this.numberOfRowsReturned);

    	sb.append(", SUM_APPL_TIME=");
    	sb.append(this.applTime);

    	sb.append(", SUM_WAS_POOL_CONN_WAIT_TIME=");
    	sb.append(this.wasPoolConnectionWaitTime);
    	
    	sb.append(", NUMBER_OF_EXECUTIONS=");
    	sb.append(this.numberOfExecutions);
    	
    	sb.append(", NUMBER_OF_STMTS=");
    	sb.append(this.numberOfStatements);

    	sb.append(", NUMBER_OF_NEG_SQL_CODES=");
    	sb.append(this.numberOfNegSqlCodes);
    	
    	sb.append(", FIRST_NEG_SQL_CODE=");
    	sb.append(this.firstNegSqlCode);
    	
    	sb.append(", INTERVAL_LENGTH=");
    	sb.append(this.intervalLength);    	

    	sb.append(", MAX_INFLIGHT_E2E_ELAPSED_TIME=");
    	sb.append(this.maxInflightE2eElapsedTime);    	

    	sb.append(", HISTOGRAMs=");
    	// With null or empty histograms nothing follows the label, so the string ends with
    	// "HISTOGRAMs=".
    	if(histograms!=null && histograms.size()>0) {
        	sb.append(histograms.toString());
    	}
    	sb.append("");
    	
        return sb.toString();
    }   
	
	/**
	 * Builds a new DimensionsTO on every call from accounting, application, applType and user.
	 * historyToc and the client context are not part of it, and changes to the dimension setters
	 * show up on the next call.
	 */
	public DimensionsTO getDimensions() {
		return new DimensionsTO(accounting, application, applType, user);
	}

	/**
	 * Two objects are equal when their client contexts match under
	 * TransferObjectTools.fieldsEquals and their dimension tuples are equal. Two rows with the
	 * same client and dimensions but different metrics or collection times therefore compare
	 * equal, which matters when they are kept in hash-based collections.
	 */
	public boolean equals(final Object fact){
		if (fact == this) {
			return true;
		}
		if (!(fact instanceof TransactionExecutionTO)) {
			return false;
		}
		final TransactionExecutionTO other = (TransactionExecutionTO) fact;
		if (! TransferObjectTools.fieldsEquals(client, other.client)) {
			return false;
		}
		if (!getDimensions().equals(other.getDimensions())) {
			return false;
		}
		return true;			
	}
	
	@Override
	public int hashCode() {
		// Sums the client hash and the dimensions hash, then adds 31 * 7 = 217. For example, a
		// null client gives 217 + dimensionsHash. getDimensions always returns a new object, so
		// the dimensions hash always contributes.
		int hash = 7;
		hash = 31 * hash
				+ (null == this.client ? 0 : client.hashCode())
				+ (null == this.getDimensions() ? 0 : getDimensions().hashCode());
		return hash;
		}
}

// End of file
