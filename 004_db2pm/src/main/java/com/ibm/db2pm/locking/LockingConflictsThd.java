package com.ibm.db2pm.locking;

import com.ibm.db2pm.controller.NLS_CONTROLLER;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.locking.model.CONST_LCK;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.locking.model.NLS_LOCK;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CounterTableModel;
import com.ibm.db2pm.services.swing.toolbar.JTableToolBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.table.TableColumnModel;

public class LockingConflictsThd extends CommonISFrame
    implements BaseApplicationInterface, CONST_LCK, CONST {

  /**
   * Supplies the localized texts for the cancel confirmation, the detail window titles, the "on"
   * suffix and the placeholder entry Key1 of the combo box.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  
  private static final String COPYRIGHT =
    "(C) Copyright Example Vendor 1985, 2002.\n";
    
  private Subsystem               aSubsystem;
  /**
   * When given, this map must hold a String under PMSERVER_OS and a Boolean under DEMO_MODE. When
   * it is null, serverOS keeps "zos" and demoMode stays false.
   */
  private HashMap                 subsysInfo = null; 
  /**
   * Lowercased server OS that picks the branch in most methods. Only "zos" and "uwo" are handled;
   * any other value skips the data, table and popup steps that test for them.
   */
  private String                  serverOS = "zos"; 
  private boolean                 demoMode = false;
  /**
   * Set by loadMetaInfo to the root of the db2 XML. Its first "pmpage" element gives the thread
   * table layout and the heading label used for printing and error texts.
   */
  private Element                 thdLckPage = null;
  private JScrollPane             tablePaneThd = null;
  /**
   * Resource information pane. It stays null when no element with the chosen panelType tag exists
   * or its layout fails, and createMainPanel, printing and refresh then skip it.
   */
  private JScrollPane             tablePaneRes = null;
  /**
   * Drives the thread table, the default toolbar, the cancel command and the thread lookups for
   * the detail window.
   */
  private BaseController          thdConfCtrl;
  /**
   * Lays out and fills the resource panel. It reads the same XML file and monitored object as
   * thdConfCtrl and shares lockCalcul with it.
   */
  private BaseController          resConfCtrl;
  /**
   * Built in the constructor from serverOS: for example "zos" gives "db2_zos_lockedthreads".
   */
  private String                  db2_xmlFileName = null;

  private String                  gui_xmlFileName = null;
  private Root                    db2_rootXml;
  private Root                    gui_rootXml;
  
  private XMLPopupMenu            tablePopupMenu  = null;
  private LocalEventHandler       aLocalEventHandler = new LocalEventHandler();
  private TODCounter              currentTODCounter = null;
  /**
   * Counter list for the selected lock, built only on "uwo" in setupResource. It stays null on
   * "zos".
   */
  private Counter[]               resQualifiers = null;
  /**
   * XML tag of the element whose first "pmpage" lays out the resource panel, chosen from the
   * resource type and pllck.
   */
  private String                  panelType = null; 
  /**
   * The lock row handed in by the caller. setupResource and both refresh methods read its keys,
   * such as T3HASH, T3RES, T3TOKEN, T3TYPE or RES5553.
   */
  private Hashtable               selectedLckRow = null;
  
  /**
   * The inner "pmdetail" node of the lockingconflicts XML. It is loaded once in setupResource and
   * added again as a level of detail on each "zos" refresh.
   */
  private Node                    detail; 
  /**
   * Holds T3HASH, T3RES and T3TOKEN of the selected row in that order. It is the key for reading
   * the REPLOTHR counters in setupResource and on refresh.
   */
  private Counter                 qualifiers[]  = new Counter[3];  
  /**
   * Filled by showThreadDetail; its first two elements become the ace and luwID of the detail
   * model.
   */
  private Counter[]               threadQualifier = null;
  private ThreadDetail            threadDetail = null;

  /**
   * Created only on "zos" in setupResource, so on "uwo" it stays null and the refresh methods skip
   * the resource reread.
   */
  private BaseController          resourceConfCtrl = null;

  /**
   * Lowercased, trimmed T3PLLCK value of the first resource row, or "" when there is none. It
   * stays null only when setupResource fails, which initialize checks.
   */
  private String                  pllck;
  /**
   * Lowercased, trimmed lock type from the selected row. It selects the "zos" resource panel and
   * appears in the window title.
   */
  private String                  resType;
  private LockCalculatedCounter   lockCalcul = new LockCalculatedCounter();
  private JPanel                  ivjThdLockConfPanel = null;

  /**
   * Set to true only after every step of initialize succeeds. Until then handleException disposes
   * the frame on any error.
   */
  private boolean                 initialized = false;
  private JTableToolBar           secondaryToolBar = null;
  
/**
 * LockingConflictsThd constructor.
 */
public LockingConflictsThd(LockingThdFrameKey aKey, Subsystem aS, Hashtable lckInfo,  TODCounter currentHTODCounter, HashMap ssysInfo) {
  
  // The frame key supplies the parent window. The title is left empty and set later in initWindow.
  super(aKey.getParent(), aKey, aS, "");
 
  subsysInfo = ssysInfo;
  
  if (subsysInfo != null) {       
      
    // A missing or non-String PMSERVER_OS entry, or a missing DEMO_MODE entry, would throw here
    // before initialize runs.
    serverOS = ((String)subsysInfo.get("PMSERVER_OS")).toLowerCase();
    demoMode = ((Boolean)subsysInfo.get("DEMO_MODE")).booleanValue();
      
  } 

  db2_xmlFileName  = new StringBuffer().append("db2_").append(serverOS).append("_lockedthreads").toString(); 
  gui_xmlFileName = "gui_lockedthreads";    

  aSubsystem = aS;

  currentTODCounter = currentHTODCounter;
  subsysInfo = ssysInfo;
  setSystemInfo(subsysInfo);

  // Must be set before initialize, because setupResource reads the lock row during initialization.
  selectedLckRow = lckInfo;

  initialize();

}

/**
 * Shows the result lines of a DB2 command in a message box.
 */
private void analyseDB2Command(DB2Command command, int type) {

  // Joins every result line with a trailing newline; for example, the two lines "A" and "B" give
  // "A\nB\n".
  String str = "";

  try {
      for (int i = 0; i < command.lines(); i++) {
        str = str + command.getResult(i) + "\n";
      }

      // type chooses the kind of message box; cancelSelectedThread passes 1. A
      // HostConnectionException from reading a result line is reported instead.
      msg.showMessageBox(1,type,str);
  } catch (HostConnectionException ex) {
           handleException(ex);
  }
}

   /** Layouts the panel for the resource information on UWO systems */
   private void buildResInfoPanelforUWO() {
      // On "uwo" a single panel layout serves every lock type, so the tag is fixed.
      panelType = "PanelUWO";
    
      // Only the first matching element is used. If there is none, no resource panel is built.
      ListIterator li = db2_rootXml.getElementsByTagName(panelType); 
      if (li.hasNext()) {
        Element pm = (Element)li.next();
        try {
       
          tablePaneRes = (JScrollPane )resConfCtrl.getLayout((Node)pm.getElementsByTagName("pmpage").next());

          if (tablePaneRes != null) {
    
               // Fixing size and minimum size to the preferred size keeps the resource pane from
               // shrinking in the GridBag layout.
               tablePaneRes.setSize (tablePaneRes.getPreferredSize());
               tablePaneRes.setMinimumSize (tablePaneRes.getPreferredSize());
               Container panel = (Container)tablePaneRes.getViewport().getView(); 
               // On "uwo" the resource panel is filled from the lock's counter list in
               // resQualifiers.
               resConfCtrl.setData(panel, resQualifiers, null);              
          }
          else
             throw new PMInternalException("Error: Node("+thdLckPage.getAttributeValue("label")+") couldn't be layouted!"); 

        }
        catch (Throwable e)
        {
         handleException(e);
        }
      }

  }
   
  /** Layouts the panel for the resource information on Z/OS systems */
  private void buildResInfoPanelforZOS()  {
      
   // Maps resType to a panel tag, with pllck refining some cases. For example, "datapage" with
   // pllck "" gives PanelWR6, "datapage" with "plock" stays PanelWR8, "part_spl" with "plock"
   // gives PanelWR9, and "pageset" without "plock" or any unlisted type falls back to PanelWRL.
   // resType and pllck must already be set by setupResource.
   if (getResType().equalsIgnoreCase("skct"))
       panelType = "PanelWR1"; 
   else  if (getResType().equalsIgnoreCase("skpt")) 
       panelType = "PanelWR3";
    else if (getResType().equalsIgnoreCase("collect"))  
       panelType = "PanelWR2";
    else if (getResType().equalsIgnoreCase("bindlock")  || getResType().equalsIgnoreCase("utilser") || 
       getResType().equalsIgnoreCase("catm_mig")   || getResType().equalsIgnoreCase("catm_dir") ||
       getResType().equalsIgnoreCase("util_exc")   || getResType().equalsIgnoreCase("sca_acc") ||
       getResType().equalsIgnoreCase("catm_cat")) 
      panelType = "PanelWR4";
    else {
       panelType = "PanelWRL"; 
       if (getResType().equalsIgnoreCase("drain_cs") || getResType().equalsIgnoreCase("drain_nr") ||
            getResType().equalsIgnoreCase("drain_w") || getResType().equalsIgnoreCase("dataset") ||
            getResType().equalsIgnoreCase("indexeof") || getResType().equalsIgnoreCase("part_nsp") ||
            getResType().equalsIgnoreCase("part_spl") || getResType().equalsIgnoreCase("lpl_grec")) {
              panelType = "PanelWR0";
              if ( (getResType().equalsIgnoreCase("part_nsp") || getResType().equalsIgnoreCase("part_spl"))
                     && getPllck().equalsIgnoreCase("plock") )
               panelType = "PanelWR9";
       }       
       else if (getResType().equalsIgnoreCase("database") || getResType().equalsIgnoreCase("cdb_plck") ||
             getResType().equalsIgnoreCase("dbd_plck"))
            panelType = "PanelWR5";
       else if (getResType().equalsIgnoreCase("datapage") || getResType().equalsIgnoreCase("index") ||
             getResType().equalsIgnoreCase("pageplck")) {
              panelType = "PanelWR8";
              if (!getPllck().equalsIgnoreCase("plock")) {
                if (getResType().equalsIgnoreCase("datapage")) {
                  panelType = "PanelWR6";
                }
                else if (getResType().equalsIgnoreCase("index")) {
                  panelType = "PanelWRA";
                }
              }
       }  
     else if (getResType().equalsIgnoreCase("pageset") && getPllck().equalsIgnoreCase("plock")) 
      panelType = "PanelWR7";
     else if (getResType().equalsIgnoreCase("pp_plck") || getResType().equalsIgnoreCase("pp_cast")) 
      panelType = "PanelWR9";
     else  if (getResType().equalsIgnoreCase("alterbuf") || getResType().equalsIgnoreCase("gbp_cast") ||
            getResType().equalsIgnoreCase("gbp_ss")) 
      panelType = "PanelWRB";
     else if (getResType().equalsIgnoreCase("rowlock")) 
       panelType = "PanelWRD";
     else if (getResType().equalsIgnoreCase("hashhanch"))
       panelType = "PanelWRE";
     else if (getResType().equalsIgnoreCase("util_uid")) 
       panelType = "PanelWRF";
     else if (getResType().equalsIgnoreCase("excp_upd")) 
       panelType = "PanelWRG";
    }
    
    // The first element with the chosen tag is used; if the XML has none, tablePaneRes stays null
    // and only the thread table is shown.
    ListIterator li = db2_rootXml.getElementsByTagName(panelType); 
    if (li.hasNext()) {
        Element pm = (Element)li.next();
        try {
       
          tablePaneRes = (JScrollPane )resConfCtrl.getLayout((Node)pm.getElementsByTagName("pmpage").next());

          if (tablePaneRes != null) {
    
               tablePaneRes.setSize (tablePaneRes.getPreferredSize());
               tablePaneRes.setMinimumSize (tablePaneRes.getPreferredSize());
               Container panel = (Container)tablePaneRes.getViewport().getView(); 
               // Unlike the "uwo" panel, this one is filled without a qualifier array.
               resConfCtrl.setData(panel);              
          }
          else
             throw new PMInternalException("Error: Node("+thdLckPage.getAttributeValue("label")+") couldn't be layouted!"); 

        }
        catch (Throwable e)
        {
         handleException(e);
        }
    }
    

  }

   /** Cancels the selected aplication, which is locked */
   public void cancelSelectedThread()   {
      Hashtable infoHash = null;
      int doAction = 0;

      try {

       // Only the "zos" table is read for a selection, so on other systems infoHash stays null and
       // nothing is cancelled.
       if (serverOS.equalsIgnoreCase("zos")) {
         Table aTable = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "REPTHRD");
         infoHash = ((CounterTableModel)aTable.getTable().getModel()).getFirstSelectedHashRow();
       }  
      
       if (infoHash == null) return;
      
       // Bestätigungsauswahl
       doAction = msg.showMessageBox(    
                           7, 1,
                           resNLSB1.getString("THRD_Are_you_sure_you_want_to_c1")+"\n"+
                           "Primary Authorization: "+infoHash.get("QWHCAID")+"\n"+
                           "Plan Name: "+infoHash.get("QWHCPLAN")+"\n"+
                           "Program Name: "+infoHash.get("QPACPKID")+"\n"+
                           "Connection ID: "+infoHash.get("QWHCCN")+"\n"+
                           "End User ID: "+infoHash.get("QWHCEUID")+"\n"+
                           "Workstation Name: "+infoHash.get("QWHCEUWN")+"\n"+
                           "Transaction Name: "+infoHash.get("QWHCEUTX"));
                  
       // A result of 1 or -1 ends the method without sending any command.
       if (doAction == 1  || doAction == -1) {
           return;
       }

       String argument = "CANCEL THREAD(";
       
       
       // Realisierung auf z/OS
       IntCounter satok = (IntCounter)infoHash.get("QW148TTK");      
                   
       if (satok == null) {
             msg.showMessageBox(2100); 
             return;
       }
      
       // For a token of 123 the command becomes "CANCEL THREAD(123)".
       argument += satok.getValue() + ")";
                       
      // The command runs through the thread controller, and its result lines are shown to the
      // user.
      DB2Command command = thdConfCtrl.executeDB2Command(argument);  
      analyseDB2Command(command, 1);
        
      } catch (Throwable e) {
         handleException(e);
      }


   }

  /** Creates the main panel which will contain some further panels of different types */
  private void createMainPanel() {
 
   try {

     
         // The thread table comes from the first "pmpage" of the db2 XML root. This must run after
         // the resource panel is built so tablePaneRes is known below.
         tablePaneThd = (JScrollPane )thdConfCtrl.getLayout((Node)thdLckPage.getElementsByTagName("pmpage").next());

         if (tablePaneThd != null) {            
            // "zos" fills the table without qualifiers, "uwo" restricts it to the lock's
            // resQualifiers, and both use the history time when one was given.
            if (serverOS.equalsIgnoreCase("zos"))
               {
                Container panel = (Container)tablePaneThd.getViewport().getView(); 
                thdConfCtrl.setData(panel, null, (SortCriteria)null, currentTODCounter);
               }
            else {
              if (serverOS.equalsIgnoreCase("uwo")) {
                Container panel = (Container)tablePaneThd.getViewport().getView(); 
                thdConfCtrl.setData(panel, resQualifiers, (SortCriteria)null, currentTODCounter);
              }
            }
         }
        else
          throw new PMInternalException("Error: Node("+thdLckPage.getAttributeValue("label")+") couldn't be layouted!"); 

         
      // Row 1 holds the resource pane across two columns, with no vertical weight, so it keeps its
      // fixed size.
      GridBagConstraints tbl1Constr = new GridBagConstraints();
      tbl1Constr.gridx = 1; tbl1Constr.gridy = 1;
      tbl1Constr.fill = GridBagConstraints.BOTH;
      tbl1Constr.anchor = GridBagConstraints.NORTHWEST;
      tbl1Constr.weightx = 1.0;
      tbl1Constr.weighty = 0.0;
      tbl1Constr.gridwidth = 2;
      tbl1Constr.insets = new Insets(5,10,0,10);

      if (tablePaneRes != null)
         getThdLockConfPanel().add(tablePaneRes, tbl1Constr);
      
      // Row 2 holds the inherited timestamp panel, stretched horizontally only.
      GridBagConstraints tbl2Constr = new GridBagConstraints();
      tbl2Constr.gridx = 1; tbl2Constr.gridy = 2;
      tbl2Constr.fill = GridBagConstraints.HORIZONTAL;
      tbl2Constr.anchor = GridBagConstraints.EAST;
      tbl2Constr.weightx = 1.0;
      tbl2Constr.weighty = 0.0;
      tbl2Constr.ipady = 0;
      tbl2Constr.insets = new Insets(5, 10, 0, 10);

      getThdLockConfPanel().add(pTimes, tbl2Constr);


      // Row 3 holds the thread table. It is the only component with weighty 1.0, so it takes all
      // extra height when the window grows.
      GridBagConstraints tbl3Constr = new GridBagConstraints();
      tbl3Constr.gridx = 1; tbl3Constr.gridy = 3;
      tbl3Constr.fill = GridBagConstraints.BOTH;
      tbl3Constr.anchor = GridBagConstraints.NORTHWEST;
      tbl3Constr.weightx = 1.0;
      tbl3Constr.weighty = 1.0;
      tbl3Constr.gridwidth = 2;
      tbl3Constr.insets = new Insets(5,10,0,10);

      getThdLockConfPanel().add(tablePaneThd, tbl3Constr);
      
      // Row 4 holds the table toolbar, left-aligned and unstretched.
      GridBagConstraints button1Constr = new GridBagConstraints();
      button1Constr.gridx = 1; button1Constr.gridy = 4;
      button1Constr.fill = GridBagConstraints.NONE;
      button1Constr.anchor = GridBagConstraints.NORTHWEST;
      button1Constr.weightx = 0.0;
      button1Constr.weighty = 0.0;
      button1Constr.insets = new Insets(5,0,0,0);

      getThdLockConfPanel().add(secondaryToolBar, button1Constr);
      
      // The popup definition is the first child of the element named serverOS plus
      // "_ThdLockingConflictsPopupMenu" in the gui XML, for example
      // "zos_ThdLockingConflictsPopupMenu".
      Element menuDefPopupMenu = (Element)((Element)gui_rootXml.getElementsByTagName(new StringBuffer().append(serverOS).append("_ThdLockingConflictsPopupMenu").toString()).next()).getChildAt(0);

      try {
         tablePopupMenu = new XMLPopupMenu(menuDefPopupMenu);
         tablePopupMenu.addActionListener(aLocalEventHandler);
         tablePopupMenu.setSelectionModel(new DefaultSingleSelectionModel());
         tablePopupMenu.getSelectionModel().setSelectedIndex(1);

         // The handler is registered on the table itself so right clicks reach mouseClicked, which
         // opens or hides the popup.
         if (serverOS.equalsIgnoreCase("zos"))
          thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "REPTHRD").getTable().addMouseListener(aLocalEventHandler);
         else
          if (serverOS.equalsIgnoreCase("uwo"))
           thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "TLCKAPPL").getTable().addMouseListener(aLocalEventHandler);
      } catch (Exception ex) {
        // A popup or listener failure is reported here, so the validate call at the end still
        // runs.
        handleException(ex);
      }
      

   } catch (Throwable e) {
             handleException(e);
   }

   // Layout der Panels aktualisieren
   getThdLockConfPanel().validate();

  }
  
