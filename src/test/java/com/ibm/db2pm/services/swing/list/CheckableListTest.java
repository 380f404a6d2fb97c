package com.ibm.db2pm.services.swing.list;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The list of check boxes of the health screen's configuration, e.g. its cluster values. */
class CheckableListTest {

    @Test
    void aCheckedItemCountsAsSelected() {
        CheckableList list = new CheckableList(new String[] { "BP0", "BP1" });
        list.selectItem("BP1");
        assertTrue(list.isAnyItemSelected());
    }
}
