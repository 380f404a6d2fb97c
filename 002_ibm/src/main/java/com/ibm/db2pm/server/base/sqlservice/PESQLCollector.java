package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.OPMContainerServices;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.server.util.UtilServices;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The SQL data collector thread.
 */
public class PESQLCollector extends PEInstanceThread
{
    /** Static Members. */
    private static final int THOUSAND  = 1000;
    
    /** Class Members. */
	private Vector<DBE_Databases> databases = null;
	/**
	 * Stays null when initialize cannot open the metadata connection, which makes iterate and
	 * terminate return at once. It is rebuilt by resetProviders.
	 */
	private ArrayList<PEDataProvider> providers = null;
    private SourceContext context = null;
    private double dbVersion = 0.0D;
    /**
     * Set by reset() and consumed at the start of the next iterate, which then rebuilds the
     * providers instead of collecting.
     */
    private boolean doReset = false;
    private PESQLColCat catIterator = null;
    
    /**
     * Collection interval in seconds. initialize converts it to milliseconds, e.g. 60 becomes
     * 60000.
     */
    int interval = 0;
    
    private OPMContainerServices	containerServices = null;

    /**
     * Constructor.
     * 
     * @param pei the PE-instance service
     * @param pei_data the PE-instance data
     * @param catIter the category iterator
     * @param interval the collection interval in seconds
     */
    public PESQLCollector(PEInstance pei, PEInstanceData pei_data, PESQLColCat catIter, int interval)
    {
        // The thread name carries the instance id, so each monitored instance gets its own
        // distinctly named collector thread.
        super(null, "PESQLCol-" + pei_data.getInstance().getI_instance_id(), pei);
        // Created before the version lookup so that the log line written by getMonitoredDB2Version
        // is not dropped by the null check in writeToLog.
        this.containerServices = new OPMContainerServices(this, "SQL data collector ", TraceRouter2.TraceComponent.SNAP, 17);
        // Read once here. getDataProviders uses it to decide which version-gated categories get a
        // provider, and resetProviders does not reread it.
        this.dbVersion = getMonitoredDB2Version();
        this.catIterator = catIter;
        this.interval = interval;
    }

    /**
     * Called once before first iteration.
     */
    @Override
    public void initialize()
    {
    	DBE_Databases db = null;
    	Connection sourceCon = null;
        

        /* Set collection interval in milliseconds */
        this.setInterval(this.interval * THOUSAND);
        writeToLog("PESQLCollector started");
        
        /* Create connections for Meta data */
        Connection con = this.containerServices.openSecureConnection(this.getInstanceData().getPDBName(), null, null);
        // Without the metadata connection nothing is set up: context, providers and databases all
        // stay null.
        if (con == null)
        {
            return;
        }
        
        /* Create context */
        this.context = getContext(con);
        
        /* Create providers */
        this.providers = getDataProviders(con);

        /* Connect to each monitored database */
        this.databases = this.getInstanceData().getDatabasesVector();
        int iEnd = this.databases.size();
        for (int i=0; i<iEnd; i++)
        {
        	// Providers are shared by all monitored databases. Each call sees the same context,
        	// with the current database name and source connection swapped in.
        	db = this.databases.get(i);
    		sourceCon = openMonitoredDBConnection(db.getD_db_alias(), this.getInstanceData().getInstance().getI_user_id(), this.getInstanceData().getInstance().getI_password());
    		// A database that cannot be opened is skipped, so its providers never get initialize
    		// for it.
    		if (sourceCon != null)
    		{        	
    			/* Add connection to context */
    			this.context.setDBName(db.getD_db_remote_alias());
    			this.context.setSourceConnection(sourceCon);

                /* Initialize data providers */
                int jEnd = this.providers.size();
                for (int j=0; j<jEnd; j++)
                {
                	/* Write message */
                	if (i < 1)
                	{
                		// Printed only while handling index 0, so once per provider rather than
                		// once per database, and not at all when the first database cannot be
                		// opened.
                		this.containerServices.writeToConsole(this.providers.get(j).getDataProviderName() + " started.");
                	}

                	/* Initialize service */
                    this.providers.get(j).initialize(this.context, con);                	
                }
                
                /* Release source connection */
    			if (sourceCon != null)
    			{
    				// The context is cleared after closing so no provider keeps a closed source
    				// connection between passes.
    				this.containerServices.closeConnection(sourceCon);
    				sourceCon = null;
    				this.context.setSourceConnection(sourceCon);
    			}
    		}
        }
        
        /* Release meta data connection */
        this.containerServices.closeConnection(con);
    }
    
