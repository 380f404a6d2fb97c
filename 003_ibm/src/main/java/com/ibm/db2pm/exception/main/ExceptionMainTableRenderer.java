/*
 * Renders table cells so that icon values appear as an icon with no text, while other values
 * appear as plain text through the default renderer. getTableCellRendererComponent records the
 * table being painted and then delegates, and the superclass's setValue call then reads that
 * table's name to choose a tooltip. Tooltips are set for only two table names and four icon
 * instances.
 */
package com.ibm.db2pm.exception.main;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Eigenes Renderer für alle Tabellen, die hier benutzt werden.
 */
public class ExceptionMainTableRenderer extends DefaultTableCellRenderer
{
    /**
     * Null until the first render call, and replaced on every call after that.
     */
    private JTable mTable = null;
    
    public ExceptionMainTableRenderer()
    {
        super();
    }

    public ExceptionMainTableRenderer( int alignment )
    {
        super();
        setHorizontalAlignment( alignment );
    }
    
    public Component getTableCellRendererComponent( JTable 	table,
															 Object 	value,
															 boolean 	isSelected,
															 boolean 	hasFocus,
															 int        row,
															 int        column )
    {
        // Stored before delegating, because the superclass calls setValue, which reads this field.
        mTable = table;
        return super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
    
    }
    
    protected void setValue( Object value )
    {
        if (value instanceof Icon)
        {
            setIcon( (Icon) value );
            setText("");    //$NON-NLS-1$

            // The table needs a non-null name here; the matches below ignore case.
            String tableName = mTable.getName();
            if (tableName.equalsIgnoreCase("EventStatusTable"))
            {
                // Icons are compared by reference, so only these exact shared instances get a
                // tooltip.
                if (value == EventStatusTableModel.ICON_EVENT_IN_USE)
                {
                    setToolTipText(ExceptionMainNLS.EVENT_TYPE_SWITCHED_ON);
                }
                else if (value == EventStatusTableModel.ICON_EVENT_NO_USE)
                {
                    setToolTipText(ExceptionMainNLS.EVENT_TYPE_SWITCHED_OFF);
                }
            }
            else if (tableName.equalsIgnoreCase("SingelThrdSetTable"))
            {
                if (value == ExceptionMain.mIconActive)
                {
                    setToolTipText(ExceptionMainNLS.ACTIVE);
                }
                else if (value == ExceptionMain.mIconInactive)
                {
                    setToolTipText(ExceptionMainNLS.INACTIVE);
                }
            }
        }
        else
        {
            setIcon(null);
            setText("");    //$NON-NLS-1$
            // One renderer instance paints every cell, so this clears any tooltip left from an
            // earlier icon cell.
            setToolTipText(""); //$NON-NLS-1$
            super.setValue( value );
        }
     
    }
}
