package com.ibm.db2pm.controller;

import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.table.CounterTableModel;
import com.ibm.db2pm.services.swing.table.DSGTableModel;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is the generic DataSetter. It is used to set data for any kind of pages, such as member view,
 * group view or subwindows with member or group view.
 * Based on the variables that are set, the right run() method is used.
 */
public class DataSetter implements Runnable {
	
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  private CounterTable counterTable;
  private Hashtable subWinCTMemberView;
  /**
   * Holds pairs of CounterTables: the member row table, then the member data table.
   */
  private Vector subWinCTGroupView;

  private boolean developmentMode; 
  private boolean groupView;
  private String firstRepeatingBlock;
  private boolean summaryRepetition;
  private boolean lockedData;
  private boolean blankToNP;

  private Container pageLayout;

  private CounterCalculator counterCalculator;

  /**
   * DataSetter constructor.
   * 
   * @param   String firstRepeatingBlock
   *            Names the repeating block with which to start searching for host counters
   * @param   boolean summaryRepetition
   *            <code>true</code>, if the counter table itself is used for the member view
   *            <code>false</code>, if the first repetition of the repeating block is used
   */
  public DataSetter(String firstRepeatingBlock, boolean summaryRepetition) {
    this.firstRepeatingBlock = firstRepeatingBlock;
    this.summaryRepetition = summaryRepetition;
    // blankToNP starts false. developmentMode and lockedData also start false as field defaults.
    this.blankToNP = false;
  }

  /**
   * Clears host counter values by setting "" or "N/P CTRL" (in development mode) to clear values,
   * this is especially needed for page cycling. 
   * 
   * @param container - the page container panel used to iterate all the panels inside
   */
  private void clearValues(Container container) {
    Component component;
    // Only the direct children of the container are visited, not nested containers. The setData
    // methods do the same.
    for (int i = 0; i < container.getComponentCount(); i++) {
      component = container.getComponent(i);
      if (component instanceof LayoutEngine.CallArea) {
    	  this.counterCalculator.clearCallAreaValues(((LayoutEngine.CallArea) component).getSpecialLayout(),component.getName());
      }

      if (component instanceof CounterValue) {
        if (this.developmentMode) ((CounterValue) component).setData("N/P CTRL");
        else ((CounterValue) component).setData("");
      }
      if (component instanceof Table) ((Table) component).removeAllRows();
    }
  }
  
  /**
   * Returns the data rows.
   * 
   * @param table - Table object
   * @param counterTable - CounterTable counter table data from the counter table
   * @param counter - Counter repeating counter block data
   * @return java.util.Vector the data rows
   */
  private Vector getAllTableRows(Table table, CounterTable counterTable, Counter counter) {

    Vector vector;
    Vector tabelData = null;
    CounterTable reihe = null;
    Enumeration tables = null;

    vector = new Vector(16, 10);

    // Get Repetition Counters
    if (counter != null) tables = ((RepeatingBlock) counter).elements();

    // Each repetition of the table's repeating block becomes one row hashtable. Null repetitions
    // are dropped.
    while (tables != null && tables.hasMoreElements()) {
      reihe = (CounterTable) tables.nextElement();
      if (reihe != null) vector.addElement(reihe.getAsHashtable());
    }

    // handle locked data that requires a subset
    if (counterTable != null) {
      // The steps run in a fixed order: lock filtering, the second-block merge, calculation, and
      // N/P padding last, so padding only fills columns that no earlier step produced. Lock
      // filtering and the second block need the whole counterTable, so they are skipped when it is
      // null, as it is from setDataSubwindow.
      if (tables != null && this.lockedData) vector = getLockedData(
          table.getNode(), vector, counterTable);
      if (tables != null && table.getName2() != null) vector = getRepeatingBlock2Data(
          table, vector, counterTable);
    }
    // Calculate counters if they do not come from the host
    if (tables != null && table.isWSCalculated()) vector = this.counterCalculator.calculateCounter(
        table.getName(), vector);
    tabelData = getDefaultData(table, vector);
    return tabelData;
  }
  
  /**
   * Returns the counter value as a trimmed String. Depending on the property "blankToNP", the
   * value is set to "N/P" when the value was empty. Otherwise trim the value as usual.
   * 
   * @param counter - the counter to determine the value from
   * @return a trimmed String that represents the counter value
   */
  private String getCounterValue(Counter counter) {
  	String value;
  	// A blank value becomes "N/P" only with blankToNP. Otherwise it stays "" after trimming.
  	if (this.blankToNP && counter.toString().trim().length() == 0) value = "N/P";
  	else value = counter.toString().trim();
  	return value;
  }
  
