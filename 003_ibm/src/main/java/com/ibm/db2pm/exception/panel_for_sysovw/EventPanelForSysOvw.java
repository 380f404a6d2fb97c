/*
 * Shows one shared panel that lists the most recent event and periodic exception log entries of
 * connected subsystems, newest first and capped at MAX_NO_OF_ENTRIES rows. init wires three inner
 * handlers. The controller handler tracks logged-on subsystems and purges their rows on logoff,
 * the log handler inserts rows or changes their icons, and the user-input handler opens detail
 * dialogs or the activation dialog. The table model keeps each log entry object in a hidden last
 * column, and mWatched holds one Boolean per model row so that rows never opened are drawn red. An
 * instruction pane with an activation link is placed above the list only while subsystems are
 * connected but none runs exception processing; subsystemLoggedOff and checkStateOfInstructionPane
 * re-post themselves with invokeLater when called off the event thread.
 */
package com.ibm.db2pm.exception.panel_for_sysovw;

import com.ibm.db2pm.exception.config.ExceptionProcessingActivation;
import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerAdapter;
import com.ibm.db2pm.exception.main.SnapshotMonitoringWindowsOpener;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.EventExceptionLogListener;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.exception.model.log.UWOPeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.ZOSPeriodicExceptionLogEntry;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.sysovw.main.SystemOverview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.MouseInputListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A GUI component to display the panel showing the most
 * recent exceptions
 *
 */
public class EventPanelForSysOvw extends JPanel {
   
   private static final String COPYRIGHT =
     "Licensed Materials - Property of IBM\n" +
     "5724-F89\n" +
     "5724-F90\n" +
     "5655-J49\n" +
     "5655-J50\n" +
     "5697-H82\n" +
     "\n" +
     "(C) Copyright IBM Corp. 1985, 2009.\n";

   
   /** the file to load the popup menu from */
   private static final String POPUP_XML_FILE_NAME = "gui_exceptionmain";
   
   /** the link to activate exception processing for zOS subsystems */
   private static final String LINK_ZOS_ACTIVATION = "zos_activation";
   
   /** the link to activate exception processing for multiplatform systems */
   private static final String LINK_UWO_ACTIVATION = "uwo_activation";
   
   
   /** the maximum number of entries allowed in the event list */
   private static final int MAX_NO_OF_ENTRIES = 100;
   
   /** the number of entries prefered to display in the event list */
   private static final int PREFERD_NO_OF_ENTRIES = 15;
   
   
   /** the standard icon to display on top of the event list */
   private static final ImageIcon XPROC_ICON = new ImageIcon(Object.class.getResource("/exception16.gif"));
   
   /** the image icon to display event log entries */
   private static final ImageIcon ICON_EVENT = new ImageIcon(Object.class.getResource("/ExceptionEvent.gif"));
   
   /** the image icon to display warning log entries */
   private static final ImageIcon ICON_WARNING = new ImageIcon(Object.class.getResource("/ExceptionWarning.gif"));
   
   /** the image icon to display problem log entries */
   private static final ImageIcon ICON_PROBLEM = new ImageIcon(Object.class.getResource("/ExceptionProblem.gif"));

   
   /** the only instance of this class */
   private static EventPanelForSysOvw mInstance = null;
   
   
   /** the exception controller */
   private ExceptionController mExcpCtrl = null;
   
   /** a map that contains for all connected subsystems the system info */
   private HashMap mSystemInfo = null;
   
   
   //event handler
   /** my specific exception log event handler */
   private ExceptionLogEventHandler mLogHandler = null;
   
   /** my exception controller event handler */
   private ExceptionControllerEventHandler mCtrlHandler = null;
   
   /** the user input handler */
   private UserInputEventHandler mUserInputHandler = null;
   
   
   //GUI components
   /** a label to display on top of the panel */
   private JLabel mTopLabel = null;
   
   /** an editor pan to display an information to the user, if the event list is empty */
   private JEditorPane mInstructionPane = null;
   
   /** the grid bag constraint for the editor pane */
   private GridBagConstraints mInstructionPaneConstr = null;
   
   /** the table to display exception log entries */
   private JTable mLogEntryTable = null;
   
   /** the cell renderer to set the standard foreground color of the log entry table */
   private MyTableCellRenderer mTableCellRenderer = null;
   
   /** the pop up menu to display to the use to activate exception processing for zOS and Multiplatform systems */
   private JPopupMenu mActivationPopup = null;
   
   /** pop up menu for event log entries */
   private XMLPopupMenu mEventLogEntryPopup = null;
   
   /** pop up menu for periodic log entries */
   private XMLPopupMenu mPerLogEntryPopup = null;
   
   
   //other fields
   /** a list with the watched and unwatched tag for all log enries in the table */
   private ArrayList mWatched = null;
   
   /** a map that contains info of all logged on zOS subsystems */
   private Hashtable mLoggedOnZosSystems = null;
   
   /** a map that contains info of all logged on multiplatform systems */
   private Hashtable mLoggedOnMpSystems = null;
   
   /** a flag to signal if the instruction pane is added to the GUI component or not */
   private boolean mIsInstructionPaneVisible = false;
   
