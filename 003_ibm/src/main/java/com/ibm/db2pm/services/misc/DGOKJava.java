/*
 * Receives command messages as XML bytes, parses them and routes each message type to the code
 * that registers, selects or removes subsystems, opens monitoring windows, logs off or
 * disconnects, saves GUI settings or shuts down. xmlCommand is the entry point: it reads the type
 * from the message body and finds the target subsystem through the ssid attribute of the body's
 * first child in the Subsystem registry. setUp stores options as JVM system properties, configures
 * the data path and loads the persisted GUI cache from it, so main sends it before any
 * addSubsystem message. State is shared through static fields here, Subsystem's static registries,
 * the PMFrame frame list and PMFrame's custom-data cache.
 */
package com.ibm.db2pm.services.misc;

import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.crd.activate.CRDActivationWindow;
import com.ibm.db2pm.crd.config.CRDConfigurationsWindow;
import com.ibm.db2pm.db2commands.DB2_Command_Win;
import com.ibm.db2pm.db2commands.DB2_Command_Win_FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.locking.LockingConflicts;
import com.ibm.db2pm.locking.LockingConflictsAllThd;
import com.ibm.db2pm.locking.LockingConflictsThd;
import com.ibm.db2pm.locking.model.LockingAllThdFrameKey;
import com.ibm.db2pm.locking.model.LockingConfFrameKey;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.services.gui.misc.PMException;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.sysparms.Sysparms;
import com.ibm.db2pm.sysparms.SysparmsUIDModel;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.model.ThreadUIDModel;
import com.ibm.db2pm.thread.summary.MultipleQualifyStarter;
import com.ibm.db2pm.thread.summary.ThreadSummary;

import java.awt.Window;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;

/**
* Dispatches the XML command messages to the DGOK functions.
*
*/

public class DGOKJava implements CONST {

    //nls support
    private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

    /**
     * addSubsystem checks this tree to reject an id that was already added, and shutdown replaces
     * it with a new empty root.
     */
    public Root iSubsystemTree; //contains the subsystems added via xmlCommand in tree form (created in c'tor)

    private static final String COPYRIGHT =  "IBM Database 2 Performance Monitor  Licensed Materials - Property of IBM 5655-E61  (C) Copyright IBM Corp. 1985, 2000.  All rights reserved."; //$NON-NLS-1$
    private static final String SPKEY_LANGUAGE = "language";

    /**
     * Holds the JVM's live system properties object, so every value that setUp puts here is
     * visible to any later System.getProperty call, including the lookup in
     * adjustJapaneseExportCommand.
     */
    private Properties p = System.getProperties();

    /**
     * The data path and trace level that setUp receives (kept by Subsystem in an older version).
     */
    private static String cDataPath = "";
    /**
     * Set from the tracelevel attribute only when that attribute is present; the constructor
     * resets it, like cDataPath, to empty.
     */
    private static String cTraceLevel = "";


    /**
     * Both static fields are cleared here, so creating a new instance also discards the data path
     * and trace level that an earlier instance's setUp stored.
     */
    public DGOKJava() {
        TraceRouter.println(1L,2, "DGOKJava C\'tor called");
        this.iSubsystemTree = new Root(null, "Subsystems",1);
        cDataPath = "";
        cTraceLevel = "";
    }


    /**
     * Walks the children of the message body by index; each child whose id is not yet in the tree
     * is attached to it and turned into a Subsystem, while a repeated id is only logged, so a
     * second addSubsystem with id D611 leaves the first one unchanged.
     */
    public void addSubsystem(Element subsystemTree) {
        String subsystemID;
        int index = 0;
        // The loop ends when getChildAt yields null past the last child, so an empty body adds
        // nothing.
        Element subsystem = (Element) subsystemTree.getChildAt(index);

        while (subsystem != null) {
            subsystemID = subsystem.getAttributeValue("id");
            if (this.iSubsystemTree.getNodeByID(subsystemID) == null) {
                this.iSubsystemTree.addChild(subsystem);
                this.iSubsystemTree.setAttribute("id", subsystemID);
                // The child element is transformed before Subsystem.createSubsystem builds and
                // registers the runtime subsystem from it.
                Subsystem.createSubsystem(XMLHandler.transformXMLTrees(subsystem));
            }
            else {
                TraceRouter.println(1L, 1, "subsystem add rejected, already added: " + subsystem.getAttributeValue("id"));
            }
            index++;
            subsystem = (Element) subsystemTree.getChildAt(index);
        }
    }


