package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.pe4cm.PE4CMFrame;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.end2end.controller.TimeframeComboUpdater;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import org.w3c.dom.Element;

/**
 * Frame for the subsystem overview. Each row of m_subsysStatusModel is a Vector that the refresh
 * threads below update in place, then they repaint the status panel.
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW {

	/**
	 * Each status icon carries an NLS text as well as the image, so the table has a label for the
	 * state.
	 */
	protected ImageIcon m_dcwaitIcon = new TableImageIcon(getClass().getResource("/dc-wait.gif"), NLS_SYSOVW.WAIT);

	protected ImageIcon m_dcupIcon = new TableImageIcon(getClass().getResource("/dc-up.gif"), NLS_SYSOVW.UP);

	protected ImageIcon m_dcdownIcon = new TableImageIcon(getClass().getResource("/dc-down.gif"), NLS_SYSOVW.DOWN);

	protected ImageIcon m_logonIcon = new TableImageIcon(getClass().getResource("/logon.gif"), NLS_SYSOVW.LOGGED_ON);

	protected ImageIcon m_logoffIcon = new TableImageIcon(getClass().getResource("/logoff.gif"), NLS_SYSOVW.LOGGED_OFF);

	protected ImageIcon m_aNotApplIcon = new TableImageIcon(getClass().getResource("/na.gif"), NLS_SYSOVW.NOTAPPLIC);

	protected MessageBox m_msgBox = null;

	protected SimpleTableModel m_subsysStatusModel = null;

	/**
	 * Transient, so the panel cache is not part of the frame's serialized state.
	 */
	private transient SysOvwPanelCache m_panelCache = null;

	/**
	 * Refreshes one table row. Columns written here: 0 data collector icon, 1 logon icon, 4 user
	 * id, 5 and 6 CRD status, 7 sessions, 8 operating system, 9 system name, 10 DB2 version, 11
	 * PE/DC version. It reads the subsystem name from 2, host from 12, port from 13 and the XML
	 * element from 15.
	 */
	private class RefreshThread extends Thread {
		Vector<Object> im_rowTable;

		/**
		 * When true, the detail panel is redrawn after the row update, but only if the selected
		 * node is a "subsystem" node.
		 */
		boolean im_updatePanel = false;

		/**
		 * Controls whether the selected node is flagged as having completed its initial refresh.
		 */
		boolean initialRefresh = true;

		RefreshThread(Vector<Object> rowTable) {
			im_rowTable = rowTable;
		}

		@Override
		public void run() {
			String host; // hostname of the DCE for TCP/IP
			String port; // port of the DCE for TCP/IP
			Element elem; // DCE for TCP/IP element

			host = (String)im_rowTable.get(12);
			port = (String)im_rowTable.get(13);
			elem = (Element)im_rowTable.get(15);
			// This node is the current tree selection when the thread starts, not the node of this
			// row.
			Sysovw_TreeElement nodeElement = (Sysovw_TreeElement)getSubsysTree().getSelectionPath().getLastPathComponent();

			//
			// Demo mode
			// 
			if (ClientProperties.isDemoMode()) {
				// Demo mode never pings. The logon state comes only from whether column 2 names a
				// logged-on subsystem.
				Subsystem aSubsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(im_rowTable.get(2));
				im_rowTable.set(0, m_dcupIcon);
				if (aSubsys == null) { // Subsystem is logged off?
					im_rowTable.set(1, m_logoffIcon);
					im_rowTable.set(7, "0");
				} else {
					im_rowTable.set(1, m_logonIcon);
					im_rowTable.set(7, "1");
				}
				im_rowTable.set(5, NLS_SYSOVW.NOTAPPLIC);
				im_rowTable.set(6, NLS_SYSOVW.NOTAPPLIC); // CRD status

				if (im_updatePanel) {
					if (nodeElement.getActionCommand().equalsIgnoreCase("subsystem")) {
						updateDetailPanel(nodeElement);
					}
				}

				getStatusPanel().repaint();
				return;
			}

			//
			// UWO & z/OS
			//

			if (elem.getAttribute("type").equalsIgnoreCase("uwo")) {
				Subsystem aSubsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
				OvwTreeDatabaseAdjuster adjuster = null;

				if (aSubsys != null) {
					// Mark the node as incomplete while the element is rewritten. It is set to
					// completed again at the end of this block.
					if (initialRefresh) {
						nodeElement.setInitialRefreshCompleted(false);
					}

					HashMap dataSourceInfo = aSubsys.getDataSourceInformation();
					Object peServerVersion;
					String version;
					String baseVersion;
					String pe4cmMode = Integer.toString(PE4CMFrame.getPE4CMDisplayModeValue(aSubsys));

					im_rowTable.set(0, m_aNotApplIcon);
					im_rowTable.set(1, m_logonIcon);
					im_rowTable.set(4, aSubsys.getUserID());
					im_rowTable.set(7, "1");

					// DIE DCE VERSION ALS PE SERVER VERSION INTERPRETIEREN

					peServerVersion = dataSourceInfo.get("PE SERVER VERSION");
					if (peServerVersion != null) {
						elem.setAttribute("pe_server_version", (String)peServerVersion);
					}

					else {

						peServerVersion = dataSourceInfo.get("DATA SOURCE BASE VERSION");
						if (peServerVersion == null) {

							peServerVersion = dataSourceInfo.get("DATA SOURCE VERSION");
						}
					}
					im_rowTable.set(11, peServerVersion); // PE version

					im_rowTable.set(10, dataSourceInfo.get("DB2 VERSION"));
					im_rowTable.set(8, dataSourceInfo.get("OPERATING SYSTEM"));

					version = (String)dataSourceInfo.get("DATA SOURCE VERSION");
					baseVersion = (String)dataSourceInfo.get("DATA SOURCE BASE VERSION");

					// The two attributes prefer opposite keys and fall back to each other. If only
					// the base version "V5" is present, both become "V5".
					elem.setAttribute("dcversion", version != null ? version : baseVersion);
					elem.setAttribute("dc_base_version", baseVersion != null ? baseVersion : version);
					elem.setAttribute("db2version", (String)dataSourceInfo.get("DB2 VERSION"));
					elem.setAttribute("operatingsystem", (String)dataSourceInfo.get("OPERATING SYSTEM"));
					elem.setAttribute("userid", aSubsys.getUserID());

					aSubsys.getXMLElement().setAttribute("operatingsystem",
							(String)dataSourceInfo.get("OPERATING SYSTEM"));

					aSubsys.getXMLElement().setAttribute("userid", aSubsys.getUserID());
					// A failing tree update is only traced. The rest of the row refresh still
					// runs.
					try {
						adjuster = new OvwTreeDatabaseAdjuster(aSubsys, getSubsysTree(), m_msgBox);
						adjuster.run();
					} catch (Exception ex) {
						TraceRouter.println(4096, 1,
								new StringBuilder("RefreshThread: Updating the tree failed: ").append(ex).toString());
					}

					// clear the panel cache if the cached panel holds a tab pane with a single tab
					JPanel cp = m_panelCache.getCachedPanel(nodeElement);
					// If the node's cached panel holds a tab pane with exactly one tab, the whole
					// panel cache is cleared, not just this entry.
					if (cp != null) {
						Component scan;
						for (int i = 0; i < cp.getComponentCount(); ++i) {
							scan = cp.getComponent(i);
							if ((scan instanceof GradientTabPane) && (((GradientTabPane)scan).getTabCount() == 1)) {
								m_panelCache.clearPanelCache(true);
								break;
							}
						}
					}

					if (DSExtractor.isCIMEnabled(dataSourceInfo)) {
						elem.setAttribute("cimenabled", "yes");
						aSubsys.getXMLElement().setAttribute("cimenabled", "yes");
					} else {
						elem.setAttribute("cimenabled", "no");
						aSubsys.getXMLElement().setAttribute("cimenabled", "no");
					}

					elem.setAttribute("pe4cmmode", pe4cmMode);
					aSubsys.getXMLElement().setAttribute("pe4cmmode", pe4cmMode);

					// If either name is missing, both are overwritten with the literal "Unknow".
					// Code comparing these attributes must use that exact string.
					if (elem.getAttribute("i_node_name").length() == 0
							|| elem.getAttribute("i_instance_name").length() == 0) {
						elem.setAttribute("i_node_name", "Unknow");
						elem.setAttribute("i_instance_name", "Unknow");
					}
					if (dataSourceInfo.get("DB2 PM CODE LEVEL") != null) {
						elem.setAttribute("db2pmcodelevel", (String)dataSourceInfo.get("DB2 PM CODE LEVEL"));
					}
					if (E2EDataManager.getInstance().hasEndToEndFeature(aSubsys, null)) {
						// The instance is not kept. Only constructing it matters here.
						new TimeframeComboUpdater(aSubsys);
					}
					adjustNavigationPanelEnablement(nodeElement);
					nodeElement.setInitialRefreshCompleted(true);
				} else {
					im_rowTable.set(0, m_aNotApplIcon);
					im_rowTable.set(1, m_logoffIcon);
					im_rowTable.set(7, "0");
				}

				im_rowTable.set(6, NLS_SYSOVW.NOTAPPLIC);
				im_rowTable.set(15, elem);
				if (im_updatePanel) {
					if (nodeElement.getActionCommand().equalsIgnoreCase("subsystem")) {
						updateDetailPanel(nodeElement);
					}
				}

				getStatusPanel().repaint();
				return;
			}

			// z/OS only checks the panel cache here and does not return. It then falls through to
			// the TCP/IP data collector block below, as does any type not matched by these
			// branches.
			if (elem.getAttribute("type").equalsIgnoreCase("zos")) {
				JPanel cp = m_panelCache.getCachedPanel(nodeElement);
				if (cp != null) {
					Component scan;
					for (int i = 0; i < cp.getComponentCount(); ++i) {
						scan = cp.getComponent(i);
						if ((scan instanceof GradientTabPane) && (((GradientTabPane)scan).getTabCount() == 1)) {
							m_panelCache.clearPanelCache(true);
							break;
						}
					}
				}
			}

			//
			// Gateway
			//
			else if (elem.getAttribute("type").equalsIgnoreCase("gateway")
					|| elem.getAttribute("type").equalsIgnoreCase("gateway_zos")) {
				Subsystem aSubsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));

				if (aSubsys != null) {
					HashMap dataSourceInfo = aSubsys.getDataSourceInformation();
					im_rowTable.set(0, m_aNotApplIcon);
					im_rowTable.set(1, m_logonIcon);
					im_rowTable.set(4, aSubsys.getUserID());
					im_rowTable.set(7, "1");

					// Both gateway types prefer the base version for column 11 and dcversion, and
					// fall back to DATA SOURCE VERSION.
					if (elem.getAttribute("type").equalsIgnoreCase("gateway")) {

						if (dataSourceInfo.get("DATA SOURCE BASE VERSION") != null) {
							im_rowTable.set(11, dataSourceInfo.get("DATA SOURCE BASE VERSION"));
							elem.setAttribute("dcversion", (String)dataSourceInfo.get("DATA SOURCE BASE VERSION"));
						}
						// BaseVersion not found
						else {
							im_rowTable.set(11, dataSourceInfo.get("DATA SOURCE VERSION"));
							elem.setAttribute("dcversion", (String)dataSourceInfo.get("DATA SOURCE VERSION"));
						}
					}

					else if (elem.getAttribute("type").equalsIgnoreCase("gateway_zos")) {

						if (dataSourceInfo.get("DATA SOURCE BASE VERSION") != null) {
							im_rowTable.set(11, dataSourceInfo.get("DATA SOURCE BASE VERSION"));
							elem.setAttribute("dcversion", (String)dataSourceInfo.get("DATA SOURCE BASE VERSION"));
						}
						// BaseVersion not found
						else {
							im_rowTable.set(11, dataSourceInfo.get("DATA SOURCE VERSION"));
							elem.setAttribute("dcversion", (String)dataSourceInfo.get("DATA SOURCE VERSION"));
						}
					}
					im_rowTable.set(10, dataSourceInfo.get("DB2 VERSION"));
					im_rowTable.set(8, dataSourceInfo.get("OPERATING SYSTEM"));

					if (dataSourceInfo.get("DATA SOURCE BASE VERSION") != null) {
						elem.setAttribute("dc_base_version", (String)dataSourceInfo.get("DATA SOURCE BASE VERSION"));
					} else {
						elem.setAttribute("dc_base_version", (String)dataSourceInfo.get("DATA SOURCE VERSION"));
					}
					elem.setAttribute("db2version", (String)dataSourceInfo.get("DB2 VERSION"));
					elem.setAttribute("operatingsystem", (String)dataSourceInfo.get("OPERATING SYSTEM"));
					elem.setAttribute("userid", aSubsys.getUserID());

					if (dataSourceInfo.get("DB2 PM CODE LEVEL") != null) {
						elem.setAttribute("db2pmcodelevel", (String)dataSourceInfo.get("DB2 PM CODE LEVEL"));
					}
				} else {
					im_rowTable.set(0, m_aNotApplIcon);
					im_rowTable.set(1, m_logoffIcon);
					im_rowTable.set(7, "0");
				}

				im_rowTable.set(5, NLS_SYSOVW.NOTAPPLIC);
				im_rowTable.set(6, NLS_SYSOVW.NOTAPPLIC);
				im_rowTable.set(15, elem);

				if (im_updatePanel) {
					if (nodeElement.getActionCommand().equalsIgnoreCase("subsystem")) {
						updateDetailPanel(nodeElement);
					}
				}

				getStatusPanel().repaint();
				if (initialRefresh) {
					nodeElement.setInitialRefreshCompleted(true);
				}

				return;
			}

			//
			// DC for TCP/IP
			//
			if ((host != null) && (host.length() != 0) && (port != null) && (port.length() != 0)) { // nodename &
																									 // port
																									 // are
																									 // set
																									 // -> OK
				Properties reply; // response of ping on the DC TCP/IP

				// Preset from the logon state. The ping result below overrides this icon.
				if (Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name")) != null) {
					im_rowTable.set(0, m_dcupIcon); // Data Collector
				} else {
					im_rowTable.set(0, m_dcwaitIcon); // Data Collector
				}
				im_rowTable.set(6, NLS_SYSOVW.NOTAPPLIC);

				// The reply can be null, and RC and RS are read as Integer values.
				reply = UtilityCollection.ping(host + ":" + port);
				if (reply != null) {
					TraceRouter.println(4096, 4,
							"RefreshThd Ping on " + elem.getAttribute("name") + ", Rc = 0x"
									+ Integer.toHexString(((Integer)reply.get("RC")).intValue()) + ": Rs = 0x"
									+ Integer.toHexString(((Integer)reply.get("RS")).intValue()));
				}

				else {
					TraceRouter.println(4096, 4,
							"RefreshThd Ping, reply is null.");
				}

				// The collector counts as up when either RS or RC is zero. Row details are filled
				// in only when both are zero. With RC=0 and RS=4 the icon shows up, but the
				// details are not updated.
				if (reply != null
						&& (((Integer)reply.get("RS")).intValue() == 0 || ((Integer)reply.get("RC")).intValue() == 0)) {
					im_rowTable.set(0, m_dcupIcon); // Data Collector
				} else {
					im_rowTable.set(0, m_dcdownIcon); // Data Collector
					im_rowTable.set(1, m_logoffIcon); // DB2/AS Subsystem
				}
				if (reply != null) {
					if (((Integer)reply.get("RS")).intValue() == 0 && ((Integer)reply.get("RC")).intValue() == 0) {
						if (reply.getProperty("DBNAME") != null) {
							elem.setAttribute("id", reply.getProperty("DBNAME"));
						}
						im_rowTable.set(15, elem);
						Subsystem aSubsys = (Subsystem)Subsystem.getLoggedOnSubsystemList()
								.get(elem.getAttribute("name"));

						if (aSubsys != null) {
							HashMap dataSourceInfo = aSubsys.getDataSourceInformation();
							// Returning here skips the panel update and the repaint. The row keeps
							// the icons already set above.
							if (dataSourceInfo == null) { // no data source information available
								if (initialRefresh) {
									nodeElement.setInitialRefreshCompleted(true);
								}

								return;
							}

							ArrayList crdInfoTab = (ArrayList)dataSourceInfo.get("CRD INFORMATION");

							// The first CRD entry whose user id matches, ignoring case, sets the
							// status. If nothing matches, column 6 keeps NOTAPPLIC.
							for (int i = 0; crdInfoTab != null && i < crdInfoTab.size(); i++) {
								String status;
								HashMap crdInfo = (HashMap)crdInfoTab.get(i);
								if (((String)crdInfo.get("USERID")).equalsIgnoreCase(aSubsys.getUserID())) {
									status = (String)crdInfo.get("STATUS");
									im_rowTable.set(6, status); // CRD status
									break;
								}
							}

							// sum up the TCP/IP and APPC sessions of the logged on user
							int nbSessions = 0;
							ArrayList userInfoTab = (ArrayList)dataSourceInfo.get("USER INFORMATION");
							for (int i = 0; i < userInfoTab.size(); i++) {
								HashMap userInfo = (HashMap)userInfoTab.get(i);
								if (((String)userInfo.get("USERID")).equalsIgnoreCase(aSubsys.getUserID())) {
									nbSessions = ((Integer)userInfo.get("TCPIP SESSIONS")).intValue()
											+ ((Integer)userInfo.get("APPC SESSIONS")).intValue();
									break;
								}
							}
							im_rowTable.set(1, m_logonIcon); // DB2/AS Subsystem
							im_rowTable.set(4, aSubsys.getUserID());

							if (dataSourceInfo.get("DATA SOURCE BASE VERSION") != null) {
								im_rowTable.set(11, dataSourceInfo.get("DATA SOURCE BASE VERSION"));
								elem.setAttribute("dcversion", (String)dataSourceInfo.get("DATA SOURCE BASE VERSION"));
							} else // BaseVersion not found
							{
								im_rowTable.set(11, dataSourceInfo.get("DATA SOURCE VERSION"));
								elem.setAttribute("dcversion", (String)dataSourceInfo.get("DATA SOURCE VERSION"));
							}
							im_rowTable.set(10, dataSourceInfo.get("DB2 VERSION"));
							if (aSubsys.getDSGInformation() != null) {
								im_rowTable.set(9, aSubsys.getDSGInformation().get("SYSTEM NAME"));
								elem.setAttribute("membername", (String)aSubsys.getDSGInformation().get("MEMBER"));
								elem.setAttribute("systemname", (String)aSubsys.getDSGInformation().get("SYSTEM NAME"));
							}
							im_rowTable.set(8, dataSourceInfo.get("OPERATING SYSTEM"));
							im_rowTable.set(7, String.valueOf(nbSessions));
							// Unlike dcversion, the fallback here is the fixed value "v1", not
							// DATA SOURCE VERSION.
							if (dataSourceInfo.get("DATA SOURCE BASE VERSION") != null) {
								elem.setAttribute("dc_base_version",
										(String)dataSourceInfo.get("DATA SOURCE BASE VERSION"));
							} else {
								elem.setAttribute("dc_base_version", "v1");
							}
							elem.setAttribute("db2version", (String)dataSourceInfo.get("DB2 VERSION"));
							elem.setAttribute("operatingsystem", (String)dataSourceInfo.get("OPERATING SYSTEM"));
							elem.setAttribute("location", (String)dataSourceInfo.get("LOCATION"));
							elem.setAttribute("id", reply.getProperty("DBNAME"));

							elem.setAttribute("userid", aSubsys.getUserID());

							im_rowTable.set(15, elem);
						} else {
							im_rowTable.set(1, m_logoffIcon); // DB2/AS Subsystem
							im_rowTable.set(7, "0");
							im_rowTable.set(6, NLS_SYSOVW.NOTAPPLIC);
						}

					}
				}

				// update the subsystem panel
				if (im_updatePanel) {
					if (nodeElement.getActionCommand().equalsIgnoreCase("subsystem")) {
						updateDetailPanel(nodeElement);
					}
				}

				getStatusPanel().repaint();
				if (initialRefresh) {
					nodeElement.setInitialRefreshCompleted(true);
				}
			} // ENDE of Block: DC
			else { // not enough information to ping the DC

				im_rowTable.set(0, m_dcdownIcon);

				// update the subsystem panel
				if (im_updatePanel) {
					if (nodeElement.getActionCommand().equalsIgnoreCase("subsystem")) {
						updateDetailPanel(nodeElement);
					}
				}

				getStatusPanel().repaint();
				if (initialRefresh) {
					nodeElement.setInitialRefreshCompleted(true);
				}
			}
		}
	} // ENDE of Class: RefreshThread

	/**
	 * Runs one pass over all rows, starting a RefreshThread per row at minimum priority, and
	 * repeats while further refreshes are requested.
	 */
	private class LimitedRefresh extends Thread {
		/**
		 * true, if this thread is running
		 */
		boolean imIsRunning = true;

		/**
		 * true, if there shall be an additional call to run() before the method really
		 * returns
		 */
		boolean imMakeAdditionalRefresh = false;

		/**
		 * Constructor.
		 */
		public LimitedRefresh() {
			super("SystemOverview.LimitedRefresh thread");
			setPriority(MIN_PRIORITY);
		}

		@Override
		public void run() {
			// Requests that arrive during a pass are merged, so they cause a single extra pass.
			while (true) // loop until no additional refresh is requested
			{
				int i = 0;
				TraceRouter.println(4096, 4,
						"Start of refreshing the subsystems.");

				if (m_subsysStatusModel != null) {
					// The size is read again on every iteration, so rows added during the pass are
					// still refreshed.
					while (i < m_subsysStatusModel.getDataVector().size()) {
						Vector vect = (Vector)m_subsysStatusModel.getDataVector().get(i);
						try { // limit the number of running threads, the others wait until they can start
							// Thread.activeCount covers all live threads in the group, not just
							// refresh threads. At 60 or more it waits 200 ms and retries the same
							// row. The index advances only after a thread has started, so an
							// interrupt simply retries.
							if (Thread.activeCount() < 60) {
								new RefreshThread(vect).start();
								i = i + 1;
							} else {
								sleep(200);
							}
						} catch (InterruptedException exc) {
							;// tolerate it, no problem
						}
					}
				}
				TraceRouter.println(4096, 4,
						"End of refreshing the subsystems.");

				// The check of imMakeAdditionalRefresh and the clearing of imIsRunning happen
				// under the LimitedRefresh.class lock. A requester must set the flag under the
				// same lock, or a request made as the pass ends can be lost.
				synchronized (LimitedRefresh.class) {
					if (imMakeAdditionalRefresh) {
						// reset this flag and make the additional refresh
						imMakeAdditionalRefresh = false;
					} else {
						// ready
						imIsRunning = false;
						break;
					}
				}
			}
		}
	}
}
