/*
 * Each test creates database SAMPLE with the command line processor running in a child JVM. It
 * then connects through the DB2 JDBC URL jdbc:db2:SAMPLE to the Derby-backed database in the
 * folder that db2.standin.home names. The first test covers agents and forcing, the SNAPAPPL_INFO
 * view, and the statistics event monitor of WLMEventMonitor from creation to dropping. It also
 * covers a temporary table that must survive another process's connection and a snapshot over many
 * tables. The second test checks that dropping a monitor's tables leaves other tables alone. The
 * property set at the start of each test is cleared in its finally block.
 */
package com.ibm.db2pm.server.base.sqlservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2.clp.CommandLineProcessor;
import com.ibm.db2pm.common.sql.JDBCUtilities;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The database server's monitor as the program reads it from the DB2 stand-in: its applications and the workload statistics. */
class MonitorViewsTest {

    @Test
    void applicationsAreTheConnectionsAndTheStatisticsMonitorCountsTheirActivities(@TempDir Path dir) throws Exception {
        // Derby's log goes into the temporary folder. db2.standin.home points this JVM's driver at
        // the same folder the child process gets through -D, so both work on one database.
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
        System.setProperty("db2.standin.home", dir.toString());
        assertEquals(0, clp(dir, "CREATE", "DATABASE", "SAMPLE"));
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        try (Connection c = DriverManager.getConnection("jdbc:db2:SAMPLE"); Connection other = DriverManager.getConnection("jdbc:db2:SAMPLE")) {
            // each connection is an application with its own agent; forcing one ends it
            long agent = JDBCUtilities.getCurrentAgentId(other);
            assertNotEquals(JDBCUtilities.getCurrentAgentId(c), agent);
            // c issues the force against the other connection's agent, so c stays usable while
            // other's next statement fails with SQL code -1224.
            JDBCUtilities.forceConnection(c, agent);
            assertEquals(-1224, assertThrows(SQLException.class, () -> other.createStatement().execute("VALUES 1")).getErrorCode());
            // The count is 1 only when the view lists this connection and no other row, which
            // shows the forced application has left the view.
            ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM SYSIBMADM.SNAPAPPL_INFO WHERE APPL_ID = APPLICATION_ID()"
                    + " AND (SELECT COUNT(*) FROM SYSIBMADM.SNAPAPPL_INFO) = 1");
            rs.next();
            assertEquals(1, rs.getInt(1));
            rs.close();

            // the workload monitor's statistics event monitor: found while active, its rows written by WLM_COLLECT_STATS
            WLMEventMonitor monitor = new WLMEventMonitor(null, 0);
            assertNull(monitor.getEventMonitorNameForStatistics(c));
            c.createStatement().execute("create event monitor PEWLM1 for statistics write to table");
            // enableEventMonitor takes the database and monitor names and reports success as true;
            // only after that does the lookup return PEWLM1.
            assertTrue(monitor.enableEventMonitor(c, "SAMPLE", "PEWLM1"));
            assertEquals("PEWLM1", monitor.getEventMonitorNameForStatistics(c));
            c.createStatement().execute("VALUES 1");
            c.prepareCall("CALL WLM_COLLECT_STATS()").execute();
            rs = c.createStatement().executeQuery("SELECT COORD_ACT_COMPLETED_TOTAL FROM WLSTATS_PEWLM1");
            assertTrue(rs.next());
            assertEquals(3, rs.getLong(1), "the statement that activated the monitor, its query and VALUES 1");
            rs.close();
            monitor.dropEventMonitor(c, "SAMPLE", "PEWLM1");
            monitor.dropEventMonitorTables(c, "SAMPLE", "PEWLM1");
            assertNull(monitor.getEventMonitorNameForStatistics(c));
            rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM SYSIBM.SYSTABLES WHERE NAME LIKE '%PEWLM1%'");
            rs.next();
            assertEquals(0, rs.getInt(1));
            rs.close();

            // another process's connection goes to this process's network server, and this process keeps its temporary
            // tables (Derby empties a database's temporary folder as it tries to boot it); the snapshot of the tables opens
            // more containers than Derby keeps open, so the temporary table's is opened again
            Statement s = c.createStatement();
            // ON COMMIT PRESERVE ROWS keeps the inserted row across each statement's autocommit,
            // so the final DELETE still finds it.
            s.execute("DECLARE GLOBAL TEMPORARY TABLE SESSION.DB2 (A INT) ON COMMIT PRESERVE ROWS NOT LOGGED");
            s.execute("INSERT INTO SESSION.DB2 VALUES 1");
            assertEquals(0, clp(dir, "CONNECT", "TO", "SAMPLE"));
            // Each of the 120 tables brings a container of its own and one for its primary key
            // index.
            for (int i = 0; i < 120; i++) {
                s.execute("CREATE TABLE T" + i + " (A INT PRIMARY KEY)");
            }
            s.executeQuery("SELECT COUNT(*) FROM SYSIBMADM.SNAPTAB").close();
            // A delete count of 1 shows the temporary table's row outlived both the other
            // process's connection and the reopening of its container.
            assertEquals(1, s.executeUpdate("DELETE FROM SESSION.DB2"));
        } finally {
            System.clearProperty("db2.standin.home");
        }
    }

    @Test
    void droppingAMonitorsTablesKeepsOtherTablesThatHoldItsName(@TempDir Path dir) throws Exception {
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
        System.setProperty("db2.standin.home", dir.toString());
        assertEquals(0, clp(dir, "CREATE", "DATABASE", "SAMPLE"));
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        try (Connection c = DriverManager.getConnection("jdbc:db2:SAMPLE")) {
            c.createStatement().execute("create event monitor EVM for statistics write to table");
            // EVM2_STATS contains EVM but is not one of the monitor's tables, so the drop has to
            // match the monitor's table names exactly to leave it in place.
            c.createStatement().execute("CREATE TABLE EVM2_STATS (A INT)");
            WLMEventMonitor monitor = new WLMEventMonitor(null, 0);
            monitor.dropEventMonitor(c, "SAMPLE", "EVM");
            monitor.dropEventMonitorTables(c, "SAMPLE", "EVM");
            ResultSet rs = c.createStatement().executeQuery("SELECT NAME FROM SYSIBM.SYSTABLES WHERE NAME LIKE '%EVM%'");
            assertTrue(rs.next());
            assertEquals("EVM2_STATS", rs.getString(1));
            assertFalse(rs.next());
            rs.close();
        } finally {
            System.clearProperty("db2.standin.home");
        }
    }

    /** The exit code of DB2's command line stand-in, run in a process of its own on the stand-in's folder. */
    private static int clp(Path dir, String... command) throws Exception {
        // The child runs with this JVM's java binary and class path and gets the same
        // db2.standin.home folder. It writes its own Derby log so that the two processes never
        // share one log file.
        java.util.List<String> line = new java.util.ArrayList<String>(java.util.List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Ddb2.standin.home=" + dir, "-Dderby.stream.error.file=" + dir.resolve("derby-clp.log"),
                CommandLineProcessor.class.getName()));
        line.addAll(java.util.List.of(command));
        return new ProcessBuilder(line).inheritIO().start().waitFor();
    }
}
