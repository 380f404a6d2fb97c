package com.ibm.db2pm.pe4cm;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderListener;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

class IndexAdvisePanelLayouter extends JPanel implements CallAreaLayouter {

	// commands
	private static final String CMD_EVALSTART = "cmd.eval.start";

	private static final String CMD_SELECT_ALL = "cmd.sel.all";

	private static final String CMD_SELECT_NONE = "cmd.sel.none";

	private static final String CMD_CREATESTART = "cmd.create.start";

	// icons
	private static final String ICON_BULB_OFF = "/na.gif";

	private static final String ICON_BULB_ON = "/na-green.gif";

	// resource bundles
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	// GUI's layout data
	private JPanel m_maxExecPanel = null;

	private JPanel m_configPanel = null;

	private JLabel m_maxTimeLabel = null;

	private JPanel m_centerPanel = null;

	private JPanel m_tableButtonPanel = null;

	private JPanel m_indexAdvisePanel = null;

	protected JLabel m_evalStatusLabel = null;

	protected JLabel m_indexStatusLabel = null;

	private JComboBox m_maxTimeCombo = null;

	private JButton m_startButton = null;

	private JButton m_selectAllButton = null;

	private JButton m_deselectAllButton = null;

	private JButton m_createIndexButton = null;

	private JTable m_indexTable = null;

	// table model
	private RecommendationTableModel m_tableModel = null;

	// backend session
	protected ManagedSessionPool m_sessionPool = null;

	// working data
	private String m_dbName = null;

	private EventHandler m_eventHandler = null;

	private ArrayList m_recommendations = null;

	protected String m_evalErrorMessage = null;

	protected int m_sortCompareMode = 0;

	protected ImageIcon m_bulbOff = null;

	protected ImageIcon m_bulbOn = null;

	private ArrayList m_usedJobIDs = null;

	// ICM schema helper
	private SchemaEvolverThread m_evolver = null;

	/**
	 * <code>EventHandler</code> contains all event listener implementations.
	 */
	private class EventHandler implements ActionListener, SortedTableHeaderListener, TableModelListener {

		public void actionPerformed(ActionEvent evt) {
			if (CMD_EVALSTART.equals(evt.getActionCommand())) {
				performEvaluation();
			} else if (CMD_SELECT_ALL.equals(evt.getActionCommand())) {
				for (Iterator i = getRecommendations().iterator(); i.hasNext();) {
					((Recommendation) i.next()).setSelected(true);
				}
				getTableModel().fireTableDataChanged();
			} else if (CMD_SELECT_NONE.equals(evt.getActionCommand())) {
				for (Iterator i = getRecommendations().iterator(); i.hasNext();) {
					((Recommendation) i.next()).setSelected(false);
				}
				getTableModel().fireTableDataChanged();
			} else if (CMD_CREATESTART.equals(evt.getActionCommand())) {
				// The controls are disabled before the worker starts, so a second click cannot
				// place the same jobs twice. The thread is a daemon so it does not keep the JVM
				// alive.
				Runnable cit = new CreateIndexThread();
				setIndexEnablement(false);
				Thread t = new Thread(cit);
				t.setDaemon(true);
				t.start();
			}
		}

		/**
		 * The column's model index maps to a compare mode: 0 is the selection, 1 the item type, 2
		 * the attributes. A descending sort is an ascending sort followed by a reverse of the
		 * shared list, and a full data change is then fired so the table redraws.
		 */
		public void sortSelectionChanged(TableColumn column, boolean decending) {
			try {
				if (column != null) {
					switch (column.getModelIndex()) {
						case 0 :
							m_sortCompareMode = Recommendation.CMP_SELECTED;
							break;
						case 1 :
							m_sortCompareMode = Recommendation.CMP_ITEMTYPE;
							break;
						case 2 :
							m_sortCompareMode = Recommendation.CMP_ATTRIBUTES;
							break;
					}
					Collections.sort(getRecommendations());
					if (decending) {
						Collections.reverse(getRecommendations());
					}
					getTableModel().fireTableDataChanged();
				}
			} catch (Throwable e) {
			}
		}

		/**
		 * Recomputes the button states after every model change. Select all stays enabled while at
		 * least one entry is unselected; deselect and create need at least one selected entry. An
		 * empty list disables all three.
		 */
		public void tableChanged(TableModelEvent evt) {
			boolean hasOneSelected = false;
			boolean hasAllSelected = true;

			try {
				if (getRecommendations().size() > 0) {
					for (Iterator i = getRecommendations().iterator(); i.hasNext();) {
						if (((Recommendation) i.next()).isSelected()) {
							hasOneSelected = true;
						} else {
							hasAllSelected = false;
						}
						// Both flags are final once one selected and one unselected entry are
						// seen, so the scan can stop early.
						if (hasOneSelected && (!hasAllSelected)) {
							break;
						}
					}
					getSelectAllButton().setEnabled(!hasAllSelected);
					getDeselectAllButton().setEnabled(hasOneSelected);
					getCreateIndexButton().setEnabled(hasOneSelected);
				} else {
					getSelectAllButton().setEnabled(false);
					getDeselectAllButton().setEnabled(false);
					getCreateIndexButton().setEnabled(false);
				}
			} catch (Throwable e) {
			}
		}

	}

	/**
	 * <code>Recommendation</code> is a storage class for all data which is needed to create an
	 * index.
	 */
	private class Recommendation implements Comparable {

		public static final int CMP_ITEMTYPE = 1;

		public static final int CMP_ATTRIBUTES = 2;

		public static final int CMP_SELECTED = 3;

		private String m_itemType = null;

		private String m_attributeList = null;

		private String m_tableName = null;

		private String m_columnNames = null;

		private boolean m_selected = false;

		private boolean m_reverse = false;

		private String m_createStmt = null;

		protected Recommendation(String itemType, String attrib, String tabName, String colNames, boolean reverse) {
			m_itemType = itemType;
			m_attributeList = attrib;
			m_tableName = tabName;
			m_columnNames = colNames;
			m_reverse = reverse;
		}

		public String getItemType() {
			return m_itemType;
		}

		public String getAttributeList() {
			return m_attributeList;
		}

		public String getTableName() {
			return m_tableName;
		}

		public String getColumnNames() {
			return m_columnNames;
		}

		public boolean isReverseScan() {
			return m_reverse;
		}

		public boolean isSelected() {
			return m_selected;
		}

		public void setSelected(boolean newVal) {
			m_selected = newVal;
		}

		public String getCreateIndexStatement() {
			// The statement is built once and cached, so every later call returns the same
			// generated index name even though the name depends on the clock.
			if (m_createStmt == null) {
				StringBuffer stmtText = new StringBuffer();
				// Each column entry carries a one-character sort prefix that is stripped; '+'
				// means ascending and any other prefix means descending. Example: "+NAME,-SIZE"
				// becomes "NAME ASC, SIZE DESC".
				String[] splitNames = m_columnNames.split(","); //$NON-NLS-1$

				stmtText.append(getSchemaEvolver().getICMSchema());
				stmtText.append('.');
				stmtText.append("PECM_"); //$NON-NLS-1$
				// The index name is the ICM schema, a dot, "PECM_", at most the first 8 characters
				// of the table name and the current milliseconds modulo 10000 (one to four
				// digits). Digits are appended until the whole qualified name, schema and dot
				// included, reaches 18 characters; a longer name is not shortened. Example: schema
				// "ABC", table "EMP", millis ending in 0007 gives "ABC.PECM_EMP7", which is 13
				// characters, so 5 more digits are added.
				if (m_tableName.length() <= 8) {
					stmtText.append(m_tableName);
				} else {
					stmtText.append(m_tableName.substring(0, 8));
				}
				stmtText.append(System.currentTimeMillis() % 10000);
				while (stmtText.length() < 18) {
					stmtText.append(System.currentTimeMillis() % 10);
				}

				stmtText.insert(0, "CREATE INDEX "); //$NON-NLS-1$
				stmtText.append(" ON "); //$NON-NLS-1$
				stmtText.append(m_tableName);
				stmtText.append("( "); //$NON-NLS-1$
				for (int i = 0; i < splitNames.length; i++) {
					if (i != 0) {
						stmtText.append(", "); //$NON-NLS-1$
					}
					stmtText.append(splitNames[i].substring(1));
					if (splitNames[i].charAt(0) == '+') {
						stmtText.append(" ASC"); //$NON-NLS-1$
					} else {
						stmtText.append(" DESC"); //$NON-NLS-1$
					}
				}
				// split always returns at least one element, so this separator is always written
				// before the fixed trailing key columns.
				if (splitNames.length > 0) {
					stmtText.append(", "); //$NON-NLS-1$
				}
				stmtText.append("VERSIONID ASC, COMPONENTID ASC, ITEMID ASC, COMPKEY ASC ) "); //$NON-NLS-1$
				stmtText.append(m_reverse ? "ALLOW" : "DISALLOW"); //$NON-NLS-1$ //$NON-NLS-2$
				stmtText.append(" REVERSE SCANS"); //$NON-NLS-1$

				m_createStmt = stmtText.toString();
			}
			return m_createStmt;
		}

		/**
		 * Ordering depends on the outer m_sortCompareMode, so the same two objects compare
		 * differently after a header click. In mode 0, the initial value, every pair compares
		 * equal, and Collections.sort, being stable, keeps the list order.
		 */
		public int compareTo(Object cmp) {
			int ret = 0;

			if (cmp instanceof Recommendation) {
				Recommendation recom = (Recommendation) cmp;

				switch (m_sortCompareMode) {
					case CMP_ITEMTYPE :
						ret = Collator.getInstance().compare(getItemType(), recom.getItemType());
						break;
					case CMP_ATTRIBUTES :
						ret = Collator.getInstance().compare(getAttributeList(), recom.getAttributeList());
						break;
					case CMP_SELECTED :
						if (isSelected() != recom.isSelected()) {
							// With CMP_SELECTED, unselected entries sort before selected ones in
							// ascending order.
							ret = isSelected() ? 1 : -1;
						}
						break;
				}
			}

			return ret;
		}

	}

	/**
	 * <code>CreateIndexThread</code> creates the indexes of the selected CM recommendations and
	 * provides status monitoring and control for the index creation process.
	 * 
	 * The methods of this class must follow the following rules: - Fireing of Swing events and
	 * Swing component manipulation must be done by {@link javax.swing.SwingUtilities}. - Otherwise
	 * the {@link javax.swing.JTable} will have drawing issues due to mixed threads.
	 */
	private class CreateIndexThread implements Runnable {

		private static final int MODE_CREATE = 1;

		private static final int MODE_TRACK = 2;

		private static final int MODE_UPDATELIST = 3;

		private static final int MODE_MESSAGE = 4;

		private int m_mode = 0;

		private ArrayList m_handledRecommendations = null;

		private ArrayList m_jobIDs = null;

		private ArrayList m_failedRecommendations = null;

		private Recommendation m_currentRecommendation = null;

		private boolean m_toggleFlag = false;

		public CreateIndexThread() {
			super();
			setName("CreateIndexThread"); //$NON-NLS-1$
			m_mode = MODE_CREATE;
		}

		public CreateIndexThread(ArrayList jobIDs, ArrayList handledRecommendations) {
			super();
			setName("CreateIndexThread"); //$NON-NLS-1$
			m_mode = MODE_TRACK;
			m_jobIDs = jobIDs;
			m_handledRecommendations = handledRecommendations;
		}

		public CreateIndexThread(int mode) {
			super();
			m_mode = mode;
		}

