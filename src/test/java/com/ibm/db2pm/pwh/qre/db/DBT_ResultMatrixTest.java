/*
 * Creates two one-row tables that both have a column named ID in an in-memory Derby database and
 * runs a join of them through DBT_ResultMatrix. It checks that each value of a fetched row is
 * keyed by its column position, "1" and "2", so the second ID does not overwrite the first.
 */
package com.ibm.db2pm.pwh.qre.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The rows of a warehouse query's result, as the query execution reads them page by page. */
class DBT_ResultMatrixTest {

    @Test
    void columnsOfTheSameNameKeepTheirOwnValues() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:derby:memory:DBT_ResultMatrixTest;create=true");
                Statement s = c.createStatement()) {
            s.execute("CREATE TABLE A (ID INTEGER)");
            s.execute("CREATE TABLE B (ID INTEGER)");
            s.execute("INSERT INTO A VALUES 1");
            s.execute("INSERT INTO B VALUES 2");

            DBT_ResultMatrix matrix = new DBT_ResultMatrix(c, "SELECT A.ID, B.ID FROM A, B");
            matrix.execute();
            // Asks for up to ten rows; the cross join of two one-row tables yields exactly one.
            Vector rows = matrix.next(10);

            assertEquals(1, rows.size());
            Hashtable row = (Hashtable) rows.get(0);
            assertEquals(1, row.get("1"));
            assertEquals(2, row.get("2"));
        }
    }
}
