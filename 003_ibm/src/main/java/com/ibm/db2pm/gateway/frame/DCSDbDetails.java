/*
 * Builds and runs a Swing detail window for a single DCS database entry. It loads XML layout files
 * named after the server platform, builds the menu and toolbar, and embeds a snapshot display that
 * fetches counters filtered by a qualifier list. The constructor sets every field and then calls
 * initialize, which wires the display, the callbacks and any persisted settings. Refreshes set the
 * qualifier list and a history timestamp on the display, then reload it; a null timestamp means
 * live data. The frame also lays out and fills a call area that shows the SQL statement text, and
 * can export it as HTML.
 */
package com.ibm.db2pm.gateway.frame;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.CentralSnapshotCallback;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.gateway.model.CONST_GATEWAY;
import com.ibm.db2pm.gateway.model.DCSDbDetailsFrameKey;
import com.ibm.db2pm.gateway.nls.NLS_GATEWAY;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DCSDbDetails extends CommonISFrame 
   implements BaseApplicationInterface, CONST, CONST_GATEWAY, CallAreaLayouter, CounterCalculator
   {
  private static final long serialVersionUID = 3256813006471820408L;

  private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
                                          "5724-F89\n" +
                                          "5724-F90\n" +
                                          "5655-J49\n" +
                                          "5655-J50\n" +
                                          "5697-H82\n" +
                                          "\n" +
                                          "(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Name of the metric-layout XML, built in the constructor from serverOS; it also names the
	 * file the snapshot display is created from, so it must be set before getSnapshotDisplay is
	 * first called.
	 */
	private String db2_xmlFileName = null;
	private String gui_xmlFileName = null;

	private Root db2_rootXml;
	private Root gui_rootXml;
	
  private HashMap subsysInfo = null;
	
	/**
	 * Platform tag used in XML file and menu element names; it stays "uwo" when no subsystem info
	 * is given.
	 */
	private String serverOS = "uwo";
	
	private DCSDbDetailsFrameKey detailsFrameKey = null;
	
	/**
	 * Set to true only after initialize finishes wiring the display; until then handleException
	 * disposes the frame on any error.
	 */
	private boolean initialized = false;
	/**
	 * Filters applied to every snapshot fetch; initialize may replace its GWAPPAID entry before it
	 * is handed to the display.
	 */
	private QualifierList qualList = null;
	
	private JPanel aGateStatPanel = null;
  private TODCounter currentTODCounter = null; 
  
  /**
   * Created by layoutSQLStatementText and then read by clearCallAreaValues, setDataForSQLStatement
   * and toHTMLString, so those need the call area to be laid out first.
   */
  private JTextArea sqlStatementText = null;

  private SnapshotDisplay snapshotDisplay = null;

	public DCSDbDetails(DCSDbDetailsFrameKey frameKey, Subsystem newSubsystem,
        Hashtable selectedRow, TODCounter currentTOD, 
	      HashMap subsysInfo, QualifierList newQualList)   
	{
		
    // No view name is passed to the parent, so no view is saved for this frame.
    super(frameKey.getParent(), //parent
      frameKey, //window ident key
      newSubsystem,
      ""); //no view to save
    
		// The OS is lowercased and "gateway_zos" folds into "zos"; for example "GATEWAY_ZOS" gives
		// serverOS "zos" and the layout file "db2_zos_dcsdb_details".
		if(subsysInfo != null){
			serverOS =
			NLSUtilities.toLowerCase((String)subsysInfo.get("PMSERVER_OS"));
		  if (serverOS.equalsIgnoreCase("gateway_zos"))
			  serverOS = "zos";
		}			
		
    this.db2_xmlFileName = new StringBuilder("db2_").append(serverOS).append("_dcsdb_details").toString();
    this.gui_xmlFileName = "gui_dcsdb_details";
    
		aSubsystem = newSubsystem;
    currentTODCounter = currentTOD;
    // All fields are assigned before initialize runs, because initialize reads subsysInfo,
    // qualList, detailsFrameKey and currentTODCounter.
    setInitTodCounter(currentTODCounter);
    
    this.subsysInfo = subsysInfo;
    
		detailsFrameKey = frameKey;
		qualList = newQualList;
    setSystemInfo(subsysInfo);    
    initialize();
	}
	//end constructor
	
	private class LocalEventHandler implements ActionListener, CentralSnapshotCallback
  {
    //here we catch all action events from the toolbar and other elements
    public void actionPerformed(ActionEvent anActionEvent)
    {
      // Action events from the toolbar and menu go to the frame's own actionPerformed, so one
      // handler serves both listener roles.
      DCSDbDetails.this.actionPerformed(anActionEvent);
    }      
    
    public void detailsPanelClosed(SingleDataPanel stp) {}

    public void detailsPanelOpened(SingleDataPanel sdp) {}

    public void handleEvent(EventObject evt)
    {
      //here we catch all action events from other elements
      if (evt instanceof ActionEvent)
      {
        ActionEvent event = (ActionEvent) evt;
        DCSDbDetails.this.actionPerformed(event);
      }
    }

    /**
     * Display errors use handleExceptionPublic directly, not the private handleException, so a
     * display error does not dispose the frame.
     */
    public void handleException(Object source, Throwable thr)
    {
      //here we catch all exceptions from the snapshot display                                                                  
      DCSDbDetails.this.handleExceptionPublic(thr);
    }

    public void pageLayouted(String symbname, Container page, Counter[] identifiers){}
  }

  /**
   * Instance initializers run after super() returns and before the constructor body, so this
   * handler already exists when initialize registers it.
   */
  private DCSDbDetails.LocalEventHandler aLocalEventHandler = new DCSDbDetails.LocalEventHandler();

/* (non-Javadoc)
 * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String)
 */
public Counter calculateCounter(String symbname) {
  return null;
}

/* (non-Javadoc)
 * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String, java.lang.String)
 */
public Counter calculateCounter(String symbname, String dsgMemberName) {
  return null;
}
  /* (non-Javadoc)
 * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String, java.util.Vector)
 */
public Vector calculateCounter(String symbname, Vector receivedValues) {
  return null;
}

/* (non-Javadoc)
 * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#clearCallAreaValues(javax.swing.JComponent, java.lang.String)
 */
public void clearCallAreaValues(JComponent callArea, String callAreaID) {
  
  // The call-area ID is matched case-insensitively; the text shows the not-present marker until
  // setCallAreaValues fills it.
  if (callAreaID.equalsIgnoreCase("DCR_SQLTEXT")) 
    sqlStatementText.setText(NLS_SYSOVW.NOTPRESENT);
}

/**
 * Snapshot display that also keeps its own copy of the last history timestamp it was given.
 */
private class SnapshotDisplay extends CentralSnapshotDisplay {
  private static final long serialVersionUID = -8178295205189240599L;
  
  private TODCounter historyTimestamp = null;

  public SnapshotDisplay(Subsystem sys, String fileName)
  {
    super(sys, fileName);  
  }
  
  public void setHistoryTimestamp(TODCounter newTOD)
  {
    // The base class is told first, so its refresh logic sees the new timestamp; the local copy
    // only backs the getter.
    super.setHistoryTimestamp(newTOD);
    historyTimestamp = newTOD;
  }
  
  public TODCounter getHistoryTimestamp()
  {
    return historyTimestamp;
  }
}

  
	/**
	 * Places the inherited pTimes panel in row 1, with fixed height, and the snapshot display in
	 * row 2; only row 2 has weighty 1.0, so it takes all extra vertical space.
	 */
	private void createMainPanel()
	{

		try
		{
			GridBagConstraints conPTimes = new java.awt.GridBagConstraints();
			conPTimes.gridx = 1;
			conPTimes.gridy = 1;
			conPTimes.fill = GridBagConstraints.HORIZONTAL;
			conPTimes.anchor = GridBagConstraints.EAST;
			conPTimes.weightx = 1.0;
			conPTimes.weighty = 0.0;
			conPTimes.ipady = 0;
			conPTimes.insets = new Insets(5, 10, 0, 10);
			getGateStatPanel().add(pTimes, conPTimes);

			GridBagConstraints conTable = new java.awt.GridBagConstraints();
			conTable.gridx = 1;
			conTable.gridy = 2;
			conTable.fill = GridBagConstraints.BOTH;
			conTable.anchor = GridBagConstraints.NORTHWEST;
			conTable.weightx = 1.0;
			conTable.weighty = 1.0;
			conTable.gridwidth = 2;
			conTable.insets = new Insets(5, 10, 0, 10);
      getGateStatPanel().add(getSnapshotDisplay(), conTable);

		}
		catch (Throwable aExcep)
		{
			handleException(aExcep);
		}
		
		// Validation runs even when adding failed, so whatever was added is still laid out.
		getGateStatPanel().validate(); // validate all panels
	}

	/**
	 * Saves the refresh rate and the state of status-line object 4 under the frame key's function,
	 * so the next initialize can restore them; then it detaches listeners and frees the display.
	 */
	public void dispose()
  {
    // A frame without a key has nothing to save under and is not torn down here.
    if (getFrameKey() == null)
      return;
    
    if (getSnapshotToolBar() != null)
    {
      if (getSnapshotToolBar().getRefreshRateValue() != null)
        PersistenceHandler.setPersistentObject(((DCSDbDetailsFrameKey)getFrameKey()).getFunction(), "AutoRefreshKey", 
            getSnapshotToolBar().getRefreshRateValue());
    }

    // The flag is stored as "yes" or "no" whenever a status line exists, under a key suffixed by
    // the frame's persistency key.
    if ((getStatusLine() != null) && (getStatusLine().isObjectVisible(4) || !getStatusLine().isObjectVisible(4)))
      PersistenceHandler.setPersistentObject(((DCSDbDetailsFrameKey)getFrameKey()).getFunction(), "view.custcol" + getFrameKey().getPersistencyKey(), 
        getStatusLine().isObjectVisible(4)?"yes":"no");
    
    removeActionListener(this.aLocalEventHandler);

    // Auto refresh is stopped before the display is disposed, so no timed refresh reaches a freed
    // display.
    if (this.autoRefresh)
      deactivateAutoRefresh();

    // Reactivate the former mouse pointer..
    setWaitMousePointer(false);

    // The embedded display is freed before the parent frame.
    getSnapshotDisplay().dispose();
    super.dispose();
  }

	/**
	 * Return the GateStatPanel property value.
   * @return javax.swing.JPanel
	 */
	private JPanel getGateStatPanel()
	{
		// The panel is created lazily on first use, and the same instance is reused afterwards.
		if (aGateStatPanel == null)
		{
			try
			{
				aGateStatPanel = new javax.swing.JPanel();
				aGateStatPanel.setName("aGateStatPanel");
				aGateStatPanel.setLayout(null);
				aGateStatPanel.setBounds(640, 123, 160, 120);
				// The null layout set above is replaced here, so the panel's children are
				// positioned by GridBagLayout.
				aGateStatPanel.setLayout(new GridBagLayout());
				aGateStatPanel.setPreferredSize(new java.awt.Dimension(800, 600));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return aGateStatPanel;
	}
 
  /**
   * This method will return an object containing all panels for printing.
   * @return CommonISPrintPanels the object containing the printable panels
   */ 
  public CommonISPrintPanels getPrintablePanels() {
    CommonISPrintPanels printObj = null;
    printObj = getSnapshotDisplay().getPrintablePanels();
    return printObj;
  }

  public CentralSnapshotDisplay getSnapshotDisplay() {
    if (snapshotDisplay == null) 
    {
      // The display is created lazily from the DB2 layout file, with the local handler registered
      // as its callback.
      snapshotDisplay = new SnapshotDisplay(aSubsystem, db2_xmlFileName);
      snapshotDisplay.registerCallback(this.aLocalEventHandler);
    }
      
    return snapshotDisplay;
  }
	
	/**
	 * Reports the error and then disposes the frame if initialize has not yet completed.
	 */
	private void handleException(Throwable exception)
	{
	  super.handleExceptionPublic(exception);
		if (initialized == false)
    {    
       dispose();
    }
	}

	/**
	 * Initializes a new instance of <code>DCSDbDetails</code> with the specified parent.<br> 
   */
	private void initialize()
	{
		try
		{
      // The XML roots must be loaded before initMenu reads gui_rootXml.
      loadMetaInfo();
			setName("DcsDbDetails");

		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
    // Only z/OS frames get a title here, built from the subsystem's logic name plus the NLS
    // suffix.
    if (serverOS.equalsIgnoreCase("zos"))
    {
      setTitle(new StringBuilder(String.valueOf(aSubsystem.getLogicName())).append(NLS_GATEWAY.DCSDBZOS_DETAILS_TITLE).toString());      
    }
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setStatusLineVisible(true);

    //set default bounds
    Rectangle r = new Rectangle(50, 50, 1024, 600);
    setDefaultBounds(r);
    setIconImage("threads16.gif");

    initToolBar();
		initMenu();


    // History mode, in the menu and on the toolbar, is enabled only when the caller passed a
    // starting timestamp.
    if (currentTODCounter != null)
    {
      ((XMLMenuBar)getJMenuBar()).
      setEnabledMenuItem("view.history", true);
      getSnapshotToolBar().getModeSelectionLabel().setEnabled(true);
    }
    else
    {
      ((XMLMenuBar)getJMenuBar()).
       setEnabledMenuItem("view.history", false);
       getSnapshotToolBar().getModeSelectionLabel().setEnabled(false);
		}
		try
		{
      createMainPanel();
			getContentPane().add(getGateStatPanel());
      setupFrame();
      
      // Any GWAPPAID qualifier already present is removed, so the list keeps at most one entry,
      // added again below for z/OS.
      if (qualList.getCounter("GWAPPAID") != null)
        qualList.remove("GWAPPAID");
      // The application-handle qualifier is added only outside demo mode and only for z/OS.
      if (!((Boolean)subsysInfo.get("DEMO_MODE")).booleanValue() 
          && serverOS.equalsIgnoreCase("zos"))
      {
        // only for zOS
        Counter countGateway4 = getSnapshotDisplay().getMainController().getCounterTemplate("GWAPPAID");
        String newValue = detailsFrameKey.getApplHandle().getValue();
        // Right-pads the handle with spaces to 30 characters; "AB" gets 28 spaces, and a handle of
        // 30 or more characters is left unchanged.
        for (int i = newValue.length(); i < 30; i++)
        {
          newValue = newValue.concat(" ");    
        }
        Counter qualGateway4 = new com.ibm.db2pm.hostconnection.counter.StringCounter(countGateway4, newValue);
        qualList.add(qualGateway4);
      }
      
      // The qualifiers, timestamp, layouter and calculator must all be set before setupDisplay
      // builds the pages.
      getSnapshotDisplay().setQualifierList(qualList);
      getSnapshotDisplay().setHistoryTimestamp(currentTODCounter);
      getSnapshotDisplay().setCallAreaLayouter(this);
      getSnapshotDisplay().setCounterCalculator(this);
      // initialize the snapshot display
      getSnapshotDisplay().setupDisplay();

      // register as listener
			addActionListener(this.aLocalEventHandler);
      
      // Restores the values dispose saved, using the same function and keys; an empty stored
      // refresh rate is ignored.
      if (((DCSDbDetailsFrameKey)getFrameKey()).getFunction() != null)
      {
        String autorefresh = (String)PersistenceHandler.getPersistentObject(((DCSDbDetailsFrameKey)getFrameKey()).getFunction(), "AutoRefreshKey"); 
        if (autorefresh != null && autorefresh.length() > 0)
          getSnapshotToolBar().setRefreshRateValue(autorefresh);
        String stateCustcol = (String)PersistenceHandler.getPersistentObject(((DCSDbDetailsFrameKey)getFrameKey()).getFunction(), "view.custcol" + getFrameKey().getPersistencyKey());
        if (stateCustcol != null && stateCustcol.equalsIgnoreCase("yes"))
          getStatusLine().addObject(4);
      }  

			// Reached only if every step above succeeded; from here on errors no longer dispose
			// the frame.
			initialized = true;
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
  
  private void initMenu()
  {
    // Uses the first "<serverOS>_DcsDetailsMenu" element in the GUI XML, such as
    // "zos_DcsDetailsMenu", and then the first MenuBar inside it.
    buildMenuBar(((Element)gui_rootXml.getElementsByTagName
        (new StringBuilder(String.valueOf(serverOS)).append("_DcsDetailsMenu").toString()).next()).
     getElementsByTagName("MenuBar").next());    
  }

  private void initToolBar()
  {
    buildDefaultToolBar(false);
  }


  /* (non-Javadoc)
 * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#layoutCallArea(java.lang.String)
 */
public JComponent layoutCallArea(String callAreaID) {
    // Only the DCR_SQLTEXT call area is built here; any other ID gets null.
    if (callAreaID.equalsIgnoreCase("DCR_SQLTEXT")) 
      return layoutSQLStatementText();
    else 
      return null;
  }
  
  
  /**
   * Builds the panel showing the SQL statement text.
   */
  private JComponent layoutSQLStatementText()
  {
    JPanel sqlPanel = null;

    try
    {
      // The text area is read-only but wraps at word boundaries, so long statements stay readable.
      sqlStatementText = new javax.swing.JTextArea();
      sqlStatementText.setName("DCR_SQLTEXT");
      sqlStatementText.setToolTipText(NLS_GATEWAY.SQL_STATEMENT_TEXT);
      sqlStatementText.setWrapStyleWord(true);
      sqlStatementText.setEditable(false);
      sqlStatementText.setLineWrap(true);
      sqlStatementText.setEnabled(true);

      // jLabel
      javax.swing.JLabel sqlLabel = new javax.swing.JLabel();
      sqlLabel.setName("SQLStatementText");
      sqlLabel.setText(NLS_GATEWAY.SQL_STATEMENT_TEXT);
      sqlLabel.setSize(sqlLabel.getPreferredSize());
      sqlLabel.setLabelFor(sqlStatementText);

      // jScrollPane
      javax.swing.JScrollPane sqlScrollArea = new javax.swing.JScrollPane();
      sqlScrollArea.setName("SPSQLStmtTxt");
      sqlScrollArea.setViewportView(sqlStatementText);

      // JPanel
      sqlPanel = new javax.swing.JPanel();
      sqlPanel.setName("PSQLStmtTxt");
      sqlPanel.setLayout(new java.awt.GridBagLayout());
      sqlPanel.setAlignmentX(0.5F);

      java.awt.GridBagConstraints lgbagcons = new java.awt.GridBagConstraints();
      lgbagcons.gridx = 1;
      lgbagcons.gridy = 1;
      lgbagcons.weightx = 0.0D;
      lgbagcons.weighty = 0.0D;
      lgbagcons.ipady = 6;
      lgbagcons.anchor = java.awt.GridBagConstraints.WEST;
      lgbagcons.fill = java.awt.GridBagConstraints.NONE;
      lgbagcons.insets = new java.awt.Insets(0, 0, 0, 0);
      sqlPanel.add(sqlLabel, lgbagcons);

      lgbagcons = new java.awt.GridBagConstraints();
      lgbagcons.gridx = 1;
      lgbagcons.gridy = 2;
      lgbagcons.weightx = 1.0D;
      lgbagcons.weighty = 1.0D;
      lgbagcons.anchor = java.awt.GridBagConstraints.WEST;
      lgbagcons.fill = java.awt.GridBagConstraints.BOTH;
      lgbagcons.insets = new java.awt.Insets(5, 0, 0, 0);
      // The scroll area in row 2 has weight 1.0 in both directions, so it fills the panel below
      // the fixed label row.
      sqlPanel.add(sqlScrollArea, lgbagcons);
      sqlPanel.setPreferredSize(new java.awt.Dimension(400, 300));
      sqlPanel.setSize(sqlPanel.getPreferredSize());

    }
    catch (Throwable aExcp)
    {
      // On a layout failure null is returned, the same value as for an unknown ID.
      handleException(aExcp);
      return null;
    }
    return sqlPanel;
  }

  private void loadMetaInfo()
  throws Throwable
  {
    // Both roots are loaded by file name; a load failure is thrown on to initialize's catch.
    db2_rootXml = XMLHandler.load( db2_xmlFileName);
    gui_rootXml = XMLHandler.load( gui_xmlFileName);
  }
  
  /**
   * This method will be called be the toolbar
   * to initialize a snapshot refresh request.
   * @param selected TODCounter if null we fetch 
   *         actual status otherwise we fetch new history  
   */
  public void refreshDataEvent(TODCounter selected)
  {
    try
    {
      // The qualifier list is set again on each refresh, so changes to qualList reach the next
      // fetch; a null timestamp selects current data.
      getSnapshotDisplay().setQualifierList(qualList);
      getSnapshotDisplay().setHistoryTimestamp(selected);
      // only refresh contents of all panels
      getSnapshotDisplay().refresh();
    }
    catch (Throwable aExcep) 
    {
      handleException(aExcep);
    }
  }
  
  /**
   * Called from toolbar when refreshtime expired.
   * Snapshot refresh for the current subsystem
   */

  public void refreshDataEvent(ActionEvent aEvent)
  {
    try
    {
      getSnapshotDisplay().setQualifierList(qualList);
      // Timer-driven refreshes always clear the timestamp, so they fetch live data and not
      // history.
      getSnapshotDisplay().setHistoryTimestamp(null);
      // only refresh contents of all panels
      getSnapshotDisplay().refresh();
      
    }
    catch (Throwable aExcep) 
    {
      handleException(aExcep);
    }
  }

  /* (non-Javadoc)
 * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#setCallAreaValues(javax.swing.JComponent, java.lang.String)
 */
public void setCallAreaValues(JComponent callArea, String callAreaID) {
    if (callAreaID.equalsIgnoreCase("DCR_SQLTEXT")) 
      setDataForSQLStatement(callArea); 
  }

  /**
   * Fetches the SQL statement text and shows it in the call area.
   */
  private void setDataForSQLStatement(JComponent callArea)
  {
    String sqlText = null;
    sqlText = "DCR_SQLTEXT";
    // A call area that is null or has no child components is left unchanged.
    if (callArea == null)
      return;

    Component[] allComponents = callArea.getComponents();
    if (allComponents.length <= 0)
      return;

    FieldList fieldList = new FieldList();
    fieldList.add(sqlText);

    // localhashtable
    Hashtable data = null;
    try
    {
      // Fetches only the DCR_SQLTEXT counter through the central display's controller; on failure
      // the text area keeps its old content.
      data = getCentralSnapshotDisplay().getMainController().getCounters(fieldList);
    }
    catch(Throwable exp){
      handleException(exp);
      return;
    }

    // The counter's text is trimmed before display, dropping padding around the statement.
    sqlStatementText.setText(((Counter)data.get(sqlText)).toString().trim());
    callArea.repaint();
  }


  /**
   * Returns the call area content as an HTML table.
   */
  public String toHTMLString(String callAreaID, JComponent callArea)
  {
    String htmlString = null;
    String font = null;
    String table = null;

    if (callAreaID.equalsIgnoreCase("DCR_SQLTEXT")) {

      // Each color channel is written as two hex digits, with a leading zero under 16; a
      // background of (255, 8, 200) becomes "ff08c8".
      table = new StringBuilder("<table cols= 2 bgcolor=").append((sqlStatementText.getBackground().getRed() < 16 ? "0" : "")).
      append(Integer.toHexString(sqlStatementText.getBackground().getRed())).
      append((sqlStatementText.getBackground().getGreen() < 16 ? "0" : "")).
      append(Integer.toHexString(sqlStatementText.getBackground().getGreen())).
      append((sqlStatementText.getBackground().getBlue() < 16 ? "0" : "")).
      append(Integer.toHexString(sqlStatementText.getBackground().getBlue())).append(">").toString();

      font = new StringBuilder("<font color=#").append((sqlStatementText.getForeground().getRed() < 16 ? "0" : "")).
      append(Integer.toHexString(sqlStatementText.getForeground().getRed())).
      append((sqlStatementText.getForeground().getGreen() < 16 ? "0" : "")).
      append(Integer.toHexString(sqlStatementText.getForeground().getGreen())).
      append((sqlStatementText.getForeground().getBlue() < 16 ? "0" : "")).
      append(Integer.toHexString(sqlStatementText.getForeground().getBlue())).append(" face=\"").append(sqlStatementText.getFont().getName()).append("\">").toString();

      // Builds one table row, with the NLS label in the first cell and the statement text in the
      // second, styled with the text area's font and foreground color.
      htmlString = new StringBuilder(String.valueOf(table)).append(
      "<tr> <td>").append(NLS_GATEWAY.SQL_STATEMENT_TEXT).append("</td> <td>").append(font).
      append(sqlStatementText.getText()).append(" ").
      append("</font> </td> </tr> </table>").toString();

      return htmlString;
    }
    else
      return null;
  }
}