   /** a reference to the system overview main window */
   private SystemOverview mSysovw = null;
   
   
   /**
    * a private inner class as the cell renderer for the log entry table
    */
   private class MyTableCellRenderer extends DefaultTableCellRenderer {
      /**
       * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
       */
      public Component
      getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      
         // mWatched is indexed like the model rows, and with no sorter on the table the view row
         // equals the model row. Setting the foreground on a DefaultTableCellRenderer sets its
         // unselected colour, so only unselected cells of rows never opened turn red. Setting null
         // lets the table's own foreground apply.
         if(Boolean.FALSE.equals(mWatched.get(row)))super.setForeground(Color.RED);
         else super.setForeground(null);
         // Calling super after choosing the colour lets the default renderer apply the text, the
         // selection colours and the focus border to this same component.
         return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      }
   }/*end of private inner class*/
   
   
   /**
    * a private inner class assuming the role of a table model
    * for the log entry table
    */
   private class MyTableModel extends DefaultTableModel  {
      /**
       * Rows are read-only in the view; every change comes from insertLogEntry, changePerLogEntry
       * or subsystemLoggedOff.
       */
      public boolean isCellEditable(int row, int column) { return(false); }
   
      /**
       * Reporting Icon.class for column 0 makes JTable use its icon renderer for the ImageIcon
       * values built in createTableRow. Every other column, including the hidden entry column,
       * reports String, so MyTableCellRenderer, registered for String, paints the system and
       * description columns.
       */
      public Class getColumnClass(int columnIndex) {
         switch(columnIndex) {
            case 0:
               return Icon.class;
            default:
               return String.class;
         }
      }
   
   }/*end of private inner class*/
   
   
   /**
    * a private inner class to handle all events about
    * exception processing
    */
   private class ExceptionLogEventHandler implements EventExceptionLogListener, PeriodicExceptionLogListener {
      /**
       * This list-only variant carries no subsystem, so it does nothing; the overload with
       * subsystem and time does the work.
       */
      public void newLogEntries(ArrayList listOfentries) { }
      
      /**
       * Both logs call this, because init registers the same handler with each of them.
       */
      public void newLogEntries(Subsystem subsys, TODCounter time, ArrayList entries) {
      
         // A null status means the controller has no status for this subsystem, and the batch is
         // dropped.
         HashMap status = mExcpCtrl.getStatusOf(subsys);
         
         if(status == null) return;
         // The kind of the whole batch is judged from its first entry only. The matching
         // EVENTRUNNING or PERIODICRUNNING flag must be true, otherwise no entry of the batch is
         // shown.
         if(entries.get(0) instanceof EventExceptionLogEntry) {	
            if(!((Boolean) status.get("EVENTRUNNING")).booleanValue()) return;
         }
         else if(entries.get(0) instanceof PeriodicExceptionLogEntry) {
            if(!((Boolean) status.get("PERIODICRUNNING")).booleanValue()) return;
         }
         
         // Only the first MAX_NO_OF_ENTRIES items of the batch are considered; a batch of 130
         // gives 100 inserts. insertLogEntry places each entry by its time stamp and drops the
         // oldest row beyond the cap, so the loop order matters only among equal time stamps.
         int size = (entries.size() > MAX_NO_OF_ENTRIES ? MAX_NO_OF_ENTRIES : entries.size()); 
         for(int i = size - 1; i >= 0; i--) {
            insertLogEntry(entries.get(i));
         }
         // Column widths are recomputed once per batch, not once per inserted row.
         updateTableColumnWidth();
      }
      
      
      /**
       * Removals from the logs are not reflected here. Rows leave the table only through
       * subsystemLoggedOff or by being pushed past the cap.
       */
      public void removedLogEntries(ArrayList listOfentries) { }
      
      public void changedLogEntries(ArrayList listOfentries) { }
      
      /**
       * Only periodic entries are updated, by replacing their icon; other entries in the batch are
       * skipped.
       */
      public void changedLogEntries(Subsystem subsys, TODCounter time, ArrayList entries) {
         Iterator iter = entries.iterator();
         Object o = null;
         while(iter.hasNext()) {
            o = iter.next();
            if(o instanceof PeriodicExceptionLogEntry)
               changePerLogEntry((PeriodicExceptionLogEntry) o);
         }
      
      }
   
   }/*end of private inner class*/
   
   
   /**
    * a private inner class to handle all events from the
    * exception controller
    */
   private class ExceptionControllerEventHandler extends ExceptionControllerAdapter {
      /**
       * Keeps the two name-keyed maps of logged-on zOS and multiplatform subsystems current, and
       * hyperlinkUpdate uses their sizes to pick the activation path. A subsystem that is neither
       * zOS nor UWO is never stored, yet its rows are still purged when it disconnects.
       */
      public void statusChanged(Subsystem sys, boolean connected, HashMap procStatus) {
      
         if(connected) {
            if(sys.isZOS()) mLoggedOnZosSystems.put(sys.getName(), sys);
            else if(sys.isUWO()) mLoggedOnMpSystems.put(sys.getName(), sys);
         }
         else {
            if(sys.isZOS()) mLoggedOnZosSystems.remove(sys.getName());
            else if(sys.isUWO()) mLoggedOnMpSystems.remove(sys.getName());
            // Removes every row of the logged-off subsystem, moving onto the event thread if
            // needed.
            subsystemLoggedOff(sys);
         }
         
         // Any status change can alter whether some subsystem still runs exception processing, so
         // the instruction pane is checked again on each call.
         checkStateOfInstructionPane();
         
      }
      
      /**
       * The error is handed on only while the panel sits inside a window; otherwise false is
       * returned.
       */
      public boolean errorHappened(Subsystem sys, Throwable thr) {
         Window win = SwingUtilities.getWindowAncestor(EventPanelForSysOvw.this);
         if(win != null)
            return(handleErrorPublic(win, sys, thr));
         return(false);
      }  
   
   }/*end of private inner class*/
   
   
   /**
    * a private inner class to handle all user input events - it also
    * implements the ActionListener of the popup/activation menu
    */
   private class UserInputEventHandler implements ActionListener, HyperlinkListener, KeyListener, MouseInputListener {
      /**
       * Holds the last mouse-move event over the instruction pane, the only component this handler
       * watches for motion. hyperlinkUpdate uses it to place the activation popup where the link
       * was clicked.
       */
      private MouseEvent imMousEvent = null;
      /**
       * Holds the log entry under the last popup trigger. The "selected." menu commands act on it
       * after the popup has closed.
       */
      private Object imSelectedEntry = null;
      
      public void actionPerformed(ActionEvent ev) {
      
         // Commands starting with "selected." come from the two XML log-entry popups. Each branch
         // opens a dialog for imSelectedEntry and then marks its row as watched.
         if(ev.getActionCommand().startsWith("selected.")) {
            int i = 0;
            if("selected.eventdetails".equals(ev.getActionCommand())) {
               SnapshotMonitoringWindowsOpener.showEventExcDetailsDlg(mSysovw, mExcpCtrl, (EventExceptionLogEntry) imSelectedEntry);
               // The row is found again by its entry rather than kept from the popup, because
               // entries inserted above it may have shifted it. A result of -1 means the row was
               // removed in the meantime, for example by a logoff, and nothing is marked.
               i = rowOfLogEntry(imSelectedEntry);
               if(i >= 0) mWatched.set(i, Boolean.TRUE);
            }
            else if("selected.history".equals(ev.getActionCommand())) {
               SnapshotMonitoringWindowsOpener.showZOSPerExcHistory(mSysovw, mExcpCtrl, (PeriodicExceptionLogEntry) imSelectedEntry, false);
               i = rowOfLogEntry(imSelectedEntry);
               if(i >= 0) mWatched.set(i, Boolean.TRUE);
            }
            else if("selected.statisticdetails".equals(ev.getActionCommand())) {
               SnapshotMonitoringWindowsOpener.showPerExcStatisticsDetails(mSysovw, ((PeriodicExceptionLogEntry)imSelectedEntry).getSubsystem(), ((PeriodicExceptionLogEntry)imSelectedEntry).getStartTime());
               i = rowOfLogEntry(imSelectedEntry);
               if(i >= 0) mWatched.set(i, Boolean.TRUE);
            }		
            else if("selected.identity".equals(ev.getActionCommand())) {
               SnapshotMonitoringWindowsOpener.showZOSPerExcThreadIdentity(mSysovw, mExcpCtrl, (PeriodicExceptionLogEntry) imSelectedEntry);
               i = rowOfLogEntry(imSelectedEntry);
               if(i >= 0) mWatched.set(i, Boolean.TRUE);
            }
            else if("selected.threaddetails".equals(ev.getActionCommand())) {
               SnapshotMonitoringWindowsOpener.showPerExcThreadDetails(mSysovw, (PeriodicExceptionLogEntry) imSelectedEntry);
               i = rowOfLogEntry(imSelectedEntry);
               if(i >= 0) mWatched.set(i, Boolean.TRUE);
            }
            else if("selected.uwo_xper_details".equals(ev.getActionCommand())) {
               SnapshotMonitoringWindowsOpener.showMPPerExcDetailsDlg(mSysovw, mExcpCtrl, (PeriodicExceptionLogEntry) imSelectedEntry);
               i = rowOfLogEntry(imSelectedEntry);
               if(i >= 0) mWatched.set(i, Boolean.TRUE);
            }
            else if("selected.uwo_stat_details".equals(ev.getActionCommand())) {
               SnapshotMonitoringWindowsOpener.showPerExcStatisticsDetails(mSysovw, ((PeriodicExceptionLogEntry)imSelectedEntry).getSubsystem(), ((PeriodicExceptionLogEntry)imSelectedEntry).getStartTime());
               i = rowOfLogEntry(imSelectedEntry);
               if(i >= 0) mWatched.set(i, Boolean.TRUE);
            }
            else if("selected.uwo_app_details".equals(ev.getActionCommand())) {
               SnapshotMonitoringWindowsOpener.showPerExcThreadDetails(mSysovw, (PeriodicExceptionLogEntry) imSelectedEntry);
               i = rowOfLogEntry(imSelectedEntry);
               if(i >= 0) mWatched.set(i, Boolean.TRUE);
            }
            else if("selected.uwo_sysparms".equals(ev.getActionCommand())) {
               SnapshotMonitoringWindowsOpener.showPerExcSystemParameters(mSysovw, ((PeriodicExceptionLogEntry)imSelectedEntry).getSubsystem(), ((PeriodicExceptionLogEntry)imSelectedEntry).getStartTime());
               i = rowOfLogEntry(imSelectedEntry);
               if(i >= 0) mWatched.set(i, Boolean.TRUE);
            }
            else if("selected.uwo_sysparms_db".equals(ev.getActionCommand())) {
               SnapshotMonitoringWindowsOpener.showPerExcSystemParameters_Database(mSysovw, ((PeriodicExceptionLogEntry)imSelectedEntry).getSubsystem(), ((PeriodicExceptionLogEntry)imSelectedEntry).getStartTime());
               i = rowOfLogEntry(imSelectedEntry);
               if(i >= 0) mWatched.set(i, Boolean.TRUE);
            }
            else if("selected.uwo_os_info".equals(ev.getActionCommand())) {
               // The two OS commands share showPerExcOSInfo and differ only in its first argument.
               SnapshotMonitoringWindowsOpener.showPerExcOSInfo(1,
               									   				mSysovw, 
	   													   		((PeriodicExceptionLogEntry)imSelectedEntry).getSubsystem(), 
	   													   		((PeriodicExceptionLogEntry)imSelectedEntry).getStartTime());
               i = rowOfLogEntry(imSelectedEntry);
               if(i >= 0) mWatched.set(i, Boolean.TRUE);            	
            }
            else if("selected.uwo_os_status".equals(ev.getActionCommand())) {
            	SnapshotMonitoringWindowsOpener.showPerExcOSInfo(2,
                   											  	mSysovw, 
                      											((PeriodicExceptionLogEntry)imSelectedEntry).getSubsystem(), 
                      											((PeriodicExceptionLogEntry)imSelectedEntry).getStartTime());
               i = rowOfLogEntry(imSelectedEntry);
               if(i >= 0) mWatched.set(i, Boolean.TRUE);            	
            }            
            
            
            // Returning here keeps popup commands from reaching the activation handling below.
            return;
         }
         
         // Items of the chooser popup carry the link names as their commands. os becomes 2 for
         // multiplatform or 1 for zOS and is passed to setupDialog; any other command is ignored.
         int os = 0;
         if(LINK_UWO_ACTIVATION.equals(ev.getActionCommand()))
            os = 2;
         else if(LINK_ZOS_ACTIVATION.equals(ev.getActionCommand()))
            os = 1;
         else
            return;
         // The dialog gets the connected subsystems copied into a Vector, plus the shared system
         // info map.
         ExceptionProcessingActivation activationDlg = new ExceptionProcessingActivation(mSysovw);
         Vector subs = new Vector(mExcpCtrl.getConnectedSubsystems());
         activationDlg.setupDialog(os, mExcpCtrl, subs, mSystemInfo);
         activationDlg.show();
      
      }
      
      /**
       * Enter on a selected row opens the default dialog for the entry kind: event details, zOS
       * periodic history, or multiplatform periodic details.
       */
      public void keyPressed(KeyEvent e) {
      
         if((e.getSource() == mLogEntryTable) && (KeyEvent.VK_ENTER == e.getKeyCode())) {
            int i = mLogEntryTable.getSelectedRow();
            // -1 means no row is selected.
            if(i < 0) return;
            
            // The entry object sits in the model's last column, which was removed from the view,
            // so it is read through the model.
            Object o = mLogEntryTable.getModel().getValueAt(i, mLogEntryTable.getModel().getColumnCount()-1);   
            if(o instanceof EventExceptionLogEntry) {
               // The row is marked watched before the dialog opens, so its red colour clears on
               // the next repaint.
               mWatched.set(i, Boolean.TRUE);
               SnapshotMonitoringWindowsOpener.showEventExcDetailsDlg(mSysovw, mExcpCtrl, (EventExceptionLogEntry) o);
            }
            else if(o instanceof ZOSPeriodicExceptionLogEntry) {
               mWatched.set(i, Boolean.TRUE);
               SnapshotMonitoringWindowsOpener.showZOSPerExcHistory(mSysovw, mExcpCtrl, (ZOSPeriodicExceptionLogEntry) o, false);	
            }
            else if(o instanceof UWOPeriodicExceptionLogEntry) {
               mWatched.set(i, Boolean.TRUE);
               SnapshotMonitoringWindowsOpener.showMPPerExcDetailsDlg(mSysovw, mExcpCtrl, (UWOPeriodicExceptionLogEntry) o);
            }
         }
      }
      
      public void keyReleased(KeyEvent e) { }
      
      public void keyTyped(KeyEvent e) { }
      
      /**
       * A left double-click runs the same dispatch as Enter in keyPressed; the press of the first
       * click has already selected the row.
       */
      public void mouseClicked(MouseEvent e) {
      
         if((e.getSource() == mLogEntryTable) && SwingUtilities.isLeftMouseButton(e)) { 
            if(e.getClickCount() == 2) {
               int i = mLogEntryTable.getSelectedRow();
               if(i < 0) return;
               
               Object o = mLogEntryTable.getModel().getValueAt(i, mLogEntryTable.getModel().getColumnCount()-1);   
               if(o instanceof EventExceptionLogEntry) {
                  mWatched.set(i, Boolean.TRUE);
                  SnapshotMonitoringWindowsOpener.showEventExcDetailsDlg(mSysovw, mExcpCtrl, (EventExceptionLogEntry) o);
               }
               else if(o instanceof ZOSPeriodicExceptionLogEntry) {
                  mWatched.set(i, Boolean.TRUE);
                  SnapshotMonitoringWindowsOpener.showZOSPerExcHistory(mSysovw, mExcpCtrl, (ZOSPeriodicExceptionLogEntry) o, false);	
               }
               else if(o instanceof UWOPeriodicExceptionLogEntry) {
                  mWatched.set(i, Boolean.TRUE);
                  SnapshotMonitoringWindowsOpener.showMPPerExcDetailsDlg(mSysovw, mExcpCtrl, (UWOPeriodicExceptionLogEntry) o);
               }
            }
         }
      }
      
      public void mouseEntered(MouseEvent e) { }
      
      public void mouseExited(MouseEvent e) { }
      
      /**
       * Selecting the row under the pointer on every press, right presses included, makes
       * mousePopupTrigger act on the clicked row, because it reads the selection.
       */
      public void mousePressed(MouseEvent e) {
      
         if(e.getSource() == mLogEntryTable) {
            int i = mLogEntryTable.rowAtPoint(e.getPoint());
            if(i >= 0) mLogEntryTable.setRowSelectionInterval(i, i);
         }
         
         // The popup trigger is tested on both press and release because platforms differ in which
         // of the two events reports it.
         if(e.isPopupTrigger()) { 
            mousePopupTrigger(e);
            return;
         }
         
      }
      
      public void mouseReleased(MouseEvent e) {
      
         if(e.isPopupTrigger()) {  
            mousePopupTrigger(e);
            return;
         } 
      
      }
      
      public void mouseDragged(MouseEvent e) { }
      
      /**
       * init registers this listener for motion only on the instruction pane, so the stored event
       * always comes from that pane.
       */
      public void mouseMoved(MouseEvent e) {
         imMousEvent = e;
      }
      
      /**
       * Builds the list of menu IDs for the selected entry's kind and shows the matching XML popup
       * at the click point. Entries of any other kind show no popup.
       */
      public void mousePopupTrigger(MouseEvent e) {
      
         if(e.getSource() == mLogEntryTable) {
            int row = mLogEntryTable.getSelectedRow();
            if(row < 0) return;
            
            imSelectedEntry = mLogEntryTable.getModel().getValueAt(row, mLogEntryTable.getModel().getColumnCount()-1);
            if(imSelectedEntry instanceof EventExceptionLogEntry) {
               Vector vec = new Vector(1);
               // Event entries pass only the 10011 menu ID.
               vec.add("10011");
               try {
                  mEventLogEntryPopup.showMenuID(vec);
               }
               catch(PMInternalException ex) {
                  TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "Cannot create Popup Menu");
                  mSysovw.handleExceptionPublic(ex);
                  return;
               }	
               mEventLogEntryPopup.show(mLogEntryTable, e.getX(), e.getY());
            }
            else if(imSelectedEntry instanceof UWOPeriodicExceptionLogEntry) {
               // Multiplatform periodic entries pass 10015, 10015-20 and one more ID chosen by the
               // threshold counter's category name. For example, "Applications" adds 10015-22, and
               // a category not listed adds nothing.
               Vector vec = new Vector(3);
               vec.add("10015");
               vec.add("10015-20");
               String catName = ((UWOPeriodicExceptionLogEntry)imSelectedEntry).getThresholdCounter().getSubcategory().getCategory().getName();
               if("Statistics".equals(catName)) vec.add("10015-21");
               else if("Applications".equals(catName)) vec.add("10015-22");
               else if("SysParmInstance".equals(catName)) 	vec.add("10015-23");
               else if("SysParmDB".equals(catName))	vec.add("10015-24");
               else if("OSInfo".equals(catName))				vec.add("10015-25");
               else if("OSStatus".equals(catName))				vec.add("10015-26");
               try {
                  mPerLogEntryPopup.showMenuID(vec);
               }
               catch(PMInternalException ex) {
                  TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "Cannot create Popup Menu");
                  mSysovw.handleExceptionPublic(ex);
                  return;
               }
               mPerLogEntryPopup.show(mLogEntryTable, e.getX(), e.getY());
            }
            else if(imSelectedEntry instanceof ZOSPeriodicExceptionLogEntry) {
               // zOS periodic entries pass 10015 and 10015-10. The Thread category adds 10015-11,
               // and adds 10015-12 only when the first log record holds both ACE and LUWID.
               Vector vec = new Vector(4);
               vec.add("10015");
               vec.add("10015-10");
               String catName = ((ZOSPeriodicExceptionLogEntry)imSelectedEntry).getThresholdCounter().getSubcategory().getCategory().getName();
               if("Thread".equals(catName)) {
                  vec.add("10015-11");
                  HashMap logRecord = ((ZOSPeriodicExceptionLogEntry)imSelectedEntry).getLogRecord(0);
                  if(logRecord.get("ACE")!= null && logRecord.get("LUWID")!=null)
                     vec.add("10015-12");
               }
               try {
                  mPerLogEntryPopup.showMenuID(vec);
               }
               catch(PMInternalException ex) {
                  TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "Cannot create Popup Menu");
                  mSysovw.handleExceptionPublic(ex);
                  return;
               }
               mPerLogEntryPopup.show(mLogEntryTable, e.getX(), e.getY());
            }
         }
      
      }
      
      /**
       * Handles only activated links inside the instruction pane.
       */
      public void hyperlinkUpdate(HyperlinkEvent e) {
      
         if((e.getSource() == mInstructionPane) && 
            (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)) {
            if(LINK_ZOS_ACTIVATION.equals(e.getDescription())) {
               
               int os = 0;
               // When both kinds of subsystem are logged on, the user picks the platform from
               // mActivationPopup, shown at the last mouse-move position. When only one kind is
               // logged on, its dialog opens at once; when none is, nothing happens.
               if((mLoggedOnMpSystems.size() > 0) && (mLoggedOnZosSystems.size() > 0)) {
                  mActivationPopup.show((Component) imMousEvent.getSource(), imMousEvent.getX(), imMousEvent.getY());
                  return;
               }
               else if(mLoggedOnMpSystems.size() > 0)
                  os = 2;
               else if(mLoggedOnZosSystems.size() > 0)
                  os = 1;
               else return;
               
               ExceptionProcessingActivation activationDlg = new ExceptionProcessingActivation(mSysovw);
               Vector subs = new Vector(mExcpCtrl.getConnectedSubsystems());
               activationDlg.setupDialog(os, mExcpCtrl, subs, mSystemInfo);
               activationDlg.show();
            }
         }
      
      }
      
   }/*end of private inner class*/
   

   //Constructors
   /**
    * creates an instance of this class
    */
   protected EventPanelForSysOvw(SystemOverview sysovw, ExceptionController excpCtrl, HashMap sysInfo) {
      // All setup is done in init, so the constructor only delegates.
      init(sysovw, excpCtrl, sysInfo);
   }
   

   // singleton pattern method
   public static EventPanelForSysOvw getInstance(SystemOverview sysovw,  ExceptionController excpCtrl, HashMap sysInfo) {
   
      // The panel is created on the first call. Later calls return that same panel and do not use
      // their arguments.
      if ( mInstance == null )
      {
         // Instantiate the singleton panel during its first use 
         mInstance = new EventPanelForSysOvw( sysovw, excpCtrl, sysInfo);       
      }
      
      return mInstance;
   }
   
   
   //final initialization
   /**
    * initializes all GUI components and other fields
    */
   protected void init(SystemOverview sysovw, ExceptionController excpCtrl, HashMap sysInfo) {
   
      // The handlers read these three fields, so they are set before any handler or listener is
      // created.
      mSysovw = sysovw;
      mExcpCtrl = excpCtrl;
      mSystemInfo = sysInfo;
      
      // mWatched runs parallel to the table model: entry i becomes TRUE once row i has been
      // opened. Every row insert or removal must change mWatched at the same index.
      mWatched = new ArrayList(MAX_NO_OF_ENTRIES);
      mLoggedOnMpSystems = new Hashtable();
      mLoggedOnZosSystems = new Hashtable();
   
      // The handlers are created before initPopupMenus because it registers mUserInputHandler on
      // the menu items.
      mCtrlHandler = new ExceptionControllerEventHandler();
      mLogHandler = new ExceptionLogEventHandler();
      mUserInputHandler = new UserInputEventHandler();
      
      initPopupMenus();
   
      // One log handler serves both the event log and the periodic log, because it implements both
      // listener interfaces.
      mExcpCtrl.addListener(mCtrlHandler);
      mExcpCtrl.getEventExceptionLog().addListener(mLogHandler, false);
      mExcpCtrl.getPeriodicExceptionLog().addListener(mLogHandler, false);
      
      // The top label is a coloured bar with the icon, placed in grid row 0.
      mTopLabel = new JLabel(EventPanelForSysOvwNLS.MOST_RECENT_EXCEPTIONS);
      mTopLabel.setOpaque(true);
      mTopLabel.setBackground(new Color(91, 132, 202));
      mTopLabel.setForeground(Color.white);
      mTopLabel.setIcon(XPROC_ICON);
      mTopLabel.setBorder(BorderFactory.createEmptyBorder(7, 8, 8, 7));
      mTopLabel.setIconTextGap(9);
      //giving this component a minimum width
      mTopLabel.setMinimumSize(new Dimension(5, mTopLabel.getMinimumSize().height));
      GridBagConstraints topLabelConstr = new GridBagConstraints();
      topLabelConstr.gridx = 0;
      topLabelConstr.gridy = 0;
      topLabelConstr.fill = GridBagConstraints.HORIZONTAL;
      topLabelConstr.insets = new Insets(5, 5, 5, 5);
      
      /*read font, fontname and fontsize of the java list*/
      Font font = UIManager.getFont("List.font");
      // The HTML message receives the List font's name, family and size as arguments 0, 1 and 2,
      // so the pane text matches the font of the list.
      mInstructionPane = new JEditorPane("text/html", 
         MessageFormat.format(EventPanelForSysOvwNLS.INSTRUCTION_MESSAGE, new Object[]{font.getName(), font.getFamily(), new Integer(font.getSize())})); 
      mInstructionPane.setEditable(false);
      mInstructionPane.setOpaque(false);
      mInstructionPane.setBorder(BorderFactory.createEmptyBorder(2, 10, 5, 10));
      mInstructionPane.addHyperlinkListener(mUserInputHandler);
      mInstructionPane.addMouseMotionListener(mUserInputHandler);
      // Grid row 1 is kept for this pane, which makeInstructionPaneVisible adds or removes between
      // the label and the list.
      mInstructionPaneConstr = new GridBagConstraints();
      mInstructionPaneConstr.gridx = 0;
      mInstructionPaneConstr.gridy = 1;
      mInstructionPaneConstr.fill = GridBagConstraints.HORIZONTAL;
      
      // The fourth model column holds the log entry itself. It is removed from the column model
      // below, so the view shows three columns while the model keeps four.
      MyTableModel tableModel = new MyTableModel();
      tableModel.addColumn("Icon");
      tableModel.addColumn("System");
      tableModel.addColumn("Description");
      tableModel.addColumn("EventExceptionLogEntry");
      mLogEntryTable = new JTable(tableModel);
      // From here on, view columns 0 to 2 match model columns 0 to 2, and any code that needs the
      // entry must read it through the model.
      mLogEntryTable.removeColumn(mLogEntryTable.getColumnModel().getColumn(3));
      // Without a header the table looks like a plain list.
      mLogEntryTable.setTableHeader(null);
      mLogEntryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Auto-resize is off, so columns keep the widths set by updateTableColumnWidth, and long
      // text scrolls sideways instead of being squeezed.
      mLogEntryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      mLogEntryTable.setShowGrid(false);
      // Zero horizontal spacing removes the gaps between the icon cell and the text cells.
      Dimension d = mLogEntryTable.getIntercellSpacing();
      d.width = 0;
      mLogEntryTable.setIntercellSpacing(d);
      mLogEntryTable.setOpaque(true);
      mTableCellRenderer = new MyTableCellRenderer();
      // Registered for String.class, so it paints the system and description columns, while column
      // 0 keeps the icon renderer.
      mLogEntryTable.setDefaultRenderer(String.class, mTableCellRenderer);
      mLogEntryTable.getColumnModel().getColumn(0).setPreferredWidth(24);
      d = mLogEntryTable.getPreferredScrollableViewportSize();
      // The viewport height fits exactly PREFERD_NO_OF_ENTRIES rows; with a row height of 16 that
      // is 15 × 16 = 240 pixels. The width stays at its default.
      d.height = PREFERD_NO_OF_ENTRIES * mLogEntryTable.getRowHeight();
      mLogEntryTable.setPreferredScrollableViewportSize(d);
      mLogEntryTable.addKeyListener(mUserInputHandler);
      mLogEntryTable.addMouseListener(mUserInputHandler);
      JScrollPane sp = new JScrollPane(mLogEntryTable);
      // The scroll pane and its viewport take the table's background, so the panel reads as one
      // surface.
      sp.setBackground(mLogEntryTable.getBackground());
      sp.getViewport().setBackground(mLogEntryTable.getBackground());
      sp.setBorder(BorderFactory.createEmptyBorder());
      sp.setViewportBorder(BorderFactory.createEmptyBorder(2, 9, 5, 9));
      // Both weights go to the list, so only the list grows with the panel.
      GridBagConstraints eventListConstr = new GridBagConstraints();
      eventListConstr.gridx = 0;
      eventListConstr.gridy = 2;
      eventListConstr.weightx = 1;
      eventListConstr.weighty = 1;
      eventListConstr.fill = GridBagConstraints.BOTH;
      
      setLayout(new GridBagLayout());
      setBackground(mLogEntryTable.getBackground());
      add(mTopLabel, topLabelConstr);
      add(sp, eventListConstr);
      
      //checking if there are already connected subsystems
      Iterator iter = excpCtrl.getConnectedSubsystems().iterator();
      // Subsystems connected before this panel existed caused no statusChanged call here, so the
      // maps are filled from the controller directly.
      Subsystem sub = null;
      while(iter.hasNext()) {
         sub = (Subsystem) iter.next();
         if(sub.isZOS()) mLoggedOnZosSystems.put(sub.getName(), sub);
         else if(sub.isUWO()) mLoggedOnMpSystems.put(sub.getName(), sub);
      }
      // Decides whether the instruction pane shows for the initial state.
      checkStateOfInstructionPane();
      
   }
   
   
   /**
    * inserts a new log entry into the log entry table
    *
    * @param newLogEntry		the new event exception log entry or periodic exception log entry to insert
    */
   protected void insertLogEntry(Object newLogEntry) {
      
      TODCounter newTimeStamp = null;
      
      // Event entries are ordered by the TIMESTAMP field of their log record, periodic entries by
      // their start time. Any other object is rejected with an exception.
      if(newLogEntry instanceof EventExceptionLogEntry) newTimeStamp = (TODCounter) ((EventExceptionLogEntry)newLogEntry).getLogRecord().get("TIMESTAMP");
      else if(newLogEntry instanceof PeriodicExceptionLogEntry) newTimeStamp = ((PeriodicExceptionLogEntry)newLogEntry).getStartTime();
      else throw new IllegalArgumentException("newLogEntry must be instance of EventExceptionLogEntry or PeriodicExceptionLogEntry");
      
      DefaultTableModel listModel = (DefaultTableModel) mLogEntryTable.getModel();
      int size = listModel.getRowCount();
      Object logEntry = null;
      TODCounter timeStamp = null;
      
      //searching the position of the new log entry;
      //the table is kept sorted with the newest time stamp first
      for(int i = 0; i < size; i++) {
         logEntry = listModel.getValueAt(i, listModel.getColumnCount()-1);
         if(logEntry instanceof EventExceptionLogEntry) timeStamp = (TODCounter) ((EventExceptionLogEntry)logEntry).getLogRecord().get("TIMESTAMP");
         else timeStamp = ((PeriodicExceptionLogEntry)logEntry).getStartTime();
         // The new entry goes before the first row with an older time stamp, so with equal stamps
         // it lands after the existing rows. For stamps 50, 40, 30 and a new 35, the loop stops at
         // index 2 and the result is 50, 40, 35, 30.
         if(newTimeStamp.compareTo(timeStamp) > 0) {
            mWatched.add(i, Boolean.FALSE);
            listModel.insertRow(i, createTableRow(newLogEntry));
            // Inserting into a full table makes it MAX_NO_OF_ENTRIES + 1 rows long, so the oldest
            // row at index MAX_NO_OF_ENTRIES and its watched flag are dropped.
            if(size == MAX_NO_OF_ENTRIES) {
               mWatched.remove(MAX_NO_OF_ENTRIES);
               listModel.removeRow(MAX_NO_OF_ENTRIES);
            }
            return;
         }
      }
      
      // An entry older than every row is appended only while there is room; with 100 rows it is
      // discarded.
      if(size < MAX_NO_OF_ENTRIES) { 
         mWatched.add(Boolean.FALSE);
         listModel.addRow(createTableRow(newLogEntry));
      }
      
   }
   
   
   /**
    * looks up in the table for the specify periodic exception log entry
    * and changes the icon corresponding its error level
    */
   protected void changePerLogEntry(PeriodicExceptionLogEntry p) {
      // Rows are matched to the entry by identity. A matched row gets the problem icon when the
      // first log record's ERRORLEVEL is PROBLEM, and the warning icon otherwise. Its watched flag
      // is left unchanged.
      int lastCol = mLogEntryTable.getModel().getColumnCount()-1;
   
      for(int row = mLogEntryTable.getModel().getRowCount()-1; row >= 0; row--)
         if(p == mLogEntryTable.getModel().getValueAt(row, lastCol))
            mLogEntryTable.getModel().setValueAt(("PROBLEM".equals(p.getLogRecord(0).get("ERRORLEVEL")) ? ICON_PROBLEM : ICON_WARNING), row, 0);
   }
   
   
   /**
    * deletes from the log entry table all entires which are corresponding
    * to the specify subsystem
    *
    * @param subsystem		the subsystem which was logged off
    */
   protected void subsystemLoggedOff(final Subsystem subsystem) {
      
      // When called from any thread other than the event dispatch thread, the call is re-posted to
      // that thread, where the table model is changed.
      if(!SwingUtilities.isEventDispatchThread()) {
         Runnable r = new Runnable() {
                        public void run() { subsystemLoggedOff(subsystem); }
                      };
         SwingUtilities.invokeLater(r);
         return;
      }
      
      DefaultTableModel model = (DefaultTableModel) mLogEntryTable.getModel();
      int size = model.getRowCount();
      Object logEntry = null;
      //removing all corresponding periodic or event exception log entries
      for(int i = size-1; i>=0; i--) {
         // Rows are visited from the bottom, so removing row i leaves the indices of the rows
         // still to be checked unchanged. The subsystem is matched by identity.
         logEntry = model.getValueAt(i, model.getColumnCount()-1);
         if(logEntry instanceof EventExceptionLogEntry) {
            if(subsystem == ((EventExceptionLogEntry)logEntry).getSubsystem()) {
               mWatched.remove(i);
               model.removeRow(i);
            }
         }
         else if(logEntry instanceof PeriodicExceptionLogEntry) {
            if(subsystem == ((PeriodicExceptionLogEntry)logEntry).getSubsystem()) {
               mWatched.remove(i);
               model.removeRow(i);
            }
         }
      }
   }
   
   protected void aashowEventDetails(int _imSelectedRow) {
   }
   
   /**
    * adds or removes the instruction pane to or from this GUI component
    *
    * @param makeVisible		true to make the instruction pane visible, false otherwise
    */
   protected void makeInstructionPaneVisible(boolean makeVisible) {
   
      // The flag keeps the pane from being added twice or removed when it is absent. revalidate
      // lays out the grid again after the set of children changes.
      if(makeVisible && !mIsInstructionPaneVisible) {
         add(mInstructionPane, mInstructionPaneConstr); 
         revalidate();
         repaint();
         mIsInstructionPaneVisible = true;
      }
      else if(!makeVisible && mIsInstructionPaneVisible) {
         remove(mInstructionPane);
         revalidate();
         repaint();
         mIsInstructionPaneVisible = false;
      }
   }
   
   
   /**
    * checks if the instruction pane should be invisible or not
    */
   protected void checkStateOfInstructionPane() {
   
      // When called from any thread other than the event dispatch thread, the call is re-posted
      // there, because it may change the component tree.
      if(!SwingUtilities.isEventDispatchThread()) {
         Runnable r = new Runnable() {
                        public void run() { checkStateOfInstructionPane(); }
                      };
         SwingUtilities.invokeLater(r);
         return;
      }
      
      // The pane shows only when at least one subsystem is connected and none has EVENTRUNNING or
      // PERIODICRUNNING set to true. For example, two connected subsystems with periodic
      // processing on the second one hide it. A null or empty list also hides it.
      ArrayList connectedSubs = mExcpCtrl.getConnectedSubsystems();
      if(connectedSubs != null && connectedSubs.size() > 0) {
         Iterator iter = connectedSubs.iterator();
         Subsystem sub = null;
         HashMap status = null;
         while(iter.hasNext()) {
            sub = (Subsystem) iter.next();
            status = mExcpCtrl.getStatusOf(sub);
            if(status != null && (((Boolean)status.get("EVENTRUNNING")).booleanValue() || ((Boolean)status.get("PERIODICRUNNING")).booleanValue())) {
               makeInstructionPaneVisible(false);
               return;
            }
         }
         makeInstructionPaneVisible(true);
         return;
      }
      
      makeInstructionPaneVisible(false);
   
   }
   
   
   /**
    * creates and initializes the popup menus
    */
   protected void initPopupMenus() {
   
      // The chooser popup has one item per platform. Its commands reuse the link names, so
      // actionPerformed maps them to an os value.
      mActivationPopup = new JPopupMenu();
      JMenuItem menuItem = new JMenuItem(EventPanelForSysOvwNLS.ACTIVATION_ZOS);
      menuItem.setActionCommand(LINK_ZOS_ACTIVATION);
      menuItem.addActionListener(mUserInputHandler);
      mActivationPopup.add(menuItem);
      menuItem = new JMenuItem(EventPanelForSysOvwNLS.ACTIVATION_MP);
      menuItem.setActionCommand(LINK_UWO_ACTIVATION);
      menuItem.addActionListener(mUserInputHandler);
      mActivationPopup.add(menuItem);
      
      Root root = null;
      try {
         // The log-entry popups are loaded from the gui_exceptionmain XML file. If loading fails,
         // the error is reported and both popups stay null.
         root = XMLHandler.load(POPUP_XML_FILE_NAME);
      }
      catch(Exception ex) {
         TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "Cannot load " + POPUP_XML_FILE_NAME + ".xml file");
         mSysovw.handleExceptionPublic(ex);
      }
      
      if(root == null) return;
      
      try {
         // Node 10011 holds the event entry menu and node 10015 the periodic entry menu;
         // mousePopupTrigger refers to the same IDs.
         mEventLogEntryPopup = new XMLPopupMenu((Element) root.getNodeByID("10011"));
         mPerLogEntryPopup = new XMLPopupMenu((Element) root.getNodeByID("10015"));
         mEventLogEntryPopup.addActionListener(mUserInputHandler);
         mPerLogEntryPopup.addActionListener(mUserInputHandler);
      }
      catch(PMInternalException ex) {
         TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "Cannot create Log Entry Popup Menus");
         mSysovw.handleExceptionPublic(ex);
      }
      
   }
   
   
   /**
    * creates a list of objects to display in the log entry table (JTable)
    *
    * @param logEntry				an event exception log entry or a periodic exception log entry
    * @return an array of objects to display in a JTable 
    */
   protected Object[] createTableRow(Object logEntry) {
      
      // The four slots match the model columns: icon, system, description and the hidden entry.
      Object[] ret = new Object[4];
      if(logEntry instanceof EventExceptionLogEntry) {
         EventExceptionLogEntry e = (EventExceptionLogEntry) logEntry;
         ret[0] = ICON_EVENT;
         ret[1] = e.getSubsystem().getLogicName();
         ret[2] = e.getEventLabel();
      }
      else if(logEntry instanceof PeriodicExceptionLogEntry) {
         PeriodicExceptionLogEntry p = (PeriodicExceptionLogEntry) logEntry;
         // A periodic entry shows the warning icon when its first log record's ERRORLEVEL is
         // WARNING, and the problem icon for any other value.
         ret[0] = ("WARNING".equals(p.getLogRecord(0).get("ERRORLEVEL")) ? ICON_WARNING : ICON_PROBLEM);
         ret[1] = p.getSubsystem().getLogicName();
         ret[2] = p.getThresholdCounter().getLabel();
      }
      // The entry itself always goes in the last slot, whatever its type, so the handlers and
      // lookups can find it there.
      ret[3] = logEntry;
      
      return(ret);
      
   }
   
   
   /**
    * looks up in the table for the specify log entry
    *
    * @param logEntry				the log entry to look up in the table
    * @return the row of the log entry, if found, otherwise -1
    */
   protected int rowOfLogEntry(Object logEntry) {
   
      // Searches from the bottom, comparing with equals, and returns the first match or -1 once
      // the entry is no longer in the table.
      TableModel model = mLogEntryTable.getModel();
      for(int i = model.getRowCount() - 1; i >= 0; i--)
         if(logEntry.equals(model.getValueAt(i, model.getColumnCount()-1)))
            return(i);
      return(-1);
   }
   
   
   /**
    * automatically resize all columns of the log entry table
    */
   protected void updateTableColumnWidth() {
   
      // Text is measured with the renderer's font, because that is the font the text columns are
      // drawn in.
      FontMetrics fm = mTableCellRenderer.getFontMetrics(mTableCellRenderer.getFont());
      int widthest = 0;
      // Only view columns 2 and 1 are sized; column 0 keeps the 24-pixel icon width set in init.
      for(int col = mLogEntryTable.getColumnCount() - 1; col >= 1; col--) {
         widthest = 0;
         for(int row = mLogEntryTable.getRowCount() - 1; row >= 0; row--) {
            char[] ca = mLogEntryTable.getValueAt(row, col).toString().toCharArray();
            int w = fm.charsWidth(ca, 0, ca.length);
            widthest = (w > widthest ? w : widthest);
         }
         TableColumn tc = mLogEntryTable.getColumnModel().getColumn(col);
         // Adds six pixels of padding to the widest text; a widest description of 180 pixels gives
         // 186. An empty table sets each column to 6.
         tc.setPreferredWidth(widthest + 6);
      }
      // With auto-resize off, the new preferred widths become the actual widths after
      // revalidation, and the scroll pane follows.
      mLogEntryTable.revalidate();
      mLogEntryTable.repaint(); 
   }		

}
