package com.ibm.db2pm.server.cmx.trace;

import com.ibm.db2pm.server.master.PEConsole;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * This handler ensures  that logging output from the Composite Metrics extender for the
 * current monitored instance is forwarded to the PE Console of the identified instance.
 * <br><br>
 * The level for this handler is set to <code>Level.INFO</code>.
 */
public class CMXConsoleLogHandler extends Handler {

  private static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
    "5724-Y94\n" + //$NON-NLS-1$
    " Copyright IBM Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or\n" +  //$NON-NLS-1$
    "disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
    "IBM Corp.";   //$NON-NLS-1$

  
  /**
   * @see  java.util.logging.Handler#close()
   */
  @Override
  public void close() throws SecurityException {
  }


  /**
   * @see  java.util.logging.Handler#flush()
   */
  @Override
  public void flush() {
  }


  /**
   * @see  java.util.logging.Handler#publish(java.util.logging.LogRecord)
   */
  @Override
  public void publish(final LogRecord logRecord) {
    if (isLoggable(logRecord)) {
      PEConsole.println(String.valueOf(instanceId), new SimpleFormatter().formatMessage(logRecord));
    }
  }

  
  private Long instanceId = null;
  
  /**
   * IN mandatory
   * 
   * @param instanceId
   */
  public CMXConsoleLogHandler(final Long instanceId) {
    this.instanceId = instanceId;
    setLevel(Level.INFO);
  }
  
}
