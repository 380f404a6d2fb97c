package com.ibm.db2pm.advise;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is responsible for the execution of the DB2 Design advisor.<BR>
 * <P>
 *  The class takes a DB2 connection and a JobID for the execution. To start the design advisor<BR>
 *  the executeDesignAdvisor method has to be called.<BR>
 *  As result the calls insert lines into the ADVISE_OUTPUT table of the database given by the connection<BR>
 *  passed to the constructor. For selection of the results the ADVISE_OUTPUT table has to be filtered by the provided<BR>
 *  JobID. The results within the ADVISE_OUTPUT table use the following structure:<BR>
 *    <UL>
 *     <LI>JOBID: The provided JobID for linking the output lines to the runs of the advisor</LI>
 *     <LI>PHASE: The command or phase during the execution of the advisor</LI>
 *     <LI>STEP: A counter for sorting the output</LI>
 *     <LI>OUTPUT: The output lines from the STDOUT/STDERR/Advise tables.</LI>
 *    </UL>
 * </P>
 */
public class DB2Advise
{
	/**
	 * All types of advice
	 */
	public static final int RUN_UNLIMITED = 0;
	/**
	 * Create indexes
	 */
	public static final int ADVISE_INDEX = 1;
	/**
	 * Create MQTs
	 */
	public static final int ADVISE_MQT = 2;
	/**
	 * Create clustering indexes
	 */
	public static final int ADVISE_CLUSTERING = 4;
	/**
	 * Create partitioning indexes
	 */
	public static final int ADVISE_PARTITION = 8;
	
	/**
	 * The separator line for joining several data columns into one line 
	 */
	private static final String SEPARATOR = "|";
	
	/**
	 * The instance of this class for requesting the workload from the Performance Expert data.
	 */
	private DynamicWorkloadRequester m_workloadRequester = null;
	/**
	 * A instance of this class for creating the tables required to run the advisor and
	 * for cleaning them up afterwards.
	 */
	private DDLExecuter m_ddlExecuter = null;
	
	/**
	 *  The current instance data object
	 */
	private PEInstanceData m_instData = null;
	/**
	 * The connection for the repository where the results fo the design advise shall be stored 
	 */
	private Connection m_conn = null;
	/**
	 * The current JobID for the design advise
	 */
	private String m_executionID = null;
	
	/**
	 * If you use a value above zero this determined the maximum number of minutes for the advise.<BR>
	 * Only use >= 1 for wanted value.<BR>
	 * To disable the timeout use the RUN_UNLIMITED constant.<BR>
	 * The default value is 0 (unlimited).
	 */
	private int m_maxExecTime = 0;
	/**
	 * Type of advice, built from a bitmask of the ADVISE_ constants
	 */
	private int m_advisType = 0;
	
	/**
	 * TRUE when the db2advis tool is executing
	 */
	protected volatile boolean m_advisExecuting = false;
	/**
	 * Set by the monitoring thread when the wait for the db2advis process has ended,
	 * so the end of db2advis is reported with the next output line.
	 */
	protected volatile boolean m_reportAdviseEnd = false;
	
	/**
	 * The sequence number used in the ADVISE_OUTPUT table.
	 */
	private int m_sequenceNumber = 0;
	
	/**
	 * The timestamp under which the execution of the db2advis tool took place.
	 */
	private Timestamp m_runTimeStamp = null;
	
	/**
	 * The custom recommendation handler.
	 * 
	 * <p>Defaults to null which means that the additional custom handling is completely skipped
	 */
	private CustomRecommendationHandler m_customHandler = null;
	
	/**
	 * Used to monitor the execution of the db2advis tool.<BR>
	 * The thread is waiting for the end of the external process and sets the end
	 * signal when the wait is over.
	 */
	private class WaitForDB2AdvisThread extends Thread
	{
	    private Process m_process = null;
	    
	    /**
	     * Constructor of the monitoring thread.
	     * @param process The Process object which shall be monitored.
	     */
	    public WaitForDB2AdvisThread(Process process)
	    {
	        m_process = process;
	        
	        this.setName("DB2AdvisMonitorThread");
	        // A daemon thread does not keep the JVM alive if db2advis never ends.
	        this.setDaemon(true);
	    }
	    
	    /**
	     * Executes the waitFor() call.
	     * When the wait is over m_reportAdviseEnd is set and m_advisExecuting is reset.
	     */
	    public void run()
	    {
	    	// The end flag is reset for this run before waiting starts.
	    	m_reportAdviseEnd = false;
	        
	        try
	        {
	            trace(4, "Start waiting for db2advis.");
	            this.m_process.waitFor();
	        }
	        catch(Throwable thr)
	        {
	            trace(1, "Error waiting for process: "+thr.getMessage());
	        }
	        finally
	        {
	        	// m_reportAdviseEnd is set before m_advisExecuting is reset. Once the reading loop
	        	// sees the process as ended, the end report is already pending. This is done in
	        	// finally so that an interrupted or failed wait still ends the loop.
	        	m_reportAdviseEnd = true;
	        	trace(4, "Finished waiting for db2advis.");
	            m_advisExecuting = false;
	        }
	    }
	}
	
	/**
	 * Create a instance of the DB2Advise class for executing the DB2 design advisor.
	 * @param inst The PE instance object of the instance to be adviced.
	 * @param conn The connection to which the results of the advise shall be forwarded.
	 * @param jobID The jobID for identifying the advise run.
	 */
	public DB2Advise(PEInstanceData inst, Connection conn, String jobID)
	{
		super();
		
		if(inst == null || inst.getTraceRouter() == null) throw new IllegalArgumentException("The inst parameter can't be null and must contain a trace router.");
		if(jobID == null || jobID.trim().length() == 0) throw new IllegalArgumentException("The jobID can't be null or empty string.");
		
		// The JobID is trimmed first, so the 16-character limit applies to the trimmed value.
		jobID = jobID.trim();
		if(jobID.length() > 16) throw new IllegalArgumentException("The jobID has a maximum length of 16 characters.");
		
		try
		{
			if(conn == null || conn.isClosed()) throw new IllegalArgumentException("The connection can't be null or closed.");
		}
		catch(SQLException sqle)
		{
			inst.getTraceRouter().println(TraceRouter2.BASE, 1, "DB2Advis", sqle.getMessage());
		}
		
		this.m_instData = inst;
		this.m_conn = conn;
		this.m_executionID = jobID;
	}
	
