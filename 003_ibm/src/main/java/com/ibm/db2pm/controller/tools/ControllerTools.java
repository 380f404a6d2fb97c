package com.ibm.db2pm.controller.tools;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.ReferenceStep;

import java.awt.geom.IllegalPathStateException;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Static helpers for searching, comparing, joining, merging and dumping CounterTables. The public
 * methods are static synchronized, so they all lock ControllerTools.class and calls from different
 * threads run one at a time. Nested calls between these methods are allowed because the lock is
 * reentrant.
 */
public final class ControllerTools {

    /**
     * This is the platform line separator, or "\n" when the property is not set. It ends every
     * line written by the dump helpers.
     */
    private static  String LINEFEED = System.getProperty("line.separator", "\n");

    //helper-method
    private static void dumpFieldList(DataOutputStream out, FieldList fieldList) throws Exception {

        out.writeBytes("Size of FieldList: " + fieldList.size() + LINEFEED);
        out.writeBytes(fieldList.toString());

    }

     /**
       * Used to dump tables into a file.
       *
       * @param out DataOutputStream
       * @param tab CounterTable
       * @param header String
     **/
    //helper-method
    private static void dumpTable(DataOutputStream out, CounterTable tab, String header) throws Exception {

        Counter c;

        CounterTable innerTable;

        Enumeration e = tab.elements();
        Enumeration eCt;

        while (e.hasMoreElements()) {
            c = (Counter) e.nextElement();
            // DataOutputStream.writeBytes writes only the low eight bits of each character, so
            // characters outside ISO-8859-1 are not written as they appear in memory.
            out.writeBytes(header + " " + c.getName() + ": " + c.toString() + LINEFEED);

            if (c instanceof RepeatingBlock) {
                eCt = ((RepeatingBlock) c).elements();

                while (eCt.hasMoreElements()) {
                    // The elements of a RepeatingBlock are expected to be CounterTables; anything
                    // else throws ClassCastException.
                    innerTable = (CounterTable) eCt.nextElement();
                    out.writeBytes(header + " ------------------------------------------------------------------ " + LINEFEED);
                    // Each nesting level appends " >" to the header. With header "T", a counter
                    // two levels down is written as "T > > NAME: value", and a separator line
                    // precedes every inner table.
                    dumpTable(out,
                            innerTable,
                            header + " >");
                }

            }

        }

    }

     /**
       * Compares two timestamps with each other. null and null are equals too.
       *
       * @param ct1 CounterTable
       * @param ct2 CounterTable
       * @return boolean
     **/
    public static synchronized boolean equalTimeStamps(  CounterTable ct1
                                                       , CounterTable ct2) {

                            if (ct1 != null && ct2 != null) {

                                // Two tables count as the same snapshot only when both their
                                // latest and their stored values are equal byte for byte.
                                if (  equalValues(  ct1.getLatest()
                                                  , ct2.getLatest())
                                   && equalValues(  ct1.getStored()
                                                  , ct2.getStored())) {
                                    return true;
                                } else {
                                    return false;
                                }

                            } else {

                                // Both null counts as equal; exactly one null counts as different.
                                if (ct1 == null) {

                                    if (ct2 == null) {
                                        return true;
                                    } else {
                                        return false;
                                    }

                                } else {
                                    return false;
                                }

                            }

    }

     /**
       * Compares two arrays of byte with each other. null and null are equals too.
       *
       * @param by1 byte[]
       * @param by2 byte[]
       * @return boolean
     **/
    public static synchronized boolean equalValues(  byte[] by1
                                                   , byte[] by2) {

                            int k;
                            boolean equals;

                            if (by1 != null && by2 != null) {

                                // Arrays of different length differ at once. Otherwise the first
                                // differing byte ends the comparison.
                                if (by1.length != by2.length) {
                                    return false;
                                }

                                equals = true;

                                for (k=0; k<by1.length; k++) {

                                    if (by1[k] != by2[k]) {
                                        equals = false;
                                        break;
                                    }

                                }

                                return equals;

                            } else {

                                // Two null arrays are equal; a null array never equals a non-null
                                // one, even an empty one.
                                if (by1 == null) {

                                    if (by2 == null) {
                                        return true;
                                    } else {
                                        return false;
                                    }

                                } else {
                                    return false;
                                }

                            }

    }

