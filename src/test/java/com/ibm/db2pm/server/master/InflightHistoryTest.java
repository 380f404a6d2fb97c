package com.ibm.db2pm.server.master;

import static com.ibm.db2pm.Scripts.awaitInstances;
import static com.ibm.db2pm.Scripts.run;
import static com.ibm.db2pm.Scripts.start;
import static com.ibm.db2pm.server.master.ServerBehindLicenceTest.enable;
import static com.ibm.db2pm.server.master.ServerBehindLicenceTest.log;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The in-flight history of the server started behind its licence check (as ServerBehindLicenceTest starts it), on the
 * enabled instance that monitors the performance database itself, with a history interval of 10 seconds: the in-flight
 * collector (OPMHistoryCollection and its plug-in) takes an application's metrics, and the periodic exceptions of the
 * SQL-based mode check a threshold on them.
 */
class InflightHistoryTest {

    private Process server;

    @Test
    void collectsTheMetricsOfAnApplication(@TempDir Path home) throws Exception {
        try (Connection c = startServer(home, "")) {
            c.createStatement().executeUpdate("INSERT INTO APP.ORDERS VALUES (1), (2), (3)");
            PreparedStatement ps = c.prepareStatement("SELECT C.ROWS_MODIFIED, C.INTERVAL_LENGTH, T.AGGREGATION_LEVEL FROM DB2PM_1.CONNECTIONS_1 C,"
                    + " DB2PM_1.INFLIGHT_HISTORYTOC T WHERE C.COLLECTION_TIMESTAMP = T.COLLECTION_TIMESTAMP AND C.APPLICATION_ID = APPLICATION_ID()");
            String row = null;
            for (long end = System.currentTimeMillis() + 60000; row == null && System.currentTimeMillis() < end; Thread.sleep(2000)) {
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
        // the client's threshold set: a warning at more than 30 commits of an application
        String thresholds = "UPDATE DB2PM_1.PARAMETER SET PA_STRVALUE = 'SQL_BASED' WHERE PA_KEY = 'INFLIGHT_MONITORING_TYPE';\n"
                + "INSERT INTO DB2PM_1.PE_THRESHOLDSET (PETS_ID, PETS_NAME, PETS_STATUS, PETS_MULTIPLIER) VALUES (901, 'In-flight', 'ACTIVE', 1);\n"
                + "INSERT INTO DB2PM_1.PE_THRESHOLDDEF (PETD_ID, PETD_PETS_ID, PETD_COUNTERNAME, PETD_COUNTERTYPE, PETD_WARNING, PETD_ERROR,"
                + " PETD_OPERATOR, PETD_CRITERIA, PETD_STATUS) VALUES (902, 901, 'APPL349', 'I', 30, 1000, '>', 'BY TOTAL', 'ACTIVE');\n";
        try (Connection c = startServer(home, thresholds)) {
            c.setAutoCommit(false);
            for (int i = 0; i < 40; i++) {
                c.createStatement().executeUpdate("INSERT INTO APP.ORDERS VALUES (" + i + ")");
                c.commit();
            }
            PreparedStatement ps = c.prepareStatement("SELECT L.PEL_CURRENTVALUE FROM DB2PM_1.PE_EXCPLOG L, DB2PM_1.PE_EXCPLOGDETAIL D"
                    + " WHERE L.PEL_ID = D.PELD_PEL_ID AND L.PEL_PETS_ID = 901 AND D.PELD_COUNTER = 'TRD314' AND D.PELD_VALUE = APPLICATION_ID()");
            double value = 0;
            for (long end = System.currentTimeMillis() + 60000; value == 0 && System.currentTimeMillis() < end; Thread.sleep(2000)) {
                ResultSet rs = ps.executeQuery();
                value = rs.next() ? rs.getDouble(1) : 0;
                rs.close();
                c.commit();
            }
            assertTrue(value >= 40, value + log(home));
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
