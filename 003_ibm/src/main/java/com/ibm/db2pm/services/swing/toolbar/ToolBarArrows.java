/*
 * Builds a toolbar button that only shows the toolbar-arrow.gif image from the classpath root. It
 * is disabled, paints no border, focus ring or background, and takes exactly the image's size.
 */
package com.ibm.db2pm.services.swing.toolbar;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ToolBarArrows extends JButton implements CONST_TOOLB
{

	//Copyright
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	
	public ToolBarArrows()
	{
		
		ImageIcon defaultIcon = new ImageIcon(this.getClass().getResource("/toolbar-arrow.gif"));
		this.setEnabled(false);
		this.setBorderPainted(false);
		this.setFocusPainted(false);
		this.setContentAreaFilled(false);
		this.setMargin(new Insets(0,0,0,0));
		// The same image is set as the disabled icon, so the button still shows it unchanged while
		// disabled.
		this.setDisabledIcon(defaultIcon);
		this.setIcon(defaultIcon);
		this.setActionCommand("toolbar.arrows");
		// The preferred, minimum, maximum and current sizes all equal the image dimensions, so
		// layouts cannot stretch or shrink it.
		this.setPreferredSize(new Dimension(defaultIcon.getIconWidth(), defaultIcon.getIconHeight()));
		this.setSize(this.getPreferredSize());
		this.setMaximumSize(this.getPreferredSize());
		this.setMinimumSize(this.getPreferredSize());		
	}
	
}
