/*
 * Builds the plain-text body of a notification mail for a locking event (deadlock, lock timeout or
 * lock wait) from localized templates in a resource bundle. The constructor keeps the instance
 * data and loads the bundle into a static field that all formatters share. toMailString then
 * writes three parts: a header line with event time, host and instance name; an event section
 * whose rolled-back participant lines appear only for deadlocks; and one block per participant.
 * Every absent value is printed as "N/P". getHostName supplies the local short host name when the
 * configured host is missing or "localhost".
 */
package com.ibm.db2pm.server.lockmon;

import com.ibm.db2pm.server.lockmon.to.Activity;
import com.ibm.db2pm.server.lockmon.to.LockingEvent;
import com.ibm.db2pm.server.lockmon.to.Participant;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Formatter for EXCP notifying mails.
 */
public class MailFormatter {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	private static final String CN = "EXCPMailModel";//$NON-NLS-1$
	
	/**
	 * Uses the platform line separator, so the mail's line endings follow the server's operating
	 * system, "\r\n" on Windows and "\n" elsewhere.
	 */
	private static final String NEWLINE = System.getProperty("line.separator");//$NON-NLS-1$
	/**
	 * Substituted for every value that is null, so each template line is always written even when
	 * the event lacks that field.
	 */
	private static final String NOT_PRESENT = "N/P";//$NON-NLS-1$
	
	/** Instance data */
	protected PEInstanceData instanceData = null;
	
	/** Resource bundle */
	protected static ResourceBundle resourceBundle = null;

	//NLS keys for contents
	private static final String MAIL_HEADER_DETAIL_1 = "MAIL_HEADER_DETAIL_1";//$NON-NLS-1$
	private static final String MAIL_HEADER_DETAIL_2 = "MAIL_HEADER_DETAIL_2";//$NON-NLS-1$
	private static final String MAIL_DL_DETAIL_HEADER = "MAIL_DL_DETAIL_HEADER";//$NON-NLS-1$
	private static final String MAIL_DL_DETAIL_DATABASE_NAME = "MAIL_DL_DETAIL_DATABASE_NAME";//$NON-NLS-1$
	private static final String MAIL_DL_DETAIL_PARTITION_NUMBER = "MAIL_DL_DETAIL_PARTITION_NUMBER";//$NON-NLS-1$
	private static final String MAIL_DL_DETAIL_APPLICATION_NUMBER = "MAIL_DL_DETAIL_APPLICATION_NUMBER";//$NON-NLS-1$
	private static final String MAIL_DL_DETAIL_ROLLED_BACK_APPL_ID = "MAIL_DL_DETAIL_ROLLED_BACK_APPL_ID";//$NON-NLS-1$
	private static final String MAIL_DL_DETAIL_ROLLED_BACK_AGENT_ID = "MAIL_DL_DETAIL_ROLLED_BACK_AGENT_ID";//$NON-NLS-1$
	private static final String MAIL_DL_DETAIL_ROLLED_BACK_PARTICIPANT = "MAIL_DL_DETAIL_ROLLED_BACK_PARTICIPANT";//$NON-NLS-1$
	private static final String MAIL_APPL_DETAIL_HEADER = "MAIL_APPL_DETAIL_HEADER";//$NON-NLS-1$
	private static final String MAIL_APPL_DETAIL_PARTICIPANT_NO = "MAIL_APPL_DETAIL_PARTICIPANT_NO";//$NON-NLS-1$
	private static final String MAIL_APPL_DETAIL_APPL_ID = "MAIL_APPL_DETAIL_APPL_ID";//$NON-NLS-1$
	private static final String MAIL_APPL_DETAIL_AGENT_ID = "MAIL_APPL_DETAIL_AGENT_ID";//$NON-NLS-1$
	private static final String MAIL_APPL_DETAIL_APPL_NAME = "MAIL_APPL_DETAIL_APPL_NAME";//$NON-NLS-1$
	private static final String MAIL_APPL_DETAIL_USER_ID = "MAIL_APPL_DETAIL_USER_ID";//$NON-NLS-1$
	private static final String MAIL_APPL_DETAIL_TABLE_NAME = "MAIL_APPL_DETAIL_TABLE_NAME";//$NON-NLS-1$
	private static final String MAIL_APPL_DETAIL_TABLE_SCHEMA = "MAIL_APPL_DETAIL_TABLE_SCHEMA";//$NON-NLS-1$
	private static final String MAIL_APPL_DETAIL_TABLESPACE_NAME = "MAIL_APPL_DETAIL_TABLESPACE_NAME";//$NON-NLS-1$
	private static final String MAIL_APPL_DETAIL_STATEMENT_TYPE = "MAIL_APPL_DETAIL_STATEMENT_TYPE";//$NON-NLS-1$
	private static final String MAIL_APPL_DETAIL_STATEMENT_OPERATION = "MAIL_APPL_DETAIL_STATEMENT_OPERATION";//$NON-NLS-1$
	private static final String MAIL_APPL_DETAIL_STATEMENT_TEXT = "MAIL_APPL_DETAIL_STATEMENT_TEXT";//$NON-NLS-1$
	/**
	 * Header keys used for LOCKTIMEOUT events; the plain MAIL_HEADER_DETAIL pair serves deadlocks.
	 */
	private static final String MAIL_HEADER_TIMEOUT_DETAIL_1 = "MAIL_HEADER_TIMEOUT_DETAIL_1";//$NON-NLS-1$
	private static final String MAIL_HEADER_TIMEOUT_DETAIL_2 = "MAIL_HEADER_TIMEOUT_DETAIL_2";//$NON-NLS-1$
	/**
	 * Header keys used for LOCKWAIT events.
	 */
	private static final String MAIL_HEADER_WAIT_DETAIL_1 = "MAIL_HEADER_WAIT_DETAIL_1";//$NON-NLS-1$
	private static final String MAIL_HEADER_WAIT_DETAIL_2 = "MAIL_HEADER_WAIT_DETAIL_1";//$NON-NLS-1$
	private static final String MAIL_EVENT_DETAIL_HEADER = "MAIL_EVENT_DETAIL_HEADER";//$NON-NLS-1$

