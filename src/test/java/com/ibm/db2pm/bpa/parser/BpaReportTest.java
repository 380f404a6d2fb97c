/*
 * Builds .bpd data files with BpdFileWriter and parses them with BpaParser in reporting mode.
 * Leaves of the report tree in bpan.xml, turned into chart definitions by ChartParser, select
 * which values BpaMainFrame.calculateHashmap takes from a record. The tests cover the system,
 * buffer pool and object values, a file without buffer pool rows, and an even-precision DECIMAL
 * column. The browser export runs in a child JVM under xvfb-run, through main, and the test reads
 * the HTML that main prints. The relative data paths require the project root as working
 * directory.
 */
package com.ibm.db2pm.bpa.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.framework.application.DefaultPrintablePanel;
import com.ibm.db2pm.services.exporter.HTMLExporter;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.awt.Component;
import java.io.File;
import java.io.FileReader;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reporting: a .bpd file read by BpaParser gives the values that the report tree of bpan.xml shows. */
class BpaReportTest {

    /**
     * Writes one system row, two buffer pools and four objects. The system's 1500 getpages equal
     * BP0's 1000 plus BP1's 500, and DB3.TS3 is inactive with 0 getpages. Returns the same file so
     * callers can pass it straight to a parser.
     */
    static File writeDataFile(File file, String release) throws Exception {
        BpdFileWriter w = new BpdFileWriter();
        w.table('S', "SUBSYSTEM_ID CHAR(4)", "DB2_RELEASE CHAR(4)", "BEGIN_REC_TSTAMP CHAR(26)", "END_REC_TSTAMP CHAR(26)", "GETPAGE_TOT INTEGER", "READ_PAGE INTEGER");
        w.row('S', "DB2A", release, "2026-12-01-10.00.00.000000", "2026-12-01-10.10.00.000000", 1500, 450);
        w.table('B', "BUFFERPOOL_ID CHAR(8)", "GETPAGE_TOT INTEGER", "GETPAGE_RANDOM INTEGER", "GETPAGE_SEQUENT INTEGER",
            "READ_PAGE INTEGER", "SYSTEM_HIT_RATIO DECIMAL(5,2)");
        w.row('B', "BP0", 1000, 600, 400, 200, 80.0);
        w.row('B', "BP1", 500, 300, 200, 250, 50.0);
        w.table('O', "PAGESET_QUAL CHAR(27)", "BUFFERPOOL_ID CHAR(8)", "QBPIO_ACTIVE CHAR(1)", "PAGESET_TYPE CHAR(1)", "GETPAGE_TOT INTEGER");
        w.row('O', "DB1.TS1", "BP0", "A", "T", 700);
        w.row('O', "DB1.IX1", "BP0", "A", "I", 300);
        // QBPIO_ACTIVE N marks the object that the counts and the linked-object lists are expected
        // to leave out.
        w.row('O', "DB3.TS3", "BP0", "N", "T", 0);
        w.row('O', "DB2.TS2", "BP1", "A", "T", 500);
        w.writeTo(file);
        return file;
    }

    /**
     * Takes the first element named tree, then scans its leaves for the name attribute. A missing
     * leaf fails with both names instead of a null result.
     */
    private static Element leaf(Root bpan, String tree, String name) {
        ListIterator leaves = ((Element) bpan.getElementsByTagName(tree).next()).getElementsByTagName("leaf");
        while (leaves.hasNext()) {
            Element leaf = (Element) leaves.next();
            if (name.equals(leaf.getAttributeValue("name"))) {
                return leaf;
            }
        }
        throw new AssertionError(tree + " has no leaf " + name);
    }

