package com.ibm.db2pm.services.swing.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

import org.junit.jupiter.api.Test;

/** The sortable tables of the client: a click on a column header sorts the rows. */
class SimpleTableModelTest {

    @Test
    void sortingByAColumnTellsTheTable() {
        SimpleTableModel model = new SimpleTableModel(new Object[][] { { "C" }, { "A" }, { "B" } }, new Object[] { "Name" });
        List<TableModelEvent> events = new ArrayList<>();
        model.addTableModelListener(events::add);

        model.sortSelectionChanged(new TableColumn(0), false); // as the header renderer on a click: ascending

        assertEquals("A", model.getValueAt(0, 0));
        assertEquals(1, events.size());
    }
}