	/**
	 * This method executes the DB2 design advise.<BR>
	 * The workload is requested, the advisor tables are ensured in the <B>target</B> database and the
	 * workload is copied into them. After that the 'db2advis' command is called for the target database and
	 * its recommendations are read out of the target database and stored into the ADVISE_OUTPUT table.
	 * If the database is not known for the instance nothing is advised.
	 * 
	 * @param databaseName The database for which the design advisor shall give recommendations.
	 * @param qualifier The qualifier for the db2advis call, may be null.
	 * @param histTime The history timestamp from with the history shall be considered.
	 * @throws DB2AdvisException
	 */
	public synchronized void executeDesignAdvisor(String databaseName, String qualifier, Timestamp histTime) throws DB2AdvisException
	{
		Connection targetDB = null;
		List workload = null;
		String wlName = null;
		StringBuffer stdOut = null, stdErr = null;
		DBE_Databases targetDBEntry = null;
		String advisType = "IMCP";
		Iterator i = null;
		
		// This guards against a second run while db2advis is executing. The flag is cleared only
		// by the monitor thread.
		if(this.m_advisExecuting) throw new IllegalStateException("The db2advis tool is already executing");
		this.checkConnectionState();
		
		// The bitmask is turned into db2advis type letters. For example, ADVISE_INDEX|ADVISE_MQT =
		// 3 gives "IM" and 15 gives "IMCP". RUN_UNLIMITED (0) keeps the default "IMCP".
		if(this.m_advisType != DB2Advise.RUN_UNLIMITED)
		{
			advisType = "";
			if((this.m_advisType & DB2Advise.ADVISE_INDEX) != 0) advisType += "I";
			if((this.m_advisType & DB2Advise.ADVISE_MQT) != 0) advisType += "M";
			if((this.m_advisType & DB2Advise.ADVISE_CLUSTERING) != 0) advisType += "C";
			if((this.m_advisType & DB2Advise.ADVISE_PARTITION) != 0) advisType += "P";
		}
		
		// Each run numbers its ADVISE_OUTPUT rows from 0 again under the same JobID.
		this.m_sequenceNumber = 0;
		this.m_runTimeStamp = null;
		this.insertExecutionOutput("CONTROL", "START");
		
		try
		{
		    // The database is matched by name, ignoring case, but the connection and db2advis use
		    // its alias.
		    i = this.m_instData.getDatabases();
		    while(i.hasNext())
		    {
		        targetDBEntry = (DBE_Databases)i.next();
		        if(targetDBEntry.getD_db_name().equalsIgnoreCase(databaseName)) break;
		        targetDBEntry = null;
		    }
		    // An unknown database ends the run quietly. The finally block still writes "END", and
		    // no cleanup happens because no target connection exists.
		    if(targetDBEntry == null) return;
			
			targetDB = JDBCDriverManager.getInstance().getConnection("jdbc:db2:"+targetDBEntry.getD_db_alias(), this.m_instData.getInstance().getI_user_id(), this.m_instData.getInstance().getI_password());
			
			this.insertExecutionOutput("CONTROL", "START WORKLOAD");
			workload = this.getWorkloadRequester().requestWorkload(databaseName, histTime);
			this.insertExecutionOutput("CONTROL", "WORKLOAD HAS "+workload.size()+" ENTRIES");
			
			this.insertExecutionOutput("CONTROL", "START DDL");
			this.getDDLExecuter().ensureAdvisTables(targetDB);
			this.insertExecutionOutput("CONTROL", "END DDL");
			
			wlName = this.transferWorkload(workload, targetDB);
			
			stdOut = new StringBuffer();
			stdErr = new StringBuffer();
			this.callDB2Advis(wlName, advisType, targetDBEntry.getD_db_alias(), qualifier, stdOut, stdErr);
			
			this.insertStreamResult("DB2ADVIS-STDOUT", stdOut);
			this.insertStreamResult("DB2ADVIS-STDERR", stdErr);
			
			// All recommendation tables are read by RUN_ID equal to this timestamp. It comes only
			// from the STDOUT line "execution started at timestamp", so without that line nothing
			// can be selected.
			if(this.m_runTimeStamp != null)
			{
				// RUN_UNLIMITED means all four kinds are read.
				if((this.m_advisType & DB2Advise.ADVISE_INDEX) != 0 || this.m_advisType == DB2Advise.RUN_UNLIMITED)
				{
					this.insertExecutionOutput("CONTROL", "START INDEX RECOMMENDATIONS");
					this.insertIndexRecommendations(targetDB);
					this.insertExecutionOutput("CONTROL", "END INDEX RECOMMENDATIONS");
				}
				
				if((this.m_advisType & DB2Advise.ADVISE_MQT) != 0 || this.m_advisType == DB2Advise.RUN_UNLIMITED)
				{
					this.insertExecutionOutput("CONTROL", "START MQT RECOMMENDATIONS");
					this.insertMQTRecommendations(targetDB);
					this.insertExecutionOutput("CONTROL", "END MQT RECOMMENDATIONS");
				}
				
				if((this.m_advisType & DB2Advise.ADVISE_PARTITION) != 0 || this.m_advisType == DB2Advise.RUN_UNLIMITED)
				{
					this.insertExecutionOutput("CONTROL", "START PARITION RECOMMENDATIONS");
					this.insertPartitionRecommendations(targetDB);
					this.insertExecutionOutput("CONTROL", "END PARTITION RECOMMENDATIONS");
				}
				
				if((this.m_advisType & DB2Advise.ADVISE_CLUSTERING) != 0 || this.m_advisType == DB2Advise.RUN_UNLIMITED)
				{
					this.insertExecutionOutput("CONTROL", "START CLUSTERING RECOMMENDATIONS");
					this.insertClusterRecommendations(targetDB);
					this.insertExecutionOutput("CONTROL", "END CLUSTERING RECOMMENDATIONS");
				}
			}
			else
			{
				throw new DB2AdvisException("Wasn't able to parse the execution time from the db2advis output.");
			}
		}
		catch(DB2AdvisException db2ae)
		{
			// A DB2AdvisException is logged and rethrown unchanged. Other exceptions are wrapped
			// below.
			this.insertExecutionOutput("CONTROL", "ERR: "+db2ae.getMessage());
			throw db2ae;
		}
		catch(Exception sqle)
		{
			String msg = "Error connecting to the target database: "+sqle.getMessage();
			this.trace(1, msg);
			this.insertExecutionOutput("CONTROL", "ERR: "+msg);
			throw new DB2AdvisException(msg, sqle);
		}
		finally
		{
			if(targetDB != null)
			{
				try
				{
					// The ADVISE_* rows of this run are deleted here only when the DDL executer
					// does not report that its clean up deletes the advise instance. Errors are
					// ignored so the DDL clean up and the END row still follow.
					if(!this.getDDLExecuter().hasCleanUpDeletesAdvisInstance()) this.cleanUpExecutionData(wlName, targetDB);
				}
				catch(Throwable thr)
				{
				}
				
				try
				{
					this.insertExecutionOutput("CONTROL", "START CLEANUP DDL");
					this.getDDLExecuter().cleanUp(targetDB);
					this.insertExecutionOutput("CONTROL", "END CLEANUP DDL");
				}
				catch(Throwable thr)
				{
				}
			}
			
			// "END" is written on every path, including errors and an unknown database.
			try
			{
				this.insertExecutionOutput("CONTROL", "END");
			}
			finally
			{
				UDBToolBox.secureClose(targetDB);
			}
		}
	}

