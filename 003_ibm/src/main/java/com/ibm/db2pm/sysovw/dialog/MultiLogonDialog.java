/*
 * Lets the user tick several database systems that are not yet logged on, choose optional
 * follow-up actions, enter one set of credentials and log on to all of them from a background
 * thread. Callers construct the dialog, call setDB2Systems and setSelectedNode, then
 * setVisible(true), which rebuilds the check-box tree from the system XML and pre-checks nodes
 * that match the caller's selection. TreeEventHandler keeps parent and child check states
 * consistent and enables OK whenever the hidden root is not unchecked. doOKAction turns the ticked
 * actions into a bit mask, opens a LogonDialog, then starts a status animation and a WorkerThread
 * that runs PerformTasks for each checked leaf, sending XML messages through the owning
 * SystemOverview and logging each result.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.tree.NewTriStateTreeCellController;
import com.ibm.db2pm.sysovw.main.ServerStatusHandler;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>This class is a window which allows the user to log on to
 * several systems at once. </p>
 * 
 */
public class MultiLogonDialog extends PMDialog
                              implements CONST_SYSOVW_DIALOG
{
  private static final String  COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

   //  Intern private components
   private JButton      m_okButton = null;
   private JButton      m_cancelButton = null;
   private JButton      m_helpButton = null;
   private ButtonGroup  m_buttonChoice = null;
   private JPanel       m_dialogPanel = null;
   private JPanel       m_southPanel = null;
   private JPanel       m_centerPanel = null;
   private JScrollPane  m_treePanel = null;
   private JScrollPane  m_functionPanel = null;
   /**
    * The owner kept as a PMFrame; its bounds centre this dialog and the status window, and
    * executeCommand casts it to SystemOverview to send every command, so the owner must be one.
    */
   private PMFrame      m_parent = null;
   private JPanel       m_functionList = null;
   /**
    * Panel description; getFunctionList reads its first multilogoncomponents element to build the
    * action check boxes.
    */
   private Root         m_rootXml = null;
   /**
    * Replaced by a new LogonDialog on each OK press; WorkerThread reads the credentials from it
    * with getUserInfo once per system.
    */
   private LogonDialog  m_logonDialog = null;
   /**
    * Set by setDB2Systems; fillTree reads its uwo, zos and gateway XML elements, so it must be set
    * before setVisible(true).
    */
   private DbSystem     m_mySystems = null;
   /**
    * Node passed to setSelectedNode; fillTree compares its action command, and for a data sharing
    * group also its name, to decide which category node starts checked.
    */
   private Sysovw_TreeElement
                        m_selectedNode = null;
   /**
    * Names of systems below the selected folder or customized view that are not logged on; filled
    * by fillCustSelectedItem and matched by fillTree to pre-check leaves.
    */
   private Vector<String>            
                        m_custSelectedItems = new Vector<String>();

   /**
    * Top-left corner of the status window, computed in doOKAction so that the window sits centred
    * over the parent.
    */
   private int                m_statusX = 0;
   private int                m_statusY = 0;
   /**
    * Status window size taken from the first gear icon plus a 10-pixel margin, set once in the
    * constructor.
    */
   private final int          m_statusWidth;
   private final int          m_statusHeight;
   /**
    * Label cycling through the four gear images; started in doOKAction and stopped by Cancel and
    * by dispose.
    */
   private final AnimatedLabel    m_theWheels;
   private final ImageIcon[]      m_gears;
   /**
    * Status window that holds the gears; doOKAction runs it on its own thread and each
    * PerformTasks shows and hides it around its commands.
    */
   private final StatusWin        m_status;

   private JTree  m_subsystemsTree = null;

   // The model for theJTree
   private DefaultTreeModel  m_treeModel = null;

   // The cell controller for JTree.
   private NewTriStateTreeCellController m_treeCellController = null;

   // The root node of the tree.
   private DefaultMutableTreeNode m_rootNode = null;

   // The Event Handler for this dialog
   private LocalEventHandler  m_aLocalEventHandler = new LocalEventHandler () ;
   /**
    * Registered on the cell controller in getTreeCellController, so every check change made in the
    * tree passes through it.
    */
   private TreeEventHandler   m_aTreeEventHandler = new TreeEventHandler ();
   /**
    * Shared by the tree, the function list and each action check box, so F1 opens help from any of
    * them.
    */
   private KeyEventHandler    m_aKeyEventHandler  = new KeyEventHandler ();

   /**
    * This class is the local event handler for all the events handled by this
    * class
    */
   private class LocalEventHandler implements ActionListener,
                                              FocusListener {
                                                   
      /**
       * actionPerformed method comment.
       * @param  anActionEvent
       */
      @Override
      public void actionPerformed(ActionEvent anActionEvent)
      {
         // Only button events are acted on; events from any other kind of source fall through
         // without effect.
         Object actionSrc = anActionEvent.getSource();

         String actionCde = anActionEvent.getActionCommand();
         if (actionSrc instanceof JButton) {
            // Commands are compared ignoring case against the action commands given in
            // getOKButton, getCancelButton and getHelpButton.
            if (actionCde.equalsIgnoreCase ("OK")) {
               doOKAction();
            } else if (actionCde.equalsIgnoreCase ("Cancel")) {
               // Cancel closes the dialog without logging on; dispose then also detaches the
               // button listeners.
               m_theWheels.stopTurning();
               m_status.setShowStatus(false);
               dispose ();
            } else if (actionCde.equalsIgnoreCase ("Help")) {
               try {
                  // Failures while opening help go to the parent frame's exception handler rather
                  // than escaping the listener.
                  getPanelHelp() ;
               } catch (Exception exc) {
                  handleException (exc);
               }
            }
         }
      }

      /**
       * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
       */
      @Override
      public void focusGained(FocusEvent aFocusEvent)
      {
      }

      /**
       * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
       */
      @Override
      public void focusLost(FocusEvent aFocusEvent)
      {
         // When Help, the last button, loses focus, focus is sent back to the system tree; both a
         // request and a grab are made on it.
         if (aFocusEvent.getSource().equals(getHelpButton())) {
            getSubsystemsTree().requestFocus();
            getSubsystemsTree().grabFocus();
         }
      }

   }  // End of the LocalEventHandler private class.

/**
 * This class keeps the check states of the tree consistent and enables
 * the OK button when at least one system is selected.
 * Check states: 0 not selected, 1 partially selected, 2 selected.
 */
 private class TreeEventHandler
   implements ChangeListener
 {
   /**
    * Guard flag: cleared while the handler rewrites states, so any change event that arrives
    * during that work is ignored and the handler does not run inside itself.
    */
   private boolean imHandleEvents = true;

   /**
    * Pushes a checked or unchecked node down to all its descendants and recomputes every ancestor
    * up to the hidden root, then refreshes the OK button from the root's state.
    */
   public void stateChanged(ChangeEvent e)
   {
     if (imHandleEvents){
        imHandleEvents = false;
        DefaultMutableTreeNode changedNode =
                      (DefaultMutableTreeNode) e.getSource();
        NewTriStateTreeCellController ctrl = getTreeCellController();
        // State of the node the user just changed: 0 unchecked, 1 partial, 2 checked.
        int state = ctrl.getStateOf(changedNode);

        // A partial state is neither pushed down nor up; only the OK button is refreshed for it.
        if((0 == state)
               || (2 == state)){
            DefaultMutableTreeNode node = null;

            // The postorder enumeration ends with changedNode itself, so the node and every
            // descendant all receive the same state.
            for (Enumeration enumeration = changedNode.depthFirstEnumeration();
            enumeration.hasMoreElements(); )
            {
               node = (DefaultMutableTreeNode) enumeration.nextElement();
               ctrl.setStateOf(node, state);
            }

            // Walks upward from the parent; the loop also reaches the hidden root, whose parent is
            // null, so the root always ends up summarising the tree.
            node = (DefaultMutableTreeNode)(changedNode.getParent());

            while (node != null)
            {
               // Each ancestor starts from the changed state and becomes partial as soon as one
               // child differs. Example: a group whose children are 2, 2 and 0 after the user
               // checks one becomes 1; once the third is checked too, all are 2 and the group
               // becomes 2.
               int hwmState = state; // hwm is abbreviation for high water mark.
               int helpState;
               DefaultMutableTreeNode child;

               for (Enumeration enumeration1 = node.children();
               enumeration1.hasMoreElements(); )
               {
                  child = (DefaultMutableTreeNode)(enumeration1.nextElement());
                  helpState = ctrl.getStateOf(child);

                  // The next ancestor repeats the test with the same starting state, so one
                  // partial child makes it partial as well.
                  if (helpState != hwmState){
                     hwmState = 1;
                  }
               }

               ctrl.setStateOf(node, hwmState);
               node = (DefaultMutableTreeNode)(node.getParent());
            }
        }
        // Make sure that the button for this dialog is correctly enabled.
        state = getTreeCellController().getStateOf(getRootNode());
        // A root state above 0 means at least one node is checked or partly checked, which is what
        // enables OK.
        getOKButton().setEnabled(state > 0 );
        // Re-armed only after all updates, including the OK button, are done.
        imHandleEvents = true;
     }
   }

   public void _stateChanged(ChangeEvent e)
   {
       int state = getTreeCellController().getStateOf(e.getSource());

       DefaultMutableTreeNode node = (DefaultMutableTreeNode)(e.getSource());
       Enumeration nodeChildren = node.children();

       while(nodeChildren.hasMoreElements())
       {
         DefaultMutableTreeNode child =
            (DefaultMutableTreeNode)nodeChildren.nextElement();
         Enumeration childOfChild = child.children();
         while(childOfChild.hasMoreElements())
         {
           DefaultMutableTreeNode subChild =
            (DefaultMutableTreeNode)childOfChild.nextElement();
           Enumeration childOfSubChild = subChild.children();
           while(childOfSubChild.hasMoreElements())
           {
             DefaultMutableTreeNode subSubChild =
              (DefaultMutableTreeNode)childOfSubChild.nextElement();
             getTreeCellController().setStateOf(subSubChild, state);
           } // while
           getTreeCellController().setStateOf(subChild, state);
         } // while
         getTreeCellController().setStateOf(child, state);
       } // while

   DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
   int newParentState = 0;
   int nbSelectedChild = 0;

   if (parentNode != null){
      Enumeration parentChildren = parentNode.children();

      while (parentChildren.hasMoreElements())
      {
         DefaultMutableTreeNode child = (DefaultMutableTreeNode) parentChildren.nextElement();

         if(getTreeCellController().getStateOf(child)
          == 2)
            nbSelectedChild++;

         if((getTreeCellController().getStateOf(child)
          == 2) ||
          (getTreeCellController().getStateOf(child)
          == 1))
            newParentState = 1;
      }

      if (nbSelectedChild == parentNode.getChildCount())
         newParentState = 2;

      getTreeCellController().setStateOf(parentNode,newParentState);
      DefaultMutableTreeNode father = (DefaultMutableTreeNode) parentNode.getParent();
      int newFatherState  = 0;
      int nbSubChild = 0;
      if (father != null){
         Enumeration fatherChildren = father.children();

         while (fatherChildren.hasMoreElements()){
           DefaultMutableTreeNode child = (DefaultMutableTreeNode) fatherChildren.nextElement();

           if(getTreeCellController().getStateOf(child)
                == 2)
            nbSubChild++;

           if((getTreeCellController().getStateOf(child)
            == 2) ||
            (getTreeCellController().getStateOf(child)
            == 1))
            newFatherState = 1;
         }

         if(nbSubChild == father.getChildCount())
           newFatherState = 2;

         getTreeCellController().setStateOf(father,newFatherState);

         DefaultMutableTreeNode granFather =
           (DefaultMutableTreeNode) father.getParent();

         newFatherState  = 0;
         nbSubChild = 0;

         if (granFather != null){
            Enumeration granFatherChildren = granFather.children();

            while (granFatherChildren.hasMoreElements()){
              DefaultMutableTreeNode child  = (DefaultMutableTreeNode) granFatherChildren.nextElement();

              if(getTreeCellController().getStateOf(child)
                   == 2)
               nbSubChild++;

              if ((getTreeCellController().getStateOf(child)
                == 2) ||
                (getTreeCellController().getStateOf(child)
                == 1))
                 newFatherState = 1;
            }

            if (nbSubChild == granFather.getChildCount())
               newFatherState = 2;

            getTreeCellController().setStateOf(granFather,newFatherState);
         }
      }
   }

   DefaultMutableTreeNode root = (DefaultMutableTreeNode) node.getRoot();

   boolean newOKState = false;

   for(int i=0 ; i < root.getChildCount() ; i++)
      if ((getTreeCellController().getStateOf(root.getChildAt(i))
           == 2 ) ||
          (getTreeCellController().getStateOf(root.getChildAt(i))
           == 1))
         newOKState = true;

   getOKButton().setEnabled(newOKState);
   }
 }

   // This class performs the logon tasks on one system.
   // Return codes: 0 successful, 1 wrong user or password, 10 no response.
   private class PerformTasks
   {
      /**
       * Bit mask built by doOKAction: 2 thread summary, 32 resource locking, 64 all-threads
       * locking, 256 start event, 512 start periodic; 0 means a plain logon only.
       */
      private long   imFunctions = 0l;
      private String sub = null;
      private String user = null;
      private String group = null;
      private String passwd = null;
      /**
       * Code of the last command sent: 0 success, 1 wrong user or password, anything else not
       * successful. It starts at 10, so a system whose commands throw or never run counts as no
       * response.
       */
      private int    retCode = 10;

      /**
       * Creates a new <code>PerformTasks</code> instance.
       * @param aNode the node
       * @param comp the functions
       * @param subsysInfo the logon information
       */
      public PerformTasks(DefaultMutableTreeNode aNode, long comp,
                          com.ibm.db2pm.services.model.xml.tree.Element subsysInfo)
      {
         // The leaf's user object is the system name string that fillTree placed there.
         sub          = (String)aNode.getUserObject();
         imFunctions  = comp;

         // Credentials come from the element returned by the logon dialog; the same element is
         // passed in for every system.
         user   = subsysInfo.getAttributeValue("userid");   //$NON-NLS-1$
         group  = subsysInfo.getAttributeValue("group");    //$NON-NLS-1$
         passwd = subsysInfo.getAttributeValue("password"); //$NON-NLS-1$
      }

      /**
       * getRetCode method comment.
       * @return the return code
       */
      public int getRetCode()
      {
         return retCode;
      }

      /**
        * Sends the logon commands for this system.
        */
      public void executeCommand()
      {
         // Cleared when a command returns non-zero, which skips the rest of this system's command
         // chain.
         boolean passwordOK = true;
         String xmlMsgBegin = "<message type=\""; //$NON-NLS-1$
         String xmlMsg      = null;
         String xmlMsgEnd   = "</message>"; //$NON-NLS-1$

         String xmlBodyBegin = "<body "; //$NON-NLS-1$
         String xmlBodyEnd   = "/>"; //$NON-NLS-1$
         String xmlBody      = null;

         // Default result texts, swapped below for history-only systems.
         String msgSuccessful    = NLS_SYSOVW_DIALOG.SUCCESSFUL;
         String msgNotsuccessful = NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL;

         // Looked up again after the commands to decide whether the server status must be
         // refreshed.
         Subsystem sys = Subsystem.getSubsystemList().get(sub);

         // A system whose logon mode is history only gets its own success and failure texts in the
         // log.
         if (sys != null && sys.getLogonMode() == DataMode.HISTORY_ONLY) {
            msgSuccessful    = NLS_SYSOVW_DIALOG.SUCCESSFUL_HIST_ONLY;
            msgNotsuccessful = NLS_SYSOVW_DIALOG.NOTSUCCESSFUL_HIST_ONLY;
         }

         // Reset so a leftover code from an earlier call on this object cannot leak into the
         // result.
         retCode = 10;

         try
         {
            m_status.setShowStatus(true);

            // Same body for every message of this system. For system SYS1, user u and group g it
            // reads <body ssId="SYS1" userId="u" groupId="g" password="..." />; the system name is
            // inserted as is, while the three credentials pass through escapeXmlAttr.
            xmlBody = xmlBodyBegin + "ssId=\""
                                   + sub
                                   + "\" "
                                   + "userId=\""
                                   + escapeXmlAttr(user)
                                   + "\" "
                                   + "groupId=\""
                                   + escapeXmlAttr(group)
                                   + "\" "
                                   + "password=\""
                                   + escapeXmlAttr(passwd)
                                   + "\" "
                                   + xmlBodyEnd;

            // With no action ticked, a single logon message is sent and its code becomes the
            // system's result.
            if (imFunctions == 0l)
            {
               xmlMsg = xmlMsgBegin  + "logon"   //$NON-NLS-1$
                                     + "\">";    //$NON-NLS-1$

               // The integer returned by callXmlCommand becomes retCode; every call in this class
               // passes false as the second argument.
               retCode = ((SystemOverview)m_parent).callXmlCommand(xmlMsg + xmlBody + xmlMsgEnd, false);

               // Log line per call: 0 gives the success text, 1 the wrong user or password text,
               // any other code the not-successful text.
               LOG_WIN.displayMessage(NLS_SYSOVW_DIALOG.MULTIPLE_LOGON_CALL
                                      + xmlMsg
                                      + " on "                   //$NON-NLS-1$
                                      + sub
                                      + " : "                    //$NON-NLS-1$
                                      + ((retCode == 0) ? msgSuccessful
                                         : ((retCode == 1) ? NLS_SYSOVW_DIALOG.WRONG_USER_PASSWORD
                                            : msgNotsuccessful)));
            }
            else
            {
               // Actions run in a fixed order: thread summary, resource locking, all-threads
               // locking, event, periodic. If bit 2 is clear, passwordOK is still true and the
               // first ticked action is sent. Example: mask 2 + 256 = 258 sends ThreadSummary,
               // then startEvent only if ThreadSummary returned 0.
               if ((imFunctions & 2L) == 2L)
               {
                  // Check if we are able to open this view
                  xmlMsg = xmlMsgBegin     + "ThreadSummary"  //$NON-NLS-1$
                                           + "\">";   //$NON-NLS-1$

                  retCode = ((SystemOverview)m_parent).callXmlCommand(xmlMsg + xmlBody + xmlMsgEnd, false);

                  LOG_WIN.displayMessage(NLS_SYSOVW_DIALOG.MULTIPLE_LOGON_CALL
                                         + xmlMsg
                                         + " on "                   //$NON-NLS-1$
                                         + sub
                                         + " : "                    //$NON-NLS-1$
                                         + ((retCode == 0) ? msgSuccessful
                                            : ((retCode == 1) ? NLS_SYSOVW_DIALOG.WRONG_USER_PASSWORD
                                               : msgNotsuccessful)));

                  // Any non-zero code, not only 1, stops the remaining actions for this system.
                  passwordOK = (retCode == 0);
               }

               // 0x20 is 32; the message type string is sent exactly as written here.
               if (passwordOK && (imFunctions & 0x20L) == 32L)
               {

                  xmlMsg = xmlMsgBegin     + "lckconf_resouces"  //$NON-NLS-1$
                                           + "\">";              //$NON-NLS-1$

                  retCode = ((SystemOverview)m_parent).callXmlCommand(xmlMsg + xmlBody + xmlMsgEnd, false);

                  LOG_WIN.displayMessage(NLS_SYSOVW_DIALOG.MULTIPLE_LOGON_CALL
                                         + xmlMsg
                                         + " on "                   //$NON-NLS-1$
                                         + sub
                                         + " : "                    //$NON-NLS-1$
                                         + ((retCode == 0) ? msgSuccessful
                                            : ((retCode == 1) ? NLS_SYSOVW_DIALOG.WRONG_USER_PASSWORD
                                               : msgNotsuccessful)));
                  // Same rule as above: the chain continues only after a 0.
                  passwordOK = (retCode == 0);
               }

               // 0x40 is 64, the all-threads locking flag.
               if (passwordOK && (imFunctions & 0x40L) == 64L)
               {
                  xmlMsg = xmlMsgBegin     + "lckconf_allthreads" //$NON-NLS-1$
                                           + "\">"; //$NON-NLS-1$
                  retCode = ((SystemOverview)m_parent).callXmlCommand(xmlMsg + xmlBody + xmlMsgEnd, false);

                  LOG_WIN.displayMessage(NLS_SYSOVW_DIALOG.MULTIPLE_LOGON_CALL
                                         + xmlMsg
                                         + " on "                  //$NON-NLS-1$
                                         + sub
                                         + " : "                   //$NON-NLS-1$
                                         + ((retCode == 0) ? msgSuccessful
                                            : ((retCode == 1) ? NLS_SYSOVW_DIALOG.WRONG_USER_PASSWORD
                                               : msgNotsuccessful)));
                  passwordOK = (retCode == 0);
               }

               // 0x100 is 256, the start event flag.
               if (passwordOK && (imFunctions & 0x100L) == 256L)
               {
                  xmlMsg = xmlMsgBegin     + "startEvent" //$NON-NLS-1$
                                           + "\">"; //$NON-NLS-1$
                  retCode = ((SystemOverview)m_parent).callXmlCommand(xmlMsg + xmlBody + xmlMsgEnd, false);

                  LOG_WIN.displayMessage(NLS_SYSOVW_DIALOG.MULTIPLE_LOGON_CALL  + xmlMsg+" on " + sub + " : " + ((retCode == 0) //$NON-NLS-1$//$NON-NLS-2$
                                            ? msgSuccessful
                                            : ((retCode == 1) ? NLS_SYSOVW_DIALOG.WRONG_USER_PASSWORD
                                               : msgNotsuccessful)));
                  passwordOK = (retCode == 0);
               }

               // 0x200 is 512, the start periodic flag.
               if (passwordOK && (imFunctions & 0x200L) == 512L)
               {
                  xmlMsg = xmlMsgBegin     + "startPeriodic" //$NON-NLS-1$
                                           + "\">"; //$NON-NLS-1$
                  retCode = ((SystemOverview)m_parent).callXmlCommand(xmlMsg + xmlBody + xmlMsgEnd, false);

                  LOG_WIN.displayMessage(NLS_SYSOVW_DIALOG.MULTIPLE_LOGON_CALL  + xmlMsg+" on " + sub + " : " + ((retCode == 0) //$NON-NLS-1$ //$NON-NLS-2$
                                            ? msgSuccessful
                                            : ((retCode == 1) ? NLS_SYSOVW_DIALOG.WRONG_USER_PASSWORD
                                               : msgNotsuccessful)));
                  passwordOK = (retCode == 0);
               }
            }

            // Reached only when no exception was thrown; the status window is hidden and the
            // dialog disposed. This runs once per system, and dispose also stops the gear
            // animation.
            m_status.setShowStatus(false);
            dispose ();
         }
         catch (Exception e)
         {
            // An exception counts as no response, so the worker carries on with the next system
            // instead of stopping.
            retCode = 10;
            m_status.setShowStatus(false);
            handleException (e);
         }

         // Update the server status of V3 servers on Linux, UNIX and Windows
         if (sys != null && sys.isUWO() && sys.isV3Server())
         {
            // Runs whether the commands succeeded or threw; run() is called directly, so the
            // status update happens on this worker thread before the next system starts.
            ServerStatusHandler srvSth = new ServerStatusHandler(sys);
            srvSth.run();
         }
      }
   }

   /**
    * This class is the local key handler for all the events handled by this
    * class
    */
   private class KeyEventHandler implements KeyListener {

      /**
       * keyPressed method comment.
       */
      @Override
      public void keyPressed(KeyEvent e)
      {
         // F1 opens help from the tree or any check box; every other key goes to the dialog's own
         // keyPressed.
         if (e.getKeyCode() == KeyEvent.VK_F1) {
            getPanelHelp() ;
         } else {
            MultiLogonDialog.this.keyPressed(e);
         }
      }

      /**
       * keyReleased method comment.
       */
      @Override
      public void keyReleased(KeyEvent e)
      {
      }

      /**
       * keyTyped method comment.
       */
      @Override
      public void keyTyped(KeyEvent e)
      {
         if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (   (getOKButton().isEnabled())
                && (getOKButton().hasFocus ()))
            {
                doOKAction();
            }
            else if (getCancelButton().hasFocus()) {
                dispose();
            }
            else if (getHelpButton().hasFocus()) {
               getPanelHelp() ;
            } else if (getOKButton().isEnabled()) {
                doOKAction();
            }
         }
      }

   }  // End of the KeyEventHandler private class.


   // This class implement the thread to perform the logon tasks
   // on a group of systems
   private class WorkerThread
    extends Thread
   {
    /**
     * Checked leaves captured in the constructor, which doOKAction calls on the event thread just
     * before starting the thread.
     */
    private Vector ssids;
    private long imFunction2Call;

    /**
     * The mask is shared by all systems, so each one gets the same actions.
     */
    public WorkerThread(long newFunction2Call)
    {
       ssids = getListOfSubsystems();
       imFunction2Call = newFunction2Call;
    }

    /**
     * run method comment.
     */
    @Override
    public void run()
    {
      TraceRouter.println ( TraceRouter.SYSOVW, TraceRouter.DETAILED, "Start the multiple logon workload."); //$NON-NLS-1$
      // Systems are handled one after another in tree order, each with the same credentials from
      // the single logon dialog.
      for(int i = 0;i < ssids.size(); i++)
      {
         MultiLogonDialog.PerformTasks logonThd = new MultiLogonDialog.PerformTasks((DefaultMutableTreeNode)ssids.elementAt(i),
                                                                                    imFunction2Call,
                                                                                    m_logonDialog.getUserInfo());

         logonThd.executeCommand();

         // Stop on a wrong user or password
         if (logonThd.getRetCode() == 1)  {
            // Because every system uses those same credentials, a code of 1 ends the run and later
            // systems are not tried; codes 0 and 10 let it continue.
            break;
         }
      }
      TraceRouter.println ( TraceRouter.SYSOVW, TraceRouter.DETAILED, "End of the multiple logon workload."); //$NON-NLS-1$
    }
  }


   /**
    * Construct a Dialog with a parent <code>Frame</code>  with the modal = true.
    * @param  owner  Owner of this dialog
    * @param  xmlElement  XML Elements of the panel
    */
   public MultiLogonDialog (PMFrame     owner,
                            Root        xmlElement)
   {
      // The owner becomes both the Swing owner of the dialog and m_parent.
      super (owner);
      m_parent = owner;
      m_rootXml = xmlElement;

      // Four gear frames loaded from the root of the class path; the animated label cycles through
      // them in array order.
      m_gears = new ImageIcon[4];
      m_gears[0] = new ImageIcon(getClass().getResource("/cp40g1.gif"),"Wheel Image1"); //$NON-NLS-1$ //$NON-NLS-2$
      m_gears[1] = new ImageIcon(getClass().getResource("/cp40g2.gif"),"Wheel Image2"); //$NON-NLS-1$ //$NON-NLS-2$
      m_gears[2] = new ImageIcon(getClass().getResource("/cp40g3.gif"),"Wheel Image3"); //$NON-NLS-1$ //$NON-NLS-2$
      m_gears[3] = new ImageIcon(getClass().getResource("/cp40g4.gif"),"Wheel Image4"); //$NON-NLS-1$ //$NON-NLS-2$

      // The label and status window are created once here and reused for every OK press.
      m_theWheels = new AnimatedLabel(m_gears);
      m_theWheels.setName("AnimatedLabel");
      m_status = new StatusWin(m_parent, m_theWheels);
      // For example, a gear icon 32 pixels wide gives a status window 42 pixels wide.
      m_statusWidth = m_gears[0].getIconWidth() + 10;
      m_statusHeight = m_gears[0].getIconHeight() + 10;

      // initialize builds the components; the tree itself stays empty until setVisible(true) calls
      // fillTree.
      initialize();
   }


   /**
    * Prepare this <code>Component</code> for removal.
    */
   @Override
   public void dispose()
   {
      // Also reached from Cancel, from the window close operation and at the end of each
      // successful PerformTasks run.
      m_theWheels.stopTurning();
      m_status.setShowStatus(false);

      // Listeners added in setVisible are removed here, so each showing adds them fresh.
      getOKButton().removeActionListener (m_aLocalEventHandler);
      getCancelButton().removeActionListener (m_aLocalEventHandler);
      getHelpButton().removeActionListener (m_aLocalEventHandler);

      // The lazy getters create new buttons if they are asked for again after this.
      m_okButton = null;
      m_cancelButton = null;
      m_helpButton = null;
      super.dispose();
   }

