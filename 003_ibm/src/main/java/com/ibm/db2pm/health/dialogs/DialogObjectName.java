/*
 * Abstract modal dialog that asks for a non-empty object name in one text field below a prompt.
 * Subclasses decide through doesObjectExist and isObjectSelected whether a name collides, and
 * through getErrMsg what the error says. handleOk combines these checks and keeps the dialog open
 * on a collision. OK starts disabled and is enabled only while the trimmed text is non-empty, and
 * setResult also prefills the field.
 */
package com.ibm.db2pm.health.dialogs;

import com.ibm.db2pm.health.frame.HealthDialogDataExchange;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.verifier.ContentChangeListener;
import com.ibm.db2pm.services.swing.verifier.RejectingVerifier;

import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public abstract class
   DialogObjectName
extends
   DialogBase
{
   private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");


   private static final String
   COPYRIGHT =
      "Licensed Materials - Property of IBM\n"
      + "5724-F89\n"
      + "5724-F90\n"
      + "5655-J49\n"
      + "5655-J50\n"
      + "5697-H82\n\n"
      + "(C) Copyright IBM Corp. 1985, 2009.\n";


   private JLabel prompt = null;
   private JTextField input = null;
   /**
    * True only inside handleOk, so the setResult override stores the result without writing it
    * back into the field.
    */
   private boolean modifyingResult = false;


   public
   DialogObjectName()

   {
      this(null, null);

      COPYRIGHT.length(); // Avoid warning that it´s not used
   }


   public
   DialogObjectName(String title)

   {
      this(null, title);
   }

   public
   DialogObjectName(JFrame owner)

   {
      this(owner, null);
   }

   public
   DialogObjectName(JFrame owner, String title)

   {
      super(owner, title);
      initialize();
   }

   protected abstract boolean
   doesObjectExist(String strInput);

   protected String
   getErrMsg()

   {
      return resNLSB1.getString("SYSHLTH_OBJECT_EXISTS");
   }

   private JTextField
   getInput()

   {
      RejectingVerifier verifier = null;

      if (input == null)
      {
         // The verifier gets a one-element list holding a backslash, is attached to the field, and
         // notifies the listener below when the content changes.
         verifier = new RejectingVerifier(new String[] {"\\"});
         input = new JTextField();
         input.setColumns(20);
         verifier.setTextField(input);
         // Prefills the field when a result was set before the field existed.
         if (getResult() != null)
            input.setText(getResult().toString());

         verifier.addChangeListener(new ContentChangeListener()
         {
            public void
            contentChanged(JTextField source)

            {
               // Whitespace-only text counts as empty: "  " trims to length 0 and disables OK.
               enableButtons(source.getText().trim().length() > 0);
            }
         });

         // Drops the field's plain Enter keymap binding through DialogBase.removeKeystroke.
         removeKeystroke(input);
      }

      return input;
   }

   private JLabel
   getPrompt()

   {
      if (prompt == null)
         prompt = new JLabel(resNLSB1.getString("SYSHLTH_NEW_NAME"));

      return prompt;
   }

   protected boolean
   handleOk()

   {
      String strInput = getInput().getText().trim();

      if (getParent() instanceof HealthDialogDataExchange)
      {
         HealthDialogDataExchange parent = (HealthDialogDataExchange) getParent();
         // A name matching an existing object is rejected unless it is the selected one, so
         // keeping the current name (renaming "A" to "A") passes.
         if (doesObjectExist(strInput) && !isObjectSelected(strInput))
         {
            MessageBox msg = new MessageBox((JFrame) parent);
            msg.showMessageBox(MessageBox.STYLE_OK,
                               MessageBox.ICON_ERROR,
                               getErrMsg());
            return false;
         }
      }

      // The trimmed text becomes the result, and the guard stops setResult from overwriting what
      // the user typed.
      modifyingResult = true;
      setResult(strInput);
      modifyingResult = false;
      return true;
   }

   /**
    * Initialize the dialog.
    */
   private void
   initialize()

   {
      MultiCellConstraints constraints = null;
      MultiCellLayout layout = null;
      int nX = 0;
      int nY = 0;

      layout = new MultiCellLayout();
      constraints = new MultiCellConstraints();

      // Prepare the fields...
      layout.setDefaultInsets(new Insets(0, 0, 0, 0));
      layout.setHorizontalDocking(2);
      layout.setVerticalDocking(2);

      // Create the layout manager
      getMainPane().setLayout(layout);

      constraints.setHorizontalAlignment(1).setVerticalAlignment(1);
      constraints.setWidth(1).setHeight(1).setX(nX).setY(nY);

      // Place the prompt.
      constraints.setInsets(new Insets(0, 0, 7, 0));
      getMainPane().add(getPrompt(), constraints);

      // Place the input field.
      constraints.setInsets(new Insets(0, 0, 0, 0));
      nY++; constraints.setY(nY);
      getMainPane().add(getInput(), constraints);

      pack();
      // Adds 20 pixels to both the width and the height of the packed size.
      setSize(getSize().width + 20, getSize().height + 20);

      // OK starts disabled until the verifier reports non-empty text.
      enableButtons(false);
   }

   protected abstract boolean
   isObjectSelected(String strInput);

   public void
   setDefault(String strDefault)

   {
      // Changes the prompt label's text, not the input field's content.
      getPrompt().setText(strDefault);
   }

   public void
   setResult(Object newResult)

   {
      super.setResult(newResult);
      // A non-null result set from outside, such as a current name, is copied into the field; null
      // leaves the field unchanged.
      if (newResult != null
          && !modifyingResult)
         getInput().setText(newResult.toString());
   }
}
