/*
 * Drives the load, report and CRD steps end to end. Helpers assemble little-endian event monitor
 * files from nested elements: event wraps el, and str, u64, ts and i4 feed el. createDatabase
 * builds DB2PM from the packaged DDL, and start, run and finish launch a step's main class in a
 * child JVM. A test that runs a child must shut the embedded DB2PM database down first and reopen
 * it only after the child exits, because the child opens the same database files. Results are
 * checked through row, which flattens the first row of a query, and through the HTML the report
 * steps write; some tests call the event reader, the report engine or the event table readers
 * directly in this JVM.
 */
package com.ibm.db2pm.load.uwo;

import static com.ibm.db2pm.load.uwo.EventStreamReader.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2.clp.CommandLineProcessor;
import com.ibm.db2pm.crd.uwo.CRDmain;
import com.ibm.db2pm.report.uwo.REPORTmain;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.sp.SPTraceRouter;
import com.ibm.db2pm.server.util.PETables;
import com.ibm.db2pm.uwo.misc.DBE_EvmBufferpool;
import com.ibm.db2pm.uwo.misc.DBE_EvmTablespace;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The warehouse's load and report steps, each run as its own process (they end with System.exit). */
class LoadAndReportTest {

    /**
     * Base of every timestamp in the generated files, whose offsets fix their order: the database
     * header's connection one hour earlier, the connection at +5, the statements at +10 and +11,
     * the table event at +30 and the database disconnect at +60.
     */
    static final long T0 = 1765000000L; // monitor start, seconds

    @Test
    void loadsAnEventMonitorFileAndReportsItsSqlActivity(@TempDir Path dir) throws Exception {
        // createDatabase returns with DB2PM shut down, so the load's child process can open it.
        createDatabase(dir);
        // The load step run below is given parent run 17 and must find this file under the folder
        // named for that run.
        writeEventFile(dir.resolve("0000017"), "*LOCAL.db2inst1.251206054000");

        // step 18 loads the files of step 17; step 19 reports on the load of step 18
        Path loadDir = Files.createDirectories(dir.resolve("0000018"));
        // The arguments are the output folder, step run 18, the parent run 17, step 30, whose
        // LOADCONF row createDatabase inserted, and 0. run blocks until the child exits and
        // returns its exit code, so 0 here means the load finished without error.
        assertEquals(0, run(dir, LOADmain.class, loadDir.toString(), "18", "17", "30", "0"));
        Path reportDir = Files.createDirectories(dir.resolve("0000019"));
        // The report is run 19 on step 40 and looks up the load of its parent run 18; it succeeds
        // only because the load above wrote its LOADLOG row.
        assertEquals(0, run(dir, REPORTmain.class, reportDir.toString(), "19", "18", "40", "0"));

        // (T0 + 60) * 1000 milliseconds is the same instant as the DISCONN_TIME element of the
        // database event, which the load is expected to take as both the load's stop time and the
        // monitor's stop time.
        Timestamp stop = new Timestamp((T0 + 60) * 1000); // the database event's disconnect time
        // The connection is opened only after both children have exited, and DB2PM is shut down
        // again before the HTML is read.
        try (Connection c = DriverManager.getConnection("jdbc:db2:DB2PM"); Statement s = c.createStatement()) {
            assertEquals("18 " + stop, row(s, "SELECT LL_SL_ID, LL_STOPTS FROM DB2PM.LOADLOG"));
            assertEquals("PMEVM30 SAMPLE " + stop, row(s, "SELECT EVMON_NAME, DB_NAME, STOP_TIME FROM DB2PM.EVM_HEADER"));
            assertEquals("db2bp", row(s, "SELECT APPL_NAME FROM DB2PM.EVM_CONNECTION_HEADER"));
            // two operations of one statement share its identifier and text
            assertEquals("2 0 0", row(s, "SELECT COUNT(*), MAX(STMT_ID) - MIN(STMT_ID), MAX(STMT_TEXT_ID) - MIN(STMT_TEXT_ID) FROM DB2PM.EVM_STMT_OPERATIONS"));
            // Although both operations carry the text, only one text row is stored, so equal texts
            // share one row.
            assertEquals("1", row(s, "SELECT COUNT(*) FROM DB2PM.EVM_STMT_TEXTS"));
            // 35 is the ROWS_READ value of the database event written by writeEventFile.
            assertEquals("SAMPLE 35", row(s, "SELECT DB_NAME, ROWS_READ FROM DB2PM.EVM_DB"));
            // The event file holds a STAFF table event, but the trace configuration from
            // createDatabase has no TABLES row, so no table rows may be loaded; the third test
            // adds that row and gets one.
            assertEquals("0", row(s, "SELECT COUNT(*) FROM DB2PM.EVM_TABLE"));
        }
        shutdown(dir);

        // The report step writes REPORT.html into the output folder it was given; each check
        // passes the whole page as the failure message.
        String html = Files.readString(reportDir.resolve("REPORT.html"));
        assertTrue(html.contains("<TITLE>SQL Activity Report</TITLE>"), html);
        assertTrue(html.contains("<TD>PMEVM30</TD>"), html);
        assertTrue(html.contains("<TD>SELECT * FROM STAFF WHERE DEPT = ?</TD>"), html);
    }