/**
 * Handles OK from the button, the Enter key or the default button: collects the checked systems
 * and ticked actions, asks for credentials and, if they are confirmed, starts the background
 * logon.
 */
private void doOKAction() {
   Vector ssids = getListOfSubsystems();

   // With no checked system there is nothing to log on to, so the dialog simply stays open.
   if (ssids.size() == 0) {
      return;
   }

   // The logon dialog's group field is turned on only if at least one checked system is a z/OS
   // system or gateway; the loop stops at the first such system.
   boolean enableGroupField = false;

   try {
      Iterator iter = ssids.iterator();
      while (iter.hasNext()) {
         String name = (String)((DefaultMutableTreeNode)iter.next()).getUserObject();

         Subsystem sub = Subsystem.getSubsystemList().get(name);

         // The group field is needed for z/OS systems and gateways
         if (sub.isZOS() || sub.isZosGateway()) {
            enableGroupField = true;
            break;
         }
      }
   } catch(Exception ex) {
      TraceRouter.println ( TraceRouter.SYSOVW, TraceRouter.ERROR, "Unexpected Exeption: "+ex.getMessage()); //$NON-NLS-1$
      // Any failure during the lookup turns the group field on.
      enableGroupField = true;
   }

   // Flags are added with +=, and each value is a distinct power of two, so the sum is a bit mask.
   long function2Call = 0L;
   JCheckBox elem;

   // Walks the check boxes in the single inner panel of the function list; every component there
   // is cast to JCheckBox. Example: thread summary plus periodic gives 2 + 512 = 514. A ticked box
   // with any other action command adds nothing.
   for (int i = 0; i < ((JPanel)getFunctionList().getComponent(0)).getComponentCount(); i++) {
      elem = (JCheckBox)((JPanel)getFunctionList().getComponent(0)).getComponent(i);
      if (elem.isSelected()) {
         if (elem.getActionCommand().equalsIgnoreCase("open.threadSummary")) //$NON-NLS-1$
            function2Call += 2L;
         else if (elem.getActionCommand().equalsIgnoreCase("open.resLocking"))  //$NON-NLS-1$
            function2Call += 32L;
         else if (elem.getActionCommand().equalsIgnoreCase("open.allLocking")) //$NON-NLS-1$
            function2Call += 64L;
         else if (elem.getActionCommand().equalsIgnoreCase("start.event")) //$NON-NLS-1$
            function2Call += 256L;
         else if (elem.getActionCommand().equalsIgnoreCase("start.periodic")) //$NON-NLS-1$
            function2Call += 512L;
      }
   }

   // The wait pointer stays on after a confirmed logon and is cleared here only when the logon
   // dialog is cancelled.
   setWaitMousePointer(true);

   TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL, "MultilogonDialog opens a Logon Dialog"); //$NON-NLS-1$

   // We open a Dialog to get the required information for the Logon
   m_logonDialog = null;
   // The field has just been cleared, so a new LogonDialog is created on every press, with this
   // dialog's event handler attached.
   if(this.m_logonDialog == null)
   {
     m_logonDialog = new LogonDialog(m_parent);
     m_logonDialog.setGroupFieldEnabled(enableGroupField);
     m_logonDialog.addActionListener (m_aLocalEventHandler);
   }

   // isOKPressed is read straight after this call, so the result is meaningful only once that
   // dialog returns from setVisible after the user closes it.
   m_logonDialog.setVisible(true);

   if (m_logonDialog.isOKPressed())
   {
      // Both dialogs are hidden before work starts; this dialog is later disposed by the first
      // system whose commands complete without an exception.
      setVisible(false);
      m_logonDialog.setVisible(false);

      m_theWheels.startTurning();
      m_status.setShowStatus(true);

      // Centres the status window on the parent: x = parent x + half the parent width - half the
      // status width. Example: parent at x 100, width 800, status width 60 gives 100 + 400 - 30 =
      // 470; y is computed the same way from heights.
      m_statusX = m_parent.getBounds().x +
                        (m_parent.getSize().width / 2) -
                        (m_status.getWidth()  / 2 );

      m_statusY = m_parent.getBounds().y +
                        (m_parent.getSize().height / 2) -
                        (m_status.getHeight()  / 2 );

      // The position comes from the window's current size, but the size set here is the icon-based
      // one from the constructor.
      m_status.setBounds(m_statusX, m_statusY, m_statusWidth, m_statusHeight);
      // The status window runs on its own thread and the logons on a WorkerThread, so the event
      // thread stays free to repaint the animation.
      Thread t = new Thread (m_status);
      t.start();
      WorkerThread doTheJob = new WorkerThread(function2Call);
      doTheJob.start();
   } else {
      // Logon cancelled: the wait pointer is cleared and this dialog stays open with its checks
      // intact.
      setWaitMousePointer(false);
   }
}

