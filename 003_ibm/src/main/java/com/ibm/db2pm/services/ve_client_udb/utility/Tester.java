/*
 * Opens a small Swing window with one button whose click runs a single VisualExplain call built
 * from fixed literal values. The click reaches actionPerformed, which dispatches on the action
 * command to explain(). explain() builds VE_Parameters from an empty Subsystem and literal
 * statement data, wraps them in VE_Explain and calls its explain method. Each failure is printed
 * to standard output, and a construction failure stops the sequence before the next step. main
 * tries the Windows look and feel first, then sizes, places and shows the frame.
 */
package com.ibm.db2pm.services.ve_client_udb.utility;

import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.ve_client_udb.model.VE_Explain;
import com.ibm.db2pm.services.ve_client_udb.model.VE_Parameters;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * This class is a test environment for VE_Client_UDB.
 * Provides a simple Gui to call VE_Client_UDB for present testing.
 *  
 */
public class Tester extends JFrame implements ActionListener {

  private static final String COPYRIGHT = "Licensed Materials - Property of IBM"
                                          + "\n"
                                          + "5724-F89"
                                          + "\n"
                                          + "5724-F90"
                                          + "\n"
                                          + "5655-J49"
                                          + "\n"
                                          + "5655-J50"
                                          + "\n"
                                          + "5697-H82"
                                          + "\n"
                                          + "\n"
                                          + "(C) Copyright IBM Corp. 1985, 2009."
                                          + "\n";

    /**
     * Serves as both the button label and the action command matched in actionPerformed, because a
     * JButton's action command defaults to its label, so changing it here keeps the two in step.
     */
    static final String TST_EXPLAIN = "EXPLAIN";
  
  /**
   * Constructs the tester environment.
   * 
   * @param title  The title displayed in the heading.
   */
  public Tester(String title) {
    super(title);
    
    Container contentPane = getContentPane();
    // A one-by-one grid lets the single button fill the whole content pane.
    contentPane.setLayout(new GridLayout(1, 1));
    
    JButton but;
    
    but = new JButton(TST_EXPLAIN);
    // The frame registers itself, so every click on this button arrives at actionPerformed.
    but.addActionListener(this);
    contentPane.add(but);
 	
  }

  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent event) {
    
    String	actionCommand = event.getActionCommand();
    
    // Only this command is handled; any other command is ignored.
    if (actionCommand.equals(TST_EXPLAIN)) {
      explain();
    }
    
  }
  
  /**
   *  Creates VE_Explain object and calls method explain().
   */
  private void explain() {

    String sqlStatement = "SELECT * ";
	String stmtType = "1";
	String stmtOperation = "5";
	
    String packageName = "packageName";
    String creator = "creator";
    String consistencyToken = "consistencyToken";
    String sectionNumber = "1";
    String realDB_Name = "realDB_Name";
 	
    // A freshly constructed Subsystem is passed on with no fields set here.
    Subsystem subSystem = new Subsystem();
    
    VE_Parameters parameters = null;
    try {
    	// Arguments are positional strings, so their order must match the VE_Parameters
    	// constructor exactly.
    	parameters = new VE_Parameters(this, subSystem, sqlStatement, stmtType, stmtOperation, packageName, creator, consistencyToken, sectionNumber, realDB_Name);
    } catch (VE_Internal_Exception e) {
      System.out.println("Internal Error in creating new VE_Parameters object: " + e.getMessage());
      // Returning here means VE_Explain is never built without parameters.
      return;
    }
    
    VE_Explain ve = null;
    try {
    	ve = new VE_Explain(parameters);
      } catch (VE_Internal_Exception e) {
        System.out.println("Internal Error in creating new VE_Explain object: " + e.getMessage());
        return;
      }
      
      try {
        // VE_Internal_Exception extends VE_Exception, so this catch covers both kinds thrown by
        // explain.
        ve.explain();
      } catch (VE_Exception e) {
        System.out.println("Exception in VE_Explain: " + e.getMessage());
      }

  }

  /**
   * Creates this test environment.
   * 
   * @param args  The arguments specified at program start.
   */
  public static void main(String[] args) {
    // Any failure to load the look and feel is swallowed, and Swing keeps its default look.
    try {
      // Set the Windows LAF; if it is not available the default stays
      UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    } catch (ClassNotFoundException e) {
    } catch (InstantiationException e) {
    } catch (IllegalAccessException e) {
    } catch (UnsupportedLookAndFeelException e) {
    }

    Tester gui = new Tester("Caller of VE_Client for UDB");
    gui.setSize(200,200);
    gui.setLocation(300, 330);
    // Made visible last, after size and location are set.
    gui.setVisible(true);
  }

}
