/*
 * Sorts rows for the sorted-table model by reordering its mapper of row indices, using a
 * comparator chosen by column class. getComparator returns the collator-based comparator for
 * String columns and ComparableComparator for other Comparable columns. For any other class it
 * walks the superclass chain through a map seeded with Object.class. sort orders the mapper with
 * pairwise exchanges and reverses it for DESCENDING. AbstractSortedTableModel calls sort after it
 * has reset the mapper to identity.
 */
package com.ibm.db2pm.services.swing.sortedtable;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableModel;

public class DefaultSortedTableModel extends AbstractSortedTableModel
{
	
	/**
	 * SVUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Comparators registered per class; they are consulted only for column classes that are
	 * neither String nor Comparable.
	 */
	private Map<Class, Comparator> mComparatorMap = new HashMap<Class, Comparator>();
	
	public DefaultSortedTableModel(TableModel tableModel)
	{
		super(tableModel);
		// Every class chain ends at Object, so this entry gives any non-interface column class a
		// comparator. An interface has no superclass, so an unregistered interface type yields
		// null.
		this.mComparatorMap.put(Object.class, DefaultComparator.THIS);
	}
	
	/**
	 * Registering a String or Comparable class here has no effect, because getComparator resolves
	 * those classes before it consults the map.
	 */
	public void setComparator(Class aClass, Comparator comparator)
	{
		this.mComparatorMap.put(aClass, comparator);
	}
	
	public Comparator getComparator(Class aClass)
	{
		Comparator ret = null;
		if(String.class.isAssignableFrom(aClass))
		{
			ret = DefaultComparator.THIS;
		}		
		else if (Comparable.class.isAssignableFrom(aClass))
		{
			ret = ComparableComparator.THIS;
		}
		else
		{
			ret = getComparatorFromMap(aClass);
		}
		return ret;
	}
	
	/**
	 * Recurses through getSuperclass until it reaches a registered class or null. For example, if
	 * class B extends A and only A is registered, B gets A's comparator.
	 */
	private Comparator getComparatorFromMap(Class aClass)
	{
		Comparator ret = null;
		if(aClass != null)
		{
			ret = this.mComparatorMap.get(aClass);
			if( ret == null )
			{
				ret = getComparatorFromMap(aClass.getSuperclass());
			}
		}
		return ret;
	}
	
	@Override
	protected boolean isColumnSortable(int column, TableModel tableModel)
	{
		// A column is sortable if its class is Comparable or if getComparator finds a comparator
		// for it.
		Class c = tableModel.getColumnClass(column);
		
		if( !Comparable.class.isAssignableFrom(c) &&
		    this.getComparator(c) == null)
		{
			return false;
		}
		return true;
	}	

	protected void _sort(int sortedColumn, ISortedTableModel.SortOrder sortOrder, TableModel tableModel, int[] mapper)
	{
		this.initMapper();
		Comparator comparator = null;
		Class aClass = tableModel.getColumnClass(sortedColumn);
		if( Comparable.class.isAssignableFrom(aClass) )
		{
			comparator = ComparableComparator.THIS;
		}
		else
		{
			comparator = this.getComparator(aClass);
		}
		
		if( comparator != null )
		{
			int rowCount = tableModel.getRowCount();
			int help[] = new int[rowCount+1>>1];

			 _mergeSort(sortedColumn, sortOrder, tableModel, mapper,0, rowCount, help, comparator);
		}
	}
	
	private void _mergeSort(int sortedCol, ISortedTableModel.SortOrder sortOrder, TableModel model, int[] mapper,  int begin, int end, int[] help, Comparator comparator)
	{
		int length = end-begin;
		if(length>1)
		{
			int mid = begin+(length>>1);
			_mergeSort(sortedCol, sortOrder, model, mapper,begin,mid,help, comparator);
			_mergeSort(sortedCol, sortOrder, model, mapper,mid,end,help, comparator);
			_merge(sortedCol, sortOrder, model, mapper,begin,mid,end,help, comparator);
		}
	}
	
