/*
 * Shows lock conflicts for one subsystem in a Swing frame whose table, menus and popup come from
 * two XML files chosen by the server OS, and lets the user open a detail frame for a row or cancel
 * the work behind it. The constructor fixes serverOS and demo mode, then initialize loads the XML,
 * builds toolbar, menu bar and main panel, configures the lazily created SnapshotDisplay and
 * triggers the first live refresh. LocalEventHandler is the single listener for menu, popup,
 * table, toolbar and snapshot callbacks; it sends each command to a frame method and re-enables
 * menu items after every data transfer. On the isUWO branch the cancel actions run on background
 * threads: ForceApplicationWorker sends a FORCE command and reports on the event thread, while
 * CancelActivityWorker inserts a job row, polls its status and then shows the job output. The
 * initialized flag decides whether handleException also disposes the frame.
 */
package com.ibm.db2pm.locking;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.CentralSnapshotCallback;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.locking.model.CONST_LCK;
import com.ibm.db2pm.locking.model.LockingAllThdFrameKey;
import com.ibm.db2pm.locking.model.NLS_LOCK;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;
import com.ibm.db2pm.services.swing.table.CounterTableModel;
import com.ibm.db2pm.services.util.CommandCredentialsDialog;
import com.ibm.db2pm.services.util.ForceApplTableRenderer;
import com.ibm.db2pm.services.util.PECrypt;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

/**
 * Besides being the frame, the class acts as the snapshot display's call area layouter (set in
 * initialize), but layoutCallArea and toHTMLString both return null for every id.
 */
