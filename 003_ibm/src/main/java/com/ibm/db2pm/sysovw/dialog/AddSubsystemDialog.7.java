package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.hostconnection.CatalogedDatabase;
import com.ibm.db2pm.hostconnection.CatalogedNode;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.MonitoredInstance;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.dialog.add_sub_dlg.SelectedColumnStates;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Wizard dialog for adding subsystems to the configuration.
 */


public class AddSubsystemDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
    private final StatusWin m_statusWin;
    private JButton m_okButton = null;
    private JButton m_cancelButton = null;
    private JButton m_helpButton = null;
    private JButton m_backButton = null;
    private JPanel m_dialogPanel = null;
    private FirstPanelTab m_firstPanelTab = null;
    private ZosDB2SubsystemPanelTab m_zosDB2SubsystemPanelTab = null;
    private V2MPServerPanelTab m_v2mpServerPanelTab = null;
    private V2MPInstancesPanelTab m_v2mpInstancesPanelTab = null;
    private GatewaysPanelTab m_gatewaysPanelTab = null;
    private List<MonitoredInstance> m_serverInstanceList = null;
    /**
     * A single listener, not a list; it receives "CentralOK" when the existing-connection tree is
     * ready. Transient, so it is not serialized.
     */
    protected transient ActionListener m_ActionListeners = null;
    private List<CatalogedNode> m_completeCatalog = null;
    /**
     * Null until an existing-connection finish succeeds.
     */
    private Element m_allElem = null;
    /**
     * Filled by fillGatewayZosList, one entry per matching counter.
     */
    private Vector<String> m_eesgd001Tab = new Vector<String>();
    private Vector<String> m_eesgd002Tab = new Vector<String>();
    private Vector<String> m_eesgd010Tab = new Vector<String>();
    private Vector<String> m_eesg2003Tab = new Vector<String>();
    private CatalogedDatabase m_catalogedDatabase = null;
    /**
     * Chooses the catalog query arguments, whether the alias column is pre-filled, and whether the
     * temporary database entry is removed afterwards.
     */
    private boolean m_isMPv3 = false;

    private Document m_doc;
    private String m_baseVersion = null;
    /**
     * Creates the subsystem elements for the selected existing connections.
     */
    protected void doCentralServerActionsExisting()
    {
        // Column layout of the existing-connections table: 0 name, 1 alias, 2 host, 3 port, 4
        // central server instance.
        JTable t = getV2MPServerPanelTab().im_existingConnTable;
        TableModel tm = t.getModel();

        // With no selection the user gets a message and m_allElem keeps whatever it held before.
        if(t.getSelectedRowCount() == 0)
        {
            TraceRouter.println(4096, 4,
            		"CS: Nothing is selected in the existing table.");
            MessageBox msgBox = new MessageBox(this);
            msgBox.setThreadLess(true);
            msgBox.showMessageBox(3620);
            return;
        }

        // Ends an edit still in progress so the typed value reaches the model before the duplicate
        // check and the reads below.
        if(t != null && t.getCellEditor() != null)
        {
            t.getCellEditor().stopCellEditing();
        }

        // Aborts before the tree is rebuilt, so a rejected attempt leaves the previous m_allElem
        // in place.
        if(this.isDuplicateUwoName())
        {
            MessageBox msgBox = new MessageBox(this);
            msgBox.setThreadLess(true);
            msgBox.showMessageBox(3604);

            return;
        }

        try
        {
            // Each successful call replaces the whole tree, so getCentralServerNewElements only
            // ever returns the latest selection.
            m_allElem = m_doc.createElement("allelem");
            int[] selRows = t.getSelectedRows();
            for(int r = 0; r<selRows.length; r++)
            {
                Element anElement = m_doc.createElement("subsystem");
                String ctrlsrv_name = (String)tm.getValueAt(selRows[r], 0);
                String ctrlsrv_host = (String)tm.getValueAt(selRows[r], 2);
                String ctrlsrv_port = (String)tm.getValueAt(selRows[r], 3);
                String ctrlsrv_alias = (String)tm.getValueAt(selRows[r], 1);
                String ctrlsrv_inst = (String)tm.getValueAt(selRows[r], 4);

                TraceRouter.println(4096, 4,
							  		"CS: "+ctrlsrv_name+" will be added.");

                // The alias, not the name, becomes the subsystem id.
                anElement.setAttribute("id"                   , ctrlsrv_alias);
                anElement.setAttribute("name"                 , ctrlsrv_name);
                anElement.setAttribute("description"          , "");
                anElement.setAttribute("operatingsystem"      , NLS_SYSOVW_DIALOG.UNKNOWN);
                anElement.setAttribute("systemname"           , ctrlsrv_host);
                anElement.setAttribute("type"                 , "uwo");
                anElement.setAttribute("dcversion"            , NLS_SYSOVW_DIALOG.UNKNOWN);
                anElement.setAttribute("dc_base_version"      , NLS_SYSOVW_DIALOG.UNKNOWN);
                anElement.setAttribute("db2version"           , NLS_SYSOVW_DIALOG.UNKNOWN);
                anElement.setAttribute("group"                , "");
                anElement.setAttribute("userid"               , "");
                anElement.setAttribute("dcstate"              , "notdefined");
                anElement.setAttribute("centralsrvname"       , "Nothing");
                anElement.setAttribute("centralsrvinst"       , ctrlsrv_inst);
                anElement.setAttribute("host"                 , ctrlsrv_host);
                anElement.setAttribute("port"                 , ctrlsrv_port);
                anElement.setAttribute("peserverhost"         , ctrlsrv_host);
                anElement.setAttribute("peserverport"         , ctrlsrv_port);
                anElement.setAttribute("i_node_name"          , "Unknow");
                anElement.setAttribute("i_instance_name"      , "Unknow");
                m_allElem.appendChild(anElement);
            }
            TraceRouter.println(4096, 4, "Catalogs entries created, element tree also.");

            // The listener is notified before dispose, so it can still read
            // getCentralServerNewElements from this dialog.
            if(m_ActionListeners != null)
            {
                m_ActionListeners.actionPerformed(new ActionEvent(this, 1001, "CentralOK"));
            }

            this.dispose();
        }
        catch (Exception exc)
        {
            // On any failure dispose is skipped and the dialog stays open.
            this.handleExceptionPublic(exc);
        }
    }

    /**
     * Bridge method for reacting on press of the 'Finish' Button
     */
    protected void doCentralServerActions()
    {
        V2MPServerPanelTab serverTab = getV2MPServerPanelTab();
        // If neither radio button is selected, Finish does nothing.
        if(serverTab.getNewConnRadio().isSelected())
        {
            this.doCentralServerActionsNew();
        }
        else if(serverTab.getExistingConnRadio().isSelected())
        {
            this.doCentralServerActionsExisting();
        }
    }

    /**
     * Fill the instance list with the monitored instances known to the central server.
     *
     * @param myUserID	user id
     * @param myPasswd	password
     */
    protected void fillNewCentralServerList(String myUserID, String myPasswd)
    {
    	try
        {
        	TraceRouter.println(4096, 4, "Before getCentralServerCatalog...");

        	CatalogedDatabase cdb = m_v2mpServerPanelTab.im_catalogedDB;

			// The two modes call the same catalog query with different trailing arguments.
			if(this.m_isMPv3)
			{
				m_serverInstanceList = UtilityCollection.getCentralServerCatalog("jdbc:db2:"+cdb.getAlias(),
																				  myUserID,
																				  myPasswd,
																				  true,
																				  3,
																				  Integer.MAX_VALUE);
			}
			else
			{
				m_serverInstanceList = UtilityCollection.getCentralServerCatalog("jdbc:db2:"+cdb.getAlias(),
																				  myUserID,
																				  myPasswd,
																				  true,
																				  2,
																				  2);
			}
			// Adapt the server base version string
			m_baseVersion = createBaseVersion(UtilityCollection.getPEServerVersion("jdbc:db2:"+cdb.getAlias(),
					  															   myUserID,
					  															   myPasswd));
        	TraceRouter.println(4096, 4, "After getCentralServerCatalog...");
    		TraceRouter.println(4096, 4, "ServerInstanceList size = " + m_serverInstanceList.size());

    		JTable instanceTable = this.getV2MPInstancesPanelTab().im_instanceTable;
    		SimpleTableModel instanceModel = this.getV2MPInstancesPanelTab().im_instanceModel;

    		// Clears old rows so that refetching does not pile up duplicates.
    		instanceModel.removeAllElements();
    		instanceTable.clearSelection();
    		instanceTable.setEnabled(true);
    		V2MPServerPanelTab serverTab = getV2MPServerPanelTab();

    		MonitoredInstance anInstance = null;
    		for (int i=0; i<m_serverInstanceList.size(); i++)
    		{
    			anInstance = m_serverInstanceList.get(i);

    			if (anInstance != null)
    			{
    				int columnCount = instanceModel.getColumnCount();
	  				// setSize fills the vector with nulls; without it the set calls below would
	  				// throw, since Vector.set only replaces existing slots. The model needs at
	  				// least ten columns.
	  				Vector<Object> rowData = new Vector<Object>(columnCount);
	  				rowData.setSize(columnCount);
					TraceRouter.println(4096, 4,
    									"Found PE Database named '"+ anInstance.getPEDBName() +
    									"', Description = "+anInstance.getDescription());

					// Row layout: 0 selection state, 1 name, 2 connection alias, 3 PE database
					// name, 4 host, 5 port or service, 6 description, 7 name again, 8 node, 9 the
					// MonitoredInstance itself.
					rowData.set(0, SelectedColumnStates.NOT_SELECTED);
					rowData.set(1, anInstance.getName());

					// An empty host from the server falls back to the host chosen on the server
					// tab.
					if (anInstance.getHostName().trim().length() > 0)
					{
						rowData.set(4, anInstance.getHostName());
					}
					else
					{
						rowData.set(4, serverTab.getCentralServerHostField().getSelectedItem());
					}

					rowData.set(3, anInstance.getPEDBName());
					// A non-blank service name wins over the numeric port.
					if (anInstance.getService() != null &&
							anInstance.getService().trim().length() > 0)
					{
						rowData.set(5, anInstance.getService());
					}
					else
					{
						rowData.set(5, Integer.toString(anInstance.getPort()));
					}

					// The connection alias is only known up front in MPv3 mode; otherwise it stays
					// empty until a match below fills it.
					rowData.set(2, m_isMPv3 ? cdb.getAlias() : "");
					rowData.set(6, anInstance.getDescription());
					rowData.set(7, anInstance.getName());
					rowData.set(8, anInstance.getNode());
					rowData.set(9, anInstance);	// save the instance into the row

					instanceModel.addRow(rowData);
				}

			}

			// Returns before the matching loop, with Finish disabled and the status window hidden.
			if (instanceModel.getRowCount() == 0)
			{
				this.getOKButton().setEnabled(instanceModel.getRowCount() > 0);
				m_statusWin.setShowStatus(false);
				MessageBox m_msgBox = new MessageBox(this);
				m_msgBox.setThreadLess(true);
				m_msgBox.showMessageBox(3622, 1);
				TraceRouter.println(4096, 4,
									"Nothing has been returned by the central server. Nothing configured.");
				return;
			}
			String currentHost = null;
			String currentPort = null;
			String dbName = null;
			String comment = null;
			// For every row, looks for a catalog node with the selected host and port, a database
			// on it whose name equals the row's PE database name (all case-insensitive), and an
			// existing UWO subsystem with the same central instance, host and port.
			for(int i=0; i < instanceModel.getRowCount(); i++)
			{
				Iterator<CatalogedNode> nodesIter = m_completeCatalog.iterator();

				while(nodesIter.hasNext())
				{
					CatalogedNode catNode = nodesIter.next();
					currentHost = catNode.getHostName();
					currentPort = catNode.getService();

					if (  ((String)serverTab.getCentralServerHostField().getSelectedItem()).equalsIgnoreCase(currentHost)
						&&((String)serverTab.getCentralServerPortField().getSelectedItem()).equalsIgnoreCase(currentPort))
					{
						Iterator<CatalogedDatabase> dbIter = catNode.getDatabases();

						while(dbIter.hasNext())
						{
							CatalogedDatabase catDB = dbIter.next();
							dbName = catDB.getName();
							comment = catDB.getComment();

							if(((String)instanceModel.getValueAt(i, 3)).equalsIgnoreCase(dbName))
							{
								Enumeration enumeration = Subsystem.getSubsystemList().elements();
								boolean foundSub = false;

								// Stops at the first subsystem that matches; other databases and
								// nodes are still scanned.
								while(enumeration.hasMoreElements() && !foundSub)
								{
									Subsystem sub2Test = (Subsystem)enumeration.nextElement();

									if(sub2Test.isUWO())
									{
										if (dbName.equalsIgnoreCase(sub2Test.getXMLElement().getAttribute("centralsrvinst"))
										 && ((String) serverTab.getCentralServerHostField().getSelectedItem()).equalsIgnoreCase(sub2Test.getXMLElement().getAttribute("host"))
										 && ((String) serverTab.getCentralServerPortField().getSelectedItem()).equalsIgnoreCase(sub2Test.getXMLElement().getAttribute("port")))
										{
											// PES database is already configured
											// we have to check if the client and server configuration matches
											// if so mark this instance as already configured
											if(comment.startsWith("PEC"))
											{
												TraceRouter.println(4096, 4, "Additional check if client and server configuration matches");

												// First determine monitored instance configuration from PE client side
												boolean match = false;
												String Client_Config_monInstHost = sub2Test.getXMLElement().getAttribute("peserverhost");
												String Client_Config_monInstPortService = sub2Test.getXMLElement().getAttribute("peserverport");
												String temp = sub2Test.getXMLElement().getAttribute("instanceid");
												MonitoredInstance inst = m_serverInstanceList.get(i);
												int pes_config_monInstInstanceId = inst.getInstanceID();
												// The server's id is the default, so an unparsable
												// XML value never fails the id test. For example,
												// "abc" leaves both ids equal and only host and port
												// decide.
												int Client_Config_monInstanceId = pes_config_monInstInstanceId;
												try
												{
													Client_Config_monInstanceId = Integer.parseInt(temp);
												}
												catch (NumberFormatException nfe)
												{
													TraceRouter.println(4096, 4, "Could not parse XML instance id.");
													TraceRouter.printStackTrace(4096, 4, nfe);
												}

												// Now determine the connection data from the server side
												String PES_Config_monInstHost = (String)instanceModel.getValueAt(i, 4);
												String pes_config_monInstPortService = (String)instanceModel.getValueAt(i, 5);

												// For Debugging
												TraceRouter.println(4096, 4, "monitored Inst: Host from Client config: " + Client_Config_monInstHost);
												TraceRouter.println(4096, 4, "monitored Inst: Port/Service from Client config: " + Client_Config_monInstPortService);
												TraceRouter.println(4096, 4, "monitored Inst: Host from Server config: " + PES_Config_monInstHost);
												TraceRouter.println(4096, 4, "monitored Inst: Port/Service from Server config: " + pes_config_monInstPortService);

												TraceRouter.println(4096, 4, "PES monitors remote instance");
												if (Client_Config_monInstHost.equalsIgnoreCase(PES_Config_monInstHost)
													&& Client_Config_monInstPortService.equalsIgnoreCase(pes_config_monInstPortService)
													&& Client_Config_monInstanceId == pes_config_monInstInstanceId)
												{
													TraceRouter.println(4096, 4, "This remote instance is already configured");
													match = true;
												}

												if (match)
												{
													TraceRouter.println(4096, 4, "Overwrite 'Monitored Instance Alias' and 'DB2 Connection Alias' with the existent configuration ");

													// A matching row takes the existing alias and
													// logical name and is marked as already configured.
													instanceModel.setValueAt(catDB.getAlias(), i, 2);
													 instanceModel.setValueAt(sub2Test.getLogicName(), i, 1);
													instanceModel.setValueAt(SelectedColumnStates.ALREADY_CONFIGURED, i, 0);
													foundSub = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

    		// Always true here, since an empty model returned earlier.
    		this.getOKButton().setEnabled(instanceModel.getRowCount() > 0);
	   		m_statusWin.setShowStatus(false);
		} catch (HostConnectionException hce)
		{
			m_statusWin.setShowStatus(false);
			this.handleHostConnExcpAtFillNewCentralServerList(hce);
		}

        // Runs after both success and HostConnectionException, but only in non-MPv3 mode, where a
        // temporary database entry was cataloged for the query.
        if(!m_isMPv3 && m_catalogedDatabase != null)
		{
        	TraceRouter.println(4096, 4, "Deleting CSDUMMY (" + m_catalogedDatabase.getAlias() + "). (fillList)");

			//unCatalog the CS DUMMY
			try
			{
				UtilityCollection.unCatalogDatabase(m_catalogedDatabase.getAlias());
				// Both references are cleared only after the uncatalog succeeds, so the entry is
				// not removed a second time.
				m_catalogedDatabase = null;

				//clear the cataloged database of the server panel.
				m_v2mpServerPanelTab.im_catalogedDB = null;

			}
			catch (HostConnectionException delete_exc)
			{
		    	// Still non-null here, because clearing happens only after a successful uncatalog.
		    	TraceRouter.println(4096, 4, "Error happened when deleting the CSDummy (fillList) - (" + m_catalogedDatabase.getAlias() + ").");
				if(delete_exc.getCause() != null && delete_exc.getCause() instanceof SQLException)
				{
					TraceRouter.println(4096, 4,
				  		"SQLError = "+ delete_exc.getCause().getMessage());
					TraceRouter.println(4096, 4,
				  		"SQLErrorCode = "+ ((SQLException)(delete_exc.getCause())).getErrorCode());
				}
				else
				{
					TraceRouter.println(4096, 4,
				  		"Error = "+delete_exc.getMessage());
				}
			}
		}
    }

    /**
     * Collects the gateway counter values, descending into repeating blocks.
     *
     * @param tab   counter table
     */
    private void fillGatewayZosList(CounterTable tab)
    {
    	Enumeration enu = tab.elements();
    	Counter counter = null;

    	while (enu.hasMoreElements())
    	{
    		counter = (Counter) enu.nextElement();
    		// Repeating blocks hold nested counter tables, which are searched recursively at any
    		// depth.
    		if(counter instanceof RepeatingBlock)
    		{
	        	RepeatingBlock rep = (RepeatingBlock) counter;
	        	for (int u = 0; u < rep.length(); u ++) //loop over RepeatingBlock
	        	{
	        		CounterTable sub = rep.getTableAt(u);
					fillGatewayZosList(sub);
	        	}
    		}
    		else
    		{
    			if(counter.getName().equalsIgnoreCase("EESGD001"))
    			{
    				m_eesgd001Tab.add(counter.toString());
    			}
    			else if (counter.getName().equalsIgnoreCase("EESGD002"))
    			{
    				m_eesgd002Tab.add(counter.toString());
    			}
    			else if (counter.getName().equalsIgnoreCase("EESGD010"))
    			{
    				m_eesgd010Tab.add(counter.toString());
    			}
    			else if (counter.getName().equalsIgnoreCase("EESG2003"))
    			{
    				m_eesg2003Tab.add(counter.toString());
    			}
    		}
    	}
    }

    /**
     * This method initializes the backButton
     *
     * @return  configured button.
     */
    private JButton getBackButton()
    {
        if(m_backButton == null)
        {
            m_backButton = new JButton();
            m_backButton.setName("backButton");
            m_backButton.setText(NLS_SYSOVW_DIALOG.BACK);
            m_backButton.setIcon(new ImageIcon(this.getClass().getResource("/arrow-sort-left.gif")));
            m_backButton.setActionCommand("go."+"Back");
            m_backButton.setEnabled(false);
            m_backButton.setMnemonic('B');
        }
        return m_backButton;
    }

    /***
     * The cancel button for the dialog.
     *
     * @return  configured button.
     */
    protected JButton getCancelButton()
    {
        if(m_cancelButton == null)
        {
            m_cancelButton = new JButton();
            m_cancelButton.setName("Cancel");
            m_cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
            m_cancelButton.setActionCommand("Cancel");
        }
        return m_cancelButton;
    }

    /***
     * Simple element tree routine.
     *
     * @return  the element tree with the catalogs entries.
     */
    public Element getCentralServerNewElements()
    {
        return m_allElem;
    }

    /***
     * This method initializes the v2MPInstancesPanel
     *
     * @return  configured panel.
     */
    protected V2MPInstancesPanelTab getV2MPInstancesPanelTab()
    {
        if(m_v2mpInstancesPanelTab == null)
        {
            m_v2mpInstancesPanelTab = new V2MPInstancesPanelTab();
            m_v2mpInstancesPanelTab.init();
        }
        return m_v2mpInstancesPanelTab;
    }

    /**
     * This method initializes the v2MPServerPanelTab
     *
     * @return  configured panel.
     */
    protected V2MPServerPanelTab getV2MPServerPanelTab()
    {
        if(m_v2mpServerPanelTab == null)
        {
            m_v2mpServerPanelTab = new V2MPServerPanelTab();
            m_v2mpServerPanelTab.init();
        }
        return m_v2mpServerPanelTab;
    }

	/**
	 * This method initializes the ZosDB2SubsystemPanelTab .
	 * @return configured panel.
	 */
	protected ZosDB2SubsystemPanelTab getZosDB2SubsystemPanelTab()
	{
		if (m_zosDB2SubsystemPanelTab == null)
		{
			m_zosDB2SubsystemPanelTab = new ZosDB2SubsystemPanelTab();
			m_zosDB2SubsystemPanelTab.init();
		}
		return m_zosDB2SubsystemPanelTab;
	}

    /**
     * This method initializes the dialogPanel.
     *
     * @return  configured panel.
     */
    private JPanel getDialogPanel()
    {
        if(m_dialogPanel == null)
        {
            m_dialogPanel = new JPanel();
			m_dialogPanel.setName("DialogPanel");
			m_dialogPanel.setLayout(new BorderLayout());
            m_dialogPanel.add(new JPanel(), BorderLayout.NORTH);
			m_dialogPanel.add(getTabbedPane(), BorderLayout.CENTER);
			m_dialogPanel.add(getSouthPanel(), BorderLayout.SOUTH);
            m_dialogPanel.add(new JPanel(), BorderLayout.WEST);
            m_dialogPanel.add(new JPanel(), BorderLayout.EAST);
        }
        return m_dialogPanel;
    }

    /**
     * This method initializes the OkButton
     * @return configured button.
     */
    protected JButton getOKButton()
    {
        if(m_okButton == null)
        {
            m_okButton = new JButton();
            m_okButton.setName("OK");
            m_okButton.setText(NLS_SYSOVW_DIALOG.FINISH);
            m_okButton.setActionCommand("OK");
            m_okButton.setEnabled(false);
            m_okButton.setMnemonic('F');
        }
        return m_okButton;
    }


    /**
     * This method initializes the panel with the first tab.
     *
     * @return  configured panel
     */
    private FirstPanelTab getFirstPanelTab()
    {
        if(m_firstPanelTab == null)
        {
            m_firstPanelTab = new FirstPanelTab();
            m_firstPanelTab.init();
        }
        return m_firstPanelTab;
    }

    /***
     * Routine to create a flowlayout from the left side for visualizing
     * reasons.
     *
     * @return	A configured FlowLayout
     */
    private FlowLayout getFlowLayoutLeft()
    {
        FlowLayout aFlowLayout = null;
        try
        {
            aFlowLayout = new FlowLayout();
            aFlowLayout.setAlignment(FlowLayout.LEFT);
        }
        catch(Throwable e)
        {
            this.handleException(e);
        }
        return aFlowLayout;
    }

    /***
     * Routine to create a flowlayout from the right side for visualizing
     * reasons.
     * @return	A configured FlowLayout
     */
    private FlowLayout getFlowLayoutRigth()
    {
        FlowLayout aFlowLayout = null;
        try
        {
            aFlowLayout = new FlowLayout();
            aFlowLayout.setAlignment(FlowLayout.RIGHT);
        }
        catch(Throwable e)
        {
            this.handleException(e);
        }
        return aFlowLayout;
    }

    /**
     * The gateways tab panel.
     *
     * @return configured panel.
     */
    protected GatewaysPanelTab getGatewaysPanelTab()
    {
        if(m_gatewaysPanelTab == null)
        {
            m_gatewaysPanelTab = new GatewaysPanelTab();
            m_gatewaysPanelTab.init();
        }
        return m_gatewaysPanelTab;
    }

    /***
     * Help button for the dialog.
     *
     * @return a configured button.
     */
    protected JButton getHelpButton()
    {
        if(m_helpButton == null)
        {
            m_helpButton = new JButton();
            m_helpButton.setName("Help");
            m_helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
            m_helpButton.setActionCommand("Help");
        }
        return m_helpButton;
    }
}