/**
 * Recursively collects names of subsystem nodes below a folder or customized view, skipping
 * systems already logged on; nodes with any other action command are ignored together with their
 * subtrees.
 */
private void fillCustSelectedItem(Sysovw_TreeElement parentNode) {
   if (parentNode.getActionCommand().equalsIgnoreCase("subsystem")) { //$NON-NLS-1$
      if (Subsystem.getLoggedOnSubsystemList().get(parentNode.getNodeName()) == null) {
         m_custSelectedItems.add(parentNode.getNodeName());
      }
   } else if (   (parentNode.getActionCommand().equalsIgnoreCase("customizedview")) //$NON-NLS-1$
              || (parentNode.getActionCommand().equalsIgnoreCase("folder")))  //$NON-NLS-1$
   {
      for (int i = 0; i < parentNode.getChildCount(); i++) {
         fillCustSelectedItem((Sysovw_TreeElement)parentNode.getChildAt(i));
      }
   }
}

   /**
    * Rebuilds the check tree from m_mySystems with only systems that are not logged on, then
    * checks the nodes that match the caller's selection. A category node is added only when it
    * receives at least one system, in the order uwo instances, z/OS subsystems, data sharing
    * groups, gateways.
    */
   @SuppressWarnings("unchecked")
   private void fillTree()
   {
      Element subElement = null;
      NodeList db2SystemList = null;
      DefaultMutableTreeNode sysNode = null;

      // Nodes to check are gathered first and marked only after the whole tree has been rebuilt.
      List<DefaultMutableTreeNode> nodesToCheckList = new LinkedList<DefaultMutableTreeNode> ();

      // Delete all the nodes from the tree
      getRootNode().removeAllChildren ();

      // First add the DB2 for USW products
      DefaultMutableTreeNode instanceNode      = null;
      // Each category node stays null until its first system is added, which keeps empty
      // categories out of the tree.
      DefaultMutableTreeNode subsystemsNode    = null;
      DefaultMutableTreeNode dataSharingGroupNode = null;
      DefaultMutableTreeNode gatewayNode       = null;
      // Get the UWO entry from the required XML Element.
      subElement = m_mySystems.getXmlElement ("uwo");
      // ****************************************
      // Will eventually get the USW subsystems
      // ****************************************
      if (subElement.hasChildNodes())
      {
        NodeList subElementNL = subElement.getChildNodes ();
        for (int i = 0; i < subElementNL.getLength(); ++i)
        {
           // Every child node of these XML elements is cast to Element, so only element children
           // are expected there.
           String name = ((Element)subElementNL.item (i)).getAttribute ("name"); //$NON-NLS-1$

           if (Subsystem.getLoggedOnSubsystemList().get(name) == null)
           {
              // An uwo system is listed only when both its centralsrvinst and centralsrvname
              // attributes are non-empty.
              if (((Element)subElementNL.item (i)).getAttribute ("centralsrvinst").length() > 0 && //$NON-NLS-1$
                  ((Element)subElementNL.item (i)).getAttribute ("centralsrvname").length() > 0) //$NON-NLS-1$
              {
                if (instanceNode == null)
                {
                  instanceNode = new DefaultMutableTreeNode (NLS_SYSOVW.DBS_ALL_INSTANCES);
                  getRootNode().add (instanceNode);
                }
                sysNode = new DefaultMutableTreeNode (name);
                instanceNode.add (sysNode);
                if (m_custSelectedItems.contains(name)) {
                   nodesToCheckList.add(sysNode);
                }
              }
           }
        }
        // If the caller's selected node is the uwo subsystems category, the whole category node is
        // checked; m_selectedNode must be set before this runs.
        if (instanceNode != null && m_selectedNode.getActionCommand().equalsIgnoreCase("uwosubsystems"))  { //$NON-NLS-1$
           nodesToCheckList.add(instanceNode);
        }
      }

      // Only the first generalsubsystems element under zos is read; with none, the z/OS subsystem
      // category is left out.
      db2SystemList = m_mySystems.getXmlElement ("zos").getElementsByTagName ("generalsubsystems"); //$NON-NLS-1$ //$NON-NLS-2$

      if (db2SystemList.getLength () > 0)
      {
        subElement = (Element)db2SystemList.item(0);
        NodeList subElementNL = subElement.getChildNodes ();
        for (int i = 0; i < subElementNL.getLength(); ++i)
        {
           String name = ((Element)subElementNL.item (i)).getAttribute ("name"); //$NON-NLS-1$

           if (Subsystem.getLoggedOnSubsystemList().get(name) == null)
           {
             if (subsystemsNode == null)
             {
               subsystemsNode = new DefaultMutableTreeNode (NLS_SYSOVW.DBS_ALL_SUBSYSTEMS);
               getRootNode().add (subsystemsNode);
             }
             sysNode = new DefaultMutableTreeNode (name);
             subsystemsNode.add (sysNode);
             if (m_custSelectedItems.contains(name)) {
                nodesToCheckList.add(sysNode);
             }
           }
        }
        // The z/OS subsystem category is checked as a whole when the caller selected that
        // category.
        if (subsystemsNode != null && m_selectedNode.getActionCommand().equalsIgnoreCase("generalsubsystems"))  { //$NON-NLS-1$
           nodesToCheckList.add(subsystemsNode);
        }
      }
      // z/OS datasharing groups
      db2SystemList = m_mySystems.getXmlElement ("zos").getElementsByTagName ("generaldatasharinggroup"); //$NON-NLS-1$ //$NON-NLS-2$
      // Only the first generaldatasharinggroup element is read; each of its children is one group
      // with member systems beneath it.
      if (db2SystemList.getLength () > 0)
      {
        subElement = (Element)db2SystemList.item(0);
        NodeList subElementNL = subElement.getChildNodes ();
        String name;
        for (int i = 0; i < subElementNL.getLength(); ++i)
        {
           // The group's label names the per-group node, created only when at least one member is
           // not logged on, which gives a third tree level.
           Element child = ((Element)subElementNL.item (i));
           name = child.getAttribute ("label");  //$NON-NLS-1$
           DefaultMutableTreeNode oneGroupNode = null;
           NodeList childNL = child.getChildNodes();

           for (int j = 0; j < childNL.getLength(); ++j)
           {
              String nameSub = ((Element)childNL.item(j)).getAttribute ("name"); //$NON-NLS-1$

              if (Subsystem.getLoggedOnSubsystemList().get(nameSub) == null)
              {
               if (dataSharingGroupNode == null)
               {
                 dataSharingGroupNode = new DefaultMutableTreeNode (NLS_SYSOVW.DBS_ALL_DATA_SHARING_GROUPS);
                 getRootNode().add (dataSharingGroupNode);
               }
               if (oneGroupNode == null)
               {
                 oneGroupNode = new DefaultMutableTreeNode (name);
                 dataSharingGroupNode.add (oneGroupNode);
               }
               sysNode = new DefaultMutableTreeNode (nameSub);
               oneGroupNode.add (sysNode);
               if (m_custSelectedItems.contains(nameSub)) {
                  nodesToCheckList.add(sysNode);
               }
              }
           }
           // A group node is checked when the caller selected a data sharing group whose name
           // equals this label, ignoring case.
           if (oneGroupNode != null &&
               m_selectedNode.getActionCommand().equalsIgnoreCase("datasharinggroup") && //$NON-NLS-1$
               m_selectedNode.getNodeName().equalsIgnoreCase(name)) {
              nodesToCheckList.add(oneGroupNode);
           }
        }
        // The node holding all data sharing groups is checked when the caller selected that
        // category.
        if (dataSharingGroupNode != null &&
            m_selectedNode.getActionCommand().equalsIgnoreCase("generaldatasharinggroup")) {   //$NON-NLS-1$
           nodesToCheckList.add(dataSharingGroupNode);
        }
        // end DB2-z/OS datasharing groups
      }
      // Get the gateways entry from the required XML Element.
      if (m_mySystems.getXmlElement("gateway").hasChildNodes())
      {
        // Gateways hang directly below their category node, like the z/OS subsystems.
        subElement = m_mySystems.getXmlElement("gateway");
        NodeList subElementNL = subElement.getChildNodes ();
        for (int i = 0; i < subElementNL.getLength(); ++i)
        {
           String name = ((Element)subElementNL.item (i)).getAttribute("name"); //$NON-NLS-1$

           if (Subsystem.getLoggedOnSubsystemList().get(name) == null)
           {
              if (gatewayNode == null)
              {
                gatewayNode = new DefaultMutableTreeNode (NLS_SYSOVW.DBS_DB2_CONNECT_GATEWAYS);
                getRootNode().add (gatewayNode);
              }
              sysNode = new DefaultMutableTreeNode (name);
              gatewayNode.add (sysNode);
              if (m_custSelectedItems.contains(name)) {
                 nodesToCheckList.add(sysNode);
              }
           }
        }
        if (gatewayNode != null && m_selectedNode.getActionCommand().equalsIgnoreCase("gatewayselem")) {  //$NON-NLS-1$
           nodesToCheckList.add(gatewayNode);
        }
      }

      // State 2 marks each collected node as fully checked.
      Iterator iter = nodesToCheckList.iterator();

      // Set the state of the required nodes on this tree as selected.
      NewTriStateTreeCellController triCtrl = getTreeCellController();
      while (iter.hasNext()) {
         triCtrl.setStateOf(iter.next(), 2);
      }

      // Make sure that the button for this dialog is correctly enabled.
      int state = triCtrl.getStateOf(getRootNode());
      // OK is enabled from the hidden root's state; it was disabled by setVisible just before this
      // method ran.
      getOKButton().setEnabled(state > 0);
      // Fetching the tree through its getter also expands every node path before the repaint, so
      // the rebuilt tree is shown fully opened.
      getSubsystemsTree().repaint();
   }


   /**
    * Group holding the three buttons, so setVisible can clear their selected state through it.
    */
   private  ButtonGroup getButtonChoice() {
      if (m_buttonChoice == null)
      {
         m_buttonChoice = new ButtonGroup ();
      }
      return m_buttonChoice;
   }

   private  JButton getCancelButton ()
   {
      // Built once; construction failures go to handleExceptionPublic and the method may then
      // return null.
      if (m_cancelButton == null) {
         try {
            m_cancelButton = new JButton ();
            m_cancelButton.setName ("Cancel");
            m_cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
            m_cancelButton.setActionCommand("Cancel");
         } catch (Throwable e) {
            handleExceptionPublic (e);
         }
      }
      return m_cancelButton;
   }


    /**
     *
     * @return javax.swing.JPanel
     */
    private JPanel getCenterPanel() {
        // Built once: HTML header on row 1, two labels on row 2, then the tree and the action list
        // side by side on row 3.
        if (m_centerPanel == null) {
            m_centerPanel = new JPanel();
            m_centerPanel.setName("centerPanel");
            m_centerPanel.setLayout(new GridBagLayout());

            // One constraints object is reused and changed between adds, so settings not reset,
            // such as gridwidth 2 and the weights of 1.0, carry over to the function panel.
            GridBagConstraints constDesc = new GridBagConstraints();

            constDesc.gridx = 1;
            constDesc.gridy = 2;
            constDesc.gridwidth = 1;
            constDesc.insets = new java.awt.Insets(0, 10, 5, 0);
            JLabel db2System = new JLabel(NLS_SYSOVW_DIALOG.DB2_SYSTEM);
            db2System.setLabelFor(getSubsystemsTree());
            // With setLabelFor, the D mnemonic moves focus to the system tree.
            db2System.setDisplayedMnemonic('D');
            m_centerPanel.add(db2System, constDesc);

            constDesc.gridx = 3;
            constDesc.gridy = 2;
            constDesc.insets = new java.awt.Insets(0, 0, 5, 10);
            JLabel launchProf = new JLabel(NLS_SYSOVW_DIALOG.LAUNCH_PROFILE);
            launchProf.setLabelFor(getFunctionList());
            m_centerPanel.add(launchProf, constDesc);

            constDesc.gridx = 1;
            constDesc.gridy = 3;
            constDesc.gridwidth = 2;
            constDesc.weightx = 1.0;
            constDesc.weighty = 1.0;
            constDesc.fill = GridBagConstraints.BOTH;
            constDesc.insets = new java.awt.Insets(2, 10, 5, 5);
            m_centerPanel.add(getTreePanel(), constDesc);

            constDesc.gridx = 3;
            constDesc.gridy = 3;
            constDesc.insets = new java.awt.Insets(2, 0, 5, 10);
            m_centerPanel.add(getFunctionPanel(), constDesc);

            // Read-only, transparent HTML pane that can still take focus, so the header text is
            // reachable from the keyboard.
            JEditorPane header = new JEditorPane();
            header.setName("MultipleLogonHeader");
            header.setEditable(false);
            header.setContentType("text/html");
            header.setText(NLS_SYSOVW_DIALOG.HEADER_MULIPLELOGON);
            header.setOpaque(false);
            header.setFocusable(true);

            // enable accessibility-tool to read the header !
            header.getAccessibleContext().setAccessibleName("header");

            AccessibilityHelper.addFocusBorderFocusAdapter(header);
            // Weights go back to 0 so the header takes no extra space when the dialog grows.
            constDesc.weightx = 0.0;
            constDesc.weighty = 0.0;
            constDesc.gridx = 1;
            constDesc.gridy = 1;
            constDesc.gridwidth = 4;
            constDesc.insets = new java.awt.Insets(0, 10, 0, 10);
            m_centerPanel.add(header, constDesc);
        }
        return m_centerPanel;
    }

   /**
    * Return the DialogPanel property value.
    * @return javax.swing.JPanel the DialogPanel property.
    */
   private JPanel getDialogPanel() {
      // Built once: the centre panel fills the dialog and the button row sits at the bottom.
      if (m_dialogPanel == null) {
         try {
            m_dialogPanel = new JPanel ();
            m_dialogPanel.setName ("DialogPanel");
            m_dialogPanel.setLayout (new java.awt.BorderLayout());
            m_dialogPanel.add (getCenterPanel(), "Center");
            m_dialogPanel.add (getSouthPanel(), "South");
         } catch (Throwable e) {
            handleException (e);
         }
      }
      return m_dialogPanel;
   }
