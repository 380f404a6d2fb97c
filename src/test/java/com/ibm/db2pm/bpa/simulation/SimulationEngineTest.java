/*
 * Builds a small binary trace and hands its path to SimulationEngine, then checks what
 * preprocessing derives: the catalog objects and BP0's size range. It then starts the simulation
 * and waits for the run's .meta file. Finally it reads the HTML report and checks one row for each
 * of two BP0 sizes and one BP1 size. The report folder comes from the bpa.zos.reports.sim
 * property, so it is set before the engine is built.
 */
package com.ibm.db2pm.bpa.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Simulation: the engine preprocesses a trace (BPOP), then simulates its buffer pools (BPOS) into a report. */
class SimulationEngineTest {

    private static final Charset HOST = Charset.forName("IBM037");

    /**
     * Each record is a two-byte length, the type character, dbid, obid, the pool byte, the flag
     * character and the rest. The length counts itself, so 2 + 1 + 2 + 2 + 1 + 1 = 9 plus the
     * rest; a getpage with a four-byte page number is 13. IBM037 gives one byte for each of these
     * characters.
     */
    private static void record(DataOutputStream out, char type, int dbid, int obid, int pool, char flag, byte[] rest) throws Exception {
        out.writeShort(9 + rest.length);
        out.write(String.valueOf(type).getBytes(HOST));
        out.writeShort(dbid);
        out.writeShort(obid);
        out.write(pool);
        out.write(String.valueOf(flag).getBytes(HOST));
        out.write(rest);
    }

    /** BP0: a scan of 40 index pages, then twice 100 table pages; BP1: five times 10 pages. */
    static File writeTrace(File file) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The three header bytes come before any record.
        out.write("BPA".getBytes(HOST));
        // The name records come in this order, so catalog entry 1 is the index DB1.IX1 (flag 'I')
        // in pool 0.
        record(out, 'N', 1, 2, 0, 'T', "DB1.TS1".getBytes(HOST));
        record(out, 'N', 1, 3, 0, 'I', "DB1.IX1".getBytes(HOST));
        record(out, 'N', 2, 3, 1, 'T', "DB2.TS2".getBytes(HOST));
        for (int page = 0; page < 40; page++) {
            // The page number is big-endian in four bytes; only the low byte varies, since every
            // page here is below 100.
            record(out, 'G', 1, 3, 0, 'S', new byte[] { 0, 0, 0, (byte) page });
        }
        for (int i = 0; i < 200; i++) {
            // i % 100 reads pages 0 to 99 and then the same 100 pages again.
            record(out, 'G', 1, 2, 0, 'R', new byte[] { 0, 0, 0, (byte) (i % 100) });
        }
        for (int i = 0; i < 50; i++) {
            // i % 10 reads BP1's ten pages five times.
            record(out, 'G', 2, 3, 1, 'R', new byte[] { 0, 0, 0, (byte) (i % 10) });
        }
        Files.write(file.toPath(), bytes.toByteArray());
        return file;
    }

    @Test
    void traceIsPreprocessedAndSimulated(@TempDir Path dir) throws Exception {
        System.setProperty("bpa.zos.reports.sim", dir.resolve("results").toString());
        SimulationEngine engine = new SimulationEngine(writeTrace(dir.resolve("day1.trc").toFile()).getPath());

        ArrayList catalog = engine.getCatalogParms(); // runs BPOP
        assertEquals(3, catalog.size());
        assertEquals("DB1.IX1", ((CatalogParms) catalog.get(1)).getObjectName());
        assertEquals(CatalogParms.TYPE_INDEXSPACE, ((CatalogParms) catalog.get(1)).getType());
        BufferPoolParms bp0 = (BufferPoolParms) engine.getBufferPoolParms().get(0);
        assertTrue(bp0.isActive() && bp0.hasSimulate());
        assertEquals(50, bp0.getMinSize()); // 140 distinct pages: 50, 100, 150 and 200 pages
        assertEquals(200, bp0.getMaxSize());

        engine.startSimulation(); // BPOS
        File meta = new File(engine.getReportPath(), "day1.trc.meta");
        // The wait is at most 300 × 100 ms, 30 seconds. If the .meta file never appears, reading
        // the report below fails.
        for (int i = 0; i < 300 && !meta.exists(); i++) {
            Thread.sleep(100);
        }
        String report = Files.readString(new File(engine.getReportPath(), "day1.trc.html").toPath());
        // 50 pages: the 100 table pages never stay; 100 pages: the second round hits, 100 of 240 getpages
        assertTrue(report.contains("<tr><td>50</td><td>240</td><td>0</td><td>200</td><td>40</td><td>0.00</td></tr>"), report);
        assertTrue(report.contains("<tr><td>100</td><td>240</td><td>100</td><td>100</td><td>40</td><td>41.67</td></tr>"), report);
        // At 50 pages BP1 holds all ten of its pages, so only the first ten of its 50 getpages
        // miss: 40 / 50 = 80.00.
        assertTrue(report.contains("<tr><td>50</td><td>50</td><td>40</td><td>10</td><td>0</td><td>80.00</td></tr>"), report);
    }
}