  /**
   * Returns the default data set (every missing cell filled with n/p).
   * 
   * @param table - Table entity
   * @param rows - Vector of data rows
   * @return Vector
   */
  private Vector getDefaultData(Table table, Vector rows) {

    // An empty result becomes a single placeholder row of N/P when the model is a
    // CounterTableModel. Otherwise the table stays empty.
    if (rows.isEmpty()) return getDefaultDataRow(table, rows);

    Iterator iter;
    Vector defaultData;
    Hashtable defaultRow;

    SimpleTableModel model = (SimpleTableModel) table.getTable().getModel();

    // if the model is not an instance of CounterTableModel, no
    // default data will be filled up
    if (model instanceof CounterTableModel) {
      Hashtable hashColNames = ((CounterTableModel) model).getHashColumnName();
      // fill up the vector of the new data rows with default rows: key = columnname value = defaultCounterdata
      defaultData = new Vector(rows.size());
      // The row hashtables are filled in place and collected into a new vector of the same size.
      for (int i = 0; i < rows.size(); i++) {
        iter = hashColNames.keySet().iterator();
        defaultRow = getDefaultData(iter, (Hashtable) rows.elementAt(i));
        defaultData.addElement(defaultRow);
      }

      rows = defaultData;
    }
    return rows;
  }

  /**
   * Returns a filled row with the defaultcounter data for all columns of passed hashtable.
   * 
   * @param iter - Iterator of column names
   * @param row - hashtable, key = columnname value = defaultCounterdata
   * @return Hashtable - the new row with default data
   */
  private Hashtable getDefaultData(Iterator iter, Hashtable row) {

    StringCounter defaultCounterdata;

    while (iter != null && iter.hasNext()) {
      String icsName = (String) iter.next();
      if (!row.containsKey(icsName)) {
        if (this.developmentMode) defaultCounterdata = new StringCounter(icsName, 0,
            (short) 64, "N/P CTRL", 2);
        else defaultCounterdata = new StringCounter(icsName, 0, (short) 64, "N/P", 2);
        row.put(icsName, defaultCounterdata);
      
      // only values can be "N/P", if parameter "blankToNP" is set to true
      } else if (this.blankToNP && getCounterValue((Counter) row.get(icsName)).equals("N/P")) {
        // With blankToNP, a counter whose trimmed value is blank is replaced by a new N/P counter,
        // so development mode shows "N/P CTRL" there too.
        if (this.developmentMode) defaultCounterdata = new StringCounter(icsName, 0,
            (short) 64, "N/P CTRL", 2);
        else defaultCounterdata = new StringCounter(icsName, 0, (short) 64, "N/P", 2);
        row.put(icsName, defaultCounterdata);
      }
    }
    return row;
  }

  /**
   * Returns a vector, with the default data for one row. It is called if the
   * vector with the data rows is empty.
   * 
   * @param table - Table entity
   * @param rows - Vector of data rows
   * @return Vector - Vector with the one row with default data, otherwise the vector with all data rows
   */
  private Vector getDefaultDataRow(Table table, Vector rows) {

    if (rows.isEmpty()) {
      SimpleTableModel model = (SimpleTableModel) table.getTable().getModel();

      if (model instanceof CounterTableModel) {
        // The columns here are the values of getHashSymbname, whereas getDefaultData iterates the
        // keys of getHashColumnName.
        Hashtable hashSymbName = ((CounterTableModel) model).getHashSymbname();
        Hashtable defaultData = new Hashtable(hashSymbName.size());
        Enumeration iter = hashSymbName.keys();
        while (iter.hasMoreElements()) {
          String icsName = (String) hashSymbName.get(iter.nextElement());
          StringCounter defaultCounterdata;
          if (this.developmentMode) defaultCounterdata = new StringCounter(icsName,
              0, (short) 64, "N/P CTRL", 2);
          else defaultCounterdata = new StringCounter(icsName, 0, (short) 64,
              "N/P", 2);
          defaultData.put(icsName, defaultCounterdata);
        }
        rows.addElement(defaultData);
      }
    }
    return rows;
  }

