package com.ibm.db2pm.installer.product.actions;

import com.ibm.db2pm.installer.product.AbstractProductAction;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Does post configurations when doing installation or replacement.<br>
 * WINDOWS:   Creates and runs a batch file which dumps the available time zones.<br>
 */

public class PEConfiguration extends AbstractProductAction
{
  private String groupName;
  private String instanceUser;
  private String homeDir;
  private String peTimeZoneFileName;

  public PEConfiguration()
  {
    super();
    // Fields start as empty strings rather than null. The installer sets them through the setters
    // below before they are resolved.
    groupName = "";
    instanceUser = "";
    homeDir = "";
    peTimeZoneFileName = "";
  }

  /**
   * Currently nothing happens here!
   */
  public void customBuild(ProductBuilderSupport support) throws IOException
  {
  }

  /**
   * On Windows this creates a batch file in the PE /bin directory. The batch file calls
   * java with the installer classpath and the class PETimeZones, which does a dump of
   * the available timezones to a file. The batch file gets then executed.
   */
  public void customInstall(ProductActionSupport support) throws ProductException, ServiceException
  {
    StringTokenizer st; // For tokenizing a comma or semicolon separated classpath value
    String exeSuffix = ".exe"; // For exec'ing actions on Windows boxes.
    String batSuffix = ".bat"; // For creating a batch file for windows to run java with a class.
    String colon = ":"; // For creating java classpath
    String semicolon = ";"; // For creating java classpath
    String batchLines[]; // For storing the batch file content
    String[] exec = null; // String array used for calling Runtime.exec

    // detect target
    int target = currentOS();

    // Windows: call helper java class at this time
    if (target == WINDOWS)
    {
      // configure group name and instance user name
      String gName = resolveString(groupName);
      String iUser = resolveString(instanceUser);
      String peHome = resolveString(homeDir);

      getFileService().createFileName(resolveString("$N($P(absoluteInstallLocation))"), "bin/db2pm.prop");
      String rootDir = resolveString("$N(" + homeDir + ")");
      // Resolves the home directory and creates it with any missing parent directories; mkdirs
      // does nothing when the directory already exists.
      File f = new File(rootDir);
      f.mkdirs();
      String[] param;
      
      param = new String[] { iUser };
      getInstallService().logEvent("LOG_PECENTRALIZE", param);

      // compils file name for jre
      String jreInstPath = resolveString("$N($V(JRE_LOCATION)" + "/jre/bin/java" + exeSuffix + ")");

      // compiles classpath used by jre
      st = new StringTokenizer(resolveString("$V(CURRENT_CLASSPATH)"), ",;");
      // Entries separated by comma or semicolon are rejoined with semicolons, the Windows
      // classpath separator, e.g. "a.jar,b.jar" becomes "a.jar;b.jar". An empty value leaves
      // localClassPath empty.
      String localClassPath = "";
      String nToken;
      if (st.hasMoreTokens()) localClassPath = st.nextToken();
      while (st.hasMoreTokens())
      {
        nToken = st.nextToken();
        // add the tokens separated by semicolon
        localClassPath = localClassPath + semicolon + nToken;
      }

      String tzExeFullPath = resolveString("$N($P(absoluteInstallLocation)" + "/bin/"
          + peTimeZoneFileName + batSuffix + ")");

      String binDir = resolveString("$N($P(absoluteInstallLocation)" + "/bin)");
      // cd alone does not change the current drive in cmd, so the batch file first switches to the
      // first two characters of binDir, e.g. "C:" from "C:\PE\bin". binDir must have at least two
      // characters or substring throws.
      String drive = binDir.substring(0, 2);

      // BATCH-Content setzen
      batchLines = new String[] {
          drive,
          "cd " + "\"" + binDir + "\"",
          "\"" + jreInstPath + "\" -cp \"" + localClassPath
              + "\" com.ibm.db2pm.server.config.PETimeZones", 
          "exit"
      };

      // Bacth file erzeugen
      getFileService().createAsciiFile(tzExeFullPath, batchLines);
      getInstallService().logEvent("LOG_BATCHFILE_CONTENT",
          new String[] { tzExeFullPath });
      getInstallService().logStringArray(batchLines);

      // execute batch file on windows to create the petimezones.txt file.
      try
      {
        // cmd /c runs the batch file and then ends. The installer does not wait for it to finish,
        // and a failure to launch it is only logged, so installation continues.
        exec = new String[] { "cmd", "/c", tzExeFullPath };
        getInstallService().log("DEBUG: Executing:");
        getInstallService().logStringArray(exec);
        Process p = Runtime.getRuntime().exec(exec);
      }
      catch (IOException ioe)
      {
        getInstallService().logException(ioe);
        ioe.printStackTrace();
      }
    }
  }