/**
 * Returns a new right-aligned flow layout for the button row, or null if construction throws.
 */
private  FlowLayout   getFlowLayoutRigth()
{
  FlowLayout aFlowLayout = null;

  try
  {
   aFlowLayout = new FlowLayout();
   aFlowLayout.setAlignment(FlowLayout.RIGHT);
  } catch (Throwable e) {
    handleException (e);
  }

  return aFlowLayout;
}

/**
 * Built once: one check box per element child of the first multilogoncomponents element, labelled
 * with the element's data and carrying its actioncommand attribute, which doOKAction maps to
 * flags.
 */
private  JPanel  getFunctionList()
{
   if( m_functionList == null)
   {
      com.ibm.db2pm.services.model.xml.tree.Element aElement = null;

      m_functionList = new JPanel();
      m_functionList.setName("functionList"); //$NON-NLS-1$
      m_functionList.setLayout(new BorderLayout());
      m_functionList.setBackground(UIManager.getColor("window")); //$NON-NLS-1$

      JPanel dummyPanel = new JPanel();

      dummyPanel.setLayout(new GridBagLayout());
      dummyPanel.setOpaque(false);

      // Without such an element the list stays empty and doOKAction adds no flags, giving a plain
      // logon.
      ListIterator pageElements = m_rootXml.getElementsByTagName("multilogoncomponents"); //$NON-NLS-1$
      // Here we add the intern private optionChoice to the
      // graphical user interface
      if (pageElements.hasNext()) {
         String          text = null;
         String          actCde = null;
         JCheckBox checkBox = null;

         GridBagConstraints constItem = new GridBagConstraints();

         // Boxes are stacked in one column, each on the next grid row and anchored left.
         constItem.gridx = 0;
         constItem.gridy = 0;
         constItem.anchor = GridBagConstraints.WEST;
         aElement = (com.ibm.db2pm.services.model.xml.tree.Element)pageElements.next();
         for (Enumeration children = aElement.getChildren();
          children.hasMoreElements(); ) {
            Object e = children.nextElement();

            if (e instanceof com.ibm.db2pm.services.model.xml.tree.Element) {
               com.ibm.db2pm.services.model.xml.tree.Element child = (com.ibm.db2pm.services.model.xml.tree.Element)e;

               checkBox = new javax.swing.JCheckBox();

               text = child.getData();
               // equalsIgnoreCase is called on this value below, so every listed element needs an
               // actioncommand attribute.
               actCde = child.getAttributeValue("actioncommand"); //$NON-NLS-1$

               checkBox.setActionCommand(actCde);
               checkBox.setText(text);
               checkBox.setOpaque(false);
               checkBox.addKeyListener(m_aKeyEventHandler);

               // Only these three actions get keyboard mnemonics: S, T and L.
               if (actCde.equalsIgnoreCase("open.threadSummary")) //$NON-NLS-1$
                  checkBox.setMnemonic('S');
               else if (actCde.equalsIgnoreCase("open.allLocking")) //$NON-NLS-1$
                  checkBox.setMnemonic('T');
               else if (actCde.equalsIgnoreCase("open.resLocking")) //$NON-NLS-1$
                  checkBox.setMnemonic('L');

               dummyPanel.add(checkBox, constItem);
               constItem.gridy++;
            }
         }
      }

      // The inner panel is the list's only component; doOKAction reads it back with
      // getComponent(0).
      m_functionList.add(dummyPanel, BorderLayout.NORTH);
      m_functionList.addKeyListener(m_aKeyEventHandler);
   }

   return m_functionList;
}

