package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is used to return information about a repeating block of data.
 */
public class RepeatingBlock extends Counter implements Serializable {

  private static final String copyright = "(C) Copyright IBM Corp. 1985, 2002";


  /* Here, all the counter tables are collected. */
  private Vector tableVector = null;


  /**
   * Creates an instance of RepeatingBlock and insert the given name
   * and correlation ID.
   *
   * @param symbName can be used to store an ASCII name of the counter.
   * @param spy2Id this gives the internal ID of this counter, which is
   *               used to differentiate between the counters.
   * @param blockType stores the type of the counter, where it belongs to.
   */
  public RepeatingBlock(String symbName,
                        int spy2Id,
                        short blockType) {
    super(symbName, spy2Id, blockType);

  } // Constructor



  /**
   * Creates an instance of RepeatingBlock and insert the given name,
   * correlation ID, and data.
   *
   * @param symbName can be used to store an ASCII name of the counter.
   * @param spy2Id this gives the internal ID of this counter, which is
   *               used to differentiate between the counters.
   * @param blockType stores the type of the counter, where it belongs to.
   * @param table The vector that contains all the CounterTable instances
   *              that should be part of the repeating block.
   */
  public RepeatingBlock(String symbName,
                        int spy2Id,
                        short blockType,
                        Vector table) {
    // Every element is checked before the vector is stored. The passed Vector is kept, not copied,
    // so later changes by the caller show up in this block. A null table is replaced by an empty
    // Vector on first access.
    super(symbName, spy2Id, blockType);

    if (table != null) {

      for (Enumeration e = table.elements();
           e.hasMoreElements();) {
        Object temp = (Object) e.nextElement();

        if (!(temp instanceof CounterTable)) {
          throw new IllegalArgumentException(
                      "The passed vector can only contain CounterTable instances!");
        } // if
      } // for
      this.tableVector = table;
    } // if
    this.tableVector = table;

  } // Constructor



  /**
   *  Adds a new CounterTable instance to the vector.<br>
   */
  public void addCounterTable(CounterTable table) {

    getTableVector().addElement(table);

  } // addCounterTable



  /**
   * This method is used to compare the entries of two RepeatingBlock instances.
   * BE CAREFUL: This version of the method determines which repeating block is
   * "greater" or "smaller" than another repeating block according to the number
   * of CounterTable entries that are part of them.
   *
   * @param obj The Repeating Block object, that should be compared
   *            with this instance.
   * @return 1 if this Repeating Block object is "greater" than the passed one, -1 if it's "smaller",
   *         or 0 if they are equal.
   */
  public int compareTo(Object obj) {

    // Orders by table count only, so two blocks with different data can compare as 0 while equals
    // returns false.
    if (!(obj instanceof RepeatingBlock)) {
      throw new ClassCastException(
                  "RepeatingBlock counter can only be compared with another instance of same class");
    } // if

    if (this.length() < ( (RepeatingBlock) obj).length()) {
      return -1;
    } // if

    if (this.length() > ( (RepeatingBlock) obj).length()) {
      return 1;
    } // if

    return 0;
  } // compareTo



  /**
   * This method returns an Enumeration over all data tables
   * stored within this RepeatingBlock instance.<br>
   *
   * Usage example:<br>
   * <pre>
   *   ...
   *   for (Enumeration e = repeatingBlock.elements(); e.hasMoreElements();) {
   *     CounterTable currTable = (CounterTable) e.nextElement();
   *
   *     <i>/some processing ...</i>
   *   }
   *   ...
   * </pre>
   */
  public Enumeration elements() {

    return getTableVector().elements();

  } // elements



  /**
   * Compares two Repeating Block objects for equality.
   * The result <code>true</code> indicates that both instances
   * contain exactly the same amount of CounterTable entries,
   * and contain exactly same data.
   */
  public boolean equals(Object obj) {

    if (!(obj instanceof RepeatingBlock)) {
      return false;
    } // if

    if ( (this.length() != ( (RepeatingBlock) obj).length())) {
      return false;
    } // if

    // Make an Enumeration over both internal Vector objects ...
    Enumeration e1 = this.getTableVector().elements();
    // The lengths are already equal, so e2 has an element for each element of e1.
    Enumeration e2 = ( (RepeatingBlock) obj).getTableVector().elements();

    while (e1.hasMoreElements()) {
      CounterTable a = (CounterTable) e1.nextElement();
      CounterTable b = (CounterTable) e2.nextElement();

      if (a.equals(b) == false) {
        return false;
      } // if
    } // while

    return true;

  } // equals



  /**
   * This method returns the constant that represents the
   * host type of REPEATINGBLOCK.
   */
  public int getHostType() {

    // Type 8 is in neither list checked by QualifierList.setMode, so only EQUAL and NOTEQUAL can
    // be set for a repeating block.
    return 8;

  } // getHostType



  /**
   * Returns the CounterTable instance that is stored at the passed index.
   *
   * @return The CounterTable with the passed index.
   */
  public CounterTable getTableAt(int pos) {

    return (CounterTable) getTableVector().elementAt(pos);

  } // getTableAt



  private Vector getTableVector() {

    if (this.tableVector == null) {
      tableVector = new Vector();
    } // if

    return this.tableVector;

  } // getTableVector



