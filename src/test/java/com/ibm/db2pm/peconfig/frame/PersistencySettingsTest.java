/*
 * Checks that column settings saved for one JTable under the key "test.list" come back on a fresh
 * table: the view order and a column width survive a save and load through the default
 * PersistencySettings instance, with user.home pointed at a temporary directory.
 */
package com.ibm.db2pm.peconfig.frame;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The configuration window's lists keep the user's column order and widths from one session to the next. */
class PersistencySettingsTest {

    @Test
    void restoresAColumnOrderWithTheLastColumnMovedToTheFront(@TempDir Path home) {
        // setProperty returns the previous home, and the finally block puts it back so later tests
        // see the real value.
        String userHome = System.setProperty("user.home", home.toString());
        try {
            JTable before = new JTable(1, 3);
            // Moving view column 2 to position 0 turns model order 0,1,2 into 2,0,1, which is the
            // order asserted below.
            before.getColumnModel().moveColumn(2, 0);
            before.getColumnModel().getColumn(0).setWidth(120);
            PersistencySettings.getDefaultInstance().saveTableSettings("test.list", before);

            JTable after = new JTable(1, 3);
            PersistencySettings.getDefaultInstance().loadTableSettings("test.list", after);
            int[] order = new int[3];
            for (int i = 0; i < order.length; i++) {
                order[i] = after.getColumnModel().getColumn(i).getModelIndex();
            }
            assertArrayEquals(new int[] {2, 0, 1}, order);
            assertEquals(120, after.getColumnModel().getColumn(0).getPreferredWidth());
        } finally {
            System.setProperty("user.home", userHome);
        }
    }
}
