package com.ibm.db2pm.pwh.qre.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.qre.control.QueryExecutionDispatcher;
import com.ibm.db2pm.pwh.qre.control.QueryExecutionEvent;
import com.ibm.db2pm.pwh.qre.control.QueryExecutionListener;
import com.ibm.db2pm.pwh.qre.model.QRE_Exception;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.roa.view.ROA_NLS_CONST;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.help.BadIDException;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Dialog showing a query's SQL on tab 0 and its result rows on tab 1. The query runs through a
 * dispatcher created on the first execute and reused for later ones.
 */
public class PWHExecuteQueryDialog extends QREDialog
{

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + 
											 "5724-F89\n" + 
											 "5724-F90\n" + 
											 "5655-J49\n" + 
											 "5655-J50\n" + 
											 "5697-H82\n" +
											 "\n" +
											 "(C) Copyright IBM Corp. 1985, 2009.\n";
  
	private PWHMainWindow owner = null;
 
	// GUI query hosted in this dialog
	private GUI_Query guiQuery;	
	private GUI_Query execQuery;

	private PWHDispatcher dispatcher;
  
	// Main control elements	 
	private JTabbedPane tabbedPane = null;

	private PanelViewSql panelViewSql = null;
	public PanelViewResult panelViewResult = null;
	
	// variables pool
	private Hashtable variablesPool = new Hashtable();

	// result set meta data to create corresponding table
	private ResultSetMetaData resultMetaData = null; 

	// dispatcher for executing of a query
	private QueryExecutionDispatcher transactionDispatcher = null;

	// listener to get response from dispatcher
	private QueryExecutionListener transactionListener = null; 

	// lets have a status line here
	protected JLabel statusLine = new JLabel ("");

	// label with a path of the query
	protected JTextField labelPath = null;
	
	public PWHExecuteQueryDialog(PMFrame owner, GUI_Query guiQuery) throws QRE_Exception, PWH_Exception, PMInternalException
	{
		super(owner);

		// owner must be a PWHMainWindow; anything else fails this cast.
		this.owner = (PWHMainWindow)owner;
		this.guiQuery = guiQuery;
	  
		this.initialize(owner);
		// Set after initialize has built the layout.
		this.restrictToMinimumSize = true;
	}

	/**
	 * <p>Override this method to define and switch to different help topics
	 * dependent on what panel the user is currently viewing.
	 */
	protected void buttonHelpPressed()
	{
		String helpId = new String();

		// Tab indices follow the order the tabs are added in initialize: 0 is SQL, 1 is result.
		// Panel states 1 to 3 pick a topic; any other state falls back to the general topic.
		if(tabbedPane.getSelectedIndex() ==0)
		{
			switch(panelViewSql.getPanelState())
			{
				case 1:
					helpId = QRE_HELP_CONST.PWH_QRE_VIEW_GENERAL;
					break;

				case 2:
					helpId = QRE_HELP_CONST.PWH_QRE_VIEW_TIME_ASSIST;
					break;

				case 3:
					helpId = QRE_HELP_CONST.PWH_QRE_VIEW_VARIABLES_ASSIST;
					break;
					
				default:
					helpId = QRE_HELP_CONST.PWH_QRE_VIEW_GENERAL;
			}
		}
		else if(tabbedPane.getSelectedIndex() ==1)
		{
				helpId = QRE_HELP_CONST.PWH_QRE_VIEW_RESULT;
		}
		
		try
		{
			HelpFrame.getInstance().displayHelpFromModal(this, helpId);
		}
		catch(BadIDException bide)
		{
			// An unknown help id shows a message box instead of propagating.
			MessageBox msgBox = new MessageBox();

			msgBox.showMessageBox ( 
					2501,
					MessageBox.ICON_INFORMATION );
		}
	}

	/**
	 * <p>Performs custom dialog create operations.<br>
	 * 
	 * <p>This implementation simply returns with true.
	 * 
	 * @return True if custom create operations were performed successfully. 
	 */
	protected boolean create()
	{
		// nothing to do
		return true;
	}