	private void _merge( int sortedCol, ISortedTableModel.SortOrder sortOrder, TableModel model, int[] mapper, int begin, int mid, int end, int[] help, Comparator comparator)
	{
		 int length = mid-begin;
		 System.arraycopy(mapper, begin , help , 0 , length);
		 int h1 = 0;
		 int m2 = mid;
		 int m = begin;
		 while(m2<end&&h1<length){
			 if(_compare(sortedCol, sortOrder, model, help[h1],mapper[m2], comparator)>0){
			   mapper[m] = mapper[m2];
			   m2++;
			} else {
			   mapper[m] = help[h1];
			   h1++;
			}
			m++;
		}
		// remaining elements of the right half are already in place
		while(h1<length){
			mapper[m] = help[h1];
			h1++;
			m++;
		}
	}	
	
	private int _compare(int sortedCol, ISortedTableModel.SortOrder sortOrder, TableModel model, int row1, int row2, Comparator comparator)
	{
		Object o1 = model.getValueAt(row1, sortedCol);
		Object o2 = model.getValueAt(row2, sortedCol);
		int ret = 0;
		if( o1 != null )
		{
			if( o2 != null ) 
			{
				ret = comparator.compare(o1, o2);
				if( sortOrder == SortOrder.DESCENDING )
				{
					ret = ret *-1;
				}
			}
			else
			{
				ret = sortOrder == SortOrder.ASCENDING ? 1 : -1;
			}
		}
		else
		{ 
			if( o2 != null )
			{
				ret = sortOrder == SortOrder.ASCENDING ? -1 : 1;				
			}
			else
			{
				ret = 0;
			}
		}
		return ret;
	}
	
	

	/**
	 * For each position i, compares its value with every later position j and swaps whenever
	 * swapValues says so. After pass i, the smallest remaining value sits at i. The cost is
	 * quadratic in the row count, and only entries below getRowCount are touched.
	 */
	@Override
	protected void sort(int sortedColumn, ISortedTableModel.SortOrder sortOrder, TableModel model, int[] mapper)
	{
		Comparator comp = this.getComparator(model.getColumnClass(sortedColumn));
		int innerLoopLimit = model.getRowCount();
		int outerLoopLimit = innerLoopLimit -1;
		for (int i=0;i < outerLoopLimit;++i)
		{
			for (int j=i+1;j < innerLoopLimit;++j)
			{
				Object vi = model.getValueAt(mapper[i] ,sortedColumn);
				Object vj = model.getValueAt(mapper[j],sortedColumn);
				if( swapValues(vi, vj, i, j, comp) )
				{
					int tmp = mapper[i];
					mapper[i] = mapper[j];
					mapper[j] = tmp;
				}
			}
		}
		
		// Descending is the ascending result reversed, so nulls end at the bottom and equal values
		// come out in reverse order.
		if(sortOrder == ISortedTableModel.SortOrder.DESCENDING)
		{
			reverse(mapper, model.getRowCount());
		}
	}
	
	/**
	 * Returns true, meaning swap, when vi compares after vj or when only vj is null. In ascending
	 * order this gathers nulls at the top: [3, null, 1] becomes [null, 1, 3].
	 */
	protected boolean swapValues(Object vi, Object vj, int rowi, int rowj, Comparator comp)
	{
		if(vi != null && vj != null)
		{
			if(comp.compare(vi, vj)>0)
			{
				return true;
			}
		}
		if( vj == null && vi != null)
		{
			return true;
		}
		return false;
	}

	
	/**
	 * Swaps entries from both ends toward the middle; with 0 or 1 rows the mapper is left
	 * unchanged.
	 */
	protected void reverse(int[] mapper, int rows)
	{
		int li = 0;
		int ri = rows-1;
		while (li < ri)
		{
			int tmp = mapper[li];
			mapper[li] = mapper[ri];
			mapper[ri] = tmp;
			li++;
			ri--;
		}
	}

}
