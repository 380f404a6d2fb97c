/*
 * Builds and runs a monitoring frame that shows a tree of desks and data views next to a card
 * layout of desktops, where each desk holds internal frames that plot data. A live controller and
 * a history controller feed every data view as consumers, and a table-of-contents controller
 * supplies history timestamps. The inner ControllerConsumer turns their callbacks into label,
 * toolbar and menu changes. EventListener routes menu, tree, mouse, focus and broker messages to
 * handlers that change the tree, the configuration manager and the desktops together. Tree edits
 * are written back through storeConfigurations and storeSettings.
 */
package com.ibm.db2pm.health.frame;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.framework.snapshot.CIMStatusIconDisplay;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialogDataValidation;
import com.ibm.db2pm.health.configurationdialog.DataViewDialogConfiguration;
import com.ibm.db2pm.health.controller.ClusterValueRequester;
import com.ibm.db2pm.health.controller.HealthController;
import com.ibm.db2pm.health.controller.HealthControllerBase;
import com.ibm.db2pm.health.controller.HealthControllerListener;
import com.ibm.db2pm.health.controller.HealthHistoryController;
import com.ibm.db2pm.health.controller.WorkstationCounterFactory;
import com.ibm.db2pm.health.dataview.DataView;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.health.model.DataViewConfigurationManager;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSnapshotStore;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.toolbar.SnapshotSelectionSlider;
import com.ibm.db2pm.services.swing.toolbar.XMLSnapshotTB;
import com.ibm.db2pm.services.swing.verifier.TimeVerifierCollection;
import com.ibm.db2pm.toccontroller.HistoryTOCConsumerAdapter;
import com.ibm.db2pm.toccontroller.HistoryTOCController;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialog;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.swing.dialogs.HistoryDialog;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import java.awt.Component;
import java.util.Enumeration;
import javax.swing.JPopupMenu;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import com.ibm.db2pm.health.dialogs.DialogDeskName;
import com.ibm.db2pm.health.dialogs.DialogDisplayName;
import com.ibm.db2pm.health.dialogs.DialogRefreshRate;
import com.ibm.db2pm.services.swing.misc.IDSGComboBox;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.toolbar.NLS_TOOLBAR;
import java.io.File;
import java.text.MessageFormat;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import com.ibm.db2pm.health.dialogs.DialogDSGSelect;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.iframe.ScrolledDesktopPane;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.beans.PropertyVetoException;
import java.util.MissingResourceException;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.DefaultTreeCellRenderer;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.swing.verifier.ContentChangeListener;
import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Iterator;
import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.SwingConstants;
import org.w3c.dom.Element;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import java.util.List;
import javax.swing.WindowConstants;
import com.ibm.db2pm.health.SystemHealthUtilities;
import com.ibm.db2pm.health.controller.CPUDeltaAggregationHelper;
import com.ibm.db2pm.health.dialogs.DialogRepetitionChooser;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import java.awt.Container;
import java.io.IOException;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import com.ibm.db2pm.services.model.xml.DOMTreeFilter;
import org.w3c.dom.Node;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.services.model.PreprocessingStream2;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.tree.TreeSelectionModel;
import org.xml.sax.SAXException;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import java.util.GregorianCalendar;
import javax.swing.ToolTipManager;
import org.w3c.dom.NodeList;
import com.ibm.db2pm.health.dialogs.DialogDataViewOpen;
import com.ibm.db2pm.health.swing.DefaultDescribingObject;
import com.ibm.db2pm.health.swing.DescribingObject;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import java.awt.Frame;
import java.util.Collections;
import javax.swing.SwingUtilities;

public class SystemHealth extends CommonPMFrame implements HealthDialogDataExchange, ConfigurationDialogDataValidation, SystemHealthConstants 
{
	/**
	 * The bundle is assigned at its declaration so that ROOT_LABEL, declared below it, can read a
	 * label during class initialisation; static initialisers run in text order. The static block
	 * near openIBMDataView assigns the same bundle again.
	 */
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	

	private static final long serialVersionUID = 7860779524962621971L;
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
	/**
	 * Same six-second floor that getSecondsInt applies to the persisted interval and that
	 * RefreshRateHandler tests before enabling the auto refresh menu item.
	 */
	private static final int MIN_SECONDS = 6;
	private static String ROOT_LABEL = resNLSB1.getString("SYSHLTH_DESKS");
	/**
	 * Same text as the action key that getRefreshRateControl binds to ENTER. onAutoRefresh treats
	 * this command like a settings change and switches auto refresh on.
	 */
	private static final String CMD_REFRESH_RATE_ENTER = "automaticRefreshEnter";

	private JPanel statusPanel = null;
	private EventConsumer myMessageConsumer = null;
	private JLabel partitionSetWarningLabel = null;
	private JLabel transferLabel = null;
	private JLabel deltaTimeLabel = null;
	private JLabel snapshotLabel = null;
	private JSplitPane splitPane = null;
	private JScrollPane treeScrollPane = null;
	private JTree treeControl = null;
	private JPanel centerPanel = null;
	private JPanel desktopPane = null;
	private CardLayout desktopLayout = null;
	private HealthCellRenderer cellRenderer = null;
	protected AbstractButton btnShowDV = null;
	protected AbstractButton btnHideDV = null;
	protected AbstractButton btnShowTB = null;
	protected AbstractButton btnHideTB = null;
	protected AbstractButton btnPropertiesDV = null;
	/**
	 * Built once by getMenu. Indexes 0 to 2 are the context menus for a selected root, desk and
	 * data view; 3 and 4 are the desk and data view menus used under the system overview desk.
	 */
	private XMLMenu[] menuSelected = null;
	private XMLSnapshotTB snapshotToolBar = null;
	private JTextField refreshRate = null;
	protected Font fontBold = null;
	protected Font fontPlain = null;
	private EventListener eventListener = null;
	private DataViewDialogConfiguration dialogConfiguration = null;
	private Root rootResources = null;
	private DataViewConfigurationManager managerConfigurations = null;
	private DataViewConfigurationManager managerIBMConfigurations = null;
	private String strConfigurationFile = null;
	private HealthController controller = null;
	private HealthHistoryController historyController = null;
	private HistoryTOCController historyTOCController = null;
	private ControllerConsumer controllerConsumer = null;
	/**
	 * Set by onAutoRefresh and cleared when the live controller cancels or reports no data.
	 * selectDSG and setSeconds restart live requests only while this is true.
	 */
	protected boolean bIsAutoRefresh = false;
	/**
	 * Only setHistoryMode writes this flag, and it returns at once when the requested value equals
	 * the current one, so the per-view updates run only on a real change.
	 */
	private boolean bHistoryModeSelected = false;
	/**
	 * Latest snapshot time reported to transferFinished. setHistoryMode puts it back into the
	 * toolbar when history mode is left, so the live time reappears without waiting for the next
	 * transfer.
	 */
	protected TODCounter lastSnapshot = null;
	protected ClusterValueRequester clusterValueRequester = null;
	/**
	 * Cached list of every tree path, built by getTreePaths on demand and dropped by
	 * handleTreeStructureEvent on any model change, so isTreePathValid never tests against a stale
	 * tree.
	 */
	private ArrayList treePaths = null;
	/**
	 * Maps the full path of an edited view, or the desk name for a new view, to its open
	 * ConfigurationDialog. dialogDisposed removes the entry. While an entry exists for a desk, its
	 * rename, delete and cut menu entries stay disabled.
	 */
	private HashMap openDialogs = null;
	/**
	 * Set first thing on the disposer thread. From then on handleExceptionPublic drops every error
	 * and dialogDisposed returns true without touching the tree.
	 */
	protected boolean bDuringShutdown = false;
	protected PersistencyContainer persistence = null;
	private TimeVerifierCollection timeVerifier = null;
	private DataViewConfigurationMigrator migrator = null;
	/**
	 * getDSMembers keeps only members whose state matches one of these two texts, ignoring case.
	 * Quiesced members get a suffix; members in any other state are left out.
	 */
	private String MEMBER_ACTIVE_STATE = "ACTIVE";
	private String MEMBER_QUIESCED_STATE = "QUIESCED";
	
