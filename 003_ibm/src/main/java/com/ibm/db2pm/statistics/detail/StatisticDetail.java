/*
 * Shows a statistics detail window for one subsystem and picks either a z/OS or a non-z/OS set of
 * helpers: call-area layouter, counter calculator and generic processor. DSExtractor.isZOS on the
 * system info makes that choice, and each helper is created on first use. The snapshot display is
 * also built on first use and is wired to the layouter, the calculator and the shared
 * EventHandler. The handler turns interval and delta commands from the toolbar and menu into a
 * processing mode on the main controller, keeps the menu check boxes and the toolbar selection
 * label in step, and passes every other event to the base frame. After each refresh, the z/OS
 * statement cache engines fetch new data, and setDeltaIntervalText shows the elapsed delta or
 * interval time in the toolbar.
 */
package com.ibm.db2pm.statistics.detail;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.ControllerException;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.DefaultAbstractCommonISFrame;
import com.ibm.db2pm.framework.snapshot.SnapshotEventHandler;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.evaluator.DeltaFunctionsLibrary;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.ShortTooltipCommonTableCellRenderer;
import com.ibm.db2pm.services.swing.toolbar.NLS_TOOLBAR;
import com.ibm.db2pm.statistics.detail.uwo.UWOCallAreaLayouter;
import com.ibm.db2pm.statistics.detail.uwo.UWOCounterCalculator;
import com.ibm.db2pm.statistics.detail.uwo.UWOGenericProcessor;
import com.ibm.db2pm.statistics.detail.zos.StatementCacheEngine;
import com.ibm.db2pm.statistics.detail.zos.StaticStatementCacheEngine;
import com.ibm.db2pm.statistics.detail.zos.ZOSCallAreaLayouter;
import com.ibm.db2pm.statistics.detail.zos.ZOSCounterCalculator;
import com.ibm.db2pm.statistics.detail.zos.ZOSGenericProcessor;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;



