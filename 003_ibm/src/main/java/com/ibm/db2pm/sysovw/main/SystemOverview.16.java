package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.end2end.ui.frame.E2EFrame;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.locking.LockingConflicts;
import com.ibm.db2pm.locking.model.LockingConfFrameKey;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.PWHMainWindowFrameKey;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.sysovw.common.SystemOverviewUtilities;
import com.ibm.db2pm.sysovw.dialog.ImportConfigDialog;
import com.ibm.db2pm.sysovw.dialog.LogonDialog;
import com.ibm.db2pm.sysovw.dialog.MultiLaunchDialog;
import com.ibm.db2pm.sysovw.dialog.MultiLogonDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElementType;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.thread.summary.MultipleQualifyStarter;
import com.ibm.db2pm.wlm.ui.frame.WLMFrame;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Properties;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import org.w3c.dom.Element;

public class SystemOverview extends PMFrame implements CONST_SYSOVW
{
	protected ImageIcon m_dcwaitIcon = new TableImageIcon(getClass().getResource("/dc-wait.gif"), NLS_SYSOVW.WAIT);
	protected long mFunction2call = 0L;
	protected MessageBox m_msgBox = null;
	private Root m_rootXml;
	private String m_importPath = null;
	private transient LocalEventHandler m_aLocalEventHandler = new LocalEventHandler();
	protected transient MyHostConnectionEventListener m_aHostEvent = new MyHostConnectionEventListener();
	protected JTable m_subsysStatusTable = null;
	protected SimpleTableModel m_subsysStatusModel = null;
	private HashMap<String, Object> m_subsysGenInfo = new HashMap<>();
	private transient DbSystem m_mySystems = null;
	private ImportConfigDialog m_importConfigDialog = null;
	private LogonDialog m_logonDialog = null;
	private MultiLogonDialog m_multiLogonDialog = null;
	private MultiLaunchDialog m_multiLaunchDialog = null;


	private void openImportDialog()
	{
		setWaitMousePointer(true);
		TraceRouter.println(4096, 2, "Opens the Import Dialog");

		// Importing is allowed only while no subsystem is logged on. Otherwise message 3617 is
		// shown.
		if (Subsystem.getLoggedOnSubsystemList() == null || Subsystem.getLoggedOnSubsystemList().isEmpty())
		{


			// A new dialog is built on every open. Only the last directory survives between opens,
			// kept in m_importPath.
			m_importConfigDialog = null;

			if (m_importConfigDialog == null)
			{
				m_importConfigDialog = new ImportConfigDialog(this);
				m_importConfigDialog.addActionListener(m_aLocalEventHandler);
				m_importConfigDialog.setCurrentPath(m_importPath);
			}

			// The dialog is modal, so setVisible blocks until it closes and the results below are
			// read afterwards.
			m_importConfigDialog.setModal(true);
			m_importConfigDialog.setVisible(true);
			m_importPath = m_importConfigDialog.getCurrentPath();
			if (m_importConfigDialog.getImportFilePath() != null && m_importConfigDialog.getImportFilePath().length() > 0)
			{
				String xmlFileNameImport = m_importConfigDialog.getImportFilePath();
				// The suffix is added only for the log message. For example, "cfg" is shown as
				// 'cfg.xml'.
				if (!xmlFileNameImport.endsWith( ".xml" ))
					xmlFileNameImport += ".xml";

				if (m_importConfigDialog.getImportState())
				{
					LOG_WIN.displayMessage(NLS_SYSOVW.IMPORT_SUCCESSFUL + "'" + xmlFileNameImport + "'");
				}else{
					LOG_WIN.displayMessage(NLS_SYSOVW.IMPORT_NOTSUCCESSFUL + "'" + xmlFileNameImport + "'");
				}
			}
			setWaitMousePointer(false);
		}else{
			setWaitMousePointer(false);
			m_msgBox.showMessageBox(3617, 1);
		}
		return;
	}



