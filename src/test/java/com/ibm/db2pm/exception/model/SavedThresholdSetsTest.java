package com.ibm.db2pm.exception.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.db2pm.services.model.XMLHandler;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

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
}
