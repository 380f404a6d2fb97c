/*
 * Turns each locking event into mail notifications. handleEvent opens a MailServer on a pooled
 * connection and reads the notification list IDs from the EVENTNOTIFICATION table in the
 * configured schema. It then sends the event text, formatted by the MailFormatter built in the
 * constructor, once per ID. Every failure, whether from the pool, the query or the sending,
 * surfaces as LockMonitorInternalException; setLogSize does nothing.
 */
package com.ibm.db2pm.server.lockmon;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.lockmon.to.LockingEvent;
import com.ibm.db2pm.server.mail.MailServer;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;
import java.util.List;

public class LockEventNotificationHandler implements LockEventHandler {
	
	private final static String COPYRIGHT= "Licensed Materials - Property of Acme Software\n" + //$NON-NLS-1$
			"5724-Y94\n"+ //$NON-NLS-1$
			" Copyright Acme Software 2009 All Rights Reserved.\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
			"Acme Software."; //$NON-NLS-1$

	private IConnectionPool connectionPool;
	private PEInstanceData iData;
	private String schema;
	private MailFormatter mailFormatter;
	
	public LockEventNotificationHandler(IConnectionPool connectionPool,
			PEInstanceData iData, String schema) {
		this.connectionPool = connectionPool;
		this.iData = iData;
		this.schema = schema;
		// One formatter per handler, built from the same instance data that handleEvent later
		// gives the mail server.
		mailFormatter = new MailFormatter(iData);
	}

	public void handleEvent(LockingEvent event) throws LockMonitorInternalException {
		try {
			// This connection goes to the mail server; queryEventNotifications takes a second,
			// separate connection from the pool and closes it itself.
			MailServer mailServer = new MailServer(iData, connectionPool.getConnection());
			
			List<Integer> notificationIDs = queryEventNotifications();
			for (Integer notificationID : notificationIDs) {
				// The body is reformatted for every ID; with an empty notification list no mail is
				// sent and no error is raised.
				mailServer.sendMailMessage(notificationID, toMailBody(event));
			}
		} catch (InterruptedException e) {
			throw new LockMonitorInternalException("Failed to send event notification via SMTP", e); //$NON-NLS-1$
		} catch (ConnectionCreationException e) {
			throw new LockMonitorInternalException("Failed to send event notification via SMTP", e); //$NON-NLS-1$
		} catch (Exception e) {
			// Also catches the LockMonitorInternalException thrown by queryEventNotifications and
			// wraps it in a new one with the same message.
			throw new LockMonitorInternalException("Failed to send event notification via SMTP", e); //$NON-NLS-1$
		}
	}

	public void setLogSize(int logSize) throws LockMonitorInternalException {
	}

	private List<Integer> queryEventNotifications() throws LockMonitorInternalException {
		// Reads every EN_NOTLISTID row; for example, schema PE gives "select EN_NOTLISTID from
		// PE.EVENTNOTIFICATION".
		String select = new StringBuilder("select EN_NOTLISTID from "). //$NON-NLS-1$
			append(schema).append(".EVENTNOTIFICATION").toString(); //$NON-NLS-1$
		PreparedStatement preparedSelect = null;
		ResultSet resultSet = null;
		List<Integer> result = new LinkedList<Integer>();
		
		Connection conDB2PM;
		try {
			conDB2PM = connectionPool.getConnection();
		} catch (InterruptedException e1) {
			throw new LockMonitorInternalException("Failed to query notification list to send event notification via SMTP", e1); //$NON-NLS-1$
		} catch (ConnectionCreationException e1) {
			throw new LockMonitorInternalException("Failed to query notification list to send event notification via SMTP", e1); //$NON-NLS-1$
		}
		try {
			preparedSelect = conDB2PM.prepareStatement(select);
			resultSet = preparedSelect.executeQuery();
			// Commits right after executing the query, before any rows are read.
			JDBCUtilities.commit(conDB2PM);
			Integer notificationID = null;
			while (resultSet.next()) {
				notificationID = (Integer)resultSet.getObject(1);
				// Null IDs are skipped but duplicates are kept, so a repeated ID leads to a
				// repeated mail.
				if (notificationID != null) {
					result.add(notificationID);
				}
			}
		} catch (Exception e) {
			try {
				// A failing rollback is ignored, so the error reported is the original query
				// error.
				JDBCUtilities.rollback(conDB2PM);
			} catch (Exception e1) {
				// hmm, there is nothing we can do at the moment
			}
			throw new LockMonitorInternalException("Failed to query notification list to send event notification via SMTP", e); //$NON-NLS-1$
		} finally {
			JDBCUtilities.closeSQLObjectSafely(resultSet);
			JDBCUtilities.closeSQLObjectSafely(preparedSelect);
			// The result set, statement and connection are closed in that order on both the
			// success and the failure path.
			JDBCUtilities.closeSQLObjectSafely(conDB2PM);
		}
		
		return result;
	}

	private String toMailBody(LockingEvent event) {
		return mailFormatter.toMailString(event);
	}

}
