/*
 * Loads the shipped trace configurations from the data folder and takes the DEFAULT configuration
 * from the first child of the loaded document. It switches that configuration's stop conditions to
 * elapsed time only and checks that the stop condition page judges the result consistent.
 */
package com.ibm.db2pm.pwh.conf.view.crd.config;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;
import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;

import org.junit.jupiter.api.Test;

/**
 * The stop condition page of the warehouse's CRD step options, on the client's shipped trace configurations
 * (data/dgokdata/dgokdata_en_US/db2_zos_traceconfigurations.xml).
 */
class StopConditionTest {

    @Test
    void elapsedTimeAloneIsAConsistentStopCondition() throws Exception {
        XMLHandler.configure("f", "data/dgokdata/dgokdata_en_US");
        Element collection = (Element) XMLHandler.loadForced("db2_zos_traceconfigurations").getChildAt(0);
        CRDConfiguration configuration = new CRDConfigurationManager(collection).getConfiguration("DEFAULT");
        // Turning the collected condition off leaves elapsed time, with its value of 300, as the
        // only active stop condition.
        configuration.getStopConditions().setCollected(false);
        configuration.getStopConditions().setElapsed(true);
        configuration.getStopConditions().setElapsedTime(300);

        assertTrue(new StopCondition(configuration).isConsistent());
    }
}
