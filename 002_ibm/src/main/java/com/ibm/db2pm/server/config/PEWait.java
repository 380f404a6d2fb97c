package com.ibm.db2pm.server.config;

/**
 * Runs until interrupted; the caller starts it and interrupts it to stop the animation.
 */
class PEWait extends Thread {


  /**
   * This class displays a little animation on the console to indicate that the program is working
   * in the background. It runs until the thread is interrupted.
   */

  private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + //$NON-NLS-1$
                                          "5724-F89\n" + //$NON-NLS-1$
                                          "5724-F90\n" + //$NON-NLS-1$
                                          "5655-J49\n" + //$NON-NLS-1$
                                          "5655-J50\n" + //$NON-NLS-1$
                                          "5697-H82\n\n" + //$NON-NLS-1$
                                          "(C) Copyright Sample Vendor 1985, 2009.\n"; //$NON-NLS-1$

  private static final String CLASS_LOG_HEADER = "CFG_WAIT"; //$NON-NLS-1$

  /**
   * Creates an instance and calls the super constructor
   */
  PEWait() {

    super();

  }

  /**
   * Returns description of the instances of this class.
   *
   * @return Description of the instances of this class.
   */
  @Override
  public String toString() {
    return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object[] { PEWait.CLASS_LOG_HEADER }); //$NON-NLS-1$
  }

  @Override
  public void run() {

    try {

      int len = 6;
      int i = 0;
      int pos = 0;
      StringBuffer sb = new StringBuffer(5);
      StringBuffer sb2 = new StringBuffer(5);

      sb.append(" ["); //$NON-NLS-1$

      for ( i = 0 ; i < len ; i++) {

        sb.append(" "); //$NON-NLS-1$

      }

      // The backspace puts the cursor back onto the closing bracket, so each frame's six
      // backspaces land just after the opening one.
      sb.append("]\b"); //$NON-NLS-1$

      PEProperties.toConsole(sb.toString());

      while (isInterrupted() == false) {

        for (pos = 0; pos < len ; pos++) {

          sb = new StringBuffer(len);
          sb2 = new StringBuffer(len);

          for (i = 0; i < len ; i++) {

            sb2.append('\b');
            // Frame pos shows pos+1 bars: pos 0 gives one bar, pos 5 fills all six.
            sb.append((pos >= i) ? '|' : ' ');

          }

          PEProperties.toConsole(sb2.toString());
          PEProperties.toConsole(sb.toString());

          // An interrupt during sleep throws and ends the loop through the catch block, which
          // therefore logs on a regular stop too.
          sleep(200);

        }

      }

    } catch ( Exception e ) {

      PEProperties.writeToLog(PEWait.CLASS_LOG_HEADER, 5, 0, 0,
                              new StringBuilder("Waiting process in ") //$NON-NLS-1$
                                    .append(PEWait.CLASS_LOG_HEADER)
                                    .append(".run : ").append(e).toString());

    }

  }

}
