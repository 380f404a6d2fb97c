package com.ibm.db2pm.bpa.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reporting: a .bpd file read by BpaParser gives the values that the report tree of bpan.xml shows. */
class BpaReportTest {

    static File writeDataFile(File file) throws Exception {
        BpdFileWriter w = new BpdFileWriter();
        w.table('S', "SUBSYSTEM_ID CHAR(4)", "DB2_RELEASE CHAR(4)", "BEGIN_REC_TSTAMP CHAR(26)", "END_REC_TSTAMP CHAR(26)", "GETPAGE_TOT INTEGER", "READ_PAGE INTEGER");
        w.row('S', "DB2A", "910", "2026-12-01-10.00.00.000000", "2026-12-01-10.10.00.000000", 1500, 450);
        w.table('B', "BUFFERPOOL_ID CHAR(8)", "GETPAGE_TOT INTEGER", "GETPAGE_RANDOM INTEGER", "GETPAGE_SEQUENT INTEGER",
            "READ_PAGE INTEGER", "SYSTEM_HIT_RATIO DECIMAL(5,2)");
        w.row('B', "BP0", 1000, 600, 400, 200, 80.0);
        w.row('B', "BP1", 500, 300, 200, 250, 50.0);
        w.table('O', "PAGESET_QUAL CHAR(27)", "BUFFERPOOL_ID CHAR(8)", "QBPIO_ACTIVE CHAR(1)", "PAGESET_TYPE CHAR(1)", "GETPAGE_TOT INTEGER");
        w.row('O', "DB1.TS1", "BP0", "A", "T", 700);
        w.row('O', "DB1.IX1", "BP0", "A", "I", 300);
        w.row('O', "DB3.TS3", "BP0", "N", "T", 0);
        w.row('O', "DB2.TS2", "BP1", "A", "T", 500);
        w.writeTo(file);
        return file;
    }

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
        BpaParser parser = new BpaParser(writeDataFile(dir.resolve("day1.bpd").toFile()), BpaParser.OPTIMIZED_FOR_REPORTING);
        parser.setSilent(true);
        assertTrue(parser.parse(), parser.getLastError());
        Root bpan = new ParserHandler().parseStream(new FileReader("data/dgokdata/dgokdata_en_US/bpan.xml"));
        ChartParser charts = new ChartParser();

        // System folder: one system record, with the counts the parser adds
        DB2System system = (DB2System) parser.getRowsOfData()[BpaParser.INDEX_S].values().iterator().next();
        HashMap summary = BpaMainFrame.calculateHashmap(charts.getChartDefinition(leaf(bpan, "Sys", "System summary"), "Sys",
            "System summary", "PMCounter", "symbName", "label", ChartDefinition.CHART_TYPE_TABLE), system);
        assertEquals("DB2A", summary.get("subsystem_id"));
        assertEquals(2, summary.get("buffer_pools_acc"));
        assertEquals(3, summary.get("objects_accessed")); // the inactive object is left out

        // one folder a buffer pool: its summary table and its pie chart
        DB2Record bp0 = parser.getRecord(BpaParser.INDEX_B, (Integer) ((ArrayList) parser.getLinkedObjects("BPComp")).get(0));
        HashMap table = BpaMainFrame.calculateHashmap(charts.getChartDefinition(leaf(bpan, "BPn", "Buffer pool summary"), "BPn",
            "Buffer pool summary", "PMCounter", "symbName", "label", ChartDefinition.CHART_TYPE_TABLE), bp0);
        assertEquals("BP0", table.get("bufferpool_id"));
        assertEquals(1000, table.get("getpage_tot"));
        assertEquals(80.0, table.get("system_hit_ratio"));
        HashMap pie = BpaMainFrame.calculateHashmap(charts.getChartDefinition(leaf(bpan, "BPn", "Getpages by access"), "BPn",
            "Getpages by access", "ITEM", "columnName", "legendName", 12), bp0);
        assertEquals(600, pie.get("Random getpages"));
        assertEquals(400, pie.get("Sequential getpages"));

        // the objects of BP0 that its bar chart and objects folder show
        ArrayList objects = (ArrayList) parser.getLinkedObjects("BP0");
        assertEquals(2, objects.size());
        assertEquals("DB1.IX1", parser.getRecord(BpaParser.INDEX_O, (Integer) objects.get(1)).get("pageset_qual"));
        assertEquals(300, parser.getRecord(BpaParser.INDEX_O, (Integer) objects.get(1)).get("getpage_tot"));
    }
}
