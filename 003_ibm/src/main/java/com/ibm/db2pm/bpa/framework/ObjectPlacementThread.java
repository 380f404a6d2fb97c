package com.ibm.db2pm.bpa.framework;

/**
 *  Thread that initializes the object placement dialog and continues with the object placement. <br>
 */
class ObjectPlacementThread extends Thread {


  /**
   *  The MainFrame
   */
  private final BpaMainFrame mainFrame;


  /**
   *  Constructs a ObjectPlacementThread object.
   *
   *  @param  frame  The target frame
   */
  ObjectPlacementThread ( BpaMainFrame frame ) {
    super();

    mainFrame = frame;
  }


  /**
   *  Runs this algorithm as a separate thread.
   */
  public void run () {

    // Initialize the object placement dialog.
    mainFrame.mObjectPlacementDlg.initialize();

    // Stop the object placement timer.
    if ( mainFrame.mTimerForObjectPlacement != null ) {
      // The timer is stopped only after the dialog has been initialized, so it keeps running for
      // the whole initialization.
      mainFrame.mTimerForObjectPlacement.stop();
    }

    // Close the progress monitor.
    if ( mainFrame.mProgressMonitorObjectPlacement != null ) {
      mainFrame.mProgressMonitorObjectPlacement.close();
      // Clearing the field means the monitor is closed only once and later null checks see that it
      // is gone.
      mainFrame.mProgressMonitorObjectPlacement = null;
    }

    // Continue with the object placement.
    mainFrame.onObjectPlacement();
  }
}
