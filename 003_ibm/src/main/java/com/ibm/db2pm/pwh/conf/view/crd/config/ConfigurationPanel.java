package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;

/**
 * A card of the CRD configuration notebook that edits a part of one CRDConfiguration.
 */
public interface ConfigurationPanel
{
  public boolean applyChanges();

  public CRDConfiguration getConfigurationObject();

  public int getConsistentErr();

  public boolean isConsistent();

  public void restoreValues();

  public void setConfigurationObject(CRDConfiguration configObj);

  public void setFocusToError(int error);
}
