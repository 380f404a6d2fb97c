package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.log.control.GUI_LoadLog;
import com.ibm.db2pm.pwh.meta.control.GUI_MtTable;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CounterTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.AbstractList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.xml.sax.SAXException;

/**
 * This class contains the Panel, which helps to specify the time period for the filter conditions.
 * It allows the user to select a entry in the LoadLog table. The start and end time of the 
 * selected entry can then be added to the filter conditions.
 *  
 */
public class PanelTimeAssist extends JPanel implements ActionListener 
{

	private static final String COPYRIGHT = 
		  "(C) Copyright IBM Corp. 1985, 2002.\n";	
	private PMFrame theOwner = null;
	private PWHDialog theDialog = null;
	private GUIEntity theGuiEntity = null;
	private Layouter theLayouter = null;
	private PWHDispatcher theDispatcher = null;

	private JLabel labelLoadLog = null;
	private JScrollPane paneLoadLog = null;			//scrollpane for LoadLog Table
	private JTextArea fieldLoadLog = null;
	private JPanel panelSelectButtons = null;
	private JLabel labelStartTime = null;
	private JButton buttonStartTime = null;
	private JLabel labelEndTime = null;
	private JButton buttonEndTime = null;
	private JLabel labelLoadStep = null;
	private JButton buttonLoadStep = null;
	
	private JTextArea fieldExpr = null;
	private JScrollPane scrollPaneExpr = null;
	

	/**
	 * Creates this class.
	 * Instantiates the texts that are fixed.
	 * Adds the buttons as listener to this panel class.
	 * @param theOwner the current frame.
	 * @param theDialog the current dialog
	 * @param theGuiEntity the GUIEntity which contains the appropriate variables
	 */
	public PanelTimeAssist(PMFrame theOwner, PWHDialog theDialog, GUIEntity theGuiEntity)
		throws PMInternalException, SAXException
	{
		this.theOwner = theOwner;
		this.theDialog = theDialog;
		this.theGuiEntity = theGuiEntity;
		// initLayouter must run before init, because init fetches the table and scroll pane from
		// theLayouter. The listeners are added after init, which creates the buttons.
		initLayouter(theDialog);
		this.init();
		buttonStartTime.addActionListener(this);		
		buttonEndTime.addActionListener(this);
		buttonLoadStep.addActionListener(this);	
	}
	/**
	 * Creates this class.
	 * Instantiates the texts that are fixed. Calls method initLoadLog().
	 * Adds the buttons as listener to this panel class.
	 * @param theOwner the current frame.
	 * @param theDialog the current dialog
	 * @param theGuiEntity the GUIEntity which contains the appropriate variables
	 * @param theDispatcher the dispatcher used to retrieve the LoadLog entries and tables
	 */
	public PanelTimeAssist(
		PMFrame theOwner, 
		PWHDialog theDialog, 
		GUIEntity theGuiEntity,
		Dispatcher theDispatcher)
		throws PMInternalException, SAXException
	{
		// This constructor sets theDispatcher before initLoadLog, which needs it. The other
		// constructor does not fill the table and leaves theDispatcher null until setTheDispatcher
		// is called.
		this.theOwner = theOwner;
		this.theDialog = theDialog;
		this.theGuiEntity = theGuiEntity;
		this.theDispatcher = theDispatcher;
		initLayouter(theDialog);
		this.init();
		this.initLoadLog();
		buttonStartTime.addActionListener(this);		
		buttonEndTime.addActionListener(this);
		buttonLoadStep.addActionListener(this);	
	}

