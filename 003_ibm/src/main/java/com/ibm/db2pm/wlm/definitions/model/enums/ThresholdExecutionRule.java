/*
 * Translates the DB2 execution rule code (C for Continues, S for Stops) into an enum constant and
 * back, with a localized label from NLSManager. A static map indexed by code serves
 * getRuleForDB2Rep.
 */
package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

public enum ThresholdExecutionRule {

  Continues("C", "THR_EXECUTION_RULE_C"), //$NON-NLS-1$ //$NON-NLS-2$
  Stops("S", "THR_EXECUTION_RULE_S"); //$NON-NLS-1$ //$NON-NLS-2$

  private final String internalDB2Representation;
  private final String translationId;

  private ThresholdExecutionRule(String db2Rep, String translationId) {
    this.internalDB2Representation = db2Rep;
    this.translationId = translationId;
  }


  public final static ThresholdExecutionRule getRuleForDB2Rep(String db2Rep) {
    // Any other string, or null, gives null; there is no default rule.
    return rulesToDB2Rep.get(db2Rep);
  }


  public final String getDB2Representation() {
    return this.internalDB2Representation;
  }


  public final String getTranslatedName() {
    return NLSManager.getInstance().getString(this.translationId);
  }

  private final static Map<String, ThresholdExecutionRule> rulesToDB2Rep;
  static {
    rulesToDB2Rep = new HashMap<String, ThresholdExecutionRule>();
    for (ThresholdExecutionRule ter : values()) {
      rulesToDB2Rep.put(ter.getDB2Representation(), ter);
    }
  }
}
