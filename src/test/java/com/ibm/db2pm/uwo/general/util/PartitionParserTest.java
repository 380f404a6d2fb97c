package com.ibm.db2pm.uwo.general.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The partition lists of the warehouse's load configuration and report queries. */
class PartitionParserTest {

    @Test
    void parsesPartitionLists() {
        // numbers and ranges, trimmed, each partition once, ascending
        assertEquals(List.of(2, 3, 4, 5, 6, 8, 10), PartitionParser.getPartitions("8,2 -5, 4-6 ,10"));
        assertEquals(List.of(-2), PartitionParser.getPartitions(" * ")); // all partitions
        assertEquals(List.of(), PartitionParser.getPartitions("5-3")); // the load step rejects an empty list
        assertThrows(IllegalArgumentException.class, () -> PartitionParser.getPartitions("1,x"));
    }
}
