/*
 * Runs the client's z/OS session pool against one DataCollector, started for the whole class on a
 * database that a separate command line process creates, with one application connection, app,
 * open throughout. subsystem() opens the shared collector and app, and stop() closes them. Each
 * test logs on its own pool through logon(), works through sessions it locks and releases, and
 * logs off. The thread display, the threshold value of 1 and the gateway's count of one
 * application all count on app being the only application besides a test's own extra connections.
 * ZosThreadSummaryTest reuses clp.
 */
package com.ibm.db2pm.hostconnection.backend.dcimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2.clp.CommandLineProcessor;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.model.XMLHandler;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zosdc.DataCollector;

/**
 * A z/OS subsystem through the client's own session pool, against the data collector's stand-in on a database of the
 * DB2 stand-in, with one application connected to it.
 */
class ZosDataCollectorTest {

    /**
     * Shared by every test; the database, the error logs and the collector's files live under it.
     */
    @TempDir
    static Path dir;
    /**
     * Started once in subsystem(); port() gives the port every pool and ping connects to.
     */
    private static DataCollector dc;
    /**
     * Stays open for the whole class, so every count of applications in these tests includes it.
     */
    private static Connection app;

    @BeforeAll
    static void subsystem() throws Exception {
        // The collector and this JVM's connections find the database through these properties; clp
        // passes the same folder to its child process explicitly.
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
        System.setProperty("db2.standin.home", dir.toString());
        // Exit code 0 means the database was created before the collector is started on it.
        assertEquals(0, clp(dir, "CREATE", "DATABASE", "ZOSDB"));
        // The collector serves ZOSDB and accepts the user and password pairs in the list.
        dc = new DataCollector("ZOSDB", List.of("PMUSER/SECRET"));
        dc.start(0);
        app = DriverManager.getConnection("jdbc:db2:ZOSDB");
    }

    @AfterAll
    static void stop() throws Exception {
        // The application closes before the collector stops, and the property is cleared last so
        // later test classes do not inherit it.
        app.close();
        dc.stop();
        System.clearProperty("db2.standin.home");
    }

    /**
     * Returns a pool that is connected and logged on; the caller must log it off.
     */
    private static DC390SessionPool logon() throws Exception {
        DC390SessionPool pool = new DC390SessionPool();
        pool.connect("localhost:" + dc.port());
        pool.logon("PMUSER", "SECRET");
        return pool;
    }

    @Test
    void logonPingAndDisplayThread() throws Exception {
        String url = "localhost:" + dc.port();
        // ping needs neither a pool nor a logon.
        assertEquals("ZOSD", UtilityCollection.ping(url).get(UtilityCollection.DBNAME));

        // This pool connects but is refused at logon; the HostConnectionException carries the
        // collector's message in its cause.
        DC390SessionPool refusing = new DC390SessionPool();
        refusing.connect(url);
        HostConnectionException refused = assertThrows(HostConnectionException.class, () -> refusing.logon("PMUSER", "WRONG"));
        assertEquals("Login failed because of wrong password.", refused.getCause().getMessage());

        DC390SessionPool pool = logon();
        // Refreshed here, after logon, before the information is read.
        pool.updateDataSourceInformation();
        assertEquals("RESTRICTED", pool.getDataSourceInformation().get("TRIAL STATUS"));
        assertEquals("ZOSDB", pool.getDataSourceInformation().get("LOCATION"));

        // The agent id of app, which must end one line of the -DISPLAY THREAD(*) output after a
        // space.
        long agent = com.ibm.db2pm.common.sql.JDBCUtilities.getCurrentAgentId(app);
        // The session is locked for the command and released before logoff.
        Session s = pool.lockSession();
        DB2Command command = s.createDB2Command("-DISPLAY THREAD(*)");
        command.execute();
        List<String> lines = new ArrayList<String>();
        // getResult gives an Enumeration of lines; Collections.list copies them so they can be
        // streamed.
        for (Object line : Collections.list(command.getResult())) {
            lines.add((String) line);
        }
        pool.releaseSession(s);
        // On failure the message is the whole command output.
        assertTrue(lines.stream().anyMatch(l -> l.trim().endsWith(" " + agent)), lines.toString());
        pool.logoff();
    }

