/*
 * Fills a MonitoredDatabase with two service classes and one workload and hands it to the panel.
 * It ticks the second service class in the panel's table and clicks the category button that is
 * already selected. It then checks that the panel still reports only the ticked service class.
 */
package com.ibm.db2pm.pwh.uwo.conf.view.wlm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;

import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.Vector;

import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * The selection of service classes and workloads in the activity trace options of the warehouse's CRD step.
 */
class WlmObjectsSelectionPanelTest {

    @Test
    void clickingTheShownCategoryAgainKeepsItsPicks() {
        MonitoredDatabase database = new MonitoredDatabase("SAMPLE", 1);
        database.getServiceClasses().addAll(List.of("SC1", "SC2"));
        database.getWorkloads().add("WL1");
        WlmObjectsSelectionPanel panel = new WlmObjectsSelectionPanel();
        panel.setModel(database);

        find(panel, JTable.class).setValueAt(Boolean.TRUE, 1, 0); // tick SC2
        find(panel, JRadioButton.class).doClick(); // the service classes button, already selected

        assertEquals(new Vector<String>(List.of("SC2")), panel.getServiceClasses());
    }

    /**
     * Searches the component tree depth first and returns the first component of the requested
     * type, or null if there is none. The test relies on the first JTable and the first
     * JRadioButton found being the service class table and its button.
     */
    private static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
