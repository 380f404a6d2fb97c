package com.ibm.db2pm.statistics.detail.uwo;

import com.ibm.db2pm.framework.application.AsynchronousRequester;
import com.ibm.db2pm.framework.application.RequesterCallbackAdapter;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.gui.engine.PageLayout;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.toolbar.JTableToolBar;
import com.ibm.db2pm.services.ve_client_udb.model.VE_API_Client;
import com.ibm.db2pm.services.ve_client_udb.model.VE_Explain;
import com.ibm.db2pm.services.ve_client_udb.model.VE_Parameters;
import com.ibm.db2pm.services.ve_client_udb.utility.VESupport;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Exception;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Internal_Exception;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.statistics.detail.StatisticUtilities;
import com.ibm.db2pm.statistics.detail.SubGenericProcessor;

import java.awt.Component;
import java.awt.Container;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * <p>
 * This implementation of the SubGenericProcessor handles pages of the statistics details which display the
 * so-called 'dynamic sql' items and the database table data from UNIX, Linux and Windows systems.
 * <p>
 * It adds data fetch checkboxes to the table toolbars, shows the SQL statement text of the selected dynamic
 * SQL item, enables the Visual Explain and SQL details buttons for it and adds the OS timestamp labels to the
 * container pages.
 */
public class UWOGenericProcessor implements SubGenericProcessor
{
	/* =================================================================
     *  Class Variables
	 * ================================================================= */
	protected static ResourceBundle resNLSB1 = null;
	protected static ResourceBundle resNLSBMsg = null;

	static {
		resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");//$NON-NLS-1$
		resNLSBMsg = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");//$NON-NLS-1$
	}

    protected static final String PAGE_DYNSQL = "STDTDSQL";
    protected static final String PAGE_TABLES = "STDTTABLES";
    protected static final String PAGE_CONTAINERS = "TSDETCONFPERNODECONT";
    protected static final String PAGE_CONTAINERCOPY = "TSDETCONFPERNODECONTCOPY";
    protected static final String CMD_DYNSQLLOAD = "cmd.load.dynsql";
    protected static final String CMD_TABLESLOAD = "cmd.load.tables";
	
	/* =================================================================
         * Instance Variables
	 * ================================================================= */

	protected StatisticDetail m_detailsWindow = null;
    private EventHandler m_eventHandler = null;
    protected List<JLabel> m_containerLabels = null;
    protected String m_lastContainerTS = null;
    protected JLabel m_receiveLabel = null;	

    /**
     * An implemented event handler for actions in this generic processor implementation and
     * in the statistics details dialog.
     */
    private class EventHandler extends RequesterCallbackAdapter implements ActionListener {
        private boolean m_statementReceive = false;
        private boolean m_tableReceive = false;
        private int		m_lastHCWarningCode = 0;

        public void actionPerformed(ActionEvent event) {
            String cmd = event.getActionCommand();

            if (cmd != null) {
                if (cmd.equals(CMD_DYNSQLLOAD) || cmd.equals(CMD_TABLESLOAD)) {
                    JCheckBox source = (JCheckBox)event.getSource();
                    AsynchronousRequester requester = null;

                    if (cmd.equals(CMD_DYNSQLLOAD)) {
                        requester = m_detailsWindow.getSnapshotDisplay().getAsynchronousRequester(PAGE_DYNSQL);
                        try {
                            SortCriteria sc = new SortCriteria();
                            
                            // If a preselection has been made we try to sort the data in the request by the most important value.
                        	sc.addCriteria("DSQL229",false);
                        	if (requester != null) {
                        		requester.setSortCriteria(sc);
                        	}
                        }
                        catch(HostConnectionException hce) {
                            TraceRouter.printStackTrace(TraceRouter.STATISTIC,TraceRouter.DETAILED,hce);
                        }
                    }
                    else {
                        requester = m_detailsWindow.getSnapshotDisplay().getAsynchronousRequester(PAGE_TABLES);
                    }

                    if (requester != null) {
                        // Toolbar buttons follow the checkbox state. Auto refresh stops when it is
                        // cleared.
                        setButtonsEnabled(source,source.isSelected());
                        requester.setAutoRefresh(source.isSelected());                            

                        if (source.isSelected()) {
                            requester.refresh();
                        }
                        else {
                        	// On uncheck, the rows already shown are removed and the status text
                        	// is cleared, because code 0 maps to an empty message.
                        	PageLayout pl = GUIUtilities.findFirstParentContainer(source, PageLayout.class);
            				if (pl != null) {	//normally always != null
            					Component[] tables = GUIUtilities.findSubComponents(pl, Table.class);
            					// This check runs only with assertions enabled. Otherwise the
            					// first table found is cleared.
            					assert (tables.length == 1);
            					((Table)tables[0]).removeAllRows();
            				}
                            updateStatusBar(0);
                        }
                    }
                }
                else if (cmd.equals("sql.explain")) {
                    if (event.getSource() instanceof VE_Explain_Button) {
                        VE_Explain_Button explainButton = (VE_Explain_Button) event.getSource();
                        callVisualExplain(explainButton);
                    }
                } else if (cmd.equals("SQLDetailsButton")) {
                	// Opens the statement stored on the button, which setStatementInTextArea set
                	// when valid text arrived.
                	if (event.getSource() instanceof VE_Explain_Button) {
                		StatisticUtilities.openSQLStatementFrame(m_detailsWindow, ((VE_Explain_Button)event.getSource()).getSQL_Stmt(), resNLSB1.getString("SQL_DETAILS_FRAME_TITLE"));
                	}            		
                }
            }
        }
        
