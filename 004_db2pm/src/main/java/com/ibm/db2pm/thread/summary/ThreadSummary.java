/*
 * Shows a thread table for one subsystem and lets the user sort and filter it, customize its
 * columns, cancel a thread, and open thread-detail or SQL-activity windows for the selected row.
 * Construction runs initialize, which chooses the XML layout and menu configuration from the
 * server OS, creates the BaseController in dataCtrl, restores the saved sort and qualify state,
 * and then builds the menus and the table panel. User actions reach doActionPerformed through the
 * shared ThdEventHandler, which picks a branch from the event source type and action command. Most
 * branches end in refreshDataEvent, which passes the current qualify counters and sort criteria to
 * dataCtrl.setData according to four flags. dispose writes that state back through
 * PersistenceHandler under keys that end in the frame key's persistency key, and setPersistentData
 * reads the same keys on the next start.
 */
package com.ibm.db2pm.thread.summary;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.crd.activity.SQLActivityEntry;
import com.ibm.db2pm.crd.activity.uwo.UwoSQLActivityEntry;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.basic.FrameController;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.dialogs.MultipleSort;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CounterTableModel;
import com.ibm.db2pm.services.swing.toolbar.CONST_TOOLB;
import com.ibm.db2pm.services.swing.toolbar.JTableToolBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.dialog.FilterWindow;
import com.ibm.db2pm.thread.model.BaseThreadFrame;
import com.ibm.db2pm.thread.model.ServerInformation;
import com.ibm.db2pm.thread.model.ThreadConst;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Frame for the thread or application summary; it is its own ActionListener and also routes most
 * events through the inner ThdEventHandler.
 */
