package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.controller.ClusterValueRequester;

/**
 * Interface ConfigurationDialogDataValidation offers some methods that
 * advice objects that they can now validate entered data and initialize
 * it themselves.
 *
 */

public interface ConfigurationDialogDataValidation {
  /**
   * Method getClusterValueRequester returns the cluster value requester
   * object which must be used to synchronously receive cluster values.
   *
   * @return ClusterValueRequester : ClusterValueRequester instance
   */
  public ClusterValueRequester getClusterValueRequester();

  /**
   * Method dialogDisposed advices the object that the parent frame/dialog
   * is just going to be disposed.
   *
   * @param ConfigurationDialog dialog : the dialog that calls this method
   * @return boolean : true if data are valid
   */
  public boolean dialogDisposed(ConfigurationDialog dialog);
}
