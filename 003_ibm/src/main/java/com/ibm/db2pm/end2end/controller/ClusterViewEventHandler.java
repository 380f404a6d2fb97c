package com.ibm.db2pm.end2end.controller;

import com.ibm.db2pm.end2end.ui.frame.views.E2EClusterView;
import com.ibm.db2pm.services.swing.panels.DisplayMode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * One handler serves the view's buttons, combo boxes, and table mouse and key events.
 */
public class ClusterViewEventHandler implements ActionListener, ItemListener, MouseListener, KeyListener 
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //  $NON-NLS-1$
			"5724-F89\n" + //  $NON-NLS-1$
			"5724-F90\n" + //  $NON-NLS-1$
			"5655-J49\n" + //  $NON-NLS-1$
			"5655-J50\n" + //  $NON-NLS-1$
			"5697-H82\n" + //  $NON-NLS-1$
			"\n" + //  $NON-NLS-1$
			"(C) Copyright IBM Corp. 1985, 2009.\n" +   //$NON-NLS-1$
	"";  //$NON-NLS-1$
	//Members
	
	private E2EClusterView clusterView = null;
	
	//Contains sort by combo boxes that have been modified by user action
	private List<Object> sortBySelectionChanged = null;
	
	
	//Constructor
	
	/**
	 * Creates a new Cluster View event handler.
	 * @param clusterView Cluster View.
	 */
	public ClusterViewEventHandler(E2EClusterView clusterView)
	{
		this.clusterView = clusterView;
		
		sortBySelectionChanged = new ArrayList<Object>();
	}
	
	
	//Methods
	/**
	 * Invoked if an action has occurred. <br>
	 * - textual view button
	 * - graphical view button
	 * 
	 */
	public void actionPerformed(ActionEvent e) 
	{
		// Commands are matched exactly; any other command is ignored.
		if(e.getActionCommand().equals("TEXTUAL_VIEW_BUTTON")) //$NON-NLS-1$
		{
			clusterView.getTextualChartPanel().setDisplayMode(DisplayMode.TEXTUAL);
		}
		else if(e.getActionCommand().equals("GRAPHICAL_VIEW_BUTTON")) //$NON-NLS-1$
		{
			clusterView.getTextualChartPanel().setDisplayMode(DisplayMode.GRAPHICAL);
		}
	}
	
	/**
	 * Invoked when an item has been selected. <br>
	 * (un)select drop down combos <br>
	 * - sort by 
	 * - show top x
	 * 
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		//An item in one of the drop down combos has been either deselected or selected 
		if(e.getSource() instanceof JComboBox)
		{
			JComboBox includeCombo = (JComboBox)e.getSource();
			
			// A JComboBox fires DESELECTED for the old item before SELECTED for the new one, so
			// the old sort string is stored before the refresh starts. On selection, the combo
			// names are matched ignoring case, and a combo with no name or no selected item does
			// nothing.
			if(e.getStateChange() == ItemEvent.DESELECTED)
			{
				//Store the old string if this is one of the <<sort by>> combo boxes
				if(includeCombo.equals(clusterView.getTopSQLPanel().getSortByComboBox()))
				{
					// The combo is matched against each panel's own sort-by combo box.
					String newSortString = e.getItem().toString();
					clusterView.getTopSQLPanel().setOldSortByString(newSortString);
				}
				else if(includeCombo.equals(clusterView.getTopClientsPanel().getSortByComboBox()))
				{
					String newSortString = e.getItem().toString();
					clusterView.getTopClientsPanel().setOldSortByString(newSortString);
				}
			}
			else if(e.getStateChange() == ItemEvent.SELECTED)
			{
				//One of the drop down combos has been selected
				//---------------------------------------------------------------------------
				if(includeCombo.getSelectedItem() != null && 
					includeCombo.getName() != null)
				{
					//change of SORT_BY_COMBO_BOX
					if(includeCombo.getName().equalsIgnoreCase("SORT_BY_COMBO_BOX"))
					{
						//Set the modified sort by combo box
						setSortBySelectionChanged(includeCombo, true);
						
						//Update the content of the top SQL/Clients tables
						//Start the refresh operation
						clusterView.startRefresh();
					}
					else if(includeCombo.getName().equalsIgnoreCase("SHOW_TOP_COMBO_BOX"))
					{
						//Start the refresh operation
						clusterView.startRefresh();
					}
				}
			}
		}
	}
	
	/**
	 * Get the sort by selection changed for the specific combo box.
	 */
	public boolean getSortBySelectionChanged(Object src)
	{
		// Uses the list's equals-based lookup.
		return sortBySelectionChanged.contains(src);
	}
	
	/**
	 * Set the sort by selection changed for the specific combo box.
	 */
	public void setSortBySelectionChanged(Object src, boolean changed)
	{
		if(changed)
		{
			// A combo box is stored only once, so a single call with false clears it.
			if(!getSortBySelectionChanged(src))
			{
				sortBySelectionChanged.add(src);
			}
		}
		else
		{
			if(getSortBySelectionChanged(src))
			{
				sortBySelectionChanged.remove(src);
			}
		}
	}

	/**
	 * Only a left click with a click count of exactly 2 drills down; a triple click does not.
	 */
	public void mouseClicked(MouseEvent e)
	{
		//Perform drill down on doubleclick (and key code = enter)
		//If the left mouse button has been clicked
		if(SwingUtilities.isLeftMouseButton(e))
		{
			//Two clicks expected
	        if (e.getClickCount() == 2)
	        {
	        	performDrillDown(e);
	        }
		}
	}
	
	/**
	 * Perform drilldown for input event.
	 * @param e Input event (mouse clicked or key pressed).
	 */
	private void performDrillDown(InputEvent e)
	{
		//If the event source is a JTable
        if(e.getSource() instanceof JTable)
        {
        	String tableName = ((JTable)e.getSource()).getName();
        	
        	// The two table names are checked independently and ignoring case; other tables do
        	// nothing.
        	if(tableName.equalsIgnoreCase("TOP_SQL_TABLE"))
        	{
        		//Open Statement view
        		clusterView.drillDownIntoStatementView();
        	}
        	if(tableName.equalsIgnoreCase("TOP_CLIENTS_TABLE"))
        	{
        		//Open Client view
        		clusterView.drillDownIntoClientView();
        	}
        }
	}

	public void mouseEntered(MouseEvent e)
	{
		//Nothing to do here by now
	}

	public void mouseExited(MouseEvent e)
	{
		//Nothing to do here by now
	}

	public void mousePressed(MouseEvent e)
	{
		//Nothing to do here by now
	}
	
	public void mouseReleased(MouseEvent e)
	{
		//Nothing to do here by now
	}

	public void keyPressed(KeyEvent e)
	{
		// Enter gives keyboard users the same drill-down as a double click.
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			//Drilldown
			performDrillDown(e);
		}
	}

	public void keyReleased(KeyEvent e)
	{
		//Nothing to do here by now
	}

	public void keyTyped(KeyEvent e)
	{
		//Nothing to do here by now		
	}
}
