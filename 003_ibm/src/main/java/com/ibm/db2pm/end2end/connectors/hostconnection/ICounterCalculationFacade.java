package com.ibm.db2pm.end2end.connectors.hostconnection;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.E2EDataModelUpdateCancelCallback;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;

/**
 * Calculates aggregated end-to-end metrics for one subsystem and database. The caller supplies the
 * JDBC connection through setConnection. The cancel callback passed to loadMetrics is checked to
 * abort the calculation.
 */
public interface ICounterCalculationFacade {

	/**
	* Load aggregated metrics
     * @param request Update request
     * @param subsystem 
     * @param databaseName
     * @param timeframe
     * @param aggregationLevel
     * @param completeTOCTimeFrame
     * @param canceled Callback to check if the calculation process should be aborted
     * @return Metric model
     * @throws E2EModelUpdateException
	*/
	public E2EMetricModel loadMetrics(E2EDataUpdateRequest request, Subsystem subsystem, String databaseName, Timeframe timeframe, AggregationLevel aggregationLevel, Timeframe completeTOCTimeFrame, E2EDataModelUpdateCancelCallback canceled) throws E2EModelUpdateException;
	
	
	/**
	* Sets the JDBC Connection specified by the caller.
	* @param connection
	*/
	public void setConnection(Connection connection);

}
