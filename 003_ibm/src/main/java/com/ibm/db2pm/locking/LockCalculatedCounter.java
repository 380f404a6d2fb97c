package com.ibm.db2pm.locking;

import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.locking.model.CONST_LCK;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

/** 
* <p> Title:LockCalculatedCounter </p>
*/ 

public class LockCalculatedCounter implements CounterCalculator, CONST_LCK {

  private Hashtable aTableRow = null;
  
  private Vector t3AceVect = null; // from LookBackThread Descriptions

  // to determine whether data sharing group should be displayed or not on TS
  private boolean dataSharingGroup = false;

  public LockCalculatedCounter() {
  }

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String)
	 */
	public Counter calculateCounter(String symbname) {
    Counter retCode = null;

    // setTable must be called first, because every branch reads aTableRow.
    if (symbname.compareTo("T3TYPE") == 0) { // resource level
      retCode = (Counter) aTableRow.get("T3TYPE");
    } else if (symbname.compareTo("T3DBNAME") == 0) {  // database 
      retCode = (Counter) aTableRow.get("T3DBNAME");
    } else if (symbname.compareTo("T3OBNAME") == 0) { // table space (internally)
     retCode = (Counter) aTableRow.get("T3OBNAME");
    } else if (symbname.compareTo("T3PART") == 0) {  // table space (for user)
      retCode = (Counter) aTableRow.get("T3PART");
    } else if (symbname.compareTo("T3COLL") == 0) { // collection
      retCode = (Counter) aTableRow.get("T3COLL");
    } else if (symbname.compareTo("T3CONST") == 0) { // constant
      retCode = (Counter) aTableRow.get("T3CONST");
    } else if (symbname.compareTo("T3PACK") == 0) { // package
      retCode = (Counter) aTableRow.get("T3PACK");
    } else if (symbname.compareTo("T3PAGE") == 0) { // page
      retCode = (Counter) aTableRow.get("T3PAGE");
    } else if (symbname.compareTo("T3BPID") == 0) { // Buffe Pool TS and RID
      retCode = (Counter) aTableRow.get("T3BPID");
    } else if (symbname.compareTo("T3SUBP") == 0) { // subpage number
      retCode = (Counter) aTableRow.get("T3SUBP");
    } else if (symbname.compareTo("T3ROW") == 0) { // row
      retCode = (Counter) aTableRow.get("T3ROW");
    } else if (symbname.compareTo("T3ANCHR") == 0) { // anchor point (index id)
      retCode = (Counter) aTableRow.get("T3ANCHR");
    } else if (symbname.compareTo("T3UID") == 0) { // record identifier
      retCode = (Counter) aTableRow.get("T3UID");
    } else if (symbname.compareTo("T3HASH") == 0) {
      retCode = (Counter) aTableRow.get("T3HASH");
    } else if (symbname.compareTo("T3RMID") == 0) {  //resource manager identifier (TS)
      retCode = (Counter) aTableRow.get("T3RMID");
    } else if (symbname.compareTo("QWHCPLAN") == 0) {  //QWHCPLAN (TS)
      retCode = (Counter) aTableRow.get("T3OBNAME");
    } else if (symbname.compareTo("RES320") == 0) { // resource name without type  (TS)
      retCode = (Counter) aTableRow.get("RES320");
    } else if (symbname.compareTo("RES555") == 0) { // resource name without type  (TS)
      retCode = (Counter) aTableRow.get("RES555");
    } else if (symbname.compareTo("RES557") == 0) {  // resource name without type  (TS)
      retCode = (Counter) aTableRow.get("RES557");
    } else if (symbname.compareTo("RES556") == 0) {  // resource name without type  (TS)
      retCode = (Counter) aTableRow.get("RES556");
    }
    
    // Unknown symbols yield null.
    return retCode;
  }

  /* (non-Javadoc)
   * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String, java.lang.String)
   */
  public Counter calculateCounter(String symbname, String dsgMemberName) {
    return null;
  }
	
	/**
	 * There is a need for the TS for REPORTHREADS
	 * we have to concatenate the AccountingTokEN to the ACE field and 
	 * find the descriptor about the RunTime
	 * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String, java.util.Vector)
	 */
	public Vector calculateCounter(String symbname, Vector receivedValues) {
	  // Only rows that match a thread description are returned. For any other symbol, or before
	  // setTable supplies descriptions, the result is empty rather than the received rows.
	  Vector retCode = new Vector();

    if (symbname.compareTo("REPTHRD") == 0 && t3AceVect != null) { // report threads
      int vectSize = t3AceVect.size();
      // match QW0148AC of the received rows against T3ACE of the thread descriptions
      for (int i = 0; i < vectSize; i++) {
        Hashtable countTab = (Hashtable) t3AceVect.elementAt(i);
        // The received rows are scanned once per description. A row matching several descriptions
        // is added once per match, and the last description's values stay in the row.
        for (int j = 0; j < receivedValues.size(); j++) {
          // Every received row must hold QW0148AC and every description must hold T3ACE. The match
          // ignores case and surrounding spaces.
          if (((Hashtable)receivedValues.elementAt(j)).get("QW0148AC").toString().trim().equalsIgnoreCase(countTab.get("T3ACE").toString().trim())) {
            if (countTab.containsKey("T3STATE"))
              ((Hashtable) receivedValues.elementAt(j)).put("T3STATE", countTab.get("T3STATE"));
            if (countTab.containsKey("T3DURAT"))
              ((Hashtable) receivedValues.elementAt(j)).put("T3DURAT", countTab.get("T3DURAT"));
            if (countTab.containsKey("T3SUSP"))
              ((Hashtable) receivedValues.elementAt(j)).put("T3SUSP", countTab.get("T3SUSP"));
            if (countTab.containsKey("T3FUNCT"))
              ((Hashtable) receivedValues.elementAt(j)).put("T3FUNCT", countTab.get("T3FUNCT"));
            // The member name is shown only when the data sharing group flag is set; otherwise it
            // is replaced by "N/P".
            if (countTab.containsKey("T3MEMBER"))
              ((Hashtable) receivedValues.elementAt(j)).put("T3MEMBER", isDataSharingGroup()?countTab.get("T3MEMBER"):"N/P");
            // Same rule as the copied suspension state: "NO" in any case means Holder, anything
            // else means Waiter.
            if (countTab.containsKey("T3SUSP"))
              ((Hashtable) receivedValues.elementAt(j)).put("T3HLDWT", countTab.get("T3SUSP").toString().trim().equalsIgnoreCase("NO")?"Holder":"Waiter");
            // The received row object itself is added after being changed in place, so the
            // caller's vector sees the new fields too.
            retCode.addElement(receivedValues.elementAt(j));
          }
        }
      }
      return retCode;
    }
    return retCode;
  }
	
	
	 /**
	   * <b>Return status of using the member of the data sharing group</b> in this instance.
	   *
	   * @return <b>true</b> if the data sharing group member is displayed
	   */
	  public final boolean isDataSharingGroup() {
	    return this.dataSharingGroup;
	  }
	
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.controller.application.CounterCalculator#clearCallAreaValues(javax.swing.JComponent, java.lang.String)
	 */
	public void clearCallAreaValues(JComponent callArea, String callAreaID) {
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.controller.application.CounterCalculator#setCallAreaValues(javax.swing.JComponent, java.lang.String)
	 */
	public void setCallAreaValues(JComponent callArea, String callAreaID) {
	}
	
	/**
   * Set the Flag to determine whether the current instance should display the value <b>Data Sharing Group</b> on TimeSpent Panel.
   * <p>
   *
   * @see #isDataSharingGroup()
   */
  public final void setDataSharingGroup(boolean value) {
    dataSharingGroup = value;
  }

  /**
   * Keeps the given objects as they are, so later changes to them by the caller are seen by
   * calculateCounter.
   */
  public void setTable (Hashtable table, Vector aVect) {
    this.aTableRow = table;
    this.t3AceVect = aVect;
  }

}