        /**
         * Requester callback which gives the event handler the chance to handle the returned data. Used to
         * put the SQL statement text of the dynamic SQL details into the page.
         *
         * @param requester The AsynchronousRequester which calls the callback method.
         * @param table The panel which displays the returned data.
         */
        public void fillInData(AsynchronousRequester requester,Container table) {
            // Only the dynamic SQL detail writes its text. The counter table is fetched once to
            // test for null, then again for the call.
            if (requester.getDataNode().getName().equalsIgnoreCase("PMDetail")) {
                String symbName = requester.getDataNode().getAttributeValue("symbname");
                
                if (symbName != null && symbName.trim().equalsIgnoreCase(PAGE_DYNSQL)) {
                	CounterTable ct = requester.getLastCounterTable();
                	if (ct != null) {
                		setStatementInTextArea(table, requester.getLastCounterTable());
                	}
                }
            }
        }
        
        /**
         * Requester callback which allows the creater of this callback to modify the data request. In this
         * case additional counters will be added to the request.
         *
         * @param requester The requester which calls this method.
         * @see com.ibm.db2pm.framework.application.RequesterCallback#getAdditionalFields(AsynchronousRequester)
         */
        public String[] getAdditionalFields(AsynchronousRequester requester) {
            String tagName = requester.getDataNode().getName();
            String symbname = requester.getDataNode().getAttributeValue("symbname");
            String[] ret = null;
            
            if (tagName != null && tagName.equalsIgnoreCase("PMDetail") && symbname != null && symbname.equalsIgnoreCase(PAGE_DYNSQL)) {
				ret = new String[1];
				ret[0] = "DSQL312";	// SQL statement text
            }
            
            return ret;
        }        
        
        /**
         * Calls VisualExplain
         */
        void callVisualExplain(VE_Explain_Button explainBut) {
            TraceRouter.println(TraceRouter.STATISTIC,TraceRouter.TRACE,"callVisualExplain_UWO ");
            VE_Parameters ve_parameters = null;
            try {
                ve_parameters = new VE_Parameters(m_detailsWindow, m_detailsWindow.getSubsystem(),
                                explainBut.getSQL_Stmt(), String.valueOf(2),
                                String.valueOf(15), "", "", "", "0", explainBut.getDB_Name());
            }
            catch(VE_Internal_Exception ve_exception) {
                TraceRouter.println(TraceRouter.STATISTIC,TraceRouter.TRACE,"Internal Error in creating new VE_Parameters object: " + ve_exception.getMessage());
            }

            VE_Explain ve_Explain = null;
            try {
                ve_Explain = new VE_Explain(ve_parameters);
            }
            catch(VE_Internal_Exception ve_exception) {
                TraceRouter.println(TraceRouter.STATISTIC,TraceRouter.TRACE,"Internal Error in creating new VE_Explain object:: " + ve_exception.getMessage());
            }

            try {
                // Visual Explain runs only if the VE_Explain object was built. Each failure is
                // traced and not rethrown.
                if (ve_Explain != null) {
                    ve_Explain.explain();
                }
            }
            catch(VE_Exception ve_exception) {
                TraceRouter.println(TraceRouter.STATISTIC,TraceRouter.TRACE,"VE_Exception in explain(): " + ve_exception.getMessage());
            }
        }

