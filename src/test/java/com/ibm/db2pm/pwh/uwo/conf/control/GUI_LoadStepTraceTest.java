package com.ibm.db2pm.pwh.uwo.conf.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The command text of a warehouse load step with trace configuration. */
class GUI_LoadStepTraceTest {

    @Test
    void commandIsALoadTraceCommand() {
        assertEquals("LOAD_TRACE", new GUI_LoadStepTrace().getCommandText());
    }
}
