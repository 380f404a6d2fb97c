package com.ibm.db2pm.uwo.general.util;

import com.ibm.db2pm.server.util.UtilServices;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 * Writes formatted error blocks to a log file. The file is opened on the first print, not in the
 * constructor, and each block is flushed once it is written.
 */
public class LogWriter {

  public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor Inc. 1985, 2009.\n";

  //inserted constant for service/build level
  public final String VERSION_BUILD_LEVEL = getClass().getName()+" "+UtilServices.getServiceLevel();

  //Instance variables
  private OutputStream outputStream = null;
  private PrintWriter writer = null;
  private String path = null;
  private String fileName = null;

  static final int LINE_LENGTH = 77;
  /**
   * The platform line separator. The action texts use it, and the check before printing the action
   * looks for it.
   */
  public static String newline = System.getProperty("line.separator");

  //Return codes for SQL Event Monitor
  static final int SQL_RC_E286   =    -286;    //The temporary table requires too much space
  static final int SQL_RC_E601   =    -601;    //The name of the object to be created is identical to an existing name
  static final int SQL_RC_E104   =    -104;    //Illegal syntax
  static final int SQL_RC_E440   =    -440;    //No authorized routine having compatible arguments was found.
  static final int SQL_RC_E444   =    -444;    //Stored procedure could not be loaded.
  static final int SQL_RC_E628   =    -628;    //Statement contains duplicated invalid keywords
  static final int SQL_RC_E973   =    -973;    //No memory available
  static final int SQLE_RC_NODB  =   -1013;

  //Return codes for SQL Event monitor utility
  static final int SQLM_RC_BAD_PATH          =    -1612;    // Target path is invalid
  static final int SQLM_RC_BAD_OPTION        =    -1613;    // Invalid event monitor option
  static final int SQLM_RC_IO_ERROR          =    -1614;    // I/O ERROR
  static final int SQLM_RC_NOT_ACTIVATED     =    -1616;
  static final int SQLM_RC_EVMON_FULL        =    -1617;    // Target file dir is full
  static final int SQLM_RC_PATH_IN_USE       =    -1618;    // Path is used for other event monitor
  static final int SQLM_RC_CANNOT_DROP       =    -1619;    // Active event monitor cannot be dropped
  static final int SQLM_RC_CANNOT_FLUSH      =    -1620;    // Event monitor cannot be flushed
  static final int SQLM_RC_MUST_COMMIT       =    -1621;
  static final int SQLM_RC_BAD_STATE         =    -1622;    // Wrong state is requested

  static final int SQL_RC_99999  =  -99999;    // CLI driver errors without an SQL code

  static final String UTF8           = "UTF-8";
  static final String EMPTY_STRING   = "";

  //Return code for Java file class
  static final int IO_RC_FILE_NOT_FOUND  =    88;

  /**
   * Constructor
   * @param path directory of the log file
   * @param fileName name of the log file
   */
  public LogWriter(String path, String fileName) {

    this.path = path;
    this.fileName = fileName;

  }