    /**
     * Searches for all <code>Counter</code> objects of a <code>Hashtable</code>, which belongs to the searched counter table.
     * It depends on the parameter <code>summaryRepetition</code>, if the counter table which will be searched belongs to a repeating block of the <code>CounterTable</code> or not.
     *
     * @param counterTab        counter table with all counters
     * @param searchConditions  counters with values to find
     * @param summaryRepetition <code>true</code> if the counter table is at the outer level
     *                          or <code>false</code> otherwise
     * @param symbnameParent    repeating block of the searched counter table
     * @return                  all found counters are collected in a <code>Hashtable</code>.
     */
    public static synchronized Hashtable getCounters(  CounterTable counterTab, String[] searchConditions, boolean summaryRepetition, String symbnameParent) {

                                    Hashtable dataRow = null;
                                    CounterTable tableRow = null;


                                    tableRow = getCountersAsCounterTable(counterTab, searchConditions, summaryRepetition, symbnameParent);
                                    // tableRow is null when no row matched the search conditions,
                                    // and null is then returned instead of an empty table.
                                    if (tableRow != null) {
                                    	dataRow = tableRow.getAsHashtable();
                                    }


                                    return dataRow;

    }

    /**
     * Searches for all <code>Counter</code> objects of a <code>Hashtable</code>, which belongs to the searched counter table.
     * It depends on the parameter <code>summaryRepetition</code>, if the counter table which will be searched belongs to a repeating block of the <code>CounterTable</code> or not.
     *
     * @param counterTab        counter table with all counters
     * @param fieldList         <code>FieldList</code>-object with the column keys
     * @param summaryRepetition <code>true</code> if the counter table is at the outer level
     *                          or <code>false</code> otherwise
     * @param symbnameParent    repeating block of the searched counter table
     * @return                  all found counters are collected in a <code>Hashtable</code>.
     */
    public static synchronized Hashtable getCounters(  CounterTable counterTab, FieldList fieldList, boolean summaryRepetition, String symbnameParent) {

                                    Counter counter = null;
                                    Hashtable allCounters = null;
                                    Iterator allSymbnames;
                                    String symbname;

                                    if ((counterTab != null) && (symbnameParent != null)){
                                        counter = counterTab.getCounterWithName(symbnameParent);
                                        if (!summaryRepetition) {
                                        	if (counter != null) {
                                        		// With summaryRepetition false, only the first
                                        		// repetition (index 0) of the parent block is
                                        		// searched. If the parent counter is missing,
                                        		// counterTab itself is searched.
                                        		counterTab = ((RepeatingBlock)counter).getTableAt(0);
                                        	}
                                        }
                                    }

                                    if (counterTab != null) {
                                    	// fieldList must be non-null here; its size only presets
                                    	// the capacity of the result.
                                    	allCounters = new Hashtable(fieldList.size());

                                        allSymbnames = fieldList.iterator();
                                        while (allSymbnames.hasNext()) {
                                            symbname = (String)allSymbnames.next();
                                            counter = counterTab.getCounterWithName(symbname);
                                            // Names from fieldList that have no counter are left
                                            // out, so the result can be an empty table. null is
                                            // returned only when counterTab is null.
                                            if (counter != null) {
                                            	allCounters.put(symbname, counter);
                                            }

                                        }



                                    }


                                    return allCounters;
    }