    /**
     * Set the schema filter for the workload request.
     * 
     * @param filter The schema filter.
     */
    public void setFilter(String filter)
    {
        this.getWorkloadRequester().setFilter(filter);
    }
    
    /**
     * Set the schema filter for the workload request.
     * 
     * @param filter The schema filters.
     */
    public void setFilter(String[] filter)
    {
        this.getWorkloadRequester().setFilter(filter);
    }
	
	/**
	 * Set the maximum time in minutes for the execution of the DB2 design advisor.<BR>
	 * Only use >= 1 for time limitation or RUN_UNLIMITED. The default is 0 (unlimited)
	 * @param minutes The maximum time in minutes for the to be adviced SQL statements.
	 */
	public void setMaxExecTime(int minutes)
	{
		// Accepts 0 (RUN_UNLIMITED) or any positive number of minutes. Negative values are
		// rejected.
		if(minutes != DB2Advise.RUN_UNLIMITED && minutes < 1) throw new IllegalArgumentException("Only values above zero (or RUN_UNLIMTED) allowed.");
		this.m_maxExecTime = minutes;
	}
	
	/**
	 * Set the type of advise.
	 * This must be a bitmaks of the constants starting with ADVISE_
	 * @param type
	 */
	public void setAdviseType(int type)
	{
		// Accepts 1 to 15, that is, any non-empty combination of the four ADVISE_ bits. 0 is
		// rejected here even though it is the default.
		if(type < DB2Advise.ADVISE_INDEX || type > (DB2Advise.ADVISE_CLUSTERING | DB2Advise.ADVISE_PARTITION | DB2Advise.ADVISE_INDEX | DB2Advise.ADVISE_MQT)) throw new IllegalArgumentException("The type must be a combination of the ADVISE_ constants only.");
		this.m_advisType = type;
	}
	
	/**
	 * Set the custom recommendation handler.
	 * 
	 * <p>Supplying a handler allows for additional processing of the recommendations for custom purposes. The handler is an
	 * instance of the {@link CustomRecommendationHandler} interface.
	 * 
	 * @param customHandler The custom recommendation handler.
	 */
	 public void setCustomRecommendationHandler(CustomRecommendationHandler customHandler) {
		 this.m_customHandler = customHandler;
	 }
	
	/**
	 * Returns a unique identifier used for identifying the db2advis runs.
	 * The entry in the ADVISE_REQUEST_ID table of the repository is selected as it is and counted up.
	 * If there is no entry at the start the row will be created and initialized with 1.
	 * The whole operation is within a transaction and locks the complete table in exlusive mode,
	 * which prevents concurrent reads or writes.
	 * @return The unique database ID.
	 * @throws DB2AdvisException If an error getting the unique ID occurs.
	 */
	private long getUniqueID() throws DB2AdvisException
	{
		PreparedStatement pstmt = null;
		Statement stmt = null;
		ResultSet rs = null;
		long ret = 0;
		boolean hasAC = true;
		
		this.checkConnectionState();
		
		try
		{
			// The previous auto-commit mode is saved so the finally block can restore it on the
			// shared repository connection.
			hasAC = this.m_conn.getAutoCommit();
			this.m_conn.setAutoCommit(false);
			
			stmt = this.m_conn.createStatement();
			// The exclusive lock is held until COMMIT WORK, so reading and incrementing the
			// counter happen as one step across concurrent runs.
			stmt.execute("LOCK TABLE "+this.m_instData.getInstance().getI_schema_db2pm()+".ADVISE_REQUEST_ID IN EXCLUSIVE MODE");
			
			rs = stmt.executeQuery("SELECT REQUEST_ID FROM "+this.m_instData.getInstance().getI_schema_db2pm()+".ADVISE_REQUEST_ID");
			if(rs.next())
			{
				// The ID returned is the stored value, and the stored value is raised by one. With
				// stored 41, this run gets 41 and the table then holds 42.
				ret = rs.getLong(1);
				
				pstmt = this.m_conn.prepareStatement("UPDATE "+this.m_instData.getInstance().getI_schema_db2pm()+".ADVISE_REQUEST_ID SET REQUEST_ID = ?");
				pstmt.setLong(1, ret+1);
				pstmt.execute();
			}
			else
			{
				// With an empty table, this run returns 0 and stores 1 for the next run.
				stmt.executeUpdate("INSERT INTO "+this.m_instData.getInstance().getI_schema_db2pm()+".ADVISE_REQUEST_ID(REQUEST_ID) VALUES( 1 )");
			}
			
			// The commit makes the new value visible and releases the table lock.
			stmt.execute("COMMIT WORK");
		}
		catch(SQLException sqle)
		{
			String msg = "Error creating unique ID for db2advis run: "+sqle.getMessage();
			this.trace(1, msg);
			throw new DB2AdvisException(msg, sqle);
		}
		finally
		{
			try
			{
				this.m_conn.setAutoCommit(hasAC);
			}
			catch(Throwable thr)
			{
			}
			
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(pstmt);
			UDBToolBox.secureClose(stmt);
		}
		
		return ret;
	}
	
	/**
	 * This method cleans up the result entries which were written to the ADVISE_* tables by
	 * the db2advis call.
	 * 
	 * Only the entries of this run are deleted, identified by the run timestamp and the workload name
	 * which was created for this DB2Advise object.
	 * 
	 * @param wlName The generated workload name (as stored within the ADVISE_WORKLOAD table)
	 * @param targetDB The target database used for the advise.
	 * @throws DB2AdvisException SQL error during the clean up
	 */
	private void cleanUpExecutionData(String wlName, Connection targetDB) throws DB2AdvisException
	{
		PreparedStatement pstmt = null;
		
		this.trace(2, "Deleting execution data from ADVISE_*");
		this.insertExecutionOutput("CONTROL", "START CLEANUP ADVISE_*");
		
		try
		{
			// Only the ADVISE_INSTANCE rows with this run's start time and the workload rows with
			// this run's name are removed.
			pstmt = targetDB.prepareStatement("DELETE FROM ADVISE_INSTANCE WHERE START_TIME = ?");
			pstmt.setTimestamp(1, this.m_runTimeStamp);
			pstmt.executeUpdate();
			UDBToolBox.secureClose(pstmt);
			
			pstmt = targetDB.prepareStatement("DELETE FROM ADVISE_WORKLOAD WHERE WORKLOAD_NAME = ?");
			pstmt.setString(1, wlName);
			pstmt.executeUpdate();
			
			this.insertExecutionOutput("CONTROL", "END CLEANUP ADVISE_*");
		}
		catch(SQLException sqle)
		{
			String msg = "Error deleting the db2advis data: "+sqle.getMessage();
			this.trace(1, msg);
			throw new DB2AdvisException(msg, sqle);
		}
		finally
		{
			UDBToolBox.secureClose(pstmt);
		}
	}
	
