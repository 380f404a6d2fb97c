package com.ibm.db2pm.services.swing.label;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A <code>JLabel</code> special for BoxLayout-Container. It is used for height realignment in
 * Boxlayout-Tables.
 * 
 */
public class BoxLayoutLabel extends JLabel {
	
	/**
	 * serialization
	 */
	private static final long serialVersionUID = 1L;
	

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n\n" +
		"(C) Copyright Example Vendor 1985, 2009.\n";
	
	/**
	 * Construct a <code>BoxLayoutLabel</code>.
	 */
	public BoxLayoutLabel() {
		// The constructors only pass their arguments to JLabel. The class differs from JLabel only
		// in getMaximumSize, which returns the preferred size so that a BoxLayout never grows the
		// label beyond it.
		super();		
	}

	/**
	 * Construct a <code>BoxLayoutLabel</code>.
	 * @param text The text of the label
	 */
	public BoxLayoutLabel(String text) {
		super(text);
	}

	/**
	 * Construct a <code>BoxLayoutLabel</code>.
	 * @param image The icon of the label
	 */
	public BoxLayoutLabel(Icon image) {
		super(image);
	}

	/**
	 * Construct a <code>BoxLayoutLabel</code>.
	 * @param text The text of the label
	 * @param horizontalAlignment The alignment of the label (*_ALIGNMENT)
	 */
	public BoxLayoutLabel(String text, int horizontalAlignment) {
		// JLabel accepts only SwingConstants horizontal values here and throws
		// IllegalArgumentException for any other value.
		super(text, horizontalAlignment);
	}

	/**
	 * Construct a <code>BoxLayoutLabel</code>.
	 * @param image The icon
	 * @param horizontalAlignment The alignment (*_ALIGNMENT)
	 */
	public BoxLayoutLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
	}

	/**
	 * Construct a <code>BoxLayoutLabel</code>.
	 * @param text The text of the label
	 * @param icon The icon of the label
	 * @param horizontalAlignment The alignment (*_ALIGNMENT)
	 */
	public BoxLayoutLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JLabel#getMaximumSize()
	 */
	public Dimension getMaximumSize() {
		// in a box layout, the maximum size defines also the position of the control
		// a perferred position of this control that its rendered top aligned is to set the maximum size
		// the returned value from JLabel.getMaximumSize is lower, than the preferred size
		// so it must be overstated
		return getPreferredSize();
	}
}
