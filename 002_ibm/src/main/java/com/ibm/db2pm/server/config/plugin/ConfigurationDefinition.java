package com.ibm.db2pm.server.config.plugin;

import com.ibm.datatools.perf.repository.profile.DatabaseType;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationDefinition {
	
	private Map<Enum, String> items = null;
	
	public ConfigurationDefinition(String monitioredInstanceType) throws Exception {
		
		items = new HashMap<Enum, String>();
		
		// DB2 LUW enables every configuration item, while z/OS and Oracle enable only the
		// server-thread item. Matching ignores case, and a null or unrecognized type throws.
		if (DatabaseType.DB2_LUW.toString().equalsIgnoreCase(monitioredInstanceType)) {
			for (ConfigurationItems configItem : ConfigurationItems.values()) {
				items.put(configItem, "");
			}
		}
		else if (DatabaseType.DB2_zOS.toString().equalsIgnoreCase(monitioredInstanceType)) {
			items.put(ConfigurationItems.CONFIG_ITEM_START_SERVER_THREAD_AFTER_ENABLING, "");
		}
		else if (DatabaseType.Oracle.toString().equalsIgnoreCase(monitioredInstanceType)) {
			items.put(ConfigurationItems.CONFIG_ITEM_START_SERVER_THREAD_AFTER_ENABLING, "");
		}		
		else {
			throw new Exception("Monitored instance type '" + monitioredInstanceType + "' is not recognized.");
		}
	}

	public String toString() {
		return (items == null ? "" : items.toString());
	}

	/**
	 * Returns true if the Configuration feature requested by the input parameter is enabled.
	 * 
	 * @param itemName Configuration feature
	 * @return true if the Configuration feature requested by the input parameter is enabled.
	 */
	public boolean isConfigItemEnabled(Enum itemName) {
		// An item counts as enabled when its key is present; the stored empty strings are never
		// read.
		boolean out = false;
		if (items != null && items.size() > 0) {
			out = items.containsKey(itemName);
		}
		return out;
	}
}