    /**
    * Japanese HTML export modification
    * On Japanese systems the export command gets the given name as
    * its originatorWindowTitle attribute.
    *
    * @param exportCommand
    * @param subsystemDisplayName
    */
    public void adjustJapaneseExportCommand(Element exportCommand, String subsystemDisplayName) {
        // A null command or a null name leaves the command untouched.
        if (exportCommand == null) {
            return;
        }
        if (subsystemDisplayName == null) {
            return;
        }
        String language = null;
        Properties p = System.getProperties();
        // The language value that setUp stores takes precedence, and the JVM's user.language
        // serves only as a fallback.
        language = p.getProperty(SPKEY_LANGUAGE);
        if ( null == language) {
            language = p.getProperty("user.language"); //$NON-NLS-1$

        }
        TraceRouter.println(1L,2, "Using language code: " + language );
        // Only the exact code ja matches, so a value such as ja_JP leaves the command unchanged.
        if ("ja".equals(language)) {
            exportCommand.setAttribute("originatorWindowTitle", subsystemDisplayName);
        }
    }


    /**
    * Closes all windows which belong to the given subsystem.
    * @param subsystem subsystem name
    */
    public static void closeAllWindows(String subsystem) {
        // Each frame is matched by the type of its frame key, then cast to the window class that
        // uses that key and disposed when its subsystem name equals the given one, ignoring case.
        PMFrame f = null;
        Iterator it = PMFrame.getAllFrames();

        while (it.hasNext() == true) {
            f = (PMFrame) it.next();
            if (f.getFrameKey() instanceof LockingAllThdFrameKey) {
                if (((LockingAllThdFrameKey) f.getFrameKey()).getSubsystem().equalsIgnoreCase(subsystem)) {
                    ((LockingConflictsAllThd) f).dispose();
                }
            }
            else if (f.getFrameKey() instanceof LockingConfFrameKey) {
                if (((LockingConfFrameKey) f.getFrameKey()).getSubsystem().equalsIgnoreCase(subsystem)) {
                    ((LockingConflicts) f).dispose();
                }
            }
            else if (f.getFrameKey() instanceof LockingThdFrameKey) {
                if (((LockingThdFrameKey) f.getFrameKey()).getSubsystem().equalsIgnoreCase(subsystem)) {
                    ((LockingConflictsThd) f).dispose();
                }
            }
            else if (f.getFrameKey() instanceof ThreadUIDModel && ((ThreadUIDModel) f.getFrameKey()).getHelpID().equalsIgnoreCase("THRS")) {
                if (((ThreadUIDModel) f.getFrameKey()).getSubsystem().equalsIgnoreCase(subsystem)) {
                    ((ThreadSummary) f).dispose();
                }
            }
            else if (f.getFrameKey() instanceof DB2_Command_Win_FrameKey) {
                if (((DB2_Command_Win_FrameKey) f.getFrameKey()).getSubsystem().equalsIgnoreCase(subsystem)) {
                    ((DB2_Command_Win) f).dispose();
                }
            }
            else if (f.getFrameKey() instanceof SysparmsUIDModel) {
                // Sysparms and statistics keys hold a Subsystem object instead of a name, so the
                // comparison goes through getName.
                if (((SysparmsUIDModel) f.getFrameKey()).getSubsystem().getName().equalsIgnoreCase(subsystem)) {
                    ((Sysparms) f).dispose();
                }
            }
            else if (f.getFrameKey() instanceof ThreadUIDModel && ((ThreadUIDModel) f.getFrameKey()).getHelpID().equalsIgnoreCase("THRD")) {
                if (((ThreadUIDModel) f.getFrameKey()).getSubsystem().equalsIgnoreCase(subsystem)) {
                    ((ThreadDetail) f).dispose();
                }
            }
            else if (f.getFrameKey() instanceof SubsystemFrameKey) {
                if (((SubsystemFrameKey) f.getFrameKey()).getSubsystem().getName().equalsIgnoreCase(subsystem)) {
                    ((StatisticDetail) f).dispose();
                }
            }
        }
        return;
    }