    @Test
    void dataFileGivesTheValuesOfTheReportTree(@TempDir Path dir) throws Exception {
        // setSilent precedes parse; parse returns false on failure, and getLastError supplies the
        // assertion message.
        BpaParser parser = new BpaParser(writeDataFile(dir.resolve("day1.bpd").toFile(), "910"), BpaParser.OPTIMIZED_FOR_REPORTING);
        parser.setSilent(true);
        assertTrue(parser.parse(), parser.getLastError());
        Root bpan = new ParserHandler().parseStream(new FileReader("data/dgokdata/dgokdata_en_US/bpan.xml"));
        ChartParser charts = new ChartParser();

        // System folder: one system record, with the counts the parser adds
        DB2System system = (DB2System) parser.getRowsOfData()[BpaParser.INDEX_S].values().iterator().next();
        HashMap summary = BpaMainFrame.calculateHashmap(charts.getChartDefinition(leaf(bpan, "Sys", "System summary"), "Sys",
            "System summary", "PMCounter", "symbName", "label", ChartDefinition.CHART_TYPE_TABLE), system);
        assertEquals("DB2A", summary.get("subsystem_id"));
        // Two buffer pools from the two B rows; three objects, because the four O rows lose the
        // inactive DB3.TS3.
        assertEquals(2, summary.get("buffer_pools_acc"));
        assertEquals(3, summary.get("objects_accessed")); // the inactive object is left out

        // one folder a buffer pool: its summary table and its pie chart
        DB2Record bp0 = parser.getRecord(BpaParser.INDEX_B, (Integer) ((ArrayList) parser.getLinkedObjects("BPComp")).get(0));
        HashMap table = BpaMainFrame.calculateHashmap(charts.getChartDefinition(leaf(bpan, "BPn", "Buffer pool summary"), "BPn",
            "Buffer pool summary", "PMCounter", "symbName", "label", ChartDefinition.CHART_TYPE_TABLE), bp0);
        assertEquals("BP0", table.get("bufferpool_id"));
        assertEquals(1000, table.get("getpage_tot"));
        // The DECIMAL column comes back as a Double, so 80.0 and not 80 is compared.
        assertEquals(80.0, table.get("system_hit_ratio"));
        // Unlike the table above, this pie definition's keys are the legend labels, not column
        // names.
        HashMap pie = BpaMainFrame.calculateHashmap(charts.getChartDefinition(leaf(bpan, "BPn", "Getpages by access"), "BPn",
            "Getpages by access", "ITEM", "columnName", "legendName", 12), bp0);
        // Random 600 plus sequential 400 make up BP0's 1000 getpages.
        assertEquals(600, pie.get("Random getpages"));
        assertEquals(400, pie.get("Sequential getpages"));

        // the objects of BP0 that its bar chart and objects folder show
        ArrayList objects = (ArrayList) parser.getLinkedObjects("BP0");
        // Two objects, not three: DB3.TS3 also names BP0 but is inactive. Index 1 is DB1.IX1, the
        // second in write order.
        assertEquals(2, objects.size());
        assertEquals("DB1.IX1", parser.getRecord(BpaParser.INDEX_O, (Integer) objects.get(1)).get("pageset_qual"));
        assertEquals(300, parser.getRecord(BpaParser.INDEX_O, (Integer) objects.get(1)).get("getpage_tot"));
    }

    /** A data file with system and object rows but no buffer pool rows parses, and its system counts no buffer pools. */
    @Test
    void dataFileWithoutBufferPoolRowsParses(@TempDir Path dir) throws Exception {
        BpdFileWriter w = new BpdFileWriter();
        w.table('S', "SUBSYSTEM_ID CHAR(4)", "DB2_RELEASE CHAR(4)", "BEGIN_REC_TSTAMP CHAR(26)", "END_REC_TSTAMP CHAR(26)");
        w.row('S', "DB2A", "910", "2026-12-01-10.00.00.000000", "2026-12-01-10.10.00.000000");
        w.table('O', "PAGESET_QUAL CHAR(27)", "BUFFERPOOL_ID CHAR(8)", "QBPIO_ACTIVE CHAR(1)", "PAGESET_TYPE CHAR(1)", "GETPAGE_TOT INTEGER");
        w.row('O', "DB1.TS1", "BP0", "A", "T", 700);
        File file = dir.resolve("nobp.bpd").toFile();
        w.writeTo(file);
        BpaParser parser = new BpaParser(file, BpaParser.OPTIMIZED_FOR_REPORTING);
        parser.setSilent(true);
        assertTrue(parser.parse(), parser.getLastError());
        DB2System system = (DB2System) parser.getRowsOfData()[BpaParser.INDEX_S].values().iterator().next();
        // With no B rows at all, the parser still succeeds and counts zero buffer pools, while the
        // one active object still counts.
        assertEquals(0, system.buffer_pools_acc);
        assertEquals(1, system.objects_accessed);
    }

