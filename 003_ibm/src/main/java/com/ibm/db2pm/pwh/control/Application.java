package com.ibm.db2pm.pwh.control;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.PWHMainWindowFrameKey;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

import javax.swing.UIManager;

public class Application
{

	/**
	 * copyright string
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";


	/**
	 * Set up the environment
	 * @throws IOException if something goes wrong with the property files
	 */
	private void initEnvironment() throws IOException
	{
	  // If the Windows look and feel cannot be set, startup continues with the default look and
	  // feel.
	  try
	  {
	    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	  }
	  catch (Exception e)
	  {
	  }

	  // get the system and override with the installation properties
	  Properties prop = new Properties(System.getProperties());
	  // db2pm.prop is read relative to the working directory. Its entries override system
	  // properties, which only serve as defaults. A missing file throws an IOException and aborts
	  // start.
	  FileInputStream installPropStream = new FileInputStream("db2pm.prop");
	  try
	  {
	    prop.load(installPropStream);
	  }
	  finally
	  {
	    installPropStream.close();
	  }
	  // Replacing the system properties makes the installation values, such as db2pm.path, visible
	  // to every later System.getProperty call.
	  System.setProperties(prop);
	  
      // check whether the user home directory exists in the user's home 
      // directory and is writable
      String DB2PM_PATH = System.getProperty("db2pm.path"); //homedir directory entry
      String USER_PATH = System.getProperty("user.home");
      String FILESEPARATOR = System.getProperty("file.separator");
      // The per-user directory is user.home joined with db2pm.path. For example, "/home/u" and
      // ".db2pm" give "/home/u/.db2pm".
      File homeDirectory = new File(USER_PATH + FILESEPARATOR + DB2PM_PATH); //homedir directory
      // mkdirs is only tried when the directory is missing. Failure aborts start, because the
      // persistence and data paths below depend on it.
      if (!homeDirectory.isDirectory() && !homeDirectory.mkdirs())
      {
        // the directory does not exist and cannot be created
        throw new IOException("The user home directory can not be created.");
      }
      if (homeDirectory.exists() && !homeDirectory.canWrite())
      {
        // the user's home directory is read only
        throw new IOException("The user home directory is read only.");
      }
      // the directory is fine, so we can set the path to the file of the
      // persistence handler
      PersistenceHandler.setFileName(USER_PATH + FILESEPARATOR + DB2PM_PATH + FILESEPARATOR + "pool.bfs"); //persistence file
      // The user file is loaded last and chained onto the merged system properties, so user values
      // win over installation values, which win over JVM values.
      File userPropFile = new File(USER_PATH + FILESEPARATOR + DB2PM_PATH + FILESEPARATOR + "db2pm.prop");
      if (userPropFile.exists())
      {
        // now we get the content of the user's property file
        // get the system and override with the app and installation properties
        prop = new Properties(System.getProperties());
        FileInputStream userPropStream = new FileInputStream(USER_PATH + FILESEPARATOR + DB2PM_PATH + FILESEPARATOR + "db2pm.prop");
        try
        {
          prop.load(userPropStream);
        }
        finally
        {
          userPropStream.close();
        }
        System.setProperties(prop);
      }

      // sets the path to the data pool into the XMLHandler object
      String dgokdatapath = USER_PATH + FILESEPARATOR + DB2PM_PATH + FILESEPARATOR + System.getProperty("datapath");
      
      // datapath is read after the user file was merged, so a user entry can redirect the data
      // pool.
      XMLHandler.configure ("f", dgokdatapath);
    }
	
	
	/**
	 * Main method
	 * @param args string input arguments
	 */
	public static void main (String [] args)
	{
	  try
	  {
	    // Any exception from startup, including the IOExceptions of initEnvironment, is shown to
	    // the user with its stack trace.
	    new Application().start();
	  }
	  catch (Exception e)
	  {
	    MessageBox msgBox = new MessageBox();
	    String msg = "Internal error: unable to launch application\n";
	    StringWriter stringWriter = new StringWriter();
	    if(e != null)
	    {
	      e.printStackTrace(new PrintWriter(stringWriter));
	    }
	    String stackTrace = new String(stringWriter.getBuffer());
	    if(stackTrace != null)
	    {
	      msg += stackTrace;
	    }
	    msgBox.showMessageBox(msg);
	  }
	}


	/**
	 * Start the application
	 */
	public void start()throws Exception
	{
	  this.initEnvironment();
	  
	  // object ids for pwhmainwindow frame
	  PWHMainWindowFrameKey aFrameKey = new PWHMainWindowFrameKey();
	  
	  // look for pwhmainwindow frame
	  PMFrame aFrame = PMFrame.getFrame(aFrameKey);
	
	  // Only one main window exists per frame key. A second start brings the existing one to the
	  // front instead of creating another.
	  if(aFrame == null)
	  {
	    // create the pwhmainwindow frame
	    aFrame = new PWHMainWindow(aFrameKey, true);
	    
	    // make the window visible
	    aFrame.show();
	  }
	  else
	  {
	    // bring it to the front
	    aFrame.setState(PMFrame.NORMAL);
	    aFrame.toFront();
	  }
	}

}
