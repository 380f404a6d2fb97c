/*
 * Runs an analysis of a cluster's ROT definitions in a dialog and shows the outcome in a notebook
 * with a filter page, a result matrix and row and column detail tabs. Work runs as numbered
 * background transactions: the constructor queues a prepare transaction, Analyze queues a submit,
 * the submit reply queues a load, and the menu queues next and previous pages. Replies come back
 * through MyTransactionListener, which re-enables the controls and builds or refreshes the panels.
 * The listeners and filterView share the page vectors tableData, viewAllTableData and
 * currTableData and the row indexes topRowIndex, botRowIndex and maxRowIndex, which next and
 * previous use to work out how many rows to skip.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.roa.control.GUI_Cluster;
import com.ibm.db2pm.pwh.roa.control.ROA_ExecutionDispatcher;
import com.ibm.db2pm.pwh.roa.control.ROA_ExecutionEvent;
import com.ibm.db2pm.pwh.roa.control.ROA_ExecutionListener;
import com.ibm.db2pm.pwh.roa.control.ROA_ExecutionTransaction;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.model.ROA_ClusterAnalyzer;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.roa.model.ROA_RotAnalyzer;
import com.ibm.db2pm.pwh.roa.parser.ArithExpr;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.db.DBC_RotCluster;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;
import com.ibm.db2pm.pwh.uwo.control.UwoDispatcher;
import com.ibm.db2pm.pwh.uwo.roa.model.ROA_ClusterAnalyzer_Uwo;
import com.ibm.db2pm.pwh.uwo.roa.model.ROA_RotAnalyzer_Uwo;
import com.ibm.db2pm.pwh.uwo.roa.view.ResultMatrix_Uwo;
import com.ibm.db2pm.pwh.uwo.roa.view.RowDetails_Uwo;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Reader;
import java.io.StringReader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.help.BadIDException;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.xml.sax.SAXException;

/**
 * A dialog to display ROA
 */
public class ROTAnalysisDialog extends ROADialog implements DBC_Cluster, DBC_RotRot, DBC_RotCluster {

  private final static String COPYRIGHT= "Licensed Materials - Property of ExampleSoft\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright ExampleSoft 1985, 2009.\n"; //$NON-NLS-1$


  private final static boolean SHOW_ALL_MATRIX_COLUMNS= false;


  /**
   * The "enableUserInterAction" method enables some components of the menubar, of the left
   * filter panel and of the notebook. It is used, for example, in case of communication between 
   * listeners and the dispatcher, the menubar and the filter panel are disabled.
   *    
   * @param enable flag to enable/disable the user interaction with the dialog object
   */
  public void enableUserInterAction(boolean enable) {
		// Set enable/disable the menu bar elements
		if (xmlMenuBar != null) {
			// Menu items are touched only when the menu bar exists. The constructor already calls
			// this method through activateTransactionDispatcher, and initMenuBar builds the bar
			// later, when the prepare reply arrives in submitPrep.
			xmlMenuBar.setEnabledMenuItem("view.next", enable);     //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.previous", enable); //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.all", enable);      //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.problem", enable);  //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.warning", enable);  //$NON-NLS-1$
		}

		// Set enable/disable the filter panel components...
		if (filterPage != null) {
			// filterPage stays null until submitPrep has built the AnalysisPanel, so the first
			// disable call made while the prepare transaction is queued skips these buttons.
			filterPage.rightFilterPanel.filterButtons.buttonApply.setEnabled(enable);
			filterPage.rightFilterPanel.filterButtons.buttonReset.setEnabled(enable);
			filterPage.rightFilterPanel.filterButtons.buttonAnalyze.setEnabled(enable);
		}

		// Enable/disable the notebook now...
		if (resultPanel != null) {
			// Disabling the notebook stops tab switching while a transaction is pending, so the
			// detail tabs cannot be opened against rows that are about to be replaced.
			resultPanel.resultNotebook.setEnabled(enable);
		}
  }



  /**
   * The "restoreUserSettings" method restores the persisted dialog bounds or sets default bounds.
   */
  @Override
  protected void restoreUserSettings() {
		// dialogPersistenceKey is set in initialize to "PWH.ROA." plus the dialog name. Without a
		// key the current bounds stay as they are.
		if (dialogPersistenceKey != null) {

			Rectangle dialogBounds = (Rectangle) PersistenceHandler.getPersistentObject(dialogPersistenceKey, "DIALOGBOUNDS");
			if (dialogBounds != null) {
				setBounds(dialogBounds);
			} else {
				// With no stored bounds the dialog opens at 75,75 with a size of 800 by 600.
				setBounds( new Rectangle(75, 75, 800, 600 ) );
			}

		}
	}



  /**
   * Alias of this that the inner listener classes use and that is handed to the panels, which
   * reach back into the dialog through it.
   */
  protected ROTAnalysisDialog dialog = this;
  protected PMFrame theOwner = null; 
  private JLabel labelPath = null;
  protected AnalysisPanel resultPanel = null;
  protected FilterPage filterPage = null;
  protected PWH_ResultMatrix resultMatrix = null;
  /**
   * ROT names read from RR_NAME for queryObjectIds and sorted. Their values are the keys
   * filterView uses to look up the warning and problem markers in each row hashtable.
   */
  protected Vector rotNames = new Vector();
  /**
   * Entries of the form name, tab, trimmed description. They are sorted, so they run in name
   * order.
   */
  protected Vector rotNamesDescr = new Vector();  

  /**
   * Rows of the page now loaded, one Hashtable per row built by XlateAtt. The initial capacity is
   * NEXT, which is 200.
   */
  protected Vector tableData = new Vector(NEXT);
  /**
   * Rows of the current page that pass the active ALL, WARNING or PROBLEM filter. filterView hands
   * this vector to the result matrix.
   */
  protected Vector currTableData = new Vector(NEXT);
  /**
   * Unfiltered copy of the current page, used as the source whenever filterView applies a filter.
   */
  protected Vector viewAllTableData = new Vector(NEXT);

  protected ROA_Model roaModel = null;
  protected ROT_Model rotModel = null;
  protected String roaSchema = null;
  protected String filterClause = null;
  /**
   * Comma-separated column list from RC_ADDITIONAL_COLS with line breaks replaced by blanks.
   * initialize sets it to "" when the attribute is absent.
   */
  protected String additionalMatrixCols = null;
  /**
   * Upper-cased and trimmed tokens of additionalMatrixCols. The load listener passes them to
   * XlateAtt for each row.
   */
  protected Vector clusterColVector = new Vector();
  /**
   * Read from ROA_TYPE after a prepare or submit. genXmlColumns uses it to pick the time column
   * and the cluster symbol.
   */
  protected String roaType = null; 
  protected String clusterType = null; 
  protected ROTDetailsDataExt rotDetailsDataExt = null;
  /**
   * After load runs, this is the same object as submitGuiEntity. next and previous then write
   * their skip counts and NUMBER_OF_ROWS into it and send it again.
   */
  protected GUI_Cluster guiClusterEntity;
  protected GUIEntity clusterGuiEntity = null;
  /**
   * The entity passed to the constructor. IS_PREPARE is 1 while the prepare transaction runs and
   * is set to 0 in submitPrep.
   */
  protected GUIEntity guiInitEntity = null;
  protected GUI_Cluster prepGuiEntity = null;
  protected GUI_Cluster submitGuiEntity = null;
  protected GUIEntity rotGuiEntity = null;
  /**
   * Object ids returned by the prepare or submit transaction. A non-null empty vector makes the
   * dialog show message 4006 and set stopDialog.
   */
  protected Vector queryObjectIds = null;
  protected Long objectId;
  protected Vector rowIdColumnNames = new Vector();
  private EventHandler theEventHandler = new EventHandler();
  protected XMLMenuBar xmlMenuBar = null;
  private XMLPopupMenu xmlPopupMenu = null;
  protected boolean moreData = true; // Enable next menu item
  /**
   * topRowIndex and botRowIndex are 1-based positions of the displayed page within the whole
   * result. After a first full load of 200 rows they are 1 and 200.
   */
  protected long botRowIndex = 0;    // Index of currently bottom element 
  protected long topRowIndex = 1;    // Index of currently top element 
  /**
   * Stays 0 until a page with fewer than numRows rows reveals the end of the result.
   */
  protected long maxRowIndex = 0;    // Total number of matrix rows 
  protected long currRowIndex = 0;   // Index of currently selected element 
  /**
   * Page size for every fetch. alter resets it to NEXT.
   */
  protected int numRows = NEXT; // Number of rows to fetch each time
  protected static final int FORWARD = 1;
  protected static final int BACKWARD = 0;
  /**
   * next and previous read this to decide how many already-shown rows the server has to skip when
   * the direction changes.
   */
  protected int lastDirection = FORWARD;
  /**
   * Filter states used by filterView, buildRowIndex2Id and the view menu items. The default of
   * filterState is 0, which is ALL.
   */
  public static final int ALL = 0;
  public static final int WARNING = 1;
  public static final int PROBLEM = 2;
  public static int NEXT = 200;  
  protected String xmlColumns;
  protected int filterState;
  /**
   * Set to true while the next and previous listeners call filterView, so filterView skips
   * reselecting rows in the detail tabs, which those listeners blank anyway.
   */
  protected boolean paging = false;
  protected String path;
  protected PWHDispatcher dispatcher = null;  
  protected String context = null;
  /**
   * true when the prepare or submit returned no object ids. showDialog then returns without
   * showing the dialog.
   */
  boolean stopDialog = false;
  protected boolean orderByExprVal = false;
  protected boolean orderDesc = false;
  
  /**
   * Variable name to value map, loaded in initialize from the persistent key
   * PWH_VARIABLES_POOL_KEY and written back by saveVariablesSetting.
   */
  private Hashtable variablesPool = null;

  protected JLabel infoArea = new JLabel(""); //$NON-NLS-1$


  // Transactions
  private ROA_ExecutionDispatcher transactionDispatcher = null;
  /**
   * Created together with transactionDispatcher on first use and removed again in dispose.
   */
  private ROA_ExecutionListener transactionListener = null;
  
  /**
   * true when the operating system string from the dispatcher matches the literal in initialize.
   * It selects the _Zos or _Uwo result matrix and row details classes.
   */
  private boolean osEqualsZOS = false;

  
  
	/**
 * The private MyTransactionListener class provides a listener for the transactions
 */
  private class MyTransactionListener implements ROA_ExecutionListener {

	/**
	 * Reply to the submit transaction (type 2) queued by alter. It stores the new object ids,
	 * builds the matrix column description, and calls load, which queues the load transaction
	 * (type 3) whose rows arrive in load(ROA_ExecutionEvent).
	 */
	public void submit(ROA_ExecutionEvent e) {
		breakpointH();
		
		enableUserInterAction(true);
		getInfoArea().setText("");
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		ROA_Model.sendToLog(2, "submit listener entered.."); //$NON-NLS-1$
		try {
			// A null result keeps the previous roaType and object ids untouched in the matrix.
			queryObjectIds = e.getClusterObjectIds();
			if (queryObjectIds != null) {
				roaType = submitGuiEntity.getString("ROA_TYPE");
				ROA_Model.sendToLog(2, queryObjectIds.toString()); //$NON-NLS-1$
			}

			roaModel.getClusterAnalyzer().getNonVisibleFixedColumnNames().size();

			// The page size has to reach the analyzer before the load transaction is queued,
			// because that transaction fetches the first page.
			roaModel.getClusterAnalyzer().setNumRows(numRows);
			// Must run before load: the load listener builds the ResultMatrix from xmlColumns, and
			// genXmlColumns also refills rotNames, which XlateAtt uses as keys for each row.
			xmlColumns = genXmlColumns(roaModel.getClusterAnalyzer().getClusterColVector(), roaModel.getClusterAnalyzer().getRowIdColumnNames(), roaModel.getClusterAnalyzer().getRotValues());
			guiClusterEntity = new GUI_Cluster();
			// load returns a new empty vector, so tableData is empty here. The load listener
			// appends the fetched rows to it when the reply arrives.
			tableData = ROTAnalysisDialog.this.load(numRows);
			
			orderDesc = roaModel.getClusterAnalyzer().isOrderDesc();

			breakpointH();

		} catch (Exception exc) {
			dialog.theOwner.handleExceptionPublic(new PMInternalException(exc));
		}

		System.gc();

	}
	