/**
 * Scroll pane around the action list, built once.
 */
private javax.swing.JScrollPane getFunctionPanel() {
   if( m_functionPanel == null)
   {
      m_functionPanel = new JScrollPane();
      m_functionPanel.setName("functionPanel"); //$NON-NLS-1$
      m_functionPanel.setViewportView(getFunctionList());
      m_functionPanel.getAccessibleContext().setAccessibleName("functionPanel");
   }
   return m_functionPanel;
}

private  JButton    getHelpButton()
{
  if (m_helpButton == null)
  {
    try
    {
       m_helpButton = new JButton();
       m_helpButton.setName("Help");
       m_helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
       m_helpButton.setActionCommand("Help");
       // This focus listener is what makes focusLost send focus from Help back to the tree.
       m_helpButton.addFocusListener(m_aLocalEventHandler);
    } catch (Throwable e) {
       handleExceptionPublic (e);
    }
  }
  return m_helpButton;
}

/**
 * Returns the checked (state 2) leaves found up to four levels below the root, in tree order.
 * Inner nodes are never returned even when fully checked, so with the tree built by fillTree the
 * result holds only system nodes whose user objects are names; an empty tree gives an empty
 * vector.
 */
private Vector getListOfSubsystems()
{
    // A new vector on each call, so a WorkerThread keeps its own list while the tree changes.
    Vector<DefaultMutableTreeNode> subsysList = new Vector<DefaultMutableTreeNode>();

   // Collect the selected leaves of the tree.
   DefaultMutableTreeNode root = (DefaultMutableTreeNode)getSubsystemsTree().getModel().getRoot();
   DefaultMutableTreeNode child = null;
   DefaultMutableTreeNode subchild = null;
   DefaultMutableTreeNode endChild = null;
   DefaultMutableTreeNode lastChild = null;
   Enumeration children,rootChildren, subChildren, subSubChildren;

   rootChildren = root.children();

   // A checked leaf is taken at whatever depth it appears; a non-leaf is searched one level deeper
   // until the fourth level below the root.
   while (rootChildren.hasMoreElements()) {
      child = (DefaultMutableTreeNode)rootChildren.nextElement();

      if (child.isLeaf() == true) {
               if (getTreeCellController().getStateOf(child) == 2) {
                  subsysList.add(child);
               }
      } else {
         children = child.children();

         while (children.hasMoreElements()) {
            subchild = (DefaultMutableTreeNode)children.nextElement();

            if (subchild.isLeaf() == true) {
               if (getTreeCellController().getStateOf(subchild) == 2) {
                  subsysList.add(subchild);
               }
            } else {
               subChildren = subchild.children();

               while (subChildren.hasMoreElements()) {
                  endChild = (DefaultMutableTreeNode)subChildren.nextElement();

                  if (endChild.isLeaf() == true) {
                     if (getTreeCellController().getStateOf(endChild) == 2) {
                        subsysList.add(endChild);
                     }
                  } else {
                  subSubChildren = endChild.children();

                  while (subSubChildren.hasMoreElements()) {
                     lastChild = (DefaultMutableTreeNode)subSubChildren.nextElement();

                     if (   (lastChild.isLeaf() == true)
                            && (getTreeCellController().getStateOf(lastChild) == 2))
                     {
                        subsysList.add(lastChild);
                     }
                  }
                  }
               }
            }
         }
      }
   }
   return subsysList;
}

