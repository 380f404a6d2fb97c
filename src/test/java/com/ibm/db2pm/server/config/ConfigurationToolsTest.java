/*
 * Runs the start scripts of bin/ as child processes under a temporary PE_HOME and checks what they
 * print and the node and database directory files written under PE_HOME/db2. The peconfig tests
 * feed a silent response file with one remote instance holding one database. The setup test then
 * alters the repository with a db2 script before running pesetup. The user check drives OPMInstall
 * through system properties passed in JAVA_OPTS. Two tests call PEProperties directly: one runs a
 * command that writes a lot of error output, and one writes a property file from a child JVM whose
 * file size is capped.
 */
package com.ibm.db2pm.server.config;

import static com.ibm.db2pm.Scripts.output;
import static com.ibm.db2pm.Scripts.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The configuration tools as a user runs them (bin/peconfig, bin/pesetup, bin/pe server.config.OPMInstall), against the DB2
 * stand-in's node and database directories in PE_HOME/db2.
 */
class ConfigurationToolsTest {

    @Test
    void deinstallUncatalogsTheNodeAndDatabaseOfARemoteInstance(@TempDir Path home) throws Exception {
        // The response file's local and remote event monitor paths point at these two folders,
        // which exist before peconfig reads them.
        Files.createDirectories(home.resolve("evm"));
        Files.createDirectories(home.resolve("evmremote"));
        // a remote instance on node RNODE1 with one database, cataloged here as RSAMP1
        Path response = Files.writeString(home.resolve("response.txt"), String.join("\n",
                "server.database_name=PERFDB", "instance=i1", "i1.local_instance=N", "i1.node_name=RNODE1",
                "i1.host_name=localhost", "i1.port_number_service_name=50000", "i1.instance_alias=REMINST",
                "i1.user_login_name=" + System.getProperty("user.name"), "i1.user_password=pw",
                "i1.shared_evm_path_flag=N", "i1.local_evm_access_path=" + home.resolve("evm"),
                "i1.remote_evm_access_path=" + home.resolve("evmremote"), "i1.cim_object_manager_enabled=N",
                "i1.database=d1", "i1.d1.database_name=PERFDB", "i1.d1.remote_database_alias=PERFDB",
                "i1.d1.local_database_alias=RSAMP1", "i1.d1.event_monitor_flag=N", ""));
        // An empty JAVA_OPTS and the -silent response file let peconfig run with no prompts; 'No
        // errors.' is its success line.
        String out = run(home, "", "bin/peconfig", "-silent", response.toString());
        assertTrue(out.contains("No errors."), out);
        // The node directory holds RNODE1 and the database directory holds the local alias RSAMP1,
        // not the remote name PERFDB.
        assertTrue(Files.readString(home.resolve("db2/sqlnodir")).contains("RNODE1"), out);
        assertTrue(Files.readString(home.resolve("db2/sqldbdir")).contains("RSAMP1"), out);

        // With -uncat the deinstall leaves both directory files empty and prints no line about
        // entries that stay cataloged.
        out = run(home, "", "bin/peconfig", "-deinstall", "-uncat");
        assertTrue(out.contains("The configuration was removed."), out);
        assertFalse(out.contains("stay cataloged"), out);
        assertEquals("", Files.readString(home.resolve("db2/sqlnodir")), out);
        assertEquals("", Files.readString(home.resolve("db2/sqldbdir")), out);
    }

    @Test
    void silentConfigurationTakesAnInstanceWhoseNameBeginsWithInstance(@TempDir Path home) throws Exception {
        Files.createDirectories(home.resolve("evm"));
        Files.createDirectories(home.resolve("evmremote"));
        // the key lines of instance1 begin with the header's word "instance" too
        Path response = Files.writeString(home.resolve("response.txt"), String.join("\n",
                "server.database_name=PERFDB", "instance=instance1", "instance1.local_instance=N",
                "instance1.node_name=RNODE1", "instance1.host_name=localhost", "instance1.port_number_service_name=50000",
                "instance1.instance_alias=REMINST", "instance1.user_login_name=" + System.getProperty("user.name"),
                "instance1.user_password=pw", "instance1.shared_evm_path_flag=N",
                "instance1.local_evm_access_path=" + home.resolve("evm"),
                "instance1.remote_evm_access_path=" + home.resolve("evmremote"), "instance1.cim_object_manager_enabled=N",
                "instance1.database=d1", "instance1.d1.database_name=PERFDB", "instance1.d1.remote_database_alias=PERFDB",
                "instance1.d1.local_database_alias=RSAMP1", "instance1.d1.event_monitor_flag=N", ""));
        // Key lines such as instance1.node_name also begin with the header word instance, yet
        // instance1 must still be configured and RSAMP1 cataloged.
        String out = run(home, "", "bin/peconfig", "-silent", response.toString());
        assertTrue(out.contains("No errors."), out);
        assertTrue(Files.readString(home.resolve("db2/sqldbdir")).contains("RSAMP1"), out);
    }

