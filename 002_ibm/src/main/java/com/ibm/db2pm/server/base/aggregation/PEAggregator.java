/*
 * Aggregates one cube level into its target table. The constructor only stores the metadata. The
 * first aggregate call runs finalizeSetup, which turns the hierarchy levels into dimension
 * objects; each dimension extends the rule set and the source filters before the table aggregator
 * is built from them. With dimensions, aggregate loops while every dimension reports another step.
 * For each step it ensures a partition for the context's end time, runs the table aggregator,
 * records a history TOC entry when rows were inserted, and commits. Without dimensions it runs the
 * table aggregator once, with no partition check, no TOC entry and no commit.
 */
package com.ibm.db2pm.server.base.aggregation;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TocUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.partitioning.PartitioningService;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This class aggregates the data of a cube for a given aggregation level.
 */


public class PEAggregator
{
  private PEInstanceData                        instanceData                = null;
  private TraceRouter2                       traceRouter                 = null;
  private PECubeProfiler                        profiler                    = null;

  /**
   * Hierarchy levels handed in by the caller; addDimensions converts them into dimension objects
   * once.
   */
  private ArrayList<MTDimensionHierarchyLevel>  mtDimensions                = null;

  /**
   * Stays null when mtDimensions is null, and is empty when mtDimensions is empty; in both cases
   * aggregate takes the single-pass branch.
   */
  private ArrayList<PEDimension>                dimensions                  = null;

  private MTTable                             mtTable                     = null;
  private MTAggregationRuleSet                mtRuleSet                   = null;
  private String                               sourceObject                = null;
  /**
   * Replaced in addDimensions by the filter string extended by every dimension, before the table
   * aggregator receives it.
   */
  private String                               sourceFilters               = null;
  /**
   * Null until finalizeSetup has run; finalizeSetup uses this to tell whether setup is already
   * done.
   */
  private PETableAggregator                     tableAggregator             = null;

  /**
   * Resolved target names, cached by the getters on first successful resolution.
   */
  private String                               targetTableSchema           = null;
  private String                               targetTableName             = null;

  private int                                  aggregationLevel            = 0;

  /**
   * Selects which history TOC updateHistoryToc writes; must be non-null there because equals is
   * called on it.
   */
  private PECubeAggregation.Feature										feature = null;
  public PEAggregator(PEInstanceData instanceData,
                      PECubeProfiler profiler,
                      ArrayList<MTDimensionHierarchyLevel> dimensions,
                      MTTable table,
                      MTAggregationRuleSet ruleSet,
                      String sourceObject,
                      String sourceFilters,
                      int aggregationLevel,
                      PECubeAggregation.Feature feature)
  {
    this.instanceData = instanceData;
    this.traceRouter = instanceData.getTraceRouter();
    this.profiler = profiler;

    this.mtDimensions = dimensions;

    this.mtTable = table;
    this.mtRuleSet = ruleSet;

    this.sourceObject = sourceObject;
    this.sourceFilters = sourceFilters;

    this.aggregationLevel = aggregationLevel;
    this.feature = feature;
  }



  /**
   * The work runs only once per instance. Dimensions are added first so that the table aggregator
   * is created with the rule set and sourceFilters after every dimension has extended them.
   */
  private void finalizeSetup(AggregationContext aggregationContext)
  {
    if (tableAggregator != null)
    {
      return;
    }

    addDimensions(aggregationContext);

    tableAggregator = new PETableAggregator(instanceData,
                                            mtTable,
                                            mtRuleSet,
                                            sourceObject,
                                            sourceFilters);

  }



