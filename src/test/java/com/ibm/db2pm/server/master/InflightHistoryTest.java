package com.ibm.db2pm.server.master;

import static com.ibm.db2pm.Scripts.awaitInstances;
import static com.ibm.db2pm.Scripts.run;
import static com.ibm.db2pm.Scripts.start;
import static com.ibm.db2pm.server.master.ServerBehindLicenceTest.enable;
import static com.ibm.db2pm.server.master.ServerBehindLicenceTest.log;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.model.XMLHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The in-flight history of the server started behind its licence check (as ServerBehindLicenceTest starts it), on the
 * enabled instance that monitors the performance database itself, with a history interval of 10 seconds: the in-flight
 * collector (OPMHistoryCollection and its plug-in) takes an application's metrics, and the periodic exceptions of the
 * SQL-based mode check a threshold on them that the client sets, as its exception processing window starts them; those
 * of the snapshot mode check the history.
 */
class InflightHistoryTest {

    private Process server;

    @Test
    void collectsTheMetricsOfAnApplication(@TempDir Path home) throws Exception {
        try (Connection c = startServer(home, "")) {
            c.createStatement().executeUpdate("INSERT INTO APP.ORDERS VALUES (1), (2), (3)");
            // each row holds what the connection counted in its interval: together the three rows it modified
            PreparedStatement ps = c.prepareStatement("SELECT SUM(C.ROWS_MODIFIED), MIN(C.INTERVAL_LENGTH), MIN(T.AGGREGATION_LEVEL) FROM DB2PM_1.CONNECTIONS_1 C,"
                    + " DB2PM_1.INFLIGHT_HISTORYTOC T WHERE C.COLLECTION_TIMESTAMP = T.COLLECTION_TIMESTAMP AND C.APPLICATION_ID = APPLICATION_ID()");
            String row = null;
            for (long end = System.currentTimeMillis() + 60000; !"3 10 1".equals(row) && System.currentTimeMillis() < end; Thread.sleep(2000)) {
                ResultSet rs = ps.executeQuery();
                row = rs.next() ? rs.getLong(1) + " " + rs.getInt(2) + " " + rs.getInt(3) : null;
                rs.close();
            }
            assertEquals("3 10 1", row, log(home));
        } finally {
            stopServer(home);
        }
    }

    @Test
    void logsAPeriodicExceptionOfAnInflightCounter(@TempDir Path home) throws Exception {
        String sqlBased = "UPDATE DB2PM_1.PARAMETER SET PA_STRVALUE = 'SQL_BASED' WHERE PA_KEY = 'INFLIGHT_MONITORING_TYPE';\n"
                + "UPDATE DB2PM_1.PARAMETER SET PA_INTVALUE = 10 WHERE PA_KEY = 'PERIODICEXCEPTIONINTERVAL';\n";
        try (Connection c = startServer(home, sqlBased)) {
            c.setAutoCommit(false);
            ResultSet rs = c.createStatement().executeQuery("VALUES APPLICATION_ID()");
            rs.next();
            String application = rs.getString(1);
            c.commit();

            // the client starts the periodic exception processing with the threshold window's set: a warning above 150
            // commits a minute of an application (the snapshot's counter APPL349), a problem above 10000
            ManagedSessionPool pool = startPeriodicProcessing("<thentry symbname=\"APPL349\"><thrcriteria active=\"y\" mode=\"GREATER\""
                    + " type=\"MINUTE\"><warning>150</warning><problem>10000</problem><qualifiers/></thrcriteria></thentry>");
            try {
                ExceptionProcessor processor = pool.getExceptionProcessor();
                // the exception processing window's log, while the application commits: its exception, with its ID among the details
                HashMap<?, ?> exception = null;
                for (long end = System.currentTimeMillis() + 90000; exception == null && System.currentTimeMillis() < end; Thread.sleep(2000)) {
                    for (int i = 0; i < 50; i++) {
                        c.createStatement().executeUpdate("INSERT INTO APP.ORDERS VALUES (" + i + ")");
                        c.commit();
                    }
                    for (Object entry : processor.getPeriodicExceptionLog(null, null, 10)) {
                        CounterTable details = (CounterTable) ((HashMap<?, ?>) entry).get("DETAILS");
                        if (details != null && application.equals(String.valueOf(details.getCounterWithName("TRD314").getValueAsObject()).trim())) {
                            exception = (HashMap<?, ?>) entry;
                        }
                    }
                }
                assertTrue(exception != null, log(home));
                assertEquals("APPL349", exception.get("DB2COUNTER"));
                assertEquals("CONNECTIONS", exception.get("CATEGORY"));
                assertEquals("WARNING", exception.get("ERRORLEVEL"));
                assertTrue((Double) exception.get("VALUE") > 150, exception.toString());
            } finally {
                pool.logoff();
            }
        } finally {
            stopServer(home);
        }
    }

