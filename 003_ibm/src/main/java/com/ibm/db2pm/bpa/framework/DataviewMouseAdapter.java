package com.ibm.db2pm.bpa.framework;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *  This class defines an adapter for handling the mouse actions on the data views.
 */
class DataviewMouseAdapter extends MouseAdapter {
                

  /**
   *  The MainFrame
   */
  private final BpaMainFrame mainFrame;


  /**
   *  Constructs a DataviewMouseAdapter object.
   *
   *  @param  frame  The target frame
   */
  DataviewMouseAdapter (BpaMainFrame frame) {
    super();

    mainFrame =frame;
  }


  public void mousePressed ( MouseEvent evt ) {
    // Modifiers are compared exactly, so only a single plain left press selects the menu. Shift,
    // Ctrl or a second click does not.
    if ((evt.getClickCount() == 1) && (evt.getModifiers() == InputEvent.BUTTON1_MASK)) {
      super.mousePressed(evt);
      mainFrame.setSelectedMenu(  mainFrame.getMenu(4) );
    }

    // The popup opens on a right press with no other modifier, whatever the click count.
    if (evt.getModifiers() == InputEvent.BUTTON3_MASK) {
      mainFrame.onDataviewPopupMenue(evt);
    }
  }
}
