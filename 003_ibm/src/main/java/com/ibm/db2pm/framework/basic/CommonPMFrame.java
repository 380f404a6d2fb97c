/*
 * Base class for monitoring frames that opens the tool windows of the application from menu
 * commands, tool bar buttons and subsystem selection events. A menu command stores a numeric
 * selector in activateFunction and calls callFunction, which switches on that selector, looks up a
 * logged-on Subsystem by name where one is needed, and calls one of the show methods. Most show
 * methods follow one pattern: build a frame key, fill the shared systemInfo map for the subsystem,
 * ask PMFrame.getFrame for an open window with that key, and either create and show a new window
 * or restore and raise the existing one. The systemInfo map, the sysplex flag and the demo-mode
 * system properties are shared state read by menu building and by most window openers.
 * setSystemInfo must run before fillSysInfo and buildMenuBar, because fillSysInfo writes into the
 * map it installs and buildMenuBar reads the sysplex flag it derives.
 */
package com.ibm.db2pm.framework.basic;

import com.ibm.db2pm.bpa.framework.BpaFrameKey;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.crd.activate.CRDActivationWindow;
import com.ibm.db2pm.crd.config.CRDConfigurationsWindow;
import com.ibm.db2pm.db2commands.DB2_Command_Win;
import com.ibm.db2pm.db2commands.DB2_Command_Win_FrameKey;
import com.ibm.db2pm.end2end.ui.frame.E2EFrame;
import com.ibm.db2pm.exception.config.ExceptionProcessingActivation;
import com.ibm.db2pm.exception.config.ThresholdSetPropertiesDialog;
import com.ibm.db2pm.exception.main.ExceptionMain;
import com.ibm.db2pm.exception.main.ExceptionMainFrameKey;
import com.ibm.db2pm.framework.application.PrintablePanelContainer;
import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.gateway.frame.DCSDatabase;
import com.ibm.db2pm.gateway.frame.GateStatistics;
import com.ibm.db2pm.gateway.model.DCSDatabaseFrameKey;
import com.ibm.db2pm.gateway.model.GateStatisticsFrameKey;
import com.ibm.db2pm.health.frame.SystemHealth;
import com.ibm.db2pm.ims.view.IMSViewer;
import com.ibm.db2pm.ims.view.IMSViewerUIDModel;
import com.ibm.db2pm.locking.LockingConflicts;
import com.ibm.db2pm.locking.LockingConflictsAllThd;
import com.ibm.db2pm.locking.model.LockingAllThdFrameKey;
import com.ibm.db2pm.locking.model.LockingConfFrameKey;
import com.ibm.db2pm.osinformation.OSInformation;
import com.ibm.db2pm.osinformation.OSInformationFrameKey;
import com.ibm.db2pm.pe4cm.PE4CMFrame;
import com.ibm.db2pm.pe4cm.PE4CMFrameKey;
import com.ibm.db2pm.print.frontend.ExportController;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.PWHMainWindowFrameKey;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysparms.Sysparms;
import com.ibm.db2pm.sysparms.SysparmsUIDModel;
import com.ibm.db2pm.thread.model.ThreadUIDModel;
import com.ibm.db2pm.thread.summary.ThreadSummary;
import com.ibm.db2pm.wlm.ui.frame.WLMFrame;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JToolBar;

/**
 * Subclasses must supply getPrintablePanels, which showPrintDialog passes to the exporter. They
 * are also expected to set activateFunction before a SubsystemSelectionDialog reports its choice
 * through actionPerformed.
 */
public abstract class CommonPMFrame extends PMFrame implements CommonISConst, PrintablePanelContainer {


	/**
	 * Listener given to SubsystemSelectionDialog by showCRDActication when no subsystem is known.
	 * It completes that two-step flow: the dialog's action command carries the chosen subsystem
	 * name, which is looked up among the logged-on subsystems and passed back into
	 * showCRDActication.
	 */
	private class LocalEventHandler implements ActionListener {

		/*
		 * @see ActionListener#actionPerformed(ActionEvent)
		 */
		public void actionPerformed(ActionEvent anActionEvent) {

			// Only events from the selection dialog are handled; events from any other source are
			// ignored.
			if (anActionEvent.getSource() instanceof SubsystemSelectionDialog) {
				try {
					showCRDActication(Subsystem.getLoggedOnSubsystemList().get(anActionEvent.getActionCommand()));
				} catch (Exception exception) {
					handleException(exception);
				}
			}
		}
	}

		/**
		 * Thread that runs one show method off the calling thread, chosen by the code passed to
		 * the constructor. The constants are distinct single bits, but run compares what2Do with
		 * == against each one, so only a single constant selects a branch; a value such as
		 * OPEN_LOCKCONF | OPEN_SYSHEALTH (0x28) matches no branch and the thread ends without
		 * doing anything.
		 */
		private class WorkerThread2 extends Thread {
			private int what2Do;
			private Subsystem aSubsystem =null;
				
			/**
			 * Codes accepted by the constructor. Each is a power of two from 0x1 to 0x20000.
			 */
			static final int OPEN_THREADSUM            = 0x00000001;

			static final int OPEN_STATISTICS           = 0x00000002;
		
			static final int OPEN_SYSPARMS      	   = 0x00000004;
		
			static final int OPEN_LOCKCONF             = 0x00000008;
		
			static final int OPEN_ALLLOCKCONF          = 0x00000010;
		
			static final int OPEN_SYSHEALTH            = 0x00000020;
		
			static final int OPEN_DB2COMMAND           = 0x00000040;
		
			static final int OPEN_BPA                  = 0x00000080;

			static final int OPEN_SYSOVW               = 0x00000100;
		
			static final int OPEN_EXCPROCESSING        = 0x00000200;
		
			static final int OPEN_THRESHOLDPROP        = 0x00000400;

			static final int OPEN_EXCACTIVATION        = 0x00000800;
		
			static final int OPEN_PWH                  = 0x00001000;
		
			static final int OPEN_CRDCONFIG            = 0x00002000;
		
			static final int OPEN_CRDACTIVATION        = 0x00004000;
		
			static final int OPEN_DCSSUMMARY      	   = 0x00008000;
		
			static final int OPEN_GATEWAY_STAT 		   = 0x00010000;
		
			static final int OPEN_SYSPARMS_DB 		   = 0x00020000;
			
		 /**
		  * Stores the code only; call setSubsystem before start so that branches that need a
		  * subsystem receive one instead of null.
		  */
		 WorkerThread2(int function2Perform){
		 what2Do = function2Perform;
	 }
	 
	 /**
	  * Each branch writes a detailed trace line and then calls the matching show method of the
	  * enclosing frame with the subsystem set earlier.
	  */
	 public void run() {
		 if (what2Do == OPEN_THREADSUM) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is openThreadSum.");
			showThreadSummary(this.aSubsystem);
		 }
		 else if (what2Do == OPEN_STATISTICS) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is openStatistics.");
			showStatisticsDetails(this.aSubsystem);
		 }
		 else if (what2Do == OPEN_SYSPARMS) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is openSysparms.");
			showSystemParameters(this.aSubsystem);
		 }
		 else if (what2Do == OPEN_SYSPARMS_DB) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is openSysparms Database.");
			showSystemParameters_Database(this.aSubsystem);
		 }
		 else if (what2Do == OPEN_ALLLOCKCONF) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is openAllLockConf.");
			showAllThdLocking(this.aSubsystem);
		 }
		 else if (what2Do == OPEN_DB2COMMAND) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is openDb2Command.");
			showDb2Command(this.aSubsystem);
		 }
		 else if (what2Do == OPEN_LOCKCONF) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is openLockConf.");
			showLockingConflicts(this.aSubsystem);
		 }
		 else if (what2Do == OPEN_SYSHEALTH) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is openSysHealth.");
			showSystemHealth(this.aSubsystem);
		 }
		 else if (what2Do == OPEN_BPA) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is Bpa.");
			showBufferPoolAnalyzer(this.aSubsystem);
		 }
		 else if (what2Do == OPEN_SYSOVW) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is Sysovw.");
			// System overview, exception processing, threshold properties and CRD configuration
			// take no subsystem, so setSubsystem is not needed for these codes.
			showSystemOverview();
		 }
		 else if (what2Do == OPEN_EXCPROCESSING) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is ExcpProc.");
			showExceptionProcessing();
		 }
		 else if (what2Do == OPEN_THRESHOLDPROP) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is ThresholdProp.");
			showThresholdProperties();
		 }
		 else if (what2Do == OPEN_EXCACTIVATION) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is ExcActivation.");
			showExceptionActivation(this.aSubsystem);
		 }
		 else if (what2Do == OPEN_CRDCONFIG) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is CrdConfig.");
			showCRDConfiguraton();
		 }
		 else if (what2Do == OPEN_CRDACTIVATION) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is CrdActivation.");
			showCRDActication(this.aSubsystem);
		 }
		 else if (what2Do == OPEN_DCSSUMMARY) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is DcsSummary.");
			showDcsDatabases(this.aSubsystem);
		 }
		 else if (what2Do == OPEN_GATEWAY_STAT) {
			TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"We are in a worker Thread, what to do is GatewayStat.");
			showGateStatistics(this.aSubsystem);
		 }
	}//end of run
	 /**
	  * Has to be called before start(); run reads aSubsystem without synchronization.
	  */
	 void setSubsystem(Subsystem newSub)
	 {
	 	aSubsystem = newSub;	 
	 }//end of setSubsystem
	}//end class WorkerThread2		


	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Set before dispose is called so that a repeated "close" or "exit" command does not dispose
	 * the frame a second time.
	 */
	private boolean disposed = false;
	/**
	 * Created by every constructor, passing this frame.
	 */
	protected FrameController frameController = null;
	/**
	 * Selector read by callFunction. Zero matches no case, and callFunction resets it to zero
	 * after each call, both on success and on failure.
	 */
	protected int activateFunction = 0;
	/**
	 * Map shared with the child windows this frame opens. fillSysInfo writes into it, so it must
	 * be set through setSystemInfo before any show method that calls fillSysInfo.
	 */
	protected HashMap systemInfo = null;
	protected boolean inDemoMode = false;
	/**
	 * Becomes true when setSystemInfo receives SYSPLEX = TRUE and is not reset there. buildMenuBar
	 * copies it into the enabled state of "view.refreshdsg".
	 */
	protected boolean sysplex= false;
	/**
	 * One handler instance is reused for every subsystem selection dialog opened for CRD
	 * activation.
	 */
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

