package com.ibm.db2pm.hostconnection.rsapi.metricdefinition;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFormulaPosition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFunction;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationGroupingKey;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationResultType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationTimeRestriction;
import com.ibm.datatools.perf.repository.api.access.metrics.result.DataType;
import com.ibm.datatools.perf.repository.api.access.request.UpdateRequestType;
import com.ibm.datatools.perf.repository.api.legacy.peclient.Activator;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;
import com.ibm.db2pm.hostconnection.backend.udbimpl.IMetaInfoService;
import com.ibm.db2pm.hostconnection.backend.udbimpl.RsApiGroupKey;
import com.ibm.db2pm.hostconnection.rsapi.IMetricDefinitionForMonitoringType;
import com.ibm.db2pm.hostconnection.rsapi.IMetricProcessingHook;
import com.ibm.db2pm.hostconnection.rsapi.MetricDefinitionFactory;
import com.ibm.db2pm.hostconnection.rsapi.MetricTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * A definition is either simple (one id, formula null) or built from a formula. isUserDefined only
 * tests formula != null, while treatAsUserDefined is true only when the formula is more than one
 * bare placeholder. Column name, counter type, group key and default aggregation function are
 * resolved only when it is not treated as user-defined.
 */
public class MetricDefinitionBase {

    /** Copyright notice. */
    private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n5724-Y94\n " + //$NON-NLS-1$
            "Copyright Example Corp. 2011 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp."); //$NON-NLS-1$

    /**The metricname*/
    private final String metricId;
    /**The aggregation definition*/
    private final MetricAggregationDefinition aggregation;
    /** The userdefined formula, if appropriate */
    private final String formula;
    /** The position for formula evaluation */
    private final MetricAggregationFormulaPosition formulaPosition;
    /** Metrics whose formula is more than a single metric placeholder are treated as userdefined */
    private boolean treatAsUserDefined = false;

    // non final members
    private List<String> metricIDs;
    private String formulaAsFormat;
    private String tableName;
    // after construction, it is clear if the metric definition requires
    // delta conversion, unless several counters with different behaviour
    // were included in the formula
    private Boolean needsDeltaConversion;
    // cached data type of the metric definition
    private DataType dataType;
    // an optional processing hook for the metric result
    private IMetricProcessingHook processingHook;
    // whether the metric definition is predefined
    private boolean predefined;

    // class that is associated to indicate various monitoring types
    private InflightMonitoringType monitoringType;

    private String dimensionTable;

    /**
     * @return the monitoringType
     */
    public InflightMonitoringType getMonitoringType() {
        return monitoringType;
    }

    /**
     * Creates an instance for the given metric id with default aggregation definition
     * and no formula.
     *
     * @param   metricId metric identifier
     * @throws  InvalidMetricDefinitionException if the metric id is not valid
     *
     */
    public MetricDefinitionBase(String metricId, InflightMonitoringType monitoringType) throws InvalidMetricDefinitionException {
        // when no aggregation is given, the default aggregation as returned by MetricAggregationDefinition is used
        this(metricId, MetricAggregationDefinition.getDefaultAggregationDefinition(), monitoringType);
    }

    /**
     * Creates an instance for the given metric id with the given aggregation definition
     * and no formula.
     *
     * @param   aggregation aggregation definition
     * @throws  InvalidMetricDefinitionException if the metric id is not valid
     */
    public MetricDefinitionBase(String metricId, MetricAggregationDefinition aggregation,InflightMonitoringType monitoringType) throws InvalidMetricDefinitionException {
        if (aggregation == null) {
            // do not create a metric definition without an aggregation
            throw new IllegalArgumentException("Unable to create a MetricDefinition with a null MetricAggregationDefinition"); //$NON-NLS-1$
        }

        // A null id fails here with NullPointerException rather than with this
        // IllegalArgumentException.
        if (metricId.length() == 0) {
            throw new IllegalArgumentException("Unable to create a MetricDefinition with an empty metric id"); //$NON-NLS-1$
        }

        this.metricId = metricId;
        this.aggregation = aggregation;
        this.formula = null;
        this.formulaPosition = MetricAggregationFormulaPosition.FORMULA_BEFORE_GLOBAL; // irrelevant, because no formula
        // Simple definitions use the bare placeholder so they format like a one-metric formula.
        // metricIDs stays null here, which is why every use of it is guarded by isUserDefined.
        this.formulaAsFormat = "%s"; //$NON-NLS-1$
        this.monitoringType = monitoringType;
        // This runs after aggregation and monitoringType are set, for the same reason as in the
        // formula constructor. On success it also fills tableName and needsDeltaConversion.
        if (!checkMetricID(metricId)) {
            throw new InvalidMetricDefinitionException("Invalid Metric Id: " + metricId); //$NON-NLS-1$
        }

        // this is needed when the monitoring type is SQL based
        // see checkMetricID method.
        if(getMetaInfoService().isDimension(metricId) && (monitoringType==InflightMonitoringType.SQL_BASED)){
            // dimensionTable is set only here, so definitions built from a formula, and those of
            // other monitoring types, never report isDimension.
            this.dimensionTable = getMetaInfoService().getDimensionTableName(metricId);
        }
    }

    /**
     * Creates an instance for the given metric formula.
     *
     * @param metricId metric identifier
     * @param formula user defined formula
     * @param aggregation aggregation definition
     * @param applyAggregationBeforeFormula indicates whether the metric must be aggregated before
     * or after applying the formula
     * @param monitoringType
     * @throws InvalidMetricDefinitionException if no metric defined
     */
    public MetricDefinitionBase(String metricId, String formula, MetricAggregationDefinition aggregation, boolean applyAggregationBeforeFormula, InflightMonitoringType monitoringType) throws InvalidMetricDefinitionException {
        this(metricId, formula, aggregation, applyAggregationBeforeFormula ? MetricAggregationFormulaPosition.FORMULA_BEFORE_GLOBAL : MetricAggregationFormulaPosition.FORMULA_FIRST, monitoringType);
    }

    /**
     * Creates an instance for the given metric formula.
     *
     * @param metricId metric identifier
     * @param formula user defined formula
     * @param aggregation aggregation definition
     * @param formulaPosition position for formula evaluation; several positions are possible if a combination of global
     *        aggregations is specified
     * @param monitoringType
     * @throws InvalidMetricDefinitionException if no metric could be parsed
     */
    public MetricDefinitionBase(String metricId, String formula, MetricAggregationDefinition aggregation, MetricAggregationFormulaPosition formulaPosition, InflightMonitoringType monitoringType) throws InvalidMetricDefinitionException {
        this.metricId = metricId;
        this.aggregation = aggregation;
        this.formulaPosition = formulaPosition;
        // Order matters: aggregation and monitoringType must be assigned before parseFormula,
        // because checkMetricID reads both through needsDeltaConversion(String) and the meta info
        // lookups. A null formula fails in adaptFormula.
        this.formula = adaptFormula(formula);
        this.monitoringType =  monitoringType;
        parseFormula();
        // if the formula does not simply look like %s where %s can contain any number of
        // white spaces, the metric has to be treated as userdefined; this is also the case
        // when a simple metric definition has been redefined to contain more characters than a
        // simple %s
        treatAsUserDefined = !formulaAsFormat.matches("^\\s*%s\\s*$"); //$NON-NLS-1$
    }

    /**
     * Creates an instance for the given metric formula.
     *
     * @param metricId metric identifier
     * @param formula user defined formula
     * @param aggregation aggregation definition
     * @param formulaPosition the position of formula evaluation compared to the
     *        execution of global aggregations; several positions are possible if a combination of global
     *        aggregations is specified; the supported values are FORMULA_BEFORE_GLOBAL, FORMULA_FIRST,
     *        and FORMULA_LAST
     * @throws InvalidMetricDefinitionException if no metric could be parsed
     */
    public MetricDefinitionBase(String metricId, String formula, MetricAggregationDefinition aggregation, MetricAggregationFormulaPosition formulaPosition, IMetricProcessingHook processingHook, boolean isPredefined,InflightMonitoringType monitoringType) throws InvalidMetricDefinitionException {
        this(metricId, formula, aggregation, formulaPosition, monitoringType);
        this.processingHook = processingHook;
        this.predefined = isPredefined;
    }

    /**
     * Adapts the given formula.
     * @param form formula to adapt<br>
     * @return adapted formula<br>
     */
    private String adaptFormula(String form) {
        // the regular expression replaces 1.E-307, 1.0E-307 or even 1.00E-307 with NULL
        String adaptedFormula = form;
        // This runs before parsing so that the pieces "1", "0E" and "307" of such a literal are
        // never offered to checkMetricID as metric names. NULL is in the keyword list, so the
        // replacement is skipped as a token. For example, "A + 1.0E-307" becomes "A + NULL".
        adaptedFormula = adaptedFormula.replaceAll("1\\.?0*\\s*[e,E]\\s*-307", "NULL"); //$NON-NLS-1$ //$NON-NLS-2$

        return adaptedFormula;
    }

    /**
     * Parses the set formula and extracts all metric IDs from it.<br>
     *
     * @throws  InvalidMetricDefinitionException
     */
    private void parseFormula() throws InvalidMetricDefinitionException {
        metricIDs = new ArrayList<String>();

        // the regex is used to identify candidate metric names in formulas, which may
        // contain digits at their start and in between, like 7DIGITS, AIX27DE, etc.;
        // SQL keywords are filtered out by checkMetricID
        StringBuffer formulaAsFormatBuffer = new StringBuffer();

        // Tokens are maximal runs of letters, digits and underscores (\w already covers _ and \d),
        // so numeric literals are tokens too and "2.5" splits into "2" and "5". Every token is
        // offered to checkMetricID, which also records the table and the delta state as a side
        // effect.
        Pattern p = Pattern.compile("[\\w_\\d]+"); //$NON-NLS-1$
        Matcher m = p.matcher(formula);
        int prev_end = 0;
        while (m.find()) {
            formulaAsFormatBuffer.append(formula.substring(prev_end, m.start()));
            String formulaMetric = m.group();
            // Accepted tokens become a %s placeholder, with a space before it (unless it comes
            // first) and after it. For "(A + B)/2", where A and B are metrics and 2 is not, the
            // format is "( %s  +  %s )/2" and metricIDs is [A, B] in order of appearance.
            if (checkMetricID(formulaMetric)) {
                // separate the placeholder from any preceding text
                if (formulaAsFormatBuffer.length() > 0) {
                    formulaAsFormatBuffer.append(" "); //$NON-NLS-1$
                }
                // always embrace metrics with %s
                formulaAsFormatBuffer.append("%s "); //$NON-NLS-1$
                metricIDs.add(formulaMetric);
            } else {
                formulaAsFormatBuffer.append(formulaMetric);
            }
            prev_end = m.end();
        }
        formulaAsFormatBuffer.append(formula.substring(prev_end));
        formulaAsFormat = formulaAsFormatBuffer.toString();

        if (metricIDs.size() == 0) {
            throw new InvalidMetricDefinitionException("Formula does not contain any metrics: " + metricId); //$NON-NLS-1$
        }
    }

    /**
     * Checks if the given metric id is known and defined in RS Analyze.<br>
     * Additionally, if a metric is found, the method remembers the table name,
     * where it is registered.<br>
     *
     * @param mId metric identifier<br>
     * @return <code>true</code> if the metric identifier could be resolved to a metric defined in RS<code>false</code> otherwise<br>
     */
    private boolean checkMetricID(String mId) {
        String[] sqlCommands = {"CASE", "WHEN", "END", "THEN", "ELSE", "NULL", "AVG", "MAX", "MIN", "SUM" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
        List<String> sqlCommandsList = Arrays.asList(sqlCommands);
        // Keywords match case-insensitively, so "sum" or "Null" in a formula is copied verbatim,
        // and a metric with one of these names cannot be referenced.
        if (sqlCommandsList.contains(mId.toUpperCase())) {
            return false;
        }

        // in case of SNAPSHOT API only legal metrics are accepted;
        // for other monitoring types the id may represent a metric as well as
        // a dimension
        if( !getMetaInfoService().isMetric(mId, getMonitoringType())
            && (getMonitoringType() == InflightMonitoringType.SNAPSHOT_API_BASED
            || !getMetaInfoService().isDimension(mId)) ) {
            return false;
        }

        String metricTableName = getMetaInfoService().getTableName(mId, getMonitoringType());
        // The first accepted metric fixes tableName. A later metric from another table raises
        // IllegalArgumentException, which is unchecked and so escapes the constructors outside
        // their declared InvalidMetricDefinitionException.
        if (tableName != null) {
            if (!metricTableName.equals(tableName)) {
                throw new IllegalArgumentException("Formula contains metrics from different tables: " + tableName + " & " + metricTableName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        } else {
            tableName = metricTableName;
        }

        // all metrics belonging to a metric definition must be categorized equally
        // for delta conversion to be required for the whole metric definition. So,
        // initially it can be true, but if any of the contained metrics is different,
        // delta conversion is switched off for the whole metric definition.
        boolean treatContainedMetricDefAsCumulative = needsDeltaConversion(mId);
        // The flag is tri-state: null until the first accepted metric decides it. After that, any
        // metric that disagrees forces false, and false then sticks. If cumulative A comes before
        // non-cumulative B, the result is false, and a later cumulative C keeps it false.
        if (needsDeltaConversion == null) {
            needsDeltaConversion = treatContainedMetricDefAsCumulative;
        } else if (needsDeltaConversion.booleanValue() != treatContainedMetricDefAsCumulative) {
            // sorry, no delta conversion can be done here
            needsDeltaConversion = false;
        }

        return true;
    }

    /**
     * Checks if the delta conversion is needed.
     */
    private boolean needsDeltaConversion(String mId) {
        // With time restriction LATEST no conversion is requested. Otherwise only cumulative
        // metrics that the meta info does not already report as delta converted need it.
        return (getAggregationDefinition().getAggregationTimeRestriction() != MetricAggregationTimeRestriction.LATEST)
        && getMetaInfoService().isCumulativeMetric(mId, getMonitoringType())
        && !getMetaInfoService().alreadyDeltaConverted(mId, getMonitoringType());
    }

    /**
     * Returns the current instance of the {@link IMetaInfoService} from the
     * {@link Activator} instace.<br>
     *
     * @return {@link IMetaInfoService} meta data instance<br>
     */
    private IMetaInfoService getMetaInfoService() {
        return Activator.getMetaInfoService();
    }

    /**
     * Returns true if conversion from cumulative to delta value is needed, false
     * otherwise. It is needed if each of the contained metrics indicate their need
     * for conversion, otherwise false.
     *
     * @return boolean, indicating conversion needed
     */
    @SuppressWarnings("boxing")
    public boolean needsDeltaConversion() {
        // The flag is filled by checkMetricID during construction or by setNeedsDeltaConversion;
        // the lookup on metricId covers the case where neither happened.
        if (needsDeltaConversion == null) {
            needsDeltaConversion = needsDeltaConversion(metricId);
        }
        return needsDeltaConversion;
    }

    /**
     * Sets the delta conversion for the metric definition.
     */
    public void setNeedsDeltaConversion(boolean needsDeltaConversion) {
        this.needsDeltaConversion = needsDeltaConversion;
    }

    /**
     * Returns the metricId as defined for the metric definition, which is in most
     * cases the DB2 metric name.
     *
     * @return The metricId for this metric definition
     */
    public String getMetricId() {
        return this.metricId;
    }

    /**
     * Returns the user-defined formula for this MetricDefinition.
     * @return the formula
     */
    public final String getFormula() {
        return formula;
    }

    /**
     * Returns an iterator over all contained metric ids, in simple case this is only this metric,
     * in user defined case the iterator contains all metric definitions contained in the formula.
     *
     * @return iterator of metric ids as String
     */
    public Iterator<String> getContainedMetricDefinitionIdIterator() {
        // For formulas the iterator runs over metricIDs itself, in formula order and with
        // duplicates, so "A + A" yields A twice. For simple definitions it yields metricId alone.
        if (isUserDefined()) {
            return metricIDs.iterator();
        }
        Collection<String> metricIds = new ArrayList<String>();
        metricIds.add(metricId);
        return metricIds.iterator();
    }

    /**
     * Returns an iterator of all contained metric definitions, in case of simple metric this iterator
     * contains just this metric definition, in case of user defined metrics it contains all referenced metric definitions.
     *
     * @return iterator of metric definitions
     */
    public Iterator<IMetricDefinitionForMonitoringType> getContainedMetricDefinitionIterator() {
        if (isUserDefined()) {
            List<IMetricDefinitionForMonitoringType> metricDefs = new ArrayList<IMetricDefinitionForMonitoringType>();
            String id ;
            IMetricDefinitionForMonitoringType def;
            for (Iterator<String> it = metricIDs.iterator(); it.hasNext();) {
                id = it.next();
                // the contained metric definitions use the aggregation
                // definition of this metric definition
                def =  MetricDefinitionFactory.createMetricDefinition(
                        id,  this.getAggregationDefinition(), this.getMonitoringType());
                // Every contained definition gets this definition's combined decision, so in a
                // formula that mixes cumulative and other counters none of the parts is delta
                // converted. Unboxing cannot fail here because parseFormula either throws or has
                // set the flag through an accepted metric.
                def.setNeedsDeltaConversion(needsDeltaConversion);
                metricDefs.add(def);
            }
            return metricDefs.iterator();
        }
        IMetricDefinitionForMonitoringType def = MetricDefinitionFactory.createMetricDefinition(
            this.getMetricId(), this.getAggregationDefinition(), this.getMonitoringType());
        // The simple path copies the flag only once it is known; otherwise the new definition
        // decides for itself.
        if (needsDeltaConversion != null) {
            // transfer the known delta conversion attribute to the created metric definition
            def.setNeedsDeltaConversion(needsDeltaConversion);
        }
        Collection<IMetricDefinitionForMonitoringType> metricDefs = new ArrayList<IMetricDefinitionForMonitoringType>();
        metricDefs.add(def);
        return metricDefs.iterator();
    }

    /**
     * Returns an iterator over all contained metric definition's column names, or an iterator containing just one column name
     * in case of simple metric definition.
     *
     * @return iterator of metric definition's column names
     */
    public Iterator<String> getContainedMetricDefinitionColumnNameIterator() {
        if (isUserDefined()) {
            List<String> colNames = new ArrayList<String>();
            String id;
            for (Iterator<String> it = metricIDs.iterator(); it.hasNext();) {
                id = it.next();
                colNames.add(getMetaInfoService().getColumnName(id, getMonitoringType()));
            }
            return colNames.iterator();
        }
        Collection<String> metricIds = new ArrayList<String>();
        metricIds.add(getColumnName());
        return metricIds.iterator();
    }

    /**
     * @return the formulaAsFormat
     */
    public String getFormulaAsFormat() {
        return formulaAsFormat;
    }

    /**
     * Returns the position for formula evaluation; this is affected by global aggregations, whose
     * combinations lead to different positions for formula evaluation. The position can be
     * FORMULA_BEFORE_GLOBAL, FORMULA_FIRST, and FORMULA_LAST.
     *
     * @return the formulaPosition
     */
    public MetricAggregationFormulaPosition getFormulaPosition() {
        return formulaPosition;
    }

      /**
     * Returns <code>true</code> if the aggregation must be applied before the application of the formula, and
     * <code>false</code> if the formula is applied first.
     *
     * @return the applyAggregationBeforeFormula
     *
     * @deprecated use getFormulaPosition() instead
     */
    @Deprecated
    public boolean isApplyAggregationBeforeFormula() {
        boolean result = true;
        if (isUserDefined()) {
            result = getFormulaPosition() != MetricAggregationFormulaPosition.FORMULA_FIRST;
        }
        return result;
    }

    /**
     * Returns true if this MetricDefinition is user defined, false otherwise.<br>
     *
     * @return boolean, indicating whether this metric is user defined
     */
    public final boolean isUserDefined() {
        if (formula != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns indicator if this MetricDefinition needs to be treated as userdefined
     *
     * @return boolean
     */
    public boolean treatAsUserDefined() {
        return treatAsUserDefined;
    }

    /**
     * Returns the metric table that contains the data for this metric.<br>
     *<p>
     * This method determines the metric table associated to a metric definition.<br>
     * If the metric definition is atomic the method determines the metric table
     * starting from the metricId of the metric definition.
     * In case of user defined metric definition the method determines the metric
     * table for the first element contained in the user defined metric definition.
     * Note that all metrics contained in the same metric definition must belong
     * to the same metric table.<br>
     * </p>
     * @return
     */
    public MetricTable getMetricTable() {
        return MetricTable.retrieveMetricTable(getTableName());
    }

    /**
     * Returns the metric table name for the first element contained in the metric definition.<br>
     *<p>
     * All elements contained in a user defined metric definition must belong
     * to the same metric table.<br>
     * The method first determines the first element contained in the metric
     * definition.
     * If the metric definition is a simple metric definition, this element
     * corresponds to this metric, otherwise, the metric definition contains a
     * formula. In this case the method takes the first defined element as first
     * element.<br>
     * </p>
     * @throws  IllegalArgumentException if no metrics are registered
     *
     * @return table name
     */
    public String getTableName() {
        // tableName is normally set by checkMetricID during construction. This lookup is the
        // fallback, and it throws for an unknown metric instead of returning null.
        if (tableName == null) {
            String mId = null;
            if (this.isUserDefined()) {
                if (!getContainedMetricDefinitionIdIterator().hasNext()) {
                    throw new IllegalArgumentException("Malformed user-defined metric: " + this.getFormula()); //$NON-NLS-1$
                }
                mId = getContainedMetricDefinitionIdIterator().next();
            } else {
                mId = metricId;
            }
            assert (mId != null);
            tableName = getMetaInfoService().getTableName(mId, getMonitoringType());
            if (tableName == null) {
                throw new IllegalArgumentException("Metric " + mId + " unknown"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        return tableName;
    }

    /**
     * Returns the Metric Definition category, which is the tableName.<br>
     *
     * @return tableName as Metric Definition category
     */
    public String getMetricDefinitionCategory() {
        return getTableName();
    }

    /**
     * Returns the column name for the first contained metric definition; if the metric definition is treated
     * as user defined, <code>null</code> is returned.
     *
     * @return String column name, or <code>null</code>
     *
     * @throws IllegalArgumentException
     */
    public String getColumnName() {
        String columnName = null;
        // When the formula is a single metric, the column comes from that metric rather than from
        // metricId, although the error message names metricId. When treated as user-defined, null
        // is returned without a lookup.
        Iterator<String> containedMetricDefinitionIdIterator = this.getContainedMetricDefinitionIdIterator();
        if (!treatAsUserDefined() && containedMetricDefinitionIdIterator.hasNext()) {
            columnName = getMetaInfoService().getColumnName(containedMetricDefinitionIdIterator.next(), getMonitoringType());
            if (columnName == null) {
                throw new IllegalArgumentException("Metric " + metricId + " unknown"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return columnName;
    }

    /**
     * Returns the metric type.<br>
     * In case a metric definition is atomic the metric type returned is the
     * counter type retrieved for the metric contained in the metric definition.<br>
     * In case the metric definition is treated as user defined, the method returns null
     * @return
     */
    public Integer getMetricType() {
        Integer metricType = null;
        // Same rule as getColumnName: null when treated as user-defined; otherwise the counter
        // type of the first contained metric, or IllegalArgumentException if it is unknown.
        Iterator<String> containedMetricDefinitionIdIterator = this.getContainedMetricDefinitionIdIterator();
        if (!treatAsUserDefined() && containedMetricDefinitionIdIterator.hasNext()) {
            metricType = getMetaInfoService().getCounterType(containedMetricDefinitionIdIterator.next(), getMonitoringType());
            if (metricType == null) {
                throw new IllegalArgumentException("Metric " + metricId + " unknown"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return metricType;
    }

    /**
     * Returns the String representation of this MetricDefinition.<br>
     * If the metric definition is a user-defined, this string is prefixed by "USERDEFINED_" or,
     * for predefined metrics, "PREDEF_", followed by "F_", "B_", or "L_" according to the
     * formula position FORMULA_FIRST, FORMULA_BEFORE_GLOBAL, or FORMULA_LAST.
     *
     * @return String representation of this MetricDefinition
     */
    @Override
    public String toString() {
        StringBuffer ret = new StringBuffer();
        // A non-predefined definition "X" with FORMULA_LAST and formula "A*2" prints
        // "USERDEFINED_L_X[...] {A*2}". A simple definition prints only the id and the bracket.
        if (isUserDefined()) {
            if (predefined) {
                ret.append("PREDEF_"); //$NON-NLS-1$
            } else {
                ret.append("USERDEFINED_"); //$NON-NLS-1$
            }

            String formulaPositionShort = new String();
            switch (formulaPosition) {
                case FORMULA_FIRST:
                    formulaPositionShort = "F_"; //$NON-NLS-1$
                    break;
                case FORMULA_BEFORE_GLOBAL:
                    formulaPositionShort = "B_"; //$NON-NLS-1$
                    break;
                case FORMULA_LAST:
                    formulaPositionShort = "L_"; //$NON-NLS-1$
                    break;
                // Any other position adds no letter.
                default:
                    break;
            }

            ret.append(formulaPositionShort);
        }

        ret.append(metricId);
        appendEffectiveAggregationDefinitionToString(ret);
        if (getFormula() != null) {
            ret.append(' ');
            ret.append('{');
            ret.append(getFormula());
            ret.append('}');
        }
        return ret.toString();
    }

    /**
     * Appends the necessary textual representation of the aggregation definition to the string buffer provided, used to
     * compute the String representation of the MetricDefinition.
     *
     * @param buf the string buffer to append the String representation to
     */
    protected void appendEffectiveAggregationDefinitionToString(StringBuffer buf) {
        buf.append('[');
        // Whatever was appended before a failure stays, so the bracket can close early, as in
        // "name[<time>-]" when the hierarchy function cannot be resolved. Since equals and
        // hashCode use this string, such definitions compare by that shortened text.
        try {
            // resolving the effective aggregation functions may throw if no default aggregation function is defined
            buf.append(getAggregationDefinition().getTimeAggregationFunction().getShortName());
            buf.append('-');
            buf.append(getEffectiveDatabaseHierarchyAggregationFunction().getShortName());
            buf.append('-');
            buf.append(getEffectiveDbPartitionAggregationFunction().getShortName());
            buf.append(' ');
            buf.append(getAggregationDefinition().getAggregationGroupingKey());
            buf.append(' ');
            buf.append(getAggregationDefinition().getAggregationResultType());
            buf.append(' ');
            buf.append(getAggregationDefinition().getAggregationTimeRestriction());
        }catch (Exception e) { /* do not allow this to break toString() functionality */}

        buf.append(']');
    }

    /**
     * Returns this metric definition as DOM representation.
     *
     * @param doc
     *
     * @return The DOM representation of this metric definition
     */
    public Element toDomElement(Document doc) {
        Element metric = doc.createElement("metric"); //$NON-NLS-1$

        Element aggr = aggregation.toDomElement(doc);
        metric.appendChild(aggr);
        // Predefined is tested first, so a predefined definition that has a formula is written
        // with name and SIMPLE_REQUEST only, without formula or position.
        if (this.isPredefined()) {
            Element m = doc.createElement("predefinedmetric"); //$NON-NLS-1$
            metric.appendChild(m);

            Element name = doc.createElement("name"); //$NON-NLS-1$
            m.appendChild(name);
            Text nameText = doc.createTextNode(metricId);
            name.appendChild(nameText);

            Element requestType = doc.createElement("requestType"); //$NON-NLS-1$
            m.appendChild(requestType);
            Text requestTypeText = doc.createTextNode(UpdateRequestType.SIMPLE_REQUEST.name());
            requestType.appendChild(requestTypeText);
        } else if (this.isUserDefined()) {
            Element m = doc.createElement("userdefinedmetric"); //$NON-NLS-1$
            metric.appendChild(m);

            Element name = doc.createElement("name"); //$NON-NLS-1$
            m.appendChild(name);
            Text nameText = doc.createTextNode(metricId);
            name.appendChild(nameText);

            Element form = doc.createElement("formula"); //$NON-NLS-1$
            m.appendChild(form);
            Text formText = doc.createTextNode(getFormula());
            form.appendChild(formText);

            Element formPosition = doc.createElement("formulaposition"); //$NON-NLS-1$
            m.appendChild(formPosition);
            Text formPositionText = doc.createTextNode(getFormulaPosition().name());
            formPosition.appendChild(formPositionText);
        } else {
            Element m = doc.createElement("simplemetric"); //$NON-NLS-1$
            metric.appendChild(m);

            Element name = doc.createElement("name"); //$NON-NLS-1$
            m.appendChild(name);
            Text nameText = doc.createTextNode(metricId);
            name.appendChild(nameText);

            // Simple metrics write their id as the formula.
            Element form = doc.createElement("formula"); //$NON-NLS-1$
            m.appendChild(form);
            Text formText = doc.createTextNode(metricId);
            form.appendChild(formText);
        }
        return metric;
    }

    /**
     * Determines equality to another object: for metric definitions, this is equality of the string representations.
     *
     * @param o object to compare to
     *
     * @return <code>true</code> if this MetricDefinition is equal to the specified object
     * <code>false</code> otherwise
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MetricDefinitionBase) {
            // Equality is by toString, so fields left out of it (monitoringType, processingHook,
            // the delta conversion flag, the dimension table) do not tell definitions apart.
            // predefined only does so when a formula is set. Any other type falls through to
            // Object.equals, which is false here.
            return o.toString().equals(toString());
        }
        return super.equals(o);
    }

    /**
     * Returns the hash code for this MetricDefinition.
     *
     * @return hash code
     */
    @Override
    public int hashCode() {
        // This matches equals, which also compares toString; the string is rebuilt on every call.
        return toString().hashCode();
    }

    /**
     * Returns the DataType of the metric.<br>
     * In case of atomic metric the data type is derived from
     * the counter type, according to the metric aggregation.<br>
     * In case of user defined metric, the <b>counter type</b> of each metric
     * belonging to the metric definition is checked and
     * the DataType associated is compared.<br>
     * If one of the <b>counter type</b> is of type <b>Time</b>, the DataType
     * of the metric definition is Time.<br>
     * @return
     */
    public DataType getDataType() {
        if (dataType == null) {
            // The result is cached in dataType after the first call. For formulas, Time wins if
            // any contained metric maps to it; otherwise the type is Unknown, whatever the other
            // counter types are.
            if (this.isUserDefined()) {
                for (Iterator<String> it = this.getContainedMetricDefinitionIdIterator(); it.hasNext();) {
                    String mId = it.next();
                    Integer counterType = getMetaInfoService().getCounterType(mId, getMonitoringType());
                    DataType dType = DataType.getDataTypeForCounterType(counterType);
                    if (dType == DataType.Time) {
                        dataType = dType;
                        break;
                    }
                }
                if (dataType == null) {
                    dataType = DataType.Unknown;
                }
            } else {
                // check for histogram series first
                if (getAggregationDefinition().getAggregationResultType() == MetricAggregationResultType.HISTOGRAM_SERIES) {
                    dataType = DataType.Integer;
                } else {
                    // no histogramm series

                    // check for count aggregations: they always return an integer value
                    if (getAggregationDefinition().getTimeAggregationFunction() == MetricAggregationFunction.COUNT
                            || getAggregationDefinition().getTimeAggregationFunction() == MetricAggregationFunction.COUNT_DISTINCT
                            || getAggregationDefinition().getDatabaseHierarchyAggregationFunction() == MetricAggregationFunction.COUNT
                            || getAggregationDefinition().getDatabaseHierarchyAggregationFunction() == MetricAggregationFunction.COUNT_DISTINCT) {
                        dataType = DataType.Integer;
                    } else {
                        // this is not a count-aggregation result: rely on the counter type
                        Integer counterType = getMetaInfoService().getCounterType(metricId, getMonitoringType());
                        if (counterType != null) {
                            dataType = DataType.getDataTypeForCounterType(counterType);
                        } else {
                            dataType = DataType.Unknown;
                        }
                    }
                }
            }
        }
        return dataType;
    }

    /**
     * Checks if there are some metrics that are affiliated
     * to partition.
     *
     * @return boolean
     */
    public boolean isPartitionAware() {
        // This is decided by the table: true if the table has any partition group key metric,
        // whether or not this metric is one.
        Collection<String> keyMetricEntries = getMetaInfoService().getGroupKeyMetricNames(getTableName(), RsApiGroupKey.PARTITION);

        if (keyMetricEntries.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Checks if the metric definition belongs to a particular
     * group key metric.
     *
     * @return boolean, group key  equivalent for the metric
     */
    public boolean isKeyMetric() {
        // in case of user defined metric, the idea is not to
        // consider it as keymetric
        if (isUserDefined()) {
            return false;
        }

        // in case of non user defined metric
        if (getMetaInfoService().isKeyMetric(metricId, getMonitoringType())
            && getAggregationDefinition().getDatabaseHierarchyAggregationFunction().equals(MetricAggregationFunction.DEFAULT)
            && getAggregationDefinition().getTimeAggregationFunction().equals(MetricAggregationFunction.DEFAULT)
            && getAggregationDefinition().getAggregationTimeRestriction().equals(MetricAggregationTimeRestriction.TIMEFRAME)) {
            return true;
        }
        return false;
    }

    public RsApiGroupKey getRsApiGroupKey(){
        Iterator<String> containedMetricDefinitionIdIterator = getContainedMetricDefinitionIdIterator();

        RsApiGroupKey groupKey = null;
        if (!treatAsUserDefined() && containedMetricDefinitionIdIterator.hasNext()) {
            groupKey = getMetaInfoService().getRsApiGroupKey(containedMetricDefinitionIdIterator.next(), getMonitoringType());
            if (groupKey == null) {
                throw new IllegalArgumentException("Metric " + metricId + " unknown"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return groupKey;
    }

    public boolean isPartitionMetric(){
        // getRsApiGroupKey returns null for definitions treated as user-defined, so this may only
        // be called on the others.
        return this.getRsApiGroupKey().equals(RsApiGroupKey.PARTITION);
    }

    /**
     * Checks if the metric definition is correlated
     * to a parent metric.
     *
     * @return boolean,  mapping for the metric
     */
    public boolean isParentKeyMetric() {

        if( getRelatedParentMetricDefinition() != null ) {
            return true;
        }

        return false;
    }
    /**
     * Returns the related metric definition in the parent table of this
     * metric definition's {@link MetricTable}, as determined by
     * {@link MetricTable#getParentTable()}.<br>
     * @return
     */
    public IMetricDefinitionForMonitoringType getRelatedParentMetricDefinition() {

        // The lookup is by metricId in the parent of this definition's table. getMetricTable
        // resolves through getTableName, which throws for unknown metrics.
        return MetricDefinitionFactory.getRelatedMetricDefinition(this.getMetricId(), this.getMetricTable().getParentTable());

    }

    public Set<IMetricDefinitionForMonitoringType> getRelatedMetricDefinitions()
    {
        Set<IMetricDefinitionForMonitoringType> relatedMetricDefs = new HashSet<IMetricDefinitionForMonitoringType>();

        Map<String, Set<String>> counterMappings = getMetaInfoService().getAllMetricMappings();

        Set<String> relatedMetrics = counterMappings.get(metricId);

        if (relatedMetrics != null) {
            for (Iterator<String> it = relatedMetrics.iterator(); it.hasNext();) {
                String metricName = it.next();

                // Related definitions are built from name and monitoring type only; this
                // definition's aggregation is not passed on. The result is an empty set, not null,
                // when metricId has no mapping.
                IMetricDefinitionForMonitoringType def = MetricDefinitionFactory.createMetricDefinition(metricName, this.getMonitoringType());
                relatedMetricDefs.add(def);
            }
            return relatedMetricDefs;
        } else {
            return relatedMetricDefs;
        }
    }
    /**
     * Returns the aggregation definition.
     *
     * @return MetricAggregationDefinition
     */
    public MetricAggregationDefinition getAggregationDefinition() {
        return aggregation;
    }

    /**
     * Retrieves the default aggregation function for this metric definition.<br>
     *
     * @return <code>MetricAggregationFunction</code>, never null
     */
    public MetricAggregationFunction getDefaultAggregationFunction() {
        MetricAggregationFunction defaultAggregationFunction = null;
        // only if the metric is not treated as user-defined, the default aggregation function
        // is retrieved from the first contained metric
        Iterator<String> containedMetricDefinitionIdIterator = this.getContainedMetricDefinitionIdIterator();
        if (!treatAsUserDefined() && containedMetricDefinitionIdIterator.hasNext()) {
            defaultAggregationFunction = getMetaInfoService().getDefaultAggregationFunction(containedMetricDefinitionIdIterator.next(), getMonitoringType());
        }
        if (defaultAggregationFunction == null) {
            throw new IllegalArgumentException("No default aggregation function defined for metric " + metricId); //$NON-NLS-1$
        }
        return defaultAggregationFunction;
    }

    /**
     * Returns the effective database hierarchy aggregation. If the aggregation definition has a default
     * database hierarchy aggregation and the grouping key is not NONE, the metric's default aggregation is
     * returned. Otherwise, the aggregation function set for the metric definition is returned.
     *
     * @return MetricAggregationFunction
     */
    @SuppressWarnings("boxing")
    public MetricAggregationFunction getEffectiveDatabaseHierarchyAggregationFunction() {
        MetricAggregationFunction aggregationFunction = getAggregationDefinition().getDatabaseHierarchyAggregationFunction();

        MetricAggregationGroupingKey groupingKey = getAggregationDefinition().getAggregationGroupingKey();

        // DEFAULT is resolved only when grouping. With grouping key NONE, DEFAULT itself is
        // returned; with any other key, the metric's own default function is returned.
        if (aggregationFunction == MetricAggregationFunction.DEFAULT
            && groupingKey != MetricAggregationGroupingKey.NONE) {
            aggregationFunction = getDefaultAggregationFunction();
        }
        return aggregationFunction;
    }

    /**
     * Returns the effective database partition aggregation function. If the aggregation function
     * is the default function AND the grouping key is not NONE, then AVG is returned for a database
     * hierarchy function AVGPERMINUTE, MAX for MAXPERMINUTE, and the effective database hierarchy
     * function otherwise.
     *
     * @return MetricAggregationFunction
     */
    @SuppressWarnings({"boxing", "null" })
    public MetricAggregationFunction getEffectiveDbPartitionAggregationFunction() {
        MetricAggregationFunction dbHierarchyAggregationFunction = getAggregationDefinition().getDatabaseHierarchyAggregationFunction();
        MetricAggregationFunction dbPartitionAggregationFunction = getAggregationDefinition().getDBPartitionAggregationFunction();

        MetricAggregationGroupingKey groupingKey = getAggregationDefinition().getAggregationGroupingKey();

        if (dbPartitionAggregationFunction == MetricAggregationFunction.DEFAULT
            && groupingKey != MetricAggregationGroupingKey.NONE) {
                // The test uses the raw hierarchy function, not the effective one. With hierarchy
                // AVGPERMINUTE, partition DEFAULT and a key other than NONE, the result is AVG;
                // with hierarchy MAX it is MAX. A partition function other than DEFAULT is
                // returned as is, whatever the key.
                if (dbHierarchyAggregationFunction == MetricAggregationFunction.AVGPERMINUTE) {
                    return MetricAggregationFunction.AVG;
                }
                if (dbHierarchyAggregationFunction == MetricAggregationFunction.MAXPERMINUTE) {
                    return MetricAggregationFunction.MAX;
                }
                return  getEffectiveDatabaseHierarchyAggregationFunction();
        }
        return dbPartitionAggregationFunction;
    }

    /**
     * Returns a processing hook.
     * @return
     */
    public IMetricProcessingHook getProcessingHook() {
        return processingHook;
    }

    /**
     * Indicates whether the metric definition was defined predefined.
     * @return
     */
    public boolean isPredefined() {
        return predefined;
    }

    public boolean isDimension(){
        // True only when a simple constructor found a dimension under SQL_BASED.
        if( this.dimensionTable != null ) return true;
        else return false;
    }

    /**
     * @return the dimension table name, or <code>null</code> if this is no dimension
     *
     */
    public String getDimensionTableName() {
        return dimensionTable;
    }

    /**
     * Prints the pieces found by a metric name pattern for a sample formula.
     */
    public static void main(String[] args) {
        // Separator text and token are printed alternately: "(", "ABC123", " + ", "BD123", ") / ",
        // "B234_RF". Text after the last token is not printed. The class [\w\d] matches the same
        // runs as the one in parseFormula.
        String formula = "(ABC123 + BD123) / B234_RF";
        Pattern p = Pattern.compile("[\\w\\d]+");
        Matcher m = p.matcher(formula);
        int prev_end = 0;
        while (m.find()) {
            System.out.println(formula.substring(prev_end, m.start()));
            System.out.println(m.group());
            prev_end = m.end();
        }
    }
}
