/*
 * Provides the shared behaviour of the tool windows: it turns commands from the menu bar, tool bar
 * and subsystem selection dialog into calls that open or raise other tool windows. A menu command
 * stores a numeric tool code in activateFunction and calls callFunction. callFunction switches on
 * that code, looks up the chosen subsystem by logical name where the tool needs one, calls the
 * matching show method, and then resets the code to 0. Most show methods build a frame key and ask
 * PMFrame.getFrame for an open window with that key. If one exists they restore and raise it;
 * otherwise they create and show a new one. The wait mouse pointer is set on entry and cleared on
 * each exit path, and errors are traced and passed to the inherited exception handling.
 */
package com.ibm.db2pm.framework.basic;

import com.ibm.db2pm.bpa.framework.BpaFrameKey;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.crd.activate.CRDActivationWindow;
import com.ibm.db2pm.crd.config.CRDConfigurationsWindow;
import com.ibm.db2pm.db2commands.DB2_Command_Win;
import com.ibm.db2pm.db2commands.DB2_Command_Win_FrameKey;
import com.ibm.db2pm.exception.ExceptionMain;
import com.ibm.db2pm.exception.ExceptionMainFrameKey;
import com.ibm.db2pm.exception.ExceptionProcessingActivation;
import com.ibm.db2pm.exception.config.ThresholdSetPropertiesDialog;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.health.frame.SystemHealth;
import com.ibm.db2pm.locking.LockingConflicts;
import com.ibm.db2pm.locking.LockingConflictsAllThd;
import com.ibm.db2pm.locking.model.LockingAllThdFrameKey;
import com.ibm.db2pm.locking.model.LockingConfFrameKey;
import com.ibm.db2pm.print.frontend.ExportController;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.PWHMainWindowFrameKey;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysparms.Sysparms;
import com.ibm.db2pm.sysparms.SysparmsUIDModel;
import com.ibm.db2pm.thread.model.ThreadUIDModel;
import com.ibm.db2pm.thread.summary.ThreadSummary;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The base class for all common PM Frames
 * <p>
 * Subclasses may override all the show<toolname> methods,
 * if they have to react in a different way depending on the tool
 * that has to be shown.
 */
public abstract class CommonPMFrame extends PMFrame implements CommonISConst
{
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
  /**
   * Loaded once when the class is initialised; if the bundle cannot be found, getBundle throws
   * MissingResourceException and the class fails to load.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  /**
   * Set before "close" or "exit" is processed, so a second close or exit command arriving after
   * disposal does nothing.
   */
  private boolean disposed = false;
  protected FrameController frameController = null;
  /**
   * Pending tool code for callFunction; 0 means no tool. actionPerformed sets it just before
   * calling callFunction, and callFunction sets it back to 0 on both the normal and the failure
   * path.
   */
  protected int activateFunction = 0;
  /**
   * Map handed to most tool windows opened from here; setSystemInfo reads its "SYSPLEX" entry to
   * set sysplex.
   */
  protected HashMap systemInfo = null;
  /**
   * Written by setSystemInfo and setInDemoMode only; isInDemoMode and setTitle read the system
   * properties directly and do not look at this field.
   */
  protected boolean inDemoMode = false;
  // sysplex info, enables the refresh data sharing group menu item
  protected boolean sysplex = false;
  
