/*
 * Builds a repository in a PERFDB database the way the setup does: DDL scripts run through script,
 * then the setup classes create the instance's schemas, tables, views and triggers. The warehouse
 * load, history load and report engine then run in this JVM against it. Event monitor files come
 * from the byte helpers of LoadAndReportTest, with a local statement overload that encodes texts
 * in windows-1252 and records execution time and rows written. Checks read the instance's control
 * schema DB2PM_1 and data schema PWH_1, or the HTML a report writes, with its tags blanked out.
 * Other tests exercise the event reader's constructors, the activity value writer and the
 * warehouse dispatcher on a repository built by bin/peconfig.
 */
package com.ibm.db2pm.load.uwo;

import static com.ibm.db2pm.load.uwo.EventStreamReader.*;
import static com.ibm.db2pm.load.uwo.LoadAndReportTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2.clp.CommandLineProcessor;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.control.UwoControlFactory;
import com.ibm.db2pm.pwh.uwo.control.UwoDispatcher;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.sp.SPTraceRouter;
import com.ibm.db2pm.server.util.PESchemata;
import com.ibm.db2pm.server.util.PESps;
import com.ibm.db2pm.server.util.PETables;
import com.ibm.db2pm.server.util.PETriggers;
import com.ibm.db2pm.server.util.PEViews;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.uwo.load.db.DBE_EvmActivityVals;
import com.ibm.db2pm.uwo.load.model.LOADMain;
import com.ibm.db2pm.uwo.load.util.ConnHeaderEvent;
import com.ibm.db2pm.uwo.load.util.ConnectionEvent;
import com.ibm.db2pm.uwo.load.util.EventMonitorFile;
import com.ibm.db2pm.uwo.report.model.ReportEngine;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The warehouse steps of the monitoring server on an instance's warehouse tables as the repository DDL and the
 * setup's classes create them: a load step, then a report step on that load; and the step dialogs' data of the warehouse
 * window opened without an instance.
 */
class RepositoryWarehouseTest {