    /**
     * Searches for all <code>Counter</code> objects of a <code>Hashtable</code>, which belongs to the searched counter table.
     * In the repeating block <code>memberRepeatingBlock</code> a counter with name <code>dsgMemberKey</code> and content <code>dsgMemberName</code> is searched.
     * The <code>CounterTable</code> which belows to this counter is relevant for the search with <code>fieldList</code>.
     *
     * @param counterTab          counter table with all counters
     * @param fieldList           <code>FieldList</code>-object with the column keys
     * @param dsgMemberName       content to find in a counter
     * @param dsgMemberKey        name of a counter which will be search
     * @param summaryRepetition   not evaluated
     * @param memberRepeatingBlock name of the repeating block containing the member counter tables
     * @return                    all found counters are collected in a <code>Hashtable</code>.
     */
    public static synchronized Hashtable getCounters(  CounterTable counterTab, FieldList fieldList, String dsgMemberName, String dsgMemberKey, boolean summaryRepetition, String memberRepeatingBlock) {

                        RepeatingBlock repBlock = null;
                        CounterTable memberCT = null;
                        Counter counter = null;
                        Hashtable retValue = null;
                        boolean found = false;

                        if ((counterTab != null) && (memberRepeatingBlock != null)){
                        	// The named counter is cast to RepeatingBlock without a check.
                        	repBlock = (RepeatingBlock) counterTab.getCounterWithName(memberRepeatingBlock);
                        }

                        if (repBlock != null) {
                            // The first member table whose dsgMemberKey counter equals
                            // dsgMemberName after trimming wins, and later members are not
                            // examined. dsgMemberKey and dsgMemberName must not be null once the
                            // block has rows.
                            for (int i=0; i < repBlock.length() && !found; i++) {
                                memberCT = repBlock.getTableAt(i);
                                counter = memberCT.getCounterWithName(dsgMemberKey.trim());
                                if ((counter != null) && counter.toString().trim().equals(dsgMemberName.trim())) {
                                   // Passing true keeps the search in memberCT itself, so
                                   // memberRepeatingBlock is only looked up there and not
                                   // descended into.
                                   retValue = getCounters(memberCT, fieldList, true, memberRepeatingBlock);
                                   found = true;
                                }
                            }
                        }
                return retValue;
    }

    /**
     * Searches for all <code>Counter</code> objects of a <code>Vector</code>, which belongs to the searched counter tables.
     * It is searched for one inner repeating block of outer repeating block in a counter table(of other outer repeating block).
     * The repeating block <code>outerRepName</code> will be searched in the counter table <code>counterTab</code>.
     * There key value pairs of <code>qualCounters</code> are important for the search in the repeating block <code>outerRepName</code>.
     * In the inner repeating block <code>innerRepName</code> it will be searched all the counter tables.
     * For each counter table a <code>Hashtable</code> object will be put in the vector.
     *
     * @param counterTab     counter table all counters
     * @param outerRepName   name of the outer repeating block
     * @param innerRepName   name of the searched inner repeating block
     * @param qualCounters   array of counters with key value pairs from the outer repeating block
     * @return               all found counters are collected in a <code>Vector</code>.
     */
    public static synchronized Vector getCounters(  CounterTable counterTab, String outerRepName, String innerRepName, Counter[] qualCounters) {

                                Counter aCounter = null;
                                CounterTable rightCounterTab = null;
                                Enumeration cTabElements = null;
                                Enumeration innerRepElements = null;
                                boolean found = false;
                                Vector allSearchedCTabs = null;

                                allSearchedCTabs = new Vector(16,10);

                            if (counterTab != null) {
                                cTabElements = counterTab.elements();
                            	while ( (cTabElements != null) && cTabElements.hasMoreElements() && !found) {
                            		aCounter = (Counter) cTabElements.nextElement();

                            		if (  (aCounter instanceof RepeatingBlock)
                            				&& aCounter.getName().trim().equals(outerRepName.trim())) {

                            			// outerRepName must not be null once a repeating block is
                            			// met, since it is trimmed for the name comparison.
                            			rightCounterTab = getCounterTable((RepeatingBlock)aCounter, qualCounters);

                            			if (rightCounterTab != null) {
                            				aCounter = rightCounterTab.getCounterWithName(innerRepName);

                            				if (aCounter != null) {

                            					innerRepElements = ((RepeatingBlock)aCounter).elements();

                            					while (innerRepElements != null && innerRepElements.hasMoreElements()) {
                            						// found is set only when the inner block has at
                            						// least one element. An outer block whose matching
                            						// table has an empty inner block therefore lets the
                            						// scan continue with later counters of counterTab.
                            						found = true;
                            						rightCounterTab = (CounterTable) innerRepElements.nextElement();
                            						if (rightCounterTab != null) {
                            							// Each inner table is stored as its Hashtable view,
                            							// not as the CounterTable itself. Null inner
                            							// elements are skipped but still count as found.
                            							allSearchedCTabs.addElement(rightCounterTab.getAsHashtable());
                            						}
                            					}
                            				}
                            			}

                            		}
                            	}
                            }

                            if (found) {
                            	// No match yields null, never an empty Vector, so callers must
                            	// test for null.
                            	return allSearchedCTabs;
                            } else {
                            	return null;
                            }

    }

