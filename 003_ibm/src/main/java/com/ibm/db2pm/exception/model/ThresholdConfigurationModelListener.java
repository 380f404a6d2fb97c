package com.ibm.db2pm.exception.model;

/**
 * Listener for {@link ThresholdConfigurationModel}-Objects or {@link ThresholdConfigurationModelManager}.
 * At least for any addition there will be a method call before datas are changed, so listeners
 * have a chance to present a current view of a situation like is. 
 * 
 *
 */
public interface ThresholdConfigurationModelListener {
    /**
     * Is called before a threshold set is added. It can be used to update tables
     * or trees, or to save the data from the kernel model.
     * 
     * @param thresholdSet the threshold set which were changed
     */
    public void thresholdSetAdded(ThresholdConfigurationModel thresholdSet);
    
    /**
     * Is called before a threshold set is changed (added or removed thresholds). 
     * It can be used to update tables or trees, or to save the data
     * from the kernel model.
     *  
     * @param thresholdSet the threshold set which were changed
     */
    public void thresholdSetChanged(ThresholdConfigurationModel thresholdSet);
    
    /**
     * Is called before a threshold set is removed. It can be used to update tables
     * or trees, or to save the data from the kernel model.
     * 
     * @param thresholdSet the threshold set which were removed
     */
    public void thresholdSetRemoved(ThresholdConfigurationModel thresholdSet);
}