  /**
   * Writes all available java time zones with their raw GMT offset, display name
   * and id into the file petimezones.txt.
   * 
   * @param targetDirectory Directory where the petimezones.txt file should get created in.
   */
  public void createTimeZoneFile(String targetDirectory)
  {
    FileWriter fw = null; // used to write to a new file
    File fapi = null; // file instance
    GregorianCalendar gc; // gregorian calendar instance

    TimeZone tz;
    String[] ids;
    String sign;
    int hours, minutes;
    StringBuffer buffer;

    try
    {
      ids = TimeZone.getAvailableIDs();
      if (ids.length > 0)
      {
        fapi = new File(targetDirectory, "petimezones.txt");
        // Passing false overwrites any petimezones.txt left by an earlier run instead of appending
        // to it.
        fw = new FileWriter(fapi, false);

        gc = new GregorianCalendar();
        for (int zz = 0; zz < ids.length; zz++)
        {
          tz = TimeZone.getTimeZone(ids[zz]);
          gc.setTimeZone(tz);
          // Integer division truncates toward zero, so the sign stays on both parts. Example: raw
          // offset -12600000 ms gives hours -3 and minutes -30, written as "(GMT-3:30)". Minutes
          // are not zero padded, so +5:00 is written as "(GMT+5:0)".
          hours = tz.getRawOffset() / (1000 * 60 * 60);
          minutes = (tz.getRawOffset() - hours * (1000 * 60 * 60)) / (1000 * 60);
          sign = "+";
          if (hours < 0)
          {
            sign = "-";
            hours = -hours;
            minutes = -minutes;
          }
          buffer = new StringBuffer();
          buffer.append(" ");
          // The running number is right-aligned in 3 columns, e.g. "  7". The offset is
          // left-aligned in 11 columns, so "(GMT+5:30)" gets one trailing space.
          buffer.append(prepareStringLength(Integer.toString(zz + 1), " ", 3,
              false));
          buffer.append(" ");
          buffer.append(prepareStringLength(("(GMT" + sign + hours + ":" + minutes + ")"), " ",
              11, true));
          buffer.append(" ");
          buffer.append(tz.getDisplayName());
          buffer.append(" [");
          buffer.append(tz.getID());
          buffer.append("]");

          // write result into file
          fw.write(buffer.toString());
          fw.write(System.getProperty("line.separator"));
        } // for
      } // id.length
      else
      {
        throw new Exception("Error while getting predefined java time zones.");
      }
    }
    catch (Exception e)
    {
      // Any error, including an empty zone list, is only printed. The writer is still closed in
      // the finally block.
      System.out.println(e.getMessage());
    }
    finally
    {
      try {
        if (fw != null) {
          fw.close();
        }
      } catch (Exception e) {}
    }
    

    // set file attributes manually
    FileAttributes fa;
    try
    {
      // If the current attributes cannot be read, a fresh FileAttributes is used so the states
      // below are still applied.
      fa = getFileService().getFileAttributes(fapi.getPath());
    }
    catch (ServiceException se)
    {
      fa = new FileAttributes();
    }
    fa.setAttributeState(1, true);
    fa.setAttributeState(2, true);
    fa.setAttributeState(4, true);
    fa.setAttributeState(8, true);
    fa.setAttributeState(16, false);
    fa.setAttributeState(32, true);
    fa.setAttributeState(64, true);
    fa.setAttributeState(128, false);
    fa.setAttributeState(256, true);

    try
    {
      // The 4096 state follows whether the path is a directory. Failure to store the attributes is
      // ignored.
      if (getFileService().isDirectory(fapi.getPath()))
      {
        fa.setAttributeState(4096, true);
      }
      else
      {
        fa.setAttributeState(4096, false);
      }
      getFileService().setFileAttributes(fapi.getPath(), fa);
    }
    catch (ServiceException se) {}
  }

  /**
   * Pads the specified String on the right or left up to the given length.
   * The fill string is added on the left, if right is false, otherwise it is added on the right.
   * If the given String is longer than the specified length, then the returning string
   * will be truncated.
   * @param source The string to be padded.
   * @param dest The fill string. Could be a space too.
   * @param length The total length the string should have.
   * @param right If true a given missing length is appended otherwise a given missing
   * length is prepended.
   * @return Returns a String with a total length of the given length.
   */
  String prepareStringLength(String source, String dest, int length, boolean right)
  {
    try
    {
      // A null source is treated as "". The source is trimmed before its length is compared.
      if (source == null) source = "";
      source = source.trim();
      if (source.length() > length) source = source.substring(0, length);
      else
      {
        StringBuffer sb = new StringBuffer(source);
        while (sb.length() < length)
          if (right)
            sb.append(dest);
          else sb.insert(0, dest);
        source = sb.toString();
      }
    }
    catch (Exception ex)
    {}
    return source;
  } // prepareStringLength

  /* (non-Javadoc)
   * @see com.installshield.product.ProductAction#customReplace(com.installshield.product.ProductAction, com.installshield.product.ProductActionSupport)
   */
  public void customReplace(ProductAction action, ProductActionSupport support)
      throws ProductException, ServiceException
  {
    // A replacement repeats the install steps, so the batch file is rewritten and run again.
    customInstall(support);
  }

  public void customUninstall(ProductActionSupport support) throws ProductException, ServiceException
  {}

  public String getGroupName()
  {
    return groupName;
  }

  public void setGroupName(String v)
  {
    groupName = v;
  }

  public String getHomeDir()
  {
    return homeDir;
  }

  public void setHomeDir(String v)
  {
    homeDir = v;
  }

  public String getInstanceUser()
  {
    return instanceUser;
  }

  public void setInstanceUser(String v)
  {
    instanceUser = v;
  }

  /**
   * Gets the peTimeZoneFileName attribute of the PEConfiguration object
   * 
   * @return The peTimeZoneFileName value
   */
  public String getPeTimeZoneFileName()
  {
    return peTimeZoneFileName;
  }

  /**
   * Sets the peTimeZoneFileName attribute of the PEConfiguration object
   * 
   * @param v The new peTimeZoneFileName value
   */
  public void setPeTimeZoneFileName(String v)
  {
    peTimeZoneFileName = v;
  }

}
