/*
 * Builds two HTML bufferpool reports for the load identified by LL_ID, from events read through
 * DBE_EvmBufferpool. The constructor runs both steps. It points the inherited filename field at
 * the trace file and writes the per-event trace, then points filename at a second file with a "T"
 * prefix and writes the summary. Both methods open the inherited HTMLwriter on filename. If the
 * file cannot be opened they log to REPORT.log and exit the process with status 201, and they wrap
 * SQL errors in a CRDException with code 404. When no events were loaded they log an error and
 * write no file.
 */
package com.ibm.db2pm.report.uwo;

import com.ibm.db2pm.load.uwo.BPEvent;
import com.ibm.db2pm.uwo.misc.CRDException;
import com.ibm.db2pm.uwo.misc.DBE_EvmBufferpool;
import com.ibm.db2pm.uwo.misc.HTMLwriter;
import com.ibm.db2pm.uwo.misc.LogWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Calendar;
import java.util.Vector;

/**
 * REPORT_NAME is the base file name; both output files are built from it inside the directory held
 * in the inherited location field.
 */
public class BPTSPReport extends Reports {
    final static String REPORT_NAME = "BufferpoolActivityReport.html";

    /**
     * Construction does all the work, so creating the object is what produces the files; a
     * CRDException from ReportTrace ends the constructor before ReportSummary runs.
     */
    public BPTSPReport(Connection connection, String path, int newLL_ID)
            throws CRDException {
        super(connection, path, newLL_ID);

        // Set first because ReportTrace opens its output, and builds its error message, from the
        // filename field rather than from a parameter.
        filename = location + File.separator + REPORT_NAME;
        ReportTrace(connection);
        // Reassigned only after the trace is written. For example, a location of "/out" on a
        // system using "/" as separator gives "/out/TBufferpoolActivityReport.html" for the
        // summary.
        filename = location + File.separator + "T" + REPORT_NAME;
        ReportSummary(connection);
    }

    /**
     * Reads only the most recent event for LL_ID through selectLast; null means no event was
     * loaded and leads to a log entry instead of a file.
     */
    public void ReportSummary(Connection connection) throws CRDException {
        try {
            DBE_EvmBufferpool bpE = new DBE_EvmBufferpool();
            BPEvent BPe = bpE.selectLast(connection, LL_ID);
            if (BPe == null) {
                LogWriter.setLog(location, "REPORT.log");
                // The error is logged with code 201 and the method returns normally, so the caller
                // gets no exception for missing data.
                LogWriter.println("REPORT Error", "No loaded data available ",
                        201, 201, "", "REPORTmain");
            } else {
                try {
                    HTMLwriter = new HTMLwriter(new FileOutputStream(filename));
                    HTMLwriter.printTitle("BP Activity Report");
                    writeHeader();
                    HTMLwriter.printHeader("BP Activity Overview", "H3");
                } catch (FileNotFoundException e) {
                    LogWriter.setLog(location, "REPORT.log");
                    LogWriter.println("I/O Error", "Could not write file "
                            + filename + ".", 201, 201, "Directory "
                            + location + " does not exist.", "REPORTmain");
                    // Ends the whole JVM, not just this report, so the rest of the constructor is
                    // skipped too.
                    System.exit(201);
                }

                String[] ss = new String[4];

            }
        } catch (SQLException sql) {
            // Including filename in the message shows which file was being built when the query
            // failed, which tells trace failures apart from summary failures.
            throw new CRDException("Report " + filename
                    + " could not be created : " + sql.getMessage(), 404);
        }
    }

