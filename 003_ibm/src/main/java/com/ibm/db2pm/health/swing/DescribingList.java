/*
 * Shows DescribingObject items in a single-selection Swing list where each row shows only the
 * item's text, optionally beside one icon. The constructor fixes the row height from a 12-point
 * label font and installs an inner renderer. The renderer and the selection getters cast elements
 * back to DescribingObject, so every element must implement that interface.
 */
package com.ibm.db2pm.health.swing;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

public class DescribingList extends JList
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	/**
	 * Used only to measure the row height; the renderer label keeps its own default font.
	 */
	private static final Font DISPLAY_FONT = UIManager.getFont("Label.font").deriveFont(12f);   //$NON-NLS-1$

	private Icon icon = null;
	
	public DescribingList ()
	{this (null, null);}
	
	public DescribingList (Icon newIcon)
	{this (newIcon, null);}
	
	public DescribingList (Icon newIcon, DescribingObject[] listData)
	{
		// A null array becomes an empty list instead of being handed to JList.
		super (listData != null ? listData : new DescribingObject[0]);
		icon = newIcon;
		initialize ();
	}
	
	public DescribingObject getSelectedObject()
	{return (DescribingObject) getSelectedValue();}
	
	/**
	 * Expects a selected item: with no selection the cast value is null and the description lookup
	 * cannot proceed.
	 */
	public String getSelectionDescription()
	{
		DescribingObject selection = (DescribingObject) getSelectedValue();
		return selection.getDescription();
	}
	
	public String getSelectionText()
	{
		DescribingObject selection = (DescribingObject) getSelectedValue();
		return selection.getText();
	}
	
	private void initialize()
	{
		FontMetrics fontMetrics = this.getFontMetrics (DISPLAY_FONT); 
		// Fixed height is the font's line height plus two pixels, so the list does not measure
		// each cell.
		this.setFixedCellHeight(fontMetrics.getHeight() + 2);
		this.setCellRenderer(new CellRenderer (this.icon));
		this.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
	}
	
	/**
	 * Changes the icon on the one shared renderer, so every row changes; the icon field keeps its
	 * constructor value.
	 */
	public void setIcon (Icon newIcon)
	{((CellRenderer) this.getCellRenderer()).setIcon (newIcon);}
	
	private class CellRenderer extends JLabel implements ListCellRenderer
	{
		private CellRenderer (Icon newIcon)
		{
			super (newIcon);
			this.setHorizontalAlignment(LEFT);
			this.setOpaque(true);
		}
		
		/**
		 * One JLabel is reused for every row and shows only the text; its colors come from the
		 * enclosing list's selection or normal colors.
		 */
		public Component getListCellRendererComponent (JList list, Object value,
			 int nIndex, boolean bIsSelected, boolean bCellHasFocus)
		{
			this.setText(((DescribingObject) value).getText());
			if (bIsSelected) 
			{
				this.setForeground(DescribingList.this.getSelectionForeground());
				this.setBackground(DescribingList.this.getSelectionBackground());
			} 
			else 
			{
				this.setForeground(DescribingList.this.getForeground());
				this.setBackground(DescribingList.this.getBackground());
			}
			return this;
		}
	}
}
