/*
 * Writes a trace through Trace and TraceRouter with PEClientTraceWriter registered, zips it and
 * deletes the original. It then exports the trace entry from the zip with TraceView.exportTrace
 * and parses it with TraceFile.readTable. Each row holds an index, a component and a text. The
 * second test expects exportTrace to return false for a zip without the trace entry, even when a
 * file of that name already exists.
 */
package com.ibm.db2pm.diagnostics.tools.traceview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;
import com.ibm.db2pm.diagnostics.Trace;
import com.ibm.db2pm.diagnostics.util.ZipArchive;
import com.ibm.db2pm.services.misc.PEClientTraceWriter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TraceFileTest {

    @Test
    void readsTheClientsTraceFromItsZip(@TempDir Path dir) throws Exception {
        // the client's diagnostics trace, with the trace writer its launcher registers
        TraceWriterRegistry.getInstance().setTargetTraceWriterClass(PEClientTraceWriter.class);
        // The target class is set before the instance is registered.
        TraceWriterRegistry.getInstance().registerTraceWriter(PEClientTraceWriter.getInstance());
        Trace trace = new Trace(dir.resolve("trace.log").toString());
        trace.start();
        TraceRouter.println(TraceRouter.HOSTCONN, 1, "connect to PERFDB | port 50000");
        TraceRouter.printStackTrace(TraceRouter.GLOBAL, 1, new IllegalStateException("broken"));
        TraceRouter.println(TraceRouter.SYSOVW, 1, "after the stack");
        // Stopping the trace first means the file is complete before it is zipped.
        trace.stop();
        ZipArchive zip = new ZipArchive(dir.resolve("report.zip").toString());
        zip.addFile(trace.getFile(), true);
        zip.close();
        // The original is deleted, so the rows below can only come from the zip.
        trace.delete();

        File out = new File(dir.toFile(), "out");
        out.mkdir();
        TraceView.exportTrace(dir.resolve("report.zip").toFile(), new File(out, TraceView.TraceEntry));
        Object[][] rows = new TraceFile(out, TraceView.TraceEntry).readTable();

        // Row 0 is the divider line, with an empty component.
        assertEquals("", rows[0][1]); // the date divider
        assertTrue(((String) rows[0][2]).startsWith("------------------------------ Trace from "));
        assertEquals("HOSTCO", rows[1][1]);
        assertEquals("connect to PERFDB | port 50000", rows[1][2]);
        assertEquals("GLOBAL", rows[2][1]);
        assertEquals("java.lang.IllegalStateException: broken", rows[2][2]);
        // a stack trace ends in a blank line, and the rows after it are still read
        Object[] last = rows[rows.length - 1];
        assertEquals("SYSOVW", last[1]);
        assertEquals("after the stack", last[2]);
        // The first column is the row's own index, so the last row holds rows.length - 1.
        assertEquals(rows.length - 1, last[0]);
    }

    @Test
    void tellsWhenTheZipHoldsNoTrace(@TempDir Path dir) throws Exception {
        // a zip with another file in it, and a trace left beside it by an earlier load
        File other = new File(dir.toFile(), "notes.txt");
        java.nio.file.Files.write(other.toPath(), "no trace here\n".getBytes());
        ZipArchive zip = new ZipArchive(dir.resolve("report.zip").toString());
        zip.addFile(other, true);
        zip.close();
        // The file has the trace entry's name and sits in the target folder.
        File stale = new File(dir.toFile(), TraceView.TraceEntry);
        java.nio.file.Files.write(stale.toPath(), "an earlier trace\n".getBytes());

        // The stale file must not count as a found trace.
        assertFalse(TraceView.exportTrace(dir.resolve("report.zip").toFile(), stale));
    }
}
