/*
 * Holds the aggregation levels of one named cube, each a PEAggregator with its own
 * AggregationContext and MTCube, stored at matching indexes of three lists. The constructor reads
 * the aggregation model over the given connection and builds an entry only for cubes that have a
 * rule set name. aggregate walks the levels in order and sets the call's connection in each
 * context. It then either clears a level that the parameter table disables or runs its aggregator,
 * recording the time in the shared profiler when rows were inserted. SQLExceptions are passed on
 * to PECubeAggregation.
 */
package com.ibm.db2pm.server.base.aggregation;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.partitioning.PartitioningService;
import com.ibm.db2pm.server.base.service.PEParameterTable;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * PECubeAggregator aggregates the data for a given cube, one aggregator
 * per aggregation level of the cube.
 */

public class PECubeAggregator {

  private PEInstanceData             instanceData      = null;
  private TraceRouter2            traceRouter       = null;
  private PECubeProfiler             profiler          = null;
  private String                    cubeName          = null;
  private MTAggregationModel        mtModel           = null;
  /**
   * aggregators, contexts and aggCubes are parallel: index i of each describes the same level.
   */
  private ArrayList<PEAggregator>    aggregators       = null;
  private ArrayList<AggregationContext>         contexts          = null;
  private ArrayList<MTCube>          aggCubes          = null;
  
  private PECubeAggregation.Feature			feature = null;


  /**
   * Constructor
   * @param instanceData
   * @param con
   * @param cubeName
   * @param feature
   * @param profiler
   */
  public PECubeAggregator( 
                           PEInstanceData instanceData,
                           Connection con,
                           String cubeName, PECubeAggregation.Feature feature, PECubeProfiler profiler ) {
    this.instanceData = instanceData;
    this.traceRouter = instanceData.getTraceRouter();
    this.cubeName = cubeName;
    this.profiler = profiler;
    this.feature = feature;

    addAggregationModel(con);
  }
  


  /**
   * Returns the sum of the per-level results, so a negative result from a failed partition check
   * lowers it; levels returning 10 and -1 give 9.
   */
  public int aggregate(Connection con) throws SQLException {
    int rc = 0;
    int ret = 0;
    PEAggregator aggregator = null;
    AggregationContext context = null;

    writeToLog("Aggregate cube:" + getCubeName());
    
    int iEnd = aggregators.size();
    for (int i = 0; i < iEnd; i++) {
      // context must be set in each iteration because connection can change
      context = contexts.get(i);
      // The connection is supplied per call because each iteration of the caller opens a new one.
      context.setConnection(con);
      int aggregationLevel = aggCubes.get(i).getAggregationLevel();
      String targetTableName = aggregators.get(i).getTargetTableName(context);
      String targetTableSchema = aggregators.get(i).getTargetTableSchema(context);
      if (skipAggregationLevel(con, targetTableSchema, getCubeName(), aggregationLevel)) {
        // remove the aggregated data of the skipped level
        clearAggregationData(con, targetTableSchema, targetTableName);
        writeToLog("Skip cube[" + getCubeName() + "] aggregation level:" + aggregationLevel);
      } else {
        // get the aggregator for this cube        
        aggregator = aggregators.get(i);
        writeToLog("Aggregate cube[" + getCubeName() + "] aggregation level:" + aggregationLevel);
        long startTime = System.currentTimeMillis();
        ret = aggregator.aggregate(context);
        if (ret > 0) {
          // record the aggregation time only if rows were aggregated
          long endTime = System.currentTimeMillis();
          // Skipped when no rows were inserted, so the profiler holds only timings of levels that
          // did work.
          profiler.setAggregationTime(getCubeName(), aggregationLevel, endTime - startTime);
        }
        rc += ret;
      } // block for aggreagation of the cube
    }

    return rc;
    
  }



  public String getCubeName() {
    return cubeName;
  }

  public void setCubeName(String name) {
    cubeName = name;
  }



