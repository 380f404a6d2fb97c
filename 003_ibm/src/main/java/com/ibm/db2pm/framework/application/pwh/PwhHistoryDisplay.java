package com.ibm.db2pm.framework.application.pwh;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.DefaultPrintablePanel;
import com.ibm.db2pm.framework.application.PrintablePanel;
import com.ibm.db2pm.framework.application.PrintablePanelContainer;
import com.ibm.db2pm.framework.application.pwh.nls.PwhMessages;
import com.ibm.db2pm.framework.basic.GradientJPanel;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.prediction.AutoRegression.TrendAnalysisError;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This is the GUI class for displaying counter history and trend data
 * 
 */

public class PwhHistoryDisplay extends GradientJPanel implements PrintablePanelContainer
{
  /**
   * Set the debug status of this class
   */
  private boolean DEBUG = false;

  private final static String XML_ATTR_TREND  =   "trend";

  private static final int LEVEL_INFO     = 0;
  private static final int LEVEL_WARNING = 1;
  private static final int LEVEL_ERROR = 2;

  private static final String ICON_INFO = "/info-icon.gif";
  private static final String ICON_WARN = "/warning.gif";
  private static final String ICON_ERROR = "/x-failed.gif";
  
  //Names of manually set actions
  private static final String ACTION_SCROLL_FORWARD = "SF";
  private static final String ACTION_SCROLL_BACKWARD = "SB";
  private static final String ACTION_TO_START = "TS";
  private static final String ACTION_TO_END = "TE";
  private static final String ACTION_CHOOSE_DAY = "CD";
  private static final String ACTION_CHOOSE_WEEK = "CW";
  private static final String ACTION_CHOOSE_MONTH = "CM";
  private static final String ACTION_CHOOSE_THREE_MONTHS = "C3M";
  private static final String ACTION_CHOOSE_YEAR = "CY";
  private static final String ACTION_USE_FULL_DATA = "UFD";
  private static final String ACTION_USE_VISIBLE_DATA = "UVD";
  private static final String ACTION_TOGGLE_INFO_PANEL = "TIP";
  private static final String ACTION_HELP = "HELP";
  
  /*
   * Some name aliases as these have to be used outside (chart data is set via hashmaps and data must be accessed by these)
   */
  private static final String CHART_GRAPH_NAME = "Data";
  private static final String CHART_TREND_NAME = "Trend";
  private static final String CHART_PREDICTION_NAME = "Prediction";
  
  
  private PwhCounterHistory counterHistory = null;
  
  //GUI fields, will create when needed
  
  private JPanel topPanel = null; 
  private InfoPanel infoPanel = null;
  private JPanel statisticsHeaderPanel = null;
  private JPanel dataInformationPanel = null;
  private JPanel chartPanel = null;
  private JPanel timeSpanChooserPanel = null; 
  private JPanel navigationPanel = null; 
  private JPanel rangeSelectionPanel = null;
  private JPanel twistiePanel = null;
  private JPanel headerPanel = null;
  private JPanel bodyPanel = null;

  //Upper table fields
  private CounterValueTextField counterPathField = null;	//path to pwh counter data
  private CounterValueTextField timeSpanFromField = null;				//time span of pwh counter history
  private CounterValueTextField timeSpanToField = null;
  
  //Lower table fields
  private CounterValueTextField maximumTextField = null;				//maximum
  private CounterValueTextField minimumTextField = null;				//minimum
  private CounterValueTextField averageTextField = null;				//average
  private CounterValueTextField sumTextField = null;
  private CounterValueTextField confidenceTextField = null;  //confidence of trend analysis if enabled
  private JLabel confidenceLabel = new JLabel(PwhMessages.getString("PwhHistoryDisplay.CONFIDENCE_VALUE"));
  
  //Button Fields: Range selection buttons
  private ButtonGroup timeSpanButtonGroup = null;
  private JRadioButton timeSpanAllButton = null;      //radio button for full time span
  private JRadioButton timeSpanVisibleButton = null;  //radio button for visible range
  
  private JButton toStartButton = null;			//jumps to beginning
  private JButton toEndButton = null;				//jumps to end (most recent data/prediction)
  private JButton scrollBackButton = null;		//scroll back one step in the current mode
  private JButton scrollForwardButton = null; 	//scroll forward one step in the current mode
  private JButton dayButton = null;				//selects the day range
  private JButton weekButton = null;				//selects the week range
  private JButton monthButton = null;				//selects the month range
  private JButton threeMonthsButton = null; 		//selects the three months range
  private JButton yearButton = null; 				//selects the year range
  private JButton selectedButton = null;			//reference to currently selected button to prevent manipulation of highlighting from the outside

  private JToggleButton toggleInfoPanelButton = null; //toggle button for info panel
  private EventHandler actionListener = new EventHandler();
  private String referenceStep = null;  //path to pwh instance
  private DataViewConfiguration chartConfig = null;
  private ChartBase chart = null;
  
  private String symbname = null; //symbol name must be set here for trend analysis and proper state handling
  private BaseController controller = null; //used to retrieve the PwhCounterHistory from if not yet set.
  private Element detailsNode = null; 
  private Counter[] identifierCounters = null;
  
  //Data for icons of info panel
  private ImageIcon infoIcon = null;
  private ImageIcon warningIcon = null;
  private ImageIcon errorIcon = null;
  
  //Data for icons of toggle button
  private ImageIcon toggleOnIcon = null; //arrow to the right (open)
  private ImageIcon toggleOffIcon = null; //arrow to the bottom (closed)
  
  //Monitored Object type
  private String monitoredObject = null;
  
  //flag for trend feature enablement
  private boolean trendEnabled = true;
  
  /**
   * These flags are read when the statistics panel is built, by the focus order and by
   * setDataPanelValues. Changing them after the panel exists does not rebuild its layout.
   */
  public boolean maxRequired = true;         // enable max value
  public boolean minRequired = true;         // enable min value
  public boolean avgRequired = true;         // enable avg value
  public boolean sumRequired = true;         // enable sum value
  
  /**
   * Starts as month, matching the button highlighted in initialize. DataRetriever restores this
   * mode after its trend steps.
   */
  private PwhCounterHistory.Mode currentMode = PwhCounterHistory.MODE_MONTH;  //Initial mode for mode switching
  
  /**
   * Constructs a new {@code PwhHistoryDisplay} instance.
   * The {@code initialize()} method should be called after creation.
   * 
   * @param node
   *          an Element describing the selected snapshot
   * @param counters
   * 			  the identifier counters which describe which pwh history should be retrieved
   * @param aRefStep
   *          a String describing the counter's ref step
   * @param monitoredObject the monitored object of this data series
   *
   */
  public PwhHistoryDisplay(Element node, Counter[] counters, String aRefStep, String monitoredObject, String symbname)
  {
    super();
    this.detailsNode = node;
    this.identifierCounters = counters;
    this.referenceStep = aRefStep;
    this.monitoredObject = monitoredObject;
    this.symbname = symbname;
  
    //get symbol from node if not provided
    if(symbname == null && detailsNode != null)
    {
    	// The symbol is read from the node only when none was passed. An empty value or "=data"
    	// falls back to the helpID attribute, which may itself be null.
    	this.symbname = detailsNode.getAttributeValue("symbname"); //$NON-NLS-1$
    	if(this.symbname == null || this.symbname.equals("") || this.symbname.equals("=data")) //$NON-NLS-1$ //$NON-NLS-2$
    	{
    		this.symbname = detailsNode.getAttributeValue("helpID"); //$NON-NLS-1$
    	}
    }
  } // end PwhHistoryDisplay constructor


  /**
   * This method initializes the panel
   */
  public void initialize()
  {
    //Check which buttons shall be initially enabled
    checkDataRequirements();
    
	if(this.detailsNode != null)
	{
		String trendAttr = this.detailsNode.getAttributeValue(XML_ATTR_TREND);
	
  		if(trendAttr != null)
  		{
  			// Any value other than "yes", case ignored, turns the trend off. Only a missing
  			// attribute keeps the default. Without a details node the field default of true stays.
  			this.trendEnabled = trendAttr.equalsIgnoreCase("yes");
  		}
  		else
  		{
  			this.trendEnabled = true; //Default
  		}
	}
	//Load icons for later use
	this.infoIcon = loadImage(ICON_INFO);
	this.warningIcon = loadImage(ICON_WARN);
	this.errorIcon = loadImage(ICON_ERROR);
	
    this.setLayout(new BorderLayout());
    
    //Setup help action
    getInputMap().put(KeyStroke.getKeyStroke("F1"), ACTION_HELP);
    getActionMap().put(ACTION_HELP, new HelpAction());
    
    JPanel rootPanel = new JPanel(new BorderLayout());
    rootPanel.setOpaque(false);
    rootPanel.addKeyListener(getKeyListener());
    
    this.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
    
    JScrollPane scrollPane = new JScrollPane(rootPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.getViewport().setOpaque(false);
    scrollPane.setOpaque(false);
    
    this.setFocusTraversalPolicy(new PwhFocusTraversalPolicy());
    
    // getTopPanel builds the statistics fields from the *Required flags, so checkDataRequirements
    // must have run before this. For those flags to come from the controller, setBaseController
    // must be called before initialize.
    rootPanel.add(getTopPanel(),BorderLayout.CENTER);
    rootPanel.add(getInfoPanel(),BorderLayout.PAGE_END);
    
    add(scrollPane,BorderLayout.CENTER);
    
    //Initially disable all buttons
    disableAllButtons();
    
    //Dispatch thread to retrieve counter history
    DataRetriever retriever = new DataRetriever(); //Thread
    // The history is fetched on a separate thread so the panel appears at once. Every UI change
    // made from that thread goes through executeRunnable or invokeLater.
    retriever.setName("Pwh Data Retriever Thread"); //$NON-NLS-1$
    retriever.setDaemon(true); //Stop if application is shut down
    retriever.start();
    
    //Initial mode handling
    selectButton(getMonthButton());
    
    // A selected toggle hides the statistics panel, since visibility is the inverse of the
    // selection, so the panel starts collapsed.
    getToggleInfoPanelButton().setSelected(true);
    toggleInfoPanelVisibility();
    
    //Initial focus for accessibility features
    getCounterPathField().requestFocusInWindow();

  }// end initialize
  
  /**
   * Set the PwhCounterHistory object for this panel
   * @param history the PwhCounterHistory object that should be displayed in this panel
   */
  public void setPwhCounterHistory(PwhCounterHistory history)
  {
	  // This may be called before initialize; the statistics fields then take their values when
	  // they are created.
	  this.counterHistory = history;	//Set PwhCounterHistory, because it won't be initialized in this constructor
  }
  
  /**
   * Access the PwhCounterHistory object represented in this panel
   * @return The PwhCounterHistory object of this panel or null
   */
  public PwhCounterHistory getPwhCounterHistory()
  {
	  return this.counterHistory;
  }
  
  public void setBaseController(BaseController controller)
  {
	  this.controller = controller;
  }
   
  
  private void retrieveCounterHistory()
  { 
	// There are two sources for the history: the controller given through setBaseController, or
	// else the main controller of the enclosing CentralSnapshotDisplay. This runs on the retriever
	// thread.
	if(this.controller != null) //Controller has been set
	{
		try
		{
			long to = calculateToTimestamp();
			long from = calculateFromTimestamp(to);
			
			PwhCounterHistory history = controller.getPwhCounterHistory(detailsNode,identifierCounters, monitoredObject, from, to, symbname);
			// Null means the controller has no history for this node and identifiers.
			if(history == null)
			{
				disableAllButtons();	//disable buttons since nothing to navigate
		  	  	showInfoPanel(PwhMessages.getString("PwhHistoryDisplay.HISTORY_NOT_AVAILABLE"),LEVEL_ERROR); //$NON-NLS-1$
		  	  		
		  	  	TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "No history available for node " + detailsNode + " and indentifiers " + identifierCounters);

			}
			else
			{
				setPwhCounterHistory(history);
			}
		}
		catch(HostConnectionException e)
		{
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR,
	         "An exception occurred while retrieving the PwhCounterHistory object");  
			TraceRouter.printStackTrace(64, e);

			showInfoPanel(PwhMessages.getString("PwhHistoryDisplay.HISTORY_NOT_AVAILABLE"),LEVEL_ERROR); //$NON-NLS-1$
			disableAllButtons();
		}	
	}
	else
	{
		// The parent chain is walked from this panel, so nothing is found if the panel has not yet
		// been added under a CentralSnapshotDisplay when the thread gets here.
		CentralSnapshotDisplay csd = findCentralSnapshotDisplay();
		if(csd == null)
		{
			if(TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.ERROR))
			{
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Unable to find the CentralSnapshotDisplay in the parent hierarchy");
			}
			
			showInfoPanel(PwhMessages.getString("PwhHistoryDisplay.HISTORY_NOT_AVAILABLE"),LEVEL_ERROR); //$NON-NLS-1$
			disableAllButtons();
		}
		else
		{
			BaseController bc = csd.getMainController();
			if(bc != null)
			{
				try
				{
					long to = calculateToTimestamp();
					long from = calculateFromTimestamp(to);
		
					// A null result is stored as it is. DataRetriever reports it after this method
					// returns.
					this.setPwhCounterHistory(bc.getPwhCounterHistory(detailsNode, identifierCounters, monitoredObject, from, to, symbname));
				}
				catch(HostConnectionException e)
				{
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR,
					         "An exception occurred while retrieving the PwhCounterHistory object");  
					TraceRouter.printStackTrace(64, e);
					
					showInfoPanel(PwhMessages.getString("PwhHistoryDisplay.HISTORY_NOT_AVAILABLE"),LEVEL_ERROR); //$NON-NLS-1$
					disableAllButtons();
				}
			}
		}
	}
  }
  
 

  /**
   * This method initializes topPanel
   * 	  * is part of the root panel
   * @return a panel
   */  
  private JPanel getTopPanel() {
	if (topPanel == null) { 
	  topPanel = new javax.swing.JPanel();
	  topPanel.setOpaque(false);
	  topPanel.setLayout(new BorderLayout());  
	  topPanel.setBorder(BorderFactory.createEtchedBorder());
	  topPanel.add(getHeaderPanel(),BorderLayout.NORTH);							//Header Panel (Upper Area)
	  topPanel.add(getBodyPanel(),BorderLayout.CENTER);											//Body Panel (Navigation & Chart)
	  topPanel.addKeyListener(getKeyListener());
	}
	return topPanel;
}
  
