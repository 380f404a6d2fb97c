/*
 * Holds English message texts and MessageFormat patterns for status, warning and console output,
 * and formats a pattern with arguments through get. Patterns fill their {0} and {1} placeholders
 * from the argument array. Texts without placeholders come back from get unchanged. get never
 * throws: a pattern that fails to format yields a fallback text instead.
 */
package com.ibm.db2pm.server.base;

import java.text.MessageFormat;

/**
 * All members are static, and the class keeps no state of its own.
 */
public class PEMessage
{
  private static final String COPYRIGHT="Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
  
  //Messages for the HistoryOnlyMode
  public static final String ENFORCE_MESSAGE = "Logon from PE Client in history-only mode is enforced";  //$NON-NLS-1$
  
  //Messages for the locking enable/disable mechanism.
  public static final String LOCKING_CATEGORY_DISABLED_MSG = "The snapshot category [locking] is disabled " + //$NON-NLS-1$
                                                             "due to memory problems. " +                      //$NON-NLS-1$
                                                             "Optim Performance Manager will try to enable the category again in a few minutes."; //$NON-NLS-1$
  public static final String LOCKING_CATEGORY_DISABLED_TIP_MSG = "If the problem persists, increase the physical memory for Optim Performance Manager " + //$NON-NLS-1$
                                                                 "or disable the snapshot category [locking] permanently.";  //$NON-NLS-1$
  public static final String LOCKING_CATEGORY_ENABLED_MSG = "The snapshot category [locking] is enabled again."; //$NON-NLS-1$

  //Messages for Iteration interval.
  public static final String ITERATION_INTERVAL_MSG = "Snapshot time[s][{0}] exceeds iteration time. Tip: Increase snapshot interval."; //$NON-NLS-1$

  //Messages for partition usage.
  public static final String PARTITION_MSG = "Partition set used: \"{0}\"  with partition numbers \"{1}\"."; //$NON-NLS-1$
  /**
   * This is fixed text with no placeholders, so get returns it as is, whatever arguments are
   * passed.
   */
  public static final String MONITORED_PARTITION_CHANGED = "Monitored partition set changed";  //$NON-NLS-1$

  //Warning message for monitored service.
  public static final String NUMBER_CONNECTIONS_EXCEEDED_MSG =
                                 "The monitoring service or object [{0}] uses [{1}] \n" +
                                 "database connections in parallel. This might cause a problem. \n" +
                                 "Explanation: \n" +
                                 "The number of database connections that can be used in parallel is limited. \n" +
                                 "If the limit is exceeded, applications must no longer connect to this database, \n" +
                                 "and the database becomes unavailable until the connections are closed. \n" +
                                 "User response: \n" +
                                 "If the number of connections that are used in parallel continues to increase \n" +
                                 "for the same service or object, take these steps: \n" +
                                 " 1. Stop the repository server to ensure that your monitored databases \n" +
                                 "   (for example, production databases) are not blocked. \n" +
                                 " 2. Contact IBM software support."; //$NON-NLS-1$


  //Warning mesage when there is more than one statistics event monitor on the same database
  public static final String WLM_STOP_MSG =
      "The statistics event monitor on database [{0}] is stopped. \n"+ //$NON-NLS-1$
      "Explanation: \n"+
      "Another statistics event monitor is already active, but only one active \n"+
      "statistics event monitor is allowed. The current statistics event monitor might have \n"+
      "been created by another database monitor or a previously installed version of DB2 \n"+
      "Performance Expert or Optim Performance Manager. \n" +
      "User Response: \n"+
      "Drop the event monitor [{1}] \n"+
      "by using the DROP EVENT MONITOR statement. \n"+ 
      "Then restart the Optim Performance Manager repository server. If the problem persists, \n"+ 
      "ensure that no other database monitor is monitoring this database at the same time \n"+
      "or deactivate the Performance Warehouse function in the Configure Monitoring wizard of \n"+
      "the Optim Performance Manager Web console."; 
  /**
   * {0} is the database name. For example, get(WLM_START_MSG, new Object[]{"SAMPLE"}) gives "WLM
   * statistics on database [SAMPLE] is started".
   */
  public static final String WLM_START_MSG = "WLM statistics on database [{0}] is started"; //$NON-NLS-1$
  /**
   * {0} is the database and {1} the wlm.tablespace value that caused the stop. WLM_PCT_MSG below
   * uses the same layout for wlm.pctdeactivate.
   */
  public static final String WLM_TABLESPACE_MSG = "WLM statistics on database [{0}] is stopped because of given wlm.tablespace: {1}"; //$NON-NLS-1$
  public static final String WLM_PCT_MSG        = "WLM statistics on database [{0}] is stopped because of given wlm.pctdeactivate: {1}"; //$NON-NLS-1$
  
  
  //Warning messages for an invalid Extended Insight monitor port number
  public static final String CMX_INVALID_MONITOR_PORT_MSG = "Invalid Extended Insight monitor server port specified with [{0}]. Using the default port instead"; //$NON-NLS-1$

  //Warning messages for an invalid Extended Insight registry port number
  public static final String CMX_INVALID_REGISTRY_PORT_MSG = "Invalid Extended Insight controller server port specified with [{0}]. Using the default port instead"; //$NON-NLS-1$

  /**
   * messageID is used directly as the MessageFormat pattern, not as a key to look up text.
   * Arguments beyond the highest placeholder are ignored. A placeholder with no matching argument,
   * including when args is null, stays in the output as written, e.g. {1}.
   */
  public static String get(String messageID, Object[] args)
  {
    String out=null;
    try
    {
      // Single quotes act as MessageFormat escape characters, so an apostrophe in a pattern
      // disappears unless it is doubled. Number arguments are formatted for the default locale,
      // e.g. 1234 becomes 1,234 in an English locale.
      out=MessageFormat.format(messageID, args);
    }
    catch (Exception e)
    {
      // A malformed pattern, such as one with an unmatched brace, throws IllegalArgumentException.
      // The caller then gets this text with the exception appended instead of an error.
      out="Message is not available : "+e;  //$NON-NLS-1$
    }
    return out;
  }
}
