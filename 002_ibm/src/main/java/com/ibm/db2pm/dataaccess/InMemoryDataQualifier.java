package com.ibm.db2pm.dataaccess;

import com.ibm.db2pm.dataaccess.counter.BinaryCounter;
import com.ibm.db2pm.dataaccess.counter.Counter;
import com.ibm.db2pm.dataaccess.counter.CounterTable;
import com.ibm.db2pm.dataaccess.counter.CounterTableList;
import com.ibm.db2pm.dataaccess.counter.DecimalCounter;
import com.ibm.db2pm.dataaccess.counter.IntCounter;
import com.ibm.db2pm.dataaccess.counter.LongCounter;
import com.ibm.db2pm.dataaccess.counter.TSCounter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The InMemoryDataQualifier implements the logic to filter a CounterTable object according to the
 * specified QualifierList. The logic to handle the Qualifier's operation and
 * wildcard handling is implemented in this class.<br/>
 */
public class InMemoryDataQualifier {

    /** For each CounterTableList (key: Name) contains a list of qualifier entries */
    private HashMap m_counterTableListMap = null;
    /** For each field: Key: Field name, Value: Qualifier Counter */
    private HashMap m_qualifierMap = null;
    /** The meta information */
    private MetaInfoContainer m_metaContainer = null;
    /** The real qualifier list */
    private QualifierList m_qualifierList = null;
    /** my private ToolBox object */
    private ToolBox m_toolBox = null;


    /**
     * Constructor
     * 
     * @param metaContainer Holds the meta information of the data set to qualify
     * @throws IllegalArgumentException Thrown if metaContainer is null
     */
    public InMemoryDataQualifier(MetaInfoContainer metaContainer) {
        // Both constructors require metaContainer. Its tool box supplies the instance data for
        // this object's own trace output, which is tagged "InMemoryDataQualifier".
        if (metaContainer == null) throw new IllegalArgumentException("The metaContainer parameter cannot be null!");
        m_metaContainer = metaContainer;
        m_toolBox = new ToolBox(metaContainer.m_toolBox.getInstanceData(), "InMemoryDataQualifier");
    }


    /**
     * Constructor
     * 
     * @param metaContainer Holds the meta information of the data set to qualify
     * @param qualList The qualifier list to use
     * @throws IllegalArgumentException Thrown if metaContainer is null
     */
    public InMemoryDataQualifier(MetaInfoContainer metaContainer, QualifierList qualList) {
        // Delegating first sets m_metaContainer, which setQualifierList needs to build the
        // qualifier map.
        this(metaContainer);
        setQualifierList(qualList);
    } // End of InMemoryDataQualifier



    /**
     * Takes the unqualified counter table and applies all the filters to it.
     * 
     * @param unqualifiedData The unqualified data
     * @return The qualified data
     * @throws IllegalStateException The Qualifier list has not been specified
     * @throws IllegalArgumentException The metaContainer was not specified or the unqualified data
     *         parameter was null.
     * @throws DataAccessException Thrown if a field specified in the qualifier list can't be found
     *         in the data
     */
    public CounterTable qualify(CounterTable unqualifiedData) throws DataAccessException {
        // The two maps are only built by setQualifierList, so either one being null means no list
        // has been set yet.
        if (m_counterTableListMap == null || m_qualifierMap == null || m_metaContainer == null) { throw new IllegalStateException("The QualifierList still hasn't been specified."); }
        if (unqualifiedData == null) throw new IllegalArgumentException("The CounterTable parameter can't be null.");

        // The copy is built with exceptions enabled. A qualifier field missing from the data, or a
        // type mismatch between a value counter and a qualifier counter, aborts the whole call.
        return createCopy(unqualifiedData, true);
    }


    /**
     * Takes the unqualified counter table and applies all the filters to it, but suppresses any
     * exception that might be thrown for an invalid qualifier calls
     * 
     * @param unqualifiedData The unqualified data
     * @return The qualified data
     * @throws IllegalStateException The Qualifier list has not been specified
     */
    public CounterTable qualifyWithExceptionSuppression(CounterTable unqualifiedData) {
        // With exceptions disabled, missing fields and mismatched types are only traced. ret stays
        // null only if a DataAccessException escapes anyway.
        CounterTable ret = null;

        if (m_counterTableListMap == null || m_qualifierMap == null || m_metaContainer == null) { throw new IllegalStateException("The QualifierList still hasn't been specified."); }
        if (unqualifiedData == null) throw new IllegalArgumentException("The CounterTable parameter can't be null.");
        try {
            ret = createCopy(unqualifiedData, false);
        } catch (DataAccessException e) {
            // ignored by design
        }

        return ret;
    }


