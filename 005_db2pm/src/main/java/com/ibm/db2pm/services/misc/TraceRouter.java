package com.ibm.db2pm.services.misc;

import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

/**
 * Static trace sink. A message is printed only when its level is at most detailLevel and its
 * component bit is set in components. The initial settings come from the system properties
 * tracerouter.level, tracerouter.target and tracerouter.component, read once when the class loads.
 */
public class TraceRouter{

  /**
   * This variable contains the actual copyright year
   */
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002";
  /**
   * Created on first use around the current stream and reset to null by setTrace, so the next
   * print wraps the new stream.
   */
  private static PrintWriter writer = null;

  /**
    * The quiet mode. VERY few messages are send in this mode.
    */
  public static final int NONE = 0;
  /**
    * Display error messages with low severity.
    * These are small errors which will never terminate a program,
    * for instance not a required row was found in a table.
    */
  public static final int ERROR = 1;
  /**
    * This messages are used for basic program flow.
    * Normally only the method names are displayed in this mode,
    * this give a small resume of called methods.
    */
  public static final int CALL = 2;
  /**
    * All large arrays and big calculations, and also small overview statistics are displayed<br>
    * A developper can identify in this mode easily the flow and the result of a method,
    * without really getting into the depth of the method.
    */
  public static final int TRACE = 3;
  /**
    * This messages represent big input or output data
    */
  public static final int DETAILED = 4;
  /**
    * All available STRING messages are returned without reduction in this level.
    * This may cause a massive amount of message, so be careful in using this level.
    */
  public static final int COMPLETE = 5;
  /**
    * This object of the TraceRouter holds the detailed level for the
    * messages which are printed by the <code>TraceRouter</code>.
    */
  private static int detailLevel = 0;
  /**
    * Component trace indication for this trace router instance.
    */
  private static int components = 0;
  /**
    * Label to trace Global data
    */
  public static final int GLOBAL = 1;
  /**
    * Label to trace HostConnection data
    */
  public static final int HOSTCONN = 2;
  /**
    * Label to trace CRD data
    */
  public static final int CRD = 4;
  /**
    * Label to trace Statistic Data
    */
  public static final int STATISTIC = 8;
  /**
    * Label to trace thread data
    */
  public static final int THREAD = 16;
  /**
    * Label to trace Sysparm data
    */
  public static final int SYSPARM = 32;
  /**
    * Label to trace framework data
    */
  public static final int FRAMEWORK = 64;
  /**
    * Label to trace DB2Command data
    */
  public static final int DB2COMMAND = 128;
  /**
    * Label to trace locking data
    */
  public static final int LOCKING = 256;
  /**
    * Label to trace PM Health Monitor data
    */
  public static final int HEALTH = 512;
  /**
    * Label to trace Excpetion Processor data
    */
  public static final int EXCEPTIONP = 1024;
  /**
    * Label to trace PWH data
    */
  public static final int PWH = 2048;
  /**
    * Label to trace Overview data
    */
  public static final int SYSOVW = 4096;
  /**
    * Label to trace layout engine data
    */
  public static final int LAYOUTENGINE = 8192;
  /**
    * Label to trace BPA data
    */
  public static final int BPA = 16384;
  /**
    * Label to trace SQL Activity data
    */
  public static final int SQLACTIVITY = 32768;
  /**
    * Label to trace UWO Load data
    */
  public static final int UWOLOAD = 65536;
  /**
    * Output stream of the trace router
    */
  private static OutputStream outputStream = null;
  /**
    * The number of trace components; all of them are traced for the component item ALL.
    */
  public final static int NB_COMPONENTS = 17;
  /**
   * The trace router is used for mostly debug and service. Only valid value from the component are admitted.
   */ 
  private static void assertValidComponent(int component){
    // The component constants are distinct powers of two, so they can be OR-ed into the mask
    // passed to setTrace. Here, though, only a single constant is accepted: GLOBAL | CRD throws.
    if((component != GLOBAL)
      && (component != HOSTCONN)
      && (component != CRD)
      && (component != STATISTIC)
      && (component != THREAD)
      && (component != SYSPARM)
      && (component != FRAMEWORK)
      && (component != DB2COMMAND)
      && (component != LOCKING)
      && (component != EXCEPTIONP)
      && (component != PWH)
      && (component != HEALTH)
      && (component != SYSOVW)
      && (component != LAYOUTENGINE)
      && (component != BPA)
      && (component != SQLACTIVITY)
      && (component != UWOLOAD)){
      throw new IllegalArgumentException("TraceRouter: The component has to be ONE of the constants, specified within this class");
    }
  }
  /**
    * This method is used to dump Host Data received from Host
    * @param component int containing the component related to this data (STATISTIC, CRD...)
    * @param level detail level of the message
    * @param in byte array used to receive host data while receiving table
    */
  public static synchronized void dumpHostData(int component, int level, byte[] in){

    // Prints 16 bytes per line as the component name, a bracketed hex offset, the hex pairs, then
    // "| " and the converter's translation of the same 16 bytes. For example, offset 16 prints as
    // "[0010]". An empty array prints nothing.
    String hexString = null;
    boolean printEnable = true;
    ConversionTable converter = new ConversionTable();
    StringBuffer dataBuffer = new StringBuffer();
    int count = 0;
    byte[] dataString = new byte[16];
    // Verify the argument data component indication
    assertValidComponent(component);
    // verify the enable trace
    if(
        (detailLevel < level)
        || ((component & components) == 0)
      ){
      printEnable = false;
    }
    if(printEnable){
      for(int j = 0; j < dataString.length; j++){ //keep format while printing...
        // Unused slots stay 0x40, so a short last row is translated with padding rather than
        // leftover bytes.
        dataString[j] = 0x40;
      }
      for(int i = 0; i < in.length; i++){
        byte bb = in[i];
        int b = 0;
        // Maps the signed byte to 0..255; for example, -1 becomes 255 and prints as "FF".
        if(bb < 0){
          b = 256 + bb;
        }
        else{
          b = bb;
        }
        hexString = (Integer.toHexString(b)).toUpperCase();
        // Pads to two digits; for example, 10 becomes "A" and then "0A".
        while(hexString.length() < 2){
          hexString = '0' + hexString;
        }
        if(count == 0){
          String offset = Integer.toHexString(i).toUpperCase();
          // At least four hex digits are printed; offsets above 0xFFFF come out wider.
          while(offset.length() < 4)
            offset = "0" + offset;

          dataBuffer.append(mapComponentToString(component));
          dataBuffer.append(": [");
          dataBuffer.append(offset);
          dataBuffer.append("] ");
        }
        dataBuffer.append(hexString);
        dataBuffer.append(" ");
        dataString[count] = in[i];
        // Bytes below 129 other than the blank are shown as '?'
        if(dataString[count] != 0x40)
        {
          int v = 0;
          if(dataString[count] < 0){
            v = 256 + dataString[count];
          }
          else
            v = dataString[count];

          if(v < 129){
            dataString[count] = 0x6F;
          }
        }
        count++;
        if(count == 16){
          dataBuffer.append("| ");
          dataBuffer.append(converter.translate(dataString));
          dataBuffer.append("\r\n");
          // print checks only the level again; the component was already checked above.
          print(level, dataBuffer.toString());
          count = 0;
          dataBuffer.setLength(0);

          for(int m = 0; m < dataString.length; m++){//keep format while printing...
            dataString[m] = 0x40;
          }
        }
      }
      if(count != 0){
        // The row is padded to the width of a full row so that the "| " column lines up: 13 for
        // the name + 3 for ": [" + 4 for the offset + 2 for "] " + 16 × 3 for the hex pairs = 70.
        while(dataBuffer.length() < 70)
          dataBuffer.append(' ');

        dataBuffer.append("| ");
        dataBuffer.append(converter.translate(dataString));
        dataBuffer.append("\r\n");
        print(level, dataBuffer.toString());
      }
    }
  }
  /**
    * To access read only components parameter
    * @return int value containing the trace components
    */
  public static int getComponents(){
    return components;
  }
  /**
    * Retrieves the detail level.
    * @return the detail level.
    */
  public static int getDetailLevel(){
    return detailLevel; 
  }
  /**
    * Returns an OutputStream where the output goes on.
    * @return the OutputStream
    */
  public static OutputStream getOutputStream(){
    if(outputStream == null){
      return System.out;
    } else{
      return outputStream;
    }
  }
  /**
   * Gets a writer built from an output stream. If the local writer is null, then it will be instantiated with the
   * PrintWriter constructor along with the OutputStream from outputStream.
   * @return the local writer
   */
  private static PrintWriter getWriter(){
    if(writer == null){
      // A PrintWriter without autoflush, which is why every print method calls flush itself.
      writer = new PrintWriter(getOutputStream());
    }
    return writer;
  }
  /**
   * Checks if a tracing will take place for the passed component and detail level.
   * @param component the component to check
   * @param level the detail level to check
   * @return <code>true</code>, the component is traced and the actual detail level is greater or equal to the passed level
   *         <code>false</code>, otherwise
   */
  public static boolean isTraceActive(int component, int level){
    // Verify the argument data component indication
    assertValidComponent(component);
    // Do the test
    return ((detailLevel >= level) && ((component & components) != 0));
  }
  /**
   * Maps a component constant to its name, padded to 13 characters
   * @param component int containing the component where the data are received 
   * @return String representing component name
   */
  private static String mapComponentToString(int component){
    // Names are padded to 13 characters. The longest, LAYOUTENGINE, is 12, so a space always
    // follows the name.
    StringBuffer sb = null;
    switch(component){
    case GLOBAL:
      sb = new StringBuffer("GLOBAL");
      break;
    case HOSTCONN:
      sb = new StringBuffer("HOSTCONN");
      break;
    case CRD:
      sb = new StringBuffer("CRD");
      break;
    case STATISTIC:
      sb = new StringBuffer("STATISTIC");
      break;
    case THREAD:
      sb = new StringBuffer("THREAD");
      break;  
    case SYSPARM:
      sb = new StringBuffer("SYSPARM");
      break;  
    case FRAMEWORK:
      sb = new StringBuffer("FRAMEWORK");
      break;  
    case DB2COMMAND:
      sb = new StringBuffer("DB2COMMAND");
      break;  
    case LOCKING:
      sb = new StringBuffer("LOCKING");
      break;  
    case EXCEPTIONP:
      sb = new StringBuffer("EXCEPTIONP");
      break;  
    case PWH:
      sb = new StringBuffer("PWH");
      break;  
    case HEALTH:
      sb = new StringBuffer("HEALTH");
      break;  
    case SYSOVW:
      sb = new StringBuffer("SYSOVW");
      break;  
    case LAYOUTENGINE:
      sb = new StringBuffer("LAYOUTENGINE");
      break;  
    case BPA:
      sb = new StringBuffer("BPA");
      break;  
    case SQLACTIVITY:
      sb = new StringBuffer("SQLACTIVITY");
      break;  
    case UWOLOAD:
      sb = new StringBuffer("UWOLOAD");
      break;  
    default:
      sb = new StringBuffer("UNKNOWN");
    }
    while(sb.length() < 13)
      sb.append(" ");

    return sb.toString();
  }
  /**
   * Prints a passed string. If the detail level of the actual tracerouter is greater or equal to the passed level, then
   * the string will be printed. Otherwise nothing is done.
   * The flush method of the actual writer will be called afterwards.
   * @param level the detail level
   * @param s the string to print
   */
  public static synchronized void print(int level, String s){
    // Filters by level only. The component mask is ignored and no component is checked.
    if(detailLevel >= level){
      getWriter().print(s);
    }
    // Flushes even when nothing was printed.
    getWriter().flush();
  }
  /**
   * Prints a passed string with a specified component to the actual writer followed by a line separator.
   * If the detail level of the actual tracerouter is greater or equal to the passed level and the passed component match the
   * actual components of the tracerouter, then the string will be printed.
   * The flush method of the actual writer will be called afterwards.
   * @param component the component to print
   * @param level the detail level of the string
   * @param s the string to print
   */
  public static synchronized void println(int component, int level, String s){ 
    // Verify the argument data component indication
    assertValidComponent(component);
    if(detailLevel >= level){
      if((component & components) != 0){
        getWriter().println(mapComponentToString(component) + ": " + s);
      }
    }
    getWriter().flush();
  }
  /**
   * Prints a trace of a throwable to the actual writer, if the detail level is greater or equal to the passed level and
   * the passed component match the actual components of the tracerouter.
   * The flush method of the actual writer will be called afterwards.
   * @param component the component to print
   * @param level the detail level of the string
   * @param t the throwable to print
   */
  public static synchronized void printStackTrace(int component, int level, Throwable t){
    // Verify the argument data component indication
    assertValidComponent(component);
    if(detailLevel >= level){
      if((component & components) != 0){
        // Print an indentation
        boolean isFirst = true;
        String indent = mapComponentToString(component) + ": "; 
        // Get the stacktrace and print it
        StringWriter sw = new StringWriter();
        PrintWriter pw = null;
        // The trace is split into lines and each is trimmed, which also drops a trailing '\r'.
        // Empty lines are skipped by StringTokenizer.
        t.printStackTrace(new PrintWriter(sw));
        StringTokenizer st = new StringTokenizer(sw.getBuffer().toString(), "\n");
        while(st.hasMoreTokens()){
          getWriter().println(indent + st.nextToken().trim());
          // Only the first line, the exception text, gets the bare prefix; every following frame
          // gets an extra "--> ".
          if(isFirst){
            isFirst = false;
            indent = indent + "--> ";
          }
        }
        getWriter().flush();
      }
    }
  }
  /**
   * Prints a stack trace of a throwable to the output stream.
   * @param component the component to print
   * @param t the throwable to trace
   */
  public static synchronized void printStackTrace(int component, Throwable t){
    // Uses ERROR, so the trace shows at every detail level from ERROR up.
    printStackTrace(component, ERROR, t);
  }
  /**
   * Sets the trace flag and the trace detail level
   * @param compos int trace components to set
   * @param level A flag used to setup the trace level. This should be one of TraceRouter.NONE, TraceRouter.ERROR, TraceRouter.CALL, TraceRouter.TRACE, TraceRouter.DETAILED or TraceRouter.COMPLETE.
   * @param os the OutputStream the actual output stream. The set is ignored, if it is null!
   */
  public static synchronized void setTrace(int compos, int level, OutputStream os){
    // Neither the level nor the mask is checked. A null os keeps the current stream and writer.
    detailLevel = level;
    components = compos;
    if(os != null){
      outputStream = os;
      writer = null;
    }
  }

