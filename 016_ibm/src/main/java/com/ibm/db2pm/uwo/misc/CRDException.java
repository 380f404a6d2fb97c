/*
 * An exception that carries an application error code, an optional native database error code and
 * message, and a hint text for the user that is chosen when it is built. The two- and
 * three-argument constructors pick the hint from the application code: 500 and 501 get a respecify
 * hint and anything else gets "n/a". The four-argument constructor picks it from the native code
 * instead, using the event-monitor and SQL constants below, and for -99999 it looks at how the
 * native message starts. Setters can replace the native code, the native message and the hint
 * later, but the hint is never recomputed from a new native code.
 */
package com.ibm.db2pm.uwo.misc;

public class CRDException extends Exception
{
  private int CRDExceptionCode;
  /**
   * Stays 0 unless the four-argument constructor or setNativeErrorCode assigns it.
   */
  private int nativeErrorCode;
  /**
   * Every constructor overwrites this through its switch, so the initializer only matters to code
   * reading the field before that point.
   */
  private String user_action = "n/a";
  /**
   * The two-argument constructor keeps this initial value, so getNativeMessage never returns null
   * for such an instance.
   */
  private String nativeMessage = "";

  /**
   * Compile-time constants, so the four-argument constructor can use them as case labels when
   * matching nativeError.
   */
  static final int SQL_RC_E286  = -286;
  static final int SQL_RC_E601  = -601;
  static final int SQL_RC_E104  = -104;
  static final int SQL_RC_E628  = -628;
  static final int SQL_RC_E973  = -973;
  static final int SQLE_RC_NODB = -1013;
  static final int SQLM_RC_BAD_PATH       = -1612;  // target path not valid
  static final int SQLM_RC_BAD_OPTION     = -1613;  // event monitor option not valid
  static final int SQLM_RC_IO_ERROR       = -1614;
  static final int SQLM_RC_NOT_ACTIVATED  = -1616;  // cannot activate more than 32 Evmon
  static final int SQLM_RC_EVMON_FULL     = -1617;  // evmon size limit reached
  static final int SQLM_RC_PATH_IN_USE    = -1618;  // target path in use
  static final int SQLM_RC_CANNOT_DROP    = -1619;  // cannot drop active evmon
  static final int SQLM_RC_CANNOT_FLUSH   = -1620;  // cannot flush evmon
  static final int SQLM_RC_MUST_COMMIT    = -1621;
  static final int SQLM_RC_BAD_STATE      = -1622;  // bad state setting

  /**
   * The reason becomes getMessage(). For example, new CRDException("x", 501) gets the respecify
   * hint, while code 502 gets "n/a".
   */
  public CRDException (String reason, int ErrorCode)
  {
    super(reason);
    CRDExceptionCode = ErrorCode;
    // Attach default user action messages
    switch (ErrorCode) {
      case 500 : case 501 : user_action = "Respecify Step configuration."; break;
      // -- default action --
      default : user_action = "n/a"; break;
    }

  }

  /**
   * Same hint rule as the two-argument constructor, though the 500/501 text is spelled
   * differently; nativeMsg is stored, and the native code stays 0.
   */
  public CRDException (String reason, String nativeMsg, int ErrorCode)
  {
      super(reason);

      CRDExceptionCode = ErrorCode;
      nativeMessage    = nativeMsg;

      switch (ErrorCode) {
        case 500 : case 501 :
          user_action = "Re-specify Step configuration."; break;
        // -- default action --
        default : user_action = "n/a"; break;
      }
  }