    /**
     * Called for every iteration.
     */
    @Override
    public void iterate()
    {
    	DBE_Databases db = null;
    	Connection sourceCon = null;
    	boolean doOnce = true;

        /* Check if we are shutting down */
        if (this.isTerminating())
        {
        	return;
        }
        
        // A pass with nothing due according to the category iterator returns before any connection
        // is opened.
        if (!catIterator.doNext())
        {
        	return;
        }
          
        /* If there are no observers return */
        if (this.providers == null || this.providers.size() == 0)
        {
            return;
        }
        
        /* Create connections for Meta data */
        Connection con = this.containerServices.openSecureConnection(this.getInstanceData().getPDBName(), null, null);
        if (con == null)
        {
            return;
        }     
        
        /* Reset providers */
        if (this.doReset)
        {           
            /* Reset providers. */
            resetProviders(con);
            // A reset pass only rebuilds context and providers and collects no data. The flag is
            // cleared after the rebuild, so an exception thrown there leaves it set.
            this.doReset = false;

            /* Release meta data connection */
            this.containerServices.closeConnection(con);	
            
            return;
        }
     
        /* For every iteration set autocommit to false and commit after we
         * have finished the iteration.
         */		
        try
        {
        	// Autocommit is off for the pass so each provider's repository writes can be committed
        	// or rolled back as a unit. It is switched back on before the connection is released.
        	con.setAutoCommit(false);
        }
        catch (Exception e)
        {
            this.containerServices.closeConnection(con);
            return;
        }
    	
        /* Create a connection to the monitored database */
        int iEnd = this.databases.size();

        for (int i=0; i<iEnd; i++)
        {
        	try
        	{
        		// Checked per database so a shutdown request stops the pass between databases.
        		if (!this.isTerminating())
        		{
        			db = this.databases.get(i);
        			sourceCon = openMonitoredDBConnection(db.getD_db_alias(), this.getInstanceData().getInstance().getI_user_id(), this.getInstanceData().getInstance().getI_password());
            		if (sourceCon != null)
            		{        	
            			/* Add connection to context */
            			this.context.setDBName(db.getD_db_remote_alias());
            			this.context.setSourceConnection(sourceCon);
            			
            			/* Create collection time stamp */
            			if (doOnce)
            			{
            				// One collect time per pass, read from the first source database that
            				// opens. Every database in the pass is stamped with it, and a null
            				// result makes the providers skip their history entries.
            				doOnce = false;
                			Timestamp ts = getCurrentTimeStamp(this.context.getSourceConnection());
                			this.context.setCollectTime(ts);
            			}

            			/* Set flag that we are at the last source database in the loop */
            			boolean lastSourceDatabase;
            			// Based on the index alone: true only for the last entry of the vector.
            			if (i+1 == iEnd)
            			{
            				lastSourceDatabase = true;
            			}
            			else
            			{
            				lastSourceDatabase = false;
            			}
            			
            			try
            			{		        			     
            				int jEnd = this.providers.size();
            				for (int j=0; j<jEnd; j++)
            				{
            					// Each provider is committed on its own. An exception rolls back
            					// only the failing provider's uncommitted work, and providers
            					// after it are skipped for this database while earlier ones stay
            					// committed.
            					providers.get(j).iterate(this.context, con, this.catIterator, lastSourceDatabase);
            					JDBCUtilities.commit(con);				
            				}
            			}
            			catch (Exception e)
            			{	/* Roll back */
            				JDBCUtilities.rollback(con);
            			}
         
            			/* Release source connection */
            			if (sourceCon != null)
            			{
            				// The source connection is committed before closing so any open unit
            				// of work there is ended.
            				JDBCUtilities.commit(sourceCon);	            	            	
            				this.containerServices.closeConnection(sourceCon);
            				sourceCon = null;
            				this.context.setSourceConnection(sourceCon);
            			}
            		}	
        		}
        	}
			catch (Exception e)
			{
				// Caught per database so one failing database does not abort the rest of the pass.
				this.containerServices.writeToErr(e, "PESQLCollector.iterate:");
			}
        }

        /* Switch autocommit to true */
        try
        {
        	con.setAutoCommit(true);
        }
        catch (Exception e)
        {
            writeToErr("setAutoCommit to true, exception =" + e);
        }
        
        /* Release meta data connection */
        this.containerServices.closeConnection(con);	
    }
    
