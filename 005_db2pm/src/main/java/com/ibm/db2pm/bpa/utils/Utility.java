/*
 * Gathers static helpers for start-up and UI work: loading db2pm.prop into the system properties
 * and mirroring it into a per-user directory, centring windows, building time-stamped result
 * directories, finding XML elements by tag, and showing errors. One lazily created instance holds
 * the two message boxes that every error path goes through, so showError, loadXML and
 * loadProperties all end up at getMessageBox. The directory helpers depend on system properties
 * that loadProperties installs, so it is expected to run first.
 */
package com.ibm.db2pm.bpa.utils;

import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ListIterator;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.SwingUtilities;

public final class Utility
{
  /**
   * Loaded when the class initializes; if the bundle cannot be found, class initialization fails
   * rather than any single call.
   */
  static ResourceBundle resNLSB1 =
      ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  private static final String COPYRIGHT =
    "(C) Copyright IBM Corp. 1985, 2002.\n";
  /**
   * Created on first use by instance(); the constructor is package-private, so outside code
   * reaches the message boxes only through the static getters.
   */
  private static Utility _instance = null;
  public static String numericFormat =
      "<FORMAT> " + "<NUMBER length=\"1\" min = \"0\"/> </FORMAT>";
  public static String newLine = System.getProperty("line.separator");

  HelpSet hs = null;
  HelpBroker hb = null;
  MessageBox messageBox = null;
  MessageBox messageBoxInThread = null;

