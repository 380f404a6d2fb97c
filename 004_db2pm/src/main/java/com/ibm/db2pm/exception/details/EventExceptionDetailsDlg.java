/*
 * Shows a modal details dialog for one event exception log entry. The entry's first exception
 * counter name picks the help ID by reflection and the matching pmdetail element from an XML
 * layout file. The ExceptionController supplies the detail counters, a LayoutEngine builds the
 * first pmpage and a DataSetter fills it, using the inner calculator for derived values and the
 * inner layouter for text call areas. mPMDetailElement, set by the entry-based showDialog, is
 * shared with the event handler and the cluster calculation. For pmdetail label XEV_DEAD, a table
 * action opens a nested dialog through the hashtable-based showDialog. getButtonPanel must run
 * before any LayoutEngine is built, because it creates the handler the engine receives.
 */
package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.controller.DataSetter;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.exception.ExceptionController;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.exception.EventLogRecord;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class implements the panel EventExceptionDetails.
 *
 */
public class EventExceptionDetailsDlg extends PMDialog {

  /**
   * These help IDs are found by reflection as the first exception counter name plus "_HELP_ID", so
   * a constant must stay public and keep that exact name or its event gets a null help ID.
   */
  public static final String XEV_DEAD_HELP_ID = "excep_eventExcDeadlockDetailsDlg";
  public static final String XEV_TOUT_HELP_ID = "excep_eventExcTimeoutDetailsDlg";
  public static final String XEV_EDM_HELP_ID = "excep_eventExcEdmPoolFullDlg";
  public static final String XEV_AUTH_HELP_ID = "excep_eventExcAuthFailDlg";

  public static final String XEV_CFRA_HELP_ID = "excep_eventExcCfraDlg";
  public static final String XEV_CFRO_HELP_ID = "excep_eventExcCfroDlg";
  public static final String XEV_CFAO_HELP_ID = "excep_eventExcCfaoDlg";

  public static final String XEV_COMM_HELP_ID = "excep_eventExcCommDlg";
  public static final String XEV_TRAC_HELP_ID = "excep_eventExcTraceStartDlg";
  public static final String XEV_DSEX_HELP_ID = "excep_eventExcDataSetExtDlg";
  public static final String XEV_URPR_HELP_ID = "excep_eventExcUorpDlg";
  public static final String XEV_LGSP_HELP_ID = "excep_eventExcLogSpaceShortDlg";

  /**
   * Passed to XMLHandler.load; the error trace appends ".xml" to it.
   */
  private final String XEVENT_DETAILS_XML_FIlE_NAME = "db2_zos_xeventdetails";

  private JPanel mButtonPanel = null;
  private JPanel mMainPanel = null;
  private JButton mOKButton = null;
  private JButton mHelpButton = null;
  /**
   * Created lazily in getButtonPanel and passed to each LayoutEngine as both its listeners, so it
   * is null until the button panel exists.
   */
  private EventHandler mEventHandler = null;

  /**
   * Detail counters fetched for the current entry; the DataSetter fills the member view from the
   * whole table, while the calculator sees only the first table of the block named by the pmdetail
   * symbname.
   */
  private CounterTable mCounterTable = null;

  private EventDetailsCallAreaLayouter mCallAreaLayouter = null;
  private EventDetailsCounterCalculator mCounterCalculator = null;
  /**
   * The pmdetail whose label matches the event code; set only by the entry-based showDialog and
   * read by the table action and by calculateCounter(String, Vector).
   */
  private Element mPMDetailElement = null;
  /**
   * Kept so the table action can register the notifier's window handler on the nested dialog and
   * pass the controller on to it.
   */
  private ExceptionController mExcCtrl;

  public EventExceptionDetailsDlg() {
    super();
  }

  public EventExceptionDetailsDlg(JFrame frame) {
    super(frame);
  }

  public EventExceptionDetailsDlg(JFrame frame, String title) {
    super(frame, title);
  }

  public EventExceptionDetailsDlg(JFrame frame, String title, boolean modal) {
    super(frame, title, modal);
  }

  /**
   * This method dumps a container.
   *
   * @param cont
   *            the Container
   */
  private void dumpContainer(Container cont) {
    // Traces the container and its immediate children only; it does not recurse into them.
    TraceRouter.println(1024L, 5, "container class name: " + cont.getClass().getName());
    TraceRouter.println(1024L, 5, "container name: " + cont.getName());
    TraceRouter.println(1024L, 5, "container parent name: " + cont.getParent().getName());
    Component comp[] = cont.getComponents();
    for (int i = 0, j = comp.length; i < j; i++) {
      TraceRouter.println(1024L, 5, i + ": component class name: " + comp[i].getClass().getName());
      TraceRouter.println(1024L, 5, i + ": component name: " + comp[i].getName());
      TraceRouter.println(1024L, 5, i + ": component parent name: " + comp[i].getParent().getName());
    }
  }