  /**
   * Return the value of the repeating block. Only rows of locked resources that have a corresponding entity
   * in the lock table REPTHLCK will be returned.
   * 
   * @param node - Node
   * @param rows - Vector data rows to be modified
   * @param counterTable - CounterTable module with host data
   * @return java.util.Vector the (un)modified data rows
   */
  private Vector getLockedData(Node node, Vector rows, CounterTable counterTable) {

    // Keeps only rows whose trimmed QW0148AC equals a lock entry's trimmed T3ACE, each merged with
    // that lock entry. Rows sharing one QW0148AC value collapse to the last of them. A row matched
    // by several lock entries appears once per entry. With no lock entries or no match at all, the
    // rows come back unchanged rather than empty.
    Vector lockedList, locks;
    locks = getLockedResources(node, counterTable);
    if (locks == null) return rows;

    lockedList = new Vector(15, 15);

    // create a hashmap of the table rows with key=QW0148AC and value=row
    Hashtable men = new Hashtable(10);
    Hashtable model;
    for (int i = 0; i < rows.size(); i++) {
      model = (Hashtable) rows.elementAt(i);
      Counter qw0148ac = (Counter) model.get("QW0148AC");
      if (qw0148ac != null) men.put(qw0148ac.toString().trim(), model);
    }

    // merge the hashtables
    for (int i = 0; i < locks.size(); i++) {
      model = (Hashtable) locks.elementAt(i);
      Counter t3ace = (Counter) model.get("T3ACE");

      if (t3ace != null) {
        Hashtable merge = (Hashtable) men.get(t3ace.toString().trim());
        if (merge != null) lockedList.addElement(mergeHashtables(model, merge));
      }
    }
    return lockedList.size() == 0 ? rows : lockedList;
  }

  /**
   * Return only CounterTables for potential real locks 
   * 
   * @param node - a XML node relevant for locked resource in the subwindow
   * @param counterTable - the counter table that should be checked for lock counters
   * @return a vector
   */
  private Vector getLockedResources(Node node, CounterTable counterTable) {

    // Flattens REPTHLCK into one hashtable per REPLOTHR repetition, each merged with its parent
    // repetition. It returns null, not an empty vector, when nothing is found, so getLockedData
    // keeps its rows.
    CounterTable possibleLock, possibleLockMember;
    Enumeration e, em;
    RepeatingBlock locks, lockMembers;
    Vector locked = null;

    String repLcKey = "REPTHLCK";
    String repLoThl = "REPLOTHR";

    locked = new Vector(15, 15);
    locks = (RepeatingBlock) counterTable.getCounterWithName(repLcKey);
    // no locks found get out here
    if (locks == null) return null;

    // go through all possible locks
    e = locks.elements();
    while (e != null && e.hasMoreElements()) {
      possibleLock = (CounterTable) e.nextElement();
      if (possibleLock == null) continue;
      // go through all possible members
      lockMembers = (RepeatingBlock) possibleLock.getCounterWithName(repLoThl);
      if (lockMembers == null) continue;
      em = lockMembers.elements();
      while (em != null && em.hasMoreElements()) {
        possibleLockMember = (CounterTable) em.nextElement();
        if (possibleLockMember == null) continue;
        locked.addElement(mergeHashtables(possibleLock.getAsHashtable(),
            possibleLockMember.getAsHashtable()));
      }
    }

    // locked vector may not be empty
    if ((e == null) || locked.size() == 0) locked = null;

    return locked;
  }

  /**
   * Fills the space separated vector with the counter values for one DSG member. 
   * This is needed for subwindows with distributed cluster counters. 
   * If the table has a distributed cluster counter, repetitive fields are not needed.
   * (it is possible that a row does not include a counter, so for such rows, 
   * N/P should be set)
   * 
   * @param table - The table that should include the member rows.
   * @param counterTable - The counter table that includes the counter data for a member.
   * @return a Vector with all counter values for a member of a distributing server group
   */
  private Vector getMemberValuesNonRepetitive(Table table, CounterTable counterTable) {
    Vector dsgRows = new Vector(20, 15);
    Counter dsgMember = null;
    String tempString = table.getDSGMemberKey();
    if (tempString != null) dsgMember = counterTable.getCounterWithName(tempString);

    // add the counter value for the DSG member to vector dsgRows
    String counterValue;
    // The first cell always holds the DSG member key counter's value, so each row has one more
    // element than there are column pairs.
    if (dsgMember != null) counterValue = getCounterValue(dsgMember);
    else if (this.developmentMode) counterValue = "N/P CTRL";
    else counterValue = "N/P";
    dsgRows.addElement(counterValue);

    // go through all table columns and add the counter value
    Vector columns = table.getCounterAttributes();
    if (columns != null) {
      // Columns come in pairs: the counter name at i and a Boolean "calculate" flag at i + 1, so
      // the step is 2. Example: [A, TRUE, B, FALSE] gives [member, calculated A, host B].
      for (int i = 0; i < columns.size(); i += 2) {
        Counter counter;
        tempString = (String) columns.elementAt(i);
        // check if the counter should be calculated. calculate only the counters with value "true"
        if (table.isWSCalculated()) {
          // The calculator receives the member's value from the first cell, not a counter from
          // counterTable.
          if ( ( (Boolean) columns.elementAt(i + 1)).booleanValue()) counter = this.counterCalculator.calculateCounter(
              tempString, counterValue);
          else counter = counterTable.getCounterWithName(tempString);
        } else counter = counterTable.getCounterWithName(tempString);
        // if there is no counter, set "N/P"
        if (counter != null) dsgRows.addElement(getCounterValue(counter));
        else if (this.developmentMode) dsgRows.addElement("N/P CTRL");
        else dsgRows.addElement("N/P");
      }
    }
    return dsgRows;
  }
  
