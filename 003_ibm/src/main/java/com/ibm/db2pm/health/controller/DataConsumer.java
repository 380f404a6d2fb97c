/*
 * Receives DataSnapshot objects one at a time and can be cleared.
 */
package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.health.model.DataSnapshot;

public interface DataConsumer {

	public void clear();

	public void addSnapshotData(DataSnapshot data);

}
