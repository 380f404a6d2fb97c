package com.ibm.db2pm.server.pexp;

/**
 *
 * This class is used to implement "criteria" objects
 * that are "components" of general purpose "data aggregators",
 * that supply qualifiers for the data in the "data model" objects.
 *
 */
public final class PEXPCriteria
{

    /**
     *
     * Class name for logging purposes.
     *
     */
    static final String CLASS_LOG_HEADER = "PEXPCriteria";

	/**
	 * Instances can only be created within the pexp package, because the constructor is
	 * package-private.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

    /**
     *
     * Name of the data aggregator defined criteria.
     *
     */
    private String criteriaCounterName = null;

    /**
     *
     * Value of the data aggregator defined criteria.
     *
     */
    private Object criteriaValue = null;

    /**
     *
     * CONSTRUCTOR - WITH AGGREGATOR DEFINED CRITERIA NAME.
     *
     * @param criteriaCounterName Counter used to generate the criteria data.
     */
    PEXPCriteria(String criteriaCounterName)
    {
        // The name is set through a private setter and never changes afterwards; only the value
        // can be changed later.
        setCriteriaCounterName(criteriaCounterName);
        // A new criteria always starts without a value until setCriteriaValue is called from
        // within the package.
        setCriteriaValue(null);
    }

    /**
     * The older definitions' form (PEXPLogicData): column, table and type are not kept, as this
     * version reads the value by counter name.
     */
    PEXPCriteria(String criteriaCounterName, String column, String table, String type)
    {
        this(criteriaCounterName);
    }

    /**
     *
     * GET THE AGGREGATOR DEFINED CRITERIA NAME.
     *
     * @return criteriaCounterName
     */
    String getCriteriaCounterName()
    {
        return criteriaCounterName;
    }

    /**
     *
     * GET THE AGGREGATOR DEFINED CRITERIA VALUE.
     *
     * @return criteriaValue
     */
    Object getCriteriaValue()
    {
        return criteriaValue;
    }

    /**
     *
     * SET THE AGGREGATOR DEFINED CRITERIA NAME.
     *
     * @param criteriaCounterName Name for the criteria specified by the data aggregator configurator
     */
    private void setCriteriaCounterName(String criteriaCounterName)
    {
        this.criteriaCounterName = criteriaCounterName;
    }

    /**
     *
     * SET THE AGGREGATOR DEFINED CRITERIA VALUE.
     *
     * @param criteriaCounterValue Value for the criteria specified
     */
    void setCriteriaValue(Object criteriaCounterValue)
    {
        this.criteriaValue = criteriaCounterValue;
    }
}
