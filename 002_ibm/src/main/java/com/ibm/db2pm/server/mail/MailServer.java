package com.ibm.db2pm.server.mail;

import com.ibm.db2pm.server.config.PEProperties;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * This class is facade of e-mail functionality.
 * It's purpose is processing all the requests related to SMTP e-mail
 * actions, and thus it acts as a centralized SMTP-related service.
 * Any action is followed by a schema request, so that the SMTP settings
 * currently stored in the database are always used.
 */
public final class MailServer {

    /**
     * Log header used for the messages written by this class.
     */
    static final String CLASS_LOG_HEADER = "MAILServer";

    /**
     * Defines application copyright message.
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
                                          + "5724-F89\n"
                                          + "5724-F90\n"
                                          + "5655-J49\n"
                                          + "5655-J50\n"
                                          + "5697-H82\n\n"
                                          + "(C) Copyright Example Vendor 1985, 2009.\n";

    /**
     * This object contains the properties needed for the mail processing:
     * instance data, connection, schema name and NLS resources.
     */
    private MailProperties prop = null;

    /**
     * Stores SMTP port number.
     */
    private int smtpPort = 0;

    /**
     * Stores SMTP host name.
     */
    private String smtpHost = null;

    /**
     * This list stores notifications found in the database.
     */
    private ArrayList notificationsFound = null;

