package com.ibm.db2pm.bpa.framework;

import com.ibm.db2pm.bpa.definitions.BpaConstants;
import com.ibm.db2pm.bpa.definitions.GUI;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.expert.ObjectPlacementDlg;
import com.ibm.db2pm.bpa.expert.ReportHandler;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.ChartDefinition;
import com.ibm.db2pm.bpa.parser.ChartParser;
import com.ibm.db2pm.bpa.parser.DB2InactiveObject;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.parser.DB2System;
import com.ibm.db2pm.bpa.parser.ValueTypeInformation;
import com.ibm.db2pm.bpa.reporting.uwo.UwoBpaEntry;
import com.ibm.db2pm.bpa.simulation.SimulationParameterDlg;
import com.ibm.db2pm.bpa.utils.GeneralFilter;
import com.ibm.db2pm.bpa.utils.JPureFileChooser;
import com.ibm.db2pm.bpa.utils.Node;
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
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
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
import javax.swing.JFrame;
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
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class BpaMainFrame extends CommonPMFrame
                                implements GUI, FrameKey, CommonISConst, BpaConstants, ActionListener
{
   private static final String COPYRIGHT =
      "(C) Copyright Example Corp. 1985, 2002.\n";
      
   /**
    * These strings are compared by reference (==) in insertSubTree, so callers must pass these
    * very fields, not equal strings built elsewhere; each one is also the XML tag looked up in
    * rootXml as the template for that kind of record.
    */
   final String NODE_TYPE_BPn         = "BPn";
   final String NODE_TYPE_OBJn        = "OBJn";
   final String NODE_TYPE_Sys         = "Sys";
   final String NODE_TYPE_BPComp      = "BPComp";
   
   /**
    * Last directory used by a file chooser, shared by onOpen, onObjectPlacement, onStartSimulation
    * and onOpenExistingUwoReport; each of them first overwrites it from its own persisted key when
    * one is stored.
    */
   private File directory = null;
   /**
    * Window menu whose items mirror open frames; closeAll and the frame-closing listener both skip
    * their menu work while it is null.
    */
   private JMenu wnd = null;  
   /**
    * Splash window created by showSplashScreen; initialize turns its status display off as its
    * final step.
    */
   StatusWin status = null;
   /**
    * Source of nearly all user-visible texts, menu captions and tree folder names in this frame.
    */
   static ResourceBundle resNLSB1 = ResourceBundle.getBundle ("com.ibm.db2pm.services.nls.NLSB1");
   
   static String xmlFileName = "BPAN";
   /**
    * Loaded in initialize from "bpan"; it supplies the menu and toolbar definitions and the folder
    * and leaf templates that fillTree expands.
    */
   Root rootXml;
   Root reportRootXml;
   
   /**
    * Indexed by LABEL_FILENAME, LABEL_FROM and LABEL_TO; it is only created for z/OS frames, so
    * onOpen and fillStartEndFields rely on addFurtherToolBarComponents having run first.
    */
   JLabel[] labelsForToolBar; // used to display some informations within the toolbar
   /**
    * initialize first assigns a plain BpaTree, and initTree then replaces it with one bound to
    * treeModel; the second instance is the one placed in the split pane.
    */
   BpaTree tree;
   /**
    * Filled by initAllIcons in ICON_FILE_NAMES order; code here uses fixed positions in it, such
    * as 7 for chart frames, 9 for the window icon, 10 for help and 16 for the splash screen.
    */
   ImageIcon[] allIcons;
   
   JSplitPane split;
   ScrolledDesktopPane desktopForDataviews;
   JScrollPane paneForTree;
   
   /**
    * Builds ChartDefinition objects from XML leaf elements, both while the tree is built and again
    * when a bar or pie chart is opened.
    */
   ChartParser chartParser = new ChartParser();
   /**
    * Holds the parsed .bpd data; onOpen clears and replaces it for each new file, and dispose
    * clears it before closing.
    */
   BpaParser parser;
   /**
    * Set by insertSubTree for every folder it creates and read when later leaves build their
    * display path, so it holds the most recently created folder anywhere in the recursion, not
    * necessarily the leaf's own parent.
    */
   String lastFolderName = "";
   
   DefaultTreeModel treeModel;
   
   /**
    * Positions in labelsForToolBar, in the order addFurtherToolBarComponents adds the labels.
    */
   int LABEL_FILENAME = 0;
   int LABEL_FROM = 1;
   int LABEL_TO = 2;
   
   int ICON_USE_DEFAULT_FOLDER_ICON = -1;
   
   /**
    * Count of frames added through confirmFrameAdded; frame builders derive the cascade position
    * from it, closeAll resets it and a closing frame lowers it for each matching window menu item.
    */
   int countFrame = 0;
   
   /**
    * Pixel step between cascaded frames, applied horizontally and vertically.
    */
   int offsetX = 30;
   int offsetY = 30;
   
   DefaultMutableTreeNode top;
   DefaultMutableTreeNode zos;
   DefaultMutableTreeNode uwo;
   DefaultMutableTreeNode multi;
   DefaultMutableTreeNode report;   // contains the system and buffer pool folders (z/OS) or the uwo report folders
   DefaultMutableTreeNode reportUwo;
   DefaultMutableTreeNode reportUwoText;
   DefaultMutableTreeNode reportUwoInteractive;
   DefaultMutableTreeNode systemFolder;
   DefaultMutableTreeNode bpFolder;
   DefaultMutableTreeNode simulation;
   DefaultMutableTreeNode objectPlacement;
   /**
    * Both are "Results" nodes with chart type 100 and 200; type 100 is what onTreeNodeDelete and
    * onTreeNodePopupMenue treat as a delete-all folder.
    */
   DefaultMutableTreeNode simResults;
   DefaultMutableTreeNode oplResults;
   
   /**
    * Read by initializeProperties from user.home, db2pm.path and file.separator;
    * createFoldersIfNonExistent joins them into the uwo report paths.
    */
   private String userPath = null;
   private String db2pmPath= null;
   private String FILESEPARATOR = null;

   /**
    * Set once by initUwoProperty; it selects the "uwo" or "zos" menu and toolbar scope, the
    * toolbar labels and the tree layout.
    */
   private boolean uwoSystem = false;
   /**
    * True when the system property runMode is "plugin"; then close and exit commands are not
    * handled here, dispose asks no question and the JVM is not ended.
    */
   private boolean plugin = false;
   /**
    * Set from the BPADEBUG system property by initDebugProperties.
    */
   private boolean debug = false;
   
   /**
    * Stored when any popup is shown, so the shared popup action listener can map the original
    * click back to a tree row.
    */
   private MouseEvent lastMouseEvent = null;
   private JPopupMenu popUp = null;
   private JPopupMenu popUpReporting = null;
   private JPopupMenu popUpResults = null;
   private JPopupMenu popUpDataview = null;
   
   /**
    * Added to every frame and to every data view chart in confirmFrameAdded, so a right click on
    * either can open the data view popup.
    */
   private MouseListener mouseListenerForDataviews;
   
   /**
    * Last opened .bpd or uwo report file; confirmFrameAdded appends its name to data view names,
    * and the browser export uses it in titles.
    */
   File currentlyOpenedBPDFile;
   
   // these two vectors will be used over and over when frames have to be generated
   Vector allSnapshots = null;
   Vector allSums = null;

   	// targetFolderUwoText and targetFolderUwoXml will contain the directories that are used to
   	// save the generated BPA UWO reports
   	private String targetFolderUwoText;
   	private String targetFolderUwoXml;
   	
   	// this propery will indicate wheter or not the folder already exist
   	private boolean uwoFoldersAlreadyCreated = false;
   
   /**
    * The frame key is registered as unique identifier before initialize, which reads the same key
    * to decide between z/OS and uwo mode.
    */
   public BpaMainFrame( PMFrame rootFrame, BpaFrameKey bpaFrameKey )
   {
      super( rootFrame, bpaFrameKey );
      setUniqueIdentifier( bpaFrameKey );
      
      this.initialize();
   }

   /**
    * Makes sure the uwo report folders exist and stores the text and xml target paths; it returns
    * false after showing a message if the subsystem is missing or a directory cannot be made. Once
    * it has succeeded, later calls return true at once without looking at the disk again.
    */
   private boolean createFoldersIfNonExistent()
   {
   		// shortcut to avoid unneccessary work...
   		if(uwoFoldersAlreadyCreated)
   			return true;
   			
   	  	// the subsystem in the frame key is needed to name the folders
   	  	if(((BpaFrameKey)getFrameKey()).getSubSystem() == null)
   	  	{
   		 	Utility.getMessageBox().showMessageBox("Internal error : Uwo instance invalid");
   			return false;
   	  	}
   
      	// We have to create a folder structure under 
   	  	// <users-home-dir>/<db2pm-dir>/bpa-uwo-reports/<name-of-subsystem>/text and
   		// <users-home-dir>/<db2pm-dir>/bpa-uwo-reports/<name-of-subsystem>/xml
	 	String subsystemName = replaceInvalidPathCharacters(((BpaFrameKey)getFrameKey()).getSubSystem().getLogicName());
   
  	 	// With user home /home/u, db2pm.path .pm and separator /, basePath is /home/u/.pm/; the
  	 	// home and db2pm directories themselves are expected to exist, since only the levels below
  	 	// are created.
  	 	String basePath = userPath + FILESEPARATOR + db2pmPath + FILESEPARATOR;
	 	
	 	// first, we create the
	 	//	bpa-uwo-reports,  <name-of-subsystem> and text/xml directories
	 	String[] paths = 
	 	{
	 		 "bpa-uwo-reports",
	 		 "bpa-uwo-reports" + FILESEPARATOR + subsystemName,
	 		 "bpa-uwo-reports" + FILESEPARATOR + subsystemName + FILESEPARATOR + "text",
	 		 "bpa-uwo-reports" + FILESEPARATOR + subsystemName + FILESEPARATOR + "xml"
	 	};
	 	
	 	File dir = null;
	 	
	 	for(int i = 0; i < paths.length; ++i)
	 	{
	 		dir = new File(basePath + paths[i]);
	 		
	 		// Existing directories are kept; File.mkdir creates only the last path element, which
	 		// is why the array lists every level from parent to child.
	 		if(!dir.exists() && !dir.mkdir())
	 		{
	 			Utility.getMessageBox().showMessageBox("Failed to create directory '" + dir.getAbsolutePath() + "'.");
	 			return false;
	 		}
	 	}
 
   		// Stored only after all four directories exist; onGenerateNewUwoReports hands these paths
   		// to the report entry and insertInitialResultFolders scans them.
   		targetFolderUwoText = basePath + 
   		 	"bpa-uwo-reports" + FILESEPARATOR + subsystemName + FILESEPARATOR + "text";
   		  
   		targetFolderUwoXml = basePath + 
   		  	"bpa-uwo-reports" + FILESEPARATOR + subsystemName + FILESEPARATOR + "xml";
   	
   		uwoFoldersAlreadyCreated = true;
   		return true;
   }
   
   // name can contain 0 to many of the following characters :
   // / \ ; , and these should be replaced
   private String replaceInvalidPathCharacters(String name)
   {
   	    // Example: a logic name "db/inst;1,a" becomes "db-inst-1-a", so the subsystem name can
   	    // serve as a single directory name.
   	    return name.replace('\\', '-')
   	    	       .replace('/', '-')
   	    	       .replace(';', '-')
   	    	       .replace(',', '-');
   }
   
   // sets the frame title depending on the running mode (PE/PWV)
   // and depending on the subsystem type (z/OS or UNIX)
   private void initializeTitle()
   {
      // isRunningWithinPE checks whether the root frame is a SystemOverview, which selects the
      // shorter caption.
      String baseTitle = isRunningWithinPE()
                         ? " Buffer Pool Analysis"
                         : " DB2 Buffer Pool Analyzer";
                   
      String subsystemTitle = "";                   
                         
      FrameKey fk = getFrameKey();
                    
      // A subsystem that is not z/OS adds its logic name, a z/OS or missing subsystem adds " -
      // z/OS", and a key of another type leaves only the base title.
      if(fk != null && fk instanceof BpaFrameKey)
      {
      	Subsystem subSystem = ((BpaFrameKey)fk).getSubSystem();
      	
      	if(subSystem != null && !subSystem.isZOS())
      		subsystemTitle = " - " + subSystem.getLogicName();
      	else
      		subsystemTitle = " - z/OS";
      }
      
      setTitle(baseTitle + subsystemTitle);
   }

   /**
    * Routes menu, toolbar and dispatcher commands by action command, compared case-insensitively
    * except the select.dataview. prefix; anything unmatched goes to CommonPMFrame. The cursor is
    * set back to the default after every command.
    */
   public void actionPerformed( ActionEvent e )
   {
      String action = e.getActionCommand();
      
      // In plugin mode close and exit match none of the branches and so end up in
      // super.actionPerformed instead of disposing this frame.
      if( ( plugin == false ) &&
          ( action.equalsIgnoreCase( "close" ) ||
        	action.equalsIgnoreCase( "exit" )   ) )
      {
         this.dispose();
      }
      else if(action.equalsIgnoreCase("open.uwo.report"))
      {
      	onOpenExistingUwoReport();
      }
      else if(action.equalsIgnoreCase("generate.uwo.report"))
      {
      	onGenerateNewUwoReports();
      }
      else  if(action.equalsIgnoreCase("open"))
      {
      	 onOpen();
      }
      else  if(action.equalsIgnoreCase("sim"))
      {
      	 onStartSimulation();
      }
      else  if(action.equalsIgnoreCase("object-placement"))
      {
      	 onObjectPlacement();
      }
      else  if(action.equalsIgnoreCase("dataview.browser"))
      {
      	 onOpenDataViewInBrowser();
      }
      else  if(action.equalsIgnoreCase("help.general"))
      {
      	 onHelp();
      }
      else  if(action.equalsIgnoreCase("help.information"))
      {
      	 onProductInformation();
      }
      else  if(action.equalsIgnoreCase("view.tile"))
      {
      	 onTile();
      }
      else  if(action.equalsIgnoreCase("view.closeall"))
      {
      	 closeAll();
      }
      else if(action.startsWith("select.dataview."))
      {
      	 // The rest of the command is the frame name, so "select.dataview.Sys-Getpage" brings
      	 // forward the frame named "Sys-Getpage".
      	 activateFrameIfExistent(action.substring("select.dataview.".length(), action.length()));
      }
      else if(action.equalsIgnoreCase("results.available"))
      {
      	 // Sent by a ResultDispatcher when a simulation, object placement or uwo report run has
      	 // finished.
      	 addResultsToTree(e);
      }
      else
      {
           super.actionPerformed(e);
      }
      
      setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
   }

   /**
    * Generates uwo reports after checking that the subsystem is not multi-node and has an active
    * PWH server; the checks show messages 3611, 3612 or the exception text and stop. The work
    * itself is handed to UwoBpaEntry, which runs its own dialogs.
    */
   private void onGenerateNewUwoReports()
   {
   		BpaFrameKey	frameKey = (BpaFrameKey)getFrameKey();
   		
   		// create instance of uwo bpa entry
   		UwoBpaEntry entry = new UwoBpaEntry(this, frameKey.getSubSystem(), frameKey);

   		TraceRouter.println(16384, 3, "Performing checks BPA Uwo Report Generation");

   		// *** check for multi node systems
   		if(frameKey.getSubSystem().isMultiNode())
   		{
   			Utility.showError(3611);
   			return;
   		}
   	
	   	// *** check for pwh server being active
		try
		{
			// isPwhServer may throw, so the check sits in its own try and a failure ends the
			// generation with the exception message.
			if(!frameKey.getSubSystem().isPwhServer())
			{
				Utility.showError(3612);
				return;
			}	
		}
		catch(Exception e)
		{
			Utility.showError("When trying to check the PWH Server availability,\n" +
				"the following occurred :\n" +
				e.getMessage());
			return;
		}
   	
   		// All right, system is capable to generate reports.
   		// We will start the process and let the services handle the latter steps for us...

   		TraceRouter.println(16384, 3, "system is non-multi node, pwh server is available");
   		
   		// These paths are set by createFoldersIfNonExistent, which initTree reaches for uwo frames
   		// through insertInitialResultFolders.
   		entry.setTargetDirectories(targetFolderUwoText, targetFolderUwoXml);
   		
   		TraceRouter.println(16384, 3, "Starting BPA Uwo Report Generation");
 
   		entry.manageDialogs();
   }
   
   // Tries to find an internalframe within the desktoppane that has name frameName.
   // If such a frame exists, it will be made selected. the method returns true.
   // If no such frame exists, the method does nothing.
   // the return value is true if a frame with name frameName exists, false otherwise
   private boolean activateFrameIfExistent(String frameName)
   {
   	   int i = 0;
   	   JInternalFrame[] frames;
   	   boolean result = false;
   
       frames = desktopForDataviews.getAllFrames();	
      
       for(i = 0; i < frames.length; ++i)
       {
       		// check if such a frame exists
       		if(frames[i].getName().equals(frameName))
       		{
       			// ok, frame exists, attempt to make it visible and get it focus
       			try
       			{
       				// The frame is de-iconified before it is raised; if any step is vetoed the
       				// rest are skipped, but the frame still counts as found.
       				frames[i].setIcon(false);
       				frames[i].moveToFront();
       				frames[i].setSelected(true);
       				frames[i].setVisible(true);
       			}
       			catch(PropertyVetoException pveto)
       			{
       			    // ignored
       			}
      
       			result = true;
       			break;
       		}
       }
       
       return result;
   }
   
   /**
    * Appends the file, from and to captions, each followed by a white value label, to the XML
    * toolbar. It does nothing without an XMLToolBar in the content pane, and a second call returns
    * early because labelsForToolBar is already set.
    */
   protected void addFurtherToolBarComponents()
   {
      String SPACES = "                    ";
      
      Container xmlToolBar = getXMLToolBar();

      if( xmlToolBar == null ) 
          return;

	  if( labelsForToolBar != null ) 
	      return;
	    
      labelsForToolBar = new JLabel[3];    
      JComponent tmp[] = new JComponent[3];
      tmp[0] = new JLabel( resNLSB1.getString( "___File__" ) );
      tmp[1] = new JLabel( resNLSB1.getString( "___From__" ) );
      tmp[2] = new JLabel( resNLSB1.getString( "__To__" ));


      for (int i = 0; i < tmp.length; i++)
      {
         xmlToolBar.add( tmp[i] );
         tmp[i] = null;
         // The file label is padded with four copies of SPACES and the other two with two copies,
         // so the toolbar reserves width before any text is set.
         labelsForToolBar[i] = new JLabel(
                                     i == LABEL_FILENAME
                                     ? SPACES + SPACES + SPACES + SPACES
                                     : SPACES + SPACES );

                                  
         labelsForToolBar[i].setBackground( Color.white );
         labelsForToolBar[i].setOpaque( true );
         xmlToolBar.add( labelsForToolBar[i] );                               
       }
   }
     
     /**
      * Adds a dispatcher's finished output to the matching results folder, or deletes its output
      * locations when the dispatcher reports none. The identifier picks the folder: 2 object
      * placement, 3 simulation, 4 uwo reports; other values change nothing.
      */
     private void addResultsToTree(ActionEvent e)
     {
        Object source = e.getSource();
     	if(source instanceof ResultDispatcher)
     	{
     		ResultDispatcher dispatcher = (ResultDispatcher)source;
     		
     		if(dispatcher.getOutputAvailable())
     		{
     			int id = dispatcher.getComponentIdentifier();
     			
     			// 2 = object placement, 3 = simulation, 4 = uwo reports
     			if(id == 2)
     				insertResultData(dispatcher.getOutputURL(), this.oplResults, this.objectPlacement, 17, "Buffer Pool Analysis - Object Placement Results");
                 else if(id == 3)
     				insertResultData(dispatcher.getOutputURL(), simResults, this.simulation, 17, "Buffer Pool Analysis - Simulation Results");
                 else if(id == 4)
                 {
                 	// A uwo run may produce a text report, an xml report or both, hence the
                 	// separate null checks; the text report gets icon 17 and the xml report icon
                 	// 15.
                 	if(dispatcher.getOutputURL() != null)
                 		insertResultData(dispatcher.getOutputURL(), reportUwoText, reportUwo, 17, "Buffer Pool Analysis - Text Report");
                 	if(dispatcher.getOutputURLAlternate() != null)
 	                 	insertResultData(dispatcher.getOutputURLAlternate(), reportUwoInteractive, reportUwo, 15, "Buffer Pool Analysis - Xml Report");
                 }
     		}
     		else // not avalaible, remove directory 
     		{
     			// A null node means only the location on disk is removed; no tree node is touched.
     			if(dispatcher.getOutputURL() != null)
     				deleteExternalDirectory(dispatcher.getOutputURL().toExternalForm(), null);
     			if(dispatcher.getOutputURLAlternate() != null)
     				deleteExternalDirectory(dispatcher.getOutputURLAlternate().toExternalForm(), null);
     		}

     	}
     }

   /**
    * Appends the five counter leaves, all with icon type 7, below folder in the order of the
    * array.
    */
   private void addStandardLeafs(DefaultMutableTreeNode folder)
   {
        String[] leafs = { resNLSB1.getString( "SCFDGetpage" ),
                           resNLSB1.getString("Read_requests" ),
                           resNLSB1.getString("Read_page"),
                           resNLSB1.getString("Write_request"),
                           resNLSB1.getString("Write_page"),
        };

        for (int i = 0; i < leafs.length; i++)
        {
           DefaultMutableTreeNode tmp = new DefaultMutableTreeNode(new Node(leafs[i], "", 7));
           treeModel.insertNodeInto(tmp, folder, folder.getChildCount());
        }

   }

   /**
    * Builds a two-item toolbar from inline XML; both items use the action command "egal", which
    * actionPerformed does not match and so passes to super.actionPerformed.
    */
   private void addToolBar()
   {
      String rscString =
             "<ToolBar>" +
             "   <Item actionCommand=\"" + "egal" + "\" " +
             " icon=\"folderopend.gif\" " +
             " toolTipText=\"" + resNLSB1.getString("PRINTToolBarSave") + "\" " +
             "> </Item>" +

             "   <Item actionCommand=\"" + "egal" + "\" " +
             "icon=\"bp-analyzer.gif\" " +
             "toolTipText=\"" + resNLSB1.getString( "PRINTToolBarPrint" ) + "\"" +
             ">  </Item>" +

             "</ToolBar>";

      buildToolBar(rscString);
      setToolBarVisible( true );
   }

   /**
	* Maps the values of a record to the legend names of a chart definition
	* (for tables to the column names).
	*
	* @param  definition the chart definition containing the column and legend names
	* @param  record the record holding the values
	* @return HashMap the mapped values, or null for inactive objects */
   public static HashMap calculateHashmap( ChartDefinition definition, DB2Record record)
   {
      Vector columnNames;
      Vector legendNames;
      int    legendSize;
      
      // Inactive objects produce no map, and insertSubTree also stops early for them.
      if(record instanceof DB2InactiveObject)
      	return null;

      HashMap columnAndLegend = new HashMap();
      
      legendNames = definition.getLegendNames();
      columnNames = definition.getColumnNames();
      int chartType = definition.getType();

      legendSize = legendNames.size();

      Object value = null;
      // MAX_VALUE serves as the "not set" marker for both numeric views; both are reset for every
      // legend entry so a number from the previous column cannot carry over.
      int valueInt = Integer.MAX_VALUE;
      double valueDouble = Double.MAX_VALUE;
      String legendName = null;
      String columnName = null;
      String valueString = null;
     
     for (int i = 0; i < legendSize; i++)  
     {
		 valueDouble = Double.MAX_VALUE;
		 valueInt = Integer.MAX_VALUE;
		
        legendName = legendNames.elementAt(i).toString();
        columnName = columnNames.elementAt(i).toString();
        // Record keys are lowercase, so the column name from the definition is lowercased before
        // the lookup.
        value = record.get(columnName.toLowerCase());
		
		// A missing column shows message 5006 with the column and chart name, and that entry is
		// left out of the map instead of aborting the whole chart.
		if(value == null)
		{
			Utility.showError(5006, new Object[] {columnName, definition.getChartName()});
			continue;
		}
			
        valueString = value.toString();

        try
        {
            if(value instanceof Double)
                valueDouble = ((Double)value).doubleValue();
            else if(value instanceof Integer)
                valueInt = ((Integer)value).intValue();
        }
        catch (NumberFormatException e)
        {
            // the value is left as string for further processing
        }
	
		// Tables are keyed by column name, charts by legend name. For charts, a Double 12.5 stays
		// Double 12.5 and an Integer 7 stays Integer 7, while a String, a Long or a number equal
		// to the MAX_VALUE marker is stored as its string.
		if( chartType == ChartDefinition.CHART_TYPE_TABLE )
			columnAndLegend.put(columnName, value);
		else
			columnAndLegend.put(legendName, 
						(valueDouble == Double.MAX_VALUE && valueInt == Integer.MAX_VALUE) ? (Object)valueString
							: (valueDouble == Double.MAX_VALUE) ? (Object)new Integer(valueInt) : (Object)new Double(valueDouble));
     }
     
      return columnAndLegend;
   }

   /**
    * Clears the desktop, resets countFrame so the next frame cascades from the top-left again, and
    * empties the window menu.
    */
   private void closeAll()
   {
   		if(desktopForDataviews != null)
		{
			// removeAll takes the frames off the desktop without closing them, so their internal
			// frame listeners do not fire and the menu is cleared here instead.
			desktopForDataviews.removeAll();
			desktopForDataviews.repaint();
		}
		
		countFrame = 0;
		
		if(getJMenuBar() != null)
		{
			// The last menu is removed only when the bar holds at least four menus; wnd is emptied
			// in any case when it is set.
			int count = getJMenuBar().getMenuCount();
			
			// usually last menu is the window menu, that needs to be cleared
			if(count >= 4)
				getJMenuBar().remove(count - 1);
			
			if(this.wnd != null)
				this.wnd.removeAll();
			
			getJMenuBar().repaint();
		}
   }

   /**
    * Shared last step of every frame builder: data views get their legend, report, a name with the
    * open file's name and the chart listener; then the frame goes onto the desktop, is selected
    * and gets a closing listener that removes its window menu item.
    */
   private void confirmFrameAdded(JInternalFrame frame)
   {
        JInternalFrame[] frames;
        JInternalFrame activeFrame = null;
        
        if(frame == null)
        	return;
        
        // before we add the frame, remember the currently active frame
        
        frames = desktopForDataviews.getAllFrames();

        for(int i = 0; i < frames.length && activeFrame == null; ++i)
        {
        	if(frames[i].isSelected())
        		activeFrame = frames[i];
        }
        
        // For data views currentlyOpenedBPDFile must be set, since its name is appended, giving
        // for example "Sys-Getpage (run1.bpd)".
        if(frame instanceof DataViewInternalFrame)
        {
        	// ok, show legend and report
            ((DataViewInternalFrame)frame).getDataView().showLegend(true);
            ((DataViewInternalFrame)frame).getDataView().showReport(true);
            
            ((DataViewInternalFrame)frame).getDataView().getConfiguration().setName(frame.getTitle() + " (" + currentlyOpenedBPDFile.getName() + ")");
        
        	// add listeners that shall open a popup when user clicks on a dataview (uwo&z/os)
        	
        	((DataViewInternalFrame)frame).getDataView().addChartListener(mouseListenerForDataviews);
        }
   
        // Index 0 places the frame first in the desktop's child order, so it is painted above the
        // other frames.
        desktopForDataviews.add(frame, 0);
        
        // Raising the count here shifts where the next builder places its frame.
        countFrame++;
        
        frame.setToolTipText(frame.getTitle());
        
       	frame.setVisible(true);
       	
    	try
    	{
   	    	// If selection is vetoed, the size reset and the mouse listener are skipped for this
   	    	// frame.
   	    	frame.setSelected(true);
   	    	
   	    	// re-apply the size so the content pane lays out its components again
   	    	frame.setSize(frame.getSize());	
   	    	
   	    	frame.addMouseListener(mouseListenerForDataviews);
    	}
    	catch(java.beans.PropertyVetoException e) {}

        frame.addInternalFrameListener(      	
			new InternalFrameAdapter() 
            {
				public void internalFrameClosing(InternalFrameEvent e) 
            	{
            		
					if( wnd == null )
					    return;

					// Window menu items are matched by their text against the closing frame's
					// name; every match is removed and lowers countFrame.
					String titleCur = e.getInternalFrame().getName();
                	
					Component[] comp = wnd.getMenuComponents();
                	
					// find correct menu and multi dispatch the matters..
					if( comp == null )
					    return;
				        		
					for (int f = 0; f < comp.length; f++)
                	{
                   		JMenuItem smi = (JMenuItem) comp[f];
                	    
						if( smi == null || smi.getText() == null )
						    continue;
		
						if( smi.getText().equals( titleCur ))
						{
							wnd.remove( smi );
							countFrame--;
						}
                	}

            	}
         
			} );
         
         frame.repaint();
   }

   /**
    * Removes a result location from disk and, when node is given, its tree node. Files directly
    * inside a directory are deleted first, since File.delete cannot remove a non-empty directory;
    * a plain file skips that loop and is deleted itself. Results of the delete calls are not
    * checked, and the tree node is removed in every case.
    */
   private void deleteExternalDirectory(String location, DefaultMutableTreeNode node)
   {
	   if(location == null || location.length() == 0)
	   		return;
	   		
   	   // Dropping "file:" keeps the root slash, so "file:/home/run1" becomes "/home/run1"; before a
   	   // drive letter the slash goes too, so "file:/C:/res/run1" becomes "C:/res/run1".
   	   if(location.startsWith("file:"))
	   		location = stripFileScheme(location);
   	   
	   	  int i = 0;
   	  
	   	   File dir = new File(location);
	   	   File[] contents = null;
  
	   	   if(dir.exists() && dir.isDirectory())
	   	   {
	   	   	 contents = dir.listFiles();
  
	   	   	 if(contents != null) 
	   	   	 {
	   	   	 	for(i = 0; i < contents.length; ++i)
	   	   	 		contents[i].delete();
	   	   	 }
	   	   }
   	   
           dir.delete();
           
           if(node != null)
           	treeModel.removeNodeFromParent(node); 
   }
   
   /**
    * Closes the frame: clears parser data, asks for confirmation unless in plugin mode, stores
    * divider, size and location for initialize and setSizeAndLocation, disposes, and ends the JVM
    * when standalone.
    */
   public void dispose()
   {
   		// remove parser data
   		if(this.parser != null)
   		{
   			// This runs before the question, so the parsed data is cleared even when the user then
   			// declines to exit.
   			this.parser.clearData();
   			this.parser = null;
   		}

	  	if(plugin == false)
	  	{
   			Object[] options = {resNLSB1.getString("Yes"), resNLSB1.getString("No")};
    	
   			int answer = JOptionPane.showOptionDialog(this,
                        resNLSB1.getString("Do_you_want_to_exit_DB2_Bu"),
                    	"BPA Message",
                    	JOptionPane.YES_NO_OPTION,
                    	JOptionPane.INFORMATION_MESSAGE,
                    	null,
                    	options,
                    	options[0]);
    	
			// Only an explicit No cancels; closing the dialog returns CLOSED_OPTION and disposing
			// goes on.
			if ( answer == javax.swing.JOptionPane.NO_OPTION )
				return;
		}
   		
   		// persist settings
   		PersistenceHandler.setPersistentObject("BPA.MAIN", "GUI.SPLITPANEDIVIDER", Integer.toString(split.getDividerLocation()));
   		PersistenceHandler.setPersistentObject("BPA", "MAINFRAME.SIZE.WIDTH", Integer.toString(getWidth()));
   		PersistenceHandler.setPersistentObject("BPA", "MAINFRAME.SIZE.HEIGHT", Integer.toString(getHeight()));
   		PersistenceHandler.setPersistentObject("BPA", "MAINFRAME.LOCATION", getLocation());

        super.dispose();

        // Standalone mode ends the JVM here; a plugin frame only disposes itself.
        if(plugin == false)
	  		System.exit(0);
   }
   
   /**
    * Both variants return true for every argument, so any comparison made through them matches.
    */
   public boolean equalsUnique()
   {
   	    return true;
   }
   
   public boolean equalsUnique(Object object)
   {
   	    return true;
   }

   private void fillStartEndFields(TreeMap values)
   {
       Collection systemValues = values.values();
       
       if(systemValues.isEmpty() == true)
         return;
        
       DB2System sysData = null;
       String begin_rec_tstamp = null;
       String end_rec_tstamp = null;
       int separator = 0;
       
       Iterator iterator = systemValues.iterator();
       Object obj = null;
       
       if(iterator.hasNext())
       	  obj = iterator.next();
       else
         return;
     
       if(!(obj instanceof DB2System))
           return;    
           
       sysData = (DB2System)(obj);

       // first row contains all necessary data
       //

       // start time stamp
       begin_rec_tstamp = sysData.begin_rec_tstamp;

       // A timestamp without a dot, or with one only at position 0, is shown unchanged.
       separator = begin_rec_tstamp.lastIndexOf('.');
       if(separator > 0)
          begin_rec_tstamp = begin_rec_tstamp.substring(0, separator);

       this.labelsForToolBar[this.LABEL_FROM].setText(begin_rec_tstamp);
       this.labelsForToolBar[this.LABEL_FROM].setToolTipText(resNLSB1.getString("Data_collection_start___") + begin_rec_tstamp);

       end_rec_tstamp = sysData.end_rec_tstamp;

       separator = end_rec_tstamp.lastIndexOf('.');
       if(separator > 0)
          end_rec_tstamp = end_rec_tstamp.substring(0, separator);

       this.labelsForToolBar[this.LABEL_TO].setText(end_rec_tstamp);
       this.labelsForToolBar[this.LABEL_TO].setToolTipText(resNLSB1.getString("Data_collection_end___") + end_rec_tstamp);
   }

    /**
     * Adds one node per buffer pool record of listOfValues[0] below bpFolder and expands the first
     * BPn element of rootXml beneath it; records without bufferpool_id are skipped.
     */
    private void fillTree(TreeMap[] listOfValues)
    {
       TreeMap systemCollection = listOfValues[0];

        if(systemCollection == null)
          return;
        
       Iterator iterator = systemCollection.values().iterator();
       Element rootElement = null;
       
       ListIterator list = rootXml.getElementsByTagName(NODE_TYPE_BPn);
       
       if(list.hasNext())
       	  rootElement = (Element)list.next();
       
       while (iterator.hasNext())
       {
          DefaultMutableTreeNode tmp;
		  DB2Record record = (DB2Record)iterator.next();
			
		        // We want to display for each buffer pool its DBD - PAGESET - OBJECT structre
		        // Hence, we need the bufferpool id in the key
 				Object bpId = record.get("bufferpool_id");
		        
		        if(bpId == null)
		            continue;
		            
		        // user object node has name and bp id
			    tmp = new DefaultMutableTreeNode(new Node(((ValueTypeInformation)bpId).getValue(), "", 4));
				treeModel.insertNodeInto(tmp, bpFolder, bpFolder.getChildCount());

				// it holds: DBD - PAGESET - OBJECT
				insertSubTree( bpId.toString(), rootElement, tmp, NODE_TYPE_BPn, record );
       }
   }

/**
 * Creates the folders and leafs for the tree
 *
 * @param tmap the records to insert
 * @param parent the node the records are inserted below
 * @param type the node type, also the tag of the xml definition
 * @param keyName the column naming a separate node per record, or null to insert directly below parent
 * @param childType the icon type of the separate nodes
 */
   private void fillTree(TreeMap tmap, DefaultMutableTreeNode parent, String type, String keyName, int childType )
   {
      if(tmap == null)
          return;
        
      DefaultMutableTreeNode tmp = null;
      DB2Record record = null;
      
      // get tree node
      Iterator iterator = tmap.values().iterator();
      
      Object obj = null;

      Element rootElement = null;
      // Only the first element whose tag equals type serves as the template; when none exists
      // rootElement stays null.
      ListIterator list = rootXml.getElementsByTagName(type);
      
       if(list.hasNext())
       	 rootElement = ( Element )list.next();

      while (iterator.hasNext())
      {
		  obj = iterator.next();
		  if(!( obj instanceof DB2Record ))
		      continue;
		  
		  // get tree node element
          record = (DB2Record)obj;
                    
          // With a key column each record gets its own node named by that column's value and its
          // subtree goes under it; records lacking the column are skipped.
          if(keyName != null)
          {
              Object bufferPoolId = record.get(keyName);
              
              if(bufferPoolId != null)
              {
           	      tmp = new DefaultMutableTreeNode(new Node(bufferPoolId.toString(), "", childType));

                  treeModel.insertNodeInto(tmp, parent, parent.getChildCount());

				  // it holds: DBD - PAGESET - OBJECT
                  insertSubTree( bufferPoolId.toString(), rootElement, tmp, type, record );
              }
          }
          else // for BPCOMP record write data to hash map and loop...
          {
          	  // Without a key column every record expands the same template directly under parent,
          	  // so each record adds its own copy of the template's folders and leaves.
          	  insertSubTree( null, rootElement, parent, type, record);
          }
      }
   }

   protected void finalize() throws Throwable
   {
	   super.finalize();
   }

   /**
    * Returns between 1 and 11 random values from 0.00 to 99.99; a draw of 0 is raised to 1, so the
    * array is never empty.
    */
   private double[] generateDemoData(Random r)
   {
   	    double d[] = null;
   	    int n = r.nextInt(12);
   	    if(n == 0)
   	      n = 1;
   	      
   	    d = new double[n];
   	    for(int i = 0; i < n; ++i)
   	        d[i] = r.nextInt(10000) / 100.0;
   	    
   	    return d;
   }
   
   /**
    * Builds a bar chart frame comparing the records linked to keyValue: one snapshot per record
    * mapping legend names to values, labeled with the record's id. Snapshots are ranked by the sum
    * of their numeric values, only positive sums take part, and at most the 100 largest are added
    * to the frame.
    */
   public void generateFrameWithBarChart(Node node, String keyValue, ChartDefinition definition)
   {
      ArrayList linked;
      
      linked = (ArrayList)parser.getLinkedObjects(keyValue);
      
      if(linked == null)
   	      return;
   	      
   	  Integer objectKey = null;
      boolean isBufferPoolChart = false;

      // The key "BPComp" marks a buffer pool comparison: records come from parser table 0 and are
      // labeled by bufferpool_id; any other key reads table 1 and labels by pageset_qual.
      if(keyValue.equalsIgnoreCase("BPComp"))
         isBufferPoolChart = true;
   
   	  Vector columnNames;
      Vector legendNames;
      
      legendNames = definition.getLegendNames();

      // maximum size is 10000 for all lists
      if(this.allSnapshots == null)
      {
           allSnapshots = new Vector();
           allSnapshots.ensureCapacity(10000);
      }
      else
           allSnapshots.removeAllElements();
      
      if(this.allSums == null)
      {
           allSums = new Vector();
           allSums.ensureCapacity(10000);
      }
      else
           allSums.removeAllElements();
	  
	 // prepare the data view configuration
	 
	 DataViewConfiguration config = new DataViewConfiguration();
  
	 DataViewConfiguration.ViewElement element = null;
	 
	 config.setDisplayType(0);
     config.setName(node.getDisplayPath() + node.toString());
     config.setChartType(node.getChartType());
     config.setSelected(90);  

     config.setShowGrid(false);
     config.setShowRuler(false);
     config.setShowScale(true);
     config.setShowTotals(true);
     
     config.getThreshold().setType(22);
     
     // One view element per legend name in definition order; the snapshots below use the same
     // legend names as keys, which is how values find their bars.
     for(int i = 0; i < legendNames.size(); ++i)
     {
        element = config.addViewElement();
        
        element.setTexture(72);
        element.setName(legendNames.elementAt(i).toString());
        element.setVisible(true);
        
        // don't set element color explicetly, dataview handles this internally
     }
  
	 DataViewInternalFrame internalDataView = new DataViewInternalFrame(config);
	 
	 internalDataView.getDataView().setMagneticScroll(false);
     
     if((node.getScrollLabel() != null) && (node.getScrollLabel().length() > 0))
     {
     	internalDataView.getDataView().setScrollLabel(node.getScrollLabel());
     }
     
	 // Cascade example: countFrame 0 to 7 steps 30 px right and down; countFrame 8 goes back to y
	 // 0 at x 30, and countFrame 9 sits at x 60, y 30.
	 internalDataView.setLocation(countFrame % 8 * offsetX + countFrame / 8 * offsetX, countFrame % 8 * offsetY );
	 // add constraints
	 internalDataView.setIconifiable(true);
	 internalDataView.setMaximizable(true);
	 internalDataView.setResizable(true);
	 internalDataView.setClosable(true);
	 
	 internalDataView.setTitle(node.getDisplayPath() + node.toString());
	 internalDataView.setName(node.getDisplayPath() + node.toString());
	 internalDataView.setFrameIcon(allIcons[7]);
     
	 Object value = null;

      HashMap legendAndValue = null;

	   // read the buffer pool comparison objects from the parser
	   //
	   for(int l = 0; l < linked.size(); ++l)
   	   {
            DataSnapshot snap = new DataSnapshot();
                                        
		    // The linked list holds Integer record keys into the parser tables; keys without a
		    // record are skipped.
		    objectKey = (Integer)(linked.get(l));
            	           
	        DB2Record item = parser.getRecord(isBufferPoolChart == true ? 0 : 1, objectKey);
	            
            if(item == null)
            	continue;
              
            columnNames = definition.getColumnNames();
            legendNames = definition.getLegendNames();

            legendAndValue = new HashMap();
               
            // iterate over all objects
		    for (int i = 0; i < columnNames.size(); i++)
		    {
                // Columns missing in the record are skipped, so a snapshot may hold fewer entries
                // than the definition has legends.
                value = item.get( ((String)(columnNames.elementAt(i))).toLowerCase() );

                if(value == null)
                	continue;

		        legendAndValue.put((String)legendNames.elementAt(i), value);
		    }
             
            // add legend with X label
            value = item.get(isBufferPoolChart == true ? "bufferpool_id" : "pageset_qual");
            
            // A label longer than 8 characters is broken after the eighth, for example
            // "PAGESETQUAL1" becomes "PAGESETQ", a newline and "UAL1"; records without a label
            // show "?".
            String s = value != null ? value.toString() : "?";
			
			// strip a trailing 0xFF character
			if(s.length() == 27 && s.charAt(26) == '\u00ff')
				s = s.substring(0, 26);
			
			// if string to long, it wont appear in the table
		    if(s.length() > 8)
		        s = s.substring(0, 8) + "\n" + s.substring(8, s.length());

			snap.setData(legendAndValue);
		    snap.setTimeObject(s.trim());
		                 
		    allSnapshots.add(snap);
		 }

      Double doubleValue = null;
      double total = 0;
      
      // iterate over all snapshots, and calculate the total amount for each snapshot
                              
      for(int i = 0; i < allSnapshots.size(); ++i)
      {
      	  // Only Integer and Double values add to the sum; any other value type contributes
      	  // nothing.
      	  total = 0.0;
        
           Iterator iter = ((DataSnapshot)allSnapshots.elementAt(i)).getData().values().iterator();
           
           while(iter.hasNext())
           {
           	    value = iter.next();
           	    
               if(value instanceof Double)
                  total += ((Double)value).doubleValue();
               else if(value instanceof Integer)
                   total += ((Integer)value).doubleValue();
               
           }

           // do not insert zero values...
           if(total > 0)
           {
                // DoubleAndIndex keeps the snapshot's position, so sorting the sums leaves
                // allSnapshots in its original order.
                doubleValue = new Double(total);
           
                // simple DoubleAndIndex Object, a wrapper to enable us adding to the vector
                DoubleAndIndex obj = new DoubleAndIndex(doubleValue, i);
            
                allSums.add(obj);
           }
      }
                              
      // When no snapshot has a positive sum, message 5017 is shown and no frame is created.
      if(allSums.size() == 0)
      {
           Utility.getMessageBox().showMessageBox(5017, 1);
           return;
      }
                        
      // sort the sums, largest first
      for(int i = 0; i < allSums.size(); ++i)
      {
         // Exchange sort, largest first: for each position i any later larger sum is swapped in.
         // Sums 5, 9, 7 become 9, 5, 7 at i=0, then 9, 7, 5 at i=1.
         for(int j = i+1; j < allSums.size(); ++j)
         {
             DoubleAndIndex doubleObjectOne = (DoubleAndIndex)allSums.elementAt(i);
             DoubleAndIndex doubleObjectTwo = (DoubleAndIndex)allSums.elementAt(j);
            
             // if I < J then swap
             if(doubleObjectOne.getDouble().doubleValue() < doubleObjectTwo.getDouble().doubleValue())
             {
                 DoubleAndIndex tmp = new DoubleAndIndex(doubleObjectOne.getDouble(), doubleObjectOne.getIndex());
                
                 allSums.set(i, doubleObjectTwo);
                 allSums.set(j, tmp);
             }
         }
      }
       
      // only the 100 snapshots with the largest sums are displayed
      for(int k = 0; k < allSums.size() && k < 100; ++k)
      {
      	    DoubleAndIndex obj = (DoubleAndIndex)allSums.elementAt(k);
                
            // the first is the largest sum, hence use it as threshold
            if(k == 0)
               config.getThreshold().setValue(obj.getDouble().intValue() > 0 ? obj.getDouble().intValue() : 1);
                    
			int index = obj.getIndex();
                
            internalDataView.addSnapshotData((DataSnapshot)allSnapshots.elementAt(index));
      }

        confirmFrameAdded(internalDataView);
   }

    /**
     * Shows a result location in an HTMLView: a single file directly, or for a directory the files
     * listed in its .meta properties file with their descriptions. Errors for a missing location,
     * missing meta file or unreadable file are shown and end the method.
     */
    private void generateFrameWithHtmlContent(Node node, URL location)
    {
    	Vector files = new Vector();
    	Vector descriptions = new Vector();
    	int j = 0;
    	
    	if(location == null)
    	   return;
    	   
    	String path = location.toExternalForm();
    	
    	// strip away "file:" prefix
    	if(path.startsWith("file:"))
    		path = stripFileScheme(path);
    		
    	File f = new File(path);
    	
    	if(f.exists() == false)
    	{
    	   Utility.showError(5007, new Object[]{path});
    	   return;
    	}
    	
    	// a single report file
    	if(f.isFile())
    	{
            files.add(f);
    		descriptions.add("Buffer Pool Analysis - Text Report");
    		HTMLView.displayFiles(files, descriptions, node.getHeadline());
    		return;
    	}
    	
    	boolean successfullyFullfilled = false;
    	
    	File[] allFiles = f.listFiles();

    	// search the result directory for a meta file
		for(j = 0; j < allFiles.length && successfullyFullfilled == false; ++j)
        {
        	if(allFiles[j].isDirectory() == false && allFiles[j].toString().endsWith(".meta"))
        	{
        		successfullyFullfilled = true;
        		f = allFiles[j];
        	}
        }

    	// meta file found?
		if(successfullyFullfilled == false)
		{
			Utility.showError(resNLSB1.getString( "Meta_information_file_not_" ));
			return;
		}

		// open properties
		Properties properties = new Properties();
		
		try
		{
			FileInputStream in = new FileInputStream(f);
			try
			{
				properties.load(in);
			}
			finally
			{
				in.close();
			}
		}
   		catch (FileNotFoundException e)
   		{
            Utility.showError(resNLSB1.getString( "Meta_information_file_not_1" ));
            return;
        }
        catch (IOException e)
        {
        	Utility.showError(resNLSB1.getString( "IOException_while_openenin" ) + e.toString());
        	return;
        }

    	File file = null;
    	String name = null;
    	String description = null;
    	// The meta file holds File<n> and Description<n> pairs, so half the key count bounds n:
    	// six keys give end 3 and read File1 to File3. Pairs with a missing half or a file that no
    	// longer exists are skipped.
    	int    end         = properties.keySet().size() / 2;
    	int    counter     = 0;
		
    	// iterate over all file descriptions and open the created dialog
    	
		for(j = 1; j <= end; ++j)
		{
	    	name = properties.getProperty("File" + j);
			description = properties.getProperty("Description" + j);

			if(name != null && description != null)
			{
	    		file = new File(name);
	    		
	    		if(file.exists() == false)
	            	continue;
	            	
	    		files.add(file);
	     	    descriptions.add(description);
	           	counter++;
            }
		}
			
		// counter counts files actually added, so a meta file whose listed files are all gone ends
		// in the error message.
		if(counter > 0)
	 		HTMLView.displayFiles(files, descriptions, node.getHeadline());
		else
	  		Utility.showError(resNLSB1.getString( "No_files_to_display." ));
    }

    /**
     * Shows the node's stored legend-to-value map, filled by calculateHashmap while the tree was
     * built, as a single snapshot in a data view frame named and titled key.
     */
    private void generateFrameWithPieChart(String key, Node node, ChartDefinition definition)
    {
       if(definition == null)
    	{
    		Utility.showError("No chart Definition found.");
    		return;
    	}
    		
       // fill chart with data
       DataViewConfiguration config = new DataViewConfiguration();
  
	  DataViewConfiguration.ViewElement element = null;
	 
	  config.setDisplayType(5);
	  config.setName(node.toString());
      config.setChartType(node.getChartType());
 
      config.setSelected(90);  
	  config.setShowGrid(false);
	  config.setShowRuler(false);
	  config.setShowScale(false);
	  config.setShowTotals(true);
	 
      HashMap values = node.getData();
       
      // The snapshot gets its own map, so later changes by the view do not alter the map stored on
      // the tree node.
      HashMap indexedValues = new HashMap();
      indexedValues.putAll(values);

      Vector legendNames = definition.getLegendNames();

	 // elements
	 for(int i = 0; i < legendNames.size(); ++i)
	 {
		 element = config.addViewElement();
		 element.setTexture(72);
		 element.setName(legendNames.elementAt(i).toString());
		 element.setVisible(true);
	  
	     // don't set element color explicetly, dataview handles this internally
	 }
  
	 DataSnapshot snapshot = new DataSnapshot();
      
	 snapshot.setData(indexedValues);
	 snapshot.setTimeObject(new String(resNLSB1.getString("Values")));
	 
	 DataViewInternalFrame internalDataView = new DataViewInternalFrame(config);
	 
	 internalDataView.setLocation(countFrame % 8 * offsetX + countFrame / 8 * offsetX, countFrame % 8 * offsetY );
	 // add constraints
	 internalDataView.setIconifiable(true);
	 internalDataView.setMaximizable(true);
	 internalDataView.setResizable(true);
	 internalDataView.setClosable(true);
		        
	 internalDataView.setTitle(key);
	 internalDataView.setName(key);
	 internalDataView.setFrameIcon(allIcons[7]);
  
	 // write data to data model
	 internalDataView.addSnapshotData(snapshot);
     confirmFrameAdded(internalDataView);
    }

    /**
     * Lays out each PMPage of the leaf's XML definition with LayoutEngine and writes into every
     * CounterValue the node value stored under that component's name. pane and panel are
     * reassigned on each pass, so the frame shows the pane of the final PMPage.
     */
    private void generateNameValueTable(String key, Node node)
    {
       HashMap values = node.getData();
       
       LayoutEngine engine = new LayoutEngine(null, null);
       engine.setVersion(Integer.MAX_VALUE);  

       Element element = node.getReferenceToXmlDefinition();
       JPanel panel = null;
       JScrollPane pane = null;
       Component components[] = null;
       int tableCounter = 0;
       String key2 = null;

       if(element == null)
       {
           Utility.showError(resNLSB1.getString( "No_Xml_Definition_found_fo" ) + node.toString());
           return;
       }

 
       ListIterator list = element.getElementsByTagName("PMPage");
       
       for( ; list.hasNext(); )
       {
            element = (Element)list.next();
            
            try
            {
            	pane = (JScrollPane) engine.layoutNode( element );
            }
            catch (PMInternalException e)
            {
                // A layout failure prints the stack trace and abandons the whole table; no frame
                // is added.
                e.printStackTrace();
                return;
            }
          
              panel = (JPanel)pane.getViewport().getView();
              components = panel.getComponents();

              // fill the table, CounterValue
              //
              for (int i = 0; i < components.length; i++)
              {
                 Component component = components[i];

                 if (component instanceof CounterValue)
                 {
			         // count objects
			         //
					 tableCounter++;
					 
                     key2 = component.getName();
                     Object obj = values.get(key2);
                     // Counters without a matching value keep whatever text the layout engine gave
                     // them.
                     if( obj != null )
                     {
                        ((CounterValue) component).setData(obj.toString());
                     }
                 }
                
              }
       }
		
       // The frame is resizable, closable, maximizable and iconifiable, and its icon follows the
       // node's icon type.
       JInternalFrame table = new JInternalFrame(key, true, true, true, true);
       table.setLocation(countFrame % 8 * offsetX + countFrame / 8 * offsetX, countFrame % 8 * offsetY );
       table.setName(key);
	  
	  table.setFrameIcon(allIcons[node.getIconType()]);

	  Dimension d = panel.getPreferredSize();
       // Each dimension gets 10% extra, so a 400x300 panel yields a 440x330 frame.
       table.setSize( (int)d.getWidth() + (int)(d.getWidth() *0.1),
                      (int)d.getHeight() + (int)(d.getHeight() *0.1) );


       table.getContentPane().add(pane);
       
       confirmFrameAdded(table);
    }

	/**
	 * Each popup generator records the triggering event so the shared action listener in
	 * initPopupMenus can find the row later, then shows its menu at the click point.
	 */
	private void generatePopupMenueForDataview(MouseEvent e)
	{
		this.lastMouseEvent = e;
		
		popUpDataview.show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * Shows the Open and Delete menu used for drawable HTML result nodes.
	 */
	private void generatePopupMenueForHtmlContent(Node node, MouseEvent e)
	{
		this.lastMouseEvent = e;
		
		popUp.show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * Shows the single Open item used for tables, bar charts and pie charts.
	 */
	private void generatePopupMenueForReportingContent(Node node, MouseEvent e)
	{
		this.lastMouseEvent = e;
		
		popUpReporting.show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * Shows the Delete all menu used for Results folders.
	 */
	private void generatePopupMenueForResultsNode(Node node, MouseEvent e)
	{
		this.lastMouseEvent = e;
		
		popUpResults.show(e.getComponent(), e.getX(), e.getY());
	}

   /**
    * Describes a chart key from the last two digits of its first run of digits: below 50 gives
    * "General , ", otherwise "BP" plus the last digit, then the chart type caption and the tens
    * digit. "chart57x" gives "BP7 ," plus caption and 5, "ab23" gives "General , " plus caption
    * and 2, and fewer than two digits give an empty string.
    */
   public String getFilenameSemantics(String key)
   {
       String number = "";
       String subString = "";
       String subString2 = "";
       String result = "";
       
       int index = 0;
       int hasFoundNumber = 0;
       int number1;
       int number2;
       
       boolean isOk = true;
       boolean foundDigit = false;
       
       // collect the first sequence of digits
       for(int i = 0; i < key.length() && isOk; ++i)
       {
          if(key.charAt(i) >= '0' && key.charAt(i) <= '9')
          {
             number += key.substring(i, i+1);
             foundDigit = true;
          }
          else
          {
             if(foundDigit)
                isOk = false;
          }
       }

       // convert to number
       if(number.length() >= 2)
       {
          String stringValue = number.substring(number.length()-2, number.length());
          number1 = Integer.parseInt(stringValue);
          stringValue = stringValue.substring(0, stringValue.length()-1);
          number2 = stringValue.length() > 0 ? Integer.parseInt(stringValue) : 0;
          
          if(number1 < 50)
             result += "General , ";
          else
             result += "BP" + (number1 % 10) + " ,";
          
          result += resNLSB1.getString( "_Charttype_" ) + number1 / 10;
       }
        
       return result;
   }

   // Removes the "file:" scheme of a URL string. The root slash stays, except before a drive
   // letter, so "file:/home/run1" gives "/home/run1" and "file:/C:/res/run1" gives "C:/res/run1".
   private static String stripFileScheme(String location)
   {
       location = location.substring(5, location.length());
       if(location.length() > 2 && location.charAt(0) == '/' && location.charAt(2) == ':')
           location = location.substring(1, location.length());
       return location;
   }

   public String getHelpID()
   {
      return getName();
   }

    /**
     *  This method returns an icon for the specified index
     *
     * @param index the index of the icon
     *
     * @return the icon for index of null if index is invalid
     */

   public ImageIcon getIcon(int index)
   {
        if(allIcons == null || index < 0 || index > GUI.ICON_FILE_NAMES.length - 1)
            return null;
        else
            return allIcons[index];
   }

   public String getPersistencyKey()
   {
      return getName() ;
   }

   public CommonISPrintPanels getPrintablePanels()
   {
      return null;
   }

   public Root getRootXml() {
       return rootXml;   
   }
   
   /* 
    * Returns a File instance containing the root directory for temporary purposes. */
   private File getTemporaryUserDirectory()
   {
	   // The path parts are read again here rather than taken from the fields set by
	   // initializeProperties.
	   String db2pmPath = System.getProperty("db2pm.path");
	   String FILESEPARATOR = CONST_SYSOVW.FILESEPARATOR;

   	   File tempDir = new File(CONST_SYSOVW.USER_PATH    + 
				                  FILESEPARATOR      + 
				                  db2pmPath        	  + 
				                  FILESEPARATOR      +
				                  "temp");
                      
       // Only the last level is created; if mkdir fails, the directory that does not exist is
       // still returned.
       if(tempDir.exists() == false)
           tempDir.mkdir();
           
       return tempDir;
   }
   
   /**
    * Searches only one level deep: the direct JPanel children of the content pane and their direct
    * children; the first XMLToolBar found is returned, otherwise null.
    */
   protected XMLToolBar getXMLToolBar()
   {
      Component components[] = getContentPane().getComponents();
      
      for( int i = 0; i < components.length; i++ )
      {
         if( components[i] instanceof JPanel )
         {
            JPanel panel = (JPanel) components[i];
            Component panelComponents[] = panel.getComponents();

            for( int ii = 0; ii < panelComponents.length; ii++ )
            {
               if( panelComponents[ii] instanceof XMLToolBar )
               {
                  XMLToolBar toolBar = (XMLToolBar) panelComponents[ii];
                  return toolBar;
               }
            }
         }
      }
      return null;
   }


   /**
    * One icon per ICON_FILE_NAMES entry, in array order, so the fixed indices used in this class
    * refer to positions in that list.
    */
   protected void initAllIcons()
   {
      allIcons = new ImageIcon[ICON_FILE_NAMES.length];

      for( int i = 0; i < ICON_FILE_NAMES.length; i++ )
      {
         allIcons[i] = loadImage( ICON_FILE_NAMES[i] );
      }
   }
   
   /**
    * Any value other than "true" in any case sets debug to false; an absent property leaves the
    * field unchanged.
    */
   private void initDebugProperties()
   {
       String debug = System.getProperty("BPADEBUG");
       
	   if(debug != null)
           this.debug = debug.equalsIgnoreCase("true") ? true : false;
   }
   
   /**
    * The order matters: the uwo flag, paths, title and run mode must be known before menus,
    * toolbar and tree are built, icons must be loaded before the help icon, splash screen and
    * window icon use them, and the tree must exist before the split pane wraps it.
    */
   public void initialize()
   {
   	  initUwoProperty();
   	  initializeProperties();
   	  initializeTitle();
   	  initDebugProperties();
   	  initRunMode();
   	  
      PMFrame.getAllFrames();

      setUIManager();
      initAllIcons();
      HelpFrame.getInstance().setIcon( allIcons[10] );
      
      initUIManagerProperties();
      
      // Standalone runs load the Utility properties and show the splash screen; plugin runs skip
      // both.
      if(this.plugin == false)
      {
          Utility.instance().loadProperties();
          showSplashScreen(0);
      }

	  // The trimmed title becomes the window name, which getHelpID and getPersistencyKey also
	  // return.
	  setName(getTitle().trim());
	  setIcon();
	  setSizeAndLocation();
 
	  setStatusLineVisible( false );

	  initPopupMenus();
	  
	  this.initMouseListenerForDataviews();
	  
	  // Closing goes through the window listener added below, so dispose can ask first and return
	  // without closing.
	  setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
 
	  // here the xml tree is loaded and the corresponding toolbar and menu bar are initialized
      try
      {
        // If the definition cannot be loaded, a message is shown and initialization stops, leaving
        // the frame without menus, tree or desktop.
        rootXml = XMLHandler.load( "bpan" );
      }
      catch(Throwable t)
      {
          Utility.getMessageBox().showMessageBox(t.getMessage() + "bpan");
          return;
      }

      // Menu and toolbar come from the first MenuBar and ToolBar elements inside the "uwo" or
      // "zos" scope of the XML.
      this.buildMenu(Utility.instance().getFirstElementWithinOtherElement("MenuBar", (this.uwoSystem == true ? "uwo" : "zos"), this.rootXml));
     
      String scopeAttribute = Utility.instance().getFirstElementWithinOtherElement("ToolBar",(this.uwoSystem == true ? "uwo" : "zos"), this.rootXml);
     
      setToolBarVisible(buildToolBar(scopeAttribute));
      
      // Only z/OS frames get the file, from and to labels.
      if(this.uwoSystem == false)
      	this.addFurtherToolBarComponents();

      // add tree
      tree = new BpaTree(this);
      initTree();

      paneForTree = new JScrollPane(tree,
                                              JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
                                              );
      // add desktop
      desktopForDataviews = new ScrolledDesktopPane();
      desktopForDataviews.setBackground(Color.lightGray);
      desktopForDataviews.setRequestFocusEnabled(true);
      desktopForDataviews.setDoubleBuffered(true);
      
      split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, paneForTree, desktopForDataviews);
      split.setContinuousLayout( false );

      // last stored sizes...
      int divider = 200;
      // The divider defaults to 200 px when nothing is stored or the stored text is not a number;
      // dispose writes the current value back.
      String tmp = "200";
      
      if(PersistenceHandler.getPersistentObject("BPA.MAIN", "GUI.SPLITPANEDIVIDER") != null)
      	tmp = (String)PersistenceHandler.getPersistentObject("BPA.MAIN", "GUI.SPLITPANEDIVIDER");
      
      try
      {
      	divider = Integer.parseInt(tmp);
      }
      catch(NumberFormatException e)
      {
      	divider = 200;
      }
      
      split.setDividerLocation(divider);

      getContentPane().add(split, BorderLayout.CENTER);
      
      addActionListener(this);
      
	  // add a listener that intercepts closing events
	  addWindowListener
	  (
	    new WindowAdapter ()
	    {
	       // dispose may return without closing when the user answers No, which is why the default
	       // close operation does nothing.
	       public void windowClosing (WindowEvent e)
	       {
	           dispose();
	       } // windowClosing
	    } // window adapter
	  ); // window listener

	  if(status != null)
	  	status.setShowStatus(false);
   }
   
   private void initializeProperties()
   {
    	userPath = System.getProperty("user.home");
	    db2pmPath = System.getProperty("db2pm.path");
    	FILESEPARATOR = System.getProperty("file.separator");
   }
   
   /**
    * Only isUWO decides; a frame key without subsystem, as main creates, runs as z/OS.
    */
   private void initUwoProperty()
   {
   	  if(getFrameKey() instanceof BpaFrameKey)
   	  {
   	  		// determine os
			Subsystem subsystem = ((BpaFrameKey)getFrameKey()).getSubSystem();
			
			if(subsystem != null && subsystem.isUWO())
				uwoSystem = true;
   	  }
   }
   
   /**
    * On a popup trigger, finds the selected frame and opens the data view popup there. For a
    * DataViewInternalFrame the event is rebuilt with the data view as source and shifted by the
    * frame origin, so a click at 250,140 on a frame at 200,100 becomes 50,40.
    */
   private void initMouseListenerForDataviews()
   {
      mouseListenerForDataviews = new MouseAdapter()
      {
      	public void mousePressed(MouseEvent e)
      	{
      		// right click on a frame? let's see if it was done on a dataview
      		if(e.isPopupTrigger())
      		{
      			int x = 0;
      			int y = 0;
      			
      			// a popup trigger was found on the frame. let's start!
                JInternalFrame[] frames = desktopForDataviews.getAllFrames();
                
      			for(int i = 0; i < frames.length; ++i)
                {
              		if(frames[i].isSelected())
                    {
                    	// x and y only decide that the click lies right of and below the frame
                    	// origin; onDataviewPopupMenue places the menu from the event alone.
                    	x = e.getPoint().x - frames[i].getLocation().x;
                        y = e.getPoint().y - frames[i].getLocation().y;

                        if(x >= 0 && y >= 0)
                        {
                          	if(frames[i] instanceof DataViewInternalFrame)
                          	{
                          		// A frame without a data view ends the search without showing a
                          		// popup.
                          		if(((DataViewInternalFrame)frames[i]).getDataView() == null)
                          			break;
                    
                          		MouseEvent me = new MouseEvent((Component)((DataViewInternalFrame)frames[i]).getDataView(), 
                          		MouseEvent.MOUSE_PRESSED,
                          		e.getWhen(),
                          		e.getModifiers(),
                          		e.getX() - frames[i].getX(),
                          		e.getY() - frames[i].getY(),
                          		e.getClickCount(),
                          		e.isPopupTrigger());
                    			onDataviewPopupMenue(x, y, me);
                      			return;
                      		}
                          	else
                          		onDataviewPopupMenue(x, y, e);
                        }
                    }
                }
      		}
      	}
      };
   }
   
   /**
    * Builds four popups that share one action listener; the listener works out the target row from
    * lastMouseEvent, so it does nothing before any popup has been shown.
    */
   private void initPopupMenus()
   {
   	   // global listener for popup menu action
		PopupMenuListener popUpListener = new PopupMenuListener()
		{
		          public void popupMenuWillBecomeVisible(PopupMenuEvent e)
		          {
		          	
		          }
		          
		          public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
		          {
		          	
		          }
		          
		          public void popupMenuCanceled(PopupMenuEvent e)
		          {
		          	
		          }
		};
		
		ActionListener actionListener = new ActionListener()
        {
        	public void actionPerformed(ActionEvent e)
        	{
        		int path = 0;
        		
        		if(lastMouseEvent == null)
        			return;
        			
        		String action = e.getActionCommand();
        		
				// Both open commands act like a double click on the row under the original click;
				// -1 means the click was not on a row.
				if( action.equalsIgnoreCase( "Report.Open" ) ||
        		    action.equalsIgnoreCase( "ReportingPart.Open" ) )
				{
            		path = tree.getRowForLocation(lastMouseEvent.getX(), lastMouseEvent.getY());
            		
            		if(path != -1)
            			onTreeNodeDoubleClicked(path, tree.getPathForLocation(lastMouseEvent.getX(), lastMouseEvent.getY()));
				}
              	else if( action.equalsIgnoreCase( "Report.Delete" ) ||
              			 action.equalsIgnoreCase( "Report.Delete.All" ))
              	{
              		path = tree.getRowForLocation(lastMouseEvent.getX(), lastMouseEvent.getY());
              		
            		if(path != -1)
            			onTreeNodeDelete(path, tree.getPathForLocation(lastMouseEvent.getX(), lastMouseEvent.getY()));
              	}
				else if( action.equalsIgnoreCase( "dataview.browser" ) )
				{
					onOpenDataViewInBrowser();
				}
        	}
        };
        
               
      	popUp = new JPopupMenu();
       	popUp.addPopupMenuListener(popUpListener);
      
       	JMenuItem menueOpen   = new JMenuItem(resNLSB1.getString("Open"));
       	menueOpen.setActionCommand("Report.Open");
       	JMenuItem menueDelete = new JMenuItem(resNLSB1.getString("Delete"));
		menueDelete.setActionCommand("Report.Delete");
      
       	menueOpen.addActionListener(actionListener);
       	menueDelete.addActionListener(actionListener);

       	popUp.add(menueOpen);
       	popUp.addSeparator();
		popUp.add(menueDelete);
       
       
       	popUpResults = new JPopupMenu();
       	popUpResults.addPopupMenuListener(popUpListener);
       	
       	JMenuItem menueDeleteAll = new JMenuItem(resNLSB1.getString("Delete_all"));
       	menueDeleteAll.setActionCommand("Report.Delete.All");
       	menueDeleteAll.addActionListener(actionListener);
       	
       	popUpResults.add(menueDeleteAll);
       	
       	// ---------------------------------------------
       	popUpDataview = new JPopupMenu();
       	popUpDataview.addPopupMenuListener(popUpListener);
       	JMenuItem menueOpen2   = new JMenuItem(resNLSB1.getString("Open_in_browser"));
       	menueOpen2.setActionCommand("dataview.browser");
       	menueOpen2.addActionListener(actionListener);
       	popUpDataview.add(menueOpen2);
       	      
       	// ---------------------------------------------
       
       	popUpReporting = new JPopupMenu();
       	popUpReporting.addPopupMenuListener(popUpListener);
       	JMenuItem menueOpen3   = new JMenuItem(resNLSB1.getString("Open"));
       	menueOpen3.setActionCommand("ReportingPart.Open");
       	menueOpen3.addActionListener(actionListener);
       	popUpReporting.add(menueOpen3);
       	
   }
   
   /**
    * Only "plugin" in any case switches the mode; other or missing values keep the standalone
    * mode.
    */
   private void initRunMode()
   {
   	    String appContext = System.getProperty("runMode");
   	    
   	    if(appContext == null)
   	      return;
   	      
   	    if(appContext.equalsIgnoreCase("plugin"))
   	      this.plugin = true;
   }
   
   /**
    * Builds the fixed folder skeleton and fills result folders from disk. For uwo, Reporting holds
    * the text and interactive report folders; for z/OS, Simulation and Object Placement each hold
    * a Results node, and Reporting holds System and Buffer Pools.
    */
   private void initTree()
   {
        top = new DefaultMutableTreeNode(new Node(resNLSB1.getString("BPA_TREE_BUFFER_POOL_ANALYSIS"), "",  1 ));
        treeModel = new DefaultTreeModel(top);
        tree = new BpaTree(this, treeModel);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new BpaTreeRenderer(this));
        
        // creates the reporting folder; for z/OS it holds the system and buffer pool folders,
        // for uwo the text and interactive report folders
        report = new DefaultMutableTreeNode(new Node(resNLSB1.getString("BPA_TREE_REPORTING"),   "",  1 ));
        treeModel.insertNodeInto(report, top, top.getChildCount());
        
        // temporary child, needed to expand the empty folders
        DefaultMutableTreeNode dummy = new DefaultMutableTreeNode(new Node("Dummy",   "",  1 ));
        
        if(uwoSystem)
        {
        	reportUwoText = new DefaultMutableTreeNode(new Node(resNLSB1.getString("BPA_TREE_UWO_REPORTS_TEXT"), "",
        					1 ));
        	reportUwoInteractive = new DefaultMutableTreeNode(new Node(resNLSB1.getString("BPA_TREE_UWO_REPORTS_INTERACTIVE"), "",
        					1 ));
        	
        	treeModel.insertNodeInto(reportUwoText, report,  report.getChildCount());
        	treeModel.insertNodeInto(dummy, reportUwoText, reportUwoText.getChildCount());
       		tree.expandPath(new TreePath(reportUwoText.getPath()));
       		treeModel.removeNodeFromParent(dummy);

         	treeModel.insertNodeInto(reportUwoInteractive, report,  report.getChildCount());
         	// The same dummy node is reused for the second folder, which works because it was
         	// removed from the first before being inserted again.
         	treeModel.insertNodeInto(dummy, reportUwoInteractive, reportUwoInteractive.getChildCount());
       		tree.expandPath(new TreePath(reportUwoInteractive.getPath()));
       		treeModel.removeNodeFromParent(dummy);
 
       		// fill out the reportuwo tree with all stored files
       		insertInitialResultFolders(3, reportUwoText, "Buffer Pool Analysis - Text Report");
       		insertInitialResultFolders(4, reportUwoInteractive, "Buffer Pool Analysis - Xml Report");
        }
        else // z/os needs bpn report features and results
        {
	        simulation = new DefaultMutableTreeNode(new Node(resNLSB1.getString("BPA_TREE_SIMULATION"), "",  1 ));
  	      	treeModel.insertNodeInto(simulation, top, top.getChildCount());
        
      	  	objectPlacement = new DefaultMutableTreeNode(new Node(resNLSB1.getString("BPA_TREE_OBJECT_PLACEMENT"), "", 1 ));
      	  	treeModel.insertNodeInto(objectPlacement, top, top.getChildCount());
        
	         systemFolder = new DefaultMutableTreeNode(new Node(resNLSB1.getString("BPA_TREE_SYSTEM"),  "",  2  ));
    	     treeModel.insertNodeInto(systemFolder, report, report.getChildCount());
    	      
    	    Node n = new Node(resNLSB1.getString("Results"), "", 1); n.setChartType(100);
    	    
    	    simResults = new DefaultMutableTreeNode(n);
    	    treeModel.insertNodeInto(simResults, simulation, simulation.getChildCount());

    	    n = new Node(resNLSB1.getString("Results"), "", 1); n.setChartType(200);
    	    oplResults = new DefaultMutableTreeNode(n);
    	    treeModel.insertNodeInto(oplResults, objectPlacement, objectPlacement.getChildCount());
 

   	      	bpFolder = new DefaultMutableTreeNode(new Node(resNLSB1.getString("Buffer_Pools"),   "", 1));
   	      	treeModel.insertNodeInto(bpFolder, report, report.getChildCount());

    	   // fill out the simulation and object placement results in the tree
    	    insertInitialResultFolders(1, simResults, "Buffer Pool Analysis - Simulation Results");
    	    insertInitialResultFolders(2, oplResults, "Buffer Pool Analysis - Object Placement Results");
        }
         
        // Row numbers depend on the order in which nodes were added and expanded; changing the
        // skeleton shifts which folders rows 4 to 6 expand, and onOpen uses the same numbers.
        tree.expandRow( 0 );  
        tree.expandRow( 1 );
        tree.expandRow( 2 );
        if(!this.uwoSystem)
        {
        	tree.expandRow( 4 );
            tree.expandRow( 5 );
            tree.expandRow( 6 );
        }           

        tree.requestDefaultFocus();
        
        // A double click opens a node; the popup test runs on both press and release because
        // platforms differ in which event is the popup trigger.
        MouseListener treeMouseListener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // a double click opens the node
                if(e.getClickCount() != 2)
                    return;

                int row = tree.getRowForLocation(e.getX(), e.getY());

                if(row != -1)
                    onTreeNodeDoubleClicked(row, tree.getPathForLocation(e.getX(), e.getY()));
            }

            public void mousePressed(MouseEvent e)
            {
                showPopupMenu(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                showPopupMenu(e);
            }

            private void showPopupMenu(MouseEvent e)
            {
                if(!e.isPopupTrigger())
                    return;

                int row = tree.getRowForLocation(e.getX(), e.getY());

                if(row != -1)
                    onTreeNodePopupMenue(row, tree.getPathForLocation(e.getX(), e.getY()), e);
            }
         };
         
         KeyListener control = new KeyAdapter()
              {
           
                public void keyPressed(KeyEvent e)
                {
                	// Delete acts on the selected path rather than the mouse position, passing the
                	// smallest selected row.
                	if(e.getKeyCode() == KeyEvent.VK_DELETE)
                	{                	
                    	TreePath path = tree.getSelectionPath();
                   
                    	if(path == null)
                    		return;
                    		
                    	onTreeNodeDelete(tree.getMinSelectionRow(), path);
                	}
                }
              };

            tree.addMouseListener(treeMouseListener);
            tree.addKeyListener(control);
            
   }

   private void initUIManagerProperties()
   {
   }

   /**
    * Fills root with result nodes found on disk: ids 1 and 2 scan the result root directory from
    * Utility, one subdirectory per run; ids 3 and 4 scan the uwo text or xml report folder for
    * files.
    */
   private void insertInitialResultFolders(int componentID, DefaultMutableTreeNode root, String headline)
   {
   		   File f = null;
   		   DefaultMutableTreeNode tmp;
   		   Node n = null;
   		   
   		   // results for simulation (1) or object placement (2)
           if((componentID != 3) && (componentID != 4))
           {
   		   		// Null means the result directory setting is missing; a directory that does not
   		   		// exist yet is created.
   		   		f = Utility.getResultRootDir(componentID);

				if(f == null)
				{
					Utility.showError(resNLSB1.getString("The_property_'tempSimDir'_"));
					return;
				}

				if(!f.exists())
				{
					if(!f.mkdir())
					{
						Utility.showError("Failed to make the directory : " + f.getAbsolutePath());
						return;
					}
				}

	   		   // each directory describes one result
	   		   File[] simulationRuns = f.listFiles();
	   		   int counter = 0;
	   		   File[] metaFiles = null;
	   		   
			   for(int i = 0; i < simulationRuns.length; ++i)
			   {
					if(simulationRuns[i] == null || !simulationRuns[i].exists() || !simulationRuns[i].isDirectory())
						continue;

					counter = 0;
					// search for the meta file, empty files are removed
					metaFiles = simulationRuns[i].listFiles();
	
					for(int j = 0; j < metaFiles.length; ++j)
					{
						// Zero-length files are deleted when writable, and a run counts as valid
						// only when at least one non-empty .meta file remains; otherwise the run
						// directory is deleted, which File.delete only manages once it is empty.
						if(metaFiles[j].length() == 0)
						{
							if(metaFiles[j].canWrite())
								metaFiles[j].delete();
						}
						else if(metaFiles[j].getName().endsWith(".meta"))
						{
							counter++;
						}
					}
				
					// only if we found a meta file, we assume that this result was valid
					// otherwise, the directory will deleted, if possible.
					if(counter == 0)
					{
					    if(simulationRuns[i].canWrite())
					    	simulationRuns[i].delete();
					}
					else
					{
		    			// Display names get four trailing spaces; the location URL is what opening
		    			// and deleting later use.
		    			n = new Node(simulationRuns[i].getName() + "    ", simulationRuns[i].getName(), 17);
		    			n.setChartType(ChartDefinition.CHART_TYPE_HTML);
		    			n.setDrawable(true);
			            n.setHeadline(headline); // set the correct heading for the HTML content
	                    try 
			    		{
	   		   			 n.setLocation(simulationRuns[i].toURL());
			    		} 
			    		catch (MalformedURLException exception) 
	    		   		{
			    		  exception.printStackTrace();
			    		}
			            
		                tmp = new DefaultMutableTreeNode(n);
			            treeModel.insertNodeInto(tmp, root, root.getChildCount());
			            tree.expandPath(new TreePath(root.getPath()));
					}
				}
				// The simulation and object placement case ends here; the code below serves only
				// the uwo ids 3 and 4.
				return;
           }

           // bpa uwo text (3) or xml (4) reports; the directories to be searched for report files are different
           boolean isHtml = componentID == 3;

           if(!this.createFoldersIfNonExistent())
           {
        	   TraceRouter.println(16384, 3, "Failed to create folder structure for uwo reports.");
        	   return;
           }
	      		
		   f = new File(isHtml ? targetFolderUwoText : targetFolderUwoXml);
				
		   if(f == null || !f.exists())
		   {
			   TraceRouter.println(16384, 3, "Directory " + f.getAbsolutePath() + " not existent.");
			   return;
		   }

   		   File[] reportFiles = f.listFiles();
		   String tmpName = "";
   		   
		   // iterate over all detected report files, display all valid ones
		   for(int i = 0; i < reportFiles.length; ++i)
		   {
				if(reportFiles[i] == null || !reportFiles[i].exists() || !reportFiles[i].isFile())
					continue;

				tmpName = reportFiles[i].getName();

             	// Extensions match only in all lower or all upper case, so a name ending in
             	// ".Html" is skipped.
             	if(tmpName.endsWith(".html") || 
					tmpName.endsWith(".htm") || 
					tmpName.endsWith(".HTM") ||
					tmpName.endsWith(".HTML") ||
					tmpName.endsWith(".xml") ||
					tmpName.endsWith(".XML"))
				{    
     				n = new Node(tmpName + "    ", tmpName, isHtml ? 17 : 15);
     				n.setChartType(isHtml ? ChartDefinition.CHART_TYPE_HTML : ChartDefinition.CHART_TYPE_XML);
     				n.setDrawable(isHtml);
     				n.setHeadline(headline); // set the correct heading for the HTML content
     				
                    try 
		    		{
	   			 		n.setLocation(reportFiles[i].toURL());
    		   		} 
    		   		catch (MalformedURLException exception) 
	   		   		{
    		   		       exception.printStackTrace();
    		   		}
     
                	tmp = new DefaultMutableTreeNode(n);
	                treeModel.insertNodeInto(tmp, root, root.getChildCount());
	                tree.expandPath(new TreePath(root.getPath()));
	                
	                // Each xml report is parsed by ReportHandler into child nodes below its own
	                // tree node.
	                if(!isHtml) // if report file was found, it's time now to parse the content
	                {
	                	ReportHandler handler = new ReportHandler(reportFiles[i], treeModel, tmp);
	                	handler.parseData();
	                }
                }
			}
    }

  	/**
  	 * Adds one folder per object linked to keyName, the buffer pool id, and expands the XML
  	 * template below each with the key "key-label". Records whose qbpio_active is "N" or whose
  	 * pageset_qual is empty are skipped, and a null keyName adds nothing.
  	 */
  	public void insertObjects(String key, DefaultMutableTreeNode parent, String keyName, Element element)
  	{  
	  // add objects to tree
       ArrayList linked;
 
	 	if(keyName != null)
	 	{
		   keyName = keyName.trim(); 
	       // returns the internal reference keys of the objects that are attached to this node
	  	   linked = (ArrayList)parser.getLinkedObjects( keyName );

	       if(linked==null)
			return;

           DB2Record tableElement = null;
           DefaultMutableTreeNode tmp = null;
           Integer objectKey;
           boolean uwoInactive = false;
		   
            // iterate over all Buffer Objects (DBD->PageSet->Object.)
            for(int i=0; i < linked.size(); ++i)
            {
  				objectKey = (Integer)linked.get(i);
                      
                // Objects are always read from parser table 1.
                tableElement = parser.getRecord(1, objectKey);
                      
                if(tableElement != null)
                {
	          		uwoInactive = false; 
                	
                	// if the qbpio_active field is available, check for it being 'N'
                	Object activeIO = tableElement.get("qbpio_active");
  
                	if(activeIO != null && activeIO.toString().length() > 0)
                	{
                		if(activeIO.toString().equals("N"))
                			uwoInactive = true;
                	}
                	
                	if(uwoInactive)
                		continue;
                		
                	Object pageSetValue = tableElement.get("pageset_qual");
                	
                	if(pageSetValue == null || pageSetValue.toString().length() <= 0)
                		continue;
                		
                    String label = pageSetValue.toString();
                    
					// strip a trailing 0xFF character
					if(label.length() == 27 && label.charAt(26) == '\u00ff')
						label = label.substring(0, 26);
						
					label = label.trim();
				
  				    tmp = new DefaultMutableTreeNode( new Node( label, "", 15 ) );
	              
		            ((Node)tmp.getUserObject()).setDrawable(false); // object folders are not drawable
		              
			        treeModel.insertNodeInto(tmp, parent, parent.getChildCount());
			        insertSubTree( key + "-" + label, element, tmp, "OBJn", tableElement );   
                } 
            }       
	   }
   }
   
   // inserts for a given result location (file or result directory) nodes into the tree.
   //
   // DefaultMutableTreeNode parent == parent node for reporting part
   public void insertResultData(URL location, DefaultMutableTreeNode node, DefaultMutableTreeNode parent, int reportingPartID, String headline)
   {
      if(location == null)
          return;   	  

      // getFile returns the URL path without decoding, so file:/res/run7 gives /res/run7 while an
      // escaped character such as %20 stays escaped.
      File folder = new File(location.getFile());
      
      if(folder == null || !folder.exists())
          return;
          
      DefaultMutableTreeNode tmp = null;
      Node n = null;

      // Without a given folder node, a new "Result Directories" folder is created under parent and
      // used instead.
      if(node == null)
      {
		tmp =  new DefaultMutableTreeNode(new Node(resNLSB1.getString("Result_Directories"), "", 1));
		treeModel.insertNodeInto(tmp, parent, parent.getChildCount());
		
		node = tmp;
      }    	  
      
      if(folder.isFile()) // report part... html or xml file
      {
      	  boolean isXml = false;
      	  boolean isHtml = false;
      	  
      	   // The extension test runs on the absolute path without a dot, so "report.html" matches
      	   // and so would a name ending in "xml" without a dot; other files add nothing.
      	   if(folder.getAbsolutePath().endsWith("htm") || 
			 folder.getAbsolutePath().endsWith("HTM") ||
			 folder.getAbsolutePath().endsWith("html") ||
			 folder.getAbsolutePath().endsWith("HTML"))
			 	isHtml = true;
      	   else
				if( folder.getAbsolutePath().endsWith("xml") ||
			 	folder.getAbsolutePath().endsWith("XML"))
			 		isXml = true;
      	  
      	  if(isXml || isHtml)
      	  {
      	  		n = new Node( folder.getName() + "    " , folder.getName(), reportingPartID);
      	  		n.setChartType(isHtml ? ChartDefinition.CHART_TYPE_HTML : ChartDefinition.CHART_TYPE_XML);
      	  		n.setDrawable(isHtml);
		        n.setLocation(location);
	            n.setHeadline(headline); // set the correct heading for the HTML content

		        tmp = new DefaultMutableTreeNode(n);
                treeModel.insertNodeInto(tmp, node, node.getChildCount());
                tree.expandPath(new TreePath(tmp.getPath()));
          		
          		// create the node for the report part
                if(isXml)
                {
                	ReportHandler handler = new ReportHandler(folder, treeModel, tmp);
                	handler.parseData();
                }
                
          }
      }
      else
	  {          
   		  int counter = 0;
		  File metaFiles[] = folder.listFiles();
		  
		  // empty files are removed, a meta file marks a valid result
		  for(int j = 0; j < metaFiles.length; ++j)
		  {
			  if(metaFiles[j].length() == 0)
			  {
			  		if(metaFiles[j].canWrite())
			      		metaFiles[j].delete();
			  }
			  else
			  {
					String fileName = metaFiles[j].getName();
			  				  
		 			if(fileName.endsWith(".meta"))
		 			{
		 				counter++;	
		 			}
			  }
		  }
          		
		  // Same rule as insertInitialResultFolders: empty files are removed, at least one .meta
		  // file is needed, otherwise the directory is deleted when writable.
		  boolean isOk = counter > 0;
	
		  if(isOk)
		  {
    		 n = new Node(folder.getName() + "    " , folder.getName() , reportingPartID);
    		 n.setChartType(ChartDefinition.CHART_TYPE_HTML);
    		 n.setDrawable(true);
             n.setLocation(location);
		         
	         n.setHeadline(headline); // set the correct heading for the HTML content
		         
		     tmp = new DefaultMutableTreeNode(n);
		     treeModel.insertNodeInto(tmp, node, node.getChildCount());
		     tree.expandPath(new TreePath(tmp.getPath()));
		  }
		  else
		  {
		    if(folder.canWrite())
		    	folder.delete();
		  }
      }
   }

  // creates the folders and leafs below parent as described by the children of rootElement
  public void insertSubTree( String key, Element rootElement, DefaultMutableTreeNode parent, String type, DB2Record data )
  {

     // Inactive objects get no folders or leaves.
     if(data instanceof DB2InactiveObject)
     	return;
     	  
  	 String subKey;
	DefaultMutableTreeNode tmp = parent;

	Enumeration list = rootElement.getChildren();

	Element listElement = null;
	Node node = null;

	// id of the last inserted buffer pool, needed to attach its objects
	String bufferPool = null;

	while(list.hasMoreElements())
	{
       HashMap data2 = null;

	   listElement = (Element)list.nextElement();

	   // Folder elements become folder nodes and recurse with the same key and record. A folder
	   // with link="objects" instead lists the objects of the buffer pool whose BPn leaf came
	   // earlier among the same siblings, so the XML must put that leaf first; without it
	   // bufferPool is null and insertObjects adds nothing.
	   if(listElement.getName().equalsIgnoreCase("folder"))
	   {

          tmp = new DefaultMutableTreeNode(new Node(listElement.getAttributeValue( "name" ), "", 1));
          
          lastFolderName = listElement.getAttributeValue( "name" );
							
		  treeModel.insertNodeInto(tmp, parent, parent.getChildCount());

		  String obValue = listElement.getAttributeValue("link"); // "Objects" or Buffers

		  // object attached?
		  if(obValue != null && obValue.equalsIgnoreCase("objects"))
		  {
			  insertObjects(key, tmp, bufferPool, listElement);

			  // Reset so each further objects folder needs its own preceding BPn leaf.
			  bufferPool = null;
		  }
		  else
	      {
		  	insertSubTree(key, listElement, tmp, type, data);
	      }
	   }
	   else if(listElement.getName().equalsIgnoreCase("leaf"))
	   {
		  // add leaf
		  
		   DefaultMutableTreeNode leaf = null;
           
		   String leafName = listElement.getAttributeValue( "name" );
		   String leafType = listElement.getAttributeValue("type"); // "table" or "barchart" or "piechart"
           
		   // A new Node is made only for the four NODE_TYPE fields, compared by reference; table
		   // leaves get icon 18, other leaf types icon 7.
		   if( type == NODE_TYPE_BPn || type == NODE_TYPE_OBJn || type == NODE_TYPE_Sys || type == NODE_TYPE_BPComp)
              node = new Node(leafName, "",
                                    leafType.equalsIgnoreCase("table") ? 18 : 7 );
                                    
            subKey = null;

            if(key != null)
               subKey = key.trim();

            // Example: key "BP1" and a barchart leaf of type BPn after folder "Hit ratios" give
            // the display path "BP1-Hit ratios-"; a table leaf with the same key gives "BP1-".
            String tooltip = "";

			if(subKey != null)
	            tooltip = subKey + "-";
	            
			if((leafType.equalsIgnoreCase("piechart") || leafType.equalsIgnoreCase("barchart") ) && (type == NODE_TYPE_BPn || type == NODE_TYPE_BPComp))  
			{
			    tooltip = tooltip + lastFolderName + "-";
            }
            
            node.setMode(type);
            node.setDisplayPath(tooltip);
            node.setDrawable(true);

            node.setReferenceToXmlDefinition(listElement);  
            
            // simple charttypes, needed for BPn special handling
			int type2 = -1;

            // type2 maps the leaf type to a chart type: piechart 12, barchart 10, table
            // CHART_TYPE_TABLE, anything else -1, which onTreeNodeDoubleClicked does not open.
            if(leafType.equalsIgnoreCase("piechart"))
              type2 = 12;
            else if(leafType.equalsIgnoreCase("barchart"))
            {
				type2 = 10;
				
				String scrollLabel = listElement.getAttributeValue("scrollLabel");
				
				// risky; we assume that if the xml contains a scrolllabel value for a barchart, it
				// is a bp related barchart. otherwise, this attribute is not given in the xml definitions file.
				if((scrollLabel != null) && (scrollLabel.length() > 0))
				{
					node.setScrollLabel(scrollLabel);
				}	
            }
			else if(leafType.equalsIgnoreCase("table"))
              type2 = ChartDefinition.CHART_TYPE_TABLE;

			String counterLabel = "ITEM";
			String counterName = "columnName";
			String counterValue = "legendName";
			
			// Tables read PMCounter elements with symbName and label attributes; charts read ITEM
			// elements with columnName and legendName.
			if(type2 == ChartDefinition.CHART_TYPE_TABLE)
			{
				counterLabel = "PMCounter";
				counterName = "symbName";
				counterValue = "label";
			}

			ChartDefinition definition = this.chartParser.getChartDefinition(listElement, type, leafName, counterLabel, counterName, counterValue, type2);

			// BPComp leaves carry no data of their own; their bar chart is built from the linked
			// records when it is opened.
			if(type != NODE_TYPE_BPComp)
			{
			     data2 = calculateHashmap(definition, data);
			     
			     // this is what will be drawed
			     node.setData(data2);
			}
            
               node.setChartType(type2);
            
               leaf = new DefaultMutableTreeNode(node);
		       treeModel.insertNodeInto(leaf, parent, parent.getChildCount());
		       
               // The buffer pool id becomes the node's key for its bar chart and the bufferPool
               // used by a later objects folder; the record must contain bufferpool_id here.
               if(type == NODE_TYPE_BPn)
               {
					Object tmp3 = data.get( "bufferpool_id" );

				    bufferPool = tmp3.toString();
				    node.setKeyValue(bufferPool);
               }
               else if(type == NODE_TYPE_BPComp)
               {
                    node.setKeyValue("BPComp");
               }             
       }
    }

  }

	public boolean isRunningWithinPE() {
		return getRootFrame() instanceof SystemOverview;
	}

   /**
    * key is appended directly to "/gif" with no separator added. The MediaTracker wait makes the
    * image fully loaded, with its size known, before the icon is returned; a failed wait is only
    * printed.
    */
   public ImageIcon loadImage( String key )
   {
       ImageIcon icon = new ImageIcon( getClass().getResource( "/gif" + key ));
       
       // wait until the image is completely loaded
       MediaTracker tracker = new MediaTracker(this);
       tracker.addImage(icon.getImage(), 0);
       
       try
       {
           tracker.waitForAll();
       }
       catch(Exception e)
       {
           e.printStackTrace(System.out);
       }
       
       return icon;
   }

   /**
    * Starts a standalone frame without root frame or subsystem, which therefore runs in z/OS mode.
    */
   public static void main( String[] args )
   {
 	 BpaFrameKey bpaFrameKey = null; 
 	 
 	 bpaFrameKey = new BpaFrameKey();
     bpaFrameKey.setUser("GENERIC_BPA_USER");
     bpaFrameKey.setSubSystem(null);

	 new BpaMainFrame( null, bpaFrameKey ).show();
   }
   
    /**
     * x and y are accepted but only the event positions the menu.
     */
    final void onDataviewPopupMenue(int x, int y, MouseEvent e)
    {	    
	   generatePopupMenueForDataview(e);
    }
   
   private void onHelp()
   {
   	 HelpFrame.getInstance().displayHelp("main_window_of_buffer_pool_analyzer_htm");
   }
   
   /**
    * Lets the user pick a .bpd file, remembers its directory under OBJECTPLACEMENT.OPEN, and opens
    * a non-modal ObjectPlacementDlg for it; a dialog that reports invalid input is disposed
    * without being shown.
    */
   private void onObjectPlacement()
   {
   		Object data = PersistenceHandler.getPersistentObject("BPA", "OBJECTPLACEMENT.OPEN");
   		
   		if(data != null && (data instanceof File))
   	  		this.directory = (File)data;
      	 
      	JFileChooser fileChooser = new JPureFileChooser();
      	
		// Without a stored directory that exists, the chooser starts in the parent of the working
		// directory.
		fileChooser.setCurrentDirectory( (directory != null && directory.exists() == true) ? directory : new File(".."));
		GeneralFilter filterBPD = new GeneralFilter( ".BPD".toUpperCase(), "Buffer Pool Data Files (*.bpd)");
		fileChooser.addChoosableFileFilter( filterBPD );

		if( fileChooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION )
		{
			directory = fileChooser.getSelectedFile().getParentFile();
			PersistenceHandler.setPersistentObject("BPA", "OBJECTPLACEMENT.OPEN", directory);

			try
			{
			  setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
              ObjectPlacementDlg dlg = new ObjectPlacementDlg(this, getRootXml(), fileChooser.getSelectedFile());
            
              if(!dlg.getValidity())
              	dlg.dispose();
              else
	          {
	      	      dlg.setModal(false);
	      	      dlg.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	             
	              dlg.addWindowListener(new WindowAdapter() 
	                    { 
    			    public void windowClosed(WindowEvent e) 
    		   		{
                		tree.requestFocus();      
    		   		}
    		                
	                });

	                dlg.show();
	           }
            }
            catch(OutOfMemoryError e)
			{
			    TraceRouter.println(16384, 1, e.toString());
				Utility.getMessageBox().showMessageBox(5023);
				e.printStackTrace(System.err);
			}
		    catch(Throwable t)
		    {
		    	handleExceptionPublic(t);
		    }
            
            setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
		}
   }  
   
   /**
    * Loads a .bpd file: updates the toolbar labels, replaces the parser, re-creates empty System
    * and Buffer Pools folders, closes all frames, then parses the file and fills the tree.
    */
   private void onOpen()
   {
   		Object data = PersistenceHandler.getPersistentObject("BPA", "REPORTING.OPEN");
   		
   		if(data != null && (data instanceof File))
   	  		this.directory = (File)data;
      	 
      	final JFileChooser fileChooser = new JPureFileChooser();
      	
		fileChooser.setCurrentDirectory( (directory != null && directory.exists() == true) ? directory : new File(".."));
		GeneralFilter filterBPD = new GeneralFilter( ".BPD".toUpperCase(), "Buffer Pool Data Files (*.bpd)");
		fileChooser.addChoosableFileFilter( filterBPD );

		if( fileChooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION )
		{
			currentlyOpenedBPDFile = fileChooser.getSelectedFile();
			
			setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
			directory = fileChooser.getSelectedFile().getParentFile();
			PersistenceHandler.setPersistentObject("BPA", "REPORTING.OPEN", directory);
			String fileBPD = fileChooser.getSelectedFile().toString();
			labelsForToolBar[this.LABEL_FILENAME].setToolTipText(resNLSB1.getString("Reporting_file_name___") + fileBPD );
			
			// Long paths keep only their last 30 characters, so a 45-character path is shown as
			// "..." followed by its final 30; the full path stays in the tooltip.
			if(fileBPD.length() > 30)
				fileBPD = "..." + fileBPD.substring(fileBPD.length()- 30, fileBPD.length());
				
			labelsForToolBar[this.LABEL_FILENAME].setText(fileBPD);
			
			// parse data
			
			if(parser != null)
				parser.clearData();
			
			parser = new BpaParser(fileChooser.getSelectedFile(), 1);
			new ChartParser ();
			
			// generate systemFolder to be sure in not NULL
			
			treeModel.removeNodeFromParent(this.systemFolder);
			this.systemFolder = null;
			this.systemFolder = new DefaultMutableTreeNode(new Node("System", "", 2));
			
			treeModel.insertNodeInto(this.systemFolder, report, report.getChildCount());
			
			// recreate the buffer pool folder
			
			treeModel.removeNodeFromParent(this.bpFolder);
			this.bpFolder = null;
			
			this.bpFolder = new DefaultMutableTreeNode(new Node(resNLSB1.getString("Buffer_Pools"),   "", 1));	
	   			
         	treeModel.insertNodeInto(bpFolder, report, report.getChildCount());
	   	     
	   	    // Rows are expanded again after the folders were re-inserted; the numbers match the
	   	    // z/OS skeleton built by initTree.
	   	    tree.expandRow( 0 );  
        	tree.expandRow( 1 );
        	tree.expandRow( 2 );
        	tree.expandRow( 4 );

			// Frames of the previous file are closed before parsing, so no frame from the old data
			// remains open.
			this.closeAll();
			
			try
			{
				// parse
				if(parser.parse())
				{
					TreeMap tmap2 = null;
	
					// Index 2 holds the system records, index 0 one record per buffer pool.
					TreeMap tmap[] = parser.getRowsOfData();
	
					tmap2 = tmap[2];	// DB2System !!!
					this.fillStartEndFields(tmap2);

				   // fill system and buffer pool comparison data
					this.fillTree(tmap2, systemFolder, NODE_TYPE_Sys, null, -1);
					// The system map feeds both the System folder and the buffer pool comparison
					// subtree under Buffer Pools before the per-pool nodes are added.
					this.fillTree(tmap2, bpFolder, NODE_TYPE_BPComp, null, -1);
				   
				   // one node per buffer pool
					tmap2 = tmap[0];
					// Every buffer pool record gets its own node named by bufferpool_id with icon
					// 4.
					this.fillTree(tmap2, bpFolder, NODE_TYPE_BPn, "bufferpool_id", 4);
				   
					tree.expandRow( 3 );			
				   }
				else
				{
				   JOptionPane.showMessageDialog(null, resNLSB1.getString("Parsing_failed._Input_file"));
				}
			}
			catch(OutOfMemoryError e)
			{
			    TraceRouter.println(16384, 1, e.toString());
				Utility.getMessageBox().showMessageBox(5023);
				e.printStackTrace(System.err);
			}
		    catch(Exception e)
		    {
		    	handleExceptionPublic(e);
		    }
		    catch(Throwable t)
	    	{
				handleExceptionPublic(t);
	    	}

         setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
      }
   }  

    /**
     * Exports each selected desktop frame to a new temporary HTML file and opens it: data views
     * through exportToHTML, other frames by exporting each JScrollPane panel with HTMLExporter.
     * Message 5008 appears when nothing was exported.
     */
    private void onOpenDataViewInBrowser()
    {
       	JInternalFrame allDataViewInternalFrames[] = this.desktopForDataviews.getAllFrames();
    	String file = null;
       	boolean isSuccess = false;
       	
       	File temp = null;
       	
       	// export each selected frame into a temporary html file and display it
    	for(int i = 0; i < allDataViewInternalFrames.length; ++i)
       	{
    		if(allDataViewInternalFrames[i].isSelected())
    		{
    			// The millisecond time keeps file names distinct between calls; each file is
    			// created empty and marked for deletion when the JVM exits.
    			file = "dataview_temporary_" + Long.toString(System.currentTimeMillis(), 10);
    			
    			temp = getTemporaryUserDirectory();
    			
    			if(temp == null)
    				return;
    				
    			String FILESEPARATOR = CONST_SYSOVW.FILESEPARATOR;

    			temp = new File(temp.getAbsolutePath() + FILESEPARATOR + file);
    			
    			if(temp.exists() == false)
    			{
    				try
    				{ 
    					temp.createNewFile();
    					temp.deleteOnExit();
    				}
    				catch(IOException e)
    				{
    					Utility.showError(e.getMessage());
    					return;
    				}
    			}
    			
    			if(allDataViewInternalFrames[i] instanceof DataViewInternalFrame)
       			{
       				// dataview extraction
       				isSuccess = true;
       				((DataViewInternalFrame)allDataViewInternalFrames[i]).getDataView().exportToHTML(temp.getAbsoluteFile());

				HTMLView.displayFile(temp.getAbsoluteFile(), "Dataview Export", currentlyOpenedBPDFile != null ? "Dataview extracted from " + currentlyOpenedBPDFile.toString(): "Dataview");
    			 }
    			 else if(allDataViewInternalFrames[i] instanceof JInternalFrame)
       			 {
    			 	try
    			 	{
				    	HTMLExporter exp = new HTMLExporter(new FileOutputStream(temp), "Values");
						exp.setNumberOfPrintableRows(4);
						exp.enablePrintableRows(true);
						exp.setNumberOfPrintableColumns(3);
						exp.enablePrintableColumns(true);
						exp.setSplitAfterColumns(2);
						exp.enableSplitAfterColumns(true);
    			 		
    			 		Component[] c2 = allDataViewInternalFrames[i].getContentPane().getComponents();
    			 		
    			 		// Every scroll pane in the content pane is exported into the same stream,
    			 		// and the file is displayed after each export.
    			 		for(int j = 0; j < c2.length; ++j)
    			 		{
    			 			if(allDataViewInternalFrames[i].getContentPane().getComponent(j) instanceof JScrollPane)
    			 			{
       				 			isSuccess = true;
						
								JPanel p = (JPanel)((JScrollPane)allDataViewInternalFrames[i].getContentPane().getComponent(j)).getViewport().getView();
								
								try 
								{
									exp.export(p, currentlyOpenedBPDFile != null
											? allDataViewInternalFrames[i].getTitle() + " (" + currentlyOpenedBPDFile.getName() + ")"
											: allDataViewInternalFrames[i].getTitle());
								} 
								catch (PMInternalException ex) 
								{
									Utility.showError(ex.getMessage());
								}
						
								HTMLView.displayFile(temp.getAbsoluteFile(), "Dataview Export", currentlyOpenedBPDFile != null ? allDataViewInternalFrames[i].getTitle() + " extracted from " + currentlyOpenedBPDFile.toString(): "Table");
							}
						}
				 	}
				 	catch(IOException e)
				 	{
				 		// Failing to open the output stream is only printed; isSuccess keeps its
				 		// earlier value.
				 		System.err.println(e);
				 	}
				 	
    			}
    		}
    	}
       	
       	if(isSuccess == false)
       		Utility.showError(5008);
    }
    
    /**
     * Adds a report chosen by the user to the tree: an html file becomes a drawable HTML node
     * under the text folder, an xml file is parsed by ReportHandler into the interactive folder.
     */
    private void onOpenExistingUwoReport()
   {
   		Object data = PersistenceHandler.getPersistentObject("BPA", "UWO.REPORTING.OPEN");
   		
   		if(data != null && (data instanceof File))
   	  		this.directory = (File)data;
      	 
      	JFileChooser fileChooser = new JPureFileChooser();
      	
		fileChooser.setCurrentDirectory( (directory != null && directory.exists() == true) ? directory : new File(".."));
		GeneralFilter filterBPD = new GeneralFilter( ".HTML".toUpperCase(), "Text Report Data Files (*.html)");
		GeneralFilter filterBPD2 = new GeneralFilter( ".XML".toUpperCase(), "Graphical Report Data Files (*.xml)");

		fileChooser.addChoosableFileFilter( filterBPD );
		fileChooser.addChoosableFileFilter( filterBPD2 );

		if( fileChooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION )
		{
			currentlyOpenedBPDFile = fileChooser.getSelectedFile();
			
			setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
			directory = fileChooser.getSelectedFile().getParentFile();
			PersistenceHandler.setPersistentObject("BPA", "UWO.REPORTING.OPEN", directory);
		
			DefaultMutableTreeNode tmp = null;
			
			// add this report to tree
			boolean isXml = fileChooser.getSelectedFile().getName().endsWith("xml") || fileChooser.getSelectedFile().getName().endsWith("XML");
            
            if(!isXml)
            {
        	    Node n = new Node(fileChooser.getSelectedFile().getName(), "", 17);
        	    n.setChartType(ChartDefinition.CHART_TYPE_HTML);
        	    n.setDrawable(true);
        	    n.setHeadline("Buffer Pool Analysis - Text Report");
        	    try
        	    {
        	    	n.setLocation(fileChooser.getSelectedFile().toURL());
        	    }
        	    catch (MalformedURLException exception)
        	    {
        	    	exception.printStackTrace();
        	    }
        	    tmp = new DefaultMutableTreeNode(n);
				treeModel.insertNodeInto(tmp, reportUwoText, reportUwoText.getChildCount());
            }
            else
            {
            	ReportHandler handler = new ReportHandler(fileChooser.getSelectedFile(), treeModel, reportUwoInteractive);
            	handler.parseData();
            }
		}	

       setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
   }  

   /**
    * Inside a SystemOverview root frame the host shows the product information; a standalone frame
    * shows the splash screen for 60000 instead.
    */
   private void onProductInformation()
   {
      
      if(getRootFrame() instanceof SystemOverview) 
      {
      	try
      	{
      		((SystemOverview)getRootFrame()).getProductInformation();
      	}
      	catch(Exception e)
      	{
      		TraceRouter.println(1, 3, e.getMessage());
      	}
      }
      else 
      {
          showSplashScreen(60000);
      }
   }

   /**
    * Picks a .trace file, remembers its directory under SIMULATION.OPEN, rejects zero-length
    * files, and opens a non-modal SimulationParameterDlg; errors while building the dialog are
    * shown with their message.
    */
   private void onStartSimulation()
   {
   		Object data = PersistenceHandler.getPersistentObject("BPA", "SIMULATION.OPEN");
   		
   		if(data != null && (data instanceof File))
   	  		this.directory = (File)data;
      	 
      	JFileChooser fileChooser = new JPureFileChooser();
      	
		// Unlike the other choosers, the fallback directory is made absolute here.
		fileChooser.setCurrentDirectory((directory != null && directory.exists() == true) ? directory : new File("..").getAbsoluteFile());
		
		GeneralFilter filterTrace = new GeneralFilter( ".TRACE".toUpperCase(), "Buffer Pool Trace Files (*.trace)");
		fileChooser.addChoosableFileFilter( filterTrace );

		if( fileChooser.showOpenDialog( this ) != JFileChooser.APPROVE_OPTION )
		    return;
		    
		directory = fileChooser.getSelectedFile().getParentFile();
		PersistenceHandler.setPersistentObject("BPA", "SIMULATION.OPEN", directory);
		
		if(fileChooser.getSelectedFile().length() == 0)
		{
			Utility.showError(resNLSB1.getString("File_has_zero_length._Simu"));
			return;
		}
		
		SimulationParameterDlg dlg = null;
		
		try
		{
			dlg = new SimulationParameterDlg(this, fileChooser.getSelectedFile());
		
			dlg.setModal(false);
			dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			dlg.show();
		}
		catch(Throwable e)
		{
			Utility.showError(resNLSB1.getString("Exception") + e.getMessage());
			e.printStackTrace(System.out);
		}
   }  
   
   /**
    * Arranges all frames row by row in equal cells filling the desktop. It starts from a square
    * grid of f = ceil(sqrt(n)) and drops a row when the frames still fit; 5 frames give f = 3,
    * rows drop to 2 because 2x3 = 6 covers 5, leaving cells a third wide and half high.
    */
   private void onTile()
    {
        if(this.desktopForDataviews == null)
            return;
            
        Dimension d  = desktopForDataviews.getSize();
        
        JInternalFrame[] allFrames = desktopForDataviews.getAllFrames();
        
        int cell = allFrames.length;
        int x = 0;
        int y = 0;

        if(cell == 0)
            return;
            
        double f = Math.ceil(Math.sqrt(cell));    
        
        double lines = f;  
        double columns = f;
        
        if((lines - 1)*columns >= cell)
        {
            lines -= 1.0;
        }
        
        if(lines*(columns-1) >= cell)
        {
            columns -= 1.0;
        }
        
        double delX = d.getWidth() / columns;
        double delY = d.getHeight() / lines;
        
        for(int i = 0; i < cell; ++i)
        {
            allFrames[i].setLocation((int)(x * delX), (int)(y * delY));
            allFrames[i].setSize((int)delX, (int)delY);
            
            ++x;
            // Rows wrap after f frames; f always equals columns, since the column test can never
            // pass after the row test, because (f-1)² is less than n.
            if(x == f)
            {
                x = 0;
                ++y;
            }
        }
    }

   /**
    * Deletes results chosen in the tree: a Results folder (chart type 100), after confirmation,
    * deletes every child's location and node; a drawable HTML node, after message 5018 returns 0,
    * deletes its own location and node. All other nodes are ignored.
    */
   final void onTreeNodeDelete(int row, TreePath path)
   {
       Object selectedObject = path.getLastPathComponent();
	   DefaultMutableTreeNode parent = (DefaultMutableTreeNode)(selectedObject);
	   
	   if( selectedObject == null ) 
	      return;
	  			
	   Node data = (Node)parent.getUserObject();

	   boolean isDrawable = data.isDrawable();
	   
	   int type = data.getChartType();
	   
	   // only result folders (100) and drawable nodes can be deleted
	   if(isDrawable == false && type != 100)			
	        return;
	        
	   if(type == 100)
	   {
	       if(JOptionPane.showConfirmDialog(this, resNLSB1.getString("Do_you_want_to_permanently"), resNLSB1.getString("Delete_Confirmation"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
	       {
	            // delete all
		   		int n = parent.getChildCount();

		   		resNLSB1.getString("Key1");

		   		DefaultMutableTreeNode tm = null;	
                
                // Children are visited from last to first because each deletion removes a node
                // from parent, which would shift the later indices of a forward loop.
                for(int i2 = n-1; i2 >= 0; --i2)
                {
                    tm = (DefaultMutableTreeNode)parent.getChildAt(i2);
                    
                    if(tm == null || tm.getUserObject() == null || !(tm.getUserObject() instanceof Node))
                        continue;
                    
                    deleteExternalDirectory(((Node)tm.getUserObject()).getLocation().toExternalForm(), tm);
                } 
	            return;
            }
            else
                return;	   
	   }
	   else if(type == ChartDefinition.CHART_TYPE_HTML)
	   {
	       	String location = data.getLocation().toExternalForm();
	       	
	       	// strip away "file:" prefix
	       	if(location.startsWith("file:"))
	    		location = stripFileScheme(location);
	    		
	       	// The confirmation shows the path without its file scheme, and 0 is taken as the
	       	// approving answer.
	       	if(Utility.getMessageBox().showMessageBox(5018, 7, 1, new Object[]{location}) == 0)
	       	{
            	deleteExternalDirectory(location, parent);
	       	}
	   }
	   else
	   {
	   	   	return;
	   }
	   
	   tree.requestFocus();
   }

   // id is index of selected row, path is the complete treepath for this row
   final void onTreeNodeDoubleClicked(int id, TreePath path)
   {
       Object selectedObject = path.getLastPathComponent();
	   DefaultMutableTreeNode ids = (DefaultMutableTreeNode)(selectedObject);
	   
	   if( selectedObject == null ) 
	      return;
	  			
	   Node data = (Node)ids.getUserObject();

	   boolean isDrawable = data.isDrawable();
      
     String text = null;
                
     // The frame name is display path plus node text, with the location in brackets when present,
     // e.g. "BP1-Hit ratios-Getpages"; an open frame with that name is just brought forward.
     text = data.getDisplayPath() + data.toString();
	  
   	 // if the node has a location, it is part of the frame name
   	 if(data.getLocation() != null)
   	 	text += " [" + data.getLocation().toString() + "]";
	  
	 if(activateFrameIfExistent(text))
	 	return;
	   
	   if(isDrawable)
	   {
		   int type = data.getChartType();
		   
		   // HTML nodes open in HTMLView from their location; barchart type 10 rebuilds a
		   // BPOBJCOMP definition and charts the records linked to the node's key value.
		   if(type == ChartDefinition.CHART_TYPE_HTML)
		   {
		   	    this.generateFrameWithHtmlContent(data, data.getLocation());
		   }
		   else if(type == 10)
		   {
		      ChartDefinition definition = this.chartParser.getChartDefinition(data.getReferenceToXmlDefinition(), 
					    "BPOBJCOMP", 
					    data.getDisplayPath() + data.toString(), "ITEM", "COLUMNNAME", "LEGENDNAME", 10);
		   
	 	      generateFrameWithBarChart(data, data.getKeyValue(), definition);
		   }
		   
		   if(type == 12)
		   {
		      // The pie definition is looked up by the node's mode and text only, unlike the
		      // barchart case.
		      ChartDefinition definition = this.chartParser.getChartDefinition(
				data.getMode(),
				data.toString()
			  );
	
	 	     generateFrameWithPieChart(text, data, definition);
		   }
		   else if(type == ChartDefinition.CHART_TYPE_TABLE)
		   {
	 	        generateNameValueTable(text, data);
		   }
		   else if(type == ChartDefinition.CHART_TYPE_PMMATRIX)
		   {
			  	generateMatrix(text, data);
		   }
		   else if(type == ChartDefinition.CHART_TYPE_DATAVIEW_FOR_FLUSHES)
		   {
			   // Set so confirmFrameAdded can append a file name to the data view's name.
			   currentlyOpenedBPDFile = new File(data.getLocation().toExternalForm());
		   	   generateDataviewForFlushes(text, data);
		   }
	   }
      
      tree.requestFocus();
   }

   /**
    * Builds a time-series data view from the D elements of the node's XML: r1 names the object, r2
    * its absolute counter and r3 the time in epoch milliseconds. Each point stores the increase
    * over that object's previous value, grouped per time key in a TreeMap.
    */
   private void generateDataviewForFlushes(String key, Node node)
   {
       // configuration
       
       DataViewConfiguration config = new DataViewConfiguration();
  
       config.setDisplayType(1);
	   config.setName(key);
	   
       config.setChartType(11);
	   config.setSelected(90);
  
       config.setShowGrid(false);
       config.setShowRuler(true);
       config.setShowScale(true);
       config.setShowTotals(false);
       config.getThreshold().setType(23);
	   config.setShowSnapshots(50);
       
       // read xml
	   //
	   Element rootElement = node.getReferenceToXmlDefinition();
       // Each Viewelement's text becomes one series name; it has to equal the r1 object names used
       // as data keys below.
       ListIterator list = rootElement.getElementsByTagName("Viewelement");

	   DataViewConfiguration.ViewElement element = null;
	   Element tmp = null;
	   
	   while(list.hasNext())
       {
	       tmp = (Element)list.next();
  	       element = config.addViewElement();
  	       element.setTexture(72);  
  	       element.setName(tmp.getData());
  	       element.setVisible(true);
       }
       
       DataViewInternalFrame internal = new DataViewInternalFrame(config);
       
       internal.getDataView().setMagneticScroll(false);
       
       internal.setLocation(10, 10);
       // add constraints
       internal.setIconifiable(true);
       internal.setMaximizable(true);
       internal.setResizable(true);
       internal.setClosable(true);
          
       internal.setTitle(key);
       internal.setName(key);
       internal.setFrameIcon(allIcons[7]);
       
	   // write initial data model
       //
	   list = rootElement.getElementsByTagName("D");
	   
	   // time stamp -> (object -> delta value), sorted by time
       TreeMap times = new TreeMap();
	   
	   String str1 = null;
	   String str2 = null;
	   String timeKey = null;
	   
       int n = 0;

	   Object objSeq = null;
	   int seqNum = 0, curNum=0;

	   // object -> last absolute value
       HashMap objAndValues = new HashMap();
       
       while(list.hasNext())
       {
           tmp = (Element)list.next();

            str1=  tmp.getAttributeValue("r1");
            str2 = tmp.getAttributeValue("r2");
	        timeKey = tmp.getAttributeValue("r3");
			  
            // Example: values 100, 130, 125 for one object give deltas 100, since the first has
            // base 0, then 30, then 0 for the drop, which is traced.
            objSeq = objAndValues.get(str1);
            
            if(objSeq == null)
                seqNum = 0;
            else
            {   
                try
                {
                    seqNum = Integer.parseInt(objSeq.toString());
                }
                catch(NumberFormatException e)
                {
                    TraceRouter.println(16384, 3, "Previous value : A number format exception occured while trying to parse '" + objSeq.toString() + "'as an integer.");
                    seqNum = 0;
                }
            }
			
			// write into hash map
	        objAndValues.put(str1, str2);
			
	        // check if an internal structure already is present. if so, fill, ...
	    	Object obj001 = times.get(timeKey);
	    	
	    	HashMap timeAndData1 = null; // contains object - delta values
	    	
	    	if(obj001 == null)
	    	{
				timeAndData1 = new HashMap();
				times.put(timeKey, timeAndData1);
	    	}
	    	else
				timeAndData1 = (HashMap)obj001;
				
            try
            {
                curNum = Integer.parseInt(str2);
            }
            catch(NumberFormatException e)
            {
                TraceRouter.println(16384, 3, "A number format exception occured while trying to parse '" + str2 + "'as an integer.");
                curNum = 0;
            }
            
            n = curNum - seqNum;
           
            if(n < 0)
            {
	            n = 0;
				TraceRouter.println(16384, 3, "The delta value was negative. Will be representated as zero. Now=" + curNum + " Previuous=" + seqNum);
            }
			
			// do not connect any data, just the delta data
            timeAndData1.put(str1, new Integer(n));
       }
	
	   Iterator snapIterator = times.keySet().iterator();
	   int number = 0;
	   HashMap h = null;
	   Object xx = null;
	   DataSnapshot snapshot = null;
	   Vector chartData = new Vector();
	   
	   while(snapIterator.hasNext())
	   {
	       ++number;
	       // create snapshot
	       xx = snapIterator.next();
	       h = (HashMap)(times.get(xx));
	       
	       snapshot = new DataSnapshot();
	       snapshot.setData(h);
	       Calendar cal = new GregorianCalendar();
		   // Time keys must parse as long; a non-numeric r3 throws NumberFormatException out of
		   // this method.
		   cal.setTime(new Date(Long.parseLong(xx.toString())));
	       snapshot.setTimeObject(cal);
	       chartData.add(snapshot);
	   }

	   	// At most 50 snapshots are visible at once; fewer points shrink the window to their count.
	   	if(number < 50)
		   config.setShowSnapshots(number);
	   	    
	   	for(int i = 0; i < chartData.size(); ++i)
            internal.addSnapshotData((DataSnapshot)chartData.elementAt(i));

    confirmFrameAdded(internal);
   }
    
    /**
     * Lays out the leaf's XML definition as a single panel and shows it in a frame 10% larger than
     * its preferred size; no counter values are filled in.
     */
    private void generateMatrix(String key, Node node)
    {
       Element element = node.getReferenceToXmlDefinition();
       JScrollPane pane = null;
       
       LayoutEngine engine = new LayoutEngine(null, null);
       engine.setVersion(Integer.MAX_VALUE);  

       if(element == null)
       {
           Utility.showError(resNLSB1.getString( "No_Xml_Definition_found_fo" ) + node.toString());
           return;
       }

       try
       {
          pane = (JScrollPane) engine.layoutNode( element );
       }
       catch (PMInternalException e)
       {
          e.printStackTrace();
          return;
       }
	  
	  JPanel panel = (JPanel)pane.getViewport().getView();
	  
       JInternalFrame table = new JInternalFrame(key, true, true, true, true);
       table.setLocation(countFrame % 8 * offsetX + countFrame / 8 * offsetX, countFrame % 8 * offsetY );
       table.setName(key);
       table.setFrameIcon(allIcons[node.getIconType()]);

	  Dimension d = panel.getPreferredSize();
       table.setSize( (int)d.getWidth() + (int)(d.getWidth() *0.1),
	  	           (int)d.getHeight() + (int)(d.getHeight() *0.1) );


       table.getContentPane().add(pane);
       
       confirmFrameAdded(table);
    }
   
   /**
    * Selects the clicked row and shows the popup that fits its node: Results folders get Delete
    * all, drawable HTML nodes Open and Delete, tables and charts Open; other nodes get no menu.
    */
   final void onTreeNodePopupMenue(int id, TreePath path, MouseEvent e)
   {
       Object selectedObject = path.getLastPathComponent();
	   DefaultMutableTreeNode parent = (DefaultMutableTreeNode)(selectedObject);
	   
	   if( selectedObject != null ) 
	   {
		   Node node = (Node)parent.getUserObject();

		   boolean isDrawable = node.isDrawable();
	 
		   int type = node.getChartType();
		   
		   if(type == 100)
		   {
		       tree.setSelectionPath(path);
		       this.generatePopupMenueForResultsNode(node, e);
		   }
		   else if(isDrawable)
		   {
		   	    tree.setSelectionPath(path);
		   	    if(type == ChartDefinition.CHART_TYPE_HTML)
		   	    {
		   	       generatePopupMenueForHtmlContent(node, e);
		   	    }
		   	    else if(type == ChartDefinition.CHART_TYPE_TABLE ||
		   	    		type == 10 ||
		   	    		type == 12)
		   	    {
		   	       generatePopupMenueForReportingContent(node, e);	
		   	    }
		   }
	   }
	   
	   tree.requestFocus();
   }  

   
   protected void setIcon()
   {
       setIconImage( allIcons[9].getImage() );
   }
  
   void setRootXml(Root val) {
   	   rootXml = val;
   }

   /**
    * Restores the size and location stored by dispose. A size needs both width and height,
    * otherwise 800x600; the location must be a Point, otherwise the window is centered; a
    * non-numeric stored size gives 800x600 centered even when a location was stored.
    */
   protected void setSizeAndLocation()
   {
   	  int width = 800;
   	  int height = 600;
   	  
   	  Object widthObj = PersistenceHandler.getPersistentObject("BPA", "MAINFRAME.SIZE.WIDTH");
   	  Object heightObj = PersistenceHandler.getPersistentObject("BPA", "MAINFRAME.SIZE.HEIGHT");
   	  Object locationObj = PersistenceHandler.getPersistentObject("BPA", "MAINFRAME.LOCATION");
      
      try
      {
		  if(widthObj != null && heightObj != null)
		  {
	   	  	width = Integer.parseInt(widthObj.toString());
	   	  	height = Integer.parseInt(heightObj.toString());
	   	  	setSize(width, height);
		  }
		  else
	   	  	setSize(800, 600);
	   	  	
		  if(locationObj != null && (locationObj instanceof Point))
		  	setLocation((Point)locationObj);
	  	  else
	  		Utility.centralizeWindow(this);
	  }
      catch(NumberFormatException e)
      {
	   	  setSize(800, 600);
	  	  Utility.centralizeWindow(this);
  	  }
   }

   /**
    * The system look and feel is set standalone, or in plugin mode only when BPADEBUG is "true"; a
    * failure is traced and the current look and feel stays.
    */
   protected void setUIManager()
   {
        try
        {
            if(this.plugin == false || (System.getProperty("BPADEBUG") != null && System.getProperty("BPADEBUG").equalsIgnoreCase("true")))
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
            TraceRouter.println(1, 0, e.getMessage());
        }
   }
   
   /**
    * A positive autodeath makes the window close by itself after that time; 0, as passed by
    * initialize, leaves it up until initialize turns its status off. The window runs on its own
    * thread.
    */
   private void showSplashScreen(int autodeath)
   {
    	status = new StatusWin(allIcons[16], "DB2 Buffer Pool Analyzer - March, 11th 2003");
        
        if(autodeath > 0)
        	status.showFor(autodeath);
        	
	    status.setShowStatus(true);
	    new Thread(status).start();
   }
   
   /**
    * Pairs a snapshot sum with its index in allSnapshots so the sums can be sorted while the
    * snapshots keep their places.
    */
   private class DoubleAndIndex
   {
   	   Double value;
   	   int index;
   	   
   	   DoubleAndIndex(Double value, int index)
   	   {
           this.value = value;
           this.index = index;
   	   }
   	   
   	   int getIndex()
   	   {
   	       return index;
   	   }
   	   
   	   Double getDouble()
   	   {
   	   	  return value;
   	   }
   }
   
   public String toString()
   {
   	  return super.toString();
   }
   
   /**
    * JTree that shows each node's own tooltip; setting an empty tooltip in the constructors
    * registers the tree with the tooltip manager, so getToolTipText(MouseEvent) is consulted.
    */
   static class BpaTree extends JTree
   {
       private final BpaMainFrame mainFrame;

       public BpaTree(BpaMainFrame mainFrame)
       {
           super();
           this.mainFrame = mainFrame;
           setToolTipText("");
       }

       public BpaTree(BpaMainFrame mainFrame, DefaultTreeModel treeModel)
       {
           super(treeModel);
           this.mainFrame = mainFrame;
           setToolTipText("");
       }

       public String getToolTipText(MouseEvent mouseEvent)
       {
           int row = getRowForLocation(mouseEvent.getX(), mouseEvent.getY());
           
           // Returns null off the rows, which shows no tooltip.
           if(row == -1)
           	  return null;
           
           TreePath selection = this.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
           
           DefaultMutableTreeNode node = (DefaultMutableTreeNode)(selection.getPathComponent(selection.getPathCount()-1));
           return ((Node)(node.getUserObject())).getTooltipText();
       }
   }

   /**
    * Draws each node with the icon of its Node icon type; types 0 and 1 swap with the expansion
    * state, and negative types keep the default icon.
    */
   private static class BpaTreeRenderer extends DefaultTreeCellRenderer
   {
       private final BpaMainFrame mainFrame;

       private BpaTreeRenderer(BpaMainFrame mainFrame)
       {
           super();
           this.mainFrame = mainFrame;
       }

       public Component getTreeCellRendererComponent(JTree tree, Object object, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
       {
           super.getTreeCellRendererComponent(tree, object, sel, expanded, leaf, row, hasFocus);

           // The node is found through the row's path rather than the value argument; rows without
           // a path keep the default icon.
           TreePath selection = tree.getPathForRow(row);
       
           if(selection != null)
           {
               DefaultMutableTreeNode node = (DefaultMutableTreeNode)(selection.getPathComponent(selection.getPathCount()-1));
               int index = ((Node)(node.getUserObject())).getIconType();
               
               // folder icons 0 and 1 switch with the expansion state
               if(index == 0 && expanded == false)
                   index = 1;
               else if(index == 1 && expanded == true)
                   index = 0;
                   
               if(index >= 0)
                  setIcon(mainFrame.allIcons[index]);
           }
       
           return this;
       }
   }
}
