package com.ibm.db2pm.installer.util;

/**
 * Variables and localized strings of the install actions.
 * @see com.ibm.db2pm.installer.util.InstallService
 */
public interface UtilInterface {
	public String getVariable(String key);

	public void setVariable(String key, String value);

	public String localizeString(String key);

	public String localizeString(String key, String defaultValue);

	public String localizeString(String key, String[] args);

	public String localizeString(String key, String[] args, String defaultValue);
}
