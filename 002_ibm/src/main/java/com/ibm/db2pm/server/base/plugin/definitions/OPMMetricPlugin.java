package com.ibm.db2pm.server.base.plugin.definitions;

import com.ibm.db2pm.server.base.plugin.exceptions.PluginInitializationException;
import com.ibm.db2pm.server.base.plugin.exceptions.PluginShutdownException;

/**
 * Lifecycle contract for metric plug-ins. initialize gets a raw configuration string the plug-in
 * must parse itself. shutdown may report problems as a returned warning instead of throwing.
 */
public interface OPMMetricPlugin extends OPMPlugin {
	
	
	/**
	 * Initializes the plug-in. If required by the plugin, the whole
	 * initialization needs to be done in here.
	 * <br><b>
	 * Beware: The configuration String has to be parsed by the plugin!
	 * </b>
	 * 
	 * @param configuration parameter string
	 * @throws PluginInitializationException can be thrown to fail a specific plug-in 
	 */
	public void initialize(String configuration) throws PluginInitializationException;


	/**
	 * Shuts the plug-in down.
	 * <br> The method can return a warning String.
	 * 
	 * @return an optional warning String
	 * @throws PluginShutdownException if an error occurs during shutdown 
	 */
	public String shutdown() throws PluginShutdownException;
	

}
