package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Data provider base.
 *
 * This class provides the basic data provider functionality required for most
 * categories. This will be the base for all generic categories.
 */
public class PESQLDataProvider implements PEDataProvider
{
    /* --------------------------------------------------------------------- */
    
    /* Class Members */
    
    /* --------------------------------------------------------------------- */
    
    /**
     * The PEInstanceData object.
     */
    protected PEInstanceData instanceData = null;    
    
    /**
     * The trace router for the collector.
     */
    protected TraceRouter2 traceRouter = null;
    
    /**
     * The main PE instance.
     */
    protected PEInstance peInstance = null;
    
    /**
     * Database version of monitored system.
     */
    protected double dbVersion = 0D;
    
    /**
     * Each data provider is assigned to a category.
     */
    protected String categoryName = "SQL";
    
    /**
     * List of source tables of category.
     */
    protected ArrayList<String> tables = null;
    
    /**
     * List of transformers.
     */
    protected ArrayList<PETableTransformer> transformers = null;
    
    /**
     * The category type of this data provider.
     */
    protected int iterCatType = 0;
    
    /**
     * The connection status per monitored database.
     */
    protected ConnectionStatus connectionStatus = null;
    
    /**
     * The last collection time stamp of the category.
     */
    HistoryTocStatus historyTocStatus = null;
    
    /* --------------------------------------------------------------------- */
    
    /* Constructor and Initializers */
    
    /* --------------------------------------------------------------------- */

    /**
     * Constructor.
     * 
     * @param peInstance The top level PEInstance service.
     * @param instanceData The PE-Instance data object.
     * @param targetCon Metadata connection to PWH repository.
     * @param categoryName Name of a dimension category.
     * @param iterCatType The category type of this data provider.
     * @param dbVersion Source database version. 
     */
    public PESQLDataProvider(
            PEInstance peInstance,
            PEInstanceData instanceData,
            Connection targetCon,
            String categoryName,
            int iterCatType,
            double dbVersion)
    {
        /* Store parameters */
        this.peInstance = peInstance;
        // instanceData must not be null, because the trace router is taken from it on the next
        // line.
        this.instanceData = instanceData;
        this.traceRouter = instanceData.getTraceRouter();
        this.dbVersion = dbVersion;
        this.categoryName = categoryName;
        this.iterCatType = iterCatType;
        
        /* Create transformer list */
        this.transformers= new ArrayList<PETableTransformer>();
        
        /* Create connection status */
		this.connectionStatus = new ConnectionStatus();
		
		/* Create history TOC status */
		this.historyTocStatus = new HistoryTocStatus();
		
		/* Get tables of category and create an underlying transformer */
		MetaModel metaModel = new MetaModel(this.instanceData);
		// Adds one transformer per table in the same order, so iterate can index tables and
		// transformers with the same i. targetCon is used only during construction and is not
		// kept.
		this.tables = metaModel.getCategoryTableNames(targetCon, this.categoryName);			
		int iEnd = this.tables.size();
		for (int i=0; i<iEnd; i++)
		{      
			/* Add transformer to list */
			this.transformers.add(getTableTransformer(instanceData, targetCon, this.tables.get(i))); 
		}
    }
    
    /**
     * This method is called at startup. This will reset the connection status
     * of the connection given by the source context.
     * 
     * @param sourceContext The source context of this data provider.
     * @param targetCon Connection to the local pwh repository.
     */
    public void initialize(SourceContext sourceContext, Connection targetCon)
    {
        /* Set source status to false which will initialize the monitor services */
    	this.connectionStatus.setStatus(sourceContext.getDBName(), false);
    	
    	/* Reset history TOC status */
    	this.historyTocStatus.reset();
    }
    
