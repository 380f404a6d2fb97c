package com.ibm.db2pm.end2end.ui.frame.views;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetric;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.E2ESupport;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.ui.frame.E2EFrame;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.framework.basic.AbstractMonitoringView;
import com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.Connection;
import java.util.Map;

/**
 * The abstract E2E Monitoring View class.
 * 
 */
public abstract class AbstractE2EMonitoringView extends AbstractMonitoringView {

	/** Indentifies the Copyright. */
	private final static String COPYRIGHT = new String
			(
					"Licensed Materials - Property of IBM\n" +
							"5724-F89\n" +
							"5724-F90\n" +
							"5655-J49\n" +
							"5655-J50\n" +
							"5697-H82\n\n" +                                 
							"(C) Copyright IBM Corp. 1985, 2009.\n"
			);

	/**
	 * The frame passed here is later cast to E2EFrame in isE2EFullSupport, so subclasses that call
	 * that method need an E2EFrame.
	 */
	public AbstractE2EMonitoringView(final AbstractSwingMonitoringFrame frame) {
		super(frame);
	}

	/**
	 * Sets the data to be stored for each data model.
	 * 
	 * @param data
	 */
	public abstract void setData(final Map<E2EDataModel, E2EMetricModel> data);
	
	/**
	 * Updates the data update requests for each data model.
	 * 
	 * @param dataUpdateRequests
	 */
	public abstract void updateDataUpdateRequests(final Map<E2EDataModel, E2EDataUpdateRequest> dataUpdateRequests);

	/**
	 * Gets the monitored group.
	 * 
	 * @return the workload cluster group
	 */
	public WorkloadClusterGroup getMonitoredGroup()
	{
		// Default for views without a monitored group; callers must handle null. Subclasses that
		// track a group override this.
		return null;
	}

	/**
	 * Gets the monitored object.
	 * 
	 * @return the abstract cluster definition
	 */
	public AbstractClusterDefinition getMonitoredObject()
	{
		// Default for views without a monitored object; callers must handle null.
		return null;
	}

	/**
	 * Does nothing by default, so the getters above keep returning null unless a subclass
	 * overrides both.
	 */
	public
	void setMonitoredGroup(WorkloadClusterGroup clusterGroup)
	{}

	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractMonitoringView#storePersistentSettings()
	 */
	public void storePersistentSettings() {
	}

	/**
	 * Returns <code>true</code> if the full support for end to end is provided.
	 * 
	 * @return A boolean indicating whether full support is given.
	 */
	public boolean isE2EFullSupport()
	{
		boolean ret = false;
		Connection conn = null;
		try
		{
			// Throws ClassCastException if the frame is not an E2EFrame.
			conn = ( (E2EFrame) this.getAbstractSwingMonitoringFrame() ).getController().getConnection();
		}
		catch (E2EModelUpdateException e)
		{
			// If the connection cannot be obtained, conn stays null and the support lookup below
			// still runs with it.
			TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, e);
		}

		final E2ESupport support = E2EDataManager.getInstance().getEndToEndSupport( this.getAbstractSwingMonitoringFrame().getSubsystem(), conn);

		// Only V1_COMPLETE counts as full support. A null result or any other level gives false.
		if (support != null && support.equals(E2ESupport.V1_COMPLETE))
		{
			ret = true;
		}
		return ret;
	}

	/**
	 * Fetches the counter of a metric from the given table.
	 * Creates a new 'N/P' counter if the metric or its counter is missing.
	 * @param type Type of the desired metric.
	 * @param table Table containing the desired metric.
	 * @return Counter value for the metric which was fetched from the table.
	 */
	protected Counter getCounterSafely(final E2EMetricType type, final E2EMetricTable table)
	{
		Counter counter = null;
		// The table must not be null. The metric lookup may return null, which is handled below.
		final E2EMetric metric = table.getMetric(E2ECounterUtilities.getDefinitionForType(type));

		if (metric != null && metric.getCounter() != null)
		{
			counter = metric.getCounter();
		}
		else
		{
			// Falls back to a fresh counter, so with the default createNPCounter this method never
			// returns null.
			counter = createNPCounter();
		}
		return counter;
	}

	/**
     * Creates a new counter object with an empty name and a value of zero, used as 'N/P' counter.
     * @return The new counter object.
     */
    protected Counter createNPCounter()
    {
		// A new instance is built on every call, so a caller that changes the returned counter
		// does not affect other callers.
		return new DecimalCounter("", 0, (short)215, 0.0, 10);
    }


}
