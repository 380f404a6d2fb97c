package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.exception.ExceptionControllerListener;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.ProcessingStatus;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class SystemOverview extends PMFrame implements CONST_SYSOVW {

	/**
	 * control logon/modify/logoff operations
	 */
	private int function2call = 0;
	
	/**
	 * the root element of the XML tree
	 */
	private Root subsystemPage;

	/**
	 * the table shows the configured subsysems and their logon status
	 */
	private JTable subsysStatusTable = null;
	private SimpleTableModel subsysStatusModel = null;


	/**
	 * Rebuilds the subsystem tree as PMData > MonitoredObjects, with UwoSubsystems and
	 * ZosSubsystems beneath it, and saves it through XMLHandler. Every row of the source vectors
	 * uses a fixed layout: 2 name, 3 group, 4 userID, 8 operating system, 9 system name, 10
	 * db2version, 11 dcVersion, 12 host, 13 port, 14 description, and 15 an Element that carries
	 * id, Type, pwhDbAlias and memberName.
	 */
	private void saveXMLTree() {

		// In demo mode nothing is rebuilt or saved, and the in-memory tree stays as it is.
		if (isDemoMode()) return;

		Vector onlyStandalone      = getOnlyStandalone();
		Vector onlyDataSharingGroup= getOnlyDataSharingGroup();
		Vector onlyUwo             = getOnlyUwo();
		Element anypositionElement = null;
		Element dataSharingElement = null;

		Element sharedHostSubsys = null;
		// Taken before the tree is cleared so that existing GeneralCustomizedView elements can be
		// attached again under MonitoredObjects after the rebuild.
		ListIterator lit = subsystemPage.getElementsByTagName("GeneralCustomizedView");


		// The tree is rebuilt from scratch, so the old one is removed first
		subsystemPage.removeChildren();

		// Add the PMData node as the new top element
		subsystemPage.addChild(new Element(null, "PMData", 0));

		// Create MonitoredObjects Element (z/Os, Multiplatform)
		Element monitoredObjectElement = new Element(null, "MonitoredObjects", 0);
		monitoredObjectElement.setAttribute("actionCommand", "MonitoredObjects");
		monitoredObjectElement.setAttribute("label", NLS_SYSOVW.MONITOREDLABEL);

		((Element) subsystemPage.getElementsByTagName("PMData").next()).addChild(monitoredObjectElement);

		// Create UWO Subsystems Element
		if (onlyUwo.size() > 0) {

			// Created only when Multiplatform rows exist; ZosSubsystems and GeneralSubsystems are
			// always created, even when empty.
			Element uwoSubsystems = new Element(null, "UwoSubsystems", 0);
			uwoSubsystems.setAttribute("actionCommand", "UwoSubsystems");
			uwoSubsystems.setAttribute("label", "Multiplatforms");

			((Element) subsystemPage.getElementsByTagName("MonitoredObjects").next()).addChild(uwoSubsystems);

			// Create Element "Subsystems" for all Multiplatform subsystems
			for (int i = 0; i < onlyUwo.size(); i++) {

				Element elem = new Element(null, "Subsystem", i);

				elem.setAttribute("description", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(14));
				elem.setAttribute("port", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(13));
				elem.setAttribute("host", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(12));
				elem.setAttribute("dcVersion", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(11));
				elem.setAttribute("db2version", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(10));

				// Index 15 must hold an Element; a null there throws on the next line.
				anypositionElement = (Element) ((Vector) onlyUwo.elementAt(i)).elementAt(15);

				if (anypositionElement.getAttributeValue("id") != null) 
					elem.setAttribute("id", anypositionElement.getAttributeValue("id"));
				else elem.setAttribute("id","");

				// A null userID is written as an empty string; the other string columns are passed
				// on unchanged.
				if ((String) ((Vector) onlyUwo.elementAt(i)).elementAt(4) != null) 
					elem.setAttribute("userID", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(4));
				else elem.setAttribute("userID","");

				elem.setAttribute("name", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(2));
				elem.setAttribute("systemName", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(9));
				elem.setAttribute("operatingSystem", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(8));
				elem.setAttribute("group","");
				// Multiplatform entries always get Type "uwo" and an empty group, unlike z/OS
				// entries, which copy Type from the index 15 element.
				elem.setAttribute("Type","uwo");
				
				((Element) subsystemPage.getElementsByTagName("UwoSubsystems").next()).addChild(elem);
			}
		}

		// Create Element "ZosSubsystems" 
		Element zosSubsystems = new Element(null, "ZosSubsystems", 0);
		zosSubsystems.setAttribute("actionCommand", "ZosSubsystems");
		zosSubsystems.setAttribute("label", "z/OS");

		((Element) subsystemPage.getElementsByTagName("MonitoredObjects").next()).addChild(zosSubsystems);

		// Create Element "GeneralSubsystems"
		Element subsystemGeneral = new Element(null, "GeneralSubsystems", 0);
		subsystemGeneral.setAttribute("actionCommand", "GeneralSubsystems");
		subsystemGeneral.setAttribute("label", NLS_SYSOVW.SUBSYSGENLABEL);

		((Element) subsystemPage.getElementsByTagName("ZosSubsystems").next()).addChild(subsystemGeneral);

		// Create Element "Subsystems" for all standalone subsystems
		for (int i = 0; i < onlyStandalone.size(); i++) {

			Element elem = new Element(null, "Subsystem", i);

			elem.setAttribute("description", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(14));
			elem.setAttribute("port", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(13));
			elem.setAttribute("host", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(12));
			elem.setAttribute("dcVersion", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(11));
			elem.setAttribute("db2version", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(10));

			anypositionElement = (Element) ((Vector) onlyStandalone.elementAt(i)).elementAt(15);

			if (anypositionElement.getAttributeValue("id") != null) 
				elem.setAttribute("id", anypositionElement.getAttributeValue("id"));
			else elem.setAttribute("id","");

			if ((String) ((Vector) onlyStandalone.elementAt(i)).elementAt(4) != null) 
				elem.setAttribute("userID", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(4));
			else elem.setAttribute("userID","");

			elem.setAttribute("name", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(2));
			elem.setAttribute("systemName", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(9));
			elem.setAttribute("operatingSystem", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(8));
			elem.setAttribute("group","");

			anypositionElement = (Element) ((Vector) onlyStandalone.elementAt(i)).elementAt(15);

			if (anypositionElement.getAttributeValue("Type") != null) 
				elem.setAttribute("Type", anypositionElement.getAttributeValue("Type"));
			else elem.setAttribute("Type","");

			if (anypositionElement.getAttributeValue("pwhDbAlias") != null) 
				elem.setAttribute("pwhDbAlias", anypositionElement.getAttributeValue("pwhDbAlias"));
			else elem.setAttribute("pwhDbAlias","");

			((Element) subsystemPage.getElementsByTagName("GeneralSubsystems").next()).addChild(elem);
		}

		// Create Element "GeneralDataSharingGroup"
		if (onlyDataSharingGroup.size() > 0) {

			// Index 1 because it is the second child of ZosSubsystems, after GeneralSubsystems.
			dataSharingElement = new Element(null, "GeneralDataSharingGroup", 1);
			dataSharingElement.setAttribute("actionCommand", "GeneralDataSharingGroup");
			dataSharingElement.setAttribute("label", NLS_SYSOVW.DSGGENLABEL);

			((Element) subsystemPage.getElementsByTagName("ZosSubsystems").next()).addChild(dataSharingElement);

			String actualDSG = (String) ((Vector) onlyDataSharingGroup.elementAt(0)).elementAt(3);
			String compareDSG;
			int dsg = 0;

			Element subElement = null;

			// Create Element "DataSharingGroup" for all data sharing groups
			for (int i = 0; i < onlyDataSharingGroup.size(); i++) {

				// Rows must be ordered by group (column 3). A new DataSharingGroup starts only
				// when the group differs from the previous row's group. For groups A, A, B this
				// gives two groups, numbered 0 and 1. A repeated group that is not adjacent gets a
				// second element with the same label.
				if (i == 0) {
					subElement = new Element(null, "DataSharingGroup", dsg++);
					subElement.setAttribute("actionCommand", "DataSharingGroup");
					subElement.setAttribute("label", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(3));
				} else {
					compareDSG = (String) ((Vector) onlyDataSharingGroup.elementAt(i - 1)).elementAt(3);
					// The comparison is case-sensitive, and a null group throws here.
					if (compareDSG.compareTo((String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(3)) != 0) {
						subElement = new Element(null, "DataSharingGroup", dsg++);
						subElement.setAttribute("actionCommand", "DataSharingGroup");
						subElement.setAttribute("label", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(3));
					}
				}

				// The Subsystem index counts across all groups and does not restart with each
				// group.
				Element subsystemElement = new Element(null, "Subsystem", i);
				subsystemElement.setAttribute("description", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(14));
				subsystemElement.setAttribute("port", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(13));
				subsystemElement.setAttribute("host", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(12));
				subsystemElement.setAttribute("dcVersion", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(11));
				subsystemElement.setAttribute("db2version", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(10));

				anypositionElement = (Element) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(15);

				if (anypositionElement.getAttributeValue("id") != null) 
					subsystemElement.setAttribute("id", anypositionElement.getAttributeValue("id"));
				else subsystemElement.setAttribute("id","");

				if ((String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(4) != null) 
					subsystemElement.setAttribute("userID", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(4));
				else subsystemElement.setAttribute("userID","");

				subsystemElement.setAttribute("name", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(2));
				subsystemElement.setAttribute("systemName", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(9));
				subsystemElement.setAttribute("operatingSystem", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(8));
				subsystemElement.setAttribute("group", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(3));

				anypositionElement = (Element) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(15);

				if (anypositionElement.getAttributeValue("Type") != null) 
					subsystemElement.setAttribute("Type", anypositionElement.getAttributeValue("Type"));
				else subsystemElement.setAttribute("Type","");

				if (anypositionElement.getAttributeValue("pwhDbAlias") != null) 
					subsystemElement.setAttribute("pwhDbAlias", anypositionElement.getAttributeValue("pwhDbAlias"));
				else subsystemElement.setAttribute("pwhDbAlias","");

				if (anypositionElement.getAttributeValue("memberName") != null) 
					subsystemElement.setAttribute("memberName", anypositionElement.getAttributeValue("memberName"));
				else subsystemElement.setAttribute("memberName","");

				subElement.addChild(subsystemElement);
				((Element) subsystemPage.getElementsByTagName("GeneralDataSharingGroup").next()).addChild(subElement);
			}
		}

		// Re-attaches the custom views captured before the tree was cleared.
		while (lit.hasNext()) {
			sharedHostSubsys = (Element) lit.next();
			((Element) subsystemPage.getElementsByTagName("MonitoredObjects").next()).addChild(sharedHostSubsys);
		}

		try {
			
			// Saves from the PMData element, the first child of the root.
			if (isDemoMode()) XMLHandler.save((Element) subsystemPage.getChildAt(0), "subsystems_demo");
			else XMLHandler.save((Element) subsystemPage.getChildAt(0), "subsystems");
			
		} catch (Exception e) {
			// A failed save is reported here, but the rebuilt tree is kept in memory.
			handleException(e);
		}
	}


	// Method which updates DetailPanel 
	private void updateDetailPanel(Sysovw_TreeElement newChildNode) {

		if (newChildNode != null) {
			
			if (subsysStatusTable != null) subsysStatusTable.clearSelection();
			
			if (newChildNode.getActionCommand().equalsIgnoreCase("Subsystem")) {
				for (int i=0; i < subsysStatusTable.getRowCount(); i++) {
					// Selects the first table row whose name (column 2) and group (column 3) match
					// the node, ignoring case. A node without a group attribute matches no row.
					if (((String) subsysStatusModel.getValueAt(i, 2)).equalsIgnoreCase(newChildNode.getNodeName()) &&
						((String) subsysStatusModel.getValueAt(i, 3)).equalsIgnoreCase(newChildNode.getElement().getAttributeValue("group"))) {
						subsysStatusTable.clearSelection();
						subsysStatusTable.setRowSelectionInterval(i, i);
						subsysStatusTable.scrollRectToVisible(subsysStatusTable.getCellRect(i, 0, false));
						break;
					}
				}
			}
			
			// The detail list always shows exactly the children of the chosen node.
			getDetailsListModel().removeAllElements();
			
			for (int i = 0; i < newChildNode.getChildCount(); i++)
				getDetailsListModel().addElement(newChildNode.getChildAt(i));

			if (newChildNode.getActionCommand().equalsIgnoreCase("GeneralSubsystems") || newChildNode.getActionCommand().equalsIgnoreCase("DataSharingGroup")) {
				getDetailsList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			} else {
				getDetailsList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}

			// Subsystem nodes show the subsystem panel; all other nodes show the child list.
			if (!newChildNode.getActionCommand().equalsIgnoreCase("Subsystem")) {
				getDetailScrollPane().setViewportView(getDetailsListPanel());
			} else {
				getDetailScrollPane().setViewportView(getSubsystemPanel());
			}
		}
	}

	
	/**
	 * listen to hyperlinks embedded in the details panels binding logon dialogs to the panels
	 */
	private class SysOvwHyperlinkListener implements HyperlinkListener {

		public void hyperlinkUpdate(HyperlinkEvent e) {

			if ((e.getSource() instanceof JEditorPane) && (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)) {

				// Assumes a tree node is selected when the link is activated.
				Sysovw_TreeElement activeTreeElement = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();

				// The function to call is reset to 0 on every link activation.
				function2call = 0;

				if (activeTreeElement.getActionCommand().equalsIgnoreCase("Subsystem")) {
					// Opens the logon dialog when the pane text contains "logon" after its first
					// character; otherwise it logs off. A match at position 0 is not counted.
					if (getLogonEditorPane().getText().indexOf("logon") > 0) {
						openLogonDialog(activeTreeElement);
					} else {
						logoffFromSubsystem(activeTreeElement);
					}
				}
			}
		}
	}

	private class ExceptListener implements ExceptionControllerListener {

		public void indicatorChanged(boolean bool1, boolean bool2) {
		}

		public void statusChanged(Subsystem saa, boolean flag, ProcessingStatus status) {
			
			String statusString;

			// Maps the processing state to a status text: both, event only, periodic only, or
			// stopped. When the flag is false, the status is "not applicable".
			if (flag) {
				if (status.isEventProcessingRunning()) {
					if (status.isPeriodicProcessingRunning()) statusString = NLS_SYSOVW.EXCEPTION_BOTH;
					else statusString = NLS_SYSOVW.EXCEPTION_EVENT;
				} else {
					if (status.isPeriodicProcessingRunning()) statusString = NLS_SYSOVW.EXCEPTION_PERIODIC;
					else statusString = NLS_SYSOVW.EXCEPTION_STOPPED;
				}
			} else {
				statusString = NLS_SYSOVW.NOTAPPLIC;
			}
			
			// Every row with the same host (column 12) and port (column 13), ignoring case, gets
			// the new status in column 5. Several rows may share them.
			for (int i=0; i < subsysStatusModel.getRowCount(); i++) {
				Vector v = (Vector) subsysStatusModel.getDataVector().get(i);
				if (((String) v.get(12)).equalsIgnoreCase(saa.getHost()) && 
					((String) v.get(13)).equalsIgnoreCase(saa.getPort())) {
					v.set(5, statusString);
				}
			}
			// The data vector is changed directly and no table model event is fired, so this
			// repaint is what makes the new status visible.
			getStatusPanel().repaint();
		}

		public boolean errorHappened(Subsystem saa, Throwable e) {
			return false;
		}

		/**
		 * Exception occurrences are ignored here; only status changes affect this view.
		 */
		public void eventExceptionsOccurred(Subsystem saa, TODCounter todCounter, ArrayList arrayList) {
		}

		public void periodicExceptionsOccurred(Subsystem saa, TODCounter todCounter, ArrayList arrayList, ThresholdConfigurationModel model, long intervalNumber) {
		}

		public void periodicExceptionsOccurred(Subsystem saa, TODCounter todCounter, ArrayList arrayList) {
		}

		public void periodicExceptionsOccurred(Subsystem saa, ArrayList arrayList) {
		}
	}	
}