  /**
   * This method dumps a CounterTable.
   *
   * @param ct
   *            the CounterTable to be dumped
   * @param linePrefix
   *            every line will start with this String
   */
  private void dumpCounterTable(CounterTable ct, String linePrefix) {
    // Recursive: each RepeatingBlock holds CounterTables, each dumped with the prefix extended by
    // four spaces, so a table two levels deep has its counters indented by ten spaces.
    if (ct == null) {
      TraceRouter.println(1024L, 5, linePrefix + "CounterTable == null");
      return;
    }
    TraceRouter.println(1024L, 5, linePrefix + "CounterTable with " + ct.size()
        + " counters, DebugString = " + ct.toString());
    Enumeration e = ct.elements();
    Counter counter = null;
    while (e.hasMoreElements()) {
      counter = (Counter)e.nextElement();
      TraceRouter.println(1024L, 5, linePrefix + "  Counter Name = " + counter.getName()
          + ", ToString = " + counter.toString());
      if (counter instanceof RepeatingBlock) {
        Enumeration e2 = ((RepeatingBlock)counter).elements();
        while (e2.hasMoreElements()) {
          dumpCounterTable((CounterTable)e2.nextElement(), linePrefix + "    ");
        }
      }
    }
  }

  /**
   * This method dumps a log entry.
   *
   * @param entry
   *            the EventExceptionLogEntry
   */
  private void dumpLogEntry(EventExceptionLogEntry entry) {
    // Traces each exception counter of the record with its list index, starting at 0.
    TraceRouter.println(1024L, 5, "Subsystem: " + entry.getSubsystem());
    TraceRouter.println(1024L, 5, "Event: " + entry.getEvent());
    TraceRouter.println(1024L, 5, "Specific Information: " + entry.getSpecificInformation());
    EventLogRecord rec = entry.getLogRecord();
    TraceRouter.println(1024L, 5, "TimeStamp: " + rec.getTimeStamp());
    ArrayList al = rec.getExceptionCounters();
    Counter c = null;
    for (int i = 0; i < al.size(); i++) {
      c = (Counter)al.get(i);
      TraceRouter.println(1024L, 5, i + ". Counter name: " + c.getName() + ", Value: "
          + c.toString());
    }
  }

  private JPanel getButtonPanel() {
    // Built once; later calls return the same panel, so both buttons share the single EventHandler
    // created here.
    if (mButtonPanel == null) {
      mEventHandler = new EventHandler();
      mOKButton = new JButton(EventExceptionDetailsDlgNLS.OK);
      mOKButton.addActionListener(mEventHandler);
      mHelpButton = new JButton(EventExceptionDetailsDlgNLS.HELP);
      mHelpButton.addActionListener(mEventHandler);
      mButtonPanel = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.insets = new Insets(5, 10, 10, 3);
      gbc.anchor = GridBagConstraints.EAST;
      // OK takes all extra width and anchors east, which pushes it against Help in the weightless
      // second column; the small inner insets of 3 and 2 keep the pair close together.
      gbc.weightx = 1.0;
      gbc.gridx = 0;
      gbc.gridy = 0;
      mButtonPanel.add(mOKButton, gbc);
      gbc.insets = new Insets(5, 2, 10, 10);
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.weightx = 0.0;
      gbc.gridx = 1;
      gbc.gridy = 0;
      mButtonPanel.add(mHelpButton, gbc);
    }
    return mButtonPanel;
  }

  private JPanel getMainPanel(JScrollPane mainPanel) {
    if (mMainPanel == null) {
      // Created only on the first call; any later call ignores its argument and returns the panel
      // holding the first scroll pane.
      mMainPanel = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.insets = new Insets(10, 10, 5, 10);
      mMainPanel.add(mainPanel, gbc);
    }
    return mMainPanel;
  }

  /**
   * Packs the dialog, centers it over its owner and shows it modally.
   */
  private void makeVisible() {
    setModal(true);
    setResizable(false);
    // pack runs first so getBounds below reports the preferred size used for centring.
    pack();
    Window owner = getOwner();
    Rectangle r1 = owner.getBounds();
    Rectangle r2 = getBounds();
    // Centres only when the owner is wider. Example: owner x=100, width 800 and dialog width 400
    // give x = 100 + (800 - 400) / 2 = 300. An equal or wider dialog is aligned to the owner's
    // left edge, and the height is handled the same way.
    if (r1.width > r2.width) {
      r2.x = r1.x + (r1.width - r2.width) / 2;
    }
    else {
      r2.x = r1.x;
    }
    if (r1.height > r2.height) {
      r2.y = r1.y + (r1.height - r2.height) / 2;
    }
    else {
      r2.y = r1.y;
    }
    setBounds(r2);
    setVisible(true);
  }