  /**
   * Passed to the subsystem selection dialog by showCRDActication, so that a selection in that
   * dialog comes back as a showCRDActication call with the chosen subsystem.
   */
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

public CommonPMFrame()
{
  super();
  // Every constructor binds a new FrameController to this frame, so frameController is non-null
  // once any constructor has finished.
  this.frameController = new FrameController(this);
}

public CommonPMFrame(FrameKey i_frameKey)
{
  super(i_frameKey);
  this.frameController = new FrameController(this);
}

public CommonPMFrame(PMFrame parentFrame, FrameKey i_frameKey)
{
  super(parentFrame, i_frameKey);
  this.frameController = new FrameController(this);
}

public CommonPMFrame(PMFrame parentFrame, FrameKey i_frameKey, String title)
{
  super(parentFrame, i_frameKey, title);
  this.frameController = new FrameController(this);
}

/**
 * Dispatches the commands of the menu bar, the tool bar and the subsystem
 * selection dialog.
 */
public void actionPerformed(ActionEvent event)
{
	// The outer catch takes any Throwable from the dispatch, including from show methods without
	// their own try block, and routes it through handleException. No error leaves this listener.
	try
	{
    // For a selection dialog event, the action command is the selected subsystem's logical name,
    // and callFunction opens whatever tool code activateFunction holds at that moment.
    if (event.getSource() instanceof SubsystemSelectionDialog)
    {
      try
      {
        this.callFunction(event.getActionCommand());
      } catch (Exception e)
      {
        this.handleException(e);
      }
    }
    else if (event.getSource() instanceof XMLMenuBar)
    {
      if (event.getActionCommand().equalsIgnoreCase("close"))
      {
        // Only this frame is disposed; the flag turns a repeated "close" into a no-op.
        if (!disposed)
        {
          disposed = true;
          this.dispose();
        }
        return;
      }
      if (event.getActionCommand().equalsIgnoreCase("exit"))
      {
        if (!disposed)
        {
          // disposed is set first and then overwritten by exitApplication's result. If the
          // overview returns false, disposed is false again and a later exit command is processed
          // anew.
          disposed = true;
          if (this.getRootFrame() instanceof SystemOverview)
          {
            disposed = ((SystemOverview) this.getRootFrame()).exitApplication();
          }
          else
          {
            this.dispose();
          }
        }
        return;
      }
      
      if (event.getActionCommand().equalsIgnoreCase("print"))
      {
        this.showPrintDialog();
        return;
      }
      // Both command names open the panel help; the tool bar branch below handles the same pair.
      if (event.getActionCommand().equalsIgnoreCase("help.general")
          || event.getActionCommand().equalsIgnoreCase("toolbar.help"))
      {
        try
        {
          this.getPanelHelp();
        } catch (Exception e)
        {
          this.handleExceptionPublic(e);
        }
        return;
      }
      
      // All three help commands share one try block, so a failure in any of them is shown through
      // handleExceptionPublic and does not reach the outer catch.
      if ((event.getActionCommand().equalsIgnoreCase("help.index"))
    		  || (event.getActionCommand().equalsIgnoreCase("help.using"))
    		  || (event.getActionCommand().equalsIgnoreCase("help.information"))) 
      {
	      try
	      {
		      if(event.getActionCommand().equalsIgnoreCase("help.index"))
		      {
		      	this.getHelpIndex();
		      }
		      if(event.getActionCommand().equalsIgnoreCase("help.using"))
		      {
		      	this.getUsingHelp();  	      		
		      }
		      if(event.getActionCommand().equalsIgnoreCase("help.information"))
		      {
		      	this.getProductInformation();
		      }
	      }
	      catch(Exception e)
	      {
	      	this.handleExceptionPublic(e);
	      }
	      return;
      }

      // These commands need no subsystem up front and pass null. For example,
      // "trace.configuration" stores 7002, and callFunction maps 7002 to showCRDConfiguraton.
      if (event.getActionCommand().equalsIgnoreCase("trace.configuration"))
      {
        this.activateFunction = 7002;
        this.callFunction(null);
        return;
      }

      if(event.getActionCommand().equalsIgnoreCase("trace.activation"))
      {
        // With a null command, case 7001 in callFunction calls showCRDActication(null), which
        // opens the subsystem selection dialog instead of the activation window.
        this.activateFunction = 7001;
        this.callFunction(null);
        return;
      }
      
      // open system overview
      if (event.getActionCommand().equalsIgnoreCase("tools.systemoverview"))
      {
        this.activateFunction = 7071;
        this.callFunction(null);
        return;
      }
      
      //Buffer pool analyzer (this PM-Tool is already subsystem-independant, so no need to select one)
      if (event.getActionCommand().equalsIgnoreCase("tools.bufferpoolanalyzer"))
      {
        this.activateFunction = 7061;
        this.callFunction(null);
        return;
      }
      
			// Code mapping for the exception commands: "exception.processing" uses 7091,
			// "exception.threshold" 7093 and "exception.activation" 7092.
			if (event.getActionCommand().equalsIgnoreCase("exception.processing"))
			{
				this.activateFunction = 7091;
				this.callFunction(null);
				return;
			}
      
			if (event.getActionCommand().equalsIgnoreCase("exception.threshold"))
			{
				this.activateFunction = 7093;
				this.callFunction(null);
				return;
			}
      
			if (event.getActionCommand().equalsIgnoreCase("exception.activation"))
			{
				this.activateFunction = 7092;
				this.callFunction(null);
				return;
			}
    }
    else if (event.getSource() instanceof JToolBar)
    {
      // The tool bar uses "toolbar.print" where the menu uses "print". Only print and help are
      // handled here, and any other tool bar command is ignored.
      if (event.getActionCommand().equalsIgnoreCase("toolbar.print"))
      {
        this.showPrintDialog();
        return;
      }
      if (event.getActionCommand().equalsIgnoreCase("help.general")
          || event.getActionCommand().equalsIgnoreCase("toolbar.help"))
      {
        try
        {
          this.getPanelHelp();
        } catch (Exception e)
        {
          this.handleExceptionPublic(e);
        }
        return;
      }
    }
	}
	catch (Throwable e)
	{
	  // Menu or tool bar commands that match no branch fall through silently without reaching this
	  // catch.
	  this.handleException(e);
	}
}

/**
 * Builds the menu bar from the given menu bar element or from the first
 * menu bar element of the given root.
 * 
 * @param element
 *            a menu bar element or a root
 */
protected void buildMenuBar(Object element)
{
  ListIterator listNodes = null;
  Element menuBarElement = null;
  // The element name is compared with the lowercase "menubar", while a Root is searched by the tag
  // "MenuBar".
  if (element instanceof Element && ((Element) element).getName().equals("MenuBar".toLowerCase()))
  {
    menuBarElement = (Element) element;
  }
  if (element instanceof Root)
  {
    listNodes = ((Root) element).getElementsByTagName("MenuBar");
  }
  // An explicitly passed menu bar element is used as is; otherwise the first MenuBar element found
  // under the root is taken.
  if (menuBarElement != null || listNodes.hasNext())
  {
    if (menuBarElement == null)
    {
      menuBarElement = (Element) listNodes.next();
    }
    // The refresh data sharing group item follows sysplex at build time. sysplex only becomes true
    // in setSystemInfo, so the item is enabled only if setSystemInfo ran first. The history item
    // is disabled in every case.
    this.setMenuBarVisible(this.buildMenu(menuBarElement));
      ((XMLMenuBar) this.getJMenuBar()).setEnabledMenuItem("view.refreshdsg", this.sysplex);
      ((XMLMenuBar) this.getJMenuBar()).setEnabledMenuItem("view.history", false);
  }
}

/**
 * Opens the tool selected by activateFunction.
 * 
 * @param command
 *            the logical name of the selected subsystem, or null
 */
protected void callFunction(String command)
{
  // The show methods set and clear the wait pointer themselves as well; this outer pair also
  // covers the switch and the subsystem lookups.
  this.setWaitMousePointer(true);
  try
  {
    // Subsystem-dependent cases resolve command through the logged-on subsystem list and pass the
    // result on. Codes 7002, 7071, 7061, 7091, 7092 and 7093 ignore command.
    switch (this.activateFunction)
    {
      case 7002:
        this.showCRDConfiguraton();
        break;
      case 7001:
        // Only case 7001 checks for a null command. With null, the selection dialog is shown
        // rather than a lookup being done.
        if (command != null)
        {
          this.showCRDActication((Subsystem)Subsystem.getLoggedOnSubsystemList().get(command));
        }
        else this.showCRDActication(null);
        break;
      case 7031:
         this.showSystemParameters((Subsystem)Subsystem.getLoggedOnSubsystemList().get(command));
         break;
      case 7011:
        this.showLockingConflicts((Subsystem)Subsystem.getLoggedOnSubsystemList().get(command));
        break;
      case 7041:
        this.showThreadSummary((Subsystem)Subsystem.getLoggedOnSubsystemList().get(command));
        break;
      case 7022:
        this.showSystemHealth((Subsystem)Subsystem.getLoggedOnSubsystemList().get(command));
        break;
      case 7051:
        this.showDb2Command((Subsystem)Subsystem.getLoggedOnSubsystemList().get(command));
        break;
      case 7081:
        this.showPerformanceWH((Subsystem)Subsystem.getLoggedOnSubsystemList().get(command));
        break;
      case 7012:
        this.showAllThdLocking((Subsystem)Subsystem.getLoggedOnSubsystemList().get(command));
        break;
      
      case 7071:
        this.showSystemOverview();       
        break;
        
      case 7061:
        this.showBufferPoolAnalyzer();       
        break;
        
      case 7091:
        this.showExceptionProcessing();
        break;
        
      case 7092:
        this.showExceptionActivation();
        break;
        
      case 7093:
        this.showThresholdProperties();
        break;
        
      case 7021:
        this.showStatisticsDetails((Subsystem) Subsystem.getLoggedOnSubsystemList().get(command));
        break;
        
      // Unknown codes, including 0, open nothing; the pointer and the code are still reset below.
      default:
    }
    this.setWaitMousePointer(false);
    // Resetting the code keeps a later selection dialog event from reopening the previous tool.
    this.activateFunction = 0;
  } catch (Throwable e)
  {
    // The same reset as on the normal path, so a failing tool leaves no stale code or busy pointer
    // behind.
    this.setWaitMousePointer(false);
    this.activateFunction = 0;
    this.handleException(e);
  }
}

/**
 * Checks whether the source of the given event is contained in this frame.
 * 
 * @return boolean
 */
protected boolean checkIfOwnEvent(EventObject event)
{
	// Only AWT containers have a parent chain that can be walked, so any other event source counts
	// as foreign.
	if(!(event.getSource() instanceof Container))
	{
		return false;
	}
  // The walk starts at the source's parent, so an event whose source is this frame itself is not
  // matched.
  Container thePanel = ((Container) event.getSource()).getParent();
  boolean isOwnEvent = false;
  // The loop ends either when this frame is found, leaving thePanel non-null, or when the top of
  // the hierarchy is passed, leaving it null. That null check alone decides the result.
  while (thePanel != null && !isOwnEvent)
  {
    if (thePanel.equals(this))
    {
      isOwnEvent = true;
    }
    else
    {
      thePanel = thePanel.getParent();
    }
  }
  if (thePanel == null) return false;
  return true;
}

/**
 * Method getPrintablePanels.
 * @return The panels to be printed
 */
public abstract CommonISPrintPanels getPrintablePanels();

/**
 * Retrieves the frame that has sent the given event.
 * <p>
 * @param event the event to be processed
 * @return the frame that sent the event (or <code>null</code>)
 */
protected PMFrame getSourceOfEvent(EventObject event)
{
  if(!(event.getSource() instanceof Container))
  {
    return null;
  }

  Container sourcePanel = (Container)event.getSource();

  // Starting at the parent and walking upward returns the nearest enclosing PMFrame, or null if
  // the source sits in no PMFrame.
  Container parentPanel = sourcePanel.getParent();
  
  // walk up the parents until a frame is found
  while(parentPanel != null)
  {
    if(parentPanel instanceof PMFrame)
    {
      break;
    }
    else if(parentPanel instanceof CommonPMFrame)
    {
      break;
    }
    parentPanel = parentPanel.getParent();
  }  
  
  if(parentPanel != null)
  {
    return (PMFrame)parentPanel;
  }  
    
  return null;
}

public HashMap getSystemInfo()
 {
   return systemInfo;
 }

/**
 * Traces the given exception and passes it to the common exception handling.
 * 
 * @param e
 *            the exception
 */

private void handleException(Throwable e)
{
  // Three trace lines at level 1 bracket the error text with the frame name before the inherited
  // handler shows it. The inner listeners below also call this private method.
  TraceRouter.print(1, this.getName() + " -=Start of ErrorMsg=-" + "\n");
  TraceRouter.print(1, " Error: -=" + e.toString() + "=-" + "\n");
  TraceRouter.print(1, this.getName() + " -=End of ErrorMsg=-" + "\n");
  super.handleExceptionPublic(e);
}

/**
 * Checks whether the program has been started in demo mode.
 * @return <code>true</code> if it has been started in demo mode
 */
public boolean isInDemoMode() 
  {
    //check first the mode system property
    if (System.getProperty("mode") != null)
    {
      // The "mode" property is checked first and wins whenever it equals "demo" in any case. For
      // example, mode=DEMO gives true whatever db2pm.olm.mode says.
      if (System.getProperty("mode").equalsIgnoreCase("demo"))
      {
        return true;
      }
    }

    //then check the OLM mode system property
    if (System.getProperty("db2pm.olm.mode") == null)
    {
      // With "mode" absent or not "demo", only db2pm.olm.mode decides. If it is missing the result
      // is false; if it is set to, say, "Demo", the result is true.
      return false;
    }

    return System.getProperty("db2pm.olm.mode").equalsIgnoreCase("demo");
  }

/**
 * Sets the status of the demo mode
 * @param bNewDemoMode the new Demo Mode
 */
public void setInDemoMode(boolean bNewDemoMode)
  {
    // Only the field changes; isInDemoMode and setTitle keep following the system properties.
    inDemoMode = bNewDemoMode;
  }

/**
 * Sets the system info, the sysplex flag and the demo mode flag.
 * 
 * @param systemInfo
 *            the system info
 */
protected void setSystemInfo(HashMap systemInfo)
{
  this.systemInfo = systemInfo;
  // The same map is also handed to the parent class as its subsystem info.
  super.setSubsysInfo( this.systemInfo );
  // A null map leaves sysplex and inDemoMode unchanged.
  if (this.systemInfo != null)
  {
    // The SYSPLEX value is cast to Boolean and unboxed, so it must be a Boolean. A false or
    // missing value never resets a sysplex flag that is already true.
    if(this.systemInfo.get("SYSPLEX")!=null && (Boolean)this.systemInfo.get("SYSPLEX"))
    {
      this.sysplex = true;
    }
    
    // check first the mode system property
    if (System.getProperty("mode") != null)
    {
      if (System.getProperty("mode").equalsIgnoreCase("demo"))
      {
        this.inDemoMode = true;
      }
    }

    // then check the OLM mode system property
    if (System.getProperty("db2pm.olm.mode") == null)
    {
      this.inDemoMode = false;
    }
    else
    {
      this.inDemoMode = System.getProperty("db2pm.olm.mode").
          equalsIgnoreCase("demo");
    }
  }
}

/**
 * Sets the title of the frame to the given string and adds the "DEMO"
 * annotation in demo mode.
 * <p>
 * @param title the title of the frame
 */
public void setTitle(String title)
{
  // The demo check runs on every call, so each title set reflects the system properties at that
  // moment, with DEMOTITLE placed in front.
  if(this.isInDemoMode())
  {
    super.setTitle(NLS_SYSOVW.DEMOTITLE + title);
  } 
  else
  {
    super.setTitle(title);
  } 
}
 /**
  * Activates an Frame where the threads in lock conflict overview is shown.
  */
  protected void showAllThdLocking(Subsystem logSys)
  {
 	  this.setWaitMousePointer(true);
 	  TraceRouter.println(
         64L, 2,"Opens the Threads in Lock Conflicts Window");
      
      LockingConflictsAllThd newLocking=null;
      PMFrame frame = null;
      
  	  try
      {
  	  	// The key combines user, root frame and subsystem logical name, so a repeated request for
  	  	// the same subsystem raises the existing window instead of opening a second one. A null
  	  	// logSys fails here with NullPointerException, which the catch below handles.
  	  	LockingAllThdFrameKey frameKey = new LockingAllThdFrameKey();
  	  	frameKey.setUser(logSys.getUserID());
    		frameKey.setParent(this.getRootFrame());
    		frameKey.setSubsystem(logSys.getLogicName());
    		frame =  PMFrame.getFrame(frameKey);
        if (frame == null)
        {
      	  newLocking = new LockingConflictsAllThd(frameKey, logSys, this.systemInfo);
          newLocking.show();
          
        } else
        {
        	frame.setState(Frame.NORMAL);
          frame.toFront();
        }
        
    	}
 		catch (Throwable e)
     {
      // At most one frame is removed: the existing frame if the lookup found one, otherwise the
      // new window if its constructor had returned.
      if (frame != null) PMFrame.removeFromFrameList(frame);
      else if (newLocking != null) PMFrame.removeFromFrameList(newLocking);
      this.setWaitMousePointer(false);
      this.handleExceptionPublic(e);
 		}
  	// On the failure path the pointer was already cleared in the catch; clearing it again has no
  	// further effect.
  	this.setWaitMousePointer(false);
  } 
  
