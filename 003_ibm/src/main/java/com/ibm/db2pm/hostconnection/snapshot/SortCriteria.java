/*
 * Holds an ordered list of up to five sort keys plus a top value that cannot be negative. Each key
 * is a counter name stored in upper case with an ascending or descending flag. Names pass through
 * NLSUtilities.toUpperCase on both add and remove, so callers may use any case.
 */
package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;

import java.util.Enumeration;
import java.util.Vector;

public class SortCriteria {
    public static final int DISABLED = 0;
    private Vector internalVector = null;
    /**
     * Starts at 0, the same value as DISABLED, and setTopValue refuses negatives with
     * IndexOutOfBoundsException.
     */
    private int topValue = 0;

    /**
     * Holds one key's name and direction without change after construction; entries are created by
     * addCriteria.
     */
    public class SortEntry {
        private String symbName = null;
        private boolean ascending = true;
        protected SortEntry(String symb, boolean asc) {
            this.symbName = symb;
            this.ascending = asc;
        }
        public String getSymbName() {
            return this.symbName;
        }
        public boolean isAscending() {
            return this.ascending;
        }
        public boolean isDescending() {
            return !this.ascending;
        }
    }
    public void addCriteria(Counter c, boolean ascending) throws HostConnectionException {
        this.addCriteria(c.getName(), ascending);
    }
    public void addCriteria(String symb, boolean ascending) throws HostConnectionException {
        symb = NLSUtilities.toUpperCase(symb);
        // A sixth entry is refused with HostConnectionException code 255/69, and a name already
        // present is refused with code 255/70 whatever its direction. Entries keep insertion
        // order, which getEntryAt exposes.
        if (this.getInternalVector().size() >= 5) {
            throw new HostConnectionException(null, 255, 69);
        } else {
            Enumeration e = this.getInternalVector().elements();
            while (e.hasMoreElements()) {
                if (((SortEntry) e.nextElement()).getSymbName().equals(symb)) {
                    throw new HostConnectionException(null, 255, 70);
                }
            }
            this.getInternalVector().addElement(new SortEntry(symb, ascending));
        }
    }
    public SortEntry getEntryAt(int idx) {
        SortEntry ret = null;
        // Unlike RepeatingBlock.getTableAt, an index outside 0 to size-1 throws instead of
        // returning null.
        if ((idx >= 0) && (idx < this.getInternalVector().size())) {
            ret = (SortEntry) this.getInternalVector().elementAt(idx);
        } else {
            throw new ArrayIndexOutOfBoundsException("Index out of bounds");
        }
        return ret;
    }
    private Vector getInternalVector() {
        if (this.internalVector == null) {
            this.internalVector = new Vector();
        }
        return this.internalVector;
    }
    public int getSize() {
        return this.getInternalVector().size();
    }
    public int getTopValue() {
        return this.topValue;
    }
    public void removeAll() {
        this.getInternalVector().removeAllElements();
    }
    public void removeCriteria(Counter c) {
        this.removeCriteria(c.getName());
    }
    public void removeCriteria(String symb) {
        // Because addCriteria rejects duplicate names, at most one entry is removed, and an
        // unknown name changes nothing.
        symb = NLSUtilities.toUpperCase(symb);
        Enumeration e = this.getInternalVector().elements();
        while (e.hasMoreElements()) {
            SortEntry se = (SortEntry) e.nextElement();
            if (se.getSymbName().equals(symb)) {
                this.getInternalVector().removeElement(se);
            }
        }
    }
    public void setTopValue(int top) {
        if (top < 0) {
            throw new IndexOutOfBoundsException("Index must be positive");
        } else {
            this.topValue = top;
        }
    }
}
