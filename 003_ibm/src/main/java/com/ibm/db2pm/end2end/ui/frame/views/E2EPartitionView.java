/*
 * Provides a monitoring view for partitions in the end-to-end monitoring UI, as a subclass of
 * AbstractE2EMonitoringView bound to a Swing monitoring frame. The frame goes to the superclass at
 * construction. The view keeps no state of its own, and its initializeView override does nothing,
 * so any setup comes from the superclass.
 */
package com.ibm.db2pm.end2end.ui.frame.views;

import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;

import java.util.Map;

/**
 * Overrides the data and update-request hooks, which take maps keyed by E2EDataModel with metric
 * models or update requests as values, along with the printing and context-help lookups.
 */
public class E2EPartitionView extends AbstractE2EMonitoringView {
    
    /**@see Serializable */
    private static final long serialVersionUID = 4252885805401107894L;
    
    /**
     * Wrapping the literal in new String yields a separate instance with the same notice text.
     */
    private static final String COPYRIGHT 
    = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
                    "(C) Copyright Example Corp. 1985, 2006.\n");



    /**
     * Default Constructor.
     * 
     * @param theFrame
     */
    public E2EPartitionView(AbstractSwingMonitoringFrame theFrame) {
        // The frame is passed straight up and not stored here, so the superclass holds the only
        // reference.
        super(theFrame);
    }

    /** @see com.ibm.db2pm.framework.basic.AbstractMonitoringView#initializeView() */
    @Override
    public void initializeView() {
    }

    /** @see com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView#setData(java.util.Map) */
    @Override
    public void setData(Map<E2EDataModel, E2EMetricModel> theInput) {
        // TODO implement E2EPartitionView.setData(theInput)
        throw new IllegalStateException("Not implemented yet.");
    }

    /** @see com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView#updateDataUpdateRequests(java.util.Map)  */
    @Override
    public void updateDataUpdateRequests(Map<E2EDataModel, E2EDataUpdateRequest> theModels) {
        // TODO implement E2EPartitionView.updateDataUpdateRequests(theModels)
        throw new IllegalStateException("Not implemented yet.");
    }

    /** @see com.ibm.db2pm.framework.basic.AbstractMonitoringView#getPrintablePanels() */
    public CommonISPrintPanels getPrintablePanels() {
        // TODO implement E2EPartitionView.getPrintablePanels()
        throw new IllegalStateException("Not implemented yet.");
    }

    /** @see com.ibm.db2pm.framework.basic.AbstractMonitoringView#getContextHelpId() */
    @Override
    public String getContextHelpId() {
        // TODO implement E2EPartitionView.getContextHelpId()
        throw new IllegalStateException("Not implemented yet.");
    }


}