/**
 * See BaseApplicationInterface for an explanation.
 */
public void dispose() {

    /*
     * save persistent data
     */
    if (getSnapshotToolBar() != null && getSnapshotToolBar().getRefreshRateValue() != null) {
        // Saved under the frame key's function so initialize can restore the refresh rate next
        // time.
        PersistenceHandler.setPersistentObject(((LockingThdFrameKey)getFrameKey()).getFunction(), "view.setautorefresh", getSnapshotToolBar().getRefreshRateValue());
    }
    if (getSnapshotToolBar() != null &&
        (getSnapshotToolBar().isVisible() || !getSnapshotToolBar().isVisible())) {
        // Stored inverted: a visible snapshot toolbar is saved as "no", meaning not hidden, and
        // initialize reads it back the same way.
        PersistenceHandler.setPersistentObject(((LockingThdFrameKey)getFrameKey()).getFunction(), "view.hidesshot", getSnapshotToolBar().isVisible() ? "no" : "yes");
    }
    if (getStatusLine() != null &&
        (getStatusLine().isObjectVisible(4) || !getStatusLine().isObjectVisible(4))) {
        // Saves whether status line object 4 is shown, which showCustCol sets; initialize re-adds
        // it when the value is "yes".
        PersistenceHandler.setPersistentObject(((LockingThdFrameKey)getFrameKey()).getFunction(), "view.custcol"+getFrameKey().getPersistencyKey(), getStatusLine().isObjectVisible(4) ? "yes" : "no");
    }
    
   // Listeners are detached before the frame is torn down, so no further events reach this frame.
   removeActionListener(aLocalEventHandler);
   if (secondaryToolBar != null)
     secondaryToolBar.removeActionListener(aLocalEventHandler);
   
   if (autoRefresh)
      deactivateAutoRefresh();
   
   // thdConfCtrl can be null when dispose is reached from handleException during an early
   // initialization failure.
   if (thdConfCtrl != null)
     thdConfCtrl.getLayoutEngine().dispose();

   setWaitMousePointer(false);
   super.dispose();
 
  }
