package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.CatalogTools;
import com.ibm.db2pm.hostconnection.CatalogedDatabase;
import com.ibm.db2pm.hostconnection.CatalogedNode;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DialogWindow for the management of Subsystems Objects.
 * <p>These Subsystem Objects are used as Data Sources by PM for z/OS.
 * 
 */
@SuppressWarnings("serial")
public class AddSubsystemDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
	/** The MPv2 server data panel */
	private V2MPServerPanelTab m_v2mpServerPanelTab = null;
	
	/** local event handler */
	private LocalEventHandler m_aLocalEventHandler = new LocalEventHandler();
	
	/** Registered action listeners */
	protected transient ActionListener m_ActionListeners = null;
	
	protected String m_dcVersion = null;
	
	protected String m_db2Version = null;
	
	protected String m_zOSLocation = null;

	protected String m_userID = null;

	protected int m_nbSessions = 0;
	
	private Vector<String> m_eesgd001Tab = new Vector<String>();

	private Vector<String> m_eesgd002Tab = new Vector<String>();

	private Vector<String> m_eesgd010Tab = new Vector<String>();
	
	private Vector<String> m_eesg2003Tab = new Vector<String>();
	
	/** Whether a subsystem object already existed when the logon dialog was last opened. */
	private boolean m_alreadyLoggedOn = false;
	
	/** List of configured systems */
	private Vector<String> m_confSystems = null;
	
	private CatalogedNode m_catalogedNode = null;
	
	private CatalogedDatabase m_catalogedDatabase = null;
	
	/**
	 * One-element holder passed to CatalogTools.getCatalogedNode. When it is true, the dialog owns
	 * m_catalogedNode and removes it on cancel or before recataloging.
	 */
	private boolean[] m_createdCatalogedNode = new boolean[1];
	
	private boolean m_isMPv3 = false;
	
	private Document m_doc;
	
	/**
	 * Open the logon dialog 
	 * @param tryToPerformLogon boolean If true the logon should be performed, else the user had to perform the logon.
	 */
	protected void openLogonDialog(boolean tryToPerformLogon)
	{
		setWaitMousePointer(true);
		
		Subsystem newSub = null;
		String dbAlias = null;
		LogonDialog logonDialog = new LogonDialog((PMFrame) this.getOwner());

		//add the action listener to the LogonDialog
		logonDialog.addActionListener(m_aLocalEventHandler);
		
		ZosDB2SubsystemPanelTab zosDB2Tab = this.getZosDB2SubsystemPanelTab();
		FirstPanelTab firstPanelTab = this.getFirstPanelTab();
		boolean catalogNode = true;
		boolean catalogDB = true;
		
		// In the case of a z/OS monitored subsystem
		if (firstPanelTab.im_newZosSysRB.isSelected())
		{
			// check if the subsystem is already logged on
			newSub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(zosDB2Tab.getSubsysNameField().getText());
		}
		// In the case of a Gateway
		else if (firstPanelTab.im_newGatewayRB.isSelected())
		{
			// Looked up in the full subsystem list, not only the logged-on ones. The result is
			// null when nothing matches, such as the dummy item.
			newSub = (Subsystem)Subsystem.getSubsystemList().get(this.getGatewaysPanelTab().getGateDbAliasField().getSelectedItem());
		}
		// In the case of a MPv2 or MPv3 Server System
		else if (firstPanelTab.im_newMPv2SysRB.isSelected() ||firstPanelTab.im_newMPv3SysRB.isSelected())
		{
			// The alias source depends on m_isMPv3, not on which of the two radio buttons is
			// selected.
			if (!m_isMPv3)
			{
				String currHour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
				String currMin = String.valueOf(Calendar.getInstance().get(Calendar.MINUTE));
				String currSec = String.valueOf(Calendar.getInstance().get(Calendar.SECOND));
				
				while(currHour.length() < 2) currHour = "0" + currHour;
				while(currMin.length() < 2) currMin = "0" + currMin;
				while(currSec.length() < 2) currSec = "0" + currSec;
				
				// The alias is "CS" plus the local time as HHMMSS, so 9:05:03 gives "CS090503".
				// Two opens within the same second produce the same alias, which the -1005
				// handling below reports.
				dbAlias = "CS" + currHour + currMin + currSec;
			}
			else
			{
				// for MPv3 we simply take the entered alias as the key.
				dbAlias = m_v2mpServerPanelTab.im_v3PerfDBAliasTextField.getText();
			}
			// create temp subsystem object
			if (newSub == null)
			{
				// m_doc must be set before an MPv2/MPv3 logon; it is only used as an element
				// factory.
				Element newSubsystem = m_doc.createElement("subsystem");
				V2MPServerPanelTab serverTab = this.getV2MPServerPanelTab();
				
				newSubsystem.setAttribute("host",((String) serverTab.getCentralServerHostField().getSelectedItem()).trim());
				newSubsystem.setAttribute("port",((String) serverTab.getCentralServerPortField().getSelectedItem()).trim());
				newSubsystem.setAttribute("id", dbAlias);
				newSubsystem.setAttribute("name", dbAlias);
				newSubsystem.setAttribute("type","uwo");
				
				newSub = Subsystem.createSubsystem(newSubsystem);
				
				// Catalog the node and the database of the server
				try
				{
					String host = m_v2mpServerPanelTab.im_centralSrvHostFields.getSelectedItem().toString().trim();
					String port = m_v2mpServerPanelTab.im_centralSrvPortFields.getSelectedItem().toString().trim();
					String dbName = "DB2PM";
					String comment = "Dummy PEServer item";
					
					if (m_isMPv3)
					{
						comment = "PEC_V3: " + dbName + " on " + host + "(" + port + ")";
						dbName = m_v2mpServerPanelTab.im_v3PerfDBNameTextField.getText();
						
						CatalogedDatabase cdb = m_v2mpServerPanelTab.im_catalogedDB;
						if (cdb != null)
						{
							// The host and port of the previously cataloged database are compared
							// ignoring case. When they match, its node is reused instead of
							// cataloging a new one.
							if (cdb.getNode().getHostName().equalsIgnoreCase(host) && cdb.getNode().getService().equalsIgnoreCase(port))
							{
								catalogNode = false;
								dbName = m_v2mpServerPanelTab.im_v3PerfDBNameTextField.getText();
								
								// When the alias and database name also match, the existing entry
								// is kept. Otherwise its node is kept so the new database is
								// cataloged on it.
								if (cdb.getAlias().equalsIgnoreCase(dbAlias) && cdb.getName().equalsIgnoreCase(dbName))
								{
									catalogDB = false;
								}
								else
								{
									m_catalogedNode = cdb.getNode();
								}
							}
						}
					}
					
					if (catalogNode)
					{
						// A node that this dialog cataloged on an earlier open is removed before a
						// new one is looked up, so repeated opens do not leave nodes behind. The
						// flag is only true for nodes created here, so reused nodes are never
						// removed.
						if (m_createdCatalogedNode[0])
						{
							UtilityCollection.unCatalogNode(m_catalogedNode.getNodeName());
							m_catalogedNode = null;
							m_createdCatalogedNode[0] = false;
						}
						m_catalogedNode = CatalogTools.getCatalogedNode(host,port,m_createdCatalogedNode);
					}
					if (catalogDB)
					{
						// A failed uncatalog of the previous database is only traced, so
						// cataloging the new one still goes ahead.
						if (m_catalogedDatabase != null)
						{
							try
							{
								UtilityCollection.unCatalogDatabase(m_catalogedDatabase.getAlias());
							}
							catch (HostConnectionException ex)
							{
								TraceRouter.printStackTrace(4096, ex);
							}
						}
						
						m_catalogedDatabase = UtilityCollection.catalogDatabaseExt(dbName, dbAlias, m_catalogedNode, null, comment);
						// Kept on the panel so the next open can detect a reusable entry.
						m_v2mpServerPanelTab.im_catalogedDB = m_catalogedDatabase;
					}
				}
				catch (HostConnectionException hce)
				{
					// If the alias is not unique in the catalog, inform the user with a dedicated message.
					if (hce.getCause() instanceof SQLException && ((SQLException)hce.getCause()).getErrorCode() == -1005)
					{
						// Replaces the generic message with 3621 and passes the duplicate alias as
						// its parameter.
						hce.setOverrideMessageCode(3621);
						if (dbAlias != null)
						{
							hce.setFormatParameters(new Object[] { dbAlias });
						}
					}
					
					// On a catalog failure the logon dialog is never shown, and the wait pointer
					// is reset before returning.
					handleExceptionPublic(hce);
					setWaitMousePointer(false);
					return;
				}
			}
		}
		
		// remember whether a subsystem object already exists
		if (newSub != null)
		{
			m_alreadyLoggedOn = true;
		}
		else
		{
			m_alreadyLoggedOn = false;
		}
		// Outside demo mode, take the data source information of an already logged on PM for z/OS subsystem
		if (!isDemoMode() && firstPanelTab.im_newZosSysRB.isSelected() && (newSub != null && newSub.isZOS()))
		{
			// Requires the data source information and its "USER INFORMATION" list to be present;
			// only the DSG information may be null.
			HashMap dci = newSub.getDataSourceInformation();
			HashMap dsgInfo = newSub.getDSGInformation();
			m_dcVersion = (String)dci.get("DATA SOURCE VERSION");
			m_db2Version = (String)dci.get("DB2 VERSION");
			m_zOSLocation = (String)dci.get("LOCATION");
			zosDB2Tab.getGroupField().setText((String)dci.get("GROUP NAME"));
			if (dsgInfo != null)
			{
				zosDB2Tab.getMemberField().setText((String)dsgInfo.get("MEMBER"));
				zosDB2Tab.getMVSSystField().setText((String)dsgInfo.get("SYSTEM NAME"));
			}

			m_userID = newSub.getUserID();
			ArrayList userInfoTab = (ArrayList)dci.get("USER INFORMATION");
			
			// Sums TCP/IP and APPC sessions for the logged-on user. If several rows match, the
			// last one wins. If none match, the previous m_nbSessions is kept.
			for (int i=0;i<userInfoTab.size();i++)
			{
				HashMap userInfo = (HashMap)userInfoTab.get(i);
				if ((((String)userInfo.get("USERID")).equalsIgnoreCase(m_userID)))
				{
					m_nbSessions = ((Integer)userInfo.get("TCPIP SESSIONS")).intValue() + ((Integer)userInfo.get("APPC SESSIONS")).intValue();
				}
			}
			// An already logged-on z/OS subsystem skips the logon dialog entirely.
			setWaitMousePointer(false);
			return;
		}
		else
		{
			if (isDemoMode())
			{
				m_dcVersion = "V7"; //$NON-NLS-1$
				m_db2Version = "V7"; //$NON-NLS-1$
			}
			
			// create temp subsystem object
			if (newSub == null)
			{
				// Reached for z/OS and gateway choices with no existing object. The MP branches
				// have always created one by now.
				Element newSubsystem = m_doc.createElement("subsystem");
				
				newSubsystem.setAttribute("port",this.getZosTcpipPanelTab().getPortField().getText().trim());
				newSubsystem.setAttribute("host",this.getZosTcpipPanelTab().getHostField().getText().trim());
				newSubsystem.setAttribute("name", zosDB2Tab.getSubsysNameField().getText().trim());
				newSubsystem.setAttribute("id", zosDB2Tab.getDBAliasField().getText().trim());
				newSubsystem.setAttribute("type","zos");
				newSub = Subsystem.createSubsystem(newSubsystem);
			}
			logonDialog.setSubsystem(newSub);
			logonDialog.setDoNotPerformLogon(!tryToPerformLogon);
			
			if (firstPanelTab.im_newMPv2SysRB.isSelected()) logonDialog.setCsDummyLogon(true);
			
			// show logon screen
			logonDialog.setModal(true);
			// Modal, so this call blocks until the user closes the logon dialog.
			logonDialog.setVisible(true);
			
			// On cancel, undo the catalog entries. The database goes first, then the node it was
			// cataloged on, and the node only if this dialog created it. Entries left by earlier
			// opens are removed as well.
			if (!logonDialog.isOKPressed())
			{
				try
				{
					if (m_catalogedDatabase != null)
					{
						TraceRouter.println(
								4096, 
								4, "Cancel on logonScreen -> Deleting CSDUMMY ("+dbAlias+").");
						UtilityCollection.unCatalogDatabase(m_catalogedDatabase.getAlias());
						m_catalogedDatabase = null;
					}
					if (m_createdCatalogedNode[0])
					{
						TraceRouter.println(
								4096, 
								4, "Cancel on logonScreen -> Deleting Node: "+m_catalogedNode.getNodeName());
						UtilityCollection.unCatalogNode(m_catalogedNode.getNodeName());
						m_catalogedNode = null;
						m_createdCatalogedNode[0] = false;
					}
				}
				catch (HostConnectionException delete_exc)
				{
					// Any failure is only traced. If the database removal fails, the node step is
					// skipped and both fields keep their values.
					TraceRouter.println(
							4096, 
							4, "Error happened when deleting the CSDummy ("+dbAlias+"), maybe already deleted.");
					if (delete_exc.getCause() != null && delete_exc.getCause() instanceof SQLException)
					{
						TraceRouter.println( 
								4096, 
								4, "SQLError = " + delete_exc.getCause().getMessage());
						TraceRouter.println(
								4096, 
								4, "SQLErrorCode = " + ((SQLException)delete_exc.getCause()).getErrorCode());
					}
					else
					{
						TraceRouter.println( 
								4096, 
								4, "Error = " + delete_exc.getMessage());
					}
				}
			}
		}
		setWaitMousePointer(false);
	}
	
	/**
	 * Remove the action event listener.
	 *
	 * @param aListener		the listener to be removed
	 */
	@Override
	public void removeActionListener(ActionListener aListener)
	{
		m_ActionListeners = AWTEventMulticaster.remove(m_ActionListeners, aListener);
	}
	
	/**
	 * Fill the gateway name list from the data source information of the given subsystem.
	 *
	 * @param subRetrieveInfo	the subsystem to read the gateways from
	 */
	protected void retrieveInfoGatewayOnUWO(Subsystem subRetrieveInfo)
	{
		HashMap dataSourceInfo = subRetrieveInfo.getCurrentDataSourceInformation();
		ArrayList gateNameList = null;
		
		// Returns before the combo box is cleared, so earlier gateway items stay listed.
		if (dataSourceInfo == null) return;
		
		gateNameList = (ArrayList)dataSourceInfo.get("GATEWAYS");
		
		HashMap gateNameRow = null;
		GatewaysPanelTab gtwyTab = this.getGatewaysPanelTab();

		gtwyTab.getGateNameField().removeAllItems();
		// Index 0 is always the dummy item, so a real gateway count of zero means an item count of
		// 1.
		gtwyTab.getGateNameField().addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);

		gtwyTab.getGateNameField().setEnabled(true);
		gtwyTab.getGateAliasField().setEnabled(true);
		gtwyTab.getGateAliasField().setEditable(true);
		gtwyTab.getGateDescriptionField().setEnabled(true);
		gtwyTab.getGateDescriptionField().setEditable(true);
		
		// Effectively: the list exists and is not empty. Otherwise message 3610 is shown.
		if (gateNameList != null && (gateNameList == null || gateNameList.size() != 0))
		{
			for (int i = 0;i < gateNameList.size(); i++)
			{
				gateNameRow = (HashMap)gateNameList.get(i);
				if (gateNameRow.get("NAME") != null)
				{
					gtwyTab.getGateNameField().addItem(gateNameRow.get("NAME"));
				}				
			}
		}
		else
		{
			MessageBox msgBox = new MessageBox(this);
			msgBox.setThreadLess(true);
			msgBox.showMessageBox(3610);
		}
	}
	
	/**
	 * Retrieve the list of active gateways of the given z/OS subsystem and fill the gateway name list.
	 *
	 * @param subRetrieveInfo	the subsystem to read the gateways from
	 */
	protected void retrieveInfoGatewayOnZOS(Subsystem subRetrieveInfo)
	{
		ManagedSessionPool msp = null;
		Session sess = null;
		SnapshotStore store = null;
		CounterTable tab = null;

		int removeIndex = 0;
		
		try
		{
			// Cleared up front so that a failed receive leaves empty lists rather than rows from
			// an earlier call.
			this.m_eesg2003Tab.removeAllElements();
			this.m_eesgd001Tab.removeAllElements();
			this.m_eesgd002Tab.removeAllElements();
			this.m_eesgd010Tab.removeAllElements();
			
			TraceRouter.println(4096,4,"Create Session Pool...for retrieving the gateway info on z/OS.");
			msp = subRetrieveInfo.getSessionPool();
			TraceRouter.println(4096,4,"Locking a session....");
			sess = msp.lockSession();

			TraceRouter.println(4096,4,"Creating the snapshot store....");
			FieldList fieldList = new FieldList();
			fieldList.add("EESGD001");
			fieldList.add("EESGD002");
			fieldList.add("EESGD010");
			fieldList.add("EESG2003");
			store = sess.createSnapshotStore(fieldList, "GateStore");
			
			TraceRouter.println(4096,4,"Receive of data");
			tab = store.receive(68);
		}
		catch (Exception e)
		{
			// Any failure is treated as "no data" and leads to message 3610.
			tab = null;
		}
		finally
		{
			// Each release swallows its own error so the session is still returned to the pool.
			if (store != null)
				try { store.release(); } catch (Throwable t2) {}
			if (sess != null && msp != null)
				try { msp.releaseSession(sess); } catch (Throwable t2) {}
		}

		GatewaysPanelTab gtwyTab = this.getGatewaysPanelTab();

		gtwyTab.getGateNameField().removeAllItems();
		gtwyTab.getGateNameField().addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);

		gtwyTab.getGateNameField().setEnabled(true);
		gtwyTab.getGateAliasField().setEnabled(true);
		gtwyTab.getGateAliasField().setEditable(true);
		gtwyTab.getGateDescriptionField().setEnabled(true);
		gtwyTab.getGateDescriptionField().setEditable(true);
		
		if (tab != null)
		{				
			this.fillGatewayZosList(tab);
			
			// drop all gateways that are not active
			while (removeIndex < this.m_eesgd001Tab.size())
			{
				if (!this.m_eesg2003Tab.elementAt(removeIndex).trim().equalsIgnoreCase("active"))
				{
					this.m_eesgd001Tab.remove(removeIndex);
					this.m_eesgd002Tab.remove(removeIndex);
					this.m_eesgd010Tab.remove(removeIndex);
					this.m_eesg2003Tab.remove(removeIndex);
					removeIndex = 0;
				}
				else
				{
					removeIndex++;				
				}
			}
			
			for (int i = 0;i < m_eesgd001Tab.size(); i++)
			{
				if (this.m_eesg2003Tab.elementAt(i).trim().equalsIgnoreCase("active"))
				{
					// Items read NAME_PART2_PART3, e.g. "GW1", "A", "B" gives "GW1_A_B".
					gtwyTab.getGateNameField().addItem(m_eesgd001Tab.elementAt(i).trim()+"_"+m_eesgd002Tab.elementAt(i).trim()+"_"+m_eesgd010Tab.elementAt(i).trim());				
				}
			}

			if (gtwyTab.getGateNameField().getItemCount() < 2)
			{
				MessageBox msgBox = new MessageBox(this);
				msgBox.setThreadLess(true);
				msgBox.showMessageBox(3610);				
			}
		}
		else
		{
			MessageBox msgBox = new MessageBox(this);
			msgBox.setThreadLess(true);
			msgBox.showMessageBox(3610);
		}
	}

	/**
	 * Called to set the list of configured systems and PM DB2 systems.
	 * @param listSystems Vector, vector of the logic names.
	 */
	public void setListOfConfiguredSystems(Vector<String> listSystems)
	{
		// A null list only resets m_confSystems to empty and leaves the alias combo untouched.
		if(listSystems != null)
		{
			m_confSystems = listSystems;
			
			Enumeration enumeration = Subsystem.getSubsystemList().elements();
			ArrayList<String> buffer = new ArrayList<String>();
			Subsystem aSub = null;
			GatewaysPanelTab gtwyTab = this.getGatewaysPanelTab();
			
			gtwyTab.getGateDbAliasField().removeAllItems();
			gtwyTab.getGateDbAliasField().addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);
			
			// Get the list of PM DB2 logic names of the zOS and UWO subsystems.
			while(enumeration.hasMoreElements())
			{
				aSub = (Subsystem)enumeration.nextElement();
				
				// Subsystems with a blank logic name, or of a type the client properties do not
				// allow, are left out.
				if(aSub.getLogicName() != null && aSub.getLogicName().trim().length() > 0)
				{
					if((ClientProperties.isUwoAllowed() && aSub.isUWO()) ||
					   (ClientProperties.isZosAllowed() && aSub.isZOS()))
					{
						buffer.add(aSub.getLogicName());
					}	
				}
			}
			
			// Natural String order, so the sort is case-sensitive.
			Collections.sort(buffer);
			
			// Add the name to the combo box.
			for(int i=0; i<buffer.size(); i++)
			{
				gtwyTab.getGateDbAliasField().addItem(buffer.get(i));
			}
		}
		else
		{
			m_confSystems = new Vector<String>();
		}
	}

}