  /**
   * The hint here depends on nativeError, not ErrorCode. For example, ErrorCode 500 with
   * nativeError -1617 yields the event-monitor-full hint, not the respecify hint.
   */
  public CRDException (String reason, String nativeMsg, int ErrorCode, int nativeError)
  {
      super(reason);

      CRDExceptionCode = ErrorCode;
      nativeErrorCode = nativeError;
      nativeMessage = nativeMsg;

      switch (nativeErrorCode) {

        case SQLM_RC_EVMON_FULL:
         user_action = "The specified event monitor was created with a limit on the amount of data that would be allowed in the event monitor target directory. This limit has already been reached. The specified event monitor cannot be activated. If possible, delete some of the event monitor data files from the target directory.";
         break;
        case SQLM_RC_NOT_ACTIVATED:
          user_action = "A maximum of 32 event monitors can be active simultaneously per database. This limit has already been reached. The specified event monitor cannot be activated. If possible, deactivate one of the active event monitors.";
          break;
        case SQLM_RC_BAD_OPTION:
          user_action = "The option specified in the CREATE EVENT MONITOR statement is not valid. Possible causes include:\n- The specified MAXFILES, MAXFILESIZE, or BUFFERSIZE is too low.\n- MAXFILESIZE is smaller than BUFFERSIZE.\n- MAXFILESIZE NONE was specified with MAXFILES not equal to 1.\n\nResubmit the statement with the corrected event monitor options.";
          break;
        case SQLM_RC_BAD_STATE:
          user_action = "The STATE value specified in the SET EVENT MONITOR STATE statement is not within the range of valid values, or the value is NULL as a result of an indicator variable. Correct the event monitor state value and/or any indicator variable.";
          break;
        case SQLM_RC_BAD_PATH:
          user_action = "Resubmit the statement with the correct event monitor target path.";
          break;
        case SQLM_RC_CANNOT_DROP:
          user_action = "The specified event monitor is currently active, and therefore cannot be dropped. Deactivate the event monitor.";
          break;
        case SQLM_RC_CANNOT_FLUSH:
          user_action = "The event monitor could not be flushed. Possible reasons are:\n1. The event monitor is not started.\n2. The event monitor is running at a pre-version 6 level of output, for which flush is not available.\nEnsure that the event monitor is started. If the event monitor is running at a pre-version 6 level of output, do not attempt to flush it.";
          break;
        case SQLM_RC_PATH_IN_USE:
          user_action = "If the other event monitor is currently active, deactivate it. After ensuring no application(s) are using the files it created in the target path, remove the files. Then resubmit the SET EVENT MONITOR statement. Alternatively, recreate the required event monitor, specifying a different target path, and resubmit the SET EVENT MONITOR statement.";
          break;
        case SQL_RC_E973:
          user_action = "All available memory for this heap has been used. Terminate the application on receipt of this message (SQLCODE). Increase the configuration parameter for heap-name to increase the heap size.";
          break;

        case SQL_RC_E628:
          user_action = "Check that the statement conforms to the syntax and rules defined for the statement. Correct any invalid occurrences of duplicate or conflicting keywords.";
          break;
        case SQL_RC_E286:
          user_action = "Ensure the existence of a USER TEMPORARY table space with a page size of at least pagesize and that authorization ID user-name has USE privilege on this table space.";
          break;
        case SQL_RC_E104:
          user_action = "Examine and correct the statement in the area of the specified token.";
          break;

        // No named constant exists for this code, so the hint comes from the driver message
        // prefix: CLI0107E and CLI0108E each get their own text, and any other prefix gets "n/a".
        // nativeMsg must be non-null on this path because startsWith is called on it.
        case -99999 :
          if ( nativeMessage.startsWith("[IBM][CLI Driver] CLI0107E") ) {
            user_action = "The connection failed during the execution of the function and " +
                  "it cannot be determined whether the COMMIT or ROLLBACK occurred before "  +
                  "the failure. Establish a new connection.";
          }
          else if ( nativeMessage.startsWith("[IBM][CLI Driver] CLI0108E") ) {
            user_action = "The connection between the driver and the data source failed during " +
                  "execution of this function.\nEstablish a new connection.";
          }
          else {
            user_action = "n/a";
          }
          break; // -99999
        // -- default action --
        default : user_action = "n/a";
      } // end switch

  }

    /* =============================================================
     * Public interface
     * ============================================================= */

  public int getErrorCode() { return CRDExceptionCode; }
  public int getNativeErrorCode() { return nativeErrorCode; }
  public String getNativeMessage() { return nativeMessage; }
  public String getUser_action() { return user_action; }

  /**
   * Changing the native code here leaves user_action as it was; call setUser_action as well if the
   * hint should match the new code.
   */
  public void setNativeErrorCode(int newNativeErrorCode) { nativeErrorCode = newNativeErrorCode; }
  public void setNativeMessage(String newNativeMessage) { nativeMessage = newNativeMessage; }
  public void setUser_action(String newUser_action) { user_action = newUser_action; }

}