    /**
     * Return class specific data provider name.
     * 
     * @return String data provider name.
     */
    public String getDataProviderName()
    {
    	// These type numbers match the ones assigned in PESQLCollector.getDataProviders.
    	if (this.iterCatType == 0)
    	{
    		return "Workload management statistic collector";
    	}
    	else if (this.iterCatType == 1)
    	{
    		return "Workload management definition collector";
    	}
    	else if (this.iterCatType == 2)
    	{
    		return "Operating system data collector";
    	}
    	else
    	{
    		return "SQL data collector";
    	}
    }

    /**
     * This method is called for each collector loop. The access to the monitored database
     * must be defined for each iteration to avoid continuous connections and ultimately errors.
     * 
     * @param sourceContext The source context of this data provider.
     * @param targetCon Connection to the local pwh repository.
     * @param categoryIter The category iterator. It defines which category can be processed
     *            in the current iteration.
     * @param lastSourceDatabase Flag which is set if this source connection in the collector
     * 			  run is the last one.
     */
    public void iterate(SourceContext sourceContext, Connection targetCon, PESQLColCat categoryIter, boolean lastSourceDatabase)
    	throws SQLException, Exception
    {    	
    	/* Adhere to category specific iterator.
    	 * If category is not activated ignore.
    	 */
    	if (categoryIter.isTypeEnabled(this.iterCatType))
    	{
    		/* If we have not connected to the database, set connect status
    		 * and return.
    		 */
    		if (!this.connectionStatus.getStatus(sourceContext.getDBName()))
    		{
     			// This is the first enabled pass for a database after initialize or terminate. It
     			// only marks the database connected and returns, so copying starts on the next
     			// active pass.
     			writeToLog("Re-start service [" + sourceContext.getDBName() + "]:" +  categoryIter.getTypeID(this.iterCatType));
    			reset(sourceContext, targetCon);
    			return;
    		}
    	}  
    	else
    	{
    		/* If we are connected then terminate */
        	if (this.connectionStatus.getStatus(sourceContext.getDBName()))
        	{
     			// A disabled category still marked connected is marked disconnected and its
     			// history status cleared once. Later disabled passes fall through to the activity
     			// check below.
     			writeToLog("Stop service [" + sourceContext.getDBName() + "]:" + categoryIter.getTypeID(this.iterCatType));
        		terminate(sourceContext, targetCon);
        		return;
        	}
    	}
    	
    	// Reached when the type is enabled and connected, or disabled and not connected. Only an
    	// active type goes on to copy.
    	if (categoryIter.isActiveByType(this.iterCatType))
    	{
  			writeToLog("Iterate service [" + sourceContext.getDBName() + "]:"  + categoryIter.getTypeID(this.iterCatType));
    	}
    	else
    	{
    		return;
    	}

    	/* Call pre processing method */
    	sourcePreAction(sourceContext, targetCon);

    	/* For all tables associated with a category */
    	String targetTableName = null;
    	PETableTransformer transformer = null;
    	// tables and transformers are parallel lists of equal length, both filled in the
    	// constructor.
    	int size = this.tables.size();
    	for (int i=0; i<size; i++)
    	{		
    		/* Transform data */
    		transformer = this.transformers.get(i);
    		targetTableName = transformer.getTargetTableName();
    		sourceTablePreAction(sourceContext, targetTableName);
    		// An exception from copy propagates, skipping the table post action, sourcePostAction
    		// and the history update; the collector then rolls back.
    		transformer.copy(sourceContext, targetCon);
    		sourceTablePostAction(sourceContext, targetTableName);
    	}
    	
    	/* Call post processing method */
    	sourcePostAction(sourceContext);
    	
    	/* Update history */
		updateHistory(targetCon, sourceContext.getCollectTime(), categoryIter, sourceContext.getPartitionSetID(), sourceContext.getDBName());
    }
    
