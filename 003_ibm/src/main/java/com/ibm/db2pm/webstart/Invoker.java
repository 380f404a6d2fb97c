/*
 * Installs and launches a desktop tool from inside a jar, and writes progress to standard output,
 * to an AWT frame, to both or to neither, as chosen by main's arguments. installPE reads system
 * properties and a level string, sets an OS type and a starter path that includes the level, and
 * unpacks an embedded jar into a directory under the user's home only if that starter file does
 * not yet exist. startPE then runs the starter as a child process and checks its streams through
 * InvokerMessageQueue. All state is held in static fields that initialize fills, so installPE must
 * run before startPE or getStarterAbsoluteName.
 */
package com.ibm.db2pm.webstart;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * Creates a working environment related to the OS type if the environment
 * has not already been established. Invokes DB2 Performance Expert starter program.
 *
 */
public class Invoker {


  /**
   * Set by initialize from system properties and null until then; other methods read them without
   * checking again.
   */
  private static String operatingSystem = null;
  private static String fileSeparator   = null;
  private static String userHomeDir     = null;
  private static String userCurrentDir  = null;
  /**
   * Directory below the user's home; the extracted files, the starter and the target of the
   * Windows cd all sit inside it.
   */
  private static String db2peProductDir = null;

  private static String db2peJarName = null;
  /**
   * Replaced by initialize with the trimmed db2pm.olm.level value, which becomes part of the
   * starter file name.
   */
  private static String db2peLevel   = "NOT_DEFINED";

  /**
   * Cached by the first successful getStarterAbsoluteName call and never reset.
   */
  private static String starterAbsoluteName = null;
  private static String winStarter          = null;
  private static String winProgramDir       = null;
  private static String unixStarter         = null;
  private static String unixProgramDir      = null;

  /**
   * Path parts are only assigned together with this value, so each method that needs them stops
   * when it is still -1.
   */
  private static int OS_TYPE = -1;  // -1: not yet determined
  private static final int OS_TYPE_WIN   =  0;
  private static final int OS_TYPE_AIX   =  1;
  private static final int OS_TYPE_SunOS =  2;
  private static final int OS_TYPE_HP_UX =  3;
  private static final int OS_TYPE_LINUX =  4;

  /**
   * Bit mask: 1 selects System.out and 16 selects the frame, while 0 drops all messages. For
   * example, the arguments "systemout frameout" give 1, then 1 | 16 = 17.
   */
  private static byte out = 0;  // flag for where to direct messages
  private static byte systemOut = 1;
  private static byte frameOut  = 16;

  /**
   * Built lazily by getFrameTextArea on the first frame write.
   */
  private static TextArea frameTextArea = null;

  private static ResourceBundle messages = null; 
 

  static {

    // Loaded once when the class initializes, so a missing bundle fails before main runs.
    messages = ResourceBundle.getBundle("com.ibm.db2pm.webstart.NLS_WebStart");
  }

/** Main, invokes DB2 Performance Expert starter program */

  public static void main (String args[]) {

    // With one argument, only that argument is matched, without regard to case. With more, only
    // the first two are examined, and frameout is OR-ed in so both channels can be on.
    if (args != null && args.length > 0) {
      if (args.length == 1) {
        if (args[0].equalsIgnoreCase("systemout")) out = systemOut;
        if (args[0].equalsIgnoreCase("frameout"))  out = frameOut;
      }
      else {
        if (args[0].equalsIgnoreCase("systemout") ||
            args[1].equalsIgnoreCase("systemout"))   out = systemOut;
        if (args[0].equalsIgnoreCase("frameout") ||
            args[1].equalsIgnoreCase("frameout"))    out |= frameOut;
      }
    }

    boolean success = false;

    writeln(messages.getString("Installing...._8"));
    success = installPE();
    if (success) {
      writeln(messages.getString("Install_succeeded,_or_was_not_necessary__9"));
    }
    else {
      writeln(messages.getString("Install_failed_13"));
    }

    // startPE runs only after a successful install, because it depends on fields set during
    // initialize.
    if (success) {
      writeln(messages.getString("Invoking...._10"));
      success = startPE();
      if (success) {
        writeln(messages.getString("Invoking_performed_11"));
      }
      else {
        writeln(messages.getString("Error_occured_during_invoking_12"));
      }
    }

    // The delay applies only when the frame channel is on and keeps the window readable: 20 s on
    // success and 40 s on failure.
    long waitTime = 0;
    int exitValue;

    if (success) {
      exitValue = 0;
      if (frameOut == (out & frameOut)) waitTime=20000L;
    }
    else {
      exitValue = 1;
      if (frameOut == (out & frameOut)) waitTime=40000L;
    }

    try { Thread.sleep(waitTime); }
    catch (InterruptedException ie) { ie.printStackTrace(System.err); }

    // Ends the JVM explicitly, which also stops the thread that an open AWT frame would otherwise
    // keep running.
    System.exit(exitValue);
  }


/** creates starter program for Windows, handles simple renaming for UNIX */