    @Test
    void loadsWhatTheEventMonitorOfACrdStepRecordedOfTwoConnections(@TempDir Path dir) throws Exception {
        createDatabase(dir);
        // SAMPLE is the database the CRD step monitors, created by the command line processor in
        // its own child process.
        assertEquals(0, run(dir, CommandLineProcessor.class, "CREATE", "DATABASE", "SAMPLE"));
        try (Connection c = DriverManager.getConnection("jdbc:db2:DB2PM"); Statement s = c.createStatement()) {
            // Configuration 1 belongs to step 20, the step id passed to CRDmain below; its monitor
            // name PMEVM20 is what the later load must report.
            s.execute("INSERT INTO DB2PM.CRDCONF (CRDC_ID, CRDC_S_ID, CRDC_DBNAME, CRDC_EVMONNAME, CRDC_ELAPSED_TIME) VALUES (1, 20, 'SAMPLE', 'PMEVM20', '00:10:00')");
            // Both traces belong to configuration 1, so the monitor records statement and
            // connection events.
            s.execute("INSERT INTO DB2PM.CRDCONF_TRACE VALUES (1, 'STATEMENTS', NULL), (1, 'CONNECTIONS', NULL)");
        }
        // DB2PM is closed before the CRD child opens it.
        shutdown(dir);

        // step 17 runs the event monitor on SAMPLE until its stop flag; meanwhile two connections of this process work
        Path crdDir = Files.createDirectories(dir.resolve("0000017"));
        // start does not wait: the CRD process keeps running in the background until the stop flag
        // appears.
        Process crd = start(dir, CRDmain.class, crdDir.toString(), "17", "0", "20", "0");
        // Polls at most 600 times 100 ms, that is 60 seconds, for the monitor's first file; if it
        // never appears the loop just ends and the test continues.
        for (int i = 0; i < 600 && !Files.exists(crdDir.resolve("00000000.evt")); i++) Thread.sleep(100);
        // Two connections of this JVM give two application IDs besides the CRD step's own, which
        // the load later counts as three.
        try (Connection c1 = DriverManager.getConnection("jdbc:db2:SAMPLE"); Connection c2 = DriverManager.getConnection("jdbc:db2:SAMPLE")) {
            c1.createStatement().execute("CREATE TABLE STAFF (ID INT, DEPT INT)");
            PreparedStatement insert = c1.prepareStatement("INSERT INTO STAFF VALUES (?, ?)");
            // i runs 0, 1, 2 with DEPT i % 2 = 0, 1, 0, so the select on DEPT = 0 below returns
            // the rows with ID 0 and 2.
            for (int i = 0; i < 3; i++) {
                insert.setInt(1, i);
                insert.setInt(2, i % 2);
                insert.executeUpdate();
            }
            PreparedStatement select = c2.prepareStatement("SELECT * FROM STAFF WHERE DEPT = ?");
            select.setInt(1, 0);
            // Draining the result set before try-with-resources closes it makes the cursor close
            // after its two rows, which is the close operation the monitor records.
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) ;
            }
        }
        // Created only after both connections are closed, so their work precedes the signal that
        // ends the CRD step.
        Files.createFile(crdDir.resolve("stop.flg"));
        // Waits for the CRD process; it must exit with 0 before the load reads its files.
        assertEquals(0, finish(crd, CRDmain.class, dir));

        Path loadDir = Files.createDirectories(dir.resolve("0000018"));
        // Same load call as in the first test: run 18 reads the files of run 17 for load step 30.
        assertEquals(0, run(dir, LOADmain.class, loadDir.toString(), "18", "17", "30", "0"));
        try (Connection c = DriverManager.getConnection("jdbc:db2:DB2PM"); Statement s = c.createStatement()) {
            assertEquals("PMEVM20 SAMPLE", row(s, "SELECT EVMON_NAME, DB_NAME FROM DB2PM.EVM_HEADER"));
            assertEquals("3", row(s, "SELECT COUNT(DISTINCT APPL_ID) FROM DB2PM.EVM_CONNECTION_HEADER"), "the step's own and the two");
            assertEquals("2", row(s, "SELECT COUNT(*) FROM DB2PM.EVM_STMT_TEXTS WHERE STMT_TEXT IN ('INSERT INTO STAFF VALUES (?, ?)',"
                    + " 'SELECT * FROM STAFF WHERE DEPT = ?')"));
            // the insert prepared once and executed three times; the select prepared, opened and closed after its two rows
            assertEquals("1 3", row(s, "SELECT SUM(CASE WHEN o.STMT_OPERATION = 1 THEN 1 ELSE 0 END), SUM(CASE WHEN o.STMT_OPERATION = 2 THEN 1 ELSE 0 END)"
                    + " FROM DB2PM.EVM_STMT_OPERATIONS o JOIN DB2PM.EVM_STMT_TEXTS t ON o.STMT_TEXT_ID = t.STMT_TEXT_ID WHERE t.STMT_TEXT LIKE 'INSERT%'"));
        }
        // Each test that opened DB2PM in this JVM shuts it down before it ends.
        shutdown(dir);
    }

    @Test
    void loadsTheTableEventsOfATraceConfiguredLast(@TempDir Path dir) throws Exception {
        createDatabase(dir);
        try (Connection c = DriverManager.getConnection("jdbc:db2:DB2PM"); Statement s = c.createStatement()) {
            // Trace 4 is added to configuration 1 after the three of createDatabase; with it the
            // load must keep the table event it skipped in the first test.
            s.execute("INSERT INTO DB2PM.LOADCONF_TRACE VALUES (4, 1, 'TABLES')");
        }
        shutdown(dir);
        // The same event file as in the first test, whose table event names STAFF.
        writeEventFile(dir.resolve("0000017"), "*LOCAL.db2inst1.251206054000");

        Path loadDir = Files.createDirectories(dir.resolve("0000018"));
        assertEquals(0, run(dir, LOADmain.class, loadDir.toString(), "18", "17", "30", "0"));
        try (Connection c = DriverManager.getConnection("jdbc:db2:DB2PM"); Statement s = c.createStatement()) {
            // Exactly one table row, holding the name from the file's table event.
            assertEquals("1 STAFF", row(s, "SELECT COUNT(*), MAX(TABLE_NAME) FROM DB2PM.EVM_TABLE"));
        }
        shutdown(dir);
    }

    /** The load step's reader on a connection header whose agent id is a 64-bit value. */
    @Test
    void readsTheEightByteAgentIdOfAConnectionHeaderAndTheElementAfterIt(@TempDir Path dir) throws Exception {
        // Used both to build the file and to check that the element after the agent id is read
        // intact.
        String appl = "*LOCAL.db2inst1.251206054000";
        // The agent id is a 16-byte u64 element here rather than the 12-byte 32-bit one of
        // writeEventFile, so the application ID after it comes out right only if the reader steps
        // over all eight data bytes.
        Files.write(dir.resolve("00000000.evt"), cat(i4(0), i4(12), i4(SQLM_DBMON_VERSION8),
            event(SQLM_ELM_EVENT_LOG_HEADER, el(SQLM_TYPE_32BIT, SQLM_ELM_BYTE_ORDER, i4(0)), el(SQLM_TYPE_32BIT, SQLM_ELM_VERSION, i4(7)),
                str(SQLM_ELM_EVENT_MONITOR_NAME, "PMEVM30")),
            event(SQLM_ELM_EVENT_DBHEADER, str(SQLM_ELM_DB_NAME, "SAMPLE"), ts(SQLM_ELM_CONN_TIME, T0 - 3600)),
            event(SQLM_ELM_EVENT_START, ts(SQLM_ELM_START_TIME, T0)),
            event(SQLM_ELM_EVENT_CONNHEADER, u64(SQLM_ELM_AGENT_ID, 7), str(SQLM_ELM_APPL_ID, appl))));

        // The reader is built on the folder and finds the file 00000000.evt in it.
        EventMonitorFile file = new EventMonitorFile(dir.toString());
        file.readHeader(1);
        // The cast fails unless the connection header is the first event readEvent returns, that
        // is unless readHeader has consumed the log header, database header and start event before
        // it.
        ConnHeaderEvent header = (ConnHeaderEvent) file.readEvent();
        assertEquals(7, header.getAgent_id());
        assertEquals(appl, header.getAppl_id());
    }

    /** The load step's reader on a connection event whose counters come as 8-bit values. */
    @Test
    void readsTheEightBitCountersOfAConnectionEventAndTheElementAfterThem(@TempDir Path dir) throws Exception {
        String appl = "*LOCAL.db2inst1.251206054000";
        // The U8 element is 9 bytes in all, an 8-byte header and one data byte; the signed 8-bit
        // element after it has the same size.
        Files.write(dir.resolve("00000000.evt"), cat(i4(0), i4(12), i4(SQLM_DBMON_VERSION8),
            event(SQLM_ELM_EVENT_LOG_HEADER, el(SQLM_TYPE_32BIT, SQLM_ELM_BYTE_ORDER, i4(0)), el(SQLM_TYPE_32BIT, SQLM_ELM_VERSION, i4(7)),
                str(SQLM_ELM_EVENT_MONITOR_NAME, "PMEVM30")),
            event(SQLM_ELM_EVENT_DBHEADER, str(SQLM_ELM_DB_NAME, "SAMPLE"), ts(SQLM_ELM_CONN_TIME, T0 - 3600)),
            event(SQLM_ELM_EVENT_START, ts(SQLM_ELM_START_TIME, T0)),
            event(SQLM_ELM_EVENT_CONN, el(SQLM_TYPE_U8BIT, SQLM_ELM_LOCK_ESCALS, new byte[] { 2 }),
                el(SQLM_TYPE_8BIT, SQLM_ELM_X_LOCK_ESCALS, new byte[] { 1 }), str(SQLM_ELM_APPL_ID, appl))));

        EventMonitorFile file = new EventMonitorFile(dir.toString());
        file.readHeader(1);
        ConnectionEvent connection = (ConnectionEvent) file.readEvent();
        // 2 and 1 are the single data bytes of the two elements, and the application ID after them
        // checks that the reader moved past both one-byte values.
        assertEquals(2, connection.getLock_escals());
        assertEquals(1, connection.getX_lock_escals());
        assertEquals(appl, connection.getAppl_id());
    }

    @Test
    void reportStepFailsWithoutALoadOfItsParentStep(@TempDir Path dir) throws Exception {
        createDatabase(dir);
        // No load ran, so no LOADLOG row exists for parent run 18 and the report exits with 201.
        assertEquals(201, run(dir, REPORTmain.class, dir.toString(), "19", "18", "40", "0"));
        // The report writes REPORT.log into the output folder it was given, here dir itself.
        assertTrue(Files.readString(dir.resolve("REPORT.log")).contains("LoadLog ID could not be retrieved"));
    }

    @Test
    void aLoadThatFailsKeepsNoLoadLogEntry(@TempDir Path dir) throws Exception {
        createDatabase(dir);
        // "*LOCAL." is 7 characters, so the repeated ID is 70 characters long.
        writeEventFile(dir.resolve("0000017"), "*LOCAL.".repeat(10)); // an application ID longer than its column

        Path loadDir = Files.createDirectories(dir.resolve("0000018"));
        // The insert of that ID fails, and the load exits with 201 rather than 0.
        assertEquals(201, run(dir, LOADmain.class, loadDir.toString(), "18", "17", "30", "0"));
        try (Connection c = DriverManager.getConnection("jdbc:db2:DB2PM"); Statement s = c.createStatement()) {
            // Zero rows: the failed load leaves no LOADLOG entry behind.
            assertEquals("0", row(s, "SELECT COUNT(*) FROM DB2PM.LOADLOG"));
        }
        shutdown(dir);
        // The log file is read after the shutdown; it lies in the load's output folder, not in the
        // database.
        assertTrue(Files.readString(loadDir.resolve("LOAD.log")).contains("SQL Error"));
    }

    /** The report step of 005 (schema DB2PM): a DB activity trace of a load whose two blocks have rows. */
    @Test
    void dbActivityTraceReportOfTheDb2pmSchemaEndsEachTableItBegins(@TempDir Path dir) throws Exception {
        createDatabase(dir);
        // The trace router is set statically before the repository classes run in this JVM.
        SPTraceRouter.setTraceRouter2(new TraceRouter2(dir.resolve("setup.trc").toString(), "CONFIG", 0));
        try (Connection c = DriverManager.getConnection("jdbc:db2:DB2PM"); Statement s = c.createStatement()) {
            // the global warehouse tables in DB2PM as the repository setup creates them, and the global instance
            RepositoryWarehouseTest.script(s, "pecrttbl.ddl", "<SCHEMA_DB2PM>");
            RepositoryWarehouseTest.script(s, "pefillmeta.ddl", "<SCHEMA_DB2PM>");
            new PETables(c, null, null).create();
            // Instance 0 names DB2PM and PWH as its schemas, matching the tables created above.
            s.execute("INSERT INTO DB2PM.INSTANCES (I_INSTANCE_ID, I_INSTANCE_NAME, I_HOST_NAME, I_SCHEMA_DB2PM, I_SCHEMA_PWH, I_TIMEZONE_ID)"
                + " VALUES (0, 'DB2INST1', 'localhost', 'DB2PM', 'PWH', 'Etc/UTC')");
            // report step 40: a DB activity trace whose layout has a header block and two blocks of database events
            s.execute("INSERT INTO DB2PM.REPORTLAYOUT (RL_ID, RL_NAME) VALUES (42, 'DB TRACE')");
            // Three blocks of layout 42, ordered by RB_POS; the third, LOCKS, must still get its
            // heading and its own table in the output.
            s.execute("INSERT INTO DB2PM.REPORTBLOCK (RB_ID, RB_RL_ID, RB_NAME, RB_DESCRIPTION, RB_POS) VALUES (43, 42, 'HEADER', 'Event monitor', 1),"
                + " (44, 42, 'ROWS', 'Rows', 2), (45, 42, 'LOCKS', 'Locks', 3)");
            // One field per block: the monitor name from EVM_HEADER, rows read and deadlocks from
            // EVM_DB.
            s.execute("INSERT INTO DB2PM.REPORTFIELD (RF_ID, RF_RB_ID, RF_DESCRIPTION, RF_TABLE, RF_COLUMN, RF_TITLE, RF_ELEMENT_IDENTIFIER,"
                + " RF_ELEMENT_TYPE, RF_TYPE_NAME, RF_TYPE_LENGTH, RF_POS) VALUES"
                + " (46, 43, 'Event monitor', 'EVM_HEADER', 'EVMON_NAME', 'Event monitor', 'EVMON_NAME', 'INFORMATION', 'VARCHAR', 128, 1),"
                + " (47, 44, 'Rows read', 'EVM_DB', 'ROWS_READ', 'Rows read', 'ROWS_READ', 'COUNTER', 'BIGINT', 8, 2),"
                + " (48, 45, 'Deadlocks', 'EVM_DB', 'DEADLOCKS', 'Deadlocks', 'DEADLOCKS', 'COUNTER', 'BIGINT', 8, 3)");
            // Ties step 40, the step passed to the report below, to layout 42 as a DB trace in
            // format T.
            s.execute("INSERT INTO DB2PM.REPORTCONF (RC_ID, RC_S_ID, RC_RL_ID, RC_CATEGORY, RC_TYPE, RC_FORMAT) VALUES (41, 40, 42, 'DB', 'TRACE', 'T')");
            // its run 19 follows load step run 18 in process run 16, whose load wrote a database event
            s.execute("INSERT INTO DB2PM.STEPLOG (SL_ID, SL_S_ID, SL_P_ID, SL_PL_ID) VALUES (18, 30, 2, 16), (19, 40, 2, 16)");
            // LOADLOG row 1 belongs to step run 18, the parent run the report is given, and the
            // EVM rows below carry that LL_ID.
            s.execute("INSERT INTO DB2PM.LOADLOG (LL_ID, LL_SL_ID, LL_PL_ID) VALUES (1, 18, 16)");
            s.execute("INSERT INTO DB2PM.EVM_HEADER (LL_ID, EVMON_NAME, DB_NAME) VALUES (1, 'PMEVM30', 'SAMPLE')");
            // One database event row of load 1 with 35 rows read and 2 deadlocks, feeding the ROWS
            // and LOCKS blocks.
            s.execute("INSERT INTO DB2PM.EVM_DB (LL_ID, ROWS_READ, DEADLOCKS) VALUES (1, 35, 2)");
        }
        // Closed because the report runs in a child process.
        shutdown(dir);

        Path reportDir = Files.createDirectories(dir.resolve("0000019"));
        // The report main class of the uwo.report.control package, with the same arguments as the
        // report of the first test.
        assertEquals(0, run(dir, com.ibm.db2pm.uwo.report.control.REPORTmain.class, reportDir.toString(), "19", "18", "40", "0"));
        String html = Files.readString(reportDir.resolve("dbactivity_trace_report.html"));
        // The LOCKS block's description appears as its heading.
        assertTrue(html.contains("<H4>Locks</H4>"), html);
        // Splitting on each tag yields one more piece than the tag occurs, so equal piece counts
        // mean as many tables are ended as are begun.
        assertEquals(html.split("<table").length, html.split("</table>").length, html);
    }

    /** The report step of 005 (schema DB2PM): a filter's values, typed as they are or in quotes, select the rows of a block. */
    @Test
    void reportFilterValuesSelectTheRowsOfABlock(@TempDir Path dir) throws Exception {
        createDatabase(dir);
        SPTraceRouter.setTraceRouter2(new TraceRouter2(dir.resolve("setup.trc").toString(), "CONFIG", 0));
        try (Connection c = DriverManager.getConnection("jdbc:db2:DB2PM"); Statement s = c.createStatement()) {
            RepositoryWarehouseTest.script(s, "pecrttbl.ddl", "<SCHEMA_DB2PM>");
            RepositoryWarehouseTest.script(s, "pefillmeta.ddl", "<SCHEMA_DB2PM>");
            new PETables(c, null, null).create();
            s.execute("INSERT INTO DB2PM.INSTANCES (I_INSTANCE_ID, I_INSTANCE_NAME, I_HOST_NAME, I_SCHEMA_DB2PM, I_SCHEMA_PWH, I_TIMEZONE_ID)"
                + " VALUES (0, 'DB2INST1', 'localhost', 'DB2PM', 'PWH', 'Etc/UTC')");
            // report step 40: a DB activity trace of the databases' rows read, filtered on the database name and the rows read
            s.execute("INSERT INTO DB2PM.REPORTLAYOUT (RL_ID, RL_NAME) VALUES (42, 'DB TRACE')");
            // Two blocks this time: the header and a ROWS block listing each database event row.
            s.execute("INSERT INTO DB2PM.REPORTBLOCK (RB_ID, RB_RL_ID, RB_NAME, RB_DESCRIPTION, RB_POS) VALUES (43, 42, 'HEADER', 'Event monitor', 1),"
                + " (44, 42, 'ROWS', 'Rows', 2)");
            // The ROWS block shows the database name and its rows read side by side, so a matching
            // row reads as "name count" once tags are removed.
            s.execute("INSERT INTO DB2PM.REPORTFIELD (RF_ID, RF_RB_ID, RF_DESCRIPTION, RF_TABLE, RF_COLUMN, RF_TITLE, RF_ELEMENT_IDENTIFIER,"
                + " RF_ELEMENT_TYPE, RF_TYPE_NAME, RF_TYPE_LENGTH, RF_POS) VALUES"
                + " (46, 43, 'Event monitor', 'EVM_HEADER', 'EVMON_NAME', 'Event monitor', 'EVMON_NAME', 'INFORMATION', 'VARCHAR', 128, 1),"
                + " (47, 44, 'Database', 'EVM_DB', 'DB_NAME', 'Database', 'DB_NAME', 'INFORMATION', 'VARCHAR', 128, 2),"
                + " (48, 44, 'Rows read', 'EVM_DB', 'ROWS_READ', 'Rows read', 'ROWS_READ', 'COUNTER', 'BIGINT', 8, 3)");
            // The same report step 40 on layout 42 as in the previous test.
            s.execute("INSERT INTO DB2PM.REPORTCONF (RC_ID, RC_S_ID, RC_RL_ID, RC_CATEGORY, RC_TYPE, RC_FORMAT) VALUES (41, 40, 42, 'DB', 'TRACE', 'T')");
            // the database name as the user types it, and in quotes as in an SQL literal
            s.execute("INSERT INTO DB2PM.REPORTFILTER (RF_ID, RF_RC_ID, RF_TABLE, RF_COLUMN, RF_OPERATOR, RF_VALUE) VALUES"
                + " (49, 41, 'EVM_DB', 'DB_NAME', '=', 'SAMPLE'), (50, 41, 'EVM_DB', 'DB_NAME', '=', '''OTHER'''),"
                + " (51, 41, 'EVM_DB', 'ROWS_READ', '<', '45')");
            // Step runs 18 and 19 of process run 16, as in the previous test.
            s.execute("INSERT INTO DB2PM.STEPLOG (SL_ID, SL_S_ID, SL_P_ID, SL_PL_ID) VALUES (18, 30, 2, 16), (19, 40, 2, 16)");
            s.execute("INSERT INTO DB2PM.LOADLOG (LL_ID, LL_SL_ID, LL_PL_ID) VALUES (1, 18, 16)");
            s.execute("INSERT INTO DB2PM.EVM_HEADER (LL_ID, EVMON_NAME, DB_NAME) VALUES (1, 'PMEVM30', 'SAMPLE')");
            // Traced through the filters: SAMPLE 35 matches a name and 35 < 45; OTHER 40 matches
            // the quoted name and 40 < 45; THIRD 30 matches no name; OTHER 50 fails 50 < 45. The
            // two name filters thus act as alternatives, joined with the rows-read filter.
            s.execute("INSERT INTO DB2PM.EVM_DB (LL_ID, DB_NAME, ROWS_READ) VALUES (1, 'SAMPLE', 35), (1, 'OTHER', 40), (1, 'THIRD', 30), (1, 'OTHER', 50)");
        }
        shutdown(dir);

        Path reportDir = Files.createDirectories(dir.resolve("0000019"));
        assertEquals(0, run(dir, com.ibm.db2pm.uwo.report.control.REPORTmain.class, reportDir.toString(), "19", "18", "40", "0"));
        // Every tag becomes a space and whitespace runs collapse to one, so neighbouring cells
        // read as " SAMPLE 35 ".
        String html = Files.readString(reportDir.resolve("dbactivity_trace_report.html")).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        assertTrue(html.contains(" SAMPLE 35 "), html);
        assertTrue(html.contains(" OTHER 40 "), html);
        // THIRD must be absent altogether, and no cell may read 50.
        assertTrue(!html.contains("THIRD") && !html.contains(" 50 "), html);
    }

    /** The buffer pool and tablespace events of a load, read back as its buffer pool report reads them. */
    @Test
    void readsBackTheBufferpoolAndTablespaceEventsOfALoad(@TempDir Path dir) throws Exception {
        createDatabase(dir);
        try (Connection c = DriverManager.getConnection("jdbc:db2:DB2PM"); Statement s = c.createStatement()) {
            // A single buffer pool row of load 1; the readers below select by LL_ID only, so no
            // LOADLOG row is needed.
            s.execute("INSERT INTO DB2PM.EVM_BUFFERPOOL (LL_ID, BP_NAME, NODE_NUMBER, DIRECT_READS, POOL_DATA_L_READS, DB_NAME)"
                + " VALUES (1, 'IBMDEFAULTBP', 0, 3, 35, 'SAMPLE')");
            // selectAll returns a Vector of BPEvent entities for LL_ID 1, here one element.
            Vector<?> events = new DBE_EvmBufferpool().selectAll(c, 1);
            BPEvent bp = (BPEvent) events.get(0);
            assertEquals("1 3 35 SAMPLE", events.size() + " " + bp.getDirect_reads() + " " + bp.getPool_data_l_reads() + " " + bp.getDb_name());
            // With one row, selectLast returns the same values as selectAll's single element.
            bp = new DBE_EvmBufferpool().selectLast(c, 1);
            assertEquals("3 35", bp.getDirect_reads() + " " + bp.getPool_data_l_reads());
            s.execute("INSERT INTO DB2PM.EVM_TABLESPACE (LL_ID, TABLESPACE_NAME, NODE_NUMBER, DIRECT_READS, POOL_DATA_L_READS)"
                + " VALUES (1, 'USERSPACE1', 0, 4, 36)");
            // The tablespace reader is checked the same way on its own table, with distinct values
            // 4 and 36.
            events = new DBE_EvmTablespace().selectAll(c, 1);
            TablespaceEvent tbsp = (TablespaceEvent) events.get(0);
            assertEquals("1 4 36", events.size() + " " + tbsp.getDirect_reads() + " " + tbsp.getPool_data_l_reads());
        }
        shutdown(dir);
    }

    /** The report engine of 005 reads the database whose alias it is given, here REPDB beside an empty DB2PM. */
    @Test
    void reportEngineReadsTheDatabaseItIsGiven(@TempDir Path dir) throws Exception {
        createDatabase(dir);
        // REPDB is a second database beside DB2PM; the report below is pointed at it.
        assertEquals(0, run(dir, CommandLineProcessor.class, "CREATE", "DATABASE", "REPDB"));
        SPTraceRouter.setTraceRouter2(new TraceRouter2(dir.resolve("setup.trc").toString(), "CONFIG", 0));
        // The same DDL as createDatabase, split on every semicolon, now run in REPDB.
        String ddl = new String(LOADmain.class.getResourceAsStream("DB2PM_UWO.sql").readAllBytes());
        try (Connection c = DriverManager.getConnection("jdbc:db2:REPDB"); Statement s = c.createStatement()) {
            for (String statement : ddl.split(";"))
                if (!statement.isBlank()) s.execute(statement);
            RepositoryWarehouseTest.script(s, "pecrttbl.ddl", "<SCHEMA_DB2PM>");
            RepositoryWarehouseTest.script(s, "pefillmeta.ddl", "<SCHEMA_DB2PM>");
            new PETables(c, null, null).create();
            s.execute("INSERT INTO DB2PM.INSTANCES (I_INSTANCE_ID, I_INSTANCE_NAME, I_HOST_NAME, I_SCHEMA_DB2PM, I_SCHEMA_PWH, I_TIMEZONE_ID)"
                + " VALUES (0, 'DB2INST1', 'localhost', 'DB2PM', 'PWH', 'Etc/UTC')");
            s.execute("INSERT INTO DB2PM.REPORTLAYOUT (RL_ID, RL_NAME) VALUES (42, 'DB TRACE')");
            s.execute("INSERT INTO DB2PM.REPORTBLOCK (RB_ID, RB_RL_ID, RB_NAME, RB_DESCRIPTION, RB_POS) VALUES (43, 42, 'HEADER', 'Event monitor', 1)");
            s.execute("INSERT INTO DB2PM.REPORTFIELD (RF_ID, RF_RB_ID, RF_DESCRIPTION, RF_TABLE, RF_COLUMN, RF_TITLE, RF_ELEMENT_IDENTIFIER,"
                + " RF_ELEMENT_TYPE, RF_TYPE_NAME, RF_TYPE_LENGTH, RF_POS) VALUES"
                + " (46, 43, 'Event monitor', 'EVM_HEADER', 'EVMON_NAME', 'Event monitor', 'EVMON_NAME', 'INFORMATION', 'VARCHAR', 128, 1)");
            s.execute("INSERT INTO DB2PM.REPORTCONF (RC_ID, RC_S_ID, RC_RL_ID, RC_CATEGORY, RC_TYPE, RC_FORMAT) VALUES (41, 40, 42, 'DB', 'TRACE', 'T')");
            s.execute("INSERT INTO DB2PM.STEPLOG (SL_ID, SL_S_ID, SL_P_ID, SL_PL_ID) VALUES (18, 30, 2, 16), (19, 40, 2, 16)");
            s.execute("INSERT INTO DB2PM.LOADLOG (LL_ID, LL_SL_ID, LL_PL_ID) VALUES (1, 18, 16)");
            // PMREPDB exists only in REPDB, and DB2PM holds no EVM_HEADER row, so seeing it in the
            // output proves which database the engine read.
            s.execute("INSERT INTO DB2PM.EVM_HEADER (LL_ID, EVMON_NAME, DB_NAME) VALUES (1, 'PMREPDB', 'SAMPLE')");
        }

        Path reportDir = Files.createDirectories(dir.resolve("0000019"));
        try {
            // The report trace is initialised on the output folder before the engine is built.
            com.ibm.db2pm.uwo.report.util.REPORT_Trace.init(reportDir.toString(), "REPORT");
            // The engine runs in this JVM during construction, given the alias REPDB, the driver
            // class, 18 and 40 as in the other report tests, and the output folder.
            new com.ibm.db2pm.uwo.report.model.REPORT_Engine("", "", "REPDB", "COM.ibm.db2.jdbc.app.DB2Driver", 18, 40L, reportDir.toString());
        } finally {
            // Runs even when the engine throws, so both databases are closed before the temporary
            // folder is removed.
            shutdown(dir);
            try {
                // REPDB needs its own shutdown URL, because shutdown(dir) closes DB2PM only.
                DriverManager.getConnection("jdbc:derby:" + dir.resolve("REPDB") + ";shutdown=true");
            } catch (SQLException expected) {
            }
        }
        // The check runs after both shutdowns, on the file the engine left.
        assertTrue(Files.readString(reportDir.resolve("dbactivity_trace_report.html")).contains("PMREPDB"));
    }

    /** The DB2PM database in the DB2 stand-in under dir: the steps' tables and the configuration of load step 30. */
    static void createDatabase(Path dir) throws Exception {
        // These properties apply to this JVM; start passes the same values to each child on its
        // command line.
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
        System.setProperty("db2.standin.home", dir.toString());
        // The database is created by the command line processor in a child JVM, like every step.
        assertEquals(0, run(dir, CommandLineProcessor.class, "CREATE", "DATABASE", "DB2PM"));
        // Loading the driver class lets DriverManager resolve the jdbc:db2 URLs used below.
        Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
        // The DDL resource lies beside LOADmain; it is split on every semicolon, so none of its
        // statements may contain one inside a literal.
        String ddl = new String(LOADmain.class.getResourceAsStream("DB2PM_UWO.sql").readAllBytes());
        try (Connection c = DriverManager.getConnection("jdbc:db2:DB2PM"); Statement s = c.createStatement()) {
            for (String statement : ddl.split(";"))
                if (!statement.isBlank()) s.execute(statement);
            // Load configuration 1 for step 30, the step id every LOADmain run in these tests
            // passes.
            s.execute("INSERT INTO DB2PM.LOADCONF (LC_ID, LC_CREATOR, LC_S_ID, LC_CATEGORY) VALUES (1, 'tester', 30, 'EVM')");
            // TABLESPACES must not select the table events
            s.execute("INSERT INTO DB2PM.LOADCONF_TRACE VALUES (1, 1, 'STATEMENTS'), (2, 1, 'TABLESPACES'), (3, 1, 'DATABASE')");
        }
        // Left shut down, so the caller's next child can open DB2PM at once.
        shutdown(dir);
    }

    /** Closes the embedded database so that a step's process can open it. */
    static void shutdown(Path dir) {
        try {
            // An embedded Derby database reports a successful shutdown by throwing an
            // SQLException, so the exception is caught and ignored here.
            DriverManager.getConnection("jdbc:derby:" + dir.resolve("DB2PM") + ";shutdown=true");
        } catch (SQLException expected) {
        }
    }

    static int run(Path dir, Class<?> main, String... args) throws Exception {
        // Starts the step and blocks until it exits; the result is its exit code.
        return finish(start(dir, main, args), main, dir);
    }

    static Process start(Path dir, Class<?> main, String... args) throws Exception {
        // The child uses this JVM's java binary and class path, gets the database home as a system
        // property and writes its Derby log to a file named after the main class.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Ddb2.standin.home=" + dir,
                "-Dderby.stream.error.file=" + dir.resolve("derby-" + main.getSimpleName() + ".log"), main.getName()));
        // The step's arguments follow the main class name.
        command.addAll(List.of(args));
        // The child works in dir, and its error output is merged into <class>.out there; a second
        // run of the same class overwrites that file.
        return new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(dir.resolve(main.getSimpleName() + ".out").toFile()).start();
    }

    static int finish(Process process, Class<?> main, Path dir) throws Exception {
        // Blocks until the child exits.
        int rc = process.waitFor();
        // Echoes the child's output to this JVM's console so a failing run shows its log.
        System.out.println(main.getSimpleName() + " rc=" + rc + ":\n" + Files.readString(dir.resolve(main.getSimpleName() + ".out")));
        return rc;
    }

    static String row(Statement s, String query) throws SQLException {
        try (ResultSet rs = s.executeQuery(query)) {
            // Only the first row is read; the result of next is not checked, so the query must
            // return a row.
            rs.next();
            StringBuilder b = new StringBuilder();
            // Columns are joined with single spaces in order and rendered with toString, so a
            // count and a name give "1 STAFF" and a null gives "null".
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                b.append(i > 1 ? " " : "").append(rs.getObject(i));
            return b.toString();
        }
    }

    /** A little-endian event monitor file 00000000.evt: one connection, two operations of one statement, a table and the database. */
    static void writeEventFile(Path folder, String appl) throws Exception {
        // Both statement events carry this text, which is what the load must store only once.
        String text = "SELECT * FROM STAFF WHERE DEPT = ?";
        // The file begins with three 4-byte little-endian words, the third the format version,
        // followed by the log header, database header and start events, and then the events of one
        // connection.
        byte[] file = cat(i4(0), i4(12), i4(SQLM_DBMON_VERSION8),
            event(SQLM_ELM_EVENT_LOG_HEADER, el(SQLM_TYPE_32BIT, SQLM_ELM_BYTE_ORDER, i4(0)), el(SQLM_TYPE_32BIT, SQLM_ELM_VERSION, i4(7)),
                str(SQLM_ELM_SERVER_PRDID, "SQL08020"), str(SQLM_ELM_SERVER_INSTANCE_NAME, "db2inst1"),
                str(SQLM_ELM_EVENT_MONITOR_NAME, "PMEVM30"), el(SQLM_TYPE_32BIT, SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE, i4(1))),
            event(SQLM_ELM_EVENT_DBHEADER, str(SQLM_ELM_DB_NAME, "SAMPLE"), ts(SQLM_ELM_CONN_TIME, T0 - 3600)),
            event(SQLM_ELM_EVENT_START, ts(SQLM_ELM_START_TIME, T0)),
            event(SQLM_ELM_EVENT_CONNHEADER, el(SQLM_TYPE_32BIT, SQLM_ELM_AGENT_ID, i4(7)), str(SQLM_ELM_APPL_ID, appl),
                str(SQLM_ELM_APPL_NAME, "db2bp"), ts(SQLM_ELM_CONN_TIME, T0 + 5)),
            statement(appl, text, 1, T0 + 10, 0),
            statement(appl, text, 6, T0 + 11, 35),
            event(SQLM_ELM_EVENT_TABLE, str(SQLM_ELM_TABLE_NAME, "STAFF"), str(SQLM_ELM_TABLE_SCHEMA, "DB2INST1"),
                ts(SQLM_ELM_EVENT_TIME, T0 + 30)),
            event(SQLM_ELM_EVENT_DB, ts(SQLM_ELM_DISCONN_TIME, T0 + 60), u64(SQLM_ELM_ROWS_READ, 35)));
        // Creates the folder if needed; the file name 00000000.evt is where the readers look.
        Files.write(Files.createDirectories(folder).resolve("00000000.evt"), file);
    }

    static byte[] statement(String appl, String text, int operation, long start, long rowsRead) {
        // Every statement event has agent 7, statement type 2, the same package and cursor, and a
        // stop time one second after its start.
        return event(SQLM_ELM_EVENT_STMT, el(SQLM_TYPE_U32BIT, SQLM_ELM_AGENT_ID, i4(7)), str(SQLM_ELM_APPL_ID, appl),
            str(SQLM_ELM_STMT_TEXT, text), el(SQLM_TYPE_U32BIT, SQLM_ELM_STMT_TYPE, i4(2)),
            el(SQLM_TYPE_U32BIT, SQLM_ELM_STMT_OPERATION, i4(operation)), str(SQLM_ELM_CREATOR, "NULLID"),
            str(SQLM_ELM_PACKAGE_NAME, "SYSSH200"), str(SQLM_ELM_CURSOR_NAME, "SQLCUR1"),
            ts(SQLM_ELM_START_TIME, start), ts(SQLM_ELM_STOP_TIME, start + 1), u64(SQLM_ELM_ROWS_READ, rowsRead));
    }

    static byte[] event(int id, byte[]... elements) {
        // The header element's length field is the combined size of its nested elements.
        return el(SQLM_TYPE_HEADER, id, cat(elements));
    }

    static byte[] el(int type, int id, byte[] data) {
        // 8-byte header of length, type and id, then the data; for example, a 32-bit element with
        // i4 data is 12 bytes long with length field 4.
        return cat(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length).putShort((short) type).putShort((short) id).array(), data);
    }

    static byte[] str(int id, String value) {
        // Bytes in the default charset with no terminator, so the length field is the byte count:
        // "SAMPLE" gives a 14-byte element.
        return el(SQLM_TYPE_STRING, id, value.getBytes());
    }

    static byte[] u64(int id, long value) {
        // Always 8 data bytes, so a u64 element is 16 bytes long.
        return el(SQLM_TYPE_U64BIT, id, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
    }

    static byte[] ts(int id, long seconds) {
        // A nested header of seconds and zero microseconds, each a 12-byte 32-bit element, so
        // every timestamp is 32 bytes long.
        return event(id, el(SQLM_TYPE_U32BIT, SQLM_ELM_SECONDS, i4(seconds)), el(SQLM_TYPE_U32BIT, SQLM_ELM_MICROSEC, i4(0)));
    }

    static byte[] i4(long value) {
        // The long is cast to int, so only its low 32 bits are written; T0 values fit within that
        // range.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) value).array();
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Parts are appended in argument order.
        for (byte[] part : parts) out.writeBytes(part);
        return out.toByteArray();
    }
}
