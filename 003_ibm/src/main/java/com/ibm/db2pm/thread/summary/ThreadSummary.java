package com.ibm.db2pm.thread.summary;

import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.controller.DataController;
import com.ibm.db2pm.controller.DataSetter;
import com.ibm.db2pm.controller.DataTransferEvent;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.CentralSnapshotCallback;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.IntStringCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.dialogs.MultipleSort;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.CounterTableModel;
import com.ibm.db2pm.services.swing.toolbar.CONST_TOOLB;
import com.ibm.db2pm.services.swing.toolbar.JTableToolBar;
import com.ibm.db2pm.services.util.CommandCredentialsDialog;
import com.ibm.db2pm.services.util.ForceApplTableRenderer;
import com.ibm.db2pm.services.util.PECrypt;
import com.ibm.db2pm.thread.model.BaseThreadFrame;
import com.ibm.db2pm.thread.model.ServerInformation;
import com.ibm.db2pm.thread.model.ThreadConst;
import com.ibm.db2pm.thread.model.ThreadUIDModel;
import com.ibm.db2pm.thread.utility.ThreadTaskHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ThreadSummary extends BaseThreadFrame implements BaseApplicationInterface, CommonISConst, CONST_TOOLB, ThreadConst, ActionListener {

	private static final long serialVersionUID = 4618954504014496073L;

	//-----------------------------------------------------------------------------------------
	// Inner classs ForceApplicationWorker
	//-----------------------------------------------------------------------------------------
	/**
	 * This class is a Worker thread that performs the application force
	 */
	private class ForceApplicationWorker extends Thread {
		private static final int RC_INVALID_CREDENTIALS = 3;
		private static final int RC_NOT_AUTHORIZED = 4;
		private DB2Command m_command = null;
		private Throwable m_error = null;
		private long m_agentID = 0;
		private boolean m_worker = true;
		private String m_user = null;
		private String m_password = null;
		private Table m_table = null;
		private String m_executionID = null;
		
		public ForceApplicationWorker( Table table, String user, String pass, long agentID, String executionID ) {
			m_table = table;
			m_user = user;
			m_password = pass;
			m_agentID = agentID;
			m_executionID = executionID;
			setName( "Force Application Worker" );
			setDaemon( true );
		}
		
		/**
		 * Runs twice. First on its own daemon thread, where m_worker is true and the command is
		 * sent. Then it is queued through SwingUtilities.invokeLater and runs on the event
		 * dispatch thread with m_worker false to evaluate the result.
		 */
		public void run() {
			if ( m_worker ) {
				// Long.toString keeps the agent ID free of locale grouping; MessageFormat would
				// render a Long 1234 as "1,234" in many locales. With agent 1234, execution ID
				// "ABC" and user "U1" the text is "FORCE( 1234, ABC ) USER U1 USING ". The
				// password is appended only in the call that executes the command.
				String strCmd = MessageFormat.format( "FORCE( {0}, {1} ) USER {2} USING ",
				                                      Long.toString(m_agentID), m_executionID.trim(), m_user );
				// The traced copy shows one asterisk per password character, so a 6-character
				// password appears as "******".
				StringBuffer trc = new StringBuffer( strCmd );
				for ( int i = 0; i < m_password.length(); i++ )
					trc.append( "*" );
				TraceRouter.println( TraceRouter.THREAD, TraceRouter.DETAILED, "Execute DB2 command: " + trc );
				try {
					// The flag is cleared before the command runs. The invokeLater pass, which
					// finally schedules even after a failure, then takes the result branch instead
					// of sending the command again.
					m_worker = false;
					//execute the command in the data source
					m_command = getSnapshotDisplay().getMainController().executeDB2Command( strCmd + m_password );
				}
				catch( Throwable thr ) {
					m_error = thr;
					return;
				}
				finally {
					SwingUtilities.invokeLater( this ); //invoke the run( worker = false ) here
				}
				return;
			}
			
			//result treatment in AWT dispatching
			if ( m_error != null ) {
				// A failure while sending the command is reported here, on the event dispatch
				// thread, through ThreadSummary.handleException.
				handleException( m_error );
			}
			else if ( m_command.lines() == 2 ) {
				// Only a two-line result is evaluated. Line 0 is parsed as the integer return code
				// and line 1 holds the message; any other line count produces no feedback.
				try {
					int retCode  = Integer.parseInt( m_command.getResult( 0 ) );
					String message = m_command.getResult( 1 );
					
					//analyze return code
					if ( retCode == 0 ) { //SUCCESS
						//i just successfully forced the agent off the table
						Vector allRows = ((CounterTableModel)m_table.getTable().getModel()).getHashData();
						ForceApplTableRenderer renderer = (ForceApplTableRenderer)m_table.getTableCellRenderer();
						// After a successful force every row loses its CANCEL_MARK entry and the
						// renderer records the forced agent ID. Revalidate and repaint make the
						// change visible at once.
						for ( int i = 0; i < allRows.size(); i++ )
							((Hashtable)allRows.get( i )).remove( CANCEL_MARK );
						renderer.addForcedAgentID( m_agentID );
						m_table.getTable().revalidate();
						m_table.repaint(); //ensure drawing of table
						
						//disable force navi option
						adjustSelectedMenuEnablement( false );
						
						//inform the end user
						msg.showMessageBox( MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION, resNLSB1.getString( "THRD_FORCE_SUCCESS" ) );
						return;
					}
					else if ( retCode == RC_INVALID_CREDENTIALS ) { //INVALID credentials
						msg.showMessageBox( MessageBox.STYLE_OK, MessageBox.ICON_ERROR, resNLSB1.getString( "THRD_FORCE_INVCREDENTIALS" ) );
					}
					else if ( retCode == RC_NOT_AUTHORIZED ) { //NOT AUTHORIZED
						msg.showMessageBox( MessageBox.STYLE_OK, MessageBox.ICON_ERROR, resNLSB1.getString( "THRD_FORCE_AUTHFAIL" ) );
					}
					else { //UNEXPECTED
						// Any return code other than 0, 3 or 4 is raised as an exception, so the
						// catch below reports it together with the returned message.
						throw new HostConnectionException( null, 254, 44,
						                                   "PMACTION returnd (" + retCode + "): " + message );
					}
				}
				catch( Throwable thr ) {
					handleException( thr );
				}
			}
		}
	}


	//-----------------------------------------------------------------------------------------
	// Inner classs CancelActivityWorker
	//-----------------------------------------------------------------------------------------
	/**
	 * This class is a Worker thread that performs the activity cancel
	 */
	private class CancelActivityWorker extends Thread {
		/**
		 * Cancels an activity through a job row. MODE_CREATE inserts the job, MODE_TRACK polls its
		 * status until it ends, and MODE_MESSAGE shows the outcome. Each mode is a separate
		 * instance, and the message instance runs on the event dispatch thread through
		 * invokeLater.
		 */
		private static final int MODE_CREATE  = 1;
		private static final int MODE_TRACK   = 2;
		private static final int MODE_MESSAGE = 3;
		
		private int m_mode       = 0;
		private Table m_table      = null;
		private String m_user      = null;
		private String m_password  = null;
		private long m_agentID     = 0;
		private String m_jobid     = null;
		private String m_jobStatus = null;
		
		/**
		 * Create-mode constructor; unlike the tracking thread this one is not marked as a daemon.
		 */
		public CancelActivityWorker( Table table, String user, String pass, long agentID ) {
			m_table = table;
			m_user = user;
			m_password = pass;
			m_agentID = agentID;
			m_mode = MODE_CREATE;
			setName( "Cancel Activity Worker" );
		}
		
		/**
		 * Used for MODE_TRACK; only the job ID is needed to poll the status.
		 */
		public CancelActivityWorker( String jobid, int mode ) {
			m_jobid = jobid;
			m_mode = mode;
			setName( "Cancel Activity Worker" );
		}
		
		/**
		 * Used for MODE_MESSAGE; the status must be non-null because run() calls startsWith on it.
		 */
		public CancelActivityWorker( String jobid, String status, int mode ) {
			m_jobid = jobid;
			m_mode = mode;
			m_jobStatus = status;
			setName( "Cancel Activity Worker" );
		}
		
		public void run() {
			try {
				switch( m_mode ) {
					case MODE_CREATE: //insert the cancel job to the DB2PM schema
						TraceRouter.println( TraceRouter.THREAD, TraceRouter.DETAILED, "Inserting Cancel Activity Job to REMOTE_ACTION_JOBS" );
						placeCancelJob();
						break;
						
					case MODE_TRACK: //monitor the status of the cancel job by reading the REMOTE_ACTION_JOBS table
						TraceRouter.println( TraceRouter.THREAD, TraceRouter.DETAILED, "Start monitoring status changes in REMOTE_ACTION_JOBS" );
						String jobStatus = null;
						boolean jobFinished = false;
						// The loop ends only when trackCancelJob returns FINISHED, ERROR or an
						// INVALID status, polling every 100 ms. The status is then handed to a
						// message-mode instance on the event dispatch thread. An exception from a
						// poll ends the thread through the outer catch with a trace only.
						while( !jobFinished ) {
							jobStatus = trackCancelJob();
							if ( jobStatus != null ) {
								jobFinished = true;
							}
							try { Thread.sleep( 100L ); }
							catch( InterruptedException ie ) {}
						}
						//invoke that workers result treatment in AWT dispatching
						SwingUtilities.invokeLater( new CancelActivityWorker ( m_jobid, jobStatus, MODE_MESSAGE ) ); 	
						break;
								
					case MODE_MESSAGE:	//read the job results and display the result message to the user						
						TraceRouter.println( TraceRouter.THREAD, TraceRouter.DETAILED, "Display results of index creation" );
						// An INVALID status reports an internal failure without reading any
						// output.
						if ( m_jobStatus.startsWith( "INVALID" ) ) {
							msg.showMessageBox( MessageBox.STYLE_OK,MessageBox.ICON_ERROR,resNLSB1.getString("THRD_CANCELACT_FAILED_INTERNAL") );
						} else {
							String result = getJobResult();
							// A null output shows a message only for an ERROR status.
							if ( result != null ) {
								// An output starting with "ERR" is an error, and the missing-IDs
								// text gets its own message.
								if ( result.startsWith( "ERR" ) ) { //ERROR result was returned
									if  (result.contains("No uow_id or activity_id given to cancel")) {
										msg.showMessageBox( MessageBox.STYLE_OK,MessageBox.ICON_ERROR,resNLSB1.getString("THRD_CANCELACT_NOIDS") );										
									} else {
										// Everything after the first colon is shown, so "ERR:
										// timeout" yields " timeout"; without a colon indexOf
										// returns -1 and the whole text is shown.
										msg.showMessageBox( MessageBox.STYLE_OK,MessageBox.ICON_ERROR,resNLSB1.getString("THRD_CANCELACT_FAILED") + " " +
											result.substring( result.indexOf( ":" ) + 1 ));
									}
								}										
								//no error: Alright !
								else {
									msg.showMessageBox( MessageBox.STYLE_OK,MessageBox.ICON_INFORMATION,resNLSB1.getString("THRD_CANCELACT_SUCCESS") );
								}
							} else if (m_jobStatus.startsWith("ERROR")) {
								msg.showMessageBox( MessageBox.STYLE_OK,MessageBox.ICON_ERROR,resNLSB1.getString("THRD_CANCELACT_FAILED") );
							}
						}					
						break;
						
					default:
						
				}
			}
			catch( Throwable thr ) {
				TraceRouter.printStackTrace( 16, thr );
				// Only the message mode runs on the event dispatch thread and may open dialogs;
				// failures in the create and track modes are only traced.
				if ( m_mode == MODE_MESSAGE )
					handleException( thr );
			}
		}
		
		/**
		 * Inserts the job row for the first selected row of m_table, read at insert time on this
		 * worker thread. Nothing is inserted, and no tracking starts, when the pooled session is
		 * not a UDBSession. The session is always returned to the pool in finally.
		 */
		private void placeCancelJob() throws HostConnectionException, SQLException {
			Session sess = null;
			Connection conn = null;
			PreparedStatement pstmt = null;
			
			try {
				sess = aSubsystem.getSessionPool().lockSession();
				if ( sess instanceof UDBSession ) {
					conn = ((UDBSession)sess).getDatabaseConnection();
				}
				if ( conn != null ) {
					pstmt = conn.prepareStatement( "INSERT INTO " + ((UDBSession)sess).getSchema( "DB2PM" ) + ".REMOTE_ACTION_JOBS( JOBID, DBNAME, COMMAND, UID, PWD ) " +
												   "VALUES( ?, ?, ?, ?, ? )" );					
					// need dbname and jobid
					Hashtable selectedRow = m_table.getFirstSelectedHashRow();
					// The database name comes from the row's TRD321 counter; if it is missing,
					// getValue fails and the job ends before any insert.
					StringCounter db = (StringCounter)selectedRow.get("TRD321");					
					String dbName = db.getValue();
					// Parameter indices follow the column list JOBID, DBNAME, COMMAND, UID, PWD,
					// not the order of the calls here.
					pstmt.setString( 2, dbName );
					String jobid = generateJobID();
					pstmt.setString( 1, jobid );
					// COMMAND holds "CancelActivity" and the agent ID, e.g. "CancelActivity 42".
					pstmt.setString( 3, "CancelActivity" + " " + m_agentID );
					pstmt.setString( 4, m_user );
					// The password is stored only in the form PECrypt.crypt returns, written as a
					// string.
					JDBCUtilities.setByteArrayAsString( pstmt, 5, PECrypt.crypt( m_password ) );
					pstmt.executeUpdate();
					// Tracking starts only after the insert succeeded, on a daemon thread so it
					// does not keep the JVM alive.
					Thread t = new Thread( new CancelActivityWorker ( jobid, MODE_TRACK ) );
					t.setDaemon( true );
					t.start();
				}
			}
			finally {
				UDBToolBox.secureClose( pstmt );
				if ( conn != null ) {
					// The connection goes back to the pool with the session, so warnings from this
					// use are cleared first.
					try { conn.clearWarnings(); } catch( Throwable ignore ) {}
				}
				if ( sess != null ) {
					try { aSubsystem.getSessionPool().releaseSession( sess ); } catch( Throwable ignore ) {}
				}
			}
		}

		/**
		 * Returns the status only once it is terminal (FINISHED, ERROR or starting with INVALID),
		 * and null while the row is missing or still in progress. Each poll locks and releases its
		 * own session, so the pool is not held between polls.
		 */
		private String trackCancelJob() throws HostConnectionException, SQLException {
			Session sess = null;
			Connection conn = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			String returnStatus = null;
			
			try {
				sess = aSubsystem.getSessionPool().lockSession();
				if ( sess instanceof UDBSession ) {
					conn = ((UDBSession)sess).getDatabaseConnection();
				}
				if ( conn != null ) {
					pstmt = conn.prepareStatement( "SELECT STATUS FROM " + ((UDBSession)sess).getSchema( "DB2PM" ) + ".REMOTE_ACTION_JOBS " +
					   						   "WHERE JOBID = ?" );
					pstmt.setString( 1, m_jobid );
					rs = pstmt.executeQuery();
					if ( rs.next() ) {
						String status = rs.getString( 1 );
						if ( status != null && 
							 ( status.equals( "FINISHED" ) ||
							   status.equals( "ERROR" )      ||
							   status.startsWith( "INVALID" ) ) )
							returnStatus = status;
					}
				}			
			}
			finally {
				UDBToolBox.secureClose( rs );
				UDBToolBox.secureClose( pstmt );
				if ( conn != null ) {
					try { conn.clearWarnings(); } catch( Throwable ignore ) {}
				}
				if ( sess != null ) {
					try { aSubsystem.getSessionPool().releaseSession( sess ); } catch( Throwable ignore ) {}
				}
			}
			return returnStatus;
		}
		
		/**
		 * Returns the OUTPUT text of the job's STEP 1 row, or null when there is no such row or no
		 * database connection.
		 */
		private String getJobResult() throws HostConnectionException, SQLException {
			Session sess = null;
			Connection conn = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			String ret = null;
			
			try {
				sess = aSubsystem.getSessionPool().lockSession();
				if ( sess instanceof UDBSession ) {
					conn = ((UDBSession)sess).getDatabaseConnection();
				}
				if ( conn != null ) {
					pstmt = conn.prepareStatement( "SELECT OUTPUT FROM " + ((UDBSession)sess).getSchema( "DB2PM" ) + ".REMOTE_ACTION_OUTPUT " +
												   "WHERE JOBID = ? AND STEP = 1" );
					pstmt.setString( 1, m_jobid );
					rs = pstmt.executeQuery();
				}
				if ( rs != null ) {
					if ( rs.next() ) {
						ret = rs.getString( 1 );
					}
				}
			}
			finally {
				UDBToolBox.secureClose( rs );
				UDBToolBox.secureClose( pstmt );
				if ( conn != null ) {
					try { conn.clearWarnings(); } catch( Throwable ignore ) {}
				}
				if ( sess != null ) {
					try { aSubsystem.getSessionPool().releaseSession( sess ); } catch( Throwable ignore ) {}
				}
			}
			return ret;
		}
		
		
		/**
		 * Builds a 16-character job ID. "PEA" is followed by each local address byte as two
		 * upper-case hex digits, cut to 11 characters, then by the hex of the current milliseconds
		 * modulo 1,000,000. A four-byte address gives 8 digits, 11 characters in all. A time value
		 * of 123456 adds "1E240", reaching 16. Shorter results are padded with "0" and longer ones
		 * cut.
		 */
		private String generateJobID() {
			StringBuffer id = new StringBuffer( "PEA" );
			try {
	            byte[] ip = InetAddress.getLocalHost().getAddress();
	            for ( int i = 0; i < ip.length; i++ ) {
	            	// Negative bytes are shifted by 256 into 0..255, so -56 becomes 200 and prints
	            	// as "C8"; single digits get a leading "0".
	            	String digit = NLSUtilities.toUpperCase( Integer.toHexString( (ip[i] < 0 ? (256 + ip[i] ) : ip[i] ) ) );
	            	if ( digit.length() < 2 )
	            		id.append( "0" );
	            	id.append( digit );
	            }
	            // Longer addresses, such as 16-byte ones, are cut here so the time part always
	            // follows at position 11.
	            if ( id.length() > 11 ) id.setLength( 11 );
	            id.append( NLSUtilities.toUpperCase( Integer.toHexString( (int)( System.currentTimeMillis() % 1000000 ) ) ) );            
			}
			catch( Throwable thr ) {
				// If the address lookup fails, a random double is appended in decimal, e.g.
				// "PEA42317.58391...", before the cut to 16.
				id.append( Math.random() * 100000 );
			}
			
			if ( id.length() > 16 )
				id.setLength( 16 );
			while( id.length() < 16 )
				id.append( "0" );
			return id.toString();
		}
	}	

	//-----------------------------------------------------------------------------------------
	// Inner classs LocalEventHandler
	//-----------------------------------------------------------------------------------------

	/**
	 * This class handles events occurred in the snapshot display.
	 * The occurred event will be delegated to the event handler of the frame itself.
	 */
	private class LocalEventHandler implements CentralSnapshotCallback {
		/**
		 * Handle an event occurred in the displayer
		 * @param	evt	The occurred action event
		 */
		public void handleEvent( EventObject evt ) {
			// Only ActionEvents are forwarded to the frame; other event types are dropped.
			if ( evt instanceof ActionEvent ) {
				ActionEvent event = (ActionEvent)evt;
				actionPerformed( event );
			}
		} /* END handleEvent() */

		/**
		 * A fatal exception occurred within the displayer.
		 * @param	source		The object that occurred
		 * @param	thr			The thrown Throwable
		 */
		public void handleException( Object source, Throwable thr ) {
			// Routed to ThreadSummary.handleExceptionPublic, which turns the no-data case into a
			// warning.
			handleExceptionPublic( thr );
		} /* END handleException() */

		/**
		 * @see CentralSnapshotCallback#pageLayouted(String, Container, Counter[])
		 */
		public void pageLayouted( String symbname, Container page, Counter[] identifiers ) {
		} /* END pageLayouted() */
		
		/**
		 * This method is an implementation of the CentralSnapshotCallback.detailsPanelClosed
		 * method. This method does nothing.
		 */
		public void detailsPanelClosed( SingleDataPanel stp ) {
		} /* END detailsPanelClosed() */

		/**
		 * This method is an implementation of the CentralSnapshotCallback.detailsPanelOpened
		 * method. This method does nothing.
		 */
		public void detailsPanelOpened( SingleDataPanel sdp ) {
		} /* END detailsPanelOpened() */
	}/* END Inner Class LocalEventHandler */

	//-----------------------------------------------------------------------------------------
	// Inner classs SnapshotDisplay
	//-----------------------------------------------------------------------------------------
	
	private class SnapshotDisplay extends CentralSnapshotDisplay {
	    private static final long serialVersionUID = -7857323685681280459L;
		/**
		 * The timestamp is kept here as well so isForceApplPossible and isCancelActivityPossible
		 * can tell live data (null) from history data.
		 */
		private TODCounter historyTimestamp = null;
		
		public SnapshotDisplay( Subsystem sys, String fileName ) {
			super( sys, fileName );
		}
		
		public TODCounter getHistoryTimestamp() {
			return historyTimestamp;
		}
		
		public void setHistoryTimestamp( TODCounter newTOD ) {
			// The superclass still receives the timestamp first.
			super.setHistoryTimestamp( newTOD );
			historyTimestamp = newTOD;
		}
	}

//	-----------------------------------------------------------------------------------------
	// Inner classs ThdEventHandler
	//-----------------------------------------------------------------------------------------

	/**
	 * Handles all events for the thread summary frame
	 */
	private class ThdEventHandler extends MouseAdapter implements ActionListener, KeyListener, ListSelectionListener {
		/**
		 * Look for an actionCommand inside the aEvent and
		 * performe the matching operation. If the actionCommand
		 * is not found, getActionCommand returnes null and nothing
		 * will be executed.
		 * @param aEvent the matching Action Event
		 */
		public void actionPerformed(ActionEvent aEvent) {
			doActionPerformed(aEvent);
		}
		/**
		 * @param aEvent
		 */
		public void keyPressed(KeyEvent aEvent) {
		}
		/**
		 * @param aEvent
		 */
		public void keyReleased(KeyEvent aEvent) {
		}
		/**
		 * @param aEvent
		 */
		public void keyTyped(KeyEvent aEvent) {
		}
		/**
		 * Check if pop up menu is visible, if not call set visible on
		 * click, if yes call set invisible and on right click set visible too
		 */
		public void mouseClicked(MouseEvent aEvent) {
			//modify display visibility, on left click or outside the table
			if ( !SwingUtilities.isRightMouseButton( aEvent ) && tablePopup.isVisible() )
				setPopupMenuVisible( aEvent, false );
                        // The popup opens only for a right click on a JTable at an x position
                        // inside a column; every other click hides it.
                        TableColumnModel columnModel = null;
			columnModel = getTableFromSnapshotDisplay(getSnapshotDisplay()).getTable().getColumnModel();
			// set visibility at right mouse button on a table
			if ( SwingUtilities.isRightMouseButton( aEvent )
			  && columnModel.getColumnIndexAtX(aEvent.getX()) != -1
			  && aEvent.getSource() instanceof JTable )
				setPopupMenuVisible(aEvent, true);
			else
				setPopupMenuVisible(aEvent, false);
		}

		/**
		 * Check if pop up menu is visible, if yes call set invisible on exit
		 */
		public void mouseExited(MouseEvent aEvent) {
			// Leaving the component hides the popup only when the pointer's x lies outside all
			// columns.
			if ( tablePopup.isVisible() ) {
				TableColumnModel columnModel = null;
				columnModel = getTableFromSnapshotDisplay(getSnapshotDisplay()).getTable().getColumnModel();
				if ( columnModel.getColumnIndexAtX(aEvent.getX()) == -1 )
					setPopupMenuVisible(aEvent, false);
			}
		}
		
		/**
		 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 */
		public void valueChanged( ListSelectionEvent evt ) {
			//reflect selection state for this run
			adjustSelectedMenuEnablement( true );
		}	

		/**
		 * MousePressed
		 */
		public void mousePressed(MouseEvent evt) {
			super.mousePressed( evt );		
			if ( evt.getSource() instanceof JTable ) {
				JTable table = (JTable)evt.getSource();
				int row = table.rowAtPoint( evt.getPoint() );
				if ( row != -1 ) {
					// A right click makes the row under the pointer the only selection before the
					// click is handled, so the actions work on that row; other presses add it.
					if ( SwingUtilities.isRightMouseButton( evt ) )
						table.getSelectionModel().setSelectionInterval( row,row );
					else
						table.getSelectionModel().addSelectionInterval( row,row );
				}
			}
		}
	}/* End Inner Class ThdEventHandler */

	//-----------------------------------------------------------------------------------------
	// Inner classs CalculatedCounterEngine
	//-----------------------------------------------------------------------------------------

	/**
	 * Adjusts the received counter values before they are displayed
	 */
	private class CalculatedCounterEngine implements CounterCalculator {
		/**
		 * The single-counter variants return null, so no counter is calculated by name.
		 */
		public Counter calculateCounter( String symbname ) {
			return null;
		}

		public Counter calculateCounter( String symbname, String dsgMemberName ) {
			return null;
		}

		/**
		 * Changes the received rows in place and returns the same vector.
		 */
		public Vector calculateCounter( String symbname, Vector receivedValues ) {
			if ( receivedValues != null && symbname != null && symbname.equalsIgnoreCase( "TRDAPPL" ) ) {
				for ( int i = 0; i < receivedValues.size(); i++ ) {
					Hashtable row = (Hashtable)receivedValues.get( i );
					RepeatingBlock rep = (RepeatingBlock)row.get( "TRDSTMT" );
					// Statements are walked from last to first. The first whose STMT312 has
					// attribute 64 supplies every counter with attribute 64, overwriting row
					// counters of the same name, and the walk stops.
					if ( rep != null ) {
						//copy the valid counters of the last statement having a valid STMT312 into the row
						for ( int j = rep.length() - 1; j >= 0; j-- ) {
							CounterTable statementRow = rep.getTableAt( j );
							Counter statementCounter = statementRow.getCounterWithName( "STMT312" );
							if ( statementCounter != null && statementCounter.getAttribute() == 64 ) {
								for ( Object o : statementRow.getAsHashtable().values() ) {
									if ( o instanceof Counter && ((Counter)o).getAttribute() == 64 ) {
										row.put( ((Counter)o).getName(), (Counter)o );
									}
								}
								break;
							}
						}
					}
				}
			}
			if ( receivedValues != null && symbname != null && symbname.equalsIgnoreCase( "REPTHRD" ) ) {
				for ( int i = 0; i < receivedValues.size(); i++ ) {
					Hashtable row = (Hashtable)receivedValues.get( i );
					// ABACGETT must be an IntCounter or absent; any other type fails the cast.
					IntCounter bpCounter = (IntCounter)row.get( "ABACGETT" );
					// With attribute 64 the value moves into an IntStringCounter with "K", 1024
					// and 3. Otherwise the value becomes 0 with "" and 1, keeping the original
					// attribute.
					if ( bpCounter != null && bpCounter.getAttribute() == 64 ) {
						row.put( bpCounter.getName(),
						         new IntStringCounter( "ABACGETT", 0, (short)64, bpCounter.getValue(), "K", 1024, 3 ) );
					} else if ( bpCounter != null ) {
						row.put( bpCounter.getName(),
						         new IntStringCounter( "ABACGETT", 0, bpCounter.getAttribute(), 0, "", 1, 3 ) );
					}
				}
				return receivedValues;
			}
			return receivedValues;
		}

		public void clearCallAreaValues( JComponent callArea, String callAreaID ) {
		}

		public void setCallAreaValues( JComponent callArea, String callAreaID ) {
		}
	}/* END Inner Class CalculatedCounterEngine */

	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private ThreadDetailsLauncher detailsLauncher = null;
	
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
	private QualifyWindow aMultiQualifyDialog = null;
	private MultipleSort aMultiSortDialog = null;
	private SortCriteria aSortCriteria = null;
	private ThdEventHandler aThdEventHandler = new ThdEventHandler();
	private boolean isSQLActivitySupport = false;
	private Element menuAndToolBarRoot = null;
	private boolean multiSortSelected = false;
	final String NO_PARTITION = "noPartition";
	private String osMode = null;
	private Counter[] qualifyCounters = null;
	private boolean qualifyEnabled = false;
	private boolean qualifySelected = false;
	private Root rootXml;
	private JTableToolBar secondaryToolBar = null;
	final String SINGLEPART = "-1";
	private SnapshotDisplay snapshotDisplay = null;
	private boolean sortEnabled = false;
	final String SQLTRACE = "selected.sqlactivity";
	private JPanel summaryMainPanel = null;
	private Element sumPage = null;
	private XMLPopupMenu tablePopup = null;
	private String xmlFileName = null;
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Sample Vendor\n"
			+ "5724-F89\n"
			+ "5724-F90\n"
			+ "5655-J49\n"
			+ "5655-J50\n"
			+ "5697-H82\n\n"
			+ "(C) Copyright Sample Vendor 1985, 2009.\n";

	/**
	 * Row key holding a Boolean; true blocks the popup, thread details and the selection menu
	 * items for that row. A successful force removes it from every row.
	 */
	private static final String CANCEL_MARK = "_highlight_mark_";
	
	public static final int PARTITIONINFO_MISSING = 3309;
	
	public static final int PESERVERVERSION_MSG = 3308;
	
	public static final int PWH_DBALIAS_MISSING_MSG = 227;

	public ThreadSummary() {}
	// for the reuse

	/**
	 * Constructor for the thread summary class
	 * @param uid unique ID of the frame
	 * @param aSubsys the subsystem
	 * @param systemInfo a HashMap with information about the PMServer
	 */
	public ThreadSummary(ThreadUIDModel uid, Subsystem aSubsys, HashMap systemInfo) {
		super(uid.getParent(), uid, aSubsys, "");
		// osMode and systemInfo must be set before initialize(), which reads PMSERVER_OS from
		// both.
		this.setSystemInfo(systemInfo);
		osMode = (String)systemInfo.get("PMSERVER_OS");
		initialize();
	}

	/**
	 * Constructor for the thread summary class
	 * @param uid unique ID of the frame
	 * @param aSubsys the subsystem
	 * @param aTitle the title of the frame
	 * @deprecated use ThreadSummary(ThreadUIDModel uid, Subsystem aSubsys, HashMap systemInfo)
	 */
	@Deprecated
	public ThreadSummary(ThreadUIDModel uid, Subsystem aSubsys, String aTitle) {
		super(uid.getParent(), uid, aSubsys, aTitle);
		initialize();
	}

	/**
	 * Constructor for the thread summary class
	 * @param uid unique ID of the frame
	 * @param aSubsys the subsystem
	 * @param aTitle the title of the frame
	 * @deprecated use ThreadSummary(ThreadUIDModel uid, Subsystem aSubsys, HashMap systemInfo)
	 */
	@Deprecated
	public ThreadSummary(ThreadUIDModel uid, Subsystem aSubsys, String aTitle, String aXMLFile) {
		super(uid.getParent(), uid, aSubsys, aTitle);
		xmlFileName = aXMLFile;
		initialize();
	}

	/**
	 * Passing all ActionEvents to appropriate handler methods
	 */
	public void actionPerformed(ActionEvent aEvent) {
		doActionPerformed(aEvent);
	}

	/**
	 * This method shows the result lines of the given DB2Command in a messagebox
	 */
	private void analyseDB2Command(DB2Command commandToAnalyse, int iconStyle) {
		// All result lines are joined with line breaks into one message box; a failure while
		// reading a line is handled instead.
		int idx;
		String message = "";
		try {
			for (idx = 0; idx < commandToAnalyse.lines(); idx++) {
				message = message + commandToAnalyse.getResult(idx) + "\n";
			}
			msg.showMessageBox(MessageBox.STYLE_OK, iconStyle, message);
		} catch (HostConnectionException exp) {
			handleException(exp);
		}
	}

	/**
	 * This method cancels the connection with the selected thread
	 */
	public void cancelSelectedThread() {
		// On z/OS the thread is cancelled by the row's QW148TTK token after confirmation. On UWO
		// the application is forced on a worker thread after credentials are asked for. Other
		// subsystems do nothing.
		String command = "";
		DB2Command db2Command = null;
		try {
			Table theTable = getTableFromSnapshotDisplay(getSnapshotDisplay());
			Hashtable selectedRow = theTable.getFirstSelectedHashRow();
			if (aSubsystem.isZOS()) {
			    IntCounter tToken = (IntCounter)selectedRow.get("QW148TTK");
			    int answer = 0;
			    if (tToken != null) {
			        //display warning
			        answer = msg.showMessageBox(MessageBox.STYLE_YESNO, MessageBox.ICON_INFORMATION, resNLSB1.getString("THRD_Filter_Are_you_sure_you_want_to_c") +"\n" +
			                                resNLSB1.getString("THRD_CANCEL_PrimAuth")+selectedRow.get("QWHCAID")+"\n" +
			                                resNLSB1.getString("THRD_CANCEL_PlanName")+selectedRow.get("QWHCPLAN")+"\n" +
			                                resNLSB1.getString("THRD_CANCEL_ProgName")+selectedRow.get("QPACPKID")+"\n" +
			                                resNLSB1.getString("THRD_CANCEL_ConnectID")+selectedRow.get("QWHCCN")+"\n" +
			                                resNLSB1.getString("THRD_CANCEL_EndUserID")+selectedRow.get("QWHCEUID")+"\n" +
			                                resNLSB1.getString("THRD_CANCEL_WSName")+selectedRow.get("QWHCEUWN")+"\n" +
			                                resNLSB1.getString("THRD_CANCEL_TransActName")+selectedRow.get("QWHCEUTX"));
			        // Answer 0 confirms. Token 123 gives "CANCEL THREAD(123)", and every result
			        // line is shown.
			        if (answer == 0) {
			            command = "CANCEL THREAD(";
			            command += (tToken.getValue() + ")");
			            db2Command = getSnapshotDisplay().getMainController().executeDB2Command(command);
			            analyseDB2Command(db2Command, 1);
			        }
			    } else
			        msg.showMessageBox(3300);
			} else if (aSubsystem.isUWO()) {
				CommandCredentialsDialog dlg = new CommandCredentialsDialog( this, "selected.cancel" );
				StringCounter userID = (StringCounter)selectedRow.get( "QW0148AC" );
				LongCounter apphandle = (LongCounter)selectedRow.get( "QW0148LU" );
				// Both the application handle and the authorization ID must be present with
				// attribute 64, or no dialog opens.
				if (  apphandle != null && apphandle.getAttribute() == 64 && 
					  userID != null && userID.getAttribute() == 64 ) { //opens the ready-to-use dialog 
					String[] credentials = (String[])null;
					dlg.setApplicationHandle( apphandle.getValue() );
					dlg.setUserID( userID.toString() );
					dlg.setVisible( true ); //set modal !
					// A null result means the dialog was cancelled.
					credentials = dlg.getResult();
					if ( credentials != null ) {
						// The worker gets the authorization ID's text as its execution ID and
						// sends the command off the event dispatch thread.
						ForceApplicationWorker worker = new ForceApplicationWorker( theTable, 
																					credentials[0],
																					credentials[1],
																					apphandle.getValue(),
																					userID.toString()  );
						worker.start();
					}
				}
			}
		} catch (Throwable exp) {
			handleException(exp);
		}
	}

	/**
	 * This method cancels the current activity of the selected application
	 */
	public void cancelCurrentActivity() {
		// UWO only, with the same preconditions as the force path; the work goes through the job
		// table via CancelActivityWorker.
		try {
			Table theTable = getTableFromSnapshotDisplay(getSnapshotDisplay());
			Hashtable selectedRow = theTable.getFirstSelectedHashRow();
			if (aSubsystem.isUWO()) {
				CommandCredentialsDialog dlg = new CommandCredentialsDialog( this, "selected.cancelact" );
				StringCounter userID = (StringCounter)selectedRow.get( "QW0148AC" );
				LongCounter apphandle = (LongCounter)selectedRow.get( "QW0148LU" );
				if (  apphandle != null && apphandle.getAttribute() == 64 && 
					  userID != null && userID.getAttribute() == 64 ) { //opens the ready-to-use dialog 
					String[] credentials = (String[])null;
					dlg.setApplicationHandle( apphandle.getValue() );
					dlg.setUserID( userID.toString() );
					dlg.setVisible( true ); //set modal !
					credentials = dlg.getResult();
					if ( credentials != null ) {
						CancelActivityWorker worker = new CancelActivityWorker( theTable, 
																				credentials[0], 
																				credentials[1], 
																				apphandle.getValue() );
						worker.start();
					}
				}
			}
		} catch (Throwable exp) {
			handleException(exp);
		}
	}	
	
	/**
	 * Checks whether invoking force application is allowed on the table or not
	 */
	protected boolean isForceApplPossible() {
		// Force needs FORCEAPPL in the data source's function list and live data, meaning no
		// history timestamp. Any exception, such as a missing list, yields false.
		boolean allowForce = false;
		try {
			ArrayList functions = (ArrayList)aSubsystem.getDataSourceInformation().get( "DB2 PM FUNCTION" );
			allowForce = functions.contains( "FORCEAPPL" );
			allowForce &= (((SnapshotDisplay)getSnapshotDisplay()).getHistoryTimestamp() == null);
		}
		catch( Throwable thr ) {
			allowForce = false;
		}
		return allowForce;
	}
	
	/**
	 * Checks whether invoking activity cancel is allowed on the table or not
	 */
	protected boolean isCancelActivityPossible() {
		// True only when the server version's first character is 3 or higher, the data source
		// version is V9R5 or later, and no history timestamp is set. Any parse error yields false.
		boolean allowCancel = false;
		boolean serverVersionOK = false;
		try {
			HashMap dataSource = aSubsystem.getDataSourceInformation();
			String serverVersion = (String)dataSource.get( "PE SERVER VERSION" );
			String db2Version = (String)dataSource.get( "DB2 VERSION" );
			// check for PE server version: Cancel activity needs version 3 or newer
			if ( serverVersion != null ) {
				// Only the first character is parsed; a non-digit there throws and ends in false.
				String firstChar = serverVersion.substring(0, 1);
				int version = Integer.parseInt(firstChar);
				if ( version >= 3 ) { 
					serverVersionOK = true;
				}
			}						
			if ( db2Version != null ) {
				// A non-digit must follow the release digits. "V9R5M0" gives version 9, release 5,
				// while "V9R5" alone does not match and leaves cancel disabled.
				Pattern patt =  Pattern.compile( "^V(\\d+)R(\\d+)\\D+.*" );
				Matcher matVer = patt.matcher( db2Version );
				if ( matVer.matches() ) {
					int monVer = Integer.parseInt( matVer.group( 1 ) );
					int monRel = Integer.parseInt( matVer.group( 2 ) );
					if ( monVer == 9 ) {
						if ( monRel >= 5 ) { //DB2 LUW V9.5 and above -> cancel activity available
							allowCancel = serverVersionOK;
							allowCancel = allowCancel && (((SnapshotDisplay)getSnapshotDisplay()).getHistoryTimestamp() == null);	
						}
					}
					else if ( monVer > 9 ) { //all newer versions
						allowCancel = serverVersionOK;
						allowCancel = allowCancel && (((SnapshotDisplay)getSnapshotDisplay()).getHistoryTimestamp() == null);	
					}
				}
			}
		}
		catch( Throwable thr ) {
			allowCancel = false;
		}
		return allowCancel;
	}

	/**
	 * UWO only; sets the items of the menu bar's second menu. With defaultSelected true the first
	 * selected row is checked, and a row carrying CANCEL_MARK disables all items. Without a
	 * selection the lookup fails and defaultSelected stays in effect. Force also needs
	 * isForceApplPossible and activity cancel isCancelActivityPossible. SQL activity is off while
	 * the monitored object is GLOBAL.
	 */
	protected void adjustSelectedMenuEnablement( boolean defaultSelected ) {
		if ( aSubsystem.isUWO() ) {
			boolean selected = defaultSelected;
			//reflect selection state, if possible
			if ( defaultSelected ) {
				try {
					Table table = getTableFromSnapshotDisplay( getSnapshotDisplay() );
					Hashtable row = table.getFirstSelectedHashRow();
					Boolean marked = (Boolean)row.get( CANCEL_MARK );
					if ( marked != null && marked.booleanValue() )
						selected = false;
				}
				catch( Throwable thr ) {}
			}
			
			if ( getJMenuBar() instanceof XMLMenuBar ) {
				XMLMenuBar menuBar = (XMLMenuBar)getJMenuBar();
				XMLMenu menu = (XMLMenu)menuBar.getMenu( 1 );
				for ( int i = 0; i < menu.getItemCount(); i++ ) {
					JMenuItem item = menu.getItem( i );
					if ( item != null ) {
						String actionCommand = item.getActionCommand();
						if ( actionCommand != null ) {
							if ( actionCommand.equals( "selected.cancel" ) )
								menuBar.setEnabledMenuItem( actionCommand, selected & isForceApplPossible() );
							else if ( aSubsystem.isUWO() && actionCommand.equals(SQLTRACE)) {
								String monobj = getSnapshotDisplay().getMonitoredObject();
								boolean global = false;
								if ( monobj != null ) {
									global = NLSUtilities.toUpperCase( monobj.trim() ).equals( "GLOBAL" );
								}
								menuBar.setEnabledMenuItem( actionCommand, selected & (!global) );
							}
							else if ( aSubsystem.isUWO() && actionCommand.equals( "selected.cancelact" ) )
								menuBar.setEnabledMenuItem( actionCommand, selected & isCancelActivityPossible() );
							else
								menuBar.setEnabledMenuItem( actionCommand, selected );
						}
					}
				}
			}
		}
	}

	/**
	 * Create SummaryMain Panel with the times panel, the snapshot display and,
	 * for z/OS, the secondary toolbar
	 */
	private void createSummaryMainPanel() {

		//adding the times panel
		GridBagConstraints conPTimes = new GridBagConstraints();
		// All parts sit in grid column 1. The times panel is in row 1 and the snapshot display in
		// row 2, taking all spare height. On z/OS the secondary toolbar goes in row 3.
		conPTimes.gridx = 1;
		conPTimes.gridy = 1;
		conPTimes.fill = GridBagConstraints.HORIZONTAL;
		conPTimes.anchor = GridBagConstraints.EAST;
		conPTimes.weightx = 1.0;
		conPTimes.weighty = 0.0;
		conPTimes.ipady = 0;
		conPTimes.insets = new Insets(5, 10, 0, 10);
		summaryMainPanel.add(pTimes, conPTimes);

		GridBagConstraints conSumPanel = new GridBagConstraints();
		conSumPanel.gridx = 1;
		conSumPanel.gridy = 2;
		conSumPanel.fill = GridBagConstraints.BOTH;
		conSumPanel.anchor = GridBagConstraints.NORTHWEST;
		conSumPanel.weightx = 1.0;
		conSumPanel.weighty = 1.0;
		conSumPanel.insets = new Insets(5, 10, 0, 10);
		summaryMainPanel.add(getSnapshotDisplay(), conSumPanel);

		// adding the second toolbar, only for z/OS
		if (osMode.equalsIgnoreCase("zos")) {

			GridBagConstraints conSumPanelToolBar = new GridBagConstraints();
			conSumPanelToolBar.gridx = 1;
			conSumPanelToolBar.gridy = 3;
			conSumPanelToolBar.fill = GridBagConstraints.NONE;
			conSumPanelToolBar.anchor = GridBagConstraints.NORTHWEST;
			conSumPanelToolBar.weightx = 0.0;
			conSumPanelToolBar.weighty = 0.0;
			conSumPanelToolBar.insets = new Insets(5, 0, 0, 0);
			summaryMainPanel.add(secondaryToolBar, conSumPanelToolBar);
			
		}
		
		// initialize the popup menu
		Element popup =
			(Element)
				((Element) menuAndToolBarRoot.getElementsByTagName("ThreadSummaryPopupMenu").next())
					.getChildAt(0);
		// The popup is built from the first child of the first ThreadSummaryPopupMenu element. If
		// that fails the method returns early, tablePopup stays null and the panel is not
		// validated.
		try {
			tablePopup = new XMLPopupMenu(popup);
		} catch (Exception excp) {
			handleException(excp);
			return;
		}
		tablePopup.addActionListener(this);
		tablePopup.setSelectionModel( new DefaultSingleSelectionModel() );
		tablePopup.getSelectionModel().setSelectedIndex( 1 );
		// SQL activity stays enabled in the popup only on UWO outside demo mode, with support
		// reported and a PWH server.
		if ( aSubsystem.isUWO() &&(!isInDemoMode()) ) {
			if ( getSQLActivitySupport() ) {
				try {
					if ( aSubsystem.isPwhServer() ) {
						tablePopup.setEnabledMenuItem( SQLTRACE, true );
					} else {
						tablePopup.setEnabledMenuItem( SQLTRACE, false );
					}
				} catch ( Exception e ) {
					msg.showMessageBox( MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "Error occurred: \n" + e.getMessage() );
				}
			} else {
				tablePopup.setEnabledMenuItem( SQLTRACE, false );				
			}
		}
		summaryMainPanel.validate();
	}

	/**
	 * Stores the persistent settings and stops the data controller. <br>
	 */
	public void dispose() {

		String[] criteria = (String[])null;
		String[] persObject = (String[])null;
		
		// Settings are written only when initialize completed, so a failed start leaves the stored
		// values untouched.
		if (initialized) {

			//remove the ActionListener
			if (aMultiSortDialog != null) {
				aMultiSortDialog.removeActionListener(aThdEventHandler);
			}
			if (aMultiQualifyDialog != null) {
				aMultiQualifyDialog.removeActionListener(aThdEventHandler);
			}
			
			
			// store the actual (last) sort criteria
			// so that they are available after re-boot
			if (aSortCriteria != null) {
				// Each sort entry is stored as "SYMBNAME:Ascending" or "SYMBNAME:Descending", the
				// format setPersistentData parses back.
				criteria = new String[aSortCriteria.getSize()];
				for (int idx = 0; idx < aSortCriteria.getSize(); idx++) {
					SortCriteria.SortEntry element = aSortCriteria.getEntryAt(idx);
					if (element.isAscending()) {
						criteria[idx] = element.getSymbName() + ":" + "Ascending";
					} else {
						criteria[idx] = element.getSymbName() + ":" + "Descending";
					}
				}
				PersistenceHandler.setPersistentObject(
					((ThreadUIDModel) getFrameKey()).getFunction(),
					"tabletoolbar.sort" + getFrameKey().getPersistencyKey(),
					criteria);
				if (sortEnabled) {
					PersistenceHandler.setPersistentObject(
						((ThreadUIDModel) getFrameKey()).getFunction(),
						"statusline_sort.enable" + getFrameKey().getPersistencyKey(),
						"true");
				} else {
					PersistenceHandler.setPersistentObject(
						((ThreadUIDModel) getFrameKey()).getFunction(),
						"statusline_sort.enable" + getFrameKey().getPersistencyKey(),
						"false");
				}
			}
			else {
				// Without sort criteria both the criteria and their enable flag are removed.
				PersistenceHandler.deletePersistentObject(
					((ThreadUIDModel) getFrameKey()).getFunction(),
					"tabletoolbar.sort" + getFrameKey().getPersistencyKey());
				PersistenceHandler.deletePersistentObject(
					((ThreadUIDModel) getFrameKey()).getFunction(),
					"statusline_sort.enable" + getFrameKey().getPersistencyKey());						
			}
				
			// store the actual (last) qualification criteria
			// so that they are available after re-boot
			if (qualifyCounters != null) {
				// Qualifiers are stored as kind:name:value with kind s, i or b. A binary counter
				// keeps only its first byte as a signed number, e.g. "b:NAME:-1", which parses
				// back to the same byte. Counters of other types leave their slot null.
				persObject = new String[qualifyCounters.length];
				for (int idx = 0; idx < qualifyCounters.length; idx++) {
					Counter pCounter = qualifyCounters[idx];
					if (pCounter instanceof StringCounter) {
						persObject[idx] =
							"s:" + ((StringCounter) pCounter).getName() + ":" + ((StringCounter) pCounter).getValue();
					}
					if (pCounter instanceof IntCounter) {
						persObject[idx] =
							"i:" + ((IntCounter) pCounter).getName() + ":" + ((IntCounter) pCounter).getValue();
					}
					if (pCounter instanceof BinaryCounter) { //no CounterType specifying...
						persObject[idx] =
							"b:" + ((BinaryCounter) pCounter).getName() + ":" + ((BinaryCounter) pCounter).getValue()[0];
					}
				}
				PersistenceHandler.setPersistentObject(
					((ThreadUIDModel) getFrameKey()).getFunction(),
					"tabletoolbar.qualify" + getFrameKey().getPersistencyKey(),
					persObject);
				if (qualifyEnabled) {
					PersistenceHandler.setPersistentObject(
						((ThreadUIDModel) getFrameKey()).getFunction(),
						"statusline_qualify.enable" + getFrameKey().getPersistencyKey(),
						"true");
				} else {
					PersistenceHandler.setPersistentObject(
						((ThreadUIDModel) getFrameKey()).getFunction(),
						"statusline_qualify.enable" + getFrameKey().getPersistencyKey(),
						"false");
				}
			}
			else {
				PersistenceHandler.deletePersistentObject(
					((ThreadUIDModel) getFrameKey()).getFunction(),
					"tabletoolbar.qualify" + getFrameKey().getPersistencyKey());
			}
			PersistenceHandler.setPersistentObject(
				((ThreadUIDModel) getFrameKey()).getFunction(),
				"AutoRefreshKey" + getFrameKey().getPersistencyKey(),
				getSnapshotToolBar().getRefreshRateValue());
		}
		// The customized-columns marker (status line object 4) is saved even when initialize did
		// not complete.
		if ( getStatusLine().isObjectVisible( 4 ) )
			PersistenceHandler.setPersistentObject( ((ThreadUIDModel)getFrameKey()).getFunction(),
										  String.valueOf( 4 ) + getFrameKey().getPersistencyKey(),  "True" );
		else
			PersistenceHandler.deletePersistentObject( ((ThreadUIDModel)getFrameKey()).getFunction(),
													   String.valueOf( 4 ) + getFrameKey().getPersistencyKey() );
		
		//stop the thread from the current data controller
		if ( getSnapshotDisplay().getMainController() != null ) {
			getSnapshotDisplay().getMainController().dispose();
		}		
		super.dispose();
	}

	/**
	 * Align the actions to the rights methods.
	 */
	private void doActionPerformed(ActionEvent aEvent) {
		// do nothing if no ActionCommand was given
		if (aEvent.getActionCommand() == null && !(aEvent.getSource() instanceof Timer)) {
			return;
		} // fi

		// Timer events may carry no action command, and every later branch calls equals on it, so
		// Timer sources are routed to the superclass first.
		if (aEvent.getSource() instanceof Timer) {
			super.actionPerformed(aEvent);
		} else if ((aEvent.getSource() instanceof XMLMenuBar || aEvent.getSource() instanceof JMenuItem)
			&& aEvent.getActionCommand().equals("selected.details")) {
			try {
				showThreadDetail(getTableFromSnapshotDisplay(getSnapshotDisplay()));
			} catch (Throwable exp) {
				handleException(exp);
			}
		} else if (aEvent.getSource() instanceof Table && aEvent.getActionCommand().equals("open")) {
			showThreadDetail(aEvent.getSource());
		} else if ((aEvent.getSource() instanceof XMLMenuBar || aEvent.getSource() instanceof JMenuItem)
			&& aEvent.getActionCommand().equals("selected.sqlactivity")) {
			// check if demo mode is enabled
			if (isInDemoMode()) {
				MessageBox msgb = new MessageBox(this);
				msgb.showMessageBox(3504);
			} else if (historyEnabled) { // check if open history is enabled
				MessageBox newMsg = new MessageBox(this);
				newMsg.showMessageBox(225);
			} else { //check either for UWO pwh mode or for ZOS
				try {
					// Reads as (UWO and PWH server) or z/OS.
					if (aSubsystem.isUWO() && aSubsystem.isPwhServer() || aSubsystem.isZOS()) {
						showSQLActivity(false);
					}
					else {
						Utility.showError( 3612 );	
					}
				} catch (Exception e) {
					msg.showMessageBox(e.getMessage());
				}
			}
		} else if (aSubsystem.isUWO()
			&& (aEvent.getSource() instanceof XMLMenuBar || aEvent.getSource() instanceof JMenuItem)
			&& aEvent.getActionCommand().equals("selected.sqlactpl")) {
			// check if open history is enabled
			if (historyEnabled) {
				MessageBox newMsg = new MessageBox(this);
				newMsg.showMessageBox(225);
			} else {
				try {
					if ( aSubsystem.isPwhServer() ) {
						showSQLActivity( true );
					}
					else {
						Utility.showError( 3612 );	
					}
				}
				catch( Throwable thr ) {
					msg.showMessageBox( thr.getMessage() );
				}
			}
		}
		// Perhaps the "OK" Button in the MultiSort Dialog was pressed
		else if (aEvent.getSource() instanceof MultipleSort && aEvent.getActionCommand().equals("MultipleSort_OK")) {

			// retrieve the chosen sort order
			aSortCriteria = aMultiSortDialog.getCurSortCriteria();
			// chosen sort order is null => deactivate the last selected sort criteria
			if (aSortCriteria == null) {
				// perform a refresh on the table
				try {
					// did we have a previous sort criteria
					if (multiSortSelected) {
						// remove the label
						getStatusLine().removeObject(1);
						// set it to false
						multiSortSelected = false;
						sortEnabled = false;
					}
					// In history mode the refresh stays on the selected timestamp; otherwise live
					// data is reloaded.
					if (historyEnabled) {
						refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
					} else {
						refreshDataEvent(aEvent);
					}
				} catch (Throwable aExcep) {
					handleException(aExcep);
					return;
				} // end catch
			} else {
				// perform a refresh on the table
				try {
					// did we have a previous sort criteria
					if (!multiSortSelected) {
						// add the label
						getStatusLine().addObject(1);
						// set it true
						multiSortSelected = true;
					}
					// previous sort order has been deactivated => reactivate it
					if (!sortEnabled) {
						getStatusLine().setEnabledObject(1, true);
						sortEnabled = true;
					} // end if
					if (historyEnabled) {
						refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
					} else {
						refreshDataEvent(aEvent);
					}
				} catch (Throwable aExcep) {
					handleException(aExcep);
					return;
				} // end catch
			}
			// hand the event over to the superclass as well
			super.actionPerformed(aEvent);
		}
		// Perhaps the "OK" Button in the MultiQualifyDialog was pressed
		else if (aEvent.getSource() instanceof QualifyWindow && aEvent.getActionCommand().equals("OK")) { // get all Counter of the MultiQualify

			// retrieve the chosen qualifications
			qualifyCounters = ((QualifyWindow) aEvent.getSource()).getQualList();
			
			// request a new qualification with the next refresh
			createNewSnapshotStor = true;
			
			// in case we had values present
			if (qualifyCounters != null && qualifyCounters.length > 0) {
				// did we have a previous qualify criteria
				if (!qualifySelected) {
					// add the label
					getStatusLine().addObject(2);
					// set it true
					qualifySelected = true;
				}
				// previous qualify order has been deactivated => reactivate it
				if (!qualifyEnabled) {
					getStatusLine().setEnabledObject(2, true);
					qualifyEnabled = true;
				}
			} else if (qualifySelected) {
				// disable qualify version
				qualifySelected = false;
				qualifyEnabled = false;
				// remove the label
				getStatusLine().removeObject(2);
			}
			// A null or empty list switches qualification off and removes its label.
			// createNewSnapshotStor makes the following refresh request a new qualification.
			if (historyEnabled) {
				refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
			} else {
				refreshDataEvent(aEvent);
			}
			return;
		}
		// perhaps the sort status line symbols were pressed
		else if (
			aEvent.getSource() instanceof JMenuItem
				&& (aEvent.getActionCommand().equals("statusline_sort.disable")
					|| aEvent.getActionCommand().equals("statusline_sort.enable"))) { // let refresh, determine the correct sort status
			// set sort status flag
			if (aEvent.getActionCommand().equals("statusline_sort.disable")) {
				// Toggling only flips the flag; refreshDataEvent then applies or drops the stored
				// criteria.
				sortEnabled = false;
			} else {
				sortEnabled = true;
			}

			// request a new qualification with the next refresh
			createNewSnapshotStor = true;
			if (historyEnabled) {
				refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
			} else {
				refreshDataEvent(aEvent);
			}
			return;
		}
		// perhaps the qualify status line symbols were pressed
		else if (
			aEvent.getSource() instanceof JMenuItem
				&& (aEvent.getActionCommand().equals("statusline_qualify.disable")
					|| aEvent.getActionCommand().equals("statusline_qualify.enable"))) { // let refresh, determine the correct qualify status
			
			// set qualify status flag
			if (aEvent.getActionCommand().equals("statusline_qualify.enable")) {
				qualifyEnabled = true;
			} else {
				qualifyEnabled = false;
			}

			// request a new qualification with the next refresh
			createNewSnapshotStor = true;
			if (historyEnabled) {
				refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
			} else {
				refreshDataEvent(aEvent);
			}
			return;
		}
		// Perhaps the Button "MultiSort" was pressed on the toolbar
		else if (
			(aEvent.getSource() instanceof JTableToolBar
				|| aEvent.getSource() instanceof XMLMenuBar)
				&& (aEvent.getActionCommand().equals("tabletoolbar.sort")
					|| aEvent.getActionCommand().equals("view.sort"))) {
			// check if demo mode is enabled
			if (isInDemoMode()) {
				MessageBox msgb = new MessageBox(this);
				msgb.showMessageBox(3504);
			} else {
				// Display the dialog window with the alternatives for multi sorting
				showMultiSortDialog();
			}
			return;
		}
		// Perhaps the Button "MultiQualify" was pressed on the toolbar
		else if (
			(aEvent.getSource() instanceof JTableToolBar
				|| aEvent.getSource() instanceof XMLMenuBar)
				&& (aEvent.getActionCommand().equals("tabletoolbar.qualify")
					|| aEvent.getActionCommand().equals("view.filter"))) {
			// check if demo mode is enabled
			if (isInDemoMode()) {
				MessageBox msgb = new MessageBox(this);
				msgb.showMessageBox(3504);
			} else if (osMode.equalsIgnoreCase("ZOS")) { // qualification only for z/OS
				// Display the Dialog Window with the alternatives for multi qualify
				showMultiQualifyDialog();
			}
			// Outside z/OS the qualify command does nothing.
			return;
		}
		// Perhaps the Button "Customize columns" was pressed on the toolbar
		else if (
			(aEvent.getSource() instanceof JTableToolBar
				|| aEvent.getSource() instanceof XMLMenuBar)
				&& (aEvent.getActionCommand().equals("tabletoolbar.custcol")
					|| aEvent.getActionCommand().equals("view.custcol"))) {
			showCustomizedColumnsDialog();
			return;
		}
		else {
			// The two cancel commands are checked independently, and the event still reaches the
			// superclass afterwards.
			if (
				(aEvent.getSource() instanceof XMLMenuBar
					|| aEvent.getSource() instanceof JMenuItem)
					&& aEvent.getActionCommand().equals("selected.cancel")) 
			{
				cancelSelectedThread();
			}
			if ( (aEvent.getSource() instanceof XMLMenuBar || aEvent.getSource() instanceof JMenuItem) && 
					    aEvent.getActionCommand().equals("selected.cancelact") ) {
				cancelCurrentActivity();
			}
			// hand the event over to the superclass
			//check possible DataSetter transfer issues
			if ( aEvent instanceof DataTransferEvent ) {
				// A transfer warning 1 with data present shows the ONEMEMBERWODATA text in the
				// status line and stops here, so the superclass never sees that event. A missing
				// text leaves the status line empty.
				if ((aEvent.getSource() instanceof DataController)
					&& aEvent.getActionCommand().equals("dataTransferWarning")
					&& ((DataTransferEvent) aEvent).getDataTransferWarning() == 1) {
					try {
						if (((DataController) aEvent.getSource()).getCounterTable() != null
							&& ((DataController) aEvent.getSource()).getCounterTable().size() > 0) {
							String err = null;
							try {
								err = resNLSB1.getString("ONEMEMBERWODATA");
							}
							catch( MissingResourceException e ) {
								err = "";
							}
							getStatusLine().getBaseControl().setText( err );
							return;
						}
					}
					catch( Throwable thr ) {
						TraceRouter.printStackTrace( 16, thr );
					}
				}
				// Every data transfer event re-checks the mouse listener on the current table and
				// recomputes menu enablement.
				ensurePopupMenuRegistration(); //ensure the popup registration, if necessary !
			}
			super.actionPerformed(aEvent);
		}
	}

	/**
	 * Ensure that the THD popup menu is registered to the table
	 * (should be always the case under "normal" conditions...)
	 */
	private void ensurePopupMenuRegistration() {
		// Adds aThdEventHandler only when it is not yet registered, so repeated calls never make
		// one click reach the handler twice. Menu enablement is recomputed even when no table is
		// found.
		Table table = getTableFromSnapshotDisplay(getSnapshotDisplay());
		if ( table != null && table.getTable() != null ) {
			MouseListener[] currentListeners = table.getTable().getMouseListeners();
			boolean found = false;
			for ( int i = 0; i < currentListeners.length && !found; i++ ) {
				found = currentListeners[i] == aThdEventHandler;
			}
			if ( !found )
				table.getTable().addMouseListener( aThdEventHandler );
		}
		adjustSelectedMenuEnablement( true ); //Force the new status
	}

	/**
	 * Return all printable panels of the frame. The panels will be used to get
	 * a print of the order. The print will be splitted in different panels.
	 * @return CommonISPrintPanels
	 * @see CommonISPrintPanels
	 */
	public CommonISPrintPanels getPrintablePanels() {
		CommonISPrintPanels printObj = null;

		printObj = getSnapshotDisplay().getPrintablePanels();

		return printObj;
	}

	/**
	 * Get the snapshot displayer
	 * @return a CentralSnapshotDisplay
	 */
	public CentralSnapshotDisplay getSnapshotDisplay() {
		// Created once, so xmlFileName must be set before the first call. If installing the
		// counter calculator fails, the display is still returned, without the TRDAPPL and REPTHRD
		// adjustments.
		if (snapshotDisplay == null) {
			snapshotDisplay = new SnapshotDisplay(aSubsystem, xmlFileName);
			snapshotDisplay.registerCallback(aLocalEventHandler);
			try {
				snapshotDisplay.getMainController().setCounterCalculator( new CalculatedCounterEngine() );
			}
			catch( Throwable thr ) {
				TraceRouter.printStackTrace( 16, thr );
			}
		}
		return snapshotDisplay;
	}

	/**
	 * Returns whether SQL activity is supported by the PE server
	 * @return boolean.
	 */
	private boolean getSQLActivitySupport() {
		return isSQLActivitySupport;
	}

	/**
	 * Return the Summary Main Panel with this panels all data of the Thread Summary
	 * are added.
	 * @return JPanel the summary main panel
	 */
	private JPanel getSummaryMainPanel() {
		if (summaryMainPanel == null) {
			try {
				summaryMainPanel = new JPanel();
				summaryMainPanel.setName("SummaryMainPanel");
				summaryMainPanel.setLayout(new GridBagLayout());
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return summaryMainPanel;
	}

	/**
	 * This method will do a search for the table inside the given container.
	 * @param	parentComp	The container to search for the table
	 * @return	Table			The found table, else null.
	 */
	public Table getTableFromSnapshotDisplay(Container parentComp) {
		// Depth-first search in component order; returns the first Table found, or null.
		Component myCompon;
		boolean found = false;
		int i = 0;
		Table retCode = null;
		// find the table
		while ((!found) && (i < parentComp.getComponentCount())) {
			myCompon = parentComp.getComponent(i);
			if (myCompon != null) {
				if (myCompon instanceof Table) {
					retCode = (Table) myCompon;
					found = true;
				} else {
					if (myCompon instanceof Container) {
						retCode = getTableFromSnapshotDisplay((Container) myCompon);
						if (retCode != null) {
							found = true;
						}
					} // fi
				} // fi
			} // fi
			i++;
		} // end while
		return retCode;
	}

	/**
	 * Handle the specified Exception. Show the Exception to the User.
	 * @param exception Exception
	 */
	protected void handleException(Throwable exception) {

			// The table's values are cleared before the error is shown.
			if ( getTableFromSnapshotDisplay(getSnapshotDisplay()) != null ) {
				getSnapshotDisplay().getMainController().clearValues(getTableFromSnapshotDisplay(getSnapshotDisplay()));
			}
			super.handleExceptionPublic("ThreadSummary", exception);
	}

	/**
	 * Called by default constructor Initialize all internal classes
	 */
	protected void initialize() {
		// Order matters. The XML file name and menu root are derived before the snapshot display
		// is first created from that name. initSummaryMainMenu sets the SQL activity flag that
		// createSummaryMainPanel reads. Sort and qualify settings are applied before setupDisplay,
		// so the first fetch uses them.
		try {
			setName("THRS");

		} catch (Throwable exc) {
			handleException(exc);
		} /* end catch */

		super.initialize();
		Rectangle r = new Rectangle(50, 50, 1024, 600);
		setDefaultBounds(r);
		setIconImage("threads16.gif");
		this.setStatusLineVisible(true);

		try {
			Root tempRoot = XMLHandler.loadForced("gui_threadsummary");
			// A missing systemInfo is treated as z/OS for the title, the XML file and the menu
			// root.
			if (systemInfo != null && !((String)systemInfo.get("PMSERVER_OS")).equalsIgnoreCase("zos")) {
				setTitle(aSubsystem.getLogicName() + " - " + resNLSB1.getString("ApplicationSummary_Title"));
			} else {
				setTitle(aSubsystem.getLogicName() + " - " + resNLSB1.getString("ThreadSummary_Title"));
			}

            // determine the xml-file for the summary frame
            if ( systemInfo != null ) {
            	// PMSERVER_OS "uwo", for example, selects "db2_uwo_threadsummary" and the "uwo"
            	// element of gui_threadsummary.
            	xmlFileName = "db2_" + systemInfo.get( "PMSERVER_OS" ) + "_threadsummary";
                menuAndToolBarRoot = (Element)tempRoot.getElementsByTagName((String)systemInfo.get("PMSERVER_OS")).next();
            } else {
            	osMode = "zos";
            	xmlFileName = "db2_zos_threadsummary";
                menuAndToolBarRoot = (Element)tempRoot.getElementsByTagName("zos").next();
            }

			((ThreadUIDModel) getFrameKey()).setHelpID("THRS");
			// SummaryMain panel where all the objects will be added
			this.getContentPane().add(getSummaryMainPanel());
			// only for zos systems
			if (osMode.equalsIgnoreCase("zos")) {
				this.secondaryToolBar = new JTableToolBar(null, 44);
				secondaryToolBar.addActionListener(aThdEventHandler);
			}

			// Set persistent data
			try {
				setPersistentData();
			} catch (Throwable e) {
				// A failure leaves initialized false, so dispose later skips writing the sort and
				// qualify settings.
				return;
			}

			loadMetaInfo();
			initSummaryMainMenu();
			createSummaryMainPanel();

			/** init the snapshot */
			getSnapshotDisplay().getMainController().setMonitoredObject( aSubsystem.getMemberName() );
			
			setupFrame();

			// only if we really have a sort enabled
			if (multiSortSelected && sortEnabled || qualifySelected && qualifyEnabled) {
				// only do it when we really qualify
				if (qualifyEnabled) {
					// With qualification on, sort is added only if it is enabled as well;
					// otherwise only the sort criteria are set.
					getSnapshotDisplay().setQualifierList(
						getSnapshotDisplay().getMainController().createQualifierList(qualifyCounters));
					// only sort, if really found ...
					if (sortEnabled) {
						getSnapshotDisplay().setSortCriteria(aSortCriteria);
					}
				} else {
					getSnapshotDisplay().setSortCriteria(aSortCriteria);
				}				
			}
			getSnapshotDisplay().setupDisplay();
			getSnapshotDisplay().handleOpenEvent(false);

			// needed for mouse clicked in the threadsummary frame, to show the pop up menu
			this.addActionListener(aThdEventHandler);
			this.addMouseListener(aThdEventHandler);

			String autorefresh = (String)PersistenceHandler.getPersistentObject(((ThreadUIDModel) getFrameKey()).getFunction(),
				"AutoRefreshKey" + getFrameKey().getPersistencyKey());
			if (autorefresh != null && !autorefresh.equals("")) {
					getSnapshotToolBar().setRefreshRateValue(autorefresh);
			}

			String custCol = (String)PersistenceHandler.getPersistentObject( ((ThreadUIDModel)getFrameKey()).getFunction(),
					  												 String.valueOf( 4 ) + getFrameKey().getPersistencyKey() );
			if ( custCol != null && custCol.equalsIgnoreCase( "true" ) )
				getStatusLine().addObject( 4 );

			if ( getTableFromSnapshotDisplay(getSnapshotDisplay()) != null ) {
				Table t = getTableFromSnapshotDisplay( getSnapshotDisplay() );
				// On UWO the existing renderer is wrapped and told which counters hold the agent
				// ID and the application status. Selection changes then recompute menu enablement.
				if ( aSubsystem.isUWO() ) {
					//inject into the table renderer
					ForceApplTableRenderer renderer = new ForceApplTableRenderer( t.getTableCellRenderer() );
					renderer.setAgentidCounter( "QW0148LU" );
					renderer.setApplStatusCounter( "TRD5310" );
					t.setTableCellRenderer( renderer );
					t.getTable().getSelectionModel().addListSelectionListener( aThdEventHandler );
				}
				if ( t.getTable() != null ) t.getTable().addMouseListener( aThdEventHandler );
			}
			
			getStatusLine().addActionListener( this );

			// Set last, only after every step above succeeded.
			initialized = true;
		} catch (Throwable exc) {
			handleException(exc);
		} /* end catch */
	}

	/**
	 * This method initializes the menubar of the Thread summary. <br>
	 * Therewith it is possible, to handle the menus of all thread summary
	 * xml files with only one method !
	 */
	private void initSummaryMainMenu() {

		// History is disabled at start, and view.refreshdsg is enabled only for a sysplex. On UWO
		// outside demo mode, SQL activity is enabled only when SQLACTIVITY is in the function list
		// (any case) and the server is a PWH server.
		Element aElement = null;
		// build the menu bar from the xml definition
		ListIterator pageElements = menuAndToolBarRoot.getElementsByTagName("ThreadSummaryMenu");
		if (pageElements.hasNext()) {
			aElement = (Element) pageElements.next();
			buildMenuBar(aElement.getChildAt(0));
			// disable at startup time the history menu button
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.history", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refreshdsg", aSubsystem.isSysplex());
		}
		
		/** SQLACTIVITY support only when we are in online mode */
		if ( aSubsystem.isUWO() && (!isInDemoMode()) ) {
			ArrayList functionSupport = (ArrayList)aSubsystem.getDataSourceInformation().get("DB2 PM FUNCTION");
			if (functionSupport != null) {
				for(int ii = 0; functionSupport.iterator().hasNext() && ii < functionSupport.size(); ii++) {
					if (functionSupport.get(ii).toString().equalsIgnoreCase("SQLACTIVITY")) {
						setSQLActivitySupport(true);
					}
				}
			}
			if ( getSQLActivitySupport() ) {
				try {
					if ( aSubsystem.isPwhServer() ) {
						((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( SQLTRACE, true );
					} else {
						((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( SQLTRACE, false );
					}
				} catch ( Exception e ) {
					msg.showMessageBox( MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "Error occurred: \n" + e.getMessage() );
				}
			} else {
				((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( SQLTRACE, false );				
			}
		}
		buildDefaultToolBar();
		getSnapshotToolBar().setEnabled(false); // enabled by callback
	}

	/**
	 * This method read the metainfo out of the xml file
	 */
	private void loadMetaInfo() throws Throwable {
		// load the xml file of the summary via class XMLHandler
		sumPage = null;
		rootXml = XMLHandler.load(xmlFileName);
		sumPage = rootXml;
	}

	/**
	 * Refreshes the displayed data with the current qualification and sort criteria.
	 * @param aEvent
	 */
	public void refreshDataEvent(ActionEvent aEvent) {
		// Both settings are cleared and re-applied from the flags on each refresh: the qualifier
		// list when qualifyEnabled, sort criteria when sortEnabled. Clearing the history timestamp
		// returns to live data, which lets force and activity cancel be offered again.
		try {
			if (createNewSnapshotStor) {
				getSnapshotDisplay().getMainController().setNewQualification( true );
				this.createNewSnapshotStor = false;
			}
			
			// either the qualifierlist or either the sortCriteria needs to be set to null in order to have a fair and square comparison
			getSnapshotDisplay().setQualifierList(null);
			getSnapshotDisplay().setSortCriteria(null);
			
			// only if we really have a sort enabled
			if (multiSortSelected && sortEnabled || qualifySelected && qualifyEnabled) {
				// only do it when we really qualify
				if (qualifyEnabled) {
					getSnapshotDisplay().setQualifierList(
						getSnapshotDisplay().getMainController().createQualifierList(qualifyCounters));
					// only sort, if really found ...
					if (sortEnabled) {
						getSnapshotDisplay().setSortCriteria(aSortCriteria);
					}
				} else {
					getSnapshotDisplay().setSortCriteria(aSortCriteria);
				}				
			}
			
			getSnapshotDisplay().setHistoryTimestamp(null);
			getSnapshotDisplay().refresh();
		} catch (Throwable aExcep) {
			handleException(aExcep);
		} // end catch
	}

	/**
	 * Refreshes the displayed data for the given history timestamp.
	 * @param selected
	 */
	public void refreshDataEvent(TODCounter selected) {
		// Same as the live refresh, but pins the display to the given history timestamp, which
		// disables force and activity cancel.
		try {
			
			if (createNewSnapshotStor) {
				getSnapshotDisplay().getMainController().setNewQualification( true );
				this.createNewSnapshotStor = false;
			}
			
			// either the qualifierlist or either the sortCriteria needs to be set to null in order to have a fair and square comparison
			getSnapshotDisplay().setQualifierList(null);
			getSnapshotDisplay().setSortCriteria(null);
			
			// only if we really have a sort enabled
			if (multiSortSelected && sortEnabled || qualifySelected && qualifyEnabled) {
				// only do it when we really qualify
				if (qualifyEnabled) {
					getSnapshotDisplay().setQualifierList(
						getSnapshotDisplay().getMainController().createQualifierList(qualifyCounters));
					// only sort, if really found ...
					if (sortEnabled) {
						getSnapshotDisplay().setSortCriteria(aSortCriteria);
					}
				} else {
					getSnapshotDisplay().setSortCriteria(aSortCriteria);
				}				
			}
			getSnapshotDisplay().setHistoryTimestamp(selected);
			getSnapshotDisplay().refresh();
		} catch (Throwable aExcep) {
			handleException(aExcep);
		} // end catch
	}

	/**
	 * Set a new value for initialize
	 * @param newInitialized the new value
	 */
	public void setInitialized(boolean newInitialized) {
		this.initialized = newInitialized;
	}

	/**
	 * This method is for private use only. It is used to retrieve persistent information.<br>
	 * This includes: sort criteria and multi qualify criteria.
	 */
	private void setPersistentData() throws Throwable {
		// Reads back what dispose stored. A missing or "false" enable flag loads the criteria but
		// leaves them disabled. Any exception is shown and rethrown, so initialize stops and
		// initialized stays false.
		try {
			String[] criteria =
				(String[]) PersistenceHandler.getPersistentObject(
					((ThreadUIDModel) getFrameKey()).getFunction(),
					"tabletoolbar.sort" + getFrameKey().getPersistencyKey());
			if (criteria != null && criteria.length > 0) {
				aSortCriteria = new SortCriteria();
				for (int idx = 0; idx < criteria.length; idx++) {
					// Any second token other than "Ascending" means descending.
					StringTokenizer strTokenizer = new StringTokenizer(criteria[idx], ":");
					if (strTokenizer.hasMoreElements()) {
						aSortCriteria.addCriteria(
							(String) strTokenizer.nextElement(),
							(((String) strTokenizer.nextElement()).equals("Ascending")));
					}
				}
				// also get, if the sort status should be enabled OR disabled
				String sortSwitchedOn =
					(String) PersistenceHandler.getPersistentObject(
						((ThreadUIDModel) getFrameKey()).getFunction(),
						"statusline_sort.enable" + getFrameKey().getPersistencyKey());
				// only add sort, when criteria were found
				if (!multiSortSelected) {
					// add the label
					getStatusLine().addObject(1);
					// set it on active
					multiSortSelected = true;
				}
				if (sortSwitchedOn == null || sortSwitchedOn.equals("false")) {
					// set global flag to disabled sort
					sortEnabled = false;
					// set it on disabled
					getStatusLine().setEnabledObject(1, false);
				} else {
					// set global flag to enabled sort
					sortEnabled = true;
				}
			}
			criteria =
				(String[]) PersistenceHandler.getPersistentObject(
					((ThreadUIDModel) getFrameKey()).getFunction(),
					"tabletoolbar.qualify" + getFrameKey().getPersistencyKey());
			if (criteria != null && criteria.length > 0) {
				int idxQlfy = 0;
								
				Counter[] tmpQualifyCounters = new Counter[criteria.length];
				Counter newCounter;
				BinaryCounter qualCounter;
				String counterKind = "";
								
				for (int idx = 0; idx < criteria.length; idx++) {
					
					
					if ( criteria[idx] != null ) {					
						// StringTokenizer skips empty tokens, so an entry like "s:NAME:" yields no
						// third token and no counter.
						StringTokenizer strTokenizer = new StringTokenizer(criteria[idx], ":");
						int counter = 1;
						counterKind = "";
						newCounter = null;
						while ( strTokenizer.hasMoreElements() ) {
							switch (counter) {
								case 1 :
									counterKind = (String) strTokenizer.nextElement();
									counter++;
									break;
								case 2 :
									String value = (String) strTokenizer.nextElement();
									// check if the counter TSNOIDLE is available on the data collector
									if (value.equalsIgnoreCase("TSNOIDLE")) {
										// TSNOIDLE is restored only on z/OS and only when the
										// collector's field table has an entry for it; the session
										// is locked just for this check.
										if (aSubsystem != null && aSubsystem.isZOS()) {
											DC390Session mySession = (DC390Session) aSubsystem.getSessionPool().lockSession();
											if (mySession.getConnection().getHandle().getFieldTable().getEntry( "TSNOIDLE" ) != null) {
												newCounter = getSnapshotDisplay().getMainController().getCounterTemplate(value);
											}
											aSubsystem.getSessionPool().releaseSession(mySession);
										}
									} else {
										newCounter = getSnapshotDisplay().getMainController().getCounterTemplate(value);
									}
									counter++;
									break;
								case 3 :
									value = strTokenizer.nextToken("").substring(1);
									// Names without a counter template are skipped, so idxQlfy
									// counts only the counters actually built.
									if (newCounter != null) {
										if (counterKind.equals("s")) {
											tmpQualifyCounters[idxQlfy] = new StringCounter(newCounter, value);
										}
										if (counterKind.equals("i")) {
											tmpQualifyCounters[idxQlfy] =
												new IntCounter(newCounter, Integer.valueOf(value).intValue());
										}
										if (counterKind.equals("b")) {
											// A binary qualifier carries the single stored byte
											// and ignores the counter type, e.g. "-1" becomes byte
											// 0xFF.
											byte[] newData = new byte[1];
											newData[0] = Integer.valueOf(value).byteValue();
											qualCounter = new BinaryCounter(newCounter.getName(), newCounter.getID(), (short)64, newData);
											qualCounter.setIgnoreType( true );
											tmpQualifyCounters[idxQlfy] = qualCounter;
										}
										idxQlfy++;
									}
									break;
								default : ;
							}
						} // end while
					}
					else {
						continue;
					}
				}
				// set qualifyCounters to correct size
				qualifyCounters = new Counter[idxQlfy];
				int j = 0;
				for (int i = 0; i < idxQlfy; i++) {
					if ( tmpQualifyCounters[i] != null ) qualifyCounters[j++] = tmpQualifyCounters[i];
				}
				// also get, if the qualify status should be enabled OR disabled
				String sortSwitchedOn =
					(String) PersistenceHandler.getPersistentObject(
						((ThreadUIDModel) getFrameKey()).getFunction(),
						"statusline_qualify.enable" + getFrameKey().getPersistencyKey());

				// only add qualify, when criteria were found
				// add the label
				qualifySelected = true;
				getStatusLine().addObject(2);
				// check if the string is present
				if (sortSwitchedOn == null || sortSwitchedOn.equals("false")) {
					// set global flag to disabled qualify
					qualifyEnabled = false;
					// set it on disabled
					getStatusLine().setEnabledObject(2, false);
				} else {
					// set global flag to enabled qualify
					qualifyEnabled = true;
					// set it on enabled
					getStatusLine().setEnabledObject(2, true);
				}
			}
		} catch (Exception aExcep) {
			handleException(aExcep);
			throw aExcep;
		}
	}

	/**
	 * Sets the visible status of the context menu
	 * @param aEvent MouseEvent
	 * @param show boolean true to show the menu; false to hide the menu
	 */
	private void setPopupMenuVisible(MouseEvent aEvent, boolean show) {
		// A row marked with CANCEL_MARK gets no popup. On UWO, force and activity cancel follow
		// their current availability, and SQL activity is off for the GLOBAL monitored object. The
		// menu opens at the event position relative to its source component.
		if ( show ) {
			try {
				Table table = getTableFromSnapshotDisplay(getSnapshotDisplay());
				if ( aSubsystem.isUWO() ) {
					try {
						Hashtable row = table.getFirstSelectedHashRow();
						Boolean marked = (Boolean)row.get( CANCEL_MARK );
						if ( marked != null && marked.booleanValue() )
							show = false;
					}
					catch( Throwable thr ) {}
				}
				
				if ( show ) {
					if ( aSubsystem.isUWO() ) {
						String monobj = getSnapshotDisplay().getMonitoredObject();
						boolean global = !aSubsystem.isUWO();
						if ( !global && monobj != null ) {
							global = NLSUtilities.toUpperCase( monobj.trim() ).equals( "GLOBAL" );
						}
						tablePopup.setEnabledMenuItem( "selected.cancel", isForceApplPossible() );
						tablePopup.setEnabledMenuItem( "selected.cancelact", isCancelActivityPossible() );
						tablePopup.setEnabledMenuItem( SQLTRACE, (!global) );
					}
					
					Component source = table;
					if (aEvent.getSource() instanceof Component)
						source = (Component)aEvent.getSource();
					tablePopup.show(source, aEvent.getX(), aEvent.getY());
				} else {
					tablePopup.setVisible(false);
				}
			} catch (Throwable aExcep) {
				handleException(aExcep);
			} // end catch
		} else {
			tablePopup.setVisible(false);
		}
	}

	/**
	 * Sets the status for SQL Trace is available or not.
	 * @param isSQL this parameter will be set to true if SQL Trace is available on the PE Server
	 */
	public void setSQLActivitySupport(boolean isSQL) {
		isSQLActivitySupport = isSQL;
	}

	/**
	 * Show the customize dialog
	 */
	private void showCustomizedColumnsDialog() {		
		try {
			//create the new dialog, if all went fine
			if ( getTableFromSnapshotDisplay( getSnapshotDisplay() ).showCustomizeDialog() )
				getStatusLine().addObject( 4 );
			else
				getStatusLine().removeObject( 4 );
		}
		catch( Throwable exp ) {
			handleException( exp );
		}
	} /* END showCustomizedColumnsDialog() */


	/**
	 * Action to create a new QualifyWindow
	 */
	private void showMultiQualifyDialog() {
		// Filter lists depend on the data source release, parsed as an integer, and on the version
		// text without its first character. The dialog is modal, so this call returns after it
		// closes; its OK event arrives through aThdEventHandler.
		ServerInformation dcInfo = new ServerInformation();
				
		aMultiQualifyDialog = new QualifyWindow(this, aSubsystem);
		aMultiQualifyDialog.addActionListener(aThdEventHandler);
		// create Servers
		try {			
			dcInfo.setDsgInformation(getSnapshotDisplay().getMainController().getDataSourceInformation());
			// display errormessage when dcInfo invalid
			if (dcInfo.getDsgInformation() == null) {
				msg.showMessageBox(3302);
				return;
			}
		} catch (Throwable exp) {
			handleException(exp);
			return;
		}
		// create the filterlists according to the systemversion
		try {
			(aMultiQualifyDialog.getMultiQualifyP()).counterMapController = getSnapshotDisplay().getMainController();
			(aMultiQualifyDialog.getMultiQualifyT()).counterMapController = getSnapshotDisplay().getMainController();
			aMultiQualifyDialog.buildFilterListFromFile(Integer.valueOf(dcInfo.getReleaseOfDataSource()), dcInfo.getVersionOfDB2().substring(1));
		} catch (Throwable exp) {
			handleException(exp);
			return;
		}
		// does the Table have Qualify Counters
		// then mark this counters as seleted in the Selection Table
		if (qualifyCounters != null) {
			aMultiQualifyDialog.setQualList(qualifyCounters);
		}
		aMultiQualifyDialog.setModal(true);
		aMultiQualifyDialog.setVisible(true);
	}

	/**
	 * Action to create a new MultipleSort Window
	 */
	private void showMultiSortDialog() {
	
		// Column header values must be Strings. The dialog is modal, and its result arrives as a
		// MultipleSort_OK event.
		DefaultTableColumnModel columnModel = null;
		int idx = 0;
		aMultiSortDialog = new MultipleSort( this );
		aMultiSortDialog.addActionListener( aThdEventHandler );
		ServerInformation dcInfo = null;
		
		try {
			columnModel =
				(DefaultTableColumnModel) getTableFromSnapshotDisplay(getSnapshotDisplay()).getTable().getColumnModel();
			dcInfo = new ServerInformation();
			dcInfo.setDsgInformation(getSnapshotDisplay().getMainController().getDataSourceInformation());			
			// display errormessage when dcInfo invalid
			if (dcInfo.getDsgInformation() == null) {
				msg.showMessageBox(3302);
				return;
			}
		} catch (Throwable exp) {
			handleException(exp);
			return;
		}
		String[] columns = new String[columnModel.getColumnCount()];
		// fill up array with all columnnames
		Enumeration colEnum = columnModel.getColumns();
		while (colEnum.hasMoreElements()) {
			columns[idx] = (String) ((TableColumn) colEnum.nextElement()).getHeaderValue();
			idx++;
		}

		try {
			// Release 11 or later allows up to five sort keys, older releases one.
			if (Integer.valueOf(dcInfo.getReleaseOfDataSource()).intValue() >= 11) {
				aMultiSortDialog.setMaxSortLimit(5);
			} else {
				aMultiSortDialog.setMaxSortLimit(1);
			}
			aMultiSortDialog.setSelectionColumns(
				columns,
				((CounterTableModel) getTableFromSnapshotDisplay(getSnapshotDisplay()).getTable().getModel())
					.getHashSymbname());
		} catch (Throwable exp) {
			handleException(exp);
			return;
		}
				
		// right after we created the sort
		// and added the values for selection
		// we add the already selected values
		aMultiSortDialog.setCurSortCriteria(aSortCriteria);
		aMultiSortDialog.setModal(true);
		aMultiSortDialog.setVisible(true); /* END showMultiSortDialog() */
	}

	/**
	 * Displays the SQL Activity of the selected row
	 */
	protected void showSQLActivity( boolean sqlPLMode) {
		// Works on the first selected row; sqlPLMode is true only for the selected.sqlactpl
		// command.
		ThreadTaskHandler tth = new ThreadTaskHandler(
				getSnapshotDisplay(),
				aSubsystem,
				getTableFromSnapshotDisplay(getSnapshotDisplay()).getFirstSelectedHashRow());
				tth.showSQLActivity(sqlPLMode);
		
	}

	/**
	 * Display the thread detail action
	 */
	private void showThreadDetail(Object tableElement) {
		// Rows marked with CANCEL_MARK are ignored. Outside demo mode the row must hold the keys
		// the details window needs for its platform; otherwise message 3300 names the object as
		// Thread or Application.
		Object[] errMsg = new Object[1];
		Table summaryTable = (Table) tableElement;
		Hashtable selectedRow = null;
		
		if ( aSubsystem.isUWO() ) {
			try {
				Hashtable row = summaryTable.getFirstSelectedHashRow();
				Boolean marked = (Boolean)row.get( CANCEL_MARK );
				if ( marked != null && marked.booleanValue() )
					return;
			}
			catch( Throwable thr ) {}
		}
		
		if (osMode.equalsIgnoreCase("ZOS")) {
			errMsg[0] = new String("Thread");
		} else {
			errMsg[0] = new String("Application");
		}
		if (tableElement == null) {
			msg.showMessageBox(3300, errMsg);
			return;
		} else {
			selectedRow = summaryTable.getFirstSelectedHashRow();
			if (selectedRow == null) {
				msg.showMessageBox(3300, errMsg);
				return;
			}
		}
		if (!isInDemoMode()) {
			if (systemInfo != null && !((String)systemInfo.get("PMSERVER_OS")).equalsIgnoreCase("zos")) {
				if ((osMode.equalsIgnoreCase("uwo"))
					&& (
						(!selectedRow.containsKey("QW0148AC"))
							|| (!selectedRow.containsKey("TRD321"))
							|| (!selectedRow.containsKey("QW0148AC"))
							|| (!selectedRow.containsKey("QW0148LU"))
							|| (!selectedRow.containsKey("APPL335")))) {
					msg.showMessageBox(3300, errMsg);
					return;
				}
			} else {
				if ((!selectedRow.containsKey("QWHCAID"))
					|| (!selectedRow.containsKey("QWHAMEMN"))
					|| (!selectedRow.containsKey("QW0148AC"))
					|| (!selectedRow.containsKey("QW0148LU"))
					|| (!selectedRow.containsKey("QWHDRQNM"))) {
					msg.showMessageBox(3300, errMsg);
					return;
				}
			} // fi
		}
		
		// The launcher is created once and reused; in history mode it receives the selected
		// timestamp.
		if ( detailsLauncher == null ) {
			detailsLauncher = new ThreadDetailsLauncher( this, aSubsystem );
			detailsLauncher.setErrorHandler( this, "handleException" );
		}
					
		detailsLauncher.showThreadDetails( selectedRow, historyEnabled ? getSnapshotToolBar().getCurrentSelected() : null );
		return;
	} /* END showThreadDetail() */

	/** provides the regular exception handling for the linked ThreadSummary window */
	public void handleExceptionPublic( Throwable thr ) {
		boolean handled = false;
		if ( thr instanceof HostConnectionException ) {
			HostConnectionException hce = (HostConnectionException)thr;
			if ( hce.getReturnCode() == 0xFF && hce.getReasonCode() == 0x2D ) { //No data returned to DataSetter
				// The current page is filled from an empty counter table so old values disappear.
				// Then a data transfer warning 1 is posted asynchronously instead of an error
				// dialog.
				try {
					CommonISPrintPanels panels = getPrintablePanels();
					JPanel page = ((JPanel[])panels.getPanels())[panels.getCurrentPanel()];
					DataSetter setter = new DataSetter( "noroot", false );
					setter.setForMemberView( page, new CounterTable(null, null) );
					setter.runSynchronously();
				}
				catch( Throwable thr2 ) {}
				
				handled = true;
				CentralMessageBroker.deliverAsyncMessage( new Message( getMessageHeader() + "type_warning_message",
			                                                           new DataTransferEvent(this, 1) ) );
			}
		}
		if ( !handled ) {
			super.handleExceptionPublic( thr );
		}
	}
	
} /* end Class ThreadSummary */
