/*
 * Holds the UIManager key string used to look up the label font.
 */
package com.ibm.db2pm.services.swing.ui;

public class UIManagerConst
{
	public static final String LABEL_FONT = "Label.font";
}
