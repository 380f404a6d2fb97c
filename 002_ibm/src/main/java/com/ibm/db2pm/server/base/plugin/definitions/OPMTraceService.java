package com.ibm.db2pm.server.base.plugin.definitions;

/**
 * This interface defines the services needed to write out information regarding
 * the execution of a plugin.
 */
public interface OPMTraceService {

	/**
	 * The type of category used for the trace message being sent to the server
	 * logs.
	 */
	public enum traceCategoryEnum {
		/**
		 * Categories a plugin tracer can be bound to.
		 */
		PLUGIN,
		PLUGIN_STATEMENT_TRACKER,
		PLUGIN_STATEMENT_METRIC_TRACKER,
		PLUGIN_SQL_COLLECTOR
		};
		
		/**
		 * This method needs to be called from the plugin to receive a private 
		 * Tracer to use.
		 * 
		 * @param authId - the authorization id the plugin is associated with
		 * @return the tracer
		 */
		public PluginTracer getTracer(long authId);
		/**
		 * Same as getTracer(long), but it also chooses the category the trace output is filed
		 * under.
		 */
		public PluginTracer getTracer(long authId, traceCategoryEnum category);

}