	/**
	 * Bound to F1 on the tree by getTreeControl. Any error from opening help goes to
	 * handleExceptionPublic, so it does not escape the key binding.
	 */
	private class HelpAction extends AbstractAction 
	{
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) 
		{
			try 
			{
				getPanelHelp();
			}
			catch (Exception excp) 
			{
				handleExceptionPublic(excp);
			}
		}
	}

	/**
	 * One instance listens to the live controller, the history controller and the history TOC
	 * controller. It also serves as the workstation counter factory for both data controllers,
	 * either directly or wrapped in CPUDeltaAggregationHelper on UWO systems. It owns the snapshot
	 * store used for TOC requests and the CIM status icon.
	 */
	private class ControllerConsumer extends HistoryTOCConsumerAdapter implements HealthControllerListener, WorkstationCounterFactory 
	{
		private SnapshotStore m_snapshotStore = null;
		
		private CIMStatusIconDisplay m_statusDisplay = null;
		
		/**
		 * A null array only disables the history menu item. Otherwise the new TOC goes to the
		 * history controller and the slider. The old selection is restored when it is still in the
		 * array; if not, the slider's own current entry becomes the new history starting point.
		 */
		public void historyTOCUpdated(TODCounter[] vals) 
		{
			AbstractButton oMenu = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.history");
			SnapshotSelectionSlider oSlider = getSnapshotToolBar().getHistorySlider();
			TODCounter oCurrentSelected = oSlider.getCurrentSelected();
			int nNewIndex = -1;
			
			// The null test sits inside this guard so that vals[0] is never read when the TOC is
			// cleared.
			if (TraceRouter.isTraceActive(TraceRouter.HEALTH, TraceRouter.TRACE) && vals != null)
			{
				TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "New history range from " + vals[0] + " to " + vals[vals.length - 1]);
			}
			
			if (vals == null) 
			{
				oMenu.setEnabled(false);				
				return;
			}
			
			getHistoryController().setHistoryTOC(vals);
			oMenu.setEnabled(true);
			getSnapshotToolBar().setTOC(vals);
			
			// put old selected back again, if it is contained in the new array
			if	(oCurrentSelected != null) 
			{
				// Arrays.binarySearch needs vals sorted in ascending order. A negative result
				// means the old timestamp is no longer in the new range.
				nNewIndex = Arrays.binarySearch(vals, oCurrentSelected);
				
				if	(nNewIndex >= 0) 
				{
					oSlider.setCurrentSelected(oCurrentSelected);
					if (isHistoryModeSelected()) 
					{
						if (getHistoryController().getStartingPoint() != null)
						{
							// Setting the starting point to its own value makes the history
							// controller read the same slot again against the new TOC, as in
							// consumeMessage and dialogDisposed.
							getHistoryController().setStartingPoint(getHistoryController().getStartingPoint());
						}
					}
											
				}
				else
				{
					//means current object is not in TOC
					TODCounter oTODCounter = getSnapshotToolBar().getHistorySlider().getCurrentSelected(); 
					// After setTOC the slider may point somewhere else. Its current entry becomes
					// the starting point, the displayed snapshot time and the basis of the
					// partition set warning.
					getHistoryController().setStartingPoint(oTODCounter);
					getSnapshotToolBar().setSnapshotTime(oTODCounter);
					updatePartitionSetHistoryStatusMessage(oTODCounter);
				}
			}
			
			getSnapshotToolBar().getModeSelectionLabel().setEnabled(true);
			((XMLMenuBar)(getJMenuBar())).setEnabledMenuItem("view.history", true);
		} 
		
		/**
		 * The store is created on first use only. A field list with one platform-specific counter
		 * is enough to open a store named "HistoryTOCStore". For a UDBSnapshotStore the history
		 * controller is also told the store's main category. Failures are only traced, so the
		 * store stays null and the next call tries again. The session always goes back to the
		 * pool.
		 */
		public SnapshotStore getSnapshotStore() 
		{
			if	(m_snapshotStore == null &&	getFrameKey() != null &&
					getFrameKey() instanceof	SubsystemFrameKey) 
			{						 				
				ManagedSessionPool msp = ((SubsystemFrameKey)getFrameKey()).getSubsystem().getSessionPool();
				Session sess = null;

				try 
				{
					FieldList dummyList = new FieldList();					
					sess = msp.lockSession();

					if (getFrameKey() != null && getFrameKey() instanceof SubsystemFrameKey)
					{						
						Subsystem sys = ((SubsystemFrameKey)getFrameKey()).getSubsystem();
						if (sys.isZOS())
						{
							dummyList.add("QTXATIM");
						}
						else
						{
							dummyList.add("DB2380");
						}
					}
					
					if (dummyList.size() > 0) 
					{
						m_snapshotStore = sess.createSnapshotStore(dummyList, "HistoryTOCStore");
						if (m_snapshotStore != null && m_snapshotStore instanceof UDBSnapshotStore) 
						{
							getHistoryController().forceMainDataCategory(((UDBSnapshotStore)m_snapshotStore).getMainCategory());							
						}
					}										
				}
				catch (Throwable thr) 
				{
					TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, "Error creating the HistoryTOC store");
					TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, thr.getMessage());
				}
				finally
				{
					try 
					{
						msp.releaseSession(sess);	
					}
					catch (Throwable thr) { }
				}
			}
			
			return m_snapshotStore;						
		}
		
		public void errorHappened(Throwable thr) 
		{
			handleExceptionPublic(thr);
		}
	
		/**
		 * A non-null timestamp is stored in lastSnapshot whichever controller sent it. It reaches
		 * the toolbar and the partition set message only while live mode is on, so history
		 * transfers do not overwrite the displayed live time.
		 */
		public void transferFinished(HealthControllerBase source, TODCounter timestamp, int cimErrorCode, String warningMessage) 
		{	
			if (timestamp != null) 
			{
				lastSnapshot = timestamp;
				if (!isHistoryModeSelected()) 
				{
					getSnapshotToolBar().setSnapshotTime(lastSnapshot);
					updatePartitionSetHistoryStatusMessage(lastSnapshot);
				}
			}
			
			// The equality holds only for the controller that matches the current mode: live mode
			// with the live controller (false == false), or history mode with the history
			// controller (true == true). The no-data text is left in place so that
			// noDataAvailable's message survives later transfers.
			if (isHistoryModeSelected() == (source == getHistoryController()) &&
			    !getTransferLabel().getText().equals(resNLSB1.getString("SYSHLTH_NODATA"))) 
			{
				getTransferLabel().setText("");
			}
			
			getCIMStatusIconDisplay().displayCIMError(cimErrorCode);
			if (warningMessage != null)
			{
				// The status line shows the controller's warning, or is blanked, so a warning from
				// an earlier transfer does not stay after the next one finishes.
				getStatusLine().getBaseControl().setText(warningMessage);
			}
			else
			{
				getStatusLine().getBaseControl().setText("");
			}
		}
	
		/**
		 * Uses the same source-against-mode test as transferFinished. The in-progress text never
		 * replaces the no-data text.
		 */
		public void transferStarted(HealthControllerBase source) 
		{
			if (isHistoryModeSelected() == (source == getHistoryController()) &&
				!getTransferLabel().getText().equals(resNLSB1.getString("SYSHLTH_NODATA"))) 
			{
				getTransferLabel().setText(resNLSB1.getString("SYSHLTH_TRANSFER_IN_PROGRESS"));
			}
		}
		
		/**
		 * A cancelled history transfer unchecks the history menu item, resets the mode selector to
		 * its first entry and leaves history mode. A cancelled live transfer stops requests, turns
		 * auto refresh off and re-enables the refresh settings entry. Sources of any other type
		 * are ignored.
		 */
		public void transferCanceled(HealthControllerBase source) 
		{
			if	(source instanceof HealthHistoryController) 
			{
				AbstractButton oMenu = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.history");
			
				oMenu.setSelected(false);
				getSnapshotToolBar().getModeSelectionLabel().setSelectedItemIndex(0);
				setHistoryMode(false);
			}
			else if (source instanceof HealthController) 
			{
				AbstractButton oMenu = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.autorefresh");
				AbstractButton oSetM = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.autorefreshsettings");
			
				getController().stopRequests();
				bIsAutoRefresh = false;
			
				oMenu.setSelected(false);
				getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().setSelectedItemIndex(0);
				oSetM.setEnabled(true);
			}
		}

		/**
		 * Turns auto refresh off in the same way as a cancelled live transfer, whichever
		 * controller reports, then shows the no-data text. transferStarted and transferFinished
		 * leave that text standing.
		 */
		public void noDataAvailable(HealthControllerBase source) 
		{
			AbstractButton oMenu = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.autorefresh");
			AbstractButton oSetM = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.autorefreshsettings");
			
			getController().stopRequests();
			bIsAutoRefresh = false;
			
			oMenu.setSelected(false);
			getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().setSelectedItemIndex(0);
			oSetM.setEnabled(true);
			getTransferLabel().setText(resNLSB1.getString("SYSHLTH_NODATA"));		
		}
		
		/**
		 * Releases the TOC snapshot store if getSnapshotStore ever created one. Release errors are
		 * swallowed because this is called from the disposer thread during shutdown.
		 */
		public void dispose()
		{
			if (m_snapshotStore != null) 
			{
				try 
				{
					m_snapshotStore.release();
				}
				catch (Throwable thr) { }
			}
		}
		
		public void reset()
		{
		}

		

		/**
		 * Changes request data only on isZOS systems: a derived $QISEPUFC counter is built and
		 * stored in the single REPSTAT table. Example: QISEDPGE 0, QISEDSC 30 and QISEPAGE 120,
		 * all with attribute 64, give 30 / 120 * 100 = 25.0 with two decimals. Any lookup or cast
		 * failure is printed as a stack trace, and the request data keeps what it had.
		 */
		public void calculateWorkstationCounters(CounterTable requestData)
		{
			//special handling for QISEPUFC for ZOS
			//if QISEDPGE is set, QISEPUFC is set to zero
			//otherwise it is calculated from QISEDSC / QISEPAGE
			if (DSExtractor.isZOS(getSystemInfo()))
			{	
				Counter qisedpgeCounter;
				Counter qisepufcCounter = null;
				RepeatingBlock repstat = null;
				
				StandardCounterLocator locator = new StandardCounterLocator(requestData);	
				
				try
				{
					qisedpgeCounter = locator.getCounter("QISEDPGE");
					// Counters are used only when their attribute is 64. A QISEDPGE above zero
					// gives a result of 0.0 with attribute 64, and the division below is skipped.
					if (qisedpgeCounter.getAttribute() == 64)
					{
						if (qisedpgeCounter instanceof IntCounter && ((IntCounter)qisedpgeCounter).getValue() > 0)
						{
							qisepufcCounter = new DecimalCounter("$QISEPUFC", 0, (short)64, 0.0, 2);						
						}
					}
					
					if (qisepufcCounter == null)
					{
						//use QISEPAGE and QISEDSC
						Counter qisedscCounter = locator.getCounter("QISEDSC");
						Counter qisepageCounter = locator.getCounter("QISEPAGE");
						
						if (qisedscCounter.getAttribute() == 64 &&
						    qisepageCounter.getAttribute() == 64)
						{
							if (qisedscCounter instanceof IntCounter && qisepageCounter instanceof IntCounter)
							{
								double i = (double)((IntCounter)qisedscCounter).getValue();
								// The division is done in double, so a QISEPAGE of zero gives
								// infinity or NaN instead of an ArithmeticException.
								i = i / ((IntCounter)qisepageCounter).getValue() * 100.0d;
								qisepufcCounter = new DecimalCounter("$QISEPUFC", 0, (short)64, i, 2);						
							}								
						}
					}
					
					if (qisepufcCounter == null)
					{
						// When neither branch produced a value, a 0.0 counter with attribute 195
						// is used. REPSTAT therefore always receives a $QISEPUFC entry once the
						// lookups have succeeded.
						qisepufcCounter = new DecimalCounter("$QISEPUFC", 0, (short)195, 0.0, 2);
					}
					
					//now insert the calculated value into the REPSTAT
					repstat = (RepeatingBlock)locator.getCounter("REPSTAT");
					// With zero tables, or more than one, in REPSTAT the derived counter is not
					// stored anywhere.
					if (repstat.length() == 1)
					{					
						repstat.getTableAt(0).setCounter(qisepufcCounter);
					}
				}
				catch (Throwable e)
				{
					TraceRouter.printStackTrace(512, e);
				}													
			}
		}
		
		/**
		 * The extra counter names are requested only on isZOS systems; three of them are the
		 * inputs of calculateWorkstationCounters. Other platforms get null.
		 */
		public String[] getAdditionalCounterNames()
		{
			String[] ret = (String[])null;
			
			if (DSExtractor.isZOS(getSystemInfo()))
			{
				ret = new String[]{"QBSTGET", "QISEDSC", "QISEPAGE", "QISEDPGE", "QWHAMEMN"};
			}
			return ret;
		}
		
		/**
		 * Created on first use with this frame as owner. transferFinished passes every CIM error
		 * code to it, including codes for successful transfers.
		 */
		private CIMStatusIconDisplay getCIMStatusIconDisplay() 
		{
			if	(m_statusDisplay == null)
			{
				m_statusDisplay = new CIMStatusIconDisplay(SystemHealth.this, null);
			}
			return m_statusDisplay;
		}
	} 

	/**
	 * One instance, made by getEventListener, listens to the menu bar, tree, tree model, desktops,
	 * internal frames, clipboard, popup menus and the message broker. Several methods remove it
	 * from the tree and add it back around programmatic selection changes, so those changes do not
	 * re-enter valueChanged.
	 */
	private class EventListener extends MouseAdapter
			implements KeyListener, ActionListener, ComponentListener, ChangeListener, TreeModelListener, TreeSelectionListener,
			InternalFrameListener, ClipboardListener, MessageConsumer, PopupMenuListener, FocusListener 
	{

		/**
		 * Transfer events that TransferStartedRunnable, TransferFinishedRunnable and
		 * HistoryTOCUpdatedRunnable run on the event thread: the transfer label, the snapshot
		 * time of live mode and the history menu follow them as for the controllers' own events.
		 */
		void handleTransferStarted() {
			// Passes the live controller as the source, so the transfer label changes only while
			// live mode is on.
			getControllerConsumer().transferStarted(getController());
		}

		void handleTransferFinished(TODCounter timestamp) {
			// Repeats the timestamp half of ControllerConsumer.transferFinished. It leaves the
			// transfer label, the CIM icon and the status line alone.
			lastSnapshot = timestamp;
			if (!isHistoryModeSelected()) {
				getSnapshotToolBar().setSnapshotTime(lastSnapshot);
				updatePartitionSetHistoryStatusMessage(lastSnapshot);
			}
		}

		void handleHistoryTOCUpdated() {
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.history", true);
		}

		public void keyTyped(KeyEvent event) { }
		
		/**
		 * A press on the tree first selects the row under the pointer, so a right click acts on
		 * that node. A press inside a data view, or on a desk panel, then moves the tree selection
		 * to the owning view node or to the desk's first view. That also swaps in the matching
		 * context menu before checkPopup may show it.
		 */
		public void mousePressed(MouseEvent event) 
		{						
			if (event.getSource() instanceof JComponent) 
			{
				JComponent source = (JComponent)event.getSource();

				if	(source == getTreeControl()) 
				{
					TreePath path = getTreeControl().getPathForLocation(event.getX(), event.getY());
					
					if	(path != null && !path.equals(getTreeControl().getSelectionPath())) 
					{
						getTreeControl().setSelectionPath(path);    					
					}					
				}

				// the node as parent of the source
				DefaultMutableTreeNode node = null;

				// check if source is within a data view
				DataView sourceView = GUIUtilities.findFirstParentContainer(source, DataView.class);

				// The configuration name is the full "Desk\View" path, so findNode can resolve it
				// to the view node.
				if	(sourceView != null) 
				{
					DataViewConfiguration dvc = sourceView.getConfiguration();

					if	(dvc != null) 
					{
						String strPath = dvc.getName();
						node = findNode(strPath);
	    			}
				}
				
				if	(node == null) 
				{
					// check if source is within a desk panel
					DeskPanel sourcePanel = GUIUtilities.findFirstParentContainer(source, DeskPanel.class);

					if	(sourcePanel != null) 
					{
						// get the container of the source
						String strContainer = sourcePanel.getDeskName();
						
						// get the desk node of the source
						DefaultMutableTreeNode deskNode = findDeskNode(strContainer);

						// set the first child as the enclosing node
						if (deskNode.getChildCount() > 0)
						{
							// A desk without views leaves node null, and the tree selection stays
							// where it was.
							node = (DefaultMutableTreeNode)deskNode.getFirstChild();
						}
					}
				}

				if	(node != null) 
				{
					getTreeControl().setSelectionPath(new TreePath(node.getPath()));    					    	        
				}

				// check if (this) is popup
				checkPopup(event, source);
			}
		}

		/**
		 * A left double click runs doDefaultAction everywhere except on a desk panel. Any other
		 * release may still open the context menu, because Swing reports the popup trigger on
		 * press on some platforms and on release on others.
		 */
		public void mouseReleased(MouseEvent event) 
		{
			if	(event.getSource() instanceof JComponent) 
			{
				JComponent source = (JComponent)event.getSource();

				if	((event.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK &&
						event.getClickCount() > 1 && !(source instanceof DeskPanel))
				{
					doDefaultAction();
				}
				else
				{
					// check if (this) is popup
					checkPopup(event, source);
				}
				
				
			}
		}

		/**
		 * ENTER on the tree does what a double click does.
		 */
		public void keyPressed(KeyEvent event) 
		{
			if	(event.getSource() == getTreeControl()) 
			{
				if (event.getKeyCode() == KeyEvent.VK_ENTER)
				{
					doDefaultAction();
				}
			}
		}

		public void keyReleased(KeyEvent event) 
		{
		}

    /**
     * Commands are compared in a fixed order, and most branches return. The HistoryDialog branch
     * and the "view.settings" branch do not return, so the later comparisons still run after them;
     * a "LeaveHistory" from the dialog therefore also reaches onHistory. Commands that match no
     * branch are dropped.
     */
    public void actionPerformed(ActionEvent evt) {
      String strCommand = evt.getActionCommand();
      
      // View/Toolbar: Tile
      if (strCommand.equals("view.tile")) {
        onViewTile();
        return;
      }
      
      // View/Toolbar: AutoRefresh
      if (strCommand.equals("view.autorefresh") ||
          strCommand.equals("toolbar.autorefresh") ||
          strCommand.equalsIgnoreCase("autorefreshchange")) {
        // "autorefreshchange" is compared ignoring case, the two menu and toolbar commands
        // exactly. onAutoRefresh tells the three apart by the same texts.
        onAutoRefresh(strCommand);
        return;
      }
      
      // View/Toolbar: AutoRefresh Settings
      if (strCommand.equals("view.autorefreshsettings") ||
          strCommand.equals("toolbar.autorefreshsettings")) {
        onAutoRefreshSettings();
        return;
      }
      
      // History event after OK or LeaveHistory in History Dialog
      if (evt.getSource() instanceof HistoryDialog &&
          (strCommand.equalsIgnoreCase("OK") ||
           strCommand.equalsIgnoreCase("LeaveHistory"))) {
        onHistorySettings(evt);
      }
      
      // History on/off and leave history
      if (strCommand.equals("view.history") ||
          strCommand.equals("toolbar.history") ||
          strCommand.equals("LeaveHistory")) {
        onHistory(strCommand);
        return;
      }

      // History arrows
      if (strCommand.equals("toolbar.back") ||
          strCommand.equals("toolbar.forward") ||
          strCommand.equals("view.back") ||
          strCommand.equals("view.forward")) {
        onHistoryArrows(strCommand);
        return;
      }
      
      // View: History Settings
      if (strCommand.equals("view.settings")) {
        onHistorySettings();
      }

      // Toolbar: Start History
      if (strCommand.equals("toolbar.starthistory")) {
        onHistoryStart();
        return;
      }
      
      /**
       * DSG Menu: Select DSG Member (available in: Desktop Manager, Menu View)
       */
      if (strCommand.equals("view.dsgselectmember")) {
        onViewDSGSelectMember();
        return;
      }
      
      // DSG selection
      if (strCommand.equals("dsg.select") ||
          strCommand.equals("toolbar.dsgcombobox")) {
        onDSGSelect();
        return;
      }
      
      /**
       * View: Resfresh DSG
       */
      if (strCommand.equals("view.dsgrefresh")) {
        onViewDSGRefresh();
        return;
      }
      
      /**
       * Manage Desk Folder events
       */
      if (strCommand.equals("desksfolder.new")) {
        onDesksFolderNew();
        return;
      }
      
      if (strCommand.equals("desksfolder.import")) {
        onDesksFolderImport();
        return;
      }
      
      if (strCommand.equals("desksfolder.paste")) {
        onDesksFolderPaste();
        return;
      }
      
      /**
       * Manage Desk events
       */
      if (strCommand.equals("desk.export")) {
        onDeskExport();
        return;
      }

      if (strCommand.equals("desk.rename")) {
        onDeskRename();
        return;
      }

      if (strCommand.equals("desk.delete")) {
        onDeskDelete();
        return;
      }

      if (strCommand.equals("desk.cut")) {
        onDeskCut();
        return;
      }
      
      if (strCommand.equals("desk.copy")) {
        onDeskCopy();
        return;
      }
      
      if (strCommand.equals("desk.paste")) {
        onDeskPaste();
        return;
      }
      
      /**
       * Manage DataView folder
       */
      if (strCommand.equals("dataviewsfolder.new")) {
        onDataViewsFolderNew();
        return;
      }
      
      if (strCommand.equals("dataviewsfolder.open")) {
        onDataViewsFolderOpen();
        return;
      }
      
      if (strCommand.equals("dataviewsfolder.paste")) {
        onDataViewsFolderPaste();
        return;
      }
      
      /**
       * Manage DataView actions
       */
      if (strCommand.equals("dataview.properties")) {
        onDataViewProperties();
        return;
      }
      
      if (strCommand.equals("dataview.rename")) {
        onDataViewRename();
        return;
      }
      
      if (strCommand.equals("dataview.show")) {
        // The show entry toggles: the display's current visibility is inverted.
        DisplayObject display = (DisplayObject) getSelectedNode().getUserObject();
        onDataViewShow(!display.isShown());
        return;
      }

      if (strCommand.equals("dataview.freeze")) {
        onDataViewFreeze();
        return;
      }

      if (strCommand.equals("dataview.delete")) {
        onDataViewDelete();
        return;
      }

      if (strCommand.equals("dataview.print") || strCommand.equals("toolbar.printdataview")) {
          onDataViewPrint();
        return;
      }
      
      if (strCommand.equals("dataview.cut")) {
        onDataViewCut();
        return;
      }

      if (strCommand.equals("dataview.copy")) {
        onDataViewCopy();
        return;
      }

      if (strCommand.equals("dataview.statistics")) {
        onDataViewStatistics();
        return;
      }
      
      if (strCommand.equals("dataview.movesysovw") ||
          strCommand.equals("dataview.removesysovw")) {
        onDataViewVisibleInSysOvw();
        if (evt.getActionCommand().equals("dataview.removesysovw")) {
          /**
           * A graph plotting from the system overview is removed -> select the system overview node
           */
          getTreeControl().setSelectionPath(new TreePath(getSystemOverviewTreeNode().getPath()));
        }
        return;
      }
      
      if (strCommand.equals("dataview.jumpsysovw")) {
        onJumpToOriginalDataView();
        return;
      }
      
      // Tool events
      if (strCommand.equalsIgnoreCase("trace.configuration") ||
          strCommand.equalsIgnoreCase("trace.activation") ||
          strCommand.equalsIgnoreCase("exception.activation") ||
          strCommand.equalsIgnoreCase("exception.processing") ||
          strCommand.equalsIgnoreCase("exception.threshold") ||
          strCommand.equalsIgnoreCase("tools.systemoverview") ||
          strCommand.equalsIgnoreCase("tools.bufferpoolanalyzer") ||
          strCommand.equalsIgnoreCase("tools.db2command") ||
          strCommand.equalsIgnoreCase("tools.threadsummary") ||
          strCommand.equalsIgnoreCase("tools.statistics") ||
          strCommand.equalsIgnoreCase("tools.allLocking") ||
          strCommand.equalsIgnoreCase("tools.resLocking") ||
          strCommand.equalsIgnoreCase("tools.systemparameters") ||
          strCommand.equalsIgnoreCase("tools.systemparameters_Database") ||
          strCommand.equalsIgnoreCase("tools.performancewhExpert") ||
          strCommand.equalsIgnoreCase("tools.performancewhReport") ||
          strCommand.equalsIgnoreCase("tools.performancewhTrace") ||
          strCommand.equalsIgnoreCase("tools.performancewhAnalysis") ||
          strCommand.equalsIgnoreCase("tools.osinfo.info") ||
          strCommand.equalsIgnoreCase("tools.osinfo.status") ||
          strCommand.equalsIgnoreCase("tools.pe4cm") ||
          strCommand.equalsIgnoreCase("tools.wlm") ||
          strCommand.equalsIgnoreCase("tools.e2e") ) {
        // Every tool command goes to startApplication, which compares the command ignoring case
        // again to pick the window to open.
        startApplication(strCommand);
        return;
      }
      
      if (strCommand.equals("close") ||
          strCommand.equals("exit") ||
          strCommand.equals("help.general") ||
          strCommand.equals("help.index") ||
          strCommand.equals("help.using") ||
          strCommand.equals("help.information") ||
          strCommand.equals("toolbar.help")) {
        // Close, exit and the help entries are left to CommonPMFrame's own actionPerformed through
        // passEventToSuperClass.
        passEventToSuperClass(evt);
        return;
      }
    }

    /**
     * Sets the currently selected View in the JFrame via the JTree.
     */
    public void valueChanged(TreeSelectionEvent evt) {
      // Events without a new lead path, or whose lead path is unchanged, are ignored, so selecting
      // the same node again does nothing.
      TreePath newPath = evt.getNewLeadSelectionPath();
      if (newPath == null || newPath.equals(evt.getOldLeadSelectionPath()))
        return;

      TreePath path = evt.getPath();
      DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
      String strPath = getNodeIdentifier(selectedNode);
      String strContainer = getContainer(strPath);
      int nSelectedLevel = selectedNode.getLevel();
      // Tree depth chooses the context menu: 0 for the root, 1 for a desk, 2 for a view. getMenu
      // swaps 1 and 2 for the system overview versions.
      XMLMenu menu = getMenu(nSelectedLevel);
      JPopupMenu popup = menu.getPopupMenu();

      setSelectedMenu(menu);
      // The card name is the desk part of the path, so a view node shows the desk that holds it.
      // The root's text names no card unless a desk has the same name, and CardLayout then keeps
      // the current card.
      getDesktopLayout().show(getDesktopPane(), strContainer);

      switch (nSelectedLevel) {
        case 0:
          break;

        case 1:
          if (selectedNode.getUserObject() instanceof TreeObject) {
            TreeObject treeObject = (TreeObject) selectedNode.getUserObject();
            boolean  bHasOpenDialog = hasOpenDialog(treeObject);

            // "Overview" node
            boolean  bProtect = strPath.equals(resNLSB1.getString("GRAPH_SYSOVW"));
            
            // Under the system overview desk these entries keep their state. Other desks allow
            // rename, delete and cut only when no dialog is open for them and they are not the
            // system overview desk.
            if (getSelectedNode() != getSystemOverviewTreeNode()) {
              getComponentByCommand(getMenu(1), "desk.rename").setEnabled(!bHasOpenDialog && !bProtect);
              getComponentByCommand(getMenu(1), "desk.delete").setEnabled(!bHasOpenDialog && !bProtect);
              getComponentByCommand(getMenu(1), "desk.cut"   ).setEnabled(!bHasOpenDialog && !bProtect);
            }
          }
          break;

        case 2:
          if (selectedNode.getUserObject() instanceof DisplayObject) {
            DisplayObject displayObject = (DisplayObject) selectedNode.getUserObject();

            boolean bIsShown = displayObject.isShown();
            boolean bHasOpenDialog = false;
            
            // A display object without a frame is replaced by the one found through its path, so
            // the menu updates below read a live frame.
            if (displayObject.getFrame() == null)
              displayObject = findDisplay(strPath);
            
            // Links under the system overview skip the menu updates, since their context menu is
            // menu 4 and not the data view menu.
            if (getSelectedNode() != null &&
                getSelectedNode().getParent() != null && getSelectedNode().getParent() != getSystemOverviewTreeNode()) {
              bHasOpenDialog = hasOpenDialog(displayObject);
         
              ((AbstractButton) getComponentByCommand(getMenu(2), "dataview.freeze"    )).setSelected(displayObject.isFrozen());
              ((AbstractButton) getComponentByCommand(getMenu(2), "dataview.show"      )).setSelected(bIsShown);
              getComponentByCommand(getMenu(2), "dataview.rename"    ).setEnabled(!bHasOpenDialog);
              getComponentByCommand(getMenu(2), "dataview.delete"    ).setEnabled(!bHasOpenDialog);
              ((AbstractButton) getComponentByCommand(getMenu(2), "dataview.movesysovw")).setSelected(displayObject.isVisibleInSysOvw());
              
              btnPropertiesDV.setFont(bIsShown ? fontBold : fontPlain);
            }
            
            if (getPrimaryToolBar() instanceof XMLToolBar) {
              ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.printdataview", true);
            }
            
            /**
             * Internal selection change. We must remove the tree selection listener and reselect
             * the node to prevent evaluating external select-node only events.
             * 
             * Reason:
             * If this event was sent, because programatically another display was activated
             * then we have to consider the desktop layout and display change if the new selected
             * display was brought to front.
             * If this event was sent due to a user input then the selection doesn't change.
             */
            getTreeControl().removeTreeSelectionListener(getEventListener());
            displayObject.setSelected(bIsShown);
            getTreeControl().requestFocus();
            getTreeControl().addTreeSelectionListener(getEventListener());

            // A shown view keeps its frame in front, and the method ends here. A hidden one falls
            // through, so every frame is deselected below.
            if (bIsShown)
              return;
          }
          else
            return;
          break;

        default:
          // The tree has at most three levels: root, desk and view.
          throw new IllegalArgumentException("Invalid tree selection !");
      }

      // After this point we know that are no displays visible or a tree node was selected
      popup.setInvoker(menu);

      /**
       * Reset all selections within the tree
       */
      DefaultTreeModel treeModel = (DefaultTreeModel)getTreeControl().getModel();
      // A depth-first sweep deselects every frame, and the print button is disabled because no
      // view is now in front.
      DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeModel.getRoot();
      for (Enumeration enumeration = rootNode.depthFirstEnumeration(); enumeration.hasMoreElements();) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumeration.nextElement();
        if (node.getUserObject() instanceof DisplayObject) {
          DisplayObject displayObject = (DisplayObject)node.getUserObject();
          displayObject.setSelected(false);
        }
      }
      if (getPrimaryToolBar() instanceof XMLToolBar) {
        ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.printdataview", false);
      }
    }

    /**
     * When the activated frame belongs to a display node the tree selection is left alone. Any
     * other activated internal frame makes the root the selected node.
     */
    public void internalFrameActivated(InternalFrameEvent evt) {
      boolean bHandled = false;

      if (evt.getSource() instanceof DataViewInternalFrame) {
        DataViewInternalFrame dvFrameSelected = (DataViewInternalFrame) evt.getSource();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getTreeControl().getModel().getRoot();

        for (Enumeration enumeration = rootNode.depthFirstEnumeration(); enumeration.hasMoreElements(); ) {
          Object node = enumeration.nextElement();
          if (node instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) node).getUserObject() instanceof DisplayObject) {
          
            DataViewInternalFrame dvFrame = ((DisplayObject) ((DefaultMutableTreeNode) node).getUserObject()).getFrame();
            if (dvFrame == dvFrameSelected) {
              ((DefaultMutableTreeNode) node).getPath();
              
              bHandled = true;
              
              break;
            }
          }
        }
      }

      if (!bHandled) {
        TreeNode root = (TreeNode) getTreeControl().getModel().getRoot();
        getTreeControl().setSelectionPath(new TreePath(root));
      }
    }

    public void internalFrameClosed(InternalFrameEvent evt) {

    }

    public void internalFrameClosing(InternalFrameEvent evt) {

    }

    public void internalFrameDeactivated(InternalFrameEvent evt) {

    }

    public void internalFrameDeiconified(InternalFrameEvent evt) {

    }

    public void internalFrameIconified(InternalFrameEvent evt) {

    }

    public void internalFrameOpened(InternalFrameEvent evt) {

    }

    /** Consumes a <strong>Message</strong>.
     * 
     * @param msg The message to consume.
     * @return <strong>true</strong> if this message should be passed to the next consumer. If <strong>false</strong> this
     *         message will not reach another consumers, so only this consumer does need it.
     * 
     * @see com.ibm.db2pm.services.message.Message
     */
    public boolean consumeMessage(Message msg) {
      // Handles two kinds of messages and always lets them pass on to later consumers.
      // SYSTEMHEALTH messages from a chart push a changed dynamic threshold or snapshot count into
      // that view's open configuration dialog; a changed snapshot count also reloads the current
      // history slot. Refresh messages for this frame's subsystem refill the member combo box, in
      // live mode only.
      String msgType = NLSUtilities.toUpperCase(msg.getMessageType());
      
      if (msg.getMessageType().equals("SYSTEMHEALTH")) {
        if(msg.getMessageObject().toString().equals("DYNAMICSCALE") ||
            msg.getMessageObject().toString().equals("SHOWSNAPSHOTCOUNT")) {
          /**
           * Nur ein DataViewInternalFrame hat diese Änderung vorgenommen.
           * Suche das zugehörige Configuration Dialog Objekt und aktualisiere gegebenenfalls.
           * Da wir nur den Originator der Nachricht kennen, gehen wir den Parent-Stammbaum in diesem
           * hoch, bis wir den Frame gefunden haben.
           */
          Component scan = (Component)msg.getOriginator();

          // The originator may be a component deep inside the frame, so parents are walked up to
          // the internal frame. The walk ends with null when the originator sits outside every
          // data view.
          while (!(scan instanceof DataViewInternalFrame) && scan != null)
            scan = scan.getParent();

          if (scan != null) {
            DataView                   dv  = ((DataViewInternalFrame)scan).getDataView();
            DataViewConfiguration      dvc = dv.getConfiguration();
            DefaultMutableTreeNode     node = null;
            ConfigurationDialog        dlg = null;

            /**
             * Nun suchen wir über den Configuration Dialog im Dialog-Array,
             * da dekliniert, ob bereits ein Dialog ausgecheckt wurde und
             * müssen die zu ihm dazugehörigen Daten aktualisieren.
             */
            for (Enumeration e = ((DefaultMutableTreeNode)getTreeControl().getModel().getRoot()).postorderEnumeration(); e.hasMoreElements(); ) {
              node = (DefaultMutableTreeNode)e.nextElement();
              if (node.getUserObject() instanceof DisplayObject) {
                if (((DisplayObject)node.getUserObject()).getFrame() == scan) {
                  /**
                   * Er ist 'ausgecheckt'.
                   * Übertrage die Änderung.
                   */
                  dlg = (ConfigurationDialog)getOpenDialogs().get(dvc.getName());
                  if (dlg != null) {
                    if (msg.getMessageObject().toString().equals("DYNAMICSCALE")) {
                      // The dialog gets the view's current central threshold together with the
                      // refresh interval in whole seconds, as openDataViewDialog passes them when
                      // the dialog opens.
                      dlg.setDynamicThreshold(dv.getCentralThreshold(), getSecondsInt());
                    }
                    else {
                      dlg.setShowSnapshotCount(dvc.getShowSnapshots());
                    }
                  }
                  break;
                }
              }
            }
          }
        }
        
        if(msg.getMessageObject().toString().equals("SHOWSNAPSHOTCOUNT")) {
          if (isHistoryModeSelected()) {
            getHistoryController().setStartingPoint(getHistoryController().getStartingPoint()); // history has to be read again.
          }
        }
      }
      else
      if (msgType.endsWith(NLSUtilities.toUpperCase("type_refreshdsg")) ) {
        /**
         * Do only accept, if the DSG of the currently connected system is notifide via the message.
         */
        Subsystem aSubsystem = getSubsystem();
        // The suffix test only routes the message. The exact comparison with this subsystem's
        // logical name decides whether it is acted on, because other frames send the same suffix.
        if (aSubsystem != null &&
            msg.getMessageType().equalsIgnoreCase(aSubsystem.getLogicName() + "type_refreshdsg")) {
          
          // do only, if not in history mode
          if (!isHistoryModeSelected()) {
            // get new sharing group
            String[] sharingGroup = getDSMembers();
            // recreate the combo box contents
            String selectedMember = (String)getSnapshotToolBar().getDSGComboBox().getSelectedItem();
            getSnapshotToolBar().fillDSGComboBox(selectedMember, sharingGroup);
            updatePartitionSetHistoryStatusMessage(null);
          }
        }
      }
      
      
      /**
       * Event in jedem Fall durchreichen an weitere Consumer.
       */
      return true;
    }

        /**
         * Three sources set the flag: the menu item's checked state, the ENTER key or a settings
         * change (always on), or the toolbar selector. Switching on sets the toolbar selector to
         * automatic with its property listener removed, so the change does not call back here. For
         * "autorefreshchange" requests stop first so they restart with the new interval. Switching
         * off stops requests and resets the selector to off.
         */
        private void onAutoRefresh(String strCommand) {
            AbstractButton menu = (AbstractButton) getComponentByCommand(getJMenuBar(), "view.autorefresh");
            AbstractButton autoSettingsMenu = (AbstractButton) getComponentByCommand(getJMenuBar(), "view.autorefreshsettings");
            if (strCommand.equals("view.autorefresh")) {
                bIsAutoRefresh = menu.isSelected();
            } else if (strCommand.equals("automaticRefreshEnter") || strCommand.equalsIgnoreCase("autorefreshchange")) {
                bIsAutoRefresh = true;
                menu.setSelected(bIsAutoRefresh);
            } else {
                bIsAutoRefresh = getSnapshotToolBar().isAutoRefreshSelected();
                menu.setSelected(bIsAutoRefresh);
            }

            getTransferLabel().setText(bIsAutoRefresh ? resNLSB1.getString("SYSHLTH_STARTRECEIVE") : "");
            autoSettingsMenu.setEnabled(!bIsAutoRefresh && !isHistoryModeSelected());

            if (bIsAutoRefresh) {
                if (!getSnapshotToolBar().isAutoRefreshSelected()) {
                    //Start auto refresh without changing interval
                    getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel()
                            .removePropertyChangeListener(getSnapshotToolBar().getRefreshPanel().getLocalEventHandler());
                    getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().setSelectedItem(NLS_TOOLBAR.REFRESH_AUTOMATIC);
                    getSnapshotToolBar().getRefreshPanel().getRefreshRatePanel().setVisible(true);
                    getSnapshotToolBar().getRefreshPanel().getRefreshIcon().setVisible(false);
                    getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel()
                            .addPropertyChangeListener(getSnapshotToolBar().getRefreshPanel().getLocalEventHandler());
                }

                if (strCommand.equalsIgnoreCase("autorefreshchange")) {
                    getController().stopRequests();
                }
                // setSeconds persists the toolbar's hh:mm:ss value first, so getSecondsInt on the
                // next line reads the new interval.
                setSeconds(getSnapshotToolBar().getRefreshRateValue());
                getController().startRequests(getSecondsInt());
                setDeltaTimeValue(getSnapshotToolBar().getRefreshRateValue());
            } else {
                if (getSnapshotToolBar().isAutoRefreshSelected()) {
                    //Stop auto refresh
                    getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel()
                            .removePropertyChangeListener(getSnapshotToolBar().getRefreshPanel().getLocalEventHandler());
                    getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().setSelectedItem(NLS_TOOLBAR.REFRESH_OFF);
                    getSnapshotToolBar().getRefreshPanel().getRefreshRatePanel().setVisible(false);
                    getSnapshotToolBar().getRefreshPanel().getRefreshIcon().setVisible(true);
                    getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel()
                            .addPropertyChangeListener(getSnapshotToolBar().getRefreshPanel().getLocalEventHandler());
                }
                getController().stopRequests();
            }
        }

        /**
         * The dialog returns whole seconds, which are turned back into the toolbar's
         * hh:mm:ss.nnnnnnnnn text. Example: 3725 gives hours 1, minutes (3725 % 3600) / 60 = 2 and
         * seconds 3725 - 3600 - 120 = 5, written "01:02:05.000000000". A cancelled dialog returns
         * null and nothing changes.
         */
        private void onAutoRefreshSettings() {
            DialogRefreshRate dlg = new DialogRefreshRate(SystemHealth.this, resNLSB1.getString("SYSHLTH_REFRESH_SETTINGS"));
            Integer newSeconds = null;

            setSeconds(getSnapshotToolBar().getRefreshRateValue());
            dlg.setHelpID("syshlth_autorefresh");
            dlg.setDefault(getSecondsInt());
            dlg.setVisible(true); //blocking call !
            newSeconds = (Integer) dlg.getResult();
            if (newSeconds != null) {
                /* Set Auto Refresh Seconds */
                String hours = String.valueOf(newSeconds.intValue() / 3600);
                String minutes = String.valueOf((newSeconds.intValue() % 3600) / 60);
                String seconds = String.valueOf(newSeconds.intValue() - (Integer.parseInt(hours) * 3600) - (Integer.parseInt(minutes) * 60));

                String newValue = null;

                // Each empty-bodied loop pads its part on the left with zeros to at least two
                // digits.
                for (; hours.length() < 2; hours = "0" + hours) {
                    ;
                }
                for (; minutes.length() < 2; minutes = "0" + minutes) {
                    ;
                }
                for (; seconds.length() < 2; seconds = "0" + seconds) {
                    ;
                }

                newValue = String.valueOf(hours) + ":" + String.valueOf(minutes) + ":" + String.valueOf(seconds) + ".000000000";

                getSnapshotToolBar().setRefreshRateValue(newValue);
                // Runs the restart path of onAutoRefresh so the new interval takes effect. That
                // path also turns auto refresh on if it was off.
                onAutoRefresh("autorefreshchange"); //fire stop/start request handler
            }
        }

        /** Toggle the toolbar visibility
        * @deprecated
        */
        @Deprecated
        private void onViewShowToolBar_old() {
            // Swaps the show and hide toolbar items at the same index inside their popup menu,
            // then toggles the toolbar. It returns without toggling when neither item sits in a
            // popup menu.
            boolean bVisible = isToolBarPanelVisible();
            Object parent = null;
            JPopupMenu popup = null;
            int nIndex = -1;

            parent = btnShowTB.getParent();
            if ((parent == null) || !(parent instanceof JPopupMenu)) {
                parent = btnHideTB.getParent();
                if ((parent == null) || !(parent instanceof JPopupMenu)) {
                    return;
                }
            }
            popup = (JPopupMenu) parent;
            if (bVisible) {
                nIndex = popup.getComponentIndex(btnHideTB);
                if (nIndex >= 0) {
                    popup.remove(btnHideTB);
                    popup.insert(btnShowTB, nIndex);
                }
            } else {
                nIndex = popup.getComponentIndex(btnShowTB);
                if (nIndex >= 0) {
                    popup.remove(btnShowTB);
                    popup.insert(btnHideTB, nIndex);
                }
            }
            setToolBarVisible(!bVisible);
        }

        /** Selects the new DSG as the display setting group for the collection
        */
        private void onDSGSelect() {
            // With no selection, index -1, the monitored member stays unchanged. selectDSG itself
            // returns early when the same member is chosen again.
            IDSGComboBox comboDSG = getSnapshotToolBar().getDSGComboBox();
            int nIndex = comboDSG.getSelectedIndex();
            String strNewDSG = null;

            if (nIndex >= 0) {
                strNewDSG = (String) comboDSG.getSelectedItem();
                selectDSG(strNewDSG); // Set as current collection DSG
            }

        }

        /** Ask for a name and create a new desk with it
        */
        private void onDesksFolderNew() {
            // The dialog blocks until closed. The trimmed name goes to addDesk, whose getDeskNode
            // reuses an existing desk of the same name, ignoring case, instead of adding a second
            // one.
            final DialogDeskName dlg = new DialogDeskName(SystemHealth.this, resNLSB1.getString("SYSHLTH_NEW_DESK"));
            String strNewText = null;

            dlg.setHelpID("syshlth_desk_new");
            dlg.setVisible(true); //blocking call
            if (dlg.getResult() != null) {
                strNewText = ((String) dlg.getResult()).trim();
                addDesk(strNewText);
            }
        }

        /** Export the selected node into an XML file
        */
        private void onDeskExport() {
            // The starting directory comes from the persistency container and is written back
            // after a save. A name that does not end in ".xml" in any letter case gets that
            // suffix: "desks" becomes "desks.xml", while "desks.XML" stays.
            final JFileChooser fileDialog = new JFileChooser();
            File currentDir = null;
            File file = null;

            currentDir = persistence.getExportDirectory();
            fileDialog.setFileFilter(new XMLFileFilter());
            fileDialog.setCurrentDirectory(currentDir);
            fileDialog.setFileHidingEnabled(true);
            fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileDialog.setMultiSelectionEnabled(false);

            if (fileDialog.showSaveDialog(SystemHealth.this) == JFileChooser.APPROVE_OPTION) {
                file = fileDialog.getSelectedFile();
                if (!NLSUtilities.toLowerCase(file.getName()).endsWith(".xml")) {
                    file = new File(file.getPath() + ".xml");
                }
                persistence.setExportDirectory(fileDialog.getCurrentDirectory());
                exportSelectedNode(file);
            }
        }

        /** Show the "New View"-Dialog
        */
        private void onDataViewsFolderNew() {
            // With a view selected openDataViewDialog edits that view; with a desk selected it
            // opens the new-view dialog keyed by the desk name.
            openDataViewDialog();
        }

        private void onDataViewsFolderPaste() {
            pasteIntoSelectedNode();
        }

        /** Show the "Open View" - dialog for IBM views
        */
        private void onDataViewsFolderOpen() {
            // The dialog of predefined views opens only for a selected node; the chosen view is
            // added to the selected desk.
            openIBMDataView();
        }

        /** Paste into the desks folder
        */
        private void onDesksFolderPaste() {
            pasteIntoSelectedNode();
        }

        /** Copy the selected desk
        */
        private void onDeskCopy() {
            copySelectedNode();
        }

        /** Paste into the selected desk
        */
        private void onDeskPaste() {
            pasteIntoSelectedNode();
        }

        /** Cut the selected desk
        */
        private void onDeskCut() {
            // Copying must come first, because removal drops the configurations that the copy
            // clones.
            copySelectedNode();
            removeSelectedNode();
        }

        /** Set the properties of a view
        */
        private void onDataViewProperties() {
            openDataViewDialog();
        }

        /** Set the visibility of a view
        */
        private void onDataViewShow(boolean bShow) {
            // setShown also shows or hides the internal frame. The frame's component listener then
            // updates the tree and the properties entry through handleFrameVisibilityChanged.
            TreeObject selectedObject = getSelectedObject();

            /* Set Shown flag */
            if ((selectedObject != null) && (selectedObject instanceof DisplayObject)) {
                ((DisplayObject) selectedObject).setShown(bShow);
            }
        }

        /** Freeze this view
        */
        private void onDataViewFreeze() {
            // Freezing is toggled on the data view. The repaint lets the renderer switch the node
            // to the italic font.
            DisplayObject displayObject = (DisplayObject) getSelectedObject();
            TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "GUI: Freeze of DataView pressed");
            if (displayObject != null) {
                TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "GUI: displayObject for freeze found");
                /* Set Frozen flag */
                displayObject.setFrozen(!displayObject.isFrozen());
                getTreeControl().repaint();
            } else {
                TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "GUI: displayObject not found !!!");
            }
        }

        /** show statistics of a view
        */
        private void onDataViewStatistics() {
            String symbname = null;
            // The statistics page name is read from the view's configuration XML through
            // SystemHealthDataViewConfiguration. Views without a frame have no configuration and
            // nothing opens.
            DataViewConfiguration dvCfg = getDataViewConfiguration(getSelectedObject());
            if (dvCfg != null) {
                SystemHealthDataViewConfiguration cfgHealth = new SystemHealthDataViewConfiguration(dvCfg.getRootElement());
                symbname = cfgHealth.getStatisticsSymbname();
                openStatisticDetails(symbname);
            }
        }

        /**
         * The flag lives as an attribute of the configuration XML. adjustSystemOverviewLinks then
         * adds or removes the link, the configuration file is saved, and an ADD or REMOVE message
         * is sent without the system overview test.
         */
        private void onDataViewVisibleInSysOvw() {
            DefaultMutableTreeNode selectedNode = getSelectedNode();
            if (selectedNode.getUserObject() instanceof DisplayObject) {
                DisplayObject display = (DisplayObject) selectedNode.getUserObject();
                display.setVisibleInSysOvw(!display.isVisibleInSysOvw());
                adjustSystemOverviewLinks();
                storeConfigurations();
                sendConfigurationMessage(false, display.isVisibleInSysOvw() ? "ADD" : "REMOVE", display.getFrame().getDataView().getConfiguration().getName());
            }
        }

        /**
         * A link and its source share the same configuration object, so the source is found by
         * reference equality. Links under the system overview are skipped during the search, so
         * the link cannot find itself.
         */
        private void onJumpToOriginalDataView() {
            DefaultMutableTreeNode selectedNode = getSelectedNode();
            if (selectedNode.getUserObject() instanceof DisplayObject) {
                DisplayObject display = (DisplayObject) selectedNode.getUserObject();
                DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getTreeControl().getModel().getRoot();
                Enumeration enumeration = rootNode.depthFirstEnumeration();

                while (enumeration.hasMoreElements()) {
                    Object node = enumeration.nextElement();
                    if (node instanceof DefaultMutableTreeNode) {
                        if (((DefaultMutableTreeNode) node).getUserObject() instanceof DisplayObject) {
                            DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) node;
                            if (dmtn.getParent() == getSystemOverviewTreeNode()) {
                                continue;
                            }
                            DataViewConfiguration dvConf = ((DisplayObject) dmtn.getUserObject()).getFrame().getDataView().getConfiguration();
                            if (dvConf == display.getFrame().getDataView().getConfiguration()) {
                                TreeNode[] path = ((DefaultMutableTreeNode) node).getPath();
                                getTreeControl().setSelectionPath(new TreePath(path));
                                return;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Only a result of 0 from the yes/no box removes the view.
         */
        private void onDataViewDelete() {
            MessageBox msg = new MessageBox(SystemHealth.this);
            int nRet = msg.showMessageBox(MessageBox.STYLE_YESNO, MessageBox.ICON_WARNING, resNLSB1.getString("SYSHLT_DELETE_DATAVIEW"));
            if (nRet == 0) {
                removeSelectedNode();
            }
        }

        /** Export the view to HTML
        */
        private void onDataViewPrint() {
            // Only views with a frame are exported. exportDataViewToHTML writes a temp file and
            // opens it in the HTML viewer.
            DataView dataView = getDataView(getSelectedObject());
            if (dataView != null) {
                exportDataViewToHTML(dataView);
            }
        }

        private void onDataViewCut() {
            copySelectedNode();
            removeSelectedNode();
        }

        private void onDataViewCopy() {
            copySelectedNode();
        }

        private void onDeskDelete() {
            MessageBox msg = new MessageBox(SystemHealth.this);
            int nRet = msg.showMessageBox(MessageBox.STYLE_YESNO, MessageBox.ICON_WARNING, resNLSB1.getString("SYSHLT_DELETE_DESK"));
            if (nRet == 0) {
                removeSelectedNode();
            }
        }

        /**
         * The dialog blocks. Its trimmed result renames the selected desk, and every configuration
         * path under it changes with it.
         */
        private void onDeskRename() {
            final DialogDeskName dlg = new DialogDeskName(SystemHealth.this, resNLSB1.getString("SYSHLTH_RENAME_DESK"));
            TreeObject treeObject = null;

            dlg.setHelpID("syshlth_desk_rename");
            dlg.setVisible(true); //blocking call
            if (dlg.getResult() != null) {
                treeObject = getSelectedObject();
                if (treeObject != null) {
                    renameTreeObject(treeObject, ((String) dlg.getResult()).trim());
                }
            }
        }

        /**
         * After the rename, a linked system overview frame gets its "desk, view" title rebuilt
         * from the configuration, which renameTreeObject has already renamed.
         */
        private void onDataViewRename() {
            final DialogDisplayName dlg = new DialogDisplayName(SystemHealth.this, resNLSB1.getString("SYSHLTH_RENAME_DV"));
            TreeObject treeObject = null;

            dlg.setHelpID("syshlth_dv_rename");
            dlg.setVisible(true); //blocking call
            if (dlg.getResult() != null) {
                treeObject = getSelectedObject();
                DisplayObject sysOvwDisplay = null;
                if (treeObject != null) {
                    renameTreeObject(treeObject, ((String) dlg.getResult()).trim());
                    if (treeObject instanceof DisplayObject) {
                        sysOvwDisplay = getLinkedSystemOverwiewDisplay(((DisplayObject) treeObject).getFrame());
                    }
                }
                if (sysOvwDisplay != null) {
                    DataViewConfiguration dvc = sysOvwDisplay.getFrame().getDataView().getConfiguration();
                    String container = getContainer(dvc.getName());
                    String name = getName(dvc.getName());
                    sysOvwDisplay.setText(MessageFormat.format(resNLSB1.getString("SYSHLTH_FULLFORMAT"), container, name));
                    refreshTree(getSystemOverviewTreeNode());
                }
            }
        }

        /** Import an XML file into the selected node
        */
        private void onDesksFolderImport() {
            // The import directory is remembered in the persistency container.
            // adjustSystemOverviewLinks then adds links for imported views that are marked for the
            // system overview.
            final JFileChooser fileDialog = new JFileChooser();
            File currentDir = null;

            currentDir = persistence.getImportDirectory();
            fileDialog.setFileFilter(new XMLFileFilter());
            fileDialog.setCurrentDirectory(currentDir);
            fileDialog.setFileHidingEnabled(true);
            fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileDialog.setMultiSelectionEnabled(false);

            if (fileDialog.showOpenDialog(SystemHealth.this) == JFileChooser.APPROVE_OPTION) {
                persistence.setImportDirectory(fileDialog.getCurrentDirectory());
                importIntoSelectedNode(fileDialog.getSelectedFile());
                adjustSystemOverviewLinks();
            }
        }

    /**
     * Without a TOC, history mode cannot start, so the selector, slider and menu item are disabled
     * and the request is ignored. From the menu, the toolbar selector is set with its listener
     * switched off, so it does not send a second command; from the toolbar, the menu check follows
     * the selector. Entering history shows the active history partition set on multi-partition
     * systems and starts at the slider's current entry.
     */
    private void onHistory(String strCommand) {
      AbstractButton menu = (AbstractButton )getComponentByCommand(getJMenuBar(), "view.history");
      AbstractButton settings = (AbstractButton )getComponentByCommand(getJMenuBar(), "view.settings");
      boolean bIsSelected = false;
      Subsystem aSubsystem = ((SubsystemFrameKey) getFrameKey()).getSubsystem();

      if (getSnapshotToolBar().getHistorySlider().getTOC() == null) {
        getSnapshotToolBar().getModeSelectionLabel().setEnabled(false);
        getSnapshotToolBar().setEnabledHistory(false);
        ((XMLMenuBar )getJMenuBar()).setEnabledMenuItem("view.history", false);
        return;
      } else {
        getSnapshotToolBar().getModeSelectionLabel().setEnabled(true);
        ((XMLMenuBar )getJMenuBar()).setEnabledMenuItem("view.history", true);
      }

      if (strCommand.equals("view.history")) {
        bIsSelected = menu.isSelected();
        getSnapshotToolBar().activateModeSelectionListener(false);
        if (bIsSelected == true) {
          getSnapshotToolBar().getModeSelectionLabel().setSelectedItemIndex(1);
        } else {
          getSnapshotToolBar().getModeSelectionLabel().setSelectedItemIndex(0);
        }
        getSnapshotToolBar().getRefreshPanel().setEnable(!bIsSelected);
        getSnapshotToolBar().setEnabledHistory(bIsSelected);
        getSnapshotToolBar().activateModeSelectionListener(true);
        getSnapshotToolBar().getModeSelectionLabel().validate();
        getSnapshotToolBar().getModeSelectionLabel().repaint();
      } else {
        bIsSelected = getSnapshotToolBar().isHistorySelected();
        menu.setSelected(bIsSelected);
      }
      setHistoryMode(bIsSelected);
      if (settings != null) {
        settings.setEnabled(bIsSelected);
      }

      if (bIsSelected == true) {
        setDeltaTimeValue(getHistoryTOCController().getBaseInterval());
        // UWO and MVS v3
        if ((aSubsystem.isUWO() || aSubsystem.isV3Server()) &&
            PartitionSetUtilities.isMultiPartitionSystem(aSubsystem)) {
          getSnapshotToolBar().getMemberSelectPanel().setPartitionLabelName(PartitionManager.getInstance().getModel(aSubsystem).getActiveHistorySet(getSnapshotToolBar().getCurrentSelected()).getName());
        }
        onHistoryStart();
      } else {
        if (isAutoRefresh()) {
          setDeltaTimeValue(getSnapshotToolBar().getRefreshRateValue());
        }
      }
    }

    /**
     * The dialog opens only when the TOC holds at least two entries. This listener is attached
     * only while the modal dialog is up, so its OK and LeaveHistory come back through
     * actionPerformed.
     */
    private void onHistorySettings() {
      HistoryDialog dlg = new HistoryDialog(SystemHealth.this);
      TODCounter[] toc = getSnapshotToolBar().getTOC();

      if (toc != null) {
        if (toc.length >= 2) {
          dlg.addActionListener(this);
          dlg.setTOC(toc);
          dlg.setCurrentSelected(getSnapshotToolBar().getCurrentSelected());
          dlg.setModal(true);
          dlg.setVisible(true);
          dlg.removeActionListener(this);
        }
      }
    }

    /**
     * A dialog timestamp that differs from the slider's becomes the new starting point; an equal
     * one changes nothing. A null timestamp means history is being left: the menu item is
     * unchecked and onHistory runs as if it came from the menu.
     */
    private void onHistorySettings(ActionEvent evt) {
      TODCounter tsDialog = ((HistoryDialog )evt.getSource()).getCurrentSelected();
      TODCounter tsSelected = getSnapshotToolBar().getCurrentSelected();

      if (tsDialog != null) {
        if ((tsSelected == null) || (tsDialog.compareTo(tsSelected) != 0)) {
          getSnapshotToolBar().setCurrentSelected(tsDialog);
          getSnapshotToolBar().sliderSelectionChanged();
          getHistoryController().setStartingPoint(tsDialog);
          getSnapshotToolBar().setSnapshotTime(tsDialog);
          updatePartitionSetHistoryStatusMessage(tsDialog);
        }
      } else {
        AbstractButton menu = (AbstractButton )getComponentByCommand(getJMenuBar(), "view.history");

        if (menu != null) {
          menu.setSelected(false);
          onHistory("view.history");
        }
      }
    }

    /**
     * Back moves one entry down the sorted TOC, forward one entry up. Stepping forward past the
     * last entry leaves history mode, as stepSlider shows.
     */
    private void onHistoryArrows(String strCommand) {
      if (strCommand.equals("toolbar.back") || strCommand.equals("view.back")) {
        stepSlider(-1);
      } else {
        stepSlider(1);
      }
    }

    /**
     * A null slider entry is still passed to the history controller and the toolbar; only the
     * slider update at the end is skipped.
     */
    private void onHistoryStart() {
      TODCounter counter = getSnapshotToolBar().getHistorySlider().getCurrentSelected();
      Subsystem aSubsystem = ((SubsystemFrameKey) getFrameKey()).getSubsystem();

      getHistoryController().setStartingPoint(counter);
      getSnapshotToolBar().setSnapshotTime(counter);
      updatePartitionSetHistoryStatusMessage(counter);
      if ((aSubsystem.isUWO() || aSubsystem.isV3Server()) &&
          PartitionSetUtilities.isMultiPartitionSystem(aSubsystem)) {
        getSnapshotToolBar().getMemberSelectPanel().setPartitionLabelName(PartitionManager.getInstance().getModel(aSubsystem).getActiveHistorySet(getSnapshotToolBar().getCurrentSelected()).getName());
      }
      if (counter != null) {
        getSnapshotToolBar().getHistorySlider().setCurrentSelected(counter);
        getSnapshotToolBar().sliderSelectionChanged();
      }
    }

    /**
     * The dialog lists a copy of the combo box items with the current one preselected. Only a
     * non-null result changes the combo selection.
     */
    private void onViewDSGSelectMember() {
      DialogDSGSelect dlg = new DialogDSGSelect(SystemHealth.this, resNLSB1.getString("SYSHLTH_SELECT_DSG"));
      IDSGComboBox comboDSG = getSnapshotToolBar().getDSGComboBox();
      Object selection = comboDSG.getSelectedItem();
      Object[] items = null;
      int nNumItems = 0;
      int nCount = 0;

      nNumItems = comboDSG.getItemCount();
      items = new Object[nNumItems];

      for (nCount=0; nCount<nNumItems; nCount++) {
         items[nCount] = comboDSG.getItemAt(nCount);
      }

      dlg.setHelpID("syshlth_selectdsg");
      dlg.setItems(items);
      dlg.selectItem(selection);
      dlg.setVisible(true);

      if (dlg.getResult() != null) {
        comboDSG.setSelectedItem(dlg.getResult());
      }
    }

    /**
     * For UWO systems that are not gateways the partition model is loaded again before the members
     * are read. The old selection is kept if it is still listed, otherwise the first entry is
     * selected. Example: old "M2" with a new list of "G1 GROUP" and "M1" selects "G1 GROUP".
     */
    private void onViewDSGRefresh() {
      try{
				Subsystem sys = null;
				
				if(getFrameKey()!=null && getFrameKey() instanceof SubsystemFrameKey){
	      		sys = ((SubsystemFrameKey) getFrameKey()).getSubsystem();
	      		if(sys.isUWO() && !sys.isGateway()){
	      			PartitionManager.getInstance().loadModel(sys);
	      		}
				}
      } catch (PartitionSetsModelException psme) {
        handleExceptionPublic(psme);
      }
      String[] dsg = getDSMembers();

      if (dsg != null) {
        XMLSnapshotTB toolBar= getSnapshotToolBar();
        IDSGComboBox comboDSG = toolBar.getDSGComboBox();
        String strOldSelection = (String )comboDSG.getSelectedItem();
        String strNewSelection = dsg[0];

        for (int nCount=0; nCount<dsg.length; nCount++) {
          if (strOldSelection.equals(dsg[nCount])) {
            strNewSelection = dsg[nCount];
            break;
          }
        }

        toolBar.fillDSGComboBox(strNewSelection, dsg);
      }
    }

    /**
     * The context menu is whatever sits in menu bar slot 1, which valueChanged replaces for the
     * selected level. The clicked component becomes the invoker, so popupMenuWillBecomeInvisible
     * can give focus back to it before resetting the invoker.
     */
    private void checkPopup(MouseEvent event, JComponent source) {
      if (event.isPopupTrigger()) {
        XMLMenu menu = (XMLMenu )getJMenuBar().getMenu(1);
        JPopupMenu popup = menu.getPopupMenu();

        popup.show(source, event.getX(), event.getY());

        if (event.getSource()!=null && event.getSource() instanceof Component) {
          popup.setInvoker((Component )event.getSource());
          popup.addPopupMenuListener(getEventListener());
        } else {
          popup.setInvoker(menu);
        }

        popup.requestFocus();
      }
    }

    /**
     * With a card layout only the shown card is visible, so the first visible desk panel is the
     * desk on screen.
     */
    private void onViewTile() {
      DeskPanel selectedPanel = findSelectedDesktop();
      if (selectedPanel != null) {
         selectedPanel.getDeskPane().tile();
      }
    }

    /**
     * createFrame adds this component listener to base frames only, so hiding a system overview
     * link never reaches here.
     */
    public void componentHidden(ComponentEvent event) {
      if (event.getComponent() instanceof DataViewInternalFrame) {
        handleFrameVisibilityChanged((DataViewInternalFrame )event.getComponent(), false);
        btnPropertiesDV.setFont(fontPlain);
      }
    }

    public void componentMoved(ComponentEvent event) {
    }

    public void componentResized(ComponentEvent event) {
    }

    public void componentShown(ComponentEvent event) {
      if (event.getComponent() instanceof DataViewInternalFrame) {
        handleFrameVisibilityChanged((DataViewInternalFrame )event.getComponent(), true);
        btnPropertiesDV.setFont(fontBold);
      }
    }

    public void stateChanged(ChangeEvent event) {
    }

    /**
     * All four model events only clear the cached path list used by isTreePathValid.
     */
    public void treeNodesChanged(TreeModelEvent event) {
      handleTreeStructureEvent(event);
    }

    public void treeNodesInserted(TreeModelEvent event) {
      handleTreeStructureEvent(event);
    }

    public void treeNodesRemoved(TreeModelEvent event) {
      handleTreeStructureEvent(event);
    }

    public void treeStructureChanged(TreeModelEvent event) {
      handleTreeStructureEvent(event);
    }

    /**
     * Clipboard contents changed, possibly from another frame, so both paste entries are
     * re-evaluated.
     */
    public void contentsChanged(ChangeEvent event) {
      adjustClipboardMenu();
    }

    /**
     * Gives focus back to the component that opened the popup, unless it was a menu. The listener
     * then removes itself, since checkPopup adds it on every show, and the menu becomes the
     * invoker again.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
      if (evt.getSource() instanceof JPopupMenu) {
        JPopupMenu pm = (JPopupMenu) evt.getSource();
        XMLMenu menu = (XMLMenu) getJMenuBar().getMenu(1);
        JPopupMenu popup = menu.getPopupMenu();
        if (pm.getInvoker() != null && !(pm.getInvoker() instanceof JMenu)) {
          pm.getInvoker().requestFocus();
        }
        pm.removePopupMenuListener(this);
        popup.setInvoker(menu);
      }

    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {}

    public void popupMenuCanceled(PopupMenuEvent evt) {}

    /**
     * Focus on the tree draws a focus border around its scroll pane. Focus on the desktop area
     * moves on by selected level: the root gets a border, a desk focuses and selects its first
     * view's frame, and a view moves focus to its desk's inner desktop pane.
     */
    public void focusGained(FocusEvent e) {
      if (e.getSource() == getTreeControl()) {
        getTreeControl().requestFocus();
        getTreeScrollPane().setBorder(AccessibilityHelper.getFocusBorderFor(JScrollPane.class)); // give it a focus border
      }
      if (e.getSource() == getDesktopPane() || e.getSource() instanceof ScrolledDesktopPane) {
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getTreeControl().getSelectionPath().getLastPathComponent();
        String strPath = getNodeIdentifier(selectedNode);
        String strContainer = getContainer(strPath);
        int nSelectedLevel = selectedNode.getLevel();
        DeskPanel aDeskPanel = findDesktop(strContainer);

        switch (nSelectedLevel) {
          case 0: // select root level
            getDesktopPane().setBorder(AccessibilityHelper.getFocusBorderFor(JPanel.class));
            break;
          case 1: // select desk
            ArrayList objectList = getDisplaysByDesk(getSelectedObject());
            if (!objectList.isEmpty()) {
              DisplayObject displayObject = ((DisplayObject) objectList.get(0));
              displayObject.getFrame().requestFocus();
              try {
                displayObject.getFrame().setSelected(true);
              } catch (PropertyVetoException e1) {
                TraceRouter.printCallStack(TraceRouter.HEALTH, TraceRouter.ERROR);
              }
            }
            break;
          case 2: // select display
            aDeskPanel.getDeskPane().requestFocus();
            break;
          default:
            break;
        }
      }
    }

    public void focusLost(FocusEvent e) {
      // Both borders go back to empty when focus leaves, so only the focused area is framed.
      if (e.getSource() == getTreeControl()) {
        getTreeScrollPane().setBorder(new EmptyBorder(0,0,0,0)); // give it no border
      }
      if (e.getSource() == getDesktopPane()) {
        getDesktopPane().setBorder(new EmptyBorder(0,0,0,0)); // give it no border
      }
    }

		}

  /**
   * TreeObject
   */
  public static class TreeObject extends JLabel {
    /**
     * Tree user object for the root and the desks, and base class of DisplayObject. toString
     * returns the label text, which JTree shows and the name lookups compare.
     */
    private static final long serialVersionUID = -7198615320558068409L;

    protected TreeObject(String newLabel) {
      super(newLabel);
    }

        @Override
        public String toString() {
            return getText();
        }

        protected void assignProperties(TreeObject newObject) {
            if (newObject == null) {
                newObject = null;
            }
        }
  }

    /**
     * Used by the import and export file choosers. It shows readable, non-hidden directories and
     * files whose extension is "xml" in any letter case.
     */
    private class XMLFileFilter extends FileFilter {
/**
 * Method accept
 *
 * @param     File   
 * @return    boolean
 */
public boolean accept(File file)
{
  // Hidden or unreadable entries are rejected first. Readable directories are always shown so the
  // user can move through them; files need the extension "xml".
  String strExtension = getExtension(file);

  if (!file.isHidden() && file.canRead())
  {
    if (file.isDirectory())
    {
      return true;
    }
  }
  else
  {
    return false;
  }
  if (strExtension != null)
  {
    if (strExtension.equalsIgnoreCase("xml"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  return false;
}

        @Override
        public String getDescription() {
            return resNLSB1.getString("SYSHLTH_XML_FILES");

        }

        /*
         * Get the extension of a file.
         */
        public String getExtension(File file) {
            // The extension is taken after the last dot of the whole path, and only when that dot
            // is neither the first nor the last character. Example: "desks.XML" gives "xml";
            // "desks." gives null.
            String strPath = file.getPath();
            int nIndex = strPath.lastIndexOf('.');
            String strExtension = null;

            if ((nIndex > 0) && (nIndex < strPath.length() - 1)) {
                strExtension = NLSUtilities.toLowerCase(strPath.substring(nIndex + 1));
            }
            return strExtension;
        }
    }

  /**
   * Renders tree nodes with icons from ten slots loaded in the constructor, and with italics for
   * frozen views. The icon is picked from the node's place in the tree and from the view's shown
   * and system overview state.
   */
  public class HealthCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 3569152466888541775L;
	private ImageIcon[] icons = null;
    private Font fontActive = null;
    private Font fontFrozen = null;

    public HealthCellRenderer() {
      super();
      String[] iconNames = (String[])null;

      // Frozen views use the tree's default font in italics.
      fontActive = UIManager.getFont("Tree.font");
      fontFrozen = fontActive.deriveFont(Font.ITALIC);
      this.icons = new ImageIcon[10];

      // slot 0 stays without an icon
      iconNames = new String[this.icons.length];
      iconNames[1] = "/deskblue.gif";
      iconNames[2] = "/dvshow.gif";
      iconNames[3] = "/dvhide.gif";
      iconNames[4] = "/dvshowlinked.gif";
      iconNames[5] = "/dvlinked.gif";
      iconNames[6] = "/dvsysovwlink.gif";
      iconNames[7] = "/deskgreen.gif";
      iconNames[8] = "/folderopend.gif";
      iconNames[9] = "/folderclosed.gif";

      // Slot 0 has no file name and stays null. A failure loading any named icon ends construction
      // with MissingResourceException, so all nine images must be on the class path.
      for (int nCount=0; nCount<this.icons.length; nCount++) {
        if (iconNames[nCount] != null) {
          try {
            this.icons[nCount] = new ImageIcon(getClass().getResource(iconNames[nCount]));
          } catch(Exception e) {
            throw new MissingResourceException("Unable to load resource \""+iconNames[nCount]+"\" !",
                                               getClass().getName(),
                                               iconNames[nCount]);
          }
        }
      }
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean bIsSelected,
                                                  boolean bIsExpanded, boolean bIsLeaf, int nRow,
                                                  boolean bHasFocus) {
      DefaultMutableTreeNode node = null;
      TreeObject treeObject = null;

      // The font is reset on every call because one renderer component paints every row, and a
      // frozen row would otherwise leave italics behind.
      setFont(fontActive);

      if (value instanceof DefaultMutableTreeNode) {
        node = (DefaultMutableTreeNode )value;
        // Every node's user object is cast to TreeObject, and its text is also used as the
        // tooltip.
        treeObject = (TreeObject )node.getUserObject();
        setToolTipText(treeObject.getText());
        if (node.getParent() != null) {
          if (treeObject instanceof DisplayObject) {
            DisplayObject displayObject = (DisplayObject )treeObject;
            // Links under the system overview use slot 6. Other views use slot 4 or 5 when marked
            // for the system overview and slot 2 or 3 otherwise, the lower slot when shown. Desks
            // use slot 7 for the system overview desk and slot 1 for the others.
            if (node.getParent() == getSystemOverviewTreeNode()) {
              setLeafIcon(this.icons[6]);
            } else {
              if (displayObject.isVisibleInSysOvw()) {
                setLeafIcon(this.icons[(displayObject.isShown()? 4 : 5)]);
              } else {
                setLeafIcon((displayObject.isShown()? this.icons[2] : this.icons[3]));
              }
            }

            if (displayObject.isFrozen()) {
              setFont(fontFrozen);
            }

          } else {
            if (node == getSystemOverviewTreeNode()) {
              setOpenIcon(this.icons[7]);
              setClosedIcon(this.icons[7]);
              setLeafIcon(this.icons[7]);
            } else {
              setOpenIcon(this.icons[1]);
              setClosedIcon(this.icons[1]);
              setLeafIcon(this.icons[1]);
            }
          }
        } else {
          // The root has no leaf icon (slot 0 is null) and uses slots 8 and 9 when expanded and
          // collapsed.
          setLeafIcon(this.icons[0]);
          setOpenIcon(this.icons[8]);
          setClosedIcon(this.icons[9]);
        }
      }

      // The icons are set before calling super, because DefaultTreeCellRenderer picks the leaf,
      // open or closed icon from these properties.
      return super.getTreeCellRendererComponent(tree, value, bIsSelected, bIsExpanded,
                                                 bIsLeaf, nRow, bHasFocus);
    }
  }

  /**
   * Holds cloned configurations and optional PropertySets keyed by clone. The contents type
   * records the platform of the frame that copied, so verifyClipboardType refuses a paste into a
   * frame of the other platform.
   */
  private abstract class ClipboardObject {

    private ArrayList data = null;
    private HashMap properties = null;
    private String strContentsType = null;



		protected ClipboardObject(ArrayList newData) {
			super();
			this.data = newData;
			// The type is "zos" when isZOS is true for this frame's system info, otherwise "uwo".
			this.strContentsType = DSExtractor.isZOS(getSystemInfo()) ? "zos" : "uwo";
		}

    protected ClipboardObject(ArrayList newData, HashMap newProperties) {
      this(newData);

      this.properties = newProperties;
    }

    protected ArrayList getData() {
      return this.data;
    }



		/**
		 * A null list and an empty list both count as having no data.
		 */
		protected boolean hasData() {
			if (this.data != null && !this.data.isEmpty())
				return true;
			else
				return false;
		}

    protected HashMap getProperties() {
      return this.properties;
    }



		protected boolean hasProperties() {
			if (this.properties != null && !this.properties.isEmpty())
				return true;
			else
				return false;
		}

    protected String getContentsType() {
      return this.strContentsType;
    }
  }

  private class ClipboardDesk extends ClipboardObject {

    /**
     * Name of the copied desk; pasteIntoSelectedNode uses it as the new desk's name, asking for
     * another one if it already exists.
     */
    private String strText = null;

    protected ClipboardDesk(String newText, ArrayList newData) {
      this(newText, newData, null);
    }

    protected ClipboardDesk(String newText, ArrayList newData, HashMap newProperties) {
      super(newData, newProperties);

      this.strText = newText;
    }

    protected String getText() {
      return this.strText;
    }
  }

  private class ClipboardDisplay extends ClipboardObject {

    /**
     * Used for copied single views. adjustClipboardMenu enables paste for it on the desk menu
     * only.
     */
    private ClipboardDisplay(ArrayList newData, HashMap newProperties) {
      super(newData, newProperties);
    }
  }
/**
 * Class DisplayObject
 */
public static class DisplayObject extends TreeObject 
{
  /**
   * Tree user object for one data view. Most of its state lives on its internal frame and data
   * view; the boolean fields cache the last value read or set, so setFrame can carry them over to
   * a replacement frame. Without a frame, getters answer false and setters do nothing, except that
   * setShown still records its flag.
   */
  private static final long serialVersionUID = 8157570201259627167L;

  private DataViewInternalFrame frame = null;

  /**
   * Starts true, so a frame attached by setFrame before any other call becomes visible.
   */
  private boolean bIsShown = true;
  private boolean bIsLegendVisible = false;
  private boolean bIsReportVisible = false;
  private boolean bIsGroupLegendVisible = false;
  private boolean bIsMemberListVisible = false;

/**
 * Class DisplayObject.PropertySet
 */
public static class PropertySet 
{
  /**
   * Detached copy of a display's flags. copySelectedNode stores one per cloned configuration, so a
   * pasted view gets the same legend, report, member list, frozen and group view state as its
   * source.
   */
  private boolean bIsShown = true;
  private boolean bIsLegendVisible = false;
  private boolean bIsReportVisible = false;
  private boolean bIsGroupLegendVisible = false;
  private boolean bIsMemberListVisible = false;
  private boolean bIsFrozen = false;
  private boolean bIsGroupView = false;

  protected PropertySet(boolean bShown, 
                        boolean bLegendVisible, boolean bReportVisible, 
                        boolean bGroupLegendVisible, boolean bMemberListVisible, 
                        boolean bFrozen, boolean bGroupView)
  {
    bIsShown = bShown;
    bIsLegendVisible = bLegendVisible;
    bIsReportVisible = bReportVisible;
    bIsGroupLegendVisible = bGroupLegendVisible;
    bIsMemberListVisible = bMemberListVisible;
    bIsFrozen = bFrozen;
    bIsGroupView = bGroupView;
  }

  /**
   * Applies the stored properties to the given display object.
   */
  public void assignProperties(DisplayObject target)
  {
    // Each call forwards to the target's frame, so the target must already have one;
    // pasteIntoSelectedNode calls this after addDisplay has attached it.
    target.setShown(bIsShown);
    target.showLegend(bIsLegendVisible);
    target.showReport(bIsReportVisible);
    target.showGroupLegend(bIsGroupLegendVisible);
    target.showMemberList(bIsMemberListVisible);
    target.setFrozen(bIsFrozen);
    target.setGroupView(bIsGroupView);
  }
}
/**
 * Returns a snapshot of the current display properties.
 */
public PropertySet getPropertySet()
{
  // Each getter used here also refreshes the display's cached fields as a side effect.
  return new PropertySet(isShown(), isLegendVisible(), isReportVisible(), isGroupLegendVisible(), 
                         isMemberListVisible(), isFrozen(), isGroupView());
}
  protected DisplayObject(String newLabel)
  {
    super(newLabel);

    TraceRouter.println(TraceRouter.HEALTH, TraceRouter.CALL,
                        "GUI: DisplayObject( label )");
  }
/**
 * method setShown: Sets the internal state and forwards it to the frame if set
 *
 * @param     boolean   
 */
protected void setShown(boolean bNewState)
{
  // The flag is kept even without a frame, so setFrame can apply it when a frame arrives later.
  bIsShown = bNewState;

  if (getFrame() != null)
  {
    DataViewInternalFrame dvFrame = getFrame();
    if (dvFrame.isVisible() != bIsShown)
    {
      dvFrame.setVisible(bIsShown);
    }
  }
 
}
protected void setFrozen(boolean bIsFrozen)
{
  TraceRouter.println(TraceRouter.HEALTH, TraceRouter.CALL, 
                      "GUI: DisplayObject.setFreeze( "+
                      (bIsFrozen ? "True" : "False")+" )");
  // Frozen state is held only by the data view. Without a frame the request is dropped and traced
  // as an error.
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    dataView.freeze(bIsFrozen);
    TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, 
                        "GUI: Passed freeze to dataview");
  }
  else
  {
    TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, 
                        "GUI: frame of displayObject not set!!!");
  }
}
/**
 * method isShown: Returns the frame's visibility and stores it in the internal state,
                   or false if no frame is set.
 */
protected boolean isShown()
{
  // Reads the frame's live visibility and refreshes the cache. Without a frame it answers false,
  // whatever the cached flag says.
  if (getFrame() != null)
  {
    DataViewInternalFrame dvFrame = getFrame();
    bIsShown = dvFrame.isVisible();
    return bIsShown;
  }
  return false;
}
protected boolean isFrozen()
{
  boolean ret = false;
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    ret = dataView.isFrozen();
  }
  else
  {
    TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, 
                        "GUI: DisplayObject.isFrozen: No frame set!!!");
  }

  return ret;
}
/**
 * method isLegendVisible: Returns the data view's legend state and stores it in the internal state,
                           or false if no frame is set.
 */
protected boolean isLegendVisible()
{
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    bIsLegendVisible = (dataView.isLegendVisible());
    return bIsLegendVisible;
  }
  return false;
}
protected boolean isEditable()
{
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    DataViewConfiguration cfgDV = dataView.getConfiguration();
    return cfgDV.isEditable();
  }
  return false;
}
/**
 * method isReportVisible: Returns the data view's report state and stores it in the internal state,
                           or false if no frame is set.
 */
