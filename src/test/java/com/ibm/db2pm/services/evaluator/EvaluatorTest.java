/*
 * Checks the formula evaluator on signs, times, fractions and division by zero, and the time sum
 * it uses. Each case builds a fresh Evaluator through one helper, so no state passes between
 * cases.
 */
package com.ibm.db2pm.services.evaluator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** The formulas of the screens' counters, as CounterValueLabel and Table evaluate them. */
class EvaluatorTest {

    /**
     * The second constructor argument is null in every case here, so these formulas name no
     * counters.
     */
    private static Object evaluate(String expression) {
        return new Evaluator(new StandardFunctionsLibrary(), null, expression).evaluate();
    }

    @Test
    void aNegativeLiteralArgumentKeepsItsSign() {
        assertEquals(-2L, ((Number) evaluate("if(1,-2,3)")).longValue());
    }

    @Test
    void aNumberPlusATimeCountsMilliseconds() {
        // One hour is 3,600,000 ms, and adding the 5 gives 3,600,005.
        assertEquals(3600005L, ((Number) evaluate("5 + @'01:00:00'")).longValue());
    }

    @Test
    void fractionsAreComparedWhole() {
        // The expected 1 holds only if the fractions are kept, because both values cut to integers
        // are 0.
        assertEquals(1, ((Number) evaluate("less(0.2, 0.5)")).intValue());
    }

    @Test
    void aDivisionByZeroIsReportedWithItsText() {
        EvaluatorException e = assertThrows(EvaluatorException.class, () -> evaluate("5/0"));
        assertEquals("Division by zero. Expression: 5/0", e.getMessage());
    }

    @Test
    void addingTimesCarriesOnlyAFullSecond() {
        // 999,600 µs plus 0 µs stays under one second, so the sum is 1 s + 2 s plus 999,600 µs,
        // which is 3,999,600 µs.
        TimeData sum = TimeData.add(new TimeData("00:00:01.999600"), new TimeData("00:00:02"));
        assertEquals(3999600L, sum.getTotalAsMicros());
    }

    @Test
    void aMinusBeforeABracketNegatesTheWholeGroup() {
        // 5 - 3 is 2 and the minus makes it -2, so the product is 10 * -2 = -20.
        assertEquals(-20, ((Number) evaluate("10 * -(5 - 3)")).intValue());
    }
}
