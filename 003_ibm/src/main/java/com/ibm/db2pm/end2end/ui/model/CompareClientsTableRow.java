/*
 * Builds one client row for the compare-clients table by fetching one metric per column for a
 * client context id and turning each into a Counter. Three static arrays run in parallel: the
 * metric definitions, and full-support and partial-support column titles. Index i in each array
 * describes the same column, so a new column must go at the same position in all three. The
 * constructor fills the counter array once from the metric table. After that the row also carries
 * its workload cluster group and a mandatory flag that callers may change.
 */
package com.ibm.db2pm.end2end.ui.model;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.db2pm.end2end.model.E2EMetric;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;

public class CompareClientsTableRow {

    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp.\n"
        + "5724-F89\n"
        + "5724-F90\n"
        + "5655-J49\n"
        + "5655-J50\n"
        + "5697-H82\n\n"
        + "(C) Copyright Example Corp. 1985, 2009.\n";
    
    /**
     * Static fields initialise in textual order, so this must stay above the title arrays. If it
     * moved below them, nlsMgr would still be null there and class loading would fail.
     */
    private static NLSMgr nlsMgr = NLSMgr.get(); 
    
    /**
     * This order is the table's column order; counterArray[i] is the value of the metric defined
     * at index i.
     */
    public static final IE2EMetricDefinition[] METRIC_DEFINITIONS = {
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientHost),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientConnectionStartTime),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientNetworkTime),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientTime),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASPoolMaxConnectionWaitTime),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASPoolSizeHighWatermark),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASPoolMaxSize),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientJVMVersion),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientOperatingSystem),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientDriverLevel)
    };
    
    /**
     * Must have the same length and order as METRIC_DEFINITIONS, because the table model looks
     * titles up by column index.
     */
    public static final String[] METRIC_TITLES_FS = {  // FULL SUPPORT
        nlsMgr.getString("E2E_ATTR_HOSTNAME_IPADDRESS"),
        nlsMgr.getString("E2E_CLIENT_CONNECTION_START_TIME_CAP"),
        nlsMgr.getString("E2E_NET_TIME"),  
        nlsMgr.getString("E2E_CLIENT_TIME"), 
        nlsMgr.getString("WAS_POOL_MAX_CONNECTION_WAIT_TIME"), 
        nlsMgr.getString("WAS_POOL_SIZE_HIGH_WATERMARK"), 
        nlsMgr.getString("WAS_POOL_MAX_SIZE"), 
        nlsMgr.getString("E2E_CLIENT_JVM_VERSION"), 
        nlsMgr.getString("E2E_CLIENT_OPERATING_SYSTEM"), 
        nlsMgr.getString("E2E_CLIENT_DRIVER_LEVEL")
    }; 
 
    /**
     * Differs from the full-support titles only in the third column, which names a combined
     * network and data server time.
     */
    public static final String[] METRIC_TITLES_PS = { // PS - PARTIAL SUPPORT
        nlsMgr.getString("E2E_ATTR_HOSTNAME_IPADDRESS"),
        nlsMgr.getString("E2E_CLIENT_CONNECTION_START_TIME_CAP"),
        nlsMgr.getString("E2E_NET_AND_DS_TIME"),
        nlsMgr.getString("E2E_CLIENT_TIME"), 
        nlsMgr.getString("WAS_POOL_MAX_CONNECTION_WAIT_TIME"), 
        nlsMgr.getString("WAS_POOL_SIZE_HIGH_WATERMARK"), 
        nlsMgr.getString("WAS_POOL_MAX_SIZE"),
        nlsMgr.getString("E2E_CLIENT_JVM_VERSION"), 
        nlsMgr.getString("E2E_CLIENT_OPERATING_SYSTEM"), 
        nlsMgr.getString("E2E_CLIENT_DRIVER_LEVEL")
    };
 
    
    /**
     * With the ten definitions above, every row has ten counters and the table has ten columns.
     */
    public static final int COUNTERCOUNT = METRIC_DEFINITIONS.length;
    
    private WorkloadClusterGroup workloadClusterGroup;    
    private E2EMetricTable metricTable;
    private Counter[] counterArray;
    private Integer clientContextId;
    private boolean isMandatory;
    
    

    /**
     * Constructor
     * 
     * @param workloadClusterGroup The workload cluster group for this row
     */
    public CompareClientsTableRow(WorkloadClusterGroup workloadClusterGroup, E2EMetricTable metricTable, Integer clientContextId, boolean isMandatory) {
        // All fields are assigned before setCounterArray runs, because it reads metricTable and
        // clientContextId.
        this.isMandatory = isMandatory;
        this.workloadClusterGroup = workloadClusterGroup;
        this.metricTable = metricTable;
        this.clientContextId = clientContextId;
        setCounterArray();
    }
    
    public CompareClientsTableRow(WorkloadClusterGroup workloadClusterGroup, E2EMetricTable metricTable, Integer clientContextId) {
        // A row built without the flag is not mandatory.
        this(workloadClusterGroup, metricTable, clientContextId, false);
    }
    
    private void setCounterArray() {

        // These checks run only when assertions are enabled; otherwise a null metricTable fails
        // with a NullPointerException at the first lookup.
        assert(COUNTERCOUNT == METRIC_DEFINITIONS.length);
        assert(metricTable != null);
        
        // A new array is built on each call, and its slots are filled in definition order.
        this.counterArray = new Counter[COUNTERCOUNT];
        
        for (int i = 0; i < COUNTERCOUNT; i++) {
            
            // get metric from metricTable
            E2EMetric metric = this.metricTable.getClientMetric(this.clientContextId, METRIC_DEFINITIONS[i]);
            // create counter object from metric
            this.counterArray[i] = E2ECounterUtilities.getCounterFromMetric(metric);
        }

    }
    

    /**
     * @return The workloadClusterGroup.
     */
    public WorkloadClusterGroup getWorkloadClusterGroup() {
        return this.workloadClusterGroup;
    }


    public Counter[] getCounterArray() {
        // Returns the row's own array, not a copy, so changes made by callers show in the table.
        return this.counterArray;
    }


    /**
     * @return the isMandatory
     */
    public boolean isMandatory() {
        return this.isMandatory;
    }


    /**
     * @param isMandatory the isMandatory to set
     */
    public void setMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }   
}