	/**
	 * This method copies the workload into the table 'ADVISE_WORKLOAD' of the target database.
	 * The structure of the entries is given by the DynamicWorkloadRequester.WorkloadEntry class.
	 * The workload name is built from the prefix 'DB2PEWL-' and the ID generated by the getUniqueID() method,
	 * so concurrent runs don't collide and the entries can be identified as created by DB2 PE.
	 * @param workload A List of DynamicWorkloadRequester.WorkloadEntry elements.
	 * @param targetDB The connection to the DB2 for Linux, Unix or Windows database for which the call to the
	 * db2advis command shall be executed. 
	 * @return The workload name used to create the unique entry set within the table ADVISE_WORKLOAD
	 * @throws DB2AdvisException Error while moving the data
	 */
	private String transferWorkload(List workload, Connection targetDB) throws DB2AdvisException
	{
		Iterator i = null;
		DynamicWorkloadRequester.WorkloadEntry we = null;
		PreparedStatement pstmt = null;
		long id = this.getUniqueID();
		// For example, ID 42 gives the workload name "DB2PEWL-42" and statement tags like
		// "DB2PEWL42STMT7".
		String wlName = "DB2PEWL-"+id;
		boolean hasAC = true;
		String tag = null;
		
		this.insertExecutionOutput("CONTROL", "START WORKLOAD TRANSFER");
		this.trace(2, "CALL transferWorkload: Start to copy "+workload.size()+" statements to ADVISE_WORKLOAD.");
		try
		{
			hasAC = targetDB.getAutoCommit();
			// All rows are committed together at the end. Auto-commit is restored in finally.
			targetDB.setAutoCommit(false);
			
			// IMPORTANCE and WEIGHT are always 1. The workload name is bound once because the
			// statement is reused for every row.
			pstmt = targetDB.prepareStatement("INSERT INTO ADVISE_WORKLOAD( WORKLOAD_NAME, STATEMENT_NO, STATEMENT_TEXT, STATEMENT_TAG, FREQUENCY, IMPORTANCE, WEIGHT ) VALUES( ?, ?, ?, ?, ?, 1, 1 )");
			pstmt.setString(1, wlName);
			
			i = workload.iterator();
			while(i.hasNext())
			{
				we = (DynamicWorkloadRequester.WorkloadEntry)i.next();
				tag = "DB2PEWL"+id+"STMT"+we.getStatementNumber();
				
				pstmt.setLong(2, we.getStatementNumber());
				pstmt.setString(3, we.getStatement());
				pstmt.setString(4, tag);
				pstmt.setLong(5, we.getFrequency());
				pstmt.executeUpdate();
			}
			JDBCUtilities.commit(targetDB);
			
			this.trace(4, "transferWorkload to ADVISE_WORKLOAD finished.");
			this.insertExecutionOutput("CONTROL", "END WORKLOAD TRANSFER");
			this.insertExecutionOutput("CONTROL", "END WORKLOAD");
			
			return wlName;
		}
		catch(SQLException sqle)
		{
			String msg = "Error while transfering workload: "+sqle.getMessage();
			this.trace(1, msg);
			try
			{
				targetDB.rollback();
			}
			catch(Throwable thr)
			{
			}
			throw new DB2AdvisException(msg, sqle);
		}
		finally
		{
			try
			{
				targetDB.setAutoCommit(hasAC);
			}
			catch(Throwable thr)
			{
			}
			
			UDBToolBox.secureClose(pstmt);
		}
	}
	
