/*
 * Creates a database SAMPLE in a temporary folder by running CommandLineProcessor in a separate
 * JVM, then connects with jdbc:db2:SAMPLE through the JDBCDriverManager singleton. One test checks
 * the connection's class, its client application information and a SYSDUMMY1 query. The other
 * checks that TocUtilities.addHistoryToc skips a duplicate time, and that a real duplicate key
 * raises SQLCODE -803 with the extended message.
 */
package com.ibm.db2pm.common.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2.clp.CommandLineProcessor;
import com.ibm.db2.jcc.DB2Connection;
import com.ibm.db2.jcc.DB2Diagnosable;
import com.ibm.db2pm.server.base.TocUtilities;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Connections of the program's driver manager to the DB2 stand-in (embedded Derby under db2.standin.home). */
class JDBCDriverManagerTest {

    static Connection connect(Path dir) throws Exception {
        // These properties apply only to this JVM. The child process gets the same home again as
        // -D options, because system properties are not passed on to a new process.
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
        System.setProperty("db2.standin.home", dir.toString());
        // the database is made as DB2's is, by CREATE DATABASE on the command line
        Process clp = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                "-Ddb2.standin.home=" + dir, "-Dderby.stream.error.file=" + dir.resolve("derby-clp.log"), CommandLineProcessor.class.getName(),
                "CREATE", "DATABASE", "SAMPLE").inheritIO().start();
        // The child must exit with 0, meaning the database exists, before the connection is
        // opened.
        assertEquals(0, clp.waitFor());
        return JDBCDriverManager.getInstance().getConnection("jdbc:db2:SAMPLE");
    }

    @Test
    void opensADb2ConnectionAndRunsDb2Sql(@TempDir Path dir) throws Exception {
        try (Connection c = connect(dir); Statement s = c.createStatement()) {
            assertTrue(c instanceof DB2Connection);
            assertEquals(JDBCUtilities.OPM_DEFAULT_APPL_ID, ((DB2Connection) c).getDB2ClientApplicationInformation());
            ResultSet rs = s.executeQuery("SELECT IBMREQD FROM SYSIBM.SYSDUMMY1 FETCH FIRST 1 ROWS ONLY");
            assertTrue(rs.next());
            assertEquals("Y", rs.getString(1));
        }
    }

    @Test
    void aDuplicateKeyIsSqlcode803(@TempDir Path dir) throws Exception {
        try (Connection c = connect(dir); Statement s = c.createStatement()) {
            // The primary key is the timestamp, so two entries for 1000L collide.
            s.execute("CREATE TABLE DB2INST1.E2E_HISTORYTOC (COLLECTION_TIMESTAMP TIMESTAMP NOT NULL PRIMARY KEY, AGGREGATION_LEVEL INTEGER)");
            // the program's own caller: a second entry for the same time is skipped
            TocUtilities.addHistoryToc(c, "DB2INST1", TocUtilities.HistoryToc.E2E_HISTORYTOC, 1000L, 1);
            // This second call must not throw. The count and minimum below show that the first
            // entry (level 1) stays and level 2 is dropped.
            TocUtilities.addHistoryToc(c, "DB2INST1", TocUtilities.HistoryToc.E2E_HISTORYTOC, 1000L, 2);
            ResultSet rs = s.executeQuery("SELECT COUNT(*), MIN(AGGREGATION_LEVEL) FROM DB2INST1.E2E_HISTORYTOC");
            rs.next();
            assertEquals(1, rs.getInt(1));
            assertEquals(1, rs.getInt(2));

            // Copying the table into itself repeats every key, so the insert has to fail with
            // -803.
            SQLException e = assertThrows(SQLException.class,
                    () -> s.execute("INSERT INTO DB2INST1.E2E_HISTORYTOC SELECT * FROM DB2INST1.E2E_HISTORYTOC"));
            assertEquals(-803, e.getErrorCode());
            assertTrue(e instanceof DB2Diagnosable);
            // The extended message has to carry both the error code and the SQLCA.
            assertTrue(JDBCUtilities.getExtendedSQLErrorMessage(e).contains("ErrorCode=<-803>. SQLCA=<"));
        }
    }
}