	protected void openLockingConflicts(Subsystem aSubsystem)
	{
		setWaitMousePointer(true);
		TraceRouter.println(4096, 2, "SystemOverview opens the Locking Conflicts Window");

		LockingConflicts aLock = null;
		LockingConfFrameKey uid = new LockingConfFrameKey();
		uid.setUser(aSubsystem.getUserID());
		uid.setParent(this);
		uid.setSubsystem(aSubsystem.getLogicName());

		// The frame key combines user, parent and subsystem. An open frame with the same key is
		// restored and raised instead of creating a second one.
		PMFrame obj = PMFrame.getFrame(uid);
		if (obj == null)
		{
			aLock = new LockingConflicts(uid, aSubsystem, m_subsysGenInfo);
			aLock.setVisible(true);
		}
		else
		{
			obj.setState(Frame.NORMAL);
			obj.toFront();
		}
		setWaitMousePointer(false);
	}


	public void openLogonDialog(Element sysElement)
	{
		openLogonDialog(sysElement, DataMode.DEFAULT);
	}

	protected void openLogonDialog(Element sysElement, DataMode logonMode)
	{
		Element logonElement = null;
		String oldPass = null;
		String oldUserid = null;

		setWaitMousePointer(true);
		TraceRouter.println(4096, 2, "Opens the Logon Dialog");
		// A shortcut element is resolved to its real element first, and name, type, host and port
		// are read from that. The message parameters below still use the name attribute of the
		// clicked element.
		if (sysElement.getTagName().equalsIgnoreCase("shortcut"))
		{
			logonElement = getShortcutRealElement(sysElement);
		}else{
			logonElement = sysElement;
		}
		// Password and user ID are carried over from the previous dialog. The user ID is dropped
		// when the target subsystem has a different logic name, but the password is always kept.
		if (m_logonDialog != null)
		{
			oldPass = String.valueOf(m_logonDialog.getPasswordField().getPassword());
			oldUserid = m_logonDialog.getUserField().getText();
			Subsystem sub = m_logonDialog.getSubsystem();
			String subName = logonElement.getAttribute("name");
			if(sub!=null && subName.length()>0 && !subName.equalsIgnoreCase(sub.getLogicName()))
			{
				oldUserid = null;
			}

			m_logonDialog.removeActionListener(m_aLocalEventHandler);
			m_logonDialog = null;
		}

		m_logonDialog = new LogonDialog(this);
		m_logonDialog.addActionListener(m_aLocalEventHandler);				

		if ((!ClientProperties.isDemoMode())) 
		{
			if ((logonElement.getAttribute("type").equalsIgnoreCase("zos"))) 	
			{
				String host = logonElement.getAttribute("host");
				String port = logonElement.getAttribute("port");
				// A missing DOM attribute reads as an empty string, so a z/OS entry without host
				// or port returns silently, without any message.
				if (host.length() == 0 || port.length() == 0)
				{
					setWaitMousePointer(false);
					return;
				}

				// The wait-state check reads column 0 of the currently selected table row.
				if (m_subsysStatusTable.getValueAt(m_subsysStatusTable.getSelectedRow(), 0).equals(m_dcwaitIcon)) 
				{
					String[] params = new String[1];
					params[0] = sysElement.getAttribute("name");
					m_msgBox.showMessageBox(3606, params);
					setWaitMousePointer(false);
					return;
				}		
				if (host.length() > 0 && port.length() > 0)
				{
					// Check that the host is reachable before logging on
					Properties reply = UtilityCollection.ping(host + ":" + port);
					if (reply != null)
						TraceRouter.println(4096, 4, "Logon Ping on " + sysElement.getAttribute("name") + ": Rs = 0x" + Integer.toHexString(((Integer) reply.get("RS")).intValue()) + ", Rc = 0x" + Integer.toHexString(((Integer) reply.get("RC")).intValue()));
					else
						TraceRouter.println(4096, 4, "Logon Ping, reply is null.");
					// The logon stops only when there is no reply, or when both RS and RC are
					// nonzero. A reply with either value at 0 lets the logon go on.
					if (reply == null || (((Integer) reply.get("RS")).intValue() != 0 && ((Integer) reply.get("RC")).intValue() != 0))
					{
						String[] params = new String[1];
						params[0] = sysElement.getAttribute("name");
						m_msgBox.showMessageBox(3601, params);
						setWaitMousePointer(false);
						return;						
					}
				}
			}
		}		
		// An already logged-on subsystem gets no dialog, only a trace entry.
		if (Subsystem.getLoggedOnSubsystemList().get(logonElement.getAttribute("name")) != null)
		{
			TraceRouter
					.println(
							4096,
							4,
							"User is already logged on.");
			setWaitMousePointer(false);
			return;
		}
		Subsystem newSub = (Subsystem)Subsystem.getSubsystemList().get(logonElement.getAttribute("name"));	
		newSub.setLogonMode(logonMode);
		
		newSub = silentLogon(newSub, logonElement, oldUserid, oldPass);
	
	}


