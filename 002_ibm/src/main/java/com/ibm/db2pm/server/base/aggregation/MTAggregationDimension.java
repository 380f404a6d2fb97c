package com.ibm.db2pm.server.base.aggregation;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One row of DB2PM.mt_aggregation_dimension (cube, aggregation level, dimension, hierarchy level,
 * fact column), together with its dimension hierarchy level.
 */
public class MTAggregationDimension
{
  /** Schema name */
  private String schema = null;

  /** AggregationDimension instance Data */
  private PEInstanceData instanceData = null;

  /** Common trace router */
  private TraceRouter2 traceRouter = null;

  /** Cube name */
  private String md_cube_name = null;

  /** aggregation level */
  private int md_aggregation_level = 0;

  /** dimension name */
  private String md_dimension = null;

  /** Hierarchy level */
  private int md_hierarchy_level = 0;

  /** fact table column */
  private String md_fact_column = null;

  /** dimension hierarchy level */
  private MTDimensionHierarchyLevel hierarchy = null;

  public MTAggregationDimension(PEInstanceData instanceData)
  {
    this.instanceData = instanceData;
    this.traceRouter = this.instanceData.getTraceRouter();
    // The schema is fixed, so every query reads from DB2PM.
    this.schema = "DB2PM";
  }

  /**
   * Copy Constructor
   *
   * @param dim  aggregation dimension object
   */
  public MTAggregationDimension(MTAggregationDimension dim)
  {
    // dim.instanceData must be non-null because its trace router is taken directly.
    this.instanceData = dim.instanceData;
    this.traceRouter = dim.instanceData.getTraceRouter();

    // A null source schema stays null here, whereas the other constructors always set DB2PM.
    if (dim.schema != null)
    {
      this.schema = new String(dim.schema);
    }

    copyAggregationDimensionMetaData(dim);
    // Builds a new hierarchy object from the source's hierarchy rather than sharing the reference.
    this.hierarchy = new MTDimensionHierarchyLevel(dim.hierarchy);
  }

  /**
   * Public constructor
   *
   * @param instanceData
   * @param cubeName
   * @param aggLevel
   * @param dimension
   */
  public MTAggregationDimension(Connection con, PEInstanceData instanceData, String cubeName,
                                int aggLevel, String dimension)
  {
    this.instanceData = instanceData;
    this.traceRouter = this.instanceData.getTraceRouter();
    this.schema = "DB2PM";

    // Metadata must be read first because the hierarchy is looked up by md_dimension and
    // md_hierarchy_level. If no row matches or the query fails, these stay null and 0.
    readAggregationDimensionMetaData(con, cubeName, aggLevel, dimension);
    this.hierarchy = new MTDimensionHierarchyLevel(con, this.instanceData,
      this.md_dimension, this.md_hierarchy_level);
  }

  public String getCubeName()
  {
    return this.md_cube_name;
  }

  public void setCubeName(String name)
  {
    this.md_cube_name = name;
  }

  public int getAggregationLevel()
  {
    return this.md_aggregation_level;
  }

  public void setAggregationLevel(int level)
  {
    this.md_aggregation_level = level;
  }

  public String getDimensionName()
  {
    return this.md_dimension;
  }

  public void setDimensionName(String name)
  {
    this.md_dimension = name;
  }

  public int getHierarchyLevel()
  {
    return this.md_hierarchy_level;
  }

  public void setHierarchyLevel(int level)
  {
    this.md_hierarchy_level = level;
  }

  public String getFactColumnName()
  {
    return this.md_fact_column;
  }

  public void setFactColumnName(String name)
  {
    this.md_fact_column = name;
  }

  public MTDimensionHierarchyLevel getDimensionHierarchyLevel()
  {
    return this.hierarchy;
  }

  /**
   * Overloads the int setter. This one replaces the hierarchy object, leaves md_hierarchy_level
   * unchanged, and reads nothing from the database.
   */
  public void setHierarchyLevel(MTDimensionHierarchyLevel hierarchy)
  {
    this.hierarchy = hierarchy;
  }

  /**
   * Copy aggregation dimension meta data from a source one to this instance.
   *
   * @param dim Aggregation Dimension object to be copied
   */
  private void copyAggregationDimensionMetaData(MTAggregationDimension dim)
  {
    if (dim.md_cube_name != null)
    {
      this.md_cube_name = new String(dim.md_cube_name);
    }

    this.md_aggregation_level = dim.md_aggregation_level;

    if (dim.md_dimension != null)
    {
      this.md_dimension = new String(dim.md_dimension);
    }

    this.md_hierarchy_level = dim.md_hierarchy_level;

    if (dim.md_fact_column != null)
    {
      this.md_fact_column = new String(dim.md_fact_column);
    }
  }

  /**
   * Read the meta data for an aggregation dimension from the database.
   *
   * @param con
   * @param cubeName
   * @param aggLevel
   * @param dimension
   */
  private void readAggregationDimensionMetaData(Connection con, String cubeName,
                                                int aggLevel, String dimension)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try
    {
      // WITH UR runs the metadata read with uncommitted-read isolation.
      pstmt =
        con.prepareStatement
          (
            "select " +
              "MD_CUBE_NAME," +
              "MD_AGGREGATION_LEVEL," +
              "MD_DIMENSION," +
              "MD_HIERARCHY_LEVEL," +
              "MD_FACT_TABLE_COLUMN" +
            " from " + schema + ".mt_aggregation_dimension " +
              "where md_cube_name=? " +
                "and md_aggregation_level=? " +
                "and md_dimension=?" +
            " WITH UR"
          );

      pstmt.setString(1, cubeName);
      pstmt.setInt(2, aggLevel);
      pstmt.setString(3, dimension);

      rs = pstmt.executeQuery();

      // Only the first matching row is used. With no row, the fields keep their prior values.
      if( rs.next() )
      {
        this.md_cube_name = rs.getString(1);
        this.md_aggregation_level = rs.getInt(2);
        this.md_dimension = rs.getString(3);
        this.md_hierarchy_level = rs.getInt(4);
        this.md_fact_column = rs.getString(5);
      }
    }
    catch(SQLException e)
    {
      // SQL errors are logged, not thrown, so callers get an object with default metadata.
      final String msg = ".readAggregationDimensionMetaData:" + JDBCUtilities.getExtendedSQLErrorMessage(e);
      writeToErr(msg);
    }

    // Runs after the query attempt whether or not it raised an SQLException. Close errors are
    // ignored.
    try
    {
      if( rs != null ) rs.close();
      if( pstmt != null ) pstmt.close();
    }
    catch(SQLException e)
    {
    }
  }

  /**
   * Write to the log if possible.
   *
   * @param out  the message to write
   */
  protected void writeToLog(String out)
  {
    // Without a trace router, messages are dropped silently. writeToConsole still prints to the
    // console.
    if( traceRouter != null )
    {
      traceRouter.println(TraceRouter2.SNAP, 3, this.getClass().getName(), out);
    }
  }

  /**
   * Write to the error log if possible.
   *
   * @param out  the message to write
   */
  protected void writeToErr(String out)
  {
    if( traceRouter != null )
    {
      traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), out);
    }
  }

  /**
   * Write to the console and write an equivalent to the log.
   *
   * @param out
   */
  protected void writeToConsole(String out)
  {
    PEConsole.println(out);
    writeToLog(out);
  }
}
