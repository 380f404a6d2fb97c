package com.ibm.db2pm.advise;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.dataaccess.ToolBox;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class reads new advice jobs from the table ADVISE_JOBS and executes
 * them.
 * 
 */
public class
AdvisorService
{
  private PEInstanceData m_instData = null;
  protected Connection m_conn = null;
  /**
   * Raw list of Job objects; it is cleared and refilled by every fillJobList() call.
   */
  private ArrayList m_jobList = null;

  /**
   * This class is used to update the current timestamp in the table ADVISE_JOBS.
   * It runs in a separate thread while a job is running.
   * 
   */
  private class
  JobHeartBeat extends Thread
  {
    // The job, which we are processing
    private Job m_job = null;

    // Set to true to indicate that we should return
    private volatile boolean m_shutdown = false;

    /**
     * Constructor.
     * 
     * @param job
     *          the Job, which we are processing
     */
    public JobHeartBeat( Job job ) {
      m_job = job;
      setName( "JobHeartBeat" );
      setDaemon( true );
    }

    /**
     * Indicates this Thread to shut down
     */
    public void shutdown() {
      m_shutdown = true;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    public void run(){
    // Holds the job's monitor for the whole loop, so a caller that syncs on the job waits until
    // the loop ends and the connection is closed.
    synchronized( m_job ){
      Connection conn = null;
      PreparedStatement pstmt = null;
      try{
        // Opens its own connection to the same URL, so the heartbeat does not compete for m_conn
        // while the advisor holds it.
        conn = JDBCDriverManager.getInstance().getConnection(m_conn.getMetaData().getURL());
        pstmt = conn.prepareStatement(
          "UPDATE " + m_instData.getInstance().getI_schema_db2pm() + ".ADVISE_JOBS " +
          "SET CURR_TIME = (CURRENT TIMESTAMP) " +
          "WHERE JOBID = ? AND DBNAME = ?" );
        pstmt.setString( 1, m_job.getJobID() );
        pstmt.setString( 2, m_job.getDatabase() );
        // Only shutdown() ends the loop: interrupts are swallowed, and the timestamp is refreshed
        // about once per second.
        while(!m_shutdown){
          pstmt.executeUpdate();
          try{ sleep( 1000 ); }
          catch( InterruptedException ie ) { }
        }
      }
      catch (Exception sqle){
        trace( 1, "Error updating current timestamp in ADVISE_JOBS" );
        trace( 1, sqle.getMessage() );
      }
      finally{
        ToolBox.secureClose(pstmt);
        ToolBox.secureClose(conn);
      }
    }
    }
  }

  /**
   * Job represents a single advice job. The job is executed on a given
   * database.
   * 
   */
  private class
  Job
  {
    /** Timestamp identifiers */
    public static final int TS_START = 1;
    /**
     * These are bit flags that are combined with "|": TS_START|TS_CURRENT is 5 and
     * TS_END|TS_CURRENT is 6.
     */
    public static final int TS_END = 2;
    public static final int TS_CURRENT = 4;

    // The ID of the job
    private String m_jobID = null;

    // The database that should be used to execute the job
    private String m_dbName = null;

    // The maximum execution time of the recommendation algorithm
    private int m_maxExecTime = 0;

    // The history timestamp passed to the advisor
    private Timestamp m_histTime = null;

    // The type of job
    private String m_type = null;

    // The qualifier of the job
    private String m_qualifier = null;

    /**
     * Constructor.
     * 
     * @param jobID
     *          the job ID
     * @param dbName
     *          the name of the database, for which the job should be processed
     * @param qualifier
     *          the qualifier of the job
     * @param maxExecTime
     *          the maximum execution time
     * @param histTime
     *          the history timestamp
     * @param type
     *          the job type
     */
    public Job( String jobID, String dbName, String qualifier, int maxExecTime, Timestamp histTime, String type ) {
      // Job id and database name must not be null; they are trimmed so that they match the WHERE
      // clauses used later.
      m_jobID = jobID.trim();
      m_dbName = dbName.trim();
      m_qualifier = qualifier;
      m_maxExecTime = maxExecTime;
      m_histTime = histTime;
      // The type is upper-cased so that the "CMINDEX" check in executeAdvisor matches regardless
      // of its case in the table.
      m_type = NLSUtilities.toUpperCase( type.trim() );
    }

    /**
     * Returns the job ID
     *
     * @return the job ID
     */
    public String getJobID(){
      return m_jobID;
    }

    /**
     * Returns the name of the database, for which the job should be processed
     *
     * @return the name of the database
     */
    public String getDatabase(){
      return m_dbName;
    }

    public String getQualifier(){
      return m_qualifier;
    }

    /**
     * Returns the maximum execution time of the recommendation algorithm
     *
     * @return the maximum execution time
     */
    public int getMaxExecutionTime() {
      return m_maxExecTime;
    }

    /**
     * Returns the history timestamp of the job
     *
     * @return the history timestamp
     */
    public Timestamp getHistoryTimestamp() {
      return m_histTime;
    }

    /**
     * Returns the job type
     *
     * @return the job type
     */
    public String getType() {
      return m_type;
    }

    /**
     * Updates the specified Timestamps in the table ADVISE_JOBS
     *
     * @param timeStampIdentifier
     *          which timestamp to update
     *          
     * @throws SQLException
     *           if an error occurs while accessing the database
     */
    public void updateTimestamp( int timeStampIdentifier ) throws SQLException {
      PreparedStatement pstmt = null;
      try{
        // Serialized on the shared connection with every other statement this class issues on
        // m_conn.
        synchronized( m_conn ){
          String stmt = null;
          // Only 4, 5 and 6 are accepted; any other combination throws IllegalArgumentException
          // before any SQL runs.
          switch( timeStampIdentifier ){
            case TS_CURRENT:
              stmt = "CURR_TIME = (CURRENT TIMESTAMP)";
              break;
            case TS_START | TS_CURRENT:
              stmt = "START_TIME = (CURRENT TIMESTAMP), CURR_TIME = (CURRENT TIMESTAMP)";
              break;
            case TS_END | TS_CURRENT:
              stmt = "END_TIME = (CURRENT TIMESTAMP), CURR_TIME = (CURRENT TIMESTAMP)";
              break;
            default:
              throw new IllegalArgumentException( "Invalid timeStampIdentifier" );
          }
          pstmt = m_conn.prepareStatement(
            "UPDATE " + m_instData.getInstance().getI_schema_db2pm() + ".ADVISE_JOBS " +
            "SET " + stmt + " " +
            "WHERE JOBID = ? AND DBNAME = ?" );
          pstmt.setString( 1, m_jobID );
          pstmt.setString( 2, m_dbName );
          pstmt.executeUpdate();
        }
      }
      finally{
        UDBToolBox.secureClose(pstmt);
      }
    }

    /**
     * Sets the status of this job and updates the current timestamp of the job.
     *
     * @param status
     *          the new status
     *          
     * @throws SQLException
     *           if an error occurs while accessing the database
     */
    public void setStatus( String status ) throws SQLException {
      PreparedStatement pstmt = null;
      try{
        synchronized( m_conn ){
          pstmt = m_conn.prepareStatement(
            "UPDATE " + m_instData.getInstance().getI_schema_db2pm() + ".ADVISE_JOBS " +
            "SET STATUS = ?, CURR_TIME = (CURRENT TIMESTAMP) " +
            "WHERE JOBID = ? AND DBNAME = ?" );
          pstmt.setString( 1, status );
          pstmt.setString( 2, m_jobID );
          pstmt.setString( 3, m_dbName );
          pstmt.executeUpdate();
        }
      }
      finally{
        UDBToolBox.secureClose(pstmt);
      }
    }

  }

  /**
   * Constructor.
   * 
   * @param inst
   *          the PEInstanceData
   * @param conn
   *          the connection to query for advice jobs
   */
  public AdvisorService( PEInstanceData inst, Connection conn ){
    if ( inst == null || inst.getTraceRouter() == null)
      throw new IllegalArgumentException( "The inst parameter can't be null and must contain a trace router." );
    
    // Needed by trace() below
    m_instData = inst;
    try{
      if ( conn == null || conn.isClosed() )
        throw new IllegalArgumentException( "The connection can't be null or closed." );
    }
    catch( SQLException sqle ){
      trace( 1, sqle.getMessage() );
    }
    
    m_conn = conn;
  }

  /**
   * Executes all jobs which have been added to the jobs table since the last
   * call.
   */
  public void executeAdvisor(){
    trace( 2, "CALL executeAdvisor" );
    // Load the job list
    fillJobList();
    // Each job's status in ADVISE_JOBS moves from WAITING to RUNNING and then to FINISHED, ERROR
    // or UNSUPPORTED, and every outcome records an end time.
    Job nextJob = null;
    Iterator i = getJobList().iterator();
    while( i.hasNext() ){
        nextJob = (Job) i.next();
        trace( 3, "Start executing job with ID " + nextJob.getJobID() + " on database " + nextJob.getDatabase() );
        synchronized( m_conn ){
          boolean validJob = false;
          try{
            DB2Advise advis = new DB2Advise( m_instData, m_conn, nextJob.getJobID() );
            nextJob.setStatus( "RUNNING" );
            advis.setMaxExecTime( nextJob.getMaxExecutionTime() );

            /* Index model algorithm */
            if( nextJob.getType().equals( "CMINDEX" ) ){
              advis.setFilter( "ICMUT" );
              advis.setAdviseType( 1 );
              advis.setCustomRecommendationHandler( new CMAdviseCustomHandler( m_instData, nextJob.getQualifier() ) );
              validJob = true;
            }
            /* End index model algorithm */

            if( validJob ){
              // A Thread to update the current timestamp for the ADVISE_JOBS row
              JobHeartBeat jhb = new JobHeartBeat( nextJob );
              try{
                jhb.start();
                advis.executeDesignAdvisor( nextJob.getDatabase(), nextJob.getQualifier(), nextJob.getHistoryTimestamp() );
                jhb.shutdown();
                // Waits for the heartbeat thread to leave its loop and release the job monitor, so
                // that the final status is written after its last update.
                synchronized( nextJob ){
                  nextJob.setStatus( "FINISHED" );
                }
              }
              catch( DB2AdvisException db2ae ){
                jhb.shutdown();
                trace( 1, "Error while executing job: " + db2ae.getMessage() );
                if( db2ae.getCause() != null )
                  trace( 1, "Original cause was: " + db2ae.getCause().getMessage() );
                synchronized( nextJob ){
                  nextJob.setStatus( "ERROR" );
                }
              }
              finally{
                jhb.shutdown();
              }
            }
            else
              nextJob.setStatus( "UNSUPPORTED" );
          
            // Write end time
            nextJob.updateTimestamp( Job.TS_END | Job.TS_CURRENT );
          }
          catch( Throwable thr ){
            if (nextJob != null) {
              try {
                nextJob.setStatus( "ERROR" );
                nextJob.updateTimestamp( Job.TS_END | Job.TS_CURRENT );
              }
              catch( Throwable thr2 ){
              }
              try{
                StackTraceElement ste[] = thr.getStackTrace();
                logError( nextJob.getJobID(), thr.getMessage() != null ? thr.getMessage() : thr.toString() );
                for( int si=0; si<ste.length; si++ ){
                  StringBuffer buffer = new StringBuffer();
                  buffer.append( ">> " );
                  buffer.append( ste[si].getClassName() );
                  buffer.append( "." );
                  buffer.append( ste[si].getMethodName() );
                  buffer.append( " (" );
                  buffer.append( ste[si].getLineNumber() );
                  buffer.append( ")" );
                  logError( nextJob.getJobID(), buffer.toString() );
                }
              }
              catch( Throwable thr2 ){
              }
            }
            trace( 1, "Error executing job: " + thr.getMessage() );
          }
        }
        trace( 3, "Finished executing job with ID " + nextJob.getJobID() + " on database " + nextJob.getDatabase() );
    }
  }

  /**
   * Adds a single row with error text to ADVISE_OUTPUT for the specified job
   *
   * @param jobID
   *          the job ID; the error is linked to this job
   * @param output
   *          the error text
   */
  protected void
  logError( String jobID, String output ){
    PreparedStatement pstmt = null;
    // The output must not be null, since this length check runs outside the try block; text longer
    // than 32000 characters is cut to its first 32000.
    if( output.length() > 32000 )
      output = output.substring( 0, 32000 );
    try {
      pstmt = m_conn.prepareStatement(
        "INSERT INTO " + m_instData.getInstance().getI_schema_db2pm() + ".ADVISE_OUTPUT( " +
        "LOGTIME, JOBID, PHASE, STEP, OUTPUT ) " +
        "VALUES( CURRENT TIMESTAMP, ?, 'CONTROL', (SELECT COALESCE( MAX( STEP ), -1 ) FROM " +
        m_instData.getInstance().getI_schema_db2pm() + ".ADVISE_OUTPUT WHERE JOBID = ?) + 1, ? )"
      );
      pstmt.setString( 1, jobID );
      pstmt.setString( 2, jobID );
      pstmt.setString( 3, "ERR: " + output );
      pstmt.executeUpdate();
    }
    catch( Throwable thr ){
      trace( 1, "Error inserting the error to output: " + thr.getMessage() );
    }
    finally{
      UDBToolBox.secureClose(pstmt);
    }
  }


  /**
   * Fills the job list with all jobs registered in ADVISE_JOBS that have not
   * been started yet
   */
  private void
  fillJobList(){
    Statement stmt = null;
    ResultSet rs = null;

    boolean autoCommit = true;
    try{
      trace( 2, "CALL fillJobList" );
      // The list is cleared first, so a call processes only the jobs it claims itself.
      getJobList().clear();
      synchronized( m_conn ){
        autoCommit = m_conn.getAutoCommit();
        // Auto-commit is turned off so that the START_TIME and WAITING updates for all claimed
        // rows are committed together; the finally block restores the caller's setting.
        m_conn.setAutoCommit( false );
        stmt = m_conn.createStatement();
        rs = stmt.executeQuery(
          "SELECT JOBID, DBNAME, QUALIFIER, MAX_EXEC_TIME, HIST_TIME, JOB_TYPE " +
          "FROM " + m_instData.getInstance().getI_schema_db2pm() + ".ADVISE_JOBS " +
          "WHERE START_TIME IS NULL" );
        while( rs.next() ){
          Job newJob = new Job(
                  rs.getString( 1 ),
                  rs.getString( 2 ),
                  rs.getString( 3 ),
                  rs.getInt( 4 ),
                  rs.getTimestamp( 5 ),
                  rs.getString( 6 )
                );
          newJob.updateTimestamp( Job.TS_START | Job.TS_CURRENT );
          newJob.setStatus( "WAITING" );
          getJobList().add( newJob );
          trace( 3, "Added new job for database " + newJob.getDatabase() + " and ID " + newJob.getJobID() );
        }
        JDBCUtilities.commit( m_conn );
      }
    }
    catch( SQLException sqle ){
      trace( 1, "Error getting the Job List: " + sqle.getMessage() );
      try{
        m_conn.rollback();
      }
      catch( SQLException sqle3 ){}
      getJobList().clear();
    }
    finally{
      try{
        m_conn.setAutoCommit( autoCommit );
      }
      catch( SQLException sqle2 ){}
      UDBToolBox.secureClose(rs);
      UDBToolBox.secureClose(stmt);
    }
  }

  /**
   * Returns the list of jobs that were added to the control tables since the
   * last call. Jobs will be processed in the order in which they appear in this
   * list.
   * 
   * @return the list of jobs
   */
  private ArrayList
  getJobList(){
    if( m_jobList == null )
      m_jobList = new ArrayList();
    return m_jobList;
  }

  /**
   * Writes a trace string to the trace file
   *
   * @param level
   *          the trace level
   * @param message
   *          the trace message
   */
  protected void trace( int level, String message ) {
    // m_instData must already be set, so the constructor assigns it before anything else that
    // traces.
    m_instData.getTraceRouter().println( TraceRouter2.BASE, level, "AdvisorServise", message );
  }
}