  /**
   * Runs once, from the constructor; the model is read through the connection and not kept.
   */
  private void addAggregationModel(Connection con) {
    aggregators = new ArrayList<PEAggregator>();
    contexts = new ArrayList<AggregationContext>();
	aggCubes = new ArrayList<MTCube>();
	
	mtModel = new MTAggregationModel(con, instanceData, cubeName);

    ArrayList<MTCube> cubes = mtModel.getCubes();
    MTCube cube = null;    
    int iEnd = cubes.size();
    for(int i = 0; i < iEnd; i++) {
      cube = cubes.get(i);

      // Cubes with a null or empty rule set name get no aggregator, so the lists can be shorter
      // than the model's cube list.
      if (cube.getAggregationRuleSetName() != null
          && cube.getAggregationRuleSetName().length() != 0) {
				ArrayList<MTAggregationDimension> dims = cube.getAggregationDimension();		
				ArrayList<MTDimensionHierarchyLevel> tmpHiers = new ArrayList<MTDimensionHierarchyLevel>();
				MTDimensionHierarchyLevel level = null;
				MTAggregationDimension dim = null;
				int jEnd = dims.size();
				for (int j=0;j<jEnd;j++) {
					dim = dims.get(j);
					level = dim.getDimensionHierarchyLevel();
					// Copies the dimension's fact column onto the shared hierarchy level object;
					// PEAggregator later reads it back as the target column.
					level.setTargetColumnName(dim.getFactColumnName());
					tmpHiers.add(level);
				}
					
				aggregators.add(new PEAggregator( instanceData, 
						profiler,
						tmpHiers,
						cube.getTargetTable(),
						cube.getAggregationRuleSet(),
						cube.getSourceObject(),
						cube.getSourceFilters(),
						cube.getAggregationLevel(),
						feature ) );
				// Each level gets its own context carrying the instance's schemas and tablespaces.
				AggregationContext context = new AggregationContext();
				context.setDB2PMSchema(instanceData.getInstance().getI_schema_db2pm());
				context.setPWHSchema(instanceData.getInstance().getI_schema_pwh());
				context.setShorttermTablespace(instanceData.getInstance().getI_tbs_shortterm());
				context.setLongtermTablespace(instanceData.getInstance().getI_tbs_longterm());
				contexts.add(context);
				aggCubes.add(cube);
      }
    }
    
  }

  /**
   * 
   * @param con
   * @param schema
   * @param cube
   * @param aggregationLevel
   * @return true if aggregation should be skipped
   */
  private boolean skipAggregationLevel(Connection con, String schema, String cube, int aggregationLevel) {
    // Skips when statement aggregation is disabled and the level is at or above the configured
    // value; with a value of 2, levels 0 and 1 still run and 2 and above are cleared.
    boolean skip = false;
    
    if (disabledAggregationLevels(con, schema, cube)) {
      if (aggregationLevel >= getDisabledStatementAggregationLevel(con, schema))  {
        // at this moment skipping is only supported for E2E cube STATEMENT
        skip = true;
      }
        
    }
    return skip;
  }



  private boolean disabledAggregationLevels(Connection con, String schema, String cube) {
    boolean disabled = false;
    // check if statement aggregation is disabled
    if (cube.equalsIgnoreCase("E2E_STATEMENT_EXECUTIONS") && isStatementAggregationDisabled(con, schema))
    {
      disabled = true;
    }
    return disabled;
  }



  private boolean isStatementAggregationDisabled(Connection con, String schema) {
    PEParameterTable parameter = new PEParameterTable(instanceData);
    // The same parameter is read as a flag here and as an integer level in
    // getDisabledStatementAggregationLevel.
    return parameter.isParameterEnabled(con, schema, "DISABLE_E2E_STATEMENT_COLLECTION");    
  }



  /**
   * A new parameter table object is created on each call, so the value is read again for every
   * level.
   */
  private int getDisabledStatementAggregationLevel(Connection con, String schema) {
    PEParameterTable parameter = new PEParameterTable(instanceData);
    return parameter.getIntegerParameter(con, schema, "DISABLE_E2E_STATEMENT_COLLECTION");    
    
  }
  
  /**
   * ensure all partition data are removed from the target table
   * 
   * @param con connection
   * @param schema schema of the aggregation target 
   * @param table name of the aggregation target
   */
  private void clearAggregationData(Connection con, String schema, String table) {
    try {
      // Failures are written at log level, not error level, and ignored, so the loop goes on to
      // the next level.
      PartitioningService.getInstance(instanceData.getInstance().getI_instance_id()).removeAllPartitions(con, table, schema, traceRouter);
    } catch (Exception e) {
      writeToLog("clearAggregationData: Exception:" + e);
      // we ignore any error here
    }
  }
  
  // ------------- traces --------------------------------------------------

  protected void writeToLog(String out) {
    // Trace level 3, and silent when the instance has no trace router.
    if (traceRouter != null) {
      traceRouter.println(TraceRouter2.SNAP, 3, getClass().getName(), out);
    }
  }


  protected void writeToErr(String out) {
    if (traceRouter != null) {
      // Errors use trace level 1.
      traceRouter.println(TraceRouter2.SNAP, 1, getClass().getName(), out);
    } 
  }


  protected void writeToConsole(String out) {
    // Writes to both the console and the trace.
    PEConsole.println(out);
    writeToLog(out);
  }
  
}
