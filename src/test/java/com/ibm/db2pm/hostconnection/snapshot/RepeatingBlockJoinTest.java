/*
 * Tests RepeatingBlock.join in OUTERLEFTJOIN mode on small blocks built from string and decimal
 * counters. The row helper gathers counters into a CounterTable, text builds a StringCounter, and
 * block adds rows in the order given, so getTableAt(1) is the second left row. In each test the
 * left row with DB B has no partner on the right. The tests check that this row stays in the
 * result and receives the right side's counters.
 */
package com.ibm.db2pm.hostconnection.snapshot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;

import org.junit.jupiter.api.Test;

/**
 * An outer join of two repeating blocks keeps the unmatched rows of its outer side and fills in
 * the counters that those rows lack.
 */
class RepeatingBlockJoinTest {

    private static CounterTable row(Counter... counters) {
        CounterTable table = new CounterTable(null, null);
        for (Counter c : counters) {
            table.setCounter(c);
        }
        return table;
    }

    private static StringCounter text(String name, String value) {
        return new StringCounter(name, 0, (short) 64, value, 2);
    }

    private static RepeatingBlock block(String name, CounterTable... rows) {
        RepeatingBlock block = new RepeatingBlock(name, 0, (short) 64);
        for (CounterTable r : rows) {
            block.addCounterTable(r);
        }
        return block;
    }

    @Test
    void leftJoinOnMoreLeftKeysKeepsTheUnmatchedLeftRows() {
        // The left side joins on DB and TAB while the right gives only DB, so the two key arrays
        // differ in length. No right row has DB B, so the row B/T2 has no match.
        RepeatingBlock left = block("LOCKS", row(text("DB", "A"), text("TAB", "T1")), row(text("DB", "B"), text("TAB", "T2")));
        RepeatingBlock right = block("DBS", row(text("DB", "A"), text("NAME", "alpha")));

        RepeatingBlock joined = RepeatingBlock.join(left, new String[] { "DB", "TAB" }, right, new String[] { "DB" },
            RepeatingBlock.OUTERLEFTJOIN);

        // Both left rows survive: A joined with alpha, and B unmatched. The count is therefore 2,
        // not the single matched row.
        assertEquals(2, joined.length());
        assertEquals("B", ((StringCounter) joined.getTableAt(1).getCounterWithName("DB")).getValue());
        // The unmatched row still carries the right side's NAME counter, present with attribute
        // 215 rather than missing.
        assertEquals(215, joined.getTableAt(1).getCounterWithName("NAME").getAttribute());
    }

    @Test
    void leftJoinFillsAMissingDecimalCounterOfTheRightRows() {
        RepeatingBlock left = block("DBS", row(text("DB", "A")), row(text("DB", "B")));
        // Only row A has a SIZE counter, so the joined B row needs one made in the right side's
        // decimal form.
        RepeatingBlock right = block("SIZES", row(text("DB", "A"), new DecimalCounter("SIZE", 0, (short) 64, 1.5)));

        RepeatingBlock joined = RepeatingBlock.join(left, new String[] { "DB" }, right, new String[] { "DB" },
            RepeatingBlock.OUTERLEFTJOIN);

        assertEquals(2, joined.length());
        Counter filled = joined.getTableAt(1).getCounterWithName("SIZE");
        assertEquals(215, filled.getAttribute());
        // The filled counter holds 0.0, not row A's 1.5, so no value is carried over from another
        // row.
        assertEquals(0.0, ((DecimalCounter) filled).getValue());
    }
}
