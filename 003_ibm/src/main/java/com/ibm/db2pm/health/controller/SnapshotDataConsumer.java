package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.health.model.DataViewConfiguration;

/**
 * A {@link DataConsumer} that receives snapshot data, is told the delta length and provides its
 * data view configuration.
 *
 */
public interface SnapshotDataConsumer extends DataConsumer {

	/**
	 * The delta length is passed as a table count.
	 */
	public void setDeltaLength(int tableCount);
	
    public DataViewConfiguration getConfiguration();

}
