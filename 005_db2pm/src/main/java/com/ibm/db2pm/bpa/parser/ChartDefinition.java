package com.ibm.db2pm.bpa.parser;

import java.util.Vector;

/**
 * ChartDefinition: represents data for a chart, resp. a table. This includes the title and
 * columns associated to the chart.<br>
 */
public class ChartDefinition {

  /**
   * internal type definition for empty charts, which shall be rendered as tables
   */
  public static int
  CHART_TYPE_TABLE = 1;

  /**
   * internal type definition for html charts
   */
  public static int
  CHART_TYPE_HTML = 2;

  /**
   * internal type definition for PM matrix charts
   */
  public static int
  CHART_TYPE_PMMATRIX = 3;

  /**
   * internal type definition for data view buffer pool flushes
   */
  public static int
  CHART_TYPE_DATAVIEW_FOR_FLUSHES = 4;

  /**
   * internal type definition for xml charts, sheet property xml-type
   */
  public static int
  CHART_TYPE_XML = 5;
  /**
   * Chart title
   */
  String
        chartName;
  /**
   * Vector with column records
   */
  Vector
      columnNames;
  /**
   * vector with legend names
   */
  Vector
      legendNames;
  
  /**
   * Holds one of the CHART_TYPE_ constants. It stays 0, matching none of them, until setType is
   * called.
   */
  private int
      iType;

  /**
   * construct without parameters.
   */
  public ChartDefinition() {
  }

  /**
   * construct with parameters.
   * <br>
   * @param newChartName java.lang.String
   */
  ChartDefinition(String newChartName, Vector newColumnNames, Vector newLegendNames) {
    // The vectors are stored as given, so the caller and this definition share the same instances.
    super();
    chartName = newChartName;
    columnNames = newColumnNames;
    legendNames = newLegendNames;

  }

  /**
   * Gets the chartName
   * 
   * @return Returns a String
   */
  public String getChartName() {
    return this.chartName;
  }

  /**
   * Gets the columnNames
   * 
   * @return Returns a Vector
   */
  public Vector getColumnNames() {
    // This returns the stored vector itself, so changes made through it show up in this
    // definition.
    return this.columnNames;
  }

  /**
   * Gets the legendNames
   * 
   * @return Returns a Vector
   */
  public Vector getLegendNames() {
    return this.legendNames;
  }

  /**
   * Gets the type
   * 
   * @return Returns a int
   */
  public int getType() {
    // Compare the result with the CHART_TYPE_ fields, which range from 1 to 5.
    return this.iType;
  }

  /**
   * Sets the chartName
   * 
   * @param chartName The chartName to set
   */
  public void setChartName(String chartName) {
    this.chartName = chartName;
  }

  /**
   * Sets the columnNames
   * 
   * @param columnNames The columnNames to set
   */
  public void setColumnNames(Vector columnNames) {
    this.columnNames = columnNames;
  }

  /**
   * Sets the legendNames
   * 
   * @param legendNames The legendNames to set
   */
  public void setLegendNames(Vector legendNames) {
    this.legendNames = legendNames;
  }

  /**
   * Sets the type
   * 
   * @param i_type The type to set
   */
  public void setType(int i_type) {
    this.iType = i_type;
  }
}
