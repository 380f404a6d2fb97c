package com.ibm.db2pm.bpa.framework;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *  This class defines an adapter for handling the mouse actions on the tree.
 */
class TreeMouseAdapter extends MouseAdapter {
                

  /**
   *  The MainFrame
   */
  private final BpaMainFrame mainFrame;


  /**
   *  Constructs a TreeMouseAdapter object.
   *
   *  @param  frame  The target frame
   */
  TreeMouseAdapter (BpaMainFrame frame) {
    super();

    mainFrame =frame;
  }


  public void mousePressed ( MouseEvent evt ) {
    // The row is -1 when the press is not on a node, and then nothing happens.
    int selRow  = mainFrame.mTree.getRowForLocation ( evt.getX (), evt.getY ());

    if (selRow != -1) {
        
        // The double-click is checked first, so a right-button double-click opens the node instead
        // of showing the popup.
        if (evt.getClickCount () == 2) {
            mainFrame.onTreeNodeDoubleClicked(mainFrame.mTree.getPathForLocation ( evt.getX (), evt.getY ())
            );
        }
        else if (evt.getModifiers() == InputEvent.BUTTON3_MASK) {
            // The right-button check needs exact modifiers, so right-click with Shift or Ctrl
            // shows no popup.
            mainFrame.onTreeNodePopupMenue(mainFrame.mTree.getPathForLocation ( evt.getX (), evt.getY ()), evt);
        }
    }
  }
}
