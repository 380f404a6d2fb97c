/*
 * Runs a three-page wizard that loads recorded .BPD files, lets the user choose a subsystem, an
 * analysis type, counters, objects and a time window, and hands that choice to DataVisualizer to
 * draw a graphic. On page 0 the user picks files. Next parses them on a background thread while a
 * modal ProgressDialog blocks, and the results land in hmForBpds, keyed by file. Page 1 builds a
 * subsystem combo and tree from that map, and page 2 builds counter and object trees and reads the
 * recorded time range from it. Tree listeners keep shared selection flags that decide whether
 * Create is enabled. Pages and panes are found by fixed component indexes, so the add order in the
 * getInnerPane methods and in initialize must not change.
 */
package com.ibm.db2pm.bpa.longterm;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.utils.CheckNode;
import com.ibm.db2pm.bpa.utils.JFileChooserForLTA;
import com.ibm.db2pm.bpa.utils.RadioButtonNode;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.iframe.ScrolledDesktopPane;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionListener;
import com.ibm.db2pm.bpa.utils.CheckRendererForTreeInLTA;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import java.text.DateFormat;
import java.util.Iterator;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import com.ibm.db2pm.bpa.parser.DB2System;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.TreeMap;
import javax.swing.tree.TreeNode;
import com.ibm.db2pm.bpa.definitions.BpaIcons;
import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import javax.swing.event.ListSelectionEvent;
import javax.swing.text.PlainDocument;
import com.ibm.db2pm.bpa.parser.DB2Bufferpool;
import com.ibm.db2pm.bpa.parser.DB2Object;
import com.ibm.db2pm.bpa.utils.RadioButtonRendererForTreeInLTA;
import java.util.Set;
import javax.swing.tree.TreeSelectionModel;
import java.awt.Color;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import java.awt.Cursor;
import javax.swing.KeyStroke;

