package com.ibm.db2pm.pwh.conf.view.crd.config;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.db2pm.Scripts;

/**
 * The qualification card of a CRD step's options in the z/OS warehouse (bin/gui runs this class's main on a virtual
 * display): a user types into the empty auth ID field, and the add button and the 8-character limit follow the text
 * typed.
 */
class CrdQualificationPanelTest {

    @Test
    void addButtonAndLimitFollowTheTypedText(@TempDir Path home) throws Exception {
        ProcessBuilder pb = Scripts.start(home, "bin/gui", "pwh.conf.view.crd.config.CrdQualificationPanelTest");
        pb.command().addAll(0, java.util.List.of("xvfb-run", "-a"));
        pb.environment().put("JAVA_OPTS", "-Duser.home=" + home);
        String out = Scripts.output(pb);
        assertTrue(out.contains("ONE KEY text=[A] add=true"), out);
        assertTrue(out.contains("NINE KEYS text=[ABBBBBBB]"), out);
    }

    /** Shows the card in a window and types into its auth ID field as a user does. */
    public static void main(String[] args) throws Exception {
        FilterPanel[] panel = new FilterPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("Qualification");
            panel[0] = new FilterPanel();
            frame.getContentPane().add(panel[0]);
            frame.pack();
            frame.setVisible(true);
        });
        JTextField field = (JTextField) find(panel[0], "TFAuthID");
        JButton add = (JButton) find(panel[0], "PBAddAuthID");
        Robot robot = new Robot();
        robot.setAutoDelay(40);
        robot.waitForIdle();
        Thread.sleep(1000);
        Point p = field.getLocationOnScreen();
        robot.mouseMove(p.x + 5, p.y + 5);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        type(robot, KeyEvent.VK_A, 1);
        System.out.println("ONE KEY text=[" + field.getText() + "] add=" + add.isEnabled());
        type(robot, KeyEvent.VK_B, 8);
        System.out.println("NINE KEYS text=[" + field.getText() + "]");
        System.exit(0);
    }

    private static void type(Robot robot, int key, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            robot.keyPress(key);
            robot.keyRelease(key);
        }
        robot.waitForIdle();
        Thread.sleep(500);
    }

    private static Component find(Container c, String name) {
        for (Component k : c.getComponents()) {
            if (name.equals(k.getName())) return k;
            if (k instanceof Container) {
                Component f = find((Container) k, name);
                if (f != null) return f;
            }
        }
        return null;
    }
}
