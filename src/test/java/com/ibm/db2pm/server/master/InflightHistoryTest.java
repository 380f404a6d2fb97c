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
import com.ibm.db2pm.services.model.Subsystem;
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
 * SQL-based mode check a threshold on them that the client sets, as its exception processing window starts them.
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

            // the client logs on and starts the periodic exception processing with the threshold window's set: a warning
            // above 150 commits a minute of an application (the snapshot's counter APPL349), a problem above 10000
            String system = "<subsystem centralsrvinst=\"PERFDB\" host=\"localhost\" i_instance_name=\"MONINST\" i_node_name=\"N1\" id=\"PERFDB\""
                    + " instanceid=\"1\" name=\"MONINST\" peserverhost=\"localhost\" peserverport=\"50000\" port=\"50000\" type=\"uwo\" userid=\""
                    + System.getProperty("user.name") + "\"/>";
            ManagedSessionPool pool = Subsystem.createSubsystem(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(system.getBytes(StandardCharsets.UTF_8))).getDocumentElement()).getSessionPool();
            pool.logon(System.getProperty("user.name"), "secret");
            try {
                XMLHandler.configure("f", new File("data/dgokdata/dgokdata_en_US").getAbsolutePath());
                String saved = "<dmtools><threshold name=\"COMMITS\"><thproperties author=\"me\" chgdat=\"0\" credat=\"0\" os=\"multiplatforms\""
                        + " scope=\"\"/><thentry symbname=\"APPL349\"><thrcriteria active=\"y\" mode=\"GREATER\" type=\"MINUTE\"><warning>150</warning>"
                        + "<problem>10000</problem><qualifiers/></thrcriteria></thentry></threshold></dmtools>";
                Map<String, ThresholdConfigurationModel> sets = new LinkedHashMap<String, ThresholdConfigurationModel>();
                ThresholdConfigurationModelManager.createSetsFromXML(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(saved.getBytes(StandardCharsets.UTF_8))), sets);
                ExceptionProcessor processor = pool.getExceptionProcessor();
                processor.startPeriodicProcessing(processor.checkThresholdList(new ArrayList<Object>(sets.get("COMMITS").getAllThresholds())), 1, false);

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