  public void print(String title, String line, int rc, int reason, String user_action, String module) {

    String action = user_action;

    // Returns without output when no log file could be opened.
    if (getWriter() != null) {

      writer.println("***********************************************************************************");
      writer.println(title + " :");
      writer.println(PwhUwoServer_String.getString("RC_CODE") + rc);
      writer.println(PwhUwoServer_String.getString("REASON_CODE") + reason);
      writer.println(PwhUwoServer_String.getString("MODULE") + module);
      writer.println(PwhUwoServer_String.getString("ERROR_MSG"));
      writer.println("  +-------------------------------------------------------------------------------+");
      // Splits the message into 77-character lines, each indented by four spaces. A 200-character
      // message gives lines of 77, 77 and 46. Exactly 154 characters gives two full lines and no
      // empty third one.
      if (line != null) {
        int offset = 0;
        int str_len = line.length();
        int len = LINE_LENGTH;
        while (str_len > LINE_LENGTH) {
          writer.println("    " + line.substring(offset, len));
          str_len -= LINE_LENGTH;
          offset += LINE_LENGTH;
          len += LINE_LENGTH;
        }
        writer.println("    " + line.substring(offset));
      }
      writer.println("  +-------------------------------------------------------------------------------+");
      writer.println(PwhUwoServer_String.getString("USER_ACTION"));
      writer.println("  +-------------------------------------------------------------------------------+");

      // A caller-supplied action wins. Otherwise the text is chosen by the reason code, not by rc.
      // Codes without a case, such as SQLE_RC_NODB or SQLM_RC_MUST_COMMIT, fall to the default.
      if( (action == null) || (action.length() == 0) ) {

        switch (reason) {

          // RCP11022E  The SET EVENT MONITOR request could not be processed because the specified
          // event monitor was previously created.
          case SQL_RC_E601 :
            action = PwhUwoServer_String.getString("EVMON_NAME_ERROR");
            break;

          case SQL_RC_E104 :
            action = PwhUwoServer_String.getString("STMT_ERROR");
            break;

          case SQL_RC_E628 :
            action =
              "Check that the statement conforms to the syntax and rules defined for the statement." +
              "Correct any invalid occurrences of duplicate or conflicting keywords.";
            break;

          case SQL_RC_E973 :
            action =
                PwhUwoServer_String.getString("EVMON_MEMORY_ERROR") +
                PwhUwoServer_String.getString("EVMON_INCREASE_HEAP");
            break;


          //  RCP11022E  The SET EVENT MONITOR request could not be processed because the specified
          //             event monitor is active.
          case SQLM_RC_NOT_ACTIVATED :
            action = PwhUwoServer_String.getString("EVMON_MAX_ACTIVE_ERROR");
            break;

          case SQL_RC_E286 :
            action = PwhUwoServer_String.getString("TEMPSPACE_ERROR");
            break;

          case SQLM_RC_BAD_OPTION :
            action = PwhUwoServer_String.getString("EVMON_BAD_OPTION");
            break;


          case SQLM_RC_CANNOT_DROP :
            action = PwhUwoServer_String.getString("EVMON_DROP_ACTION");
            break;


          //  RCP11022E  The SET EVENT MONITOR request could not be processed because an error occurred while
          //             creating the event monitor.
          case SQL_RC_E440 :
            action =
              "This occurs in a reference to routine when the database manager cannot find " +
              "a routine it can use to implement the reference. There are several reasons why " +
              "this could occur. Please refer to the IBM DB2 Universal Database " +
              "Message Reference.";
            break;

          //  RCP11022E  The SET EVENT MONITOR request could not be processed because an error occurred while
          //             creating the event monitor.
          case SQL_RC_E444 :
            action =
              "   Given for each reason code:" + newline +
              "    (1) Path name library-or-path is longer than the maximum (255 bytes)." + newline +
              "    (3) The path library-or-path could not be found." + newline +
              "    (4) The file in library-or-path could not be found." + newline +
              "    (5) There was insufficient memory to load the library." + newline +
              "   (15) Access has been denied." + newline +
              "   For more information please refer to the IBM DB2 Universal Database Message Reference.";
            break;

          //  RCP11022E  The SET EVENT MONITOR request could not be processed because one of the
          //             specified event monitors encountered an I/O error opening its unformatted
          //             event target table(s).
          case SQLM_RC_IO_ERROR :
            action =
              "<reason-code> is one of the following:" + newline +
              "  (1) Encountered an unknown event monitor target type." + newline +
              "  (2) The Event monitor target path was not found." + newline +
              "  (3) Access to event monitor target path was denied." + newline +
              "  (4) Event monitor target path is not the name of a pipe." + newline +
              "  (5) No process has opened the event monitor target pipe for reading." + newline +
              "  (6) Encountered an unexpected I/O error.";
            break;

          //  The event monitor target directory has reached its size limit.
          case SQLM_RC_EVMON_FULL :
            action =
              "The specified event monitor was created with a limit on the amount of " +
              "data that would be allowed in the event monitor target directory." +
              "This limit has already been reached. The specified event monitor cannot " +
              "be activated." +
              "If possible, delete some of the event monitor data files from the target directory.";
              break;

          //  CLI driver errors: the message text tells which connection failure occurred.
          case SQL_RC_99999:
            // CLI errors carry no SQL code, so the driver message in line is searched for the CLI
            // error identifier.
            if (line != null) {
              if (line.contains("[IBM][CLI Driver] CLI0107E")) {
                action = "The connection failed during the execution of the function and it cannot be " +
                         "determined whether the COMMIT or ROLLBACK occurred before the failure. " +
                         "Establish a new connection.";
              }

              else if (line.contains("[IBM][CLI Driver] CLI0108E")) {
                action = "The connection between the driver and the data source failed during execution of " +
                         "this function.Establish a new connection.";
              }

              else {
                action = PwhUwoServer_String.getString("INFORMATION_NOT_AVAILABLE");
              }
            }
            else {
              action = PwhUwoServer_String.getString("INFORMATION_NOT_AVAILABLE");
            }
            break;

          // RCP11022E  The SET EVENT MONITOR request could not be processed because one of the
          //            specified event monitors is active, and its SQLC directory is already in use
          //            by another active event monitor.
          case SQLM_RC_PATH_IN_USE :
            action =
              "If the other event monitor is currently active, deactivate it. " +
              "After ensuring no application(s) are using the files it created in the target " +
              "path, remove the files.Then resubmit the SET EVENT MONITOR statement." +
              "Alternatively, recreate the required event monitor, specifying a different " +
              "target path, and resubmit the SET EVENT MONITOR statement.";
            break;

          // RCP11022E  The SET EVENT MONITOR request could not be processed because the specified
          //            path is invalid, or the specified path exceeds the limit for its type.
          case SQLM_RC_BAD_PATH :
            action = PwhUwoServer_String.getString("EVMON_PATH_ERROR");
            break;

          case SQLM_RC_CANNOT_FLUSH :

            action = "   The event monitor could not be flushed." + newline +
            		 "   Possible reasons are:" + newline +
            		 "   1. The event monitor is not started." + newline +
            		 "   2. The event monitor is running at a pre-version 6 level of output, for which flush is not available." + newline +
            		 "  Ensure that the event monitor is started." + newline +
            		 "  If the event monitor is running at a pre-version 6 level of output, do not attempt to flush it.";

            break;

          case SQLM_RC_BAD_STATE:
            action = "The STATE value specified in the SET EVENT MONITOR STATE statement is not within the range of valid " +
                     "values, or the value is NULL as a result of an indicator variable." +
                     "Correct the event monitor state value and/or any indicator variable.";
            break;

          //  Java I/O error
          case IO_RC_FILE_NOT_FOUND :
            action =
              "   If you use a shared file system to exchange event monitor data :" + newline +
              "    (1) Check if the path is physically shared and that PE has access to this path." + newline +
              "    (2) On Unix, please check the access permissions of the path." + newline +

              "   If you do not use a shared file system to exchange event monitor data :" + newline +

              "    (1) Ensure you have copied the correct fpeevm shared library to the remote path." + newline +
              "    (2) On Unix, ensure the fpeevm shared library has the correct access permissions." + newline +
              "    (3) On Unix, please check the access permissions of the remote access path." + newline +
              "    (4) If you have changed the remote access path in your configuration, make sure " + newline +
              "        to re-start the PE server instance.";
              break;
          default :
            action = PwhUwoServer_String.getString("INFORMATION_NOT_AVAILABLE");
            break;
        }
      }

      int offset = 0;
      int len = LINE_LENGTH;
      // indexOf <= 0 treats an action with no line separator, or one that begins with it, as a
      // single paragraph and wraps it in 77-character chunks. Texts with embedded separators, such
      // as the E444 and I/O lists, are printed as they are, so their own breaks and indentation
      // survive.
      if ((action.indexOf(newline)) <= 0) {
        int str_len = action.length();

        while (str_len > LINE_LENGTH) {
          writer.println("    " + action.substring(offset, len));
          str_len -= LINE_LENGTH;
          offset += LINE_LENGTH;
          len += LINE_LENGTH;
        }
        writer.println("    " + action.substring(offset));
      }
      else {
        writer.println(action);
      }
      writer.println("  +-------------------------------------------------------------------------------+");
      writer.println("***********************************************************************************");
      writer.println("");
      writer.println("");
      // The build level follows every block, so each entry names the service level that wrote it.
      writer.println(VERSION_BUILD_LEVEL);

      // Flushing after each block lets the entry reach the file even if close() is never called.
      writer.flush();
    }
  }