/**
 * getActionListener method comment.
 */
public final ActionListener getActionListener() {
  // Both listener getters return the same LocalEventHandler, which handles every action and mouse
  // event of this frame.
  return aLocalEventHandler;
}
/**
 * getMouseListener method comment.
 */
public final MouseListener getMouseListener() {
  return aLocalEventHandler;
}

   private final String getPllck() {
      return pllck;
   }
   
 public CommonISPrintPanels getPrintablePanels() {

   CommonISPrintPanels printPanels = new CommonISPrintPanels();
   
   // Starts with only the thread panel and its heading; the array form below replaces it when a
   // resource panel exists.
   printPanels.setPanels(tablePaneThd.getViewport().getView());
   printPanels.setHeadings(((Element) thdLckPage.getElementsByTagName("pmpage")  .next()).getAttributeValue("label"));
   
   // The resource panel is printed first and the thread panel second, under one heading.
   // Without a resource panel only the thread panel is printed.
   if (tablePaneRes == null)
     return printPanels;
   JPanel[] aJPanel = new JPanel[2];
   aJPanel[0] = (JPanel)tablePaneRes.getViewport().getView();
   aJPanel[1] = (JPanel)tablePaneThd.getViewport().getView();
   
   printPanels.setPanels(aJPanel);
   
   String[] aHeading = new String[1];
   aHeading[0] = ((Element) thdLckPage.getElementsByTagName("pmpage")  .next()).getAttributeValue("label");
   
   printPanels.setHeadings(aHeading );
      
   return printPanels;

 }
      
   public final String getResType() {
      return resType;
   }
    
    /**
     * Return the ThdLockConfPanel property value.
     * @return javax.swing.JPanel
     */
    private JPanel getThdLockConfPanel() {
      // Created on first use with a GridBagLayout, which the constraints added in createMainPanel
      // require.
      if (ivjThdLockConfPanel == null) {
        try {
          ivjThdLockConfPanel = new JPanel();
          ivjThdLockConfPanel.setName("ThdLockConfPanel");
          ivjThdLockConfPanel.setLayout(new GridBagLayout());
          ivjThdLockConfPanel.setBounds(116, 487, 160, 120);
          ivjThdLockConfPanel.setPreferredSize(new Dimension(800, 600));
        } catch (java.lang.Throwable ivjExc) {
                                                handleException(ivjExc);
        }
      }
      return ivjThdLockConfPanel;
    }
    

    
