package com.ibm.db2pm.server.merger;

import com.ibm.db2pm.server.merger.algorithm.MergingFacade;

/**
 * A facade interface for Merger component.
 */
public interface MergerFacade {
    /**
     * Provides access to component allowing to carry out data merging algorithm
     * for events created according to CMX model.
     * 
     * @return access to algorithm implementation interface, or null if
     *         component is not ready to provide that feature
     */
    MergingFacade getMergingFacade();
}
