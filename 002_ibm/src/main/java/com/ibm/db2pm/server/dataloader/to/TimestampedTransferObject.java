package com.ibm.db2pm.server.dataloader.to;

/**
 * A transfer object tied to one data collection point by its history TOC entry.
 */
public interface TimestampedTransferObject extends TransferObject {

	/**
	 * @return The data collection timestamp this TransferObject applies to  
	 */
	public abstract long getCollectionTimestamp();

	/**
	 * Gets the HistoryTOC Entry describing the data collection timestamp
	 * @return your HistoryTOC Entry
	 */
	public abstract HistoryTocTO getHistoryToc();

	public abstract void setHistoryToc(HistoryTocTO historyToc);

}
