package com.ibm.db2pm.server.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.server.master.PEMaster;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The repository's procedures (DB2PM.PM*), which the configuration creates from DB2PM.MT_SP on a new performance
 * database, called as the server, the client and the tools call them.
 */
class RepositoryProceduresTest {

    @TempDir
    static Path home;

    static final String INSTANCE = System.getenv().getOrDefault("DB2INSTANCE", System.getProperty("user.name"));

    /** bin/peconfig -silent: a new performance database PERFDB and an enabled instance that monitors MONDB. */
    @BeforeAll
    static void configure() throws Exception {
        Files.createDirectories(home.resolve("evm"));
        Path response = Files.writeString(home.resolve("response.txt"), String.join("\n", "server.database_name=PERFDB",
            "instance=i1", "i1.local_instance=N", "i1.node_name=N1", "i1.instance_alias=inst1", "i1.host_name=localhost",
            "i1.port_number_service_name=50000", "i1.user_login_name=" + INSTANCE, "i1.user_password=pw",
            "i1.shared_evm_path_flag=Y", "i1.local_evm_access_path=" + home.resolve("evm"),
            "i1.remote_evm_access_path=" + home.resolve("evm"), "i1.cim_object_manager_enabled=N", "i1.database=d1",
            "i1.d1.database_name=MONDB", "i1.d1.local_database_alias=MONDB", "i1.d1.remote_database_alias=MONDB",
            "i1.d1.event_monitor_flag=N", ""));
        String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
        String classes = Arrays.stream(path).filter(p -> p.endsWith("classes") && !p.endsWith("test-classes")).findFirst().get();
        ProcessBuilder pb = new ProcessBuilder("sh", "bin/peconfig", "-silent", response.toString()).redirectErrorStream(true)
            .redirectInput(new File("/dev/null"));
        pb.environment().put("PE_HOME", home.toString());
        pb.environment().put("CLASSES", classes + File.pathSeparator + String.join(File.pathSeparator, path));
        pb.environment().put("NATIVE", new File("target/native").getAbsolutePath());
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(5, TimeUnit.MINUTES), out);
        assertTrue(out.contains("No errors."), out);
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        System.setProperty("db2.standin.home", home.resolve("db2").toString());
    }

    @AfterAll
    static void clear() {
        System.clearProperty("db2.standin.home");
    }

    @Test
    void statusIsStartedWhileTheServerRunsBehindItsLicenceCheck() throws Exception {
        assertEquals("NOT STARTED", status());

        // what PEMaster.main runs once its licence check has passed, with bin/pe's settings
        System.setProperty("db2pe.homedir", home + File.separator);
        System.setProperty("db2pe.instance", INSTANCE);
        PEMaster.master = new PEMaster();
        Thread server = new Thread(PEMaster.master::run);
        server.start();
        try {
            String status = status();
            for (int i = 0; i < 600 && !status.equals("STARTED"); i++) {
                Thread.sleep(100);
                status = status();
            }
            assertEquals("STARTED", status);
        } finally {
            PEMaster.master.shutdown();
            server.join(60000);
            System.clearProperty("db2pe.homedir");
            System.clearProperty("db2pe.instance");
        }
        assertEquals("NOT STARTED", status());
    }

    /** The status that the client, PEServerStatus and the warehouse window ask for: CALL DB2PM.PMGETSTATUS(?). */
    static String status() throws SQLException {
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB");
            CallableStatement cs = c.prepareCall("CALL DB2PM.PMGETSTATUS(?)")) {
            cs.registerOutParameter(1, Types.CHAR);
            cs.execute();
            return cs.getString(1);
        }
    }
}