/**
 * handleException method comment.
 * 
 * @param ex java.lang.Throwable
 */
private void handleException(Throwable ex) {
  // The exception is reported through the inherited handler first.
  super.handleExceptionPublic(ex);
  if (!initialized) dispose();          // the frame could not be initialized, so it is disposed
}
/**
 * Initializes connections
 *
 */
private void initialize() {

  try {

     // The XML must be loaded before any controller or panel can be built from it.
     loadMetaInfo();
     setVisible(false);
     setName("LockingConflictsThd");

  } catch (java.lang.Throwable e) {
     handleException(e);
  }

  // 2 is the Swing value for disposing the window on close.
  setDefaultCloseOperation(2);
  setStatusLineVisible(true);
  setDefaultBounds(new Rectangle(50, 50, 800, 600));
  setIconImage("locking16.gif");

  try {

    // The thread controller reads the db2 XML chosen in the constructor and gets its data from the
    // subsystem's session pool.
    thdConfCtrl = new BaseController(getKeyListener(), aLocalEventHandler, aSubsystem.getSessionPool(), db2_xmlFileName);

    // With data sharing, the first group entry is the monitored object, with any "  GROUP" suffix
    // cut off: "GRP1  GROUP" becomes "GRP1". Without a group, the subsystem name is used.
    if (thdConfCtrl.getDataSharingGroup() != null)
     { String group = (String)thdConfCtrl.getDataSharingGroup()[0];
       if ((group.indexOf("  GROUP")) > 0) 
        thdConfCtrl.setMonitoredObject(group.substring(0, group.indexOf("  GROUP")));  
      else
        thdConfCtrl.setMonitoredObject(group);  
     }  
    else 
     thdConfCtrl.setMonitoredObject(aSubsystem.getName()); 

    thdConfCtrl.setRefresh(true);
    thdConfCtrl.setProcessingMode(68);
    
    // The shared calculator is told whether a data sharing group exists before either controller
    // uses it.
    lockCalcul.setDataSharingGroup(thdConfCtrl.getDataSharingGroup() != null);
    
    thdConfCtrl.setCounterCalculator(lockCalcul); 
    
    thdConfCtrl.getLayoutEngine().setPersistenceKey(getFrameKey().getPersistencyKey());
    
    // Must run before the resource controller and the window, because initWindow needs resType and
    // pllck for the title and the panel choice.
    setupResource();
    // pllck stays unset when setupResource failed, and the frame has then been disposed.
    if (pllck == null)
      return;

    resConfCtrl = new BaseController(getKeyListener(), aLocalEventHandler, aSubsystem.getSessionPool(), db2_xmlFileName);
    // The resource controller copies the monitored object and processing mode just set on the
    // thread controller, so both panels show the same source.
    resConfCtrl.setMonitoredObject(thdConfCtrl.getMonitoredObject()); 
    resConfCtrl.setRefresh(true);
    resConfCtrl.setProcessingMode(thdConfCtrl.getProcessingMode());  
    resConfCtrl.setCounterCalculator(lockCalcul); 
     
    // Actions from this toolbar reach the handler as "threadlocking_tabletoolbar.custcol".
    secondaryToolBar = new JTableToolBar("ThreadLocking",4);
    secondaryToolBar.addActionListener(aLocalEventHandler);  
   
    setSystemInfo(subsysInfo);
    
    // The toolbar must exist before initMenu, and both must exist before the history toggle, the
    // window build and the persisted settings below.
    initToolBar();
    initMenu();
    
    // A given history time switches the toolbar toggle and the menu item into history mode to
    // match.
    if (currentTODCounter != null) {
      getSnapshotToolBar().switchToggleItem("toolbar.history"); 
      ((XMLMenuBar)getJMenuBar()).switchMenuItem("view.history");
    }

   // Sets the title and builds the resource panel and the main panel; setupFrame follows once the
   // panels exist.
   initWindow();
  
    setupFrame();

   // Alle Actionevents werden dem EventHandler zugeordnet
   addActionListener(aLocalEventHandler);
    
  
    // get persistent data
    if ((LockingThdFrameKey)getFrameKey() != null && ((LockingThdFrameKey)getFrameKey()).getFunction() != null) {
        String tempStr = null;
        tempStr = (String)PersistenceHandler.getPersistentObject(((LockingThdFrameKey)getFrameKey()).getFunction(), "view.setautorefresh");
        if (tempStr != null && tempStr.length() > 0) {
            getSnapshotToolBar().setRefreshRateValue(tempStr);
        }
        tempStr = (String)PersistenceHandler.getPersistentObject(((LockingThdFrameKey)getFrameKey()).getFunction(), "view.hidesshot");
        if (tempStr != null) {
            getSnapshotToolBar().setVisible(tempStr.equalsIgnoreCase("no"));
            if (tempStr.equalsIgnoreCase("yes"))
                ((XMLMenuBar)getJMenuBar()).switchMenuItem("view.hidesshot");
        }
        tempStr = (String)PersistenceHandler.getPersistentObject(((LockingThdFrameKey)getFrameKey()).getFunction(),"view.custcol"+getFrameKey().getPersistencyKey());
        if (tempStr != null && tempStr.equalsIgnoreCase("yes"))
           getStatusLine().addObject(4);
    }

  // initialized becomes true only here, after every step succeeded, so later errors no longer
  // dispose the frame.
  getContentPane().add(getThdLockConfPanel());  

  initialized = true;

 } catch (java.lang.Throwable e) {
     handleException(e);
 }
} 
/**
 * Inits the menu bar for the frame
 */
