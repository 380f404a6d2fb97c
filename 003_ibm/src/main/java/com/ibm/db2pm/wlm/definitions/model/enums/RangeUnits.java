/*
 * Translates the range unit code from DB2 into an enum constant and back, with a localized label
 * from NLSManager. Unlike the sibling lookups, this code-to-constant lookup never returns null.
 */
package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

public enum RangeUnits {

  TimeronCost("T","WLM_RANGEUNIT_TIMERONCOST"), //$NON-NLS-1$ //$NON-NLS-2$
  Cardinality("C","WLM_RANGEUNIT_CARDINALITY"), //$NON-NLS-1$ //$NON-NLS-2$
  NotApplicable("","WLM_RANGEUNIT_NOTAPPLICABLE"); //$NON-NLS-1$ //$NON-NLS-2$

  private final String db2Representation;
  private final String translationId;
  
  private RangeUnits(String db2Rep, String translationId) {
    this.db2Representation = db2Rep;
    this.translationId = translationId;
  }


  public final static RangeUnits getRangeUnitsForDB2Representation(String db2Rep) {
    RangeUnits ru = unitsToDB2Representation.get(db2Rep);
    // Any code without a match, null included, falls back to NotApplicable; for example, "X"
    // yields NotApplicable rather than null.
    if(ru == null){
        ru = NotApplicable;
    }
    return ru;
  }


  public final String getDB2Representation() {
    return this.db2Representation;
  }


  private final static Map<String, RangeUnits> unitsToDB2Representation;
  static {
    unitsToDB2Representation = new HashMap<String, RangeUnits>();
    for (RangeUnits ru : values()) {
      // A later constant with the same code would replace an earlier one in this map.
      unitsToDB2Representation.put(ru.getDB2Representation(), ru);
    }
  }
  
  public final String getTranslatedName(){
      return NLSManager.getInstance().getString(this.translationId);
  }

}