  /*
   * Copies the counters of each holder/waiter details block into the enclosing table of the deadlock repeating
   * section.
   */
  private void rrebuildDeadlockDetailsCT(CounterTable deadlockCT) {
    // Only the outer block is checked; when it is absent the table is left unchanged.
    RepeatingBlock deadDetails = (RepeatingBlock)deadlockCT.getCounterWithName("Deadlock details");
    if (deadDetails == null) {
      return;
    }
    // Only the first table of each holder/waiter block is read, and its counters are set into the
    // repeating-section row that encloses it.
    CounterTable deadDetailsCT = deadDetails.getTableAt(0);
    RepeatingBlock deadRepeating = (RepeatingBlock)deadDetailsCT.getCounterWithName("Deadlock repeating section");
    Enumeration e = deadRepeating.elements();
    CounterTable ct = null;
    Counter c = null;
    RepeatingBlock rc = null;
    while (e.hasMoreElements()) {
      ct = (CounterTable)e.nextElement();
      rc = (RepeatingBlock)ct.getCounterWithName("Deadlock/Timeout Holder/Waiter details");
      Enumeration e2 = rc.getTableAt(0).elements();
      while (e2.hasMoreElements()) {
        c = (Counter)e2.nextElement();
        ct.setCounter(c);
      }
    }
  }

  /**
   * This method set up the dialog with all the required fields.
   */
  public void showDialog(ExceptionController cont, EventExceptionLogEntry entry) {
    // Stored before any checks so a later table action can reach the controller.
    mExcCtrl = cont;
    TraceRouter.println(1024L, 5, "EventExceptionDetailsDlg.showDialog(ExceptionController, LogEntry)");

    // check, if we are logged on - if not, show a message box with
    // text: Not connected to subsystem
    // We should do this here to avoid errors later
    try {
      // The explicit throw and any exception raised while reaching the session pool both end in
      // the same message box, and the method returns without building the dialog.
      if (!entry.getSubsystem().getSessionPool().isLoggedOn()) {
        throw new Exception("Not logged on on subsystem");
      }
    }
    catch (Exception e) {
      // The message box is parented to the owner only when the owner is a JFrame.
      Window owner = getOwner();
      JFrame frame = null;
      if (owner instanceof JFrame) {
        frame = (JFrame)owner;
      }
      MessageBox box = frame == null ? new MessageBox() : new MessageBox(frame);

      box.showMessageBox(4011, 0);
      return;
    }

    EventLogRecord rec = entry.getLogRecord();
    // Details are requested by subsystem, record timestamp and the name of the first exception
    // counter, so the record must hold at least one counter.
    mCounterTable = cont.getEventDetails(entry.getSubsystem(), rec.getTimeStamp(), ((Counter)rec
        .getExceptionCounters().get(0)).getName());

    // On a null result, or on any later early return, the dialog is never made visible.
    if (mCounterTable == null) {
      TraceRouter.println(1024L, 1, "EventExceptionDetailsDlg.setupDialog(.): CounterTable == null");
      return;
    }

    dumpLogEntry(entry);
    dumpCounterTable(mCounterTable, "");

    setTitle(entry.getEvent() + " " + EventExceptionDetailsDlgNLS.DETAILS);

    // depending on the event specified, select the correct help text
    String helpId = null;
    // Example: a first counter named XEV_TOUT resolves field XEV_TOUT_HELP_ID. An unknown name is
    // traced and leaves helpId null, which still becomes the dialog name.
    String helpFieldName = ((Counter)entry.getLogRecord().getExceptionCounters().get(0)).getName() + "_HELP_ID";
    try {
      helpId = (String)getClass().getField(helpFieldName).get(this);
    }
    catch (Exception e) {
      TraceRouter.println(1024L, 1, "EXCEPTION: " + e.getMessage());
      TraceRouter.println(1024L, 5, "EXCEPTION class: " + e.getClass().getName());
    }
    setName(helpId);

    // Must come before the LayoutEngine is constructed, since this call creates mEventHandler.
    getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);

    Element e1 = null, e2 = null;

    try {
      // A load failure returns after the button panel was already added, and the dialog is not
      // shown.
      e1 = XMLHandler.load(XEVENT_DETAILS_XML_FIlE_NAME);
    }
    catch (Exception e) {
      TraceRouter.println(1024L, 1, "Cant load " + XEVENT_DETAILS_XML_FIlE_NAME + ".xml");
      return;
    }