//========================================================================================================
//===   C L A S S     L o n g T e r m A n a l y s i s D l g                                            ===
//========================================================================================================
public class LongTermAnalysisDlg extends CommonPMFrame
									implements FrameKey,
										ActionListener,
										KeyListener,ListSelectionListener, ResultDispatcher 
{
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"+
                                            "5724-F89\n"+
                                            "5724-F90\n"+
                                            "5655-J49\n"+
                                            "5655-J50\n"+
                                            "5697-H82\n"+
                                            "\n"+
                                            "(C) Copyright Example Vendor "+ "1985, 2009.\n";
	
    private static final int SIZE_X = 800;
    private static final int SIZE_Y = 500;


    /**
     * Static, so its value is shared by every dialog instance: onSelectOne and onSelectAll store
     * the file chooser's file type combo index here, and getComboIndex reads it back.
     */
    static int indexInCombo = 1;
    private BpaMainFrame bpaMainFrame = null;
    private ScrolledDesktopPane scrolledDesktopPane = null;
    /**
     * Number of wizard pages; onSwitch clamps currentPanelNo into 0..totalPanelCount-1, so with 3
     * the valid pages are 0, 1 and 2.
     */
    private int totalPanelCount = 3;
    /**
     * Index into allPanels of the page now shown: 0 is file selection, 1 is subsystem and analysis
     * type, 2 is counters, objects, time frame and graphic name.
     */
    private int currentPanelNo = 0;
    /**
     * Row selected in the analysis type list, 0..5 in the order of the IX_ constants;
     * getOutputInformation returns it boxed as an Integer.
     */
    private int indexOfAnalysisTypeSelection = 0;
    private ArrayList indexInListSelectedFiles = null;
    /**
     * Display names of the counter nodes that were checked, rebuilt from the counter tree that
     * fits typOfAnalysis each time onCreate runs.
     */
    private ArrayList counters = null;
    private ArrayList objects = null;					// list of all objects which were selected
	
	/*
	 * Key: a Bpd file
	 * Value: TreeMap[] with the information of this file; TreeMap[2] holds its DB2 systems
	 */
	private HashMap hmForBpds = new HashMap<>();
    /**
     * Staging map that the parse thread fills with file -> parse result; onConfirmFileSelection
     * copies its entries into hmForBpds after the modal progress dialog returns.
     */
    private HashMap hmForBpds2 = new HashMap();
    /**
     * Keeps the rows that BpaParser.getRowsOfData returned for each parsed file, keyed by the
     * File, so results persist between runs of the parse task.
     */
    private HashMap allInputData = new HashMap();
    /**
     * Top-level counter names shown in every counter tree. The last two, hit_ratio and miss_ratio
     * at indexes 5 and 6, are left out of the n-to-1 pie counter tree and placed in the separate
     * ratio tree instead.
     */
    private String[] summarized = {"getpage_tot", "read_page", "read_request", "write_page",
                                   "write_req", "hit_ratio", "miss_ratio"};
    /**
     * The detailed_* arrays list the child counters of one summarized counter;
     * getDetailedArrayList chooses among them by the parent's name.
     */
    private String[] detailed_read_page = {"read_page_dyn", "read_page_list", "read_page_seq",
                                           "read_page_sync"};
    private String[] detailed_read_request = {"read_req_dyn", "read_req_list", "read_req_seq",
                                              "read_req_sync"};
    private String[] detailed_getpage = {"getpage_random", "getpage_ridlist", "getpage_sequent"};
    private String[] detailed_write_page = {"write_page_async", "write_page_sync"};
    private String[] detailed_write_request = {"write_req_async", "write_req_sync"};
    /**
     * Distinct subsystem ids gathered by getSystemList, one per entry, with no nulls;
     * getTreeForSystemOverview makes one node per entry, and null means there are no systems to
     * show.
     */
    private String[] systemsInList = null;
    /**
     * Files of the current selection, rebuilt from the keys of hashmapAllFiles on every confirm of
     * page 0; the trees, time stamps and combo iterate it to look up parsed data in hmForBpds.
     */
    private Vector vectorForFiles = null;
    private Vector vectorForDisplay = null;
    private Vector vectorForNewFiles = null;
    private Vector vectorForRemoveFiles = null;
    /**
     * Snapshot of the files that were loaded last time. Null means nothing has been loaded yet, so
     * onConfirmFileSelection takes the full-parse path; otherwise it is diffed against
     * vectorForFiles to parse only the new files.
     */
    private Vector vectorForPreviousSelections = null;
    /**
     * from and to hold the recorded range, the earliest begin and latest end time stamp of the
     * chosen subsystem across the files; fromNew and toNew hold the user's window, which onCreate
     * checks to lie within that range.
     */
    private Calendar from = Calendar.getInstance();
    private Calendar to = Calendar.getInstance();
    private Calendar fromNew = Calendar.getInstance();
    private Calendar toNew = Calendar.getInstance();
    /**
     * Command strings set on the buttons; actionPerformed compares the incoming command against
     * the same literal texts.
     */
    private static final String COMMAND_NEXT = "NEXT";
    private static final String COMMAND_CREATE = "CREATE";
    private static final String COMMAND_BACK = "BACK";
    private static final String COMMAND_CANCEL = "CANCEL";
    private static final String COMMAND_HELP = "HELP";
    private static final String COMMAND_ADD_FILES = "ADDFILES";
    private static final String COMMAND_REMOVE_SELECTED = "REMOVESELECTED";
    private static final String COMMAND_REMOVE_ALL = "REMOVEALL";
    private static final String COMMAND_STOP = "STOP";
    private static final String COMMAND_RESET_FROM = "RESET_FROM";
    private static final String COMMAND_RESET_TO = "RESET_TO";
    private static final String COMMAND_OK_TIMEFRAME = "OK";
    private static final String COMMAND_OK_GRAPHICNAME = "OK_Graphic";
    /**
     * Possible values of typOfAnalysis; changeDescription assigns the same literals, which are
     * interned compile-time constants, so the == comparisons in the key listeners match them.
     */
    private static final String WEEKLY_VIEW = "WeeklyView";
    private static final String DAILY_VIEW = "DailyView";
    private static final String CONTINOUS_VIEW = "View of a period of time";
    private static final String BAR_VIEW = "BarView";
    private static final String PIE_VIEW_1_n = "PieView 1 to n";
    private static final String PIE_VIEW_n_1 = "PieView n to 1";
    /**
     * Indexes of the analysis types; they match the row order of ANALYSIS_TEXTS_FOR_TREE, the
     * cases of changeDescription and the type number that getFileName passes for the output
     * directory.
     */
    public static final byte IX_WEEKLY_VIEW = 0;
    public static final byte IX_DAILY_VIEW = 1;
    public static final byte IX_CONTINOUS_VIEW = 2;
    public static final byte IX_BAR_VIEW = 3;
    public static final byte IX_PIE_VIEW_1_n = 4;
    public static final byte IX_PIE_VIEW_n_1 = 5;
    /**
     * Localized labels for the analysis type list, in IX_ order, so a row index maps straight to a
     * type in changeDescription.
     */
    private static final String[] ANALYSIS_TEXTS_FOR_TREE = {NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TYPES_WeeklyView"),
                                                             NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TYPES_DailyView"),
                                                             NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TYPES_ContinousView"),
                                                             NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TYPES_BarChartView"),
                                                             NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TYPES_PieChartView_1/n"),
                                                             NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TYPES_PieChartView_n/1")};
    /**
     * Starts as the weekly view, which matches row 0, the row getListScrollPaneAnalysisType
     * preselects.
     */
    private String typOfAnalysis = this.WEEKLY_VIEW;
    private String subSystem = null;
    private String graphicsName = "";
    /**
     * Last full text of whichever field was edited through a DocumentListenerLTA; all three text
     * fields share this one field.
     */
    private String text = "";
    /**
     * Subsystem chosen at the previous Next from page 1; onNext compares the current combo choice
     * against it to find out whether the object trees must be rebuilt.
     */
    private String olderSelection = "";
    /**
     * The counter trees are treeC for checkbox counters, treeC_PV for single-choice counters in
     * the 1-to-n pie view, and treeC_PV_n plus treeC_Ratio for the n-to-1 pie view; treeO and
     * treeO_PV are the object trees and treeS is the read-only subsystem overview.
     */
    private JTree treeC = null;
    private JTree treeC_PV = null;
    private JTree treeC_PV_n = null;
    private JTree treeC_Ratio = null;
    private JTree treeO = null;
    private JTree treeO_PV = null;
    private JTree treeS = null;
    /**
     * paneForSeam becomes the content pane, and outerPane is its component 1; outerPane holds the
     * instruction label, the current page at index 3 and the button pane.
     */
    private JPanel paneForSeam = new JPanel();
    private JPanel outerPane = new JPanel();

    private JPanel JPanelContentPane;
    private JPanel bpdSelection;
    private JPanel panelBPDSelection;
	
	/**
	 * The three page panels, built once in initialize. Later code edits them in place by component
	 * index and stores the same panel back into its slot.
	 */
	private JPanel [] allPanels;
    /**
     * True while slot 3 of the button pane holds Create instead of Next, which happens only while
     * page 2 is shown.
     */
    private boolean createButtonIsActive = false;
    /**
     * Set by the parse thread when a file fails; onConfirmFileSelection checks it after the
     * progress dialog closes, clears it and stays on page 0.
     */
    private boolean returnedWithError = false;
    /**
     * Unlike returnedWithError, this flag persists: while it is set, every Next on page 0 only
     * shows the error message. Removing the failing file or all files clears it.
     */
    private boolean parsingError = false;
    /**
     * Set by onNext when the subsystem in the combo differs from the last one; onSwitch then opens
     * page 2 with Create disabled.
     */
    private boolean systemSelectionChanged = false;
    private boolean wereParsed = false;
    /**
     * Set when the user cancels the progress dialog; onConfirmFileSelection reads it after the
     * modal dialog returns and resets it.
     */
    private boolean canceled = false;
    private boolean analysisTypeSelectionChanged = false;
    private boolean outputAvailable = false;
    /**
     * True while nothing in treeC is checked; together with noObjectSelected it controls Create
     * for the weekly, daily, period and bar views.
     */
    private boolean noCounterSelected = true;
    /**
     * True while a counter radio button in treeC_PV is on, which the 1-to-n pie view requires.
     */
    private boolean oneCounterSelected = false;
    /**
     * True while nothing in treeO is checked.
     */
    private boolean noObjectSelected = true;
    /**
     * True while an object radio button in treeO_PV is on, which the n-to-1 pie view requires.
     */
    private boolean oneObjectSelected = false;
    /**
     * True while nothing is checked in either treeC_PV_n or treeC_Ratio, the two n-to-1 counter
     * trees.
     */
    private boolean noCounterForPieViewSelected = true;
    /**
     * URL of the last created graphic, taken from DataVisualizer.getUrl in onCreate and served
     * through getOutputURL.
     */
    private URL outputURL = null;
    private JButton buttonBack = null; 

	private javax.swing.JButton 
	buttonCreate = null;
    private JButton buttonNext = null;
    private JButton buttonCancel = null;
    private JButton buttonHelp = null;
    private JButton buttonSelectOne = null;
    private JButton buttonSelectAll = null;
    private JButton buttonRemoveOne = null;
    private JButton buttonRemoveAll = null;
    private JButton buttonResetFrom = null;
    private JButton buttonResetTo = null;
    private JButton buttonStop = null;
    private JLabel labelInstructionCommon = null;
    private JLabel labelInstructionONE = null;
    private JLabel labelInstructionTWO = null;
    private JLabel labelInstructionTHREE = null;
    private JLabel descr = null;
    private JLabel selectLabel = null;
    private JLabel analysisLabel = null;
    private JLabel counterLabel = null;
    private JLabel objectLabel = null;
    private JLabel controlLabel = null;
    private JLabel systemLabel = null;
    private JLabel fromLabel = null;
    private JLabel toLabel = null;
    private JLabel graphicLabel = null;
    private JList listForBPDFiles = null;
    private JComboBox systemList = null;
    private JTextField textFrom = null;
    private JTextField textTo = null;
    private JTextField textGraphic = null;
    private JScrollPane scrollPaneForListSelectedFiles = null;
    private JScrollPane listScrollPaneSub = null;
    private JScrollPane listScrollPaneO = null;
    private JScrollPane listScrollPaneO_PV = null;
    private JScrollPane listScrollPaneC = null;
    private JScrollPane listScrollPaneC_PV_n = null;
    private JScrollPane listScrollPaneC_PV = null;
    private JScrollPane listScrollPaneAT = null;
    /**
     * Model of the page 0 file list; it holds File objects in the order they were added and is
     * kept in step with hashmapAllFiles.
     */
    DefaultListModel listForBPDFilesModel = null;
    private JFileChooserForLTA fc = null;
    private ProgressDialog progress = null;
    /**
     * The parse thread takes its file list from fhand.getSelectedFiles, so fhand must be replaced
     * before each progress.startTask call.
     */
    private FileHandler fhand = null;
    private DataConverter dcon = null;
    private Timer timer = null;
    private LongTask task = null;
    private MessageBox messageBox = null;
    private BpaParser parser;
    /**
     * The file whose parse failed; informAboutParsingError names it, and onRemoveSelected compares
     * against it to clear the error.
     */
    private File errorFile = null;
    /**
     * Absolute path -> File for every file in the page 0 list; it blocks duplicate adds, and its
     * keys become vectorForFiles on confirm. It is created on the first add.
     */
    private HashMap hashmapAllFiles;

	/**
	 * Keeps the owner, which onCreate passes to DataVisualizer and notifies of new results, then
	 * builds and shows the frame.
	 */
	public LongTermAnalysisDlg(BpaMainFrame owner) 
	{		
		bpaMainFrame = owner;
        initialize();
	}//constructor


	
	/**
	 * Bound in initialize to the F1 key through the action key "buttonOkHelp", the same name given
	 * to super here.
	 */
	protected class ActionShowHelp extends AbstractAction
	{
		private static final long serialVersionUID = -4005987444834649957L;

		public ActionShowHelp()
		{
			super("buttonOkHelp");
		}//ActionShowHelp

		public void actionPerformed(ActionEvent event)
		{ 
			onHelp(); 
	  	}//actionPerformed
	}//class ActionShowHelp
	
	/**
	 * Bound to Escape through the action key "buttonOkCancel"; it disposes the frame directly,
	 * without going through onCancel.
	 */
	protected class ActionCancelDialog extends AbstractAction
	{
		
		private static final long serialVersionUID = 5582639271102673088L;

		public ActionCancelDialog()
		{
			super("buttonOkCancel");
		}//ActionCancelDialog

		public void actionPerformed(ActionEvent event)
		{ 
			dispose(); 
	  	}//actionPerformed
	}//class ActionCancelDialog
	
	//constructor for dialog
	public LongTermAnalysisDlg() 
	{
        // Builds the frame without an owner, so bpaMainFrame stays null.
        initialize();
	}//constructor


	//////////// implementation of the FrameKey-interface ///////////////////////////////
	public CommonISPrintPanels getPrintablePanels()
	{
		return null;
	}//getPrintablePanels

	/**
	 * Always returns the same fixed key, whatever the frame's state.
	 */
	public String getPersistencyKey()
	{ 
		return "Name";
	}//getPersistencyKey

	public String getHelpID()
	{
		return getName();
	}//getHelpID
	

	/**
	 * Both overloads return true, whatever the argument.
	 */
	public boolean equalsUnique()
	{
		return true;
	}//equalsUnique

	public boolean equalsUnique(Object compare)
	{
		return true;
	}//equalsUnique

	/**
	 * Same component number that getFileName passes to Utility.getOutputDirectoryForComponent.
	 */
	public int getComponentIdentifier()
	{
		return 5;
	}//getComponentIdentifier
	
	////////// implementation of the ResultDispatcher interface ////////////////
	public boolean getOutputAvailable()
	{ 
		return this.outputAvailable; 
	}//getOutputAvailable

	/**
	 * Null until onCreate has run; after a run it is whatever DataVisualizer.getUrl returned.
	 */
	public java.net.URL getOutputURL()
	{
		return this.outputURL;
	}//getOutputURL

	public java.net.URL getOutputURLAlternate()
	{
		return null;
	}//getOutputURLAlternate

	/**
	 * Boxes the selected analysis type row, 0..5 as in the IX_ constants.
	 */
	public Object getOutputInformation()
	{
		return new Integer(this.indexOfAnalysisTypeSelection);
	}//getOutputInformation
	
    
    //////// keyPressed-method for the KeyListener Interface ///////////////
    public void keyPressed(KeyEvent event)
    {
        // Alt+C selects row 0, the root, of the counter tree in use for the current analysis type
        // and marks that root as selected; Alt+O does the same for the object tree. The == tests
        // against the view constants hold because typOfAnalysis only ever receives those interned
        // literals.
        if( event.isAltDown() && event.getKeyCode() == KeyEvent.VK_C )
        {
            if( this.typOfAnalysis == this.PIE_VIEW_1_n )
            {
                this.treeC_PV.addSelectionRow(0);
			    ((RadioButtonNode)this.treeC_PV.getModel().getRoot()).setSelected(true);
                this.treeC_PV.revalidate();
                this.treeC_PV.repaint();
            }
            else if( this.typOfAnalysis == this.PIE_VIEW_n_1 )
            {
			    this.treeC_PV_n.addSelectionRow(0);
			    ((CheckNode)this.treeC_PV_n.getModel().getRoot()).setSelected(true);
                this.treeC_PV_n.revalidate();
                this.treeC_PV_n.repaint();
            }
            else
            {
			    this.treeC.addSelectionRow(0);
			    ((CheckNode)this.treeC.getModel().getRoot()).setSelected(true);
                this.treeC.revalidate();
                this.treeC.repaint();
            }
        }
        else if( event.isAltDown() && event.getKeyCode() == KeyEvent.VK_O )
        {
            if( this.typOfAnalysis == this.PIE_VIEW_n_1 )
            {
			    this.treeO_PV.addSelectionRow(0);
			    ((RadioButtonNode)this.treeO_PV.getModel().getRoot()).setSelected(true);
                this.treeO_PV.revalidate();
                this.treeO_PV.repaint();
            }
            else
            {
			    this.treeO.addSelectionRow(0);
			    ((CheckNode)this.treeO.getModel().getRoot()).setSelected(true);
                this.treeO.revalidate();
                this.treeO.repaint();
            }
        }        
        else if( event.getKeyCode() == KeyEvent.VK_TAB )
        {
            this.getFocusOwner();
        }
        else if( event.isAltDown() && event.getKeyCode() == KeyEvent.VK_S )
        {
            this.systemList.getSelectedItem();
        }
    }//keyPressed

    
	//////// keyReleased-method for the KeyListener Interface ////////////////////////
	public void keyReleased(KeyEvent event)
	{
		
	}//keyReleased

	//////// keyTyped-method for the KeyListener Interface ///////////////////////////
	public void keyTyped(KeyEvent event)
	{
		
	}//keyTyped

	
	/////////////////////////// inner class ProgressDialog /////////////////////////////////////	
	class ProgressDialog extends PMDialog
		implements ActionListener 
	{
	    JPanel contentPane = new JPanel();
	    JPanel seamPane = new JPanel();
	    JPanel buttonPane = new JPanel();
	    JLabel label = null;
	    JButton buttonCancel = new JButton();
	    JButton buttonStart = new JButton();
	    /**
	     * barForOneFile runs 0..1000 and only cycles as an animation; bar runs 0..100 and is
	     * advanced by task.oneBpd on every timer tick, not by the number of files finished.
	     */
	    JProgressBar barForOneFile = new JProgressBar(0, 1000);
	    JProgressBar bar = new JProgressBar(0, 100);
	    public Timer timer = null;
	    /**
	     * Position of the cycling per-file bar, stepped by 100 on each tick and wrapped to 0 after
	     * 1000.
	     */
	    int current = 0;
	    private static final String COMMAND_CANCEL = "Cancel";
	    private static final String COMMAND_START = "Start";
	    public LongTask task = null;
	  
	  
	    /**
	     * The LongTask is bound to the outer dialog, whose fields the parse thread reads and
	     * writes; initialize creates the timer, so startTask can start it right away.
	     */
	    public ProgressDialog(LongTermAnalysisDlg olapPlan)
	    {
	        super(olapPlan);
	        this.task = new LongTask(olapPlan);
	        initialize();
	    }//constructor
	    
		
	    public void actionPerformed(ActionEvent event)
	    {
	        String command = event.getActionCommand();
	        ////////// was "Cancel" pressed //////////////////////////////////
	        if( command.equals(this.COMMAND_CANCEL) )
	        {
	            // stop() sets the task's current value to its length, so done() turns true and the
	            // parse thread returns at its next done() check, before the next file. A file
	            // already being parsed finishes first.
	            if( task != null )
	            {
	                ////////// stop parsing ///////////////////////////
	                task.stop();
	                if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
	                    TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
	                                        "Parsing was stopped by the user." );	                
	            }
	            else
	            {
	                if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
	                    TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
	                                        "Parsing was canceled" );	                
	            }
	            /////////// if a timer exists ->stop it /////////////////////
	            if( this.timer != null )
                {
		            // The timer may not exist yet or may already be stopped; stopping it keeps it
		            // from ticking after the dialog is gone.
		            this.timer.stop();
                }
	            //////////// now the user canceled the parsing ///////////////
	            canceled = true;
	            ///////////// and now dispose the dialog //////////////////////
	            dispose();
	        }//if
	    }//actionPerformed
	    
	    
	    /////////////////////////// start the parsing task and the timer //////////////////
	    public void startTask()
	    {
	        // Starts the parse thread and then the progress timer. The caller makes this modal
	        // dialog visible afterwards, and that call blocks until the timer or Cancel disposes
	        // it.
	        task.go();
	        timer.start();
            if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
                TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
                                    "Start parsing." );	                			
	        // Marks that a parse was started; onNext clears the flag when leaving page 1.
	        wereParsed = true;
	    }//startTask  
	    
	    
		public JProgressBar getBar() 
		{
		    return this.bar;
		}//getBar

	    //////////////////////// create the timer ///////////////////////////////////
	    public void createTimer()
	    {
	        // Fires every 100 ms on the event thread. Example with 4 files: oneFile = 2500 and
	        // oneBpd = 25, so bar shows 25, 50, 75, 100; JProgressBar clamps values above its
	        // maximum to 100.
	        timer = new Timer(100, new ActionListener()
	            {
	              public void actionPerformed(ActionEvent evt) 
	              {
	                /////////////////////////// first get the old value ///////////////////////
	                int now = bar.getValue();
	                /////////////////////////// update now /////////////////////////////////////
	                now += task.oneBpd;
	                /////////////////////////// set it ///////////////////////////////////////////
	                bar.setValue(now);
	                ///////////////////// set now one bar for one file //////////////////////
	                ///////////////////// from 0 to 1000 /////////////////////////////////
	                barForOneFile.setValue(ProgressDialog.this.current);
	                ///////////////////  now the next big step = 100  //////////////////////
	                ProgressDialog.this.current += 100;
	                // Each cycle shows 0, 100, ..., 1000 on successive ticks, and the next step,
	                // 1100, wraps back to 0.
	                if( ProgressDialog.this.current > 1000 )
	                {
	                    ProgressDialog.this.current = 0;
	                }
	                ///////////////// if task is done //////////////////////////////////////
	                if (task.done()) 
	                {
	                    // Once the parse thread has marked the task done, both bars are filled,
	                    // the timer stops and the dialog is disposed, which releases the waiting
	                    // setVisible call in onConfirmFileSelection.
	                    bar.setValue(100);
	                    bar.setVisible(true);
	                    barForOneFile.setValue(1000);
	                    ProgressDialog.this.timer.stop();
	                    /////////////// reset current to 0 ///////////////////////////////
	                    ProgressDialog.this.current = 0;
	                    ///////////// and dispose the dialog ////////////////////////////
	                    dispose();
	                }//if
	              }
		        });
		
	    }//createTimer
	    
		
		/**
		 * Builds the dialog once; the same dialog and its timer are reused for every parse run of
		 * the owning frame.
		 */
		public void initialize() 
		{			
			setName("Parsing");
			setTitle(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TITEL_Parsing"));
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setSize( new Dimension(450, 200) );
			// Modal, so the caller's setVisible(true) does not return until the dialog is
			// disposed; onConfirmFileSelection depends on this to read the parse results
			// afterwards.
			setModal(true);
			setResizable( false );
			Utility.centralizeWindow( this );
			
			this.seamPane.setLayout( new BoxLayout(this.seamPane, BoxLayout.X_AXIS) );
			this.contentPane.setLayout( new BoxLayout(this.contentPane, BoxLayout.Y_AXIS) );
			this.contentPane.setAlignmentX( 0.5f );			
			this.label = new JLabel(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_Parsing"));
			this.label.setAlignmentX( 0.5f );
			this.label.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_Parsing"));			
			this.bar.setValue(0);
			this.bar.setStringPainted(true);
			this.buttonPane.setLayout( new BoxLayout(this.buttonPane, BoxLayout.X_AXIS) );
			this.buttonPane.setAlignmentX( 0.5f );			 
			this.buttonCancel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_CANCEL"));
			this.buttonCancel.setMnemonic('C');
			this.buttonCancel.setActionCommand( this.COMMAND_CANCEL );
			this.buttonCancel.addActionListener( this );
			this.buttonCancel.setSize( new Dimension( 100, 25 ) );
			this.buttonCancel.setAlignmentX( 0.5f );			
			this.buttonPane.add(Box.createRigidArea(new Dimension(10,0)));
			this.buttonPane.add(this.buttonCancel);
			this.contentPane.add(Box.createRigidArea(new Dimension(0,10)));
			this.contentPane.add(label);
			this.contentPane.add(Box.createRigidArea(new Dimension(0,10)));
			this.contentPane.add(barForOneFile);
			this.contentPane.add(Box.createRigidArea(new Dimension(0,10)));
			this.contentPane.add(bar);
			this.contentPane.add(Box.createRigidArea(new Dimension(0,15)));
			this.contentPane.add(this.buttonPane);
			this.seamPane.add(Box.createRigidArea(new Dimension(10,0)));
			this.seamPane.add(this.contentPane);
			this.seamPane.add(Box.createRigidArea(new Dimension(10,10)));
			// The timer reads task, so it is created after the constructor has set task.
			this.createTimer();
			setContentPane( this.seamPane );
		}//initialize
	}

	/**
	 * Keyboard handler for the checkbox trees. Space toggles the focused node, then scans the tree
	 * to update the selection flags and the Create button. Alt+C and Alt+O behave as in the
	 * frame's keyPressed.
	 */
	class CheckNodeKeyListener extends KeyAdapter
	{
		JTree
		tree;

		CheckNodeKeyListener(JTree tree)
		{
			this.tree = tree;
		}

		public void keyPressed(KeyEvent e)
		{
			int 
			key = e.getKeyCode();

			// Nothing happens unless a row is selected, because the node to toggle is taken from
			// the selection path.
			if (key == KeyEvent.VK_SPACE)
			{
				CheckNode 
				enkel,
				node,
				child,
				root;

				boolean
				nothingIsSelected;


				TreePath tp;
				TreeModel 
				tm = ((JTree) e.getSource()).getModel();
				// The model is taken from the event source, which is the same tree this listener
				// was registered on.
				root = (CheckNode) tm.getRoot();

				if(tree.getSelectionPath() != null)
				{
					tp = tree.getSelectionPath();

					node = (CheckNode) tp.getLastPathComponent();
					node.setSelected(!node.isSelected());

					// Setting the selection again after the toggle keeps the toggled row
					// highlighted and focused for the next key press.
					tree.setSelectionRow(tree.getRowForPath(tp));
					tree.setSelectionPath(tp);

					tree.revalidate();
					tree.repaint();

					nothingIsSelected = true;
					// Only two levels under the root are scanned, the root's children and their
					// children, which is as deep as every tree built in this class goes; the
					// root's own selected state is ignored.
					for (int i = 0; i < tm.getChildCount(root); i++)
					{
						child = (CheckNode) tm.getChild(root, i);

						if(child.isSelected())
						{
							nothingIsSelected = false;
						}
						if (tm.getChildCount(child)> 0)
						{
							for (int n = 0; n<tm.getChildCount(child);n++)
							{
								enkel = (CheckNode) tm.getChild(child, n);
								if(enkel.isSelected())
								{
									nothingIsSelected = false;
								} 
							}
						}
					}

					// Only treeC, treeO and the two n-to-1 counter trees feed these flags. A space
					// press in any other tree re-evaluates the button with the old flags.
					if(tree.equals(treeC))
					{
						if(nothingIsSelected)
						{
							noCounterSelected = true;
						}
						else
						{
							noCounterSelected = false;
						}
					}
					else if(tree.equals(treeO))
					{
						if(nothingIsSelected)
						{
							noObjectSelected = true;
						}
						else
						{
							noObjectSelected = false;
						}
					}
					else if(tree.equals(treeC_PV_n) || tree.equals(treeC_Ratio))
					{
						noCounterForPieViewSelected = nothingIsSelected;
					}
					// Create rules per type: 1-to-n pie needs one counter radio on and at least
					// one object checked; n-to-1 pie needs a checked counter or ratio and one
					// object radio on; every other view needs at least one counter and one object
					// checked.
					if(typOfAnalysis.equals("PieView 1 to n"))
					{

						if (oneCounterSelected && !noObjectSelected)
						{
							buttonCreate.setEnabled(true);
						} 
						else
						{
							buttonCreate.setEnabled(false);
						}
					}
					else if (typOfAnalysis.equals("PieView n to 1"))
					{
						if(!noCounterForPieViewSelected && oneObjectSelected)
						{
							buttonCreate.setEnabled(true);
						}
						else
						{
							buttonCreate.setEnabled(false);
						}
					}
					else if(!noCounterSelected && !noObjectSelected)
					{
						buttonCreate.setEnabled(true);
					} 
					else
					{
						buttonCreate.setEnabled(false);
					}
				}
			}
			else if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_C)
			{
				// Alt+C and Alt+O reach this listener while a tree has focus and select the root
				// of the matching tree, just as the frame-level key handler does.
				if (typOfAnalysis == "PieView 1 to n")
				{
					treeC_PV.addSelectionRow(0);
					((RadioButtonNode) treeC_PV.getModel().getRoot()).setSelected(true);
					treeC_PV.revalidate();
					treeC_PV.repaint();
				}
				else if (typOfAnalysis == "PieView n to 1")
				{
					treeC_PV_n.addSelectionRow(0);
					((CheckNode) treeC_PV_n.getModel().getRoot()).setSelected(true);
					treeC_PV_n.revalidate();
					treeC_PV_n.repaint();

				}
				else
				{
					treeC.addSelectionRow(0);
					((CheckNode) treeC.getModel().getRoot()).setSelected(true);
					treeC.revalidate();
					treeC.repaint();
				}
			}
			else if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_O)
			{
				if (typOfAnalysis == "PieView n to 1")
				{
					treeO_PV.addSelectionRow(0);
					((RadioButtonNode) treeO_PV.getModel().getRoot()).setSelected(true);
					treeO_PV.revalidate();
					treeO_PV.repaint();
				}
				else
				{
					treeO.addSelectionRow(0);
					((CheckNode) treeO.getModel().getRoot()).setSelected(true);
					treeO.revalidate();
					treeO.repaint();
				}
			}
		}
	}

	/**
	 * Keyboard handler for the radio button trees. Space makes the focused node the only one
	 * selected in its tree, or clears the tree if that node was already on.
	 */
	class RadioButtonNodeKeyListener extends KeyAdapter
	{
		JTree
		tree;

		RadioButtonNodeKeyListener(JTree tree)
		{
			this.tree = tree;
		}

		public void keyPressed(KeyEvent e)
		{
			int 
			key = e.getKeyCode();

			// The toggled value is computed before the clearing loop below, because that loop
			// resets the node's own state as well.
			if (key == KeyEvent.VK_SPACE)
			{
				TreePath 
				tp;
				RadioButtonNode 
				node,
				child,
				enkel,
				root;


				TreeModel
				tm = ((JTree) e.getSource()).getModel();
				root = (RadioButtonNode) tm.getRoot();
				if(tree.getSelectionPath() != null)
				{
					tp = tree.getSelectionPath();
					node = (RadioButtonNode) tp.getLastPathComponent();

					boolean 
					isSelected = !node.isSelected();


					// Create is enabled first and is re-evaluated below only for treeO_PV and
					// treeC_PV, the trees this listener is registered on.
					buttonCreate.setEnabled(true);

					// Clears every node two levels deep. Example: with getpage_tot on, pressing
					// Space on read_page turns getpage_tot off and read_page on.
					for (int i = 0; i < tm.getChildCount(root); i++)
					{
						child = (RadioButtonNode) tm.getChild(root, i);
						child.setSelected(false);

						if (tm.getChildCount(child)> 0)
						{
							for (int n = 0; n < tm.getChildCount(child);n++)
							{
								enkel = (RadioButtonNode) tm.getChild(child, n);
								enkel.setSelected(false);
							}
						}
					}
					node.setSelected(isSelected);

					tree.setSelectionRow(tree.getRowForPath(tp));
					tree.setSelectionPath(tp);

					// Records whether the single object or the single counter is now chosen, then
					// applies the pie view rule that belongs to that tree.
					if(tree.equals(treeO_PV))
					{
						if(isSelected)
						{
							oneObjectSelected = true;
						}
						else
						{
							oneObjectSelected = false;
						}

						if (!noCounterForPieViewSelected && oneObjectSelected)
						{
							buttonCreate.setEnabled(true);
						}
						else
						{
							buttonCreate.setEnabled(false);
						}
					}
					else if(tree.equals(treeC_PV))
					{
						if (isSelected)
						{
							oneCounterSelected = true; 
						}
						else
						{
							oneCounterSelected = false;
						}
						if (oneCounterSelected && !noObjectSelected)
						{
							buttonCreate.setEnabled(true);
						}
						else
						{
							buttonCreate.setEnabled(false);
						}
					}


					tree.revalidate();
					tree.repaint();
				}
			}
			else if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_C)
			{
				if (typOfAnalysis == "PieView 1 to n")
				{
					treeC_PV.addSelectionRow(0);
					((RadioButtonNode) treeC_PV.getModel().getRoot()).setSelected(true);
					treeC_PV.revalidate();
					treeC_PV.repaint();
				}
				else if (typOfAnalysis == "PieView n to 1")
				{
					treeC_PV_n.addSelectionRow(0);
					((CheckNode) treeC_PV_n.getModel().getRoot()).setSelected(true);
					treeC_PV_n.revalidate();
					treeC_PV_n.repaint();

				}
				else
				{
					treeC.addSelectionRow(0);
					((CheckNode) treeC.getModel().getRoot()).setSelected(true);
					treeC.revalidate();
					treeC.repaint();
				}
			}
			else if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_O)
			{
				if (typOfAnalysis == "PieView n to 1")
				{
					treeO_PV.addSelectionRow(0);
					((RadioButtonNode) treeO_PV.getModel().getRoot()).setSelected(true);
					treeO_PV.revalidate();
					treeO_PV.repaint();
				}
				else
				{
					treeO.addSelectionRow(0);
					((CheckNode) treeO.getModel().getRoot()).setSelected(true);
					treeO.revalidate();
					treeO.repaint();
				}
			}
		}
	}

	/**
	 * Mouse handler for treeC and treeO. A click toggles the checkbox of the clicked row,
	 * recomputes whether anything in the tree is checked and sets the Create button from the
	 * flags.
	 */
	class CheckNodeSelectionListener extends MouseAdapter
	{
		JTree
		tree;

		CheckNodeSelectionListener(JTree tree)
		{
			this.tree = tree;
		}	

		public void mouseClicked(MouseEvent e)
		{
			int 
			x = e.getX(),
			y = e.getY();

			CheckNode 
			node,
			child,
			enkel,
			root;

			boolean
			nothingIsSelected;

			TreeModel
			tm;

			TreePath 
			path;

			// A click below the last row gives row -1 and a null path, so the click is ignored.
			int row = tree.getRowForLocation(x, y);
			path = tree.getPathForRow(row);
			if(path != null)
			{
				node = (CheckNode) path.getLastPathComponent();
				boolean isSelected = !node.isSelected();
				node.setSelected(isSelected);

				tm = tree.getModel();
				root = (CheckNode) tm.getRoot();

				// Same two-level scan as the key listener: any checked child or grandchild means
				// the tree has a selection.
				nothingIsSelected = true;
				for (int i = 0; i < tm.getChildCount(root); i++)
				{
					child = (CheckNode) tm.getChild(root, i);
					if(child.isSelected())
					{
						nothingIsSelected = false;
					}

					if (tm.getChildCount(child) > 0)
					{
						for(int n = 0; n < tm.getChildCount(child);n++)
						{
							enkel = (CheckNode) tm.getChild(child, n);
							if(enkel.isSelected())
							{
								nothingIsSelected = false;
							}
						}

					}

				}

				// This listener only handles treeC and treeO, so only noCounterSelected and
				// noObjectSelected are updated here.
				if(tree.equals(treeC))
				{
					if(nothingIsSelected)
					{
						noCounterSelected = true;
					}
					else
					{
						noCounterSelected = false;
					}
				}
				else if(tree.equals(treeO))
				{
					if(nothingIsSelected)
					{
						noObjectSelected = true;
					}
					else
					{
						noObjectSelected = false;
					}
				}

				// Create is recomputed for every type, using the flags as they stand, so flags set
				// by the other trees still count.
				if(typOfAnalysis.equals("PieView 1 to n"))
				{
					if (oneCounterSelected && !noObjectSelected)
					{
						buttonCreate.setEnabled(true);
					}
					else
					{
						buttonCreate.setEnabled(false);
					}
				}
				else if (typOfAnalysis.equals("PieView n to 1"))
				{
					if(!noCounterSelected && oneObjectSelected)
					{
						buttonCreate.setEnabled(true);
					}
					else
					{
						buttonCreate.setEnabled(false);
					}
				}
				else if(!noCounterSelected && !noObjectSelected)
				{
					buttonCreate.setEnabled(true);
				}
				else
				{
					buttonCreate.setEnabled(false);
				}

				// Nodes whose selection mode is 4 expand when checked and collapse when unchecked,
				// so their children show together with the parent's state.
				if(node.getSelectionMode() == 4)
				{	
					if(isSelected)
					{
						tree.expandPath(path);
					} 
					else
					{
						tree.collapsePath(path);
					}
				}
				((DefaultTreeModel) tree.getModel()).nodeChanged(node);
				// nodeChanged repaints only the clicked row; clicking the root row also
				// revalidates and repaints the whole tree.
				if(row == 0)
				{
					tree.revalidate();
					tree.repaint(); 
				}
			}
		}
	}

	/**
	 * Mouse handler for the two n-to-1 counter trees, treeC_PV_n and treeC_Ratio. Checking in one
	 * disables the other's renderer, so counters and ratios are never mixed. Once one tree becomes
	 * empty again, the other is re-enabled.
	 */
	class CheckNodeSelectionListenerForPieView extends MouseAdapter
	{
		JTree
		tree;

		CheckNodeSelectionListenerForPieView(JTree tree)
		{
			this.tree = tree;
		}	

		public void mouseClicked(MouseEvent e)
		{
			int 
			x = e.getX(),
			y = e.getY();

			CheckNode 
			node,
			child,
			enkel,
			root;

			boolean
			nothingIsSelected;

			TreeModel
			tm;

			TreePath 
			path;

			// The local tree comes from the event source and hides the field of the same name, so
			// the source tree decides the behaviour.
			JTree 
			tree = (JTree) e.getSource();

			int row = tree.getRowForLocation(x, y);
			path = tree.getPathForRow(row);
			CheckRendererForTreeInLTA
			renderer = (CheckRendererForTreeInLTA) tree.getCellRenderer();
			// A click below the last row gives a null path; the NullPointerException from
			// getLastPathComponent is caught at the end, so such a click changes nothing, not even
			// the Create button.
			try
			{
				node = (CheckNode) path.getLastPathComponent();
				boolean isSelected = !node.isSelected();

				buttonCreate.setEnabled(true);

				if(path != null)
				{
					// While this tree's renderer is disabled the click does not toggle the node,
					// but the steps after it still run.
					if(!renderer.getTreeDisable())
					{
						node.setSelected(isSelected);
						tree.revalidate();
						tree.repaint(); 
					}

					// Example: checking hit_ratio in the ratio tree disables treeC_PV_n, so clicks
					// there stop toggling until hit_ratio is unchecked again.
					if(tree.equals(treeC_Ratio))
					{					
						CheckRendererForTreeInLTA
						renderer1 = (CheckRendererForTreeInLTA) treeC_PV_n.getCellRenderer();
						renderer1.setTreeDisable(true);
						treeC_PV_n.revalidate();
						treeC_PV_n.repaint(); 						
					}
					else if(tree.equals(treeC_PV_n))
					{		
						CheckRendererForTreeInLTA
						renderer2 = (CheckRendererForTreeInLTA) treeC_Ratio.getCellRenderer();
						renderer2.setTreeDisable(true);
						treeC_Ratio.revalidate();
						treeC_Ratio.repaint(); 						
					}

					// Decides with the same two-level scan whether this tree still has a checked
					// node, and if not, frees the other tree for use.
					if(tree.equals(treeC_Ratio) || tree.equals(treeC_PV_n))
					{		
						tm = tree.getModel();
						root = (CheckNode) tm.getRoot();
						nothingIsSelected = true;


						for (int i = 0; i < tm.getChildCount(root); i++)
						{
							child = (CheckNode) tm.getChild(root, i);
							if(child.isSelected())
							{
								nothingIsSelected = false;
							}
							if (tm.getChildCount(child) > 0)
							{
								for(int n = 0; n < tm.getChildCount(child);n++)
								{
									enkel = (CheckNode) tm.getChild(child, n);
									if(enkel.isSelected())
									{
										nothingIsSelected = false;
									}
								} 
							}	
						}
						if(nothingIsSelected)
						{
							noCounterForPieViewSelected = true;
							if(tree.equals(treeC_Ratio))
							{
								CheckRendererForTreeInLTA
								renderer3 = (CheckRendererForTreeInLTA) treeC_PV_n.getCellRenderer();
								renderer3.setTreeDisable(false);
								treeC_PV_n.revalidate();
								treeC_PV_n.repaint(); 									
							} 
							else
							{
								CheckRendererForTreeInLTA
								renderer4 = (CheckRendererForTreeInLTA) treeC_Ratio.getCellRenderer();
								renderer4.setTreeDisable(false);
								treeC_Ratio.revalidate();
								treeC_Ratio.repaint(); 
							}
						}
						else
						{
							noCounterForPieViewSelected = false;
						}

					}

					// The n-to-1 rule: at least one counter or ratio checked and one object radio
					// on.
					if (!noCounterForPieViewSelected && oneObjectSelected)
					{
						buttonCreate.setEnabled(true);
					}
					else
					{
						buttonCreate.setEnabled(false);
					}

					if(node.getSelectionMode() == 4)
					{
						if(isSelected)
						{
							tree.expandPath(path);
						} 
						else
						{
							tree.collapsePath(path);  
						}
					}
				}
			} 
			catch (NullPointerException np)
			{
				// Reached for clicks outside any row; the message goes to standard output and the
				// click is otherwise ignored.
				System.out.println("path is null");
			}
		}
	}

  // A class that defines what happens when someone clicks on a node.
  class RadioButtonNodeSelectionListener extends MouseAdapter
  {
    JTree tree;

    RadioButtonNodeSelectionListener(JTree tree)
    {
      this.tree = tree;
    }

    public void mouseClicked(MouseEvent e)
    {
      int x = e.getX();
      int y = e.getY();
      int row = tree.getRowForLocation(x, y);
      TreePath path = tree.getPathForRow(row);
      if (path != null)
      {
        RadioButtonNode node = (RadioButtonNode) path.getLastPathComponent();
        // The new state is read before the clearing loop below, which resets this node too, so
        // clicking a node that is already on ends with nothing selected.
        boolean isSelected = !(node.isSelected());
        buttonCreate.setEnabled(true);
        // changed the model so that only one item can be selected
        TreeModel tm = tree.getModel();
        RadioButtonNode root = (RadioButtonNode) tm.getRoot();
        RadioButtonNode child;
        RadioButtonNode enkel;
        // Clears every node two levels below the root, so only one node stays selected in this
        // tree.
        for (int i = 0; i < tm.getChildCount(root); i++)
        {
          child = (RadioButtonNode) tm.getChild(root, i);
          child.setSelected(false);
          if (tm.getChildCount(child) > 0)
          {
            for (int n = 0; n < tm.getChildCount(child); n++)
            {
              enkel = (RadioButtonNode) tm.getChild(child, n);
              enkel.setSelected(false);
            }
          }
        }
        node.setSelected(isSelected);

        // treeO_PV feeds oneObjectSelected for the n-to-1 pie view; treeC_PV feeds
        // oneCounterSelected for the 1-to-n pie view.
        if (tree.equals(treeO_PV))
        {
          if (isSelected)
          {
            oneObjectSelected = true;
          }
          else
          {
            oneObjectSelected = false;
          }
          if (!noCounterForPieViewSelected && oneObjectSelected)
          {
            buttonCreate.setEnabled(true);
          }
          else
          {
            buttonCreate.setEnabled(false);
          }
        }
        else if (tree.equals(treeC_PV))
        {
          if (isSelected)
          {
            oneCounterSelected = true;
          }
          else
          {
            oneCounterSelected = false;
          }
          if (oneCounterSelected && !noObjectSelected)
          {
            buttonCreate.setEnabled(true);
          }
          else
          {
            buttonCreate.setEnabled(false);
          }
        }

        // selection mode 4: expand the node on selection, collapse it on deselection
        if (node.getSelectionMode() == 4 && isSelected == true)
        {
          tree.expandPath(path);
        }
        else if (node.getSelectionMode() == 4 && isSelected == false)
        {
          tree.collapsePath(path);
        }

        ((DefaultTreeModel) tree.getModel()).nodeChanged(node);
        if (row == 0)
        {
          tree.revalidate();
          tree.repaint();
        }
      }
    }
  }

  /**
   * Progress state shared by the parse thread, which writes it, and the ProgressDialog timer on
   * the event thread, which reads it. current reaching lengthOfTask means the task is finished.
   */
  class LongTask
  {
    /**
     * Stays 100 until the parse thread replaces it with the number of files to parse.
     */
    private int lengthOfTask = 100;

    /**
     * Volatile because the parse thread sets it and the timer reads it through done() from another
     * thread.
     */
    public volatile int current = 0;

    /**
     * Step the overall bar takes on each timer tick, in percent; it is 0 until the parse thread
     * computes it.
     */
    public int oneBpd = 0;

    /**
     * Per-file share of the progress in hundredths of a percent; oneBpd is derived from it by
     * dividing by 100.
     */
    private int oneFile = 0;

    private String statMessage;

    private LongTermAnalysisDlg dlg;

    public LongTask(LongTermAnalysisDlg dlg)
    {
      this.dlg = dlg;
    }

    /**
     * Each call parses again on a new thread, and that thread's only work is constructing
     * TaskForParsing, whose constructor does the whole parse.
     */
    public void go()
    {
      current = 0;

      // current is reset before the thread starts, so the timer started right after go() does not
      // see the previous run's finished state.
      final Runnable doTaskForParsing = new Runnable()
      {
        public void run()
        {
          new TaskForParsing();
        }
      };

      final Thread t = new Thread(doTaskForParsing);
      t.start();

    }

    /**
     * Returns how much work needs to be done.
     */
    public int getLengthOfTask()
    {
      return lengthOfTask;
    }

    /**
     * Returns how much has been done.
     */
    public int getCurrent()
    {
      return current;
    }

    /**
     * Setting current to the length ends the task as far as done() and the parse loop are
     * concerned.
     */
    public void stop()
    {
      current = lengthOfTask;
    }

    /**
     * Returns true if the task is finished.
     */
    public boolean done()
    {
      // Also turns true at once when the task length is 0, that is, when no files were selected.
      if (current >= lengthOfTask)
        return true;
      else
        return false;
    }

    /**
     * Returns the most recent status message, or null if there is no current status message.
     */
    public String getMessage()
    {
      return statMessage;
    }

    /**
     * Does the parsing in its constructor. It parses the files one by one, records a failure and
     * stops, and at the end copies each file's result into hmForBpds2.
     */
    class TaskForParsing
    {
      public TaskForParsing()
      {
        // The list comes from fhand, so onConfirmFileSelection must set fhand before starting the
        // task: all files on the first load, only the new ones later.
        final Vector bpdFiles = fhand.getSelectedFiles();
        // lengthOfTask becomes the number of selected files, so done() turns true once current is
        // set to it after every file is handled. The initial 100 only applies until parsing starts.
        lengthOfTask = bpdFiles.size();
        returnedWithError = false;
        // With no files, the steps below are not computed, the loop does not run and current ends
        // equal to lengthOfTask, 0, so the dialog closes on the first tick.
        if (lengthOfTask == 0)
        {
          if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
            TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Parsing: No files are selected.");
        }
        else
        {
          // Example with 3 files: oneFile = 10000/3 = 3333 and oneBpd = 33, so the bar shows 33,
          // 66, 99 and is then set to 100 when done. With more than 100 files oneBpd is 0 and the
          // bar stays still until done.
          oneFile = 10000 / vectorForFiles.size();
          oneBpd = oneFile / 100;
        }
        for (int i = 0; i < bpdFiles.size(); i++)
        {  
        	if (!allInputData.containsValue(bpdFiles.get(i)))
            {
              // The second constructor argument, 1, is passed to BpaParser unchanged.
              final File bpf = (File) bpdFiles.get(i);
              // Parsing call
              parser = new BpaParser(bpf, 1);
              try
              {
                // A cancel or an earlier failure has set current to the length, so the remaining
                // files are skipped and the constructor returns without the final copy.
                if (!done())
                {
                  final boolean returnedVal = parser.parse();

                  // A false result from parse() marks the failing file, ends the task through
                  // current, and sets both error flags for onConfirmFileSelection.
                  if (!returnedVal)
                  {
                    returnedWithError = true;
                    errorFile = bpf;
                    current = lengthOfTask;
                    parsingError = true;
                    if (hmForBpds2 == null)
                    {
                      hmForBpds2 = new HashMap();
                    }
                    // Keeps the results of files parsed so far in the staging map and drops the
                    // other files from the previous selection, so the next confirm sees them as
                    // new and parses them again.
                    for (final Iterator iterBpdFiles = bpdFiles.iterator(); iterBpdFiles.hasNext();)
                    {
                      final File bpdFile = (File) iterBpdFiles.next();
                      if (allInputData.containsKey(bpdFile))
                      {
                        hmForBpds2.put(bpdFile, allInputData.get(bpdFile));
                      }
                      else
                      { // remove the file, cause the parsing went wrong
                        vectorForPreviousSelections.remove(bpdFile);
                      }
                    }
                    // The loop goes on, but because current now equals lengthOfTask, the next file
                    // hits the done() check and the constructor returns. When the failing file was
                    // the last one, the final copy below runs.
                    continue;
                  }
                  
                  // The parse result is cached under the File it came from.
                  allInputData.put(bpdFiles.get(i), parser.getRowsOfData());
                }
                else
                {
                  if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
                    TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Task was canceled");

                  return;
                }
              }
              catch (final IndexOutOfBoundsException e)
              {
                // An IndexOutOfBoundsException during parsing is treated as a file that is not in
                // .BPD format: message 5803 is shown, both error flags are set and the task stops.
                if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
                  TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR,
                                      "One of the selected files is not a bpd-file.");

                messageBox.showMessageBox(5803);
                returnedWithError = true;
                parsingError = true;
                stop();
                return;
              }
            }
		}
        // Every listed file gets an entry, null for files whose result is missing, so
        // onConfirmFileSelection can tell loaded files from failed ones.
        if (hmForBpds2 == null)
          hmForBpds2 = new HashMap();
        for (int n = 0; n < bpdFiles.size(); n++)
        {
          hmForBpds2.put(bpdFiles.get(n), allInputData.get(bpdFiles.get(n)));
        }
        // Marks the task done; the timer then fills the bars and closes the modal dialog.
        current = lengthOfTask;
          
        if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
          TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End parsing.");

      }
    }
  }

  /**
   * Keeps the frame's text field equal to the whole content of the edited document after each
   * insert and remove; attribute changes are ignored.
   */
  class DocumentListenerLTA implements DocumentListener
  {
    // Gives notification that there was an insert into the document.
    public void insertUpdate(DocumentEvent e)
    {
      try
      {
        Document doc = e.getDocument();
        // The whole document is read each time, from offset 0 to its length, rather than just the
        // changed part.
        text = doc.getText(0, doc.getLength());
      }
      catch (final BadLocationException ble)
      {
        System.out.println(ble.getMessage());
      }

    }

    // Gives notification that a portion of the document has been removed.
    public void removeUpdate(DocumentEvent e)
    {
      try
      {
        Document doc = e.getDocument();
        text = doc.getText(0, doc.getLength());
      }
      catch (final BadLocationException ble)
      {
        System.out.println(ble.getMessage());
      }

    }

    // Gives notification that an attribute or set of attributes changed.
    public void changedUpdate(DocumentEvent e)
    {
    }
  }

  /**
   * Formats a Calendar as year-month-day hour:minute:second with two-digit fields. Example: month
   * index 2, hour 7 and second 5 come out as "03", "07" and "05".
   */
  public String convertCalendarToString(Calendar cal)
  {
    final int year = cal.get(Calendar.YEAR);
    // Calendar months are counted from 0, so 1 is added to get the usual month number.
    final int month = cal.get(Calendar.MONTH) + 1;
    final int day = cal.get(Calendar.DAY_OF_MONTH);
    final int hour = cal.get(Calendar.HOUR_OF_DAY);
    final int minute = cal.get(Calendar.MINUTE);
    final int sec = cal.get(Calendar.SECOND);
    
    String monthS = "  ";
    String dayS = "  ";
    String hourS = "  ";
    String minuteS = "  ";
    String secS = "  ";
    
    // Values below 10 get a leading "0", so every field except the year is two characters wide.
    if (month < 10)
    {
      monthS = new StringBuilder("0").append(month).toString();
    }
    else
    {
      monthS = new StringBuilder().append(month).toString();
    }
    
    if (day < 10)
    {
      dayS = new StringBuilder("0").append(day).toString();
    }
    else
    {
      dayS = new StringBuilder().append(day).toString();
    }
    
    if (hour < 10)
    {
      hourS = new StringBuilder("0").append(hour).toString();
    }
    else
    {
      hourS = new StringBuilder().append(hour).toString();
    }
    
    if (minute < 10)
    {
      minuteS = new StringBuilder("0").append(minute).toString();
    }
    else
    {
      minuteS = new StringBuilder().append(minute).toString();
    }
    
    if (sec < 10)
    {
      secS = new StringBuilder("0").append(sec).toString();
    }
    else
    {
      secS = new StringBuilder().append(sec).toString();
    }
    
    // The colons in the time part are later replaced by '-' in getFileName, so the name can be
    // used as a file name.
    final String time = new StringBuilder(String.valueOf(year)).append("-").append(monthS).append("-").append(dayS)
        .append(" ").append(hourS).append(":").append(minuteS).append(":").append(secS).toString();
   
    return time;
  }

  /**
   * Reads a time stamp at fixed positions, so the string must have at least 19 characters laid out
   * as yyyy-MM-dd HH:mm:ss. A non-numeric field prints the exception and leaves that field and all
   * later fields at 0.
   */
  public Calendar convertStringToCalendar(String date)
  {
    int year = 0;
    int month = 0;
    int day = 0;
    int hour = 0;
    int minute = 0;
    int sec = 0;
    
    try
    {
      // The substring ranges skip the separators: year 0-4, month 5-7, day 8-10, hour 11-13,
      // minute 14-16, second 17-19.
      year = Integer.parseInt(date.substring(0, 4));
      month = Integer.parseInt(date.substring(5, 7));
      // Converted to the 0-based month that Calendar expects.
      month--;
      day = Integer.parseInt(date.substring(8, 10));
      hour = Integer.parseInt(date.substring(11, 13));
      minute = Integer.parseInt(date.substring(14, 16));
      sec = Integer.parseInt(date.substring(17, 19));
    }
    catch (final NumberFormatException e)
    {
      System.out.println(e);
    }
    
    final Calendar newDate = Calendar.getInstance();
    // clear() sets milliseconds and every other field to 0, so two calendars made from the same
    // string compare equal.
    newDate.clear();
    newDate.set(year, month, day, hour, minute, sec);

    return newDate;
  }

  public void actionPerformed(ActionEvent aEvent)
  {
    // Compared against literals equal to the COMMAND_ constants; commands not listed here, such as
    // STOP or OK, are ignored.
    final String command = aEvent.getActionCommand();

    if (command.equals("NEXT"))
    {
      onNext();
    }
    else if (command.equals("BACK"))
    {
      onBack();
    }
    else if (command.equals("HELP"))
    {
      onHelp();
    }
    else if (command.equals("CANCEL"))
    {
      onCancel();
    }
    else if (command.equals("CREATE"))
    {
      onCreate();
    }
    else if (command.equals("ADDFILES"))
    {
      onAddFiles();
    }
    else if (command.equals("REMOVESELECTED"))
    {
      onRemoveSelected();
    }
    else if (command.equals("REMOVEALL"))
    {
      onRemoveAll();
    }
    else if (command.equals("RESET_FROM"))
    {
      onResetFrom();
    }
    else if (command.equals("RESET_TO"))
    {
      onResetTo();
    }
  }

  private void onAddFiles()
  {
    // Opens a file box filtered to .BPD that allows more than one file; the last used directory is
    // remembered under the given key. A cancelled box returns null and only the button states are
    // refreshed.
    File[] files = Utility.selectFileFromFileOpenBox(this, "BPA", "LTA_LAST_DIRECTOTY", ".BPD", //$NON-NLS-1$
        NLS.NLSB1.getString("BPA_FILE_SELECTIONS_DESCRIPTION_BPD"), //$NON-NLS-1$
        true);

    if (hashmapAllFiles == null)
    {
      hashmapAllFiles = new HashMap(20);
    }
    
    if (files != null)
    {
      for (int f = 0; f < files.length; f++)
      {
        // Files are keyed by absolute path, so picking the same file again, even through a
        // relative path, does not add it twice.
        final File c = files[f].getAbsoluteFile();

        // Only regular files are added; directories or missing entries in the result are skipped.
        if (c.isFile() && hashmapAllFiles.get(c.getAbsolutePath()) == null)
        {
          listForBPDFilesModel.addElement(c);
          hashmapAllFiles.put(c.getAbsolutePath(), c);
        }
      }
    }
    // Next and Remove All are enabled whenever the list is not empty; Remove Selected depends on
    // the list selection and is handled in valueChanged.
    buttonNext.setEnabled(listForBPDFilesModel.getSize() > 0);
    getRemoveAllButton().setEnabled(listForBPDFilesModel.getSize() > 0);
    listForBPDFiles.ensureIndexIsVisible(listForBPDFilesModel.getSize() - 1);
  }

  private void onBack()
  {
    setWaitMousePointer(true);
    if (currentPanelNo == 1)
    {
      // Going back from page 1 to page 0 snapshots the loaded files, so the next confirm parses
      // only files added after that.
      vectorForPreviousSelections = new Vector(vectorForFiles);

    }
    onSwitch(-1);
  }

  private void onNext()
  {
    setWaitMousePointer(true);
    // Each page does its own work before switching: page 0 parses and builds page 1, page 1
    // rebuilds page 2 for the chosen type and subsystem, and page 2 only calls onSwitch.
    if (currentPanelNo == 0)
    {
      onConfirmFileSelection();
    }
    else if (currentPanelNo == 1)
    {
      // Clears only the highlighted rows; checked states in the trees are kept.
      clearTreeSelection();
      if (systemList != null)
      {
        // A different subsystem discards the object trees and makes onSwitch open page 2 with
        // Create disabled; the same subsystem keeps the trees and their checks.
        String currentSelection = (String) systemList.getSelectedItem();
        // A different system discards the object trees, so they are rebuilt for that system below.
        if (!currentSelection.equals(olderSelection))
        {
          systemSelectionChanged = true;
          treeO = null;
          treeO_PV = null;
        }
        else
        {
          systemSelectionChanged = false;
          subSystem = olderSelection;
        }
        olderSelection = (String) systemList.getSelectedItem();
      }

      // Index path into page 2: innerPane component 3 is upperPane; in upperPane, 1 is counterPane
      // and 3 is objectPane; in each of those, 0 is the label and 1 the scroll pane. These indexes
      // follow the add order in getInnerPaneThree.
      JPanel innerPane = allPanels[2];
      JPanel upperPane = (JPanel) innerPane.getComponent(3);
      JPanel objectPane = (JPanel) upperPane.getComponent(3); // components: counterPane [1], objectPane [3]
      if (objectPane.getComponent(1) != null)
      {
        objectPane.remove(objectPane.getComponent(1));
      }
      // When the object tree must be rebuilt, the subsystem is taken from the combo, or the
      // placeholder "Subsystem" when there is no combo or no file.
      if (treeO == null)
      {
        if (systemList == null && subSystem == null)
        {
          subSystem = "Subsystem";
        }
        else
        {
          if (vectorForFiles.size() == 0)
          {
            subSystem = "Subsystem";
          }
          else
          {
            subSystem = (String) systemList.getSelectedItem();
          }
        }
      }

      // Runs after subSystem is set, because setTimeStamps only takes time stamps from files of
      // that subsystem.
      setTimeStamps();

      // The n-to-1 pie view shows objects with radio buttons, so exactly one object is chosen;
      // every other type uses the checkbox object tree.
      if (typOfAnalysis.equals("PieView n to 1"))
      {
        objectPane.add(getListScrollPaneObjectsForPieView(), 1);
      }
      else
      {
        objectPane.add(getListScrollPaneObjects(), 1);
      }

      if (typOfAnalysis.equals("PieView 1 to n"))
      {
        JPanel counterPane = (JPanel) upperPane.getComponent(1);
        counterPane.remove(counterPane.getComponent(1));
        counterPane.add(getListScrollPaneCountersForPieView(), 1);
        // setLabelFor makes the label mnemonics, C and O, move focus to the tree that is now
        // shown.
        counterLabel.setLabelFor(treeC_PV);
        objectLabel.setLabelFor(treeO);
        treeC_PV.requestFocus(); // for the accessabillity set the focus on the tree
      }
      else if (typOfAnalysis.equals("PieView n to 1"))
      {
        JPanel counterPane = (JPanel) upperPane.getComponent(1);
        counterPane.remove(counterPane.getComponent(1));
        counterPane.add(getListScrollPaneCountersForNto1Pie(), 1);
        counterLabel.setLabelFor(treeC_PV_n);
        objectLabel.setLabelFor(treeO_PV);
        treeC_PV_n.requestFocus(); // for the accessabillity set the focus on the tree
      }
      else
      {
        JPanel counterPane = (JPanel) upperPane.getComponent(1);
        counterPane.remove(counterPane.getComponent(1));
        counterPane.add(getListScrollPaneCounters(), 1);
        counterLabel.setLabelFor(treeC);
        objectLabel.setLabelFor(treeO);
        treeC.requestFocus(); // for the accessabillity set the focus on the tree
      }

      wereParsed = false;
      onSwitch(1);
    }

    else if (currentPanelNo == 2)
    {
      // On the last page onSwitch clamps the index to 2, so this only refreshes the page.
      onSwitch(1);
    }
    setWaitMousePointer(false);
  }

  private void onCancel()
  {
    dispose(false);
  }

  /**
   * Opens the help topic for this dialog through the help frame's modal display.
   */
  private void onHelp()
  {
    HelpFrame.getInstance().displayHelpFromModal(this, "bpa_long_term_analysis0");
  }

  private void onResetFrom()
  {
    // Index path to the From field: page 2 component 7 is bottomPane, its 1 is innerBottomPane,
    // its 0 is timeFramePane, its 0 is fromPane, and slot 2 of fromPane is the text field.
    JPanel innerPane = allPanels[2];
    JPanel bottomPane = (JPanel) innerPane.getComponent(7);
    JPanel innerBottomPane = (JPanel) bottomPane.getComponent(1);
    JPanel timeFramePane = (JPanel) innerBottomPane.getComponent(0);
    JPanel fromPane = (JPanel) timeFramePane.getComponent(0);
    fromPane.setVisible(false);

    // getTextFieldFrom builds a new field each call, which already shows from; the text is then
    // set again in the same medium date and time format.
    JTextField textFrom = getTextFieldFrom();

    // Date and Time Format
    DateFormat dfDate = java.text.DateFormat.getDateInstance(DateFormat.MEDIUM);
    DateFormat dfTime = java.text.DateFormat.getTimeInstance(DateFormat.MEDIUM);
    textFrom.setText(new StringBuilder(String.valueOf(dfDate.format(from.getTime()))).append(" ").append(
        dfTime.format(from.getTime())).toString());
    textFrom.setVisible(true);

    // The old field is swapped for the new one in slot 2, so the From text goes back to the start
    // of the recorded range.
    fromPane.remove(2);
    fromPane.add(textFrom, 2);

    fromPane.setVisible(true);
    // Adding a child to its own container at its own index leaves the order unchanged, because
    // Container removes it first; these calls only put each pane back in place.
    timeFramePane.add(fromPane, 0);
    innerBottomPane.add(timeFramePane, 0);
    bottomPane.add(innerBottomPane, 1);
    innerPane.add(bottomPane, 7);
    allPanels[2] = innerPane;
    allPanels[2].setVisible(true);
    getContentPane().setVisible(true);
  }			// selected files, keyed by their absolute path
	
	private void	onResetTo() {
	      // get the panels

        JPanel innerPane = allPanels[2];
        JPanel bottomPane = (JPanel) innerPane.getComponent(7);
        JPanel innerBottomPane = (JPanel) bottomPane.getComponent(1);
        JPanel timeFramePane = (JPanel) innerBottomPane.getComponent(0);
        // Same index path as onResetFrom, except that toPane is component 2 of timeFramePane.
        JPanel toPane = (JPanel) timeFramePane.getComponent(2);
        // set letters unvisible
        toPane.setVisible(false);
        // add standard recorded and display;
        JTextField textTo = getTextFieldTo();
        DateFormat dfDate = DateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat dfTime = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        textTo.setText(dfDate.format(to.getTime()) + " " + dfTime.format(to.getTime()));
        textTo.setVisible(true);
        toPane.remove(2);
        toPane.add(textTo, 2);
        toPane.setVisible(true);
        // setting all components
        timeFramePane.add(toPane, 2);
        innerBottomPane.add(timeFramePane, 0);
        bottomPane.add(innerBottomPane, 1);
        innerPane.add(bottomPane, 7);
		allPanels[2] = innerPane;
        allPanels[2].setVisible(true);
		this.getContentPane().setVisible(true);
	}

    /*
     * Inits the DataVisualizer with the right data constraints. Afterwards the graphic will be
     * created.
     *
     */
    private void onCreate() {
    	
    	// get the panels and components
       	JPanel innerPane = allPanels[2];
        // Page 2 is reached by the same index path that onResetFrom uses, and the From and To
        // fields are read from slot 2 of their rows.
        JPanel bottomPane = (JPanel) innerPane.getComponent(7);
        JPanel innerBottomPane = (JPanel) bottomPane.getComponent(1);
        JPanel timeFramePane = (JPanel) innerBottomPane.getComponent(0);
		// The fields show medium date, a space and medium time, so they are parsed with those two
		// patterns. Non-lenient parsing rejects out-of-range fields instead of rolling them over
		// into the next month or day.
		DateFormat df = new java.text.SimpleDateFormat(((java.text.SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM)).toPattern()
				+ " " + ((java.text.SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM)).toPattern());
		df.setLenient(false);
        // get date from-field and check date
        JPanel fromPane = (JPanel) timeFramePane.getComponent(0);
        JTextField textFrom = (JTextField) fromPane.getComponent(2);
        String strFrom = textFrom.getText();
        // An empty field gets message 5800, with the current time formatted in the expected
        // pattern as an example.
        if(strFrom.length() == 0) {
			// error - no date is given
        	if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
        		TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Wrong date format in date: From.");
			messageBox.showMessageBox(5800, new Object[] { df.format(Calendar.getInstance().getTime()) });
			return;
        }
		// get graphics name
        JPanel graphicPanel = (JPanel) innerBottomPane.getComponent(2);
        JTextField textGraphic = (JTextField) graphicPanel.getComponent(2);
        // The graphic name is read before the dates are checked, so it is kept even when a later
        // check rejects the input.
        graphicsName = textGraphic.getText();
        // convert to date and check content
		Date dateFrom = null;
		Object objectFrom = null;
		try {
        	// parseObject throws ParseException when the text does not match the pattern; with
        	// lenient parsing off, an out-of-range field such as month 13 is rejected too.
        	objectFrom = df.parseObject(strFrom);
		}
		catch(ParseException e) {
			// error - wrong date format
        	if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
        		TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Wrong date format in date: From.");
			messageBox.showMessageBox(5800, new Object[] { df.format(Calendar.getInstance().getTime()) });
			return;
		}
		if(objectFrom != null) {
			if(!(objectFrom instanceof Date)) {
				// error - wrong date format
	        	if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
	        		TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Wrong date format in date: From.");
				messageBox.showMessageBox(5800, new Object[] { df.format(Calendar.getInstance().getTime()) });
				return;
			}
			// the from-date must not lie before the recorded from-date
			dateFrom = (Date) objectFrom;
			Calendar calFrom = Calendar.getInstance();
			calFrom.clear();
			if(dateFrom != null) {
				calFrom.setTime(dateFrom);
			}
			// The From date may equal the recorded start but not lie before it; an earlier date
			// gets message 5802.
			if(calFrom.after(from) || calFrom.equals(from)) {
				// from - date is valid 
				fromNew.clear();
				// fromNew now refers to calFrom itself.
				fromNew = calFrom;
				if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
	        		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "From-date is valid.");
			}
			else {
				// error - date lies out of the recorded timeframe
				if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
	        		TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "From-date lies out of recorded timeframe.");
				messageBox.showMessageBox(5802);
				return;
			}
		}
        // get date to-field and check date
        JPanel toPane = (JPanel) timeFramePane.getComponent(2);
        JTextField textTo = (JTextField) toPane.getComponent(2);
        String strTo = textTo.getText();
        // The To field is checked the same way; its date may equal the recorded end but not lie
        // after it.
        if(strTo.length() == 0) {
			// error - no date is given
        	if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
        		TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Wrong date format in date: To");
			messageBox.showMessageBox(5800, new Object[] { df.format(Calendar.getInstance().getTime()) });
			return;
        }
		// convert to date
		Date dateTo = null;
		Object objectTo = null;
		try {
        	objectTo = df.parseObject(strTo);
		}
		catch(ParseException e) {
			// error - wrong date format
        	if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
        		TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Wrong date format in date: To");
			messageBox.showMessageBox(5800, new Object[] { df.format(Calendar.getInstance().getTime()) });
			return;
		}
		if(objectTo != null) {
			if(!(objectTo instanceof Date)) {
				// error - wrong date format
	        	if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
	        		TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Wrong date format in date: To");
				messageBox.showMessageBox(5800, new Object[] { df.format(Calendar.getInstance().getTime()) });
				return;
			}
			// the to-date must not lie after the recorded to-date
			dateTo = (Date) objectTo;
			Calendar calTo = Calendar.getInstance();
			if(dateTo != null) {
				calTo.setTime(dateTo);
			}
			if(calTo.before(to) || calTo.equals(to)) {
				// to - date is valid
				toNew = calTo;
				if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
	        		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "To-date is valid.");
			}
			else {
				// error - date lies out of the recorded timeframe
				if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
	        		TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "To-date lies out of recorded timeframe.");
				messageBox.showMessageBox(5802);
				return;
			}
		}

    	// get only the selected items out of the trees
		setWaitMousePointer(true);
    	// Counter names are collected from the tree that fits the type. A parent and its detailed
    	// children are added separately, each only if it is checked itself.
    	if(typOfAnalysis.equals("PieView 1 to n")) {
    		// get the one selected counter
    		counters = new ArrayList<>();
    		TreeModel tm = treeC_PV.getModel();			// pieview - 1 to n
        	RadioButtonNode root = (RadioButtonNode) tm.getRoot();
        	for(int i=0;i<tm.getChildCount(root);i++) {
        		RadioButtonNode child = (RadioButtonNode) tm.getChild(root, i);
  				if(child.isSelected())
   					counters.add(child.toString());
  				// if child is not a leaf
  				if(tm.getChildCount(child) > 0) {
  					// store all children to the list
  					for(int n=0;n<tm.getChildCount(child);n++) {
  						RadioButtonNode enkel = (RadioButtonNode) tm.getChild(child, n);
  						if(enkel.isSelected())
  							counters.add(enkel.toString());
  					}
  				}
  			}
    	}
    	else
    		if(typOfAnalysis.equals("PieView n to 1")) {
    			// For the n-to-1 pie view, counters and ratios both go into the same counters
    			// list; because their trees disable each other, the list holds only one kind.
    			counters = new ArrayList<>();
    			TreeModel tm = treeC_PV_n.getModel();		// pieview - n to 1
        		CheckNode root = (CheckNode) tm.getRoot();
        		for(int i=0;i<tm.getChildCount(root);i++) {
        			CheckNode child = (CheckNode) tm.getChild(root, i);
        			if(child.isSelected())
        				counters.add(child.toString());
        			// if child is not a leaf
        			if(tm.getChildCount(child) > 0) {
        				// store all children to the list
        				for(int n=0;n<tm.getChildCount(child);n++) {
        					CheckNode enkel = (CheckNode) tm.getChild(child, n);
        					if(enkel.isSelected())
        						counters.add(enkel.toString());
        				}
        			}
        		}
  			
  				TreeModel tmRatio = treeC_Ratio.getModel();	// pieview - n to 1 but with the ratios
  				CheckNode rootRatio = (CheckNode) tmRatio.getRoot();
  				for(int i=0;i<tmRatio.getChildCount(rootRatio);i++) {
  					CheckNode child = (CheckNode) tmRatio.getChild(rootRatio, i);
  					if(child.isSelected())
  						counters.add(child.toString());
  					// if child is not a leaf
  					if(tmRatio.getChildCount(child) > 0) {
  						// store all children to the list
  						for(int n=0;n<tmRatio.getChildCount(child);n++) {
  							CheckNode enkel = (CheckNode) tmRatio.getChild(child, n);
  							if(enkel.isSelected())
  								counters.add(enkel.toString());
  						}
  					}
  				}
    		}
    		else {
    			// get all counters
    			TreeModel tmC = treeC.getModel();
    			
    			// normal tree - all counters could be chosen
    			CheckNode rootC = (CheckNode) tmC.getRoot();
        		// Weekly, daily, period and bar views all read treeC.
        		counters = new ArrayList();
    			for(int i=0;i<tmC.getChildCount(rootC);i++) {
    				CheckNode child = (CheckNode) tmC.getChild(rootC, i);
    				if(child.isSelected())
    					counters.add(child.toString());
    				// if child is not a leaf
    				if(tmC.getChildCount(child) > 0) {
    					// store all children to the list
    					for(int n=0;n<tmC.getChildCount(child);n++) {
    						CheckNode enkel = (CheckNode) tmC.getChild(child, n);
    						if(enkel.isSelected())
    							counters.add(enkel.toString());
    					}
    				}
    			}
    		}
    	
    	// Every type except n-to-1 reads checked objects from treeO; n-to-1 takes the single radio
    	// object from treeO_PV.
    	if(!typOfAnalysis.equals("PieView n to 1")) {
    		TreeModel tmO = treeO.getModel();			// objects - all objects could be chosen
        	CheckNode rootO = (CheckNode) tmO.getRoot() ;
        	objects = new ArrayList();
        	for(int i=0;i<tmO.getChildCount(rootO);i++) {
        		CheckNode childO = (CheckNode) tmO.getChild(rootO, i);
        		if(childO.isSelected())
        			objects.add(childO.toString());
        		// if child is leaf no more checking is necessary
        		// if child is not a leaf; it has some more children
        		if(tmO.getChildCount(childO) > 0) {
        			// store all children to the list
        			for(int n=0;n<tmO.getChildCount(childO);n++) {
        				CheckNode enkelO = (CheckNode) tmO.getChild(childO, n);
        				if(enkelO.isSelected())
        					objects.add(enkelO.toString());
        			}
        		}
         	}
		}
		else {
			objects = new ArrayList();
			TreeModel tm = treeO_PV.getModel();				// pieview - n to 1 (only one object)
        	RadioButtonNode root = (RadioButtonNode) tm.getRoot() ;
        	for(int i=0;i<tm.getChildCount(root);i++) {
        		RadioButtonNode child = (RadioButtonNode) tm.getChild(root, i);
        		if(child.isSelected())
        			objects.add(child.toString());
        		// if child is leaf no more checking is necessary
        		// if child is not a leaf; it has some more children
        		if(tm.getChildCount(child) > 0) {
        			// store all children to the list
        			for(int n=0;n<tm.getChildCount(child);n++) {
        				RadioButtonNode enkel = (RadioButtonNode) tm.getChild(child, n);
        				if(enkel.isSelected())
        					objects.add(enkel.toString());
        			}
        		}
         	}
		}	
    
		// Drops the cached analysis type pane, so the next getListScrollPaneAnalysisType call
		// builds a fresh list with row 0 selected.
		listScrollPaneAT = null;    	
		
    	// check the new timeframe
    	if(!toNew.after(fromNew)) {
			// error - to date is before (or equals) the from-date
    		if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
    			TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "To-date is after From-date.");
    		// The window must have To strictly after From; equal times get message 5801 too.
    		messageBox.showMessageBox(5801, new Object[] { toNew, fromNew });
			setWaitMousePointer(false);
			return;
     	}
		
		// all necessary parameters and constraints are set (from, to, type of analysis, etc) 
		DataVisualizer dv = new DataVisualizer(hmForBpds, bpaMainFrame);
		dv.setConstraints(fromNew, toNew, typOfAnalysis, counters, objects, subSystem, graphicsName);			
		dv.showGraphic();

		/*
		 * Only if an output was created, results are marked as available;
		 * the mainframe is notified in any case
		 */
    	outputURL = dv.getUrl();
		// outputAvailable is set only when a URL came back; the main frame is notified either way.
		if(outputURL != null)
			outputAvailable = true;							
		
		if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
        	TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Start creation of a graphic.");
        }
		// A new unique name is put into the field, since the name just used may now exist in the
		// output directory.
		updateFileName();
		// The main frame is notified through its action listener with the "results.available"
		// command.
		ActionEvent theEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "results.available");
		bpaMainFrame.actionPerformed(theEvent);
		setWaitMousePointer(false);
	}
	
  /*
   * returns the JTree for the overview of the systems
   */
	private JTree getTreeForSystemOverview() {
		// build tree for all files
		// first - root
		CheckNode root = new CheckNode("z/OS");
		// Display-only tree: a fixed root label, one child per id in systemsInList, and below each
		// the files whose first system record has that id. No node has a checkbox.
		root.setHasCheckBox(false);
		treeS = new JTree(root);
		
		// if there are no systems
		if(systemsInList == null)
			return treeS;
		
		// create a unique list
		for(int n=0;n<systemsInList.length;n++) {
			CheckNode sub = new CheckNode(systemsInList[n]);
			sub.setHasCheckBox(false);
			root.add(sub);
			
			// With no parsed data, the subsystem nodes are added without files.
			if(hmForBpds.size() != 0) {
				Iterator iterVec = vectorForFiles.iterator();
				int z = 0;
			// searching for every file "Bpd.xml"
				boolean isUnique = false;		// equality of entries
				boolean leafLoop = false;		// if all leafes were taken
				// Files are looked up by index z; the scan stops at the first file that has no
				// entry in hmForBpds.
				while(iterVec.hasNext() && z < vectorForFiles.size() && !leafLoop) {
					TreeMap[] tm = (TreeMap[]) hmForBpds.get(vectorForFiles.get(z));
					if(tm != null) {					
						// tm[2] contains the systems (in this Bpd)
						if(tm[2] != null) {
							// get the first system out of the Bpd
							Collection cSys = tm[2].values();
							Iterator iterSys = cSys.iterator();
							iterSys.hasNext();
							Object tempSys = iterSys.next();
							// compare the subsystem_id with systemsInList[n]
							DB2System systemRecord = (DB2System) tempSys;
							// Only the first value of a file's system map is compared, so each
							// file is listed under exactly one subsystem.
							if(systemRecord != null && systemRecord.subsystem_id.equals(systemsInList[n])) {
								CheckNode bpd = new CheckNode((File) vectorForFiles.get(z));
								bpd.setHasCheckBox(false);
								isUnique = false;
								// A file is added under a subsystem only if no child there has the
								// same display text, so each file appears once per subsystem.
								for(int m=0;m<sub.getChildCount();m++) {
									if(bpd.toString().equals(sub.getChildAt(m).toString())) {
										isUnique = true;
									}
								}
								if(!isUnique) {
									sub.add(bpd);
								}								
							}
						}
						// continue searching
						z++;
					}
					else
						break;
				}
			}
		}
				
		// now display
		TreeNode[] tn = root.getPath();
		// The root path is expanded, so the subsystem rows show without a click.
		TreePath tp = new TreePath(tn);
		treeS.expandPath(tp);
		treeS.putClientProperty("JTree.lineStyle","Angled");
		CheckRendererForTreeInLTA renderer = new CheckRendererForTreeInLTA();
		treeS.setCellRenderer(renderer);
		
		return treeS;
	}
	
 /**
  * @return	The index last selected in the file type combo box of the file chooser
  */
	public static int getComboIndex() {
		return indexInCombo;
	}
	
	/*
	 * Handles the selected Bpd file(s)
	 */
    private void onSelectOne() {
    	// get directory before last change
    	File currentD = fc.getCurrentDirectory();
    	
    	// get selected file[s] out of the file chooser
    	JComboBox combo = fc.getTypeOfFileChooser();
    	// The chooser's file type index is saved in the static field, so getComboIndex returns it
    	// later.
    	indexInCombo = combo.getSelectedIndex();
    	if(fc.getSelectedFile() != null) {
    		File[] selectedFiles = fc.getSelectedFiles();
    		for(int i=0;i<selectedFiles.length;i++) {
    			// Only regular files are added; every selected entry is traced, file or not.
    			if(selectedFiles[i].isFile())
    				vectorForFiles.add(selectedFiles[i]);
    			if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
    				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Selected file(s):" + selectedFiles[i].getName());
    		}
    		// updates the list on the left hand side
    		updateListForFiles();
    		if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
    			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, " = " + selectedFiles.length + " files were selected.");
    	}
    	// The directory from before the selection is restored, then the chooser gets the current
    	// file vector and rescans, so its view matches the selection.
    	fc.setCurrentDirectory(currentD);
   	
   	// delete all selections which are not available anymore
    	fc.setVectorForFiles(vectorForFiles);
    	fc.rescanCurrentDirectory();
    	fc.revalidate();
    	fc.repaint();
    	
    	// Remove All is enabled even when no file was added; Next only when the vector is not
    	// empty.
    	getRemoveAllButton().setEnabled(true);
    	if(vectorForFiles.size() != 0) {
    		// button Next
    		buttonNext.setEnabled(true);
		}
    }
    
    /*
     * This function removes the selected files from list
     * and from all data structures holding them
     */
    private void onRemoveSelected() {
    	// get all selected items /  with index 
    	int[] selectedItems = listForBPDFiles.getSelectedIndices();
    	
    	// Whatever was removed before an exception stays removed; the button states below are
    	// refreshed in any case.
    	try {
	    	// remove the elements from the fields
	    	if(selectedItems.length > 0) {    		
    			// Indices are handled from the highest down, so earlier removals do not shift the
    			// rest. Example: with [1, 3] selected, removing 1 first would put the old index 4
    			// at 3, and that file would be removed instead.
    			for(int i=selectedItems.length-1; i >= 0; i--) {
    				File selectedFile = (File) listForBPDFilesModel.getElementAt(selectedItems[i]);
    				String filePath = selectedFile.getAbsolutePath();    		
    				//fit the data structures
    				hashmapAllFiles.remove(filePath);			// remove from all files
    				listForBPDFilesModel.remove(selectedItems[i]);		// remove from JList
    				// if the file causes the parsing error
    				if(errorFile != null) {
    					// Removing the file that failed to parse clears the error, so Next works
    					// again.
    					if(parsingError && errorFile.getAbsolutePath().equalsIgnoreCase(filePath)) {
    						// reset the error
    						errorFile = null;
    						parsingError = false;
    					}
    				}
    				if(vectorForFiles != null) {
    					// remove from selected files
    					vectorForFiles.remove(selectedFile);
    				}
    				if(vectorForPreviousSelections != null) {
    					// remove from previous selections
    					vectorForPreviousSelections.remove(selectedFile);
    				}
    			}
    		}
    	} catch (Exception e) {
    	}
    	
		// setting the state of the buttons
    	getButtonNext().setEnabled(listForBPDFilesModel.getSize() > 0);
    	// Both buttons follow the list size, so emptying the list disables Next and Remove All.
    	getRemoveAllButton().setEnabled(listForBPDFilesModel.getSize() > 0);
    }
	
	/**
	 * Adds every regular file of the chooser's current directory that the chooser's filter
	 * accepts; with no filter set, nothing is added.
	 */
	private void onSelectAll()
	{
		File currentD = fc.getCurrentDirectory();
		JComboBox combo = fc.getTypeOfFileChooser();
		indexInCombo = combo.getSelectedIndex();
			
		FileFilter fileFilter = fc.getFileFilter();
		File selectedFile = fc.getCurrentDirectory();
		
		if(selectedFile.isDirectory())
		{
			// listFiles is only called when the chooser's current directory is a directory.
			File[] allFiles = selectedFile.listFiles();
			for(int f = 0; f < allFiles.length; f++)
			{
				File currentFile = allFiles[f];
				if(currentFile.isFile() && fileFilter != null && fileFilter.accept(currentFile))
				{
					vectorForFiles.add(currentFile);
				}
			}
		}
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "All files form folder: " + selectedFile + " were selected.");
		}

		updateListForFiles();
		if(vectorForFiles.size() != 0)
		{
			buttonNext.setEnabled(true);
		}
		
		fc.setCurrentDirectory(currentD);
		fc.setVectorForFiles(vectorForFiles);
		fc.rescanCurrentDirectory();
		fc.revalidate();
		fc.repaint();
		getRemoveAllButton().setEnabled(true);
		return;
	}

	
	/**
	 * Resets everything file related: the list, the path map, the file vectors and the parse
	 * error.
	 */
	private void onRemoveAll()
	{
		parsingError = false;
		hashmapAllFiles.clear();
		listForBPDFilesModel.removeAllElements();
		getRemoveAllButton().setEnabled(false);
		getButtonNext().setEnabled(false);
		if(vectorForFiles != null){vectorForFiles.removeAllElements();}
		if(vectorForPreviousSelections != null)
		{
			vectorForPreviousSelections.removeAllElements();
			// Setting the previous selection to null makes the next confirm take the first-load
			// path and parse every file again.
			vectorForPreviousSelections = null;
		}
		parsingError = false;
		errorFile = null;
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "All files were removed.");
		}
	}
	
	
	
	private void updateListForFiles()
	{
	}
	

	/**
	 * Built once; the frame listens to selection changes so valueChanged can enable or disable
	 * Remove Selected.
	 */
	private JList getListForBPDFiles() {
		if (listForBPDFiles == null)
		{
			listForBPDFilesModel = new DefaultListModel();
			listForBPDFiles = new JList(listForBPDFilesModel);
			listForBPDFiles.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			listForBPDFiles.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_Selected_bpd_files"));
			listForBPDFiles.addListSelectionListener(this);
		}
		return listForBPDFiles;
	}


	
	
	
	/**
	 * Moves currentPanelNo by direction, clamped to 0..totalPanelCount-1, and puts that page into
	 * slot 3 of outerPane. On page 2 it puts Create in place of Next and sets Create's state from
	 * the selection flags.
	 */
	private void onSwitch(int direction)
	{
		allPanels[currentPanelNo].setVisible(false);
		
		//Return to the outer pane and get components with the NEXT / BACK button
		paneForSeam = (JPanel)this.getContentPane();
		// outerPane, as built in initialize, holds filler 0, label 1, spacer 2, page 3, spacer 4,
		// button pane 5 and filler 6.
		outerPane = (JPanel)paneForSeam.getComponent(1);
		outerPane.remove(allPanels[currentPanelNo]);
		
		//Set the proper Panel number
		currentPanelNo = currentPanelNo + direction;
		
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Switch panel request received: Current Panel Number = " + currentPanelNo + ", direction = " + direction);
		}
		
		// Clamps requests past either end: Back on page 0 stays on 0, and Next on page 2 stays on
		// 2.
		if (currentPanelNo < 0)
		{
			currentPanelNo = 0;
		}
		else if (currentPanelNo >= totalPanelCount)
		{
			currentPanelNo = totalPanelCount - 1;
		}
		else if (currentPanelNo >= 0 && currentPanelNo <= totalPanelCount)
		{
			getButtonBack().setEnabled(true);
			
			// Leaving page 2 puts Next back into slot 3 of the button pane.
			if (createButtonIsActive)
			{
				JPanel outerButtonPane = (JPanel)outerPane.getComponent(5);
				outerButtonPane.remove(outerButtonPane.getComponent(3));
				outerButtonPane.add(getButtonNext(), 3);
				outerPane.add(outerButtonPane, 5);
				createButtonIsActive = false;
			}
		}
		//Deactivate the BACK button if it is the first page
		if (currentPanelNo == 0)
		{
			getButtonBack().setEnabled(false);
		}
		//If the last page is reached, change the button, but set this panel only if the button has not been set yet
		if (currentPanelNo == 2 && !createButtonIsActive)
		{
			JPanel outerButtonPane = new JPanel();
			// With the page removed from slot 3, the button pane sits at index 4 instead of 5, so
			// both indexes are probed for a JPanel.
			if (outerPane.getComponent(4) instanceof JPanel)
			{
				outerButtonPane = (JPanel)outerPane.getComponent(4);
			}
			else if (outerPane.getComponent(5) instanceof JPanel)
			{
				outerButtonPane = (JPanel)outerPane.getComponent(5);
			}
			// Slot 3 of the button pane is the Next/Create slot: spacer 0, Back 1, spacer 2, Next
			// 3, then Cancel and Help.
			outerButtonPane.remove(outerButtonPane.getComponent(3));
			buttonCreate = getButtonCreate();
			
			// Create's initial state follows the same per-type rules as the tree listeners, so
			// returning to page 2 keeps earlier selections valid.
			if (typOfAnalysis.equals("PieView 1 to n"))
			{
				if (oneCounterSelected && !noObjectSelected)
				{
					buttonCreate.setEnabled(true);
				}
				else{ buttonCreate.setEnabled(false); }
			}
			
			//PieView n to 1
			else if (typOfAnalysis.equals("PieView n to 1"))
			{
				if (!noCounterForPieViewSelected && oneObjectSelected)
				{
					buttonCreate.setEnabled(true);
				}
				else{ buttonCreate.setEnabled(false); }
				
			}
			
			else if (!noCounterSelected && !noObjectSelected) 
			{ 
				buttonCreate.setEnabled(true);
			}
			else{ buttonCreate.setEnabled(false); }
			
			// A changed subsystem means the object tree was rebuilt with nothing checked, so
			// Create starts disabled until the user checks again.
			if (systemSelectionChanged)
			{
				buttonCreate.setEnabled(false);
			}
			
			outerButtonPane.add(buttonCreate, 3);
			outerPane.add(outerButtonPane, 5);
			outerButtonPane.repaint();
			createButtonIsActive = true;
		}
		//Add the current component
		outerPane.add(allPanels[currentPanelNo], 3);
		// validate lays out the newly inserted page before it becomes visible.
		this.getContentPane().validate();
		allPanels[currentPanelNo].setVisible(true);
		setWaitMousePointer(false);
	}
	
	/**
	 * Maps a summarized counter name to its detailed children. Example: "read_page" gives four
	 * names; "hit_ratio", "miss_ratio" and unknown names give an empty array, so they become
	 * leaves.
	 */
	private String[] getDetailedArrayList(String str)
	{
		if (str.equals("getpage_tot"))
		{
			return detailed_getpage;
		}	
		else if (str.equals("read_page"))
		{
			return detailed_read_page;
		}
		else if (str.equals("write_page"))
		{
			return detailed_write_page;
		}
		else if (str.equals("read_request"))
		{
			return detailed_read_request;
		}
		else if (str.equals("write_req"))
		{
			return detailed_write_request;
		}
		else
		{
			return new String[0];
		}
	}
	
	
	/**
	 * Recognize which file has been removed from the list of files to be elaborated
	 * @return the vector with the file path that has been removed. 
	 */
	private Vector recognizeRemoveFiles()
	{
		// Returns files that were in the previous selection but are no longer selected, compared
		// with File.equals. Example: previous {a, b} and current {b, c} give {a}. It needs
		// vectorForPreviousSelections to be non-null.
		Vector vector = new Vector();
		boolean exists = false;
		for(int i = 0; i < vectorForPreviousSelections.size(); i++)
		{
			for(int w = 0; w < vectorForFiles.size(); w++)
			{
				if((vectorForPreviousSelections.get(i)).equals(vectorForFiles.get(w)))
				{
					exists = true;
				}
			}
			if(!exists)
			{
				vector.add(vectorForPreviousSelections.get(i));
			}
			exists = false;
		}
		return vector;
	}
	
	/**
	 * Recognize which file has been selected for elaborating. Compare the selcted list of files contained in the 
	 * vectorForFiles object with those saved as previous selection and contained in the vectorForPreviousSelections object.
	 * The method search for the "new" files by elabolating those files that has not been previously elaborated.
	 * 
	 * @return the vector with the new file paths. 
	 */
	private Vector recognizeNewFiles()
	{
		// Same comparison, the other way round: with previous {a, b} and current {b, c} the result
		// is {c}, the only file that gets parsed.
		Vector vector = new Vector(20);
		boolean exists = false;
		for(int i = 0; i < vectorForFiles.size(); i++)
		{
			for(int w = 0; w < vectorForPreviousSelections.size(); w++)
			{
				if((vectorForFiles.get(i)).equals(vectorForPreviousSelections.get(w)))
				{
					exists = true;
				}
			}
			if(!exists)
			{
				vector.add(vectorForFiles.get(i));
			}
			exists = false;
		}
		return vector;
	}
	
	
	
	
	/**
	 * This method initializes ButtonNext	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonNext() {
		// Each button getter builds its button once, on first use, and the frame listens for its
		// action command; later calls return the same button.
		if (buttonNext == null)
		{
			buttonNext = new JButton();
			buttonNext.setName("Next");
			buttonNext.setIcon(BpaIcons.getInstance().getIcon(25));
			buttonNext.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_NEXT"));
		
			buttonNext.setHorizontalTextPosition(SwingConstants.LEFT);
			buttonNext.setActionCommand("NEXT");
			buttonNext.addActionListener(this);
			buttonNext.setMnemonic('N');
			buttonNext.setMinimumSize(new Dimension(100, 25));
			buttonNext.setPreferredSize(new Dimension(100, 25));
			buttonNext.setMaximumSize(new Dimension(200, 25));
		}
		return buttonNext;
	}
	
	/**
	 * This method initializes ButtonCreate	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonCreate() {
		// Created in initialize, so the tree listeners, which use the buttonCreate field directly,
		// always find a button.
		if (buttonCreate == null)
		{
			buttonCreate = new JButton();
			buttonCreate.setName("Create");
			buttonCreate.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_CREATE"));
			buttonCreate.setHorizontalTextPosition(SwingConstants.LEFT);
			buttonCreate.setActionCommand("CREATE");
			buttonCreate.addActionListener(this);
			buttonCreate.setMnemonic('r');
			buttonCreate.setMinimumSize(new Dimension(100, 25));
			buttonCreate.setPreferredSize(new Dimension(100, 25));
			buttonCreate.setMaximumSize(new Dimension(200, 25));
		}
		return buttonCreate;
	}
			
	
	/**
	 * This method initializes ButtonBack	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonBack() {
		if (buttonBack == null)
		{
			buttonBack = new JButton();
			buttonBack.setName("Back");
			buttonBack.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_BACK"));
			buttonBack.setIcon(BpaIcons.getInstance().getIcon(24));
			buttonBack.setHorizontalTextPosition(SwingConstants.RIGHT);
			buttonBack.setActionCommand("BACK");
			buttonBack.addActionListener(this);
			buttonBack.setMnemonic('B');
			buttonBack.setMinimumSize(new Dimension(100, 25));
			buttonBack.setPreferredSize(new Dimension(100, 25));
			buttonBack.setMaximumSize(new Dimension(200, 25));
		}
		return buttonBack;
	}
	
	
	/**
	 * This method initializes ButtonCancel	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonCancel() {
		if (buttonCancel == null)
		{
			buttonCancel = new JButton();
			buttonCancel.setName("Cancel");
			buttonCancel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_CANCEL"));
			buttonCancel.addActionListener(this);
			// The mnemonic is the Escape key code; Escape is also bound to ActionCancelDialog in
			// initialize.
			buttonCancel.setMnemonic(KeyEvent.VK_ESCAPE);
			buttonCancel.setActionCommand("CANCEL");
			buttonCancel.setMinimumSize(new Dimension(100, 25));
			buttonCancel.setPreferredSize(new Dimension(100, 25));
			buttonCancel.setMaximumSize(new Dimension(200, 25));
		}
		return buttonCancel;
	}
	
	
	/**
	 * This method initializes ButtonHelp	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonHelp() {
		if (buttonHelp == null)
		{
			buttonHelp = new JButton();
			buttonHelp.setName("Help");
			buttonHelp.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_HELP"));
			buttonHelp.addActionListener(this);
			buttonHelp.setActionCommand("HELP");
			buttonHelp.setSize(100, 25);
			buttonHelp.setMinimumSize(new Dimension(100, 25));
			buttonHelp.setPreferredSize(new Dimension(100, 25));
			buttonHelp.setMaximumSize(new Dimension(200, 25));
		}
		return buttonHelp;
	}



	
	
	/**
	 * This method initializes ButtonAddFiles	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonAddFiles() {
		// The Add files button sends ADDFILES, which actionPerformed hands to onAddFiles.
		if (buttonSelectOne == null)
		{
			buttonSelectOne = new JButton();
			buttonSelectOne.setName("AddFiles");
			buttonSelectOne.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_ADD_FILES"));
			buttonSelectOne.setMnemonic('A');
			buttonSelectOne.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_ADD_FILES"));
			buttonSelectOne.addActionListener(this);
			buttonSelectOne.setActionCommand("ADDFILES");
			buttonSelectOne.setVisible(true);
		}
		return buttonSelectOne;
	}
	
	/**
	 * This method initializes ButtonRemoveOne	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getRemoveOneButton() {
		// Starts disabled in getInnerPaneOne; valueChanged enables it while list rows are
		// selected.
		if (buttonRemoveOne == null)
		{
			buttonRemoveOne = new JButton();
			buttonRemoveOne.setName("RemoveSelected");
			buttonRemoveOne.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_REMOVE_SELECTED"));
			buttonRemoveOne.setMnemonic('R');
			buttonRemoveOne.getAccessibleContext().setAccessibleName(BpaNlsKeys.getString(35));
			buttonRemoveOne.addActionListener(this);
			buttonRemoveOne.setActionCommand("REMOVESELECTED");
		}
		return buttonRemoveOne;
	}
	
	/**
	 * This method initializes ButtonRemoveAll	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getRemoveAllButton() {
		if (buttonRemoveAll == null)
		{
			buttonRemoveAll = new JButton();
			buttonRemoveAll.setName("RemoveAll");
			buttonRemoveAll.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_REMOVE_ALL_FILES"));
			buttonRemoveAll.setMnemonic('F');
			buttonRemoveAll.getAccessibleContext().setAccessibleName(BpaNlsKeys.getString(36));
			buttonRemoveAll.addActionListener(this);
			buttonRemoveAll.setActionCommand("REMOVEALL");
		}
		return buttonRemoveAll;
	}
	
	
	/**
	 * Reset From and Reset To both use the same mnemonic letter as Remove All, in upper or lower
	 * case.
	 */
	private JButton getButtonResetFrom() {
		if (buttonResetFrom == null)
		{
			buttonResetFrom = new JButton();
			buttonResetFrom.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_ResetFrom"));
			buttonResetFrom.addActionListener(this);
			buttonResetFrom.setMnemonic('F');
			buttonResetFrom.setActionCommand("RESET_FROM");
		}
		return buttonResetFrom;
	}
	
	private JButton getButtonResetTo() {
		if (buttonResetTo == null)
		{
			buttonResetTo = new JButton();
			buttonResetTo.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_ResetTo"));
			buttonResetTo.addActionListener(this);
			buttonResetTo.setMnemonic('t');
			buttonResetTo.setActionCommand("RESET_TO");
		}
		return buttonResetTo;
	}
	
	
	
	
	
	/**
	 * This method initializes LabelInstructionCommon	
	 * 
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelInstructionCommon() {
		if (labelInstructionCommon == null)
		{
			labelInstructionCommon = new JLabel();
			labelInstructionCommon.setName("Use_this_function");
			labelInstructionCommon.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_COMMON"));
			labelInstructionCommon.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_COMMON"));
		}
		return labelInstructionCommon;
	}
	
 private JLabel getLabelInstructionONE()
 {
  if (labelInstructionONE == null)
  {
   labelInstructionONE = new JLabel();
   labelInstructionONE.setName("1. Select the bpd files.");
   labelInstructionONE.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_ONE"));
   labelInstructionONE.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_ONE"));
  }
  return labelInstructionONE;
 }
	
 private JLabel getLabelInstructionTWO()
 {
  if (labelInstructionTWO == null)
  {
   labelInstructionTWO = new JLabel();
   labelInstructionTWO.setName("2. Chose an analysis type");
   labelInstructionTWO.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_TWO"));
   labelInstructionTWO.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_TWO"));
  }
  return labelInstructionTWO;
 }
 
 private JLabel getLabelInstructionTHREE()
 {
  if (labelInstructionTHREE == null)
  {
   labelInstructionTHREE = new JLabel();
   labelInstructionTHREE.setName("Select counters");
   labelInstructionTHREE.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_THREE"));
   labelInstructionTHREE.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_THREE"));
  }
  return labelInstructionTHREE;
 }
	/**
	 * This method returns the 'selected database files' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getSelectLabel()
	{
		if(selectLabel == null)
		{
			selectLabel = new JLabel();
			selectLabel.setName("Selected bpd files");
			selectLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_Selected_bpd_files"));
			selectLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
			selectLabel.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_Selected_bpd_files"));
		}
		return selectLabel;
	}
	/**
	 * This method returns the 'counters' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getCounterLabel()
	{
		if(counterLabel == null)
		{
			counterLabel = new JLabel();
			counterLabel.setName("Counters ");
			counterLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_COUNTERS"));
			counterLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
			counterLabel.setDisplayedMnemonic('C');
		}
		return counterLabel;
	}
	/**
	 * This method returns the 'objects' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getObjectLabel()
	{
		if(objectLabel == null)
		{
			objectLabel = new JLabel();
			objectLabel.setName("Active Objects");
			objectLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_OBJECTS"));
			objectLabel.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_OBJECTS"));
			objectLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
			objectLabel.setDisplayedMnemonic('O');
		}
		return objectLabel;
	}
	/**
	 * This method returns the 'system' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getSystemLabel()
	{
		if(systemLabel == null)
		{
			systemLabel = new JLabel();
			systemLabel.setName("Subsystem");
			systemLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_SUBSYSTEM"));
			systemLabel.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_SUBSYSTEM"));
			systemLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
			systemLabel.setDisplayedMnemonic('S');
		}
		return systemLabel;
	}
	/**
	 * This method returns the 'from' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getFromLabel()
	{
		if(fromLabel == null)
		{
			fromLabel = new JLabel();
			fromLabel.setName("From");
			fromLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_FROM"));
			fromLabel.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_FROM"));
			fromLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		}
		return fromLabel;
	}
	/**
	 * This method returns the 'to' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getToLabel()
	{
		if(toLabel == null)
		{
			toLabel = new JLabel();
			toLabel.setName("To");
			// Three spaces are appended to the visible text; the accessible name uses the text
			// without them.
			toLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_TO")+"   ");
			toLabel.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_TO"));
			toLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		}
		return toLabel;
	}
	/**
	 * This method returns the 'graphic name' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getGraphicLabel()
	{
		if(graphicLabel == null)
		{
			graphicLabel = new JLabel();
			graphicLabel.setName("Graphic name");
			graphicLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_GRAPHICNAME"));
			graphicLabel.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_GRAPHICNAME"));
			graphicLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		}
		return graphicLabel;
	}
	/**
	 * This method return the textfield -'from'.
	 * @return javax.swing.JTextField
	 */
	private JTextField getTextFieldFrom()
	{
		// Not cached: each call creates a new field with its own document and listener, so callers
		// must put the result into the layout themselves.
		textFrom = new JTextField(50);
		textFrom.setMaximumSize(new Dimension(100,10));
		textFrom.setPreferredSize(new Dimension(150,25));
		textFrom.setMaximumSize(new Dimension(300,20));
		PlainDocument doc = new PlainDocument();
		DocumentListener dl=new DocumentListenerLTA();
		doc.addDocumentListener(dl);
		textFrom.setDocument(doc);
		DateFormat dfDate = java.text.DateFormat.getDateInstance( java.text.DateFormat.MEDIUM );
		DateFormat dfTime = java.text.DateFormat.getTimeInstance( java.text.DateFormat.MEDIUM );
		// Shows the medium date, a space and the medium time, the same combination that onCreate's
		// parser expects.
		textFrom.setText(dfDate.format(from.getTime())+" "+ dfTime.format(from.getTime()));
		textFrom.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_FROM"));
		return textFrom;
	}

	/**
	 * This method returns the textfield -'To'.
	 * @return javax.swing.JTextField
	 */
	private JTextField getTextFieldTo()
	{
		// Same as getTextFieldFrom, but shows the recorded end time to.
		textTo = new JTextField(50);
		textTo.setMaximumSize(new Dimension(100,10));
		textTo.setPreferredSize(new Dimension(150,25));
		textTo.setMaximumSize(new Dimension(300,20));
		PlainDocument doc = new PlainDocument();
		DocumentListener dl = new DocumentListenerLTA();
		doc.addDocumentListener(dl);
		textTo.setDocument(doc);
		java.text.DateFormat dfDate = java.text.DateFormat.getDateInstance( java.text.DateFormat.MEDIUM );
		java.text.DateFormat dfTime = java.text.DateFormat.getTimeInstance( java.text.DateFormat.MEDIUM );

		textTo.setText(dfDate.format(to.getTime())+" "+dfTime.format(to.getTime()));
		textTo.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_TO"));
		return textTo;
	}
	/**
	 * Updates the dates.
	 */
	private void updateDates()
	{
		// Refreshes both date fields from from and to; setTimeStamps calls it after computing the
		// range.
		onResetFrom();
		onResetTo();
	}
	/**
	 * This method return the textfield -'graphic name'.
	 * @return javax.swing.JTextField
	 */
	private JTextField getTextFieldGraphic()
	{
		// Built once; the name is refreshed on every call, so each use of page 2 shows a fresh
		// unique name.
		if(textGraphic==null)
		{
			textGraphic = new JTextField(40);
			textGraphic.setMaximumSize(new Dimension(100,10));
			textGraphic.setPreferredSize(new Dimension(200,20));
			textGraphic.setMaximumSize(new Dimension(300,20));
			PlainDocument doc = new PlainDocument();
			DocumentListener dl = new DocumentListenerLTA();
			doc.addDocumentListener(dl);
			textGraphic.setDocument(doc);
			textGraphic.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_GRAPHICNAME"));
		}
		// updateFileName only writes the name when textGraphic exists, so it must run after the
		// field is created.
		updateFileName();

		return textGraphic;
	}
	/**
	 * Generates the file name and updates the file panel.
	 */
	private void updateFileName()
	{
		// Skipped until the graphic field exists; getFileName's result, which may be null, is
		// written as is.
		if(textGraphic!=null)
		{
			textGraphic.setText(getFileName());
		}
	}
	/**
	 * Returns a file name for saving a result.
	 * @return An unique name for saving a result.
	 */
	private String getFileName()
	{
		//create a new calendar instance only for the unique name
		java.util.Calendar cal = java.util.Calendar.getInstance();
		// The name is built as type-subsystem-timestamp.
		String timestamp = convertCalendarToString(cal);
		String result = typOfAnalysis+"-"+subSystem+"-"+timestamp;
		// Maps the type to 0..5 as in the IX_ constants; an unknown type stays -1 and is passed to
		// the directory lookup unchanged.
		byte type = -1;
		if (typOfAnalysis.equals("WeeklyView")) //$NON-NLS-1$
		{
			type = 0;
		}
		else if (typOfAnalysis.equals("DailyView")) //$NON-NLS-1$
		{
			type = 1;
		}
		else if (typOfAnalysis.equals("View of a period of time")) //$NON-NLS-1$
		{
			type = 2;
		}
		else if (typOfAnalysis.equals("BarView")) //$NON-NLS-1$
		{
			type = 3;
		}
		else if (typOfAnalysis.equals("PieView 1 to n")) //$NON-NLS-1$
		{
			type = 4;
		}
		else if (typOfAnalysis.equals("PieView n to 1")) //$NON-NLS-1$
		{
			type = 5;
		}

		// With no output directory for component 5 and this type, no name can be checked, and null
		// is returned.
		java.io.File directory = Utility.getOutputDirectoryForComponent(5, type);
		if (directory == null)
		{
			return null;
		}
		String fileSep = CONST_SYSOVW.FILESEPARATOR;
		// Colons from the time part become '-', the file separator is taken from CONST_SYSOVW, and
		// the name is tried with ".html" appended.
		result = result.replace(':', '-');
		String originalResult = result;
		String pathPrefix = directory.getAbsolutePath() + fileSep;
		String checkName = result;
		File temp = new File(pathPrefix + checkName + ".html");
		String checkPath = null;
		int count = 0;

		// iterate until we get a unique name
		while (temp.exists())
		{
			// Adds -1, -2, ... until no such .html exists. Example: if N.html and N-1.html exist,
			// the result is N-2. The suffix always goes on the base name, never on a name that
			// already has one.
			count++;
			result = originalResult + "-" + count; //$NON-NLS-1$
			checkPath = pathPrefix + result + ".html";
			temp = new File(checkPath);
		}
		// The returned name has no directory and no extension.
		return result;
	}
	/**
	 * Checks if an element already exists in a list.
	 * @param systems The list of subsystems.
	 * @param subsystem The subsystem to look for.
	 * @return True, if the element doesn't already exists in the list.
	 */
	private boolean doesNotExistInSystemList(String[] systems, String subsystem)
	{
		// Null slots are skipped, so the method also works on the partly filled array that
		// getSystemList builds.
		boolean result = true;
		for(int i=0;i<systems.length;i++)
		{
			if (systems[i]!=null)
			{
				if(systems[i].equals(subsystem))
				{
				   result = false;
				}
			 }
		}
		return result;
	}

	/**
	 *  This metod returns the comboBox - 'system'.
	 *  @return javax.swing.JComboBox
	 */
	private JComboBox getSystemList()
	{
			// Without parsed data the combo is not rebuilt and the current systemList, possibly
			// null, is returned.
			if(hmForBpds.size()!= 0)
			{
				Iterator iterVec = vectorForFiles.iterator();
				// One slot per file plus one; each file contributes at most one new id, so the
				// array cannot overflow.
				String[] systems = new String[vectorForFiles.size()+1];
				int i = 0;
				for(int z=0;iterVec.hasNext() && z<vectorForFiles.size();z++)
				{
					TreeMap [] tm =(TreeMap[]) hmForBpds.get(vectorForFiles.get(z));
					// Only the first record of a file's system map is read, and its subsystem id
					// is added once.
					if (tm!= null && tm[2] != null)
					{
						Collection cSys = tm[2].values();
						Iterator iterSys = cSys.iterator();
						iterSys.hasNext();
						Object tempSys = iterSys.next();
						DB2System systemRecord = (DB2System)tempSys;
						if (systemRecord != null)
						{
							if (doesNotExistInSystemList(systems,systemRecord.subsystem_id))
							{
								systems[i] = systemRecord.subsystem_id;
								i++;
							}
						}
					}
					else
					{
						// A file with no parsed data or no system map ends the scan early, with a
						// combo whose slot 0 is empty; systemsInList is not changed in that case.
						systems[0] = "";
						systemList = new JComboBox(systems);
						return systemList;
					}
				}
				// Trims the array to the i ids that were found, so systemsInList has no null
				// slots.
				systemsInList = new String[i];
				for(int n=0;n<i;n++)
				{
					systemsInList[n] = systems[n];
				}
				// The first id is preselected when there are files.
				systemList = new JComboBox(systemsInList);
				systemList.setMaximumSize(new Dimension(100,10));
				systemList.setPreferredSize(new Dimension(100,20));
				systemList.setMaximumSize(new Dimension(200,20));
				if(vectorForFiles.size() !=0)
				{
					if( systemList.getComponent(0) != null)
					{
						systemList.setSelectedIndex(0);
					}
				}

			}
		return systemList;
	}

	/**
	 * Returns a scroll pane with a list of subsystems.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getListScrollPaneSubsystems()
	{
		//creates a tree of subsystems
		treeS = getTreeForSystemOverview();
		//a scrollpane where the tree of all subsystems is shown
		listScrollPaneSub = new JScrollPane(treeS);
		// A new tree and scroll pane are built on each call, so the overview shows the current
		// systemsInList.
		listScrollPaneSub.setMinimumSize(new Dimension(300,100));
		listScrollPaneSub.setPreferredSize(new Dimension(300,150));
		listScrollPaneSub.setMaximumSize(new Dimension(500,500));
		listScrollPaneSub.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		return listScrollPaneSub;
	}
	/**
	 * Creates a scroll pane with all types of analysis.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getListScrollPaneAnalysisType()
	{
		// Built once and cached until onCreate clears listScrollPaneAT; row 0 is preselected to
		// match the initial typOfAnalysis.
		if(listScrollPaneAT==null)
		{
			Vector vector = new Vector();
			for (int i=0;i<ANALYSIS_TEXTS_FOR_TREE.length;i++)
			{
				vector.add(ANALYSIS_TEXTS_FOR_TREE[i]);
			}
			final JList list = new JList(vector);
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			list.setSelectedIndex(0);
			list.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_FRAME_AnalysisType"));
			ListSelectionListener listener = new ListSelectionListener()
			{
				// Fires on each selection change; the index is stored and changeDescription sets
				// the type and swaps the description.
				public void valueChanged(ListSelectionEvent e)
				{
					indexOfAnalysisTypeSelection = list.getSelectedIndex();
					changeDescription(indexOfAnalysisTypeSelection);
				}
			};
			list.addListSelectionListener(listener);
			listScrollPaneAT = new JScrollPane(list);
			listScrollPaneAT.setMinimumSize(new Dimension(300,60));
			listScrollPaneAT.setPreferredSize(new Dimension(300,140));
			listScrollPaneAT.setMaximumSize(new Dimension(500,400));
			listScrollPaneAT.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		}
		return listScrollPaneAT;
	}
	/**
	 * Updates the description panel for a new analysis type.
	 * @param index Specifies the selected analysis type.
	 */
	private void changeDescription(int index)
	{
		// The index follows the row order of ANALYSIS_TEXTS_FOR_TREE; an index outside 0..5 leaves
		// typOfAnalysis unchanged but still updates the description.
		switch(index)
		{
			case(0):
					typOfAnalysis="WeeklyView";
					analysisTypeSelectionChanged = true;
					break;
			case(1):
					typOfAnalysis="DailyView";
					analysisTypeSelectionChanged = true;
					break;
			case(2):
					typOfAnalysis="View of a period of time";
					analysisTypeSelectionChanged = true;
					break;
			case(3):
					typOfAnalysis="BarView";
					analysisTypeSelectionChanged = true;
					break;
			case(4):
					typOfAnalysis="PieView 1 to n";
					analysisTypeSelectionChanged = true;
					break;
			case(5):
					typOfAnalysis="PieView n to 1";
					analysisTypeSelectionChanged = true;
					break;
		}
		if(TraceRouter.isTraceActive(TraceRouter.BPA,TraceRouter.TRACE))
		{
			TraceRouter.println(TraceRouter.BPA,TraceRouter.TRACE,"Selected type of analysis: "+typOfAnalysis);
		}
		// The content pane is hidden while the page is detached from slot 3 of outerPane and
		// edited, and shown again at the end.
		getContentPane().setVisible(false);
		JPanel paneForSeam = (JPanel)getContentPane();
		JPanel outerPane = (JPanel)paneForSeam.getComponent(1);
		outerPane.remove(outerPane.getComponent(3));
		// Index path on page 1: innerPane component 3 is bigPane, bigPane's 3 is rightPane, and
		// rightPane's 3 is descriptionPane, whose slot 0 holds the description label.
		JPanel innerPane =  allPanels[currentPanelNo];
		JPanel bigPane =  (JPanel)innerPane.getComponent(3);
		JPanel rightPane =(JPanel) bigPane.getComponent(3);
		JPanel descriptionPane = (JPanel)rightPane.getComponent(3);
		// getDescription returns a new label for the current type, except on its very first call,
		// which builds the weekly one.
		descriptionPane.remove(descriptionPane.getComponent(0));
		descriptionPane.add(getDescription(),0);
		rightPane.add(descriptionPane, 3);
		bigPane.add(rightPane, 3);
		innerPane.add(bigPane, 3);
		allPanels[currentPanelNo] = innerPane;
		outerPane.add(allPanels[currentPanelNo], 3);
		getContentPane().setVisible(true);
	}

	/**
	 * Returns a scroll pane with the objects.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getListScrollPaneObjects()
	{
		//creates a list of objects
		if(getTreeForObjects()==null )
		{
			// getTreeForObjects returns null when it stopped on a file with missing data; a bare
			// "Objects" root is shown then, with no listeners.
			CheckNode[] root = new CheckNode[] { new CheckNode("Objects")};
			treeO = new JTree(root[0]);
		}
		else
		{
			// getTreeForObjects caches its tree in treeO, so this second call returns the same
			// tree as the test above.
			treeO = getTreeForObjects();
		}
		//a scrollpane where the list of all objects is shown
		listScrollPaneO = new JScrollPane(treeO);
		listScrollPaneO.setMinimumSize(new Dimension(300,100));
		listScrollPaneO.setPreferredSize(new Dimension(300,150));
		listScrollPaneO.setMaximumSize(new Dimension(500,500));
		listScrollPaneO.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		return listScrollPaneO;
	}

	/**
	 * Returns a scroll pane with the objects.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getListScrollPaneObjectsForPieView()
	{
		//creates a tree list of objects with radio buttons for pie views
		if(getTreeForObjectsForPieView()==null )
		{
			// The same fallback for the pie view, with a bare radio root.
			RadioButtonNode[] root = new RadioButtonNode[] { new RadioButtonNode("Objects")};
			treeO_PV = new JTree(root[0]);
		}
		else
		{
			treeO_PV = getTreeForObjectsForPieView();
		}
		//a scrollpane where the list of all objects is shown
		listScrollPaneO_PV = new JScrollPane(treeO_PV);
		listScrollPaneO_PV.setMinimumSize(new Dimension(300,100));
		listScrollPaneO_PV.setPreferredSize(new Dimension(300,150));
		listScrollPaneO_PV.setMaximumSize(new Dimension(500,500));
		listScrollPaneO_PV.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		return listScrollPaneO_PV;
	}

  private JTree getTreeForCounters()
  {
    // Built once: root "counters" without a checkbox, the seven summarized counters below it, and
    // their detailed counters below those. Example: getpage_tot has three children and hit_ratio
    // none.
    if (treeC == null)
    {
      CheckNode[] root = new CheckNode[1];
      CheckNode[] nodes = new CheckNode[summarized.length];
      root[0] = new CheckNode("counters");
      root[0].setHasCheckBox(false);
        for (int i = 0; i <summarized.length ; i++){
         nodes[i] = new CheckNode(summarized[i]);
         nodes[i].setSelected(false);
         String[] detailed = getDetailedArrayList(summarized[i]);
         CheckNode[] subNodes = new CheckNode[detailed.length];
         for(int v = 0; v < detailed.length; v++){
           subNodes[v] = new CheckNode(detailed[v]);
           subNodes[v].setSelected(false);
           nodes[i].add(subNodes[v]);
         }

         root[0].add(nodes[i]);
         // Marks the root as selected; the tree listeners ignore the root's state when they look
         // for checked nodes.
         root[0].setSelected(true);
      }
      treeC = new JTree(root[0]);
      CheckRendererForTreeInLTA renderer = new CheckRendererForTreeInLTA();
      treeC.setCellRenderer(renderer);
      treeC.putClientProperty("JTree.lineStyle", "Angled");
      treeC.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      // Clicks and Space keys both go through the checkbox listeners, which update
      // noCounterSelected and the Create button.
      treeC.addMouseListener(new CheckNodeSelectionListener(treeC));
      treeC.addKeyListener(new CheckNodeKeyListener(treeC));
    }

    return treeC;
  }

  private JTree getTreeForCountersForPieView()
  {
    if (treeC_PV == null)
    {
      RadioButtonNode[] root = new RadioButtonNode[1];
      RadioButtonNode[] nodes = new RadioButtonNode[summarized.length];
      root[0] = new RadioButtonNode("counters");
      // The radio variant for the 1-to-n pie view; its listeners keep at most one counter
      // selected.
      root[0].setHasRadioButton(false);
        for (int i = 0; i <summarized.length ; i++){
         nodes[i] = new RadioButtonNode(summarized[i]);
         nodes[i].setSelected(false);
         String[] detailed = getDetailedArrayList(summarized[i]);
         RadioButtonNode[] subNodes = new RadioButtonNode[detailed.length];
         for(int v = 0; v < detailed.length; v++){
           subNodes[v] = new RadioButtonNode(detailed[v]);
           subNodes[v].setSelected(false);
           nodes[i].add(subNodes[v]);
         }
        root[0].add(nodes[i]);
        root[0].setSelected(true);
        }
         treeC_PV = new JTree(root[0]); 
         RadioButtonRendererForTreeInLTA renderer = new RadioButtonRendererForTreeInLTA();
         treeC_PV.setCellRenderer(renderer);
         treeC_PV.addKeyListener(new RadioButtonNodeKeyListener(treeC_PV));
         treeC_PV.putClientProperty("JTree.lineStyle", "Angled");
         treeC_PV.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
         treeC_PV.addMouseListener(new RadioButtonNodeSelectionListener(treeC_PV));
    }
   
    return treeC_PV;
  }

  private JTree getTreeForCountersForNto1Pie()
  {
    if (treeC_PV_n == null)
    {
      CheckNode[] root = new CheckNode[1];
      // summarized.length-2 = 5 leaves out hit_ratio and miss_ratio, which getTreeForRatio shows
      // in a separate tree.
      CheckNode[] nodes = new CheckNode[summarized.length-2];
      root[0] = new CheckNode("counters");
      root[0].setHasCheckBox(false);
        for (int i = 0; i <summarized.length-2 ; i++){
         nodes[i] = new CheckNode(summarized[i]);
         nodes[i].setSelected(false);
         String[] detailed = getDetailedArrayList(summarized[i]);
         CheckNode[] subNodes = new CheckNode[detailed.length];
         for(int v = 0; v < detailed.length; v++){
           subNodes[v] = new CheckNode(detailed[v]);
           subNodes[v].setSelected(false);
           nodes[i].add(subNodes[v]);
         }

         root[0].add(nodes[i]);
         root[0].setSelected(true);
      }
      treeC_PV_n = new JTree(root[0]);
      CheckRendererForTreeInLTA renderer = new CheckRendererForTreeInLTA();
      treeC_PV_n.setCellRenderer(renderer);
      treeC_PV_n.addKeyListener(new CheckNodeKeyListener(treeC_PV_n));
      treeC_PV_n.putClientProperty("JTree.lineStyle", "Angled");
      treeC_PV_n.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      treeC_PV_n.addMouseListener(new CheckNodeSelectionListenerForPieView(treeC_PV_n));
    }

    return treeC_PV_n;
  }

  private JTree getTreeForRatio()
  {
    // Holds only the two ratio counters, summarized[5] and summarized[6], as leaves under a
    // "ratio" root without a checkbox.
    if (treeC_Ratio == null)
    {
      CheckNode[] root = new CheckNode[1];
      CheckNode[] nodes = new CheckNode[3];
      root[0] = new CheckNode("ratio");
      root[0].setHasCheckBox(false);
        nodes[0] = new CheckNode(summarized[5]);
        nodes[0].setSelected(false);
        root[0].add(nodes[0]);
        nodes[1] = new CheckNode(summarized[6]);
        nodes[1].setSelected(false);
        root[0].add(nodes[1]);
     
      root[0].setSelected(true);
     
    treeC_Ratio = new JTree(root[0]);
    CheckRendererForTreeInLTA renderer = new CheckRendererForTreeInLTA();
    treeC_Ratio.setCellRenderer(renderer);
    treeC_Ratio.addKeyListener(new CheckNodeKeyListener(treeC_Ratio));
    treeC_Ratio.putClientProperty("JTree.lineStyle", "Angled");
    treeC_Ratio.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    treeC_Ratio.addMouseListener(new CheckNodeSelectionListenerForPieView(treeC_Ratio));
    }

    return treeC_Ratio;
  }

  private void setTimeStamps(){

    // Recomputes the recorded range over the files of subSystem; subSystem must be set before this
    // is called.
    Iterator iterVec = vectorForFiles.iterator();
    int z=0;
    // Start values that any real time stamp beats: from is set far in the future and to to year 0,
    // so the first matching file replaces both.
    from.set(3000, 12, 31, 0,0);
    to.set(0, 0, 0, 0, 0);

    // Files are read by index z rather than through the iterator. z advances once per file,
    // whatever the file holds.
    while (iterVec.hasNext() && z<vectorForFiles.size()) {
      TreeMap[] tm = (TreeMap[])hmForBpds.get(vectorForFiles.get(z++));
      if(tm != null && tm[2] !=null){
          Collection cSys = tm[2].values();
          Iterator iterSys = cSys.iterator();
          if(iterSys.hasNext()){
            Object tempSys = iterSys.next();
            if(tempSys instanceof DB2System){
              DB2System systemRecord = (DB2System)tempSys;
              // Files whose first system record belongs to another subsystem, or that have no
              // data, are skipped.
              if(systemRecord!=null && subSystem.equals(systemRecord.subsystem_id)){
                Calendar fromM = convertStringToCalendar(systemRecord.begin_rec_tstamp);
                Calendar toM = convertStringToCalendar(systemRecord.end_rec_tstamp);
                // Keeps the earliest begin and the latest end. Example: files covering hours 1-5
                // and 3-9 of the same day give 1 to 9.
                if(fromM.before(from))
                  from = fromM;
                if(toM.after(to))
                  to = toM;
              }
            }
           
          }
         else
            continue;
       }
      else
          continue;

    }
    // Writes the new range into the From and To fields.
    updateDates();
  }



  private JTree getTreeForObjects()
  {
    DB2Bufferpool bufferpoolRecord;

    // Built only when treeO is null; onNext and onConfirmFileSelection set it to null to force a
    // rebuild.
    if (treeO == null)
    {
      // With no combo and no subsystem, or with no files, the root gets the placeholder label
      // "Subsystem".
      if((systemList == null && subSystem == null)|| vectorForFiles.size()==0)
        subSystem="Subsystem";
      else
        subSystem = (String)systemList.getSelectedItem();

        // Resets the range to its start values; like setTimeStamps, this updates from and to from
        // the matching files, but it does not rewrite the fields.
        from.set(3000, 12, 31, 0,0);
        to.set(0, 0, 0, 0, 0);

      CheckNode[] root = new CheckNode[1];
      // bpNodes, keyed by bufferpool id, joins bufferpools across files; objectNodes, keyed by
      // pageset_qual, keeps each object in one place.
      TreeMap bpNodes = new TreeMap();
      TreeMap objectNodes = new TreeMap();

      root[0] = new CheckNode(subSystem);
      root[0].setHasCheckBox(false);
      root[0].setSelected(true);
      if (vectorForFiles == null) { vectorForFiles = new Vector(); }
      Iterator iterVec = vectorForFiles.iterator();
      CheckNode bpCheckNode = null;
      CheckNode objCheckNode = null;

      Object aTreeMapValue =null;
      boolean bpAlreadyExistent = false;

      while (iterVec.hasNext()) {

        // The first file without data or without a system map makes the method return treeO as it
        // stands, without building the tree.
        TreeMap[] tm = (TreeMap[])hmForBpds.get(iterVec.next());
          if(tm == null || tm[2] == null)
          return treeO;

        Collection cSys = tm[2].values();
        Iterator iterSys = cSys.iterator();
          if(iterSys.hasNext()){
            Object tempSys = iterSys.next();
            if(tempSys instanceof DB2System){
             DB2System systemRecord = (DB2System)tempSys;
              if(systemRecord!=null && subSystem.equals(systemRecord.subsystem_id)){
                Calendar fromM = convertStringToCalendar(systemRecord.begin_rec_tstamp);
                Calendar toM = convertStringToCalendar(systemRecord.end_rec_tstamp);
                 if(fromM.before(from))
                   from = fromM;
                  if(toM.after(to))
                   to = toM;

             // The map at index 0 holds the bufferpool records and the one at index 1 the object
             // records, as the instanceof checks show.
             Collection cBp = tm[0].values();
             Iterator iterBp = cBp.iterator();
                 while(iterBp.hasNext()){
                    Object tempBp = iterBp.next();
                    if(tempBp instanceof DB2Bufferpool){
                       bufferpoolRecord = (DB2Bufferpool)tempBp;
                        if(bufferpoolRecord!=null){
                          aTreeMapValue = bpNodes.get(bufferpoolRecord.bufferpool_id);
                          bpAlreadyExistent = (aTreeMapValue != null && aTreeMapValue instanceof CheckNode);
                          // A bufferpool seen in an earlier file reuses its node, so its objects
                          // from all files collect under one node.
                          bpCheckNode = bpAlreadyExistent ? (CheckNode)aTreeMapValue : new CheckNode ( bufferpoolRecord.bufferpool_id ) ;
                          bpNodes.put ( bufferpoolRecord.bufferpool_id, bpCheckNode ) ;
                          if(bpCheckNode!=null) {
                            if (TraceRouter.isTraceActive(TraceRouter.BPA,TraceRouter.TRACE)) { TraceRouter.println(TraceRouter.BPA,TraceRouter.TRACE, "FOUND Bufferpool: " + bpCheckNode ) ; }
                            // A file without an object map ends the build early, as a missing
                            // system map does.
                            if (tm[1] == null)
                            return treeO;
                            Set keySet = tm[1].keySet();
                            Iterator iterKey = keySet.iterator();
                            while(iterKey.hasNext()){
                             Object tempOb = tm[1].get(iterKey.next());
                             if(tempOb instanceof DB2Object){
                               DB2Object objectRecord = (DB2Object)tempOb;
                               // Objects are matched to a bufferpool by bufferpool_id.
                               if(objectRecord!=null && objectRecord.bufferpool_id.equals(bufferpoolRecord.bufferpool_id)){
                                aTreeMapValue = objectNodes.get(objectRecord.pageset_qual);
                                  // An object already placed under a bufferpool is not added
                                  // again, even if another file lists it.
                                  if(aTreeMapValue==null) {
                                    objCheckNode = new CheckNode ( objectRecord.pageset_qual ) ;
                                    bpCheckNode.add ( objCheckNode )  ;
                                    objectNodes.put ( objectRecord.pageset_qual, objCheckNode )   ;
                                    if (TraceRouter.isTraceActive(TraceRouter.BPA,TraceRouter.TRACE)) { TraceRouter.println(TraceRouter.BPA,TraceRouter.TRACE, "FOUND Object: " + objCheckNode ) ; }
                                   }
                               }
                             }
                            }
                          // A reused bufferpool node is already under the root, so only new nodes
                          // are attached.
                          if(!bpAlreadyExistent) {
                             root[0].add(bpCheckNode)  ;
                          }
                       }
                     }
                  }
                }
              }
            }
          }
      }

      // Checkbox listeners for mouse and keyboard are attached, so treeO updates noObjectSelected.
      treeO = new JTree(root[0]);

      CheckRendererForTreeInLTA renderer = new CheckRendererForTreeInLTA();
      treeO.setCellRenderer(renderer);
      treeO.addKeyListener(new CheckNodeKeyListener(treeO));
      treeO.putClientProperty("JTree.lineStyle", "Angled");
      treeO.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      treeO.addMouseListener(new CheckNodeSelectionListener(treeO));
      }
    return treeO;
  }


  private JTree getTreeForObjectsForPieView()
  {
    // Radio variant used for the n-to-1 pie view; it follows the same rules for the subsystem and
    // the range reset as getTreeForObjects.
    if(treeO_PV==null) {
       if((systemList == null && subSystem == null)|| vectorForFiles.size()==0)
        subSystem="Subsystem";
      else
        subSystem = (String)systemList.getSelectedItem();
        from.set(3000, 12, 31, 0,0);
        to.set(0, 0, 0, 0, 0);
      RadioButtonNode[] root = new RadioButtonNode[1];
      // Fixed arrays hold the nodes found so far; checkNodeAlreadyExists scans each array up to
      // its first empty slot.
      RadioButtonNode[] bpNodes = new RadioButtonNode[100];
      RadioButtonNode[] objectNodes = new RadioButtonNode[1000];
      root[0] = new RadioButtonNode(subSystem);
      root[0].setHasRadioButton(false);
      root[0].setSelected (true) ;
      Iterator iterVec = vectorForFiles.iterator();
      int z=0;
      int bpIndex = 0;
      while (iterVec.hasNext() && z<vectorForFiles.size()) {
      // A file without data makes the method return treeO_PV as it stands, without building the
      // tree.
      TreeMap[] tm = (TreeMap[])hmForBpds.get(vectorForFiles.get(z++));
        if(tm == null || tm[2] == null)
          return treeO_PV;
          Collection cSys = tm[2].values();
          Iterator iterSys = cSys.iterator();
          if(iterSys.hasNext()){
            Object tempSys = iterSys.next();
            if(tempSys instanceof DB2System){
              DB2System systemRecord = (DB2System)tempSys;
              if(systemRecord!=null && subSystem.equals(systemRecord.subsystem_id)){
                 Calendar fromM = convertStringToCalendar(systemRecord.begin_rec_tstamp);
                 Calendar toM = convertStringToCalendar(systemRecord.end_rec_tstamp);
                 if(fromM.before(from))
                    from = fromM;
                 if(toM.after(to))
                   to = toM;

                  Collection cBp = tm[0].values();
                  Iterator iterBp = cBp.iterator();
                   while(iterBp.hasNext()){
                      Object tempBp = iterBp.next();
                      // Bufferpool
                      if(tempBp instanceof DB2Bufferpool){
                        DB2Bufferpool bufferpoolRecord = (DB2Bufferpool)tempBp;
                         // A bufferpool already found in an earlier file is skipped, and its
                         // objects in this file are not read.
                         if(bufferpoolRecord!=null && !checkNodeAlreadyExists(bufferpoolRecord.bufferpool_id, bpNodes)){
                            bpNodes[bpIndex] = new RadioButtonNode  ( bufferpoolRecord.bufferpool_id )  ;
                            if (TraceRouter.isTraceActive(TraceRouter.BPA,TraceRouter.TRACE)) { TraceRouter.println(TraceRouter.BPA,TraceRouter.TRACE, "FOUND Bufferpool: " + bpNodes[bpIndex] ) ; }
                            if (tm[1] == null)
                              return treeO_PV;
                            Collection cObject = tm[1].values();
                            Iterator iterOb = cObject.iterator();
                            // objIndex starts at 0 for each bufferpool, so the object array is
                            // refilled from the start each time.
                            int objIndex = 0;
                            // Object
                              while(iterOb.hasNext()){
                                 Object tempOb = iterOb.next();
                                 if(tempOb instanceof DB2Object){
                                  DB2Object objectRecord = (DB2Object)tempOb;
                                  // An object is added only if its bufferpool_id matches and its
                                  // pageset_qual is not yet among the stored object nodes.
                                  if(objectRecord!=null && objectRecord.bufferpool_id.equals(bufferpoolRecord.bufferpool_id) && !checkNodeAlreadyExists(objectRecord.pageset_qual, objectNodes)){
                                    objectNodes[objIndex] = new RadioButtonNode  ( objectRecord.pageset_qual )  ;
                                    bpNodes[bpIndex].add(objectNodes[objIndex])   ;
                                    if (TraceRouter.isTraceActive(TraceRouter.BPA,TraceRouter.TRACE)) { TraceRouter.println(TraceRouter.BPA,TraceRouter.TRACE, "FOUND Object: " + objectNodes[objIndex] ) ; }
                                    objIndex++;
                                     }
                                  }
                              }
                         // The bufferpool node goes under the root even when no objects matched
                         // it.
                         root[0].add(bpNodes[bpIndex])  ;
                         bpIndex++;
                        }
                      }
                  }
               }
            }
            else
              continue;
          }
          else
            continue;
      }
      // Radio listeners for mouse and keyboard are attached, so treeO_PV updates
      // oneObjectSelected.
      treeO_PV = new JTree(root[0]);
      if(treeO_PV!=null) {
        RadioButtonRendererForTreeInLTA renderer = new RadioButtonRendererForTreeInLTA();
        treeO_PV.setCellRenderer(renderer);
        treeO_PV.addKeyListener(new RadioButtonNodeKeyListener(treeO_PV));
        treeO_PV.putClientProperty("JTree.lineStyle", "Angled");
        treeO_PV.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treeO_PV.addMouseListener(new RadioButtonNodeSelectionListener(treeO_PV));
        }
    }
    return treeO_PV;
  }

  /**
   * Linear search by user object up to the first null slot; an empty array, or a null slot 0,
   * gives false.
   */
  private boolean checkNodeAlreadyExists(String id, RadioButtonNode[] nodes){
    boolean result = false;
    for(int i=0; i<nodes.length && nodes[i]!=null; i++){
     if(nodes[i].getUserObject().equals(id))
        result = true;
    }
   return result;
  }
 
 private JScrollPane getListScrollPaneCounters() {
     // Both counter scroll panes are built once, and their trees with them.
     if (listScrollPaneC == null) {
      treeC = getTreeForCounters();
      listScrollPaneC = new JScrollPane(treeC);
      listScrollPaneC.setMinimumSize(new Dimension(300, 100));
      listScrollPaneC.setPreferredSize(new Dimension(300, 150));
      listScrollPaneC.setMaximumSize(new Dimension(500, 500));
      listScrollPaneC.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
      }
   return listScrollPaneC;
}
  
  private JScrollPane getListScrollPaneCountersForNto1Pie() {
	    // Both n-to-1 trees go into one vertical panel inside a single scroll pane, separated by a
	    // 5 pixel gap.
	    if (this.listScrollPaneC_PV_n == null) {
	      this.treeC_PV_n = getTreeForCountersForNto1Pie();
	      this.treeC_PV_n.setAlignmentX(Component.LEFT_ALIGNMENT);
	      this.treeC_Ratio = getTreeForRatio();
	      this.treeC_Ratio.setAlignmentX(Component.LEFT_ALIGNMENT);
	      JPanel pan = new JPanel();
	      pan.setLayout(new BoxLayout(pan, 1));
	      pan.setAlignmentX(Component.LEFT_ALIGNMENT);
	      // The panel takes the tree background colour from the look and feel, so the two trees
	      // look like one list.
	      pan.setBackground(UIManager.getColor("Tree.textBackground"));
	      pan.add(this.treeC_PV_n);
	      pan.add(Box.createRigidArea(new Dimension(0, 5)));
	      pan.add(this.treeC_Ratio);
	      this.listScrollPaneC_PV_n = new JScrollPane(pan);
	      this.listScrollPaneC_PV_n.setMinimumSize(new Dimension(300, 100));
	      this.listScrollPaneC_PV_n.setPreferredSize(new Dimension(300, 150));
	      this.listScrollPaneC_PV_n.setMaximumSize(new Dimension(500, 500));
	      this.listScrollPaneC_PV_n.setAlignmentX(Component.LEFT_ALIGNMENT);
	    } 
	    return this.listScrollPaneC_PV_n;
	  }
  
  private JScrollPane getListScrollPaneCountersForPieView() {
    if (this.listScrollPaneC_PV == null) {
      this.treeC_PV = getTreeForCountersForPieView();
      this.listScrollPaneC_PV = new JScrollPane(this.treeC_PV);
      this.listScrollPaneC_PV.setMinimumSize(new Dimension(300, 100));
      this.listScrollPaneC_PV.setPreferredSize(new Dimension(300, 150));
      this.listScrollPaneC_PV.setMaximumSize(new Dimension(500, 500));
      this.listScrollPaneC_PV.setAlignmentX(Component.LEFT_ALIGNMENT);
    } 
    return this.listScrollPaneC_PV;
  }
  
  private JScrollPane getListScrollPaneSelectedFiles() {
    // Width Integer.MAX_VALUE lets the list stretch across the page in the BoxLayout.
    if (scrollPaneForListSelectedFiles == null) {
    	scrollPaneForListSelectedFiles = new JScrollPane(getListForBPDFiles());
    	scrollPaneForListSelectedFiles
          .setPreferredSize(new Dimension(Integer.MAX_VALUE, 200));
    	scrollPaneForListSelectedFiles
          .setMaximumSize(new Dimension(Integer.MAX_VALUE, 500));
    	scrollPaneForListSelectedFiles.setAlignmentX(Component.RIGHT_ALIGNMENT);
    } 
    return scrollPaneForListSelectedFiles;
  }
  
  private JLabel getDescription() {
    // The first call always builds the weekly view description; later calls build a new label for
    // the current type.
    if (this.descr == null) {
      
    	ImageIcon icon = BpaIcons.getInstance().getIcon(21);    
    	  this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
    	  //Set the name for this label, which can be used to search for assigned GUI components
    	  this.descr.setName("DescriptionWV");
    	  this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_WV"));
    	  this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_WV"));
      
    } else if (this.typOfAnalysis.equals("WeeklyView")) {
    	ImageIcon icon = BpaIcons.getInstance().getIcon(21);    
        this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
        //Set the name for this label, which can be used to search for assigned GUI components
        this.descr.setName("DescriptionWV");
        this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_WV"));
        this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_WV"));
    } else if (this.typOfAnalysis.equals("DailyView")) {
    	ImageIcon icon = BpaIcons.getInstance().getIcon(18);    
        this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
        //Set the name for this label, which can be used to search for assigned GUI components
        this.descr.setName("DescriptionDV");
        this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_DV"));
        this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_DV"));
    } else if (this.typOfAnalysis.equals("View of a period of time")) {
    	ImageIcon icon = BpaIcons.getInstance().getIcon(17);    
        this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
        //Set the name for this label, which can be used to search for assigned GUI components
        this.descr.setName("DescriptionCV");
        this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_CV"));
        this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_CV"));
    } else if (this.typOfAnalysis.equals("BarView")) {
    	ImageIcon icon = BpaIcons.getInstance().getIcon(19);    
        this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
        //Set the name for this label, which can be used to search for assigned GUI components
        this.descr.setName("DescriptionDBV");
        this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_BC"));
        this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_BC"));
    } else if (this.typOfAnalysis.equals("PieView 1 to n")) {
    	ImageIcon icon = BpaIcons.getInstance().getIcon(22);    
        this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
        //Set the name for this label, which can be used to search for assigned GUI components
        this.descr.setName("DescriptionDPV");
        this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_PC_1n"));
        this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_PC_1n"));
    } else if (this.typOfAnalysis.equals("PieView n to 1")) {
    	ImageIcon icon = BpaIcons.getInstance().getIcon(23);    
        this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
        //Set the name for this label, which can be used to search for assigned GUI components
        this.descr.setName("DescriptionDPV");
        this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_PC_n1"));
        this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_PC_n1"));
    }

    // Text above the icon, centered; the same sizes apply to every description label.
    this.descr.setVerticalTextPosition(SwingConstants.TOP);
    this.descr.setHorizontalTextPosition(SwingConstants.CENTER);

    this.descr.setMinimumSize(new Dimension(300, 100));
    this.descr.setPreferredSize(new Dimension(300, 100));
    this.descr.setMaximumSize(new Dimension(500, 200));
   
    return this.descr;
  }
  
  private JPanel getInnerPaneOne() {

		JPanel innerButtonPane = new JPanel();
		innerButtonPane.setLayout(new BoxLayout(innerButtonPane,
				BoxLayout.X_AXIS));
		innerButtonPane.setAlignmentX(Component.RIGHT_ALIGNMENT);
	
		innerButtonPane.add(getButtonAddFiles());
		innerButtonPane.add(Box.createRigidArea(new Dimension(5, 0)));
		innerButtonPane.add(getRemoveOneButton());
		// The remove buttons start disabled; valueChanged, onAddFiles and onRemoveSelected enable
		// them as the list changes.
		getRemoveOneButton().setEnabled(false);
		innerButtonPane.add(Box.createRigidArea(new Dimension(5, 0)));
		innerButtonPane.add(getRemoveAllButton());
		innerButtonPane.add(Box.createHorizontalGlue());
		getRemoveAllButton().setEnabled(false);

		JLabel label1 = getLabelInstructionONE();
		label1.setAlignmentX(Component.LEFT_ALIGNMENT);

		//JPanel for the JScrollPane
		JPanel listScrollPane = new JPanel();
		listScrollPane.setLayout(new BoxLayout(listScrollPane,
				BoxLayout.X_AXIS));
		listScrollPane
				.setAlignmentX(Component.RIGHT_ALIGNMENT);
	
		listScrollPane.add(Box.createRigidArea(new Dimension(5, 0)));
		listScrollPane.add(getListScrollPaneSelectedFiles());
		listScrollPane.add(Box.createRigidArea(new Dimension(5, 0)));
		listScrollPane.add(Box.createHorizontalGlue());

		//Create the JPanel which will contain all panes for the 1st inner panel
		JPanel innerPane = new JPanel();
		innerPane.setPreferredSize(new Dimension(Integer.MAX_VALUE,
				Integer.MAX_VALUE));
		innerPane.setMaximumSize(new Dimension(Integer.MAX_VALUE,
				Integer.MAX_VALUE));
		innerPane.setLayout(new BoxLayout(innerPane, BoxLayout.Y_AXIS));
		innerPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		// Page 0 holds three rows, the instruction label, the file buttons and the file list, each
		// wrapped by Utility.createPane.
		innerPane.add(Utility.createPane(new JComponent[] { label1 }, false));
		
		innerPane.add(Utility.createPane(new JComponent[] {
				getButtonAddFiles(), getRemoveOneButton(), getRemoveAllButton() }, false));
		innerPane.add(Utility
				.createPane(new JComponent[] { listScrollPane }, false));

		innerPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		innerPane.setAlignmentY(Component.TOP_ALIGNMENT);
		
		return innerPane;
  }
  
  private JPanel getInnerPaneTwo() {
    JPanel innerPane = new JPanel();
   
    // BoxLayout axis 1 is Y_AXIS and 0 is X_AXIS. The add order below gives innerPane component 3
    // = bigPane, bigPane 1 = leftPane and 3 = rightPane, which changeDescription and
    // onConfirmFileSelection rely on.
    innerPane.setLayout(new BoxLayout(innerPane, 1));
    innerPane.setAlignmentX(Component.LEFT_ALIGNMENT);

    JPanel bigPane = new JPanel();

    bigPane.setLayout(new BoxLayout(bigPane, 0));
    bigPane.setAlignmentX(Component.LEFT_ALIGNMENT);

    JLabel label2 = getLabelInstructionTWO();
    label2.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel labelPane = new JPanel();
    labelPane.setLayout(new BoxLayout(labelPane, 0));
    labelPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    labelPane.add(Box.createRigidArea(new Dimension(10, 0)));
    labelPane.add(label2);

    JPanel rightPane = new JPanel();
    rightPane.setLayout(new BoxLayout(rightPane, 1));
    rightPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel analysisPane = new JPanel();
    analysisPane.setLayout(new BoxLayout(analysisPane, 1));
    analysisPane.setAlignmentX(Component.LEFT_ALIGNMENT);

    // rightPane ends up with spacer 0, analysisPane 1, spacer 2 and descriptionPane 3.
    this.listScrollPaneAT = getListScrollPaneAnalysisType();
    analysisPane.add(Box.createRigidArea(new Dimension(10, 10)));
    analysisPane.add(this.listScrollPaneAT);
    rightPane.add(Box.createRigidArea(new Dimension(10, 0)));
    rightPane.add(analysisPane);
    rightPane.add(Box.createRigidArea(new Dimension(0, 10)));
    JPanel descriptionPane = new JPanel();
    descriptionPane.setLayout(new BoxLayout(descriptionPane, 1));
    descriptionPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    JLabel description = new JLabel();
    description = getDescription();
    descriptionPane.add(description);
    descriptionPane.setMinimumSize(new Dimension(300, 100));
    descriptionPane.setPreferredSize(new Dimension(300, 250));
    descriptionPane.setMaximumSize(new Dimension(300, 300));
    rightPane.add(descriptionPane);

    Border blackline = BorderFactory.createLineBorder(Color.black);
    TitledBorder titledBorder =
      BorderFactory.createTitledBorder(blackline, 
      NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_FRAME_AnalysisType"));
    rightPane.setBorder(titledBorder);

    JPanel leftPane = new JPanel();
    leftPane.setLayout(new BoxLayout(leftPane, 1));
    leftPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel controlPane = new JPanel();
    controlPane.setLayout(new BoxLayout(controlPane, 0));
    controlPane.setAlignmentX(Component.LEFT_ALIGNMENT);

    // At build time no files are loaded, so this overview shows only the root, until
    // onConfirmFileSelection replaces it in slot 1 of controlPane.
    this.listScrollPaneSub = getListScrollPaneSubsystems();

    controlPane.add(Box.createRigidArea(new Dimension(1, 0)));
    controlPane.add(this.listScrollPaneSub);
    controlPane.add(Box.createRigidArea(new Dimension(10, 0)));

    JPanel subSystemPane = new JPanel();
    subSystemPane.setLayout(new BoxLayout(subSystemPane, 0));
    subSystemPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.systemLabel = getSystemLabel();
    // At build time getSystemList returns null when no data is loaded, and then no combo is added;
    // subSystemPane holds only the label.
    if (this.systemList == null)
      this.systemList = getSystemList();
    subSystemPane.add(this.systemLabel);
    subSystemPane.add(Box.createRigidArea(new Dimension(10, 0)));
    // leftPane ends up with spacer 0, subSystemPane 1, spacer 2 and controlPane 3.
    if (this.systemList != null)
      subSystemPane.add(this.systemList);

    leftPane.add(Box.createRigidArea(new Dimension(0, 10)));
    leftPane.add(subSystemPane);
    leftPane.add(Box.createRigidArea(new Dimension(0, 10)));
    leftPane.add(controlPane);
    leftPane.add(Box.createRigidArea(new Dimension(10, 10)));
    TitledBorder titledBorder2 =
      BorderFactory.createTitledBorder(blackline, 
      NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_FRAME_Subsystem"));
    

    leftPane.setBorder(titledBorder2);

    bigPane.add(Box.createRigidArea(new Dimension(10, 0)));
    bigPane.add(leftPane);
    bigPane.add(Box.createRigidArea(new Dimension(35, 0)));
    bigPane.add(rightPane);
    bigPane.add(Box.createRigidArea(new Dimension(10, 0)));

    // innerPane ends up with spacer 0, labelPane 1, spacer 2 and bigPane 3.
    innerPane.add(Box.createRigidArea(new Dimension(0, 5)));
    innerPane.add(labelPane);
    innerPane.add(Box.createRigidArea(new Dimension(0, 10)));
    innerPane.add(bigPane);
    innerPane.add(Box.createRigidArea(new Dimension(0, 10)));
    innerPane.setBorder(
      BorderFactory.createBevelBorder(BevelBorder.RAISED));
    return innerPane;
  } //class ActionCancelDialog
	
	private JPanel getInnerPaneThree() {
		JPanel innerPane = new JPanel();
		innerPane.setLayout(new BoxLayout(innerPane, BoxLayout.Y_AXIS));
		innerPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		// Label...
		JPanel labelPane = new JPanel();
		labelPane.setLayout(new BoxLayout(labelPane, BoxLayout.X_AXIS));
		labelPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			JLabel label = getLabelInstructionTHREE();
			label.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		labelPane.add(Box.createRigidArea(new Dimension(5,0)));			
		labelPane.add(label);
	
		// ... Counter && Object ...			
		// upperPane (JlistsPane)
		JPanel upperPane = new JPanel();		
		upperPane.setLayout(new BoxLayout(upperPane, BoxLayout.X_AXIS));
		upperPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			// counterPane	
			JPanel counterPane = new JPanel();		
			counterPane.setLayout(new BoxLayout(counterPane, BoxLayout.Y_AXIS));
			counterPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			// Page 2 starts with the checkbox counter tree; onNext swaps slot 1 of counterPane for
			// the tree that fits the analysis type.
			counterLabel = getCounterLabel();
				listScrollPaneC = getListScrollPaneCounters();
		counterPane.add(counterLabel);
		counterPane.add(listScrollPaneC);
		
			// Object
			// objectPane	
			JPanel objectPane = new JPanel();		
			objectPane.setLayout(new BoxLayout(objectPane, BoxLayout.Y_AXIS));
			objectPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			
			objectLabel = getObjectLabel();
				// The object tree is built here from whatever is loaded; onNext replaces it in
				// slot 1 of objectPane.
				listScrollPaneO = getListScrollPaneObjects();				
		objectPane.add(objectLabel);
		objectPane.add(listScrollPaneO);
		
		// ... Recommendation ...
		// bottomPane
		JPanel bottomPane = new JPanel();
		bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.X_AXIS));
		bottomPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		
			// ... add recommendation ...
			// recommendationText
			JPanel recommendationPane = new JPanel();		
			recommendationPane.setLayout(new BoxLayout(recommendationPane, BoxLayout.X_AXIS));
			recommendationPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
				
				recommendationPane.add(Box.createRigidArea(new Dimension(10,0)));
				recommendationPane.add( new JLabel( NLS.NLSB1.getString( "BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_Recommendation" ) ) );
				recommendationPane.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString( "BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_Recommendation" ));
				recommendationPane.add(Box.createRigidArea(new Dimension(10,0)));
				
			// ... + specify parameters ...
				
				// innerBottomPane
				JPanel innerBottomPane = new JPanel();
				innerBottomPane.setLayout(new BoxLayout(innerBottomPane, BoxLayout.Y_AXIS));
				innerBottomPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
					// timeFrame
					JPanel timeFramePane = new JPanel();
					timeFramePane.setLayout(new BoxLayout(timeFramePane, BoxLayout.Y_AXIS));
					timeFramePane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
					
			// from row
			JPanel fromPane = new JPanel();
			fromPane.setLayout(new BoxLayout(fromPane, BoxLayout.X_AXIS));
			fromPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
				fromLabel = getFromLabel();
				// fromPane and toPane each hold label 0, spacer 1, text field 2, spacer 3 and
				// reset button 4; the reset methods and onCreate read slot 2.
				textFrom = getTextFieldFrom();
				buttonResetFrom = getButtonResetFrom();
			fromPane.add(fromLabel);
			fromPane.add(Box.createRigidArea(new Dimension(5, 0)));
			fromPane.add(textFrom);
			fromPane.add(Box.createRigidArea(new Dimension(5, 0)));
			fromPane.add(buttonResetFrom);
					
			// to row
			JPanel toPane = new JPanel();
			toPane.setLayout(new BoxLayout(toPane, BoxLayout.X_AXIS));
			toPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
				toLabel = getToLabel();
				textTo = getTextFieldTo();
				buttonResetTo = getButtonResetTo();
			toPane.add(toLabel);
			toPane.add(Box.createRigidArea(new Dimension(5, 0)));
			toPane.add(textTo);
			toPane.add(Box.createRigidArea(new Dimension(5, 0)));
			toPane.add(buttonResetTo);
			
			// timeFramePane holds fromPane 0, spacer 1 and toPane 2; innerBottomPane holds
			// timeFramePane 0, spacer 1 and graphicPane 2, whose field sits in slot 2.
			timeFramePane.add(fromPane);
			timeFramePane.add(Box.createRigidArea(new Dimension(0, 5)));
			timeFramePane.add(toPane);
		
				Border blackline = BorderFactory.createLineBorder(Color.black);
				TitledBorder titledBorder = BorderFactory.createTitledBorder(blackline, 
						NLS.NLSB1.getString( "BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_FRAME_Timeframe" ));
				timeFramePane.setBorder(titledBorder);
	
					// graphicPane						
					JPanel graphicPane = new JPanel();		
					graphicPane.setLayout(new BoxLayout(graphicPane, BoxLayout.X_AXIS));
					graphicPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
					graphicLabel = getGraphicLabel();
					textGraphic = getTextFieldGraphic();
				graphicPane.add(graphicLabel);
				graphicPane.add(Box.createRigidArea(new Dimension(5, 0)));
				graphicPane.add(textGraphic);
					
			innerBottomPane.add(timeFramePane);
			innerBottomPane.add(Box.createRigidArea(new Dimension(0, 15)));
			innerBottomPane.add(graphicPane);
									
		// bottomPane holds spacer 0, innerBottomPane 1 and spacer 2.
		bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPane.add(innerBottomPane);	
		bottomPane.add(Box.createRigidArea(new Dimension(150,0)));
			
		upperPane.add(Box.createRigidArea(new Dimension(10,0)));
		upperPane.add(counterPane);
		upperPane.add(Box.createRigidArea(new Dimension(20,0)));
		upperPane.add(objectPane);
		upperPane.add(Box.createRigidArea(new Dimension(10,0)));
										
		// The add order gives innerPane spacer 0, labelPane 1, spacer 2, upperPane 3, spacer 4,
		// recommendationPane 5, spacer 6 and bottomPane 7, the indexes onNext, onResetFrom,
		// onResetTo and onCreate use.
		innerPane.add(Box.createRigidArea(new Dimension(0,5)));
		innerPane.add(labelPane);
		
		innerPane.add(Box.createRigidArea(new Dimension(0,5)));
		innerPane.add(upperPane);		
		innerPane.add(Box.createRigidArea(new Dimension(0,10)));
		
		innerPane.add(recommendationPane);
		innerPane.add(Box.createRigidArea(new Dimension(0,10)));
		innerPane.add(bottomPane);
		
		innerPane.add(Box.createRigidArea(new Dimension(0,10)));
		innerPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		
		return innerPane;
		
	} //getInnerPaneThree
		
	/**
	 * Initialize the dialog.
	 */			
	private void initialize() {	
		//Name and Identifier	
		this.setName("Long-Term Analysis Dialogue");
		// Fixes the frame's name and registers itself as its own unique identifier.
		this.setUniqueIdentifier(this);
			
		//Close operation
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);	
		
		//Size	
		this.setSize(800,500);
				
		//Title
		this.setTitle( NLS.NLSB1.getString( "BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TITLE" ) );	
			
		//Icon
		this.setIconImage(BpaIcons.getInstance().getIcon(16).getImage());
		
		// The message box and the progress dialog are created before the pages, whose later
		// actions use them.
		messageBox = new MessageBox(this);
		
		//progress
		progress = new ProgressDialog(this);
			
		// paneForSeam holds spacer 0, outerPane 1 and spacer 2; onSwitch and changeDescription
		// find outerPane as component 1.
		paneForSeam.setLayout( new BoxLayout( paneForSeam, BoxLayout.X_AXIS ) );	
				
		paneForSeam.add(Box.createRigidArea(new Dimension(5,0)));
		
		outerPane.setLayout(new BoxLayout(outerPane, BoxLayout.Y_AXIS));
		
		JLabel labelInstructionCommon = getLabelInstructionCommon();
		labelInstructionCommon.setAlignmentX(JLabel.LEFT_ALIGNMENT);
				
		// outerPane ends up with filler 0, label 1, spacer 2, page 3, spacer 4, button pane 5 and
		// filler 6.
		outerPane.add(new Box.Filler(new Dimension(5,5),new Dimension(5,5),new Dimension(5,5)));
		outerPane.add(labelInstructionCommon);
		outerPane.add(Box.createRigidArea(new Dimension(0,10)));
		
		// All three pages are built up front; only the current one, page 0, is added to outerPane.
		allPanels = new JPanel[ totalPanelCount ];			
		allPanels[ 0 ] = getInnerPaneOne();		
		allPanels[ 1 ] = getInnerPaneTwo();
		allPanels[ 2 ] = getInnerPaneThree();		
		outerPane.add( allPanels[ currentPanelNo ] );		
			
		// Buttons
		JPanel outerButtonPane = new JPanel();
		outerButtonPane.setLayout( new BoxLayout( outerButtonPane , BoxLayout.X_AXIS ) );
		outerButtonPane.setAlignmentX( JPanel.LEFT_ALIGNMENT );
		
		// The button pane holds spacer 0, Back 1, spacer 2, Next 3, then Cancel and Help with
		// spacers; onSwitch swaps slot 3 between Next and Create.
		outerButtonPane.add(Box.createRigidArea(new Dimension(300,0)));
		
		getButtonBack().setEnabled( false );
		outerButtonPane.add( getButtonBack() );				
		outerButtonPane.add(Box.createRigidArea(new Dimension(5,0)));		
		outerButtonPane.add( getButtonNext() );
		outerButtonPane.add(Box.createRigidArea(new Dimension(5,0)));				
		outerButtonPane.add( getButtonCancel() );
		outerButtonPane.add(Box.createRigidArea(new Dimension(5,0)));				
		outerButtonPane.add( getButtonHelp() );
		outerButtonPane.add(Box.createRigidArea(new Dimension(5,0)));
		
		outerPane.add(Box.createRigidArea(new Dimension(0,5)));
		outerPane.add(outerButtonPane);		
		outerPane.add(new Box.Filler(new Dimension(5,5),new Dimension(5,5),new Dimension(5,5)));		
		paneForSeam.add(outerPane);		
		paneForSeam.add(Box.createRigidArea(new Dimension(5,0)));
	
		//ContentPane
		this.setContentPane( paneForSeam );

		setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

		//Centralize window
		Utility.centralizeWindow(this);

		//Register as key listener
		this.addKeyListener(this);
		
		//Enable or disable resizing
		this.setResizable(true);
		
		//Set visible
		this.setVisible(true);
		
		// buttonNext is disabled at the beginning		
		buttonNext.setEnabled( false );
		
		// treeO is null at beginning
		treeO = null;

		// Creates the Create button before any listener can use it, disabled; onSwitch moves it
		// into the button pane on page 2.
		getButtonCreate().setEnabled( false );		
		
		//Register key shortcuts and actions
		this.rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0 ), "buttonOkHelp" );

		this.rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "buttonOkCancel" );

		// The action map names match the keys given to the F1 and Escape strokes, and the names
		// passed to the actions' constructors.
		this.rootPane.getActionMap().put( "buttonOkHelp", new ActionShowHelp() );
		this.rootPane.getActionMap().put( "buttonOkCancel", new ActionCancelDialog() );	
				
	} //initialize
	
	/**
	 * Returns the static array itself, in IX_ order.
	 */
	public static String[] getAnalysisTextsForTree() {
		return LongTermAnalysisDlg.ANALYSIS_TEXTS_FOR_TREE;
	}  //getAnalysisTextsForTree

	/**
	 * Enables the remove buttons according to the selection and content of the bpd-file list.
	 */
	public void valueChanged( ListSelectionEvent lse ) {
		// Events that are still adjusting are skipped, so the buttons update once per finished
		// selection change.
		if (!lse.getValueIsAdjusting()) {
			getRemoveOneButton().setEnabled( getListForBPDFiles().getSelectedValues().length > 0);
			getRemoveAllButton().setEnabled( listForBPDFilesModel.getSize() > 0 );
		}			
	} //valueChanged
	
	/**
	 * Loads the selected files (only new ones on later calls) and switches to the subsystem page.
	 */
	private void onConfirmFileSelection() {

		// A file that failed before blocks the switch until it is removed; the message names that
		// file.
		if ( parsingError ) {			
			informAboutParsingError();
			return;
		} //if
				
		// vectorForFiles is rebuilt from the keys of hashmapAllFiles, so its order follows the
		// map's iteration order, not the list order.
		resetVectorWithDesiredFiles();		
		fillVectorWithDesiredFiles();
		
			// First load: everything is parsed, and the snapshot taken now is what later confirms
			// diff against.
			if (vectorForPreviousSelections == null) {
				treeO = null;
				vectorForPreviousSelections = new Vector(vectorForFiles);
				fhand = new FileHandler(vectorForFiles);
				dcon = new DataConverter(fhand);				
				
				// startTask starts the thread and the timer, and setVisible below blocks until the
				// dialog is disposed. The loop that follows therefore sees the finished results in
				// hmForBpds2.
				progress.startTask();
							
				// The overall bar starts at 0, since every file is parsed.
				progress.getBar().setValue(0);
				progress.setVisible(true);
				
				Object hmKey = null;
				Object hmValue = null;
				
				// hmForBpds is brought into line with the staging map: files with a result are
				// stored and files without one are removed.
				for ( int n = 0; n < vectorForFiles.size(); n++ ) {					
					hmKey = vectorForFiles.get( n );
					hmValue = hmForBpds2.get( hmKey );
					if ( hmValue != null ) {
						hmForBpds.put( hmKey, hmValue );
					} else {
						hmForBpds.remove( hmKey );
					} //if
 				} //for
								
				if (canceled)	{ 
					// On cancel the current and previous selections are dropped and the page does
					// not switch.
					vectorForFiles.clear();
					vectorForPreviousSelections.clear();
					canceled = false; 					
					return; 
				}
				
				// After a failure the page does not switch; parsingError stays set, so the next
				// Next only repeats the error message.
				if (returnedWithError) {
					returnedWithError = false;
					return;
				}						
				
				if (!canceled) {
				}
			} else {
				
				// Later loads only parse files added since the snapshot and drop data of files
				// that were removed.
				vectorForNewFiles = recognizeNewFiles();
				vectorForRemoveFiles = recognizeRemoveFiles();

				if ( vectorForNewFiles.size() != 0 ) {			
					fhand = new FileHandler( vectorForNewFiles );
					dcon = new DataConverter(fhand);
					
					// The overall bar starts at the share of files already loaded. Example: 5
					// files of which 2 are new gives (5-2)*100/5 = 60.
					int nD=(vectorForFiles.size() - vectorForNewFiles.size())*100/vectorForFiles.size();
					
					progress.startTask();			
				
					progress.getBar().setValue(nD);
					progress.setVisible(true);
				
					// A cancel throws away the staged results, keeps hmForBpds as it was and stays
					// on page 0.
					if (canceled) { 
						hmForBpds2.clear();
						canceled = false; 
						return; 
					} //if
				} //if
				
				// Removed files lose their data; new files take their staged result, which is null
				// for a file that was not parsed.
				for ( int n = 0; n < vectorForRemoveFiles.size(); n++ )	{
					hmForBpds.remove( vectorForRemoveFiles.get( n ) );
				} //for
				
				for ( int n = 0; n < vectorForNewFiles.size(); n++ ) {
					hmForBpds.put( vectorForNewFiles.get(n), hmForBpds2.get( vectorForNewFiles.get(n) ) );
				} //for
				
				// A failure among the new files keeps the wizard on page 0, after hmForBpds has
				// been updated.
				if (returnedWithError) {
					returnedWithError = false;
					return;
				} //if
			}
			
			if ( vectorForRemoveFiles != null && vectorForNewFiles != null ) {				
				if (vectorForRemoveFiles.size() == 0 && vectorForNewFiles.size() == 0) {
				} //if
			} //if
			
			// After a diff has been computed, subSystem is cleared, so the next page takes it
			// fresh from the combo.
			if ( vectorForRemoveFiles != null || vectorForNewFiles != null )	{
				subSystem = null;
			} //if

			// A blank combo is the default, so setSelectedItem and setLabelFor below have a target
			// even when no new combo is built.
			JComboBox slist = new JComboBox();
	
			// Index path on page 1: bigPane is 3, leftPane 1, subSystemPane 1 and controlPane 3,
			// as built in getInnerPaneTwo.
			JPanel innerPane = allPanels[1];
			JPanel bigPane = (JPanel)innerPane.getComponent(3);
			JPanel leftPane = (JPanel)bigPane.getComponent(1);			
			JPanel subSystemPane = (JPanel)leftPane.getComponent( 1 );
			JPanel controlPane = (JPanel)leftPane.getComponent( 3 );
								
			// The combo is replaced only when slot 1 already holds one, that is, when a combo was
			// added to subSystemPane at build time or on an earlier confirm.
			if ( subSystemPane.getComponentCount() > 1 )	{

				subSystemPane.remove( subSystemPane.getComponent( 1 ) );

				if ( vectorForFiles.size() != 0 )	{
										
					// getSystemList rebuilds the combo from the subsystems of the loaded files and
					// updates systemsInList.
					slist = getSystemList();
	
					// Adding a null combo throws NullPointerException, which happens when
					// getSystemList found no data; a spacer is added in its place.
					try	{							
						subSystemPane.add( slist, 1 );
					}
					catch ( NullPointerException npe )	{

						subSystemPane.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );

						if ( TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR) ) {							
							TraceRouter.println( TraceRouter.BPA, TraceRouter.ERROR, "Can't change from page 1 to page 2 because of the selected non-bpd files." );							
						} //if
					}
				}
				else	{
					// With no files left, an empty combo is shown, and systemsInList is cleared so
					// the overview shows only its root.
					subSystemPane.add( new JComboBox(), 1 );					
					systemsInList = null;
				}
			} //if

			// Slot 1 of controlPane gets a new subsystem overview built from the updated
			// systemsInList.
			controlPane.remove( controlPane.getComponent( 1 ) );

			controlPane.add( getListScrollPaneSubsystems(), 1 );
			
			// The subsystem with the most files is found next, to be preselected in the combo and
			// expanded in the tree.
			TreeModel tmS = treeS.getModel();			
			
			CheckNode rootS = ( CheckNode )tmS.getRoot();

			int count = 0;
			String name = "";
			CheckNode node = null;

			// Find the subsystem with the most children to preselect and expand it
			for( int i = 0; i < tmS.getChildCount(rootS); i++ ) {
				CheckNode child = ( CheckNode )tmS.getChild( rootS, i );
				if( tmS.getChildCount( child ) > 0 ) {
					if ( tmS.getChildCount( child ) > count ) {						
						count = tmS.getChildCount( child );
						name = (String) child.getUserObject();
						node = child;
					}
				}
			}							
			
			// name stays "" when no subsystem has files; a combo that is not editable keeps its
			// selection when asked to select an item it does not contain.
			if (slist != null)	{				
				slist.setSelectedItem( name );
			}
			
			// Expands the chosen subsystem node, so its files show at once.
			if (node != null)	{
				TreeNode tn[] = node.getPath();
				TreePath tp = new TreePath(tn);
				treeS.expandPath( tp );				
			}
			
			// The S mnemonic on the label moves focus to this combo.
			systemLabel.setLabelFor( slist );

			// Re-adding each pane at its own index keeps the order while page 1 is written back to
			// allPanels[1].
			leftPane.add( subSystemPane, 1 );
			leftPane.add( controlPane, 3 );
			bigPane.add( leftPane, 1 );
			innerPane.add( bigPane, 3 );
			
			allPanels[ 1 ] = innerPane;

			this.getContentPane().setVisible( true );

			// Only a load without cancel or error gets here and moves on to page 1.
			onSwitch(1);
		
	} //onConfirmFileSelection
	
	private void resetVectorWithDesiredFiles() {
		// The existing Vector object is cleared rather than replaced; it is created once when it
		// is still null.
		if ( vectorForFiles == null ) {
			vectorForFiles = new Vector( 20 );
		} //if
		
		vectorForFiles.clear();
	} //resetVectorWithDesiredFiles
	
	// Keys of hashmapAllFiles are unique, so no duplicates are added
	private void fillVectorWithDesiredFiles() {
		// New File objects are built from the path keys; File.equals compares paths, so
		// recognizeNewFiles and recognizeRemoveFiles match them with the earlier selection.
		Iterator iterator = hashmapAllFiles.keySet().iterator();
		
        while( iterator.hasNext() ) {  
        	vectorForFiles.add( new File( iterator.next().toString() ) );        	
        } //while               	        
    } //fillVectorWithDesiredFiles
	
	private void informAboutParsingError() {		
		// Message 5804 names the file whose parse failed.
		messageBox.showMessageBox(5804, new Object[] { errorFile });		
		
		if ( TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR) ) {
			TraceRouter.println( TraceRouter.BPA, TraceRouter.ERROR, "Can't switch to page 2 because of the failed parsing." );
		}
		
	} //informAboutParsingError
	
	private void clearTreeSelection() {
		// Only the highlighted rows are cleared; checked or radio states and the selection flags
		// stay as they were.
		if (treeC != null) {
			treeC.clearSelection();
		}
		
		if (treeC_PV != null) {
			treeC_PV.clearSelection();
		}
		
		if (treeC_PV_n != null) {
			treeC_PV_n.clearSelection();
		}
		
		if (treeC_Ratio != null) {
			treeC_Ratio.clearSelection();
		}
		
		if (treeO != null) {
			treeO.clearSelection();
		}
		
		if (treeO_PV != null) {
			treeO_PV.clearSelection();
		}
	}//class ProgressDialog
	////////////////////// end of inner class ProgressDialog /////////////////////////////
}
//========================================================================================================
//===   E N D   C L A S S     L o n g T e r m A n a l y s i s D l g                                    ===
//========================================================================================================
