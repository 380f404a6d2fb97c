/*
 * Builds read-only convert and load steps on a z/OS configuration model that has a stub parent and
 * no database, then checks that inspecting each step yields a GUI entity of type CONF_S_E_RO. The
 * helpers give each test a fresh model and a process keyed 10. Each step and its configuration
 * entity get their own keys.
 */
package com.ibm.db2pm.pwh.conf.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import com.ibm.db2pm.pwh.conf.db.DBE_ConvertStep;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.model.ParentModel;

import org.junit.jupiter.api.Test;

/** The warehouse's read-only steps, as the process tree shows them: their GUI entities carry the read-only type. */
class ReadOnlyStepTest {

    /**
     * In this stub parent, getConnection gives null for every parameter and the model ids are the
     * fixed values 1 to 6.
     */
    private static final ParentModel PARENT = new ParentModel() {
        public Connection getConnection(int connectionParameter) { return null; }
        public Long getConfModelId() { return 1L; }
        public Long getMetaModelId() { return 2L; }
        public Long getLogModelId() { return 3L; }
        public Long getQueryModelId() { return 4L; }
        public Long getRotModelId() { return 5L; }
        public Long getPwhModelId() { return 6L; }
        public String getUserId() { return "USER"; }
        public String getSubsystem() { return "DB2PM"; }
    };

    /** A process of a model that reads nothing from the database. */
    private static CONF_Process process(CONF_Model model) throws Exception {
        DBE_Process dbeProcess = new DBE_Process("DB2PM");
        dbeProcess.setDbKey(10L);
        return new CONF_Process_ZOS(model, null, dbeProcess);
    }

    private static CONF_Model model() throws Exception {
        return new CONF_Model_ZOS(PARENT) {
            // An empty initialize replaces the one in CONF_Model_ZOS, so creating the model runs
            // none of that code.
            protected void initialize() { }
        };
    }

    @Test
    void readOnlyConvertStepIsInspectedAsReadOnly() throws Exception {
        CONF_Model model = model();
        DBE_ConvertStep dbeStep = new DBE_ConvertStep("DB2PM");
        dbeStep.setDbKey(11L);
        // The step's configuration entity gets a key of its own, 12, apart from the step's key 11.
        dbeStep.getConfigurationDBE().setDbKey(12L);

        CONF_ConvertStep step = new CONF_ConvertStepReadOnly(model, process(model), dbeStep);

        assertEquals("CONF_S_E_RO", step.inspect().getObjectType());
    }

    @Test
    void readOnlyLoadStepIsInspectedAsReadOnly() throws Exception {
        CONF_Model model = model();
        DBE_LoadStep dbeStep = new DBE_LoadStep("DB2PM");
        dbeStep.setDbKey(13L);
        dbeStep.getConfigurationDBE().setDbKey(14L);
        ((DBE_LoadConfiguration) dbeStep.getConfigurationDBE()).setSubType("STATLOAD");

        CONF_LoadStep step = new CONF_LoadStepReadOnly(model, process(model), dbeStep);

        // The load step is expected to carry the same read-only type as the convert step.
        assertEquals("CONF_S_E_RO", step.inspect().getObjectType());
    }
}