  /**
   * Fills the space separated vector with the counter values for all members. The counter table from host
   * returns the data with one DSGmember list for each column. This must be transfered to a single common list.
   * To complete de-nesting, build one list with all columns.
   * 
   * @param dsgMembers - The vector with counter values for all DSG members.
   * @param clusterKey - The counter name that is the cluster key.
   * @return fully de-nested vector with table data.
   */
  private Vector getMemberValuesRepetitive(Vector dsgMembers, String clusterKey) {
    // The input holds one Hashtable per member. Its keys are the row names of that member's nested
    // table, each mapping to the row's counter hashtable, plus the key "nameOfDSGMember" set in
    // setDataGroupView, which must use the same string. The output is transposed: element 0 is the
    // sorted list of row names, and every further element is [member name, one value per row
    // name]. Example: m1 with rows {B, A} and m2 with rows {A} give [[A, B], [m1, a1, b1], [m2,
    // a2, N/P]].
    String keyDSGMember = "nameOfDSGMember";

    String counterValue = null;
    Counter counterText;
    Hashtable rowData;
    Hashtable dsgMemberColumns;
    Enumeration column;
    Vector row;
    Vector singleColumns = null;

    // search for a rowData with the highest number of columns, so it has the maximum number of columns
    int maxIndex = 0, maxColumns = 0;
    for (int i = 0; i < dsgMembers.size(); i++) {
      rowData = (Hashtable) dsgMembers.elementAt(i);
      if (rowData.size() > maxColumns) {
        maxColumns = rowData.size();
        maxIndex = i;
      }
    }

    // get the List with columns, add the row names and sort them for final model.  
    rowData = (Hashtable) dsgMembers.elementAt(maxIndex);
    ArrayList sortList = new ArrayList(20);
    column = rowData.keys();
    Object tempCounter = null;
    String tempColumn;
    while (column.hasMoreElements()) {
      tempColumn = (String) column.nextElement();
      if (!tempColumn.equals(keyDSGMember)) sortList.add(tempColumn);
    }
    Collections.sort(sortList);
    singleColumns = new Vector(sortList);

    // add all rows, first the row names from singleColumns. 
    Vector result = new Vector(20, 15);
    result.addElement(singleColumns);

    // add the name of DSG member as first column and then all counter values for this member
    for (int memberIndex = 0; memberIndex < dsgMembers.size(); memberIndex++) {
      row = new Vector(30);
      tempCounter = null;
      rowData = (Hashtable) dsgMembers.elementAt(memberIndex);

      // first add the member name as row value
      tempCounter = rowData.get(keyDSGMember);
      if (tempCounter != null) counterValue = getCounterValue((Counter) tempCounter);
      else if (this.developmentMode) counterValue = "N/P CTRL";
      else counterValue = "N/P";
      row.addElement(counterValue);

      // add all other counter values for this user
      for (int i = 0; i < singleColumns.size(); i++) {
        // perhaps there is nothing to set to the row, then use N/P and override later if there are data
        if (this.developmentMode) counterValue = "N/P CTRL";
        else counterValue = "N/P";

        dsgMemberColumns = (Hashtable) rowData.get(singleColumns.elementAt(i));
        if (dsgMemberColumns != null) {
          // Each cell is the counter named by the table's DSG counter inside that row. A missing
          // row or counter leaves the N/P set just above.
          counterText = (Counter) dsgMemberColumns.get(clusterKey);
          if (counterText != null) counterValue = getCounterValue(counterText);
        }
        row.addElement(counterValue);
      }
      result.addElement(row);
    }
    return result;
  }

