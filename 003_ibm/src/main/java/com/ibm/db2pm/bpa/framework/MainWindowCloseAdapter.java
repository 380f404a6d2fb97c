package com.ibm.db2pm.bpa.framework;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *  This class defines an adapter that disposes the main frame on closing.
 */
class MainWindowCloseAdapter extends WindowAdapter {
                

  /**
   *  The MainFrame
   */
  private final BpaMainFrame mainFrame;


  /**
   *  Constructs a MainWindowCloseAdapter object.
   *
   *  @param  frame  The target frame
   */
  MainWindowCloseAdapter (BpaMainFrame frame) {
    super();
    mainFrame =frame;
  }


  /**
   * Disposing releases the frame's native window resources instead of only hiding it.
   */
  public void windowClosing (WindowEvent e) {
    mainFrame.dispose();
  }
}