private void initMenu() {

   // Uses the "MenuBar" child of the element named serverOS plus "_ThdLockConflictsMenu", for
   // example "uwo_ThdLockConflictsMenu".
   Element menuDef = (Element)((Element)gui_rootXml.getElementsByTagName(new StringBuffer().append(serverOS).append("_ThdLockConflictsMenu").toString()).next()).getElementsByTagName("MenuBar").next();
   buildMenuBar(menuDef);

  try {

   // Without a data sharing group, refreshing by group has no target, so the menu item is
   // disabled.
   if (thdConfCtrl.getDataSharingGroup() == null)
      ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.refreshDSG", false);

  } catch (Exception ex) {
    handleException(ex);
  }

}
/**
 * Connects the default toolbar to the thread data controller.
 */
private void initToolBar() {
  // The inherited toolbar builder works on dataCtrl, so it must point at the thread controller
  // before the build.
  dataCtrl = thdConfCtrl;
  buildDefaultToolBar();
 }
/**
 * Inits the window (title, panels, buttons)
 */
private void initWindow() {

  // The title includes the lock type; other subsystem kinds get no title and no resource panel.
  if (aSubsystem.isZOS())
    setTitle(aSubsystem.getLogicName()+NLS_LOCK.THDLCKCONFTITLE+getResType()+NLS_LOCK.THDLCKCONFTITLEEND);
   else 
     if (aSubsystem.isUWO())
     setTitle(aSubsystem.getLogicName() + " - Applications in Lock Conflicts (Lock Type:"+getResType()+NLS_LOCK.APPLLCKCONFTITLEEND);
 
   //Baut das Ressourceninfo-Panel auf


  if (aSubsystem.isZOS())
    buildResInfoPanelforZOS();
  else if (aSubsystem.isUWO())
    buildResInfoPanelforUWO(); 

  // Baut das Hauptpanel auf
  createMainPanel();
}
/**
 * On Demand Loading Service - Meta information are loaded when the frame is opened
 */
private void loadMetaInfo() throws Throwable {
  // Both files are loaded when the frame opens; a failure throws to initialize, which reports it
  // and disposes the frame.
  db2_rootXml = XMLHandler.load(db2_xmlFileName);
  gui_rootXml = XMLHandler.load(gui_xmlFileName);

  thdLckPage  = db2_rootXml;

}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {

}

  /**
   * Turns the combo box text into a monitored object name by cutting the quiesced marker or "
   * GROUP" suffix: "GRP1  GROUP" becomes "GRP1". The caller has already rejected a null entry and
   * the Key1 placeholder.
   */
  private void modifyComboBox() throws Exception  {
   String group;

   if (thdConfCtrl != null)  {
    group = (String)((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().getSelectedItem();

    if (group.endsWith(NLS_CONTROLLER.Quiesced)) 
     group = group.substring(0, group.indexOf(NLS_CONTROLLER.Quiesced));
    else 
     if (group.endsWith("  GROUP")) 
      group = group.substring(0, group.indexOf("  GROUP"));
    thdConfCtrl.setMonitoredObject(group);   
   }
  }

/**
 * refreshDataEvent
 * @param tod TODCounter the history time stamp to show
 */
public void refreshDataEvent(TODCounter tod) {
  
  Vector    lockResTable = null;
    
  try {

    // On "zos" the resource counters are reread at the given history time. The processing mode is
    // switched to 70 only while the detail level is added and then restored before REPLOTHR is
    // read for the same qualifiers.
    if (resourceConfCtrl != null)
     if (serverOS.equalsIgnoreCase("zos")) {
        resourceConfCtrl.setData(null, null, null, tod, true);
        try {
              
         int mode = resourceConfCtrl.getProcessingMode();
         resourceConfCtrl.setProcessingMode(70);
         resourceConfCtrl.addLevelOfDetail(detail, null, null, true);
         resourceConfCtrl.setProcessingMode(mode);
         lockResTable = resourceConfCtrl.getCounters("REPTHLCK","REPLOTHR", qualifiers);
       } catch (Exception ex) {
           handleException(ex);
       }
     }
     // The calculator gets the new resource rows before any panel is filled, so calculated
     // counters use the fresh data; on "uwo" the rows are null.
     lockCalcul.setTable(selectedLckRow, lockResTable);
     // "uwo" refills both the resource panel and the thread table at the history time. "zos"
     // refills only the thread table here.
     if (serverOS.equalsIgnoreCase("uwo")) {
       if (tablePaneRes != null)
         resConfCtrl.setData((Container)tablePaneRes.getViewport().getView(), resQualifiers, null, tod, true);
       thdConfCtrl.setData((Container)tablePaneThd.getViewport().getView(), resQualifiers, null, tod, true);
     }
     else if (serverOS.equalsIgnoreCase("zos")) {
       if ((thdConfCtrl != null) &&  (tablePaneThd != null))
         thdConfCtrl.setData((Container)tablePaneThd.getViewport().getView(), null, null, tod, true);
     }
  
  } catch (Throwable e) {
            handleException(e);
  }

}

/**
 * This method was listening to actionperformed events for XMLRefreshToolBar
 */
public void refreshDataEvent(ActionEvent e) {
 
  // Same flow as the history variant, but reads current data: no timestamp is passed to the
  // resource reread or to the panel fills.
  Vector    lockResTable = null;
  
  try {  
  
    if (resourceConfCtrl != null) {
      if (serverOS.equalsIgnoreCase("zos")) {
        
        resourceConfCtrl.setData(null,null,null,null,true);        
        try {
         int mode = resourceConfCtrl.getProcessingMode();
         resourceConfCtrl.setProcessingMode(70);
         resourceConfCtrl.addLevelOfDetail(detail, null, null, true);
         resourceConfCtrl.setProcessingMode(mode);
         lockResTable = resourceConfCtrl.getCounters("REPTHLCK","REPLOTHR", qualifiers);
          
        } catch (Exception ex) {
         
           handleException(ex);
        }
         
      }
    }   
          
    lockCalcul.setTable(selectedLckRow, lockResTable);
   
    if (serverOS.equalsIgnoreCase("uwo")) {
       if (tablePaneRes != null)
         resConfCtrl.setData((Container)tablePaneRes.getViewport().getView(), resQualifiers, (SortCriteria)null); 
       thdConfCtrl.setData((Container)tablePaneThd.getViewport().getView(),  resQualifiers, null);     
    }
     else
       if (serverOS.equalsIgnoreCase("zos"))
        if ((thdConfCtrl != null) &&  (tablePaneThd != null)) {
         thdConfCtrl.setData((Container)tablePaneThd.getViewport().getView(), null, (SortCriteria)null);
        }  
        
  
  } catch (Throwable ex) {
            handleException(ex);
  }
}
/**
 * This method sets the pllck variable to key
 * @param key String the given value
 */
private final void setPllck(String key)   {
  // key must not be null; setupResource passes "" when no value exists, so pllck comparisons never
  // see null afterwards.
  pllck = key.toLowerCase();
}

/**
 * This method setPopupMenuVisible
 *
 * @param me MouseEvent
 * @param visible boolean
 **/
private void setPopupMenuVisible(MouseEvent me, boolean visible) {
  // The popup opens at the click point relative to the current system's table. Hiding only needs
  // setVisible(false).
  if (visible) {
    try {
      if (serverOS.equalsIgnoreCase("zos"))
        tablePopupMenu.show(thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "REPTHRD").getTable(), me.getX(), me.getY());
      else if (serverOS.equalsIgnoreCase("uwo"))
        tablePopupMenu.show(thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "TLCKAPPL").getTable(), me.getX(), me.getY());
    } catch (Throwable e) {
        handleException(e);
    }
  } else
      tablePopupMenu.setVisible(visible);
}
/**
 * This method sets the type of the lock which was chosen by the user
 * @param resourceType String the lock type
 */
