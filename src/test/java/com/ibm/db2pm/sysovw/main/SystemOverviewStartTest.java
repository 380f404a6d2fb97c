/*
 * Prepares a temporary home folder with the client's definition files, a subsystems.xml holding
 * two systems and a property file that points at a free port, then runs bin/gui under xvfb-run
 * with this class as the main class. In that child process, main installs a handler that prints
 * uncaught exceptions, starts a watcher thread and then calls SysOvwLauncher.main. The watcher
 * polls the showing windows on the event thread for about 90 seconds at most, gathers label and
 * button texts, prints them on one line starting "SHOWN " and ends the process. The JUnit side
 * reads the whole output and checks that this line holds both instance names and that no
 * "Placeholder" or "UNCAUGHT" text appeared.
 */
package com.ibm.db2pm.sysovw.main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.Reader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.db2pm.Scripts;

/**
 * The client starts with two systems saved in the user's subsystems.xml: bin/gui runs this class's main
 * (the client's own start, SysOvwLauncher, then a look at its windows) on a virtual display (xvfb-run).
 */
class SystemOverviewStartTest {

    /**
     * %1$s fills both the instance name and the display name, and %2$d fills instanceid;
     * subsystems passes index + 1, so the first system gets 1 and the second gets 2.
     */
    private static final String SYSTEM = "<subsystem centralsrvinst=\"PERFDB\" centralsrvname=\"Nothing\" db2version=\"Unknown\""
            + " dc_base_version=\"Unknown\" dcstate=\"notdefined\" dcversion=\"Unknown\" description=\"\" group=\"\" host=\"localhost\""
            + " i_instance_name=\"%1$s\" i_node_name=\"NODE1\" id=\"PEDB\" instanceid=\"%2$d\" name=\"%1$s\" operatingsystem=\"Unknown\""
            + " peserverhost=\"localhost\" peserverport=\"50000\" port=\"50000\" systemname=\"localhost\" type=\"uwo\" userid=\"\"/>";

    @Test
    void startsWithTwoSavedSystems(@TempDir Path home) throws Exception {
        userFolder(home, subsystems("INSTANCE_ONE", "INSTANCE_TWO"));
        String out = run(home, "sysovw.main.SystemOverviewStartTest");
        // Only the first "SHOWN " line counts; if the child printed none, shown is empty and the
        // assertion fails with the whole output as its message.
        String shown = out.lines().filter(l -> l.startsWith("SHOWN ")).findFirst().orElse("");
        assertTrue(shown.contains("INSTANCE_ONE") && shown.contains("INSTANCE_TWO"), out);
        // "UNCAUGHT" comes either from the default exception handler or from the watcher's own
        // catch in main.
        assertFalse(out.contains("Placeholder") || out.contains("UNCAUGHT"), out);
    }