    /**
     * Sets the QualifierList to the InMemoryDataQualifier object. This method must be called before
     * any qualification can be done. All necessary cross-references between the QualifierList and
     * the meta information are done here.
     * 
     * @param qualList The QualifierList containing all filters
     * @throws IllegalArgumentException The qualList structure cannot be null
     */
    public void setQualifierList(QualifierList qualList) {
        if (qualList == null) throw new IllegalArgumentException("The qualList parameter cannot be null!");

        // Both maps are replaced, so a second call discards the previous grouping entirely.
        m_qualifierList = qualList;
        m_counterTableListMap = new HashMap();
        m_qualifierMap = m_metaContainer.createQualifierMap(qualList);

        // Create List of qualifier counters for each field in the CounterTableList and put it into the entryMap
        // The entryMap uses the name of the counterTableList as key
        // The value is an ArrayList containing all necessary information
        // for the CounterMap.
        Iterator i = m_qualifierMap.keySet().iterator();
        // Groups the qualifier keys by the counter table list their field belongs to, so
        // createFilteredCTL can fetch all keys for a list by its name. A key whose field is
        // unknown to the meta container joins no group and is never checked.
        while (i.hasNext()) {
            String entry = (String) i.next();
            // Lets cut off the E: or V:
            String fieldName = entry.substring(entry.indexOf(':') + 1);
            // A key without ':' yields -1 from indexOf, so the whole key is taken as the field
            // name.
            MetaInfoContainer.Entry entryInfo = m_metaContainer.getEntry(fieldName);
            if (entryInfo != null) {
                MetaInfoContainer.HirarchyNode hirNode = m_metaContainer.getHirarchyNode(entryInfo.getTableName());
                // Now we know the name of the table, lets query the ArrayList
                ArrayList entryList = (ArrayList) m_counterTableListMap.get(hirNode.getCounterListName());
                // If we didn't found the ArrayList we will create one now
                if (entryList == null) {
                    entryList = new ArrayList();
                    // The group is keyed by the hierarchy node's counter list name. The lookup in
                    // createFilteredCTL hits only if this equals CounterTableList.getName() of the
                    // data.
                    m_counterTableListMap.put(hirNode.getCounterListName(), entryList);
                }
                // Now add our current field to it
                if (!entryList.contains(entry)) {
                    entryList.add(entry);
                }
            }
        }
    } // End of setQualifierList


    /**
     * Filters the unqualified data counter table list according to the filter assigned to this
     * InMemoryDataQualifier object.
     * 
     * @param unqualifiedData The counter table list to filter
     * @param throwException Should an exception (in case of an error) or a warning (in case of an
     *        error like no matching table name found only.)
     * @return The qualified data
     * @throws DataAccessException Thrown if one field of the qualifier list can't be found in the
     *         data and throwException == true
     */
    private CounterTableList createFilteredCTL(CounterTableList unqualifiedData, boolean throwException) throws DataAccessException {
        // No entry list means no qualifier targets this list, so every table is kept. Nested lists
        // inside each table are still filtered through createCopy.
        ArrayList entryList = (ArrayList) m_counterTableListMap.get(unqualifiedData.getName());
        CounterTableList ret = new CounterTableList(unqualifiedData.getName());

        // If we have "column" criteria for this table
        if (entryList != null) {
            Iterator i = unqualifiedData.iterator();
            while (i.hasNext()) {
                CounterTable ct = (CounterTable) i.next();
                if (isCounterTableValid(ct, entryList, throwException)) {
                    // Only tables that pass all field checks are kept. Each kept table is copied
                    // in turn, so lists nested deeper are filtered too.
                    ret.addCounterTable(createCopy(ct, throwException));
                }
            }
        } else {
            // So all into the return counterTableList
            Iterator i = unqualifiedData.iterator();
            while (i.hasNext()) {
                ret.addCounterTable(createCopy((CounterTable) i.next(), throwException));
            }
        }
        return ret;
    }