	/**
	 * Implements ActionListener.actionPerformed(ActionEvent).
	 * Reacts on the buttons buttonStartTime, buttonEndTime and buttonLoadStep.
	 * Inserts strings into the free expression field (fieldExpr) that depend on the button that was pressed.
	 * The strings that are attached depend on the type of the selected row in the LoadLog table, 
	 * e.g. ACCOUNTING, STATISTICS etc.
	 * @param event the event
	 */
	public void actionPerformed(ActionEvent event)
	{	
		try{
		
			if (event.getSource() == this.buttonStartTime || event.getSource() == this.buttonEndTime 
				|| event.getSource() == this.buttonLoadStep)
			{			
				// get the selected entry in the LoadLog table
				CounterTableModel model = (CounterTableModel)theLayouter.getTable("TIME_ASSIST_LAYOUT_TABLE").getModel();
				Hashtable entry = model.getFirstSelectedHashRow();
				
				// No selected row, or a row without a load type, leaves the expression untouched.
				if (entry == null)
					return; // cancel
				
				String loadType = (String)entry.get("LL_LOADTYPE");
				if (loadType == null)
					return; // cancel
				
				// get the tablenames used in this entry
				if (this.theGuiEntity == null)
					return;
				Vector tableNames = (Vector)this.theGuiEntity.getVector("LL_TABLENAMES");
				String domain = this.theGuiEntity.getString("LL_DOMAIN");
				
				if (tableNames == null)
					return;
				if (tableNames.isEmpty())
					return;
				if (domain == null)
					return;
					
				Long pwhModelId = theGuiEntity.getPwhModelId();
				Long metaModelId = Dispatcher.META_MODEL_ID; 	
				Long objectType = new Long(0);	
								
				// A first element of "ALL" stands for every table. The vector is cleared and
				// refilled with the trimmed names of all meta tables, so the rest of the method
				// works on real names only.
				if (tableNames.firstElement().equals("ALL"))
				{
					tableNames.removeAllElements();
					AbstractList metaCompleteList =
										theDispatcher.retrieve(pwhModelId, metaModelId, objectType);				
					Iterator it = metaCompleteList.iterator();
				
					while (it.hasNext()){
						GUI_MtTable mt = (GUI_MtTable) it.next();
						tableNames.addElement(
										((String)mt.getString("MT_TABLE_NAME")).trim());
					}					
				}	
												
				
				// A load type not listed here leaves tableType empty. None of the branches in the
				// intersection loop adds a name for such a type, so the intersection stays empty
				// and only the message box appears.
				String tableType = "";
				// get the type of the LoadLog entry
				if (loadType.equals("ACCOUNTING"))
					tableType = "ACCT";
				else if (loadType.equals("STATISTICS"))
					tableType = "STAT";
				else if (loadType.equals("Bufferpool Activity"))
					tableType = "BP";
				else if (loadType.equals("Database Activity"))
					tableType = "DB";
				else if (loadType.equals("SQL Activity"))
					tableType = "SQL";									
				
				Vector reportTables = new Vector();
				AbstractList rpList =
									theDispatcher.getReportTables(pwhModelId, metaModelId, tableType);				
				Iterator it = rpList.iterator();
			
				while (it.hasNext()){
					GUI_MtTable mt = (GUI_MtTable) it.next();
					reportTables.addElement(
									((String)mt.getString("MT_TABLE_NAME")).trim());
				}
								
				
				
				// here we have now all tablenames for this entry from our LoadLog table
				// Compare it with the REPORT table type tables.
				// The intersection indicates the table from which we could build the report.
				
				Vector intersectionTables = new Vector();
				String tableName;
				
				Iterator it2 = tableNames.iterator();
				while(it2.hasNext())
				{
					tableName = (String)it2.next();
					// Names are trimmed before the lookup in reportTables. The lookup is an exact
					// String.equals match through Vector.contains.
					tableName = tableName.trim();
						
	
					// STATISTICS and ACCOUNTING accept every table that is also a report table of
					// their type.
					if (loadType.equals("STATISTICS") || loadType.equals("ACCOUNTING"))
					{
						if (reportTables.contains(tableName))
						{
							// this table name is present
							intersectionTables.addElement(tableName);
						}
					}															
					else if (loadType.equals("Bufferpool Activity") 
							|| loadType.equals("Database Activity"))
					{
						if (reportTables.contains(tableName))
						{
							// this table name is present
							if (tableName.startsWith("EVM") 
								&& !tableName.equals("EVM_CONNECTION_HEADER"))
							{
								intersectionTables.addElement(tableName);
							}
						}
					}
					else if (loadType.equals("SQL Activity"))
					{
						if (reportTables.contains(tableName))
						{							
							// this table name is present
							if ( tableName.equals("EVM_STMT_OPERATIONS") || tableName.equals("EVM_HEADER") )
							{
								intersectionTables.addElement(tableName);
							}
						}
					}
				}		
				

				
				// This is captured before any table name is inserted so that the check further
				// down can tell whether a name went in.
				int caretPosition = this.fieldExpr.getCaretPosition();			
				String usedTableName = "";
				
				
				if (intersectionTables.isEmpty())
				{
					LOGDialog msgLogDialog = new LOGDialog(this.theOwner);							
			  		MessageBox mb = new MessageBox(this.theOwner, msgLogDialog.getMsgBundle(), 2);
			  		mb.showMessageBox(5004);
				}
				else if(intersectionTables.size() == 1)
				{
						usedTableName = (String)intersectionTables.firstElement();
						int caretPositionForUsedTableName = this.fieldExpr.getCaretPosition();

						if (domain.equals("QRY"))
						{
							// In the QRY domain the table name is qualified with "DB2PM."; other
							// domains insert the bare name.
							String qualifiedName = "DB2PM." + usedTableName;
							this.fieldExpr.insert(qualifiedName, caretPositionForUsedTableName);
							// The caret is placed right after the qualified name. For example,
							// caret 4 and "DB2PM.T" (7 characters) give caret 11. This moved caret
							// is what lets the column text be appended below.
							this.fieldExpr.setCaretPosition(
									qualifiedName.length() + caretPositionForUsedTableName);							
						}
						else
						{
							this.fieldExpr.insert(usedTableName, caretPositionForUsedTableName);
							this.fieldExpr.setCaretPosition(
									usedTableName.length() + caretPositionForUsedTableName);	
						}

				}
				else
				{
					// With several candidates the user picks one in a dialog, and usedTableName is
					// what that dialog reports. It decides below between the header and event
					// columns.
					if (intersectionTables.size() > 1)
					{
						// more than one name in intersection.
						// show another dialog in which the user can select the appropriate name
						GUIEntity selectTableNameCtrl = new GUI_LoadLog();
						selectTableNameCtrl.setVector("LL_TABLENAMES", intersectionTables);
						selectTableNameCtrl.setString("LL_DOMAIN", domain);
						PWHTimeAssistTableDialog selectTableName = 
														new PWHTimeAssistTableDialog(this.theOwner, selectTableNameCtrl);
						selectTableName.showDialog(true, this.fieldExpr);
						usedTableName = selectTableName.getSelectedTableName();	
					}				
				}
				
					
				// the free expression (fieldExpr) gets changed only if the caretPosition is not the same as taken initially
				if (this.fieldExpr.getCaretPosition() != caretPosition)
				{
					String caretName = null;
					
					if (event.getSource() == this.buttonStartTime)
					{
						String value = (String)entry.get("LL_STARTTS");
						caretName = ">='" + value + "'";		
	
						if (loadType.equals("STATISTICS"))
							caretName = "BEGIN_REC_TSTAMP" + caretName;
						else if (loadType.equals("ACCOUNTING"))
							caretName = "INTERVAL_TIME" + caretName;
						else if (loadType.equals("Bufferpool Activity"))
						{
							// use table type for bufferpool evmon							
							if (usedTableName.equals("EVM_HEADER"))
								caretName = "START_TIME" + caretName;
							else
								caretName = "EVENT_TIME" + caretName;
						}
						else if (loadType.equals("Database Activity"))
						{
							if (usedTableName.equals("EVM_HEADER"))
								caretName = "START_TIME" + caretName;
							else
								caretName = "DISCONN_TIME" + caretName;								
						}
						else if (loadType.equals("SQL Activity"))
						{
							if (usedTableName.equals("EVM_HEADER"))
								caretName = "START_TIME" + caretName;
							else
								caretName = "START_TIME" + caretName;								
						}																			
					} 
					else if (event.getSource() == this.buttonEndTime)
					{
						String value = (String)entry.get("LL_STOPTS");
						caretName = "<='" + value + "'";
							
						if (loadType.equals("STATISTICS"))
							caretName = "END_REC_TSTAMP" + caretName;
						else if (loadType.equals("ACCOUNTING"))
							caretName = "INTERVAL_TIME" + caretName;
						else if (loadType.equals("Bufferpool Activity"))
						{
							// use table type for bufferpool evmon
							
							if (usedTableName.equals("EVM_HEADER"))
								caretName = "STOP_TIME" + caretName;
							else
								caretName = "EVENT_TIME" + caretName;
						}
						else if (loadType.equals("Database Activity"))
						{
							// use table type for database evmon							
							if (usedTableName.equals("EVM_HEADER"))
								caretName = "STOP_TIME" + caretName;
							else
								caretName = "DISCONN_TIME" + caretName;								
						}	
						else if (loadType.equals("SQL Activity"))
						{
							// use table type for sql evmon							
							if (usedTableName.equals("EVM_HEADER"))
								caretName = "STOP_TIME" + caretName;
							else
								caretName = "STOP_TIME" + caretName;								
						}																												
					} 
					else if (event.getSource() == this.buttonLoadStep)
					{
						String value = (String)entry.get("LL_ID");
						value = "=" + value;
							
						// STATISTICS and ACCOUNTING tables reference the load step as STEPLOGID;
						// all other types use LL_ID.
						if (loadType.equals("STATISTICS") || loadType.equals("ACCOUNTING"))	
							caretName = "STEPLOGID" + value;
						else	
							caretName = "LL_ID" + value;										
					}
											
					int caretPositionForExpr = this.fieldExpr.getCaretPosition();
					// The appended text is "." + column + operator + value + " ". For example,
					// after the name "T" with STATISTICS and the start button, the result is
					// "T.BEGIN_REC_TSTAMP>='<LL_STARTTS value>' ". The leading dot joins the
					// column to the table name inserted just before it.
					this.fieldExpr.insert("."+caretName + " ", caretPositionForExpr);
					// The caret moves past the inserted text, including the trailing blank, so the
					// next insertion follows it. For example, caret 10 plus 12 inserted characters
					// gives caret 22.
					this.fieldExpr.setCaretPosition(("."+caretName + " ").length() + caretPositionForExpr);	
					this.fieldExpr.requestFocus();
				}								
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}		
	}

	/**
	 * Returns the content of the free expression field.
	 */
	public String getTimeFilter(){
		return this.fieldExpr.getText();
	}	
	
	/**
	 * Initializes and adds the fields and buttons to the panel.
	 */
	private void init()
	{		
		
		// The LoadLog label and table span two columns in rows 0 and 1. Row 2 holds the button
		// panel in column 0 and the growing expression field in column 1.
		this.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints1 = null;

		// the label above the LoadLog
		labelLoadLog = new JLabel(LOG_NLS_CONST.TIME_ASSIST_LABEL_LOADLOG);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;		
		gridBagConstraints.ipady = 6;			
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;		
		gridBagConstraints.fill = GridBagConstraints.NONE;	
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(3,10,0,0);
		this.add(this.labelLoadLog, gridBagConstraints);
		
		// here the table information is to be set			
		paneLoadLog = theLayouter.getScrollPane("TIME_ASSIST_LAYOUT_TABLE");
		gridBagConstraints1 = new GridBagConstraints();		
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;		
		gridBagConstraints1.ipady = 6;	
		gridBagConstraints1.gridwidth = 2;		
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;		
		gridBagConstraints1.fill = GridBagConstraints.BOTH;	
		gridBagConstraints1.weightx = 1;
		gridBagConstraints1.weighty = 1;
		gridBagConstraints1.insets = new Insets(3,10,0,10);
		// This text area is not added to the panel. Its preferred size for 5 rows by 70 columns
		// sizes the LoadLog scroll pane, and setEnabled also toggles it.
		this.fieldLoadLog = new JTextArea(5,70);
		this.fieldLoadLog.setWrapStyleWord(true);
		this.fieldLoadLog.setLineWrap(true);	
		this.paneLoadLog.setPreferredSize(fieldLoadLog.getPreferredSize());
		this.add(this.paneLoadLog, gridBagConstraints1);	
		
		// panel with start time, end time and load step buttons
		panelSelectButtons = new JPanel(); 
		panelSelectButtons.setLayout(new GridBagLayout());		
		
		labelStartTime = new JLabel(LOG_NLS_CONST.TIME_ASSIST_LABEL_STARTTIME);
		gridBagConstraints = new GridBagConstraints();		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;	
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;				
		gridBagConstraints.ipady = 6;					
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.insets = new Insets(3,10,0,0);
		this.panelSelectButtons.add(this.labelStartTime, gridBagConstraints);	
		
		buttonStartTime = new JButton(new ImageIcon(this.getClass().getResource("/arrow-sort-right.gif")));
		gridBagConstraints = new GridBagConstraints();		
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;	
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;			
		gridBagConstraints.insets = new Insets(3,10,0,0);
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		// Tabbing out of the LoadLog table moves focus to the start-time button.
		this.theLayouter.getTable("TIME_ASSIST_LAYOUT_TABLE").setNextFocusableComponent(buttonStartTime);
		this.panelSelectButtons.add(this.buttonStartTime, gridBagConstraints);
				
		labelEndTime = new JLabel(LOG_NLS_CONST.TIME_ASSIST_LABEL_ENDTIME);
		gridBagConstraints = new GridBagConstraints();		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;	
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;				
		gridBagConstraints.ipady = 6;					
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.insets = new Insets(3,10,0,0);		
		this.panelSelectButtons.add(this.labelEndTime, gridBagConstraints);	
				
		buttonEndTime = new JButton(new ImageIcon(this.getClass().getResource("/arrow-sort-right.gif")));
		gridBagConstraints = new GridBagConstraints();		
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;	
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;		
		gridBagConstraints.insets = new Insets(3,10,0,0);
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		this.panelSelectButtons.add(this.buttonEndTime, gridBagConstraints);	

		labelLoadStep = new JLabel(LOG_NLS_CONST.TIME_ASSIST_LABEL_LOADSTEP);
		gridBagConstraints = new GridBagConstraints();		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;	
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;				
		gridBagConstraints.ipady = 6;					
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.insets = new Insets(3,10,0,0);
		this.panelSelectButtons.add(this.labelLoadStep, gridBagConstraints);	
				
		buttonLoadStep = new JButton(new ImageIcon(this.getClass().getResource("/arrow-sort-right.gif")));
		gridBagConstraints = new GridBagConstraints();		
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;	
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;			
		gridBagConstraints.insets = new Insets(3,10,0,0);
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		this.panelSelectButtons.add(this.buttonLoadStep, gridBagConstraints);	
		
		GridBagConstraints gridBagConstraintsButtons = new GridBagConstraints();		
		gridBagConstraintsButtons.gridx = 0;
		gridBagConstraintsButtons.gridy = 2;
		gridBagConstraintsButtons.gridwidth = 1;
		gridBagConstraintsButtons.fill = GridBagConstraints.NONE;
		gridBagConstraintsButtons.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraintsButtons.weightx = 0;
		gridBagConstraintsButtons.weighty = 0;
		gridBagConstraintsButtons.insets = new Insets(3,10,0,10);
		this.add(this.panelSelectButtons, gridBagConstraintsButtons);			
		
		// here the free expression text field/area is to be set
		this.fieldExpr = new JTextArea(5,40);		
		this.fieldExpr.setWrapStyleWord(true);
		this.fieldExpr.setLineWrap(true);		
		this.scrollPaneExpr = new JScrollPane(this.fieldExpr);
					
		GridBagConstraints gridBagConstraintsExpr = new GridBagConstraints();		
		gridBagConstraintsExpr.gridx = 1;
		gridBagConstraintsExpr.gridy = 2;
		gridBagConstraintsExpr.gridwidth = 1;
		gridBagConstraintsExpr.fill = GridBagConstraints.BOTH;
		gridBagConstraintsExpr.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraintsExpr.weightx = 1;
		gridBagConstraintsExpr.weighty = 1;
		gridBagConstraintsExpr.insets = new Insets(3,10,0,10);		
		this.add(scrollPaneExpr, gridBagConstraintsExpr);

		// set border title from LOG_NLS_CONST
		this.setBorder(BorderFactory.createTitledBorder(LOG_NLS_CONST.TIME_ASSIST_BORDER_TITLE));
	}

    /** Initializes a new Layouter object and sets the persistence-key and adds the layout 
	 * for the table to it. This Layouter instance handles the layout related information for the table. 
	 * @param theDialog the dialog
	 */
    private void initLayouter(PWHDialog theDialog) throws
		PMInternalException, SAXException
	{
		this.theLayouter = new Layouter(theDialog, theDialog);
		String persistenceSuffix = theDialog.getDialogPersistenceKey();
		String persistenceKey = "PWH.LOG.TIME_ASSIST_LAYOUT_TABLE";
		// The dialog's own key is appended to the common key, for example
		// "PWH.LOG.TIME_ASSIST_LAYOUT_TABLE.<suffix>", so each dialog keeps its own table
		// settings.
		this.theLayouter.setPersistenceKey(persistenceKey + "." + persistenceSuffix);
		PWHTableCellRenderer tableCellRenderer = new PWHTableCellRenderer();
		this.theLayouter.addLayout("TIME_ASSIST_LAYOUT_TABLE", 
																					LOG_XML_CONST.TABLE_TIME_ASSIST, tableCellRenderer);
	}
	
	/**
	 * Retrieves the LoadLog entries matching the variables of theGuiEntity and puts them
	 * into the paneLoadLog table. Disables the panel if the table stays empty.
	 */
	public void initLoadLog()
	{
		try{
	
			// get DOMAIN and TABLENAMES of theGuiEntity 
			String domain = this.theGuiEntity.getString("LL_DOMAIN");
			Vector tableNames = (Vector)this.theGuiEntity.getVector("LL_TABLENAMES");
			// initialize the LoadLog type
			String loadType = "";
			if (tableNames == null)
				return;
			if (tableNames.isEmpty())
				return;
			if (domain == null)
				return;
			
			// handle only ROT domain for initializing the loadType
			if (domain.equals("ROT"))
			{
				String tableName = (String)tableNames.firstElement();
				// The load type is derived only from the first table name. Other prefixes, and
				// domains other than ROT, leave it empty.
				if (tableName.startsWith("DB2PM_STAT"))
					loadType = "STATISTICS";
				else if (tableName.startsWith("DB2PMSACCT"))
					loadType = "ACCOUNTING";			
			}
			
			// call the dispatcher with arguments
			Long pwhModelId = theGuiEntity.getPwhModelId();
			Long logModelId = Dispatcher.LOG_MODEL_ID;
			Long prjName = new Long(0);		
			Long objectType = this.theGuiEntity.getLong("LL_OBJECTTYPE");
			
			AbstractList records = (AbstractList)theDispatcher.retrieve(pwhModelId,
																 logModelId,
																 prjName,
																 objectType);			
			
			// Initial capacity 64, growing by 32 elements at a time.
			Vector entries = new Vector(64, 32);
			Iterator iter = records.iterator();
			
			// transfer the collected data from records to entries			
			while(iter.hasNext())
			{
				
				GUIEntity element = (GUI_LoadLog)iter.next();	
				
				// An empty loadType shows all LoadLog entries except those of type CAT; otherwise
				// only entries of exactly that type are shown.
				if (loadType.equals(""))
				{
					// load-type is not STATISTICS or ACCOUNTING, handling all entries except CAT LoadType 
					String elementLoadType = element.getString("LL_LOADTYPE");
					if (!elementLoadType.equals("CAT"))
						entries.add(element.getAttributes());
				}
				else
				{
					// handle load-type, which is either STATISTICS or ACCOUNTING until this point
							if (element.getString("LL_LOADTYPE").equals(loadType))
							{
								entries.add(element.getAttributes());
							}
				}
					}
			
			// paneLoadLog is reassigned here, so setEnabled afterwards acts on the pane returned
			// with the entries.
			this.paneLoadLog = theLayouter.getScrollPane("TIME_ASSIST_LAYOUT_TABLE", entries);
	
			// With no matching LoadLog rows the whole panel is disabled, buttons and expression
			// field included.
			if (theLayouter.getTable("TIME_ASSIST_LAYOUT_TABLE").getModel().getRowCount() == 0)
			{
				setEnabled(false);
			}
		}		
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}		
	
	
	/**
	 * Calls method makeTableSettingsPermanent() of theLayouter. 
	 */
	public void makeTableSettingsPermanent(){
		this.theLayouter.makeTableSettingsPermanent();
	} 
	
	/**
	 * Resets the content of the field fieldExpr (free expressions).
	 */
	public void reset()
	{
		this.fieldExpr.setText("");
	}

	/**
	 * Resets the content of the field fieldExpr (free expressions)
	 * to the string value passed to it.
	 * @param resetString the string value to which the field fieldExpr is to be set
	 */
	public void reset(String resetString)
	{
		this.fieldExpr.setText(resetString);
	}
	

/**
 * @see javax.swing.JComponent#setEnabled(boolean)
 * @param enabled indicates whether the component is enabled or not
 */
public void setEnabled(boolean enabled) {
	// The child components are toggled explicitly because disabling a JPanel does not disable its
	// children. init must have run first, since all these fields are created there.
	super.setEnabled(enabled);
	this.buttonStartTime.setEnabled(enabled);
	this.buttonEndTime.setEnabled(enabled);
	this.buttonLoadStep.setEnabled(enabled);
	this.fieldLoadLog.setEnabled(enabled);	
	this.paneLoadLog.setEnabled(enabled);						
	this.fieldExpr.setEnabled(enabled);
}

/**
 * Sets the default tab key behaviour for focus change operations.
 * @param theComponent the component to which the focus is to be set
 */
public void setNextFocusableComponent(JComponent theComponent) {
	// Tabbing out of the expression field moves focus to the given component.
	this.fieldExpr.setNextFocusableComponent(theComponent);
}	

/**
 * @param theDispatcher The theDispatcher to set.
 */
public void setTheDispatcher(PWHDispatcher theDispatcher) {
	this.theDispatcher = theDispatcher;
} 

}
