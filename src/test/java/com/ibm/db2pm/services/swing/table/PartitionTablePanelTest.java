/*
 * Tests the partition table panel in two ways. One case edits a check-box cell directly. The other
 * starts this class's main in a separate bin/gui process on a virtual display. That process first
 * shows two partitions, replaces them with three, and prints the row count and whether the table
 * is visible. The parent test reads that output, and findTable locates the JTable inside the panel
 * for both paths.
 */
package com.ibm.db2pm.services.swing.table;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.Scripts;
import com.ibm.db2pm.services.model.partitionsets.Partition;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The partition table of the partition set screens: a check box a row. */
class PartitionTablePanelTest {

    @Test
    void aPartitionsCheckBoxCanBeTicked() {
        PartitionTablePanel panel = new PartitionTablePanel(new Partition[] { new Partition(0), new Partition(1) });
        JTable table = findTable(panel);
        assertFalse(table.isEditing());
        // editCellAt returns true only if the cell in column 0 accepts editing, so the check box
        // can be ticked.
        assertTrue(table.editCellAt(0, 0));
    }

    @Test
    void newPartitionsShowInAPanelOnScreen(@TempDir Path home) throws Exception {
        ProcessBuilder pb = Scripts.start(home, "bin/gui", "services.swing.table.PartitionTablePanelTest");
        // xvfb-run goes in front of the command so the window gets a virtual display, and -a picks
        // a free display number.
        pb.command().addAll(0, java.util.List.of("xvfb-run", "-a"));
        // Pointing user.home at the temporary folder keeps the child process away from the real
        // user's settings.
        pb.environment().put("JAVA_OPTS", "-Duser.home=" + home);
        String out = Scripts.output(pb);
        assertTrue(out.contains("NEW TABLE rows=3 shown=true"), out);
    }

    /** Shows a panel of two partitions in a window (bin/gui on a virtual display), then gives it three. */
    public static void main(String[] args) throws Exception {
        // A one-element array lets the lambdas on the event thread hand the panel back to this
        // thread.
        PartitionTablePanel[] panel = new PartitionTablePanel[1];
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("Partitions");
            panel[0] = new PartitionTablePanel(new Partition[] { new Partition(0), new Partition(1) });
            frame.getContentPane().add(panel[0]);
            frame.setSize(600, 300);
            frame.setVisible(true);
        });
        // The pause lets the frame lay out and paint before its partitions are replaced.
        Thread.sleep(1000);
        // The replacement runs on the event thread, as Swing requires, and invokeAndWait makes it
        // finish before the next pause.
        SwingUtilities.invokeAndWait(() -> panel[0].setPartitions(new Partition[] { new Partition(5), new Partition(6), new Partition(7) }));
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> {
            JTable table = findTable(panel[0]);
            // A non-empty visible rectangle means the new table was laid out inside the showing
            // frame, not just created.
            System.out.println("NEW TABLE rows=" + table.getRowCount() + " shown=" + !table.getVisibleRect().isEmpty());
        });
        // The visible frame keeps the AWT threads alive, so the process exits explicitly to let
        // the parent's output read end.
        System.exit(0);
    }

    /**
     * Searches depth-first through nested containers and returns the first JTable it finds, or
     * null if there is none.
     */
    private static JTable findTable(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTable) return (JTable) child;
            if (child instanceof Container && findTable((Container) child) != null) return findTable((Container) child);
        }
        return null;
    }
}