	/**
	 * Each construction reloads the bundle into the static field, so every formatter shares
	 * whatever bundle was loaded last; getBundle throws MissingResourceException if the bundle
	 * cannot be found.
	 */
	public MailFormatter(PEInstanceData instanceData){
		this.instanceData = instanceData;
		resourceBundle = ResourceBundle.getBundle("com.ibm.db2pm.server.excp.nls.EXCPMail"); //$NON-NLS-1$
	}
	
	/**
	 * Creates a mail string for a locking event.
	 * 
	 * @param event the locking event
	 * @return the mail text
	 */
	public String toMailString(LockingEvent event){
		// The mail is built in one pass, section by section, in the order the lines appear in the
		// text.
		StringBuffer mail = new StringBuffer();
		String hostName = null;
		String deadlockTime = null;
		String instanceName = null;
		String appendStr = null;

		// "%tc" renders the timestamp in the default locale as day of week, month, day, time, zone
		// and year.
		if (event.getTimestamp() != null) {
			deadlockTime = String.format("%tc", event.getTimestamp());//$NON-NLS-1$
		} else {
			deadlockTime = NOT_PRESENT;
		}

		// getInstance() must return non-null here and below, since its fields are read without a
		// guard.
		if(instanceData.getInstance().getI_instance_name() != null){
			instanceName = instanceData.getInstance().getI_instance_name();
		} else {
			instanceName = NOT_PRESENT;
		}

		// A host that is null or exactly "localhost" (case-sensitive) is replaced by the machine's
		// own name, so the mail names a real host; if that lookup also fails, "N/P" is used.
		hostName = instanceData.getInstance().getI_host_name();
		if (hostName == null || hostName.equals("localhost")){//$NON-NLS-1$
			hostName = this.getHostName();
			if (hostName == null){
				hostName = NOT_PRESENT;
			}
		} 
		
		// The deadlock keys are the defaults, so any event type not listed in the switch keeps the
		// deadlock header; a null type makes the enum switch throw NullPointerException.
		String headDetail1 = MAIL_HEADER_DETAIL_1;
		String headDetail2 = MAIL_HEADER_DETAIL_2;
		switch (event.getType()) {
		case LOCKWAIT:
			headDetail1 = MAIL_HEADER_WAIT_DETAIL_1;
			headDetail2 = MAIL_HEADER_WAIT_DETAIL_1;
			break;
		case LOCKTIMEOUT:
			headDetail1 = MAIL_HEADER_TIMEOUT_DETAIL_1;
			headDetail2 = MAIL_HEADER_TIMEOUT_DETAIL_2;
			break;
		case DEADLOCK:
			headDetail1 = MAIL_HEADER_DETAIL_1;
			headDetail2 = MAIL_HEADER_DETAIL_2;
			break;
		}
		
		// Template arguments by position: {0} is the event time, {1} the host and {2} the instance
		// name.
		String[] headerDetail = new String[]{deadlockTime, hostName, instanceName};
		if (hostName != null) {
			mail.append(MessageFormat.format(resourceBundle.getString(headDetail1), headerDetail));
		} else {
			mail.append(MessageFormat.format(resourceBundle.getString(headDetail2), headerDetail));
		}
		mail.append(NEWLINE);
		mail.append(NEWLINE);


		// Deadlocks get their own section header and all other types share a generic one;
		// formatting with no arguments still applies MessageFormat's quote handling to the bundle
		// text, as for every other line.
		mail.append(MessageFormat.format(resourceBundle.getString(event.getType() == LockingEvent.EventType.DEADLOCK ? MAIL_DL_DETAIL_HEADER : MAIL_EVENT_DETAIL_HEADER), null));
		mail.append(NEWLINE);
		mail.append(NEWLINE);
		if(event.getDbName() != null){
			appendStr = event.getDbName();
		} else {
			appendStr = NOT_PRESENT;
		}
		mail.append(MessageFormat.format( resourceBundle.getString(MAIL_DL_DETAIL_DATABASE_NAME), appendStr ));
		mail.append(NEWLINE);

		// The member is printed under the partition-number label using its toString value.
		if(event.getMember() != null){
			appendStr = event.getMember().toString();
		} else {
			appendStr = NOT_PRESENT;
		}
		mail.append(MessageFormat.format( resourceBundle.getString(MAIL_DL_DETAIL_PARTITION_NUMBER), appendStr ));
		mail.append(NEWLINE);
		
		// Only deadlocks have a participant count and a rolled-back victim, so the four lines
		// below are omitted for timeouts and waits.
		if (event.getType() == LockingEvent.EventType.DEADLOCK) {
			if(event.getParticipants() != null){
				// The count is the size of the participant list; for example, a deadlock between
				// two applications prints "2".
				appendStr = String.valueOf(event.getParticipants().size());
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_DL_DETAIL_APPLICATION_NUMBER), appendStr ));
			mail.append(NEWLINE);
	