    @Test
    void aPoolDisconnectedBeforeLogonConnectsAgain() throws Exception {
        // A disconnect before any logon must leave the pool able to connect and log on again.
        DC390SessionPool pool = new DC390SessionPool();
        pool.connect("localhost:" + dc.port());
        pool.disconnect();
        pool.connect("localhost:" + dc.port());
        pool.logon("PMUSER", "SECRET");
        assertTrue(pool.isLoggedOn());
        pool.logoff();
    }

    @Test
    void theStatisticsCountTheStatementsExecuted() throws Exception {
        DC390SessionPool pool = logon();
        Session s = pool.lockSession();
        // Two statement counters; a receive before and one after the application's work give a
        // difference that comes only from what app does between them.
        FieldList fields = new FieldList();
        fields.add("QXSELECT");
        fields.add("QXINSRT");
        SnapshotStore statistics = s.createSnapshotStore(fields, "statistics");
        CounterTable before = statistics.receive(68);
        // CREATE TABLE is neither an insert nor a select, so it moves neither counter.
        app.createStatement().execute("CREATE TABLE ORDERS (ID INT)");
        try (PreparedStatement insert = app.prepareStatement("INSERT INTO ORDERS VALUES (?)")) {
            for (int i = 0; i < 3; i++) {
                insert.setInt(1, i);
                insert.executeUpdate();
            }
        }
        // Three inserts raise QXINSRT by 3, for example from 10 to 13; QXSELECT must not change,
        // so the collector's own reads for the two receives are not counted.
        CounterTable after = statistics.receive(68);
        pool.releaseSession(s);
        pool.logoff();
        assertEquals(3, count(after, "QXINSRT") - count(before, "QXINSRT"), "the application's inserts");
        assertEquals(0, count(after, "QXSELECT") - count(before, "QXSELECT"), "the data collector's own reads are none of the subsystem's");
    }

    @Test
    void aHistoryTimeWithoutDataGivesTheRequestsSessionBackOnce() throws Exception {
        DC390SessionPool pool = logon();
        Session s = pool.lockSession();
        FieldList fields = new FieldList();
        fields.add("QXSELECT");
        SnapshotStore statistics = s.createSnapshotStore(fields, "statistics");
        // A one-element array lets the lambdas change the count; each lock adds one and each
        // release takes one away.
        int[] taken = {0};
        pool.addEventListener(HostConnectionEventListener.MSPLOCKSESSION, (id, source, session) -> taken[0]++);
        // Added after s was locked, so only what the receive below locks and releases is counted.
        pool.addEventListener(HostConnectionEventListener.MSPRELEASESESSION, (id, source, session) -> taken[0]--);
        // a time before the subsystem's history: the host warns that it has no data then (4/0x16) and sends none
        TODCounter before = new TODCounter("HISTTIME", 0x0101, (short) 64, UtilityCollection.convertTicksToTOD(0L), 7);
        // No rows, and a net count of 0: the request's session was locked once and given back
        // once.
        assertEquals(0, statistics.receive(68, before).size());
        assertEquals(0, taken[0], "a session given back twice, which the pool could hand to two users");
        // s is released only after the assertion, so its own release never enters the count.
        pool.releaseSession(s);
        pool.logoff();
    }

    @Test
    void aSortNamingAnUnknownFieldStillSortsByTheOthers() throws Exception {
        // A second connection makes two application threads, so the order of the rows can be
        // checked.
        try (Connection second = DriverManager.getConnection("jdbc:db2:ZOSDB")) {
            DC390SessionPool pool = logon();
            Session s = pool.lockSession();
            FieldList fields = new FieldList();
            fields.add("QW148TTK");
            SnapshotStore threads = s.createSnapshotStore(fields, "threads");
            // Sorted ascending and then descending by QW148TTK behind the unknown field; reversing
            // the descending list must give the ascending one, for example [7, 9] against [9, 7]
            // reversed.
            List<String> ascending = tokens(threads, true), descending = tokens(threads, false);
            pool.releaseSession(s);
            pool.logoff();
            Collections.reverse(descending);
            assertEquals(2, ascending.size(), "the two applications");
            assertEquals(ascending, descending);
        }
    }

