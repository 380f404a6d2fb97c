/*
 * Maps the one-letter threshold class code from DB2 to AggregateThreshold or ActivityThreshold and
 * back, with no translated name. A static map, filled from values() once the constants exist,
 * serves the lookup.
 */
package com.ibm.db2pm.wlm.definitions.model.enums;

import java.util.HashMap;
import java.util.Map;

public enum ThresholdClass {

  /**
   * This value represents an aggregate threshold.
   */
  AggregateThreshold("A"), //$NON-NLS-1$

  /**
   * This value represents an activity threshold.
   */
  ActivityThreshold("C"); //$NON-NLS-1$;

  private final String internalDB2Representation;


  private ThresholdClass(String db2Rep) {
    this.internalDB2Representation = db2Rep;
  }


  public final static ThresholdClass getThresholdClassForDB2Rep(String db2Rep) {
    // Yields null for any other code, including null.
    return classToDB2RepMap.get(db2Rep);
  }


  public final String getDB2Representation() {
    return this.internalDB2Representation;
  }

  private final static Map<String, ThresholdClass> classToDB2RepMap;
  static {
    classToDB2RepMap = new HashMap<String, ThresholdClass>();
    for (ThresholdClass tc : values()) {
      classToDB2RepMap.put(tc.getDB2Representation(), tc);
    }
  }

}