private final void setResType(String resourceType)    {
  // Lowercasing lets later comparisons match regardless of the case in the lock row.
  resType = resourceType.toLowerCase();
}

   private void setupResource()   {
      Object resource = null;
      Vector categorie = null;
      String[] lckobj = new String[3];
      String[] reshash = new String[3]; 

      try {
            
       // On "zos" a separate controller reads the lockingconflicts XML at the caller's history
       // time to supply resource details.
       if (serverOS.equalsIgnoreCase("zos")) {         
        resourceConfCtrl = new BaseController(getKeyListener(), aLocalEventHandler, aSubsystem.getSessionPool(),
                                                                                          new StringBuffer().append("db2_").append(serverOS).append("_lockingconflicts").toString());
        resourceConfCtrl.setMonitoredObject(aSubsystem.getName());  
        resourceConfCtrl.setRefresh(true);
        resourceConfCtrl.setProcessingMode(68);
        resourceConfCtrl.setData(null, null, null, currentTODCounter, true);
       }  
            
       if (aSubsystem.isZOS()) {
          
        // The detail node is the "pmdetail" nested inside the first "pmdetail" of that XML.
        detail = (Node)((Node)XMLHandler.load(new StringBuffer().append("db2_").append(serverOS).append("_lockingconflicts").toString()).getElementsByTagName("pmdetail").next());
        detail = (Node)((Element)detail).getElementsByTagName("pmdetail").next();
             
        try {
             
         // The processing mode is switched to 70 only while the detail level is added, then
         // restored.
         int mode = resourceConfCtrl.getProcessingMode();
         resourceConfCtrl.setProcessingMode(70);
         resourceConfCtrl.addLevelOfDetail(detail, null, null,  true); 
         resourceConfCtrl.setProcessingMode(mode);
         // The resource row is looked up by the lock's hash, resource and token, taken from the
         // selected row.
         qualifiers[0] = (Counter)selectedLckRow.get("T3HASH");
         qualifiers[1] = (Counter)selectedLckRow.get("T3RES");
         qualifiers[2] = (Counter)selectedLckRow.get("T3TOKEN");
         categorie = resourceConfCtrl.getCounters("REPTHLCK","REPLOTHR", qualifiers);  
        } catch (Exception ex) {
           
           handleException(ex);    
        }
       }
       else if (serverOS.equalsIgnoreCase("uwo")) {
         // Pairs lock column keys with resource keys, so getThreadCounterList can build the
         // counter list for this lock from the selected row.
         lckobj[0] = new String("LCK555"); 
         lckobj[1] = new String("LCK556"); 
         lckobj[2] = new String("LCK557"); 
         reshash[0] = new String("RES555"); 
         reshash[1] = new String("RES556");
         reshash[2] = new String("RES557");
            
         resQualifiers = thdConfCtrl.getThreadCounterList(selectedLckRow, lckobj, reshash);
       }

       // Seeds the shared calculator before any panel is laid out: "zos" passes the resource rows,
       // "uwo" passes none.
       if (serverOS.equalsIgnoreCase("zos"))
        lockCalcul.setTable(selectedLckRow, categorie);
       else if (serverOS.equalsIgnoreCase("uwo"))
        lockCalcul.setTable(selectedLckRow, null);
       // If the row has no type entry, toString throws. The exception is handled, pllck stays
       // null, and initialize stops on that check.
       if (serverOS.equalsIgnoreCase("zos"))
         resource = selectedLckRow.get("T3TYPE");
       else if (serverOS.equalsIgnoreCase("uwo"))  
         resource = selectedLckRow.get("RES5553");
             
       setResType(resource.toString().trim());
       
       // pllck comes from the first resource row, for example " PLOCK " becomes "plock"; a missing
       // value or no rows gives "".
       if  (categorie != null)   
        {
         Object buffer = ((Hashtable)categorie.elementAt(0)).get("T3PLLCK");  
            
         if (buffer != null) 
           setPllck(buffer.toString().trim());
          else
            setPllck("");   
        } 
       else
         setPllck("");
            

      } catch (Exception ex) {
        handleException(ex);
      }

}
/**
 * showCustCol method - call the customize dialog - error handling
 */
