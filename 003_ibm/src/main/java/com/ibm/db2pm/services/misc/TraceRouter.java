/*
 * Routes diagnostic text to a trace writer, filtered by a numeric detail level and a bitmask of
 * single-bit component flags. Settings come from system properties: tracerouter.level,
 * tracerouter.target and tracerouter.component are read in the static initializer, and
 * tracerouter.show is read lazily on first use. The setTrace overloads can also set them. Every
 * print path first asks isTraceActive, then builds a prefix from getLeadString and the padded
 * component name, and passes the text to the writer from getTraceWriter. That writer is either the
 * one the TraceWriterRegistry supplies or a cached StandardPrintWriter over the configured stream;
 * setTrace and close discard it so the next call rebuilds it.
 */
package com.ibm.db2pm.services.misc;

import com.ibm.datatools.perf.repository.trace.ITraceWriter;
import com.ibm.datatools.perf.repository.trace.StandardPrintWriter;
import com.ibm.datatools.perf.repository.trace.TraceUtilities;
import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;

public class TraceRouter {

  private final static String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2006";

  private final static String ALL_COMPONENTS = "ALL";
  /**
   * Compared with the detail argument as detailLevel >= detail, so a setting includes every lower
   * level: TRACE (3) enables ERROR, CALL and TRACE but not DETAILED. At 0 nothing passes on the
   * local path.
   */
  private static int detailLevel = 0;
  /**
   * Bitmask of enabled component flags; 0 means no component is traced on the local path until a
   * property or setTrace sets it.
   */
  private static int components = 0;
  private static OutputStream outputStream = null;
  /**
   * This runs during class initialization, before the static block below. It works because
   * getComponents uses only compile-time constants.
   */
  protected static final int ALL_COMPONENTS_ENCODED = TraceRouter.getComponents(TraceRouter.ALL_COMPONENTS);
  private static String encoding = null;
  private static Boolean showThread = null;
  private static Boolean showTime = null;
  /**
   * Cached only on the local-writer path of getTraceWriter; nulled by setTrace (new stream) and
   * close to force a rebuild.
   */
  private static ITraceWriter writer = null;
  /**
   * Day of year for which the date divider was last written; -1 forces a divider on the next lead
   * when times are shown.
   */
  private static int currentDay = -1;


  public static final int NONE = 0;
  public static final int ERROR = 1;
  public static final int CALL = 2;
  public static final int TRACE = 3;
  public static final int DETAILED = 4;
  public static final int COMPLETE = 5;

  /**
   * Each component is a distinct single bit, so callers can OR them into a mask for setTrace. The
   * print methods accept only one bit or the full mask, because assertValidComponent rejects other
   * combinations.
   */
  public final static int GLOBAL = 0x00000001;
  public final static int HOSTCONN = 0x00000002; 
  public final static int CRD = 0x00000004;
  public final static int STATISTIC = 0x00000008;
  public final static int THREAD = 0x00000010; 
  public final static int SYSPARM = 0x00000020; 
  public final static int FRAMEWORK = 0x00000040;  
  public final static int DB2COMMAND  = 0x00000080;
  public final static int LOCKING = 0x00000100;
  public final static int HEALTH = 0x00000200;
  public final static int EXCEPTIONP = 0x00000400;
  public final static int PWH = 0x00000800;
  public final static int SYSOVW = 0x00001000;
  public final static int LAYOUTENGINE = 0x00002000;
  public final static int BPA = 0x00004000; 
  public final static int SQLACTIVITY = 0x00008000;
  public final static int UWOLOAD = 0x00010000;
  public final static int CONTROLLER = 0x00020000;
  public final static int TREND = 0x00040000;
  public final static int WLM = 0x00080000;
  public final static int OSINFO = 0x00100000;
  public final static int MEMORY = 0x00200000;
  public final static int ENDTOEND = 0x00400000;
  public final static int RSAPI = 0x00800000;
  public final static int OQT = 0x01000000;

  /**
   * Component and detail levels of the data collector traces: the host connection component at
   * levels ERROR, CALL and TRACE.
   */
  public final static int DCLEVEL = HOSTCONN;
  public final static int TRACEINT1 = ERROR;
  public final static int TRACEINT2 = CALL;
  public final static int TRACEINT3 = TRACE;
  
  
  
