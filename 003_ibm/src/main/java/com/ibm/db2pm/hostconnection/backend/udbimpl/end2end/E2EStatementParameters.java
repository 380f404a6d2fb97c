package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class wraps the parameters to be used when creating SQL statements based on
 * the E2E statement template model.
 */
public class E2EStatementParameters {
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n" +
        "\n" +
        "(C) Copyright IBM Corp. 1985, 2009.\n";

    private String[] factTables;
    private String[] filterTables;
    private E2EAggregatedColumnDefinition[] columns;
    private Map<String, List<E2EFilter>> filterMap;
    private AttributeType[] groupingAttributes;
    private Integer fetchFirst;
    private E2EAggregatedColumnDefinition sortByColumn;
    private boolean sortInAscendingOrder;
    private boolean filterByCluster;
    private boolean filterByTimestamp;
    private boolean aggregateByTimestamp;
    private E2EAggregatedColumnDefinition groupingColumn;
    private boolean addDefaultColumns;
    private boolean loadPartitionData;
    private String standardFactTable;
    private Integer timeSeriesPointReductionIntervalSize;
    private E2EFilterNode additionalFilters;
    
    /**
     * @param factTables The set of fact tables to be included in the SQL string.
     * @param filterTables The set of fact tables to be taken into account for the
     * filter restrictions.
     * @param columns The set of aggregate columns to be taken into account in
     * the SQL string.
     * @param filterMap The user-requested filters for the data, as a map of filter lists,
     * identified by the name of the respective filter table.
     * @param groupingAttributes The set of groupingAttributes to be taken into account
     * in the SQL string.
     */
    public E2EStatementParameters(String[] factTables,
                                  String[] filterTables,
                                  E2EAggregatedColumnDefinition[] columns,
                                  Map<String, List<E2EFilter>> filterMap,
                                  AttributeType[] groupingAttributes) {
        
        // These are plain asserts, so the null checks run only with assertions enabled.
        // updateLoadPartitionMetrics below needs groupingAttributes to be non-null either way.
        assert factTables != null;
        assert filterTables != null;
        assert columns != null;
        assert filterMap != null;
        assert groupingAttributes != null;
        
        this.factTables = factTables;
        this.filterTables = filterTables;
        this.columns = columns;
        this.filterMap = filterMap;
        this.groupingAttributes = groupingAttributes;
        this.fetchFirst = null;
        this.sortByColumn = null;
        this.sortInAscendingOrder = false;
        this.filterByCluster = false;
        // Defaults: filtering by timestamp and adding default columns are on, everything else is
        // off or unset.
        this.filterByTimestamp = true;
        this.aggregateByTimestamp = false;
        this.groupingColumn = null;
        this.addDefaultColumns = true;
        this.loadPartitionData = false;
        this.standardFactTable = null;
        // MIN_VALUE marks "no interval set". Because it is not greater than 0,
        // isTimeSeriesPointReductionNecessary returns false until a positive size is set.
        this.timeSeriesPointReductionIntervalSize = Integer.MIN_VALUE;
        this.additionalFilters = null;
        
        // update the load partition indicator.
        updateLoadPartitionMetrics();
    }

    /**
     * @return the addDefaultColumns
     */
    public boolean isAddDefaultColumns() {
        return addDefaultColumns;
    }

    /**
     * @param addDefaultColumns the addDefaultColumns to set
     */
    public void setAddDefaultColumns(boolean addDefaultColumns) {
        this.addDefaultColumns = addDefaultColumns;
    }

    /**
     * @return the columns
     */
    public E2EAggregatedColumnDefinition[] getColumns() {
        return columns;
    }

    public E2EFilterNode getAdditionalFilters() {
        return additionalFilters;
    }
    
    /**
     * Any non-null node, even one that yields an empty condition, makes hasAdditionalFilters
     * return true.
     */
    public void setAdditionalFilters(E2EFilterNode additionalFilters) {
        this.additionalFilters = additionalFilters;
    }
    
    /**
     * @param columns the columns to set
     */
    public void setColumns(E2EAggregatedColumnDefinition[] columns) {
        this.columns = columns;
    }

    /**
     * @return the aggregateByTimestamp
     */
    public boolean isAggregatedByTimestamp() {
        return aggregateByTimestamp;
    }

    /**
     * @param aggregateByTimestamp the aggregateByTimestamp to set
     */
    public void setAggregateByTimestamp(boolean aggregateByTimestamp) {
        this.aggregateByTimestamp = aggregateByTimestamp;
    }

    /**
     * @return the factTables
     */
    public String[] getFactTables() {
        return factTables;
    }

    /**
     * @param factTables the factTables to set
     */
    public void setFactTables(String[] factTables) {
        // Replaces the array reference without copying. setStandardFactTable does not re-add the
        // standard table after a later call to this setter.
        this.factTables = factTables;
    }