        /**
         * Requester callback for the end of requests. It turns off the data fetch indicator in the status line only
         * if both 'refresh' sources sends this signal.
         *
         * @param source The AsynchronousRequester which calls the callback method.
         * @see com.ibm.db2pm.framework.application.RequesterCallbackAdapter#requestFinished(AsynchronousRequester)
         */
        public void requestFinished(AsynchronousRequester source) {
            // Requesters that are not PMPage nodes with one of the two page names give "". They
            // change no flag, but their warning code is still stored and shown.
            String pageID = getPageNameByRequester(source);
        
            if (pageID.equals(PAGE_DYNSQL)) {
                m_statementReceive = false;
            }
            else if (pageID.equals(PAGE_TABLES)) {
                m_tableReceive = false;
            }
            
            m_lastHCWarningCode = source.getLastHostConnectionWarningCode();
            
            updateStatus();
        }

        /**
         * Requester callback for the start of requests. It turns on the data fetch indicator in the status line
         * which is cleared in the 'requestFinished' method if both 'refresh' sources sends this signal.
         *
         * @param source The AsynchronousRequester which calls the callback method.
         * @see com.ibm.db2pm.framework.application.RequesterCallbackAdapter#requestStarted(AsynchronousRequester)
         */
        public void requestStarted(AsynchronousRequester source) {
            String pageID = getPageNameByRequester(source);
        
            if (pageID.equals(PAGE_DYNSQL)) {
                m_statementReceive = true;
            }
            else if (pageID.equals(PAGE_TABLES)) {
                m_tableReceive = true;
            }
            
            updateStatus();
        }
        
        /**
         * Shows or hides the receive icon in the status line and updates the status text. The
         * status line itself is updated on the Swing thread.
         */
        private synchronized void updateStatus() {
            Runnable swingRunner = new Runnable() {
                private boolean m_showIcon = false;
                
                public Runnable setShowIcon(boolean v) {
                    m_showIcon = v;
                    return this;
                }
                
                public void run() {
                    // The same cached label is always removed first, so it appears in the status
                    // line at most once.
                    m_detailsWindow.getStatusLine().removeObject(getReceiveIconLabel());
                    
                    if (m_showIcon) {
                        m_detailsWindow.getStatusLine().addObject(getReceiveIconLabel());
                    }
                    
                    m_detailsWindow.setLoadingStatementOrTableInfo(m_showIcon);
                    updateStatusBar(m_lastHCWarningCode);
                }
            }.setShowIcon(m_statementReceive | m_tableReceive);
            
            SwingUtilities.invokeLater(swingRunner);
        }

        /**
         * Converts a requester to an appropriate PM page name.
         *
         * @return java.lang.String The PM page name which has been related to the requester instance.
         * @param requester com.ibm.db2pm.framework.application.AsynchronousRequester The requester which is related to
         * the requested page.
         * @see com.ibm.db2pm.statistics.detail.StatisticDetail
         */
        private String getPageNameByRequester(AsynchronousRequester requester) {
            // Only PMPage nodes map to a page name. fillInData and getAdditionalFields match
            // PMDetail nodes instead.
            String tagName = requester.getDataNode().getName();
            String symbname = requester.getDataNode().getAttributeValue("symbname");
            String ret = "";
            
            if (tagName != null && tagName.equalsIgnoreCase("PMPage") && symbname != null) {
                if (symbname.equalsIgnoreCase(PAGE_DYNSQL)) {
                    ret = PAGE_DYNSQL;
                }
                else if (symbname.equalsIgnoreCase(PAGE_TABLES)) {
                    ret = PAGE_TABLES;
                }
            }
            
            return ret;
        }	

