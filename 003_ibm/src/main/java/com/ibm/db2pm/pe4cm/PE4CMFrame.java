/*
 * Displays performance snapshot pages for one subsystem in a frame. The menu bar and toolbars are
 * built from an XML GUI description, and the snapshot display is created lazily. The display's
 * filter definitions depend on a mode bit mask in the frame key and on whether an index advice
 * table exists in the database. The inner EventHandler receives menu, toolbar and display
 * callbacks; it turns interval, delta and regular commands into processing mode values on the
 * display's controller, keeps the menu check boxes and toolbar label consistent, and forwards
 * every other event to the superclass's actionPerformed. A static synchronized helper computes the
 * subsystem's bit mask by sampling table space names once and caching the result per subsystem.
 */
package com.ibm.db2pm.pe4cm;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.ControllerException;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.CentralSnapshotCallbackAdapter;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.misc.CallAreaDispatcher;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.toolbar.JTableToolBar;
import com.ibm.db2pm.services.swing.toolbar.NLS_TOOLBAR;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Closing the window goes through the window listener, which calls dispose; the default close
 * operation is disabled in initialize.
 */
public class PE4CMFrame extends CommonISFrame {

	private static final long serialVersionUID = 4230985327008045263L;

	/**
	 * Action commands sent by the snapshot toolbar's processing panel.
	 */
	protected static final String TINTERVAL = "toolbar.interval";
	protected static final String TDELTA = "toolbar.delta";
	protected static final String TREGULAR = "toolbar.regular";
	/**
	 * Menu action commands; they are also used as names to find the two menu check boxes in the
	 * menu bar through findSubComponent.
	 */
	protected static final String MINTERVAL = "view.interval";
	protected static final String MDELTA = "view.delta";

	/**
	 * Symbolic names of the two pages that get a drill-down hint label added to their table
	 * toolbar in pageLayouted.
	 */
	protected static final String PAGE_DBLS = "STDTDATABASELS";
	protected static final String PAGE_DBRM = "STDTDATABASERM";
	
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	/**
	 * Cache of mode bit masks keyed by logic name plus URL; it is created lazily and only touched
	 * inside the synchronized getPE4CMDisplayModeValue.
	 */
	private static HashMap g_systemModes = null;

	private Element m_guiNode = null;
	private JPanel m_detailMainPanel = null;
	private PE4CMSnapshotDisplay m_snapshotDisplay = null;
	
	private EventHandler m_eventHandler = null;
	private WindowListener m_windowListener = null;
	private JLabel m_timeLabel = null;
	
	/**
	 * Private EventHandler class handling the delta/interval processing actions;
	 * all other events are passed to the super class (CommonIS-Frame)
	 */
	private class EventHandler extends CentralSnapshotCallbackAdapter implements ActionListener {

		/**
		 * Resolved on first use by validateComponents and kept afterwards.
		 */
		private JCheckBoxMenuItem m_menuInterval = null;
		private JCheckBoxMenuItem m_menuDelta = null;
		
