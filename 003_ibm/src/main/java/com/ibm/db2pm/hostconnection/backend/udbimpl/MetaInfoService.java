/*
 * Answers metric metadata lookups from one static MetaInfoContainer shared by every instance. That
 * container is loaded lazily from the repository data source on first use, or eagerly by the
 * deprecated connection constructor. Each lookup picks either the snapshot-based container or the
 * SQL-based container nested inside it, according to the monitoring type. For SQL-based dimension
 * metrics, the id is first mapped to its dimension or dimension key. A repository connection
 * change clears the shared state, and the next lookup reloads it.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.datatools.perf.repository.IRsApiTracer;
import com.ibm.datatools.perf.repository.RsApiTracer;
import com.ibm.datatools.perf.repository.api.IRSConnectionServiceChangeEvent;
import com.ibm.datatools.perf.repository.api.IRSConnectionServiceChangeListener;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFunction;
import com.ibm.datatools.perf.repository.api.legacy.peclient.Activator;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

@SuppressWarnings("deprecation")
public class MetaInfoService implements IMetaInfoService, IRSConnectionServiceChangeListener {

	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor Ltd. 1985, 2009.\n";
	private static final PerformancePrinter PERF_PRINT = new PerformancePrinter(2,
			MetaInfoService.class);
	private static final RsApiTracer TRACER = RsApiTracer.getTracer(MetaInfoService.class);

	/**
	 * Shared by all instances; null until a successful load, and null again after
	 * connectionChanged.
	 */
	private static MetaInfoContainer metaInfoContainer;
	/**
	 * Set only after loading and hierarchy processing both succeed; cleared by connectionChanged
	 * so that the next lookup reloads.
	 */
	private static boolean metaInfoContainerInitialized = false;

	public MetaInfoService() {

	}

	/**
	 * Loads the shared container at once from the given connection; a null connection is rejected
	 * with IllegalStateException before anything is read.
	 */
	@Deprecated
	public  MetaInfoService(Connection conn) throws HostConnectionException, SQLException {
		if(conn == null)
			throw new IllegalStateException("Unable to Initialize MetaInfoService. Connection provided is null.");

		initializeMetaInfoContainer(conn);
	}

	/**
	 * Loads from the caller's connection unless a load already succeeded, so a second call does
	 * nothing even when given a different connection. The connection is not closed here.
	 */
	public synchronized void initializeMetaInfoContainer(Connection connection) throws HostConnectionException {
		synchronized (MetaInfoService.class) {
		if(!metaInfoContainerInitialized) {
			// Appending the current time gives this call its own label for pairing the performance
			// start and end points.
			String perfId = new StringBuilder("initializeMetaInfoContainer").append(System.currentTimeMillis()).toString();
			PERF_PRINT.setStartPoint(perfId);
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "Loading MetaInfoContainer...");
			try {
				// Hierarchy processing runs before the flag is set, so a load that fails at that
				// step is retried as a whole on the next call.
				metaInfoContainer = UDBToolBox.loadMetaInfoTableWithAllInformation(connection);
				metaInfoContainer.processHirarchy();
			}
			catch (HostConnectionException e) {
				// The failure goes to the trace and to standard output and is then rethrown; the
				// flag stays false, so the next call tries the load again.
				TraceRouter.printStackTrace(TraceRouter.GLOBAL, TraceRouter.ERROR, e);
				System.out.println(e);
				throw e;
			} 
			finally {
				PERF_PRINT.setEndPoint(perfId);
			}

			metaInfoContainerInitialized = true;
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "Sucessfully loaded MetaInfoContainer.");

		}
		}
	}

	/**
	 * Gets the meta info container, initializing it from the repository data source if needed.
	 * 
	 * @return MetaInfoContainer the meta info container
	 * @throws IllegalStateException If the container could not be initialized
	 */
	public synchronized MetaInfoContainer getMetaInfoContainer() {
		// The class lock makes the check and the load atomic across all instances, because the
		// container and its flag are static.
		synchronized (MetaInfoService.class) {
			if(!metaInfoContainerInitialized) {
				try {
					// The data source comes from the repository connection service; a missing one
					// is reported through the same wrapping below.
					DataSource datasource = Activator.getDataSourceFromService();
					if(datasource == null)
						throw new IllegalStateException("Unable to Initialize MetaInfoService. DataSource provided by the IRSConnectionService service is null.");

					try (Connection connection = datasource.getConnection()) {
						initializeMetaInfoContainer(connection);
					}
				} catch (Exception e) {
					// Every failure, including a null data source or a failed load, surfaces as
					// IllegalStateException with the cause attached.
					throw new IllegalStateException("Unable to get Connection from provided data source.", e);
				}
			}
			return metaInfoContainer;
		}
	}
	
	/**
	 * Returns the SQL-based container nested in the loaded one; this may trigger loading, and an
	 * absent SQL-based container becomes IllegalArgumentException.
	 */
	private SQLBasedMetaInfoContainer getSqlBasedMetaInfoContainer() {
		SQLBasedMetaInfoContainer sqlBasedMetaInfoContainer = getMetaInfoContainer().getSqlBasedMetaInfoContainer();
		if (sqlBasedMetaInfoContainer == null) {
			throw new IllegalArgumentException("Sql-based meta info container not initialized.");		//Not initialized exception
		}
		return sqlBasedMetaInfoContainer;
	}
	
	/**
	 * Presence check used by the lenient lookups below; it still loads the main container, so it
	 * can throw IllegalStateException if loading fails.
	 */
	private boolean isSqlBasedMetaInfoContainerInitalized() {
		IMetaInfoContainer sqlBasedMetaInfoContainer = getMetaInfoContainer().getSqlBasedMetaInfoContainer();
		if (sqlBasedMetaInfoContainer != null) {
			return true;		
		}
		return false;
	}

	/**
	 * The main container serves snapshot API data and the nested container serves SQL data; any
	 * other type is rejected, and a null type throws NullPointerException in the switch.
	 */
	private IMetaInfoContainer getMetaInfoCountainer(InflightMonitoringType monitoringType){
		switch (monitoringType){
		case SNAPSHOT_API_BASED:
			return getMetaInfoContainer();
		case SQL_BASED:
			return getSqlBasedMetaInfoContainer();
		default:
			throw new IllegalArgumentException("No info container defined for montoring type " + monitoringType);
		}
	}

	@Override
	public String getTableName(String metricId, InflightMonitoringType monitoringType) {
		String mId = metricId;
		IMetaInfoEntry e = getMetaInfoCountainer(monitoringType).getEntry(mId);
		if(e == null) {
			// A missing SQL-based entry may still be a dimension metric, whose table is found
			// among the fact table dimensions; the id is not mapped to its dimension first.
			if(monitoringType == InflightMonitoringType.SQL_BASED && isDimension(metricId)) {
				return getSqlBasedMetaInfoContainer().getTableForFactTableDimensions(metricId);
			}
			else {				
				throw new IllegalArgumentException("No metric found for metric id: " + mId);
			}
		}
		return e.getTableName();
	}

	/**
	 * For SQL-based data, a dimension metric that is not itself the dimension key is replaced by
	 * its dimension before the lookup; every other id, and every snapshot id, passes unchanged.
	 */
	private String mapMetricIdForFactTableDimensions(String metricId, InflightMonitoringType monType) {
		if(monType == InflightMonitoringType.SQL_BASED && isDimension(metricId) && !isDimensionKey(metricId) ) {
			return getDimension(metricId);
		}
		return metricId;		
	}
	
	@Override
	public String getColumnName(String metricId, InflightMonitoringType monitoringType) {
		// A missing entry throws IllegalArgumentException naming the original id, not the mapped
		// one; the flag, type and aggregation lookups below do the same.
		IMetaInfoEntry e = getMetaInfoCountainer(monitoringType).getEntry(mapMetricIdForFactTableDimensions(metricId, monitoringType));
		if(e == null)
			throw new IllegalArgumentException("No metric found for metric id: " + metricId);

		return e.getColumnName();
	}

	@Override
	public boolean isMetric(String metricId, InflightMonitoringType monitoringType) {
		IMetaInfoContainer c;
		// Any failure to choose the container, such as a missing SQL-based container, a failed
		// load or an unsupported type, counts as not a metric instead of throwing.
		try {
			c = getMetaInfoCountainer(monitoringType);
		} catch (Exception e) {
			return false; //No sql based meta info tables
		}
		IMetaInfoEntry e = c.getEntry(metricId);
		if(e != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isCumulativeMetric(String metricId, InflightMonitoringType monitoringType) {
		IMetaInfoEntry e = getMetaInfoCountainer(monitoringType)
				.getEntry(mapMetricIdForFactTableDimensions(metricId, monitoringType));
		if(e == null)
			throw new IllegalArgumentException("No metric found for metric id: " + metricId);

		// A metric counts as cumulative exactly when its entry reports a delta.
		return e.hasDelta();
	}

	@Override
	public boolean alreadyDeltaConverted(String metricId, InflightMonitoringType monitoringType) {
		IMetaInfoEntry e = getMetaInfoCountainer(monitoringType)
				.getEntry(mapMetricIdForFactTableDimensions(metricId, monitoringType));

		if(e == null)
			throw new IllegalArgumentException("No metric found for metric id: " + metricId);

		return e.alreadyDeltaConverted();
	}

	@Override
	public Integer getCounterType(String metricId, InflightMonitoringType monitoringType) {
		IMetaInfoEntry e = getMetaInfoCountainer(monitoringType)
				.getEntry(mapMetricIdForFactTableDimensions(metricId, monitoringType));
		if(e == null)
			throw new IllegalArgumentException("No metric found for metric id: " + metricId);

		return e.getType();
	}

	@Override
	public IMetaInfoHierarchyNode getHierarchyNode(String tableName) {
		// Hierarchy nodes, table names, columns and metric mappings below all come from the
		// snapshot-based container only.
		return getMetaInfoContainer().getHirarchyNode(tableName);
	}
	
	@Override
	public String[] getAllSnapshotBasedTableNames() {
		return getMetaInfoContainer().getAllTableNames();
	}

	@Override
	public Set<String> getColumnsOfTable(String tableName) {
		return getMetaInfoContainer().getColumnsOfTable(tableName);
	}

	@Override
	public Collection<String> getDimensionsOfTable(String tableName) {
		// Throws IllegalArgumentException when there is no SQL-based container, unlike the lenient
		// dimension lookups further down.
		return getSqlBasedMetaInfoContainer().getDimensionsOfTable(tableName);
	}

	@Override
	public Map<String, Set<String>> getAllMetricMappings() {
		return getMetaInfoContainer().getAllCounterMappings();
	}

	@Override
	public Collection<IMetaInfoEntry>	getEntriesForSqlCategory(String sqlCategory) {		
		// Without SQL-based metadata, a new empty set is returned rather than an exception.
		if (!isSqlBasedMetaInfoContainerInitalized()) {
			return new HashSet<IMetaInfoEntry>();
		}
		SQLBasedMetaInfoContainer	sqlBasedMetaInfoContainer = getSqlBasedMetaInfoContainer();
		return sqlBasedMetaInfoContainer.getEntriesForCategory( sqlCategory);
	}

	@Override
	public IMetaInfoEntry getEntry(String metricId, InflightMonitoringType monitoringType) {
		// The snapshot-based lookup goes through getMetaInfoContainer, which loads the container
		// if needed.
		if(monitoringType == InflightMonitoringType.SNAPSHOT_API_BASED) {
			return getMetaInfoContainer().getEntry(metricId);
		}

		// Every type other than snapshot API, including null, goes to the SQL-based container; an
		// absent container yields null here instead of an exception.
		if (!isSqlBasedMetaInfoContainerInitalized()) {
			return null;
		}
		SQLBasedMetaInfoContainer	sqlBasedMetaInfoContainer = getSqlBasedMetaInfoContainer();
		return sqlBasedMetaInfoContainer.getEntry(metricId);
	}

	@Override
	public boolean isDimension(String metricId) {
		// Like the other dimension and category lookups below, this answers false, null or an
		// empty map when no SQL-based container exists.
		if (!isSqlBasedMetaInfoContainerInitalized()) {
			return false;
		}
		SQLBasedMetaInfoContainer	sqlBasedMetaInfoContainer = getSqlBasedMetaInfoContainer();
		return sqlBasedMetaInfoContainer.isDimension(metricId);
	}
	
	@Override
	public String getDimension(String metricId) {
		if (!isSqlBasedMetaInfoContainerInitalized()) {
			return null;
		}
		SQLBasedMetaInfoContainer	sqlBasedMetaInfoContainer = getSqlBasedMetaInfoContainer();
		return sqlBasedMetaInfoContainer.getDimension(metricId);
	}

	@Override
	public boolean isDimensionKey(String metricId) {
		if (!isSqlBasedMetaInfoContainerInitalized()) {
			return false;
		}
		SQLBasedMetaInfoContainer	sqlBasedMetaInfoContainer = getSqlBasedMetaInfoContainer();
		return sqlBasedMetaInfoContainer.isDimensionKey(metricId);
	}

	@Override
	public String getDimensionKey(String metricId) {
		if (!isSqlBasedMetaInfoContainerInitalized()) {
			return null;
		}
		SQLBasedMetaInfoContainer	sqlBasedMetaInfoContainer = getSqlBasedMetaInfoContainer();
		return sqlBasedMetaInfoContainer.getDimensionKey(metricId);
	}

	@Override
	public String getDimensionTableName(String metricId) {
		if (!isSqlBasedMetaInfoContainerInitalized()) {
			return null;
		}
		SQLBasedMetaInfoContainer	sqlBasedMetaInfoContainer = getSqlBasedMetaInfoContainer();
		return sqlBasedMetaInfoContainer.getDimensionTableName(metricId);
	}

	@Override
	public Map<String, Collection<String>> getDimensionsForSqlCategory(String sqlCategory) {
		if (!isSqlBasedMetaInfoContainerInitalized()) {
			return new HashMap<String, Collection<String>>();
		}
		SQLBasedMetaInfoContainer	sqlBasedMetaInfoContainer = getSqlBasedMetaInfoContainer();
		return sqlBasedMetaInfoContainer.getDimensionsForSqlCategory( sqlCategory);
	}

	@Override
	public String getSqlCategoryForTable(String tableName) {
		if (!isSqlBasedMetaInfoContainerInitalized()) {
			return null;
		}
		SQLBasedMetaInfoContainer	sqlBasedMetaInfoContainer = getSqlBasedMetaInfoContainer();
		return sqlBasedMetaInfoContainer.getSqlCategoryForTable( tableName);
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoService#getSqlCategoryForTable(String)
	 */
	@Override
	public String getTableNameForSqlCategory(String sqlCategory) {
		if ( !isSqlBasedMetaInfoContainerInitalized()) {
			return null;
		}
		SQLBasedMetaInfoContainer	sqlBasedMetaInfoContainer = getSqlBasedMetaInfoContainer();
		return sqlBasedMetaInfoContainer.getTableForSqlCategory( sqlCategory);
	}
	
	@Override
	public boolean isKeyMetric(String metricId, InflightMonitoringType monitoringType) {
		// A metric is a key metric only when it has a group key other than NONE; a metric with no
		// entry has no group key and so gives false.
		RsApiGroupKey groupKey = getRsApiGroupKey(metricId, monitoringType);
		if(groupKey == null) {
			return false;
		}
		return !groupKey.equals(RsApiGroupKey.NONE);
	}

	@Override
	public String getFactTableMetric(String dimensionTableMetric, String tableName) {
		if ( !isSqlBasedMetaInfoContainerInitalized()) {
			return null;
		}

		SQLBasedMetaInfoContainer	sqlBasedMetaInfoContainer = getSqlBasedMetaInfoContainer();
		return sqlBasedMetaInfoContainer.getFactTableMetric( dimensionTableMetric, tableName);

	}


	@Override
	public RsApiGroupKey getRsApiGroupKey(String metricId, InflightMonitoringType monitoringType) {
		String mappedMetricId = metricId;
		// Unlike mapMetricIdForFactTableDimensions, a non-key dimension metric is mapped to its
		// dimension key, so it reports the key's group key.
		if(monitoringType == InflightMonitoringType.SQL_BASED &&
				isDimension(metricId) && !isDimensionKey(metricId)) {
			mappedMetricId = getDimensionKey(metricId);
		}

		IMetaInfoEntry e = getMetaInfoCountainer(monitoringType).getEntry(mappedMetricId);
		return e == null ? null : e.getRsApiGroupKey();
	}

	@Override
	public MetricAggregationFunction getDefaultAggregationFunction(String metricId,InflightMonitoringType monitoringType) {
		IMetaInfoEntry e = getMetaInfoCountainer(monitoringType)
						.getEntry(mapMetricIdForFactTableDimensions(metricId, monitoringType));
		if(e == null)
			throw new IllegalArgumentException("No metric found for metric id: " + metricId);

		return e.getDefaultAggregationFunction();
	}

	@Override
	public Collection<String> getGroupKeyMetricNames(String tableName, RsApiGroupKey groupKey) {
		return getMetaInfoContainer().getRsApiKeysOfTable(tableName, groupKey);
	}

	@Override
	public Collection<String> getAllSqlCategories() {
		// Both this method and isDimensionTable throw IllegalArgumentException when no SQL-based
		// container exists.
		return getSqlBasedMetaInfoContainer().getAllSqlCategories();
	}

	@Override
	public boolean isDimensionTable(String tableName) {
		return getSqlBasedMetaInfoContainer().isDimensionTable(tableName);
	}

	@Override
	public synchronized void connectionChanged(IRSConnectionServiceChangeEvent changeEvent) {
		TRACER.trace(IRsApiTracer.TraceLevel.DEBUG,"Cleaning meta info service due to change of OPM repository connection: " + changeEvent);
		synchronized (MetaInfoService.class) {
			metaInfoContainerInitialized = false;
			metaInfoContainer = null;
		}
	}
}