  /**
   * returns the writer object
   * @return PrintWriter
   */
  private PrintWriter getWriter() {

    // If the file cannot be opened, writer stays null, print writes nothing, and the next print
    // tries to open the file again.
    if (writer == null) {

      if (getOutputStream() == null) {

        setLog(path, fileName);
      }

      try {

        if (getOutputStream() != null) {
          // UTF-8 is requested explicitly so the log encoding does not depend on the platform
          // default.
          writer = new PrintWriter(new OutputStreamWriter(getOutputStream(), UTF8));
        }

      }
      catch (UnsupportedEncodingException e) {

        if (getOutputStream() != null) {
          writer = new PrintWriter(getOutputStream());
        }

      }
    }

    return writer;

  }

  /**
   * Sets the "path" and "file" for the log output.
   * If the file cannot be opened, a temporary file is used instead.
   *
   * @param path String
   * @param file String
   */
  public void setLog(String path, String file) {

    OutputStream previous = outputStream;
    try {
      // Any failure to open path/file falls back to a new file in the system temporary directory,
      // with file as prefix and ".log" as suffix. If that also fails, outputStream is left as it
      // was.
      outputStream = new FileOutputStream(path + File.separator + file);
      // Clearing writer makes the next getWriter wrap the new stream instead of the previous one.
      writer = null;
    }
    catch (Exception e) {

      try {
        outputStream = new FileOutputStream(File.createTempFile(file, ".log"));
        writer = null;
      }
      catch (IOException e1) {
        writer = null;
      }
    }
    if (previous != null && previous != outputStream) {
      try {
        previous.close();
      }
      catch (IOException e) {}
    }
  }


  private OutputStream getOutputStream() {
  return outputStream;
}

  /**
   * closes the output stream
   */

  public void close() {

    // A failure while closing is ignored.
    try {

      if (outputStream != null)
      outputStream.close();

    }
    catch (IOException e) {}

  }

}