		/**
		 * React on actions and handles them 
		 */
		public void actionPerformed(ActionEvent event) {
			// Replaced only on the branch for processing commands; its initial 0 is never compared
			// against the controller.
			int processingMode = 0;
			
			// If the two menu check boxes cannot be found, the event skips all handling here and
			// is forwarded unchanged.
			if(validateComponents()) {
				// Any command other than the five processing commands is forwarded at the end. The
				// exception is a data sharing group selection from the toolbar with more than one
				// entry: that first stops delta or interval mode and clears the status line.
				if(!event.getActionCommand().equals(TINTERVAL) &&
				   !event.getActionCommand().equals(TDELTA) &&
				   !event.getActionCommand().equals(MINTERVAL) &&
				   !event.getActionCommand().equals(MDELTA) &&
				   !event.getActionCommand().equalsIgnoreCase(TREGULAR)) {
				   //Data Sharing Group combo box was selected
					if (event.getSource() instanceof JToolBar && event.getActionCommand().equals("toolbar.dsgcombobox")) {
						//Only do delta/interval reset if more than 1 DSG combo box entry
						if(PE4CMFrame.this.getSnapshotToolBar().getDSGComboBox().getItemCount() > 1) {
							// stopDeltaInterval switches back to regular mode without refreshing;
							// the forwarded event then lets the superclass handle the group
							// change.
							stopDeltaInterval();
							PE4CMFrame.this.passActionEventToCommonISFrame(event);
		                    PE4CMFrame.this.getStatusLine().getBaseControl().setText("");
							return;
						}
					}
				}
				else {
					// Menu and toolbar are aligned before the mode is computed, so later reads of
					// either side see the same selection.
					synchronizeMenuAndToolbar(event);
					//Get delta or interval processing mode
					if(event.getActionCommand().equals(TINTERVAL) || event.getActionCommand().equals(MINTERVAL)) {
						//Check for interval processing
						if(event.getActionCommand().equals(TINTERVAL)) {
							// Toolbar commands read the panel's current selection and menu
							// commands read the check box state. Selecting gives 71 and
							// deselecting gives 68; the delta branch below uses 73 the same way,
							// and TREGULAR, matched ignoring case, forces 68.
							if(PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().isIntervalSelected()) {
								processingMode = 71;
							} else {
								processingMode = 68;
							}
						} else {
							if(m_menuInterval.getState() == true) {
								processingMode = 71;
							} else {
								processingMode = 68;
							}
						}
					}
					if(event.getActionCommand().equals(TDELTA) || event.getActionCommand().equals(MDELTA)) {
						//Check for delta processing
						if(event.getActionCommand().equals(TDELTA)) {
							if(PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().isDeltaSelected()) {
								processingMode = 73;
							} else {
								processingMode = 68;
							}
						} else {
							if(m_menuDelta.getState() == true) {
								processingMode = 73;
							} else {
								processingMode = 68;
							}
						}
					}
					if(event.getActionCommand().equalsIgnoreCase(TREGULAR)) {
						//Clean up delta or interval mode
						processingMode = 68;
					}
					//Check if processing mode is not the requested processing mode,
					//then set new processing mode
					if(processingMode != PE4CMFrame.this.getSnapshotDisplay().getMainController().getProcessingMode()) {
						//Tell controller to change/update processing mode
						PE4CMFrame.this.getSnapshotDisplay().setProcessingMode(processingMode);
						// Only a switch into 71 asks the controller to reset its interval start,
						// using the timestamp stored in the frame's display subclass.
						if(processingMode == 71) {
							//Tell controller to reset interval
							try {
								// An IllegalStateException here moves the reset to a background
								// retry thread; a HostConnectionException is reported at once and
								// not retried.
								PE4CMFrame.this.getSnapshotDisplay().getMainController().resetInterval(
										((PE4CMSnapshotDisplay)PE4CMFrame.this.getSnapshotDisplay()).getHistoryTimestamp());
							} catch(IllegalStateException e) {
								// Retry resetting the interval a few times in the background
								Thread lRetryThread = new Thread() {
									// Runs off the event thread and makes up to three attempts,
									// each after a 200 ms sleep, so a full failure takes at least
									// 600 ms. Any Throwable counts as a failed attempt, and the
									// first success returns at once.
									public void run() {

										int retry = 0;
										Throwable lastError = null;
										
										while(retry < 3) {
											retry++;
											try {
												Thread.sleep(200);
												TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.DETAILED,
													"Retry to resetInterval of snapshot store: " + retry);

												PE4CMFrame.this.getSnapshotDisplay().getMainController().resetInterval(
														((PE4CMSnapshotDisplay)PE4CMFrame.this.getSnapshotDisplay()).getHistoryTimestamp());
												return;
											} catch(Throwable e) {
												// try again
												lastError = e;
											}
										}
										// All retries failed: return to regular mode and inform the user
										final Throwable lError = lastError;
										// UI work after the last failure is posted to the event
										// thread. stopDeltaInterval does not refresh, so the
										// refresh follows explicitly and the last error is then
										// reported.
										SwingUtilities.invokeLater(new Runnable() {
											public void run() {
												stopDeltaInterval();
												PE4CMFrame.this.getSnapshotDisplay().refresh();
												PE4CMFrame.this.handleExceptionPublic(lError);
											}
										});
									}
								};
								lRetryThread.setName("ResetInterval retry thread");
								// A daemon thread, so a pending retry does not keep the JVM
								// running.
								lRetryThread.setDaemon(true);
								lRetryThread.start();
							} catch (HostConnectionException hce) {
								PE4CMFrame.this.handleExceptionPublic(hce);
							}//catch
						}//if
						
						// Reached whether the reset succeeded, failed or was handed to the retry
						// thread. A real mode change is fully handled here and is not forwarded to
						// the superclass; an unchanged mode falls through to forwarding.
						PE4CMFrame.this.getSnapshotDisplay().refresh();
						return;
					}
				}
			}//if component ok
			
			//Pass all others events to the super class
			PE4CMFrame.this.passActionEventToCommonISFrame(event);
		}
		
		/**
		 * Synchronize the delta and interval menu and the toolbar corresponding to
		 * the delta and interval selection of the action event
		 * @param evt Action event
		 */
		private void synchronizeMenuAndToolbar(ActionEvent evt) {
			
			// TINTERVAL and TDELTA come from the toolbar, MINTERVAL and MDELTA from the menu; this
			// split decides which side is copied to the other.
			String cmd = evt.getActionCommand();
			boolean newSelection = false;
			
			// Both menu listeners are detached while the check boxes are changed. No path returns
			// early, so they are always reattached at the end.
			m_menuDelta.removeActionListener(this);
			m_menuInterval.removeActionListener(this);

			// A toolbar command copies the panel's selection into the menu and leaves newSelection
			// false, because the toolbar already shows it. A menu command takes the check box
			// state and, when checked, pushes the matching label to the toolbar. Either way the
			// other mode's menu item is cleared, so the two stay mutually exclusive.
			if(cmd.equals(TINTERVAL) || cmd.equals(MINTERVAL)) {
				if(cmd.equals(TINTERVAL)) {
					m_menuInterval.setSelected(PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().isIntervalSelected());
				} else {
					newSelection = m_menuInterval.isSelected();
				}
				m_menuDelta.setSelected(false);
				
				if(newSelection == true) {
					//Replace the event handler temporary to avoid an endless loop
					PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getProcessingSelectionLabel().removePropertyChangeListener(
							PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getLocalEventHandler());
					//Update toolbar label
					PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getProcessingSelectionLabel().setSelectedItem(NLS_TOOLBAR.PROCESSING_INTERVAL);
					//Update delta or interval time label
					PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getDeltaIntervalTime().setVisible(true);
					// Reattaching the panel's own handler only after setSelectedItem keeps the
					// label change from being handled as a new user selection.
					PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getProcessingSelectionLabel().addPropertyChangeListener(
							PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getLocalEventHandler());
				}
			} else {
				if(cmd.equals(TDELTA)) {
					m_menuDelta.setSelected(PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().isDeltaSelected());
				} else {
					newSelection = m_menuDelta.isSelected();
				}
				m_menuInterval.setSelected(false);
				
				if(newSelection == true) {
					//Replace the event handler temporary to avoid an endless loop
					PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getProcessingSelectionLabel().removePropertyChangeListener(
							PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getLocalEventHandler());
					//Update toolbar label
					PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getProcessingSelectionLabel().setSelectedItem(NLS_TOOLBAR.PROCESSING_DELTA);
					//Update delta or interval time label
					PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getDeltaIntervalTime().setVisible(true);
					PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getProcessingSelectionLabel().addPropertyChangeListener(
							PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getLocalEventHandler());
				}
			}

			PE4CMFrame.this.getSnapshotToolBar().validate();
			PE4CMFrame.this.getSnapshotToolBar().repaint();
			
			// TREGULAR clears both check boxes, so the block below then resets the label to
			// regular and hides the time field.
			if(cmd.equalsIgnoreCase(TREGULAR)) {
				m_menuDelta.setSelected(false);
				m_menuInterval.setSelected(false);
			}
			//Neither delta nor interval selected: back to regular view
			if(m_menuDelta.isSelected() == false && m_menuInterval.isSelected() == false) {
				//Replace the event handler temporary to avoid an endless loop
				PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getProcessingSelectionLabel().removePropertyChangeListener(
						PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getLocalEventHandler());
				//Update toolbar label
				PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getProcessingSelectionLabel().setSelectedItem(NLS_TOOLBAR.PROCESSING_REGULAR);
				//Update delta or interval time label
				PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getDeltaIntervalTime().setVisible(false);
				PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getProcessingSelectionLabel().addPropertyChangeListener(
						PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getLocalEventHandler());
			}
			
			m_menuDelta.addActionListener(this);
			m_menuInterval.addActionListener(this);

		}
		
