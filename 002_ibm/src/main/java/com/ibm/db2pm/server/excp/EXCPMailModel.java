/*
 * Formats one deadlock event into a plain-text mail body, using localized message patterns from a
 * resource bundle. The constructor stores the deadlock model and instance data and loads the
 * bundle into a static field, so toMailString depends on a constructor having succeeded first.
 * toMailString reads the event timestamp, instance name, host name and the instance's version
 * string. It then writes a header, a deadlock summary, and one block per participant connection,
 * pairing each deadlock-connection record with the connection header stored under the same key.
 * Absent values print as N/P, and version-dependent fields print as N/A when the parsed major
 * version is below 8.
 */
package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.server.master.PEInstanceData;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;

public class EXCPMailModel
{

    private final static String copyright = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    private static final String CN = "EXCPMailModel";

    /**
     * Lines end with the separator of the platform the code runs on, for example CR LF on Windows,
     * so the mail's line endings follow that host.
     */
    private static final String NEWLINE = System
            .getProperty("line.separator");

    /**
     * Printed in place of any value whose getter returns null.
     */
    private static final String NOT_PRESENT = "N/P";

    /**
     * Printed for partition number and for statement type, operation and text whenever the parsed
     * major version is below 8, even if a value exists.
     */
    private static final String NOT_APPLICABLE = "N/A";

    /**
     * Supplies the version string and the configured host name that toMailString reads.
     */
    protected PEInstanceData instanceData = null;

    /**
     * Supplies the event timestamp, the deadlock summary and the two per-connection tables that
     * toMailString joins by key.
     */
    protected EXCPMailDlModel deadlockModel = null;

    /**
     * Static, so every instance shares it and each construction reloads it; toMailString reads it
     * without a null check.
     */
    protected static ResourceBundle resourceBundle = null;

    /**
     * Each constant below is a key into that bundle; the patterns they name take MessageFormat
     * arguments such as {0}.
     */
    private static final String MAIL_HEADER_PRODUCT = "MAIL_HEADER_PRODUCT";

    private static final String MAIL_HEADER_DETAIL_1 = "MAIL_HEADER_DETAIL_1";

    private static final String MAIL_HEADER_DETAIL_2 = "MAIL_HEADER_DETAIL_2";

    private static final String MAIL_DL_DETAIL_HEADER = "MAIL_DL_DETAIL_HEADER";

    private static final String MAIL_DL_DETAIL_DATABASE_NAME = "MAIL_DL_DETAIL_DATABASE_NAME";

    private static final String MAIL_DL_DETAIL_PARTITION_NUMBER = "MAIL_DL_DETAIL_PARTITION_NUMBER";

    private static final String MAIL_DL_DETAIL_APPLICATION_NUMBER = "MAIL_DL_DETAIL_APPLICATION_NUMBER";

    private static final String MAIL_DL_DETAIL_ROLLED_BACK_APPL_ID = "MAIL_DL_DETAIL_ROLLED_BACK_APPL_ID";

    private static final String MAIL_DL_DETAIL_ROLLED_BACK_AGENT_ID = "MAIL_DL_DETAIL_ROLLED_BACK_AGENT_ID";

    private static final String MAIL_DL_DETAIL_ROLLED_BACK_PARTICIPANT = "MAIL_DL_DETAIL_ROLLED_BACK_PARTICIPANT";

    private static final String MAIL_APPL_DETAIL_HEADER = "MAIL_APPL_DETAIL_HEADER";

    private static final String MAIL_APPL_DETAIL_PARTICIPANT_NO = "MAIL_APPL_DETAIL_PARTICIPANT_NO";

    private static final String MAIL_APPL_DETAIL_APPL_ID = "MAIL_APPL_DETAIL_APPL_ID";

    private static final String MAIL_APPL_DETAIL_AGENT_ID = "MAIL_APPL_DETAIL_AGENT_ID";

    private static final String MAIL_APPL_DETAIL_APPL_NAME = "MAIL_APPL_DETAIL_APPL_NAME";

    private static final String MAIL_APPL_DETAIL_USER_ID = "MAIL_APPL_DETAIL_USER_ID";

    private static final String MAIL_APPL_DETAIL_DB_ALIAS_USED = "MAIL_APPL_DETAIL_DB_ALIAS_USED";

    private static final String MAIL_APPL_DETAIL_TABLE_NAME = "MAIL_APPL_DETAIL_TABLE_NAME";

    private static final String MAIL_APPL_DETAIL_TABLE_SCHEMA = "MAIL_APPL_DETAIL_TABLE_SCHEMA";

    private static final String MAIL_APPL_DETAIL_TABLESPACE_NAME = "MAIL_APPL_DETAIL_TABLESPACE_NAME";