    /**
     * This method is called when the data provider has to stop execution. It sets
     * the database connection status to "not connected".
     * 
     * @param sourceContext The source context of this data provider.
     * @param targetCon Connection to the local pwh repository.
     */
    public void terminate(SourceContext sourceContext, Connection targetCon)
    {
    	/* Set source status */
    	this.connectionStatus.setStatus(sourceContext.getDBName(), false);
    	
    	/* Reset history TOC status */
    	this.historyTocStatus.reset();
    }
    
    /**
     * This method is called whenever the data provider has to reset and restart
     * execution. It sets the database connection status to "connected".
     * 
     * @param sourceContext The source context of this data provider.
     * @param targetCon Connection to the local pwh repository.
     */
    public void reset(SourceContext sourceContext, Connection targetCon)
    {
    	/* Set source status */
    	this.connectionStatus.setStatus(sourceContext.getDBName(), true);
    	
    	/* Reset history TOC status */
    	this.historyTocStatus.reset();
    }
    
    /* --------------------------------------------------------------------- */
    
    /* Protected Methods */
    
    /* --------------------------------------------------------------------- */

    /**
     * Pre action triggered by iterate just prior of iteration.
     * @param sourceContext The source context of this data provider.
     * @param targetCon Connection to the local PWH repository.
     */
    protected void sourcePreAction(SourceContext sourceContext, Connection targetCon)
    {
    }
    
    /**
     * Post action triggered by iterate just after of successful iteration.
     * @param sourceContext The source context of this data provider.    	
     */
    protected void sourcePostAction(SourceContext sourceContext)
    {
    }

    /**
     * Pre action triggered by iterate just prior of copying a table.
     * @param sourceContext The source context of this data provider.
     * @param tableName The collected target table name.
     */
    protected void sourceTablePreAction(SourceContext sourceContext, String tableName)
    {
    }
    
    /**
     * Post action triggered by iterate just after copying a table.
     * @param sourceContext The source context of this data provider.    	
     * @param tableName The collected target table name.
     */
    protected void sourceTablePostAction(SourceContext sourceContext, String tableName)
    {
    }
    
    /**
     * Create the table transformer for the given table.
     * @param instanceData The PE-instance data.
     * @param con Metadata connection.
     * @param tableName Source table name.
     * @return The table transformer. 
     */
    protected PETableTransformer getTableTransformer(PEInstanceData instanceData, Connection con, String tableName)
    {
    	return new PETableTransformer(instanceData, tableName, getMetaTable(instanceData, con, tableName));
    }
    
    /**
     * Get metatable object.
     * 
     * @param instanceData The PE-instance data.
     * @param con The metadata connection.
     * @param tableName The database monitor table name.
     * @return The table.
	 */ 
    protected MTTable getMetaTable(PEInstanceData instanceData, Connection con, String tableName)
    {
        MetaModel metaModel = new MetaModel(instanceData);
        // The table definition is looked up for this provider's source database version.
        return metaModel.getTable(con, tableName, this.dbVersion);
    }
    
