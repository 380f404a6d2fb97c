/*
 * Finds which kind of object a work action refers to, either from the DB2 object type text or from
 * a one-letter action code. Each constant stores its type text plus a varargs list of action
 * codes. The static block indexes both into two maps, the second keyed through
 * NLSUtilities.toUpperCase.
 */
package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.util.HashMap;
import java.util.Map;

public enum WorkActionRefObjectType {

  ServiceClass("SERVICE CLASS", "B", "E", "M", "U", "N"), //$NON-NLS-1$ //$NON-NLS-2$
  Threshold("THRESHOLD", "T"); //$NON-NLS-1$ //$NON-NLS-2$

  private WorkActionRefObjectType(String db2Rep, String... db2ActionTypes) {
    this.internalDB2Representation = db2Rep;
    this.db2ActionTypes = db2ActionTypes;
  }

  private final String internalDB2Representation;
  private final String[] db2ActionTypes;

  private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
      + "5724-F89\n" //$NON-NLS-1$
      + "5724-F90\n" //$NON-NLS-1$
      + "5655-J49\n" //$NON-NLS-1$
      + "5655-J50\n" //$NON-NLS-1$
      + "5697-H82\n" //$NON-NLS-1$
      + "\n" //$NON-NLS-1$
      + "(C) Copyright Example Vendor 1985, 2009.\n"); //$NON-NLS-1$


  public final static WorkActionRefObjectType getTypeForDB2Rep(String db2Rep) {
    // Exact match on type text such as "SERVICE CLASS", with no case conversion; any other text
    // returns null.
    return typesToDB2Rep.get(db2Rep);
  }


  public final String getDB2Representation() {
    return this.internalDB2Representation;
  }


  public final static WorkActionRefObjectType getTypeForDB2ActionTypeRep(String actionType){
    WorkActionRefObjectType ret = null;
    // Null is caught before the map lookup. The query then passes through the same
    // NLSUtilities.toUpperCase call used for the keys, so both sides are converted alike.
    if(actionType != null){
      ret = typesToDB2ActionTypes.get(NLSUtilities.toUpperCase(actionType));
    }
    return ret;
  }

  private final static Map<String, WorkActionRefObjectType> typesToDB2Rep;
  private final static Map<String, WorkActionRefObjectType> typesToDB2ActionTypes;
  static {
    typesToDB2Rep = new HashMap<String, WorkActionRefObjectType>();
    typesToDB2ActionTypes = new HashMap<String, WorkActionRefObjectType>();
    for (WorkActionRefObjectType type : values()) {
      typesToDB2Rep.put(type.getDB2Representation(), type);
      for(String action : type.db2ActionTypes){
        typesToDB2ActionTypes.put(NLSUtilities.toUpperCase(action), type);
      }
    }
  }
}