    private static final String MAIL_APPL_DETAIL_STATEMENT_TYPE = "MAIL_APPL_DETAIL_STATEMENT_TYPE";

    private static final String MAIL_APPL_DETAIL_STATEMENT_OPERATION = "MAIL_APPL_DETAIL_STATEMENT_OPERATION";

    private static final String MAIL_APPL_DETAIL_STATEMENT_TEXT = "MAIL_APPL_DETAIL_STATEMENT_TEXT";

    private static final String MAIL_APPL_DETAIL_ERROR_MISSING_PART = "MAIL_APPL_DETAIL_ERROR_MISSING_PART";

    private static final String MAIL_APPL_DETAIL_ERROR_MISSING_ALL = "MAIL_APPL_DETAIL_ERROR_MISSING_ALL";

    public EXCPMailModel(EXCPMailDlModel deadlockModel,
            PEInstanceData instanceData) throws EXCPException
    {
        // Both references are stored without null checks; a null here only shows up later, as a
        // NullPointerException inside toMailString.
        this.deadlockModel = deadlockModel;
        this.instanceData = instanceData;

        try
        {
            EXCPMailModel.resourceBundle = ResourceBundle
                    .getBundle("com.ibm.db2pm.server.excp.nls.EXCPMail");
        }
        catch (Exception e)
        {
            // Any loading failure, such as a missing bundle, is wrapped with the original cause
            // and the code 102, so no instance is created unless the bundle loaded.
            throw new EXCPException(
                    "EXCP mail model error, cannot load NLS resource bundle.",
                    e, 102);
        }
    }