protected boolean isReportVisible()
{
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    bIsReportVisible = (dataView.isReportVisible());
    return bIsReportVisible;
  }
  return false;
}
protected boolean isGroupLegendVisible()
{
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    bIsGroupLegendVisible = (dataView.isGroupLegendVisible());
    return bIsGroupLegendVisible;
  }
  return false;
}
protected boolean isMemberListVisible()
{
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    bIsMemberListVisible = (dataView.isGroupMemberListVisible());
    return bIsMemberListVisible;
  }
  return false;
}

/**
 * Marks the data view's configuration as visible (or not) in the system overview.
 */
public void setVisibleInSysOvw(boolean val) {
  // Writes "yes" or "no" into the configuration's root element, where isSystemOverviewConfig reads
  // it back. Without a frame the call has no effect.
  if (frame != null) {
    DataView dataView = frame.getDataView();
    Element confElem = dataView.getConfiguration().getRootElement();
    confElem.setAttribute("visibleinsysovw", val?"yes":"no");
  }
}

protected boolean isVisibleInSysOvw() {
  boolean ret = false;
  // Delegates to the static configuration test with no database filter, so only the attribute
  // decides.
  if (frame != null && frame.getDataView() != null) {
    ret = SystemHealth.isSystemOverviewConfig(frame.getDataView().getConfiguration(),null);
  }
  return ret;
}

/**
 * method showLegend: Forwards the call to the frame, sets the internal state to the parameter's state.
 */
protected void showLegend(boolean bShow)
{
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    dataView.showLegend(bShow);
    bIsLegendVisible = bShow;
  }
}
/**
 * method showReport: Forwards the call to the frame, sets the internal state to the parameter's state.
 */
protected void showReport(boolean bShow)
{
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    dataView.showReport(bShow);
    bIsReportVisible = bShow;
  }
}
protected void showGroupLegend(boolean bShow)
{
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    dataView.showGroupLegend(bShow);
    bIsGroupLegendVisible = bShow;
  }
}
protected void showMemberList(boolean bShow)
{
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    dataView.showGroupMemberList(bShow);
    bIsMemberListVisible = bShow;
  }
}
protected void setMemberOrder(String[] order)
{
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    dataView.setMemberOrder(order);
  }
}
protected String[] getMemberOrder()
{
  // Never returns null: without a frame or without an order an empty array is returned, which the
  // loops in initialize and storeSettings handle.
  String[] ret = (String[]) null;
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    ret = dataView.getMemberOrder();
  }
  if (ret==null) ret = new String[0];
  return ret;
}
protected void setMemberVisible(String memberName, boolean state)
{
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    dataView.setMemberVisible(memberName, state);
  }
}
protected boolean isMemberVisible(String memberName)
{
  boolean ret = false;
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    ret = dataView.isMemberVisible(memberName);
  }
  return ret;
}
protected boolean isGroupView()
{
  boolean ret = false;

  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    ret = dataView.isGroupView();
  }
  return ret;
}
protected void setGroupView(boolean bGroupView)
{
  if (getFrame() != null)
  {
    DataView dataView = getFrame().getDataView();
    dataView.setGroupView(bGroupView);
  }
}
/**
 * method setFrame: attaches a frame to an object and sets its properties.
 */
protected void setFrame(DataViewInternalFrame newFrame)
{
  // A replacement frame takes over the old frame's bounds and its legend and report state; a first
  // frame gets no bounds here. Visibility comes from the cached shown flag, so a display marked
  // hidden attaches its frame hidden. A null or identical frame only sets the reference.
  TraceRouter.println(TraceRouter.HEALTH, TraceRouter.CALL,
                      "GUI: DisplayObject.setFrame()");
  DataView newDataView;
  DataViewInternalFrame oldFrame;
  DataView oldDataView;
  Rectangle bounds = null;

  if ((newFrame != null) && (newFrame != getFrame()))
  {
    newDataView = newFrame.getDataView();

    TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE,
                        "GUI: Attaching frame "+newFrame.getTitle());

    if (getFrame() != null)
    {
      // get old frame's dataview
      oldFrame = getFrame();

      oldDataView = oldFrame.getDataView();

      bIsLegendVisible = oldDataView.isLegendVisible();
      bIsReportVisible = oldDataView.isReportVisible();
      bounds = oldFrame.getBounds();
    }

    // take over the old frame's bounds
    if (bounds != null)
    {
      newFrame.setBounds(bounds);
    }

    // adjust the frame and data view to the internal properties
    newFrame.setVisible(bIsShown);
    newDataView.showLegend(bIsLegendVisible);
    newDataView.showReport(bIsReportVisible);

  }
  else
  {
    TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE,
                        "GUI: frame is null or same");
  }

  // set the new frame
  frame = newFrame;
}
/**
 * method getFrame: Returns the internal reference to the frame if set or null if not.
 */
protected DataViewInternalFrame getFrame()
{
  return frame;
}
  /**
 * method setText: Sets the text in the label and the frame's title if a frame is attached. 
   */
  public void setText(String strText)
  {
    // Keeps the tree label and the internal frame title equal; dialogDisposed and the rename paths
    // use this when a view's name changes.
    super.setText(strText);

    if (getFrame() != null)
    {
      JInternalFrame theFrame = (JInternalFrame) getFrame();
      theFrame.setTitle(strText);
    }
  }
protected void adjustProperties()
{
  // pass properties to flags from dataview or frame
  bIsShown = isShown();
  // storeSettings calls this through adjustProperties before it saves the shown state, so the
  // cache matches the frame.
  bIsLegendVisible = isLegendVisible();
  bIsReportVisible = isReportVisible();
}
/**
 * method setSelected: Select(de-select) the frame if a frame is referenced.
 */
protected void setSelected(boolean bNewSelected)
{
  JInternalFrame theFrame;
  if (getFrame() != null)
  {
    theFrame = (JInternalFrame) getFrame();
    // The frame is brought to the front before it is selected, so the view ends up on top of its
    // desk. A vetoed selection is ignored.
    if (bNewSelected)
    {
      theFrame.moveToFront();
    }
    try
    {
      theFrame.setSelected(bNewSelected);
    }
    catch (PropertyVetoException e)
    {
    }
  }
}
/**
 * method isSelected: returns the state of the frame's selected property if a frame is referenced.
 */
protected boolean isSelected()
{
  JInternalFrame theFrame;
  if (getFrame() != null)
  {
    theFrame = (JInternalFrame) getFrame();
    return theFrame.isSelected();
  }
  return false;
}
}
/**
 * Class DeskPanel
 */
private class DeskPanel extends JPanel
{
  /**
   * One card of the desktop pane: a bold desk-name label above a scrolling desktop that holds the
   * desk's internal frames. The label text is the name findDesktop compares, so renameTreeObject
   * changes the label and adds the card again under the new name.
   */
  private static final long serialVersionUID = 6310687480430294087L;

  private JLabel label = null;
  private JScrollPane scroller = null;
  private ScrolledDesktopPane desktop = null;

protected DeskPanel()
{
  this("");
}
protected DeskPanel(String strName)
{
  setDeskName(strName);
  initialize();
}
protected void setDeskName(String strName)
{
  // Stored trimmed, so findDesktop's trimmed, case-insensitive comparison matches names typed with
  // spaces around them.
  getLabel().setText(strName.trim());
}
protected String getDeskName()
{
  return getLabel().getText();
}
protected JLabel getLabel()
{
  if (label == null)
  {
    label = new JLabel();

    label.setFont(new Font("Dialog", 1, 16));
    label.setHorizontalAlignment(SwingConstants.LEFT);
    label.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 0));
  }
  return label;
}
 private JScrollPane getScrollPane()
 {
   if (scroller == null)
   {
     scroller = new JScrollPane(getDeskPane());
   }
   return scroller;
 }
private void initialize()
{
  setLayout(new BorderLayout());
  add(getLabel(), BorderLayout.NORTH);
  add(getScrollPane(), BorderLayout.CENTER);
}
/**
 * Method getDeskPane: Returns the encapsulated desktop and initializes it if necessary.
 */
protected ScrolledDesktopPane getDeskPane()
{
  if (desktop == null)
  {
    desktop = new ScrolledDesktopPane();
    desktop.setName("Desktop_"+getDeskName());
    desktop.setBackground(UIManager.getColor("window.background"));
    desktop.setRequestFocusEnabled(true);
    // Focus events from the inner desktop reach focusGained, which treats any ScrolledDesktopPane
    // like the outer desktop pane.
    desktop.addFocusListener(getEventListener());
    desktop.getAccessibleContext().setAccessibleName("System Health, ScrolledDesktopPane");
  }

  return desktop;
}
}
/**
 * Class RefreshRateHandler
 */
private class RefreshRateHandler implements ContentChangeListener
{
  /**
   * Attached by getTimeVerifier_old to the refresh rate field. The auto refresh menu item is
   * looked up once and then enabled only while the interval is at least six seconds.
   */
  AbstractButton menu = null;

/**
 * method contentChanged: Reacts on the component the controller was set to.
 */
public void contentChanged(JTextField field)
{
  enableButtons(getSecondsInt() >= 6);
}

private void enableButtons(boolean bEnable)
{
  // get menu if not already done
  if (menu == null)
  {
    menu = (AbstractButton) getComponentByCommand(getJMenuBar(), "view.autorefresh");
  }

  // set menu to reflect new status
  menu.setEnabled(bEnable);
}

}
/**
 * Class ErrorWrappingClusterValueRequester
 */
private class ErrorWrappingClusterValueRequester extends ClusterValueRequester {
  
  /**
   * Remembers failures per request key, so a key that failed once returns its error marker without
   * another host call for the life of this requester. Results are either the values or a
   * two-element array of "_ERR_CVR_" and a message, which fillTemplate recognises.
   */
  private HashMap m_errorList = null;
  
  public ErrorWrappingClusterValueRequester(Subsystem subsys) {
    super(subsys);
  }
  
  /**
   * Returns the cluster values, or an error marker array if the request failed (now or earlier).
   */
  public String[] getClusterValues(String strRequestKey) {
    
    String[] ret = (String[]) null;
    
    if (m_errorList != null) {
      String msg = (String) m_errorList.get(strRequestKey);
      if (msg != null) {
        ret = new String[]{"_ERR_CVR_",msg};
      }
    }
    
    if (ret==null) {
      try {
        ret = super.getClusterValues(strRequestKey);
      } catch (HostConnectionException hce) {
        String msg = null;
        // timeouts get a special marker, return code 8 / reason 42 leaves the message empty
        if (hce.getReturnCode()==255 && hce.getReasonCode()==13) {
          msg = "_ERR_TIMEOUT_";
        } else if (hce.getReturnCode()==8 && hce.getReasonCode()==42) {
          // no message for this error
        } else {
          msg = hce.getMessage();
        }
        // mark this error
        ret = new String[]{"_ERR_CVR_",msg};
        // The map is created with the first failure.
        if (m_errorList==null) m_errorList = new HashMap();
        m_errorList.put(strRequestKey, msg);
      }
    }
    
    return ret;
  }
}
/**
 * Class EventConsumer
 */