		public CreateIndexThread(ArrayList failed) {
			super();
			m_failedRecommendations = failed;
			m_mode = MODE_MESSAGE;
		}

		public void run() {
			try {
				switch (m_mode) {
					case MODE_CREATE :
						TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.DETAILED, "Inserting Create Index Jobs to REMOTE_ACTION_JOBS"); //$NON-NLS-1$
						setIndexStatus(m_bulbOn, resNLSB1.getString("PE4CMINDEX_IDXSTART")); //$NON-NLS-1$
						placeCreateJobs();
						break;
					case MODE_TRACK :
						TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.DETAILED, "Start monitoring status changes in REMOTE_ACTION_JOBS"); //$NON-NLS-1$
						m_failedRecommendations = new ArrayList();
						// Polls every 500 ms until updateJobLists has removed every handled job,
						// finished or failed. Any exception leaves the loop through the outer
						// catch, and the result dialog is then not shown.
						while (!m_handledRecommendations.isEmpty()) {
							updateJobLists();
							// set status label
							if (m_currentRecommendation == null) {
								// The bulb icon alternates on each poll so the label visibly
								// blinks while jobs are pending.
								setIndexStatus(
									(m_toggleFlag = !m_toggleFlag) ? m_bulbOn : m_bulbOff,
									resNLSB1.getString("PE4CMINDEX_IDXWAIT")); //$NON-NLS-1$
							} else {
								setIndexStatus(
									(m_toggleFlag = !m_toggleFlag) ? m_bulbOn : m_bulbOff,
									MessageFormat.format(
										resNLSB1.getString("PE4CMINDEX_IDXCREATE"), //$NON-NLS-1$
										new Object[] { m_currentRecommendation.getItemType()}));
							}
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
							}
						}
						// The failed list is handed to a new MESSAGE-mode instance on the event
						// thread, because the dialog and the button states must be changed there.
						SwingUtilities.invokeLater(new CreateIndexThread(m_failedRecommendations));
						break;
					case MODE_UPDATELIST :
						// SWING INVOCATION OF THIS MODE MUST BE INFORMED OF DATA REMOVAL
						TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.DETAILED, "Update Index Table control"); //$NON-NLS-1$
						getTableModel().fireTableDataChanged();
						break;
					case MODE_MESSAGE :
						String msg = null;
						TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.DETAILED, "Display results of index creation"); //$NON-NLS-1$
						setIndexStatus(null, resNLSB1.getString("PE4CMINDEX_IDXTERMINATE")); //$NON-NLS-1$
						if (m_failedRecommendations.isEmpty()) {
							JOptionPane.showMessageDialog(
								getParentFrame(),
								resNLSB1.getString("PE4CMINDEX_IDXSUCCESS"), //$NON-NLS-1$
								resNLSB1.getString("PE4CMINDEX_IDXSUCCESS_TITLE"), //$NON-NLS-1$
								JOptionPane.INFORMATION_MESSAGE);
							setIndexEnablement(true);
						} else {
							// Several failures are joined into one line per item; a single failure
							// uses its own message with item type and attribute list as
							// parameters.
							if (m_failedRecommendations.size() > 1) {
								StringBuffer recList = new StringBuffer();
								for (Iterator i = m_failedRecommendations.iterator(); i.hasNext();) {
									Recommendation recom = (Recommendation) i.next();
									recList.append(MessageFormat.format(resNLSB1.getString("PE4CMINDEX_IDXERR_ITEM_ATTR"), new Object[] { recom.getItemType(), recom.getAttributeList()})); //$NON-NLS-1$
									recList.append("\n"); //$NON-NLS-1$
								}
								msg = MessageFormat.format(resNLSB1.getString("PE4CMINDEX_ERR_IDXFORMAT_MSGP"), new Object[] { recList}); //$NON-NLS-1$
							} else {
								Recommendation recom = (Recommendation) m_failedRecommendations.get(0);
								msg = MessageFormat.format(resNLSB1.getString("PE4CMINDEX_ERR_IDXFORMAT_MSGS"), new Object[] { recom.getItemType(), recom.getAttributeList()}); //$NON-NLS-1$
							}
							JOptionPane.showMessageDialog(getParentFrame(), msg, getParentFrame().getTitle(), JOptionPane.ERROR_MESSAGE);
							setIndexEnablement(true);
						}
						break;
				}
			} catch (Throwable thr) {
				TraceRouter.printStackTrace(8, thr);
				setIndexStatus(null, resNLSB1.getString("PE4CMINDEX_IDXFAILED") + thr.getMessage()); //$NON-NLS-1$
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						setIndexEnablement(true);
					}

				});
			}
		}

		/**
		 * <code>placeCreateJobs</code> creates the jobs needed to create the selected CM recomm's.
		 * 
		 * @throws HostConnectionException
		 *             An error occurred loading the session from the backend pool
		 * @throws SQLException
		 *             An error occurred writing data to the <code>REMOTE_ACTION_JOBS</code> table
		 */
		private void placeCreateJobs() throws HostConnectionException, SQLException {
			Session sess = null;
			Connection conn = null;
			PreparedStatement pstmt = null;

			try {
				sess = m_sessionPool.lockSession();
				if (sess instanceof UDBSession) {
					conn = ((UDBSession) sess).getDatabaseConnection();
				}
				if (conn != null) {
					initializeJobLists();

					// prepare insertion statement
					pstmt =
						conn.prepareStatement(
							"INSERT INTO " + ((UDBSession) sess).getSchema("DB2PM") + ".REMOTE_ACTION_JOBS( JOBID, DBNAME, COMMAND ) " + "VALUES( ?, ?, ? )"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					// The database name is set once outside the loop; a JDBC PreparedStatement
					// keeps parameter values between executions, so only the job ID and command
					// change per row.
					pstmt.setString(2, getDBName());

					// iterate over all selected recommendations
					for (int i = 0; i < m_handledRecommendations.size(); i++) {
						Recommendation recomm = (Recommendation) m_handledRecommendations.get(i);
						String jobid = (String) m_jobIDs.get(i);

						// write the remote action to the tables
						pstmt.setString(1, jobid);
						// The backend receives the DDL as a "JDBC EXEC" command in the COMMAND
						// column of REMOTE_ACTION_JOBS.
						pstmt.setString(3, "JDBC EXEC " + recomm.getCreateIndexStatement()); //$NON-NLS-1$
						pstmt.executeUpdate();
					}

					// activate the daemon which will transfer the status from
					// the jobs
					Thread t = new Thread(new CreateIndexThread(m_jobIDs, m_handledRecommendations));
					t.setDaemon(true);
					t.start();
				}
			} finally {
				UDBToolBox.secureClose(pstmt);
				if (conn != null) {
					try {
						conn.clearWarnings();
					} catch (Throwable e) {
					}
				}
				if (sess != null) {
					try {
						m_sessionPool.releaseSession(sess);
					} catch (Throwable e) {
					}
				}
			}
		}

		/**
		 * <code>updateJobLists</code> queries the status of the job items and does the following
		 * management: - Finished jobs are removed from the {@link #m_handledRecommendations
		 * currently handled job item list}. - Jobs with errors are removed from the {@link
		 * #m_handledRecommendations currently handled job list} and inserted into the {@link
		 * #m_failedRecommendations failed job item list}.
		 * 
		 * @throws HostConnectionException
		 *             An error occurred loading the session from the backend pool
		 * @throws SQLException
		 *             An error occurred reading data from the <code>REMOTE_ACTION_xxx</code>
		 *             tables
		 */
		private void updateJobLists() throws HostConnectionException, SQLException {
			Session sess = null;
			Connection conn = null;
			Statement stmt = null;
			ResultSet rs = null;

			try {
				sess = m_sessionPool.lockSession();
				if (sess instanceof UDBSession) {
					conn = ((UDBSession) sess).getDatabaseConnection();
				}
				if (conn != null) {
					// Builds a quoted, comma-separated ID list for the IN clause. Example: IDs A
					// and B give "'A', 'B'".
					StringBuffer jobIDList = new StringBuffer();

					// collect all jobIDs
					for (Iterator i = m_jobIDs.iterator(); i.hasNext();) {
						String jobid = (String) i.next();

						if (jobIDList.length() > 0) {
							jobIDList.append(", "); //$NON-NLS-1$
						}
						jobIDList.append("'"); //$NON-NLS-1$
						jobIDList.append(jobid);
						jobIDList.append("'"); //$NON-NLS-1$
					}

					// compile the SQL statement and perform the query
					m_currentRecommendation = null;
					stmt = conn.createStatement();
					rs = stmt.executeQuery(
						"SELECT JOBID, STATUS FROM " + ((UDBSession) sess).getSchema("DB2PM") + ".REMOTE_ACTION_JOBS " + "WHERE JOBID IN ( " + jobIDList + " )"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					while (rs.next()) {
						String jobid = rs.getString(1);
						String status = rs.getString(2);
						boolean remove = false;

						// if a status is available the job details are processed:
						if (status != null) {
							// A RUNNING job is only remembered for the status label and stays in
							// the lists for the next poll.
							if (status.equals("RUNNING")) { //$NON-NLS-1$
								// job item is remembered only
								m_currentRecommendation = getRecommendationOfJob(jobid);
							} else if (status.equals("FINISHED")) { //$NON-NLS-1$
								// job item is remembered and checked for
								// successful completion
								Recommendation recomm = getRecommendationOfJob(jobid);
								String result = getJobResult(jobid);

								if (m_currentRecommendation == null) {
									m_currentRecommendation = recomm;
								}
								// A finished job still counts as failed when its step-1 output
								// begins with "ERROR".
								if (result.startsWith("ERROR")) { //$NON-NLS-1$
									// token it failed
									m_failedRecommendations.add(recomm);
								}
								remove = true;
							} else if (status.equals("ERROR") || status.startsWith("INVALID")) { //$NON-NLS-1$ //$NON-NLS-2$
								// token it failed
								m_failedRecommendations.add(getRecommendationOfJob(jobid));
								remove = true;
							}
							if (remove) {
								// remove items from the data structures
								final Recommendation recomm = getRecommendationOfJob(jobid);
								// The list the table model reads is shrunk on the event thread,
								// and the table refresh is posted to the event thread right after.
								SwingUtilities.invokeLater(new Runnable() {

									public void run() {
										getRecommendations().remove(recomm);
									}

								});
								m_handledRecommendations.remove(recomm);
								m_jobIDs.remove(jobid);
								SwingUtilities.invokeLater(new CreateIndexThread(MODE_UPDATELIST));
							}
						}
					}
				}
			} finally {
				UDBToolBox.secureClose(rs);
				UDBToolBox.secureClose(stmt);
				if (conn != null) {
					try {
						conn.clearWarnings();
					} catch (Throwable e) {
					}
				}
				if (sess != null) {
					try {
						m_sessionPool.releaseSession(sess);
					} catch (Throwable e) {
					}
				}
			}
		}

		/**
		 * <code>getJobResult</code> queries the result object of the given job and returns it.
		 * 
		 * @param jobid
		 *            The ID of the job to be queried.
		 * @return The result object.
		 * 
		 * @throws HostConnectionException
		 *             An error occurred loading the session from the backend pool
		 * @throws SQLException
		 *             An error occurred reading data from the <code>REMOTE_ACTION_OUTPUT</code>
		 *             table
		 */
		private String getJobResult(String jobid) throws HostConnectionException, SQLException {
			Session sess = null;
			Connection conn = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			String ret = null;

			try {
				sess = m_sessionPool.lockSession();
				if (sess instanceof UDBSession) {
					conn = ((UDBSession) sess).getDatabaseConnection();
				}
				if (conn != null) {
					// query the result data in the remote action output table
					// as it is only one dataset
					// it isn't separated to several "STEP"s
					pstmt =
						conn.prepareStatement(
							"SELECT OUTPUT FROM " + ((UDBSession) sess).getSchema("DB2PM") + ".REMOTE_ACTION_OUTPUT " + "WHERE JOBID = ? AND STEP = 1"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					pstmt.setString(1, jobid);
					rs = pstmt.executeQuery();
				}
				if (rs.next()) {
					ret = rs.getString(1);
				}
			} finally {
				UDBToolBox.secureClose(rs);
				UDBToolBox.secureClose(pstmt);
				if (conn != null) {
					try {
						conn.clearWarnings();
					} catch (Throwable e) {
					}
				}
				if (sess != null) {
					try {
						m_sessionPool.releaseSession(sess);
					} catch (Throwable e) {
					}
				}
			}
			return ret;
		}

		/**
		 * Only entries selected at the moment of the click are handled; each gets a fresh job ID
		 * at the same index.
		 */
		private void initializeJobLists() {
			// create the containers for the jobs the daemon thread has to
			// handle
			m_handledRecommendations = new ArrayList();
			m_jobIDs = new ArrayList();

			for (Iterator i = getRecommendations().iterator(); i.hasNext();) {
				Recommendation recomm = (Recommendation) i.next();
				if (recomm.isSelected()) {
					m_handledRecommendations.add(recomm);
					m_jobIDs.add(generateJobID());
				}
			}
		}

		/**
		 * Returns null when the ID is no longer in the job list.
		 */
		private Recommendation getRecommendationOfJob(String jobid) {
			Recommendation ret = null;
			for (int i = 0; i < m_jobIDs.size(); i++) {
				String scan = (String) m_jobIDs.get(i);
				if (scan.equals(jobid)) {
					ret = (Recommendation) m_handledRecommendations.get(i);
					break;
				}
			}
			return ret;
		}

	}

	/**
	 * Daemon that asks the backend, through a remote JDBC query job, for the schema holding
	 * ICMSTCOMPDEFS. The result is the schema used to qualify created index names and the
	 * QUALIFIER of the advise job; a failure is kept as a message for hasError.
	 */
	private class SchemaEvolverThread extends Thread {

		private String m_icmSchema = null;

		private String m_icmSchemaGetError = null;

		public SchemaEvolverThread() {
			super();
			setName("ICMSchemaEvolver"); //$NON-NLS-1$
			setDaemon(true);
		}

		public String getICMSchema() {
			return m_icmSchema;
		}

		public String getErrorMessage() {
			return m_icmSchemaGetError;
		}

		public boolean hasError() {
			if (m_icmSchemaGetError != null) {
				return true;
			}
			return false;
		}

		public void run() {
			PreparedStatement pstmt = null;
			Session sess = null;
			Connection conn = null;
			ResultSet rs = null;
			String dbName = null;

			try {
				// wait for the database name (if possible)
				while ((dbName = getDBName()) == null) {
					// initially wait 0.5 sec
					try {
						sleep(500);
					} catch (Throwable e) {
					}
				}

				// load a session
				sess = m_sessionPool.lockSession();

				// process only if the session is a database session
				if (sess instanceof UDBSession) {
					String jobid = generateJobID();
					String state = ""; //$NON-NLS-1$
					int waitTries = 0;

					conn = ((UDBSession) sess).getDatabaseConnection();

					// schedule a job in the remote action table
					pstmt =
						conn.prepareStatement(
							"INSERT INTO " + ((UDBSession) sess).getSchema("DB2PM") + ".REMOTE_ACTION_JOBS( JOBID, DBNAME, COMMAND ) " + "VALUES( ?, ?, ? )"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					pstmt.setString(1, jobid);
					pstmt.setString(2, dbName);
					pstmt.setString(3, "JDBC QUERY SELECT TABLE_SCHEMA FROM SYSIBM.TABLES WHERE TABLE_NAME = 'ICMSTCOMPDEFS'"); //$NON-NLS-1$
					pstmt.executeUpdate();

					// collect the return value into the backend's remote action
					// output table
					UDBToolBox.secureClose(pstmt);
					pstmt =
						conn.prepareStatement(
							"SELECT STATUS FROM " + ((UDBSession) sess).getSchema("DB2PM") + ".REMOTE_ACTION_JOBS " + "WHERE JOBID = ?"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					pstmt.setString(1, jobid);
					// Polls the job status every 500 ms until FINISHED, ERROR or a status
					// beginning with INVALID. A missing row ends at once as INVALID.
					while ((!state.equals("FINISHED")) && (!state.equals("ERROR")) && (!state.startsWith("INVALID"))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						try {
							rs = pstmt.executeQuery();
							if (rs.next()) {
								state = rs.getString(1);
								// if there was a forced commit state will
								// be NULL
								if (state == null) {
									state = ""; //$NON-NLS-1$
								}
								sleep(500);
								// increment timeout counter
								waitTries++;
							} else {
								// read was not success
								state = "INVALID"; //$NON-NLS-1$
							}
						} catch (InterruptedException e) {
							// an interrupted wait is ignored
						} finally {
							UDBToolBox.secureClose(rs);
						}
						// Only polls that found the row count toward the limit, so 30 of them,
						// about 15 seconds, mark the job INVALID.
						if (waitTries == 30) {
							// timeout -> invalidate
							state = "INVALID"; //$NON-NLS-1$
						}
					}
					if ((state.equals("ERROR")) || (state.startsWith("INVALID"))) { //$NON-NLS-1$ //$NON-NLS-2$
						// order aborted
						m_icmSchemaGetError = resNLSB1.getString("PE4CMINDEX_REMOTERROR"); //$NON-NLS-1$
					} else {
						// order finished sucessfully
						UDBToolBox.secureClose(pstmt);
						pstmt =
							conn.prepareStatement(
								"SELECT STEP, OUTPUT FROM " //$NON-NLS-1$
									+ ((UDBSession) sess).getSchema("DB2PM") //$NON-NLS-1$
									+ ".REMOTE_ACTION_OUTPUT " //$NON-NLS-1$
									+ "WHERE JOBID = ? AND STEP > 0 " //$NON-NLS-1$
									+ "ORDER BY STEP ASC"); //$NON-NLS-1$
						pstmt.setString(1, jobid);
						rs = pstmt.executeQuery();
						String output = null;
						int step = -1;
						while (rs.next()) {
							step = rs.getInt(1);
							output = rs.getString(2);

							// An output row beginning with "ERROR: " (7 characters) ends the scan
							// with the rest of the text as the error.
							if (output.startsWith("ERROR: ")) { //$NON-NLS-1$
								m_icmSchemaGetError = output.substring(7).trim();
								break;
							} else if (step == 2) {
								if (output.equals("Execution finished")) { //$NON-NLS-1$
									m_icmSchemaGetError =
										MessageFormat.format(
											resNLSB1.getString("PE4CMINDEX_ICMSCHEMANOTFOUND"), //$NON-NLS-1$
											new Object[] { getDBName()});
								} else {
									m_icmSchema = output;
								}
								break;
							}
						}
					}
				}
			} catch (Throwable thr) {
				// Any exception is reduced to its message; hasError then reports true only if that
				// message is non-null.
				m_icmSchemaGetError = thr.getMessage();
			} finally {
				UDBToolBox.secureClose(rs);
				UDBToolBox.secureClose(pstmt);
				if (conn != null) {
					try {
						conn.clearWarnings();
					} catch (Throwable e) {
					}
				}
				if (sess != null) {
					try {
						m_sessionPool.releaseSession(sess);
					} catch (Throwable e) {
					}
				}
			}
		}

	}

	/**
	 * <code>ExecutionTrackerThread</code> is a daemon thread for synchronous monitoring the state
	 * of a advise execution. This thread is written as class.
	 */
	private class ExecutionTrackerThread extends Thread {

		// main states
		private final int MAIN_STATE_INIT = 0;

		private final int MAIN_STATE_WAIT = 1;

		private final int MAIN_STATE_RUNNING = 2;

		private final int MAIN_STATE_ERROR = 3;

		private final int MAIN_STATE_FINISHED = 4;

		private final int MAIN_STATE_INVALID = 5;

		private final int MAIN_STATE_TIMEDOUT = 6;

		// sub states (for the advise transfers)
		private final int SUB_STATE_INIT = 100;

		private final int SUB_STATE_RECV_WORKLOAD = 101;

		private final int SUB_STATE_EXEC_DDL = 102;

		private final int SUB_STATE_TRANS_WORKLOAD = 103;

		private final int SUB_STATE_EXEC_ADVIS = 104;

		private final int SUB_STATE_TERM_CANCEL = 105;

		private final int SUB_STATE_TERM_NORM = 106;

		private final int SUB_STATE_ERROR = 107;

		private final int SUB_STATE_INVALID = 108;

		private final int SUB_STATE_TIMEDOUT = 109;

		private String m_jobID = null;

		private long m_startTime = 0;

		private int m_lastMainState = MAIN_STATE_INIT;

		private boolean m_toggleFlag = false;

		private long m_lastUpdateTimestamp = 0;

		private long m_lastUpdateHappened = 0;

		public ExecutionTrackerThread(String jobID) {
			super();
			m_jobID = jobID;
			setName("AdiveJobTracker"); //$NON-NLS-1$
			setDaemon(true);
			m_startTime = System.currentTimeMillis();
			// Clears the shared error text so readErrorResults fetches the message of this job,
			// not of an earlier run.
			m_evalErrorMessage = null;
		}

		public void run() {
			int subState = SUB_STATE_INIT;
			int state = MAIN_STATE_INIT;
			String strState = resNLSB1.getString("PE4CMINDEX_STARTING"); //$NON-NLS-1$
			boolean loop = true;

			while (loop) {
				// get the main state from database
				state = getMainExecutionState();

				// only if there was a change the status text will be set
				if (m_lastMainState != state) {
					m_lastMainState = state;
					switch (m_lastMainState) {
						case MAIN_STATE_WAIT :
							strState = resNLSB1.getString("PE4CMINDEX_WAIT4TASKS"); //$NON-NLS-1$
							break;
						case MAIN_STATE_RUNNING :
							// Restarts the elapsed-time clock; handleSubstates restarts it once
							// more when the advisor step begins.
							m_startTime = System.currentTimeMillis();
							subState = handleSubstates();
							strState = resNLSB1.getString("PE4CMINDEX_CLEANUP"); //$NON-NLS-1$
							// After a sub-state timeout only m_lastMainState changes, while the
							// loop's end test reads state, so the loop goes on to the next
							// main-state poll. After a normal or cancelled end, m_lastMainState
							// stays RUNNING and the text shows cleanup until the job row reaches a
							// final status.
							if (subState == SUB_STATE_TIMEDOUT) {
								m_lastMainState = MAIN_STATE_TIMEDOUT;
								strState = resNLSB1.getString("PE4CMINDEX_ERRTIMEOUT"); //$NON-NLS-1$
							} else if ((subState != SUB_STATE_TERM_CANCEL) && (subState != SUB_STATE_TERM_NORM)) {
								state = MAIN_STATE_ERROR;
								m_lastMainState = MAIN_STATE_ERROR;
							}
							break;
						case MAIN_STATE_ERROR :
							strState = resNLSB1.getString("PE4CMINDEX_FINWITHERRORS"); //$NON-NLS-1$
							break;
						case MAIN_STATE_FINISHED :
							strState = resNLSB1.getString("PE4CMINDEX_FINISHED"); //$NON-NLS-1$
							break;
						case MAIN_STATE_INVALID :
							strState = resNLSB1.getString("PE4CMINDEX_ERRCOMM"); //$NON-NLS-1$
							break;
						case MAIN_STATE_TIMEDOUT :
							strState = resNLSB1.getString("PE4CMINDEX_ERRTIMEOUT"); //$NON-NLS-1$
							break;
					}
				}

				// update the label with elapsed time and last state
				if (m_lastMainState == MAIN_STATE_WAIT) {
					// add the elapsed time while waiting
					setEvaluationStatus(
						(m_toggleFlag = !m_toggleFlag) ? m_bulbOn : m_bulbOff,
						MessageFormat.format(resNLSB1.getString("PE4CMINDEX_ELAPSED"), new Object[] { strState, getElapsedTime()})); //$NON-NLS-1$
				} else {
					// just use the state string
					setEvaluationStatus((m_toggleFlag = !m_toggleFlag) ? m_bulbOn : m_bulbOff, strState);
				}

				// test for the end conditions
				if ((state == MAIN_STATE_ERROR)
					|| (state == MAIN_STATE_FINISHED)
					|| (state == MAIN_STATE_INVALID)
					|| (state == MAIN_STATE_TIMEDOUT)) {
					loop = false;
				}

				// don't flicker a much
				try {
					sleep(1000);
				} catch (Throwable e) {
				}

			}
			setEvaluationStatus(null, strState);

			// A timed-out job row is deleted from ADVISE_JOBS; errors while deleting are ignored.
			if (m_lastMainState == MAIN_STATE_TIMEDOUT) {
				Session sess = null;
				try {
					sess = m_sessionPool.lockSession();
					removeTimedOutJob(sess);
				} catch (Throwable e) {
				} finally {
					if (sess != null) {
						try {
							m_sessionPool.releaseSession(sess);
						} catch (Throwable e) {
						}
					}
				}
			} else if ((m_lastMainState != MAIN_STATE_ERROR) && (m_lastMainState != MAIN_STATE_INVALID)) {
				// Results are loaded on this thread; transferEvaluationResults posts the table
				// refresh to the event thread itself.
				transferEvaluationResults(m_jobID);
			} else {
				// set error text
				setEvaluationStatus(null, resNLSB1.getString("PE4CMINDEX_SUBERR")); //$NON-NLS-1$
				// Only an error text beginning with "ERR:" is shown in a dialog, with those 4
				// characters and surrounding blanks removed.
				if ((m_evalErrorMessage != null) && (m_evalErrorMessage.startsWith("ERR:"))) { //$NON-NLS-1$
					final String err = m_evalErrorMessage.substring(4).trim();
					SwingUtilities.invokeLater(new Runnable() {

						private String m_message = null;

						public Runnable setMessage(String msg) {
							m_message = msg;
							return this;
						}

						public void run() {
							JOptionPane.showMessageDialog(getParentFrame(), m_message, getParentFrame().getTitle(), JOptionPane.ERROR_MESSAGE);
						}

					}.setMessage(err));
				}
			}

			// The controls are always enabled again on the event thread, whatever way the run
			// ended.
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					setEvalEnablement(true);
				}

			});
		}

		private int handleSubstates() {
			Session sess = null;
			Connection conn = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			String strState = null;
			int state = SUB_STATE_INIT;
			int lastState = state;
			// Highest STEP read so far; the query asks only for STEP greater than it, so each poll
			// reads just the rows added since the last one. The start value of -1 lets the first
			// poll read all of them.
			int step = -1;

			try {
				// create a session
				sess = m_sessionPool.lockSession();

				// process only if the session is a database session
				if (sess instanceof UDBSession) {
					String output = null;

					// prepare the query of the control output
					conn = ((UDBSession) sess).getDatabaseConnection();
					pstmt =
						conn.prepareStatement(
							"SELECT OUTPUT, STEP FROM " //$NON-NLS-1$
							+ ((UDBSession) sess).getSchema("DB2PM") //$NON-NLS-1$
							+ ".ADVISE_OUTPUT " //$NON-NLS-1$
							+ "WHERE JOBID = ? AND PHASE = 'CONTROL' AND STEP > ? " //$NON-NLS-1$
							+ "ORDER BY STEP WITH RS FOR READ ONLY"); //$NON-NLS-1$
					pstmt.setString(1, m_jobID);

					// move through all substates until the last is reached or
					// it break out the loop if an error occurs
					while ((state != SUB_STATE_TERM_CANCEL)
						&& (state != SUB_STATE_TERM_NORM)
						&& (state != SUB_STATE_ERROR)
						&& (state != SUB_STATE_INVALID)
						&& (state != SUB_STATE_TIMEDOUT)) {

						pstmt.setInt(2, step);

						// The heartbeat is checked before each read, so a job whose CURR_TIME
						// stops changing ends here as timed out.
						if (hasTimeout(conn, sess)) {
							state = SUB_STATE_TIMEDOUT;
						} else {
							// read all entries which newly entered the advise
							// output table
							rs = pstmt.executeQuery();
							// Reading stops at a terminal entry, so later rows of the same result
							// set are not processed.
							while (rs.next() && (state != SUB_STATE_TERM_CANCEL) && (state != SUB_STATE_TERM_NORM) && (state != SUB_STATE_ERROR)) {
								// process the resultset entry
								output = rs.getString(1);
								step = rs.getInt(2);
								if (output != null) {
									if (output.equals("START WORKLOAD")) { //$NON-NLS-1$
										state = SUB_STATE_RECV_WORKLOAD;
									} else if (output.equals("START DDL")) { //$NON-NLS-1$
										state = SUB_STATE_EXEC_DDL;
									} else if (output.equals("START WORKLOAD TRANSFER")) { //$NON-NLS-1$
										state = SUB_STATE_TRANS_WORKLOAD;
									} else if (output.equals("START DB2ADVIS")) { //$NON-NLS-1$
										state = SUB_STATE_EXEC_ADVIS;
									} else if (output.equals("DB2ADVIS TERMINATED NORMALLY")) { //$NON-NLS-1$
										state = SUB_STATE_TERM_NORM;
									} else if (output.equals("CANCEL DB2ADVIS")) { //$NON-NLS-1$
										state = SUB_STATE_TERM_CANCEL;
									} else if (output.equals("END") || output.startsWith("ERR:")) { //$NON-NLS-1$ //$NON-NLS-2$
										state = SUB_STATE_ERROR;
										TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.ERROR, "Error during evaluation: " + output); //$NON-NLS-1$
										readErrorResults();
									}
								}
							}
							UDBToolBox.secureClose(rs);
							rs = null;
						}

						// update the status text
						if (lastState != state) {
							lastState = state;
							switch (state) {
								case SUB_STATE_INIT :
									strState = resNLSB1.getString("PE4CMINDEX_EVALSTART"); //$NON-NLS-1$
									break;
								case SUB_STATE_RECV_WORKLOAD :
									strState = resNLSB1.getString("PE4CMINDEX_GETWORKLOAD"); //$NON-NLS-1$
									break;
								case SUB_STATE_EXEC_DDL :
									strState = resNLSB1.getString("PE4CMINDEX_DDL"); //$NON-NLS-1$
									break;
								case SUB_STATE_TRANS_WORKLOAD :
									strState = resNLSB1.getString("PE4CMINDEX_TRANS_WORKLOAD"); //$NON-NLS-1$
									break;
								case SUB_STATE_EXEC_ADVIS :
									// reset the start time, the elapsed time
									// is shown from this state on
									m_startTime = System.currentTimeMillis();
									strState = resNLSB1.getString("PE4CMINDEX_DB2ADVIS"); //$NON-NLS-1$
									break;
								case SUB_STATE_TERM_CANCEL :
									strState = resNLSB1.getString("PE4CMINDEX_CALNCEL"); //$NON-NLS-1$
									break;
								case SUB_STATE_TERM_NORM :
									strState = resNLSB1.getString("PE4CMINDEX_FINISHED"); //$NON-NLS-1$
									break;
								case SUB_STATE_ERROR :
									strState = resNLSB1.getString("PE4CMINDEX_SUBERR"); //$NON-NLS-1$
									break;
								case SUB_STATE_INVALID :
									strState = resNLSB1.getString("PE4CMINDEX_ERRCOMM"); //$NON-NLS-1$
									break;
								case SUB_STATE_TIMEDOUT :
									strState = resNLSB1.getString("PE4CMINDEX_ERRTIMEOUT"); //$NON-NLS-1$
									break;
							}
						}
						if (strState != null) {
							// update the status label with elapsed time only on
							// execution
							if (state == SUB_STATE_EXEC_ADVIS) {
								setEvaluationStatus(
									(m_toggleFlag = !m_toggleFlag) ? m_bulbOn : m_bulbOff,
									MessageFormat.format(resNLSB1.getString("PE4CMINDEX_ELAPSED"), new Object[] { strState, getElapsedTime()})); //$NON-NLS-1$
							} else {
								setEvaluationStatus((m_toggleFlag = !m_toggleFlag) ? m_bulbOn : m_bulbOff, strState);
							}
						}

						// test if the termination state is reached
						if ((state != SUB_STATE_TERM_CANCEL)
							&& (state != SUB_STATE_TERM_NORM)
							&& (state != SUB_STATE_ERROR)
							&& (state != SUB_STATE_INVALID)
							&& (state != SUB_STATE_TIMEDOUT)) {
							// don't flicker a much
							try {
								sleep(1000);
							} catch (Throwable e) {
							}
						}
					}
				}
			} catch (Throwable thr) {
				TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.ERROR, "Query of the job execution state failed:"); //$NON-NLS-1$
				TraceRouter.printStackTrace(8, thr);
				// Any exception while reading the control output ends the sub-state handling as
				// INVALID.
				state = SUB_STATE_INVALID;
			} finally {
				UDBToolBox.secureClose(rs);
				UDBToolBox.secureClose(pstmt);
				if (conn != null) {
					try {
						conn.clearWarnings();
					} catch (Throwable e) {
					}
				}
				if (sess != null) {
					try {
						m_sessionPool.releaseSession(sess);
					} catch (Throwable e) {
					}
				}
			}

			return state;
		}

		private boolean hasTimeout(Connection conn, Session sess) throws SQLException {
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			Timestamp ret = null;

			try {
				pstmt =
					conn.prepareStatement(
						"SELECT CURR_TIME " //$NON-NLS-1$
						+ "FROM " //$NON-NLS-1$
						+ ((UDBSession) sess).getSchema("DB2PM") //$NON-NLS-1$
						+ ".ADVISE_JOBS " //$NON-NLS-1$
						+ "WHERE JOBID = ? FOR READ ONLY"); //$NON-NLS-1$
				pstmt.setString(1, m_jobID);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					ret = rs.getTimestamp(1);
				}
			} finally {
				UDBToolBox.secureClose(rs);
				UDBToolBox.secureClose(pstmt);
			}

			return checkTimeout(ret);
		}

		/**
		 * CURR_TIME acts as a heartbeat: only a change of its value matters, and the local time of
		 * the change is recorded, so database and local clocks never have to agree. A null value
		 * on the first call starts the 15-second grace period locally. Example: last change seen
		 * at local 100 s, checked at 116 s, gives a timeout. Both main and sub polling share these
		 * fields.
		 */
		private boolean checkTimeout(Timestamp ts) {
			if (ts != null) {
				// the database has seen the timestamp
				if (ts.getTime() != m_lastUpdateTimestamp) {
					// if a new timestamp is seen, record the local time of
					// its occurrence
					m_lastUpdateTimestamp = ts.getTime();
					m_lastUpdateHappened = System.currentTimeMillis();
				}
			} else if (m_lastUpdateTimestamp == 0) {
				// initial loop set the timestamps if there was nothing queried
				// from the database/the value is null
				m_lastUpdateTimestamp = System.currentTimeMillis();
				m_lastUpdateHappened = System.currentTimeMillis();
			}
			// every 15 sec a last update from the database must be observed
			if (System.currentTimeMillis() - m_lastUpdateHappened > 15 * 1000) {
				return true;
			}
			return false;
		}

		private void removeTimedOutJob(Session sess) {
			Connection conn = null;
			PreparedStatement pstmt = null;

			try {
				if (sess instanceof UDBSession) {
					conn = ((UDBSession) sess).getDatabaseConnection();
					pstmt =
						conn.prepareStatement(
							"DELETE FROM " //$NON-NLS-1$
							+ ((UDBSession) sess).getSchema("DB2PM") //$NON-NLS-1$
							+ ".ADVISE_JOBS " //$NON-NLS-1$
							+ "WHERE JOBID = ?"); //$NON-NLS-1$
					pstmt.setString(1, m_jobID);
					pstmt.executeUpdate();
				}
			} catch (Throwable e) {
			} finally {
				UDBToolBox.secureClose(pstmt);
			}
		}

		/**
		 * Fetches only the first ERR: control row by STEP, and does nothing once a message is
		 * already present for this job.
		 */
		private void readErrorResults() {
			Session sess = null;
			Connection conn = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;

			if (m_evalErrorMessage == null) {
				try {
					sess = m_sessionPool.lockSession();
					if (sess instanceof UDBSession) {
						conn = ((UDBSession) sess).getDatabaseConnection();
						pstmt =
							conn.prepareStatement(
								"SELECT OUTPUT FROM " //$NON-NLS-1$
								+ ((UDBSession) sess).getSchema("DB2PM") //$NON-NLS-1$
								+ ".ADVISE_OUTPUT " //$NON-NLS-1$
								+ "WHERE JOBID = ? AND PHASE = 'CONTROL' AND OUTPUT LIKE 'ERR:%' " //$NON-NLS-1$
								+ "ORDER BY STEP FETCH FIRST ROW ONLY"); //$NON-NLS-1$
						pstmt.setString(1, m_jobID);
						rs = pstmt.executeQuery();
						if (rs.next()) {
							m_evalErrorMessage = rs.getString(1);
						} else {
							m_evalErrorMessage = null;
						}
					}
				} catch (Throwable thr) {
					TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.ERROR, "Query of the job execution error text failed:"); //$NON-NLS-1$
					TraceRouter.printStackTrace(8, thr);
				} finally {
					UDBToolBox.secureClose(rs);
					UDBToolBox.secureClose(pstmt);
					if (conn != null) {
						try {
							conn.clearWarnings();
						} catch (Throwable e) {
						}
					}
					if (sess != null) {
						try {
							m_sessionPool.releaseSession(sess);
						} catch (Throwable e) {
						}
					}
				}
			}
		}

		/**
		 * Below 60 seconds only seconds are shown, below one hour minutes and seconds, else hours,
		 * minutes and seconds. Example: 3725 s gives 1, 2 and 5.
		 */
		private String getElapsedTime() {
			int sec = (int) ((System.currentTimeMillis() - m_startTime) / 1000);
			String ret = null;

			if (sec < 60) {
				// 0:xx sec
				ret =
					MessageFormat.format(
						resNLSB1.getString("PE4CMINDEX_ELAPSED_SEC"), //$NON-NLS-1$
						new Object[] { new Integer(sec)});
			} else if (sec < 60 * 60) {
				// x:yy min
				ret =
					MessageFormat.format(
						resNLSB1.getString("PE4CMINDEX_ELAPSED_MIN"), //$NON-NLS-1$
						new Object[] { new Integer(sec / 60), new Integer(sec % 60)});
			} else {
				// xx:yy:ss hours
				ret =
					MessageFormat.format(
						resNLSB1.getString("PE4CMINDEX_ELAPSED_HOUR"), //$NON-NLS-1$
						new Object[] { new Integer(sec / 3600), new Integer((sec % 3600) / 60), new Integer(sec % 60)});
			}

			return ret;
		}

		private int getMainExecutionState() {
			Session sess = null;
			Connection conn = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			String status = null;
			Timestamp currTs = null;
			int ret = MAIN_STATE_INIT;

			try {
				// create a session
				sess = m_sessionPool.lockSession();

				// process only if the session is a database sess
				if (sess instanceof UDBSession) {
					conn = ((UDBSession) sess).getDatabaseConnection();
					pstmt =
						conn.prepareStatement(
							"SELECT STATUS, CURR_TIME FROM " //$NON-NLS-1$
							+ ((UDBSession) sess).getSchema("DB2PM") //$NON-NLS-1$
							+ ".ADVISE_JOBS " //$NON-NLS-1$
							+ "WHERE JOBID = ? FOR READ ONLY"); //$NON-NLS-1$
					pstmt.setString(1, m_jobID);
					rs = pstmt.executeQuery();
					if (rs.next()) {
						status = rs.getString(1);
						currTs = rs.getTimestamp(2);
						// only do timeout detection if needed
						if (status == null || !(status.equals("FINISHED") || status.equals("ERROR"))) { //$NON-NLS-1$ //$NON-NLS-2$
							// the job is timed out if the database doesn't
							// update it within 15 sec
							if (checkTimeout(currTs)) {
								ret = MAIN_STATE_TIMEDOUT;
							}
						}

						// continue if there was no timeout
						if ((ret != MAIN_STATE_TIMEDOUT) && (status != null)) {
							if (status.equals("WAITING")) { //$NON-NLS-1$
								ret = MAIN_STATE_WAIT;
							} else if (status.equals("RUNNING")) { //$NON-NLS-1$
								ret = MAIN_STATE_RUNNING;
							} else if (status.equals("FINISHED")) { //$NON-NLS-1$
								ret = MAIN_STATE_FINISHED;
							} else if (status.equals("ERROR")) { //$NON-NLS-1$
								ret = MAIN_STATE_ERROR;
								readErrorResults();
							} else {
								TraceRouter.println(
									TraceRouter.STATISTIC,
									TraceRouter.ERROR,
									"Invalid job state found: " + status); //$NON-NLS-1$
								ret = MAIN_STATE_INVALID;
							}
						}
					} else {
						// A missing job row is invalid, since a deleted job can never reach a
						// final status.
						TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.ERROR, "Job was removed from the ADVISE_JOBS list!"); //$NON-NLS-1$
						ret = MAIN_STATE_INVALID;
					}
				}
			} catch (Throwable thr) {
				TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.ERROR, "Query of the job main state failed:"); //$NON-NLS-1$
				TraceRouter.printStackTrace(8, thr);
				ret = MAIN_STATE_INVALID;
			} finally {
				UDBToolBox.secureClose(rs);
				UDBToolBox.secureClose(pstmt);
				if (conn != null) {
					try {
						conn.clearWarnings();
					} catch (Throwable e) {
					}
				}
				if (sess != null) {
					try {
						m_sessionPool.releaseSession(sess);
					} catch (Throwable e) {
					}
				}
			}
			return ret;
		}

	}

	/**
	 * Rows are read live from getRecommendations(), so any change to that list needs a
	 * fireTableDataChanged on the event thread to reach the table.
	 */
	private class RecommendationTableModel extends DefaultTableModel {

		public static final int COL_SELECTION = 0;

		public static final int COL_ITEMTYPE = 1;

		public static final int COL_ATTRIBUTES = 2;

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int col) {
			String ret = resNLSB1.getString("PE4CMINDEX_UNKNOWN"); //$NON-NLS-1$

			switch (col) {
				case COL_SELECTION :
					ret = resNLSB1.getString("PE4CMINDEX_COL_SELECTED"); //$NON-NLS-1$
					break;
				case COL_ITEMTYPE :
					ret = resNLSB1.getString("PE4CMINDEX_COL_ITEMTYPE"); //$NON-NLS-1$
					break;
				case COL_ATTRIBUTES :
					ret = resNLSB1.getString("PE4CMINDEX_COL_ATTRIBUTE"); //$NON-NLS-1$
					break;
			}

			return ret;
		}

		/**
		 * Errors give an empty table instead of an exception in painting code.
		 */
		public int getRowCount() {
			int ret = 0;
			try {
				ret = getRecommendations().size();
			} catch (Throwable e) {
			}
			return ret;
		}

		public Object getValueAt(int row, int col) {
			Recommendation source = null;
			Object ret = null;

			try {
				source = (Recommendation) getRecommendations().get(row);
				switch (col) {
					case COL_SELECTION :
						ret = new Boolean(source.isSelected());
						break;
					case COL_ITEMTYPE :
						ret = source.getItemType();
						break;
					case COL_ATTRIBUTES :
						ret = source.getAttributeList();
						break;
				}
			} catch (Throwable e) {
				if (col == COL_SELECTION) {
					ret = new Boolean(false);
				} else {
					ret = "ERR"; //$NON-NLS-1$
				}
			}

			return ret;
		}

		public boolean isCellEditable(int row, int col) {
			if (col == COL_SELECTION) {
				return true;
			}
			return false;
		}

		public Class getColumnClass(int col) {
			Class ret = String.class;

			if (col == COL_SELECTION) {
				ret = Boolean.class;
			}

			return ret;
		}

		/**
		 * Only Boolean values in the selection column are accepted; the full data change makes the
		 * event handler recompute the button states.
		 */
		public void setValueAt(Object val, int row, int col) {
			Recommendation recom = null;

			if (val instanceof Boolean) {
				if (col == COL_SELECTION) {
					try {
						recom = (Recommendation) getRecommendations().get(row);
						recom.setSelected(((Boolean) val).booleanValue());
						fireTableDataChanged();
					} catch (Throwable e) {
					}
				}
			}
		}

	}

	/**
	 * Constructor for IndexAdvisePanelLayouter
	 */
	public IndexAdvisePanelLayouter(ManagedSessionPool msp) {
		super();
		// The pool must be logged on already; every database call of this panel locks a session
		// from it.
		if ((msp != null) && (msp.isLoggedOn())) {
			m_sessionPool = msp;
		} else {
			throw new IllegalArgumentException("The session pool must be valid and logged on!"); //$NON-NLS-1$
		}
	}

	/**
	 * This implementation delivers a new JPanel with the index advise user interface.
	 * 
	 * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#layoutCallArea(java.lang.String)
	 */
	public JComponent layoutCallArea(String callAreaID) {
		// Each call returns a new panel sharing the pool; only the returned instance is
		// initialized and starts its own schema thread.
		IndexAdvisePanelLayouter ret = new IndexAdvisePanelLayouter(m_sessionPool);
		ret.initialize();
		return ret;
	}

	/**
	 * This implementation methods creates HTML print output of the CM index advice list.
	 * 
	 * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#toHTMLString(java.lang.String,
	 *      javax.swing.JComponent)
	 */
	public String toHTMLString(String callAreaID, JComponent callArea) {
		StringBuffer ret = new StringBuffer();

		if (callArea instanceof IndexAdvisePanelLayouter) {
			IndexAdvisePanelLayouter iapl = (IndexAdvisePanelLayouter) callArea;
			if (!iapl.getRecommendations().isEmpty()) {
				// recommendation table
				ret.append("<table>"); //$NON-NLS-1$

				// table header
				ret.append("<tr>"); //$NON-NLS-1$
				ret.append("<td><b>#</b></td>"); //$NON-NLS-1$
				ret.append("<td><b>" + resNLSB1.getString("PE4CMINDEX_COL_ITEMTYPE") + "</b></td>"); //$NON-NLS-1$ //$NON-NLS-2$
				ret.append("<td><b>" + resNLSB1.getString("PE4CMINDEX_COL_ITEMDESC") + "</b></td>"); //$NON-NLS-1$ //$NON-NLS-2$
				ret.append("<td><b>" + resNLSB1.getString("PE4CMINDEX_COL_ATTRIBUTE") + "</b></td>"); //$NON-NLS-1$ //$NON-NLS-2$
				ret.append("<td><b>" + resNLSB1.getString("PE4CMINDEX_COL_ATTRIBUTEDESC") + "</b></td>"); //$NON-NLS-1$ //$NON-NLS-2$
				ret.append("</tr>"); //$NON-NLS-1$

				for (int i = 0; i < iapl.getRecommendations().size(); i++) {
					Recommendation recom = (Recommendation) iapl.getRecommendations().get(i);
					ret.append("<tr>"); //$NON-NLS-1$
					// Rows are numbered from 1.
					ret.append("<td>" + (i + 1) + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$
					ret.append("<td>" + recom.getItemType() + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$
					ret.append("<td></td>"); //$NON-NLS-1$
					ret.append("<td>" + recom.getAttributeList() + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$
					ret.append("<td></td>"); //$NON-NLS-1$
					ret.append("</tr>"); //$NON-NLS-1$
				}

				ret.append("</table>"); //$NON-NLS-1$
			} else {
				ret.append(resNLSB1.getString("PE4CMINDEX_NOTHINGFOUND")); //$NON-NLS-1$
			}
		}

		return ret.toString();
	}

	/**
	 * <code>performEvaluation</code> starts the database task for doing a index selection.
	 */
	protected void performEvaluation() {
		Session sess = null;
		Connection conn = null;
		String jobID = null;
		PreparedStatement pstmt = null;
		boolean started = false;
		boolean allowEval = true;

		// reject the evaluation for unsupported DB2 version combinations
		try {
			String monDB2 = (String) m_sessionPool.getDataSourceInformation().get("DB2 VERSION"); //$NON-NLS-1$
			String locDB2 = (String) m_sessionPool.getDataSourceInformation().get("PE SERVER DB2 VERSION"); //$NON-NLS-1$
			if (monDB2 != null && locDB2 != null) {
				// Takes the major version number after a leading 'V'. Example: "V9.1" gives 9.
				Pattern patt = Pattern.compile("^V(\\d+)\\D+.*"); //$NON-NLS-1$
				Matcher matMon = patt.matcher(monDB2);
				Matcher matLoc = patt.matcher(locDB2);
				if (matMon.matches() && matLoc.matches()) {
					int monVer = Integer.parseInt(matMon.group(1));
					int locVer = Integer.parseInt(matLoc.group(1));

					// A PE server on DB2 9 or later combined with a monitored DB2 8 rejects the
					// evaluation. If either version is missing, unparsable or the check throws,
					// evaluation is allowed.
					if (locVer >= 9 && monVer == 8) {
						// invalidate the call
						String msg =
							MessageFormat.format(
								resNLSB1.getString("PE4CMINDEX_ERRVER_MSG"), //$NON-NLS-1$
								new Object[] { new Integer(locVer), new Integer(monVer)});
						JOptionPane.showMessageDialog(getParentFrame(), msg, resNLSB1.getString("PE4CMINDEX_ERRVER_TITLE"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
						allowEval = false;
					}
				}
			}
		} catch (Throwable e) {
		}

		if (allowEval) {
			// clear old data
			getRecommendations().clear();
			getTableModel().fireTableDataChanged();

			try {
				// wait for a pending schema read - the caller doesn't need to
				// do this
				if (getSchemaEvolver().isAlive()) {
					// without a database name the schema read can never complete
					if (getDBName() == null) {
						throw new Exception(resNLSB1.getString("PE4CMINDEX_SUBERR")); //$NON-NLS-1$
					}
					getSchemaEvolver().join();
				}

				// check for errors occurred during query
				if (getSchemaEvolver().hasError()) {
					throw new Exception(getSchemaEvolver().getErrorMessage());
				}

				// start evaluation
				sess = m_sessionPool.lockSession();
				if (sess instanceof UDBSession) {
					// generate a job ID and use this to start an entry into the
					// ADVISE_JOBS table on the backend
					jobID = generateJobID();

					// create connection
					conn = ((UDBSession) sess).getDatabaseConnection();
					pstmt =
						conn.prepareStatement(
							"INSERT INTO " //$NON-NLS-1$
							+ ((UDBSession) sess).getSchema("DB2PM") //$NON-NLS-1$
							+ ".ADVISE_JOBS" //$NON-NLS-1$
							+ "( JOBID, DBNAME, QUALIFIER, MAX_EXEC_TIME, HIST_TIME, JOB_TYPE ) " //$NON-NLS-1$
							+ "VALUES( ?, ?, ?, ?, ?, 'CMINDEX' )"); //$NON-NLS-1$
					pstmt.setString(1, jobID);
					pstmt.setString(2, getDBName());
					pstmt.setString(3, getSchemaEvolver().getICMSchema());
					// 0 is written for the unlimited entry.
					pstmt.setInt(4, getMaxExecutionTime());
					pstmt.setTimestamp(5, getHistoryTimestamp());

					pstmt.executeUpdate();
					started = true;
				}
			} catch (Throwable thr) {
				// report problems in an error dialog
				JOptionPane.showMessageDialog(getParentFrame(), thr.getMessage(), getParentFrame().getTitle(), JOptionPane.ERROR_MESSAGE);
				TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.ERROR, "Error while doing PE4CM Index eval:"); //$NON-NLS-1$
				TraceRouter.printStackTrace(8, thr);
			} finally {
				// close all resources
				UDBToolBox.secureClose(pstmt);
				try {
					if (conn != null) {
						conn.clearWarnings();
					}
				} catch (Throwable e) {
				}
				try {
					if (sess != null) {
						m_sessionPool.releaseSession(sess);
					}
				} catch (Throwable e) {
				}
			}
		}

		// start the daemon thread
		if (started) {
			final ExecutionTrackerThread ett = new ExecutionTrackerThread(jobID);
			setEvalEnablement(false);
			setEvaluationStatus(null, resNLSB1.getString("PE4CMINDEX_STARTING")); //$NON-NLS-1$
			ett.start();
		}
	}

	/**
	 * <code>transferEvaluationResults</code> creates {@link #getRecommendations() the property
	 * value of CM recommendations} for the advise job. The advise result data is loaded from the
	 * advise output table of the backend.
	 * 
	 * @param jobID
	 *            The ID of the evaluation job.
	 */
	protected void transferEvaluationResults(final String jobID) {
		Session sess = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Pattern patt = null;
		Matcher match = null;

		try {
			sess = m_sessionPool.lockSession();
			if (sess instanceof UDBSession) {
				// Expected output format is
				// name(description)<table>|attributes<columns>|reverse-flag. Example:
				// "ITEM(Doc)<TAB1>|A1<+C1,-C2>|REVERSE" gives item type "ITEM(Doc)", table "TAB1",
				// attributes "A1", columns "+C1,-C2" and reverse scans allowed. Rows not matching
				// are skipped silently.
				patt = Pattern.compile("^([^\\(]+)\\(([^\\)]+)\\)<([^>]+)>\\|([^<]+)<([^>]+)>\\|(.*)"); //$NON-NLS-1$
				conn = ((UDBSession) sess).getDatabaseConnection();
				pstmt =
					conn.prepareStatement(
						"SELECT OUTPUT FROM " //$NON-NLS-1$
						+ ((UDBSession) sess).getSchema("DB2PM") //$NON-NLS-1$
						+ ".ADVISE_OUTPUT " //$NON-NLS-1$
						+ "WHERE PHASE='CUSTOM-INDEX' AND JOBID=? " //$NON-NLS-1$
						+ "ORDER BY STEP " //$NON-NLS-1$
						+ "FOR READ ONLY"); //$NON-NLS-1$
				pstmt.setString(1, jobID);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					match = patt.matcher(rs.getString(1));
					if (match.matches() && (match.groupCount() == 6)) {
						String itemName = match.group(1);
						String itemDesc = match.group(2);
						String itemTab = match.group(3);
						String attrList = match.group(4);
						String colList = match.group(5);
						String reverse = match.group(6);
						// The fields are unescaped only after splitting, so escaped delimiters
						// inside them cannot break the pattern. Only the exact text "REVERSE"
						// allows reverse scans.
						getRecommendations().add(new Recommendation(unquote(itemName) + "(" + unquote(itemDesc) + ")", unquote(attrList), unquote(itemTab), unquote(colList), reverse.equals("REVERSE"))); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}

			if (getRecommendations().size() > 0) {
				setEvaluationStatus(null, MessageFormat.format(resNLSB1.getString("PE4CMINDEX_FOUND"), new Object[] { new Integer(getRecommendations().size())})); //$NON-NLS-1$
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						getTableModel().fireTableDataChanged();
					}

				});
			} else {
				setEvaluationStatus(null, resNLSB1.getString("PE4CMINDEX_NOTHINGFOUND")); //$NON-NLS-1$
			}
		} catch (Throwable thr) {
			setEvaluationStatus(null, resNLSB1.getString("PE4CMINDEX_ERRRESULT")); //$NON-NLS-1$
			TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.ERROR, "Error reading the CM recommendations:"); //$NON-NLS-1$
			TraceRouter.printStackTrace(TraceRouter.STATISTIC, TraceRouter.ERROR, thr);
		} finally {
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(pstmt);
			if (conn != null) {
				try {
					conn.clearWarnings();
				} catch (Throwable e) {
				}
			}
			if (sess != null) {
				try {
					m_sessionPool.releaseSession(sess);
				} catch (Throwable e) {
				}
			}
		}
	}

	/**
	 * Turns the escape tokens back into the characters the output format uses as delimiters. In a
	 * replaceAll replacement the backslash is consumed, so each result is a plain parenthesis or
	 * bar.
	 */
	private String unquote(String source) {
		return source
			.replaceAll("@lt@", "<") //$NON-NLS-1$ //$NON-NLS-2$
			.replaceAll("@gt@", ">") //$NON-NLS-1$ //$NON-NLS-2$
			.replaceAll("@po@", "\\(") //$NON-NLS-1$ //$NON-NLS-2$
			.replaceAll("@pc@", "\\)") //$NON-NLS-1$ //$NON-NLS-2$
			.replaceAll("@pi@", "\\|"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Gets the recommendations.<br>
	 * This property provides the central data structure for all CM recommendations. This method is
	 * always asked for its contents if something in this component is inquired.
	 * 
	 * @return the recommendations
	 */
	protected ArrayList getRecommendations() {
		if (m_recommendations == null) {
			m_recommendations = new ArrayList();
		}
		return m_recommendations;
	}

	/**
	 * <code>generateJobID</code> generates a 16 character long, unique identifier using the IP
	 * address of the local host and the millisecond-based timestamp followed by 0 paddings (only
	 * if necessary).
	 * 
	 * @return The generated ID.
	 */
	protected String generateJobID() {
		// Layout: "PEC", two upper-case hex digits per local address byte, cut to 11 characters,
		// then the hex of the current milliseconds modulo 1000000. Four address bytes fill exactly
		// 11 characters; longer addresses are cut to their first four bytes. Example: a remainder
		// of 123456 adds "1E240", giving 16 characters.
		StringBuffer id = new StringBuffer("PEC"); //$NON-NLS-1$
		// generate the ID with InetAddress and the current system time
		try {
			byte[] ip = InetAddress.getLocalHost().getAddress();
			for (int i = 0; i < ip.length; i++) {
				// Java bytes are signed, so negative values are shifted into 0..255 before
				// conversion to hex.
				String digit = NLSUtilities.toUpperCase(Integer.toHexString(ip[i] < 0 ? 256 + ip[i] : ip[i]));

				// append 0's if there is a missing digit (added only 0 for 0x0
				// digits, but not in general)
				if (digit.length() < 2) {
					id.append("0"); //$NON-NLS-1$
				}
				id.append(digit);
			}
			if (id.length() > 11) {
				id.setLength(11);
			}
			id.append(NLSUtilities.toUpperCase(Integer.toHexString((int) (System.currentTimeMillis() % 1000000))));
		} catch (Throwable e) {
			// If the local address cannot be read, a random number's decimal text takes its place
			// and is cut to size below.
			id.append(Math.random() * 100000);
		}

		// strip or fill up to 16 characters resp.
		if (id.length() > 16) {
			id.setLength(16);
		}
		while (id.length() < 16) {
			id.append("0"); //$NON-NLS-1$
		}

		// check for duplicate IDs
		if (m_usedJobIDs != null) {
			// already there are several IDs
			boolean found = false;
			for (Iterator i = m_usedJobIDs.iterator(); i.hasNext();) {
				if (((String) i.next()).equals(id.toString())) {
					found = true;
					break;
				}
			}
			if (found) {
				// search for a new unique ID
				id.setLength(0);
				id.append(generateJobID());
			} else {
				// add the unique ID to the list and return it
				m_usedJobIDs.add(id.toString());
			}
		} else {
			// only the current ID exists
			m_usedJobIDs = new ArrayList();
			m_usedJobIDs.add(id.toString());
		}

		return id.toString();
	}

	/**
	 * <code>getDBName</code> retrieves the database name from the Java bean hierarchy where this
	 * module was started. As there must have been a DBSE321 drill down actor it is most likely that
	 * this is possible.
	 * 
	 * @return The database name or <code>null</code> if it can't be determined. This may occur if
	 *         the module was called without a drill down from the home panel, e.g. in the active
	 *         navigation pane.
	 */
	protected String getDBName() {
		// Walks up to the nearest SingleDataPanel and stops there whether or not a name was found.
		// The name is taken only when there is exactly one drill-down condition, and it is cached
		// once found, so later calls skip the walk.
		Component scan = getParent();

		// do the query only if database name is unset
		if (m_dbName == null) {
			// traverse the parent hierarchy
			while (scan != null) {
				if (scan instanceof SingleDataPanel) {
					// SingleDataPanel is the ID of the call area where the
					// drill down happened, it also contains the drill down
					// data, so retrieve a drill down vector and try to get the
					// database name
					try {
						BaseController ctrl = ((SingleDataPanel) scan).getBaseController();
						Vector vect = ctrl.getDrillDownConditions();

						if ((vect != null) && (vect.size() == 1)) {
							Hashtable cond = (Hashtable) vect.get(0);
							String dbName = (String) cond.get("DBSE321"); //$NON-NLS-1$
							if (dbName != null) {
								m_dbName = dbName;
							}
						}

						break;
					} catch (Throwable e) {
						break;
					}
				}
				scan = scan.getParent();
			}
		}

		return m_dbName;
	}

	/**
	 * <code>getHistoryTimestamp</code> retrieves the history timestamp of the surrounding snapshot
	 * display.
	 * 
	 * @return The timestamp or <code>null</code> if none is available.
	 */
	private Timestamp getHistoryTimestamp() {
		// Uses the nearest PE4CMSnapshotDisplay; null when there is none or it has no history
		// time.
		Component scan = getParent();
		Timestamp ret = null;

		// search for the PE4CMSnapshotDisplay as it has the needed data
		while (scan != null) {
			if (scan instanceof PE4CMFrame.PE4CMSnapshotDisplay) {
				// load the very actual time stamp from that snapshot
				TODCounter tod = ((PE4CMFrame.PE4CMSnapshotDisplay) scan).getHistoryTimestamp();
				if (tod != null) {
					ret = UDBToolBox.convertTODToTimestamp(m_sessionPool, tod.getValue());
				}
				break;
			}
			scan = scan.getParent();
		}

		return ret;
	}

	/**
	 * <code>initialize</code> creates the activities and the user interface of this panel.
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		// The size is set before the table is built, because the column widths are taken from
		// getWidth() at that moment.
		setSize(550, 360);
		setPreferredSize(new Dimension(550, 360));

		// load the icons
		try {
			// A missing icon resource leaves the bulb icons null; labels are then shown without an
			// icon.
			m_bulbOff = new ImageIcon(getClass().getResource(ICON_BULB_OFF));
			m_bulbOn = new ImageIcon(getClass().getResource(ICON_BULB_ON));
		} catch (Throwable e) {
		}

		add(getConfigPanel(), BorderLayout.NORTH);
		add(getRecommendationPanel(), BorderLayout.CENTER);

		// start the evolver for the ICM 2 schema currently used
		getSchemaEvolver().start();
	}

	/**
	 * <code>getMaxExecPanel</code> provides a {@link JPanel} containing the label and the selection
	 * item for the maximum exec time for the evaluation process.
	 * 
	 * @return The panel containing label and selection item.
	 */
	private JPanel getMaxExecPanel() {
		if (m_maxExecPanel == null) {
			FlowLayout layout = new FlowLayout();
			layout.setAlignment(FlowLayout.LEFT);
			m_maxExecPanel = new JPanel();
			m_maxTimeLabel = new JLabel();
			m_maxExecPanel.setLayout(layout);
			m_maxExecPanel.setName("MaximumExecutionTimePanel"); //$NON-NLS-1$
			m_maxTimeLabel.setName("MaximumExecutionTimeLabel"); //$NON-NLS-1$
			m_maxTimeLabel.setText(resNLSB1.getString("PE4CMINDEX_MAXEXECTIME")); //$NON-NLS-1$
			m_maxTimeLabel.setVerticalAlignment(SwingConstants.TOP);
			m_maxTimeLabel.setVerticalTextPosition(SwingConstants.TOP);
			m_maxTimeLabel.setHorizontalAlignment(SwingConstants.LEFT);
			m_maxTimeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
			m_maxTimeLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
			m_maxTimeLabel.setLabelFor(getMaxTimeCombo());
			m_maxExecPanel.add(m_maxTimeLabel);
			m_maxExecPanel.add(getMaxTimeCombo());
		}
		return m_maxExecPanel;
	}

	/**
	 * <code>getMaxTimeCombo</code> constructs a JComboBox with all values for the maximum advise
	 * execution time used in the controlling database process.
	 * 
	 * @return The constructed {@link javax.swing.JComboBox combo box}.
	 */
	private JComboBox getMaxTimeCombo() {
		if (m_maxTimeCombo == null) {
			m_maxTimeCombo = new JComboBox();
			m_maxTimeCombo.setName("MmaxTimeCombo"); //$NON-NLS-1$
			m_maxTimeCombo.addItem("3"); //$NON-NLS-1$
			m_maxTimeCombo.addItem("5"); //$NON-NLS-1$
			m_maxTimeCombo.addItem("10"); //$NON-NLS-1$
			m_maxTimeCombo.addItem("15"); //$NON-NLS-1$
			m_maxTimeCombo.addItem("30"); //$NON-NLS-1$
			m_maxTimeCombo.addItem("60"); //$NON-NLS-1$
			m_maxTimeCombo.addItem(resNLSB1.getString("PE4CMINDEX_UNLIMITED")); //$NON-NLS-1$
			// The last entry, unlimited, is the default.
			m_maxTimeCombo.setSelectedIndex(m_maxTimeCombo.getItemCount() - 1);
			m_maxTimeCombo.setPreferredSize(new Dimension(80, 24));
		}

		return m_maxTimeCombo;
	}

	/**
	 * <code>getConfigPanel</code> creates a panel with the maximum execution time selection, the
	 * start button and the evaluation status label.
	 * 
	 * @return The panel containing the configuration items.
	 */
	private JPanel getConfigPanel() {
		if (m_configPanel == null) {
			GridLayout layout = new GridLayout(3, 1);
			FlowLayout startLayout = new FlowLayout();
			JPanel startButtonPanel = new JPanel();
			m_configPanel = new JPanel();
			m_evalStatusLabel = new JLabel();
			startLayout.setAlignment(FlowLayout.LEFT);
			startButtonPanel.setName("StartButtonPanel"); //$NON-NLS-1$
			startButtonPanel.setLayout(startLayout);
			startButtonPanel.add(getStartButton());
			m_configPanel.setLayout(layout);
			m_configPanel.setName("MainConfigPanel"); //$NON-NLS-1$
			m_evalStatusLabel.setName("EvaluationStatusLabel"); //$NON-NLS-1$
			setEvaluationStatus(null, resNLSB1.getString("PE4CMINDEX_NOTSTARTED")); //$NON-NLS-1$
			m_evalStatusLabel.setHorizontalAlignment(SwingConstants.LEFT);
			m_evalStatusLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			m_evalStatusLabel.setVerticalAlignment(SwingConstants.TOP);
			m_evalStatusLabel.setVerticalTextPosition(SwingConstants.CENTER);
			m_evalStatusLabel.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
			m_configPanel.add(getMaxExecPanel());
			m_configPanel.add(startButtonPanel);
			m_configPanel.add(m_evalStatusLabel);
			m_configPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0), BorderFactory.createLoweredBevelBorder()));
		}
		return m_configPanel;
	}

	/**
	 * <code>getStartButton</code> constructs the start button for the advise panel.
	 * 
	 * @return The constructed {@link javax.swing.JButton button}.
	 */
	private JButton getStartButton() {
		if (m_startButton == null) {
			m_startButton = new JButton();
			m_startButton.setName("StartButton"); //$NON-NLS-1$
			m_startButton.setText(resNLSB1.getString("PE4CMINDEX_STARTEVAL")); //$NON-NLS-1$
			m_startButton.setActionCommand(CMD_EVALSTART);
			m_startButton.addActionListener(getEventHandler());
		}
		return m_startButton;
	}

	/**
	 * <code>getCenterPanel</code> creates the center container holding the suggestions table and
	 * the buttons.
	 * 
	 * @return The constructed {@link JPanel center panel}.
	 */
	private JPanel getCenterPanel() {
		if (m_centerPanel == null) {
			JScrollPane scroller = new JScrollPane();
			scroller.setName("TableScroller"); //$NON-NLS-1$
			scroller.setViewportView(getRecommendationTable());
			scroller.getViewport().setBackground(UIManager.getColor("window")); //$NON-NLS-1$

			m_centerPanel = new JPanel();
			m_centerPanel.setName("CenterPanel"); //$NON-NLS-1$
			m_centerPanel.setLayout(new BorderLayout());
			m_centerPanel.add(scroller, BorderLayout.CENTER);
			m_centerPanel.add(getTableButtonPanel(), BorderLayout.SOUTH);
		}
		return m_centerPanel;
	}

	private JPanel getRecommendationPanel() {
		if (m_indexAdvisePanel == null) {
			m_indexAdvisePanel = new JPanel();
			m_indexStatusLabel = new JLabel();
			m_indexAdvisePanel.setName("IndexAdvisePanel"); //$NON-NLS-1$
			m_indexStatusLabel.setName("IndexStatusLabel"); //$NON-NLS-1$
			m_indexAdvisePanel.setLayout(new BorderLayout());
			m_indexStatusLabel.setText(resNLSB1.getString("PE4CMINDEX_NOTSTARTEDIDX")); //$NON-NLS-1$
			m_indexStatusLabel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
			m_indexAdvisePanel.add(getCenterPanel(), BorderLayout.CENTER);
			m_indexAdvisePanel.add(m_indexStatusLabel, BorderLayout.SOUTH);
			m_indexAdvisePanel.setBorder(BorderFactory.createLoweredBevelBorder());
		}
		return m_indexAdvisePanel;
	}

	/**
	 * <code>getTableButtonPanel</code> constructs the button bar showing the button for selecting
	 * all or no items of the suggestion table and for creating the indices.
	 * 
	 * @return The constructed {@link JPanel button panel}.
	 */
	private JPanel getTableButtonPanel() {
		if (m_tableButtonPanel == null) {
			FlowLayout layout = new FlowLayout();
			layout.setAlignment(FlowLayout.LEFT);
			m_tableButtonPanel = new JPanel();
			m_tableButtonPanel.setName("TableButtonPanel"); //$NON-NLS-1$
			m_tableButtonPanel.setLayout(layout);
			m_tableButtonPanel.add(getSelectAllButton());
			m_tableButtonPanel.add(getDeselectAllButton());
			m_tableButtonPanel.add(getCreateIndexButton());
		}
		return m_tableButtonPanel;
	}

	/**
	 * <code>getSelectAllButton</code> constructs the button for selecting all suggestion table
	 * items.
	 * 
	 * @return The constructed {@link javax.swing.JButton button}.
	 */
	protected JButton getSelectAllButton() {
		if (m_selectAllButton == null) {
			m_selectAllButton = new JButton();
			m_selectAllButton.setName("SelectAllButton"); //$NON-NLS-1$
			m_selectAllButton.setText(resNLSB1.getString("PE4CMINDEX_SELECTALL")); //$NON-NLS-1$
			m_selectAllButton.setEnabled(false);
			m_selectAllButton.setMnemonic(KeyEvent.VK_S);
			m_selectAllButton.setActionCommand(CMD_SELECT_ALL);
			m_selectAllButton.addActionListener(getEventHandler());
		}
		return m_selectAllButton;
	}

	/**
	 * <code>getDeselectAllButton</code> constructs the button for deselecting all suggestion table
	 * items.
	 * 
	 * @return The constructed {@link javax.swing.JButton button}.
	 */
	protected JButton getDeselectAllButton() {
		if (m_deselectAllButton == null) {
			m_deselectAllButton = new JButton();
			m_deselectAllButton.setName("DeselectAllButton"); //$NON-NLS-1$
			m_deselectAllButton.setText(resNLSB1.getString("PE4CMINDEX_SELECTNONE")); //$NON-NLS-1$
			m_deselectAllButton.setEnabled(false);
			m_deselectAllButton.setMnemonic(KeyEvent.VK_D);
			m_deselectAllButton.setActionCommand(CMD_SELECT_NONE);
			m_deselectAllButton.addActionListener(getEventHandler());
		}
		return m_deselectAllButton;
	}

	/**
	 * <code>getCreateIndexButton</code> constructs the button for creating the indices from the
	 * table selection.
	 * 
	 * @return The constructed {@link javax.swing.JButton button}.
	 */
	protected JButton getCreateIndexButton() {
		if (m_createIndexButton == null) {
			m_createIndexButton = new JButton();
			m_createIndexButton.setName("CreateIndexButton"); //$NON-NLS-1$
			m_createIndexButton.setText(resNLSB1.getString("PE4CMINDEX_CREATEINDEX")); //$NON-NLS-1$
			m_createIndexButton.setEnabled(false);
			m_createIndexButton.setMnemonic(KeyEvent.VK_C);
			m_createIndexButton.setActionCommand(CMD_CREATESTART);
			m_createIndexButton.addActionListener(getEventHandler());
		}
		return m_createIndexButton;
	}

	/**
	 * <code>getRecommendationTable</code> constructs the table showing the suggestions.
	 * 
	 * @return The constructed {@link javax.swing.JTable table}.
	 */
	private JTable getRecommendationTable() {
		if (m_indexTable == null) {
			SortedTableHeaderRenderer sthr = new SortedTableHeaderRenderer();
			m_indexTable = new JTable();
			m_indexTable.setEnabled(true);
			m_indexTable.setModel(getTableModel());
			m_indexTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			m_indexTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Widths are fractions of the panel width at creation: with 550 pixels this gives 55,
			// 209 and 275.
			m_indexTable.getColumnModel().getColumn(RecommendationTableModel.COL_SELECTION).setPreferredWidth((int) (getWidth() * 0.1));
			m_indexTable.getColumnModel().getColumn(RecommendationTableModel.COL_ITEMTYPE).setPreferredWidth((int) (getWidth() * 0.38));
			m_indexTable.getColumnModel().getColumn(RecommendationTableModel.COL_ATTRIBUTES).setPreferredWidth((int) (getWidth() * 0.5));
			sthr.registerAsHeaderRenderer(m_indexTable);
			sthr.addSortedTableHeaderListener(getEventHandler());
		}
		return m_indexTable;
	}

	/**
	 * Gets the tableModel.<br>
	 * This method creates the table model for the index advise table on demand. This property is
	 * mainly used for informing the graphical representation about changes in the CM recomm list.
	 * 
	 * @return the tableModel
	 */
	protected RecommendationTableModel getTableModel() {
		if (m_tableModel == null) {
			m_tableModel = new RecommendationTableModel();
			m_tableModel.addTableModelListener(getEventHandler());
		}
		return m_tableModel;
	}

	/**
	 * Gets the schemaEvolver.<br>
	 * This component starts this evolver during initialization to get the database's ICM 2 schema
	 * needed to do fully qualified index creation. This property is used mainly in the user
	 * interface components and in the index evaluation call.
	 * 
	 * @return the schemaEvolver
	 */
	protected SchemaEvolverThread getSchemaEvolver() {
		if (m_evolver == null) {
			m_evolver = new SchemaEvolverThread();
		}
		return m_evolver;
	}

	/**
	 * <code>setEvaluationStatus</code> is a convenience method for updating the text of the
	 * {@link #m_evalStatusLabel status label}.
	 * 
	 * @param icon
	 *            Icon to be shown in the label.
	 * @param status
	 *            Value to be inserted to the label.
	 */
	protected void setEvaluationStatus(final Icon icon, final String status) {
		Runnable runner = new Runnable() {

			private Icon m_icon = null;

			private String m_statusString = null;

			public Runnable setStatus(Icon i, String val) {
				m_icon = i;
				m_statusString = val;
				return this;
			}

			public void run() {
				m_evalStatusLabel.setIcon(m_icon);
				m_evalStatusLabel.setText(MessageFormat.format(resNLSB1.getString("PE4CMINDEX_STATUS_FORMAT"), new Object[] { m_statusString})); //$NON-NLS-1$
			}

		}.setStatus(icon, status);

		// Runs at once on the event thread and is queued from any other thread, so worker threads
		// may call this directly.
		if (SwingUtilities.isEventDispatchThread()) {
			runner.run();
		} else {
			SwingUtilities.invokeLater(runner);
		}
	}

	/**
	 * <code>setIndexStatus</code> is a convenience method for updating the text of the
	 * {@link #m_indexStatusLabel status label}.
	 * 
	 * @param icon
	 *            Icon to be shown in the label.
	 * @param status
	 *            Value to be inserted to the label.
	 */
	protected void setIndexStatus(final Icon icon, final String status) {
		Runnable runner = new Runnable() {

			private Icon m_icon = null;

			private String m_statusString = null;

			public Runnable setStatus(Icon i, String val) {
				m_icon = i;
				m_statusString = val;
				return this;
			}

			public void run() {
				m_indexStatusLabel.setIcon(m_icon);
				m_indexStatusLabel.setText(MessageFormat.format(resNLSB1.getString("PE4CMINDEX_IDXSTATUSFORMAT"), new Object[] { m_statusString})); //$NON-NLS-1$
				m_indexStatusLabel.setToolTipText(m_statusString);
			}

		}.setStatus(icon, status);

		if (SwingUtilities.isEventDispatchThread()) {
			runner.run();
		} else {
			SwingUtilities.invokeLater(runner);
		}
	}

	/**
	 * Disables the index status area while an evaluation runs. On enabling, the data change lets
	 * the event handler decide which table buttons apply instead of enabling all three.
	 */
	protected void setEvalEnablement(boolean enabled) {
		getStartButton().setEnabled(enabled);
		m_maxTimeLabel.setEnabled(enabled);
		getMaxTimeCombo().setEnabled(enabled);
		getRecommendationTable().setEnabled(enabled);
		m_indexStatusLabel.setEnabled(enabled);
		if (enabled) {
			getTableModel().fireTableDataChanged();
		} else {
			getSelectAllButton().setEnabled(false);
			getDeselectAllButton().setEnabled(false);
			getCreateIndexButton().setEnabled(false);
		}
	}

	/**
	 * Counterpart of setEvalEnablement for index creation; it disables the evaluation status label
	 * instead.
	 */
	protected void setIndexEnablement(boolean enabled) {
		getStartButton().setEnabled(enabled);
		m_maxTimeLabel.setEnabled(enabled);
		getMaxTimeCombo().setEnabled(enabled);
		getRecommendationTable().setEnabled(enabled);
		m_evalStatusLabel.setEnabled(enabled);
		if (enabled) {
			getTableModel().fireTableDataChanged();
		} else {
			getSelectAllButton().setEnabled(false);
			getDeselectAllButton().setEnabled(false);
			getCreateIndexButton().setEnabled(false);
		}
	}

	private int getMaxExecutionTime() {
		String val = getMaxTimeCombo().getSelectedItem().toString();
		int ret = 0;
		// the non-numeric "unlimited" entry results in 0
		try {
			ret = Integer.parseInt(val);
		} catch (Throwable e) {
		}
		return ret;
	}

	/**
	 * <code>getParentFrame</code> traverses the UI component hierarchy to find the parent frame.
	 * 
	 * @return The found parent frame.
	 */
	protected JFrame getParentFrame() {
		// Returns the nearest enclosing JFrame, or null when the panel is not inside one.
		JFrame ret = null;
		Component scan = getParent();

		while (scan != null) {
			if (scan instanceof JFrame) {
				ret = (JFrame) scan;
				break;
			}
			scan = scan.getParent();
		}

		return ret;
	}

	/**
	 * Gets the eventHandler.<br>
	 * This implementation creates the event handler for all GUI components of this implementation
	 * on demand. This property is mainly used during initialization.
	 * 
	 * @return the eventHandler
	 */
	private EventHandler getEventHandler() {
		if (m_eventHandler == null) {
			m_eventHandler = new EventHandler();
		}
		return m_eventHandler;
	}

}
