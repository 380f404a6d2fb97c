package com.ibm.db2pm.services.swing.panels;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * This class implements a ListCellRenderer which also shows the text of the rendered value
 * as tooltip of the JList.
 * 
 */
public class TopHitterListCellRenderer extends DefaultListCellRenderer {

	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = -1710334940411147118L;
private static final String COPYRIGHT =
			"Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
			+"5724-F89\n" //$NON-NLS-1$
			+"5724-F90\n" //$NON-NLS-1$
			+"5655-J49\n" //$NON-NLS-1$
			+"5655-J50\n" //$NON-NLS-1$
			+"5697-H82\n" //$NON-NLS-1$
			+"\n" //$NON-NLS-1$
			+"(C) Copyright Example Vendor 1985, 2006.\n"; //$NON-NLS-1$

  /**
   * Returns the DefaultListCellRenderer instance as is.
   * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
   */
  @Override
  public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
  {

    // For null the component is returned as the previous call left it, and the tooltip is not
    // touched.
    if ( value != null ) {
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      // The tooltip is set on the whole list, so the last rendered row wins. Index -1, used for a
      // combo box's display area, leaves it unchanged.
      if ( index > -1 ) {
        list.setToolTipText(value.toString());
      }
    }
    return this;
  
  }

}
