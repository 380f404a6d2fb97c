/*
 * Swing window that creates and starts a DB2PM_Server tied to itself, then shows the server's
 * status and request counts as the server thread reports them through the setTf methods. Closing
 * the window clears the server's runServer flag and disposes the frame. Because the server binds
 * its socket in its own constructor, a port already in use makes this constructor throw, and main
 * reports the error instead of showing the frame.
 */
package com.ibm.db2pm.api;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.BindException;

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
/*  DB2 PM SERVER window class                                            */
/*                                                                          */
/*--------------------------------------------------------------------------*/
/*  Constructor:       ServerWin                                           */
/*                                                                          */
/*  Use:   Frame window server DB2 PM                                      */
/*                                                                          */
/*--------------------------------------------------------------------------*/

public class ServerWin extends JFrame implements ActionListener {
   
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

  private static final String[] STATES = {"BUSY", "WAITING", "Don't know"};

  JLabel labStatus, labRequests, labAcceptedReq, labMessage;
  JTextField tfStatus, tfRequests, tfAcceptedReq, tfMessage;
  DB2PM_Server db2pmSrv;

  /**
   *              Constructor: ServerWin()
   *
   *              Use: Constructor of the class ServerWin: DB2PM Server
   */
  public ServerWin() throws IOException {
    // Frame initialisation
    super("I'm the Server window");
    Container cp = this.getContentPane();

    // Grid Layout
    cp.setLayout(new GridLayout(5,2));

    // Variables initialisation
    labStatus = new JLabel("Status: ");
    labRequests = new JLabel("#Total requests: ");
    labAcceptedReq = new JLabel("#Accepted Requests: ");
    labMessage = new JLabel("Message from Client: ");
    tfStatus = new JTextField(8);
    tfRequests = new JTextField(3);
    tfAcceptedReq = new JTextField(3);
    tfMessage = new JTextField(30);

    // Setting of the Close button
    JButton butClose = new JButton("Close");
    butClose.addActionListener(this);

    // The nine components fill the 5 by 2 grid row by row, each label followed by its field, which
    // leaves the Close button in the last row beside an empty cell.
    cp.add(labStatus);
    cp.add(tfStatus);
    cp.add(labRequests);
    cp.add(tfRequests);
    cp.add(labAcceptedReq);
    cp.add(tfAcceptedReq);
    cp.add(labMessage);
    cp.add(tfMessage);
    cp.add(butClose);

    // The server is created after all fields exist, because its thread writes to them through the
    // setters once a connection arrives; if the bind fails, the IOException leaves this
    // constructor before start is called.
    db2pmSrv = new DB2PM_Server(this);
    db2pmSrv.start();
  }

  /**
   *              actionPerformed: ActionEvent -> void:
   *
   *              Use: Build actions associated with events around to buttons
   */
  public void actionPerformed(ActionEvent event) {

    // Retrieve the action command in the event
    String cmd = event.getActionCommand();

    // The action command defaults to the button's label, so this string must match the text given
    // to the JButton.
    if (cmd.equals("Close")) {
      /* stop the server loop; if still true, it waits for the next request */
      db2pmSrv.runServer = false;
      //close the frame
      this.setVisible(false);
      this.dispose();
    }
  }

  /**
   * The server is already listening when construction returns, before the frame is placed, sized
   * and shown.
   */
  public static void main(String args[])  {
    try {
      ServerWin frame = new ServerWin();
      frame.setLocation(100,100);
      frame.setSize(300, 200);
      frame.setVisible(true);
    }
    catch (BindException e) {
      System.err.println("BindException occured");
    }
    catch (IOException e) {
      System.err.println("IOException occured");
    }
  }

  /**
   * This setter, setTfRequests and setTfStatus(String) are called by DB2PM_Server.updateGUI with
   * the counters turned into strings.
   */
  public void setTfAcceptedReq(String s) {
    tfAcceptedReq.setText(s);
  }

  public void setTfMessage(String s) {
    tfMessage.setText(s);
  }

  public void setTfRequests(String s) {
    tfRequests.setText(s);
  }

  public void setTfStatus(String s) {
    tfStatus.setText(s);
  }

  /**
   * Replaces only the reference that setTfStatus(String) writes to; the text field already placed
   * in the grid stays on screen.
   */
  public void setTfStatus(JTextField newTfStatus) {
    tfStatus = newTfStatus;
  }
}
