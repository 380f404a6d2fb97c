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

public class SystemHealth extends CommonPMFrame implements HealthDialogDataExchange, ConfigurationDialogDataValidation, SystemHealthConstants 
{
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	

	private static final long serialVersionUID = 7860779524962621971L;
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
	private static final int MIN_SECONDS = 6;
	private static String ROOT_LABEL = resNLSB1.getString("SYSHLTH_DESKS");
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
	protected boolean bIsAutoRefresh = false;
	private boolean bHistoryModeSelected = false;
	protected TODCounter lastSnapshot = null;
	protected ClusterValueRequester clusterValueRequester = null;
	private ArrayList treePaths = null;
	private HashMap openDialogs = null;
	protected boolean bDuringShutdown = false;
	protected PersistencyContainer persistence = null;
	private TimeVerifierCollection timeVerifier = null;
	private DataViewConfigurationMigrator migrator = null;
	private String MEMBER_ACTIVE_STATE = "ACTIVE";
	private String MEMBER_QUIESCED_STATE = "QUIESCED";
	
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

	private class ControllerConsumer extends HistoryTOCConsumerAdapter implements HealthControllerListener, WorkstationCounterFactory 
	{
		private SnapshotStore m_snapshotStore = null;
		
		private CIMStatusIconDisplay m_statusDisplay = null;
		
		public void historyTOCUpdated(TODCounter[] vals) 
		{
			AbstractButton oMenu = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.history");
			SnapshotSelectionSlider oSlider = getSnapshotToolBar().getHistorySlider();
			TODCounter oCurrentSelected = oSlider.getCurrentSelected();
			int nNewIndex = -1;
			
			if (TraceRouter.isTraceActive(512, 3) && vals != null)
			{
				TraceRouter.println(512, 3, "New history range from " + vals[0] + " to " + vals[vals.length - 1]);
			}
			
			// A null TOC only disables the history menu. The controller and toolbar keep their
			// previous TOC.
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
				// Arrays.binarySearch needs vals sorted ascending by the TODCounter ordering. A
				// result of 0 or more means the old selection is still in the new TOC, and a
				// negative one means it is not.
				nNewIndex = Arrays.binarySearch(vals, oCurrentSelected);
				
				if	(nNewIndex >= 0) 
				{
					oSlider.setCurrentSelected(oCurrentSelected);
					if (isHistoryModeSelected()) 
					{
						if (getHistoryController().getStartingPoint() != null)
						{
							// This passes the unchanged starting point back to the history
							// controller after the new TOC was set. It is skipped when no starting
							// point exists.
							getHistoryController().setStartingPoint(getHistoryController().getStartingPoint());
						}
					}
											
				}
				else
				{
					//means current object is not in TOC
					TODCounter oTODCounter = getSnapshotToolBar().getHistorySlider().getCurrentSelected(); 
					getHistoryController().setStartingPoint(oTODCounter);
					getSnapshotToolBar().setSnapshotTime(oTODCounter);
					updatePartitionSetHistoryStatusMessage(oTODCounter);
				}
			}
			
			getSnapshotToolBar().getModeSelectionLabel().setEnabled(true);
			((XMLMenuBar)(getJMenuBar())).setEnabledMenuItem("view.history", true);
		} 
		