public class ThreadSummary extends BaseThreadFrame
                           implements BaseApplicationInterface, CommonISConst, CONST_TOOLB, ThreadConst, ActionListener
{
  // Main Panel
  private JPanel summaryMainPanel = null;
  /**
   * initialize overwrites this in every branch with "db2_" plus the OS plus "_threadsummary", so a
   * value passed to the constructor is not what gets loaded.
   */
  private String xmlFileName = null;
  /**
   * Root of the loaded layout XML; loadMetaInfo also stores the same object in sumPage.
   */
  private Root   rootXml;
  /**
   * The OS-specific child (for example the "zos" element) of the gui_threadsummary XML; the main
   * menu and the table popup menu are built from it.
   */
  private Element menuAndToolBarRoot = null;
  /**
   * Searched for its first "pmpage" element, both to lay out the table and to get the print
   * heading.
   */
  private Element sumPage = null;
  /**
   * One handler instance that is registered on the table, the secondary toolbar, the sort, qualify
   * and filter dialogs, the controller and the frame itself.
   */
  private ThdEventHandler aThdEventHandler = new ThdEventHandler();
  private JTableToolBar secondaryToolBar = null;
  private MultipleSort aMultiSortDialog = null;
  private QualifyWindow aMultiQualifyDialog = null; // multi qualify dialog on ZOS
  private FilterWindow aMultiFilterDialog = null; // filter dialog on anything else but ZOS
  /**
   * Current multi-column sort; null means no sort, and dispose then deletes the saved sort keys.
   */
  private SortCriteria aSortCriteria = null;
  private JScrollPane tablePane = null;
  private ImageIcon statusImage = null;
  /**
   * True while status-line object 1 (the sort indicator) is shown; sortEnabled separately tracks
   * whether the sort is actually applied.
   */
  private boolean multiSortSelected = false;
  private boolean sortEnabled = false;
  /**
   * Counter list for the row opened most recently in detail; index 0 is used as ACE and index 1 as
   * LUW ID.
   */
  private Counter[] threadQualifier = null;
  private ThreadDetail threadDetail = null;
  private FrameController winController = null;
  private XMLPopupMenu tablePopup = null;
  private int tableRowHeight = 0;
  /**
   * Filter counters from the qualify or filter dialog or from persistence; a null or empty array
   * means no qualification.
   */
  private Counter[] qualifyCounters = null;
  /**
   * qualifyEnabled controls whether qualifyCounters are sent with a refresh; qualifySelected
   * tracks whether status-line object 2 is shown.
   */
  private boolean qualifyEnabled = false;
  private boolean qualifySelected = false;
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
  /**
   * Shared NLS bundle for titles, prompts and the "Key1" placeholder of the data-sharing-group
   * combo box.
   */
  private static ResourceBundle resNLSB1 =
    ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  /**
   * Message id shown when the server's function list does not include SQL activity.
   */
  public static final int PESERVERVERSION_MSG = 3308;
  /**
   * Compared case-insensitively against "zos" and "uwo" to choose counter keys, dialogs and the
   * required columns.
   */
  private String osMode = null;
  /**
   * Set from the selected row's TRD321 value in showSQLActivity and passed to UwoSQLActivityEntry.
   */
  private String dbName = null;

/**
 * Used by main; it calls no initialize of its own.
 */
public ThreadSummary() {

  super();
}

/**
 * Builds a frame with an explicit title and no system info, so initialize falls back to z/OS
 * defaults.
 */
public ThreadSummary(ThreadUIDModel keyFrame, Subsystem parent, String aTitle) {
  super(keyFrame.getParent(), keyFrame, parent, aTitle);
  initialize();
}

/**
 * The XML name is stored before initialize, but initialize replaces it.
 */
public ThreadSummary(ThreadUIDModel keyFrame,
                     Subsystem parent,
                     String aTitle,
                     String xmlFileName) {
  super(keyFrame.getParent(), keyFrame, parent, aTitle);
  this.xmlFileName = xmlFileName;
  initialize();
}

/**
 * systemInfo must be set before initialize, because initialize reads its "PMSERVER_OS" entry to
 * choose the layout, title and menu root.
 */
public ThreadSummary(ThreadUIDModel keyFrame, Subsystem subsystem, HashMap systemInfo)
{
	super(keyFrame.getParent(), keyFrame, subsystem, "");
	this.setSystemInfo(systemInfo);
	// Copied into osMode here because dispatch code and counter-key lookups compare osMode
	// directly.
	osMode = (String)systemInfo.get("PMSERVER_OS");
	initialize();
}

// Event-Handler startup routines

private class ThdEventHandler
    implements ActionListener,
               KeyListener,
               MouseListener,
               FocusListener {

 /**
  * The key and focus callbacks do no work apart from writing focus changes to standard output.
  */
 public void keyPressed (KeyEvent event) {
 }
    public void focusGained(FocusEvent event)
    {
        displayMessage("Focus gained", event );
    }

    public void focusLost(FocusEvent event)
    {
        displayMessage("Focus lost", event );
    }


/**
 * Prints the prefix and the event to System.out.
 */
public void displayMessage(String messagePrefix, FocusEvent event)
{
    System.out.println(messagePrefix + ":" + event + "\n");
    }
 public void keyReleased (KeyEvent event) {
 }
 /**
  * Every action event from registered components goes to the outer frame's doActionPerformed, so
  * all dispatch logic lives in one place.
  */
 public void actionPerformed(ActionEvent event) {

    doActionPerformed(event);
 }
 // KeyHandler method
 public void keyTyped (KeyEvent event) {

 }

 public void mouseReleased (MouseEvent event) {

 }
 public void mousePressed( MouseEvent event) {

 }
 /**
  * Hides a showing popup when the pointer leaves at an x position that lies outside every column;
  * getColumnIndexAtX returns -1 in that case.
  */
 public void mouseExited (MouseEvent event) {

  // Is no Popupwindow at the moment  visible return immediately
  if (!tablePopup.isVisible()) {
   return;
  }
  try {
   // This point is reached only while the popup is visible; the column model of the THRDSID table
   // decides whether the exit x is still over a column.
   boolean inTableX = (getDataController()
                               .getLayoutEngine()
                               .getTableByID(tablePane,"THRDSID")
                               .getTable()
                               .getColumnModel()
                               .getColumnIndexAtX(event.getX()) != -1);
   if (!inTableX) {
    setPopupMenuVisible(event, false);
   }
  }
  catch (PMInternalException exc) {
   handleException(exc);
   return;
  }
 }
 public void mouseEntered (MouseEvent event) {

 }
 /**
  * Any click that is not a right click first hides an open popup; a right click then shows the
  * popup at the click point if x falls on a column, and otherwise hides it.
  */
 public void mouseClicked (MouseEvent event) {
  if ( !SwingUtilities.isRightMouseButton(event)) {
   if (tablePopup.isVisible()) {
    setPopupMenuVisible(event, false);
   }
  }
  // The column model is looked up even for left clicks; if the lookup fails, the exception goes to
  // the frame handler and no popup change is made.
  TableColumnModel table = null;
  try {
   table = getDataController()
                               .getLayoutEngine()
                               .getTableByID(tablePane,"THRDSID")
                               .getTable()
                               .getColumnModel();
  }
  catch (PMInternalException except) {
   ThreadSummary.this.handleException(except);
   return;
  }
  if (SwingUtilities.isRightMouseButton(event)) {
   boolean inTableX = table.getColumnIndexAtX(event.getX()) != -1;
   if (inTableX) {
    setPopupMenuVisible(event, true);
   }
   else {
    setPopupMenuVisible(event, false);
   }
  }
  else {
   setPopupMenuVisible(event, false);
  }
 }
} // ThdEventHandler

/**
 * Joins every result line of the DB2 command, each followed by a newline, and shows the text in
 * one message box of the given type; a failure while reading lines goes to handleException.
 */
private void analyseDB2Command(DB2Command command, int id)
{
 String result = "";
 
 try { 
 // Lines are read in order 0 to lines()-1, so the box shows the command output in the order the
 // host returned it.
 for(int i=0; i<command.lines(); i++)
 {
	 result = result + command.getResult(i)+"\n";
 }
 
 msg.showMessageBox(1, id, result);
 
 }catch (HostConnectionException hce) {handleException(hce);}
}

/**
 * Cancels the thread in the first selected table row after the user confirms, using the row's
 * QW148TTK counter as the thread token.
 */
public void cancelSelectedThread()
{
  Session session = null;
  String commandString = "";
  DB2Command command = null;
  try {
    CounterTableModel model = (CounterTableModel)getDataController().getLayoutEngine()
                                                                  .getTableByID(tablePane,"THRDSID")
                                                                  .getTable()
                                                                  .getModel();
    // The row is a map keyed by counter symbolic name, so each value in the confirmation text is
    // looked up by its key.
    Hashtable aRow = model.getFirstSelectedHashRow();
    IntCounter aTTK = (IntCounter)aRow.get("QW148TTK");
    // Without a QW148TTK counter the row cannot be cancelled, so message 3300 is shown and no
    // command is sent.
    if (aTTK == null) {
      msg.showMessageBox(3300);
      return;
    }
    // The confirmation lists the identifying values of the row; rc 0 is taken as the user
    // accepting.
    int rc =
    msg.showMessageBox(7, 1,resNLSB1.getString("THRD_Filter_Are_you_sure_you_want_to_c")+"\n" +
      "Primary Authorization: "+aRow.get("QWHCAID")+"\n" +
      "Plan Name: "+aRow.get("QWHCPLAN")+"\n" +
      "Program Name: "+aRow.get("QPACPKID")+"\n" +
      "Connection ID: "+aRow.get("QWHCCN")+"\n" +
      "End User ID: "+aRow.get("QWHCEUID")+"\n" +
      "Workstation Name: "+aRow.get("QWHCEUWN")+"\n"+
      "Transaction Name: "+aRow.get("QWHCEUTX"));
    if (rc == 0)
    {
     // For example, a token value of 42 gives the command text "CANCEL THREAD(42)".
     commandString = "CANCEL THREAD("+aTTK.getValue()+")";
     command = getDataController().executeDB2Command(commandString);
     // Shows the command's output lines to the user in one message box.
     analyseDB2Command(command,1);
    }
  }
  catch (Throwable t) {
    // Any failure, including a missing selection or a failed host command, is reported through
    // handleException, which also clears the table values.
    handleException(t);
  }
  finally {
    // The release runs in finally, so it happens whether the cancel succeeded, was declined or
    // failed.
    try {
      aSubsystem.getSessionPool().releaseSession(session);
    }
    catch (Throwable t) {
      handleException(t);
    }
  }
}

/**
 * Builds the content of the main panel: it lays out the table from the XML page, does the first
 * data load, places the times panel, the table and the secondary toolbar in a column, and creates
 * the table popup menu.
 */
private void createSummaryMainPanel() {

  GridBagConstraints aGridBagConstraints;

  try {
    // The controller turns the first pmpage node into a scroll pane; the THRDSID table found
    // inside it is used everywhere else.
    tablePane = (JScrollPane)dataCtrl.getLayout((Node)sumPage.getElementsByTagName("pmpage").next());
    // A null layout is turned into an exception so that the catch below reports it.
    if ( tablePane == null) {
      throw new Exception("Error: Node("+sumPage.getAttributeValue("label") + ") couldn't be layouted!");
    }
    // Mouse clicks on the table drive the popup menu through ThdEventHandler.
    getDataController()
                    .getLayoutEngine()
                    .getTableByID(tablePane, "THRDSID")
                    .getTable()
                    .addMouseListener(aThdEventHandler);
    // The first fetch uses the sort and qualify state that setPersistentData has already restored.
    refreshDataEvent(new ActionEvent(this, 0, "view.refresh"));
  }
  catch (Throwable t) {
    handleException(t);
  }

  // Add times panel
  aGridBagConstraints = new GridBagConstraints();
  // Row 1 holds the times panel; it stretches horizontally with weighty 0, so it keeps its height.
  aGridBagConstraints.gridx = 1;
  aGridBagConstraints.gridy = 1;
  aGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
  aGridBagConstraints.anchor = GridBagConstraints.EAST;
  aGridBagConstraints.weightx  = 1.0;
  aGridBagConstraints.weighty  = 0.0;
  aGridBagConstraints.ipady = 0;
  aGridBagConstraints.insets = new Insets(5, 10, 0, 10);
  this.summaryMainPanel.add(pTimes,aGridBagConstraints);

  // Add table
  aGridBagConstraints = new GridBagConstraints();
  // Row 2 holds the table; fill BOTH with weightx and weighty 1.0 makes it take all extra space
  // when the frame is resized.
  aGridBagConstraints.gridx = 1;
  aGridBagConstraints.gridy = 2;
  aGridBagConstraints.fill = GridBagConstraints.BOTH;
  aGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  aGridBagConstraints.weightx  = 1.0;
  aGridBagConstraints.weighty  = 1.0;
  aGridBagConstraints.insets = new Insets(5, 10, 0, 10);
  this.summaryMainPanel.add(tablePane,aGridBagConstraints);

  // add secondaryToolBar
  aGridBagConstraints = new GridBagConstraints();
  // Row 3 holds the secondary toolbar at its preferred size with no inset on the left.
  aGridBagConstraints.gridx = 1;
  aGridBagConstraints.gridy = 3;
  aGridBagConstraints.fill = GridBagConstraints.NONE;
  aGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  aGridBagConstraints.weightx  = 0.0;
  aGridBagConstraints.weighty  = 0.0;
  aGridBagConstraints.insets = new Insets(5, 0, 0, 0);
  this.summaryMainPanel.add(secondaryToolBar,aGridBagConstraints);
  // Initialize TablePopUp Menu
  Element aConfigNode =
    (Element)((Element)menuAndToolBarRoot.getElementsByTagName("ThreadSummaryPopupMenu").next()).getChildAt(0);
  // The popup's items come from the first child of the ThreadSummaryPopupMenu element; if it
  // cannot be built, the method stops before the focus cycle is set.
  try {
    tablePopup = new XMLPopupMenu(aConfigNode);
  }
  catch (Exception exc) {
    handleException(exc);
    return;
  }
  // Popup item actions go to this frame's actionPerformed.
  tablePopup.addActionListener(this);
  // A single-selection model with index 1 preselected.
  tablePopup.setSelectionModel(new DefaultSingleSelectionModel());
  tablePopup.getSelectionModel().setSelectedIndex(1);
  summaryMainPanel.validate();
  // implement focus cycle
  this.getPrimaryToolBar().setNextFocusableComponent(tablePane);
  tablePane.setNextFocusableComponent(secondaryToolBar);
  secondaryToolBar.setNextFocusableComponent(this.getJMenuBar());
  this.getJMenuBar().setNextFocusableComponent(this.getPrimaryToolBar());
}

/**
 * Persists the frame's view state and then releases the controller; the sort, qualify,
 * auto-refresh and snapshot-toolbar settings are written only if initialize completed.
 */
public void dispose() {

  // Save configuration before disposing
  if ( initialized ) {
    // Detaches the shared handler so closed dialogs no longer call back into this frame.
    if (aMultiSortDialog != null) {
      aMultiSortDialog.removeActionListener(aThdEventHandler);
    }
    if (aMultiQualifyDialog != null) {
      aMultiQualifyDialog.removeActionListener(aThdEventHandler);
    }
    // Now delete or write persistent data
    if (aSortCriteria != null) {
      // Each sort entry is saved as "symbolicName:Ascending" or "symbolicName:Descending", the
      // format setPersistentData splits on ':'.
      String[] stringArray = new String[aSortCriteria.getSize()];
      SortCriteria.SortEntry entry;
      for (int i = 0; i<aSortCriteria.getSize(); i++) {
        entry = aSortCriteria.getEntryAt(i);
        if (entry.isAscending()) {
          stringArray[i] = entry.getSymbName()+":Ascending";
        }
        else {
          stringArray[i] = entry.getSymbName()+":Descending";
        }
      }
      PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                             "tabletoolbar.sort"+getFrameKey().getPersistencyKey(),
                                             stringArray);
      // The enable flag is saved as the text "true" or "false"; on load anything other than
      // "false" counts as enabled.
      if (sortEnabled) {
        PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                               "statusline_sort.enable"+
                                               getFrameKey().getPersistencyKey(),
                                               "true");
      }
      else {
        PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                               "statusline_sort.enable"+
                                               getFrameKey().getPersistencyKey(),
                                               "false");
      }
    }
    else {
      // Without sort criteria both the sort list and its enable flag are removed, so the next
      // start shows no sort indicator.
      PersistenceHandler.deletePersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                                "tabletoolbar.sort"+getFrameKey().getPersistencyKey());
      PersistenceHandler.deletePersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                                "statusline_sort.enable"+getFrameKey().getPersistencyKey());
    }
    // save persistent data for qualify function
    if (qualifyCounters != null) {
      // Each qualifier is saved as "type:name:value" with type s, i or b; for example a
      // StringCounter named X with value ABC becomes "s:X:ABC".
      String[] stringArray = new String[qualifyCounters.length];
      for (int i=0; i<qualifyCounters.length; i++) {
        if (qualifyCounters[i] instanceof StringCounter) {
          stringArray[i] = "s:"+((StringCounter)qualifyCounters[i]).
                                                            getName()+":"+((StringCounter)qualifyCounters[i])
                                                            .getValue();
        }
        if (qualifyCounters[i] instanceof IntCounter) {
          stringArray[i] = "i:"+((IntCounter)qualifyCounters[i]).
                                                            getName()+":"+((IntCounter)qualifyCounters[i])
                                                            .getValue();
        }
        // For a BinaryCounter only the first byte of its value is written, which matches the
        // single-byte counter rebuilt on load.
        if (qualifyCounters[i] instanceof BinaryCounter) {
          stringArray[i] = "b:"+((BinaryCounter)qualifyCounters[i]).
            getName()+":"+((BinaryCounter)qualifyCounters[i])
            .getValue()[0];
        }    }
      // Saved together with its enable flag; when there are no qualify counters, only the list key
      // is deleted.
      PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                             "tabletoolbar.qualify"+getFrameKey().getPersistencyKey(),
                                             stringArray);
      if (qualifyEnabled) {
        PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                               "statusline_qualify.enable"+
                                               getFrameKey().getPersistencyKey(),
                                               "true");
      }
      else {
        PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                               "statusline_qualify.enable"+
                                               getFrameKey().getPersistencyKey(),
                                               "false");
      }
    }
    else {
      PersistenceHandler.deletePersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                                "tabletoolbar.qualify"+getFrameKey().getPersistencyKey());
    }
    // save data for autorefresh
    PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                           "view.setautorefresh"+getFrameKey().getPersistencyKey(),
                                           getSnapshotToolBar().getRefreshRateValue());
    // save data for hide snapshot
    if (getSnapshotToolBar().isVisible()) {
      // The text "False" stored here is what initialize checks to hide the snapshot toolbar on the
      // next start.
      PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                             "view.hidesshot"+getFrameKey().getPersistencyKey(),
                                             "True");
    }
    else {
      PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                             "view.hidesshot"+getFrameKey().getPersistencyKey(),
                                             "False");
    }
  }

  //Statusline
  if (this.getStatusLine().isObjectVisible(4)) {
    // Status-line object 4 is set by the customize-columns dialog; its visibility is saved whether
    // or not initialization finished.
    PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                             "4"+
                                             getFrameKey().getPersistencyKey(),
                                             "True");
  }
  else {
    PersistenceHandler.deletePersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                              "4"+
                                              getFrameKey().getPersistencyKey());
  }

  // The controller is released before the superclass dispose, which the existing comment requires
  // to run last.
  dataCtrl.dispose();
  // must be disposed at the end
  super.dispose();
}