/**
 * Method init.
 * Creates the upper Panel with the statistics header, the toggle and the data information
 */ 
private JPanel getHeaderPanel()
{
	if(this.headerPanel == null)
	{
		this.headerPanel = new JPanel();
		this.headerPanel.addKeyListener(this.getKeyListener());
		this.headerPanel.setOpaque(false);
		
		if(DEBUG)this.headerPanel.setBorder(BorderFactory.createEtchedBorder());
		
		MultiCellLayout layout = new MultiCellLayout();
		this.headerPanel.setLayout(layout);
				
		MultiCellConstraints mcc = new MultiCellConstraints();
		//content of panel
		mcc.setX(1).setY(1);
		mcc.setHorizontalAlignment(4);				
		this.headerPanel.add(getStatisticsHeaderPanel(), mcc);
		mcc.setY(2);
		this.headerPanel.add(getTwistiePanel(), mcc);
		mcc.setY(3);
		this.headerPanel.add(getDataInformationPanel(), mcc);
	}
	
	return this.headerPanel;
}


/**
 * Method init.
 * Creates the body panel with the chart and the navigation panel
 */
private JPanel getBodyPanel()
{
	if(this.bodyPanel == null)
	{
		this.bodyPanel = new JPanel();
		this.bodyPanel.setOpaque(false);
		this.bodyPanel.setLayout(new BorderLayout());
		this.bodyPanel.add(getChartPanel(),BorderLayout.CENTER);			//Chart area
		this.bodyPanel.add(getNavigationPanel(),BorderLayout.LINE_END);			//Navigation panel
		this.bodyPanel.addKeyListener(getKeyListener());
	}
	
	return this.bodyPanel;
}

/**
 * Gets the info panel instance
 * 		This panel will contain some informational messages about the current state of this fragment
 * @return info panel
 */
private InfoPanel getInfoPanel()
{
	if(this.infoPanel == null)
	{
		this.infoPanel = new InfoPanel();
		this.infoPanel.addKeyListener(this.getKeyListener());
	}

	return this.infoPanel;
}

/**
 * This method initializes timeSpanChooserPanel
 * 	  	* contains two radio buttons
 * @return a panel 
 */
private JPanel getTimeSpanChooserPanel()
{
	if(this.timeSpanChooserPanel == null)
	{
		this.timeSpanChooserPanel = new JPanel();
		this.timeSpanChooserPanel.addKeyListener(this.getKeyListener());
		
		this.timeSpanChooserPanel.setLayout(new FlowLayout(FlowLayout.LEADING)); 
		this.timeSpanChooserPanel.setOpaque(false);
		this.timeSpanChooserPanel.add(getTimeSpanAllButton());			//radio button for full time span
		this.timeSpanChooserPanel.add(getTimeSpanVisibleButton());		//radio button for visible time span
	}
	
	return this.timeSpanChooserPanel;
}

  /** 
 * This method initializes dataInformationPanel
 * 	  	* holds the time span chooser and the statistics fields
 * @return a panel
 */  
  private JPanel getDataInformationPanel() {
	if (dataInformationPanel == null) {
		
	   //Count fields to display
	   int numberOfFields = 2; //Confidence value always has 2 fields
	   int currentFieldNumber = 0;
	   if(this.minRequired)		{numberOfFields = numberOfFields++;}
	   if(this.avgRequired)		{numberOfFields = numberOfFields++;}
	   if(this.sumRequired)		{numberOfFields = numberOfFields++;}
		    
	  dataInformationPanel = new javax.swing.JPanel();
	  dataInformationPanel.addKeyListener(this.getKeyListener());
	  dataInformationPanel.setOpaque(false);
	  dataInformationPanel.setLayout(new BorderLayout());
	  if(DEBUG)dataInformationPanel.setBorder(BorderFactory.createEtchedBorder(Color.LIGHT_GRAY, Color.DARK_GRAY));
	  dataInformationPanel.add(getTimeSpanChooserPanel(), BorderLayout.NORTH);
	  
	  JPanel contentPanel = new JPanel();
	  contentPanel.setOpaque(false);
	  MultiCellLayout layout = new MultiCellLayout(new Insets(0,10,10,10));
	  contentPanel.setLayout(layout);
	  
	  MultiCellConstraints constraints = new MultiCellConstraints();
	  constraints.setHorizontalAlignment(4);
	  
	  //Determine minimum column width according to size of textfields (assumption that all textfields have same size)
	  int defaultColumnWidth = getMaximumTextField().getPreferredSize().height*6;
	
	  // Each statistic takes a label column and a value column, and currentFieldNumber counts the
	  // columns used. With all four shown: max sits at columns 0-1 and min at 2-3 of row 0, giving
	  // a count of 4. Avg then wraps to columns 0-1 of row 1 (4-4=0, count 6), sum goes to 2-3
	  // (count 8), and the confidence pair lands at 4-5 of row 1.
	  if(this.maxRequired)			//Max field
	  {
		  constraints.setX(0).setY(0);
		  contentPanel.add(new JLabel(PwhMessages.getString("PwhHistoryDisplay.STAT_MAX_VALUE")),constraints);
		  constraints.setX(1);
		  layout.setMinimumWidthOfColumn(1, defaultColumnWidth);
		  contentPanel.add(getMaximumTextField(),constraints);
		  currentFieldNumber += 2;
	  }
		  
	 if(this.minRequired)			//Min field
	 {
		 currentFieldNumber += 2;
		 constraints.setX(2);
		 contentPanel.add(new JLabel(PwhMessages.getString("PwhHistoryDisplay.STAT_MIN_VALUE")),constraints);
		 constraints.setX(3);
		 layout.setMinimumWidthOfColumn(3, defaultColumnWidth);
		 contentPanel.add(getMinimumTextField(),constraints);
	 }	 
	 
	 if(this.avgRequired)			//Avg field
	 {
		 // Without the minimum the count is still 2, so the average stays in row 0 at columns 2-3.
		 if(currentFieldNumber > 3){constraints.setX(currentFieldNumber-4).setY(1);}
		 else{constraints.setX(2).setY(0);}
		  currentFieldNumber += 2;
		  contentPanel.add(new JLabel(PwhMessages.getString("PwhHistoryDisplay.STAT_AVG_VALUE")),constraints);
		  constraints.setX(constraints.getX() + 1);		//1 Field right to the position of the text label
		  contentPanel.add(getAverageTextField(),constraints);
	 }
	 
	  if(this.sumRequired)			//Sum field
	  {
		  // With fewer than two statistics placed before it, the sum goes to columns 3-4 of row 0.
		  if(currentFieldNumber > 3){constraints.setX(currentFieldNumber-4).setY(1);}
		  else{constraints.setX(3).setY(0);}
		  currentFieldNumber += 2;
		  contentPanel.add(new JLabel(PwhMessages.getString("PwhHistoryDisplay.STAT_SUM_VALUE")),constraints);
		  constraints.setX(constraints.getX() + 1);		//1 Field right to the position of the text label
		  contentPanel.add(getSumTextField(),constraints);  
	  }
	  
	  if (ClientProperties.showPwhConfidenceField())
	  {
		  // The confidence pair does not advance currentFieldNumber.
		  if (currentFieldNumber > 3) {constraints.setX(currentFieldNumber - 4).setY(1);}
		  else{constraints.setX(3).setY(0);}
		  contentPanel.add(this.confidenceLabel, constraints);
		  this.confidenceLabel.setVisible(true);
		  constraints.setX(constraints.getX() + 1); //Move mcc one column right
		  contentPanel.add(this.getConfidenceTextField(),constraints); //Add text field to the right of label
		  // The pair is added hidden. showConfidencePanel makes label and field visible only after
		  // a trend has been computed.
		  this.getConfidenceTextField().setVisible(false);
		  this.confidenceLabel.setVisible(false);
	  }
	  
	  dataInformationPanel.add(contentPanel, BorderLayout.CENTER);
	}
	return dataInformationPanel;
}




  /**
   * This method initializes statisticsHeaderPanel
   * 	 
   * @return a panel with two rows and four columns
   */    
  private JPanel getStatisticsHeaderPanel() {
	if (statisticsHeaderPanel == null) {	        
	  statisticsHeaderPanel = new javax.swing.JPanel();
	  statisticsHeaderPanel.addKeyListener(this.getKeyListener());
	  statisticsHeaderPanel.setOpaque(false);
	  MultiCellLayout layout = new MultiCellLayout(new Insets(5,5,5,5));
	  statisticsHeaderPanel.setLayout(layout);
	  layout.setHorizontalDocking(SwingConstants.RIGHT);
	  	  
	  // prepare constraints
	  MultiCellConstraints mcc = new MultiCellConstraints();
	  mcc.setHorizontalAlignment(4);
	  
	  if(DEBUG)statisticsHeaderPanel.setBorder(BorderFactory.createEtchedBorder(Color.LIGHT_GRAY, Color.DARK_GRAY));
	  
	  //(first row) counter path
	  mcc.setX(1).setY(1);
	  statisticsHeaderPanel.add(new JLabel(PwhMessages.getString("PwhHistoryDisplay.STAT_PWH_COUNTER_PATH")), mcc);		//Path to pwh counter
	  // The path field spans three columns: those of the from field, the "to" label and the to
	  // field in the row below.
	  mcc.setX(2).setHorizontalAlignment(4);
	  mcc.setWidth(3);
	  statisticsHeaderPanel.add(this.getCounterPathField(), mcc);
	  
	  
	  //(second row)
	  mcc.setWidth(1);
	  // The width is reset because the same constraints object is reused for the second row.
	  mcc.setX(1).setY(2);
	  statisticsHeaderPanel.add(new JLabel(PwhMessages.getString("PwhHistoryDisplay.STAT_PWH_TIMESPAN")), mcc);			//Time span from
	  mcc.setX(2);
	  statisticsHeaderPanel.add(getTimeSpanFromField(), mcc);
	  mcc.setX(3);
	  statisticsHeaderPanel.add(new JLabel(PwhMessages.getString("PwhHistoryDisplay.STAT_PWH_TIMESPAN_TO")), mcc);		//Time span to
	  mcc.setX(4);
	  statisticsHeaderPanel.add(getTimeSpanToField(),mcc);
	  
	  //Initial focus for accessibility features
	  this.getCounterPathField().requestFocusInWindow();
	  
	}
	return statisticsHeaderPanel;
}

