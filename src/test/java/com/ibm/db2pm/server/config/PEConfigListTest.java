/*
 * Runs bin/peconfig -list as a child shell against an empty temporary PE_HOME, checks its exit
 * code and output, then opens PERFDB over JDBC to check that the repository holds version rows and
 * the global instance row with ID 0. It then configures one remote instance from a silent-mode
 * response file and lists that instance to check how its database is printed. Both phases share
 * the same home, so the second depends on the database and repository the first created.
 */
package com.ibm.db2pm.server.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.ibm.db2pm.Scripts.run;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The server configuration's first start (bin/peconfig -list on a new PE_HOME): it creates the performance
 * database and builds the repository from the shipped DDL through DB2's command line processor (stand-in).
 */
class PEConfigListTest {

    @Test
    void firstListCreatesTheRepository(@TempDir Path home) throws Exception {
        // bin/pe links the DDL files into its db2pe.bindir from the first folder of CLASSES: the built classes
        String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
        // Takes the first class-path entry ending in "classes" but not "test-classes"; get()
        // throws if there is none, so the test fails before any process starts.
        String classes = Arrays.stream(path).filter(p -> p.endsWith("classes") && !p.endsWith("test-classes")).findFirst().get();
        // Merging stderr into stdout lets one read collect everything the script prints, which
        // then serves as the message of each failed assertion.
        ProcessBuilder pb = new ProcessBuilder("sh", "bin/peconfig", "-list").redirectErrorStream(true)
                .redirectInput(new File("/dev/null")); // no answers: the console form takes its defaults
        pb.environment().put("PE_HOME", home.toString());
        // The classes folder goes first to meet the script's first-entry rule, and the full class
        // path after it still supplies every dependency, so the folder may appear twice.
        pb.environment().put("CLASSES", classes + File.pathSeparator + Arrays.stream(path).collect(Collectors.joining(File.pathSeparator)));
        pb.environment().put("NATIVE", new File("target/native").getAbsolutePath());
        Process p = pb.start();
        // Reading to end of stream before waiting keeps the child from blocking on a full pipe;
        // the timed wait then only covers a process that lingers after closing its output.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(5, TimeUnit.MINUTES), out);
        // exitValue is valid only after the process has ended, which the preceding assertion
        // guarantees.
        assertEquals(0, p.exitValue(), out);
        assertTrue(out.contains("No instances are configured."), out);

        // Loading the driver class registers it, so DriverManager can resolve the jdbc:db2 URL.
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        System.setProperty("db2.standin.home", home.resolve("db2").toString());
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB"); Statement s = c.createStatement()) {
            ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM DB2PM.VERSION");
            rs.next();
            assertTrue(rs.getInt(1) > 0);
            rs = s.executeQuery("SELECT I_INSTANCE_ID FROM DB2PM.INSTANCES");
            assertTrue(rs.next(), "the global row");
            // Even with no instances configured, the repository holds this global row with ID 0.
            assertEquals(0, rs.getInt(1));
        } finally {
            // Clearing the property in finally keeps it from leaking into later tests in the same
            // JVM, even when an assertion fails.
            System.clearProperty("db2.standin.home");
        }

        // an instance's listing names each database's values after their labels
        Files.createDirectories(home.resolve("evm"));
        // Both event monitor folders exist before the silent run, which receives them as the local
        // and remote access paths.
        Files.createDirectories(home.resolve("evmremote"));
        // The lines are joined with newlines, and the trailing empty string ends the file with
        // one; the login name is the user running the test.
        Path response = Files.writeString(home.resolve("response.txt"), String.join("\n",
                "server.database_name=PERFDB", "instance=i1", "i1.local_instance=N", "i1.node_name=RNODE1",
                "i1.host_name=localhost", "i1.port_number_service_name=50000", "i1.instance_alias=REMINST",
                "i1.user_login_name=" + System.getProperty("user.name"), "i1.user_password=pw",
                "i1.shared_evm_path_flag=N", "i1.local_evm_access_path=" + home.resolve("evm"),
                "i1.remote_evm_access_path=" + home.resolve("evmremote"), "i1.cim_object_manager_enabled=N",
                "i1.database=d1", "i1.d1.database_name=PERFDB", "i1.d1.remote_database_alias=PERFDB",
                "i1.d1.local_database_alias=RSAMP1", "i1.d1.event_monitor_flag=N", ""));
        out = run(home, "bin/peconfig", "-silent", response.toString());
        assertTrue(out.contains("No errors."), out);
        // The test expects the new instance at ID 1, the next after the global row 0.
        out = run(home, "bin/peconfig", "-list", "-id", "1");
        // The flag event_monitor_flag=N shows as "off", and the local alias RSAMP1 is printed as
        // the alias.
        assertTrue(out.contains("Alias: RSAMP1; Name: PERFDB; Remote alias: PERFDB; Event monitor: off"), out);
    }
}
