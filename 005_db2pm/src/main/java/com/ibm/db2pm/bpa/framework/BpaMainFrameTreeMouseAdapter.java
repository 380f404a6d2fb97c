/*
 * Turns mouse presses on the main frame's tree into frame callbacks. A double click on a row opens
 * that node, and a press whose modifiers are exactly the right button shows its popup.
 */
package com.ibm.db2pm.bpa.framework;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BpaMainFrameTreeMouseAdapter extends MouseAdapter {
  
  private final BpaMainFrame frame;
  
  BpaMainFrameTreeMouseAdapter(BpaMainFrame frame) {
    this.frame = frame;
  }
  
  public void mousePressed(MouseEvent e) {
    int row = frame.mTree.getRowForLocation(e.getX(), e.getY());

    // -1 means the press hit no row, so presses on empty tree space do nothing.
    if (row != -1) {
      if (e.getClickCount() == 2)
        frame.onTreeNodeDoubleClicked(frame.mTree.getPathForLocation(e.getX(), e.getY()));
      else if (e.getModifiers() == MouseEvent.BUTTON3_MASK)
        frame.onTreeNodePopupMenue(frame.mTree.getPathForLocation(e.getX(), e.getY()), e);
    }
  }
  
}
