package com.ibm.db2pm.agentconfig.frame;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class provides an access to NLS texts.
 */
public class NLS
{
   // The name of the resourcebundle
   private static final String BUNDLE_NAME = "com.ibm.db2pm.agentconfig.resources.messages";  

   // The resourcebundle object
   private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle (BUNDLE_NAME);

   /**
    * Returns the NLS text which is associated with the specified key.
    * In case of an error, this method will return the String '!'+key+'!'
    * 
    * @param key The key of the text.
    * @return The text associated with the specified text key.
    */
   public static String get (String key) 
   {
      String text= null;
      
      try
      {
         text = RESOURCE_BUNDLE.getString(key);
      
      }
      catch (MissingResourceException e)
      {
         // A missing key yields the key wrapped in '!', for example "!ENMONPANEL_EXPLAIN!". A
         // missing text then shows up on screen instead of throwing.
         text= '!' + key + '!';
      }
      
      return text;
   }
   
   /**
    * Gets a formatted text. The message Format is the NLS text and the arguments array
    * defines the parameters. For further details refer to the java.text.MessageFormat class
    * 
    * @param key The key of the message format
    * @param args The Objects which must be formatted.
    * @return The formatted text.
    */
   public static String get (String key, Object[] args) 
   {
      String text= null;
      
      try 
      {
         text = RESOURCE_BUNDLE.getString(key);
      
      }
      catch (MissingResourceException e) 
      {
         text= '!' + key + '!';
      }
      
      // The fallback text also goes through MessageFormat. For example, "Gateway {0}" with args
      // {"GW1"} gives "Gateway GW1". Single quotes in bundle texts act as MessageFormat quoting.
      return MessageFormat.format(text,args);
   }
}