/**
 * CommonPMFrame constructor.
 */
public CommonPMFrame() {
	super();
	// The controller is created after the superclass constructor, so it is not yet available
	// during that constructor.
	frameController= new FrameController(this);
}
/**
 * CommonPMFrame constructor.
 * @param uniqueKey the key of this frame
 */
public CommonPMFrame(FrameKey uniqueKey) {
	super(uniqueKey);
	frameController= new FrameController(this);
}
/**
 * CommonPMFrame constructor.
 * @param parent the parent frame
 * @param uniqueKey the key of this frame
 */
public CommonPMFrame(PMFrame parent, FrameKey uniqueKey) {
	super(parent, uniqueKey);
	frameController= new FrameController(this);
}
/**
 * CommonPMFrame constructor.
 * @param parent the parent frame
 * @param uniqueKey the key of this frame
 * @param title the frame title
 */
public CommonPMFrame(PMFrame parent, FrameKey uniqueKey, String title) {
	super(parent, uniqueKey, title);
	frameController= new FrameController(this);
}
/**
 * Dispatches menu, tool bar and subsystem selection events.
 */
public void actionPerformed(ActionEvent aEvent) 
{
	try
	{
		// A subsystem was picked in a selection dialog. The action command is the subsystem name,
		// and callFunction uses whatever selector was stored in activateFunction before the dialog
		// was shown.
		if (aEvent.getSource() instanceof SubsystemSelectionDialog)
		{
			try
			{
				this.callFunction(aEvent.getActionCommand());
			}
			catch (Exception exception) 
			{
				handleException(exception);
			}
			
			return;
		}
				
		else if (aEvent.getSource() instanceof XMLMenuBar) 
		{
			if (aEvent.getActionCommand().equalsIgnoreCase("close")) 
			{
				// For "close", the first command disposes the frame and any later one only
				// returns.
				if (!disposed ) 
				{
					disposed = true;
					dispose();
				}
					
				return;	
			}
			else if (aEvent.getActionCommand().equalsIgnoreCase("exit")) 
			{
				if (!disposed ) 
				{
					disposed = true;
					
					// When the root frame is the SystemOverview, the application exit routine
					// decides. Its result is written back into disposed, so if it returns false a
					// later "exit" command can try again; dispose is not called in that path.
					if( getRootFrame() instanceof SystemOverview )
					{
						disposed = ((SystemOverview) getRootFrame()).exitApplication();
						
						return ;
					}
					
					dispose();
				}
					
				return;	
			}
			else if ( aEvent.getActionCommand().equalsIgnoreCase("print") ) 
			{
				showPrintDialog();
				
				return;
			}
			// The three help commands share one try block so that a failure in any of them goes to
			// the public exception handler and the method then returns.
			if (aEvent.getActionCommand().equalsIgnoreCase("help.index")
				|| aEvent.getActionCommand().equalsIgnoreCase("help.using")
				|| aEvent.getActionCommand().equalsIgnoreCase("help.information")) 
			{
				try 
				{
					if (aEvent.getActionCommand().equalsIgnoreCase("help.index")) getHelpIndex();
					
					if (aEvent.getActionCommand().equalsIgnoreCase("help.using")) getUsingHelp();
					
					if (aEvent.getActionCommand().equalsIgnoreCase("help.information")) getProductInformation();
				
				} 
				catch (Exception exp) 
				{
					handleExceptionPublic(exp);
				}
				
				return;	
			}

			else if( aEvent.getActionCommand().equalsIgnoreCase("trace.configuration") )
			{
				// Menu commands below map to selectors for callFunction with no subsystem name.
				// For example "tools.performancewhReport" stores 7084, and callFunction(null) then
				// calls showPerformanceWHReport(null), which only switches the open warehouse
				// window to perspective 2.
				this.activateFunction = 7002 ;
				this.callFunction(null) ;
				
				return ;
			}
			
			else if( aEvent.getActionCommand().equalsIgnoreCase("trace.activation") )
			{
				this.activateFunction = 7001 ;
				this.callFunction(null) ;
				
				return ;
			}
			
			else if( aEvent.getActionCommand().equalsIgnoreCase("tools.systemoverview") )
			{
				this.activateFunction = 7071 ;
				this.callFunction(null) ;
				
				return ;
			}
				
			else if( aEvent.getActionCommand().equalsIgnoreCase("tools.bufferpoolanalyzer") )
			{
				this.activateFunction = 7061 ;
				this.callFunction(null) ;
				
				return ;
			}
				
			else if( aEvent.getActionCommand().equalsIgnoreCase("tools.performancewhAnalysis") )
			{
				this.activateFunction = 7082;
				this.callFunction(null) ;
				return ;
			}
			else if( aEvent.getActionCommand().equalsIgnoreCase("tools.performancewhExpert") )
			{
				this.activateFunction = 7083;
				this.callFunction(null) ;
				
				return ;
			}
			else if( aEvent.getActionCommand().equalsIgnoreCase("tools.performancewhReport") )
			{
				this.activateFunction = 7084;
				this.callFunction(null) ;
				
				return ;
			}
			else if( aEvent.getActionCommand().equalsIgnoreCase("tools.performancewhTrace") )
			{
				this.activateFunction = 7085;
				this.callFunction(null) ;
				
				return ;
			}
			else if( aEvent.getActionCommand().equalsIgnoreCase("exception.processing") )
			{
				this.activateFunction = 7091 ;
				this.callFunction(null) ;
				
				return ;
			}
			else if( aEvent.getActionCommand().equalsIgnoreCase("exception.threshold") )
			{
				this.activateFunction = 7093 ;
				this.callFunction(null) ;
				
				return ;
			}
	
			else if (aEvent.getActionCommand().equalsIgnoreCase("help.general")
					|| aEvent.getActionCommand().equalsIgnoreCase("toolbar.help")) 
			{
				try
				{
					this.getPanelHelp();
				}
				catch (Exception aExcp)
				{
					this.handleExceptionPublic(aExcp) ;
				}
			
				return;	
			} 
		}
		else if( (aEvent.getSource() instanceof XMLMenuBar ||
				aEvent.getSource() instanceof JToolBar) &&
				aEvent.getActionCommand().equalsIgnoreCase("toolbar.print") )
		{
			// Any source that is an XMLMenuBar has already entered the branch above and returned
			// or fallen through. So this and the following branches are reached only for other
			// sources, such as a JToolBar.
			this.showPrintDialog();
				
			return ;
		}
		else if( ( aEvent.getSource() instanceof XMLMenuBar ||
					aEvent.getSource() instanceof JToolBar ) &&
					( aEvent.getActionCommand().equalsIgnoreCase("help.general") ||
					 aEvent.getActionCommand().equalsIgnoreCase("toolbar.help") ) )
		{			 		
			try
			{
				// Same panel help call as the menu branch above, here for tool bar sources.
				this.getPanelHelp();
			}
			catch (Exception aExcp)
			{
				this.handleExceptionPublic(aExcp) ;
			}
			
			return ;
		}
		else if( aEvent.getSource() instanceof XMLToolBar &&
				aEvent.getActionCommand().equalsIgnoreCase("tools.systemoverview") )
		{
			// The tool bar button for the system overview uses the same selector, 7071, as the
			// menu command.
			this.activateFunction = 7071 ;
			this.callFunction(null) ;
			
			return ;
		}
	} 
	catch (Throwable exp) 
	{
		// Catches Throwable, including errors, so no exception from a command handler leaves
		// actionPerformed; each one is traced and shown through handleException.
		handleException(exp);
	}

}
/**
 * Creates a Menu Bar 
 * @param xmlRoot java.lang.Object An element or a root element
 */
