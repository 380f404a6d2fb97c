import com.ibm.db2pm.installer.plugin.check.RootRightsChecker;
import com.ibm.db2pm.installer.plugin.uninstall.UninstallCleanUp;
import com.ibm.db2pm.installer.product.actions.ClientStartupCreatorOnUnix;
import com.ibm.db2pm.installer.wizard.actions.AdminCheck;
import com.ibm.db2pm.installer.wizard.actions.ClientRequirementsCheckOnUnix;
import com.installshield.wizard.Wizard;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** Runs installer actions through the stand-in hosts: java examples/InstallerExample.java FOLDER */
public class InstallerExample {
    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : "example-install").getAbsoluteFile();

        // the InstallShield-style wizard: its product, then its actions in the wizard's order
        Wizard wizard = new Wizard();
        wizard.getServices().setProperty("displayName", "Performance Expert Client");
        wizard.getServices().setProperty("absoluteInstallLocation", folder.getPath());
        wizard.execute(new AdminCheck());
        wizard.execute(new ClientRequirementsCheckOnUnix());
        ClientStartupCreatorOnUnix script = new ClientStartupCreatorOnUnix();
        script.setDisplayName("Performance Expert Client");
        script.setScriptName("db2pe");
        script.setInstallLocation("bin");
        script.setJreLocation("java");
        script.setJavaExecutable("jre/bin/java");
        script.setMainClass("com.ibm.db2pm.sysovw.main.SysOvwLauncher");
        script.setClasspath(new String[] { "$P(absoluteInstallLocation)/lib/db2pe.jar" });
        wizard.install(script);
        System.out.println("wizard variables: " + wizard.getServices().getVariables());
        System.out.println("wizard exit code: " + wizard.getExitCode());
        for (String line : wizard.getWizardLog().getLogOutput().split("\n"))
            if (line.contains(": LOG_") && !line.contains("LOG_JAVA_PROPS"))
                System.out.println("wizard log: " + line);

        // the InstallAnywhere-style installer: the rights check, then the uninstaller's clean-up
        InstallerProxy installer = new InstallerProxy();
        installer.setVariable("INSTALLER_UI", "SILENT");
        installer.install(new RootRightsChecker());
        System.out.println("installer variables: " + installer.getVariables());
        File old = new File(folder, "old");
        old.mkdirs();
        new File(old, "old.log").createNewFile();
        UninstallerProxy uninstaller = new UninstallerProxy();
        uninstaller.setVariable("DELETELIST", old.getPath());
        uninstaller.uninstall(new UninstallCleanUp());

        try (Stream<Path> files = Files.walk(folder.toPath())) {
            files.forEach(f -> System.out.println("file: " + f + (Files.isRegularFile(f) ? " " + f.toFile().length() + " bytes" : "")));
        }
        for (String line : Files.readAllLines(new File(folder, "bin/db2pe").toPath()))
            if (line.matches("^(INSTALLDIR|INSTALLBIN|JAVA_CMD|JAVA_CLASS)=.*"))
                System.out.println("script: " + line);
    }
}