  /**
   * Returns the total rows inserted over all steps, or the negative code from ensurePartitions.
   * For example, steps inserting 10 and then 0 rows return 10, and only the first step writes a
   * TOC entry.
   */
  public int aggregate(AggregationContext aggregationContext) throws SQLException
  {
    int rc = 0;
    int ret = 0;
    finalizeSetup(aggregationContext);

    if (dimensionsExists())
    {
      while (doNextAggregation(aggregationContext))
      {
            
        // The partition for the step's end time must exist before rows for that interval are
        // inserted.
        ret = ensurePartitions(aggregationContext.getConnection(),
                                instanceData.getInstance().getI_instance_id(),
                                getTargetTableSchema(aggregationContext), 
                                getTargetTableName(aggregationContext),
                                aggregationContext.getToTime().getTime());
    

        // The earlier steps are already committed, but the caller receives only the negative code,
        // not rc.
        if (ret<0) {
        	// skip aggregation
			aggregationContext.getConnection().commit();
			return ret;
        }
        
        writeToLog("start aggregation from = " + aggregationContext.getFromTime() + " to " + aggregationContext.getToTime() + " for table: " + mtTable.getTableName());
        
        try
        {
          ret = tableAggregator.aggregate(aggregationContext);

          rc += ret;
        }
        catch (SQLException e)
        {
          writeToErr("aggregation fails for interval: from = " + aggregationContext.getFromTime() + " to " + aggregationContext.getToTime() + " for table: " + mtTable.getTableName());
          // Rethrown without a commit, so PECubeAggregation, the caller up the chain, rolls the
          // step back.
          throw e;
        }

        writeToLog("PEAggregator inserts " + ret + " rows into " + "[" + mtTable.getTableName() + "] for interval:" + aggregationContext.getToTime());
        // update the toc history if rows inserted
        if (ret>0) {
          // The history entry is keyed by the step's end time and this level.
          updateHistoryToc(aggregationContext.getConnection(), getTargetTableSchema(aggregationContext), aggregationContext.getToTime().getTime(), aggregationLevel);
        }
        // release locks immediately
        aggregationContext.getConnection().commit();
      }
      return rc;
    }
    writeToLog("start aggregation without dimension");
    // A single pass over the whole source. It has no partition check and no TOC update, and the
    // caller does the commit.
    rc = tableAggregator.aggregate(aggregationContext);
    writeToLog("PEAggregator inserts " + rc + " rows into " + mtTable.getTableName());
    return rc;
  }



  /**
   * False for both a null list and an empty list.
   */
  private boolean dimensionsExists()
  {
    if ((dimensions != null) && (!dimensions.isEmpty()))
    {
      return true;
    }

    return false;
  }



  /**
   * Asks the dimensions in list order and stops at the first false, so later dimensions are not
   * asked in that round. The result is true only when all of them return true; for three
   * dimensions where the second returns false, the third is never called.
   */
  private boolean doNextAggregation(AggregationContext aggregationContext)
  {
    boolean result = false;
    for (int i = 0; i < dimensions.size(); i++)
    {
      result = dimensions.get(i).doNextAggregation(aggregationContext);
      if (result == false)
      {
        // no more aggregation for the dimensions of this time interval
        // continue and do next aggregation in the next round
        break;
      }
    }
    return result;
  }



  /**
   * This method adds the individual dimensions. It also modifies the rule set and the source filters.
   */
  private void addDimensions(AggregationContext aggregationContext)
  {
    MTDimensionHierarchyLevel mtDimension = null;

    // With no hierarchy levels, dimensions stays null and aggregate runs a single pass.
    if (mtDimensions == null)
    {
      return;
    }
    // Already built, so the rule set and filters are not extended a second time.
    if (dimensions != null)
    {
      return;
    }
    dimensions = new ArrayList<PEDimension>();
    

    // Qualified target name, schema.table, handed to every dimension.
    String targetTable =  getTargetTableSchema(aggregationContext) + "."  +
                                   getTargetTableName(aggregationContext);
    // The source object is resolved through the context once and shared by all dimensions.
    String source = aggregationContext.getStringConstant(aggregationContext,sourceObject);

    for (int i = 0; i < mtDimensions.size(); i++)
    {
      mtDimension = mtDimensions.get(i);

      // The marker table name, compared case-insensitively, selects the time dimension class.
      if (mtDimension.getTableName().equalsIgnoreCase("<TIME_DIM>"))
      {
        PETimeDimension tDim = new PETimeDimension(instanceData, profiler,
                                                   mtDimension,
                                                   targetTable,
                                                   mtDimension.getTargetColumnName(),
                                                   source);

        tDim.addDimension2RuleSet(mtRuleSet);
        // Each dimension returns a new filter string that the next one extends, so the filters
        // accumulate in list order.
        sourceFilters = tDim.addDimension2SourceFilters(sourceFilters);

        dimensions.add(tDim);
      }
      else
      {
        PEDimension pDim = new PEDimension(instanceData, profiler,
                                           mtDimension,
                                           targetTable,
                                           mtDimension.getTargetColumnName(),
                                           source);

        pDim.addDimension2RuleSet(mtRuleSet);
        sourceFilters = pDim.addDimension2SourceFilters(sourceFilters);

        dimensions.add(pDim);
      }
    }
  }