private void showCustCol() {

     try {

  Table aTable = null;
   // The table is looked up by the ID of the current system's thread table.
   if (serverOS.equalsIgnoreCase("zos"))
           aTable = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "REPTHRD");
         else
          if (serverOS.equalsIgnoreCase("uwo"))
             aTable = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "TLCKAPPL");
  
  // A true result from the dialog adds status line object 4 and false removes it; dispose persists
  // that state.
  if (aTable.showCustomizeDialog())
    getStatusLine().addObject(4);
  else
    getStatusLine().removeObject(4);
       
     }
     catch (Exception ex) {
         handleException(ex);
     }
}

   /** Used to open a DETAIL window for a selected (touched) application */
   private void showThreadDetail(Object received) {
      Hashtable qualifier = null;
      PMFrame returnvalue = null;
      

      // A missing table or no selected row shows message 2100 and opens nothing.
      if (received == null) {
        msg.showMessageBox(2100);
        return;
      }
      
      Table source  = (Table)received;
      
      qualifier = (Hashtable)source.getFirstSelectedHashRow();
      
      if (qualifier == null)  {
        msg.showMessageBox(2100); 
        return;
      }  
      
      // Outside demo mode the row must carry the identifying columns for its system, or the method
      // returns without a message.
      if (!demoMode) {
       
       if (serverOS.equalsIgnoreCase("zos")) {
         if (!qualifier.containsKey("QWHCAID") || 
          !qualifier.containsKey("QWHAMEMN") || 
          !qualifier.containsKey("QW0148AC") || 
          !qualifier.containsKey("QW0148LU") ||
          !qualifier.containsKey("QWHDRQNM"))
           return;
       } 
       else if (serverOS.equalsIgnoreCase("uwo")) {
         if (!qualifier.containsKey("APLL302") || !qualifier.containsKey("APLL316"))
              return;
       }
      }

      try {
         // "zos" builds the thread key from the row alone. "uwo" maps the two lock columns onto
         // APLL316 and APLL302 of the row.
         if (serverOS.equalsIgnoreCase("zos"))
                       
            threadQualifier = thdConfCtrl.getThreadCounterList(qualifier);
          else if (serverOS.equalsIgnoreCase("uwo")) 
            {
        
            String[] ithLockObj = new String[2];
            String[] ithLockRes = new String[2]; 
            ithLockObj[0] = new String("QW0148AC");
            ithLockObj[1] = new String("QW0148LU");
            ithLockRes[0] = new String("APLL316");
            ithLockRes[1] = new String("APLL302");
            threadQualifier = thdConfCtrl.getThreadCounterList(qualifier, ithLockObj, ithLockRes);
          }  
      } catch (Exception ex) {
              handleException(ex);
              return;
      }

      // Without a thread key no detail window can be opened, so message 2100 is shown.
      if (threadQualifier == null) {
               msg.showMessageBox(2100);
               return;
            }  

      
      try {
        String mon = null;
        String pkcode = null; 
        String pkcolumn = null;

        // On "zos" the member comes from QWHAMEMN, falling back to the subsystem's logic name, and
        // the key shown in the title is QWHCAID. On "uwo" the member is APLL320 and the key is
        // APLL316.
        if (serverOS.equalsIgnoreCase("zos"))
        {
         if (qualifier.get("QWHAMEMN") != null)
          mon = ((StringCounter)qualifier.get("QWHAMEMN")).toString();
         else 
           mon = aSubsystem.getLogicName();
          
         if (qualifier.get("QWHCAID") != null)
           pkcode = ((StringCounter)qualifier.get("QWHCAID")).toString().trim(); 
         pkcolumn = "QWHCAID";
        }
         else if (serverOS.equalsIgnoreCase("uwo")) {
           mon = ((StringCounter)qualifier.get("APLL320")).toString();              
           if (qualifier.get("APLL316") != null)
              pkcode = ((StringCounter)qualifier.get("APLL316")).toString().trim(); 
           pkcolumn = "APLL316";
         }  
        // A missing key value becomes "", so the title never contains "null" for it.
        if (pkcode == null)
           pkcode = "";                                                   
       
        // Outside demo and history mode the thread must still exist on the member; otherwise
        // message 2101 is shown.
        if (demoMode || historyEnabled || thdConfCtrl.isThreadExisting(threadQualifier, mon)) {
         
         // Parameter an Instanz vom Typ ThreadUIDModel übergeben
         setWaitMousePointer(true);
         ThreadUIDModel model = new ThreadUIDModel();
         // In demo mode the model gets no thread identifiers; otherwise threadQualifier supplies
         // ace and luwID.
         if (!demoMode) {
          model.setPrimAuth(null);
          model.setAce((Counter)threadQualifier[0]);   
          model.setLuwID((Counter)threadQualifier[1]);
          }
         else {
          model.setPrimAuth(null); 
          model.setAce(null);
          model.setLuwID(null);
          }
          model.setUser(aSubsystem.getUserID());
          model.setSubsystem(aSubsystem.getLogicName());
          model.setFunction("DGOKTHRD");
          model.setHelpID("THRD");
          model.setParent(getParentFrame());
          String monob;
          if (demoMode)
            monob = "QWHAMEMN";
          else
            monob = mon;
          // The text forms of these three counters mark a monitored object that is not valid; when
          // mon matches one, the subsystem name is used instead.
          IntCounter dummy = new IntCounter("", 0, (short)193, 0, 5); //Counter (Dummy) for invalid monitored object (Internal use)
          String dum = dummy.toString();
           IntCounter dummy2 = new IntCounter("", 0, (short)215, 0, 5); //Counter (Dummy) for invalid monitored object (Internal use)
          String dum2 = dummy2.toString();
           IntCounter dummy3 = new IntCounter("", 0, (short)195, 0, 5); //Counter (Dummy) for invalid monitored object (Internal use)
          String dum3 = dummy3.toString();
           
        
          if (monob.equalsIgnoreCase(dum) || monob.equalsIgnoreCase(dum2) || monob.equalsIgnoreCase(dum3))
            model.setMonitoredObject(aSubsystem.getName());
          else model.setMonitoredObject(monob);
         
          // getFrame returns an already open frame for the same model. Only when it returns null
          // is a new detail window built; otherwise the open one is restored and raised.
          returnvalue = PMFrame.getFrame(model);

            if (returnvalue == null) {
            
            String titel = null;
            
            // "uwo" servers get the application details title; a "zos" server or no subsystem map
            // gets the thread detail title.
            if (subsysInfo != null && !((String)subsysInfo.get("PMSERVER_OS")).equalsIgnoreCase("zos")) {
        
             if (subsysInfo != null && ((String)subsysInfo.get("PMSERVER_OS")).equalsIgnoreCase("uwo"))
              titel = resNLSB1.getString("ApplicationDetails_Title");
        
        } else 
          titel = resNLSB1.getString("Thread_Detail");
       String titelid = "";
       // The title joins the logic name, window title, key column header and key value; for
       // example "SYSA - Thread Detail (Auth ID: USER1)". Demo mode shows "Demo Mode" instead of
       // the value.
       if (demoMode)
          titelid = (aSubsystem.getLogicName() + " - "+titel+" ("+((CounterTableModel)source.getTable().getModel()).getHashColumnName().get("QWHCAID")+": Demo Mode)");
         else  
             titelid = (aSubsystem.getLogicName() + " - "+titel+" ("+((CounterTableModel)source.getTable().getModel()).getHashColumnName().get(pkcolumn)+": "+pkcode+")");   
     
      // When the detail targets another member than the subsystem itself, the title adds " on "
      // and that member.
      if (!model.getMonitoredObject().equalsIgnoreCase(aSubsystem.getName())){
        titelid = titelid+" "+resNLSB1.getString("THRD_on")+" "+model.getMonitoredObject();
      }

      // In history mode the detail window opens at the snapshot time currently selected in the
      // toolbar.
      if (historyEnabled) {
        threadDetail = new ThreadDetail(model, aSubsystem, threadQualifier, titelid, subsysInfo, getSnapshotToolBar().getCurrentSelected());
      } else {
        threadDetail = new ThreadDetail(model, aSubsystem, threadQualifier, titelid, subsysInfo, null);
      }

      threadDetail.setupFrame();
      threadDetail.show();
            
             }
            else {
              // State 0 is Frame.NORMAL, so a minimized detail window is restored before it is
              // raised.
              returnvalue.setState(0);
              returnvalue.toFront();
            }
         setWaitMousePointer(false);
        }
        else {
          setWaitMousePointer(false);
           msg.showMessageBox(2101);
        }
         
       } catch (Throwable e) {          
          // On failure, a frame already found for this model is dropped from the frame list before
          // the error is reported.
          if (returnvalue != null)  PMFrame.removeFromFrameList(returnvalue);
            handleException(e);
       }

       // Runs after both success and handled failure, so the wait pointer is always reset at the
       // end.
       setWaitMousePointer(false);

   }