    /**
     * Update history table.
     * 
     * @param con Target connection.
     * @param ts Timestamp
     * @param iterCat Iteration category type
     * @param pSetID partition set id
     * @param dbName The remote database alias name
     * @exception SQLException
     * @exception Exception     
     */
    protected void updateHistory(Connection con, Timestamp ts, PESQLColCat iterCat, int pSetID, String dbName)
    	throws SQLException, Exception
    {
        PreparedStatement pstmt = null;
		
		/* Check if category processed */
		if (ts == null)
		{
			// A null collect time means the timestamp query failed, so no history rows are
			// written.
			return;
		}

    	// Parameters 1, 3 and 4 are bound once. Only HT_DATA changes per interval type, so one
    	// statement serves up to four inserts, one for each of the types 0 to 3.
    	try
    	{
    		/* Create pstmt */
    		pstmt = con.prepareStatement(	"insert into " + this.instanceData.getInstance().getI_schema_db2pm() + ".historytoc " +
											"(HT_TIMESTAMP,HT_DATA,HT_OOS,HT_PS_ID) " + 
											"values(?,?,?,?)");
    		
    		/* Set timestamp */
			pstmt.setTimestamp(1,ts);

			/* Set OOS flag */
			pstmt.setString(3, "N");
			
			/* Set partition set id */
			pstmt.setInt(4, pSetID);
			
			/* Loop through all interval types */
	        for (int i=0; i<4; i++)	
	        {
	        	/* If type is of interest */
	    		if (iterCat.isType(i, this.iterCatType))
	    		{
	    			/* And associated interval is activated */
	    			if (iterCat.isActive(i))
	    			{
	    				/* Get the collection ID */
	    				String catID = iterCat.getID(i);
	    				
	    				/* If no such entry exists */
	    				if (!this.historyTocEntryExits(dbName, catID, ts))
	    				{		
				    		/* Set data */
							pstmt.setString(2,catID);

							/* Update table */
							writeToLog(this.categoryName + " insert into historytoc, " + catID + ", timestamp=" + ts.toString());
							// historyTocEntryExits records the time before this insert runs. A
							// failed insert is therefore not retried with the same timestamp until
							// the status is reset.
							try
							{
								pstmt.executeUpdate();
							} 
							catch (SQLException e)
							{
								writeToErr(this.categoryName + " insert into historytoc - failed. " + e.getMessage());
								// SQLState 23505 is a unique constraint violation, meaning the row
								// exists already. It is only logged, and the remaining types are
								// still processed.
								if (e.getSQLState() != null
										&& e.getSQLState().startsWith(
												"23505")){
									// Duplicate key: an entry for the same timestamp already exists
									writeToLog("Result of " + this.categoryName + " for same timestamp ignored");
								}
								else {
									// Any other SQL error closes the statement and propagates. The
									// outer catch logs it a second time before rethrowing.
									if (pstmt != null)
									{
										pstmt.close();
										pstmt = null;
									}
									throw e;
								}									
							}
	    				}
	    			}
	    		}
	        }
	        
	        /* Cleanup */
    		if (pstmt != null)
    		{
    			pstmt.close();
    		}
        }
        catch (Exception e)
        {
        	writeToErr(this.categoryName + " insert into historytoc - failed. " + e.getMessage());
        	throw e;
        }
    }
    
    /**
     * Check if the entry in HISTORYTOC exists.
     * 
     * @param con PWH connection.
     * @param ts Timestamp
     * @param data Data entry
     * @return entryExits
     */
    private boolean entryExits(Connection con, Timestamp ts, String data)
    {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        boolean executionState = false;
        
        String stmt =   "SELECT * from " + this.instanceData.getInstance().getI_schema_db2pm() + ".historytoc " +
					    "WHERE " +
					    "HT_TIMESTAMP=? AND HT_DATA=? AND HT_OOS=?";
        
        try
        {
            pstmt = con.prepareStatement(stmt);
            pstmt.setTimestamp(1, ts);
            pstmt.setString(2, data);
            pstmt.setString(3, "N");
            
            rset = pstmt.executeQuery();
            if (rset.next())
            {
            	executionState = true;
            }
        }
        catch (SQLException e)
        {
            writeToLog(e.toString());
            writeToLog(stmt);
            executionState = false;
        }

        /* Cleanup */
        try
        {
        	if (rset != null)
        	{
        		rset.close();
        	}
            if (pstmt != null)
            {
                pstmt.close();
            }
        }
        catch (SQLException e)
        {
        }

        return executionState;
    }
    
    /**
     * Check if an entry for the category with the same time stamp has already
     * been written, and remember the time stamp otherwise.
     * 
     * @param database database name.
     * @param catID category id.
     * @param catTimestamp collection timestamp.
     * @return entryExits
     */
    protected boolean historyTocEntryExits(String database, String catID, Timestamp catTimestamp)
    {
    	// The status is keyed by category id only; the database name is not used. The collector
    	// stamps every database of a pass with one time, so the first database writes the row and
    	// the others find it here. Example: databases A and B in the same pass give one row per
    	// category id.
    	long cat_timestamp = catTimestamp.getTime();
        if (this.historyTocStatus.getTime(catID) == cat_timestamp)
        {
        	return true;
        }
        else
        {
        	this.historyTocStatus.setTime(catID, cat_timestamp);
        	return false;
        }
    }