    /**
     * Filters the unqualified data counter Table according to the filter assigned to this
     * InMemoryDataQualifier object.
     * 
     * @param source The CounterTable to filter
     * @param throwExceptions Should an exception (true) or a warning (false) be thrown in case of
     *        an error
     * @return The filtered data
     */
    private CounterTable createCopy(final CounterTable source, final boolean throwExceptions) throws DataAccessException {
        // The copy keeps the source's latest and stored timestamps.
        CounterTable ret = new CounterTable(source.getLatestTimestamp(), source.getStoredTimestamp());
        Iterator i = source.iterator();
        while (i.hasNext()) {
            Counter c = (Counter) i.next();
            if (c instanceof CounterTableList) {
                CounterTableList ctl = createFilteredCTL((CounterTableList) c, throwExceptions);
                // A nested list left empty after filtering is dropped from the copy instead of
                // being set as an empty list.
                if (ctl.size() > 0) ret.setCounter(ctl);
            } else {
                // Counters other than lists are taken over without filtering.
                ret.setCounter(c);
            }
        }
        return ret;
    }


    /**
     * Checks the contents of the passed CounterTable against the qualifiers specified by the
     * QualifierList assigned to this object.
     * 
     * @param toCheck The CounterTable to check
     * @param entryList The list of all qualifiers relevant for the given CounterTable
     * @param throwException Boolean value indicating if an error should cause an exception
     * @return <i>true</i> if table object contents are valid, <i>false</i> otherwise
     * @throws DataAccessException Thrown if one field of the qualifier list can't be found in the
     *         data and throwException == true
     */
    private boolean isCounterTableValid(final CounterTable toCheck, final ArrayList entryList, final boolean throwException)
                    throws DataAccessException {
        // Different fields are combined with AND: the loop stops at the first field whose
        // qualifiers fail.
        boolean ret = true;

        Iterator i = entryList.iterator();
        while (ret && i.hasNext()) {
            String entry = (String) i.next();
            String fieldName = entry.substring(entry.indexOf(':') + 1);
            Counter baseCounter = toCheck.getCounterWithName(fieldName);
            // If we found our value counter
            if (baseCounter != null) {
                // This table is only valid if all of the qualifier counters are valid
                final ArrayList qualList = (ArrayList) m_qualifierMap.get(entry);
                // If we have an equal (At least one of them needs to be valid)
                if (entry.charAt(0) == 'E') {
                    // We will remember if we already found a match
                    boolean foundEqual = false;
                    // Lets check all of the qualifer counter
                    Iterator j = qualList.iterator();
                    // Keys starting with 'E' are OR-ed. For example, two EQUAL qualifiers with 3
                    // and 4 on one field accept a value of 4.
                    while (!foundEqual && j.hasNext()) {
                        foundEqual = isCounterValid(baseCounter, (Counter) j.next(), throwException);
                    }
                    ret = foundEqual;
                } else {
                    // We are in "AND" mode, so all counters need to be valid
                    Iterator j = qualList.iterator();
                    // Any other key is AND-ed. For example, GREATER 5 and SMALLER 10 accept 7 but
                    // reject 12 at the second qualifier.
                    while (ret && j.hasNext()) {
                        ret = isCounterValid(baseCounter, (Counter) j.next(), throwException);
                    }
                }
            } else {
                if (throwException) {
                    m_toolBox
                                    .trace(ToolBox.ERROR,
                                                    "Qualifier Counter " + fieldName
                                                                    + " is not found in source data!");
                    // substring(2) removes a two-character prefix such as "E:", so the error
                    // reports the bare field name.
                    throw new DataAccessException(35, entry.substring(2));
                }
                // Without exceptions a missing field is traced and skipped, and ret is left
                // unchanged, so the field does not reject the table.
                m_toolBox.trace(ToolBox.TRACE, "Qualifier Counter " + fieldName + " is not found in source data!");
            }
        }
        return ret;
    }