	/**
	 * Reply to the prepare transaction (type 1) queued in initialize. It reads the ROT names,
	 * builds the menu bar, the AnalysisPanel with its filter page and the close button, and so
	 * creates the panels all later listeners use.
	 */
	public void submitPrep(ROA_ExecutionEvent e) {
		breakpointH();
		
		enableUserInterAction(true);
		getInfoArea().setText("");
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		ROA_Model.sendToLog(2, "submitPrep listener entered.."); //$NON-NLS-1$

		try {
			queryObjectIds = e.getClusterObjectIds();
			
			// A non-null empty id list shows message 4006 and sets stopDialog, so showDialog will
			// not open the dialog. The panel is still built below.
			if ((queryObjectIds != null) && queryObjectIds.size() == 0) {
				dialog.getInfoArea().setText("");
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				
				showErrorMessageBox(4006);
				stopDialog = true;
			} else {
				// When the ids are null, stopDialog and the ROT name lists keep their earlier
				// values.
				if (queryObjectIds != null) {
					// Needs queryObjectIds, which is why it comes after the ids are read from the
					// event.
					setRotNamesDescr();
					roaType = prepGuiEntity.getString("ROA_TYPE");
					ROA_Model.sendToLog(2, queryObjectIds.toString()); //$NON-NLS-1$
					stopDialog = false;
				}
			}

			rowIdColumnNames = roaModel.getClusterAnalyzer().getRowIdColumnNames();
			// Later entities that copy IS_PREPARE from guiInitEntity, such as the one built in
			// submit(), no longer mark a prepare.
			guiInitEntity.setShort("IS_PREPARE", new Short("0")); //$NON-NLS-1$

			// Prepare the GUI table
			context = getFilterContext();
			// The context always starts with "WHERE" and a line break. A filter clause "A > 1"
			// gives "WHERE\nA > 1", and a null clause gives only "WHERE\n".
			StringBuffer cBuf = new StringBuffer("WHERE\n");
			if (context != null) {
				cBuf.append(context);
			}
			context = cBuf.toString();

			// From here on xmlMenuBar is set. The later listeners dereference it without a null
			// check.
			initMenuBar();

			addActionListener(getEventHandler()); // Register Action Listener for ROADialog type objects (e.g. dialog only - not filter page)

			// Determine dialog closing event <ESC> of filter window
			setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			// With DO_NOTHING_ON_CLOSE the window does not close by itself.
			// EventHandler.windowClosing disposes it through cleanup.
			addWindowListener(getEventHandler());

			path = guiInitEntity.getPath();
			// The AnalysisPanel receives the context and row-id columns. Its filter page is kept
			// in filterPage and both get a back reference to this dialog.
			resultPanel = new AnalysisPanel(dialog, path, context, rowIdColumnNames);
			resultPanel.dialog = dialog;
			filterPage = resultPanel.filterPage;
			resultPanel.filterPage.dialog = dialog;

			resultPanel.path = path;
			resultPanel.numRows = numRows; // Transfer current number of rows to fetch each time to GUI table

			// The panel fills the user-defined area in both directions with a 10-pixel right
			// inset.
			GridBagConstraints constraint = new GridBagConstraints();
			constraint.gridx = 0;
			constraint.gridy = 0;
			constraint.anchor = GridBagConstraints.NORTHWEST;
			constraint.weightx = 1;
			constraint.weighty = 1;
			constraint.fill = GridBagConstraints.BOTH;
			constraint.insets = new Insets(0, 0, 0, 10);
			getPanelUserDefined().add(resultPanel, constraint);

			// Opens on tab 0, the filter page. Tab 1 holds the result matrix, and tabs 2 and 3
			// hold row and column details.
			resultPanel.resultNotebook.setSelectedIndex(0);
			// The button bar is reduced to one close button. OK and Apply are hidden and also
			// taken out of the focus cycle.
			getPanelButton().buttonCancel.setVisible(true);
			getPanelButton().buttonCancel.setText(ROA_NLS_CONST.ROA_BUTTON_CLOSE);
			getPanelButton().buttonOk.setVisible(false);
			getPanelButton().buttonApply.setVisible(false);
			getPanelButton().buttonOk.setFocusable(false);
			getPanelButton().buttonApply.setFocusable(false);
			resultPanel.resultNotebook.requestFocus();
		} catch (Exception exc) {
			theOwner.handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Reply to a ROT details request. It looks up the row's attribute values and the ROT
	 * definition, compares the expression value with the thresholds, fills rotDetailsDataExt, and
	 * then hands off to the tab that asked, as chosen by ROT_DETAILS_REQUESTER.
	 */
	public void rotDetailsReturned(ROA_ExecutionEvent e) {

		ROA_Model.sendToLog(2, "rotDetailsReturned listener entered .."); //$NON-NLS-1$
		
		breakpointH();

		// Enable user interaction ...
		enableUserInterActionKeep(true);

		// The menu item of the active filter is disabled and the other two are enabled, as
		// filterView does.
		if (resultPanel.filterState == ALL) {
			xmlMenuBar.setEnabledMenuItem("view.all", false);     //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.warning", true);  //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.problem", true);  //$NON-NLS-1$
		}

		if (resultPanel.filterState == WARNING) {
			xmlMenuBar.setEnabledMenuItem("view.all", true);      //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.warning", false); //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.problem", true);  //$NON-NLS-1$
		}

		if (resultPanel.filterState == PROBLEM) {
			xmlMenuBar.setEnabledMenuItem("view.all", true);      //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.warning", true);  //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.problem", false); //$NON-NLS-1$
		}

		
		getInfoArea().setText("");
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// Clears the wait cursors that the requesting panels set before asking for details.
		resultMatrix.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		resultMatrix.resultPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		if (resultMatrix.resultPanel.columnDetails != null) {
			resultMatrix.resultPanel.columnDetails.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if (resultMatrix.resultPanel.columnDetails.columnDetailsLeft != null) {
				resultMatrix.resultPanel.columnDetails.columnDetailsLeft.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
		
		if (resultMatrix.resultPanel.rowDetails != null) {
			resultMatrix.resultPanel.rowDetails.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if (resultMatrix.resultPanel.rowDetails.rowDetailsLeft != null) {
				resultMatrix.resultPanel.rowDetails.rowDetailsLeft.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}

		// Local variable that shadows the field objectId. It holds the id of the ROT whose details
		// were fetched.
		Long objectId = e.getGuiEntity().getObjectId();

		// A missing id is logged with a stack trace and the method returns. The controls are
		// already re-enabled, and no detail tab is built.
		if (objectId == null) {
			ROA_Model.sendToLog(1, "rotGuiEntity.getObjectId() returned null");
			new Throwable().printStackTrace();
			return;
		}
					  
		try {
			// roaModel.inspect yields the row's attribute values, including VALUE.
			// dispatcher.inspect below yields the ROT definition with its RR_ fields.
			rotGuiEntity = roaModel.inspect(objectId); // objectID of the RotRot type of object...
		} catch (Exception exc) {
			ROA_Model.sendToLog(1, exc.getMessage());
			return;
		}
		if (rotGuiEntity != null) {
			ROA_Model.sendToLog(2, new StringBuilder("\nguiEntity ->").append(rotGuiEntity.toString()).toString()); //$NON-NLS-1$
			GUIEntity guiRotRot = null;
			try {
			  guiRotRot = dialog.dispatcher.inspect(dialog.guiInitEntity.getPwhModelId(), dialog.guiInitEntity.getChildModelId(), objectId);
			  ROA_Model.sendToLog(2, new StringBuilder("\nguiRotRot -> ").append(guiRotRot.toString()).toString());
			  ROA_Model.sendToLog(2, new StringBuilder("\nguiEntity.attributes -> ").append(rotGuiEntity.getAttributes().toString()).toString());
			  
			} catch (Exception e1) {
				ROA_Model.sendToLog(1, e1.getMessage());
				return;
			}

			// Fill the "ROTDetails" area
			boolean checkWarning = false;
			boolean checkProblem = false;

			// now extract information out of guiEntity into userdefined object
			try {
				// This loop only logs the attribute values.
				Enumeration el = rotGuiEntity.getAttributes().elements();
				while (el.hasMoreElements()) {
					String next = (String) el.nextElement();
					if (next != null) {
						ROA_Model.sendToLog(2, new StringBuilder("\nROTdetails: ").append(next).toString()); //$NON-NLS-1$
					}
				}

				// Fill the userdefined values
				rotDetailsDataExt = new ROTDetailsDataExt(guiRotRot);
				rotDetailsDataExt.ROTexprVal = rotGuiEntity.getString("VALUE"); //$NON-NLS-1$
				// Without an expression value, message 4101 is shown and the method returns before
				// the requester switch, so no detail tab changes.
				if (rotDetailsDataExt.ROTexprVal == null) {
					breakpointH();
					
					dialog.getInfoArea().setText("");
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					
					dialog.showErrorMessageBoxWithOwnerThis(4101);
					return;
				}

				// The thresholds go through new Double(String). A non-numeric threshold throws, is
				// caught below and logged, and leaves rotDetailsDataExt partly filled.
				Double doubleWarning = new Double(rotDetailsDataExt.ROTwarningThreshold);
				Double doubleProblem = new Double(rotDetailsDataExt.ROTproblemThreshold);
				// replace ',' - this is needed for using double or other decimal values within a German or a Non-English environment 
				Double doubleValue = new Double(new String(rotDetailsDataExt.ROTexprVal).replace(',', '.'));

				// Both flags start true, so an operator other than the four below keeps both true,
				// and the problem branch wins.
				checkProblem = checkWarning = true;
				String operatorCompl = "<=";
				// Example with operator ">", warning 80 and problem 90. A value of 85 gives
				// checkProblem false and checkWarning true. A value of 70 gives both false, so the
				// else branch below shows "<=" against the warning threshold of 80.
				if (rotDetailsDataExt.ROToperator.equals(">")) { //$NON-NLS-1$
					checkProblem = (doubleValue.compareTo(doubleProblem) > 0); // value is greater than threshold?
					checkWarning = (doubleValue.compareTo(doubleWarning) > 0); // value is greater than threshold?
					operatorCompl = "<=";   // the complementary operator
				} else if (rotDetailsDataExt.ROToperator.equals(">=")) { //$NON-NLS-1$
					checkProblem = (doubleValue.compareTo(doubleProblem) >= 0); // value is greater than or equal to threshold?
					checkWarning = (doubleValue.compareTo(doubleWarning) >= 0); // value is greater than or equal to threshold?
					operatorCompl = "<";    // the complementary operator
				} else if (rotDetailsDataExt.ROToperator.equals("<")) { //$NON-NLS-1$
					checkProblem = (doubleValue.compareTo(doubleProblem) < 0); // value is less than threshold?
					checkWarning = (doubleValue.compareTo(doubleWarning) < 0); // value is less than threshold?
					operatorCompl = ">=";   // the complementary operator
				} else if (rotDetailsDataExt.ROToperator.equals("<=")) { //$NON-NLS-1$
					checkProblem = (doubleValue.compareTo(doubleProblem) <= 0); // value is less than or equal to threshold?
					checkWarning = (doubleValue.compareTo(doubleWarning) <= 0); // value is less than or equal to threshold?
					operatorCompl = ">";    // the complementary operator
				}

				// Problem takes precedence over warning. When neither holds, the complementary
				// operator is shown, so the text reads as why the value stayed unflagged.
				if (checkProblem) {
					rotDetailsDataExt.ROTthreshold = ROA_NLS_CONST.ROT_PROBLEM_THRESHOLD;
					rotDetailsDataExt.ROTrecomm = rotDetailsDataExt.ROTproblemRecomm;
					rotDetailsDataExt.ROTthresholdVal = rotDetailsDataExt.ROTproblemThreshold;
				} else if (checkWarning) {
					rotDetailsDataExt.ROTthreshold = ROA_NLS_CONST.ROT_WARNING_THRESHOLD;
					rotDetailsDataExt.ROTrecomm = rotDetailsDataExt.ROTwarningRecomm;
					rotDetailsDataExt.ROTthresholdVal = rotDetailsDataExt.ROTwarningThreshold;
				} else {
					// display the complementary operator from the one for problem determination
					rotDetailsDataExt.ROTthreshold = ROA_NLS_CONST.ROT_WARNING_THRESHOLD;
					rotDetailsDataExt.ROTrecomm = " ";
					rotDetailsDataExt.ROToperator = operatorCompl;
					rotDetailsDataExt.ROTthresholdVal = rotDetailsDataExt.ROTwarningThreshold;
				}

				// collect expression explained values
				ArithExpr s = new ArithExpr(rotDetailsDataExt.ROTexpr);
				s.parse();
				Vector exprColumns = s.getSymbols();

				Hashtable hashCols = rotGuiEntity.getAttributes();
				rotDetailsDataExt.ROTexprColumns = new Vector();

				Iterator exprColsIter = exprColumns.iterator();
				while (exprColsIter.hasNext()) {
					String colName = (String) exprColsIter.next();
					Hashtable colVal = new Hashtable();
					colVal.put(ROA_NLS_CONST.ROT_COL_NAME, colName);
					Object val = hashCols.get(colName);
					colVal.put(ROA_NLS_CONST.ROT_COL_VALUE, val);
					rotDetailsDataExt.ROTexprColumns.addElement(colVal);
				}

				// Build the list of additional columns which are processed as "special" rot columns
				rotDetailsDataExt.ROTaddColumns = new Vector();
				Iterator addColsIter = roaModel.getTheRotAnalyzer().getAdditionalColumnNames().iterator();
				while (addColsIter.hasNext()) {
					String colName = NLSUtilities.toUpperCase((String) addColsIter.next()).trim();
					Hashtable addColVal = new Hashtable();
					addColVal.put(ROA_NLS_CONST.ROT_COL_NAME, colName);
					Object val = hashCols.get(colName);
					addColVal.put(ROA_NLS_CONST.ROT_COL_VALUE, val);
					rotDetailsDataExt.ROTaddColumns.addElement(addColVal);
				}

				// build the list of additional columns which are filtered normally (e.g. used for filtering)
				String addCols = dialog.additionalMatrixCols;

				if (addCols != null) {
					StringTokenizer st = new StringTokenizer(addCols, ",");
					while (st.hasMoreTokens()) {
						String colName = NLSUtilities.toUpperCase(st.nextToken()).trim();
						Hashtable addColVal = new Hashtable();
						addColVal.put(ROA_NLS_CONST.ROT_COL_NAME, colName);
						Object val = rotGuiEntity.getAttributes().get(colName);
						if (val != null) {
							addColVal.put(ROA_NLS_CONST.ROT_COL_VALUE, val);
						} else {
							addColVal.put(ROA_NLS_CONST.ROT_COL_VALUE, "");
						}
						rotDetailsDataExt.filterCols.addElement(addColVal);
					}
				}

			} catch (Exception exc) {
				ROA_Model.sendToLog(1, exc.getMessage());
			}

			/*
			 * Now fill constructor with ROTDetailsDataExt object now...
			 */
			ROTDetails rotDetails = null;
			try {
				// If the details panel cannot be built the method returns before the requester
				// switch.
				rotDetails = new ROTDetails(rotDetailsDataExt);
			} catch (Exception ee) {
				ROA_Model.sendToLog(1, ee.getMessage());
				return;
			}

			try {
				// These fields are read again from the definition after ROTDetails was built. The
				// description and expression labels below take their text from them.
				rotDetailsDataExt.ROTdescr = guiRotRot.getString("RR_DESCRIPTION"); //$NON-NLS-1$
				rotDetailsDataExt.ROTexpr = guiRotRot.getString("RR_VALUE_EXPR"); //$NON-NLS-1$
				rotDetailsDataExt.ROTwarningRecomm = guiRotRot.getString("RR_WARNING_RECOMM"); //$NON-NLS-1$
				rotDetailsDataExt.ROTproblemRecomm = guiRotRot.getString("RR_PROBLEM_RECOMM"); //$NON-NLS-1$
			} catch (Exception ee) {
				ROA_Model.sendToLog(1, ee.getMessage());
			}

			rotDetails.labelROTDescrText.setText(rotDetailsDataExt.ROTdescr);
			rotDetails.labelROTValVal.setText(rotDetailsDataExt.ROTexprVal);

			ROA_Model.sendToLog(2, new StringBuilder("before: ").append(rotDetails.jtextAreaROTValExpr.getText()).toString());

			rotDetails.jtextAreaROTValExpr.setText(rotDetailsDataExt.ROTexpr);

			// With the earlier example this reads "85  >  80 (" plus the warning threshold label
			// plus ")".
			String valueExplained = rotDetailsDataExt.ROTexprVal + "  " + rotDetailsDataExt.ROToperator + "  " + rotDetailsDataExt.ROTthresholdVal + " (" + rotDetailsDataExt.ROTthreshold + ")"; //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			rotDetails.labelROTValVal = new JTextField(valueExplained);

			// The recommendation is set once more from the flags. Problem is checked last, so it
			// overrides warning, and with neither flag it is a single blank.
			if (checkWarning) {
				rotDetailsDataExt.ROTrecomm = rotDetailsDataExt.ROTwarningRecomm;
			}
			if (checkProblem) {
				rotDetailsDataExt.ROTrecomm = rotDetailsDataExt.ROTproblemRecomm;
			}
			if (!checkWarning && !checkProblem) {
				rotDetailsDataExt.ROTrecomm = " "; //$NON-NLS-1$
			}

			ROA_Model.sendToLog(2, new StringBuilder("after: ").append(rotDetails.jtextAreaROTValExpr.getText()).toString());

		} // ((rotGuiEntity != null))

		// Requester codes, as the log messages name them: 1 is a row selection in the matrix, 2 a
		// column selection in the matrix, 3 the left row details table and 4 the left column
		// details table. Any other value builds nothing.
		int requester = e.getGuiEntity().getLong("ROT_DETAILS_REQUESTER").intValue();

		switch (requester) {
		case 1:
			ROA_Model.sendToLog(2, "rotDetailsReturned listener reached part for RESULT_MATRIX_ROW_SELECTION.."); //$NON-NLS-1$
			handleMatrixRowSelection();
			break;
		case 2:
			ROA_Model.sendToLog(2, "rotDetailsReturned listener reached part for RESULT_MATRIX_COLUMN_SELECTION.."); //$NON-NLS-1$
			handleMatrixColumnSelection();
			break;
		case 3:
			ROA_Model.sendToLog(2, "rotDetailsReturned listener reached part for ROW_DETAILS_LEFT_SELECTION.."); //$NON-NLS-1$
			resultPanel.rowDetails.rowDetailsLeft.handleRowDetailsLeftSelection();
			break;
		case 4:
			ROA_Model.sendToLog(2, "rotDetailsReturned listener reached part for COLUMN_DETAILS_LEFT_SELECTION.."); //$NON-NLS-1$
			resultPanel.columnDetails.columnDetailsLeft.handleColumnDetailsLeftSelection();
			break;
		} // switch
		// Repaints the dialog so the rebuilt tab shows at once.
		resultMatrix.dialog.repaint();
	}
	
	  /**
	   * Reply to the previous-rows transaction (type 5) queued by previous. It replaces the page
	   * with the returned rows, moves the row indexes back, reapplies the filter and blanks the
	   * detail tabs.
	   */
	  public void previousRowsReturned(ROA_ExecutionEvent e) {
		  breakpointH();
			
			enableUserInterAction(true);
			getInfoArea().setText("");
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			resultPanel.resultNotebook.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			
			ROA_Model.sendToLog(2, "previous listener entered.."); //$NON-NLS-1$

			try {
				Vector tempVector = e.getVectorOfResultGuiEntities();
				Iterator tempIter = tempVector.iterator();
				// Evaluated against botRowIndex before it is moved back below.
				boolean lastRow = (botRowIndex < numRows); // Less then requested were returned
				tableData.removeAllElements();
				GUIEntity guiEntity;
				while (tempIter.hasNext()) {
					guiEntity = (GUIEntity) tempIter.next();
					XlateAtt aux = new XlateAtt(guiEntity.getAttributes());
					// Each row is inserted at the front, so the page order is the reverse of the
					// order in the event.
					tableData.insertElementAt(aux.xlate(rotNames), 0);
				} // while

				breakpointH();

				// NUMBER_OF_ROWS was written by previous. Example: a single-row last page 401 to
				// 401 with max 401 was widened by previous to top 401, bottom 600 and a count of
				// 200, and these lines turn it into top 201 and bottom 400.
				int num = guiClusterEntity.getLong("NUMBER_OF_ROWS").intValue();
				topRowIndex -= numRows;
				botRowIndex -= num;
				currRowIndex = topRowIndex;

				if (!lastRow) {
					moreData = true;
					xmlMenuBar.setEnabledMenuItem("view.next", moreData); //$NON-NLS-1$
				}

				// Reaching maxRowIndex means no further page exists, so next is disabled.
				if (botRowIndex == maxRowIndex) {
					moreData = false;
					xmlMenuBar.setEnabledMenuItem("view.next", moreData); //$NON-NLS-1$
				}
				// Restore cursor
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

				// Previous stays enabled while the page does not start at row 1.
				if (topRowIndex > 1) {
					xmlMenuBar.setEnabledMenuItem("view.previous", true); //$NON-NLS-1$
				} else {
					xmlMenuBar.setEnabledMenuItem("view.previous", false); //$NON-NLS-1$
				}

				ROA_Model.sendToLog(2, new StringBuilder("ResultDialog.previous: botRowIndex: ").append(botRowIndex).toString()); //$NON-NLS-1$

				// The unfiltered copy has to be refreshed before filterView, which filters from
				// viewAllTableData.
				viewAllTableData = (Vector) tableData.clone();

				// Keeps filterView from reselecting rows in the detail tabs, which are blanked
				// right after.
				paging = true;

				filterView(filterState);

				// Do not leave the result area and go to the Result Matrix tab

				// Remove all screen data
			       resultPanel.resultNotebook.setSelectedIndex(1);
				resultPanel.resultNotebook.removeTabAt(2);
				resultPanel.resultNotebook.insertTab(ROA_NLS_CONST.ROT_ROW_DETAILS, null, new JPanel(), null, 2);
				resultPanel.resultNotebook.setEnabledAt(2, false);
				resultPanel.resultNotebook.removeTabAt(3);
				resultPanel.resultNotebook.insertTab(ROA_NLS_CONST.ROT_COL_DETAILS, null, new JPanel(), null, 3);
				resultPanel.resultNotebook.setEnabledAt(3, false);

				resultPanel.repaint();

				// reset paging
				paging = false;

			} catch (Exception exc) {
				theOwner.handleExceptionPublic(new PMInternalException(exc));
			}
	  }
	  
	  /**
	   * Reply to the next-rows transaction (type 4) queued by next. It replaces the page with the
	   * returned rows, advances the row indexes, reapplies the filter and blanks the detail tabs.
	   */
	  public void nextRowsReturned(ROA_ExecutionEvent e) {
		  breakpointH();
			
			enableUserInterAction(true);
			getInfoArea().setText("");
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			resultPanel.resultNotebook.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			ROA_Model.sendToLog(2, "next listener entered.."); //$NON-NLS-1$

			try {
				Vector tempVector = e.getVectorOfResultGuiEntities();
				Iterator tempIter = tempVector.iterator();
				tableData.removeAllElements();
				GUIEntity guiEntity;
				// An empty vector is passed to xlate as the additional-column list for each row.
				Vector addColVector = new Vector();
				while (tempIter.hasNext()) {
					guiEntity = (GUIEntity) tempIter.next();
					XlateAtt aux = new XlateAtt(guiEntity.getAttributes());


					tableData.add(aux.xlate(rotNames, addColVector));
				} // while

				breakpointH();

				// Take care about navigation
				if (tableData.size() == numRows) {
					moreData = true;
					topRowIndex = botRowIndex + 1;
					botRowIndex += numRows;
				} else {
					moreData = false;
					topRowIndex = botRowIndex + 1;
					botRowIndex += tableData.size();
					maxRowIndex = botRowIndex;
				}
				currRowIndex = botRowIndex;

				// Restore cursor
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

				// Enables previous once a following page is shown.
				if (topRowIndex > 0) {
					xmlMenuBar.setEnabledMenuItem("view.previous", true); //$NON-NLS-1$
				}
				if (botRowIndex == maxRowIndex) {
					xmlMenuBar.setEnabledMenuItem("view.next", false); //$NON-NLS-1$
				}
				ROA_Model.sendToLog(2, new StringBuilder("ResultDialog.next: botRowIndex: ").append(botRowIndex).toString()); //$NON-NLS-1$

				// As in the previous listener, the unfiltered copy feeds filterView, and paging
				// suppresses the detail-tab reselection.
				viewAllTableData = (Vector) tableData.clone();

				paging = true;

				filterView(filterState);

				// Do not leave the result area and go to the Result Matrix tab

				// Remove all screen data
			       resultPanel.resultNotebook.setSelectedIndex(1);
				resultPanel.resultNotebook.removeTabAt(2);
				resultPanel.resultNotebook.insertTab(ROA_NLS_CONST.ROT_ROW_DETAILS, null, new JPanel(), null, 2);
				resultPanel.resultNotebook.setEnabledAt(2, false);
				resultPanel.resultNotebook.removeTabAt(3);
				resultPanel.resultNotebook.insertTab(ROA_NLS_CONST.ROT_COL_DETAILS, null, new JPanel(), null, 3);
				resultPanel.resultNotebook.setEnabledAt(3, false);

				resultPanel.repaint();

				// reset paging
				paging = false;

			} catch (Exception exc) {
				theOwner.handleExceptionPublic(new PMInternalException(exc));
			}

			System.gc();

	  }

	  /**
	   * Reply to the load transaction (type 3) queued by load. It appends the first page, sets the
	   * menu, creates the result matrix, wires it to the panel, sets the row indexes and view
	   * info, and applies the current filter.
	   */
	  public void load(ROA_ExecutionEvent e) {
		  breakpointH();
			
			enableUserInterAction(true);
			getInfoArea().setText("");
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			resultPanel.resultNotebook.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			ROA_Model.sendToLog(2, "load listener entered.."); //$NON-NLS-1$
			
			try {
				Vector tempVector = e.getVectorOfResultGuiEntities();
				Iterator tempIter = tempVector.iterator();
				GUIEntity guiEntity;
				while (tempIter.hasNext()) {
					guiEntity = (GUIEntity) tempIter.next();
					XlateAtt aux = new XlateAtt(guiEntity.getAttributes());
					// Rows are appended to tableData, which the submit listener has just replaced
					// with an empty vector through load.
					tableData.add(aux.xlate(rotNames, clusterColVector));
				} // while

				// Take care about "previous" and "next"
				int num = tableData.size();
				// An empty result shows warning 4003. The empty matrix is still built below.
				if (num == 0) {
					MessageBox infoDlg = new MessageBox(theOwner, getMsgBundle(), MessageBox.PWH);
					infoDlg.showMessageBox(4003, MessageBox.STYLE_OK, MessageBox.ICON_WARNING);
				}

				xmlMenuBar.setEnabledMenuItem("view.previous", false); //$NON-NLS-1$

				// A full page means more rows may follow, so next is enabled. A short page means
				// the whole result is loaded.
				if (num >= numRows) {
					xmlMenuBar.setEnabledMenuItem("view.next", true); //$NON-NLS-1$
				} else {
					xmlMenuBar.setEnabledMenuItem("view.next", false); //$NON-NLS-1$
				}

				rowIdColumnNames = roaModel.getClusterAnalyzer().getRowIdColumnNames();

				// On the first load resultMatrix is null and this does nothing. On later analyses
				// it blanks the detail tabs of the old result.
				cleanupAnalysis();

				// The matrix implementation follows the operating system flag set in initialize.
				if (osEqualsZOS) {
					resultMatrix = new ResultMatrix_Zos(tableData, xmlColumns);
				} else {
					resultMatrix = new ResultMatrix_Uwo(tableData, xmlColumns);
				}
				
				// The title names the ROT when the filter page orders by an expression value and a
				// ROT is selected. Otherwise it names the time-stamp ordering.
				if (dialog.filterPage.isOrderByExprVal() && dialog.filterPage.selectedRotIndex >= 0) {
					resultMatrix.setTitle(ROA_NLS_CONST.ROT_ATT_BY_EXPR + " " + dialog.filterPage.orderByROT);
				} else {
					resultMatrix.setTitle(ROA_NLS_CONST.ROT_ATT_BY_TS);
				}
				// Now the result matrix is ready ... here we should switch to the tab:
				resultMatrix.resultPanel = resultPanel; // for propagating the error tab...
				resultMatrix.resultPanel.resultNotebook = resultPanel.resultNotebook;
				resultMatrix.roaType = roaType;
				resultPanel.resultMatrix = resultMatrix;
				resultPanel.resultMatrix.queryObjectIds = queryObjectIds;
				resultPanel.resultMatrix.rotModel = rotModel;
				resultPanel.resultMatrix.roaModel = roaModel;
				resultPanel.resultMatrix.rowIdColumnNames = rowIdColumnNames;
				resultPanel.resultMatrix.dialog = dialog;

			       // Tab 1 is replaced so the notebook shows the new matrix.
			       resultPanel.resultNotebook.removeTabAt(1);
				resultPanel.resultNotebook.insertTab(ROA_NLS_CONST.RESULT_MATRIX_NAME, null, resultMatrix, null, 1);

				// Determine, if this was done all in one piece - if yes say, that data comes from top till ... bottom...
				ViewState txt = null;
				// Example with numRows 200: 57 rows give 1 to 57 with maxRowIndex 57 and the
				// bottom marker, while 200 rows give 1 to 200 with the top marker and moreData
				// true.
				topRowIndex = 1;
				if (tableData.size() < numRows) {
					moreData = false;
					botRowIndex = tableData.size();
					maxRowIndex = botRowIndex;

					String addOn = ROA_NLS_CONST.ROA_VIEW_INFO_BOTTOM;
					txt = new ViewState(filterState, topRowIndex, botRowIndex, addOn);
				} else {
					moreData = true;
					botRowIndex = numRows;
					String addOn = ROA_NLS_CONST.ROA_VIEW_INFO_TOP;
					txt = new ViewState(filterState, 1, numRows, addOn);
				}
				currRowIndex = botRowIndex;

				resultPanel.viewInfo.setText(txt.toString());
			       currTableData = (Vector) tableData.clone();
				viewAllTableData = (Vector) tableData.clone();

				resultPanel.viewInfo.setText(txt.toString());
				currTableData = (Vector) tableData.clone();
				viewAllTableData = (Vector) tableData.clone();

			       resultPanel.resultNotebook.setSelectedIndex(1);
				resultPanel.validate();
				resultPanel.repaint();
				validate();
				repaint();
				// Reapplies the stored filter to the new page. paging is false here, so enabled
				// detail tabs are refreshed as well.
				filterView(filterState);

			       // Restore cursor
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			} catch (Exception exc) {
				theOwner.handleExceptionPublic(new PMInternalException(exc));
			}

			System.gc();
	   }

	/**
	 * Called when a transaction throws. It re-enables the controls, shows a database error message
	 * for DBE_Exception or passes any other exception to the owner, and disposes the dialog when
	 * the failed transaction was the prepare transaction (type 1).
	 */
	public void exceptionOccurred(TransactionEvent e) {

		breakpointH();
			
			enableUserInterAction(true);
			dialog.getInfoArea().setText("");
			dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if ((dialog.resultPanel != null) && (dialog.resultPanel.resultNotebook != null)) {
				dialog.resultPanel.resultNotebook.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

			if (e.getException() instanceof DBE_Exception) {
				showErrorMessageBox(((DBE_Exception) e.getException()).getDatabaseErrorMessage());
			} else {
				theOwner.handleExceptionPublic(new PMInternalException(e.getException()));
			}
			
			ROA_ExecutionTransaction trans = (ROA_ExecutionTransaction) e.getTransaction();
			// a failed prepare transaction closes the dialog
			if (trans.getType() == 1) {
				dialog.cleanup();
			}
			
		}

  }

  /**
   * Single listener for menu, window, mouse, key and focus events. It maps menu commands to close,
   * filter, paging and help, and hands unknown commands and key events to the dialog.
   */
  class EventHandler implements ActionListener, MenuListener, WindowListener, MouseListener, KeyListener, FocusListener {

	public void actionPerformed(ActionEvent e) {
		breakpointH();
		
		String s = e.getActionCommand();
		ROA_Model.sendToLog(2, new StringBuilder("ROTAnalysisDialog.actionPerformed(").append(s).append(")").toString());

		ROA_Model.sendToLog(2, new StringBuilder("\n").append(e.getActionCommand()).toString());

		// "roa.close" disposes the dialog through cleanup.
		if (e.getActionCommand().equals("roa.close")) {
			cleanup(); // execute usual actions valid for all dialogs
		} else if (e.getActionCommand().equals("view.all")) { //$NON-NLS-1$

			// Each view command reapplies filterView with its state. A failure is printed, wrapped
			// in an ROA_Exception and shown by the owner.
			try {
				filterView(ALL);
			} catch (Exception fv0) {
				fv0.printStackTrace();
				ROA_Exception e1 = new ROA_Exception(fv0, "ROTAnalysisDialog$EventHandler.actionPerformed", "filterView(ALL) failed."); //$NON-NLS-1$ //$NON-NLS-2$
				theOwner.handleExceptionPublic(new PMInternalException(e1));
			}
		} else if (e.getActionCommand().equals("view.warning")) { //$NON-NLS-1$

			try {
				filterView(WARNING);
			} catch (Exception fv1) {
				fv1.printStackTrace();
				ROA_Exception e1 = new ROA_Exception(fv1, "ROTAnalysisDialog$EventHandler.actionPerformed", "filterView(WARNING) failed."); //$NON-NLS-1$ //$NON-NLS-2$
				theOwner.handleExceptionPublic(new PMInternalException(e1));
			}
		} else if (e.getActionCommand().equals("view.problem")) { //$NON-NLS-1$

			try {
				filterView(PROBLEM);
			} catch (Exception fv2) {
				fv2.printStackTrace();
				ROA_Exception e1 = new ROA_Exception(fv2, "ROTAnalysisDialog$EventHandler.actionPerformed", "filterView(PROBLEM) failed."); //$NON-NLS-1$ //$NON-NLS-2$
				theOwner.handleExceptionPublic(new PMInternalException(e1));
			}
		} else if (e.getActionCommand().equals("view.next")) { //$NON-NLS-1$

			// Next is acted on only while moreData is set. The wait cursor is reset if queuing
			// fails.
			if (moreData) {
				try {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					next(numRows);
				} catch (Exception exc) {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					ROA_Exception e1 = new ROA_Exception(exc, "ROTAnalysisDialog$EventHandler.actionPerformed", "next() failed."); //$NON-NLS-1$ //$NON-NLS-2$
					theOwner.handleExceptionPublic(new PMInternalException(e1));
				}
			}
		} else if (e.getActionCommand().equals("view.previous")) { //$NON-NLS-1$
			// Previous is acted on only when a page has been shown, which means botRowIndex is
			// above 0.
			if (botRowIndex > 0) {
				try {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					previous(numRows);
				} catch (Exception exc) {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					ROA_Exception e1 = new ROA_Exception(exc, "ROTAnalysisDialog$EventHandler.actionPerformed", "previous() failed."); //$NON-NLS-1$ //$NON-NLS-2$
					theOwner.handleExceptionPublic(new PMInternalException(e1));
				}
			}
		} else if (e.getActionCommand().equals("help.general")) { //$NON-NLS-1$
			// show help dialog
			try {
				// The help topic depends on whether the dispatcher is a UwoDispatcher. An unknown
				// help id shows information message 4200.
				if( dispatcher instanceof UwoDispatcher ){
					HelpFrame.getInstance().displayHelpFromModal(ROTAnalysisDialog.this, "pwh_uwo_roa_roa");
				} else {
					HelpFrame.getInstance().displayHelpFromModal(ROTAnalysisDialog.this, "pwh_roa_roa");
				}
			} catch (BadIDException ex) {
				MessageBox infoDlg = new MessageBox(theOwner, getMsgBundle());
				infoDlg.showMessageBox(4200, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
			}

		} else { // Standard XML-menubar ...
			// Any other command goes to the dialog's own actionPerformed.
			ROTAnalysisDialog.this.actionPerformed(e);
		}

	}

	public void menuSelected(MenuEvent e) {
		try {
			if (e.getSource() instanceof javax.swing.JMenuItem) {
				setStatusText(((JMenuItem) e.getSource()).getAccessibleContext().getAccessibleDescription());
			}
		} catch (Exception e1) {}
	}

	public void menuCanceled(MenuEvent e) {
		setStatusText(" "); //$NON-NLS-1$
	}

	public void menuDeselected(MenuEvent e) {
		setStatusText(" "); //$NON-NLS-1$
	}

	private void setStatusText(String text) {
	}


	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Because the default close operation does nothing, this is where a window close disposes the
	 * dialog.
	 */
	public void windowClosing(WindowEvent e) {
		cleanup();

	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		if (e.getSource() instanceof javax.swing.JMenuItem) {
			setStatusText(((JMenuItem) e.getSource()).getAccessibleContext().getAccessibleDescription());
		}
	}

	public void mouseExited(MouseEvent e) {
		setStatusText(" "); //$NON-NLS-1$
	}

	/**
	 * Key events are forwarded unchanged to the dialog's key handlers.
	 */
	public void keyPressed(KeyEvent e) {
		ROTAnalysisDialog.this.keyPressed(e);
	}

	public void keyTyped(KeyEvent e) {
		ROTAnalysisDialog.this.keyTyped(e);
	}

	public void keyReleased(KeyEvent e) {
		ROTAnalysisDialog.this.keyReleased(e);
    }

	public void focusGained(FocusEvent e) {
    	ROA_Model.sendToLog(3, new StringBuilder("Focus gained ").append(e).toString());

    	ROA_Model.sendToLog(3, new StringBuilder("Focus owner is: ").append(ROTAnalysisDialog.this.getFocusOwner()).toString());

    }

	/**
	 * When the notebook loses focus while the row or column details tab is selected, focus moves
	 * into that tab's left table. handleMatrixRowSelection and handleMatrixColumnSelection
	 * register this listener.
	 */
	public void focusLost(FocusEvent e) {
    	ROA_Model.sendToLog(3, new StringBuilder("Focus lost ").append(e).toString());
    	ROA_Model.sendToLog(3, new StringBuilder("Focus owner is: ").append(ROTAnalysisDialog.this.getFocusOwner()).toString());
    	ROA_Model.sendToLog(3, new StringBuilder("Selected notebook index: ").append(resultPanel.resultNotebook.getSelectedIndex()).toString());
    	ROA_Model.sendToLog(3, new StringBuilder("Selected notebook component: ").append(resultPanel.resultNotebook.getSelectedComponent().toString()).toString());

    	if (resultPanel.resultNotebook.getSelectedIndex() == 2) {
     		resultPanel.rowDetails.rowDetailsLeft.byROTTable.requestFocus();
     		resultPanel.rowDetails.rowDetailsLeft.setNextFocusableComponent(resultPanel.rowDetails.rotDetails);
    	}

    	if (resultPanel.resultNotebook.getSelectedIndex() == 3) {
     		resultPanel.columnDetails.columnDetailsLeft.byTSTable.requestFocus();
    	}
    }

  }

  /**
   * Shows the preparing text, runs initialize, which queues the prepare transaction, and then
   * fixes the minimum size of 930 by 630.
   */
  public ROTAnalysisDialog(PMFrame owner, GUIEntity guiEntity) throws PMInternalException, SAXException, PWH_Exception, DBE_Exception {
    super(owner);

    infoArea.setText(ROA_NLS_CONST.ROA_ANALYSIS_DIALOG_PREPARING);

    initialize(owner, guiEntity);
    
    restrictToMinimumSize = true;

	initMinimumSize();

  }


	/**
 * The activateTransactionDispatcher method creates the transaction dispatcher on first use, registers
 * the listener and adds the transaction
 * 
 * @param   type of the transaction — e.g. prepare, submit or load matrix
 * @param   guiEntity the corresponding gui entity containing the parameters
 */
    public void activateTransactionDispatcher(int type, GUIEntity guiEntity) {
    	// Disables the controls until a listener re-enables them. Within this class the types are
    	// 1 prepare, 2 submit, 3 load, 4 next rows and 5 previous rows.
    	try {
      enableUserInterAction(false);

	      // The dispatcher comes from the owner's dispatcher for this warehouse model. It is
	      // created, given the ROA model, hooked to the listener and started once, and later calls
	      // reuse it.
	      if (transactionDispatcher == null) {
				transactionDispatcher = (ROA_ExecutionDispatcher) ((PWHMainWindow) theOwner).getTheDispatcher(guiInitEntity.getPwhModelId()).getTransactionDispatcher(guiEntity);
	        transactionDispatcher.setRoaModel(roaModel);
	        transactionListener = new MyTransactionListener();
	        transactionDispatcher.addListener(transactionListener);
	        transactionDispatcher.start();
	      }

	      // Transactions are queued and their replies arrive asynchronously in
	      // MyTransactionListener. On a queuing failure the controls are re-enabled and the owner
	      // reports the error.
	      transactionDispatcher.addTransaction(type, guiEntity);

	    } catch (Exception e) {
    	enableUserInterAction(true);

      ((PWHMainWindow) theOwner).handleExceptionPublic(new PMInternalException(e));
    }
  }


	/**
	 * Runs the analysis for the current filter: it shows wait cursors, resets the paging state,
	 * builds submitGuiEntity with the where clause and order-by ROT, queues the submit transaction
	 * (type 2), and returns false.
	 */
	@Override
	protected boolean alter() {
    ROA_Model.sendToLog(2, "ROTAnalysisDialog.alter()");
    // Set wait cursors here...
	    infoArea.setText(ROA_NLS_CONST.ROA_INF_ANALYSIS_IN_PROCESS); //$NON-NLS-1$
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    resultPanel.resultNotebook.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // Reset performance values to defaults now
    botRowIndex = 0;
    // Paging state goes back to a first page of NEXT rows moving forward, so next and previous
    // compute their skip counts from a clean start.
    topRowIndex = 1;
    maxRowIndex = 0;
    currRowIndex = 0;
    numRows = NEXT;
    lastDirection = FORWARD;
    paging = false;
    stopDialog = false;
    
    /*
     * Expand the context string and generate the context ... all after this reset
     */
    String queryTail = null;
    // Precedence of the where clause: contextReplaced unless it is empty, then contextTimeUpdated,
    // then context. An empty contextReplaced falls through to contextTimeUpdated, and a null one
    // falls through to context.
    if (filterPage != null) {
    	queryTail = filterPage.contextReplaced;
		if ((queryTail != null) && (queryTail.length() == 0)) {
    		queryTail = filterPage.contextTimeUpdated;
    	}
    }
    if (queryTail == null) {
    	queryTail = filterPage.contextTimeUpdated;
    }
    if (queryTail == null) {
    	queryTail = filterPage.context;
    }

    submitGuiEntity = new GUI_Cluster();
    submitGuiEntity.setString("SCHEMA", roaSchema); //$NON-NLS-1$
    // The row-id column names and the cluster's additional columns travel with the query.
    submitGuiEntity.setVector("ROA_TABLENAMES", rowIdColumnNames); //$NON-NLS-1$
    
    String orderByROT = filterPage.getOrderByROT();
    submitGuiEntity.setString("ROA_ORDER_BY_ROT", orderByROT);
    submitGuiEntity.setString("ROA_RC_ADDITIONAL_COLS", additionalMatrixCols); //$NON-NLS-1$
    String whereClause = ""; //$NON-NLS-1$
	String filterConditionsClause = queryTail.toString();
    if (filterConditionsClause != null) {
      whereClause = filterConditionsClause;
    }
    // An empty where clause is sent as a single blank.
    if (whereClause.equals("")) { //$NON-NLS-1$
      whereClause = " "; //$NON-NLS-1$
      
    }
    submitGuiEntity.setString("WHERE_CLAUSE", whereClause); //$NON-NLS-1$
    submitGuiEntity.setObjectId(objectId);
    submitGuiEntity.setPwhModelId(guiInitEntity.getPwhModelId());
    submitGuiEntity.setChildModelId(guiInitEntity.getChildModelId());
	    submitGuiEntity.setShort("IS_PREPARE", new Short("0")); //$NON-NLS-1$

    // submit transaction
    activateTransactionDispatcher(2, submitGuiEntity);
    
    boolean b = false;

    return b;
  }



public void breakpointH() {
}

/**
 * Builds an XMLMenuBar from the parsed element, registers EventHandler for menu, mouse and action
 * events, and installs the bar. It returns false if any step throws.
 */
public boolean buildMenu(Element menuCode) {
    try {
      XMLMenuBar menu = new XMLMenuBar(menuCode);
      menu.setBorderPainted(false);
      menu.setMargin(new Insets(0, 0, 0, 0));
      menu.addMenuListener(getEventHandler());
      menu.addMouseEvent(getEventHandler());
      menu.addActionListener(getEventHandler());

      setJMenuBar(menu);

    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
   return true;
  }

  /**
   * Returns false for a null or empty string. Otherwise it parses the XML and builds the menu from
   * the first child of the root.
   */
  public boolean buildMenu(String menuCode) {
    try {
      if (menuCode == null || menuCode.length() <= 0) {
        return false;
      }
    
      Reader reader = new StringReader(menuCode);
      ParserHandler handler = new ParserHandler();
      Root rootXML = handler.parseStream( reader );
      Element elem = (Element)rootXML.getChildAt(0);
    return buildMenu(elem);
    
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }



/**
 * Rebuilds the result matrix's rowIndex2Id for one ROT column. Matrix rows whose marker in that
 * column passes filterState get their row-id values from the tableData row at the same index.
 * Example with WARNING: if rows 0 and 2 hold the warning or problem marker and row 1 does not,
 * positions 0 and 1 get the ids of rows 0 and 2.
 */
public void buildRowIndex2Id(int rotColumn) {
	    boolean toBeAdded = false;
	    int qualRowCount = -1;
	    Hashtable rowAttributes = new Hashtable();
	    resultPanel.resultMatrix.rowIndex2Id.removeAllElements();

	    for (int i = 0; i < resultPanel.resultMatrix.resultMatrixTable.getRowCount(); i++) {
	      // Relies on matrix row i and tableData element i being the same row.
	      String attVal = (String) resultPanel.resultMatrix.resultMatrixTable.getValueAt(i, rotColumn);
	      switch (filterState) {
	        case ALL:
	          toBeAdded = true;
	          break;
	        case WARNING:
	          if (attVal.equals(ROA_NLS_CONST.ROT_COMP_WARNING) || attVal.equals(ROA_NLS_CONST.ROT_COMP_PROBLEM)) {
	            toBeAdded = true;
	          } else {
	            toBeAdded = false;
	          }
	          break;
	        case PROBLEM:
	          if (attVal.equals(ROA_NLS_CONST.ROT_COMP_PROBLEM)) {
	            toBeAdded = true;
	          } else {
	            toBeAdded = false;
	          }
	          break;
	      }
	      if (toBeAdded) {
	        qualRowCount++;
	        Vector rowId = new Vector();
	        rowAttributes = (Hashtable) tableData.elementAt(i);
	        // For the first qualifying row, id columns missing from the row are skipped, and
	        // numRowIds is taken from it. For later rows a missing column adds a null.
	        if (qualRowCount == 0) {
	          Iterator itRid = rowIdColumnNames.iterator();
	          while (itRid.hasNext()) {
	            String rid = (String) itRid.next();
	            if (rowAttributes.containsKey(rid)) {
	              rowId.addElement(rowAttributes.get(rid));
	            }
	            resultPanel.resultMatrix.numRowIds = rowId.size();
	          }
	          resultPanel.resultMatrix.rowIndex2Id.add(qualRowCount, rowId);
	        } else {
	          Iterator it = rowIdColumnNames.iterator();
	          while (it.hasNext()) {
	            rowId.addElement(rowAttributes.get((String) it.next()));
	          }
	          resultPanel.resultMatrix.rowIndex2Id.add(qualRowCount, rowId);
	        }
	      }
	    }
	    ROA_Model.sendToLog(2, new StringBuilder("\nrowIndex2Id built in ResultDialog.buildRowIndex2Id. Size is ").append(resultPanel.resultMatrix.rowIndex2Id.size()).toString()); //$NON-NLS-1$
	  }

/**
 * The buttonHelpPressed method displays a help window for filter panels or notebook tabs 
 */
@Override
protected void buttonHelpPressed() {

        // Before the result panel exists the filter context help is shown. Afterwards the topic
        // depends on the selected tab and, on tab 0, on the filter page state, each with a UWO
        // variant.
        boolean isUwo = false;
		if (dispatcher instanceof UwoDispatcher ) {
			isUwo = true;
		}
	if (resultPanel == null) {
		if (isUwo) {
			HelpFrame.getInstance().displayHelpFromModal(this, "pwh_uwo_roa_filter_context");
		} else{
			HelpFrame.getInstance().displayHelpFromModal(this, "pwh_roa_filter_context");
		}
      } else {
        int pageX = resultPanel.resultNotebook.getSelectedIndex();

        try {

          switch (pageX) {

            case 0: // Context page
              // Filter page states 1 to 4 map to the context, time assist, variables and
              // order-by-expression help. Other states show nothing.
              switch (filterPage.state) {
                case 1: 
                	if (isUwo)
                		HelpFrame.getInstance().displayHelpFromModal(this, "pwh_uwo_roa_filter_context");
                	else
                		HelpFrame.getInstance().displayHelpFromModal(this, "pwh_roa_filter_context");
                	break;
                case 2:
                	if (isUwo)
                		HelpFrame.getInstance().displayHelpFromModal(this, "pwh_uwo_roa_filter_time_assist");
                	else
                		HelpFrame.getInstance().displayHelpFromModal(this, "pwh_roa_filter_time_assist");
                	break;
                case 3:
                	if (isUwo)
    					HelpFrame.getInstance().displayHelpFromModal(this, "pwh_uwo_roa_filter_variables");
                	else
    					HelpFrame.getInstance().displayHelpFromModal(this, "pwh_roa_filter_variables");
    	          break;
                case 4:
                  	if (isUwo)
                		  HelpFrame.getInstance().displayHelpFromModal(this, "pwh_uwo_roa_filter_order_by_expr");
                  	else
                		  HelpFrame.getInstance().displayHelpFromModal(this, "pwh_roa_filter_order_by_expr");
                   break;
              }
          break;

          case 1: // Result matrix
        	  if (isUwo)
				HelpFrame.getInstance().displayHelpFromModal(this, "pwh_uwo_roa_result_matrix");
			else
				HelpFrame.getInstance().displayHelpFromModal(this, "pwh_roa_result_matrix");
        	  break;

          case 2: // Row details
			if (isUwo)
				HelpFrame.getInstance().displayHelpFromModal(this, "pwh_uwo_roa_row_details");
			else
				HelpFrame.getInstance().displayHelpFromModal(this, "pwh_roa_row_details");
        	  break;

          case 3: // Column details
			if (isUwo)
				HelpFrame.getInstance().displayHelpFromModal(this, "pwh_uwo_roa_column_details");
			else
				HelpFrame.getInstance().displayHelpFromModal(this, "pwh_roa_column_details");
        	  break;
          }
        } catch (BadIDException ex) {
            MessageBox infoDlg = new MessageBox(theOwner, getMsgBundle());
            infoDlg.showMessageBox(4200, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);        }
      } // end of else (resultPanel != null)
}

/**
 * The checkCreateConstraints method verifies the user input of the filter page
 * 
 * @return  boolean
 */
@Override
protected boolean checkCreateConstraints() {
    // Delegates validation of the filter input to the filter page.
    return resultPanel.filterPage.verifyUserInput();
}


 /**
 * The "cleanup" method disposes the dialog.
 */
  public void cleanup() {
    // Disposes the dialog, which also stops the transaction dispatcher. Failures are reported
    // through the owner.
    try {
      dispose();
    } catch (Exception e) {
      theOwner.handleExceptionPublic(new PMInternalException(e));
    }
  }

	/**
	 * Does nothing before the first matrix exists. Afterwards it replaces the detail tabs 2 and 3
	 * with empty disabled panels and hands the path and page size to the panel again.
	 */
	public void cleanupAnalysis() throws PMInternalException, SAXException {
		if (resultMatrix == null)
			return;

		resultPanel.resultNotebook.removeTabAt(2);
		resultPanel.resultNotebook.insertTab(ROA_NLS_CONST.ROT_ROW_DETAILS, null, new JPanel(), null, 2);
		resultPanel.resultNotebook.setEnabledAt(2, false);
		resultPanel.resultNotebook.removeTabAt(3);
		resultPanel.resultNotebook.insertTab(ROA_NLS_CONST.ROT_COL_DETAILS, null, new JPanel(), null, 3);
		resultPanel.resultNotebook.setEnabledAt(3, false);

		resultPanel.repaint();

		resultPanel.path = path;
		resultPanel.numRows = numRows; // Set number of rows to fetch each time
	}

  /**
   * Detaches the listener and stops the transaction dispatcher, then stores the table settings of
   * each filter, matrix and detail panel that exists, and then disposes the window. Exceptions in
   * these steps are ignored, so super.dispose still runs.
   */
  @Override
  public void dispose() {

	try {
		if (transactionDispatcher != null && transactionListener != null) {
    	transactionDispatcher.removeListener(transactionListener);
    }
    } catch (Exception e2) {
      // do nothing
    }

    // Destroy the transaction dispatcher and make the table settings permanent
    try { 
    	if (transactionDispatcher != null) {
    	transactionDispatcher.stop();
    }
		if (filterPage != null
				&& filterPage.filterDetailsPanel != null
				&& filterPage.filterDetailsPanel.panelTimeAssist != null)
			filterPage.filterDetailsPanel.panelTimeAssist.makeTableSettingsPermanent();
			if (filterPage != null
					&& filterPage.filterVariablesPanel != null
					&& filterPage.filterVariablesPanel.varAssist != null
					&& filterPage.filterVariablesPanel.varAssist.variablesSettingPanel != null)
				filterPage.filterVariablesPanel.varAssist.variablesSettingPanel.makeTableSettingsPermanent();
			if (filterPage != null
					&& filterPage.filterDetailsPanel != null
					&& filterPage.filterDetailsPanel.rotSelectionPanel != null)
				filterPage.filterDetailsPanel.rotSelectionPanel.makeTableSettingsPermanent();
			if (resultMatrix != null
					&& resultMatrix.resultPanel != null) {
				if (resultMatrix.resultPanel.rowDetails != null && resultMatrix.resultPanel.rowDetails.rowDetailsLeft != null) {
					if (resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTLayouter != null)
						resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTLayouter.makeTableSettingsPermanent();
					if (resultMatrix.resultPanel.rowDetails.rowDetailsLeft.addMatrixColsPane != null
							&& resultMatrix.resultPanel.rowDetails.rowDetailsLeft.addMatrixColsPane.matrixColsLayouter != null)
						resultMatrix.resultPanel.rowDetails.rowDetailsLeft.addMatrixColsPane.matrixColsLayouter.makeTableSettingsPermanent();
				}
				if (resultMatrix.resultPanel.columnDetails != null && resultMatrix.resultPanel.columnDetails.columnDetailsLeft != null) {
					if (resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSLayouter != null)
						resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSLayouter.makeTableSettingsPermanent();
					if (resultMatrix.resultPanel.columnDetails.columnDetailsLeft.addMatrixColsPane != null)
						resultMatrix.resultPanel.columnDetails.columnDetailsLeft.addMatrixColsPane.matrixColsLayouter.makeTableSettingsPermanent();
				}
				if (resultMatrix.resultPanel.rowDetails != null && resultMatrix.resultPanel.rowDetails.rotDetails != null) {
					if (resultMatrix.resultPanel.rowDetails.rotDetails.rotColumnsLayouter != null)
						resultMatrix.resultPanel.rowDetails.rotDetails.rotColumnsLayouter.makeTableSettingsPermanent();
					if (resultMatrix.resultPanel.rowDetails.rotDetails.rotAddColumnsLayouter != null)
						resultMatrix.resultPanel.rowDetails.rotDetails.rotAddColumnsLayouter.makeTableSettingsPermanent();
				}
				if (resultMatrix.resultPanel.columnDetails != null && resultMatrix.resultPanel.columnDetails.rotDetails != null) {
					if (resultMatrix.resultPanel.columnDetails.rotDetails.rotColumnsLayouter != null)
						resultMatrix.resultPanel.columnDetails.rotDetails.rotColumnsLayouter.makeTableSettingsPermanent();
					if (resultMatrix.resultPanel.columnDetails.rotDetails.rotAddColumnsLayouter != null)
						resultMatrix.resultPanel.columnDetails.rotDetails.rotAddColumnsLayouter.makeTableSettingsPermanent();
				}
			}
		 } catch (Exception e2) { }   
	 
    super.dispose();
  }



/**
 * The "enableUserInterActionKeep" method enables components of the panels after a response or
 * a answer was returned from a transaction. For example: after a "load matrix"
 * Enable the following components:
 *    - menubar 
 *    - result panel 
 *    - filter page buttons "Apply", "Reset" and "Analyze"
 * 
 * @param enable flag to enable/disable the user interaction with the dialog object
 */
	public void enableUserInterActionKeep(boolean enable) {
		// Enable menu bar elements
		if (xmlMenuBar != null) {

			// Unlike enableUserInterAction, next and previous follow the paging state: next
			// follows moreData, and previous is disabled exactly when the page starts at row 1.
			xmlMenuBar.setEnabledMenuItem("view.next", moreData);     //$NON-NLS-1$

			if (topRowIndex == 1) {
				xmlMenuBar.setEnabledMenuItem("view.previous", false);     //$NON-NLS-1$
			} else {
				xmlMenuBar.setEnabledMenuItem("view.previous", true);     //$NON-NLS-1$
			}
			
			xmlMenuBar.setEnabledMenuItem("view.all", enable);
			xmlMenuBar.setEnabledMenuItem("view.problem", enable);
			xmlMenuBar.setEnabledMenuItem("view.warning", enable);
		}

		// Enable the filter panel components...
		if (filterPage != null) {
			filterPage.rightFilterPanel.filterButtons.buttonApply.setEnabled(enable);
			filterPage.rightFilterPanel.filterButtons.buttonReset.setEnabled(enable);
			filterPage.rightFilterPanel.filterButtons.buttonAnalyze.setEnabled(enable);
		}

		// Enable the notebook now...
		if (resultPanel != null) {
			resultPanel.resultNotebook.setEnabled(enable);
		}

	}


  /**
   * Applies a filter to the current page. It builds currTableData from viewAllTableData, records
   * in tableDataIndex the positions where the selected ROT itself qualifies, rebuilds the matrix
   * through showFilteredData, and, outside paging, refreshes the enabled detail tabs. Before any
   * matrix exists it only stores the state and sets the menu.
   */
  public void filterView(int type) throws PMInternalException, SAXException {

    ROA_Model.sendToLog(2, new StringBuilder("\nfilterView entry: \nsize of tableData: ").append(tableData.size()).append(", size of currTableData: ").append(currTableData.size()).append(", size of viewAllTableData: ").append(viewAllTableData.size()).toString()); //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-5$
			 
	// Remembers the selected tab so it can be selected again at the end.
	int page = resultPanel.resultNotebook.getSelectedIndex();
	
	final String compWarning = ROA_NLS_CONST.ROT_COMP_WARNING;
	final String compProblem = ROA_NLS_CONST.ROT_COMP_PROBLEM;
	final String compNA = 		 ROA_NLS_CONST.ROT_COMP_NA;

	String keyVal = null;
	String nextKey = null;
	boolean show = true;
	boolean showColDetails = true;
	
	Iterator iterTableData;
	Hashtable row;
	Iterator keys;
	int i;
	int index = 0;

    if (resultMatrix != null) {
		// When a WARNING or PROBLEM filter is active, viewAllTableData is first copied again from
		// tableData.
		if (filterState == WARNING || filterState == PROBLEM) {
			viewAllTableData = (Vector) tableData.clone();
		}

		currTableData.removeAllElements();
		resultPanel.resultMatrix.tableDataIndex.removeAllElements();
		
		switch (type) { // Filter strategy for zoom
		// ALL shows the whole page, and tableDataIndex holds 0 to n-1.
		case ALL:
		    currTableData = (Vector) viewAllTableData.clone();
			for (int k = 0; k < currTableData.size(); k++) {
				resultPanel.resultMatrix.tableDataIndex.add(new Integer(k));
			}
			filterState = ALL;
			resultPanel.filterState = ALL;
			xmlMenuBar.setEnabledMenuItem("view.all", false);     //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.warning", true);  //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.problem", true);  //$NON-NLS-1$
			showFilteredData(currTableData);
			break;
			
		// A row is kept if any ROT column holds the warning or problem marker. Its position is
		// added to tableDataIndex only when the qualifying column is the selected ROT. Example: a
		// row flagged only on another ROT is shown, but its index is not recorded.
		case WARNING:
			iterTableData = viewAllTableData.iterator();
			index = 0;
			while (iterTableData.hasNext()) {
				row = (Hashtable) iterTableData.next();
				show = false;
				showColDetails = false;
				keys = rotNames.iterator();
				while (keys.hasNext()) {
					nextKey = (String) keys.next();
					keyVal = (String) row.get(nextKey);
					if (keyVal.equals(compWarning) || keyVal.equals(compProblem)) {
						show = true;
						if (nextKey.equals(resultPanel.resultMatrix.selectedROTName)) {
							showColDetails = true;
						}
					}
				}
				if (show) {
					currTableData.add(row);
					if (showColDetails) {
					    resultPanel.resultMatrix.tableDataIndex.add(new Integer(index));
					}
				} 
				index++; 
			}
			ROA_Model.sendToLog(2, new StringBuilder("\nRows viewed less: ").append(String.valueOf(tableData.size() - currTableData.size())).toString()); //$NON-NLS-1$
			filterState = WARNING;
			resultPanel.filterState = WARNING;
			xmlMenuBar.setEnabledMenuItem("view.all", true);      //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.warning", false); //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.problem", true);  //$NON-NLS-1$
			showFilteredData(currTableData);
			break;
		// Same as WARNING, but only the problem marker qualifies.
		case PROBLEM:
			iterTableData = viewAllTableData.iterator();
			index = 0;
			while (iterTableData.hasNext()) {
				row = (Hashtable) iterTableData.next();
				show = false;
				showColDetails = false;
				keys = rotNames.iterator();
				while (keys.hasNext()) {
					nextKey = (String) keys.next();
					keyVal = (String) row.get(nextKey);
					if (keyVal.equals(compProblem)) {
						show = true;
						if (nextKey.equals(resultPanel.resultMatrix.selectedROTName)) {
							showColDetails = true;
						}
					}
				}
				if (show) {
					currTableData.add(row);
					if (showColDetails) {
					    resultPanel.resultMatrix.tableDataIndex.add(new Integer(index));
					}
				}
				index++;
			}
			ROA_Model.sendToLog(2, new StringBuilder("\nRows viewed less: ").append(String.valueOf(tableData.size() - currTableData.size())).toString()); //$NON-NLS-1$
			filterState = PROBLEM;
			resultPanel.filterState = PROBLEM;
			xmlMenuBar.setEnabledMenuItem("view.all", true);      //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.warning", true);  //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.problem", false); //$NON-NLS-1$
			showFilteredData(currTableData);
			break;
		} // switch (type)
		
		ROA_Model.sendToLog(2, new StringBuilder("\nROTAnalysisDialog.filterView(").append(type).append("): size of currentTableData is ").append(currTableData.size()).toString()); //$NON-NLS-1$ //$NON-NLS-2$
		
		resultPanel.resultMatrix.currTableData = currTableData;

	      resultPanel.rowDetails.rowDetailsLeft.resultMatrix = resultPanel.resultMatrix;
	      resultPanel.dialog.resultMatrix = resultPanel.resultMatrix;
		String att = "";
		// Only outside paging are the rows of open detail tabs reselected. The paging listeners
		// blank those tabs instead.
		if (!paging) {
			if (resultPanel.resultNotebook.isEnabledAt(2) == true 
				&& resultMatrix.resultPanel.rowDetails.rowDetailsLeft != null
				&& resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable != null
				&& resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.getRowCount() >= 0) {
					resultMatrix.resultPanel.rowDetails.rowDetailsLeft.filterView(type, currTableData);
					((SimpleTableModel) resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.getModel()).setSortable(true);
					((SimpleTableModel) resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.getModel()).sortSelectionChanged(resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.getColumnModel().getColumn(0), false);
					((SimpleTableModel) resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.getModel()).setSortable(false);

				i = 0;
				att="";
				boolean valid = false;
				// Finds the first row whose column 1 is not the N/A marker. i ends one past that
				// row, so i - 1 is selected, and with all rows N/A the last row is selected.
				// Example: values N/A and X give i = 2, and row 1 is selected.
				while (i < resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.getRowCount() && valid == false) {
			      att = (String) resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.getValueAt(i, 1);
				  valid = !(((String) resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.getValueAt(i, 1)).equals(compNA));
				  i++;
				}
				if (att.length() == 0) {
				  i = 1;
				}
				
				ROA_Model.sendToLog(2, new StringBuilder("ROTAnalysisDialog.filterView - row details: row index, attention -> ").append(i).append(", ").append(att).toString());
				ROA_Model.sendToLog(2, new StringBuilder("ROTAnalysisDialog.filterView - row details: .setRowSelectionInterval(").append(i - 1).append(", ").append(i - 1).append(")").toString());

				if (resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.getRowCount() > 0) {
					resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.setRowSelectionInterval(i - 1, i - 1);
				} else {
					resultMatrix.resultPanel.rowDetails.rotDetails.clear();
					resultMatrix.resultPanel.resultNotebook.setSelectedIndex(2);
					MessageBox infoDlg = new MessageBox(resultMatrix.dialog.theOwner, resultMatrix.dialog.getMsgBundle(), MessageBox.PWH);
					infoDlg.showMessageBox(4104, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
				}
			}

			if (resultPanel.resultNotebook.isEnabledAt(3) && resultMatrix.resultPanel.columnDetails.columnDetailsLeft != null
					&& resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSTable != null
					&& resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSTable.getRowCount() >= 0) {
				resultMatrix.resultPanel.columnDetails.columnDetailsLeft.filterView(type, currTableData);
				i = 0;
				att = "";
				boolean valid = false;
				while (i < resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSTable.getRowCount()
						&& valid == false) {
			      att = (String) resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSTable.getValueAt(i, 1);
				  // In the column details, empty values are skipped as well as N/A.
				  valid = !(((String) resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSTable.getValueAt(i, 1)).equals(compNA))
				  	&& !(((String) resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSTable.getValueAt(i, 1)).equals(""));
				  i++;
				}
				if (att.length() == 0) {
				  i = 1;
				}
				
				ROA_Model.sendToLog(2, new StringBuilder("ROTAnalysisDialog.filterView - column details: row index, attention -> ").append(i).append(", ").append(att).toString());
				ROA_Model.sendToLog(2, new StringBuilder("ROTAnalysisDialog.filterView - column details: .setRowSelectionInterval(").append(i - 1).append(", ").append(i - 1).append(")").toString());
				if (resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSTable.getRowCount() > 0) {
					resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSTable.setRowSelectionInterval(i - 1, i - 1);
					// Force Action
					resultMatrix.resultPanel.columnDetails.columnDetailsLeft.theEventHandler.valueChanged(new ListSelectionEvent(resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSTable, i - 1, i - 1, false));
				} else {
					resultMatrix.resultPanel.columnDetails.rotDetails.clear();
					resultMatrix.resultPanel.resultNotebook.setSelectedIndex(3);
					MessageBox infoDlg = new MessageBox(resultMatrix.dialog.theOwner, resultMatrix.dialog.getMsgBundle(), MessageBox.PWH);
					infoDlg.showMessageBox(4104, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
				}
			}

		  // Needed to let the notebook follow the last selected tab...
		  resultPanel.resultNotebook.setSelectedIndex(page);
		} // of if (!paging)
    } else {
      // Without a matrix only the state and the menu items change.
      switch (type) { // Filter strategy for zoom
	      case ALL:
			filterState = ALL;
			xmlMenuBar.setEnabledMenuItem("view.all", false);     //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.warning", true);  //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.problem", true);  //$NON-NLS-1$
			break;
	      case WARNING:
			filterState = WARNING;
			xmlMenuBar.setEnabledMenuItem("view.all", true);      //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.warning", false); //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.problem", true);  //$NON-NLS-1$
			break;
	      case PROBLEM:
			filterState = PROBLEM;
			xmlMenuBar.setEnabledMenuItem("view.all", true);      //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.warning", true);  //$NON-NLS-1$
			xmlMenuBar.setEnabledMenuItem("view.problem", false); //$NON-NLS-1$
			break;
      }

    } // of else (resultMatrix != null)

  }


  /**
   * The "genXmlColumns" method generates the XML column description of the result matrix
   * 
   * @param additionalCols the additional matrix columns
   * @param rowIdColumnNames the row id columns
   * @param exprColNames the expression value columns
   * @return the XML column description
   */
  protected String genXmlColumns(Vector additionalCols, Vector rowIdColumnNames, Vector exprColNames) {
    /*
     * Since this table is very dynamically, it will be build completely new...
     */

    String timeCol = null;
    // Local variable that shadows the field clusterType.
    String clusterType = null;

    // The analysis type picks the time column and the cluster symbol: STAT and ACCT have their
    // own, while BP, DB and SQL share ROA_CL_UWO. Any other type leaves both null, which are
    // written into the XML as "null".
    if (roaType.equals("STAT")) {
    	timeCol = "INTERVAL_TSTAMP";
    	clusterType = "ROA_CL_STAT";
    }

    if (roaType.equals("ACCT")) {
    	timeCol = "INTERVAL_TIME";
    	clusterType = "ROA_CL_ACCT";
    }

	if (roaType.equals("BP")) {
      timeCol = "INTERVAL_TO";
      clusterType = "ROA_CL_UWO";
    } else if (roaType.equals("DB")) {
          timeCol = "INTERVAL_TO";
          clusterType = "ROA_CL_UWO";
	} else if (roaType.equals("SQL")) {
      timeCol = "START_TIME";
	    clusterType = "ROA_CL_UWO";
    }

    // The top attribute counts additional columns plus ROTs plus one for the time column. Example:
    // 2 additional columns and 3 object ids give top="6".
    String xmlHead1 = "<PMCluster symbname=\"" + clusterType + "\" clusterkey=\"" + timeCol + "\" repeating=\"y\" top=\""; //$NON-NLS-1$ //$NON-NLS-2$
    int xmlCount = 1; // default + 1
    String xmlHead2 = "\"><PMCounter widthType=\"2\" symbname=\"" + timeCol + "\" label=\"" + timeCol + "\"> </PMCounter>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    StringBuffer xmlTailBuf = new StringBuffer(""); //$NON-NLS-1$

    int numNonVisibleColumns = rowIdColumnNames.size();
    
    // Row-id columns are written with their alias names in the tail, after the visible columns.
    for (int i = 0; i < numNonVisibleColumns; i++) {
    	xmlTailBuf.append("<PMCounter symbname=\"" + roaModel.getClusterAnalyzer().getRowIdColumnNamesAliases().elementAt(i) + "\" label=\"" + roaModel.getClusterAnalyzer().getRowIdColumnNamesAliases().elementAt(i) + "\"> </PMCounter>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
	
	xmlTailBuf.append("</PMCluster>");
	
	String xmlTail = xmlTailBuf.toString();

    StringBuffer xmlSkel = new StringBuffer(""); //$NON-NLS-1$
    
    // Sorted in place, so the vector passed in is reordered as well.
    Collections.sort(additionalCols);
    Iterator itAddCols = additionalCols.iterator();
    while (itAddCols.hasNext()) {
    	String nm = (String) itAddCols.next();
    	xmlSkel.append("<PMCounter symbname=\"" + nm + "\" label=\"" + nm + "\"> </PMCounter>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    // rotNames is refilled here. If an inspect fails, the rest of the ids are skipped and the
    // error is logged, and the list is still sorted and used.
    rotNames.clear();

    Iterator iterIds = queryObjectIds.iterator();
    GUIEntity guiEntityRot = null;
    String nn;
    try {
      while (iterIds.hasNext()) {
        guiEntityRot = dispatcher.inspect(guiInitEntity.getPwhModelId(), guiInitEntity.getChildModelId(), (Long) iterIds.next());
        nn = guiEntityRot.getString("RR_NAME");
        rotNames.add(nn);
      }
    } catch (Exception e) {
      ROA_Model.sendToLog(1, new StringBuilder("FilterDialog.genXmlColumns: ").append(e.getMessage()).toString()); //$NON-NLS-1$
    }
    Collections.sort(rotNames);
    Iterator itRotNames = rotNames.iterator();
    while (itRotNames.hasNext()) {
      nn = (String) itRotNames.next();
      xmlSkel.append("<PMCounter symbname=\"" + nn + "\" label=\"" + nn + "\"> </PMCounter>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    // Expression value columns are also sorted in place and marked requestOnly="n".
    Collections.sort(exprColNames);
    Iterator itRotValues = exprColNames.iterator();
    String element;
    int numRots = 0;
    while (itRotValues.hasNext()) {
      element = (String) itRotValues.next();
	  xmlSkel.append("<PMCounter symbname=\"" + element + "\" label=\"" + element + "\" requestOnly = \"n\"> </PMCounter>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      numRots++;
    }

    StringBuffer buf = new StringBuffer(xmlHead1);
    // Column order in the result: time column, sorted additional columns, sorted ROT names, sorted
    // expression columns, row-id aliases, and the closing tag.
    buf.append(String.valueOf(additionalCols.size() + queryObjectIds.size() + xmlCount) + xmlHead2 + xmlSkel + xmlTail);

    ROA_Model.sendToLog(2, new StringBuilder("\nFilterDialog.genXmlColumns: ").append(buf.toString()).toString()); //$NON-NLS-1$

    return buf.toString();
  }

  protected EventHandler getEventHandler() {
    return theEventHandler;
  }


  /**
   * getFilterContext returns the filter clause of the cluster
   * 
   * @return		 String  
   */
  protected String getFilterContext() {
    // Returns the cluster's RC_FILTER_CLAUSE unchanged and also stores it in filterClause.
    // submitPrep prefixes it with "WHERE".
    ROA_Model.sendToLog(2, "ROTAnalysisDialog.getFilterContext()"); //$NON-NLS-1$
    filterClause = clusterGuiEntity.getString("RC_FILTER_CLAUSE"); //$NON-NLS-1$
    
    GUI_Cluster guiEntity = new GUI_Cluster();
    guiEntity.setString("SCHEMA", roaSchema); //$NON-NLS-1$
    guiEntity.setString("WHERE_CLAUSE", filterClause); //$NON-NLS-1$
    String filterContext = filterClause;
    ROA_Model.sendToLog(2, new StringBuilder("roaModel.getClusterAnalyzer().getSqlClusterQuery():\n").append(filterContext).toString()); //$NON-NLS-1$
    return filterContext;
  }


public JLabel getInfoArea() {
		return infoArea;
	}




					protected JPanel getPanelUserDefined() {
						return panelUserDefined;
					}
				
				

  GUIEntity getRotGuiEntity() {
    return rotGuiEntity;
  }

	public Hashtable getVariablesPool() {
		return variablesPool;
	}

  /**
   * Called for requester 2 after a ROT details reply. It builds ColumnDetails from the matrix's
   * selected column and puts it in tab 3, selects that tab, rebuilds the matrix's table index for
   * the current filter, and focuses the time-stamp table.
   */
  public void handleMatrixColumnSelection() {
    ROA_Model.sendToLog(2, "handleMatrixColumnSelection entered .."); //$NON-NLS-1$
    // may be no details available because no qualifying ROT

    if (rotDetailsDataExt == null) {
      // When no ROT qualified, rotDetailsDataExt is null and the request is ignored.
      ROA_Model.sendToLog(2, "no ROT details available, request ignored"); //$NON-NLS-1$
      return;
    }
    try {
      
      resultPanel.columnDetails = new ColumnDetails(dialog.resultMatrix.columnDetName, dialog.resultMatrix.byTStampAttTable, rotDetailsDataExt, dialog.resultMatrix, dialog.resultMatrix.selColDetIndex);

    } catch (Exception exc) {
      dialog.theOwner.handleExceptionPublic(new PMInternalException(exc));
    }
    // Calculate now the columns for the table
    resultPanel.columnDetails.rotDetails.scrollPaneROTColumns = resultPanel.columnDetails.rotDetails.rotColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", rotDetailsDataExt.ROTexprColumns);

    resultPanel.resultNotebook.removeTabAt(3);
    resultPanel.resultNotebook.insertTab(ROA_NLS_CONST.ROT_COL_DETAILS, null, resultPanel.columnDetails, null, 3);
    // The focus listener is detached while tab 3 is replaced and selected and attached again
    // afterwards, so focusLost, which reaches into the detail tabs, does not run during the
    // replacement.
    resultPanel.resultNotebook.removeFocusListener(theEventHandler);

    resultPanel.validate();
    resultPanel.repaint();

    resultPanel.resultNotebook.setSelectedIndex(3);

    dialog.resultMatrix.buildTableDataIndex(dialog.filterState);

			resultPanel.columnDetails.columnDetailsLeft.byTSTable.requestFocus();
		  // Needed to let the notebook follow the focus
		  if (resultPanel.resultNotebook != null) {
			  resultPanel.resultNotebook.addFocusListener(theEventHandler);
		  }
		  
  }

  /**
   * Called for requester 1 after a ROT details reply. It builds the row details for the selected
   * time stamp, choosing the implementation by the OS flag, puts them in tab 2 and focuses the
   * left ROT table.
   */
  public void handleMatrixRowSelection() {
    ROA_Model.sendToLog(2, "handleMatrixRowSelection entered .."); //$NON-NLS-1$
	if (rotDetailsDataExt == null) {
          ROA_Model.sendToLog(2, "no ROT details available, valueChanged request ignored"); //$NON-NLS-1$
          return;
        }
    try {
      breakpointH();
      if (osEqualsZOS) {
    	  resultPanel.rowDetails = new RowDetails_Zos(dialog.resultMatrix.selectedTimeStamp, dialog.resultMatrix.byROTData, rotDetailsDataExt, dialog.resultMatrix, dialog.resultMatrix.selRowDetIndex);
      } else {
    	  resultPanel.rowDetails = new RowDetails_Uwo(dialog.resultMatrix.selectedTimeStamp, dialog.resultMatrix.byROTData, rotDetailsDataExt, dialog.resultMatrix, dialog.resultMatrix.selRowDetIndex);
      }

    } catch (Exception exc) {
      dialog.theOwner.handleExceptionPublic(new PMInternalException(exc));
    }
    
     resultPanel.resultNotebook.removeTabAt(2);
	 resultPanel.resultNotebook.insertTab(ROA_NLS_CONST.ROT_ROW_DETAILS, null, resultPanel.rowDetails, null, 2);
	 resultPanel.resultNotebook.removeFocusListener(theEventHandler);

    resultPanel.validate();
    resultPanel.repaint();

    resultPanel.resultNotebook.setSelectedIndex(2);
    
			resultPanel.rowDetails.rowDetailsLeft.byROTTable.requestFocus();
			
		  // Needed to let the notebook follow the focus
		  if (resultPanel.resultNotebook != null) {
			  resultPanel.resultNotebook.addFocusListener(theEventHandler);
		  }
  }



  /**
   * Sets the name, title and persistence key, loads the variables pool, and resolves the cluster
   * entity. A cluster entity is inspected directly, while a ROT entity inspects its parent
   * cluster. It then builds the ROA model with analyzers for the dispatcher type, splits the
   * additional columns, and queues the prepare transaction (type 1) last.
   */
  private void initialize(PMFrame owner, GUIEntity guiEntity) throws PMInternalException, SAXException, PWH_Exception, DBE_Exception {
    setName("ROTAnalysisDialog"); //$NON-NLS-1$
    setTitle(ROA_NLS_CONST.FILTER_DIALOG_TITEL);
    dialogPersistenceKey = "PWH.ROA." + this.getName(); //$NON-NLS-1$

    // A missing pool is replaced by an empty table, so saveVariablesSetting can always add to it.
    variablesPool = (Hashtable) PersistenceHandler.getPersistentObject("PWH_DIALOG", "PWH_VARIABLES_POOL_KEY");
  	if (variablesPool == null)
  		variablesPool = new Hashtable();
  	
    theOwner = owner;
    getStatusLine().setVisible(true);
    getStatusLine().setBaseControl(infoArea);

    guiInitEntity = guiEntity;
    Long childModelID = guiEntity.getChildModelId();
    objectId = guiInitEntity.getObjectId();
//    If we were invoked by cluster the object id is the id of the ROT_Cluster,
//    if we were invoked by rot the cluster is the parent of the ROT_ROT
	    dispatcher = ((PWHMainWindow) owner).getTheDispatcher(guiInitEntity.getPwhModelId());
    if (childModelID == PWH_Model.PWH_ROT_MODEL_ID) {
      if (guiEntity instanceof GUI_RotCluster) {
				ROA_Model.sendToLog(2, "guiEntity instanceof GUI_RotCluster");
	      clusterGuiEntity = dispatcher.inspect(guiInitEntity.getPwhModelId(), guiInitEntity.getChildModelId(), objectId);
      } else if (guiEntity instanceof GUI_RotRot) {
				ROA_Model.sendToLog(2, "guiEntity instanceof GUI_RotRot");
	      // For a ROT the cluster is its parent, and the cluster's additional columns are copied
	      // into guiInitEntity with line breaks turned into blanks.
	      Long clusterObjId = guiEntity.getParentId();
	      clusterGuiEntity = dispatcher.inspect(guiEntity.getPwhModelId(), guiEntity.getChildModelId(), clusterObjId);

	      /*
	       * Okay here we can detect, that the guiInitEntity has to be enhanced with the RC_ADDITIONAL_COLS
	       */
				String aux = clusterGuiEntity.getString("RC_ADDITIONAL_COLS");
	      if (aux != null) {
		guiInitEntity.setString("RC_ADDITIONAL_COLS", aux.replace('\n', ' '));
			  }
		    }
		  }
		  
	String strOs = dispatcher.getOperatingSystem(guiEntity.getPwhModelId());
	// Compared case-insensitively with the literal, so other operating system strings take the
	// _Uwo classes.
	osEqualsZOS = "OS/390,Z/OS".equalsIgnoreCase(strOs);
	
    roaModel = new ROA_Model((ROT_Model) dispatcher.getRotModel(guiInitEntity));
    roaSchema = dispatcher.getSchemaPWH(guiInitEntity.getPwhModelId());

    // The dispatcher type selects the analyzer implementations. Both analyzers then get the init
    // entity, and the cluster analyzer gets the dispatcher.
    if (dispatcher instanceof Dispatcher) {
      roaModel.setTheRotAnalyzer(new ROA_RotAnalyzer(roaModel));
      roaModel.setTheClusterAnalyzer(new ROA_ClusterAnalyzer(roaModel));
    }
    if (dispatcher instanceof UwoDispatcher) {
      roaModel.setTheRotAnalyzer(new ROA_RotAnalyzer_Uwo(roaModel));
      roaModel.setTheClusterAnalyzer(new ROA_ClusterAnalyzer_Uwo(roaModel));
    }
    roaModel.getTheRotAnalyzer().setGuiInitEntity(guiInitEntity);
    roaModel.getTheRotAnalyzer().setClusterAnalyzer(roaModel.getClusterAnalyzer());
    roaModel.getClusterAnalyzer().setGuiInitEntity(guiInitEntity);
    roaModel.getClusterAnalyzer().setDispatcher(dispatcher);

    // Example: "a,\n b" becomes "a,  b", and clusterColVector gets "A" and "B".
    this.additionalMatrixCols = clusterGuiEntity.getString("RC_ADDITIONAL_COLS");
    if (additionalMatrixCols == null) {
      additionalMatrixCols = "";
    }
    additionalMatrixCols = additionalMatrixCols.replace('\n', ' ');
    StringTokenizer st = new StringTokenizer(additionalMatrixCols, ",");
    String nt;
    while (st.hasMoreTokens()) {
      nt = NLSUtilities.toUpperCase(st.nextToken()).trim();
      clusterColVector.add(nt);
    }

    // IS_PREPARE 1 marks the first transaction as a prepare. prepGuiEntity copies it together with
    // the schema and ids before the prepare transaction is queued.
    guiInitEntity.setShort("IS_PREPARE", new Short("1"));

    prepGuiEntity = new GUI_Cluster();
    prepGuiEntity.setShort("IS_PREPARE", guiInitEntity.getShort("IS_PREPARE"));
    prepGuiEntity.setString("SCHEMA", roaSchema); //$NON-NLS-1$
    prepGuiEntity.setObjectId(objectId);
    prepGuiEntity.setPwhModelId(guiInitEntity.getPwhModelId());
    prepGuiEntity.setChildModelId(guiInitEntity.getChildModelId());

    // prepare transaction
    activateTransactionDispatcher(1, prepGuiEntity);

  }


/**
 * Builds the result window menu bar with previous, next and all disabled until the load listener
 * sets them, and then a popup view menu wired to the same EventHandler.
 */
public void initMenuBar() {

	  	// Create the menu bar 
	  	if (this.buildMenu(ROA_XML_CONST.MENUBAR_ROA_RESULT_WINDOW)) {

	  		getJMenuBar().setVisible(true);
	  		xmlMenuBar = (XMLMenuBar) getJMenuBar(); 

	  		// Set the required menu items to be disabled...
	  		xmlMenuBar.setEnabledMenuItem("view.previous", false); //$NON-NLS-1$
	  		xmlMenuBar.setEnabledMenuItem("view.next", false);     //$NON-NLS-1$
	  		xmlMenuBar.setEnabledMenuItem("view.all", false);  //$NON-NLS-1$

	  	}

		try {

			ParserHandler handler = new ParserHandler();
			Element element = (Element) handler.parseStream(new StringReader(ROA_XML_CONST.MENU_VIEW)).getChildAt(0);
			xmlPopupMenu = new XMLPopupMenu(element);
			xmlPopupMenu.addActionListener(theEventHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

  }
  

	  
  /**
   * Minimum size of 930 by 630 pixels, which the constructor enforces through
   * restrictToMinimumSize.
   */
  @Override
  protected void initMinimumSize() {

		minimumHeight = 630;

		minimumWidth = 930;
	  
  }

  /**
   * Reuses submitGuiEntity as guiClusterEntity, so the later next and previous transactions carry
   * the submit's where clause and columns. It queues the load transaction (type 3) and returns a
   * new empty vector, and the rows arrive later in the load listener.
   */
  public Vector load(int numRows) throws Exception {

	  	guiClusterEntity = new GUI_Cluster();

	    guiClusterEntity = submitGuiEntity;
	    
	    ROA_Model.sendToLog(2, "GUI_Cluster instance created for load."); //$NON-NLS-1$
		  Vector tableData = new Vector(64, 32);

		  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			guiClusterEntity.setString("ROA_TYPE", roaType);
		  infoArea.setText(ROA_NLS_CONST.ROA_INF_LOAD_MATRIX); //$NON-NLS-1$
		    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			 // Setup infrastructure here for loading matrix table
		    activateTransactionDispatcher(3, guiClusterEntity);

		    return tableData;

  }

    /**
     * Queues the next-rows transaction (type 4). After a backward move the server has to skip the
     * rows already shown: for a page 1 to 200 the skip is 200. After a forward move the skip is 0.
     */
    public void next(int numRows) throws Exception {
      infoArea.setText(ROA_NLS_CONST.ROA_INF_GET_NEXT_MATRIX_ROWS); //$NON-NLS-1$
      // Set wait cursors here...
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      resultPanel.resultNotebook.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
    if (lastDirection == BACKWARD) {
            long num = (botRowIndex - topRowIndex) + 1;
            guiClusterEntity.setLong("NUMBER_OF_ROWS_SKIPPED_FORWARD", new Long(num));
          } else {
            guiClusterEntity.setLong("NUMBER_OF_ROWS_SKIPPED_FORWARD", new Long(0));
          }
          lastDirection = FORWARD;
          // next rows transaction
          activateTransactionDispatcher(4, guiClusterEntity);
  }


	/**
	 * Submits synchronously through the dispatcher and returns stopDialog. A database error shows
	 * its message instead and returns the earlier stopDialog.
	 */
	protected boolean prepareAnalysis() {

		ROA_Model.sendToLog(2, "ROTAnalysisDialog.prepareAnalysis()");
		
      try {

        stopDialog = submit();

        rowIdColumnNames = roaModel.getClusterAnalyzer().getRowIdColumnNames();
        // Sorts the analyzer's row-id list in place.
        Collections.sort(rowIdColumnNames);


      } catch (DBE_Exception e_db) {
        getInfoArea().setText(""); 
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        showErrorMessageBox(e_db.getDatabaseErrorMessage());
      } catch (Exception e) {
        theOwner.handleExceptionPublic(new PMInternalException(e));
      }

      return stopDialog;

  	}


  /**
   * Queues the previous-rows transaction (type 5). Example: after moving forward to 201 to 400,
   * the backward skip and the count are both 200. A single-row last page 401 to 401 with max 401
   * gets a skip of 1 and is widened to top 401, bottom 600 and a count of 200, so the listener
   * lands on 201 to 400.
   */
  public void previous(int numRows) throws Exception {

    long num = (botRowIndex - topRowIndex) + 1;

    if (((botRowIndex - topRowIndex) + 1) > 1 && lastDirection == FORWARD || 
      ((botRowIndex - topRowIndex) + 1) == 1 && botRowIndex ==  maxRowIndex) {
      num = (botRowIndex - topRowIndex) + 1;
      guiClusterEntity.setLong("NUMBER_OF_ROWS_SKIPPED_BACKWARD", new Long(num));
    } else {
      guiClusterEntity.setLong("NUMBER_OF_ROWS_SKIPPED_BACKWARD", new Long(0));
    }

    // if there has been only one last matrix column, we have to add it to the next previous window
    if (((botRowIndex - topRowIndex) + 1) == 1) {
      botRowIndex -= 1;
      topRowIndex = botRowIndex + 1;
      botRowIndex += numRows; 
      
      currRowIndex = botRowIndex;
      num = numRows;
    }

    lastDirection = BACKWARD;

    guiClusterEntity.setLong("NUMBER_OF_ROWS", new Long(num));

    infoArea.setText(ROA_NLS_CONST.ROA_INF_GET_PREVIOUS_MATRIX_ROWS);
    // Set wait cursors here...
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    resultPanel.resultNotebook.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // previous rows transaction
    activateTransactionDispatcher(5, guiClusterEntity);

  }



/**
 * The "processWindowEvent" method moves the focus to the filter tree when the window is opened.
 */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        
        // When the window opens, focus goes to the filter tree if the filter page exists.
        if (e.getID() == WindowEvent.WINDOW_OPENED) {
            if (filterPage != null) {
                filterPage.filterTree.requestFocus();
            }
        }
        super.processWindowEvent(e);
    }

    
	/**
	 * Adds each name and value pair to the pool, where a later entry overwrites an earlier one
	 * with the same name, and then persists the whole pool under PWH_VARIABLES_POOL_KEY.
	 */
	public void saveVariablesSetting(Vector v) {
		try {
			Iterator iter = v.iterator();
			while (iter.hasNext()) {
				Hashtable var = (Hashtable) iter.next();
				String varName = (String) var.get(ROA_NLS_CONST.ROT_COL_NAME);
				String varValue = (String) var.get(ROA_NLS_CONST.ROT_COL_VALUE);
				variablesPool.put(varName, varValue);
			}

			PersistenceHandler.setPersistentObject("PWH_DIALOG", "PWH_VARIABLES_POOL_KEY", variablesPool);
		} catch (Exception e) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			((PWHMainWindow) theOwner).handleExceptionPublic(new PMInternalException(e));
		}
	}	
	
	
  public void setRotGuiEntity(GUIEntity newRotGuiEntity) {
    rotGuiEntity = newRotGuiEntity;
  }


	/**
	 * Does nothing when stopDialog is set. Otherwise it restores the stored bounds and shows the
	 * dialog in mode 2.
	 */
	public void showDialog(boolean isModal, GUIEntity guiEntity) {
    if (stopDialog) {
    	return;
    }
    restoreUserSettings();

    this.dialogMode = 2;
    super.showDialog(isModal, true, guiEntity.getPwhModelId(), guiEntity.getChildModelId(), guiEntity.getObjectId());
  }

  /**
   * Builds a new result matrix for the given rows and carries over the selection state, the index
   * tables and the type from the old one. It replaces tab 1 and writes the page range into the
   * view info.
   */
  public void showFilteredData(Vector tableData) throws SAXException, PMInternalException {
    ROA_Model.sendToLog(2, new StringBuilder("\nResultDialog.showFilteredData: ").append(tableData.size()).append(" rows").toString()); //$NON-NLS-1$
    Vector auxX = resultPanel.resultMatrix.tableDataIndex;
    String auxRN = resultPanel.resultMatrix.selectedROTName;
    int auxRX = resultPanel.resultMatrix.selectedRowIndex;
    Hashtable auxIHT = resultPanel.resultMatrix.rowIdHTab;
    Hashtable auxN2I = resultPanel.resultMatrix.rotName2id;
    Vector auxRX2I = resultPanel.resultMatrix.rowIndex2Id;
	String auxRoaType = resultPanel.resultMatrix.roaType;
				
    if (osEqualsZOS) {
    	resultPanel.resultMatrix = new ResultMatrix_Zos(tableData, xmlColumns);
    } else {
    	resultPanel.resultMatrix = new ResultMatrix_Uwo(tableData, xmlColumns);
    }
    if (dialog.filterPage.isOrderByExprVal() && dialog.filterPage.selectedRotIndex>=0) {
    	resultPanel.resultMatrix.setTitle(ROA_NLS_CONST.ROT_ATT_BY_EXPR + " " + resultPanel.filterPage.orderByROT);
    } else {
        resultPanel.resultMatrix.setTitle(ROA_NLS_CONST.ROT_ATT_BY_TS);
    }
	
    resultMatrix = resultPanel.resultMatrix; // Point to new result panel...
		resultPanel.resultMatrix.roaType = auxRoaType;
    resultPanel.resultMatrix.tableDataIndex = auxX;
    resultPanel.resultMatrix.selectedROTName = auxRN;
    resultPanel.resultMatrix.selectedRowIndex = auxRX;

    resultPanel.resultMatrix.rowIdHTab = auxIHT;
    if (auxIHT != null)
      ROA_Model.sendToLog(2, new StringBuilder("rowIdHTab changed to ").append(auxIHT.toString()).toString()); //$NON-NLS-1$
    else
      ROA_Model.sendToLog(2, "rowIdHTab changed to null"); //$NON-NLS-1$

    resultPanel.resultMatrix.rotName2id = auxN2I;
    resultPanel.resultMatrix.rowIndex2Id = auxRX2I;

    resultPanel.resultMatrix.dialog = resultPanel.dialog;
    resultPanel.resultMatrix.queryObjectIds = queryObjectIds;
    resultPanel.resultMatrix.roaModel = roaModel; // should work with reference
    resultPanel.resultMatrix.rotModel = rotModel; // should work with reference

    resultPanel.resultMatrix.resultPanel = resultPanel; // for propagating the error tab...
    resultPanel.resultMatrix.rowIdColumnNames = rowIdColumnNames;

	    // Replace the table for the result matrix
	    resultPanel.resultNotebook.removeTabAt(1);
	    resultPanel.resultNotebook.insertTab(ROA_NLS_CONST.RESULT_MATRIX_NAME, null, resultPanel.resultMatrix, null, 1);
    resultPanel.resultMatrix.title.repaint();

    // write information
    String addOn = "";
    // Example: top 1, bottom 57 and max 57 give the bottom marker, which overrides the top marker,
    // and the range 1 to 57. A bottom beyond max is shown as max.
    if ((botRowIndex - topRowIndex) < 0) {
      botRowIndex = topRowIndex;
    }
    if (topRowIndex == 1) {
      addOn = ROA_NLS_CONST.ROA_VIEW_INFO_TOP;
    }
    if (botRowIndex == maxRowIndex || (maxRowIndex > 0 && maxRowIndex < botRowIndex)) {
      addOn = ROA_NLS_CONST.ROA_VIEW_INFO_BOTTOM;
    }
	long lastRow=botRowIndex;
    if (maxRowIndex > 0 && maxRowIndex < botRowIndex)
      lastRow=maxRowIndex;
    ViewState txt = new ViewState(filterState, topRowIndex, lastRow, addOn);

    resultPanel.viewInfo.setText(txt.toString());
    resultPanel.resultNotebook.setSelectedIndex(1);
    resultPanel.resultNotebook.setRequestFocusEnabled(true);
    resultPanel.resultNotebook.requestFocus();

    // An empty filtered page shows information message 4104.
    if (tableData.size() == 0) {
        MessageBox infoDlg = new MessageBox(resultPanel.resultMatrix.dialog.theOwner, resultPanel.resultMatrix.dialog.getMsgBundle(), MessageBox.PWH);
        infoDlg.showMessageBox(4104, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
      
      requestFocus();
    }

  }

  /*
   * Called on query submit ... sets the query object ids,
   * returns true if the dialog shall not be shown
   */
  public boolean submit() throws Exception {

    // The entity copies IS_PREPARE from guiInitEntity, so it reads 1 before the prepare reply and
    // 0 afterwards. An empty non-null id list shows message 4006 and returns true.
    GUI_Cluster guiEntity = new GUI_Cluster();
    guiEntity.setShort("IS_PREPARE", guiInitEntity.getShort("IS_PREPARE"));
    guiEntity.setString("SCHEMA", roaSchema); //$NON-NLS-1$

    guiEntity.setObjectId(objectId);
    guiEntity.setPwhModelId(guiInitEntity.getPwhModelId());
    guiEntity.setChildModelId(guiInitEntity.getChildModelId());

    queryObjectIds = dispatcher.submit(guiEntity);


	if (queryObjectIds != null && queryObjectIds.size() == 0) {
			      getInfoArea().setText("");
			      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			showErrorMessageBox(4006);
			return true;
	} else if (queryObjectIds != null) {
			// Set the roa type here ... it was read from the context
			roaType = guiEntity.getString("ROA_TYPE");
			ROA_Model.sendToLog(2, queryObjectIds.toString()); //$NON-NLS-1$
	}

	return false; // Not stopDialog....
  }

  /**
   * Submits synchronously with the given where clause and IS_PREPARE 0. A null or empty clause is
   * sent as a single blank, and roaType is updated when ids come back.
   */
  public void submit(String filterConditions) throws Exception {

    GUI_Cluster guiEntity = new GUI_Cluster();
    guiEntity.setString("SCHEMA", roaSchema); //$NON-NLS-1$
    guiEntity.setVector("ROA_TABLENAMES", rowIdColumnNames); //$NON-NLS-1$
    guiEntity.setString("ROA_RC_ADDITIONAL_COLS", additionalMatrixCols); //$NON-NLS-1$
    String whereClause = ""; //$NON-NLS-1$
    String filterConditionsClause = filterConditions;
    if (filterConditionsClause != null) {
      whereClause = filterConditionsClause;
    }
    if (whereClause.equals("")) { //$NON-NLS-1$
      whereClause = " "; //$NON-NLS-1$
    }
    guiEntity.setString("WHERE_CLAUSE", whereClause); //$NON-NLS-1$
    guiEntity.setObjectId(objectId);
    guiEntity.setPwhModelId(guiInitEntity.getPwhModelId());
    guiEntity.setChildModelId(guiInitEntity.getChildModelId());

    guiEntity.setShort("IS_PREPARE", new Short("0"));

    queryObjectIds = dispatcher.submit(guiEntity);

		if (queryObjectIds != null) {
			// Set the roa type here ... it was read from the context
			roaType = guiEntity.getString("ROA_TYPE");
			ROA_Model.sendToLog(2, queryObjectIds.toString()); //$NON-NLS-1$
	}
  }

@Override
public PMFrame getTheOwner() {
	return theOwner;
}

public int getFilterState() {
	return filterState;
}

public Vector getViewAllTableData() {
	return viewAllTableData;
}

public PWHDispatcher getDispatcher() {
	return dispatcher;
}


public GUIEntity getGuiInitEntity() {
	return guiInitEntity;
}

public ROA_Model getRoaModel() {
	return roaModel;
}

/**
 * Returned upper-cased, matching the upper-cased column names used elsewhere.
 */
public String getAdditionalMatrixCols() {
	return NLSUtilities.toUpperCase(additionalMatrixCols);
}

public Vector getRotNames() {
	return rotNames;
}

/**
 * Rebuilds both name lists from queryObjectIds. A null description becomes an empty string. If an
 * inspect fails, the remaining ids are skipped, and what was read is still sorted.
 */
public void setRotNamesDescr() {
	    rotNames.clear();
	    rotNamesDescr.clear();
	    
	  final char[] blanks=new char[80];
	  for (int c=0;c<80;c++)
		  blanks[c]=' ';

	    GUIEntity guiEntityRot;
	    Iterator iterIds = queryObjectIds.iterator();
	  try {
          while (iterIds.hasNext()) {
            guiEntityRot = dispatcher.inspect(guiInitEntity.getPwhModelId(), guiInitEntity.getChildModelId(), (Long) iterIds.next());
	      String nn = guiEntityRot.getString("RR_NAME");
		      String dd = guiEntityRot.getString("RR_DESCRIPTION");
			  if (dd != null) {
				  dd = dd.trim();	    	  
	    	  } else {
	    		  dd = "";
	    	  }
	      rotNames.add(nn);
		      rotNamesDescr.add(nn + "\t" + dd);
          }
        } catch (Exception e) {
			  ROA_Model.sendToLog(1, new StringBuilder("ROTAnalysisDialog.setRotNamesDescr: ").append(e.getMessage()).toString());
	        }
	    Collections.sort(rotNames);
	    Collections.sort(rotNamesDescr);
    }

	  
	public boolean isOrderByExprVal() {
		return orderByExprVal;
	}


	public void setOrderByExprVal(boolean orderByExprVal) {
		this.orderByExprVal = orderByExprVal;
	}


	public boolean isOrderDesc() {
		return orderDesc;
	}


	public void setOrderDesc(boolean orderDesc) {
		this.orderDesc = orderDesc;
	}



	public String getRoaSchema() {
		return roaSchema;
	}


	public boolean isOsEqualsZOS() {
		return osEqualsZOS;
	}

}