private class EventConsumer implements MessageConsumer
{
/**
 * Refreshes the data sharing group selection when a refresh message for this subsystem arrives.
 */
public boolean consumeMessage(Message aMsg)
{
  // Registered in initialize under this subsystem's refresh message type. Unlike EventListener's
  // handler it also refills the combo in history mode, makes the combo visible and shows the
  // active partition set name. It returns false for every other type.
  Subsystem aSubsystem = ((SubsystemFrameKey) getFrameKey()).getSubsystem();
  String[] sharingGroup = null;
  String selectedMember = null;

  if (aMsg.getMessageType().equalsIgnoreCase(aSubsystem.getLogicName()+"type_refreshdsg"))
  {
    sharingGroup = getDSMembers();
    selectedMember = (String) getSnapshotToolBar().getDSGComboBox().getSelectedItem();

    getSnapshotToolBar().fillDSGComboBox(selectedMember, sharingGroup);

    getSnapshotToolBar().getDSGComboBox().setVisible(true);

    if ((aSubsystem.isUWO() || aSubsystem.isV3Server()) && PartitionSetUtilities.isMultiPartitionSystem(aSubsystem))
    {
      getSnapshotToolBar().getMemberSelectPanel().setPartitionLabelName(PartitionManager.getInstance().getModel(aSubsystem).getActivePartitionSet().getName());
    }

    getSnapshotToolBar().validate();
    getSnapshotToolBar().repaint();
    

    return true;
  }
  return false;
}
}
public SystemHealth(PMFrame parent, FrameKey uniqueKey, HashMap aSystemInfo)
{
  // System info must be set before initialize, which reads the platform from it to pick menus,
  // toolbars and configuration files.
  super(parent, uniqueKey);

  setSystemInfo(aSystemInfo);
  initialize();
  
  // keeps the notice string in the class file
  String sLicense = "Licensed Materials - Property of IBM\n" +
                    "5724-F89\n" +
                    "5724-F90\n" +
                    "5655-J49\n" +
                    "5655-J50\n" +
                    "5697-H82\n\n" + 
                    "(C) Copyright IBM Corp. 1985, 2009.\n";

  sLicense.length();
}
/**
 * show the frame.
 */
public void show()
{
  // A frame without stored configurations shows the introduction dialog once the frame is visible.
  super.show();

  if (getConfigurationManager().getConfigurationNames().length == 0)
  {
    showIntroduction();
  }
}
/**
 * method addDesk: Adds a desktop as a new frame.
 */
protected void addDesk(String strName)
{
  // create an entry in the tree if necessary
  DefaultMutableTreeNode newNode = getDeskNode(strName);

  // expand the desk node
  getTreeControl().expandPath(new TreePath(newNode.getPath()));

  // refresh tree's root
  refreshTree((DefaultMutableTreeNode) newNode.getParent());

  // get the desktop to activate it
  getDesktop(strName);

  // getDesktop creates the desk's card when none exists, and the repaint shows it. storeSettings
  // then persists the desk name, so an empty desk is recreated on the next start.
  getCenterPanel().repaint();

  // trigger storage of the new configuration
  storeSettings();
}
/**
 * Adds a tree node and a frame for the given data view configuration.
 */
private DefaultMutableTreeNode addDisplay(DataViewConfiguration dvCfg)
{
  // The view node is added under the desk named by the path's container, creating that desk node
  // if needed, and a new frame goes onto the matching desk panel, which is created if missing.
  // Group view follows the combo box; any error reading it leaves the frame in normal view.
  // Callers refresh the tree afterwards.
  String strPath = dvCfg.getName();
  String strContainer = getContainer(strPath);
  DefaultMutableTreeNode displayNode = null;
  DefaultMutableTreeNode containerNode = getDeskNode(strContainer);
  DataViewInternalFrame frame = null;

  displayNode = createDisplayNode(strPath);
  containerNode.add(displayNode);

  // if the return object was added to the tree
  if (displayNode.getUserObject() instanceof DisplayObject)
  {
    DisplayObject display = (DisplayObject) displayNode.getUserObject();
    frame = createFrame(dvCfg, true);
    // get the DS group view property of the frame
    boolean groupView = false;
    try
    {
      groupView = getSnapshotToolBar().getDSGComboBox().isGroupViewSelected();
      if ( groupView )
      {
        frame.getDataView().setGroupView(groupView);
        display.setGroupView(groupView);
      }
    }
    catch (Throwable e) {}

    // setFrame applies the cached shown flag, set true by createDisplayNode, to the new frame.
    display.setFrame(frame);
    getDesktop(strContainer).getDeskPane().add(frame);
  }

  getTreeControl().expandPath(new TreePath(containerNode.getPath()));

  return displayNode;
}

/**
 * Collects the display objects of all desks except the system overview that are marked for the system overview.
 */
private ArrayList getDisplayObjectsVisibleInSysOvw()
{
  // Only direct children of desks other than the system overview are checked, in tree order. That
  // order is the order of links that addSysOvwLink builds.
  DefaultMutableTreeNode sysovwNode = getSystemOverviewTreeNode();
  DefaultTreeModel treeModel = (DefaultTreeModel)getTreeControl().getModel();
  DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeModel.getRoot();
  ArrayList ret = new ArrayList();
  
  for (int i=0; i<rootNode.getChildCount(); i++) {
    TreeNode child = rootNode.getChildAt(i);
    if (child != sysovwNode && child instanceof DefaultMutableTreeNode) {
      DefaultMutableTreeNode deskNode = (DefaultMutableTreeNode)child;
      for (int j=0; j<deskNode.getChildCount(); j++) {
        TreeNode dvNode = deskNode.getChildAt(j);
        if (dvNode instanceof HealthTreeNode) {
          DisplayObject disp = (DisplayObject)((HealthTreeNode)dvNode).getUserObject();
          if (disp.isVisibleInSysOvw()) ret.add(disp);
        }
      }
    }
  }
  
  return ret;
}

/**
 * Synchronizes the system overview links with the displays marked for the system overview.
 */
protected void adjustSystemOverviewLinks() 
{
  // Compares by configuration reference. Links whose configuration is no longer marked are
  // disposed and removed from both controllers; marked configurations without a link get one.
  // Example: marked A and B with existing links for B and C removes C, keeps B and adds A. The
  // tree is refreshed only when something changed.
  DefaultMutableTreeNode sysovwNode = getSystemOverviewTreeNode();
  DeskPanel sysovwDesk = findDesktop(resNLSB1.getString("GRAPH_SYSOVW"));
  ArrayList targetConfigs = new ArrayList();
  ArrayList keepConfigs = new ArrayList();
  ArrayList removeNodes = new ArrayList();
  boolean changed = false;

  Iterator dataViewIter = getDisplayObjectsVisibleInSysOvw().iterator();
  while (dataViewIter.hasNext()) {
    targetConfigs.add(((DisplayObject)dataViewIter.next()).getFrame().getDataView().getConfiguration());
  }

  // check existing sysovw links
  for (int nodeIndex=0; nodeIndex<sysovwNode.getChildCount(); nodeIndex++) {
    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)sysovwNode.getChildAt(nodeIndex);
    if (dmtn.getUserObject() instanceof DisplayObject) {
      DisplayObject disp = (DisplayObject)dmtn.getUserObject();
      DataViewConfiguration conf = disp.getFrame().getDataView().getConfiguration();
      if (!targetConfigs.contains(conf)) {
        // remove this deprecated link
        sysovwDesk.getDeskPane().remove(disp.getFrame());
        getController().removeConsumer(disp.getFrame().getDataView());
        getHistoryController().removeConsumer(disp.getFrame().getDataView());
        disp.getFrame().dispose();
        removeNodes.add(dmtn);
      } else {
        keepConfigs.add(conf);
      }
    }
  }
  
  // remove newly deprecated links
  Iterator removeIter = removeNodes.iterator();
  while (removeIter.hasNext()) {
    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)removeIter.next();
    DisplayObject display = (DisplayObject)dmtn.getUserObject();
    dmtn.removeFromParent();
    // REMOVE is sent without the system overview test, because the configuration is usually no
    // longer marked at this point.
    sendConfigurationMessage(false, "REMOVE", display.getFrame().getDataView().getConfiguration().getName());
    changed = true;
  }
  
  // add new links from non-link configs
  Iterator targetIter = targetConfigs.iterator();
  while (targetIter.hasNext()) {
    DataViewConfiguration targetConf = (DataViewConfiguration)targetIter.next();
    if (!keepConfigs.contains(targetConf)) {
      addSysOvwLink(targetConf);
      changed = true;
    }
  }
  
  // update the system overview tree node if anything changed
  if (changed) {
    getTreeControl().expandPath(new TreePath(sysovwNode.getPath()));
    refreshTree(sysovwNode);
  }
}

  /**
   * This method adds a new link to system overview.
   * 
   * @param linkedConf  The configuration of the display to be linked.
   */
  private void addSysOvwLink(DataViewConfiguration linkedConf) {
    // The link is a second, non-closable frame on the same configuration object, placed on the
    // system overview desk. After the new node is added, every link node is taken out and added
    // back in the order of the marked displays. Example: marked displays X and Y with links Y then
    // X give links X then Y. A link whose configuration is not among the marked displays is not
    // added back.
    DefaultMutableTreeNode sysovwNode = getSystemOverviewTreeNode();
    DeskPanel sysovwDesk = findDesktop(resNLSB1.getString("GRAPH_SYSOVW"));
    if (sysovwDesk != null && sysovwNode != null && linkedConf != null) {
      String displayName = MessageFormat.format(resNLSB1.getString("SYSHLTH_FULLFORMAT"),
                                                new Object[] {getContainer(linkedConf.getName()),
                                                              getName(linkedConf.getName())});
      DisplayObject newDisplayObject = new DisplayObject(displayName);
      HealthTreeNode newNode = new HealthTreeNode(newDisplayObject);
      DataViewInternalFrame newFrame = null;
      // The marked list is taken before the new node is added; it decides the order below.
      ArrayList visibleNodes = getDisplayObjectsVisibleInSysOvw();
      sysovwNode.add(newNode);
      newFrame = createFrame(linkedConf, false);
      newFrame.setClosable(false);
      try {
        boolean groupView = getSnapshotToolBar().getDSGComboBox().isGroupViewSelected();
        newFrame.getDataView().setGroupView(groupView);
        newDisplayObject.setGroupView(groupView);
      }
      catch (Throwable t) {};
      newDisplayObject.setFrame(newFrame);
      sysovwDesk.getDeskPane().add(newFrame);
      // A new link is always shown and unfrozen, whatever state its source view is in.
      newDisplayObject.setShown(true);
      newDisplayObject.setFrozen(false);
      
      if (sysovwNode.getChildCount() > 1) {
        ArrayList sortNodes = new ArrayList();
        for (int i = 0; i < sysovwNode.getChildCount(); i++) {
          TreeNode node = sysovwNode.getChildAt(i);
          if (node instanceof HealthTreeNode) {
            sortNodes.add(node); 
          }
        }
        Iterator i = sortNodes.iterator();
        while (i.hasNext()) {
          ((HealthTreeNode)i.next()).removeFromParent();
        }
        for (int visibleIndex = 0; visibleIndex < visibleNodes.size(); visibleIndex++) {
          DisplayObject disp = (DisplayObject)visibleNodes.get(visibleIndex);
          for (int sortIndex = 0; sortIndex < sortNodes.size(); sortIndex++) {
            HealthTreeNode sortNode = (HealthTreeNode)sortNodes.get(sortIndex);
            if (((DisplayObject)sortNode.getUserObject()).getFrame().getDataView().getConfiguration() ==
                disp.getFrame().getDataView().getConfiguration()) {
              sysovwNode.add(sortNode);
              sortNodes.remove(sortIndex);
              break;
            }
          }
        }
      }
      getTreeControl().expandPath(new TreePath(sysovwNode.getPath()));
      refreshTree(sysovwNode);
    }
  }

  /**
   * This method adjusts the Clipboard menu according to the actual contents.
   */
  protected void adjustClipboardMenu() {
    // Both paste entries are disabled first, then at most one is enabled when the platform
    // matches: a copied desk enables paste on the root menu, a copied view enables paste on the
    // desk menu.
    Object clipboardContents = StaticClipboard.getContents();
    getComponentByCommand(getMenu(0), "desksfolder.paste").setEnabled(false);
    getComponentByCommand(getMenu(1), "desk.paste").setEnabled(false);
    if (clipboardContents instanceof ClipboardObject) {
      ClipboardObject clipboardObject = (ClipboardObject)clipboardContents;
      if (verifyClipboardType(clipboardObject)) {
        if (clipboardContents instanceof ClipboardDesk) {
          getComponentByCommand(getMenu(0), "desksfolder.paste").setEnabled(true);
        }
        else if (clipboardContents instanceof ClipboardDisplay) {
          getComponentByCommand(getMenu(1), "desk.paste").setEnabled(true);
        }
      }
    }
  }

  /**
   * @see com.ibm.db2pm.framework.basic.CommonPMFrame#buildWindowSubMenuContent()
   */
  @Override
  public void buildWindowSubMenuContent() {
    // After the base class has built the window menu, the context menu for the selected node's
    // level goes back into slot 1. Without a selection nothing is installed.
    super.buildWindowSubMenuContent();
    if (getTreeControl().getSelectionPath() == null) {
      return;
    }
    DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)getTreeControl().getSelectionPath().getLastPathComponent();
    int nSelectedLevel = selectedNode.getLevel();
    XMLMenu menu = getMenu(nSelectedLevel);
    setSelectedMenu(menu);
  }

  /**
   * Copies a selected node. If a desk is selected, all displays of the desk are copied.
   */
  protected void copySelectedNode() {

    // Each configuration is cloned through createVolatile and renamed to its bare view name, so a
    // paste can place it into any desk. Each display's PropertySet is stored under its clone. A
    // selected view gives a ClipboardDisplay; any other selected node gives a ClipboardDesk named
    // after it.
    TreeObject treeObject;
    treeObject = getSelectedObject();

    if (treeObject != null) {
      ClipboardObject clipboardObject = null;
      ArrayList displays = null;
      ArrayList clones = null;
      HashMap properties = null;
      if (treeObject instanceof DisplayObject) {
        displays = new ArrayList();
        displays.add(treeObject);
      }
      else {
        displays = getDisplaysByDesk(treeObject);
      }
      Iterator allDisplays = displays.iterator();
      while (allDisplays.hasNext()) {
        DisplayObject displayObject = (DisplayObject)allDisplays.next();
        DataViewConfiguration dvCfg = getDataViewConfiguration(displayObject);
        String strName = getName(dvCfg.getName());
        DataViewConfiguration clonedCfg = getConfigurationManager().createVolatile(dvCfg);
        clonedCfg.setName(strName);
        if (clones == null) {
          clones = new ArrayList();
        }
        clones.add(clonedCfg);
        if (properties == null) {
          properties = new HashMap();
        }
        properties.put(clonedCfg, displayObject.getPropertySet());
      }
      if (treeObject instanceof DisplayObject) {
        clipboardObject = new ClipboardDisplay(clones, properties);
      }
      else {
        clipboardObject = new ClipboardDesk(treeObject.getText(), clones, properties);
      }
      StaticClipboard.setContents(clipboardObject);
    }
  }

  /**
   * Creates a new data view internal frame. If the baseFrame indicator is false, then
   * the frame title holds the container and the name because in this case the internal
   * frame is the link in the system overview.
   * 
   * @param dvCfg  The data view configuration.
   * @param baseFrame A false value indicates that the frame is the link in system overview.
   * @return DataViewInternalFrame.
   */
  private DataViewInternalFrame createFrame(DataViewConfiguration dvCfg, boolean baseFrame) {

    // Adds the frame's listeners, registers its data view with both controllers and sets its delta
    // length for the current mode. Only base frames get the component listener, so hiding a link
    // does not change the tree. In group or global view, a CIM view, or a view hidden in global
    // view while GLOBAL is monitored, shows an information label instead of the chart. In history
    // mode the current slot is read again so the new view gets data.
    DataViewInternalFrame dvFrame = new DataViewInternalFrame(dvCfg, getDataViewGroupMembers());
    DataView dataView = dvFrame.getDataView();
    String monitored = null;
    String strName = null;
    dvFrame.setFrameIcon(new ImageIcon(getClass().getResource("/dataview16.gif")));
    dvFrame.addInternalFrameListener(getEventListener());
    if (baseFrame) {
      strName = getName(dvCfg.getName());
      dvFrame.addComponentListener(getEventListener());
    }
    else {
      strName = MessageFormat.format(resNLSB1.getString("SYSHLTH_FULLFORMAT"),
                                     new Object[] {getContainer(dvCfg.getName()),
                                                   getName(dvCfg.getName())});
    }
    dvFrame.setRequestFocusEnabled(true);
    dvFrame.addFocusListener(getEventListener());
    dvFrame.addKeyListener(getEventListener());
    dvFrame.setTitle(strName);
    dvFrame.setClosable(true);
    dvFrame.setMaximizable(true);
    dvFrame.setIconifiable(true);
    dvFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    dvFrame.getDataView().getChart().setLegendVisible(true);

    // in group or global view, displays flagged for CIM or hidden in global view show a notice instead
    if ((monitored=getController().getMonitoredObject())!=null &&
        (PartitionSetUtilities.isGroupView(monitored) ||
         PartitionSetUtilities.isGlobalView(monitored))) {
      String cim = dvCfg.getRootElement().getAttribute("cim");
      String hg = dvCfg.getRootElement().getAttribute("hideglobal");
      if (NLSUtilities.toLowerCase(cim).startsWith("y")) {
        dvFrame.setContentPane(createNoCIMLabel());
      }
      else if (NLSUtilities.toLowerCase(hg).startsWith("y") &&
               monitored.equalsIgnoreCase("GLOBAL")) {
        dvFrame.setContentPane(createNoGlobalViewLabel());
      }
    }

    if(    (this.getFrameKey() != null)
        && (this.getFrameKey() instanceof com.ibm.db2pm.framework.basic.SubsystemFrameKey) )
      dataView.setPrintTitlePrefix(((com.ibm.db2pm.framework.basic.SubsystemFrameKey)this.getFrameKey()).getSubsystem().getLogicName() );
    
    if (dvCfg.getProcessing() == 1 &&
        dataView.getChart() instanceof ScaledChartBase) {
      ((ScaledChartBase)dataView.getChart()).setDeltaCharacterVisible(true);
    }
    dataView.addChartListener(getEventListener());
    getController().addConsumer(dataView);
    getHistoryController().addConsumer(dataView);
    dataView.setHistoryMode(isHistoryModeSelected());
    setTimeInterval(dataView);
    // For selection 91 with collection 81 the legend column takes the multiple repetition's
    // trimmed label, when that label is not blank.
    if ((dvCfg.getSelected() == 91) &&
        (dvCfg.getCollection().getSelected() == 81) &&
        (dvCfg.getCollection().getMultipleRepetition().getLabel().trim().length() > 0)) {
      dataView.setLegendColumnHeader(dvCfg.getCollection().getMultipleRepetition().getLabel().trim());
    }
    if (isHistoryModeSelected()) {
      getHistoryController().setStartingPoint(getHistoryController().getStartingPoint());
    }

    return dvFrame;
  }
  
  /**
   * Content pane for views that need CIM data while group or global view is selected. selectDSG
   * puts the data view back when that condition ends.
   */
  private JLabel createNoCIMLabel() {
    JLabel noViewLabel = new JLabel();
    noViewLabel.setName("CIM not available view");
    noViewLabel.setIcon(new ImageIcon(getClass().getResource("/DGOKINFO.GIF")));
    noViewLabel.setText(resNLSB1.getString("SYSHLTH_CIMNOTAVAILGROUPVIEW"));
    noViewLabel.setBackground(UIManager.getColor("info"));
    noViewLabel.setOpaque(true);
    noViewLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                             BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    return noViewLabel;
  }
  
  private JLabel createNoGlobalViewLabel() {
    JLabel noViewLabel = new JLabel();
    noViewLabel.setName("Global mode not available view");
    noViewLabel.setIcon(new ImageIcon(getClass().getResource("/DGOKINFO.GIF")));
    noViewLabel.setText(resNLSB1.getString("SYSHLTH_NOTAVAILGLOBAL"));
    noViewLabel.setBackground(UIManager.getColor("info"));
    noViewLabel.setOpaque(true);
    noViewLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                             BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    return noViewLabel;
  }
  
  /**
   * Returns all members to whom the data must be sent if group view
   * is active.
   * 
   * @return String[]
   */
  private String[] getDataViewGroupMembers() {
    
    // On isZOS systems the member list drops its first entry and a trailing GLOBAL entry. Example:
    // "G1 GROUP", "M1", "M2", "GLOBAL" gives "M1", "M2"; a one-entry list is kept as is. Elsewhere
    // the monitored object is resolved through the partition manager: a partition set gives each
    // partition's member string, a single partition gives the id itself. Nothing monitored gives
    // null.
    Subsystem sys = ((SubsystemFrameKey)getFrameKey()).getSubsystem();
    String[] allMembers = (String[])null;
    
    if (sys.isZOS()) {
    	// get the members from the DSG
    	allMembers = getDSMembers();
    	
    	// drop the first entry and a trailing global entry
    	if ((allMembers!=null)&&(allMembers.length>1)) {
    		String[] justMembers = (String[])null;
    		if (allMembers[allMembers.length-1].equalsIgnoreCase("GLOBAL")) {
    			// The last is the global
    			justMembers = new String[allMembers.length-2];
    		}
    		else {
    			// The last is not the global
    			justMembers = new String[allMembers.length-1];
    		}
    		System.arraycopy(allMembers, 1, justMembers, 0, justMembers.length);
    		allMembers = justMembers;
    	}
    }
    else {
      String uniqueId = getController().getMonitoredObject();
      if (uniqueId != null) {
        AbstractModelObject amo = PartitionManager.getInstance().getModelObject(uniqueId);
        if (amo instanceof PartitionSet) {
          List<String> members = new ArrayList<String>();
          for (Partition part : ((PartitionSet)amo).getPartitions_2(false)) {
            members.add(PartitionSetUtilities.getLegacyMemberString(part));
          }
          allMembers = members.toArray(new String[members.size()]);
        }
        else if (amo instanceof Partition) {
          allMembers = new String[] {uniqueId};
        }
        else {
          assert false : "Unable to get model object for <"+uniqueId+">.";
        }
      }
    }
    
    return allMembers;
  }

  /**
   * This method notifies the SystemHealth that the specified dialog was disposed
   * by the user with OK or with Cancel, depending on whether the user pressed the
   * Ok button or not.
   * 
   * @param dlg  The dialog that was disposed.
   * @return  A boolean value indicating if the dialog can be hidden (need not to be
   *          reopened with the same data). If an error is found in the dialog data
   *          (e.g. the title already exists), then false is returned.
   */
  public boolean dialogDisposed(ConfigurationDialog dlg) {

    // The dialog is found by reference among the open dialogs; its key is a desk name for a new
    // view or a full path for edited properties. On OK, a name that already exists shows an error,
    // brings the dialog to the front and returns false, so it stays open. Otherwise the view is
    // added or updated, saved and announced, and the desk and view menu entries are enabled again.
    DataViewConfiguration dvCfg = dlg.getResult();
    String strDlgPath = null;
    Iterator keys;
    String strTmp;
    boolean bHasOpenDialog = false;

    if (this.bDuringShutdown) {
      return true;
    }

    keys = getOpenDialogs().keySet().iterator();
    while (keys.hasNext()) {
      strTmp = (String)keys.next();
      if ((ConfigurationDialog)getOpenDialogs().get(strTmp) == dlg) {
        strDlgPath = strTmp;
        break;
      }
    }
    if (strDlgPath == null) {
      // Every dialog must have been registered by openDataViewDialog before it was shown.
      throw new IllegalArgumentException("Dialog not found in HashMap !");
    }
    else if (dvCfg != null) {
      // OK has been clicked
      String strContainer;
      String strName;
      String strPath;
      DataView oldDataView;
      DataViewInternalFrame oldFrame;
      DisplayObject displayObject;
      DataViewInternalFrame newFrame;
      DisplayObject sysOvwDisplay;
      ScrolledDesktopPane deskPanel;
      int nFramePosition;
      boolean groupView;
      boolean bSelected;
      MessageBox msg;
      String msgType = null;
      String confName = null;

      if (isContainer(strDlgPath)) {  // "Create new dataview"
        strContainer = strDlgPath;
        strName = dvCfg.getName();
        strPath = getPath(strContainer, strName);
        if (doesDisplayExist(strPath)) {
          msg = new MessageBox(this);
          msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, resNLSB1.getString("SYSHLTH_DV_NAME_EXISTS"));
          dlg.toFront();
          return false;
        }
        msgType = "ADD";
        confName = strPath;
        dvCfg.setName(strPath);
        refreshTree((DefaultMutableTreeNode)addDisplay(dvCfg).getParent());
      }
      else {  // "Properties of dataview"
        strContainer = getContainer(strDlgPath);
        strName = dvCfg.getName();
        strPath = getPath(strContainer, strName);
        displayObject = findDisplay(strDlgPath);
        oldFrame = getDataViewInternalFrame(displayObject);
        oldDataView = getDataView(displayObject);
        newFrame = null;
        deskPanel = findDesktop(strContainer).getDeskPane();
        nFramePosition = deskPanel.getPosition(oldFrame);
        bSelected = displayObject.isSelected();
        sysOvwDisplay = getLinkedSystemOverwiewDisplay(oldFrame);
        if (!strDlgPath.equals(strPath)) { // the name has changed
          // A change that differs only in letter case passes even though doesDisplayExist finds
          // the old view, since lookups ignore case. Example: "CPU" renamed to "Cpu".
          if (doesDisplayExist(strPath) && !strDlgPath.equalsIgnoreCase(strPath)) {// case insensitive
            msg = new MessageBox(this);
            msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, resNLSB1.getString("SYSHLTH_DV_NAME_EXISTS"));
            dlg.toFront();
            return false;
          }
          displayObject.setText(strName);
          // The old name is removed from the manager here; the configuration is stored again under
          // its new path after the branch.
          getConfigurationManager().removeConfiguration(strDlgPath);
          refreshTree(findDeskNode(strContainer));
          if (sysOvwDisplay != null) {
            sysOvwDisplay.setText(MessageFormat.format(resNLSB1.getString("SYSHLTH_FULLFORMAT"),
                                                       new Object[] {strContainer, strName}));
            refreshTree(getSystemOverviewTreeNode());
          }
        }
        dvCfg.setName(strPath);
        msgType = "CHANGE";
        confName = strPath;
        // When the structure is unchanged the existing frame and its data keep running with the
        // new configuration. Otherwise a new frame replaces the old one and starts without data.
        if (isReassignPossible(dvCfg, oldDataView.getConfiguration())) {
          oldDataView.reassignConfiguration(dvCfg);
          if (sysOvwDisplay != null) {
            sysOvwDisplay.getFrame().getDataView().reassignConfiguration(dvCfg);
          }
          if (isHistoryModeSelected()) {
            getHistoryController().setStartingPoint(getHistoryController().getStartingPoint()); // need to reload the same slot
          }
        }
        else {
          groupView = false;
          if (oldDataView != null) {
            groupView = oldDataView.isGroupView();
            getController().removeConsumer(oldDataView);
            getHistoryController().removeConsumer(oldDataView);
          }
          newFrame = createFrame(dvCfg, true);
          newFrame.getDataView().setGroupView(groupView);
          deskPanel.remove(oldFrame);
          deskPanel.add(newFrame);
          // The replacement frame takes the old frame's position in the desktop's stacking order.
          deskPanel.setPosition(newFrame, nFramePosition);
          displayObject.setFrame(newFrame);
          if (sysOvwDisplay != null) {
            // The link is rebuilt because it still shows the old frame's configuration object.
            removeSysOvwLink(sysOvwDisplay);
            addSysOvwLink(dvCfg);
          }
          displayObject.setSelected(bSelected);
        }
      }
      getConfigurationManager().store(dvCfg);
      storeConfigurations(); // wegschreiben
      storeSettings(); // wegschreiben
      if (msgType != null && confName != null) {
        // Passing true sends the message only for configurations marked for the system overview.
        sendConfigurationMessage(true, msgType, confName);
      }
      getCenterPanel().repaint();
    }
    getOpenDialogs().remove(strDlgPath);
    // The desk entries stay disabled while another dialog of the same desk is still open; the view
    // entries are enabled again unconditionally.
    bHasOpenDialog = hasOpenDialog(getContainer(strDlgPath));