    /** A subsystems.xml that holds these systems. */
    static String subsystems(String... names) {
        // The systems go inside uwosubsystems, which sits in allsystems, monitoredobjects and
        // pmdata; with no names the elements stay empty.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><pmdata>"
                + "<monitoredobjects actioncommand=\"monitoredobjects\" label=\"Monitored Objects\">"
                + "<allsystems actioncommand=\"allsystems\" label=\"All systems\">"
                + "<uwosubsystems actioncommand=\"uwosubsystems\" label=\"Multiplatform systems\">");
        for (int i = 0; i < names.length; i++) {
            xml.append(String.format(SYSTEM, names[i], i + 1));
        }
        return xml.append("</uwosubsystems></allsystems></monitoredobjects></pmdata>").toString();
    }

    /** The user's folder as a first start leaves it, with the systems saved and a free port for the client's socket. */
    static Path userFolder(Path home, String subsystems) throws Exception {
        // This is an assumption, so a missing executable xvfb-run in every PATH directory skips
        // the test instead of failing it.
        Assumptions.assumeTrue(Arrays.stream(System.getenv("PATH").split(File.pathSeparator))
                .anyMatch(d -> new File(d, "xvfb-run").canExecute()), "xvfb-run is not installed");
        Properties prop = new Properties();
        // The path is relative, so it resolves against the working directory; the test must run
        // from the folder that holds data/.
        try (Reader r = Files.newBufferedReader(Path.of("data/bin/db2pm.prop"))) {
            prop.load(r);
        }
        String datapath = prop.getProperty("datapath");
        // The user folder is home/<db2pm.path>/<datapath>, both values read from
        // data/bin/db2pm.prop; createDirectories makes every missing level.
        Path user = Files.createDirectories(home.resolve(prop.getProperty("db2pm.path")).resolve(datapath));
        for (File f : new File("data/" + datapath + "/" + datapath + "_en_US").listFiles()) {
            Files.copy(f.toPath(), user.resolve(f.getName()));
        }
        Files.writeString(user.resolve("subsystems.xml"), subsystems);
        int port;
        // Port 0 lets the system pick any free port; the socket is closed again before the client
        // starts, so the port is only likely to stay free.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The copy goes into the parent of the user folder; if the original lacks the exact text
        // "db2pm.port=31269", replace changes nothing and the old port is kept.
        Files.writeString(user.resolveSibling("db2pm.prop"), Files.readString(Path.of("data/bin/db2pm.prop"))
                .replace("db2pm.port=31269", "db2pm.port=" + port));
        return user;
    }

    /** Runs bin/gui with a class's main on a virtual display (xvfb-run), and returns its output once it has ended. */
    static String run(Path home, String... gui) throws Exception {
        ProcessBuilder pb = Scripts.start(home, "bin/gui");
        // xvfb-run -a goes in front so the script runs on a virtual X server with a free display
        // number; the arguments in gui come after the script.
        pb.command().addAll(0, List.of("xvfb-run", "-a"));
        pb.command().addAll(Arrays.asList(gui));
        // user.home points at the temporary home, so the client finds the folder that userFolder
        // prepared.
        pb.environment().put("JAVA_OPTS", "-DrunMode=plugin -Duser.home=" + home);
        return Scripts.output(pb);
    }

    /** In the client's process: starts it as bin/client does, then prints the texts its overview shows. */
    public static void main(String[] args) throws Exception {
        // Every exception that escapes a thread, the event thread included, is printed to standard
        // output with the "UNCAUGHT " marker that the JUnit side looks for.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.out.println("UNCAUGHT " + e);
            e.printStackTrace(System.out);
        });
        Thread watcher = new Thread(() -> {
            String texts = "";
            try {
                // There are up to 90 rounds of one second each, and the loop ends early once both
                // names appear in the last texts read.
                for (int i = 0; i < 90 && !(texts.contains("INSTANCE_ONE") && texts.contains("INSTANCE_TWO")); i++) {
                    Thread.sleep(1000);
                    List<String> found = new ArrayList<>();
                    // invokeAndWait walks the component tree on the event dispatch thread, so
                    // Swing state is not read while the client changes it.
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            if (w.isShowing()) collect(w, found);
                        }
                    });
                    texts = found.stream().collect(Collectors.joining(" | "));
                }
            } catch (Exception e) {
                // An interrupt or a failure inside invokeAndWait ends the polling, and the failure
                // is appended so that it reaches the output.
                texts += " UNCAUGHT " + e;
            }
            System.out.println("SHOWN " + texts);
            // Exiting ends the client process, which would otherwise keep its windows open; only
            // then can run on the JUnit side return.
            System.exit(0);
        });
        watcher.start();
        // The watcher is started before the launcher, so the polling runs even if the launcher
        // blocks the main thread.
        SysOvwLauncher.main(args);
    }

    /**
     * Walks depth first and keeps only the non-empty texts of showing JLabels and buttons; hidden
     * containers are still descended into, but their children do not count as showing.
     */
    private static void collect(Component c, List<String> found) {
        String text = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
        if (c.isShowing() && text != null && !text.isEmpty()) found.add(text);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) collect(child, found);
        }
    }
}
