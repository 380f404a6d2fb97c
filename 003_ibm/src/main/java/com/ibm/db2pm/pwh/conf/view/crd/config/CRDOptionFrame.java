/*
 * Standalone test window that shows a CRDOptionConf inside a scroll pane. main sets the system
 * look and feel, configures XMLHandler with a data directory, and only then builds the frame,
 * whose initialize fills the panel from a new GUI_CrdStep, disables it and displays it.
 */
package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.pwh.conf.control.GUI_CrdStep;
import com.ibm.db2pm.services.model.XMLHandler;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Test frame showing a CRDOptionConf panel
 */
public class CRDOptionFrame extends JFrame {

  public CRDOptionConf aCrdOptionConf;

  /**
   * constructor of CRDOptionFrame
   */
  public CRDOptionFrame() {
    super();
    this.initialize();
  }


  /**
   * initialize the <code>CRDOptionFrame</code> class.
   */
  public void initialize() {
    this.setTitle("CRD test frame II");
    // Closing the window ends the JVM.
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    JScrollPane scrollPane = new JScrollPane();
    GUI_CrdStep agui_crdStep = new GUI_CrdStep();

    // The panel is set up completely before it is placed in the scroll pane; the result of
    // getPnlHelpID is not used.
    aCrdOptionConf = new CRDOptionConf(true, "IZI");
    aCrdOptionConf.assignFromGUI(agui_crdStep);
    aCrdOptionConf.getPnlHelpID();
    aCrdOptionConf.setConfigurationEnabled(false);
    scrollPane.setViewportView(aCrdOptionConf);

    scrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    this.getContentPane().add(scrollPane);
    // pack sizes the frame to the preferred size of its content before it is shown.
    this.pack();
    this.setVisible(true);
  }


  /**
   * main method
   * 
   * @param arg
   */
  public static void main(String[] arg) {

    try {
      // Look-and-feel failures are ignored, leaving the default look.
      javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
    } catch (Exception exception) {}

    // Relative path with Windows separators, resolved against the working directory; it is
    // configured before the frame is built.
    XMLHandler.configure("..\\dgokdata\\dgokdata_en_US\\"); //$NON-NLS-1$

    new CRDOptionFrame();

  }

}