  private static boolean createStarter(File starterFile) {

    boolean success = false;

    if ( starterFile == null ) {
      writeln(messages.getString("starter_file_not_defined_14"));
      return success;
    }

    if ( OS_TYPE == -1 ) {
      writeln(messages.getString("Operating_System_type_not_defined_15"));
      return success;
    }

    try {

      // On Windows a batch file is written. Elsewhere the script already came out of the jar under
      // a name without the level, so it is only renamed.
      if ( OS_TYPE == OS_TYPE_WIN ) {

// create Windows starter .bat program

        FileOutputStream fos = new FileOutputStream(starterFile);
        PrintStream pos = new PrintStream(fos);

        StringBuffer commands = new StringBuffer(512);

        // Keeps the text up to and including the first colon, so "C:\Users\x" gives "C:". Without
        // a colon, indexOf returns -1, the result is the empty string, and the else branch reports
        // it.
        String drive = userHomeDir.substring(0,userHomeDir.indexOf(":")+1);  // for Windows only
        if ( drive != null && drive.length() > 1 ) {

          // Asks cmd for the DB2TEMPDIR variable; a null result only drops the JDBC entry from the
          // class path.
          String jdbcDriver = getJDBCDriverAbsoluteName(new String[] {"cmd", "/C", "set DB2TEMPDIR"}, "DB2TEMPDIR");

          commands.append("@echo off \n");
          commands.append("rem *************************************************************** \n");
          commands.append("rem *   This is to invoke DB2 Performance Expert Level ");
          commands.append(db2peLevel);
          commands.append("   * \n");
          commands.append("rem *************************************************************** \n");
          // The drive line comes before cd because in cmd, cd alone does not switch the current
          // drive.
          commands.append(drive);
          commands.append("\n cd \"");
          commands.append(userHomeDir);
          commands.append(fileSeparator);
          commands.append(db2peProductDir);
          commands.append(fileSeparator);
          commands.append(winProgramDir);
          // The paths are relative to the bin directory. The class path opens a quote here, before
          // "..\ibm jre", adds the optional JDBC entry, and closes the quote at the start of the
          // next jar list.
          commands.append("\" \n call \"..\\ibm jre\\bin\\javaw.exe\" -cp \"..\\ibm jre");
          if ( jdbcDriver != null ) commands.append(";"+jdbcDriver);
          else writeln(messages.getString("not_possible_to_locate_jdbc_driver,_some_functions_will_not_be_available_29"));
          commands.append("\";db2pe.jar;images.jar;orgxml.jar;pehelp_en.zip;pehelp_ja.zip;pehelp_ko.zip;..;. com.ibm.db2pm.sysovw.main.SystemOverview \n");
          success = true;
        }
        else writeln(messages.getString("not_possible_to_determine_drive_letter_31"));
        
        // The file is written even when the drive check failed; commands is then empty, success
        // stays false, and installPE deletes the file.
        pos.println(commands.toString());
        pos.flush();
        fos.flush();
        pos.close();
        fos.close();
      }

      if ( OS_TYPE != OS_TYPE_WIN ) {

// rename UNIX starter program

        String oldStarterName = getStarterAbsoluteName();
        // Strips "_" plus the level, so ".../bin/db2pe_2.1" with level "2.1" becomes
        // ".../bin/db2pe", the name the script has in the jar.
        oldStarterName = oldStarterName.substring(0,
                         oldStarterName.length() - (db2peLevel.length() + 1)); // cut "_" + level
        File oldStarter = new File(oldStarterName);
        if (oldStarter.exists()) {
          // renameTo reports failure by returning false rather than by throwing.
          if (oldStarter.renameTo(starterFile)) {
            success = true;
          }
          else writeln(messages.getString("rename_of_original_starter_script_failed_32"));
        }
        else writeln(messages.getString("original_starter_script_not_found_33"));

      }

    }
    catch (FileNotFoundException fnf) { writeln(fnf.toString()); fnf.printStackTrace(System.err); success=false; }
    catch (IOException ioe) { writeln(ioe.toString()); ioe.printStackTrace(System.err); success=false; }

    return success;
  }

/**
 * Returns a text area to be used as default output channel.
 *
 * @return TextArea
 */