/**
 * Central dispatcher for menu, toolbar, popup, table, dialog and timer events; the handled
 * branches return, and all other events fall through to the superclass.
 */
private void doActionPerformed(ActionEvent event) {

 // Events without an action command are ignored unless they come from a Swing Timer, whose events
 // are handled below.
 if (event.getActionCommand() == null && !(event.getSource() instanceof javax.swing.Timer)) {
  return;
 }
 // a Timer has fired
 if (event.getSource() instanceof javax.swing.Timer) {
  // Timer events are handled entirely by the superclass.
  super.actionPerformed(event);
  return;
 }
 // DETAILS
 if ((((event.getSource() instanceof XMLMenuBar) || (event.getSource() instanceof JMenuItem)) && event.getActionCommand().equals("selected.details"))
     || ((event.getSource() instanceof Table) && event.getActionCommand().equals("open"))) {
  // A table "open" event carries the table as its source; menu requests look the THRDSID table up
  // first.
  if (event.getSource() instanceof Table) {
   showThreadDetail(event.getSource());
  }
  else {
   try {
    showThreadDetail(getDataController().getLayoutEngine().getTableByID(tablePane,"THRDSID"));
   }
   catch (Throwable e) {
    handleException(e);
   }
  }
  return;
 }
 else if (((event.getSource() instanceof XMLMenuBar) || (event.getSource() instanceof JMenuItem)) && event.getActionCommand().equals("selected.sqlactivity")) {
  // In demo mode message 3504 is shown instead of the SQL activity window.
  if (isInDemoMode()) {
   MessageBox msg = new MessageBox();
   msg.showMessageBox(3504);
  } else {
    showSQLActivity();
   }  
  return;
 }
 else if (event.getSource() instanceof MultipleSort && event.getActionCommand().equals("MultipleSort_OK")) {
  // A null result from the dialog means the user cleared all sort columns.
  aSortCriteria = aMultiSortDialog.getCurSortCriteria();
  if (aSortCriteria == null) {
   try {
    // Removes sort indicator 1 and resets both flags, so refreshDataEvent stops sending sort
    // criteria.
    if (multiSortSelected) {
      getStatusLine().removeObject(1);
      multiSortSelected = false;
      sortEnabled = false;
    }
    // With history enabled the refresh uses the selected snapshot time, whose overload applies
    // sort but not qualification.
    if (historyEnabled) {
      refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
    }
    else {
      refreshDataEvent(event);
    }
   }
   catch (Throwable t) {
    handleException(t);
    return;
   }
  }
  else {
   try {
    // The indicator is added and enabled only if not already done, so repeated OKs do not add
    // duplicate status objects.
    if (!multiSortSelected) {
      getStatusLine().addObject(1);
      multiSortSelected = true;
    }
    if (!sortEnabled) {
      getStatusLine().setEnabledObject(1, true);
      sortEnabled = true;
    }
    if (historyEnabled) {
      refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
    }
    else {
      refreshDataEvent(event);
    }
   }
   catch (Throwable t) {
    handleException(t);
    return;
   }
  }
 }
 else if (event.getSource() instanceof QualifyWindow && event.getActionCommand().equals("OK")) {
  // Only the QualifyWindow's OK reaches this branch; the returned list replaces the current
  // qualifiers.
  qualifyCounters = ((QualifyWindow)event.getSource()).getQualList();
  // Makes the next refreshDataEvent call setNewQualification(true) so the controller applies the
  // changed filter.
  createNewSnapshotStor = true;
  // A non-empty list shows and enables indicator 2; a null or empty list removes it and turns
  // qualification off.
  if (qualifyCounters != null && qualifyCounters.length > 0) {
    if (!qualifySelected) {
      getStatusLine().addObject(2);
      qualifySelected = true;
    }
    if (!qualifyEnabled) {
      getStatusLine().setEnabledObject(2, true);
      qualifyEnabled = true;
    }
  }
  else {
    if (qualifySelected) {
      qualifySelected = false;
      qualifyEnabled = false;
      getStatusLine().removeObject(2);
    }
  }
  if (historyEnabled) {
    refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
  }
  else {
    refreshDataEvent(event);
  }
  return;
 }

 else if (event.getSource() instanceof JMenuItem && (event.getActionCommand().equals("statusline_sort.disable") ||
                                                    event.getActionCommand().equals("statusline_sort.enable"))) {
  // The status-line toggles change only sortEnabled; the indicator and the saved criteria stay, so
  // sorting can be switched back on.
  if (event.getActionCommand().equals("statusline_sort.disable")) {
    sortEnabled = false;
  }
  else {
    sortEnabled = true;
  }
  // Also forces a new qualification on the next refresh.
  createNewSnapshotStor = true;
  if (historyEnabled) {
    refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
  }
  else {
    refreshDataEvent(event);
  }
  return;
 }

 else if (event.getSource() instanceof JMenuItem && (event.getActionCommand().equals("statusline_qualify.disable") ||
                                                    event.getActionCommand().equals("statusline_qualify.enable"))) {
  // Same toggle pattern for qualification; the counters are kept and just not sent while disabled.
  if (event.getActionCommand().equals("statusline_qualify.enable")) {
    qualifyEnabled = true;
  }
  else {
    qualifyEnabled = false;
  }
  createNewSnapshotStor = true;
  if (historyEnabled) {
    refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
  }
  else {
    refreshDataEvent(event);
  }
  return;
 }

 else if (((event.getSource() instanceof JTableToolBar) || (event.getSource() instanceof XMLMenuBar)) &&
          (event.getActionCommand().equals("tabletoolbar.sort") ||
           event.getActionCommand().equals("view.sort"))) {
  // Sort, filter and column dialogs follow; the sort and filter dialogs are blocked in demo mode.
  if (isInDemoMode()) {
	    MessageBox msg = new MessageBox();
	    msg.showMessageBox(3504);
	  }
  else {
    showMultiSortDialog();
   }
  return;
 }
 
 
else if (((event.getSource() instanceof JTableToolBar) || (event.getSource() instanceof XMLMenuBar)) &&
          (event.getActionCommand().equals("tabletoolbar.qualify") ||
           event.getActionCommand().equals("view.filter"))) {
  // On z/OS the qualify dialog is used; on every other OS the filter dialog is used.
  if (isInDemoMode()) {
	    MessageBox msg = new MessageBox();
	    msg.showMessageBox(3504);
	 }
  else if(osMode.equalsIgnoreCase ("ZOS")){ 
   showMultiQualifyDialog();
  }
  else {
   showMultiFilterDialog();
  }
  return;
 }

 else if (((event.getSource() instanceof JTableToolBar) || (event.getSource() instanceof XMLMenuBar)) &&
          (event.getActionCommand().equals("tabletoolbar.custcol") ||
           event.getActionCommand().equals("view.custcol"))) {
  // The dialog's result decides whether status-line object 4 is shown.
  showCustomizedColumnsDialog();
  return;
 }
 else if (((event.getSource() instanceof XMLMenuBar) || (event.getSource() instanceof JMenuItem)) &&
           (event.getActionCommand().equals("selected.cancel"))) {
  // There is no return here, so the cancel event also reaches the superclass handler below.
  cancelSelectedThread();
 }
 // Any event not consumed above, including the DSG combo box change, is handled by the superclass
 // first.
 super.actionPerformed(event);

 // At last refresh DATA
 if (event.getSource() instanceof JToolBar) {
  // Refreshes after a data-sharing-group selection only when the combo box is not being filled and
  // the choice is not the "Key1" placeholder text.
  if (event.getActionCommand().equals("toolbar.dsgcombobox") && fillingOfDSGComboBox == false) {
   // A null selection gives null, which skips the refresh.
   String aSel = ((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().getSelectedItem() == null?
                (String)null:(String)((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().getSelectedItem();
   if (aSel != null && (!aSel.equals(resNLSB1.getString("Key1")))) {
    if (dataCtrl != null && fillingOfDSGComboBox == false) {
      // In history mode the refresh uses the current history snapshot time rather than a live
      // fetch.
      if (historyEnabled) {
        refreshDataEvent(getCurrentSelectedHistCounter());
      }
      else {
        refreshDataEvent(event);
      }
    }
   }
  }
 }
}
/**
 * Maps a logical counter name to the row key for the current OS, for example "zos" with "PrimAuth"
 * gives "QWHCAID" and "uwo" with "Member" gives "TRD321"; any other combination returns null.
 */
private String getCntrStr(String cntrName)
{
	if(osMode.equalsIgnoreCase("uwo") && cntrName.equalsIgnoreCase("PrimAuth") ) 
		return "QW0148AC";
	else if(osMode.equalsIgnoreCase("zos") && cntrName.equalsIgnoreCase("PrimAuth") )
		return "QWHCAID";
	else if(osMode.equalsIgnoreCase("uwo") && cntrName.equalsIgnoreCase("Member") )
		return "TRD321";
	else if(osMode.equalsIgnoreCase("zos") && cntrName.equalsIgnoreCase("Member") )
		return "QWHAMEMN";
	else return null;
}

/**
 * Private accessor used wherever the table or host commands are reached through the controller.
 */
private BaseController getDataController() {
 return dataCtrl;
}

/**
 * Returns GridBag constraints with the given insets, RELATIVE placement and fill BOTH with full
 * weight, so the component grows in both directions.
 */
private GridBagConstraints getInsets(int top, int left, int down, int right) {

  GridBagConstraints gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridwidth = 1;
  gridBagConstraints.gridheight = 1;
  gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
  gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
  gridBagConstraints.fill = GridBagConstraints.BOTH;
  gridBagConstraints.weightx = 1.0;
  gridBagConstraints.weighty = 1.0;
  gridBagConstraints.insets = new Insets(top, left, down, right);
  return gridBagConstraints;
}
private void getPersistentData() {

  ThreadUIDModel aThreadUIDModel = new ThreadUIDModel();
  aThreadUIDModel.setUser(aSubsystem.getUserID());
  aThreadUIDModel.setSubsystem(aSubsystem.getName());
  aThreadUIDModel.setObjectName("REPTHRD");
  aThreadUIDModel.setFunction("sortcriteria");
  aThreadUIDModel.setFunction("filter_qualifier");
  aThreadUIDModel.setFunction("autorefresh");
}

/**
 * Prints only the view inside the table scroll pane, under the label of the first pmpage element;
 * the view is cast to JPanel.
 */
public CommonISPrintPanels getPrintablePanels() {
  CommonISPrintPanels aCommonISPrintPanels = new CommonISPrintPanels();
  JPanel [] aJPanelArray;
  String [] aStringArray;
  aJPanelArray = new JPanel[1];
  aJPanelArray[0] = (JPanel)tablePane.getViewport().getView();
  aCommonISPrintPanels.setPanels(aJPanelArray);
  aStringArray = new String[1];
  aStringArray[0] = ((Element)sumPage.getElementsByTagName("pmpage").next())
                                                                            .getAttributeValue("label");
  aCommonISPrintPanels.setHeadings(aStringArray);
  return aCommonISPrintPanels;
}

/**
 * Creates the GridBag panel once; initialize adds it to the frame before createSummaryMainPanel
 * fills it through the field.
 */
private JPanel getSummaryMainPanel() {

  if (summaryMainPanel == null) {
    try {
      summaryMainPanel = new JPanel();
      summaryMainPanel.setName("SummaryMainPanel");
      summaryMainPanel.setLayout(new GridBagLayout());
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return summaryMainPanel;
}

/**
 * Clears the table's values before reporting, so a failed fetch does not leave old rows on screen;
 * before the table exists it only reports.
 */
private void handleException(Throwable e) {

  if (tablePane != null) {
    dataCtrl.clearValues(tablePane);
  }
  // Reports under the name "ThreadSummary" through the superclass.
  super.handleExceptionPublic("ThreadSummary", e);
}
/**
 * Initialize the class.
 */
protected void initialize() {

  try {

  // "THRS" is also used as the help ID below.
  this.setName("THRS");

  } catch (java.lang.Throwable e) {
   handleException(e);
  }
  // The superclass setup runs before the layout, controller and toolbars are created here.
  super.initialize();
  // Default bounds of 800 by 600 at (50, 50).
  setDefaultBounds(new Rectangle(50, 50, 800, 600));
  setIconImage("threads16.gif");
  setStatusLineVisible(true);

   try {
    // The shared GUI description; its OS-named child becomes menuAndToolBarRoot.
    Element root = XMLHandler.loadForced("gui_threadsummary");
    // With no system info, z/OS defaults are used, so osMode is "zos" and the thread-summary title
    // applies.
    if (systemInfo == null) {
     osMode = "zos";
     this.setTitle(aSubsystem.getLogicName() + " - " + resNLSB1.getString("ThreadSummary_Title"));
     this.xmlFileName = "db2_"+"zos"+"_threadsummary";
     this.menuAndToolBarRoot =
      (Element)root.getElementsByTagName("zos").next();
    }
    else if (((String)systemInfo.get("PMSERVER_OS")).equalsIgnoreCase("zos")) {
     // For example, PMSERVER_OS "zos" gives the layout file "db2_zos_threadsummary" and the menu
     // root element "zos".
     this.setTitle(aSubsystem.getLogicName() + " - " + resNLSB1.getString("ThreadSummary_Title"));
     this.xmlFileName = "db2_"+(String)systemInfo.get("PMSERVER_OS")+"_threadsummary";
     this.menuAndToolBarRoot =
       (Element)root.getElementsByTagName(((String)systemInfo.get("PMSERVER_OS"))).next();
    }
    else {
     // Any other OS value, such as "uwo", uses the application-summary title and
     // "db2_uwo_threadsummary".
     this.setTitle(aSubsystem.getLogicName() + " - " + resNLSB1.getString("ApplicationSummary_Title"));
     this.xmlFileName = "db2_"+(String)systemInfo.get("PMSERVER_OS")+"_threadsummary";
     this.menuAndToolBarRoot =
        (Element)root.getElementsByTagName(((String)systemInfo.get("PMSERVER_OS"))).next();
    }
    ((ThreadUIDModel)getFrameKey()).setHelpID("THRS");
    try {
     // The controller fills the table from the session pool using the chosen layout file; if it
     // cannot be created, initialize returns with initialized still false.
     dataCtrl = new BaseController(this.getKeyListener(),
                                   this.aThdEventHandler,
                                   aSubsystem.getSessionPool(),
                                   xmlFileName);
     dataCtrl.setMonitoredObject(aSubsystem.getName());
     dataCtrl.setRefresh(true);
     // The controller's persistence key equals the frame's, so layout state and view state are
     // saved per frame key.
     dataCtrl.setProcessingMode(68);
     dataCtrl.getLayoutEngine()
             .setPersistenceKey(this.getFrameKey().getPersistencyKey());
    }
    catch (Throwable t) {
     handleException(t);
     return;
    }
    // Add MainPanel to frame
    this.getContentPane().add(getSummaryMainPanel());

	// secondaryToolBar
	if(osMode.equalsIgnoreCase("zos")){ 
	   // The secondary toolbar is built with a different configuration code on z/OS than
	   // elsewhere; the shared handler receives its actions.
	   secondaryToolBar = new JTableToolBar(null, 44);
		} else {
	   secondaryToolBar = new JTableToolBar(null, 4);
	}
	secondaryToolBar.addActionListener(aThdEventHandler);
	
    try {
      // Must run after the controller exists, because restoring qualifiers needs
      // getCounterTemplate, and before createSummaryMainPanel, whose first refresh uses the
      // restored state.
      setPersistentData();
    }
    catch (Throwable t) {
      // setPersistentData has already reported the error, so initialize just stops and the frame
      // stays uninitialized.
      return;
    }
    // Sets sumPage, which createSummaryMainPanel needs.
    loadMetaInfo();
    // The menu bar must exist before createSummaryMainPanel links it into the focus cycle.
    initSummaryMainMenu();
    createSummaryMainPanel();
    setDataCtrl(dataCtrl);
    setupFrame();
    // must be the last in this routine
    addActionListener(aThdEventHandler);
    // The frame also gets the shared mouse handler.
    addMouseListener(aThdEventHandler);
    // Restores the auto-refresh rate saved by dispose; a null or empty value keeps the default.
    String getValue = (String)PersistenceHandler.getPersistentObject(((ThreadUIDModel)this.getFrameKey()).getFunction(),
                                                                     "view.setautorefresh"+
                                                                     this.getFrameKey().getPersistencyKey());
    if (getValue != null && !getValue.equals("")) {
     getSnapshotToolBar().setRefreshRateValue(getValue);
    }
    getValue = (String)PersistenceHandler.getPersistentObject(((ThreadUIDModel)this.getFrameKey()).getFunction(),
                                                              "view.hidesshot"+
                                                              this.getFrameKey().getPersistencyKey());
    // Only the exact text "False" hides the snapshot toolbar; a missing value shows it.
    if (getValue != null && getValue.equals("False")) {
      getSnapshotToolBar().setVisible(false);
    }
    else {
      getSnapshotToolBar().setVisible(true);
    }
    getValue = (String)PersistenceHandler.getPersistentObject(((ThreadUIDModel)this.getFrameKey()).getFunction(),
                                                              "4"+
                                                              this.getFrameKey().getPersistencyKey());
    // Shows the customized-columns indicator if it was saved as visible.
    if (getValue != null && getValue.equalsIgnoreCase("true")) {
      getStatusLine().addObject(4);
     }
    // Set only at the very end, so dispose saves state only for frames that were fully built.
    initialized = true;
   }
   catch (Throwable t) {
    handleException(t);
    return;
   }
  }

/**
 * Builds the menu bar from the first child of the first ThreadSummaryMenu element, if there is
 * one, and disables its view.history item.
 */
private void initSummaryMainMenu() {
  ListIterator listIter = null;
  listIter = this.menuAndToolBarRoot.getElementsByTagName("ThreadSummaryMenu");
  if (listIter.hasNext()) {
   buildMenuBar((Element)((Element)listIter.next()).getChildAt(0));
   ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.history", false);
  }
  // The default toolbar is built even when no menu element exists, and the snapshot toolbar starts
  // disabled.
  buildDefaultToolBar();
  getSnapshotToolBar().setEnabled(false);
}

/*
 * loadMetaInfo
 */
private void loadMetaInfo() throws Throwable{
  // A load failure is thrown to initialize, which reports it and leaves the frame uninitialized.
  sumPage = null;
 this.rootXml = XMLHandler.load(this.xmlFileName);
   // The layout root itself is used as the summary page that pmpage lookups search.
   sumPage = this.rootXml;
 }
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args)
{
        // Runs the frame on its own without a subsystem; closing the window ends the JVM.
        try {
                      ThreadSummary aThreadSummary = new ThreadSummary();
                      aThreadSummary.addWindowListener (new java.awt.event.WindowAdapter() {
                                public void windowClosing(java.awt.event.WindowEvent e) {
                                System.exit(0);
                    }
            });
                        aThreadSummary.show();
                        // Enlarges the frame by its insets, so the width and height become the
                        // content size.
                        java.awt.Insets insets = aThreadSummary.getInsets();
                        aThreadSummary.setSize(aThreadSummary.getWidth() + insets.left + insets.right, aThreadSummary.getHeight() + insets.top + insets.bottom);
                        aThreadSummary.setVisible(true);
        }
        catch (Throwable exception) {
                System.err.println("Exception occurred in main() of com.ibm.db2pm.services.gui.misc.PMFrame");
                exception.printStackTrace(System.out);
        }
}

/**
 * Refresh for a history snapshot time: the sort criteria are sent only while a sort is both
 * selected and enabled, and qualifiers are never sent on this path.
 */
public void refreshDataEvent(TODCounter sortTime) {
  try {
    // sortCriteria
    if (multiSortSelected && sortEnabled) {
      dataCtrl.setData((java.awt.Container)tablePane.getViewport().getView(),
                              null,
                              aSortCriteria,
                              sortTime);
    }
    else {
      dataCtrl.setData((java.awt.Container)tablePane.getViewport().getView(), sortTime);
    }
  }
  catch (Throwable t) {
   handleException(t);
  }
}

/**
 * Live refresh that combines the current qualification and sort state in one setData call.
 */
public void refreshDataEvent(ActionEvent event) {
  try {
    // A pending qualification change is passed to the controller once, before this fetch.
    if (createNewSnapshotStor) {
      dataCtrl.setNewQualification(true);
      createNewSnapshotStor = false;
    }
    // sortCriteria
    if (multiSortSelected && sortEnabled || (qualifySelected && qualifyEnabled)) {
      // Stays null so the sort-only branch below sends no qualifiers.
      Counter[] qualifierList = null;
      // With qualification enabled the counters are sent, together with the sort criteria only
      // when sortEnabled is true.
      if (qualifyEnabled) {
        if (sortEnabled) {
          dataCtrl.setData((java.awt.Container)tablePane.getViewport().getView(),
                                  qualifyCounters,
                                  aSortCriteria);
        }
        else {
          dataCtrl.setData((java.awt.Container)tablePane.getViewport().getView(),
                            qualifyCounters,
                            null);
        }
      }
      else {
        // Reached when only the sort is active: criteria without qualifiers.
        dataCtrl.setData((java.awt.Container)tablePane.getViewport().getView(),
                          qualifierList,
                          aSortCriteria);
      }
    }
    else {
      // Neither feature is active, so a plain fetch is done.
      dataCtrl.setData((java.awt.Container)tablePane.getViewport().getView());
    }
    // Reset after every fetch, so only the first fetch after a change is marked as a new
    // qualification.
    dataCtrl.setNewQualification(false);
  }
  catch (Throwable t) {
   handleException(t);
  }
}
/**
 * Lets code outside the class mark the frame as initialized or not, which decides whether dispose
 * persists state.
 */
public void setInitialized(boolean newInit) {
  initialized = newInit;
}

/**
 * Rebuilds the sort criteria and qualify counters saved by dispose and sets the matching
 * status-line indicators; errors are reported and then rethrown so initialize aborts.
 */
private void setPersistentData() throws Throwable {

 try {
  StringTokenizer tokenData;
  String getValue = null;
  Object dataObject = PersistenceHandler.getPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                                                                            "tabletoolbar.sort"+
                                                                                            getFrameKey().getPersistencyKey());
  String[] sortStringArray = (String[])dataObject;
  if (sortStringArray != null && sortStringArray.length > 0) {
    aSortCriteria = new SortCriteria();
    for (int i = 0; i < sortStringArray.length; i++) {
      // Each entry is split on ':', and any second token other than "Ascending" gives a descending
      // sort; for example "QWHCPLAN:Descending" adds QWHCPLAN with ascending false.
      tokenData = new StringTokenizer(sortStringArray[i], ":");
      if (tokenData.hasMoreElements()) {
          aSortCriteria.addCriteria((String)tokenData.nextElement(),
                                    ((String)tokenData.nextElement()).equals("Ascending") ?
                                     true:false);
      }
    }
    dataObject = PersistenceHandler.getPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                                        "statusline_sort.enable"+
                                                        getFrameKey().getPersistencyKey());
    getValue = (String)dataObject;
    // Any saved sort list shows indicator 1; the flag read below only decides whether it is
    // enabled.
    if (!multiSortSelected) {
      getStatusLine().addObject(1);
      multiSortSelected = true;
    }
    // A missing flag or any value other than "false" enables the sort.
    if (getValue != null && !getValue.equals("false")) {
      sortEnabled = true;
    }
    else {
      sortEnabled = false;
      getStatusLine().setEnabledObject(1, false);
    }
  }
  // set pers. data for qualify
  dataObject = PersistenceHandler.getPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                                                                            "tabletoolbar.qualify"+
                                                                                            getFrameKey().getPersistencyKey());
  String[] qualifyStringArray = (String[])dataObject;
  if (qualifyStringArray != null &&
                              qualifyStringArray.length > 0) {
    // One counter per saved entry, in saved order.
    qualifyCounters = new Counter[qualifyStringArray.length];
    for (int i = 0; i < qualifyStringArray.length; i++) {
      // A null entry discards all qualifiers for this load.
      if (qualifyStringArray[i] != null) {
        tokenData = new StringTokenizer(qualifyStringArray[i], ":");
      }
      else {
        qualifyCounters = null;
        break;
      }
      // entries are stored as "type:symbolic name:value"
      int aCounter = 1;
      // Three-state parser: state 1 reads the type, state 2 reads the name and gets the counter
      // template, state 3 builds the counter from the rest of the text.
      String sType = "";
      String symbName = "";
      Counter aCount = null;
      // The "aCounter == 3" test lets state 3 run even when no token is left, so an empty value
      // works; "s:X:" gives a StringCounter with value "".
      while (tokenData.hasMoreElements() || aCounter == 3) {
        switch (aCounter) {
          case 1:
            sType = (String)tokenData.nextElement();
            aCounter++;
            break;
          case 2:
            symbName = (String)tokenData.nextElement();
            // The template from the controller gives the name and ID of the rebuilt counter.
            aCount = dataCtrl.getCounterTemplate(symbName);
            aCounter++;
            break;
          case 3:
          // nextToken("") returns the whole remaining text, colons included, and substring(1)
          // drops the separating colon; for example "s:X:A:B" gives the value "A:B".
          symbName = tokenData.hasMoreElements() ? tokenData.nextToken("").substring(1) : "";
          aCounter++;
            if (sType.equals("s")) {
              qualifyCounters[i] = new StringCounter(aCount, symbName);
            }
            if (sType.equals("i")) {
              // A value that is not an integer throws NumberFormatException, which the catch below
              // reports and rethrows.
              qualifyCounters[i] = new IntCounter(aCount, java.lang.Integer.valueOf(symbName).intValue());
            }
            if (sType.equals("b")) {
              byte[] binary = new byte[1];
              binary[0] = java.lang.Integer.valueOf(symbName).byteValue();
              // A one-byte BinaryCounter with fixed type code 64, matching dispose, which saves
              // only byte 0.
              Counter counter = new BinaryCounter(aCount.getName(), aCount.getID(), (short) 64, binary);
              // Marked to ignore its type.
              counter.setIgnoreType(true);
              qualifyCounters[i] = counter;
            }
            break;
        }
      }
    }
    dataObject = PersistenceHandler.getPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                                        "statusline_qualify.enable"+
                                                        getFrameKey().getPersistencyKey());
    getValue = (String)dataObject;
    // Saved qualifiers always show indicator 2; the saved flag only decides whether it is enabled.
    qualifySelected = true;
    getStatusLine().addObject(2);
    // As with sort, a missing flag or anything other than "false" counts as enabled.
    if (getValue != null && !getValue.equals("false")) {
      qualifyEnabled = true;
      getStatusLine().setEnabledObject(2, true);
    }
    else {
      qualifyEnabled = false;
      getStatusLine().setEnabledObject(2, false);
    }
  }
 }
 catch (Exception exc) {
  handleException(exc);
  // Rethrown after reporting so initialize can stop its setup.
  throw exc;
 }
}

/**
 * Shows the popup over the THRDSID table at the event's coordinates, or hides it; a failed table
 * lookup is reported.
 */
private void setPopupMenuVisible(MouseEvent event, boolean visible) {
  if (visible) {
    try {
        tablePopup.show(getDataController()
                               .getLayoutEngine()
                               .getTableByID(tablePane, "THRDSID")
                               .getTable(),
                       event.getX(), event.getY());
    }
    catch (Throwable t) {
      handleException(t);
    }
  }
  else {
  tablePopup.setVisible(visible);
  }
}

/**
 * Opens the column customization dialog on the THRDSID table and shows status-line object 4 when
 * it returns true, otherwise removes it.
 */
private void showCustomizedColumnsDialog() {

 boolean result = false;
 try {
  result = getDataController()
                             .getLayoutEngine()
                             .getTableByID(tablePane,"THRDSID")
                             .showCustomizeDialog();
  if (result) {
    getStatusLine().addObject(4);
  }
  else {
    getStatusLine().removeObject(4);
  }
 }
 catch (Throwable t) {
  handleException(t);
 }
}

/**
 * Opens a new modal filter dialog for non-z/OS servers, preloaded with the current qualifiers; the
 * result comes back as action events to the shared handler.
 */
private void showMultiFilterDialog() {
 ServerInformation dsgInfo = new ServerInformation();
 aMultiFilterDialog = new FilterWindow(this);
 aMultiFilterDialog.addActionListener(aThdEventHandler);
 try {
  // Without data-source information, message 3302 is shown and the dialog is not opened.
  dsgInfo.setDsgInformation(dataCtrl.getDataSourceInformation());
  if (dsgInfo.getDsgInformation() == null) {
    msg.showMessageBox(3302);
    return;
  }
 }
 catch (Throwable t) {
  handleException(t);
  return;
 }
 try {
  // The dialog's panel needs the controller to map counters.
  aMultiFilterDialog.getMultiQualifyP().counterMapController = dataCtrl;
  // The filter list is built from the data-source release number and the DB2 version string with
  // its first character dropped.
  aMultiFilterDialog.buildFilterListFromFile(Integer.valueOf(dsgInfo.getReleaseOfDataSource()),
                                                         dsgInfo.getVersionOfDB2().substring(1));
 }
 catch (Throwable t) {
  handleException(t);
  return;
 }
 // The current qualifiers are preselected in the dialog.
 if (qualifyCounters != null) {
  aMultiFilterDialog.setQualList(qualifyCounters);
 }
 // setVisible on a modal dialog blocks until it is closed, so the OK event is handled while this
 // call is still running.
 aMultiFilterDialog.setModal(true);
 aMultiFilterDialog.setVisible(true);
}

/**
 * z/OS version of the filter dialog; it has two panels, and both get the controller before the
 * list is built.
 */
private void showMultiQualifyDialog() {
 ServerInformation dsgInfo = new ServerInformation();
 aMultiQualifyDialog = new QualifyWindow(this);
 aMultiQualifyDialog.addActionListener(aThdEventHandler);
 try {
  dsgInfo.setDsgInformation(dataCtrl.getDataSourceInformation());
  if (dsgInfo.getDsgInformation() == null) {
    msg.showMessageBox(3302);
    return;
  }
 }
 catch (Throwable t) {
  handleException(t);
  return;
 }
 try {
  aMultiQualifyDialog.getMultiQualifyP().counterMapController = dataCtrl;
  aMultiQualifyDialog.getMultiQualifyT().counterMapController = dataCtrl;
  aMultiQualifyDialog.buildFilterListFromFile(Integer.valueOf(dsgInfo.getReleaseOfDataSource()),
                                                         dsgInfo.getVersionOfDB2().substring(1));
 }
 catch (Throwable t) {
  handleException(t);
  return;
 }
 if ( qualifyCounters != null) {
  aMultiQualifyDialog.setQualList(qualifyCounters);
 }
 aMultiQualifyDialog.setModal(true);
 aMultiQualifyDialog.setVisible(true);
}

/**
 * Opens a new modal sort dialog that offers the table's current column headers, in column order,
 * and preselects the current sort criteria.
 */
private void showMultiSortDialog() {

 int colCount = 0;
 aMultiSortDialog = new MultipleSort(this);
 aMultiSortDialog.addActionListener(aThdEventHandler);
 TableColumnModel tableColumnModel = null;
 ServerInformation dsgInfo = null;
 try {
  // The column model is cast to DefaultTableColumnModel.
  tableColumnModel = (DefaultTableColumnModel)getDataController()
                                                               .getLayoutEngine()
                                                               .getTableByID(tablePane,"THRDSID")
                                                               .getTable()
                                                               .getColumnModel();
  // versionOfSubSys
  dsgInfo = new ServerInformation();
  dsgInfo.setDsgInformation(dataCtrl.getDataSourceInformation());
  if (dsgInfo.getDsgInformation() == null) {
    msg.showMessageBox(3302);
    return;
  }
 }
 catch (Throwable t) {
  handleException(t);
  return;
 }
 // Sized to the column count, so each header fills exactly one slot.
 String[] columnNames = new String[tableColumnModel.getColumnCount()];
 Enumeration columns = tableColumnModel.getColumns();
 while (columns.hasMoreElements()) {
   columnNames[colCount++] = (String)((TableColumn)columns.nextElement()).getHeaderValue();
 }
 try {

  // Data-source release 11 or higher allows up to five sort columns; lower releases allow one.
  if (Integer.valueOf(dsgInfo.getReleaseOfDataSource()).intValue() >= 11) {
    aMultiSortDialog.setMaxSortLimit(5);
  }
  else {
    aMultiSortDialog.setMaxSortLimit(1);
  }
  // Passes the column headers together with the table model's symbolic-name map.
  aMultiSortDialog.setSelectionColumns(columnNames,
                                                      ((CounterTableModel)getDataController()
                                                       .getLayoutEngine()
                                                       .getTableByID(this.tablePane,"THRDSID")
                                                       .getTable()
                                                      .getModel()).getHashSymbname());
 }
 catch (Throwable t) {
  handleException(t);
  return;
 }
 // A null value here means the dialog opens with no sort columns.
 aMultiSortDialog.setCurSortCriteria(aSortCriteria);
 aMultiSortDialog.setModal(true);
 aMultiSortDialog.setVisible(true);
}

/**
 * Opens the SQL activity window for the first selected row; it needs a selection and the
 * OS-specific identifying columns.
 */
protected void showSQLActivity() {
	Hashtable selected = null;
	
	try {
		// A failed lookup is reported and leaves selected null, so the no-selection message
		// follows.
		selected = getDataController().getLayoutEngine().getTableByID(tablePane,"THRDSID").getFirstSelectedHashRow();
	} catch (Throwable t) {handleException(t);}
    
	// The message argument names the object type, "Thread" on z/OS and "Application" elsewhere.
	Object[] messageArguments = new Object[1];
	if (selected == null) {
		messageArguments[0] = this.osMode.equalsIgnoreCase("zos") ? new String("Thread") : new String("Application");
		msg.showMessageBox(3300, messageArguments);
		return;
	}
	 
	 if(this.osMode.equalsIgnoreCase("zos"))
	 {
		 // On z/OS all five of these keys must be in the row.
		 if ((!selected.containsKey("QWHCAID")) ||
				 (!selected.containsKey("QWHCPLAN")) ||
				 (!selected.containsKey("QW0148AC")) ||
				 (!selected.containsKey("QW0148LU")) ||
				 (!selected.containsKey("QWHDRQNM")))
           {
			 messageArguments[0] = new String("Thread");
			 msg.showMessageBox(3300, messageArguments);
         return;
           }
	 }
	 else
	 {
		 // On other systems TRD314, QW0148LU and TRD313 must be in the row.
		 if(!(selected.containsKey("TRD314")) ||
				 !(selected.containsKey("QW0148LU")) ||
				 !(selected.containsKey("TRD313")))
		 {
		 messageArguments[0] = new String("Application");
			msg.showMessageBox(3300, messageArguments);
           return;
         }
	 }
	 
    try {
    	 Counter[] threadCounterList = null;
         // The controller builds the row's identifying counters; on z/OS index 0 is used as ACE
         // and index 1 as LUW ID.
         threadCounterList = getDataController().getThreadCounterList(selected);
         
         ThreadUIDModel aPM = new ThreadUIDModel();
         int num = threadCounterList.length;
         if(this.osMode.equalsIgnoreCase("zos"))
         {
			 aPM.setPrimAuth((StringCounter)selected.get("QWHCAID"));
			 aPM.setAce((BinaryCounter)threadCounterList[0]);
			 aPM.setLuwID((BinaryCounter)threadCounterList[1]);
			 aPM.setUser(aSubsystem.getUserID());
			 aPM.setSubsystem(aSubsystem.getName());
			 aPM.setFunction("DGOKSQLA");
			 aPM.setParent(ThreadSummary.this);
			 
         }
         else 
         {
			 // Outside z/OS the primary authorization comes from QW0148AC and the database from
			 // TRD321.
			 aPM.setPrimAuth((StringCounter)selected.get("QW0148AC"));
			 String membr =  selected.get("TRD321").toString();
			 this.dbName = membr;
			 aPM.setUser(aSubsystem.getUserID());
			 aPM.setSubsystem(aSubsystem.getName());
			 aPM.setFunction("UWOSQLA");
			 aPM.setParent(ThreadSummary.this);
         }
         
         if(this.osMode.equalsIgnoreCase("zos")){
        	 	// On z/OS the entry gets the LUW counter plus the authorization, plan and QWHDRQNM
        	 	// texts and opens its dialogs.
        	 	SQLActivityEntry anSQLActivityEntry = new SQLActivityEntry((BinaryCounter)threadCounterList[1],
					 (((StringCounter)selected.get("QWHCAID")).toString()),
					 (((StringCounter)selected.get("QWHCPLAN")).toString()),
					 (((StringCounter)selected.get("QWHDRQNM")).toString()),
					 aSubsystem, aPM);
        	 anSQLActivityEntry.handleDialogs();
        }
        else if(DSExtractor.hasSqlActivity((ArrayList)systemInfo.get("DB2 PM FUNCTION")))
         {
        	 // Other servers get the window only if their "DB2 PM FUNCTION" list includes SQL
        	 // activity; otherwise PESERVERVERSION_MSG is shown.
        	 UwoSQLActivityEntry unSQLActivityEntry = new UwoSQLActivityEntry((StringCounter)selected.get("QW0148AC"),
			                                                                  ((StringCounter)selected.get("TRD314")).toString(),
			                                                                  ((LongCounter)selected.get("QW0148LU")).toString(),
			                                                                  dbName,
			                                                                  aSubsystem,
			                                                                  aPM);
        	 unSQLActivityEntry.manageDialogs();
         }
         else
         {
        		msg.showMessageBox(PESERVERVERSION_MSG, 1);
       		 	return;
        	}
    	}
    	catch (Throwable t) {
       		handleException(t);
    	}
}

/**
 * Opens, or brings to front, the detail window for the first selected row of the given table; the
 * wait pointer is set at the start and cleared on every return path.
 */
private void showThreadDetail(Object eventSource) {
  PMFrame frame = null;
  TODCounter aTOD = null;
  setWaitMousePointer(true);
  Hashtable selected = null;
  // The first argument of messages 3300 and 3303 names the object type for the current OS.
  Object[] messageArguments = new Object[2];
  if(osMode.equalsIgnoreCase("ZOS")) messageArguments[0] = new String("Thread");
  else messageArguments[0] = new String("Application");
  if (eventSource == null) {
   setWaitMousePointer(false);
   msg.showMessageBox(3300, messageArguments);
   return;
  }
  // The source must be a Table; menu calls pass the THRDSID table.
  Table aT = (Table)eventSource;
  selected = aT.getFirstSelectedHashRow();
  if (selected == null) {
    setWaitMousePointer(false);
    msg.showMessageBox(3300, messageArguments);
   return;
  }
// In demo mode the column checks are skipped and no start time is taken.
if(!isInDemoMode()){
	String primaryAuthName = getCntrStr("PrimAuth");
	// For non-z/OS servers only the "uwo" case checks columns, and its start time comes from
	// APPL213.
	if(systemInfo != null && !((String)systemInfo.get("PMSERVER_OS")).equalsIgnoreCase("zos"))
	{
		if((osMode.equalsIgnoreCase("uwo")))
		{
			if( !(selected.containsKey ("QW0148AC")) ||
				!(selected.containsKey ("TRD321")) ||
				!(selected.containsKey ("QW0148AC")) ||
				!(selected.containsKey ("QW0148LU")) ||
				!(selected.containsKey ("APPL335")) )
			{	      
				System.out.println(" no uwo available! ");
				setWaitMousePointer(false);
				msg.showMessageBox(3300, messageArguments);
				return;
			}
			aTOD = (TODCounter)selected.get("APPL213");
		}
	}
	else
	{
		// z/OS, or no system info: the five identifying keys must be in the row, and the start
		// time comes from QWACBSC.
		if( !(selected.containsKey ("QWHCAID")) ||
			!(selected.containsKey ("QWHAMEMN")) ||
			!(selected.containsKey ("QW0148AC")) ||
			!(selected.containsKey ("QW0148LU")) ||
			!(selected.containsKey ("QWHDRQNM")) )
		{
		setWaitMousePointer(false);
		msg.showMessageBox(3300, messageArguments);
		return;
		}
		aTOD = (TODCounter)selected.get("QWACBSC");
	}
}
  try {
    // A null result means the row cannot be identified, which gives message 3300.
    threadQualifier = getDataController().getThreadCounterList(selected);
  }
  catch (Exception exc) {
    setWaitMousePointer(false);
    handleException(exc);
    return;
  }
  if (threadQualifier == null) {
    setWaitMousePointer(false);
    msg.showMessageBox(3300, messageArguments);
    return;
  }

  try {
    ThreadUIDModel aPM = null;
    String memberName = null;
    String dbName = "";
	// The member column depends on osMode: QWHAMEMN on z/OS and TRD321 on uwo.
	memberName = ((StringCounter)selected.get(getCntrStr("Member"))).toString().trim();
	if(osMode.equals("uwo")) dbName = ((StringCounter)selected.get("TRD321")).toString().trim();
	// Only live, non-demo mode checks that the thread still exists; message 3303 is shown when it
	// is gone.
	if(!isInDemoMode() && !this.historyEnabled) {
	  if (!(getDataController().isThreadExisting(threadQualifier, memberName))) {
	    setWaitMousePointer(false);
	    msg.showMessageBox(3303, messageArguments);
	    return;
	  }
	}

    aPM = new ThreadUIDModel();
    // Demo mode opens the detail window without ACE or LUW ID.
    if (isInDemoMode()) {
      aPM.setPrimAuth(null);
      aPM.setAce(null);
      aPM.setLuwID(null);
    }
    else {
      aPM.setPrimAuth(null);
      aPM.setAce(threadQualifier[0]);
      aPM.setLuwID(threadQualifier[1]);
    }

    // Rest
    aPM.setUser(aSubsystem.getUserID());
    // The detail key uses the subsystem's logic name, while the monitored object uses its name or
    // the member.
    aPM.setSubsystem(aSubsystem.getLogicName());
    aPM.setFunction("DGOKTHRD");
    aPM.setHelpID("THRD");
    aPM.setParent(getParentFrame());

    // member names that stand for the subsystem itself
    String helpMemberName = (new IntCounter("", 0, (short) 193, 0, 5)).toString();
    String calName1 = (new IntCounter("", 0, (short) 215, 0, 5)).toString();
    String calName2 = (new IntCounter("", 0, (short) 195, 0, 5)).toString();
    // A member name equal to any of these three strings, built from fixed IntCounter type codes,
    // is treated as the subsystem itself.
    if (memberName.equalsIgnoreCase(helpMemberName) ||
         memberName.equalsIgnoreCase(calName1) ||
         memberName.equalsIgnoreCase(calName2)) {
      aPM.setMonitoredObject(aSubsystem.getName());
    }
    else {
      aPM.setMonitoredObject(memberName);
    }
    // An existing frame with the same key is reused, so opening the same row twice does not create
    // a second window.
    frame = PMFrame.getFrame(aPM);

    if (frame == null) {
      String frameHead = null;
      String str2 = null;
      // Non-z/OS servers use the application-detail title; z/OS and missing system info use the
      // thread-detail title.
      if(systemInfo != null && !((String)systemInfo.get("PMSERVER_OS")).equalsIgnoreCase("zos"))
	  {
		frameHead = resNLSB1.getString("ApplicationDetails_Title");
	  }
	  else
	  {
			frameHead = resNLSB1.getString("Thread_Detail");
	  }

      if (isInDemoMode()) {
        str2 = aSubsystem.getLogicName() + " - " + frameHead + " (" +
                                                     ((CounterTableModel)aT.getTable().getModel()).getHashColumnName().get("QWHCAID") + ": " +
                                                     (resNLSB1.getString("DemoMode") + ")");
      }
      else {
        // The title has the form "<logic name> - <heading> (<column header>: <value>)", using the
        // PrimAuth column for this OS.
        str2 = aSubsystem.getLogicName() + " - " + frameHead + " (" +
                                                     ((CounterTableModel)aT.getTable().getModel()).getHashColumnName().get(getCntrStr("PrimAuth")) + ": " +
                                                     (((StringCounter)selected.get(getCntrStr("PrimAuth"))).toString().trim() + ")");
      }
      // When the monitored object is a member rather than the subsystem, the text " THRD_on
      // <member>" is appended.
      if (!(aPM.getMonitoredObject().equalsIgnoreCase(aSubsystem.getName()))) {
        str2 = str2 + " " + resNLSB1.getString("THRD_on") + " " + aPM.getMonitoredObject();
      }
      // In history mode the detail window receives the selected snapshot time; in live mode it
      // gets null.
      if (historyEnabled) {
        threadDetail = new ThreadDetail(aPM,
                                        aSubsystem,
                                        threadQualifier,
                                        str2,
                                        systemInfo,
                                        getSnapshotToolBar().getCurrentSelected());
      }
      else {
        threadDetail = new ThreadDetail(aPM,
                                        aSubsystem,
                                        threadQualifier,
                                        str2,
                                        systemInfo,
                                        null);
      }
      threadDetail.setThreadStartTime(aTOD);
      threadDetail.setupFrame();
      threadDetail.show();
    }

    else {
      // Restores a minimized existing window and raises it.
      frame.setState( java.awt.Frame.NORMAL );
      frame.toFront();
    }
  }
  catch (Throwable t) {
    // On failure a frame found earlier is removed from the frame list before reporting.
    if (frame != null) {
      PMFrame.removeFromFrameList(frame);
    }
    handleException(t);
  }
  // Also reached after the catch, so the wait pointer is always cleared.
  setWaitMousePointer(false);
 }
}