  /**
   * Never throws: returns 0 when the partition exists or was added, and -1 after logging any
   * exception. The UTC stamp is shifted by the default zone's offset; in a zone at UTC+2 without
   * DST, 7,200,000 ms is added.
   */
  private int ensurePartitions(Connection con, long instance, String schema, String tableName, long timeStamp)
  {
    // Starts at -1 so both catch branches return the error code.
    int rc = -1;  
    try {
      // partition must be added in the local timezone, add the local offset to the UTC timestamp
      PartitioningService.getInstance(instance).ensurePartitions(con, tableName, schema, PEAllignedTime.addLocalOffset(timeStamp), instanceData.getTraceRouter());
    	// partition exists or successfully added
    	rc = 0;
    } catch (SQLException e)  {
      // ensure partition fails, return error code to skip aggregation
      writeToErr("SQL Error ensurePartitions [" + new Date(timeStamp).toString() + "] fails with [" + schema + "." + tableName + "] :" + JDBCUtilities.getExtendedSQLErrorMessage(e));
    } catch (Exception e) {
      // ensure partition fails, return error code to skip aggregation
      writeToErr("Error ensurePartitions [" + new Date(timeStamp).toString() + "] fails with [" + schema + "." + tableName + "] :" + e);
    }
    return rc;
  }
  
  private void updateHistoryToc(Connection con, String schema, long timeStamp, int aggregationLevel)
  {
  	try {
  	  // INFLIGHT writes the inflight history TOC. Every other feature writes the E2E history TOC.
  	  // Any exception is logged and not rethrown, and the caller still commits the inserted rows.
  	  if (feature.equals(PECubeAggregation.Feature.INFLIGHT)) {
  	    TocUtilities.addHistoryToc(con, schema, TocUtilities.HistoryToc.INFLIGHT_HISTORYTOC, timeStamp, aggregationLevel);
  	  } else {
  	    TocUtilities.addHistoryToc(con, schema, TocUtilities.HistoryToc.E2E_HISTORYTOC, timeStamp, aggregationLevel);
  	  } 
  	} catch (Exception e){
  		writeToErr("Error updateHistoryToc [" + new Date(timeStamp).toString() + "] fails for schema [" + schema + "] level " + aggregationLevel + " :" + e);
  		
  	}
  }


  /** 
   * 
   * @return the target table schema
   */
  public String getTargetTableSchema(AggregationContext aggregationContext) {
	  // The first resolved value is cached and later calls ignore the context. A null schema in
	  // the metadata returns null without caching.
	  if (targetTableSchema!=null) {
		  return targetTableSchema;
	  }
	  if (mtTable.getSchema()==null)
		  return null;

	  targetTableSchema = aggregationContext.getStringConstant(aggregationContext,mtTable.getSchema());
	  return targetTableSchema;
  }
  
  /** 
   * 
   * @return the target table name
   */
  public String getTargetTableName(AggregationContext aggregationContext) {
	  // Same caching rule as the schema getter: a resolved name is kept, and null metadata returns
	  // null every call.
	  if (targetTableName!=null) {
		  return targetTableName;
	  }
	  if (mtTable.getTableName()==null)
		  return null;

	  targetTableName = aggregationContext.getStringConstant(aggregationContext,mtTable.getTableName());
	  return targetTableName;
  }



  // ------------- traces --------------------------------------------------

  protected void writeToLog(String out)
  {
    // Trace level 3; nothing is written when the instance has no trace router.
    if (traceRouter != null)
    {
      traceRouter.println(TraceRouter2.SNAP, 3, getClass().getName(), out);
    }
  }



  protected void writeToErr(String out)
  {
    // Errors use trace level 1 on the same component.
    if (traceRouter != null)
    {
      traceRouter.println(TraceRouter2.SNAP, 1, getClass().getName(), out);
    }
  }



  protected void writeToConsole(String out)
  {
    // Writes to both the console and the trace.
    PEConsole.println(out);
    writeToLog(out);
  }

}
