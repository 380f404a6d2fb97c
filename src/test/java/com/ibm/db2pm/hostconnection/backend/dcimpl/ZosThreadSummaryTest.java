/*
 * Starts its own DataCollector on a fresh database in a temporary folder, opens an application
 * connection with a query left open, and reads the thread summary and then one thread's details
 * through BaseController models built from screen definitions. The summary row is the one whose
 * token matches the application's agent id. That row's counters give the binary qualifiers of the
 * details request, and the details must show the same authorization ID. The collector is stopped
 * and the property cleared in finally, whatever fails.
 */
package com.ibm.db2pm.hostconnection.backend.dcimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.model.XMLHandler;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zosdc.DataCollector;

/**
 * The thread summary of a z/OS subsystem behind the overview's trial gate: its model, as the qualified threads' starter
 * builds it from the screen definition db2_zos_threadsummary (data/dgokdata/dgokdata_en_US), through the client's
 * session pool against the data collector's stand-in; an application connected to the stand-in's database, running a
 * query, is a thread with its authorization ID, thread token and SQL; its details (db2_zos_threaddetails), qualified as
 * the details launcher and window qualify them, are that thread's.
 */
class ZosThreadSummaryTest {

    @Test
    void threadOfConnectedApplication(@TempDir Path dir) throws Exception {
        // The collector and the JDBC driver find the database under dir through these properties;
        // clp passes the folder itself.
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
        System.setProperty("db2.standin.home", dir.toString());
        assertEquals(0, ZosDataCollectorTest.clp(dir, "CREATE", "DATABASE", "ZOSDB"));
        DataCollector dc = new DataCollector("ZOSDB", List.of("PMUSER/SECRET"));
        dc.start(0);
        // Loads the JDBC driver class before DriverManager is asked for a jdbc:db2 connection.
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        XMLHandler.configure("f", new File("data/dgokdata/dgokdata_en_US").getAbsolutePath());
        // The ResultSet stays open for the whole block, and the assertions expect its query as the
        // thread's SQL text and the user appuser as APPUSER.
        try (Connection app = DriverManager.getConnection("jdbc:db2:ZOSDB", "appuser", "pw");
                PreparedStatement query = app.prepareStatement("SELECT TABNAME FROM SYSCAT.TABLES");
                ResultSet open = query.executeQuery()) {
            DC390SessionPool pool = new DC390SessionPool();
            pool.connect("localhost:" + dc.port());
            pool.logon("PMUSER", "SECRET");

            BaseController model = new BaseController(null, null, pool, "db2_zos_threadsummary");
            model.setMonitoredObject("ZOSD");
            model.setRefresh(true);
            model.setProcessingMode(68);
            // No qualifiers, so the summary holds every thread.
            model.setData(null, null, null, null, false);
            CounterTable thread = null;
            RepeatingBlock threads = (RepeatingBlock) model.getCounterTable().getCounterWithName("REPTHRD");
            // Compares each row's trimmed QW148TTK with the agent id; there is no break, so the
            // last match wins, and with no match thread stays null and the assertion prints the
            // whole block.
            for (int i = 0; i < threads.length(); i++) {
                if (threads.getTableAt(i).getCounterWithName("QW148TTK").toString().trim().equals(String.valueOf(JDBCUtilities.getCurrentAgentId(app)))) {
                    thread = threads.getTableAt(i);
                }
            }
            assertNotNull(thread, threads.toString());
            assertEquals("APPUSER", thread.getCounterWithName("QWHCAID").toString().trim());
            assertEquals("SELECT TABNAME FROM SYSCAT.TABLES", thread.getCounterWithName("QW01242T").toString().trim());

            // the launcher's qualifiers from the row (ACE token, LUW ID: binary), the window's locked resources' filter
            Session s = pool.lockSession();
            // The session only supplies the counter templates and is released before the details
            // model uses the pool.
            QualifierList qualifiers = new QualifierList();
            // The ACE token and the LUW id are copied as the row's binary values, not as text.
            qualifiers.add(new BinaryCounter(s.getCounterTemplate("QUALACE"), ((BinaryCounter) thread.getCounterWithName("QW0148AC")).getValue()));
            qualifiers.add(new BinaryCounter(s.getCounterTemplate("WQALLUWI"), ((BinaryCounter) thread.getCounterWithName("QW0148LU")).getValue()));
            qualifiers.add(new StringCounter(s.getCounterTemplate("TLRSINGL"), " "));
            qualifiers.add(new StringCounter(s.getCounterTemplate("TLRMULT"), " "));
            pool.releaseSession(s);
            BaseController details = new BaseController(null, null, pool, "db2_zos_threaddetails");
            details.setMonitoredObject("ZOSD");
            details.setRefresh(true);
            details.setProcessingMode(68);
            details.setData(null, qualifiers, null, null, false);
            RepeatingBlock detail = (RepeatingBlock) details.getCounterTable().getCounterWithName("REPTHRD");
            // The qualifiers must narrow the details to exactly one thread, the application's.
            assertEquals(1, detail.length(), detail.toString());
            assertEquals("APPUSER", detail.getTableAt(0).getCounterWithName("QWHCAID").toString().trim());
            pool.logoff();
        } finally {
            // logoff is inside the try; the collector stops here even when an assertion ends the
            // test early.
            dc.stop();
            System.clearProperty("db2.standin.home");
        }
    }
}