  /**
   * Method showBufferPoolAnalyzer.
   */
  protected void showBufferPoolAnalyzer()
      {
        this.setWaitMousePointer(true);
        TraceRouter.println(
            64L,
            2,
            "Opens the Buffer Pool Analyser Window");
        
        PMFrame     frame    = null;
        BpaMainFrame newBPA = null;
        
        // Exists a frame of the corresponding tool ?
        BpaFrameKey frameKey = new BpaFrameKey();
        // The user and subsystem parts of the key are fixed strings, so the lookup finds the same
        // analyzer window whichever subsystem or frame asks for it.
        frameKey.setUser("GENERIC_BPA_USER");      //generic key for BPA
        frameKey.setSubsystem("GENERIC_SUBSYSTEM_NAME"); //generic key for BPA (another subsystem)
        frame =  PMFrame.getFrame(frameKey);
        
        // There is no try block here; an exception propagates to callFunction, which clears the
        // pointer and resets the tool code.
        if (frame == null)
        {
          newBPA = new BpaMainFrame(frameKey);
          newBPA.show();
          
        } else
          {
            frame.setState(Frame.NORMAL);
            frame.toFront();
          }

        this.setWaitMousePointer(false);
   }

	/**
	 * Activates an Frame where the CRDS can be activated.
	 */
  protected void showCRDActication (Subsystem logSys)
  {
    
	  // make sure the Wait mouse pointer is
	  // reset correctly by each error case
	  this.setWaitMousePointer(true);
	  
    // The demo check comes before both the selection dialog and the activation window, so neither
    // opens in demo mode.
    if(this.isInDemoMode() == true)
    {
      // NO Dialog in DEMO Mode
      MessageBox msgBox = new MessageBox(this);
      TraceRouter.println(
          64L, 2, "Can't open it in demo mode (CRD Activation)");
      msgBox.showMessageBox(3504, 1);
      this.setWaitMousePointer(false);
      return;  
    }

    try
    {
      // A null subsystem opens the selection dialog with aLocalEventHandler; that handler calls
      // this method again with the chosen subsystem, which then takes the else branch.
      if (logSys == null)
      {
        SubsystemSelectionDialog.showWindow(this, aLocalEventHandler);
      }
      else
      {
        CRDActivationWindow.showWindow(logSys, null);
      }
    } catch (Exception e)
    {
      this.handleExceptionPublic(e);
    }
  
    this.setWaitMousePointer(false);
  }