	public void openLogonDialog(Subsystem subsys)
	{
		if( TraceRouter.isTraceActive(4096, 2)) TraceRouter.println(4096, 2, "SystemOverview.openLogonDialog(subsys) -> entry");
		if (subsys != null)
		{
			openLogonDialog(subsys, DataMode.DEFAULT);
		}
		if( TraceRouter.isTraceActive(4096, 2)) TraceRouter.println(4096, 2, "SystemOverview.openLogonDialog(subsys) -> exit");
	}
	
	public void openLogonDialog(Subsystem subsys, DataMode logonMode)
	{
		if( TraceRouter.isTraceActive(4096, 2)) TraceRouter.println(4096, 2, "SystemOverview.openLogonDialog(subsys, historyOnly) -> entry");
				
		// The logon mode is stored on the subsystem before any early return.
		subsys.setLogonMode(logonMode);
		this.mFunction2call = 0;
		String oldPass = null;
		String oldUserid = null;

		setWaitMousePointer(true);
		TraceRouter.println(4096, 2, "Opens the Logon Dialog");

		if (m_logonDialog != null)
		{
			oldPass = String.valueOf(m_logonDialog.getPasswordField().getPassword());
			oldUserid = m_logonDialog.getUserField().getText();
			if(	m_logonDialog.getSubsystem()!=null&&
					!subsys.getLogicName().equals(m_logonDialog.getSubsystem().getLogicName())){
				oldUserid = null;
			}
			m_logonDialog.removeActionListener(m_aLocalEventHandler);
			m_logonDialog = null;
		}

		m_logonDialog = new LogonDialog(this);
		m_logonDialog.addActionListener( m_aLocalEventHandler );

		if ((!ClientProperties.isDemoMode())) 
		{
			if ((subsys.isZOS())) 	
			{
				String host = subsys.getHost();
				String port = subsys.getPort();
				// Only null is rejected here. An empty host or port passes, and the ping below is
				// then skipped.
				if (host == null || port == null)
				{
					setWaitMousePointer(false);
					return;
				}
				// This variant can be called with no table row selected, so the row is looked up
				// by logic name in column 2, searching from the last row up.
				int selRow = m_subsysStatusTable.getSelectedRow();
				if(selRow<0){
					// No row selected: look up the row of this subsystem in the status table
					for(int r=m_subsysStatusModel.getRowCount()-1;r>=0;--r){
						if(subsys.getLogicName().equals(m_subsysStatusModel.getValueAt(r,2))){
							selRow = r;
							break;
						}
					}
				}
				// Comparing from the icon side means a null cell does not throw.
				if (m_dcwaitIcon.equals(m_subsysStatusModel.getValueAt(selRow, 0))) 
				{
					String[] params = new String[1];
					params[0] = subsys.getLogicName();
					m_msgBox.showMessageBox(3606, params);
					setWaitMousePointer(false);
					return;
				}		
				if (host.length() > 0 && port.length() > 0)
				{
					Properties reply = UtilityCollection.ping(host + ":" + port);
					if (reply != null)
						TraceRouter.println(4096, 4, "Logon Ping on " + subsys.getLogicName() + ": Rs = 0x" + Integer.toHexString(((Integer) reply.get("RS")).intValue()) + ", Rc = 0x" + Integer.toHexString(((Integer) reply.get("RC")).intValue()));
					else
						TraceRouter.println(4096, 4, "Logon Ping, reply is null.");
					// The logon stops only when there is no reply, or when both RS and RC are
					// nonzero. A reply with either value at 0 lets the logon go on.
					if (reply == null || (((Integer) reply.get("RS")).intValue() != 0 && ((Integer) reply.get("RC")).intValue() != 0))
					{
						String[] params = new String[1];
						params[0] = subsys.getLogicName();
						m_msgBox.showMessageBox(3601, params);
						setWaitMousePointer(false);
						return;						
					}
				}
			}
		}
		if (Subsystem.getLoggedOnSubsystemList().get(subsys.getLogicName()) != null)
		{
			TraceRouter
			.println(
					4096,
					4,
					"User is already logged on.");
			setWaitMousePointer(false);
			return;
		}
		Subsystem newSub = subsys;	

		newSub = silentLogon(newSub, subsys.getXMLElement(), oldUserid, oldPass);

	}


