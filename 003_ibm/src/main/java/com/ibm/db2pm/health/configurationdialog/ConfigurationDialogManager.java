/*
 * Package-private contract through which a panel reaches its owning dialog for the cluster value
 * requester, the configuration, the available size, selection and validation.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.controller.ClusterValueRequester;
import com.ibm.db2pm.health.model.DataViewConfiguration;

interface ConfigurationDialogManager {
  public ClusterValueRequester getClusterValueRequester();
  /**
   * The calling panel passes itself as origin.
   */
  public DataViewConfiguration getDataViewConfiguration(PanelBase origin);
  public int getAvailableHeight();
  public int getAvailableWidth();
  public void setSelectedConfiguration();
  public void validateData(PanelBase origin);
}