  private static TextArea getFrameTextArea() {

    // The first call builds and shows a 400x300 frame at 150,150 holding a read-only text area;
    // later calls reuse that text area.
    if (frameTextArea == null) {
      frameTextArea = new TextArea();
      frameTextArea.setEditable(false);
      frameTextArea.setBackground(Color.lightGray);
      frameTextArea.setForeground(Color.black);
      frameTextArea.setFont(new Font("Monospaced", Font.BOLD, 12));
      Frame frame = new Frame(messages.getString("DB2_Performance_Expert_Invoker_35"));
      frame.setBackground(Color.lightGray);
      frame.setBounds(150,150,400,300);
      frame.add(frameTextArea);
      frame.setVisible(true);
      frame.validate();
    }
    return frameTextArea;
  }

/** Locates on Windows the DB2 JDBC driver via a DB2 system variable, works for Win only */

  private static String getJDBCDriverAbsoluteName(String[] cmdArray, String systemVariable) {

    String jdbcDriver = null;
    String cmdResult  = null;

    if ( OS_TYPE == -1 ) {
      writeln(messages.getString("Operating_System_type_not_defined_36"));
      return jdbcDriver;
    }

    try {

      // Both streams are read by their own threads, so the process cannot block on a full pipe
      // while the results are awaited.
      Process process = Runtime.getRuntime().exec(cmdArray);
      if (process != null) {
        InvokerMessageQueue cmdError = new InvokerMessageQueue(process.getErrorStream());
        InvokerMessageQueue cmdOut   = new InvokerMessageQueue(process.getInputStream());

        // Every call joins the same reader thread, so these timeouts add up to at most about 5 s.
        // Success needs nothing on stderr, no read errors on either stream, and some stdout.
        if (cmdError.getMessages(2000L) == null &&
            cmdError.getErrors(500L) == null &&
            cmdOut.getMessages(2000L) != null &&
            cmdOut.getErrors(500L) == null)
        {
          // The reader thread has normally ended by now, so the 100 ms join returns at once and
          // the collected output is used.
          cmdResult = cmdOut.getMessages(100L).toString().trim();
        } else {
          writeln(messages.getString("error_occured_during_query_for_a_DB2_system_variable_37"));
          writeln(messages.getString("error___38") + cmdError.getMessages(100L));
          writeln(messages.getString("error___39") + cmdError.getErrors(100L));
          writeln(messages.getString("error___40") + cmdOut.getErrors(100L));
        }
      }
    }
    catch (IOException procErr) {
      writeln(procErr.toString());
      procErr.printStackTrace(System.err);
      return null;
    }

    // For example, "DB2TEMPDIR=C:\SQLLIB" first tries "C:\SQLLIB\java12\db2java.zip", then
    // "C:\SQLLIB\java\db2java.zip", and otherwise yields null. The name before '=' must match
    // without regard to case, and '=' must not be the first character.
    if ( OS_TYPE == OS_TYPE_WIN && cmdResult != null) {
// explicit parsing of result string "NAME=value" from 'set' required
      int idx = cmdResult.indexOf('=');
      if (idx > 0 && cmdResult.substring(0,idx).equalsIgnoreCase(systemVariable)) {
// JDBC driver located in directory java12, otherwise in java
        jdbcDriver = cmdResult.substring(idx+1) + "\\java12\\db2java.zip";
        File testIt = new File(jdbcDriver);
        if (!testIt.exists()) {
          jdbcDriver = cmdResult.substring(idx+1) + "\\java" + "\\db2java.zip";
          testIt = new File(jdbcDriver);
          if (!testIt.exists()) jdbcDriver = null;
        }
      }
    }
    return jdbcDriver;
  }

/** Returns level of this DB2PE version */