    /**
     * Searches for one <code>CounterTable</code> in the outer repeating block of <code>CounterTable counterTab</code>.
     * In the outer repeating block are all counter tables, in which the key values are searched.
     * The searched key value pairs will be set in <code>searchConditions</code> .
     *
     * @param counterTab        counter table with all counters
     * @param searchConditions  counters with values to find
     * @param summaryRepetition <code>true</code> if the counter table is at the outer level or <code>false</code> otherwise
     * @param symbnameParent    repeating block of the searched counter table
     * @return                  the found <code>CounterTable</code> or null if the counterTable has not been found.
     */
    public static synchronized CounterTable getCountersAsCounterTable(  CounterTable counterTab, String[] searchConditions, boolean summaryRepetition, String symbnameParent) {

                                    Counter counter = null;
                                    CounterTable tableRow = null;

                                    if (counterTab == null) {
                                       return null;
                                    }

                                    // With summaryRepetition true the search runs in counterTab
                                    // directly and symbnameParent is not used.
                                    if (summaryRepetition) {
                                        tableRow = getCounterTable(counterTab, searchConditions);
                                    }
                                    else
                                    {
                                        if (symbnameParent != null) {
                                        	counter = counterTab.getCounterWithName(symbnameParent);

                                        	int i = 0;
                                        	// Each repetition of the parent block is tried in
                                        	// order, and the first table holding a match is
                                        	// returned. A null symbnameParent or a missing parent
                                        	// counter yields null.
                                        	while ((counter != null) && (i < counter.length()) && (tableRow == null)) {
                                        		counterTab = ((RepeatingBlock)counter).getTableAt(i);
                                        		tableRow = getCounterTable(counterTab, searchConditions);
                                        		i++;
                                        	}

                                        }
                                    }

                                 return tableRow;
    }

    //helper for repeating Method getCountersAsCounterTable
    private static CounterTable getCounterTable(  CounterTable counterTab
                                                , String[]      searchConditions) {

                                    Hashtable dataRow = null;
                                    CounterTable tableRow = null;
                                    Counter counter = null;
                                    Enumeration enumRows = null;
                                    boolean found = false;

                                    // searchConditions[0] names the repeating block whose rows are
                                    // scanned. Without it there is nothing to search, so the call
                                    // fails before any lookup.
                                    if (  searchConditions == null
                                       || searchConditions.length == 0
                                       || searchConditions[0] == null) {
                                       throw new IllegalArgumentException("ControllerTools: Wrong format for String[] searchConditions");
                                    }

                                    if (counterTab != null) {
                                        counter = counterTab.getCounterWithName(searchConditions[0]);
                                        if (counter != null) {
                                            // The counter named by searchConditions[0] is cast
                                            // without a check; a counter of another type throws
                                            // ClassCastException.
                                            enumRows = ((RepeatingBlock)counter).elements();
                                        }
                                        while ( (enumRows != null) && enumRows.hasMoreElements() && !found )
                                        {
                                            tableRow = (CounterTable) enumRows.nextElement();
                                            if(tableRow != null){
                                            	dataRow = tableRow.getAsHashtable();
                                                found = isSearchedCounterTable(dataRow, searchConditions);
                                            }
                                        }
                                    }

                                    // Nur nicht gefundene Daten als null-Zeilen
                                    if (!found) {
                                       // When no row matched, tableRow still refers to the last
                                       // row scanned, so it has to be cleared to report that
                                       // nothing was found.
                                       tableRow = null;
                                    }

                                    return tableRow;

    }

