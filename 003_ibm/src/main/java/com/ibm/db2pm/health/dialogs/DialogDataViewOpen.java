/*
 * Modal dialog for naming a new data view, built on DialogBase's OK/Cancel/Help frame around a
 * DescribingObjectChooser with an editable name field. Callers fill the chooser with setData. On
 * OK, handleOk checks the typed name against the parent's existing displays and stores it with
 * setResult. A false return keeps the dialog open, because DialogBase disposes it only when
 * handleOk succeeds.
 */
package com.ibm.db2pm.health.dialogs;

import com.ibm.db2pm.health.frame.HealthDialogDataExchange;
import com.ibm.db2pm.health.swing.DescribingObject;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.BorderLayout;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class
   DialogDataViewOpen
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


   /**
    * Built lazily by getObjectChooser, so the first call, from initialize, creates it.
    */
   private DescribingObjectChooser objectChooser = null;

   public
   DialogDataViewOpen()

   {
      this(null, null);

      COPYRIGHT.length(); // Avoid warning that it´s not used
   }


   public
   DialogDataViewOpen(String title)

   {
      this(null, title);
   }

   public
   DialogDataViewOpen(JFrame owner)

   {
      this(owner, null);
   }

   public
   DialogDataViewOpen(JFrame owner, String title)

   {
      super(owner, title);

      initialize();
   }

   public String
   getDefaultName()

   {
      return getObjectChooser().getSelectedObjectText();
   }

   private DescribingObjectChooser
   getObjectChooser()

   {
      if (objectChooser == null)
      {
         ImageIcon icon = null;

         try
         {
            icon = new ImageIcon(getClass().getResource("/dataview16.gif"));
         }
         catch (Exception exc)
         {
            // Any failure while loading the icon is rethrown as an unchecked
            // MissingResourceException naming this class and the resource path, so the dialog
            // cannot be built without its icon.
            throw new MissingResourceException
                        ("Unable to load resource \"/dataview16.gif\" !",
                         getClass().getName(),
                         "/dataview16.gif");
         }

         objectChooser = new DescribingObjectChooser(icon);
         objectChooser.setPrompt(resNLSB1.getString("SYSHLTH_NAME_OF_DV"));
         objectChooser.enableNameEditing(true);
      }

      return objectChooser;
   }

   protected boolean
   handleOk()

   {
      HealthDialogDataExchange parent = null;
      String strName = getObjectChooser().getInputText();
      String strPath = null;
      String strContainer = null;

      // The duplicate check runs only when the parent is a HealthDialogDataExchange; with any
      // other parent every typed name, even an empty one, is accepted.
      if (getParent() instanceof HealthDialogDataExchange)
      {
         parent = (HealthDialogDataExchange) getParent();

         // The path tested by doesDisplayExist joins the container of the parent's current
         // selection with the typed name.
         strContainer = parent.getContainer(parent.getSelectionPath());
         strPath = parent.getPath(strContainer, strName);
         if (parent.doesDisplayExist(strPath))
         {
            MessageBox msg = new MessageBox((JFrame) parent);
            msg.showMessageBox(MessageBox.STYLE_OK,
                               MessageBox.ICON_ERROR,
                               resNLSB1.getString("SYSHLTH_DV_NAME_EXISTS"));
            return false;
         }
      }

      setResult(strName);
      return true;
   }

   private void
   initialize()

   {
      getMainPane().setLayout(new BorderLayout());
      getMainPane().add("Center", getObjectChooser());

      // Reverses the non-resizable setting made by DialogBase.initialize, which runs first in the
      // super constructor.
      setResizable(true);

      pack();
   }

   public void
   setData(DescribingObject[] newData)

   {
      getObjectChooser().setData(newData);
      // Repacks so the dialog size follows the new entries.
      pack();
   }
}
