package com.ibm.db2pm.server.base.plugin.definitions;

import java.sql.Connection;

public interface PluginTracer {
	
	/**
	 * This enumeration defines the available output levels to be used from within the plugins.
	 */
	public enum detailLevel {
		/**
		 * Ranks run from 0 (NONE) to 6 (EXTENSIVE), rising with detail. They match declaration
		 * order, so ERROR at 1 is the least verbose level that still writes.
		 */
		NONE(0), ERROR(1), CALL(2), TRACE(3), DETAILED(4), COMPLETE(5), EXTENSIVE(6);
		
		/**
		 * Fixed per constant. Comparisons between levels should use rank(), not the enum order.
		 */
		private int rank;
		
		private detailLevel(int rank) {
			this.rank = rank;
		}
		
		public int rank() {
			return this.rank;
		}
		
	};

	
	
	// Methods
	// -------------------------------------------------------------------------------------------------------
	
	/*
	 * @return The detail level.
	 */
	public detailLevel getDetailLevel();
	
	
	/**
	 * This method writes a message to the server specific message file and the traces.
	 * The is to be called whenever detail information is to be traced.
	 * <br>
	 * 
	 * Here are a few examples for the use of the detailLevel-types:
	 * 
	 * ERROR  The plugin was called and something went wrong. The message in most cases is an exception.
	 * CALL  A public service of the plugin was called which is valuable information for the
	 *          monitoring of a productive server.
	 * TRACE	  In this case the error is written to the trace to see if a certain path in the code was 
	 *           taken.
	 * 
	 * Other detail levels are meant to trace what is happening in the coding in an increasing level
	 * of detail.
	 * 
	 * @param level - the level below which the message will be also written to the trace
	 * @param id - the string used to code messages
	 */
	public void writeToLog(detailLevel level, String id);

	/**
	 * Same as writeToLog(level, id), with free text passed along with the coded message.
	 */
	public void writeToLog(detailLevel level, String id, String customText);
	
	/**
	 * This method will write a error message to the log and the trace.
	 * 
	 * @param id - the string used to code messages
	 */
	public void writeToErr(String id);

	/**
	 * Error variant that carries free text along with the coded message.
	 */
	public void writeToErr(String id, String customText);

	/**
	 * This method can be used to register a data source or a manager to the tracing facility.
	 * I.e. a data source which is logged in with DB2PE.
	 * 
	 * @param name - any name to refer to the connection (can be console or trace)
	 * @param connection - the connection to be registered
	 */
	public void registerConnection(String name, Connection connection);
	
	/**
	 * This method can be used to de-register a data source or a manager which
	 * were registered to the tracing facility.
	 *
	 * @param connection - the connection to be de-registered
	 */
	public void deregisterConnection(Connection connection);

}