    /**
     * Searchs for one <code>CounterTable</code> of a <code>RepeatingBlock</code>, which contains the
     * in the parameter <code>qualCounters</code> specifies values.
     *
     * @param repeatingBlock <code>RepeatingBlock</code> with counter tables
     * @param qualCounters   array of counters with key value pairs
     * @return               return the counter table or null if no counter table has been found.
     */

    //helper for getCounters(CounterTable, String, String, Counter[])
    private static CounterTable getCounterTable(  RepeatingBlock repeatingBlock
                                                , Counter[] qualCounters) {

                                Enumeration innerRepElements = null;
                                CounterTable rightCounterTab = null;
                                Counter aCounter = null;
                                boolean found = false;
                                CounterTable testCounterTab = null;

                                if (repeatingBlock != null) {
                                	innerRepElements = repeatingBlock.elements();
                                	while ((innerRepElements != null) && innerRepElements.hasMoreElements() && (rightCounterTab == null)) {
                                		testCounterTab = (CounterTable) innerRepElements.nextElement();

                                		found = true;
                                		// A table matches only if every qualifying counter is
                                		// present in it with the same trimmed string value. An
                                		// empty qualCounters matches the first table. The first
                                		// match ends the scan.
                                		for (int i = 0; i<qualCounters.length; i++) {
                                			aCounter = testCounterTab.getCounterWithName(qualCounters[i].getName().trim());

                                			if (aCounter == null || !aCounter.toString().trim().equals(qualCounters[i].toString().trim())) {
                                				found = false;
                                				break;
                                			}

                                		}
                                		if (found) {
                                			rightCounterTab = testCounterTab;
                                		}
                                	}
                                }
                                return rightCounterTab;

    }

    /**
     *  Searches for one <code>CounterTable</code> in the repeating block <code>firstRepeatingBlock</code>.
     *
     * @param counterTab          counter table with all counters
     * @param searchConditions    counters with values to find within the inner repeating block
     * @param summaryRepetition   not evaluated
     * @param firstRepeatingBlock repeating block of the searched counter table
     * @return                    null if there is no searched counter table or a <code>Vector</code> with the searched <code>CounterTable</code>s
     */
    public static synchronized Vector getDataForGroup(  CounterTable counterTab
                                                      , String[] searchConditions
                                                      , boolean summaryRepetition
                                                      , String firstRepeatingBlock) {

                                    CounterTable completeMemberCT = null;
                                    CounterTable searchedMemberCT = null;
                                    RepeatingBlock repBlock = null;
                                    Vector allCounterTables = new Vector(20, 15);

                                    if (counterTab != null) {
                                        repBlock = (RepeatingBlock) counterTab.getCounterWithName(firstRepeatingBlock);
                                    }

                                    if (repBlock != null) {
                                        for (int i = 0; i < repBlock.length(); i++) {
                                           completeMemberCT = repBlock.getTableAt(i);

                                           if (searchConditions == null) {
                                               searchedMemberCT = completeMemberCT;
                                           } else {
                                               // Passing true makes the search run inside
                                               // completeMemberCT itself, using searchConditions[0]
                                               // as the block to scan. firstRepeatingBlock is not
                                               // used on that path.
                                               searchedMemberCT = getCountersAsCounterTable(  completeMemberCT
                                                                                            , searchConditions
                                                                                            , true
                                                                                            , firstRepeatingBlock);
                                           }

                                           if (searchedMemberCT != null) {
                                               // The vector is filled in pairs. Each even index
                                               // holds a member table of firstRepeatingBlock, and
                                               // the following odd index holds the table found
                                               // inside it, so the size is always even. With null
                                               // searchConditions both entries of a pair are the
                                               // same object.
                                               allCounterTables.addElement(completeMemberCT);   // add outer counter table in the vector.
                                               allCounterTables.addElement(searchedMemberCT);   // add inner counter table in the vector.
                                           }

                                        }
                                    }

                                    // An empty result is turned into null, so callers test for
                                    // null rather than for size zero.
                                    if (allCounterTables.size() == 0) {
                                       allCounterTables = null;
                                    }

                                    return allCounterTables;
    }

