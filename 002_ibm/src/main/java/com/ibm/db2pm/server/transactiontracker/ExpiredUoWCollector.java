package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.server.transactiontracker.to.UowTO;

import java.util.Collection;

/** Interface for 'Unit of Work' entries collector.
 * <p/>
 * Receives entries whose time exceeds the threshold.
 */
public interface ExpiredUoWCollector {
	/** Add batch of Unit of Work entries. 
	 *  
	 * @param uowCollection the collection of Unit of Work entries
	 */
	void collect(Collection<UowTO> uowCollection);
}
