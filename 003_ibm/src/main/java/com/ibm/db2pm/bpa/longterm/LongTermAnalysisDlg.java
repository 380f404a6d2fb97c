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
     * Static, so every instance of the dialog shares and changes the same value.
     */
    static int indexInCombo = 1;
    private BpaMainFrame bpaMainFrame = null;
    private ScrolledDesktopPane scrolledDesktopPane = null;
    /**
     * The wizard starts at panel 0 of 3 panels.
     */
    private int totalPanelCount = 3;
    private int currentPanelNo = 0;
    private int indexOfAnalysisTypeSelection = 0;
    private ArrayList indexInListSelectedFiles = null;
    private ArrayList counters = null;
    private ArrayList objects = null;
    private HashMap hmForBpds = new HashMap();
    private HashMap hmForBpds2 = new HashMap();
    private HashMap allInputData = new HashMap();
    private String[] summarized = {"getpage_tot", "read_page", "read_request", "write_page",
                                   "write_req", "hit_ratio", "miss_ratio"};
    private String[] detailed_read_page = {"read_page_dyn", "read_page_list", "read_page_seq",
                                           "read_page_sync"};
    private String[] detailed_read_request = {"read_req_dyn", "read_req_list", "read_req_seq",
                                              "read_req_sync"};
    private String[] detailed_getpage = {"getpage_random", "getpage_ridlist", "getpage_sequent"};
    private String[] detailed_write_page = {"write_page_async", "write_page_sync"};
    private String[] detailed_write_request = {"write_req_async", "write_req_sync"};
    private String[] systemsInList = null;
    private Vector vectorForFiles = null;
    private Vector vectorForDisplay = null;
    private Vector vectorForNewFiles = null;
    private Vector vectorForRemoveFiles = null;
    private Vector vectorForPreviousSelections = null;
    /**
     * All four calendars start at the time the dialog object is created, not at the time it is
     * shown.
     */
    private Calendar from = Calendar.getInstance();
    private Calendar to = Calendar.getInstance();
    private Calendar fromNew = Calendar.getInstance();
    private Calendar toNew = Calendar.getInstance();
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
    private static final String WEEKLY_VIEW = "WeeklyView";
    private static final String DAILY_VIEW = "DailyView";
    /**
     * Unlike the other view keys, this one is a readable phrase. Its value is never compared by
     * content here, only by reference.
     */
    private static final String CONTINOUS_VIEW = "View of a period of time";
    private static final String BAR_VIEW = "BarView";
    private static final String PIE_VIEW_1_n = "PieView 1 to n";
    private static final String PIE_VIEW_n_1 = "PieView n to 1";
    /**
     * These indexes follow the order of ANALYSIS_TEXTS_FOR_TREE, so IX_X picks the label for view
     * X from that array.
     */
    public static final byte IX_WEEKLY_VIEW = 0;
    public static final byte IX_DAILY_VIEW = 1;
    public static final byte IX_CONTINOUS_VIEW = 2;
    public static final byte IX_BAR_VIEW = 3;
    public static final byte IX_PIE_VIEW_1_n = 4;
    public static final byte IX_PIE_VIEW_n_1 = 5;
    private static final String[] ANALYSIS_TEXTS_FOR_TREE = {NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TYPES_WeeklyView"),
                                                             NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TYPES_DailyView"),
                                                             NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TYPES_ContinousView"),
                                                             NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TYPES_BarChartView"),
                                                             NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TYPES_PieChartView_1/n"),
                                                             NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TYPES_PieChartView_n/1")};
    /**
     * The default must be the constant instance itself, because keyPressed compares typOfAnalysis
     * with == and not with equals().
     */
    private String typOfAnalysis = this.WEEKLY_VIEW;
    private String subSystem = null;
    private String graphicsName = "";
    private String text = "";
    private String olderSelection = "";
    private JTree treeC = null;
    private JTree treeC_PV = null;
    private JTree treeC_PV_n = null;
    private JTree treeC_Ratio = null;
    private JTree treeO = null;
    private JTree treeO_PV = null;
    private JTree treeS = null;
    private JPanel paneForSeam = new JPanel();
    private JPanel outerPane = new JPanel();

    private JPanel JPanelContentPane;
    private JPanel bpdSelection;
    private JPanel panelBPDSelection;
    private JPanel[] allPanels;
    private boolean createButtonIsActive = false;
    private boolean returnedWithError = false;
    private boolean parsingError = false;
    private boolean systemSelectionChanged = false;
    private boolean wereParsed = false;
    private boolean canceled = false;
    private boolean analysisTypeSelectionChanged = false;
    private boolean outputAvailable = false;
    private boolean noCounterSelected = true;
    private boolean oneCounterSelected = false;
    private boolean noObjectSelected = true;
    private boolean oneObjectSelected = false;
    private boolean noCounterForPieViewSelected = true;
    private URL outputURL = null;
    private JButton buttonBack = null;
    private JButton buttonCreate = null;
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
    DefaultListModel listForBPDFilesModel = null;
    private JFileChooserForLTA fc = null;
    private ProgressDialog progress = null;
    private FileHandler fhand = null;
    private DataConverter dcon = null;
    private Timer timer = null;
    private LongTask task = null;
    private MessageBox messageBox = null;
    private BpaParser parser;
    private File errorFile = null;
    private HashMap hashmapAllFiles;

	/**
	 * Keeps the owning main frame, then builds the dialog. initialize() runs after the owner is
	 * stored, so it can already use bpaMainFrame.
	 */
	public LongTermAnalysisDlg(BpaMainFrame owner) 
	{		
		bpaMainFrame = owner;
        initialize();
	}//constructor


	
	/**
	 * Swing action that opens the help through onHelp(); the name passed to the super constructor
	 * becomes the action's NAME value.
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
	 * Swing action that closes this frame through dispose() without reading any state of the
	 * dialog.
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
        initialize();
	}//constructor


	//////////// implementation of the FrameKey-interface ///////////////////////////////
	public CommonISPrintPanels getPrintablePanels()
	{
		return null;
	}//getPrintablePanels

	public String getPersistencyKey()
	{ 
		return "Name";
	}//getPersistencyKey

	public String getHelpID()
	{
		return getName();
	}//getHelpID
	

	/**
	 * Every comparison reports a match, with or without an argument.
	 */
	public boolean equalsUnique()
	{
		return true;
	}//equalsUnique

	public boolean equalsUnique(Object compare)
	{
		return true;
	}//equalsUnique

	public int getComponentIdentifier()
	{
		return 5;
	}//getComponentIdentifier
	
	////////// implementation of the ResultDispatcher interface ////////////////
	public boolean getOutputAvailable()
	{ 
		return this.outputAvailable; 
	}//getOutputAvailable

	public java.net.URL getOutputURL()
	{
		return this.outputURL;
	}//getOutputURL

	public java.net.URL getOutputURLAlternate()
	{
		return null;
	}//getOutputURLAlternate

	/**
	 * Boxes the index of the selected analysis type.
	 */
	public Object getOutputInformation()
	{
		return new Integer(this.indexOfAnalysisTypeSelection);
	}//getOutputInformation
	
    
    //////// keyPressed-method for the KeyListener Interface ///////////////
    public void keyPressed(KeyEvent event)
    {
        // Alt+C selects and checks the root of the counter tree that belongs to the current view.
        // Pie view 1:n uses a radio-button root. Pie view n:1 and all other views use a check-box
        // root. A root of another node type makes the cast throw ClassCastException.
        if( event.isAltDown() && event.getKeyCode() == KeyEvent.VK_C )
        {
            // Reference comparison: this matches only when typOfAnalysis was assigned from
            // PIE_VIEW_1_n itself. An equal string built elsewhere does not match.
            if( this.typOfAnalysis == this.PIE_VIEW_1_n )
            {
                this.treeC_PV.addSelectionRow(0);
			    ((RadioButtonNode)this.treeC_PV.getModel().getRoot()).setSelected(true);
                // The root's check state changes outside the tree model, so the tree is
                // revalidated and repainted to show it.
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
	    JProgressBar barForOneFile = new JProgressBar(0, 1000);
	    JProgressBar bar = new JProgressBar(0, 100);
	    public Timer timer = null;
	    int current = 0;
	    /**
	     * Shadows the outer COMMAND_CANCEL ("CANCEL"). Inside this class, this.COMMAND_CANCEL is
	     * "Cancel", and the button is wired with this value.
	     */
	    private static final String COMMAND_CANCEL = "Cancel";
	    private static final String COMMAND_START = "Start";
	    public LongTask task = null;
	  
	  
	    /**
	     * The task is created before initialize(), because the timer built there reads task on
	     * every tick.
	     */
	    public ProgressDialog(LongTermAnalysisDlg olapPlan)
	    {
	        super(olapPlan);
	        this.task = new LongTask(olapPlan);
	        initialize();
	    }//constructor
	    
		
	    /**
	     * Cancel stops the task if one exists, then stops the timer so no tick runs after the
	     * dialog is disposed. It also sets the outer dialog's canceled flag, so the caller can
	     * tell a cancel from a normal end.
	     */
	    public void actionPerformed(ActionEvent event)
	    {
	        String command = event.getActionCommand();
	        ////////// was "Cancel" pressed //////////////////////////////////
	        if( command.equals(this.COMMAND_CANCEL) )
	        {
	            if( task != null )
	            {
	                ////////// stop parsing ///////////////////////////
	                task.stop();
	                if(TraceRouter.isTraceActive(16384, 3))
	                    TraceRouter.println(16384, 3,
	                                        "Parsing was stopped by the user." );	                
	            }
	            else
	            {
	                if(TraceRouter.isTraceActive(16384, 3))
	                    TraceRouter.println(16384, 3,
	                                        "Parsing was canceled" );	                
	            }
	            /////////// if a timer exists ->stop it /////////////////////
	            if( this.timer != null )
                {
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
	        task.go();
	        timer.start();
            if(TraceRouter.isTraceActive(16384, 3))
                TraceRouter.println(16384, 3,
                                    "Start parsing." );	                			
	        wereParsed = true;
	    }//startTask  
	    
	    
		public JProgressBar getBar() 
		{
		    return this.bar;
		}//getBar

	    //////////////////////// create the timer ///////////////////////////////////
	    public void createTimer()
	    {
	        // Runs every 100 ms on the event thread. The overall bar grows by task.oneBpd on each
	        // tick. JProgressBar clamps values above 100 to its maximum.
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
	                // The activity bar shows 0, 100, ..., 1000. Then current becomes 1100, which
	                // resets it to 0, so one cycle takes 11 ticks, about 1.1 s.
	                if( ProgressDialog.this.current > 1000 )
	                {
	                    ProgressDialog.this.current = 0;
	                }
	                ///////////////// if task is done //////////////////////////////////////
	                if (task.done()) 
	                {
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
	    
		
		public void initialize() 
		{			
			setName("Parsing");
			setTitle(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TITEL_Parsing"));
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setSize( new Dimension(450, 200) );
			// Modal: setVisible(true) blocks the caller until dispose(). Timer ticks still run
			// meanwhile, because they are processed on the event thread.
			setModal(true);
			setResizable( false );
			// Called after setSize, so the window is centred with its final size.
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
			// The timer is created here but started only in startTask().
			this.createTimer();
			setContentPane( this.seamPane );
		}//initialize
	}//class ProgressDialog
	////////////////////// end of inner class ProgressDialog /////////////////////////////
}
//========================================================================================================
//===   E N D   C L A S S     L o n g T e r m A n a l y s i s D l g                                    ===
//========================================================================================================