	/**
	 * Only a UWO subsystem whose UDB session pool is already logged on to the server is logged on
	 * without a dialog. Every other case shows the logon dialog, prefilled with the carried-over
	 * user ID and password. A null subsystem is first created from the element.
	 */
	private Subsystem silentLogon(Subsystem newSub, Element logonElement, String oldUser, String oldPass)
	{
		boolean askForUserData = true;

		if (newSub == null)
		{
			newSub = Subsystem.createSubsystem(logonElement);
		}else{

			if (newSub.isUWO())
			{
				UDBSessionPool udbSP = (UDBSessionPool)newSub.getSessionPool();
				if (udbSP.isLoggedOnToServer())
				{
					askForUserData = false;
				}
			}
		}
		// The listener is registered before the logon, so events raised by this logon reach
		// m_aHostEvent.
		newSub.getSessionPool().addEventListener(108, m_aHostEvent);

		if (!askForUserData)
		{
			try
			{
				newSub.logon();
				postprocessSuccessfulLogon(newSub);
			}catch (HostConnectionException e) {

				// The exception is checked for history-only handling. If the result asks for a new
				// logon, exactly one retry follows, and its failure is only reported.
				SystemOverviewUtilities.CheckExceptionResult result = SystemOverviewUtilities.checkHostConnectionExceptionForHistoryOnly(newSub, e);
				if(!result.isExceptionHandled())
				{
					this.handleExceptionPublic(e);
					TraceRouter.printStackTrace(4096, 4, e);
				}

				if(result.isTryNewLogonSet()){

					try
					{
						newSub.logon();
						postprocessSuccessfulLogon(newSub);
					}catch(Exception ex)
					{
						this.handleExceptionPublic(ex);
					}
				}

			}catch (PMException e) {

				handleExceptionPublic(e);
				TraceRouter.printStackTrace(4096, 4, e);	
			}
		}else{

			newSub.setIUserID(oldUser);
			newSub.setPassword(oldPass);
			m_logonDialog.setSubsystem(newSub);
			m_logonDialog.setVisible(true);
		}
		setWaitMousePointer(false);
		return newSub;
	}