public class StatisticDetail
extends DefaultAbstractCommonISFrame
implements StatisticConstants {
	
	/**
	 * One bundle shared by every instance; the window title, prompts, tooltips and demo-mode text
	 * all come from it.
	 */
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle ( "com.ibm.db2pm.services.nls.NLSB1" ) ;
	
	/**
	 * Created once by getEventHandler. The same instance is registered with the snapshot display,
	 * so window, menu and snapshot callbacks all reach it.
	 */
	private SnapshotEventHandler eventHandler = null ;
	
	/**
	 * These three helpers are built on first access from DSExtractor.isZOS on the system info and
	 * then kept for the life of the frame, so the choice is never made again.
	 */
	private CallAreaLayouter callAreaFactory = null ;
	private CounterCalculator calculatorFactory = null ;
	private SubGenericProcessor genericProcessor = null ;
	private StatisticSnapshotDisplay snapshotDisplay = null ;
	private StatisticUtilities utilities = null ;
	/**
	 * While true, setDataTransferMessageVisible keeps the data-transfer message shown, even when
	 * the base frame asks to hide it.
	 */
	private boolean loadingStatementOrTableInfo = false;
	
	/**
	 * Milliseconds of the counter table's latest time, captured at refreshes made outside interval
	 * mode. setDeltaIntervalText uses it as the start time when the stored time is invalid. A
	 * value of 0 means nothing has been captured yet.
	 */
	private long lastRefreshTime = 0L ;
	/**
	 * A stored calendar earlier than this one is treated as invalid by setDeltaIntervalText.
	 */
	private static final Calendar FIRST_VALID_CALENDAR = new GregorianCalendar ( 1901, 1, 1 ) ;
    
	
	
	/**
	 * Snapshot display that keeps its own copy of the history timestamp, because interval mode
	 * needs it to reset the controller's interval.
	 */
	public class StatisticSnapshotDisplay extends CentralSnapshotDisplay {
		
		private TODCounter historyTimestamp = null ;
		
		public StatisticSnapshotDisplay ( Subsystem parm_Subsystem, String parm_JDomName ) {			
			// The filter definitions read the outer frame's subsystem, so the subsystem must be
			// set before this display is constructed. The main controller then gets a
			// DeltaFunctionsLibrary that wraps the standard library.
			super ( parm_Subsystem, parm_JDomName, StatisticDetail.this.getFilterDefinitions());
			getMainController().setFunctionLibrary ( new DeltaFunctionsLibrary( new StandardFunctionsLibrary())) ;
		}
	
		/**
		 * Passes the timestamp to the base display and also keeps it, so getHistoryTimestamp can
		 * return it.
		 */
		public void setHistoryTimestamp ( TODCounter newTimestamp ) {
			super.setHistoryTimestamp ( newTimestamp );
			this.historyTimestamp = newTimestamp ;
		}
		
		public TODCounter getHistoryTimestamp () {
			return historyTimestamp;
		}
		
	}
	
	
	
	/**
	 * Handles window closing, snapshot callbacks and the frame's action events. It finds the View
	 * menu's interval and delta check boxes on first use and then keeps them.
	 */
	public class EventHandler
	extends WindowAdapter
	implements SnapshotEventHandler {
		
		/**
		 * Both stay null until validateComponents finds them in the menu bar by their action
		 * command names.
		 */
		private JCheckBoxMenuItem menuInterval = null ;
		private JCheckBoxMenuItem menuDelta = null ;
		
		/**
		 * Closing goes through StatisticDetail.dispose, so answering Cancel to an active-trace
		 * prompt keeps the window open.
		 */
		public void windowClosing ( WindowEvent wEvent ) {
			
			StatisticDetail.this.dispose ();
			
		}
		
		
		/**
		 * Handles an action in this order: interval, delta and regular commands first, then the
		 * data sharing group combo box, and finally passes anything else to the base frame.
		 */
		public void actionPerformed ( ActionEvent aEvent ) {
			
			boolean change = false ;
			// processing modes: 68 = regular, 71 = interval, 73 = delta
			int processingMode = 0 ;
			
			// If either menu item is missing, no mode switching is attempted and the event goes
			// straight to the base frame.
			if ( !validateComponents () ) {
				StatisticDetail.this.passActionEventToCommonISFrame ( aEvent ) ;
				return ;
			}
			
			if ( aEvent.getActionCommand ().equals ( "toolbar.interval" )
			|| aEvent.getActionCommand ().equals ( "toolbar.delta" )
			|| aEvent.getActionCommand ().equals ( "view.interval" )
			|| aEvent.getActionCommand ().equals ( "view.delta" )
			|| aEvent.getActionCommand ().equalsIgnoreCase ( "toolbar.regular" ) ) {
				
				// The menu and toolbar are brought into step first, so the selection state read
				// below is the one the user has just set.
				this.synchronizeMenuAndToolbar ( aEvent ) ; 
				
				
				if (  aEvent.getActionCommand ().equals ( "toolbar.interval" )
				|| aEvent.getActionCommand ().equals ( "view.interval" ) ) {
					// Toolbar commands read the toolbar state and menu commands read the check
					// box. For example, checking view.interval gives state true and selects mode
					// 71; unchecking it falls back to 68.
					boolean isSelected = false ;
					if ( aEvent.getActionCommand ().equals ( "toolbar.interval" ) ) {
						isSelected = StatisticDetail.this.getSnapshotToolBar ().isIntervalSelected () ;
					}
					else {
						isSelected = this.menuInterval.getState () ;
					}
					if ( isSelected ) {
						processingMode = 71 ;
					}
					else {
						processingMode = 68 ;
					}
				}
				
				if (  aEvent.getActionCommand ().equals ( "toolbar.delta" )
				|| aEvent.getActionCommand ().equals ( "view.delta" ) ) {
					boolean isSelected = false ;
					if ( aEvent.getActionCommand ().equals ( "toolbar.delta" ) ) {
						isSelected = StatisticDetail.this.getSnapshotToolBar ().isDeltaSelected () ;
					}
					else {
						isSelected = this.menuDelta.getState () ;
					}
					if ( isSelected ) {
						processingMode = 73 ;
					}
					else {
						processingMode = 68 ;
					}
				}
				
				// Matched without regard to case, as in the check above.
				if ( aEvent.getActionCommand ().equalsIgnoreCase ( "toolbar.regular" ) ) {
					processingMode = 68 ;
				}
				
				// The mode is changed only when it differs from the controller's current mode.
				// Repeating the same command skips this block, fails the combo box test and
				// reaches the base frame at the end.
				if (  processingMode != StatisticDetail.this.getSnapshotDisplay ().getMainController ().getProcessingMode () )  {
					change = true ;
				}
				
				if ( change ) {
					StatisticDetail.this.getSnapshotDisplay ().setProcessingMode ( processingMode ) ;
					
					// Interval mode restarts the controller's interval from the display's history
					// timestamp.
					if ( processingMode == 71 ) {
						try {
							
							((StatisticSnapshotDisplay)StatisticDetail.this.getSnapshotDisplay ()).
								getMainController ().resetInterval ( 
									((StatisticSnapshotDisplay)StatisticDetail.this.getSnapshotDisplay ()).
										getHistoryTimestamp ()) ;
							
						}catch ( java.lang.IllegalStateException illstExc ) {
							// When the store throws IllegalStateException, a background thread
							// retries up to 3 times, 200 ms apart (at most about 600 ms), and
							// stops at the first success. Failures of each attempt are ignored.
							// The refresh below runs at once and does not wait for the retries.
							Thread retryThread = new Thread () {
								public void run () {	
									int i = 0;
									while ( i < 3) {
										i++ ;
										try {
											Thread.sleep ( 200L ) ;
											TraceRouter.println ( TraceRouter.STATISTIC, TraceRouter.DETAILED,
											                        "Retry to resetInterval of snapshot store: "
											                        + i) ;
											StatisticDetail.this.getSnapshotDisplay ().getMainController ().resetInterval (
													((StatisticSnapshotDisplay)StatisticDetail.this.getSnapshotDisplay ()).
														getHistoryTimestamp ()) ;
											break ;
										}catch ( Throwable any ) {
										}
										
									}
								}
							} ;
							retryThread.setName ( "ResetInterval retry thread" ); 
							// Daemon, so a pending retry does not keep the JVM alive.
							retryThread.setDaemon ( true ) ;

							retryThread.start () ;
						}
						catch ( HostConnectionException hce ) {
							// A connection failure is reported through the frame, and the refresh
							// below still runs.
							StatisticDetail.this.handleExceptionPublic ( hce );
						}
					}
					
					// After a mode change the display is refreshed and the event is consumed; the
					// base frame never sees it.
					StatisticDetail.this.getSnapshotDisplay ().refresh () ;
					
					return ;
				}
			}
			
			// Acts only when the combo box on the toolbar offers more than one entry.
			if (  aEvent.getSource () instanceof JToolBar
			&&    aEvent.getActionCommand ().equals ( "toolbar.dsgcombobox" )
			&&    StatisticDetail.this.getSnapshotToolBar ().getDSGComboBox ().getItemCount () > 1 ) {
				
				// Read before the base frame handles the selection, so the reset chosen below
				// follows the view state from before the switch.
				boolean groupView = StatisticDetail.this.isGroupViewSelected () ;
				
				// Drops back to regular mode before the base frame switches the selection.
				this.stopDeltaInterval () ;
				
				StatisticDetail.this.passActionEventToCommonISFrame ( aEvent ) ;
				
				// Only the z/OS layouter has statement cache engines. Group view clears their
				// table information; otherwise their receive threads are reset. The dynamic and
				// static engines are treated the same way.
				if ( StatisticDetail.this.getCallAreaFactory () instanceof ZOSCallAreaLayouter ) {
					StatementCacheEngine sce = ((ZOSCallAreaLayouter)StatisticDetail.this.getCallAreaFactory ()).getStatementCacheEngine () ;
					StaticStatementCacheEngine stce = ((ZOSCallAreaLayouter)StatisticDetail.this.getCallAreaFactory ()).getStaticStatementCacheEngine () ;
					if ( groupView ) {
						sce.resetTableInformation () ;
						stce.resetTableInformation () ;
					}
					else {
						sce.resetReceiveThread () ;
						stce.resetReceiveThread () ;
					}
				}
				
				// Clears any leftover status text after the switch.
				StatisticDetail.this.getStatusLine ().getBaseControl ().setText ( "" ) ;
				
				return ;
			}
			
			
			// Every action not consumed above, including repeated mode commands, is handled by the
			// base frame.
			StatisticDetail.this.passActionEventToCommonISFrame ( aEvent ) ;
			

		}
		
		
		/**
		 * Returns to regular mode only if the toolbar shows delta or interval. It sets mode 68 on
		 * the display without a refresh, clears both check boxes and blanks the three elapsed-time
		 * fields.
		 */
		protected void stopDeltaInterval () {
			if ( !validateComponents () )
				return ;
			
			if ( StatisticDetail.this.getSnapshotToolBar ().isDeltaSelected () ||
			     StatisticDetail.this.getSnapshotToolBar ().isIntervalSelected () ) {
				
				StatisticDetail.this.getSnapshotDisplay ().setProcessingMode ( 68 ) ;
				
				// The label's listener is detached while its item is set and then added back, so
				// this programmatic change does not reach the processing panel's own handler.
				StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().removePropertyChangeListener (
						StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getLocalEventHandler () ) ;
				
				StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().setSelectedItem ( NLS_TOOLBAR.PROCESSING_REGULAR ) ;
				
				StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().addPropertyChangeListener (
						StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getLocalEventHandler () ) ;
				
				this.menuDelta.setSelected ( false ) ;
				this.menuInterval.setSelected ( false ) ;
				
				StatisticDetail.this.getSnapshotToolBar ().setDeltaIntervalTime ( "" ) ;
				StatisticDetail.this.getSnapshotToolBar ().setFromDeltaIntervalTime ( "" ) ;
				StatisticDetail.this.getSnapshotToolBar ().setToDeltaIntervalTime ( "" ) ;
			}
		}
		
		
		/**
		 * Looks up both menu items only while one of them is missing, and returns whether both are
		 * now known. The casts require those items to be JCheckBoxMenuItem instances.
		 */
		private boolean validateComponents () {
			
			
			if ( this.menuInterval == null || this.menuDelta == null ) {
				this.menuInterval = (JCheckBoxMenuItem) StatisticDetail.this.
						findSubComponent ( StatisticDetail.this.getJMenuBar (),
						                               "view.interval" ) ;
				
				this.menuDelta = (JCheckBoxMenuItem) StatisticDetail.this.
						findSubComponent ( StatisticDetail.this.getJMenuBar (),
						                               "view.delta" ) ;
			}
			
			if ( this.menuInterval == null || this.menuDelta == null )
				return false ;
			else 
				return true ;
		}
		
		
		/**
		 * Clears the cached items so the next lookup reads the current menu bar again.
		 */
		private boolean revalidateComponents () {
			this.menuInterval = null ;
			this.menuDelta = null ;
			return this.validateComponents () ;
		}
		
		
		/**
		 * Makes the menu check boxes, the toolbar selection label and the visibility of the
		 * elapsed-time field match the command. Interval and delta exclude each other: selecting
		 * one clears the other's check box.
		 */
		private void synchronizeMenuAndToolbar ( ActionEvent evt ) {
			
			this.revalidateComponents () ;
			
			String cmd = evt.getActionCommand ();
			
			// This handler is detached from both check boxes while their state is set below and is
			// attached again at the end.
			this.menuDelta.removeActionListener ( StatisticDetail.EventHandler.this ) ;
			this. menuInterval.removeActionListener ( StatisticDetail.EventHandler.this ) ;
			
			boolean newSelection = false ;
			
			if (  cmd.equals ( "toolbar.interval" )
			|| cmd.equals ( "view.interval" ) ) {
				
				if ( cmd.equals ( "toolbar.interval" ) ) {
					newSelection = StatisticDetail.this.getSnapshotToolBar ().isIntervalSelected () ;
				}
				else {
					newSelection = this.menuInterval.isSelected () ;
				}
				
				this.menuInterval.setSelected ( newSelection ) ;
				this.menuDelta.setSelected ( false ) ;
				
				if ( newSelection ) {
					
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().removePropertyChangeListener (
							StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getLocalEventHandler () ) ;
					
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().setSelectedItem ( NLS_TOOLBAR.PROCESSING_INTERVAL ) ;
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getDeltaIntervalTime ().setVisible ( true ) ;
					
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().addPropertyChangeListener (
							StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getLocalEventHandler () ) ;
				}
				else {
					
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().removePropertyChangeListener (
							StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getLocalEventHandler () ) ;
					
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().setSelectedItem ( NLS_TOOLBAR.PROCESSING_REGULAR ) ;
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getDeltaIntervalTime ().setVisible ( false ) ;
					
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().addPropertyChangeListener (
							StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getLocalEventHandler () ) ;
				}
			}
			else {
				// This branch receives the delta commands and also toolbar.regular, which reads
				// the delta check box here; the block further down then resets everything for
				// toolbar.regular.
				if ( cmd.equals ( "toolbar.delta" ) ) {
					newSelection = StatisticDetail.this.getSnapshotToolBar ().isDeltaSelected () ;
				}
				else {
					newSelection = this.menuDelta.isSelected () ;
				}
				
				this.menuDelta.setSelected ( newSelection ) ;
				this.menuInterval.setSelected ( false ) ;
				
				if ( newSelection ) {
					
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().removePropertyChangeListener (
							StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getLocalEventHandler () ) ;
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().setSelectedItem ( NLS_TOOLBAR.PROCESSING_DELTA ) ;
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getDeltaIntervalTime ().setVisible ( true ) ;
					
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().addPropertyChangeListener (
							StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getLocalEventHandler () ) ;
				}
				else {
					
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().removePropertyChangeListener (
							StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getLocalEventHandler () ) ;
					
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().setSelectedItem ( NLS_TOOLBAR.PROCESSING_REGULAR ) ;
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getDeltaIntervalTime ().setVisible ( false ) ;
					
					StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().addPropertyChangeListener (
							StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getLocalEventHandler () ) ;
				}
			}
			
			// Runs after the branch above, so for toolbar.regular the final state is always both
			// check boxes cleared, the label set to regular and the time field hidden.
			if ( cmd.equalsIgnoreCase ( "toolbar.regular" ) ) {
				
				this.menuDelta.setSelected ( false ) ;
				this.menuInterval.setSelected ( false ) ;
				
				StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().removePropertyChangeListener (
						StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getLocalEventHandler () ) ;
				StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().setSelectedItem ( NLS_TOOLBAR.PROCESSING_REGULAR ) ;
				
				StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getDeltaIntervalTime ().setVisible ( false ) ;
				
				StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getProcessingSelectionLabel ().addPropertyChangeListener (
						StatisticDetail.this.getSnapshotToolBar ().getProcessingPanel ().getLocalEventHandler () ) ;
			}
			
			this.menuDelta.addActionListener ( StatisticDetail.EventHandler.this ) ;
			this.menuInterval.addActionListener ( StatisticDetail.EventHandler.this ) ;

		}
		
		


		/**
		 * Opening and closing detail panels need no handling in this window.
		 */
		public void detailsPanelClosed(SingleDataPanel panel) {
		}
		public void detailsPanelOpened(SingleDataPanel panel) {
		}
		
		/**
		 * Only action events are handled. A dataTransferReady command first updates the
		 * elapsed-time text, and every action event is then forwarded to the base frame.
		 */
		public void handleEvent ( EventObject evt ) {
			
			if ( evt instanceof ActionEvent ) {
				ActionEvent event = (ActionEvent) evt ;
				if (event.getActionCommand() != null && event.getActionCommand().equalsIgnoreCase("dataTransferReady")) {
					StatisticDetail.this.setDeltaIntervalText();
				}	
				StatisticDetail.this.passActionEventToCommonISFrame ( event ) ;				
			}
			
		}
		
		
		/**
		 * Exceptions from the snapshot machinery are shown through the frame's common handler.
		 */
		public void handleException ( Object source, Throwable throwed ) {
			
			StatisticDetail.this.handleExceptionPublic ( throwed ) ;
		}
		
		
		/**
		 * Gives each newly laid-out page and its counters to the generic processor for its own
		 * page handling.
		 */
		public void pageLayouted ( String symbname, Container page, Counter[] counters ) {
			
			StatisticDetail.this.getGenericProcessor ().pageCreated ( symbname, page, counters ) ;
		}
		
		
	}
	
	
    
	
	private static final String STADET_COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n\n" +
		"(C) Copyright IBM Corp. 1985, 2009.\n";

	
	
	/**
	 * The title comes from the bundle. initialize runs after the base constructor has stored the
	 * parent, key, subsystem and system info.
	 */
	public StatisticDetail ( PMFrame parent, 
	                             FrameKey key, Subsystem subsystem, HashMap sysinfo) {
		
		super( parent, 
		       key, 
		       subsystem, 
		       resNLSB1.getString("STATS_TITLE"), 
		       sysinfo );
		
		initialize () ;
		
	}
	
	
	/**
	 * For z/OS and z/OS gateway subsystems, each active trace (dynamic and static) triggers a
	 * Yes/No/Cancel prompt. Yes stops that trace, No leaves it running, and Cancel aborts the
	 * close. Even after Cancel on the first prompt, the second prompt is still shown if the static
	 * trace is active.
	 */
	public void dispose () {
		
		boolean cancelDispose = false ;
		
		try {
			if ( this.getSubsystem ().isZOS () || this.getSubsystem ().isZosGateway () ) {
				StatementCacheEngine sce = ((ZOSCallAreaLayouter)StatisticDetail.this.getCallAreaFactory ()).getStatementCacheEngine () ;
				StaticStatementCacheEngine stce = ((ZOSCallAreaLayouter)StatisticDetail.this.getCallAreaFactory ()).getStaticStatementCacheEngine () ;
				int result = 2 ;
				// message box answers: 0 = yes, 2 = cancel
				if ( sce.isTraceActive () )	{				
					result = getMessageBox ().showMessageBox ( MessageBox.STYLE_YESNOCANCEL, MessageBox.ICON_WARNING,
					                                           resNLSB1.getString ( "STADETTraceDispose" ) ) ;
					if ( result == 0 ) {
						sce.stopTrace () ;
					}
					else if ( result == 2 ) {
						cancelDispose = true ;
					}
				}
				if ( stce.isTraceActive () ) {
					result = getMessageBox ().showMessageBox ( MessageBox.STYLE_YESNOCANCEL, MessageBox.ICON_WARNING,
					                                           resNLSB1.getString ( "STADETStaticTraceDispose" ) ) ;
					if ( result == 0 ) {
						stce.stopTrace () ;
					}
					else if ( result == 2 ) {
						cancelDispose = true ;
					}
				}
			}
		} catch (Throwable e) {
		}
		
		if (!cancelDispose) {
			try {
				// The statement cache engine is shut down before the frame is disposed. Failures
				// in either step are ignored, so the close still completes.
				if ( this.getCallAreaFactory () instanceof ZOSCallAreaLayouter )
					((ZOSCallAreaLayouter)this.getCallAreaFactory ()).getStatementCacheEngine ().shutdown () ;
			} catch ( Exception any ) {
			}
			try {
				super.dispose () ;
			} catch (Throwable e) {
			}
		}
	}
	
    
	

	/**
	 * Builds the display on first call: it sets the XML source, attaches the layouter and the
	 * calculator, and registers the event handler. Later calls return the same instance.
	 */
	public CentralSnapshotDisplay getSnapshotDisplay () {
		
		if ( this.snapshotDisplay == null ) {
			String xmlSourceName = this.getDB2XMLFileName () ;
			this.snapshotDisplay = new StatisticSnapshotDisplay ( this.getSubsystem (), xmlSourceName) ;
			this.snapshotDisplay.setCallAreaLayouter ( this.getCallAreaFactory () ) ;
			this.snapshotDisplay.setCounterCalculator ( this.getCalculatorFactory() ) ;
			this.snapshotDisplay.registerCallback ( this.getEventHandler () ) ;
			
			try {
				// Non-z/OS displays are sorted on the counter DSQL229 with the flag false. A
				// connection failure here is only traced, and the display is still returned.
				if ( this.getSubsystem ().isUWO () ) {
					SortCriteria sc = new SortCriteria () ;
					sc.addCriteria ( "DSQL229", false ) ;
					this.snapshotDisplay.setSortCriteria ( sc ) ;
				}
			}catch ( HostConnectionException hce ) {
				TraceRouter.printStackTrace ( TraceRouter.STATISTIC,
				                              TraceRouter.DETAILED,
				                              hce ) ;
			}
		}
			
		return this.snapshotDisplay ;
		
	}
	
    
	/**
	 * Selects the z/OS or the non-z/OS statistics definition from the system info.
	 */
	protected String getDB2XMLFileName() {
		String xmlSourceName = null ;
		
		if ( DSExtractor.isZOS ( this.getSystemInfo () ) )
			xmlSourceName = "db2_zos_statistics" ;
		else
			xmlSourceName = "db2_uwo_statistics" ;
		return xmlSourceName;
	}
    
    
	protected String getGUIXMLFileName() {
		return "gui_statistics" ;
	}

    
	protected String getIconName() {
		return "statistics16.gif" ;
	}
	
	
	protected String getModuleName() {
		return "STADET";
	}
	
	
	protected String getTranslatedFrameName() {
		return resNLSB1.getString ("Statistic_Details");
	}
    
	
	/**
	 * Selects the z/OS or non-z/OS GUI configuration node, using the same system-info test as the
	 * helper factories.
	 */
	protected String getGUIRootNodeName() {
		String ret ;
		
		if ( DSExtractor.isZOS ( this.getSystemInfo () ) )
			ret = "zos_gui_configuration" ;
		else
			ret = "uwo_gui_configuration" ;
		
		return ret ;
	}
    
    
	/**
	 * The z/OS calculator is given this frame; the non-z/OS one takes no arguments.
	 */
	private CounterCalculator getCalculatorFactory () {
		
		if ( this.calculatorFactory == null ) {
			if ( DSExtractor.isZOS ( this.getSystemInfo () ) )
				this.calculatorFactory = new ZOSCounterCalculator ( this ) ;
			else 
				this.calculatorFactory = new UWOCounterCalculator () ;
		}
		return this.calculatorFactory ;		
	}
	
    
	protected CallAreaLayouter getCallAreaFactory () {
		
		if ( this.callAreaFactory == null ) {
			if ( DSExtractor.isZOS ( this.getSystemInfo () ) )
				this.callAreaFactory = new ZOSCallAreaLayouter ( this ) ;
			else
				this.callAreaFactory = new UWOCallAreaLayouter ( this ) ;
		}
		return this.callAreaFactory ;	
	}
	
	
	public SubGenericProcessor getGenericProcessor () {
		
		if ( this.genericProcessor == null ) {
			if ( DSExtractor.isZOS ( this.getSystemInfo () ) )
				this.genericProcessor = new ZOSGenericProcessor( this ) ;
			else
				this.genericProcessor = new UWOGenericProcessor ( this ) ;
		}
		return this.genericProcessor ;		
	}
	
	
	/**
	 * Returns the message box the base frame holds; dispose uses it for its trace prompts.
	 */
	public MessageBox getMessageBox () {
		
		return this.msg ;
	}
	
	
	protected SnapshotEventHandler getEventHandler() {
		
		if ( this.eventHandler == null ) {
			this.eventHandler = new EventHandler ();
		}
		return eventHandler;
	}
    
    
	/**
	 * Casts the layouter to the z/OS type, so calling this on a non-z/OS subsystem throws
	 * ClassCastException.
	 */
	public StatementCacheEngine getStatementCacheEngine() {
		return ((ZOSCallAreaLayouter)getCallAreaFactory()).getStatementCacheEngine();
	}

	public StatisticUtilities getUtilities() {
		
		if ( this.utilities == null ) {
			this.utilities = new StatisticUtilities ( this ) ;
		}
		return utilities ;
	}
    
    
	/**
	 * After the base setup, the first table named STDTDSQL gets a tooltip renderer with 40
	 * characters per tooltip line. The history menu item is then unchecked and disabled for this
	 * window.
	 */
	protected void initialize() {
		
		super.initialize ();
		
			ShortTooltipCommonTableCellRenderer tcr ;
			Component[] comp = GUIUtilities.findSubComponents ( this, Table.class ) ;
			for ( int i = 0; i < comp.length; i++ ) {
				Table t = (Table) comp [ i ] ;
				if ( t.getName ().equals ( "STDTDSQL" ) ) {
					tcr = new ShortTooltipCommonTableCellRenderer ( 500,
							resNLSB1.getString ( "STADETToolTip6" ) ) ;
					tcr.setCharsPerToolTipLine ( 40 ) ;
					t.setTableCellRenderer ( tcr ) ;
					break ;
				}
			}
			
			( (XMLMenuBar) getJMenuBar () ).setCheckedMenuItem ( "view.history", false);
			( (XMLMenuBar) getJMenuBar () ).setEnabledMenuItem ( "view.history", false);		
		
	}
	
	
	
	/**
	 * Builds filter names from the subsystem's data source information. For example, CIM ENABLED
	 * true, no sysplex and OPERATING SYSTEM " aix" give cimEnabled, singleNode and osAIX. An
	 * unknown or missing OS adds no OS entry. The casts require a Boolean and a String value.
	 */
	protected String[] getFilterDefinitions() {

    	Boolean cimEnabled = (Boolean) this.getSubsystem ().getDataSourceInformation().get("CIM ENABLED");
    	String os = (String) this.getSubsystem ().getDataSourceInformation().get("OPERATING SYSTEM");
    	
		ArrayList<String> defs = new ArrayList<String>();
		if(cimEnabled != null && cimEnabled) defs.add("cimEnabled");
		// The sysplex field comes from the base frame and chooses between the multi-node and
		// single-node filter.
		defs.add(sysplex ? "multiNode" : "singleNode");
		
		if(os != null) {
			// The value is trimmed and upper-cased first, so leading spaces and lower case still
			// match the two-letter prefixes.
			os = NLSUtilities.toUpperCase(os.trim());
			if(os.startsWith("SO")) defs.add("osSolaris");
			else if(os.startsWith("AI")) defs.add("osAIX");
			else if(os.startsWith("WI")) defs.add("osWindows");
			else if(os.startsWith("HP")) defs.add("osHPUX");
			else if(os.startsWith("LI")) defs.add("osLinux");
		}
		
		return defs.toArray(new String[defs.size()]);
	}	
	
    
	/**
	 * After the base refresh, the z/OS dynamic and static cache engines fetch new data, or the
	 * non-z/OS processor refreshes its container labels from the counter table. Any exception goes
	 * to the frame's handler.
	 */
	public void refreshDataEvent ( TODCounter selected ){
		try {
			super.refreshDataEvent ( selected ) ;
			
			if ( this.getCallAreaFactory () instanceof ZOSCallAreaLayouter ) {
				StatementCacheEngine sce = ((ZOSCallAreaLayouter)this.getCallAreaFactory ()).getStatementCacheEngine () ;
				StaticStatementCacheEngine stce = ((ZOSCallAreaLayouter)this.getCallAreaFactory ()).getStaticStatementCacheEngine () ;
				sce.receive () ;
				stce.receive () ;
			}
			
			if ( this.getGenericProcessor () instanceof UWOGenericProcessor )
				((UWOGenericProcessor)this.getGenericProcessor ()).refreshContainerLabels ( this.getDataCtrl ().getCounterTable () ) ;
			
		} catch ( Exception ex ) {
			this.handleExceptionPublic ( ex ) ;
		}
		
	}
	
    
	
	/**
	 * Same steps as the timestamp variant, for refreshes started by an action.
	 */
	public void refreshDataEvent ( ActionEvent aEvent ){
		
		try {
			super.refreshDataEvent ( aEvent ) ;
			
			if ( this.getCallAreaFactory () instanceof ZOSCallAreaLayouter ) {
				((ZOSCallAreaLayouter)this.getCallAreaFactory ()).getStatementCacheEngine ().receive () ;
				((ZOSCallAreaLayouter)this.getCallAreaFactory ()).getStaticStatementCacheEngine ().receive () ;
			}
			
			if ( this.getGenericProcessor () instanceof UWOGenericProcessor )
				((UWOGenericProcessor)this.getGenericProcessor ()).refreshContainerLabels ( this.getDataCtrl ().getCounterTable () ) ;
	
		} catch ( Exception ex ) {
			this.handleExceptionPublic ( ex ) ;
		}
		
	}
	
	
	/**
	 * In delta or interval mode, shows the time between the counter table's stored and latest
	 * times. For example, 3725 s gives hour 1, min 2, sec 5, formatted as 01:02:05; 90061 s gives
	 * hour 25 and is shown as 1d 01:01:01. Demo mode shows fixed text from the bundle instead.
	 */
	protected void setDeltaIntervalText() {
		
		try {
			BaseController ctrl = getSnapshotDisplay ().getMainController () ;
			// 71 = interval, 73 = delta
			if ( ctrl.getProcessingMode () == 71
			|| ctrl.getProcessingMode () == 73 ) {
				
				String time = null ;
				if ( !this.isInDemoMode () ) {
					Calendar stored = ctrl.getCounterTable ().getStoredAsCalendar () ;
					Calendar latest = ctrl.getCounterTable ().getLatestAsCalendar () ;
					
					long storedTime = stored.getTime ().getTime () ;
					// An invalid stored time is replaced by lastRefreshTime. If that is still 0,
					// the latest time is taken, which gives a difference of 0 and the text
					// 00:00:00.
					if ( stored.before ( FIRST_VALID_CALENDAR ) ) {
						if ( this.lastRefreshTime == 0 ) {
							this.lastRefreshTime = latest.getTime ().getTime () ;
						}
						storedTime = this.lastRefreshTime ;
					}
					
					// The absolute value makes the result the same whichever of the two times is
					// earlier.
					long diff = Math.abs ( ( latest.getTime ().getTime () - storedTime )/1000 ) ;
					
					int hour = (int) (diff/3600) ;
					int min = (int) ( ( diff - hour*3600L )/60 ) ;
					int sec = (int) ( diff % 60 ) ;
					
					time =  String.valueOf ( sec ) ;
					if ( time.length () < 2 ) {
						time = "0" + time ;
					}
					time =  String.valueOf ( min ) + ":" + time ;
					if ( String.valueOf ( min ).length () < 2 ) {
						time = "0" + time ;
					}
					
					if ( hour < 24 ) {
						time =  String.valueOf ( hour ) + ":" + time ; 
						if ( String.valueOf ( hour ).length () < 2 ) {
							time = "0" + time ;
						}
					}
					else {
						if ( String.valueOf ( hour%24 ).length () < 2 ) {
							time =  String.valueOf ( hour/24 ) + "d " + "0" + (hour%24) + ":" + time ;
						}
						else {
							time =  String.valueOf ( hour/24 ) + "d " + (hour%24) + ":" + time ;
						}
					}
				}
				else {
					time = resNLSB1.getString ( "STATS_DEMOTIME" ) ;
				}
				
				String fromTime = null ;
				String toTime = null ;
				// If the stored time is earlier than the latest, it is shown as the from time;
				// otherwise it is shown as the to time. The other field gets null.
				if ( ctrl.getCounterTable().getStoredAsCalendar ().compareTo ( 
				   ctrl.getCounterTable().getLatestAsCalendar ()) < 0 ){
					
					fromTime = ctrl.getCounterTable().getStoredAsString () ;
				}
				else {
					toTime = ctrl.getCounterTable().getStoredAsString () ;
				}
				
				this.getSnapshotToolBar ().setDeltaIntervalTime ( time ) ;
				this.getSnapshotToolBar ().setFromDeltaIntervalTime ( fromTime ) ;
				this.getSnapshotToolBar ().setToDeltaIntervalTime ( toTime ) ;
			}
			else {
				
				// Outside delta and interval mode the elapsed-time fields are blanked and the
				// latest time is recorded.
				this.lastRefreshTime = ctrl.getCounterTable ().getLatestAsCalendar ().getTime ().getTime () ;
				this.getSnapshotToolBar ().setDeltaIntervalTime ( "" ) ;
				this.getSnapshotToolBar ().setFromDeltaIntervalTime ( "" ) ;
				this.getSnapshotToolBar ().setToDeltaIntervalTime ( "" ) ;
			}
			
			// Every mode except interval records the latest time. In interval mode the value stays
			// fixed, so an invalid stored time is measured from the last refresh before interval
			// mode began.
			if ( ctrl.getProcessingMode () != 71 )
				this.lastRefreshTime = ctrl.getCounterTable ().getLatestAsCalendar ().getTime ().getTime () ;
			
		} catch ( ControllerException ce ) {
			this.handleExceptionPublic ( ce ) ;
		}
		catch ( NullPointerException npe ) {
			TraceRouter.println ( TraceRouter.STATISTIC, TraceRouter.ERROR, "Had a NPE in setDeltaIntervalText" ) ;
		}
	}
    
	
    /**
     * Runs on the event dispatch thread. The flag reaches the runnable through setShow, which
     * returns the runnable itself. The icon is found by its name QualifierIcon, so showing it
     * twice adds it once and hiding it when absent does nothing.
     */
    public void showQualifyIcon ( boolean show ) {
    	SwingUtilities.invokeLater ( new Runnable () { 
    		private boolean m_show = false;
			public void run () {
	    		JLabel qualIcon = (JLabel) StatisticDetail.this.findSubComponent ( StatisticDetail.this.getStatusLine (), "QualifierIcon");
	    		if (m_show) {
					if (qualIcon == null) {
						qualIcon = new JLabel ();
						qualIcon.setName ( "QualifierIcon" ) ;
						
						qualIcon.setIcon ( new ImageIcon ( getClass ().getResource ( "/table-filter.gif")));
						qualIcon.setToolTipText ( resNLSB1.getString ( "STATS_DYNSQLFILTERED" ) ) ;
						StatisticDetail.this.getStatusLine ().addObject ( qualIcon ) ;
					}
	    		}
	    		else {
	    			if ( qualIcon != null ) {
 						StatisticDetail.this.getStatusLine ().removeObject ( qualIcon ) ;
	    			}
	   			}
			}
    		public Runnable setShow ( boolean parmShow ) {
    			m_show = parmShow;
    			return this;
    		}
		}.setShow ( show ) );
    }
    
    /**
     * Records the loading flag and updates the message, which stays visible at least while the
     * flag is true.
     */
    public final void setLoadingStatementOrTableInfo(boolean loading) {
		this.loadingStatementOrTableInfo = loading;
		this.setDataTransferMessageVisible(loading);
    }
    
    
	/**
	 * ORs the request with the loading flag, so the base frame cannot hide the message while
	 * statement or table information is loading.
	 */
	protected void setDataTransferMessageVisible(boolean visible) {
		visible = visible || this.loadingStatementOrTableInfo;
		super.setDataTransferMessageVisible(visible);
	}

	
}