			// Both the rolled-back participant and its field are checked, because either may be
			// absent.
			if(event.getRolledBackParticipant() != null && event.getRolledBackParticipant().getApplId() != null){
				appendStr = event.getRolledBackParticipant().getApplId();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_DL_DETAIL_ROLLED_BACK_APPL_ID), appendStr ));
			mail.append(NEWLINE);
	
			if(event.getRolledBackParticipant() != null && event.getRolledBackParticipant().getAgentPid() != null){
				appendStr = event.getRolledBackParticipant().getAgentPid().toString();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_DL_DETAIL_ROLLED_BACK_AGENT_ID), appendStr ));
			mail.append(NEWLINE);
	
			// This identifier comes from the event itself, not from the rolled-back participant
			// object read above.
			if(event.getRolledBackParticipantId() != null){
				appendStr = event.getRolledBackParticipantId().toString();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_DL_DETAIL_ROLLED_BACK_PARTICIPANT), appendStr ));
			mail.append(NEWLINE);
		}
		// Blank line ending the event section before the participant list.
		mail.append(NEWLINE);

		mail.append(MessageFormat.format(resourceBundle.getString(MAIL_APPL_DETAIL_HEADER), null));
		mail.append(NEWLINE);

		// The participant list must be non-null here; an empty list yields the section header with
		// no blocks. Each block starts with a blank line.
		for(Participant participant : event.getParticipants()){			
			mail.append(NEWLINE);

			if(participant.getNo() != null){
				appendStr = participant.getNo();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_APPL_DETAIL_PARTICIPANT_NO), appendStr ));
			mail.append(NEWLINE);
			if(participant.getApplId() != null){
				appendStr = participant.getApplId();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_APPL_DETAIL_APPL_ID), appendStr ));
			mail.append(NEWLINE);

			if(participant.getAgentPid() != null){
				appendStr = participant.getAgentPid().toString();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_APPL_DETAIL_AGENT_ID), appendStr ));
			mail.append(NEWLINE);

			if(participant.getApplName() != null){
				appendStr = participant.getApplName();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_APPL_DETAIL_APPL_NAME), appendStr ));
			mail.append(NEWLINE);

			if(participant.getAuthId() != null){
				appendStr = participant.getAuthId();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_APPL_DETAIL_USER_ID), appendStr ));
			mail.append(NEWLINE);

			// Only the first activity supplies the statement lines; a null or empty activity list
			// leaves it null and all three statement lines print "N/P".
			Activity activity = null;
			if (participant.getActivities() != null && participant.getActivities().size() > 0) {
				activity = participant.getActivities().get(0);
			}
			
			// The table, schema and tablespace lines describe the lock the participant owns, not
			// the one it requested.
			if(participant.getOwnedLock() != null && participant.getOwnedLock().getTableName() != null){
				appendStr = participant.getOwnedLock().getTableName();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_APPL_DETAIL_TABLE_NAME), appendStr ));
			mail.append(NEWLINE);

			if(participant.getOwnedLock() != null && participant.getOwnedLock().getTableSchema() != null){
				appendStr = participant.getOwnedLock().getTableSchema();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_APPL_DETAIL_TABLE_SCHEMA), appendStr ));
			mail.append(NEWLINE);

			if(participant.getOwnedLock() != null && participant.getOwnedLock().getTablespaceName() != null){
				appendStr = participant.getOwnedLock().getTablespaceName();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_APPL_DETAIL_TABLESPACE_NAME), appendStr ));
			mail.append(NEWLINE);

			// Each statement field is guarded separately, so an activity with only some fields set
			// prints "N/P" just for the missing ones.
			if (activity != null && activity.getStmtType() != null) {
				appendStr = activity.getStmtType();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_APPL_DETAIL_STATEMENT_TYPE), appendStr ));
			mail.append(NEWLINE);

			if (activity != null && activity.getStmtOperation() != null) {
				appendStr = activity.getStmtOperation();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_APPL_DETAIL_STATEMENT_OPERATION), appendStr ));
			mail.append(NEWLINE);

			if (activity != null && activity.getStmtText() != null) {
				appendStr = activity.getStmtText();
			} else {
				appendStr = NOT_PRESENT;
			}
			mail.append(MessageFormat.format( resourceBundle.getString(MAIL_APPL_DETAIL_STATEMENT_TEXT), appendStr ));
			mail.append(NEWLINE);
		}

		return mail.toString();
	}
	
	/**
	 * Returns the local host's name cut at the first dot, or null if the lookup throws; for
	 * example, "node1.dept.lan" yields "node1".
	 */
	private String getHostName(){
        String hostname = null;
        try{
            hostname = InetAddress.getLocalHost().getHostName();
            if( hostname != null){
                // A name with no dot is kept whole; a name that starts with a dot yields an empty
                // string, because the index is 0.
                int indx =  hostname.indexOf(".");//$NON-NLS-1$
                if(indx >= 0){
                    hostname = hostname.substring(0,indx);
                }
            }
        }catch(Exception ex ){
            //ignore
        }
        // Null here makes the caller fall back to "N/P".
        return hostname;
	}
}
