package com.ibm.db2pm.bpa.parser;

import com.ibm.db2pm.health.model.DataViewConstants;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

/**
 * This class provides access to all charts defined in the
 * PM chart configuration file of the BPA.
 */

public class ChartParser implements DataViewConstants{

    /**
     * (Root-)element name of the XML-file in runnabel format.
     */
    static String  chartRoot = "BufferPoolAnalyzerChartConfigs";
    
    Vector hashTablesForChartsPerNodeType = new Vector();

    /**
     * Maps a simple string to an object of type ChartDefinition.
     */
	Hashtable chartDefs = new Hashtable();


    /**
	 * This method gets the element for a chart.
     * If it already exists in the map of stored 
     * chart-elements it is returned from above map,
     * otherwise it is created from the child elements
     * with the given element name below root.
	 *<BR> 
     *  types: ChartDefinition.CHART_TYPE_TABLE (when element with name <table>)
     *         ChartDefinition.CHART_TYPE_HTML (when element with name <html>)
     *         ChartDefinition.CHART_TYPE_PMMATRIX (when attribute pmmatrix="true" exists)
	 *
	 * @param root	Element to search in
	 * @param prefix	Prefix
	 * @param name Name of chart
	 * @param elementName Name of the elements describing the items of the chart
	 * @param attributeNameKey Attribute holding the column name
	 * @param attributeNameLegend Attribute holding the legend name
     * @param iType	 Type of chart
      */
	public ChartDefinition getChartDefinition(Element root,
		String prefix, 
		String name,
        String elementName,
		String attributeNameKey, 
		String attributeNameLegend,
        int iType){
			
		// Cache key. Prefix "BP" and name "Hits" give "BP-Hits"; a null prefix becomes "null".
		String index =  new StringBuilder(String.valueOf(prefix)).append("-").append(name).toString();
	
		Object obj = chartDefs.get(index);
		
		// A cached definition is returned unchanged: root, elementName, the attribute names and
		// iType of later calls with the same key are ignored.
		if(obj != null){
			return (ChartDefinition)obj;
		}

		// needed values for the ChartDefinition object
			
		ListIterator itemsForChart = root.getElementsByTagName(elementName); 
	
		// The three vectors stay parallel, with one entry per matching element in iteration order.
		Vector columnNames = new Vector(20);	// collected column-names
		Vector legendNames = new Vector(20);	// collected legend-names
		Vector colors = new Vector(20);
	
		Element item = null;
		String columnName = null;
		String legendName = null;
		String color = null;
		int intColor = 0;
		boolean colorsNeeded = false;

		while(itemsForChart.hasNext()){
			item = (Element) itemsForChart.next();
			columnName = item.getAttributeValue(attributeNameKey);
			legendName = item.getAttributeValue(attributeNameLegend);
			
			columnNames.add(columnName);
			legendNames.add(legendName);
			// -1 marks an item without a usable color; a non-numeric color attribute is silently
			// treated the same way.
			intColor = -1;
			
			color = item.getAttributeValue("color");
			if(color != null){
				try{
					intColor = Integer.parseInt(color);
					// Set once any item has a numeric color. If none has, the colors vector is
					// dropped and getColors returns null.
					colorsNeeded = true;
				}
				catch(NumberFormatException nfe){
				}	
			}
			colors.add(new Integer(intColor));	
		}
		ChartDefinition chartDefinition = new ChartDefinition(index, columnNames, legendNames);
		if(colorsNeeded){
			chartDefinition.setColors(colors);
		}
         // The type is stored as passed and is not derived from the elements.
         chartDefinition.setType(iType);
		
		chartDefs.put(index, chartDefinition);
		
		return chartDefinition;
	}
	
	/**
     * This method gets the element for a chart name.
     * If the chart name already exists in the map of stored 
     * chart-elements it is returned from above map, otherwise null.
     *
     * @param sPrefix Prefix
     * @param sChartName Name of chart
     * @return ChartDefinition element for specified chart
     */
    public ChartDefinition getChartDefinition(String sPrefix, String sChartName){
         
        // Lookup only. Returns null for any key not yet built by the seven-argument method.
        String index =  new StringBuilder(String.valueOf(sPrefix)).append("-").append(sChartName).toString();

        Object obj = chartDefs.get(index);

        if(obj != null){
            return (ChartDefinition)obj;
        }

        return null;
    }

	/**
	 * @param args
	 */
	public static void main(String[] args) {}
	

}
