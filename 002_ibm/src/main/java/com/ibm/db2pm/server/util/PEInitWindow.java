/*
 * Shows and removes a small fixed-size progress window during server start-up through static
 * methods and static fields, so the class holds one window at a time. showWindow builds it only
 * when os.name contains "windows"; elsewhere the fields stay null, which makes updateProgress and
 * closeWindow do nothing. The intended order is showWindow, then any number of updateProgress
 * calls, then closeWindow.
 */
package com.ibm.db2pm.server.util;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

/**
 * Blueprint for the Frame/Window displayed while PE Server 
 * is being initialized.
 */
public class PEInitWindow {
  private static final String COPYRIGHT =
     "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n"
    +"(C) Copyright IBM Corp. 1985, 2004.\n";
 
 /**
  * Static fields let updateProgress and closeWindow reach the components built by showWindow; null
  * means no window exists.
  */
 private static JFrame ivjJFrame1 = null;
 private static JPanel ivjJFrameContentPane = null;
 private static JLabel ivjJlabel = null;
 private static JProgressBar ivjJProgressBar1 = null;
  
  /**
   * Destroys the Initialisation Frame/Window
   */
  public static void closeWindow() {
 
    try {
      
      if (ivjJlabel != null) {
        ivjJlabel.invalidate();
        ivjJlabel.removeAll();
        ivjJlabel = null;
      }
      if (ivjJProgressBar1 != null) {
        ivjJProgressBar1.invalidate();
        ivjJProgressBar1.removeAll();
        ivjJProgressBar1 = null;
      }
      if (ivjJFrameContentPane != null) {
        ivjJFrameContentPane.invalidate();
        ivjJFrameContentPane.removeAll();
        ivjJFrameContentPane = null;
      }
      // The frame is hidden and disposed last, after its children are emptied; nulling every field
      // makes later updateProgress calls do nothing and lets a second closeWindow pass through
      // without effect.
      if (ivjJFrame1 != null) {
        ivjJFrame1.removeAll();
        ivjJFrame1.invalidate();
        ivjJFrame1.setVisible(false);
        ivjJFrame1.dispose();
        ivjJFrame1 = null;
      }
        
    }
    catch (Exception e) {
      // Failures are printed rather than thrown, so start-up goes on without the window.
      System.out.println("Exception : " + e);
    }
    return;
  }
  
 /**
   * Creates and displays the Initialisation Frame/Window.
   */
  public static void showWindow() {
    
    // The lower-case match means any Windows variant gets the window; other systems get none.
    if (   System.getProperty("os.name")
                 .toLowerCase()
                 .indexOf("windows")
         != -1 ) {
      
      try {
        // Switches to the native look and feel; if this or any later step throws, the catch below
        // prints it and the window may be only partly built.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
 
        ivjJlabel = new JLabel("Jlabel");
        ivjJlabel.setAlignmentX(0.5F);
        ivjJlabel.setText("Performance Expert Server is initialising...");
        ivjJlabel.setBounds(62, 11, 251, 25);
     
        ivjJProgressBar1 = new JProgressBar();
        ivjJProgressBar1.setName("JProgressBar1");
        ivjJProgressBar1.setBounds(17, 42, 337, 25);
        ivjJProgressBar1.setStringPainted(true);
        ivjJProgressBar1.setValue(0);
      
        ivjJFrameContentPane = new JPanel();
        ivjJFrameContentPane.setName("JFrameContentPane");
        // With a null layout, the setBounds pixel positions of the label and bar are the only
        // layout, sized to fit inside the 371 by 110 frame.
        ivjJFrameContentPane.setLayout(null);
        ivjJFrameContentPane.add(ivjJlabel, ivjJlabel.getName());
        ivjJFrameContentPane.add(ivjJProgressBar1, ivjJProgressBar1.getName());
      
        ivjJFrame1 = new JFrame("JFrame1");
        // Closing from the title bar is ignored; only closeWindow removes the window.
        ivjJFrame1.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        ivjJFrame1.setTitle("Performance Expert Server");
        ivjJFrame1.setBounds(53, 42, 371, 110);
        ivjJFrame1.setResizable(false);
        ivjJFrame1.setContentPane(ivjJFrameContentPane);
        ivjJFrame1.setVisible(true);
      }
      catch (Exception e) {
        System.out.println("Exception : " + e);
      }
    }
    return;
  }
  
 
 /**
   * Updates the value (in percent) of the progress bar in the Initialisation Frame.
   * @param   progressPercent   int
   */
  public static void updateProgress(int progressPercent) {
    
    // Calls before showWindow, on non-Windows systems or after closeWindow are ignored; the value
    // goes to the bar unchanged, and with the bar's default 0 to 100 range it reads as a percent.
    if (ivjJProgressBar1 != null) {
      ivjJProgressBar1.setValue(progressPercent);
    }
    return;
  }
  
}
