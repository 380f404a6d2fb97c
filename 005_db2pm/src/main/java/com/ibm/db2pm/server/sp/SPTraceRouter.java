package com.ibm.db2pm.server.sp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * The logging and tracing functionality is located within this class.
 * In general a trace level is set by a parameter and the gathered data is 
 * sent to a file.
 */
public class SPTraceRouter {
  /**
   * Holds the trace file name, so closeTrace() and closeAndRename() act only when a file, not
   * System.out, was opened.
   */
  private static String aFile = null;
  /**
   * Built lazily over outputStream and reset to null whenever the stream changes, so the next
   * getWriter() wraps the current stream.
   */
  private static PrintWriter writer = null;
  private static OutputStream outputStream = null;
  private static int detailLevel = 0;
	
  /**
   * Levels are ordered: a message with level d is written only while detailLevel >= d, so a higher
   * setting includes everything below it.
   */
  public static final int NONE = 0;
  public static final int ERROR = 1;
  public static final int CALL = 2;
  public static final int TRACE = 3;
  public static final int DETAILED = 4;
  public static final int COMPLETE = 5;
	
  /**
   * This method dumps the content of a given byte buffer into the trace.
   * @param function of type String, just used for function name
   * @param detail of type int which contains the trace level
   * @param src of type byte[] which contains the data area.
   */	
  public static void dumpHostData(String function, int detail, byte[] src) {
    StringBuffer line = new StringBuffer();
    String lead, dummy;
    byte[] text = new byte[16];
    int pos = 0;
    
    if (detailLevel >= detail) {
      for (int i = 0; i < text.length; i++)
        text[i] = '@';

      for (int dump = 0; dump < src.length; dump ++) {
        // Maps the signed byte to 0..255 before hex conversion, e.g. -1 becomes 255 and prints as
        // "FF".
        dummy = new String(Integer.toHexString(src[dump] < 0 ? 256 + src[dump] : (int)src[dump]).toUpperCase());

        if (pos == 0) {
          // Each line starts with the offset of its first byte as at least four hex digits, e.g.
          // byte 20 gives "0014".
          lead = new String(Integer.toHexString(dump).toUpperCase());

          while (lead.length() < 4)  {
            lead = new StringBuffer("0").append(lead).toString();
          }
          line
          .append(function)
          .append(": [")
          .append(lead)
          .append("] ");
        }

        while (dummy.length() < 2) {
          dummy = new StringBuffer("0").append(dummy).toString();
        }
        line.append(dummy).append(" ");
        text[pos] = src[dump];
      	
        if (!(text[pos] == '@' || (text[pos] < 0 ? 256 + text[pos] : (int)text[pos]) >  128))
          text[pos] = 'o';
        pos++;
      	
        // A full line holds 16 bytes as "XX " groups, closed by "| " and CRLF.
        if (pos == 16) {
          line.append("| ").append("\r\n");
          print(detail, line.toString());
          pos = 0;
          line.setLength(0);
          for (int i = 0; i < text.length; i++) {
            text[i] = '@';
          }
        }
      }
      // A partial last line is padded with spaces to at least 70 characters before the closing
      // bar.
      if (pos != 0) {
        while (line.length() < 70)
          line.append(' ');
        line.append("| ").append("\r\n");
        print(detail, line.toString());
      }
    }
  } //dumpHostData
	
  /**
   * Retrieves the value of the actual trace level.
   * @return int trace level
   */	
  public static int getDetailLevel() {
    return detailLevel;
  } //getDetailLevel
	
  /**
   * Retrieves the current output stream, which is of type
   * <code>OutputStream</code>
   * @return OutputStream object
   */	
  public static OutputStream getOutputStream() {
    // Without a file opened by setTrace(), output goes to System.out.
    if (outputStream == null) {
      return System.out;
    }
    return outputStream;
  } //getOutputStream
	
  private static PrintWriter getWriter() {
    if (writer == null) {
      writer = new PrintWriter(getOutputStream());
    }
    return writer;
  } //getWriter
	
