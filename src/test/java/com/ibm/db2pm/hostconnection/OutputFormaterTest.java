/*
 * Checks that an elapsed time just under a whole second formats the same as that whole second,
 * once rounding carries into the seconds.
 */
package com.ibm.db2pm.hostconnection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class OutputFormaterTest {

    /** The stored DB2 clock counts 4096 units per microsecond. */
    private static byte[] clock(long microseconds) {
        // toByteArray gives minimal big-endian two's complement bytes; 91 seconds becomes 91000000
        // * 4096 = 372736000000.
        return BigInteger.valueOf(microseconds * 4096).toByteArray();
    }

    @Test
    void elapsedTimeRoundedUpToAFullSecondCarriesTheSecond() {
        OutputFormater formater = new OutputFormater();
        // 90999600 microseconds is 400 microseconds short of 91 seconds.
        assertEquals(formater.formatElapsedTime(clock(91000000L)), formater.formatElapsedTime(clock(90999600L)));
    }
}