/**
 * LocalEventHandler responds to all Events
 */
private class LocalEventHandler implements ActionListener, MouseListener {

  /**
   * Dispatches by source type: XMLMenuBar handles close, column customizing, details and cancel;
   * JMenuItem handles the popup's details and cancel; JTableToolBar handles custcol; a Table's
   * "open" opens the detail window.
   */
  public void actionPerformed(ActionEvent actionEvent)    {

   String action = actionEvent.getActionCommand();
   Object source = actionEvent.getSource();


   if (source instanceof XMLMenuBar) {
      if (action.equalsIgnoreCase("close"))
        dispose();
      else
        if (action.equalsIgnoreCase("view.custcol")) 
        showCustCol();
      else if (action.equalsIgnoreCase("selected.thddetails")) {
        try {
         if (serverOS.equalsIgnoreCase("zos"))
          showThreadDetail(thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "REPTHRD"));
         else if (serverOS.equalsIgnoreCase("uwo"))
          showThreadDetail(thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "TLCKAPPL"));
        } catch (Exception ex) {
           handleException(ex);
        }      
      }
      else if (action.equalsIgnoreCase("selected.cancelthd")) 
          cancelSelectedThread();
   }
   
   if (source instanceof JMenuItem) {
      if (action.equalsIgnoreCase("selected.thddetails")) {
         try {
          if (serverOS.equalsIgnoreCase("zos"))
           showThreadDetail(thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "REPTHRD"));
          else if (serverOS.equalsIgnoreCase("uwo"))
           showThreadDetail(thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "TLCKAPPL"));
         } catch (Exception ex) {
           handleException(ex);
         }      
       }
       else {
          if (action.equalsIgnoreCase("selected.cancelthd")) 
           cancelSelectedThread();  
       }  
   } else {
      if (source instanceof JTableToolBar)    
        if (action.equalsIgnoreCase("threadlocking_tabletoolbar.custcol"))
         showCustCol();
        else
         {}
      else 
       if (source instanceof Table)
        if (action.equalsIgnoreCase("open")) 
         showThreadDetail((Object)source);
       
   } 
   
   // A change in the data sharing group combo box retargets the thread controller and refreshes at
   // once. History mode refreshes at the selected snapshot, otherwise with current data.
   if (source instanceof JToolBar)  
      if (action.equalsIgnoreCase("toolbar.dsgcombobox")) {
       // A null selection or the Key1 placeholder entry returns early, so the event is not
       // forwarded to the frame.
       if (((String)((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().getSelectedItem()) == null || 
         ((String)((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().getSelectedItem()).equalsIgnoreCase(resNLSB1.getString("Key1")))        
         return;
       try {
        modifyComboBox();
        if (getSnapshotToolBar().isSelected("toolbar.history"))
          refreshDataEvent(getCurrentSelectedHistCounter());
         else
           refreshDataEvent(actionEvent);                   
       } catch (Exception ex) {
           handleException(ex);
           return;
       }
      }
      
     // Every action event that did not return early is also passed to the frame's inherited
     // actionPerformed.
     LockingConflictsThd.this.actionPerformed(actionEvent);
     
  }

  public void mouseClicked(MouseEvent me) {

      // Any click that is not a plain right click closes an open popup. Because the test is for
      // equality, a right click with a modifier key also counts here.
      if (me.getModifiers() != MouseEvent.BUTTON3_MASK) {
        if (tablePopupMenu.isVisible())
          setPopupMenuVisible(me, false);
      }
     
      TableColumnModel tcm = null; 
      try {  
         if (serverOS.equalsIgnoreCase("zos"))
           tcm = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "REPTHRD").getTable().getColumnModel();
         else
          if (serverOS.equalsIgnoreCase("uwo"))
           tcm = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "TLCKAPPL").getTable().getColumnModel();
     
      } catch (PMInternalException pme) {
         handleException(pme);
         return;
      }

      
      // A plain right click over a table column opens the popup; a click where getColumnIndexAtX
      // gives -1, outside every column, hides it.
      if ((me.getModifiers() == MouseEvent.BUTTON3_MASK) && (tcm.getColumnIndexAtX(me.getX()) != -1))
         setPopupMenuVisible(me, true);
      else
        setPopupMenuVisible(me, false);       
  }


  public void mouseEntered(MouseEvent me) {
  }

  public void mouseExited(MouseEvent me) {
      // Popupmenü bei Verlassen des Tabellenbereichs schließen
      if (tablePopupMenu.isVisible()) {
         TableColumnModel tcm = null;  
         try {  
          if (serverOS.equalsIgnoreCase("zos"))
           tcm = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "REPTHRD").getTable().getColumnModel();
          else
           if (serverOS.equalsIgnoreCase("uwo"))
            tcm = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd, "TLCKAPPL").getTable().getColumnModel();
         } catch (PMInternalException pme) {
             handleException(pme);
                 return;
         }

         // The popup is hidden only when the pointer leaves at an x position outside every column.
         if (tcm.getColumnIndexAtX(me.getX()) == -1)
           setPopupMenuVisible(me, false); 
      }

  }

  public void mousePressed(MouseEvent me) {
  }

  public void mouseReleased(MouseEvent me) {
  }
}
}
