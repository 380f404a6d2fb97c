package com.ibm.db2pm.locking;

import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.locking.model.CONST_LCK;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

/** 
* <p> Title:AllLockCalculatedCounter </p>
*/ 

public class AllLockCalculatedCounter implements CounterCalculator, CONST_LCK {
  /**
   * For general use
   * 
   * @param symbname
   * @return
   */
  public Counter calculateCounter(String symbname) {
    // Always null; this calculator only works on row vectors.
    return null;
  }

  public Counter calculateCounter(String symbname, String dsgMemberName) {
    return null;
  }
  
  /**
   * There is a need for the TS for REPORTHREADS
   * we have to covert the T3SUSP to HLDWT => HOLDER or WAITER
   * @param symbname
   * @param receivedValues
   * @return
   */
  public Vector calculateCounter(String symbname, Vector receivedValues) {
//  there is a need to calculate HLDWT => HOLDER or WAITER
    if (symbname.compareTo("REPTHRD") == 0) {
      // Rows are changed in place, and the same vector is returned. T3HLDWT is "Holder" when the
      // trimmed T3SUSP equals "no" in any case, otherwise "Waiter". Rows without T3SUSP are left
      // alone.
      for (int j = 0; j < receivedValues.size(); j++) {
        Hashtable countTab = (Hashtable) receivedValues.elementAt(j);
        if (countTab.containsKey("T3SUSP"))
          ((Hashtable) receivedValues.elementAt(j)).put("T3HLDWT", 
              (countTab.get("T3SUSP").toString().trim().equalsIgnoreCase("no")?"Holder":"Waiter"));
      }
      return receivedValues;
    }
    // Other symbols pass through unchanged.
    return receivedValues;
  }
  
  public void    clearCallAreaValues(javax.swing.JComponent callArea, java.lang.String callAreaID) {};
  public void    setCallAreaValues(javax.swing.JComponent callArea, java.lang.String callAreaID) {};
}
