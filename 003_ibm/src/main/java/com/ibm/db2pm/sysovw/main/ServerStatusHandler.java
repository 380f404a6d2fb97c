package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBServerStatusMessage;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
* This class reads the server status messages of a subsystem and shows
* a handled one within a message box or the log window.
* 
*/
public class ServerStatusHandler implements Runnable
{

  /**
   * Only server messages whose id matches one of these constants are shown. MSG_NO selects the
   * message text, and its decimal string is the message box key, e.g. 3657 gives "3657".
   */
  private enum ManageableMsg
  {

    WARN_TOO_MUCH_CONTAINERS("WARN_TOO_MUCH_CONTAINERS", 3657), WARN_TOO_MUCH_TABLESPACES("WARN_TOO_MUCH_TABLESPACES",
        3656), WARN_COLLECTION_TOO_SLOW_GENERAL("WARN_COLLECTION_TOO_SLOW_GENERAL", 3658);

    final public String MSG_ID;
    final public int MSG_NO;
    final public String UNIQUE_KEY;

    ManageableMsg(String msgString, int msgNo)
    {

      this.MSG_ID = msgString;
      this.MSG_NO = msgNo;
      this.UNIQUE_KEY = Integer.toString(msgNo);
    }

    /**
     * Returns null for any message id that is not listed here.
     */
    static ManageableMsg getManageableMsg(UDBServerStatusMessage msg)
    {

      for (ManageableMsg mm : ManageableMsg.values())
      {

        if (mm.MSG_ID.equals(msg.getMessageId()))
        {

          return mm;
        }
      }

      return null;
    }

  }

  /**
   * LOOK_FOR_MSGS runs on the calling thread. If a message is found, the handler switches to
   * SHOW_MSG and reposts itself to the event dispatch thread; otherwise nothing is shown.
   */
  private enum Step
  {
    LOOK_FOR_MSGS, SHOW_MSG
  }


  private Step mStep = Step.LOOK_FOR_MSGS;

  private Subsystem mSystem;

  private UDBServerStatusMessage mMessage;

  private JFrame mParent;


  public ServerStatusHandler(Subsystem sys, JFrame parent)
  {

    this.mSystem = sys;
    this.mParent = parent;
    this.mMessage = null;
  }


  public ServerStatusHandler(Subsystem sys)
  {
    this(sys, null);
  }


  @Override
  public void run()
  {

    switch (mStep)
    {

      case LOOK_FOR_MSGS:
        UDBServerStatusMessage msg = lookForMessage(mSystem);
        if (msg != null)
        {

          mStep = Step.SHOW_MSG;
          mMessage = msg;
          SwingUtilities.invokeLater(this);
        }
        break;

      case SHOW_MSG:
        ManageableMsg mm = ManageableMsg.getManageableMsg(mMessage);
        if (mm != null)
        {

          // Without a parent frame, the message goes to the log window instead of a dialog.
          if (mParent == null)
          {

            showMessageInLogWin(mMessage, mm);
          }
          else
          {

            showMessageBox(mParent, mMessage, mm);
          }
        }
        else
        {

          TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.ERROR, "ssh.run: cannot find mm for " + mMessage.getMessageId());
        }
        break;
    }
  }


  /**
   * Reads the server status messages if existing and returns one that is handled within this class.
   * 
   * @param sys The current subsystem
   * @return The read message or null
   */
  private UDBServerStatusMessage lookForMessage(Subsystem sys)
  {

    UDBServerStatusMessage ret = null;

    // Server status is read only from a UDB session pool that is logged on; otherwise null is
    // returned without a read.
    if ((sys.getSessionPool() instanceof UDBSessionPool) == false)
    {
      TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.ERROR,
          "ssh.sfm: pool not udb pool: " + String.valueOf(sys.getSessionPool()));
      return null;
    }

    UDBSessionPool pool = (UDBSessionPool) sys.getSessionPool();

    if (pool.isLoggedOn() == false)
    {
      TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.ERROR, "ssh.sfm: is not logged on: " + String.valueOf(sys));
      return null;
    }
    
    try
    {

      UDBServerStatusMessage[] messages = UDBToolBox.readServerStatus(pool, null);
      ret = checkMessagesMessages(messages);

      if (ret != null)
      {

        // The message is deleted on the server before it is shown, so a later run will not return
        // it again.
        UDBToolBox.deleteServerStatusMessage(pool, ret);
      }
    }
    catch (HostConnectionException ex)
    {
      
      // If the delete throws, ret is still returned, so the message is shown but stays on the
      // server.
      TraceRouter.printStackTrace(4096, ex);
    }

    return ret;
  }


  /**
   * Checks the messages read from the server that are handled and returns the first it finds.
   * 
   * @param messages
   *          The messages read from the server
   * @return The manageable message (or null for none)
   */
  private UDBServerStatusMessage checkMessagesMessages(UDBServerStatusMessage[] messages)
  {

    UDBServerStatusMessage ret = null;

    // Priority follows the constant declaration order, not the server order. If both the
    // containers and the tablespaces warnings are present, the containers one is returned.
    for (ManageableMsg mm : ManageableMsg.values())
    {

      for (UDBServerStatusMessage msg : messages)
      {

        if (mm.MSG_ID.equals(msg.getMessageId()))
        {

          // a message that we can handle
          ret = msg;
          break;
        }
      }

      // only one server status message is handled at a time
      if (ret != null)
      {

        break;
      }
    }

    return ret;
  }


  /**
   * Shows a message box reflecting the relevant parameters from msg taking the format from mm.
   * 
   * @param parent
   *          the parent frame
   * @param msg
   *          the original message read from the server
   * @param mm
   *          the manageable message that we are interested in
   */
  private void showMessageBox(JFrame parent, UDBServerStatusMessage msg, ManageableMsg mm)
  {

    MessageBox msgBox = new MessageBox(parent);
    msgBox.setUniqueKey(mm.UNIQUE_KEY);
    msgBox.setCheckboxItem(MessageBox.NOTSHOWMSG_STRING);

    // Message parameters are passed only when the server message carries any.
    int noOfParms = msg.getNoOfMsgParameters();
    if (noOfParms > 0)
    {

      String[] parms = new String[noOfParms];
      msg.getMsgParameters(parms);
      msgBox.showMessageBox(mm.MSG_NO, MessageBox.ICON_WARNING, (Object[]) parms);
    }
    else
    {

      msgBox.showMessageBox(mm.MSG_NO, MessageBox.ICON_WARNING);
    }
  }


  /**
   * Shows a message in the log window reflecting the relevant parameters from msg taking the format from mm.
   * 
   * @param msg
   *          the original message read from the server
   * @param mm
   *          the manageable message that we are interested in
   */
  private void showMessageInLogWin(UDBServerStatusMessage msg, ManageableMsg mm)
  {

    // The pattern key is "MSG_" plus the number, e.g. "MSG_3658"; nothing is logged when it is
    // missing.
    String pattern = NLS.NLSBMSG.getString("MSG_" + mm.MSG_NO);
    if (pattern != null)
    {

      LOG_WIN.displayMessage(msg.formatMessage(pattern));
    }
  }
}