    /**
    * Closes a global Window.
    * @param key String which identifies a global Window
    */
    public static void closeGlobalWindow(String key) {
          // Looks up the window in the static global list shared with closeWindow and shutdown; an
          // unknown key changes nothing.
          Hashtable list = Subsystem.cGlobalUserObjectList;
          Window w = (Window)list.get(key);
          if (w != null) {
              w.dispose();
              // Removing the entry after dispose means a later request with the same key finds
              // nothing and does nothing.
              list.remove(key);
          }
        return;
    }


    /**
    * Closes a specific Window registered in the user object list of the subsystem,
    * or in the global list when no subsystem is given.
        * @param subsystem Object specifies from which Subsystem the window was opened (will be null in <br>
        * case of a global window)
        * @param closeCommand Element specifies which Window is to close
    */
    public void closeWindow(Subsystem subsystem, Element closeCommand) throws Exception {
        // The parameter is replaced by its first child, whose windowtype attribute is the key
        // under which the window was registered.
        closeCommand = (Element) closeCommand.getChildAt(0);
        String windowTitle = closeCommand.getAttributeValue("windowtype");
          Hashtable list = Subsystem.cGlobalUserObjectList;
        // With a subsystem the lookup uses that subsystem's own list, otherwise the global list,
        // so the same key can name different windows in each.
        if (subsystem != null) {
            list=subsystem.iUserObjectList;
        }
          Window w = (Window)list.get(windowTitle);
          if (w != null) {
              w.dispose();
              list.remove(windowTitle);
          }
        return;
    }


    /**
     * Package-level factory that logs the call and returns a new instance, which also resets the
     * static data path and trace level.
     */
    static DGOKJava DGOKJavaFactory() {
        TraceRouter.println(1L,2, "DGOKJava factory called ");
        return new DGOKJava();
    }


    /**
     * Writes every entry of the PMFrame custom-data cache to the persistence store; each value is
     * cast to Serializable, so a non-serializable entry raises ClassCastException.
     */
    public static void flushTheGUICache() {
        Serializable serializable = null;
        String persistentKey = null;
        Enumeration enumeration = com.ibm.db2pm.services.gui.misc.PMFrame.cCustomData.keys();

        while (enumeration.hasMoreElements()) {
            persistentKey = (String) (enumeration.nextElement());
            serializable = (Serializable) (com.ibm.db2pm.services.gui.misc.PMFrame.cCustomData.get(persistentKey));
            // The PMGUI instance name pairs with enumerateInstances in loadTheGUICache, so entries
            // saved here are read back there under the same keys.
            PersistenceHandler.setPersistentObject("PMGUI", persistentKey, serializable);
        }
        return;
    }



    /**
    * Get the Hashtable which contains the added subsystems.
    *
    * @return Hashtable 
    */
    public Hashtable getSubsystemList() {
        return Subsystem.getSubsystemList();
    }


    /**
    * Get the tree based on the the Root which contains all added Elements.
    *
    * @return Root (tree)
    */
    public Root getSubsystemTree() {
        return this.iSubsystemTree;
    }


    /**
     * Logs the failure and passes it to a newly created PMFrame, whose handleExceptionPublic deals
     * with it; main is its only caller here.
     */
    private void handleException(Throwable e) {
        TraceRouter.println(1L,2,    "DGOKJava::handleException:");
          new com.ibm.db2pm.services.gui.misc.PMFrame().handleExceptionPublic(e);
    }


    /**
     * Reverse of flushTheGUICache: reads each object saved under PMGUI into the PMFrame
     * custom-data cache; setUp calls it after the data path is configured.
     */
    public static void loadTheGUICache() throws Exception {
        String persistentKey = null;
        Object persistentObject = null;
        Enumeration enumeration = null;

        // The file name is the source root with dgokpool.bfs appended and no separator added; this
        // is the only place in the class that sets it.
        PersistenceHandler.setFileName(XMLHandler.cSourceRoot + "dgokpool.bfs");
        enumeration = PersistenceHandler.enumerateInstances("PMGUI");

        while (enumeration.hasMoreElements()) {
            persistentKey = (String) enumeration.nextElement();
            persistentObject = PersistenceHandler.getPersistentObject("PMGUI", persistentKey);
            // Objects read back as null are skipped, so only stored objects enter the cache.
            if (persistentObject != null) {
                com.ibm.db2pm.services.gui.misc.PMFrame.cCustomData.put(persistentKey, persistentObject);
            }
        }
        return;
    }


