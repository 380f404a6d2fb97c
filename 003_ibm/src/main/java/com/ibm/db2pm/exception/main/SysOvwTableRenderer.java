package com.ibm.db2pm.exception.main;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Customized Cell renderer for tables in the DB2 PM Exception package.
 *
 */
public
class SysOvwTableRenderer extends DefaultTableCellRenderer
{
	/**
	 * The leading slash resolves the images from the classpath root, not from this package.
	 */
	public static final ImageIcon ICON_EP_RUNNING = new ImageIcon(SysOvwTableModel.class.getResource("/active.gif"));
	public static final ImageIcon ICON_EP_STOPPED = new ImageIcon(SysOvwTableModel.class.getResource("/inactive.gif"));
	public static final ImageIcon ICON_EP_OCCURED = new ImageIcon(SysOvwTableModel.class.getResource("/ep-occured.gif"));

	/** A CheckBox to be used as the rendering component for Boolean objects
     */
    private JCheckBox mCheckBox = new JCheckBox();

    /** The Border to put around the rendering component when a JTable cell
     *  has the focus
     */
    private final Border mHighlightBorder = UIManager.getBorder("Table.focusCellHighlightBorder");

    /**
     * Constructor for the SysOvwTableRenderer.
     */
    public
    SysOvwTableRenderer()
    {
        mCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        mCheckBox.setEnabled(false);	// Only show, no Editing of the Checkbox
    }

    /**
     * This method is called each time a cell in a column using this renderer needs
     * to be rendered.
     *
     * @param table     Table to render in.
     * @param value     Value to render.
     * @param isSelected  Is the current cell selected?
     * @param hasFocus    Does the cell curently have the focus ?
     * @param row     The cell's row-index.
     * @param column    The cell's column-index.
     * @return    The rendering component to use for rendering the cell.
     */
	public
    Component
    getTableCellRendererComponent(JTable   table,
                            Object   value,
                            boolean  isSelected,
                            boolean  hasFocus,
                            int      row,
                            int      column)
    {
    	// The cell value is first mapped to text, an icon or a Boolean. Booleans get the checkbox,
    	// and everything else gets the label.
    	Object realValue = getRealValue(table, value, column);

    	if (realValue instanceof Boolean)
    	{
	        // One checkbox is shared by every Boolean cell, so its colors, border and state are
	        // set on every call.
	        if (isSelected) {
	            mCheckBox.setBackground(table.getSelectionBackground());
	            mCheckBox.setForeground(table.getSelectionForeground());
	        } else {
	            mCheckBox.setBackground(table.getBackground());
				mCheckBox.setForeground(table.getForeground());
	        }

	        if (hasFocus)
	            mCheckBox.setBorder(mHighlightBorder);
	        else
	            mCheckBox.setBorder(noFocusBorder);

	        mCheckBox.setSelected(((Boolean)realValue).booleanValue());

	        return (mCheckBox);
    	}
    	else
    	{
	        return (super.getTableCellRendererComponent(table, realValue, isSelected, hasFocus, row, column));
    	}
    }

    /**
     * Returns a value obtained by converting the passed in object to 'something better'.
     * For objects with type Integer which represents a boolean (switch setting), the
     * corresponding Boolean value is returned. For objects which represent status
     * (stopped, runnung) it returns an Icon which visually represents this status.
     *
     * @param table     Table to render in.
     * @param value     Value to process.
     * @param column    The cell's column-index.
     * @return    The processed value of the original object.
     */
    protected
    Object
    getRealValue(JTable table, Object value, int column)
    {
    	// The switch works on model indexes so that the mapping still holds after the user moves
    	// columns.
    	int modelIndex = table.convertColumnIndexToModel(column);

    	switch (modelIndex)
    	{
    		case SysOvwTableModel.COL_SYS :
    			setHorizontalAlignment(SwingConstants.LEFT);
    			return value;

    		case SysOvwTableModel.COL_EVENT_STATUS :
    		case SysOvwTableModel.COL_PER_STATUS :
    			{
    				// Change the alignment of the entry.
    				setHorizontalAlignment(SwingConstants.CENTER);

    				// Replace the internal value with an ImageIcon
    		    	if (value == SysOvwTableModel.INT_NA)
    		    		return "N/A";
    		    	if (value == SysOvwTableModel.INT_NP)
    		    		return "N/P";
    				if (value == SysOvwTableModel.INT_EP_STOPPED)
    					return ICON_EP_STOPPED;
    				if (value == SysOvwTableModel.INT_EP_RUNNING)
    					return ICON_EP_RUNNING;
    				// Both OCCURED states show the same icon. The model keeps the RUNNING or
    				// STOPPED distinction so that clearExceptionOccuredIcons can restore it.
    				if (value == SysOvwTableModel.INT_EP_OCCURED_RUNNING)
    					return ICON_EP_OCCURED;
    				if (value == SysOvwTableModel.INT_EP_OCCURED_STOPPED)
    					return ICON_EP_OCCURED;
    				// A value that matches none of the constants is returned unchanged, such as a
    				// real interval number.
    				break;
    			}
    		case SysOvwTableModel.COL_PER_INTERVAL :
    			{
    				// Change the alignment of the entry to right aligned.
    				setHorizontalAlignment(SwingConstants.RIGHT);
    				// Replace internal value -1 with String 'N/A'
    		    	if (value == SysOvwTableModel.INT_NA)
    		    		return "N/A";
    		    	if (value == SysOvwTableModel.INT_NP)
    		    		return "N/P";
    				break;
    			}
    		case SysOvwTableModel.COL_EVENT_USER_EXIT :
    		case SysOvwTableModel.COL_PER_USER_EXIT :
    			{
    		    	if (value == SysOvwTableModel.INT_NA)
    		    	{
    		    		setHorizontalAlignment(SwingConstants.CENTER);
    		    		return "N/A";
    		    	}
    		    	if (value == SysOvwTableModel.INT_NP)
    		    	{
    		    		setHorizontalAlignment(SwingConstants.CENTER);
    		    		return "N/P";
    		    	}
    		    	// The user exit settings become Booleans so that getTableCellRendererComponent
    		    	// draws them as disabled checkboxes.
    		    	if (value == SysOvwTableModel.INT_UE_FALSE)
    		    		return Boolean.FALSE;
    		    	if (value == SysOvwTableModel.INT_UE_TRUE)
    		    		return Boolean.TRUE;
    		    	break;
    		    }
    	}
    	return value;
    }

	/**
	 * Set the value of the component.
	 * @param value		The value.
	 */
	protected
	void
	setValue(Object value)
	{
		if(value instanceof Icon)
		{
			// The text is cleared so that the reused label does not keep the previous cell's text
			// next to the icon.
			setHorizontalAlignment(CENTER);

			setIcon((Icon)value);

			setText("");

			if (value == ICON_EP_OCCURED)
				setToolTipText(ExceptionMainNLS.EXCEPTION_OCCURED);
			else if (value == ICON_EP_RUNNING)
				setToolTipText(ExceptionMainNLS.RUNNING);
			else if (value == ICON_EP_STOPPED)
				setToolTipText(ExceptionMainNLS.STOPPED);
		}
		else
		{
			// The label is reused for every cell, so an icon and tooltip left by an earlier status
			// cell are removed here.
			setIcon(null);
			setToolTipText("");

			super.setValue(value);
		}
	}
}