		/**
		 * Stop delta or interval, don't refresh view
		 */
		protected void stopDeltaInterval() {

			// Does nothing while the menu check boxes cannot be found.
			if(!validateComponents()) {
				return;
			}

			// Acts only when the toolbar shows delta or interval. It sets the controller to 68,
			// resets the label with the panel handler detached, unchecks both menu items and
			// clears the three time texts. It does not refresh, so callers that need an updated
			// view call refresh themselves.
			if(PE4CMFrame.this.getSnapshotToolBar().isDeltaSelected() || PE4CMFrame.this.getSnapshotToolBar().isIntervalSelected()) {
				//Tell center to set regular processing mode
				PE4CMFrame.this.getSnapshotDisplay().setProcessingMode(68);
			
				//Update toolbar label:
	            //Disable local event handler before we update the label
	            PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getProcessingSelectionLabel().removePropertyChangeListener(
	                    PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getLocalEventHandler());
	            //Update toolbar label
	            PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getProcessingSelectionLabel().setSelectedItem(NLS_TOOLBAR.PROCESSING_REGULAR);
	            //Restore local event handler
	            PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getProcessingSelectionLabel().addPropertyChangeListener(
	                    PE4CMFrame.this.getSnapshotToolBar().getProcessingPanel().getLocalEventHandler());
	            
	            //Update menu
				m_menuDelta.setSelected(false);
				m_menuInterval.setSelected(false);
				
				//Update delta or interval time label
				PE4CMFrame.this.getSnapshotToolBar().setDeltaIntervalTime("");
				// The period boundaries are cleared together with the elapsed time, so no stale
				// range stays visible in regular mode.
				PE4CMFrame.this.getSnapshotToolBar().setFromDeltaIntervalTime("");
                PE4CMFrame.this.getSnapshotToolBar().setToDeltaIntervalTime("");
			}
		}
		
		/**
		 * Retries the lookup on every call while either item is missing; a false result means the
		 * processing commands cannot be handled yet.
		 */
		private boolean validateComponents() {
			if(m_menuInterval == null || m_menuDelta == null) {
				// findSubComponent matches by component name or, for unnamed buttons, by action
				// command.
				m_menuInterval = (JCheckBoxMenuItem)PE4CMFrame.this.findSubComponent(PE4CMFrame.this.getJMenuBar(), MINTERVAL);
				m_menuDelta = (JCheckBoxMenuItem)PE4CMFrame.this.findSubComponent(PE4CMFrame.this.getJMenuBar(), MDELTA);
			}
			
			if(m_menuInterval == null || m_menuDelta == null)
				return false;
			else
				return true;
		}
		
		/**
		 * Handle an thrown Exceptions
		 */
		public void handleException(Object source, Throwable throwable) {
			// Exceptions raised in the snapshot display's callbacks are shown through the frame's
			// own exception handling.
			PE4CMFrame.this.handleExceptionPublic(throwable);
		}

		/**
		 * React on events and handles them 
		 */
		public void handleEvent(EventObject evt) {
			if(evt instanceof ActionEvent) {
				ActionEvent event = (ActionEvent) evt;
				// The command is null-checked and compared ignoring case. The elapsed-time text is
				// recomputed from the new counter table before the event is forwarded.
				if(event.getActionCommand() != null && event.getActionCommand().equalsIgnoreCase("dataTransferReady")) {
					PE4CMFrame.this.setDeltaIntervalText();
				}
				//Pass all others events to the super class
				PE4CMFrame.this.passActionEventToCommonISFrame(event);
			}
		}
		
