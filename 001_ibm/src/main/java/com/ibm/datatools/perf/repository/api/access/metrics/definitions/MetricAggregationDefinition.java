/*
 * Holds the six parts of a metric aggregation and writes them out as an XML element. Every field
 * is a final enum reference set once in the constructor, so an instance never changes after it is
 * built. That is why the one static default instance can be handed to every caller of
 * getDefaultAggregationDefinition.
 */
package com.ibm.datatools.perf.repository.api.access.metrics.definitions;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * How the values of a metric are aggregated: the function over time, over the database hierarchy
 * and over the database partitions, the grouping key, the result type and the time restriction.
 */
public class MetricAggregationDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Built once when the class loads. Sharing it is harmless because none of its six parts can be
     * reassigned.
     */
    private static final MetricAggregationDefinition DEFAULT_AGGREGATION_DEFINITION = new MetricAggregationDefinition(
            MetricAggregationFunction.DEFAULT, MetricAggregationFunction.DEFAULT, MetricAggregationFunction.DEFAULT,
            MetricAggregationGroupingKey.NONE, MetricAggregationResultType.VALUE, MetricAggregationTimeRestriction.TIMEFRAME);

    private final MetricAggregationFunction timeAggregationFunction;
    private final MetricAggregationFunction databaseHierarchyAggregationFunction;
    private final MetricAggregationFunction dbPartitionAggregationFunction;
    private final MetricAggregationGroupingKey aggregationGroupingKey;
    private final MetricAggregationResultType aggregationResultType;
    private final MetricAggregationTimeRestriction aggregationTimeRestriction;

    public MetricAggregationDefinition(MetricAggregationFunction timeAggregationFunction,
            MetricAggregationFunction databaseHierarchyAggregationFunction,
            MetricAggregationFunction dbPartitionAggregationFunction, MetricAggregationGroupingKey aggregationGroupingKey,
            MetricAggregationResultType aggregationResultType, MetricAggregationTimeRestriction aggregationTimeRestriction) {
        this.timeAggregationFunction = timeAggregationFunction;
        this.databaseHierarchyAggregationFunction = databaseHierarchyAggregationFunction;
        this.dbPartitionAggregationFunction = dbPartitionAggregationFunction;
        this.aggregationGroupingKey = aggregationGroupingKey;
        this.aggregationResultType = aggregationResultType;
        this.aggregationTimeRestriction = aggregationTimeRestriction;
    }

    /**
     * @return the aggregation that applies each metric's default function over the whole timeframe,
     *         without grouping, to a single value
     */
    public static MetricAggregationDefinition getDefaultAggregationDefinition() {
        return DEFAULT_AGGREGATION_DEFINITION;
    }

    /**
     * These getters return the stored enum constants directly. Enum constants are shared
     * singletons, so no copy is needed.
     */
    public MetricAggregationFunction getTimeAggregationFunction() {
        return timeAggregationFunction;
    }

    public MetricAggregationFunction getDatabaseHierarchyAggregationFunction() {
        return databaseHierarchyAggregationFunction;
    }

    public MetricAggregationFunction getDBPartitionAggregationFunction() {
        return dbPartitionAggregationFunction;
    }

    public MetricAggregationGroupingKey getAggregationGroupingKey() {
        return aggregationGroupingKey;
    }

    public MetricAggregationResultType getAggregationResultType() {
        return aggregationResultType;
    }

    public MetricAggregationTimeRestriction getAggregationTimeRestriction() {
        return aggregationTimeRestriction;
    }

    /**
     * @return this aggregation as an "aggregation" element with one attribute per part
     */
    public Element toDomElement(Document doc) {
        // Attribute values come from name(), not getShortName(). For the default instance this
        // gives time="DEFAULT" rather than "DEF", and resulttype="VALUE".
        Element aggregation = doc.createElement("aggregation"); //$NON-NLS-1$
        // Each attribute dereferences its field, so a definition built with any null part throws
        // NullPointerException here.
        aggregation.setAttribute("time", timeAggregationFunction.name()); //$NON-NLS-1$
        aggregation.setAttribute("hierarchy", databaseHierarchyAggregationFunction.name()); //$NON-NLS-1$
        aggregation.setAttribute("partition", dbPartitionAggregationFunction.name()); //$NON-NLS-1$
        aggregation.setAttribute("groupingkey", aggregationGroupingKey.name()); //$NON-NLS-1$
        aggregation.setAttribute("resulttype", aggregationResultType.name()); //$NON-NLS-1$
        aggregation.setAttribute("timerestriction", aggregationTimeRestriction.name()); //$NON-NLS-1$
        return aggregation;
    }
}