    /**
     * Receives the threads sorted first by NOSUCHFD and then by QW148TTK in the given direction,
     * and returns each row's trimmed token in the order received.
     */
    private static List<String> tokens(SnapshotStore threads, boolean ascending) throws Exception {
        SortCriteria sort = new SortCriteria();
        sort.addCriteria("NOSUCHFD", true);
        sort.addCriteria("QW148TTK", ascending);
        RepeatingBlock rows = (RepeatingBlock) threads.receive(68, sort).getCounterWithName("REPTHRD");
        List<String> ret = new ArrayList<String>();
        for (int i = 0; i < rows.length(); i++) {
            ret.add(rows.getTableAt(i).getCounterWithName("QW148TTK").toString().trim());
        }
        return ret;
    }

    /**
     * Counters come back as padded text, so the value is trimmed before it is parsed.
     */
    private static long count(CounterTable statistics, String name) {
        return Long.parseLong(statistics.getCounterWithName(name).toString().trim());
    }

    @Test
    void aThresholdThatTheSubsystemExceedsIsInThePeriodicLog() throws Exception {
        DC390SessionPool pool = logon();
        ExceptionProcessor processor = pool.getExceptionProcessor();
        // A warning for QDSTCNAT above 0, so any active thread, here app's, raises one.
        Threshold threads = new Threshold();
        threads.setName("QDSTCNAT");
        threads.setCategory("Statistics");
        threads.setSubCategory("Threads");
        threads.setCounterLabel("Threads active");
        Threshold.Criterion criterion = new Threshold.Criterion();
        criterion.setType(Threshold.Criterion.TOTAL);
        criterion.setCompareMode(Threshold.Criterion.GREATER);
        criterion.setWarningThreshold(0);
        threads.setCriteria(criterion);
        // Periodic processing of this one threshold; the log is read at once and must already hold
        // exactly one entry.
        processor.startPeriodicProcessing(new ArrayList<Threshold>(List.of(threads)), 5, false);
        try {
            ArrayList<?> log = processor.getPeriodicExceptionLog(null, null, 10);
            assertEquals(1, log.size());
            HashMap<?, ?> entry = (HashMap<?, ?>) log.get(0);
            assertEquals("QDSTCNAT", entry.get("DB2COUNTER"));
            assertEquals("WARNING", entry.get("ERRORLEVEL"));
            // VALUE compares as the Double 1.0.
            assertEquals(1.0, entry.get("VALUE"), "the one application connected");
        } finally {
            // Processing is stopped and the pool logged off even when an assertion fails.
            processor.stopProcessing(true, false);
            pool.logoff();
        }
    }

    @Test
    void aDeadlockBetweenTwoApplicationsIsInTheEventLog() throws Exception {
        DC390SessionPool pool = logon();
        ExceptionProcessor processor = pool.getExceptionProcessor();
        processor.startEventProcessing();
        try (Connection a = DriverManager.getConnection("jdbc:db2:ZOSDB"); Connection b = DriverManager.getConnection("jdbc:db2:ZOSDB")) {
            // A deadlock timeout of one second, so the deadlock is detected quickly.
            a.createStatement().execute("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.locks.deadlockTimeout', '1')");
            a.createStatement().execute("CREATE TABLE ACCOUNTS (ID INT PRIMARY KEY, BAL INT)");
            a.createStatement().execute("INSERT INTO ACCOUNTS VALUES (1, 10), (2, 20)");
            // Each connection works in one open unit of work: a locks row 1 and b locks row 2.
            a.setAutoCommit(false);
            b.setAutoCommit(false);
            a.createStatement().executeUpdate("UPDATE ACCOUNTS SET BAL = 11 WHERE ID = 1");
            b.createStatement().executeUpdate("UPDATE ACCOUNTS SET BAL = 21 WHERE ID = 2");
            // a then asks for row 2 on its own thread and blocks on b; the 300 ms sleep gives it
            // time to wait before b asks for row 1 and closes the cycle.
            Thread waiter = new Thread(() -> {
                try {
                    a.createStatement().executeUpdate("UPDATE ACCOUNTS SET BAL = 12 WHERE ID = 2");
                } catch (Exception e) {
                    // the victim
                }
            });
            waiter.start();
            Thread.sleep(300);
            try {
                b.createStatement().executeUpdate("UPDATE ACCOUNTS SET BAL = 22 WHERE ID = 1");
            } catch (Exception e) {
                // the victim
            }
            // Rolling b back frees its locks whether or not it was the victim, so the waiter can
            // finish and join returns.
            b.rollback();
            waiter.join();
            a.rollback();
        }
        try {
            ArrayList<?> log = new ArrayList<Object>();
            // The event arrives later: the log is polled up to 20 times, 500 ms apart, ten seconds
            // in all, until it is not empty.
            for (int i = 0; i < 20 && log.isEmpty(); i++) {
                Thread.sleep(500);
                log = processor.getEventExceptionLog(null, null, 10);
            }
            assertEquals(1, log.size());
            HashMap<?, ?> entry = (HashMap<?, ?>) log.get(0);
            assertEquals("XEV_DEAD", ((Counter) ((ArrayList<?>) entry.get("DETAILS")).get(0)).getName());
            // The entry's TIMESTAMP and the event's name fetch the deadlock's details, whose
            // repeating section has one row per participant.
            CounterTable details = processor.getEventDetails((TODCounter) entry.get("TIMESTAMP"), "XEV_DEAD");
            CounterTable deadlock = ((RepeatingBlock) details.getCounterWithName("Deadlock details")).getTableAt(0);
            assertEquals(2, ((RepeatingBlock) deadlock.getCounterWithName("Deadlock repeating section")).length(), "the two applications");
        } finally {
            // Event processing is stopped here, not periodic processing as in the threshold test.
            processor.stopProcessing(false, true);
            pool.logoff();
        }
    }

