package com.ibm.db2pm.bpa.framework;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.tree.TreePath;

/**
 *  This class is used to define an adapter for key actions on the tree.
 */
class TreeKeyAdapter extends KeyAdapter {


  /**
   *  The MainFrame
   */
  private final BpaMainFrame mainFrame;


  /**
   *  Constructs a TreeKeyAdapter object.
   *
   *  @param  frame  The target frame
   */
  TreeKeyAdapter ( BpaMainFrame frame ) {
    super();

    mainFrame = frame;
  }


  /**
   *  Overridden to open, delete or show help for the selected tree node.
   */
  public void keyPressed ( KeyEvent evt ) {
    
      //
      //-- Skip if key is not ENTER, DELETE or F1
      //
      if(evt.getKeyCode() != KeyEvent.VK_ENTER &&
         evt.getKeyCode() != KeyEvent.VK_DELETE &&
         evt.getKeyCode() != KeyEvent.VK_F1) 
        return;
     
      //
      //-- Get the selected path and rows of the tree
      //
      TreePath tree_path = mainFrame.mTree.getSelectionPath();
      int[] rows = mainFrame.mTree.getSelectionRows();
      if (rows == null)
        return;

      //
      //-- Call appropriate method for user pressed key
      //    (1st ditch out if proper values for parameters not returned)
      //
      if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          // Enter acts like a double-click. It needs a selected row and a non-null path.
          if (rows.length > 0 && tree_path != null)
            mainFrame.onTreeNodeDoubleClicked( tree_path );
      }
      else if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
          if (rows.length > 0 && tree_path != null)
            mainFrame.onTreeNodeDelete( tree_path );
      }
      else if (evt.getKeyCode() == KeyEvent.VK_F1) {
          // Both a selection and a handled help request are required before anything else happens.
          if ( (rows.length > 0 && tree_path != null) &&
               mainFrame.onTreeNodeContextSensitiveHelp( tree_path ) ) {
              // F1 is consumed only when the help handler returns true. Otherwise other key
              // listeners can still handle it.
              evt.consume();
          }
      }
  }
}
