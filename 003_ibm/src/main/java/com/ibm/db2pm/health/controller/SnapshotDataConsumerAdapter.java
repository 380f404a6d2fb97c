/*
 * No-op implementation of SnapshotDataConsumer: every callback ignores its input and
 * getConfiguration returns null, so subclasses override only what they need.
 */
package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;

public class SnapshotDataConsumerAdapter implements SnapshotDataConsumer  {

	public SnapshotDataConsumerAdapter() {
		
		super();
		
	}

	public void clear() {

	}

	public void addSnapshotData(DataSnapshot data) {
	}

	public void setDeltaLength(int tableCount) {
	}
	
	public DataViewConfiguration getConfiguration() {
	    
	    return(null);
	    
	}

}