        /**
         * Called when a new page has been completely layouted.
         * @param symbolicName the symbolic name of the layouted page.
         * @param page the layouted page.
         * @param identifiers the background identifiers of the page's tables.
         */
        public void pageLayouted(String symbolicName, Container page, Counter[] identifiers) {
        	// Pages other than the two drill-down pages are ignored.
        	if(!(PAGE_DBLS.equalsIgnoreCase(symbolicName) || PAGE_DBRM.equalsIgnoreCase(symbolicName))) return;
    		// The hint needs a table toolbar; a page without one gets no hint.
    		JTableToolBar tb = getTableToolbar(page);
    		if(tb != null) {
				String label = null;
				if(PAGE_DBLS.equalsIgnoreCase(symbolicName))
					label = resNLSB1.getString("PE4CM_DRILLDOWNLS");
				else
					label = resNLSB1.getString("PE4CM_DRILLDOWNRM");
    			// setData hands the toolbar and text to the anonymous Runnable and returns it, so
    			// invokeLater receives an already filled instance. Each call for a matching page
    			// appends one separator and one label on the event thread.
    			SwingUtilities.invokeLater(new Runnable() {
    				private JTableToolBar m_toolBar = null;
					private String m_text = null;
    				public Runnable setData(JTableToolBar tb, String text) {
    					m_toolBar = tb;
						m_text = text;
    					return this;
    				}
					public void run() {
						JLabel hint = new JLabel();
		   	    		hint.setName("DrillDownLabel");
		   	    		hint.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 10));
		   	    		hint.getAccessibleContext().setAccessibleName(hint.getName());
		   	    		hint.getAccessibleContext().setAccessibleDescription("Information about drill down");
		   	    		hint.setText(m_text);
    	    			// The label's accessible name copies the component name set above, so that
    	    			// name must be set first.
    	    			m_toolBar.addSeparator();
    	    			m_toolBar.add(hint);
					}
    			}.setData(tb, label));
    		}
        }

        /**
         * Depth-first search that returns where itself if it is a JTableToolBar, otherwise the
         * first one found in child index order, or null. A match deep inside an earlier child wins
         * over a later sibling.
         */
        private JTableToolBar getTableToolbar(Container where) {
        	JTableToolBar ret = null;
        	if(!(where instanceof JTableToolBar)) {
        		for(int i = 0; i < where.getComponentCount(); i++) {
        			Component c = where.getComponent(i);
        			if(c instanceof JTableToolBar) {
        				ret = (JTableToolBar)c;
        				break;
        			}
        			else if(c instanceof Container)
        				if((ret = getTableToolbar((Container)c)) != null)
        					break;
        		}
        	}
        	else ret = (JTableToolBar)where;
        	return ret;
        }
	}

	/**
	 * Keeps its own copy of the history timestamp because the frame passes it to resetInterval.
	 * setHistoryTimestamp hands the value to the superclass first.
	 */
	protected static class PE4CMSnapshotDisplay extends CentralSnapshotDisplay {
		
		/**
		 * Null after refreshDataEvent(ActionEvent); set by refreshDataEvent(TODCounter).
		 */
		private TODCounter historyTimestamp = null;
		private static final long serialVersionUID = 2500187777794080204L;

		public PE4CMSnapshotDisplay(Subsystem subsys, String hostDefinitionFileName, String[] filterDefinitionFileNames) {
			super(subsys, hostDefinitionFileName, filterDefinitionFileNames);
		}

		public void setHistoryTimestamp(TODCounter value) {
			super.setHistoryTimestamp(value);
			historyTimestamp = value;
		}
		
		public TODCounter getHistoryTimestamp() {
			return historyTimestamp;
		}
	}


	/**
	 * Bit 1 is set when a sampled table space name starts with ICM or equals CMBINV04, and bit 2
	 * when any other name except N/P is seen. Results are cached per logic name plus URL, and the
	 * method is synchronized, so map creation and session use are serialized across callers.
	 */
	public static synchronized int getPE4CMDisplayModeValue(Subsystem subSystem) {
		// Two subsystems with the same logic name but different URLs get separate cache entries.
		String objkey = subSystem.getLogicName() + subSystem.getUrl();

		Integer ret = null;
		
		if(g_systemModes == null)
			g_systemModes = new HashMap();

		// Detection runs only for UWO subsystems without a cached value. A cached value is
		// returned without locking a session, and non-UWO systems end up cached as 0 below.
		if(subSystem.isUWO() && (ret = (Integer)g_systemModes.get(objkey)) == null) {
			// The debug.pe4cm.mode system property replaces detection. Its parsed value is
			// returned without being stored; a value that does not parse as an integer reaches the
			// catch and leads to a cached 0.
			String overriddenValue = System.getProperty("debug.pe4cm.mode");
			Session session = null;
			SnapshotStore snapshotStore = null;
			try {
				if(overriddenValue != null) {
					ret = Integer.valueOf(overriddenValue);
				}
				else {
					CounterTable snapshot = null;
					StandardCounterLocator cLocator = null;
					FieldList fl = new FieldList();
					QualifierList ql = new QualifierList();
					ArrayList tables = new ArrayList();
					int mode = 0;
					// Used as qualifiers, so the snapshot covers only these table spaces.
					String[] lowpool = {"ICMLFQ32", "ICMLNF32", "ICMVFQ04", "ICMSFQ04", "CMBINV04", "OBJECTS", "SMS", "TRACKING", "PARTS", "BLOBS"};
	
					// The session is locked before any counter template is read and released in
					// the finally block.
					session = subSystem.getSessionPool().lockSession();
	
					fl.add("TS557");
					for(int i = 0; i < lowpool.length; i++) ql.add(new StringCounter(session.getCounterTemplate("TS557"), lowpool[i]));
	
					snapshotStore = session.createSnapshotStore(fl, ql, "Find out if it is a CM system");
					// One snapshot is received with the same value 68 the frame uses for regular
					// processing.
					snapshot = snapshotStore.receive(68);
	
					// This is the implementation using the StandardCounterLocator.
					cLocator = new StandardCounterLocator(snapshot);
					// The locator's path leads through the repeating blocks to the TS557 counters.
					addTableSpaceNames(tables, snapshot, cLocator.getPathOf("TS557"), 0);
	
					// For example, ICMLFQ32 and OBJECTS give 1 | 2 = 3, CMBINV04 alone gives 1,
					// and a list holding only N/P gives 0.
					for(Iterator it = tables.iterator(); it.hasNext();) {
						String tn = (String)it.next();
						if(tn.startsWith("ICM") || tn.equals("CMBINV04"))
							mode |= 1;
						else if(!tn.equals("N/P"))
							mode |= 2;
					}
					// Stored only after a successful detection.
					ret = Integer.valueOf(mode);
					g_systemModes.put(objkey, ret);
				}
			}
			catch(Throwable e) {
				//Mode could not be determined, 0 is used below
			} finally {
				// The store and session are released even after a failure. Errors while releasing
				// are ignored so they cannot replace the result.
				try {
					if(snapshotStore != null) snapshotStore.release();
					if(session != null) subSystem.getSessionPool().releaseSession(session);
				} catch(Throwable t) {/* Errors in dispose */}
			}
		}
		// A non-UWO system, a failed detection or a bad override ends here with 0. This value is
		// cached, so detection is not retried for that subsystem.
		if(ret == null) {
			ret = Integer.valueOf(0);
			g_systemModes.put(objkey, ret);
		}
		return ret.intValue();
	}
	
	/**
	 * Walks the repeating blocks named by path, one level per pathpos, into every row. At the leaf
	 * each TS557 value is trimmed, upper-cased and added once. With an empty path the given table
	 * itself is the leaf.
	 */
	private static void addTableSpaceNames(ArrayList target, CounterTable data, String[] path, int pathpos) {
		Counter c = null;
		RepeatingBlock rep = null;
		if(pathpos < path.length) {
			// Each path entry is expected to name a repeating block in the current table.
			rep = (RepeatingBlock)data.getCounterWithName(path[pathpos]);
			for(int i = 0; i < rep.length(); i++) {
				addTableSpaceNames(target, rep.getTableAt(i), path, pathpos + 1);
			}
		}
		else {
			c = data.getCounterWithName("TS557");
			if(c != null) {
				// Trimming and upper-casing before the contains check makes names that differ only
				// in padding or case count as one entry.
				String ts = c.toString().trim();
				ts = NLSUtilities.toUpperCase(ts);
				if(!target.contains(ts))
					target.add(ts);
			}
		}
	}
	
	
	/**
	 * systemInfo is optional; a null map leaves the inherited system info unchanged.
	 */
	public PE4CMFrame(PMFrame parentFrame, PE4CMFrameKey detailFrameKey, HashMap systemInfo) {
		super(parentFrame, detailFrameKey, detailFrameKey.getSubsystem(), resNLSB1.getString("PE4CM_TITLE"));
		
		if(systemInfo != null) {
			setSystemInfo(systemInfo);
		}
		
		initialize();
	}

	private void initialize() {

		// restore refresh setting
		String autorefresh = null;
		// The refresh rate saved under the frame key's persistency key is restored before the
		// toolbars are built; null or empty values keep the default.
		autorefresh = (String)PersistenceHandler.getPersistentObject(
                "PE4CM", 
                getFrameKey().getPersistencyKey() + "AutoRefreshKey");
		
		// if there was an auto refresh value and it is not empty
		if (autorefresh != null && (!autorefresh.equals("")) ) {
			getSnapshotToolBar().setRefreshRateValue(autorefresh);
		}
		
		setSize(1024, 600);
		setStatusLineVisible(true);
		try {
			// add menu bar
			buildMenuBar(getGUINode("MenuBar"));
			// add toolbar
				setToolBarVisible(buildToolBar(getGUINode("ToolBar")));
			// add snapshot toolbar
 			buildSnapshotToolBar(getGUINode("SnapshotToolBar"));
 			
 			// The group combo box and member panel are hidden unless there is a data controller
 			// with more than one data sharing group.
 			if (getDataCtrl() == null 
            		|| getDataCtrl().getDataSharingGroup() == null 
            		|| getDataCtrl().getDataSharingGroup().length <= 1) {
 				getSnapshotToolBar().getDSGComboBox().setVisible(false);
 				getSnapshotToolBar().getMemberSelectPanel().setVisible(false);
 				getSnapshotToolBar().validate();
			}
 			
 			getSnapshotToolBar().setVisible(true);
 			// The frame itself listens to the history slider.
 			getSnapshotToolBar().getHistorySlider().addChangeListener(this);
 			
		}
		catch (Throwable e) {
			handleExceptionPublic(e);
		}
		
		// build the title from the system mode held by the PE4CMFrameKey
		try {
			String title=null;

			// The title and the filter definitions both read the mode bit mask from the frame key.
			PE4CMFrameKey key = (PE4CMFrameKey) getFrameKey();
			// Mode 1, 2 and 3 choose the three title texts; any other value leaves the title null.
			if (key.getMode() == 1) {
				title = aSubsystem.getLogicName() + " - "+ resNLSB1.getString("PE4CM_TITLELS");
			} else if (key.getMode() == 2) {
				title = aSubsystem.getLogicName() + " - "+ resNLSB1.getString("PE4CM_TITLERM");
			} else if (key.getMode() == 3) {
				title = aSubsystem.getLogicName() + " - "+ resNLSB1.getString("PE4CM_TITLELSRM");
			}
			
			setIconImage("pe4cm16.gif");
			setTitle(title);
			setName(title);
			// getDetailMainPanel creates the snapshot display, which locks a session and queries
			// the database while building its filter definitions.
			getContentPane().add(getDetailMainPanel());
			setupFrame();
			getSnapshotDisplay().setupDisplay();
		}
		catch (Throwable exc) {
			handleExceptionPublic(exc);
		}
		
		// The lazy getters return the same handler and listener later, so dispose removes exactly
		// the instances added here.
		addActionListener(getEventHandler());
		addWindowListener(getWindowListener());

		// Closing is handled by the window listener, which disposes the frame.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}
	
	/**
	 * Intentionally empty; the delta/interval time is set by setDeltaIntervalText()
	 */
	@Deprecated
	protected void setModeText(String modeText) {
		//Do nothing here
	}
	
	/**
	 * In mode 71 or 73 this fills the toolbar's elapsed time and period boundaries from the
	 * controller's counter table; otherwise it clears all three. A ControllerException is
	 * reported, while any other Throwable is dropped and leaves the texts as they were.
	 */
	protected void setDeltaIntervalText() {

		try {
			BaseController c = getSnapshotDisplay().getMainController();
			String orig=null;
			String fromTime = null;
			String toTime = null;
			
			if (c.getProcessingMode() == 71
					|| c.getProcessingMode() == 73) {
				
				// In demo mode a fixed text replaces the computed duration.
				if(!isInDemoMode()){
					Calendar sc = getSnapshotDisplay().getMainController().getCounterTable().getStoredAsCalendar();
					Calendar lc = getSnapshotDisplay().getMainController().getCounterTable().getLatestAsCalendar();

					// The elapsed milliseconds between the stored and latest timestamps are
					// converted to whole seconds and made positive, so their order does not
					// matter.
					long deltatime = lc.getTime().getTime() - sc.getTime().getTime();
					deltatime = Math.abs(deltatime / 1000);
					int hours = (int) (deltatime / 3600);
					int minutes = (int) ((deltatime - (hours * 3600)) / 60);
					int seconds = (int) (deltatime % 60);
														

					// Seconds and minutes are zero-padded to two digits; for example, 3725 seconds
					// gives 1 h, 2 min and 5 s, shown as 01:02:05.
					orig = String.valueOf(seconds);
					if (orig.length() < 2) { orig = "0" + orig; }
					orig = String.valueOf(minutes) + ":" + orig;
					if (String.valueOf(minutes).length() < 2) {orig = "0" + orig; }
					// Up to 23 hours the hours are padded to two digits. From 24 hours on, days
					// are split off: 90061 seconds gives 25 h, 1 min and 1 s, shown as 1d
					// 01:01:01.
					if (hours < 24) {
						orig = String.valueOf(hours) + ":" + orig;
						if (String.valueOf(hours).length() < 2) { orig = "0" + orig; }
					}
					else { //more than 1 day
						if (String.valueOf(hours % 24).length() < 2) {
							orig = String.valueOf(hours / 24) + "d 0" + (hours % 24) + ":" + orig;
						}
						else {
							orig = String.valueOf(hours / 24) + "d " + (hours % 24) + ":" + orig;
						}
					}
				}else{
					// Only the duration text changes in demo mode; the boundaries below are still
					// read from the counter table.
					orig=resNLSB1.getString("STATS_DEMOTIME");
				}
								
				// A stored time earlier than the latest becomes the start of the period; otherwise
				// it becomes the end, and the other boundary is null.
				if (getSnapshotDisplay().getMainController().getCounterTable().getStoredAsCalendar().compareTo(
						getSnapshotDisplay().getMainController().getCounterTable().getLatestAsCalendar()) < 0) {
					fromTime = getSnapshotDisplay().getMainController().getCounterTable().getStoredAsString();
					toTime = null;
				} else {
					fromTime = null;
					toTime = getSnapshotDisplay().getMainController().getCounterTable().getStoredAsString();
				}
				
				getSnapshotToolBar().setDeltaIntervalTime(orig);
				// set the boundaries of the delta/interval period
				getSnapshotToolBar().setFromDeltaIntervalTime(fromTime);
				getSnapshotToolBar().setToDeltaIntervalTime(toTime);

			} else {
                getSnapshotToolBar().setDeltaIntervalTime("");
                // reset the boundaries of the delta/interval period
                getSnapshotToolBar().setFromDeltaIntervalTime("");
                getSnapshotToolBar().setToDeltaIntervalTime("");
			}
		}catch(ControllerException ce){
			handleExceptionPublic(ce);
		}catch (Throwable throwable) { }
	}
	
	/**
	 * Built once. It finds the PLabels panel and its refresh time label, then moves that label
	 * into a new inner panel to the right of a hidden delta/interval label.
	 */
	protected JLabel getTimeLabel() {
		if(m_timeLabel == null) {
			try {
		 		GridBagConstraints gridBagConstraints = new GridBagConstraints();
	    		JLabel lRefreshTimeLabel = null;
	    		JPanel lPTimes = null, innerTimePanel = null;
	    		
	    		lPTimes = (JPanel)findSubComponent(this, "PLabels");
	    		lRefreshTimeLabel = (JLabel)findSubComponent(lPTimes, "Refresh Time Interval");
	    		
	    		m_timeLabel = new JLabel();
	         	m_timeLabel.setName("DeltaIntervalMode");
	         	m_timeLabel.setText("Delta: --/--");
	         	m_timeLabel.setVisible(false);
	    		
	    		// Without the refresh label, the new label is created but not placed in any panel.
	    		if(lRefreshTimeLabel != null) {
	    			innerTimePanel = new JPanel();
	    			innerTimePanel.setName("InnerTimePanel");
	    			innerTimePanel.setLayout(new GridBagLayout());
		    		// The refresh label is removed before it is added to the inner panel, so it
		    		// has only one parent.
		    		lPTimes.remove(lRefreshTimeLabel);
		         	gridBagConstraints.gridx = 1;
		         	gridBagConstraints.gridy = 0;
		         	gridBagConstraints.anchor = GridBagConstraints.WEST;
					gridBagConstraints.weightx = 1.0;
					gridBagConstraints.weighty = 0.0;
					gridBagConstraints.ipady = 0;
		         	innerTimePanel.add(m_timeLabel, gridBagConstraints);

		         	gridBagConstraints.gridx = 2;
		         	gridBagConstraints.anchor = GridBagConstraints.EAST;
					gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
					gridBagConstraints.insets = new Insets(0, 30, 0, 0);
		         	innerTimePanel.add(lRefreshTimeLabel, gridBagConstraints);

		         	gridBagConstraints.gridx = 2;
		         	gridBagConstraints.fill = GridBagConstraints.NONE;
					gridBagConstraints.anchor = GridBagConstraints.EAST;
					gridBagConstraints.weightx = 0.0;
					gridBagConstraints.weighty = 0.0;
					gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		         	// The inner panel takes the refresh label's former place at column 2 of
		         	// PLabels, without stretching.
		         	lPTimes.add(innerTimePanel, gridBagConstraints);
		         	
		         	gridBagConstraints = new GridBagConstraints();
	    		}
			}
			catch (Throwable e) {
				handleExceptionPublic(e);
			}
		}
		return m_timeLabel;
	}
	
	/**
	 * Built once: the inherited pTimes panel goes in row 1, stretched horizontally, and the
	 * snapshot display goes in row 2, filling the remaining space.
	 */
	private JPanel getDetailMainPanel() {
		if(m_detailMainPanel == null) {
			try {
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				
				m_detailMainPanel = new JPanel();
				
				m_detailMainPanel.setName("DetailMainPanel");
				m_detailMainPanel.setLayout(new GridBagLayout());
				
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = GridBagConstraints.EAST;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.weighty = 0.0;
				gridBagConstraints.ipady = 0;
				gridBagConstraints.insets = new Insets(5, 10, 0, 10);
				// pTimes must already exist here, since it is added directly.
				m_detailMainPanel.add(pTimes, gridBagConstraints);
				
				gridBagConstraints.gridy = 2;
				gridBagConstraints.fill = GridBagConstraints.BOTH;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.weighty = 1.0;
				gridBagConstraints.insets = new Insets(5, 0, 0, 0);
				m_detailMainPanel.add(getSnapshotDisplay(), gridBagConstraints);
			}
			catch(Throwable e) {
				handleExceptionPublic(e);
			}
		}
		return m_detailMainPanel;
	}

	/**
	 * Created once and cached. The host definition and filter definitions fixed here stay in use
	 * for the frame's lifetime.
	 */
	public CentralSnapshotDisplay getSnapshotDisplay() {
		if(m_snapshotDisplay == null) {
			// Computed once, including the database check in isIndexAdvisePossible.
			String[] filterDefinition = getFilterDefinitions();
			CallAreaDispatcher callAreaDispatcher = new CallAreaDispatcher();
			// One dispatcher serves as both call area layouter and counter calculator; the two
			// BPTS areas share one layouter, and the index advice area gets a layouter with the
			// subsystem's session pool.
			callAreaDispatcher.registerCallArea(new String[] {"LSBPTS", "RMBPTS"}, new BPTSTableComponentLayouter());
			callAreaDispatcher.registerCallArea("LSINDEXADVIS", new IndexAdvisePanelLayouter(aSubsystem.getSessionPool()));
			
			m_snapshotDisplay = new PE4CMSnapshotDisplay(aSubsystem, "db2_uwo_pe4cm", filterDefinition);
			m_snapshotDisplay.setCallAreaLayouter(callAreaDispatcher);
			m_snapshotDisplay.setCounterCalculator(callAreaDispatcher);
	    	// The same lazily created handler that initialize adds as action listener.
	    	m_snapshotDisplay.registerCallback(getEventHandler());

		}
		return m_snapshotDisplay;
	}
	
	public void dispose() {
		removeActionListener(getEventHandler());
		removeWindowListener(getWindowListener());
		// The snapshot display is disposed before super.dispose.
		getCentralSnapshotDisplay().dispose();
		super.dispose();
	}
	
	/**
	 * Depth-first search returning the first component whose name equals identifier or, for an
	 * unnamed button, whose action command does; null if none.
	 */
	protected Component findSubComponent(Container conti, String identifier) {
		Component ret = null, c = null;
		// A JMenu's items are reached through getItemCount and getItem instead of its component
		// children; getItem returns null for separators, hence the null check.
		for(int i = 0; i < (conti instanceof JMenu ? ((JMenu)conti).getItemCount() : conti.getComponentCount()); i++) {
			c = conti instanceof JMenu ? ((JMenu)conti).getItem(i) : conti.getComponent(i);
			if(c != null) {
				// A named component that does not match is still searched into below; only unnamed
				// buttons are matched by action command.
				if(c.getName() != null) {
					if(c.getName().equals(identifier)) {
						ret = c;
						break;
					}
				}
				else if((c instanceof AbstractButton) && ((((AbstractButton)c).getActionCommand() != null && ((AbstractButton)c).getActionCommand().equals(identifier)))) {
					ret = c;
					break;
				}
				if(c instanceof Container) {
					if((ret = findSubComponent((Container)c, identifier)) != null)
						break;
				}
			}
		}
		return ret;
	}

	private Element getGUINode() {
		if(m_guiNode == null) {
			try {
				// Loaded once. If loading fails or the node is missing, m_guiNode stays null and
				// the load is attempted again on the next call.
				Root guiNodeRoot = XMLHandler.load("gui_pe4cm");
				if(guiNodeRoot != null)
					m_guiNode = (Element)guiNodeRoot.getNodeByID("uwo_gui_configuration");
			}catch(Throwable t) { handleExceptionPublic(t); }
		}
		return m_guiNode;
	}
	
	/**
	 * Returns the first element with the given tag name, or null if there is none.
	 */
	private Element getGUINode(String identifier) {
		Iterator i = getGUINode().getElementsByTagName(identifier);
		Element ret = null;
		Node node = null;
		if(i.hasNext())
			node = (Node)i.next();
		if(node != null && node instanceof Element)
			ret = (Element)node;
		return ret;
	}
	
	/**
	 * Bit 1 of the mode adds LIBRARYSERVER and bit 2 adds RESOURCEMANAGER. For example, mode 3
	 * with an index advice table gives three names, while mode 0 without one gives an empty array.
	 */
	private String[] getFilterDefinitions() {
		ArrayList defs = new ArrayList();
		String[] ret = (String[])null;
		
		if((((PE4CMFrameKey)getFrameKey()).getMode() & 1) != 0) defs.add("LIBRARYSERVER");
		if((((PE4CMFrameKey)getFrameKey()).getMode() & 2) != 0) defs.add("RESOURCEMANAGER");
		
		if(isIndexAdvisePossible()) {
			defs.add("CMINDEXADVISE");
		}
		
		ret = new String[defs.size()];
		for(int i = 0; i < defs.size(); i++) {
			ret[i] = (String)defs.get(i);
		}
		return ret;
	}
	
	/**
	 * True only if a UDB session is available and the ADVISE_JOBS table exists in the DB2PM
	 * schema. Errors are traced and give false.
	 */
	private boolean isIndexAdvisePossible() {
		boolean ret = false;
		Session sess = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			sess = aSubsystem.getSessionPool().lockSession();
			if(sess instanceof UDBSession) {
				conn = ((UDBSession)sess).getDatabaseConnection();
				// The schema is bound as a parameter and the table name is fixed in the statement.
				pstmt = conn.prepareStatement("SELECT COUNT(*) FROM SYSCAT.TABLES WHERE TABNAME = 'ADVISE_JOBS' AND TABSCHEMA = ?");
				pstmt.setString(1, ((UDBSession)sess).getSchema("DB2PM"));
				rs = pstmt.executeQuery();
				// COUNT(*) always returns one row, so the rs.next check only guards an empty
				// result.
				if(rs.next()) ret = rs.getInt(1) > 0;
			}
		}catch(Throwable t) {
			TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.ERROR, "Error getting the index advise table definitions:");
			TraceRouter.printStackTrace(8, t);
		}finally {
			// Result set and statement are closed, warnings on the connection are cleared and the
			// session goes back to the pool, even after an error.
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(pstmt);
			if(conn != null) try {conn.clearWarnings();}catch(Throwable t){}
			if(sess != null) try {aSubsystem.getSessionPool().releaseSession(sess);}catch(Throwable t){}
		}
		return ret;
	}
	
	/**
	 * Skips this class's own handling and calls the superclass's actionPerformed directly; the
	 * inner handler uses it to forward events.
	 */
	protected void passActionEventToCommonISFrame(ActionEvent aEvent) {
		super.actionPerformed(aEvent);
	}

	/**
	 * A single lazily created handler serves both as action listener and as display callback.
	 */
	protected EventHandler getEventHandler() {
		if(m_eventHandler == null)
			m_eventHandler = new EventHandler();
		return m_eventHandler;
	}
	
	private WindowListener getWindowListener() {
		if(m_windowListener == null) {
			m_windowListener = new WindowAdapter() {
				// Closing the window disposes the frame, which also removes this listener.
				public void windowClosing(WindowEvent wEvent) {
					PE4CMFrame.this.dispose();
				}
			};
		}
		return m_windowListener;
	}

    
    /**
     * Returns a CommonISPrintPanels object required by menu handler.
     * @return a CommonISPrintPanels object
     */   
	public CommonISPrintPanels getPrintablePanels() {
		// Returns null if the display throws; the error is reported first.
		CommonISPrintPanels ret = null;
		try {
			ret = getSnapshotDisplay().getPrintablePanels();
		}catch(Exception e) {
    		handleExceptionPublic(e);
    	}
		return ret;
	}

    /**
     * Update the selected components
     * @param aEvent ActionEvent 
     */
	public void refreshDataEvent(ActionEvent aEvent) {
		try {
			// Clearing the history timestamp before the refresh makes the display request current
			// data instead of a historical point.
			getSnapshotDisplay().setHistoryTimestamp(null);
	        getSnapshotDisplay().refresh();
		}
		catch(Exception e) {
    		handleExceptionPublic(e);
    	}
    }
	
    /**
     * Request the ISFrame to update its display because 
     * the historyTimestamp has been changed
     * @param historyTimestamp
     */
    public void refreshDataEvent(TODCounter historyTimestamp) {
    	try {
    		// The timestamp is stored first because the refresh and a later resetInterval call
    		// read it.
    		getSnapshotDisplay().setHistoryTimestamp(historyTimestamp);
    		getSnapshotDisplay().refresh();
		}catch(Exception e) {
    		handleExceptionPublic(e);
    	}
    }
}