    /**
     * Both the logoff and disconnect messages lead here, with logoff true or false; a null
     * subsystem, as when the ssid was unknown, returns at once.
     */
    public static void logoffOrDisconnectSubsystem(Subsystem subsystem, boolean logoff) {
        if (subsystem == null) {
            return;
        }
        // Subsystem windows are closed first so that none stays open once the connection ends.
        closeAllWindows(subsystem.getName());

        // Windows registered in the subsystem's own user-object list are disposed as well; other
        // objects in the list are left as they are.
        Enumeration enumeration = subsystem.getUserObjectList().elements();
        while (enumeration.hasMoreElements()) {
            Object anyObject = enumeration.nextElement();
            if (anyObject instanceof Window) {
                ((Window) anyObject).dispose();
            }
            System.err.println("Closed a window");
        }
        // The connection is ended only after the subsystem's windows are gone.
        subsystem.logoffOrDisconnect(logoff);

        // The CRD selection and HTML export windows live in the global list and are closed too,
        // then the GUI cache is saved to disk.
        closeGlobalWindow("CRDSel");
        closeGlobalWindow("htmlExport");

        flushTheGUICache();
    }


    /**
     * Test driver that sends a setUp message with the datapath system property, then four
     * addSubsystem messages, through xmlCommand.
     */
    public static void main(String argv[]) throws IOException {
        System.err.println("Make sure the system property datapath is OK !!!");  //$NON-NLS-1$ //$NON-NLS-2$

        DGOKJava dgok = new DGOKJava();

        Properties p = System.getProperties();
        // When the property is missing, string concatenation inserts the text null as the data
        // path.
        String datapath = p.getProperty("datapath");
          try {
              String setUpCommand =
                  "<message type=\"setUp\"><body "
            + "datapath=\""
                      + datapath
                      + "\""
                      + "/></message>";
              // setUp must run before the addSubsystem messages so that the data path and GUI
              // cache are in place.
              dgok.xmlCommand(setUpCommand.getBytes());
              String addD611Command =  "<message type=\"addSubsystem\"><body id=\"D611\" host=\"203.0.113.1\" name=\"D611\" port=\"6611\"/></message>";
              dgok.xmlCommand(addD611Command.getBytes());
              String addSGC53Command = "<message type=\"addSubsystem\"><body id=\"SG53\" host=\"203.0.113.2\" name=\"SG53\" port=\"6653\"/></message>";
              dgok.xmlCommand(addSGC53Command.getBytes());
              String addSGC52Command = "<message type=\"addSubsystem\"><body id=\"SG52\" host=\"203.0.113.3\" name=\"SG52\" port=\"6652\"/></message>";
              dgok.xmlCommand(addSGC52Command.getBytes());
              String addSGC51Command = "<message type=\"addSubsystem\"><body id=\"SG51\" host=\"203.0.113.2\" name=\"SG51\" port=\"6651\"/></message>";
              dgok.xmlCommand(addSGC51Command.getBytes());
          }
          catch (Exception e) {
               e.printStackTrace(System.out);
            dgok.handleException(e);
          }
        return;
    }


    /**
     * Looks up the node by the id of the body's first child; a known id is taken out of the
     * Subsystem registry, an unknown id is only logged.
     */
    public void removeSubsystem(Element subsystemTree) {
        Element subsystemElement = (Element) subsystemTree.getChildAt(0);
        String subsystemID = subsystemElement.getAttributeValue("id");
        subsystemElement = (Element) this.iSubsystemTree.getNodeByID(subsystemID);
        if (subsystemElement != null) {
            // The node stays in the tree, but its id and name are overwritten with void rather
            // than detached.
            subsystemElement.setAttribute("id", "void");
            subsystemElement.setAttribute("name", "void");
            Hashtable hashtable = getSubsystemList();
            Subsystem subsystem = (Subsystem) (hashtable.get(subsystemID));
            // The Subsystem is taken from the registry by the same id before it is removed.
            Subsystem.remove(subsystem);
            TraceRouter.println(1L,2,    "removeSubsystem ok: " + subsystemID);
        }
        else {
            TraceRouter.println(1L, 1,   "removeSubsystem: rejected since no such subsystem: " + subsystemID);
        }
    }


