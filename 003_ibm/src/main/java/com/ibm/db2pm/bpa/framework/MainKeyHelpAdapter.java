/*
 * Chooses a help topic when F1 is pressed, based on the event source. A named data view shows its
 * own name, a panel inside a page layout shows a transformed page name, and any other component
 * gets a prefixed name. The remaining cases fall back to a main window topic chosen by mUwoSystem.
 * Keys other than F1 go to the adapter's default handling.
 */
package com.ibm.db2pm.bpa.framework;

import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.health.dataview.DataView;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

/**
 *  This class is used to define an adapter for key help functions.
 */
class MainKeyHelpAdapter extends KeyAdapter {


  /**
   *  The MainFrame
   */
  private final BpaMainFrame mainFrame;


  /**
   *  Constructs a MainKeyHelpAdapter object.
   *
   *  @param  frame  The target frame
   */
  MainKeyHelpAdapter ( BpaMainFrame frame ) {
    super();

    mainFrame = frame;
  }


  /**
   *  Overridden to display defined help for pressed key.
   */
  public void keyPressed ( KeyEvent evt ) {

	  //
	  //-- Check for F1
	  //
      if (evt.getKeyCode() == KeyEvent.VK_F1) {

          // If the source is not a Component, F1 shows no help at all.
          if (evt.getSource() instanceof Component) {
            
              if (evt.getSource() instanceof DataView) {
                
                  // A data view without a name falls back to the main window topic.
                  if (((DataView) evt.getSource()).getName()!=null)
                    HelpFrame.getInstance().displayHelp (((DataView) evt.getSource()).getName());
                  else
                      
                    BpaMainFrame.onHelp(mainFrame.mUwoSystem ? "main_window_bpa_mp" :
                    	"main_window_of_buffer_pool_analyzer_htm" );
              }
              else
              if (evt.getSource() instanceof JPanel) {
                  
                  if ((( JPanel)evt.getSource()).getParent()!=null) {
                    
                      // The parent is matched by a substring of its class text, so any class whose
                      // name contains PageLayout qualifies.
                      if ( ((( JPanel)evt.getSource()).getParent().getClass().toString().indexOf("PageLayout")>=0) ) {
                          
                          HelpFrame.getInstance().displayHelp (Utility.transformPageName(((JPanel)evt.getSource()).getName(),Utility.FUNCTION_ID_REP));
                      }
                      else
                          
                        BpaMainFrame.onHelp(mainFrame.mUwoSystem ? "main_window_bpa_mp" :
                        	"main_window_of_buffer_pool_analyzer_htm" );
                  }
                  else
                      
                    BpaMainFrame.onHelp(mainFrame.mUwoSystem ? "main_window_bpa_mp" :
                    	"main_window_of_buffer_pool_analyzer_htm" );
              }
              else
            	  {
                  
                  // For example, a component named x opens topic bpa-rep-x, and a null name yields
                  // bpa-rep-null.
                  HelpFrame.getInstance().displayHelp (new StringBuffer().
                          append( "bpa-rep-" ).
                          append( ((Component)evt.getSource()).getName()).
                          toString());
            	  }
          }
      }
      else
          
        super.keyPressed( evt );
  }
}
