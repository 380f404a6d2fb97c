package com.ibm.db2pm.exception.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.Scripts;
import com.ibm.db2pm.exception.config.ThresholdConfigurationWindow;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.model.XMLHandler;

import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The threshold sets that the client keeps in dgok_thresholdcfg.xml, as the threshold window's model manager reads and migrates
 * them at its first use, on the client's screen definitions (data/dgokdata/dgokdata_en_US, copied to a data path of their own).
 */
class SavedThresholdSetsTest {

    /** A set saved for a z/OS subsystem on a counter that this client's catalogue (dgokperx) does not hold is offered beside the others. */
    @Test
    void aSetOnACounterOutsideTheCatalogueIsOffered(@TempDir Path data) throws Exception {
        PredefinedThresholdSetsTest.copyScreenDefinitions(data);
        String criterion = "<thrcriteria active=\"y\" mode=\"GREATER\" type=\"TOTAL\"><warning>1</warning><problem>100</problem>"
            + "<qualifiers/></thrcriteria>";
        Files.writeString(data.resolve("dgok_thresholdcfg.xml"), "<dmtools>"
            + "<threshold name=\"DB2A\"><thproperties author=\"tester\" chgdat=\"0\" credat=\"0\" os=\"zos\" scope=\"\"/>"
            + "<thentry symbname=\"QXPREP\">" + criterion + "</thentry></threshold>"
            + "<threshold name=\"CONNECTIONS\"><thproperties author=\"tester\" chgdat=\"0\" credat=\"0\" os=\"multiplatforms\" scope=\"\"/>"
            + "<thentry symbname=\"DBSE458\">" + criterion + "</thentry></threshold></dmtools>", StandardCharsets.UTF_8);
        XMLHandler.configure("f", data.toString());

        ThresholdConfigurationModelManager manager = ThresholdConfigurationModelManager.getInstance();
        assertEquals(2, manager.getAllThresholdConfigurations().size());
        assertEquals(1, manager.getThresholdConfigurationByName("DB2A").getAllThresholds().size());
    }

    /** In the threshold window (bin/gui runs this class's main on a virtual display) a user copies a rule, deactivates the copy and saves. */
    @Test
    void aCopiedRuleDeactivatedAloneIsSavedSo(@TempDir Path data) throws Exception {
        PredefinedThresholdSetsTest.copyScreenDefinitions(data);
        Files.writeString(data.resolve("dgok_thresholdcfg.xml"), "<dmtools><threshold name=\"CONNECTIONS\"><thproperties author=\"tester\" "
            + "chgdat=\"0\" credat=\"0\" os=\"multiplatforms\" scope=\"\"/><thentry symbname=\"DBSE458\"><thrcriteria active=\"y\" "
            + "mode=\"GREATER\" type=\"TOTAL\"><warning>1</warning><problem>100</problem><qualifiers/></thrcriteria></thentry></threshold></dmtools>",
            StandardCharsets.UTF_8);
        ProcessBuilder pb = Scripts.start(data, "bin/gui", "exception.model.SavedThresholdSetsTest", data.toString());
        pb.command().addAll(0, java.util.List.of("xvfb-run", "-a"));
        String out = Scripts.output(pb);
        assertTrue(out.contains("SAVED [true, false]"), out);
    }

    /** Opens the set CONNECTIONS of the data path in the threshold window, copies its rule, deactivates the copy, saves, and prints what is saved. */
    public static void main(String[] args) throws Exception {
        XMLHandler.configure("f", args[0]);
        ThresholdConfigurationModel set = ThresholdConfigurationModelManager.getInstance().getThresholdConfigurationByName("CONNECTIONS");
        SwingUtilities.invokeAndWait(() -> {
            ThresholdConfigurationWindow window = new ThresholdConfigurationWindow(new PMFrame(), new SimpleUIDModel("Threshold Set Configuration"));
            window.setupThresholdConfigWindow(set);
            window.actionPerformed(new ActionEvent(new JMenuItem(), 0, "selected.copy"));
            window.actionPerformed(new ActionEvent(new JMenuItem(), 0, "selected.active"));
            window.actionPerformed(new ActionEvent(window.getJMenuBar(), 0, "save"));
        });
        HashMap<String, ThresholdConfigurationModel> saved = new HashMap<String, ThresholdConfigurationModel>();
        ThresholdConfigurationModelManager.createSetsFromXML(ThresholdConfigurationModelManager.loadXMLFile("dgok_thresholdcfg"), saved);
        StringBuilder flags = new StringBuilder();
        for (Object c : ((Threshold) saved.get("CONNECTIONS").getAllThresholds().get(0)).getCriteria()) {
            flags.append(flags.length() == 0 ? "" : ", ").append(((Threshold.Criterion) c).isActive());
        }
        System.out.println("SAVED [" + flags + "]");
        System.exit(0);
    }
}
