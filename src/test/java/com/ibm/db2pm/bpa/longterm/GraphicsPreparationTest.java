/*
 * Checks GraphicsPreparation's daily view with raw collections, as its API takes them. The first
 * test builds the chart frame from a ConstraintHandler and checks that it holds one snapshot per
 * hour. The second feeds one interval's records, keyed by a File, and checks which hour bucket the
 * interval lands in. Both use a timeframe from midnight to 23:00 of one day.
 */
package com.ibm.db2pm.bpa.longterm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.db2pm.bpa.parser.DB2Bufferpool;
import com.ibm.db2pm.bpa.parser.DB2System;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.model.DataViewConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

/** The long-term analysis views of the buffer pool analysis. */
class GraphicsPreparationTest {

    @Test
    void dailyViewChartShowsTheDaysTwentyFourHours() {
        Calendar from = Calendar.getInstance();
        // clear zeroes every field, including milliseconds, so the set call below gives exactly
        // midnight.
        from.clear();
        from.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        Calendar to = (Calendar) from.clone();
        // The timeframe ends at 23:00 on the same day, so it spans hours 0 to 23.
        to.set(Calendar.HOUR_OF_DAY, 23);
        ArrayList counters = new ArrayList();
        counters.add("getpages");
        ArrayList objects = new ArrayList();
        objects.add("BP0");
        ConstraintHandler constraints = new ConstraintHandler();
        constraints.setConstraints(from, to, "DailyView", counters, objects, "DB2A", "daily");

        // No input records and a null third argument: the frame's chart settings come from the
        // constraints alone.
        DataViewInternalFrame frame = new GraphicsPreparation(constraints, new HashMap(), null).generateFrameForDailyView();

        DataViewConfiguration chart = frame.getDataView().getConfiguration();
        // 24 is one snapshot slot per hour of the day, and all of them are shown.
        assertEquals(24, chart.getMaxSnapshots());
        assertEquals(24, chart.getShowSnapshots());
    }

    @Test
    void dailyViewPutsAnIntervalStartingAfterHalfPastElevenIntoHourZero() {
        Calendar from = Calendar.getInstance();
        from.clear();
        from.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        Calendar to = (Calendar) from.clone();
        to.set(Calendar.HOUR_OF_DAY, 23);
        HashMap constraints = new HashMap();
        constraints.put("timeframe_from", from);
        constraints.put("timeframe_to", to);
        DB2System system = new DB2System();
        // The interval starts at 23:45 and ends at 01:10 the next day; per the test's name, its
        // start after half past eleven puts it in hour "0", not "23".
        system.begin_rec_tstamp = "2024-03-05-23.45.00";
        system.end_rec_tstamp = "2024-03-06-01.10.00";
        DB2Bufferpool pool = new DB2Bufferpool();
        pool.bufferpool_id = "BP0";
        pool.getpage_tot = 170;
        // Slot 0 holds buffer pool records by id and slot 2 the system record; slot 1 stays null.
        TreeMap[] records = new TreeMap[3];
        records[0] = new TreeMap();
        records[0].put("BP0", pool);
        records[2] = new TreeMap();
        records[2].put("1", system);
        HashMap input = new HashMap();
        input.put(new File("interval.txt"), records);
        ArrayList counters = new ArrayList();
        counters.add("getpage_tot");
        ArrayList objects = new ArrayList();
        objects.add("BP0");

        HashMap hours = new GraphicsPreparation(constraints, input).setValuesForDailyView(counters, objects);

        // Hour keys are strings: one value lands in "0" and none in "23", as traced above.
        assertEquals(1, ((ArrayList) hours.get("0")).size());
        assertEquals(0, ((ArrayList) hours.get("23")).size());
    }
}