    /**
     * Performs a concrete qualification of a qualifier counter record set against the passed value
     * counter
     * 
     * @param baseCounter The counter containing the filtered value
     * @param qualCounter The counter containing the qualifier value
     * @param throwExceptions Should exceptions be thrown at all or should they be suppressed
     * @return <i>true</i> if qualifier value stored in baseCounter fulfills the conditions
     *         specified in qualCounter related to baseCounter, <i>false</i> otherwise
     * @throws DataAccessException Thrown if types of baseCounter and qualCounter don't match and
     *         throwException == true
     */
    private boolean isCounterValid(final Counter baseCounter, final Counter qualCounter, final boolean throwExceptions)
                    throws DataAccessException {

        // ret starts true, so any path that sets no result counts as a match. This covers
        // unsupported types, an unknown mode, and a type mismatch without exceptions.
        boolean ret = true;
        Object baseValue = null;
        Object qualValue = null;

        // Types should always match
        if (baseCounter.getClass().equals(qualCounter.getClass())) {
            // Null matching
            if (baseCounter.hasValue() && qualCounter.hasValue()) {
                // Collect the values to compare depending on the counter type
                switch (baseCounter.getType()) {
                // Handle binary counters
                case Counter.BINARY:
                    if (((BinaryCounter) baseCounter).getValue().length == ((BinaryCounter) qualCounter).getValue().length) {
                        byte[] baseData = ((BinaryCounter) baseCounter).getValue();
                        byte[] qualData = ((BinaryCounter) qualCounter).getValue();
                        int cmp = 0;
                        // Binary values are compared byte by byte here. baseValue stays null, so
                        // the mode-based comparison below is skipped and the mode does not apply
                        // to them.
                        while (ret && cmp < baseData.length) {
                            ret = (baseData[cmp] == qualData[cmp]);
                            cmp++;
                        }
                    } else {
                        ret = false;
                    }

                    break;

                    // Save objects for match with Strings
                case Counter.STRING:
                    // Upper-casing with the fixed Locale.ENGLISH makes the match case-insensitive
                    // and independent of the default locale, e.g. the Turkish dotted and dotless
                    // i.
                    baseValue = baseCounter.toString().toUpperCase(Locale.ENGLISH);
                    qualValue = qualCounter.toString().toUpperCase(Locale.ENGLISH);

                    break;

                    // Save objects for match with Integers
                case Counter.INT:
                    baseValue = new Integer(((IntCounter) baseCounter).getValue());
                    qualValue = new Integer(((IntCounter) qualCounter).getValue());

                    break;

                    // Save objects for match with java.sql.Timestamps
                case Counter.TIME:
                // Type codes 4 and 5 both hold TSCounter values and are compared the same way.
                case Counter.DATE:
                    baseValue = ((TSCounter) baseCounter).getValue();
                    qualValue = ((TSCounter) qualCounter).getValue();
                    break;

                    // Save objects for match with Longs
                case Counter.LONG:
                    baseValue = new Long(((LongCounter) baseCounter).getValue());
                    qualValue = new Long(((LongCounter) qualCounter).getValue());
                    break;

                    // Save objects for match with Double
                case Counter.DECIMAL:
                    // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0,
                    // unlike ==.
                    baseValue = new Double(((DecimalCounter) baseCounter).getValue());
                    qualValue = new Double(((DecimalCounter) qualCounter).getValue());
                    break;

                    // Other types (Counter, CounterTable, CounterTableList are not supported)
                default:
                    // Unsupported types leave both values null, so no comparison is done and the
                    // qualifier passes.
                    break;
                }
            } else {
                // If either side has no value, the qualifier matches only when both lack a value.
                // The mode is not consulted, so even NOTEQUAL accepts two empty counters.
                ret = (baseCounter.hasValue() == qualCounter.hasValue());
            }

            // Do the comparison.
            if (ret && baseValue != null && qualValue != null) {
                // The mode comes from the list given to setQualifierList. getMode throws
                // IllegalArgumentException for a counter that is not in that list.
                final int mode = m_qualifierList.getMode(qualCounter);

                // check if the counter values implemented the Comparable interface
                if ((mode == QualifierList.GREATER || mode == QualifierList.GREATEROREQUAL || mode == QualifierList.SMALLER || mode == QualifierList.SMALLEROREQUAL) && !(baseValue instanceof Comparable)) {
                    final Object[] parms = new Object[2];
                    String message = null;

                    parms[0] = baseCounter.getName();
                    parms[1] = baseCounter.getClass().getName();
                    message =
                                    MessageFormat.format("The base data counter {0} of type {1} is not valid for >, >=, < or <= comparisons.", parms);
                    if (throwExceptions) {
                        m_toolBox.trace(ToolBox.ERROR, message);
                        throw new DataAccessException(37, parms);
                    }
                    m_toolBox.trace(ToolBox.TRACE, message);
                }

                switch (mode) {
                    case QualifierList.EQUAL:
                        ret = baseValue.equals(qualValue);
                        break;

                    case QualifierList.SMALLER:
                        ret = (((Comparable) baseValue).compareTo(qualValue) < 0);
                        break;

                    case QualifierList.SMALLEROREQUAL:
                        ret = (((Comparable) baseValue).compareTo(qualValue) <= 0);
                        break;

                    case QualifierList.GREATER:
                        ret = (((Comparable) baseValue).compareTo(qualValue) > 0);
                        break;

                    case QualifierList.GREATEROREQUAL:
                        ret = (((Comparable) baseValue).compareTo(qualValue) >= 0);
                        break;

                    case QualifierList.USEWILDCARDS:
                        // The String cast is reached only for string counters, since setMode
                        // accepts wildcard modes for type code 2 only.
                        ret = isPatternMatch((String) qualValue, (String) baseValue);
                        break;

                    case QualifierList.NOTEQUAL:
                        ret = (!baseValue.equals(qualValue));
                        break;

                    case QualifierList.NEWITHWILDCARDS:
                        ret = (!isPatternMatch((String) qualValue, (String) baseValue));
                        break;

                    // This should never occur, because this is handled in the QualifierList
                    default:
                        break;
                }
            }
        } else {
            final Object[] parms = new Object[4];
            String message = null;

            parms[0] = baseCounter.getName();
            parms[1] = baseCounter.getClass().getName();
            parms[2] = qualCounter.getName();
            parms[3] = qualCounter.getClass().getName();
            message =
                            MessageFormat
                                            .format("Invalid qualifier comparison: The value counter {0} is of type {1} while the qualifier counter {2} is of type {3}!",
                                                            parms);
            if (throwExceptions) {
                m_toolBox.trace(ToolBox.ERROR, message);
                throw new DataAccessException(36, parms);
            }
            // Without exceptions the mismatch is only traced and ret stays true, so the qualifier
            // is treated as met.
            m_toolBox.trace(ToolBox.TRACE, message);
        }

        return ret;
    }