  /**
	   * Method showCRDConfiguraton.
	   */
	  protected void showCRDConfiguraton()
      {
		  this.setWaitMousePointer(true);
		  TraceRouter.println(
	          64L,
	          2,
	          "Opens the Trace Configuration Window");
	      
	  	  try
	      {
	        // The key is a SimpleUIDModel named by a fixed string and carries no subsystem or
	        // user, so there is a single configuration window whichever frame asks for it.
	        SimpleUIDModel frameKey = new SimpleUIDModel("CRD Configurations");
	        frameKey.setHelpID("CRDCSW");
	
	        CRDConfigurationsWindow crdcsw = (CRDConfigurationsWindow) PMFrame.getFrame(frameKey);
	        if (crdcsw == null)
	        {
	          // A new window is created with the root frame as parent and set up through setupCRD;
	          // an existing one is only restored and raised.
	          crdcsw = new CRDConfigurationsWindow(this.getRootFrame(), frameKey);
	  		  crdcsw.setupCRD();
	        } else
	        {
	          crdcsw.setState(Frame.NORMAL);
	          crdcsw.toFront();
	        }
	  	}
	  	catch (Exception e)
	    {
	      this.handleExceptionPublic(e);
	  	}
	  	this.setWaitMousePointer(false);
	 }

