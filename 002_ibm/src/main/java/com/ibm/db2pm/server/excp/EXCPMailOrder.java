/*
 * Sends a mail about one deadlock to each event notification list stored in the performance
 * database. orderMail first reads the notification list IDs. Only if any exist does it build a
 * deadlock data model from the event log row, the deadlock row and, for each participant, its
 * connection row and connection header. It then renders that model to text through a mail model
 * and hands the text to a mail server once per notification ID. All reads use the connection and
 * schema name given to the constructor, commit after each successful select and roll back on
 * failure, and report errors through the trace facility instead of throwing them to the caller.
 */
package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.mail.MailServer;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EXCPMailOrder {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n"
            + "5697-H82\n" + "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n";

    // class name as String
    private final String CN = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);

    // system specific new line
    private static final String NEWLINE = System.getProperty("line.separator");

    // <c>deadlockID</c> identifies deadlock
    protected Long deadlockID = new Long(0);

    // <c>instanceData</c> receives a reference to the owner instance data
    // object, by which remaining data will be accessed
    protected PEInstanceData instanceData = null;

    // <c>conDB2PM</c> provides the connection to the data base where results
    // have to be stored
    protected Connection conDB2PM = null;

    // <c>evmTrace</c> is a reference to the EVM thread tracing facility
    protected EVMTrace evmTrace = null;

    // <c>schemaName</c> avoids multiple retrieval while processing data
    protected String schemaName = null;

    /**
     * Values for the stdOut argument of writeToLog and writeToErr, choosing whether a message is
     * also printed to the console.
     */
    private final static boolean STDOUT = true;
    private final static boolean NOSTDOUT = false;


    /**
     * instanceData and its instance must be non-null, because the schema name is read here once. A
     * null connection is accepted; orderMail then only reports an internal error.
     */
    public EXCPMailOrder(PEInstanceData instanceData, Connection connection, EVMTrace evmTrace) {
        conDB2PM = connection;
        this.instanceData = instanceData;
        this.evmTrace = evmTrace;
        this.schemaName = instanceData.getInstance().getI_schema_db2pm();
    }

    /**
     * Mail goes out only when at least one notification ID exists, a deadlock model could be built
     * and the mail text could be formatted; each missing step ends the order with a log or error
     * message.
     */
    public void orderMail(Long deadlockID) {
        this.deadlockID = deadlockID;

        Vector vNotificationIDs = new Vector();
        String mailString = null;
        writeToLog("Ordering mail for deadlock ID = " + deadlockID + "...", NOSTDOUT);

        // retrieve mail activation from event repository
        if (conDB2PM == null) {
            writeToErr("EXCP mail order internal error: there is no connection " + "available to the performance database " + instanceData.getPDBName()
                    + ".", STDOUT);
        } else {
            // Never null: the query returns an empty or partial vector on error, so size() is
            // safe.
            vNotificationIDs = queryEventNotifications();

            if (vNotificationIDs.size() > 0) {
                writeToLog("Notification IDs found = " + vNotificationIDs);

                // Null only when the event log row cannot be read; later read failures still give
                // a model, with fewer entries.
                EXCPMailDlModel deadlockModel = createDeadlockModel(deadlockID);
                if (deadlockModel != null) {

                    // create mail model and string
                    try {
                        writeToLog("Instantiating EXCPMailModel ...");
                        EXCPMailModel mailModel = new EXCPMailModel(deadlockModel, instanceData);
                        // If building or formatting throws, mailString stays null and the send
                        // block below does nothing.
                        mailString = mailModel.toMailString();
                        writeToLog(NEWLINE + mailString, NOSTDOUT);
                    } catch (Exception e) {
                        // For an EXCPException that wraps an underlying exception, both are
                        // printed so the root cause is visible.
                        if (e instanceof EXCPException && ((EXCPException) e).getNativeException() != null) {
                            writeToErr("EXCP mail order failure, cannot format mail, " + "reason: " + e.toString() + " Detail: "
                                    + ((EXCPException) e).getNativeException().toString(), STDOUT);
                        } else {
                            writeToErr("EXCP mail order failure, cannot format mail, " + "reason: " + e.toString(), STDOUT);
                        }
                    }

                    // send the mail out
                    try {
                        if (mailString != null) {
                            // One mail server is shared by all IDs. An exception from any send
                            // leaves the loop, so the remaining notification IDs get no mail.
                            MailServer mailServer = new MailServer(instanceData, conDB2PM);
                            int notificationID;
                            for (Enumeration e = vNotificationIDs.elements(); e.hasMoreElements();) {
                                notificationID = ((Integer) e.nextElement()).intValue();
                                writeToLog("Sending e-mail for event notification ID = " + notificationID, NOSTDOUT);
                                mailServer.sendMailMessage(notificationID, mailString);
                            }
                        }
                    } catch (Exception e) {
                        writeToErr("EXCP mail order failure, error sending mail, " + "reason: " + e.toString(), STDOUT);
                    }
                }
            } else {
                writeToLog("No notification IDs found, nothing to mail.", NOSTDOUT);
            }
        }
    }

    /**
     * @return Vector of notification IDs (Integer), empty or partial at error
     */
    private Vector queryEventNotifications() {
        // No where clause: every notification row in the schema counts, and the same text goes to
        // each list.
        String select = "select EN_NOTLISTID from " + schemaName + ".EVENTNOTIFICATION";
        PreparedStatement preparedSelect = null;
        ResultSet resultSet = null;
        Integer notificationID = null;
        Vector vNotificationIDs = new Vector();

        // retreive notification ids
        try {

            preparedSelect = conDB2PM.prepareStatement(select);
            resultSet = preparedSelect.executeQuery();
            JDBCUtilities.commit(conDB2PM);
            while (resultSet.next()) {
                // getObject must yield an Integer for this column; SQL NULL values are skipped.
                // Any other type throws ClassCastException, which is caught below and leaves the
                // vector holding the IDs read so far.
                notificationID = (Integer) resultSet.getObject(1);
                if (notificationID != null) {
                    vNotificationIDs.addElement(notificationID);
                }
            }
        } catch (Exception e) {
            // A failing rollback is ignored so that the original exception is still logged.
            try {
                JDBCUtilities.rollback(conDB2PM);
            } catch (Exception f) {
            }
            writeToErr("EXCP mail order failure, reason: " + e.toString(), STDOUT);
        } finally {
            // The result set is closed before its statement, and close failures are swallowed so
            // they cannot hide the result.
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
            } catch (Exception e) {
            }
            try {
                if (preparedSelect != null) {
                    preparedSelect.close();
                }
            } catch (Exception e) {
            }
        }

        return vNotificationIDs;
    }

    /**
     * retrieve the vector of EV_DLCONN.DC_PARTICIPANT_NO
     *
     * @param deadlockID
     * @return Vector of DC_PARTICIPANT_NO (Long), empty or partial at error
     */
    private Vector queryParticipantNo(Long deadlockID) {
        // The deadlock ID is bound as a parameter; the schema name is concatenated because
        // identifiers cannot be bound.
        String select = "select DC_PARTICIPANT_NO from " + schemaName + ".EV_DLCONN where DC_ID = " + "?";
        PreparedStatement preparedSelect = null;
        ResultSet resultSet = null;
        Vector vParticipantNo = new Vector();

        // retrieve participant no ws
        try {

            preparedSelect = conDB2PM.prepareStatement(select);
            preparedSelect.setLong(1, deadlockID.longValue());
            resultSet = preparedSelect.executeQuery();
            JDBCUtilities.commit(conDB2PM);
            while (resultSet.next()) {
                // getLong returns 0 for SQL NULL, so a NULL participant number becomes 0 here.
                vParticipantNo.addElement(new Long(resultSet.getLong(1)));
            }
        } catch (Exception e) {
            try {
                JDBCUtilities.rollback(conDB2PM);
            } catch (Exception f) {
            }
            writeToErr("EXCP mail order failure, reason: " + e.toString(), STDOUT);
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
            } catch (Exception e) {
            }
            try {
                if (preparedSelect != null) {
                    preparedSelect.close();
                }
            } catch (Exception e) {
            }
        }

        return vParticipantNo;
    }

    /**
     * assembles the deadlock data model of the given deadlock
     *
     * @param deadlockID
     * @return the deadlock data model
     */
    private EXCPMailDlModel createDeadlockModel(Long deadlockID) {
        EXCPMailDlModel deadlockModel = null;
        DBE_Eventlog eventlog = null;
        DBE_EvDeadlock evDeadlock = null;
        DBE_EvDlConn evDlConn = null;
        DBE_EvConnHeader evConnHeader = null;
        Hashtable hashEvDlConn = new Hashtable();
        Hashtable hashEvConnHeader = new Hashtable();
        Vector vParticipantNo = null;

        // retrieve Eventlog
        try {
            // The event log row is keyed by the deadlock ID; if it cannot be read the whole model
            // is abandoned and null is returned.
            eventlog = new DBE_Eventlog(schemaName);
            eventlog.setEl_id(deadlockID);
            eventlog.select(conDB2PM);
            JDBCUtilities.commit(conDB2PM);
        } catch (Exception e) {
            try {
                JDBCUtilities.rollback(conDB2PM);
            } catch (Exception f) {
            }
            writeToErr("EXCP mail order failure, reason: " + e.toString(), STDOUT);
            return null;
        }

        // retrieve EvDeadlock
        if (eventlog != null) {
            // The deadlock row is looked up by the ID read back from the event log row. A failure
            // here is logged and the method goes on.
            try {
                evDeadlock = new DBE_EvDeadlock(schemaName);
                evDeadlock.setDl_id(eventlog.getEl_id());
                evDeadlock.select(conDB2PM);
                JDBCUtilities.commit(conDB2PM);
            } catch (Exception e) {
                try {
                    JDBCUtilities.rollback(conDB2PM);
                } catch (Exception f) {
                }
                writeToErr("EXCP mail order failure, reason: " + e.toString(), STDOUT);
            }
        }

        // retrieve EvDlConn's and EvConnHeaders
        if (evDeadlock != null) {
            // Participant numbers come from a separate query; on error the vector is empty or
            // partial, and the loop handles only what was read.
            vParticipantNo = queryParticipantNo(evDeadlock.getDl_id());
            writeToLog("Vector of participants: " + vParticipantNo, NOSTDOUT);

            // Each participant is read on its own. A failure for one is written only to the trace
            // and the loop moves on, so the model may lack some participants.
            for (Enumeration e = vParticipantNo.elements(); e.hasMoreElements();) {
                Long participantNo = (Long) e.nextElement();

                // retrieve EvDlConn
                try {
                    // Each connection row is keyed by deadlock ID plus participant number. Its
                    // application ID becomes the key in both hash tables. A null application ID
                    // makes Hashtable.put throw, which skips this participant.
                    evDlConn = new DBE_EvDlConn(schemaName);
                    evDlConn.setDc_id(evDeadlock.getDl_id());
                    evDlConn.setDc_participant_no(participantNo);
                    evDlConn.select(conDB2PM);
                    JDBCUtilities.commit(conDB2PM);

                    // into hash table
                    hashEvDlConn.put(evDlConn.getDc_appl_id(), evDlConn);

                    // retrieve EvConnHeader
                    evConnHeader = new DBE_EvConnHeader(schemaName);
                    // The header is looked up by the connection's application ID. Two participants
                    // with the same application ID overwrite each other in both tables.
                    evConnHeader.setCh_appl_id(evDlConn.getDc_appl_id());
                    // If this select fails, the connection row has already been stored but its
                    // header has not, so the two tables can differ in size.
                    evConnHeader.select(conDB2PM);
                    JDBCUtilities.commit(conDB2PM);

                    // into hash table
                    hashEvConnHeader.put(evDlConn.getDc_appl_id(), evConnHeader);
                } catch (Exception d) {
                    try {
                        JDBCUtilities.rollback(conDB2PM);
                    } catch (Exception f) {
                    }
                    writeToErr("EXCP mail order failure, reason: " + d.toString(), NOSTDOUT);
                }
            }
        }

        // assemble deadlock data model
        deadlockModel = new EXCPMailDlModel();
        // Fields are set directly. evDeadlock may be missing and the hash tables may be empty, so
        // users of the model must allow for absent parts.
        deadlockModel.eventlog = eventlog;
        deadlockModel.evDeadlock = evDeadlock;
        deadlockModel.hashEvDlConn = hashEvDlConn;
        deadlockModel.hashEvConnHeader = hashEvConnHeader;

        return deadlockModel;
    }

    /**
     * writes log to trace facility
     *
     * @param out - the string to write
     */
    protected void writeToLog(String out) {
        // The one-argument form never echoes to the console.
        writeToLog(out, NOSTDOUT);
    }

    /**
     * writes log to trace facility
     *
     * @param out - the string to write
     * @param stdOut - <c>true</c>, if message is print to stdout in
     *            addition to traced
     */
    protected void writeToLog(String out, boolean stdOut) {

        // Log messages go to the trace at level 3 and errors at level 1. Without a trace facility
        // only the console echo, if requested, remains.
        if (evmTrace != null) {
            evmTrace.trace(CN, out, 3, true);
        }
        if (stdOut) {
            PEConsole.println(out);
        }
    }

    /**
     * writes error to trace facility
     *
     * @param out - the string to write
     */
    protected void writeToErr(String out) {
        // The one-argument form traces the error without printing it to the console.
        writeToErr(out, NOSTDOUT);
    }

    /**
     * writes error to trace facility
     *
     * @param out - the string to write
     * @param stdOut - <c>true</c>, if message is print to stdout in
     *            addition to traced
     */
    protected void writeToErr(String out, boolean stdOut) {

        // Level 1 marks the entry as an error in the trace, as opposed to level 3 used by
        // writeToLog.
        if (evmTrace != null) {
            evmTrace.trace(CN, out, 1, true);
        }
        if (stdOut) {
            PEConsole.println(out);
        }
    }
}