  /**
   * Loads the start-up file into the live system properties, ensures the per-user directory named
   * by db2pm.path exists, copies the file there on first run, reloads the home copy as the active
   * system properties, points PersistenceHandler at pool.bfs beside it, and clears db2pm.olm.level
   * in the home copy.
   */
  public void loadProperties()
  {
    Properties props = System.getProperties();
    // Read the property file named "db2pm.prop" and store all
    // the read entries in a Properties object.
    String fileName = "";
    // The PROPERTYFILEPATH override is honoured only when BPADEBUG equals true in any letter case.
    if (System.getProperty("BPADEBUG") != null) {
      if (System.getProperty("BPADEBUG").equalsIgnoreCase("true")) {
        fileName = System.getProperty("PROPERTYFILEPATH");
      }
    }
    // getProperty returns null when PROPERTYFILEPATH is unset, so both null and empty fall back to
    // db2pm.prop in the working directory.
    if (fileName == null || fileName.length() == 0) {
      fileName = "db2pm.prop";
    }
    try {
      FileInputStream propStream = new FileInputStream(fileName);
      try {
        // props is the object System.getProperties returned, so this load writes the file's
        // entries straight into the system properties; db2pm.path read below comes from here.
        props.load(propStream);
      } finally {
        propStream.close();
      }
    } catch (FileNotFoundException fne) {
      // On a missing or unreadable file the method returns before the home directory and
      // persistence file name are set up.
      showError(resNLSB1.getString("Property_file_'db2pm.txt'_") +
      fne.getMessage() +
          ")");
      return;
    } catch (IOException ioe) {
      showError(resNLSB1.getString("IOException_while_loading_") +
      ioe.getMessage() +
          ")");
      return;
    }

    File propertyFile = null;
    File sourcePropf = null;
    // If db2pm.path is absent, string concatenation puts the word null into the directory path.
    String dir = System.getProperty("db2pm.path");

    // Define the directory :
    // under the home directory -> dir, which is given in db2pm.prop.
    File communityDir = new File(System.getProperty("user.home") +
                                 System.getProperty("file.separator") +
                                 dir);

    /**
     * Try to create home dir only if it does not exist already
    */
    try {
      // mkdirs is tried only when the path is not already a directory; both failures raise
      // IOException, which the outer catch reports before exiting.
      if ( (! communityDir.isDirectory()) && (! communityDir.mkdirs()) ) {
        throw (new IOException(NLS_SYSOVW.CANNOT_CREATE_HOMEDIR));
      }
      if (communityDir.exists() && (!communityDir.canWrite())) {
        throw (new IOException(NLS_SYSOVW.CANNOT_ACCESS_HOMEDIR));
      }

      propertyFile = new File(System.getProperty("user.home") +
                              System.getProperty("file.separator") +
                              dir +
                              System.getProperty("file.separator") +
                              "db2pm.prop");
      sourcePropf = new File(fileName);

      // Copy the property file into the home directory if it is not there yet.
      if (!propertyFile.exists()) {
        // First run only: the source file is copied byte by byte, then the copy's olm level is
        // cleared.
        FileInputStream sourceStream = new FileInputStream(sourcePropf);
        FileOutputStream destStream = new FileOutputStream(propertyFile);
        int byt;
        while ( (byt = sourceStream.read()) != -1) {
          destStream.write(byt);
        }
        sourceStream.close();
        destStream.close();
        PropertyManager propertyManager = new PropertyManager(propertyFile);
        propertyManager.setProperty("db2pm.olm.level", "");
        propertyManager.save();
      }

      if (propertyFile.exists()) {
        // The home copy is loaded over a fresh Properties that uses the current system properties
        // as defaults, so a key present in both files takes the home value once setProperties
        // installs it.
        props = new Properties(System.getProperties());
        FileInputStream homeStream = new FileInputStream(
            new StringBuffer(System.getProperty("user.home"))
            .append(System.getProperty("file.separator"))
            .append(dir)
            .append(System.getProperty("file.separator"))
            .append("db2pm.prop").toString());
        try {
          props.load(homeStream);
        } finally {
          homeStream.close();
        }
        System.setProperties(props);
        System.getProperty("db2pm.olm.level");
      }

      // Persistence data lives in the same per-user directory, next to the home copy of
      // db2pm.prop.
      PersistenceHandler.setFileName(
          new StringBuffer(System.getProperty("user.home"))
          .append(System.getProperty("file.separator"))
          .append(dir)
          .append(System.getProperty("file.separator"))
          .append("pool.bfs").toString());

      // Reset the olm level in the property file.
      if (propertyFile != null && propertyFile.exists()) {
        // Failure to save the cleared olm level is ignored so start-up continues.
        try {
          PropertyManager propertyManager = new PropertyManager(propertyFile);
          propertyManager.setProperty("db2pm.olm.level" , "");
          propertyManager.save();
        } catch (IOException ioex) {
        }
      }
    }
    catch (IOException ioe) {
      // Any IOException in the directory or copy steps still clears the olm level when the home
      // file exists, then shows the message and ends the JVM with status 0.
      if (propertyFile != null && propertyFile.exists()) {
        try {
          PropertyManager propertyManager = new PropertyManager(propertyFile);
          propertyManager.setProperty("db2pm.olm.level", "");
          propertyManager.save();
        } catch (IOException ioex) {
        }
      }
      getMessageBox().showMessageBox(ioe.getMessage());
      System.exit(0);
    }
  }
  Utility()
  {
  }

  /**
   * Component.getSize returns a new Dimension, so clamping only affects the position; for an
   * 800x600 window on a 1280x1024 screen it lands at (240, 212).
   */
  public static void centralizeWindow(Window w)
  {
    Dimension dSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension maSize = w.getSize();
    if (maSize.height > dSize.height) {
      maSize.height = dSize.height;
    }
    if (maSize.width > dSize.width) {
      maSize.width = dSize.width;
    }
    w.setLocation( (dSize.width - maSize.width) / 2,
                  (dSize.height - maSize.height) / 2);
  }

  /**
   * type must be 1 or 2: otherwise getResultRootDir returns null and getAbsolutePath throws before
   * the try is reached.
   */
  public static File getExportDirectory(String componentName,
                                        String fileNamePrefix, int type)
  {
    File exportDirectory = null;
    String root = getResultRootDir(type).getAbsolutePath();
    String outPutDir = getOutputDirectoryName(componentName, fileNamePrefix);
    try {
      exportDirectory = new File(root + File.separator + outPutDir);
      if (!exportDirectory.mkdir()) {
        // mkdir also returns false when the directory already exists, so two exports with the same
        // name in one second fall back to the current directory.
        TraceRouter.println(16384, 1,
            "Failed to create " + exportDirectory.getAbsolutePath());
        exportDirectory = new File(".");
      }
    } catch (Exception e) {
      TraceRouter.println(16384, 1, e.getMessage());
    }
    return exportDirectory;
  }

