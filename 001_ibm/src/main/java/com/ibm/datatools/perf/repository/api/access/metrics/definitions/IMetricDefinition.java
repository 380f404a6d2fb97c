package com.ibm.datatools.perf.repository.api.access.metrics.definitions;

import com.ibm.datatools.perf.repository.api.access.metrics.result.DataType;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The definition of a metric the repository delivers: its id and, for each monitoring type, its
 * formula and how its values are aggregated. Methods without a monitoring type answer for the
 * default one.
 */
public interface IMetricDefinition extends Serializable {

    public String getMetricId();

    public boolean canBeAppliedToMonitoringType(InflightMonitoringType monitoringType);

    public MetricAggregationDefinition getAggregationDefinition();

    public MetricAggregationDefinition getAggregationDefinition(InflightMonitoringType monitoringType);

    public String getFormula();

    public String getFormula(InflightMonitoringType monitoringType);

    public MetricAggregationFormulaPosition getFormulaPosition();

    public MetricAggregationFormulaPosition getFormulaPosition(InflightMonitoringType monitoringType);

    public boolean isApplyAggregationBeforeFormula();

    public boolean isUserDefined();

    public DataType getDataType();

    public boolean isPartitionAware();

    public boolean isKeyMetric();

    public boolean isKeyMetric(InflightMonitoringType monitoringType);

    public String getMetricDefinitionCategory();

    public Element toDomElement(Document doc);

    public boolean isDimension();

    public String getDimensionTableName();
}
