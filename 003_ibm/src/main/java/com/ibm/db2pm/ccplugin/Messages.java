/*
 * Looks up text in the plugin's messages bundle, loaded once when the class is first used.
 */
package com.ibm.db2pm.ccplugin;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
   private static final String BUNDLE_NAME = "com.ibm.db2pm.ccplugin.resources.messages"; //$NON-NLS-1$

   private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

   public static String getString(String key)
   {
      try
      {
         return RESOURCE_BUNDLE.getString(key);
      }
      catch (MissingResourceException e)
      {
         // A missing key yields the key wrapped in "!", so "title" shows as "!title!" instead of
         // an exception.
         return '!' + key + '!';
      }
   }
}
