package com.ibm.db2pm.exception.model;

/**
 * Adapter for the {@link ThresholdConfigurationModelListener}
 *
 */
public class ThresholdConfigurationModelAdapter implements ThresholdConfigurationModelListener {

    /* (non-Javadoc)
     * @see com.ibm.db2pm.exception.model.ThresholdConfigurationModelListener#thresholdSetAdded(com.ibm.db2pm.exception.model.ThresholdConfigurationModel)
     */
    public void thresholdSetAdded(ThresholdConfigurationModel thresholdSet) {
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.exception.model.ThresholdConfigurationModelListener#thresholdSetChanged(com.ibm.db2pm.exception.model.ThresholdConfigurationModel)
     */
    public void thresholdSetChanged(ThresholdConfigurationModel thresholdSet) {

    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.exception.model.ThresholdConfigurationModelListener#thresholdSetRemoved(com.ibm.db2pm.exception.model.ThresholdConfigurationModel)
     */
    public void thresholdSetRemoved(ThresholdConfigurationModel thresholdSet) {

    }

}