  /**
   * Returns the data for the dependent repeating block.
   * 
   * @param table - Table 
   * @param rows - Vector data rows to be modified
   * @param counterTable - CounterTable counter table in the Cache with host data
   * @return java.util.Vector (un)modified data rows
   */
  private Vector getRepeatingBlock2Data(Table table, Vector rows, CounterTable counterTable) {

    // Indexes the repetitions of the block named by getName2 by the trimmed value of their
    // getRowKey2 counter. It then merges in each row whose getRowKey counter has the same trimmed
    // value. A later repetition with an equal key replaces an earlier one, and unmatched rows stay
    // as they are. The passed vector is changed in place and returned.
    String crit, sep;
    crit = table.getRowKey2();
    sep = table.getName2();

    // Suchkriterium gefunden?
    if (crit == null || sep == null) return rows;

    Hashtable hash = new Hashtable(rows.size());
    Hashtable patterns = null;
    Hashtable values = null;

    // Suchkriterien-Counter holen und separator holen
    Enumeration tables = null;
    Counter map = counterTable.getCounterWithName(sep);
    if (map != null) tables = ((RepeatingBlock) map).elements();

    // hashtable bilden: value_suchkriterium = spalten_in_1_reihe mit key = spaltenname
    while (tables != null && tables.hasMoreElements()) {
      CounterTable nextTable = (CounterTable) tables.nextElement();
      if (nextTable != null) {
        patterns = nextTable.getAsHashtable();
        Counter suchkriterium = (Counter) patterns.get(crit);
        if (suchkriterium != null) hash.put(suchkriterium.toString().trim(),
            patterns);
      }
    }

    // daten per merge kombinieren
    if (map == null || tables == null) return rows;

    for (int i = 0; i < rows.size(); i++) {
      Hashtable dummy = (Hashtable) rows.elementAt(i);
      Counter key = (Counter) dummy.get(table.getRowKey());
      if (key != null) {
        values = (Hashtable) hash.get(key.toString().trim());
        if (values != null) rows.setElementAt(mergeHashtables(dummy, values), i);
      }
    }
    return rows;
  }

  /**
   * Sets the flag whether locked data should be handled.
   * 
   * @param lockedData - <code>true</code>, if there is locked data. It is false per default.
   */
  public void handleLockedData(boolean lockedData) {
    this.lockedData = lockedData;
  }

  /**
   * Merges two hashtables into a new one. The passed hashtables are not changed.
   * 
   * @param ht1 - the first (unchanged)hashtable
   * @param ht2 - the second to be corrected with values of first if necessary
   * @return a new merged hashtable
   */
  public synchronized static Hashtable mergeHashtables(Hashtable ht1, Hashtable ht2) {
    // Solange HT1 und HT2 keinen unterschied machen und functional gleich sind, werden sie
    // kopiert und nicht direkt verwendet und verändert.

    // wichtig ist, dass hier gecloned wird, da der Rückgabewert dieser Methode
    // als rückgabewert der methode aufgerufen wird. D.h. wird er verändert,
    // so verändert man quasi ein original!!!!

    if ( (ht1 != null) && (ht2 != null)) {
      Hashtable ht;
      // The smaller table is copied over a clone of the larger one. On a key present in both, the
      // value from the smaller table wins, and at equal size ht1 wins. Example: ht1 with 3 entries
      // and ht2 with 5 are swapped, the 5-entry table is cloned and the 3 entries are put over it.
      // The clone is shallow, so the counter objects are shared with the inputs.
      if (ht2.size() < ht1.size()) {
        ht = ht1;
        ht1 = ht2;
        ht2 = ht;
      }
      Enumeration ee = ht1.keys();
      Hashtable clone = (Hashtable) ht2.clone(); // verändert nicht das original!!
      while (ee.hasMoreElements()) {
        Object key = ee.nextElement();
        clone.put(key, ht1.get(key));
      }

      return clone;
    } else if (ht1 == null) {
      if (ht2 == null) return null;
      return (Hashtable) ht2.clone(); // verändert nicht das original
    } else {
      return (Hashtable) ht1.clone(); // verändert nicht das original
    }
  }

  /**
   * Calls one of the setData() methods for members or subwindows, based on how member view and 
   * group view is set.
   */
  public void run() {
    // A setFor... method must be called first to choose the path. setCounterCalculator must also
    // be called first, since the calculator is used without a check as soon as a CallArea or
    // WS-calculated element is met. A setForSubwindow call with both subwindow arguments null
    // lands in the non-subwindow branch with a null counterTable and clears the page.
    if (this.pageLayout == null) return;
    if (this.subWinCTGroupView == null && this.subWinCTMemberView == null) {
      
      // When the current page is cycled inside groupMember page (go to the second page), 
      // the counterTable can be null, if the page is updated before the host query
      // for this page returned data. In this case, all page elements should be cleared.
      if (this.counterTable != null) {
      	if (this.groupView) setDataGroupView(this.pageLayout, this.counterTable);
      	else setDataMemberView(this.pageLayout, this.counterTable);
      } else clearValues(this.pageLayout);
    } else setDataSubwindow(this.pageLayout, this.subWinCTMemberView, this.subWinCTGroupView);
  }