public class LockingConflictsAllThd extends CommonISFrame
	implements CONST_LCK, BaseApplicationInterface, CONST, CallAreaLayouter {
	private static final long serialVersionUID = -824765620150373108L;
	/**
	 * Loaded once when the class is initialized; every message box text and detail frame title
	 * below is looked up here by key, so a missing key throws MissingResourceException at the
	 * point of use.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	/**
	 * Row key holding a Boolean; adjustSelectedMenuEnablement disables the selected-row items when
	 * the first selected row carries true under it, and a successful force removes it from every
	 * row.
	 */
	private static final String CANCEL_MARK = "_highlight_mark_";
	private JPanel aLckConfPanel = null; 
	/**
	 * One handler instance serves every listener role; dispose removes this same instance, so it
	 * must not be replaced after initialize registers it.
	 */
	private  LocalEventHandler aLocalEventHandler = new LocalEventHandler();
	private Subsystem aSubsystem;
	/**
	 * Parsed from db2_xmlFileName by loadMetaInfo; the snapshot display is built from the same
	 * file name.
	 */
	private Root db2_rootXml;
	private String db2_xmlFileName = null;
	/**
	 * Parsed from gui_xmlFileName; initMenu and createMainPanel look up serverOS-prefixed elements
	 * in it, so loadMetaInfo must run before either.
	 */
	private Root gui_rootXml;
	private String gui_xmlFileName = null;
	/**
	 * Read from subsysInfo under DEMO_MODE; in demo mode the qualifier list stays empty, the
	 * required-column checks and data availability check in showThreadDetail are skipped, and the
	 * detail identifier gets null counters.
	 */
	private boolean demoMode = false;
	/**
	 * Becomes true only at the end of the main try block in initialize; until then handleException
	 * disposes the frame on any error.
	 */
	private boolean initialized = false;
	/**
	 * Installed as the counter calculator only when the subsystem isZOS.
	 */
	private AllLockCalculatedCounter lockCalcul = new AllLockCalculatedCounter();
	/**
	 * Built once in createMainPanel and handed to the snapshot display again before every refresh.
	 */
	private QualifierList qualList = null;
	/**
	 * Stays "zos" when subsysInfo is null, otherwise becomes the lowercased PMSERVER_OS value; it
	 * selects the db2 XML file name, the XML menu element names and the "zos"/"uwo" branches in
	 * cancelSelectedThread and showThreadDetail.
	 */
	private String serverOS = "zos";
	/**
	 * Created on first call to getSnapshotDisplay and reused for the frame's lifetime.
	 */
	private SnapshotDisplay snapshotDisplay = null;
	private HashMap subsysInfo = null;
	private XMLPopupMenu tablePopupMenu = null;
	/**
	 * Filled by showThreadDetail from the selected row; index 0 becomes the identifier's ace and
	 * index 1 its LUW id, and the array is also passed to ThreadDetail.
	 */
	private Counter[] threadCounters = null;
	private ThreadDetail threadDetail = null;
	/**
	 * Rebuilt from threadCounters on every showThreadDetail call and used for the data
	 * availability check.
	 */
	private QualifierList threadQualifier = null;
	/**
	 * Shared by the popup and the data-transfer handler; each use first points it at the current
	 * counter table, so it never reads a stale table.
	 */
	private StandardCounterLocator stdLoc = new StandardCounterLocator();
	
	/**
	 * Order matters: serverOS has to be final before the db2 file name is derived, and aSubsystem
	 * and subsysInfo must be stored before initialize, which reads both. When subsysInfo is given
	 * it must carry a String under PMSERVER_OS and a Boolean under DEMO_MODE; a missing DEMO_MODE
	 * value makes the unboxing throw before the frame is built.
	 */
	public LockingConflictsAllThd(LockingAllThdFrameKey frameKey,Subsystem newSubsystem,HashMap subsysInfo) {
		super(frameKey.getParent(), frameKey, newSubsystem, "");
		if(subsysInfo != null) {
			this.serverOS = NLSUtilities.toLowerCase((String)subsysInfo.get("PMSERVER_OS"));
			this.demoMode = ((Boolean)subsysInfo.get("DEMO_MODE")).booleanValue();
		}
		// For example PMSERVER_OS "UWO" gives serverOS "uwo" and the file name
		// "db2_uwo_allthdlocking"; with no subsysInfo it is "db2_zos_allthdlocking".
		this.db2_xmlFileName = "db2_" + this.serverOS + "_allthdlocking";
		this.gui_xmlFileName ="gui_allthdlocking";
		this.aSubsystem = newSubsystem;
		this.subsysInfo = subsysInfo;
		this.setSystemInfo(subsysInfo);
		// Runs the full build and first refresh, so a new instance is visible and populated once
		// the constructor returns.
		this.initialize();
	} 
	
	/**
	 * Joins every result line of the command with a newline and shows them in one message box with
	 * the given icon style; a command with zero lines shows an empty box. Reading a line can throw
	 * HostConnectionException, which is reported through handleException.
	 */
	private void analyseDB2Command(DB2Command commandToAnalyse,int iconStyle) {
		int idx = 0;
		String message = "";
		int commandLines = 0;
	
		try {
			commandLines=commandToAnalyse.lines();
			for (idx = 0; idx < commandLines; idx++) {
				message= message +  commandToAnalyse.getResult(idx) + "\n";
			}
			this.msg.showMessageBox(1, iconStyle, message);
		} catch(HostConnectionException exp) {
			this.handleException(exp);
		}
	}
 
	/**
	 * Two paths. On the isUWO branch it collects credentials and hands the force to
	 * ForceApplicationWorker without blocking the UI. Otherwise it asks for confirmation and
	 * issues a CANCEL THREAD command synchronously, on the calling thread, showing the command
	 * output afterwards.
	 */
	public void cancelSelectedThread() {
		String command = "";
		DB2Command db2Command = null;
	
		try {
			// With no selected row, selectedRow is null and the following get throws; the outer
			// Throwable catch routes that to handleException.
			if(this.aSubsystem.isUWO() == true) {
				Table theTable = this.getTableFromSnapshotDisplay(this.getSnapshotDisplay());
				Hashtable<Object, Object> selectedRow = theTable.getFirstSelectedHashRow();
				CommandCredentialsDialog dlg = new CommandCredentialsDialog(this,"selected.cancel");
				StringCounter userID = (StringCounter)selectedRow.get("APLL316");
				LongCounter apphandle = (LongCounter)selectedRow.get("APLL302");
				// The force is offered only when both counters exist and each has attribute 64;
				// otherwise the method returns without showing the dialog.
				if ((apphandle != null && apphandle.getAttribute() == 64 && userID != null && userID.getAttribute() == 64)) {
					String[] credentials = (String[]) null; 
					dlg.setApplicationHandle(apphandle.getValue());
					dlg.setUserID(userID.toString());
					dlg.setVisible(true);
						
					// The result is read right after setVisible returns; null means no credentials
					// were entered and nothing is sent.
					credentials = dlg.getResult();
					
					if (credentials != null) {
						ForceApplicationWorker worker = new ForceApplicationWorker(theTable, credentials[0], credentials[1], apphandle.getValue(), userID.toString());
						worker.start();
					}
				}	
				// This return keeps the isUWO path from falling into the CANCEL THREAD path below,
				// whether or not a worker was started.
				return;
			}
			
			// The row is read only when serverOS is "zos"; for any other value it stays null and
			// the method returns silently.
			Hashtable<Object, Object> selectedRow = null;
			if (this.serverOS.equalsIgnoreCase("zos")) {
				selectedRow = this.getTableFromSnapshotDisplay(this.getSnapshotDisplay()).getFirstSelectedHashRow();
			}
			if (selectedRow == null) return;
			// Button code 7 requests a question with a yes/no answer; the returned value is
			// compared with JOptionPane constants below.
			int answer = this.msg.showMessageBox(7, 1,
					resNLSB1.getString("THRD_Are_you_sure_you_want_to_c1") + "\n" +
							"Primary Authorization: " + selectedRow.get("QWHCAID") + "\n" +
							"Plan Name: " + selectedRow.get("QWHCPLAN") + "\n" +
							"Program Name: " + selectedRow.get("QPACPKID") + "\n" +
							"Connection ID: " + selectedRow.get("QWHCCN") + "\n" +
							"End User ID: " + selectedRow.get("QWHCEUID") + "\n" +
							"Workstation Name: " + selectedRow.get("QWHCEUWN") + "\n" +
							"Transaction Name: " + selectedRow.get("QWHCEUTX"));
			// Both an explicit No and closing the dialog cancel the action; any other answer
			// proceeds.
			if (answer == JOptionPane.NO_OPTION || answer == JOptionPane.CLOSED_OPTION) return;
			
			// For example a QW148TTK counter with value 1234 builds "CANCEL THREAD(1234)"; without
			// that counter in the row message 2100 is shown and nothing is sent.
			command = "CANCEL THREAD(";
			IntCounter tToken = (IntCounter)selectedRow.get("QW148TTK");
			if(tToken != null) {
				command = command + tToken.getValue() + ")";
				db2Command=this.getSnapshotDisplay().getMainController().executeDB2Command(command);
				this.analyseDB2Command(db2Command,1);
			}else {
				this.msg.showMessageBox(2100);
			}
		} catch(Throwable exp) {
			this.handleException(exp);
		}
	} 

	
	/**
	 * Only the isUWO branch does anything; for other subsystems the method reads the selected row
	 * and returns. Unlike the force path, the worker gets the credentials and agent id but not the
	 * row's user id.
	 */
	public void cancelCurrentActivity() {
		try {
			Table theTable = this.getTableFromSnapshotDisplay(this.getSnapshotDisplay());
			Hashtable<Object, Object> selectedRow = theTable.getFirstSelectedHashRow();
			if(this.aSubsystem.isUWO()==true) {
				CommandCredentialsDialog dlg = new CommandCredentialsDialog(this,"selected.cancelact");
				StringCounter userID = (StringCounter)selectedRow.get("APLL316");
				LongCounter apphandle = (LongCounter)selectedRow.get("APLL302");
				// Same gate as the force path: both counters must be present with attribute 64,
				// otherwise no dialog appears.
				if ((apphandle != null && apphandle.getAttribute() == 64 && userID != null && userID.getAttribute() == 64)) {
					String[] credentials = (String[]) null; 
					dlg.setApplicationHandle(apphandle.getValue());
					dlg.setUserID(userID.toString());
					dlg.setVisible(true);
						
					credentials = dlg.getResult();
					
					if (credentials != null) {
						CancelActivityWorker worker = new CancelActivityWorker(theTable,credentials[0],credentials[1],apphandle.getValue());
						worker.start();			
					}
				}	
			}
		} catch(Throwable exp) {
			this.handleException(exp);
		}
	} 

	/**
	 * True only when the data source's "DB2 PM FUNCTION" list contains FORCEAPPL and the display
	 * shows live data, meaning no history timestamp is set. Any failure along the way, such as a
	 * missing entry or a failed cast, gives false.
	 */
	protected boolean isForceApplPossible() {
		boolean allowForce = false;
		
		try {
			ArrayList functions = (ArrayList) this.aSubsystem.getDataSourceInformation().get("DB2 PM FUNCTION");
			allowForce = functions.contains("FORCEAPPL") && ((SnapshotDisplay) this.getSnapshotDisplay()).getHistoryTimestamp() == null;
		} catch(Throwable e) {
			allowForce = false;
		}
		
		return allowForce;
	}
	
	/**
	 * Needs two conditions plus live data: the first character of "PE SERVER VERSION" parsed as a
	 * digit must be 3 or more, and "DB2 VERSION" must be release 9.5 or a higher version. For
	 * example "V9R5M0" gives version 9, release 5 and qualifies, "V9R1M0" does not, and "V10R1M0"
	 * qualifies through the version above 9. Any parse failure, a missing entry or a cast failure
	 * gives false.
	 */
	protected boolean isCancelActivityPossible() {
		boolean allowCancel = false;
		boolean serverVersionOK = false;
		
		try {
			HashMap dataSource = this.aSubsystem.getDataSourceInformation();
			String serverVersion = (String) dataSource.get("PE SERVER VERSION");
			String db2Version = (String) dataSource.get("DB2 VERSION");
			
			if (serverVersion != null) {
				String firstChar = serverVersion.substring(0,1);
				int version = Integer.parseInt(firstChar);

				if (version >= 3) {
					serverVersionOK = true;
				}
			}
			
			if (db2Version != null) {
				// The pattern requires a non-digit after the release digits, so a bare "V9R5" does
				// not match and leaves cancel disabled.
				Pattern patt = Pattern.compile("^V(\\d+)R(\\d+)\\D+.*");
				Matcher matVer = patt.matcher(db2Version);
				
				if (matVer.matches() == true) {
					int monVer = Integer.parseInt(matVer.group(1));
					int monRel = Integer.parseInt(matVer.group(2));
	
					if (monVer == 9) {
						if (monRel >= 5) {
							allowCancel  = serverVersionOK && ((SnapshotDisplay) this.getSnapshotDisplay()).getHistoryTimestamp() == null;
						}
					} else if (monVer > 9) {
						allowCancel  = serverVersionOK && ((SnapshotDisplay) this.getSnapshotDisplay()).getHistoryTimestamp() == null;
					}
				}
				
			}

		} catch(Throwable e) {
			allowCancel = false;
		}
		
		return allowCancel;
	}

	/**
	 * Applies only when the subsystem isUWO. When called with true, a first selected row marked
	 * with CANCEL_MARK turns the result to false; a lookup failure, such as no selected row, is
	 * ignored and keeps the passed value. Called with true on each selection change and with false
	 * after a successful force.
	 */
	protected void adjustSelectedMenuEnablement(boolean defaultSelected) {
		boolean selected = defaultSelected;
		
		if(this.aSubsystem.isUWO() == true) {
			if(defaultSelected == true) {
				try {
					Table table = this.getTableFromSnapshotDisplay(this.getSnapshotDisplay());
					Hashtable<Object, Object> row = table.getFirstSelectedHashRow();
					Boolean marked = (Boolean) row.get(CANCEL_MARK);
					
					if(marked != null && marked.booleanValue() == true) {
						selected = false;
					}
				} catch(Throwable e) {
				}
			}
			
			
			// Walks every item of the menu at index 1; selected.cancel and selected.cancelact are
			// additionally gated by their own checks, every other item just follows the computed
			// value. The non-short-circuit & still calls the check even when selected is false.
			if (this.getJMenuBar() instanceof XMLMenuBar) {
				XMLMenuBar menuBar = ((XMLMenuBar)this.getJMenuBar());
				XMLMenu menu = (XMLMenu)menuBar.getMenu(1);
				
				for(int i=0;i < menu.getItemCount(); i++) {
					JMenuItem item = menu.getItem(i);
					
					if(item == null) {
						continue;
					}
					
					String actionCommand = item.getActionCommand();
					
					if(actionCommand == null) {
						continue;
					}
					
					if (actionCommand.equals("selected.cancel")) {
						menuBar.setEnabledMenuItem(actionCommand,selected & isForceApplPossible());
					} else if (this.aSubsystem.isUWO() && actionCommand.equals("selected.cancelact")) {
						menuBar.setEnabledMenuItem(actionCommand,selected & isCancelActivityPossible());
					} else {
						menuBar.setEnabledMenuItem(actionCommand,selected);
					}
				}
				return;
			}
		}
	}

	/**
	 * For zos without demo mode, the qualifier list gets two StringCounters with value " " built
	 * from the TLRSINGL and TLRMULT templates; otherwise it stays empty. It then lays out the
	 * times panel in row 1 and the snapshot display in row 2, where weighty 1.0 and fill BOTH make
	 * the table take all spare height.
	 */
	private void createMainPanel() {
		GridBagConstraints conPTimes = null;
		GridBagConstraints conTable = null;

		try {
			this.qualList = new QualifierList();
			if (!this.demoMode) {
				if(serverOS.equalsIgnoreCase("zos")){
					Counter countSingl = this.getSnapshotDisplay().getMainController().getCounterTemplate("TLRSINGL");
					Counter qualSingl = new StringCounter(countSingl," ");
					this.qualList.add(qualSingl);
					Counter countMult = this.getSnapshotDisplay().getMainController().getCounterTemplate("TLRMULT");
					Counter qualMult = new StringCounter(countMult," ");
					this.qualList.add(qualMult);
				}
			}

			conPTimes = new GridBagConstraints();
			conPTimes.gridx = 1;
			conPTimes.gridy = 1;
			conPTimes.fill = GridBagConstraints.HORIZONTAL;
			conPTimes.anchor = GridBagConstraints.EAST;
			conPTimes.weightx = 1.0;
			conPTimes.weighty = 0.0;
			conPTimes.ipady = 0;
			conPTimes.insets = new Insets(5, 10, 0, 10);
			this.getLckConfPanel().add(this.pTimes,conPTimes);
      
			conTable = new GridBagConstraints();
			conTable.gridx = 1;
			conTable.gridy = 2;
			conTable.fill = GridBagConstraints.BOTH;
			conTable.anchor = GridBagConstraints.NORTHWEST;
			conTable.weightx = 1.0;
			conTable.weighty = 1.0;
			conTable.gridwidth = 2;
			conTable.insets = new Insets(5, 10, 0, 10);
			this.getLckConfPanel().add(this.getSnapshotDisplay(),conTable);
      
			// Takes the first child of the first element named serverOS +
			// "_AllLockingConflictsPopupMenu", for example "uwo_AllLockingConflictsPopupMenu"; a
			// missing element throws and goes to the outer catch, which skips popup creation.
			Element popup = (Element) ((Element) this.gui_rootXml.getElementsByTagName(this.serverOS+"_AllLockingConflictsPopupMenu").next()).getChildAt(0);

			try {
				this.tablePopupMenu = new XMLPopupMenu(popup);
				this.tablePopupMenu.addActionListener(this.aLocalEventHandler);
				this.tablePopupMenu.setSelectionModel(new DefaultSingleSelectionModel());
				// The popup gets a single-selection model so at most one item is selected,
				// starting with index 1.
				this.tablePopupMenu.getSelectionModel().setSelectedIndex(1);
			} catch(Exception excp) {
				this.handleException(excp);
			}
		} catch (Throwable aExcep) {
			this.handleException(aExcep);
		}
		// Runs even after an exception so whatever was added so far is laid out.
		this.getLckConfPanel().validate();
	}

	/**
	 * A null frame key makes this a no-op. Otherwise it stores the customized-columns state,
	 * unregisters the handler, stops auto refresh, releases the layout engine and resets the
	 * cursor before the superclass disposes the window.
	 */
	@Override
	public void dispose() {
		if (this.getFrameKey() == null) return;

		if(this.getStatusLine() != null) {
			// Persist whether the customized-columns indicator is shown
			if (this.getStatusLine().isObjectVisible(4) || !this.getStatusLine().isObjectVisible(4)) {
				// Stored as "yes" or "no" under the frame key's function and the key
				// "view.custcol" plus the persistency key; initialize reads the same key and
				// re-adds status object 4 on "yes".
				PersistenceHandler.setPersistentObject(((LockingAllThdFrameKey) this.getFrameKey()).getFunction(), "view.custcol" + this.getFrameKey().getPersistencyKey(),this.getStatusLine().isObjectVisible(4) ? "yes" : "no");
			}
		}
    
		this.removeActionListener(this.aLocalEventHandler);
		if(this.autoRefresh){
			this.deactivateAutoRefresh();
		}
		// The controller can be null if the display never finished setting up, so the layout
		// engine is released only when it exists.
		if(this.getSnapshotDisplay().getMainController() != null) {
			this.getSnapshotDisplay().getMainController().getLayoutEngine().dispose();
		}
		this.setWaitMousePointer(false);
		super.dispose();
	}

	/**
	 * Created on first use with a GridBagLayout, which createMainPanel relies on for its
	 * constraints, and an 800 by 600 preferred size.
	 */
	private JPanel getLckConfPanel() {
		if(this.aLckConfPanel == null){
			try {
				this.aLckConfPanel = new JPanel();
				this.aLckConfPanel.setName("LckConfPanel");
				this.aLckConfPanel.setLayout(null);
				this.aLckConfPanel.setBounds(640, 123, 160, 120);
				this.aLckConfPanel.setLayout(new GridBagLayout());
				this.aLckConfPanel.setPreferredSize(new Dimension(800, 600));
			}catch(Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		}
		return this.aLckConfPanel;
	}

	@Override
	public CommonISPrintPanels getPrintablePanels() {
		CommonISPrintPanels printObj = null;
		printObj = this.getSnapshotDisplay().getPrintablePanels();
		return printObj;
	}

	@Override
	public CentralSnapshotDisplay getSnapshotDisplay() {
		if(this.snapshotDisplay == null){
			this.snapshotDisplay = new SnapshotDisplay(this.aSubsystem,this.db2_xmlFileName);
			this.snapshotDisplay.registerCallback(this.aLocalEventHandler);
		}
		return this.snapshotDisplay;
	}

	/**
	 * Depth-first search through nested containers that returns the first Table in component
	 * order, or null when there is none. Each call walks the tree again, so callers that invoke it
	 * repeatedly repeat the walk.
	 */
	public Table getTableFromSnapshotDisplay(Container parentComp) {
		boolean found = false;
		int i = 0;
		Table retCode = null;
    
		while((!found) && (i < parentComp.getComponentCount())){
			Component myCompon = parentComp.getComponent(i);
			if(myCompon != null){
				if(myCompon instanceof Table){
					retCode=(Table)myCompon;
					found=true;
				}else if(myCompon instanceof Container){
					// A nested result stops the outer loop only when it is non-null; otherwise the
					// scan moves on to the next sibling.
					retCode=this.getTableFromSnapshotDisplay((Container) myCompon);
					if(retCode != null){
						found=true;
					}
				}
			}
			i++;
		}
		return retCode;
	}

	/**
	 * Reports through the superclass, and while initialized is still false it also disposes the
	 * frame so a failed build does not leave a half-made window open. Errors after startup,
	 * including those from the workers, only report.
	 */
	private void handleException(Throwable exception) {
		
		super.handleExceptionPublic(exception);
		if(!this.initialized) {
			this.dispose();
		}
	}

	private void initConnections() throws Exception {}

	/**
	 * Order is required: XML is loaded first because menus and the popup read it, the main panel
	 * must exist before the display is configured, and setupDisplay follows the qualifier list,
	 * lock flag, layouter and calculator. A failure in the first block is reported, and with
	 * initialized still false that also disposes the frame.
	 */
	private void initialize() {
		Rectangle r;

		try {
			this.loadMetaInfo();
			this.setName("AllLockingConflicts");
			this.initConnections();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
		if (this.aSubsystem.isZOS()) {
			this.setTitle(this.aSubsystem.getLogicName() + ' ' + NLS_LOCK.ALLTHDLCKTITLE);
		} else if (this.aSubsystem.isUWO()) {
			this.setTitle(this.aSubsystem.getLogicName() + ' ' + NLS_LOCK.ALLAPPLLCKTITLE);
		}
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setStatusLineVisible(true);
		// Default window placement is 1024 by 600 pixels at position 50,50.
		r = new Rectangle(50,50,1024,600);
		this.setDefaultBounds(r);
		this.setIconImage("locking16.gif");
		try {
			this.setSystemInfo(this.subsysInfo);
			this.initToolBar();
			this.initMenu();
			this.createMainPanel();
			this.dataCtrl=this.getSnapshotDisplay().getMainController();
			
			this.setupFrame();
			// With a data sharing group, the monitored object is the first group name for zOS or
			// gateway subsystems and the active partition set id otherwise, and the toolbar combo
			// box is set to match; without one it is the subsystem's member name.
			if (this.getSnapshotDisplay().getMainController().getDataSharingGroup() != null) {
				String monitoredObj = null;
				if (this.aSubsystem.isZOS() || this.aSubsystem.isGateway()) {
					monitoredObj = this.getSnapshotDisplay().getMainController().getDataSharingGroup()[0];
				} else {
					monitoredObj = PartitionSetUtilities.getActivePartitionSetId(this.aSubsystem);
				}
				this.getSnapshotDisplay().getMainController().setMonitoredObject(monitoredObj);
				this.getSnapshotToolBar().getDSGComboBox().setSelectedItem(monitoredObj);
			}
			else this.getSnapshotDisplay().getMainController().setMonitoredObject(this.aSubsystem.getMemberName());
			this.getSnapshotDisplay().setQualifierList(this.qualList);
			if (this.aSubsystem.isZOS()) {
				this.getSnapshotDisplay().setNeedLock(true);
			}
			this.getSnapshotDisplay().setCallAreaLayouter(this);
			if (this.aSubsystem.isZOS()) {
				this.getSnapshotDisplay().setCounterCalculator(this.lockCalcul);
			}
			this.getSnapshotDisplay().setupDisplay();
			this.getSnapshotDisplay().handleOpenEvent(false);
			// The layout engine persists its state under the same persistency key used for the
			// customized-columns flag.
			this.getSnapshotDisplay().getMainController().getLayoutEngine().setPersistenceKey(this.getFrameKey().getPersistencyKey());
			this.addActionListener(this.aLocalEventHandler);
      
			// Restores the customized-columns indicator that dispose stored as "yes".
			if(((LockingAllThdFrameKey)this.getFrameKey()).getFunction() != null) {
				String stateCustcol = (String) PersistenceHandler.getPersistentObject(((LockingAllThdFrameKey)this.getFrameKey()).getFunction(),"view.custcol" + this.getFrameKey().getPersistencyKey());
				if (stateCustcol != null && stateCustcol.equalsIgnoreCase("yes")) {
					this.getStatusLine().addObject(4);
				}
			}
			this.getContentPane().add(this.getLckConfPanel());
			// The mouse listener goes on the inner JTable, which is what mouseClicked expects as
			// the event source for the popup.
			if((this.getTableFromSnapshotDisplay(this.getSnapshotDisplay()) != null) && (this.getTableFromSnapshotDisplay(this.getSnapshotDisplay()).getTable() != null)) {
				this.getTableFromSnapshotDisplay(this.getSnapshotDisplay()).getTable().addMouseListener(this.aLocalEventHandler);
				Table t = this.getTableFromSnapshotDisplay(this.getSnapshotDisplay());
				
				// On the isUWO branch the existing renderer is wrapped in a ForceApplTableRenderer
				// keyed on APLL302 and APLL5310, which ForceApplicationWorker later casts to, and
				// selection changes drive adjustSelectedMenuEnablement.
				if(this.aSubsystem.isUWO()) {
					ForceApplTableRenderer renderer = new ForceApplTableRenderer(t.getTableCellRenderer());
					renderer.setAgentidCounter("APLL302");
					renderer.setApplStatusCounter("APLL5310");
					t.setTableCellRenderer(renderer);
					t.getTable().getSelectionModel().addListSelectionListener(this.aLocalEventHandler);
				}
			}			
			// Set before the first refresh so an error during that refresh is reported without
			// disposing the frame.
			this.initialized=true;
			this.refreshDataEvent((ActionEvent) null);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Builds the menu bar from the MenuBar element under serverOS + "_AllLockConflictsMenu",
	 * outside the try, so a missing element propagates to initialize. Without a data sharing group
	 * the view.refreshDSG item is disabled.
	 */
	private void initMenu() {
		this.buildMenuBar(((Element) this.gui_rootXml.getElementsByTagName(this.serverOS + "_AllLockConflictsMenu").next()).getElementsByTagName("MenuBar").next());
		try{
			if(this.getSnapshotDisplay().getMainController().getDataSharingGroup() == null) {
				((XMLMenuBar) this.getJMenuBar()).setEnabledMenuItem("view.refreshDSG",false);
			}
		} catch(Exception e) {
			this.handleException(e);
		}
	}

	private void initToolBar() {
		this.buildDefaultToolBar();
	}

	public JComponent layoutCallArea(String callAreaID) {
		return null;
	}

	/**
	 * Both XML files must load; any failure propagates to initialize.
	 */
	private void loadMetaInfo() throws Throwable {
		this.db2_rootXml = XMLHandler.load(this.db2_xmlFileName);
		this.gui_rootXml = XMLHandler.load(this.gui_xmlFileName);
	}

	/**
	 * Strips the three-space " QUIESCED" suffix the combo box can show, so "GRP1   QUIESCED"
	 * becomes "GRP1", before the controller gets the name. The caller has already checked that the
	 * selected item is not null.
	 */
	private void modifyComboBox() throws Exception {
		if (this.getSnapshotDisplay().getMainController() != null) {
			String monitoredObject =(String)this.getSnapshotToolBar().getDSGComboBox().getSelectedItem();
			if (monitoredObject.endsWith("   QUIESCED")) {
				monitoredObject = monitoredObject.substring(0,monitoredObject.indexOf("   QUIESCED"));
			}
			this.getSnapshotDisplay().getMainController().setMonitoredObject(monitoredObject);
		}
	}

	/**
	 * Live refresh: clearing the history timestamp is what lets isForceApplPossible and
	 * isCancelActivityPossible return true. The lock flag and qualifier list are set again on
	 * every refresh rather than relying on earlier calls.
	 */
	@Override
	public void refreshDataEvent(ActionEvent aEvent)
	{
		try {
			if (this.aSubsystem.isZOS()) {
				this.getSnapshotDisplay().setNeedLock(true);
			}
			this.getSnapshotDisplay().setQualifierList(this.qualList);
			this.getSnapshotDisplay().setHistoryTimestamp(null);
			this.getSnapshotDisplay().refresh();
		} catch(Throwable aExcep){
			this.handleException(aExcep);
		}
	}

	

	/**
	 * Same steps as the live refresh but with the chosen history timestamp; while it is non-null
	 * both cancel checks return false.
	 */
	@Override
	public void refreshDataEvent(TODCounter selected)
	{
		try {
			if (this.aSubsystem.isZOS()) {
				this.getSnapshotDisplay().setNeedLock(true);
			}
			this.getSnapshotDisplay().setQualifierList(this.qualList);
			this.getSnapshotDisplay().setHistoryTimestamp(selected);
			this.getSnapshotDisplay().refresh();
		} catch(Throwable aExcep){
			this.handleException(aExcep);
		}
	}

	/**
	 * When showing, it first enables or disables the four row actions from the current counter
	 * table, then places the popup at the click point over the table. When hiding, it only sets
	 * the popup invisible.
	 */
	private void setPopupMenuVisible(MouseEvent aEvent,boolean show) {
		if(show) {
			try {
				Counter strCtr = null;
				this.stdLoc.setCounterTable(this.getSnapshotDisplay().getMainController().getCounterTable());
				if (this.aSubsystem.isUWO()) {
					strCtr = this.stdLoc.getCounter("APLL302");
				} else if (this.aSubsystem.isZOS()) {
					strCtr = this.stdLoc.getCounter("QWHCAID");
				}
				// The second test is the same as an attribute equal to 215; either case disables
				// all four items.
				if ((strCtr == null) || (!(strCtr.getAttribute() != 215))){
					TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Nothing in table... disable popup...");
					this.tablePopupMenu.setEnabledMenuItem("selected.thddetails", false);
					this.tablePopupMenu.setEnabledMenuItem("selected.cancelthd", false);
					this.tablePopupMenu.setEnabledMenuItem("selected.cancel", false);
					this.tablePopupMenu.setEnabledMenuItem("selected.cancelact", false);
				} else {
					TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Table is not empty... enable popup...");
					this.tablePopupMenu.setEnabledMenuItem("selected.thddetails", true);
					this.tablePopupMenu.setEnabledMenuItem("selected.cancelthd", true);
					this.tablePopupMenu.setEnabledMenuItem("selected.cancel",this.isForceApplPossible());
					this.tablePopupMenu.setEnabledMenuItem("selected.cancelact",this.isCancelActivityPossible());
				}
			} catch (Exception e) {
				// Any lookup failure disables all four items but still shows the popup below.
				TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Exception: Nothing in table... disable popup...");
				this.tablePopupMenu.setEnabledMenuItem("selected.thddetails", false);
				this.tablePopupMenu.setEnabledMenuItem("selected.cancelthd", false);
				this.tablePopupMenu.setEnabledMenuItem("selected.cancel", false);
				this.tablePopupMenu.setEnabledMenuItem("selected.cancelact", false);
			}
			
			this.tablePopupMenu.show(this.getTableFromSnapshotDisplay(this.getSnapshotDisplay()).getTable(),aEvent.getX(),aEvent.getY());
		}else {
			this.tablePopupMenu.setVisible(show);
		}
	}

	/**
	 * Opens, or brings forward, a detail frame for the first selected row. Each guard that stops
	 * early resets the wait cursor first; message 2100 is shown for a missing table or row, while
	 * the other guards return silently.
	 */
	private void showThreadDetail(Object tableElement) {
		PMFrame obj = null;

		this.setWaitMousePointer(true);
		if (tableElement == null) {
			this.msg.showMessageBox(2100);
			this.setWaitMousePointer(false);
			
			
			return;
		}
		Table summaryTable = (Table) tableElement;
		Hashtable<Object, Object> selectedRow = summaryTable.getFirstSelectedHashRow();
		if (selectedRow == null) {
			this.msg.showMessageBox(2100);
			this.setWaitMousePointer(false);
			return;
		}
		
	
		
		
		// Rows whose key counter reads "N/P CTRL" are skipped without a message.
		if((this.aSubsystem.isZOS() && selectedRow.get("QWHCAID").toString().equalsIgnoreCase("N/P CTRL")) || (this.aSubsystem.isUWO() && selectedRow.get("APLL302").toString().equalsIgnoreCase("N/P CTRL"))){
			this.setWaitMousePointer(false);
			return;
		}
  
		// On the isUWO branch outside demo mode, a row where both APLL302 and APLL316 read "N/P"
		// has nothing to identify and is skipped.
		if (!this.isInDemoMode() && this.aSubsystem.isUWO()) {
			if(((Counter)selectedRow.get("APLL302")).toString().equalsIgnoreCase("N/P") && ((Counter)selectedRow.get("APLL316")).toString().equalsIgnoreCase("N/P")) {
				this.setWaitMousePointer(false);
				return;
			}
		}
  			
		// Outside demo mode the row must carry every column used below for its server OS; a
		// missing one returns silently.
		if (! this.demoMode) {
			if(this.serverOS.equalsIgnoreCase("zos")) {
				if ((!selectedRow.containsKey("QWHCAID")) || (!selectedRow.containsKey("QWHAMEMN")) 
				|| (!selectedRow.containsKey("QW0148AC")) || (!selectedRow.containsKey("QW0148LU")) || (!selectedRow.containsKey("QWHDRQNM"))) {
					this.setWaitMousePointer(false);
					return;
				}
			}else if(this.serverOS.equalsIgnoreCase("uwo")){
				if ((!selectedRow.containsKey("APLL302")) || (!selectedRow.containsKey("APLL316"))) {
					this.setWaitMousePointer(false);
					return;
				}
			}
		}
		try {
			// For zos the row values of QW0148AC and QW0148LU fill qualifier counters QUALACE and
			// WQALLUWI; for uwo the values of APLL316 and APLL302 fill qualifiers QW0148AC and
			// QW0148LU. In both cases index 0 and 1 of the result feed the identifier's ace and
			// LUW id.
			if(this.serverOS.equalsIgnoreCase("zos")) {
				String[] qualCounter = {"QUALACE", "WQALLUWI"};
				String[] valueCounter = {"QW0148AC", "QW0148LU"};
				this.threadCounters = this.getSnapshotDisplay().getMainController().getQualifierCounterList(selectedRow, qualCounter, valueCounter);
				this.threadQualifier=new QualifierList();
				for (int i = 0; i < this.threadCounters.length; i++) {
					this.threadQualifier.add(this.threadCounters[i]);
				}
			}else if(this.serverOS.equalsIgnoreCase("uwo")){
				String[] qualCounter = new String[2];
				String[] valueCounter = new String[2];
				qualCounter[0] = "QW0148AC";
				qualCounter[1] = "QW0148LU";
				valueCounter[0] = "APLL316";
				valueCounter[1] = "APLL302";
				this.threadCounters = this.getSnapshotDisplay().getMainController().getQualifierCounterList(selectedRow, qualCounter, valueCounter);
				this.threadQualifier=new QualifierList();
				for (int i = 0; i < this.threadCounters.length; i++) {
					this.threadQualifier.add(this.threadCounters[i]);
				}
			}
		}catch(Exception aExcp) {
			this.handleException(aExcp);
			this.setWaitMousePointer(false);
			return;
		}
		
		if (this.threadQualifier==null){
			this.msg.showMessageBox(2100);
			this.setWaitMousePointer(false);
			return;
		}
		try{
      
			String currentMember = null;
			String authID = null;
			String authCounterName = null;

			// The member comes from QWHAMEMN for zos, falling back to the logic name, and from
			// MEMBER for uwo, falling back to the member name; the auth id and its column name
			// feed the window title.
			if(this.serverOS.equalsIgnoreCase("zos")) {
				if(selectedRow.get("QWHAMEMN") != null) {
					currentMember = ((StringCounter)selectedRow.get("QWHAMEMN")).toString();
				} else {
					currentMember = this.aSubsystem.getLogicName();
				}
				if(selectedRow.get("QWHCAID") != null) {
					authID = ((StringCounter) selectedRow.get("QWHCAID")).toString().trim();
				}
				authCounterName="QWHCAID";
			}
			else if(this.serverOS.equalsIgnoreCase("uwo")) {
				if(selectedRow.get("MEMBER") != null) {
					currentMember = ((StringCounter)selectedRow.get("MEMBER")).toString();
				}
				if (currentMember == null){
					currentMember = this.aSubsystem.getMemberName();
				}
				if(selectedRow.get("APLL316") != null) {
					authID = ((StringCounter) selectedRow.get("APLL316")).toString().trim();
				}
				authCounterName = "APLL316";
			}

			// An empty auth id keeps the title from showing the text "null".
			if (authID == null){
				authID = "";
			}

			String[] otherSymbname = {"QW0148LU", "QW0148AC"};
			// The availability check is skipped in demo mode and when history is enabled;
			// otherwise missing data shows message 2101 and no frame opens.
			if (!this.demoMode && !this.historyEnabled
					&& !this.getSnapshotDisplay().getMainController().isQualifiedDataAvailable(this.threadQualifier, currentMember, otherSymbname)) {
				this.setWaitMousePointer(false);
				this.msg.showMessageBox(2101);
				return;
			}
			this.setWaitMousePointer(true);

			ThreadUIDModel identifier = new ThreadUIDModel();
			if (!this.demoMode) {
				identifier.setPrimAuth(null);
				identifier.setAce(this.threadCounters[0]);
				identifier.setLuwID(this.threadCounters[1]);
			} else {
				identifier.setPrimAuth(null);
				identifier.setAce(null);
				identifier.setLuwID(null);
			}
      
			identifier.setUser(this.aSubsystem.getUserID());
			identifier.setSubsystem(this.aSubsystem.getLogicName());
			identifier.setFunction("DGOKTHRD");
			identifier.setHelpID("THRD");
			identifier.setParent(this.getParentFrame());
      
			String member;
			// In demo mode the member is the literal "QWHAMEMN".
			if (this.demoMode) {
				member = "QWHAMEMN";
			} else {
				member = currentMember;
			}

			// Text that an IntCounter renders for attributes 193, 215 and 195; the member string
			// is compared case-insensitively against each.
			String na = new IntCounter("",0,(short) 193,0,5).toString();
			String np = new IntCounter("",0,(short) 215,0,5).toString();
			String nc = new IntCounter("",0,(short) 195,0,5).toString();

			// Rows without a valid member fall back to the subsystem itself
			if (member.equalsIgnoreCase(na) || member.equalsIgnoreCase(np) || member.equalsIgnoreCase(nc)) {
				identifier.setMonitoredObject(this.aSubsystem.getName());
			} else {
				identifier.setMonitoredObject(member);
				// Only uwo also sets the partition identifier to the member.
				if(this.serverOS.equalsIgnoreCase("uwo")) {
					identifier.setPartitionIdentifier(member);
				}
			}

			// A frame already open for this identifier is restored and brought to front instead of
			// opening a second one.
			obj = this.getFrame(identifier);

			if(obj == null) {
				String detailTitle = null;
				String threadDetailsTitle = null;
				// With subsysInfo null or PMSERVER_OS "zos" the title uses Thread_Detail; with
				// "uwo" it uses ApplicationDetails_Title.
				if (this.subsysInfo != null && !((String)this.subsysInfo.get("PMSERVER_OS")).equalsIgnoreCase("zos") ) {
					if (this.subsysInfo == null || ((String)this.subsysInfo.get("PMSERVER_OS")).equalsIgnoreCase("uwo") ) {
						threadDetailsTitle = resNLSB1.getString("ApplicationDetails_Title");
					}
				} else{
					threadDetailsTitle = resNLSB1.getString("Thread_Detail");
				}
				if (this.demoMode) {
					detailTitle = this.aSubsystem.getLogicName() + " - " + threadDetailsTitle + " (" + ((CounterTableModel)summaryTable.getTable().getModel()).getHashColumnName().get("QWHCAID") + ": " + "Demo Mode)";
				} else {
					detailTitle = this.aSubsystem.getLogicName() + " - " 
					+ threadDetailsTitle  + " (" 
					+ ((CounterTableModel)summaryTable.getTable().getModel()).getHashColumnName().get(authCounterName) + ": " + authID + ")";
				}
				// When the monitored object is not the subsystem itself, the title is rewrapped
				// through THRD_DetailTitle together with the member name.
				if (!identifier.getMonitoredObject().equalsIgnoreCase(this.aSubsystem.getName())) {
					Object[] param = {detailTitle, identifier.getMonitoredObject()}; 
					detailTitle = MessageFormat.format(resNLSB1.getString("THRD_DetailTitle"), param);
				}
				// With the history slider enabled, the detail frame opens at the currently
				// selected history point; otherwise it shows live data.
				if (this.getSnapshotToolBar().getHistorySlider().isEnabled()) {
					this.threadDetail = new ThreadDetail(identifier,this.aSubsystem, this.threadCounters, detailTitle, this.subsysInfo,this.getSnapshotToolBar().getCurrentSelected());
				} else {
					this.threadDetail = new ThreadDetail(identifier,this.aSubsystem, this.threadCounters, detailTitle, this.subsysInfo,null);
				}
				this.threadDetail.setupFrame();
				this.threadDetail.setVisible(true);
			}else
			{
				obj.setState(java.awt.Frame.NORMAL);
				obj.toFront();
			}
			this.setWaitMousePointer(false);
      		}
		catch(Throwable aExcp){
			// A frame found earlier is dropped from the frame list before the error is reported.
			if(obj != null){
				this.removeFromFrameList(obj);
			}
			this.handleException(aExcp);
		}
		this.setWaitMousePointer(false);
	}


	public String toHTMLString(String callAreaID,JComponent callArea) {
		return null;
	}


	/**
	 * Keeps its own copy of the history timestamp, which the cancel checks read to tell live data
	 * from history.
	 */
	private class SnapshotDisplay extends CentralSnapshotDisplay {

		private static final long serialVersionUID = -7397762857561869683L;
		private TODCounter historyTimestamp = null;

		/**
		 * Creates a new snapshot display for the given subsystem.
		 * @param initialSubsystem the subsystem
		 * @param xmlFileName the xml file name with the snapshot contents
		 */
		public SnapshotDisplay(Subsystem initialSubsystem, String xmlFileName) {
			super(initialSubsystem,xmlFileName);
		}
		
		public TODCounter getHistoryTimestamp() {
			return this.historyTimestamp;
		}
		
		@Override
		public void setHistoryTimestamp( TODCounter newTOD) {
			super.setHistoryTimestamp(newTOD);
			this.historyTimestamp = newTOD;
		}
	}
	
	/**
	 * Adapter that turns menu, popup, table, toolbar, selection and snapshot events into calls on
	 * the frame.
	 */
	private class LocalEventHandler implements ActionListener, MouseListener, ListSelectionListener,CentralSnapshotCallback {

		/**
		 * Dispatches by source type. Menu bar commands also cover close and column customizing;
		 * popup items and the menu bar share the detail and cancel commands; a Table source only
		 * handles "open"; the toolbar handles the data sharing group combo box. Unless the combo
		 * box path returns early, the event is finally passed to the frame's own actionPerformed.
		 */
		public void actionPerformed(ActionEvent anActionEvent) {
			String actionCde = anActionEvent.getActionCommand();
			Object actionSrc = anActionEvent.getSource();
			if(actionSrc instanceof XMLMenuBar){
				if (actionCde.equalsIgnoreCase("close")) {
					LockingConflictsAllThd.this.dispose();
				} else if (actionCde.equalsIgnoreCase("view.custcol")) {
					// The dialog's result decides whether status object 4, the customized-columns
					// indicator saved by dispose, is shown.
					boolean hiddenCol = LockingConflictsAllThd.this.getTableFromSnapshotDisplay(LockingConflictsAllThd.this.getSnapshotDisplay()).showCustomizeDialog();
					if (hiddenCol) {
						LockingConflictsAllThd.this.getStatusLine().addObject(4);
					} else {
						LockingConflictsAllThd.this.getStatusLine().removeObject(4);
					}
				} else if (actionCde.equalsIgnoreCase("selected.thddetails")) {
					LockingConflictsAllThd.this.showThreadDetail(LockingConflictsAllThd.this.getTableFromSnapshotDisplay(LockingConflictsAllThd.this.getSnapshotDisplay()));
				} else if (actionCde.equalsIgnoreCase("selected.cancelthd") || actionCde.equalsIgnoreCase("selected.cancel")) {
					LockingConflictsAllThd.this.cancelSelectedThread();
				} else if(actionCde.equalsIgnoreCase("selected.cancelact")) {
					LockingConflictsAllThd.this.cancelCurrentActivity();
				}
			}
			if (actionSrc instanceof JMenuItem) {
				if (actionCde.equalsIgnoreCase("selected.thddetails")) {
					LockingConflictsAllThd.this.showThreadDetail(LockingConflictsAllThd.this.getTableFromSnapshotDisplay(LockingConflictsAllThd.this.getSnapshotDisplay()));
				} else if (actionCde.equalsIgnoreCase("selected.cancelthd") || actionCde.equalsIgnoreCase("selected.cancel")) {
					LockingConflictsAllThd.this.cancelSelectedThread();
				} else if(actionCde.equalsIgnoreCase("selected.cancelact")) {
					LockingConflictsAllThd.this.cancelCurrentActivity();
				}
			} else if (actionSrc instanceof Table) {
				if(actionCde.equalsIgnoreCase("open")) {
					LockingConflictsAllThd.this.showThreadDetail(actionSrc);
				}
			}
			if (actionSrc instanceof JToolBar){
				if(actionCde.equalsIgnoreCase("toolbar.dsgcombobox")) {
					// A null selection or the entry equal to the Key1 text triggers no refresh.
					if ((String)LockingConflictsAllThd.this.getSnapshotToolBar().getDSGComboBox().getSelectedItem() == null || ((String)LockingConflictsAllThd.this.getSnapshotToolBar().getDSGComboBox().getSelectedItem()).equalsIgnoreCase(resNLSB1.getString("Key1"))) {
						return;
					}
					try {
						LockingConflictsAllThd.this.modifyComboBox();
						// The refresh stays in the same mode: history selection reloads the
						// current history point, otherwise a live refresh follows.
						if(LockingConflictsAllThd.this.getSnapshotToolBar().isHistorySelected()) {											
							LockingConflictsAllThd.this.refreshDataEvent(LockingConflictsAllThd.this.getCurrentSelectedHistCounter());	
						}else {
							LockingConflictsAllThd.this.refreshDataEvent(anActionEvent);
						}
					} catch (Exception excp) {
						// Reported through the public handler, so the frame is not disposed, and
						// the event is not forwarded further.
						LockingConflictsAllThd.this.handleExceptionPublic(excp);
						return;
					}
				}
			}
			LockingConflictsAllThd.this.actionPerformed(anActionEvent);
		}

		public void detailsPanelClosed(SingleDataPanel stp){}

		public void detailsPanelOpened(SingleDataPanel sdp){}

		/**
		 * Forwards action events to actionPerformed first, then after each "dataTransferReady"
		 * re-evaluates the menu bar's row actions from the new counter table, using the same 215
		 * test as the popup.
		 */
		public void handleEvent(EventObject evt) {
			if (evt instanceof ActionEvent){
				ActionEvent event = (ActionEvent) evt;
        
				this.actionPerformed(event);
        
				if(event.getActionCommand().equalsIgnoreCase("dataTransferReady")) {
					try {
						Counter strCtr = null;
						LockingConflictsAllThd.this.stdLoc.setCounterTable(LockingConflictsAllThd.this.getSnapshotDisplay().getMainController().getCounterTable());
						if (LockingConflictsAllThd.this.aSubsystem.isUWO()) {
							strCtr = LockingConflictsAllThd.this.stdLoc.getCounter("APLL302");
						} else if (LockingConflictsAllThd.this.aSubsystem.isZOS()) {
							strCtr = LockingConflictsAllThd.this.stdLoc.getCounter("QWHCAID");
						}
						if ((strCtr != null) && (strCtr.getAttribute() != 215)) {
							TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Table is not empty... enable select...");
							((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.thddetails", true);
							// After this block selected.cancelthd is enabled for every subsystem;
							// selected.cancel follows the force check only when not isZOS.
							if (LockingConflictsAllThd.this.aSubsystem.isZOS()) {
								((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.cancelthd", true);
							} else {
								((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.cancel",LockingConflictsAllThd.this.isForceApplPossible());
							}
							((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.cancelthd", true);
							((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.cancelact",LockingConflictsAllThd.this.isCancelActivityPossible());
						} else {
							TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Nothing in table... disable select...");
							((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.thddetails", false);
							((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.cancelthd", false);
							((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.cancel", false);
							((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.cancelact", false);
						}
					} catch (Exception e) {
						TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Exception: Nothing in table... disable select...");
						((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.thddetails", false);
						((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.cancelthd", false);
						((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.cancel", false);
						((XMLMenuBar) LockingConflictsAllThd.this.getJMenuBar()).setEnabledMenuItem("selected.cancelact", false);
					}
				}
			}
		}

		/**
		 * Snapshot errors go straight to the public handler, so they never dispose the frame.
		 */
		public void handleException(Object source,Throwable thr) {
			LockingConflictsAllThd.this.handleExceptionPublic(thr);
		}

		/**
		 * Fires on every selection change, including intermediate adjusting events, and each time
		 * recomputes the menu enablement.
		 */
		public void valueChanged(ListSelectionEvent evt) {
			LockingConflictsAllThd.this.adjustSelectedMenuEnablement(true);
		}

		/**
		 * Selects the row under a right click first, so popup actions apply to that row. The
		 * modifiers are compared for equality with BUTTON3_MASK, so a right click with another
		 * modifier held does not open the popup.
		 */
		public void mouseClicked(MouseEvent aEvent) {
			GUIUtilities.selectRowOfRightClickInTable(aEvent);
			if(aEvent.getModifiers() != MouseEvent.BUTTON3_MASK && LockingConflictsAllThd.this.tablePopupMenu.isVisible()) {
				LockingConflictsAllThd.this.setPopupMenuVisible(aEvent,false);
			}
			TableColumnModel columnModel = null;
			columnModel = LockingConflictsAllThd.this.getTableFromSnapshotDisplay(LockingConflictsAllThd.this.getSnapshotDisplay()).getTable().getColumnModel();
			// The popup opens only over a real column and only when the event came from the
			// JTable; otherwise it is hidden.
			if(aEvent.getModifiers() == MouseEvent.BUTTON3_MASK && columnModel.getColumnIndexAtX(aEvent.getX()) != -1 && aEvent.getSource() instanceof JTable) {
				LockingConflictsAllThd.this.setPopupMenuVisible(aEvent,true);
			}else {
				LockingConflictsAllThd.this.setPopupMenuVisible(aEvent,false);
			}
		}

		public void mouseEntered(MouseEvent e) {}

		/**
		 * Hides an open popup when the pointer leaves at an x position beyond the last column.
		 */
		public void mouseExited(MouseEvent aEvent) {
			if(LockingConflictsAllThd.this.tablePopupMenu.isVisible()) {
				TableColumnModel columnModel = LockingConflictsAllThd.this.getTableFromSnapshotDisplay(LockingConflictsAllThd.this.getSnapshotDisplay()).getTable().getColumnModel();
				if(columnModel.getColumnIndexAtX(aEvent.getX()) == -1) {
					LockingConflictsAllThd.this.setPopupMenuVisible(aEvent,false);
				}
			}
		}

		public void mousePressed(MouseEvent e) {}
    
		public void mouseReleased(MouseEvent e) {}
    
		public void pageLayouted(String symbname, Container page, Counter[] identifiers) {}
	}
	
	/**
	 * One object runs twice: first on its own daemon thread to execute the command, then through
	 * invokeLater on the event thread to show the result. The m_worker flag chooses which pass
	 * runs.
	 */
	private class ForceApplicationWorker extends Thread
	{
		private static final int RC_INVALID_CREDENTIALS=3;
		private static final int RC_NOT_AUTHORIZED=4;

		private Table m_table=null;
		private String m_user=null;
		private String m_password=null;
		private long m_agentID=0;
		private String m_executionID=null;
		private boolean m_worker=true;
		private DB2Command m_command=null;
		private Throwable m_error=null;

		public ForceApplicationWorker(final Table table,final String user,final String pass,final long agentID,final String executionID){
			this.m_table=table;
			this.m_user=user;
			this.m_password=pass;
			this.m_agentID=agentID;
			this.m_executionID=executionID;

			setName("Force Application Worker");
			setDaemon(true);
		}

		@Override
		public void run(){
			if(this.m_worker){
				// Formats the agent id as a string so MessageFormat adds no grouping separators;
				// agent id 12345 with execution id " U1 " gives "FORCE( 12345, U1 ) USER u ...
				// USING " before the password is appended.
				String strCmd=MessageFormat.format("FORCE( {0}, {1} ) USER {2} USING ",Long.toString(this.m_agentID),this.m_executionID.trim(),this.m_user);
				StringBuffer trc=new StringBuffer(strCmd);
				// The traced text gets one asterisk per password character instead of the
				// password.
				for(int i=0;i<this.m_password.length();i++){
					trc.append("*");
				}
				TraceRouter.println(TraceRouter.THREAD,TraceRouter.DETAILED,"Execute DB2 command: "+trc);
				try{
					// The flag is cleared before executing, so the queued second pass takes the
					// result branch even when execution throws.
					this.m_worker=false;
					this.m_command=LockingConflictsAllThd.this.getSnapshotDisplay().getMainController().executeDB2Command(strCmd+this.m_password);
				} catch(Throwable thr) {
					this.m_error=thr;
				} finally {
					// The event-thread pass is queued in every case, success or failure.
					SwingUtilities.invokeLater(this);
				}
			}else {
				if(this.m_error != null) {
					LockingConflictsAllThd.this.handleException(this.m_error);
				}else {
					// A result is handled only when it has exactly two lines, a numeric return
					// code and a message; any other line count shows nothing.
					if(this.m_command.lines() == 2) {
						try {
							int retCode=Integer.parseInt(this.m_command.getResult(0));
							String message=this.m_command.getResult(1);

							switch(retCode) {
								// On success every row loses its CANCEL_MARK, the renderer records
								// the forced agent id, the table is repainted and the row actions
								// are disabled before the success message.
								case 0:
									Vector allRows=((CounterTableModel) this.m_table.getTable().getModel()).getHashData();
									CommonTableCellRenderer crenderer=this.m_table.getTableCellRenderer();

									// The cast relies on initialize having installed a
									// ForceApplTableRenderer for isUWO subsystems.
									ForceApplTableRenderer renderer=(ForceApplTableRenderer) crenderer;
									for(int i=0;i<allRows.size();i++) {
										((Hashtable) allRows.get(i)).remove(CANCEL_MARK);
									}
									renderer.addForcedAgentID(this.m_agentID);
									this.m_table.getTable().revalidate();
									this.m_table.repaint();
									LockingConflictsAllThd.this.adjustSelectedMenuEnablement(false);
									LockingConflictsAllThd.this.msg.showMessageBox(1, 1, LockingConflictsAllThd.resNLSB1.getString("THRD_FORCE_SUCCESS"));
									break;
								case RC_INVALID_CREDENTIALS:
									LockingConflictsAllThd.this.msg.showMessageBox(1, 0, LockingConflictsAllThd.resNLSB1.getString("THRD_FORCE_INVCREDENTIALS"));
									break;
								case RC_NOT_AUTHORIZED:
									LockingConflictsAllThd.this.msg.showMessageBox(1, 0, LockingConflictsAllThd.resNLSB1.getString("THRD_FORCE_AUTHFAIL"));
									break;
								// Any other return code becomes a HostConnectionException carrying
								// the code and message, caught just below and reported.
								default:
									throw new HostConnectionException(null,254,44,"PMACTION returnd ("+retCode+"): "+message);
							}
						}catch(Throwable thr) {
							LockingConflictsAllThd.this.handleException(thr);
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Three modes run in sequence on separate instances: MODE_CREATE inserts the job row and
	 * starts a tracking thread, MODE_TRACK polls until the job ends and queues a MODE_MESSAGE
	 * instance, and MODE_MESSAGE runs on the event thread to show the outcome.
	 */
	private class CancelActivityWorker extends Thread
	{
		private static final int MODE_CREATE=1;
		private static final int MODE_TRACK=2;
		private static final int MODE_MESSAGE=3;
		private int m_mode=0;
		private Table m_table=null;
		private String m_user=null;
		private String m_password=null;
		private long m_agentID=0;
		private String m_jobid=null;
		private String m_jobStatus=null;

		public CancelActivityWorker(final Table table,final String user,final String pass,final long agentID){
			this.m_table=table;
			this.m_user=user;
			this.m_password=pass;
			this.m_agentID=agentID;
			this.m_mode=MODE_CREATE;

			setName("Cancel Activity Worker");
		}

		/**
		 * Used for the tracking pass, which needs only the job id.
		 */
		public CancelActivityWorker(String jobid, int mode){
			this.m_jobid=jobid;
			this.m_mode=mode;

			setName("Cancel Activity Worker");
		}
		
		/**
		 * Used for the message pass, which also needs the final status.
		 */
		public CancelActivityWorker(String jobid, String status, int mode){
			this.m_jobid=jobid;
			this.m_mode=mode;
			this.m_jobStatus=status;

			setName("Cancel Activity Worker");
		}

		@Override
		public void run()
		{ 		
				try{
					switch(this.m_mode)
					{
						case MODE_CREATE: TraceRouter.println(TraceRouter.THREAD,TraceRouter.DETAILED,"Inserting Cancel Activity Job to REMOTE_ACTION_JOBS");
								this.placeCancelJob(); break;
						case MODE_TRACK: TraceRouter.println(TraceRouter.THREAD,TraceRouter.DETAILED,"Start monitoring status changes in REMOTE_ACTION_JOBS");

							// Polls every 100 ms and stops only when a terminal status is read; an
							// exception from the query leaves the loop through the outer catch,
							// which in this mode only traces it. Interrupts during the sleep are
							// ignored.
							boolean jobFinished = false;
							String jobStatus = null;
							while(jobFinished == false){
								jobStatus = this.trackCancelJob();
								if (jobStatus != null){
									jobFinished = true;
								}
								try	{
									Thread.sleep(100);
								} catch(InterruptedException e) {}
							}

							// The new instance is only used as a Runnable here, so its run
							// executes on the event thread.
							SwingUtilities.invokeLater(new CancelActivityWorker(this.m_jobid,jobStatus,MODE_MESSAGE));

						break;
						case MODE_MESSAGE: TraceRouter.println(TraceRouter.THREAD,TraceRouter.DETAILED,"Display results of index creation");
							// INVALID statuses report an internal failure. Otherwise the step-1
							// output decides: text starting with ERR shows either the no-ids
							// message or the failure text after the first colon, for example
							// "ERR:code 5" shows "code 5"; other output reports success. With no
							// output, only an ERROR status shows a failure.
							if(this.m_jobStatus.startsWith("INVALID")){
								msg.showMessageBox(1,0,resNLSB1.getString("THRD_CANCELACT_FAILED_INTERNAL"));
							}else{
								String result = this.getJobResult();
								if(result != null){
									if(result.startsWith("ERR")){
										if(result.contains("No uow_id or activity_id given to cancel")){
											msg.showMessageBox(1,0,resNLSB1.getString("THRD_CANCELACT_NOIDS"));
										}else {
											msg.showMessageBox(1,0,resNLSB1.getString("THRD_CANCELACT_FAILED")+" "+result.substring(result.indexOf(":")+1));
										}
									}else {
										msg.showMessageBox(1,1,resNLSB1.getString("THRD_CANCELACT_SUCCESS"));
									}
								}else {
									if(this.m_jobStatus.startsWith("ERROR")){
										msg.showMessageBox(1,0,resNLSB1.getString("THRD_CANCELACT_FAILED"));

									}
								}
							}
						default: break;
					}
				}catch(Throwable thr) {
					TraceRouter.printStackTrace(16,thr);
					if(this.m_mode == MODE_MESSAGE) {
						handleException(thr);
					}
				}
		}

		/**
		 * Borrows a session from the pool, and only a UDBSession yields a connection; without one
		 * nothing is inserted and no tracking starts. Parameters are the generated job id, the
		 * database name from the selected row's APLL320, "CancelActivity" plus the agent id, the
		 * user and the password as crypted by PECrypt.
		 */
		private void placeCancelJob() throws HostConnectionException, SQLException
		{
			Session sess=null;
			Connection conn=null;
			PreparedStatement pstmt=null;


			try {
				sess=aSubsystem.getSessionPool().lockSession();
				if(sess instanceof UDBSession) {
					conn=((UDBSession) sess).getDatabaseConnection();
				}
				if(conn != null) {
					pstmt=conn.prepareStatement("INSERT INTO "+((UDBSession) sess).getSchema("DB2PM")+".REMOTE_ACTION_JOBS( JOBID, DBNAME, COMMAND, UID, PWD ) VALUES( ?, ?, ?, ?, ? )");
					Hashtable selectedRow = this.m_table.getFirstSelectedHashRow();
					StringCounter db = (StringCounter)selectedRow.get("APLL320");
					String dbName = db.getValue();
					pstmt.setString(2,dbName);
					
					String jobid=this.generateJobID();
					pstmt.setString(1,jobid);
					pstmt.setString(3,"CancelActivity "+this.m_agentID);
					pstmt.setString(4,m_user);
					JDBCUtilities.setByteArrayAsString(pstmt,5,PECrypt.crypt(this.m_password));

					pstmt.executeUpdate();

					// The worker object is wrapped as a Runnable in a new daemon thread, so
					// polling does not keep the JVM running.
					Thread t = new Thread(new CancelActivityWorker(jobid,MODE_TRACK));
					t.setDaemon(true);
					t.start();
				}
			}finally{
				// The statement is closed and the session released even when the insert fails, so
				// the pooled session always returns.
				UDBToolBox.secureClose(pstmt);
				if(conn != null){
					try {
						conn.clearWarnings();
					}
					catch(Throwable justIgnore){}
				}
				if(sess != null){
					try {
						aSubsystem.getSessionPool().releaseSession(sess);
					}catch(Throwable justIgnore){}
				}
			}
		}

		/**
		 * Returns the status only when it is FINISHED, ERROR or starts with INVALID; no row, a
		 * null status or any other value returns null so polling continues. A session is locked
		 * and released on each poll.
		 */
		private String trackCancelJob() throws HostConnectionException, SQLException
		{
			Session sess=null;
			Connection conn=null;
			PreparedStatement pstmt=null;
			ResultSet rs=null;
			String returnStatus=null;

			try {
				sess=aSubsystem.getSessionPool().lockSession();
				if(sess instanceof UDBSession) {
					conn=((UDBSession) sess).getDatabaseConnection();
				}
				if(conn != null) {
					pstmt=conn.prepareStatement("SELECT STATUS FROM "+((UDBSession) sess).getSchema("DB2PM")+".REMOTE_ACTION_JOBS "+"WHERE JOBID = ?");
					pstmt.setString(1,this.m_jobid);
					rs=pstmt.executeQuery();
					if(rs.next()) {
						String status=rs.getString(1);
						if(status != null) {
							if(status.equals("FINISHED") || status.equals("ERROR") || status.startsWith("INVALID")) {
								returnStatus=status;
							}
						}
					}
				}
			}finally{
				UDBToolBox.secureClose(rs);
				UDBToolBox.secureClose(pstmt);
				if(conn != null) {
					try {
						conn.clearWarnings();
					}catch(Throwable justIgnore) {}
				}
				if(sess != null) {
					try {
						aSubsystem.getSessionPool().releaseSession(sess);
					}catch(Throwable justIgnore) {}
				}
			}
			return returnStatus;
		}

		/**
		 * Reads the OUTPUT of step 1 for the job; returns null when no such row exists.
		 */
		private String getJobResult() throws HostConnectionException, SQLException
		{
			Session sess=null;
			Connection conn=null;
			PreparedStatement pstmt=null;
			ResultSet rs=null;
			String ret=null;


			try {
				sess=aSubsystem.getSessionPool().lockSession();
				if(sess instanceof UDBSession) {
					conn=((UDBSession) sess).getDatabaseConnection();
				}
				if(conn != null) {
					pstmt=conn.prepareStatement("SELECT OUTPUT FROM "+((UDBSession) sess).getSchema("DB2PM")+".REMOTE_ACTION_OUTPUT "+"WHERE JOBID = ? AND STEP = 1");
					pstmt.setString(1,this.m_jobid);
					rs=pstmt.executeQuery();
				}
				if(rs.next()) {
					ret=rs.getString(1);	
				}
			}finally{
				UDBToolBox.secureClose(rs);
				UDBToolBox.secureClose(pstmt);
				if(conn != null){
					try {
						conn.clearWarnings();
					}
					catch(Throwable justIgnore){}
				}
				if(sess != null){
					try {
						aSubsystem.getSessionPool().releaseSession(sess);
					}
					catch(Throwable justIgnore){}
				}
			}
			return ret;
		}

		/**
		 * Builds a 16-character id: "PEA", two uppercase hex digits per local address byte cut to
		 * 11 characters, then the hex of the current milliseconds modulo 1,000,000. For example
		 * address bytes 10, -1, 0, 7 give "PEA0AFF0007", and 123456 adds "1E240", exactly 16
		 * characters.
		 */
		private String generateJobID()
		{
			StringBuffer id=new StringBuffer("PEA");

			try {
				byte[] ip=InetAddress.getLocalHost().getAddress();
				for(int i=0;i<ip.length;i++){
					// Negative bytes are shifted into 0 to 255 first, so -1 becomes 255 and prints
					// as "FF"; single digits get a leading zero.
					String digit=NLSUtilities.toUpperCase(Integer.toHexString(ip[i] < 0 ? 256+ip[i] : ip[i]));
					if(digit.length() < 2) id.append("0");
					id.append(digit);
				}
				if(id.length() > 11) id.setLength(11);
				id.append(NLSUtilities.toUpperCase(Integer.toHexString((int) (System.currentTimeMillis() % 1000000))));
			}catch(Throwable e){
				// If the address lookup fails, the text of a random number is appended instead and
				// then trimmed or padded like any other id.
				id.append(Math.random()*100000.0);
			}
			// Longer ids are cut to 16 characters and shorter ones padded with "0", for example a
			// time part of "FF" leaves 13 characters and gets three zeros.
			if(id.length() > 16) id.setLength(16);
			while(id.length() < 16) id.append("0");

			return id.toString();
		}

	}
}
