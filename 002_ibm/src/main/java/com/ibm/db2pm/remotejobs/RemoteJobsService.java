/*
 * Pulls unstarted jobs from the REMOTE_ACTION_JOBS table and runs each one through a RemoteTask
 * subclass chosen from a properties mapping. It writes status, timestamps and error output back
 * into the performance database. executeJobs first calls fillJobList, which claims every row with
 * a null START_TIME in one transaction. It then walks that list, opens a connection to each job's
 * target database and hands both connections to the task. The shared connection m_conn is the lock
 * for the job table writes here, in Job and in RemoteTask, so the job loop runs one job at a time.
 */
package com.ibm.db2pm.remotejobs;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.dataaccess.ToolBox;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.config.PECrypt;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

public class RemoteJobsService {
	/**
	 * Loaded from the class-path resource on first use and then reused by every instance; maps an
	 * upper-case command keyword to a RemoteTask class name.
	 */
	private static Properties g_mappings = null;
	private PEInstanceData	m_instData = null;
	
	protected Connection	m_conn = null;
	private ArrayList		m_jobList = null;
	
	/**
	 * One row of REMOTE_ACTION_JOBS; its update methods use the enclosing service's m_conn and
	 * schema, so a Job works only through the service instance that created it.
	 */
	protected class Job {
		/**
		 * Bit flags combined with OR; updateTimestamp accepts only 4 (CURRENT), 5 (START|CURRENT)
		 * and 6 (END|CURRENT).
		 */
		public final static int TS_START = 1;
		public final static int TS_END = 2;
		public final static int TS_CURRENT = 4;
		
		private String	m_jobID = null;
		private String	m_dbName = null;
		private String	m_command = null;
		private String	m_userid = null;
		private String	m_password = null;
		
		public Job( final String jobID,
				    final String dbName,
				    final String command,
				    final String uid,
				    final byte[] pwd) {
			super();
			// jobID, dbName and command must be non-null because they are trimmed unconditionally;
			// uid and pwd may be null, and then executeJobs falls back to the instance's own
			// credentials.
			m_jobID = jobID.trim();
			m_dbName = dbName.trim();
			m_command = command.trim();
			if( uid != null )
				m_userid = uid.trim();
			if( pwd != null )
				m_password = PECrypt.decrypt( pwd );
		}
		
		public String getJobID() {
			return m_jobID;
		}
		
		public String getDatabase() {
			return m_dbName;
		}
		
		public String getCommand() {
			return m_command;
		}
		
		public String getUserid() {
			return m_userid;
		}
		
		public String getPassword() {
			return m_password;
		}
		
		public void updateTimestamp( final int timeStampIdentifier ) throws SQLException {
			PreparedStatement pstmt = null;
			
			try {
				synchronized( m_conn ) {
					String stmt = null;
					
					// Any other value, for example TS_START alone (1) or TS_START|TS_END (3),
					// throws before a statement is prepared, so nothing is written.
					switch( timeStampIdentifier ) {
						case TS_CURRENT :
							stmt = "CURR_TIME = (CURRENT TIMESTAMP)";
							break;
						case TS_START | TS_CURRENT :
							stmt = "START_TIME = (CURRENT TIMESTAMP), CURR_TIME = (CURRENT TIMESTAMP)";
							break;
						case TS_END | TS_CURRENT :
							stmt = "END_TIME = (CURRENT TIMESTAMP), CURR_TIME = (CURRENT TIMESTAMP)";
							break;
						default:
							throw new IllegalArgumentException( "Invalid timeStampIdentifier" );
					}
	
					// Only the SET clause varies; the job id is bound as a parameter.
					pstmt = m_conn.prepareStatement( ("UPDATE " + m_instData.getInstance().getI_schema_db2pm() + ".REMOTE_ACTION_JOBS SET " + stmt + " WHERE JOBID = ?")  );
					pstmt.setString( 1, m_jobID );
					
					pstmt.executeUpdate();
				}
			} finally {
				UDBToolBox.secureClose( pstmt );
			}
		}
		
