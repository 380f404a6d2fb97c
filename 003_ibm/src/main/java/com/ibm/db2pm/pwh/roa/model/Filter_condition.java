package com.ibm.db2pm.pwh.roa.model;

public class Filter_condition {
  
  private String[] filterConditions;
  
  // The given conditions are not stored.
  public Filter_condition(String[] p_filterCondition) {
  }

  /**
   * @return Returns the filterConditions.
   */
  public String[] getFilterConditions() {
    // The constructor never assigns this field, so this always returns null.
    return filterConditions;
  }
}
