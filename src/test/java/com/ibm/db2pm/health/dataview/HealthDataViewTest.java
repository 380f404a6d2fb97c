/*
 * Six independent tests of the health screen's parts, each building its own DataViewConfiguration
 * or evaluator and checking one result. They cover the report table's cells and totals, the
 * loading of stored view configurations that repeat a name, a threshold value that must survive
 * the configurator's rendering, the legend's accessible text, a minus before a bracket in an
 * expression, and the scale of a chart painted before its data. No state is shared between them.
 */
package com.ibm.db2pm.health.dataview;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.health.configurationdialog.CounterConfigurator;
import com.ibm.db2pm.health.evaluator.Evaluator;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.health.model.DataViewConfigurationManager;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The health screen's data views: the report table and the stored view configurations. */
class HealthDataViewTest {

    @Test
    void reportKeepsValuesUnderTheirSnapshotWhenOneSnapshotLacksAnElement() {
        // Two elements with totals on; the assertions expect the element rows in the order they
        // were added, A in row 1 and B in row 2, and leave row 0 unchecked.
        DataViewConfiguration config = new DataViewConfiguration();
        config.addViewElement().setName("A");
        config.addViewElement().setName("B");
        config.setShowTotals(true);
        config.setMaxSnapshots(10);
        ReportDisplay report = new ReportDisplay(config);

        // The first snapshot has no value for A, so A's cell under it must be a blank and the
        // second snapshot's 3 must stay in the third column rather than slide left into the first
        // snapshot's place.
        HashMap first = new HashMap();
        first.put("B", Integer.valueOf(2));
        HashMap second = new HashMap();
        second.put("A", Integer.valueOf(3));
        second.put("B", Integer.valueOf(4));
        Calendar time = Calendar.getInstance();
        Calendar later = (Calendar) time.clone();
        later.add(Calendar.MINUTE, 1);
        ArrayList snapshots = new ArrayList();
        snapshots.add(new DataSnapshot(time, first));
        snapshots.add(new DataSnapshot(later, second));
        report.setSnapshotData(snapshots);

        // Column 0 holds the element's name and each later column one snapshot; row 3 holds the
        // totals: 2 for the first snapshot, where only B has a value, and 3 + 4 = 7 for the
        // second.
        String[][] table = report.getStringTable();
        assertArrayEquals(new String[] {"A", " ", "3"}, table[1]);
        assertArrayEquals(new String[] {"B", "2", "4"}, table[2]);
        assertEquals("2", table[3][1]);
        assertEquals("7", table[3][2]);
    }

    @Test
    void configurationsAfterADuplicateNameStillLoad() throws Exception {
        // Three DataView elements under one root, the first two with the same name.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("DataViewConfiguration");
        doc.appendChild(root);
        for (String name : new String[] {"Desks\\CPU", "Desks\\CPU", "Desks\\Locks"}) {
            Element view = doc.createElement("DataView");
            view.setAttribute("name", name);
            root.appendChild(view);
        }

        // The assertions require the manager to remove the repeated element from the DOM itself,
        // leaving two, and still load the view that follows it.
        DataViewConfigurationManager manager = new DataViewConfigurationManager(root);

        assertTrue(manager.hasConfiguration("Desks\\Locks"));
        assertEquals(2, root.getElementsByTagName("DataView").getLength());
    }

    @Test
    void renderingARelativeThresholdAbove99999KeepsTheStoredValue() {
        // A local subclass that gives the test access to setData and acceptData.
        class Configurator extends CounterConfigurator {
            Configurator() { super(CounterConfigurator.USE_THRESHOLD); }
            void load(ArrayList elements) { setData(elements); }
            void accept() { acceptData(); }
        }
        DataViewConfiguration config = new DataViewConfiguration();
        DataViewConfiguration.ViewElement element = config.addViewElement();
        element.setName("A");
        // A threshold of 200000, above 99999, with the type and unit set here.
        element.getThreshold().setType(21);
        element.getThreshold().setUnit(32);
        element.getThreshold().setValue(200000);
        Configurator configurator = new Configurator();
        configurator.load(config.queryVisibleViewElements());

        // Every column of row 0 is rendered before acceptData, so the accepted value is whatever
        // the table holds after rendering, and it must still be 200000.
        for (int column = 0; column < configurator.getColumnCount(); column++)
            configurator.prepareRenderer(configurator.getCellRenderer(0, column), 0, column);
        configurator.accept();

        assertEquals(200000d, element.getThreshold().getValue());
    }

    @Test
    void legendInNormalModeDescribesItsElements() {
        DataViewConfiguration config = new DataViewConfiguration();
        config.addViewElement().setName("A");
        config.addViewElement().setName("B");

        LegendDisplay legend = new LegendDisplay(config);

        // Each element's name is followed by one space, so two elements give "A B ".
        assertEquals("A B ", legend.getAccessibleContext().getAccessibleDescription());
    }

    @Test
    void aMinusBeforeABracketNegatesTheWholeGroup() {
        Evaluator evaluator = new Evaluator();
        // QXINSRT is 5 and every other name, here QXDELET, is 3, so 10*-(5-3) = 10*-2 = -20; a
        // minus applied only to QXINSRT would give 10*(-5-3) = -80.
        evaluator.setVariableFactory(name -> name.equals("QXINSRT") ? Integer.valueOf(5) : Integer.valueOf(3));
        evaluator.setExpression("10*-(QXINSRT-QXDELET)");

        assertEquals(Integer.valueOf(-20), evaluator.evaluate());
    }

    @Test
    void stackedToPercentChartPaintedBeforeItsDataGetsTheSameScaleAsOnePaintedAfter() {
        DataViewConfiguration config = new DataViewConfiguration();
        config.setChartType(10);
        config.setDisplayType(2);
        config.getThreshold().setType(23);
        config.addViewElement().setName("A");
        HashMap values = new HashMap();
        values.put("A", Integer.valueOf(40));
        ArrayList snapshots = new ArrayList();
        snapshots.add(new DataSnapshot(Calendar.getInstance(), values));
        // Two charts from one configuration: early is painted once with no snapshots before both
        // get the same data, late is painted only after it has its data.
        ScaledChartBase early = (ScaledChartBase) ChartBase.createInstanceFor(config);
        ScaledChartBase late = (ScaledChartBase) ChartBase.createInstanceFor(config);
        BufferedImage earlyImage = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        BufferedImage lateImage = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        early.setSize(400, 300);
        late.setSize(400, 300);

        // This paint without data must not fix a scale that the later paint keeps.
        early.paintComponent(earlyImage.getGraphics());
        early.setSnapshotData(snapshots);
        late.setSnapshotData(snapshots);
        early.paintComponent(earlyImage.getGraphics());
        late.paintComponent(lateImage.getGraphics());

        // Pixel-for-pixel equality of the two 400 by 300 images shows that the early chart was
        // scaled to its data.
        assertArrayEquals(lateImage.getRGB(0, 0, 400, 300, null, 0, 400), earlyImage.getRGB(0, 0, 400, 300, null, 0, 400));
    }
}
