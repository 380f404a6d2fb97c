/*
 * A RepeatingBlock is a counter whose value is an ordered list of CounterTable rows, held in a
 * Vector that every member reaches through getTableVector. Rows are added with addCounterTable,
 * which also registers this block on each row, and are read by index or by enumeration. The static
 * join builds a new block from two blocks by matching rows on key counters. It merges each matched
 * pair with CounterTable.merge and, in outer modes, appends the unmatched rows padded with
 * placeholder counters. sortCounterTables reorders the rows in place by one named counter, and
 * setOutputFormater hands one formatter to every row the block holds at that moment.
 */
package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.OutputFormater;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class RepeatingBlock extends Counter implements Serializable {
    private static final long serialVersionUID = -5252903246709762218L;
    /**
     * The join modes work as bit flags: bit 1 (OUTERLEFTJOIN) keeps unmatched rows of the first
     * block, bit 2 (OUTERRIGHTJOIN) keeps unmatched rows of the second, and FULLOUTERJOIN is both
     * bits, 3.
     */
    public static final int INNERJOIN = 0;
    public static final int OUTERLEFTJOIN = 1;
    public static final int OUTERRIGHTJOIN = 2;
    public static final int FULLOUTERJOIN = 3;
    /**
     * Rows of this block; it stays null until getTableVector first creates it, unless the Vector
     * constructor supplied a list.
     */
    private Vector m_tableVector = null;
    private OutputFormater m_outputFormater = null;
    /**
     * Table holding this block, set by the second constructor or setHostCounterTable; here it is
     * only stored and returned.
     */
    private CounterTable m_hostCounterTable = null;

    public RepeatingBlock(String symbname, int varStatus, short attribute) {
        super(symbname, varStatus, attribute);
    }
    public RepeatingBlock(CounterTable cnt,String symbname, int varStatus, short attribute) {
        super(symbname, varStatus, attribute);
        m_hostCounterTable = cnt;
    }
    /**
     * Rows take part in matching only if one of their key counters has attribute 64. A rep1 row
     * matches a pool row when its keys1 counters compare equal, by compareTo, to the pool row's
     * counters named at the same positions of keys2. Any missing key counter or mismatched counter
     * type aborts the join with InternalError.
     */
    public static RepeatingBlock join(RepeatingBlock rep1, String[] keys1, RepeatingBlock rep2, String[] keys2, int mode) {
        /*
         * CounterTables of rep2 still available for matching, the remaining ones are appended for right joins
         */
        ArrayList pool = new ArrayList();
        /*
         * CounterTables of rep1, which didn't match any entry of rep2
         */
        ArrayList nomatch = new ArrayList();
        /*
         * The number of rows in the repeating block merged from rep1 and rep2
         */
        int matchCount = 0;
        RepeatingBlock ret = null;
        if (rep1 == null) {
            throw new IllegalArgumentException("The parameter rep1 can't be null");
        }
        if (rep2 == null) {
            throw new IllegalArgumentException("The parameter rep2 can't be null");
        }
        if ((keys1 == null) || (keys1.length == 0)) {
            throw new IllegalArgumentException("The keys1 parameter can't be null or empty");
        }
        if ((keys2 == null) || (keys2.length == 0)) {
            throw new IllegalArgumentException("The keys2 parameter can't be null or empty");
        }
        if ((mode != INNERJOIN) && (mode != OUTERLEFTJOIN) && (mode != OUTERRIGHTJOIN) && (mode != FULLOUTERJOIN)) {
            throw new IllegalArgumentException("The mode must be one of the static join mode constants of this class");
        }
        // The result name joins the names in the order the blocks were passed, because it is built
        // before any swap; the result starts empty, with status 0 and attribute 64.
        ret = new RepeatingBlock(rep1.getName() + "*" + rep2.getName(), 0, (short) 64);
        // Counters for the comparison step
        Counter c1, c2;
        boolean matchct1;
        boolean valueFound;
        {
            /*
             * rep1 must not use more key entries than rep2 for matching, therefore we will swap the
             * variable contents of rep1 and rep2 if needed
             */
            if (keys1.length > keys2.length) {
                // Let's swap
                String[] keys = keys1;
                // After this swap, rep1 refers to the block passed as rep2, so the outer-join flags
                // are swapped as well to keep each flag on its original block.
                RepeatingBlock rep = rep1;
                // Example: OUTERLEFTJOIN (1) becomes OUTERRIGHTJOIN (2), FULLOUTERJOIN stays 3 and
                // INNERJOIN stays 0.
                mode = ((mode & OUTERLEFTJOIN) != 0 ? OUTERRIGHTJOIN : 0) | ((mode & OUTERRIGHTJOIN) != 0 ? OUTERLEFTJOIN : 0);
                keys1 = keys2;
                keys2 = keys;
                rep1 = rep2;
                rep2 = rep;
            }
        }
        /*
         * Initially gather all counter tables with matching groups in rep2 and put them into the matching pool, where it will be more
         * efficient than always looking at the full original array
         */
        {
            // A rep2 row enters the pool as soon as any one of its named key counters carries
            // attribute 64, and missing key counters are skipped at this stage. Rows that never
            // enter the pool are neither matched nor appended by a right join.
            for (int i = 0; i < rep2.length(); i++) {
                CounterTable ct = rep2.getTableAt(i);
                valueFound = false;
                for (int j = 0; (j < keys2.length) && !valueFound; j++) {
                    c2 = ct.getCounterWithName(keys2[j]);
                    if (c2 != null) {
                        valueFound = (c2.getAttribute() == 64);
                    }
                }
                if (valueFound) {
                    pool.add(ct);
                }
            }
        }
        // With an empty pool no matching is attempted and every rep1 row becomes a non-match.
        if (!pool.isEmpty()) {
            /*
             * Now match the counter tables in rep1 with a corresponding counter tables in rep2.pool
             */
            for (int i = 0; i < rep1.length(); i++) {
                CounterTable ct1 = rep1.getTableAt(i);
                // Once the pool is used up, each remaining rep1 row is recorded as a non-match
                // without its keys being checked.
                if (!pool.isEmpty()) {
                    Counter[] toCheck = new Counter[keys1.length];
                    matchct1 = false;
                    valueFound = false;
                    {
                        // Each key in keys1 must exist in the row, or the join aborts with
                        // InternalError; as in the pool test, one key with attribute 64 is enough
                        // for the row to be matched.
                        for (int j = 0; j < keys1.length; j++) {
                            c1 = ct1.getCounterWithName(keys1[j]);
                            if (c1 != null) {
                                if (!valueFound) {
                                    valueFound = (c1.getAttribute() == 64);
                                }
                                toCheck[j] = c1;
                            } else {
                                throw new InternalError("The repeatingblock " + rep1.getName() + " didn't have a counter " + keys1[j]);
                            }
                        }
                    }
                    // A rep1 row that has no key with attribute 64 reaches neither the result nor
                    // nomatch, so it is left out in every join mode.
                    if (valueFound) {
                        for (int j = 0; j < pool.size(); j++) {
                            CounterTable ct2 = (CounterTable) pool.get(j);
                            boolean match = true;
                            {
                                // Only the first toCheck.length entries of keys2 are compared. A
                                // ClassCastException from compareTo on counters of different types
                                // is turned into InternalError.
                                for (int k = 0; (k < toCheck.length) && match; k++) {
                                    c1 = toCheck[k];
                                    c2 = ct2.getCounterWithName(keys2[k]);
                                    if (c2 != null) {
                                        try {
                                            match = (c1.compareTo(c2) == 0);
                                        }
                                        catch (ClassCastException exc) {
                                            throw new InternalError("The counters " + c1.getName() + " and " + c2.getName() +
                                                                    " are not same type.");
                                        }
                                    } else {
                                        throw new InternalError("The repeatingblock " + rep2.getName() +
                                                                " didn't have a counter " + keys2[k]);
                                    }
                                }
                            }
                            if (match) {
                                ret.addCounterTable(CounterTable.merge(ct1, ct2));
                                matchct1 = true;
                                // A matched pool row is removed, so each rep2 row is merged at
                                // most once; with unequal key counts one rep1 row can still take
                                // several pool rows.
                                pool.remove(j);
                                /*
                                 * If same number of matching counter used, we can assume there won't be a duplicate match
                                 */
                                if (keys1.length == keys2.length) {
                                    break;
                                } else {
                                    /*
                                     * The removed entry shifted the following ones down, so step back to not skip the next one
                                     */
                                    j--;
                                }
                            }
                        }
                        if (!matchct1) {
                            nomatch.add(ct1);
                        }
                    }
                } else {
                    nomatch.add(ct1);
                }
            }
        } else {
            /*
             * No group counter within second repeating block, so collect all content from the first repeating block into the nomatch
             * pool (it still can be used for appending)
             */
            for (int i = 0; i < rep1.length(); i++) {
                nomatch.add(rep1.getTableAt(i));
            }
        }
        // Rows from index matchCount onward are the appended non-matches, and only those are
        // padded below. Example: keys1 {A} and keys2 {A,B}, with rep1 rows A=1 and A=2 and rep2
        // rows A=1, A=1 and A=3. A=1 merges with both A=1 rows, giving matchCount 2; A=2 goes to
        // nomatch and A=3 stays in the pool. FULLOUTERJOIN then returns 4 rows and INNERJOIN
        // returns 2.
        matchCount = ret.length();
        /*
         * Append the non matching pools
         */
        if ((mode & OUTERLEFTJOIN) != 0) {
            // Non-matching rows are added as the same objects read from rep1 and rep2, so
            // addCounterTable registers the result on them and the padding below changes them in
            // place.
            for (int i = 0; i < nomatch.size(); i++) {
                ret.addCounterTable((CounterTable) nomatch.get(i));
            }
        }
        // After a swap, pool rows come from the block passed as rep1, which is why the mode flags
        // were swapped along with the blocks.
        if ((mode & OUTERRIGHTJOIN) != 0) {
            for (int i = 0; i < pool.size(); i++) {
                ret.addCounterTable((CounterTable) pool.get(i));
            }
        }
        /*
         * If non matching entries have been appended, there could be some counters missing within these
         * CounterTable entries, which we will add now (set to zero or empty)
         */
        if (ret.length() != matchCount) {
            // Counter templates keyed by name, taken from the first row of each block as the
            // sample of its layout. When a name is in both, the counter from rep1 (after any swap)
            // is kept, since it is stored first.
            HashMap allCounters = new HashMap();
            /*
             * Collect any counter descriptions from the first entry of the two repeatingblocks
             */
            if (rep1.length() > 0) {
                CounterTable ct = rep1.getTableAt(0);
                Enumeration e = ct.elements();
                while (e.hasMoreElements()) {
                    c1 = (Counter) e.nextElement();
                    if (!allCounters.containsKey(c1.getName())) {
                        allCounters.put(c1.getName(), c1);
                    }
                }
            }
            if (rep2.length() > 0) {
                CounterTable ct = rep2.getTableAt(0);
                Enumeration e = ct.elements();
                while (e.hasMoreElements()) {
                    c2 = (Counter) e.nextElement();
                    if (!allCounters.containsKey(c2.getName())) {
                        allCounters.put(c2.getName(), c2);
                    }
                }
            }
            /*
             * Check all above added counters, that they exists within all appended sub tables
             */
            for (int i = matchCount; i < ret.length(); i++) {
                CounterTable ct = ret.getTableAt(i);
                Iterator keys = allCounters.keySet().iterator();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (ct.getCounterWithName(key) == null) {
                        // Value not found, = add an empty counter with the value 0
                        c1 = (Counter) allCounters.get(key);
                        // A missing counter is filled with one built from its template with
                        // attribute 215 and an empty value: a zero-length byte array, 0.0, 0, 0L,
                        // an empty string or eight zero bytes. A template of any other counter
                        // type leaves the name missing.
                        if (c1 instanceof BinaryCounter) {
                            ct.setCounter(new BinaryCounter(c1, (short) 215, new byte[0]));
                        } else {
                            if (c1 instanceof DecimalCounter) {
                                ct.setCounter(new DecimalCounter(c1, (short) 215, 0.0));
                            } else {
                                if (c1 instanceof IntCounter) {
                                    ct.setCounter(new IntCounter(c1, (short) 215, 0));
                                } else {
                                    if (c1 instanceof LongCounter) {
                                        ct.setCounter(new LongCounter(c1, (short) 215, 0L));
                                    } else {
                                        if (c1 instanceof StringCounter) {
                                            ct.setCounter(new StringCounter(c1, (short) 215, ""));
                                        } else {
                                            if (c1 instanceof TODCounter) {
                                                ct.setCounter(new TODCounter(c1, (short) 215, new byte[8]));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }
    /**
     * Every element is checked to be a CounterTable before the given Vector itself is stored; a
     * null Vector leaves the list to be created on first use.
     */
    public RepeatingBlock(String symbname, int varStatus, short attribute, Vector tabs) {
        super(symbname, varStatus, attribute);
        if (tabs != null) {
            Enumeration e = tabs.elements();
            while (e.hasMoreElements()) {
                if (!(e.nextElement() instanceof CounterTable)) {
                    throw new IllegalArgumentException("The passed vector can only contain CounterTable instances!");
                }
            }
            this.m_tableVector = tabs;
        } else {
            this.m_tableVector = tabs;
        }
    }
    /**
     * Appends at the end, so rows keep insertion order, then registers this block on the row
     * through setHostRepeatingBlock.
     */
    public void addCounterTable(CounterTable cnt) {
        this.getTableVector().addElement(cnt);
        cnt.setHostRepeatingBlock(this);
    }
    /**
     * An argument that is not a RepeatingBlock raises ClassCastException. When attributeCompare
     * returns -100, the blocks are ordered by row count (2 rows against 5 gives -1); otherwise the
     * result of attributeCompare is returned.
     */
    public int compareTo(Object cnt) {
        int ret = 0;
        if (!(cnt instanceof RepeatingBlock)) {
            throw new ClassCastException("RepeatingBlock counter can only be compared with another instance of same class");
        } else {
            if ((ret = this.attributeCompare((Counter) cnt)) == -100) {
                if (this.length() < ((RepeatingBlock) cnt).length()) {
                    ret = -1;
                } else {
                    if (this.length() > ((RepeatingBlock) cnt).length()) {
                        ret = 1;
                    } else {
                        ret = 0;
                    }
                }
            }
        }
        return ret;
    }
    public Enumeration elements() {
        return this.getTableVector().elements();
    }
    @Override
    public boolean equals(Object c, boolean ignNumber) {
        if (c instanceof RepeatingBlock) {
            RepeatingBlock cmp = (RepeatingBlock) c;
            if (this.length() != cmp.length()) {
                return false;
            } else {
                Enumeration e1 = this.getTableVector().elements();
                Enumeration e2 = cmp.getTableVector().elements();
                while (e1.hasMoreElements()) {
                    if (!((CounterTable) e1.nextElement()).equals(e2.nextElement())) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            return false;
        }
    }
    @Override
    public int getHostType() {
        return 8;
    }
    /**
     * Returns null for an index at or past the end; a negative index reaches Vector.elementAt,
     * which throws ArrayIndexOutOfBoundsException.
     */
    public CounterTable getTableAt(int idx) {
        CounterTable ret = null;
        if (idx < this.getTableVector().size()) {
            ret = (CounterTable) this.getTableVector().elementAt(idx);
        }
        return ret;
    }
    public void clear() {
        this.getTableVector().clear();
    }
    /**
     * Every member goes through here, so no caller sees a null list.
     */
    private Vector getTableVector() {
        if (this.m_tableVector == null) {
            this.m_tableVector = new Vector();
        }
        return this.m_tableVector;
    }
    @Override
    public int hashCode() {
        Enumeration e = this.elements();
        int code = 0;
        while (e.hasMoreElements()) {
            code += ((CounterTable) e.nextElement()).hashCode();
        }
        return code;
    }
    @Override
    public int length() {
        return this.getTableVector().size();
    }
    @Override
    public void setOutputFormater(OutputFormater val) {
        this.m_outputFormater = val;
        for (int i = 0; i < length(); i++) {
            getTableAt(i).setOutputFormater(getOutputFormater());
        }
    }
    protected void setHostCounterTable(CounterTable cnt) {
        this.m_hostCounterTable = cnt;
    }
    public CounterTable getHostCounterTable() {
        return this.m_hostCounterTable;
    }
    @Override
    public OutputFormater getOutputFormater() {
        if (this.m_outputFormater == null) {
            this.m_outputFormater = new OutputFormater();
        }
        return this.m_outputFormater;
    }
    /**
     * Bubble sort over the rows: passes repeat until one makes no swap, and neighbours swap only
     * when strictly out of order, so equal values keep their order. Errors carry code 61 when a
     * row lacks the counter, 63 when neighbouring rows hold it in different classes, and 62 for a
     * class with no comparison here. A block with fewer than two rows is never checked, and an
     * exception can leave the rows partly sorted.
     */
    public void sortCounterTables(String symbname, boolean ascending) throws HostConnectionException {
        boolean changed = true;
        boolean smaller;
        CounterTable up;
        CounterTable down;
        Counter upCount;
        Counter downCount;
        while (changed) {
            changed = false;
            for (int i = 0; i < this.getTableVector().size() - 1; i++) {
                up = (CounterTable) this.getTableVector().elementAt(i);
                down = (CounterTable) this.getTableVector().elementAt(i + 1);
                upCount = up.getCounterWithName(symbname);
                downCount = down.getCounterWithName(symbname);
                smaller = false;
                if ((upCount == null) || (downCount == null)) {
                    // counter wasnt available
                    throw new HostConnectionException(null, 61,
                                                      "A CounterTable of this RepeatingBlock had no entry with the name " + symbname);
                } else {
                    if (!upCount.getClass().getName().equals(downCount.getClass().getName())) {
                        throw new HostConnectionException(null, 63,
                                                          "Two entries in this RepeatingBlock has different counter types stored as " +
                                                                                 symbname);
                    } else {
                        // Without the swap, smaller means up < down, so a larger value below moves
                        // up and the order ends descending. With the swap the test becomes down <
                        // up, so a smaller value moves up for ascending order.
                        if (ascending) {
                            // compare the lower entry against the upper one, so equal entries are not swapped
                            Counter tmp = upCount;
                            upCount = downCount;
                            downCount = tmp;
                        }
                        // Binary counters are ordered by their length() alone, not by their bytes.
                        if (upCount instanceof BinaryCounter) {
                            if (upCount.length() < downCount.length()) {
                                smaller = true;
                            }
                        } else {
                            if (upCount instanceof IntCounter) {
                                if (((IntCounter) upCount).getValue() < ((IntCounter) downCount).getValue()) {
                                    smaller = true;
                                }
                            } else {
                                if (upCount instanceof LongCounter) {
                                    if (((LongCounter) upCount).getValue() < ((LongCounter) downCount).getValue()) {
                                        smaller = true;
                                    }
                                } else {
                                    if (upCount instanceof StringCounter) {
                                        // Strings are compared after NLSUtilities.toLowerCase, so
                                        // values that differ only in case count as equal and are
                                        // not swapped.
                                        if (NLSUtilities.toLowerCase(((StringCounter) upCount).getValue())
                                            .compareTo(NLSUtilities.toLowerCase(((StringCounter) downCount).getValue())) < 0) {
                                            smaller = true;
                                        }
                                    } else {
                                        if (upCount instanceof TODCounter) {
                                            byte[] upArray = ((TODCounter) upCount).getValue();
                                            byte[] downArray = ((TODCounter) downCount).getValue();
                                            // TOD values are compared as unsigned bytes from index
                                            // 7 down to 0, and the first difference decides, so
                                            // index 7 weighs most. Example: up byte 7 is -1 (read
                                            // as 255) and down byte 7 is 16, so up is larger and
                                            // smaller stays false.
                                            for (int b = 7; b >= 0; b--) {
                                                int upCnt = 0;
                                                int downCnt = 0;
                                                if (upArray[b] < 0) {
                                                    upCnt = 256 + upArray[b];
                                                } else {
                                                    upCnt = upArray[b];
                                                }
                                                if (downArray[b] < 0) {
                                                    downCnt = 256 + downArray[b];
                                                } else {
                                                    downCnt = downArray[b];
                                                }
                                                if (upCnt < downCnt) {
                                                    smaller = true;
                                                    break;
                                                }
                                                if (upCnt > downCnt) {
                                                    break;
                                                }
                                            }
                                        } else {
                                            throw new HostConnectionException(null, 62,
                                                                              "The kind of counter, referenced by " + symbname +
                                                                                                     " is not supported for sort");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // check, if we had to sort down or up
                if (smaller) {
                    // switch the table entries
                    this.getTableVector().setElementAt(down, i);
                    this.getTableVector().setElementAt(up, i + 1);
                    // Any swap forces another full pass; sorting ends after a pass with no swaps.
                    changed = true;
                }
            }
        }
    }
    @Override
    protected String valueAsString() {
        // Reports only the row count, for example "Repeating block with 3 CounterTables".
        return "Repeating block with " + this.getTableVector().size() + " CounterTables";
    }
    @Override
    public Object getValueAsObject() {
        // The block has no single value object, so null is returned; rows are read through
        // getTableAt or elements instead.
        return null;
    }
}
