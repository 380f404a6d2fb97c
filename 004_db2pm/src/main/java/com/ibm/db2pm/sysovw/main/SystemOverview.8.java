package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.crd.activate.CRDActivationWindow;
import com.ibm.db2pm.crd.config.CRDConfigurationsWindow;
import com.ibm.db2pm.exception.config.ThresholdSetPropertiesDialog;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.framework.basic.SubsystemSelectionDialog;
import com.ibm.db2pm.health.frame.SystemHealth;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.PWHMainWindowFrameKey;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.sysovw.dialog.LogonDialog;
import com.ibm.db2pm.sysovw.dialog.MultiLaunchDialog;
import com.ibm.db2pm.sysovw.dialog.MultiLogonDialog;
import com.ibm.db2pm.sysovw.dialog.PropertiesDialog;
import com.ibm.db2pm.sysovw.dialog.WindowMoreDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysparms.Sysparms;
import com.ibm.db2pm.sysparms.SysparmsUIDModel;
import com.ibm.db2pm.thread.model.ThreadUIDModel;
import com.ibm.db2pm.thread.summary.MultipleQualifyStarter;
import com.ibm.db2pm.thread.summary.ThreadSummary;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.tree.TreePath;

/**
 *
 * The GUI to monitor the DB2 sub-systems with Performance Monitor.<br><br>
 *
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW {

	private ImageIcon dcwaitIcon = new TableImageIcon(getClass().getResource("/dc-wait.gif"),"WAIT");
	private MessageBox msgBox = null;
	private Root rootXml;
	private Vector expandedNode = new Vector();

	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
	private JTable subsysStatusTable = null;
	private SimpleTableModel subsysStatusModel = null;
	private HashMap subsysGenInfo = new HashMap();

	/*     Dialogs */
	private LogonDialog logonDialog = null;
	private PropertiesDialog propertiesDialog = null;
	private WindowMoreDialog windowMoreDialog = null;
	private MultiLogonDialog multiLogonDialog = null;
	private MultiLaunchDialog multiLaunchDialog = null;

	/**
	 *
	 * This validates if a logon dialog is already open.<br>
	 * If YES, it reuses the already provided field, otherwise it creates
	 * a new dialog and displays it.<br><br>
	 *
	 */
	private void openLogonDialog(Sysovw_TreeElement node){
		String userID = null;
		String pwd = null;
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "Opens the Logon Dialog");

		// Any user ID and password typed into a previous logon dialog are carried over into the
		// fresh dialog built below.
		if (logonDialog != null){
			pwd = String.valueOf(logonDialog.getPasswordField().getPassword());
			userID = logonDialog.getUserField().getText();
			logonDialog = null;
		}

		if (logonDialog == null){
			logonDialog = new LogonDialog (this);
			logonDialog.addActionListener(aLocalEventHandler);
		}

		if (!isDemoMode()){
			if (node.getElement().getAttributeValue("Type").equalsIgnoreCase("zos")){
				String nodeHost = node.getElement().getAttributeValue("host");
				String nodePort = node.getElement().getAttributeValue("port");
				// A z/OS node without a host or port attribute ends the logon silently, with no
				// message.
				if (nodeHost == null || nodePort == null) {
					setWaitMousePointer(false);
					return;
				}
				// The wait icon in column 0 of the selected row marks a subsystem that is still
				// pending, so logon is refused with message 3606.
				if (subsysStatusTable.getValueAt(subsysStatusTable.getSelectedRow(), 0).equals((dcwaitIcon))){
					msgBox.showMessageBox(3606);
					setWaitMousePointer(false);
					return;
				}
				String target = new StringBuffer()
									.append(nodeHost)
									.append(":")
									.append(nodePort)
									.toString();
				// The ping only runs when both host and port are non-empty. A null result means
				// the target did not answer.
				if (nodeHost.length() > 0 && nodePort.length() > 0){
					if (UtilityCollection.ping(target) == null){
						msgBox.showMessageBox(3601);
						setWaitMousePointer(false);
						return;
					}
				}
			}
		}

		// A subsystem already in the logged-on list is not logged on again.
		if (Subsystem.getLoggedOnSubsystemList().get(node.getElement().getAttributeValue("name")) != null){
			TraceRouter.println(4096L, 4, "User is already logged on.");
			setWaitMousePointer(false);
			return;
		}

		Subsystem aSubsystem = (Subsystem)(Subsystem.getSubsystemList().get(node.getElement().getAttributeValue("name")));
		// A subsystem seen before is reused; otherwise a new one is built from the tree element.
		if (aSubsystem == null) aSubsystem = new Subsystem(node.getElement());
		aSubsystem.setIUserID(userID);
		aSubsystem.setPassword(pwd);
		logonDialog.setSubsystem(aSubsystem);
		logonDialog.setVisible(true);
		setWaitMousePointer(false);
	}

	/**
	 *
	 * The DialogBox MultiLaunchMonitor.<br><br>
	 *
	 */
	private void openMultiLaunchDialog(){
		TraceRouter.println(4096L, 2, "Calls the multiple launch dialog");
		// Multi-launch needs at least one logged-on subsystem; a fresh dialog is built each time.
		if (Subsystem.getLoggedOnSubsystemList().isEmpty()){
			msgBox.showMessageBox(4009, JOptionPane.INFORMATION_MESSAGE);
		} else {
			multiLaunchDialog = null;
			multiLaunchDialog = new MultiLaunchDialog (this, rootXml);
			multiLaunchDialog.show();
		}
	}

	/**
	 *
	 * The DialogBox MultiLogon.<br><br>
	 *
	 */
	private void openMultiLogonDialog(){
		TraceRouter.println(4096L, 2, "Calls the multiple logon dialog");
		multiLogonDialog = null;
		multiLogonDialog = new MultiLogonDialog (this, rootXml);
		// The dialog receives the standalone, data sharing group and UWO subsystems as separate
		// lists.
		multiLogonDialog.setSubsysVector(getOnlyStandalone(), getOnlyDataSharingGroup(), getOnlyUwo());
		multiLogonDialog.show();
	}

	/**
	 *
	 * opens the Performance Warehouse Window (get its from FrameWork).<br><br>
	 *
	 */
	private void openPerformanceWarehouse(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "Opens the Performance Warehouse Window");

		if (isDemoMode()){
			TraceRouter.println(4096L, 2, "Can't open it in demo mode (Performance Warehouse)");
			msgBox.showMessageBox(3504, JOptionPane.INFORMATION_MESSAGE);
			setWaitMousePointer(false);
			return;
		}
		try {
			Exception e = null;
			String pwhDB = null;
			String userID = null;
			String pwd = null;
			// With no subsystem, the user ID and warehouse DB alias stay null and the window key
			// is built from those nulls.
			if (aSubsystem != null){
				userID = aSubsystem.getUserID();
				pwd = aSubsystem.getPassword();
				pwhDB = aSubsystem.getXMLElement().getAttributeValue("pwhDbAlias");
			}

			PWHMainWindowFrameKey pwhKey = new PWHMainWindowFrameKey(userID, pwhDB);
			pwhKey.setParent(this);

			// A window already registered under the same key is restored and raised instead of
			// opening a second one.
			PMFrame theWindow = PMFrame.getFrame(pwhKey);
			if (theWindow == null) {
				PWHMainWindow pwhWindow = new PWHMainWindow(pwhKey,
											userID,								// user id
											pwd,								// password
											pwhDB,								// DB alias
											"COM.ibm.db2.jdbc.app.DB2Driver",	// JDBC driver
											false);

				pwhWindow.show();
			} else {
				theWindow.setState(Frame.NORMAL);
				theWindow.toFront();
			}

		} catch (Exception e){
			setWaitMousePointer(false);
			handleException(e);
		}

		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Print Dialog.<br><br>
	 *
	 */
	private void openPrintDialog(){
		msgBox.showMessageBox(2500);
	}

	/**
	 *
	 * opens the PropertiesDialog.<br><br>
	 *
	 */
	private void openPropertiesDialog(Sysovw_TreeElement node){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "Opens the Properties Dialog");
		if (node.getActionCommand().equalsIgnoreCase("Subsystem")){
			propertiesDialog = null;
			if (propertiesDialog == null){
				propertiesDialog = new PropertiesDialog (this,node.getElement());
				propertiesDialog.addActionListener(aLocalEventHandler);
			}

			Subsystem aSubsystem = null;
			aSubsystem = (Subsystem)(Subsystem.getLoggedOnSubsystemList().get(node.getElement().getAttributeValue("name")));

			// The log status is reset on every opening. Only UWO subsystems then set it, from
			// whether the subsystem is in the logged-on list.
			propertiesDialog.setLogStatus(false);		    // clear the log status first

			propertiesDialog.setElement(node.getElement());

			if (node.getElement().getAttributeValue("Type").equalsIgnoreCase("uwo"))
				propertiesDialog.setLogStatus((aSubsystem != null));
			propertiesDialog.setModal(true);
			propertiesDialog.show();

		}	// end-if : subsystem
		else if (node.getActionCommand().equalsIgnoreCase("DataSharingGroup")){

			// not used at this moment
		}
		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the QualifyThreads window (get its from FrameWork).<br><br>
	 *
	 */
	private void openQualifiedThreads(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens QualifiedThreads");

		// fire the new flow

		MultipleQualifyStarter sinit = null;
		// Constructing the starter begins the qualify flow, and the object is not kept afterwards.
		sinit = new MultipleQualifyStarter(aSubsystem, subsysGenInfo);
		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the QualifyThreads window (get its from FrameWork).<br><br>
	 *
	 */
	private void openQualifiedThreads(Subsystem aSubsystem, boolean launchImmediately){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens QualifiedThreads("+launchImmediately+")");

		// fire the new flow

		MultipleQualifyStarter sinit = null;
		sinit = new MultipleQualifyStarter(aSubsystem, launchImmediately , subsysGenInfo);
		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Statistics window (get its from FrameWork).<br><br>
	 *
	 */
	private void openStatistics(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the Statistics Window");
		Exception e = null;
		// One Statistics window exists per subsystem and "StaDetMain" key, and a repeated request
		// raises that window.
		SubsystemFrameKey statDetKey = new SubsystemFrameKey(aSubsystem, "StaDetMain");
		PMFrame theWindow = PMFrame.getFrame(statDetKey);

		if (theWindow == null){
			StatisticDetail statDet = new StatisticDetail(this, statDetKey, aSubsystem, subsysGenInfo);
			statDet.show();
		} else {
			theWindow.setState(Frame.NORMAL);
			theWindow.toFront();
		}
		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the System Health window (get its from FrameWork).<br><br>
	 *
	 */
	private void openSystemHealth(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the System Health Window");

		if (isDemoMode()){
			TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (System Health)");
			msgBox.showMessageBox(3504, JOptionPane.INFORMATION_MESSAGE);
			setWaitMousePointer(false);
			return;
		}

		SubsystemFrameKey sysHlthKey = new SubsystemFrameKey(aSubsystem, "syshlth_general");
		PMFrame theWindow = null;
		Exception e = null;
		theWindow = PMFrame.getFrame(sysHlthKey);

		if (theWindow == null){
			SystemHealth sysHlth = new SystemHealth(this, sysHlthKey, subsysGenInfo);
			sysHlth.show();
		} else {
			theWindow.setState(Frame.NORMAL);
			theWindow.toFront();
		}

		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the System Parameters window (get its from FrameWork).<br><br>
	 *
	 */
	private void openSystemParameters(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the System Parameters Window");
		Exception e = null;
		SysparmsUIDModel sysparmsWindowUIDModel = new SysparmsUIDModel(aSubsystem);
		sysparmsWindowUIDModel.setParent(this);
		PMFrame sysparmsWindow = PMFrame.getFrame(sysparmsWindowUIDModel);

		if (sysparmsWindow == null){
			Sysparms sysparms = new Sysparms(sysparmsWindowUIDModel, aSubsystem, subsysGenInfo);	// create the window first
			sysparms.show();														// renders the main window
		} else {
			sysparmsWindow.setState(Frame.NORMAL);
			sysparmsWindow.toFront();
		}
		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Thread Summary window (get its from FrameWork).<br><br>
	 *
	 */
	private void openThreadSummary(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the Thread Summary Window");
		Exception e = null;

		ThreadUIDModel threadsWindowUIDModel = new ThreadUIDModel();
		// aSubsystem must not be null here, because its user ID and logic name form the window
		// key.
		threadsWindowUIDModel.setUser(aSubsystem.getUserID());
		threadsWindowUIDModel.setFunction("DGOKTHSU");
		threadsWindowUIDModel.setParent(this);
		threadsWindowUIDModel.setSubsystem(aSubsystem.getLogicName());
		threadsWindowUIDModel.setHelpID("THRS");
		PMFrame threadsWindow = PMFrame.getFrame(threadsWindowUIDModel);
		if (threadsWindow == null){
			ThreadSummary threadSum = new ThreadSummary(threadsWindowUIDModel, aSubsystem, subsysGenInfo);
			threadSum.show();
		} else {
			threadsWindow.setState(Frame.NORMAL);
			threadsWindow.toFront();
		}

		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Threshold Properties Window (get its from FrameWork).<br><br>
	 *
	 */
	private void openThresholdProperties(){
		setWaitMousePointer(true);

		TraceRouter.println(4096L, 2, "SystemOverview opens the Threshold Properties Window");

		try{

			new SimpleUIDModel("Threshold Properties");
			ThresholdSetPropertiesDialog dialog = new ThresholdSetPropertiesDialog();
			ThresholdConfigurationModelManager manager = ThresholdConfigurationModelManager.getInstance();
			// The threshold configuration is loaded here. When the dialog fires its action, the
			// first element of that root is saved back under the same name.
			final Root root = XMLHandler.loadForced("dgok_thresholdcfg");
			dialog.setupThresholdSetPropertiesDialog(manager);
			dialog.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try{
							XMLHandler.save((Element)root.getElements().next(),"dgok_thresholdcfg");
						} catch (Throwable t) {
							// Save failures are handled inside the listener and never reach the
							// caller of this method.
							handleException(t);
						}
					}
				}
			);
			dialog.setVisible(true);

		} catch (Exception e) {
			handleException(e);
		}
		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Trace Activation window (get its from FrameWork).<br><br>
	 *
	 */
	private void openTraceActivation(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the Trace Activation Window");

		if (isDemoMode()){
			TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Trace Activ)");
			msgBox.showMessageBox(3504, JOptionPane.INFORMATION_MESSAGE);
			setWaitMousePointer(false);
			return;
		}

		try {
			// Without a subsystem, a selection dialog opens first and reports the choice to the
			// local event handler.
			if (aSubsystem != null){
				CRDActivationWindow.showWindow (aSubsystem,"");
			} else {
				SubsystemSelectionDialog.showWindow (this, aLocalEventHandler);
			}
		} catch (Exception e) {
			handleExceptionPublic(e);
		}

		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Trace Configuration window (get its from FrameWork).<br><br>
	 *
	 */
	private void openTraceConfig(){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the Trace Configuration Window");

		SimpleUIDModel key = new SimpleUIDModel("CRD Configurations");
		key.setHelpID("CRDCSW");
		// The configurations window is looked up by its title key, so only one instance is opened.
		CRDConfigurationsWindow crdWindow = (CRDConfigurationsWindow)PMFrame.getFrame(key);

		if (crdWindow == null) {
			new CRDConfigurationsWindow(this, key).setupCRD();
		} else {
			crdWindow.setState(Frame.NORMAL);
			crdWindow.toFront();
		}

		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Window More Dialog to work with the RT windows.<br><br>
	 *
	 */
	private void openWindowMoreDialog(){

		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the Window More Dialog");

		// The dialog is created once and reused, but its window list is refreshed on every
		// opening.
		if (windowMoreDialog == null){
			windowMoreDialog = new WindowMoreDialog(this);
		}

		windowMoreDialog.setWindowsList(PMFrame.getAllFrames());
		windowMoreDialog.setModal(true);
		windowMoreDialog.setVisible(true);

		setWaitMousePointer(false);
	}

	/**
	 *
	 * perform cascade windows.<br><br>
	 *
	 */
	private void performsCascadeWindow(){

		Iterator allWin = PMFrame.getAllFrames();
		PMFrame aFrame = null;
		int cBase = 0;
		int rPoint = 0;
		int cPoint = 0;
		Dimension maxSize = Toolkit.getDefaultToolkit().getScreenSize();


		while (allWin.hasNext()){
			aFrame = (PMFrame)allWin.next();
			// This window is skipped in the loop and placed last, so it ends up in front of the
			// cascade.
			if (!(aFrame instanceof SystemOverview)){
				aFrame.setBounds(new Rectangle(cPoint, rPoint,aFrame.getPreferredSize().width,aFrame.getPreferredSize().height));
				aFrame.validate();
				aFrame.setState(Frame.NORMAL);
				aFrame.toFront();
				// Each window is offset 22 pixels right and down from the previous one. Once the
				// vertical offset passes the screen height, the stack restarts at the top, 50
				// pixels further right than the last restart.
				rPoint +=  22;
				cPoint +=  22;

				// check the size
				if (rPoint > maxSize.height){
					rPoint = 0;
					cBase +=  50;
					cPoint = cBase;
				}

			}	// end-if: itself
		}	// end-while

		// set the own bounds
		this.setBounds(new Rectangle(cPoint, rPoint,this.getPreferredSize().width,this.getPreferredSize().height));
		this.validate();
		this.setState(Frame.NORMAL);
		this.toFront();

	}

	/**
	 *
	 * performsTileWindow.<br><br>
	 *
	 */
	private void performsTileWindow() {
		int x = 0;															// coordinate X
		int y = 0;															// coordinate Y
		int rows = 0;														// rows number
		int cols = 0;														// cols number
		int w = 0;
		int h = 0;
		Dimension maxSize = Toolkit.getDefaultToolkit().getScreenSize(); 	// get dimension of the actual screen.

		// create a copy of listOfAllWindows , because listOfAllWindows is using by other functions
		ArrayList listOfAllWindows = (ArrayList)PMFrame.listOfAllWindows.clone();

		// do we have opened windows ? (!= sysovw)
		if (listOfAllWindows.size() > 1){
			// generate the size
			Vector conditionMatrix = new Vector();

			// fill the string matrix for the presets: "<slots>:<windows in slot 1>:<windows in slot 2>..."
			conditionMatrix.add(0,"");										// for 0 windows
			conditionMatrix.add(1,"");										// for 1 windows
			conditionMatrix.add(2,"1:2");									// for 2 windows
			conditionMatrix.add(3,"2:1:2");									// for 3 windows
			conditionMatrix.add(4,"2:2:2");									// for 4 windows
			conditionMatrix.add(5,"2:2:3");									// for 5 windows
			conditionMatrix.add(6,"2:3:3");									// for 6 windows
			conditionMatrix.add(7,"3:2:2:3");								// for 7 windows
			conditionMatrix.add(8,"3:2:3:3");								// for 8 windows
			conditionMatrix.add(9,"3:3:3:3");								// for 9 windows
			conditionMatrix.add(10,"3:3:3:4");								// for 10 windows
			conditionMatrix.add(11,"3:3:4:4");								// for 11 windows
			conditionMatrix.add(12,"3:4:4:4");								// for 12 windows
			conditionMatrix.add(13,"4:3:3:3:4");							// for 13 windows
			conditionMatrix.add(14,"4:3:3:4:4");							// for 14 windows
			conditionMatrix.add(15,"4:3:4:4:4");							// for 15 windows
			conditionMatrix.add(16,"4:4:4:4:4");							// for 16 windows
			conditionMatrix.add(17,"4:4:4:4:5");							// for 17 windows
			conditionMatrix.add(18,"4:4:4:5:5");							// for 18 windows
			conditionMatrix.add(19,"4:4:5:5:5");							// for 19 windows
			conditionMatrix.add(20,"4:5:5:5:5");							// for 20 windows
			conditionMatrix.add(21,"5:4:4:4:4:5");							// for 21 windows
			conditionMatrix.add(22,"5:4:4:4:5:5");							// for 22 windows
			conditionMatrix.add(23,"5:4:4:5:5:5");							// for 23 windows
			conditionMatrix.add(24,"5:4:5:5:5:5");							// for 24 windows
			conditionMatrix.add(25,"5:5:5:5:5:5");							// for 25 windows
			conditionMatrix.add(26,"5:5:5:5:5:6");							// for 26 windows
			conditionMatrix.add(27,"5:5:5:5:6:6");							// for 27 windows
			conditionMatrix.add(28,"5:5:5:6:6:6");							// for 28 windows
			conditionMatrix.add(29,"5:5:6:6:6:6");							// for 29 windows
			conditionMatrix.add(30,"5:6:6:6:6:6");							// for 30 windows

			String actCondition = (String)(conditionMatrix.get(listOfAllWindows.size()));

			int cnt = 0;
			int posOfColon = actCondition.indexOf(":",0);
			// Each preset reads "<strips>:<windows in strip 1>:<windows in strip 2>...", so the
			// leading number sizes arrayOfCols and the rest must sum to the list index. For 5
			// windows, "2:2:3" gives two strips holding 2 and 3 windows.
			rows = Integer.parseInt(actCondition.substring(0,posOfColon));
			int arrayOfCols[] = new int[rows];

			// check
			StringTokenizer tokenizer = new StringTokenizer(actCondition.substring(posOfColon),":");
			int arrayCount = 0;
			while (tokenizer.hasMoreTokens()){
				String element = (tokenizer.nextToken()).trim().toLowerCase();
				arrayOfCols[arrayCount++] = Integer.parseInt(element);
			}

			// Each entry i is a vertical strip of width w, and its windows stack top to bottom
			// with equal heights. With a 1200x900 screen and "2:2:3", w is 600, the first strip's
			// two windows are 450 high and the second strip's three are 300 high.
			w = maxSize.width / rows;
			for (int i=0;i<rows;i++){
				cols = arrayOfCols[i];
				for (int k=0;k<cols;k++){
					// The per-strip counts add up to the list size, so cnt walks every window
					// exactly once.
					PMFrame aFrame = (PMFrame)listOfAllWindows.get(cnt++);
					h = maxSize.height / cols;
					aFrame.setBounds(i*w,k*h,w,h);			// set the bounds
					aFrame.validate();
					aFrame.setState(Frame.NORMAL);
					aFrame.toFront();
				}	// end-for k: cols
			}	// end-for i: rows

		}

		this.setState(Frame.NORMAL);
		this.toFront();
	}

	/**
	 *
	 * performs a limited refresh of the status table in a separate thread.<br><br>
	 *
	 */
	private void refreshStatus(){
		// The refresh runs on its own thread so the frame stays responsive while status is
		// gathered.
		new LimitedRefresh (this).start();
	}

	/**
	 *
	 * private method to remove the subsystem from table.<br><br>
	 *
	 */
	private void removeFromStatusTable(Sysovw_TreeElement node){
		if (node == null) return;

		for (int i=0;i<subsysStatusModel.getRowCount();i++){
			// A row matches only when host (column 12), port (column 13) and name (column 2) all
			// equal the node's attributes, ignoring case.
			if (node.getElement().getAttributeValue("host").equalsIgnoreCase((String)(subsysStatusModel.getValueAt(i,12))) &&
				node.getElement().getAttributeValue("port").equalsIgnoreCase((String)(subsysStatusModel.getValueAt(i,13))) &&
				node.getElement().getAttributeValue("name").equalsIgnoreCase((String)(subsysStatusModel.getValueAt(i,2)))){
				subsysStatusModel.removeRow(i);
			}	// end-if: found
		}	// end-for i
	}

	/**
	 *
	 * restore the tree-settings.<br><br>
	 *
	 */
	private void restoreTreeSettings(){
		// Without a saved vector, the tree keeps its default expansion.
		expandedNode = (Vector)(PersistenceHandler.getPersistentObject(((SysOvwFrameKey)(this.getFrameKey())).getFunction(),"KeyExpandTree"));

		if (expandedNode != null){
			// Saved row numbers are sorted ascending before each expansion. Expanding a row only
			// shifts the rows below it, so going top down makes each stored index match the same
			// node it named when saved.
			for (int i=0;i<expandedNode.size();i++){
				// Row numbers are persisted as Strings and parsed back here.
				int expRow = (Integer.valueOf((String)(expandedNode.elementAt(i)))).intValue();
				for (int k=i+1;k<expandedNode.size();k++){
					int optRow = (Integer.valueOf((String)(expandedNode.elementAt(k)))).intValue();
					if (expRow > optRow){
						expandedNode.setElementAt(String.valueOf(optRow),i);
						expandedNode.setElementAt(String.valueOf(expRow),k);
						expRow = optRow;
					}
				}

				// expand the path
				getSubsysTree().expandPath(getSubsysTree().getPathForRow((Integer.valueOf((String)(expandedNode.elementAt(i)))).intValue()));
			}
		}	// end-if: expand vector available

	}

	/**
	 *
	 * save the tree-settings.<br><br>
	 *
	 */
	private void saveTreeSettings(){
		// Nothing is saved until both the tree and the frame key exist.
		if (getSubsysTree() == null || getFrameKey() == null) return;

		if (expandedNode == null) expandedNode = new Vector();
		else expandedNode.removeAllElements();

		// Swing returns null from getExpandedDescendants when the root path is not expanded, so
		// nothing is added in that case.
		Enumeration expandedPaths = getSubsysTree().getExpandedDescendants(getSubsysTree().getPathForRow(0));	// from root to bottom
		if (expandedPaths != null){
			while (expandedPaths.hasMoreElements()){
				// Each expanded path is stored as its current row index, the form
				// restoreTreeSettings reads back.
				expandedNode.add(String.valueOf(getSubsysTree().getRowForPath((TreePath)expandedPaths.nextElement())));
			}
		}

		// store the information
		if (expandedNode != null){
			// The expanded rows are stored under this frame's function and "KeyExpandTree", the
			// same pair restoreTreeSettings reads.
			PersistenceHandler.setPersistentObject(((SysOvwFrameKey)(this.getFrameKey())).getFunction(),"KeyExpandTree",expandedNode);
		}
	}
}	// end-class : SystemOverview