    @Test
    void reportShowsTheStatementsOfTheLoadedEventMonitorFile(@TempDir Path dir) throws Exception {
        // Set before the database is created, so this JVM and the command line child use the same
        // home.
        System.setProperty("db2.standin.home", dir.toString());
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
        // The setup classes below trace through this router, so it must be set before they run.
        SPTraceRouter.setTraceRouter2(new TraceRouter2(dir.resolve("setup.trc").toString(), "CONFIG", 0));
        assertEquals(0, run(dir, CommandLineProcessor.class, "CREATE", "DATABASE", "PERFDB"));
        // The repository tests use the jcc driver class for their jdbc:db2 connections.
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB"); Statement s = c.createStatement()) {
            // the repository and an enabled instance, as the setup builds them (server.util.PESetup)
            script(s, "pecrttbl.ddl", "<SCHEMA_DB2PM>");
            script(s, "pefillmeta.ddl", "<SCHEMA_DB2PM>");
            new PETables(c, null, null).create();
            // The setup's stored procedures, created with the temporary folder and "64" as given.
            new PESps(c, null, null, dir.toString(), "64").create();
            // Instance 1 keeps its control tables in DB2PM_1 and its loaded data in PWH_1; the
            // later queries read those schemas.
            s.execute("INSERT INTO DB2PM.INSTANCES (I_INSTANCE_ID, I_INSTANCE_NAME, I_HOST_NAME, I_SCHEMA_DB2PM, I_SCHEMA_PWH, I_TIMEZONE_ID)"
                + " VALUES (1, 'DB2INST1', 'localhost', 'DB2PM_1', 'PWH_1', 'Etc/UTC')");
            s.execute("INSERT INTO DB2PM.DATABASES (D_DB_ID, D_I_INSTANCE_ID, D_DB_NAME, D_DB_ALIAS) VALUES (1, 1, 'SAMPLE', 'SAMPLE')");
            // select fills the entity from instance row 1; the instance-specific creators below
            // need those values.
            DBE_Instances instance = new DBE_Instances("DB2PM");
            instance.setI_instance_id(1L);
            instance.select(c);
            new PESchemata(c).create(instance);
            new PETables(c, null, instance).create();
            new PEViews(c, null, instance).create();
            new PETriggers(c, instance).create();
            // The instance's fill script, with its placeholder schema replaced by DB2PM_1.
            script(s, "pefillinst.ddl", "DB2PM_1");
            // Seeds the output id counter with 0.
            s.execute("INSERT INTO DB2PM_1.OUTPUTID VALUES (0)");
            // a process with a load and a report step, as the warehouse window defines it through its views
            s.execute("INSERT INTO DB2PM_1.PMRW_PROCESSGROUP (PG_ID, PG_NAME) VALUES (1, 'GROUP')");
            s.execute("INSERT INTO DB2PM_1.PMRW_PROCESS (P_ID, P_PG_ID, P_NAME) VALUES (2, 1, 'SQL ACTIVITY')");
            s.execute("INSERT INTO DB2PM_1.PMRW_STEP (S_ID, S_P_ID, S_NAME) VALUES (30, 2, 'LOAD'), (40, 2, 'REPORT')");
            // Load configuration 31 belongs to step 30, the step the load below is run for, and
            // traces only statements.
            s.execute("INSERT INTO DB2PM_1.PMRW_LOADCONF (LC_ID, LC_S_ID, LC_CATEGORY) VALUES (31, 30, 'STMT')");
            s.execute("INSERT INTO DB2PM_1.PMRW_LOADCONF_TRACE VALUES (32, 31, 'STATEMENTS')");
            // Report configuration 41 of step 40 is an SQL summary in format T with scope G.
            s.execute("INSERT INTO DB2PM_1.PMRW_REPORTCONF (RC_ID, RC_S_ID, RC_CATEGORY, RC_TYPE, RC_FORMAT, RC_SCOPE)"
                + " VALUES (41, 40, 'SQL', 'SUMMARY', 'T', 'G')");
            // the run of that process as the warehouse server logs it: step runs 18 (load) and 19 (report)
            s.execute("INSERT INTO DB2PM_1.PROCESSLOG (PL_ID, PL_P_ID, PL_STATUS) VALUES (16, 2, 'RUNNING')");
            // Both step runs belong to process run 16, with 18 the load and 19 the report on it.
            s.execute("INSERT INTO DB2PM_1.STEPLOG (SL_ID, SL_S_ID, SL_P_ID, SL_PL_ID, SL_STATUS) VALUES (18, 30, 2, 16, 'RUNNING'), (19, 40, 2, 16, 'RUNNING')");
        }
        // the collect step's event monitor file of a database in code page 1252: a SELECT prepared, then its cursor closed
        // after 35 rows; an UPDATE of 1 row
        String appl = "*LOCAL.db2inst1.251206054000";
        // The folder name here has ten digits. The code page element is U16, so it holds the first
        // two little-endian bytes of i4(1252), which carry 1252 whole since it fits in 16 bits.
        Files.write(Files.createDirectories(dir.resolve("0000000017")).resolve("00000000.evt"), cat(i4(0), i4(12), i4(SQLM_DBMON_VERSION8),
            event(SQLM_ELM_EVENT_LOG_HEADER, el(SQLM_TYPE_32BIT, SQLM_ELM_BYTE_ORDER, i4(0)), el(SQLM_TYPE_32BIT, SQLM_ELM_VERSION, i4(7)),
                str(SQLM_ELM_SERVER_PRDID, "SQL09070"), str(SQLM_ELM_SERVER_INSTANCE_NAME, "db2inst1"),
                str(SQLM_ELM_EVENT_MONITOR_NAME, "PMEVM30"), el(SQLM_TYPE_32BIT, SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE, i4(1)),
                el(SQLM_TYPE_U16BIT, SQLM_ELM_CODEPAGE_ID, java.util.Arrays.copyOf(i4(1252), 2))),
            event(SQLM_ELM_EVENT_DBHEADER, str(SQLM_ELM_DB_NAME, "SAMPLE"), ts(SQLM_ELM_CONN_TIME, T0 - 3600)),
            event(SQLM_ELM_EVENT_START, ts(SQLM_ELM_START_TIME, T0)),
            event(SQLM_ELM_EVENT_CONNHEADER, el(SQLM_TYPE_32BIT, SQLM_ELM_AGENT_ID, i4(7)), str(SQLM_ELM_APPL_ID, appl),
                str(SQLM_ELM_APPL_NAME, "db2bp"), ts(SQLM_ELM_CONN_TIME, T0 + 5)),
            statement(appl, "SELECT * FROM STAFF WHERE DEPT = ?", 1, T0 + 10, 0, 0, 0),
            statement(appl, "SELECT * FROM STAFF WHERE DEPT = ?", 6, T0 + 11, 2, 35, 0),
            statement(appl, "UPDATE STAFF SET SALARY = SALARY * 1.1 WHERE NAME = 'Müller'", 3, T0 + 20, 1, 1, 1),
            event(SQLM_ELM_EVENT_DB, ts(SQLM_ELM_DISCONN_TIME, T0 + 60))));