	/**
	 * This method now executes the DB2 design advisor.
	 * The arguments for the DB2 design advisor are:
	 * <UL><LI>-w [workload name] - the name of the workload in the ADVISE_WORKLOAD table</LI>
	 * <LI>-d [database name] - the database name to be accessed</LI>
	 * <LI>-k OFF</LI>
	 * <LI>-t [minutes] - the time limit, in minutes, for the design advisor</LI>
	 * <LI>-a [user]/[pwd] - the auth definition to access the target database</LI>
	 * <LI>-type [type] - the type of advise</LI>
	 * <LI>-q [schema filter] - this is a optional argument, only passed if a schema filter is given.</LI>
	 * </UL>
	 * @param wlName The workload name.
	 * @param type The advise type letters (a combination of I, M, C and P).
     * @param databaseName The database name which the adviser shall be run against.
	 * @param schemaFilter The qualifier for the db2advis call, may be null.
	 * @param stdOut The buffer receiving the STDOUT of the db2advis call
	 * @param stdErr The buffer receiving the STDERR of the db2advis call
	 * @throws DB2AdvisException Error executing the db2advis command
	 */
	private void callDB2Advis(String wlName, String type, String databaseName, String schemaFilter, StringBuffer stdOut, StringBuffer stdErr) throws DB2AdvisException
	{
		String cp = System.getProperty("java.class.path");
		String sqllibPath = null;
		// The greedy group takes everything in the class path before "java/db2java.zip" or
		// "java\db2java.zip". For example, "a.jar;C:\sqllib\java\db2java.zip" gives
		// "a.jar;C:\sqllib\".
		Pattern pat = Pattern.compile("(.*)java[\\\\/]db2java\\.zip.*");
		Matcher match = pat.matcher(cp);
		File cmd = null;
		Process process = null;
		ByteArrayOutputStream baosStdOut = null;
		ByteArrayOutputStream baosStdErr = null;
		byte[] data = null;
		long startTime = 0;
		boolean wasRead = false;
		
		this.trace(2, "CALL callDB2Advis()");
		
		/**
		 * Derive the sqllib path from the class path entry of db2java.zip or db2jcc.jar.
		 * The db2advis command is executed within its bin folder.
		 */
		if(match.matches() && match.groupCount() >= 1)
		{
			sqllibPath = match.group(1);
			// Only the part after the last path separator is kept, which drops the entries in
			// front. "a.jar;C:\sqllib\" becomes "C:\sqllib\", and the command then runs in
			// "C:\sqllib\bin".
			if(sqllibPath.lastIndexOf(File.pathSeparator) != -1 && sqllibPath.lastIndexOf(File.pathSeparator) < sqllibPath.length()-1) sqllibPath = sqllibPath.substring(sqllibPath.lastIndexOf(File.pathSeparator)+1);
		}
		else
		{
		    // db2jcc.jar is tried only when no db2java.zip entry matches.
		    pat = Pattern.compile("(.*)java[\\\\/]db2jcc\\.jar.*");
		    match = pat.matcher(cp);
		    if(match.matches() && match.groupCount() >= 1)
		    {
		        sqllibPath = match.group(1);
		        if(sqllibPath.lastIndexOf(File.pathSeparator) != -1 && sqllibPath.lastIndexOf(File.pathSeparator) < sqllibPath.length()-1) sqllibPath = sqllibPath.substring(sqllibPath.lastIndexOf(File.pathSeparator)+1);
		    }
		}
		
		if(sqllibPath != null)
		{
			cmd = new File(sqllibPath, "bin");
			if(!cmd.exists()) throw new DB2AdvisException("The path "+cmd.getAbsolutePath()+" was not found.");
			if(!cmd.isDirectory()) throw new DB2AdvisException("The path "+cmd.getAbsolutePath()+" is not a directory.");
			
			try
			{
			    this.insertExecutionOutput("CONTROL", "START DB2ADVIS");
			    if(schemaFilter == null)
			    {
			        // The arguments are passed as an array, so no shell splits them. A null
			        // environment inherits that of this JVM, and the working directory is the bin
			        // folder found above. The -t value is m_maxExecTime as it stands, including 0.
			        process = Runtime.getRuntime().exec(new String[] { "db2advis", "-w", wlName, "-d", databaseName, "-k", "OFF", "-t", Integer.toString(this.m_maxExecTime), "-a", this.m_instData.getInstance().getI_user_id()+"/"+this.m_instData.getInstance().getI_password(), "-type", type }, null, cmd);
			    }
			    else
			    {
			        // This is the same call as above plus "-q" with the qualifier.
			        process = Runtime.getRuntime().exec(new String[] { "db2advis", "-w", wlName, "-d", databaseName, "-k", "OFF", "-t", Integer.toString(this.m_maxExecTime), "-a", this.m_instData.getInstance().getI_user_id()+"/"+this.m_instData.getInstance().getI_password(), "-type", type, "-q", schemaFilter }, null, cmd);
			    }
			    
				baosStdOut = new ByteArrayOutputStream();
				baosStdErr = new ByteArrayOutputStream();
				
				this.m_advisExecuting = true;
				startTime = System.currentTimeMillis();
				// The flag is set before the monitor starts, so the monitor's reset cannot be
				// overwritten afterwards.
				new WaitForDB2AdvisThread(process).start();
				
				// read the output as long as wanted or if the execution has terminated
				while(this.m_maxExecTime == DB2Advise.RUN_UNLIMITED || System.currentTimeMillis() - startTime < this.m_maxExecTime*60000+20000)
				{
					wasRead = false;
					if(process.getInputStream().available() > 0)
					{
						// Only the bytes reported as available are read, so the read never waits
						// on the stream and the timeout check keeps running.
						data = new byte[process.getInputStream().available()];
						process.getInputStream().read(data);
						baosStdOut.write(data);
						wasRead = true;
					}
					
					if(process.getErrorStream().available() > 0)
					{
						data = new byte[process.getErrorStream().available()];
						process.getErrorStream().read(data);
						baosStdErr.write(data);
						wasRead = true;
					}
					
					// The loop breaks only after a pass that read nothing and found the process
					// ended. Output still buffered when db2advis exits is therefore collected
					// first.
					if(!wasRead)
					{
						if(!this.m_advisExecuting) break; 
						try
						{
							Thread.sleep(250);
						}
						catch(Throwable thr)
						{
						}
					}
				}
				
				// If the flag is still set, the loop ended by the time limit and not by process
				// end, so the process is destroyed and a CANCEL row is written.
				if(this.m_advisExecuting)
				{
				    this.insertExecutionOutput("CONTROL", "CANCEL DB2ADVIS");
					try
					{
					    this.trace(1, "Cancel db2advis call die to timeout!");
						process.destroy();
					}
					catch(Throwable thr)
					{
					}
				}
				else
				{
				    // The monitor thread has set m_reportAdviseEnd by now, so this insert writes
				    // "END DB2ADVIS" just before it.
				    this.insertExecutionOutput("CONTROL", "DB2ADVIS TERMINATED NORMALLY");
				}
				
				// StringBuffer.append(Object) uses the toString of the byte stream, which decodes
				// the bytes with the platform default charset.
				stdOut.append(baosStdOut);
				stdErr.append(baosStdErr);
			}
			catch(Throwable thr)
			{
				String msg = "Error while executing db2advis: "+thr.getMessage();
				throw new DB2AdvisException(msg, thr);
			}
			finally
			{
				if(process != null)
				{
					try
					{
						process.getInputStream().close();
					}
					catch(Throwable thr)
					{
					}
					try
					{
						process.getErrorStream().close();
					}
					catch(Throwable thr)
					{
					}
					try
					{
						process.getOutputStream().close();
					}
					catch(Throwable thr)
					{
					}
				}
			}
		}
		else
		{
			throw new DB2AdvisException("Wasn't able to extract DB2 path from classpath.");
		}
	}
	
	/**
	 * Inserts the non-empty lines of the buffer into ADVISE_OUTPUT and parses the run timestamp
	 * from the first line announcing the start of the execution.
	 */
	private void insertStreamResult(String phase, StringBuffer buffer) throws DB2AdvisException
	{
	    String line = null;
	    // Every character of line.separator is a delimiter and consecutive delimiters collapse.
	    // Empty lines therefore produce no tokens, and "\r\n" splits like "\n".
	    StringTokenizer tokenizer = new StringTokenizer(buffer.toString(), System.getProperty("line.separator"));
        Pattern patt = null;
        Matcher match = null;
	    
	    while(tokenizer.hasMoreTokens())
	    {
	        line = tokenizer.nextToken().trim();
	        
	        // Only the first matching line sets the run timestamp, and later lines are only
	        // stored.
	        if(this.m_runTimeStamp == null)
	        {
	            if(patt == null) patt = Pattern.compile("^execution started at timestamp (\\S*)");
	            // The line is lowercased and matched in full. \S* takes the single token after
	            // "timestamp".
	            match = patt.matcher(NLSUtilities.toLowerCase(line.trim()));
	            
	            if(match.matches() && match.groupCount() >= 1)
	            {
	                this.m_runTimeStamp = this.parseTimestampString(match.group(1));
	                this.trace(3, "Parsed execution time "+this.m_runTimeStamp+" from STDOUT");
	            }
	        }
	        
	        // Lines that are empty after trimming are not stored.
	        if(line.length() > 0) this.insertExecutionOutput(phase, line);
	    }
	}
	
