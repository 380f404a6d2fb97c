/*
 * Swing table model that lists the view elements of one category as rows, with a checkbox, a type
 * (percent, absolute or delta), a label and a subcategory column. getViewElements builds the rows
 * lazily from the dialog configuration, using the category of the current DataViewConfiguration.
 * The rows and the selections are dropped whenever that category changes. Checkbox edits go from
 * setValueAt to setSelected, which keeps the list of chosen elements and then asks the owner
 * panel's parent to validate. A header click calls sortSelectionChanged, which reorders the cached
 * rows in place with SortComparator.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.configurationdialog.DataViewDialogConfiguration.Category;
import com.ibm.db2pm.health.configurationdialog.DataViewDialogConfiguration.ViewElement;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

class ViewElementChoiceTableModel extends DefaultTableModel implements SortedTableHeaderListener
{
	private DataViewDialogConfiguration m_dialogConfig = null;
	
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	public static final int COL_SELECT = 0;
	public static final int COL_TYPE = 1;
	public static final int COL_COUNTER = 2;
	public static final int COL_SUBCATEGORY = 3;
	
	
	private DataViewConfiguration m_configuration = null;
	/**
	 * Cached rows, null until getViewElements builds them; row indexes in getValueAt and
	 * setValueAt refer to this list in its current sort order.
	 */
	private ArrayList m_viewElements = null;
	
	
	/*******************************************************************************
	 * The list of the selected view elements
	 ******************************************************************************/
	private ArrayList m_selections = null;
	private PanelBase m_ownerPanel = null;
	
	
	/*******************************************************************************
	 * Sort comparator
	 ******************************************************************************/
	private class SortComparator implements Comparator
	{
		/**
		 * Pseudo column index beyond the four real columns, used only for the first ordering of
		 * freshly built rows.
		 */
		public static final int INITIALSORT = 4;
		private int m_column = 0;
		
		public SortComparator(final int column)
		{
			m_column = column;
		}
		
		
		/**
		 * Returns 0 when either argument is not a ViewElement or the column is unknown, so such
		 * pairs keep their relative order under Collections.sort.
		 */
		public int compare(final Object left, final Object right)
		{
			int ret = 0;
			
			if(left instanceof ViewElement && right instanceof ViewElement)
			{
				ViewElement veLeft = (ViewElement)left;
				ViewElement veRight = (ViewElement)right;
				
				if(veLeft != null && veRight != null)
				{
					switch(m_column)
					{
						// In ascending order unselected rows come first and selected rows last.
						case COL_SELECT: if(isSelected(veLeft) && !isSelected(veRight))
											 ret = 1;
										 else if(!isSelected(veLeft) && isSelected(veRight))
											 ret = -1;
										 break;
						// Ranks percent as 2, absolute as 1 and delta as 0; percent against delta
						// gives 2 - 0 = 2, so ascending order runs delta, absolute, percent.
						case COL_TYPE: int lCount = 0;
									   int rCount = 0;

									   if(veLeft.isPercent())
									   {
										   lCount = 2;
									   }
									   else if(veLeft.isAbsolute())
									   {
										   lCount = 1;
									   }
									   if(veRight.isPercent())
									   {
										   rCount = 2;
									   }
									   else if(veRight.isAbsolute())
									   {
										   rCount = 1;
									   }
									   
									   ret = lCount - rCount;
									   break;
						case COL_COUNTER: ret = veLeft.getLabel().compareTo(veRight.getLabel());
										  break;
						case COL_SUBCATEGORY: ret = veLeft.getSubCategory().compareTo(veRight.getSubCategory());
											  break;
						// Subcategory first, then label: for example "B/x" and "A/y" sort as
						// "A/y", "B/x", while "A/y" and "A/x" fall back to the labels.
						case INITIALSORT: ret = veLeft.getSubCategory().compareTo(veRight.getSubCategory());
										  if(ret == 0)
										  {
											  ret = veLeft.getLabel().compareTo(veRight.getLabel());
										  }
										  break;
					}
				}
			}
			
			return ret;
		}

		
	}
	
	
	/*******************************************************************************
	 * Constructor
	 ******************************************************************************/
	public ViewElementChoiceTableModel(final PanelBase base, final DataViewDialogConfiguration dialogConfig)
	{
		super();
		// Both arguments are required because setSelected calls back into the owner panel on every
		// change.
		if(base != null && dialogConfig != null)
		{
			m_ownerPanel = base;
			m_dialogConfig = dialogConfig;
		}
		else
		{
			throw new IllegalArgumentException("None of the parameters can be null");
		}
	}
	
	
	public void setDataViewConfiguration(final DataViewConfiguration dvConfig)
	{
		// Rows and selections are reset unless both the old and the new configuration are non-null
		// and have equal categories; switching to the same category keeps the current selections
		// and sort order.
		boolean changed = true;
		
		if(m_configuration != null && dvConfig != null)
		{
			changed = !m_configuration.getCategory().equals(dvConfig.getCategory());
		}
		
		if(changed)
		{
			m_configuration = dvConfig;
			m_viewElements = null;
			m_selections = null;
			fireTableDataChanged();
		}
	}

	
	public int getColumnCount()
	{
		// Matches the four COL_ constants 0 to 3.
		return 4;
	}
	
	
	public String getColumnName(int columnIndex)
	{
		// An index outside 0 to 3 gets an empty header.
		String ret = "";
		
		switch(columnIndex)
		{
			case COL_SELECT: ret = resNLSB1.getString("SYSHLTH_COLSEL");
							 break;
			case COL_TYPE: ret = resNLSB1.getString("SYSHLTH_COLTYPE");
						   break;
			case COL_COUNTER: ret = resNLSB1.getString("SYSHLTH_COLCOUNTER");
							  break;
			case COL_SUBCATEGORY: ret = resNLSB1.getString("SYSHLTH_COLSUBCAT");
								  break;
		}
		
		return ret;
	}
	
	
	public Class getColumnClass(int columnIndex)
	{
		Class ret = String.class;
		
		if(columnIndex == COL_SELECT)
		{
			// A Boolean column class makes a JTable use its default checkbox renderer and editor
			// for the select column.
			ret = Boolean.class;
		}
		
		return ret;
	}
	
	
	public int getRowCount()
	{
		// Asking for the row count is what first triggers the lazy build; a failed build that
		// leaves the list null shows an empty table.
		ArrayList ve = getViewElements();
		return ve != null ? ve.size() : 0;
	}
	
	
	public Object getValueAt(int row, int column)
	{
		ArrayList ve = getViewElements();
		Object ret = null;
		
		if(ve != null)
		{
			ViewElement viewElement = (ViewElement)ve.get(row);
			
			switch(column)
			{
				case COL_SELECT : ret = new Boolean(isSelected(viewElement));
								  break;
				// Percent is tested before absolute, so an element flagged as both shows "%"; an
				// element that is neither counts as delta.
				case COL_TYPE :   if(viewElement.isPercent())
								  {
									  ret = "%";
								  }
								  else if(viewElement.isAbsolute())
								  {
									  ret = resNLSB1.getString("SYSHLTH_ABSOLUT");
								  }
								  else
								  {
									  ret = resNLSB1.getString("SYSHLTH_DELTA");
								  }
								  break;
				case COL_COUNTER : ret = viewElement.getLabel();
								   break;
				case COL_SUBCATEGORY : ret = viewElement.getSubCategory();
									   break;
			}
		}
		
		return ret;
	}
	
	
	public void setValueAt(Object value, int row, int column)
	{
		ArrayList ve = getViewElements();
		
		// Only the checkbox column accepts edits, which matches isCellEditable.
		if(column == COL_SELECT && value instanceof Boolean && ve != null)
		{
			ViewElement viewElement = (ViewElement)ve.get(row);
			setSelected(viewElement, ((Boolean)value).booleanValue());
		}
	}
	
	
	public boolean isSelected(final ViewElement viewElement)
	{
		boolean ret = false;
		
		if(m_selections != null && viewElement != null)
		{
			ret = m_selections.contains(viewElement);
		}
		
		return ret;
	}
	
	
	/**
	 * Matches by label and stops at the first selected element whose label equals the name.
	 */
	public boolean isSelected(final String name)
	{
		boolean ret = false;
		
		if(m_selections != null)
		{
			Iterator i = m_selections.iterator();
			
			while(i.hasNext() && !ret)
			{
				ViewElement ve = (ViewElement)i.next();
				ret = ve.getLabel().equals(name);
			}
		}
		
		return ret;
	}
	
	
	public void setSelected(final String viewElementName, final boolean value)
	{
		// Toggles only the first row with that label and does nothing before the rows are built;
		// if no label matches, no validation runs either.
		if(viewElementName != null && m_viewElements != null)
		{
			Iterator i = m_viewElements.iterator();
			
			while(i.hasNext())
			{
				ViewElement ve = (ViewElement)i.next();
				
				if(ve.getLabel().equals(viewElementName))
				{
					setSelected(ve, value);
					break;
				}
			}
		}
	}
	
	
	public void setSelected(final ViewElement viewElement, final boolean value)
	{
		if(viewElement != null)
		{
			if(value)
			{
				// A selection is accepted only for an element among the current rows, and a
				// duplicate is not added twice.
				if(m_viewElements != null && m_viewElements.contains(viewElement))
				{
					if(m_selections == null)
					{
						m_selections = new ArrayList();
					}
					if(!m_selections.contains(viewElement))
					{
						m_selections.add(viewElement);
					}
				}
			}
			else
			{
				if(m_selections != null)
				{
					m_selections.remove(viewElement);
					if(m_selections.size() == 0)
					{
						// An emptied list is set back to null, so a null list means "nothing
						// selected" in every query method.
						m_selections = null;
					}
				}				
			}
		}
		// Validation runs after every call, even for a null element or a rejected selection.
		m_ownerPanel.getParentInstance().validateData(m_ownerPanel);
	}
	
	
	public boolean isCellEditable(int row, int column)
	{
		if(column == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * True as soon as one selected element is percent; false when nothing is selected.
	 */
	public boolean isPercentValueSelected()
	{
		boolean ret = false;
		
		if(m_selections != null)
		{
			Iterator i = m_selections.iterator();
			
			while(i.hasNext() && !ret)
			{
				ViewElement ve = (ViewElement)i.next();
				ret = ve.isPercent();
			}
		}
		
		return ret;
	}

	
	/**
	 * True as soon as one selected element is absolute or delta, so both this and
	 * isPercentValueSelected can be true for a mixed selection.
	 */
	public boolean isNonPercentValueSelected()
	{
		boolean ret = false;
		
		if(m_selections != null)
		{
			Iterator i = m_selections.iterator();
			
			while(i.hasNext() && !ret)
			{
				ViewElement ve = (ViewElement)i.next();
				ret = !ve.isPercent();
			}
		}
		
		return ret;
	}

	
	public int getNumberOfSelectedItems()
	{
		int ret = 0;
		if(m_selections != null)
		{
			ret = m_selections.size();
		}
		
		return ret;
	}
	
	
	public List getSelectedViewElements()
	{
		List ret = null;
		
		if(m_selections != null)
		{
			// Returns a shallow copy, so callers can change the returned list without touching the
			// model's selections.
			ret = (List)m_selections.clone();
		}
		else
		{
			ret = new ArrayList();
		}
		
		return ret;
	}

	
	public void sortSelectionChanged(final TableColumn column, final boolean down)
	{
		// Sorts by the column's model index, so it still works after the user has moved columns;
		// descending order is the ascending result reversed.
		if(column != null && m_viewElements != null)
		{
			// Sort
			Collections.sort(m_viewElements, new SortComparator(column.getModelIndex()));
			
			if(down)
			{
				Collections.reverse(m_viewElements);
			}
			
			// Repaint
			fireTableDataChanged();
		}		
	}

	
	private ArrayList getViewElements()
	{
		if(m_viewElements == null)
		{
			// If the configuration is still null, any throwable here leaves the list null and the
			// build is tried again on the next call; a failure after the list was created leaves
			// it partly filled, and it is kept as it is.
			try
			{
				// Get the ViewElement configurations for the selected view element category
				String strCategory = m_configuration.getCategory();
				Category category = m_dialogConfig.getCategory(strCategory);
				String[] veNames = category.getViewElementLabels();
				
				// Fill the list of view elements
				m_viewElements = new ArrayList();
				for(int i=0; i < veNames.length; i++)
				{
					m_viewElements.add(category.getViewElement(veNames[i]));
				}
				
				// Initially sort the view elements
				Collections.sort(m_viewElements, new SortComparator(SortComparator.INITIALSORT));
			}
			catch(Throwable t)
			{
				// Ignore.
			}
		}
		
		return m_viewElements;
	}

		
}
