package com.ibm.db2pm.thread.details;

import com.ibm.db2pm.controller.Controller;
import com.ibm.db2pm.controller.DataController;
import com.ibm.db2pm.controller.HistoryTOCController;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.crd.activity.SQLActivityEntry;
import com.ibm.db2pm.crd.activity.uwo.UwoSQLActivityEntry;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.BaseGUIApplication;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.locking.LockingConflictsThd;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.toolbar.CONST_TOOLB;
import com.ibm.db2pm.services.swing.toolbar.JTableToolBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.services.ve_api.VE_Client;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.thread.model.BaseThreadFrame;
import com.ibm.db2pm.thread.model.ThreadConst;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

/**
  * This class displays data about a thread in detail.
  */
public class ThreadDetail extends BaseThreadFrame implements
                                                      ThreadConst,
                                                      ActionListener,
                                                      CallAreaLayouter,
                                                      BaseApplicationInterface,
                                                      CounterCalculator,
                                                      CONST_TOOLB,
                                                      CommonISConst {

   /** The ResourceBundle for the translatable Strings. */
   private static ResourceBundle resNLSB1 =
   ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

   public final static int PESERVERSERSION = 3308;

   private JPanel  topLevelPanel = new JPanel();

   private JPanel  dataPanel = new JPanel();

   /** the object of BaseGUI Application. */
   private BaseGUIApplication threadApp;

   /** Defines the current application title. */
   private String titleName = null;

   private QualifierList      threadQualifier = null;
   private Counter            lockedResourceQualifier[] = null;
   private Counter            threadQualArr[] = null; //the old qualifier

   /** the xml-Eleent like gui_threaddetail */
   private Root rootXml;

   private Element menuAndToolBarRoot = null;

   /** the xmlFile */
   private String xmlFile;

   /** the main panel for the detailframe */
   private JPanel detailMainPanel = null;

   private ThreadUIDModel threadUID = null;

   /** Contains the filter type for the locked resource dialog. */
   private String lcrFilter = "AnythreadinSusp";

   /** Saves the selected TOD value. */
   private TODCounter currentTODCounter = null;

   /** Sets the qualifier on or off. */
   private boolean qualifyEnabled               = true;

   private JTextArea sqlStatementText = null;

   private JTextArea mvsTextArea = null;

   /** with this you can check is a history must be set **/
   private   boolean setHistory = false;

   /**
     * the os-type:
     * "zos" = zos-case
     * others = the uwo-case
     */
   private String osMode = null;

   /** Constructor */
   public ThreadDetail () {

   }

   /**
     * Public constructor for both zos and uwo
     * separates the threadUID from it's parent
     * just use this when the subsystem has NOT been monitored in
     * history mode
     * @param threadUID the frameKey for this frame
     * @param subsystem contains the current subsystem
     * @param Counter[] threadQualArr = the old qualifier
     * @param title the title of this frame
     * @param xmlFile which contains the cutomized gui, api and meta information
     */
   public ThreadDetail (ThreadUIDModel threadUID,
      Subsystem        subsystem,
      Counter [] threadQualArr,
      String           title,
      String           xmlFile )   {
      super (threadUID.getParent(), threadUID, subsystem, title);
      this.titleName      = title;
      this.threadQualArr = threadQualArr;
      this.xmlFile        = xmlFile;
      this.threadUID      = threadUID;
      initialize();
   }

   /**
     * Public constructor for both zos and uwo
     * separates the threadUID from it's parent
     * just use this when the subsystem has been monitored in
     * history mode
     * @param threadUID the frameKey for this frame
     * @param subsystem contains the current subsystem
     * @param Counter[] threadQualArr = the old qualifier
     * @param title the title of this frame
     * @param xmlFile which contains the cutomized gui, api and meta information
     * @param currentTODCounter the current TOD when the History mode is started
     */
   public ThreadDetail (ThreadUIDModel threadUID,
            Subsystem subsystem,
            Counter[] threadQualArr,
            String title,
            String xmlFile,
            TODCounter currentTODCounter ) {

      super (threadUID.getParent(), threadUID, subsystem, title);

      this.titleName      = title;
      this.threadQualArr  = threadQualArr;
      this.xmlFile        = xmlFile;
      this.threadUID      = threadUID;
      this.currentTODCounter = currentTODCounter;
      if (currentTODCounter != null) setHistory = true;

      initialize();
   }
   /**
     * Public constructor which takes the system information
     * separates the threadUID from it's parent
     * @param threadUID the frameKey for this frame
     * @param subsystem contains the current subsystem
     * @param Counter[] threadQualArr = the old qualifier
     * @param title the title of this frame
     * @param systemInfo the system information, which contains the os-type
     * @param currentTODCounter the current TOD when the History mode is started
     */
   public ThreadDetail (ThreadUIDModel threadUID,
      Subsystem        subsystem,
      Counter [] threadQualArr,
      String           title,
      HashMap   systemInfo,
      TODCounter currentTODCounter) {

      super (threadUID.getParent(), threadUID, subsystem, title);
      this.titleName      = title;
      setSystemInfo(systemInfo);
      osMode = (String)  systemInfo.get("PMSERVER_OS");
      this.threadQualArr = threadQualArr;
      this.threadUID      = threadUID;
      this.currentTODCounter = currentTODCounter;
      if (currentTODCounter != null) setHistory = true;
      initialize();
   }

   /**
     * Capture all events from button Clicks, Menu Selection ...
     * dataCtrl is not set with the <code>linkController</code> because it will be set here within 1.
     * 1. catch the actionEvent from mainApp to get the datacontroller
     * 2. catch the actionEvent from the sub detailPanels
     * 3. catch if the user clicks on the Visual Explain Button
     * 4. throw the ActionEvent to Super which handles the global events
     * @param event the occured event which is thrown to this ActionListener
     */
   public void actionPerformed (ActionEvent event) {

      // set the dataController
      if (dataCtrl == null && (event.getSource() instanceof DataController || event.getSource() instanceof HistoryTOCController) ) {
         dataCtrl = threadApp.getDataCtrl() ;
      }

      //handle a exception thrown from the application
      if (event.getSource() instanceof BaseGUIApplication && event.getActionCommand().equals("guiException")) {
         handleException(threadApp.getGuiException());
      }

      if (event.getSource() instanceof JTableToolBar && event.getActionCommand().equals("ThreadDetail_tabletoolbar.qualify")) {
         showLockedResourceDialog();
         return;
      }

      if (event.getSource() instanceof JButton && event.getActionCommand().equals("VisualExplain")) {
         callVisualExplain();
      }

      if (event.getSource() instanceof Table && ((Table)event.getSource()).getTable().getName().equals("REPTHLCK")) {
         showLockingConflictsThread( (Table)(event.getSource()) );
         return;
      }

      if (event.getSource() instanceof XMLMenuBar && event.getActionCommand().equals("selected.sqlactivity")) {
         showSQLActivity();
         return;
      }

      if (event.getSource() instanceof LockedResourceFilter && ((event.getActionCommand().equals("AllofthisThread")) ||
                                                        (event.getActionCommand().equals("Morethan1Thread")) ||
                                                        (event.getActionCommand().equals("AnythreadinSusp")) ||
                                                        (event.getActionCommand().equals("ThisthdinSusp")) ||
                                                        (event.getActionCommand().equals("None")))) {
         refreshDataEvent(event);
      }

      //handle the cancel thread event if the cancel selected is chosen
      if (event.getSource() instanceof XMLMenuBar && event.getActionCommand().equals("selected.cancel") ) {
         cancelCurrentThread();
      }

      // call the method from super class that handle all global events first
      super.actionPerformed(event);

      if (event.getSource() instanceof JMenuItem &&
          (event.getActionCommand().equals("statusline_qualify.disable") ||
           event.getActionCommand().equals("statusline_qualify.enable"))) {

         if (event.getActionCommand().equals("statusline_qualify.enable")) {
            qualifyEnabled = true;
         } else {
            qualifyEnabled = false;
         }

         createNewSnapshotStor = true;
         if (historyEnabled) {
            refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
         } else {
            refreshDataEvent(event);
         }
         return;
      }

      //refresh the gui to empty values if the DSG-Combobox-Index changes
      if (event.getSource() instanceof JToolBar && event.getActionCommand().equals("toolbar.dsgcombobox"))
         threadApp.setGroupView( ((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().getSelectedIndex() == 0);

      /**
        * Setup the ThreadDetail for history mode
        * 1. set's the history enabled
        * 2. set's the history slider to the value that was selected before
        *    entering the detail app
        */
      if (setHistory && event.getSource() instanceof HistoryTOCController &&
            event.getActionCommand().equalsIgnoreCase("dataTransferReady")  ) {
         historyEnabled = true;
         getSnapshotToolBar().switchToggleItem("toolbar.history");
         ((XMLMenuBar)getJMenuBar()).switchMenuItem("view.history");
         getSnapshotToolBar().getHistorySlider().setCurrentSelected(currentTODCounter);

         idxTOD = Collections.binarySearch(counterVector, getSnapshotToolBar().getCurrentSelected().toString());
         if (idxTOD < 0) idxTOD = Math.min(-idxTOD - 1, counterVector.size() - 1);

         setHistory = false;
      }
   }

   /**
     * Retrieves data out of an db2 pm command.
     *
     * @param   db2Cmd The database command object.
     * @param   dlgType The dialog type according to the MessageBox types.
     */
   private void analyseDB2Command(DB2Command db2Cmd, int dlgType){

      String buffer = "";

      try {
         for (int j=0; j < db2Cmd.lines(); j++) {
            buffer = buffer + db2Cmd.getResult(j) + "\n";
         }
         msg.showMessageBox(1, dlgType, buffer);
      } catch (HostConnectionException he) {
         handleException(he);
      }
   }

   /**
     * Calculates different important counters.
     *
     * @param  name The name of the counter to be calculated.
     * @return Calculated counter object.
     */
   public Counter calculateCounter(String name){

      Double newValue = null;

      if (name.equalsIgnoreCase("QWACLRAB")) {
         try {
            FieldList fl = new FieldList();
            fl.add("QWACLRAB");
            Hashtable ht = getDataCtrl().getCounters(fl);

            BinaryCounter counter = (BinaryCounter)ht.get("QWACLRAB");

            if (counter != null && counter instanceof BinaryCounter) {
               byte[] b = counter.getValue();

               byte[] b0 = new byte[b.length];
               b0[0] = b[b.length-1];
               b0[1] = b[b.length-2];
               b0[2] = b[0];
               b0[3] = b[1];
               b0[4] = b[2];
               b0[5] = b[3];

               double d = (b0[0] & 0xFF) + ((b0[1] & 0xFF) * 256.0) + ((b0[2] & 0xFF) * 65536.0) + ((b0[3] & 0xFF) * 16777216.0)
                          + ((b0[4] & 0xFF) * 4294967296.0) + ((b0[5] & 0xFF) * 1099511627776.0);

               newValue = new Double(d);
               return new StringCounter("QWACLRAB", 0, (short)64, newValue.toString() , 2);
            }

         } catch (Throwable t) {
            handleException(t);
            return null;
         }
      }

      return null;
   }

   public Counter calculateCounter(String arg0, String arg1) {

      return null;
   }

   public Vector calculateCounter(String tableName, Vector reportData) {

      if (tableName.equals("REPTHLCK") && threadApp.isLcrFilter()) {
         for (int i = 0; i < reportData.size(); i++) {
            Hashtable rowHash = (Hashtable) reportData.elementAt(i);
            if (!rowHash.containsKey("T3HASH") || !rowHash.containsKey("T3RES") || !rowHash.containsKey("T3TOKEN")) {
               continue;
            }
            Counter [] statHolders = new Counter[3];
            statHolders[0] = (Counter) rowHash.get("T3HASH");
            statHolders[1] = (Counter) rowHash.get("T3RES");
            statHolders[2] = (Counter) rowHash.get("T3TOKEN");
            Vector addinfoReport = null;
            try {
               addinfoReport = dataCtrl.getCounters("REPTHLCK", "REPLOTHR", statHolders);
            } catch (Throwable t) {
               handleException(t);
               return reportData;
            }
            if (addinfoReport == null) {
               continue;
            }
            for (int j = 0; j < addinfoReport.size(); j++) {
               Hashtable addinfoRowHash = (Hashtable) addinfoReport.elementAt(j);
               Counter counter = (Counter)addinfoRowHash.get("T3ACE");
               if (counter != null && ((ThreadUIDModel)getFrameKey()).getAce().compareTo(counter) == 0) {
                  rowHash.put("T3SUSP", addinfoRowHash.get("T3SUSP"));
                  rowHash.put("T3FUNCT", addinfoRowHash.get("T3FUNCT"));
                  rowHash.put("T3DURAT", addinfoRowHash.get("T3DURAT"));
                  rowHash.put("T3STATE", addinfoRowHash.get("T3STATE"));
                  break;
               }
            }
         }
      }

      return reportData;
   }

   /**
     * Invoke the Visual Explain tool.
     */
   private void callVisualExplain() {

      Hashtable visualExplainValues;
      threadApp.getCurrentSPane();
      VE_Client visualExplain = new VE_Client(aSubsystem);

      String visualExplainCounters[] =  {"RDISTYPE", "QW0124CN", "RDISTNUM", "QW0124PN", "QWHCPLAN",
                                         "QW0124CI", "TVERSION", "QW01242T", "QW01243R", "QW01247S"};

      try {

         FieldList fl = new FieldList();

         for (int i=0; i < visualExplainCounters.length; i++) {
            fl.add(visualExplainCounters[i]);
         }

         visualExplainValues = threadApp.getDataCtrl().getCounters(fl);

         int toolValue = ((BinaryCounter)visualExplainValues.get("QW01243R")).getValue()[0] & 0x10 ;

         visualExplain.startClient(aSubsystem.getLogicName(),
            visualExplainValues.get("RDISTYPE").toString(),
            visualExplainValues.get("QW0124CN").toString(),
            visualExplainValues.get("RDISTNUM").toString(),
            visualExplainValues.get("QW0124PN").toString(),
            visualExplainValues.get("QWHCPLAN").toString(),
            visualExplainValues.get("QW0124CI").toString(),
            visualExplainValues.get("TVERSION").toString(),
            visualExplainValues.get("QW01247S") != null ?
               visualExplainValues.get("QW01247S").toString() : " ",
            sqlStatementText.getText(), toolValue > 0 ? true : false);
      } catch (Throwable t) {
         handleException(t);
      }
   }
   /**
     * Cancels a thread.
     */
   private void cancelCurrentThread() {

      Hashtable ht = null;

      FieldList fl = new FieldList();
      fl.add("QW148TTK");
      fl.add("QWHCAID");
      fl.add("QWHCPLAN");
      fl.add("QPACPKID");
      fl.add("QWHCCN");
      fl.add("QWHCEUID");
      fl.add("QWHCEUWN");
      fl.add("QWHCEUTX");

      DB2Command db2Cmd;
      String cmdStartBuf = "CANCEL THREAD(";
      String buffer = "";
      IntCounter threadToken;

      try {
         ht = threadApp.getDataCtrl().getCounters(fl);
      } catch (Throwable t) {
         handleException(t);
         return;
      }

      int option = msg.showMessageBox(7, 1,
         resNLSB1.getString("THRD_Are_you_sure_you_want_to_c1")  +

                 "\n" +

                 "Primary Authorization: " + ht.get("QWHCAID") +
                 "\nPlan Name: " + ht.get("QWHCPLAN") +
                 "\nProgram Name: " + ht.get("QPACPKID") +
                 "\nConnection ID: " + ht.get("QWHCCN") +
                 "\nEnd User ID: " + ht.get("QWHCEUID") +
                 "\nWorkstation Name: " + ht.get("QWHCEUWN") +
                 "\nTransaction Name: " + ht.get("QWHCEUTX"));

      if (option == 1) {
         return;
      }

      threadToken = (IntCounter) ht.get("QW148TTK");
      if (threadToken == null) {
         msg.showMessageBox(3300);
         return;
      }
      buffer = cmdStartBuf + threadToken.getValue() + ")";

      try {
         db2Cmd = threadApp.getDataCtrl().executeDB2Command(buffer);
         analyseDB2Command(db2Cmd, 1);
      } catch (Throwable t) {
         handleException(t);
      }
   }

   /**
     * Callback to clean the values of the calling area.
     * @param  component The calling area.
     * @param  name The calling area name.
     */
   public  void clearCallAreaValues(JComponent component, String name){

      if (name.equals("QMDAACCT")) {
         mvsTextArea.setText(NLS_SYSOVW.NOTPRESENT);
      }

      if (name.equals("QW01242T")) {
         sqlStatementText.setText(NLS_SYSOVW.NOTPRESENT);
      }
   }

   /**
     * Saves the refresh rate, the snapshot toolbar visibility and the locked resource
     * filter settings, then disposes the frame.
     */
   public void dispose() {
      if (initialized) {
         threadApp.dispose();

         PersistenceHandler.setPersistentObject( ((ThreadUIDModel)getFrameKey()).getFunction(), "view.setautorefresh" +
                                                 this.getFrameKey().getPersistencyKey() , getSnapshotToolBar().getRefreshRateValue());
         if (getSnapshotToolBar().isVisible()) {
           PersistenceHandler.setPersistentObject( ((ThreadUIDModel)getFrameKey()).getFunction(), "view.hidesshot" +
                                                 this.getFrameKey().getPersistencyKey() , "True");
         } else {
            PersistenceHandler.setPersistentObject( ((ThreadUIDModel)getFrameKey()).getFunction(), "view.hidesshot" +
                                                    this.getFrameKey().getPersistencyKey() , "False");
         }

         if (lockedResourceQualifier != null) {
            PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(), "LockingResource" +
                                                   this.getFrameKey().getPersistencyKey(), lcrFilter);
            if (qualifyEnabled) {
               PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(), "statusline_qualify.enable" +
                                                      this.getFrameKey().getPersistencyKey(), "true");
            } else {
               PersistenceHandler.setPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(), "statusline_qualify.enable" +
                                                      this.getFrameKey().getPersistencyKey(), "false");
            }
         } else {
            PersistenceHandler.deletePersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(), "LockingResource" +
                                                      this.getFrameKey().getPersistencyKey());
            PersistenceHandler.deletePersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(), "statusline_qualify.enable" +
                                                      this.getFrameKey().getPersistencyKey());
         }
      }
      super.dispose();
   }
   /**
    * Creates the qualifier counters for the given locked resource filter.
    * @param filter value of the filter
    * @return the qualifier Counter array which qualifies the Threads
    */
   private Counter[]  getLockedResourceCounters(String filter) {

      StringCounter itemcounter1 = null;
      StringCounter itemcounter2 = null;
      StringCounter itemcounter3 = null;
      StringCounter itemcounter4 = null;
      Controller dataCtrl = null;
      if  (!filter.equals("Morethan1Thread") && !filter.equals("AnythreadinSusp")
            && !filter.equals("ThisthdinSusp") && !filter.equals("None"))
      {
      return null;
      }

      Counter counter = null;
      try {
            if (threadApp != null && threadApp.getDataCtrl() != null) {
               if (this.dataCtrl == null) {
                  this.dataCtrl = threadApp.getDataCtrl();
               }
               dataCtrl = this.dataCtrl;
            } else {
               dataCtrl = new BaseController(null, this, aSubsystem.getSessionPool(), xmlFile);
               dataCtrl.setMonitoredObject(aSubsystem.getName());
               dataCtrl.setRefresh(true);
               dataCtrl.setProcessingMode(68);
            }
            if (inDemoMode) {
               itemcounter1 = new StringCounter("TLRSINGL", 0, (short)64, " ", 2);
               itemcounter2 = new StringCounter("TLRMULT", 0, (short)64, " ", 2);
               itemcounter3 = new StringCounter("TLRSUSPO", 0, (short)64, " ", 2);
               itemcounter4 = new StringCounter("TLRSUSPI", 0, (short)64, " ", 2);
            } else {
               counter = dataCtrl.getCounterTemplate("TLRSINGL");
               itemcounter1 = new StringCounter(counter, " ");
               counter = dataCtrl.getCounterTemplate("TLRMULT");
               itemcounter2 = new StringCounter(counter, " ");
               counter = dataCtrl.getCounterTemplate("TLRSUSPO");
               itemcounter3 = new StringCounter(counter, " ");
               counter = dataCtrl.getCounterTemplate("TLRSUSPI");
               itemcounter4 = new StringCounter(counter, " ");
            }
      }  catch (Throwable t) {
         handleException(t);
         return null;
      }

      int size = 0;
      if (filter.equals("Morethan1Thread"))
         size = 1;
      else  if (filter.equals("AnythreadinSusp"))
         size = 2;
      else  if (filter.equals("ThisthdinSusp"))
         size = 3;
      else  size = 4;

      Counter[] addinfoQual = new Counter[size];

      switch (size) {
         case 4:
            addinfoQual[3] = itemcounter4;
         case 3:
            addinfoQual[2] = itemcounter3;
         case 2:
            addinfoQual[1] = itemcounter2;
         case 1:
            addinfoQual[0] = itemcounter1;
            break;
         default:
            break;
      }
      return addinfoQual;
   }

   /**
    * This method manages the restored settings of the ThreadDetailWindow.
    * If a filter has been restored from the persistence this filter will be used for the
    * selection of the Threads.
    * @return the qualifier array
    */
   private Counter[]  getPersistentThreadQualifiers() {

      // Writing some traces
      TraceRouter.println(16L, 3, "ThreadDetail -=getPersistentThreadQualifiers=-\n");

      if (developmentMode) return threadQualArr;

      String qualifierPersistency;
      qualifierPersistency = (String)PersistenceHandler.getPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                                 "statusline_qualify.enable" +
                                                 this.getFrameKey().getPersistencyKey());
      if (qualifierPersistency == null || qualifierPersistency.equalsIgnoreCase("true"))
         qualifyEnabled = true;
      else
         qualifyEnabled = false;

      qualifierPersistency = (String)PersistenceHandler.getPersistentObject(((ThreadUIDModel)getFrameKey()).getFunction(),
                                                 "LockingResource" +
                                                 this.getFrameKey().getPersistencyKey());

      if (qualifierPersistency != null)
         lcrFilter = qualifierPersistency;

      Counter addinfoQualArr[] = null;

      if (osMode.equalsIgnoreCase("zos"))
        addinfoQualArr = getLockedResourceCounters(lcrFilter);
      else
        addinfoQualArr = getLockedResourceCounters("LRnoErrroOnUwo");

      if (addinfoQualArr != null) {
         lockedResourceQualifier = new Counter[threadQualArr.length + addinfoQualArr.length];

         for (int i = 0; i < threadQualArr.length; i++) {
            lockedResourceQualifier[i] = threadQualArr[i];
         }
         for (int i = 0; i < addinfoQualArr.length; i++) {
            lockedResourceQualifier[threadQualArr.length + i] = addinfoQualArr[i];
         }

         getStatusLine().addObject(2);
         getStatusLine().setEnabledObject(2, qualifyEnabled);

         if (qualifyEnabled) {
            // writing some traces
            traceInformation(lockedResourceQualifier);

            return lockedResourceQualifier;
         }
      }

      // writing some traces
      traceInformation(threadQualArr);

      return  threadQualArr;
   }

   /**
    * This method is implemented only because of the specific interface
    * implementation.
    *
    * @return  the printable panels arra
    */
   public CommonISPrintPanels getPrintablePanels() {
      return threadApp.getPrintablePanels();
   }

   /**
     * Returns the current qualifier object of this object.
     *
     * @return QualifierList The current qualifier object of this object.
     */
   public QualifierList getThreadQualifier() {
      return threadQualifier;
   }

   /**
     * Returns the main panel of this application.
     */
   public JPanel getTopLevelPanel() {
      return topLevelPanel;
   }

   /**
    * This method handles any specific exception. It wraps the low level
    * handling of the throwable then delegates to the upper level class to
    * handle the common part of the throwable.
    */
   private void handleException(Throwable t) {
      super.handleExceptionPublic("ThreadDetail", t);
   }

   /**
    * This method initializes the detail window by setting the frame flags;
    * it gets also the data controller from the main application. It also
    * initializes and setups the different panels that shape the detail window
    * layout.
    */
   protected void initialize() {

      try {
         setName("THRD");

         /* gui initialization */
         super.initialize();
      } catch (Throwable t) {
         handleException(t);
         dispose();
      }

      try {
         Element gui;

         gui = XMLHandler.loadForced("gui_threaddetails");

         if (systemInfo != null) {
            xmlFile = "db2_" + (String)systemInfo.get("PMSERVER_OS") + "_threaddetails";
            menuAndToolBarRoot = (Element)gui.getElementsByTagName((String)systemInfo.get("PMSERVER_OS")).next();
         } else {
            osMode = "zos";
            xmlFile = "db2_zos_threaddetails";
            menuAndToolBarRoot = (Element)gui.getElementsByTagName("zos").next();
         }

         rootXml = XMLHandler.load(xmlFile);

      } catch (Throwable t) {
         handleException(t);
         dispose();
         return;
      }

      setDefaultBounds(new Rectangle(50, 50, 800, 600));

      ((ThreadUIDModel)getFrameKey()).setHelpID("THRD");

      Element xmlMenuBar = (Element)menuAndToolBarRoot.getElementsByTagName("ThreadDetailsMenu").next();

      buildMenuBar(xmlMenuBar.getChildAt(0));

      buildDefaultToolBar();

      setStatusLineVisible(true);

      firstRefreshOfDSG = false;

      threadApp = new BaseGUIApplication(aSubsystem, getPersistentThreadQualifiers(), xmlFile, this, this, currentTODCounter, threadUID.getMonitoredObject());
      threadApp.setSystemInfo(systemInfo);
      threadApp.setFunctionName(xmlFile);
      threadApp.setupApplication();
      threadApp.setLcrFilter(lockedResourceQualifier != null);
      threadApp.setDetailTitle(titleName);
      threadApp.addActionListener(this);
      threadApp.addKeyListener(getKeyListener());
      threadApp.setGroupViewEnabled(false);
      threadApp.setFrameController(frameController);

      try {

         ThreadUIDModel tmpFrame = (ThreadUIDModel) threadUID.clone();

         tmpFrame.setParent(this);
         threadApp.setFrameKey(tmpFrame);
         dataCtrl = threadApp.getDataCtrl() ;

         threadApp.setDemoMode(isInDemoMode());

      } catch (Throwable t) {
         handleException(t);
      }

      setIconImage("threads16.gif");
      threadApp.setIconImage("threads16.gif");


      try {
         Element frameMenuBar = (Element)menuAndToolBarRoot.getElementsByTagName("ThreadDetailsSubWindowMenu").next();
         threadApp.setSeperateMenuBarNode( (Element)frameMenuBar.getElementsByTagName("MenuBar").next() );
      } catch (Throwable t) {
         handleException(t);
      }

      setupMainPanel();

      threadApp.restoreSettings();

      addActionListener(this);

      String refreshString = (String)PersistenceHandler.getPersistentObject( ((ThreadUIDModel)getFrameKey()).getFunction(),
                                              "view.setautorefresh" +
                                              this.getFrameKey().getPersistencyKey());
      if (refreshString != null && !refreshString.equals("")) {
         getSnapshotToolBar().setRefreshRateValue(refreshString);
      }

      refreshString = (String)PersistenceHandler.getPersistentObject( ((ThreadUIDModel)getFrameKey()).getFunction(),
                                              "view.hidesshot" +
                                              this.getFrameKey().getPersistencyKey());
      if (refreshString != null && refreshString.equals("False")) {
         getSnapshotToolBar().setVisible(false);
         ((XMLMenuBar)getJMenuBar()).switchMenuItem("view.hidesshot");
      } else {
         getSnapshotToolBar().setVisible(true);
      }

      if (developmentMode) {
         getSnapshotToolBar().setEnabledHistory(true);
         int max = 5;
         TODCounter[] todC = new TODCounter[max];
         Calendar cal = new GregorianCalendar();

         for (int i = 0; i < max; i++) {
            todC[i] = new TODCounter(null, "Thread", 1234, (short)64, UtilityCollection.convertCalendarToTOD(cal), 7);
            cal.add(Calendar.HOUR, i+1);
         }

         currentTODCounter = todC[4];
         idxTOD = 4;
         setHistoryCounters(todC);
         getSnapshotToolBar().setTOC(todC);
      }

      initialized = true;
   }

   /**
     * Layouts a calling area.
     * There are currently three distinguished groups of calling areas. All of these calling areas
     * are membered of a scrollable panel, but they have different layouts. The MVS Accounting String in MVS mode
     * is surrounded by a ScrollPane and the whole calling area is membered by a scrollable panel. The
     * SQL Statement in MVS mode consists of a scrollable text area and a Visual Explain button.
     * In case of UNIX-NT the button is not added.
     * @param  name Name of the calling area.
     * @return Object The created calling area displayed on the screen.
     */
   public JComponent layoutCallArea(String name) {

      if (name.equals("QMDAACCT")) {
         return layoutCARequestCorrelation();
      } else  if (name.equals("LRTTOOLBAR")) {
         return layoutLockingResourceToolbar();
      } else if (name.equals("QW01242T") || name.equals("STMT312")) {
         return layoutSQLStatementText();
      } else {
         return null;
      }
   }

   /**
     * Layout the MVS Accounting String.
     */
   private JComponent layoutCARequestCorrelation() {

      try {
         mvsTextArea = new JTextArea();
         mvsTextArea.setName("QMDAACCT");
         mvsTextArea.setToolTipText(resNLSB1.getString("THRD_Detail_MVS_Accounting_String"));
         mvsTextArea.setWrapStyleWord(true);
         mvsTextArea.setEditable(false);
         mvsTextArea.setLineWrap(true);
         mvsTextArea.setEnabled(true);

         JLabel mvsLabel = new JLabel();
         mvsLabel.setName("MVSAccountingLabel");
         mvsLabel.setText(resNLSB1.getString("THRD_Detail_MVS_Accounting_String"));
         mvsLabel.setSize(mvsLabel.getPreferredSize());
         mvsLabel.setLabelFor(mvsTextArea);

         JScrollPane scrollPane = new JScrollPane();
         scrollPane.setName("SPMvsTextArea");
         scrollPane.setViewportView(mvsTextArea);

         JPanel callAreaPane = new JPanel();
         callAreaPane.setName("PMVSAccounting");
         callAreaPane.setLayout(new GridBagLayout());
         callAreaPane.setAlignmentX(0.5f);

         GridBagConstraints c = new GridBagConstraints();
         c.gridx = 1;
         c.gridy = 1;
         c.weightx = 0.0;
         c.weighty = 0.0;
         c.ipady = 6;
         c.anchor = GridBagConstraints.WEST;
         c.fill = GridBagConstraints.NONE;
         c.insets = new Insets(0, 0, 0, 0);
         callAreaPane.add(mvsLabel, c);

         GridBagConstraints c1 = new GridBagConstraints();
         c1.gridx = 1;
         c1.gridy = 2;
         c1.weightx = 1.0;
         c1.weighty = 1.0;
         c1.anchor = GridBagConstraints.WEST;
         c1.fill = GridBagConstraints.BOTH;
         c1.insets = new Insets(5, 0, 0, 0);
         callAreaPane.add(scrollPane, c1);

         callAreaPane.validate();

         callAreaPane.setPreferredSize(new Dimension(400, 300));
         callAreaPane.setSize(callAreaPane.getPreferredSize());

         return callAreaPane;
      } catch (Throwable t) {
         handleException(t);
         return null;
      }
   }

   /**
    * Layout tool bar.
    */
   private JComponent layoutLockingResourceToolbar() {
      try {
         JToolBar lrToolbar = new JTableToolBar("ThreadDetail", 8);

         lrToolbar.setSize(lrToolbar.getPreferredSize());

         ((JTableToolBar)lrToolbar).addActionListener(this);

         return lrToolbar;
      } catch (Throwable t) {
         handleException(t);
         return null;
      }
   }
   /**
     * Layout the SQL statement text. Additionally in z/OS mode the Visual Explain button is added
     * to the specified panel.
     */
   private JComponent layoutSQLStatementText() {

      try {
         sqlStatementText = new JTextArea();
         sqlStatementText.setName("QW01242T");
         sqlStatementText.setToolTipText(resNLSB1.getString("THRD_Detail_SQL_Statement_Text"));
         sqlStatementText.setWrapStyleWord(true);
         sqlStatementText.setEditable(false);
         sqlStatementText.setLineWrap(true);
         sqlStatementText.setEnabled(true);

         JLabel mvsLabel = new JLabel();
         mvsLabel.setName("SQLStatementText");
         mvsLabel.setText(resNLSB1.getString("THRD_Detail_SQL_Statement_Text"));
         mvsLabel.setSize(mvsLabel.getPreferredSize());
         mvsLabel.setLabelFor(sqlStatementText);

         JScrollPane scrollPane = new JScrollPane();
         scrollPane.setName("SPSQLStmtTxt");
         scrollPane.setViewportView(sqlStatementText);

         JPanel callAreaPane = new JPanel();
         callAreaPane.setName("PSQLStmtTxt");
         callAreaPane.setLayout(new GridBagLayout());
         callAreaPane.setAlignmentX(0.5f);

         GridBagConstraints c = new GridBagConstraints();
         c.gridx = 1;
         c.gridy = 1;
         c.weightx = 0.0;
         c.weighty = 0.0;
         c.ipady = 6;
         c.anchor = GridBagConstraints.WEST;
         c.fill = GridBagConstraints.NONE;
         c.insets = new Insets(0, 0, 0, 0);
         callAreaPane.add(mvsLabel, c);

         GridBagConstraints c1 = new GridBagConstraints();
         c1.gridx = 1;
         c1.gridy = 2;
         c1.weightx = 1.0;
         c1.weighty = 1.0;
         c1.anchor = GridBagConstraints.WEST;
         c1.fill = GridBagConstraints.BOTH;
         c1.insets = new Insets(5, 0, 0, 0);
         callAreaPane.add(scrollPane, c1);

         if (osMode.equals("zos")) {
            JButton visualExplain = new JButton();
            visualExplain.setName("PBSQLExplain");
            visualExplain.setToolTipText(resNLSB1.getString("THRD_Detail_Visual_Explain_button"));
            visualExplain.setText(resNLSB1.getString("THRD_Detail_Explain"));
            visualExplain.setActionCommand("VisualExplain");
            visualExplain.setEnabled(false);
            visualExplain.addActionListener(this);

            GridBagConstraints c2 = new GridBagConstraints();
            c2.gridx = 1;
            c2.gridy = 3;
            c2.weightx = 0.0;
            c2.weighty = 0.0;
            c2.anchor = GridBagConstraints.WEST;
            c2.fill = GridBagConstraints.NONE;
            c2.insets = new Insets(10, 0, 0, 0);
            callAreaPane.add(visualExplain, c2);
         }

         callAreaPane.setPreferredSize(new Dimension(400, 300));
         callAreaPane.setSize(callAreaPane.getPreferredSize());

         return callAreaPane;
      } catch (Throwable t) {
         handleException(t);
         return null;
      }
   }

   /**
     * Starts the application for testing.
     *
     * @param args Start string arguments.
     */
   public static void main(String[] args) {

      ThreadDetail threadDetail = null;

      try {
         threadDetail = new ThreadDetail();

         threadDetail.threadApp = new BaseGUIApplication("DGOKTHRD");
         XMLHandler.configure("f", System.getProperty("datapath"));

         threadDetail.initialize();

         threadDetail.threadApp.drawMetaInfoAsTree();

         threadDetail.add(threadDetail.getTopLevelPanel());

         threadDetail.show();

      } catch (Throwable t) {
         threadDetail.handleException(t);
      }
   }

   /**
     * Refresh the data for a given date and time.
     * This method implements the callback for the StatusLine object. It refreshes
     * the data for the time specified by the counter passed as a parameter of this
     * method.
     *
     * @param date Date and time given by a counter.
     */
   public void refreshDataEvent(TODCounter date) {

      // Information
      TraceRouter.println(16L, 3, "ThreadDetail -=refreshDataEvent over TODCounter=-\n");

      if (qualifyEnabled) {
         if (createNewSnapshotStor) {
            threadApp.setThreadQualArr(lockedResourceQualifier);
            threadApp.getDataCtrl().setNewQualification(true);
            createNewSnapshotStor = false;
         }
      } else {
         threadApp.setThreadQualArr(threadQualArr);
         if (createNewSnapshotStor) {
            threadApp.getDataCtrl().setNewQualification(true);
            createNewSnapshotStor = false;
         }
      }

      threadApp.setCurrentTOD(date);
      threadApp.setRefresh(true);
  }

  /**
    * Refresh the current data for the given event.
    * Events from the locked resource filter and from the qualify menu items
    * change the qualifier before the data is refreshed.
    *
    * @param e the event that triggers the refresh
    */
  public void refreshDataEvent(ActionEvent e) {

      // Writing some traces
      TraceRouter.println(16L, 3, "ThreadDetail -=refreshDataEvent over ActionEvent=-\n");

      Counter[] addinfoQual;

      if ((e != null) && (e.getSource() instanceof LockedResourceFilter) && (((e.getActionCommand().equals("AllofthisThread")) ||
            (e.getActionCommand().equals("Morethan1Thread")) ||
            (e.getActionCommand().equals("AnythreadinSusp")) ||
            (e.getActionCommand().equals("ThisthdinSusp")) ||
            (e.getActionCommand().equals("None"))))) {

         if ((e.getActionCommand().equals("AllofthisThread")) && lockedResourceQualifier == null) return;

         lcrFilter = e.getActionCommand();

         if (e.getActionCommand().equals("AllofthisThread")) {
            lockedResourceQualifier = null;

            getStatusLine().removeObject(2);

            qualifyEnabled = false;
            traceInformation(threadQualArr);   // traces

            threadApp.getDataCtrl().setNewQualification(true);
            threadApp.setThreadQualArr(threadQualArr);
            threadApp.setLcrFilter(false);
         } else {
            addinfoQual = getLockedResourceCounters(e.getActionCommand());
            if (addinfoQual == null) return;

            lockedResourceQualifier = new Counter[threadQualArr.length + addinfoQual.length];

            for (int i = 0; i < threadQualArr.length; i++) {
               lockedResourceQualifier[i] = threadQualArr[i];
            }
            for (int i = 0; i < addinfoQual.length; i++) {
               lockedResourceQualifier[threadQualArr.length + i] = addinfoQual[i];
            }

            getStatusLine().addObject(2);
            qualifyEnabled = true;
            traceInformation(lockedResourceQualifier);   // traces

            threadApp.setThreadQualArr(lockedResourceQualifier);
            threadApp.getDataCtrl().setNewQualification(true);
            threadApp.setLcrFilter(true);
         }
      }

      if (e != null && (e.getSource() instanceof JMenuItem) &&
         (e.getActionCommand().equals("statusline_qualify.disable") ||
          e.getActionCommand().equals("statusline_qualify.enable"))) {

         if (e.getActionCommand().equals("statusline_qualify.enable")) {

            qualifyEnabled = true;
            traceInformation(lockedResourceQualifier);   // traces
            threadApp.setThreadQualArr(lockedResourceQualifier);
            threadApp.setLcrFilter(true);
         } else {
            qualifyEnabled = false;
            traceInformation(threadQualArr);   // traces
            threadApp.setThreadQualArr(threadQualArr);
            threadApp.setLcrFilter(false);
         }

      }

      if (createNewSnapshotStor) {
         threadApp.getDataCtrl().setNewQualification(true);
         createNewSnapshotStor = false;
      }

      currentTODCounter = null;
      threadApp.setCurrentTOD(currentTODCounter);
      threadApp.setRefresh(true);
      return;
   }

   /**
     * Callback to set values of the calling area.
     * Different methods for the display of different calling areas are called by
     * this method.
     * @param  component The calling area.
     * @param  name The calling area name.
     */
   public void setCallAreaValues(JComponent component, String name) {

      if (name.equals("QMDAACCT")) {
         setDataForCARequestCorrelation(component);
      }

      if (name.equals("QW01242T") || name.equals("STMT312")) {
         setDataForSQLStatement(component);
      }
    }

   /**
     * Sets the MVS Accounting String to the calling area.
     */
   private void setDataForCARequestCorrelation(JComponent component) {

      if (component == null) return;
      if (component.getComponents().length <= 0) return;

      FieldList fl = new FieldList();
      fl.add(mvsTextArea.getName());

      Hashtable ht = null;

      try {
         ht = threadApp.getDataCtrl().getCounters(fl);
      } catch (Throwable t) {
         handleException(t);
         return;
      }

      if (ht != null && ht.get(mvsTextArea.getName()) != null) {
         mvsTextArea.setText(((Counter)ht.get(mvsTextArea.getName())).toString().replace('\u0000',' ').trim());
      } else {
         mvsTextArea.setText("");
      }
      component.repaint();
    }

    /**
      * Sets the SQL statement string to the calling area.
      * Additionally this method is responsible for Visual Explain Buttons. The buttons are disabled, if an invalid SQL
      * statement is reported.
      */
    private void setDataForSQLStatement(JComponent component) {

      String counterName = null;

      if (osMode.equals("zos"))
         counterName = "QW01242T";
      else
         counterName = "STMT312";

      if (component == null) return;

      Component[] callAreaComponents = component.getComponents();
      if (callAreaComponents.length <= 0) return;

      FieldList fl = new FieldList();
      fl.add(counterName);

      Hashtable ht = null;

      try {
         ht = threadApp.getDataCtrl().getCounters(fl);
      } catch (Throwable t) {
         handleException(t);
         return;
      }

      /**
        * the highlighting of invalid explain values
        */
      IntCounter tcNotMonitored   = new IntCounter("", 0, (short)193, 0, 5);
      String notMonitoredValue    = tcNotMonitored.toString();
      IntCounter tcNotAvailable   = new IntCounter("", 0, (short)215, 0, 5);
      String notAvailable         = tcNotAvailable.toString();
      IntCounter tcNoSQLAuthority = new IntCounter("", 0, (short)195, 0, 5);
      String noSQLAuthority       = tcNoSQLAuthority.toString();

      boolean showExplain = ((ht != null && ht.get(counterName) != null) && !(ht.get(counterName).toString().equals(notMonitoredValue)) &&
                             !(ht.get(counterName).toString().equals(notAvailable)) &&
                             !(ht.get(counterName).toString().equals(noSQLAuthority)));

      if (ht != null && ht.get(counterName) != null) {
         sqlStatementText.setText(((Counter)ht.get(counterName)).toString().trim());
      } else {
         sqlStatementText.setText("");
      }

      for (int i = 0; i < callAreaComponents.length; i++) {
         if (callAreaComponents[i] instanceof JButton) {
            ((JButton)callAreaComponents[i]).setEnabled(showExplain);
         }
      }

      component.repaint();
   }

   /**
     * Sets the current qualifier object of this object.
     *
     * @param qualifier The current qualifier which will be set.
     */
   public void setThreadQualifier(QualifierList qualifier){
     threadQualifier = qualifier;
   }

   /**
     * Builds the main panel of this detail panel.
     * The main panel itself is a GridBagLayout, which contains the main gui components.
     */
   public void setupMainPanel(){

     detailMainPanel = new JPanel();
     detailMainPanel.setName("DetailMainPanel");
     detailMainPanel.setLayout(new GridBagLayout());

     GridBagConstraints c = new GridBagConstraints();
     c.gridx = 1;
     c.gridy = 1;
     c.fill = GridBagConstraints.HORIZONTAL;
     c.anchor = GridBagConstraints.EAST;
     c.weightx = 1.0;
     c.weighty = 0.0;
     c.ipady = 0;
     c.insets = new Insets(3, 10, 0, 10);
     detailMainPanel.add(pTimes, c);

     topLevelPanel = threadApp;
     getPrimaryToolBar().setNextFocusableComponent(threadApp);
     threadApp.setNextFocusableComponent(getJMenuBar());
     getJMenuBar().setNextFocusableComponent(getPrimaryToolBar());
     detailMainPanel.setNextFocusableComponent(getJMenuBar());

     GridBagConstraints c2 = new GridBagConstraints();
     c2.gridx = 1;
     c2.gridy = 2;
     c2.fill = GridBagConstraints.BOTH;
     c2.anchor = GridBagConstraints.WEST;
     c2.weightx = 1.0;
     c2.weighty = 1.0;
     c2.insets = new Insets(0, 0, 0, 0);
     detailMainPanel.add(topLevelPanel, c2);

     getContentPane().add(detailMainPanel);
   }
   /**
    * Shows the modal Locking Resource filter dialog with the current filter selected.
    */
   private void showLockedResourceDialog() {

      LockedResourceFilter lockedResourceFilter = new LockedResourceFilter(this);
      lockedResourceFilter.addActionListener(this);
      lockedResourceFilter.setCurrentSelection(lcrFilter);
      lockedResourceFilter.setModal(true);
      lockedResourceFilter.setVisible(true);
   }
   /**
    * Shows additional information about the locked resource in a frame. The information
    * is already retrieved with the hash values.
    * @param resourceReportTable locked resource table
    */
   private void showLockingConflictsThread( Table resourceReportTable ) {

      Hashtable selectedThread = resourceReportTable.getFirstSelectedHashRow();
      LockingConflictsThd lockingConflictsThd = null;

      if ( selectedThread == null )
         return;

      setWaitMousePointer( true );

      LockingThdFrameKey frameKey = new LockingThdFrameKey();

      frameKey.setSubsystem( aSubsystem.getLogicName() );
      frameKey.setUser( aSubsystem.getUserID() );
      frameKey.setParent( getParentFrame() );
      frameKey.setT3Res( (BinaryCounter)selectedThread.get( "T3RES" ) );
      frameKey.setT3Token( (BinaryCounter)selectedThread.get( "T3TOKEN" ) );

      PMFrame pmFrame = PMFrame.getFrame( frameKey );
      if ( pmFrame == null ) {
         try{
            lockingConflictsThd =
               new LockingConflictsThd( frameKey,
                                        aSubsystem,
                                        selectedThread,
                                        historyEnabled == true ? getSnapshotToolBar().getCurrentSelected() : null,
                                        getSystemInfo() );

            lockingConflictsThd.show();
         }
         catch ( Exception e ) {
            setWaitMousePointer( false );
            handleException( e );
            PMFrame.removeFromFrameList( lockingConflictsThd );
            return;
         }
      }
      else {
         // causes an iconified frame to toFront
         pmFrame.setState( 0 );
         pmFrame.toFront();
      }

      setWaitMousePointer( false );
   }

   /**
    * Shows the SQL activity dialog
    */
   protected void showSQLActivity() {

      Hashtable ht = null;

      try {

         FieldList fl = new FieldList();

         if (osMode.equalsIgnoreCase("zos")) {
            fl.add("QWHCAID");
            fl.add("QWHCPLAN");
            fl.add("QWHDRQNM");
            fl.add("QW0148AC");
            fl.add("QW0148LU");
         } else {
            fl.add("QW0148AC");
            fl.add("TRD314");
            fl.add("QW0148LU");
            fl.add("TRD313");
            fl.add("TRD321");
         }

         ht = dataCtrl.getCounters(fl);

      } catch (Throwable t) {
         handleException(t);
         return;
      }

      try {

         ThreadUIDModel tuidModel = new ThreadUIDModel();

         if (osMode.equalsIgnoreCase("zos")) {
            tuidModel.setPrimAuth((StringCounter)ht.get("QWHCAID"));
            tuidModel.setAce((BinaryCounter)ht.get("QW0148AC"));
            tuidModel.setLuwID((BinaryCounter)ht.get("QW0148LU"));

            tuidModel.setUser(aSubsystem.getUserID());
            tuidModel.setSubsystem(aSubsystem.getName());
            tuidModel.setFunction( "DGOKSQLA" );
            tuidModel.setParent(this);

            new SQLActivityEntry(
                    (BinaryCounter) tuidModel.getAce(),
                    ((StringCounter) ht.get("QWHCAID")).toString(),
                    ((StringCounter) ht.get("QWHCPLAN")).toString(),
                    ((StringCounter) ht.get("QWHDRQNM")).toString(),
                    aSubsystem,
                    tuidModel).handleDialogs();
         } else {
            tuidModel.setPrimAuth((StringCounter)ht.get("QW0148AC"));
            tuidModel.setUser(aSubsystem.getUserID());
            tuidModel.setSubsystem(aSubsystem.getName());
            tuidModel.setFunction( "UWOSQLA" );
            tuidModel.setParent(this);

            String commitCounter = ((Counter)(ht.get("TRD321"))).toString();

            if (DSExtractor.hasSqlActivity((ArrayList)systemInfo.get("DB2 PM FUNCTION"))) {
           // Call the DB subscription security check concerning SQL activity
               new UwoSQLActivityEntry((StringCounter)ht.get("QW0148AC"),
                                        ((StringCounter) ht.get("TRD314")).toString(),
                                        ((LongCounter)ht.get("QW0148LU")).toString(),
                                        commitCounter,
                                        aSubsystem,
                                        tuidModel).manageDialogs();
            } else {
              msg.showMessageBox(PESERVERSERSION, 1);
            }
         }
      } catch (Throwable t) {
         handleException(t);
         return;
      }
   }

    /**
      * Returns no HTML representation for the calling areas.
      **/
   public String toHTMLString(String arg0) {

      if (arg0.equals("QMDAACCT")) {
         return null;
      } else  if (arg0.equals("LRTTOOLBAR")) {
         return null;
      } else if (arg0.equals("QW01242T")) {
         return null;
      } else {
         return null;
      }
   }
   /**
    * Formats the text area associated to the given name into HTML format.
    * @param name It gives the information about the text area.
    * @param comp Component associated to the text area.
    * @return the text area as HTML string
    */
   public String toHTMLString( String name, JComponent comp ) {

    if ( name.equals( "QMDAACCT" ) ) {
     String mvsFields = "<table cols= 2 " + "bgcolor=" + (mvsTextArea.getBackground().getRed() < 16 ? "0" : "")
                        + Integer.toHexString(mvsTextArea.getBackground().getRed()) + (mvsTextArea.getBackground().getGreen() < 16 ? "0" : "")
                        + Integer.toHexString(mvsTextArea.getBackground().getGreen()) + (mvsTextArea.getBackground().getBlue() < 16 ? "0" : "")
                        + Integer.toHexString(mvsTextArea.getBackground().getBlue()) + ">";
      String fontFields = "<font color=#" + (mvsTextArea.getForeground().getRed() < 16 ? "0" : "")
                   + Integer.toHexString(mvsTextArea.getForeground().getRed()) + (mvsTextArea.getForeground().getGreen() < 16 ? "0" : "")
                   + Integer.toHexString(mvsTextArea.getForeground().getGreen()) + (mvsTextArea.getForeground().getBlue() < 16 ? "0" : "")
                   + Integer.toHexString(mvsTextArea.getForeground().getBlue()) + " face=\""
                   + mvsTextArea.getFont().getName() + "\">";

      return mvsFields +
                  "<tr> " +
                  "<td>" + resNLSB1.getString("THRD_Detail_MVS_Accounting_String") + "</td> " +
                  "<td>" + fontFields + mvsTextArea.getText() +
                  " </font> </td> </tr> " +
                  "</table>";
    } else  if (name.equals("LRTTOOLBAR")) {
         return null;
     } else if ( name.equals( "QW01242T" ) ) {
     String mvsFields = "<table cols= 2 " + "bgcolor=" + (sqlStatementText.getBackground().getRed() < 16 ? "0" : "")
                        + Integer.toHexString(sqlStatementText.getBackground().getRed()) + (sqlStatementText.getBackground().getGreen() < 16 ? "0" : "")
                        + Integer.toHexString(sqlStatementText.getBackground().getGreen()) + (sqlStatementText.getBackground().getBlue() < 16 ? "0" : "")
                        + Integer.toHexString(sqlStatementText.getBackground().getBlue()) + ">";

      String fontFields = "<font color=#" + (sqlStatementText.getForeground().getRed() < 16 ? "0" : "")
                   + Integer.toHexString(sqlStatementText.getForeground().getRed()) + (sqlStatementText.getForeground().getGreen() < 16 ? "0" : "")
                   + Integer.toHexString(sqlStatementText.getForeground().getGreen()) + (sqlStatementText.getForeground().getBlue() < 16 ? "0" : "")
                   + Integer.toHexString(sqlStatementText.getForeground().getBlue()) + " face=\""
                   + sqlStatementText.getFont().getName() + "\">";

      return mvsFields +
                  "<tr> " +
                  "<td>" + resNLSB1.getString("THRD_Detail_SQL_Statement_Text") + "</td> " +
                  "<td>" + fontFields + sqlStatementText.getText() +
                  " </font> </td> </tr> " +
                  "</table>";

    } else {
       return null;
    }
  }

   /**
    * Gets the String representation of this object.
    * @return the String representation of this object
    */
   public String toString() {
      return super.toString();
   }

   /**
    * System tracing method.
    * @param info The printable informations or objects
    */
   private void traceInformation(Object info) {

      // writing some traces
      TraceRouter.println(16L, 3,
            "ThreadDetail -=Start of TraceInformation=-\n");

      if (info instanceof Counter[]) {
         for (int i = 0; i < ((Counter[])info).length; i++) {
            TraceRouter.println(16L, 3,
                     "-= Analyse Counterarray =-");
            TraceRouter.println(16L, 3,
                                "-=Countername: " + ((Counter[])info)[i].getName()+
                                "; Countervalue: "+((Counter[])info)[i].toString()+
                                "; =-");
         }
      }

      TraceRouter.println(16L, 3,
            "BaseGUIApplication -=End of TraceInformation=-\n");
   }
}
