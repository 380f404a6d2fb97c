package com.ibm.db2pm.end2end.ui.model;

import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model implementation for the Cluster Group Table.
 * Primarily used for presenting metric data for a {@link WorkloadClusterGroup}, 
 * but may as well be used for showing metrics of {@link WorkloadCluster} objects
 * in detail.
 * 
 */
public class ClusterGroupTableModel extends AbstractTableModel {

	/** Serial version UID. */
    private static final long serialVersionUID = -6948740070037729430L;

    /** Indentifies the Copyright. */
	private final static String COPYRIGHT =
	    "Licensed Materials - Property of IBM\n" +
	    "5724-F89\n" +
	    "5724-F90\n" +
	    "5655-J49\n" +
	    "5655-J50\n" +
	    "5697-H82\n\n" +                                 
	    "(C) Copyright IBM Corp. 1985, 2009.\n";


	/** The Constant SHOW_NONE_ICON. Used to identify no icon to be shown in the row. */
	public final static int SHOW_NONE_ICON = 0;

	/** The Constant SHOW_WARNING_ICON. Used to identify a warning icon to be shown in the row. */
	public final static int SHOW_WARNING_ICON = 1;

	/** The Constant SHOW_PROBLEM_ICON. Used to identify a problem icon to be shown in the row. */
	public final static int SHOW_PROBLEM_ICON = 2;

	/** The cluster list. */
	private ArrayList <ClusterGroupTableRow> clusterList = new ArrayList <ClusterGroupTableRow> ();

	/** The cluster names list. */
	private ArrayList <String> clusterNamesList = new ArrayList <String> ();

	/** The column titles. */
	private String [] columnTitles;

	/**
	 * This must match the flag given to each ClusterGroupTableRow added, or columns and counters
	 * will not line up.
	 */
	boolean isFullSupport;

	/**
	 * Cluster group table model constructor.
	 * Sets the cluster group column titles.
	 */
	public ClusterGroupTableModel(boolean fullSupport)
	{
		super();
		this.isFullSupport = fullSupport;
		this.setColumnTitles();
	}

	/**
	 * Sets the column titles.
	 */
	private void setColumnTitles()
	{
		String[] metricTitlesSrc = null;
		if (isFullSupport)
		{
			metricTitlesSrc = ClusterGroupTableRow.METRIC_TITLES_FS;
		}
		else
		{
			metricTitlesSrc = ClusterGroupTableRow.METRIC_TITLES_PS;
			columnTitles = new String[ClusterGroupTableRow.METRIC_TITLES_PS.length];
		}
		// Two fixed columns (icon and name) come before the metric titles. That gives 12 columns
		// with full support and 11 without.
		this.columnTitles = new String[metricTitlesSrc.length + 2];

		// add two constant columns + given metric ones to column titles
		this.columnTitles[0] = ClusterGroupTableRow.COLUMN_0_TITLE;
		this.columnTitles[1] = ClusterGroupTableRow.COLUMN_1_TITLE;
		System.arraycopy(metricTitlesSrc, 0, this.columnTitles, 2, metricTitlesSrc.length);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		return this.columnTitles.length;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount()
	{
		return this.clusterList.size();
	}

	/**
	 * Gets the cluster names.
	 * 
	 * @return the cluster names.
	 */
	public ArrayList <String> getClusterNames()
	{
		return this.clusterNamesList;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object result = null;
		if (rowIndex >= 0 && rowIndex < getRowCount() && columnIndex >= 0
				&& columnIndex < getColumnCount())
		{
			ClusterGroupTableRow row = this.clusterList.get(rowIndex);
		
            // In the first row, the percentage columns (3 and 5) always show 100 instead of the
            // stored counter.
            if ( rowIndex == 0 && row.doesColumnAddUpToOne( columnIndex ) )
            {
                result = CounterUtilities.createCounter( "", 100 );
            }
            else
            {
			    // Column 0 holds an icon code, column 1 the row name, and column n the counter at
			    // n - 2. For example, column 4 shows counter 2. Indexes out of range return null.
			    switch (columnIndex)
			    {
                    case 0:
                        // A critical percentage takes precedence over a warning percentage when
                        // both are positive.
                        if (row.isCriticalPercentagePositive())
                        {
                            result = new Integer(SHOW_PROBLEM_ICON);
                        }
                        else if (row.isWarningPercentagePositive())
                        {
                            result = new Integer(SHOW_WARNING_ICON);
                        }
                        else
                        {
                            result = new Integer(SHOW_NONE_ICON);
                        }
                        break;
                    
                    case 1:
                        result = row.getRowName();
                        break;
    
    				default:
    					// Relies on the row's counter array having getColumnCount() - 2 entries,
    					// which holds when the row and the model use the same support flag.
    					result = row.getCounterArray()[columnIndex - 2];
    					break;
			    }
            }
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int columnIndex)
	{
		String result = "";
		if (columnIndex >= 0 && columnIndex < this.columnTitles.length)
		{
			result = this.columnTitles[columnIndex];
		}
		return result;
	}

	/**
	 * Adds a ClusterGroupTableRow to this model.
	 * @param row The row that shall be added.
	 */
	public void addRow(ClusterGroupTableRow row)
	{
		// clusterNamesList is kept parallel to clusterList. Both are appended and cleared
		// together.
		this.clusterList.add(row);
		this.clusterNamesList.add(row.getRowName());
		// The new row is always at the last index, so exactly one row is reported as inserted.
		fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
	}

	/**
	 * Removes all ClusterGroupTableRows from the model table
	 */
	public void removeAllRows()
	{
		// The size is read before clearing, since the deleted range must cover the old rows.
		// Nothing is fired when the model is already empty.
		int size = this.getRowCount();
		if (size > 0)
		{
			this.clusterList.clear();
			this.clusterNamesList.clear();
			this.fireTableRowsDeleted(0, size - 1);
		}
	}

	/**
	 * Gets the row at.
	 * 
	 * @param index the index of the row
	 * @return the row
	 */
	public ClusterGroupTableRow getRowAt(int index)
	{
		// Throws IndexOutOfBoundsException for an index outside 0 to getRowCount() - 1.
		return this.clusterList.get(index);
	}

	/**
	 * Gets the row for a given WorkloadCluster/WorkloadClusterGroup.
	 * 
	 * @return the row
	 */
	public ClusterGroupTableRow getRowFor(final AbstractClusterDefinition def)
	{
		ClusterGroupTableRow row = null;

		// Matching uses equals on each row's cluster, or on its group for a total row. If several
		// rows match, the last one wins. Returns null if none match.
		for (int i = 0; i < this.clusterList.size(); i++)
		{
			if(this.clusterList.get(i).getAbstractClusterDefinition().equals(def)){
				row = this.clusterList.get(i);
			}
		}

		return row;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	public Class <?> getColumnClass(int columnIndex)
	{
		// These classes must match what getValueAt returns per column, because the factory picks
		// renderers by class.
		switch (columnIndex)
		{
			case 0:
				return Integer.class;
			case 1:
				return String.class;
			default:
				return Counter.class;
		}
	}
}
