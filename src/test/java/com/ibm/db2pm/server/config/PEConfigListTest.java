package com.ibm.db2pm.server.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
        String classes = Arrays.stream(path).filter(p -> p.endsWith("classes") && !p.endsWith("test-classes")).findFirst().get();
        ProcessBuilder pb = new ProcessBuilder("sh", "bin/peconfig", "-list").redirectErrorStream(true)
                .redirectInput(new File("/dev/null")); // no answers: the console form takes its defaults
        pb.environment().put("PE_HOME", home.toString());
        pb.environment().put("CLASSES", classes + File.pathSeparator + Arrays.stream(path).collect(Collectors.joining(File.pathSeparator)));
        pb.environment().put("NATIVE", new File("target/native").getAbsolutePath());
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(5, TimeUnit.MINUTES), out);
        assertEquals(0, p.exitValue(), out);
        assertTrue(out.contains("No instances are configured."), out);

        Class.forName("com.ibm.db2.jcc.DB2Driver");
        System.setProperty("db2.standin.home", home.resolve("db2").toString());
        try (Connection c = DriverManager.getConnection("jdbc:db2:PERFDB"); Statement s = c.createStatement()) {
            ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM DB2PM.VERSION");
            rs.next();
            assertTrue(rs.getInt(1) > 0);
            rs = s.executeQuery("SELECT I_INSTANCE_ID FROM DB2PM.INSTANCES");
            assertTrue(rs.next(), "the global row");
            assertEquals(0, rs.getInt(1));
        } finally {
            System.clearProperty("db2.standin.home");
        }
    }
}
