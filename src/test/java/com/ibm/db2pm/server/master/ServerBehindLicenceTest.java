package com.ibm.db2pm.server.master;

import static com.ibm.db2pm.Scripts.awaitInstances;
import static com.ibm.db2pm.Scripts.run;
import static com.ibm.db2pm.Scripts.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.db2.jcc.DB2Connection;
import com.ibm.db2pm.end2end.connectors.hostconnection.CounterCalculationFacade;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.ui.frame.views.E2ECounterListFactory;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.hostconnection.counter.NumberCounter;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionEvent;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionListener;
import com.ibm.db2pm.pwh.framework.control.facade.PWHHandle;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessHandle;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.uwo.control.UwoControlFactory;
import com.ibm.db2pm.pwh.uwo.control.UwoFacade;
import com.ibm.db2pm.pwh.uwo.control.UwoSqlActivityConfiguration;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.model.Subsystem;

import java.io.StringReader;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The monitoring server started behind its licence check, as PEMaster.main runs it once the check has passed, on a
 * repository where the server configuration (bin/peconfig -silent) has enabled one instance: the global and the
 * monitored instance run, the monitored instance's snapshot history writes one cycle's rows and its cleaning trims the
 * in-flight history's table of contents; and the warehouse processes of a monitored instance and of the global one.
 */
class ServerBehindLicenceTest {

    /** What PEMaster.main runs once its licence check has passed; bin/pe starts it as the server. */
    public static void main(String[] args) {
        PEMaster.master = new PEMaster();
        PEMaster.master.run();
        System.exit(PEMaster.master.getExitCode());
    }

