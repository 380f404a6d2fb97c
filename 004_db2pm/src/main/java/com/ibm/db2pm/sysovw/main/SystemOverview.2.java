package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.bpa.framework.BpaFrameKey;
import com.ibm.db2pm.exception.ExceptionMainFrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Frame that builds a tree of monitored subsystems from subsystemPage and a status table with one
 * row per subsystem leaf of that tree.
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW {

  /**
   * Every new table row starts with this icon in the status column and logoffIcon in the logon
   * column.
   */
  private ImageIcon dcwaitIcon = new TableImageIcon(getClass().getResource("/dc-wait.gif"), "WAIT"); //$NON-NLS-1$
  private ImageIcon logoffIcon = new TableImageIcon(getClass().getResource("/logoff.gif"), "Logoff"); //$NON-NLS-1$

  private Root subsystemPage;

  /**
   * the specific product id
   */
  private String productID = null;

  private SysOvwMouseListener aMouseListener = new SysOvwMouseListener();
  private SysOvwKeyListener aKeyListener = new SysOvwKeyListener();


  private JTable subsysStatusTable = null;
  private SimpleTableModel subsysStatusModel = null;
  /**
   * the general olm level
   */
  private String generalLevel = null;
  /**
   * the olm level of the user
   */
  private String userLevel = null;

  private JTree subsysTree = null;

  private Sysovw_TreeElement rootNode = null;

  /**
   * Disposes every open frame whose key is an ExceptionMainFrameKey, SimpleUIDModel or
   * BpaFrameKey; frames with any other key stay open.
   */
  private void closeGenWindows() {
    PMFrame aSimpleMDIModel = null;
    for (Iterator iterator = PMFrame.getAllFrames(); iterator.hasNext();) {
      aSimpleMDIModel = (PMFrame) iterator.next();
      if (aSimpleMDIModel.getFrameKey() instanceof ExceptionMainFrameKey) aSimpleMDIModel.dispose();
      else if (aSimpleMDIModel.getFrameKey() instanceof SimpleUIDModel)
          aSimpleMDIModel.dispose();
      else if (aSimpleMDIModel.getFrameKey() instanceof BpaFrameKey) aSimpleMDIModel.dispose();
    }//for


  }

  /**
   * Copies files from the default data directory into the user's data directory when generalLevel
   * and userLevel differ, ignoring case, or either is null. When both are set and equal, nothing
   * is copied or written.
   */
  private void copyFiles() throws Exception {

    //prepare necessary paths
    String sourcePathString = ".." + FILESEPARATOR + System.getProperty("datapath") + FILESEPARATOR + System.getProperty("datapath"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    String db2pmpath = System.getProperty("db2pm.path"); //$NON-NLS-1$
    File userPath = new File(USER_PATH + FILESEPARATOR + db2pmpath + FILESEPARATOR +
        System.getProperty("datapath")); //$NON-NLS-1$
    String language = Locale.getDefault().toString();

    //if the levels differ or one of them is not set,
    //the files are copied from the default directory
    if (generalLevel != null && userLevel != null && !generalLevel.equalsIgnoreCase(userLevel) ||
        generalLevel == null || userLevel == null) {
      // With datapath "xml" and locale de_DE this is ".." + FILESEPARATOR + "xml" + FILESEPARATOR
      // + "xml_de_DE".
      File sourcePath = new File(sourcePathString + "_" + language); //$NON-NLS-1$

      //if we can not find the directory or it is not a directory for the current locale
      //we have to use the directory for en_US
      if (!sourcePath.exists() || !sourcePath.isDirectory())
          sourcePath = new File(sourcePathString + "_" + "en_US"); //$NON-NLS-1$ //$NON-NLS-2$

      // Neither the locale directory nor the en_US one exists. Throwing here also skips the level
      // update below, so the copy is tried again on the next call.
      if (!sourcePath.exists() || !sourcePath.isDirectory()) {
        TraceRouter.println(4096L, 1, "the " + sourcePath.getName() + " can not be accessed."); //$NON-NLS-1$ //$NON-NLS-2$
        throw new IOException(NLS_SYSOVW.CANNOT_ACCESS + sourcePath.getName());
      }

      FileInputStream in;
      FileOutputStream out;

      // Only regular files are copied; subdirectories are skipped.
      File[] files = sourcePath.listFiles();
      File destination;
      int data;

      // The USERXML_FILES names are left out of the overwriting copy and handled by the second
      // branch instead.
      Vector ares = new Vector();
      for (int i = 0; i < USERXML_FILES.length; i++)
          ares.addElement(USERXML_FILES[i]);

      for (int i = 0; i < files.length; i++) {
        // Every other file overwrites its counterpart in userPath. The contains check is
        // case-sensitive, unlike the equalsIgnoreCase checks below.
        if (files[i].isFile() && !ares.contains(files[i].getName())) {
          destination = new File(userPath.getAbsolutePath() + FILESEPARATOR +
              files[i].getName());
          in = new FileInputStream(files[i]);
          // Creates or truncates the destination; userPath must already exist, or a
          // FileNotFoundException is thrown.
          out = new FileOutputStream(destination);

          TraceRouter.println(4096L, 4, "Copying " + //$NON-NLS-1$
              files[i].getName() + " in " + //$NON-NLS-1$
              userPath.getAbsolutePath());

          //copy file.
          while ( (data = in.read()) != -1) {
            out.write(data);
          }

          in.close();
          out.close();
        }//if
        // Only the first three USERXML_FILES entries are checked, so the array must hold at least
        // three names.
        if (files[i].isFile() &&
            (files[i].getName().equalsIgnoreCase(CONST_SYSOVW.USERXML_FILES[0]) ||
            files[i].getName().equalsIgnoreCase(CONST_SYSOVW.USERXML_FILES[1]) ||
            files[i].getName().equalsIgnoreCase(CONST_SYSOVW.USERXML_FILES[2]))) {
          // User XML files are copied only when absent, so the user's own versions survive a level
          // change.
          destination = new File(userPath.getAbsolutePath() + FILESEPARATOR +
              files[i].getName());

          //an existing user file is not overwritten
          if (!destination.exists()) {
            in = new FileInputStream(files[i]);
            out = new FileOutputStream(destination);

            TraceRouter.println(4096L, 4, "Copying " + //$NON-NLS-1$
                files[i].getName() + " in " + //$NON-NLS-1$
                userPath.getAbsolutePath());

            //copy file.
            while ( (data = in.read()) != -1) {
              out.write(data);
            }

            in.close();
            out.close();
          }//if
        }//if
      }//for
    } //if

    // Runs only after every copy has succeeded. A null generalLevel writes nothing; a null
    // userLevel with a set generalLevel writes the general level.
    if (generalLevel != null && !generalLevel.equalsIgnoreCase(userLevel)) {
      //set the property db2pm.olm.level to the general level
      //in the user's property file.

      PropertyManager filePropertyManager = new PropertyManager(USER_PATH + FILESEPARATOR +
          db2pmpath + FILESEPARATOR + "db2pm.prop"); //$NON-NLS-1$
      //set the property in this file.
      filePropertyManager.setProperty("db2pm.olm.level", generalLevel); //$NON-NLS-1$

      //save the file.
      filePropertyManager.save();

    }

  }

  /**
   * Builds the tree in the order root, optional UWO branch, then z/OS branch. createTable depends
   * on this child order.
   */
  private void createSysOvwTree() {

    DefaultMutableTreeNode genSubsysTreeNode = null;
    Sysovw_TreeElement dcSubsysTreeNode = null;
    Sysovw_TreeElement dcSubsysListTreeNode = null;

    DefaultMutableTreeNode uwoSubsysTreeNode = null;
    Sysovw_TreeElement instanceNode = null;

    // next() throws NoSuchElementException if the page has no MonitoredObjects element.
    Element rootTreeElement = (Element) subsystemPage.getElementsByTagName("MonitoredObjects").next();

    rootNode = new Sysovw_TreeElement(rootTreeElement);

    Subsystem subsystem;

    //first the DB2PE subsystems, depending on the product id
    if (productID != null && (productID.equalsIgnoreCase("db2pe"))) {
      ListIterator uwoSubsystemConfigurations = subsystemPage.getElementsByTagName("UwoSubsystems");
      // Only the first UwoSubsystems element is used.
      if (uwoSubsystemConfigurations.hasNext()) {
        Element uwoSubsystemConfiguration = (Element) uwoSubsystemConfigurations.next();
        //the element is only added to the tree if it has children
        if (uwoSubsystemConfiguration.getNumberOfChildren() > 0) {
          uwoSubsysTreeNode = new Sysovw_TreeElement(uwoSubsystemConfiguration);
          rootNode.add(uwoSubsysTreeNode);

          // All UWO subsystems hang under this single label node, not directly under the UWO node.
          instanceNode = new Sysovw_TreeElement(NLS_SYSOVW.INSTANCELABEL);
          instanceNode.setActionCommand("InstanceName");
          uwoSubsysTreeNode.add(instanceNode);
        } //if
        // The loop body runs only when there are children, so instanceNode is always set when it
        // is used.
        for (int subsystemConfigurationItem = 0;
             subsystemConfigurationItem < uwoSubsystemConfiguration.getNumberOfChildren();
             subsystemConfigurationItem++) {

          Element dataCollectorConfiguration = null;
          dataCollectorConfiguration = (Element) uwoSubsystemConfiguration.getChildAt(subsystemConfigurationItem);
          dcSubsysTreeNode = new Sysovw_TreeElement(dataCollectorConfiguration.getAttributeValue("name"));
          dcSubsysTreeNode.setActionCommand("Subsystem");
          dcSubsysTreeNode.setElement(dataCollectorConfiguration);
          subsystem = new Subsystem(dataCollectorConfiguration);
          dcSubsysTreeNode.setHelpID("Subsystem");
          instanceNode.add(dcSubsysTreeNode);
        }
      }
    }//if

    //now for z/OS
    Element genSubsysTreeRootElement = (Element) subsystemPage.getElementsByTagName("ZosSubsystems").next();
    genSubsysTreeNode = new Sysovw_TreeElement(genSubsysTreeRootElement);

    ListIterator genSubsysIterator;
    // Each GeneralSubsystems element becomes a list node with its subsystems as direct leaves. An
    // empty list is left out of the tree.
    genSubsysIterator = subsystemPage.getElementsByTagName("GeneralSubsystems");
    while (genSubsysIterator.hasNext()) {
      genSubsysTreeRootElement = (Element) genSubsysIterator.next();
      dcSubsysListTreeNode = new Sysovw_TreeElement(genSubsysTreeRootElement);
      for (int subsystemConfigurationItem = 0;
           subsystemConfigurationItem < genSubsysTreeRootElement.getNumberOfChildren();
           subsystemConfigurationItem++) {
        Element dataCollectorConfiguration = null;
        dataCollectorConfiguration = (Element) genSubsysTreeRootElement.getChildAt(
            subsystemConfigurationItem);
        dcSubsysTreeNode = new Sysovw_TreeElement(dataCollectorConfiguration.getAttributeValue("name"));
        dcSubsysTreeNode.setActionCommand("Subsystem");
        dcSubsysTreeNode.setElement(dataCollectorConfiguration);
        dcSubsysTreeNode.setHelpID("Subsystem");
        subsystem = new Subsystem(dataCollectorConfiguration);
        // Every z/OS subsystem is registered with the exception controller. UWO subsystems are
        // not.
        getExceptCtrl().addSubsystem(subsystem);
        dcSubsysListTreeNode.add(dcSubsysTreeNode);
      }
      if (genSubsysTreeRootElement.getNumberOfChildren() > 0) {
        genSubsysTreeNode.add(dcSubsysListTreeNode);
      }
    }

    // Data sharing groups have three levels: group, member, subsystem. Here dcSubsysTreeNode holds
    // the member node and dcSubsysListTreeNode holds the subsystem leaf.
    genSubsysIterator = subsystemPage.getElementsByTagName("GeneralDataSharingGroup");
    while (genSubsysIterator.hasNext()) {
      genSubsysTreeRootElement = (Element) genSubsysIterator.next();
      DefaultMutableTreeNode genSubsysTreeMemberNode = new Sysovw_TreeElement(genSubsysTreeRootElement);
      for (int subsystemConfigurationItem = 0;
           subsystemConfigurationItem < genSubsysTreeRootElement.getNumberOfChildren();
           subsystemConfigurationItem++) {
        Element dataCollectorMemberConfiguration = null;
        dataCollectorMemberConfiguration = (Element) genSubsysTreeRootElement.getChildAt(
            subsystemConfigurationItem);
        dcSubsysTreeNode = new Sysovw_TreeElement(dataCollectorMemberConfiguration);
        for (int dataCollectorConfigurationItem = 0;
             dataCollectorConfigurationItem <
             dataCollectorMemberConfiguration.getNumberOfChildren();
             dataCollectorConfigurationItem++) {
          Element dataCollectorConfiguration = null;
          dataCollectorConfiguration = (Element) dataCollectorMemberConfiguration.getChildAt(
              dataCollectorConfigurationItem);
          dcSubsysListTreeNode = new Sysovw_TreeElement(dataCollectorConfiguration.getAttributeValue("name"));
          dcSubsysListTreeNode.setActionCommand("Subsystem");
          dcSubsysListTreeNode.setElement(dataCollectorConfiguration);
          dcSubsysListTreeNode.setHelpID("Subsystem");
          subsystem = new Subsystem(dataCollectorConfiguration);
          getExceptCtrl().addSubsystem(subsystem);
          dcSubsysTreeNode.add(dcSubsysListTreeNode);
        }
        // A member is added even when it has no subsystems; only an empty group is left out.
        genSubsysTreeMemberNode.add(dcSubsysTreeNode);
      }

      if (genSubsysTreeRootElement.getNumberOfChildren() > 0) {
        genSubsysTreeNode.add(genSubsysTreeMemberNode);
      }

    }

    //avoid no visible root node.
    if (genSubsysTreeNode.getChildCount() > 0) {
      rootNode.add(genSubsysTreeNode);
    }

    subsysTree = new JTree(rootNode);
    subsysTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    subsysTree.setCellRenderer(new SysovwTreeCellRenderer(this));
    subsysTree.setRootVisible(true);
    subsysTree.setShowsRootHandles(true);
    // The root is visible, so row 0 is the root node, which matches the detail panel shown below.
    subsysTree.setSelectionRow(0);
    subsysTree.addMouseListener(aMouseListener);
    subsysTree.addKeyListener(aKeyListener);
    subsysTree.validate();
    subsysTree.repaint();

    updateDetailPanel(rootNode);
  }

  /**
   * This method creates the subsystem status table from the tree.
   * Each row holds one subsystem.
   */
  private void createTable() {
    // Holds 16 values, one per column added below. Index 15 keeps the subsystem Element under the
    // UNKNOWN column.
    Object[] item = new Object[16];

    subsysStatusTable = new JTable();
    subsysStatusTable.setName("SubsystemStatusTable");
    subsysStatusTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    subsysStatusTable.setShowGrid(false);
    subsysStatusTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    subsysStatusTable.setIntercellSpacing(new Dimension(2, 2));
    subsysStatusTable.setOpaque(true);
    subsysStatusTable.setRowHeight(subsysStatusTable.getFontMetrics(subsysStatusTable.getFont()).
                                   getHeight());

    subsysStatusModel = new SimpleTableModel();
    subsysStatusTable.setModel(subsysStatusModel);
    subsysStatusModel.setSortTable(subsysStatusTable);
    subsysStatusModel.addColumn(NLS_SYSOVW.DCSTATUS);
    subsysStatusModel.addColumn(NLS_SYSOVW.LOGON);
    subsysStatusModel.addColumn(NLS_SYSOVW.DB2_SYSTEM);
    subsysStatusModel.addColumn(NLS_SYSOVW.GROUP);
    subsysStatusModel.addColumn(NLS_SYSOVW.USERID);
    subsysStatusModel.addColumn(NLS_SYSOVW.EXCEPTION);
    subsysStatusModel.addColumn(NLS_SYSOVW.TRACESTATUS);
    subsysStatusModel.addColumn(NLS_SYSOVW.SESSION);
    subsysStatusModel.addColumn(NLS_SYSOVW.OPERATINGSYST);
    subsysStatusModel.addColumn(NLS_SYSOVW.SYSTEMNAME);
    subsysStatusModel.addColumn(NLS_SYSOVW.DB2);
    subsysStatusModel.addColumn(NLS_SYSOVW.PMSERVER);
    subsysStatusModel.addColumn(NLS_SYSOVW.HOST);
    subsysStatusModel.addColumn(NLS_SYSOVW.PORT);
    subsysStatusModel.addColumn(NLS_SYSOVW.DESCRIPTION);
    subsysStatusModel.addColumn(NLS_SYSOVW.UNKNOWN);

    //find the subsystem nodes of the tree
    Sysovw_TreeElement rootNode = (Sysovw_TreeElement) subsysTree.getModel().getRoot();
    Sysovw_TreeElement uwoConfigurations = null;
    DefaultMutableTreeNode uwoInstanceNode = null;
    DefaultMutableTreeNode genSubsysNode = null;

    // With two children the order follows createSysOvwTree: UWO first, then z/OS. A single child
    // is told apart by its action command.
    if (rootNode.getChildCount() == 2) {
      uwoInstanceNode = (Sysovw_TreeElement) rootNode.getChildAt(0);
      genSubsysNode = (Sysovw_TreeElement) rootNode.getChildAt(1);
    }
    else if (rootNode.getChildCount() == 1) {
      if (((Sysovw_TreeElement) rootNode.getChildAt(0)).getActionCommand().
          equalsIgnoreCase("UwoSubsystems")) {
        uwoInstanceNode = (Sysovw_TreeElement) rootNode.getChildAt(0);
      }
      else if (((Sysovw_TreeElement) rootNode.getChildAt(0)).getActionCommand().
               equalsIgnoreCase("ZosSubsystems")) {
        genSubsysNode = (Sysovw_TreeElement) rootNode.getChildAt(0);
      }
    }

    // The UWO node's one child is the instance label node, whose children are the subsystem
    // leaves.
    if (uwoInstanceNode != null && uwoInstanceNode.getChildCount() == 1) {
      Sysovw_TreeElement subsysTreeElement = (Sysovw_TreeElement) uwoInstanceNode.getChildAt(0);
      DefaultMutableTreeNode subsysListNode = null;
      for (int subsysList = 0; subsysList < subsysTreeElement.getChildCount();
           subsysList++) {
        subsysListNode = (Sysovw_TreeElement) subsysTreeElement.getChildAt(subsysList);
        // Initial row state: waiting, logged off, no group, exception and trace not applicable,
        // session "0".
        item[0] = dcwaitIcon;
        item[1] = logoffIcon;
        item[2] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("name");
        item[3] = "";
        item[4] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("userID");
        item[5] = NLS_SYSOVW.NOTAPPLIC;
        item[6] = NLS_SYSOVW.NOTAPPLIC;
        item[7] = "0";
        item[8] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue(
             "operatingSystem");
        item[9] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("systemName");
        item[10] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("db2version");
        item[11] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("dcVersion");
        item[12] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("host");
        item[13] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("port");
        item[14] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("description");
        item[15] = ( (Sysovw_TreeElement) subsysListNode).getElement();

        subsysStatusModel.addRow(item);
      }
    }

    if (genSubsysNode != null) {
      DefaultMutableTreeNode subsysTreeElement = null;
      for (int pmSubsysTreeElement = 0; pmSubsysTreeElement < genSubsysNode.getChildCount();
           pmSubsysTreeElement++) {
        subsysTreeElement = (Sysovw_TreeElement) genSubsysNode.getChildAt(pmSubsysTreeElement);
        // A z/OS child is either a subsystem list with direct leaves or a data sharing group with
        // member nodes in between.
        if ( ( (Sysovw_TreeElement) subsysTreeElement).getActionCommand().equalsIgnoreCase(
            "GeneralSubsystems")) {
          for (int gnrlSub = 0; gnrlSub < subsysTreeElement.getChildCount();
               gnrlSub++) {
            item[0] = dcwaitIcon;
            item[1] = logoffIcon;
            item[2] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("name");
            item[3] = "";
            item[4] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("userID");
            item[5] = NLS_SYSOVW.NOTAPPLIC;
            item[6] = NLS_SYSOVW.NOTAPPLIC;
            item[7] = "0";
            item[8] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("operatingSystem");
            item[9] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("systemName");
            item[10] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("db2version");
            item[11] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("dcVersion");
            item[12] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("host");
            item[13] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("port");
            item[14] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("description");
            item[15] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement();

            subsysStatusModel.addRow(item);
          }
        }
        else if ( ( (Sysovw_TreeElement) subsysTreeElement).getActionCommand().equalsIgnoreCase(
            "GeneralDataSharingGroup")) {
          for (int gDataGroup = 0; gDataGroup < subsysTreeElement.getChildCount();
               gDataGroup++) {
            uwoConfigurations = (Sysovw_TreeElement) subsysTreeElement.getChildAt(gDataGroup);
            for (int uwoConfig = 0; uwoConfig < uwoConfigurations.getChildCount();
                 uwoConfig++) {
              item[0] = dcwaitIcon;
              item[1] = logoffIcon;
              item[2] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("name");
              // The group column shows the member element's "label". The same value is written
              // into the subsystem element as its "group" attribute, so building the table changes
              // the XML elements.
              item[3] = uwoConfigurations.getElement().
                  getAttributeValue("label");
              ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  setAttribute("group", (String) item[3]);
              item[4] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("userID");
              item[5] = NLS_SYSOVW.NOTAPPLIC;
              item[6] = NLS_SYSOVW.NOTAPPLIC;
              item[7] = "0";
              item[8] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("operatingSystem");
              item[9] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("systemName");
              item[10] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("db2version");
              item[11] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("dcVersion");
              item[12] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("host");
              item[13] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("port");
              item[14] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("description");
              item[15] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement();
              subsysStatusModel.addRow(item);
            }
          }
        }
      }
    }

    // Hides the Element column from view only. The value stays in the model, so rows can still be
    // mapped back to their elements.
    subsysStatusTable.removeColumn(subsysStatusTable.getColumn(NLS_SYSOVW.UNKNOWN));

    //select the first row if there is one
    if (subsysStatusModel.getRowCount() > 0) {
      subsysStatusTable.setRowSelectionInterval(0, 0);
    }

    subsysStatusTable.addMouseListener(aMouseListener);
    subsysStatusTable.addKeyListener(aKeyListener);

    subsysStatusTable.clearSelection();
    subsysStatusModel.resetTableHeaderRenderer();

    // Settings are looked up under the frame key's function. The cast requires a SysOvwFrameKey;
    // when no settings are stored, the defaults stay.
    String[] tableSettings = (String[]) PersistenceHandler.getPersistentObject(
        ( (SysOvwFrameKey) getFrameKey()).getFunction(), "KeyTableSettings"); //$NON-NLS-1$
    if (tableSettings != null) {
      subsysStatusModel.setTableSettings(tableSettings);
    }
  }

  /**
   * Overrides the superclass's method
   */
  public void dispose() {
    this.dispose(true);
  }

}
