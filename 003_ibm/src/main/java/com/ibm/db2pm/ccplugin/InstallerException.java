/*
 * Carries a numeric error code that main passes to System.exit, plus an optional message. When no
 * message was given, getMessage looks up a fixed text for the code and caches it; codes outside
 * that table keep a null message. The cause, when given, goes to the Exception constructor.
 */
package com.ibm.db2pm.ccplugin;

public class InstallerException extends Exception
   {
      /**
       * Used unchanged as the process exit code by Installer.main.
       */
      private int m_errCode = 0;
      /**
       * Set by the constructor or filled in by getMessage on first call, after which that text is
       * returned.
       */
      private String m_message = null;
            
      public InstallerException(int errCode)
      {
         this(errCode, null, null);
      }
      
      public InstallerException(int errCode, String message)
      {
         this(errCode, null, message);
      }
      
      public InstallerException(int errCode, Throwable cause)
      {
         this(errCode, cause, null);
      }
      
      /**
       * The other constructors delegate here with null for whatever they lack.
       */
      public InstallerException(int errCode, Throwable cause, String message)
      {
         super(cause);
         m_errCode = errCode;
         m_message = message;
      }
      
      public int getReturnCode()
      {
         return m_errCode;
      }
      
      @Override
      public String getMessage()
      {
         // An explicit message takes precedence, so code 3 created with a file name keeps that
         // longer text.
         if(m_message == null)
         {
            switch(m_errCode)
            {
               case 3:
                  m_message = "Was not able to locate plugin file"; break;
               case 11: 
                  m_message = "Wasn't able to locate the TOOLS directory"; break;
               case 12: 
                  m_message = "Specified target location is not a directory"; break;
               case 13: 
                  m_message = "Wasn't able to access the specified target location"; break;
               case 14:
                  m_message = "Invalid version. Only 7 and 8 allowed"; break;
               case 15:
                  m_message = "Error deleting empty plugin file."; break;
               case 1:
                  m_message = "Error reading the original db2plug.zip file: "; break;
               case 2:
                  m_message = "Error receiving the composit result"; break;
               case 4:
                  m_message = "Error reading the plugin file"; break;
               case 5:
                  m_message = "Error writing the resulting archive"; break;
               // Unknown codes, such as 0, leave the message null.
               default:
                  break;
            }
         }
         
         return m_message;
      }
   }
