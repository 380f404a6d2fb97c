/*
 * Builds a Wizard per product installer and fills its properties and variables. It then runs that
 * installer's check actions through execute and its product actions through install, in a fixed
 * order, and prints a summary. The plug-in part uses InstallerProxy and UninstallerProxy instead.
 * A replacement System.out, set first in main, passes ordinary lines and only selected
 * installer-log lines. Each action's settings, and the Wizard's, are made before the call that
 * runs that action, and everything is written below the folder given as the first argument and
 * listed at the end.
 */
import com.ibm.db2pm.installer.plugin.check.DB2Validation;
import com.ibm.db2pm.installer.plugin.check.FileAvailabilityChecker;
import com.ibm.db2pm.installer.plugin.check.RootRightsChecker;
import com.ibm.db2pm.installer.plugin.check.SystemCheck;
import com.ibm.db2pm.installer.plugin.config.InstallationInformationLogFile;
import com.ibm.db2pm.installer.plugin.config.JreInstallation;
import com.ibm.db2pm.installer.plugin.config.RenameFiles;
import com.ibm.db2pm.installer.plugin.install.IEHSInstaller;
import com.ibm.db2pm.installer.plugin.scripts.DefaultStartupCreatorOnUnix;
import com.ibm.db2pm.installer.plugin.scripts.WindowsScriptsAgent;
import com.ibm.db2pm.installer.plugin.uninstall.RemovePEAServices;
import com.ibm.db2pm.installer.plugin.uninstall.UninstallCleanUp;
import com.ibm.db2pm.installer.product.actions.AgentStartupCreatorOnUnix;
import com.ibm.db2pm.installer.product.actions.ClientStartupCreatorOnUnix;
import com.ibm.db2pm.installer.product.actions.FileAttributeSetter;
import com.ibm.db2pm.installer.product.actions.FileRename;
import com.ibm.db2pm.installer.product.actions.JVMInstaller;
import com.ibm.db2pm.installer.product.actions.PEConfiguration;
import com.ibm.db2pm.installer.product.actions.PELevelCreatorOnUnix;
import com.ibm.db2pm.installer.product.actions.PESocketClientCreatorOnUnix;
import com.ibm.db2pm.installer.product.actions.PEStatusCreatorOnUnix;
import com.ibm.db2pm.installer.product.actions.ServerStartupCreatorOnUnix;
import com.ibm.db2pm.installer.product.actions.ServerStopCreatorOnUnix;
import com.ibm.db2pm.installer.wizard.actions.AdminCheck;
import com.ibm.db2pm.installer.wizard.actions.AgentRequirementsCheckOnUnix;
import com.ibm.db2pm.installer.wizard.actions.ClientRequirementsCheckOnUnix;
import com.ibm.db2pm.installer.wizard.actions.DowngradeChecker;
import com.ibm.db2pm.installer.wizard.actions.EditionCheck;
import com.ibm.db2pm.installer.wizard.actions.FailSafeObjectRemover;
import com.ibm.db2pm.installer.wizard.actions.FileLockCheck;
import com.ibm.db2pm.installer.wizard.actions.FileLockCheckAgent;
import com.ibm.db2pm.installer.wizard.actions.FixpackCheck;
import com.ibm.db2pm.installer.wizard.actions.JVMCheck;
import com.ibm.db2pm.installer.wizard.actions.ReadLastInstallationSettings;
import com.ibm.db2pm.installer.wizard.actions.SQLActivityDelete;
import com.ibm.db2pm.installer.wizard.actions.ServerRequirementsCheckOnUnix;
import com.ibm.db2pm.installer.wizard.actions.ServiceGroupQuery;
import com.ibm.db2pm.installer.wizard.actions.WindowsSupportInfo;
import com.installshield.product.ProductAction;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Runs each installer's actions through the stand-in installer hosts, in the order its installer runs them:
 * java examples/InstallerExample.java FOLDER. With -Ddb2.db2ls=stubs/db2/install/db2ls the DB2 checks find the
 * DB2 stand-in's copy; without it they look at this machine's DB2 installations.
 */
