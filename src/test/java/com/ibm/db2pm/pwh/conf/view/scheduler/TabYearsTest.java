/*
 * Puts a stored schedule string on a process, wraps the process in a DefaultScheduleTranslator,
 * and runs the years tab's init and then collect on it. It then reads the minimum and maximum year
 * back from the translator, so each test is a round trip through the tab's field.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.db2pm.pwh.conf.control.GUI_Process;

import org.junit.jupiter.api.Test;

/**
 * The years tab of the warehouse's process scheduler, on a process's stored schedule.
 */
class TabYearsTest {

    @Test
    void storedYearRangeFromTheFirstYearIsKept() {
        GUI_Process process = new GUI_Process();
        process.setString("P_SCHEDULE", "0 8 * 2001-2010 * *"); // daily at 8:00, from 2001 to 2010
        DefaultScheduleTranslator translator = new DefaultScheduleTranslator(process);
        TabYears tab = new TabYears();

        // init fills the tab from the translator and collect writes the tab's values back, so the
        // asserted years are what the field held.
        tab.init(translator);
        tab.collect(translator);

        assertEquals(2001, translator.getMinYear());
        assertEquals(2010, translator.getMaxYear());
    }

    @Test
    void storedYearBelowTheFirstYearIsSavedAsShown() {
        GUI_Process process = new GUI_Process();
        process.setString("P_SCHEDULE", "0 8 * 2000-2010 * *"); // the field shows 2001, its first year
        DefaultScheduleTranslator translator = new DefaultScheduleTranslator(process);
        TabYears tab = new TabYears();

        tab.init(translator);
        tab.collect(translator);

        // The stored 2000 lies below the field's first year and comes back as 2001, while the
        // upper end of 2010 is kept.
        assertEquals(2001, translator.getMinYear());
        assertEquals(2010, translator.getMaxYear());
    }
}
