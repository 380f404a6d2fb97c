/*
 * A PWH dialog that supplies the ROA message bundle to its base class and exposes the inherited
 * button panel.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.PanelButton;

import java.util.Locale;
import java.util.ResourceBundle;

public class ROADialog extends PWHDialog
{

    private final static String COPYRIGHT =
        "Licensed Materials - Property of Sample Vendor\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n" +
        "\n" +
        "(C) Copyright Sample Vendor 1985, 2009.\n";

    /**
     * Loaded once when the class is initialised; if the bundle cannot be found, getBundle throws
     * and the class cannot be used.
     */
    protected static ResourceBundle resROA_NLS_MSG =
      ResourceBundle.getBundle("com.ibm.db2pm.pwh.roa.view.ROA_NLS_MSG");
    /**
     * Runs after the bundle field above, since static initialisers run in text order, and logs the
     * bundle's class and the default locale's language and country at level 1.
     */
    static
    {
       // trace ROA NLS bundle
       Dispatcher.sendToLog(1,
         "ROADialog.ROA_NLS_MSG = " + resROA_NLS_MSG.getClass());

       // trace locale
       Dispatcher.sendToLog(1,
         "ROADialog.Locale.lang = " + Locale.getDefault().getLanguage());
       Dispatcher.sendToLog(1,
         "ROADialog.Locale.country = " + Locale.getDefault().getCountry());
    }

    /**
     * public constructor
     *
     * @param parentFrame
     */
   public ROADialog(PMFrame parentFrame)
   {
      super(parentFrame);
   }

   /**
    * return resource bundle of NLS message catalogue
    */
   @Override
   public ResourceBundle getMsgBundle()
   {
      // The bundle is static, so every instance returns the same one.
      return this.resROA_NLS_MSG;
   }

   /************************************************************************
    * public getters, setters
    ************************************************************************
    */

   public PanelButton getPanelButton()
   {
      return this.panelButton;
   }

}
