/*
 * Renders a list cell whose value's text is a whole number of minutes as days, hours and minutes,
 * with singular or plural labels from NLS_TOOLBAR. The value must parse as an int, or parseInt
 * throws. A null value gets only the default rendering.
 */
package com.ibm.db2pm.services.swing.toolbar;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class XMLToolBarListCellRenderer extends DefaultListCellRenderer {
	
	private static final long serialVersionUID = 3932358748139516429L;
	
	private static final String SPACE = " "; //$NON-NLS-1$
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, 
	boolean isSelected, boolean cellHasFocus)
	{
		if (value != null) 
		{
			// Runs before setText so the default selection colours and border still apply, while
			// the computed text replaces the default one.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);	
			
			// display the refresh interval in days, hours and minutes rather than minutes
			int interval = Integer.parseInt(value.toString());
			
			// Example: 1500 gives days 1, hours 1 (60 remaining minutes / 60) and minutes 0, so
			// only the day and hour parts appear; 0 yields empty text.
			int days = interval / 24 / 60;
			int hours = interval % (24 * 60) / 60;
			int minutes = interval % (24 * 60) % 60;
			
			StringBuffer str = new StringBuffer();
			
			if (days > 0) 			
			{
				str.append(days);
				str.append(SPACE);
				if (days > 1) 
				{
					str.append(NLS_TOOLBAR.DAYS);
					str.append(SPACE);
				}
				else str.append(NLS_TOOLBAR.DAY);
				str.append(SPACE);
			}
			
			if (hours > 0) 			
			{
				str.append(hours);
				str.append(SPACE);
				if (hours > 1) 
				{
					str.append(NLS_TOOLBAR.HOURS);
					str.append(SPACE);
				}
				else str.append(NLS_TOOLBAR.HOUR);
				str.append(SPACE);
			}
			
			if (minutes > 0) 			
			{
				str.append(minutes);
				str.append(SPACE);
				if (minutes > 1) 
				{
					str.append(NLS_TOOLBAR.MINUTES);
					str.append(SPACE);
				}
				else 
				{
					str.append(NLS_TOOLBAR.MINUTE);
					str.append(SPACE);
				}
			}
			
			this.setText(str.toString());
		}
		else
		{
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
		
		// For a null value the default rendering is applied, so the cell shows empty text
		// with the current selection colours.
		return this;
	}
}