    /**
     * @return the fetchFirst
     */
    public Integer getFetchFirst() {
        return fetchFirst;
    }

    /**
     * @param fetchFirst the fetchFirst to set
     */
    public void setFetchFirst(Integer fetchFirst) {
        // Null means no row limit; a non-null value must be at least 1. This is only checked with
        // assertions enabled.
        assert fetchFirst == null || fetchFirst.intValue() > 0;
        this.fetchFirst = fetchFirst;
    }

    /**
     * @return the filterByCluster
     */
    public boolean isFilterByCluster() {
        return filterByCluster;
    }

    /**
     * @return the filterByTimestamp
     */
    public boolean isFilterByTimestamp() {
        return filterByTimestamp;
    }
    
    /**
     * @param filterByCluster the filterByCluster to set
     */
    public void setFilterByCluster(boolean filterByCluster) {
        this.filterByCluster = filterByCluster;
    }

    /**
     * @param filterByTimestamp the filterByTimestamp to set
     */
    public void setFilterByTimestamp(boolean filterByTimestamp) {
        this.filterByTimestamp = filterByTimestamp;
    }

    /**
     * @return the filterMap
     */
    public Map<String, List<E2EFilter>> getFilterMap() {
        return filterMap;
    }

    /**
     * @param filterMap the filterMap to set
     */
    public void setFilterMap(Map<String, List<E2EFilter>> filterMap) {
        this.filterMap = filterMap;
    }

    /**
     * @return the filterTables
     */
    public String[] getFilterTables() {
        return filterTables;
    }

    /**
     * @param filterTables the filterTables to set
     */
    public void setFilterTables(String[] filterTables) {
        this.filterTables = filterTables;
    }

    /**
     * @return the groupingAttributes
     */
    public AttributeType[] getGroupingAttributes() {
        return groupingAttributes;
    }

    /**
     * @param groupingAttributes the groupingAttributes to set
     */
    public void setGroupingAttributes(AttributeType[] groupingAttributes) {
        this.groupingAttributes = groupingAttributes;
        // The partition flag is derived from both grouping attributes and grouping column, so both
        // setters must recompute it.
        updateLoadPartitionMetrics();
    }
    
    /**
     * Update load partition metrics depending on whether it is contained
     * in the collection of table-predefined grouping attributes or the
     * dynamically configured grouping column.
     */
    private void updateLoadPartitionMetrics() {
        boolean result = false;
        // Every element must be non-null, because equals is called on each one.
        for (int i = 0; i < groupingAttributes.length; i++) {
            if (groupingAttributes[i].equals(AttributeType.TRX_MEMBER_ID)) {
                result = true;
                break;
            }
        }
        // The grouping column counts when its field name or formula equals the member id
        // attribute's field name exactly.
        if (groupingColumn != null && groupingColumn.getFieldNameOrFormula().equals(AttributeType.TRX_MEMBER_ID.getFieldName())) {
            result = true;
        }
        
        this.loadPartitionData = result;
    }

    /**
     * @return the groupingColumn
     */
    public E2EAggregatedColumnDefinition getGroupingColumn() {
        return groupingColumn;
    }

    /**
     * @param groupingColumn the groupingColumn to set
     */
    public void setGroupingColumn(E2EAggregatedColumnDefinition groupingColumn) {
        this.groupingColumn = groupingColumn;
        updateLoadPartitionMetrics();
    }

    /**
     * @return the sortByColumn
     */
    public E2EAggregatedColumnDefinition getSortByColumn() {
        return sortByColumn;
    }

    /**
     * @param sortByColumn the sortByColumn to set
     */
    public void setSortByColumn(E2EAggregatedColumnDefinition sortByColumn) {
        this.sortByColumn = sortByColumn;
    }

    /**
     * @return the sortInAscendingOrder
     */
    public boolean isSortInAscendingOrder() {
        return sortInAscendingOrder;
    }

    /**
     * @param sortInAscendingOrder the sortInAscendingOrder to set
     */
    public void setSortInAscendingOrder(boolean sortInAscendingOrder) {
        this.sortInAscendingOrder = sortInAscendingOrder;
    }

    /**
     * Defines the standard fact table to be used at the core FROM clause of the statement.
     * It is ensured that this table also is added to the statement's table set.
     * @param factTable the standardFactTable to set
     */
    public void setStandardFactTable(String factTable) {
        // Changes to standardFactTable are made only here, and the table is always added to
        // factTables.
        assert factTable != null;
        
        this.standardFactTable = factTable;
        // A mutable copy is needed because Arrays.asList returns a fixed-size list. The standard
        // table is appended at the end only if missing, so no duplicates arise. Example: {A, B}
        // with standard table C becomes {A, B, C}; with standard table B it stays {A, B}.
        List<String> factTableList = new ArrayList<String>(Arrays.asList(getFactTables()));
        if (!factTableList.contains(this.standardFactTable)) {
            factTableList.add(this.standardFactTable);
        }
        setFactTables(factTableList.toArray(new String[factTableList.size()]));
    }
    