  /**
   * Equals the number of single-bit constants above, bits 0 through 24, which is what the ALL mask
   * in getComponents covers.
   */
  public final static int NB_COMPONENTS = 25;
  public final static String NEW_LINE = TraceUtilities.getLineSeparator();

  static {
    COPYRIGHT.toString();
    String prop = System.getProperty("tracerouter.level");

    if (prop != null) {
      try {
        // Any integer is stored as is with no range check; on a non-numeric value only a message
        // is printed and the level stays 0.
        int level = Integer.parseInt(prop);
        setDetailLevel(level);
      }
      catch (NumberFormatException e) {
        System.out.println("Error: tracerouter.level can only have numeric values between " + NONE +
                           " and " + COMPLETE);
      }
    }

    /* targets can be STDOUT, STDERR, NULL (to void the output) or a filename. */
    prop = System.getProperty("tracerouter.target");

    if (prop != null && ! NLSUtilities.toUpperCase(prop).equalsIgnoreCase("NULL")) {
      String cmp = NLSUtilities.toUpperCase(prop);

      if (cmp.equalsIgnoreCase("STDOUT")) {
        outputStream = System.out;
      }
      else {
        if (cmp.equalsIgnoreCase("STDERR")) {
          outputStream = System.err;
        }
        else {
          try {
            // The file is opened with the property text in its original case; the upper-cased copy
            // is only used for the keyword comparisons. On failure outputStream stays null and
            // getOutputStream falls back to System.out.
            FileOutputStream out = new FileOutputStream(prop);
            outputStream = out;
          }
          catch (IOException exIO) {
            System.out.println("Error: tracerouter.target is not a valid. STDOUT, STDERR or " +
                               "a filename (not enclosed in \"\")");
          }
        }
      }
    }

    prop = System.getProperty("tracerouter.component");

    if (prop != null) {
      setComponents(getComponents(prop));
    }

  }

  /**
   * Splits the text on "|", trims each token and ORs in the matching flag, ignoring case. Unknown
   * tokens are reported and skipped, so "GLOBAL|CRD|foo" gives 0x5. An empty string gives 0.
   */
  protected static int getComponents(String componentProp) {
    String up = NLSUtilities.toUpperCase(componentProp);
    StringTokenizer tokenizer = new StringTokenizer(up, "|");
    int map = 0;

    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken().trim();

      if (token.equalsIgnoreCase("GLOBAL")) {
        map |= GLOBAL;
        continue;
      }

      if (token.equalsIgnoreCase("HOSTCONN")) {
        map |= HOSTCONN;
        continue;
      }

      if (token.equalsIgnoreCase("CRD")) {
        map |= CRD;
        continue;
      }

      if (token.equalsIgnoreCase("STATISTIC")) {
        map |= STATISTIC;
        continue;
      }

      if (token.equalsIgnoreCase("THREAD")) {
        map |= THREAD;
        continue;
      }

      if (token.equalsIgnoreCase("SYSPARM")) {
        map |= SYSPARM;
        continue;
      }

      if (token.equalsIgnoreCase("FRAMEWORK")) {
        map |= FRAMEWORK;
        continue;
      }

      if(token.equalsIgnoreCase("DB2COMMAND")) {
        map |= DB2COMMAND;
        continue;
      }

      if (token.equalsIgnoreCase("LOCKING")) {
        map |= LOCKING;
        continue;
      }

      if (token.equalsIgnoreCase("HEALTH")) {
        map |= HEALTH;
        continue;
      }
      
      if (token.equalsIgnoreCase("EXCEPTIONP")) {
        map |= EXCEPTIONP;
        continue;
      }
      
      if (token.equalsIgnoreCase("PWH")) {
          map |= PWH;
          continue;
        }
      
      if (token.equalsIgnoreCase("SYSOVW")) {
        map |= SYSOVW;
          continue;
      }
      
      if (token.equalsIgnoreCase("LAYOUTENGINE")) {
        map |= LAYOUTENGINE;
          continue;
      }
      
      if (token.equalsIgnoreCase("BPA")) {
        map |= BPA;
          continue;
      }
     
      if (token.equalsIgnoreCase("SQLACTIVITY")) {
        map |= SQLACTIVITY;
          continue;
      }
      
      if (token.equalsIgnoreCase("UWOLOAD")) {
        map |= UWOLOAD;
        continue;
      }
      
      if (token.equalsIgnoreCase("CONTROLLER")) {
        map |= CONTROLLER;
        continue;
      }
      
      if (token.equalsIgnoreCase("TREND")) {
        map |= TREND;
        continue;
      }
      
      if (token.equalsIgnoreCase("WLM")) {
        map |= WLM;
        continue;
      }
      
      if (token.equalsIgnoreCase("ENDTOEND")) {
        map |= ENDTOEND;
        continue;
      }

      if (token.equalsIgnoreCase("OSINFO")) {
        map |= OSINFO;
        continue;
      }

      if (token.equalsIgnoreCase("MEMORY")) {
        map |= MEMORY;
        continue;
      }
      
      if (token.equalsIgnoreCase("OQT")) {
        map |= OQT;
        continue;
      }

      if (token.equalsIgnoreCase("RSAPI")) {
        map |= RSAPI;
        continue;
      }
      
      if (token.equalsIgnoreCase(TraceRouter.ALL_COMPONENTS)) {
        // Shifting in 25 ones gives 0x01FFFFFF, the low NB_COMPONENTS bits. ALL_COMPONENTS_ENCODED
        // is computed from this same loop, so changing NB_COMPONENTS changes which mask
        // assertValidComponent accepts as "all".
        for (int i = 0; i < NB_COMPONENTS; i++) {
          //Set each bit to 1;
          map = (map << 1) | 1;
        }

        continue;
      }

      System.out.println("Error: tracerouter.component has unsupported item " + token);
    }

