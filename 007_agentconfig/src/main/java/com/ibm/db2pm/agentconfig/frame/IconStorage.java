package com.ibm.db2pm.agentconfig.frame;

import javax.swing.ImageIcon;

/**
 * This class provides an access to the GUI icons.  
 */
public class IconStorage
{
   // The path for the resource directory
   public static final  String      RESOURCEPATH          = "/com/ibm/db2pm/agentconfig/resources/";
   
   /**
    * Each icon is created on its first request, and the same instance is returned afterwards.
    */
   private static ImageIcon         g_iconApplication     = null;  // one instance for the application
   private static ImageIcon         g_iconInstance        = null;  // one instance for the tree icon which represents a DB2 instance 
   private static ImageIcon         g_iconDatabase        = null;  // one instance for the tree icon which represents a DB2 database   
   private static ImageIcon         g_iconInformation     = null;  // one instance for the information icon
   private static ImageIcon         g_iconWarning         = null;  // one instance for the warning icon
   
   /**
    * Returns the information icon.
    */
   public static ImageIcon getIconInformation ()
   {
      // The leading slash in RESOURCEPATH makes the path absolute from the classpath root.
      // getResource returns null when the image is not there, so every file must exist under that
      // directory.
      if (g_iconInformation == null)
         g_iconInformation= new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "information.gif"));
      
      return g_iconInformation;
   }
   
   /**
    * Returns the warning icon.
    */
   public static ImageIcon getIconWarning ()
   {
      if (g_iconWarning == null)
         g_iconWarning= new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "warning.gif"));
      
      return g_iconWarning;
   }   
   
   /**
    * Returns the icon which is associated with the application.
    */
   public static ImageIcon getIconApplication ()
   {
      if (g_iconApplication == null)
         g_iconApplication= new ImageIcon (IconStorage.class.getResource (RESOURCEPATH + "applicationicon.gif"));
      
      return g_iconApplication;
   }

   /**
    * Returns the icon which is used for a DB2 instance tree node.
    */
   public static ImageIcon getIconInstance()
   {
      if (g_iconInstance == null)
         g_iconInstance = new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "instance.gif"));
      
      return g_iconInstance;
   }

   /**
    * Returns the icon which is used for a DB2 database tree node.
    */
   public static ImageIcon getIconDatabase()
   {
      if (g_iconDatabase == null)
         g_iconDatabase = new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "database.gif"));
      
      return g_iconDatabase;
   }

   
}
