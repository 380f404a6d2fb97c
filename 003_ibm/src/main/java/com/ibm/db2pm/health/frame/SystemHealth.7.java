package com.ibm.db2pm.health.frame;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.health.SystemHealthUtilities;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialogDataValidation;
import com.ibm.db2pm.health.controller.CPUDeltaAggregationHelper;
import com.ibm.db2pm.health.controller.ClusterValueRequester;
import com.ibm.db2pm.health.controller.HealthController;
import com.ibm.db2pm.health.dataview.DataView;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.dialogs.DialogRepetitionChooser;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.health.model.DataViewConfigurationManager;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SystemHealth extends CommonPMFrame implements HealthDialogDataExchange, ConfigurationDialogDataValidation,
    SystemHealthConstants {
  protected static ResourceBundle resNLSB1 = java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  private JLabel deltaTimeLabel = null;
  private JPanel centerPanel = null;
  private HealthCellRenderer cellRenderer = null;
  private DataViewConfigurationManager managerConfigurations = null;
  private String strConfigurationFile = null;
  private HealthController controller = null;
  protected ClusterValueRequester clusterValueRequester = null;

  
  /**
   * This class represents special display object to handle desktops
   * and displays.
   * 
   */
  public static class TreeObject extends JLabel {

    /**
     * the serial version UID to prevent from a warning
     */
    private static final long serialVersionUID = -7198615320558068409L;

    /**
     * Constructor, creates a new TreeObject
     * 
     * @param newLabel the label to display
     */
    protected TreeObject(final String newLabel) {

      super(newLabel);

    }

    /**
     * Returns the label text of this object.
     *
     * @return  the label text
     */
    @Override
    public String toString() {

      // Tree nodes render their user object through toString, so this text is what the tree shows.
      return getText();

    }

    /**
     * Hook for assigning the properties of the passed TreeObject;
     * has no effect here.
     *
     * @param newObject a TreeObject with properties for this object
     */
    protected void assignProperties(TreeObject newObject) {

      if (newObject == null) {
        newObject = null;
      }

    }

  }
  
  
  /**
   * This method can be overridden to enable the history arrows.
   */
  @Deprecated
  protected void enableHistoryArrows() {

    // no implementation

  }

 

  /**
   * Exports the passed data view to HTML format and displays this
   * file in the default HTML viewer.
   *
   * @param view the data view to export
   */
  protected void exportDataViewToHTML(DataView view) {

    String db2pmPath = System.getProperty("db2pm.path");
    File tmpUserDirectory = new File(CONST_SYSOVW.USER_PATH +
        File.separator + db2pmPath + File.separator + "temp");
    // The name uses whole seconds, so two exports within the same second share one file; the
    // second export overwrites it.
    File temp = new File(tmpUserDirectory,
        "health_temp_" + (System.currentTimeMillis() / 1000));

    if (!temp.exists()) {
      try {
        temp.createNewFile();
        // Deletion on exit is registered only when the file is created here.
        temp.deleteOnExit();
      } catch (IOException e) {
        // A failed create is reported, but the export below is still attempted.
        handleExceptionPublic(e);
      }
    }

    view.exportToHTML(temp.getAbsoluteFile());
    HTMLView.displayFile(temp.getAbsoluteFile(),
        resNLSB1.getString("SYSHLTH_DATAVIEW") + view.getName());

  }

  /**
   * Exports the view configurations of the selected node to the file.
   *
   * <p>The content of the file is identical to the content of the system health
   * configuration XML file.
   *
   * @param file the file to export (write)
   */
  protected void exportSelectedNode(File file) {

    TreeObject treeObject = getSelectedObject();
    ArrayList displayObjects = null;
    Document doc = null;
    Element exportRoot = null;

    // A selected display exports only itself; any other selection is treated as a desk, and all of
    // its displays are exported.
    if (treeObject instanceof DisplayObject) {
      displayObjects = new ArrayList();
      displayObjects.add((DisplayObject) treeObject);
    } else {
      displayObjects = getDisplaysByDesk(treeObject);
    }

    try {
      String header = "<!--\n**********************************************\nExample Monitoring Suite\nLicensed Materials - Property of Example Corp\n\n(C) Copyright Example Corp. 1985, 2009.\nAll rights reserved.\n**********************************************\n-->\n";
      // Drops the leading "<!--" line and the closing "-->" so only the banner lines remain; split
      // discards the trailing empty string, and the loop below skips blank lines in between.
      String[] commentStrings = header.substring(5, header.length() - 4).split(
          "\n");
      DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      int max = 0;
      
      doc = db.newDocument();
      
      // extract the length of the longest line
      for (int i = 0; i < commentStrings.length; i++) {
        // Lines are trimmed before measuring, so indentation never counts toward the common width.
        max = Math.max(max, commentStrings[i].trim().length());
      }
      
      // pad all non-empty comment lines to the same length and prefix them with a blank
      for (int i = 0; i < commentStrings.length; i++) {
        String commLine = commentStrings[i].trim();
        if (commLine.length() != 0) {
          // Pads to max + 1 and then prefixes one blank, so every emitted comment is max + 2
          // characters wide. With max 10, a 4-character line gets 7 trailing blanks and one
          // leading blank, giving 12.
          for (; commLine.length() < max + 1; commLine += " ");
          commLine = " " + commLine;
          Comment commentNode = doc.createComment(commLine);
          // Comments are appended to the document before the root element exists, so they are
          // written as top-level comments ahead of the root.
          doc.appendChild(commentNode);
        }
      }
      
      exportRoot = doc.createElement("dataviewconfiguration");
      exportRoot.setAttribute("id", "dataviewconfiguration");
      // Only the file name is recorded, not its directory.
      exportRoot.setAttribute("file", file.getName());

      doc.appendChild(exportRoot);

    } catch (Throwable e) {
    }

    Iterator allDisplays = displayObjects.iterator();
    while (allDisplays.hasNext()) {
      DataViewConfiguration dvCfg = getDataViewConfiguration(allDisplays.next());

      // Displays without an open data view have no configuration and are skipped.
      if (dvCfg != null) {
        XMLHandler.appendChild(exportRoot, dvCfg.getRootElement());
      }

    }

    try {
      Source source = new DOMSource(doc);
      // StreamResult writes to the file and replaces any existing content.
      Result result = new StreamResult(file);
      Transformer xformer = TransformerFactory.newInstance().newTransformer();
      xformer.setOutputProperty(OutputKeys.INDENT, "yes");
      xformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
      xformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      // This is the implementation-specific key understood by Xalan-derived transformers,
      // including the one bundled with the JDK; other processors ignore it.
      xformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      xformer.transform(source, result);
    } catch (Exception exp) {
      handleExceptionPublic(exp);
    }

  }

  

  /**
   * Requests the cluster values for the cluster key of the passed data view
   * configuration, and fills the configuration depending on what the user
   * has chosen.
   *
   * @param isImport <code>true</code> if the configuration is to be imported,
   *   otherwise <code>false</code>
   * @param conf the data view configuration
   * @return <code>true</code> if the passed data view is usable after executing
   *   this method, otherwise <code>false</code>
   */
  private boolean fillTemplate(boolean isImport, DataViewConfiguration conf) {

    boolean ret = false;

    // Only a selection other than 90 has a collection to fill; 90 returns true untouched.
    if (conf.getSelected() != 90) {
      DataViewConfiguration.Collection coll = conf.getCollection();
      String requestKey = null;

      // get the existing request key
      if (coll.getSelected() == 80) {
        requestKey = coll.getSingleRepetition().getClusterValue();
      } else {
        String[] values = coll.getMultipleRepetition().getClusterValues();

        if (values.length > 0) {
          requestKey = values[0];
        }

      }

      // test the request key for import
      if (requestKey != null) {
        requestKey = requestKey.trim();

        // The key is trimmed first, so " [X] " and "[X]" both yield X after the brackets are
        // stripped.
        if (requestKey.startsWith("[") &&
            requestKey.endsWith("]")) {
          requestKey = requestKey.substring(1, requestKey.length() - 1);
        } else {
          // disregard the request key if it does not start and end with a
          // bracket -> not usable (valid) in any case
          requestKey = null;
          // With an unbracketed stored key, an import keeps the configuration as it is and
          // requests nothing. Otherwise the code falls back to the collection's cluster key below.
          ret = isImport;
        }

      }

      // without a usable request key and when not importing,
      // use the cluster key of the collection
      if (requestKey == null && !isImport) {
        // Outside an import, a missing or unusable stored key falls back to the collection's
        // cluster key.
        requestKey = coll.getClusterKey();
      }

      // only if a valid request key is available
      // fill the view configuration
      if (requestKey != null) {

        // A blank key is reported as a malformed template and the method returns false.
        if (requestKey.trim().length() > 0) {

          try {
            String[] clusterValues = getClusterValueRequester().getClusterValues(requestKey);
            String clusterContent = coll.getClusterContent();

            // open the repetition dialog
            if (clusterValues.length > 0) {

              // A two-element result starting with "_ERR_CVR_" carries the error text at index 1.
              // ret stays false, so the caller discards the template.
              if (clusterValues.length == 2 && clusterValues[0] != null &&
                  clusterValues[0].equals("_ERR_CVR_")) {
                // in case of a cluster value requester exception, display this exception
                // and cancel the loading of the template
                String msg = null;
                TraceRouter.println(512, 1,
                    "Remove Template due to cluster value error: " + clusterValues[1]);
                msg = MessageFormat.format(resNLSB1.getString("SYSHLTH_IMPERR"), getName(conf.getName()), clusterContent);
                JOptionPane.showMessageDialog(this, msg, resNLSB1.getString("SYSHLTH_IMPERRHEAD"),
                    JOptionPane.ERROR_MESSAGE);
              } else {

                // The generic label replaces an empty cluster content only for the dialogs in this
                // branch.
                if (clusterContent.length() == 0) {
                  clusterContent = resNLSB1.getString("SYSHLTH_ITEMS");
                }

                if (coll.getSelected() == 80) { // single repetition
                  String singleValue = null;

                  // The dialog appears only for more than one value; a single value is taken
                  // without asking. A cancelled dialog leaves ret false.
                  if (clusterValues.length > 1) {
                    DialogRepetitionChooser dlg = new DialogRepetitionChooser(this, clusterContent, clusterValues, true);

                    if (isImport) {
                      dlg.setTitle(MessageFormat.format("{0}: {1}", getName(conf.getName()), dlg.getTitle())); 
                    }

                    dlg.setVisible(true);

                    if (dlg.getResult() != null) {
                      singleValue = (String) dlg.getResult();
                    }

                  } else if (clusterValues.length == 1) {
                    singleValue = clusterValues[0];
                  }

                  if (singleValue != null) {
                    coll.getSingleRepetition().setClusterValue(singleValue);
                    ret = true;
                  }

                } else { // multiple repetition
                  String[] selections = null;

                  // Same rule as the single case: one value is taken without asking, and a
                  // cancelled dialog leaves ret false.
                  if (clusterValues.length > 1) {
                    DialogRepetitionChooser dlg = new DialogRepetitionChooser(this, clusterContent, clusterValues, false);

                    if (isImport) {
                      dlg.setTitle(MessageFormat.format("{0}: {1}", getName(conf.getName()), dlg.getTitle())); 
                    }

                    dlg.setVisible(true);

                    if (dlg.getResult() != null) {
                      selections = (String[]) dlg.getResult();
                    }

                  } else if (clusterValues.length == 1) {
                    selections = clusterValues;
                  }

                  if (selections != null) {
                    DataViewConfiguration.Collection.MultipleRepetition rep = coll.getMultipleRepetition();

                    // The single view element is the template. It is read before removal so its
                    // expression can be copied. For selections {A, B, C}, three elements named A,
                    // B and C are added, each with that expression.
                    if (rep.getNumberOfViewElements() == 1) {
                      DataViewConfiguration.ViewElement ve = rep.getViewElementAt(0);
                      // Stores only the chosen values, replacing those loaded from the
                      // configuration.
                      rep.setClusterValues(selections);
                      rep.removeViewElementAt(0);

                      for (int i = 0; i < selections.length; i++) {
                        DataViewConfiguration.ViewElement nve = rep.addViewElement();
                        // name each view element after its cluster value
                        nve.setName(selections[i]);
                        nve.setExpression(ve.getExpression());
                      }

                      ret = true;
                    } else {
                      handleExceptionPublic(new IllegalArgumentException("The configuration template " + conf.getName() +
                          " doesn't have exactly " + "one view element in its MultipleRepetition."));
                    }

                  }

                }

              }

            } else { // no cluster values
              // No cluster values means nothing can be filled; the user is informed and ret stays
              // false.
              MessageBox msg = new MessageBox(this);
              MessageFormat form = new MessageFormat(resNLSB1.getString("SYSHLTH_PDVNOTADDED"));
              msg.showMessageBox(JOptionPane.INFORMATION_MESSAGE, 2,
                  form.format(new Object[] { clusterContent }));
            }

          } catch (Throwable thr) {
            // Any failure while requesting or filling is only traced, and the method then returns
            // false.
            TraceRouter.printStackTrace(512, 1, thr);
          }

        } else {
          handleExceptionPublic(new IllegalArgumentException("The configuration template " + conf.getName() +
              " doesn't specify " + "a request or cluster key but is a " + "collection."));
        }

      }

    } else {
      // nothing to fill, the passed configuration is usable
      ret = true;
    }

    return ret;

  }

  /**
   * Finds the desktop node by the passed string name, uppercase or lower case
   * ignored.
   *
   * @param strContainer the desktop name to find
   * @return the found desktop node as <code>DefaultMutableTreeNode</code> or
   *   <code>null</code>
   */
  protected DefaultMutableTreeNode findDeskNode(String strContainer) {

    Iterator allDesks = getDeskNodes().iterator();

    while (allDesks.hasNext()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) allDesks.next();

      if (node.getUserObject() instanceof TreeObject) {
        TreeObject treeObject = (TreeObject) node.getUserObject();
        // Only the tree text is trimmed, not the argument, so a padded argument never matches.
        if (treeObject.getText().trim().equalsIgnoreCase(strContainer)) {
          return node;
        }
      }

    }

    return null;

  }

  /**
   * Finds the tree node by the passed tree node path. The path can be the
   * desktop name, or it can be the desktop name, a backslash ("\") and
   * the display name.
   *
   * @param nodePath the node path
   * @return the found node as <code>DefaultMutableTreeNode</code> or
   *   <code>null</code>
   */
  private DefaultMutableTreeNode findNode(String nodePath) {

    DefaultMutableTreeNode ret = null;
    String containerPath = getContainer(nodePath);
    String name = getName(nodePath);

    // A path that equals its own name part is looked up as a desk alone.
    if (!nodePath.equals(name)) { // contains desk and display name
      DefaultMutableTreeNode deskNode = findDeskNode(containerPath);

      for (int i = 0; i < deskNode.getChildCount(); i++) {
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) deskNode.getChildAt(i);

        if (tn.getUserObject() instanceof TreeObject) {
          TreeObject treeObject = (TreeObject) tn.getUserObject();
          // Display names here are matched case-sensitively, unlike desk names.
          if (treeObject.getText().trim().equals(name)) {
            ret = tn;
            break;
          }
        }

      }

    } else { // contains only desk
      ret = findDeskNode(nodePath);
    }

    return ret;

  }

  /**
   * Finds the desktop panel by the passed string name, uppercase or lower case
   * ignored.
   *
   * @param strDeskName the desktop name to find
   * @return the found desktop panel or <code>null</code>
   */
  private DeskPanel findDesktop(final String strDeskName) {

    Component[] allDesktops = getDesktopPane().getComponents();

    for (int nCount = 0; nCount < allDesktops.length; nCount++) {

      if (allDesktops[nCount] instanceof DeskPanel) {
        // Here the argument is trimmed, not the desk name. The first matching desk in component
        // order wins.
        if (((DeskPanel) allDesktops[nCount]).getDeskName().equalsIgnoreCase(strDeskName.trim())) {
          return (DeskPanel) allDesktops[nCount];
        }
      }

    }

    return null;

  }

  /**
   * By the passed data view internal frame, the associated display object is
   * returned, and thus, the associated tree node.
   *
   * @param obj the internal frame to find the display object for
   * @return the found display object or <code>null</code>
   */
  private DisplayObject findDisplay(Object obj) {

    ArrayList displayList = getDisplays();

    if (displayList != null) {
      Iterator allDisplays = displayList.iterator();

      while (allDisplays.hasNext()) {
        DisplayObject display = (DisplayObject) allDisplays.next();

        // Matches by identity with the display's internal frame, not by equality.
        if (display.getFrame() == obj) {
          return display;
        }

      }

    }

    return null;

  }

  /**
   * Finds the display of the passed path, the path containing the desk name
   * and the display name separated by a backslash ("\").
   *
   * @param strPath the path of the display to find
   * @return the found display object as <code>TreeObject</code> or
   *   <code>null</code>
   * @see com.ibm.db2pm.health.frame.SystemHealth.TreeObject TreeObject
   */
  protected DisplayObject findDisplay(String strPath) {

    String strContainer = getContainer(strPath);
    String strName = getName(strPath);
    DefaultMutableTreeNode containerNode = findDeskNode(strContainer);

    if (containerNode != null) {
      TreeObject treeObject = (TreeObject) containerNode.getUserObject();
      ArrayList displayList = getDisplaysByDesk(treeObject);

      if (displayList != null) {
        Iterator displays = displayList.iterator();

        while (displays.hasNext()) {
          DisplayObject displayObject = (DisplayObject) displays.next();

          // Case-insensitive match; the first display with that name wins.
          if (displayObject.getText().trim().equalsIgnoreCase(strName)) {
            return displayObject;
          }

        }

      }

    }

    return null;

  }

  /**
   * Finds the first visible desk on the desktop pane.
   *
   * @return the selected desk panel or <code>null</code>
   */
  protected DeskPanel findSelectedDesktop() {

    Component[] allDesktops = getDesktopPane().getComponents();

    for (int nCount = 0; nCount < allDesktops.length; nCount++) {
      if (allDesktops[nCount] instanceof DeskPanel) {
        // Returns the first visible desk in component order, even if several are visible.
        if (((DeskPanel) allDesktops[nCount]).isVisible()) {
          return (DeskPanel) allDesktops[nCount];
        }
      }
    }

    return null;

  }

  /**
   * Returns the <code>HealthCellRenderer</code> for the tree to paint its
   * nodes separately.
   *
   * @return the cell renderer for the tree
   * @see com.ibm.db2pm.health.frame.SystemHealth.HealthCellRenderer HealthCellRenderer
   * @see javax.swing.tree.DefaultTreeCellRenderer DefaultTreeCellRenderer
   */
  private HealthCellRenderer getCellRenderer() {

    if (cellRenderer == null) {
      cellRenderer = new HealthCellRenderer();
    }

    return cellRenderer;

  }

  /**
   * This method returns the panel for the center of the <code>JFrame</code>.
   *
   * @return The center content pane.
   * @see javax.swing.JFrame
   * @see com.ibm.db2pm.health.frame.SystemHealth#getSplitPane
   * @see com.ibm.db2pm.health.frame.SystemHealth#getStatusPanel
   */
  private JPanel getCenterPanel() {

    if (centerPanel == null) {
      centerPanel = new javax.swing.JPanel();
      centerPanel.setName("CenterPanel");
      centerPanel.setLayout(new BorderLayout());
      // The status panel sits above the split pane. The panel is built once and reused.
      centerPanel.add(getStatusPanel(), java.awt.BorderLayout.NORTH);
      centerPanel.add(getSplitPane(), java.awt.BorderLayout.CENTER);
    }

    return centerPanel;

  }

  /**
   * This method returns the cluster value requester, created once the
   * subsystem is logged on, or <code>null</code>.
   *
   * @return the cluster value requester or <code>null</code>
   */
  public ClusterValueRequester getClusterValueRequester() {

    // Created only once the subsystem's session pool is logged on. Until then this returns null
    // and retries on every call. Once created, the requester is kept for the life of the frame.
    if (clusterValueRequester == null && getFrameKey() instanceof SubsystemFrameKey) {
      Subsystem system = ((SubsystemFrameKey) getFrameKey()).getSubsystem();

      if (system != null && system.getSessionPool() != null && system.getSessionPool().isLoggedOn()) {
        clusterValueRequester = new ErrorWrappingClusterValueRequester(system);
      }

    }

    return clusterValueRequester;

  }

  /**
   * Returns the button or menu item component that is associated with the passed
   * command on the container source.
   *
   * @param source the container that holds menu items, sub menus, or buttons
   * @param command the command to search
   * @return the found menu, menu item, or tool bar button or <code>null</code>
   */
  protected JComponent getComponentByCommand(Container source, String command) {

    if (source instanceof JMenu) {
      JMenu menu = (JMenu) source;

      for (int i = 0; i < menu.getItemCount(); i++) {
        JMenuItem item = menu.getItem(i);

        // JMenu.getItem returns null for entries that are not menu items, such as separators.
        if (item != null) {

          // AbstractButton falls back to the button text when no action command is set, so labels
          // can match too.
          if (item.getActionCommand().trim().equalsIgnoreCase(command.trim())) {
            return item;
          }

          // Submenus are searched depth-first, and the first match anywhere wins.
          if (item instanceof JMenu) {
            JComponent ret = getComponentByCommand(item, command);

            if (ret != null) {
              return ret;
            }

          }

        }

      }

    } else { // source is Container but not JMenu

      try {
        for (int i = 0; i < source.getComponentCount(); i++) {
          Object item = source.getComponent(i);

          // Buttons without an action command or text are never matched.
          if (item instanceof AbstractButton) {
            String cmp = ((AbstractButton) item).getActionCommand();

            if (cmp != null && cmp.trim().equalsIgnoreCase(command.trim())) {
              return (JComponent) item;
            }

          }

          if (item instanceof Container) {
            JComponent ret = getComponentByCommand((Container) item, command);

            if (ret != null) {
              return ret;
            }

          }

        }

      } catch (Throwable e) {
      }

    }

    return null;

  }

  /**
   * Returns the updated configuration file name.
   *
   * @return the updated file name
   */
  private String getConfigurationFileName() {
    // Computed once and cached, so later changes to the frame key do not affect the name.
    if (strConfigurationFile == null) {
      // first of all test for the old configuration file
      String oldName = getOldConfigurationFileName();
      boolean oldLoaded = false;

      try {
        // Any failure while loading counts as the file not being found.
        oldLoaded = XMLHandler.load(oldName) != null;
      } catch (Throwable e) {
      }

      if (oldLoaded) { // use the old file name convention

        strConfigurationFile = oldName;

      } else { // old configuration file not found
        // use new configuration file name

        FrameKey key = getFrameKey();
        String strSubSystem = "";

        if (key != null && key instanceof SubsystemFrameKey) {
          strSubSystem = SystemHealthUtilities.convertConfigurationFileName(
              ((SubsystemFrameKey) key).getSubsystem().getLogicName(), DSExtractor.isZOS(getSystemInfo()));
        }

        strConfigurationFile = strSubSystem;
      }
    }

    return strConfigurationFile;

  }

 
  /**
   * Returns the old configuration module file name.
   *
   * @return the old configuration file name
   */
  private String getOldConfigurationFileName() {

    FrameKey key = getFrameKey();
    String strSubSystem = "";

    if (key != null && key instanceof SubsystemFrameKey) {
      strSubSystem = SystemHealthUtilities.convertConfigurationFileName(((SubsystemFrameKey) key).getSubsystem()
          .getLogicName(), DSExtractor.isZOS(getSystemInfo()));
    }

    return strSubSystem;

  }

  /**
   * This method determines the data view configuration manager, loads the
   * data view configurations and returns the manager.
   *
   * @return the configuration manager or <code>null</code>
   */
  private DataViewConfigurationManager getConfigurationManager() {

    if (managerConfigurations == null) {
      // A null result is not cached, so loading is retried on the next call.
      managerConfigurations = loadConfiguration(getConfigurationFileName());
    }

    return managerConfigurations;

  }

  /**
   * the getContainer method returns the container name e.g. the desktop name
   * from an element in the tree
   *
   * @param strPath the path
   * @return the name of the container in which this element stands
   */
  public String getContainer(String strPath) {
    // Splits at the first backslash. "Desk1\Disp1" gives "Desk1"; a path without a backslash is
    // returned whole.
    int nPos = strPath.indexOf("\\");
    if (nPos >= 0) {
      return strPath.substring(0, nPos);
    } else {
      return strPath;
    }
  } // getContainer

  /**
   * This method determines the health controller and returns it.
   * @return the health controller or <code>null</code>
   */
  protected HealthController getController() {

    // Built once, for subsystem frame keys only; any other key yields null.
    if (controller == null && getFrameKey() != null && getFrameKey() instanceof SubsystemFrameKey) {
      try {
        ManagedSessionPool msp = ((SubsystemFrameKey) getFrameKey()).getSubsystem().getSessionPool();
        controller = new HealthController(msp);
        controller.setExceptionHandler(this, "handleExceptionPublic");
        controller.addControllerListener(getControllerConsumer());

        // On systems where isUWO holds, workstation counters pass through a
        // CPUDeltaAggregationHelper that wraps the consumer; otherwise they go to the consumer
        // directly.
        if (DSExtractor.isUWO(getSystemInfo())) {
          controller.setWorkstationCounterFactory(new CPUDeltaAggregationHelper(getControllerConsumer()));
        } else {
          controller.setWorkstationCounterFactory(getControllerConsumer());
        }

      } catch (Exception exp) {
        handleExceptionPublic(exp);
      }
    }

    return controller;

  }


  /**
   * Returns the data view of the passed display object or <code>null</code>.
   *
   * @param object the display object to get the data view for
   * @return the data view or <code>null</code>
   */
  protected DataView getDataView(Object object) {

    DataViewInternalFrame dvFrame = getDataViewInternalFrame(object);

    if (dvFrame != null) {
      DataView dataView = dvFrame.getDataView();
      return dataView;
    }

    return null;

  }

  /**
   * Returns the data view configuration of the passed display object or
   * <code>null</code>.
   *
   * @param object the display object to get the configuration for
   * @return the data view configuration or <code>null</code>
   */
  protected DataViewConfiguration getDataViewConfiguration(Object object) {

    DataView dataView = getDataView(object);

    if (dataView != null) {
      DataViewConfiguration dvCfg = dataView.getConfiguration();
      return dvCfg;
    }

    return null;

  }

  /**
   * Returns the data view internal frame of the passed display object or
   * <code>null</code>.
   *
   * @param object the display object to get the internal frame for
   * @return the data view internal frame or <code>null</code>
   */
  private DataViewInternalFrame getDataViewInternalFrame(Object object) {

    if (object != null && object instanceof DisplayObject) { // display node selected
      DisplayObject displayObject = (DisplayObject) object;

      if (displayObject.getFrame() != null) {
        DataViewInternalFrame dvFrame = displayObject.getFrame();
        return dvFrame;
      }

    }

    return null;

  }

  public static String getDefaultHelpID() {
    return "syshlth_general";
  }
  
  /**
   * Returns the instance of the delta time label.
   * @deprecated
   * @return the delta time label
   */
  @Deprecated
  protected JLabel getDeltaTimeLabel() {

    if (deltaTimeLabel == null) {
      deltaTimeLabel = new JLabel();
      deltaTimeLabel.setName("DeltaTimeLabel");
      deltaTimeLabel.setText("");
      deltaTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      deltaTimeLabel.setBorder(BorderFactory.createEmptyBorder(3, 0, 3 , 10));
    }

    return deltaTimeLabel;

  }

  /**
   * Retrieves the desktop node for the given strContainer.
   * The desktop is searched among the desktops in the tree. If not found,
   * a desktop node with this name is created, added to the root and returned.
   *
   * @param strContainer the name of the container in which this element stands
   * @return the desktop node for the given strContainer
   */
  protected DefaultMutableTreeNode getDeskNode(String strContainer) {

    DefaultTreeModel treeModel = (DefaultTreeModel) getTreeControl().getModel();
    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
    // Desk lookup ignores case, so "desk1" reuses an existing "Desk1" node instead of adding a new
    // one.
    DefaultMutableTreeNode containerNode = findDeskNode(strContainer);

    TreeObject container = null;

    if (containerNode != null) {
      container = (TreeObject) containerNode.getUserObject();
    }

    if (container == null) {

      if (strContainer.equals(resNLSB1.getString("GRAPH_SYSOVW"))) { // add SystemOverview

        container = new TreeObject(strContainer);

      } else { // add desktop node

        container = new TreeObject(strContainer);

      } // if

      containerNode = new HealthTreeNode(container);
      // A new desk is appended after the root's existing children.
      rootNode.add(containerNode);

    } // if

    return containerNode;

  }

  
  /**
   * This method returns the DefaultMutableTreeNode object of the tree 
   * component with user object representing the system overview.
   * @return DefaultMutableTreeNode instance containing system overview nodes.
   */
  protected DefaultMutableTreeNode getSystemOverviewTreeNode() {

    // The system overview is a desk node named by the GRAPH_SYSOVW resource, created on first
    // request.
    return getDeskNode(resNLSB1.getString("GRAPH_SYSOVW"));

  }

}
