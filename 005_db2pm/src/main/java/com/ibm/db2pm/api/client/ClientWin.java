/*
 * Swing frame that lets a user type a message, send it through a DB2PM_Client bound to this window
 * and see the reply. The constructor lays out a 3x2 grid of labels, fields and the two buttons,
 * and registers the frame as listener for both buttons. actionPerformed dispatches on the button
 * caption, and the client writes the reply back through setTfResponse.
 */
package com.ibm.db2pm.api.client;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ClientWin extends JFrame implements ActionListener{
  private static final String copyright = "(C) Copyright Sample Vendor 1985, 2002.\n";

  JTextField tfMesg;
  JTextField tfResponse;
  DB2PM_Client client;

 public ClientWin() {
    super("I'm a DB2 PM client window");  	

    Container cPane = getContentPane();
    cPane.setLayout( new GridLayout(3,2));

    JLabel labMesg = new JLabel("Message to DB2 PM: ");
    JLabel labResponse = new JLabel("Response from DB2 PM: ");    
    tfMesg = new JTextField(30);
    tfResponse = new JTextField(10);


    AbstractButton btnSend = new JButton("Send");
    btnSend.addActionListener(this);
    AbstractButton btnClose = new JButton("Close");
    btnClose.addActionListener(this);

    cPane.add(labMesg);
		cPane.add(tfMesg);
    cPane.add(labResponse);
		cPane.add(tfResponse);
    cPane.add(btnSend);    
    cPane.add(btnClose);    

    // Passing this window makes the client show replies in tfResponse instead of tracing them; its
    // constructor reads the port file and can exit the JVM if no port is set.
    client = new DB2PM_Client(this);
  }

	/**
	  * this method listens to the buttons pressed and performs the appropriate action
	  * @param e                  Buttons to be pressed  
	  */
  public void actionPerformed(ActionEvent e) {
    System.out.println("ClientWin::actionPerformed");
    
    // The action command defaults to the button text, so the branches below match the captions
    // "Send" and "Close".
    String lbl = e.getActionCommand();
    
    if (lbl.equals("Close")) {
    	System.out.println("ClientWin::actionPerformed:  Close");		    
    	setVisible(false);
      dispose();
      System.exit(0);
    }
    else if (lbl.equals("Send")) {
      System.out.println("ClientWin::actionPerformed : send msg to DB2 PM");
      // The newline ends the message; the call runs on the event thread until the reply stream
      // ends or reading fails.
      client.sendMsg(getTfMesg()+"\n");
    }
  }

  public String getTfMesg() {
    return tfMesg.getText();
  }

  public String getTfResponse() {
    return tfResponse.getText();
  }

  public static void main(String args[])
  {
    ClientWin win = new ClientWin();
    win.setLocation(300,200);
    win.setSize(300,100);
    win.setVisible(true);
  }

  void setTfMesg(String mesg) {
    tfMesg.setText(mesg);
  }


  public void setTfResponse(String mesg) {
    tfResponse.setText(mesg);
  }

}
