package com.ibm.db2pm.server.util;

import static com.ibm.db2pm.Scripts.run;
import static com.ibm.db2pm.Scripts.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.server.master.PEMaster;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The repository's procedures (DB2PM.PM*), which the configuration creates from DB2PM.MT_SP on a new performance
 * database, called as the server, the client and the tools call them.
 */
class RepositoryProceduresTest {

    @TempDir
    static Path home;

    static final String INSTANCE = System.getenv().getOrDefault("DB2INSTANCE", System.getProperty("user.name"));

    /** bin/peconfig -silent: a new performance database PERFDB and an enabled instance that monitors MONDB. */
    @BeforeAll
    static void configure() throws Exception {
        Files.createDirectories(home.resolve("evm"));
        Path response = Files.writeString(home.resolve("response.txt"), String.join("\n", "server.database_name=PERFDB",
            "instance=i1", "i1.local_instance=N", "i1.node_name=N1", "i1.instance_alias=inst1", "i1.host_name=localhost",
            "i1.port_number_service_name=50000", "i1.user_login_name=" + INSTANCE, "i1.user_password=pw",
            "i1.shared_evm_path_flag=Y", "i1.local_evm_access_path=" + home.resolve("evm"),
            "i1.remote_evm_access_path=" + home.resolve("evm"), "i1.cim_object_manager_enabled=N", "i1.database=d1",
            "i1.d1.database_name=MONDB", "i1.d1.local_database_alias=MONDBN", "i1.d1.remote_database_alias=MONDB",
            "i1.d1.event_monitor_flag=N", ""));
        // the monitored database, made on the database server as DB2's command line does
        assertTrue(run(home, "stubs/bin/db2", "create", "database", "MONDB").contains("done"));
        assertTrue(run(home, "bin/peconfig", "-silent", response.toString()).contains("No errors."));
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        System.setProperty("db2.standin.home", home.resolve("db2").toString());
    }

    @AfterAll
    static void clear() {
        System.clearProperty("db2.standin.home");
    }

    @Test
    void statusIsStartedWhileTheServerRunsBehindItsLicenceCheck() throws Exception {
        assertEquals("NOT STARTED", status());

        // what PEMaster.main runs once its licence check has passed, with bin/pe's settings
        System.setProperty("db2pe.homedir", home + File.separator);
        System.setProperty("db2pe.instance", INSTANCE);
        PEMaster.master = new PEMaster();
        Thread server = new Thread(PEMaster.master::run);
        server.start();
        try {
            String status = status();
            for (int i = 0; i < 600 && !status.equals("STARTED"); i++) {
                Thread.sleep(100);
                status = status();
            }
            assertEquals("STARTED", status);
            assertEquals("ID NOT CONFIGURED", status(9));
        } finally {
            PEMaster.master.shutdown();
            server.join(60000);
            System.clearProperty("db2pe.homedir");
            System.clearProperty("db2pe.instance");
        }
        assertEquals("NOT STARTED", status());
    }

