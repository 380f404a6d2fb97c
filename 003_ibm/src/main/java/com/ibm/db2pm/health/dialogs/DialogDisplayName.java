/*
 * Rename dialog for displays. Its DialogObjectName hooks ask the owning HealthDialogDataExchange
 * whether a display name exists and whether it is the display currently selected. Its duplicate
 * message is the same one DialogDataViewOpen shows.
 */
package com.ibm.db2pm.health.dialogs;

import com.ibm.db2pm.health.frame.HealthDialogDataExchange;

import java.util.ResourceBundle;

import javax.swing.JFrame;

public class
   DialogDisplayName
extends
   DialogObjectName
{
   private static final String
   COPYRIGHT =
      "Licensed Materials - Property of IBM\n"
      + "5724-F89\n"
      + "5724-F90\n"
      + "5655-J49\n"
      + "5655-J50\n"
      + "5697-H82\n\n"
      + "(C) Copyright IBM Corp. 1985, 2009.\n";

   private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

   public DialogDisplayName()

   {
      this(null, null);
   }

   public
   DialogDisplayName(String title)

   {
      this(null, title);
   }

   public
   DialogDisplayName(JFrame owner)

   {
      this(owner, null);
   }

   public
   DialogDisplayName(JFrame owner, String title)

   {
      super(owner, title);
   }

   protected boolean
   doesObjectExist(String strInput)

   {
      HealthDialogDataExchange parent = null;

      // Any other parent reports that no display exists, so handleOk accepts the name.
      if (getParent() instanceof HealthDialogDataExchange)
      {
         parent = (HealthDialogDataExchange) getParent();
         return parent.doesDisplayExist(strInput);
      }

      return false;
   }

   protected String
   getErrMsg()

   {
      // Replaces the generic object-exists text in the error box.
      return resNLSB1.getString("SYSHLTH_DV_NAME_EXISTS");
   }

   protected boolean
   isObjectSelected(String strInput)

   {
      HealthDialogDataExchange parent = null;

      // Without an exchange parent, no display counts as selected.
      if (getParent() instanceof HealthDialogDataExchange)
      {
         parent = (HealthDialogDataExchange) getParent();
         return parent.isDisplaySelected(strInput);
      }

      return false;
   }
}
