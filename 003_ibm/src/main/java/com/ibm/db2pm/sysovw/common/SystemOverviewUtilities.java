package com.ibm.db2pm.sysovw.common;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.backend.udbimpl.LUWHostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBServerStatus;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import javax.swing.JOptionPane;

/**
 * System Overview utility class.
 * 
 */
public class SystemOverviewUtilities
{
  private static final String COPYRIGHT  = new String("Licensed Materials - Property of Example Corp\n" +
                                                      "5724-F89\n" +
                                                      "5724-F90\n" +
                                                      "5655-J49\n" +
                                                      "5655-J50\n" +
                                                      "5697-H82\n" +
                                                      "\n"+
                                                      "(C) Copyright Example Corp. 1985, 2009.\n");

  /**
   * Helper class to encapsulate results of checkHostConnectionExceptionForHistoryOnly(...).
   * 
   */
  public static class CheckExceptionResult
  {
    /**
     * True once a dialog about the exception has been shown. Both flags stay false when nothing
     * matched.
     */
    private final boolean exceptionHandled;
    /**
     * True only when the user agreed and the subsystem's logon mode was set to history only.
     */
    private final boolean tryNewLogon;
    
    private CheckExceptionResult(boolean _exceptionHandled,
                                 boolean _tryNewLogon)
    {
      exceptionHandled = _exceptionHandled;
      tryNewLogon = _tryNewLogon;
    }
    
    /**
     * Returns true if the exception has been handled (i.e. a custom message was displayed). False otherwise.
     * 
     * @return True if the exception has been handled (i.e. a custom message was displayed). False otherwise.
     */
    public final boolean isExceptionHandled()
    {
      return exceptionHandled;
    }
    
    /**
     * Returns true if the subsystem's logon mode was changed to history only and a new logon should be tried.
     * 
     * @return True if the subsystem's logon mode was changed to history only and a new logon should be tried.
     */
    public final boolean isTryNewLogonSet()
    {
      return tryNewLogon;
    }
  }
  
  /**
   * Checks the given exception for specific errors involving history only functionality,
   * prompts the user and redirects the logon, if necessary.
   * The method only works if the logon mode for the specified subsystem is not set to history only.
   * 
   * @param sub The subsystem to check.
   * @param e The exception to examine.
   * 
   * @return A CheckExceptionResult instance containing the result of the checking.
   * 
   */
  public static final CheckExceptionResult checkHostConnectionExceptionForHistoryOnly
  (Subsystem sub, HostConnectionException e)
  {
    // return values
    boolean exceptionHandled = false;
    boolean tryNewLogon = false;
    // only possible if logon mode is not set to history only yet
    if (sub.getLogonMode() != DataMode.HISTORY_ONLY) {
      // A non-null message means the user is asked whether to switch to history only.
      String msg = null;
      // LUW: server status
      if (e instanceof LUWHostConnectionException) {
        // LUW servers report why the logon failed through the server status.
        UDBServerStatus serverStatus = ((LUWHostConnectionException) e).getServerStatus();
        // The trace check comes first, so the message string is built only when tracing is active.
        if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.DETAILED)) {
          TraceRouter.println(TraceRouter.SYSOVW,
            TraceRouter.DETAILED,
            "Retrieved server status <" +
            serverStatus +
            "> within LUWHostConnectionException <" + e.getMessage() + ">.");
        }
        // A stopped or disabled instance leads to the history-only prompt.
        if ((serverStatus == UDBServerStatus.NOT_STARTED) ||
            (serverStatus == UDBServerStatus.DISABLED))
        {
          if (serverStatus == UDBServerStatus.NOT_STARTED)
          {
            msg = NLS_SYSOVW_DIALOG.HIST_ONLY_INSTANCE_NOT_STARTED;
          }
          else if (serverStatus == UDBServerStatus.DISABLED)
          {
            msg = NLS_SYSOVW_DIALOG.HIST_ONLY_INSTANCE_DISABLED;
          }
          else
          {
            assert false : "Unknown server status!";
            TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
              "Unknown server status <" + serverStatus + ">.");
            msg = "";
          }
        }
        else if (serverStatus == UDBServerStatus.NOT_READY)
        {
          // A pending migration is only reported. The exception counts as handled, but no new
          // logon is tried. Servers other than V3 get the predefined message box, and V3 servers
          // get an option pane.
          if (!sub.isV3Server()) {
            // popup dialog for migration in progress
            MessageBox mb = new MessageBox();
            mb.showMessageBox(1456);
          } else {
            // popup dialog for migration in progress
            JOptionPane.showMessageDialog(null,
                                          NLS_SYSOVW_DIALOG.HIST_ONLY_MIGRATION_PENDING,
                                          NLS_SYSOVW_DIALOG.HIST_ONLY_LOGON_TITLE,
                                          JOptionPane.ERROR_MESSAGE);
          }
          exceptionHandled = true;
        }
      }
      // z/OS: check reason and return code
      else if ((e.getReasonCode() == 65536) &&
               (e.getReturnCode() == 65536))
      {
        // A z/OS reason code and return code that are both 65536 lead to the history-only prompt.
        msg = NLS_SYSOVW_DIALOG.HIST_ONLY_SET_ON_PE_SERVER;
      }

      if (msg != null)
      {
        // ask the user if he want's to set logon mode to history only
        int answer = JOptionPane.showConfirmDialog(null,
                                                   msg,
                                                   NLS_SYSOVW_DIALOG.HIST_ONLY_LOGON_MODE_TITLE,
                                                   JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.WARNING_MESSAGE);
        // Any answer counts as handled, including No or closing the dialog.
        exceptionHandled = true;
        if (answer == JOptionPane.YES_OPTION)
        {
          // Changes the logon mode on the subsystem itself, so the check at the top skips all
          // further prompts for it.
          sub.setLogonMode(DataMode.HISTORY_ONLY);
          tryNewLogon = true;
        }
      }
    }
    return new CheckExceptionResult(exceptionHandled, tryNewLogon);
  }
}