  private static String getLevel(ClassLoader classloader, String fileName) {

    String level = null;

    try {

      // Returns null when the resource or the key is missing or reading fails; initialize treats
      // null as a fatal error.
      InputStream is = classloader.getResourceAsStream(fileName);

      if (is != null) {
        Properties props = new Properties();
        try { props.load(is); } finally { is.close(); }
        level = props.getProperty("db2pm.olm.level");
        if (level != null) level = level.trim();
      }
    }

    catch (IOException ioe) { writeln(ioe.toString()); ioe.printStackTrace(System.err); }

    return level;
  }

/** Returns the absolute Name of the Windows or UNIX starter program */

  private static String getStarterAbsoluteName() {

    // Builds home/productDir/bin/starter using the OS separator, taking the Windows or Unix
    // directory and name according to OS_TYPE.
    if ( starterAbsoluteName == null ) {

      if ( OS_TYPE == -1 ) {
        writeln(messages.getString("Operating_System_type_not_defined_44"));
        return null;
      }

      StringBuffer programCall = new StringBuffer(128);
      programCall.append(userHomeDir);
      programCall.append(fileSeparator);
      programCall.append(db2peProductDir);
      programCall.append(fileSeparator);
// OS-dependencies
      if ( OS_TYPE == OS_TYPE_WIN ) {
        programCall.append(winProgramDir);
        programCall.append(fileSeparator);
        programCall.append(winStarter);
      }
      else {
        programCall.append(unixProgramDir);
        programCall.append(fileSeparator);
        programCall.append(unixStarter);
      }

      starterAbsoluteName = programCall.toString();
      starterAbsoluteName = starterAbsoluteName.trim();
    }

    return starterAbsoluteName;
  }

/** Initialize for later processing */

  private static boolean initialize(ClassLoader classloader) {

    boolean success = false;

    try {
      // getProperty can throw SecurityException when a security manager denies access, and that
      // ends initialization.
      operatingSystem = System.getProperty("os.name");
      fileSeparator   = System.getProperty("file.separator");
      userHomeDir     = System.getProperty("user.home");
      userCurrentDir  = System.getProperty("user.dir");
    }
    catch (SecurityException se) {
      writeln(se.toString());
      se.printStackTrace(System.err);
      return success;
    }

    if (operatingSystem != null &&
        fileSeparator != null &&
        userHomeDir != null &&
        userCurrentDir != null)
    {
      // The level must be known before the OS branch below, because both starter names include it.
      db2peLevel = getLevel(classloader, "db2pm.prop");  // level from properties resource
      if (db2peLevel == null) {
        writeln(messages.getString("not_possible_to_determine_level_of_db2pe_51"));
        return success;
      }
      db2peJarName    = "db2pewebstart.jar";
      db2peProductDir = ".db2peV2web";

    }
    else {
      writeln(messages.getString("at_least_one_system_property_is_not_available_49"));
      return success;
    }

// OS-dependencies
    if (NLSUtilities.toLowerCase(operatingSystem).startsWith("windows"))
    {
      OS_TYPE = OS_TYPE_WIN;
      winProgramDir = "bin";
      winStarter    = "db2pe_"+db2peLevel+".bat";
    }
    else {
      unixProgramDir = "bin";
      unixStarter    = "db2pe_"+db2peLevel;
      if ( NLSUtilities.toLowerCase(operatingSystem).startsWith("aix") )
        OS_TYPE = OS_TYPE_AIX;
      else if ( NLSUtilities.toLowerCase(operatingSystem).startsWith("sunos")) {
        OS_TYPE = OS_TYPE_SunOS;
      }
      else if ( NLSUtilities.toLowerCase(operatingSystem).startsWith("hp")) {
        OS_TYPE = OS_TYPE_HP_UX;
      }
      else if ( NLSUtilities.toLowerCase(operatingSystem).startsWith("linux")) {
        OS_TYPE = OS_TYPE_LINUX;
      }
      else {
// other OS types are not supported
        return success;
      }
    }
    writeln(messages.getString("on_Operating_System___64")+operatingSystem);

    success = true;
    return success;
  }

/** Unpacks or verifies installation of the DB2 Performance Expert tool */