	/**
	 * This handles the custom data
	 * @param targetDB
	 * @param adviseType
	 * @param rawData
	 * @throws DB2AdvisException
	 */
	private void handleCustomRequest(Connection targetDB, int adviseType, ArrayList rawData) throws DB2AdvisException {
		
		String phase = "CUSTOM-";		
		List response = null;	
		
		// The handler is not called when no handler is set or when no rows were read. The readers
		// leave rawData null when nothing was read.
		if(this.m_customHandler != null && rawData != null) {
			
			try {
				//generate the additional processing result
				response = this.m_customHandler.handleRecommendation(targetDB, adviseType, rawData);
				
				if(response != null && !response.isEmpty()) {
					
					//generate the ADVISE_OUTPUT entry
					//the ADVISE_OUPUT entry are placed 1 per phase per line of recommendation
					//the phase is in relation to the recommendation type
					switch(adviseType) {
						case ADVISE_INDEX:
							phase += "INDEX";
							break;
						case ADVISE_MQT:
							phase += "MQT";
							break;
						case ADVISE_CLUSTERING:
							phase += "CLUSTER";
							break;
						case ADVISE_PARTITION:
							phase += "PARITION";
							break;
						default:
							//unknown type cannot relate to this then
							throw new DB2AdvisException("Unknown advise adviseType.");	
					}
					
					// Null items are skipped and the rest are stored by their toString.
					for(int i=0; i < response.size(); i++) {
						Object item = response.get(i);
						if(item != null)
							insertExecutionOutput(phase, item.toString());
					}
				}
			
			}
			catch(Throwable thr) {
				String msg = "Error executing custom data handler: "+thr.getMessage();
				this.trace(1, msg);
				throw new DB2AdvisException(msg, thr);
			}
		}		
	}
	