  /** reads the properties from the SystemProperties*/
  static {
    // These settings take effect once at class load; later calls to setTrace replace them.
    String levelStr = System.getProperty("tracerouter.level");
    if(levelStr != null){
      try {
        // A non-numeric value leaves the level at 0. Any number is taken as given, including
        // values outside 0 to 5.
        detailLevel = Integer.parseInt(levelStr);
      } catch(NumberFormatException nfe){
        System.out.println("Error: tracerouter.level can only have numeric values between 0 and 5");
      }
    }    
    String outputStr = System.getProperty("tracerouter.target");
    // "NULL" in any case leaves outputStream unset, so output goes to System.out.
    if(outputStr != null && !outputStr.toUpperCase().equalsIgnoreCase("NULL")){
      String targetStr = outputStr.toUpperCase();
      if(targetStr.equalsIgnoreCase("STDOUT")){
        outputStream = System.out;
      } else if(targetStr.equalsIgnoreCase("STDERR")){
        outputStream = System.err;
      } else {
        try {
          // The file name keeps its original case, and an existing file is truncated.
          outputStream = new FileOutputStream(outputStr);
        } catch(IOException e){
          System.out.println("Error: tracerouter.target is not a valid. STDOUT, STDERR or a filename (not enclosed in \"\")");
        }
      }
    }
    String componentStr = System.getProperty("tracerouter.component");
    if(componentStr != null){
      String globalStr = componentStr.toUpperCase();
      // compute the component using its string value (if known)
      StringTokenizer st = new StringTokenizer(globalStr, "|");
      String comp = null;
      int componentCode = 0;
      while(st.hasMoreTokens()){
        comp = st.nextToken().trim();
        if(comp.equalsIgnoreCase("GLOBAL")){
          componentCode = componentCode | GLOBAL;
        } else if(comp.equalsIgnoreCase("HOSTCONN")){
          componentCode = componentCode | HOSTCONN;
        } else if(comp.equalsIgnoreCase("CRD")){
          componentCode = componentCode | CRD;
        } else if(comp.equalsIgnoreCase("STATISTIC")){
          componentCode = componentCode | STATISTIC;
        } else if(comp.equalsIgnoreCase("THREAD")){
          componentCode = componentCode | THREAD;
        } else if(comp.equalsIgnoreCase("SYSPARM")){
          componentCode = componentCode | SYSPARM;
        } else if(comp.equalsIgnoreCase("FRAMEWORK")){
          componentCode = componentCode | FRAMEWORK;
        } else if(comp.equalsIgnoreCase("DB2COMMAND")){
          componentCode = componentCode | DB2COMMAND;
        } else if(comp.equalsIgnoreCase("LOCKING")){
          componentCode = componentCode | LOCKING;
        } else if(comp.equalsIgnoreCase("HEALTH")){
          componentCode = componentCode | HEALTH;
        } else if(comp.equalsIgnoreCase("EXCEPTIONP")){
          componentCode = componentCode | EXCEPTIONP;
        } else if(comp.equalsIgnoreCase("PWH")){
          componentCode = componentCode | PWH;
        } else if(comp.equalsIgnoreCase("SYSOVW")){
          componentCode = componentCode | SYSOVW;
        } else if(comp.equalsIgnoreCase("LAYOUTENGINE")){
          componentCode = componentCode | LAYOUTENGINE;
        } else if(comp.equalsIgnoreCase("BPA")){
          componentCode = componentCode | BPA;
        } else if(comp.equalsIgnoreCase("SQLACTIVITY")){
          componentCode = componentCode | SQLACTIVITY;
        } else if(comp.equalsIgnoreCase("UWOLOAD")){
          componentCode = componentCode | UWOLOAD;
        }
         else if(comp.equalsIgnoreCase("ALL")){
          // Sets the lowest 17 bits, 0x1FFFF = 131071, which covers GLOBAL (1) through UWOLOAD
          // (65536).
          for(int i=0; i < NB_COMPONENTS; i++){
            componentCode = componentCode << 1;
            componentCode = componentCode | 0x0001; 
          }
        } else {
          // Unknown items are reported and skipped; the other items still apply.
          System.out.println("Error: tracerouter.component has unsupported item " + comp);
        }
      }
      // Without this property the mask stays 0, so only print(level, s) can produce output.
      components = componentCode;
    }
  }
}
