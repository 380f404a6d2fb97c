package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel;

import java.awt.Component;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class provides a (JLabel based) cell renderer for displaying textual charts in
 * a table. In addition to the default behavior it ensures that the time values are shown 
 * in a cleaer format and adds a tooltip to show (clipped) content.
 */
public class TextualChartPanelTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -5761978694253425205L;

	


	/* (non-Javadoc)
     * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                        
        // DefaultTableCellRenderer returns itself, so this cast to JLabel always holds.
        JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // The size comes from a fresh JLabel's default font, so the size follows the look and feel
        // and not the table's own font.
        Font font = FontManager.getInstance().getFont(Font.DIALOG, Font.PLAIN, new JLabel().getFont().getSize());
        label.setFont(font);
        
        if (value instanceof Calendar) {
            label.setText(getSnapshotTime((Calendar)value, table));
            label.setHorizontalAlignment(SwingConstants.LEFT);
        } else if (value instanceof Counter) {
            label.setText(((Counter)value).toString());
            label.setHorizontalAlignment(SwingConstants.RIGHT);
        } else {
            label.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        // set the tooltip
        label.setToolTipText(label.getText());
        return label;
    }

    
    /**
     * Reformat the date/time string into something easier
     * to read, and add the timezone info.
     * @param timestamp
     * @param jt
     * @return The location-adjusted timestamp
     */
    private String getSnapshotTime(Calendar timestamp, JTable jt) {
        String ret = timestamp.toString();
        
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        TextualChartTableModel tctm = null;
        // Inside a SortedTable the model is a wrapper, so the underlying model is unwrapped.
        // Either way it must be a TextualChartTableModel, or the cast throws.
        if (jt.getModel() instanceof DefaultSortedTableModel) {
            tctm = (TextualChartTableModel) ((DefaultSortedTableModel)jt.getModel())
                                    .getOriginalTableModel();
        }
        else {
            tctm = (TextualChartTableModel)jt.getModel();
        }
        // Times are shown in the zone of the data, taken from the model, not the client's default
        // zone.
        dateFormat.setTimeZone(tctm.getTimeZone());
        ret = dateFormat.format(timestamp.getTime());
        
        return ret;
    }
}
