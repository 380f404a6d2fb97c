/*
 * Supplies configurations keyed by Integer, plus the instance id, user id and password.
 */
package com.ibm.db2pm.server.transactiontracker;

import java.util.Map;

public interface ConfigurationFactory
{
	Map<Integer, ? extends Configuration> getConfigurations() throws UowMonitorInternalException;

	Long getInstanceId();

	String getUserId();

	String getPassword();
}