    @Test
    void setupMigratesARepositoryWhoseInstanceTableLacksAColumn(@TempDir Path home) throws Exception {
        Files.createDirectories(home.resolve("evm"));
        Path response = Files.writeString(home.resolve("response.txt"), String.join("\n",
                "server.database_name=PERFDB", "instance=i1", "i1.local_instance=N", "i1.node_name=RNODE1",
                "i1.host_name=localhost", "i1.port_number_service_name=50000", "i1.instance_alias=REMINST",
                "i1.user_login_name=" + System.getProperty("user.name"), "i1.user_password=pw",
                "i1.shared_evm_path_flag=Y", "i1.local_evm_access_path=" + home.resolve("evm"),
                "i1.remote_evm_access_path=" + home.resolve("evm"), "i1.cim_object_manager_enabled=N",
                "i1.database=d1", "i1.d1.database_name=PERFDB", "i1.d1.remote_database_alias=PERFDB",
                "i1.d1.local_database_alias=RSAMP1", "i1.d1.event_monitor_flag=N", ""));
        // This first run builds the repository that the migration below starts from. The shared
        // event monitor flag is Y here, with the local and remote paths both set to one folder.
        String out = run(home, "", "bin/peconfig", "-silent", response.toString());
        assertTrue(out.contains("No errors."), out);
        // an older repository: the instance's threshold sets have no user exit flag yet, and the setup is to migrate it
        Path sql = Files.writeString(home.resolve("older.sql"), "CONNECT TO PERFDB;\n"
                + "ALTER TABLE DB2PM_1.PE_THRESHOLDSET DROP COLUMN PETS_USER_EXIT;\nUPDATE DB2PM.PE_SETUP SET TYPE = 'MIGRATE';\n");
        // stubs/bin/db2 -tvf runs the file statement by statement, and the absence of SQLSTATE in
        // its output means every statement succeeded.
        out = run(home, "", "stubs/bin/db2", "-tvf", sql.toString());
        assertFalse(out.contains("SQLSTATE"), out);
        out = run(home, "", "bin/pesetup");
        assertTrue(out.contains("Migration of [1] is complete."), out);
        // the migration added the column, with its default in the rows there were
        Files.writeString(sql, "CONNECT TO PERFDB;\nSELECT PETS_USER_EXIT FROM DB2PM_1.PE_THRESHOLDSET;\n");
        out = run(home, "", "stubs/bin/db2", "-tvf", sql.toString());
        // The pattern spans lines and expects the column header, a rule of dashes, and N as the
        // first row's value.
        assertTrue(out.matches("(?s).*PETS_USER_EXIT\\s+-+\\s+N\\s.*"), out);
    }

    @Test
    void checkUserRefusesAWrongPassword(@TempDir Path home) throws Exception {
        // The action, the name of the user running the test, and a wrong password reach OPMInstall
        // as -D system properties through JAVA_OPTS.
        String out = run(home, "-Dopm.action=ACTION_CHECK_USER -Dopm.user_name=" + System.getProperty("user.name")
                + " -Dopm.user_password=not-the-password", "bin/pe", "server.config.OPMInstall");
        assertFalse(out.contains("USER OK"), out);
        assertTrue(out.contains("RC=1100") && out.contains("SQL30082N"), out);
    }

    @Test
    void aCommandThatFillsItsErrorOutputEndsWithItsLinesAndExitCode(@TempDir Path home) throws Exception {
        // more error output than a pipe holds, as the tools' commands (db2, chmod) write on failure
        Path command = Files.writeString(home.resolve("noisy"), "#!/bin/sh\nyes denied | head -n 20000 >&2\necho done\nexit 3\n");
        command.toFile().setExecutable(true);
        PEResult result = assertTimeoutPreemptively(Duration.ofSeconds(60), () -> PEProperties.executeProcess(command.toString(), false));
        assertEquals(3, result.getErrorCode());
        List<?> lines = (List<?>) result.getReturnResult();
        // 20001 is the single standard output line plus the 20000 error lines, and 'done' comes
        // first in the list.
        assertEquals(20001, lines.size());
        assertEquals("done", lines.get(0));
    }

    @Test
    void aPropertyLineThatCannotBeWrittenBackIsAnErrorAndTheCopyStays(@TempDir Path home) throws Exception {
        // more lines than the file size limit of the run below (2 blocks) lets be written back, as on a full disk
        List<String> lines = IntStream.range(0, 100).mapToObj(i -> "peconfig.key" + i + " = value" + i).collect(Collectors.toList());
        Path prop = Files.write(home.resolve("db2pesrv.prop"), lines);
        // ulimit -f 2 caps file size for the shell and the java it execs. $0 to $3 carry the java
        // path, class path, main class and property file, and -XX:-UsePerfData stops the JVM from
        // creating its performance data file.
        ProcessBuilder java = new ProcessBuilder("sh", "-c", "ulimit -f 2; exec \"$0\" -XX:-UsePerfData -cp \"$1\" \"$2\" \"$3\"",
                Path.of(System.getProperty("java.home"), "bin", "java").toString(), System.getProperty("java.class.path"),
                WriteProperty.class.getName(), prop.toString()).redirectErrorStream(true);
        String out = output(java);
        assertTrue(out.contains("error code 1022"), out);
        // The _pebak copy still holds all 100 original lines after the rewrite fails.
        assertEquals(lines, Files.readAllLines(home.resolve("db2pesrv.prop_pebak")), out);
    }

    /** stores peconfig.performance_db_name = PERFDB in the property file args[0] and prints the result's error code */
    static class WriteProperty {
        public static void main(String[] args) {
            System.out.println("error code " + PEProperties.writePropertyToFile("peconfig.performance_db_name",
                    "peconfig.performance_db_name", false, "PERFDB", args[0]).getErrorCode());
        }
    }

    /** runs a start script of bin/ with PE_HOME home, JAVA_OPTS javaOpts and no answers on its input; returns what it printed */
    private static String run(Path home, String javaOpts, String... command) throws Exception {
        ProcessBuilder script = start(home, command);
        // The script reads JAVA_OPTS from its environment, so an empty string passes it no
        // options.
        script.environment().put("JAVA_OPTS", javaOpts);
        return output(script);
    }
}