    /**
     * Checks the value passed as parameter <i>valueToCheck</i> against the qualifier string
     * provided as <i>qualifierPattern</i> of method signature. <br>
     * The following wildcards are supported:
     * <ul>
     * <li>%: Match 0..n characters.</li>
     * <li>*: Match 0..n characters.</li>
     * <li>_: Match exactly 1 character</li>
     * <li>?: Match exactly 1 character</li>
     * </ul>
     * 
     * @param qualifierPattern The filter string to check against
     * @param valueToCheck The String to check
     * 
     * @return boolean <i>valueToCheck</i> matches
     *         <i>
     *         qualifierValue
     *         </i>
     *         ,
     *         <i>
     *         false
     *         </i>
     *         otherwise
     */
    private boolean isPatternMatch(String qualifierPattern, String valueToCheck) {
        Pattern pattern = null;
        Matcher matcher = null;

        // Both sides are trimmed and upper-cased, so matching ignores case and surrounding blanks.
        valueToCheck = valueToCheck.trim().toUpperCase(Locale.ENGLISH);
        qualifierPattern = qualifierPattern.trim().toUpperCase(Locale.ENGLISH);
        // * and % become ".*", and ? and _ become ".". For example, "AB%" becomes "AB.*" and
        // matches "AB" and "ABC", while "A_C" becomes "A.C" and matches "ABC". The inserted text
        // holds none of the later targets, so no replacement rewrites an earlier one. Other
        // characters reach Pattern.compile unchanged and keep their regex meaning.
        qualifierPattern =
                        qualifierPattern.replaceAll("\\*", ".*").replaceAll("\\%", ".*").replaceAll("\\?", ".").replaceAll("\\_", ".");
        // Create the pattern
        pattern = Pattern.compile(qualifierPattern);
        // Create the matcher
        matcher = pattern.matcher(valueToCheck);

        // matches() requires the whole value to match, so "AB" does not match "XABX" unless
        // wildcards lead and trail it.
        return matcher.matches();
    } // End of isPatternMatch

} // End of InMemoryDataQualifier