	 /**
	  * Activates an Frame where the DB2 Command Window is opened.
	  */
	 protected void showDb2Command(Subsystem logSys)
	    {
	    	this.setWaitMousePointer(true);
	    	TraceRouter.println(
	          64L,
	          2,
	          "opens the DB2Commands Window");
	      
	      DB2_Command_Win_FrameKey newKey = null;
	      PMFrame frame = null;
	      
	        // The key combines user, root frame and subsystem name. There is no try block, so a
	        // null logSys or a failing constructor throws up to callFunction's catch, which clears
	        // the pointer.
	        newKey = new DB2_Command_Win_FrameKey();
	        newKey.setUser(logSys.getUserID());
	        newKey.setParent(this.getRootFrame());
	        newKey.setSubsystem(logSys.getLogicName());
	        frame = PMFrame.getFrame(newKey);
	        if (frame == null)
	        {
	          DB2_Command_Win dbCommand_Win = new DB2_Command_Win(newKey, logSys);
	          dbCommand_Win.show();
	        } else
	        {
	          frame.setState(Frame.NORMAL);
	          frame.toFront();
	        }
	    	this.setWaitMousePointer(false);
	    }

  /**
   * Activates an Frame where the Exception Activation is shown.
   */
  protected void showExceptionActivation()
  {
    // This method sets no wait pointer. The modal dialog's show blocks until the dialog is closed.
    ThresholdConfigurationModelManager modelManager = ThresholdConfigurationModelManager.getInstance();
    ExceptionProcessingActivation dialog = new ExceptionProcessingActivation(this);
    dialog.setModal(true);
    
    Vector<Subsystem> subsystemList = new Vector<Subsystem>();
    // The logged-on subsystems are copied into a fresh Vector, so the dialog gets the list as it
    // stood when it opened.
    Enumeration subsysEnum = Subsystem.getLoggedOnSubsystemList().elements();
    while (subsysEnum.hasMoreElements())
    {
      subsystemList.add((Subsystem) subsysEnum.nextElement());
    }
    
    try
    {
      // The root frame is cast to SystemOverview to obtain its exception controller. If
      // setupDialog rejects its arguments with IllegalArgumentException, a message box appears and
      // the dialog is not shown.
      dialog.setupDialog(modelManager, ((SystemOverview) this.getRootFrame()).getExceptCtrl(), subsystemList, this.systemInfo);
      dialog.show();
    } 
    catch (IllegalArgumentException ioExcp)
    {
      new MessageBox(this).showMessageBox(4009, 1);
    }
  }
  