  /**
   * If the trace level is set, this method returns true.
   * @param detail	trace level which is checked.
   * @return boolean
   */	
  public static boolean isTraceActive(int detail) {
    if (detailLevel >= detail)
      return true;
    else
      return false;
  }
	
  /**
   * dumps the given string into the trace file.
   * the trace level must be set correct.
   * @param detail 	the level which must be less or equal to the active trace level.
   * @param line	the string which is  written to file
   */	
  public static void print(int detail, String line) {
    if (detailLevel >= detail) {
      getWriter().print(line);
    }
    // The writer is flushed even when the level filters out the line.
    getWriter().flush();
  } //print
	
  /**
   * dumps the given string into the trace file.
   * the trace level must be set correct.
   * @param function	Name of the function which calls the method
   * @param detail 	the level which must be less or equal to the active trace level.
   * @param line	the string which is  written to file
   */	
  public static void println(String function, int detail, String line) {
    if (detailLevel >= detail) {
      // String.valueOf prints a null function name as "null" instead of throwing.
      getWriter().println(new StringBuffer(String.valueOf(function)).append(": ").append(line).toString());
      getWriter().flush();
    }
  } //println
	
  /**
   * Dumps the <code>Exception</code> into the trace file.
   * @param function	Name of the function which calls the method
   * @param detail 	the level which must be less or equal to the active trace level.
   * @param x	the exception which is processed and written into the file
   */	
  public static void printlnExcp(String function, int detail, Exception x) {
    if (detailLevel >= detail) {
      x.printStackTrace(getWriter());
      getWriter().flush();
    }
  }
	
  /**
   * Turns the trace on, if a trace level and a file name is provided.
   * This method creates a file, it deletes any old data.
   * The aFileName is the name of the file to which the trace is written later.
   * @param level specifies the trace level and must be greater or equal to the method+trace levels
   * @param aFileName Name of the file where the trace is stored.
   */	
  public static void setTrace(int level, String aFileName) {
    // The level is stored even when no file is given; an empty name keeps the current stream, and
    // a null name throws when level > 0.
    detailLevel = level;
    if (detailLevel > 0) {
      if (aFileName.length() > 0) {
        aFile = new String(aFileName);
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (Exception e) { }
        }
        try {
          // Truncates any existing file; if opening fails the stream is null, so output falls back
          // to System.out.
          outputStream = new FileOutputStream(aFileName);
        } catch (Exception e) {
          outputStream = null;
        }
        // Drops the cached writer so the next write wraps the new stream.
        writer = null;
      }
    }
  }
	
  /**
   * Turns the trace on, if a trace level and a file name is provided.
   * This method appends the trace data to a existing file.
   * The aFileName is the name of the file to which the trace is written later.
   * @param level specifies the trace level and must be greater or equal to the method+trace levels
   * @param aFileName Name of the file where the trace is stored.
   */	
  public static void setTraceAppend(int level, String aFileName) {
    detailLevel = level;
    if (detailLevel > 0) {
      if (aFileName.length() > 0) {
        aFile = new String(aFileName);
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (Exception e) { }
        }
        try {
          // Opens in append mode, keeping earlier trace data.
          outputStream = new FileOutputStream(aFileName, true);
        } catch (Exception e) {
          outputStream = null;
        }
        writer = null;
      }
    }
  }
	
  public static void closeTrace() {
    // Does nothing while tracing is off; resetting detailLevel to 0 suppresses all later output
    // above level NONE.
    if (detailLevel > 0) {
      if (aFile != null && aFile.length() > 0) {
        try {
          outputStream.close();
        } catch (Exception e) { }
        writer = null;
      }
      detailLevel = 0;
    }
  }
	
  public static void closeAndRename() {
    // The file is closed before the rename.
    closeTrace();
    if (aFile != null && aFile.length() > 0) {
      try {
        File aFileHandle = new File(aFile);
        // The trace file is renamed with "_bak" appended, e.g. "trace.log" becomes
        // "trace.log_bak".
        File aBackup = new File(new StringBuffer(aFile).append("_bak").toString());
        if (aFileHandle.renameTo(aBackup))
          aBackup.setReadOnly();
      } catch (Exception e) { }
    }
  }
} //SPTraceRouter
