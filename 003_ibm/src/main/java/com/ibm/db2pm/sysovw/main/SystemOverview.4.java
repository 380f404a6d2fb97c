package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.PeClientVersionUtilities;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.health.charts.VisualElementFactory;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.accessibility.HighContrastTheme;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.util.ClientUtility;
import com.ibm.db2pm.sysovw.dialog.PropertiesDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.TreePath;
import org.w3c.dom.Element;

/**
 *
 * Das Frame, welches das Menu, das listOfPossSystems und die Toolbar beinhaltet
 *
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW {

	/**
	 * Steps of PropDlgOpener. PREPARE, LOAD_ERROR and OPEN_DLG run on the event thread, and
	 * LOAD_PART runs on a background thread.
	 */
	private enum PropDlgOpenerSteps {
		PREPARE, LOAD_PART, LOAD_ERROR, OPEN_DLG;
	}

	/**
	 *  Performance Printer
	 */
	private final PerformancePrinter performancePrinter = new PerformancePrinter(4096, this.getClass());

	/**
	 * Die Background Color
	 */
	public static final Color BACKGROUND_COLOR = Color.WHITE;

	/**
	 * Border for 3 px wide line
	 */
	private static Border BORDER_LINE_WINCOLOR_3 = null;

	/**
	 * Function code requested by the last activated hyperlink, or 0 when none was requested.
	 */
	protected long    mFunction2call      = 0;

	/**
	* Klasse zum anzeigen von Meldungen
	*/
	protected MessageBox m_msgBox  = null;

	/**
    * Local Event Handler
    */
   private transient LocalEventHandler     m_aLocalEventHandler  = new LocalEventHandler();


   /**
    * Exception Process Controller Listener
    */
   private transient SysOvwExcpCtrlListener m_excpCtrlListener = null;

	/**
	 * Buffer zum Zwichnspeichern des Sichtbaren Modells
	 */
	protected SimpleTableModel m_subsysStatusModel = null;
	
	/**
  	 * General level passed to the constructor
  	 */
  	private String m_generalLevel = null;
    
	/**
    * User level passed to the constructor
    */
   private String m_userLevel = null;   

	/**
	 * Properties dialog
	 */
	private PropertiesDialog m_propertiesDialog = null;

	/**
	 *  This class implements the Hyperlink - Listener - Interface
	 */
	private class SysOvwHyperlinkListener implements HyperlinkListener {

		/**
		 * This method implements the hyperlinkUpdate-Method from the HyperlinkListener.
		 * The known link descriptions are handled.
		 *
		 */
		public void hyperlinkUpdate(HyperlinkEvent e) {
			if (e.getSource() instanceof JEditorPane) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					TreePath      selPath = getSubsysTree().getSelectionPath();
					Sysovw_TreeElement nodeElement = (Sysovw_TreeElement)selPath.getLastPathComponent();
					Subsystem     mySub   = null;

					// For a database node the parent system node is used, because logged-on
					// subsystems are looked up by the system's node name. mySub is null when that
					// system is not logged on.
					if (nodeElement.getTypeSystem().equals("uwo.database") == true) {
						nodeElement = (Sysovw_TreeElement)nodeElement.getParent();
					}
					mySub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(nodeElement.getNodeName());

					// Reset on every activation, so a link that maps to no function leaves 0
					// behind.
					mFunction2call = 0L;

					// Logon and logoff share one link. The action depends only on whether the
					// system is currently logged on, and only nodes with the action command
					// "subsystem" react.
					if (e.getDescription().equalsIgnoreCase("logon") == true ||
						e.getDescription().equalsIgnoreCase("logoff") == true) {
						if (nodeElement.getActionCommand().equalsIgnoreCase("subsystem")) {
							if (mySub == null) {
								openLogonDialog(nodeElement.getElement());
							} else {
								// Logoff runs on a worker thread, so the hyperlink event returns
								// at once.
								WorkerThread myWorkerThread = new WorkerThread(WorkerThread.LOGOFF_ACTION);
                                myWorkerThread.setSysOvw_TreeElement(nodeElement);
								myWorkerThread.start();
							}
						}
					} else if (e.getDescription().equalsIgnoreCase("open.systemHealth") == true) {
						mFunction2call = 16L;
						// System health uses the overload without the tree node, while the other
						// two links pass the node.
						openComponents(mySub, mFunction2call, null);
					} else if (e.getDescription().equalsIgnoreCase("open.GateStatistics") == true) {
						mFunction2call = 262144L;
						openComponents(mySub, nodeElement, mFunction2call, null);
					} else if (e.getDescription().equalsIgnoreCase("open.dcsSummary") == true) {
						mFunction2call = 131072L;
						openComponents(mySub, nodeElement, mFunction2call, null);
					} else if (e.getDescription().equalsIgnoreCase("db2pm.logonto") == true) {
						openMultiLogonDialog();
					} else if (e.getDescription().equalsIgnoreCase("db2pm.add") == true) {
						openAddSubsystemDialog();
					}
				}
			}

			return;
		}

	} // class SysOvwHyperlinkListener


	/**
	 * Diese Klasse fuehrt die uebergebene Funktion in einem eigenen Thread aus
	 * ( Logon / Logoff / openThreadSummary / openStatistics / openSystemParameters / Event Processing ... )
	 */
	private class WorkerThread extends Thread {
		/**
		 * Internal attribut, which function to perform
		 */
		private int       im_what2Do = 0;
		/**
		 * Internal attribut, which TreeElement to handle
		 */
		private Sysovw_TreeElement im_sysovw_Treeelem = null;

		/**
		 * Internal attribut, which Subsystem to handle
		 */
		private Subsystem im_aSubsystem = null;

		/**
		 * Internal attribut, compute state for Periodic Checker
		 */
		private boolean   im_stopPeriodic = true;

		/**
		 * Internal attribut, compute state for Event Checker
		 */
		private boolean   im_stopEvent = true;
		/**
		 * Internal attribut, what to do ?
		 */
		public static final int LOGON_DIALOG      = 1;

		/**
		 * Internal attribut, what to do ?
		 */
		public static final int LOGOFF_ACTION     = 2;

		/**
		 * Internal attribut, what to do ?
		 */
		public static final int OPEN_THREADSUM    = 4;

      /**
       * Internal attribut, what to do ?
       */
      public static final int OPEN_STATISTICS   = 8;

		/**
		 * Internal attribut, what to do ?
		 */
		public static final int OPEN_SYSPARMS     = 16;

		/**
		 * Internal attribut, what to do ?
		 */
		public static final int OPEN_LOCKCONF     = 32;

		/**
		 * Internal attribut, what to do ?
		 */
		public static final int OPEN_ALLLOCKCONF  = 64;

		/**
		 * Internal attribut, what to do ?
		 */
		public static final int OPEN_SYSHEALTH    = 128;

		/**
		 * Internal attribut, what to do ?
		 */
		public static final int OPEN_DB2COMMAND   = 256;

		/**
		 * Internal attribut, what to do ?
		 */
		public static final int OPEN_PROPDIALOG   = 512;

		/**
		 * Internal attribut, what to do ?
		 */
		public static final int OPEN_SYSPARMS_DB  = 1024;

		/**
		 * Internal attribut, what to do ?
		 */
		public static final int START_EVENTPRO    = 2048;

		/**
		 * Internal attribut, what to do ?
		 */
		public static final int STOP_XPRO         = 4096;

		/**
		 * Constructor: stores the function to perform
		 */
		public WorkerThread(int function2Perform) {
		   super("SystemOverview.WorkerThread");
		   im_what2Do = function2Perform;
		}

		/**
		 * Performs the function passed to the constructor
		 */
		public void run() {
			// The code is compared for equality, so one thread performs exactly one action. A
			// combined or unknown code does nothing.
			if (im_what2Do == LOGON_DIALOG) {
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is Logon_Dialog.");
				openLogonDialog(im_sysovw_Treeelem.getElement());
			} else if (im_what2Do == LOGOFF_ACTION) {
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is Logoff_Db2system.");
				logoffFromSubsystem(im_sysovw_Treeelem);
			} else if (im_what2Do == OPEN_THREADSUM) {
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is openThreadSum.");
				openThreadSummary(im_aSubsystem);
			} else if (im_what2Do == OPEN_STATISTICS) {
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is openStatistics.");
				openStatistics(im_aSubsystem);
			} else if (im_what2Do == OPEN_SYSPARMS) {
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is openSysparms.");
				openSystemParameters(im_aSubsystem);
			} else if (im_what2Do == OPEN_SYSPARMS_DB) {
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is openSysparms.");
				openSystemParameters_Database(im_aSubsystem);
			} else if (im_what2Do == OPEN_ALLLOCKCONF) {
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is openAllLockConf.");
				openAllThreadsLocking(im_aSubsystem);
			} else if (im_what2Do == OPEN_DB2COMMAND) {
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is openDb2Command.");
				openDb2Command(im_aSubsystem);
			} else if (im_what2Do == OPEN_LOCKCONF) {
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is openLockConf.");
				openLockingConflicts(im_aSubsystem);
			} else if (im_what2Do == OPEN_SYSHEALTH) {
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is openSysHealth.");
				openSystemHealth(im_aSubsystem);
			} else if (im_what2Do == OPEN_PROPDIALOG) {
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is openPropDlg.");
				openPropertiesDialog(im_sysovw_Treeelem, null);
			} else if (im_what2Do == START_EVENTPRO) {
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is startEventPro.");
				// Failures of event processing are reported through handleExceptionPublic and do
				// not end the worker thread with an exception.
				try {
					getExceptCtrl().startEventProcessing(im_aSubsystem);
				} catch (Exception m_exc) {
					handleExceptionPublic(m_exc);
				}
			} else if (im_what2Do == STOP_XPRO) {
				// Both flags default to true, so unless the setters are called before start(),
				// stopProcessing gets true for both.
				TraceRouter.println(4096, 4, "We are in a worker Thread, what to do is stopXPro (" + im_stopPeriodic + ", " + im_stopEvent + ").");
				try {
					getExceptCtrl().stopProcessing(im_aSubsystem, im_stopPeriodic, im_stopEvent);
				} catch (Exception m_exc) {
					handleExceptionPublic(m_exc);
				}
			}

			return;
		}


		/**
		 * Sets the passed tree element to the local attribut
		 * @param newElem the tree element to handle.
		 */
		public void setSysOvw_TreeElement(Sysovw_TreeElement newElem) {
		   im_sysovw_Treeelem = newElem;
		   return;
		}

		/**
		 * Sets the passed Subsystem to the local attribut
		 * @param newSub Subsystem.
		 */
		public void setSubsystem(Subsystem newSub)  {
			im_aSubsystem = newSub;
			return;
		}

		/**
		 * Sets the passed Status to the local Periodic-Checker attribut
		 * @param newValue Status of Periodic-Checker.
		 */
		public void setStatePeriodic(boolean newValue)  {
			im_stopPeriodic = newValue;
			return;
		}

		/**
		 * Sets the passed Status to the local Event-Checker attribut
		 * @param newValue Status of Event-Checker.
		 */
		public void setStateEvent(boolean newValue)  {
			im_stopEvent = newValue;
			return;
		}
	}

	
	/**
	 * Fuellt den Zellen - Renderer
	 *
	 */
	private class ValueCellRenderer extends CommonTableCellRenderer {

		/**
		 * Returned die Compnente
		 * eigene Version
		 */
		public Component getTableCellRendererComponent(JTable aTable, Object value,
													   boolean isSelected, boolean hasFocus,
													   int row, int column) {

			Component       comp     = super.getTableCellRendererComponent(aTable,
																		   value,
																		   isSelected,
																		   hasFocus,
																		   row,
																		   column);
			JLabel          display;
			String          text = null;

			// JTextField values are shown by their text. For TableImageIcon values the text is
			// cleared, and the description becomes the tooltip and the accessible name. Any other
			// value stays as the base renderer made it.
			if (comp instanceof JLabel) {
				display = (JLabel)comp;
				if (value instanceof JTextField) {
					text = ((JTextField)value).getText();
					display.setText(text);
				} else if (value instanceof TableImageIcon) {
					display.setText("");
					display.setIcon((TableImageIcon)value);
					text = ((TableImageIcon)value).getDescription();
					display.setToolTipText(text);
					display.getAccessibleContext().setAccessibleName(text);
				}
			}

			return (comp);
		}

	} // class ValueCellRenderer

	/**
	 * Also listens to the dialog's window so the tab switch can wait until the dialog has opened.
	 */
	private class PropDlgOpener extends WindowAdapter implements Runnable {
		private PropDlgOpenerSteps imStep = PropDlgOpenerSteps.PREPARE;

		private Sysovw_TreeElement imTreeNode;
		private Element imElement;
		private Subsystem imSys;
		private PartitionModel imPartitionModel;
		private Exception imExcp;
		private String imTabToSwitch;

		public PropDlgOpener(Sysovw_TreeElement treeNode, String tabToSwitch) {
			imTreeNode = treeNode;
			imTabToSwitch = tabToSwitch;
		}

		@Override
		public void run() {

			// Each step is run by the same PropDlgOpener instance, posted again to the event
			// thread or to a background thread. The fields carry the state from one step to the
			// next, so each step must set imStep before posting.
			switch (imStep) {
			case PREPARE:
				prepare();
				break;
			case LOAD_PART:
				loadPartitionModel();
				break;
			case LOAD_ERROR:
				handleLoadError();
				break;
			case OPEN_DLG:
				openPropertiesDlg();
				break;
			}

		}

		private void prepare() {
			if(SwingUtilities.isEventDispatchThread()) {
				
				setWaitMousePointer(true);

				TraceRouter.println(4096, 2, "Opens the Properties Dialog");

		        //if the element is a shortcut, get the real system
		        if (imTreeNode.getElement().getTagName().equalsIgnoreCase("shortcut")){
		            // A shortcut is resolved to the element of the real system, so that the name,
		            // host and port used below belong to that system.
		            imElement = getShortcutRealElement(imTreeNode.getElement());
		        } else {

		        	imElement = imTreeNode.getElement();
		        }

				//look up the logged on subsystem object
				imSys = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(imElement.getAttribute("name"));

				if(imSys != null && DSExtractor.hasPartitionSetFeature(imSys.getDataSourceInformation())) {
					// Partition sets have to be loaded in the background first
					imStep = PropDlgOpenerSteps.LOAD_PART;
					// The step is set before the same object is handed to the new thread, so run()
					// picks up LOAD_PART there. Partition sets are loaded off the event thread,
					// and the dialog is opened back on it afterwards.
					new Thread(this, "PropDlgOpenerThread").start();
				} else {
					imStep = PropDlgOpenerSteps.OPEN_DLG;
					SwingUtilities.invokeLater(this);
				}

			} else {
				// Called off the event thread, prepare re-posts itself unchanged with imStep still
				// PREPARE, so the setup below always runs on the event thread.
				SwingUtilities.invokeLater(this);
			}

		}

		private void loadPartitionModel() {
			try {
				// Force load model from DB2  
				
				PartitionManager.getInstance().loadModel(imSys);
				
				// Copy model now from PartitionManager internal data to properties dialog
				imPartitionModel = PartitionManager.getInstance().createModelCopy(imSys);

				imStep = PropDlgOpenerSteps.OPEN_DLG;
				SwingUtilities.invokeLater(this);

			} catch(PartitionSetsModelException e) {
				TraceRouter.printStackTrace(4096, e);
				imExcp = e;
				imStep = PropDlgOpenerSteps.LOAD_ERROR;
				SwingUtilities.invokeLater(this);
			}
		}

		private void handleLoadError() {
			handleExceptionPublic(imExcp);
		}

		private void openPropertiesDlg() {
			// The selection is taken before the modal dialog is shown, because the adjustment
			// thread below only starts after the dialog has closed and must use the node the
			// dialog was opened for.
			Sysovw_TreeElement ste = getSelectedTreeElement();

			Vector<String>            vect = new Vector<String>();
			m_propertiesDialog = new PropertiesDialog(SystemOverview.this, imElement);
			m_propertiesDialog.addActionListener(m_aLocalEventHandler);
			m_propertiesDialog.addWindowListener(this);

			if(imPartitionModel != null) {
				// set the loaded model
				m_propertiesDialog.setPartitionModel(imPartitionModel);
			}
			// The log status defaults to false and becomes true only for "uwo" tree nodes whose
			// system is logged on.
			m_propertiesDialog.setLogStatus(false);
			m_propertiesDialog.setElement(imElement);

			if (imTreeNode.getElement().getAttribute("type").equalsIgnoreCase("uwo")) {
				m_propertiesDialog.setLogStatus(imSys != null);
			}

			//build the list of the other configured systems
			for (int i=0; i < m_subsysStatusModel.getRowCount(); i++) {
				// A row is left out only when name (column 2), host (column 12) and port (column
				// 13) all match this element, ignoring case. Every other row adds two entries, the
				// name and then "host/port".
				if (!((String)m_subsysStatusModel.getValueAt(i,2)).equalsIgnoreCase(imElement.getAttribute("name"))  ||
					!((String)m_subsysStatusModel.getValueAt(i,12)).equalsIgnoreCase(imElement.getAttribute("host")) ||
					!((String)m_subsysStatusModel.getValueAt(i,13)).equalsIgnoreCase(imElement.getAttribute("port"))) {
					vect.add((String)m_subsysStatusModel.getValueAt(i,2));
					vect.add((String)m_subsysStatusModel.getValueAt(i,12)+"/"+(String)m_subsysStatusModel.getValueAt(i,13));
				}
			}

			//set the possible return systems in the list of the properties dialog
			m_propertiesDialog.setListOfConfiguredSystems(vect);
			// Because the dialog is modal, setVisible blocks until it is closed. Everything after
			// it runs only after the dialog is closed.
			m_propertiesDialog.setModal(true);

			m_propertiesDialog.setVisible(true);

			//adjust the button enable status considering the selected entry
			Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Re-applies the navigation enablement three times, 2 seconds apart, so for
                    // about 6 seconds after the dialog closes.
                    for (int i=0; i<3; i++) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException ie) {
                            // An interrupt only cuts the current wait short, and the loop still
                            // runs all three times.
                            ;
                        }

                        adjustNavigationPanelEnablement(ste);
                    }
                }
            });
			t.setName("NavPanelAdjustmentThread");
			// The wait pointer set in prepare() is reset only once the modal dialog has closed.
			setWaitMousePointer(false);
			t.start();
		}

		@Override
		public void windowOpened(WindowEvent e) {
			// Now we call SwitchToTab from event methode to make sure the dialog is realy initialized (Changing the tab-pane may fire...).
			if(imTabToSwitch != null) {
				m_propertiesDialog.switchToTab(imTabToSwitch);
			}
		}

	}

	/**
	 * Constructor of SystemOverview
	 * @param uniqueKey FrameKey
	 */
	public SystemOverview(FrameKey uniqueKey, String genLevel, String usrLevel) {
		super(uniqueKey);
		performancePrinter.setStartPoint("SystemOverview(...)");

		//command line debugg option for debugging and testing
      	Debug.isDebugMode();  //intentionally call for Debug mode

      	m_excpCtrlListener = new SysOvwExcpCtrlListener(this);
      	MSPEventHandler.getHandler().setSystemOverview(this);
      	
      	m_generalLevel = genLevel;
      	m_userLevel = usrLevel;
      	
      	TraceRouter.println(1, 4, "DB2PE client version: " + PeClientVersionUtilities.getDisplayVersionString());
		//set the look and feel
		TraceRouter.println(4096, 4, "Setting the Look & Feel...");
		
		performancePrinter.setStartPoint("SystemOverview()_GUIInitialization");
		try {
			//first determine if the high contrast mode is set to active
			String accessMode = System.getProperty("db2pm.olm.accessibility");
			// Without the property, the system look and feel is used on every platform except
			// Linux.
			if (accessMode != null) {

			    HighContrastTheme theme = null;
                if (accessMode.equalsIgnoreCase("HCB")) {
                    theme = HighContrastTheme.WHITE_ON_BLACK;
                } else if (accessMode.equalsIgnoreCase("HCW")) {
                    theme = HighContrastTheme.BLACK_ON_WHITE;
                } else if (accessMode.equalsIgnoreCase("HCY")) {
                    theme = HighContrastTheme.YELLOW_ON_BLACK;
                } else if (accessMode.equalsIgnoreCase("HCBL")) {
                    theme = HighContrastTheme.WHITE_ON_BLACK_LARGE;
                } else if (accessMode.equalsIgnoreCase("HCWL")) {
                    theme = HighContrastTheme.BLACK_ON_WHITE_LARGE;
                } else if (accessMode.equalsIgnoreCase("HCYL")) {
                    theme = HighContrastTheme.YELLOW_ON_BLACK_LARGE;
                }

			    // An unrecognised property value leaves theme null and falls back to the system
			    // look and feel. In that case the high contrast colours are applied only if the
			    // operating system's look and feel is high contrast.
			    if(theme != null) {

                    TraceRouter.println(4096, 4, "Initialize <" + theme.getClass().getName() + ">.");
                    // The theme is adjusted and made current before the Metal look and feel is
                    // installed, because Metal reads the current theme when it is set.
                    theme.setModifiedSystemColors();
                    MetalLookAndFeel.setCurrentTheme(theme);
                    UIManager.setLookAndFeel(new MetalLookAndFeel());
                   
                    VisualElementFactory.setHighContrastColors(theme.getForegroundColor(),
                                                               theme.getBackgroundColor());

                } else {
				
				    if (!ClientUtility.getInstance().isLinux()) {
				        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				    }

                    if (AccessibilityHelper.isHighContrastLAF()) {
                        Color fg = AccessibilityHelper.getHCLAFForeground();
                        Color bg = AccessibilityHelper.getHCLAFBackground();
                        VisualElementFactory.setHighContrastColors(fg, bg);
                    }
                }
			}
			else if (!ClientUtility.getInstance().isLinux()) {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
		} catch (Exception exc) {
			// Look and feel failures are reported, and construction continues with whichever look
			// and feel is active.
			handleExceptionPublic(exc);
		}
		performancePrinter.setEndPoint("SystemOverview()_GUIInitialization");
 		
		//create the 3 px wide border line
		BORDER_LINE_WINCOLOR_3 = BorderFactory.createLineBorder(BACKGROUND_COLOR, 3);

		//Create an instance of the ErrorMessage Object
		m_msgBox =  new MessageBox(this);

		//build the graphical user interface
      	initialize();
		performancePrinter.setEndPoint("SystemOverview(...)");
	}
	
}
