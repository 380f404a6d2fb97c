/*
 * Maps the DB2 origin code (U for User, W for WorkActionSet) to an enum constant and back, using a
 * static map built from values(). No translated name is kept.
 */
package com.ibm.db2pm.wlm.definitions.model.enums;

import java.util.HashMap;
import java.util.Map;

public enum ThresholdOrigin {

  User("U"), //$NON-NLS-1$
  WorkActionSet("W"); //$NON-NLS-1$

  private final String internalDB2Representation;


  private ThresholdOrigin(String db2Rep) {
    this.internalDB2Representation = db2Rep;
  }


  public final static ThresholdOrigin getOriginForDB2Rep(String db2Rep) {
    // Returns null for any code other than U or W.
    return originToDB2RepMap.get(db2Rep);
  }


  public final String getDB2Representation() {
    return this.internalDB2Representation;
  }

  private final static Map<String, ThresholdOrigin> originToDB2RepMap;
  static {
    originToDB2RepMap = new HashMap<String, ThresholdOrigin>();
    for (ThresholdOrigin to : values()) {
      originToDB2RepMap.put(to.getDB2Representation(), to);
    }
  }
}
