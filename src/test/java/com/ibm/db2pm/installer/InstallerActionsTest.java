/*
 * Runs installer actions through the Wizard, InstallerProxy and UninstallerProxy hosts and checks
 * what they leave on disk, in variables and in the log. db2Copy builds a DB2 copy folder and an
 * executable db2ls script listing it, then points the db2.db2ls system property at that script.
 * The DB2 checks read this property, so db2Copy must run before them, and forgetTheDB2Copy clears
 * it after each test. Requirement checks run before the script creators because the scripts embed
 * the DB2 copies those checks found.
 */
package com.ibm.db2pm.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.installer.plugin.check.DB2Validation;
import com.ibm.db2pm.installer.plugin.scripts.AgentStartupCreatorOnUnix;
import com.ibm.db2pm.installer.plugin.uninstall.UninstallCleanUp;
import com.ibm.db2pm.installer.product.actions.ClientStartupCreatorOnUnix;
import com.ibm.db2pm.installer.wizard.actions.ClientRequirementsCheckOnUnix;
import com.ibm.db2pm.installer.wizard.actions.ReadLastInstallationSettings;
import com.ibm.db2pm.installer.wizard.actions.ServerRequirementsCheckOnUnix;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Installer actions run by the stand-in installer hosts. */
class InstallerActionsTest {

    /** A DB2 copy as the DB2 stand-in's folder lays it out, and a db2ls that lists it; the DB2 checks ask it through db2.db2ls. */
    static void db2Copy(Path dir) throws Exception {
        // The copy holds tools, java and cfg, with db2java.zip and db2ese.lvl inside. The client
        // script's DB2_JDBC line expects the path of db2java.zip.
        Path copy = dir.resolve("db2");
        Files.createDirectories(copy.resolve("tools"));
        Files.createDirectories(copy.resolve("java"));
        Files.createDirectories(copy.resolve("cfg"));
        Files.createFile(copy.resolve("java/db2java.zip"));
        Files.createFile(copy.resolve("cfg/db2ese.lvl"));
        Path db2ls = dir.resolve("db2ls");
        // Prints a header naming the colon-separated fields, then one row giving the copy's path
        // and level 9.7.0.0. The agent test rewrites that level in place.
        Files.writeString(db2ls, "#!/bin/sh\necho '#PATH:VRMF:FIXPACK:SPECIAL:INSTALLTIME:INSTALLERUID'\necho '" + copy + ":9.7.0.0:0::now:0'\n");
        // Without the execute bit the script could not be run as db2ls, and no copy would be
        // listed.
        db2ls.toFile().setExecutable(true);
        System.setProperty("db2.db2ls", db2ls.toString());
    }

    @AfterEach
    void forgetTheDB2Copy() {
        // Each test's temp folder is deleted afterwards, so a db2ls path left set would point the
        // next test at a vanished file.
        System.clearProperty("db2.db2ls");
    }

    @Test
    void writesTheClientStartupScript(@TempDir Path dir) throws Exception {
        db2Copy(dir);
        Wizard wizard = new Wizard();
        wizard.getServices().setProperty("displayName", "Monitor Client");
        wizard.getServices().setProperty("absoluteInstallLocation", dir.toString());
        // Must run before install, since DB2_PATH and DB2_JDBC in the script come from the copies
        // this check found.
        wizard.execute(new ClientRequirementsCheckOnUnix()); // finds the DB2 copies the script maps
        ClientStartupCreatorOnUnix creator = new ClientStartupCreatorOnUnix();
        creator.setDisplayName("Monitor Client");
        creator.setScriptName("db2pe");
        // The locations are relative; the expected lines show them resolved against dir. So bin
        // becomes dir/bin, and java plus jre/bin/java becomes dir/java/jre/bin/java.
        creator.setInstallLocation("bin");
        creator.setJreLocation("java");
        creator.setJavaExecutable("jre/bin/java");
        creator.setMainClass("com.ibm.db2pm.sysovw.main.SysOvwLauncher");
        // $P(absoluteInstallLocation) is replaced by dir, so the script gets dir/lib/db2pe.jar as
        // a line of its own.
        creator.setClasspath(new String[] { "$P(absoluteInstallLocation)/lib/db2pe.jar" });
        wizard.install(creator);

        Path script = dir.resolve("bin/db2pe");
        List<String> lines = Files.readAllLines(script);
        assertEquals("#!/bin/sh", lines.get(0));
        assertTrue(lines.contains("INSTALLDIR=\"" + dir + "\""), lines.toString());
        assertTrue(lines.contains("INSTALLBIN=\"" + dir.resolve("bin") + "\""));
        assertTrue(lines.contains("JAVA_CMD=\"" + dir.resolve("java/jre/bin/java") + "\""));
        assertTrue(lines.contains("JAVA_CLASS=\"com.ibm.db2pm.sysovw.main.SysOvwLauncher\""));
        assertTrue(lines.contains(dir.resolve("lib/db2pe.jar").toString()));
        assertTrue(lines.contains("DB2_PATH=\"" + dir.resolve("db2") + "\""), lines.toString());
        assertTrue(lines.contains("DB2_JDBC=\"" + dir.resolve("db2/java/db2java.zip") + "\""));
        assertTrue(lines.contains("${JAVA_CMD} ${JAVA_PARAMS} -cp ${CLASSPATH} ${JAVA_CLASS} $* &"));
        assertTrue(Files.isExecutable(script));
        // sh -n parses the script without running it, so exit code 0 means its syntax is accepted.
        assertEquals(0, new ProcessBuilder("sh", "-n", script.toString()).inheritIO().start().waitFor()); // valid shell
    }