		public void setStatus( final String status ) throws SQLException {
			PreparedStatement pstmt = null;
			
			try {
				synchronized( m_conn ) {
					// Every status change also refreshes CURR_TIME, so the row shows when it was
					// last touched.
					pstmt = m_conn.prepareStatement( ("UPDATE " + m_instData.getInstance().getI_schema_db2pm() + ".REMOTE_ACTION_JOBS " +
													  "SET STATUS = ?, CURR_TIME = (CURRENT TIMESTAMP) " + 
													  "WHERE JOBID = ?") );
					pstmt.setString( 1, status );
					pstmt.setString( 2, m_jobID );
					
					pstmt.executeUpdate();					
				}
			} finally {
				UDBToolBox.secureClose( pstmt );
			}
		}
	}
	
	/**
	 * Constructor for RemoteJobsService
	 * @param inst
	 */
	public RemoteJobsService(  final PEInstanceData		inst,
			                   final Connection		 	conn ) {
		super();
		if( inst == null || inst.getTraceRouter() == null ) {
			throw new IllegalArgumentException( "The inst parameter can't be null and must contain a trace router." );
		}
		// If isClosed itself fails, the error is only traced and the constructor still stores the
		// connection.
		try {
			if( conn == null || conn.isClosed() ) {
				throw new IllegalArgumentException( "The connection can't be null or closed." );
			}
		} catch(SQLException sqle) {
			inst.getTraceRouter().println( TraceRouter2.BASE, 1, "RemoteJobsService", sqle.getMessage() );
		}
		
		m_instData	 = inst;
		m_conn = conn;
	}
	
	/**
	 * If the resource is missing or cannot be read, the failure is ignored and an empty or partly
	 * filled Properties is kept, so lookups of keywords it lacks return null and those jobs end as
	 * INVALIDCLASS.
	 */
	private static Properties getCommandToClassMappings() {
		if( g_mappings == null ) {
			g_mappings = new Properties();
			InputStream in = null;
			try {
				in = RemoteJobsService.class.getResourceAsStream( "jobToClassMappings.properties" );
				g_mappings.load( in );
			} catch(Throwable thr) {
				// Stub, do nothing
			} finally {
				if( in != null ) {
					try {
						in.close();
					} catch(IOException ioe) {
						// stub, do nothing
					}
				}
			}
		}

		return g_mappings;
	}
	
