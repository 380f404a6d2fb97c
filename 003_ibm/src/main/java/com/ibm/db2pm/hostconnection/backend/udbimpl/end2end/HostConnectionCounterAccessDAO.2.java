package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.datatools.perf.repository.api.legacy.peclient.util.MetricCalculationUtils;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.common.sql.TraceablePreparedStatement;
import com.ibm.db2pm.end2end.connectors.hostconnection.CounterAccessDAO;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.util.E2EAbstractClusterDefinitionUtils;
import com.ibm.db2pm.end2end.util.E2EMetaInfoContainerUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractHostConnectionDAO;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class HostConnectionCounterAccessDAO extends AbstractE2EHostConnectionDAO implements CounterAccessDAO {
  private static final PerformancePrinter PERF_PRINTER;

	
	private E2EMetaInfoContainerUtilities micUtilities = new E2EMetaInfoContainerUtilities();
	/**
	 * This timeframe is bound into every statement this DAO builds, always as the first
	 * parameters.
	 */
	private Timeframe dataTimeframe;
	
	/**
	 * generic implementation to load histogram and time series date.
	 * 
	 * @param clusterDef
	 * @param pointReductionThresholdTimeSeriesIntervalSize
	 * @param valueColumn
	 * @param binIdColumn
	 * @param warningThresholdId
	 * @param problemThresholdId
	 * @param histogram
	 * @param timeseries
	 * @param additionalFilters
	 * @return
	 * @throws E2EModelUpdateException
	 */
	private Map<Counter, Counter> loadHistogramImpl( 
	                                     AbstractClusterDefinition clusterDef, 
	                                     Integer pointReductionThresholdTimeSeriesIntervalSize, 
	                                     E2EAggregatedColumnDefinition valueColumn,
                                       E2EAggregatedColumnDefinition binIdColumn,
                                       Integer warningThresholdId, 
                                       Integer problemThresholdId, 
                                       boolean histogram, 
                                       boolean timeseries,
                                       E2EFilterNode additionalFilters) throws E2EModelUpdateException {
		TraceablePreparedStatement ps = null;
		Connection c = null;
		ResultSet rs = null;

		Map<Counter, Counter> resultMap = new HashMap<Counter, Counter>();

		try {		
			// setup specialWherestatement to set correct counter for binid
			setSpecialWhereStatementForHistograms( warningThresholdId, problemThresholdId, binIdColumn );

			MetaInfoContainer.Entry valueEntry = micUtilities.getBestMatchingEntry(getMetaInfoContainer(), valueColumn );
			
			Attribute[] att = null;
			boolean filterByCluster = false;
			E2EAggregatedColumnDefinition[] columns;
			
			// prepare collection for the histogram
			if ( histogram ) {
			  columns = new E2EAggregatedColumnDefinition[] { valueColumn, binIdColumn };
			} else {
			  columns = new E2EAggregatedColumnDefinition[] { valueColumn };  
			}
			
			WorkloadClusterGroup g;
			AttributeType[] groupingAttributes;
			// set the filters
			if ( clusterDef instanceof WorkloadClusterGroup ) {
				g = (WorkloadClusterGroup) clusterDef;
				groupingAttributes = new AttributeType[0];
			} else if ( clusterDef instanceof WorkloadCluster ) {
				g = ((WorkloadCluster) clusterDef).getParentGroup();
				att = ((WorkloadCluster) clusterDef).getAttributes();
				groupingAttributes = E2EAbstractClusterDefinitionUtils.getAttributeTypes( att );
				filterByCluster = true;
			} else {
				throw new E2EModelUpdateException( "Unknown type of AbstractClusterDefinition: " + clusterDef );
			}

			c = getConnection();

			ClusteringRule rule = g.getClusteringRule();
			Map<String, List<E2EFilter>> filterMap = createFilterMap( rule.getFilters() );
			String[] filterTables = getFilterTables( rule.getFilters() );
			
			int psix = 1;
			String factTable = E2EMetaInfoContainerUtilities.getCleanedTableName(valueEntry);
			
			// A histogram groups by bin id. A time series groups by timestamp. When both flags are
			// false, neither grouping is set.
			E2EAggregatedColumnDefinition groupingColumn = null; 
	    boolean aggregateByTimestamp = false;
	    if ( histogram ) {
	      groupingColumn = binIdColumn;
	    } else if (timeseries){
	      aggregateByTimestamp = true;
	    }
	    
			E2EStatementParameters stmtParams = new E2EStatementParameters( new String[] { factTable }, filterTables, 
                                               columns, filterMap, groupingAttributes );
			stmtParams.setFilterByCluster(filterByCluster);
			stmtParams.setAggregateByTimestamp( aggregateByTimestamp );
			stmtParams.setGroupingColumn( groupingColumn );
			stmtParams.setTimeSeriesPointReductionIntervalSize( pointReductionThresholdTimeSeriesIntervalSize );
			stmtParams.setAdditionalFilters( additionalFilters );
	    String sql = createGroupBasedStatement( stmtParams );
			ps = createTraceablePreparedStatement( c, sql, stmtParams );
			
			// Each setter binds from the given index and returns the next free one. The calls must
			// therefore run in the same order as the parameters appear in the generated statement:
			// timeframe, database, rule filters, then cluster attributes.
			psix = MetricCalculationUtils.setTimeframe( ps, psix, this.dataTimeframe );
			psix = this.setDatabaseName( ps, psix, g.getDatabase() );
			psix = this.setFilterValues( ps, psix, stmtParams);
			
			if ( filterByCluster ) {
				psix = setAttributeValues(ps, psix, att );
			}

			rs = this.executeQueryAndTraceStatement( "loading histogram metrics: ", ps, UTC );
			// For a histogram each row is keyed by its bin id, the second requested column.
			// Otherwise it is keyed by the start time the timestamp aggregation adds. Rows with an
			// equal key overwrite earlier ones in the result.
			E2EAggregatedColumnDefinition keyColumn;
			if ( columns.length > 1 ) {
			  keyColumn = columns[ 1 ];
			} else {
			  keyColumn = COLUMN_START_TIME;
			}			
			while ( rs.next () ) {
	      Map<E2EAggregatedColumnDefinition, Counter> cMap = queryResultSet( columns, rs);
	      Counter keyC = cMap.get( keyColumn );
	      Counter valC = cMap.get( columns[ 0 ] );
	      resultMap.put( keyC, valC );
			}

			// These are closed here on the normal path. They are nulled so the finally block does
			// not close them a second time.
			rs.close();
			rs = null;
			ps.close();
			ps = null;
			
			return resultMap;
		} catch (Exception ex) {
			throw this.createException(ex);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			this.closeTraceableStatementSafely( ps );
			this.closeConnection(c);
			this.clearSpecialWhereStatement();
		}
	}
	
	@Override
	public Map<Counter, Counter> loadHistogram( AbstractClusterDefinition clusterDef, E2EAggregatedColumnDefinition valueColumn,
                                              E2EAggregatedColumnDefinition binIdColumn) 
      throws E2EModelUpdateException {
	  PERF_PRINTER.setStartPoint( "loadHistogram" );
	  Map<Counter, Counter> m = this.loadHistogramImpl( clusterDef, null, valueColumn, binIdColumn, null, null, true, false, null );
	  // now check which min/max values exists for the bin
	  Iterator<Counter> bins = m.keySet().iterator();
	  int minBinId = Integer.MAX_VALUE; 
	  int maxBinId = Integer.MIN_VALUE;
	  Map<Integer, Counter> valueMap = new HashMap<Integer, Counter>();
	  while ( bins.hasNext() ) {
	    Counter binId = bins.next();
	    // Bins that are invalid or not IntCounter are dropped here, so they appear neither in the
	    // range nor in the result.
	    if ( binId.isValid() && binId instanceof IntCounter ) {
	      // binId is int as well
        int id = ((IntCounter)binId).getValue();
        minBinId = Math.min( id, minBinId );
        maxBinId = Math.max( id, maxBinId );
        valueMap.put( Integer.valueOf(id), m.get( binId ) );
      }
	  }
	  Map<Counter, Counter> result = new HashMap<Counter, Counter>();
	  
	  // loop over identified min/max values to fill gaps (if found) in the histogram
	  if ( minBinId != Integer.MAX_VALUE && maxBinId != Integer.MIN_VALUE ) {
  	  for ( int binid = minBinId; binid <= maxBinId; binid++ ) {
  	    Counter binCounter = createBinCounter( (IntCounter)CounterUtilities.createCounter( binIdColumn.getFieldNameOrFormula(), binid) );
  	    Counter valueCounter = valueMap.get( Integer.valueOf( binid ) );
  	    if ( valueCounter == null ) {
  	      valueCounter = CounterUtilities.createCounter( valueColumn.getFieldNameOrFormula(), 0 );
  	    }
  	    result.put( binCounter, valueCounter );
  	  }
	  }
	  PERF_PRINTER.setEndPoint( "loadHistogram" );
	  return result;
	}
	    
  /**
   * Convert binCounter coming from the database into a BinCounter to be able to handle it correctly within the application
   */
  private Counter createBinCounter(IntCounter source) {
    // This keeps name, ID, attribute, value and host type, changing only the counter class used as
    // the histogram key.
    Counter result =  new BinCounter(source.getName(), source.getID(), source.getAttribute(), source.getValue(), source.getHostType() );
    return result;
  }

	@Override
	public Map<AggregationLevel, TODCounter[]> loadHistoryTOC(Timeframe timeFrame) throws E2EModelUpdateException {
		Connection c = null;
		try { 
			PERF_PRINTER.setStartPoint( "loadHistoryTOC" );
			try {
				c = this.getConnection();
			} catch (SQLException e) {
				createException(e);
			} catch (HostConnectionException e) {
				createException(e);
			}
			
			// Time zone and schema both come from the subsystem of this DAO.
			TimeZone tz = HistoryTOCUtilities.getTimeZone(this.getSubsystem());
			
			String schemaName = AbstractHostConnectionDAO.getSchemaName( this.getSubsystem() );
			return HistoryTOCUtilities.loadHistoryTOC(this.getSubsystem(), c, timeFrame, tz, schemaName);
		} finally {
			this.closeConnection(c);
			PERF_PRINTER.setEndPoint( "loadHistoryTOC" );
		}

	}
	

	@Override
	public Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> loadTimeBasedCounterSeries(
			AbstractClusterDefinition clusterDef, 
			E2EAggregatedColumnDefinition[] columns, Integer pointReductionTimeSeriesIntervalSize) throws E2EModelUpdateException {
		TraceablePreparedStatement ps = null;
		Connection c = null;
		ResultSet rs = null;
		
		try {
		  PERF_PRINTER.setStartPoint( "loadTimeBasedCounterSeries" );
			Map<String, Set<E2EAggregatedColumnDefinition>> factMap = createFactTableNameMap( columns );
			
			Attribute[] att = null;
			Map<TODCounter, Map<E2EAggregatedColumnDefinition, Counter>> tempMap = new HashMap<TODCounter, Map<E2EAggregatedColumnDefinition, Counter>>();
			
			boolean filterByCluster = false;
			
			WorkloadClusterGroup g;
			AttributeType[] groupingAttributes;
			// set the filters
			if ( clusterDef instanceof WorkloadClusterGroup ) {
				g = (WorkloadClusterGroup) clusterDef;
				groupingAttributes = new AttributeType[0];
			} else if ( clusterDef instanceof WorkloadCluster ) {
				g = ((WorkloadCluster) clusterDef).getParentGroup();
				att = ((WorkloadCluster) clusterDef).getAttributes();
				groupingAttributes = E2EAbstractClusterDefinitionUtils.getAttributeTypes( att );
				filterByCluster = true;
			} else {
				throw new E2EModelUpdateException( "Unknown type of AbstractClusterDefinition: " + clusterDef );
			}

			c = this.getConnection();

			ClusteringRule rule = g.getClusteringRule();
			Map<String, List<E2EFilter>> filterMap = createFilterMap( rule.getFilters() );
			String[] filterTables = getFilterTables( rule.getFilters() );
			
			
			Iterator<String> factIter = factMap.keySet().iterator();
			// Columns are split by fact table, and each table is queried separately. Rows from
			// different tables that share a start time are merged into one column map per
			// timestamp.
			while (factIter.hasNext()) {
				int psix = 1;
				
				String factTable = factIter.next();
				Set<E2EAggregatedColumnDefinition> columnSet = factMap.get(factTable);
				E2EAggregatedColumnDefinition[] tableColumns = columnSet.toArray( new E2EAggregatedColumnDefinition[columnSet.size()] );
				
				E2EStatementParameters stmtParams = new E2EStatementParameters( new String[] { factTable }, filterTables, 
				                                                                tableColumns, filterMap, groupingAttributes );
				stmtParams.setFilterByCluster(filterByCluster);
				stmtParams.setAggregateByTimestamp( true );
				
				// client runtime and information table has to be handled in different way
				if ( factTable.equals( "E2E_CLIENT_RUNTIMES" ) || factTable.equals( "E2E_CLIENT_INFORMATION" )  ) {
				  boolean isValidCluster = false;
				  if ( clusterDef instanceof WorkloadCluster ) {
				    Attribute[] attributes = ((WorkloadCluster) clusterDef).getAttributes();
				    isValidCluster = attributes.length == 1 && attributes[0].getType().equals( AttributeType.CC_ID );
				  }
				  if ( !isValidCluster ) {
				    throw new IllegalArgumentException( "invalid cluster definition for loading client time series. must be of type workload cluster and must only contain a single clustering attribute for the client context id: " + clusterDef );
				  } else if ( g.getClusteringRule().getFilters() != null && g.getClusteringRule().getFilters().length > 0 ) {
				    throw new IllegalArgumentException( "parent workload cluster group for loading client time series may not contain any filters: " + g );
				  }
				  // here we know we have a single cluster based on the client context id, so we can simply use the 
				  // standard metric of the client runtime table
				  stmtParams.setStandardFactTable( "E2E_CLIENT_RUNTIMES" );
				}
				
				stmtParams.setTimeSeriesPointReductionIntervalSize( pointReductionTimeSeriesIntervalSize );
        String sql = createGroupBasedStatement( stmtParams );
				ps = createTraceablePreparedStatement( c, sql, stmtParams );
				
				psix = MetricCalculationUtils.setTimeframe( ps, psix, this.dataTimeframe );
				psix = this.setDatabaseName( ps, psix, g.getDatabase() );
				psix = this.setFilterValues( ps, psix, stmtParams );
				
				if ( filterByCluster ) {
					psix = setAttributeValues(ps, psix, att );
				}

				rs = this.executeQueryAndTraceStatement( "loading time series metrics: ", ps, UTC );
				while ( rs.next() ) {
					Map<E2EAggregatedColumnDefinition, Counter> cMap = queryResultSet( tableColumns, rs ); 
					TODCounter time = (TODCounter)cMap.get( COLUMN_START_TIME );
					Map<E2EAggregatedColumnDefinition, Counter> tMap = tempMap.get( time );
					if ( tMap != null ) {
						cMap = joinMaps( cMap, tMap );
					}
					tempMap.put( time, cMap );
				}
				JDBCUtilities.closeSQLObjectSafely(rs);
				rs = null;
				closeTraceableStatementSafely( ps );
				ps = null;
			}
			// The merged rows are pivoted from timestamp-to-columns into column-to-series for the
			// caller.
			Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> resultMap = convertTimeBasedMap( tempMap );
			return resultMap;
		} catch (Exception ex) {
			throw this.createException(ex);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			this.closeTraceableStatementSafely( ps );
			this.closeConnection(c);
			PERF_PRINTER.setEndPoint( "loadTimeBasedCounterSeries" );
		}
	}
	
	/**
	 * Pivots time to (column to counter) into column to (time to counter). For example, {t1: {a:
	 * 5, b: 7}} becomes {a: {t1: 5}, b: {t1: 7}}. An empty source gives an empty map.
	 */
	private Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> convertTimeBasedMap(
			Map<TODCounter, Map<E2EAggregatedColumnDefinition, Counter>> sourceMap) {
		Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> resultMap = new HashMap<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>>();
		Iterator<TODCounter> iterMap = sourceMap.keySet().iterator();
		while (iterMap.hasNext()) {
			TODCounter tod = iterMap.next();
			Map<E2EAggregatedColumnDefinition, Counter> cMap = sourceMap.get(tod);
			Iterator<E2EAggregatedColumnDefinition> iter2 = cMap.keySet().iterator();
			while (iter2.hasNext()) {
				E2EAggregatedColumnDefinition col = iter2.next();
				Counter counter = cMap.get(col);

				Map<TODCounter, Counter> seriesMap = resultMap.get(col);
				if (seriesMap == null) {
					seriesMap = new HashMap<TODCounter, Counter>();
					resultMap.put(col, seriesMap);
				}
				seriesMap.put(tod, counter);
			}
		}
		return resultMap;
	}

	@Override
	public Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> loadClusterCounters(
			WorkloadCluster[] clusters, E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException {
		try { 
		  PERF_PRINTER.setStartPoint( "loadClusterCounters" );
			Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> resultMap = new HashMap<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>>();

			// One query round runs per cluster. The result holds one entry per cluster, keyed by
			// the cluster object.
			for (int i = 0; i < clusters.length; i++) {
				Map<E2EAggregatedColumnDefinition, Counter> clusterMap = loadClusterCountersImpl(clusters[i], columns);
				resultMap.put(clusters[i], clusterMap);
			}

			return resultMap;
		} finally {
		  PERF_PRINTER.setEndPoint( "loadClusterCounters" );
		}

	}

	private Map<E2EAggregatedColumnDefinition, Counter> loadClusterCountersImpl( WorkloadCluster cluster, E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException {
		TraceablePreparedStatement ps = null;
		Connection c = null;
		ResultSet rs = null;

		try {
			Map<E2EAggregatedColumnDefinition, Counter> resultMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();

			WorkloadClusterGroup group = cluster.getParentGroup();

			c = this.getConnection();

			ClusteringRule rule = group.getClusteringRule();
			
			AttributeType[] types = E2EAbstractClusterDefinitionUtils.getAttributeTypes( cluster.getAttributes() );
			
			Map<String,Set<E2EAggregatedColumnDefinition>> factTableMap = createFactTableNameMap( columns );
			Iterator<String> tableIterator = factTableMap.keySet().iterator();
			// One statement runs per fact table. Its rows are merged into a single column map, so
			// the result holds every requested column for this cluster.
			while ( tableIterator.hasNext() ) {
			  int psix = 1;
			  String factTable = tableIterator.next();
			  E2EAggregatedColumnDefinition[] tableColumns = factTableMap.get(factTable).toArray( new E2EAggregatedColumnDefinition[factTableMap.get(factTable).size()] );
			  String[] filterTables = getFilterTables(rule.getFilters());
		    Map<String, List<E2EFilter>> filterMap = createFilterMap( rule.getFilters() );
  	    E2EStatementParameters stmtParams = new E2EStatementParameters( new String[] { factTable }, filterTables, 
  	                                                                    tableColumns, filterMap, types );
  	    stmtParams.setFilterByCluster( true );
        String sqlStatement = createGroupBasedStatement( stmtParams );
        ps = this.createTraceablePreparedStatement( c, sqlStatement, stmtParams );
        psix = MetricCalculationUtils.setTimeframe( ps, psix, this.dataTimeframe );
        psix = setDatabaseName( ps, psix, group.getDatabase() );
        psix = setFilterValues( ps, psix, stmtParams );
        psix = setAttributeValues( ps, psix, cluster.getAttributes() );
        rs = this.executeQueryAndTraceStatement( "loading cluster metrics: ", ps, UTC );
        while (rs.next()) {
          Map<E2EAggregatedColumnDefinition, Counter> cMap = queryResultSet( tableColumns, rs);
          if (resultMap != null) {
            resultMap = joinMaps( resultMap, cMap );
          } else {
            resultMap = cMap;
          }
        }
        JDBCUtilities.closeSQLObjectSafely(rs);
        this.closeTraceableStatementSafely( ps );
        rs = null;
        ps = null;
			}
	    return resultMap;
		} catch (Exception ex) {
		  ex.printStackTrace();
			throw this.createException(ex);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			this.closeTraceableStatementSafely( ps );
			this.closeConnection(c);
		}
	}
	
	@Override
	public Map<WorkloadClusterGroup, Map<E2EAggregatedColumnDefinition, Counter>> loadClusterGroupCounters(WorkloadClusterGroup[] group,
			E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException {
		TraceablePreparedStatement ps = null;
		Connection c = null;
		ResultSet rs = null;

		try {
		  PERF_PRINTER.setStartPoint( "loadClusterGroupCounters" );
			Map<WorkloadClusterGroup, Map<E2EAggregatedColumnDefinition, Counter>> resultMap = new HashMap<WorkloadClusterGroup, Map<E2EAggregatedColumnDefinition, Counter>>();

			for (int i = 0; i < group.length; i++) {
				WorkloadClusterGroup g = group[i];

				c = this.getConnection();

				ClusteringRule rule = g.getClusteringRule();
				Map<String, List<E2EFilter>> filterMap = createFilterMap( rule.getFilters() );
				
				Map<String,Set<E2EAggregatedColumnDefinition>> factTableMap = createFactTableNameMap( columns );
				Iterator<String> tableIterator = factTableMap.keySet().iterator();
				while ( tableIterator.hasNext() ) {
				  int psix = 1;
				  String factTable = tableIterator.next();
				  E2EAggregatedColumnDefinition[] tableColumns = factTableMap.get(factTable).toArray( new E2EAggregatedColumnDefinition[factTableMap.get(factTable).size()] );
          String[] filterTables = getFilterTables(rule.getFilters());
          // Groups are queried without grouping attributes, so each fact table is expected to
          // return at most one row. The assert checks this only when assertions are enabled.
          E2EStatementParameters stmtParams = new E2EStatementParameters( new String[] { factTable }, filterTables, 
          tableColumns, filterMap, new AttributeType[0] );
          String sqlStatement = createGroupBasedStatement( stmtParams );
          ps = this.createTraceablePreparedStatement( c, sqlStatement, stmtParams );
          psix = MetricCalculationUtils.setTimeframe( ps, psix, this.dataTimeframe );
          psix = this.setDatabaseName( ps, psix, g.getDatabase() );
          psix = this.setFilterValues( ps, psix, stmtParams );
          rs = this.executeQueryAndTraceStatement( "loading cluster group counters: ", ps, UTC );
          // If a fact table returns no row, it adds nothing. A group whose tables all return
          // nothing is absent from the result.
          if ( rs.next() ) {
            Map<E2EAggregatedColumnDefinition, Counter> m = queryResultSet(tableColumns, rs);

            // Results from the group's earlier fact tables are merged with this one, so the group
            // ends up with one combined column map.
            Map<E2EAggregatedColumnDefinition, Counter> m2 = resultMap.get( g );

            if (m2 != null) {
              m = joinMaps( m, m2 );
            }

            resultMap.put(g, m);
          }
          assert ( !rs.next() );
          rs.close();
          rs = null;
          ps.close();
          ps = null;
				}
			}

			return resultMap;
		} catch (Exception ex) {
			throw this.createException(ex);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			this.closeTraceableStatementSafely( ps );
			this.closeConnection(c);
			PERF_PRINTER.setEndPoint( "loadClusterGroupCounters" );
		}
	}
}
