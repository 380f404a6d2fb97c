package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * The ClientRuntimeTO models the CLIENT_RUNTIME table.
 */

public class ClientRuntimeTO implements TimestampedTransferObject, IContextualFact {

	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n"
		+ "5724-F89\n"
		+ "5724-F90\n"
		+ "5655-J49\n"
		+ "5655-J50\n"
		+ "5697-H82\n\n"
		+ "(C) Copyright Example Vendor 1985, 2009.\n";
	
	// SQL field
	// NUMBER_OF_OCCURRENCES
	private long numberOfOccurrences = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

	// Primary key
	// COLLECTION_TIMESTAMP
	private HistoryTocTO historyToc;
	// CLIENT_CONTEXT_ID
	private ClientContextTO client;

	// Database fields
	// SUM_WAS_POOL_CURR_FREE_CONNS
	private long wasPoolCurrentlyFreeConnections = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	// SUM_WAS_POOL_CURR_USED_CONNS
	private long wasPoolCurrentlyUsedConnections = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	// WAS_POOL_CONN_WAIT_TIME
	private long wasPoolMaxConnectionWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

	/**
	 * Returns the numberOfOccurrences.
	 *
	 * @return long
	 */
	public long getNumberOfOccurrences() {
		// Returns the "not set" marker until a count has been assigned.
		return this.numberOfOccurrences;
	}

	/**
	 * Sets the numberOfOccurrences.
	 *
	 * @param numberOfOccurrences The numberOfOccurrences to set
	 */
	public void setNumberOfOccurrences(long numberOfOccurrences) {
		this.numberOfOccurrences = numberOfOccurrences;
	}

	/**
	 * Returns the collectionTimestamp.
	 *
	 * @return long
	 */
	public long getCollectionTimestamp() {
		// historyToc has no default value, so calling this before setHistoryToc() throws
		// NullPointerException.
		return this.historyToc.getCollectionTimestamp();
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject#getHistoryToc()
	 */
	public HistoryTocTO getHistoryToc() {
		// Returns the stored HistoryTocTO itself, so changes made through the result are visible
		// in this object.
		return this.historyToc;
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject#setHistoryToc(com.ibm.db2pm.server.dataloader.to.HistoryTocTO)
	 */
	public void setHistoryToc(HistoryTocTO historyToc) {
		this.historyToc = historyToc;
	}

	/**
	 * Returns the clientContext.
	 *
	 * @return ClientContextTO
	 */
	public ClientContextTO getClientContext() {
		// The client context is held as a whole transfer object, not as its id alone.
		return this.client;
	}

	/**
	 * Sets the clientContext.
	 *
	 * @param client The clientContext to set
	 */
	public void setClientContext(ClientContextTO client) {
		this.client = client;
	}

	/**
	 * Returns the wasPoolCurrentlyFreeConnections.
	 *
	 * @return long
	 */
	public long getWasPoolCurrentlyFreeConnections() {
		// These pool values start at the "not set" marker used for primitive longs, so a returned
		// value equal to that marker means never assigned.
		return wasPoolCurrentlyFreeConnections;
	}

	/**
	 * Sets the wasPoolCurrentlyFreeConnections.
	 *
	 * @param wasPoolCurrentlyFreeConnections The wasPoolCurrentlyFreeConnections to set
	 */
	public void setWasPoolCurrentlyFreeConnections(long wasPoolCurrentlyFreeConnections) {
		this.wasPoolCurrentlyFreeConnections = wasPoolCurrentlyFreeConnections;
	}

	/**
	 * Returns the wasPoolCurrentlyUsedConnections.
	 *
	 * @return long
	 */
	public long getWasPoolCurrentlyUsedConnections() {
		return wasPoolCurrentlyUsedConnections;
	}

	/**
	 * Sets the wasPoolCurrentlyUsedConnections.
	 *
	 * @param wasPoolCurrentlyUsedConnections The wasPoolCurrentlyUsedConnections to set
	 */
	public void setWasPoolCurrentlyUsedConnections(long wasPoolCurrentlyUsedConnections) {
		this.wasPoolCurrentlyUsedConnections = wasPoolCurrentlyUsedConnections;
	}

	/**
	 * Returns the wasPoolMaxConnectionWaitTime.
	 *
	 * @return long
	 */
	public long getWasPoolMaxConnectionWaitTime() {
		return wasPoolMaxConnectionWaitTime;
	}

	/**
	 * Sets the wasPoolMaxConnectionWaitTime.
	 *
	 * @param wasPoolMaxConnectionWaitTime The wasPoolMaxConnectionWaitTime to set
	 */
	public void setWasPoolMaxConnectionWaitTime(long wasPoolMaxConnectionWaitTime) {
		this.wasPoolMaxConnectionWaitTime = wasPoolMaxConnectionWaitTime;
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.dataloader.to.TransferObject#truncate(com.ibm.db2pm.server.workloadmonitor.ITracer)
	 */
	public void truncate(ITracer tracer) {
		// No String fields in this class.
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("ClientRuntimeTO: "); //$NON-NLS-1$
		sb.append("COLLECTION_TIMESTAMP="); //$NON-NLS-1$
		// historyToc and client may still be null here. String.valueOf renders them as "null".
		sb.append(String.valueOf(this.historyToc)); 
		sb.append(", CLIENT_CONTEXT_ID=["); //$NON-NLS-1$
		sb.append(String.valueOf(this.client)); 
		// The brackets set off the nested client context output from the surrounding fields.
		sb.append("], SUM_WAS_POOL_CURR_FREE_CONNS="); //$NON-NLS-1$
		sb.append(this.wasPoolCurrentlyFreeConnections); 
		sb.append(", SUM_WAS_POOL_CURR_USED_CONNS="); //$NON-NLS-1$
		sb.append(this.wasPoolCurrentlyUsedConnections); 
		sb.append(", WAS_POOL_CONN_WAIT_TIME="); //$NON-NLS-1$
		sb.append(this.wasPoolMaxConnectionWaitTime);
		sb.append(", NUMBER_OF_OCCURRENCES="); //$NON-NLS-1$
		sb.append(this.numberOfOccurrences);
		
		return sb.toString();
	}


}
