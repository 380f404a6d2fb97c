package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum representation of aggregate data collection switches for aggregate statistic data,
 * which shall be collected during event monitoring.
 */
public enum AggregateDataCollectionSwitches {

  None("N", "WLM_AGGREGATE_DATA_COLLECTION_SWITCH_NONE", "NONE"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  Basic("B", "WLM_AGGREGATE_DATA_COLLECTION_SWITCH_BASIC", "BASE"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  Extended("E", "WLM_AGGREGATE_DATA_COLLECTION_SWITCH_EXTENDED", "EXTENDED"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

  private final String db2Representation;
  private final String db2SQLRepresentation;

  private final String translationId;


  /**
   * The SQL keyword is the third argument, although its field is declared second. For example,
   * Basic keeps the code "B" but writes "BASE" into SQL.
   */
  private AggregateDataCollectionSwitches(final String db2Rep, final String translationId, final String db2SQLRep) {
    this.db2Representation = db2Rep;
    this.translationId = translationId;
    this.db2SQLRepresentation = db2SQLRep;
  }


  /**
   * Returns the aggregate switch for the given db2 representation
   * 
   * @param db2Rep
   * @return the aggregate switch or <code>null</code> if non exists
   */
  public final static AggregateDataCollectionSwitches getSwitchForDB2Representation(final String db2Rep) {
    return switchesToDB2Rep.get(db2Rep);
  }


  public final String getDb2Representation() {
    return this.db2Representation;
  }


  public final String getTranslatedName() {
    return NLSManager.getInstance().getString(this.translationId);
  }


  public final String getDB2SQLName() {
    return this.db2SQLRepresentation;

  }


  /**
   * Returns the translated text, so persist or compare by name() or the DB2 code, never by
   * toString().
   */
  @Override
  public String toString() {
    return this.getTranslatedName();
  }

  private final static Map<String, AggregateDataCollectionSwitches> switchesToDB2Rep;
  static {
    switchesToDB2Rep = new HashMap<String, AggregateDataCollectionSwitches>();
    for (final AggregateDataCollectionSwitches sw : values())
      switchesToDB2Rep.put(sw.getDb2Representation(), sw);
  }


  /**
   * Returns all possible switches for aggregated activity data.
   * 
   * @return the possible values
   */
  public final static AggregateDataCollectionSwitches[] getPossibleSwitchesForActivityData() {
    // The order follows HashMap iteration, not declaration order. Sort the result if None, Basic,
    // Extended must appear in that order. Each call returns a fresh array.
    return switchesToDB2Rep.values().toArray(new AggregateDataCollectionSwitches[switchesToDB2Rep.values().size()]);
  }


  /**
   * Returns all possible switches for aggregated request data.
   * 
   * @return the possible values
   */
  public final static AggregateDataCollectionSwitches[] getPossibleSwitchesForRequestData() {

    // Extended is left out, so request data offers only None and Basic.
    return new AggregateDataCollectionSwitches[] { None, Basic };
  }

}
