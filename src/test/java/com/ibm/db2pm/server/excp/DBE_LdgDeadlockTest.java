package com.ibm.db2pm.server.excp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/**
 * The deadlock alert's delete of a deadlock row from the event monitor's ledger table, keyed with or without the
 * deadlock's node.
 */
class DBE_LdgDeadlockTest {

    @Test
    void deletesRowsWithAndWithoutNodeThroughTheSameEntity() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:derby:memory:DBE_LdgDeadlockTest;create=true");
                Statement s = c.createStatement()) {
            s.execute("CREATE TABLE OPM.DEADLOCK_M (DEADLOCK_ID BIGINT, DEADLOCK_NODE BIGINT, EVMON_ACTIVATES BIGINT)");
            s.execute("INSERT INTO OPM.DEADLOCK_M VALUES (1, NULL, 1), (2, 0, 1)");

            DBE_LdgDeadlock deadlock = new DBE_LdgDeadlock("OPM", "DEADLOCK_M");
            deadlock.setDeadlock_id(1L);
            deadlock.setEvmon_activates(1L);
            assertEquals(1, deadlock.delete(c));
            // the same entity, now for a deadlock on a partitioned database
            deadlock.setDeadlock_id(2L);
            deadlock.setDeadlock_node(0L);
            assertEquals(1, deadlock.delete(c));

            ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM OPM.DEADLOCK_M");
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }
}
