package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

/**
 * This enum lists all possible switches for the collection for CREATE WORK ACTION IN
 * WORK CLASS SET ... DATABASE COLLECTS ACTIVITY DATA ...
 */
public enum ActivityDataCollectionSwitches {

  None("N", "WLM_ACTIVITY_DATA_COLLECTION_SWITCH_NONE"), //$NON-NLS-1$ //$NON-NLS-2$
  WithoutDetails("W", "WLM_ACTIVITY_DATA_COLLECTION_SWITCH_WITHOUTDETAILS"), //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * This has its own code "A" and its own translation key, so it resolves separately from
   * WithoutDetails ("W"). A check against WithoutDetails does not match it.
   */
  WithoutDetailsA("A", "WLM_ACTIVITY_DATA_COLLECTION_SWITCH_WITHOUTDETAILS_A"), //$NON-NLS-1$ //$NON-NLS-2$
  Details("D", "WLM_ACTIVITY_DATA_COLLECTION_SWITCH_DETAILS"), //$NON-NLS-1$ //$NON-NLS-2$
  ValuesAndDetails("V", "WLM_ACTIVITY_DATA_COLLECTION_SWITCH_VALUESANDDETAILS"); //$NON-NLS-1$ //$NON-NLS-2$

  private final String internalRepresentation;
  private final String translationId;


  private ActivityDataCollectionSwitches(final String db2Rep, final String translationId) {
    this.internalRepresentation = db2Rep;
    this.translationId = translationId;
  }


  /**
   * Returns the <code>activityDataCollectionSwitch</code> that has the internal DB2 representation <code>db2Rep</code>.
   * 
   * @param db2Rep The internal DB2 representation
   * @return the <code>activityDataCollectionSwitch</code> or <code>null</code> if none exists.
   */
  public final static ActivityDataCollectionSwitches getSwitchForDB2Representation(final String db2Rep) {
    // Returns null rather than a default for null, unknown or differently cased codes, so callers
    // must handle a missing switch.
    return switchesToInternalRep.get(db2Rep);
  }


  /**
   * Returns the database internal string representation of this switch.
   * 
   * @return the string
   */
  public final String getInternalDB2Representation() {
    return this.internalRepresentation;
  }


  /**
   * Returns the translated name of this <code>ActivityDataCollection</code>.
   * 
   * @return the translated name
   */
  public final String getTranslatedName() {
    return NLSManager.getInstance().getString(this.translationId);
  }

  private final static Map<String, ActivityDataCollectionSwitches> switchesToInternalRep;


  static {
    // Runs only after all constants exist, so values() is complete. A duplicate code would
    // silently replace the earlier constant in the map.
    switchesToInternalRep = new HashMap<String, ActivityDataCollectionSwitches>();
    for (final ActivityDataCollectionSwitches sw : values())
      switchesToInternalRep.put(sw.getInternalDB2Representation(), sw);
  }
}