	private void openMultiLaunchDialog()
	{
		TraceRouter.println(4096, 2, "Calls the multiple launch dialog");
		if (Subsystem.getLoggedOnSubsystemList().isEmpty())
		{
			m_msgBox.showMessageBox(3618, 1);
		}else{
			m_multiLaunchDialog = null;
			m_multiLaunchDialog = new MultiLaunchDialog(this, m_rootXml);
			m_multiLaunchDialog.show();
		}
	}


	public void openMultiLogonDialog()
	{
		this.mFunction2call = 0;
		TraceRouter.println(4096, 2, "Calls the multiple logon dialog");
		m_multiLogonDialog = null;

		m_multiLogonDialog = new MultiLogonDialog(this, m_rootXml);	
		m_multiLogonDialog.setDB2Systems(m_mySystems);
		// A tree node must be selected. Its last path component becomes the dialog's starting
		// node.
		m_multiLogonDialog.setSelectedNode((Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent());
		m_multiLogonDialog.setVisible(true);
	}

	private void openPerformanceWarehouse(Subsystem aSubsystem, short perspective)
	{
		if (aSubsystem==null) {
			aSubsystem = getSelectedSubsystem();
		}
		setWaitMousePointer(true);
		TraceRouter.println(4096, 2, "Opens the Performance Warehouse Window - Perspective is "+perspective);

		// Valid perspectives are 0 to 3. Any other value is only traced, and processing continues
		// with it.
		switch(perspective)
		{
		case 0:
		case 1:
		case 2:
		case 3:
			break;
		default:
			TraceRouter.println(4096, 1, "SystemOverview.openPerformanceWarehouse has been called with illegal perspective parameter: "+perspective);
			break;
		}

		if (ClientProperties.isDemoMode())
		{
			TraceRouter.println(4096,	2,"Can't open it in demo mode (Performance Warehouse)");
			m_msgBox.showMessageBox(3504, 1);
			setWaitMousePointer(false);
			return;
		}
		try
		{
			String userID = null;
			String passwd = null;
			String pwhAlias = null;			
			String typeSub = null;			

			if (aSubsystem != null)
			{


				userID   = aSubsystem.getUserID();
				passwd   = aSubsystem.getPassword();
				// For z/OS the alias comes from the pwhdbalias attribute, and for UWO it is the
				// subsystem name. For any other type, alias and type stay null.
				if ((aSubsystem.getXMLElement().getAttribute("type").equalsIgnoreCase("zos")))		
				{
					pwhAlias   = aSubsystem.getXMLElement().getAttribute("pwhdbalias");
					typeSub = "PWH_M_ZOS_E";
				}else if (aSubsystem.getXMLElement().getAttribute("type").equalsIgnoreCase("uwo")){
					pwhAlias = aSubsystem.getName();
					typeSub = 	"PWH_M_UWO_E";
				}						
			}
			PWHMainWindowFrameKey key = new PWHMainWindowFrameKey();
			key.setParent(this);
			PMFrame obj = PMFrame.getFrame(key);

			// Only one warehouse window exists per parent, and it is reused when already open.
			if (obj == null)
			{
				obj = new PWHMainWindow(key, false);

			}

			// With no subsystem given or selected, the existing window only switches perspective.
			if (aSubsystem!=null) {
				if (TraceRouter.isTraceActive(4096, 4))	{
					TraceRouter.println(4096, 4,  "SysOvw.openPerformanceWarehouseExpert: Calling PWH with instance id information for subsystem " + aSubsystem.getXMLElement());
				}
				// Integer.MIN_VALUE marks a subsystem without an instance ID. In that case the
				// logic name and ID are passed as null.
				if (Integer.MIN_VALUE == aSubsystem.getInstanceID()) {					
					((PWHMainWindow) obj).newPerformanceWarehouse(userID, passwd, pwhAlias, DBTool.JDBC_DRIVER_NAME, typeSub, true, perspective, null,  null);
				} else {
					((PWHMainWindow) obj).newPerformanceWarehouse(userID, passwd, pwhAlias, DBTool.JDBC_DRIVER_NAME, typeSub, true, perspective, aSubsystem.getLogicName(),  String.valueOf(aSubsystem.getInstanceID()));
				}
			} else {
				((PWHMainWindow) obj).setPwhPerspective(perspective);
			}
			obj.setState( Frame.NORMAL );
			obj.toFront();
		}catch(Exception e){
			// The wait pointer is reset here and again after the try block, so it is cleared on
			// both paths.
			setWaitMousePointer(false);
			handleException(e);
		}
		setWaitMousePointer(false);
		return;
	}

	private void openPrintDialog()
	{
		m_msgBox.showMessageBox(2500);
		return;
	}


	private void openPopupMenu(JTree tree, Point popupPos)
	{
		TreePath selPath = tree.getSelectionPath();
		// With no position given, the menu is placed at the bottom-right corner of the selected
		// node's bounds.
		if (popupPos == null)
		{
			Rectangle bd = tree.getPathBounds(selPath);
			popupPos = new Point(bd.x + bd.width, bd.y + bd.height);
		}
		Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) selPath.getLastPathComponent();

		modifyPopupMenuContent(tree, nodeElement, (int) popupPos.getX(), (int) popupPos.getY());

		setWaitMousePointer(false);
		return;

	}