private JToggleButton getToggleInfoPanelButton()
{
	if(this.toggleInfoPanelButton == null)
	{
		this.toggleInfoPanelButton = new JToggleButton(getToggleOffIcon(),false);
		this.toggleInfoPanelButton.setSelectedIcon(getToggleOnIcon());
		this.toggleInfoPanelButton.addActionListener(this.getActionListener());
		this.toggleInfoPanelButton.setActionCommand(ACTION_TOGGLE_INFO_PANEL);
		this.toggleInfoPanelButton.setOpaque(false);
		this.toggleInfoPanelButton.setContentAreaFilled(false);
		this.toggleInfoPanelButton.setBorder(null);
		this.toggleInfoPanelButton.setPreferredSize(new Dimension(getToggleOnIcon().getIconWidth(),getToggleOnIcon().getIconHeight()));
		this.toggleInfoPanelButton.addKeyListener(getKeyListener());
	}
	
	return this.toggleInfoPanelButton;
}

/**
 * Create the chart panel
 * @return
 */
private JPanel getChartPanel()
{
	if(this.chartPanel == null)
	{
		chartPanel = new JPanel();
		chartPanel.setOpaque(false);
		chartPanel.setLayout(new BorderLayout());
		
		chartPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("textText")), BorderFactory.createEmptyBorder(0,0,0,0)));
		
		chartPanel.add(this.getChart(), BorderLayout.CENTER);
		
		this.chartPanel.addKeyListener(this.getKeyListener());
	}
	
	return this.chartPanel;
}

/**
 * Creates the navigation panel & it's components (all elements except chart)
 * @return
 */
private JPanel getNavigationPanel()
{
	if(this.navigationPanel == null)
	{
		//Container for navigation elements
		this.navigationPanel = new JPanel();
		this.navigationPanel.setOpaque(false);
		// A one-cell grid makes the range selection panel fill the whole navigation area.
		this.navigationPanel.setLayout(new GridLayout(1,1));
      
		//Add contents to navigation container
		this.navigationPanel.add(this.getRangeSelectionPanel());
		this.navigationPanel.addKeyListener(this.getKeyListener());
	}
	
	return this.navigationPanel;
}


/**
* This method initializes counterPathField
* 	  no listener
* @return a CounterValueField
*/
public CounterValueTextField getCounterPathField() {
	if (counterPathField == null) {
		counterPathField = new CounterValueTextField();
		counterPathField.addKeyListener(this.getKeyListener());
		if(AccessibilityHelper.isHighContrastLAF())
		{
			counterPathField.setBackground(AccessibilityHelper.getHCLAFBackground());	//Apply standard HC LAF color
		}
		else
		{
			counterPathField.setBackground(Color.WHITE);
		}
		
		if(this.referenceStep != null)
		{
			counterPathField.setData(this.referenceStep);
		}
		else
		{
			counterPathField.setData(PwhMessages.getString("PwhHistoryDisplay.REF_PATH_UNAVAILABLE")); //$NON-NLS-1$
		}
		// The preferred size is frozen at the size for the initial text, computed after setData.
		counterPathField.setPreferredSize(counterPathField.getPreferredSize());
	}
	return counterPathField;
}
/**
* This method initializes CounterValueFields
* 	  no listener
* @return a CounterValueField
*/
public CounterValueTextField getMaximumTextField() {
	if (maximumTextField == null) {
		maximumTextField = new CounterValueTextField();
		maximumTextField.addKeyListener(this.getKeyListener());
		if (AccessibilityHelper.isHighContrastLAF()) {
			maximumTextField.setBackground(AccessibilityHelper
					.getHCLAFBackground()); // Apply standard HC LAF color
		} else {
			maximumTextField.setBackground(Color.WHITE);
		}

		maximumTextField.setFocusable(true); // enable focus traversal

		// The field is filled at creation only when a history is already set. Otherwise the first
		// setDataPanelValues call fills it. The average, minimum and sum fields follow the same
		// rule.
		if (getPwhCounterHistory() != null) {
			maximumTextField.setData(String.valueOf(getPwhCounterHistory()
					.getMaximum(getTimeSpanAllButton().isSelected())));
		}		
	}
	return maximumTextField;
}

/**
 * Method init.
 * Creates the panel with the toggle button for the statistics information
 */ 
private JPanel getTwistiePanel()
{
	if(this.twistiePanel == null)
	{
		this.twistiePanel = new JPanel();
		this.twistiePanel.addKeyListener(this.getKeyListener());
		this.twistiePanel.setOpaque(false);
		this.twistiePanel.setLayout(new MultiCellLayout());
		MultiCellConstraints mcc = new MultiCellConstraints();
		mcc.setHorizontalAlignment(1);
		
		mcc.setX(1).setY(1);
		this.twistiePanel.add(getToggleInfoPanelButton(), mcc);
		mcc.setX(2);
		this.twistiePanel.add(new JLabel(PwhMessages.getString("PwhHistoryDisplay.STATISTICAL_INFO")), mcc);
		
		if (DEBUG)this.twistiePanel.setBorder(BorderFactory.createEtchedBorder(Color.LIGHT_GRAY, Color.DARK_GRAY));
	}
	
	
	return this.twistiePanel;
}
/**
* This method initializes CounterValueFields
* 	  no listener
* @return a CounterValueField
*/
public CounterValueTextField getAverageTextField() {
	if (averageTextField == null) {
		averageTextField = new CounterValueTextField();
		averageTextField.addKeyListener(this.getKeyListener());
		if(AccessibilityHelper.isHighContrastLAF())
		{
			averageTextField.setBackground(AccessibilityHelper.getHCLAFBackground());	//Apply standard HC LAF color
		}
		else
		{
			averageTextField.setBackground(Color.WHITE);
		}
		

		if(getPwhCounterHistory() != null)
		{
		averageTextField.setData(String.valueOf(getPwhCounterHistory().getAverage(getTimeSpanAllButton().isSelected())));
		}
	}
	return averageTextField;
}
/**
* This method initializes CounterValueFields
* 	  no listener
* @return a CounterValueField
*/
public CounterValueTextField getMinimumTextField()
{
	if (minimumTextField == null)
	{
		minimumTextField = new CounterValueTextField();
		minimumTextField.addKeyListener(this.getKeyListener());
		minimumTextField.setMinimumSize(new Dimension(40,0));
		
		if(AccessibilityHelper.isHighContrastLAF())
		{
			minimumTextField.setBackground(AccessibilityHelper.getHCLAFBackground());	//Apply standard HC LAF color
		}
		else
		{
			minimumTextField.setBackground(Color.WHITE);
		}
		
		if(getPwhCounterHistory() != null)
		{
		minimumTextField.setData(String.valueOf(getPwhCounterHistory().getMinimum(getTimeSpanAllButton().isSelected())));
		}
	}
	
	return minimumTextField;
}

/**
 * This method intializes the sum text field
 * 
 * @return a counter value field
 */
public CounterValueTextField getSumTextField()
{
	if(this.sumTextField == null)
	{
		this.sumTextField = new CounterValueTextField();
		this.sumTextField.addKeyListener(this.getKeyListener());
		
		if(AccessibilityHelper.isHighContrastLAF())
		{
			this.sumTextField.setBackground(AccessibilityHelper.getHCLAFBackground());		//Apply standard HC LAF color
		}
		else
		{
			this.sumTextField.setBackground(Color.WHITE);
		}
		
		if(getPwhCounterHistory() != null)
		{
			this.sumTextField.setData(String.valueOf(getPwhCounterHistory().getSum(getTimeSpanAllButton().isSelected())));
		}
	}
	
	return this.sumTextField;
}

/** 
 * This method creates the confidence text field
 * @return the text field
 */
private CounterValueTextField getConfidenceTextField()
{
	if(this.confidenceTextField == null)
	{
		this.confidenceTextField = new CounterValueTextField();
		this.confidenceTextField.addKeyListener(this.getKeyListener());
		
		if(AccessibilityHelper.isHighContrastLAF())
		{
			this.confidenceTextField.setBackground(AccessibilityHelper.getHCLAFBackground());
		}
		else
		{
			this.confidenceTextField.setBackground(Color.WHITE);
		}
		this.confidenceTextField.setVisible(false);
		if(getPwhCounterHistory() != null)
		{
			double confidence = getPwhCounterHistory().getOverallTrendConfidence();
			// A confidence of zero or below is shown as an empty field.
			if(confidence > 0)
			{
				this.confidenceTextField.setData(String.valueOf(confidence));
			}
			else
			{
				this.confidenceTextField.setData(""); //$NON-NLS-1$
			}
		}
	}
	
	return this.confidenceTextField;
}
 
