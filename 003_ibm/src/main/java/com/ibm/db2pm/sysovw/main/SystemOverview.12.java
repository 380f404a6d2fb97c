package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.api.DB2PM_Server;
import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.pwh.facade.control.uwo.UwoControlFactory;
import com.ibm.db2pm.pwh.facade.control.zos.ZosControlFactory;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.ExceptionHandlerResult;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.util.ClientUtility;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JTextField;
import javax.swing.JWindow;

public class SystemOverview extends PMFrame implements CONST_SYSOVW{

	// The one and only wait window
	protected static JWindow c_splashScreen = null;

	// The client server communication service
	private static transient  DB2PM_Server c_db2pmSrv = null;

	// Host connection event listener
	protected transient  MyHostConnectionEventListener m_aHostEvent = new MyHostConnectionEventListener();

	// subsystem status panel Model
	protected SimpleTableModel m_subsysStatusModel = null;

	// the controller
  protected transient ExceptionController m_exceptCtrl = null;


    /**
   * Logoff from a subsystem
   */
  protected void logoffFromSubsystem(Sysovw_TreeElement elem) {

  	Sysovw_TreeElement myTreeElem = null;
  	RefreshThread thdSub = null;
  	String[] exitArgs = null;
  	MessageFormat exitMsgFor = null;
  	String exitMsgArgs = null;
  	MessageBox aMessageB = null;

  	// Get logoff target
  	Subsystem aSubsystem = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getElement().getAttribute("name"));

  	// Nothing to do when the element's name is not among the logged-on subsystems; no windows are
  	// closed and no state changes.
  	if (aSubsystem == null) {
  		return;
  	}

      HashMap status = null;
      HashMap dataSourceInfo = null;
      ArrayList crdInfoTab = null;
      HashMap crdInfo = null;
      Vector vect;

      boolean isNotDemoMode = !ClientProperties.isDemoMode();
      boolean logMeOff = true;
      StringBuffer runningTasks = new StringBuffer();
      boolean areTasksRunning = false;

      int retCode = 0;

      //check if exception engine or CRD collection is running.
      if (isNotDemoMode && (( aSubsystem.isZOS() ) || ( aSubsystem.isUWO() ))) {
          // When a status map is returned, it must hold Boolean values under both EVENTRUNNING and
          // PERIODICRUNNING, because both are unboxed without a null check.
          status = (HashMap)m_exceptCtrl.getStatusOf(aSubsystem);
          if (status != null) {
        	  if (((Boolean)status.get("EVENTRUNNING")).booleanValue()) {
            	  runningTasks.append(" ");
            	  runningTasks.append(NLS_SYSOVW.EXCEPTION_EVENT);
            	  areTasksRunning = true;
              }
              if (((Boolean)status.get("PERIODICRUNNING")).booleanValue()) {
            	  runningTasks.append(" ");
            	  runningTasks.append(NLS_SYSOVW.EXCEPTION_PERIODIC);
            	  areTasksRunning = true;
              }
          }
      }

       if (isNotDemoMode && aSubsystem.isZOS()) {
         dataSourceInfo = (HashMap)aSubsystem.getDataSourceInformation();
         // check collector information
         if (dataSourceInfo != null) {
           crdInfoTab = (ArrayList) dataSourceInfo.get("CRD INFORMATION");  //$NON-NLS-1$
           if (crdInfoTab != null) {
             for(int i = 0; i < crdInfoTab.size(); i++) {
               crdInfo = (HashMap)crdInfoTab.get(i);
	           // Only the first CRD entry whose USERID matches this subsystem's user (ignoring
	           // case) is listed, with its STATUS in parentheses.
	           if(((String)crdInfo.get("USERID")).equalsIgnoreCase(aSubsystem.getUserID())) {
                 runningTasks.append(" CRD ("); //$NON-NLS-1$
                 runningTasks.append((String)crdInfo.get("STATUS"));
                 runningTasks.append(")"); //$NON-NLS-1$
                 areTasksRunning = true;
                 break;
                }
	           }
             }
           }
         }


