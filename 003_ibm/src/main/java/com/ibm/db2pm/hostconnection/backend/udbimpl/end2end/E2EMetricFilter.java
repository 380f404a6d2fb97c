package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.end2end.E2EBaseFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilterOperator;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.util.E2EMetaInfoContainerUtilities;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.IMetaInfoEntry;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;

import java.io.Serializable;

/**
 * Representation of a metric E2E filter.
 * It extends the generic definition {@link E2EBaseFilter} by deriving the SQL type
 * of the filter from the counter type of the metric column.
 */
public class E2EMetricFilter extends E2EBaseFilter implements Serializable {
    
	private static final long serialVersionUID = -5284208327109002309L;

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-Y94\n" +
        " Copyright IBM Corp. 2010 All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "IBM Corp.";
    
    /**
     * @see E2EBaseFilter#E2EBaseFilter(String, E2EFilterOperator, Object[], int)
     */
    public E2EMetricFilter(E2EAggregatedColumnDefinition fieldDef,
                           E2EFilterOperator operator,
                           Object[] values,
                           int sqlType) {
        // The filter targets the column's field name, or its formula for computed columns.
        super(fieldDef.getFieldNameOrFormula(), operator, values, sqlType);
    }
    
    /**
     * Create a new E2EMetricFilter, also setting the sqlType according to the type of
     * the counter used for the filter column.
     * @param micUtilities the E2EMetaInfoContainerUtilities instance to use for resolving
     *                     meta info entries matching to the filter criteria.
     * @param mic the MetaInfoContainer to resolve meta info entries from.
     * @param fieldDef the filter column to create the filter for.
     * @param operator the filter operator to use.
     * @param filterValues the filter values to use in conjunction with the filter operator.
     * @throws E2EModelUpdateException the counter type of the column could not be resolved
     * from the meta info container.
     */
    public static final E2EMetricFilter createE2EMetricFilter(E2EMetaInfoContainerUtilities micUtilities,
                                                              MetaInfoContainer mic,
                                                              E2EAggregatedColumnDefinition fieldDef,
                                                              E2EFilterOperator operator,
                                                              Object[] filterValues) throws E2EModelUpdateException {
        
        // All arguments are checked up front, so a null argument fails with
        // IllegalArgumentException before any meta info lookup.
        if (micUtilities == null) {
            throw new IllegalArgumentException("meta info container utilities must not be null.");
        }
        if (mic == null) {
            throw new IllegalArgumentException("meta info container must not be null.");
        }
        if (fieldDef == null) {
            throw new IllegalArgumentException("filter column definition must not be null.");
        }
        if (operator == null) {
            throw new IllegalArgumentException("filter operator must not be null.");
        }
        if (filterValues == null) {
            throw new IllegalArgumentException("filter values must not be null.");
        }
        
        E2EMetricFilter metricFilter = null;
        
        // A counter type declared on the column takes precedence; the meta info container is
        // consulted only when none is declared.
        Integer counterType = fieldDef.getCounterType();
        if (counterType == null) {
            // attempt to resolve the counter type value using the best matching
            // meta info entry of the column.
            IMetaInfoEntry e = micUtilities.getBestMatchingEntry(mic, fieldDef);
            // Assumes getBestMatchingEntry returns an entry. Whatever it throws on a failed lookup
            // propagates from here.
            counterType = e.getType();
        }
        // map the counter type to the SQL type constant.
        int sqlType = CounterUtilities.getSQLTypeForCounterType(counterType.intValue());
        // create the e2e metric filter.
        metricFilter = new E2EMetricFilter(fieldDef, operator, filterValues, sqlType);
        
        return metricFilter;
    }
}