    @Test
    void pluginAgentScriptsDB2searchListsTheDetectedDB2Copies(@TempDir Path dir) throws Exception {
        db2Copy(dir);
        Files.createFile(dir.resolve("db2/java/Common.jar")); // the plug-in's DB2 check asks for it too
        for (String level : new String[] { "9.7.0.0", "10.1.0.0" }) { // a V10 copy is found as the V9 ones are
            Path db2ls = dir.resolve("db2ls");
            Files.writeString(db2ls, Files.readString(db2ls).replaceAll(":[0-9.]+:0::", ":" + level + ":0::"));
            InstallerProxy installer = new InstallerProxy();
            installer.install(new DB2Validation()); // stores the DB2 copies it found
            // The anonymous subclass calls makeFunctionDB2search from inside the subclass and
            // returns the generated shell function lines for the checks below.
            List<String> search = List.of(new AgentStartupCreatorOnUnix() {
                String[] search() throws Exception {
                    return makeFunctionDB2search();
                }
            }.search());
            assertTrue(search.contains("  DB2_PATH=\"" + dir.resolve("db2") + "\""), search.toString());
            assertTrue(search.contains("  DB2_VER=\" V" + level.substring(0, level.indexOf('.')) + "\""), search.toString());
        }
    }

    @Test
    void serverInstallationEndsWithoutDB2(@TempDir Path dir) throws Exception {
        // No file exists at this path, so the check can list no DB2 copy.
        System.setProperty("db2.db2ls", dir.resolve("db2ls").toString()); // no db2ls there
        Wizard wizard = new Wizard();
        wizard.getServices().setProperty("displayName", "Monitor Server");
        wizard.execute(new ServerRequirementsCheckOnUnix());
        // The missing DB2 must end the run with exit code 1003, log ERR_DB2_MISSING and leave
        // LATEST_DB2 unset.
        assertEquals(1003, wizard.getExitCode());
        assertTrue(wizard.getWizardLog().getLogOutput().contains("ERR_DB2_MISSING"));
        assertNull(wizard.getServices().getVariables().get("LATEST_DB2"));
    }

    @Test
    void recoversTheServiceGroupGivenLastOnTheServiceCommandLine() {
        // The registry answers every lookup: one service subkey PEService, whose only value is
        // CommandLine, and any key or value reported as existing.
        Win32RegistryService registry = new Win32RegistryService() { // the Windows service of an earlier installation
            public String[] getSubkeyNames(int root, String key) { return new String[] { "PEService" }; }
            public boolean keyExists(int root, String key) { return true; }
            public boolean valueExists(int root, String key, String value) { return true; }
            public String[] getKeyValueNames(int root, String key) { return new String[] { "CommandLine" }; }
            public int get32BitValue(int root, String key, String value) { return 2; }
            public String getStringValue(int root, String key, String value, boolean expand) {
                // Apart from CommandLine, every value lookup returns the value's own name. The
                // group comes from the -Ddb2pe.group option on the command line.
                return value.equals("CommandLine") ? "java -Ddb2pe.group=db2admns" : value;
            }
        };
        Wizard wizard = new Wizard();
        wizard.getServices().setVariable("SERVICE_STATIC_NAME", "PE");
        wizard.execute(new ReadLastInstallationSettings() {
            // Forcing WINDOWS and supplying this registry makes the action take its registry path
            // on any host.
            public int currentOS() { return WINDOWS; }
            public Win32RegistryService getWin32RegistryService() { return registry; }
        });
        assertEquals("db2admns", wizard.getServices().getVariable("SERVICE_GROUP"));
        // This string comes back from the registry's fallback, which returns the requested value
        // name unchanged.
        assertEquals("DB2Instance", wizard.getServices().getVariable("INSTANCE"));
    }

    @Test
    void uninstallDeletesTheFoldersAndFilesOfItsDeleteList(@TempDir Path dir) throws Exception {
        Path folder = Files.createDirectories(dir.resolve("logs/old"));
        Files.createFile(folder.resolve("trace.log"));
        Path file = Files.createFile(dir.resolve("db2pe.prop"));
        UninstallerProxy uninstaller = new UninstallerProxy();
        // an entry that is gone already does not stop the others
        uninstaller.setVariable("DELETELIST", dir.resolve("missing") + "," + dir.resolve("logs") + "," + file);
        uninstaller.uninstall(new UninstallCleanUp());
        // logs is gone along with logs/old and trace.log, so folders are removed with their
        // contents.
        assertFalse(Files.exists(dir.resolve("logs")));
        assertFalse(Files.exists(file));
    }
}
