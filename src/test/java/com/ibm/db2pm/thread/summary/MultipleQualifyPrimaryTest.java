/*
 * Builds the qualifier panel from the loaded definitions, types a value, adds it as a row, then
 * clicks exclude and checks that the new row stays selected and that its second column reads
 * "Exclude Qualifier".
 */
package com.ibm.db2pm.thread.summary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.db2pm.services.model.XMLHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The qualifier panel of the thread summary's qualify window: include and exclude rows of counter values. */
class MultipleQualifyPrimaryTest {

    @Test
    void aRowJustAddedCanBeMadeAnExclude() throws Throwable {
        XMLHandler.configure("f", "data/dgokdata/dgokdata_en_US");
        MultipleQualifyPrimary panel = new MultipleQualifyPrimary();
        panel.setSelectionColumns(new String[] {"Authid"});
        JTextField value = (JTextField) find(panel, "TFQualValue");
        value.setText("SMITH");
        // setText fires no key events, so keyReleased is sent by hand to every listener, as a
        // typed final letter would do.
        for (KeyListener l : value.getKeyListeners())
            l.keyReleased(new KeyEvent(value, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_H, 'H'));
        ((JButton) find(panel, "PBAdd")).doClick();

        panel.getRBExclude().doClick();

        JTable table = (JTable) find(panel, "TBQualifier");
        assertEquals(0, table.getSelectedRow());
        assertEquals("Exclude Qualifier", table.getModel().getValueAt(0, 1).toString());
    }

    /**
     * Searches depth first by component name and returns the first match, or null; a subtree that
     * holds a match is searched twice.
     */
    private static Component find(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (name.equals(child.getName())) return child;
            if (child instanceof Container && find((Container) child, name) != null) return find((Container) child, name);
        }
        return null;
    }
}