    /**
     * Retrieves from the database the SMTP port and host, as this data can be
     * changed along the time.
     *
     * @return transfer object telling whether the SMTP data was retrieved.
     */
    private MailResult processGetFromParameter() {

        // Prepare the return object and some internal objects:
        MailResult returnResult = new MailResult();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = null;

        try {

            prop.writeToLog(CLASS_LOG_HEADER, 3, "Retrieving parameters from PARAMETER table...");

            // The schema name is appended as text because JDBC cannot bind identifiers as
            // parameters. Only the key value is bound.
            sql = new StringBuilder("SELECT PA_INTVALUE, PA_STRVALUE FROM ").append(prop.getSchemaName()).append(".")
                                                                       .append("PARAMETER")
                                                                       .append(" WHERE PA_KEY = ?").toString();

            stmt = prop.getMailConnection().prepareStatement(sql);

            // Set the critical key for retrieving data:
            stmt.setString(1, "SMTPPORT");

            // The statement and key are traced at level 5 before execution.
            prop.writeToLog(CLASS_LOG_HEADER, 5,
                    new StringBuilder("Executing statement '").append(sql)
                                                              .append("' with parameters '")
                                                              .append("SMTPPORT")
                                                              .append("'...").toString());

            rs = stmt.executeQuery();

            int tmpInt = 0;
            int rowsCounter = 0;

            while (rs.next()) {

                // Smth retrieved... 
                rowsCounter++;

                // getInt returns 0 for an SQL NULL, so a NULL PA_INTVALUE fails the check below in
                // the same way as a stored zero or negative value.
                tmpInt = rs.getInt("PA_INTVALUE");
                if (tmpInt <= 0) throw new Exception("SMTP port number is invalid.");

                // ... seems ok:
                setSmtpPort(tmpInt);

                prop.writeToLog(CLASS_LOG_HEADER, 3,
                                new StringBuilder("SMTP port number detecetd as '").append(tmpInt).append("'.").toString());

            }

            // Zero rows or more than one row both fall back to port 25. With two rows holding 587
            // and 2525, the port is set twice in the loop and then overwritten with 25. A row with
            // a non-positive value never reaches this point, because the loop throws first and the
            // method returns 1103.
            if (rowsCounter != 1) {

                // The table is not populated as expected; fall back to the default SMTP port:
                
                prop.writeToLog(CLASS_LOG_HEADER, 1, MailResult.CODE_ERROR, 0,
                                                         "No or more then one entries found in PARAMETER table. Assume default 25.");
                                                        
                setSmtpPort(MailProperties.DEFAULT_SMTP_PORT);

            }

            // Optional closing of the previous resultset:
            if (rs != null) rs.close();

            // Now retrieve the SMTP host name:
            stmt.setString(1, "SMTPHOST");

            prop.writeToLog(CLASS_LOG_HEADER, 5,
                    new StringBuilder("Executing statement '").append(sql)
                                                              .append("' with parameters '")
                                                              .append("SMTPHOST")
                                                              .append("'...").toString());

            rs = stmt.executeQuery();

            String tmpStr = null;
            rowsCounter = 0;

            while (rs.next()) {
                // Smth retrieved... 
                rowsCounter++;

                // getString returns null for an SQL NULL. This check therefore rejects both NULL
                // and empty host names.
                tmpStr = rs.getString("PA_STRVALUE");
                if (tmpStr == null || "".equals(tmpStr)) throw new Exception("SMTP host name is invalid.");

                // ... seems ok:
                setSmtpHost(tmpStr);

                prop.writeToLog(CLASS_LOG_HEADER, 3,
                                new StringBuilder("SMTP host name '").append(tmpStr).append("' found.").toString());

            }

            // Unlike the port, the host has no default. Zero or several SMTPHOST rows make the
            // whole lookup fail with 1103, and no mail is sent.
            if (rowsCounter != 1) throw new Exception("No or more then one entries found in PARAMETER table.");

        } catch (Exception e) {
            // Catch any exception:
            returnResult.setErrorCode(MailResult.CODE_ERROR_ACCESS_DB);
            returnResult.setErrorMessage(new StringBuilder("Error retrieving SMTP data from PARAMETER : ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        // Cleanup runs after both success and failure, because the catch above does not return.
        try {

            // Clear all JDBC objects:
            if (rs != null) rs.close();
            if (stmt != null) stmt.close();

        } catch (Exception e) {
            // Closing exceptions:
            returnResult.setErrorCode(MailResult.CODE_ERROR_CLOSE_STMT_RS);
            // A close failure replaces whatever code and message the query left, so even a
            // successful lookup is then reported as error 1104.
            returnResult.setErrorMessage(new StringBuilder("Error closing JDBC objects in module PEXPMail.getFromParameter : ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        return returnResult;

    }

    /**
     * Sends the e-mail using previously retrieved information from MailNotification object.
     *
     * @param notif MailNotification object to be processed.
     *
     * @return transfer object telling whether the sent operation succedeed.
     */
    private MailResult processSendMail(MailNotification notif) {

        // Prepare the return object and some internal objects:
        MailResult returnResult = new MailResult();

        try {

            // Define mail (Session) properties:
            Properties properties = new Properties();

            // This method is only called after processGetFromParameter succeeded, so the host is
            // non-empty and the port is positive (25 when it is not configured).
            properties.put("mail.smtp.host", getSmtpHost());
            properties.put("mail.from", notif.getMailFrom());
            // Integer.toString is required here: Properties.getProperty returns null for a value
            // that is not a String, so JavaMail would not see an Integer port.
            properties.put("mail.smtp.port", Integer.toString(getSmtpPort()));
            // This stays "false" unless the block below switches it on.
            properties.put("mail.smtp.auth", "false");                               // means: no auth by default

            Authenticator auth = null;

            // Authentication is enabled only when both user name and password are present. If
            // either is missing, the mail is sent without authentication.
            if (notif.getUserName() != null && notif.getUserPassword() != null) {                                   // user & pass = auth
               properties.put("mail.user", notif.getUserName());
               properties.put("mail.smtp.auth", "true");
               auth = new MailAuthenticator(notif.getUserName(), notif.getUserPassword());
            }

            // Log the session properties:
            prop.writeToLog(CLASS_LOG_HEADER, 4,
                            new StringBuilder("Properties: ").append((properties == null ? "Null" : properties.toString())).toString());

            // Start with sending MAIL:

            Session session = Session.getInstance(properties, auth);

            // init the Message object with Session's data:
            Message message = new MimeMessage(session);

            // define general properties:
            InternetAddress addressFrom = new InternetAddress(notif.getMailFrom());

            // Define destinations:
            InternetAddress[] addressTo = new InternetAddress[notif.getDestinationsSize()];

            // Create the text stringbuffer containing list of all recipients - for tracing:
            StringBuffer addressText = new StringBuffer(10);

            // addressText is used for the trace only. The recipients themselves go into addressTo.
            for (int i = 0; i < notif.getDestinationsSize(); i++) {
                addressText.append(new StringBuilder(String.valueOf(notif.getDestination(i))).append(" ").toString());
                // InternetAddress throws on a malformed address. That aborts the whole send with
                // 1100 and no recipient gets the mail.
                addressTo[i] = new InternetAddress(notif.getDestination(i));
            }

            message.setFrom(addressFrom);
            message.setRecipients(Message.RecipientType.TO, addressTo);

            // The subject text comes from the NLS bundle, chosen by the test flag.
            if (notif.isTestNotification()) message.setSubject(prop.getNLSMessage("MAIL_GENERAL_TEST_SUBJECT", new Object[0]));
            else message.setSubject(prop.getNLSMessage("MAIL_GENERAL_WARNING_SUBJECT", new Object[0]));

            // This repeats the condition used above, so the trace reports the same auth decision
            // that was applied to the session.
            boolean authFlag = notif.getUserName() != null & notif.getUserPassword() != null;

            // By default medium level - in order trace informs about any e-mail sent:
            prop.writeToLog(CLASS_LOG_HEADER, 3,
                    new StringBuilder("Sending: host [").append(getSmtpHost())
                                                        .append("], port [").append(getSmtpPort()).append("], auth [")
                                                        .append(authFlag)
                                                        .append((authFlag ? new StringBuilder(", with UID '").append(notif.getUserName())
                                                                                           .append("'").toString()
                                                                           : ""))
                                                        .append("], from [").append(notif.getMailFrom())
                                                        .append("], to [").append(addressText.toString()).append("].").toString());

            // Plain text body with UTF-8 encoding:
            message.setContent(notif.getBody(), "text/plain; charset=utf-8");

            // Now I can send the message:
            Transport.send(message);

       } catch (Exception e) {
            // Catch any exception:
            returnResult.setErrorCode(MailResult.CODE_ERROR);
            returnResult.setErrorMessage(new StringBuilder("Exception sending e-mail: ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        return returnResult;

    }

    /**
     * This method is run to send the test mail message to all the destinations defined in the configured
     * table. The format is simple mail-notification, containing header created on GUI, and this
     * method adds an option, that is "this is the test mail notification".
     *
     * @return error code: this code should be transformed into explanation by Client GUI.
     */
    public synchronized int sendTestMailMessage() {

        // Prepare the return object and some internal objects:
        int out = 0;

        MailResult returnResult = new MailResult();

        MailNotification notif = null;

        // Stage D runs whenever no exception escapes, so test notifications are deleted even when
        // retrieval or every send failed. Its result is not checked. If an exception is thrown,
        // the delete is skipped and the test rows remain.
        try {

            // The literal text "separator" is written to the trace.
            prop.writeToLog(CLASS_LOG_HEADER, 3, "separator");

            prop.writeToLog(CLASS_LOG_HEADER, 3,
                            new StringBuilder("Test e-mail has been triggered for '").append(prop.getInstanceData().getInstance().getI_instance_name())
                                                                                    .append("' instance.").toString());

            // A. Stage: we want SMTP parameters valid - thus, the values previously found will be anulated:
            returnResult = processGetFromParameter();

            // B. Stage: test notifications are retrieved:
            if (!returnResult.isError()) returnResult = processRetrieveTestNotifications();

            // Nothing can be sent when the SMTP data or the test notifications are missing:
            if (returnResult.isError()) out = -1;

            // C. Stage: each notification is prepared and sent:
            if (!returnResult.isError()) {

                // notificationsFound is non-null here because a non-error result is only possible
                // after processRetrieveTestNotifications has filled it with at least one entry.
                int notifCounter = notificationsFound.size();
                for (int i = 0; i < notifCounter; i++) {

                    // Let's retrieve it:
                    notif = (MailNotification) notificationsFound.get(i);

                    // Set the test e-mail body:
                    notif.setTestEmailBody();

                    // And let's finally create the header with details needed:
                    notif.appendPEHeaderToBody();

                    // Build the 'valid' e-mail body: Do we have a header on GUI or not? ... :
                    if ((notif.getMailHeader() != null) & !("".equals(notif.getMailHeader()))) {

                        // Prepend the user-defined header:
                        notif.setBody(new StringBuilder(String.valueOf(notif.getMailHeader()))
                                            .append(notif.getBody())
                                            .toString());

                    }

                    // The user header is prepended directly, with no blank line between it and the
                    // body, unlike in sendMailMessage.
                    returnResult = processSendMail(notif);

                    // Each failed send lowers the result by one, and the remaining notifications
                    // are still attempted. For example, three notifications with two failures
                    // return -2, and 0 means all were sent.
                    if (returnResult.isError()) out--;
                }
            }

            // D. Stage: finally we delete all the test notifications:
            processDeleteTestNotifications();

       } catch (Exception e) {
            // Any escaping exception replaces the failure count with -1. In that case the test
            // notifications are not deleted.
            out = -1;
            prop.writeToLog(CLASS_LOG_HEADER, 1, -1, 0,
                    new StringBuilder("Error sending test e-mail : ").append(e).toString());
        }

        return out;

    }

    /**
     * This method is run to send the ordinary mail message to all the destinations defined in the configured
     * table. The format is simple mail-notification, containing header created on GUI, followed by the
     * body passed by the caller.
     *
     * @param notificationID notification identifier.
     * @param bodyToSend body of the e-mail prepared (created) by the external sender method.
     *
     * @return error code: this code should be transformed into explanation by Client GUI.
     */
    public synchronized int sendMailMessage(int notificationID, String bodyToSend) {

        // Prepare the return object and some internal objects:
        int out = 0;

        MailResult returnResult = new MailResult();

        MailNotification notif = null;

        try {

            prop.writeToLog(CLASS_LOG_HEADER, 3, "separator");

            prop.writeToLog(CLASS_LOG_HEADER, 3,
                            new StringBuilder("Sending e-mail notification. Notification ID [").append(notificationID)
                                                                                              .append("], '")
                                                                                              .append(prop.getInstanceData().getInstance().getI_instance_name())
                                                                                              .append("' instance.").toString());

            // A. Stage: we want SMTP parameters valid - thus, the values previously found will be anulated:
            returnResult = processGetFromParameter();

            // B. Stage: the notification is retrieved by its ID:
            if (!returnResult.isError()) returnResult = processRetrieveNotification(notificationID);

            // Nothing can be sent when the SMTP data or the notification is missing:
            if (returnResult.isError()) out = -1;

            // C. Stage: the notification is prepared and sent:
            if (!returnResult.isError()) {
                // The notification is available in returnResult only because
                // processRetrieveDestinations stores it there on success. That success is the only
                // way this branch is reached.
                notif = (MailNotification) returnResult.getReturnResult();

                // here: Update the existing notification object: 
                notif.setBody(bodyToSend);

                // Now let's append PE header to the mail body:
                notif.appendPEHeaderToBody();

                // Build the 'valid' e-mail body: Do we have a header on GUI or not? ... : 
                if ((notif.getMailHeader() != null) & !("".equals(notif.getMailHeader()))) {

                    // Prepend the user-defined header, separated by an empty line:
                    notif.setBody(new StringBuilder(String.valueOf(notif.getMailHeader()))
                                        .append(System.getProperty("line.separator"))
                                        .append(System.getProperty("line.separator"))
                                        .append(notif.getBody())
                                        .toString());

                }

                // Only one notification is sent on this path, so the result is either 0 or -1.
                returnResult = processSendMail(notif);

                if (returnResult.isError()) out--;

            }

       } catch (Exception e) {
            // The exception path always reports -1, whatever stage it came from.
            out = -1;
            prop.writeToLog(CLASS_LOG_HEADER, 1, MailResult.CODE_ERROR, 0,
                    new StringBuilder("Error sending test e-mail notification : ").append(e).toString());
        }

        return out;

    }

    /**
     * Object constructor. Checks the input data passed, and initializes some critical properties.
     *
     * @param iData instance data, must contain the instance with its schema name and the trace router.
     * @param passedConnection JDBC connection used for the database access.
     *
     * @throws java.lang.Exception in case this object was not initiated correctly.
     */
    public MailServer(PEInstanceData iData, Connection passedConnection) throws Exception {
        super();

        // First - check the input data:
        if (passedConnection == null) throw new Exception("Passed connection object is invalid.");
        // iData is checked for null before getInstance is called. The later checks rely on this
        // order.
        if (iData == null || iData.getInstance() == null) throw new Exception("Passed Instance object is invalid.");
        if (iData.getInstance().getI_schema_db2pm() == null) throw new Exception("Passed instance-related schema name is invalid.");
        if (iData.getTraceRouter() == null) throw new Exception("TraceRounter object not passed.");

        ResourceBundle rb = null;

        try {

            // ResourceBundle.getBundle throws MissingResourceException when the bundle is absent.
            // That exception is rethrown so that no MailServer is created without NLS texts.
            rb = ResourceBundle.getBundle("com.ibm.db2pm.server.mail.nls.MAILNLS");

        } catch (Exception e) {
            throw new Exception(new StringBuilder("PEMAIL NLS resources are missing, messages are not available : ").append(e.getMessage()).toString());
        }

        // if passed correctly, we can accept the connection: 
        prop = new MailProperties(iData, passedConnection, rb);
    }

    /**
     * Retrieves notification identified by a key useful in a direct touch on the database.
     * 
     * @param notificationID notification ID.
     *
     * @return notification object found by an exact key search in database.
     */
    private MailResult processRetrieveNotification(int notificationID) {

        // Prepare the return object and some internal objects:
        MailResult returnResult = new MailResult();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = null;

        MailNotification notif = null; 

        try {

            prop.writeToLog(CLASS_LOG_HEADER, 3, "Retrieving e-mail notification...");

            sql = new StringBuilder("SELECT SN_MAILHEADER, SN_MAILUSERID, SN_MAILPASSWORD, SN_MAILFROM FROM ").append(prop.getSchemaName()).append(".")
                                                                                                      .append("SMTPNOTIFICATION")
                                                                                                      .append(" WHERE SN_NOTLISTID = ?").toString();

            stmt = prop.getMailConnection().prepareStatement(sql);

            // Set the critical key for retrieving data:
            stmt.setInt(1, notificationID);

            prop.writeToLog(CLASS_LOG_HEADER, 5,
                    new StringBuilder("Executing statement '").append(sql)
                                                              .append("' with parameters '")
                                                              .append(notificationID)
                                                              .append("'...").toString());

            rs = stmt.executeQuery();

            String tmpStr = null;
            boolean accept = true;

            // Only the first matching row is used. If no row matches, notif stays null and the
            // check below reports 1100.
            if (rs.next()) {

                notif = new MailNotification(prop);
                notif.setNotifID(notificationID);
                notif.setTestNotification(false);

                // get the header:
                tmpStr = rs.getString("SN_MAILHEADER");
                notif.setMailHeader(tmpStr);

                // get the login/password:
                byte[] pswdArray = rs.getBytes("SN_MAILUSERID");
                // An empty byte array is treated like NULL, so the notification gets no
                // credentials for this field.
                if (pswdArray == null || pswdArray.length == 0) notif.setUserName(null);
                else notif.setUserName(PEProperties.decrypt(pswdArray));

                pswdArray = rs.getBytes("SN_MAILPASSWORD");
                if (pswdArray == null || pswdArray.length == 0) notif.setUserPassword(null);
                else notif.setUserPassword(PEProperties.decrypt(pswdArray));

                // from:
                tmpStr = rs.getString("SN_MAILFROM");
                // A notification without a sender address is rejected, because the address is
                // needed for both mail.from and the From header.
                if (tmpStr == null || "".equals(tmpStr)) {
                    accept = false;
                    prop.writeToLog(CLASS_LOG_HEADER, 1, MailResult.CODE_TABLE_DATA_INVALID, 0,
                                           new StringBuilder("SN_MAILFROM field is empty for [").append(notificationID)
                                                                                                .append("] notification ID.").toString());
                } else notif.setMailFrom(tmpStr.trim());

            }

            // When no error in handling the notification - move ahead to destinations:
            if ((notif != null) & accept) returnResult = processRetrieveDestinations(notif);

            // This also covers the case where the destination lookup failed: its specific message
            // is replaced by the generic "not accepted" text with code 1100. On success,
            // returnResult is the one from processRetrieveDestinations and still carries the
            // notification.
            if (notif == null || !accept || returnResult.isError()) {
                returnResult.setErrorCode(MailResult.CODE_ERROR);
                returnResult.setErrorMessage(new StringBuilder("Notification with [").append(notificationID).append("] ID has not been accepted.").toString());
                prop.writeToLog(CLASS_LOG_HEADER, 3, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
            } else {
                returnResult.setErrorCode(MailResult.CODE_OK);
                prop.writeToLog(CLASS_LOG_HEADER, 3, new StringBuilder("Notification with [").append(notificationID).append("] ID accepted.").toString());
            }

        } catch (Exception e) {
            // Catch any exception:
            returnResult.setErrorCode(MailResult.CODE_ERROR);
            returnResult.setErrorMessage(new StringBuilder("Error retrieving notification : ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        try {

            // Clear all JDBC objects:
            if (rs != null) rs.close();
            if (stmt != null) stmt.close();

        } catch (Exception e) {
            // Closing exceptions:
            returnResult.setErrorCode(MailResult.CODE_ERROR_CLOSE_STMT_RS);
            returnResult.setErrorMessage(new StringBuilder("Error closing JDBC objects in module retrieveNotification : ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        return returnResult;

    }

    /**
     * Retrieves test notification definitions, as well as data of their destinations.
     * The accepted notifications are stored in the notificationsFound list.
     *
     * @return transfer object telling whether any test notification was accepted.
     */
    private MailResult processRetrieveTestNotifications() {

        // Prepare the return object and some internal objects:
        MailResult returnResult = new MailResult();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = null;

        MailNotification notif = null; 

        boolean acceptNotif = false;

        try {

            // A fresh list is created on every call, so notifications from an earlier request are
            // never resent.
            notificationsFound = new ArrayList(2);
            prop.writeToLog(CLASS_LOG_HEADER, 3, "Retrieving test e-mail notifications data...");

            sql = new StringBuilder("SELECT SN_NOTLISTID, SN_MAILHEADER, SN_MAILUSERID, SN_MAILPASSWORD, SN_MAILFROM FROM ").append(prop.getSchemaName()).append(".")
                                                                                                                          .append("SMTPNOTIFICATION")
                                                                                                                          .append(" WHERE SN_TEST = ?").toString();
            stmt = prop.getMailConnection().prepareStatement(sql);

            // Set the critical key for retrieving data:
            stmt.setString(1, "TEST");

            prop.writeToLog(CLASS_LOG_HEADER, 5,
                    new StringBuilder("Executing statement '").append(sql)
                            .append("' with parameters '")
                            .append("TEST")
                            .append("'...").toString());

            rs = stmt.executeQuery();

            String tmpStr = null;
            int tmpInt = 0;

            // acceptNotif is reset for every row, so a rejected row does not affect the following
            // ones.
            while (rs.next()) {

                acceptNotif = true;

                notif = new MailNotification(prop);

                // get the notification ID:
                tmpInt = rs.getInt("SN_NOTLISTID");
                // A row with a non-positive ID is still read to the end but is never added to the
                // list.
                if (tmpInt <= 0) {
                    acceptNotif = false;
                    prop.writeToLog(CLASS_LOG_HEADER, 1, MailResult.CODE_TABLE_DATA_INVALID, 0,
                                           "Notification ID field is invalid.");
                } else notif.setNotifID(tmpInt);

                // get the header:
                tmpStr = rs.getString("SN_MAILHEADER");
                notif.setMailHeader(tmpStr);

                // get the login/password:
                byte[] pswdArray = rs.getBytes("SN_MAILUSERID");
                if (pswdArray == null || pswdArray.length == 0) notif.setUserName(null);
                else notif.setUserName(PEProperties.decrypt(pswdArray));

                pswdArray = rs.getBytes("SN_MAILPASSWORD");
                if (pswdArray == null || pswdArray.length == 0) notif.setUserPassword(null);
                else notif.setUserPassword(PEProperties.decrypt(pswdArray));

                // from:
                tmpStr = rs.getString("SN_MAILFROM");
                if (tmpStr == null || "".equals(tmpStr)) {
                    acceptNotif = false;
                    prop.writeToLog(CLASS_LOG_HEADER, 1, MailResult.CODE_TABLE_DATA_INVALID, 0,
                                           new StringBuilder("SN_MAILFROM field is empty for [").append(notif.getNotifID())
                                                                                                .append("] notification ID.").toString());
                } else notif.setMailFrom(tmpStr.trim());

                // The last operation must be retrieving of the destinations - these must be accepted also:
                if (acceptNotif) {
                    returnResult = processRetrieveDestinations(notif);
                    // A notification whose destinations cannot be found is dropped here.
                    acceptNotif = !returnResult.isError();
                }

                // The object returned is the one passed to processRetrieveDestinations, now
                // carrying its destination list.
                if (acceptNotif) {
                    // take again what was inserted by returnResult:
                    notif = (MailNotification) returnResult.getReturnResult();

                    // mark it as a test notification:
                    notif.setTestNotification(true);

                    // and finally accept it:
                    notificationsFound.add(notif);

                    prop.writeToLog(CLASS_LOG_HEADER, 2,
                                    new StringBuilder("Test notification (").append(notif.getNotifID())
                                                                           .append(") accepted.").toString());
                }
            }

            // Overall success depends only on how many notifications ended up in the list. A
            // rejected row does not fail the batch, even though returnResult may still hold that
            // row's destination error. Only an empty list yields 1100.
            if (notificationsFound.size() == 0) {
                returnResult.setErrorCode(MailResult.CODE_ERROR);
                returnResult.setErrorMessage("No test notifications found.");
                prop.writeToLog(CLASS_LOG_HEADER, 3, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
            } else {
                prop.writeToLog(CLASS_LOG_HEADER, 3,
                                new StringBuilder("[").append(notificationsFound.size()).append("] test notification(s) accepted.").toString());
                returnResult.setErrorCode(MailResult.CODE_OK);
            }

        } catch (Exception e) {
            // Catch any exception:
            returnResult.setErrorCode(MailResult.CODE_ERROR);
            returnResult.setErrorMessage(new StringBuilder("Error retrieving test notifications : ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        try {

            // Clear all JDBC objects:
            if (stmt != null) stmt.close();
            // A failure while closing either object overrides the earlier result with 1104.
            if (rs != null) rs.close();

        } catch (Exception e) {
            // Closing exceptions:
            returnResult.setErrorCode(MailResult.CODE_ERROR_CLOSE_STMT_RS);
            returnResult.setErrorMessage(new StringBuilder("Error closing JDBC objects in module retrieveTestNotifications : ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        return returnResult;

    }

    /**
     * Deletes test notification definitions.
     *
     * @return transfer object telling whether the delete operation succeeded.
     */
    private MailResult processDeleteTestNotifications() {

        // Prepare the return object and some internal objects:
        MailResult returnResult = new MailResult();

        PreparedStatement stmt = null;
        String sql = null;

        try {

            prop.writeToLog(CLASS_LOG_HEADER, 3, "Deleting test e-mail notifications...");

            sql = new StringBuilder("DELETE FROM ").append(prop.getSchemaName()).append(".")
                                                   .append("SMTPNOTIFICATION")
                                                   .append(" WHERE SN_TEST = ?").toString();
            stmt = prop.getMailConnection().prepareStatement(sql);

            // Set the critical key for deleting data:
            stmt.setString(1, "TEST");

            prop.writeToLog(CLASS_LOG_HEADER, 5,
                            new StringBuilder("Executing statement '").append(sql).append("' with parameters '").append("TEST").append("'...").toString());

            // Deleting zero rows is not treated as an error.
            int deleted = stmt.executeUpdate();

            prop.writeToLog(CLASS_LOG_HEADER, 2,
                            new StringBuilder("[").append(deleted).append("] test notifications deleted.").toString());

        } catch (Exception e) {
            // Catch any exception:
            returnResult.setErrorCode(MailResult.CODE_ERROR);
            returnResult.setErrorMessage(new StringBuilder("Error deleting test notifications : ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        try {

            // Clear all JDBC objects:
            if (stmt != null) stmt.close();

        } catch (Exception e) {
            // Closing exceptions:
            returnResult.setErrorCode(MailResult.CODE_ERROR_CLOSE_STMT_RS);
            returnResult.setErrorMessage(new StringBuilder("Error closing JDBC objects in module deleteTestNotifications : ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        return returnResult;

    }

    /**
     * @return Returns the smtpPort.
     */
    private int getSmtpPort() {

        return smtpPort;

    }

    /**
     * @param smtpPort The smtpPort to set.
     */
    private void setSmtpPort(int smtpPort) {

        this.smtpPort = smtpPort;

    }

    /**
     * @return Returns the smtpHost.
     */
    private String getSmtpHost() {

        return smtpHost;

    }

    /**
     * @param smtpHost The smtpHost to set.
     */
    private void setSmtpHost(String smtpHost) {

        this.smtpHost = smtpHost;

    }

    /**
     * Retrieves destinations for the notification currently being processed.
     * Notification passed is taken, updated with destinations and returned.
     * Note that in case the destination addressess are not found, current
     * notification will be invalidated.
     *
     * @param notifPassed notification object to be processed.
     *
     * @return this object includes the notifPassed object with the destinations inserted.
     */
    private MailResult processRetrieveDestinations(MailNotification notifPassed) {

        // Prepare the return object and some internal objects:
        MailResult returnResult = new MailResult();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = null;

        try {

            // The destination list is replaced, not appended to, so retrieving a notification
            // twice does not duplicate recipients.
            notifPassed.destinationsFound = new ArrayList(2);

            prop.writeToLog(CLASS_LOG_HEADER, 3,
                            new StringBuilder("Retrieving e-mail destinations for (").append(notifPassed.getNotifID())
                                                                                     .append(") notification...").toString());

            sql = new StringBuilder("SELECT SD_MAILADDRESS FROM ").append(prop.getSchemaName()).append(".")
                                                                  .append("SMTPDESTINATION")
                                                                  .append(" WHERE SD_NOTLISTID = ?").toString();
            stmt = prop.getMailConnection().prepareStatement(sql);

            // Set the critical key for retrieving data:
            stmt.setInt(1, notifPassed.getNotifID());

            prop.writeToLog(CLASS_LOG_HEADER, 5,
                            new StringBuilder("Executing statement '").append(sql).append("' with parameters '").append(notifPassed.getNotifID()).append("'...").toString());

            rs = stmt.executeQuery();

            String tmpStr = null;

            while (rs.next()) {

                // get the destination:
                tmpStr = rs.getString("SD_MAILADDRESS");
                // Empty or NULL addresses are logged and skipped. Accepted addresses are trimmed
                // before use.
                if (tmpStr == null || "".equals(tmpStr)) prop.writeToLog(CLASS_LOG_HEADER, 1, 
                                                                                                       MailResult.CODE_TABLE_DATA_INVALID, 0,
                                                                                                       "Destination SD_MAILADDRESS contains empty data.");

                else notifPassed.destinationsFound.add(tmpStr.trim());
            }

            // The notification is attached to the result only when at least one address was
            // accepted. On failure, getReturnResult carries nothing from this call.
            if (notifPassed.getDestinationsSize() == 0) {
                returnResult.setErrorCode(MailResult.CODE_ERROR);
                returnResult.setErrorMessage("No destinations found.");
                prop.writeToLog(CLASS_LOG_HEADER, 3, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
            } else {
                returnResult.setErrorCode(MailResult.CODE_OK);
                returnResult.setReturnResult(notifPassed);
                // The count logged here excludes any addresses skipped above.
                prop.writeToLog(CLASS_LOG_HEADER, 3,
                                new StringBuilder("[").append(notifPassed.getDestinationsSize()).append("] destination(s) accepted.").toString());
            }

        } catch (Exception e) {

            // Catch any exception:
            returnResult.setErrorCode(MailResult.CODE_ERROR);
            returnResult.setErrorMessage(new StringBuilder("Error retrieving destinations : ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        try {

            // Clear all JDBC objects:
            if (rs != null) rs.close();
            if (stmt != null) stmt.close();

        } catch (Exception e) {
            // Closing exceptions:
            returnResult.setErrorCode(MailResult.CODE_ERROR_CLOSE_STMT_RS);
            returnResult.setErrorMessage(new StringBuilder("Error closing JDBC objects in module retrieveDestinations : ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        return returnResult;

    }

}