  /**
   * Returns the hashcode value for the RepeatingBlock.
   * The hashcode value is calculated by adding the hashcode of
   * every CounterTable instance together.
   */
  public int hashCode() {
    // Sums the table hashes. Equal blocks hold pairwise equal tables, so they get equal sums. The
    // sum ignores order and wraps on int overflow.
    int retValue = 0;

    for (Enumeration iter = this.elements(); // Based on the Enumeration object ...
         iter.hasMoreElements(); ) {
      retValue += ( (CounterTable) iter.nextElement()).hashCode();
    } // for

    return retValue;

  } // hashCode()



  /**
   * Returns the length of this repeating block.
   * @return The number of CounterTable instances, stored within this Repeating Block
   *         object.
   */
  public int length() {

    return getTableVector().size();

  } // length



  /**
   *  This method sorts all the CounterTables, stored in this RepeatingBlock,
   *  according to a common counter.<br>
   *  For this sort mechanism, the counter should identify each CounterTable uniquely,
   *  which means that every single CounterTables must have a different value stored in
   *  the counter.
   *
   *  @param  symbName The common counter, that identifies the each
   *                   CounterTable uniquely.
   *  @param  descending true, if the data should be sorted with descending order.<br>
   *                     false, if the data should be sorted with ascending order.
   *
   *  @exception HostConnectionException
   *               if a CounterTable has no such counter, the counters differ in type,
   *               or the counter type is not supported for sort.
   *
   *  @see  CounterTable
   */
  public void sortCounterTables(String symbName,
                                boolean descending)
                                throws HostConnectionException {
    // Bubble sort. Passes repeat until one makes no swap, so n tables take up to n passes of n-1
    // comparisons.
    boolean changed = true;

    while (changed == true) {
      changed = false;

      for (int i = 0; i < this.getTableVector().size() - 1; i++) {
        boolean currAction = false;
        CounterTable curr = (CounterTable) this.getTableVector().elementAt(i);
        CounterTable next = (CounterTable) this.getTableVector().elementAt(i + 1);
        Counter currCounter = curr.getCounterWithName(symbName);
        Counter nextCounter = next.getCounterWithName(symbName);

        // Every table must contain the counter, or the sort stops with code 61. Tables swapped
        // before that point keep their new positions.
        if ( (currCounter == null) ||
             (nextCounter == null)) {
          throw new HostConnectionException(null, 61,
                                            "A CounterTable of this RepeatingBlock had no entry with the name "+
                                            symbName);
        } // if
        // Compares exact class names, not instanceof, so a subclass and its superclass count as
        // different types (code 63).
        if (!(currCounter.getClass().getName().equals(nextCounter.getClass().getName()))) {
          throw new HostConnectionException(null, 63,
                                            "Two entries in this RepeatingBlock has different counter types stored as "+
                                            symbName);
        } // if

        // In ascending mode next is compared against curr, so that equal values are not swapped.
        if (!descending) {
          Counter tmp = currCounter;
          currCounter = nextCounter;
          nextCounter = tmp;
        } // if

        // currAction set to true means the first compared value is smaller than the second.
        if (currCounter instanceof BinaryCounter) {

          // Binary counters are compared by length only, not by content.
          if (currCounter.length() < nextCounter.length()) {
            currAction = true;
          } // if
        }
        else if (currCounter instanceof IntCounter) {

          if (((IntCounter) currCounter).getValue()
              < ( (IntCounter) nextCounter).getValue()) {
            currAction = true;
          } // if
        }
        else if (currCounter instanceof StringCounter) {

          // Case-insensitive comparison, because both values are lowered first.
          if ( ( (StringCounter) currCounter).getValue().toLowerCase().
              compareTo( ( (StringCounter) nextCounter).getValue().toLowerCase()) < 0) {
            currAction = true;
          } // if
        }
        else if (currCounter instanceof TODCounter) {
          // TOD values must have at least 8 bytes.
          byte[] currValue = ( (TODCounter) currCounter).getValue();
          byte[] nextValue = ( (TODCounter) nextCounter).getValue();

          for (int j = 0; j <= 7; j++) {
            // Converts a signed byte to its unsigned value: -1 becomes 255 and -128 becomes 128.
            int a = currValue[j] < 0 ? 256 + currValue[j] : currValue[j];
            int b = nextValue[j] < 0 ? 256 + nextValue[j] : nextValue[j];

            if (a < b) {
              currAction = true;
              break;
            } // if
            if (a > b) {
              break;
            } // if
          } // for
        }
        else { // Cannot handle the type !
          // Only binary, int, string and TOD counters can be sorted. Any other type stops with
          // code 62.
          throw new HostConnectionException(null, 62,
                                            "The kind of counter, referenced by "+
                                            symbName+" is not supported for sort");
        } // if

        // Swaps only when the pair is strictly in the wrong order for the direction.
        if (currAction) {
          this.getTableVector().setElementAt(next, i);
          this.getTableVector().setElementAt(curr, i + 1);
          changed = true;
        } // if
      } // for
    } // while

  } // sortCounterTables



  /**
   * This method returns the data of the RepeatingBlock in form of an String object
   * that could be used as helpful assistance for debugging issues only ... <br>
   * The returned string describes the count of CounterTable instances, stored within this
   * RepeatingBlock.
   */
  protected String valueAsString() {

    return "Repeating block with "+this.getTableVector().size()+" CounterTables";

  } // valueAsString


} // class RepeatingBlock