    //helper for Method getCounterTable
    private static boolean isSearchedCounterTable(  Hashtable dataRow
                                                  , String[] searchConditions) {

                                    String clusterKeyValue;
                                    int i = 1;
                                    boolean found = true;
                                    Object counter;

                                    if (searchConditions == null) {
                                       throw new IllegalArgumentException("ControllerTools: null value is not allowed for String[] searchConditions");
                                    }

                                    // A block name with no pairs matches every row, so the caller
                                    // takes the first non-null row.
                                    if (searchConditions.length == 1) {
                                        return true;
                                    }

                                    // After the block name at index 0, the rest must be key/value
                                    // pairs. For example, {"BLOCK", "K1", "v1", "K2", "v2"} has
                                    // length 5 and four trailing entries. A length of 4 leaves
                                    // three trailing entries and throws.
                                    if ((searchConditions.length-1 < 0) || ((searchConditions.length-1)%2 != 0)) {
                                       throw new IllegalArgumentException("ControllerTools: Wrong format for String[] searchConditions");
                                    }

                                    while (i < searchConditions.length && found) {

                                       clusterKeyValue = null;

                                       counter = dataRow.get(searchConditions[i]);
                                       if (counter != null) {
                                           clusterKeyValue = counter.toString();
                                       }

                                       // Both the row value and the expected value are trimmed
                                       // before comparing, so "  v1" matches "v1". A key absent
                                       // from the row never matches, and every pair must match.
                                       if ( (clusterKeyValue == null) || !clusterKeyValue.trim().equals(searchConditions[i+1].trim()) ) {
                                          found = false;
                                       }

                                       i = i + 2;
                                    }

                                    if (i == 1) {
                                       found = false;
                                    }

                                    return found;

    }

    /**
     * This joins repeating block <code>tableData</code> with the repeating block(s) in
     * <code>dataRoot</code> that are referred by the specified <code>Table</code> object.
     *
     * @param guiTable
     *        the <code>Table</code> providing the join paths
     *
     * @param tableData
     *        the already constructed repeating block of joined <code>CounterTable</code>s
     *
     * @param dataRoot
     *        the top-level <code>CounterTable</code> containing all pky cache data
     *
     * @return
     *        the current joined repeating block of joined <code>CounterTable</code>s
     */

