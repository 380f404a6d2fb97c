package com.ibm.db2pm.dataaccess;

import com.ibm.db2pm.dataaccess.counter.Counter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The QualifierList class provides a fast method to tell the
 * {@link com.ibm.db2pm.dataaccess.MetaInfoContainer} and {@link com.ibm.db2pm.dataaccess.DataAccess}
 * objects about the filter parameters for a query. It does not query the database in any means and
 * should only be used as a "parameter container"!
 * 
 * <br>
 * The following filter mode constants are defined for use with QualifierList:
 * <table border = 1>
 * <tr>
 * <td>Name</td>
 * <td>Description</td>
 * <td></td>
 * </tr>
 * 
 * <tr>
 * <td>{@link #EQUAL}</td>
 * <td>Creates an equality filter: &quot;WHERE field = 'value'</td>
 * <td>Supported for all filter types.</td>
 * </tr>
 * 
 * <tr>
 * <td>{@link #NOTEQUAL}</td>
 * <td>Creates an inequality filter: &quot;WHERE feld &lt;&gt; 'value'</td>
 * <td>Supported for all filter types.</td>
 * </tr>
 * 
 * <tr>
 * <td>{@link #SMALLER}</td>
 * <td>Creates an smaller filter: &quot;WHERE field &lt; 'value'</td>
 * <td>Supported for Integer, Long, Decimal, Date/Time and Interval only.</td>
 * </tr>
 *
 * <tr>
 * <td>{@link #SMALLEROREQUAL}</td>
 * <td>Creates an smaller or equal filter: &quot;WHERE field &lt;= 'value'</td>
 * <td>Supported for Integer, Long, Decimal, Date/Time and Interval only.</td>
 * </tr>
 *
 * <tr>
 * <td>{@link #GREATER}</td>
 * <td>Creates a greater filter: &quot;WHERE field &gt; 'value'</td>
 * <td>Supported for Integer, Long, Decimal, Date/Time and Interval only</td>
 * </tr>
 *
 * <tr>
 * <td>{@link #GREATEROREQUAL}</td>
 * <td>Creates a greater or equal filter: &quot;WHERE field &gt;= 'value'</td>
 * <td>Supported for Integer, Long, Decimal, Date/Time and Interval only</td>
 * </tr>
 * 
 * <tr>
 * <td>{@link #USEWILDCARDS}</td>
 * <td>Creates a favorable wildcard filter: &quot;WHERE field LIKE 'value'</td>
 * <td>Supported for String and Varchar only, Wildcards '_' (1 Character) and '%' (0..n Characters)</td>
 * </tr>
 * 
 * <tr>
 * <td>{@link #NEWITHWILDCARDS}</td>
 * <td>Creates a wildcard inequality filter: &quot;WHERE field NOT LIKE 'value'</td>
 * <td>Supported for String and Varchar only, Wildcards '_' (1 Character) and '%' (0..n Characters) </td>
 * </tr>
 * </table>
 */
public class QualifierList {
    /**
     * This value is used if an equal filter of a Counter object is desired.
     */
    public static final int EQUAL = 0;
    /**
     * This value is used if an smaller  filter of a Counter object is desired.
     */
    public static final int SMALLER = 1;
    /**
     * This value is used if an smaller or equal filter of a Counter object is desired.
     */
    public static final int SMALLEROREQUAL = 2;
    /**
     * This value is used if an greater filter of a Counter object is desired.
     */
    public static final int GREATER = 3;
    /**
     * This value is used if an greater or equal filter of a Counter object is desired.
     */
    public static final int GREATEROREQUAL = 4;
    /**
     * This value is used if an favorable wildcard filter is desired.<br>
     * Supported Wildcards are '%' and '_' for 0..n and 1 character.
     */
    public static final int USEWILDCARDS = 5;
    /**
     * This value is used if an inequality filter of a Counter object is desired.
     */
    public static final int NOTEQUAL = 6;
    /**
     * This value is used if an unfavorable wildcard filter is desired.<br>
     * Supported Wildcards are '%' and '_' for 0..n and 1 character.
     */
    public static final int NEWITHWILDCARDS = 7;


    /**
     * The members of the QualifierList.
     * */
    private ArrayList m_qualifiers = null;
    /**
     * The modes associated with the qualifier members.
     * */
    private HashMap m_modeMap = null;


    /**
     * Adds a new Counter object as qualifier to the QualifierList. The QualifierData and the
     * specified mode determine what records will be created.
     * 
     * @param c The Counter to use as qualifier
     * */
    public void add(Counter c) {
        // No mode is stored here, so getMode reports EQUAL for this counter.
        getQualifierList().add(c);
    } // End of add


    /**
     * Adds a new Counter object as qualifier of the specified mode to the QualifierList. The mode
     * and the QualifierData of the counter object are used to determine what records should be
     * created.
     * 
     * @param c The Counter to use as qualifier
     * @param mode The mode the qualifier should be applied with
     * 
     * @see com.ibm.db2pm.dataaccess.QualifierList#GREATER
     * @see com.ibm.db2pm.dataaccess.QualifierList#GREATEROREQUAL
     * @see com.ibm.db2pm.dataaccess.QualifierList#SMALLER
     * @see com.ibm.db2pm.dataaccess.QualifierList#SMALLEROREQUAL
     * @see com.ibm.db2pm.dataaccess.QualifierList#EQUAL
     * @see com.ibm.db2pm.dataaccess.QualifierList#NOTEQUAL
     * @see com.ibm.db2pm.dataaccess.QualifierList#USEWILDCARDS
     * @see com.ibm.db2pm.dataaccess.QualifierList#NEWITHWILDCARDS
     */
    public void add(Counter c, int mode) {
        // The counter must be in the list before setMode, which rejects non-members. If setMode
        // throws, the counter stays added with the default EQUAL mode.
        getQualifierList().add(c);
        setMode(c, mode);
    } // End of add


    /**
     * Merges two QualifierList objects into a new one. All qualifiers of both lists are added to
     * the new list together with their modes.
     * 
     * @param source1 The first of both QualifierList objects to merge
     * @param source2 The second of both QualifierList objects to merge
     * @return Returns the merged QualifierList
     */
    public static QualifierList merge(QualifierList source1, QualifierList source2) {
        QualifierList ret = new QualifierList();
        Iterator i;

        if (source1 != null) {
            i = source1.iterator();
            while (i.hasNext()) {
                Counter qual = (Counter) i.next();
                int mode = source1.getMode(qual);
                // add must precede setMode, which rejects counters not yet in the list. A counter
                // found in both sources appears twice in the result and ends with source2's mode,
                // since the mode map holds one mode per counter.
                ret.add(qual);
                ret.setMode(qual, mode);
            }
        }
        if (source2 != null) {
            i = source2.iterator();
            while (i.hasNext()) {
                Counter qual = (Counter) i.next();
                int mode = source2.getMode(qual);
                ret.add(qual);
                ret.setMode(qual, mode);
            }
        }
        return ret;
    } // End of merge


    /**
     * Returns an Iterator containing all Counter with specified name. If not Counter with
     * specified name are found, a non-null Iterator will be returned, but its iteration will
     * return no object.
     * 
     * @param name The field name of the Counter object we are looking for
     * @return Returns an Iterator containing all Counter with specified name
     */
    public Iterator getCounter(String name) {
        ArrayList matches = new ArrayList();
        Iterator i = getQualifierList().iterator();

        while (i.hasNext()) {
            Counter c = (Counter) i.next();
            // Counter names are trimmed and compared case-insensitively, but name itself is not
            // trimmed. A null name matches nothing and gives an empty iterator.
            if (c.getName().trim().equalsIgnoreCase(name)) {
                matches.add(c);
            }
        }

        return matches.iterator();
    } // End of getCounter


    /**
     * Returns the filter mode for the specified counter.
     * 
     * @param c The Counter object to determine the mode for
     * @return Returns one of the filter modes QualifierList.EQUAL, QualifierList.SMALLER,
     *         QualifierList.SMALLEROREQUAL, QualifierList.GREATER, QualifierList.GREATEROREQUAL,
     *         QualifierList.USEWILDCARDS, QualifierList.NOTEQUAL or
     *         QualifierList.NEWITHWILDCARDS.
     * @throws IllegalArgumentException If the parameter c is null or not in the qualifier list this
     *         exception will be thrown.
     * 
     * @see com.ibm.db2pm.dataaccess.QualifierList#GREATER
     * @see com.ibm.db2pm.dataaccess.QualifierList#GREATEROREQUAL
     * @see com.ibm.db2pm.dataaccess.QualifierList#SMALLER
     * @see com.ibm.db2pm.dataaccess.QualifierList#SMALLEROREQUAL
     * @see com.ibm.db2pm.dataaccess.QualifierList#EQUAL
     * @see com.ibm.db2pm.dataaccess.QualifierList#NOTEQUAL
     * @see com.ibm.db2pm.dataaccess.QualifierList#USEWILDCARDS
     * @see com.ibm.db2pm.dataaccess.QualifierList#NEWITHWILDCARDS
     */
    public int getMode(Counter c) {
        // A counter added without a mode reports 0, which is EQUAL.
        int ret = 0;
        Integer value = null;

        if (c == null) throw new IllegalArgumentException("The counter can't be null");
        if (!getQualifierList().contains(c)) throw new IllegalArgumentException("The counter is not part of this list");

        if (m_modeMap != null) {
            value = (Integer) m_modeMap.get(c);
            if (value != null) ret = value.intValue();
        }

        return ret;
    } // End of getMode


    /**
     * Gets the currently used array list for the qualifier.
     *
     * @return Returns the members of the QualifierList.
     */
    private ArrayList getQualifierList() {
        // Created lazily on first use.
        if (m_qualifiers == null) {
            m_qualifiers = new ArrayList();
        }
        return m_qualifiers;
    } // End of getQualifierList


    /**
     * Determines how much qualifier counter are assigned to this QualifierList.
     * 
     * @return Returns the number of Counter objects in this QualifierList returns
     */
    public int size() {
        int ret = 0;

        // Reads the field directly, so counting an unused list does not create it.
        if (m_qualifiers != null) ret = m_qualifiers.size();
        return ret;
    } // End of size


    /**
     * Returns true if there is any qualifier for the specified counter.
     * 
     * @param name Name of the counter to check the qualifier for
     * @return <i>true</i> if there is qualifier assigned. <i>false</i> otherwise
     * 
     * @see com.ibm.db2pm.dataaccess.counter.Counter#getName()
     */
    public boolean hasCounter(String name) {
        Iterator i = getQualifierList().iterator();

        while (i.hasNext()) {
            Counter c = (Counter) i.next();
            if (c.getName().trim().equalsIgnoreCase(name)) return true;
        }
        return false;
    } // End of hasCounter


    /**
     * Returns an iterator over all qualifier Objects stored in this list.
     *
     * @return Returns the Iterator for this QualifierList
     */
    public Iterator iterator() {
        // Iterates a shallow copy, so callers may add or remove qualifiers while iterating.
        // Iterator.remove affects only the copy.
        return ((ArrayList) getQualifierList().clone()).iterator();
    } // End of iterator


    /**
     * Removes all qualifiers with the specified name. To remove every qualifier of the list use
     * the removeAll method.
     * 
     * @param name Name of the qualifier to remove
     * 
     * @see com.ibm.db2pm.dataaccess.QualifierList#removeAll()
     */
    public void remove(String name) {
        Iterator i = getQualifierList().iterator();
        while (i.hasNext()) {
            Counter c = (Counter) i.next();
            if (c.getName().trim().equalsIgnoreCase(name)) {
                // Removes every counter with a matching name, not just the first.
                i.remove();
                if (m_modeMap != null && !getQualifierList().contains(c)) m_modeMap.remove(c);
            }
        }
    } // End of remove


    /**
     * Removes all qualifier from the QualifierList.
     */
    public void removeAll() {
        getQualifierList().clear();
        if (m_modeMap != null) m_modeMap.clear();
    } // End of removeAll


    /**
     * Sets the qualifier mode of the specified qualifier to the specified value.
     * 
     * @param c Counter object to set the new mode to
     * @param mode The new filter mode to apply to the qualifier.
     * @throws IllegalArgumentException In at least the following situations:
     *         <ul>
     *         <li>One wants to use QualifierList.USEWILDCARDS or
     *         QualifierList.NEWITHWILDCARDS for anything else than Counter of type
     *         (Counter.STRING or Counter.VARCHAR)</li>
     *         <li>The specified filter mode isn't compatible with the counter type</li>
     *         <li>Passed parameter c is not part of this QualifierList</li>
     *         <li>The parameter mode is invalid</li>
     *         <li>The counter can't be null</li>
     *         </ul>
     * 
     * @see com.ibm.db2pm.dataaccess.QualifierList#GREATER
     * @see com.ibm.db2pm.dataaccess.QualifierList#GREATEROREQUAL
     * @see com.ibm.db2pm.dataaccess.QualifierList#SMALLER
     * @see com.ibm.db2pm.dataaccess.QualifierList#SMALLEROREQUAL
     * @see com.ibm.db2pm.dataaccess.QualifierList#EQUAL
     * @see com.ibm.db2pm.dataaccess.QualifierList#NOTEQUAL
     * @see com.ibm.db2pm.dataaccess.QualifierList#USEWILDCARDS
     * @see com.ibm.db2pm.dataaccess.QualifierList#NEWITHWILDCARDS
     */
    public void setMode(Counter c, int mode) {
        if (c == null) throw new IllegalArgumentException("The counter can't be null");
        // The checks run in order: null, range 0..7, membership, then type compatibility. The
        // first failing check throws.
        if (mode < EQUAL || mode > NEWITHWILDCARDS) throw new IllegalArgumentException("Unsupported mode value. Use constants only");
        if (!getQualifierList().contains(c)) throw new IllegalArgumentException("The counter is not part of this qualifier list");
        // Wildcard modes are accepted only for Counter.STRING.
        if (c.getType() != Counter.STRING && (mode == USEWILDCARDS || mode == NEWITHWILDCARDS)) { throw new IllegalArgumentException("USEWILDCARDS and NEWITHWILDCARDS mode only supported for VARCHAR and STRING"); }
        // Ordering modes are accepted only for Counter.INT, LONG, TIME and DECIMAL. Every other type,
        // including DATE, gets IllegalArgumentException. EQUAL and NOTEQUAL pass for any type.
        if (c.getType() != Counter.INT &&
            c.getType() != Counter.LONG &&
            c.getType() != Counter.TIME &&
            c.getType() != Counter.DECIMAL &&
            (mode == GREATER || mode == GREATEROREQUAL || mode == SMALLER || mode == SMALLEROREQUAL)) {
            throw new IllegalArgumentException("Specified mode is not compatible to counter type");
        }

        if (m_modeMap == null) m_modeMap = new HashMap();
        // A later call overwrites the earlier mode. Keys are the Counter objects, so counters that
        // are equal as map keys share one mode.
        m_modeMap.put(c, Integer.valueOf(mode));
    } // End of setMode

    
    /**
     * Method to provide a human readable representation of the QualifierList content
     * @return The String
     */
    @Override
    public String toString() {
        String res = "Qualifier List with following fields and values:\n";
        Iterator i = getQualifierList().iterator();

        while (i.hasNext()) {
            Counter value = (Counter) i.next();
            res += value.getName() + " : " + value.toString() + "\n";
        }

        return res;

    } // End of toString
} // End of QualifierList
