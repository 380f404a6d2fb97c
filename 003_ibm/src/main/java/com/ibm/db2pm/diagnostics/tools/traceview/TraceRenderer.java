/*
 * Colours every cell of a trace table row by that row's component. The colour comes from the row's
 * model column 1, which is matched against a table of component names and colours; if nothing
 * matches, the table's own background is used.
 */
package com.ibm.db2pm.diagnostics.tools.traceview;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TraceRenderer extends DefaultTableCellRenderer {

    private String[] component;
    private Color[]  color;
    private Color tableBG;
    
    /**
     * Each look row must hold a String then a Color; the two are copied into parallel arrays
     * indexed alike.
     */
    public TraceRenderer(Object[][] look) {
        super();
        
        component = new String[look.length];
        color     = new Color[look.length];
        
        for (int i = 0; i < look.length; i++) {
            component[i] = (String) look[i][0];
            color[i] = (Color) look[i][1];
        }
        
        
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
    {
        // Stored on each call so that an unmatched row falls back to the table's current
        // background.
        tableBG = table.getBackground();
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The view row is converted to a model row so colours stay right when the view is sorted.
        // This call runs after super, so it overrides the background that super set, including
        // selection.
        setBackgroundFor(table.getModel().getValueAt(table.convertRowIndexToModel(row), 1));
        return comp;
    }
    
    private void setBackgroundFor(Object value) {
        for (int i = 0; i < component.length; i++) {
            // The trace writer cuts a component's name to 6 characters when it shows times or
            // threads (HOSTCO for HOSTCONN), so a name matches its start; the first match wins.
            if (value.toString().length() > 0 && component[i].startsWith(value.toString())) {
                setBackground(color[i]);
                return;
            }
        }
        setBackground(tableBG);
    }
}
