package com.ibm.db2pm.services.swing.table;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.model.E2EMetric;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.ui.model.ClusterGroupTableRow;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.util.Map;

import javax.swing.table.DefaultTableModel;

/**
 * Model for the top hitter table.
 */
public class TopHitterTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 2900667687109246970L;
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F89\n"
			+ "5724-F90\n"
			+ "5655-J49\n"
			+ "5655-J50\n"
			+ "5697-H82\n\n"
			+ "(C) Copyright IBM Corp. 1985, 2009.\n";
	
	// Max top number of the data
	private int topNumber;
	
	// Column identifiers
	private String[] columnIdentifiers;
	
	// Metric definition array
	private IE2EMetricDefinition[] metricDefinitions;
	
	// Top String
	private String topString;
	
	// Aggregation level of the data
	private AggregationLevel aggregationLevel;
	
	/**
	 * Constructor
	 * @param topString the string of column name, ex Top 10, Top 15...
	 * @param columnIdentifiers column titles string array.
	 */
	public TopHitterTableModel(String topString, String[] columnIdentifiers) {
		super();
		this.topString = topString;
		this.columnIdentifiers = columnIdentifiers;
		super.setColumnIdentifiers(columnIdentifiers);
	}

	/**
	 * Overridden method
	 * @see javax.swing.table.DefaultTableModel#isCellEditable(int,int)
	 */
	@Override
	public boolean isCellEditable(int row,int columnIndex){
		// The table is read-only.
		return false;
	}
	
	/**
	 * Sets the aggregation level of the data that the next setData gets.
	 * @param level the aggregation level
	 */
	public void setAggregationLevel(AggregationLevel level) {
		aggregationLevel = level;
	}

	/**
	 * Set the model data and replace the data vector
	 * @param tableMetricDef the metric definition array
	 * @param metricTable the data
	 * @param maxTopNumber the max number was selected
	 * @param newTopString 
	 * new string of Top value
	 * @param defaultTopStringIndex 
	 * default top string index
	 */
	public void setData(IE2EMetricDefinition[] tableMetricDef, E2EMetricTable metricTable, int maxTopNumber, String newTopString, int defaultTopStringIndex) {
		try {
			topNumber = maxTopNumber; 
			metricDefinitions = tableMetricDef;
			
			// Rename the top column first, because setDataVector below takes its headers from the
			// same array.
			setTopString(newTopString, defaultTopStringIndex);
			
			Object[][] tableData = getTableData(tableMetricDef, metricTable, maxTopNumber);
			
			setDataVector(tableData, getColumnIdentifiers());			
									
		} catch (PMInternalException e) {
			
			e.printStackTrace();
		} 
	}

	/**
	 * Update the model data in place
	 * @param tableMetricDef the metric definition array
	 * @param metricTable the data
	 * @param maxTopNumber the max number was selected
	 */
	public void setData(IE2EMetricDefinition[] tableMetricDef, E2EMetricTable metricTable, int maxTopNumber) {
		
		try {
			topNumber = maxTopNumber; 
			metricDefinitions = tableMetricDef;
			
			Object[][] tableData = getTableData(tableMetricDef, metricTable, maxTopNumber);
			// A null result, from empty definitions, leaves the rows unchanged.
			if(tableData != null){
				// Resize first so every setValueAt index exists. Rows beyond the new length are
				// dropped.
				setRowCount(tableData.length);
				
				for(int i = tableData.length -1; i>= 0; --i){
					for(int j = tableData[i].length -1; j>= 0; --j){
						setValueAt(tableData[i][j], i, j);
						
					}
				}
			}			
			
		} catch (PMInternalException e) {
			
			e.printStackTrace();
		} 
	}
	
	/**
	 * Build the model data
	 */
	private Object[][] getTableData(IE2EMetricDefinition[] tableMetricDef, E2EMetricTable metricTable, int maxTopNumber)throws PMInternalException {
		E2EMetric metric = null;
		Object[][] tableData = null;
		// Metric i fills column i, so tableDefs must not have more entries than the model has
		// columns.
		int columnCount = getColumnCount();		
		for (int i = 0; i < tableMetricDef.length; i++) {
			metric = metricTable.getMetric(tableMetricDef[i]);
			if(!metric.isDataSeries()){
				throw new PMInternalException("The metric " + tableMetricDef[i].getMetricId() + " is not a data series");
			}
			
			Map<Counter,Counter> dataSeries = metric.getDataSeries();
			// The row count is fixed by the first series. With an empty definition array this
			// returns null.
			if(tableData == null){
				tableData = new Object[dataSeries.size()][columnCount];
			}
			
			if(dataSeries.size() > maxTopNumber){
				TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Size of dataseries was greater than the top number, ignoring additional rows.");
				if(Debug.isDebugMode()){
					throw new IllegalArgumentException("size of dataseries should not be greater than the top number");					
				}
			}
			// Outside debug mode a size mismatch is only traced, and the table keeps the first
			// series' row count.
			if(dataSeries.size() != tableData.length){
				TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Size of this dataseries does not equal the size of the earlier data series.");
				if(Debug.isDebugMode()){
					throw new IllegalArgumentException("Size of this dataseries is not equal with the ealier one. ");
				}
			}
			
			setTableColumnData(dataSeries, tableData, i, maxTopNumber, E2EMetricType.getTypeForDefinition(tableMetricDef[i]), metricTable);
			
		}
		
		return tableData;
	}
	
	private void setTableColumnData(Map<Counter,Counter> dataSeries, Object[][] tableData, int column, int maxTopNumber,
			E2EMetricType type, E2EMetricTable metricTable){
		int topIndex=0;
		for (Map.Entry<Counter, Counter> data : dataSeries.entrySet()) {
			topIndex = E2ECounterUtilities.getCounterValueAsNumber(data.getKey()).intValue();
			// a per-minute metric shows its sum per minute of the data's timeframe
			Object value = ClusterGroupTableRow.getCounter(type, data.getValue(), metricTable, aggregationLevel);
			// Keys are 1-based ranks, so rank 3 lands in row index 2. Ranks of 0 or less, or above
			// maxTopNumber, are skipped and leave their cell null.
			if(topIndex<=0 || topIndex > maxTopNumber){
				
				if(topIndex > 0){
					if(Debug.isDebugMode()){
						throw new IllegalArgumentException("Top number returned is greater than expected.");
					}
					else{
						TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Top number is larger than expected.");
					}
					
				}
				else{					
					if(Debug.isDebugMode()){
						throw new IllegalArgumentException("Top number should be greater than 0");
					}
					else{
						TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Top number was less than 0.");
					}				
				}	
				continue;
			}
			
			// A rank within maxTopNumber but beyond the row count, which comes from the first
			// series' size, is skipped and only traced.
			if(topIndex > tableData.length){
				TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Top number is larger than the row count.");
				continue;
			}
			tableData[topIndex - 1][column] = value;		
		}	
	}
	
	/**
	 *
	 * @return the max top number of the table data
	 */
	public int getTopNumber(){
		return topNumber;
	}
	
	/**
	 * 
	 * @return the Metric Definitions array
	 */
	public IE2EMetricDefinition[] getMetricDefinitions(){
		return metricDefinitions;
	}

	/**
	 * 
	 * @return the array of column identifiers
	 */
	public String[] getColumnIdentifiers() {
		return columnIdentifiers;
	}
	
	/**
	 * Set the string of Top 
	 * @param topString the name of Top
	 * @param defaultIndex: the default top string index
	 */
	public void setTopString(String topString, int defaultIndex) {

		this.topString = topString;
		
		// This runs after the field is set, so it looks up the new name. findColumn gives -1 when
		// no column has it, and then defaultIndex must be a valid column.
		int indexTopString = findColumn(getTopString());
		
		if(indexTopString < 0){
			indexTopString = defaultIndex;
		}
		// This writes into the array given to the constructor, so the caller's array changes too.
		columnIdentifiers[indexTopString] = topString; 
		
		super.setColumnIdentifiers(columnIdentifiers);
	}	
	
	/**
	 * Overridden method which
	 * return the column class
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Every column is declared as Counter, so renderers are chosen for Counter values.
		return Counter.class;
	}
	
	/**
	 * @return the String of Top, ex: Top 10, Top 15
	 */
	public String getTopString(){
		return this.topString;
	}
}
