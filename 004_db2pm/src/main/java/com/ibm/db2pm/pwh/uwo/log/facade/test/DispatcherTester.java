package com.ibm.db2pm.pwh.uwo.log.facade.test;

import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.UIManager;

public class DispatcherTester {

  /**
   * Method that needs to be executed on starting the application.
   * It establishes the Look&Feel.
   *
   * @throws  IOException
   */
  private static void initEnvironment() throws IOException {

    // set the Windows Look&Feel, ignore failures
    try {
      UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"); 
    }
    catch(Exception e) {}

    // initialize the system properties
    Properties properties = new Properties (System.getProperties());
    FileInputStream in = new FileInputStream("db2pm.prop");
    try {
      properties.load(in);
    }
    finally {
      in.close();
    }
    System.setProperties(properties);

    // check if we can access the directory used
    String dir = System.getProperty("db2pm.path");
    String home = System.getProperty("user.home");
    String sep = System.getProperty("file.separator");
    File f = new File(home + sep + dir);
    if (! f.isDirectory()) {
      if (! f.mkdirs())
        throw new IOException("The user home directory can not be created.");
    }
    if (f.exists() && ! f.canWrite())
      throw new IOException("The user home directory is read only.");

    // store the pool location to the persistence handler
    PersistenceHandler.setFileName(home + sep + dir + sep + "pool.bfs");

    // try to read a potential file with user defined properties
    File fProperties = new File(home + sep + dir + sep + "db2pm.prop");
    if (fProperties.exists()) {
      properties = new Properties(System.getProperties());
      FileInputStream userIn = new FileInputStream(home + sep + dir + sep + "db2pm.prop");
      try {
        properties.load(userIn);
      }
      finally {
        userIn.close();
      }
      System.setProperties(properties);
    }
  }

  /**
   * The Main method initializes the system and
   * starts the DispatcherTesterWindow.
   */
  public static void main(String[] args) {
    try {
      initEnvironment();
    }
    catch (Exception e) {
      System.out.println("Unable to init environment");
    }

    // create the DispatcherTesterWindow and show it
    DispatcherTesterWindow mw = new DispatcherTesterWindow("Dispatcher Tester");
    mw.show();
  }
}