    @Test
    void runsTheEnabledInstanceAndWritesItsHistory(@TempDir Path home) throws Exception {
        enable(home, "Y");
        String out;
        // the in-flight history's table of contents: two entries of aggregation level 1, one past its retention of a day
        Files.writeString(home.resolve("toc.sql"), "CONNECT TO PERFDB;\nINSERT INTO DB2PM_1.INFLIGHT_HISTORYTOC (COLLECTION_TIMESTAMP,"
                + " AGGREGATION_LEVEL) VALUES ('" + new Timestamp(System.currentTimeMillis()) + "', 1), ('"
                + new Timestamp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)) + "', 1);\n"
                // the operating system's configuration in each history cycle (its default: every 30th)
                + "UPDATE DB2PM_1.HISTORYDATA SET HD_MULTIPLIER = 1 WHERE HD_DATA = 'OSCFG';\n");
        out = run(home, "stubs/bin/db2", "-tvf", home.resolve("toc.sql").toString());
        assertTrue(out.contains("Done."), out);

        Process server = start(home, "bin/pe", "server.master.ServerBehindLicenceTest").redirectOutput(home.resolve("server.out").toFile()).start();
        System.setProperty("db2.standin.home", home.resolve("db2").toString());
        try {
            awaitInstances(home, 120, 0, 1);

            // the control socket client without a command: its interactive mode ends at the end of its input
            Process client = start(home, "bin/pesocketclient").redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            boolean ended = client.waitFor(30, TimeUnit.SECONDS);
            client.destroyForcibly();
            assertTrue(ended && client.exitValue() == 0, "the interactive mode ran on past the end of its input");

            // one snapshot cycle: a HISTORYTOC row for each category taken, and that snapshot's rows in the category's tables
            Class.forName("com.ibm.db2.jcc.DB2Driver");
            try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB")) {
                // through the repository's triggers: the global instance's agent processing takes a new interval at once
                // (request 4), the monitored instance's advise job service a new job (request 21)
                c.createStatement().executeUpdate("UPDATE DB2PM.PARAMETER SET PA_INTVALUE = 120 WHERE PA_KEY = 'HISTORYINTERVAL'");
                c.createStatement().executeUpdate("INSERT INTO DB2PM_1.ADVISE_JOBS (JOBID, DBNAME, JOB_TYPE) VALUES ('PEC1', 'PERFDB', 'CMINDEX')");
                Pattern agent = Pattern.compile("AgentThread\\s+PEAgentThread\\s+\\w+\\s+\\d+\\s+120\\s");
                String ls = "", advised = "";
                for (long end = System.currentTimeMillis() + 30000; !(agent.matcher(ls).find() && !advised.isEmpty()) && System.currentTimeMillis() < end; Thread.sleep(1000)) {
                    ls = run(home, "bin/pesocketclient", "lt");
                    ResultSet job = c.createStatement().executeQuery("SELECT STATUS FROM DB2PM_1.ADVISE_JOBS WHERE START_TIME IS NOT NULL");
                    advised = job.next() ? job.getString(1) : "";
                }
                assertTrue(agent.matcher(ls).find() && !advised.isEmpty(), ls + log(home));

                String toc = null;
                Timestamp taken = null;
                for (long end = System.currentTimeMillis() + 180000; taken == null && System.currentTimeMillis() < end; Thread.sleep(5000)) {
                    ResultSet rs = c.createStatement().executeQuery("SELECT HT_DATA, HT_TIMESTAMP FROM DB2PM_1.HISTORYTOC WHERE HT_DATA = 'STATISTICS'");
                    if (rs.next()) {
                        toc = rs.getString(1).trim();
                        taken = rs.getTimestamp(2);
                    }
                }
                assertTrue(taken != null, log(home));
                PreparedStatement tables = c.prepareStatement("SELECT MT_TABLE_NAME FROM DB2PM.MT_TABLE WHERE MT_HD_CATEGORY = ? AND MT_CATEGORY = 'HIST'");
                tables.setString(1, toc);
                ResultSet rs = tables.executeQuery();
                int rows = 0;
                while (rs.next()) {
                    PreparedStatement count = c.prepareStatement("SELECT COUNT(*) FROM DB2PM_1." + rs.getString(1).trim() + " WHERE INTERVAL_TO = ?");
                    count.setTimestamp(1, taken);
                    ResultSet n = count.executeQuery();
                    n.next();
                    rows += n.getInt(1);
                }
                assertTrue(rows > 0, "no rows of the snapshot at " + taken + " in the tables of " + toc);

                // with CIM enabled, the operating system history: this machine's processors (fpecim reads them from /proc)
                int processors = 0;
                for (long end = System.currentTimeMillis() + 60000; processors == 0 && System.currentTimeMillis() < end; Thread.sleep(2000)) {
                    rs = c.createStatement().executeQuery("SELECT COUNT(DISTINCT PROCESSOR_ID) FROM DB2PM_1.CPU");
                    processors = rs.next() ? rs.getInt(1) : 0;
                }
                assertEquals(Runtime.getRuntime().availableProcessors(), processors, log(home));

                // the monitored instance's cleaning, in its first cycle: the entry past its retention is gone (the in-flight
                // collection adds entries of its own)
                int entries = 1;
                PreparedStatement old = c.prepareStatement("SELECT COUNT(*) FROM DB2PM_1.INFLIGHT_HISTORYTOC WHERE COLLECTION_TIMESTAMP < ?");
                old.setTimestamp(1, new Timestamp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)));
                for (long end = System.currentTimeMillis() + 60000; entries > 0 && System.currentTimeMillis() < end; Thread.sleep(2000)) {
                    rs = old.executeQuery();
                    rs.next();
                    entries = rs.getInt(1);
                }
                assertTrue(entries == 0, entries + " entries" + log(home));
            }
        } finally {
            run(home, "bin/pesocketclient", "shutdown", "wait");
            if (!server.waitFor(2, TimeUnit.MINUTES)) server.destroyForcibly();
            System.clearProperty("db2.standin.home");
        }
    }

    /**
     * A process of the performance warehouse executed as the warehouse window executes it (its status set to ACTIVE, which
     * the repository's trigger tells the server): the monitored instance's warehouse service runs its CRD, load and report
     * steps, the CRD step through the event monitor library's routines in the monitored database, and logs each run.
     */
    @Test
    void runsAWarehouseProcessThatTheWindowExecutes(@TempDir Path home) throws Exception {
        enable(home);
        String out;
        // the warehouse on, the template's CRD step on the monitored database for 15 seconds
        Files.writeString(home.resolve("pwh.sql"), "CONNECT TO PERFDB;\nUPDATE DB2PM_1.PARAMETER SET PA_FLAGVALUE = 'Y' WHERE PA_KEY ="
                + " 'PERFORMANCEWAREHOUSE';\nUPDATE DB2PM_1.CRDCONF SET CRDC_DBNAME = 'PERFDB', CRDC_ELAPSED_TIME = '00:00:15';\n"
                + "CREATE TABLE APP.ORDERS (ID INTEGER);\n");
        out = run(home, "stubs/bin/db2", "-tvf", home.resolve("pwh.sql").toString());
        assertTrue(out.contains("Done."), out);

        Process server = start(home, "bin/pe", "server.master.ServerBehindLicenceTest").redirectOutput(home.resolve("server.out").toFile()).start();
        System.setProperty("db2.standin.home", home.resolve("db2").toString());
        try {
            awaitInstances(home, 120, 1);
            Class.forName("com.ibm.db2.jcc.DB2Driver");
            try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB")) {
                c.createStatement().executeUpdate("UPDATE DB2PM_1.PROCESS SET P_STATUS = 'ACTIVE' WHERE P_ID = -503");
                // a statement while the step collects
                for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(1000)) {
                    ResultSet rs = c.createStatement().executeQuery("SELECT SL_STATUS FROM DB2PM_1.STEPLOG WHERE SL_S_ID = -504");
                    if (rs.next() && rs.getString(1).trim().equals("RUNNING")) break;
                }
                Thread.sleep(3000);
                c.createStatement().executeUpdate("INSERT INTO APP.ORDERS VALUES (1), (2), (3)");
                String status = null;
                for (long end = System.currentTimeMillis() + 240000; !"FINISHED".equals(status) && System.currentTimeMillis() < end; Thread.sleep(3000)) {
                    ResultSet rs = c.createStatement().executeQuery("SELECT PL_STATUS FROM DB2PM_1.PROCESSLOG WHERE PL_P_ID = -503");
                    status = rs.next() ? rs.getString(1).trim() : null;
                }
                assertTrue("FINISHED".equals(status), status + log(home));
                ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM DB2PM_1.STEPLOG WHERE SL_P_ID = -503 AND SL_STATUS = 'SUCCEEDED'");
                rs.next();
                assertTrue(rs.getInt(1) == 3, rs.getInt(1) + " steps succeeded" + log(home));
                // the load took the statement's events, the report was kept as the step's output file
                rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM PWH_1.EVM_STMT_TEXTS WHERE STMT_TEXT LIKE 'INSERT INTO APP.ORDERS%'");
                rs.next();
                assertTrue(rs.getInt(1) == 1, rs.getInt(1) + " statement texts");
                rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM DB2PM_1.DSINDEX WHERE DI_DSNAME = 'sqlactivity_report.html'");
                rs.next();
                assertTrue(rs.getInt(1) == 1, log(home));
            }
        } finally {
            run(home, "bin/pesocketclient", "shutdown", "wait");
            if (!server.waitFor(2, TimeUnit.MINUTES)) server.destroyForcibly();
            System.clearProperty("db2.standin.home");
        }
    }

    /**
     * A process that the warehouse's facade starts without an instance (004's UwoFacade, as the facade tester's Start
     * Process: a copy of the repository's template in schema DB2PM, set ACTIVE): the global instance's warehouse service
     * runs its CRD step on the performance database, its load and its report, and logs each run in DB2PM.STEPLOG; the
     * facade's listener (the tester's window) is told the process's status up to its finish.
     */
    @Test
    void runsAProcessThatTheFacadeStartsWithoutAnInstance(@TempDir Path home) throws Exception {
        String out = run(home, "bin/peconfig", "-list");
        assertTrue(out.contains("No instances are configured."), out);
        Process server = start(home, "bin/pe", "server.master.ServerBehindLicenceTest").redirectOutput(home.resolve("server.out").toFile()).start();
        System.setProperty("db2.standin.home", home.resolve("db2").toString());
        try {
            awaitInstances(home, 120, 0);
            UwoFacade facade = (UwoFacade) UwoControlFactory.getFactory().getFacade();
            PWHHandle handle = facade.register("db2inst1", "secret", "jdbc:db2:PERFDB");
            UwoSqlActivityConfiguration configuration = (UwoSqlActivityConfiguration) facade.getProcessConfiguration(UwoFacade.TEMPLATE_SQLACTIVITY);
            configuration.setDbInstance("db2inst1");
            configuration.setDbName("PERFDB");
            configuration.setElapsedTime("00:00:05");
            configuration.setFilter("");
            StringBuffer events = new StringBuffer();
            ProcessExecutionListener listener = new ProcessExecutionListener() {
                public void exceptionOccurred(TransactionEvent e) {}
                public void processExecutionShutdown() {}
                public void processCanceled(ProcessExecutionEvent e) {}
                public void processDeleted(ProcessExecutionEvent e) {}
                public void processStatusChanged(ProcessExecutionEvent e) { events.append(e.getProcessStatus()); }
                public void stepOutputRetrieved(ProcessExecutionEvent e) {}
                public void stepStopped(ProcessExecutionEvent e) {}
            };
            PWHProcessHandle process = facade.startProcess(handle, configuration, listener);
            try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB", "db2inst1", "secret")) {
                String status = null;
                for (long end = System.currentTimeMillis() + 240000; !"FINISHED".equals(status) && System.currentTimeMillis() < end; Thread.sleep(3000)) {
                    ResultSet rs = c.createStatement().executeQuery("SELECT PL_STATUS FROM DB2PM.PROCESSLOG, DB2PM.PROCESS WHERE PL_P_ID = P_ID"
                            + " AND P_NAME LIKE 'P_FACADE_%'");
                    status = rs.next() ? rs.getString(1).trim() : null;
                }
                assertTrue("FINISHED".equals(status), status + log(home));
                ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM DB2PM.STEPLOG WHERE SL_STATUS = 'SUCCEEDED'");
                rs.next();
                assertTrue(rs.getInt(1) == 3, rs.getInt(1) + " steps succeeded" + log(home));
                rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM DB2PM.DSINDEX WHERE DI_DSNAME = 'sqlactivity_report.html'");
                rs.next();
                assertTrue(rs.getInt(1) == 1, log(home));
                // the listener is told the process's status as the dispatcher reads it, every 10 seconds, up to its finish
                for (long end = System.currentTimeMillis() + 30000; !events.toString().contains("status = FINISHED") && System.currentTimeMillis() < end; Thread.sleep(1000));
                assertTrue(events.toString().contains("status = FINISHED"), events.toString());
            } finally {
                facade.ignoreProcess(process, listener);
            }
        } finally {
            run(home, "bin/pesocketclient", "shutdown", "wait");
            if (!server.waitFor(2, TimeUnit.MINUTES)) server.destroyForcibly();
            System.clearProperty("db2.standin.home");
        }
    }

    /**
     * End-to-end monitoring behind its gates: once the server has found ESE licensed (the function E2E that it then writes
     * into the instance's INSTANCE_INFO) and the transaction tracker is switched on (request 32), the workload monitor's
     * transaction tracker reads an application's units of work from its unit of work event monitor, the merger and data
     * loader store them as the instance's end-to-end transaction facts with their dimensions (the client user that the
     * application set on its connection) and table of contents; with
     * the statement trackers switched on (requests 33, 34), its statements by their texts from the package cache event
     * monitor and their executions from the package cache. The end-to-end window's counter calculation loads the client
     * view's metrics of the application's client.
     */
    @Test
    void storesTheUnitsOfWorkOfAnApplicationAsEndToEndFacts(@TempDir Path home) throws Exception {
        enable(home);
        // the workload monitor's settings (server settings file of the instance): collect and store every 10 seconds, a unit
        // of work that no Extended Insight client reports is taken on its own a minute after its time slot
        Files.writeString(home.resolve(System.getProperty("user.name")).resolve("db2pesrv.prop"), "\nmonitor.monitoringInterval=10\n"
                + "monitor.daoFlushingPeriod=10000\nuowbuffer.expirationInterval=1\n", java.nio.file.StandardOpenOption.APPEND);
        Process server = start(home, "bin/pe", "server.master.ServerBehindLicenceTest").redirectOutput(home.resolve("server.out").toFile()).start();
        System.setProperty("db2.standin.home", home.resolve("db2").toString());
        try {
            awaitInstances(home, 120, 1);
            Class.forName("com.ibm.db2.jcc.DB2Driver");
            try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB")) {
                c.createStatement().executeUpdate("INSERT INTO DB2PM_1.INSTANCE_INFO (V_FIELD, V_VALUE) VALUES ('DB2 PM FUNCTION', 'E2E')");
                c.createStatement().executeUpdate("UPDATE DB2PM_1.PARAMETER SET PA_FLAGVALUE = 'Y' WHERE PA_KEY IN ('TXTTRACKER', 'STMTTRACKER', 'STMTMETTRACKER')");
                for (int request : new int[] {32, 33, 34}) c.createStatement().execute("CALL DB2PM.PMREQUEST('DB2PM_1', " + request + ")");
                c.createStatement().execute("CREATE TABLE APP.ORDERS (ID INTEGER)");
                // an event monitor records what runs while it is active: the trackers' unit of work and package cache monitors
                int active = 0;
                for (long end = System.currentTimeMillis() + 120000; active < 2 && System.currentTimeMillis() < end; Thread.sleep(1000)) {
                    ResultSet rs;
                    try {
                        rs = c.createStatement().executeQuery("SELECT COUNT(DISTINCT TYPE) FROM SYSCAT.EVENTS"
                                + " WHERE TYPE IN ('UOW', 'PKGCACHE') AND EVENT_MON_STATE(EVMONNAME) = 1");
                    } catch (SQLException e) {
                        continue; // an event monitor that the server dropped between the catalog's row and its state: ask again
                    }
                    active = rs.next() ? rs.getInt(1) : 0;
                }
                assertTrue(active == 2, active + " trackers' event monitors active" + log(home));
                // the application: three units of work of its own user, its client user set through DB2's JDBC driver
                try (Connection app = DriverManager.getConnection("jdbc:db2:PERFDB", "clerk", "secret")) {
                    ((DB2Connection) app).setDB2ClientUser("clerk_cu");
                    app.setAutoCommit(false);
                    for (int i = 0; i < 3; i++) {
                        app.createStatement().executeUpdate("INSERT INTO APP.ORDERS VALUES (" + i + ")");
                        app.commit();
                    }
                }
                int executions = 0;
                for (long end = System.currentTimeMillis() + 240000; executions < 3 && System.currentTimeMillis() < end; Thread.sleep(3000)) {
                    ResultSet rs = c.createStatement().executeQuery("SELECT SUM(f.NUMBER_OF_EXECUTIONS) FROM DB2PM_1.E2E_TRANSACTION_EXECUTIONS_1 f"
                            + " JOIN DB2PM_1.E2E_APPLICATIONS a ON f.APPL_CONTEXT_ID = a.APPL_CONTEXT_ID JOIN DB2PM_1.E2E_HISTORYTOC t"
                            + " ON f.COLLECTION_TIMESTAMP = t.COLLECTION_TIMESTAMP AND t.AGGREGATION_LEVEL = 1 JOIN DB2PM_1.E2E_USERS u"
                            + " ON f.USERID_ID = u.USERID_ID WHERE UPPER(a.AUTH_ID) = 'CLERK' AND u.USERID = 'clerk_cu'");
                    executions = rs.next() ? rs.getInt(1) : 0;
                }
                assertTrue(executions >= 3, executions + " transactions" + log(home));
                // the client view's metrics of the application's client in its workload cluster (by authentication ID),
                // through the counter calculation as the end-to-end window loads them: its transactions, as the tracker stored them
                ResultSet client = c.createStatement().executeQuery("SELECT a.AUTH_ID, f.CLIENT_CONTEXT_ID, SUM(f.NUMBER_OF_EXECUTIONS)"
                        + " FROM DB2PM_1.E2E_TRANSACTION_EXECUTIONS_1 f JOIN DB2PM_1.E2E_APPLICATIONS a ON f.APPL_CONTEXT_ID = a.APPL_CONTEXT_ID"
                        + " WHERE UPPER(a.AUTH_ID) = 'CLERK' GROUP BY a.AUTH_ID, f.CLIENT_CONTEXT_ID");
                client.next();
                Subsystem system = logon();
                WorkloadCluster clerk = new WorkloadCluster(new WorkloadClusterGroup("Clerks", "PERFDB", system, true, "", new ClusteringRule(
                        new AttributeType[] {AttributeType.APP_AUTHENTICATION_ID})), "", new Attribute[] {new Attribute(AttributeType.APP_AUTHENTICATION_ID, client.getString(1))});
                E2EDataUpdateRequest request = new E2EDataUpdateRequest();
                request.addClientMetrics(clerk, client.getInt(2), E2ECounterListFactory.CLIENT_VIEW_COUNTERLIST_METRICS_BLOCK2);
                UDBSession session = (UDBSession) system.getSessionPool().lockSession();
                CounterCalculationFacade facade = new CounterCalculationFacade(system);
                facade.setConnection(session.getDatabaseConnection());
                E2EMetricModel model = facade.loadMetrics(request, system, "PERFDB", new Timeframe(3600), AggregationLevel.AGG_LEVEL_1, null, null);
                system.getSessionPool().releaseSession(session);
                system.logoffOrDisconnect(true);
                assertEquals(client.getLong(3), ((NumberCounter) model.getClusterMetrics(clerk).getClientMetric(client.getInt(2),
                        E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientNumberOfTransactionsPerMinute)).getCounter()).getValueAsNumber().longValue());
                // the application's insert, by its text from the package cache event monitor and its executions from the package cache
                int inserts = 0;
                for (long end = System.currentTimeMillis() + 150000; inserts < 3 && System.currentTimeMillis() < end; Thread.sleep(3000)) {
                    ResultSet rs = c.createStatement().executeQuery("SELECT SUM(x.NUMBER_OF_EXECUTIONS) FROM DB2PM_1.E2E_STATEMENT_SRV_EXECUTIONS_1 x"
                            + " JOIN DB2PM_1.E2E_STATEMENTS s ON s.STMT_MET_CORR_ID_HASH = x.STMT_MET_CORR_ID_HASH WHERE s.STMT_TEXT LIKE 'INSERT INTO APP.ORDERS%'");
                    inserts = rs.next() ? rs.getInt(1) : 0;
                }
                ResultSet texts = c.createStatement().executeQuery("SELECT COUNT(*) FROM DB2PM_1.E2E_STATEMENTS WHERE STMT_TEXT LIKE 'INSERT INTO APP.ORDERS%'");
                texts.next();
                assertTrue(inserts >= 3, inserts + " executions of the insert, " + texts.getInt(1) + " of its 3 texts stored" + log(home));
                // the statement metrics' collections are of the minutes that they were taken in, none ahead of the clock
                ResultSet ahead = c.createStatement().executeQuery("SELECT COUNT(*) FROM DB2PM_1.E2E_HISTORYTOC WHERE COLLECTION_TIMESTAMP > CURRENT TIMESTAMP");
                ahead.next();
                assertEquals(0, ahead.getInt(1), "collections after now" + log(home));
            }
        } finally {
            run(home, "bin/pesocketclient", "shutdown", "wait");
            if (!server.waitFor(2, TimeUnit.MINUTES)) server.destroyForcibly();
            System.clearProperty("db2.standin.home");
        }
    }

    /** The enabled instance's system, logged on as the logon dialog does. */
    static Subsystem logon() throws Exception {
        String xml = "<uwosubsystems><subsystem centralsrvinst=\"PERFDB\" host=\"localhost\" i_instance_name=\"MONINST\" i_node_name=\"N1\""
                + " id=\"PERFDB\" instanceid=\"1\" name=\"MONINST\" peserverhost=\"localhost\" peserverport=\"50000\" port=\"50000\""
                + " type=\"uwo\" userid=\"\"/></uwosubsystems>";
        Subsystem s = Subsystem.createSubsystem((Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement().getFirstChild());
        s.setIUserID(System.getProperty("user.name"));
        s.setPassword("secret");
        s.logon();
        return s;
    }

    /** The server configuration (bin/peconfig -silent) with one enabled instance whose database is PERFDB itself. */
    static void enable(Path home) throws Exception {
        enable(home, "N");
    }

    /** The same, its operating system data through CIM (Y) or not (N). */
    static void enable(Path home, String cim) throws Exception {
        Path rsp = home.resolve("silent.rsp");
        Files.writeString(rsp, String.join("\n", "server.database_name=PERFDB", "instance=inst1", "inst1.local_instance=N",
                "inst1.node_name=N1", "inst1.host_name=localhost", "inst1.port_number_service_name=50000",
                "inst1.instance_alias=MONINST", "inst1.user_login_name=" + System.getProperty("user.name"),
                "inst1.user_password=secret", "inst1.shared_evm_path_flag=N",
                "inst1.local_evm_access_path=" + Files.createDirectories(home.resolve("evm")),
                "inst1.remote_evm_access_path=" + Files.createDirectories(home.resolve("evmremote")),
                "inst1.cim_object_manager_enabled=" + cim, "inst1.database=db1", "inst1.db1.database_name=PERFDB",
                "inst1.db1.local_database_alias=MONDB", "inst1.db1.remote_database_alias=PERFDB",
                "inst1.db1.event_monitor_flag=N", ""));
        String out = run(home, "bin/peconfig", "-silent", rsp.toString());
        assertTrue(out.contains("No errors."), out);
    }

    /** the server's errors and the end of what it printed */
    static String log(Path home) throws Exception {
        String out = Files.readString(home.resolve("server.out"), StandardCharsets.ISO_8859_1);
        return "\n" + out.lines().filter(l -> l.contains("problem") || l.contains("Error while") || l.contains("Error in")).limit(30).collect(Collectors.joining("\n"))
                + "\n" + out.substring(Math.max(0, out.length() - 20000));
    }

}