	/**
	 * Activates an Frame where the exception detail information
	 * can be seen.
	 */
	protected void showExceptionProcessing()
  {
		this.setWaitMousePointer(true);
		// The exception window needs the exception controller of the SystemOverview root frame.
		// Under any other root only a trace line is written and nothing opens.
		if (this.getRootFrame() instanceof SystemOverview)
		{
			TraceRouter.println(
          64L,
          2,
          "Opens the Exception Processing Window");
      
		  ExceptionMainFrameKey newKey = null;
		  PMFrame frame = null;
		  
			// This key carries no user, subsystem or parent, unlike the per-subsystem keys used by
			// the other tools.
			newKey = new ExceptionMainFrameKey();
			frame = PMFrame.getFrame(newKey);
			if (frame == null)
			{
				ExceptionMain exceptionMain =
					new ExceptionMain(
						this.getRootFrame(),
						newKey,
						((SystemOverview)this.getRootFrame()).getExceptCtrl(),
						this.getSystemInfo());
				exceptionMain.show();
			} else
			{
				frame.setState(Frame.NORMAL);
				frame.toFront();
			}
		} 
    else
		{
			TraceRouter.println(
          64L,
          2,
          "Can't open the Exception Processing Window");
		}
		this.setWaitMousePointer(false);
	}

	 /**
	  * Activates an Frame where the locking conflicts overview is shown.
	  */
	 protected void showLockingConflicts(Subsystem logSys)
	    {
	    	LockingConflicts newLocking=null;
	      PMFrame frame = null;
   
	    	try
	      {
	  	  	this.setWaitMousePointer(true);
	      	TraceRouter.println(
	              64L,
	              2,
	              "Opens the Locking Conflicts Window");
	    		
		  	  // The same user, root frame and subsystem key scheme as showAllThdLocking, but with
		  	  // its own key class. A window found under it is cast to LockingConflicts before it
		  	  // is restored.
		  	  LockingConfFrameKey frameKey = new LockingConfFrameKey();
		  	  frameKey.setUser(logSys.getUserID());
	    		frameKey.setParent(this.getRootFrame());
	    		frameKey.setSubsystem(logSys.getLogicName());
	    		frame =  PMFrame.getFrame(frameKey);
	
	    	  if (frame == null)
	    	  {
	        	newLocking = new LockingConflicts(frameKey, logSys, this.getSystemInfo());
	            newLocking.show();
	             
	    	  } else
	            {
	              ((LockingConflicts)frame).setState(Frame.NORMAL);
	              ((LockingConflicts)frame).toFront();
	            }
	      }
	  		catch (Throwable e)
	      {
	        // At most one frame is removed: the existing frame if the lookup found one, otherwise
	        // the new window if its constructor had returned.
	        if (frame != null) PMFrame.removeFromFrameList((PMFrame)frame);
	        else if (newLocking != null) PMFrame.removeFromFrameList(newLocking);
	        this.setWaitMousePointer(false);
	        this.handleExceptionPublic(e);
	  		}
	      
	    	this.setWaitMousePointer(false);
	    }