    /**
    * Set the subsystem which is currently selected.
    *
    * @param subsystemTree
    */
    public void setCurrentSubsystem(Element subsystemTree) {
        // Stores the ssid attribute of the first child in the static current-subsystem field of
        // Subsystem.
        Element subsystemElement = (Element) subsystemTree.getChildAt(0);
        Subsystem._cCurrentSubsystemID = subsystemElement.getAttributeValue("ssid");
    }


    /**
     * Reads options from the first child; each attribute except datapath is applied only when
     * present, so a setUp that omits one keeps the value stored earlier.
     */
    public void setUp(Element setupCommand) throws Exception {
        Element setupElement = (Element) setupCommand.getChildAt(0);
        String value = "";

        value = setupElement.getAttributeValue("language");
        TraceRouter.println(1L,2,    "language=" + value);
        if (value != null) {
            // Stored in the system properties, where adjustJapaneseExportCommand reads it.
            p.put(SPKEY_LANGUAGE, value);
        }

        value = setupElement.getAttributeValue("datapath");
        TraceRouter.println(1L,2,    "datapath=" + value);
        // datapath is passed on even when absent, and the resolved source root is kept as
        // cDataPath before the GUI cache is loaded from it.
        XMLHandler.configure("f", value);
        cDataPath = XMLHandler.getSourceRoot();
        loadTheGUICache();

        value = setupElement.getAttributeValue("demomode");
        TraceRouter.println(1L,2,    "mode=" + value);
        if (value != null) {
            // Demo mode, trace level, log target and timeout for the host connection are passed on
            // through system properties under debug.hostconnection keys.
            p.put("debug.hostconnection.demo", value);
        }

        value = setupElement.getAttributeValue("conntracelevel");
        TraceRouter.println(1L,2,    "conntraceLevel=" + value);
        if (value != null) {
            p.put("debug.hostconnection.level", value);
        }

        value = setupElement.getAttributeValue("connlogfile");
        if (value != null) {
            // stdout and stderr are used as given; any other name is taken as relative to the data
            // path.
            if (value.equals("stdout") || value.equals("stderr")) {
            }
            else {
                // Plain concatenation: if the data path were /pm/ and the value conn.log, the
                // target would become /pm/conn.log.
                value = cDataPath + value;
            }
            p.put("debug.hostconnection.target", value);
        }
        TraceRouter.println(1L,2,    "connlogfile=" + value);

        value = setupElement.getAttributeValue("conntimeout");
        TraceRouter.println(1L,2,    "conntimeout=" + value);
        if (value != null) {
            p.put("debug.hostconnection.timeout", value);
        }

        value = setupElement.getAttributeValue("tracelevel");
        TraceRouter.println(1L,2,    "traceLevel=" + value);
        if (value != null) {
            cTraceLevel = value;
        }
    }


    public void showDb2Commands(Subsystem subsystem) {
        TraceRouter.println(1L,2,    "DGOKJava calls showDb2Commands");
        DB2_Command_Win_FrameKey key = null;
        // The key, built from the user ID and subsystem name, identifies the window, so at most
        // one DB2 command window per user and subsystem is opened through this method.
        key = new DB2_Command_Win_FrameKey();
        key.setUser(subsystem.getUserID());
        key.setParent(new DB2_Command_Win());
        key.setSubsystem(subsystem.getName());
        // An existing frame for an equal key is restored and brought forward instead of opening a
        // second one.
        PMFrame f = PMFrame.getFrame(key);
        if (f == null) {
            f = new DB2_Command_Win(key, subsystem);
            f.show();
        }
        else {
            f.setState(java.awt.Frame.NORMAL);
            f.toFront();
        }
    }


    /**
     * Same reuse pattern as showDb2Commands: a new resource locking-conflict window for the user
     * and subsystem, or the existing one restored and raised.
     */
    public void showLckconf_res(Subsystem subsystem) {
        TraceRouter.println(1L,2,    "DGOKJava calls showLckconf_res");
        LockingConfFrameKey key = null;
        key = new LockingConfFrameKey();
        key.setUser(subsystem.getUserID());
        key.setParent(null); // opened on its own, with no parent frame
        key.setSubsystem(subsystem.getName());
        PMFrame f = PMFrame.getFrame(key);        // Does a PMFrame for this key already exist?
        if (f == null) {
            f = new LockingConflicts(key, subsystem, null);
            f.show();
        }
        else {
            f.setState(java.awt.Frame.NORMAL);        // PMFrame already open -> put in the foreground
            f.toFront();
        }
    }


