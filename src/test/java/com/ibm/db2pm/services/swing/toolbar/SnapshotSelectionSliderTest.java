/*
 * Builds time-of-day counters a set number of seconds apart and gives two of them to an enabled
 * slider. It then selects a third time that lies between them and checks which snapshot becomes
 * current. The slider has to map the requested time to the nearest snapshot it already holds.
 */
package com.ibm.db2pm.services.swing.toolbar;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.UtilityCollection;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/** The history time slider: a time between two snapshots selects the nearer one. */
class SnapshotSelectionSliderTest {

    @Test
    void aTimeNearTheLaterSnapshotSelectsTheLaterSnapshot() {
        TODCounter at0 = snapshotAt(0), at100 = snapshotAt(100);
        SnapshotSelectionSlider slider = new SnapshotSelectionSlider();
        slider.setEnabled(true);
        slider.setTOC(new TODCounter[] { at0, at100 });

        // This snapshot is a new object that is in none of the slider's snapshots, so the slider
        // must match it by time.
        slider.setCurrentSelected(snapshotAt(90));

        // assertSame requires the slider to return the very object it was given, not an equal
        // copy.
        assertSame(at100, slider.getCurrentSelected(), "90 s lies 10 s from the 100 s snapshot, 90 s from the 0 s one");
    }

    private static TODCounter snapshotAt(int seconds) {
        // A fixed start time makes the snapshots differ only by the seconds added to it.
        Calendar cal = new GregorianCalendar(2024, Calendar.JANUARY, 1, 12, 0, 0);
        cal.add(Calendar.SECOND, seconds);
        // Every snapshot shares the same fields apart from its time, so time is the only thing the
        // slider can choose by.
        return new TODCounter(null, "Test", 1234, (short) 64, UtilityCollection.convertCalendarToTOD(cal), 7);
    }
}
