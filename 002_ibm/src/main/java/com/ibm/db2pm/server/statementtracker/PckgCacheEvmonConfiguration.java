package com.ibm.db2pm.server.statementtracker;

/**
 * Class represents the DB specific configuration information for the package cache event monitor.
 * 
 */
public class PckgCacheEvmonConfiguration
{
    private final static String COPYRIGHT = "Licensed Materials - Property of Acme\n" + "5724-Y94\n"
            + " Copyright Acme 2010 All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with\n" + "Acme";

    // The latest ID assigned for a monitored DB
    private final Integer dbId;
    // The event monitor name assigned to the EM on the OPM active database
    private String name;
    // The table name assigned to the UET on the OPM active database
    private String tableName;
    /**
     * Stays null until setTableSpace is called; this class applies no default.
     */
    private  String tableSpace;
    /**
     * Boxed, so it stays null until setPctDeactivate is called.
     */
    private  Integer pctDeactivate;
    
    // used to calculate if we have been in this routine for more then a given timeout period
    // used when we are ready to process the next set of Statements.
    private int processingTimeOutInSeconds;
    

    /**
     * Constructor for the configuration for the dbid passed in.
     * 
     * @param aDbId the dbId assigned to the configuration.
     */
    public PckgCacheEvmonConfiguration(Integer aDbId)
    {
        // dbId is fixed for the object's life; every other field is mutable and starts as null or
        // 0.
        dbId = aDbId;
    }

   
    public Integer getDbId()
    {
        return dbId;
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }


	public void setTableSpace(String aTableSpace) 
	{
		tableSpace = aTableSpace;
	}

	public void setPctDeactivate(Integer aPctDeactivate) 
	{
		pctDeactivate = aPctDeactivate;

	}
	
	public Integer getPctDeactivate()
	{
		return pctDeactivate;
	}
	
	public String getTableSpace()
	{
		return tableSpace;
	}

	public int getProcessingTimeOutInSeconds()
	{
		return processingTimeOutInSeconds;
	}

	/**
	 * No range check; PCKGCACHE_EVMON_TIMEOUT_DEFAULT (300) is not applied here, so an object
	 * never set reports 0.
	 */
	public void setProcessingTimeOutInSeconds(int processingTimeOutInSeconds)
	{
		this.processingTimeOutInSeconds = processingTimeOutInSeconds;
	}		
}