	/**
	 * Write the message to the trace router.
	 * 
	 * @param out the message to write.
	 */
	protected void writeToLog(String out)
	{
		// Messages are dropped when the instance data supplied no trace router.
		if (this.traceRouter != null)
		{
			this.traceRouter.println(TraceRouter2.SNAP,3,this.getClass().getName(),out);
		}
	}
	
	/**
	 * Write the error to the trace router.
	 * 
	 * @param out the message to write.
	 */
	protected void writeToErr(String out)
	{
		if (this.traceRouter != null)
		{
			this.traceRouter.println(TraceRouter2.SNAP,1,this.getClass().getName(),out);
		}
	}
	
	/**
	 * Write the message to the local console.
	 * 
	 * @param out the message to write.
	 */
	protected void writeToConsole(String out)
	{
		// Goes to the local console and to the trace log.
		PEConsole.println(out);
		writeToLog(out);
	}	
	
	/* --------------------------------------------------------------------- */
    
    /* Inner Classes */
    
    /* --------------------------------------------------------------------- */

	/**
	 * The connection status for the monitored database.
	 */
	protected class ConnectionStatus
	{
		private HashMap<String, Boolean> connections = null;

		/**
		 * Initialize the connection status list.
		 */
		public ConnectionStatus()
		{
			this.connections = new HashMap<String, Boolean>();
		}

		/**
		 * Set the connection status for the specified database.
		 * 
		 * @param database Database name.
		 * @param status Connection status.
		 */
		public void setStatus(String database, boolean status)
		{
			// Null database names are ignored, and getStatus reports them as not connected.
			if (database == null)
			{
				return;
			}
			
			this.connections.put(database, new Boolean(status));
		}

		/**
		 * Get the connection status for the specified database.
		 * 
		 * @param database Database name.
		 * @return Connection status.
		 */
		public boolean getStatus(String database)
		{	
			if (database == null)
			{
				return false;
			}
			
			// A database never set counts as not connected, which makes its first enabled pass
			// call reset.
			Boolean status =  this.connections.get(database);
			if (status == null)
			{
				return false;
			}
			
			return status.booleanValue();
		}
	}
	
	/**
	 * The last entry in the snapshot history toc.
	 */
	protected class HistoryTocStatus
	{
		private HashMap<String, Long> historyTocStatus = null;

		/**
		 * Initialize the history status list.
		 */
		public HistoryTocStatus()
		{
			this.historyTocStatus = new HashMap<String, Long>();
		}
		
		/**
		 * Reset all categories
		 */
		public void reset()
		{
			// Cleared by initialize, terminate and reset, so afterwards the next entry for each
			// category is always attempted.
			this.historyTocStatus.clear();
		}

		/**
		 * Remember the last collection time of a category.
		 * 
		 * @param catID category id.
		 * @param time time in milli seconds.
		 */
		public void setTime(String catID, long time)
		{
			if (catID == null)
			{
				return;
			}
			
			this.historyTocStatus.put(catID, new Long(time));
		}

		/**
		 * Get the last collection time of a category.
		 * 
		 * @param catID category id.
		 * @return long time in milli seconds, 0 if unknown
		 */
		public long getTime(String catID)
		{	
			if (catID == null)
			{
				return 0;
			}
			
			Long time = this.historyTocStatus.get(catID);
			if (time == null)
			{
				// 0 stands for unknown, so only a timestamp at the epoch would match a category
				// never seen.
				return 0;
			}
			
			return time.longValue();
		}
	}
}
