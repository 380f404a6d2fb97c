/*
 * Calls FilterContextPanel.replaceVariables with a vector of variable tables and compares the
 * filter text it returns.
 */
package com.ibm.db2pm.pwh.roa.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The variables of a ROT analysis filter, replaced in its text before the query is built. */
class FilterContextPanelTest {

    /**
     * Builds one variable as replaceVariables reads it: the name and the value under the
     * ROA_NLS_CONST column keys.
     */
    private static Hashtable variable(String name, String value) {
        Hashtable v = new Hashtable();
        v.put(ROA_NLS_CONST.ROT_COL_NAME, name);
        v.put(ROA_NLS_CONST.ROT_COL_VALUE, value);
        return v;
    }

    @Test
    void aFilterWithoutVariablesKeepsItsText() {
        assertEquals("WHERE A=1", new FilterContextPanel("").replaceVariables(new Vector(), "WHERE A=1"));
    }

    @Test
    void aVariableThatBeginsAnotherLeavesTheLongerOne() {
        Vector variables = new Vector();
        variables.add(variable(":DIR", "ASC"));
        variables.add(variable(":DIR2", "DESC"));
        // Each replaced variable is followed by a space, so ':DIR,' becomes 'ASC ,' and ':DIR2'
        // becomes 'DESC ' rather than 'ASC2'.
        assertEquals("ORDER BY X ASC , Y DESC ",
                new FilterContextPanel("").replaceVariables(variables, "ORDER BY X :DIR, Y :DIR2"));
    }
}