protected void buildMenuBar(Object xmlRoot) 
{
	// Accepts either an Element whose name equals the lowercased "MenuBar", used directly, or a
	// Root, from whose "MenuBar" elements the first one is taken.
	ListIterator pageElements= null;
	Element aElement = null;

	if (xmlRoot instanceof Element) 
	{
		if (((Element) xmlRoot).getName().equals(NLSUtilities.toLowerCase("MenuBar")))
		{ 
			aElement= (Element) xmlRoot;
		}
	}
		
	if (xmlRoot instanceof Root) 
	{
		pageElements= ((Root) xmlRoot).getElementsByTagName("MenuBar");
	}
	
		
	// aElement is tried first, so for a matching Element the iterator is never read; for a Root
	// with no MenuBar element nothing is built.
	if ((aElement != null)||(pageElements.hasNext())) 
	{
		if (aElement== null) aElement= (Element) pageElements.next();				
		// The menu bar returned by getJMenuBar is cast to XMLMenuBar. "view.refreshdsg" follows
		// the sysplex flag and "view.history" is always disabled here, so setSystemInfo has to run
		// first for the sysplex state to be reflected.
		this.setMenuBarVisible(buildMenu(aElement));

		((XMLMenuBar)this.getJMenuBar()).setEnabledMenuItem("view.refreshdsg", sysplex);
		((XMLMenuBar)this.getJMenuBar()).setEnabledMenuItem("view.history", false);
	}
	
	return ;
}
/**
 * Creates a Menu Bar 
 * @param xmlRoot java.lang.Object An element or a root element
 */
protected void buildMenuBar(Object xmlRoot, Vector showID) {
	// Same lookup as the single-argument overload. showID is handed to buildMenu, which receives
	// it along with the element.
	ListIterator pageElements= null;
	Element aElement = null;

	if (xmlRoot instanceof Element) {
		if (((Element) xmlRoot).getName().equals(NLSUtilities.toLowerCase("MenuBar"))) aElement= (Element) xmlRoot;
	}
		
	if (xmlRoot instanceof Root) {
		pageElements= ((Root) xmlRoot).getElementsByTagName("MenuBar");
	}
	
		
	if ((aElement != null)||(pageElements.hasNext())) {
		if (aElement== null) aElement= (Element) pageElements.next();				
		this.setMenuBarVisible(buildMenu(aElement, showID));

		((XMLMenuBar)this.getJMenuBar()).setEnabledMenuItem("view.refreshdsg", sysplex);
		((XMLMenuBar)this.getJMenuBar()).setEnabledMenuItem("view.history", false);
	}
}

/**
 * Opens the window selected by activateFunction for the given subsystem.
 */
