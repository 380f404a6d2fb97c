package com.ibm.db2pm.bpa.framework;

/**
 *  Thread that runs the reporting. <br>
 */
class ReportingThread extends Thread {


  /**
   *  The MainFrame
   */
  private final BpaMainFrame mainFrame;


  /**
   *  Constructs a ReportingThread object.
   *
   *  @param  frame  The target frame
   */
  ReportingThread ( BpaMainFrame frame ) {
    super();

    mainFrame = frame;
  }


  /**
   *  Runs this algorithm as a separate thread.
   */
  public void run () {

    // Run the reporting.
    mainFrame.onReporting();

    // Stop the reporting timer.
    if ( mainFrame.mTimerForReporting != null ) {
      // The timer is stopped only after onReporting returns, so it runs for the whole reporting
      // pass.
      mainFrame.mTimerForReporting.stop();
    }
  }
}