    /**
     * Updates the iterator
     */
    public void updateParameter(PESQLColCat catIter)
    {
        this.catIterator = catIter;
    }
    
    /**
     * Trigger the reset of the containers.
     */
    public void reset()
    {
    	// Only sets a flag. The rebuild runs on the collector thread at the start of its next
    	// iterate.
    	this.doReset = true;
    }
    
    /**
     * Called once after last iteration.
     */
    @Override
    public void terminate()
    {
    	DBE_Databases db = null;
    	Connection sourceCon = null;

        /* If there are no observers return */
        if (this.providers == null || this.providers.size() == 0)
        {
            return;
        }
        
        /* Create connections for Meta data */
        Connection con = this.containerServices.openSecureConnection(this.getInstanceData().getPDBName(), null, null);
        if (con == null)
        {
            return;
        }     
    	
        /* Create a connection to the monitored database */
        for (int i=0; i<this.databases.size(); i++)
        {
        	db = this.databases.get(i);
    		sourceCon = openMonitoredDBConnection(db.getD_db_alias(), this.getInstanceData().getInstance().getI_user_id(), this.getInstanceData().getInstance().getI_password());
    		if (sourceCon != null)
    		{        	
    			/* Add connection to context */
    			this.context.setDBName(db.getD_db_remote_alias());
    			this.context.setSourceConnection(sourceCon);
    		
    			// Errors are logged and termination goes on with the next database. Providers
    			// after a failing one miss terminate for that database.
    			try
    			{
                    // Terminate data providers
                    int jEnd = this.providers.size();
                    for (int j=0; j<jEnd; j++)
                    {
                        /* Terminate providers */
                        this.providers.get(j).terminate(this.context, con);
                    	
                      	/* Write message */
                    	if (i < 1)
                    	{
                    		// As in initialize, the message is printed only while handling index
                    		// 0.
                    		this.containerServices.writeToConsole(this.providers.get(j).getDataProviderName() + " has shut down."); 	
                    	}
                    }			     
    			}
    			catch (Exception e)
    			{
    				this.containerServices.writeToErr(e, "PESQLCollector.terminate:");
    			}
         
    			/* Release source connection */
    			if (sourceCon != null)
    			{
    				this.containerServices.closeConnection(sourceCon);
    				sourceCon = null;
    				this.context.setSourceConnection(sourceCon);
    			}
    		}	
        }
        
        /* Release meta data connection */
        this.containerServices.closeConnection(con);
        writeToLog("PESQLCollector stopped");
    }
    
    /**
     * Reset all providers.
     * @param con Connection to the repository.
     */
    protected void resetProviders(Connection con)
    {
    	// Unlike initialize, this calls reset on each provider, which marks the database
    	// connected. The next active pass therefore copies data right away instead of spending a
    	// pass on reset. The databases vector is reread, and con stays open for the caller to
    	// close.
    	DBE_Databases db = null;
    	Connection sourceCon = null;

        /* Create context */
        this.context = getContext(con);
        
        /* Create providers */
        this.providers = getDataProviders(con);

        /* Connect to each monitored database */
        this.databases = this.getInstanceData().getDatabasesVector();
        int iEnd = this.databases.size();
        for (int i=0; i<iEnd; i++)
        {
        	db = this.databases.get(i);
    		sourceCon = openMonitoredDBConnection(db.getD_db_alias(), this.getInstanceData().getInstance().getI_user_id(), this.getInstanceData().getInstance().getI_password());
    		if (sourceCon != null)
    		{        	
    			/* Add connection to context */
    			this.context.setDBName(db.getD_db_remote_alias());
    			this.context.setSourceConnection(sourceCon);

                // Reset data providers
                int jEnd = this.providers.size();
                for (int j=0; j<jEnd; j++)
                {
                	/* Reset service */
                    this.providers.get(j).reset(this.context, con);                	
                }
                
                /* Release source connection */
    			if (sourceCon != null)
    			{
    				this.containerServices.closeConnection(sourceCon);
    				sourceCon = null;
    				this.context.setSourceConnection(sourceCon);
    			}
    		}
        }
    }
    
