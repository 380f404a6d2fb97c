package com.ibm.db2pm.services.swing.table;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.services.model.partitionsets.Partition;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The partition table of the partition set screens: a check box a row. */
class PartitionTablePanelTest {

    @Test
    void aPartitionsCheckBoxCanBeTicked() {
        PartitionTablePanel panel = new PartitionTablePanel(new Partition[] { new Partition(0), new Partition(1) });
        JTable table = findTable(panel);
        assertFalse(table.isEditing());
        assertTrue(table.editCellAt(0, 0));
    }

    private static JTable findTable(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTable) return (JTable) child;
            if (child instanceof Container && findTable((Container) child) != null) return findTable((Container) child);
        }
        return null;
    }
}