  /**
   * Calls one of the setData() methods for members or subwindows, based on how member view and 
   * group view is set, synchronous (not as thread).
   */
  public void runSynchronously() {
    // Makes the same choice as run(), executed on the caller's thread.
    if (this.pageLayout == null) return;
    if (this.subWinCTGroupView == null && this.subWinCTMemberView == null) {
      // without a counter table all page elements are cleared
      if (this.counterTable != null) {
      	if (this.groupView) setDataGroupView(this.pageLayout, this.counterTable);
      	else setDataMemberView(this.pageLayout, this.counterTable);
      } else clearValues(this.pageLayout);
    } else setDataSubwindow(this.pageLayout, this.subWinCTMemberView, this.subWinCTGroupView);
  }

  /**
   * Set data for the components of the layout.
   * 
   * @param pageLayout - Container page layout to be filled with data
   * @param ctRow - CounterTable counter table with host data
   */
  private void setDataGroupView(Container pageLayout, CounterTable ctRow) {

    if (ctRow == null) return;
    RepeatingBlock rep = null;
    rep = (RepeatingBlock) ctRow.getCounterWithName(this.firstRepeatingBlock);

    // set data for the differnt counters
    if (rep == null) return;
    // If the first repeating block is missing, the page is left as it is, not cleared. Group view
    // only fills CallAreas and tables, so single CounterValue components are not set here.
    Component component;
    for (int i = 0; i < pageLayout.getComponentCount(); i++) {
      component = pageLayout.getComponent(i);
      if (component instanceof LayoutEngine.CallArea) {
        this.counterCalculator.setCallAreaValues(((LayoutEngine.CallArea) component).getSpecialLayout(),component.getName());
      }
      // Expanded tables
      if ( (component instanceof Table)
          && ( ((Table) component).getDSGCounter() == null)) {
        Vector tmpRow = null;
        Vector dataGroupList = new Vector(20, 15);
        // For an expanded table without a DSG counter, each repetition of the first repeating
        // block gives one row.
        for (int num = 0; num < rep.length(); num++) {
          CounterTable ct = rep.getTableAt(num);
          tmpRow = getMemberValuesNonRepetitive( (Table) component, ct);
          if (tmpRow != null) dataGroupList.addElement(tmpRow);
        }
        if (dataGroupList.size() != 0) ( (Table) component).setDataGroupView(dataGroupList);
      }

      // Condenses Distributed Cluster Counter tables
      if ( (component instanceof Table)
          && ( ((Table) component).getDSGCounter() != null)) {
        Vector dataGroupList = new Vector(20, 10);
        Hashtable membersRow = null;
        Hashtable tmpRow = null;
        Enumeration allMembers = null;
        Counter recordCounter;
        String tmpTable = ((Table) component).getRowKey();
        String recordCounterName;
        // the first found row key counter is used as cluster key counter of the table model
        Counter clusterKey = null;

        // For a condensed table, each repetition gives one membersRow, filled from its nested
        // block named like the table and keyed by the trimmed row key. Rows without a key share
        // "" (or "N/P CTRL") and overwrite each other.
        for (int num = 0; num < rep.length(); num++) {
          CounterTable ct = rep.getTableAt(num);
          recordCounter = ct.getCounterWithName(component.getName());
          membersRow = new Hashtable(20);
          if (recordCounter != null) {
            allMembers = ( (RepeatingBlock) recordCounter).elements();
          }
          // loop over counters and create a space separated repetition table
          while (allMembers != null && allMembers.hasMoreElements()) {
            CounterTable ctColumn = (CounterTable) allMembers.nextElement();
            if (ctColumn != null) {
              tmpRow = ctColumn.getAsHashtable();
              Counter key = (Counter) tmpRow.get(tmpTable);
              if (key != null) recordCounterName = key.toString().trim();
              else recordCounterName = (this.developmentMode) ? "N/P CTRL" : "";
              membersRow.put(recordCounterName, tmpRow);
              // take the first filled counter as template for the cluster key
              if (key != null && clusterKey == null) clusterKey = key;
            }
          }
          recordCounter = ct.getCounterWithName( ( (Table) component).getDSGMemberKey());
          if (recordCounter != null) membersRow.put("nameOfDSGMember", recordCounter);

          // add the value to a vector
          dataGroupList.addElement(membersRow);
          // Reset so that a repetition without the nested block does not reuse the previous
          // enumeration.
          allMembers = null;
        }
        // The model must be a DSGTableModel for the cast below. clusterKey stays null when no
        // repetition had a row key counter.
        dataGroupList = getMemberValuesRepetitive(dataGroupList, ( (Table) component).getDSGCounter());
        if (dataGroupList.size() != 0) {
          ( (Table) component).setDataGroupView(dataGroupList);
          // set the cluster key counter for the table model
          ( (DSGTableModel) ( (Table) component).getTable().getModel()).setClusterKeyCounter(
              clusterKey);
        }
      }
    }
  }