        Path load = Files.createDirectories(dir.resolve("0000000018"));
        // The load runs in this JVM: output folder, run 18, parent run 17, step 30, 0, database
        // PERFDB and instance 1.
        assertEquals(0, LOADMain.run(load.toString(), 18, 17, 30, 0, "PERFDB", 1L));
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB"); Statement s = c.createStatement()) {
            // the statement's text in the database's code page, kept in upper case
            ResultSet rs = s.executeQuery("SELECT STMT_TEXT FROM PWH_1.EVM_STMT_TEXTS WHERE STMT_TEXT LIKE 'UPDATE%'");
            assertTrue(rs.next());
            // The windows-1252 byte of the non-ASCII letter is decoded with the file's code page
            // and upper-cased along with the rest of the text.
            assertEquals("UPDATE STAFF SET SALARY = SALARY * 1.1 WHERE NAME = 'MÜLLER'", rs.getString(1));
        }
        Path report = Files.createDirectories(dir.resolve("0000000019"));
        // A fresh instance entity for the report, selected on its own short-lived connection.
        DBE_Instances instance = new DBE_Instances("DB2PM");
        instance.setI_instance_id(1L);
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB")) {
            instance.select(c);
        }
        PEInstanceData data = new PEInstanceData();
        data.setInstance(instance);
        // The report engine runs in this JVM on run 19 of step 40 over load run 18, and returns 0
        // on success.
        assertEquals(0, new ReportEngine(report.toString(), "", 19, 40, 18, 0, "PERFDB", null, null, data).run());

        // one row a statement: type, executions, execution time in seconds, rows read, rows written
        String html = Files.readString(report.resolve("sqlactivity_report.html")).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        assertTrue(html.contains("PMEVM30 "), html);
        // Worked from the events: the SELECT's operation 6 gives one execution of 2.0 seconds
        // (stop T0 + 13 minus start T0 + 11), 35 rows read and 0 written; the UPDATE's operation 3
        // gives one execution of 1.0 second with 1 row read and 1 written.
        assertTrue(html.contains(" 1 1 Dynamic SELECT 1 2.0 35 0 1 2 Dynamic UPDATE 1 1.0 1 1 "), html);
        assertTrue(html.contains(" PREPARE "), html);

        // the report as the server keeps a step run's output file (server.pwh.PWHStep) and the window reads it back
        byte[] file = Files.readAllBytes(report.resolve("sqlactivity_report.html"));
        // Dataset 20 belongs to step run 19 and records the file's size; its contents go into
        // CDATASET under the same id.
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB");
            PreparedStatement index = c.prepareStatement("INSERT INTO DB2PM_1.DSINDEX (DI_ID, DI_DSNAME, DI_SL_ID, DI_SIZE, DI_DATATYPE,"
                + " DI_DESCRIPTION, DI_CREATOR, DI_CREATIONTS, DI_DBPARTITIONNUM) VALUES (20, 'sqlactivity_report.html', 19, ?, 'C', 'report',"
                + " CURRENT SQLID, CURRENT TIMESTAMP, -1)");
            PreparedStatement contents = c.prepareStatement("INSERT INTO DB2PM_1.CDATASET (DSC_DI_ID, DSC_DATA) VALUES (20, ?)");
            Statement s = c.createStatement()) {
            index.setInt(1, file.length);
            index.executeUpdate();
            // The bytes are streamed with their exact length, so the stored data has the size the
            // index row claims.
            contents.setBinaryStream(1, new ByteArrayInputStream(file), file.length);
            contents.executeUpdate();
            // The view joins the index row with its contents; the second column is the character
            // data written just above.
            ResultSet rs = s.executeQuery("SELECT DI_DSNAME, DSC_DATA, DSB_DATA FROM DB2PM_1.PM_DSINDEXLOB WHERE DI_SL_ID = 19");
            assertTrue(rs.next());
            // Both sides decode the bytes with the default charset, so equality means the contents
            // came back unchanged.
            assertEquals(new String(file), rs.getString(2));
        }
    }

    @Test
    void warehouseLoadSumsTheHistoryOfItsCategoryByPeriod(@TempDir Path dir) throws Exception {
        System.setProperty("db2.standin.home", dir.toString());
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
        SPTraceRouter.setTraceRouter2(new TraceRouter2(dir.resolve("setup.trc").toString(), "CONFIG", 0));
        assertEquals(0, run(dir, CommandLineProcessor.class, "CREATE", "DATABASE", "PERFDB"));
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB"); Statement s = c.createStatement()) {
            script(s, "pecrttbl.ddl", "<SCHEMA_DB2PM>");
            script(s, "pefillmeta.ddl", "<SCHEMA_DB2PM>");
            new PETables(c, null, null).create();
            // This instance also records a DB2 version, in the form the history load reads.
            s.execute("INSERT INTO DB2PM.INSTANCES (I_INSTANCE_ID, I_INSTANCE_NAME, I_HOST_NAME, I_SCHEMA_DB2PM, I_SCHEMA_PWH, I_TIMEZONE_ID, I_DB2_VERSION)"
                + " VALUES (1, 'DB2INST1', 'localhost', 'DB2PM_1', 'PWH_1', 'Etc/UTC', 'V9R7FP0')");
            // The monitored database is PERFDB itself, the name the history rows below carry.
            s.execute("INSERT INTO DB2PM.DATABASES (D_DB_ID, D_I_INSTANCE_ID, D_DB_NAME, D_DB_ALIAS) VALUES (1, 1, 'PERFDB', 'PERFDB')");
            DBE_Instances instance = new DBE_Instances("DB2PM");
            instance.setI_instance_id(1L);
            instance.select(c);
            new PESchemata(c).create(instance);
            new PETables(c, null, instance).create();
            // the history of one database as the server writes it: a snapshot every 30 seconds, each from the one before
            PreparedStatement history = c.prepareStatement("INSERT INTO DB2PM_1.DBASE (INTERVAL_FROM, INTERVAL_TO, MEMBER_ID, DB_NAME, TOTAL_CONS,"
                + " APPLS_CUR_CONS) VALUES (?, ?, 0, 'PERFDB', ?, ?)");
            // Current time rounded down to a whole minute, less ten minutes, so every snapshot
            // below lies in the past: the last ends four minutes after start.
            long start = (System.currentTimeMillis() / 60000 - 10) * 60000;
            // the category started on the history's first day, the day before when the test runs just after midnight
            PreparedStatement category = c.prepareStatement("INSERT INTO DB2PM_1.PWHDATA (PD_DATA, PD_FLAG, PD_PERIOD_VALUE, PD_START_TIME)"
                + " VALUES ('STATISTICS', 'Y', 1, ?)");
            // java.sql.Date keeps the day of start in the default time zone.
            category.setDate(1, new java.sql.Date(start));
            category.executeUpdate();
            for (int i = 1; i <= 8; i++) {
                // Worked: i = 1 gives an interval from start + 30 s to start + 30 s, since max(1,
                // 0) is 1; i = 2 gives 30 s to 60 s; and so on up to i = 8, which gives 210 s to
                // 240 s.
                history.setTimestamp(1, new java.sql.Timestamp(start + Math.max(1, i - 1) * 30000L));
                history.setTimestamp(2, new java.sql.Timestamp(start + i * 30000L));
                // The counter grows by 10 per snapshot, 10 to 80, while the gauge stays at 2, so
                // any averaged row must show 2.
                history.setLong(3, 10L * i);
                history.setLong(4, 2);
                history.executeUpdate();
            }
        }
        // The history load runs in this JVM for the database named as its only argument.
        com.ibm.db2pm.pwh.uwo.load.control.PWHLoadmain.main(new String[] {"PERFDB"});
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB"); Statement s = c.createStatement()) {
            // a row a minute up to the last whole one, the gauge its average
            ResultSet rs = s.executeQuery("SELECT COUNT(*), MIN(APPLS_CUR_CONS), MAX(APPLS_CUR_CONS) FROM PWH_1.DBASE WHERE DB_NAME = 'PERFDB'");
            assertTrue(rs.next());
            // The eight 30-second snapshots spread over four minutes are summed into three rows.
            assertEquals(3, rs.getInt(1));
            assertEquals(2, rs.getInt(2));
            assertEquals(2, rs.getInt(3));
            // A completed load stamps the category's last update time.
            rs = s.executeQuery("SELECT PD_LAST_UPDATE FROM DB2PM_1.PWHDATA WHERE PD_DATA = 'STATISTICS'");
            assertTrue(rs.next() && rs.getTimestamp(1) != null);
        }
    }

    /** The report step of a database report on the warehouse's history: a filter's values, typed as they are, select its rows. */
    @Test
    void databaseReportFilterValuesSelectTheRows(@TempDir Path dir) throws Exception {
        System.setProperty("db2.standin.home", dir.toString());
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
        SPTraceRouter.setTraceRouter2(new TraceRouter2(dir.resolve("setup.trc").toString(), "CONFIG", 0));
        assertEquals(0, run(dir, CommandLineProcessor.class, "CREATE", "DATABASE", "PERFDB"));
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        // Built before the connection so the same entity, once selected, can be handed to the
        // report engine afterwards.
        DBE_Instances instance = new DBE_Instances("DB2PM");
        instance.setI_instance_id(1L);
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB"); Statement s = c.createStatement()) {
            script(s, "pecrttbl.ddl", "<SCHEMA_DB2PM>");
            script(s, "pefillmeta.ddl", "<SCHEMA_DB2PM>");
            new PETables(c, null, null).create();
            s.execute("INSERT INTO DB2PM.INSTANCES (I_INSTANCE_ID, I_INSTANCE_NAME, I_HOST_NAME, I_SCHEMA_DB2PM, I_SCHEMA_PWH, I_TIMEZONE_ID)"
                + " VALUES (1, 'DB2INST1', 'localhost', 'DB2PM_1', 'PWH_1', 'Etc/UTC')");
            // Fills the entity from the instance row just inserted, before the schemas are created
            // from it.
            instance.select(c);
            new PESchemata(c).create(instance);
            new PETables(c, null, instance).create();
            new PEViews(c, null, instance).create();
            s.execute("INSERT INTO DB2PM_1.OUTPUTID VALUES (0)");
            // a report step of category DB on a layout of one block: the database's connections
            s.execute("INSERT INTO DB2PM_1.PMRW_PROCESSGROUP (PG_ID, PG_NAME) VALUES (1, 'GROUP')");
            s.execute("INSERT INTO DB2PM_1.PMRW_PROCESS (P_ID, P_PG_ID, P_NAME) VALUES (2, 1, 'DB ACTIVITY')");
            s.execute("INSERT INTO DB2PM_1.PMRW_STEP (S_ID, S_P_ID, S_NAME) VALUES (40, 2, 'REPORT')");
            // In this test the layout tables are those of the instance schema DB2PM_1.
            s.execute("INSERT INTO DB2PM_1.REPORTLAYOUT (RL_ID, RL_NAME) VALUES (42, 'DB TRACE')");
            s.execute("INSERT INTO DB2PM_1.REPORTBLOCK (RB_ID, RB_RL_ID, RB_NAME, RB_DESCRIPTION, RB_POS, RB_BLOCKTYPE) VALUES (43, 42, 'DATABASE', 'Database', 1, 'DATA')");
            s.execute("INSERT INTO DB2PM_1.REPORTFIELD (RF_ID, RF_RB_ID, RF_DESCRIPTION, RF_TABLE, RF_COLUMN, RF_TITLE, RF_ELEMENT_IDENTIFIER,"
                + " RF_ELEMENT_TYPE, RF_TYPE_NAME, RF_TYPE_LENGTH, RF_POS) VALUES"
                + " (46, 43, 'Database', 'DBASE', 'DB_NAME', 'Database', 'DB_NAME', 'INFORMATION', 'VARCHAR', 128, 1),"
                + " (47, 43, 'Connections', 'DBASE', 'TOTAL_CONS', 'Connections', 'TOTAL_CONS', 'COUNTER', 'BIGINT', 8, 2)");
            // The report covers PERFDB over a one-day window that contains all eight history rows.
            s.execute("INSERT INTO DB2PM_1.PMRW_REPORTCONF (RC_ID, RC_S_ID, RC_RL_ID, RC_CATEGORY, RC_TYPE, RC_FORMAT, RC_SCOPE, RC_DBNAME,"
                + " RC_FROM_DATE, RC_FROM_TIME, RC_TO_DATE, RC_TO_TIME) VALUES (41, 40, 42, 'DB', 'TRACE', 'T', 'G', 'PERFDB',"
                + " '2025-12-06', '00:00:00', '2025-12-07', '00:00:00')");
            // the database name as the user types it, and the connections below 25 or above 65
            s.execute("INSERT INTO DB2PM_1.PMRW_REPORTFILTER (RF_ID, RF_RC_ID, RF_TABLE, RF_COLUMN, RF_OPERATOR, RF_VALUE) VALUES"
                + " (49, 41, 'DBASE', 'DB_NAME', '=', 'PERFDB'), (50, 41, 'DBASE', 'TOTAL_CONS', '<', '25'), (51, 41, 'DBASE', 'TOTAL_CONS', '>', '65')");
            s.execute("INSERT INTO DB2PM_1.PROCESSLOG (PL_ID, PL_P_ID, PL_STATUS) VALUES (16, 2, 'RUNNING')");
            s.execute("INSERT INTO DB2PM_1.STEPLOG (SL_ID, SL_S_ID, SL_P_ID, SL_PL_ID, SL_STATUS) VALUES (19, 40, 2, 16, 'RUNNING')");
            // the warehouse's history of the day, loaded up to its end
            s.execute("INSERT INTO DB2PM_1.LOADLOG (LL_ID, LL_SL_ID, LL_PL_ID, LL_LOADTYPE, LL_STOPTS) VALUES (1, 19, 16, 'STATISTICS', '2025-12-07-00.00.00')");
            // "0" + i gives a two-digit hour only for i up to 9, so the loop must stay below 10.
            for (int i = 1; i <= 8; i++)
                s.execute("INSERT INTO PWH_1.DBASE (INTERVAL_FROM, INTERVAL_TO, MEMBER_ID, DB_NAME, TOTAL_CONS) VALUES ('2025-12-06-0" + i
                    + ".00.00', '2025-12-06-0" + i + ".01.00', -2, 'PERFDB', " + (10 * i) + ")");
        }
        Path report = Files.createDirectories(dir.resolve("0000000019"));
        PEInstanceData data = new PEInstanceData();
        data.setInstance(instance);
        // The same engine call as in the first test; the output file is again named
        // sqlactivity_report.html.
        assertEquals(0, new ReportEngine(report.toString(), "", 19, 40, 18, 0, "PERFDB", null, null, data).run());
        String html = Files.readString(report.resolve("sqlactivity_report.html")).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        // Worked: 10 and 20 are below 25, while 70 and 80 are above 65, so each of the two
        // connection filters passes its own rows; they act as alternatives.
        assertTrue(html.contains(" PERFDB 10 ") && html.contains(" PERFDB 20 ") && html.contains(" PERFDB 70 ") && html.contains(" PERFDB 80 "), html);
        // 30 and 60 satisfy neither filter, so the rows with them must be missing.
        assertTrue(!html.contains(" PERFDB 30 ") && !html.contains(" PERFDB 60 "), html);
    }

    /**
     * The warehouse window opened without an instance (schema DB2PM of a repository that bin/peconfig has built): its CRD
     * and report step dialogs offer the databases of all instances and the partitions of the performance database's instance.
     */
    @Test
    void stepDialogsOfTheWindowWithoutAnInstanceOfferItsDatabasesAndPartitions(@TempDir Path home) throws Exception {
        // Runs the setup script in the given home; its list output proves that the repository
        // exists but holds no instance.
        String out = com.ibm.db2pm.Scripts.run(home, "bin/peconfig", "-list");
        assertTrue(out.contains("No instances are configured."), out);
        // Points database access at the db2 folder under home for the dispatcher calls below.
        System.setProperty("db2.standin.home", home.resolve("db2").toString());
        try {
            UwoDispatcher dispatcher = (UwoDispatcher) UwoControlFactory.getFactory().getDispatcher();
            // The returned id names the registered model in each later dispatcher call.
            Long model = dispatcher.register("db2inst1", "secret", "jdbc:db2:PERFDB", null);
            // the CRD step dialog's databases (the performance database), on the partitions of DB2PM.DB_PARTITIONS
            MonitoredDatabase[] databases = dispatcher.getMonitoredDatabaseArray(model);
            assertEquals("PERFDB", databases[0].toString());
            // Partition set {0}, read from DB2PM.DB_PARTITIONS.
            assertEquals(java.util.Set.of(0), databases[0].getPartitions());
            // the report step dialog's partitions: partition 0 on this machine
            Partition[] partitions = dispatcher.getPartitionList(model);
            assertEquals(1, partitions.length);
            assertEquals(0, partitions[0].getId());
            // The partition's host is this machine's name as InetAddress reports it.
            assertEquals(java.net.InetAddress.getLocalHost().getHostName(), partitions[0].getHostName());
        } finally {
            // Cleared even on failure, so later tests in this JVM do not see this home.
            System.clearProperty("db2.standin.home");
        }
    }

    /** The load step's reader of the monitoring server on a connection event: each direct I/O request counter keeps its own value. */
    @Test
    void connectionEventKeepsItsDirectReadAndWriteRequests(@TempDir Path dir) throws Exception {
        String appl = "*LOCAL.db2inst1.251206054000";
        // Both counters are 16-byte u64 elements with the distinct values 12 and 3, so a swap or
        // an overwrite of one by the other is visible.
        Files.write(dir.resolve("00000000.evt"), cat(i4(0), i4(12), i4(SQLM_DBMON_VERSION8),
            event(SQLM_ELM_EVENT_LOG_HEADER, el(SQLM_TYPE_32BIT, SQLM_ELM_BYTE_ORDER, i4(0)), el(SQLM_TYPE_32BIT, SQLM_ELM_VERSION, i4(7)),
                str(SQLM_ELM_EVENT_MONITOR_NAME, "PMEVM30")),
            event(SQLM_ELM_EVENT_DBHEADER, str(SQLM_ELM_DB_NAME, "SAMPLE"), ts(SQLM_ELM_CONN_TIME, T0 - 3600)),
            event(SQLM_ELM_EVENT_START, ts(SQLM_ELM_START_TIME, T0)),
            event(SQLM_ELM_EVENT_CONN, el(SQLM_TYPE_32BIT, SQLM_ELM_AGENT_ID, i4(7)), str(SQLM_ELM_APPL_ID, appl),
                u64(SQLM_ELM_DIRECT_READ_REQS, 12), u64(SQLM_ELM_DIRECT_WRITE_REQS, 3))));

        // The two-argument constructor, given null as its second argument.
        EventMonitorFile file = new EventMonitorFile(dir.toString(), null);
        file.readHeader(1);
        ConnectionEvent connection = (ConnectionEvent) file.readEvent();
        assertEquals(appl, connection.getAppl_id());
        assertEquals(12, connection.getDirect_read_reqs());
        assertEquals(3, connection.getDirect_write_reqs());
    }

    /** The load step's reader of the monitoring server on a connection event whose counters come as 8-bit values. */
    @Test
    void connectionEventKeepsItsEightBitCounters(@TempDir Path dir) throws Exception {
        String appl = "*LOCAL.db2inst1.251206054000";
        Files.write(dir.resolve("00000000.evt"), cat(i4(0), i4(12), i4(SQLM_DBMON_VERSION8),
            event(SQLM_ELM_EVENT_LOG_HEADER, el(SQLM_TYPE_32BIT, SQLM_ELM_BYTE_ORDER, i4(0)), el(SQLM_TYPE_32BIT, SQLM_ELM_VERSION, i4(7)),
                str(SQLM_ELM_EVENT_MONITOR_NAME, "PMEVM30")),
            event(SQLM_ELM_EVENT_DBHEADER, str(SQLM_ELM_DB_NAME, "SAMPLE"), ts(SQLM_ELM_CONN_TIME, T0 - 3600)),
            event(SQLM_ELM_EVENT_START, ts(SQLM_ELM_START_TIME, T0)),
            event(SQLM_ELM_EVENT_CONN, el(SQLM_TYPE_32BIT, SQLM_ELM_AGENT_ID, i4(7)), str(SQLM_ELM_APPL_ID, appl),
                el(SQLM_TYPE_U8BIT, SQLM_ELM_DIRECT_READ_REQS, new byte[] { (byte) 200 }),
                el(SQLM_TYPE_8BIT, SQLM_ELM_X_LOCK_ESCALS, new byte[] { 1 }))));

        EventMonitorFile file = new EventMonitorFile(dir.toString(), null);
        file.readHeader(1);
        ConnectionEvent connection = (ConnectionEvent) file.readEvent();
        assertEquals(appl, connection.getAppl_id());
        assertEquals(200, connection.getDirect_read_reqs());
        assertEquals(1, connection.getX_lock_escals());
    }

    /** The load step's reader of the monitoring server on a connection header whose agent id is a 64-bit value. */
    @Test
    void connectionHeaderReadsItsEightByteAgentIdAndTheElementAfterIt(@TempDir Path dir) throws Exception {
        String appl = "*LOCAL.db2inst1.251206054000";
        Files.write(dir.resolve("00000000.evt"), cat(i4(0), i4(12), i4(SQLM_DBMON_VERSION8),
            event(SQLM_ELM_EVENT_LOG_HEADER, el(SQLM_TYPE_32BIT, SQLM_ELM_BYTE_ORDER, i4(0)), el(SQLM_TYPE_32BIT, SQLM_ELM_VERSION, i4(7)),
                str(SQLM_ELM_EVENT_MONITOR_NAME, "PMEVM30")),
            event(SQLM_ELM_EVENT_DBHEADER, str(SQLM_ELM_DB_NAME, "SAMPLE"), ts(SQLM_ELM_CONN_TIME, T0 - 3600)),
            event(SQLM_ELM_EVENT_START, ts(SQLM_ELM_START_TIME, T0)),
            event(SQLM_ELM_EVENT_CONNHEADER, u64(SQLM_ELM_AGENT_ID, 7), str(SQLM_ELM_APPL_ID, appl))));
        // Only the PWH schema is set on the instance data this reader constructor is given.
        DBE_Instances instance = new DBE_Instances("DB2PM");
        instance.setI_schema_pwh("PWH_1");
        PEInstanceData data = new PEInstanceData();
        data.setInstance(instance);

        // The four-argument constructor with the instance data; as in the other tests, the first
        // event returned must be the connection header.
        EventMonitorFile file = new EventMonitorFile(dir.toString(), null, null, data);
        file.readHeader(1);
        ConnHeaderEvent header = (ConnHeaderEvent) file.readEvent();
        assertEquals(7, header.getAgent_id());
        assertEquals(appl, header.getAppl_id());
    }

    /** The load step's writer of activity values: a row the database refuses, here for an application ID longer than its column, fails the insert. */
    @Test
    void activityValueTheDatabaseRefusesFailsItsInsert(@TempDir Path dir) throws Exception {
        System.setProperty("db2.standin.home", dir.toString());
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
        assertEquals(0, run(dir, CommandLineProcessor.class, "CREATE", "DATABASE", "PERFDB"));
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB"); Statement s = c.createStatement()) {
            // The table is created by hand with APPL_ID VARCHAR(64), the column width the second
            // insert exceeds.
            s.execute("CREATE TABLE PWH_1.EVM_ACTIVITYVALS (LL_ID INT NOT NULL, PARTITION_NUMBER SMALLINT NOT NULL, APPL_ID VARCHAR(64) NOT NULL,"
                + " UOW_ID BIGINT NOT NULL, ACTIVITY_ID BIGINT NOT NULL, ACTIVITY_SECONDARY_ID SMALLINT NOT NULL, STMT_VALUE_INDEX BIGINT NOT NULL,"
                + " ACTIVATE_TIMESTAMP TIMESTAMP, STMT_VALUE_DATA CLOB, STMT_VALUE_ISNULL BIGINT, STMT_VALUE_ISREOPT BIGINT, STMT_VALUE_TYPE VARCHAR(16))");
            // The writer traces through its own router and writes into schema PWH_1.
            DBE_EvmActivityVals values = new DBE_EvmActivityVals(new TraceRouter2(dir.resolve("load.trc").toString(), "LOAD", 0), "PWH_1");
            Timestamp activated = new Timestamp(T0 * 1000);
            // The 28-character application ID fits the column, so this insert succeeds.
            values.insert(c, 1, (short) 0, "*LOCAL.db2inst1.251206054000", 1, 1, (short) 0, 1, activated, null, 0, 0, "INTEGER");
            // 7 times 10 is 70 characters, more than 64; the database refuses the row and the
            // writer throws DBE_Exception.
            assertThrows(DBE_Exception.class, () -> values.insert(c, 1, (short) 0, "*LOCAL.".repeat(10), 1, 1, (short) 0, 1, activated, null, 0, 0, "INTEGER"));
            // One row: the first insert stays, and the refused one added nothing.
            assertEquals("1", row(s, "SELECT COUNT(*) FROM PWH_1.EVM_ACTIVITYVALS"));
        }
    }

    /** Runs the statements of a DDL file of the setup as its CLP run does, the placeholder of the instance's schema replaced by schema. */
    static void script(Statement s, String file, String schema) throws Exception {
        // The file is read from the class path root; lines that begin with "--" at column 0 are
        // emptied, while indented comments stay in the text.
        String ddl = new String(LOADMain.class.getResourceAsStream("/" + file).readAllBytes()).replaceAll("(?m)^--.*$", "");
        // Splits only on a semicolon at the end of a line, so semicolons inside a line stay. For
        // example "CREATE TABLE <SCHEMA_DB2PM>.X (A INT);" with schema DB2PM_1 runs as "CREATE
        // TABLE DB2PM_1.X (A INT)". Blank pieces and CONNECT statements are skipped.
        for (String statement : ddl.replace("<SCHEMA_DB2PM>", schema).split("(?m);\\s*$"))
            if (!statement.isBlank() && !statement.trim().startsWith("CONNECT")) s.execute(statement);
    }

    static byte[] statement(String appl, String text, int operation, long start, long seconds, long read, long written) {
        // The text is encoded in windows-1252, so the non-ASCII letter takes one byte. The stop
        // time is start plus seconds, which the report shows as execution time; rows read and rows
        // written follow as u64 elements.
        return event(SQLM_ELM_EVENT_STMT, el(SQLM_TYPE_U32BIT, SQLM_ELM_AGENT_ID, i4(7)), str(SQLM_ELM_APPL_ID, appl),
            el(SQLM_TYPE_STRING, SQLM_ELM_STMT_TEXT, text.getBytes(java.nio.charset.Charset.forName("windows-1252"))),
            el(SQLM_TYPE_U32BIT, SQLM_ELM_STMT_TYPE, i4(2)),
            el(SQLM_TYPE_U32BIT, SQLM_ELM_STMT_OPERATION, i4(operation)), str(SQLM_ELM_CREATOR, "NULLID"),
            str(SQLM_ELM_PACKAGE_NAME, "SYSSH200"), str(SQLM_ELM_CURSOR_NAME, "SQLCUR1"), ts(SQLM_ELM_START_TIME, start),
            ts(SQLM_ELM_STOP_TIME, start + seconds), u64(SQLM_ELM_ROWS_READ, read), u64(SQLM_ELM_ROWS_WRITTEN, written));
    }
}
