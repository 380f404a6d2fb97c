package com.ibm.datatools.perf.repository.api.access.metrics.definitions;

/**
 * The functions metric values are aggregated with. DEFAULT stands for the metric's own default
 * function, as the meta info of the repository names it (the names there are these constants'
 * names).
 */
public enum MetricAggregationFunction {
    DEFAULT("DEF"), //$NON-NLS-1$
    SUM("SUM"), //$NON-NLS-1$
    AVG("AVG"), //$NON-NLS-1$
    MIN("MIN"), //$NON-NLS-1$
    MAX("MAX"), //$NON-NLS-1$
    COUNT("CNT"), //$NON-NLS-1$
    COUNT_DISTINCT("CNTD"), //$NON-NLS-1$
    AVGPERMINUTE("AVGPM"), //$NON-NLS-1$
    MAXPERMINUTE("MAXPM"); //$NON-NLS-1$

    private final String shortName;

    private MetricAggregationFunction(String shortName) {
        this.shortName = shortName;
    }

    /**
     * @return the short name used in the string form of metric definitions
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * @return the name of the column that holds the given column aggregated with this function,
     *         e.g. MAX_ROWS_READ for ROWS_READ
     */
    public String generateColumn(String columnName) {
        return name() + '_' + columnName;
    }
}
