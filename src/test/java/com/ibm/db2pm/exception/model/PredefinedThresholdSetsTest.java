package com.ibm.db2pm.exception.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.model.XMLHandler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The predefined threshold sets that the threshold window's Add items copy (and the new set dialog offers), through its
 * model managers on the client's screen definitions (data/dgokdata/dgokdata_en_US, copied to a data path of their own as a
 * first client start does).
 */
class PredefinedThresholdSetsTest {

    /** The client's screen definitions copied to a data path of their own, as a first client start does. */
    static void copyScreenDefinitions(Path data) throws Exception {
        try (Stream<Path> files = Files.list(Path.of("data/dgokdata/dgokdata_en_US"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, data.resolve(f.getFileName()));
            }
        }
    }

    @Test
    void eachPredefinedSetIsSavedAsANewSetWithThresholdsOnTheWindowsCounters(@TempDir Path data) throws Exception {
        copyScreenDefinitions(data);
        XMLHandler.configure("f", data.toString());
        String[] names = {Predefined_ThresholdConfigurationModelManager.STAT_OLTP, Predefined_ThresholdConfigurationModelManager.STAT_BI,
            Predefined_ThresholdConfigurationModelManager.APPL_OLTP, Predefined_ThresholdConfigurationModelManager.CONTENT_MGR};
        Map<String, Integer> sizes = new HashMap<String, Integer>();
        for (String name : names) {
            // as the new set dialog copies a predefined set, under the user's name for it
            ThresholdConfigurationModel set = Predefined_ThresholdConfigurationModelManager.getInstance().getThresholdConfigurationByName(name,
                "My " + name, "multiplatforms", "tester", System.currentTimeMillis(), System.currentTimeMillis(), "");
            assertNotNull(set, name);
            assertFalse(set.getAllThresholds().isEmpty(), name);
            ThresholdConfigurationModelManager.getInstance().addThresholdSet(set);
            sizes.put("My " + name, set.getAllThresholds().size());
        }

        // the saved sets, as the next start reads them: each threshold on a counter of the window's counter definitions, by a
        // criterion that the counter offers, with a warning and a problem value
        Map<String, ThresholdConfigurationModel> saved = new HashMap<String, ThresholdConfigurationModel>();
        ThresholdConfigurationModelManager.createSetsFromXML(ThresholdConfigurationModelManager.loadXMLFile("dgok_thresholdcfg"), saved);
        assertEquals(sizes.keySet(), saved.keySet());
        for (ThresholdConfigurationModel set : saved.values()) {
            assertEquals(sizes.get(set.getThresholdName()), set.getAllThresholds().size(), set.getThresholdName());
            for (Object t : set.getAllThresholds()) {
                Threshold threshold = (Threshold) t;
                ThresholdCounter counter = ThresholdCounterMgrUwo.getInstance().getCounter(threshold.getName());
                assertNotNull(counter, threshold.getName());
                assertEquals(counter.getLabel(), threshold.getCounterLabel());
                for (Object c : threshold.getCriteria()) {
                    Threshold.Criterion criterion = (Threshold.Criterion) c;
                    assertNotNull(counter.getCriteriaByNo(criterion.getType()), threshold.getName() + " " + criterion.getType());
                    assertFalse(Double.isNaN(criterion.getWarningThreshold()) || Double.isNaN(criterion.getProblemThreshold()), threshold.getName());
                }
            }
        }
    }
}