/**
 * Built once; it is also the root pane's default button, set in initialize.
 */
private  JButton    getOKButton()
{
   if (m_okButton == null)
   {
    try
    {
       m_okButton = new JButton();
       m_okButton.setName("OK"); //$NON-NLS-1$
       m_okButton.setText(NLS_SYSOVW_DIALOG.OK);
       m_okButton.setActionCommand("OK"); //$NON-NLS-1$
    } catch (Throwable e) {
       handleExceptionPublic (e);
    }
   }
   return m_okButton;
}

/**
 * Hidden root, since the tree does not show its root; its check state summarises the whole tree
 * for enabling OK.
 */
private DefaultMutableTreeNode getRootNode()
{
  if (m_rootNode == null)
  {
    m_rootNode = new DefaultMutableTreeNode ("rootNode");
  }
  return m_rootNode;
}

private  JPanel    getSouthPanel()
{
   if (m_southPanel == null)
   {
      try
      {
         m_southPanel = new JPanel ();
         m_southPanel.setName("southPanel");
         m_southPanel.setLayout (getFlowLayoutRigth());
         // The nested getSouthPanel calls return the panel just assigned above, so they do not
         // build it again.
         getSouthPanel().add (getOKButton());
         getSouthPanel().add (getCancelButton());
         getSouthPanel().add (getHelpButton());
         getButtonChoice().add (getOKButton());
         getButtonChoice().add (getCancelButton());
         getButtonChoice().add (getHelpButton());
      } catch (Throwable e) {
         handleExceptionPublic (e);
      }
   }
   return m_southPanel;
}