        /**
         * Returns the label which containes the base icon for the receive status line item.
         *
         * @return JLabel
         */
        protected JLabel getReceiveIconLabel() {
            if (m_receiveLabel == null) {
                // The MediaTracker waits until the image is loaded so the icon has its size when
                // first shown. Load errors are ignored.
                ImageIcon icon = new ImageIcon(getClass().getResource("/refresh.gif"));
        		MediaTracker tracker = new MediaTracker(m_detailsWindow);
        
        		try {
        			tracker.addImage(icon.getImage(), 0);
        			tracker.waitForAll();
        		} catch (Throwable thr) {}
            
                // The label is created once and reused, which lets updateStatus remove exactly the
                // instance it added.
                m_receiveLabel = new JLabel();
                m_receiveLabel.setName("Label with current receive status");
                m_receiveLabel.setText("");
                m_receiveLabel.setIcon(icon);
                m_receiveLabel.setToolTipText(resNLSB1.getString("FRAMEWORK_ASYNCWAIT"));
            }
            
            return m_receiveLabel;
        }	

        /**
         * Routes request errors to the handleExceptionPublic(Throwable) method of the
         * statistics details window.
         *
         * @param source AsynchronousRequester
         * @param thr    Throwable
         */
        public boolean handleRequestError(AsynchronousRequester source, Throwable thr) {
            m_detailsWindow.handleExceptionPublic(thr);
            return true;
        }        
    }
    
	/**
	 * Creates a new instance of the UWOGenericProcessor class with a reference to the
	 * statistic details window, so it can be controlled by using StatisticDetail
	 * methods.
	 *
	 * @param	details The statistic details window.
	 */
	public UWOGenericProcessor(StatisticDetail details) {
		m_detailsWindow = details;
	}
	
    /**
     * Intercept table pages if they are created to add additional items to their toolbar, e.g. the
     * data fetch checkbox.
     *
     * @param symbName String
     * @param page Container
     * @param identifiers Counter[]
     * @see com.ibm.db2pm.statistics.detail.SubGenericProcessor#pageCreated(String, Container, Counter[])
     */
    public void pageCreated(String symbName,Container page,Counter[] identifiers) {
        // Each page name gets its own checkbox and its own requester, but both requesters register
        // the same event handler. That shared handler lets the status line combine their busy
        // flags.
        if (symbName.equalsIgnoreCase(PAGE_DYNSQL)) {
            AsynchronousRequester requester = m_detailsWindow.getSnapshotDisplay().getAsynchronousRequester(PAGE_DYNSQL);
            addLoadDataCheckbox(page,CMD_DYNSQLLOAD,resNLSB1.getString("STADETReceiveStmtCache"));
            
            if (requester != null) {
                // If a preselection has been made we try to sort the data in the request by the most important value.
            	try {
                    SortCriteria sc = new SortCriteria();
                    sc.addCriteria("DSQL229",false);
                    requester.setSortCriteria(sc);
                }
                catch(Throwable thr) {
                    TraceRouter.printStackTrace(TraceRouter.STATISTIC,TraceRouter.DETAILED,thr);
                }
                
                requester.registerCallback(getEventHandler());
            }
        }
        else if (symbName.equalsIgnoreCase(PAGE_TABLES)) {
            AsynchronousRequester requester = m_detailsWindow.getSnapshotDisplay().getAsynchronousRequester(PAGE_TABLES);
            addLoadDataCheckbox(page,CMD_TABLESLOAD,resNLSB1.getString("STATS_LOADTABLECB"));
            
            if (requester != null) {
                requester.registerCallback(getEventHandler());
            }
        }
        else if (symbName.equalsIgnoreCase(PAGE_CONTAINERS) || symbName.equalsIgnoreCase(PAGE_CONTAINERCOPY)) {
            // The timestamp labels are only added for systems below server V12 or DB2 V9.
            if (!checkVersion(12,9)) {
				modifyContainerPage(page);
            }
        }
    }
    