	/**
	* <p>Releases resources allocated by the <code>PMDialog</code> before the 
	* dialog frame is closed.
	* 
	* <p><b>Note:</b> Overriding the implementation of the <b>dispose</b> method
	* requires you to call <b>dispose</b> on super to make the <code>PMDialog</code>
	* work properly.
	*/ 
	public void dispose()
	{
		// cleaning...
		try
		{
			// remove listener
			if (transactionDispatcher != null && transactionListener != null)
			{
				// Removing the listener first keeps callbacks from reaching the dialog while it is
				// torn down. Each step has its own try, so one failure cannot skip the others or
				// super.dispose.
				transactionDispatcher.removeListener(transactionListener);
			}
			
		} catch (Exception e) {}
		try
		{				
			if (transactionDispatcher != null)
			{
				// stop dispatcher
				transactionDispatcher.stop();
			}
			
		} catch (Exception e) {}
	 	try
		{
			// Save the table settings to persistence
			panelViewSql.makeTableSettingsPermanent();
		} catch (Exception e) {}	 	

		// now ready to call dispose() of super class
	  	super.dispose();
   	}
 
	/*
	 * execute query
	 */  
	public void execute()
	{
		Vector variables;

		// get variables to persistence...
		try
		{
			// Current name/value pairs are merged into the pool by name, so a later value replaces
			// an earlier one. Hashtable takes no null key or value, so a null name or value throws
			// here and the pool is not persisted.
			variables = panelViewSql.getVariables();
			Iterator iter = variables.iterator();
			while (iter.hasNext())
			{
				Hashtable variable = (Hashtable)iter.next();
				String varName = (String)variable.get(ROA_NLS_CONST.ROT_COL_NAME);
				String varValue = (String)variable.get(ROA_NLS_CONST.ROT_COL_VALUE);
				
				variablesPool.put(varName, varValue);
			}

			// Saved under the same two keys that initialize reads back, so the values outlive this
			// dialog.
			PersistenceHandler.setPersistentObject("PWH_DIALOG","PWH_VARIABLES_POOL_KEY",variablesPool);
			
		}
		catch (Exception e)
		{
			// The error is only reported; the query is still executed by the block below.
			this.setCursor(defaultCursor);
			((PWHMainWindow)theOwner).handleExceptionPublic(new PMInternalException(e));
		}

		try
		{
			// set status, make temporarily inactive the Execute button
			setStatusLine(QRE_NLS_CONST.STATUS_STARTING_QUERY);

			// The result tab and Execute stay disabled until rowsFetched, exceptionOccurred or the
			// catch below turns them back on.
			tabbedPane.setEnabledAt(1,false);

			panelViewSql.enableExecute(false);

			// Cleared so metadata from a previous run is not kept; executionDone sets it again.
			resultMetaData = null;

			// work with a copy of the query
			execQuery = (GUI_Query)guiQuery.clone();

			// fill in GUI_Query expression field
			execQuery.setString("Q_EXPRESSION", panelViewSql.getExpression());

			// reset the result view
			panelViewResult.resetView();

			// set query in result view
			panelViewResult.setQuery(execQuery);

			// set syntax expression in result view text pane
			panelViewResult.setTextPane(execQuery.getString("Q_EXPRESSION"));
					
			// check whether dispatcher has been started yet
			if (transactionDispatcher == null)
			{
				// create dispatcher with listener and start it
				transactionDispatcher = (QueryExecutionDispatcher)owner.getTheDispatcher (guiQuery.getPwhModelId()). getTransactionDispatcher(guiQuery);
	
				// create and add transaction listener to dispatcher
				transactionListener = new MyTransactionListener();
				// The listener is registered only once, together with the dispatcher. dispose
				// removes it before stopping the dispatcher.
				transactionDispatcher.addListener(transactionListener);

				// let's start the dispatcher !
				transactionDispatcher.start();
			}

			// Each Execute queues one more execute transaction on the same dispatcher. The
			// listener callbacks below re-enable the controls disabled above.
			transactionDispatcher.addTransactionExecuteQuery(execQuery);
	 	}
		catch (Exception e)
		{
			// make active the Execute button
			panelViewSql.enableExecute(true);
			tabbedPane.setSelectedIndex(0);
			
			((PWHMainWindow)theOwner).handleExceptionPublic(new PMInternalException(e));
		}
	}

	/**
	 * Queues a request for 1000 more rows of execQuery. execute must have run first, else
	 * transactionDispatcher is still null here.
	 */
	public void getNextRows()
	{
		// set status
		setStatusLine(QRE_NLS_CONST.STATUS_FETCHING_ROWS);

		// add to transaction dispatcher TransactionGetNextRows
		transactionDispatcher.addTransactionGetNextRows(1000, execQuery);

	}