// set menu items
    getComponentByCommand(getMenu(1), "desk.rename").setEnabled(!bHasOpenDialog);
    getComponentByCommand(getMenu(1), "desk.delete").setEnabled(!bHasOpenDialog);
    getComponentByCommand(getMenu(1), "desk.cut").setEnabled(!bHasOpenDialog);
    getComponentByCommand(getMenu(2), "dataview.rename").setEnabled(true);
    getComponentByCommand(getMenu(2), "dataview.delete").setEnabled(true);
    getComponentByCommand(getMenu(2), "dataview.cut").setEnabled(true);
    return true;
  }

  /**
   * Disposes the frame; the controllers are shut down in a background thread.
   */
  @Override
  public void dispose() {

    // The refresh rate is saved and the message consumers unregistered on the calling thread. The
    // rest runs on a daemon thread named "Health disposer": it marks shutdown so later errors are
    // dropped, saves settings, calls the base dispose and stops the controllers, the TOC
    // controller, the snapshot store, the migrator and the cluster requester, ignoring every
    // error.
    Runnable disposer;
    Thread dispThread = null;
    
    disposer = new Runnable() {
      public void run() {
        bDuringShutdown = true;
        StaticClipboard.removeClipboardListener(getEventListener());
        storeSettings(); // wegschreiben
        // dispose(true) is a different overload from this no-argument method, so the thread does
        // not start another disposer.
        SystemHealth.this.dispose(true);
        try {
          getController().dispose();
          getHistoryController().dispose();
          getHistoryTOCController().stop();
          getControllerConsumer().dispose();
          getMigrator().dispose();
          if(clusterValueRequester != null) clusterValueRequester.dispose();
        }
        catch (Throwable t) {
        }
      }
    };
    if (    (this.getFrameKey().getHelpID() != null)
    	  && (this.getSnapshotToolBar().getRefreshRateValue() != null) )
    	PersistenceHandler.setPersistentObject(this.getFrameKey().getHelpID(), "AutoRefreshKey", this.getSnapshotToolBar().getRefreshRateValue() ); 
      
    dispThread = new Thread(disposer);
    dispThread.setDaemon(true);
    dispThread.setName("Health disposer");
    dispThread.start();
    
    CentralMessageBroker.unregisterConsumer(
        ((com.ibm.db2pm.framework.basic.SubsystemFrameKey)this.getFrameKey()).getSubsystem().getLogicName()+"type_refreshdsg",
        getMessageConsumer());
    if (eventListener != null) {
      CentralMessageBroker.unregisterConsumer("SYSTEMHEALTH", eventListener);
      if (getSubsystem() != null) {
        CentralMessageBroker.unregisterConsumer(getSubsystem().getLogicName() + "type_refreshdsg", eventListener);
      }
    }
  }

  /**
   * Does the default action when the user performs a double click on a TreeObject
   * in the tree.
   */
  protected void doDefaultAction() {
    // For a view, a double click or ENTER opens its properties when it is shown and only shows it
    // when it is hidden. Desks and the root do nothing.
    TreeObject selectedObject = getSelectedObject();
    DisplayObject displayObject;
    if (selectedObject != null) {
      if (selectedObject instanceof DisplayObject) {
        displayObject = (DisplayObject)selectedObject;
        if (displayObject.isShown()) {
          openDataViewDialog();
        }
        else {
          displayObject.setShown(true);
        }
      }
    }
  }

  /**
   * Returns if the desk with the specified name exists.
   */
  public boolean doesDeskExist(String strDeskName) {

    // Desk names compare trimmed and ignoring case, through findDeskNode.
    DefaultMutableTreeNode deskNode = findDeskNode(strDeskName);
    if (deskNode != null) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Returns if a display with the specified path exists. A path without container
   * is resolved against the container of the current selection.
   */
  public boolean doesDisplayExist(String strPath) {

    // A bare name is joined with the container of the current selection. Example: with "Desk
    // A\CPU" selected, "Memory" is checked as "Desk A\Memory". findDisplay compares view names
    // ignoring case.
    String strContainer;
    TreeObject selectedObject;
    DefaultMutableTreeNode node;

    if (!hasContainer(strPath)) {
      selectedObject = getSelectedObject();
      if (selectedObject != null) {
        strContainer = "";
        if (selectedObject instanceof DisplayObject) {
          strContainer = getContainer(getDisplayPath((DisplayObject)selectedObject));
        }
        else {
          node = getSelectedNode();
          strContainer = getContainer(getNodeIdentifier(node));
        }
        strPath = getPath(strContainer, strPath);
      }
    }
    if (findDisplay(strPath) != null) {
      return true;
    }
    else {
      return false;
    }
  }
  
  
  /**
   * This method can be overridden to enable the history arrows.
   */
  @Deprecated
  protected void enableHistoryArrows() {

    // no implementation

  }

 

  /**
   * Exports the passed data view to HTML format and displays this
   * file in the default HTML viewer.
   *
   * @param view the data view to export
   */
  protected void exportDataViewToHTML(DataView view) {

    // The temp file lies under the user path and is named by whole seconds since the epoch. It is
    // created only if missing and deleted when the JVM exits. Export and display run even when
    // creating the file failed.
    String db2pmPath = System.getProperty("db2pm.path");
    File tmpUserDirectory = new File(CONST_SYSOVW.USER_PATH +
        File.separator + db2pmPath + File.separator + "temp");
    File temp = new File(tmpUserDirectory,
        "health_temp_" + (System.currentTimeMillis() / 1000));

    if (!temp.exists()) {
      try {
        temp.createNewFile();
        temp.deleteOnExit();
      } catch (IOException e) {
        handleExceptionPublic(e);
      }
    }

    view.exportToHTML(temp.getAbsoluteFile());
    HTMLView.displayFile(temp.getAbsoluteFile(),
        resNLSB1.getString("SYSHLTH_DATAVIEW") + view.getName());

  }

  /**
   * Exports the view configurations of the selected node to the file.
   *
   * <p>The content of the file is identical to the content of the system health
   * configuration XML file.
   *
   * @param file the file to export (write)
   */
  protected void exportSelectedNode(File file) {

    // Builds a new DOM holding the header comment lines and a dataviewconfiguration root with the
    // selected configurations, then writes it as UTF-8 with two-space indentation. A selected view
    // exports itself; a desk exports every view in it. Errors while writing go to
    // handleExceptionPublic.
    TreeObject treeObject = getSelectedObject();
    ArrayList displayObjects = null;
    Document doc = null;
    Element exportRoot = null;

    if (treeObject instanceof DisplayObject) {
      displayObjects = new ArrayList();
      displayObjects.add((DisplayObject) treeObject);
    } else {
      displayObjects = getDisplaysByDesk(treeObject);
    }

    try {
      String header = "<!--\n**********************************************\nExample Monitoring Suite\nLicensed Materials - Property of Example Corp\n\n(C) Copyright Example Corp. 1985, 2009.\nAll rights reserved.\n**********************************************\n-->\n";
      // The comment markers at both ends are cut off before the text is split into lines; split
      // drops the trailing empty piece.
      String[] commentStrings = header.substring(5, header.length() - 4).split(
          "\n");
      DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      int max = 0;
      
      doc = db.newDocument();
      
      // extract the length of the longest line
      for (int i = 0; i < commentStrings.length; i++) {
        max = Math.max(max, commentStrings[i].trim().length());
      }
      
      // pad all non-empty comment lines to the same length and prefix them with a blank
      for (int i = 0; i < commentStrings.length; i++) {
        String commLine = commentStrings[i].trim();
        if (commLine.length() != 0) {
          // Example: with a longest line of 40 characters, a 10-character line is padded to 41 and
          // then gets a leading blank, 42 in all, so every comment node has the same width.
          for (; commLine.length() < max + 1; commLine += " ");
          commLine = " " + commLine;
          Comment commentNode = doc.createComment(commLine);
          doc.appendChild(commentNode);
        }
      }
      
      exportRoot = doc.createElement("dataviewconfiguration");
      exportRoot.setAttribute("id", "dataviewconfiguration");
      exportRoot.setAttribute("file", file.getName());

      doc.appendChild(exportRoot);

    } catch (Throwable e) {
    }

    Iterator allDisplays = displayObjects.iterator();
    while (allDisplays.hasNext()) {
      DataViewConfiguration dvCfg = getDataViewConfiguration(allDisplays.next());

      if (dvCfg != null) {
        XMLHandler.appendChild(exportRoot, dvCfg.getRootElement());
      }

    }

    try {
      Source source = new DOMSource(doc);
      Result result = new StreamResult(file);
      Transformer xformer = TransformerFactory.newInstance().newTransformer();
      xformer.setOutputProperty(OutputKeys.INDENT, "yes");
      xformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
      xformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      xformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      xformer.transform(source, result);
    } catch (Exception exp) {
      handleExceptionPublic(exp);
    }

  }

  

  /**
   * Requests the cluster values for the cluster key of the passed data view
   * configuration, and fills the configuration depending on what the user
   * has chosen.
   *
   * @param isImport <code>true</code> if the configuration is to be imported,
   *   otherwise <code>false</code>
   * @param conf the data view configuration
   * @return <code>true</code> if the passed data view is usable after executing
   *   this method, otherwise <code>false</code>
   */
  private boolean fillTemplate(boolean isImport, DataViewConfiguration conf) {

    // Configurations with selection 90 need nothing and are usable as they are. Others need a
    // request key: the stored cluster value in brackets or, when not importing, the collection's
    // cluster key. Example: a stored "[ABC]" becomes "ABC"; a stored "ABC" without brackets is
    // discarded, and an import then counts the configuration as usable unchanged.
    boolean ret = false;

    if (conf.getSelected() != 90) {
      DataViewConfiguration.Collection coll = conf.getCollection();
      String requestKey = null;

      // get the existing request key
      if (coll.getSelected() == 80) {
        requestKey = coll.getSingleRepetition().getClusterValue();
      } else {
        String[] values = coll.getMultipleRepetition().getClusterValues();

        if (values.length > 0) {
          requestKey = values[0];
        }

      }

      // test the request key for import
      if (requestKey != null) {
        requestKey = requestKey.trim();

        if (requestKey.startsWith("[") &&
            requestKey.endsWith("]")) {
          requestKey = requestKey.substring(1, requestKey.length() - 1);
        } else {
          // disregard the request key if it does not start and end with a
          // bracket -> not usable (valid) in any case
          requestKey = null;
          ret = isImport;
        }

      }

      // without a usable request key and when not importing,
      // use the cluster key of the collection
      if (requestKey == null && !isImport) {
        requestKey = coll.getClusterKey();
      }

      // only if a valid request key is available
      // fill the view configuration
      if (requestKey != null) {

        if (requestKey.trim().length() > 0) {

          try {
            String[] clusterValues = getClusterValueRequester().getClusterValues(requestKey);
            String clusterContent = coll.getClusterContent();

            // open the repetition dialog
            if (clusterValues.length > 0) {

              // The error marker from ErrorWrappingClusterValueRequester is shown to the user, and
              // the template is not used.
              if (clusterValues.length == 2 && clusterValues[0] != null &&
                  clusterValues[0].equals("_ERR_CVR_")) {
                // in case of a cluster value requester exception, display this exception
                // and cancel the loading of the template
                String msg = null;
                TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR,
                    "Remove Template due to cluster value error: " + clusterValues[1]);
                msg = MessageFormat.format(resNLSB1.getString("SYSHLTH_IMPERR"), getName(conf.getName()), clusterContent);
                JOptionPane.showMessageDialog(this, msg, resNLSB1.getString("SYSHLTH_IMPERRHEAD"),
                    JOptionPane.ERROR_MESSAGE);
              } else {

                if (clusterContent.length() == 0) {
                  clusterContent = resNLSB1.getString("SYSHLTH_ITEMS");
                }

                if (coll.getSelected() == 80) { // single repetition
                  String singleValue = null;

                  // Several values open the chooser; exactly one is taken without asking.
                  if (clusterValues.length > 1) {
                    DialogRepetitionChooser dlg = new DialogRepetitionChooser(this, clusterContent, clusterValues, true);

                    if (isImport) {
                      dlg.setTitle(MessageFormat.format("{0}: {1}", getName(conf.getName()), dlg.getTitle())); 
                    }

                    dlg.setVisible(true);

                    if (dlg.getResult() != null) {
                      singleValue = (String) dlg.getResult();
                    }

                  } else if (clusterValues.length == 1) {
                    singleValue = clusterValues[0];
                  }

                  if (singleValue != null) {
                    coll.getSingleRepetition().setClusterValue(singleValue);
                    ret = true;
                  }

                } else { // multiple repetition
                  String[] selections = null;

                  if (clusterValues.length > 1) {
                    DialogRepetitionChooser dlg = new DialogRepetitionChooser(this, clusterContent, clusterValues, false);

                    if (isImport) {
                      dlg.setTitle(MessageFormat.format("{0}: {1}", getName(conf.getName()), dlg.getTitle())); 
                    }

                    dlg.setVisible(true);

                    if (dlg.getResult() != null) {
                      selections = (String[]) dlg.getResult();
                    }

                  } else if (clusterValues.length == 1) {
                    selections = clusterValues;
                  }

                  if (selections != null) {
                    DataViewConfiguration.Collection.MultipleRepetition rep = coll.getMultipleRepetition();

                    // The template's single view element is the pattern: it is replaced by one
                    // element per chosen value, named after the value and sharing the pattern's
                    // expression. Example: choices DB1 and DB2 give elements DB1 and DB2 with the
                    // same expression.
                    if (rep.getNumberOfViewElements() == 1) {
                      DataViewConfiguration.ViewElement ve = rep.getViewElementAt(0);
                      rep.setClusterValues(selections);
                      rep.removeViewElementAt(0);

                      for (int i = 0; i < selections.length; i++) {
                        DataViewConfiguration.ViewElement nve = rep.addViewElement();
                        // name each view element after its cluster value
                        nve.setName(selections[i]);
                        nve.setExpression(ve.getExpression());
                      }

                      ret = true;
                    } else {
                      handleExceptionPublic(new IllegalArgumentException("The configuration template " + conf.getName() +
                          " doesn't have exactly " + "one view element in its MultipleRepetition."));
                    }

                  }

                }

              }

            } else { // no cluster values
              // No cluster values: a warning names the cluster content, and the configuration is
              // not used.
              MessageBox msg = new MessageBox(this);
              MessageFormat form = new MessageFormat(resNLSB1.getString("SYSHLTH_PDVNOTADDED"));
              msg.showMessageBox(JOptionPane.INFORMATION_MESSAGE, MessageBox.ICON_WARNING,
                  form.format(new Object[] { clusterContent }));
            }

          } catch (Throwable thr) {
            // An error is only traced, so the result keeps whatever value it had before.
            TraceRouter.printStackTrace(TraceRouter.HEALTH, TraceRouter.ERROR, thr);
          }

        } else {
          handleExceptionPublic(new IllegalArgumentException("The configuration template " + conf.getName() +
              " doesn't specify " + "a request or cluster key but is a " + "collection."));
        }

      }

    } else {
      // nothing to fill, the passed configuration is usable
      ret = true;
    }

    return ret;

  }

  /**
   * Finds the desktop node by the passed string name, uppercase or lower case
   * ignored.
   *
   * @param strContainer the desktop name to find
   * @return the found desktop node as <code>DefaultMutableTreeNode</code> or
   *   <code>null</code>
   */
  protected DefaultMutableTreeNode findDeskNode(String strContainer) {

    // Compares each desk's trimmed label with the given name ignoring case, so "Desk A" matches
    // "desk a". Only direct children of the root are searched.
    Iterator allDesks = getDeskNodes().iterator();

    while (allDesks.hasNext()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) allDesks.next();

      if (node.getUserObject() instanceof TreeObject) {
        TreeObject treeObject = (TreeObject) node.getUserObject();
        if (treeObject.getText().trim().equalsIgnoreCase(strContainer)) {
          return node;
        }
      }

    }

    return null;

  }

  /**
   * Finds the tree node by the passed tree node path. The path can be the
   * desktop name, or it can be the desktop name, a backslash ("\") and
   * the display name.
   *
   * @param nodePath the node path
   * @return the found node as <code>DefaultMutableTreeNode</code> or
   *   <code>null</code>
   */
  private DefaultMutableTreeNode findNode(String nodePath) {

    // The desk part is matched ignoring case, but the view name here is compared exactly against
    // the trimmed label.
    DefaultMutableTreeNode ret = null;
    String containerPath = getContainer(nodePath);
    String name = getName(nodePath);

    if (!nodePath.equals(name)) { // contains desk and display name
      DefaultMutableTreeNode deskNode = findDeskNode(containerPath);

      for (int i = 0; i < deskNode.getChildCount(); i++) {
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) deskNode.getChildAt(i);

        if (tn.getUserObject() instanceof TreeObject) {
          TreeObject treeObject = (TreeObject) tn.getUserObject();
          if (treeObject.getText().trim().equals(name)) {
            ret = tn;
            break;
          }
        }

      }

    } else { // contains only desk
      ret = findDeskNode(nodePath);
    }

    return ret;

  }

  /**
   * Finds the desktop panel by the passed string name, uppercase or lower case
   * ignored.
   *
   * @param strDeskName the desktop name to find
   * @return the found desktop panel or <code>null</code>
   */
  private DeskPanel findDesktop(final String strDeskName) {

    // The name is trimmed and compared ignoring case against each card's desk label.
    Component[] allDesktops = getDesktopPane().getComponents();

    for (int nCount = 0; nCount < allDesktops.length; nCount++) {

      if (allDesktops[nCount] instanceof DeskPanel) {
        if (((DeskPanel) allDesktops[nCount]).getDeskName().equalsIgnoreCase(strDeskName.trim())) {
          return (DeskPanel) allDesktops[nCount];
        }
      }

    }

    return null;

  }

  /**
   * By the passed data view internal frame, the associated display object is
   * returned, and thus, the associated tree node.
   *
   * @param obj the internal frame to find the display object for
   * @return the found display object or <code>null</code>
   */
  private DisplayObject findDisplay(Object obj) {

    // Frames are compared by reference, so a link frame finds the link's own display object, not
    // its source's.
    ArrayList displayList = getDisplays();

    if (displayList != null) {
      Iterator allDisplays = displayList.iterator();

      while (allDisplays.hasNext()) {
        DisplayObject display = (DisplayObject) allDisplays.next();

        if (display.getFrame() == obj) {
          return display;
        }

      }

    }

    return null;

  }

  /**
   * Finds the display of the passed path, the path containing the desk name
   * and the display name separated by a backslash ("\").
   *
   * @param strPath the path of the display to find
   * @return the found display object as <code>TreeObject</code> or
   *   <code>null</code>
   * @see com.ibm.db2pm.health.frame.SystemHealth.TreeObject TreeObject
   */
  protected DisplayObject findDisplay(String strPath) {

    // A desk that does not exist gives null; view names compare trimmed and ignoring case.
    String strContainer = getContainer(strPath);
    String strName = getName(strPath);
    DefaultMutableTreeNode containerNode = findDeskNode(strContainer);

    if (containerNode != null) {
      TreeObject treeObject = (TreeObject) containerNode.getUserObject();
      ArrayList displayList = getDisplaysByDesk(treeObject);

      if (displayList != null) {
        Iterator displays = displayList.iterator();

        while (displays.hasNext()) {
          DisplayObject displayObject = (DisplayObject) displays.next();

          if (displayObject.getText().trim().equalsIgnoreCase(strName)) {
            return displayObject;
          }

        }

      }

    }

    return null;

  }

  /**
   * Finds the first visible desk on the desktop pane.
   *
   * @return the selected desk panel or <code>null</code>
   */
  protected DeskPanel findSelectedDesktop() {

    // CardLayout keeps only the shown card visible, so the first visible desk panel is the desk on
    // screen.
    Component[] allDesktops = getDesktopPane().getComponents();

    for (int nCount = 0; nCount < allDesktops.length; nCount++) {
      if (allDesktops[nCount] instanceof DeskPanel) {
        if (((DeskPanel) allDesktops[nCount]).isVisible()) {
          return (DeskPanel) allDesktops[nCount];
        }
      }
    }

    return null;

  }

  /**
   * Returns the <code>HealthCellRenderer</code> for the tree to paint its
   * nodes separately.
   *
   * @return the cell renderer for the tree
   * @see com.ibm.db2pm.health.frame.SystemHealth.HealthCellRenderer HealthCellRenderer
   * @see javax.swing.tree.DefaultTreeCellRenderer DefaultTreeCellRenderer
   */
  private HealthCellRenderer getCellRenderer() {

    if (cellRenderer == null) {
      cellRenderer = new HealthCellRenderer();
    }

    return cellRenderer;

  }

  /**
   * This method returns the panel for the center of the <code>JFrame</code>.
   *
   * @return The center content pane.
   * @see javax.swing.JFrame
   * @see com.ibm.db2pm.health.frame.SystemHealth#getSplitPane
   * @see com.ibm.db2pm.health.frame.SystemHealth#getStatusPanel
   */
  private JPanel getCenterPanel() {

    // Status panel on top, split pane with tree and desktops below.
    if (centerPanel == null) {
      centerPanel = new javax.swing.JPanel();
      centerPanel.setName("CenterPanel");
      centerPanel.setLayout(new BorderLayout());
      centerPanel.add(getStatusPanel(), java.awt.BorderLayout.NORTH);
      centerPanel.add(getSplitPane(), java.awt.BorderLayout.CENTER);
    }

    return centerPanel;

  }

  /**
   * This method returns the cluster value requester, created once the
   * subsystem is logged on, or <code>null</code>.
   *
   * @return the cluster value requester or <code>null</code>
   */
  public ClusterValueRequester getClusterValueRequester() {

    // Created only after the subsystem's session pool is logged on. Before that the result is
    // null, and a later call tries again.
    if (clusterValueRequester == null && getFrameKey() instanceof SubsystemFrameKey) {
      Subsystem system = ((SubsystemFrameKey) getFrameKey()).getSubsystem();

      if (system != null && system.getSessionPool() != null && system.getSessionPool().isLoggedOn()) {
        clusterValueRequester = new ErrorWrappingClusterValueRequester(system);
      }

    }

    return clusterValueRequester;

  }

  /**
   * Returns the button or menu item component that is associated with the passed
   * command on the container source.
   *
   * @param source the container that holds menu items, sub menus, or buttons
   * @param command the command to search
   * @return the found menu, menu item, or tool bar button or <code>null</code>
   */
  protected JComponent getComponentByCommand(Container source, String command) {

    // Searches depth first and compares trimmed commands ignoring case, so " View.History " finds
    // "view.history". A JMenu is searched through its items and their submenus; any other
    // container through its components and nested containers. An error there ends that search with
    // null.
    if (source instanceof JMenu) {
      JMenu menu = (JMenu) source;

      for (int i = 0; i < menu.getItemCount(); i++) {
        JMenuItem item = menu.getItem(i);

        if (item != null) {

          if (item.getActionCommand().trim().equalsIgnoreCase(command.trim())) {
            return item;
          }

          if (item instanceof JMenu) {
            JComponent ret = getComponentByCommand(item, command);

            if (ret != null) {
              return ret;
            }

          }

        }

      }

    } else { // source is Container but not JMenu

      try {
        for (int i = 0; i < source.getComponentCount(); i++) {
          Object item = source.getComponent(i);

          if (item instanceof AbstractButton) {
            String cmp = ((AbstractButton) item).getActionCommand();

            if (cmp != null && cmp.trim().equalsIgnoreCase(command.trim())) {
              return (JComponent) item;
            }

          }

          if (item instanceof Container) {
            JComponent ret = getComponentByCommand((Container) item, command);

            if (ret != null) {
              return ret;
            }

          }

        }

      } catch (Throwable e) {
      }

    }

    return null;

  }

  /**
   * Returns the updated configuration file name.
   *
   * @return the updated file name
   */
  private String getConfigurationFileName() {
    // Cached after the first call. The old name is used when loading it succeeds; otherwise the
    // name comes from the subsystem's logical name and platform.
    if (strConfigurationFile == null) {
      // first of all test for the old configuration file
      String oldName = getOldConfigurationFileName();
      boolean oldLoaded = false;

      try {
        oldLoaded = XMLHandler.load(oldName) != null;
      } catch (Throwable e) {
      }

      if (oldLoaded) { // use the old file name convention

        strConfigurationFile = oldName;

      } else { // old configuration file not found
        // use new configuration file name

        FrameKey key = getFrameKey();
        String strSubSystem = "";

        if (key != null && key instanceof SubsystemFrameKey) {
          strSubSystem = SystemHealthUtilities.convertConfigurationFileName(
              ((SubsystemFrameKey) key).getSubsystem().getLogicName(), DSExtractor.isZOS(getSystemInfo()));
        }

        strConfigurationFile = strSubSystem;
      }
    }

    return strConfigurationFile;

  }

 
  /**
   * Returns the old configuration module file name.
   *
   * @return the old configuration file name
   */
  private String getOldConfigurationFileName() {

    FrameKey key = getFrameKey();
    String strSubSystem = "";

    if (key != null && key instanceof SubsystemFrameKey) {
      strSubSystem = SystemHealthUtilities.convertConfigurationFileName(((SubsystemFrameKey) key).getSubsystem()
          .getLogicName(), DSExtractor.isZOS(getSystemInfo()));
    }

    return strSubSystem;

  }

  /**
   * This method determines the data view configuration manager, loads the
   * data view configurations and returns the manager.
   *
   * @return the configuration manager or <code>null</code>
   */
  private DataViewConfigurationManager getConfigurationManager() {

    // Loaded on first use; if loading failed the result stays null and the next call tries again.
    if (managerConfigurations == null) {
      managerConfigurations = loadConfiguration(getConfigurationFileName());
    }

    return managerConfigurations;

  }

  /**
   * the getContainer method returns the container name e.g. the desktop name
   * from an element in the tree
   *
   * @param strPath the path
   * @return the name of the container in which this element stands
   */
  public String getContainer(String strPath) {
    // Example: "Desk A\CPU" gives "Desk A". A path without a backslash is returned whole, so a
    // desk name is its own container.
    int nPos = strPath.indexOf("\\");
    if (nPos >= 0) {
      return strPath.substring(0, nPos);
    } else {
      return strPath;
    }
  } // getContainer

  /**
   * This method determines the health controller and returns it.
   * @return the health controller or <code>null</code>
   */
  protected HealthController getController() {

    // Created once a subsystem frame key exists, and reports to the shared ControllerConsumer. UWO
    // systems wrap that consumer in CPUDeltaAggregationHelper as the counter factory. Creation
    // errors go to handleExceptionPublic, and the result stays null.
    if (controller == null && getFrameKey() != null && getFrameKey() instanceof SubsystemFrameKey) {
      try {
        ManagedSessionPool msp = ((SubsystemFrameKey) getFrameKey()).getSubsystem().getSessionPool();
        controller = new HealthController(msp);
        // The error handler is given as a method name string, so it must stay in step with
        // handleExceptionPublic's name.
        controller.setExceptionHandler(this, "handleExceptionPublic");
        controller.addControllerListener(getControllerConsumer());

        if (DSExtractor.isUWO(getSystemInfo())) {
          controller.setWorkstationCounterFactory(new CPUDeltaAggregationHelper(getControllerConsumer()));
        } else {
          controller.setWorkstationCounterFactory(getControllerConsumer());
        }

      } catch (Exception exp) {
        handleExceptionPublic(exp);
      }
    }

    return controller;

  }


  /**
   * Returns the data view of the passed display object or <code>null</code>.
   *
   * @param object the display object to get the data view for
   * @return the data view or <code>null</code>
   */
  protected DataView getDataView(Object object) {

    // Null-safe chain: anything that is not a display object with a frame gives null.
    DataViewInternalFrame dvFrame = getDataViewInternalFrame(object);

    if (dvFrame != null) {
      return dvFrame.getDataView();
    }

    return null;

  }

  /**
   * Returns the data view configuration of the passed display object or
   * <code>null</code>.
   *
   * @param object the display object to get the configuration for
   * @return the data view configuration or <code>null</code>
   */
  protected DataViewConfiguration getDataViewConfiguration(Object object) {

    DataView dataView = getDataView(object);

    if (dataView != null) {
      return dataView.getConfiguration();
    }

    return null;

  }

  /**
   * Returns the data view internal frame of the passed display object or
   * <code>null</code>.
   *
   * @param object the display object to get the internal frame for
   * @return the data view internal frame or <code>null</code>
   */
  private DataViewInternalFrame getDataViewInternalFrame(Object object) {

    // Only DisplayObject instances with an attached frame give a result.
    if (object != null && object instanceof DisplayObject) { // display node selected
      DisplayObject displayObject = (DisplayObject) object;

      if (displayObject.getFrame() != null) {
        return displayObject.getFrame();
      }

    }

    return null;

  }

  /**
   * Help page used when no other help ID applies.
   */
  public static String getDefaultHelpID() {
    return "syshlth_general";
  }
  
  /**
   * Returns the instance of the delta time label.
   * @deprecated
   * @return the delta time label
   */
  @Deprecated
  protected JLabel getDeltaTimeLabel() {

    if (deltaTimeLabel == null) {
      deltaTimeLabel = new JLabel();
      deltaTimeLabel.setName("DeltaTimeLabel");
      deltaTimeLabel.setText("");
      deltaTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      deltaTimeLabel.setBorder(BorderFactory.createEmptyBorder(3, 0, 3 , 10));
    }

    return deltaTimeLabel;

  }

  /**
   * Retrieves the desktop node for the given strContainer.
   * The desktop is searched among the desktops in the tree. If not found,
   * a desktop node with this name is created, added to the root and returned.
   *
   * @param strContainer the name of the container in which this element stands
   * @return the desktop node for the given strContainer
   */
  protected DefaultMutableTreeNode getDeskNode(String strContainer) {

    // Finds the desk or creates it. Both branches build the same TreeObject, so the system
    // overview desk differs only by its name. New nodes are appended to the root without a model
    // event, so callers refresh the tree.
    DefaultTreeModel treeModel = (DefaultTreeModel) getTreeControl().getModel();
    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
    DefaultMutableTreeNode containerNode = findDeskNode(strContainer);

    TreeObject container = null;

    if (containerNode != null) {
      container = (TreeObject) containerNode.getUserObject();
    }

    if (container == null) {

      if (strContainer.equals(resNLSB1.getString("GRAPH_SYSOVW"))) { // add SystemOverview

        container = new TreeObject(strContainer);

      } else { // add desktop node

        container = new TreeObject(strContainer);

      } // if

      containerNode = new HealthTreeNode(container);
      rootNode.add(containerNode);

    } // if

    return containerNode;

  }

  
  /**
   * This method returns the DefaultMutableTreeNode object of the tree 
   * component with user object representing the system overview.
   * @return DefaultMutableTreeNode instance containing system overview nodes.
   */
  protected DefaultMutableTreeNode getSystemOverviewTreeNode() {

    // Never returns null: the system overview desk node is created when missing, which can add a
    // node to the tree.
    return getDeskNode(resNLSB1.getString("GRAPH_SYSOVW"));

  }

    // END TreeObject

    @SuppressWarnings("unchecked")
	protected DisplayObject getLinkedSystemOverwiewDisplay(DataViewInternalFrame baseFrame) {
        // Searched only for configurations marked for the system overview. The link is matched by
        // configuration reference; any error gives null.
        DisplayObject ret = null;
        try {
            if ((baseFrame != null) &&
                    (baseFrame.getDataView() != null) &&
                    (isSystemOverviewConfig(baseFrame.getDataView().getConfiguration(), null))
                    ) {
                DefaultMutableTreeNode sysovwNode = getSystemOverviewTreeNode();
                for (int i = 0; i < sysovwNode.getChildCount(); i++) {
                    TreeNode childNode = sysovwNode.getChildAt(i);
                    if (childNode instanceof DefaultMutableTreeNode) {
                        DisplayObject scanDisp = (DisplayObject) ((DefaultMutableTreeNode) childNode).getUserObject();
                        if (scanDisp.getFrame().getDataView().getConfiguration() == baseFrame.getDataView().getConfiguration()) {
                            ret = scanDisp;
                            break;
                        }
                    }
                }
            }
        }
        catch (Throwable xcp) {

        }
        return ret;
    }

    /**
     * Takes the link's frame off the system overview desk, removes its data view from both
     * controllers, disposes it and drops its node. Errors are ignored.
     */
    protected void removeSysOvwLink(DisplayObject sysOvwDisp) {
        try {
            DefaultMutableTreeNode sysOverViewNode = getSystemOverviewTreeNode();
            for (int i = 0; i < sysOverViewNode.getChildCount(); i++) {
                TreeNode childNode = sysOverViewNode.getChildAt(i);
                if (childNode instanceof DefaultMutableTreeNode) {
                    if (((DefaultMutableTreeNode) childNode).getUserObject() == sysOvwDisp) {
                        findDesktop(resNLSB1.getString("GRAPH_SYSOVW")).getDeskPane().remove(sysOvwDisp.getFrame());
                        getController().removeConsumer(sysOvwDisp.getFrame().getDataView());
                        getHistoryController().removeConsumer(sysOvwDisp.getFrame().getDataView());
                        sysOvwDisp.getFrame().dispose();
                        ((DefaultMutableTreeNode) childNode).removeFromParent();
                    }
                }
            }
        }
        catch (Throwable xcp) {

        }

    }

    /**
     * Direct children of the root that hold a TreeObject, which includes the system overview desk.
     */
    private ArrayList getDeskNodes() {
        DefaultTreeModel treeModel = (DefaultTreeModel) getTreeControl().getModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
        ArrayList deskList = new ArrayList();

        Iterator nodes = rootNode.children().asIterator();

        while (nodes.hasNext()) {
            DefaultMutableTreeNode deskNode = (DefaultMutableTreeNode) nodes.next();
            if (deskNode.getUserObject() instanceof TreeObject) {
                deskList.add(deskNode);
            }
        }
        return deskList;
    }

    private ArrayList getDesks() {
        ArrayList deskList = new ArrayList();
        Iterator desks = getDeskNodes().iterator();
        while (desks.hasNext()) {
            DefaultMutableTreeNode deskNode = (DefaultMutableTreeNode) desks.next();
            deskList.add(deskNode.getUserObject());
        }
        return deskList;
    }

    /**
     * The card is added under the desk name, so card name and desk name stay equal. Mouse, key and
     * focus listeners let clicks on an empty desk reach EventListener.
     */
    private DeskPanel getDesktop(String strDeskName) {
        DeskPanel desktop = findDesktop(strDeskName);

        if (desktop == null) {
            desktop = new DeskPanel(strDeskName);

            desktop.getAccessibleContext().setAccessibleName(strDeskName);
            desktop.addMouseListener(getEventListener());
            desktop.addKeyListener(getEventListener());
            desktop.addFocusListener(getEventListener());

            getDesktopPane().add(desktop, strDeskName);
        }
        return desktop;
    }

    protected CardLayout getDesktopLayout() {
        if (desktopLayout == null) {
            desktopLayout = new CardLayout();
        }
        return desktopLayout;
    }

    /**
     * The card layout comes from getDesktopLayout, so valueChanged can switch cards by desk name.
     */
    protected JPanel getDesktopPane() {
        if (desktopPane == null) {
            desktopPane = new JPanel();
            desktopPane.setName("DesktopPanel");
            desktopPane.setOpaque(false);
            desktopPane.setLayout(getDesktopLayout());

            desktopPane.addFocusListener(getEventListener());

            desktopPane.getAccessibleContext().setAccessibleName("System Health, Desktop Panel");
        }
        return desktopPane;
    }

	/**
	 * Loads the platform's dialog definitions, walks down first element children to
	 * dataviewdialogconfiguration and filters the tree by tags taken from the data source
	 * information: CIM, DPF for more than one partition, one of two operating-system tags picked
	 * by substrings of the system name, and a newer- or older-version tag. Errors while reading
	 * the information keep the tags collected so far. On failure the result stays null.
	 */
	private DataViewDialogConfiguration getDialogConfiguration() {
		if (dialogConfiguration == null) {
			try {
				// get dom configuration document for depending operating system
				Document doc = XMLHandler.loadDOM((DSExtractor.isZOS(getSystemInfo())) ? "db2_zos_SystemHealth_dlg" : "db2_uwo_SystemHealth_dlg");
				Element element = doc.getDocumentElement();
				Node n;

				DOMTreeFilter filter = null;
				String[] definitions = null;
				ArrayList defArray = null;
				String operatingSystem = null;

				defArray = new ArrayList();
				/*
				 * descend along the first child elements to the dataviewdialogconfiguration element
				 */
				while (!element.getTagName().equalsIgnoreCase("dataviewdialogconfiguration")) {
					n = element.getFirstChild();
					while (n.getNodeType() != Node.ELEMENT_NODE) {
						n = n.getNextSibling();
					}
					element = (Element) n;
				}

				/*
				 * collect the filter definitions from the data source information
				 */
				if (getFrameKey() != null && getFrameKey() instanceof SubsystemFrameKey) {
					try {
						SubsystemFrameKey sfk = (SubsystemFrameKey) getFrameKey();
						// get session pool of componentid
						ManagedSessionPool msp = sfk.getSubsystem().getSessionPool();
						Boolean cim = (Boolean) msp.getDataSourceInformation().get("CIM ENABLED");

						@SuppressWarnings("unchecked")
						ArrayList<String> partitions = (ArrayList<String>) msp.getDataSourceInformation().get("PARTITIONS");

						if (cim != null && cim.booleanValue()) {
							defArray.add("CIM");
						}

						if (partitions != null && partitions.size() > 1) {
							defArray.add("DPF");
						}

						if ((operatingSystem = (String) msp.getDataSourceInformation().get("OPERATING SYSTEM")) != null) {
							operatingSystem = NLSUtilities.toUpperCase(operatingSystem.trim());
							if (operatingSystem.indexOf("AIX") != -1 || operatingSystem.indexOf("LIN") != -1) {
								defArray.add("AIX+LINUX");
							}
							else if (operatingSystem.indexOf("SOL") != -1 || operatingSystem.indexOf("SUNOS") != -1) {
								defArray.add("SOLARIS");
							}
						}

						// The newer-version tag needs a database version of at least 9 and a data
						// source version of at least 12; both answer 0 when unknown.
						if (getDatabaseVersion() >= 9 && getDataSourceVersion() >= 12) {
							defArray.add("DB2_V9_OR_HIGHER");
						}
						else {
							defArray.add("PRE_DB2_V9");
						}

					} catch (Throwable ignoreit) {
					}
				}
				definitions = new String[defArray.size()];
				for (int copy = 0; copy < definitions.length; copy++) {
					definitions[copy] = (String) defArray.get(copy);
				}

				filter = new DOMTreeFilter(element, definitions);
				dialogConfiguration = new DataViewDialogConfiguration(filter.getFilteredTree());

			}
			catch (Exception exp) {
                handleExceptionPublic(exp);
			}
		}
		return dialogConfiguration;
	}

    /**
     * "V12" gives 12. An entry that is missing, does not start with V, or is not a whole number
     * after it gives 0.
     */
    private int getDataSourceVersion() {
        int ret = 0;
        try {
            HashMap dsi = ((SubsystemFrameKey) getFrameKey()).getSubsystem().getDataSourceInformation();
            String dataSourceVersion = (String) dsi.get("DATA SOURCE VERSION");
            if (dataSourceVersion != null && dataSourceVersion.startsWith("V")) {
                ret = Integer.parseInt(dataSourceVersion.substring(1));
            }
        }
        catch (Throwable thr) {

        }
        return ret;
    }

    /**
     * Only the digits right after the V count: "V9.7" gives 9 and "V10" gives 10. A missing entry
     * or no digits gives 0.
     */
    private int getDatabaseVersion() {
        int ret = 0;
        try {
            HashMap dsi = ((SubsystemFrameKey) getFrameKey()).getSubsystem().getDataSourceInformation();
            String dataBaseVersion = (String) dsi.get("DB2 VERSION");
            if (dataBaseVersion != null && dataBaseVersion.startsWith("V")) {
                String sub = dataBaseVersion.substring(1);
                StringBuffer copy = new StringBuffer();
                for (int i = 0; i < sub.length(); i++) {
                    char c = sub.charAt(i);
                    if (Character.isDigit(c)) {
                        copy.append(c);
                    }
                    else {
                        break;
                    }
                }
                ret = Integer.parseInt(copy.toString());
            }
        }
        catch (Throwable thr) {

        }
        return ret;
    }

    /**
     * Returns view labels, not paths; getDisplayPathsByDesk prefixes them with the desk name.
     */
    private ArrayList getDisplayNamesByDesk(TreeObject container) {
        ArrayList displayList = getDisplaysByDesk(container);
        ArrayList nameList = new ArrayList();
        Iterator displays = displayList.iterator();
        while (displays.hasNext()) {
            DisplayObject display = (DisplayObject) displays.next();
            nameList.add(display.getText());
        }
        return nameList;
    }

    /**
     * A new display starts shown and unfrozen; no frame is attached yet.
     */
    private DefaultMutableTreeNode createDisplayNode(String strPath) {
        String strName = getName(strPath);
        DisplayObject displayObject = new DisplayObject(strName);
        displayObject.setShown(true);
        displayObject.setFrozen(false);
        return (new HealthTreeNode(displayObject));
    }

    /**
     * The full path is taken from the configuration, not from the tree label.
     */
    private String getDisplayPath(DisplayObject displayObject) {
        DataViewConfiguration dvCfg = getDataViewConfiguration(displayObject);
        if (dvCfg != null) {
            return dvCfg.getName();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
	protected ArrayList getDisplayPathsByDesk(TreeObject container) {
        ArrayList nameList = getDisplayNamesByDesk(container);
        ArrayList pathList = new ArrayList();
        String strContainer = container.getText().trim();

        Iterator names = nameList.iterator();
        while (names.hasNext()) {
            pathList.add(getPath(strContainer, (String) names.next()));
        }

        return pathList;
    }

    /**
     * Every display in the tree, system overview links included, in depth-first order.
     */
    private ArrayList getDisplays() {
        DefaultTreeModel treeModel = (DefaultTreeModel) getTreeControl().getModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
        ArrayList displayList = new ArrayList();
        Enumeration enumeration = rootNode.depthFirstEnumeration();
        DefaultMutableTreeNode node;
        while (enumeration.hasMoreElements()) {
            node = (DefaultMutableTreeNode) enumeration.nextElement();
            if (node.getUserObject() instanceof DisplayObject) {
                DisplayObject displayObject = (DisplayObject) (node.getUserObject());
                displayList.add(displayObject);
            }
        }
        return displayList;
    }

    /**
     * Desks are matched by trimmed label ignoring case. Only direct view children are returned, so
     * the root gives an empty list.
     */
    private ArrayList getDisplaysByDesk(TreeObject container) {
        DefaultTreeModel treeModel = (DefaultTreeModel) getTreeControl().getModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
        String strContainer = container.getText().trim();
        DefaultMutableTreeNode containerNode;
        TreeObject containerObject = null;
        ArrayList displayList = new ArrayList();

        Enumeration containers = rootNode.children();
        while (containers.hasMoreElements()) {
            containerNode = (DefaultMutableTreeNode) containers.nextElement();

            if (containerNode.getUserObject() instanceof TreeObject) {
                containerObject = (TreeObject) containerNode.getUserObject();

                if (containerObject.getText().trim().equalsIgnoreCase(strContainer)) {
                    Enumeration displays = containerNode.children();
                    while (displays.hasMoreElements()) {
                        DefaultMutableTreeNode displayNode = (DefaultMutableTreeNode) displays.nextElement();
                        if (displayNode.getUserObject() instanceof DisplayObject) {
                            DisplayObject displayObject = (DisplayObject) (displayNode.getUserObject());
                            displayList.add(displayObject);
                        }
                    }
                }
            }
        }
        return displayList;
    }

    /**
     * Data sharing groups only. Example for isZOS: members M1 ACTIVE, M2 QUIESCED and M3 in
     * another state give "G1 GROUP", "M1", "M2   QUIESCED" when the group name is G1. Other
     * systems return the partition manager's member strings for multi-partition systems. Otherwise
     * null.
     */
    protected String[] getDSMembers() {
        String[] ret = null;
        if (getFrameKey() instanceof SubsystemFrameKey) {
            ManagedSessionPool msp = null;
            HashMap dsInfo = null;

            try {
                msp = ((SubsystemFrameKey) getFrameKey()).getSubsystem().getSessionPool();
                dsInfo = msp.getDataSourceInformation();
            }
            catch (HostConnectionException hce) {
                handleExceptionPublic(hce);
            }

            if (DSExtractor.isSysplex(dsInfo)) {
                String groupName;

                if (msp.getHostType().isZOS()) {
                    @SuppressWarnings("unchecked")
					ArrayList<HashMap> members = (ArrayList<HashMap>) dsInfo.get("DSG INFORMATION");
                    if (members != null) {
                        ArrayList retList = new ArrayList();

                        Iterator i = members.iterator();
                        while (i.hasNext()) {
                            @SuppressWarnings("unchecked")
							HashMap<String, String> member = (HashMap<String, String>) i.next();
                            String name = member.get("MEMBER");
                            String state = member.get("STATE");
                            if (name != null && state != null) {
                                if (state.equalsIgnoreCase(MEMBER_ACTIVE_STATE)) {
                                    retList.add(name);
                                }
                                else if (state.equalsIgnoreCase(MEMBER_QUIESCED_STATE)) {
                                    retList.add(name + "   QUIESCED");
                                }
                            }
                        }

                        if (retList.size() > 0) {
                            if ((groupName = (String) dsInfo.get("GROUP NAME")) != null) {
                                retList.add(0, groupName + " GROUP");
                            }

                            ret = new String[retList.size()];

                            for (int i1 = 0; i1 < retList.size(); i1++) {
                                ret[i1] = (String) retList.get(i1);
                            }
                            retList.clear();
                        }
                    }
                }
                else {
                    Subsystem system = ((SubsystemFrameKey) getFrameKey()).getSubsystem();
                    if (PartitionSetUtilities.isMultiPartitionSystem(system)) {
                        ret = PartitionManager.getInstance().getLegacyStringMemberInfo(system);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Registration with the broker happens once, when the listener is created; dispose unregisters
     * it.
     */
    protected EventListener getEventListener() {
        if (eventListener == null) {
            eventListener = new EventListener();
            CentralMessageBroker.registerConsumer("SYSTEMHEALTH", eventListener);
            if (getSubsystem() != null) {
                CentralMessageBroker.registerConsumer(getSubsystem().getLogicName() + "type_refreshdsg", eventListener);
            }
        }
        return eventListener;
    }

    protected ControllerConsumer getControllerConsumer() {
        if (controllerConsumer == null) {
            controllerConsumer = new ControllerConsumer();
        }
        return controllerConsumer;
    }

    private Subsystem getSubsystem() {
        Subsystem sys = null;
        if (getFrameKey() instanceof SubsystemFrameKey) {
            sys = ((SubsystemFrameKey) getFrameKey()).getSubsystem();
        }
        return sys;
    }

    /**
     * Built like the live controller, with the same exception handler and the same shared
     * consumer.
     */
    protected HealthHistoryController getHistoryController() {
        if (historyController == null && getFrameKey() != null &&
                getFrameKey() instanceof SubsystemFrameKey) {
            try {
                SubsystemFrameKey sfk = (SubsystemFrameKey) getFrameKey();
                ManagedSessionPool msp = sfk.getSubsystem().getSessionPool();

                historyController = new HealthHistoryController(msp);
                historyController.setExceptionHandler(this, "handleExceptionPublic");
                if (DSExtractor.isUWO(getSystemInfo())) {
                    historyController.setWorkstationCounterFactory(new CPUDeltaAggregationHelper(getControllerConsumer()));
                }
                else {
                    historyController.setWorkstationCounterFactory(getControllerConsumer());
                }
                historyController.addControllerListener(getControllerConsumer());
            }
            catch (Exception exp) {
                handleExceptionPublic(exp);
            }
        }

        return historyController;
    }

    /**
     * Not started here; initialize starts it and dispose stops it.
     */
    protected HistoryTOCController getHistoryTOCController() {
        if (historyTOCController == null) {
            historyTOCController = new HistoryTOCController();
            historyTOCController.addConsumer(getControllerConsumer());
        }
        return historyTOCController;
    }

    /**
     * Loads the platform's predefined view configurations on first use; they are offered by
     * openIBMDataView.
     */
    private DataViewConfigurationManager getIBMConfigurationManager() {
        if (managerIBMConfigurations == null) {
            managerIBMConfigurations = loadConfiguration((DSExtractor.isZOS(
                    getSystemInfo())) ? "db2_zos_systemhealth_dvibm" : "db2_uwo_systemhealth_dvibm");
        }
        return managerIBMConfigurations;
    }

    /**
     * Builds the five menus once. Under the system overview desk, menu 1 becomes 3 and menu 2
     * becomes 4. An index outside 0 to 4 throws IllegalArgumentException.
     */
    public XMLMenu getMenu(int nMenu) {
        XMLMenu menu = null;

        // create the menus only once
        if (menuSelected == null) {
            try {
                menuSelected = new XMLMenu[5];

                menuSelected[0] = new XMLMenu((com.ibm.db2pm.services.model.xml.tree.Element) getResources().getNodeByID(((DSExtractor.isZOS(getSystemInfo())) ? "zos_selecteddesksfolder" : "uwo_selecteddesksfolder")));
                menuSelected[1] = new XMLMenu((com.ibm.db2pm.services.model.xml.tree.Element) getResources().getNodeByID(((DSExtractor.isZOS(getSystemInfo())) ? "zos_selecteddesk" : "uwo_selecteddesk")));
                menuSelected[2] = new XMLMenu((com.ibm.db2pm.services.model.xml.tree.Element) getResources().getNodeByID(((DSExtractor.isZOS(getSystemInfo())) ? "zos_selecteddataview" : "uwo_selecteddataview")));
                menuSelected[3] = new XMLMenu((com.ibm.db2pm.services.model.xml.tree.Element) getResources().getNodeByID(((DSExtractor.isZOS(getSystemInfo())) ? "zos_sysovwselecteddesk" : "uwo_sysovwselecteddesk")));
                menuSelected[4] = new XMLMenu((com.ibm.db2pm.services.model.xml.tree.Element) getResources().getNodeByID(((DSExtractor.isZOS(getSystemInfo())) ? "zos_sysovwselecteddataview" : "uwo_sysovwselecteddataview")));
                for (int nCount = 0; nCount < menuSelected.length; nCount++) {
                    menuSelected[nCount].addActionListener(getEventListener());
                }
            }
            catch (Exception e) {
                handleExceptionPublic(e);
            }
        }
        try {
            DefaultMutableTreeNode sysovwNode = getSystemOverviewTreeNode();
            if (getSelectedNode() != null &&
                    (getSelectedNode() == sysovwNode || getSelectedNode().getParent() == sysovwNode)
                    ) {
                // system overview nodes use their own desk and data view menus
                switch (nMenu) {
                    case 1:
                        nMenu = 3;
                        break;
                    case 2:
                        nMenu = 4;
                }
            }
            menu = menuSelected[nMenu];
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Invalid menu index: " + nMenu);
        }

        return menu;
    }

    public EventConsumer getMessageConsumer() {
        if (myMessageConsumer == null) {
            myMessageConsumer = new EventConsumer();
        }
        return myMessageConsumer;
    }

    /**
     * Takes the part after the last backslash: "A\B\C" gives "C", while getContainer gives "A".
     * Without a backslash the whole path is returned.
     */
    public String getName(String strPath) {
        int nPos = strPath.lastIndexOf("\\");
        if (nPos >= 0) {
            return strPath.substring(nPos + 1, strPath.length());
        }
        return strPath;
    }

    /*
     *  the identifier is the desk name, followed by "\" and the leaf name for deeper nodes
     */

    @SuppressWarnings("unchecked")
	protected String getNodeIdentifier(DefaultMutableTreeNode node) {
        // Example: the root gives the root label, desk "Desk A" gives "Desk A", and view "CPU"
        // under it gives "Desk A\CPU". Null when any node on the path lacks a TreeObject.
        if (node != null) {
            StringBuffer strbuf = null;
            Object[] dataPath = node.getUserObjectPath();
            TreeObject treeObject = null;

            if (dataPath.length == 0) {
                return null;
            }

            for (int nCount = 0; nCount < dataPath.length; nCount++) {
                if (dataPath[nCount] == null || !(dataPath[nCount] instanceof TreeObject)) {
                    return null;
                }
            }

            if (node.isRoot()) {
                treeObject = (TreeObject) dataPath[0];
                return treeObject.getText();
            }

            if (dataPath.length > 1) {
                treeObject = (TreeObject) dataPath[1];
                strbuf = new StringBuffer(treeObject.getText());
            }

            if (dataPath.length > 2) {
                treeObject = (TreeObject) dataPath[dataPath.length - 1];
                strbuf.append("\\");
                strbuf.append(treeObject.getText());
            }
            return strbuf.toString();
        }
        else {
            return null;
        }
    }

    /**
     * Created on first use, so callers never see null.
     */
    protected HashMap getOpenDialogs() {
        if (openDialogs == null) {
            openDialogs = new HashMap();
        }
        return openDialogs;
    }

	/**
	 * An empty container gives the bare name and an empty name gives the container, so with one
	 * backslash this undoes getContainer and getName.
	 */
	public String getPath(String strContainer, String strName)
	{
		StringBuffer strbuf;

		strbuf = null;
		if (strContainer == null || strContainer.length() < 1)
			return strName;
		if (strName == null || strName.length() < 1)
			return strContainer;
		strbuf = new StringBuffer(strContainer);
		strbuf.append("\\");
		strbuf.append(strName);
		return strbuf.toString();
	}

	@Override
	public CommonISPrintPanels getPrintablePanels()
	{
		return null;
	}

	/*
	 * Looks up the refresh rate entry field in the snapshot toolbar and binds the
	 * ENTER key to the automatic refresh.
	 */
	@Deprecated
	protected JTextField getRefreshRateControl()
	{
		// Searches only the snapshot toolbar's direct JPanel children for a text field named
		// "refreshRate". When found, ENTER is bound to start auto refresh; when not, null is
		// returned and the search repeats on the next call.
		if (this.refreshRate == null)
		{
			for (int i = 0; this.refreshRate == null && i < getSnapshotToolBar().getComponentCount(); i++)
			{
				Component comp = getSnapshotToolBar().getComponent(i);
				if (comp != null && comp instanceof JPanel)
				{
					JPanel container = (JPanel)comp;
					for (int j = 0; j < container.getComponentCount(); j++)
					{
						Component sub_component = container.getComponent(j);
						if (sub_component != null && sub_component instanceof JTextField)
						{
							if ("refreshRate".equals(sub_component.getName()))
							{
								this.refreshRate = (JTextField)sub_component;
								break;
							}
						}
					}
				}
			}
			if (this.refreshRate != null)
			{
				this.refreshRate.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "automaticRefreshEnter");
				this.refreshRate.getActionMap().put("automaticRefreshEnter", new AbstractAction()
				{
					private static final long serialVersionUID = 3332943150152792891L;

					public void actionPerformed(ActionEvent e)
					{
						SystemHealth.this.getEventListener().onAutoRefresh("automaticRefreshEnter");
					}
				});
			}
		}
		return this.refreshRate;
	}

	/*
	 * Loads the 'gui_systemhealth' resources on first use.
	 */
	private Root getResources()
	{
		// Loaded once. A failure is reported, the field stays null, and the next call tries again.
		if (this.rootResources == null)
		{
			try
			{
				this.rootResources = XMLHandler.load("gui_systemhealth");
			}
			catch (Exception exp)
			{
				handleExceptionPublic(exp);
			}
		}
		return this.rootResources;
	}

	/**
	 * The persisted text is hh:mm:ss followed by fractions. Example: "00:01:05.000000000" gives 60
	 * + 5 = 65 seconds; "00:00:03.000000000" gives 3, raised to the floor of 6. Texts shorter than
	 * eight characters or with non-digits in those places throw.
	 */
	protected int getSecondsInt()
	{
		int hours;
		int minutes;
		int seconds;
		int ret;
		String time;

		hours = 0;
		minutes = 0;
		seconds = 0;
		time = getSeconds();
		ret = 0;

		// time-string is hh:mm:ss -> get substrings
		hours = Integer.parseInt(time.substring(0, 2));
		minutes = Integer.parseInt(time.substring(3, 5));
		seconds = Integer.parseInt(time.substring(6, 8));
		ret = hours * 3600 + minutes * 60 + seconds;
		if (ret < 6)
			ret = 6;
		return ret;
	}

	/**
	 * Read from persistence on every call, so setSeconds only needs to store the new text for
	 * getSecondsInt to see it.
	 */
	protected String getSeconds()
	{
		String autorefresh = (String)PersistenceHandler.getPersistentObject(getFrameKey().getHelpID(), "AutoRefreshKey");
		if(autorefresh != null && autorefresh.length() > 0)
			return autorefresh;
		// Default interval if nothing has been persisted.
		return "00:00:20.000000000";
	}

	protected DefaultMutableTreeNode getSelectedNode()
	{
		TreePath path = getTreeControl().getSelectionPath();
		if (path != null && path.getLastPathComponent() instanceof DefaultMutableTreeNode)
			return (DefaultMutableTreeNode)path.getLastPathComponent();
		else
			return null;
	}

	/**
	 * Null when nothing is selected or the node holds no TreeObject.
	 */
	protected TreeObject getSelectedObject()
	{
		DefaultMutableTreeNode selectedNode = getSelectedNode();
		if (selectedNode != null && selectedNode.getUserObject() instanceof TreeObject)
			return (TreeObject)selectedNode.getUserObject();
		else
			return null;
	}

	/*
	 * Returns the key, that can be used to identify a selected desktop or display.
	 */
	public String getSelectionPath()
	{
		// Same identifier format as getNodeIdentifier: desk name, or "Desk\View".
		return getNodeIdentifier(getSelectedNode());
	}

	@Deprecated
	protected JLabel getSnapshotLabel()
	{
		if (this.snapshotLabel == null)
		{
			this.snapshotLabel = new JLabel();
			this.snapshotLabel.setName("SnapshotInformationLabel");
			this.snapshotLabel.setText(" ");
			this.snapshotLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			this.snapshotLabel.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 5));
		}
		return this.snapshotLabel;
	}

	/**
	 * Built on first use from the platform's toolbar resource; a failure is reported and leaves it
	 * null.
	 */
	protected XMLSnapshotTB getSnapshotToolBar()
	{
		if (snapshotToolBar == null)
		{
			try
			{
				snapshotToolBar = new XMLSnapshotTB(
					this,
					(com.ibm.db2pm.services.model.xml.tree.Element)getResources().getNodeByID(DSExtractor.isZOS(getSystemInfo()) ? "zos_systemhealthsnapshottoolbar" : "uwo_systemhealthsnapshottoolbar")
				);
				
				snapshotToolBar.getHistorySlider().addChangeListener(getEventListener());
			}
			catch (Exception e)
			{
				handleExceptionPublic(e);
			}
		}
		return snapshotToolBar;
	}

	private JScrollPane getTreeScrollPane()
	{
		if (treeScrollPane == null)
		{
			treeScrollPane = new JScrollPane(getTreeControl());
			treeScrollPane.setName("TreeScrollPane");
		}
		return treeScrollPane;
	}

	private JSplitPane getSplitPane()
	{
		if (splitPane == null)
		{
			splitPane = new JSplitPane();
			splitPane.setName("SplitPane");
			splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			splitPane.setLeftComponent(getTreeScrollPane());
			splitPane.setRightComponent(getDesktopPane());
		}
		return splitPane;
	}

	/*
	 * This method creates the statusPanel and its components, which are:
	 * -the transfer label
	 */
	private JPanel getStatusPanel()
	{
		// Sized while the label shows the in-progress text, so the panel is at least that text's
		// height plus 5 pixels and does not grow when the text appears.
		if (statusPanel == null)
		{
			MultiCellLayout layout = new MultiCellLayout();
			MultiCellConstraints constraints = new MultiCellConstraints();
			statusPanel = new JPanel();
			statusPanel.setName("StatusPanel");
			layout.setDefaultInsets(new Insets(0, 0, 0, 0));
			layout.setHorizontalDocking(4);
			layout.setVerticalDocking(1);
			statusPanel.setLayout(layout);
			constraints.setWidth(1).setHeight(1).setVerticalAlignment(1);
			constraints.setHorizontalAlignment(1);
			constraints.setX(0).setY(0);
			statusPanel.add(getTransferLabel(), constraints);

			// Set size.
			getTransferLabel().setText(resNLSB1.getString("SYSHLTH_TRANSFER_IN_PROGRESS"));
			Dimension pSizeL = getTransferLabel().getPreferredSize();
			Dimension pSize = statusPanel.getPreferredSize();
			pSize.height = pSizeL.height + 5 > pSize.height ? pSizeL.height + 5 : pSize.height;
			statusPanel.setPreferredSize(pSize);
			statusPanel.setMinimumSize(pSize);
			getTransferLabel().setText("");
		}
		return statusPanel;
	}

	/**
	 * Added to the status line on first use; updatePartitionSetHistoryStatusMessage fills it.
	 */
	private JLabel getPartitionSetWarningLabel()
	{
		if (partitionSetWarningLabel == null)
		{
			partitionSetWarningLabel = new JLabel();
			getStatusLine().add(partitionSetWarningLabel);
		}
		return partitionSetWarningLabel;
	}

	@Deprecated
	protected TimeVerifierCollection getTimeVerifier_old()
	{
		if (timeVerifier == null)
		{
			timeVerifier = new TimeVerifierCollection(getRefreshRateControl());
			timeVerifier.addChangeListener(new RefreshRateHandler());
		}
		return timeVerifier;
	}

	/**
	 * The transfer label shows receive, in-progress, no-data and error texts set by the controller
	 * callbacks and handleExceptionPublic.
	 */
	protected JLabel getTransferLabel()
	{
		if (transferLabel == null)
		{
			transferLabel = new JLabel();
			transferLabel.setName("DataTransferLabel");
			transferLabel.setText("");
			transferLabel.setHorizontalAlignment(SwingConstants.LEFT);
			transferLabel.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 0));
			transferLabel.setVisible(true);
		}
		return transferLabel;
	}

	/**
	 * Gets the tree control. Since the control is created on demand, the first time this
	 * instance will be created. The tree gets only a root node. The method also
	 * adds listeners, that are responsible for changing the nodes at mouse- and actionevents.
	 *
	 * @return The treeControl
	 */
	protected JTree getTreeControl()
	{
		// The model starts with only the root. The selection listener is the one other methods
		// remove during programmatic reloads, and F1 is bound for any focused component inside the
		// tree.
		if (treeControl == null)
		{
			// Initialize all used objects.
			DefaultMutableTreeNode rootNode = null;
			DefaultTreeModel model = null;

			TreeObject rootObject = new TreeObject(ROOT_LABEL);

			rootNode = new HealthTreeNode(rootObject);
			model = new DefaultTreeModel(rootNode);
			model.addTreeModelListener(getEventListener());

			// Add the new model to the tree.
			treeControl = new JTree();
			treeControl.setName("TreeControl");
			treeControl.setModel(model);
			treeControl.setCellRenderer(getCellRenderer());
			treeControl.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			treeControl.addMouseListener(getEventListener());
			treeControl.addTreeSelectionListener(getEventListener());
			treeControl.setRootVisible(true);
			treeControl.setShowsRootHandles(true);
			treeControl.addKeyListener(getEventListener());
			treeControl.addFocusListener(getEventListener());
			treeControl.setNextFocusableComponent(getDesktopPane());
			treeControl.setRequestFocusEnabled(true);
			treeControl.getAccessibleContext().setAccessibleName("System Health Data Groups");

			InputMap map = treeControl.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "SHHELP");
			Action helpAction = new HelpAction();
			treeControl.getActionMap().put("SHHELP", helpAction);

		}
		return treeControl;
	}

	/*
	 * An arraylist of TreePaths that can be compared to the selectionPaths of the
	 * treeSelectionListener
	 */
	private ArrayList getTreePaths()
	{
		// Built breadth first from the root on demand; handleTreeStructureEvent drops it on every
		// model change.
		if (treePaths == null)
		{

			DefaultTreeModel treeModel = (DefaultTreeModel)getTreeControl().getModel();
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeModel.getRoot();
			treePaths = new ArrayList();
			Enumeration allNodes = rootNode.breadthFirstEnumeration();
			while (allNodes.hasMoreElements())
			{
				TreeNode node = (TreeNode)allNodes.nextElement();
				TreePath path = new TreePath(treeModel.getPathToRoot(node));
				treePaths.add(path);
			}

		}
		return treePaths;
	}

	/**
	 * Gets an instance of a class migrating old dialog configurations to the current
	 * format.
	 *
	 * @return the migrator instance.
	 */
	protected DataViewConfigurationMigrator getMigrator()
	{
		// Created once with the dialog configuration, which it needs to migrate stored
		// configurations.
		if (this.migrator == null)
		{
			this.migrator = new DataViewConfigurationMigrator(getDialogConfiguration());
		}
		return this.migrator;
	}

	/**
	 * Handles an exception unless the frame is shutting down.
	 *
	 * @param exp the exception to handle.
	 */
	@Override
	public void handleExceptionPublic(Throwable exp)
	{
		// Outside shutdown, host connection errors also put the transfer error text into the
		// transfer label.
		if (!bDuringShutdown)
		{
			super.handleExceptionPublic(exp);
			if (exp instanceof HostConnectionException)
			{
				getTransferLabel().setText(resNLSB1.getString("SYSHLTH_TRANSFERERROR"));
			}
		}
	}

	/**
	 * Updates the shown state of the display belonging to the given frame and
	 * refreshes the tree.
	 *
	 * @param frame The frame whose visibility changed.
	 * @param bIsShown indicates the visibility state of the dialog.
	 */
	public void handleFrameVisibilityChanged(DataViewInternalFrame frame, boolean bIsShown)
	{
		// The parent of the selected node is refreshed so the view's shown or hidden icon is
		// updated.
		DisplayObject display = findDisplay(frame);
		if (display != null)
		{
			display.setShown(bIsShown);
			if (getSelectedNode() != null)
			{
				refreshTree((DefaultMutableTreeNode)getSelectedNode().getParent());
			}
			getCenterPanel().repaint();
		}
	}

	/**
	 * Handles structure changes of the tree control by discarding the cached tree paths.
	 *
	 * @param event The event describing the changes of the tree structure
	 */
	public void handleTreeStructureEvent(TreeModelEvent event)
	{
		treePaths = null;
		if (event == null)
		{
			event = null;
		}
	}

	/**
	 * Returns if the given path contains a container or is only the name.
	 *
	 * @param strPath
	 * @return true, if a container has been set
	 */
	public boolean hasContainer(String strPath)
	{
		int nPos = strPath.indexOf("\\");
		if (nPos >= 0)
			return true;
		else
			return false;
	}

	/**
	 * Keys without a backslash belong to new-view dialogs, which openDataViewDialog keys by desk
	 * name.
	 */
	public boolean hasNewDialog()
	{
		Iterator keys = getOpenDialogs().keySet().iterator();
		String strPath;

		while (keys.hasNext())
		{
			strPath = (String)keys.next();
			if (isContainer(strPath))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * A view is checked by its full path, a desk by its name.
	 */
	public boolean hasOpenDialog(TreeObject treeObject)
	{
		String strPath = null;

		if (treeObject instanceof DisplayObject)
			strPath = getDisplayPath((DisplayObject)treeObject);
		else
			strPath = getContainer(treeObject.getText());
		return hasOpenDialog(strPath);
	}

	/**
	 * For a desk name, each key is cut to its desk part before comparing, ignoring case. Example:
	 * key "Desk A\CPU" matches query "desk a"; for a view path only the full key matches.
	 */
	public boolean hasOpenDialog(String strPath)
	{
		Iterator keys;
		String strTmp;
		boolean bIsContainer;

		if (strPath != null)
		{
			bIsContainer = isContainer(strPath);
			keys = getOpenDialogs().keySet().iterator();
			while (keys.hasNext())
			{
				strTmp = (String)keys.next();
				if (bIsContainer)
					strTmp = getContainer(strTmp);
				if (strPath.equalsIgnoreCase(strTmp))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Imports displays from a given file according to the currently selected
	 * node in the structure tree. If the root is selected, the desks of the file
	 * are created; if a desk is selected, the displays are added to it.
	 *
	 * @param file the file in export format, that contains the displays.
	 * @throws IllegalArgumentException if nothing or a display is selected.
	 */
	protected void importIntoSelectedNode(File file)
	{
		// Reads the file with external entities off and walks down to the dataviewconfiguration
		// element. Each configuration is filled and migrated, and bare names go to "Default Desk".
		// With the root selected, an existing desk name asks once per source desk for a new name,
		// remembered in createdDesks; cancelling stops the whole import. With a desk selected
		// everything goes into it. A name clash asks for a new name, and cancelling skips that
		// view.
		DefaultMutableTreeNode selectedNode = getSelectedNode();
		String strSelectedPath = getNodeIdentifier(selectedNode);
		String strSelectedContainer = getContainer(strSelectedPath);
		TreeObject selectedObject = getSelectedObject();
		Document doc = null;
		DataViewConfigurationManager theManager = null;
		String[] cfgNames = (String[])null;
		HashMap createdDesks = new HashMap();
		if (selectedNode == null || selectedObject == null || selectedObject instanceof DisplayObject)
		{
			throw new IllegalArgumentException("Can't import into selection !"); // NLS_EXCLUDE
		}

		// Parse the file as input stream
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities of the imported file.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputStream is = new PreprocessingStream2(new FileInputStream(file));
			try
			{
				doc = db.parse(is);
			}
			finally
			{
				is.close();
			}
		}
		catch (FileNotFoundException e)
		{
			MessageBox msg = new MessageBox(this);
			msg.showMessageBox(
				MessageBox.STYLE_OK,
				MessageBox.ICON_ERROR,
				resNLSB1.getString("SYSHLTH_FILE_NOT_FOUND") + file.getPath()
				);
			return;
		}
		catch (SAXException e)
		{
			MessageBox msg = new MessageBox(this);
			msg.showMessageBox(
				MessageBox.STYLE_OK,
				MessageBox.ICON_ERROR,
				resNLSB1.getString("SYSHLTH_ERROR_PARSING_FILE") + file.getPath() + resNLSB1.getString("SYSHLTH_NOT_A_VALID_FILE")
				);
			return;
		}
		catch (Exception exp)
		{
			handleExceptionPublic(exp);
			return;
		}

		// Get the 'dataviewconfiguration' element.
		try
		{
			Element element = doc.getDocumentElement();
			while (!element.getTagName().equalsIgnoreCase("dataviewconfiguration"))
			{ // NLS_EXCLUDE
				Node n = element.getFirstChild();
				while (n.getNodeType() != Node.ELEMENT_NODE)
				{
					n = n.getNextSibling();
				}
				element = (Element)n;
			}
			theManager = new DataViewConfigurationManager(element);
		}
		catch (IllegalArgumentException e)
		{
			MessageBox msg = new MessageBox(this);
			msg.showMessageBox(
				MessageBox.STYLE_OK,
				MessageBox.ICON_ERROR,
				resNLSB1.getString("SYSHLTH_ERROR_PARSING_FILE") + file.getPath() + resNLSB1.getString("SYSHLTH_NOT_VALID_EXPORT")
				);
			return;
		}
		catch (Exception exp)
		{
			handleExceptionPublic(exp);
			return;
		}

		cfgNames = theManager.getConfigurationNames();
		for (int nCount = 0; nCount < cfgNames.length; nCount++)
		{
			DataViewConfiguration dvCfg = theManager.getConfiguration(cfgNames[nCount]);
			String strPath = dvCfg.getName();
			String strContainer = getContainer(strPath);
			String strName = getName(strPath);
			if (fillTemplate(true, dvCfg))
			{
				getMigrator().migrateConfiguration(dvCfg);

				// If the name's just a simple name then move the name into the Default Desk when the root is selected
				// or into the current Desk when the Desk is selected.
				if (!hasContainer(strPath))
				{
					strContainer = "Default Desk"; // NLS_EXCLUDE
					strName = strPath;
					strPath = getPath(strContainer, strName);
					dvCfg.setName(strPath);
				}

				// Root selected...
				if (selectedNode.isRoot())
				{
					if (doesDeskExist(strContainer))
					{
						String strNewContainer = null;
						if (createdDesks.containsKey(strContainer))
						{
							strContainer = (String)createdDesks.get(strContainer);
						}
						else
						{
							DialogDeskName dlg = new DialogDeskName(this, resNLSB1.getString("SYSHLTH_CREATE_DESK"));
							dlg.setHelpID("syshlth_desk_rename");
							dlg.setVisible(true);
							strNewContainer = (String)dlg.getResult();
							if (strNewContainer == null)
							{
								break;
							}
							strNewContainer = strNewContainer.trim();
							createdDesks.put(strContainer, strNewContainer);
							strContainer = strNewContainer;
						}
						strPath = getPath(strContainer, strName);

					}
					else
					{
						addDesk(strContainer);
						// Mapping a new desk to itself makes later views from the same source desk
						// land in it without asking again.
						createdDesks.put(strContainer, strContainer);
					}
				}
				else
				{
					// Desk selected..
					strContainer = strSelectedContainer;
					strPath = getPath(strContainer, strName);
				}

				if (doesDisplayExist(strPath))
				{
					DialogDisplayName dlg = new DialogDisplayName(this, resNLSB1.getString("SYSHLTH_RENAME_DV"));
					dlg.setHelpID("syshlth_dv_rename");
					dlg.setVisible(true);
					strName = (String)dlg.getResult();
					if (strName == null)
					{
						continue;
					}
					strName = strName.trim();
					strPath = getPath(strContainer, strName);
				}
				dvCfg.setName(strPath);
				addDisplay(dvCfg);
				getConfigurationManager().store(dvCfg);
				
				if (isSystemOverviewConfig(dvCfg, null)){
					storeConfigurations();
					sendConfigurationMessage(false, "ADD", dvCfg.getName());
				}
				
			}
		}
		storeConfigurations();

		refreshTree(selectedNode);
		getCenterPanel().repaint();
	}

    /**
     * Order matters: the configuration manager and tree come first, then menus and toolbars, the
     * member selection, the system overview desk and each stored view, persisted desks, per-view
     * legend and member state, links, tree expansion, the persisted refresh rate, the clipboard
     * and the TOC controller. Errors while building menus and toolbars are reported, and the rest
     * still runs.
     */
    private void initialize() {
        FrameKey key = getFrameKey();
        String strTitle = resNLSB1.getString("SYSHLTH_TITLE");
        String[] cfgNames = getConfigurationManager().getConfigurationNames();
        DefaultTreeModel treeModel = (DefaultTreeModel)getTreeControl().getModel();
        Subsystem mySub = ((SubsystemFrameKey)getFrameKey()).getSubsystem();

        bDuringShutdown = false;
        if (key != null && key instanceof SubsystemFrameKey) {
            strTitle = ((SubsystemFrameKey)key).getSubsystem().getLogicName() +
                " - " + strTitle;
        }
        setTitle(strTitle);

        setSize(1024, 600);

        setIconImage("/system-health20.gif");

        setStatusLineVisible(true);

        if (key != null) {
        	try {
        		persistence = (PersistencyContainer)PersistenceHandler.getPersistentObject("SYSTEMHEALTH", key.getPersistencyKey());
        	} catch (Throwable thr) {
        		thr.printStackTrace();
        	}  
            if (persistence == null) {
                persistence = new PersistencyContainer();
            }
        }
        try {
            if (buildMenu((com.ibm.db2pm.services.model.xml.tree.Element)getResources().getNodeByID(
                    	DSExtractor.isZOS(getSystemInfo()) ? "zos_systemhealthmenu" : "uwo_systemhealthmenu"))){
                setMenuBarVisible(true);
                ((XMLMenuBar)getJMenuBar()).addActionListener(getEventListener());
                ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.dsgrefresh", false);
                ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.history", false);
                setSelectedMenu(getMenu(0));
            }
            btnShowDV = (AbstractButton)getComponentByCommand(getMenu(2), "dataview.show");
            btnPropertiesDV = (AbstractButton)getComponentByCommand(getMenu(2), "dataview.properties");
            btnShowTB = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.showtoolbar");
            btnHideTB = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.hidetoolbar");
            fontPlain = btnShowDV.getFont();
            fontBold = fontPlain.deriveFont(Font.BOLD);
            if (buildToolBar((com.ibm.db2pm.services.model.xml.tree.Element)getResources().getNodeByID(
            		DSExtractor.isZOS(getSystemInfo()) ? "zos_systemhealthtoolbar" : "uwo_systemhealthtoolbar"))) {
                XMLSnapshotTB toolBar = getSnapshotToolBar();
                String[] dsg = getDSMembers();
                if (dsg != null) {
                    String selected = persistence.getSelectedMember();
                    if (selected != null) {
                    	boolean search = false;
                        for (int i=0; !search && i<dsg.length; i++) {
                            search = selected.equals(dsg[i]);
                        }
                        if (!search) {
                            selected = null;
                        }
                    }
                    if (selected == null) {
                        // Example: members "G1 GROUP", "M1", "M2" with no valid persisted member
                        // select "M1", the entry after the group entry.
                        selected = dsg[(dsg.length > 1) ? 1 : 0];
                    }
                    toolBar.fillDSGComboBox(selected, dsg);
                    ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.dsgrefresh", true);
                    if (mySub.isUWO() || mySub.isV3Server()) {
                        if (PartitionSetUtilities.isMultiPartitionSystem(mySub)) {
                            getSnapshotToolBar().getMemberSelectPanel().setPartitionLabelName(
                                PartitionManager.getInstance().getModel(mySub).getActivePartitionSet().getName());
                        }
                    }
                    selectDSG(selected);
                }
                else {
                    toolBar.getMemberSelectPanel().setVisible(false);
                }
            }
            addToToolBarPanel(getSnapshotToolBar());
            getSnapshotToolBar().setVisible(true);
            getSnapshotToolBar().setLogonMode(mySub.getLogonMode());
            ((AbstractButton)getComponentByCommand(getJMenuBar(), "view.history")).setEnabled(false);
            getContentPane().add(getCenterPanel());
            TODCounter currentTime = (TODCounter)CounterUtilities.createCounter("", new GregorianCalendar(), mySub);
            getSnapshotToolBar().setSnapshotTime(currentTime);
        }
        catch (Exception e) {
            handleExceptionPublic(e);
        }
        getSplitPane().setDividerLocation(persistence.getDividerLocation());
        // The system overview desk and its card exist before any stored view is added.
        getDeskNode(resNLSB1.getString("GRAPH_SYSOVW"));
        getDesktop(resNLSB1.getString("GRAPH_SYSOVW"));
        for (int nCount = 0; nCount < cfgNames.length; nCount++) {
            DataViewConfiguration dvCfg = getConfigurationManager().getConfiguration(cfgNames[nCount]);
            String strPath = dvCfg.getName();
            if (!hasContainer(strPath)) {
                // Stored configurations without a desk are moved into "Default Desk".
                dvCfg.setName(getPath("Default Desk",
                    strPath));
            }
            getMigrator().migrateConfiguration(dvCfg);
            addDisplay(dvCfg);
        }
        for (Iterator i=persistence.getDeskNames(); i.hasNext(); ) {
            String name = (String)i.next();
            getDeskNode(name);
            getDesktop(name);
        }
        for (Iterator i=getDisplays().iterator(); i.hasNext(); ) {
            DisplayObject display = (DisplayObject)i.next();

            String cnfName = display.getFrame().getDataView().getConfiguration().getName();
            String[] mNames = persistence.getMemberOrder(cnfName);

            display.showLegend(persistence.isLegendOpened(cnfName));
            display.showReport(persistence.isReportOpened(cnfName));
            display.showGroupLegend(persistence.isGroupLegendOpened(cnfName));
            display.showMemberList(persistence.isMemberListOpened(cnfName));
            display.setMemberOrder(mNames);
            for (int j=0; j<mNames.length; j++) {
                display.setMemberVisible(mNames[j], persistence.isMemberVisible(cnfName, mNames[j]));
            }
            // Views saved as hidden are hidden only after all frames exist, since setShown acts on
            // the frame.
            if (!persistence.isDataViewShowing(cnfName)) {
                display.setShown(false);
            }
        }

        adjustSystemOverviewLinks();
        getTreeControl().addKeyListener(getEventListener());
        treeModel.nodeStructureChanged((TreeNode)treeModel.getRoot());
        // Restores the saved expansion state, or expands every row when none was saved, and
        // selects the first row.
        persistTreeExpansions(false);

        // Apply the refresh rate persisted under the frame's help ID, if any.
        if (getFrameKey().getHelpID() != null) {
            String autorefresh = (String)PersistenceHandler.getPersistentObject(getFrameKey().getHelpID(), "AutoRefreshKey");
            if (autorefresh != null && autorefresh.length() > 0) {
                getSnapshotToolBar().setRefreshRateValue(autorefresh);
            }
        }

        StaticClipboard.addClipboardListener(getEventListener());
        adjustClipboardMenu();
        getHistoryTOCController().start();
        getPrimaryToolBar().setVisible(true);
        getSnapshotToolBar().setVisible(true);
        setToolBarVisible(true);
        addActionListener(getEventListener());
        ToolTipManager.sharedInstance().registerComponent(getTreeControl());
        removeClipboardActions(getTreeControl());
        // The width is at least 1024 pixels, whatever size was restored.
        if (getBounds().width < 1024) {
            setBounds(getBounds().x, getBounds().y, 1024, getBounds().height);
        }
        CentralMessageBroker.registerConsumer(mySub.getLogicName() + "type_refreshdsg", getMessageConsumer());
    }

    /**
     * Returns if autorefresh is activated ore not.
     *
     * @return  boolean  True, if autorefresh is activated, else false.
     */
    protected boolean isAutoRefresh() {
		return bIsAutoRefresh;
	}

    /**
     * Indicates, if the path given informs about a container (i. e. desk) or not.
     *
     * @param   strPath  The path to be checked.
     * @return  boolean  True, if path is of a container, else returns false.
     */
    public static boolean isContainer(String strPath) {
    	// Static check: "Desk A" is a container, "Desk A\CPU" is not.
    	int nPos = strPath.indexOf("\\");
    	if (nPos < 0) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Returns if the data view is set to visible in the system overview or not.
     *
     * @param   conf  The <code>DataViewConfiguration</code> to be checked.
     * @param   database If the system overview should be limited to a specific database this is the database to look for.
     * <code>null</code> otherwise.
     * @return  boolean Indicates whether the <code>DataViewConfiguration</code> given is selected
     * to be shown in the system overview or not.
     */
    public static boolean isSystemOverviewConfig(DataViewConfiguration conf, String database) {
		// Reads "visibleinsysovw", falling back to "visibleInSysOvw", and accepts "yes" or "on" in
		// any case. With a database given, only selection 91 views qualify: for collection 80 with
		// a cluster key ending "321" the single cluster value must equal the database; otherwise,
		// for a key ending "DBNM", every visible element name must end with "(DB)" in upper case.
		// Example: database "sample" needs names ending "(SAMPLE)".
		boolean ret = false;
		if (conf != null && conf.getRootElement() != null) {
			String state = NLSUtilities.toLowerCase(conf.getRootElement().getAttribute("visibleinsysovw").trim());
			if (state.length() == 0) {
				state = NLSUtilities.toLowerCase(conf.getRootElement().getAttribute("visibleInSysOvw").trim());
			}
			ret = state.equals("yes") || state.equals("on");
			
			// when limited to a database, only views bound to that database qualify
			if(ret && database != null) {
				ret = false;
				int clusterSelected = conf.getSelected();
				if(clusterSelected == 91) {
					DataViewConfiguration.Collection dvcc = conf.getCollection();
					int selected = dvcc.getSelected();
					if(selected == 80) {
						if(dvcc.getClusterKey().endsWith("321")) {
				            DataViewConfiguration.Collection.SingleRepetition dvccs = dvcc.getSingleRepetition();
				            ret = dvccs.getClusterValue().equalsIgnoreCase(database);
						}
					} else {
						String clusterKey = dvcc.getClusterKey();
						if(clusterKey.endsWith("DBNM")) {
							// every visible view element must end with "(<DATABASE>)"
							String end = "(" + NLSUtilities.toUpperCase(database.trim()) + ")";
							ret = true;
							Iterator i = conf.queryVisibleViewElements().iterator(); 
							DataViewConfiguration.ViewElement ve;
							while (ret && i.hasNext()) {
								ve = (DataViewConfiguration.ViewElement)i.next();
								ret = NLSUtilities.toUpperCase(ve.getName().trim()).endsWith(end);
							}
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * The root counts as a desk here, since only views are excluded.
	 */
	public boolean isDeskSelected(String strName) {
        TreeObject treeObject = getSelectedObject();
        if (treeObject instanceof DisplayObject) {
            return false;
        }
        return strName.trim().equalsIgnoreCase(treeObject.getText().trim());
    }

    /**
     * Names are compared trimmed and ignoring case.
     */
    public boolean isDisplaySelected(String strName) {
        TreeObject treeObject = getSelectedObject();
        if (treeObject instanceof DisplayObject) {
            return strName.trim().equalsIgnoreCase(treeObject.getText().trim());
        }
        return false;
    }
	
	/**
	 * This method returns, if the history mode is selected or not.
	 * 
	 * @return <code>boolean</code>: <code>true</code>, the history mode is selected, otherwise <code>false</code>.
	 */
    protected boolean isHistoryModeSelected() {
		return bHistoryModeSelected;
	}

    /**
     * Structures must match: selection, collection type, cluster key, and then label, element
     * count and cluster values (as sets) for multiple repetition, or element count and cluster
     * value for single repetition. View elements are matched by name, expression and visibility in
     * any order; each match is removed, so duplicates must pair one to one.
     */
    public static boolean isReassignPossible(DataViewConfiguration cfg1, DataViewConfiguration cfg2) {
        ArrayList viewElements1 = null;
        ArrayList viewElements2 = null;
        if (cfg1.getSelected() != cfg2.getSelected()) {
            return false;
        }
        if (cfg1.getSelected() != 90) {
            DataViewConfiguration.Collection collection1 = cfg1.getCollection();
            DataViewConfiguration.Collection collection2 = cfg2.getCollection();
            if (collection1.getSelected() != collection2.getSelected()) {
                return false;
            }
            if (!collection1.getClusterKey().equals(collection2.getClusterKey())) {
                return false;
            }
            if (collection1.getSelected() == 81) {

                DataViewConfiguration.Collection.MultipleRepetition multipleRepetition1 = collection1.getMultipleRepetition();
                DataViewConfiguration.Collection.MultipleRepetition multipleRepetition2 = collection2.getMultipleRepetition();

                List clusterValues1 = Arrays.asList(multipleRepetition1.getClusterValues());
                List clusterValues2 = Arrays.asList(multipleRepetition2.getClusterValues());

                if (!multipleRepetition1.getLabel().equals(multipleRepetition2.getLabel())) {
                    return false;
                }
                if (multipleRepetition1.getNumberOfViewElements() != multipleRepetition2.getNumberOfViewElements()) {
                    return false;
                }

                if (clusterValues1.size() != clusterValues2.size() || !clusterValues1.containsAll(clusterValues2)) {
                    return false;
                }

                viewElements1 = new ArrayList();
                viewElements2 = new ArrayList();
                for (int nCount = 0; nCount < multipleRepetition1.getNumberOfViewElements(); nCount++) {
                    viewElements1.add(multipleRepetition1.getViewElementAt(nCount));
                    viewElements2.add(multipleRepetition2.getViewElementAt(nCount));
                }
            }
            else {
                DataViewConfiguration.Collection.SingleRepetition singleRepetition1 =
                    collection1.getSingleRepetition();
                DataViewConfiguration.Collection.SingleRepetition singleRepetition2 =
                    collection2.getSingleRepetition();
                if (singleRepetition1.getNumberOfViewElements() != singleRepetition2.getNumberOfViewElements()) {
                    return false;
                }
                if (!singleRepetition1.getClusterValue().equals(singleRepetition2.getClusterValue())) {
                    return false;
                }
                viewElements1 = new ArrayList();
                viewElements2 = new ArrayList();
                for (int nCount = 0; nCount < singleRepetition1.getNumberOfViewElements(); nCount++) {
                    viewElements1.add(singleRepetition1.getViewElementAt(nCount));
                    viewElements2.add(singleRepetition2.getViewElementAt(nCount));
                }
            }
        }
        else {
            if (cfg1.getNumberOfViewElements() != cfg2.getNumberOfViewElements()) {
                return false;
            }
            viewElements1 = new ArrayList();
            viewElements2 = new ArrayList();
            for (int nCount = 0; nCount < cfg1.getNumberOfViewElements(); nCount++) {
                viewElements1.add(cfg1.getViewElementAt(nCount));
                viewElements2.add(cfg2.getViewElementAt(nCount));
            }
        }
        Iterator elements1 = viewElements1.iterator();
        while (elements1.hasNext()) {
            DataViewConfiguration.ViewElement viewElement1 = (DataViewConfiguration.ViewElement)elements1.next();
            boolean bFound = false;
            for (Iterator elements2 = viewElements2.iterator(); elements2.hasNext();) {
                DataViewConfiguration.ViewElement viewElement2 = (DataViewConfiguration.ViewElement)elements2.next();
                if (viewElement1.getName().equals(viewElement2.getName())) {
                    if (viewElement1.getExpression().equals(viewElement2.getExpression())) {
                        if (viewElement1.isVisible() == viewElement2.isVisible()) {
                            bFound = true;
                            viewElements2.remove(viewElement2);
                            break;
                        }
                    }
                }
            }
            if (!bFound) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Indicates, if the tree path given is valid or not.
     *
     * @param   path  The <code>TreePath</code> to be checked.
     * @return  boolean  <code>true</code> if the <code>TreePath</code> is valid, else <code>false</code>
     */
    public boolean isTreePathValid(TreePath path) {
    	// Uses the cached path list, rebuilt after each model change.
    	return getTreePaths().contains(path);
    }
	
	/**
	 * Falls back to the platform's default resource when the named one is missing, removing its
	 * top-level comments. UWO documents are filtered by the version tag. The root must be DMTools
	 * with exactly one dataviewconfiguration element; anything else is reported and gives null.
	 */
	private DataViewConfigurationManager loadConfiguration(String strConfiguration) {
		DataViewConfigurationManager manager = null;
		Element element = null;
		Document doc = null;
		try {
			doc = XMLHandler.loadDOM(strConfiguration);
			if(doc == null) {
				NodeList nl = null;
				doc = XMLHandler.loadDOM(DSExtractor.isZOS(getSystemInfo()) ? "db2_zos_systemhealth_dvdefault" : "db2_uwo_systemhealth_dvdefault");
				nl =  doc.getChildNodes();
				for (int i = 0; i < nl.getLength(); i++) {
					Node n = nl.item(i);
					if (n.getNodeType() == Node.COMMENT_NODE) {
						doc.removeChild(n);
						i--;
					}
				}
			}
			if(DSExtractor.isUWO(getSystemInfo())) {
				String filterStr = "PRE_DB2_V9";
				DOMTreeFilter filter = null;
				if(getDatabaseVersion() >= 9 && getDataSourceVersion() >= 12) {
					filterStr = "DB2_V9_OR_HIGHER";
				}
				filter = new DOMTreeFilter(doc.getDocumentElement(), new String[]{filterStr});
				element = filter.getFilteredTree();
			}
			else {
				element = doc.getDocumentElement();
			}
			
			if (element.getTagName().equalsIgnoreCase("DMTools")) {		//$NON-NLS-1$
				NodeList nl = XMLHandler.getElementsByTagName(element, "dataviewconfiguration");	//$NON-NLS-1$
				if (nl.getLength() == 1) {
					element = (Element)nl.item(0);
					if (element.getTagName().equalsIgnoreCase("DataViewConfiguration")) {	//$NON-NLS-1$
						manager = new DataViewConfigurationManager(element);
					} else {
						throw new IllegalStateException("The DataViewConfiguration was not found within the XML data.");
					}
				} else {
					throw new IllegalStateException("Only 1 DataViewConfiguration can be stored in the XML.");
				}
			} else {
				throw new IllegalStateException("XML root node is not of type DMTools");
			}
		} catch (Exception e) {
			handleExceptionPublic(e);
		} 
		return manager;
	}

    /**
     * For a view, the dialog edits a volatile clone named by the bare view name, with the rank
     * attribute copied over; an open dialog for the same path is reused and shown again. For a
     * desk, a new-view dialog is keyed by the desk name. Rename, delete and cut stay disabled
     * until dialogDisposed.
     */
    protected void openDataViewDialog() {
		DataViewConfiguration dvCfg = getDataViewConfiguration(getSelectedObject());
		String strPath = null;
		ConfigurationDialog dlg = null;
		if (dvCfg != null) {
			DataViewConfiguration cfgClone = getConfigurationManager()
					.createVolatile(dvCfg);
			String strName = getName(dvCfg.getName());
			if (dvCfg.getRootElement().getAttribute("rank").trim().length() > 0) { //$NON-NLS-1$
				cfgClone.getRootElement().setAttribute("rank", dvCfg.getRootElement().getAttribute("rank")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			strPath = dvCfg.getName();
			cfgClone.setName(strName);
			dlg = (ConfigurationDialog) getOpenDialogs().get(strPath);
			if (dlg == null) {
				String strTitle = strName + " " //$NON-NLS-1$
						+ resNLSB1.getString("SYSHLTH_EDIT_DV"); //$NON-NLS-1$
				dlg = new ConfigurationDialog(this, cfgClone,
						getDialogConfiguration());
				dlg.setHelpID("syshlth_configure"); //$NON-NLS-1$
				if (!dvCfg.isEditable()) {
					strTitle += resNLSB1.getString("SYSHLTH_EDIT_IBMDV"); //$NON-NLS-1$
				}
				dlg.setTitle(strTitle);
			}
			getComponentByCommand(getMenu(1), "desk.rename").setEnabled(false); //$NON-NLS-1$
			getComponentByCommand(getMenu(1), "desk.delete").setEnabled(false); //$NON-NLS-1$
			getComponentByCommand(getMenu(1), "desk.cut").setEnabled(false); //$NON-NLS-1$
			
			// For threshold type 23 the dialog gets the view's central threshold and the refresh
			// seconds, as consumeMessage later sends when that threshold changes.
			if (dvCfg.getThreshold().getType() == 23
					&& getSelectedObject() instanceof DisplayObject) {
				DataView dv = ((DisplayObject) getSelectedObject()).getFrame()
						.getDataView();
				dlg.setDynamicThreshold(dv.getCentralThreshold(),
						getSecondsInt());
			}
		} else {
			DefaultMutableTreeNode containerNode = getSelectedNode();
			if (containerNode != null
					&& containerNode.getUserObject() instanceof TreeObject) {
				TreeObject selectedObject = (TreeObject) containerNode
						.getUserObject();
				strPath = selectedObject.getText();
			} else {
				throw new IllegalArgumentException(
						"Error open dialog: Invalid node !"); //$NON-NLS-1$
			}
			dlg = new ConfigurationDialog(this, getDialogConfiguration());
			dlg.setHelpID("syshlth_dv_new"); //$NON-NLS-1$
			dlg.setTitle(resNLSB1.getString("SYSHLTH_NEW_DV")); //$NON-NLS-1$
		}
		getComponentByCommand(getMenu(2), "dataview.rename").setEnabled(false); //$NON-NLS-1$
		getComponentByCommand(getMenu(2), "dataview.delete").setEnabled(false); //$NON-NLS-1$
		
		getComponentByCommand(getMenu(2), "dataview.cut").setEnabled(false); //$NON-NLS-1$
		
		getOpenDialogs().put(strPath, dlg);
		dlg.setVisible(true);
	}



	static {
		// get the NLS bundles:
		resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	}




	/**
	 * The predefined names are sorted for the dialog. The chosen configuration is cloned, placed
	 * into the selected desk under the chosen name or a new one after a clash, filled, stored and
	 * added. A cancelled rename ends without adding.
	 */
	protected void openIBMDataView() {

		DefaultMutableTreeNode selectedNode = getSelectedNode();

		if ((selectedNode != null) &&
				(selectedNode != null) &&
				(selectedNode.getUserObject() instanceof TreeObject)) {
			TreeObject selectedObject = (TreeObject) selectedNode.getUserObject();
			DataViewConfigurationManager manager = getIBMConfigurationManager();
			String[] configurationNames = manager.getConfigurationNames();
			DescribingObject data[] = null;
			DialogDataViewOpen dlgOpen = null;
			String strName = null;

			Arrays.sort(configurationNames);

			data = new DefaultDescribingObject[configurationNames.length];
			dlgOpen = new DialogDataViewOpen(this, resNLSB1.getString("SYSHLTH_OPEN_IBM_DV"));

			for (int nCount=0; nCount<data.length; nCount++) {
				DataViewConfiguration dvCfg = manager.getConfiguration(configurationNames[nCount]);
				IBMDataViewConfiguration dvIBM = new IBMDataViewConfiguration(dvCfg.getRootElement());

				data[nCount] = new DefaultDescribingObject(dvIBM.getName(), dvIBM.getDescription());
			}

			dlgOpen.setData(data);
			dlgOpen.setHelpID("syshlth_openibm");
			dlgOpen.setVisible(true);
			strName = (String) dlgOpen.getResult();

			if (strName != null) {
				String strDefaultName = null;
				String strContainerName, strPath;
				DataViewConfiguration dvCfg;

				strDefaultName = dlgOpen.getDefaultName();
				dvCfg = manager.createVolatile(manager.getConfiguration(strDefaultName));

				strContainerName = getContainer(selectedObject.getText());
				strPath = getPath(strContainerName, strName);

				if (doesDisplayExist(strPath)) {
					DialogDisplayName dlgRename = new DialogDisplayName(this, resNLSB1.getString("SYSHLTH_RENAME_DV"));
					dlgRename.setHelpID("syshlth_dv_rename");
					dlgRename.setVisible(true);
					if (dlgRename.getResult() == null)
						return;

					strName = ((String) dlgRename.getResult()).trim();
					strPath = getPath(strContainerName, strName);
				}

				dvCfg.setName(strPath);

				if (fillTemplate(false, dvCfg)) {
					getConfigurationManager().store(dvCfg);
					addDisplay(dvCfg);
					storeConfigurations();
					refreshTree(selectedNode);
					getCenterPanel().repaint();
				}
			}
		}
		else
			return;
	}



	/**
	 * Open the statistic detail page for the specified DV.
	 *
	 * @param symbname of the DV
	 */
	protected void openStatisticDetails(String symbname) {
		// An existing statistics window, keyed "StaDetMain", is restored and brought to front. A
		// new one gets the same combo box index. The page jump happens for both, after the wait
		// pointer is reset.
		StatisticDetail statDetails = null;
		PMFrame statFrame = null;
		SubsystemFrameKey frameKey = null;

		if (this.getFrameKey() instanceof SubsystemFrameKey) {

			Subsystem subsys = ((SubsystemFrameKey)this.getFrameKey()).getSubsystem();

			try {
				this.setWaitMousePointer(true);

				frameKey = new SubsystemFrameKey(subsys, "StaDetMain");
				statFrame = getFrame(frameKey);

				if (statFrame == null) {

					int idx = this.getSnapshotToolBar().getDSGComboBox().getSelectedIndex();

					statDetails = new StatisticDetail(this.getRootFrame(), frameKey, subsys, this.getSystemInfo());
					if (idx >= 0)
						statDetails.getSnapshotToolBar().getDSGComboBox().setSelectedIndex(idx);

					statDetails.setVisible(true);
				}
				else {
					if (statFrame instanceof StatisticDetail)
						statDetails = (StatisticDetail)statFrame;

					statFrame.setState(Frame.NORMAL);
					statFrame.toFront();
				}

			}
			catch (Throwable exp) {
				if (statFrame != null)
					removeFromFrameList(statFrame);

				handleExceptionPublic(exp);
			}
			finally {
				this.setWaitMousePointer(false);
			}
		}

		// show the selected page in the new or existing window
		if (statDetails != null)
			statDetails.jumpToPage(symbname);
	}




	/**
	 * Lets EventListener hand close, exit and help commands to the base class.
	 */
	protected void passEventToSuperClass(ActionEvent event) {
		super.actionPerformed(event);
	}



	/**
	 * Needs a desk or the root selected and clipboard contents; otherwise
	 * IllegalArgumentException. A copied desk goes only under the root, renamed if its name
	 * exists. Each configuration is cloned again, so one copy can be pasted many times, and gets
	 * its stored properties once added.
	 */
	protected void pasteIntoSelectedNode() {

		DefaultMutableTreeNode selectedNode = getSelectedNode();
		String strPath  = getNodeIdentifier(selectedNode);
		String strContainer = getContainer(strPath);
		TreeObject selectedObject = getSelectedObject();
		Object clipboardContents = StaticClipboard.getContents();
		DataViewConfiguration dvCfg = null;

		if (selectedNode == null ||
				selectedObject == null ||
				selectedObject instanceof DisplayObject ||
				clipboardContents == null)
			throw new IllegalArgumentException("Can't paste object into selection !");

		if (clipboardContents instanceof ClipboardObject) {
			ClipboardObject clipboardObject = (ClipboardObject) clipboardContents;

			if (!verifyClipboardType(clipboardObject))
				throw new IllegalArgumentException("Can't paste object into selection (wrong contents type)!");

			if (clipboardObject instanceof ClipboardDesk) {
				String strNewContainer = null;

				if (!selectedNode.isRoot())
					throw new IllegalArgumentException("Can't paste Desk into selection !");

				strNewContainer = ((ClipboardDesk) clipboardObject).getText();

				//if a container with the specified name exists, we must find a new name for him
				if (doesDeskExist(strNewContainer)) {
					DialogDeskName dlg = new DialogDeskName(this, resNLSB1.getString("SYSHLTH_NEW_DESK"));

					dlg.setResult(strNewContainer);
					dlg.setHelpID("syshlth_desk_rename");
					dlg.setVisible(true);
					strNewContainer = (String) dlg.getResult();
					if (strNewContainer == null)
						return;
					strNewContainer = strNewContainer.trim();
				}

				strContainer = strNewContainer;
				addDesk(strContainer);
			}

			if (clipboardObject.hasData()) {
				HashMap properties = clipboardObject.getProperties();
				Iterator allCfgs = clipboardObject.getData().iterator();

				while (allCfgs.hasNext()) {
					dvCfg = (DataViewConfiguration) allCfgs.next();
					DataViewConfiguration clonedCfg = getConfigurationManager().createVolatile(dvCfg);
					String strName = getName(dvCfg.getName());
					String strNewPath = getPath(strContainer, strName);
					DisplayObject newDisplay = null;

					// Pasted copies are never marked for the system overview, so a paste does not
					// add second links.
					if (isSystemOverviewConfig(clonedCfg, null)) {
						Element confElem = clonedCfg.getRootElement();

						confElem.setAttribute("visibleinsysovw", "no");
					}

					if (doesDisplayExist(strNewPath)) {
						DialogDisplayName dlg = new DialogDisplayName(this, resNLSB1.getString("SYSHLTH_RENAME_DV"));

						dlg.setResult(strName);
						dlg.setHelpID("syshlth_dv_rename");
						dlg.setVisible(true);

						if ((strName = (String) dlg.getResult()) == null)
							continue;

						strName = strName.trim();
						strNewPath = getPath(strContainer, strName);
					}

					clonedCfg.setName(strNewPath);
					getConfigurationManager().store(clonedCfg);
					newDisplay = (DisplayObject) addDisplay(clonedCfg).getUserObject();

					if (newDisplay != null) {
						if (properties != null) {
							DisplayObject.PropertySet propertySet = (DisplayObject.PropertySet) properties.get(dvCfg);

							if (propertySet != null)
								propertySet.assignProperties(newDisplay);
						}

						newDisplay.setSelected(true);
					}

					storeConfigurations();
					sendConfigurationMessage(true, "ADD", strNewPath);
				}
			}

			adjustSystemOverviewLinks();
			refreshTree(selectedNode);
			getCenterPanel().repaint();
			return;
		}
		else
			return;
	}


	/**
	 * With save true, the path strings of expanded rows go to the persistency container.
	 * Otherwise, without saved state every row is expanded; with saved state everything is
	 * collapsed and matching nodes expanded, with the selection listener removed, and the first
	 * row is selected at the end.
	 */
	private void persistTreeExpansions(boolean save) {
		FrameKey key = this.getFrameKey();

		if (key != null) {
			String[] expanded = null;

			if (save) {
				ArrayList expList = new ArrayList();

				for (int i=0; i<getTreeControl().getRowCount();i++) {
					TreePath path = getTreeControl().getPathForRow(i);
					if (getTreeControl().isExpanded(path))
						expList.add(path.getLastPathComponent());
				}

				expanded = new String[expList.size()];
				for (int i=0;i<expanded.length;i++)
					expanded[i] = ((HealthTreeNode)expList.get(i)).getPathString();

				persistence.setExpansions(expanded);

				return;
			}

			HealthTreeNode htn;
			Enumeration e;
			HealthTreeNode rootNode = (HealthTreeNode) getTreeControl().getModel().getRoot();

			expanded = persistence.getExpansions();

			if (expanded == null) {
				for (int i=0; i<getTreeControl().getRowCount(); i++)
					getTreeControl().expandRow(i);
				return;
			}

			// collapse all
			getTreeControl().removeTreeSelectionListener(getEventListener());
			e = rootNode.postorderEnumeration();
			while (e.hasMoreElements())
				getTreeControl().collapsePath(new TreePath(e.nextElement()));

			if(expanded.length > 0) {
				e = rootNode.postorderEnumeration();
				while (e.hasMoreElements()) {
					htn = (HealthTreeNode) e.nextElement();

					for (int i=0;i<expanded.length;i++)
						if (htn.getPathString().equals(expanded[i])) {
							getTreeControl().expandPath(new TreePath(htn.getPath()));
							break;
						}
				}
			}

			getTreeControl().addTreeSelectionListener(getEventListener());
			getTreeControl().setSelectionRow(0);
		}
	}


	/**
	 * Reloading the model collapses every node, so the expanded nodes are recorded first and
	 * expanded again, and the given node is expanded too. The selection listener is off during the
	 * reload, and the old selection, or the root, is set again.
	 */
	protected void refreshTree(DefaultMutableTreeNode node) {
		DefaultTreeModel treeModel = (DefaultTreeModel) getTreeControl().getModel();
		TreePath selection = getTreeControl().getSelectionPath();
		Iterator i = null;
		Enumeration e = null;
		ArrayList nodeList = new ArrayList();
		DefaultMutableTreeNode dmtn = null;

		if (node == null)
			node = (DefaultMutableTreeNode) treeModel.getRoot();

		e = ((DefaultMutableTreeNode) treeModel.getRoot()).preorderEnumeration();

		while (e.hasMoreElements()) {
			dmtn = (DefaultMutableTreeNode) e.nextElement();
			if (getTreeControl().isExpanded(new TreePath(dmtn.getPath())))
				nodeList.add(dmtn);
		}

		getTreeControl().removeTreeSelectionListener(getEventListener());
		treeModel.reload();

		i = nodeList.iterator();

		while (i.hasNext()) {
			dmtn = (DefaultMutableTreeNode) i.next();
			getTreeControl().expandPath(new TreePath(dmtn.getPath()));
		}

		getTreeControl().expandPath(new TreePath(node.getPath()));
		getTreeControl().addTreeSelectionListener(getEventListener());

		if (selection == null)
			selection = new TreePath(treeModel.getRoot());

		getTreeControl().setSelectionPath(selection);
	}



	/**
	 * The neighbour is selected before the node is removed, so the selection listener sees a node
	 * that is still in the tree. The next selection is the previous sibling, else the next
	 * sibling, else the parent.
	 */
	protected void removeSelectedNode() {
		DefaultMutableTreeNode selectedNode = getSelectedNode();
		DefaultMutableTreeNode parentNode = selectedNode != null ? (DefaultMutableTreeNode) selectedNode.getParent() : null;
		TreeObject treeObject = getSelectedObject();

		if (selectedNode == null || parentNode == null)
			return;

		DefaultMutableTreeNode previousNode = null;

		if (treeObject != null)
			removeTreeObject(treeObject);

		//choose the next tree node for new selection
		previousNode = selectedNode.getPreviousSibling();

		if (previousNode == null) {
			previousNode = selectedNode.getNextSibling();

			if (previousNode == null) {
				previousNode = parentNode;

				if (previousNode == null)
					previousNode = (DefaultMutableTreeNode) selectedNode.getRoot();
			}
		}

		getTreeControl().setSelectionPath(new TreePath(previousNode.getPath()));

		selectedNode.removeFromParent();
		refreshTree(parentNode);
		adjustSystemOverviewLinks();
		getCenterPanel().repaint();
	}



	/**
	 * A view: its frame leaves the desk, its data view leaves both controllers, its configuration
	 * is removed, and REMOVE is sent if it was on the system overview. A desk: its panel is
	 * removed, and each configuration whose desk matches, ignoring case, leaves the controllers
	 * and the manager.
	 */
	private void removeTreeObject(TreeObject treeObject) {
		if (treeObject instanceof DisplayObject) {
			DisplayObject displayObject = (DisplayObject) treeObject;
			DataViewInternalFrame frame = getDataViewInternalFrame(displayObject);

			if (frame != null) {
				DataView dataView = frame.getDataView();
				DataViewConfiguration dvCfg = dataView.getConfiguration();
				String strPath = dvCfg.getName();
				String strContainer = getContainer(strPath);
				DeskPanel desktop = findDesktop(strContainer);

				if (desktop != null)
					desktop.getDeskPane().remove(frame);

				if (dataView != null) {
					getController().removeConsumer(dataView);
					getHistoryController().removeConsumer(dataView);
					getConfigurationManager().removeConfiguration(strPath);
					sendConfigurationMessage(true, "REMOVE", strPath);
				}
			}
		}
		else {
			String[] cfgNames = getConfigurationManager().getConfigurationNames();
			String strContainer = treeObject.getText();
			DeskPanel desktop = findDesktop(strContainer);

			getDesktopPane().remove(desktop);

			if (cfgNames != null) {
				for (int nCount=0; nCount<cfgNames.length; nCount++) {
					DataViewConfiguration dvCfg = getConfigurationManager().getConfiguration(cfgNames[nCount]);
					String strCfgPath = dvCfg.getName();
					String strCfgContainer = getContainer(strCfgPath);

					if (strCfgContainer.equalsIgnoreCase(strContainer)) {
						DataView dataView = getDataView(findDisplay(strCfgPath));

						if (dataView != null) {
							getController().removeConsumer(dataView);
							getHistoryController().removeConsumer(dataView);
							getConfigurationManager().removeConfiguration(strCfgPath);
						}
					}
				}
			}
		}

		storeConfigurations();
		storeSettings();
	}


	/**
	 * For a view only the last path segment changes; for a desk, the card is added again under the
	 * new name and every configuration under the old desk is renamed, so "Old\CPU" becomes
	 * "New\CPU". Afterwards every link title is rebuilt from its configuration.
	 */
	protected void renameTreeObject(TreeObject treeObject, String strNewText) {
		DefaultMutableTreeNode selectedNode = getSelectedNode();
		String newName = null;

		if (treeObject instanceof DisplayObject) {
			DataViewInternalFrame frame = getDataViewInternalFrame(treeObject);

			if (frame != null) {
				String strPath = null;
				String strContainer = null;
				String strNewPath = null;
				DataViewConfiguration dvCfg = frame.getDataView().getConfiguration();

				strPath = dvCfg.getName();
				strContainer = getContainer(strPath);
				strNewPath = getPath(strContainer, strNewText);

				frame.setTitle(strNewText);
				dvCfg.setName(strNewPath);
				newName = strNewPath;
			}
		}
		else {
			String[] cfgNames = getConfigurationManager().getConfigurationNames();
			String strContainer = treeObject.getText();
			DeskPanel desktop = findDesktop(strContainer);

			getDesktopPane().remove(desktop);
			desktop.setDeskName(strNewText);
			getDesktopPane().add(desktop, strNewText);
			getDesktopLayout().show(getDesktopPane(), strNewText);

			for (int nCount=0; nCount<cfgNames.length; nCount++) {
				DataViewConfigurationManager manager = getConfigurationManager();
				DataViewConfiguration dvCfg = manager.getConfiguration(cfgNames[nCount]);
				String strCfgPath = dvCfg.getName();
				String strCfgContainer = getContainer(strCfgPath);
				String strCfgName = getName(strCfgPath);

				if (strCfgContainer.equalsIgnoreCase(strContainer)) {
					String strNewPath = getPath(strNewText, strCfgName);
					dvCfg.setName(strNewPath);
				}
			}
		}

		treeObject.setText(strNewText);
		adjustSystemOverviewLinks();
		storeConfigurations();
		storeSettings();
		if (newName != null)
			sendConfigurationMessage(true, "RENAME", newName);
		// adjust names in system overview on rename
		Enumeration e = getSystemOverviewTreeNode().children();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();

			if (o instanceof HealthTreeNode) {
				DisplayObject dobj = (DisplayObject)((HealthTreeNode)o).getUserObject();
				DataViewConfiguration conf = dobj.getFrame().getDataView().getConfiguration();
				String dispName = MessageFormat.format(resNLSB1.getString("SYSHLTH_FULLFORMAT"), new Object[]{getContainer(conf.getName()), getName(conf.getName())});
				dobj.setText(dispName);
			}
		}
		refreshTree(selectedNode);
		getCenterPanel().repaint();
	}



	/**
	 * Picking the monitored member again returns at once. Otherwise requests stop, both
	 * controllers get the new member and view mode, and every view's content pane is chosen again:
	 * CIM views in group or global view and global-hidden views in global view show a notice.
	 * Views are cleared and get the new member list; requests restart only with auto refresh on
	 * and stored configurations.
	 */
	protected void selectDSG(String strNewDSG) {
		if (strNewDSG.equalsIgnoreCase(getController().getMonitoredObject()))
			return;
		DefaultTreeModel treeModel = (DefaultTreeModel) getTreeControl().getModel();
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
		boolean groupView = getSnapshotToolBar().getDSGComboBox().isGroupViewSelected();
		boolean globalView = getSnapshotToolBar().getDSGComboBox().isGlobalViewSelected();
		// Non-short-circuit OR of two booleans; the result is the same as with ||.
		boolean hideCim = groupView | globalView;   // hide cim queries if globalview or groupview is selected

		getController().stopRequests();
		getController().setGroupView(groupView);
		getHistoryController().setGroupView(groupView);
		getController().setMonitoredObject(strNewDSG);
		getHistoryController().setMonitoredObject(strNewDSG);
		String[] members = getDataViewGroupMembers();
		Iterator displays;
		Enumeration containers = rootNode.children();

		while (containers.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) containers.nextElement();

			if (node.getUserObject() != null && node.getUserObject() instanceof TreeObject) {
				TreeObject container = (TreeObject) node.getUserObject();
				ArrayList displayList = getDisplaysByDesk(container);

				displays = displayList.iterator();

				while (displays.hasNext()) {
					DataViewInternalFrame dataViewFrame = getDataViewInternalFrame(displays.next());

					if (dataViewFrame != null) {
						DataView dataView = dataViewFrame.getDataView();

						if (dataView != null) {
							//first check #cim
							// we hide all dataviews with the cim attribute set to yes.
							DataViewConfiguration conf = dataView.getConfiguration();
							String cim = conf.getRootElement().getAttribute("cim");
							String hg = conf.getRootElement().getAttribute("hideglobal");

							// if the DV requires CIM support and the global or group view is selected, show a panel
							// that gives a description of the problem.
							if (hideCim && NLSUtilities.toLowerCase(cim).startsWith("y")) {
								dataViewFrame.setContentPane(createNoCIMLabel());
							}
							else
								// if the DV can't be monitored from a global view and global view is selected, then show
								// a panel that describes the problem.
								if (NLSUtilities.toLowerCase(hg).startsWith("y") && globalView)
									dataViewFrame.setContentPane(createNoGlobalViewLabel());
							else
								dataViewFrame.setContentPane(dataViewFrame.getDataView());

							//the dataview can handle this itself
							dataView.clear();
							dataView.setGroupView(groupView);
							dataView.setMembers(members);
						}
					}
				}
			}
		}
		if (isAutoRefresh() && getConfigurationManager().getConfigurationNames().length > 0)
			getController().startRequests(getSecondsInt());

		if (isHistoryModeSelected()) {
			TODCounter counter = getSnapshotToolBar().getHistorySlider().getCurrentSelected();

			updatePartitionSetHistoryStatusMessage(counter);
		}
	}




	/**
	 * Formats the given time as [h:]m:ss; the formatted text is not used.
	 *
	 * @param secs The amount of time in total seconds
	 */
	@Deprecated
	protected void setDeltaTimeValue(int secs) {
		// Example: 3725 seconds gives h 1, m 2, secs 5, formatted "1:02:05"; 65 gives "1:05".
		String ret = "";
		int h = secs/3600, m;
		m = (secs - (h * 3600)) / 60;
		secs %= 60;

		ret = Integer.toString(secs);

		if (ret.length() < 2)
			ret = "0" + ret;

		ret = Integer.toString(m) + ":" + ret;

		if (h > 0) {
			if (ret.length() < 5)
				ret = "0" + ret;

			ret = Integer.toString(h) + ":" + ret;
		}
	}


	/**
	 * Does nothing.
	 *
	 * @param secs The amount of time in total seconds
	 */
	@Deprecated
	protected void setDeltaTimeValue(String secs) {
	}

  /**
   * Activates or deactivates the history mode for the whole frame.
   * 
   * @param bIsSelected flag to signal history mode in demand
   */
  protected void setHistoryMode(boolean bIsSelected) {
    // Leaving or entering the mode changes every view: history unfreezes frames, leaving without
    // auto refresh clears them, and each view gets the mode and matching delta length. Freeze and
    // auto refresh menu items are disabled in history mode.
    if (isHistoryModeSelected() == bIsSelected)
      return;
    AbstractButton refreshMenu = (AbstractButton) getComponentByCommand(getJMenuBar(), "view.autorefresh");
    AbstractButton autoSettingsMenu = (AbstractButton) getComponentByCommand(getJMenuBar(), "view.autorefreshsettings");

    bHistoryModeSelected = bIsSelected;
    DisplayObject displayObject;
    // Update every display for the new mode
    Iterator allDisplays = getDisplays().iterator();
    while (allDisplays.hasNext()) {
      displayObject = (DisplayObject) allDisplays.next();
      DataView dataView = getDataView(displayObject);

      // History Mode doesn't support freeze, so unfreeze the display
      if (isHistoryModeSelected()) {
        displayObject.setFrozen(false);
      }

      if (dataView != null) {
        if (!isHistoryModeSelected() && !getSnapshotToolBar().isAutoRefreshSelected())
          dataView.clear();
        dataView.setHistoryMode(isHistoryModeSelected());
        setTimeInterval(dataView);
      }
    }

    /*
     * Since History Mode does not support the Freeze function, disable
     * freeze menu choice but keep the menu item visible in the menu
     */
    AbstractButton freezeButton = (AbstractButton) getComponentByCommand(getMenu(2), "dataview.freeze");
    if (freezeButton != null) {
      freezeButton.setSelected(false);
      freezeButton.setEnabled(!isHistoryModeSelected());
    }
    refreshMenu.setEnabled(!isHistoryModeSelected());
    autoSettingsMenu.setEnabled(!isHistoryModeSelected() && !isAutoRefresh());
    if (!isHistoryModeSelected() && lastSnapshot != null)
      getSnapshotToolBar().setSnapshotTime(lastSnapshot);

    this.updatePartitionSetHistoryStatusMessage(lastSnapshot);

    getTreeControl().repaint();
  }

  /**
   * Changes the seconds of the refresh rate to the given integer value.
   * 
   * @param nSeconds
   */
  protected void setSecondsInt(int nSeconds) {
    // Sends "MSG_SYSHEALTH_REFRESH_TIME_" plus the logical name with the seconds as Integer. With
    // auto refresh on, live views get the new delta length and are cleared before requests
    // restart.
    if (getSecondsInt() == nSeconds)
      return;

    // Propagate a message with the new refresh rate
    if (getFrameKey() instanceof SubsystemFrameKey) {
      SubsystemFrameKey sfk = (SubsystemFrameKey) getFrameKey();
      Subsystem ss = sfk.getSubsystem();

      String sendType = "MSG_SYSHEALTH_";
      sendType = sendType + "REFRESH_TIME";
      sendType = sendType + "_";
      sendType = sendType + ss.getLogicName();

      CentralMessageBroker.deliverMessage(new Message(sendType, this, new Integer(nSeconds)));
    }

    if (isAutoRefresh()) {
      getController().stopRequests();

      DisplayObject displayObject;
      Iterator allDisplays = getDisplays().iterator();
      while (allDisplays.hasNext()) {
        displayObject = (DisplayObject) allDisplays.next();
        DataView dataView = getDataView(displayObject);

        if (dataView != null && !isHistoryModeSelected()) {
          dataView.setDeltaLength(getSecondsInt());
          dataView.clear();
        }
      }

      getController().startRequests(nSeconds);
    }
  }

  /**
   * Changes the refresh rate to the given value.
   * 
   * @param refrRateVal
   */
  protected void setSeconds(String refrRateVal) {

    // The new text is persisted first, so getSecondsInt already reads the new interval. The
    // broadcast and restart then use those clamped seconds.
    DisplayObject displayObject;
    int seconds = 0;

    // Persist the refresh rate value as given
    if ((getFrameKey().getHelpID() != null) && (refrRateVal != null)) {
      PersistenceHandler.setPersistentObject(getFrameKey().getHelpID(), "AutoRefreshKey", refrRateVal);
    }

    seconds = getSecondsInt();

    if (getSeconds() == refrRateVal)
      return;

    // Propagate a message with the refresh rate
    if (getFrameKey() instanceof SubsystemFrameKey) {
      SubsystemFrameKey sfk = (SubsystemFrameKey) getFrameKey();
      Subsystem ss = sfk.getSubsystem();

      String sendType = "MSG_SYSHEALTH_";
      sendType = sendType + "REFRESH_TIME";
      sendType = sendType + "_";
      sendType = sendType + ss.getLogicName();

      CentralMessageBroker.deliverMessage(new Message(sendType, this, new Integer(seconds)));
    }

    if (isAutoRefresh()) {
      getController().stopRequests();

      Iterator allDisplays = getDisplays().iterator();
      while (allDisplays.hasNext()) {
        displayObject = (DisplayObject) allDisplays.next();
        DataView dataView = getDataView(displayObject);

        if (dataView != null) {
          if (!isHistoryModeSelected()) {
            dataView.setDeltaLength(seconds);
            dataView.clear();
          }
        }
      }

      getController().startRequests(seconds);
    }

  }

  /**
   * adds a selected menu to the menubar.
   * 
   * @param menu
   */
  public void setSelectedMenu(XMLMenu menu) {
    // Menu bar slot 1 holds the context menu, so the bar must already have at least two menus.
    getJMenuBar().remove(1);
    getJMenuBar().add(menu, 1);
    getJMenuBar().revalidate();
    getJMenuBar().repaint();
  }

  /**
   * Sets the collection interval of the given data view.
   * 
   * @param dataView
   */
  private void setTimeInterval(DataView dataView) {
    // History mode uses the TOC base interval, live mode the refresh seconds; values below 1 throw
    // IllegalArgumentException.
    int nDeltaLength = 0;

    if (isHistoryModeSelected()) {
      nDeltaLength = getHistoryTOCController().getBaseInterval();
      if (nDeltaLength < 1) {
        throw new IllegalArgumentException("HistoryController returned illegal BaseInterval: " + nDeltaLength);
      }
    } else {
      nDeltaLength = getSecondsInt();
      if (nDeltaLength < 1) {
        throw new IllegalArgumentException("Illegal DeltaLength: " + nDeltaLength);
      }
    }
    dataView.setDeltaLength(nDeltaLength);
  }

  /**
   * Starts the specified application.
   * 
   * @param strCommand
   */
  protected void startApplication(String strCommand) {
    // Commands compare ignoring case; unmatched ones do nothing. The buffer pool tool gets no
    // subsystem on isZOS systems.
    if (strCommand.equalsIgnoreCase("trace.configuration")) {
      showCRDConfiguraton();
    }

    else if (strCommand.equalsIgnoreCase("trace.activation")) {
      showCRDActication(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("exception.processing")) {
      showExceptionProcessing();
    }

    else if (strCommand.equalsIgnoreCase("exception.threshold")) {
      showThresholdProperties();
    }

    else if (strCommand.equalsIgnoreCase("tools.systemoverview")) {
      showSystemOverview();
    }

    else if (strCommand.equalsIgnoreCase("tools.bufferpoolanalyzer")) {
      if (DSExtractor.isZOS(getSystemInfo())) {
        showBufferPoolAnalyzer(null);
      } else if (getFrameKey() instanceof SubsystemFrameKey) {
        showBufferPoolAnalyzer(((SubsystemFrameKey) getFrameKey()).getSubsystem());
      } else {
        showBufferPoolAnalyzer(null);
      }
    }

    else if (strCommand.equalsIgnoreCase("tools.db2command")) {
      showDb2Command(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.threadsummary")) {
      showThreadSummary(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("exception.activation")) {
      showExceptionActivation(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.statistics")) {
      showStatisticsDetails(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.allLocking")) {
      showAllThdLocking(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.resLocking")) {
      showLockingConflicts(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.systemparameters")) {
      showSystemParameters(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.systemparameters_Database")) {
      showSystemParameters_Database(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.performancewhAnalysis")) {
      showPerformanceWHAnalysis(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.performancewhExpert")) {
      showPerformanceWHExpert(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.performancewhReport")) {
      showPerformanceWHReport(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.performancewhTrace")) {
      showPerformanceWHTrace(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.osinfo.info")) {
      showOSInfo(((SubsystemFrameKey) getFrameKey()).getSubsystem(), 1);
    }

    else if (strCommand.equalsIgnoreCase("tools.osinfo.status")) {
      showOSInfo(((SubsystemFrameKey) getFrameKey()).getSubsystem(), 2);
    }

    else if (strCommand.equalsIgnoreCase("tools.pe4cm")) {
      showPE4CM(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.wlm")) {
      showWLM(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.e2e")) {
      showE2E(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }
  }

  /**
   * Updates the partition set warning message below the toolbar and the active
   * history set for the current subsystem.
   * 
   * @param historyCounter the current HTOC, may be a valid counter or null, if the
   *        history mode is not active.
   */
  private void updatePartitionSetHistoryStatusMessage(TODCounter historyCounter) {

    // Only UWO systems that are not gateways get a message or history set. In history mode with a
    // timestamp, the warning and the active history set follow that timestamp; in live mode the
    // history set is reset. Every other case blanks the label.
    String msg = "";

    if (getFrameKey() instanceof SubsystemFrameKey) {

      Subsystem aSubsystem = ((SubsystemFrameKey) getFrameKey()).getSubsystem();

      if ( (aSubsystem != null) && (aSubsystem.isUWO()) &&
           (!aSubsystem.isGateway()) ) {

        // Is this within the History Mode? Only works if we have History TOC
        if ((this.isHistoryModeSelected()) && (historyCounter != null)) {
          // this method returns no empty String, if a warning message has to be set
          AbstractModelObject selectedModelObject = null;
          if (getSnapshotToolBar().getDSGComboBox() != null) {
            selectedModelObject = getSnapshotToolBar().getDSGComboBox().getSelectedModelItem();
          }
          msg = PartitionSetUtilities.createHistorySetWarningMessage(aSubsystem, historyCounter, selectedModelObject);

          // communicate PSG-(members) and bindings, if available, to history view
          PartitionSetUtilities.setActiveHistorySet(aSubsystem, historyCounter, getSnapshotToolBar().getDSGComboBox());
        }

        // Reset the active PSGs, when switching back to the auto refresh mode
        if (this.isHistoryModeSelected() != true) {

          // pass NULL into the method to reset the old History Set
          PartitionSetUtilities.setActiveHistorySet(aSubsystem, null, getSnapshotToolBar().getDSGComboBox());
        }
      }
    }
    // display/reset the message below the Toolbar.
    getPartitionSetWarningLabel().setText(msg);
  }

  /**
   * steps through the TOC using the given offset
   * until its (start) of end and adjust the selection slider
   * accordingly.
   * if the end is reached, history is automatically cancelled
   * 
   * @param nOffset the offset to step through the given TOC
   */
  protected void stepSlider(int nOffset) {

    // Finds the current entry by binary search in the sorted TOC and moves by the offset. Example:
    // five entries with the fourth at index 4 and offset +1 gives 5, past the end, so history is
    // left; offset -1 at index 0 gives -1 and nothing happens.
    SnapshotSelectionSlider slider = getSnapshotToolBar().getHistorySlider();
    TODCounter[] arrayTOC = slider.getTOC();
    TODCounter currentSelected = slider.getCurrentSelected();
    int nIndex = 0;

    if (nOffset == 0)
      return;

    nIndex = Arrays.binarySearch(arrayTOC, currentSelected);
    if (nIndex < arrayTOC.length) {
      nIndex = nIndex + nOffset;
      if (nIndex >= 0 && nIndex < arrayTOC.length) {
        slider.setCurrentSelected(arrayTOC[nIndex]);
        getHistoryController().setStartingPoint(arrayTOC[nIndex]);
        getSnapshotToolBar().setSnapshotTime(arrayTOC[nIndex]);

        // notify the toolbar of the changed slider selection
        getSnapshotToolBar().sliderSelectionChanged();

        // update the partition set present/history info
        this.updatePartitionSetHistoryStatusMessage(arrayTOC[nIndex]);
      }

      /*
       * if we stepped past the end of the TOC (nOffset > 0) - switch to auto refresh
       */
      else

      if (nOffset > 0) {
        getSnapshotToolBar().activateModeSelectionListener(false);
        getSnapshotToolBar().getModeSelectionLabel().setSelectedItemIndex(0);
        getSnapshotToolBar().activateModeSelectionListener(true);

        // also check the autorefresh panel
        getSnapshotToolBar().getRefreshPanel().setEnable(true);
        getSnapshotToolBar().setEnabledHistory(false);
        getSnapshotToolBar().validate();
        getSnapshotToolBar().repaint();

        // menu entry handling
        ((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("view.history", false);
        setHistoryMode(false);
      }
    }
  }

  /**
   * Stores the configuration of the application to an XML file.
   */
  protected void storeConfigurations() {
    // The whole manager document is written to the configuration file; errors are reported.
    try {
      XMLHandler.saveDOM(getConfigurationManager().getDocument(), getConfigurationFileName());
    } catch (Exception exp) {
      handleExceptionPublic(exp);
    }
  }

  /**
   * Stores all of the persistent settings to XML.
   */
  protected void storeSettings() {
    // Saves divider, auto refresh, combo member, shown state, tree expansions and the refresh
    // rate. Legend and member details are reset and rewritten, so removed views drop out, and desk
    // names are replaced. The container is stored under "SYSTEMHEALTH" with the frame's
    // persistency key.
    FrameKey key = getFrameKey();

    XMLSnapshotTB toolBar = getSnapshotToolBar();
    persistence.setDividerLocation(getSplitPane().getDividerLocation());
    persistence.setAutoRefresh(isAutoRefresh());

    // store the selected member of the DSG combo box
    if (
        (toolBar != null) && 
        (toolBar.getDSGComboBox() != null) && 
        (toolBar.getDSGComboBox().getItemCount() > 0) && 
        (toolBar.getDSGComboBox().getSelectedItem() != null)) {
      persistence.setSelectedMember(toolBar.getDSGComboBox().getSelectedItem().toString());
    }

    DisplayObject displayObject;
    Iterator displays = getDisplays().iterator();
    while (displays.hasNext()) {
      displayObject = (DisplayObject) displays.next();

      String strPath = displayObject.getFrame().getDataView().getConfiguration().getName();
      displayObject.adjustProperties();
      persistence.setDataViewShowing(strPath, displayObject.isShown());
    }

    // store persistent TreeExpansions
    persistTreeExpansions(true);

    if ((key != null) && (getSnapshotToolBar().getRefreshRateValue() != null))
      PersistenceHandler.setPersistentObject(key.getHelpID(), "AutoRefreshKey" + key.getPersistencyKey(), getSnapshotToolBar().getRefreshRateValue());

    // clear and load legend opened information
    persistence.resetDisplayObjectUsage();
    Iterator i = getDisplays().iterator();
    while (i.hasNext()) {
      DisplayObject display = (DisplayObject) i.next();
      String cnfName = display.getFrame().getDataView().getConfiguration().getName();
      String[] mNames = display.getMemberOrder();
      // the legend
      persistence.setLegendOpened(cnfName, display.isLegendVisible());

      // the report
      persistence.setReportOpened(cnfName, display.isReportVisible());

      // group legend
      persistence.setGroupLegendOpened(cnfName, display.isGroupLegendVisible());

      // the member list
      persistence.setMemberListOpened(cnfName, display.isMemberListVisible());

      // save current members order
      persistence.setMemberOrder(cnfName, mNames);
      for (int j = 0; j < mNames.length; j++) {
        persistence.setMemberVisible(cnfName, mNames[j], display.isMemberVisible(mNames[j]));
      }

      persistence.markDisplayObjectUsed(cnfName);
    }

    persistence.deleteAllUnusedDisplayObjects();

    persistence.clearDeskNames();
    Iterator i1 = getDesks().iterator();
    while (i1.hasNext()) {
      TreeObject desk = (TreeObject) i1.next();
      persistence.addDeskName(desk.getText());
    }

    PersistenceHandler.setPersistentObject("SYSTEMHEALTH", key.getPersistencyKey(), persistence);
  }

  /**
   * Verifies that the object indicated will be valid in the current PMSystem contents.
   * 
   * @param clipboardObject
   * @return
   */
  private boolean verifyClipboardType(ClipboardObject clipboardObject) {
    // Compares the clipboard's recorded platform with this frame's, so a copy from the other
    // platform is refused.
    boolean ret = false;
    if (DSExtractor.isZOS(getSystemInfo()))
      ret = clipboardObject.getContentsType().equals("zos");
    else
      ret = clipboardObject.getContentsType().equals("uwo");
    return ret;
  }

  /**
   * Delivers a configuration message of the given type for the named configuration.
   * 
   * @param testForSysOvw only send if the configuration is a system overview configuration
   * @param type
   * @param confName
   */
  protected void sendConfigurationMessage(boolean testForSysOvw, String type, String confName) {
    // Example: type ADD for "Desk A\CPU" sends "MSG_SYSHEALTH_ADD_" plus the logical name, with
    // the path as payload. With the test on, a name the manager does not know is not sent.
    if (type == null || confName == null)
      return;

    boolean send = !testForSysOvw;
    if (testForSysOvw) {
      DataViewConfiguration conf = getConfigurationManager().getConfiguration(confName);
      if (conf != null)
        send = isSystemOverviewConfig(conf, null);
    }

    if (send && getFrameKey() instanceof SubsystemFrameKey) {
      SubsystemFrameKey sfk = (SubsystemFrameKey) getFrameKey();
      Subsystem ss = sfk.getSubsystem();

      String sendType = "MSG_SYSHEALTH_";
      sendType = sendType + type;
      sendType = sendType + "_";
      sendType = sendType + ss.getLogicName();

      CentralMessageBroker.deliverMessage(new Message(sendType, this, confName));
    }
  }

  /**
   * This method displays the Intro Dlg and if necessary, dispatches another method to do the work.
   */
  private void showIntroduction() {

    // A daemon thread waits about 100 ms and then hands the dialog to the event thread. It selects
    // the system overview's first child and shows the dialog only when that desk has children.
    // Result 1 opens the new-view dialog, 2 the predefined views.
    Runnable swinger = null;
    Thread delayer = null;

    swinger = new Runnable() {
      @Override
      public void run() {
        DefaultMutableTreeNode dmtn;
        IntroDialog dlg;
        dlg = new IntroDialog(SystemHealth.this);

        dmtn = getDeskNode(resNLSB1.getString("GRAPH_SYSOVW"));
        if (dmtn != null && dmtn.getChildCount() > 0) {
          TreeNode folder = dmtn.getFirstChild();
          if (folder != null) {
            // build the path up to the root
            ArrayList path = new ArrayList();
            while (folder != null) {
              path.add(folder);
              folder = folder.getParent();
            }
            Collections.reverse(path);
            getTreeControl().setSelectionPath(new TreePath(path.toArray()));
            dlg.show();
          }
        }
        if (dlg.getReturnValue() == 1) {
          openDataViewDialog();
        } else if (dlg.getReturnValue() == 2) {
          openIBMDataView();
        }
      }
    };

    delayer = new Thread() {
      private Runnable m_runner = null;

      public Thread setRunner(Runnable run) {
        m_runner = run;
        return this;
      }

      @Override
      public void run() {
        try {
          sleep(100);
        } catch (InterruptedException e) {
        }
        
        SwingUtilities.invokeLater(m_runner);
      }
    }.setRunner(swinger);

    delayer.setDaemon(true);
    delayer.setName("Introduction delayer");
    delayer.start();
  }

  /**
   * Jumps to the node in question - for taking us to a specific node in the dashboard. The name
   * passed in is the unique identifier of the node. We'll search all of the possible nodes using
   * the identifier of the node for searching and jump to it,
   * expanding all related parent nodes.
   * 
   * @param name identifier of the node to be found
   */
  public void jumpToNode(String name) {

    // Root is visited last in postorder. Each match is expanded and selected in turn, so the last
    // match wins.
    HealthTreeNode htn = null;
    String ps;
    TreePath tp = null;
    ArrayList path = null;

    HealthTreeNode rootNode = (HealthTreeNode) getTreeControl().getModel().getRoot();

    for (Enumeration e = rootNode.postorderEnumeration(); e.hasMoreElements();) {
      htn = (HealthTreeNode) e.nextElement();

      ps = getNodeIdentifier(htn);

      if ( (htn.getPathString() != null) && (ps.equals(name))) {

        // We have a match - first build the correct tree path, then open it up.
        path = new ArrayList();

        while (htn != null) {
          path.add(htn);
          htn = (HealthTreeNode) htn.getParent();
        }

        Collections.reverse(path);
        tp = new TreePath(path.toArray());
        getTreeControl().expandPath(tp);
        getTreeControl().setSelectionPath(tp);
      }
    }
  }

	/**
	 * Carries one timestamp to EventListener.handleTransferFinished. setData returns this so it
	 * can be chained when passed to the event queue.
	 */
	static class TransferFinishedRunnable implements Runnable {
	  	TODCounter data;
	  	private final SystemHealth.EventListener eventListener;

	    TransferFinishedRunnable(SystemHealth.EventListener listener) {
	  		this.eventListener = listener;
	  		this.data = null;
	  	}

	  	public Runnable setData(TODCounter data) {
	  		this.data = data;
	  		return this;
	  	}

	  	@Override
	    public void run() {
	  		this.eventListener.handleTransferFinished(this.data);
	  	}
	  }

	/**
	 * Runs EventListener.handleTransferStarted, which always passes the live controller as source.
	 */
	static class TransferStartedRunnable implements Runnable {
		private final SystemHealth.EventListener eventListener;

		TransferStartedRunnable(SystemHealth.EventListener listener) {
			this.eventListener = listener;
		}

		public void run() {
			this.eventListener.handleTransferStarted();
		}
	}

	/**
	 * Runs EventListener.handleHistoryTOCUpdated, which only re-enables the history menu item.
	 */
	static class HistoryTOCUpdatedRunnable implements Runnable {
		private final SystemHealth.EventListener eventListener;

		HistoryTOCUpdatedRunnable(SystemHealth.EventListener listener) {
			this.eventListener = listener;
		}

	  	@Override
	    public void run() {
	  		this.eventListener.handleHistoryTOCUpdated();
	  	}
	  }
}
