package com.ibm.db2pm.health.controller;

import java.util.ArrayList;

/**
 * A basic adapter class implementation for the handling of snapshot history data of health controller.<br>
 * By extending this class you can simply override the required methods.
 *
 */
public class HistoryDataConsumerAdapter extends  SnapshotDataConsumerAdapter implements HistoryDataConsumer {

	/**
	 * History data is ignored; subclasses override this to use it.
	 */
	@Override
	public void setHistoryData(ArrayList data) {

		// do nothing

	}

	@Override
	public void setHistoryMode(boolean historyMode) {

		// do nothing

	}

    /**
     * Returns 0 which indicates that this class makes no restriction to the number of snapshots given with the {@link #setHistoryData(ArrayList) setHistoryData} method.
     */
	@Override
	public int getMaximumSnapshotCount() {

        return(0);

	}

}