protected void callFunction(String subsystemName) 
{
	// The wait pointer is switched on for the whole dispatch. It is switched off and
	// activateFunction is reset on both the normal and the exception path, so a stale selector
	// never applies to the next call.
	this.setWaitMousePointer(true) ;
	
	try
	{
		switch( this.activateFunction )
		{
         	case 7071:
            	this.showSystemOverview() ;
				
				break ;
			case 7061:
				// Selectors 7061, 7001 and 7082 to 7085 accept a null name and then call their
				// show method with null. The other cases pass the result of the name lookup
				// straight to their show method.
				if( subsystemName != null )
				{
					this.showBufferPoolAnalyzer(Subsystem.getLoggedOnSubsystemList().get(subsystemName)) ;
				}
				else this.showBufferPoolAnalyzer(null);
            
				break ;
            
			case 7091:
				this.showExceptionProcessing() ;
				
				break ;
			case 7092:
				// Selector 7092 passes the lookup result directly; a null name yields whatever the
				// subsystem list returns for it.
				this.showExceptionActivation(Subsystem.getLoggedOnSubsystemList().get(subsystemName)) ;
				
				break ;
			case 7093:
				this.showThresholdProperties() ;
				
				break ;
            
			case 7002:
				this.showCRDConfiguraton() ;
				
				break ;
            
            
			case 7001:
				if( subsystemName != null )
					this.showCRDActication(Subsystem.getLoggedOnSubsystemList().get(subsystemName)) ;
				else this.showCRDActication(null);
            
				break ;
				
			// Selectors 7051 and 7052 both open the same command window.
			case 7051:
				showDb2Command(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;
				
			case 7052:
				showDb2Command(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;
				
			case 7012:
				showAllThdLocking(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;
				
			case 7011:
				showLockingConflicts(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;

			case 7021:
				this.showStatisticsDetails(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;
            		
			case 7022:
				this.showSystemHealth(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;
						
			case 7023:
				this.showGateStatistics(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;

			// Selectors 7024 to 7030 map to IMS panel types 1 to 7, and 7032 maps to type 8. For
			// example 7027 opens showImsStat with typePanel 4.
			case 7024:
				this.showImsStat(Subsystem.getLoggedOnSubsystemList().get(subsystemName),
						1);
				break;

			case 7025:
				this.showImsStat(Subsystem.getLoggedOnSubsystemList().get(subsystemName),
						2);
				break;
				
			case 7026:
				this.showImsStat(Subsystem.getLoggedOnSubsystemList().get(subsystemName),
						3);
				break;

			case 7027:
				this.showImsStat(Subsystem.getLoggedOnSubsystemList().get(subsystemName),
						4);
				break;
				
			case 7028:
				this.showImsStat(Subsystem.getLoggedOnSubsystemList().get(subsystemName),
						5);
				break;

			case 7029:
				this.showImsStat(Subsystem.getLoggedOnSubsystemList().get(subsystemName),
						6);
				break;

			case 7030:
				this.showImsStat(Subsystem.getLoggedOnSubsystemList().get(subsystemName),
						7);
				break;
				
			case 7031:
				this.showSystemParameters(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;

			case 7032:
				this.showImsStat(Subsystem.getLoggedOnSubsystemList().get(subsystemName),
						8);
				break;
					
			case 7033:
				this.showSystemParameters_Database(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;
					
			// Selectors 7034 and 7035 open the OS information window in mode 1 and mode 2.
			case 7034:
				this.showOSInfo(Subsystem.getLoggedOnSubsystemList().get(subsystemName), 1);
				break;
				
			case 7035:
				this.showOSInfo(Subsystem.getLoggedOnSubsystemList().get(subsystemName), 2);
				break;

			case 7036:
				this.showPE4CM(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;
			
			case 7037:
				this.showWLM(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;
							
			case 7038:
				this.showE2E(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;
				
			case 7041:
				this.showThreadSummary(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;
				
			case 7042:
				this.showDcsDatabases(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;

			// The four warehouse selectors differ only in the perspective they open: 7082
			// analysis, 7083 expert, 7084 report, 7085 trace.
			case 7082:
				if( subsystemName == null )
					this.showPerformanceWHAnalysis(null);
				else this.showPerformanceWHAnalysis(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;

			case 7083:
				if( subsystemName == null )
					this.showPerformanceWHExpert(null);
				else this.showPerformanceWHExpert(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;

			case 7084:
				if( subsystemName == null )
					this.showPerformanceWHReport(null);
				else this.showPerformanceWHReport(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;

			case 7085:
				if( subsystemName == null )
					this.showPerformanceWHTrace(null);
				else this.showPerformanceWHTrace(Subsystem.getLoggedOnSubsystemList().get(subsystemName));
				break;

			default:
				break;
		}
		
		this.setWaitMousePointer(false) ;
		
		this.activateFunction = 0 ;
	}
	catch(Throwable exp)
	{
		// Resets the pointer and selector before reporting, so the state is cleared even if
		// handleException itself fails.
		this.setWaitMousePointer(false) ;
		this.activateFunction = 0 ;
		this.handleException(exp);
	}
}
/**
 * This method checks if the event was generated by one of the components of 
 * this PM Frame.
 * @param aEvent java.util.EventObject
 * @return boolean
 */
protected boolean checkIfOwnEvent(EventObject aEvent) 
{
	// Walks the container parents of the event source upward and returns true once this frame is
	// reached. The source itself is not compared, only its ancestors. Sources that are not AWT
	// containers are never counted as own events.
	if (!(aEvent.getSource() instanceof Container)) return false;
	
	//Check if the panel is part of this frame
	Container parent= ((Container) aEvent.getSource()).getParent();
	boolean parentFound= false;
	
	while ((parent!= null)&&(!(parentFound))) 
	{
		if (parent.equals(this)) 
		{
			parentFound= true;
		}
		
		else parent= parent.getParent();
	}
	
	// parent is non-null only when the loop stopped because this frame was found.
	if (parent== null) return false;
	else return true;

}
/**
 * Copies the values needed by child windows into systemInfo for the given subsystem; a null
 * subsystem leaves the map unchanged. Outside demo mode the values come from the subsystem's data
 * source information, and if that is null the method returns before writing anything.
 */
protected void fillSysInfo(Subsystem mySub)
{	  	  
  	HashMap dsInfo = null;
  	
	if(mySub == null) return ;
	
	if(!this.isInDemoMode())
	  	dsInfo = mySub.getDataSourceInformation();
			
	if (!this.isInDemoMode() && dsInfo ==null ) return;
	// In demo mode both the operating system entry and the server OS entry take the "type"
	// attribute of the subsystem's XML element, since no data source information is read.
	if (this.isInDemoMode()) 			
		this.systemInfo.put("OPERATING SYSTEM",mySub.getXMLElement().getAttribute("type"));			
	else this.systemInfo.put("OPERATING SYSTEM",dsInfo.get("OPERATING SYSTEM"));

	if (this.isInDemoMode()) 			
		this.systemInfo.put("PMSERVER_OS",mySub.getXMLElement().getAttribute("type"));			
	else {
		this.systemInfo.put("PMSERVER_OS",mySub.getTypeOfSub());				
		// "DB2 PM FUNCTION" is only copied for subsystems where isUWO() is true; for others any
		// earlier value stays in the map.
		if (mySub.isUWO())
		this.systemInfo.put("DB2 PM FUNCTION",dsInfo.get("DB2 PM FUNCTION"));
	 }

	this.systemInfo.put("DB2PM_OS",System.getProperty("os.name"));					

	// SYSPLEX is true only for a non-null, non-empty group logic name. For example "" gives false,
	// and any name of length one or more gives true.
	if (mySub.getGroupLogicName()!= null && mySub.getGroupLogicName().length()>0)
		this.systemInfo.put("SYSPLEX",new Boolean(true));
	else this.systemInfo.put("SYSPLEX",new Boolean(false));		
	this.systemInfo.put("DEMO_MODE",new Boolean(this.isInDemoMode()));
}
/**
 * Returns the panels that can be printed.
 * @return the printable panels
 */
public abstract CommonISPrintPanels getPrintablePanels();
	/**
	 * Find the Window frame that created this panel and return the PMFrame
	 **/
protected PMFrame getSourceOfEvent(EventObject aEvent) 
{
	// Returns the nearest enclosing PMFrame of the event source, which may be a child frame rather
	// than this one, or null if the source is not a container or has no such ancestor.
	if (!(aEvent.getSource() instanceof Container)) return null;
	
	Container parent= ((Container) aEvent.getSource()).getParent();

	while (parent!= null) 
	{
		if (parent instanceof PMFrame 
		||	parent instanceof CommonPMFrame)
			return (PMFrame) parent; 
		else 
				parent= parent.getParent();
	}
	
	return null;
}
	/**
	 * Gets the systemInfo.
	 * @return a HashMap with the System Info
	 */
	public HashMap getSystemInfo() {
		// Returns the map itself; changes made by a caller are seen by this frame and by every
		// window that received the same map.
		return this.systemInfo;
	}
	/**
	 * Writes the exception into the trace and passes it on to the public handler.
	 */
	private void handleException(Throwable aExcep) 
	{
			// write the error into the trace
			TraceRouter.print(1, this.getName() + " -=Start of ErrorMsg=-\n");
			// Writes the start marker, the exception text and the end marker to the trace at level
			// 1 before passing the exception to the inherited public handler.
			TraceRouter.print(1," Error: -=" + aExcep.toString() + "=-\n");
			TraceRouter.print(1,this.getName() + " -=End of ErrorMsg=-\n");
			super.handleExceptionPublic(aExcep);
	}
	/**
	 * Gets the inDemoMode.
	 * @return a boolean flag
	 */
	public boolean isInDemoMode() 
	{
		// Demo mode is decided only by system properties: "mode" equal to "demo" in any case wins
		// first, otherwise "db2pm.olm.mode" equal to "demo" in any case. If neither property is
		// set, the result is false. The inDemoMode field is not consulted.
		if (System.getProperty("mode") != null && System.getProperty("mode").equalsIgnoreCase("demo"))
		{
			return true;
		}
		if(System.getProperty("db2pm.olm.mode") == null) return false;
		 return (System.getProperty("db2pm.olm.mode").equalsIgnoreCase("demo")) ? true:false ;
	}//end isInDemoMode
	/**
	 * Sets the inDemoMode.
	 * @param newInDemoMode the inDemoMode to set
	 */
	public void setInDemoMode(boolean newInDemoMode) {
		this.inDemoMode = newInDemoMode;
	}
	/**
	 * Sets the systemInfo.
	 * @param newSystemInfo a HashMap with the new system info inside
	 */
	protected void setSystemInfo(HashMap newSystemInfo) {
		// Installs the map and passes it to the superclass first. The sysplex flag and the
		// inDemoMode field are then derived from the map and the system properties only when the
		// map is non-null.
		this.systemInfo = newSystemInfo;
		
		super.setSubsysInfo(this.systemInfo);
		
		if (this.systemInfo != null) 
		{
			// The stored value is cast to Boolean and unboxed, so a SYSPLEX entry of any other
			// type causes a ClassCastException. sysplex is only ever set to true here, never back
			// to false.
			if (this.systemInfo.get("SYSPLEX")!= null && (Boolean) this.systemInfo.get("SYSPLEX")== true)			
			{
				this.sysplex= true;
			}
			// Same property order as isInDemoMode, copied into the field.
			if (System.getProperty("mode") != null && System.getProperty("mode").equalsIgnoreCase("demo")){
				this.inDemoMode = true;
			}
			else if(System.getProperty("db2pm.olm.mode") == null) 
				this.inDemoMode=false;
			else
				this.inDemoMode = (System.getProperty("db2pm.olm.mode").equalsIgnoreCase("demo")) ? true:false;
		}
	}
	/**
	 * Sets the title, prefixed with the demo title in demo mode.
	 * @param title java.lang.String
	 */
	public void setTitle(java.lang.String title) 
	{
		// The demo prefix is added each time the title is set, based on the current system
		// properties.
		if (this.isInDemoMode())
			super.setTitle(NLS_SYSOVW.DEMOTITLE + title);
		else
			super.setTitle(title);
	}
/**
 * showAllThdLocking method comment.
 */
protected void showAllThdLocking(Subsystem aSubsystem) 
{
    // Opens one window per key, built from user ID, root frame and subsystem logic name. The
    // subsystem must be non-null because its user ID is read without a check.
    this.setWaitMousePointer(true);

    TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Opens the Threads in Lock Conflicts Window");
    
        LockingConflictsAllThd     aLock= null;
        PMFrame                    obj= null;
        
    try 
    {
        LockingAllThdFrameKey uid= new LockingAllThdFrameKey();
	
		uid.setUser(aSubsystem.getUserID());
        
		uid.setParent(this.getRootFrame());
        
		uid.setSubsystem(aSubsystem.getLogicName());
		
		// The key is looked up before fillSysInfo, but systemInfo is refreshed in both cases, so
		// an existing window that shares the map sees the new values as well.
		obj = PMFrame.getFrame(uid);
		
		this.fillSysInfo(aSubsystem);
	 

		if (obj== null) 
	    {
            aLock= new LockingConflictsAllThd(uid, aSubsystem,this.systemInfo);
			aLock.setVisible(true);	
		}			
	    else 
	    {
			obj.setState(Frame.NORMAL);
			obj.toFront();
	    }
    } 
    catch (Throwable exp) 
    {
        // On failure the frame that was found or created is removed from the frame list before the
        // error is shown, so the same key can be opened again later.
        if (obj != null)
        	this.removeFromFrameList(obj);
        
        else if (aLock != null) 
        	this.removeFromFrameList(aLock);
		
        this.setWaitMousePointer(false); 
		this.handleExceptionPublic(exp);
    }
	
    this.setWaitMousePointer(false);
}
/**
 * Delegates to the subsystem variant with null, which builds the key without a subsystem.
 */
@Deprecated
protected void showBufferPoolAnalyzer()
{
  this.setWaitMousePointer(true);
  
  TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Opens the Buffer Pool Analyser Window");
   
  this.showBufferPoolAnalyzer(null);
  
  this.setWaitMousePointer(false);
  
  return;
}
protected void showBufferPoolAnalyzer(Subsystem aSubsystem)
{
  this.setWaitMousePointer(true);
  
  TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Opens the Buffer Pool Analyser Window");
  
  BpaMainFrame bpa = null;
  
	BpaFrameKey uid = new BpaFrameKey();
  
    // The subsystem goes into the key only when isZOS() is false. A null subsystem and a subsystem
    // for which isZOS() is true both leave the key's subsystem null, so they look up the same
    // window.
    if (aSubsystem!= null && !aSubsystem.isZOS()) 
    	uid.setSubSystem(aSubsystem);
    else 
    	uid.setSubSystem(null);				
  
	PMFrame obj = PMFrame.getFrame(uid);
	
	if(obj == null)
	{			
	  bpa = new BpaMainFrame(this.getRootFrame(), uid);
	  bpa.setVisible(true);
	}
	else 
	{
	  obj.setState(Frame.NORMAL);
	  obj.toFront();
    }
  
    this.setWaitMousePointer(false);
}
/**
 * showCRDAction method comment.
 */
protected void showCRDActication(Subsystem aSubsystem) 
{
	this.setWaitMousePointer(true);

	// Checked before demo mode and only for a non-null subsystem. A data source version of 8 or
	// higher stops the call with message 3619 shown in thread-less mode; with a null subsystem the
	// check is skipped and the selection dialog opens instead.
	if (aSubsystem != null && DSExtractor.getDB2Version(aSubsystem.getDataSourceInformation()) >= 8) {
		MessageBox m_msgBox;
		m_msgBox = new MessageBox(this);
		TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL, "Can't open it DB2v8 (CRD Activation)");
		m_msgBox.setThreadLess(true);
		m_msgBox.showMessageBox(3619);
		
		this.setWaitMousePointer(false);	
		return;
	}
			
	// Demo mode blocks CRD activation with message 3504.
	if (this.isInDemoMode())
	{
		MessageBox m_msgBox;
		
		m_msgBox = new MessageBox(this);
		
		TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL, "Can't open it in demo mode (CRD Activation)");
		
		m_msgBox.showMessageBox(3504, 
								MessageBox.ICON_INFORMATION);
		
		this.setWaitMousePointer(false);
		
		return;	
	}
	
	try
	{
		// With no subsystem, the selection dialog is opened with aLocalEventHandler, whose
		// callback re-enters this method with the chosen subsystem and so runs the version and
		// demo checks again.
		if( aSubsystem != null )
		{
			//show the CRD activation with the subsystem given
			CRDActivationWindow.showWindow(aSubsystem, null) ;
		}
		else
		{
			//start the dialog where the user can select the subsystem for the CRD activation
			SubsystemSelectionDialog.showWindow(this, this.aLocalEventHandler) ;
		}
	}
	catch (Exception excp)
	{
		this.handleExceptionPublic(excp) ;
	}
		
    this.setWaitMousePointer(false);
	
	return ;
}
/**
 * showCRDConfiguraton method comment.
 */
protected void showCRDConfiguraton() 
{
    this.setWaitMousePointer(true);

    TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Opens the Trace Configuration Window");
    
    try
    {
	    CRDConfigurationsWindow win = null;
	
	    // The key carries only a fixed name and the help ID, so at most one CRD configuration
	    // window is found through it.
	    SimpleUIDModel key = new SimpleUIDModel("CRD Configurations");
	    key.setHelpID("CRDCSW");
	    
	    win = (CRDConfigurationsWindow)this.getFrame(key);
	    
	    if (win == null) 
	    {
	        CRDConfigurationsWindow newWin = new CRDConfigurationsWindow(this.getRootFrame(), key);			
			// The new window is not shown here; setupCRD is the only call made on it.
			newWin.setupCRD();
	    } 
	    else 
	    {
	        win.setState(Frame.NORMAL);
	        win.toFront();
	    }
    }
    catch(Exception excp)
    {
    	this.handleExceptionPublic(excp) ;
    }
    
    this.setWaitMousePointer(false);

    return;
}//end of showCRDConfiguraton
/**
 * showDb2Command method comment.
 */
protected void showDb2Command(Subsystem aSubsystem) 
{
    this.setWaitMousePointer(true);

    TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"opens the DB2Commands Window");
    
    DB2_Command_Win     aDB2Cde= null; 
    
    // The key is built from the subsystem's user ID and logic name and the root frame, so the
    // subsystem must be non-null.
    DB2_Command_Win_FrameKey uid= new DB2_Command_Win_FrameKey();
    uid.setUser(aSubsystem.getUserID()); 
    uid.setParent(this.getRootFrame()); 
    uid.setSubsystem(aSubsystem.getLogicName()); 
	PMFrame obj = PMFrame.getFrame(uid);

	if (obj== null) 
    {
        aDB2Cde= new DB2_Command_Win(uid, aSubsystem);
        aDB2Cde.setVisible(true);
    }			
    else 
    {
		obj.setState(Frame.NORMAL);
		obj.toFront();
    }

    this.setWaitMousePointer(false);

    return;
}
/**
 * showDCSSummary method comment.
 */
protected void showDcsDatabases(Subsystem aSubsystem) 
{
    this.setWaitMousePointer(true);

    TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.CALL, "SystemOverview opens the DCS Databases Summary Window");
    
        DCSDatabase     aLock= null;
        PMFrame                    obj= null;
        
        // This key takes this frame as parent rather than the root frame, unlike the locking and
        // command windows.
        DCSDatabaseFrameKey uid= new DCSDatabaseFrameKey();
        
		uid.setUser(aSubsystem.getUserID());
        
		uid.setParent(this);
        
		uid.setSubsystem(aSubsystem.getLogicName());
	  	this.fillSysInfo(aSubsystem);
		// PMSERVER_OS must have been filled by fillSysInfo; a null value makes the lowercasing or
		// the comparison below fail.
		String serverOS= NLSUtilities.toLowerCase((String)this.systemInfo.get("PMSERVER_OS"));
		// "gateway" selects function "uwo_DcsSummary" and "gateway_zos" selects "DcsSummary"; any
		// other server OS leaves the function unset on the key.
		if (serverOS.equalsIgnoreCase("gateway"))
			uid.setFunction("uwo_DcsSummary");
		else if (serverOS.equalsIgnoreCase("gateway_zos"))
			uid.setFunction("DcsSummary");

		obj = PMFrame.getFrame(uid);

		if (obj== null) 
	    {
            aLock= new DCSDatabase(uid, aSubsystem, this.systemInfo);
		 	aLock.setVisible(true);					
		}
	    else 
	    {
			obj.setState(Frame.NORMAL);
			obj.toFront();
	    }
	
    this.setWaitMousePointer(false);
}
/**
 * showExceptionActivation method comment.
 */
protected void showExceptionActivation(Subsystem m_Sub) 
{
	// The dialog is modal, so setVisible below blocks until it is closed.
	ExceptionProcessingActivation epa = new ExceptionProcessingActivation(this);
	
	epa.setModal(true);
	
	// Copies every logged-on subsystem into a vector for the dialog, in the order the list's
	// enumeration returns them.
	Vector<Subsystem> subVector = new Vector<Subsystem>();
	Enumeration<Subsystem> enumeration = Subsystem.getLoggedOnSubsystemList().elements();
    
	while (enumeration.hasMoreElements()) 
	{
        subVector.add(enumeration.nextElement());
	}

	try
	{
		// Dialog mode 1 is used when isZOS() is true or the subsystem is null, and mode 2 when
		// isUWO() is true. The root frame is cast to SystemOverview to get the exception
		// controller, so it must be one.
		if( m_Sub != null )
		{
			if( m_Sub.isZOS() )
				epa.setupDialog(1, ((SystemOverview)this.getRootFrame()).getExceptCtrl(), subVector,this.systemInfo);
			else if( m_Sub.isUWO() )
				epa.setupDialog(2, ((SystemOverview)this.getRootFrame()).getExceptCtrl(), subVector,this.systemInfo);			
		}
		else epa.setupDialog(1, ((SystemOverview)this.getRootFrame()).getExceptCtrl(), subVector,this.systemInfo);
		
		epa.setVisible(true);
	}
	catch (IllegalArgumentException e)
	{
		// Only IllegalArgumentException from the setup or display is handled, by showing message
		// 4009; other exceptions propagate to the caller.
		MessageBox msgBox = new MessageBox(this);
		msgBox.showMessageBox(4009, MessageBox.ICON_INFORMATION);	
	}
}
/**
 * showExceptionProcessing method comment.
 */
protected void showExceptionProcessing() 
{
	this.setWaitMousePointer(true);

	// The exception window needs the controller of the SystemOverview root frame, so with any
	// other root the call is only traced.
	if (this.getRootFrame() instanceof SystemOverview)
	{
	    TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Opens the Exception Processing Window");
	    
	    ExceptionMain            aExceptMain= null;
	    
	    ExceptionMainFrameKey uid= new ExceptionMainFrameKey();
		
	    PMFrame obj = PMFrame.getFrame(uid);
	    
		if (obj== null) 
	    {
	        aExceptMain = new ExceptionMain(this.getRootFrame(), uid, ((SystemOverview)this.getRootFrame()).getExceptCtrl(),this.getSystemInfo());
			aExceptMain.show();
		}
	    else 
	    {
			obj.setState(Frame.NORMAL);
			obj.toFront();
		}
	}
	else
	{
		TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Can't open the Exception Processing Window");
	}
	
    this.setWaitMousePointer(false);
}
/**
 * showGateStatistics method comment.
 */
protected void showGateStatistics(Subsystem aSubsystem) 
{
    this.setWaitMousePointer(true);

    TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.CALL, "SystemOverview opens the Gateway Statistics Window");
    
		GateStatistics     aLock= null;
        PMFrame                    obj= null;
        
        // Same key construction and function selection as showDcsDatabases, with "uwo_GatewayStat"
        // for "gateway" and "GatewayStat" for "gateway_zos".
        GateStatisticsFrameKey uid= new GateStatisticsFrameKey();
        
		uid.setUser(aSubsystem.getUserID());
        
		uid.setParent(this);
        
		uid.setSubsystem(aSubsystem.getLogicName());
		
	  	this.fillSysInfo(aSubsystem);
		String serverOS= NLSUtilities.toLowerCase((String)this.systemInfo.get("PMSERVER_OS"));
    
		if (serverOS.equalsIgnoreCase("gateway"))
			uid.setFunction("uwo_GatewayStat");
		else if (serverOS.equalsIgnoreCase("gateway_zos"))
			uid.setFunction("GatewayStat");

		obj = PMFrame.getFrame(uid);

		if (obj== null) 
	    {
            aLock= new GateStatistics(uid, aSubsystem, systemInfo);
		 	aLock.setVisible(true);				
		}
	    else 
	    {
			obj.setState(Frame.NORMAL);
			obj.toFront();
	    }
	
    this.setWaitMousePointer(false);
}
/**
 * showImsStat method comment.
 */
private void showImsStat(Subsystem aSubsystem, int typePanel) 
{
    this.setWaitMousePointer(true);

    TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.CALL, "SystemOverview opens the IMS Window (type=" + typePanel +")");
    
	IMSViewer       aImsframe= null;
	// The key combines the subsystem with the panel type, so each of the types 1 to 8 gets its own
	// window for the same subsystem.
	IMSViewerUIDModel key = new IMSViewerUIDModel(aSubsystem, typePanel);
	this.fillSysInfo(aSubsystem);
	key.setParent(this);
	PMFrame obj = PMFrame.getFrame(key);
	if (obj== null) 
	{
		aImsframe = new IMSViewer(key, aSubsystem, this.getSystemInfo());
		aImsframe.setVisible(true);
	} 
	else 
	{
		obj.setState(Frame.NORMAL);
		obj.toFront();
	}
        
    this.setWaitMousePointer(false);
}

/**
 * showLockingConflicts method comment.
 */
protected void showLockingConflicts(Subsystem aSubsystem) 
{

	LockingConflicts   aLck= null;
	PMFrame                    exist= null;

	try 
	{
		this.setWaitMousePointer(true);

		TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Opens the Locking Conflicts Window");
        
		LockingConfFrameKey uid= new LockingConfFrameKey();

		uid.setUser(aSubsystem.getUserID());
        
		uid.setParent(this.getRootFrame());
        
		uid.setSubsystem(aSubsystem.getLogicName());
		
		this.fillSysInfo(aSubsystem);
		
		// An existing frame found for this key is cast to LockingConflicts before it is restored.
		exist = this.getFrame(uid);

		if (exist== null) 
		{
			aLck= new LockingConflicts(uid, aSubsystem, this.getSystemInfo());
			aLck.setVisible(true);
		}			
		
		else 
		{
			((LockingConflicts) exist).setState(Frame.NORMAL);
			((LockingConflicts) exist).toFront();
		}
	} 
	catch (Throwable exp) 
	{
		if (exist != null) 
			this.removeFromFrameList(exist);
		else if (aLck != null)
			this.removeFromFrameList(aLck);
			
		this.setWaitMousePointer(false); 
			
		this.handleExceptionPublic(exp);
	}
	
	this.setWaitMousePointer(false);
}
/**
 * Opens the Performance Warehouse in the analysis perspective.
 */
protected void showPerformanceWHAnalysis(Subsystem aSubsystem)
{
	MessageBox msgBox = new MessageBox(this);

	this.setWaitMousePointer(true);

	TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL, "Opens the Performance Warehouse Window");
 
	if (this.isInDemoMode())
	{
		TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL, "Can't open it in demo mode (Performance Warehouse)");
		
		msgBox.showMessageBox(3504, MessageBox.ICON_INFORMATION);
		
		this.setWaitMousePointer(false);
		
		return;	
	}
	
	try
	{
		String userID   = null ;
		String passwd   = null ;
		String pwhAlias = null ;
		String typeSub  = null;
		
		// With no subsystem, user ID, password, alias and type stay null and only the perspective
		// is switched below.
		if(aSubsystem!= null)
		{
			userID = aSubsystem.getUserID();
			
			passwd = aSubsystem.getPassword() ;
			
			// A "zos" type takes the alias from the "pwhdbalias" attribute and type PWH_M_ZOS_E; a
			// "uwo" type uses the subsystem name as alias and PWH_M_UWO_E. Any other type leaves
			// alias and type null.
			if (aSubsystem.getXMLElement().getAttribute("type").equalsIgnoreCase("zos"))
			{
				pwhAlias = aSubsystem.getXMLElement().getAttribute("pwhdbalias");
				typeSub = "PWH_M_ZOS_E";
			}
			else if (aSubsystem.getXMLElement().getAttribute("type").equalsIgnoreCase("uwo"))
			{
				pwhAlias = aSubsystem.getName();
				typeSub = "PWH_M_UWO_E";
			}
		}

		PWHMainWindowFrameKey key = new PWHMainWindowFrameKey() ;

		key.setParent(this.getRootFrame()) ;
		
		// The key holds only the root frame as parent, so the four warehouse methods share one
		// window per root frame and differ only in the perspective value.
		PMFrame obj = PMFrame.getFrame(key);
	
		if (obj== null)
		{
			obj = new PWHMainWindow(key, false);
		}
		if(aSubsystem != null)
		{
			// Integer.MIN_VALUE marks a subsystem without an instance ID, and then no logic name
			// or instance is passed. Otherwise the ID is passed as text, for example 3 becomes
			// "3".
			if(aSubsystem.getInstanceID() == Integer.MIN_VALUE)
				((PWHMainWindow)obj).newPerformanceWarehouse(userID, passwd, pwhAlias, DBTool.JDBC_DRIVER_NAME, typeSub, true, (short) 1, null, null);
			else
				((PWHMainWindow)obj).newPerformanceWarehouse(userID, passwd, pwhAlias, DBTool.JDBC_DRIVER_NAME, typeSub, true, (short) 1, aSubsystem.getLogicName(), Integer.toString(aSubsystem.getInstanceID()));
		}
		else
			((PWHMainWindow)obj).setPwhPerspective((short) 1);
		// Runs for both a new and a reused window. No setVisible call is made here.
		obj.setState(Frame.NORMAL);
		obj.toFront();
	}
	catch(Exception e)
	{
		// Errors are traced and shown through handleException, and the method then continues to
		// reset the wait pointer again.
		this.setWaitMousePointer(false);
		this.handleException(e);
	}
	
	this.setWaitMousePointer(false);	
	
	return;	
}

/**
 * Opens the Performance Warehouse in the expert perspective.
 */
protected void showPerformanceWHExpert(Subsystem aSubsystem)
{
	MessageBox msgBox = new MessageBox(this);

	this.setWaitMousePointer(true);

	TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL, "Opens the Performance Warehouse Window");
 
	if (this.isInDemoMode())
	{
		TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL, "Can't open it in demo mode (Performance Warehouse)");
		
		msgBox.showMessageBox(3504, MessageBox.ICON_INFORMATION);
		
		this.setWaitMousePointer(false);
		
		return;	
	}

	try
	{
		String userID   = null ;
		String passwd   = null ;
		String pwhAlias = null ;
		String typeSub  = null;
		
		if(aSubsystem!= null)
		{
			userID = aSubsystem.getUserID();
			
			passwd = aSubsystem.getPassword() ;
			
			if (aSubsystem.getXMLElement().getAttribute("type").equalsIgnoreCase("zos"))
			{
				pwhAlias = aSubsystem.getXMLElement().getAttribute("pwhdbalias");
				typeSub = "PWH_M_ZOS_E";
			}
			else if (aSubsystem.getXMLElement().getAttribute("type").equalsIgnoreCase("uwo"))
			{
				pwhAlias = aSubsystem.getName();
				typeSub = "PWH_M_UWO_E";
			}
		}

		PWHMainWindowFrameKey key = new PWHMainWindowFrameKey() ;

		key.setParent(this.getRootFrame()) ;
		
		PMFrame obj = PMFrame.getFrame(key);
	
		if (obj== null)
		{
			obj = new PWHMainWindow(key, false);
		}
	
		// Identical to the analysis variant apart from perspective 0.
		if(aSubsystem != null) {
		if(aSubsystem.getInstanceID() == Integer.MIN_VALUE)
			((PWHMainWindow)obj).newPerformanceWarehouse(userID, passwd, pwhAlias, DBTool.JDBC_DRIVER_NAME, typeSub, true, (short) 0, null, null);
		else
			((PWHMainWindow)obj).newPerformanceWarehouse(userID, passwd, pwhAlias, DBTool.JDBC_DRIVER_NAME, typeSub, true, (short) 0, aSubsystem.getLogicName(), Integer.toString(aSubsystem.getInstanceID()));
		}
		else
			((PWHMainWindow)obj).setPwhPerspective((short) 0);

		obj.setState(Frame.NORMAL);
		obj.toFront();
	}
	catch(Exception e)
	{
		this.setWaitMousePointer(false);
		this.handleException(e);
	}
	
	this.setWaitMousePointer(false);	
	
	return;	
}

/**
 * Opens the Performance Warehouse in the report perspective.
 */
protected void showPerformanceWHReport(Subsystem aSubsystem)
{
	MessageBox msgBox = new MessageBox(this);

	this.setWaitMousePointer(true);

	TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL, "Opens the Performance Warehouse Window");
 
	if (this.isInDemoMode())
	{
		TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL, "Can't open it in demo mode (Performance Warehouse)");
		
		msgBox.showMessageBox(3504, MessageBox.ICON_INFORMATION);
		
		this.setWaitMousePointer(false);
		
		return;	
	}

	try
	{
		String userID   = null ;
		String passwd   = null ;
		String pwhAlias = null ;
		String typeSub  = null;
		if(aSubsystem != null)
		{
			userID = aSubsystem.getUserID();
			
			passwd = aSubsystem.getPassword() ;
			
			if (aSubsystem.getXMLElement().getAttribute("type").equalsIgnoreCase("zos"))
			{
				pwhAlias = aSubsystem.getXMLElement().getAttribute("pwhdbalias");
				typeSub = "PWH_M_ZOS_E";
			}
			else if (aSubsystem.getXMLElement().getAttribute("type").equalsIgnoreCase("uwo"))
			{
				pwhAlias = aSubsystem.getName();
				typeSub = "PWH_M_UWO_E";
			}
		}

		PWHMainWindowFrameKey key = new PWHMainWindowFrameKey() ;

		key.setParent(this.getRootFrame()) ;
		
		PMFrame obj = PMFrame.getFrame(key);
	
		if (obj== null)
		{
			obj = new PWHMainWindow(key, false);
		}
		// Identical to the analysis variant apart from perspective 2.
		if(aSubsystem != null) {	
		if(aSubsystem.getInstanceID() == Integer.MIN_VALUE)
			((PWHMainWindow)obj).newPerformanceWarehouse(userID, passwd, pwhAlias, DBTool.JDBC_DRIVER_NAME, typeSub, true, (short) 2, null, null);
		else
			((PWHMainWindow)obj).newPerformanceWarehouse(userID, passwd, pwhAlias, DBTool.JDBC_DRIVER_NAME, typeSub, true, (short) 2, aSubsystem.getLogicName(), Integer.toString(aSubsystem.getInstanceID()));
		}
		else
			((PWHMainWindow)obj).setPwhPerspective((short) 2);

		obj.setState(Frame.NORMAL);
		obj.toFront();
	}
	catch(Exception e)
	{
		this.setWaitMousePointer(false);
		this.handleException(e);
	}
	
	this.setWaitMousePointer(false);	
	
	return;	
}

/**
 * Opens the Performance Warehouse in the trace perspective.
 */
protected void showPerformanceWHTrace(Subsystem aSubsystem)
{
	MessageBox msgBox = new MessageBox(this);

	this.setWaitMousePointer(true);

	TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL, "Opens the Performance Warehouse Window");
 
	if (this.isInDemoMode())
	{
		TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL, "Can't open it in demo mode (Performance Warehouse)");
		
		msgBox.showMessageBox(3504, MessageBox.ICON_INFORMATION);
		
		this.setWaitMousePointer(false);
		
		return;	
	}
	
	try
	{
		String userID   = null ;
		String passwd   = null ;
		String pwhAlias = null ;
		String typeSub  = null;
		if(aSubsystem != null) 
		{
			userID = aSubsystem.getUserID();
			
			passwd = aSubsystem.getPassword() ;
			
			if (aSubsystem.getXMLElement().getAttribute("type").equalsIgnoreCase("zos"))
			{
				pwhAlias = aSubsystem.getXMLElement().getAttribute("pwhdbalias");
				typeSub = "PWH_M_ZOS_E";
			}
			else if (aSubsystem.getXMLElement().getAttribute("type").equalsIgnoreCase("uwo"))
			{
				pwhAlias = aSubsystem.getName();
				typeSub = "PWH_M_UWO_E";
			}
		}

		PWHMainWindowFrameKey key = new PWHMainWindowFrameKey() ;

		key.setParent(this.getRootFrame()) ;
		
		PMFrame obj = PMFrame.getFrame(key);
	
			if (obj== null)
			{
				obj = new PWHMainWindow(key, false);
			}
		// Identical to the analysis variant apart from perspective 3.
		if(aSubsystem != null)
		{
			if(aSubsystem.getInstanceID() == Integer.MIN_VALUE)
				((PWHMainWindow)obj).newPerformanceWarehouse(userID, passwd, pwhAlias, DBTool.JDBC_DRIVER_NAME, typeSub, true, (short) 3, null, null);
			else
				((PWHMainWindow)obj).newPerformanceWarehouse(userID, passwd, pwhAlias, DBTool.JDBC_DRIVER_NAME, typeSub, true, (short) 3, aSubsystem.getLogicName(), Integer.toString(aSubsystem.getInstanceID()));
		}
		else
			((PWHMainWindow)obj).setPwhPerspective((short) 3);
	
		obj.setState(Frame.NORMAL);
		obj.toFront();
	}
	catch(Exception e)
	{
		this.setWaitMousePointer(false);
		this.handleException(e);
	}
	
	this.setWaitMousePointer(false);	
	
	return;	
}
/**
 * showPrintDialog method comment.
 */
protected void showPrintDialog() 
 {
     ExportController exporter = null;
     
	 CommonISPrintPanels panels = null;
	 
	 this.setWaitMousePointer(true);
	 
	 exporter = new ExportController(this);
	 
	 // getPrintablePanels is called outside the try block, so a failure there, or a null result,
	 // is not handled in this method.
	 panels = this.getPrintablePanels();
	 
	 try {
         // Passes the panels, their headings and the currently shown panel to the export
         // controller.
         exporter.exportPanels(panels.getPanels(), panels.getHeadings(), panels.getCurrentPanel()); 
	 } catch (Exception e) {
         this.handleExceptionPublic(e);
	 }
	 
	 this.setWaitMousePointer(false); 
 }
/**
 * showStatisticsDetails method comment.
 */
public StatisticDetail showStatisticsDetails(Subsystem aSubsystem) 
{
	StatisticDetail    ret  = null ;
	StatisticDetail    aStat= null;
    PMFrame                    exist= null;

    try 
    {
        this.setWaitMousePointer(true);
		
		// The key combines the subsystem with "StaDetMain". An existing window is cast to
		// StatisticDetail.
		SubsystemFrameKey key = new SubsystemFrameKey(aSubsystem,"StaDetMain");
		this.fillSysInfo(aSubsystem);
		exist = this.getFrame(key);

		if (exist== null) 
		{
			aStat= new StatisticDetail(this.getRootFrame(), key, key.getSubsystem(), this.systemInfo);
			aStat.setVisible(true);					
			ret = aStat;
		} 
		else 
		{
			((StatisticDetail) exist).setState(Frame.NORMAL);
			((StatisticDetail) exist).toFront();	
			
			ret = (StatisticDetail) exist;
	    }
    } 
    catch (Throwable exp) 
    {
		if (exist != null)
			this.removeFromFrameList(exist);
		else if (aStat != null) 
			this.removeFromFrameList(aStat);
			
		this.setWaitMousePointer(false); 
			
		this.handleExceptionPublic(exp);
    }
	
    this.setWaitMousePointer(false);
	
	// Returns the new or existing window, or null when opening failed.
	return ret ;
}//end showStatisticDetails
/**
 * showOSInfoDetails method comment.
 */
public OSInformation showOSInfo(Subsystem subsystem, int mode) 
{
	// The CIM check on the data source information runs first; if it fails, an information box
	// with the subsystem's logic name formatted into the message is shown and null is returned
	// without touching the wait pointer.
	if(!DSExtractor.isCIMEnabled(subsystem.getDataSourceInformation()))
	{
		TraceRouter.println(TraceRouter.SYSOVW,TraceRouter.ERROR,"CommonPMFrame: CIM is not supported or enabled");
		new MessageBox(this).showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,MessageFormat.format(NLS_SYSOVW.CANNOT_OPEN_OSINFO,subsystem.getLogicName()));
		return null;
	}

	
	OSInformation    ret  = null ;

    
    try 
    {
        this.setWaitMousePointer(true);

		OSInformationFrameKey key = new OSInformationFrameKey(subsystem,mode);
		this.fillSysInfo(subsystem);
		// The found frame is cast to OSInformation, so any frame registered under this key must be
		// of that type.
		ret = (OSInformation) getFrame(key);

		if(ret == null) 
		{
			ret = new OSInformation(this, key, subsystem, this.systemInfo);
			ret.setVisible(true);					
		} 
		else 
		{
			ret.setState(Frame.NORMAL);
			ret.toFront();
	    }
    } 
    catch (Throwable exp) 
    {
		if (ret != null) 
			this.removeFromFrameList(ret);
			
		this.setWaitMousePointer(false); 
			
		this.handleExceptionPublic(exp);
    }
	
    this.setWaitMousePointer(false);
	
	return ret ;
}//end showOSInfo
/**
 * showSystemHealth method comment.
 */
protected void showSystemHealth(Subsystem aSubsystem) 
{
	this.setWaitMousePointer(true);

	TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Opens the System Health Window");

	// Demo mode blocks this window with message 3504, before any key is built.
	if (this.isInDemoMode())
	{
		MessageBox m_msgBox;
		
		m_msgBox = new MessageBox(this);
		
		TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Can't open it in demo mode (System Health)");
		
		m_msgBox.showMessageBox(3504, MessageBox.ICON_INFORMATION);
		
		this.setWaitMousePointer(false);
		
		return;	
	}

	// The key combines the subsystem with "syshlth_general".
	SubsystemFrameKey key = new SubsystemFrameKey(aSubsystem,"syshlth_general");

	PMFrame            exist   = null ;
	SystemHealth health = null ;
	
	this.fillSysInfo(aSubsystem);

	exist = PMFrame.getFrame(key);
		
	if(exist == null) 
	{
		health = new SystemHealth(this.getRootFrame(), key, this.systemInfo);
		
		health.show();					

	}
	else 
	{
		exist.setState(Frame.NORMAL);
		
		exist.toFront();
	}

	this.setWaitMousePointer(false);
	
	return;	
}//end showSystemHealth
/**
 * showSystemOverview method comment.
 */
 protected void showSystemOverview() 
 {
 	this.setWaitMousePointer(true);

	TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Bring system overview to the front");
 
	// The only action is restoring and raising the root frame when it is the SystemOverview;
	// otherwise just the wait pointer changes.
	if (this.getRootFrame() instanceof SystemOverview) 
	{
		this.getRootFrame().setState(Frame.NORMAL);
		this.getRootFrame().toFront();
	}
 	
 	this.setWaitMousePointer(false);

	return;
 }
/**
 * showSystemParameters method comment.
 */
public Sysparms showSystemParameters(Subsystem aSubsystem) 
{
	Sysparms            ret = null ;
	Sysparms            aSysparms= null;
	PMFrame                    exist= null;

	try 
	{
		this.setWaitMousePointer(true);

		TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Opens the System Parameters Window");
       
		SysparmsUIDModel key= new SysparmsUIDModel(aSubsystem);
		key.setParent(this.getRootFrame());
		// The sysparm type "instance" is set on the key and passed to the window, so the instance
		// and database variants keep separate windows for one subsystem.
		key.setSysParmType("instance");
		this.fillSysInfo(aSubsystem);
	
		exist = getFrame(key);

		if (exist== null) 
		{
			aSysparms= new Sysparms(key, aSubsystem, systemInfo,"instance");
			aSysparms.setVisible(true);	
			ret = aSysparms;			
		}			
		else 
		{
			((Sysparms) exist).setState(Frame.NORMAL);
			((Sysparms) exist).toFront();
			ret = (Sysparms)exist ;
		}
	} 
	catch (Throwable exp) 
	{
		if (exist != null) 
			this.removeFromFrameList(exist);
		else if (aSysparms != null) 
			this.removeFromFrameList(aSysparms);
			
		this.setWaitMousePointer(false); 
			
		this.handleExceptionPublic(exp);
	}
	
	this.setWaitMousePointer(false);

	return ret;
}
/**
 * showSystemParameters_Database method comment.
 */
public Sysparms showSystemParameters_Database(Subsystem aSubsystem) 
{
	Sysparms            ret = null ;
	Sysparms            aSysparms= null;
	PMFrame                    exist= null;

	try 
	{
		this.setWaitMousePointer(true);

		TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Opens the System Parameters Database Window");
        
    	SysparmsUIDModel key= new SysparmsUIDModel(aSubsystem);
    	key.setParent(this.getRootFrame());
    	// Same as showSystemParameters but with type "database".
    	key.setSysParmType("database");
    	this.fillSysInfo(aSubsystem);

		exist = getFrame(key);

		if (exist== null) 
		{
        	aSysparms= new Sysparms(key, aSubsystem, systemInfo,"database");
        	aSysparms.setVisible(true);					
        	ret = aSysparms;
		}			
		else 
		{
			((Sysparms) exist).setState(Frame.NORMAL);
			
			((Sysparms) exist).toFront();
			
			ret = (Sysparms)exist ;
		}
	} 
	catch (Throwable exp) 
	{
		if (exist != null) 
			this.removeFromFrameList(exist);
		else if (aSysparms != null) 
			this.removeFromFrameList(aSysparms);

		this.setWaitMousePointer(false); 
		this.handleExceptionPublic(exp);
	}
	
	this.setWaitMousePointer(false);
	
	return ret ;
	}//end of Sysparms for Database
/**
 * showThreadSummary method comment.
 */
protected void showThreadSummary(Subsystem aSubsystem) 
{
	ThreadSummary       aThread= null;
	PMFrame                    exist= null;

	try 
	{
		this.setWaitMousePointer(true);

		TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Opens the Thread Summary Window");

		ThreadUIDModel uid= new ThreadUIDModel();

		uid.setUser(aSubsystem.getUserID());
        
		uid.setFunction("DGOKTHSU");
        
		// If no root frame exists, a new ThreadSummary built with the no-argument constructor
		// serves as the key's parent.
		uid.setParent(this.getRootFrame() == null ? new ThreadSummary() : this.getRootFrame());
        
		uid.setSubsystem(aSubsystem.getLogicName());
		
		uid.setHelpID("THRS");
		
		this.fillSysInfo(aSubsystem);
 
		exist = getFrame(uid);

		if (exist== null) 
		{
			aThread= new ThreadSummary(uid, aSubsystem, systemInfo);
			aThread.setVisible(true);					
		}			
		else 
		{
			((ThreadSummary) exist).setState(Frame.NORMAL);
			((ThreadSummary) exist).toFront();
		}
	} 
	catch (Throwable exp) 
	{
		if (exist != null) 
			this.removeFromFrameList(exist);
		else if (aThread != null) 
			this.removeFromFrameList(aThread);
			
		this.setWaitMousePointer(false); 
			
		this.handleExceptionPublic(exp);
	}
	
	this.setWaitMousePointer(false);
}
/**
 * showThresholdProperties method comment.
 */
protected void showThresholdProperties() 
{
    this.setWaitMousePointer(true);

    TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Opens the Threshold Properties Window");

    try
    {
	    // A new dialog is created on every call; no existing window is looked up.
	    ThresholdSetPropertiesDialog newWin = new ThresholdSetPropertiesDialog(this);
	    newWin.setupThresholdSetPropertiesDialog();
	    newWin.setVisible(true);
    }
    catch(Exception exp)
    {
    	this.handleException(exp);
    }
    
    this.setWaitMousePointer(false);

    return;
}  /**
 * @param sys
 */
protected void showPE4CM(Subsystem sys) {
	if (sys == null)
		throw new IllegalArgumentException("sys cannot be null");
	PE4CMFrameKey fk=null;
	PMFrame frame=null;
	this.fillSysInfo(sys);
	// The mode is read from systemInfo as an Integer. fillSysInfo does not write "pe4cmmode", so
	// it has to be present from the map given to setSystemInfo; when it is absent nothing opens.
	Integer mode=(Integer)systemInfo.get("pe4cmmode");
	if (mode!=null) {
		fk= new PE4CMFrameKey(sys, mode.intValue());
		frame= this.getFrame(fk);
		if (frame==null) 
			frame=new PE4CMFrame(this,fk,systemInfo);			
		
		// setVisible is called for both new and reused frames, unlike most other show methods.
		frame.setVisible(true);							
		frame.setState(Frame.NORMAL);
		frame.toFront();
	}	
}
	
	/**
	 * @param sys
	 */
	protected void showWLM(Subsystem sys) {
		if (sys == null)
			throw new IllegalArgumentException("sys cannot be null");

		PMFrame frame=null;
		this.fillSysInfo(sys);
		// The key combines the subsystem with "WLMFrame". As with showE2E, a null subsystem is
		// rejected with IllegalArgumentException before any state is touched.
		SubsystemFrameKey fk= new SubsystemFrameKey(sys, "WLMFrame");
		frame= this.getFrame(fk);
		if (frame==null) 
			frame=new WLMFrame(this,fk, sys,systemInfo);
		
		frame.setVisible(true);							
		frame.setState(Frame.NORMAL);
		frame.toFront();
	}
	
	/**
	 * @param sys
	 */
	protected void showE2E(Subsystem sys) {
		if (sys == null)
			throw new IllegalArgumentException("sys cannot be null");

		PMFrame frame=null;
		this.fillSysInfo(sys);
		// The key combines the subsystem with "E2EMonitoring"; a found frame is restored and
		// raised, otherwise a new E2EFrame is created with this frame and the shared map.
		SubsystemFrameKey fk= new SubsystemFrameKey(sys, "E2EMonitoring");
		frame= this.getFrame(fk);
		if (frame==null) 
			frame=new E2EFrame(this,fk, sys,systemInfo);
		
		frame.setVisible(true);							
		frame.setState(Frame.NORMAL);
		frame.toFront();
	}
	
}//end class