  public static boolean installPE() {

    boolean success = false;

    // The same class loader supplies both the level properties and the embedded jar.
    ClassLoader classLoader = Invoker.class.getClassLoader();

    if (!initialize(classLoader)) return success;

    if ( OS_TYPE == -1 ) {
      writeln(messages.getString("Operating_System_type_not_defined_65"));
      return success;
    }

    // An existing starter for this level counts as a finished install, so nothing is unpacked. A
    // new level produces a new name and therefore a fresh unpack.
    if (getStarterAbsoluteName() != null) {
      File   startFile = new File(getStarterAbsoluteName());
      if (startFile.exists())
        success = true;
      else if (!unpackPE(classLoader)) {
        writeln(messages.getString("unpacking_of_jar_file_failed_66"));
      }
      else if (!createStarter(startFile)) {
        // Removing the incomplete starter makes the next run repeat the whole install instead of
        // taking it as done.
        startFile.delete();
        writeln(messages.getString("creating_of_starter_command_file_failed_67"));
      }
      else success = true;
    }

    return success;
}

/** Starts the DB2 Performance Expert tool */

  public static boolean startPE() {

    boolean success = false;

    if ( OS_TYPE == -1 ) {
      writeln(messages.getString("Operating_System_type_not_defined_68"));
    }

    String[] command;

    // The Unix script is run through sh rather than executed directly as a file.
    if ( OS_TYPE == OS_TYPE_WIN ) {
      command = new String[] {getStarterAbsoluteName()};
    }
    else {
      command = new String[] {"sh", getStarterAbsoluteName()};
    }

    try {
      if (getStarterAbsoluteName() != null) {
        Process process = Runtime.getRuntime().exec(command);
        if (process != null) {
          InvokerMessageQueue starterError = new InvokerMessageQueue(process.getErrorStream());
          InvokerMessageQueue starterOut   = new InvokerMessageQueue(process.getInputStream());

          // Waits up to 10 s for the stderr reader thread to finish. Success means that nothing
          // appeared on stderr and that neither reader hit an IOException, and if the starter is
          // still running, only the output read so far is checked.
          if (starterError.getMessages(10000L) == null &&
              starterError.getErrors(100L) == null &&
              starterOut.getErrors(100L) == null)
          {
            success = true;
          }
          else {
            writeln(messages.getString("error_occured_during_starting_sequence_of_DB2_PE_70"));
            if (starterError.getMessages(100L) != null)
              writeln(messages.getString("error___71") + starterError.getMessages(100L));
            if (starterError.getErrors(100L) != null)
              writeln(messages.getString("error___72") + starterError.getErrors(100L));
            if (starterOut.getErrors(100L) != null)
              writeln(messages.getString("error___73") + starterOut.getErrors(100L));
          }

          // Waits up to 4 s more for stdout and echoes whatever the starter printed.
          if (starterOut.getMessages(4000L) != null) {
            writeln(starterOut.getMessages(100L).toString());
          }
        }
      }
    }
    catch (IOException procErr) {
      writeln(procErr.toString());
      procErr.printStackTrace(System.err);
      return false;
    }

    return success;
  }

/** Unpacks next file from connected JarInputStream to file system */