  /**
   * Set data for the components (the counter values and tables).
   * If summaryRepetition is false and the counter with the firstRepeatingBlock name exists,
   * its first repetition is used. 
   * 
   * @param pageLayout - Container page layout to be filled with data
   * @param ctRow - CounterTable module with host data
   */
  private void setDataMemberView(Container pageLayout, CounterTable ctRow) {
  	CounterTable dataTable = null;
    RepeatingBlock rep = null;
    Counter tmpCounter = null;
    
    if (ctRow != null) {
    	dataTable = ctRow;
    	tmpCounter = ctRow.getCounterWithName(this.firstRepeatingBlock);
    	// it is possible that no summary repetition exists for this counter block
    	if (this.summaryRepetition == false && tmpCounter != null) {
    	  // Member view reads repetition 0 of the first repeating block unless summaryRepetition
    	  // is set. Without that block, the counter table itself is used.
    	  rep = (RepeatingBlock) tmpCounter;
    	  dataTable = rep.getTableAt(0);
    	}
    }

    // no data to set
    if (dataTable == null) return;
    
    // set data for the different counters in view
    Counter tmpCur = null;
    Component component;
    for (int i = 0; i < pageLayout.getComponentCount(); i++) {
      component = pageLayout.getComponent(i);
      if (component instanceof LayoutEngine.CallArea) {
        this.counterCalculator.setCallAreaValues(((LayoutEngine.CallArea) component).getSpecialLayout(), component.getName());
      }

      // if the component is a CounterValue it contains a row counter with this specific data
      if (component instanceof CounterValue) {
      	// WS-calculated values come from the calculator by component name and ignore the host
      	// data.
      	if ( ((CounterValue) component).isWSCalculated()) {
          tmpCur = this.counterCalculator.calculateCounter(component.getName());
        } else tmpCur = dataTable.getCounterWithName(component.getName());
        if (tmpCur != null) ( (CounterValue) component).setData(getCounterValue(tmpCur));
        else if (this.developmentMode) ( (CounterValue) component).setData("N/P CTRL");
        else ( (CounterValue) component).setData("N/P");
      }

      // CounterTable module has an extra counter for tables
      // reset the data and fill in the data for this member
      if ( (component instanceof Table) && !( (Table) component).isDisplayOnly()) {
      	Vector tableData = null;
      	// Display-only tables are skipped. Rows are removed before the new data is set, so old
      	// rows do not remain.
      	tmpCounter = dataTable.getCounterWithName(component.getName());
        tableData = getAllTableRows( (Table) component, dataTable, tmpCounter);
        ( (Table) component).removeAllRows();
        ( (Table) component).setData(tableData);
      }
    }
  }
  
  /**
   * Set data for a subwindow.
   * 
   * @param pageLayout - Container panel to be filled with data
   * @param dataRow - Hashtable of host counters
   * @param dataGroup - Vector of host data
   */
  private void setDataSubwindow(java.awt.Container pageLayout, Hashtable dataRow, Vector dataGroup) {
    Component hostDataPanel;
    
    // set data for the different counters in view
    for (int i = 0; i < pageLayout.getComponentCount(); i++) {
      hostDataPanel = pageLayout.getComponent(i);
      if (hostDataPanel instanceof LayoutEngine.CallArea) {
        this.counterCalculator.setCallAreaValues(((LayoutEngine.CallArea) hostDataPanel).getSpecialLayout(), hostDataPanel
            .getName());
      }

      // if the hostDataPanel is a CounterValue it contains a row counter with this specific data
      if (hostDataPanel instanceof CounterValue && dataRow != null) {
        // In subwindows the member-view data is a hashtable keyed by counter name. With dataRow
        // null, values and tables keep what they had.
        Counter counter;
        if ( ((CounterValue) hostDataPanel).isWSCalculated()) {
          counter = this.counterCalculator.calculateCounter(hostDataPanel.getName());
        } else counter = (Counter) dataRow.get(hostDataPanel.getName());
        if (counter != null) ( (CounterValue) hostDataPanel).setData(getCounterValue(counter));
        else if (this.developmentMode) ( (CounterValue) hostDataPanel).setData("N/P CTRL");
        else ( (CounterValue) hostDataPanel).setData("N/P");
      }

      // CounterTable module has an extra counter for tables
      // reset the data and fill in the data for this member
      if ( (hostDataPanel instanceof Table) && !( (Table) hostDataPanel).isDisplayOnly() && dataRow != null) {
        Counter possiblyTableCounter;
        possiblyTableCounter = (Counter) dataRow.get(hostDataPanel.getName());
        // Passing null as counterTable skips lock filtering and the second repeating block.
        Vector data = getAllTableRows( (Table) hostDataPanel, null, possiblyTableCounter);
        ( (Table) hostDataPanel).removeAllRows();
        ( (Table) hostDataPanel).setData(data);
      }

      // the group view data is a Vector of CounterTable pairs (member row, member table);
      // fill in the data for all members
      if ( (hostDataPanel instanceof Table) && dataGroup != null
          && ( ((Table) hostDataPanel).getDSGCounter() == null)) {
        Vector dataGroupList = new Vector(20, 15);

        // dataGroup holds pairs, with the member's row table at an even index and its data table
        // right after it, so its size must be even. The member key counter is copied into the data
        // table because getMemberValuesNonRepetitive only reads that table.
        for (int num = 0; num < dataGroup.size(); num += 2) {
          CounterTable ctRow = (CounterTable) dataGroup.elementAt(num);
          CounterTable ctTbl = (CounterTable) dataGroup.elementAt(num + 1);
          Counter recordCounter = ctRow.getCounterWithName( ( (Table) hostDataPanel).getDSGMemberKey());
          if (recordCounter != null) ctTbl.setCounter(recordCounter);
          Vector tmpRow = getMemberValuesNonRepetitive( (Table) hostDataPanel, ctTbl);
          if (tmpRow != null) dataGroupList.addElement(tmpRow);
        }
        if (dataGroupList.size() != 0) ( (Table) hostDataPanel).setDataGroupView(dataGroupList);
      }
    }
  }
  
