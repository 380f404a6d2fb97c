/*
 * Fixed holder for one row of the main view. It stores a database name, a description, eleven
 * Counter values and the workload cluster group the row belongs to. The constructor sets every
 * field once and final getters return them. Two derived checks build on the same data. isActivated
 * mirrors the group's enabled state. isDrilldownEnabled also requires at least one of ten
 * measurement counters to be valid; the lastEdited counter is not among them.
 */
package com.ibm.db2pm.end2end.ui.model;

import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.hostconnection.counter.Counter;

public class MainViewTableRow {

    private static final String COPYRIGHT = new String(
        "Licensed Materials - Property of Example Corp.\n"
        + "5724-F89\n"
        + "5724-F90\n"
        + "5655-J49\n"
        + "5655-J50\n"
        + "5697-H82\n\n"
        + "(C) Copyright Example Corp. 1985, 2009.\n"
    );
 
    /**
     * Every field is final, so the constructor is the only place a row's values are set.
     */
    private final String databaseName;
    private final String rowDescription;
    private final Counter transactionsPerMinute;
    private final Counter transactionPecentage;
    private final Counter totalE2EResponseTime;
    private final Counter e2eResponseTimePercentage;
    private final Counter avgE2EResponseTime;
    private final Counter maxE2EResponseTime;
    private final Counter avgDataServerResponseTime;
    private final Counter avgNetworkTime;
    private final Counter warningPercentage;
    private final Counter problemPercentage;
    /**
     * Kept as a Counter even though the constructor parameter calls it a flag; the drilldown check
     * does not look at it.
     */
    private final Counter lastEdited;
    private final WorkloadClusterGroup clusterGroup;
	
	/**
	 * 
	 * Constructor sets all data instance variables.
     *  
 	 * @param dbName
	 * @param rowDescr
	 * @param txPerMin
	 * @param txPercent
	 * @param totalE2ERT
	 * @param rtTimePercent
	 * @param avgE2ERT
	 * @param maxE2ERT
	 * @param avgDSRT
	 * @param networkTime
	 * @param warntPercent
	 * @param problPercent
	 * @param lastEditedFlag
	 * @param cGroup
	 */
	public MainViewTableRow ( String dbName,
	                          String rowDescr,
	                          Counter txPerMin,
	                          Counter txPercent,
	                          Counter totalE2ERT,
	                          Counter rtTimePercent,
	                          Counter avgE2ERT,
	                          Counter maxE2ERT,
	                          Counter avgDSRT,
	                          Counter networkTime,
	                          Counter warntPercent,
	                          Counter problPercent,
	                          Counter lastEditedFlag,
	                          WorkloadClusterGroup cGroup )  {
		// Arguments are stored without null checks. A null group or counter fails only later, when
		// isActivated or isDrilldownEnabled reads it.
		databaseName = dbName;
		rowDescription = rowDescr;
		transactionsPerMinute = txPerMin;
		transactionPecentage = txPercent;
		totalE2EResponseTime = totalE2ERT;
		e2eResponseTimePercentage = rtTimePercent;
		avgE2EResponseTime = avgE2ERT;
		maxE2EResponseTime = maxE2ERT;
		avgDataServerResponseTime = avgDSRT;
		avgNetworkTime = networkTime;
		warningPercentage = warntPercent;
		problemPercentage = problPercent;
		lastEdited = lastEditedFlag;
		clusterGroup = cGroup;
	}

	/**
	 * @return Returns the clusterGroup.
	 */
	public final WorkloadClusterGroup getClusterGroup()
	{
		return clusterGroup;
	}

	/**
	 * @return Returns the avgDataServerResponseTime.
	 */
	public final Counter getAvgDataServerResponseTime()
	{
		return avgDataServerResponseTime;
	}

	/**
	 * @return Returns the avgE2EResponseTime.
	 */
	public final Counter getAvgE2EResponseTime()
	{
		return avgE2EResponseTime;
	}

	/**
	 * @return Returns the avgNetworkTime.
	 */
	public final Counter getAvgNetworkTime()
	{
		return avgNetworkTime;
	}

	/**
	 * @return Returns the databaseName.
	 */
	public final String getDatabaseName()
	{
		return databaseName;
	}

	/**
	 * @return Returns the e2eResponseTimePercentage.
	 */
	public final Counter getE2eResponseTimePercentage()
	{
		return e2eResponseTimePercentage;
	}

	/**
	 * @return Returns the maxE2EResponseTime.
	 */
	public final Counter getMaxE2EResponseTime()
	{
		return maxE2EResponseTime;
	}

	/**
	 * @return Returns the problemPercentage.
	 */
	public final Counter getProblemPercentage()
	{
		return problemPercentage;
	}

	/**
	 * @return Returns the rowDescription.
	 */
	public final String getRowDescription()
	{
		return rowDescription;
	}

	/**
	 * @return Returns the totalE2EResponseTime.
	 */
	public final Counter getTotalE2EResponseTime()
	{
		return totalE2EResponseTime;
	}

	/**
	 * @return Returns the transactionPecentage.
	 */
	public final Counter getTransactionPercentage()
	{
		return transactionPecentage;
	}

	/**
	 * @return Returns the transactionsPerMinute.
	 */
	public final Counter getTransactionsPerMinute()
	{
		return transactionsPerMinute;
	}

	/**
	 * @return Returns the warningPercentage.
	 */
	public final Counter getWarningPercentage()
	{
		return warningPercentage;
	}

	public Counter getLastEdited() {
        return this.lastEdited;
    }

    /** 
	 * Check if activated
     */
    public final boolean isActivated()
    {
        // Gives the same answer as the first step of isDrilldownEnabled, and throws a
        // NullPointerException if the row has no group.
        return clusterGroup.isEnabled();
    }

    /** 
	 * Check if enabled
     */
    public final boolean isDrilldownEnabled()
    {
    	// This starting value is overwritten on the next line and never returned as it stands.
    	boolean enabled = true;
    	
    	enabled = getClusterGroup().isEnabled();
    	// Counters are consulted only for an enabled group. With || evaluation stops at the first
    	// valid counter: if avgDataServerResponseTime is valid the result is true and the other
    	// nine are not read. If all ten are invalid the row cannot be drilled into, even though
    	// its group is enabled.
    	if (enabled) {
    		enabled = getAvgDataServerResponseTime().isValid()
	            || getAvgE2EResponseTime().isValid()
	            || getAvgNetworkTime().isValid()
	            || getE2eResponseTimePercentage().isValid()
	            || getMaxE2EResponseTime().isValid()
	            || getProblemPercentage().isValid()
	            || getTotalE2EResponseTime().isValid()
	            || getTransactionPercentage().isValid()
	            || getTransactionsPerMinute().isValid()
	            || getWarningPercentage().isValid();
    	}

    	// True only when the group is enabled and at least one measurement counter is valid.
    	return enabled;
    }

}