    String exCode = ((Counter)entry.getLogRecord().getExceptionCounters().get(0)).getName();

    ListIterator li = e1.getElementsByTagName("pmdetail");
    mPMDetailElement = null;
    // Case-insensitive linear search. The element is reset to null after each miss, so null after
    // the loop means no label matched.
    while (li.hasNext()) {
      mPMDetailElement = (Element)li.next();
      if (exCode.equalsIgnoreCase(mPMDetailElement.getAttributeValue("label"))) {
        break;
      }
      mPMDetailElement = null;
    }

    if (mPMDetailElement == null) {
      TraceRouter.println(1024L, 1, "Cant find right pmdetail node.");
      return;
    }

    // Only the first pmpage is laid out; if there is none, e2 stays null and is still passed to
    // layoutNode.
    li = mPMDetailElement.getElementsByTagName("pmpage");
    if (li.hasNext()) {
      e2 = (Element)li.next();
    }

    JScrollPane detailPanel = null;

    mCallAreaLayouter = new EventDetailsCallAreaLayouter();
    // The symbname attribute names the RepeatingBlock in the detail table; its first table, as a
    // hashtable, becomes the calculator's counter source.
    CounterTable ct = ((RepeatingBlock)mCounterTable.getCounterWithName(mPMDetailElement.getAttributeValue("symbname")))
        .getTableAt(0);

    // The calculator reads this hashtable for simple derived values and call-area text.
    mCounterCalculator = new EventDetailsCounterCalculator(ct.getAsHashtable());

    // The same handler serves as both listener arguments, so table actions in the laid-out page
    // reach actionPerformed.
    LayoutEngine le = new LayoutEngine(mEventHandler, mEventHandler);
    DataSetter dsetter = new DataSetter(mPMDetailElement.getAttributeValue("symbname"), false);

    try {
      le.setCallAreaLayouter(mCallAreaLayouter);
      // This path allows four visible tab rows and enables repetitive handling; the nested
      // deadlock dialog sets neither.
      le.setNumVisibleTabRows(4);

      le.setVersion(Integer.MAX_VALUE);
      le.setRepetitiveHandle(true);

      // the first pmpage is laid out inside a scroll pane
      detailPanel = (JScrollPane)le.layoutNode(e2);
      // The page content is the scroll pane's view, and that view is the container the DataSetter
      // fills.
      Container con = (Container)detailPanel.getViewport().getView();

      dsetter.setCounterCalculator(mCounterCalculator);
      dsetter.setDevelopmentMode(true);
      // The member view gets the whole detail table, not only the block selected above.
      dsetter.setForMemberView(con, mCounterTable);
      // Runs synchronously, so the values are in place before makeVisible opens the modal dialog.
      dsetter.runSynchronously();

    }
    catch (PMInternalException e) {

      TraceRouter.println(1024L, 1, ("PMInternalException: " + e.getMessage()));

      return;
    }