public class InstallerExample {
    /**
     * Selects which installer-log lines reach the console. find() runs on the whole line, and the
     * ^ anchor makes it look only right after the prefix. For example, "[installer log] Set
     * JAVA_HOME to x" matches the Set [A-Z_]+ to branch and is printed, while "[installer log]
     * Copying x" matches no branch and is dropped.
     */
    static final Pattern SHOWN = Pattern.compile("^\\[installer log\\] (Start com|Set [A-Z_]+ to|Set: PLATFORM|DB2 (level|edition)|File .*(found|extract|deleted)"
        + "|LOG_CREATED_FILE|Generate|No service|No installation|Delete|error 9)");
    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : "example-install").getAbsoluteFile();
        // Keeps the real console, because System.out is replaced next and the filter must write to
        // a stream other than itself.
        PrintStream console = System.out; // the hosts' consoles, shortened to what each action did
        // Installed before any installer runs, so println(String) output from every action passes
        // through the filter for the rest of main.
        System.setOut(new PrintStream(console, true) {
            public void println(String line) {
                // Lines without the log prefix always pass, and log lines pass only when SHOWN
                // finds a match. In both cases only the text before the first newline is printed.
                if (!line.startsWith("[installer log]") || SHOWN.matcher(line).find())
                    console.println(line.split("\n")[0]);
            }
        });

        // the client installer (InstallShield-style wizard): rights, the DB2 copies the start script maps, the script
        Wizard client = wizard(new File(folder, "client"), "Monitor Client");
        // Checks go through execute as WizardActions; the script creator below goes through
        // install as a ProductAction.
        run(client, new AdminCheck(), new ClientRequirementsCheckOnUnix());
        ClientStartupCreatorOnUnix clientScript = new ClientStartupCreatorOnUnix();
        // Configured before install, because install is the call that runs the creator.
        script(clientScript, "db2pe", "com.ibm.db2pm.sysovw.main.SysOvwLauncher");
        install(client, clientScript);
        report(client, "client");

        // the server installer: checks, then its product actions; run twice, the second time over the first installation
        for (int pass = 1; pass <= 2; pass++) {
            // A fresh Wizard on each pass, so the wizard variables and exit code of pass 1 are not
            // reused; the files under folder/server remain.
            Wizard server = wizard(new File(folder, "server"), "Monitor Server");
            server.getServices().setProperty("installed", pass == 2);
            server.getServices().setVariable("DELETE_SQL_ACTIVITY", "true");
            server.getServices().setVariable("SYSTEM_BITWIDTH", "64");
            JVMCheck jvm = new JVMCheck(); // the bundled Java it installs: a zip with jre/bin/java and its checksum file
            // Points the check at the zip built by bundledJre, which also writes the .chk file
            // next to it.
            jvm.setSourceForLinux64(bundledJre(folder).getPath());
            WindowsSupportInfo support = new WindowsSupportInfo();
            support.setBuildInfoFileName("013_plugin/src/main/resources/installer/buildinfo.txt"); // the level it installs
            ServiceGroupQuery groups = new ServiceGroupQuery();
            // The checks run in this order on one wizard. run does not look at the exit code
            // between them, so the test below is what ends the pass.
            run(server, new ServerRequirementsCheckOnUnix(), support, jvm, new FixpackCheck(), new DowngradeChecker(), new ReadLastInstallationSettings(),
                new EditionCheck(), new FileLockCheck(), new FailSafeObjectRemover(), new SQLActivityDelete(), groups);
            if (server.getExitCode() >= 0) { // ended by a check: no DB2 on this machine
                report(server, "server");
                break;
            }
            // On pass 2 this reads the db2pesrv.prop left by pass 1's install; Files.readAllLines
            // throws if that file is absent, which ends main.
            System.out.println("after the checks: service group " + groups.getDefaultGroup() + " of [" + groups.getAllGroups() + "]"
                + (pass == 1 ? "" : ", folder resources " + new File(folder, "server/resources").exists() + ", db2pesrv.prop "
                + Files.readAllLines(new File(folder, "server/bin/db2pesrv.prop").toPath())));
            // The rename and attribute actions name their paths through
            // $P(absoluteInstallLocation), the property that wizard() sets to folder/server.
            FileRename rename = new FileRename();
            rename.setSourceFile("$P(absoluteInstallLocation)/bin/db2pesrv.prop.new");
            rename.setDestinationFile("$P(absoluteInstallLocation)/bin/db2pesrv.prop");
            new File(folder, "server/bin").mkdirs();
            new File(folder, "server/resources").mkdirs(); // a folder of an older level, which the second pass removes
            // The file given to FileRename as its source; bin is created just above because
            // Files.writeString does not create folders.
            Files.writeString(new File(folder, "server/bin/db2pesrv.prop.new").toPath(), "evmsqldata.delete=false\n");
            FileAttributeSetter rights = new FileAttributeSetter();
            rights.setDirectories(new String[] { "$P(absoluteInstallLocation)/bin" });
            rights.setOwnerExecutable(true);
            PEConfiguration config = new PEConfiguration();
            // Uses the user running this JVM and the example folder.
            config.setInstanceUser(System.getProperty("user.name"));
            config.setHomeDir(folder.getPath());
            JVMInstaller jre = new JVMInstaller();
            // $V(...) refers to a wizard variable, while the other paths use $P(...) properties.
            jre.setSourceFile("$V(JRE_SOURCE)");
            jre.setInstallLocation("java142");
            // Installed in this order: the JRE, the rename, the rights on bin, then the
            // configuration.
            install(server, jre, rename, rights, config);
            ServerStartupCreatorOnUnix start = new ServerStartupCreatorOnUnix();
            ServerStopCreatorOnUnix stop = new ServerStopCreatorOnUnix();
            PEStatusCreatorOnUnix status = new PEStatusCreatorOnUnix();
            PELevelCreatorOnUnix level = new PELevelCreatorOnUnix();
            PESocketClientCreatorOnUnix socket = new PESocketClientCreatorOnUnix();
            // Each creator gets its own script name and the main class its script starts; script()
            // sets the remaining settings, which are the same for all.
            script(start, "pestart", "com.ibm.db2pm.server.master.PEMaster");
            script(stop, "pestop", "com.ibm.db2pm.server.master.PESocketClient");
            script(status, "pestatus", "com.ibm.db2pm.server.master.PESocketClient");
            script(level, "pelevel", "com.ibm.db2pm.server.util.DB2PMVersion");
            script(socket, "pesocketclient", "com.ibm.db2pm.server.master.PESocketClient");
            install(server, start, stop, status, level, socket);
            report(server, "server pass " + pass);
        }

        // the agent installer
        Wizard agent = wizard(new File(folder, "agent"), "Monitor Agent");
        run(agent, new AgentRequirementsCheckOnUnix(), new FileLockCheckAgent());
        AgentStartupCreatorOnUnix agentScript = new AgentStartupCreatorOnUnix();
        script(agentScript, "peagent", "com.ibm.db2pm.agentconfig.frame.ConfigFrame");
        install(agent, agentScript);
        report(agent, "agent");

        // the plug-in installer (InstallAnywhere-style): checks, files, scripts; the IA_ variables name the variables its
        // actions set; then its uninstaller
        File plugin = new File(folder, "plugin");
        new File(plugin, "bin").mkdirs();
        // The archive that IA_FILE_LIST names below, holding one small HTML entry.
        zip(new File(folder, "iehs311xLinux.jar"), "plugin/index.html", "<html></html>\n"); // the help system it unpacks
        InstallerProxy installer = new InstallerProxy();
        // Each entry is split at its first '=': the text before it is the key, and everything
        // after it, including any further '=', is the value. For example, "INSTALL_LEVEL=L3041"
        // sets INSTALL_LEVEL to L3041.
        for (String v : new String[] { "INSTALLER_UI=SILENT", "USER_INSTALL_DIR=" + plugin, "INSTALLER_LAUNCH_DIR=" + folder,
                "IA_START_UP_DIRECTORY=" + folder, "PRODUCT_NAME=Monitor Agent", "IA_FILE_LIST=" + new File(folder, "iehs311xLinux.jar"),
                "IA_REPOSITORY_BUILD_LEVEL=REPOSITORY_BUILD_LEVEL", "IA_REPOSITORY_RELEASE=REPOSITORY_RELEASE",
                "IA_REPOSITORY_INTERIM_FIX_NUMBER=REPOSITORY_INTERIM_FIX_NUMBER", "IA_IS_JRE_32_AVAILABLE=IS_JRE_32_AVAILABLE",
                "IA_IS_JRE_64_AVAILABLE=IS_JRE_64_AVAILABLE", "IA_INSTALL_JRE_32_ON_64_PLATFORM=INSTALL_JRE_32_ON_64_PLATFORM",
                "IA_JRE_DEFAULT_INSTALLATION_PATH=JRE_DEFAULT_INSTALLATION_PATH", "IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_32=" + plugin + "/jre",
                "IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_64=" + plugin + "/jre64", "IA_JRE_32_LOCATION=" + plugin + "/jre",
                "IA_JRE_64_LOCATION=" + plugin + "/jre64", "IA_JAVA_EXECUTABLE=bin/java", "IA_SCRIPT_LOCATION=" + plugin + "/bin",
                "IA_MAIN_CLASS=com.ibm.db2pm.agentconfig.frame.ConfigFrame", "IA_CLASSPATH=" + plugin + "/lib/db2pe.jar",
                "IA_SCRIPT_DESCRIPTION=agent configuration", "IILF_PATH=" + plugin + "/install.log", "INSTALL_DIRECTORY=" + plugin,
                "INSTALL_LEVEL=L3041", "INSTALL_RELEASE=V500_fp0" })
            installer.setVariable(v.substring(0, v.indexOf('=')), v.substring(v.indexOf('=') + 1));
        // The actions are installed one after another on the same proxy, in the order listed.
        for (CustomCodeAction action : new CustomCodeAction[] { new RootRightsChecker(), new SystemCheck(), new DB2Validation(),
                new FileAvailabilityChecker(), new JreInstallation(), new RenameFiles(), new IEHSInstaller(), new DefaultStartupCreatorOnUnix(),
                new com.ibm.db2pm.installer.plugin.scripts.AgentStartupCreatorOnUnix(), new WindowsScriptsAgent(), new InstallationInformationLogFile() }) {
            // Set again before every action: DefaultStartupCreatorOnUnix gets peconfig, and each
            // of the others gets peagent.
            installer.setVariable("IA_SCRIPT_NAME", action.getClass() == DefaultStartupCreatorOnUnix.class ? "peconfig" : "peagent");
            installer.install(action);
        }
        // Shows the proxy's variables after the last action has run.
        System.out.println("installer variables: " + installer.getVariables());
        // A separate proxy that does not receive the installer's variables, so USER_INSTALL_DIR is
        // set on it again.
        UninstallerProxy uninstaller = new UninstallerProxy();
        uninstaller.setVariable("USER_INSTALL_DIR", plugin.getPath());
        uninstaller.setVariable("DELETELIST", new File(plugin, "help").getPath());
        uninstaller.uninstall(new RemovePEAServices());
        uninstaller.uninstall(new UninstallCleanUp());

        // Lists every regular file under folder with its path relative to folder and its size; the
        // try closes the stream that Files.walk opens.
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            files.filter(Files::isRegularFile).forEach(f -> System.out.println("file: " + folder.toPath().relativize(f) + " " + f.toFile().length() + " bytes"));
        }
    }

    /**
     * Builds jre.zip with a single jre/bin/java entry and writes its checksum to jre.zip.chk as
     * BigInteger.toByteArray bytes. These are big-endian two's complement of minimal length, so a
     * CRC of 0x80000000 is stored as the five bytes 00 80 00 00 00.
     */
    static File bundledJre(File folder) throws Exception {
        File zip = new File(folder, "jre.zip");
        long crc = zip(zip, "jre/bin/java", "#!/bin/sh\nexec java \"$@\"\n");
        Files.write(new File(folder, "jre.zip.chk").toPath(), java.math.BigInteger.valueOf(crc).toByteArray());
        return zip;
    }

    /** A zip holding one entry; returns the entry's checksum. */
    static long zip(File zip, String entry, String content) throws Exception {
        // Creates the parent folder, since FileOutputStream does not create it.
        zip.getParentFile().mkdirs();
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        // The checksum covers the same default-charset bytes that are written into the entry, so
        // it matches the entry's data.
        crc.update(content.getBytes());
        // Closing the stream at the end of the try finishes the archive before the checksum is
        // returned.
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            out.putNextEntry(new java.util.zip.ZipEntry(entry));
            out.write(content.getBytes());
        }
        return crc.getValue();
    }

    /**
     * absoluteInstallLocation and installLocation get the same path, which is the one the
     * $P(absoluteInstallLocation) paths refer to.
     */
    static Wizard wizard(File location, String name) {
        Wizard wizard = new Wizard();
        wizard.getServices().setProperty("displayName", name);
        wizard.getServices().setProperty("absoluteInstallLocation", location.getPath());
        wizard.getServices().setProperty("installLocation", location.getPath());
        return wizard;
    }

    /**
     * Executes the checks in argument order and does not look at the exit code between them.
     */
    static void run(Wizard wizard, WizardAction... actions) {
        for (WizardAction action : actions)
            wizard.execute(action);
    }

    /**
     * Runs product actions in argument order; an exception from one skips the rest and leaves
     * main.
     */
    static void install(Wizard wizard, ProductAction... actions) throws Exception {
        for (ProductAction action : actions)
            wizard.install(action);
    }

    /**
     * Settings shared by all start scripts: install location bin, JRE location java, executable
     * jre/bin/java, and a classpath given through the install-location property.
     */
    static void script(com.ibm.db2pm.installer.product.AbstractStartupCreator script, String name, String mainClass) {
        script.setScriptName(name);
        script.setInstallLocation("bin");
        script.setJreLocation("java");
        script.setJavaExecutable("jre/bin/java");
        script.setMainClass(mainClass);
        script.setClasspath(new String[] { "$P(absoluteInstallLocation)/lib/db2pe.jar" });
    }

    /**
     * Prints the wizard's variables and exit code, then only log lines of the form "(msg1) Name:
     * ..." or "(err) Name: ..." whose text starts with an UPPER_CASE name or one of the listed
     * words. matches() needs the whole line to fit, hence the trailing .* in the pattern. For
     * example, "(err) JVMCheck: Error x" is printed, while a line containing LOG_DB2_ is dropped
     * even when it fits the first pattern.
     */
    static void report(Wizard wizard, String name) {
        System.out.println(name + " variables: " + wizard.getServices().getVariables() + ", exit code " + wizard.getExitCode());
        for (String line : wizard.getWizardLog().getLogOutput().split("\n"))
            if (line.matches("\\((msg1|err)\\) \\w+: ([A-Z]+_[A-Z_]+( |$)|Delete|Fixpack|Last Version|Error|java\\.).*") && !line.matches(".*(LOG_DB2_|LOG_JAVA_PROP|ATTRIBUTE_SET).*"))
                System.out.println(name + " log: " + line);
    }
}