	/**
	 * <p>Get hosted variables pool.
	 * 
	 * @return Hashtable
	 */
	public Hashtable getVariablesPool()
	{
		return this.variablesPool;
	}
	
	
  	/**
   	* Intialize dialog
   	*
   	* <p><b>Note:</b> If you override the implementation of <b>initialize</b>,
   	* call the implementation of super first. Then apply your own modifications
   	* afterwards.
   	* 
   	*/
	protected void initialize(PMFrame owner) throws QRE_Exception, PWH_Exception, PMInternalException
	{
		super.setName("QueryExecutionDialog");
		super.setTitle(QRE_NLS_CONST.EXECUTE_QUERY_DIALOG_TITLE);
	  	// This second name replaces the first, so the persistence key becomes "PWH.QRE.Query
	  	// execution dialog".
	  	super.setName("Query execution dialog");
	  	super.dialogPersistenceKey = new StringBuilder ("PWH.QRE.").append(super.getName()).toString ();
	  	// Set before the dispatcher lookup below, which casts theOwner.
	  	super.theOwner = owner;

		// save reference to dispatcher
		this.dispatcher = ((PWHMainWindow)theOwner).getTheDispatcher(guiQuery.getPwhModelId());

		// set main window listener
		MyWindowListener windowListener = new MyWindowListener();
		super.addWindowListener(windowListener);

		// set dialog mode
		super.dialogMode = 1;
	  
		// set transaction mode
		super.transactionMode = 1;

		// Restores the pool saved by execute. When nothing is stored yet, an empty table is used.
		variablesPool = (Hashtable)PersistenceHandler.getPersistentObject("PWH_DIALOG", "PWH_VARIABLES_POOL_KEY");

		if (variablesPool == null)
		{
			variablesPool = new Hashtable();
		}
		
		GridBagConstraints constraint = new GridBagConstraints();
		// create and add labelPath
	 	labelPath = new JTextField(guiQuery.getPath());
	 	labelPath.setBackground (SystemColor.menu);
		labelPath.setEditable(false);

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.weightx = 1.0;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.ipady = 6;

		// setting insets (margins) so we can have a few 
		// pix space till the next element
		constraint.insets = new Insets(0,0,10,0);
		super.panelUserDefined.add(labelPath,constraint);


		//create tab pane
		tabbedPane = new JTabbedPane();
		
		tabbedPane.getAccessibleContext().setAccessibleName(QRE_NLS_CONST.ACC_PWH_QRE_VIEW_SQL_TABBED_PANE);
		
		// create panel to view sql-select-statement
		panelViewSql = new PanelViewSql((PWHMainWindow)theOwner, this, guiQuery);

		// create panel to view result of query
		panelViewResult = new PanelViewResult((PWHMainWindow)theOwner, this, guiQuery);
		
    	// The add order fixes the tab indices 0 and 1 used throughout this class.
    	tabbedPane.add(panelViewSql, QRE_NLS_CONST.TABBED_PANE_VIEW_SQL);
    	tabbedPane.add(panelViewResult, QRE_NLS_CONST.TABBED_PANE_VIEW_RESULT);
    	
		// Disabling the second tab, as for the first there are no results  
		tabbedPane.setEnabledAt(1,false);

		// create and add tabbedPane
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.insets = new Insets(0, 0, 0, 0);
		// Row 1 gets all extra height (weighty 1.0), while the path field in row 0 keeps its
		// height.
		super.panelUserDefined.add (tabbedPane, constraint);
 

		// set up the status line
		getStatusLine().setBaseControl(statusLine);
		getStatusLine().setVisible (true);
	}

	public void setStatusLine(String info)
	{
		statusLine.setText(info);
	}

	/**
	 * <p>Performs the control setup in case of dialog mode create. This
	 * implementation makes the dialog's Apply and Ok invisible and renames 
	 * the Cancel button with Close.
	 * 
	 * <p><b>Note:</b> If you override the <code>setupCreateControls</code> method, 
	 * you must call the implementation of super first.
	 */
	protected void setupCreateControls() 
	{
		super.setupCreateControls();
	
		super.panelButton.buttonApply.setVisible(false); 
		super.panelButton.buttonOk.setVisible(false); 
		// Only Close remains, and it is the default button, so Enter closes the dialog.
		super.panelButton.buttonCancel.setText(QRE_NLS_CONST.BUTTON_LABEL_CLOSE);
		
		// set Cancel as default button:
		getRootPane().setDefaultButton(panelButton.buttonCancel);
	}