/**
* This method initializes dayButton
* 	  ActionCommand = ACTION_CHOOSE_DAY
*/
private JButton getDayButton() 
{
	if (dayButton == null) {
		dayButton = new javax.swing.JButton();
		dayButton.setText(PwhMessages.getString("PwhHistoryDisplay.BUTTON_DAY"));
		dayButton.setActionCommand(ACTION_CHOOSE_DAY);
		dayButton.addActionListener(this.getActionListener());
		dayButton.addKeyListener(this.getKeyListener());
	}

	return dayButton;
}
/**
* This method initializes monthButton
* 	  ActionCommand = ACTION_CHOOSE_MONTH
*/
private JButton getMonthButton() {
	if (monthButton == null) {
		monthButton = new javax.swing.JButton();
		monthButton.setText(PwhMessages.getString("PwhHistoryDisplay.BUTTON_MONTH"));
		monthButton.setActionCommand(ACTION_CHOOSE_MONTH);
		monthButton.addActionListener(this.getActionListener());
		monthButton.addKeyListener(this.getKeyListener());
	}

	return monthButton;
}
/**
*This method initializes threeMonthsButton
* 	  ActionCommand = ACTION_CHOOSE_THREE_MONTHS
*/
private JButton getThreeMonthsButton() {
	if (threeMonthsButton == null) {
		threeMonthsButton = new javax.swing.JButton();
		threeMonthsButton.setText(PwhMessages.getString("PwhHistoryDisplay.BUTTON_THREE_MONTHS"));
		threeMonthsButton.setActionCommand(ACTION_CHOOSE_THREE_MONTHS);
		threeMonthsButton.addActionListener(this.getActionListener());
		threeMonthsButton.addKeyListener(this.getKeyListener());
	}

	return threeMonthsButton;
}
/**
* This method initializes scrollBackButton
* 	  ActionCommand = ACTION_SCROLL_BACKWARD
*/
private JButton getScrollBackButton() {
	
	if (scrollBackButton == null) 
	{
		// loadImage falls back to stop.gif and then to null. The text label is used only when both
		// images are missing.
		ImageIcon icon = loadImage("/history-back.gif"); //$NON-NLS-1$
		scrollBackButton = new javax.swing.JButton();
		scrollBackButton.addKeyListener(this.getKeyListener());
		if (icon != null)
		{
			scrollBackButton.setIcon(icon);
		}
		else
		{
			scrollBackButton.setText("<"); //$NON-NLS-1$
		}
		scrollBackButton.setActionCommand(ACTION_SCROLL_BACKWARD);
		scrollBackButton.addActionListener(this.getActionListener());
		// The width is fixed at 30 pixels and the height comes from the look and feel. The forward
		// button copies this size.
		scrollBackButton.setPreferredSize(new Dimension(30,(int) scrollBackButton.getPreferredSize().getHeight()));
		scrollBackButton.requestFocusInWindow();
	}
	
	return scrollBackButton;
}

/**
* This method initializes scrollForwardButton
* 	  ActionCommand = ACTION_SCROLL_FORWARD
*/
private JButton getScrollForwardButton() {
	
	if (scrollForwardButton == null) {
		ImageIcon icon = loadImage("/history-forward.gif"); //$NON-NLS-1$
		scrollForwardButton = new javax.swing.JButton();
		scrollForwardButton.addKeyListener(this.getKeyListener());
		if (icon != null) 
		{
			scrollForwardButton.setIcon(icon);
		} 
		else 
		{
			scrollForwardButton.setText(">"); //$NON-NLS-1$
		}
		scrollForwardButton.setActionCommand(ACTION_SCROLL_FORWARD);
		scrollForwardButton.addActionListener(this.getActionListener());
		scrollForwardButton.setPreferredSize(getScrollBackButton().getPreferredSize());
	}

	return scrollForwardButton;
}

/**
* This method initializes toEndButton
* 	  ActionCommand = ACTION_TO_END
*/
private JButton getToEndButton() 
{
	if (toEndButton == null) {
		ImageIcon icon = loadImage("/Dgokardr.gif"); //$NON-NLS-1$
		toEndButton = new javax.swing.JButton();
		if (icon != null) {
			toEndButton.setIcon(icon);
		} else {
			toEndButton.setText(">>"); //$NON-NLS-1$
		}
		toEndButton.setActionCommand(ACTION_TO_END);
		toEndButton.addActionListener(this.getActionListener());
		toEndButton.addKeyListener(this.getKeyListener());
	}

	return toEndButton;
}

/**
* This method initializes toStartButton
* 	  ActionCommand = ACTION_TO_START
*/
private JButton getToStartButton() {
	if (toStartButton == null) {
		ImageIcon icon = loadImage("/Dgokardl.gif"); //$NON-NLS-1$
		toStartButton = new javax.swing.JButton();
		if (icon != null) {
			toStartButton.setIcon(icon);
		} else {
			toStartButton.setText("<<"); //$NON-NLS-1$
		}
		toStartButton.setActionCommand(ACTION_TO_START);
		toStartButton.addActionListener(this.getActionListener());
		toStartButton.addKeyListener(this.getKeyListener());
	}

	return toStartButton;
}

/**
* This method initializes weekButton
* 	  ActionCommand = ACTION_CHOOSE_WEEK
*/
private JButton getWeekButton() {
    if (weekButton == null) {
        weekButton = new javax.swing.JButton();
        weekButton.addKeyListener(this.getKeyListener());
        weekButton.setText(PwhMessages.getString("PwhHistoryDisplay.BUTTON_WEEK"));
        weekButton.setActionCommand(ACTION_CHOOSE_WEEK);
        weekButton.addActionListener(this.getActionListener());
    }

    return weekButton;
}
/**
* This method initializes yearButton
* 	  ActionCommand = ACTION_CHOOSE_YEAR
*/
private JButton getYearButton() {
	if (yearButton == null) {
		yearButton = new javax.swing.JButton();
		yearButton.setText(PwhMessages.getString("PwhHistoryDisplay.BUTTON_YEAR"));
		yearButton.setActionCommand(ACTION_CHOOSE_YEAR);
		yearButton.addActionListener(this.getActionListener());
		yearButton.addKeyListener(this.getKeyListener());
	}

	return yearButton;
}

/**
 * This method initializes timeSpanAllButton
 * 		The use is to react to the state change of the two radiobuttons
 * @return a radio button
 */
private JRadioButton getTimeSpanAllButton()
{
	if(timeSpanAllButton == null)
	{
		timeSpanAllButton = new JRadioButton(PwhMessages.getString("PwhHistoryDisplay.TIME_SPAN_TOTAL"));
		if(AccessibilityHelper.isHighContrastLAF())
		{
			timeSpanAllButton.setBackground(AccessibilityHelper.getHCLAFBackground());
		}
		else
		{
			timeSpanAllButton.setBackground(Color.WHITE);
		}
		timeSpanAllButton.setOpaque(false);
		timeSpanAllButton.setActionCommand(ACTION_USE_FULL_DATA);
		timeSpanAllButton.addActionListener(this.getActionListener());
		timeSpanAllButton.addKeyListener(this.getKeyListener());
		// The full time span is the initial basis for the statistics fields.
		timeSpanAllButton.setSelected(true);
	}
	
	// Both radio buttons join this group, so selecting one deselects the other. Whichever getter
	// runs first creates the group.
	if(this.timeSpanButtonGroup == null)
	{
		timeSpanButtonGroup = new ButtonGroup();
	}
	
	this.timeSpanButtonGroup.add(this.timeSpanAllButton);	
	return timeSpanAllButton;	
}

/**
 * This method initializes timeSpanVisibleButton
 * 		The use is to react to the state change of the two radiobuttons
 * @return a radio button
 */
