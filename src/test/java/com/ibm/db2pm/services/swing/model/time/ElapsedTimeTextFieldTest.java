/*
 * Sets an elapsed time with milliseconds in a US-locale field and reads it back in milliseconds.
 */
package com.ibm.db2pm.services.swing.model.time;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The elapsed time fields of the configuration screens. */
class ElapsedTimeTextFieldTest {

    @Test
    void millisecondsAreKept() {
        ElapsedTimeTextField field = new ElapsedTimeTextField(4, Locale.US);
        field.setTime("01:02:03.456");
        // 1 h is 3,600,000 ms, 2 min is 120,000 ms, 3 s is 3,000 ms, plus 456 ms gives 3,723,456
        // ms.
        assertEquals(3723456L, field.getTimeInMillis());
    }
}