	/**
	 * This method reads the index recommendations of the run from the ADVISE_INDEX table and
	 * inserts them into the ADVISE_OUTPUT table.
	 * @param targetDB The database from which the recommendations are read.
	 * @throws DB2AdvisException
	 */
	private void insertIndexRecommendations(Connection targetDB) throws DB2AdvisException {
		PreparedStatement sourcePStmt = null;
		ResultSet rs = null;
		StringBuffer line = null;
		String item = null;
		HashMap data = null;
		ArrayList custData = null;
		
		try {
		    sourcePStmt = targetDB.prepareStatement("SELECT EXISTS, TBCREATOR, TBNAME, COLNAMES, UNIQUERULE, REVERSE_SCANS, USE_INDEX, INDEXTYPE FROM ADVISE_INDEX WHERE RUN_ID = ?");
		    sourcePStmt.setTimestamp(1, this.m_runTimeStamp);
		    rs = sourcePStmt.executeQuery();
		    
		    while(rs.next()) {
		        line = new StringBuffer();
		        data = new HashMap();
		        
		        line.append("EXISTS=");
		        line.append(item = this.getResultString(rs, 1));
		        data.put("EXISTS", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("TBCREATOR=");
		        line.append(item = this.getResultString(rs, 2));
		        data.put("TBCREATOR", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("TBNAME=");
		        line.append(item = this.getResultString(rs, 3));
		        data.put("TBNAME", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("COLNAMES=");
		        line.append(item = this.getCLOBAsString(rs.getClob(4)));
		        data.put("COLNAMES", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("UNIQUERULE=");
		        line.append(item = this.getResultString(rs, 5));
		        data.put("UNIQUERULE", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("REVERSE_SCANS=");
		        line.append(item = this.getResultString(rs, 6));
		        data.put("REVERSE_SCANS", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("USE_INDEX=");
		        line.append(item = this.getResultString(rs, 7));
		        data.put("USE_INDEX", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("INDEXTYPE=");
		        line.append(item = this.getResultString(rs, 8));
		        data.put("INDEXTYPE", item);
		        
		        // 31997 characters plus "..." gives exactly 32000, the limit of
		        // insertExecutionOutput. This keeps the marker from being cut away there.
		        if(line.length() > 32000)
		        {
		        	line.setLength(31997);
		        	line.append("...");
		        }
		        
		        this.insertExecutionOutput("INDEX", line.toString());
		        
		        // Raw values are collected only when a handler is set. Each map holds the same
		        // values as the stored line, keyed by column name.
		        if(this.m_customHandler != null)
		        {
		        	if(custData == null) custData = new ArrayList();
		        	custData.add(data);
		        }
		    }
		    
		    this.handleCustomRequest(targetDB, DB2Advise.ADVISE_INDEX, custData);
		} catch(SQLException sqle) {
			String msg = "Error during Index recommendation transfer: "+sqle.getMessage();
			this.trace(1, msg);
			throw new DB2AdvisException(msg, sqle);
		} finally {
		    UDBToolBox.secureClose(sourcePStmt);
		    UDBToolBox.secureClose(rs);
		}
	}
	
	/**
	 * This method shall now get the MQT advise result from the DB2 for Linux, Unix or Windows database and
	 * add it to the ADVISE_OUTPUT table.
	 * The MQT generation statement is read in as CLOB.
	 * @param targetDB The database from which the recommendations are read.
	 * @throws DB2AdvisException
	 */
	private void insertMQTRecommendations(Connection targetDB) throws DB2AdvisException {
		PreparedStatement sourcePStmt = null;
		ResultSet rs = null;
		StringBuffer line = null;
		Object item = null;
		HashMap data = null;
		ArrayList custData = null;
		
		try {
		    sourcePStmt = targetDB.prepareStatement("SELECT EXISTS, NUMROWS, NUMCOLS, ROWSIZE, BENEFIT, USE_MQT, QUERY_TEXT, TBSPACE, REFRESH_TYPE FROM ADVISE_MQT WHERE RUN_ID = ?");
		    sourcePStmt.setTimestamp(1, this.m_runTimeStamp);
		    rs = sourcePStmt.executeQuery();
		    
		    while(rs.next()) {
		        line = new StringBuffer();
		        data = new HashMap();
		        
		        line.append("EXISTS=");
		        line.append(item = this.getResultString(rs, 1));
		        data.put("EXISTS", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("NUMROWS=");
		        // Numeric columns are stored as Long or Integer objects in the map. A NULL value
		        // reads as 0.
		        line.append(item = new Long(rs.getLong(2)));
		        data.put("NUMROWS", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("NUMCOLS=");
		        line.append(item = new Integer(rs.getInt(3)));
		        data.put("NUMCOLS", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("ROWSIZE=");
		        line.append(item = new Long(rs.getLong(4)));
		        data.put("ROWSIZE", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("BENEFIT=");
		        line.append(item = new Long(rs.getLong(5)));
		        data.put("BENEFIT", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("USE_MQT=");
		        line.append(item = this.getResultString(rs, 6));
		        data.put("USE_MQT", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("TBSPACE=");
		        line.append(item = this.getResultString(rs, 8));
		        data.put("TBSPACE", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("REFRESH_TYPE=");
		        line.append(item = this.getResultString(rs, 9));
		        data.put("REFRESH_TYPE", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("QUERY_TEXT=");
		        line.append(item = this.getCLOBAsString(rs.getClob(7)));
		        data.put("QUERY_TEXT", item);
		        
		        // QUERY_TEXT is appended last, after the shorter fields, so the cut at 32000 only
		        // removes the end of the query text.
		        if(line.length() > 32000)
		        {
		        	line.setLength(31997);
		        	line.append("...");
		        }
		        
		        this.insertExecutionOutput("MQT", line.toString());
		        
		        if(this.m_customHandler != null)
		        {
		        	if(custData == null) custData = new ArrayList();
		        	custData.add(data);
		        }
		    }
		    
		    this.handleCustomRequest(targetDB, DB2Advise.ADVISE_MQT, custData);
		} catch(SQLException sqle) {
			String msg = "Error during MQT recommendation transfer: "+sqle.getMessage();
			this.trace(1, msg);
			throw new DB2AdvisException(msg, sqle);
		} finally {
			UDBToolBox.secureClose(sourcePStmt);
		    UDBToolBox.secureClose(rs);
		}
	}
	
	/**
	 * This method shall now get the Partition result from the DB2 for Linux, Unix or Windows database and
	 * move it into the ADVISE_OUTPUT table.
	 * @param targetDB The database from which the recommendations are read.
	 * @throws DB2AdvisException
	 */
	private void insertPartitionRecommendations(Connection targetDB) throws DB2AdvisException {
		PreparedStatement sourcePStmt = null;
		ResultSet rs = null;
		StringBuffer line = null;
		Object item = null;
		HashMap data = null;
		ArrayList custData = null;
		
		try {
		    sourcePStmt = targetDB.prepareStatement("SELECT TBNAME, TBCREATOR, PMID, TBSPACE, COLNAMES, COLCOUNT, REPLICATE, COST, USEIT FROM ADVISE_PARTITION WHERE RUN_ID = ?");
		    sourcePStmt.setTimestamp(1, this.m_runTimeStamp);
		    rs = sourcePStmt.executeQuery();
		    
		    while(rs.next()) {
		        line = new StringBuffer();
		        data = new HashMap();
		        
		        line.append("TBNAME=");
		        line.append(item = this.getResultString(rs, 1));
		        data.put("TBNAME", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("TBCREATOR=");
		        line.append(item = this.getResultString(rs, 2));
		        data.put("TBCREATOR", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("TBSPACE=");
		        line.append(item = this.getResultString(rs, 4));
		        data.put("TBSPACE", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        // PMID is written after TBSPACE, so the line order differs from the column order
		        // of the select.
		        line.append("PMID=");
		        line.append(item = new Integer(rs.getInt(3)));
		        data.put("PMID", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("COLNAMES=");
		        line.append(item = this.getCLOBAsString(rs.getClob(5)));
		        data.put("COLNAMES", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("COLCOUNT=");
		        line.append(item = new Integer(rs.getInt(6)));
		        data.put("COLCOUNT", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("REPLICATE=");
		        line.append(item = this.getResultString(rs, 7));
		        data.put("REPLICATE", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("COST=");
		        line.append(item = new Long(rs.getLong(8)));
		        data.put("COST", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("USEIT=");
		        line.append(item = this.getResultString(rs, 9));
		        data.put("USEIT", item);
		        
		        if(line.length() > 32000)
		        {
		        	line.setLength(31997);
		        	line.append("...");
		        }
		        
		        this.insertExecutionOutput("PARTITION", line.toString());
		        
		        if(this.m_customHandler != null)
		        {
		        	if(custData == null) custData = new ArrayList();
		        	custData.add(data);
		        }
		    }
		    
		    this.handleCustomRequest(targetDB, DB2Advise.ADVISE_PARTITION, custData);
		} catch(SQLException sqle) {
			String msg = "Error during Partition recommendation transfer: "+sqle.getMessage();
			this.trace(1, msg);
			throw new DB2AdvisException(msg, sqle);
		} finally {
		    UDBToolBox.secureClose(sourcePStmt);
		    UDBToolBox.secureClose(rs);
		}
	}
	
	/**
	 * This method shall now get the clustering result from the DB2 for Linux, Unix or Windows database and
	 * move it into the ADVISE_OUTPUT table.
	 * @param targetDB The database from which the recommendations are read.
	 * @throws DB2AdvisException
	 */
	private void insertClusterRecommendations(Connection targetDB) throws DB2AdvisException {
		PreparedStatement sourcePStmt = null;
		ResultSet rs = null;
		StringBuffer line = null;
		Object item = null;
		HashMap data = null;
		ArrayList custData = null;
		
		try {
		    sourcePStmt = targetDB.prepareStatement("SELECT TABLE_NAME, TABLE_SCHEMA, TABLESPACE, SELECTION_FLAG, TABLE_EXISTS, USE_TABLE, GEN_COLUMNS, ORGANIZE_BY FROM ADVISE_TABLE WHERE RUN_ID = ?");
		    sourcePStmt.setTimestamp(1, this.m_runTimeStamp);
		    rs = sourcePStmt.executeQuery();
		    
		    while(rs.next()) {
		        line = new StringBuffer();
		        data = new HashMap();
		        
		        line.append("TABLE_NAME=");
		        line.append(item = this.getResultString(rs, 1));
		        data.put("TABLE_NAME", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("TABLE_SCHEMA=");
		        line.append(item = this.getResultString(rs, 2));
		        data.put("TABLE_SCHEMA", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("TABLESPACE=");
		        line.append(item = this.getResultString(rs, 3));
		        data.put("TABLESPACE", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("SELECTION_FLAG=");
		        line.append(item = this.getResultString(rs, 4));
		        data.put("SELECTION_FLAG", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("TABLE_EXISTS=");
		        line.append(item = this.getResultString(rs, 5));
		        data.put("TABLE_EXISTS", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("USE_TABLE=");
		        line.append(item = this.getResultString(rs, 6));
		        data.put("USE_TABLE", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("GEN_COLUMNS=");
		        line.append(item = this.getCLOBAsString(rs.getClob(7)));
		        data.put("GEN_COLUMNS", item);
		        line.append(DB2Advise.SEPARATOR);
		        
		        line.append("ORGANIZE_BY=");
		        line.append(item = this.getCLOBAsString(rs.getClob(8)));
		        data.put("ORGANIZE_BY", item);
		        
		        if(line.length() > 32000)
		        {
		        	line.setLength(31997);
		        	line.append("...");
		        }
		        
		        this.insertExecutionOutput("CLUSTER", line.toString());
		        
		        if(this.m_customHandler != null)
		        {
		        	if(custData == null) custData = new ArrayList();
		        	custData.add(data);
		        }
		    }
		    
		    this.handleCustomRequest(targetDB, DB2Advise.ADVISE_CLUSTERING, custData);
		    
		} catch(SQLException sqle) {
			String msg = "Error during Partition recommendation transfer: "+sqle.getMessage();
			this.trace(1, msg);
			throw new DB2AdvisException(msg, sqle);
		} finally {
		    UDBToolBox.secureClose(sourcePStmt);
		    UDBToolBox.secureClose(rs);
		}
	}
	
	/**
	 * This method inserts a single output line into the ADVISE_OUTPUT table.
	 * If the monitoring thread has signalled the end of db2advis, this end is reported first.
	 * @param phase A token for the output of the advisor run which shall be stored (within the column phase) to the
	 * ADVISE_OUTPUT table, cut to 16 characters.
	 * @param output The String to be inserted into the output table, cut to 32000 characters.
	 * @throws DB2AdvisException
	 */
	protected void insertExecutionOutput(String phase, String output) throws DB2AdvisException
	{
		PreparedStatement pstmt = null;
		
		// A pending end of db2advis is written before the current line, so the "END DB2ADVIS" row
		// takes the lower STEP. The flag is cleared before the nested call, so that call does not
		// enter this branch again.
		if(this.m_reportAdviseEnd)
		{
			this.m_reportAdviseEnd = false;
			this.insertExecutionOutput("CONTROL", "END DB2ADVIS");
		}
		
		// PHASE values are cut to 16 characters. "CUSTOM-CLUSTER" has 14 characters and still
		// fits.
		if(phase.length() > 16) phase = phase.substring(0, 16);
		// This is a hard cut. The recommendation readers shorten their lines to exactly 32000
		// first, so their rows end in "..." instead of being cut silently here.
		if(output.length() > 32000) output = output.substring(0, 32000);
		
		try
		{
			pstmt = this.m_conn.prepareStatement("INSERT INTO "+this.m_instData.getInstance().getI_schema_db2pm()+".ADVISE_OUTPUT( LOGTIME, JOBID, PHASE, STEP, OUTPUT ) VALUES( CURRENT TIMESTAMP, ?, ?, ?, ? )");
			pstmt.setString(1, this.m_executionID);
			pstmt.setString(2, phase);
			// STEP is the only ordering key within a job. It is reset to 0 at the start of each
			// run and grows by one per inserted row, including the rows written by the nested call
			// above.
			pstmt.setInt(3, this.m_sequenceNumber++);
			pstmt.setString(4, output);
			pstmt.executeUpdate();
		}
		catch(Throwable thr)
		{
			String msg = "Error inserting the execution output: "+thr.getMessage();
			this.trace(1, msg);
			throw new DB2AdvisException(msg, thr);
		}
		finally
		{
			UDBToolBox.secureClose(pstmt);
		}
	}
	
	private String getCLOBAsString(Clob clob)
	{
		// A single space is returned for an empty CLOB, a null CLOB or any read error. The length
		// is cast to int for getSubString.
		String ret = " ";
		
		try
		{
			long len = clob.length();
			if(len > 0) ret = clob.getSubString(1, (int)len);
		}
		catch(Throwable thr)
		{
		}
		
		return ret;
	}
	
	/**
	 * A NULL column becomes a single space. Other values are trimmed.
	 */
	private String getResultString(ResultSet rs, int column) throws SQLException
	{
		 String ret = rs.getString(column);
		 if(ret != null)
		 {
		 	ret = ret.trim();
		 }
		 else
		 {
		 	ret = " ";
		 }
		 
		 return ret;
	}
	
	/**
	 * This method parses the timestamp from the STDOUT line "execution started at timestamp YYYY-MM-DD-HH.MM.SS.FFFFFF"
	 */
	private Timestamp parseTimestampString(String str)
	{
	    int pos = 0, state = 0;
	    char c = ' ';
	    Calendar cal = new GregorianCalendar();
	    StringBuffer buffer = new StringBuffer();
	    Timestamp ret = null;
	    
	    // state: 0=year, 1=month, 2=day, 3=hour, 4=minute, 5=second, 6=fraction of second
	    while(pos <= str.length())
	    {
	        c = ' ';
	        if(pos < str.length()) c = str.charAt(pos);
	        
	        if(Character.isDigit(c))
	        {
	            buffer.append(c);
	        }
	        else
	        {
	            if(buffer.length() > 0)
	            {
	                switch(state)
	                {
	                    case 0:
	                        cal.set(Calendar.YEAR, Integer.parseInt(buffer.toString()));
	                        break;
	                    case 1:
	                        // Calendar months count from 0, so the text month is reduced by one.
	                        cal.set(Calendar.MONTH, Integer.parseInt(buffer.toString())-1);
	                        break;
	                    case 2:
	                        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(buffer.toString()));
	                        break;
	                    case 3:
	                        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(buffer.toString()));
	                        break;
	                    case 4:
	                        cal.set(Calendar.MINUTE, Integer.parseInt(buffer.toString()));
	                        break;
	                    case 5:
	                        cal.set(Calendar.SECOND, Integer.parseInt(buffer.toString()));
	                        break;
	                    case 6:
	                        // The milliseconds are cleared so the whole fraction comes from
	                        // setNanos only.
	                        cal.set(Calendar.MILLISECOND, 0);
	                        ret = new Timestamp(cal.getTime().getTime());
	                        
	                        while(buffer.length() < 9) buffer.append('0');
	                        ret.setNanos(Integer.parseInt(buffer.toString()));
	                        break;
	                }
	                
	                buffer.setLength(0);
	                
	                // move to next
	                state++;
	            }
	        }
	        pos++;
	    }
	    
	    return ret;
	}
	
	/**
	 * Returns the WorkloadRequester. 
	 * @return The instance of the Dynamic WorkloadRequester to be used within this object.
	 */
	private DynamicWorkloadRequester getWorkloadRequester()
	{
		// The requester is created lazily. Filters set through setFilter before a run stay on this
		// same instance.
		if(this.m_workloadRequester == null) this.m_workloadRequester = new DynamicWorkloadRequester(this.m_instData, this.m_conn);
		return this.m_workloadRequester;
	}
	
	/**
	 * Returns the DDL Executor for creating the required resource within the target database.
	 * @return The instance of the DDLExecuter to be used within this object.
	 */
	private DDLExecuter getDDLExecuter()
	{
		// Created lazily and kept, so ensureAdvisTables and cleanUp run on the same executer.
		if(this.m_ddlExecuter == null) this.m_ddlExecuter = new DDLExecuter(this.m_instData, this.m_conn);
		return this.m_ddlExecuter;
	}
	
	/**
	 * This method checks the state of the connection and if it is missing or closed it throws a IllegalStateException.
	 */
	private void checkConnectionState()
	{
		boolean failed = false;
		
		try
		{
			// A failing isClosed() counts as a failed connection.
			failed = this.m_conn == null || this.m_conn.isClosed();
		}
		catch(SQLException sqle)
		{
			failed = true;
		}
		
		if(failed)
		{
		    this.trace(1, "Check of connection state failed.");
			throw new IllegalStateException("The state of this instance is not valid anymore.");
		}
	}
	
	protected void trace(int level, String message)
    {
        this.m_instData.getTraceRouter().println(TraceRouter2.BASE, level, "DB2Advis", message);
    }
}