    /**
     * Checks the current version of the local sub system against the provided version via the UDB data source information.
     * It will return <code>true</code> if the sub system version is higher or equals the provided version, otherwise it
     * returns <code>false</code>. If the information about the data source of the sub system would be not available then
     * this method will return <code>false</code> too.
     *
     * @param minServerVersion int The minimum server version (ie. V12 // 12).
     * @param minDBVersion int The minimum database version (ie. V12R3M4 // 12).
     * @return boolean TRUE if the system matches the versions, otherwise FALSE.
     */
    private boolean checkVersion(int minServerVersion, int minDBVersion) {
        HashMap dsi = m_detailsWindow.getSubsystem().getDataSourceInformation();
        boolean ret = true;
        int ver = 0;
        
        if (dsi != null) {
        	try {
		        String dataSourceVersion = (String)dsi.get("DATA SOURCE VERSION");
		        
		        if (dataSourceVersion != null && dataSourceVersion.startsWith("V")) {
		        	// The whole remainder must be an integer. "V12.1" throws
		        	// NumberFormatException, which the catch below turns into false.
		        	ver = Integer.parseInt(dataSourceVersion.substring(1));
		        	ret = (minServerVersion <= ver);
		        }
		        else {
		        	ret = false;
		        }
		        
		        if (ret) {
			        String dataBaseVersion = (String)dsi.get("DB2 VERSION");
			        
			        if (dataBaseVersion != null && dataBaseVersion.startsWith("V")) {
			        	String sub = dataBaseVersion.substring(1);
			        	StringBuffer copy = new StringBuffer();
			        	char c = 0x0000;
			        	ver = 0;
			        	
			        	// Only the leading digits after "V" are kept. If there are none, the empty
			        	// string makes parseInt throw and the result is false.
			        	for (int i = 0; i < sub.length(); i++) {
			        		c = sub.charAt(i);
			        		
			        		if (Character.isDigit(c)) {
			        			copy.append(c);
			        		}
			        		else {
			        			break;
			        		}
			        	}
			        	
			        	ver = Integer.parseInt(copy.toString());
			        	ret = (minDBVersion <= ver);
			        }
			        else {
			        	ret = false;
			        }
		        }
	        }
	        catch(Throwable thr) {	// something in data source information does not match
	        	ret = false;
	        }
        }
        else {
        	ret = false;
        }
        
        return ret;
    }
    
    protected boolean isDataRefreshIconShown() {
        // True while either the statement request or the table request is in progress.
        if (getEventHandler().m_statementReceive || getEventHandler().m_tableReceive) {
            return true;
        }
        
        return false;
    }
	
	/**
	 * Sets the formated dynamic statement information into the value fields of the page. This
	 * method handles also statements without information by setting the display to 'N/P'.
	 *
	 * @param	page Container The page which holds the dynamic SQL information.
	 * @param	data CounterTable The data which has been returned and will be presented.
	 */
	protected void setStatementInTextArea(Container page,CounterTable data) {
	JTextArea area = (JTextArea)m_detailsWindow.getUtilities().findSubComponent(page,"SQLStatementArea");
	VE_Explain_Button explain = (VE_Explain_Button)m_detailsWindow.getUtilities().findSubComponent(page,"VisualExplainButton");
	VE_Explain_Button sqlDetailButton = (VE_Explain_Button)m_detailsWindow.getUtilities().findSubComponent(page,"SQLDetailsButton");

		if (area != null) {
		StandardCounterLocator scl = new StandardCounterLocator(data);
			
			// "N/P" and a null database name remain if the counters are missing or the lookup
			// throws.
			String stmt = "N/P";
			boolean stmtTextExist = false;
			String dbName = null;
			// display texts for statements which are not available, not processed or not collected
			String na = new IntCounter("",0,(short)193,0,5).toString();
			String np = new IntCounter("",0,(short)215,0,5).toString();
			String nc = new IntCounter("",0,(short)195,0,5).toString();

			try {
				Counter cnt = scl.getCounter("DSQL312");
                
                if(cnt != null)
                {
                    stmt = cnt.toString();
                    // Both buttons are enabled only for real statement text. Placeholder results
                    // leave them in whatever state they were before.
                    if( !cnt.equals( np ) && !cnt.equals( na ) && !cnt.equals( nc ) )
                    {
                        stmtTextExist = true;
                    }                                 
                }
                
                cnt = scl.getCounter("DSQL321");
                 
                if (cnt != null) {
	                dbName = cnt.toString();
                }

			} catch (HostConnectionException hce) {
                // already set the defaults
			}

			area.setText(m_detailsWindow.getUtilities().breakUpStatement(stmt));
			
			// Enable Explain button only if stmt contains more than np, na or nc
			if (stmtTextExist) {
                sqlDetailButton.setSQL_Stmt(stmt);
                sqlDetailButton.setDB_Name(dbName);
                sqlDetailButton.setEnabled(true);
                sqlDetailButton.removeActionListener(m_eventHandler);
                sqlDetailButton.addActionListener(m_eventHandler);
                // Without Visual Explain installed, the explain button gets no statement and no
                // listener. Only the SQL details button is set up.
                if (VE_API_Client.isVeInstalled()) {
                    explain.setSQL_Stmt(stmt);
                    explain.setDB_Name(dbName);			
                    explain.removeActionListener(m_eventHandler);
                    explain.addActionListener(m_eventHandler);

                    if (VESupport.isVESupported(m_detailsWindow.getSubsystem().getDataSourceInformation())) {
                        explain.setEnabled(true);
                    }
                    else {
                        explain.setEnabled(false);
                        
                        TraceRouter.println(TraceRouter.STATISTIC,TraceRouter.COMPLETE,"Visual Explain Button has been disabled for statement " + stmt + " because the DB version combination is not supported");
                    }
                }
			}
            else {
				TraceRouter.println(TraceRouter.STATISTIC,TraceRouter.TRACE,"STMT is n/p , n/a or n/c !! Explain button is disabled!");
			}
		}
	}
	