    return map;
  }

  /**
   * Accepts exactly one component constant or the full ALL mask and throws
   * IllegalArgumentException otherwise. An OR of two flags, for example GLOBAL|CRD = 0x5, is
   * rejected.
   */
  private static void assertValidComponent(int component) {
    //Check if the  component is one of the constants:
    if (component != GLOBAL &&
        component != HOSTCONN &&
        component != CRD &&
        component != STATISTIC &&
        component != THREAD &&
        component != SYSPARM &&
        component != FRAMEWORK &&
        component != DB2COMMAND &&
        component != LOCKING &&
        component != EXCEPTIONP &&
        component != PWH &&
        component != HEALTH &&
        component != SYSOVW &&
        component != LAYOUTENGINE &&
        component != BPA &&
        component != SQLACTIVITY &&
        component != UWOLOAD &&
        component != CONTROLLER &&
        component != TREND &&
        component != WLM &&
        component != ENDTOEND &&
        component != OSINFO &&
        component != OQT && 
        component != RSAPI &&
        component != MEMORY &&
        ! (component == ALL_COMPONENTS_ENCODED)) {
      throw new IllegalArgumentException("TraceRouter: The component has to be ONE of the " +
                                         "constants, specified within this class");
    }
  }

  /**
   * Writes src as a hex dump, 16 bytes per line. Each line has the component name, the offset of
   * its first byte as at least four uppercase hex digits, the bytes as two hex digits each, and
   * the 16-byte text buffer passed through ConversionTable.translate.
   */
  public synchronized static void dumpHostData(int component, int detail, byte[] src) {
    ConversionTable ct = new ConversionTable();
    StringBuffer line = new StringBuffer();
    byte[] text = new byte[16];

    int pos = 0;
    assertValidComponent(component);

    if (TraceRouter.isTraceActive(component, detail)) {
      // The text buffer starts filled with 0x40 so unused slots of a short last line hold that
      // filler byte.
      for (int i = 0; i < text.length; i++) {
        text[i] = (byte) 0x40;
      }

      for (int dump = 0; dump < src.length; dump++) {
        // Turns the signed byte into 0..255, so -1 becomes 255 and prints as "FF".
        int unsignedByte = (src[dump] < 0 ? 256 + src[dump] : src[dump]);
        String hexByte = Integer.toHexString(unsignedByte);
        hexByte = NLSUtilities.toUpperCase(hexByte);

        if (pos == 0) {
          String lead = Integer.toHexString(dump);
          lead = NLSUtilities.toUpperCase(lead);

          // The offset is zero-padded to four digits; byte 16 gives "0010".
          while (lead.length() < 4) {
            lead = "0" + lead;
          }

          line.append(TraceRouter.mapComponentToString(component));
          line.append("|");
          line.append("[");
          line.append(lead);
          line.append("] ");
        }

        while (hexByte.length() < 2) {
          hexByte = "0" + hexByte;
        }

        line.append(hexByte);
        line.append(" ");
        text[pos] = src[dump];

        // Bytes below 0x81 other than 0x40 are replaced by 0x6F before translation. Only the text
        // column changes; the hex column above already shows the real value.
        if (text[pos] != (byte) 0x40) {
          unsignedByte = (text[pos] < 0 ? 256 + text[pos] : text[pos]);

          if (unsignedByte < 0x81) {
            text[pos] = (byte) 0x6F;
          }
        }

        pos++;

        if (pos == 16) {
          line.append("| ");
          line.append(ct.translate(text));
          line.append(NEW_LINE);
          // The component was already checked above; print itself only checks the detail against
          // the ALL mask.
          printLead(detail);
          print(detail, line.toString());
          pos = 0;
          line.setLength(0);

          // Refill with the filler so bytes from this line cannot show up in a following partial
          // line.
          for (int i = 0; i < text.length; i++) {
            text[i] = (byte) 0x40;
          }
        }
      }

      if (pos != 0) {
        int offset;
        // Pads a short last line so its text column lines up with full lines. Without times or
        // threads: 13-char name + "|[" + 4 digits + "] " = 21, plus 16 × 3 = 69. With either, the
        // name is cut to 6, giving 14 + 48 = 62.
        if(!hasShowThread() && !hasShowTimes()) {
          offset = 69;
        }else {
          offset = 62;
        }

        while (line.length() < offset) {
          line.append(' ');
        }

        line.append("| ");
        line.append(ct.translate(text));
        line.append(NEW_LINE);
        printLead(detail);
        print(detail, line.toString());
      }
    }
  }

  public static int getComponents() {
    return components;
  }

  public static int getDetailLevel() {
    return detailLevel;
  }

  /**
   * A null stream means the default System.out, which is also why close never closes it in that
   * case.
   */
  public static OutputStream getOutputStream() {
    if (outputStream == null) {
      return System.out;
    }

    return outputStream;
  }

  /**
   * When the registry's target writer class is not PEClientTraceWriter, the registry's writer is
   * fetched on every call and the local stream is ignored. Otherwise a StandardPrintWriter is
   * built once over getOutputStream and cached, using the configured encoding when one is set.
   */
  private static ITraceWriter getTraceWriter() {
    Class classType = PEClientTraceWriter.class;

    if (!TraceWriterRegistry.getInstance().isTargetTraceWriterClass(classType)) {
      writer = TraceWriterRegistry.getInstance().getTraceWriter();
    } else {
      if (writer == null &&
          encoding != null) {
        try {
          // An unknown encoding name throws here; the writer then stays null and the plain writer
          // below is built with the platform encoding.
          writer = new StandardPrintWriter(new OutputStreamWriter(getOutputStream(), encoding));
        }
        catch (Throwable thr) {
          //We may not set the writer -> the line below will write to the
          //default encoding.
        }
      }

      if (writer == null) {
        writer = new StandardPrintWriter(getOutputStream());
      }
    }
    return TraceRouter.writer;
  }

  /**
   * The cast keeps only the low 32 bits; every component constant fits in them.
   */
  public static boolean isTraceActive(long component, int detail) {
    return isTraceActive((int) component, detail);
  }

  /**
   * The component is validated on both paths, but on the registry path only the detail, mapped by
   * getCommonTraceLevel, decides the answer. On the local path both the level check and a shared
   * component bit are needed.
   */
  public static boolean isTraceActive(int component, int detail) {
    assertValidComponent(component);
    Class classType = PEClientTraceWriter.class;

    if (!TraceWriterRegistry.getInstance().isTargetTraceWriterClass(classType)) {
      ITraceWriter writer = getTraceWriter();
      return writer.isTraceEnabled(PEClientTraceWriter.getInstance().getCommonTraceLevel(detail));
    } else {
      if (detailLevel >= detail &&
          (component & TraceRouter.components) != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the label padded to 13 characters. When thread or time display is on, it is instead
   * fitted to exactly 6 so the added prefix columns keep the lines narrow. For example,
   * "LAYOUTENGINE" becomes "LAYOUT" and "CRD" becomes "CRD   ".
   */
  private static String mapComponentToString(int component) {
    StringBuffer ret = null;

    switch (component) {
      case GLOBAL:
        ret = new StringBuffer("GLOBAL");
        break;

      case HOSTCONN:
        ret = new StringBuffer("HOSTCONN");
        break;

      case CRD:
        ret = new StringBuffer("CRD");
        break;

      case STATISTIC:
        ret = new StringBuffer("STATISTICS");
        break;

      case THREAD:
        ret = new StringBuffer("TREAD");
        break;

      case SYSPARM:
        ret = new StringBuffer("SYSPARM");
        break;

      case FRAMEWORK:
        ret = new StringBuffer("FRAMEWORK");
        break;

      case DB2COMMAND:
        ret = new StringBuffer("DB2COMMAND ");
        break;

      case LOCKING:
        ret = new StringBuffer("LOCKING");
        break;

      case HEALTH:
        ret = new StringBuffer("HEALTH");
        break;

      case EXCEPTIONP:
        ret = new StringBuffer("EXCEPTIONP");
        break;

      case PWH:
        ret = new StringBuffer("PWH");
        break;

      case SYSOVW:
        ret = new StringBuffer("SYSOVW");
        break;

      case LAYOUTENGINE:
        ret = new StringBuffer("LAYOUTENGINE");
        break;

      case BPA:
        ret = new StringBuffer("BPA");
        break;

      case SQLACTIVITY:
        ret = new StringBuffer("SQLACTIVITY");
        break;
        
      case UWOLOAD:
        ret = new StringBuffer("UWOLOAD");
        break;
        
      case CONTROLLER:
        ret = new StringBuffer("CONTROLLER");
        break;
        
      case TREND:
        ret = new StringBuffer("TREND");
        break;
        
      case WLM:
        ret = new StringBuffer("WLM");
        break;

      case OSINFO:
        ret = new StringBuffer("OSINFO");
        break;

      case MEMORY:
        ret = new StringBuffer("MEMORY");
        break;

      case ENDTOEND:
        ret = new StringBuffer("ENDTOEND");
        break;

      case OQT:
        ret = new StringBuffer("OQT");
        break;

      default:
        ret = new StringBuffer("UNKNOWN");
        break;
    }
    
    if(!hasShowThread() && !hasShowTimes()) {
      while (ret.length() < 13) {
          ret.append(" ");
      }
    }else {
      while(ret.length()<6) {
        ret.append(" ");
      }
      if(ret.length()>6) {
        ret.setLength(6);
      }
    }
    return ret.toString();
  }

  /**
   * Writes the line with no lead or component prefix; callers such as dumpHostData call printLead
   * first. The ALL mask matches whenever any component bit is enabled, so only the detail level
   * filters here. The flush runs even when nothing was written.
   */
  public synchronized static void print(int detail, String line) {
    if (isTraceActive(TraceRouter.ALL_COMPONENTS_ENCODED, detail)) {
      ITraceWriter writer = getTraceWriter();
      writer.print(
          line,
          PEClientTraceWriter.getInstance().getCommonTraceLevel(detail),
          TraceRouter.class.getName());
    }
    getTraceWriter().flush();
  }

  /**
   * Output is the lead, then the padded component name, "|" and the text, as one line.
   */
  public synchronized static void println(int component, int detail, String line) {
    assertValidComponent(component);

    if (isTraceActive(component, detail)) {
      printLead(detail);
      ITraceWriter writer = getTraceWriter();
      writer.println(
          TraceRouter.mapComponentToString(component) + "|" + line,
          PEClientTraceWriter.getInstance().getCommonTraceLevel(detail),
          TraceRouter.class.getName());
    }
    getTraceWriter().flush();
  }

  public static void println(long component, int detail, String line) {
    println((int) component, detail, line);
  }

  public static void setTrace(long comp, int level, OutputStream out) {
    setTrace((int) comp, level, out);
  }

  public synchronized static void flush() {
    getTraceWriter().flush();
  }

  /**
   * The trace is split into lines, each prefixed with the lead and component. Every line after the
   * first, which holds the exception text, gets "--> " so the frames stand out. In debug mode the
   * trace also goes to standard error through Throwable.printStackTrace().
   */
  public synchronized static void printStackTrace(int component, int detail, Throwable thr) {
    assertValidComponent(component);

    if (isTraceActive(component, detail)) {
      if (Debug.isDebugMode()) {
        thr.printStackTrace();
      }

      String compText = TraceRouter.mapComponentToString(component) + "|";
      StringWriter theWriter = new StringWriter();
      boolean first = true;
      StringTokenizer tokenizer = null;
      thr.printStackTrace(new PrintWriter(theWriter));
      tokenizer = new StringTokenizer(theWriter.getBuffer().toString(),
                                      TraceRouter.NEW_LINE);
      StringBuffer completeStack = new StringBuffer();
      while (tokenizer.hasMoreTokens()) {
        completeStack.append(getLeadString(detail));
        completeStack.append(compText +
                             tokenizer.nextToken().trim() +
                             TraceRouter.NEW_LINE);

        if (first) {
          compText += "--> ";
          first = false;
        }

      }
      ITraceWriter writer = getTraceWriter();
      writer.println(completeStack.toString(),
                     PEClientTraceWriter.getInstance().getCommonTraceLevel(detail),
                     TraceRouter.class.getName());
      getTraceWriter().flush();
    }
  }

  public synchronized static void printCallStack(int component, int details) {
    TraceRouter.printCallStack(component, details, null, null);
  }

  public synchronized static void printCallStack(int component, int details, Object[] parameterValues) {
    TraceRouter.printCallStack(component, details, null, parameterValues);
  }

  /**
   * Captures the current stack by throwing and catching an exception, then writes it as a framed
   * block: a dashed rule, "Call Stack of:" with the caller, optional parameter name/value lines,
   * another rule, and the remaining frames marked " > ".
   */
  public synchronized static void printCallStack(int component, int details, String[] parameterNames, Object[] parameterValues) {
    Throwable thr = null;
    assertValidComponent(component);

    if (isTraceActive(component, details)) {
      StringBuffer result = new StringBuffer();
      String compText = TraceRouter.mapComponentToString(component) + "|";
      StringWriter stackWriter = new StringWriter();
      StringTokenizer tokenizer = null;
      StringBuffer head = null;
      int pos = 0;

      try {
        throw new IllegalStateException("---");
      }
      catch (Throwable toCatch) {
        thr = toCatch;

        // Normalizes the parameter arrays. Values without names get "parm1", "parm2", …; names
        // without values are dropped; if the lengths differ, both are dropped. After this, names
        // are non-null only when values are non-null and the same length.
        if (parameterNames == null && parameterValues != null) {
          parameterNames = new String[parameterValues.length];

          for (int i = 0; i < parameterValues.length; i++) {
            parameterNames[i] = "parm" + (i + 1);
          }
        }
        else if (parameterNames != null && parameterValues == null) {
          parameterNames = null;
        }

        if (parameterNames != null && parameterNames.length != parameterValues.length) {
          parameterNames = null;
          parameterValues = null;
        }

        if (parameterNames != null) {
          int max = 0;

          // Pads every name to the longest one so the "=" signs line up; names "id" and "name"
          // become "id  " and "name".
          for (int i = 0; i < parameterNames.length; i++) {
            max = Math.max(max, parameterNames[i].length());
          }

          for (int i = 0; i < parameterNames.length; i++) {
            while (parameterNames[i].length() < max) {
              parameterNames[i] += " ";
            }
          }
        }

        thr.printStackTrace(new PrintWriter(stackWriter));
        tokenizer = new StringTokenizer(stackWriter.getBuffer().toString(),
                                        TraceRouter.NEW_LINE);

        while (tokenizer.hasMoreTokens()) {
          String token = tokenizer.nextToken().trim();

          // Shortens frames by removing the "at " prefix and then the 14-character
          // "com.ibm.db2pm." package prefix.
          if (token.startsWith("at ")) {
            token = token.substring(3);
          }

          if (token.startsWith("com.ibm.db2pm.")) {
            token = token.substring(14);
          }

          // The first token is the exception text and the second is this method's own frame, so
          // both are skipped; the third token, pos == 3, becomes the "Call Stack of" header.
          if (pos++ < 2) {
            continue;
          }

          result.append(getLeadString(details));

          if (pos == 3) {
            String out = null;
            head = new StringBuffer();
            head.append("   Call Stack of: ");
            head.append(token);
            out = head.toString();

            // Reuses the header buffer as a rule of dashes of the same length, plus three more, to
            // frame the block.
            for (int i = 0; i < head.length(); i++) {
              head.setCharAt(i, '-');
            }

            head.append("---");
            result.append(compText + head.toString() + NEW_LINE);
            result.append(getLeadString(details));
            result.append(compText + out + NEW_LINE);

            if (parameterNames != null) {
              result.append(getLeadString(details));
              result.append(compText + head.toString() + NEW_LINE);

              for (int i = 0; i < parameterNames.length; i++) {
                result.append(getLeadString(details));
                result.append(compText + (i == 0 ? "   Parameters: " : "               "));
                result.append(parameterNames[i]);
                result.append(" = ");
                result.append(String.valueOf(parameterValues == null ? "" : parameterValues[i]) + NEW_LINE);
              }
            }

            result.append(getLeadString(details));
            result.append(compText + head.toString() + TraceRouter.NEW_LINE);
            compText += " > ";
          }
          else {
            result.append(compText + token + TraceRouter.NEW_LINE);
          }
        }

        result.append(getLeadString(details));
        // Closes the block with the same rule. If the stack had fewer than three lines, head is
        // still null and only the component prefix is written.
        result.append(TraceRouter.mapComponentToString(component) +
                      "|" +
                      ( (head == null) ? "" : head.toString()) +
                      NEW_LINE);
        ITraceWriter writer = getTraceWriter();
        writer.println(result.toString(),
                       PEClientTraceWriter.getInstance().getCommonTraceLevel(details),
                       TraceRouter.class.getName());
        getTraceWriter().flush();
      }
    }
  }

  public synchronized static void printStackTrace(int component, Throwable thr) {
    TraceRouter.printStackTrace(component, TraceRouter.ERROR, thr);
  }

  /**
   * Level and components are always replaced. The stream, cached writer and day marker change only
   * for a non-null stream different from the current one, so passing null keeps the current
   * target.
   */
  public synchronized static void setTrace(int comp, int level, OutputStream out) {
    setDetailLevel(level);
    setComponents(comp);

    if (out != null &&
        out != outputStream) {
      outputStream = out;
      writer = null;
      currentDay = -1;
    }
  }

  protected static void setDetailLevel(int detailLevel) {
    TraceRouter.detailLevel = detailLevel;
  }

  protected static void setComponents(int components) {
    TraceRouter.components = components;
  }

  /**
   * The encoding takes effect only when the writer is next built, which here happens only if out
   * is a new non-null stream.
   */
  public static void setTrace(int comp, int level, OutputStream out, String enc) {
    encoding = enc;
    setTrace(comp, level, out);
  }

  /**
   * Flushes, closes the stream unless it is standard output or error, ignoring close errors, and
   * resets the state. The next trace call then goes to System.out with a freshly built writer and
   * a new date divider.
   */
  public synchronized static void close() {

    getTraceWriter().flush();

    if (getOutputStream() != System.out &&
        getOutputStream() != System.err
        ) {
      try {
        TraceRouter.getOutputStream().close();
      }
      catch (IOException e) {
      }
    }
    writer = null;
    outputStream = null;
    currentDay = -1;
  }


  private static void printLead(int detail) {
    String lead = getLeadString(detail);
    ITraceWriter writer = getTraceWriter();
    writer.print(lead, PEClientTraceWriter.getInstance().getCommonTraceLevel(detail), TraceRouter.class.getName());
  }



  /**
   * Builds the prefix: "HH:MM:SS.mmm|" when times are shown, then the thread name fitted to 14
   * characters and "|" when threads are shown, then the detail number and "|". Detail 3 at
   * 09:05:07.042 with times only gives "09:05:07.042|3|"; with neither option it is just "3|".
   */
  private static String getLeadString(int detail) {
    String lead = null;
    if (hasShowTimes()) {
      Object[] parms;
      GregorianCalendar cal = new GregorianCalendar();
      parms = new Object[] {
          new Integer(cal.get(Calendar.HOUR_OF_DAY)),
          new Integer(cal.get(Calendar.MINUTE)),
          new Integer(cal.get(Calendar.SECOND)),
          new Integer(cal.get(Calendar.MILLISECOND))};
      // On the first lead of a new day of year, a divider with the date, host name and optional
      // db2pm.olm.level value is written before the lead itself is printed.
      if (cal.get(Calendar.DAY_OF_YEAR) != currentDay) {
        String divider = null;
        Object[] vals = null;
        Properties prop = System.getProperties();
        String host = " ";
        String level = "";
        if (prop.getProperty("db2pm.olm.level") != null) {
          level = "(" + prop.getProperty("db2pm.olm.level").trim() + ") ";
        }
        // If the host name cannot be resolved, the single space default keeps the divider text
        // well formed.
        try {
          host = " on system " + InetAddress.getLocalHost().getHostName() + " ";
        }
        catch (Throwable thr) {
        }
        vals = new Object[] {
            new Integer(cal.get(Calendar.YEAR)),
            new Integer( (cal.get(Calendar.MONTH) + 1)),
            new Integer(cal.get(Calendar.DAY_OF_MONTH)),
            host,
            level};
        currentDay = cal.get(Calendar.DAY_OF_YEAR);
        divider =
            "------------------------------ Trace from {0,number,0000}/{1,number,00}/{2,number,00}{3}{4}------------------------------";
        divider = MessageFormat.format(divider, vals);

        ITraceWriter writer = getTraceWriter();
        writer.println(divider, PEClientTraceWriter.getInstance().getCommonTraceLevel(detail), TraceRouter.class.getName());
      }
      lead = "{0,number,00}:{1,number,00}:{2,number,00}.{3,number,000}|";
      lead = MessageFormat.format(lead, parms);
    } else {
      lead = "";
    }
// Show Thread Name
 if(hasShowThread()) { 
   String threadName = Thread.currentThread().getName();
   if(threadName==null) {
     threadName = "unknown";
   }
   while(threadName.length()<14) {
     threadName = threadName+" ";
   }
   if(threadName.length()>14) {
     threadName = threadName.substring(0,14);
   }
   lead = lead + threadName + "|";
 }
    lead = lead +  detail + "|";
    return lead;
  }

  /**
   * Reads tracerouter.show only once, splits it on "|" after upper-casing, and is true if any
   * token is "THREADS"; the result is cached until setShowThread overrides it.
   */
  public static boolean hasShowThread() {
    boolean ret = false;
    if (TraceRouter.showThread == null) {
      String flag = System.getProperty("tracerouter.show");
      if (flag != null) {
        StringTokenizer tokenizer = new StringTokenizer(NLSUtilities.toUpperCase(flag.trim()), "|");

        while (tokenizer.hasMoreTokens() && !ret) {
          ret = tokenizer.nextToken().equals("THREADS");
        }
      }
      TraceRouter.showThread = new Boolean(ret);
    }
    else {
      ret = TraceRouter.showThread.booleanValue();
    }

    return ret;
  }

  public static void setShowThread(boolean newVal) {
    TraceRouter.showThread = new Boolean(newVal);
  }
  /**
   * Same lazy, cached parse of tracerouter.show, looking for "TIMES"; "times|threads" turns both
   * options on.
   */
  public static boolean hasShowTimes() {
    boolean ret = false;
    if (TraceRouter.showTime == null) {
      String flag = System.getProperty("tracerouter.show");
      if (flag != null) {
        StringTokenizer tokenizer = new StringTokenizer(NLSUtilities.toUpperCase(flag.trim()), "|");

        while (tokenizer.hasMoreTokens() && !ret) {
          ret = tokenizer.nextToken().equals("TIMES");
        }
      }
      TraceRouter.showTime = new Boolean(ret);
    }
    else {
      ret = TraceRouter.showTime.booleanValue();
    }

    return ret;
  }

  public static void setShowTimes(boolean newVal) {
    TraceRouter.showTime = new Boolean(newVal);
  }
}