    /**
     * Opens the main window for the Performance Warehouse.
     * <p>
     */
       protected void showPerformanceWH(Subsystem logSys)
   {
       MessageBox theDemoBox = new MessageBox(this);

       // make sure the Wait mouse pointer is
       // reset correctly by each error case
       this.setWaitMousePointer(true);
       TraceRouter.println(
       64L, 2, "Opens the Performance Warehouse Window");
       
       // In demo mode a message box is shown and the method returns before any window lookup.
       if (this.isInDemoMode() == true)
       {
               TraceRouter.println(
               64L, 2, "Can't open it in demo mode (Performance Warehouse)");
               theDemoBox.showMessageBox(3504, 1);
               this.setWaitMousePointer(false);
               return;
               }
       
       try
           {
             // The key is built from the user id and null and given the root frame as parent; the
             // logical subsystem name is not used.
             PWHMainWindowFrameKey frameKey = new PWHMainWindowFrameKey(logSys.getUserID(), null);
                       frameKey.setParent(this.getRootFrame());
             
             PMFrame frame = PMFrame.getFrame(frameKey);
             if(frame == null)
             {
               PWHMainWindow newPWH = new PWHMainWindow(
               		frameKey,
               		logSys.getUserID(),
                		null,
                		null,
                		"COM.ibm.db2.jdbc.app.DB2Driver",
                  false
               );
             
               newPWH.show();
             }
             else
               {
                 frame.setState(Frame.NORMAL);
                 frame.toFront();
               }
           }
           catch (Exception e)
           {
               // The private handleException is used here, so the failure is also written to the
               // trace before being shown.
               this.setWaitMousePointer(false);
               this.handleException(e);
       }

       this.setWaitMousePointer(false);
   }
    
    

    /**
   * Open the Print Dialog
   **/
  protected void showPrintDialog()
  {
    JPanel[] printablePanels = null;
    CommonISPrintPanels thePrintableItems = null;
    String[] printablePanelsHeading;
    this.setWaitMousePointer(true);
    ExportController exportController = new ExportController(this);
    
    // Get JPanel from subclass
    thePrintableItems = this.getPrintablePanels();
    try
    {

      // Open Print Dialog
      printablePanels = (JPanel[]) thePrintableItems.getPanels();
      printablePanelsHeading = (String[]) thePrintableItems.getHeadings();
      exportController.exportPanels(printablePanels, printablePanelsHeading, thePrintableItems.getCurrentPanel());
    } catch (Exception e)
    {
      this.handleExceptionPublic(e);
    }

    // Reset Wait Pointer
    this.setWaitMousePointer(false);
  }

  /**
	 * Activates an Frame where the statistics details
	 * can be seen.
	 */
	protected void showStatisticsDetails(Subsystem logSys)
  {
	  StatisticDetail staDetail = null;
    SubsystemFrameKey newKey = null;
    PMFrame frame = null;
    try
    {
      this.setWaitMousePointer(true);
      // The key combines the subsystem with the fixed tool name "StaDetMain". The window gets the
      // key's own subsystem rather than logSys.
      newKey = new SubsystemFrameKey(logSys, "StaDetMain");
      
      frame = PMFrame.getFrame(newKey);
      
      if (frame == null)
      {
        staDetail = new StatisticDetail(this.getRootFrame(), newKey, newKey.getSubsystem(), this.systemInfo);
        staDetail.show();
      } 
      else
      {
        ((StatisticDetail) frame).setState(Frame.NORMAL);
        ((StatisticDetail) frame).toFront();
      }
    } 
    catch (Throwable e)
    {
      // At most one frame is removed: the existing frame if the lookup found one, otherwise the
      // new window if its constructor had returned.
      if (frame != null) PMFrame.removeFromFrameList((PMFrame) frame);
      else if (staDetail != null) PMFrame.removeFromFrameList(staDetail);
      this.setWaitMousePointer(false);
      this.handleExceptionPublic(e);
    }
    this.setWaitMousePointer(false);
  }

  /**
	 * Activates an Frame where the System Health
	 * can be seen.
	 */
	protected void showSystemHealth(Subsystem logSys)
	  {
  	  this.setWaitMousePointer(true);
  	  TraceRouter.println(
          64L,
          2,
          "Opens the System Health Window");
      
  	  //check first if we are in demo mode
    	if(this.isInDemoMode()==true)
  	  {
    	  //NO Dialog in DEMO Mode
    	  MessageBox theDemoBox = new MessageBox(this);
    	  TraceRouter.println(
            64L,
            2,
            "Can't open it in demo mode (System Health)");
    	  theDemoBox.showMessageBox(3504, 1);
    	  this.setWaitMousePointer(false);
    	  return;
  	  }
    	
      SubsystemFrameKey newKey = null;
      PMFrame frame = null;
  
      // Exists a frame of the corresponding tool ?
      newKey = new SubsystemFrameKey(logSys, "syshlth_general");
              
      // There is no try block, so exceptions from the key or the window propagate to
      // callFunction's catch, which clears the pointer.
      frame =  PMFrame.getFrame(newKey);
      
      if (frame == null)
      {
        SystemHealth syshlth = new SystemHealth(this.getRootFrame(), newKey, this.systemInfo);
        syshlth.show();
      } else
        {
          frame.setState(Frame.NORMAL);
          frame.toFront();
        }
      this.setWaitMousePointer(false);
  	
	  }

  /**
   * Method showSystemOverview.
   */
  protected void showSystemOverview()
  {
    this.setWaitMousePointer(true);
    
    TraceRouter.println(
    64L,
    2,
    "Bring system overview to the front");
    
    // Nothing is created here: the system overview is only restored and raised when it is the root
    // frame, and otherwise the call only toggles the pointer.
    if (this.getRootFrame() instanceof SystemOverview)
    {
      this.getRootFrame().setState(Frame.NORMAL);
      this.getRootFrame().toFront();
    }
    this.setWaitMousePointer(false);
  }

