package com.ibm.db2pm.uwo.load.db;

/**
 * Interface defining symbolic names for the <strong>GLOBAL</strong> (for all EVM tables) columns of
 * database tables in this package.
 */
public interface DBI_EvmEvent {

	/**
	 * <strong>Local Load-ID</strong><br>
	 * Identifies the load run that stored an event row.
	 */
	String LL_ID="LL_ID";

} // DBI_EvmEvent