    /**
     * Reads every event for LL_ID in the order selectAll returns them and writes one row per event
     * into each of several tables, all led by the same time column.
     */
    public void ReportTrace(Connection connection) throws CRDException {
        try {
            DBE_EvmBufferpool bpE = new DBE_EvmBufferpool();
            Vector v = bpE.selectAll(connection, LL_ID);
            int size;

            // Only null counts as no data; an empty Vector passes this check and yields tables
            // with headers but no rows.
            if (v == null) {
                LogWriter.setLog(location, "REPORT.log");
                LogWriter.println("REPORT Error", "No loaded data available ",
                        201, 201, "", "REPORTmain");
            } else {
                try {
                    HTMLwriter = new HTMLwriter(new FileOutputStream(filename));
                    HTMLwriter.printTitle("BP Activity Report");
                    writeHeader();
                    HTMLwriter.printHeader("BP Activity Overview", "H3");
                } catch (FileNotFoundException e) {
                    LogWriter.setLog(location, "REPORT.log");
                    LogWriter.println("I/O Error", "Could not write file "
                            + filename + ".", 201, 201, "Directory "
                            + location + " does not exist.", "REPORTmain");
                    System.exit(201);
                }

                // Event times are formatted once into colsTime so that every table below can use
                // colsTime[i] for row i, keeping the rows of all tables aligned with the same
                // event.
                size = v.size();
                String colsTime[] = new String[size];

                for (int i = 0; i < size; i++) {
                    // Each element must be a BPEvent, or the cast throws a ClassCastException,
                    // which is not caught here.
                    BPEvent BPe = (BPEvent) v.get(i);
                    Calendar cal = Calendar.getInstance();

                    // Calendar.setTime does not accept null, so every event needs an event time.
                    cal.setTime(BPe.getEvent_time());
                    // Calendar.HOUR_OF_DAY is the 24-hour field and the date is dropped, so an
                    // event at 14:05:09 prints as "14:05:09".
                    Time tm = new Time(cal.get(Calendar.HOUR_OF_DAY),
                            cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
                    colsTime[i] = tm.toString();
                }
                // Allocated here but first used for the Times table near the end, where its five
                // slots hold the time column and four time values.
                String cols[] = new String[5];
                
                HTMLwriter.printHeader("Internal DB Statistics / Counts","H3");

                HTMLwriter.printHeader("Bufferpools / IO Statistics", "H3");
                String cols0[] = new String[7];
                // Header name
                
                HTMLwriter.printHeader("Non-bufferred I/O Activity", "H4");
                // Table colums
                cols0[0] = "Event Time";
                // cols0 is reused: the header labels go in first, then each row overwrites the
                // same slots before printTableLine is called.
                cols0[1] = "Number of direct reads";
                cols0[2] = "Number of direct read requests";
                cols0[3] = "Direct read time (ms)";
                cols0[4] = "Number of direct writes";
                cols0[5] = "Number of direct write requests";
                cols0[6] = "Direct write time";
                HTMLwriter.beginTable(cols0);
                // Add table line
                for (int i = 0; i < size; i++) {
                    BPEvent BPe = (BPEvent) v.get(i);
                    cols0[0] = colsTime[i];
                    // Each long is boxed and turned into decimal text, so a count of 1234 prints
                    // as "1234" and 0 prints as "0".
                    cols0[1] = (new Long(BPe.getDirect_reads())).toString();
                    cols0[2] = (new Long(BPe.getDirect_read_reqs()))
                            .toString();
                    cols0[3] = (new Long(BPe.getDirect_read_time()))
                            .toString();
                    cols0[4] = (new Long(BPe.getDirect_writes())).toString();
                    cols0[5] = (new Long(BPe.getDirect_write_reqs()))
                            .toString();
                    cols0[6] = (new Long(BPe.getDirect_write_time()))
                            .toString();
                    HTMLwriter.printTableLine(cols0);
                }
                HTMLwriter.endTable();

                // Header name

                HTMLwriter.printHeader("Bufferpools", "H4");
                // Table colums
                String cols2[] = new String[3];

                cols2[0] = "Event Time";
                cols2[1] = "Time waited for prefetcher";
                cols2[2] = "Number of files closed";
                HTMLwriter.beginTable(cols2);
                // Add table line
                for (int i = 0; i < size; i++) {
                    BPEvent BPe = (BPEvent) v.get(i);
                    cols2[0] = colsTime[i];
                    cols2[1] = ""; // a bufferpool event carries no prefetch wait time
                    cols2[2] = (new Long(BPe.getFiles_closed())).toString();
                    HTMLwriter.printTableLine(cols2);
                }
                HTMLwriter.endTable();

                // Header name
                
                HTMLwriter.printHeader("Data section", "H4");
                // Table colums
                cols0[0] = "Event Time";
                // The labels must be written again here because the previous loop left the last
                // data row of the non-buffered I/O table in cols0.
                cols0[1] = "Number of logical data page reads ";
                cols0[2] = "Number of physical data page reads";
                cols0[3] = "Number of asynchronous data read requests";
                cols0[4] = "Number of asynchronous data page reads";
                cols0[5] = "Number of physical data page writes";
                cols0[6] = "Number of asynchronous data page writes";
                HTMLwriter.beginTable(cols0);
                // Add table line
                for (int i = 0; i < size; i++) {
                    BPEvent BPe = (BPEvent) v.get(i);
                    cols0[0] = colsTime[i];
                    cols0[1] = (new Long(BPe.getPool_data_l_reads()))
                            .toString();
                    cols0[2] = (new Long(BPe.getPool_data_p_reads()))
                            .toString();
                    cols0[3] = (new Long(BPe.getPool_async_data_read_reqs()))
                            .toString();
                    cols0[4] = (new Long(BPe.getPool_async_data_reads()))
                            .toString();
                    cols0[5] = (new Long(BPe.getPool_data_writes())).toString();
                    cols0[6] = (new Long(BPe.getPool_async_data_writes()))
                            .toString();
                    HTMLwriter.printTableLine(cols0);
                }
                HTMLwriter.endTable();

                // Header name
                String cols5[] = new String[6];

                // cols5 has six slots because the index table has no read-request column, unlike
                // the seven-column data table.
                HTMLwriter.printHeader("Index section", "H4");
                // Table colums
                cols5[0] = "Event Time";
                cols5[1] = "Number of logical index page reads ";
                cols5[2] = "Number of physical index page reads";
                cols5[3] = "Number of asynchronous index page reads";
                cols5[4] = "Number of physical index page writes";
                cols5[5] = "Number of aynchronous index page writes";
                HTMLwriter.beginTable(cols5);
                // Add table line
                for (int i = 0; i < size; i++) {
                    BPEvent BPe = (BPEvent) v.get(i);
                    cols5[0] = colsTime[i];
                    cols5[1] = (new Long(BPe.getPool_index_l_reads()))
                            .toString();
                    cols5[2] = (new Long(BPe.getPool_index_p_reads()))
                            .toString();
                    cols5[3] = (new Long(BPe.getPool_async_index_reads()))
                            .toString();
                    cols5[4] = (new Long(BPe.getPool_index_writes())).toString();
                    cols5[5] = (new Long(BPe.getPool_async_index_writes()))
                            .toString();
                    HTMLwriter.printTableLine(cols5);
                }
                HTMLwriter.endTable();

                // Header name
                HTMLwriter.printHeader("Times", "H4");
                // Table colums
                cols[0] = "Event Time";
                cols[1] = "Buffer Pool Physical Read Time (ms)";
                cols[2] = "Buffer Pools Asynchronous Read Time (ms)";
                cols[3] = "Total Buffer Pool Physical Write Time (ms)";
                cols[4] = "Buffer Pools Asynchronous Write Time (ms)";
                HTMLwriter.beginTable(cols);
                // Add table line
                for (int i = 0; i < size; i++) {
                    BPEvent BPe = (BPEvent) v.get(i);
                    cols[0] = colsTime[i];
                    cols[1] = (new Long(BPe.getPool_read_time())).toString();
                    cols[2] = (new Long(BPe.getPool_async_read_time())).toString();
                    cols[3] = (new Long(BPe.getPool_write_time())).toString();
                    cols[4] = (new Long(BPe.getPool_async_write_time()))
                            .toString();
                    HTMLwriter.printTableLine(cols);
                }
                HTMLwriter.endTable();

                // Header name
                HTMLwriter.printHeader("Extended Storage Section", "H4");
                // Table colums
                cols[0] = "Event Time";
                // The labels are rewritten because the Times loop left its last row in cols; the
                // four values below are copied from the event unchanged.
                cols[1] = "Number of data pages copied to extended storage";
                cols[2] = "Number of data pages copied from extended storage";
                cols[3] = "Number of index pages copied to extended storage";
                cols[4] = "Number of index pages copied from extended storage";
                HTMLwriter.beginTable(cols);
                // Add table line
                for (int i = 0; i < size; i++) {
                    BPEvent BPe = (BPEvent) v.get(i);
                    cols[0] = colsTime[i];
                    cols[1] = (new Long(BPe.getPool_data_to_estore()))
                            .toString();
                    cols[2] = (new Long(BPe.getPool_data_from_estore()))
                            .toString();
                    cols[3] = (new Long(BPe.getPool_index_to_estore()))
                            .toString();
                    cols[4] = (new Long(BPe.getPool_index_from_estore()))
                            .toString();
                    HTMLwriter.printTableLine(cols);
                }
                HTMLwriter.endTable();
            }
        } catch (SQLException sql) {
            throw new CRDException("Report " + filename
                    + " could not be created : " + sql.getMessage(), 404);
        }
    }
}