  /**
   * Gets the first element with the tag name nodeName (first param)
   * below the root element.
   */
  public Element getFirstElement(String nodeName, Element rootElement)
  {
    Element tmpElement = null;
    // The first pass takes the first match; the next pass sees it non-null and breaks, so the
    // result is the first match or null when there is none. rootElement must be a Root or the cast
    // throws.
    for (ListIterator elements =
        ( (Root) rootElement).getElementsByTagName(nodeName);
        tmpElement != null || elements.hasNext(); ) {
      if (tmpElement != null) {
        break;
      }
      else {
        tmpElement = ( (Element) elements.next());
      }
    }
    return tmpElement;
  }

  /**
   * Gets the first element with the tag name nodeName within otherElement.
   */
  public Element getFirstElementWithinOtherElement(String nodeName,
                                                          Element otherElement)
  {
    // Returning null here lets the three-argument overload pass through a missing outer element
    // without a check.
    if (otherElement == null) {
      return null;
    }
    Element tmpElement = null;
    for (ListIterator elements =
        otherElement.getElementsByTagName(nodeName);
        tmpElement != null || elements.hasNext(); ) {
      if (tmpElement != null) {
        break;
      }
      else {
        tmpElement = ( (Element) elements.next());
      }
    }
    return tmpElement;
  }

  public Element getFirstElementWithinOtherElement(String nodeName,
                                                          String otherName,
                                                          Element rootElement)
  {
    // Finds the first otherName element under rootElement, then the first nodeName element inside
    // that one; null if either is missing.
    return getFirstElementWithinOtherElement(nodeName,
                                              getFirstElement(otherName,
        rootElement));
  }

  /**
   * getter for messageBox singleton.
   */
  public static MessageBox getMessageBox()
  {
    // Thread-less box, created once and then shared by all error paths.
    if (instance().messageBox == null) {
      instance().messageBox = new MessageBox(null, 3);
      instance().messageBox.setThreadLess(true);
    }
    return instance().messageBox;
  }

  /**
   * getter for messageBox in thread singleton.
   */
  public static MessageBox getMessageBoxInThread()
  {
    // Separate box with threadLess false, also created once.
    if (instance().messageBoxInThread == null) {
      instance().messageBoxInThread = new MessageBox(null, 3);
      instance().messageBoxInThread.setThreadLess(false);
    }
    return instance().messageBoxInThread;
  }

  /**
   * Builds "component prefix stamp": the prefix loses its last extension, and the stamp is
   * year-month-day, a space, then hour-minute-second, each part padded to two digits, so month 3
   * becomes 03; a null prefix appears as the word null.
   */
  public static String getOutputDirectoryName(String componentName,
                                              String fileNamePrefix)
  {
    String fileName = fileNamePrefix;
    if (fileName != null) {
      int pos = fileName.lastIndexOf(".");
      if (pos != -1) {
        fileName = fileName.substring(0, pos);
      }
    }
    GregorianCalendar cal = new GregorianCalendar();
    String dateTimeStamp = "";
    int timeVector[] = new int[6];
    timeVector[0] = cal.get(Calendar.YEAR);
    timeVector[1] = 1 + cal.get(Calendar.MONTH);
    timeVector[2] = cal.get(Calendar.DAY_OF_MONTH);
    timeVector[3] = cal.get(Calendar.HOUR_OF_DAY);
    timeVector[4] = cal.get(Calendar.MINUTE);
    timeVector[5] = cal.get(Calendar.SECOND);
    // The last separator is never used, since none is appended after the seconds.
    char separator[] = {'-', '-', ' ', '-', '-', '-'};
    for (int i = 0; i < timeVector.length; ++i) {
      if (timeVector[i] < 10) {
        dateTimeStamp = dateTimeStamp + "0";
      }
      dateTimeStamp = dateTimeStamp + timeVector[i];
      if (i < timeVector.length - 1) {
        dateTimeStamp = dateTimeStamp + separator[i];
      }
    }
    dateTimeStamp.replace('\\', '-');
    dateTimeStamp.replace('/', '-');

    String result = fileName + " " + dateTimeStamp;
    if (componentName != null) {
      result = componentName + " " + result;
    }
    return result;
  }

