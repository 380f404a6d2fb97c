/*
 * The JUnit test prepares a user folder with one system, a file that is not a configuration, and a
 * configuration with two systems. It then runs main in a bin/gui process and checks that process's
 * printed output and the saved file. main starts the client on the main thread. A second thread
 * drives the interface: it waits for each window or component with await, finds components inside
 * it with find, types paths with type, and clicks on the event thread. The two threads only meet
 * through Swing's windows and event queue.
 */
package com.ibm.db2pm.sysovw.main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.dialog.ImportConfigDialog;

/**
 * Monitor > Import... in the client (bin/gui runs this class's main on a virtual display): a plain-text file is
 * refused, then a configuration from another folder is imported, and the systems are saved to the user's own
 * subsystems.xml, not into either file's folder.
 */
class ImportConfigDialogTest {

    @Test
    void refusedImportLeavesTheSavesInTheUsersFolder(@TempDir Path home) throws Exception {
        // The user's own folder starts out with INSTANCE_ONE, and the import must add to the
        // subsystems.xml written there.
        Path user = SystemOverviewStartTest.userFolder(home, SystemOverviewStartTest.subsystems("INSTANCE_ONE"));
        Path bad = Files.writeString(Files.createDirectories(home.resolve("bad")).resolve("notes.xml"), "notes, no configuration");
        Path good = Files.writeString(Files.createDirectories(home.resolve("good")).resolve("cfg.xml"),
                SystemOverviewStartTest.subsystems("INSTANCE_ONE", "INSTANCE_THREE"));
        String out = SystemOverviewStartTest.run(home, "sysovw.main.ImportConfigDialogTest", bad.toString(), good.toString());
        // REFUSED is printed only after the error box appears for the plain-text file, and
        // DGOK3603 must be in its text.
        assertTrue(out.contains("REFUSED") && out.contains("DGOK3603"), out);
        // An exception on any thread is printed as UNCAUGHT, so its absence means the import ran
        // without one.
        assertFalse(out.contains("UNCAUGHT"), out);
        String saved = Files.readString(user.resolve("subsystems.xml"));
        assertTrue(saved.contains("INSTANCE_ONE") && saved.contains("INSTANCE_THREE"), saved);
        // Neither imported file's folder may receive a subsystems.xml.
        assertFalse(Files.exists(bad.resolveSibling("subsystems.xml")) || Files.exists(good.resolveSibling("subsystems.xml")));
    }

    /** In the client's process: starts it as bin/client does, then imports the two files as a user does. */
    public static void main(String[] args) throws Exception {
        // Uncaught exceptions go to standard output so they reach the parent through the captured
        // output.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.out.println("UNCAUGHT " + e);
            e.printStackTrace(System.out);
        });
        new Thread(() -> {
            try {
                // The INSTANCE_ONE label showing means the overview has loaded the user's
                // configuration, so the menu can be used.
                await(c -> c instanceof JLabel && c.isShowing() && "INSTANCE_ONE".equals(((JLabel) c).getText()));
                // The menu item is matched by its action command, which does not depend on the
                // menu's language.
                JMenuItem item = (JMenuItem) await(c -> c instanceof JMenuItem && "db2pm.import".equals(((JMenuItem) c).getActionCommand()));
                // invokeLater lets this thread go on without waiting for the click's handler,
                // which may not return while the dialog it opens stays open.
                SwingUtilities.invokeLater(item::doClick);
                Component dialog = await(c -> c instanceof ImportConfigDialog && c.isShowing());
                // The dialog has one text field to search for, and the first one found is taken as
                // the file-name field.
                JTextField field = (JTextField) find(dialog, c -> c instanceof JTextField);
                AbstractButton ok = (AbstractButton) find(dialog, c -> c instanceof AbstractButton && "OK".equals(c.getName()));
                type(field, args[0]);
                SwingUtilities.invokeLater(ok::doClick);
                // The refused import opens a MessageBox, and its text area is named "TextArea".
                Component box = await(c -> c instanceof MessageBox && c.isShowing());
                System.out.println("REFUSED " + ((JTextComponent) find(box, c -> c instanceof JTextComponent && "TextArea".equals(c.getName()))).getText());
                AbstractButton close = (AbstractButton) find(box, c -> c instanceof AbstractButton && "Close".equals(((AbstractButton) c).getText()));
                SwingUtilities.invokeLater(close::doClick);
                // The same field and OK button are used again once the box is closed.
                type(field, args[1]);
                SwingUtilities.invokeLater(ok::doClick);
                // The loop waits up to 60 × 500 ms = 30 s for the dialog to close after the good
                // import.
                for (int i = 0; i < 60 && dialog.isShowing(); i++) Thread.sleep(500);
                // The empty task runs only after every event already queued, so work posted by the
                // import finishes before exit.
                SwingUtilities.invokeAndWait(() -> { });
            } catch (Exception e) {
                System.out.println("UNCAUGHT " + e);
            }
            // The process exits on success and after a failure alike, because the client's windows
            // would otherwise keep it running.
            System.exit(0);
        }).start();
        SysOvwLauncher.main(new String[0]);
    }

    /** Types the file's name into the field: its last key enables OK. */
    private static void type(JTextField field, String name) throws Exception {
        // All but the last character are set directly, and the last arrives as a KEY_TYPED event
        // so the field's key handling runs. The name must be at least one character long.
        SwingUtilities.invokeAndWait(() -> {
            field.setText(name.substring(0, name.length() - 1));
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, name.charAt(name.length() - 1)));
        });
    }

    /** Waits until a window that shows holds the component, or 90 seconds. */
    private static Component await(Predicate<Component> which) throws Exception {
        // A one-element array lets the search on the event thread report back to the waiting
        // thread.
        Component[] found = new Component[1];
        // 180 tries at 500 ms each gives 90 s. After that the method returns null, and the
        // caller's cast or use then fails.
        for (int i = 0; i < 180 && found[0] == null; i++) {
            Thread.sleep(500);
            // Windows are searched on the event thread, where their component trees can be read
            // safely.
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (found[0] == null && w.isShowing()) found[0] = find(w, which);
                }
            });
        }
        return found[0];
    }

    /**
     * Returns the first match in depth-first order, starting with c itself, or null if none
     * matches.
     */
    private static Component find(Component c, Predicate<Component> which) {
        if (which.test(c)) return c;
        // A JMenu's items sit in its pop-up menu, not among its children, so getMenuComponents is
        // needed to reach them.
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            Component found = find(child, which);
            if (found != null) return found;
        }
        return null;
    }
}
