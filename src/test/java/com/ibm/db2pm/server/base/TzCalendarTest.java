package com.ibm.db2pm.server.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * The local time of a calendar keeps its milliseconds.
 */
class TzCalendarTest {

    @Test
    void localTimeKeepsTheMilliseconds() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(1700000000123L);
        // in the JVM's own zone the local time is the same instant, 123 ms past the second
        assertEquals(1700000000123L, TzCalendar.getLocalTime(cal).getTime());
    }
}
