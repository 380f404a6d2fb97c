package com.ibm.db2pm.services.util;

import com.ibm.db2pm.services.misc.TraceRouter;

/**
 * This class is to provide a set of utility functions to define
 * client-specific behavior. 
 *
 */

public class ClientUtility {

    /**
     * The copyright statement.
     */
    private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" + 
    "5655-J49\n" + 
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";    
    
    /** The singleton class instance. */
    private static ClientUtility singleton = null;
    
    /** The operating system type this class is running on. */
    private String m_osName = null;
    
    /** Flag if the operating system is Linux. */
    private boolean m_isLinux = false;

    /** Flag if the operating system is Windows. */
    private boolean m_isWindows = false;

    /**
     * The default constructor.
     * It is private so the class must be acquired through
     * getInstance().
     */
    private ClientUtility() {
        super();
        // Evaluate the operating system.
        initialize();

    }

    /**
     * Set the operating system flags. 
     */
    private void initialize() {
        // The trace check avoids building the message string when tracing is off.
        if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL)) TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL,
            "ClientUtility->initialize called");
        // Matching is by substring. Linux is tested first, so at most one flag is set. If the
        // property is missing, the name stays null and both flags stay false.
        String os = System.getProperty("os.name");
        if (os != null) {
            m_osName = os;
            if (os.indexOf("Linux") != -1)
                m_isLinux = true;
            else if (os.indexOf("Windows") != -1)
                m_isWindows = true;
        }
    }
    
    /**
     * Access to the singleton instance of ClientUtility.
     * 
     * @return
     */
    public static ClientUtility getInstance() {
        // Created on the first call. The operating system is evaluated once and the result is kept
        // for the life of the instance.
        if (singleton == null) {
            singleton = new ClientUtility();
        }
        return singleton;
    }
    
    /**
     * Is the client running on Linux?
     * 
     * @return boolean
     */
    public boolean isLinux() {
        if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL)) TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL,
            "ClientUtility->isLinux called, returning " + m_isLinux);
        return m_isLinux;
    }

    /**
     * Is the client running on Windows?
     * 
     * @return boolean
     */
    public boolean isWindows() {
        if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL)) TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL,
            "ClientUtility->isWindows called, returning " + m_isWindows);
        return m_isWindows;
    }

    /**
     * Get the name of the operating system used by the client.
     * 
     * @return String
     */
    public String getOSName() {
        if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL)) TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL,
            "ClientUtility->getOSName called, returning " + m_osName);
        return m_osName;
    }

    /**
     * Cleans up a String, so that it does not contain
     * HTML tokens as string less than ('<') or greater than ('>').
     * 
     * Anything that is between the tokens got deleted.
     * 
     * @param html
     * @return - the cleaned string.
     */
    public static final String cleanHTMLString(String html) {
      // Everything from '<' to the next '>' is dropped, and each '>' becomes one space, e.g.
      // "a<b>c" gives "a c". A '>' without a '<' also becomes a space. Text after an unclosed '<'
      // is lost. Null input throws.
      StringBuffer buf = new StringBuffer();
      boolean inHtmlCmd = false;
      
      for (int i = 0; i < html.length(); i++) {
        char c = html.charAt(i);
      
        if (c == '<') {
          inHtmlCmd = true;
        } else if (c == '>') {
          inHtmlCmd = false;
          buf.append(' ');
        } else {
          if (!inHtmlCmd) {
            buf.append(c);
          }
        }
      }
      
      return buf.toString();
    }
    
}