    /**
     * Same pattern for the locking conflicts of all threads, keyed by user and subsystem name.
     */
    public void showLckconf_thd(Subsystem subsystem) {
        TraceRouter.println(1L,2,    "DGOKJava calls showLckconf_thd");
        LockingAllThdFrameKey key = null;
        key = new LockingAllThdFrameKey();
        key.setUser(subsystem.getUserID());
        key.setParent(null); // opened on its own, with no parent frame
        key.setSubsystem(subsystem.getName());
        PMFrame f = PMFrame.getFrame(key);        // Does a PMFrame for this key already exist?
        if (f == null) {
            f = new LockingConflictsAllThd(key, subsystem, null);
            f.show();
        }
        else {
            f.setState(java.awt.Frame.NORMAL);        // PMFrame already open -> put in the foreground
            f.toFront();
        }
    }


    /**
     * Starts thread qualification for the subsystem; the created object is not kept.
     */
    public void showQualifiedThreads(Subsystem subsystem) {
        TraceRouter.println(1L,2,    "DGOKJava calls showQualifiedThreads");
        new MultipleQualifyStarter(subsystem);
    }


    /**
     * The flag is passed on to MultipleQualifyStarter; xmlCommand passes true for
     * threadSummaryqualified and false for threadSummary.
     */
    public void showQualifiedThreads(Subsystem subsystem, boolean qualified) {
        TraceRouter.println(1L,2,    "DGOKJava calls showQualifiedThreads");
        new MultipleQualifyStarter(subsystem, qualified);
    }


    public void showStatistics(Subsystem subsystem) {
        TraceRouter.println(1L,2,    "DGOKJava calls showStatistics");
        SubsystemFrameKey subKey = null;
        // StaDetMain names the statistics detail window within the subsystem, so one such window
        // per subsystem is reused.
        subKey = new SubsystemFrameKey(subsystem, "StaDetMain");
        PMFrame f = PMFrame.getFrame(subKey); // Does a PMFrame for this key already exist?
        if (f == null) {
            f = new StatisticDetail(null, subKey, subsystem, null);
            // The title is the subsystem's logic name, a dash and the localized Statistic_Details
            // text, for example SYS1 - followed by that text.
            f.setTitle(subKey.getSubsystem().getLogicName()+" - "+resNLSB1.getString("Statistic_Details"));
            f.show();
        }
        else {
            f.setState(java.awt.Frame.NORMAL); // PMFrame already open -> put it in the foreground
            f.toFront();
        }
    }


    public void showSysparms(Subsystem subsystem) {
        TraceRouter.println(1L,2,    "DGOKJava calls showSysparms");
        SysparmsUIDModel key = null;
        // The key is built from the subsystem alone, so one system-parameters window per subsystem
        // is reused.
        key = new SysparmsUIDModel(subsystem);
        PMFrame f = PMFrame.getFrame(key); // does a PMFrame for this key already exist?
        if (f == null) {
            f = new Sysparms(key, subsystem, "instance");
            f.show();
        }
        else {
            f.setState(java.awt.Frame.NORMAL); // PMFrame already open -> put in the foreground
            f.toFront();
        }
    }


    public void showThreadSummary(Subsystem subsystem) {
        TraceRouter.println(1L,2,    "DGOKJava calls showThreadSummary");
        ThreadUIDModel key = null;
        key = new ThreadUIDModel();
        key.setUser(subsystem.getUserID());
        key.setFunction("DGOKTHSU");
        // Function DGOKTHSU and help ID THRS mark the window as a thread summary; closeAllWindows
        // relies on THRS to recognize it.
        key.setParent(new ThreadSummary());
        key.setSubsystem(subsystem.getName());
        key.setHelpID("THRS");
        PMFrame f = PMFrame.getFrame(key);        // Does a PMFrame for this key already exist?
        if (f == null) {
            f = new ThreadSummary(key, subsystem, resNLSB1.getString("_-_ThreadSummary"),"DGOKTHSU");
            f.show();
        }
        else {
            f.setState(java.awt.Frame.NORMAL);        // PMFrame already open -> put in the foreground
            f.toFront();
        }
    }