private JRadioButton getTimeSpanVisibleButton()
{
	if(timeSpanVisibleButton == null)
	{
		timeSpanVisibleButton = new JRadioButton(PwhMessages.getString("PwhHistoryDisplay.TIME_SPAN_VISIBLE"));
		if(AccessibilityHelper.isHighContrastLAF())
		{
			timeSpanVisibleButton.setBackground(AccessibilityHelper.getHCLAFBackground());
		}
		else
		{
			timeSpanVisibleButton.setBackground(Color.WHITE);
		}
		timeSpanVisibleButton.setOpaque(false);
		timeSpanVisibleButton.setActionCommand(ACTION_USE_VISIBLE_DATA);
		timeSpanVisibleButton.addActionListener(this.getActionListener());
		timeSpanVisibleButton.addKeyListener(this.getKeyListener());
	}
	
	if(this.timeSpanButtonGroup == null)
	{
		this.timeSpanButtonGroup = new ButtonGroup();
	}
	this.timeSpanButtonGroup.add(this.timeSpanVisibleButton);
	return timeSpanVisibleButton;	
}

  /**
   * Return a reference to the CentralSnapshotDisplay class which is located in the "parent hierarchy" 
   * of the "this" class object.
   * @return the CentralSnapshotDisplay or null
   */
  private CentralSnapshotDisplay findCentralSnapshotDisplay()
  {
  	//Search the parent queue for the current CentralSnapshotDisplay  
    Container cont = this;
    // Walks up the parents until one is a CentralSnapshotDisplay. It stops with null at the top of
    // the hierarchy, or at a container that is its own parent, which would otherwise loop forever.
    while(!(cont instanceof CentralSnapshotDisplay))
    {
      if(cont.getParent() == cont || cont.getParent() == null)
      {
    	 //CentralSnapshotDisplay not found in our parent queue, so we return null
         return null;
      }
      
      cont = cont.getParent();
    }
    
    return (CentralSnapshotDisplay) cont;   
  }	
  
  /**
   * This method initializes timeSpanFromField
   *         no listener
   * @return a CounterValueField
   */
  public CounterValueTextField getTimeSpanFromField()
  {
      if (timeSpanFromField == null)
      {
        timeSpanFromField = new CounterValueTextField();
        timeSpanFromField.addKeyListener(this.getKeyListener());
        
        if(AccessibilityHelper.isHighContrastLAF())
		{
			timeSpanFromField.setBackground(AccessibilityHelper.getHCLAFBackground());	//Apply standard HC LAF color
		}
		else
		{
			timeSpanFromField.setBackground(Color.WHITE);
		}
      }      
      return timeSpanFromField;
  } 
  
  /**
   * This method initializes timeSpanToField
   * 	no listener
   * @return a CounterValueField
   */
  public CounterValueTextField getTimeSpanToField()
  {
	 if(timeSpanToField == null)
	 {
		 timeSpanToField = new CounterValueTextField();
		 timeSpanToField.addKeyListener(this.getKeyListener());
		 
		 if(AccessibilityHelper.isHighContrastLAF())
			{
				timeSpanToField.setBackground(AccessibilityHelper.getHCLAFBackground());	//Apply standard HC LAF color
			}
			else
			{
				timeSpanToField.setBackground(Color.WHITE);
			}
	 }
	 
	 return timeSpanToField;
  }
  
  /**
   * This method initializes the pwh counter chart
   * @return the chart
   */
  public ChartBase getChart()
  {
	  if(chart == null)
	  {
		  chart = ChartBase.createInstanceFor(getChartConfiguration());
		  chart.setLegendVisible(true);
		  chart.setTimeStampVisible(true);
		  chart.setDateFormater(DateFormat.getInstance());
		  chart.setPaintThreshold(false);
		  chart.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("textText")), BorderFactory.createEmptyBorder(0,0,0,0)));
		  
		  chart.addKeyListener(this.getKeyListener());
	  }
	  
	  return this.chart;
  }
  
  /**
   * Method createChartConfiguration
   * 		Creates and initializes a DataViewConfiguration object to display
   * 		the line chart of this panel
   * @return The data chart configuration
   */
  private DataViewConfiguration getChartConfiguration()
  {
  	if(chartConfig == null)
  	{
  		chartConfig=new DataViewConfiguration();
		chartConfig.setName("Pwh History Chart"); //$NON-NLS-1$
		chartConfig.setCategory("Line Chart");
		
		chartConfig.setChartType(11); 		
		chartConfig.setDisplayType(1);

		// Must stay equal to the step count in calculateFromTimestamp, or the chart holds fewer
		// snapshots than are fetched.
		chartConfig.setMaxSnapshots(8760);
		chartConfig.setShowRuler(true);
		chartConfig.setShowScale(true);

		chartConfig.setSwapBackground(111);
		chartConfig.setShowScrollButtons(false);
		
		//Threshold
		chartConfig.getThreshold().setType(23);
		if(this.getPwhCounterHistory() != null)
		{
			// The cast truncates, e.g. a maximum of 97.9 gives 97. This is set here only when a
			// history already exists; DataRetriever sets it again after loading.
			chartConfig.getThreshold().setValue(
				(int)this.getPwhCounterHistory().getMaximum(true));
		}
		
		chartConfig.getThreshold().setUnit(30);

		//Prediction
		DataViewConfiguration.ViewElement ve = chartConfig.addViewElement();
			ve.setExpression("EXPR1"); //$NON-NLS-1$
			// The element names double as the keys addChartData puts into each snapshot map. A
			// series is drawn only when its name and the key match, so rename both together.
			ve.setName(CHART_PREDICTION_NAME);  //Set to short alias
			ve.setVisible(true);  
			ve.getThreshold().setType(20);
			ve.setLineType(122);
			ve.setColor(53);
			ve.setVisible(true);

		// trend
		ve = chartConfig.addViewElement();

		ve.setExpression("EXPR2"); //$NON-NLS-1$
		ve.setName(CHART_TREND_NAME); //Set to shortalias
		ve.setVisible(true);  
		ve.getThreshold().setType(20);
		ve.setLineType(122);
		ve.setColor(49);
		ve.setVisible(true);
    
    	ve = chartConfig.addViewElement();
    	ve.setExpression("EXPR3"); //$NON-NLS-1$
    	ve.setName(CHART_GRAPH_NAME);
    	ve.setVisible(true);
    	ve.getThreshold().setType(23);
    	ve.setColor(54);

    	chartConfig.setUnitLabel(""); //$NON-NLS-1$

    	chartConfig.setShowSnapshots(24);
  	}        	
	return chartConfig;
  }
  
  /**
   * Method selectbutton
   * 		Provides flexible handling of button selection to allow button highlighting etc.
   * 		Saves the reference to the previously selected button and selects the new one
   * @param newButton the button to select
   */
  private void selectButton(JButton newButton)
  {
	  // newButton must not be null. The previous button returns to the standard text color and the
	  // new one is marked red and remembered, so only one range button is highlighted at a time.
	  if(this.selectedButton != null)
	  {
		 this.selectedButton.setForeground(UIManager.getColor("textText")); //$NON-NLS-1$
		 this.selectedButton.setSelected(false);
	  }
	  
	  //Save new button as selcted button to allow highlighting
	  this.selectedButton = newButton;
	  this.selectedButton.setSelected(true);
	  this.selectedButton.setForeground(Color.RED);
  }

  /**
   * Class EventHandler.
   * 		Handles the actions and key events of this panel
   */
  private class EventHandler
  implements ActionListener, KeyListener
  {
    /**
     * Catcher for ActionEvents
     * @param event ActionEvent to evaluate.
     */
    @Override
	public void actionPerformed(ActionEvent event)
    {
      String actionCmd = event.getActionCommand();
      
      //Disable buttons during navigation for jump protection
      PwhHistoryDisplay.this.disableAllButtons();
      
      if (actionCmd.equals(ACTION_TO_START))	//Reaction to the to start button
      {
    	  gotoStart();
      }
      else if (actionCmd.equals(ACTION_TO_END))			//Reaction to the to end button
      {
    	  gotoEnd();
      }
      else if (actionCmd.equals(ACTION_CHOOSE_DAY))			//Reaction to the select one day button
      {
        setMode(PwhCounterHistory.MODE_DAY);
        PwhHistoryDisplay.this.selectButton(getDayButton());
      }
      else if (actionCmd.equals(ACTION_CHOOSE_MONTH))		//Reaction to the select one month button
      {
        setMode(PwhCounterHistory.MODE_MONTH);
        PwhHistoryDisplay.this.selectButton(getMonthButton());
      }
      else if (actionCmd.equals(ACTION_CHOOSE_THREE_MONTHS))	//Reaction to the select three months button
      {
        setMode(PwhCounterHistory.MODE_QUARTER_YEAR);
        PwhHistoryDisplay.this.selectButton(getThreeMonthsButton());
      }
      else if (actionCmd.equals(ACTION_CHOOSE_WEEK ))		//Reaction to the select one week button
      {
    	  setMode(PwhCounterHistory.MODE_WEEK);
          PwhHistoryDisplay.this.selectButton(getWeekButton());
      }
      else if (actionCmd.equals(ACTION_CHOOSE_YEAR))		//Reaction to the select one year button
      {
    	  setMode(PwhCounterHistory.MODE_YEAR);
          PwhHistoryDisplay.this.selectButton(getYearButton());
      }
      else if (actionCmd.equals(ACTION_SCROLL_BACKWARD))	//Reaction to the scroll back in history button
      {
    	  scrollBack();
      }
      else if (actionCmd.equals(ACTION_SCROLL_FORWARD))		//Reaction to the scroll forward in history button
      {
    	  scrollForward();
      }
      else if (actionCmd.equals(ACTION_USE_FULL_DATA))		//Reaction to the full time span radio button
      {
    	  // true bases the statistics on the full history, false only on the visible window.
    	  setDataPanelValues(true);	//use full span of data
      }
      else if (actionCmd.equals(ACTION_USE_VISIBLE_DATA))	//Reaction to the visible time span radio button
      {
    	  setDataPanelValues(false);	//Use only visible data
      }
      else if(actionCmd.equals(ACTION_TOGGLE_INFO_PANEL))	//Reaction to the toggle information panel button
      {
    	  toggleInfoPanelVisibility();
      }
      PwhHistoryDisplay.this.enableAllButtons();
    }
    
    /**
     * Not used, see keyReleased
     * @param e key event
     * 
     */    
    public void keyPressed(KeyEvent e)
    {
    }
    
    /**
     * Instead of direct keyPressed method, using keyReleased to avoid multiple method calls when holding down the key
     * @param e key event
     * 
     */    
    public void keyReleased(KeyEvent e)
    {
        // extended help activation
    	if(e.getKeyCode() == KeyEvent.VK_F1)
		{
			System.out.println("F1 caught from component " + e.getSource());
			
			openHelp();
			
		}
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Method openHelp
     * 		opens the integrated internal help
     * 
     */
    private void openHelp()
    {
    	CentralSnapshotDisplay csd = findCentralSnapshotDisplay();
	    if(csd != null) csd.displayHelp(csd.getTabbedPane());
    }

  }
  
  /**
   * The focus order is hard-coded: scroll back, scroll forward, to start, to end, day through
   * year, counter path, from, to, toggle, radio buttons, then the statistics fields, wrapping back
   * to scroll back. getComponentBefore mirrors this order.
   */
  private class PwhFocusTraversalPolicy extends FocusTraversalPolicy
  {
	/* (non-Javadoc)
	 * @see java.awt.FocusTraversalPolicy#getComponentAfter(java.awt.Container, java.awt.Component)
	 */
	@Override
	public Component getComponentAfter(Container focusCycleRoot,
			Component aComponent) {
			
		if(aComponent.equals(PwhHistoryDisplay.this.getScrollBackButton()))	//Button: ScrollBack
		{
			return PwhHistoryDisplay.this.getScrollForwardButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getScrollForwardButton())) //Button: ScrollForward
		{
			return PwhHistoryDisplay.this.getToStartButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getToStartButton()))			//Button: ToStart
		{
			return PwhHistoryDisplay.this.getToEndButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getToEndButton()))			//Button: ToEnd
		{
			return PwhHistoryDisplay.this.getDayButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getDayButton()))					//Button: Day
		{
			return PwhHistoryDisplay.this.getWeekButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getWeekButton()))				//Button: Week
		{
			return PwhHistoryDisplay.this.getMonthButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getMonthButton()))				//Button: Month
		{
			return PwhHistoryDisplay.this.getThreeMonthsButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getThreeMonthsButton()))	//Button: Three months
		{
			return PwhHistoryDisplay.this.getYearButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getYearButton()))			//Button: Year
		{
			return PwhHistoryDisplay.this.getCounterPathField();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getCounterPathField()))			//Field: Counter Path
		{
			return PwhHistoryDisplay.this.getTimeSpanFromField();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getTimeSpanFromField()))			//Field: Time span from
		{
			return PwhHistoryDisplay.this.getTimeSpanToField();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getTimeSpanToField()))			//Field: Time span to
		{
			return PwhHistoryDisplay.this.getToggleInfoPanelButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getToggleInfoPanelButton()))  //Toggle info panel
		{
			if(!PwhHistoryDisplay.this.getToggleInfoPanelButton().isSelected())
			{
				return PwhHistoryDisplay.this.getTimeSpanAllButton();
			}
			else
			{
				return PwhHistoryDisplay.this.getScrollBackButton();
			}
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getTimeSpanAllButton()))  //Time span radio button (all)
		{
			return PwhHistoryDisplay.this.getTimeSpanVisibleButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getTimeSpanVisibleButton()))  //Time span radio button (visible only)
		{
			if(PwhHistoryDisplay.this.maxRequired)return PwhHistoryDisplay.this.getMaximumTextField();
			if(PwhHistoryDisplay.this.minRequired)return PwhHistoryDisplay.this.getMinimumTextField();
			if(PwhHistoryDisplay.this.avgRequired)return PwhHistoryDisplay.this.getAverageTextField();
			if(PwhHistoryDisplay.this.sumRequired)return PwhHistoryDisplay.this.getSumTextField();
			return PwhHistoryDisplay.this.getScrollBackButton();
		}
		// Statistics fields whose *Required flag is false are skipped.
		if(aComponent.equals(PwhHistoryDisplay.this.getMaximumTextField())) //Field: Maximum
		{
			if(PwhHistoryDisplay.this.minRequired)return PwhHistoryDisplay.this.getMinimumTextField();
			if(PwhHistoryDisplay.this.avgRequired)return PwhHistoryDisplay.this.getAverageTextField();
			if(PwhHistoryDisplay.this.sumRequired)return PwhHistoryDisplay.this.getSumTextField();
			return PwhHistoryDisplay.this.getScrollBackButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getMinimumTextField())) //Field: Minimum
		{
			if(PwhHistoryDisplay.this.avgRequired)return PwhHistoryDisplay.this.getAverageTextField();
			if(PwhHistoryDisplay.this.sumRequired)return PwhHistoryDisplay.this.getSumTextField();
			return PwhHistoryDisplay.this.getScrollBackButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getAverageTextField())) //Field: Average
		{
			if(PwhHistoryDisplay.this.sumRequired)return PwhHistoryDisplay.this.getSumTextField();
			return PwhHistoryDisplay.this.getScrollBackButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getSumTextField())) //Field: sum
		{
			return PwhHistoryDisplay.this.getScrollBackButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getTimeSpanToField()))  //Time span field (to)
		{
			return PwhHistoryDisplay.this.getToggleInfoPanelButton();
		}
		// Any component not listed continues at the scroll back button.
		return PwhHistoryDisplay.this.getScrollBackButton(); //Default initial component
	}

	/* (non-Javadoc)
	 * @see java.awt.FocusTraversalPolicy#getComponentBefore(java.awt.Container, java.awt.Component)
	 */
	@Override
	public Component getComponentBefore(Container focusCycleRoot,
			Component aComponent) 
	{
			
		if(aComponent.equals(PwhHistoryDisplay.this.getScrollBackButton()))	  //Button: Scroll Back
		{
			if(!PwhHistoryDisplay.this.getToggleInfoPanelButton().isSelected())	//Information panel visible
			{		
				if(PwhHistoryDisplay.this.sumRequired)return PwhHistoryDisplay.this.getSumTextField();
				if(PwhHistoryDisplay.this.avgRequired)return PwhHistoryDisplay.this.getAverageTextField();
				if(PwhHistoryDisplay.this.minRequired)return PwhHistoryDisplay.this.getMinimumTextField();
				if(PwhHistoryDisplay.this.maxRequired)return PwhHistoryDisplay.this.getMaximumTextField();
				return PwhHistoryDisplay.this.getTimeSpanVisibleButton();		//Go back to the visible time span button 
			}
			else
			{
				return PwhHistoryDisplay.this.getToggleInfoPanelButton();			//Go back to toggle info panel button
			}
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getScrollForwardButton())) //Button: ScrollForward
		{
			return PwhHistoryDisplay.this.getScrollBackButton();					//Previous button: Scroll back
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getToStartButton()))			//Button: ToStart
		{
			return PwhHistoryDisplay.this.getScrollForwardButton();				//Previous button: ScrollForward
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getToEndButton()))			//Button: ToEnd
		{
			return PwhHistoryDisplay.this.getToStartButton();					//Previous button: ToStart
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getDayButton()))					//Button: Day
		{
			return PwhHistoryDisplay.this.getToEndButton();						//Previous button: ToEnd
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getWeekButton()))				//Button: Week
		{
			return PwhHistoryDisplay.this.getDayButton();						//Previous button: Day
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getMonthButton()))				//Button: Month
		{
			return PwhHistoryDisplay.this.getWeekButton();						//Previous button: Week
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getThreeMonthsButton()))	//Button: Three Months
		{
			return PwhHistoryDisplay.this.getMonthButton();						//Previous button: Month
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getYearButton()))			//Button: Year
		{
			return PwhHistoryDisplay.this.getThreeMonthsButton();				//Previous button: Three months
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getCounterPathField()))			//Field: Counter Path
		{
			return PwhHistoryDisplay.this.getYearButton();						//Previous button: Year
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getTimeSpanFromField()))			//Field: Time span from
		{
			return PwhHistoryDisplay.this.getCounterPathField();				//Previous field: Counter path
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getTimeSpanToField()))			//Field: Time span to
		{
			return PwhHistoryDisplay.this.getTimeSpanFromField();				//Previous field: Time span from
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getToggleInfoPanelButton()))  //Button: Information panel toggle (Twistie)
		{
			return PwhHistoryDisplay.this.getTimeSpanToField();					//Previous field: Time span to
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getTimeSpanAllButton()))  //RadioButton: Use full time span
		{
			return PwhHistoryDisplay.this.getToggleInfoPanelButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getTimeSpanVisibleButton()))  //RadioButton: Use visible time span
		{
			return PwhHistoryDisplay.this.getTimeSpanAllButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getMaximumTextField()))  //Field: Maximum
		{
			return PwhHistoryDisplay.this.getTimeSpanVisibleButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getMinimumTextField()))  //Field: Minimum
		{
			if(PwhHistoryDisplay.this.maxRequired) return PwhHistoryDisplay.this.getMaximumTextField();
			return PwhHistoryDisplay.this.getTimeSpanVisibleButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getAverageTextField()))  //Field: Average
		{
			if(PwhHistoryDisplay.this.minRequired)return PwhHistoryDisplay.this.getMinimumTextField();
			if(PwhHistoryDisplay.this.maxRequired)return PwhHistoryDisplay.this.getMaximumTextField();
			return PwhHistoryDisplay.this.getTimeSpanVisibleButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getSumTextField()))  //Field: Sum
		{
			if(PwhHistoryDisplay.this.avgRequired)return PwhHistoryDisplay.this.getAverageTextField();
			if(PwhHistoryDisplay.this.minRequired)return PwhHistoryDisplay.this.getMinimumTextField();
			if(PwhHistoryDisplay.this.maxRequired)return PwhHistoryDisplay.this.getMaximumTextField();
			return PwhHistoryDisplay.this.getTimeSpanVisibleButton();
		}
		if(aComponent.equals(PwhHistoryDisplay.this.getTimeSpanToField()))	//Field: Time span to
		{
			return PwhHistoryDisplay.this.getTimeSpanFromField();				//Prev field: Time span from
		}
		return PwhHistoryDisplay.this.getScrollBackButton();					//If something was missed or unhandled, jump back to start
	}

	/* (non-Javadoc)
	 * @see java.awt.FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
	 */
	@Override
	public Component getDefaultComponent(Container focusCycleRoot)
	{
		return PwhHistoryDisplay.this.getScrollBackButton();
	}

	/* (non-Javadoc)
	 * @see java.awt.FocusTraversalPolicy#getFirstComponent(java.awt.Container)
	 */
	@Override
	public Component getFirstComponent(Container focusCycleRoot)
	{
		return PwhHistoryDisplay.this.getCounterPathField();
	}

	/* (non-Javadoc)
	 * @see java.awt.FocusTraversalPolicy#getLastComponent(java.awt.Container)
	 */
	@Override
	public Component getLastComponent(Container focusCycleRoot)
	{
		return PwhHistoryDisplay.this.getYearButton();
	}
	  
  }
  
  /**
   * Private class InfoPanel
   * 		Special JPanel which displays the information icons on the left and
   * 		a message to the right
   * 
   */
  private class InfoPanel
  extends JPanel
  {
  	/**
  	 * Constructs a new {@code InfoPanel} instance.
  	 */
  	public InfoPanel() {
  		super();
  		init();
  	}
  	
  	/**
  	 * Constructs a new {@code InfoPanel} instance.
  	 * @param isDoubleBuffered if <code>true</code>, use double buffering
  	 */
    public InfoPanel(boolean isDoubleBuffered) {
    	super(isDoubleBuffered);
  		init();
    }
    
    /**
     * Constructs a new {@code InfoPanel} instance.
     * 
     * @param layout the desired layout manager
     */
    public InfoPanel(LayoutManager layout) {
    	super(layout);
    	init();
    }
    
    /**
     * Constructs a new {@code InfoPanel} instance.
     * @param layout the desired layout manager
     * @param isDoubleBuffered if <code>true</code>, use double buffering 
     */
    public InfoPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
    	super(layout, isDoubleBuffered);
    	init();
    }
    
    JLabel label = null;
    
    /**
     * Method init
     * 		initializes the info panel
     * 
     */
    public void init()
    {
    	// Every constructor calls init, so the label exists before setData is used.
    	this.setOpaque(false);
    	this.setLayout(new BorderLayout());
    	this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(PwhMessages.getString("PwhHistoryDisplay.PWH_WARNING_TITLE")), BorderFactory.createEmptyBorder(5,5,5,5)));
    	label = new JLabel("");
    	this.add(label);
    }
    
    /**
     * Method setData
     * 		Updates the content of this panel
     * @param newText the text to display
     * @param icon the icon to be displayed
     */
    public void setData(String newText, Icon icon)
    {
    	this.label.setText(newText);
    	this.label.setIcon(icon);
    }
  }
  
  /**
   * Method getActionListener
   * 		convenience method to access the action listener
   * @return the action listener
   */
  private EventHandler getActionListener()
  {
  	return this.actionListener;
  }

  /**
   * Method getKeyListener
   * 		Provides access to the key handling mechanisms implemented by the
   * 		pwh display
   * @return the key listener
   */
  private KeyListener getKeyListener()
  {
  	// The same EventHandler instance serves as both action listener and key listener for every
  	// component.
  	return this.actionListener;
  }

  /**
   * Method createRangeSelectionPanel
   * 		Method initializes the range selection panel including all buttons
   * 		to jump back and forward in pwh history
   * @return the panel
   */
  private JPanel getRangeSelectionPanel()
  {
  
    if(this.rangeSelectionPanel == null)
  	{
		rangeSelectionPanel = new JPanel();
    	rangeSelectionPanel.addKeyListener(this.getKeyListener());
    	rangeSelectionPanel.setOpaque(false);
    	MultiCellLayout layout = new MultiCellLayout(new Insets(5,5,5,5));
    	rangeSelectionPanel.setLayout(layout);
    
    	layout.setHorizontalDocking(SwingConstants.RIGHT);
    		
    	MultiCellConstraints mcc = new MultiCellConstraints();
    	mcc.setHorizontalAlignment(4);
    
    	mcc.setX(1).setY(1);
    	rangeSelectionPanel.add(getScrollBackButton(),mcc); 
  
    	mcc.setX(2).setY(1);
    	rangeSelectionPanel.add(getScrollForwardButton(),mcc);
    
    	mcc.setX(1).setY(2);
    	rangeSelectionPanel.add(getToStartButton(),mcc);
    
    	mcc.setX(2).setY(2);
    	rangeSelectionPanel.add(getToEndButton(),mcc);
    
    	// Width 2 stays on the reused constraints, so each range button below spans both arrow
    	// columns.
    	mcc.setX(1).setY(3).setWidth(2);
    	rangeSelectionPanel.add(getDayButton(),mcc);
    
    	mcc.setY(4);
    	rangeSelectionPanel.add(getWeekButton(),mcc);
    
    	mcc.setY(5);
    	rangeSelectionPanel.add(getMonthButton(),mcc);
    
    	mcc.setY(6);
    	rangeSelectionPanel.add(getThreeMonthsButton(),mcc);
    
    	mcc.setY(7);
    	rangeSelectionPanel.add(getYearButton(),mcc);
  	}
    
    return this.rangeSelectionPanel;
  }
  
  /**
   * This method adds all entries to the pwh history chart from the current pwh counter history instance
   * 
   */
  private void addChartData()
  {
	  if(this.getPwhCounterHistory() != null)
	  {
	      ArrayList dataPoints = getPwhCounterHistory().getHistoryData();
	      final ArrayList<DataSnapshot> snapshots = new ArrayList<DataSnapshot>();
	      
	      boolean isFirstPredictionPoint = true; //Specify if the data point is the first member of the prediction series in order to catch adjacent point for line drawing
	      // This is the map of the last snapshot actually added. Points dropped for a zero
	      // timestamp never become previousData.
	      HashMap previousData = null; //Reference to last created hash map in order to inject data point necessary for line drawing
	      for(int i=0; i < dataPoints.size();i++)
	      {
	    	  PwhCounterHistory.DataPoint dp = (PwhCounterHistory.DataPoint) dataPoints.get(i);
	    	  
	    	  // The whole point is dropped, including its trend and prediction values.
	    	  if(dp.getTimestamp() != 0) //Skip entries without timestamp
	    	  {
	    		  final DataSnapshot snap = new DataSnapshot();
	    		  
	    		  final HashMap data = new HashMap(); 		// contains ONE data point
	    		  
	    		  final Calendar toDate = Calendar.getInstance();
	    		  toDate.setTimeInMillis(dp.getTimestamp());
	   	    	
	    		  // A NaN value leaves the data key absent rather than storing NaN in the map.
	    		  if(!Double.isNaN(dp.getData()))
	    		  {
	    			  Double value = new Double(dp.getData());
	    			  data.put(CHART_GRAPH_NAME,value);
	    		  }
	    		  
	    		  // A trend that is NaN, zero or negative gives neither a trend nor a prediction
	    		  // entry for this timestamp, so that series has a gap there.
	    		  if(!Double.isNaN(dp.getTrend()) && dp.getTrend() > 0) //Only if available and greater than 0
	    		  {
		    		  if(dp.isPrediction())
		    		  {
	    				// The first prediction point also writes its predecessor's trend value
	    				// into the map of the last snapshot added, under the prediction key, so
	    				// the prediction line starts where the trend line ends. Only the first
	    				// prediction point does this. If the very first point is a prediction,
	    				// there is no predecessor and nothing is injected.
	    				if(isFirstPredictionPoint && i > 0)	//first data point for prediction series, inject marker starting point for line chart drawing
		    			{
		    				PwhCounterHistory.DataPoint previous = (PwhCounterHistory.DataPoint) dataPoints.get(i-1);
		    			
		    				if(previousData != null)	//Found previous series entry which has been added before
		    				{
			    				previousData.put(CHART_PREDICTION_NAME, new Double(previous.getTrend()));
		    				}
			    			isFirstPredictionPoint = false;
		    			}
		    			
		    			data.put(CHART_PREDICTION_NAME, new Double(dp.getTrend()));
		    		  }
		    		  else
		    		  {
		    			  data.put(CHART_TREND_NAME, new Double(dp.getTrend()));
		    		  }
	    		  }
	    		  
	    		  //Finalize current entry
	    		  snap.setTimeObject(toDate);
	    		  previousData = data; //Set current data as handle for next data point where line start must be drawn
	    		  snap.setData(data);
	   	    	
	   	    	  snapshots.add(snap);
	    	  }
	      }
	      
	      // The list is handed to the runnable and not touched again by this thread, so the chart
	      // receives it on the event dispatch thread.
	      Runnable runner = new Runnable(){
	    	  private ArrayList m_snapshots = null;
	    	  public Runnable setData(ArrayList data)
	    	  {
	    		  m_snapshots = data;
	
	    		  return this;
	    	  }
	    	  
	    	@Override
		public void run()
	    	  {
    	  	    	  //Data to chart
    	  	    	  if(m_snapshots != null && m_snapshots.size() > 0)  //Safety check to prevent null pointer exceptions
    	  	    	  {
    	  	    		  // An empty or null list never reaches the chart, so the chart keeps
    	  	    		  // whatever it showed before.
    	  	    		  getChart().setSnapshotData(m_snapshots);
    	  	    	  }
    	  	    	  else
    	  	    	  {
    	  	    		  if(TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.DETAILED))
    	  	    		  {//Trace if nessessary
    	  	    			  TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhHistoryDisplay.addChartData: Ignoring empty or null snapshots! ");
    	  	    		  }
    	  	    	  }
	    	  }
	      }.setData(snapshots);
	      
	      // Same rule as executeRunnable: run at once on the event dispatch thread, otherwise
	      // queue it.
	      if(SwingUtilities.isEventDispatchThread())
	      {
	    	  runner.run();
	      }
	      else
	      {
	    	  SwingUtilities.invokeLater(runner);
	      }
	  }
  }
  
  /**
   * Method setDataPanelValues
   * 		Sets the values for the statistics fields: maximum, minimum, average, sum and time span
   * @param global specifies if the values relate to the whole time span of data or only to the visible time span
   */
  private void setDataPanelValues(boolean global)
  {
	  if(this.getPwhCounterHistory() != null)
	  {
		  //Part 1: Calculation
		  String minText = null;
		  String maxText = null;
		  String avgText = null;
		  String sumText = null;
		  String timeSpanFromText = null;
		  String timeSpanToText = null;
		  
		  // When a flag is false, that text stays null and the runnable passes it on as null.
		  if(this.minRequired)
		  {
			  double value = this.getPwhCounterHistory().getMinimum(global);
			  // NaN is shown as an empty field rather than as the text NaN.
			  if(!Double.isNaN(value))
			  {
				 minText = NumberFormat.getNumberInstance().format(value);
			  }
			  else
			  {
				 minText = "";
			  }
		  }
		
		  if(this.sumRequired)
		  {		  
			  double value = this.getPwhCounterHistory().getSum(global);
			  if(!Double.isNaN(value))
			  {
				  sumText = NumberFormat.getNumberInstance().format(value);
			  }
			  else
			  {
				  sumText = "";
			  }
		  }
		  
		  if(this.maxRequired)
		  {
			  double value = this.getPwhCounterHistory().getMaximum(global);
			  if(!Double.isNaN(value))
			  {
				  maxText = NumberFormat.getNumberInstance().format(value);
			  }
			  else
			  {
				  maxText = "";
			  }
		  }
		  
		  if(this.avgRequired)
		  {
			  double value = this.getPwhCounterHistory().getAverage(global);
			  if(!Double.isNaN(value))
			  {
				  avgText = NumberFormat.getNumberInstance().format(value);
			  }
			  else
			  {
				  avgText = "";
			  }			  
		  }
		  
		  // The from date is the first timestamp of the whole time frame and the to date is the
		  // last timestamp, whatever the radio button says. Both are formatted on the calling
		  // thread.
		  timeSpanFromText = DateFormat.getDateTimeInstance().format(new Date(this.getPwhCounterHistory().getTimeFrame().getAbsoluteFirst()));
		  timeSpanToText = DateFormat.getDateTimeInstance().format(new Date(this.getPwhCounterHistory().getLastTimestamp()));
		  
		  // All six fields are set in one event dispatch step, so the dates and statistics on
		  // screen always come from the same call.
		  Runnable runner = new Runnable(){
			  	private String min = null;
			  	private String max = null;
			  	private String sum = null;
			  	private String avg = null;
			  	private String from = null;
			  	private String to = null;
			  	public Runnable setData(String _minText, String _maxText, String _avgText, String _sumText, String _timeSpanFromText, String _timeSpanToText)
			  	{
			  		min = _minText;
			  		max = _maxText;
			  		sum = _sumText;
			  		avg = _avgText;
			  		from = _timeSpanFromText;
			  		to = _timeSpanToText;
			  		return this;
			  	}
			  	
				@Override
				public void run()
				{
					getTimeSpanFromField().setData(from);
					getTimeSpanToField().setData(to);
					getAverageTextField().setData(avg);
					getMinimumTextField().setData(min);
					getMaximumTextField().setData(max);
					getSumTextField().setData(sum);
		}
		  }.setData(minText,maxText,avgText,sumText,timeSpanFromText,timeSpanToText);
			
			executeRunnable(runner);
	  }
  }
  
  /**
   * Method hideInfoPanel
   * 		Hides the information panel and releases the space in the GUI
   * 
   */
  private void hideInfoPanel()
  {
	  Runnable runner = new Runnable()
	  {

		@Override
		public void run()
		{
			getInfoPanel().setVisible(false);
		}
	  };
	  
	  executeRunnable(runner);
  }
  
  /**
   * Method showInfoPanel
   * 		Alters the content of the info panel to communicate
   * 		current background processes to the user
   * 
   */
  private void showInfoPanel(String text,int level)
  {
	  ImageIcon icon = null;
	  switch(level)
	  {
	  	case LEVEL_INFO:
	  		icon = infoIcon;
	  		break;
	  	case LEVEL_WARNING:
	  		icon = warningIcon;
	  		break;
	  	case LEVEL_ERROR:
	  		icon = errorIcon;
	  		break;
	  	// Unknown levels fall back to the info icon.
	  	default:
	  		icon = infoIcon;
	  }
	  
	  Runnable runner = new Runnable()
	  {
		  private String rText = null;
		  private boolean visible = false;
		  private Icon rIcon = null;
		  
		  // The panel is always made visible here; hideInfoPanel is the only place that hides it.
		  public Runnable setData(String _text, Icon _icon, boolean visible)
		  {
			  rText= _text;
			  this.visible = visible;
			  rIcon = _icon;
			  return this;
		  }

		@Override
		public void run()
		{
			getInfoPanel().setData(rText,rIcon);
			getInfoPanel().setVisible(visible);
	  		}}.setData(text,icon,true);
	  
	   executeRunnable(runner);
  }

  private ImageIcon loadImage(String fileName)
  {
  	// The names start with a slash, so they are resolved from the root of the class path. A
  	// missing image falls back to /stop.gif. If that is missing too, the result is null and
  	// callers must handle it.
  	URL url = this.getClass().getResource(fileName);	
	if(url == null)
	{
		url = this.getClass().getResource("/stop.gif"); //$NON-NLS-1$
	    TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Picture not found : " + fileName); //$NON-NLS-1$
	    TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Using stop.gif instead"); //$NON-NLS-1$
	}
	if(url == null)
	{
	    TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Picture not found : " + fileName); //$NON-NLS-1$
	    TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Fallback stop.gif not found, either."); //$NON-NLS-1$
	}
	
	return (url!=null) ? new ImageIcon(url) : null;
  }
  
  /**
   * Method loadToggleOnIcon
   * 		Load the on - toggle button icon from file if not yet initialized
   * @return icon or null
   */
  private ImageIcon getToggleOnIcon()
  {
  		if(this.toggleOnIcon == null)
  		{
  			this.toggleOnIcon = loadImage("/arrow-right-set.gif"); //$NON-NLS-1$
  		}
  	
  		return this.toggleOnIcon;
  }
  
  /**
   * Method loadToggleOffIcon
   * 		Load the off toggle button icon from file if not already initialized
   * @return the icon or null
   */
  private ImageIcon getToggleOffIcon()
  {
  	if(this.toggleOffIcon == null)
  	{
	  this.toggleOffIcon = loadImage("/arrow-down.gif"); //$NON-NLS-1$
  	}
  	
  	return this.toggleOffIcon;
  }

  /**
   * Method gotoStart
   * 		Jumps to the beginning of the frame, update view and chart
   * 
   */
  private void gotoStart()
  {
	  // Moves the frame, then refreshes statistics and chart, keeping the statistics basis chosen
	  // by the radio buttons. Nothing happens until a history is loaded. The same holds for
	  // gotoEnd, scrollBack and scrollForward.
	  if(this.getPwhCounterHistory() != null)
	  {
		  getPwhCounterHistory().getTimeFrame().gotoStart();
		  setDataPanelValues(getTimeSpanAllButton().isSelected());
		  addChartData();
	  }
  }
  
  /**
   * Method gotoEnd
   * 		Jumps to the end of frame, update view and chart
   * 
   */
  private void gotoEnd()
  {
	  if(this.getPwhCounterHistory() != null)
	  {
		  this.getPwhCounterHistory().getTimeFrame().gotoEnd();
		  setDataPanelValues(getTimeSpanAllButton().isSelected());
		  addChartData();
	  }
  }
  
  /**
   * Method scrollBack
   * 		Moves back in history by the current resolution
   * 
   */
  private void scrollBack()
  {
	  if(this.getPwhCounterHistory() != null)
	  {
		  this.getPwhCounterHistory().getTimeFrame().scrollBack();
		  setDataPanelValues(getTimeSpanAllButton().isSelected());
		  addChartData();
	  }
  }
  
  /**
   * Method scrollForward
   * 		Move foward in history by the current resolution
   * 
   */
  private void scrollForward()
  {
	  if(this.getPwhCounterHistory() != null)
	  {
		  this.getPwhCounterHistory().getTimeFrame().scrollForward();
		  setDataPanelValues(getTimeSpanAllButton().isSelected());
		  addChartData();
	  }
  }

  /**
   * Method setMode
   * 		Sets the desired resolution for the history buffer
   * @param mode the to set mode
   */
  private void setMode(PwhCounterHistory.Mode mode)
  {
	  if(this.getPwhCounterHistory() != null)
	  {
		  this.getPwhCounterHistory().getTimeFrame().setMode(mode);
		  setDataPanelValues(getTimeSpanAllButton().isSelected());
		  addChartData();
	  	}	
	  	// Stored even without a history, so the mode chosen during loading is restored after the
	  	// trend steps in DataRetriever.
	  	PwhHistoryDisplay.this.currentMode = mode;
  }

  /**
   * Method calculateToTimestamp
   * 		Calculates the timestamp which should be used as end point for the data
   * 		to fill the history buffer
   * 		(Currently: get current system time)
   * @return the to timestamp
   */
  private long calculateToTimestamp()
  {
  	// The history always ends at the moment it is retrieved.
  	return System.currentTimeMillis();
  }
  
  /**
   * Method getFromTimestamp
   * 		Calculates the timestamps from which on the history buffer should be
   * 		filled with data. At current implementation this is
   * 		now - ((No. of snapshots) * (snapshot interval))
   * @param to the end timestamp of the history to guarantee that the number of data points is not exceeded
   * @return the first timestamp of the history to use
   */
  private long calculateFromTimestamp(long to)
  {
    // The span is 8760 steps back from "to", the same count passed to setMaxSnapshots, so the
    // fetched history fits the chart. With a step of 3,600,000 ms the span would be 31,536,000,000
    // ms, about 365 days. The long literal keeps the product in long arithmetic.
    long from = to -  (8760L * PwhCounterHistory.DEFAULT_STEPSIZE);
    
  	if(TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.DETAILED))
  	{
  		TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED,"PwhHistoryDisplay.calculateFromTimestamp: Returning " + from);
  	}

  	return from;
  }

  
  public String getSymbname()
  {
	  return symbname;
  }
  
  private void learnTrend() throws TrendAnalysisError
  {
	  // Without a history this does nothing. A TrendAnalysisError propagates to DataRetriever.
	  if(this.getPwhCounterHistory() != null)
	  {
		  this.getPwhCounterHistory().learnTrend();
	  }
  }
  
  /**
   * Method disable all buttons
   * 		Sets the setEnabled for all buttons to false
   * 
   */
  private void disableAllButtons()
  {
	  Runnable runner = new Runnable()
	  {

		@Override
		public void run()
		{
		    // These are the same eleven controls as in enableAllButtons, so keep both lists in
		    // step. The info panel toggle is not included, so it stays usable while navigation is
		    // disabled.
		    getThreeMonthsButton().setEnabled(false);
		    getTimeSpanAllButton().setEnabled(false);
		    getTimeSpanVisibleButton().setEnabled(false);
		    getToEndButton().setEnabled(false);
		    getToStartButton().setEnabled(false);
		    getScrollBackButton().setEnabled(false);
		    getScrollForwardButton().setEnabled(false);
		    getDayButton().setEnabled(false);
		    getWeekButton().setEnabled(false);
		    getMonthButton().setEnabled(false);
		    getYearButton().setEnabled(false);
		  }};
	  
	  executeRunnable(runner);
  }
  
  /**
   * Metod enableAllButtons
   * 		Sets the setEnabled for all buttons to true
   * 
   */
  private void enableAllButtons()
  {
	  Runnable runner = new Runnable()
	  {

		@Override
		public void run()
		{
			getThreeMonthsButton().setEnabled(true);
			getTimeSpanAllButton().setEnabled(true);
			getTimeSpanVisibleButton().setEnabled(true);
			getToEndButton().setEnabled(true);
			getToStartButton().setEnabled(true);
			getScrollBackButton().setEnabled(true);
			getScrollForwardButton().setEnabled(true);
			getDayButton().setEnabled(true);
			getWeekButton().setEnabled(true);
			getMonthButton().setEnabled(true);
			getYearButton().setEnabled(true);
		}};
	  
	  executeRunnable(runner);
  }
  
  /**
   * Method showConfidencePanel
   * 		Makes the confidence panel appear for later display of the confidence value of the trend calculation
   * 
   */
  private void showConfidencePanel()
  {
	  Runnable runner = new Runnable()
	  {

		@Override
		public void run()
		{
			confidenceLabel.setVisible(true);
			getConfidenceTextField().setVisible(true);
		}};
		
	  executeRunnable(runner);
  }
  
  /**
   * Method executeRunnable
   * 		Utility method to execute a runnable in the current thread or as an update block on the EDT if called from another Thread
   * @param runner a reference to the runnable
   */
  private void executeRunnable(Runnable runner)
  {
	  // On the event dispatch thread the runnable runs at once, so its change is in place when
	  // this returns. From any other thread it is queued and runs later, in call order.
	  if(runner != null)
	  {
		  if(SwingUtilities.isEventDispatchThread())
		  {
			  runner.run();
		  }
		  else
		  {
			  SwingUtilities.invokeLater(runner);
		  }
	  }
  }
  
  /**
   * Method checkDataRequirements
   * 		Checks the currently displayed hierarchy nodes data status and according to this
   * 		specifies which of the counter history attributes are available and shall be displayed
   */
  private void checkDataRequirements()
  {
  	  // Only the controller set through setBaseController is consulted; there is no search for a
  	  // CentralSnapshotDisplay here. Without a controller or a matching entry, all four flags keep
  	  // their current values, which are true by default.
  	  if(this.controller != null)
	  {	  
		  MetaInfoContainer.Entry entry = this.controller.getDataController().getEntry(this.symbname);
		  
		  if(entry != null)
		  {
			  switch(entry.getElementType())
			  {
				  // Type 0 shows all four statistics.
				  case 0	:
				  {
					  this.minRequired = true;
					  this.maxRequired = true;
					  this.avgRequired = true;
					  this.sumRequired = true;
				  }break;
				  // Type 1 shows everything but the sum.
				  case 1	:
				  {
					  this.minRequired = true;
					  this.maxRequired = true;
					  this.avgRequired = true;
					  this.sumRequired = false;	  
				  }break;
				  // Type 3 shows only the maximum.
				  case 3:
				  {
					  this.minRequired = false;
					  this.maxRequired = true;
					  this.avgRequired = false;
					  this.sumRequired = false;
				  }	break;
				  // Types 4 and 5 behave like type 1. Falling through into the empty default
				  // changes nothing.
				  case 4:
				  case 5:
				  {
					  this.minRequired = true;
					  this.maxRequired = true;
					  this.avgRequired = true;
					  this.sumRequired = false;
				  }
				  default: //Other types
				  {
					 //Do nothing, assume standard values
				  }
			  }
		  }
	  }
  }
  
  /**
   * Method getPrintablePanels
   * 		Fullfills all requests for printing in the PrintablePanelContainer interface
   * @return CommonISPrintPanels
   */
  public CommonISPrintPanels getPrintablePanels()
  {
  	CommonISPrintPanels panels = new CommonISPrintPanels();
  	panels.setPanels(new PrintablePanel[]{new DefaultPrintablePanel(this)});
  	
  	// The printed heading is the counter path, or the unavailable-path message when no reference
  	// step was given.
  	panels.setHeadings(new String[]{this.getCounterPathField().getData()});
  	
  	return panels;
  }

  /**
   * Method toggleInfoPanelVisibility
   * 		Sets the statistics information panel to show or hide according to the toggle button
   * 
   */
  private void toggleInfoPanelVisibility()
  {
	  // Selected hides the statistics panel and deselected shows it.
	  getDataInformationPanel().setVisible(!getToggleInfoPanelButton().isSelected());
  }
  
  /**
   * Class DataRetriever
   * 		Threaded request handling class for the counter history display
   * 
   */
  private class DataRetriever
  extends Thread
  {
	  /**
	   * Method run
	   * 
	   * @see java.lang.Thread#run()
	   */
	  @Override
	public void run()
	  {
		  /*
		   * Request all data
		   */
		  showInfoPanel(PwhMessages.getString("PwhHistoryDisplay.CALCULATING_TREND"),LEVEL_INFO); //$NON-NLS-1$
		  
		  // Everything below runs on the retriever thread.
		  retrieveCounterHistory(); 
		  if(getPwhCounterHistory() != null)
		  {
	  		PwhCounterHistory history = getPwhCounterHistory();
	  		PwhCounterHistory.TimeFrame timeFrame = history.getTimeFrame();
	  		// The view starts at the end, with the most recent data.
	  		history.getTimeFrame().gotoEnd();	//jump to end
	        // The threshold is the maximum over the full history, truncated to int.
	        getChartConfiguration().getThreshold().setValue((int)getPwhCounterHistory().getMaximum(true));
	        	
	        // The buttons are enabled before the trend is learned, so the user can navigate while
	        // the trend is being calculated.
	        enableAllButtons();
	        setDataPanelValues(getTimeSpanAllButton().isSelected());
	        addChartData();
	     	  if(trendEnabled)
	     	  {
	     	  
	     	  
			  try
			  {	  
			      learnTrend();
			      
			      history.calculateTrend();

			      // The info panel is hidden only after a successful trend. On failure it stays
			      // visible with the error.
			      hideInfoPanel();
			      
			      // After the trend is computed, the frame switches to day resolution, moves three
			      // steps forward with the flag set, then returns to currentMode. setMode records
			      // currentMode even while no history is loaded, and the buttons are enabled
			      // before the trend is learned, so a range the user picks during the calculation
			      // is the one restored here.
			      timeFrame.setMode(PwhCounterHistory.MODE_DAY);
			      timeFrame.scrollForward(true);
			      timeFrame.scrollForward(true);
			      timeFrame.scrollForward(true);
			      timeFrame.setMode(currentMode);
			      addChartData();	//forcing to reload full time span
			      
			      showConfidencePanel();
			      final String confidenceText = String.valueOf(getPwhCounterHistory().getOverallTrendConfidence() );
			      executeRunnable(new Runnable()
			      {
			    	  @Override
			    	  public void run()
			    	  {
			    		  getConfidenceTextField().setData(confidenceText);
			    	  }
			      });
			  }
			  catch(TrendAnalysisError e)
			  {
  				String errorMessage = null;
  				switch(e.getId())
  				{
  					// Ids 8 and 9 show the not-enough-data message and id 1 the trend-unavailable
  					// message. Any other id leaves the message null.
  					case 8         : ;
  					case 9  :
  					{
  						errorMessage = PwhMessages.getString("PwhHistoryDisplay.NOT_ENOUGH_DATA_FOR_TREND");
  					}
  					break;
  					case 1:
  					{
  						errorMessage = PwhMessages.getString("PwhHistoryDisplay.TREND_UNAVAILABLE");
  					}
  					default:
  				}
  				
  				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR,  " A TrendAnalysisError has occured: " + e);
  				TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.ERROR, e);
  				showInfoPanel(errorMessage,LEVEL_ERROR);
			  }
			  catch(Throwable t)
			  {
  				// Any other failure leaves the loaded history and chart in place and only reports
  				// the trend as unavailable.
  				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR,  " An unexpected error has occured during trend analysis: " + t);
  				TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.ERROR, t);
  				
	  			showInfoPanel(PwhMessages.getString("PwhHistoryDisplay.TREND_UNAVAILABLE"),LEVEL_ERROR);
			  }
		  }
		  else
		  {
			  showInfoPanel(PwhMessages.getString("PwhHistoryDisplay.TREND_DISABLED"),LEVEL_WARNING); 
		  }
		  }
		  else //No history available
		  {
			  // This covers both controller paths, including a null history stored without a
			  // message.
			  showInfoPanel(PwhMessages.getString("PwhHistoryDisplay.HISTORY_NOT_AVAILABLE"),LEVEL_ERROR); //$NON-NLS-1$
			  disableAllButtons();
		  }
      
	  }
	  
}

private class HelpAction
extends AbstractAction
{
	@Override
	public void actionPerformed(ActionEvent e)
	{
		System.out.println("F1 caught from component " + e.getSource());
		// Like F1 in the key listener, this needs a CentralSnapshotDisplay above this panel.
		CentralSnapshotDisplay csd = findCentralSnapshotDisplay();
		if(csd != null) csd.displayHelp(csd.getTabbedPane());
	}
}

  
}
