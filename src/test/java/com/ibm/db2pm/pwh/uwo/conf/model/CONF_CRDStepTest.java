/*
 * Creates the step, CRD configuration and trace tables in an in-memory Derby database and stores
 * one step with one configuration and one trace. It then builds a CONF_CRDStep whose DBE object
 * carries the same keys but no traces, and calls update. An anonymous ParentModel hands every
 * request the test connection. The check counts the trace rows left for the configuration.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;

import org.junit.jupiter.api.Test;

/** A warehouse CRD step written back to the database after its traces were changed. */
class CONF_CRDStepTest {

    @Test
    void savingAStepWithoutTracesDeletesItsStoredTraces() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:derby:memory:CONF_CRDStepTest;create=true");
                Statement s = c.createStatement()) {
            // Derby creates the DB2PM schema implicitly with the first table, so no CREATE SCHEMA
            // is needed.
            s.execute("CREATE TABLE DB2PM.PMRW_STEP (S_ID BIGINT, S_NAME VARCHAR(30), S_DESCRIPTION VARCHAR(254),"
                    + " S_CREATOR VARCHAR(128), S_CREATIONTS TIMESTAMP, S_MODIFICATIONTS TIMESTAMP, S_P_ID BIGINT,"
                    + " S_FLOWCNTL VARCHAR(20), S_FLOWID BIGINT, S_STARTTIMEHOUR SMALLINT, S_STARTTIMEMIN SMALLINT)");
            s.execute("CREATE TABLE DB2PM.PMRW_CRDCONF (CRDC_ID BIGINT, CRDC_S_ID BIGINT, CRDC_DESCRIPTION VARCHAR(320),"
                    + " CRDC_DBINSTANCE VARCHAR(20), CRDC_DBNAME VARCHAR(8), CRDC_EVMONNAME VARCHAR(15),"
                    + " CRDC_ELAPSED_TIME VARCHAR(8), CRDC_MAX_FILES BIGINT, CRDC_MAXFILESIZE BIGINT, CRDC_MONSCOPE VARCHAR(6),"
                    + " CRDC_FLUSH_INTERVAL VARCHAR(8), CRDC_CATEGORY VARCHAR(20), CRDC_CREATOR VARCHAR(128),"
                    + " CRDC_CREATIONTS TIMESTAMP, CRDC_MODIFICATIONTS TIMESTAMP, CRDC_DBPARTITION VARCHAR(10))");
            s.execute("CREATE TABLE DB2PM.PMRW_CRDCONF_TRACE (CRDCT_ID BIGINT, CRDCT_CRDC_ID BIGINT,"
                    + " CRDCT_EVENTTYPE VARCHAR(18), CRDCT_FILTER VARCHAR(254))");
            // The keys form a chain: step 20 belongs to process 10, configuration 21 to step 20,
            // and trace 22 to configuration 21. The DBE objects below reuse these numbers.
            s.execute("INSERT INTO DB2PM.PMRW_STEP (S_ID, S_NAME, S_P_ID) VALUES (20, 'CRD', 10)");
            s.execute("INSERT INTO DB2PM.PMRW_CRDCONF (CRDC_ID, CRDC_S_ID, CRDC_DBNAME) VALUES (21, 20, 'SAMPLE')");
            s.execute("INSERT INTO DB2PM.PMRW_CRDCONF_TRACE VALUES (22, 21, 'STATEMENTS', '')");

            // getConnection returns the test connection for any parameter, and each id getter
            // returns a fixed value, so all database work lands in the in-memory tables.
            CONF_Model_UWO model = new CONF_Model_UWO(new ParentModel() {
                public Connection getConnection(int connectionParameter) { return c; }
                public Long getConfModelId() { return 1L; }
                public Long getMetaModelId() { return 2L; }
                public Long getLogModelId() { return 3L; }
                public Long getQueryModelId() { return 4L; }
                public Long getRotModelId() { return 5L; }
                public Long getPwhModelId() { return 6L; }
                public String getUserId() { return "USER"; }
                public String getSubsystem() { return "DB2PM"; }
            }) {
                // The empty initialize replaces the model's own initialization, so the model holds
                // only what the test gives it.
                protected void initialize() { }
            };
            DBE_Process dbeProcess = new DBE_Process("DB2PM");
            dbeProcess.setDbKey(10L);
            DBE_CRDStepConf dbeStep = new DBE_CRDStepConf(model.getDbeConfig(), "DB2PM");
            dbeStep.setDbKey(20L);
            dbeStep.setConfigurationId(21L);
            // the step as the user left it: all its traces removed
            CONF_CRDStep step = new CONF_CRDStep(model, new CONF_Process_UWO(model, null, dbeProcess), dbeStep);

            // update is the path under test; with an empty trace list on the step, stored trace 22
            // has to be gone afterwards.
            step.update(c);

            ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM DB2PM.PMRW_CRDCONF_TRACE WHERE CRDCT_CRDC_ID = 21");
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }
}
