/*
 * Writes each locking event, with its participants, their requested and owned locks, activities
 * and activity values, to a repository schema through DAO objects. All of an event's rows are
 * inserted in one transaction on a connection taken from the pool. Rows are written in this order:
 * the event row, then for each participant its locks, the participant row and its activities with
 * their values, and last the rolled-back participant update on the event row. handleEvent and
 * setLogSize are synchronized, so one instance runs only one write or size change at a time, and
 * the DAOs are reused across events.
 */
package com.ibm.db2pm.server.lockmon;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.lockmon.dao.ActivityDAO;
import com.ibm.db2pm.server.lockmon.dao.LockObjectDAO;
import com.ibm.db2pm.server.lockmon.dao.LockingEventDAO;
import com.ibm.db2pm.server.lockmon.dao.ParticipantDAO;
import com.ibm.db2pm.server.lockmon.dao.ValueDAO;
import com.ibm.db2pm.server.lockmon.to.Activity;
import com.ibm.db2pm.server.lockmon.to.LockObject;
import com.ibm.db2pm.server.lockmon.to.LockingEvent;
import com.ibm.db2pm.server.lockmon.to.Participant;
import com.ibm.db2pm.server.lockmon.to.Value;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class is able to handle {@link LockingEvent deadlocks or lock timeouts }. The implementation stores
 * the events persistently in a DB schema.
 *
 */
public class StoringHandler implements LockEventHandler {
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$

	/**
	 * Starts at 500 and is compared in setLogSize to decide whether a decrease occurred.
	 */
	private int logSize=500;
	private IConnectionPool connectionPool;
	private String schema;
	private LockingEventDAO lockingEventDAO;
	private LockObjectDAO lockDAO;
	private ParticipantDAO participantDAO;
	private ActivityDAO activityDAO;
	private ValueDAO valueDAO;
	
	/**
	 * Only the pool and schema are stored; no connection is taken until the first event arrives.
	 */
	public StoringHandler(IConnectionPool connectionPool, String schema){
		this.connectionPool = connectionPool;
		this.schema = schema;
		this.lockingEventDAO = new LockingEventDAO();
		this.lockDAO = new LockObjectDAO();
		this.participantDAO = new ParticipantDAO();
		this.activityDAO = new ActivityDAO();
		this.valueDAO = new ValueDAO();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.lockmon.LockEventHandler#handleEvent(com.ibm.db2pm.server.lockmon.to.LockingEvent)
	 */
	@Override
	public synchronized void handleEvent(LockingEvent event) throws LockMonitorInternalException {
		// A null event returns before any connection is taken from the pool.
		if(event==null){
			return;
		}
		//get connection
		Connection conn;
		// Both pool failures are wrapped in the same LockMonitorInternalException, and the
		// original exception is kept as the cause.
		try {
			conn = connectionPool.getConnection();
		} catch (InterruptedException e) {
			throw new LockMonitorInternalException(String.format("Could not handle event properly because the connection to the repository cannot be obtained."), e); 
		} catch (ConnectionCreationException e) {
			throw new LockMonitorInternalException(String.format("Could not handle event properly because the connection to the repository cannot be obtained."), e); 
		}
		
		//execute SQL
		try{
			// The previous auto-commit mode is saved so it can be restored later; turning it off
			// lets all inserts for one event commit together.
			boolean autocommit = conn.getAutoCommit(); //surround the JDBC operation by transaction commit 
			conn.setAutoCommit(false);
			// events
			lockingEventDAO.insertTO(event, schema, conn);
			
			// The rolled-back participant is written to the event row only after every participant
			// has been stored; each participant's activity list must be non-null.
			for(Participant p : event.getParticipants()){
				store(p,conn);
			}
			lockingEventDAO.updateRolledbackParticipant(event, schema, conn);
			
			//commit JDBC operation
			conn.commit(); //commit
			// The connection's original auto-commit mode is restored after the commit, before the
			// connection is released.
			conn.setAutoCommit(autocommit);
			JDBCUtilities.commit(conn);
		} catch (SQLException e) {
			// A SQLException from any insert or commit step is wrapped; the finally block still
			// releases the connection.
			throw new LockMonitorInternalException(String.format("Error during lock event persistance commiting."), e); 
		} finally {
			// Runs on success and on failure, so the connection is released in every case.
			JDBCUtilities.closeSQLObjectSafely(conn);
		}
		
		//clean old 
		clean();
	}
	
	/**
	 * A participant's requested and owned locks are stored before the participant row itself.
	 */
	private void store(Participant participant, Connection conn) throws LockMonitorInternalException{
		if(participant==null){
			return;
		}
		
		store(participant.getRequestedLock(), conn);
		store(participant.getOwnedLock(), conn);
		participantDAO.insertTO(participant, schema, conn);
		for (Activity a : participant.getActivities()) {
			store(a, conn);
		}
	}
	
	private void store(Activity activity, Connection conn) throws LockMonitorInternalException{
		if(activity==null){
			return;
		}
		
		activityDAO.insertTO(activity, schema, conn);
		for (Value v : activity.getValues()) {
			store(v, conn);
		}
	}
	
	private void store(Value value, Connection conn) throws LockMonitorInternalException{
		if(value==null){
			return;
		}
		
		valueDAO.insertTO(value, schema, conn);
	}

	/**
	 * A lock that already carries an id is not inserted again, so only locks without an id get a
	 * new row.
	 */
	private void store(LockObject lock, Connection conn) throws LockMonitorInternalException{
		if(lock==null){
			return;
		}
		if(lock.getId()==null){
			 lockDAO.insertTO(lock, schema, conn);
		}
	}

	
	public int getLogSize(){
		return logSize;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.lockmon.LockEventHandler#setLogSize(int)
	 */
	@Override
	public synchronized void setLogSize(int logSize) throws LockMonitorInternalException {
		// Computed before the assignment; for example, changing from 500 to 200 counts as a
		// decrease and calls clean, while changing from 500 to 800 does not.
		boolean decreased = logSize < this.logSize;
		this.logSize=logSize;
		if(decreased){
			clean();
		}
	}

	private void clean() throws LockMonitorInternalException{
		// no cleanup of old events is performed
	}
}
