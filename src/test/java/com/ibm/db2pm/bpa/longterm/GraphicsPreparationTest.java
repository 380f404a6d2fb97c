package com.ibm.db2pm.bpa.longterm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.model.DataViewConfiguration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** The long-term analysis views of the buffer pool analysis. */
class GraphicsPreparationTest {

    @Test
    void dailyViewChartShowsTheDaysTwentyFourHours() {
        Calendar from = Calendar.getInstance();
        from.clear();
        from.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        Calendar to = (Calendar) from.clone();
        to.set(Calendar.HOUR_OF_DAY, 23);
        ArrayList counters = new ArrayList();
        counters.add("getpages");
        ArrayList objects = new ArrayList();
        objects.add("BP0");
        ConstraintHandler constraints = new ConstraintHandler();
        constraints.setConstraints(from, to, "DailyView", counters, objects, "DB2A", "daily");

        DataViewInternalFrame frame = new GraphicsPreparation(constraints, new HashMap(), null).generateFrameForDailyView();

        DataViewConfiguration chart = frame.getDataView().getConfiguration();
        assertEquals(24, chart.getMaxSnapshots());
        assertEquals(24, chart.getShowSnapshots());
    }
}
