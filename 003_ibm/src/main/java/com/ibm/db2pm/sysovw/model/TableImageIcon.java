package com.ibm.db2pm.sysovw.model;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A simple extension to <code>ImageIcon</code> to display varying
 * icons in the table depending on the specific icon
 */

public class TableImageIcon
		extends ImageIcon
		implements
			Comparable
{

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + "5724-F89\n"
			+ "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n"
			+ "(C) Copyright Sample Vendor Inc. 1985, 2009.\n";

	private String	iconFile	= null;
	private String	iconName	= null;

	/**
	 * Creates the icon from the given URL and uses the name as its description
	 * 
	 * @param fileUrl
	 *            The url of the icon file from which this icon was created
	 * @param name
	 *            The name of the icon
	 */
	public TableImageIcon(URL fileUrl, String name)
	{
		super(fileUrl, name);
		// fileUrl must not be null. Only its file part is kept.
		iconFile = fileUrl.getFile();
		iconName = name;
		// The description is set to the name, so compareTo compares names unless a description is
		// changed later.
		this.setDescription(name);
	}

	/**
	 * Compares two TableImageIcon objects. This implementation compares the
	 * name of this icon with the description of the other icon.
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o)
	{
		// Any object that is not a TableImageIcon compares as equal (0). A null icon name throws.
		int retCode = 0;
		if (o instanceof TableImageIcon)
		{
			// compare this icon name with the other icon's description
			retCode = iconName.compareTo(((TableImageIcon) o).getDescription());
		}
		return retCode;
	}
}