      // A UWO logon in history-only mode is never fully logged off and the user is not asked, even
      // when tasks are running.
      if (aSubsystem.getLogonMode() == DataMode.HISTORY_ONLY && aSubsystem.isUWO()) {
        logMeOff = false;
      }
      else if (isNotDemoMode && (areTasksRunning) && (aSubsystem.isZOS() || aSubsystem.isUWO())) {
      // generate message box
          // store id's
          exitArgs = new String[2];
          aMessageB = new MessageBox(this);
          aMessageB.setThreadLess(true);

          exitArgs[0] = aSubsystem.getLogicName();
          exitArgs[1] = runningTasks.toString();
          exitMsgFor = new MessageFormat(NLS_SYSOVW.LOGOFF_MSG_PART1);
          exitMsgArgs = exitMsgFor.format(exitArgs);

          // Return code 0 means log off, 1 means keep the logon and only disconnect, and any other
          // value cancels the whole logoff with all windows left open.
          retCode = aMessageB.showMessageBox(8,
                                             1,
                              exitMsgArgs+NLS_SYSOVW.LOGOFF_MSG_PART2);

	      if (retCode == 0) {
	        logMeOff = true;
	      }
	      else if(retCode == 1) {
	        logMeOff = false;
	      }
	      else {
	        return;
	      }

	    }


      // Exception processing is stopped before the windows close and before the session is ended
      // below.
      if (logMeOff
          && (aSubsystem.isZOS() || aSubsystem.isUWO())) {
        try {
          //logoff will be done later..
          m_exceptCtrl.stopProcessing(aSubsystem, true,true);
        }
        catch(IllegalStateException e1){}
        catch(Exception m_exc) {
          // A HostConnectionException with return code 8 and reason code 2 is a session timeout
          // and stays silent; every other failure is shown, but the logoff still goes on.
          if (m_exc instanceof HostConnectionException) {
          HostConnectionException hostConnExc = (HostConnectionException) m_exc;
          // a terminated connection caused by a session timeout is not reported
          if (hostConnExc.getReturnCode() != 8 ||
              hostConnExc.getReasonCode() != 2) {
          handleExceptionPublic(m_exc);
          }
          }
          else {
           handleExceptionPublic(m_exc);
          }
        }
      }



    // Close all Windows to this subsystem
    closeAllWindows(aSubsystem.getLogicName());


    /* Unregister from PWH*/
    if(aSubsystem.isUWO()){
      // PWH unregistration failures are shown without stopping the logoff. UWO unregisters by
      // subsystem name, z/OS by the "pwhdbalias" attribute of its XML element.
      try {
        UwoControlFactory.getFactory().getDispatcher().unregister(aSubsystem.getUserID(), aSubsystem.getName());
      } catch (Exception exc) {
		  handleExceptionPublic(exc);
      }
    }
    else if(aSubsystem.isZOS()){
      try {
      	String pwhDbAlias = aSubsystem.getXMLElement().getAttribute("pwhdbalias");
        ZosControlFactory.getFactory().getDispatcher().unregister(aSubsystem.getUserID(), pwhDbAlias);
      } catch (Exception exc) {
        handleExceptionPublic(exc);
      }
    }

    // Logoff from Subsystem
    aSubsystem.logoffOrDisconnect(logMeOff);

    // The event listener is removed only after logoffOrDisconnect has run.
    aSubsystem.getSessionPool().removeEventListener(108,m_aHostEvent);

    // Menu and detail panel follow the element currently selected in the tree, which need not be
    // elem, so a selection path must exist here.
    myTreeElem = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();

    // Modify menu content
    super.buildWindowSubMenuContent();
    modifyMenuContent(myTreeElem);

    // update the tree
    myTreeElem.setInitialRefreshCompleted(false);