		public SnapshotStore getSnapshotStore() 
		{
			// The store is created lazily, at most once. If creation fails, m_snapshotStore stays
			// null and the next call tries again.
			if	(m_snapshotStore == null &&	getFrameKey() != null &&
					getFrameKey() instanceof	SubsystemFrameKey) 
			{						 				
				ManagedSessionPool msp = ((SubsystemFrameKey)getFrameKey()).getSubsystem().getSessionPool();
				Session sess = null;

				try 
				{
					// The field list names one platform-specific counter. The store is created
					// only when that list is not empty.
					FieldList dummyList = new FieldList();					
					// The session is always given back in the finally block, even if creation
					// throws. Errors from releasing it are ignored.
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
							// Only UDB stores force the history controller's main data category.
							getHistoryController().forceMainDataCategory(((UDBSnapshotStore)m_snapshotStore).getMainCategory());							
						}
					}										
				}
				catch (Throwable thr) 
				{
					TraceRouter.println(512, 1, "Error creating the HistoryTOC store");
					TraceRouter.println(512, 1, thr.getMessage());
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
	
		public void transferFinished(HealthControllerBase source, TODCounter timestamp, int cimErrorCode, String warningMessage) 
		{	
			if (timestamp != null) 
			{
				// lastSnapshot is always updated. The toolbar time and the partition set message
				// only follow it in live mode.
				lastSnapshot = timestamp;
				if (!isHistoryModeSelected()) 
				{
					getSnapshotToolBar().setSnapshotTime(lastSnapshot);
					updatePartitionSetHistoryStatusMessage(lastSnapshot);
				}
			}
			
			// The transfer label only follows the controller that matches the current mode: the
			// history controller in history mode, the live controller otherwise. It never
			// overwrites the "no data" text.
			if (isHistoryModeSelected() == (source == getHistoryController()) &&
			    !getTransferLabel().getText().equals(resNLSB1.getString("SYSHLTH_NODATA"))) 
			{
				getTransferLabel().setText("");
			}
			
			getCIMStatusIconDisplay().displayCIMError(cimErrorCode);
			// The status line is cleared when there is no warning, so an old warning does not stay
			// after a clean transfer.
			if (warningMessage != null)
			{
				getStatusLine().getBaseControl().setText(warningMessage);
			}
			else
			{
				getStatusLine().getBaseControl().setText("");
			}
		}
	
		public void transferStarted(HealthControllerBase source) 
		{
			if (isHistoryModeSelected() == (source == getHistoryController()) &&
				!getTransferLabel().getText().equals(resNLSB1.getString("SYSHLTH_NODATA"))) 
			{
				getTransferLabel().setText(resNLSB1.getString("SYSHLTH_TRANSFER_IN_PROGRESS"));
			}
		}
		
		public void transferCanceled(HealthControllerBase source) 
		{
			// A canceled history transfer switches the frame back to live mode: the menu is
			// unchecked, the mode selector is set to index 0, and history mode is turned off.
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
			
				// A canceled live transfer ends auto refresh: requests stop, the refresh selector
				// goes back to index 0, and the settings menu is enabled again.
				getController().stopRequests();
				bIsAutoRefresh = false;
			
				oMenu.setSelected(false);
				getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().setSelectedItemIndex(0);
				oSetM.setEnabled(true);
			}
		}

		public void noDataAvailable(HealthControllerBase source) 
		{
			AbstractButton oMenu = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.autorefresh");
			AbstractButton oSetM = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.autorefreshsettings");
			
			// The same reset as a canceled live transfer, whatever the source.
			getController().stopRequests();
			bIsAutoRefresh = false;
			
			oMenu.setSelected(false);
			getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().setSelectedItemIndex(0);
			oSetM.setEnabled(true);
			// Once this text is set, transferStarted and transferFinished leave the label alone,
			// so it stays until other code changes it.
			getTransferLabel().setText(resNLSB1.getString("SYSHLTH_NODATA"));		
		}
		