    /**
     * Create a data provider for each SQL category.
     * 
     * @param con Connection to the repository.
     * @return ArrayList<PEDataProvider> The data provider list
     */
    private ArrayList<PEDataProvider> getDataProviders(Connection con)
    {
    	/* Create data provider list */
    	ArrayList<PEDataProvider> providers = new ArrayList<PEDataProvider>();
    
    	/* Get categories */
    	MetaModel meta = new MetaModel(this.getInstanceData());
    	ArrayList<String> categories = meta.getCategories(con, "SQL");
    	String category = null;
    	PEDataProvider provider = null;

    	// Category names are compared ignoring case. The fifth constructor argument is the
    	// category type used by getDataProviderName and the category iterator: 0 WLM statistics, 1
    	// WLM definitions, 2 OS data, 3 every other category. Example: with dbVersion 9.1 only
    	// type-3 providers are created.
    	int iEnd = categories.size();
    	for (int i=0; i<iEnd; i++)
    	{		
    		/* Set category and prepare DB */
			category = categories.get(i);
			provider = null;
		
			/* Create a rule object for the category  */
			if (category.equalsIgnoreCase("WLM_STATS"))
			{
				/* WLM data is only collected from version 9.5 on */
				if (this.dbVersion >= 9.5)
				{
					// WLM_STATS is the only category with its own provider class.
					provider = new PEWlmStatsDataProvider(
							this.getInstance(), 
							this.getInstanceData(), 
							con, 
							category, 
							0, 
							this.dbVersion);
				}
			}
			else if (category.equalsIgnoreCase("WLM_DEFINITIONS"))
			{
				/* WLM data is only collected from version 9.5 on */
				if (this.dbVersion >= 9.5)
				{
					provider = new PESQLDataProvider(
							this.getInstance(), 
							this.getInstanceData(), 
							con, 
							category, 
							1, 
							this.dbVersion);
				}
			}
			else if (category.equalsIgnoreCase("DB2_OS_DATA"))
			{
				/* OS data is only collected from version 9.5 on */
				if (this.dbVersion >= 9.5)
				{
					provider = new PESQLDataProvider(
							this.getInstance(), 
							this.getInstanceData(), 
							con, 
							category, 
							2, 
							this.dbVersion);
				}
			}
			else
			{
				provider = new PESQLDataProvider(
						this.getInstance(), 
						this.getInstanceData(), 
						con, 
						category, 
						3, 
						this.dbVersion);
			}

			// Categories rejected by the version check leave provider null and are not added.
			if (provider != null)
			{
				providers.add(provider);
			}
    	}
    	
    	return providers;
    }
    
    /**
     * Create the collection context.
     * 
     * @param con Connection to the repository.
     * @return SourceContext The collection context
     */
    private SourceContext getContext(Connection con)
    {
    	/* Create source context */
		SourceContext context = new SourceContext();
    	
		/* Set schema names */
		context.setDB2PMSchema(this.getInstanceData().getInstance().getI_schema_db2pm());
		context.setPWHSchema(this.getInstanceData().getInstance().getI_schema_pwh());
		
		/* Set table space names */
		context.setShorttermTablespace(this.getInstanceData().getInstance().getI_tbs_shortterm());
		context.setLongtermTablespace(this.getInstanceData().getInstance().getI_tbs_longterm());
		
		/* Set partition list */
		PEMonitoredPartitionSet partitionSet = new PEMonitoredPartitionSet(this.getInstance(), this.getInstanceData());
		String partitions = partitionSet.getPartitions(con);
		context.setPartitionList(partitions);
		
		/* Set partition set id and query mode */
	    int pSetID = partitionSet.getPartitionSetID(con);
		context.setPartitionSetID(pSetID);		
		// Partition set ids -3 and -4 set the all-partitions flag to 1; every other id sets it to
		// 0.
		if (pSetID == -3 || pSetID == -4)
		{
			context.setUseAllPartitions(1);
		}
		else
		{
			context.setUseAllPartitions(0);
		}

		return context;
    }
    