    /**
     * Removes every registered subsystem, replaces the subsystem tree with an empty root, disposes
     * every window in the global list, then saves the GUI cache.
     */
    public void shutdown() throws Exception {
        // First, remove all subsystems
        Hashtable subsystems = Subsystem.getSubsystemList();
          // Each registered Subsystem is passed to Subsystem.remove before the tree is reset.
          Enumeration enumeration = subsystems.elements();
        while (enumeration.hasMoreElements()) Subsystem.remove( (Subsystem) enumeration.nextElement());
        // rootTree
        iSubsystemTree = new Root(null, "Subsystems",1);
        //Now the global Windows
        Hashtable list = Subsystem.getGlobalUserObjectList();
          // Global windows are disposed but left in the global list.
          enumeration = list.elements();
        while ( enumeration.hasMoreElements() ) {
              Object anyObject = enumeration.nextElement();
              if (anyObject instanceof Window) {
                  ((Window)anyObject).dispose();
            }
            TraceRouter.println(1L,2,         "Closed a global window");
        }
        //that is the end, now flush the data from the local cache
        //to the file on our disk
        flushTheGUICache();
        // The cache is written last, so settings changed while windows were open are included.
        return;
    }


    /**
     * Reads the authid, plan and location attributes from the command's first child.
     */
    public void sqlActivity(Element sqlCommand) throws PMException {
        Element sqlElement = (Element) sqlCommand.getChildAt(0);
        String authid = sqlElement.getAttributeValue("authid");
        String plan = sqlElement.getAttributeValue("plan");
        String location = sqlElement.getAttributeValue("location");
    }