  private static boolean unpackFile(String fileName, JarInputStream jaris) {

    if (jaris == null) {
      writeln(messages.getString("unable_to_open__74")+fileName);
      return false;
    }

    // Names starting with "META-IN", the manifest folder, are skipped and still count as success.
    fileName = fileName.trim();
    if (fileName.startsWith("META-IN")) return true; // skip Manifest file

    // Parent directories are created before the write, because entries can arrive before the
    // entries for their directories.
    File outfile=new File(userHomeDir+fileSeparator+db2peProductDir+fileSeparator+fileName);
    File   directory = new File(outfile.getParent());
    if (!directory.exists())   directory.mkdirs();

    // A name ending in a separator marks a directory entry, which has no data to copy.
    if ( fileName.endsWith("/") || fileName.endsWith("\\") ) { // create empty directories
      if ( !outfile.exists() )   outfile.mkdir();
      return true;
    }

    // Reads from the jar stream until it reports the end of the current entry, then returns.
    return writeIStoFile(jaris, outfile);
  }

/** Unpacks jar file with DB2 Performance Expert tool, returns true, if successful */

  private static boolean unpackPE(ClassLoader classloader) {

    boolean success = false;

    if ( OS_TYPE == -1 ) {
      writeln(messages.getString("Operating_System_type_not_defined_78"));
      return success;
    }

    InputStream is = null;
    JarInputStream jis = null;
    try {
      is=classloader.getResourceAsStream(db2peJarName);
      if (is == null) {
        writeln(messages.getString("unable_to_open__79") + db2peJarName);
        return success;
      }

      jis=new JarInputStream(is);
      JarEntry      next = jis.getNextJarEntry();
      // i counts entries, so one dot is printed every 5 entries (entries 1, 6, 11 and so on), and
      // k counts dots so that every 30th dot ends the line.
      int i=5;
      int k=0;
      success = true;

      // Stops at the first entry that fails, and the install then counts as failed.
      while (next != null && success) {
        String name=next.getName() ;
        if (!unpackFile(name, jis)) success = false;
        else {
          if (i==5) {
            i=0;
            if (++k == 30) {
              k=0;
              writeln(". ");
            }
            else write(". ");
          }
          next = jis.getNextJarEntry();
          i=i+1;
        }
      }

      writeln(".");

      is.close();
      jis.close();
    }
    catch (IOException ioe) {
      writeln(ioe.toString());
      ioe.printStackTrace(System.err);
      success = false;
    }
    finally {
      try {
        // Closing the JarInputStream also closes the stream it wraps, so the underlying stream is
        // only closed directly when jis was never created.
        if (jis != null) jis.close();
        else if (is != null) is.close();
      }
      catch (IOException ce) { }
    }

    return success;
 }

/** Writes text to the selected output channels */

  private static void write(String info) {

    // Each channel is tested by its own bit, so both can receive the same text.
    if (systemOut == (out & systemOut)) System.out.print(info);
    // Appending replaces the whole text area content with the old text plus the new piece.
    if (frameOut == (out & frameOut))
      getFrameTextArea().setText(getFrameTextArea().getText() + info);
  }

/** Writes a line of text to the selected output channels */

  private static void writeln (String info) {

    if (systemOut == (out & systemOut)) System.out.println(info);
    if (frameOut == (out & frameOut))
      getFrameTextArea().setText(getFrameTextArea().getText() + info + " \n");
  }

/** Copies input of inStream to new file outFile, returns true, if successful */

  private static boolean writeIStoFile(InputStream inStream, File outFile) {

    boolean success = true;

    if (inStream == null || outFile == null) {
      writeln(messages.getString("InputStream_to_read_or_file_to_write_is_null_84"));
      return false;
    }

    int max = 2048;
    byte buf[] = new byte[max];

    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(outFile);
      BufferedOutputStream bos = new BufferedOutputStream(fos);
      int len;
      // read returns -1 at the end of the data, so the loop copies exactly the bytes of the
      // current entry.
      while ((len= inStream.read(buf, 0, max)) >= 0)
      { bos.write(buf, 0, len);
      }
      bos.flush();
      bos.close();
    }
    catch (FileNotFoundException fnfe) {
      writeln(fnfe.toString());
      fnfe.printStackTrace(System.err);
      success = false;
    }
    catch (IOException ioe) {
      writeln(ioe.toString());
      ioe.printStackTrace(System.err);
      success = false;
    }
    finally {
      // Closes the file again in case an exception came before bos.close, so the file handle is
      // released in every case.
      if (fos != null) {
        try { fos.close(); } catch (IOException ce) { }
      }
    }

    return success;
  }
}