private JTree getSubsystemsTree()
{
  // Built once around the shared model; the node expansion below runs on every call.
  if (m_subsystemsTree == null)
  {
   m_subsystemsTree = new JTree(getTreeModel());

   m_subsystemsTree.setName("subsystemsTree");
   // The controller is both editor and renderer, so it draws the check boxes and also receives the
   // clicks that change them.
   m_subsystemsTree.setCellEditor(getTreeCellController());
   m_subsystemsTree.setCellRenderer(getTreeCellController());

   m_subsystemsTree.setDoubleBuffered(true);
   m_subsystemsTree.setShowsRootHandles(true);
   m_subsystemsTree.setRootVisible(false);
   // A JTree only uses its cell editor when it is editable, so this is needed for check boxes to
   // respond.
   m_subsystemsTree.setEditable(true);

   m_subsystemsTree.addKeyListener(m_aKeyEventHandler);
   AccessibilityHelper.addFocusBorderFocusAdapter(m_subsystemsTree);

  }

  // Every node is expanded on each call, not only the first, so nodes added by fillTree are opened
  // the next time the tree is fetched.
  Enumeration en = getRootNode().breadthFirstEnumeration() ;
  DefaultMutableTreeNode curNode = null ;

  while (en.hasMoreElements())
  {
     curNode = (DefaultMutableTreeNode)(en.nextElement()) ;
     m_subsystemsTree.expandPath (new TreePath(curNode.getPath())) ;
  }

  return m_subsystemsTree;
}

