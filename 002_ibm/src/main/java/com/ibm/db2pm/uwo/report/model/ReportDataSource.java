package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportLayout;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportSort;
import com.ibm.db2pm.uwo.report.util.ReportTrace;

import java.sql.Connection;
import java.util.Vector;

/**
 * The Interface ReportDataSource defines a set of methods necessary for 
 * delivering the information required for a transparent and clear information access 
 * to be used for the report creation process using blocks.
 * 
 *
 */
public interface ReportDataSource {
	
	/**
	 * Plain constant; no implementation needs to read it.
	 */
	static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";
	
	/** 
	 * 
	 * @return String the report path
	 */
	public abstract String getReportPath();
	
	
	/**
	 * Answers a vector holding all sorting requests in the 
	 * order they have to be considered.
	 * @return a vector with sorting requests 
	 */
	public abstract Vector<CONF_ReportSort> getReportSorts();
	
	
	/**
	 * Answers a vector holding all filter requests in the 
	 * order they have been defined by the user.
	 * Only filter must be provided that in the block
	 * range of the requested block or for all blocks
	 * @return a vector with filter requests 
	 */
	public abstract Vector<CONF_ReportFilter> getReportFilters();

	
	/**
	 * Answers the base configuration properties in an object holding
	 * all information i.e. start and end time, partition scope and so on.
	 * @return  the report configuration object
	 */
	public abstract CONF_ReportConfiguration getReportConfiguration();
	
	/**
	 * Answers general information about how a report shall look like.
	 * @return the report layout instance including content, page and general formatting
	 */
	public abstract CONF_ReportLayout getReportLayout();
	
	
	/**
	 * Answers the indicator to signify the report category i.e. BP, SQL,
	 * OS, etc.
	 * 
	 * @return the category of requested report
	 */
	public String getReportCategory();
	
	/**
	 * Answers the type of report to be generated
	 * 
	 * 
	 * @return either SUMMARY or TRACE  
	 */
	public String getReportType();
	
	
	/**
	 * Answers the format style for the requested report
	 * 
	 * @return the report format
	 */
	public String getReportFormat();

	/**
	 * Answers the connections to access connected data Warehouses
	 * @param connectionType the type of the requested connection 
	 * @return the requested connection 
	 */
	public Connection getConnection(int connectionType);
	/**
	 * Answers a boolean value to depict if an external stop request has been recognized by the instance.
	 * 
	 * @return true when an external stop request has been recognized by the instance, false otherwise
	 */
	public boolean isStopped();

	/**
	 * Answers a boolean value to signify that the data source is providing a new block of data
	 * @return true if there is still a block of data available, false otherwise 
	 */
	public boolean hasNextBlock();

	/**
	 * Answers the next block of data. 
	 * When called previous to a hasNextBlock() the same block is provided.
	 * When called after hasNextBlock() a new block is used as source for data access.
	 * This block is one block further in block order than the previous one. This implies,
	 * that a call to the nextBlock() will loose that previous block data.
	 * @return the requested block
	 */
	public CONF_ReportBlock nextBlock();

	/**
	 * Provides an backup for the datasource 
	 */
	public void previousBlock();
	
	/**
	 * Answers the trace instance in use to support tracing in formatter classes
	 * 
	 * @return the ReportTrace instance
	 */
	public ReportTrace getTrace();
	
	/**
	 * Sets a property to the referenced ReportTrace instance
	 * 
	 * @param k - key
	 * @param v - value
	 */
	public void setTrace(String k, String v);

	/**
	 * @return the currentDB2PMSchema
	 */
	public String getCurrentDB2PMSchema();

	/**
	 * @param currentDB2PMSchema the currentDB2PMSchema to set
	 */
	public void setCurrentDB2PMSchema(String currentDB2PMSchema);
	
	/**
	 * @return the currentPWHSchema
	 */
	public String getCurrentPWHSchema();
	
	/**
	 * @param currentPWHSchema the currentPWHSchema to set
	 */
	public void setCurrentPWHSchema(String currentPWHSchema);

}
