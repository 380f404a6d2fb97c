package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.crd.model.CRDConfiguration;

/**
 * A configuration panel is a panel which shows/edits data organized in our configuration
 * structure.
 * A configuration panel is related to a CRDConfiguration object. It should modify this object,
 * if possible. It must be able to:
 * - set and change the related CRDConfiguration object
 * - check the consistency of the displayed data
 * - set the focus to the location of an inconsistency
 * - restore the values of the displayed data
 * - apply modifications on the displayed data to the related configuration object
 */

public interface ConfigurationPanel
{
  public static final String COPYRIGHT               = "(C) Copyright IBM Corp. 1985, 2002";
  
  
  /**
   * Modify the stored CRDConfiguration object. The modifications are based on the currently
   * displayed data held by this panel.
   */
  public void applyChanges();
  
  
  /** Returns the output result of the consistency check. */
  public int getConsistentErr();
  
  
  /** Returns the current CRDConfiguration object. */
  public CRDConfiguration getConfigurationObject();
  
  
  /** Returns <code>true</code> if all displayed data are consistent, <code>false</code> otherwise. */
  public abstract boolean isConsistent();
  
  
  /** Restores the values of the displayed data. */
  public void restoreValues();
  
  
  /**
   * Sets the focus to the location of the displayed data which is inconsistent.
   *
   * @param error The index which defines the location of the inconsistent data.
   */
  public void setFocusToError(int error);
  
  
  /**
   * Set a new configuration object. All subsequent calls of other methods of this interface
   * are based on this new configuration object.
   *
   * @param configObj The new configuration object.
   */
  public void setConfigurationObject(CRDConfiguration configObj);
}