    /** A threshold set with a start and a stop time runs while the time of day is between them (here the whole day). */
    @Test
    void logsAPeriodicExceptionOfASetWithinItsTimeWindow(@TempDir Path home) throws Exception {
        try (Connection c = startServer(home, "UPDATE DB2PM_1.PARAMETER SET PA_STRVALUE = 'SQL_BASED' WHERE PA_KEY = 'INFLIGHT_MONITORING_TYPE';\n"
                + "UPDATE DB2PM_1.PARAMETER SET PA_INTVALUE = 10 WHERE PA_KEY = 'PERIODICEXCEPTIONINTERVAL';\n")) {
            ManagedSessionPool pool = startPeriodicProcessing("<thentry symbname=\"APPL349\"><thrcriteria active=\"y\" mode=\"GREATER\""
                    + " type=\"MINUTE\"><warning>150</warning><problem>10000</problem><qualifiers/></thrcriteria></thentry>");
            try {
                // the set's time window (its trigger tells the server)
                c.createStatement().executeUpdate("UPDATE DB2PM_1.PE_THRESHOLDSET SET PETS_STARTTIME = '00:00:00', PETS_STOPTIME = '23:59:59'");
                c.setAutoCommit(false);
                int logged = 0;
                for (long end = System.currentTimeMillis() + 90000; logged == 0 && System.currentTimeMillis() < end; Thread.sleep(2000)) {
                    for (int i = 0; i < 50; i++) {
                        c.createStatement().executeUpdate("INSERT INTO APP.ORDERS VALUES (" + i + ")");
                        c.commit();
                    }
                    logged = pool.getExceptionProcessor().getPeriodicExceptionLog(null, null, 10).size();
                }
                assertTrue(logged > 0, log(home));
            } finally {
                pool.logoff();
            }
        } finally {
            stopServer(home);
        }
    }

    /**
     * The periodic exceptions of the snapshot mode, on a set of a Statistics counter (the database's connects per minute,
     * taken each history cycle) and an Applications counter (an application's commits per second, each second cycle):
     * each is its difference between the two latest history entries of its own category, over the seconds between them.
     */
    @Test
    void logsTheRatesOfCountersOverTheIntervalsOfTheirOwnCategories(@TempDir Path home) throws Exception {
        try (Connection c = startServer(home, "UPDATE DB2PM_1.PARAMETER SET PA_INTVALUE = 10 WHERE PA_KEY = 'PERIODICEXCEPTIONINTERVAL';\n"
                + "UPDATE DB2PM_1.HISTORYDATA SET HD_MULTIPLIER = 2 WHERE HD_DATA = 'THREAD';\n")) {
            c.setAutoCommit(false);
            ResultSet rs = c.createStatement().executeQuery("VALUES APPLICATION_ID()");
            rs.next();
            String application = rs.getString(1);
            PreparedStatement entries = c.prepareStatement("SELECT COUNT(*) FROM DB2PM_1.HISTORYTOC WHERE HT_DATA = 'THREAD' AND HT_TIMESTAMP > ?");
            entries.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
            PreparedStatement connects = c.prepareStatement("SELECT TOTAL_CONS FROM SYSIBMADM.SNAPDB");
            ManagedSessionPool pool = startPeriodicProcessing("<thentry symbname=\"DBSE457\"><thrcriteria active=\"y\" mode=\"GREATER\" type=\"MINUTE\">"
                    + "<warning>1</warning><problem>100000</problem><qualifiers/></thrcriteria></thentry><thentry symbname=\"APPL349\"><thrcriteria"
                    + " active=\"y\" mode=\"GREATER\" type=\"SECOND\"><warning>1</warning><problem>100000</problem><qualifiers/></thrcriteria></thentry>");
            try {
                // the application commits and connects five times a second, up to a periodic run after the second Applications
                // entry since it began
                long start = System.currentTimeMillis(), end = 0, commits = 0, connected = value(connects);
                for (; end == 0 || System.currentTimeMillis() < end; commits++, Thread.sleep(Math.max(0, start + commits * 200 - System.currentTimeMillis()))) {
                    c.createStatement().executeUpdate("INSERT INTO APP.ORDERS VALUES (1)");
                    c.commit();
                    DriverManager.getConnection("jdbc:db2:PERFDB").close();
                    if (end == 0 && commits % 10 == 0 && value(entries) == 2) end = System.currentTimeMillis() + 15000;
                    assertTrue(System.currentTimeMillis() < start + 120000, log(home));
                }
                double seconds = (System.currentTimeMillis() - start) / 1000.0;
                // the exception processing window's log: the database's exception and the application's
                Map<Object, Double> values = new HashMap<Object, Double>();
                for (Object entry : pool.getExceptionProcessor().getPeriodicExceptionLog(null, null, 100)) {
                    CounterTable details = (CounterTable) ((HashMap<?, ?>) entry).get("DETAILS");
                    if (details == null || details.getCounterWithName("TRD314") == null
                            || application.equals(String.valueOf(details.getCounterWithName("TRD314").getValueAsObject()).trim())) {
                        values.put(((HashMap<?, ?>) entry).get("DB2COUNTER"), (Double) ((HashMap<?, ?>) entry).get("VALUE"));
                    }
                }
                double perSecond = commits / seconds, perMinute = (value(connects) - connected) / seconds * 60;
                c.commit();
                assertEquals(perSecond, values.getOrDefault("APPL349", 0.0), perSecond * 0.3, values + log(home));
                assertEquals(perMinute, values.getOrDefault("DBSE457", 0.0), perMinute * 0.3, values.toString());
            } finally {
                pool.logoff();
            }
        } finally {
            stopServer(home);
        }
    }

