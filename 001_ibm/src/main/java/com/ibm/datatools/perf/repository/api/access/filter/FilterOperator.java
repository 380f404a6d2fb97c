package com.ibm.datatools.perf.repository.api.access.filter;

/**
 * Operators that compare a column with a value in a filter of the repository data.
 */
public enum FilterOperator {
    EQUAL("="); //$NON-NLS-1$

    private final String sqlConstruct;

    private FilterOperator(String sqlConstruct) {
        this.sqlConstruct = sqlConstruct;
    }

    /**
     * @return the operator as SQL text
     */
    public String getSqlConstruct() {
        return sqlConstruct;
    }
}
