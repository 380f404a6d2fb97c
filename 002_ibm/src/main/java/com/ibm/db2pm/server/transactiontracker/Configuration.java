/*
 * Read-only settings for one monitored database: ids, names, the Pctdeactivate value, table space,
 * host and port.
 */
package com.ibm.db2pm.server.transactiontracker;

public interface Configuration
{

	public abstract Integer getDbId();

	public abstract String getDbName();

	public abstract String getConnectionDbName();

	public abstract Integer getPctdeactivate();

	public abstract String getTableSpaceName();

	public abstract String getHost();

	public abstract Integer getPort();

}
