/*
 * Base class for the handlers that execute remote jobs. RemoteJobsService creates a subclass by
 * reflection and calls initialize with the job, both connections and the command arguments. It
 * then calls executeTask, which writes output rows before and after the subclass's run. From run,
 * subclasses use the getters and addOutput; these throw IllegalStateException until initialize has
 * succeeded, so they fail if called from a constructor.
 */
package com.ibm.db2pm.remotejobs;

import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class RemoteTask implements Runnable {
	private RemoteJobsService.Job	m_job = null;
	private PEInstanceData			m_instanceData = null;
	private Connection				m_peConnection = null;
	private Connection				m_targetDBConnection = null;
	private String					m_command = null;
	/**
	 * Next STEP value for this task's output rows, starting at 0 and rising by one per insert
	 * attempt.
	 */
	private int						m_step = 0;
	private boolean					m_initialized = false;
	
	protected final void initialize( final RemoteJobsService.Job	job, final PEInstanceData inst, final Connection peConnection,
								     final Connection targetDBConn, final String command) {
		// Rejects a null job, command, instance or trace router and null or closed connections; if
		// isClosed itself throws, the error is only traced and initialization continues.
		if( job == null ) {
			throw new IllegalArgumentException( "The job can't be null" );
		}
		if( inst == null || inst.getTraceRouter() == null ) {
			throw new IllegalArgumentException( "The inst parameter can't be null and must contain a trace router." );
		}
		try {
			if( peConnection == null || peConnection.isClosed() ) {
				throw new IllegalArgumentException( "The peConnection can't be null or closed." );
			}
			if( targetDBConn == null || targetDBConn.isClosed() ) {
				throw new IllegalArgumentException( "The targetDBConn can't be null or closed." );
			}
		} catch(SQLException sqle) {
			inst.getTraceRouter().println( TraceRouter2.BASE, 1, "RemoteTask", sqle.getMessage() );
		}
		if( command == null )
			throw new IllegalArgumentException( "The command can't be null" );
		
		// The getters and addOutput check only this flag.
		m_initialized = true;	
		m_job = job;
		m_instanceData = inst;
		m_peConnection = peConnection;
		m_targetDBConnection = targetDBConn;
		m_command = command;
	}
	
	/**
	 * Anything thrown by run is caught and written as output, one row per stack frame, so it does
	 * not reach the caller; SQLExceptions from the status and output writes are passed on.
	 */
	protected final void executeTask() throws SQLException {
		m_job.setStatus( "STARTED" );
		addOutput( "Execution started" );
		try {
			run();
		} catch(Throwable thr) {
			addOutput( ("Execution failed with exception: " + thr.getMessage()) );
			for( int i = 0; i < thr.getStackTrace().length; i++ ) {
				addOutput( " >> " + thr.getStackTrace()[i] );
			}
		}
		addOutput( "Execution finished" );
	}
	
	public final PEInstanceData getInstanceData() {
		if( m_initialized != true )
			throw new IllegalStateException( "The instance data can't be accessed from within the constructor." );
		return m_instanceData;
	}
	
	public final Connection getPEServerConnection() {
		if( m_initialized != true )
			throw new IllegalStateException( "The connection can't be accessed from within the constructor." );
		return m_peConnection;
	}
	
	public final Connection getRemoteDatabaseConnection() {
		if( m_initialized != true )
			throw new IllegalStateException( "The connection can't be accessed from within the constructor." );
		return m_targetDBConnection;
	}
	
	public final String getCommand() {
		if( m_initialized != true )
			throw new IllegalStateException( "The connection can't be accessed from within the constructor." );
		return m_command;
	}	
	
	protected RemoteJobsService.Job getJob() {
		if( m_initialized != true )
			throw new IllegalStateException( "The job can't be accessed from within the constructor." );
		return m_job;
	}
	
	public final void addOutput( String output ) throws SQLException {
		PreparedStatement			pstmt = null;
		
		if( m_initialized != true )
			throw new IllegalStateException( "The method can't be used from within the constructor." );
		// Null or blank text is ignored and stored text is trimmed; the step is taken under the PE
		// connection's lock, so one task's rows get 0, 1, 2 in call order, and a failed insert
		// still uses up its step.
		if( output != null && (output = output.trim()).length() > 0 ) {
			try {
				synchronized( getPEServerConnection() ) {
					pstmt = getPEServerConnection().prepareStatement( ("INSERT INTO " + m_instanceData.getInstance().getI_schema_db2pm() + 
							                                          ".REMOTE_ACTION_OUTPUT( LOGTIME, JOBID, STEP, OUTPUT ) " +
							                                          "VALUES ( CURRENT TIMESTAMP, ?, ?, ? ) ") );
					pstmt.setString( 1, m_job.getJobID() );
					pstmt.setInt( 2, m_step++ );
					pstmt.setString( 3, output );
					pstmt.executeUpdate();
				}
			} finally {
				UDBToolBox.secureClose( pstmt );
			}
		}
	}

	/**
	 * Like addOutput, but a failed insert is only traced, so run can report without handling
	 * SQLException.
	 */
	protected void addResult(String output) {
		try {
			this.addOutput(output);
		} catch (SQLException sqle) {
			this.trace(1, "Error adding output: " + sqle.getMessage());
		}
	}
	
	/**
	 * Called by executeTask after initialize, between the "Execution started" and "Execution
	 * finished" rows.
	 */
	public abstract void run();
	
	protected void trace( final int level, final String message ) {
		// Needs initialize first, like the getters, because it uses the instance's trace router.
		if( m_initialized != true )
			throw new IllegalStateException( "The method can't be used from within the constructor." );
		m_instanceData.getTraceRouter().println( TraceRouter2.BASE, level, "RemoteTask", message );
	}	
}
