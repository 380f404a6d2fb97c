package com.ibm.db2pm.server.cmx.monitor.mod.to;

import com.ibm.db2pm.server.dataloader.to.IDimensionalHistogramBin;

import java.util.Collection;

/**
 * Metric values of one transaction execution. They are primitive longs, so an unset value is
 * carried as LONG_NULL_VALUE_FOR_PRIMITIVES rather than null, as getFirstNegSqlCode documents.
 * Check for that value before adding or comparing metrics.
 */
public interface ITransactionExecutionMetrics {
	
	public long getE2eElapsedTime();

	public void setE2eElapsedTime(long elapsedTime);

	public long getMaxE2eElapsedTime();

	public void setMaxE2eElapsedTime(long maxE2eElapsedTime);
	
	public long getCoreDriverTime();

	public void setCoreDriverTime(long coreDriverTime);

	public long getNetworkTime();

	public void setNetworkTime(long networkTime);

	public long getServerTime();

	public void setServerTime(long serverTime);

	public long getBytesSentToServer();

	public void setBytesSentToServer(long bytesSentToServer);

	public long getBytesReceivedFromServer();

	public void setBytesReceivedFromServer(long bytesReceivedFromServer);

	public long getNumberOfRoundTrips();

	public void setNumberOfRoundTrips(long numberOfRoundTrips);

	public long getNumberOfRowsReturned();

	public void setNumberOfRowsReturned(long numberOfRowsReturned);
	
	public long getApplTime();

	public void setApplTime(long applTime);

	public long getBytesTransfered();

	public void setBytesTransfered(long bytesTransfered);

	public long getWasPoolConnectionWaitTime();

	public void setWasPoolConnectionWaitTime(long wasPoolConnectionWaitTime);
	
	public long getNumberOfExecutions();

	public void setNumberOfExecutions(long numberOfExecutions);
	
	public long getNumberOfNegSqlCodes();

	public void setNumberOfNegSqlCodes(long numberOfNegSqlCodes);
	
	public long getNumberOfStatements();

	public void setNumberOfStatements(long numberOfStatements);

	/**
	 * Bins are typed by IDimensionalHistogramBin, so each one carries its own dimensions next to
	 * these totals.
	 */
	Collection<IDimensionalHistogramBin> getHistograms();
	
	void setHistograms(Collection<IDimensionalHistogramBin> histograms);

	/**
	 * Gets the first negative sqlcode of the UOW.
	 * 
	 * Returns LONG_NULL_VALUE_FOR_PRIMITIVES if not specified.
	 */
	long getFirstNegSqlCode();

	/**
	 * Sets the first negative sqlcode of the UOW, or
	 * LONG_NULL_VALUE_FOR_PRIMITIVES if not specified.
	 */
	void setFirstNegSqlCode(long firstNegSqlCode);
	
	long getIntervalLength( );
	
	void setIntervalLength(long intervalLength);

	/**
	 * Sets whether the transaction execution unit of work is remote or not
	 */	
	void setRemote(boolean isRemote);
	
	/**
	 * Gets whether the transaction execution unit of work is remote or not
	 */	
	boolean isRemote();
	
	long getMaxInflightE2eElapsedTime();
	
	void setMaxInflightE2eElapsedTime(long maxInflightE2eElapsedTime);
}

// End of file