    // Update the subsystem table
    for(int i=0;i<m_subsysStatusModel.getRowCount();i++){
      // Get one Row
      vect = (Vector) m_subsysStatusModel.getDataVector().get(i);
      // Check for name
      if (((String)vect.get(2)).equalsIgnoreCase(aSubsystem.getLogicName())) {
        // Refresh the subsystem row
        thdSub = new RefreshThread(vect);
        // Column 2 of the status table holds the logical name. Only the first matching row is
        // refreshed, on its own thread.
        thdSub.setPriority(Thread.NORM_PRIORITY);
        thdSub.start();
        break;
      }
    }
    updateDetailPanel(myTreeElem);
    // clear subsystem status from the gradient tabs
    Component[] c = GUIUtilities.findSubComponents(this.getContentPane(), GradientTabPane.class);
    GradientTabPane gtp = null;
    for(int i = 0; i < c.length; i++) {
      gtp = (GradientTabPane)c[i];
      Component comp = null;
      // Status text is cleared in every tab of every GradientTabPane in the frame, not just the
      // tabs of this subsystem.
      for(int j = gtp.getTabCount() - 1; j >= 0; j--) {
          comp  = gtp.getStatusPanel(j);
          if(comp instanceof JTextField) {
            ((JTextField)comp).setText("");
          }
      }
    }
  }

	public static void main(String[] args){
		// The splash screen is shown before any properties are read, so it stays visible during
		// startup.
		main(args, SysOvwLauncher.showSplashScreen());
	}

	public static void main(String[] args, JWindow splashScreen){
		MessageBox msgBoxMain;
		boolean retCode = false;
		String generalOlmMode = null;
		String myGeneralLevel = null;
		String myUserLevel = null;
		File new_path = null;
		File userPropFile = null;
		File db2pmPropFile = null;
		String myProductID = null;
		String productVersion = null;
		String systemsAllowed = null;
	    String hostconnTimeout = null;
	    String db2pmInstallDir = null;
	    PerformancePrinter mainPrinter = null;

		msgBoxMain = new MessageBox();

		c_splashScreen = splashScreen;

		try{
			generalOlmMode = System.getProperty("mode");

			// System properties act as defaults, so keys missing from db2pm.prop in the working
			// directory still resolve.
			Properties p = new Properties(System.getProperties());
			p.load(new FileInputStream("db2pm.prop") );  //$NON-NLS-1$
      System.setProperties(p);
      // Read before the level is blanked below; myGeneralLevel keeps the global value.
      myGeneralLevel = System.getProperty("db2pm.olm.level"); //$NON-NLS-1$

      // product id
      myProductID = System.getProperty("db2pm.product.id"); //$NON-NLS-1$
      // set product version
      productVersion = System.getProperty("db2pm.product.version"); //$NON-NLS-1$
      // set systems allowed
      systemsAllowed = System.getProperty("db2pm.systems"); //$NON-NLS-1$
      // host connection timeout
      hostconnTimeout = System.getProperty("hostconnection.timeout"); //$NON-NLS-1$
      // installation directory
      db2pmInstallDir = System.getProperty("db2pm.installdir"); //$NON-NLS-1$
      File f = null;
      // set web browser path (global)
      String globalBrowser = System.getProperty("browser");
      if (globalBrowser != null) {
        // validate browser path
        f = new File(globalBrowser);
        if (!f.isFile()) {
          globalBrowser = null;
        }
      }
      // duplicate path separators of the installation directory for escaping
      StringBuffer newDb2pmInstallDir = new StringBuffer(db2pmInstallDir.length());
      char[] installDirAsCharArray = db2pmInstallDir.toCharArray();
      for(int i = 0; i < installDirAsCharArray.length; i++) {
        newDb2pmInstallDir.append(installDirAsCharArray[i]);
        if((installDirAsCharArray[i] == File.separatorChar) || (installDirAsCharArray[i] == '\\')) {
          newDb2pmInstallDir.append(installDirAsCharArray[i]);
        }
      }
      db2pmInstallDir = newDb2pmInstallDir.toString();

      // If systems allowed is not set, use default
      if (systemsAllowed == null) {
        // db2pm.product.id must be set whenever db2pm.systems is missing.
        if (myProductID.equalsIgnoreCase("db2pe")) {
          systemsAllowed = "zos|uwo|custview"; //$NON-NLS-1$
        }
        else {
          systemsAllowed = "zos|custview"; //$NON-NLS-1$
        }
      }

			// set olm level
			System.setProperty("db2pm.olm.level",""); //$NON-NLS-1$ //$NON-NLS-2$
			// user home subdirectory
	        String db2pmPath = System.getProperty("db2pm.path"); //$NON-NLS-1$
	        // Locale.ENGLISH keeps the home subdirectory name the same under every default locale.
	        db2pmPath = db2pmPath.toLowerCase( Locale.ENGLISH);

	        new_path = new  File(USER_PATH+FILESEPARATOR+db2pmPath);
	        if(!new_path.isDirectory()){

	        // A directory that cannot be created or written raises IOException, which shows the
	        // message and ends the program below.
	        retCode = new_path.mkdirs();
	         if(!retCode){
	          throw new IOException(NLS_SYSOVW.CANNOT_CREATE_HOMEDIR);
	        }
	        }
	        if(new_path.exists() && !new_path.canWrite()){
	           throw new IOException(NLS_SYSOVW.CANNOT_ACCESS_HOMEDIR);
	        }

	        userPropFile = new File(USER_PATH+FILESEPARATOR+db2pmPath+FILESEPARATOR+"db2pm.prop"); //$NON-NLS-1$
	        db2pmPropFile = new File("db2pm.prop"); //$NON-NLS-1$

	        // copy the global property file if the user has none yet
	        if(!userPropFile.exists()){
	            // On first start the global file is copied byte by byte into the user's directory.
	            FileInputStream srcXmlFile = new FileInputStream(db2pmPropFile);
	            FileOutputStream destXmlFile = new FileOutputStream(userPropFile);
	            int c;

	            while ((c = srcXmlFile.read()) != -1)
	              destXmlFile.write(c);
	            srcXmlFile.close();
	            destXmlFile.close();

	          // Update timeout value in file userPropFile
	          PropertyManager propMng = new PropertyManager(userPropFile);
	          propMng.setProperty("hostconnection.timeout", hostconnTimeout); //$NON-NLS-1$
	          // setup global browser
	          if (globalBrowser != null) {
	            // need escape '\' -> '\\'
	            StringBuffer sb = new StringBuffer(globalBrowser);
	            // The loop runs backwards so an insertion never shifts characters not yet checked.
	            // A single backslash is doubled, e.g. C:\p\b.exe becomes C:\\p\\b.exe. A backslash
	            // at index 0 is never doubled.
	            for (int i = sb.length()-1; i >= 0; i--) {
	              if (sb.charAt(i) == '\\' && i > 0) {
	                if (sb.charAt(i-1) != '\\') {
	                  sb.insert(i, '\\');   //insert when single backslash
	                }
	              }
	            }
	            propMng.setProperty("browser", sb.toString());
                propMng.save();
	          }
	        }

	        // Product id, version, systems, path, timeout and install directory are overwritten
	        // from the global values on every start.
	        if(userPropFile.exists()){
	          // Update timeout value in file userPropFile
	          // add also product id, and systems allowed
	          PropertyManager propMng = new PropertyManager(userPropFile);
	          propMng.setProperty("db2pm.systems", systemsAllowed); //$NON-NLS-1$
	          propMng.setProperty("db2pm.product.id", myProductID); //$NON-NLS-1$
	          propMng.setProperty("db2pm.product.version", productVersion); //$NON-NLS-1$
	          // set db2pm path
	          propMng.setProperty("db2pm.path", db2pmPath); //$NON-NLS-1$
	          propMng.setProperty("hostconnection.timeout", hostconnTimeout); //$NON-NLS-1$
	          propMng.setProperty("db2pm.installdir", db2pmInstallDir); //$NON-NLS-1$
	          // setup global browser
	          if (globalBrowser != null) {
	            // validate browser path of user
	            boolean change = false;
	            // A user browser is kept only while it names an existing file; otherwise the
	            // validated global browser replaces it.
	            String userBrowser = propMng.getProperty("browser");
	            if (userBrowser != null) {
	              f = new File(userBrowser);
	              if (!f.isFile()) {
	                change = true;
	              }
	            }
	            else {
	              change = true;
	            }

	            if (change) {
                  // need escape '\' -> '\\'
                  StringBuffer sb = new StringBuffer(globalBrowser);
                  for (int i = sb.length()-1; i >= 0; i--) {
                    if (sb.charAt(i) == '\\' && i > 0) {
                      if (sb.charAt(i-1) != '\\') {
                        sb.insert(i, '\\');  //insert when single backslash
                      }
                    }
                  }
                  propMng.setProperty("browser", sb.toString());
                }
	          }
                propMng.save();

                // Load PROP
                p = new Properties(System.getProperties());
                // The user file is layered over the system properties, so its values win and
                // myUserLevel comes from the user file.
                p.load(new FileInputStream(USER_PATH+FILESEPARATOR+db2pmPath+FILESEPARATOR+"db2pm.prop") ); //$NON-NLS-1$


            System.setProperties(p);
            myUserLevel = System.getProperty("db2pm.olm.level"); //$NON-NLS-1$
          }
		    mainPrinter = new PerformancePrinter(4096, SystemOverview.class);
		    mainPrinter.setStartPoint("main(String[],JWindow)"); //$NON-NLS-1$
		    // Initialize persistence handler
			PersistenceHandler.setFileName(USER_PATH+FILESEPARATOR+db2pmPath+FILESEPARATOR+"pool.bfs"); //$NON-NLS-1$
			// Initialize client / server communications
			c_db2pmSrv = new DB2PM_Server();
			// A port already held by a running client fails here with BindException.
			c_db2pmSrv.start();

			// Test if client is already started
			SysOvwFrameKey key = new SysOvwFrameKey();
			// If a System Overview frame already exists, it is brought to the front instead of
			// opening a second one.
			PMFrame window = getFrame(key);

			if ("demo".equalsIgnoreCase(generalOlmMode) ) { //$NON-NLS-1$
				// Only "demo" (ignoring case) is passed on as db2pm.olm.mode.
				System.setProperty("db2pm.olm.mode",generalOlmMode); //$NON-NLS-1$
			}

			if (window == null) {
				SystemOverview newWin = new SystemOverview(key, myGeneralLevel, myUserLevel);
				// Set the client to wake up to the client server communication service
				c_db2pmSrv.setSystemOverview(newWin);
				newWin.setVisible(true);
			} else {
				window.setState(Frame.NORMAL);
				window.toFront();
			}

			mainPrinter.setEndPoint("main(String[],JWindow)"); //$NON-NLS-1$
		} catch (BindException e) {
      // the server is already in use: reset the olm level
      if (userPropFile != null && userPropFile.exists()){
        // The olm level in the user file is cleared so the next start does not reuse it.
        try{
          PropertyManager propMng = new PropertyManager(userPropFile);
          propMng.setProperty("db2pm.olm.level", ""); //$NON-NLS-1$  //$NON-NLS-2$
          propMng.save();
        }
      catch(IOException e1){
        // ignore intentionally
        }
      }

		  msgBoxMain.setThreadLess(true);
		  // Message 650 is shown, and the program ends with exit code 0.
		  msgBoxMain.showMessageBox(650,1,0);
			System.exit(0);
		}
		catch(IOException ioexc) {
		  if (userPropFile != null && userPropFile.exists()){
	        try{
	          PropertyManager propMng = new PropertyManager(userPropFile);
	          propMng.setProperty("db2pm.olm.level", ""); //$NON-NLS-1$  //$NON-NLS-2$
	          propMng.save();
	        }
	      catch(IOException e1){
	        // ignore intentionally
	        }
	       }
		msgBoxMain.setThreadLess(true);
		StringBuffer msg = new StringBuffer();
		msg.append(ioexc.getLocalizedMessage());
		// Any optional detail from the startup handler is appended after a line break, with HTML
		// cleaned out.
		String optMsg = StartupExceptionHandler.getOptionalMessage(ioexc);
		if (optMsg != null) {
			msg.append("\n"); //$NON-NLS-1$
			msg.append(ClientUtility.cleanHTMLString(optMsg));
		}
		msgBoxMain.showMessageBox(msg.toString());

		System.exit(0);
		}
		catch (Throwable th) {
			// Other failures end the program only when the handler's result asks for termination,
			// with the handler's return code.
			StartupExceptionHandler handler = new StartupExceptionHandler();
			ExceptionHandlerResult result = handler.handleException(th);
			if (result.getTerminationFlag()) {
				System.exit(result.getReturnCode());
			}
		}
	}

}