    /**
     * @return the standardFactTable
     */
    public String getStandardFactTable() {
        return standardFactTable;
    }
  
    /**
     * Declare the interval size to use for creating the SQL construct.
     * @param theIntervalSize the interval size to use for time series point reduction.
     * Only relevant if the query is configured to return multiple data points (by
     * setting the aggregateByTimestamp property to true).
     */
    public void setTimeSeriesPointReductionIntervalSize(Integer theIntervalSize) {
        // Null leaves the current value unchanged, so there is no way to return to the unset
        // state.
        if (theIntervalSize != null) {
          this.timeSeriesPointReductionIntervalSize = theIntervalSize;
        }
      }
    
    /**
     * @return the timeSeriesPointReductionIntervalSize
     */
    public Integer getTimeSeriesPointReductionIntervalSize() {
        return timeSeriesPointReductionIntervalSize;
    }

    /**
     * @return <code>true</code> if the SQL statement has to support time series point
     * reduction via a fact table window OLAP construct. This is only necessary, if
     * the aggregateByTimestamp property is set to true and an interval size
     * greater than 0 has been passed.
     */
    public boolean isTimeSeriesPointReductionNecessary() {
        // evaluate defaulting value based on value of aggregateByTimestamp
        if (timeSeriesPointReductionIntervalSize.intValue() > 0 && isAggregatedByTimestamp()) {
            // the interval size is > 0, so the usage of the window construct makes sense.
            return true;
        } else {
            // we use the standard construct.
          return false;
        }
        
    }
    
    /**
     * @return <code>true</code> if the data has to be aggregated by partition.
     */
    public boolean isLoadPartitionData() {
        return loadPartitionData;
    }
    
    /**
     * @return <code>true</code> if additional filters are defined in this container, <code>false</code> otherwise.
     */
    public boolean hasAdditionalFilters() {
        // Only presence is checked, not content.
        if (additionalFilters != null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // Each entry starts with a newline, taken from the name passed in.
        StringBuffer buf = new StringBuffer();        
        buf.append("--- Start of printing E2E statement parameters ---");
        buf.append(printArray("\nfactTables", factTables));
        buf.append(printArray("\nfilterTables", filterTables));
        buf.append(printArray("\ncolumns", columns));
        buf.append(printMap("\nfilterMap", filterMap));
        buf.append(printArray("\ngroupingAttributes", groupingAttributes));
        buf.append(printField("\nfetchFirst", fetchFirst));
        buf.append(printField("\nsortByColumn", sortByColumn));
        buf.append(printField("\nsortInAscendingOrder", Boolean.valueOf(sortInAscendingOrder)));
        buf.append(printField("\nfilterByCluster", Boolean.valueOf(filterByCluster)));
        buf.append(printField("\naggregateByTimestamp", Boolean.valueOf(aggregateByTimestamp)));
        buf.append(printField("\ngroupingFieldName", groupingColumn));
        buf.append(printField("\naddDefaultColumns", Boolean.valueOf(addDefaultColumns)));
        buf.append(printField("\nloadPartitionData", Boolean.valueOf(loadPartitionData)));
        buf.append(printField("\nstandardFactTable", standardFactTable));
        buf.append("--- End of printing E2E statement parameters ---");
        return buf.toString();
    }
    
    /**
     * A null array yields an empty string, so its name is omitted from the dump entirely; elements
     * are separated by commas without spaces.
     */
    private String printArray(String name, Object[] array) {
        StringBuffer buf = new StringBuffer();
        if (array != null) {
            buf.append(name);
            buf.append(": ");
            for (int i = 0; i < array.length; i++) {
                buf.append(array[i]);
                if (i < array.length - 1) {
                    buf.append(",");
                }
            }
        }
        
        return buf.toString();
    }
    
    /**
     * A null map yields an empty string. Pairs appear in the map's own iteration order.
     */
    private String printMap(String name, Map map) {
        StringBuffer buf = new StringBuffer();
        if (map != null) {
            buf.append(name);
            buf.append(": ");
            Iterator keyIter = map.keySet().iterator();
            while (keyIter.hasNext()) {
                Object key = keyIter.next();
                buf.append("(");
                buf.append(key);
                buf.append(", ");
                buf.append(map.get(key));
                buf.append(")");
                if (keyIter.hasNext()) {
                    buf.append(", ");
                }
            }
        }
        
        return buf.toString();
    }
    
    /**
     * Unlike printArray and printMap, this always prints the name, and a null value appears as
     * "null".
     */
    private String printField(String name, Object field) {
        StringBuffer buf = new StringBuffer();
            buf.append(name);
            buf.append(": ");
            buf.append(field);
        
        return buf.toString();
    }
}
