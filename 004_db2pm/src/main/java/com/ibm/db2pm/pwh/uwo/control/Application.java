/*
 * Launches the desktop application: main picks a start overload by the number of command-line
 * arguments, and each start runs initEnvironment before it opens or reuses the main window.
 * initEnvironment layers property files over the JVM properties. It loads db2pm.prop from the
 * working directory, then an optional db2pm.prop from a per-user directory under the home folder,
 * so later files win. It also creates that directory if needed and points PersistenceHandler at a
 * pool file inside it. Any exception during launch ends in a message box that shows the stack
 * trace.
 */
package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.PWHMainWindowFrameKey;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class Application
{
  private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n";

  private void initEnvironment()
    throws IOException
  {
    // ***********************************************************************
    // set look and feel
    // ***********************************************************************
    try
    {
       // If this look and feel cannot be set, for example on a platform without it, the failure is
       // ignored and Swing keeps its default.
       UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    }
    catch (Exception e)
    {
      // ***********************************************************************
    }

    // ***********************************************************************
    // create and load a customized db2pm property file
    // overwrites existing Java properties eventually with same name and value
    // ***********************************************************************
    Properties properties = null;
    // The new table uses the current system properties as defaults, so keys from the file override
    // them while all other keys still resolve. Installing it with setProperties makes the merged
    // table global.
    properties = new Properties(System.getProperties());
    // The file is opened relative to the working directory. If it is missing,
    // FileNotFoundException aborts the launch and reaches the message box in main.
    FileInputStream propertyStream = new FileInputStream("db2pm.prop");
    try
    {
      properties.load(propertyStream);
    }
    finally
    {
      propertyStream.close();
    }
    System.setProperties(properties);

    // ***********************************************************************
    // setting of RM path environment
    // ***********************************************************************
    String rmPath = System.getProperty("db2pm.path");
    String userHomeDir = System.getProperty("user.home");
    String fileSeparator = System.getProperty("file.separator");

    // The per-user directory is the db2pm.path property resolved under the user's home. It must
    // end up an existing, writable directory, or an IOException stops the launch.
    File rmPathFile = new File(userHomeDir + fileSeparator + rmPath);
    if (!rmPathFile.isDirectory())
      if (!rmPathFile.mkdirs())
      {
        throw new IOException("The user home directory can not be created.");
      }//if
    if (rmPathFile.exists())
      if (!rmPathFile.canWrite())
      {
        throw new IOException("The user home directory is read only.");
      }//if

    // ***********************************************************************
    // forward path and filename to PersistenceHandler
    // ***********************************************************************
    PersistenceHandler.setFileName(
      userHomeDir +
      fileSeparator + rmPath +
      fileSeparator + "pool.bfs");

    // ***********************************************************************
    // if available create and use customized db2pm property file
    // ***********************************************************************
    File db2pmPropertyFileFile = new File(
                                   userHomeDir +
                                   fileSeparator + rmPath +
                                   fileSeparator + "db2pm.prop");
    // The per-user db2pm.prop is optional. When present it is layered over the properties
    // installed above in the same way, so its values take precedence over both earlier sources.
    if (db2pmPropertyFileFile.exists())
    {
      // ***********************************************************************
      // create and load a customized db2pm property file
      // overwrites existing Java properties eventually with same name and value
      // ***********************************************************************
      Properties newProperties = null;
      newProperties = new Properties(System.getProperties());
      FileInputStream userPropertyStream = new FileInputStream(
                           userHomeDir +
                           fileSeparator + rmPath +
                           fileSeparator + "db2pm.prop");
      try
      {
        newProperties.load(userPropertyStream);
      }
      finally
      {
        userPropertyStream.close();
      }
      System.setProperties(newProperties);
    }//if
  }//initEnvironment

  public static void main(String args[])
  {
    try
    {
      // The argument count selects the overload. Four give server, user/password, database and
      // driver, and three use the default driver. Two pass server and database with no user, one
      // passes only the server, and none or more than four start with all values null.
      if (args.length == 4)
      {
        new Application().start(args[0],      // server
                                args[1],      // user/pwd
                                args[2],      // database
                                args[3]);     // driver
      }
      else
      {
        if (args.length == 3)
        {
          new Application().start(args[0],    // server
                                  args[1],    // user/pwd
                                  args[2]);   // database
        } else
        {
          if (args.length == 2)
          {
            new Application().start(args[0],        // server
                                    null,           // user/pwd
                                    args[1]);       // database
          } else
          {
            if (args.length == 1)
            {
              new Application().start(args[0],      // server
                                      null,         // user/pwd
                                      null);        // database
            } else
            {
              new Application().start();
            }
          }
        }
      }
    }//try
    catch (Exception e)
    {
      // Any launch failure, including a missing property file, is shown to the user in a message
      // box with the full stack trace rather than only on the console.
      MessageBox messageBox = new MessageBox();
      String errorMessage = "Internal error: unable to launch application\n";
      String stackTrace = "";
      StringWriter stringWriter = new StringWriter();
      if (e != null)
      {
        e.printStackTrace(new PrintWriter(stringWriter));
      }
      stackTrace = new String(stringWriter.getBuffer());
      if (stackTrace != null)
      {
        errorMessage += stackTrace;
      }
      messageBox.showMessageBox(errorMessage);
    }//catch
  }//main

  public void start()
    throws Exception
  {
    start(null, null, null);
  }

  public void start(String server, String userPassword, String database)
    throws Exception
  {
    // When no driver is given, the DB2 JDBC app driver class name is used.
    start(server, userPassword, database, "COM.ibm.db2.jdbc.app.DB2Driver");
  }

  public void start(String server, String userPassword, String database, String driver)
    throws Exception
  {
    initEnvironment();
    // *****************************************************************************
    // Today's main window logs on to its warehouses itself, so server, user/password, database and
    // driver are not handed on.
    PWHMainWindowFrameKey key = new PWHMainWindowFrameKey();
    // If a main window frame is already registered under this key, it is restored from the
    // iconified state and raised, so a second window is not opened.
    PMFrame frame = PMFrame.getFrame(key);
    if (frame == null)
    {
      new PWHMainWindow(key, true).show();
    } else
    {
      frame.setState(JFrame.NORMAL);
      frame.toFront();
    }
  }
}//class