	private void openPopupMenu(JTable table, Point popupPos)
	{

		JTree tree = getSubsysTree();
		// The menu content follows the tree selection, even though the menu opens over the table.
		Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) tree.getSelectionPath().getLastPathComponent();

		if (popupPos == null)
		{
			int selRow = table.getSelectedRow();
			// With no position given, the menu is placed at the bottom-right corner of column 0 of
			// the selected row.
			Rectangle cr = table.getCellRect(selRow, 0, true);
			popupPos = new Point(cr.x + cr.width, cr.y + cr.height);
		}

		modifyPopupMenuContent(table, nodeElement, (int) popupPos.getX(), (int) popupPos.getY());

		return;
	}



	protected void openPropertiesDialog(Sysovw_TreeElement elem, String tabToSwitch)
	{
		(new PropDlgOpener(elem,tabToSwitch)).run();
	}

	public void openPropertiesDialogForSelectedTreeNode (String tabToSwitch)
	{
		TreePath tp = getSubsysTree().getSelectionPath();
		if (tp != null)
		{
			Sysovw_TreeElement node = (Sysovw_TreeElement) tp.getLastPathComponent();
			// Only a database node opens properties, and they are shown for its parent node. Other
			// node types and an empty selection do nothing.
			if (node != null && Sysovw_TreeElementType.getType(node) == Sysovw_TreeElementType.DATABASE)
			{
				node = (Sysovw_TreeElement)node.getParent();
				openPropertiesDialog(node, tabToSwitch);
			}
		}
	}


	private void openQualifiedThreads(Subsystem aSubsystem)
	{
		setWaitMousePointer(true);
		TraceRouter.println(4096, 2, "SystemOverview opens QualifiedThreads");


		new MultipleQualifyStarter(aSubsystem,this.m_subsysGenInfo);


		setWaitMousePointer(false);
		return;
	}



	public StatisticDetail openStatistics(Subsystem aSubsystem)
	{
		// The key name separates this frame from other frames of the same subsystem.
		SubsystemFrameKey key = new SubsystemFrameKey(aSubsystem, "StaDetMain");
		return (StatisticDetail) openFrame(aSubsystem, key);
	}



	private WLMFrame openWLM( Subsystem subsystem) 
	{
		SubsystemFrameKey key  = new SubsystemFrameKey(subsystem,"WLMFrame");
		return (WLMFrame)openFrame(subsystem, key );    	
	}


	private E2EFrame openE2E(Subsystem subsystem)
	{
		SubsystemFrameKey key  = new SubsystemFrameKey(subsystem, "E2EMonitoring");
		return (E2EFrame)openFrame(subsystem, key );
	}


}