 /**
  * Activates an Frame where the System Parameters
  * can be seen.
  */
 protected void showSystemParameters(Subsystem logSys)
    {
    	Sysparms sysparms = null;
      PMFrame frame = null;

    	try
      {
    	  this.setWaitMousePointer(true);
    	  TraceRouter.println(
           64L,
           2,
           "Opens the System Parameters Window");
       
        // The key is built from the subsystem and given the root frame as parent. A window found
        // under it is cast to Sysparms before it is restored.
        SysparmsUIDModel uidModel = new SysparmsUIDModel(logSys);
        uidModel.setParent(this.getRootFrame());
    	  frame = PMFrame.getFrame(uidModel);
    	  if (frame == null)
        {
      	  sysparms = new Sysparms(uidModel, logSys, this.systemInfo);
          sysparms.show();
        } else
          {
             ((Sysparms)frame).setState(Frame.NORMAL);
             ((Sysparms)frame).toFront();
          }        
    	} 
      catch (Throwable e)
      {
        // At most one frame is removed: the existing frame if the lookup found one, otherwise the
        // new window if its constructor had returned.
        if (frame != null) PMFrame.removeFromFrameList((PMFrame)frame);
        else if (sysparms != null) PMFrame.removeFromFrameList(sysparms);
        this.setWaitMousePointer(false);
        this.handleExceptionPublic(e);
    	}

      
      this.setWaitMousePointer(false);
    }
 
	 /**
	  * Activates an Frame where the thread summary is shown.
	  */
	 protected void showThreadSummary(Subsystem logSys)
	    {
      ThreadSummary newThdSum = null;
      PMFrame frame = null;
	  	
	  	try
	    {
	  		this.setWaitMousePointer(true);
	    	TraceRouter.println(
	            64L,
	            2,
	            "Opens the Thread Summary Window");
	
	    	// The key combines user, a fixed function id, parent, subsystem name and help id, so
	    	// each user and subsystem pair shares one summary window.
	    	ThreadUIDModel frameKey = new ThreadUIDModel();
        frameKey.setUser(logSys.getUserID());
    		frameKey.setFunction("DGOKTHSU");	
        // If the root frame is not a PMFrame, a fresh ThreadSummary built with the no-argument
        // constructor is used as the parent.
        frameKey.setParent(this.getRootFrame() instanceof PMFrame ? this.getRootFrame() : new ThreadSummary());
        frameKey.setSubsystem(logSys.getLogicName());
        frameKey.setHelpID("THRS");
        frame =  PMFrame.getFrame(frameKey);
        
    	  if (frame == null)
    	  {
      	  newThdSum = new ThreadSummary(frameKey, logSys, this.systemInfo);
          newThdSum.show();
           
    	  } else
            {
              ((ThreadSummary)frame).setState(Frame.NORMAL);
              ((ThreadSummary)frame).toFront();
            }
      } 
      catch (Throwable e)
      {
        if (frame != null) PMFrame.removeFromFrameList((PMFrame)frame);
        else if (newThdSum != null) PMFrame.removeFromFrameList(newThdSum);
        this.setWaitMousePointer(false);
        this.handleExceptionPublic(e);
  		}
      
      this.setWaitMousePointer(false);
	  }
      
 /**
  * Method showThresholdProperties.
  */
 protected void showThresholdProperties()
  {
   this.setWaitMousePointer(true);
   TraceRouter.println(
   64L,
   2,
   "Opens the Threshold Properties Window");
   
 	try
   {
     new SimpleUIDModel("Threshold Properties");
     ThresholdSetPropertiesDialog _window =  new ThresholdSetPropertiesDialog();
     ThresholdConfigurationModelManager modelManager = ThresholdConfigurationModelManager.getInstance();
     // The threshold configuration is loaded before the dialog opens. root is final so that the
     // listener below can save this same tree later.
     final Root root = XMLHandler.loadForced("dgok_thresholdcfg");
     _window.setupThresholdSetPropertiesDialog(modelManager);
     // Each action fired by the dialog saves the first element of the loaded tree back under the
     // same name. A save error is traced and shown through handleException.
     _window.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e)
       {
         try
         {
           XMLHandler.save((Element)((Element)root.getElements().next()),"dgok_thresholdcfg");
         }
         catch(Throwable throwE)
         {
           handleException(throwE);
         }
       }
     });
     _window.setVisible(true);
 	}
 	catch (Exception e)
   {
     this.handleException(e);
 	}
 	this.setWaitMousePointer(false);
  }


  /**
   * Zur Behandlung der lokalen Events.
   */
  private class LocalEventHandler implements ActionListener
  {

    /**
     * Only events from the selection dialog are handled. The action command is the chosen
     * subsystem's logical name; if the lookup yields null, showCRDActication opens the selection
     * dialog again.
     */
    public void actionPerformed(ActionEvent event)
    {
      if(event.getSource() instanceof SubsystemSelectionDialog)
      {
        try
        {
          showCRDActication((Subsystem) Subsystem.getLoggedOnSubsystemList().get(event.getActionCommand()));
        } catch (Exception e)
        {
          handleException(e);
        }
      }
    }
  }
}
