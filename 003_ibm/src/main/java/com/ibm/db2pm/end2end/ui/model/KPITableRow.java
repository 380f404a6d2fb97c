/*
 * Holds counters for one KPI row: counts and summed end-to-end response times for parent
 * transactions and for all transactions, and the average end-to-end, data server and network
 * times. It also holds warning and problem violation counts, a time-based response time
 * progression and a response time histogram. The constructor sets none of these, so every field
 * stays null.
 */
package com.ibm.db2pm.end2end.ui.model;

import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.rsapi.access.HistogramDataSeries;
import com.ibm.db2pm.rsapi.access.TimeBasedDataSeries;

/**
 * The <code>KPITableRow</code> class
 */
public class KPITableRow {

    private static final String COPYRIGHT = new String(
        "Licensed Materials - Property of Example Corp.\n"
        + "5724-F89\n"
        + "5724-F90\n"
        + "5655-J49\n"
        + "5655-J50\n"
        + "5697-H82\n\n"
        + "(C) Copyright Example Corp. 1985, 2009.\n"
    );

    /**
     * The parent transaction count and its response time sum are kept apart from the overall count
     * and sum below.
     */
    private IntCounter  numberOfParentTransactions;
    private LongCounter sumOfParentE2EResponseTime;
    
    private IntCounter  numberOfTransactions;
    private LongCounter sumOfE2EResponseTime;
    private DecimalCounter  averageE2EResponseTime;

    private DecimalCounter  averageDSResponseTime;
    private DecimalCounter  averageNetworkTime;
    
    private IntCounter  warningViolations;
    private IntCounter  problemViolations;
    
    private TimeBasedDataSeries e2eResponseTimeProgression;

    @SuppressWarnings("unused")
    private HistogramDataSeries e2eResponseTimeHistogram;

    
    public KPITableRow() {
        super();
    }

    
}