    public static synchronized RepeatingBlock join(Table guiTable, RepeatingBlock tableData, CounterTable dataRoot) {

                                    // One locator serves all join paths, and every target is
                                    // resolved from dataRoot.
                                    StandardCounterLocator locator = new StandardCounterLocator(dataRoot);

                                    String[] refDataClusterKeys;
                                    String[] tableClusterKeys = guiTable.getAllClusterKeysSorted();
                                    ReferenceStep refStep = null;
                                    ReferenceStep refStepNext = null;
                                    Counter refData = null;
                                    Enumeration enumeration = null;

                                    // for all reference steps from pmView...
                                    enumeration = guiTable.getAllJoinPaths();
                                    while (enumeration != null && enumeration.hasMoreElements()) {

                                        refStep = (ReferenceStep) enumeration.nextElement();
                                        refStepNext = refStep.getNextReferenceStep();
                                        refData = null;

                                        // Each join path needs a second step, because the target
                                        // to join with is taken from it.
                                        if (refStepNext == null) {
                                           throw new IllegalPathStateException("ControllerTools.join(Table, RepeatingBlock, CounterTable) wrong joinPath");
                                        }

                                        try {
                                            refData = locator.getCounter(refStepNext.getReferenceStepTarget());
                                        } catch (HostConnectionException hce) {
                                          // The checked HostConnectionException is rethrown as an
                                          // unchecked IllegalPathStateException, so callers see
                                          // one failure type for bad join paths.
                                          throw new IllegalPathStateException("ControllerTools.join(Table, RepeatingBlock, CounterTable): " + hce.toString());
                                        }

                                        // A target that is missing or not a repeating block is
                                        // skipped and leaves tableData unchanged.
                                        if ((refData != null) && (refData instanceof RepeatingBlock)) {
                                            refDataClusterKeys = refStepNext.getReferenceStepClusterKeysSorted();
                                            // The result of each join becomes the input of the
                                            // next. The join paths are therefore applied
                                            // cumulatively in the order getAllJoinPaths returns
                                            // them, always with the table's own sorted cluster
                                            // keys on the left and join type 1.
                                            tableData = join(  tableData
                                                             , tableClusterKeys
                                                             , (RepeatingBlock) refData
                                                             , refDataClusterKeys
                                                             , 1);
                                        }

                                    }

                                    return tableData;
    }

    /**
     * This joins two repeating blocks. It returns a repeating block of joined <code>CounterTable</code>s.
     * Every element contained in the returned repeating block is a <code>CounterTable</code> that is
     * the join between a pair of <code>CounterTable</code>s from repeating block <code>rep1</code> and
     * <code>rep2</code>, whose cluster keys are equal. The pair to be joined is searched using the given
     * cluster keys left and right. Every of these arrays provide the array of cluster key names used to compare
     * rows of the two outer repeating blocks.
     *
     * @param rep1
     *        the repeating block of <code>CounterTable</code>s containing the first source repeating block
     *
     * @param keys1
     *        the clusterkeys for the first source repeating block
     *
     * @param rep2
     *        the repeating block of <code>CounterTable</code>s containing the second source repeating block
     *
     * @param keys2
     *        the clusterkeys for the second source repeating block
     *
     * @param joinType
     *        the join mode passed to <code>RepeatingBlock.join</code>
     *
     * @return
     *        a new repeating block which contains the joined <code>CounterTables</code> which are joined by their common
     *        cluster key.
     */

    //helper for Method join(Table guiTable, RepeatingBlock rep1, CounterTable dataRoot)
    public static synchronized RepeatingBlock join(  RepeatingBlock rep1
                                                   , java.lang.String[] keys1
                                                   , RepeatingBlock rep2
                                                   , java.lang.String[] keys2
                                                   , int joinType) {

                                    // The meaning of joinType is defined by RepeatingBlock.join;
                                    // this method passes it on unchanged.
                                    return RepeatingBlock.join(rep1, keys1, rep2, keys2, joinType);

    }

    /**
     * This merges two <code>Hashtable</code>s into a single one.
     *
     * @param ht1 first <code>Hashtable</code> to be merged
     * @param ht2 second <code>Hashtable</code> to be merged
     * @return <code>Hashtable</code> containing the result of the merging (a clone is returned)
     */

