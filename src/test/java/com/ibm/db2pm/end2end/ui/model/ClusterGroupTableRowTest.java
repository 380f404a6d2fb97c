package com.ibm.db2pm.end2end.ui.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.model.E2EMetric;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.sysovw.end2end.gui.model.E2EPerfletRow;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * A row of the workload cluster group view (E2EClusterGroupView): its Transactions per Minute are the transactions of its
 * data timeframe per minute of the collections that the timeframe holds, each standing for its aggregation level's
 * minutes; its other figures are their sums as the table holds them.
 */
class ClusterGroupTableRowTest {

    @Test
    void transactionsPerMinuteAreTheTimeframesTransactionsPerMinuteOfItsCollections() {
        // the last 5 minutes at level 1: the collections of 10:00 to 10:05, six minutes
        assertEquals(270.0, row(1620, 5, AggregationLevel.AGG_LEVEL_1).getCounterArray()[0].getValueAsObject());
        // two collections at level 2 (15 minutes each): 30 minutes
        assertEquals(20.0, row(600, 15, AggregationLevel.AGG_LEVEL_2).getCounterArray()[0].getValueAsObject());
        ClusterGroupTableRow row = row(1620, 5, AggregationLevel.AGG_LEVEL_1);
        assertSame(row.getMetricTable().getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeTotal)).getCounter(),
            row.getCounterArray()[2]);
    }

    /** The first row of the overview's end-to-end perflet shows the same transactions per minute. */
    @Test
    void theOverviewsPerfletShowsTheSameTransactionsPerMinute() {
        E2EPerfletRow first = new E2EPerfletRow("PERFDB", row(1620, 5, AggregationLevel.AGG_LEVEL_1).getMetricTable(),
            E2EPerfletRow.FIRST_ROW_COL_TO_METRIC, AggregationLevel.AGG_LEVEL_1);
        assertEquals(270.0, ((Counter) first.getValueAt(2)).getValueAsObject());
    }

    /** A group's row whose table holds the sums of a timeframe of the given minutes from 10:00. */
    private static ClusterGroupTableRow row(long transactions, int minutes, AggregationLevel level) {
        Calendar start = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        start.set(2026, Calendar.JANUARY, 5, 10, 0, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, minutes);
        E2EMetricTable table = new E2EMetricTable(new Timeframe(start, end));
        table.putMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsPerMinute),
            new E2EMetric(new LongCounter("", 0, Counter.VALUE, transactions)));
        table.putMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeTotal),
            new E2EMetric(new LongCounter("", 0, Counter.VALUE, 4711)));
        return new ClusterGroupTableRow((WorkloadClusterGroup) null, table, true, level);
    }
}