    /**
    * Expects the xml-data and parses it. Depending on the command contained within the message,
    * the corresponding method is called and the message is extracted.
    *
    * @param byteData xml-data coded in <b>byte array</b> format
    * @return int 255 if a HostConnectionException with return code 255 occurred, otherwise 0
    */
    public int xmlCommand(byte[] byteData) {
        // Parses the bytes, resolves the subsystem and runs every handler whose type test matches;
        // any exception is logged and shown through PMFrame, and the method returns 255 only for a
        // HostConnectionException with return code 255, otherwise 0.
        String dataString = "";
        Root message = null;
        Element messageBody = null;
        String messageType = "";
        int retCode = 0;
        Hashtable hashtable = null;
        Subsystem subsystem = null;
        String ssid = "";

        try {
            TraceRouter.println(1L,2,    "xmlStream(byte[]) invoked in Java:");

            // The bytes are decoded with the charset named Default; any decoding or parsing
            // failure ends up in the catch below.
            dataString = new String(byteData, 0, byteData.length, "Default");
            message = XMLHandler.parse(new StringReader(dataString));
            messageBody = (Element) message.getChildAt(0);
            // A message without a type attribute gives null here, and the first equals test then
            // throws NullPointerException, which the catch handles with return 0.
            messageType = messageBody.getAttributeValue("type");
            // A setUser message carries the logon password, so it is not dumped.
            if (!"setUser".equals(messageType)) message.exportXML(System.err);
            hashtable = getSubsystemList();

            // The body's first child carries the ssid; when it is missing or unknown, subsystem
            // stays null and only the commands that need no subsystem run.
            Element detail = (Element) messageBody.getChildAt(0);
            if (detail != null ) {
                ssid = detail.getAttributeValue("ssid");
                if ( ssid != null ) {
                    subsystem  = (Subsystem) hashtable.get(ssid);
                }
            }

            TraceRouter.println(1L,2,    "Java received: " + messageType);
            // The type tests are independent ifs, not else-if, so each message type is compared
            // against every command.
            if (messageType.equals("setUp")) setUp(messageBody);
            if (messageType.equals("addSubsystem")) this.addSubsystem(messageBody);
            // Credentials are stored only for a subsystem already registered under the given ssid.
            if (messageType.equals("setUser") && subsystem != null) {
                // The user and password come as the client's logon command gives them.
                subsystem.setIUserID(detail.getAttributeValue("userID"));
                subsystem.setPassword(detail.getAttributeValue("password"));
            }
            if (messageType.equals("setCurrentSubsystem")) setCurrentSubsystem(messageBody);

            // not subsystem related
            if (messageType.equals("crdConfigurations")) {
                // As the system overview opens it: one window for this key.
                SimpleUIDModel key = new SimpleUIDModel("CRD Configurations");
                // The help ID is part of the window key checked by PMFrame.getFrame.
                key.setHelpID("CRDCSW");
                PMFrame window = PMFrame.getFrame(key);
                if (window == null) {
                    // Only a new window runs setupCRD; an open one is restored and raised.
                    new CRDConfigurationsWindow(null, key).setupCRD();
                } else {
                    window.setState(java.awt.Frame.NORMAL);
                    window.toFront();
                }
            }

            // subsystem related commands
            if (subsystem != null) {
                // Every subsystem command calls logon first, so a failed logon throws before any
                // window opens and the exception reaches the catch.
                if (messageType.equalsIgnoreCase("crd")) {
                    subsystem.logon();
                    CRDActivationWindow.showWindow(subsystem,null);
                }
                if (messageType.equalsIgnoreCase("sqlTrace")) {
                    subsystem.logon();
                    sqlActivity(messageBody);
                }
                if (messageType.equalsIgnoreCase("htmlExport")) {
                    // The ssid itself is passed as the display name that
                    // adjustJapaneseExportCommand may set as the window title.
                    subsystem.logon();
                        //Japanese HTML export modification
                    adjustJapaneseExportCommand(detail, ssid );
                }
                if (messageType.equalsIgnoreCase("lckconf_allthreads")) {
                    subsystem.logon();
                    this.showLckconf_thd(subsystem);
                }
                if (messageType.equalsIgnoreCase("lckconf_resouces")) {
                    subsystem.logon();
                    this.showLckconf_res(subsystem);
                }
                //create a new Qualify with the list of qualified threads
                //and show the ThreadSummary afterwards
                if (messageType.equalsIgnoreCase("threadSummary")) {
                    // The qualification starter runs before the thread summary window is opened.
                    subsystem.logon();
                    showQualifiedThreads(subsystem,false);
                    showThreadSummary(subsystem);
                }
                if (messageType.equalsIgnoreCase("threadSummaryqualified")) {
                    subsystem.logon();
                    showQualifiedThreads(subsystem,true);
                    showThreadSummary(subsystem);
                }
                if (messageType.equalsIgnoreCase("qualifythreadSummary")) {
                    subsystem.logon();
                    showQualifiedThreads(subsystem);
                }
                if (messageType.equalsIgnoreCase("statistics")) {
                    subsystem.logon();
                    this.showStatistics(subsystem);
                }
                if (messageType.equalsIgnoreCase("db2commands")) {
                    subsystem.logon();
                    this.showDb2Commands(subsystem);
                }
                if (messageType.equalsIgnoreCase("sysparms")) {
                    subsystem.logon();
                    this.showSysparms(subsystem);
                }
            }
            // These run even without a subsystem: closeWindow then uses the global window list and
            // logoffOrDisconnectSubsystem returns at once.
            if (messageType.equals("closeWindow")) this.closeWindow(subsystem,messageBody);

            // logoff
            if (messageType.equals("logoff")) this.logoffOrDisconnectSubsystem(subsystem,true);

            // disconnect
            if (messageType.equals("disconnect")) this.logoffOrDisconnectSubsystem(subsystem,false);

            // removeSubsystem, persistall and shutdownApplication do not depend on the resolved
            // subsystem.
            if (messageType.equals("removeSubsystem")) removeSubsystem(messageBody);

            if (messageType.equals("persistall")) flushTheGUICache();

            // shutdown application
            if (messageType.equals("shutdownApplication")) shutdown();
        }

        catch (Exception exc) {
            // Every exception lands here; only a HostConnectionException can change the return
            // code.
            TraceRouter.println(1L, 1, "DGOKJava catches exception and handles it:");
            if (exc instanceof HostConnectionException)
            {
                int returnCode = ((HostConnectionException)exc).getReturnCode();
                // Other host return codes leave retCode at 0.
                if (returnCode == 255) {retCode = 255;}

                TraceRouter.println(1L, 1, "DGOKJava returns to caller: " + retCode);
            }
            // The error is handled through a new PMFrame whatever its type.
            new com.ibm.db2pm.services.gui.misc.PMFrame().handleExceptionPublic(exc);
        }

        // The caller receives 0 for success and for most failures, 255 only in the case above.
        return retCode;
    }
}