	/**
	 * The executeJobs method will execute all jobs that are waiting
	 * in the REMOTE_ACTION_JOBS table.
	 */
	public void executeJobs() {
		Iterator			i = null;
		Job					nextJob = null;
		

		trace( 2, "CALL executeJobs");
		// The list is rebuilt on each call, so only jobs claimed in this run are executed.
		fillJobList();
		
		// iterate over the list of jobs and execute them one by one
		for( i = getJobList().iterator(); i.hasNext(); ) {
			nextJob = (Job)i.next();
			
			trace( 3, ("Start executing job with ID " + nextJob.getJobID() +
										   " on database " + nextJob.getDatabase()) );
			
			// Holding m_conn for the whole job serializes it with other users of that connection;
			// the nested locks taken by Job and RemoteTask on the same object are allowed because
			// Java monitors are reentrant.
			synchronized( m_conn ) {
				try {
					Iterator		j = null; 
					boolean			executed = false;
					
					// Stops at the first configured database whose name matches the job's DBNAME,
					// ignoring case; if none match, or the instance has no databases, executed
					// stays false and the job becomes INVALIDDB.
					for( j = m_instData.getDatabases(); executed == false && j.hasNext(); ) {
						DBE_Databases	db = (DBE_Databases)j.next();
						// A fresh task instance is looked up for each database tried; if no class
						// resolves, the loop ends on the first database with status INVALIDCLASS.
						RemoteTask		task = getRemoteTask( nextJob );
						Connection      targetDBConnection = null;
						
						if( task != null ) {
							try {
								if( db.getD_db_name().equalsIgnoreCase( nextJob.getDatabase() ) ) {
									// Job credentials are used only when both user id and password
									// are present.
									if( nextJob.getUserid() == null || nextJob.getPassword() == null ) {
										targetDBConnection = JDBCDriverManager.getInstance().getConnection( ("jdbc:db2:" + db.getD_db_alias()),
																			   m_instData.getInstance().getI_user_id(),
																			   m_instData.getInstance().getI_password() );
									} else {
										targetDBConnection = JDBCDriverManager.getInstance().getConnection( ("jdbc:db2:" + db.getD_db_alias()),
																			   nextJob.getUserid(),
																			   nextJob.getPassword() );										
									}
									
									if( m_instData != null )
										m_instData.getTraceRouter().registerConnection( getClass().getName(), targetDBConnection );
									executed = true;

									// Ok, initialize the task and ...
									task.initialize( nextJob, m_instData, m_conn, targetDBConnection, nextJob.getCommand().substring( nextJob.getCommand().indexOf( " " ) ).trim() );
									
									// ... execute it.
									nextJob.setStatus( "RUNNING" );
									task.executeTask();
									nextJob.setStatus( "FINISHED" );
								}
							} finally {
								// Runs whether or not the name matched or the task threw, so an
								// opened target connection is deregistered and closed; when none
								// was opened the variable is still null here.
								if( m_instData != null )
									m_instData.getTraceRouter().deregisterConnection( targetDBConnection );
								ToolBox.secureClose( targetDBConnection );
							}
						} else {
							executed = true;
							nextJob.setStatus( "INVALIDCLASS" );
						}
					}
					
					// No database could be found - let the job fail...
					if( executed == false ) {
						nextJob.setStatus( "INVALIDDB" );
					}
					// END_TIME is stamped for the FINISHED, INVALIDCLASS and INVALIDDB outcomes
					// alike.
					nextJob.updateTimestamp( Job.TS_END | Job.TS_CURRENT );
				} catch(Throwable thr) {
					// Any failure, including a failed connection or status write, marks the job
					// ERROR and stamps END_TIME, then writes the message and one row per stack
					// frame to the output table. Failures while reporting are swallowed, so the
					// loop moves on to the next job.
					if( nextJob != null ) {
						try {
							nextJob.setStatus( "ERROR" );
							nextJob.updateTimestamp( Job.TS_END | Job.TS_CURRENT );
						} catch(Throwable  t) {
							// stub, do nothing
						}
						try {
							StackTraceElement[] ste = thr.getStackTrace();
							StringBuffer buffer = null;
							
							logError( nextJob.getJobID(), thr.getMessage() );
							for(int k = 0; k < ste.length; k++ ) {
								buffer = new StringBuffer();
								buffer.append( ">> " );
								buffer.append( ste[k].getClassName() );
								buffer.append( "." );
								buffer.append( ste[k].getMethodName() );
								buffer.append( " (" );
								buffer.append( ste[k].getLineNumber() );
								buffer.append( ")" );
								logError( nextJob.getJobID(), buffer.toString() );
							}
						} catch(Throwable t) {
							
						}
					}
					
					trace( 1, ("Error executing job: " + thr.getMessage()) );
				}
			}
			
			trace( 3, ("Finished executing job with ID " + nextJob.getJobID() +
					   					   " on database " + nextJob.getDatabase()) );
		}
	}
	
	protected void logError( final String jobID, String output ) {
		PreparedStatement		pstmt = null;
		
		// Long messages are cut to 32000 characters before the "ERR: " prefix is added.
		if( output.length() > 32000 ) {
			output = output.substring( 0, 32000 );
		}
		
		try {
			// STEP is the job's highest STEP plus 2, or 1 when the job has no output yet because
			// COALESCE gives -1; with steps 0 to 3 stored, the error row gets step 5. Insert
			// failures are only traced.
			pstmt = m_conn.prepareStatement( ( "INSERT INTO " + m_instData.getInstance().getI_schema_db2pm() + ".REMOTE_ACTION_OUTPUT( LOGTIME, JOBID, STEP, OUTPUT ) " +
									           "VALUES( CURRENT TIMESTAMP, ?, (SELECT COALESCE( MAX( STEP ), -1 ) FROM " + m_instData.getInstance().getI_schema_db2pm() + ".REMOTE_ACTION_OUTPUT WHERE JOBID = ?) + 2, ? )" ) );
			pstmt.setString( 1, jobID );
			pstmt.setString( 2, jobID );
			pstmt.setString( 3, ("ERR: " + output) );
			
			pstmt.executeUpdate();
		} catch(Throwable thr) {
			trace( 1, ("Error inserting the error to output: " + thr.getMessage()) );
		} finally {
			UDBToolBox.secureClose( pstmt );
		}
	}
	
