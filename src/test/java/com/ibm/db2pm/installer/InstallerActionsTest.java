package com.ibm.db2pm.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.installer.plugin.uninstall.UninstallCleanUp;
import com.ibm.db2pm.installer.product.actions.ClientStartupCreatorOnUnix;
import com.ibm.db2pm.installer.wizard.actions.ClientRequirementsCheckOnUnix;
import com.installshield.wizard.Wizard;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Installer actions run by the stand-in installer hosts. */
class InstallerActionsTest {

    @Test
    void writesTheClientStartupScript(@TempDir Path dir) throws Exception {
        Wizard wizard = new Wizard();
        wizard.getServices().setProperty("displayName", "Performance Expert Client");
        wizard.getServices().setProperty("absoluteInstallLocation", dir.toString());
        wizard.execute(new ClientRequirementsCheckOnUnix()); // finds the DB2 copies the script maps
        ClientStartupCreatorOnUnix creator = new ClientStartupCreatorOnUnix();
        creator.setDisplayName("Performance Expert Client");
        creator.setScriptName("db2pe");
        creator.setInstallLocation("bin");
        creator.setJreLocation("java");
        creator.setJavaExecutable("jre/bin/java");
        creator.setMainClass("com.ibm.db2pm.sysovw.main.SysOvwLauncher");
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
        assertTrue(lines.contains("${JAVA_CMD} ${JAVA_PARAMS} -cp ${CLASSPATH} ${JAVA_CLASS} $* &"));
        assertTrue(Files.isExecutable(script));
        assertEquals(0, new ProcessBuilder("sh", "-n", script.toString()).inheritIO().start().waitFor()); // valid shell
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
        assertFalse(Files.exists(dir.resolve("logs")));
        assertFalse(Files.exists(file));
    }
}