    public static synchronized Hashtable merge(  Hashtable ht1
                                               , Hashtable ht2) {

                                    Hashtable save;
                                                          Enumeration allKeys;
                                    Object aKey;

                                    if (ht1 != null && ht2 != null) {
                                        // Adjust order to reduce iterations
                                        if(ht2.size() < ht1.size()) {
                                            // Swapping makes ht1 the smaller table so fewer keys
                                            // are copied. It also decides which value survives a
                                            // duplicate key: the smaller input always wins, and
                                            // ht1 wins when both sizes are equal. For example,
                                            // merging ht1 {a=1, c=4, d=5} with ht2 {a=2} gives
                                            // {a=2, c=4, d=5}.
                                            save = ht1;
                                            ht1 = ht2;
                                            ht2 = save;
                                        }

                                        // Put all keys of the first Hashtable into the second Hashtable
                                        allKeys = ht1.keys();
                                        // Hashtable.clone is shallow, so the result is a new table
                                        // that shares keys and values with the inputs. Neither
                                        // input table is modified.
                                        save = (Hashtable) ht2.clone();
                                        while (allKeys.hasMoreElements()) {
                                            aKey = allKeys.nextElement();
                                            save.put(aKey, ht1.get(aKey));
                                        }

                                        // Merging done
                                        return save;
                                    } else {

                                        // Both null gives null. If only one is null, a clone of
                                        // the other is returned, so the caller never receives one
                                        // of its own input tables.
                                        if (ht1 == null) {

                                            if (ht2 == null) {
                                               return null;
                                            } else {
                                                return (Hashtable) ht2.clone();
                                            }

                                        } else {
                                            return (Hashtable) ht1.clone();
                                        }

                                    }

    }

    /**
     * This merges two <code>CounterTables</code> into a single one.
     *
     * @param tab1 first <code>CounterTable</code> to be merged
     *
     * @param tab2 second <code>CounterTable</code> to be merged
     *
     * @return <code>CounterTable</code> containing the result of the merging
     */

    public static synchronized CounterTable merge(CounterTable tab1, CounterTable tab2) {

                                    // The merge rules are those of CounterTable.merge, including
                                    // its handling of null arguments.
                                    return CounterTable.merge(tab1, tab2);

    }

    /**
     * This method writes the contents of a <code>CounterTable</code> into a file.
     * <code>header</code> contains a String which is written in front of every counter in the output file.
     *
     * @param fileName String
     * @param tab CounterTable
     * @param header String
     */
    public static synchronized void  writeCounterTableToFile(  String fileName
                                                             , CounterTable tab
                                                             , String header) {

                                        // A null argument returns without creating or touching the
                                        // file.
                                        if ((fileName == null) || (tab == null) || (header == null)) return;

                                        DataOutputStream out = null;

                                        try {
                                            // FileOutputStream replaces any existing file with
                                            // this name.
                                            out = new DataOutputStream(new FileOutputStream(fileName));
                                                dumpTable(out, tab, header);
                                            out.writeBytes(LINEFEED);
                                            out.flush();
                                            out.close();
                                        } catch (Exception exc) {
                                            // Failures are only reported on standard error; the
                                            // caller gets no exception and no status.
                                            System.err.println(exc.toString());
                                        } finally {
                                            if (out != null) try { out.close(); } catch (Exception ignored) { }
                                        }

    }

    /**
     * This method writes the contents of a <code>FieldList</code> into a file.
     *
     * @param fileName String
     * @param fieldList FieldList
     */
    public static synchronized void  writeFieldTableToFile(  String fileName
                                                             , FieldList fieldList){

                                            if ((fileName == null) || (fieldList == null)) return;

                                            DataOutputStream out = null;

                                            try {

                                                out = new DataOutputStream(new FileOutputStream(fileName));
                                                    dumpFieldList(out, fieldList);
                                                // Two "\n" characters end the file regardless of the
                                                // platform line separator used in the dump itself.
                                                out.writeBytes("\n\n");
                                                out.flush();
                                                out.close();

                                            } catch (Exception exc) {
                                              // As with the counter table dump, errors are printed
                                              // and not passed on.
                                              System.err.println(exc.toString());
                                            } finally {
                                              if (out != null) try { out.close(); } catch (Exception ignored) { }
                                            }

    }

}