    @Test
    void snapshotOfTwoCategoriesShowsTheApplicationsThatHoldAndWaitForALock() throws Exception {
        try (Connection holder = DriverManager.getConnection("jdbc:db2:MONDB"); Statement s = holder.createStatement()) {
            s.execute("CREATE TABLE ORDERS (ID INT)");
            s.execute("INSERT INTO ORDERS VALUES (1)");
            holder.setAutoCommit(false);
            s.executeUpdate("UPDATE ORDERS SET ID = 2"); // its row lock is held until the rollback
            ResultSet rs = s.executeQuery("VALUES SYSPROC.APPLICATION_ID()");
            rs.next();
            String holderId = rs.getString(1);
            Thread waiter = new Thread(() -> {
                try (Connection c = DriverManager.getConnection("jdbc:db2:MONDB"); ResultSet all = c.createStatement().executeQuery("SELECT * FROM ORDERS")) {
                    all.next();
                } catch (SQLException e) {
                    throw new IllegalStateException(e);
                }
            });
            waiter.start();

            // as the client's windows call it for their current data: into the session's tables
            try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB");
                CallableStatement cs = c.prepareCall("CALL DB2PM.PMGET(?, ?, ?, ?, ?, ?, ?)"); Statement q = c.createStatement()) {
                cs.setInt(1, 1);
                cs.setString(2, "THREAD,LOCKINGCONFLICTS");
                cs.setInt(3, 1);
                cs.setShort(4, (short) -1);
                cs.registerOutParameter(5, Types.VARCHAR);
                cs.registerOutParameter(6, Types.INTEGER);
                cs.registerOutParameter(7, Types.VARCHAR);
                String found = "";
                for (int i = 0; i < 100 && !found.contains("LOCKWAIT"); i++) { // until the waiter waits
                    Thread.sleep(100);
                    cs.execute();
                    assertEquals(0, cs.getInt(6), cs.getString(7));
                    rs = q.executeQuery("SELECT L.APPL_STATUS_ST, R.TABLE_NAME, R.LOCK_OBJECT_TYPE_ST, L.INTERVAL_TO FROM SESSION.APPLINLOCKCONF L"
                        + " JOIN SESSION.LOCKEDRES R ON R.LOCK_NAME = L.LOCK_NAME JOIN SESSION.APPL A ON A.AGENT_ID = L.AGENT_ID ORDER BY L.APPL_STATUS_ST");
                    found = "";
                    while (rs.next()) {
                        found += rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getTimestamp(4) + "; ";
                    }
                }
                Timestamp taken = Timestamp.valueOf(cs.getString(5));
                rs = q.executeQuery("SELECT L.APPL_STATUS_ST FROM SESSION.APPLINLOCKCONF L JOIN SESSION.APPL A ON A.AGENT_ID = L.AGENT_ID"
                    + " WHERE A.APPL_ID = '" + holderId + "'");
                assertTrue(rs.next(), found);
                // the holder, which has done work in its unit of work, and the one that waits for its row
                assertEquals("UOWWAIT", rs.getString(1));
                assertEquals("LOCKWAIT ORDERS ROW " + taken + "; UOWWAIT ORDERS ROW " + taken + "; ", found);
            } finally {
                holder.rollback();
                waiter.join();
            }
        }
    }

    @Test
    void failedStatementInAutoCommitLeavesNoLockForTheServersTableSnapshot() throws Exception {
        try (Connection app = DriverManager.getConnection("jdbc:db2:MONDB"); Statement s = app.createStatement()) {
            s.execute("CREATE TABLE ITEMS (ID INT)");
            // DB2 ends the unit of work of a failed statement in auto-commit: the catalog rows it locked are free
            assertEquals(-601, assertThrows(SQLException.class, () -> s.execute("CREATE TABLE ITEMS (ID INT)")).getErrorCode());

            // as the server's snapshot history calls it: into the instance's history tables, at once (no lock wait)
            try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB");
                CallableStatement cs = c.prepareCall("CALL DB2PM.PMGET(?, ?, ?, ?, ?, ?, ?)")) {
                cs.setInt(1, 1);
                cs.setString(2, "TABLES");
                cs.setInt(3, 0);
                cs.setShort(4, (short) -1);
                cs.registerOutParameter(5, Types.VARCHAR);
                cs.registerOutParameter(6, Types.INTEGER);
                cs.registerOutParameter(7, Types.VARCHAR);
                long start = System.currentTimeMillis();
                cs.execute();
                assertEquals(0, cs.getInt(6), cs.getString(7));
                assertTrue(System.currentTimeMillis() - start < 30000, "the snapshot waited for a lock");
                ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM DB2PM_1.TABLES WHERE TABLE_NAME = 'ITEMS' AND INTERVAL_TO = '"
                    + cs.getString(5) + "'");
                rs.next();
                assertEquals(1, rs.getInt(1));
            }
        }
    }

    @Test
    void forceEndsTheApplicationOfAnotherProcess() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:db2:MONDB"); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE PARTS (ID INT)");
            s.execute("INSERT INTO PARTS VALUES (1)");
        }
        // a user's program in a process of its own, connected through this process's network server, holding a row lock
        Process app = start(home, "bin/pe", "server.util.RepositoryProceduresTest").redirectInput(ProcessBuilder.Redirect.PIPE).start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(app.getInputStream())); PrintWriter in = new PrintWriter(app.getOutputStream(), true);
            Connection c = DriverManager.getConnection("jdbc:db2:PERFDB"); CallableStatement cs = c.prepareCall("CALL DB2PM.PMACTION(?, ?, ?, ?, ?, ?, ?)")) {
            String agent = out.readLine();
            for (; agent != null && !agent.startsWith("AGENT "); agent = out.readLine()) {
            }
            assertTrue(agent != null, "the program did not connect");
            agent = agent.substring(6);

            // as the client's Selected > Force application calls it
            cs.setInt(1, 1);
            cs.setString(2, INSTANCE);
            cs.setString(3, "pw");
            cs.setString(4, "FORCE");
            cs.setString(5, agent);
            cs.registerOutParameter(6, Types.INTEGER);
            cs.registerOutParameter(7, Types.VARCHAR);
            cs.execute();
            assertEquals(0, cs.getInt(6), cs.getString(7));

            // its unit of work is rolled back (the row is free at once), it has left the monitor's lists, its next statement is refused
            try (Connection db = DriverManager.getConnection("jdbc:db2:MONDB"); Statement s = db.createStatement()) {
                assertEquals(1, s.executeUpdate("UPDATE PARTS SET ID = 3 WHERE ID = 1"));
                assertTrue(!s.executeQuery("SELECT 1 FROM SYSIBMADM.SNAPAPPL_INFO WHERE AGENT_ID = " + agent).next());
            }
            in.println("VALUES 1");
            assertEquals("-1224", out.readLine());
        } finally {
            app.destroy();
            app.waitFor();
        }
    }

    /** The program of forceEndsTheApplicationOfAnotherProcess: changes a row of MONDB, prints its agent ID, then runs a statement for each line it reads and prints its SQLCODE. */
    public static void main(String[] args) throws Exception {
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        try (Connection c = DriverManager.getConnection("jdbc:db2:MONDB"); Statement s = c.createStatement()) {
            c.setAutoCommit(false);
            s.executeUpdate("UPDATE PARTS SET ID = 2");
            ResultSet rs = s.executeQuery("SELECT AGENT_ID FROM SYSIBMADM.SNAPAPPL_INFO WHERE APPL_ID = APPLICATION_ID()");
            rs.next();
            System.out.println("AGENT " + rs.getLong(1));
            for (BufferedReader in = new BufferedReader(new InputStreamReader(System.in)); in.readLine() != null;) {
                try {
                    s.execute("VALUES 1");
                    System.out.println(0);
                } catch (SQLException e) {
                    System.out.println(e.getErrorCode());
                }
            }
        }
    }

    /** The status that PEServerStatus and the warehouse window ask for: CALL DB2PM.PMGETSTATUS(?). */
    static String status() throws SQLException {
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB");
            CallableStatement cs = c.prepareCall("CALL DB2PM.PMGETSTATUS(?)")) {
            cs.registerOutParameter(1, Types.CHAR);
            cs.execute();
            return cs.getString(1);
        }
    }

    /** The status of an instance, as the client asks for it at logon: CALL DB2PM.PMGETSTATUS(?, ?). */
    static String status(int instance) throws SQLException {
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB");
            CallableStatement cs = c.prepareCall("CALL DB2PM.PMGETSTATUS(?, ?)")) {
            cs.setInt(1, instance);
            cs.registerOutParameter(2, Types.CHAR);
            cs.execute();
            return cs.getString(2);
        }
    }
}
