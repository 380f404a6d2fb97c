/*
 * Creates DB2PM.MT_COLUMN in an in-memory Derby database with one column row for table T1 and one
 * for T2. It reads the table through DBT_MtColumn_UWO with a WHERE clause on the table name and
 * checks that the row iterator yields the T1 row and nothing more.
 */
package com.ibm.db2pm.pwh.uwo.meta.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

/** The warehouse's column meta data of the multiplatform databases, read from DB2PM.MT_COLUMN. */
class DBT_MtColumn_UWOTest {

    @Test
    void onlyTheColumnsOfTheTablesInTheWhereClauseAreRead() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:derby:memory:DBT_MtColumn_UWOTest;create=true");
                Statement s = c.createStatement()) {
            s.execute("CREATE TABLE DB2PM.MT_COLUMN (MC_COLUMN_NAME VARCHAR(128), MC_TABLE_NAME VARCHAR(128),"
                    + " MC_FIELD_NAME VARCHAR(128), MC_DATA_TYPE VARCHAR(64), MC_DERIVED_FIELD CHAR(1),"
                    + " MC_DERIVED_ORDER SMALLINT, MC_DERIVED_ROUTINE VARCHAR(128), MC_DELTA CHAR(1),"
                    + " MC_PRIMARY_KEY VARCHAR(16), MC_DB2_ELEMENT_TYPE VARCHAR(32), MC_DESCRIPTION VARCHAR(254),"
                    + " MC_COLUMN_NO INTEGER)");
            // The two rows differ only in column, table and field name, so only the clause on
            // MC_TABLE_NAME can separate them.
            s.execute("INSERT INTO DB2PM.MT_COLUMN VALUES ('A', 'T1', 'a', 'INTEGER', 'N', 0, '', 'N', '', '', '', 1),"
                    + " ('B', 'T2', 'b', 'INTEGER', 'N', 0, '', 'N', '', '', '', 1)");

            // The clause is passed whole, starting with WHERE, and each element of rows() is cast
            // to DBE_MtColumn_UWO.
            Iterator rows = new DBT_MtColumn_UWO(c, "WHERE MC_TABLE_NAME = 'T1'").rows();

            assertEquals("T1", ((DBE_MtColumn_UWO) rows.next()).getMc_table_name());
            assertFalse(rows.hasNext());
        }
    }
}