  /**
   * Sets the development mode. In development mode, missing counters are shown as "N/P CTRL".
   * 
   * @param developmentMode - <code>true</code>, if development mode is used
   */
  public void setDevelopmentMode(boolean developmentMode) {
    this.developmentMode = developmentMode;
  }
  
  /**
   * Sets the properties for clearing all values of the page.
   * 
   * @param pageLayout - container of this subwindow that is overwritten with new host data.
   */
  public void setForClearValues(Container pageLayout) {
    // Nulling all three data sources makes run() take the clearing branch.
    this.groupView = false;
    this.pageLayout = pageLayout;
    this.counterTable = null;
    this.subWinCTGroupView = null;
    this.subWinCTMemberView = null;
  }

  /**
   * Sets the properties for using group view. 
   * subWinCTMemberView and subWinCTGroupView are null, since they are only used for subwindows.
   * 
   * @param pageLayout - container of the page that is overwritten with new host data.
   * @param counterTable - the counter table with host data
   */
  public void setForGroupView(Container pageLayout, CounterTable counterTable) {
    this.groupView = true;
    this.pageLayout = pageLayout;
    this.counterTable = counterTable;
    this.subWinCTGroupView = null;
    this.subWinCTMemberView = null;
  }
  
  /**
   * Sets the properties for using member view. 
   * subWinCTMemberView and subWinCTGroupView are null, since they are only used for subwindows.
   * 
   * @param pageLayout - container of the page that is overwritten with new host data.
   * @param counterTable - the counter table with host data
   */
  public void setForMemberView(Container pageLayout, CounterTable counterTable) {
    this.groupView = false;
    this.pageLayout = pageLayout;
    this.counterTable = counterTable;
    this.subWinCTGroupView = null;
    this.subWinCTMemberView = null;
  }

  /**
   * Sets the properties for subwindows. The group view is used, if subWinCTGroupView is not null.
   * 
   * @param pageLayout - container of this subwindow that is overwritten with new host data.
   * @param subWinCTMemberView - hashtable used for subwindows in member view page that includes counter values
   * @param subWinCTGroupView - vector used for subwindows in group view page that includes counter tables
   */
  public void setForSubwindow(Container pageLayout, Hashtable subWinCTMemberView, Vector subWinCTGroupView) {
    
    // use groupView, if the counter table vector is != null
    if (subWinCTGroupView != null) this.groupView = true;
    else this.groupView = false;
    
    // counterTable is null, so run() goes to setDataSubwindow unless both subwindow arguments are
    // null.
    this.pageLayout = pageLayout;
    this.counterTable = null;
    this.subWinCTGroupView = subWinCTGroupView;
    this.subWinCTMemberView = subWinCTMemberView;
  }
  
  /**
   * Sets the property "blankToNP" that is used, to set all counter values
   * that are empty like "N/P". This should be set to true for subwindows.
   * 
   * @param blankToNP - blankToNP should be set to true for subwindows;
   *            otherwise set this property to false, which is default
   */
  public void setBlankToNP(boolean blankToNP) {
  	this.blankToNP = blankToNP;
  }
   
  /**
   * Sets a reference to the CounterCalculator where the calculations needed 
   * for this DataSetter will be initiated.
   * 
   * @param counterCalculator - the CounterCalculator which is used for the CallArea Objects
   */
  public void setCounterCalculator(CounterCalculator counterCalculator) {
    this.counterCalculator = counterCalculator;
  }
}
