/*
 * Supplies the default English texts for the monitor client as a java.util resource bundle. It
 * holds error messages keyed by short codes, follow-up advice sentences, and labels for buttons,
 * menus, sorting and help. ResourceBundle.getBundle loads the class by name and calls getContents
 * to build its key-to-value map; later getString or getObject calls read from that map. The class
 * name has no locale suffix, so this is the base bundle that locale-specific bundles of the same
 * family fall back to for any key they lack.
 */
package com.ibm.db2pm.services.nls;

import java.util.ListResourceBundle;

/**
 * Lookups are case-sensitive, so "OK" and "ok" are different keys. getString throws
 * MissingResourceException when neither this bundle nor a parent bundle has the key.
 */
public class NLSB0 extends ListResourceBundle
{
        public static final String COPYRIGHT_FULL = "IBM Database 2 Performance Monitor  Licensed Materials - Property of IBM 5655-E61  (C) Copyright IBM Corp. 1985, 2000.  All rights reserved.";
        public static final String COPYRIGHT_SHORT = "(C) Copyright IBM Corp. 1985, 2000";

        /**
         * Each row is {key, value}, and ListResourceBundle copies the rows into a map on the first
         * lookup. A duplicate key keeps only the later row's value, and a null key or value makes
         * that load fail with NullPointerException. A blank line ("\n\n") in a value separates the
         * problem from the corrective action. The pmf_m_notext value ends in a newline and two
         * spaces, so any text appended to it starts on an indented line. FRM_TREE_ACC_NAME has a
         * {0} slot that MessageFormat fills with one argument; if the value is shown unformatted,
         * the braces appear literally.
         */
        static final Object[][] contents =
        {
                { "ErrorDetails", "Error Details" },
                { "pmf_m_int",          "An internal error occurred." },
                { "pmf_m_rcrs",         "Return code and reason code are:" },
                { "pmf_m_uid",          "A user ID is required to log on." },
                { "pmf_m_uidl",         "The user ID must be 1 to 8 characters long.\n\nCorrect the user ID and retry." },
                { "pmf_m_pwd",          "A password is required to log on." },
                { "pmf_m_pwdl",         "The password must be 1 to 8 characters long.\n\nCorrect the password and retry." },
                { "pmf_m_gidl",         "The group ID must be 1 to 8 characters long.\n\nCorrect the group ID and retry." },
                { "pmf_m_db2c",         "The DB2 command failed. Possible reasons: authorization failure, processor abend, syntax error, or output limit exceeded."},
                { "pmf_m_dc",           "The DB2 PM Data Collector encountered an internal error." },
                { "pmf_m_nocomp",       "The request can not be completed. Possible reason: the DB2 PM Data Collector parameter DATASHARINGGROUP is set to NO." },
                { "pmf_m_badpass",      "The password is not authorized for RACF.\n\nCorrect the password and retry." },
                { "pmf_m_navail",       "This function is not available. A DB2 PM license is required for this function." },
                { "pmf_m_db2",          "DB2 is currently not available." },
                { "pmf_m_lim",          "The limit for TCP/IP sessions defined at the DB2 PM Data Collector was exceeded." },
                { "pmf_m_catal",        "The output data set is not cataloged.\n\nSpecify a different name and retry." },
                { "pmf_m_open",     "The output data set cannot be created or opened.\n\nSpecify a different name and retry." },
                { "pmf_m_open1",        "The output data set cannot be opened.\n\nSpecify a different name or try again later." },
                { "pmf_m_buf",          "All host TCP/IP buffers are in use." },
                { "pmf_m_crda",     "The CRD address space is not started.\n\nCheck the DB2 PM Data Collector setup." },
                { "pmf_m_timeout",  "The request timed out." },
                { "pmf_m_conn",         "Could not connect to the DB2 PM Data Collector." },
                { "pmf_m_conn1",        "You are currently not connected to this subsystem.\n\nLog on and try again." },
                { "pmf_m_nodata",       "No data could be received." },
                { "pmf_m_notext",       "Internal error: no text found for rc/rs:\n  " },
                { "pmf_m_stack",        "Program execution stack:" },
                { "pmf_m_diagnosis",    "Diagnosis information:" },
                { "Message",            "Message:" },
                { "pmf_m_opx",              "Activation failed. The trace command contais no DEST(OPX) tag.\n\nModify the trace command and retry."},
                { "nls_m_adm", "Contact your database administrator for further information." },
                { "nls_m_pers", "If this problem persists, contact IBM or your service provider." },
                { "nls_m_tryl", "Try again later or contact your database administrator for further information." },
                { "nls_m_dc", "Check if the DB2 PM Data Collector is started." },
                { "nls_m_later", "Try again later." },
                { "Yes",     "Yes" },
                { "No",      "No" },
                { "OK",      "OK" },
                { "Cancel",  "Cancel" },
                { "Help",    "Help" },
                { "Close",   "Close" },
                { "Error",   "Error" },
                { "Sort",    "Sort" },
                { "Sort_by", "Sort by" },
                { "Values_for", "Values for" },
                { "ascending", "ascending" },
                { "descending", "descending" },
                { "reorder", "Reorder columns" },
                { "helpi", "Help index" },
                { "helpg", "General help" },
                { "helpu", "Using help" },
                { "prodi", "Product information" },
                { "Snapshot", "Snapshot" },
                { "Current", "Current" },
                { "printex", "Print / Export..." },
                { "retdsg", "Retrieve data sharing information" },
                { "inprog", "Data transfer in progress..." },
                { "wait", "Please wait..." },
                { "notfou", "Not Found" },
                { "Status", "Status" },
                { "Details", "Details" },
                { "Hist", "History" },
                { "FRM_TREE_TOOLTIP", "Select a page" },
                { "FRM_TREE_ACC_NAME", "Pages of {0}" },
        };

        /**
         * Returns the shared static array itself, not a copy. The bundle reads it once when it
         * builds its lookup map, so changes made to the array after the first lookup do not reach
         * that loaded bundle.
         */
        protected Object[][] getContents() { return contents;  }
}
