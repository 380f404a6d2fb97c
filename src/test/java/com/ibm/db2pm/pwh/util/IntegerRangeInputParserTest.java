package com.ibm.db2pm.pwh.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The minute and hour ranges that the warehouse's schedule fields take, as ScheduleDetailParser reads them. */
class IntegerRangeInputParserTest {

    @Test
    void aNumberBeyondTheIntRangeIsRefusedAsOutOfRange() {
        IntegerRangeInputParser parser = new IntegerRangeInputParser(IntegerRangeInputParser.MINUTE_MIN, IntegerRangeInputParser.MINUTE_MAX);
        assertFalse(parser.parseStringContent("99999999999"));
        assertEquals(IntegerRangeInputParser.MIN_OUT_OF_RANGE, parser.getError());
    }
}