    /**
     * Adds the data fetch checkbox to the toolbar of the current tab.
     *
     * @param page Container
     * @param actionCommand String
     * @param text String
     */
    private void addLoadDataCheckbox(Container page,String actionCommand,String text) {
        JTableToolBar toolBar = getTableToolbar(page);
        
        if (toolBar != null) {
            SwingUtilities.invokeLater(new Runnable() {
                private JTableToolBar m_toolBar = null;
                private String m_command = null;
                private String m_text = null;
                
                // Hands the values to the anonymous Runnable, which cannot take constructor
                // arguments, and returns it for invokeLater.
                public Runnable setData(JTableToolBar tb,String cmd,String txt) {
                    m_toolBar = tb;
                    m_command = cmd;
                    m_text = txt;
                    
                    return this;
                }
                
                public void run() {
                    JCheckBox checkBox = new JCheckBox();
                    
                    // Starts with the toolbar buttons disabled and the checkbox unchecked. The
                    // checkbox is created on the Swing thread because the toolbar is a live
                    // component.
                    setButtonsEnabled(m_toolBar,false);
                    checkBox.setOpaque(false);
                    checkBox.setName("Load data checkbox");
                    checkBox.setText(m_text);
                    checkBox.setActionCommand(m_command);
                    checkBox.addActionListener(getEventHandler());
                    
                    m_toolBar.addSeparator();
                    m_toolBar.add(checkBox);
                }
            }.setData(toolBar,actionCommand,text));
        }
	}
    
	/**
	 * Updates the text line in the bottom status bar according the short returned code of
	 * last host connection operation for the statistic details window.
	 *
	 * @param	hcReturnCode int Code of last host connection operation.
	 */
	private void updateStatusBar(int hcReturnCode) {
		String msg = null;
		
		// Only warning code 2 has a message. Any other code clears the text.
		switch(hcReturnCode) {
			case 2:
				msg = resNLSBMsg.getString("MSG_1400");
				break;
			default:
				msg = "";
				break;
		}
		
		m_detailsWindow.getStatusLine().getBaseControl().setText(msg);
	}

    /**
     * Refreshes all labels for container which hold the last timestamp information.
     *
     * @param data CounterTable The data for refreshing the labels.
     */
    public void refreshContainerLabels(CounterTable data) {
        if (!checkVersion(12,9)) {
	        String value = null;
	        
	        if (data != null) {
	            StandardCounterLocator scl = new StandardCounterLocator(data);
	            
	            try {
	                Counter c = scl.getCounter("LCTIMESTAMP");
	                
	                if (c != null) {
	                    value = c.toString().trim();
	                }
	            }
	            catch(Throwable thr) {
	                TraceRouter.printStackTrace(TraceRouter.STATISTIC,TraceRouter.ERROR,thr);
	            }
	        }
	        
	        // The value is kept so that labels created later by modifyContainerPage start with the
	        // latest timestamp. Missing data or a missing counter gives "N/P".
	        m_lastContainerTS = value != null ? value : "N/P";
	    
	        if (m_containerLabels != null) {
	            Iterator<JLabel> i = m_containerLabels.iterator();
	            
	            while (i.hasNext()) {
	                // Errors from a single label are swallowed so that the remaining labels are
	                // still updated.
	                try {
	                    i.next().setText(m_lastContainerTS);
	                }
	                catch(Throwable thr) {
	
	                }
	            }
	        }
        }
    }	
	
