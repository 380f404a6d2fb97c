/*
 * Creates PERFDB by running CommandLineProcessor in a child JVM, adds two one-column tables in
 * schema DB2PM_1, and checks that cleanup deletes each connection header whose application ID has
 * no row in EV_DLCONN and returns how many it deleted. A second call must then return 0. The home
 * property is set in this JVM and passed to the child, so both use the same directory.
 */
package com.ibm.db2pm.server.excp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.db2.clp.CommandLineProcessor;
import com.ibm.db2pm.common.sql.JDBCDriverManager;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The deadlock alert's clean-up of its connection headers (its SELECT ... FOR UPDATE with a subquery on the same table,
 * then a positioned delete), on the DB2 stand-in.
 */
class DBT_EvConnHeaderTest {

    @TempDir
    static Path dir;

    @AfterAll
    static void clear() {
        // Runs after all tests so the property set in the test does not reach other test classes.
        System.clearProperty("db2.standin.home");
    }

    @Test
    void removesTheHeadersOfConnectionsInNoDeadlock() throws Exception {
        System.setProperty("db2.standin.home", dir.toString());
        // The child JVM uses the same java binary and class path as the test, so it loads the same
        // classes.
        Process clp = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                "-Ddb2.standin.home=" + dir, CommandLineProcessor.class.getName(), "CREATE", "DATABASE", "PERFDB").inheritIO().start();
        // waitFor has no timeout here; a non-zero exit fails the test before any connection is
        // tried.
        assertEquals(0, clp.waitFor());
        try (Connection c = JDBCDriverManager.getInstance().getConnection("jdbc:db2:PERFDB"); Statement s = c.createStatement()) {
            // the columns of the repository's tables that the clean-up reads
            s.execute("CREATE TABLE DB2PM_1.EV_CONNHEADER (CH_APPL_ID VARCHAR(255))");
            s.execute("CREATE TABLE DB2PM_1.EV_DLCONN (DC_APPL_ID VARCHAR(255))");
            s.execute("INSERT INTO DB2PM_1.EV_CONNHEADER VALUES ('*LOCAL.A.1'), ('*LOCAL.B.2'), ('*LOCAL.C.3'), ('*LOCAL.D.4')");
            // Of the four headers, only B.2 and D.4 have rows in EV_DLCONN, so A.1 and C.3 are the
            // two expected deletions.
            s.execute("INSERT INTO DB2PM_1.EV_DLCONN VALUES ('*LOCAL.B.2'), ('*LOCAL.D.4')");

            assertEquals(2, new DBT_EvConnHeader("DB2PM_1").cleanup(c, 100));
            ResultSet rs = s.executeQuery("SELECT CH_APPL_ID FROM DB2PM_1.EV_CONNHEADER ORDER BY 1");
            rs.next();
            assertEquals("*LOCAL.B.2", rs.getString(1));
            rs.next();
            assertEquals("*LOCAL.D.4", rs.getString(1));
            // Exactly the two headers with EV_DLCONN rows remain.
            assertEquals(false, rs.next());
            // nothing left to clean
            assertEquals(0, new DBT_EvConnHeader("DB2PM_1").cleanup(c, 100));
        }
    }
}