	/**
	 * Returns null when the command is empty, the first word has no mapping, the class cannot be
	 * loaded or instantiated, or the object is not a RemoteTask; executeJobs treats null as
	 * INVALIDCLASS.
	 */
	private RemoteTask getRemoteTask( final Job job) {
		RemoteTask			 ret = null;
		
		if( job != null ) {
			StringTokenizer		 tokenizer = new StringTokenizer( job.getCommand(), " " );
	
			if( tokenizer.hasMoreTokens() ) {
				// Only the first space-separated word picks the class, and it is upper-cased
				// before the mapping lookup.
				String jobCommand = NLSUtilities.toUpperCase( tokenizer.nextToken().trim() );
				
				String clazz = getCommandToClassMappings().getProperty( jobCommand );
				if( clazz != null ) {
					try {
						Class					 classObj = Class.forName( clazz );
						Object obj = classObj.newInstance();
	
						if( obj instanceof RemoteTask )
							ret = (RemoteTask)obj;
					} catch(Throwable thr) {
						// stub, do nothing
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Rows with no START_TIME get START_TIME, CURR_TIME and status WAITING in the same transaction
	 * as the select, so after the commit a later call does not pick them up again.
	 */
	private void fillJobList() {
		Statement		stmt = null;
		ResultSet		rs = null;
		boolean			autoCommit = true;
		Job				newJob = null;

		try {
			trace( 2, "CALL fillJobList");
			getJobList().clear();
			synchronized( m_conn) {
				autoCommit = m_conn.getAutoCommit();
				// Auto-commit is turned off so the select and all updates commit together; the
				// finally block restores the original setting.
				m_conn.setAutoCommit( false );
				
				stmt = m_conn.createStatement();
				rs = stmt.executeQuery( "SELECT JOBID, DBNAME, COMMAND, UID, PWD FROM " + m_instData.getInstance().getI_schema_db2pm() + ".REMOTE_ACTION_JOBS " + 
						                "WHERE START_TIME IS NULL" );
				while( rs.next() ) {
					newJob = new Job( rs.getString( 1 ), rs.getString( 2 ), rs.getString( 3 ), rs.getString( 4 ), JDBCUtilities.getByteArrayFromString(rs, 5 ) );
					newJob.updateTimestamp( Job.TS_START | Job.TS_CURRENT );
					newJob.setStatus( "WAITING" );
					getJobList().add( newJob );
					trace( 3, ("Added new job for database " + newJob.getDatabase() + " and ID " + newJob.getJobID()) );
				}			
				JDBCUtilities.commit( m_conn );
			}
		} catch(Exception e) {
			// Errors are only traced; jobs already added stay in the list and executeJobs still
			// runs them.
			trace( 1, ("Error getting the Job List: " + e.getMessage()) );
			if( e instanceof SQLException ) {
				trace( 1, ("SQLException getting the Job List: " + JDBCUtilities.getExtendedSQLErrorMessage( (SQLException)e )) );
			}
		} finally {
			try {
				m_conn.setAutoCommit( autoCommit );
			} catch(SQLException sqle) {
				// stub, do nothing
			}
			UDBToolBox.secureClose( rs );
			UDBToolBox.secureClose( stmt );
		}
	}
	
	/**
	 * Created on first use; every fillJobList call clears and refills the same list.
	 */
	private ArrayList getJobList() {
		if( m_jobList == null ) {
			m_jobList = new ArrayList();
		}
		
		return m_jobList;
	}
	
	/**
	 * Trace output goes through the instance's trace router under the component name
	 * "RemoteJobsService".
	 */
	protected void trace( final int level, final String message ) {
		m_instData.getTraceRouter().println( TraceRouter2.BASE, level, "RemoteJobsService", message );
	}
}