    @Test
    void aZosGatewaysStatisticsCountTheApplicationsFromItsHost() throws Exception {
        // the gateway as the end-to-end agent registers itself in the subsystem's database (E2ERefreshThread)
        String address = InetAddress.getLocalHost().getHostAddress(), host = InetAddress.getLocalHost().getHostName().toUpperCase();
        // The gateway's row is named address_host_db2inst1, with the host in capitals, the same
        // three parts the qualifiers below carry.
        try (Statement s = app.createStatement()) {
            s.execute("CREATE TABLE DB2PM.DB2C_GATEWAY (DB2CG_ID INTEGER NOT NULL PRIMARY KEY, DB2CG_NAME VARCHAR(40) NOT NULL,"
                + " DB2CG_STATUS VARCHAR(16) NOT NULL)");
            s.execute("INSERT INTO DB2PM.DB2C_GATEWAY VALUES (1, '" + address + "_" + host + "_db2inst1', 'ACTIVE')");
        }
        // The screen definitions that BaseController reads come from this folder.
        XMLHandler.configure("f", new File("data/dgokdata/dgokdata_en_US").getAbsolutePath());
        DC390SessionPool pool = logon();
        // the gateway statistics window's model, qualified as GateStatistics qualifies a z/OS gateway
        BaseController model = new BaseController(null, null, pool, "db2_zos_gateway_stat");
        model.setMonitoredObject("ZOSD");
        model.setRefresh(true);
        model.setProcessingMode(68);
        QualifierList gateway = new QualifierList();
        gateway.add(new StringCounter(model.getCounterTemplate("GWSYSIP"), String.format("%-15s", address)));
        gateway.add(new StringCounter(model.getCounterTemplate("GWSYSNAM"), String.format("%-15s", host)));
        gateway.add(new StringCounter(model.getCounterTemplate("GWSYSINA"), String.format("%-15s", "db2inst1")));
        // With the qualifiers only, setData fills the counter table that getCounterTable returns.
        model.setData(null, gateway, null, null, false);
        RepeatingBlock rows = (RepeatingBlock) model.getCounterTable().getCounterWithName("REPDCSGW");
        assertEquals(1, rows.length());
        assertEquals("ACTIVE", rows.getTableAt(0).getCounterWithName("EESG2003").toString().trim());
        // EESTL003 counts the applications from the gateway's host, which is app alone.
        assertEquals("1", rows.getTableAt(0).getCounterWithName("EESTL003").toString().trim(), "the one application connected");
        pool.logoff();
    }

    /** The exit code of DB2's command line stand-in, run in a process of its own on the stand-in's folder. */
    static int clp(Path dir, String... command) throws Exception {
        // The child runs this JVM's java binary with the same class path, and gets the folder and
        // its error log as -D options because a new process does not inherit this one's system
        // properties.
        List<String> line = new ArrayList<String>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Ddb2.standin.home=" + dir, "-Dderby.stream.error.file=" + dir.resolve("derby-clp.log"),
                CommandLineProcessor.class.getName()));
        line.addAll(List.of(command));
        // inheritIO sends the child's output to the test's own; waitFor blocks until it exits and
        // returns its exit code.
        return new ProcessBuilder(line).inheritIO().start().waitFor();
    }
}