    /**
     * Adds a new label with the OS timestamp of last update to the 2 container pages.
     *
     * @param page Container The page to change.
     */
    private void modifyContainerPage(Container page) {
        JTableToolBar toolBar = getTableToolbar(page);
        
        if (toolBar != null) {
            SwingUtilities.invokeLater(new Runnable() {
                private JTableToolBar m_toolBar = null;
                
                public Runnable setData(JTableToolBar tb) {
                    m_toolBar = tb;
                    
                    return this;
                }
                
                public void run() {
                    JLabel introLabel = new JLabel();
                    JLabel valueLabel = new JLabel();

                    introLabel.setName("OS timestamp label");
                    introLabel.setText(MessageFormat.format("       {0}  ",resNLSB1.getString("STAT_OS_TIMESTAMP")));
                    introLabel.setLabelFor(valueLabel);
                    
                    valueLabel.setName("OS container timestamp label");
                    valueLabel.setText(m_lastContainerTS != null ? m_lastContainerTS : "N/P");
                    
                    // Built lazily on the Swing thread. Each container page adds its value label
                    // so refreshContainerLabels can update every copy.
                    if (m_containerLabels == null) {
                        m_containerLabels = new ArrayList<JLabel>();
                    }
                    
                    m_containerLabels.add(valueLabel);
                    
                    m_toolBar.addSeparator();
                    m_toolBar.add(introLabel);
                    m_toolBar.add(valueLabel);
                }
            }.setData(toolBar));
        }
    }
    
	/**
	 * To en- or disable all buttons in a tables toolbar.
	 *
	 * @param	element Component The spread page element which should hold the toolbar.
	 * @param	enable  boolean TRUE enables the button items, FALSE disables them.
	 */
	protected void setButtonsEnabled(Component element,boolean enable) {
	JTableToolBar toolBar = null;
	Component scan = element;

		// Walks up from the element to the nearest enclosing toolbar. If none is found, nothing
		// changes.
		while (scan != null) {
			if (scan instanceof JTableToolBar) {
				toolBar = (JTableToolBar)scan;
				break;
			}
			else {
				scan = scan.getParent();
			}
		}
				
		if (toolBar != null) {
		int count = toolBar.getComponentCount();
	
			for (int i = 0; i < count; i++) {
				scan = toolBar.getComponent(i);
			
				// Checkboxes are skipped so the load checkbox stays usable and can turn loading
				// back on.
				if (scan instanceof AbstractButton && !(scan instanceof JCheckBox)) {
					scan.setEnabled(enable);
				}
			}
		}
	}
	
	/**
	 * Returns the JTableToolBar which is nested in a swing container hierarchy.
	 *
	 * @param	toScan Container The spread page element which should hold the toolbar.
	 */
	private JTableToolBar getTableToolbar(Container toScan) {
	JTableToolBar ret = null;
	
		if (!(toScan instanceof JTableToolBar)) {
			for (int i=0; i<toScan.getComponentCount(); i++) {
			Component child = toScan.getComponent(i);
		
				if (child instanceof JTableToolBar) {
					ret = (JTableToolBar)child;
					break;
				}
				else {
					if (child instanceof Container) {
						ret = getTableToolbar((Container)child);
					
						if (ret != null) {
							break;
						}
					}
				}
			}
		}
		else {
			ret = (JTableToolBar)toScan;
		}
		
		return ret;
	}
	
	/**
	 * Returns the local instance of the eventhandler.
	 *
	 * @return	com.ibm.db2pm.statistics.detail.uwo.UWOGenericProcessor.EventHandler
	 */
	protected EventHandler getEventHandler() {
		if (m_eventHandler == null) {
			m_eventHandler = new EventHandler();
		}
		
		return m_eventHandler;
	}
}
