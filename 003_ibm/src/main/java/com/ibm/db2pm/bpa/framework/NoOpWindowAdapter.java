package com.ibm.db2pm.bpa.framework;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *  This class defines a window adapter that ignores closing requests.
 */
class NoOpWindowAdapter extends WindowAdapter {


  /**
   *  The MainFrame
   */
  private final BpaMainFrame mainFrame;
  

  /**
   *  Constructs a NoOpWindowAdapter object.
   *
   *  @param  frame  The target frame
   */
  NoOpWindowAdapter ( BpaMainFrame frame ) {
    super();

    // Closing is ignored here, so any close behaviour comes from the window's own default close
    // operation and not from this adapter.
    mainFrame = frame;
  }


  /**
   *  Overridden to do nothing when the window is closing.
   */
  public void windowClosing ( WindowEvent evt ) {
  }
}
