package com.ibm.db2pm.bpa.framework;

import com.ibm.db2pm.bpa.definitions.BpaConstants;
import com.ibm.db2pm.bpa.definitions.GUI;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.expert.ObjectPlacementDlg;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.ChartDefinition;
import com.ibm.db2pm.bpa.parser.ChartParser;
import com.ibm.db2pm.bpa.parser.ValueTypeInformation;
import com.ibm.db2pm.bpa.simulation.SimulationParameterDlg;
import com.ibm.db2pm.bpa.utils.GeneralFilter;
import com.ibm.db2pm.bpa.utils.JPureFileChooser;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.exporter.HTMLExporter;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.iframe.ScrolledDesktopPane;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Properties;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * 
 * <p>Title: BpaMainFrame</p>
 * <p>Description: Start-Frame of Buffer Pool Analyzer</p>
 *
 */

public final class BpaMainFrame extends CommonPMFrame
                                implements GUI,
                                           FrameKey,
                                           CommonISConst,
                                           BpaConstants,
                                           ActionListener
{

    final private static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
    
    // Constants for easier access of nodeMode
    final String NODE_TYPE_BPn = "BPn";
    final String NODE_TYPE_OBJn = "OBJn";
    final String NODE_TYPE_Sys = "Sys";
    final String NODE_TYPE_BPComp = "BPComp";
    

    /*
     * MODULES/OBJECTS
     */

    // Selected Directory in FileChooser
    File directory = null;

    // definitions for the common-MAIN-frame components
    JMenu wnd = null;
    StatusWin status = null;

    // following objects are part of the layout
    static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
    static String xmlFileName = "BPAN";

    Root rootXml, reportRootXml;

    // this array of labels is used if addFurtherToolBarComponents() is used
    JLabel[] labelsForToolBar;

    // The components of the frame
    BpaTree tree;
    ImageIcon[] allIcons;
    JSplitPane split;
    ScrolledDesktopPane desktopForDataviews;
    JScrollPane paneForTree;
    ChartParser chartParser = new ChartParser();
    BpaParser parser;
    String lastFolderName = "";

    /**
     * The Data-Model of the tree
     */
    DefaultTreeModel treeModel;

    // Array-Indices to access the label-componentes of the above added XMLToolbar
    // at runtime (may be added with method addFurtherToolBarComponents())
    int LABEL_FILENAME = 0, LABEL_FROM = 1,  LABEL_TO = 2;

    // Indicator to use the default folder icon
    int ICON_USE_DEFAULT_FOLDER_ICON = -1;

    // counts the dataview-frames, used to calculate the next location for an internal frame
    int countFrame = 0;
    // Offsets for the calculation of the postion of an dataview-internalframe
    int offsetX = 30;
    int offsetY = 30;

    // handling for the dataview-repesantation within the tree:
    DefaultMutableTreeNode top;
    DefaultMutableTreeNode report;
    DefaultMutableTreeNode systemFolder;
    DefaultMutableTreeNode bpFolder;
    DefaultMutableTreeNode simulation;
    DefaultMutableTreeNode objectPlacement;
    DefaultMutableTreeNode simResults;
    DefaultMutableTreeNode oplResults;

    // if this frame is started with the system property runMode=plugin --> plugin=true
    private boolean plugin = false;
    // if this frame is started with the system property BPADEBUG=true --> debug=true
    private boolean debug = false;

    // saves the last mouse event from the tree
    private MouseEvent lastMouseEvent = null;

    // Popup menu to open dataview-internalframes again
    private JPopupMenu popUp = null;
    private JPopupMenu popUpReporting = null;
    private JPopupMenu popUpResults = null;
    private JPopupMenu popUpDataview = null;

    // The Mouse Listener to catch the mouse actions on the dataview
    private MouseListener mouseListenerForDataviews;

    // store the bpd-file, that is currently opened
    File currentlyOpenedBPDFile;

    /*
     * A vector, that contains all the snapshots that is used to
     * construction the Data-Model that is given to the BarChartDataView.
     */
    Vector allSnapshots = null;
    // A vector, that contains the sum of each snapshot
    // because of display only 100 snapshots in one dataview,
    // the 100 snapshots with the biggest
    // is used for display

    Vector allSums = null;



    /**
     * Creates the main frame for the given key.
     */
    public BpaMainFrame(BpaFrameKey frameKey)
    {
        super(frameKey);
        setUniqueIdentifier(frameKey);
        setTitle(isRunningWithinPE() ? " Buffer Pool Analysis" : " DB2 Buffer Pool Analyzer");
        initialize();
    }

    /**
     * Constructor for a parented frame
     * @param parent the parent frame
     */
    public BpaMainFrame(PMFrame parent, BpaFrameKey frameKey)
    {
        super(parent, frameKey);
        setUniqueIdentifier(frameKey);
        setTitle(isRunningWithinPE() ? " Buffer Pool Analysis" : " DB2 Buffer Pool Analyzer");
        initialize();
    }

    /**
     * Processes any actions the subclass might know.
     *
     * @param   ae  the notified action
     **/
    public void actionPerformed(ActionEvent ae)
    {
		breakpoint();
        String action = ae.getActionCommand();

        ae.getSource();

        // plugin-environment context
        if ( !plugin && (action.equalsIgnoreCase("close")
           || action.equalsIgnoreCase("exit")) )
        {
            // In plugin mode, close and exit are not handled here and fall through to
            // super.actionPerformed.
            dispose();
        }
        else if (action.equalsIgnoreCase("open"))
        {
            onOpen();
        }
        else if (action.equalsIgnoreCase("sim"))
        {
            onStartSimulation();
        }
        else if (action.equalsIgnoreCase("object-placement"))
        {
            onObjectPlacement();
        }
        else if (action.equalsIgnoreCase("dataview.browser"))
        {
            onOpenDataViewInBrowser();
        }
        else if (action.equalsIgnoreCase("help.general"))
        {
            onHelp();
        }
        else if (action.equalsIgnoreCase("help.information"))
        {
            onProductInformation();
        }
        else if (action.equalsIgnoreCase("view.tile"))
        {
            onTile();
        }
        else if (action.equalsIgnoreCase("view.closeall"))
        {
            closeAll();
        }
        else if (action.startsWith("select.dataview."))
        {
            // The rest of the command is the window name, compared exactly in
            // activateFrameIfExistent.
            activateFrameIfExistent(action.substring("select.dataview.".length(), action.length()));
        }
        else if (action.equalsIgnoreCase("results.available"))
        {
            // Only a ResultDispatcher source is acted on; other sources are ignored.
            addResultsToTree(ae);
        }

        // default handling
        else
        {
            super.actionPerformed(ae);
        }
    }

    /**
     * Activates the internal window with the given name, if existent.
     *
     * @param	title	the name of the window to activate
     * @return			<code>true</code> if window with this name found,
     *								 <code>false</code> otherwise
     */
    private boolean activateFrameIfExistent(String title)
    {
        // search for dataview-internalframe with name 'title':
        JInternalFrame[] jif = desktopForDataviews.getAllFrames();
        for (int i=0;i<jif.length;i++)
        {
            // Names are compared exactly and case-sensitively. A vetoed state change is ignored,
            // and the frame still counts as found.
            if (jif[i].getName().equals(title))
            {
                // internalframe found:
                try {
                    jif[i].setIcon(false);
                    jif[i].moveToFront();
                    jif[i].setSelected(true);
                    jif[i].setVisible(true);
                }
                catch (PropertyVetoException pve){}
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the file and time stamp labels to the toolbar defined in the xml layout.
     */
    protected void addFurtherToolBarComponents()
    {
        XMLToolBar toolbar = getXMLToolBar();

        // the labels are added only once
        boolean justonce = true;
        // The labels are created on the first call only. Later calls keep the existing labels with
        // their file name and time stamps.
        if (toolbar == null || (justonce && labelsForToolBar != null))
        {
            return;
        }

        int isize = 3;
        labelsForToolBar = new JLabel[isize];
        String spaces20 = "                    ";
        // This is 80 spaces. The blank text gives the file name label its initial width; the two
        // time stamp labels get 40.
        String spaces4 = spaces20+spaces20+spaces20+spaces20;

        JComponent[] jc = new JComponent[isize];
        // create the caption labels for our toolbar defined in xml-layout
        jc[0] = new JLabel(resNLSB1.getString("___File__"));
        jc[1] = new JLabel(resNLSB1.getString("___From__"));
        jc[2] = new JLabel(resNLSB1.getString("__To__"));

        for (int i=0;i<jc.length;i++)
        {
            toolbar.add(jc[i]);
            jc[i] = null;
            // create labels which may be updated by desired values that may become result
            // of any other actions:
            labelsForToolBar[i] = new JLabel( (i==0)? spaces4 : spaces20+spaces20);
            labelsForToolBar[i].setBackground(Color.white);
            labelsForToolBar[i].setOpaque(true);
            toolbar.add(labelsForToolBar[i]);
        }
        jc = null;
    }
    
    
    protected void addFutherToolBarComponents()
    {
    	XMLToolBar toolbar = getXMLToolBar();

        if (toolbar == null)
        {
            return;
        }

        JLabel j;
        String spaces20 = "                    ";
        String spaces4 = spaces20+spaces20+spaces20+spaces20;

        // add labels, textfields etc to our toolbar defined in xml-layout
        j = new JLabel(resNLSB1.getString("___File__")); toolbar.add(j);
        // define the label that displays the title of the bp-file to be loaded

        JLabel fileAndDirectory = new JLabel(spaces4);
        fileAndDirectory.setBackground(Color.white);
        fileAndDirectory.setOpaque(true);
        j.setLabelFor(fileAndDirectory);
        toolbar.add(fileAndDirectory);

        j = new JLabel(resNLSB1.getString("___From__"));
        toolbar.add(j);

        JLabel labelForFrom = new JLabel(spaces20+spaces20);
        labelForFrom.setBackground(Color.white);
        labelForFrom.setOpaque(true);
        j.setLabelFor(labelForFrom);
        toolbar.add(labelForFrom);

        j = new JLabel(resNLSB1.getString("__To__")); toolbar.add(j);

        JLabel labelForTo = new JLabel(spaces20+spaces20);
        labelForTo.setBackground(Color.white);
        labelForTo.setOpaque(true);
        j.setLabelFor(labelForTo);
        toolbar.add(labelForTo);

        labelForTo.setText("");
    }
    

    /**
     * Add results (simulation or object placement) to the tree.
     * @param ae The event
     */
    private void addResultsToTree(ActionEvent ae)
    {
        Object t = ae.getSource();
        if (t instanceof ResultDispatcher)
        {
            ResultDispatcher rd = (ResultDispatcher)t;
            if (rd.getOutputAvailable())
            {
                // component identifier 2 stands for object placement
                boolean isObjectPlacementEvent = (rd.getComponentIdentifier() == 2);
                // 17 is the same icon type given to result directories found at start-up.
                insertResultData(rd.getOutputURL(),
                       (isObjectPlacementEvent) ? oplResults : simResults,
                       (isObjectPlacementEvent) ? objectPlacement : simulation,
                       17, (isObjectPlacementEvent) ?
                         "Buffer Pool Analysis - Object Placement Results" :
                         "Buffer Pool Analysis - Simulation Results");
            }
            else
            {
                // Without output, the run's directory is removed from disk; no tree node exists to
                // remove.
                if (rd.getOutputURL() != null)
                {
                    deleteExternalDirectory(rd.getOutputURL().toExternalForm(), null);
                }
            }
        }
    }

    private void addStandardLeafs(DefaultMutableTreeNode parent)
    {
       String[] leafs =
       {
           resNLSB1.getString("SCFDGetpage"),
           resNLSB1.getString("Read_requests"),
           resNLSB1.getString("Read_page"),
           resNLSB1.getString("Write_request"),
           resNLSB1.getString("Write_page")
       };

         for (int i=0;i<leafs.length;i++)
         {
           // create leaf node for this value
            DefaultMutableTreeNode aNode = new DefaultMutableTreeNode(new Node(leafs[i], "", 7));
            // add it to tree
            treeModel.insertNodeInto(aNode, parent, parent.getChildCount());
         }
    }

    /**
     * Adds a toolbar to the contentpane.
     */
    private void addToolBar()
    {
        // create a xml-string
        String toolbarstring = "<ToolBar>"
        + "   <Item actionCommand=\"egal\""
        + "  icon=\"folderopend.gif\""
        + "  toolTipText=\""+resNLSB1.getString("PRINTToolBarSave")+"\" "
        + "> </Item>"
        + "   <Item actionCommand=\"egal\""
        + " icon=\"bp-analyzer.gif\""
        + " toolTipText=\""+resNLSB1.getString("PRINTToolBarPrint")+"\">"
        + "  </Item>"
        + "</ToolBar>";
        // create the toolbar
        buildToolBar(toolbarstring);
        setToolBarVisible(true);
    }

    /**
     * Used to force a breakpoint, Method is only for developing and
     * debugging purposes and currently empty.
     */
    public void breakp()
    {
        ; // add breakpoint here only
    }

    /**
     * Used to force a breakpoint, Method is only for developing and
     * debugging purposes and currently empty.
     */
    public void breakpoint()
    {
        ; // add breakpoint here only
    }

    /**
     * Builds the Data-Map for saving data for all the legendNames.
     */
    public static HashMap calculateHashmap(ChartDefinition cD, Hashtable data)
    {
        HashMap leaf = new HashMap();
        Vector legendNames = cD.getLegendNames();
        Vector columnNames = cD.getColumnNames();
        int cD_type = cD.getType();
        int size = legendNames.size();
        int found = 0;
        // legendNames and columnNames are read as parallel lists: entry i of one belongs to entry
        // i of the other. columnNames must be at least as long as legendNames.
        next:
        for (int i=0;i<size;i++)
        {
            // take the current column and run through the input data:
            double dValue = Double.MAX_VALUE;
            int iValue = Integer.MAX_VALUE;
            String currentLegendName = legendNames.elementAt(i).toString();
            String currentColumnName = columnNames.elementAt(i).toString();
            ValueTypeInformation valueTypeInformation = ((ValueTypeInformation)data.get(currentColumnName));
            if (valueTypeInformation == null)
            {
                // A column missing from the row is reported and left out of the map, so the chart
                // just lacks that entry. With several missing columns, one message appears per
                // column.
                Utility.showError(5006, new Object[]{currentColumnName, cD.getChartName()});
                continue next;
            }
            String sValue = valueTypeInformation.getValue();
            int type = valueTypeInformation.getType();
            try
            {
                if (type == BpaParser.TYPE_DECIMAL)
                {
                    dValue = Double.parseDouble(sValue);
                }
                else if (type == BpaParser.TYPE_INTEGER)
                {
                    iValue = Integer.parseInt(sValue);
                }
            }
            catch (NumberFormatException nfe)
            {
                // ignore: the raw string value is used instead
            }
            // Fill the map with Name/ColumnName and Value:
            // In case of CHART_TYPE_TABLE we put all data to the hash for later access
            if (cD_type == ChartDefinition.CHART_TYPE_TABLE)
            {
                // Table leaves keep the whole ValueTypeInformation under the column name.
                // generateNameValueTable looks it up by the name of the CounterValue component and
                // calls getValue on it.
                leaf.put(currentColumnName, valueTypeInformation);
            }
            else
            {
                // The stored type is Double when parsed as decimal, Integer when parsed as
                // integer, and otherwise the raw string. For example, TYPE_INTEGER "42" gives
                // Integer 42, and TYPE_DECIMAL "abc" gives "abc".
                leaf.put(currentLegendName, ((dValue == Double.MAX_VALUE) && (iValue == Integer.MAX_VALUE)) ?
                  (Object)sValue : ((dValue == Double.MAX_VALUE) ?
                  (Object)new Integer(iValue) : (Object)new Double(dValue)) );
            }
        }

        return leaf;
    }

    private void closeAll()
    {
        if (desktopForDataviews != null)
        {
            desktopForDataviews.removeAll();
            desktopForDataviews.repaint();
        }

        // This restarts the cascade, so the next window opens at the top left.
        countFrame = 0;

        if (getJMenuBar() != null)
        {
            int menucount = getJMenuBar().getMenuCount();

            if (menucount >= 4)
            {
                // only remove these menuitems not associated with menu 'File'
                getJMenuBar().remove(menucount-1);
            }
            if (wnd != null)
            {
                wnd.removeAll();
            }
            getJMenuBar().repaint();
        }
    }

    private void confirmFrameAdded(JInternalFrame jInternalFrame)
    {
        if (jInternalFrame == null)
        {
            return;
        }

        // Dataview frames put the name of the open .bpd file into their configuration, so a file
        // must have been opened first.
        String name = jInternalFrame.getName();

        // determine the currently active frame
        JInternalFrame[] jif = desktopForDataviews.getAllFrames();
        JInternalFrame currentSelectedFrame = null;
        for (int i=0;i<jif.length && currentSelectedFrame==null;i++)
        {
            if (jif[i].isSelected())
            {
                currentSelectedFrame = jif[i];
            }
        }

        // if the frame is of type dataview -> init some properties:
        if (jInternalFrame instanceof DataViewInternalFrame)
        {
            // set legend and report as default:
            ((DataViewInternalFrame)jInternalFrame).getDataView().showLegend(true);
            ((DataViewInternalFrame)jInternalFrame).getDataView().showReport(true);
            // set the data view name to the frame title including the .bpd file name:
            ((DataViewInternalFrame)jInternalFrame).getDataView().getConfiguration().setName(jInternalFrame.getTitle() + " (" + currentlyOpenedBPDFile.getName() + ")");
            // add a mouse listener to catch mouse actions on the chart:
            ((DataViewInternalFrame)jInternalFrame).getDataView().addChartListener(mouseListenerForDataviews);
        }

        // add the new frame:
        desktopForDataviews.add(jInternalFrame,0);
        // countFrame sets the cascade position of the next frame; closeAll resets it to 0.
        countFrame ++;
        jInternalFrame.setToolTipText(jInternalFrame.getTitle());
        jInternalFrame.setVisible(true);
        try
        {
            jInternalFrame.setSelected(true);
            jInternalFrame.setSize(jInternalFrame.getSize());
            jInternalFrame.addMouseListener(mouseListenerForDataviews);
        }
        catch (PropertyVetoException pve){}
        jInternalFrame.addInternalFrameListener(new InternalFrameAdapter()
        {
            // when a jInternalFrame_DataView gets selected: remove the popup menues of the other frame:
            public void internalFrameActivated(InternalFrameEvent e)
            {
                // All dataviews lose their popup menus first, so only the activated one shows
                // them.
                JInternalFrame selectedFrame = desktopForDataviews.getSelectedFrame();
                // remove the popup menues of all dataview frames:
                JInternalFrame[] jif = desktopForDataviews.getAllFrames();
                for (int i=0;i<jif.length;i++)
                {
                    if (jif[i] instanceof DataViewInternalFrame)
                    {
                        ((DataViewInternalFrame)jif[i]).getDataView().removePopupMenues();
                    }
                }
                // init popup menu of selected frame component:
                if (selectedFrame instanceof DataViewInternalFrame)
                {
                    ((DataViewInternalFrame)selectedFrame).getDataView().initPopupMenues();
                }
            }
        });
        jInternalFrame.repaint();
    }

    /**
     * Deletes all files in the (temporary) external directory.
     * Delete the directory after.
     * Then delete the tree node.
     * @param directory The location, where the external directory can be found
     * @param deleteNode The Node, thats need to be deleted
     */
    private void deleteExternalDirectory(String directory, DefaultMutableTreeNode deleteNode)
    {
        if (directory == null || directory.length() == 0)
        {
            return;
        }

        // The scheme is dropped, and the slash before a drive letter too. For example,
        // "file:/C:/res/run1" becomes "C:/res/run1".
        if (directory.startsWith("file:"))
        {
            directory = toFilePath(directory);
        }

        File tempfile = null;
        String s = "";
        tempfile = new File(directory);
        if (tempfile != null && tempfile.exists())
        {
            // Only files directly inside are removed. File.delete fails on a directory that still
            // has contents, and the tree node is removed either way.
            if (tempfile.isDirectory())
            {
                // remove all files:
                File[] f = tempfile.listFiles();
                if (f != null)
                {
                    for (int i=0;i<f.length;i++)
                    {
                        f[i].delete();
                    }
                }
            }
            tempfile.delete();
        }
        if (deleteNode != null)
        {
            treeModel.removeNodeFromParent(deleteNode);
        }
    }

    /**
     * Returns the file path of a "file:" URL string, keeping the leading slash except before a drive letter.
     */
    private static String toFilePath(String url)
    {
        String path = url.substring(5);
        if (path.length() > 2 && path.charAt(0) == '/' && path.charAt(2) == ':')
        {
            path = path.substring(1);
        }
        return path;
    }

    /**
     * Finishes the application.
    */
    public void dispose()
    {
        // Only standalone runs ask for confirmation and end the JVM. In plugin mode the frame
        // closes without a question and the process keeps running.
        if (!plugin)
        {
            String yes = resNLSB1.getString("Yes");
            String no = resNLSB1.getString("No");
            Object[] options = {yes, no};

            int result = JOptionPane.showOptionDialog(this, resNLSB1.getString("Do_you_want_to_exit_DB2_Bu"),
                    "BPA Message", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                    options, options[0]);

            if (result != JOptionPane.YES_OPTION)
            {
                return;
            }
        }

        // Geometry is saved before super.dispose, while it still reflects the visible frame.
        // setSizeAndLocation and initialize read it back at the next start.
        PersistenceHandler.setPersistentObject("BPA.MAIN", "GUI.SPLITPANEDIVIDER", Integer.toString(split.getDividerLocation()));
        PersistenceHandler.setPersistentObject("BPA", "MAINFRAME.SIZE.WIDTH", Integer.toString(this.getWidth()));
        PersistenceHandler.setPersistentObject("BPA", "MAINFRAME.SIZE.HEIGHT", Integer.toString(this.getHeight()));
        PersistenceHandler.setPersistentObject("BPA", "MAINFRAME.LOCATION", this.getLocation());

        super.dispose();
        if (!plugin)
        {
            System.exit(0);
        }
    }

    /**
     * Always returns true.
     * @return boolean if unique
     */
    public boolean equalsUnique()
    {
        return (true);
    }

    /**
     * Always returns true.
     * @return boolean
     */
    public boolean equalsUnique(Object compObject)
    {
        return (true);
    }

    /**
     * Inserts the number of buffer pools and objects accessed
     * into the given rows of data.
     */
    public void fillBPsAndObjectsAccessed(Collection c, int numOBps, int numOObjects)
    {
        Object bpaccess = null;
        Object oaccess = null;
        Object begin = null;
        Object end = null;
        Object bpInteresting = null;
        int bp = 0;
        Object bpCount = null;
        Iterator iter = c.iterator();
        while (iter.hasNext())
        {
            // Row values are changed in place; the counts overwrite whatever the file held in
            // these columns.
            Hashtable h = (Hashtable)iter.next();
            bpaccess = h.get("BUFFER_POOLS_ACC");
            if (bpaccess != null)
            {
                ((ValueTypeInformation)bpaccess).setValue(Integer.toString(numOBps));
            }
            oaccess = h.get("OBJECTS_ACCESSED");
            if (oaccess != null)
            {
                ((ValueTypeInformation)oaccess).setValue(Integer.toString(numOObjects));
            }
        }
    }

    /**
     * Shows the begin and end time stamps (without fractional seconds) in the toolbar.
     */
    private void fillStartEndFields(TreeMap treeMap)
    {
        Object begin = null;
        Object end = null;
        Object bpInteresting = null;
        int bp = 0;
        Object bpCount = null;
        Iterator iter = treeMap.values().iterator();
        while (iter.hasNext())
        {
            // With several rows, the last row in key order that has a value wins.
            Hashtable h = (Hashtable)iter.next();
            begin = h.get("BEGIN_REC_TSTAMP");
            if (begin != null)
            {
                String value = ((ValueTypeInformation)begin).getValue();
                // The value is cut at the last dot, e.g. "hh.mm.ss.123456" becomes "hh.mm.ss". A
                // value without a dot, or starting with one, is kept whole.
                int pos = value.lastIndexOf('.');
                if (pos > 0)
                {
                    value = value.substring(0, pos);
                }
                labelsForToolBar[LABEL_FROM].setText(value);
                labelsForToolBar[LABEL_FROM].setToolTipText(resNLSB1.getString("Data_collection_start___")+value);
            }
            end = h.get("END_REC_TSTAMP");
            if (end != null)
            {
                String value = ((ValueTypeInformation)end).getValue();
                int pos = value.lastIndexOf('.');
                if (pos > 0)
                {
                    value = value.substring(0, pos);
                }
                labelsForToolBar[LABEL_TO].setText(value);
                labelsForToolBar[LABEL_TO].setToolTipText(resNLSB1.getString("Data_collection_end___")+value);
            }
        }
    }

    /**
     * Fill the treemodel with data -> init the layout of the Reporting-Folder.
     */
    private void fillTree(TreeMap[] treeMapArray)
    {
        TreeMap treeMap = treeMapArray[0];
        if (treeMap == null)
        {
            return;
        }

        Iterator iter = treeMap.values().iterator();

        Element anElement = null;
        // get the layout element for buffer pools:
        ListIterator li = rootXml.getElementsByTagName(NODE_TYPE_BPn);
        if (li.hasNext())
        {
            anElement = (Element)li.next();
        }

        while (iter.hasNext())
        {
            Hashtable h = (Hashtable)iter.next();

            // create a node for node mode BPn
            Object o = h.get("BUFFERPOOL_ID");
            if (o != null)
            {
                DefaultMutableTreeNode nextBpFolder = new DefaultMutableTreeNode(new Node(((ValueTypeInformation)o).getValue(), "", 4));
                treeModel.insertNodeInto(nextBpFolder, bpFolder, bpFolder.getChildCount());
                insertSubTree(((ValueTypeInformation)o).getValue(), anElement, nextBpFolder, "BPn", h);
            }

        }
    }

    /**
     * Fill the treemodel with data -> init the layout of the Reporting-Folder.
     */
    private void fillTree(TreeMap treeMap, DefaultMutableTreeNode filling, String nodeMode, String valueOfExtractedRow, int nodeType)
    {
        if (treeMap == null)
        {
            return;
        }
        Iterator iter = treeMap.values().iterator();

        Element anElement = null;
        // get the layout element for this node mode:
        ListIterator li = rootXml.getElementsByTagName(nodeMode);
        // Only the first layout element with the mode's tag is used, for every row.
        if (li.hasNext())
        {
            anElement = (Element)li.next();
        }
        while (iter.hasNext())
        {
            Hashtable h = (Hashtable)iter.next();

            // With a column name, each row gets its own folder named by that column's value, and
            // rows lacking the column are skipped. With null, each row's subtree goes straight
            // under the given folder.
            if (valueOfExtractedRow != null)
            {
               // create a node named by the extracted value
                Object o = h.get(valueOfExtractedRow);
                if (o != null)
                {
                    DefaultMutableTreeNode nextBpFolder = new DefaultMutableTreeNode(new Node(((ValueTypeInformation)o).getValue(), "", nodeType));
                    treeModel.insertNodeInto(nextBpFolder, filling, filling.getChildCount());
                    insertSubTree(((ValueTypeInformation)o).getValue(), anElement, nextBpFolder, nodeMode, h);
                }
            }
            else
            {
                insertSubTree(null, anElement, filling, nodeMode, h);
            }
        }
    }

    /**
     * Executed when garbage-collection starts, method only used for objects.
     * @exception Throwable
     */
    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    /**
     * Returns an array of random sample values between 0 and 100.
     * @param r The random variable
     * @return double[] The double value array
     */
    private double[] generateDemoData(Random r)
    {
        // number of records:
        int records = r.nextInt(12);
        // nextInt(12) gives 0 to 11 records, and 0 is raised to 1.
        if (records == 0)
        {
            records = 1;
        }
        double[] dString = new double[records];
        int j = 0;
        for (int i=0; i < records; i++)
        {
            j = r.nextInt(10000);
            // 0 to 9999 divided by 100 gives values from 0.00 to 99.99.
            dString[i] = ((double) j) / 100.0;
        }
        return dString;
    }

    /**
     * Creates a dataview with a bar chart for all objects linked to the given key.
     * @param aNode the tree node
     * @param key the key of the linked objects
     * @param cD the chart definition
     */
    public void generateFrameWithBarChart(Node aNode, String key, ChartDefinition cD)
    {
        Object o = parser.getLinkedObjects(key);
        Vector v = null;
        Hashtable leaf_columns_this_key = null;

        // Map containing all the columns in the current row that should be deployed as a value
        HashMap	slaveNodes = null;

        // Current Mode: BPComp (0) or objects (1)
        int nodeMode = key.equalsIgnoreCase(NODE_TYPE_BPComp) ? 0 : 1;
        DataSnapshot	aNewNode = null;
        Vector legendNames = cD.getLegendNames();

        // check vector allSnapshots:
        if (allSnapshots == null)
        {
            allSnapshots = new Vector();
            allSnapshots.ensureCapacity(10000);
        }
        else
        {
            allSnapshots.removeAllElements();
        }

        // check vector allSums:
        if (allSums == null)
        {
            allSums = new Vector();
            allSums.ensureCapacity(10000);
        }
        else
        {
            allSums.removeAllElements();
        }

        DataViewConfiguration conf = new DataViewConfiguration();
        conf.setDisplayType(0);
        conf.setName(aNode.getDisplayPath() + aNode.toString());
        conf.setChartType(aNode.getChartType());
        conf.setSelected(90);
        conf.setShowGrid(false);
        conf.setShowRuler(false);
        conf.setShowScale(true);
        conf.setShowTotals(true);
        conf.getThreshold().setType(22);

        // Add all legendNames as viewelements to the data view
        for (int i=0;i<legendNames.size();i++)
        {
            DataViewConfiguration.ViewElement viewElement = conf.addViewElement();
            viewElement.setTexture(72);
            viewElement.setName(legendNames.elementAt(i).toString());
            viewElement.setVisible(true);
        }
        DataViewInternalFrame jInternalFrame_DataView = new DataViewInternalFrame(conf);
        // set magnetic scroll off:
        jInternalFrame_DataView.getDataView().setMagneticScroll(false);
        if (aNode.getScrollLabel() != null && aNode.getScrollLabel().length() > 0)
        {
            jInternalFrame_DataView.getDataView().setScrollLabel(aNode.getScrollLabel());
        }
        aNewNode = null;
        ValueTypeInformation vT = null;
        Object oo = null;
        slaveNodes = new HashMap();
        // holds the last converted value or the x position tag of a snapshot
        Object snapshotTag = null;

        if (o != null)
        {
            // set name and location
            jInternalFrame_DataView.setLocation(countFrame%8 * offsetX + countFrame/8*offsetX, countFrame%8 * offsetY);
            jInternalFrame_DataView.setIconifiable(true);
            jInternalFrame_DataView.setMaximizable(true);
            jInternalFrame_DataView.setResizable(true);
            jInternalFrame_DataView.setClosable(true);
            jInternalFrame_DataView.setTitle(aNode.getDisplayPath()+aNode.toString());
            jInternalFrame_DataView.setName(aNode.getDisplayPath()+aNode.toString());
            jInternalFrame_DataView.setFrameIcon(allIcons[7]);
        }
        else
        {
          // If the key has no linked rows, nothing is shown and no message appears.
          return;
        }

        // Iterate through all linked rows
        v = (Vector)o;
        nextRowNumber: for (int j=0; j<v.size(); j++)
        {
            aNewNode = new DataSnapshot();
            Integer rowNumber = (Integer)v.elementAt(j);
            leaf_columns_this_key = parser.getRow(nodeMode, rowNumber);
            if (leaf_columns_this_key != null)
            {
	            String s2 = null;
	            HashMap hLeafs = null;

	            // Iterate through all the defined columnNames and legendNames
	            // represented through the current bar-chart
	            Vector columnNames =  cD.getColumnNames();
	            Vector legendNames2 = cD.getLegendNames();
	            // Create a new data hashmap and key representing a value:
	            hLeafs = new HashMap();
	            for (int i=0; i<columnNames.size(); i++)
	            {
	            	 s2 = (String)legendNames2.elementAt(i);
	                 oo = leaf_columns_this_key.get((String)columnNames.elementAt(i));
	                 if (oo != null)
	                 {
	                     // convert the value to its type and deploy to graph:
			             snapshotTag = ((ValueTypeInformation)oo).convertToType();
			             hLeafs.put(s2, snapshotTag);
	                 }
	            }
	            // The tag is the pageset qualifier for objects and the buffer pool id for BPComp.
	            // If the row lacks that column, whatever snapshotTag last held is used instead.
	            oo = leaf_columns_this_key.get((nodeMode == 1) ? "PAGESET_QUAL" : "BUFFERPOOL_ID");
	            if (oo != null)
	            {
	            	snapshotTag = ((ValueTypeInformation)oo).getValue();
	            }
	            // original string:
	            String tag = snapshotTag.toString();
	
	            // cut a trailing 0xFF character and split long tags into two lines
	            if (tag.length() == 27 && tag.charAt(26) == 255)
	            {
	               tag = tag.substring(0, 26);
	            }
	            // Tags longer than eight characters are split into two lines. For example,
	            // "ABCDEFGHIJ" becomes "ABCDEFGH" and "IJ". The trim afterwards only affects the
	            // outer ends.
	            if (tag.length() > 8)
	            {
	               String firstPart = tag.substring(0, 8);
	               String secondPart =  tag.substring(8, tag.length());
	               tag = firstPart + "\n" + secondPart;
	            }
	
				tag = tag.trim();
	
	            // store the data in the current snapshot:
	            aNewNode.setData(hLeafs);
	            // Set the x position tag
	            aNewNode.setTimeObject(tag);
	
	            allSnapshots.add(aNewNode);
            }
        }

        // ------------- select the 100 biggest snapshots--- --------------

        double deposit = 0.0;
        Double dout = new Double(0);
        for (int i=0;i<allSnapshots.size();i++)
		{
            deposit = 0;
			DataSnapshot dsn = (DataSnapshot)allSnapshots.elementAt(i);
			HashMap vNeuHM = dsn.getData();

			Iterator iter = vNeuHM.values().iterator();
            while (iter.hasNext())
            {
                oo = iter.next();
                if (oo instanceof Double)
                {
                    deposit+= ((Double)oo).doubleValue();
                }
                else if (oo instanceof Integer)
                {
                    deposit+= (double)((Integer)oo).intValue();
                }
            }

            // Rows whose numeric values sum to zero or less never enter allSums, so they are never
            // displayed. String values add nothing to the sum.
            if (deposit > 0)
            {
                dout = new Double(deposit);
                DoubleAndIndex day = new DoubleAndIndex(dout, i);
                allSums.add(day);
            }
		}

		// the threshold value is the one with index 0
		int thresholdValue = 0;

		// If no row has a positive sum, a message is shown and the frame is dropped before it
		// reaches the desktop.
		if (allSums.size() == 0)
		{
			Utility.getMessageBox().showMessageBox(5017, 1);
			return;
		}
		// sort the sums in descending order
		double d1 = 0;
		double d2 = 0;
		int i1 = 0;
		// This is a descending sort that swaps every later, larger entry forward: O(n²) in the
		// number of rows. For example, sums 5 (row 0), 9 (row 2) and 3 (row 3) end as 9, 5, 3,
		// with each row index travelling with its sum.
		for (int i=0;i<allSums.size();i++)
		{
			for (int a=i+1;a<allSums.size();a++)
			{
				DoubleAndIndex day1 = (DoubleAndIndex)allSums.elementAt(i);
				DoubleAndIndex day2 = (DoubleAndIndex)allSums.elementAt(a);
				d1 = day1.getDouble();
				d2 = day2.getDouble();
				if (d1 < d2)
				{
					i1 = day1.getIndex();
					day1 = new DoubleAndIndex(d1, i1);
					day2 = (DoubleAndIndex)allSums.elementAt(a);
					allSums.set(i, day2);
					allSums.set(a, day1);
				}
			}
		}

		// list the 100 (if possible) largest vaues
		for (int i=0;i<allSums.size();i++)
		{
			// Only the 100 largest sums reach the dataview; the remaining rows are dropped.
			if (i >= 100)
			{
				break;
			}
			DoubleAndIndex day = (DoubleAndIndex)allSums.elementAt(i);
			if (i==0)
			{
				// The threshold is the largest sum truncated to int and raised to at least 1. For
				// example, 250.7 becomes 250 and 0.4 becomes 1.
				thresholdValue = (int)((day.getDouble()).doubleValue());
				if (thresholdValue <= 0)
				{
					thresholdValue = 1;
				}
				conf.getThreshold().setValue(thresholdValue);
			}
			int neu = day.getIndex();

			jInternalFrame_DataView.addSnapshotData((DataSnapshot)allSnapshots.elementAt(neu));
		}
	    confirmFrameAdded(jInternalFrame_DataView);
    }

    /**
     * Generated a HTML-Dialog displaying previously stored content.
     * @param leaf The tree node to display
     * @param url The URL which is associated with the current node.
     */
    private void generateFrameWithHtmlContent(Node leaf, URL url)
    {
        // used for presentation:
        int comp[] = null;
        // store inputfiles here:
        Vector v = new Vector();
        // store description for inputfiles here:
        Vector w = new Vector();
        String data = null;
        Object o = null;
        if (url == null)
        {
            return;
        }
        String fileString = url.toExternalForm();

        if (fileString.startsWith("file:"))
        {
            // This is the same strip of the "file:" prefix as in
            // deleteExternalDirectory.
            fileString = toFilePath(fileString);
        }
        File file = new File(fileString);
        if (!file.exists())
        {
            Utility.showError(5007, new Object[]{fileString});
            return;
        }
        // The result directory contains a .meta file listing the
        // entries File1, File2, ... and Description1, Description2, ...

        boolean found = false;
        File metafile = null;
        File[] f = file.listFiles();
        // The first .meta file found is used; any other .meta file in the directory is ignored.
        for (int i=0; i<f.length && !found; i++)
        {
            if (!f[i].isDirectory() && f[i].toString().endsWith(".meta"))
            {
                found = true;
                metafile = f[i];
            }
        }
        if (!found)
        {
            Utility.showError(resNLSB1.getString("Meta_information_file_not_"));
            return;
        }
        Properties p = new Properties();
        FileInputStream metaIn = null;
        try
        {
            metaIn = new FileInputStream(metafile);
            p.load(metaIn);
        }
        catch (FileNotFoundException fnfe)
        {
            Utility.showError(resNLSB1.getString("Meta_information_file_not_1"));
            return;
        }
        catch (IOException fnfe)
        {
            Utility.showError(resNLSB1.getString("IOException_while_openenin")+fnfe.toString());
            return;
        }
        finally
        {
            if (metaIn != null)
            {
                try { metaIn.close(); } catch (IOException ioe) {}
            }
        }
        Object key = null, description = null, version = null;
        Object oo = null;
        Object agent = null;
        Object host = null;
        Object browser = null;
        String descriptionValue = null, versionValue = null, hostValue = null, agentValue = null, browserValue = null;
        int versionValueInt = 0;
        // count occurrences of 'File<auto_integer>':
        int counter = p.keySet().size()/2;
        int actualCounter = 0;
        for (int j=1;j<=counter;j++)
        {
            key = p.getProperty("File"+j);
            description = p.getProperty("Description"+j);
            if (key == null || description == null)
            {
              continue;
            }
            data = key.toString();
            String data2 = description.toString();
            File temp2 = new File(data);
            if (temp2.exists())
            {
                // store inputfiles:
                v.add(temp2);
                // store inputfiles for corresponding meta-information:
                w.add(data2);
                actualCounter++;
            }
        }
        // check assertions and display:
        if (actualCounter > 0)
        {
            HTMLView.displayFiles(v, w, leaf.getHeadline());
        }
        else
        {
            Utility.showError(resNLSB1.getString("No_files_to_display."));
        }
    }

    /**
     * Creates a dataview with the specified leaf and the specified title.
     * @param title The title to be used for the window
     * @param leaf The treenode
     * @param cD The chart definition
     */
    private void generateFrameWithPieChart(String title, Node leaf, ChartDefinition cD)
    {
        if (cD == null)
        {
            Utility.showError("No chart Definition found.");
            return;
        }

        DataViewConfiguration conf = new DataViewConfiguration();
        conf.setDisplayType(5);
        conf.setName(leaf.toString());
        conf.setChartType(leaf.getChartType());
        conf.setSelected(90);
        conf.setShowGrid(false);
        conf.setShowRuler(false);
        conf.setShowScale(false);
        conf.setShowTotals(true);

        HashMap data = leaf.getData();

        // work on a copy of the node's data
        HashMap l = new HashMap();
        l.putAll(data);

        int version = 0;

        Vector legendNames = cD.getLegendNames();
        // Add all legendNames as viewelements to the data view
        for (int i=0;i<legendNames.size();i++)
        {
            DataViewConfiguration.ViewElement viewElement = conf.addViewElement();
            viewElement.setTexture(72);
            viewElement.setName(legendNames.elementAt(i).toString());
            viewElement.setVisible(true);
        }
        DataSnapshot d = new DataSnapshot();
        d.setData(l);
        d.setTimeObject(new String(resNLSB1.getString("Values")));
        DataViewInternalFrame jInternalFrame_DataView = new DataViewInternalFrame(conf);
        // Pie charts use the same cascade position as bar charts.
        jInternalFrame_DataView.setLocation(countFrame%8 * offsetX + countFrame/8*offsetX, countFrame%8 * offsetY);
        jInternalFrame_DataView.setIconifiable(true);
        jInternalFrame_DataView.setMaximizable(true);
        jInternalFrame_DataView.setResizable(true);
        jInternalFrame_DataView.setClosable(true);
        jInternalFrame_DataView.setTitle(title);
        jInternalFrame_DataView.setName(title);
        jInternalFrame_DataView.setFrameIcon(allIcons[7]);
        // A single snapshot labelled "Values" carries every value of the leaf.
        jInternalFrame_DataView.addSnapshotData(d);
	    confirmFrameAdded(jInternalFrame_DataView);
    }

    /**
     * Displays the data of a leaf of type table as name/value pairs.
     * @param title The title bar text
     * @param leaf The leaf to be filled with data
     */
    private void generateNameValueTable(String title, Node leaf)
    {
        HashMap data = leaf.getData();

        // The LayoutEngine creates the components on the fly depending on the template:
        LayoutEngine layoutEngine = new LayoutEngine(null, null);
        layoutEngine.setVersion(Integer.MAX_VALUE);
        Element anElement = leaf.getReferenceToXmlDefinition();
        JScrollPane mainComponent = null;
        JPanel panelToBeAdded = null;
        Component[] components = null;
        JInternalFrame jInternalFrame = null;
        if (anElement == null)
        {
            Utility.showError(resNLSB1.getString("No_Xml_Definition_found_fo")+leaf.toString());
            return;
        }

        ListIterator li = anElement.getElementsByTagName("PMPage");
        int version = Integer.MAX_VALUE;
        int i = 0;
        // lay out each page element and fill its counters with the node's data
        while (li.hasNext())
        {
            Element refElement = (Element)li.next();
            try
            {
                mainComponent = (JScrollPane)layoutEngine.layoutNode(refElement);
            }
            catch (PMInternalException xnie)
            {
                xnie.printStackTrace();
                return;
            }
            panelToBeAdded =  (JPanel)mainComponent.getViewport().getView();
            // Initialize all contents of all components
            components = panelToBeAdded.getComponents();
            for (int j=0;j<components.length;j++)
            {
                Component c = components[j];
                if (c instanceof CounterValue)
                {
                    i++;
                    // Counters are matched by component name against the column names of the row
                    // data.
                    Object aHostvariableObject = data.get(c.getName());
                    if (aHostvariableObject != null)
                    {
                        ((CounterValue)c).setData(((ValueTypeInformation)aHostvariableObject).getValue().trim());
                    }
                }
            }
        }
        jInternalFrame = new JInternalFrame(title, true, true, true, true);
        jInternalFrame.setLocation(countFrame%8 * offsetX + countFrame/8*offsetX, countFrame%8 * offsetY);
        jInternalFrame.setName(title);
        jInternalFrame.setFrameIcon(allIcons[leaf.getIconType()]);
        Dimension d = panelToBeAdded.getPreferredSize();
        // The frame is 10 percent larger than the panel in each direction, e.g. 400 x 300 becomes
        // 440 x 330.
        jInternalFrame.setSize((int)d.getWidth()+(int)(d.getWidth()*.1), (int)d.getHeight()+(int)(d.getHeight()*.1));
        jInternalFrame.getContentPane().add(mainComponent);

        confirmFrameAdded(jInternalFrame);
    }

    /**
     * Shows the popup menu with the selection 'Open in browser' for dataviews.
     * @param me The mouse event that triggered the popup
     */
    private void generatePopupMenueForDataview(MouseEvent me)
    {
        lastMouseEvent = me;
        popUpDataview.show(me.getComponent(), me.getX(), me.getY());
    }

    /**
     * Generates a popupmenue with the two selections
     * 'Open' and 'Delete', always with same behaviour.
     * @param node The currently selected node in the tree for which a popup menue should be created
     */
    private void generatePopupMenueForHtmlContent(Node node, MouseEvent me)
    {
        lastMouseEvent = me;
        popUp.show(me.getComponent(), me.getX(), me.getY());
    }

    /**
     * Generates a popupmenue with the one selection 'Open' for leafs
     * within the reporting folder.
     * @param node The currently selected node in the tree for which a popup menue should be created
     */
    private void generatePopupMenueForReportingContent(Node node, MouseEvent me)
    {
        lastMouseEvent = me;
        popUpReporting.show(me.getComponent(), me.getX(), me.getY());
    }

    /**
     * Generates a popupmenue with the one selection 'Delete All' for leafs
     * within the results folder.
     * @param node The currently selected node in the tree for which a popup menue should be created
     */
    private void generatePopupMenueForResultsNode(Node node, MouseEvent me)
    {
        lastMouseEvent = me;
        popUpResults.show(me.getComponent(), me.getX(), me.getY());
    }

    /**
     * Returns "" if nothing could be identified.
     * @return String The filename semantic substring
     * @param s String The filename
     */
    public String getFilenameSemantics(String s)
    {
        // scan the first number within the filename; its last two digits
        // determine the buffer pool and the chart type
        int di1 = 0, di2 = 0;
        String number = "";
        String sout = "";
        String desiredResult1 = "";
        String desiredResult2 = "";
        int zahl1 = 0;
        int zahl2 = 0;
        boolean gefunden = true;
        boolean begonnen = false;
        // Only the first run of digits is collected. For example, "tr1253x07.trace" yields "1253".
        for (int i=0;i<s.length() && gefunden; i++)
        {
            if (s.charAt(i) >=48 && s.charAt(i)<=57)
            {
                number = number + s.substring(i, i+1);
                begonnen = true;
            }
            else
            {
                if (begonnen)
                {
                    gefunden = false;
                }
            }
        }
        int length = number.length();
        // Fewer than two digits in that run yields the empty string.
        if (length >= 2)
        {
            String search = number.substring(number.length()-2, number.length());
            int total = Integer.parseInt(search);

            String aThousand = search.substring(0, search.length()-1);
            String aHundred = search.substring(search.length()-1, search.length());

            int juniorSwitch = 1;
            try
            {
                juniorSwitch = Integer.parseInt(aThousand);
            }
            catch (NumberFormatException nfe){}

            // The last two digits decide the result. Below 50 the file counts as general;
            // otherwise the last digit is the buffer pool number. The tens digit is the chart
            // type. For example, "1253" gives "BP3 ," then the chart type label and 5, while "42"
            // gives "General , " then the label and 4.
            if (total < 50)
            {
                sout = sout + "General , ";
            }
            else
            {
                sout = sout + "BP" + (total%10) + " ,";
            }

            sout = sout + resNLSB1.getString("_Charttype_") + total/10 ;
        }
        return sout;
    }

    /**
     * Returns the first element with a specifed tag from the technical tree layout xml.
     */
    protected Element getFirstElement(String tag)
    {
        Element anElement = null;
        // get all elements:
        ListIterator li = rootXml.getElementsByTagName(tag);
        // Returns the first match, or null when the tag is absent.
        if (anElement == null && li.hasNext())
        {
            anElement = (Element)li.next();
        }
        else
        {
            return null;
        }
        return anElement;
    }

    /**
     * Returns the application name as the help id.
     */
    public String getHelpID()
    {
        return(getName());
    }

    /**
     * Returns an icon, specified by iconType, from the array 'allIcons'.
     * @param iconType The type of the icon
     * @return ImageIcon One icon from the active icon-array
     */
    public ImageIcon getIcon(int iconType)
    {
        if (allIcons != null)
        {
            // Indices outside 0..length-1 give null instead of an exception.
            if (iconType >= 0 && iconType <= GUI.ICON_FILE_NAMES.length-1)
            {
                return allIcons[iconType];
            }
        }
        return null;
    }

    /**
     * Implementation of abstract toBePersistent
     *
     * @return the frame's identifier as a string
     *
     */
    public String getPersistencyKey()
    {
        return (this.getName());
    }

    /**
     * No printable panels are provided.
     */
    public CommonISPrintPanels getPrintablePanels()
    {
        return null;
    }

    /**
     * Returns the root of the current xml tree, as it was defined with
     * the setRootXml() method.
     * @return Tree		The xml tree
     */
    public Root getRootXml()
    {
        return rootXml;
    }

    /**
     * Returns the user subdirectory '&lt;db2pm.path&gt;/temp/'
     * and creates it if necessary.
     * @return   the temporary user directory
     */
    private File getTemporaryUserDirectory()
    {
        final String subSysName = System.getProperty("db2pm.path");
        String fileSeparator = CONST_SYSOVW.FILESEPARATOR;

        // user directory name:
        File userPathFileName = new File (CONST_SYSOVW.USER_PATH
                                          + fileSeparator
                                          + subSysName
                                          + fileSeparator
                                          + "temp"
                                         );
        // if not available, create an initial user directory:
        if (!userPathFileName.exists())
        {
            // mkdir creates only the last level, so the user path and subsystem directory must
            // already exist.
            userPathFileName.mkdir();
        }
        return (userPathFileName);
    }

    /**
     * Returns a reference to the Jcomponent of type XMLToolbar
     * from within the current layout.
     * @return XMLToolbar its reference
     */
    protected XMLToolBar getXMLToolBar()
    {
        Component[] c = getContentPane().getComponents();
        for (int i=0; i<c.length; i++)
        {
          if (c[i] instanceof JPanel)
          {

              // if we have a panel, check components for existence of class XMLToolBar:
              Component[] components = ((JPanel)c[i]).getComponents();
              for (int j=0; j<components.length; j++)
              {
                  if (components[j] instanceof XMLToolBar)
                  {
                      // needed component found:
                      return (XMLToolBar)components[j];
                  }
              }
          }
        }
        return null;
    }

    /**
     * Loads all Images and stores them in the allIcons-Array
     * depending on GUI.ICON_FILE_NAMES.
     */
    protected void initAllIcons()
    {
        allIcons = new ImageIcon[GUI.ICON_FILE_NAMES.length];
        for (int i=0;i<GUI.ICON_FILE_NAMES.length; i++)
        {
            allIcons[i] = loadImage(GUI.ICON_FILE_NAMES[i]);
        }
    }

    /**
     * Init debug property.
     */
    private void initDebugProperties()
    {
        String f = System.getProperty("BPADEBUG");
        if (f != null)
        {
          // if debug was set to true, init debug true:
          debug = f.equalsIgnoreCase("true");
        }
    }

    /**
     * Initializes icons, properties, menu, toolbar, tree and desktop of the frame.
     */
    public void initialize()
    {
        // Order matters here. Debug and run mode are read first because setUIManager and
        // loadProperties depend on them. loadProperties sets the persistence file name before
        // setSizeAndLocation and the divider reading use it.
        initDebugProperties();
        referenceNeededClasses();
        initRunMode();
        PMFrame.getAllFrames();

        setUIManager();

        // Icons must load before the help frame, the splash screen, setIcon and the tree renderer,
        // which all use them.
        initAllIcons();

        // initialize the HelpFrame
        HelpFrame hf = HelpFrame.getInstance();
        hf.setIcon(allIcons[10]);
        initUIManagerProperties();

        // load properties if not started as plugin:
        if (!plugin)
        {
           // This is skipped in plugin mode, so PersistenceHandler then keeps whatever file name
           // it already has.
           loadProperties();
           // show splash screen:
           showSplashScreen(0);
        }

        // The frame name is the title without its leading space; getHelpID and getPersistencyKey
        // both return it.
        setName(getTitle().trim());
        setIcon();
        setSizeAndLocation();

        // status line:
        setStatusLineVisible(false);

        // init the custom popup-menues for tree and dataviews:
        initPopupMenus();

        initMouseListenerForDataviews();

        // set close operation:
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // Load the xml layout for menu, toolbar and reporting tree
        rootXml = Utility.loadXML(getClass().getResource("/xml/bpan.xml"));

        // rootXml must be loaded before these lookups. getFirstElement returns null for a missing
        // tag.
        buildMenu(getFirstElement("MenuBar"));
        setToolBarVisible(buildToolBar(getFirstElement("ToolBar")));
        // This must follow buildToolBar: it searches the content pane for the XMLToolBar and does
        // nothing if there is none.
        addFurtherToolBarComponents();

        tree = new BpaTree(this);
        // build tree-structure
        initTree();

        paneForTree = new JScrollPane(tree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        desktopForDataviews = new ScrolledDesktopPane();
        desktopForDataviews.setBackground(Color.lightGray);
        desktopForDataviews.setRequestFocusEnabled(true);
        desktopForDataviews.setDoubleBuffered(true);

        split = new JSplitPane(javax.swing.SwingConstants.VERTICAL, paneForTree, desktopForDataviews);
        split.setContinuousLayout(false);

        // This is the default divider position in pixels when no valid stored value exists.
        // dispose saves the current position as a string.
        int iSplitDivider = 200;

        // read last saved divider location from persistence handler
        if (PersistenceHandler.getPersistentObject("BPA.MAIN", "GUI.SPLITPANEDIVIDER") != null)
        {
            String sSplitDivider = (String)PersistenceHandler.getPersistentObject("BPA.MAIN", "GUI.SPLITPANEDIVIDER");

            try
            {
                iSplitDivider = Integer.parseInt(sSplitDivider);
            }
            catch (NumberFormatException nfe)
            {
                // just ignore (iSplitDivider is initialized with default value)
            }
        }

        split.setDividerLocation(iSplitDivider);

        getContentPane().add(split, BorderLayout.CENTER);

        // handle events for menu- and toolbar-buttons
        addActionListener(this);
        // With DO_NOTHING_ON_CLOSE set above, closing the window only goes through dispose and its
        // confirmation.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });


        if (status != null)
        {
            status.setShowStatus(false);
        }
    }

    /**
     * Inits the mouse listener that is attached to each DataView-Window
     * to show the dataview popup menu.
     */
    private void initMouseListenerForDataviews()
    {
        mouseListenerForDataviews = new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                // right mouse button: offer the dataview popup menu
                if ((e.getModifiers() & Event.META_MASK) != 0)
                {
                    // One listener is shared by every dataview frame and its chart; -1 fills the
                    // unused row index.
                    onDataviewPopupMenue(e.getClickCount(), -1, e);
                }
            }
        };
    }


    /**
     * Creates the popup menus for result nodes, the results folders,
     * dataviews and reporting leafs.
     */
    private void initPopupMenus()
    {
        PopupMenuListener popupMenueListener = new PopupMenuListener()
        {
            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
            }

            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
            }
        };
        ActionListener jMenuItemActionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Every menu action works from the position of the last right-click, so nothing
                // happens before the first one.
                if (lastMouseEvent == null)
                {
                    return;
                }
                String c = e.getActionCommand();
                if (c.equalsIgnoreCase("Report.Open") ||
                    c.equalsIgnoreCase("ReportingPart.Open"))
                {
                    // determine treepath from mouse coordinates:
                    int row = tree.getRowForLocation(lastMouseEvent.getX(), lastMouseEvent.getY());
                    if (row != -1)
                    {
                        onTreeNodeDoubleClicked(row, tree.getPathForLocation(lastMouseEvent.getX(), lastMouseEvent.getY()));
                    }
                }
                else if (c.equalsIgnoreCase("Report.Delete") ||
                         c.equalsIgnoreCase("Report.Delete.All"))
                {
                    // determine treepath from mouse coordinates:
                    int row = tree.getRowForLocation(lastMouseEvent.getX(), lastMouseEvent.getY());
                    if (row != -1)
                    {
                        onTreeNodeDelete(row, tree.getPathForLocation(lastMouseEvent.getX(), lastMouseEvent.getY()));
                    }
                }
                else if (c.equalsIgnoreCase("dataview.browser"))
                {
                    onOpenDataViewInBrowser();
                }
            }
        };

        // popup menu on one result node:
        popUp = new JPopupMenu();
        popUp.addPopupMenuListener(popupMenueListener);
        JMenuItem jMenuItem_Open = new JMenuItem(resNLSB1.getString("Open"));
        jMenuItem_Open.setActionCommand("Report.Open");
        JMenuItem jMenuItem_Delete = new JMenuItem(resNLSB1.getString("Delete"));
        jMenuItem_Delete.setActionCommand("Report.Delete");
        // add listeners:
        jMenuItem_Open.addActionListener(jMenuItemActionListener);
        jMenuItem_Delete.addActionListener(jMenuItemActionListener);
        // add to popup:
        popUp.add(jMenuItem_Open);
        popUp.addSeparator();
        popUp.add(jMenuItem_Delete);

        // popup menu on top-level result-node:
        popUpResults = new JPopupMenu();
        popUpResults.addPopupMenuListener(popupMenueListener);
        JMenuItem jMenuItem_DeleteAll = new JMenuItem(resNLSB1.getString("Delete_all"));
        jMenuItem_DeleteAll.setActionCommand("Report.Delete.All");
        jMenuItem_DeleteAll.addActionListener(jMenuItemActionListener);
        popUpResults.add(jMenuItem_DeleteAll);

        // popup menu on dataviews:
        popUpDataview = new JPopupMenu();
        popUpDataview.addPopupMenuListener(popupMenueListener);
        JMenuItem jMenuItem_OpenGenericBrowser = new JMenuItem("Open in browser");
        jMenuItem_OpenGenericBrowser.setActionCommand("dataview.browser");
        jMenuItem_OpenGenericBrowser.addActionListener(jMenuItemActionListener);
        popUpDataview.add(jMenuItem_OpenGenericBrowser);

        // popup menu for reporting content
        popUpReporting = new JPopupMenu();
        popUpReporting.addPopupMenuListener(popupMenueListener);
        JMenuItem jMenuItem_OpenReportPart = new JMenuItem("Open");
        jMenuItem_OpenReportPart.setActionCommand("ReportingPart.Open");
        jMenuItem_OpenReportPart.addActionListener(jMenuItemActionListener);
        popUpReporting.add(jMenuItem_OpenReportPart);

    }

    /**
     * Method, that looks for a JVM-parameter named 'runMode'
     * and potentially sets 'plugin' to true.
     * In this case, close and exit-functionaility will be disabled!!
     */
    private void initRunMode()
    {
        String s = System.getProperty("runMode");
        if (s == null)
        {
            return;
        }
        // check runMode
        if (s.equalsIgnoreCase("plugin"))
        {
            plugin = true;
        }
    }

    /**
     * Constructs the tree.
     * The root node and its child are added, the rendering
     * is based on looking for 'toString()-info' and the icon-type given
     * for each node
     */
    private void initTree()
    {
        top = new DefaultMutableTreeNode(new Node("Buffer Pool Analysis", "", 1));

        treeModel = new DefaultTreeModel(top);
        tree = new BpaTree(this, treeModel);

        // allow only single selection in the tree:
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        tree.setCellRenderer(new BpaTreeRenderer(this));

        // ----------------------- report-part of the tree --------------------------
        // create node
        String reportnodeText = "Reporting";
        String reportnodeTooltip = "";
        report = new DefaultMutableTreeNode(new Node(reportnodeText, reportnodeTooltip, 1));

        // add items
        treeModel.insertNodeInto(report, top, top.getChildCount());

        // create simulation node structure
        String simulationText = "Simulation";
        String simulationTooltip = "";
        simulation = new DefaultMutableTreeNode(new Node(simulationText, simulationTooltip, 1));
        // add items
        treeModel.insertNodeInto(simulation, top, top.getChildCount());

        // create object placement node structure
        String objectPlacementText = "Object Placement";
        String objectPlacementTooltip = "";
        objectPlacement = new DefaultMutableTreeNode(new Node(objectPlacementText, objectPlacementTooltip, 1));
        // add items
        treeModel.insertNodeInto(objectPlacement, top, top.getChildCount());



        // create reporting nodes
        String systemFolderText = "System";
        String bpFolderText = "";
        systemFolder = new DefaultMutableTreeNode(new Node(systemFolderText, bpFolderText, 2));
        // add items
        treeModel.insertNodeInto(systemFolder, report, report.getChildCount());


        // create results nodes
        String simResultsFolderText = "";
        String simResultsChildText = "";
        Node n = new Node(resNLSB1.getString("Results"),
                          simResultsFolderText,
                          1);
        // Chart type 100 marks this results folder; onTreeNodeDelete and onTreeNodePopupMenue
        // offer "delete all" for that type.
        n.setChartType(100);
        simResults = new DefaultMutableTreeNode(n);
        // add items
        treeModel.insertNodeInto(simResults, simulation, simulation.getChildCount());

        // create results nodes
        String oplResultsFolderText = "";
        String oplResultsChildText = "";
        n = new Node(resNLSB1.getString("Results"),
                          oplResultsFolderText,
                          1);
        n.setChartType(200);
        oplResults = new DefaultMutableTreeNode(n);
        // add items
        treeModel.insertNodeInto(oplResults, objectPlacement, objectPlacement.getChildCount());


        String bpFolderText2 = resNLSB1.getString("Buffer_Pools");
        String bpFolderText3 = "";
        bpFolder = new DefaultMutableTreeNode(new Node(bpFolderText2, bpFolderText3, 1));
        // add items
        treeModel.insertNodeInto(bpFolder, report, report.getChildCount());

        // add the existing result directories
        insertInitialResultFolders(1,
                                   simResults,
                                   "Buffer Pool Analysis - Simulation Results");
        insertInitialResultFolders(2,
                                   oplResults,
                                   "Buffer Pool Analysis - Object Placement Results");
        // Row numbers count the rows visible after the preceding expansions. These calls therefore
        // depend on their order and on the insertion order of the folders above.
        tree.expandRow(0);
        tree.expandRow(1);
        tree.expandRow(2);
        tree.expandRow(4);
        tree.expandRow(5);
        tree.expandRow(6);

        tree.requestDefaultFocus();

        MouseListener ml = new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                int row = tree.getRowForLocation(e.getX(), e.getY());
                // A double click, or a single click with Ctrl held, opens the node. A click
                // outside every row gives -1 and is ignored.
                if (row != -1 && (e.getClickCount() == 2 || (e.getClickCount() == 1 &&
                    (e.getModifiers() & Event.CTRL_MASK) != 0)))
                {
                    onTreeNodeDoubleClicked(row, tree.getPathForLocation(e.getX(), e.getY()));
                }
            }

            public void mouseReleased(MouseEvent e)
            {
                // In AWT modifiers, META_MASK is also set for the right mouse button, so this
                // reacts to right-clicks.
                if ((e.getModifiers() & Event.META_MASK) != 0)
                {
                    int row = tree.getRowForLocation(e.getX(), e.getY());
                    if (row != -1 && e.getClickCount() == 1)
                    {
                        onTreeNodePopupMenue(row, tree.getPathForLocation(e.getX(), e.getY()), e);
                    }
                }
            }
        };

        KeyListener kl = new KeyListener()
        {
            public void keyPressed(KeyEvent e)
            {
                // delete or backspace key
                if (e.getKeyCode() == 127 || e.getKeyCode() == 8)
                {
                    int row = tree.getLeadSelectionRow();
                    if (tree.getSelectionCount() != 0)
                    {
                      TreePath tp = new TreePath(tree.getLeadSelectionPath().getPath());
                      // Only a node two levels below the root (a path of three) is passed on to
                      // onTreeNodeDelete.
                      if (tree.getSelectionCount() != 0 && tree.getSelectionPath().getPathCount() == 3)
                      {
                          onTreeNodeDelete(row, tree.getSelectionPath());
                      }
                    }
                }
            }

            public void keyReleased(KeyEvent e)
            {
            }

            public void keyTyped(KeyEvent e)
            {
            }
        };

        tree.addMouseListener(ml);
        tree.addKeyListener(kl);
    }

    /**
     * Inits certain components directly before they are called by the UIManager.
     * The List is empty here
     */
    private void initUIManagerProperties()
    {
    }

    /**
     * Creates a node for each existing result directory and attaches
     * it to the specified parent node.
     * This is done for simulation and object placement.
     * @param type The type we are dealing with
     * @param commonParent The parent node
     * @param header Headline for the viewer windows
     */
    private void insertInitialResultFolders(int type, DefaultMutableTreeNode commonParent, String header)
    {
        File file = null;
        String rootDirectoryString = null;
        String s = "";
        file = Utility.getResultRootDir(type);

        // A null root leaves this results folder empty after the message.
        if (file == null)
        {
            Utility.showError(resNLSB1.getString("The_property_'tempSimDir'_"));
            return;
        }

        if (!file.exists())
        {
            // try to make this directory
            if (file.mkdir() == false)
            {
                Utility.showError("Failed to make the directory : " + file.getAbsolutePath());
                return;
            }
        }
        File[] f = file.listFiles();
        boolean found = false;
        int demoData = 0;
        int number = 1;
        for (int i=0;i<f.length;i++)
        {
            if (f[i] != null && f[i].exists() && f[i].isDirectory())
            {
                String subs = "";

                File[] f2 = f[i].listFiles();

                // delete empty files and look for a .meta-file:
                found = false;
                // Zero-length files are removed on every start. A directory counts as a result
                // only if it holds a non-empty .meta file.
                for (int j=0;j<f2.length;j++)
                {
                    if (f2[j].length() == 0)
                    { // empty file? delete it:
                      if (f2[j].canWrite())
                      {
                        f2[j].delete();
                      }
                    }
                    else if (f2[j].getName().endsWith(".meta"))
                    {
                       found = true;
                    }
                }

                if (!found)
                {
                    // delete directories not having a .meta-file
                    if (f[i].canWrite())
                    {
                        // File.delete removes a directory only when it is empty. A directory with
                        // other files but no .meta stays on disk and simply gets no node.
                        f[i].delete();
                    }
                    continue;
                }
                subs = f[i].getName();
                // The node text is the directory name plus four spaces, and the tooltip is the
                // bare name. The stored URL lets the open and delete actions find the directory
                // again.
                Node dummyNode1 = new Node(new String(subs+"    "), subs, 17);
                dummyNode1.setChartType(ChartDefinition.CHART_TYPE_HTML);
                dummyNode1.setDrawable(true);
                // set header for html-viewing:
                dummyNode1.setHeadline(header);

                try
                {
                    dummyNode1.setLocation(f[i].toURL());
                }
                catch (MalformedURLException murle)
                {
                    murle.printStackTrace();
                }
                DefaultMutableTreeNode newChild1 = new DefaultMutableTreeNode(dummyNode1);
                treeModel.insertNodeInto(newChild1, commonParent, commonParent.getChildCount());
                tree.expandPath(new TreePath(commonParent.getPath()));
                number++;
            }
        }
    }

    /**
     * It is called, if the active Tree node represents the objects element of a #BPn.
     */
    public void insertObjects(String keyValue, DefaultMutableTreeNode objnNode, ValueTypeInformation valueTypeInfo, Element anElementFolder)
    {
        Hashtable h = null;
        String s = null;
        Object objectsToGet = null;
        Object o = null;
        Object oo = null;
        Object qBPIO_ACTIVE = null;
        Object pageset = null;
        DefaultMutableTreeNode aPageSetFolder = null;

        int tableMode = 1;

        if (valueTypeInfo != null)
        {
            Object hash = parser.getLinkedObjects(valueTypeInfo.getValue().trim());
            Vector v = null;
            Hashtable leaf_columns_this_key = null;
            if (hash != null)
            {
                v = (Vector)hash;
                for (int j=0; j<v.size(); j++)
                {
                    Integer rowNumber = (Integer)v.elementAt(j);
                    // Mode 1 reads object rows, matching nodeMode 1 in generateFrameWithBarChart.
                    leaf_columns_this_key = parser.getRow(tableMode, rowNumber);
                    if (leaf_columns_this_key != null)
                    {
                        // entry found:
                        boolean active = true;
                        qBPIO_ACTIVE = leaf_columns_this_key.get("QBPIO_ACTIVE");
                        // Rows flagged QBPIO_ACTIVE = N are left out; rows without the flag count
                        // as active.
                        if (qBPIO_ACTIVE != null && qBPIO_ACTIVE instanceof ValueTypeInformation
                            && ((ValueTypeInformation)qBPIO_ACTIVE).getValue().equalsIgnoreCase("N"))
                        {
                            active = false;
                        }
                        if (active)
                        {
                            pageset = leaf_columns_this_key.get("PAGESET_QUAL");
                            if (pageset != null)
                            {
                                String subTag = ((ValueTypeInformation)pageset).getValue();

                                // original string:
                                String tag = subTag.toString();

                                // cut a trailing 0xFF character
                                if (tag.length() == 27 && tag.charAt(26) == 255)
                                {
                                  tag = tag.substring(0, 26);
                                }
                                tag = tag.trim();

                                Node n = new Node(tag, "", 15);
                                n.setDrawable(false);
                                aPageSetFolder = new DefaultMutableTreeNode(n);
                                treeModel.insertNodeInto(aPageSetFolder, objnNode, objnNode.getChildCount());

                                // The subtree key joins the buffer pool key and the pageset, e.g.
                                // "BP1" and "DBX.TSY" give "BP1-DBX.TSY".
                                insertSubTree(keyValue+"-"+tag, anElementFolder, aPageSetFolder, "OBJn", leaf_columns_this_key);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inserts a node for a new result directory into the tree, if the directory
     * contains a .meta file; otherwise the directory is deleted.
     * @param output The location of the result directory
     * @param commonOutputNode The node the result is added to
     * @param commonParent The parent node used if commonOutputNode is null
     * @param icon The icon type of the new node
     * @param header Headline for the viewer windows
     */
    public void insertResultData(URL output, DefaultMutableTreeNode commonOutputNode, DefaultMutableTreeNode commonParent, int icon, String header)
    {
        if (output == null)
        {
            return;
        }

        File file = null;
        String rootDirectoryString = null;
        file = new File(output.getFile());
        if (file != null && file.exists() && file.isDirectory())
        {
            // A null node creates a new results folder under commonParent for this result.
            if (commonOutputNode == null)
            {
                Node n = new Node(resNLSB1.getString("Result_Directories"),
                                 "",
                                 1);
                commonOutputNode = new DefaultMutableTreeNode(n);
                treeModel.insertNodeInto(commonOutputNode, commonParent, commonParent.getChildCount());
            }
            String s = "";
            int number = 1;
            File[] f2 = file.listFiles();
            // delete empty files and look for a .meta-file:
            boolean found = false;
            for (int j=0;j<f2.length;j++)
            {
                if (f2[j].length() == 0)
                { // empty file? delete it:
                  if (f2[j].canWrite())
                  {
                    f2[j].delete();
                  }
                }
                else if (f2[j].getName().endsWith(".meta"))
                {
                    found = true;
                }
            }
            if (!found)
            {
                // delete the directory not having a .meta-file
                if (file.canWrite())
                {
                  file.delete();
                }
            }
            else
            {
                s = "";
                Node dummyNode1 = new Node(new String(file.getName()+"    "), file.getName(), icon);
                dummyNode1.setChartType(ChartDefinition.CHART_TYPE_HTML);
                dummyNode1.setDrawable(true);
                dummyNode1.setLocation(output);
                // set header for html-viewing:
                dummyNode1.setHeadline(header);

                DefaultMutableTreeNode newChild1 = new DefaultMutableTreeNode(dummyNode1);
                treeModel.insertNodeInto(newChild1, commonOutputNode, commonOutputNode.getChildCount());
                tree.expandPath(new TreePath(newChild1.getPath()));
                number++;
            }
        }
    }

    /**
     * Inserts a subtree to the full hierarchical structure.
     * Also inits the charts with the required data.
     * To realise this, each node is examined if a mapping for the
     * value is found in the hashtable that contains all the data in the current row.
     *
     * @param idd the key used as prefix of the display path
     * @param element The xml-element, which contains the layout
     * @param parent The parent node
     * @param xmlMode The node mode (BPn, OBJn, Sys or BPComp)
     * @param data This hashtable contains the data of the current row
     */
    public void insertSubTree(String idd, Element element, DefaultMutableTreeNode parent, String xmlMode, Hashtable data)
    {
        Element anElement = null;
        DefaultMutableTreeNode aSubRootNode = null;
        Enumeration aEnumeration = null;
        boolean insitu = false;
        DefaultMutableTreeNode aNewNode = null;
        Node nodeToInsert = null;

        aSubRootNode = parent;

        aEnumeration = element.getChildren();

        int chartType = -1;

        String columnName = null;

        HashMap calculatedLeafHash = null;

        // Id of view, used as reporting title
        String id = null;

        int type = -1;

        String location = null;

        // set by a BPn leaf, used for a following objects folder
        ValueTypeInformation anId = null;

        while (aEnumeration.hasMoreElements())
        {
            anElement = (Element)aEnumeration.nextElement();
            // create folder node
            if (anElement.getName().equalsIgnoreCase("folder"))
            {
                DefaultMutableTreeNode aNode = new DefaultMutableTreeNode(new Node(
                                                                anElement.getAttributeValue("name"),
                                                                "",
                                                                1));
                // store the last read folder name for use as a display path for charts
                lastFolderName = anElement.getAttributeValue("name");
                treeModel.insertNodeInto(aNode, aSubRootNode, aSubRootNode.getChildCount());
                String temp = anElement.getAttributeValue("link");

                // check whether the current folder represents the linked objects
                if (temp != null && temp.equalsIgnoreCase("objects"))
                {
                    // anId is set by the last BPn leaf read at this level. A folder with
                    // link="objects" placed before any such leaf passes null, and insertObjects
                    // then adds nothing. anId is cleared after use, so every objects folder needs
                    // its own leaf before it.
                    insertObjects(idd, aNode, anId, anElement);
                    anId = null;
                }
                else
                {
                    // recursive calling of this method:
                    insertSubTree(idd, anElement, aNode, xmlMode, data);
                }
            }
            // create leaf node
            else if (anElement.getName().equalsIgnoreCase("leaf"))
            {
                Object o = null;
                HashMap calculatedLeafData = null;
                id = anElement.getAttributeValue("name");
                //--- Store the current leaf mode
                String nodeMode = anElement.getAttributeValue("type");

                // xmlMode is compared by reference, not with equals. Only the NODE_TYPE_* fields,
                // or the same literal text (which the compiler interns), match here. A mode string
                // built at run time would match none of the four checks.
                if (xmlMode == NODE_TYPE_BPn || xmlMode == NODE_TYPE_OBJn ||
                    xmlMode == NODE_TYPE_Sys || xmlMode == NODE_TYPE_BPComp )
                {
                    // Build the node representation for the current leaf
                    nodeToInsert = new Node(id,
                                            "",
                                            (nodeMode.equalsIgnoreCase("table")) ? 18 : 7);

                }


                // Build the display path
                String par = (idd != null) ? (idd.trim()+"-") : "";

                if ((nodeMode.equalsIgnoreCase("piechart") || nodeMode.equalsIgnoreCase("barchart")) &&
                     (xmlMode == NODE_TYPE_BPn || xmlMode == NODE_TYPE_BPComp))
                {
                    if (nodeMode.equalsIgnoreCase("barchart"))
                    {
                    }
                    // Pie and bar charts of BPn and BPComp carry the most recently read folder
                    // name in their path. For example, key "BP1" under folder "Hit ratios" gives
                    // "BP1-Hit ratios-". lastFolderName is a field shared across the recursion, so
                    // after a nested folder returns it still holds the nested folder's name.
                    par = par + lastFolderName + "-";
                }
                nodeToInsert.setMode(xmlMode);
                // onTreeNodeDoubleClicked uses the display path plus the node text as the window
                // name. Two leaves with the same path and text therefore share one window.
                nodeToInsert.setDisplayPath(par);

                // Simply switch over the type in the current folder attribute:
                type = -1;
                nodeToInsert.setDrawable(true);
                nodeToInsert.setReferenceToXmlDefinition(anElement);
                if (nodeMode.equalsIgnoreCase("piechart"))
                {
                    type = 12;
                }
                else if (nodeMode.equalsIgnoreCase("barchart"))
                {
                    type = 10;

                    String scrollLabel = anElement.getAttributeValue("scrollLabel");
                    if (scrollLabel != null && scrollLabel.length() > 0)
                    {
                        nodeToInsert.setScrollLabel(scrollLabel);
                    }
                }
                else if (nodeMode.equalsIgnoreCase("table"))
                {
                    type = ChartDefinition.CHART_TYPE_TABLE;
                }

                //--- Extract the xml-tags representing the current legendNames
                String id2Node = null;
                String id2ToSearch = null;
                String id2Value = null;
                // Tables read PMCounter symbName/label pairs from the layout; charts read ITEM
                // columnName/legendName pairs.
                if (type == ChartDefinition.CHART_TYPE_TABLE)
                {
                    id2Node = "PMCounter";
                    id2ToSearch = "symbName";
                    id2Value = "label";
                }
                else
                {
                    id2Node = "ITEM";
                    id2ToSearch = "columnName";
                    id2Value = "legendName";
                }

                // Get the chart definition, which is used to fill the charts or tables
                ChartDefinition cD = chartParser.getChartDefinition(anElement, xmlMode, id, id2Node, id2ToSearch, id2Value, type);
                // For tables the map is keyed by column name, for charts by legend name; the
                // choice is made in calculateHashmap.
                calculatedLeafHash = calculateHashmap(cD, data);
                // Add calculated data
                nodeToInsert.setData(calculatedLeafHash);
                // Set the (required!) chart type
                nodeToInsert.setChartType(type);
                // Create a new node
                aNewNode = new DefaultMutableTreeNode(nodeToInsert);
                // Add it to the parent node
                treeModel.insertNodeInto(aNewNode, aSubRootNode, aSubRootNode.getChildCount());

                // Store key value for children:
                if (xmlMode == NODE_TYPE_BPn)
                {
                    // BPn rows must carry BUFFERPOOL_ID. Its value becomes the key for
                    // getLinkedObjects when the bar chart is opened, and it is also the anId
                    // handed to a following objects folder.
                    anId = (ValueTypeInformation)data.get("BUFFERPOOL_ID");
                    nodeToInsert.setKeyValue(anId.getValue());
                }
                else if (xmlMode == NODE_TYPE_BPComp)
                {
                    nodeToInsert.setKeyValue(NODE_TYPE_BPComp);
                }
            }
        }
    }

    /**
     * Returns true, if the mainframe is running within the PE.
     *
     * @return  true, if the mainframe is running within the PE
     */
    public boolean isRunningWithinPE()
    {
        // This also decides the title set in both constructors.
        return (getRootFrame() instanceof SystemOverview);
    }

    /**
     * Loads a image with the received name from the "/gif" resource path and returns
     * the corresponding <code>ImageIcon</code>.
     * @param   fileName    the name of the image to load
     * @return  <code>ImageIcon</code>
     */
    public ImageIcon loadImage(String fileName)
    {
        // The name is appended to "/gif" with no separator, so each icon file name needs its own
        // leading slash.
        ImageIcon icon = new ImageIcon(getClass().getResource("/gif"+ fileName));

        // wait for loading images...
        MediaTracker mediaTracker = new MediaTracker(this);
        mediaTracker.addImage(icon.getImage(), 0);
        try
        {
            // This blocks until the image is loaded, so allIcons holds complete images when the
            // renderer uses them.
            mediaTracker.waitForAll();
        }
        catch (Exception e)
        {
            e.printStackTrace(System.out);
        }
        return icon;
    }

    /**
     * Loads the system properties from db2pm.prop, copies this file into
     * the user's home directory (user.home/db2pm.path) if not already there,
     * and loads the properties from this copy.
     * If the home directory cannot be created or written, a message is shown
     * and the application is terminated.
     */
    private void loadProperties()
    {
        Properties prop1 = System.getProperties();
        String propertyFileName = "";
        // PROPERTYFILEPATH is honoured only with BPADEBUG=true; otherwise db2pm.prop in the
        // working directory is read.
        if (debug)
        {
          // if property is given, calculate filename by using this property:
          propertyFileName = System.getProperty("PROPERTYFILEPATH");
        }
        if (propertyFileName == null || propertyFileName.length() == 0)
        {
          // default: db2pm.prop in current directory:
          propertyFileName = "db2pm.prop";
        }
        FileInputStream propIn = null;
        try
        {
            // This loads into the live system properties object, so the file's keys are visible at
            // once through System.getProperty.
            propIn = new FileInputStream(propertyFileName);
            prop1.load(propIn);
        }
        catch (FileNotFoundException e)
        {
            Utility.showError(resNLSB1.getString("Property_file_'db2pm.txt'_")+e.getMessage()
                                  +")");
            // On a missing or unreadable file, the method returns before the persistence file name
            // is set.
            return;
        }
        catch (IOException ioe)
        {
            Utility.showError(resNLSB1.getString("IOException_while_loading_")+ioe.getMessage()+
                                  ")");
            return;
        }
        finally
        {
            if (propIn != null)
            {
                try { propIn.close(); } catch (IOException ioe) {}
            }
        }

        // the property file within the user's home directory
        File fruLevel = null;

        // the end user path is always user.home/db2pm.path
        String homePath = System.getProperty("db2pm.path");
        File end_user = new File(System.getProperty("user.home")+System.getProperty("file.separator")+homePath);
        try
        {
            // If the home directory cannot be created or written, the application ends after the
            // message in the catch block.
            if (!end_user.isDirectory() && !end_user.mkdirs())
            {
                throw new IOException(NLS_SYSOVW.CANNOT_CREATE_HOMEDIR);
            }
            // check read-write access on end_user path must be there !
            if ( end_user.exists() && !end_user.canWrite() )
            {
                throw new IOException(NLS_SYSOVW.CANNOT_ACCESS_HOMEDIR);
            }

            fruLevel = new File(System.getProperty("user.home")+System.getProperty("file.separator")
               +homePath+System.getProperty("file.separator")+"db2pm.prop");

            File db2pm_prop = new File(propertyFileName);
            // copy db2pm.prop to home-directory if not already there:
            if (!fruLevel.exists())
            {
                // The first start copies the working directory's file byte by byte; later starts
                // keep the user's copy unchanged.
                FileInputStream fi = new FileInputStream(db2pm_prop);
                FileOutputStream fo = new FileOutputStream(fruLevel);
                int c;
                while ((c=fi.read())!=-1)
                {
                    fo.write(c);
                }
                fi.close();
                fo.close();

                PropertyManager propManager = new PropertyManager(fruLevel);
                propManager.setProperty("db2pm.olm.level", "");
                propManager.save();

            }
            if (fruLevel != null && fruLevel.exists())
            {
                // use the current system properties as defaults
                Properties defaultProps = prop1;
                // The properties are layered: the user's copy wins, the current system properties
                // act as defaults, and the result replaces the system properties.
                prop1 = new Properties(defaultProps);
                FileInputStream fi = new FileInputStream(System.getProperty("user.home")+System.getProperty("file.separator")+homePath+System.getProperty("file.separator")+"db2pm.prop");

                // load the properties from the file in the home directory:
                try
                {
                    prop1.load(fi);
                }
                finally
                {
                    fi.close();
                }
                System.setProperties(prop1);

                String guiLevel = System.getProperty("db2pm.olm.level");
            }

            PersistenceHandler.setFileName(System.getProperty("user.home")+
                                           System.getProperty("file.separator")+
                                           homePath+
                                           System.getProperty("file.separator")+
                                           "pool.bfs");

            if (fruLevel != null && fruLevel.exists())
            {
                // db2pm.olm.level is written back empty after loading, so a level in the file is
                // read at most once.
                try
                {
                    // reset the level value within the property file:
                    PropertyManager propManager = new PropertyManager(fruLevel);
                    propManager.setProperty("db2pm.olm.level", "");
                    propManager.save();
                }
                catch (IOException ioe){}
            }
        }
        catch (IOException ioe)
        {
            if (fruLevel != null && fruLevel.exists())
            {
                try
                {
                    // reset the level value within the property file:
                    PropertyManager propManager = new PropertyManager(fruLevel);
                    propManager.setProperty("db2pm.olm.level", "");
                    propManager.save();
                }
                catch (IOException ioe2){}
            }

            Utility.getMessageBox().showMessageBox(ioe.getMessage());
            System.exit(0);
        }
    }

    /**
     * The main-program.
     */
    public static void main(String[] args)
    {
        BpaFrameKey frameKey = null;

        frameKey = new BpaFrameKey();
        // Standalone start with a generic user and subsystem key.
        frameKey.setUser("GENERIC_BPA_USER");
        frameKey.setSubsystem("GENERIC_SUBSYSTEM_NAME");

        BpaMainFrame frame = new BpaMainFrame(frameKey);
        frame.show();

    }

    /**
     * Shows the popup menu for dataviews.
     * @param clickcount Information about the clicked items
     * @param rowIndex Not used
     * @param me The related mouse event
     */
    final void onDataviewPopupMenue(int clickcount, int rowIndex, MouseEvent me)
    {
        generatePopupMenueForDataview(me);
    }

    /**
     * Shows the general help.
     */
    private void onHelp()
    {
        HelpFrame hf = HelpFrame.getInstance();
        hf.displayHelp("main_window_of_buffer_pool_analyzer_htm");
    }

    /**
     * Called when in a toolbar or menu an action 'object placement' is called.
     */
    private void onObjectPlacement()
    {
        // ask for the specific data file to be loaded
        Object o = PersistenceHandler.getPersistentObject("BPA", "OBJECTPLACEMENT.OPEN");
        if (o != null && o instanceof File)
        {
            directory = (File)o;
        }
        JFileChooser fileChooser = new JPureFileChooser();
        // Without a usable remembered directory, the chooser starts in the parent of the working
        // directory.
        fileChooser.setCurrentDirectory((directory != null && directory.exists()) ? directory : new File(".."));
        GeneralFilter	gf = new GeneralFilter(".BPD".toUpperCase(), "Buffer Pool Data Files (*.bpd)");
        fileChooser.addChoosableFileFilter(gf);
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            directory = fileChooser.getSelectedFile().getParentFile();
            // remember last selected directory
            PersistenceHandler.setPersistentObject("BPA", "OBJECTPLACEMENT.OPEN", directory);
            String fileName = fileChooser.getSelectedFile().toString();

            try
            {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                ObjectPlacementDlg dlg = new ObjectPlacementDlg(this, getRootXml(), fileChooser.getSelectedFile());
                // An invalid dialog is disposed without ever being shown.
                if (dlg.getValidity())
                {
                    dlg.setModal(false);
                    dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                    dlg.addWindowListener(new WindowAdapter()
                    {
                        public void windowClosing(WindowEvent e)
                        {
                        }
                    });
                    dlg.show();
                }
                else
                {
                    dlg.dispose();
                }
            }
            catch (Throwable t)
            {
                TraceRouter.println(1L, 0, t.getMessage());
            }
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Called, when clicking 'File>Open' or in the toolbar the
     * comparable icon.
     */
    private void onOpen()
    {
        Object o = PersistenceHandler.getPersistentObject("BPA", "REPORTING.OPEN");
        if (o != null && o instanceof File)
        {
            directory = (File)o;
        }
        JFileChooser fileChooser = new JPureFileChooser();
        fileChooser.setCurrentDirectory((directory != null && directory.exists()) ? directory : new File(".."));
        GeneralFilter	gf = new GeneralFilter(".BPD".toUpperCase(), "Buffer Pool Data Files (*.bpd)");
        fileChooser.addChoosableFileFilter(gf);
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            // save .bpd file for dataview.export:
            currentlyOpenedBPDFile = fileChooser.getSelectedFile();
            // currentlyOpenedBPDFile is set before any dataview exists, since confirmFrameAdded
            // and the browser export read its name.
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            directory = fileChooser.getSelectedFile().getParentFile();
            // remember last selected directory
            PersistenceHandler.setPersistentObject("BPA", "REPORTING.OPEN", directory);
            String fileName = fileChooser.getSelectedFile().toString();

            labelsForToolBar[LABEL_FILENAME].setToolTipText(resNLSB1.getString("Reporting_file_name___")+fileName);
            // show only the last 30 characters:
            if (fileName.length() > 30)
            {
              // The label shows "..." plus the last 30 characters, 33 in all; the full path stays
              // in the tooltip set above.
              fileName = "..."+fileName.substring(fileName.length()-30, fileName.length());
            }
            labelsForToolBar[LABEL_FILENAME].setText(fileName);
            parser = new BpaParser(fileChooser.getSelectedFile());
            new ChartParser();

            // clear all nodes of each folder except 'Results':
            treeModel.removeNodeFromParent(systemFolder);
            systemFolder = null;
            // The recreated folders are appended after the other children of the report node,
            // System first, so Buffer Pools keeps following it.
            systemFolder = new DefaultMutableTreeNode(new Node("System", "", 2));
            treeModel.insertNodeInto(systemFolder, report, report.getChildCount());

            treeModel.removeNodeFromParent(bpFolder);
            bpFolder = null;
            bpFolder = new DefaultMutableTreeNode(new Node(resNLSB1.getString("Buffer_Pools"), "", 1));
            treeModel.insertNodeInto(bpFolder, report, report.getChildCount());

            // expand the top-nodes:
            tree.expandRow(0);
            tree.expandRow(1);
            tree.expandRow(2);
            tree.expandRow(4);
            // as old dataviews does not fit the new content:
            closeAll();

            // Dataviews are already closed at this point. A failed parse therefore leaves empty
            // folders and no windows from the previous file.
            boolean b = parser.parse();
            if (b)
            {
                TreeMap[] tM = parser.getRowsOfData();

                // The rows representing general system data are the third element:
                TreeMap configs = tM[2];
                // Index 0 holds the buffer pool rows, 1 the object rows and 2 the system rows. The
                // sizes of the first two are written into the system rows as the buffer pool and
                // object counts.
                fillBPsAndObjectsAccessed(configs.values(), tM[0].size(), tM[1].size());
                // show start and end time stamps in the toolbar:
                fillStartEndFields(configs);
                // The system rows feed both the System folder and the BPComp entry. BPComp must be
                // filled before the BPn folders so that it comes first under Buffer Pools.
                fillTree(configs, systemFolder, NODE_TYPE_Sys, null, -1);

                // add the bpcomp entry in front of the real BPn
                fillTree(configs, bpFolder, NODE_TYPE_BPComp, null, -1);
                // now add the real BPn tag:
                fillTree(tM[0], bpFolder, NODE_TYPE_BPn, "BUFFERPOOL_ID", 4);

                // expand node
                tree.expandRow(3);


            }
            else
            {
                // show failure message:
                JOptionPane.showMessageDialog(null, resNLSB1.getString("Parsing_failed._Input_file"));
            }
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Exports the selected internal frame to a temporary HTML file
     * and displays it.
     */
     private void onOpenDataViewInBrowser()
     {
        JInternalFrame[] jif = desktopForDataviews.getAllFrames();
        boolean extractedAtLeastOnce = false;
        for (int i=0;i<jif.length; i++)
        {
            if (jif[i].isSelected())
            {
                // The millisecond time stamp gives each export its own file, and deleteOnExit
                // removes it when the JVM ends.
                String s = "dataview_temporary_" + Long.toString(System.currentTimeMillis(), 10);
                File ppp = getTemporaryUserDirectory();
                if (ppp == null)
                {
                  return;
                }
                else
                {
                  String separator = CONST_SYSOVW.FILESEPARATOR;
                  File fi = new File ( ppp.getAbsolutePath() +
                                       separator +
                                       s
                                      );
                  if (!fi.exists())
                  {
                    try
                    {
                      // create and delete on exit:
                      fi.createNewFile();
                      fi.deleteOnExit();
                    }
                    catch (IOException ioe)
                    {
                      Utility.showError(ioe.getMessage());
                      return;
                    }
                  }
                  // Dataviews export themselves. Other frames are exported from the panel inside
                  // each JScrollPane of their content pane.
                  if (jif[i] instanceof DataViewInternalFrame)
                  {
                      extractedAtLeastOnce = true;
                      // a dataview: use its own html export
                      ((DataViewInternalFrame)jif[i]).getDataView().exportToHTML(fi.getAbsoluteFile());
                      // display file
                      HTMLView.displayFile(fi.getAbsoluteFile(), "Dataview Export",
                          (currentlyOpenedBPDFile != null) ?
                              "Dataview extracted from "+currentlyOpenedBPDFile.toString() : "Dataview");
                  }
                  else if (jif[i] instanceof javax.swing.JInternalFrame)
                    {
                      try
                      {
                          HTMLExporter hOut = new HTMLExporter(new FileOutputStream(fi), "Values");
                          hOut.setNumberOfPrintableRows(4);
                          hOut.enablePrintableRows(true);
                          hOut.setNumberOfPrintableColumns(3);
                          hOut.enablePrintableColumns(true);

                          // split after two columns:
                          hOut.setSplitAfterColumns(2);
                          hOut.enableSplitAfterColumns(true);

                          Component[] c = jif[i].getContentPane().getComponents();
                          for (int j=0;j<c.length;j++)
                          {
                            if (jif[i].getContentPane().getComponent(j) instanceof javax.swing.JScrollPane)
                            {
                                extractedAtLeastOnce = true;
                                javax.swing.JPanel explorationPanel = (javax.swing.JPanel)((javax.swing.JScrollPane)jif[i].getContentPane().getComponent(j)).getViewport().getView();
                                try
                                {
                                    // export first...
                                    hOut.export(explorationPanel, jif[i].getTitle()+" ("+currentlyOpenedBPDFile.getName()+")");
                                }
                                catch (PMInternalException ipme)
                                {
                                    Utility.showError(ipme.getMessage());
                                }

                                // ... then display:
                                HTMLView.displayFile(fi.getAbsoluteFile(), "Dataview Export",
                                    (currentlyOpenedBPDFile != null) ? jif[i].getTitle()+" extracted from "+currentlyOpenedBPDFile.toString() : "Table");
                            }

                          }
                      }
                      catch (IOException ioe)
                      {
                        System.err.println(ioe);
                      }
                  }
              }
          }
        }
        // Error 5008 appears when no selected frame produced an export.
        if (!extractedAtLeastOnce)
        {
            Utility.showError(5008);
        }
     }

    /**
     * Displays the product information splash or shows it on top if
     * already activated.
     */
    private void onProductInformation()
    {
        if (getRootFrame() instanceof SystemOverview)
        {
            try
            {
                ((SystemOverview)getRootFrame()).getProductInformation();
            }
            catch (Exception e)
            {
                TraceRouter.println(1L, 3, e.getMessage());
            }
        }
        else
        {
            showSplashScreen(60000);
        }
    }

    /**
     * Called from 'Simulation>Start'.
     */
    private void onStartSimulation()
    {
        Object o = PersistenceHandler.getPersistentObject("BPA", "SIMULATION.OPEN");
        if (o != null && o instanceof File)
        {
            directory = (File)o;
        }
        JFileChooser fileChooser = new JPureFileChooser();
        fileChooser.setCurrentDirectory((directory != null && directory.exists())?directory:new File("..").getAbsoluteFile());
        GeneralFilter	gf = new GeneralFilter(".TRACE".toUpperCase(), "Buffer Pool Trace Files (*.trace)");
        fileChooser.addChoosableFileFilter(gf);
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            // remember last selected file path
            directory = fileChooser.getSelectedFile().getParentFile();
            // The directory is remembered even when the chosen file is then rejected for zero
            // length.
            PersistenceHandler.setPersistentObject("BPA", "SIMULATION.OPEN", directory);
            // check for zero-length-file
            if (fileChooser.getSelectedFile().length() == 0)
            {
                Utility.showError(resNLSB1.getString("File_has_zero_length._Simu"));
                return;
            }
            try
            {
                SimulationParameterDlg dlg = new SimulationParameterDlg(this, fileChooser.getSelectedFile());

                dlg.setModal(false);
                // With DO_NOTHING_ON_CLOSE, the window's close button alone does not close the
                // dialog.
                dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                dlg.show();
            }
            catch (Throwable t)
            {
                Utility.showError(resNLSB1.getString("Exception")+t.getMessage());
                t.printStackTrace(System.out);
            }
        }
    }

    /**
     * Called from 'View>Tile' or in the toolbar the
     * comparable icon.
     */
    private void onTile()
    {
        if (desktopForDataviews == null)
        {
            return;
        }
        Dimension d = desktopForDataviews.getSize();
        JInternalFrame[] jif = desktopForDataviews.getAllFrames();
        int len = jif.length;
        if (len == 0)
        {
            return;
        }
        // calculate base column number:
        double dcol = Math.ceil(Math.sqrt((double)len));
        // calculate row number:
        double drow = dcol;

        int i=0, j=0;
        // The grid starts with ceil(sqrt(n)) columns and as many rows. One row, then one column,
        // is dropped if the rest still holds all frames. 5 frames give 3 columns and 2 rows, 2
        // frames give 2 columns and 1 row, and 7 frames stay at 3 by 3.
        if ((drow-1) * dcol >= len)
        {
            drow--;
        }
        if (drow * (dcol-1) >= len)
        {
            dcol--;
        }
        double afrow = drow;
        double afcol = dcol;
        // so in this loops try to allocate every frame:
        double width = d.getWidth() / dcol;
        double height = d.getHeight() / drow;
        int currentCol = 0;
        int currentRow = 0;
        // Frames fill the grid row by row in getAllFrames order and all get the same size. Cells
        // after the last frame stay empty.
        for (i=0;i<len;i++)
        {
            jif[i].setLocation((int)(currentCol * width), (int)(currentRow * height));
            jif[i].setSize((int)width, (int)height);
            currentCol++;
            if (currentCol == dcol)
            {
                currentCol = 0;
                currentRow++;
            }
        }
    }

    /**
     * Deletes the result directory of the given node, or all result
     * directories if the node is a results folder.
     */
    final void onTreeNodeDelete(int clickcount, TreePath tSelection)
    {
        Object o = tSelection.getLastPathComponent();
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)o;
        boolean drawable = false;
        int type = -1;

        if (o == null)
        {
            return;
        }
        // Receive info about the current activated node from tree
        Node n = (Node)dmtn.getUserObject();
        drawable = n.isDrawable();
        String p = new StringBuffer().append(n.getDisplayPath()).append(n.toString()).toString();
        type = n.getChartType();

        // Only drawable nodes and results folders (chart type 100) can be deleted. Everything else
        // returns without a message.
        if (!drawable && type != 100)
        {
          return;
        }
        // handle the two cases:
        // a) results folder - delete all result directories
        // b) single result directory
        if (type == 100)
        {
            int i = JOptionPane.showConfirmDialog(this, resNLSB1.getString("Do_you_want_to_permanently"),
                          resNLSB1.getString("Delete_Confirmation"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (i == JOptionPane.YES_OPTION)
            {
                // delete all subdirectories of the folder 'Results' in one step:
                int amount = dmtn.getChildCount();
                String s = "", key1 = resNLSB1.getString("Key1");
                DefaultMutableTreeNode subNode = null;
                Node nn = null;
                // Children are removed from last to first, since each removal shifts the indices
                // of those after it.
                for (int j=amount-1;j>=0;j--)
                {
                    subNode = (DefaultMutableTreeNode)dmtn.getChildAt(j);
                    // tests:
                    if (subNode == null || subNode.getUserObject() == null || !(subNode.getUserObject() instanceof Node))
                    {
                        continue;
                    }
                    nn = (Node)subNode.getUserObject();
                    deleteExternalDirectory(((Node)subNode.getUserObject()).getLocation().toExternalForm(), subNode);
                }
            }
            return;
        }
        else
        {
          // if b) just delete the location of this node
          if (type == ChartDefinition.CHART_TYPE_HTML)
          {
              String location = (n.getLocation()).toExternalForm();
              if (location.startsWith("file:"))
              {
                  location = toFilePath(location);
              }
              int ok = Utility.getMessageBox().showMessageBox(5018, 7, 1, new Object[]{location});
              // A message box result of 0 is taken as confirmation.
              if (ok == 0)
              {
                  // delete directory and all files within and finally the corresponding treenode
                  deleteExternalDirectory(location, dmtn);
              }
          }
          else
          {
              return;
          }
        }
        tree.requestFocus();
    }

    /**
     * Called, when double clicking a dataview-leaf in the treelayout.
     */
    final void onTreeNodeDoubleClicked(int clickcount, TreePath tSelection)
    {
        Object o = tSelection.getLastPathComponent();
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)o;
        boolean drawable = false;
        int type = -1;
        URL location = null;

        if (o == null)
        {
            return;
        }
        // Receive info about the current activated node from tree
        Node n = (Node)dmtn.getUserObject();
        drawable = n.isDrawable();
        String p = new StringBuffer().append(n.getDisplayPath()).append(n.toString()).toString();

        // An already open window with the same name is brought to the front instead of building a
        // second one.
        if (activateFrameIfExistent(p))
        {
            return;
        }

        if (drawable)
        {
            type = n.getChartType();

            if (type == ChartDefinition.CHART_TYPE_HTML)
            {
                generateFrameWithHtmlContent(n, n.getLocation());

            }
            else if (type == 10)
            {
                // Bar charts re-read their definition in mode BPOBJCOMP, keyed by the full path,
                // rather than using the definition read when the tree was built.
                generateFrameWithBarChart(n, n.getKeyValue(), chartParser.getChartDefinition(n.getReferenceToXmlDefinition(), "BPOBJCOMP", new StringBuffer().append(n.getDisplayPath()).append(n.toString()).toString(), "ITEM", "COLUMNNAME", "LEGENDNAME", 10));
            }

            if (type == 12)
            {
                // Pie charts look up their definition by node mode and node text.
                generateFrameWithPieChart(p, n, chartParser.getChartDefinition(n.getMode(), n.toString()));
            }
            else if (type == ChartDefinition.CHART_TYPE_TABLE)
            {
                generateNameValueTable(p, n);
            }
        }
        tree.requestFocus();
    }

    /**
     * This method is called, when the receiver got the focus and a rightmouselick event occured.
     */
    final void onTreeNodePopupMenue(int clickcount, TreePath tSelection, MouseEvent me)
    {
        Object o = tSelection.getLastPathComponent();
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)o;
        boolean drawable = false;
        int type = -1;
        URL location = null;

        if (o == null)
        {
            tree.requestFocus();
            return;
        }
        // Receive info about the current activated node from tree
        Node n = (Node)dmtn.getUserObject();
        drawable = n.isDrawable();
        type = n.getChartType();

        // Chart type results
        if (type == 100)
        {
            // show a popup menue for deleting all results of this folder:
            tree.setSelectionPath(tSelection);
            // The node is selected first so the popup acts on the node under the mouse.
            generatePopupMenueForResultsNode(n, me);
        }
        else if (drawable)
        {
            tree.setSelectionPath(tSelection);
            // check type whether to open the html or the reporting popup menu:
            if (type == ChartDefinition.CHART_TYPE_HTML)
            {
                generatePopupMenueForHtmlContent(n, me);
            }
            else if (type == ChartDefinition.CHART_TYPE_TABLE || type == 10 || type == 12)
            {
                generatePopupMenueForReportingContent(n, me);
            }
        }
        tree.requestFocus();
    }

    /**
     * Holds the copyright notes.
     */
    private void referenceNeededClasses()
    {
        String needed1 = "(C) Copyright Example Corp. 1985, 2000";
        String needed2 = "(C) Copyright Example Corp. 1985, 2000";

        Node n = null;
    }

    /**
     * Sets the application icon.
     */
    protected void setIcon()
    {
        this.setIconImage(allIcons[9].getImage());
    }

    /**
     * Sets the current root XML tree
     */
    void setRootXml(Root r)
    {
        rootXml = r;
    }

    /**
     * Sets the positon and the width of the application.
     * <br>
     */
    protected void setSizeAndLocation()
    {
        Object aWidth, aHeight, aLocation;

        aWidth = PersistenceHandler.getPersistentObject("BPA", "MAINFRAME.SIZE.WIDTH");
        aHeight = PersistenceHandler.getPersistentObject("BPA", "MAINFRAME.SIZE.HEIGHT");
        aLocation = PersistenceHandler.getPersistentObject("BPA", "MAINFRAME.LOCATION");

        try
        {
            // Missing width or height falls back to 800 x 600. A stored size that is not a number
            // also resets the location to the screen centre.
            if (aWidth == null || aHeight == null)
            {
                // set default size for single mode:
                setSize(800, 600);
            }
            else
            {
                setSize(Integer.parseInt(aWidth.toString()), Integer.parseInt(aHeight.toString()));
            }

            // dispose stores the location as a Point; anything else centres the window.
            if (aLocation == null || !( aLocation instanceof Point))
            {
                Utility.centralizeWindow(this);
            }
            else
            {
                setLocation((Point)aLocation);
            }
        }
        catch (NumberFormatException nfe)
        {
            setSize(800, 600);
            Utility.centralizeWindow(this);
        }
    }

    /**
     * Sets the system look and feel, if not running as plugin
     * or if BPADEBUG is set to true.
     */
    protected void setUIManager()
    {
        // Read as !plugin || (BPADEBUG is true). Standalone runs always switch to the system look
        // and feel; plugin runs only when debugging.
        if (!plugin || System.getProperty("BPADEBUG") != null && System.getProperty("BPADEBUG").equalsIgnoreCase("true"))
        {
            // handle exception
            try
            {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            catch (Exception e)
            {
                TraceRouter.println(1L, 0, e.getMessage());
            }
        }
    }

    /**
     * Makes a splash window with a description of the Buffer Pool Analyzer.
     *
     */
    private void showSplashScreen(int millis)
    {
        status = new StatusWin(allIcons[16], "DB2 Buffer Pool Analyzer - July, 17 2002");
        // millis 0 sets no display time, as at start-up; onProductInformation passes 60000, one
        // minute.
        if (millis > 0)
        {
            status.showFor(millis);
        }

        status.setShowStatus(true);
        Thread t = new Thread(status);
        t.start();
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * TreeCellRenderer, that extends the functionality of the default implementation by showing folder icons that depend on
     * the expanded status of the respective folder (like in the Win Explorer).
     */
    private static class BpaTreeRenderer extends DefaultTreeCellRenderer
    {
        /**
         * motherFrame, needed to access the icons stored in there
         */
        private final BpaMainFrame mainFrame;

        /**
         * Constructs a new instance of the BpaTreeRenderer
         *
         * @param   mainFrame   the motherFrame of the renderer, needed to access the icons stored in there
         */
        private BpaTreeRenderer( BpaMainFrame mainFrame )
        {
            this.mainFrame = mainFrame;
        }

        /**
         * Configures the default renderer for the given cell and sets the
         * icon of the node, switching folder icons depending on the
         * expanded state.
         */
        public Component getTreeCellRendererComponent(
            JTree tree,
            Object value,
            boolean selected,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus)
        {
            // let the base renderer do the default work:
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            TreePath tPathSelection = tree.getPathForRow(row);
            if (tPathSelection != null)
            {
                mainFrame.breakp();
                // The icon type comes from the node at this row's path. Types 0 and 1 are swapped
                // according to the expanded state; every other type is used as is.
                int typ = ((Node)((DefaultMutableTreeNode)tPathSelection.getPathComponent(tPathSelection.getPathCount() - 1)).getUserObject()).getIconType();
                // folder found: switch over icon:
                if (typ == 0 && !expanded)
                {
                    // closed folder due to not expanded:
                    typ = 1;
                }
                else if (typ == 1 && expanded)
                {
                    typ = 0;
                }
                // Negative types keep the icon of the default renderer.
                if (typ >= 0)
                {
                    setIcon(mainFrame.allIcons[typ]);
                }
            }

            return this;
        }
    }

    /**
     * Tree of BPA. Extends the default JTree by tooltips showing the
     * tooltip text of the node under the mouse.
     *
     * @see javax.swing.JTree
     */
    static class BpaTree extends JTree
    {
        /**
         * The motherFrame of the tree
         */
        private final BpaMainFrame mainFrame;

        /**
         * Constructs a new instance of the BpaTree
         *
         * @param    mainFrame        the motherFrame of the tree
         */
        public BpaTree( BpaMainFrame mainFrame )
        {
            this.mainFrame = mainFrame;
            // An empty tooltip registers the tree with the tooltip manager; the text itself comes
            // from getToolTipText(MouseEvent).
            this.setToolTipText("");
        }

        /**
         * Constructs a new instance of the BpaTree
         *
         * @param    mainFrame        the motherFrame of the tree
         */
        public BpaTree(BpaMainFrame mainFrame, DefaultTreeModel treeModel)
        {
            super(treeModel);
            this.mainFrame = mainFrame;
            this.setToolTipText("");
        }

        /**
         * For mouse over information
         *
         * @see javax.swing.JTree#getToolTipText( )
         */
        public String getToolTipText(MouseEvent e)
        {
            if (this.getRowForLocation(e.getX(), e.getY()) == -1)
            {
                // Returning null outside any row shows no tooltip.
                return null;
            }

            TreePath curPath = this.getPathForLocation(e.getX(), e.getY());
            Object o = ((DefaultMutableTreeNode)curPath.getPathComponent(curPath.getPathCount() - 1)).getUserObject();
            return (((Node)o).getTooltipText());
        }
    };

    /**
     * The Node-object.
     * Instances of this class represent the userObject of tree-nodes.
     */
    private class Node
    {
        // Text, that represents te node
        private String text = null;
        // Hold the tooltip, that is associated with this node
        private String tooltip = null;
        // Holds the icon type of this node
        private int iconType = 0;

        // A flag, showing if the current node can be drawn, e.g. if it represents some data
        private boolean drawable = false;

        // The chart type of this node
        private int chartType = 0;

        // the current data when mapped for use to a chart:
        private HashMap mappingNameToValue = null;

        // Keeps explaining text for the node representation
        private String displayPath = "";

        // The reference to the xml definition being associated with this node
        private Element element = null;

        // the key value of the linked objects
        private String keyValue = null;

        // The node mode
        private String mode = "";

        // A tag, that is display instead of a degault separator
        private String scrollLabel = "";

        // Location of the data
        private URL location = null;
        // a custom header:
        private String headline = null;

        /**
         * @param text The text representation of the node
         * @param tooltip The related tooltip
         * @param iconType The icon, represented by an integervalue
         */
        Node(String text, String tooltip, int iconType)
        {
            this.text = text;
            this.tooltip = tooltip;
            this.iconType = iconType;
            // Nodes built with three arguments default to chart type 12, the pie chart case in
            // onTreeNodeDoubleClicked. Only drawable nodes are opened, so folders are unaffected.
            chartType = 12;
        }

        /**
         * @param text The text representation of the node
         * @param tooltip The related tooltip
         * @param iconType The icon, represented by an integervalue
         * @param drawable Is this a container supporting drawing
         */
        Node(String text, String tooltip, int iconType, boolean drawable)
        {
            this.text = text;
            this.tooltip = tooltip;
            this.iconType = iconType;
            this.drawable = drawable;
            chartType = 12;
        }

        /**
         * @param text The text representation of the node
         * @param tooltip The related tooltip
         * @param iconType The icon, represented by an integervalue
         * @param drawable Is this a container supporting drawing
         * @param chartType The type of the chart which is to be drawn
         */
        Node(String text, String tooltip, int iconType, boolean drawable, int chartType)
        {
            this.text = text;
            this.tooltip = tooltip;
            this.iconType = iconType;
            this.drawable = drawable;
            this.chartType = chartType;
        }

        /**
         * Sets the data to the receiver.
         * @param mappedData The mapped data
         */
        public void setData(HashMap mappedData)
        {
            mappingNameToValue = mappedData;
        }

        /**
         * Returns the receiver's data.
         * @return HashMap The associated hashmap
         */
        public HashMap getData()
        {
            return mappingNameToValue;
        }

        /**
         * Returns the htmlHeader.
         */
        public String getHeadline()
        {
            return headline;
        }

        /**
         * Sets the htmlHeader.
         */
        public void setHeadline(String headline)
        {
            this.headline = headline;
        }

        /**
         * Returns the receiver's displayPath.
         * @return  String  The associated displayPath/description
         */
        public String getDisplayPath()
        {
            return (displayPath);
        }

        /**
         * Sets the receiver's displayPath.
         * @param       localDisplayPath    The associated displayPath to be set
         */
        public void setDisplayPath(String localDisplayPath)
        {
            displayPath = localDisplayPath;
        }

        /**
         * Returns the receiver's text.
         * @return String The text displayed at the node's position
         */
        public String toString()
        {
            return text;
        }

        /**
         * Returns the related tooltip.
         * @return  String The related tooltip
         */
        public String getTooltipText()
        {
            return (tooltip);
        }

        /**
         * Returns the related iconType.
         * @return  int The related iconType
         */
        public int getIconType()
        {
            return (iconType);
        }

        /**
         * Returns the drawable flag.
         * @return  boolean The drawable flag
         */
        public boolean isDrawable()
        {
            return (drawable);
        }

        /**
         * Returns the external location of the node's data.
         * @return  URL the (external) location
         */
        public URL getLocation()
        {
            return (location);
        }

        /**
         * sets the flag Drawable, that is the node may get drawn.
         * @param      localDrawable      the flag Drawable
         */
        public void setDrawable(boolean localDrawable)
        {
            drawable = localDrawable;
        }

        /**
         * gets the current charttype.
         * @return int The current charttype
         */
        public int getChartType()
        {
            return chartType;
        }

        /**
         * sets the current charttype.
         * @param localchartType     the localchartType
         */
        public void setChartType(int localchartType)
        {
            chartType = localchartType;
        }

        /**
         * gets the current key value if available.
         * @return String The key value or null
         */
        public String getKeyValue()
        {
            return keyValue;
        }

        /**
         * sets the current key value for a node
         * @param localKeyValue     the key value
         */
        public void setKeyValue(String localKeyValue)
        {
            keyValue = localKeyValue;
        }

        /**
         * Sets the xml definition for the current node.
         * @param	anElement The representation for the lazily initialized reporting node
         */
        public void setReferenceToXmlDefinition(Element anElement)
        {
            element = anElement;
        }

        /**
         * gets the current xml definition to init the reporting node lazily.
         * @return	Element The representation of the current node's element
         */
        public Element getReferenceToXmlDefinition()
        {
            return element;
        }

        /**
         * Returns the receiver's mode.
         * @return String the associated mode
         */
        public String getMode()
        {
            return (mode);
        }

        /**
         * Sets the node mode.
         * @param nodeMode mode for identifying tree entity
         */
        public void setMode(String nodeMode)
        {
            mode = nodeMode;
        }

        /**
         * Sets the external location for htmlpages, dataviews.
         * @param localLocation	The location of the data of this node
         */
        public void setLocation(URL localLocation)
        {
            location = localLocation;
        }

        /**
         * Gets the scroll label identified by name "scrollLabel" in xml-definition.
         * @return scrollLabel The scroll label
         */
        public String getScrollLabel()
        {
            return scrollLabel;
        }

        /**
         * Sets the current scroll label if any is indicated in xml-definition.
         * @param localScrollLabel
         */
        public void setScrollLabel(String localScrollLabel)
        {
            scrollLabel = localScrollLabel;
        }
    }

    /**
     * Pairs a snapshot's value sum with its index in allSnapshots, so the sort can reorder sums
     * without losing their rows.
     */
    private class DoubleAndIndex
    {
        Double d;
        int index;
        DoubleAndIndex(Double localDouble, int index)
        {
            this.d = localDouble;
            this.index = index;
        }
        int getIndex()
        {
            return index;
        }
        Double getDouble()
        {
            return d;
        }
    }




}