    /** The first value of a query's first row. */
    private static long value(PreparedStatement query) throws Exception {
        ResultSet rs = query.executeQuery();
        rs.next();
        long value = rs.getLong(1);
        rs.close();
        return value;
    }

    /** The client logged on to the instance and its periodic exception processing started with a set of the threshold window's entries. */
    private ManagedSessionPool startPeriodicProcessing(String thentries) throws Exception {
        ManagedSessionPool pool = ServerBehindLicenceTest.logon().getSessionPool();
        XMLHandler.configure("f", new File("data/dgokdata/dgokdata_en_US").getAbsolutePath());
        String saved = "<dmtools><threshold name=\"SET\"><thproperties author=\"me\" chgdat=\"0\" credat=\"0\" os=\"multiplatforms\""
                + " scope=\"\"/>" + thentries + "</threshold></dmtools>";
        Map<String, ThresholdConfigurationModel> sets = new LinkedHashMap<String, ThresholdConfigurationModel>();
        ThresholdConfigurationModelManager.createSetsFromXML(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(saved.getBytes(StandardCharsets.UTF_8))), sets);
        ExceptionProcessor processor = pool.getExceptionProcessor();
        processor.startPeriodicProcessing(processor.checkThresholdList(new ArrayList<Object>(sets.get("SET").getAllThresholds())), 1, false);
        return pool;
    }

    /** The server on an enabled instance with a history interval of 10 seconds and the settings of sql; a connection to PERFDB. */
    private Connection startServer(Path home, String sql) throws Exception {
        enable(home);
        Files.writeString(home.resolve("inflight.sql"), "CONNECT TO PERFDB;\nUPDATE DB2PM_1.PARAMETER SET PA_INTVALUE = 10 WHERE PA_KEY ="
                + " 'HISTORYINTERVAL';\nCREATE TABLE APP.ORDERS (ID INTEGER);\n" + sql);
        String out = run(home, "stubs/bin/db2", "-tvf", home.resolve("inflight.sql").toString());
        assertTrue(out.contains("Done."), out);
        server = start(home, "bin/pe", "server.master.ServerBehindLicenceTest").redirectOutput(home.resolve("server.out").toFile()).start();
        System.setProperty("db2.standin.home", home.resolve("db2").toString());
        awaitInstances(home, 120, 0, 1);
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        return DriverManager.getConnection("jdbc:db2:PERFDB");
    }

    private void stopServer(Path home) throws Exception {
        run(home, "bin/pesocketclient", "shutdown", "wait");
        if (!server.waitFor(2, TimeUnit.MINUTES)) server.destroyForcibly();
        System.clearProperty("db2.standin.home");
    }
}
