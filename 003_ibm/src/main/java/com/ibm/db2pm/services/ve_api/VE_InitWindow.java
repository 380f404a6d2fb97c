/*
 * A small Swing window that passes a typed qualifier to ModifyQualifier_DLG and traces the
 * qualifier that dialog reports back. main sets the look and feel, builds the frame, and shows it
 * at a fixed place and size. The frame is its own listener for both buttons. The open button
 * passes the text field's contents to the dialog, calls displayDlg, then reads
 * getSelectedQualifier. Close disposes the frame and ends the JVM.
 */
package com.ibm.db2pm.services.ve_api;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

final class VE_InitWindow extends JFrame implements ActionListener{

   //static copyright string
   private static final java.lang.String  COPYRIGHT =
   "Licensed Materials - Property of Acme Software\n"
   +"5724-F89\n"
   +"5724-F90\n"
   +"5655-J49\n"
   +"5655-J50\n"
   +"5697-H82\n\n"
   +"(C) Copyright Acme Software 1985, 2009.\n";

   private ModifyQualifier_DLG modQual=null;
   private JTextField tf_Qual=null;



   VE_InitWindow() {

      super("VE client: Parent of modify qualifier dialog");

      Container            cp = this.getContentPane();

      JButton   butSend,butClose;

      JLabel labMesg;

      // Cells fill row by row in the order they are added below: label and text field on top, open
      // and close buttons underneath.
      cp.setLayout(new GridLayout(2,2));

      labMesg= new JLabel("Specify qualifier: ");
      tf_Qual=new JTextField(30);
      butSend=new JButton("Open dialog");
      // actionPerformed matches this "Send" command; the close button sets none, so its command
      // falls back to its label "Close".
      butSend.setActionCommand("Send");
      butSend.addActionListener(this);
      butClose=new JButton("Close");
      butClose.addActionListener(this);
      cp.add(labMesg);
      cp.add(tf_Qual);
      cp.add(butSend);
      cp.add(butClose);

    }

   public void actionPerformed(ActionEvent actionevent)
   {  //trace
       TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,">>--- InitWindow::actionPerformed");

       String             command;      // the command just entered

       command = actionevent.getActionCommand();

       if("Close".equals(command)){
            // System.exit ends the whole JVM, not only this window.
            this.setVisible(false);
            this.dispose();
            System.exit(0);
       } else if("Send".equals(command)) {
           TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,"Send");

           // start calling qualifier modify dialog
           modQual= new ModifyQualifier_DLG(this,"Modify dialog",tf_Qual.getText());
           modQual.displayDlg();
           // The qualifier is read only after displayDlg returns.
           String qual=modQual.getSelectedQualifier();
           TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,"Use this qualifier: "+qual);

       }
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,"<<--- InitWindow::actionPerformed");
    }

   public static void main(String[] args){

      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,"B21-2 Start InitWindow");

      // If setLookAndFeel throws, control jumps to a catch that only traces, so no window is built
      // or shown.
      try {

         UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

         VE_InitWindow win1 = new VE_InitWindow();

         // Screen position 300,200 and a 300 by 100 pixel window.
         final int x = 300;
         final int y = 200;
         final int w = 300;
         final int h = 100;
         win1.setLocation(x,y);
         win1.setSize(w,h);
         win1.setVisible(true);
      }
      catch (ClassNotFoundException e) {
         TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,"B25-2 UIManagerException 1");
      }
      catch (InstantiationException e) {
         TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,"B25-2 UIManagerException 2");

      }
      catch (IllegalAccessException e) {
         TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,"B25-2 UIManagerException 3");
      }
      catch (UnsupportedLookAndFeelException e) {
         TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,"B25-2 UIManagerException 4");
      }



   }
}
