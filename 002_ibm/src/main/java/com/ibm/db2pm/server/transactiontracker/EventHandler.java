package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.server.transactiontracker.to.UowMemberTO;

/**
 * Callback that IUowMonitor.retrieve invokes once for each UoW member found.
 */
public interface EventHandler
{
	/**
	 * This method is called for each found UoW member.
	 * @param uowMbr the uow member to handle
	 */
	void handleEvent(UowMemberTO uowMbr);
}
