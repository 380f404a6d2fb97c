/*
 * Stores a text of at least 50000 characters in a CLOB(2M) column of a fresh database from
 * JDBCDriverManagerTest.connect. It reads the text back with JDBCUtilities.readClob and requires
 * exactly the same string.
 */
package com.ibm.db2pm.common.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reading CLOBs (e.g. the statement texts of the end-to-end history) through the DB2 stand-in. */
class JDBCUtilitiesTest {

    @Test
    void readsALongClobWhole(@TempDir Path dir) throws Exception {
        StringBuilder text = new StringBuilder("SELECT * FROM T WHERE C IN (");
        // Numbers are appended until the length reaches 50000; the last append may pass it by a
        // few characters. The text is only stored, never run, so the open parenthesis does not
        // matter.
        for (int i = 0; text.length() < 50000; i++) {
            text.append(i).append(", ");
        }
        try (Connection c = JDBCDriverManagerTest.connect(dir); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE DB2INST1.STMT (STMT_TEXT CLOB(2M))");
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO DB2INST1.STMT VALUES (?)")) {
                ps.setString(1, text.toString());
                ps.executeUpdate();
            }
            ResultSet rs = s.executeQuery("SELECT STMT_TEXT FROM DB2INST1.STMT");
            rs.next();
            assertEquals(text.toString(), JDBCUtilities.readClob(rs.getClob(1)));
        }
    }
}