    /** A DECIMAL column of even precision takes p / 2 + 1 bytes too: its value and the column after it are read whole. */
    @Test
    void decimalColumnOfEvenPrecisionIsReadWhole(@TempDir Path dir) throws Exception {
        // A packed DECIMAL(4,2) holds four digits plus a sign nibble, five nibbles, so it takes 4
        // / 2 + 1 = 3 bytes. Reading only two would shift GETPAGE_TOT by one byte and garble both
        // values.
        BpdFileWriter w = new BpdFileWriter();
        w.table('S', "SUBSYSTEM_ID CHAR(4)", "DB2_RELEASE CHAR(4)", "BEGIN_REC_TSTAMP CHAR(26)", "END_REC_TSTAMP CHAR(26)");
        w.row('S', "DB2A", "910", "2026-12-01-10.00.00.000000", "2026-12-01-10.10.00.000000");
        w.table('B', "BUFFERPOOL_ID CHAR(8)", "SYSTEM_HIT_RATIO DECIMAL(4,2)", "GETPAGE_TOT INTEGER");
        w.row('B', "BP0", 80.5, 1000);
        File file = dir.resolve("even.bpd").toFile();
        w.writeTo(file);
        BpaParser parser = new BpaParser(file, BpaParser.OPTIMIZED_FOR_REPORTING);
        parser.setSilent(true);
        assertTrue(parser.parse(), parser.getLastError());
        DB2Record bp0 = (DB2Record) parser.getRowsOfData()[BpaParser.INDEX_B].values().iterator().next();
        assertEquals(80.5, bp0.get("system_hit_ratio"));
        assertEquals(1000, bp0.get("getpage_tot"));
    }

    /**
     * Open in browser of a name and value table, with a data file of DB2 release 810: the page that the browser gets holds
     * the table's names and values. The export measures the screen, so it runs on a virtual display (xvfb-run, main).
     */
    @Test
    void nameValueTableOpenedInTheBrowserHoldsItsNamesAndValues(@TempDir Path dir) throws Exception {
        // Without xvfb-run on the PATH the test is skipped, not failed.
        Assumptions.assumeTrue(Arrays.stream(System.getenv("PATH").split(File.pathSeparator))
                .anyMatch(d -> new File(d, "xvfb-run").canExecute()), "xvfb-run is not installed");
        File data = writeDataFile(dir.resolve("day810.bpd").toFile(), "810");
        // The child JVM runs main with this test's class path and the data file, with its error
        // output merged into the page text.
        Process p = new ProcessBuilder("xvfb-run", "-a", Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
            System.getProperty("java.class.path"), BpaReportTest.class.getName(), data.toString()).redirectErrorStream(true).start();
        // Tags and &nbsp; become spaces and whitespace runs collapse. A match such as " Getpages
        // 1500 " then needs the label and value as whole words with nothing else between them.
        String page = new String(p.getInputStream().readAllBytes()).replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replaceAll("\\s+", " ");
        // The output is read to its end before waiting, so a full pipe cannot block the child.
        assertTrue(p.waitFor(2, TimeUnit.MINUTES), page);
        // Release 810 comes from the argument to writeDataFile; 1500 is the system row's getpages.
        assertTrue(page.contains(" DB2 subsystem DB2A ") && page.contains(" DB2 release 810 ") && page.contains(" Getpages 1500 "), page);
    }

    /** As BpaMainFrame opens the System summary of a data file in the browser: its page laid out, the values set, exported to HTML. */
    public static void main(String[] args) throws Exception {
        BpaParser parser = new BpaParser(new File(args[0]), BpaParser.OPTIMIZED_FOR_REPORTING);
        parser.setSilent(true);
        parser.parse();
        Root bpan = new ParserHandler().parseStream(new FileReader("data/dgokdata/dgokdata_en_US/bpan.xml"));
        Element leaf = leaf(bpan, "Sys", "System summary");
        HashMap data = BpaMainFrame.calculateHashmap(new ChartParser().getChartDefinition(leaf, "Sys", "System summary", "PMCounter",
            "symbName", "label", ChartDefinition.CHART_TYPE_TABLE), (DB2System) parser.getRowsOfData()[BpaParser.INDEX_S].values().iterator().next());
        LayoutEngine layoutEngine = new LayoutEngine(null, null);
        // The second argument is derived from the system rows, so the page is laid out for the
        // data file's release.
        layoutEngine.setVersion(Integer.MAX_VALUE, Utility.getDB2Version(parser.getRowsOfData()[BpaParser.INDEX_S].values()));
        // layoutNode returns a scroll pane; the counters sit on the panel that is its viewport's
        // view.
        JPanel panel = (JPanel) ((JScrollPane) layoutEngine.layoutNode((Element) leaf.getElementsByTagName("PMPage").next())).getViewport().getView();
        for (Component component : panel.getComponents()) {
            // Only CounterValue components whose name is a key of the map get a value; the others
            // keep what the layout gave them.
            if (component instanceof CounterValue && data.get(component.getName()) != null) {
                ((CounterValue) component).setData(data.get(component.getName()).toString());
            }
        }
        StringWriter html = new StringWriter();
        // The HTML goes into the StringWriter and is then printed, which is the page the parent
        // test reads.
        new HTMLExporter(html, "Values").export(new DefaultPrintablePanel(panel), "System summary");
        System.out.println(html);
        // The exit ends the JVM even though AWT threads started by the layout are still running.
        System.exit(0);
    }
}
