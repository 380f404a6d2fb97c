/*
 * Rename dialog for desks. It fills in the DialogObjectName hooks by asking the owning
 * HealthDialogDataExchange whether a desk name exists and whether it is the desk currently
 * selected, and it supplies a desk-specific duplicate message.
 */
package com.ibm.db2pm.health.dialogs;

import com.ibm.db2pm.health.frame.HealthDialogDataExchange;

import java.util.ResourceBundle;

import javax.swing.JFrame;

public class
   DialogDeskName
extends
   DialogObjectName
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


   public
   DialogDeskName()

   {
      this(null, null);
   }

   public
   DialogDeskName(String title)

   {
      this(null, title);
   }

   public
   DialogDeskName(JFrame owner)

   {
      this(owner, null);
   }

   public
   DialogDeskName(JFrame owner, String title)

   {
      super(owner, title);
   }

   protected boolean
   doesObjectExist(String strInput)

   {
      HealthDialogDataExchange parent = null;

      // With any other parent it reports that no such desk exists, so the name is never rejected
      // as a duplicate.
      if (getParent() instanceof HealthDialogDataExchange)
      {
         parent = (HealthDialogDataExchange) getParent();
         return parent.doesDeskExist(strInput);
      }

      return false;
   }

   protected String
   getErrMsg()

   {
      // Replaces the generic object-exists text shown when handleOk rejects a name.
      return resNLSB1.getString("SYSHLTH_DESK_EXISTS");
   }

   protected boolean
   isObjectSelected(String strInput)

   {
      HealthDialogDataExchange parent = null;

      // Same fallback as doesObjectExist: without an exchange parent, no desk counts as selected.
      if (getParent() instanceof HealthDialogDataExchange)
      {
         parent = (HealthDialogDataExchange) getParent();
         return parent.isDeskSelected(strInput);
      }

      return false;
   }
}
