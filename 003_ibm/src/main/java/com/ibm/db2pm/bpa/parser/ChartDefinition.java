package com.ibm.db2pm.bpa.parser;

import java.util.Vector;

/**
 * This class contains the map between counter-names in the bpd-file and the 
 * names which appear in the charts in the bpa for a specific
 * chart of the webpage (for bufferpools, tablespaces a.s.o.)
 * 
 * The counter-names are also used as column-names inside of the corresponding
 * (internal) tables. 
 */
public class ChartDefinition {
    
	
	/**
	 * The chart-name is only used in conjunction with the tracing
	 * of the configuration-file
	 */
    String chartName = null;

    /**
     * Name of columns in the database-tables used as parameter-data-names in charts. 
     */
    Vector columnNames = null;
    
    /**
     * Name of data used in legends of charts.  
     */
    Vector legendNames = null;

    /**
     * Color-arguments to display the data in the charts in a color different from
     * the default color.
     */
    Vector colors = null;
    
    /**
     * Type of chart (i.e., this field is set to CHART_TYPE_TABLE for a (child-)element <table ...>, to CHART_TYPE_HTML 
     * for a (child-)element <html ...> and to CHART_TYPE_PMMATRIX for a (child-)element pmmatrix="true"
     * in the XML-description of a <chart ..>-element). 
     */
    private int iType = 0;
    
    /**
     * Values for iType. The default 0 means no type has been set.
     */
    public static int CHART_TYPE_TABLE = 1;
    public static int CHART_TYPE_HTML = 2;
    public static int CHART_TYPE_PMMATRIX= 3;
    public static int CHART_TYPE_DATAVIEW_FOR_FLUSHES = 4;
    public static int CHART_TYPE_XML = 5;
	/**
	 * Constructor for ChartDefinition.
	 */
	public ChartDefinition() {
		// Leaves the name, all vectors and the type unset (null or 0).
		super();
	}

    /**
     * Constructor for ChartDefinition (used by ChartParser).
     */
    ChartDefinition(String chartName, Vector columnNames, Vector legendNames){
        // Stores the vectors by reference. ChartParser sets colors and type afterwards.
        super();
        
        // From ChartParser this is the cache key "prefix-name", not the bare chart name.
        this.chartName = chartName;
        this.columnNames = columnNames;
        this.legendNames = legendNames;
    }
    /**
     * Returns the chartName.
     * @return String
     */
    public String getChartName() {
        return chartName;
    }

	/**
	 * Returns the columnNames.
	 * @return Vector
	 */
	public Vector getColumnNames() {
		// Parallel to legendNames, and to colors when set: index i in each describes the same
		// chart item.
		return columnNames;
	}

	/**
	 * Returns the legendNames.
	 * @return Vector
	 */
	public Vector getLegendNames() {
		return legendNames;
	}
    /**
     * @return the type of chart
     */
    public int getType(){
        return iType;
    }

	/**
	 * @return the colors, or null if no colors are defined
	 */
	public Vector getColors() {
		// When set, holds an Integer per item, with -1 for items that have no usable color.
		return colors;
	}
	
	
    
    public void setChartName(String newChartName){
        this.chartName = newChartName;
    }

	/**
	 * Sets the columnNames.
	 * @param newColumnNames The columnNames to set
	 */
	public void setColumnNames(Vector newColumnNames) {
		this.columnNames = newColumnNames;
	}

	/**
	 * Sets the legendNames.
	 * @param newLegendNames The legendNames to set
	 */
	public void setLegendNames(Vector newLegendNames) {
		this.legendNames = newLegendNames;
	}
    /**
     * @param newType The type of chart to set
     */
    public void setType(int newType) {
        this.iType = newType;
    }

	/**
	 * @param newColors The colors to set
	 */
	public void setColors(Vector newColors) {
		this.colors = newColors;
	}
    
}
