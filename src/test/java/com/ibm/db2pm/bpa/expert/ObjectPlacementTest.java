package com.ibm.db2pm.bpa.expert;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.bpa.framework.BpaFrameKey;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.parser.BpdFileWriter;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Object placement of buffer pool analysis: a data file of a DB2 7 subsystem placed with the minimal pattern, through to
 * the buffer pool characteristics of its last page. The dialog runs on a virtual display (xvfb-run, main), in a working
 * folder as bin/bpa makes it.
 */
class ObjectPlacementTest {

    @Test
    void onlyThePoolOfTheWorkFilesGetsTheirThresholds(@TempDir Path dir) throws Exception {
        Assumptions.assumeTrue(Arrays.stream(System.getenv("PATH").split(File.pathSeparator))
                .anyMatch(d -> new File(d, "xvfb-run").canExecute()), "xvfb-run is not installed");
        BpdFileWriter w = new BpdFileWriter();
        w.table('S', "SUBSYSTEM_ID CHAR(4)", "DB2_RELEASE CHAR(4)", "BEGIN_REC_TSTAMP CHAR(26)", "END_REC_TSTAMP CHAR(26)", "GETPAGE_TOT INTEGER");
        w.row('S', "DB2A", "710", "2026-12-01-10.00.00.000000", "2026-12-01-10.10.00.000000", 1500);
        w.table('B', "BUFFERPOOL_ID CHAR(8)", "GETPAGE_TOT INTEGER", "BUFFERPOOL_SIZE INTEGER", "HIPERPOOL_SIZE INTEGER");
        w.row('B', "BP0", 1000, 2000, 0);
        w.row('B', "BP1", 500, 1000, 0);
        w.table('O', "PAGESET_QUAL CHAR(27)", "BUFFERPOOL_ID CHAR(8)", "QBPIO_ACTIVE CHAR(1)", "PAGESET_TYPE CHAR(1)", "DB_TYPE CHAR(1)",
            "TS_TYPE CHAR(1)", "OBJECT_PAGE INTEGER", "GETPAGE_TOT INTEGER", "GETPAGE_SEQUENT INTEGER", "GETPAGE_RANDOM INTEGER");
        w.row('O', "DB1.TS1", "BP0", "A", "T", " ", " ", 100, 700, 100, 600);
        w.row('O', "DB1.IX1", "BP0", "A", "I", " ", " ", 50, 300, 0, 300);
        w.row('O', "DB2.TS2", "BP1", "A", "T", " ", " ", 80, 500, 400, 100);
        w.row('O', "DSNDB07.WRK1", "BP1", "A", "T", "W", " ", 10, 20, 20, 0);
        File data = dir.resolve("day.bpd").toFile();
        w.writeTo(data);
        Path work = Files.createDirectories(dir.resolve("bpa"));
        Files.copy(Path.of("data/bin/db2pm.prop"), work.resolve("db2pm.prop"));
        Files.createDirectories(work.resolve("pattern"));
        for (File f : new File("data/bin/pattern").listFiles()) {
            Files.copy(f.toPath(), work.resolve("pattern").resolve(f.getName()));
        }
        for (File f : new File("data/dgokdata/dgokdata_en_US").listFiles((d, n) -> n.endsWith(".xml"))) {
            Files.copy(f.toPath(), work.resolve(f.getName()));
        }
        Process p = new ProcessBuilder("xvfb-run", "-a", Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-Duser.home=" + dir, "-cp", System.getProperty("java.class.path"), ObjectPlacementTest.class.getName(), data.toString())
            .directory(work.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(2, TimeUnit.MINUTES), out);
        // the table spaces and the index of BP1 get the thresholds computed from their getpages; the work files (DSNDB07) go
        // to BP7 with the thresholds of temporary and sort work data alone (VPSEQT 100, DWQT 70, VDWQT 50), not also the
        // hiperpool threshold 40 of uncategorized objects, which they are not
        assertTrue(out.contains("ROW BP1 1 1950 0 33 33 0 0"), out);
        assertTrue(out.contains("ROW BP7 7 300 0 100 100 70 50"), out);
    }

    /** As BpaMainFrame opens object placement on a data file; Next up to the last page, whose table is printed. */
    public static void main(String[] args) throws Exception {
        BpaFrameKey key = new BpaFrameKey();
        key.setSubSystem(null);
        BpaMainFrame[] frame = new BpaMainFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new BpaMainFrame(null, key));
        ObjectPlacementDlg dlg = new ObjectPlacementDlg(frame[0], frame[0].getRootXml(), new File(args[0]));
        dlg.initialize();
        SwingUtilities.invokeAndWait(() -> {
            dlg.setModal(false);
            dlg.setVisible(true);
        });
        for (int page = 2; page <= 4; page++) {
            Thread.sleep(1000);
            SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(dlg, c -> c instanceof AbstractButton && "Next".equals(((AbstractButton) c).getText()))).doClick());
            for (int i = 0; i < 60 && !dlg.isEnabled(); i++) {
                Thread.sleep(500); // placement (page 3) runs on a thread of its own and disables the dialog meanwhile
            }
        }
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> {
            JTable table = (JTable) find(dlg, c -> c instanceof JTable && c.isShowing() && ((JTable) c).getColumnName(1).equals("BP ID"));
            for (int r = 0; r < table.getRowCount(); r++) {
                StringBuilder row = new StringBuilder("ROW");
                for (int c = 0; c < table.getColumnCount(); c++) {
                    row.append(' ').append(String.valueOf(table.getValueAt(r, c)).trim());
                }
                System.out.println(row);
            }
        });
        System.exit(0);
    }

    private static Component find(Component c, java.util.function.Predicate<Component> which) {
        if (which.test(c)) {
            return c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                Component found = find(child, which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
