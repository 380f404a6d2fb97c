package com.ibm.db2pm.bpa.expert;

import java.io.File;

/**
 * wrapper for a file, with overwritten toString method
 */
class ObjectPlacementDlgFile extends File {
  
  private final ObjectPlacementDlg dialog;
  
  ObjectPlacementDlgFile(ObjectPlacementDlg dialog, String pathname) {
    super(pathname);
    this.dialog = dialog;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.io.File#toString()
   */
  public String toString() {
    // Only the last segment of the path is returned, so list and combo cells show the bare file
    // name.
    return getName();
  }
  
  
}