	public void showDialog()
	{
		super.showDialog (false, true, guiQuery.getPwhModelId(),
				guiQuery.getChildModelId(), guiQuery.getObjectId());
	}

	/*
	 * Disposes the dialog when the window is closing.
	 */
	private class MyWindowListener extends WindowAdapter
	{
	    /**
	     * Closing the window runs dispose, so removing the listener, stopping the dispatcher and
	     * saving table settings also happen on close.
	     */
	    public void windowClosing(WindowEvent e)
      {
			// call dispose method
			dispose();
		}
	} 

  /*
   * This listener will be added to the query execution
   * transaction dispatcher.
   */
	private class MyTransactionListener implements QueryExecutionListener
  	{
  		/**
  		 * The fetch is queued before the table is built; rows are added later in rowsFetched.
  		 */
  		public void executionDone(QueryExecutionEvent e)
  		{
  			try
			{
				// now fetch rows for the first time to have data
				getNextRows();
	  			  
  				// execution is done, get the ResultSetMetaData object to construct the table 
  				// containing result set data
  				resultMetaData = e.getMetaData();

  				// create the result table
  				panelViewResult.setTextPane(execQuery.getString("Q_EXPRESSION"));
  				// This table name must match the one rowsFetched looks up.
  				panelViewResult.createTable("QRE_RESULT_TABLE" ,resultMetaData);
			}
  			catch(Exception exc)
  			{
			  	// restore GUI active state of the dialog
			  	panelViewSql.enableExecute(true);

			  	tabbedPane.setSelectedIndex(0);
			  	
			  	// handle exceptions reported by executer
			  	owner.handleExceptionPublic(new PMInternalException(exc));
  			}
  		}
  		
  		public void rowsFetched(QueryExecutionEvent e)
  		{
			// set status
	  		setStatusLine(QRE_NLS_CONST.STATUS_PREPARING_OUTPUT);

			// restore GUI active state of the dialog
			panelViewSql.enableExecute(true);

			// enable tab with result view and put it selected 
			tabbedPane.setSelectedIndex(1);
			tabbedPane.setEnabledAt(1,true);

			try
			{
				Vector rows = e.getRows();

				panelViewResult.addResultRows(rows);
				
				panelViewResult.updateView();
				
				// Focus returns to Next only when the fetch came from that button and it is still
				// shown; otherwise the table gets focus.
				if (panelViewResult.getIsActionTriggeredByNextButton() && panelViewResult.isNextButtonVisible() )
				{
					panelViewResult.nextButtonRequestFocus();
				}
				else
				{
					// Same table name as created in executionDone.
					panelViewResult.layouter.getTable("QRE_RESULT_TABLE").requestFocus();
				}
				
				setStatusLine("");
			}
			catch(Exception exc)
			{
			  	// restore GUI active state of the dialog
			  	panelViewSql.enableExecute(true);

			  	tabbedPane.setSelectedIndex(0);
			  	
			  	// handle exceptions reported by executer
			  	owner.handleExceptionPublic(new PMInternalException(exc));
			}
  		}
  		
	  	public void exceptionOccurred(TransactionEvent e)
	  	{
		  	// set status
		  	setStatusLine("");
		  	
		  	// restore GUI active state of the dialog
		  	panelViewSql.enableExecute(true);
		  	
		  	tabbedPane.setSelectedIndex(0);

		  	// handle exceptions reported by executor
		  	if(e.getException() instanceof DBE_Exception)
		  	{
		  		// Database errors are shown as their own message and the SQL text gets focus for
		  		// correcting. Any other exception goes to the main window handler.
		  		showErrorMessageBox(((DBE_Exception)e.getException()).getDatabaseErrorMessage());
		  		// Curser to query text area
		  		panelViewSql.textPane.requestFocus();
		  	}
		  	else
		  	{
		  		owner.handleExceptionPublic(new PMInternalException(e.getException()));
		  	}
	 	}
  	}

}
