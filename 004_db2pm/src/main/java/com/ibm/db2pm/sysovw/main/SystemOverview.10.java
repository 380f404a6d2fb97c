package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.border.TitledBorder;

/**
 * Main system overview frame. Each row of the status table describes one subsystem, and background
 * threads refresh those rows in place.
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW {

  private ImageIcon dcwaitIcon  = new TableImageIcon(getClass().getResource("/dc-wait.gif"), "WAIT");
  private ImageIcon dcupIcon    = new TableImageIcon(getClass().getResource("/dc-up.gif"), "UP");
  private ImageIcon dcdownIcon  = new TableImageIcon(getClass().getResource("/dc-down.gif"), "DOWN");

  private ImageIcon logonIcon   = new TableImageIcon(getClass().getResource("/logon.gif"), "Logon");
  private ImageIcon logoffIcon  = new TableImageIcon(getClass().getResource("/logoff.gif"), "Logoff");

  /**
   * Function code of the last chosen list entry. The codes are single bits: 1, 2, 4, 8, 16, 32,
   * 64, 128, 1024 and 2048. A right-click sets this field before the popup menu opens.
   * actionPerformed later reuses it, so the order of these two steps matters.
   */
  private int function2call = 0;

  private TitledBorder snapshotBorder = null;

  private SimpleTableModel subsysStatusModel = null;  // delivers the subsystem attributes for the status information table

  private class ListComponentListener implements MouseListener, ActionListener, KeyListener {

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {

      String actionCmd = event.getActionCommand();
      // Requires a selected node in the subsystem tree. The node's name attribute is the key into
      // the logged-on subsystem list. If that subsystem is not logged on, subsys is null.
      Sysovw_TreeElement selected = (Sysovw_TreeElement)getSubsysTree().getSelectionPath().getLastPathComponent();
      Subsystem subsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(selected.getElement().getAttributeValue("name"));

      // ----- this is a special case for a popup menu only!
      if (actionCmd.equalsIgnoreCase("open.filterThreadSummary")) {
        // Only the filter entry overrides the code. Any other popup entry opens whatever code the
        // right-click in mousePressed stored.
        function2call = 2048;
      }

      openComponents(subsys, selected, function2call);

    }

    /**
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent event) {
      // not used
    }

    /**
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent event) {
      // not used
    }

    /**
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent event) {
      // not used
    }

    /**
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent event) {

      Object source = event.getSource();
      int numberClick = event.getClickCount();

      // ----- handle the right mouse button and the popup menu
      if ((source instanceof JList) && (event.getModifiers() == InputEvent.BUTTON3_MASK)) {
        JList list = (JList)event.getSource();
        // locationToIndex returns the nearest cell, not necessarily the one under the pointer. It
        // returns -1 only for an empty list.
        int index = list.locationToIndex(new Point(event.getX(), event.getY()));
        Element element = (Element)list.getModel().getElementAt(index);
        String action = element.getAttributeValue("actionCommand");

        XMLPopupMenu menu = null;

        String menuname = null;

        Sysovw_TreeElement selected = (Sysovw_TreeElement)getSubsysTree().getSelectionPath().getLastPathComponent();
        try {

          // For z/OS subsystems, the thread summary entry gets its own popup menu. Every other
          // entry and subsystem type gets the default menu.
          if ((action.equalsIgnoreCase("open.threadSummary")) && (selected.getElement().getAttributeValue("Type").equalsIgnoreCase("zos"))) {
            menuname = "threadSummaryPopupMenu";
          }
          else {
            menuname = "defaultComponentPopupMenu";
          }

          // ----- we have to set the function2call variable to get the correct intial value
          function2call = 0;
          // Actions not listed here leave the code at 0. This includes open.bufferPoolAnalyzer.
          if (action.equalsIgnoreCase("open.db2Command")) {
            function2call = 1;
          }
          else
            if (action.equalsIgnoreCase("open.threadSummary")) {
              function2call = 2;
            }
            else
              if (action.equalsIgnoreCase("open.filterThreadSummary")) {
                function2call = 2048;
              }
              else
                if (action.equalsIgnoreCase("open.statistics")) {
                  function2call = 4;
                }
                else
                  if (action.equalsIgnoreCase("open.systemParameters")) {
                    function2call = 8;
                  }
                  else
                    if (action.equalsIgnoreCase("open.allLocking")) {
                      function2call = 64;
                    }
                    else
                      if (action.equalsIgnoreCase("open.resLocking")) {
                        function2call = 32;
                      }
                      else
                        if (action.equalsIgnoreCase("open.systemHealth")) {
                          function2call = 16;
                        }
                        else
                          if (action.equalsIgnoreCase("trace.activation")) {
                            function2call = 128;
                          }
                          else
                            if (action.equalsIgnoreCase("open.performanceWH")) {
                              function2call = 1024;
                            }

          menu = new XMLPopupMenu(getMenuElement(menuname));
          menu.addActionListener(getListComponentListener());
          // The 10-pixel offset opens the menu just below and to the right of the pointer.
          menu.show(list, event.getX() + 10, event.getY() + 10);
        }
        catch (Exception e) {
          handleException(e);
        }

      }

      // ----- handle the left mouse button and start the function
      if ((source instanceof JList) && (event.getModifiers() == InputEvent.BUTTON1_MASK) && (numberClick == 2)) {

        blabla();

        // Only a clean left double-click (click count exactly 2, no modifier keys) starts a
        // function. Triple clicks are ignored.
        JList list = (JList)event.getSource();
        int index = list.locationToIndex(new Point(event.getX(), event.getY()));
        Sysovw_TreeElement selected = (Sysovw_TreeElement)getSubsysTree().getSelectionPath().getLastPathComponent();
        Subsystem subsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(selected.getElement().getAttributeValue("name"));
        Element element = (Element)list.getModel().getElementAt(index);
        String action = element.getAttributeValue("actionCommand");
        function2call = 0;
        if (action.equalsIgnoreCase("open.db2Command")) {
          function2call = 1;
          openComponents(subsys, selected, function2call);
        }
        else
          if (action.equalsIgnoreCase("open.threadSummary")) {
            function2call = 2;
            openComponents(subsys, selected, function2call);
          }
          else
            if (action.equalsIgnoreCase("open.statistics")) {
              function2call = 4;
              openComponents(subsys, selected, function2call);
            }
            else
              if (action.equalsIgnoreCase("open.systemParameters")) {
                function2call = 8;
                openComponents(subsys, selected, function2call);
              }
              else
                if (action.equalsIgnoreCase("open.allLocking")) {
                  function2call = 64;
                  openComponents(subsys, selected, function2call);
                }
                else
                  if (action.equalsIgnoreCase("open.resLocking")) {
                    function2call = 32;
                    openComponents(subsys, selected, function2call);
                  }
                  else
                    if (action.equalsIgnoreCase("open.bufferPoolAnalyzer")) {
                      // The buffer pool analyzer is opened directly rather than through
                      // openComponents, so function2call stays 0.
                      openBufferPoolAnalyser();
                    }
                    else
                      if (action.equalsIgnoreCase("open.systemHealth")) {
                        function2call = 16;
                        openComponents(subsys, selected, function2call);
                      }
                      else
                        if (action.equalsIgnoreCase("trace.activation")) {
                          function2call = 128;
                          openComponents(subsys, selected, function2call);
                        }
                        else
                          if (action.equalsIgnoreCase("open.performanceWH")) {
                            function2call = 1024;
                            openComponents(subsys, selected, function2call);
                          }

      }

    }

    /**
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent event) {
      // not used
    }

    /**
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent event) {

      if ((event.getSource() instanceof JList) && (event.getKeyCode() == KeyEvent.VK_ENTER)) {

        JList list = (JList)event.getSource();
        int index  = list.getSelectedIndex();
        // -1 means nothing is selected in the list. Return before any tree or subsystem lookup is
        // made.
        if (index == -1 ) return;
        Sysovw_TreeElement selected = (Sysovw_TreeElement)getSubsysTree().getSelectionPath().getLastPathComponent();
        Subsystem subsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(selected.getElement().getAttributeValue("name"));
        Element element = (Element)list.getModel().getElementAt(index);
        String  action  = element.getAttributeValue("actionCommand");
        function2call = 0;
        if (action.equalsIgnoreCase("open.db2Command")) {
          function2call = 1;
          openComponents(subsys, selected, function2call);
        }
        else
          if (action.equalsIgnoreCase("open.threadSummary")) {
            function2call = 2;
            openComponents(subsys, selected, function2call);
          }
          else
            if (action.equalsIgnoreCase("open.statistics")) {
              function2call = 4;
              openComponents(subsys, selected, function2call);
            }
            else
              if (action.equalsIgnoreCase("open.systemParameters")) {
                function2call = 8;
                openComponents(subsys, selected, function2call);
              }
              else
                if (action.equalsIgnoreCase("open.allLocking")) {
                  function2call = 64;
                  openComponents(subsys, selected, function2call);
                }
                else
                  if (action.equalsIgnoreCase("open.resLocking")) {
                    function2call = 32;
                    openComponents(subsys, selected, function2call);
                  }
                  else
                    if (action.equalsIgnoreCase("open.bufferPoolAnalyzer")) {
                      openBufferPoolAnalyser();
                    }
                    else
                      if (action.equalsIgnoreCase("open.systemHealth")) {
                        function2call = 16;
                        openComponents(subsys, selected, function2call);
                      }
                      else
                        if (action.equalsIgnoreCase("trace.activation")) {
                          function2call = 128;
                          openComponents(subsys, selected, function2call);
                        }
                        else
                          if (action.equalsIgnoreCase("open.performanceWH")) {
                            function2call = 1024;
                            openComponents(subsys, selected, function2call);
                          }

      }

    }

    /**
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent event) {
      // not used
    }

    /**
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent event) {
      // not used
    }

  }

  /**
   * Refreshes all status rows at minimum priority by starting one RefreshThread per row. It does
   * not wait for those threads to finish.
   */
  private static class LimitedRefresh extends Thread {

    private final SystemOverview owner;

    /**
     * Constructor for LimitedRefresh.
     */
    public LimitedRefresh(SystemOverview so) {
      owner = so;
      setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {

      TraceRouter.println(4096L, 4, "Start of refreshing the subsystems.");

      // Prefixes the current snapshot title with the refresh notice. Step 377 replaces the whole
      // title with the new timestamp.
      owner.snapshotBorder.setTitle(NLS_SYSOVW.REFRESH_INFO + owner.snapshotBorder.getTitle());
      owner.getSysOvwPanel().setBorder(owner.snapshotBorder);
      owner.getSysOvwPanel().repaint();

      // ----- start one refresh thread per row, but keep the number of active threads limited
      for (int rowindex = 0; rowindex < owner.subsysStatusModel.getDataVector().size();) {
        Vector row = (Vector)owner.subsysStatusModel.getDataVector().get(rowindex);

        try {
          // activeCount counts every live thread in the current group, including this one and any
          // unrelated threads. New starts pause while 20 or more are alive, polling every 200 ms.
          if (Thread.activeCount() < 20) {
            RefreshThread refreshthread = new RefreshThread(owner, row);
            refreshthread.start();
            rowindex++;
          }
          else {
            Thread.sleep(200);
          }
        }
        catch (InterruptedException interruptedexception) {}
      }

      // ----- show the snapshot time
      DateFormat df;
      Locale locale;
      // Only ja_JP and en_US keep the default locale. Every other default is formatted with German
      // conventions.
      if (Locale.getDefault().toString().trim().equalsIgnoreCase("ja_JP") || Locale.getDefault().toString().trim().equalsIgnoreCase("en_US")) {
        locale = Locale.getDefault();
      }
      else {
        locale = Locale.GERMAN;
      }
      // SHORT date and MEDIUM time, so the title holds the date and a time with seconds.
      df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
      // Set once all row threads have been started. Some of them may still be updating their rows.
      owner.snapshotBorder.setTitle(df.format(new Date()));
      owner.getSysOvwPanel().setBorder(owner.snapshotBorder);
      owner.getSysOvwPanel().repaint();

      TraceRouter.println(4096L, 4, "End of refreshing the subsystems.");
    }

  }

  /**
   * Updates one table row in place. Columns: 0 connection icon, 1 logon icon, 2 name (demo key), 4
   * user ID, 5 and 6 status text, 7 thread count as a string, 8 operating system, 9 system name,
   * 10 DB2 version, 11 data source version, 12 host, 13 port, 15 the tree element.
   */
  private static class RefreshThread extends Thread {

    Vector rowTable;
    private final SystemOverview owner;

    public RefreshThread(SystemOverview so, Vector row) {
      owner = so;
      rowTable = row;
      setPriority(Thread.MIN_PRIORITY);
    }

    public void run() {

      String host = (String)rowTable.get(12);
      String port = (String)rowTable.get(13);

      Subsystem subsys = null;

      // This column must hold an Element. It is dereferenced below for every row that is not in
      // demo mode.
      Element element = (Element)rowTable.get(15);  // column used to deliver the selected element back to the user

      // ----- demo mode ?
      if (owner.isDemoMode()) {
        // Demo mode looks the subsystem up by column 2, not by the element's name attribute. No
        // ping is done.
        subsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(rowTable.get(2));
        rowTable.set(0, owner.dcupIcon);   // always UP by default
        if (subsys == null) {
          rowTable.set(1, owner.logoffIcon);
          rowTable.set(7, "0");
        }
        else {
          rowTable.set(1, owner.logonIcon);
          rowTable.set(7, "1");
        }
        rowTable.set(5, NLS_SYSOVW.NOTAPPLIC);
        rowTable.set(6, NLS_SYSOVW.NOTAPPLIC);
        owner.getStatusPanel().repaint();
        return;
      }

      // ----- check if the current subsystem is a UWO subsystem
      if ((element.getAttributeValue("Type") != null) && (element.getAttributeValue("Type").equalsIgnoreCase("uwo"))) {
        // first check if the UWO subsystem is already connected
        subsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(element.getAttributeValue("name"));
        // UWO rows are never pinged. Their state comes only from whether a logon exists.
        if (subsys != null) {
          HashMap datasource = subsys.getDataSourceInformation();
          rowTable.set(0, owner.dcupIcon);
          rowTable.set(1, owner.logonIcon);
          rowTable.set(4, subsys.getUserID());
          rowTable.set(7, "1");
          // UWO rows read "DATA SOURCE BASE VERSION". Host rows read "DATA SOURCE VERSION" at step
          // 512.
          rowTable.set(11, (String)datasource.get("DATA SOURCE BASE VERSION"));
          rowTable.set(10, (String)datasource.get("DB2 VERSION"));
          rowTable.set(8, (String)datasource.get("OPERATING SYSTEM"));
          element.setAttribute("dcVersion", (String)datasource.get("DATA SOURCE BASE VERSION"));
          element.setAttribute("db2version", (String)datasource.get("DB2 VERSION"));
          element.setAttribute("operatingSystem", (String)datasource.get("OPERATING SYSTEM"));
        }
        else {
          rowTable.set(0, owner.dcwaitIcon);
          rowTable.set(1, owner.logoffIcon);
          rowTable.set(7, "0");
        }
        rowTable.set(5, NLS_SYSOVW.NOTAPPLIC);
        rowTable.set(6, NLS_SYSOVW.NOTAPPLIC);
        rowTable.set(15, element);
        owner.getStatusPanel().repaint();
        return;
      }

      // ----- no host or port specified
      if ((host == null) || (host.length() == 0) || (port == null) || (port.length() == 0)) {
        // Without both a host and a port, only the connection icon changes. All other columns keep
        // their previous values.
        rowTable.set(0, owner.dcdownIcon);
        owner.getStatusPanel().repaint();
        return;
      }

      // The wait icon stays visible while the ping blocks this thread.
      rowTable.set(0, owner.dcwaitIcon);
      rowTable.set(6, NLS_SYSOVW.NOTAPPLIC);

      // ----- a Hostname and a port has been specified, check if the subsystem is available
      Properties info = UtilityCollection.ping(host + ":" + port);
      // A null result from ping means the data collector did not answer.
      if (info == null) {
        rowTable.set(0, owner.dcdownIcon);
        rowTable.set(1, owner.logoffIcon);
      }
      else {
        rowTable.set(0, owner.dcupIcon);
      }

      // ----- check if the current subsystem is already connected
      if (info != null) {

        // ----- store the database name in the element and set back to the row table
        element.setAttribute("id", info.getProperty("DBNAME"));
        // The element is written back with its database name even when no logon exists.
        rowTable.set(15, element);
        subsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(element.getAttributeValue("name"));
        if (subsys!= null) {
          int threads = 0;
          ArrayList list;
          HashMap datamap;

          // ----- get datasource information. this is a description of the currently connected system
          HashMap datasource = subsys.getDataSourceInformation();
          if (datasource == null) {
            // Returns without a repaint. The row keeps the up icon and the not-applicable status
            // set above.
            return;
          }

          list = (ArrayList)datasource.get("CRD INFORMATION");
          for (int index = 0; index < list.size(); index++) {
            datamap = (HashMap)list.get(index);
            // Takes the first entry whose user ID matches the logon, ignoring case. If none
            // matches, column 6 keeps the not-applicable text from step 461.
            if (((String)datamap.get("USERID")).equalsIgnoreCase(subsys.getUserID())) {
              String status = (String)datamap.get("STATUS");
              rowTable.set(6, status);
              break;
            }
          }

          // ----- get thread information. this is a description of the currently connected system
          list = (ArrayList)datasource.get("USER INFORMATION");
          for (int index = 0; index < list.size(); index++) {
            datamap = (HashMap)list.get(index);
            if (((String)datamap.get("USERID")).equalsIgnoreCase(subsys.getUserID())) {
              // Threads are TCP/IP sessions plus APPC sessions. For example, 3 + 2 stores "5" in
              // column 7. With no matching user, the count is 0.
              threads = ((Integer)datamap.get("TCPIP SESSIONS")).intValue() + ((Integer)datamap.get("APPC SESSIONS")).intValue();
              break;
            }
          }
          rowTable.set(1, owner.logonIcon);
          rowTable.set(4, subsys.getUserID());
          rowTable.set(11, (String)datasource.get("DATA SOURCE VERSION"));
          rowTable.set(10, (String)datasource.get("DB2 VERSION"));
          // System and member names come from the data sharing group information, not from the
          // data source map.
          rowTable.set(9, (String)subsys.getDSGInformation().get("SYSTEM NAME"));
          rowTable.set(8, (String)datasource.get("OPERATING SYSTEM"));
          rowTable.set(7, String.valueOf(threads));
          element.setAttribute("dcVersion", (String)datasource.get("DATA SOURCE VERSION"));
          element.setAttribute("db2version", (String)datasource.get("DB2 VERSION"));
          element.setAttribute("memberName", (String)subsys.getDSGInformation().get("MEMBER"));
          element.setAttribute("systemName", (String)subsys.getDSGInformation().get("SYSTEM NAME"));
          element.setAttribute("operatingSystem", (String)datasource.get("OPERATING SYSTEM"));
          element.setAttribute("id", info.getProperty("DBNAME"));
          rowTable.set(15, element);
        }
        else {
          rowTable.set(1, owner.logoffIcon);
          rowTable.set(7, "0");
          rowTable.set(5, NLS_SYSOVW.NOTAPPLIC);
          rowTable.set(6, NLS_SYSOVW.NOTAPPLIC);
        }
      }

      // A single repaint covers every change made on the ping path.
      owner.getStatusPanel().repaint();

    }

  }

}