    getContentPane().add(getMainPanel(detailPanel), BorderLayout.CENTER);
    makeVisible();

  }

  /**
   * This method set up the dialog to display details for a deadlock event with all the required fields.
   */
  public void showDialog(ExceptionController cont, Element rootElem, Hashtable counterTable) {

    // Called on a fresh dialog from the table action; rootElem is the nested pmdetail and
    // counterTable is the selected row.
    mExcCtrl = cont;
    setTitle(EventExceptionDetailsDlgNLS.RESOURCE_DETAILS);
    // The help ID is fixed to the deadlock ID, because this path serves only XEV_DEAD tables.
    setName(XEV_DEAD_HELP_ID);
    getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
    // Only the first pmpage under the nested pmdetail is used. Without one, the else branch traces
    // and the dialog is not shown.
    ListIterator li = rootElem.getElementsByTagName("pmpage");
    Element e = null;
    if (li.hasNext()) {
      e = (Element)li.next();

      mCallAreaLayouter = new EventDetailsCallAreaLayouter();
      mCounterCalculator = new EventDetailsCounterCalculator(counterTable);

      LayoutEngine le = null;
      Container con = null;
      JScrollPane detailPanel2 = null;
      try {
        // mEventHandler already exists here, because getButtonPanel ran just above.
        le = new LayoutEngine(mEventHandler, mEventHandler);
        le.setCallAreaLayouter(mCallAreaLayouter);
        le.setVersion(Integer.MAX_VALUE);
        detailPanel2 = (JScrollPane)le.layoutNode(e);
        // the data is set into the view of the scroll pane
        con = (Container)detailPanel2.getViewport().getView();
        DataSetter ds = new DataSetter("", false);
        ds.setCounterCalculator(mCounterCalculator);
        ds.setDevelopmentMode(true);
        // Fills the subwindow straight from the row hashtable instead of a CounterTable.
        ds.setForSubwindow(con, counterTable, null);
        ds.runSynchronously();
      }
      catch (PMInternalException exp) {
        TraceRouter.println(1024L, 1, ("PMInternalException: " + exp.getMessage()));
        return;

      }

      getContentPane().add(getMainPanel(detailPanel2), BorderLayout.CENTER);
      makeVisible();
    }
    else {
      TraceRouter.println(1024L, 1, "Cant find XML element: <PMPage symbname=\"Deadlock repeating section\">");
    }
  }

  /**
   * Repeats the help, XML and pmdetail lookup of the entry-based showDialog but only lays out the
   * page. It fetches no counters, sets no calculator, skips the logon check, and leaves
   * mPMDetailElement untouched.
   */
  public void ssetupDialog(EventExceptionLogEntry entry) {
    setTitle(entry.getEvent() + " " + EventExceptionDetailsDlgNLS.DETAILS);

    // depending on the event specified, select the correct help text
    String helpId = null;
    String helpFieldName = ((Counter)entry.getLogRecord().getExceptionCounters().get(0)).getName() + "_HELP_ID";
    try {
      helpId = (String)getClass().getField(helpFieldName).get(this);
    }
    catch (Exception e) {
      TraceRouter.println(1024L, 1, "EXCEPTION: " + e.getMessage());
      TraceRouter.println(1024L, 5, "EXCEPTION class: " + e.getClass().getName());
    }
    setName(helpId);

    getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);

    Element e1 = null, e2 = null;

    try {
      e1 = XMLHandler.load(XEVENT_DETAILS_XML_FIlE_NAME);
    }
    catch (Exception e) {
      TraceRouter.println(1024L, 1, "Cant load " + XEVENT_DETAILS_XML_FIlE_NAME + ".xml");
      return;
    }

    String exCode = ((Counter)entry.getLogRecord().getExceptionCounters().get(0)).getName();

    ListIterator li = e1.getElementsByTagName("pmdetail");
    Element detailPage = null;
    while (li.hasNext()) {
      detailPage = (Element)li.next();
      if (exCode.equalsIgnoreCase(detailPage.getAttributeValue("label"))) {
        break;
      }
      detailPage = null;
    }

    if (detailPage == null) {
      TraceRouter.println(1024L, 1, "Cant find right pmdetail node.");
      return;
    }

    li = detailPage.getElementsByTagName("pmpage");
    if (li.hasNext()) {
      e2 = (Element)li.next();
    }
    // The engine gets mEventHandler, which the getButtonPanel call above has created.
    LayoutEngine le = new LayoutEngine(mEventHandler, mEventHandler);
    mCallAreaLayouter = new EventDetailsCallAreaLayouter();
    Container con = null;

    try {
      le.setVersion(Integer.MAX_VALUE);
      le.setNumVisibleTabRows(4);
      le.setCallAreaLayouter(mCallAreaLayouter);

      con = le.layoutNode(e2); // lays out the first pmpage inside a scroll pane

    }
    catch (PMInternalException e) {
      TraceRouter.println(1024L, 1, ("PMInternalException: " + e.getMessage()));
      // Unlike the other paths, this one also writes the stack trace into the trace output stream.
      e.printStackTrace(new PrintStream(TraceRouter.getOutputStream()));
      return;

    }
    // layoutNode's result is cast to JScrollPane, as the other paths do.
    getContentPane().add(getMainPanel((JScrollPane)con), BorderLayout.CENTER);

    makeVisible();

  }

  /**
   * Handles the two buttons and table selections in laid-out pages; every check below runs for
   * each event.
   */
  private class EventHandler implements ActionListener, KeyListener {

    public void actionPerformed(ActionEvent event) {
      // OK disposes this dialog; when it is modal, this ends the blocking setVisible call in
      // makeVisible.
      if (event.getSource() == mOKButton) {
        TraceRouter.println(1024L, 5, "call dlg.dispose() now.");
        EventExceptionDetailsDlg.this.dispose();
      }

      if (event.getSource() == mHelpButton) {
        TraceRouter.println(1024L, 5, "call dlg.getPanelHelp() now.");
        EventExceptionDetailsDlg.this.getPanelHelp();
      }

      // Opens a nested dialog only for table events inside an XEV_DEAD details page; the label
      // comparison ignores case.
      if ((event.getSource() instanceof Table)
          && EventExceptionDetailsDlg.this.mPMDetailElement.getAttributeValue("label").equalsIgnoreCase("XEV_DEAD")) {
        Element pmPage = null;
        // The first pmdetail nested inside the current one is passed on as the root element of the
        // new dialog.
        ListIterator li = EventExceptionDetailsDlg.this.mPMDetailElement.getElementsByTagName("pmdetail");
        if (li.hasNext()) {
          pmPage = (Element)li.next();

          // The selected row's counters, keyed by name, become the nested dialog's counter source.
          Hashtable ht = ((Table)event.getSource()).getFirstSelectedHashRow();

          JFrame frame = null;
          EventExceptionDetailsDlg dlg = null;
          // The nested dialog shares this dialog's JFrame owner when there is one, so makeVisible
          // centres it over the same frame.
          Window owner = EventExceptionDetailsDlg.this.getOwner();
          if (owner instanceof JFrame) {
            frame = (JFrame)owner;
            dlg = new EventExceptionDetailsDlg(frame);
          }
          else {
            dlg = new EventExceptionDetailsDlg();
          }

          // showDialog blocks while the modal nested dialog is open, so the handler stays
          // registered for its whole lifetime and is removed after it closes. If showDialog
          // returns early, it is removed at once.
          dlg.addWindowListener(EventExceptionDetailsDlg.this.mExcCtrl.getExceptionToUserNotifier()
              .getWindowEventHandler());

          dlg.showDialog(EventExceptionDetailsDlg.this.mExcCtrl, pmPage, ht);

          dlg.removeWindowListener(EventExceptionDetailsDlg.this.mExcCtrl.getExceptionToUserNotifier()
              .getWindowEventHandler());
        }
      }

    } // end of: actionPerformed()

    /**
     * Key events are accepted but ignored.
     */
    public void keyPressed(KeyEvent event) {

    } // end of: keyPressed()

    public void keyReleased(KeyEvent event) {

    } // end of: keyReleased()

    public void keyTyped(KeyEvent event) {

    } // end of: keyTyped()

  } // end of: EventHandler

  /**
   * Builds the components for call areas. The three known IDs get read-only wrapping text areas in
   * scroll panes; clearCallAreaValues and setCallAreaValues later cast to that same structure.
   */
  private class EventDetailsCallAreaLayouter implements CallAreaLayouter {

    public JComponent layoutCallArea(String callAreaID) {

      TraceRouter.println(1024L, 5, "layoutCallArea( " + callAreaID + " )");

      JComponent jComp = null;

      // IDs match case-insensitively. Sizes are set to the preferred size of 7 rows by 50 columns
      // here, and 65 columns for the other two.
      if (callAreaID.equalsIgnoreCase("CALAL_UNFORREC")) {
        JTextArea ta = new JTextArea(7, 50);
        ta.setSize(ta.getPreferredSize());
        ta.setLineWrap(true);
        ta.setEditable(false);
        JScrollPane scp = new JScrollPane(ta);
        scp.setSize(scp.getPreferredSize());
        jComp = scp;
      }
      else if (callAreaID.equalsIgnoreCase("CALAL_TRACECMD")) {
        JTextArea ta = new JTextArea(7, 65);
        ta.setSize(ta.getPreferredSize());
        ta.setLineWrap(true);
        ta.setEditable(false);
        JScrollPane scp = new JScrollPane(ta);
        scp.setSize(scp.getPreferredSize());
        jComp = scp;
      }
      else if (callAreaID.equalsIgnoreCase("CALAL_SQLSTATE")) {
        JTextArea ta = new JTextArea(7, 65);
        ta.setSize(ta.getPreferredSize());
        ta.setLineWrap(true);
        ta.setEditable(false);
        JScrollPane scp = new JScrollPane(ta);
        scp.setSize(scp.getPreferredSize());
        jComp = scp;
      }
      else {
        // Any other ID gets a visible placeholder label instead of null.
        jComp = new JLabel("Unknown call area ID: " + callAreaID);
      }

      return (jComp);

    } // end of: layoutCallArea()

    /**
     * Call areas contribute no HTML; an empty string is always returned.
     */
    public String toHTMLString(String callAreaID, JComponent jComp) {
      return ("");

    }

  } // end of: inner class EventDetailsCallAreaLayouter

  /**
   * Supplies derived values as StringCounters. Each value comes from getCalculatedString, mostly
   * by reading an EventExceptionDetailsNLS field found by reflection and falling back to the raw
   * counter text.
   */
  private class EventDetailsCounterCalculator implements CounterCalculator {

    /**
     * Counters keyed by name, given at construction: the first detail block table, or the selected
     * deadlock row.
     */
    private Hashtable mCounterHashtable = null;

    public EventDetailsCounterCalculator(Hashtable counterTable) {
      mCounterHashtable = counterTable;
    }

    /**
     * Four cases are keyed on the requested name, and all comparisons ignore case. Each failed
     * lookup returns "WSCAL_ERROR" or the raw value.
     */
    private String getCalculatedString(Hashtable ht, String counterName) {
      TraceRouter.println(1024L, 5, "getCalculatedString(Hashtable, " + counterName + ")");

      // Presence alone decides: ASUCCESS wins when both counters exist, and "WSCAL_ERROR" results
      // when neither does.
      if (counterName.equalsIgnoreCase("WSCAL_ASUCCESS_SUCCEBUT")) {
        if ((Counter)ht.get("ASUCCESS") != null) {
          return (EventExceptionDetailsNLS.WSCAL_ASUCCESS);
        }

        if ((Counter)ht.get("SUCCEBUT") != null) {
          return (EventExceptionDetailsNLS.WSCAL_SECCEBUT);
        }

        return ("WSCAL_ERROR");
      }
      else if (counterName.equalsIgnoreCase("WSCAL_EI_XXXXX")) {
        String key = null;
        // Returns text for the first key starting with EI_ that has a WSCAL_ field. Hashtable key
        // order is not defined, so with several EI_ keys the chosen one may vary; missing fields
        // are traced and the loop continues.
        for (Enumeration enum1 = ht.keys(); enum1.hasMoreElements();) {
          key = (String)enum1.nextElement();
          if (key.startsWith("EI_")) {
            try {
              return ((String)EventExceptionDetailsNLS.class.getField("WSCAL_" + key).get(null));
            }
            catch (NoSuchFieldException e) {
              TraceRouter.println(1024L, 1, "NoSuchFieldException: " + e.getMessage());
            }
            catch (IllegalAccessException e) {
              TraceRouter.println(1024L, 1, "IllegalAccessException: " + e.getMessage());
            }
          }
        }
        return ("WSCAL_ERROR");
      }
      else if (counterName.equalsIgnoreCase("WSCAL_REQFLAG")) {
        // The masked value is 0 or 128, giving field WSCAL_REQFLAG_0 or WSCAL_REQFLAG_128; for
        // example, a first byte of 0xC1 gives 128. A missing field returns the number as text.
        BinaryCounter counter = (BinaryCounter)ht.get("REQFLAG");
        int b = 0x80 & counter.getValue()[0]; // keep only the high bit of the first byte
        if (b < 0) {
          b += 256;
        }
        try {
          return ((String)EventExceptionDetailsNLS.class.getField("WSCAL_REQFLAG_" + b).get(null));
        }
        catch (NoSuchFieldException e) {
          TraceRouter.println(1024L, 1, "NoSuchFieldException: " + e.getMessage());
          return (String.valueOf(b));
        }
        catch (IllegalAccessException e) {
          TraceRouter.println(1024L, 1, "IllegalAccessException: " + e.getMessage());
          return (String.valueOf(b));
        }
      }
      else {
        // The counter is looked up before the trailing "1" is dropped. Example: WSCAL_TYPE1 on an
        // IntCounter of 3 reads counter TYPE1 and then field WSCAL_TYPE_3.
        Counter counter = (Counter)(ht.get(counterName.substring(6))); // strip the WSCAL_ prefix
        // Only one trailing "1" is removed, so that name maps to the same NLS fields as the name
        // without it.
        if (counterName.endsWith("1")) {
          counterName = counterName.substring(0, counterName.length() - 1);
        }
        String fieldName = null;
        if ((counter instanceof StringCounter) || (counter instanceof IntCounter) || (counter instanceof LongCounter)) {
          fieldName = counterName + "_" + counter.toString();
        }
        if (counter instanceof BinaryCounter) {
          fieldName = counterName + "_" + ((BinaryCounter)counter).getValue()[0];
        }
        // A missing counter yields "WSCAL_ERROR"; a counter of any other type yields its own text.
        if (fieldName == null) {
          return (counter == null ? "WSCAL_ERROR" : counter.toString());
        }
        // A BinaryCounter contributes its first byte as a signed decimal, for example WSCAL_X_5.
        // Any lookup failure returns the counter's raw text.
        try {
          TraceRouter.println(1024L, 5, "Fieldname: " + fieldName);
          return ((String)EventExceptionDetailsNLS.class.getField(fieldName).get(null));
        }
        catch (NoSuchFieldException e) {
          TraceRouter.println(1024L, 1, "NoSuchFieldException: " + e.getMessage());
          return (counter.toString());
        }
        catch (IllegalAccessException e) {
          TraceRouter.println(1024L, 1, "IllegalAccessException: " + e.getMessage());
          return (counter.toString());
        }

      }
    }

    /**
     * Always returns a new StringCounter named after the request and holding the computed text.
     */
    public Counter calculateCounter(String counterName) {

      String value = getCalculatedString(mCounterHashtable, counterName);
      return (new StringCounter(counterName, 0, (short)64, value, 2));

    } // end of: calculateCounter(java.lang.String)

    /**
     * The member name is ignored; the result is the same as for the name alone.
     */
    public Counter calculateCounter(String counterName, String memberName) {

      return (calculateCounter(counterName));

    } // end of: calculateCounter(String,String)

    /**
     * Returns the same vector and modifies the row hashtables in place. A missing pmcluster is
     * traced and the rows come back unchanged.
     */
    public Vector calculateCounter(String pmclusterSymbName, Vector counterTableVector) {
      TraceRouter.println(1024L, 5, "calculateCounter(" + pmclusterSymbName + ", Vector)");
      Element pmCluster = null;
      // Depends on mPMDetailElement from the entry-based showDialog; the cluster is matched by
      // symbname, ignoring case.
      ListIterator li = EventExceptionDetailsDlg.this.mPMDetailElement.getElementsByTagName("pmcluster");
      while (li.hasNext()) {
        pmCluster = (Element)li.next();
        if (pmclusterSymbName.equalsIgnoreCase(pmCluster.getAttributeValue("symbname"))) {
          break;
        }
        pmCluster = null;
      }

      if (pmCluster == null) {
        TraceRouter.println(1024L, 1, "Can't find pmcluster with symbname = " + pmclusterSymbName);
        return (counterTableVector);
      }
      Enumeration e = pmCluster.getChildren();
      Node n = null;
      String symbname = null;
      ListIterator li2 = null;
      Hashtable ht = null;
      String value = null;
      while (e.hasMoreElements()) {
        n = (Node)e.nextElement();
        TraceRouter.println(1024L, 5, "Node: " + n);
        // Only pmcounter child elements with wwscalculated="y" are computed; any other child node
        // is skipped.
        if ((n instanceof Element) && (((Element)n).getName()).equalsIgnoreCase("pmcounter")
            && ("y".equalsIgnoreCase(((Element)n).getAttributeValue("wwscalculated")))) {
          // now find a symbname and for every hashtable of the vector find the field, value pair to the given symbname
          symbname = ((Element)n).getAttributeValue("symbname");
          for (li2 = counterTableVector.listIterator(); li2.hasNext();) {
            ht = (Hashtable)li2.next();
            value = getCalculatedString(ht, symbname);
            // Each row gains or replaces a StringCounter under the symbname, computed from that
            // row's own counters.
            ht.put(symbname, new StringCounter(symbname, 0, (short)64, value, 2));
          }
        }
      }
      return (counterTableVector);
    }

    /**
     * Clears the text only for the three IDs that layoutCallArea wraps in a scroll pane; other IDs
     * are left alone.
     */
    public void clearCallAreaValues(JComponent button, String callAreaID) {
      TraceRouter.println(1024L, 5, "clearCallAreaValues("
          + button.getClass().getName() + ", " + callAreaID + ")");

      if (callAreaID.equalsIgnoreCase("CALAL_UNFORREC") || callAreaID.equalsIgnoreCase("CALAL_TRACECMD")
          || callAreaID.equalsIgnoreCase("CALAL_SQLSTATE")) {
        // The component is assumed to be the scroll pane built by layoutCallArea, with a JTextArea
        // as its view.
        JTextArea ta = (JTextArea)((JScrollPane)button).getViewport().getView();
        ta.setText("");
      }
    } // end of: clearCallAreaValues()

    public void setCallAreaValues(JComponent button, String callAreaID) {
      TraceRouter.println(1024L, 5, "setCallAreaValues("
          + button.getClass().getName() + ", " + callAreaID + ")");
      if (callAreaID.equalsIgnoreCase("CALAL_UNFORREC") || callAreaID.equalsIgnoreCase("CALAL_TRACECMD")
          || callAreaID.equalsIgnoreCase("CALAL_SQLSTATE")) {
        // The counter key is the ID without its first six characters, so CALAL_SQLSTATE reads
        // counter SQLSTATE. Its value is trimmed before display.
        StringCounter sc = (StringCounter)mCounterHashtable.get(callAreaID.substring(6));
        JTextArea ta = (JTextArea)((JScrollPane)button).getViewport().getView();
        ta.setText(sc.getValue().trim());
      }
    } // end of: setCallAreaValues()

  } // end of: EventDetailsCounterCalculator

}