private NewTriStateTreeCellController getTreeCellController()
{
  if (m_treeCellController == null)
  {
    // Built once; the tree event handler is attached right away, so every state change is
    // propagated from the start.
    m_treeCellController = new NewTriStateTreeCellController("Subsystems");
    m_treeCellController.addChangeListener(m_aTreeEventHandler);
  }
  return m_treeCellController;
}

private  DefaultTreeModel  getTreeModel()
{
  if (m_treeModel == null)
  {
    // Model built once on the shared root; fillTree changes the root's children in place.
    m_treeModel = new DefaultTreeModel(getRootNode());
  }
  return m_treeModel;
}

/**
 * Scroll pane around the system tree, built once.
 */
private  JScrollPane    getTreePanel()
{  // return the JScrollPane m_treePanel
   if (m_treePanel == null)
   {
      m_treePanel = new JScrollPane ();
      m_treePanel.setName("treePanel");
      m_treePanel.setViewportView(getSubsystemsTree());
      m_treePanel.getAccessibleContext().setAccessibleName("treePanel");
   }
   return m_treePanel;
}
   /**
    * Passes any error on to the parent frame's public exception handler.
    */
   private void handleException(Throwable e){
     m_parent.handleExceptionPublic(e);
   }

   /**
    * Replaces the five XML special characters with entities. & is replaced first so the ampersands
    * in the entities added afterwards are not escaped again. Example: a"b&c becomes
    * a&quot;b&amp;c. null is returned unchanged, and string concatenation in executeCommand then
    * writes the text null into the attribute.
    */
   private static String escapeXmlAttr(String s) {
     if (s == null) {
        return s;
     }
     return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
             .replace("\"", "&quot;").replace("'", "&apos;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
   }

/**
 * This method initializes the  content and the event handler of
 * the dialog.
 */
protected void initialize()
{
   // Because the dialog is modal, showing it blocks the caller until it is hidden or disposed.
   setModal (true);
   setResizable (false);

   // Closing the window disposes the dialog, which stops the animation and removes the button
   // listeners.
   setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
   setName("multilogon_dialog");
   setTitle (NLS_SYSOVW_DIALOG.MULTILOGON_TITLE);
   getContentPane().add (getDialogPanel());
   // Enter then triggers OK through the root pane whenever OK is enabled.
   this.rootPane.setDefaultButton(getOKButton());
}

/**
 * SetDB2Systems method comment.
 * @param aDB2System
 */
public void setDB2Systems(DbSystem aDB2System)
{
   // Must be called before setVisible(true), since fillTree reads this object.
   m_mySystems = aDB2System;
}

/**
 * Sets the associated Systems Overview tree item.
 * @param  newSelectedNode  the selected <code>Systems Overview</code> tree node.
 */
public void setSelectedNode(Sysovw_TreeElement newSelectedNode)
{
   m_selectedNode = newSelectedNode;
   // Earlier pre-selections are dropped on each call; only a folder or customized view fills the
   // name list, while other node types rely on fillTree's category matching.
   m_custSelectedItems.removeAllElements();
   if (   (m_selectedNode.getActionCommand().equalsIgnoreCase("folder"))
       || (m_selectedNode.getActionCommand().equalsIgnoreCase("customizedview"))) //$NON-NLS-1$
   {
      fillCustSelectedItem(m_selectedNode);
   }
}

/**
 * setVisible method comment.
 * @param b
 */
@Override
public void setVisible(boolean b)
{
   int width = 0;
   int height = 0;

   if (b == true){
      // On showing, OK starts disabled and fillTree re-enables it only if something ends up
      // checked.
      getOKButton().setEnabled(false);
      fillTree();
      // Listeners are added on every showing and removed in dispose.
      getOKButton().addActionListener (m_aLocalEventHandler);
      getCancelButton().addActionListener (m_aLocalEventHandler);
      getHelpButton().addActionListener (m_aLocalEventHandler);

      // Clear the selection of the buttons
      getButtonChoice().setSelected(getOKButton().getModel(), false);
      // Clears the selected state left on any of the three buttons from an earlier showing.
      getButtonChoice().setSelected(getCancelButton().getModel(), false);
      getButtonChoice().setSelected(getHelpButton().getModel(), false);

      // Preferred size after fillTree, so it reflects the rebuilt tree.
      width = this.getPreferredSize().width;
      height = this.getPreferredSize().height;

      // Centring uses the preferred size: x = parent x + half the parent width - half the dialog
      // width, and y likewise with heights.
      int x = 0;
      int y = 0;

      // In any case we need to move the dialog into the center of
      // m_parent
         x = m_parent.getBounds().x +
            (m_parent.getSize().width / 2) -
            (width / 2);

         y = m_parent.getBounds().y +
            (m_parent.getSize().height / 2) -
            (height / 2);

      setBounds(x, y, width, height);

      validate();
      pack();
      // After pack, the root pane's offset in the window is added: its x on both sides, and its y
      // plus x vertically. Example: preferred 500x400 with the root pane at (4, 23) gives 508x427.
      width += getRootPane().getX() * 2;
      height += getRootPane().getY() + getRootPane().getX();

      // Size is capped at 800x600; x and y keep the centring computed from the preferred size.
      if (width > 800) {
         width = 800;
      }

      if (height > 600) {
         height = 600;
      }

      setBounds(x, y, width, height);
      validate();
   }
   // Hiding also comes here and only calls super, which leaves the tree and listeners unchanged.
   super.setVisible(b);
}


}