    public String toMailString()
    {
        StringBuffer mail = new StringBuffer();
        String hostName = null, deadlockTime = null, instanceName = null, appendStr;

        int db2Version = 0;

        // A version string of the form "V<major>..." sets the major number. Any other string leaves
        // 0, so partition number and the statement type, operation and text print N/A.
        String versionStr = this.instanceData.getInstance().getI_db2_version();
        // Scanning starts after the leading character and stops at the first non-digit or at index
        // 10, so at most nine digits reach parseInt and it cannot overflow. "V9.7" stops at index
        // 2 and yields 9; "V10.5" stops at 3 and yields 10; "V" alone leaves versionEnd at 1, so
        // the guard below skips parsing.
        int versionEnd = 1;
        while (versionEnd < versionStr.length()
                && versionEnd < 10
                && Character.isDigit(versionStr.charAt(versionEnd)))
            versionEnd++;
        if (versionStr.startsWith("V") && versionEnd > 1)
            db2Version = Integer.parseInt(versionStr.substring(1, versionEnd));

        // The timestamp is printed through its toString, so its text format is set by the
        // timestamp type.
        if (this.deadlockModel.eventlog.getEl_timestamp() != null)
            deadlockTime = this.deadlockModel.eventlog.getEl_timestamp()
                    .toString();
        else
            deadlockTime = NOT_PRESENT;

        if (this.deadlockModel.evDeadlock.getDl_server_instance_name() != null)
            instanceName = this.deadlockModel.evDeadlock
                    .getDl_server_instance_name();
        else
            instanceName = NOT_PRESENT;

        hostName = this.instanceData.getInstance().getI_host_name();

        // if the hostname is not set in the instance data
        // try to get return the name of the local host
        if (hostName == null || hostName.equals("localhost"))
        {
            hostName = getHostName();
            // getHostName returns null when the lookup fails; N/P replaces it so the header never
            // shows the word null.
            if (hostName == null)
                hostName = NOT_PRESENT;
        }

        // Order matters: the header pattern's {0} receives the deadlock time, {1} the host and {2}
        // the instance name.
        String[] headerDetail = { deadlockTime, hostName, instanceName };

        if (hostName != null)
        {
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_HEADER_DETAIL_1), headerDetail));
        }
        else
        {
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_HEADER_DETAIL_2), headerDetail));
        }
        mail.append(NEWLINE);
        mail.append(NEWLINE);

        // No arguments are supplied, so the section header text comes from the pattern alone.
        mail.append(MessageFormat.format(resourceBundle
                .getString(MAIL_DL_DETAIL_HEADER), null));
        mail.append(NEWLINE);
        mail.append(NEWLINE);

        if (this.deadlockModel.evDeadlock.getDl_db_name() != null)
            appendStr = this.deadlockModel.evDeadlock.getDl_db_name();
        else
            appendStr = NOT_PRESENT;
        // The single String becomes argument {0} of the pattern; the same form is used for every
        // detail line below.
        mail.append(MessageFormat.format(resourceBundle
                .getString(MAIL_DL_DETAIL_DATABASE_NAME), appendStr));
        mail.append(NEWLINE);

        // For example "V7.2" parses to 7, so N/A is printed even when a node number is present.
        if (db2Version >= 8)
        {
            if (this.deadlockModel.evDeadlock.getDl_deadlock_node() != null)
                appendStr = this.deadlockModel.evDeadlock.getDl_deadlock_node()
                        .toString();
            else
                appendStr = NOT_PRESENT;
        }
        else
            appendStr = NOT_APPLICABLE;

        mail.append(MessageFormat.format(resourceBundle
                .getString(MAIL_DL_DETAIL_PARTITION_NUMBER), appendStr));
        mail.append(NEWLINE);

        // This reported connection count is compared at the end with the number of connection
        // records actually collected.
        if (this.deadlockModel.evDeadlock.getDl_conns() != null)
            appendStr = this.deadlockModel.evDeadlock.getDl_conns().toString();
        else
            appendStr = NOT_PRESENT;
        mail.append(MessageFormat.format(resourceBundle
                .getString(MAIL_DL_DETAIL_APPLICATION_NUMBER), appendStr));
        mail.append(NEWLINE);

        if (this.deadlockModel.evDeadlock.getDl_rolled_back_appl_id() != null)
            appendStr = this.deadlockModel.evDeadlock
                    .getDl_rolled_back_appl_id();
        else
            appendStr = NOT_PRESENT;
        mail.append(MessageFormat.format(resourceBundle
                .getString(MAIL_DL_DETAIL_ROLLED_BACK_APPL_ID), appendStr));
        mail.append(NEWLINE);

        if (this.deadlockModel.evDeadlock.getDl_rolled_back_agent_id() != null)
            appendStr = this.deadlockModel.evDeadlock.getDl_rolled_back_agent_id()
                    .toString();
        else
            appendStr = NOT_PRESENT;
        mail.append(MessageFormat.format(resourceBundle
                .getString(MAIL_DL_DETAIL_ROLLED_BACK_AGENT_ID), appendStr));
        mail.append(NEWLINE);

        if (this.deadlockModel.evDeadlock.getDl_rolled_back_participant_no() != null)
            appendStr = this.deadlockModel.evDeadlock
                    .getDl_rolled_back_participant_no().toString();
        else
            appendStr = NOT_PRESENT;
        mail.append(MessageFormat.format(resourceBundle
                .getString(MAIL_DL_DETAIL_ROLLED_BACK_PARTICIPANT), appendStr));
        mail.append(NEWLINE);
        mail.append(NEWLINE);

        mail.append(MessageFormat.format(resourceBundle
                .getString(MAIL_APPL_DETAIL_HEADER), null));
        mail.append(NEWLINE);

        // The loop is driven only by the keys of hashEvDlConn, so a connection header stored under
        // a key missing from that table is never printed. Blocks appear in whatever order keys()
        // yields; nothing sorts them by participant number.
        Enumeration e = this.deadlockModel.hashEvDlConn.keys();
        DBE_EvDlConn evDlConn;
        DBE_EvConnHeader evConnHeader;
        String key;

        while (e.hasMoreElements())
        {
            key = (String) e.nextElement();
            evDlConn = (DBE_EvDlConn) this.deadlockModel.hashEvDlConn.get(key);
            // The header may be absent for a key; the null checks below then print N/P for
            // application name, user ID and alias, while the deadlock-connection fields still
            // print.
            evConnHeader = (DBE_EvConnHeader) this.deadlockModel.hashEvConnHeader
                    .get(key);

            // A blank line separates consecutive connection blocks.
            mail.append(NEWLINE);

            // DblConn values
            if (evDlConn != null && evDlConn.getDc_participant_no() != null)
                appendStr = evDlConn.getDc_participant_no().toString();
            else
                appendStr = NOT_PRESENT;
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_PARTICIPANT_NO), appendStr));
            mail.append(NEWLINE);

            if (evDlConn != null && evDlConn.getDc_appl_id() != null)
                appendStr = evDlConn.getDc_appl_id();
            else
                appendStr = NOT_PRESENT;
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_APPL_ID), appendStr));
            mail.append(NEWLINE);

            if (evDlConn != null && evDlConn.getDc_agent_id() != null)
                appendStr = evDlConn.getDc_agent_id().toString();
            else
                appendStr = NOT_PRESENT;
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_AGENT_ID), appendStr));
            mail.append(NEWLINE);

            // Connection values
            if (evConnHeader != null && evConnHeader.getCh_appl_name() != null)
                appendStr = evConnHeader.getCh_appl_name();
            else
                appendStr = NOT_PRESENT;
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_APPL_NAME), appendStr));
            mail.append(NEWLINE);

            // The execution ID is the value printed under the user-ID label.
            if (evConnHeader != null
                    && evConnHeader.getCh_execution_id() != null)
                appendStr = evConnHeader.getCh_execution_id();
            else
                appendStr = NOT_PRESENT;
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_USER_ID), appendStr));
            mail.append(NEWLINE);

            if (evConnHeader != null
                    && evConnHeader.getCh_client_db_alias() != null)
                appendStr = evConnHeader.getCh_client_db_alias();
            else
                appendStr = NOT_PRESENT;
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_DB_ALIAS_USED), appendStr));
            mail.append(NEWLINE);

            // DblConn values
            if (evDlConn != null && evDlConn.getDc_table_name() != null)
                appendStr = evDlConn.getDc_table_name();
            else
                appendStr = NOT_PRESENT;
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_TABLE_NAME), appendStr));
            mail.append(NEWLINE);

            if (evDlConn != null && evDlConn.getDc_table_schema() != null)
                appendStr = evDlConn.getDc_table_schema();
            else
                appendStr = NOT_PRESENT;
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_TABLE_SCHEMA), appendStr));
            mail.append(NEWLINE);

            if (evDlConn != null && evDlConn.getDc_tablespace_name() != null)
                appendStr = evDlConn.getDc_tablespace_name();
            else
                appendStr = NOT_PRESENT;
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_TABLESPACE_NAME), appendStr));
            mail.append(NEWLINE);

            // Statement type, operation and text follow the same version rule as the partition
            // number.
            if (db2Version >= 8)
            {
                if (evDlConn != null && evDlConn.getDc_stmt_type_drvd() != null)
                    appendStr = evDlConn.getDc_stmt_type_drvd();
                else
                    appendStr = NOT_PRESENT;
            }
            else
                appendStr = NOT_APPLICABLE;
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_STATEMENT_TYPE), appendStr));
            mail.append(NEWLINE);

            if (db2Version >= 8)
            {
                if (evDlConn != null
                        && evDlConn.getDc_stmt_operation_drvd() != null)
                    appendStr = evDlConn.getDc_stmt_operation_drvd();
                else
                    appendStr = NOT_PRESENT;
            }
            else
                appendStr = NOT_APPLICABLE;
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_STATEMENT_OPERATION),
                    appendStr));
            mail.append(NEWLINE);

            if (db2Version >= 8)
            {
                if (evDlConn != null && evDlConn.getDc_stmt_text() != null)
                    appendStr = evDlConn.getDc_stmt_text();
                else
                    appendStr = NOT_PRESENT;
            }
            else
                appendStr = NOT_APPLICABLE;
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_STATEMENT_TEXT), appendStr));
            mail.append(NEWLINE);
        }

        // Adds a closing notice when fewer connection records were collected than the deadlock
        // reports. With a count of 3 and 1 record, "2" is passed as the argument; with a null
        // count, the MISSING_ALL bundle text is passed instead. When records equal or exceed the
        // count, nothing is appended.
        if (this.deadlockModel.evDeadlock.getDl_conns() == null
                || this.deadlockModel.evDeadlock.getDl_conns().intValue() > this.deadlockModel.hashEvDlConn
                        .size())
        {
            mail.append(NEWLINE);

            // String concatenation turns the integer difference into the text handed to the
            // pattern.
            appendStr = this.deadlockModel.evDeadlock.getDl_conns() == null ? resourceBundle
                    .getString(MAIL_APPL_DETAIL_ERROR_MISSING_ALL)
                    : "" + (this.deadlockModel.evDeadlock.getDl_conns().intValue() - this.deadlockModel.hashEvDlConn
                            .size());
            mail.append(MessageFormat.format(resourceBundle
                    .getString(MAIL_APPL_DETAIL_ERROR_MISSING_PART),
                    appendStr));
        }

        // The body ends with the notice when one was added, otherwise with the line separator
        // after the last connection block or the section header.
        return mail.toString();

    }

    /**
     * Get the host name of the local host. If an error occured null is returned.
     * if the full qualified name e.g. test.hostname.com is returned
     * only the host name is returned (text before the first .).
     * 
     * @return The hostname (e.g. test).
     */
    private String getHostName()
    {
        String hostname = null;

        try
        {
            // If a security check blocks the name lookup, getHostName returns the IP address text,
            // and the dot split below then keeps only its first octet.
            hostname = InetAddress.getLocalHost().getHostName();

            if (hostname != null)
            {
                int indx = hostname.indexOf(".");
                // A name that begins with a dot gives index 0 and an empty string, not null, so
                // the caller does not replace it with N/P.
                if (indx >= 0)
                    hostname = hostname.substring(0, indx);
            }
        }
        catch (Exception e)
        {}

        return hostname;
    }

}