  /**
   * Prefers the tempSimDir property if that directory exists or can be created; otherwise uses
   * ../run relative to the working directory, creating it if needed. Type 2 then moves to an
   * "object placement reports" directory beside that root.
   */
  public static File getResultRootDir(int type)
  {
    //root of the simulation results
    if (type != 1 && type != 2) {
      TraceRouter.println(16384, 1, "COMPONENT NOT REGISTERED : " + type);
      return null;
    }
    File rootDirectory = null;
    String defaultResultDir = "../run";
    String objectPlacementSimulationRootPath =
        System.getProperty("tempSimDir");
    boolean exists = false;
    if (objectPlacementSimulationRootPath != null) {
      rootDirectory = new File(objectPlacementSimulationRootPath);
      rootDirectory = rootDirectory.getAbsoluteFile();
      if (rootDirectory.exists() && rootDirectory.isDirectory()) {
        exists = true;
      }
      else {
        exists = rootDirectory.mkdir();
      }
    }
    if (!exists) {
      rootDirectory = new File(defaultResultDir);
    }
    // mkdir makes only the last level, and its result is ignored, so a missing parent leaves the
    // returned directory absent.
    if (!rootDirectory.exists() || !rootDirectory.isDirectory()) {
      rootDirectory.mkdir();
    }
    exists = false;
    // Object placement reports are kept beside the root directory.
    if (type == 2) {
      rootDirectory = new File(rootDirectory.getParentFile().getAbsolutePath() +
                               File.separator + "object placement reports");
      if (rootDirectory.exists() && rootDirectory.isDirectory()) {
        exists = true;
      }
      else {
        exists = rootDirectory.mkdir();
      }
    }
    if (rootDirectory != null) {
      return rootDirectory;
    }
    return new File(".");
  }

  public static Utility instance()
  {
    if (_instance == null) {
      _instance = new Utility();
    }
    return _instance;
  }

  /**
   * Any Throwable from parsing is caught and shown with the file name; the caller gets null and
   * must check for it.
   */
  public static final Root loadXML(String filename)
  {
    Root root = null;
    try {
      root = XMLHandler.load(filename);
    } catch (Throwable e) {
      getMessageBox().
          showMessageBox(e.getMessage() + " (" + filename + ")");
    }
    return root;
  }

  public static void showError(int msgID)
  {
    showError(msgID, null);
  }

  /**
   * Writes a trace line, then shows the message on the event dispatch thread: invokeAndWait blocks
   * other threads until the box call returns, and calling it from that thread itself would throw,
   * hence the direct branch.
   */
  public static void showError(int msgID, Object[] params)
  {
    TraceRouter.println(16384, 1, "Error : " + msgID);

    // Final copies are needed because the anonymous Runnable can capture only final locals.
    final int output = msgID;
    final Object[] values = params;

    if (!SwingUtilities.isEventDispatchThread()) {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run()
          {
            if (values == null) {
              getMessageBox().showMessageBox(output);
            }
            else {
              getMessageBox().showMessageBox(output, values);
            }
          }
        });
      } catch (Exception e) {
      }

    }
    else {
      if (values == null) {
        getMessageBox().showMessageBox(output);
      }
      else {
        getMessageBox().showMessageBox(output, params);
      }
    }
  }

  public static void showError(String text)
  {
    // Free text goes through message ID 6000 with the text as its only parameter.
    showError(6000, new Object[] {text});
  }
}
