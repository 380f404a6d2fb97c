package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.bpa.framework.BpaFrameKey;
import com.ibm.db2pm.db2commands.DB2_Command_Win_FrameKey;
import com.ibm.db2pm.exception.main.ExceptionMainFrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.gateway.model.DCSDatabaseFrameKey;
import com.ibm.db2pm.gateway.model.DCSDbDetailsFrameKey;
import com.ibm.db2pm.gateway.model.GateStatisticsFrameKey;
import com.ibm.db2pm.health.container.OverviewContainerGroup;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.locking.model.LockingAllThdFrameKey;
import com.ibm.db2pm.locking.model.LockingConfFrameKey;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.pwh.view.PWHMainWindowFrameKey;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.common.SystemOverviewUtilities;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.thread.model.ThreadUIDModel;
import java.awt.Frame;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SystemOverview extends PMFrame implements CONST_SYSOVW {
	/**
	 * Holds the component value chosen by the last XML command; 0 when none was chosen.
	 */
	protected long mFunction2call = 0;
	protected MessageBox m_msgBox = null;
	private Sysovw_TreeElement   m_elementClipboard = null;
	protected transient MyHostConnectionEventListener m_aHostEvent = new MyHostConnectionEventListener();
	protected SimpleTableModel m_subsysStatusModel = null;
	private transient DbSystem    m_mySystems = null;
	/**
	 * Keys are a subsystem id, or a subsystem id followed by ":" and more text; closeAllWindows
	 * relies on this form and expects the values to be OverviewContainerGroup instances.
	 */
	private HashMap<String,JPanel> m_dataviewContainer = new HashMap<String,JPanel>();

	/**
	 * Merges the given XML element into the given parent. A subsystem is only
	 * added if the parent has none with the same name; a folder with the same
	 * label is merged recursively, otherwise it is added.
	 * @param element2Search Element element to add.
	 * @param treeElem Element parent.
	 */
	private void addReplaceElement(Element element2Search, Element treeElem) {
		Node treeElemChild;
		Node treeElemChildSibling;
		Node element2SearchChild;
		Node element2SearchChildSibling;
		boolean found = false;

		// Elements whose actioncommand is neither subsystem nor folder are ignored, including
		// their children.
		if (element2Search.getAttribute("actioncommand").
			equalsIgnoreCase("subsystem")) {
			treeElemChild = treeElem.getFirstChild();
			while (!found && treeElemChild != null) {
				treeElemChildSibling = treeElemChild.getNextSibling();
				if ((treeElemChild instanceof Element) &&
					((Element) treeElemChild).getAttribute("actioncommand").
					equalsIgnoreCase("subsystem")) {
					// Names are compared case-insensitively; on a duplicate the existing entry
					// stays and the incoming element is dropped.
					if (element2Search.getAttribute("name").equalsIgnoreCase(
						((Element) treeElemChild).getAttribute("name"))) {
						found = true;
					}
				}
				treeElemChild = treeElemChildSibling;
			}
			if (!found) {
				// The element may come from another document; appendChild would reject it with
				// WRONG_DOCUMENT_ERR unless it is adopted first.
				treeElem.getOwnerDocument().adoptNode(element2Search);
				treeElem.appendChild(element2Search);
			}
		} else {
			if (element2Search.getAttribute("actioncommand").equalsIgnoreCase(
				"folder")) {
				treeElemChild = treeElem.getFirstChild();
				while (!found && treeElemChild != null) {
					treeElemChildSibling = treeElemChild.getNextSibling();
					if ((treeElemChild instanceof Element) &&
						((Element) treeElemChild).getAttribute("actioncommand").
						equalsIgnoreCase("folder")) {
						if (element2Search.getAttribute("label").
							equalsIgnoreCase(
								((Element) treeElemChild).getAttribute("label"))) {
							found = true;
							element2SearchChild = element2Search.getFirstChild();
							while (element2SearchChild != null) {
								// Take the next sibling before recursing: appending a child into
								// the existing folder detaches it from element2Search, after which
								// its getNextSibling() would no longer lead to the remaining
								// children.
								element2SearchChildSibling = element2SearchChild.
									getNextSibling();
								if (element2SearchChild instanceof Element) {
									addReplaceElement( (Element)
										element2SearchChild,
										(Element) treeElemChild);
								}
								element2SearchChild = element2SearchChildSibling;
							}
						}
					}
					treeElemChild = treeElemChildSibling;
				}
				// No folder with this label exists, so the whole folder is added with all its
				// children.
				if (!found) {
					treeElem.getOwnerDocument().adoptNode(element2Search);
					treeElem.appendChild(element2Search);
				}
			}
		}
	} // addReplaceElement

	/**
	 * Adds the given XML element to the tree on the given position. Updates all
	 * objects which are present for the tree (also the system list).
	 * @param elem Element that the XML element to add.
	 * @param selectedFolder Sysovw_TreeElement the selected folder.
	 */
	protected void addSubsystem(Element elem, Sysovw_TreeElement selectedFolder) {
		Sysovw_TreeElement nodeElement = null;
		if (elem == null) {
			return;
		}

		// In demo mode nothing is added, neither to the list nor to the tree.
		if (ClientProperties.isDemoMode()) {
			// not possible in demo mode...
			return;
		}

		// The system list is updated first, then the shortcut is created, the tree saved and
		// reloaded, and only then expanded, so the expansion finds the new node.
		this.m_mySystems.addElement(this.m_subsysStatusModel, elem);

		// A shortcut is created only under a folder or a customized view; any other selection just
		// adds the system to the list.
		if (selectedFolder != null &&
			("folder".equalsIgnoreCase(selectedFolder.
			getActionCommand()) || "customizedview".equalsIgnoreCase(selectedFolder.
			getActionCommand()))) {
			this.m_mySystems.createShortcutIn(elem, selectedFolder);
		}

		saveLoadSystemTree();
		// Expand the tree .....
		expandSubsystem( (Sysovw_TreeElement) getSubsysTree().getModel().getRoot(),
						elem.getAttribute("name"), elem.getAttribute("group"));
		// Relies on a node being selected after the expansion; getSelectionPath() would otherwise
		// return null.
		nodeElement = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().
			getLastPathComponent();
		this.modifyMenuContent(nodeElement);
	}

	/**
	 * Overwrites the method of the super class to get the selected tree element.
	 * Call the <code>modifyMenuContent()</code>method to refresh the window menu.
	 */
	@Override
	public void buildWindowSubMenuContent() {
		Sysovw_TreeElement elem;
		super.buildWindowSubMenuContent();
		// Assumes a tree node is selected; with no selection getSelectionPath() returns null.
		TreePath selPath = getSubsysTree().getSelectionPath();
		elem = (Sysovw_TreeElement) selPath.getLastPathComponent();
		this.modifyMenuContent(elem);
	}

	/**
	 * Overloaded method to fit to the XML interface.
	 * Calls another overloaded method.
	 * @param xmlString String with the XML file.
	 */
	public void callXmlCommand(final String xmlString) {
		callXmlCommand(xmlString, true);
	} // callXmlCommand

	/**
	 * Executes the incoming XML statement.
	 * @param xmlString String with the XML file.
	 * @param showExcep boolean true if exception shall be displayed.
	 * @return int 0, if the command was executed successfully, 1 if the logon
	 *         user was rejected, else 10.
	 */

	public int callXmlCommand(final String xmlString, boolean showExcep) {
		Subsystem theSubsystem = null;
		com.ibm.db2pm.services.model.xml.tree.Element child = null;
		String ssID = null;
		com.ibm.db2pm.services.model.xml.tree.Element el = null;
		String verb = null;
		Sysovw_TreeElement subsys2Logon = null;
		TraceRouter.println(4096,
							2,
							"SystemOverview will execute an xmlString.");

		try {
			// Create parser.
			Reader reader = new StringReader(xmlString);
			ParserHandler handler = new ParserHandler();
			Root rootXML = handler.parseStream(reader);

			// Read feature element.
			el = (com.ibm.db2pm.services.model.xml.tree.Element) rootXML.getChildAt(0);
			verb = el.getAttributeValue("type");

			// Read statement element
			child = (com.ibm.db2pm.services.model.xml.tree.Element) el.getChildAt(0);

			ssID = "";
			if (child != null) {
				ssID = child.getAttributeValue("ssid");
				if (ssID != null) {
					theSubsystem = (Subsystem) Subsystem.getSubsystemList().get(ssID);
				}
			}

			// An unknown or missing ssid shows message 3602 even when showExcep is false, and
			// returns 10 without throwing.
			if (theSubsystem == null) {
				TraceRouter.println(4096, 2,
									"The current subsystem is not configured.");
				m_msgBox.showMessageBox(3602, 1);
				setWaitMousePointer(false);
				return 10;
			}

			TraceRouter.println(4096,
								5,
								"System Overview received: " + verb + " on " +
								ssID);

			// These verbs do not return; processing continues, so the subsystem refresh at the end
			// still runs. A missing type attribute makes verb null, which ends in the catch block
			// with 10.
			if (verb.equalsIgnoreCase("crdConfigurations")) {
				openTraceConfig();
			} else if (verb.equalsIgnoreCase("exceptionProcessing")) {
				openExceptionProcessing();
			} else if (verb.equalsIgnoreCase("stopDB2PM")) {
				exitApplication();
			} else if (verb.equalsIgnoreCase("restoreSysOvw")) {
				this.setState(Frame.NORMAL);
				toFront();
			} else if (verb.equalsIgnoreCase("helpForId") && child != null) {
				JavaHelp.getHelp(child.getAttributeValue("helpid"));
			}

			subsys2Logon = new Sysovw_TreeElement(theSubsystem.getXMLElement());
			subsys2Logon.setCacheID("subsystem=" + theSubsystem.getLogicName());

			// Credentials are set before logon, and the listener is registered before logon so
			// events raised during logon reach it. In demo mode the subsystem is only entered in
			// the logged-on list.
			if (verb.equalsIgnoreCase("logon") && child != null) {
				theSubsystem.setIUserID(child.getAttributeValue("userID"));
				theSubsystem.setPassword(child.getAttributeValue("password"));
				theSubsystem.setIRACFGroup(child.getAttributeValue("groupId"));
				if (!ClientProperties.isDemoMode()) {
					// real mode
					theSubsystem.getSessionPool().addEventListener(108, m_aHostEvent);
					try {
						theSubsystem.logon();
					} catch (HostConnectionException ex) {
						// The exception is only examined further when it is to be shown and the
						// subsystem is UWO; the helper decides between a second logon attempt and
						// treating it as handled.
						if (!showExcep|| !theSubsystem.isUWO()) {
							throw ex;
						}
						
						SystemOverviewUtilities.CheckExceptionResult result =
								SystemOverviewUtilities.checkHostConnectionExceptionForHistoryOnly(theSubsystem,
																									ex);
						if (result.isTryNewLogonSet()) {
							theSubsystem.logon();
						} else if (!result.isExceptionHandled()) {
							throw ex;
						}
					}
				} else {
					Subsystem.getLoggedOnSubsystemList().put(ssID, theSubsystem);
				}
				
			} else if ("logoff".equalsIgnoreCase(verb)) {
				// Logoff and disconnect both hand the work to a WorkerThread and return without
				// waiting for it.
				WorkerThread myWorkerThread = new WorkerThread(2);
				myWorkerThread.setSysOvw_TreeElement(subsys2Logon);
				myWorkerThread.start();
				
			} else if (verb.equalsIgnoreCase("disconnect")) {
				WorkerThread myWorkerThread = new WorkerThread(2);
				myWorkerThread.setSysOvw_TreeElement(subsys2Logon);
				myWorkerThread.start();
			}

			// Reset on every call so a previous command's value is never reused; 0 means no
			// component is opened. Each verb below maps to its own single-bit value.
			this.mFunction2call = 0;
			Hashtable param = new Hashtable();

			if (verb.equalsIgnoreCase("lckconf_allthreads")) {
				this.mFunction2call = 64L;
			} else if (verb.equalsIgnoreCase("lckconf_resouces")) {
				this.mFunction2call = 32L;
			} else if (verb.equalsIgnoreCase("ThreadSummary")) {
				this.mFunction2call = 2L;
			} else if (verb.equalsIgnoreCase("statistics")) {
				this.mFunction2call = 4L;
			} else if (verb.equalsIgnoreCase("db2commands")) {
				this.mFunction2call = 1L;
			} else if (verb.equalsIgnoreCase("sysparms")) {
				this.mFunction2call = 8L;
			} else if (verb.equalsIgnoreCase("sysparms_Db")) {
				this.mFunction2call = 33554432L;
			} else if (verb.equalsIgnoreCase("os_info")) {
				this.mFunction2call = 67108864L;
			} else if (verb.equalsIgnoreCase("os_status")) {
				this.mFunction2call = 134217728L;
			} else if (verb.equalsIgnoreCase("SystemHealth")) {
				this.mFunction2call = 16L;
			} else if (verb.equalsIgnoreCase("ThreadDetails") && child != null) {
				// The luwid and ace counters are stored under their own names in the "octdi"
				// table. A timestamp is added as "octdt" only when it is non-empty.
				this.mFunction2call = 268435456L;

				String luwidStr = child.getAttributeValue("luwid");
				String aceStr = child.getAttributeValue("ace");
				String timeStr = child.getAttributeValue("timestamp");
				BinaryCounter luwid = new BinaryCounter("QW0148LU", 0,
					(short) 64, parseStrToByteArray(luwidStr));
				BinaryCounter ace = new BinaryCounter("QW0148AC", 0,
					(short) 64, parseStrToByteArray(aceStr));
				Hashtable identifier = new Hashtable();
				identifier.put(luwid.getName(), luwid);
				identifier.put(ace.getName(), ace);
				param.put("octdi", identifier);

				if (timeStr != null && timeStr.length() > 0) {
					// Hist Mode with ACE timestamp
					TODCounter timestamp = new TODCounter("HISTTIME", 0,
						(short) 64, parseStrToByteArray(timeStr),
						7);
					param.put("octdt", timestamp);
				}
			}

			// The tree is expanded and the selected node drives the detail panel and menu. A null
			// group name becomes "".
			if (this.mFunction2call != 0) {
				JTree tree = getSubsysTree();
				String group = "";
				if (theSubsystem.getGroupLogicName() != null) {
					group = theSubsystem.getGroupLogicName();
				}
				expandSubsystem( (Sysovw_TreeElement) tree.getModel().getRoot(),
								theSubsystem.getLogicName(), group);
				// getSelectionPath() returns null when nothing is selected, so this relies on the
				// expansion above leaving a selection.
				Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) tree.getSelectionPath().
					getLastPathComponent();
				this.updateDetailPanel(nodeElement);
				this.modifyMenuContent(nodeElement);

				// Statement credentials are used only if a userID other than "*" is given and the
				// subsystem is not yet logged on. Otherwise components open for the existing logon
				// together with the selected tree node.
				if (child != null && child.getAttributeValue("userID") != null &&
					!child.getAttributeValue("userID").equalsIgnoreCase("*") &&
					Subsystem.getLoggedOnSubsystemList().get(ssID) == null) {
					theSubsystem.setIUserID(child.getAttributeValue("userID"));
					theSubsystem.setPassword(child.getAttributeValue("password"));
					theSubsystem.setIRACFGroup(child.getAttributeValue("groupId"));

					if (!ClientProperties.isDemoMode()) {
						// real mode
						try {
							theSubsystem.getSessionPool().addEventListener(108, m_aHostEvent);
							theSubsystem.logon();
						} catch (Exception m_exc) {
							// Cleared so a failed logon does not leave the subsystem marked as
							// logging on.
							theSubsystem.setLogonInProgress(false);
							if (!showExcep) {
								throw m_exc;
							} else if (m_exc instanceof HostConnectionException &&
									   ( (HostConnectionException) m_exc).getReturnCode()
									   == 8 &&
									   ( (HostConnectionException) m_exc).getReasonCode()
									   == 2) {
								this.openLogonDialog(theSubsystem.getXMLElement());
							} else {
								throw m_exc;
							}
						}
					} else {
						Subsystem.getLoggedOnSubsystemList().
							put(ssID, theSubsystem);
					}

					openComponents(
						(Subsystem) Subsystem.getLoggedOnSubsystemList().
						get(ssID),
						this.mFunction2call, param);
				} else {
					openComponents(
						(Subsystem) Subsystem.getLoggedOnSubsystemList().
						get(ssID),
						nodeElement, this.mFunction2call, param);
				}
			}

			// Column 2 holds the subsystem logic name; only the first matching row is refreshed.
			for (int i = 0; i < this.m_subsysStatusModel.getRowCount(); i++) {
				Vector vect = (Vector) this.m_subsysStatusModel.getDataVector().
					get(i);
				if (theSubsystem != null &&
					( (String) vect.get(2)).equalsIgnoreCase(theSubsystem.
					getLogicName())) {
					new RefreshThread(vect).start();
					break;
				}
			}

		} catch (Exception e) {
			// The logon flag is cleared for every failure, including parse errors.
			if (theSubsystem != null) {
				theSubsystem.setLogonInProgress(false);

			}

			// This return and reason code pair yields 1 and is never shown, even when showExcep is
			// true.
			if (e instanceof HostConnectionException &&
				((HostConnectionException) e).getReturnCode() == 8 &&
				((HostConnectionException) e).getReasonCode() == 2) {
				return 1;
			}
			if (showExcep) {
				handleException(e);
			}
			return 10;
		}
		return 0;
	} // callXmlCommand

	/**
	 * Closes all open Windows for a given subsystem.
	 * @param subsystemID String representation of the subsystem for whose windows
	 * the request is coming in.
	 */
	protected void closeAllWindows(String subsystemID) {
		// Windows are matched to the subsystem by name, ignoring case. Data view windows are
		// closed afterwards.
		Iterator allFrames = PMFrame.getAllFrames();
		PMFrame aPMFrame;
		TraceRouter.println(4096, 4, "Closing windows for db2 system '"+subsystemID+"'");

		while (allFrames.hasNext()) {
			aPMFrame = (PMFrame)allFrames.next();
			if (aPMFrame.getFrameKey() instanceof LockingAllThdFrameKey) {
				if ( ((LockingAllThdFrameKey)aPMFrame.getFrameKey()).
					 getSubsystem().equalsIgnoreCase(subsystemID)) {
					aPMFrame.dispose();
				}
			} else if (aPMFrame.getFrameKey() instanceof LockingConfFrameKey) {
				if ( ((LockingConfFrameKey)aPMFrame.getFrameKey()).
					 getSubsystem().equalsIgnoreCase(subsystemID)) {
					aPMFrame.dispose();
				}
			} else if (aPMFrame.getFrameKey() instanceof LockingThdFrameKey) {
				if ( ((LockingThdFrameKey)aPMFrame.getFrameKey()).
					 getSubsystem().equalsIgnoreCase(subsystemID)) {
					aPMFrame.dispose();
				}
			} else if (aPMFrame.getFrameKey() instanceof ThreadUIDModel &&
					   "THRS".
					   equalsIgnoreCase(aPMFrame.getFrameKey().getHelpID())
					   ) {
				if (((ThreadUIDModel)aPMFrame.
					 getFrameKey()).getSubsystem().equalsIgnoreCase(subsystemID)) {
					aPMFrame.dispose();
				}
			} else if (aPMFrame.getFrameKey() instanceof DB2_Command_Win_FrameKey) {
				if (((DB2_Command_Win_FrameKey)aPMFrame.getFrameKey()).
					 getSubsystem().equalsIgnoreCase(subsystemID)) {
					aPMFrame.dispose();
				}
			} else if (aPMFrame.getFrameKey() instanceof SubsystemFrameKey) {
				if (((SubsystemFrameKey)aPMFrame.getFrameKey()).
					 getSubsystem().getLogicName().equalsIgnoreCase(subsystemID)) {
					aPMFrame.dispose();
				}
			} else if (aPMFrame.getFrameKey() instanceof ThreadUIDModel &&
					   "THRD".
					   equalsIgnoreCase(aPMFrame.getFrameKey().getHelpID())
					   ) {
				if (((ThreadUIDModel)aPMFrame.getFrameKey()).
					 getSubsystem().equalsIgnoreCase(subsystemID)) {
					aPMFrame.dispose();
				}
			} else if (aPMFrame.getFrameKey() instanceof SubsystemFrameKey &&
					   "StaDetMain".
					   equalsIgnoreCase(aPMFrame.getFrameKey().getHelpID())
					   ) {
				if (((SubsystemFrameKey)aPMFrame.getFrameKey()).
					 getSubsystem().getLogicName().equalsIgnoreCase(subsystemID)) {
					aPMFrame.dispose();
				}
			} else if (aPMFrame.getFrameKey() instanceof SubsystemFrameKey &&
					   ("syshlth_general").equalsIgnoreCase(aPMFrame.
					   getFrameKey().getHelpID())
					   ) {
				if (((SubsystemFrameKey)aPMFrame.getFrameKey()).
					 getSubsystem().getLogicName().equalsIgnoreCase(subsystemID)) {
					aPMFrame.dispose();
				}
			} else if (aPMFrame.getFrameKey() instanceof SubsystemFrameKey &&
					   ("crdact").equalsIgnoreCase(((SubsystemFrameKey)aPMFrame.
					   getFrameKey()).getFrameName())
					   ) {
				if (((SubsystemFrameKey)aPMFrame.getFrameKey()).
					 getSubsystem().getLogicName().equalsIgnoreCase(subsystemID)) {
					aPMFrame.dispose();
				}
			} 
			else if (aPMFrame.getFrameKey() instanceof BpaFrameKey) {
				// A BPA frame without a subsystem is never closed here.
				if (((BpaFrameKey) aPMFrame.getFrameKey()).getSubSystem() != null && 
					((BpaFrameKey) aPMFrame.getFrameKey()).getSubSystem().getLogicName().equalsIgnoreCase(subsystemID))
					aPMFrame.dispose();
			}
			else if (aPMFrame.getFrameKey() instanceof DCSDatabaseFrameKey) {
				if(((DCSDatabaseFrameKey)aPMFrame.getFrameKey()).getSubsystem().equalsIgnoreCase(subsystemID))
					aPMFrame.dispose();
			}
			else if (aPMFrame.getFrameKey() instanceof GateStatisticsFrameKey) {
				if(((GateStatisticsFrameKey)aPMFrame.getFrameKey()).getSubsystem().equalsIgnoreCase(subsystemID))
					aPMFrame.dispose();
			}
			else if (aPMFrame.getFrameKey() instanceof DCSDbDetailsFrameKey) {
				if(((DCSDbDetailsFrameKey)aPMFrame.getFrameKey()).getSubsystem().equalsIgnoreCase(subsystemID))
					aPMFrame.dispose();
			}
		}
		/* remove also an open data view window */
		Iterator i = ((HashMap) m_dataviewContainer.clone()).keySet().iterator();
		while( i.hasNext() )	{
			String id = (String)i.next();
			// The colon guards against prefix clashes: for id DB1, keys DB1 and DB1:x are closed
			// but DB10:x is not.
			if( subsystemID.equals(id) || id.startsWith(subsystemID + ":") )	{
				OverviewContainerGroup aDataviewContainer = (OverviewContainerGroup)m_dataviewContainer.get(id);
				if( aDataviewContainer != null )	{
					aDataviewContainer.dispose();
					m_dataviewContainer.remove(id);
					aDataviewContainer = null;
				}
			}
		}
		
	}

	/**
	 * Closes some general Windows. 
	 */
	private void closeGenWindows() {
		// These windows are closed regardless of which subsystem they belong to.
		Iterator allFrames = PMFrame.getAllFrames();
		PMFrame aPMFrame;

		while (allFrames.hasNext()) {
			aPMFrame = (PMFrame)allFrames.next();
			if (aPMFrame.getFrameKey() instanceof ExceptionMainFrameKey) {
				aPMFrame.dispose();
			} else if (aPMFrame.getFrameKey() instanceof SimpleUIDModel) {
				aPMFrame.dispose();
			} else if (aPMFrame.getFrameKey() instanceof BpaFrameKey) {
				aPMFrame.dispose();
			} else if (aPMFrame.getFrameKey() instanceof PWHMainWindowFrameKey) {
				aPMFrame.dispose();
			}
		}
	}


	/**
	 * Copies the selected element to an internal structure.
	 * @param selectedElement Sysovw_TreeElement the actually selected element.
	 */
	private void copySelectedItem(Sysovw_TreeElement selectedElement) {
		// Stores the reference, not a copy, so later changes to the element are visible through
		// the clipboard.
		this.m_elementClipboard = selectedElement;
	} // copySelectedItem

}