    /**
     * Return a time stamp representing the current date and time.
     * 
     * @param con Source connection to the monitored database.
     * @return Time stamp
     */
    private Timestamp getCurrentTimeStamp(Connection con)
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // The time comes from the monitored database's clock, not from this server. Returns null
        // on an SQL error or an empty result.
        String statement = "VALUES(CURRENT TIMESTAMP)";
        Timestamp timestamp = null;

        /* Get time stamp */
        try
        {
            pstmt = con.prepareStatement(statement);
            rs = pstmt.executeQuery();
            if (rs.next())
            {
                timestamp = rs.getTimestamp(1);
            }
        }
        catch (SQLException e)
        {
            writeToErr("." + statement + ":" + e.toString());
        }

        /* Cleanup */
        try
        {
            if (rs != null)
            {
                rs.close();
            }
            if (pstmt != null)
            {
                pstmt.close();
            }
        }
        catch (SQLException e)
        {
        }

        return timestamp;
    }

    /**
     * This call will create a new connection and set the current schema
     * to OPM.
     * 
     * @param name
     *            alias name of database
     * @param userid
     *            database user id
     * @param passwd
     *            database password of user id
     * @return Connection
     */
    private Connection openMonitoredDBConnection(String name, String userid, String passwd)
    {
        Connection con = null;
        // A failure to set the schema is only logged. The connection is returned anyway, and later
        // statements run without the OPM schema set.
        String stmt = "set current schema OPM";        
        con = this.containerServices.openSecureConnection(name, userid, passwd);

        if (con != null)
        {
            execute(con, name, stmt, ",openMonitoredDBConnection");
        }
        
        return con;
    }

    /**
     * Get the DB2 version as defined in the instance data.
     * 
     * @return DB2 version as double
     */
    private double getMonitoredDB2Version()
    {
        double version = 0D;
        String verStr = this.getInstanceData().getInstance().getI_db2_version();
        version = UtilServices.getMonitoredDB2Version(verStr);
        writeToLog(".getMonitoredDB2Version() returns " + version);
        return version;
    }
    
    /**
     * Execute SQL statement.
     * 
     * @param con Connection
     * @param database Database alias name
     * @param statement SQL statement
     * @param method Method calling this routine
     * @return boolean execution status
     */
    private boolean execute(Connection con, String database, String statement, String method)
    {
        // Returns false on SQLException after logging the extended error text and then the
        // statement.
        boolean executionState = true;
        PreparedStatement pstmt = null;

        try
        {
            pstmt = con.prepareStatement(statement);
            pstmt.execute();
        }
        catch (SQLException e)
        {
            writeToLog("." + method + " [" + database + "] :" + JDBCUtilities.getExtendedSQLErrorMessage(e));
            writeToLog("." + method + " [" + database + "] :" + statement);
            executionState = false;
        }

        /* Cleanup */
        try
        {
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
	 * Write the error via the container services.
	 * 
	 * @param out the message to write.
	 */
	@Override
	protected void writeToErr(String out)
	{
		// Guards calls made before the constructor assigns containerServices.
		if (this.containerServices != null)
		{
			this.containerServices.writeToErr(out);
		}
	}
	
	/**
	 * Write the message via the container services.
	 * 
	 * @param out the message to write.
	 */
	@Override
	protected void writeToLog(String out)
	{
		if (this.containerServices != null)
		{
			this.containerServices.writeToLog(out);
		}
	}
}
