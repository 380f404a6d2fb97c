/*
 * Swing window that sends one typed message at a time to the DB2 PM server through DB2PM_Client
 * and shows the reply. The client is built with this window, which makes it put its response or
 * its error text into tfResponse. Send calls sendMsg directly inside the button handler, so the
 * window waits until the exchange ends. Close exits the whole JVM.
 */
package com.ibm.db2pm.api.client;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/*--------------------------------------------------------------------------*/
/*                                                                          */
/*  DB2 PM                                                                 */
/*                                                                          */
/*--------------------------------------------------------------------------*/
/*                                                                          */
/*                        PROGRAM DESCRIPTION                               */
/*                                                                          */
/*  DB2 PM CLIENT window class                                            */
/*                                                                          */
/*--------------------------------------------------------------------------*/
/*  Constructor:       ClientWin                                           */
/*                                                                          */
/*  Use:   Frame window client DB2PM (SendMsg to DB2 PM)                   */
/*                                                                          */
/*--------------------------------------------------------------------------*/

public class ClientWin extends JFrame implements ActionListener {
  /* copyright statement constant */
  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  JTextField tfMesg, tfResponse;
  DB2PM_Client client;

  /**
   *              Constructor: ClientWin()
   *
   *              Use: Constructor of the class ClientWin: DB2 PM Client
   */
  public ClientWin() {
    // Frame initialisation
    super("I'm a DB2 PM client window");
    Container cp = this.getContentPane();

    // Six components fill the 3 by 2 grid: the message label and field, the response label and
    // field, and then Send and Close side by side.
    cp.setLayout(new GridLayout(3,2));

    // Variables initialisation
    JLabel labMesg = new JLabel("Message to DB2 PM: ");
    JLabel labResponse = new JLabel("Response from DB2 PM: ");
    tfMesg = new JTextField(30);
    tfResponse = new JTextField(10);

    // Setting buttons for DB2 PM
    JButton butSend = new JButton("Send");
    butSend.addActionListener(this);
    JButton butClose = new JButton("Close");
    butClose.addActionListener(this);

    // Adding objects to the pane
    cp.add(labMesg);
    cp.add(tfMesg);
    cp.add(labResponse);
    cp.add(tfResponse);
    cp.add(butSend);
    cp.add(butClose);

    // Passing this window puts the client in GUI mode. Its init reads the port from db2pm.prop in
    // the .db2pev3 folder under the user home; a missing entry or an unreadable file leaves the
    // port at -1, and then Send does nothing.
    client = new DB2PM_Client(this);
  }

  /**
   *              actionPerformed: ActionEvent -> void:
   *
   *              Use: Build actions associated with events around to buttons
   */
  public void actionPerformed(ActionEvent event) {
    System.out.println("ClientWin::actionPerformed");

    // Retrieve the action command in the event
    String cmd = event.getActionCommand();

    // The commands are the button labels, so a renamed button needs the matching string changed
    // here.
    if (cmd.equals("Close")) {
      System.out.println("ClientWin::actionPerformed:  Close");
      this.setVisible(false);
      this.dispose();
      // Ends the whole process, not just this frame.
      System.exit(0);
    }
    else if (cmd.equals("Send")) {
      System.out.println("ClientWin::actionPerformed : send msg to DB2 PM");
      // The newline is appended here, as DB2PM_Client.main does for command-line messages. sendMsg
      // blocks: if no server answers, it runs apidb2pe.bat and retries up to 30 times one second
      // apart, then reads until the server closes the connection, with each read limited to 4
      // seconds.
      client.sendMsg(this.getTfMesg() + "\n");
    }
  }

  public String getTfMesg() {
    return tfMesg.getText();
  }

  public String getTfResponse() {
    return tfResponse.getText();
  }

  public static void main(String args[])  {
    ClientWin frame = new ClientWin();
    frame.setLocation(300,200);
    frame.setSize(300, 100);
    frame.setVisible(true);
  }

  void setTfMesg(String s) {
    tfMesg.setText(s);
  }

  /**
   * DB2PM_Client.sendMsg calls this with either the full reply or "Error: " followed by the
   * exception.
   */
  public void setTfResponse(String s) {
    tfResponse.setText(s);
  }
}
