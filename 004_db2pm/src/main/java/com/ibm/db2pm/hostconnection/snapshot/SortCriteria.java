package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is used as container class
 * for sort criteria, used to sort a list of statements.
 */
public class SortCriteria {
  
    /**
     * SortEntry objects in the order they were added, at most five, with no two sharing a name.
     */
    private Vector internalVector = null;
    /**
     * 0 (DISABLED) means the number of returned entries is not limited.
     */
    private int topValue = 0;
    
    /**
     * This is used as reset value for the topValue.<br>
     * This means that no limitation for the amount of displayed entries exists.
     */
    public final static int DISABLED = 0;

    
    /**
     * Adds new sort criteria identified by a Counter instance. 
     * <p>Only the symbolic name of the counter is used here.
     *
     * @param criteria The counter instance to differentiate which counter to sort for.
     * @param ascending How to sort for the passed counter. if <code>true</code> then the counters are sorted
     * in ascending order, otherwise they are sorted in descending order.
     * 
     * @see Counter#getName()
     */
    public void addCriteria(Counter criteria, boolean ascending) 
        throws HostConnectionException {
      
        // Uses the counter name unchanged; only upper-casing is applied later, and a null counter
        // throws NullPointerException.
        addCriteria(criteria.getName(), ascending);
    } // addCriteria( Counter criteria, boolean order )
    
    
    /**
     * Adds new sort criteria identified by the symbolic name of a counter.
     * 
     * @param symbName The symbolic name of the counter, used to differentiate which counter to sort for.
     * @param ascending How to sort for the passed counter. if <code>true</code> then the counters are sorted
     * in ascending order, otherwise they are sorted in descending order.
     */
    public void addCriteria(String symbName, boolean ascending) 
        throws HostConnectionException {
      
        Enumeration iter = null;
                
        // Names are stored upper-case, so duplicate checks and removals match case-insensitively.
        // A null name throws NullPointerException here.
        symbName = symbName.toUpperCase();
        // A sixth criterion is rejected with 255/69 before the duplicate check runs.
        if (this.getInternalVector().size() >= 5)
            throw new HostConnectionException(null, 255, 69);
        
        iter = getInternalVector().elements();
        while (iter.hasMoreElements()) {
            // A name already present is rejected with 255/70, and the existing entries are left
            // unchanged.
            if ( ((SortEntry)iter.nextElement()).getSymbName().equals(symbName) == true)
                throw new HostConnectionException(null, 255, 70);
        } // while
        this.getInternalVector().addElement(new SortEntry(symbName, ascending));
    } // addCriteria( String symbName, boolean ascending )
    
    
    /**
     * Returns that sort criteria, stored at the passed index.
     * 
     * @param index An int value, referencing the entry for the sort criteria. 
     * 
     * @exception ArrayIndexOutOfBoundsException if the passed index is out of bounds.<br>
     * <br>This exception is thrown if (index &lt; 0) or (index &gt;= this.getSize()).
     */
    public SortEntry getEntryAt(int index) {
      
        // Checks both bounds explicitly so the message is the same below 0 and at or above the
        // size.
        if (    (index < 0) 
             || (index >= getInternalVector().size()) )
            throw new ArrayIndexOutOfBoundsException("Index out of bounds");
        
        return (SortEntry) getInternalVector().elementAt(index);
    } // getEntryAt(int index)
        
          
    private Vector getInternalVector() {
      
    	if (internalVector == null) {
    		internalVector = new Vector();
    	}
      
    	return internalVector;
    } // getInternalVector
    
    
    /**
     * Returns the count of sort criteria where the snapshot should be sorted for.
     * 
     * @return Returns the count of sort criteria where the snapshot should be sorted for.<br>
     * The following condition may help to test a filter at the moment: <b>(getSize() == 0)</b>
     */
    public int getSize() {
     
    	return getInternalVector().size();
    } // getSize
    
    
    /**
     * Returns the amount of entries that should be returned.
     * If the value, returned by this method is 0 (zero), then all
     * the records within the filtered snapshot will be part of the result.<br>
     * <br>Means that the amount of entries will not be limited.
     * <br>
     * @return The size of entries which will become part of result. <b>0 (zero)</b>,
     *         if the list of statements does not have any index to limit it. 
     *
     * @see   setTopValue(int)
     * @see   DISABLED
     */
    public int getTopValue() {
      
      return topValue;
      
    } // getTopValue
    
    
    /**
     * Removes all defined sort criteria, stored within this SortCriteria
     * instance. 
     */
    public void removeAll() {
     
        this.getInternalVector().removeAllElements();  
    } // removeAll()
    
    
    /**
     * Removes the current entry for the passed Counter instance from
     * the sort list, if such an entry exists at the moment.
     * 
     * @param criteria The counter (it's name) that should not be used
     * to sort the list for any further on. 
     * 
     * @see     Counter
     * @see     Counter#getName()
     */
    public void removeCriteria(Counter criteria) {
     
        removeCriteria(criteria.getName());
    } // removeCriteria( Counter criteria)
    
    
    /**
     * Removes the current entry for the passed criteria, identified by
     * the symbolic name of the counter, from the sort list, if such
     * an entry exists at the moment.
     * 
     * @param symbName The symbolic name of the counter, that should not be used
     * to sort the list for any further on. 
     * 
     * @see   Counter#getName()
     */
    public void removeCriteria(String symbName) {
        SortEntry cmpObj = null;
        Enumeration iter = null;
        
        // Upper-cased to match the form stored by addCriteria.
        symbName = symbName.toUpperCase();
        iter = getInternalVector().elements();
        while (iter.hasMoreElements()) {
            cmpObj = ((SortEntry)iter.nextElement());
            if (cmpObj.getSymbName().equals(symbName) == true)
                getInternalVector().removeElement(cmpObj);
        } // while
    } // removeCriteria(String val) 
    
    
    /**
     * Defines how many result entries finally should be collected and returned.
     * The entries are returned in ascending or descending order,
     * depending on the current sort criteria.
     *
     * @param   toValue   The top-value itself; must not be lower than 0 (zero). 
     *                    The value {@link #DISABLED} could be used to return all the records.
     *
     * @exception IndexOutOfBoundsException
     *            Thrown if the passed index is lower than 0 (zero).<br>
     *            <code>(index &lt; 0)</code>
     */
    public void setTopValue(int toValue) {
      
      // 0 is accepted and turns the limit off.
      if (toValue < 0) {
        throw new IndexOutOfBoundsException("Index must be positive");
      }
      this.topValue = toValue;
    } // setTopValue
    
    
    
    /**
     * This class contains all the data, necessary to build 
     * a sort criteria. Its constructor is protected, as instances
     * are created internally only.
     */
    public class SortEntry {
        /**
         * Fields are set only by the constructor, so an entry does not change after addCriteria
         * creates it. As an inner class, each entry keeps a reference to its SortCriteria.
         */
        private String symbName = null;
        private boolean ascending = true;
        
        
        protected SortEntry(String symbName, boolean ascending) {
          super();

          this.symbName = symbName;
          this.ascending = ascending;
        } // Constructor
        
        
        public String getSymbName() {
            return symbName;
        } // getSymbName
        
        
        public boolean isAscending() {
            return this.ascending;
        } // isAscending
        
        public boolean isDescending() {
        	return !ascending;
        }   // isDescending
        
    } // SortEntry
} // SortCriteria
