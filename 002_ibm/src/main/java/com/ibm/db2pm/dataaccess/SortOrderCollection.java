package com.ibm.db2pm.dataaccess;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.dataaccess.counter.Counter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * SortOrderCollection stores the information about the sort order of a SELECT statement. SortOrderCollection
 * contains one entry per sort field and specifies whether the sorting of that field has to be ascending or
 * descending.
 * A sort criteria cannot be added twice to the same SortOrderCollection, no matter if the as ascending or
 * descending.
 */
public class SortOrderCollection {
    /**
     * Predefined value of topValue.
     */
    private static final int DISABLED = 0;

    /**
     * Entries keep insertion order, which getEntryAt indexes into. The list is created lazily.
     */
    private ArrayList m_internalList = null;
    /**
     * 0 means no row limit.
     */
    private int m_topValue = DISABLED; 


    /**
     * Internal class used to store information about a sort field and its direction. 
     */
    public class SortEntry {
        /**
         * addCriteria always stores this name upper-cased.
         */
        private String m_fieldName = null;
        private boolean m_ascending = true;


        /**
         * Constructor.
         * 
         * @param name The name of the field to sort this object with
         * @param asc Should the field be sort ascending
         */
        protected SortEntry(String name, boolean asc) {
            m_fieldName = name;
            m_ascending = asc;
        } // End of SortEntry


        /**
         * Determines the field name represented by this object.
         * @return The name of the field
         */
        public String getFieldName() {
            return m_fieldName;
        } // End of getFieldName


        /**
         * Method determines of the sort field should be sorted ascending or descending.
         * @return <i>true</i> Should be sorted ascending
         * <i>false</i> Should be sorted descending
         */
        public boolean isAscending() {
            return m_ascending;
        } // End of isAscending
    }


    /**
     * Add the criteria, whether the column represented by the counter doc should be included in 
     * the ORDER BY statement.
     * 
     * @param c The counter object to add for sorting
     *
     * @param ascending <i>true</i>
     * The column should be sorted ascending
     * <i>false</i>
     * The columns should be sort descending
     * @throws DataAccessException The field to add has already been set as sort field
     * 
     * @see com.ibm.db2pm.dataaccess.SortOrderCollection.SortEntry#getFieldName
     */
    public void addCriteria(Counter c, boolean ascending) throws DataAccessException {
        // Only the counter's name is used, so a Counter and a plain field name with the same name
        // collide.
        addCriteria(c.getName(), ascending);
    } // End of addCriteria


    /**
     * Add the criteria, whether the column represented by the counter doc should be included in 
     * the ORDER BY statement.
     * 
     * @param fieldName The name of the field to be sorted
     * @param ascending <i>true</i>
     * The column should be sorted ascending
     * <i>false</i>
     * The columns should be sort descending
     * @throws DataAccessException The field to add has already been set as sort field
     * 
     * @see com.ibm.db2pm.dataaccess.SortOrderCollection.SortEntry#getFieldName
     */
    public void addCriteria(String fieldName, boolean ascending) throws DataAccessException {
        // Names are upper-cased before comparing, so "abc" and "ABC" are the same field. Direction
        // is not part of the check: adding a field again as descending still throws
        // DataAccessException(9).
        String upper = NLSUtilities.toUpperCase(fieldName);
        Iterator i = getInternalVector().iterator();

        while (i.hasNext()) {
            SortEntry se = (SortEntry) i.next();
            if (se.getFieldName().equals(upper)) { throw new DataAccessException(9); }
        }
        getInternalVector().add(new SortEntry(upper, ascending));
    } // End of addCriteria


    /**
     * Returns the sort order entry at the specified zero based index.
     *
     * @param idx Index to retrieve the SortEntry for
     * @return The SortEntry at the specified position.
     * @throws ArrayIndexOutOfBoundsException Requested index is out of bounds.
     */
    public SortEntry getEntryAt(int idx) {
        // Valid indices run from 0 to getSize()-1. An empty collection throws for every index.
        if (idx >= 0 && idx < getInternalVector().size()) {
            return (SortEntry) getInternalVector().get(idx);
        } else {
            throw new ArrayIndexOutOfBoundsException("Index out of bounds");
        }
    } // End of getEntryAt


    /**
     * Gets the used ArrayList data structure.
     *
     * @return The ArrayList containing all sort entries.
     */
    private ArrayList getInternalVector() {
        if (m_internalList == null) {
            m_internalList = new ArrayList();
        }
        return m_internalList;
    } // End of getInternalVector


    /**
     * Returns the number of entries in this collection.
     *
     * @return The real size of the collection. <i>0</i> is returned if the collection is empty.
     */
    public int getSize() {
        return getInternalVector().size();
    } // End of getSize


    /**
     * Gets the number of top values to be returned by the DB2 database.
     *
     * @return The number of rows to return. <i>0</i>
     */
    public int getTopValue() {
        return m_topValue;
    } // End of getTopValue


    /**
     * Removes all sort entries stored in this collection obejct.
     */
    public void clear() {
        // Only the sort entries are removed; the top value is kept.
        getInternalVector().clear();
    } // End of clear


    /**
     * Remove a specified counters element from the order by clause.
     * 
     * @param c The Counter object to remove from this collection.
     */
    public void removeCriteria(Counter c) {
        removeCriteria(c.getName());
    } // End of removeCriteria
 

    /**
     * Remove a specified elemets from the order by clause.
     * 
     * @param fieldName The name of the Counter object to remove from this collection.
     */
    public void removeCriteria(String fieldName) {
        // Upper-cased the same way as in addCriteria, so a name that differs only in case still
        // matches.
        String upper = NLSUtilities.toUpperCase(fieldName);
        Iterator i = getInternalVector().iterator();

        while (i.hasNext()) {
            SortEntry se = (SortEntry) i.next();
            if (se.getFieldName().equals(upper)) {
                i.remove();
                // Stopping at the first hit is enough, since addCriteria never stores a name
                // twice.
                break;
            }
        }
    } // End of removeCriteria


    /**
     * This method specifies how many rows should be returned by a particular SELECT statement. If
     * the number of rows specified is less than the actual number of rows in the result set, then
     * only the specified number of rows are returned.<br>
     * 0 (the default value) specifies that there is no limit to the number of rows returned.
     *
     * @param newTopValue The new top value for this collection object.
     * @throws IndexOutOfBoundsException The top value may not be negative.
     */
    public void setTopValue(int newTopValue) {
        // 0 is allowed and disables the limit; only negative values are rejected.
        if (newTopValue < 0) { throw new IndexOutOfBoundsException("Index must be positive"); }
        m_topValue = newTopValue;
    } // End of setTopValue
} // End of SortOrderCollection