		public void dispose()
		{
			// Errors from releasing the store are ignored. The reference is kept, so a later
			// getSnapshotStore call returns the released store.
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
					// If QISEDPGE has attribute 64 and a positive int value, QISEPUFC is fixed at
					// 0.0. Otherwise it is computed from QISEDSC and QISEPAGE.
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
								// The division is done in double, so a QISEPAGE of 0 gives
								// Infinity, or NaN when QISEDSC is also 0, instead of throwing.
								// For example, QISEDSC 30 and QISEPAGE 120 give 30 / 120 * 100 =
								// 25.0.
								i = i / ((IntCounter)qisepageCounter).getValue() * 100.0d;
								qisepufcCounter = new DecimalCounter("$QISEPUFC", 0, (short)64, i, 2);						
							}								
						}
					}
					
					// If neither rule produced a value, for example because the attributes are not
					// 64 or the counters are not IntCounters, a 0.0 counter with attribute 195 is
					// used.
					if (qisepufcCounter == null)
					{
						qisepufcCounter = new DecimalCounter("$QISEPUFC", 0, (short)195, 0.0, 2);
					}
					
					//now insert the calculated value into the REPSTAT
					repstat = (RepeatingBlock)locator.getCounter("REPSTAT");
					// The value is stored only when REPSTAT has exactly one row; otherwise it is
					// dropped. A missing counter or a failed cast lands in the catch below and is
					// only traced.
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
		
		public String[] getAdditionalCounterNames()
		{
			String[] ret = (String[])null;
			
			if (DSExtractor.isZOS(getSystemInfo()))
			{
				// These extra z/OS counters include the inputs that calculateWorkstationCounters
				// reads. On other platforms null is returned.
				ret = new String[]{"QBSTGET", "QISEDSC", "QISEPAGE", "QISEDPGE", "QWHAMEMN"};
			}
			return ret;
		}
		
		private CIMStatusIconDisplay getCIMStatusIconDisplay() 
		{
			if	(m_statusDisplay == null)
			{
				// The status display is created lazily on first use and reused afterwards.
				m_statusDisplay = new CIMStatusIconDisplay(SystemHealth.this, null);
			}
			return m_statusDisplay;
		}
	} 

	private class EventListener extends MouseAdapter
			implements KeyListener, ActionListener, ComponentListener, ChangeListener, TreeModelListener, TreeSelectionListener,
			InternalFrameListener, ClipboardListener, MessageConsumer, PopupMenuListener, FocusListener 
	{

		public void keyTyped(KeyEvent event) { }
		
		public void mousePressed(MouseEvent event) 
		{						
			if (event.getSource() instanceof JComponent) 
			{
				JComponent source = (JComponent)event.getSource();

				if	(source == getTreeControl()) 
				{
					TreePath path = getTreeControl().getPathForLocation(event.getX(), event.getY());
					
					// A click on the tree first selects the row under the pointer. Clicks outside
					// any row leave the selection as it is.
					if	(path != null && !path.equals(getTreeControl().getSelectionPath())) 
					{
						getTreeControl().setSelectionPath(path);    					
					}					
				}

				// the node as parent of the source
				DefaultMutableTreeNode node = null;

				// check if source is within a data view
				DataView sourceView = (DataView)GUIUtilities.findFirstParentContainer(source, DataView.class);

				// An enclosing data view takes priority. Its node is looked up by the
				// configuration name.
				if	(sourceView != null) 
				{
					DataViewConfiguration dvc = sourceView.getConfiguration();

					if	(dvc != null) 
					{
						String strPath = dvc.getName();
						node = findNode(strPath);
	    			}
				}
				
				// If there is no data view, the desk's first child stands in for the clicked desk
				// panel.
				if	(node == null) 
				{
					// check if source is within a desk panel
					DeskPanel sourcePanel = (DeskPanel)GUIUtilities.findFirstParentContainer(source, DeskPanel.class);

					if	(sourcePanel != null) 
					{
						// get the container of the source
						String strContainer = sourcePanel.getDeskName();
						
						// get the desk node of the source
						DefaultMutableTreeNode deskNode = findDeskNode(strContainer);

						// set the first child as the enclosing node
						node = (DefaultMutableTreeNode)deskNode.getFirstChild();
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

		public void mouseReleased(MouseEvent event) 
		{
			if	(event.getSource() instanceof JComponent) 
			{
				JComponent source = (JComponent)event.getSource();

				// A button-1 double click runs the default action, except on a desk panel. Only in
				// the other case is the event checked for a popup.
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

		public void keyPressed(KeyEvent event) 
		{
			if	(event.getSource() == getTreeControl()) 
			{
				// Enter in the tree runs the same default action as a double click.
				if (event.getKeyCode() == KeyEvent.VK_ENTER)
				{
					doDefaultAction();
				}
			}
		}

		public void keyReleased(KeyEvent event) 
		{
		}

		}
}
