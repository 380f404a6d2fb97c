/*
 * Presents a split view for choosing IFCIDs: a tri-state checkbox tree of report sets and their
 * data types on the left, and a sortable two-column IFCID table on the right, filtered by one of
 * three radio buttons. setDescriptorElement parses an XML descriptor into shared IFCIDEntry
 * objects and the tree, then restoreValues applies the linked CRDConfiguration's stored choices;
 * applyChanges writes checked nodes and selected IFCID numbers back. Each IFCIDEntry carries a
 * reference counter shared by tree and table: checking nodes raises the counters of the IFCIDs
 * they hold, clicking rows toggles single entries, and adjustReferenceCounts rederives the
 * counters from the checked nodes. Both the tree handler and the table selection model detach the
 * shared handler from the tree cell controller while they change node states, then reattach it.
 */
package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.tree.TriStateTreeCellController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This class creates the user interface for input of data groups
 * under PWH configuration.
 */
@SuppressWarnings("rawtypes")
public class SelectIFCIDPanel extends JPanel implements ConfigurationPanel, CRDConst {
private static final long serialVersionUID = -1069123157137219207L;

	/**
	 * Single listener object for tree selection, tree checkbox changes, the radio buttons and the
	 * table header; it also remembers the tree node last selected so the table can list that
	 * node's IFCIDs.
	 */
	private class CustomEventHandler implements
			javax.swing.event.TreeSelectionListener, javax.swing.event.ChangeListener, java.awt.event.ActionListener,java.awt.event.MouseListener,javax.swing.event.ListSelectionListener {
		/**
		 * User object of the tree node last selected, a ReportSet or a DataType; read by the table
		 * model in the show-IFCIDs-of mode.
		 */
		private Object selectedTreeObject = null; 
		public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
			// The user object's toString gives the name shown in the category field; any failure,
			// for example a node whose user object is null, leaves no selected object and an empty
			// field.
			try{
				selectedTreeObject = ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
				getCategoryField().setText(selectedTreeObject.toString());
				// Refreshing is needed because the show-IFCIDs-of view filters on the newly
				// selected node.
				getTableModel().updateIFCIDTableContent();
			}
			catch(Exception ex){
				selectedTreeObject = null;
				getCategoryField().setText("");
			}
		}
		
		@Override
		public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		}
		
		/**
		 * Fired by each of the three radio buttons: rebuilds the table for the newly chosen filter
		 * and enables the category field only while the show-IFCIDs-of button is selected.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			getTableModel().updateIFCIDTableContent();
			getCategoryField().setEnabled(getShowIFCIDsOfRadioButton().isSelected());
		}
		
		/**
		 * Sorts by the clicked header column: the x position is mapped to a view column and then
		 * to the model column, so a moved column still sorts on its own data. Clicks right of the
		 * last column give -1 and are ignored. A plain single click sorts ascending, a shift-click
		 * descending; for example a plain click on the first column orders rows by IFCID number
		 * from low to high.
		 */
		public void mouseClicked(MouseEvent e) {
			JTable currentTable = getTableControl();
			int pointedCol = currentTable.convertColumnIndexToModel(currentTable.getColumnModel().getColumnIndexAtX(e.getX())); 
			if(e.getClickCount()==1 && pointedCol!=-1){
				boolean isASCEND = (e.getModifiers() & java.awt.event.InputEvent.SHIFT_MASK) == 0;
				getTableModel().sortTableContent(pointedCol,isASCEND);
			}
		}
		
		public void mouseEntered(MouseEvent e) {}
		
		public void mouseExited(MouseEvent e) {}
		
		public void mousePressed(MouseEvent e) {}
		
		public void mouseReleased(MouseEvent e) {}
		
		protected Object getSelectedTreeObject(){
			return selectedTreeObject;
		}
		
		/**
		 * Reacts to a checkbox change on a tree node, using the controller's states 0, 1 and 2.
		 * Checking or clearing a node raises or lowers the counters of the IFCIDs it holds, a
		 * report set pushes its state down to its data types, a data type pushes a derived state
		 * up to its report set, and a final pass promotes partial nodes whose IFCIDs are all
		 * selected. The table is refreshed even when an exception was caught.
		 */
		public void stateChanged(javax.swing.event.ChangeEvent e) {
			try{
			int selectState = getTreeCellController().getStateOf(e.getSource());
			Object dmtno = ((DefaultMutableTreeNode) e.getSource()).getUserObject();
			
			// Only full (2) and empty (0) transitions change counters; a partial state (1) leaves
			// the data type's IFCIDs unchanged.
			if(dmtno instanceof DataType && (selectState==2 || selectState==0)){
				
				for(Enumeration dataTypeIFCIDs = ((DataType)dmtno).getIFCIDs(); dataTypeIFCIDs.hasMoreElements();){
					if(selectState==2) ((IFCIDEntry)dataTypeIFCIDs.nextElement()).incrementSelected();
					else ((IFCIDEntry)dataTypeIFCIDs.nextElement()).decrementSelected();
				}		
			}
			
			
			// Detached while this method sets further node states, so any change events those
			// setStateOf calls raise do not re-enter here and count the same IFCIDs again; it is
			// reattached below.
			getTreeCellController().removeChangeListener(this);
			// A report set checked or cleared as a whole copies its state onto each data-type
			// child and adjusts those children's counters here, because the detached handler will
			// not do it for them.
			if(dmtno instanceof ReportSet && (selectState==2 || selectState==0)){
				for(Enumeration dataTypeNodes = ((DefaultMutableTreeNode) e.getSource()).children(); dataTypeNodes.hasMoreElements();){
					DefaultMutableTreeNode  tempNode = (DefaultMutableTreeNode) dataTypeNodes.nextElement();
					if(tempNode.getUserObject() instanceof DataType){
						getTreeCellController().setStateOf(tempNode,selectState);
						
						// Each child adds its own reference even when several children share an
						// IFCID; adjustReferenceCounts later replaces these counts.
						for(Enumeration dataTypeIFCIDs = ((DataType)tempNode.getUserObject()).getIFCIDs(); dataTypeIFCIDs.hasMoreElements();){
							if(selectState==2) ((IFCIDEntry)dataTypeIFCIDs.nextElement()).incrementSelected();
							else ((IFCIDEntry)dataTypeIFCIDs.nextElement()).decrementSelected();
						}				
					}
				}
				// The report set's own IFCIDs, those referenced directly under it rather than
				// through a data type, follow the same state; checking also expands the node so
				// its data types become visible.
				if(selectState==0){
					((ReportSet) dmtno).decrementOwnSelectionCounters();
				}
				else{
					((ReportSet) dmtno).incrementOwnSelectionCounters();
					getTreeControl().expandPath(new javax.swing.tree.TreePath(((DefaultMutableTreeNode) e.getSource()).getPath()));
				}

			}
			else if(dmtno instanceof DataType){
				// A data type changed: derive the parent report set's state from all sibling data
				// types plus the report set's own IFCIDs.
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) (((DefaultMutableTreeNode) e.getSource()).getParent());
				boolean existsSelected = false, existsPartiallySelected = false, existsUnselected = false;
				for(Enumeration dataTypeNodes = parentNode.children(); dataTypeNodes.hasMoreElements();){
					DefaultMutableTreeNode  tempNode = (DefaultMutableTreeNode) dataTypeNodes.nextElement();
					if(getTreeCellController().getStateOf(tempNode)==0) existsUnselected  = true;
					else if(getTreeCellController().getStateOf(tempNode)==2) existsSelected  = true;
					else existsPartiallySelected = true;
					// Scanning stops once all three states have been seen, since no further
					// sibling can change the outcome.
					if( existsSelected && existsUnselected && existsPartiallySelected ) break;
				}
				// Full only when every sibling is fully checked and the report set's
				// getSelectState, which covers own IFCIDs and every data type's IFCIDs, is already
				// 2.
				if(!existsUnselected && !existsPartiallySelected && ((ReportSet) parentNode.getUserObject()).getSelectState() == 2) getTreeCellController().setStateOf(parentNode,2);
				else if (existsSelected || existsPartiallySelected || ((ReportSet) parentNode.getUserObject()).hasSelectedIFCIDs()) {
					getTreeCellController().setStateOf(parentNode,1);
					if (!((ReportSet) parentNode.getUserObject()).hasSelectedIFCIDs()) ((ReportSet) parentNode.getUserObject()).incrementOwnSelectionCounters();
				} 
				else getTreeCellController().setStateOf(parentNode,0);
			}
			
			// Post-order pass over the whole tree, children before parents: any partially checked
			// node whose IFCIDs are now all selected, possibly through other nodes that share
			// them, is promoted to fully checked.
			for(Enumeration reportSets = ((DefaultMutableTreeNode)getTreeControl().getModel().getRoot()).postorderEnumeration(); reportSets.hasMoreElements();){
				DefaultMutableTreeNode reportSetNode = (DefaultMutableTreeNode) reportSets.nextElement();
				if(getTreeCellController().getStateOf(reportSetNode) == 1){
					if(reportSetNode.getUserObject() instanceof DataType){
						if(((DataType)reportSetNode.getUserObject()).getSelectState() == 2) getTreeCellController().setStateOf(reportSetNode,2);
					}
					else if(((ReportSet)reportSetNode.getUserObject()).getSelectState() == 2) getTreeCellController().setStateOf(reportSetNode,2);
				}
			}
			// Counters are rederived from the final node states before the handler is reattached.
			adjustReferenceCounts();
			
			getTreeCellController().addChangeListener(this);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			// Outside the try, so the table reflects the counters even after a failure.
			getTableModel().updateIFCIDTableContent();

		}
	}

	/**
	 * A named group of IFCIDEntry references under a report set, shown as a child node in the
	 * tree; also used to hold a report set's own IFCIDs. The entries are the shared objects from
	 * the panel's IFCID table, so a counter change is seen by every holder at once.
	 */
	private class DataType {

		Vector ifcids = new Vector();
		String name = null;
		/**
		 * Set from the descriptor's tdata attribute; the panel's needsTDataTag reads it for
		 * checked nodes.
		 */
		boolean needTData = false;
		
		public DataType(String name, boolean needsTDataTag){
			this.name = name;
			this.needTData = needsTDataTag;
		}
		
		public String getName(){
			return this.name;
		}
		
		public String toString(){
			return getName();
		}
		
		public void addIFCID(IFCIDEntry singleIFCID){	
			ifcids.addElement(singleIFCID);
		}		
		
		public Enumeration getIFCIDs(){
			return ifcids.elements();
		}
		
		public boolean isEmpty(){
			return (ifcids.size()==0);
		}
		
		public boolean needsTDataTag(){
			return needTData;
		}
		
		/**
		 * Numbers in insertion order, repeats kept.
		 */
		public int[] getIFCIDArray(){
			int result[] = new int[ifcids.size()];
			for(int i=0; i<ifcids.size(); i++ ) result[i] = ((IFCIDEntry)ifcids.elementAt(i)).getIFCID();	
			return result;
		}
		
		/**
		 * Compares by object identity; this matches by IFCID number because references are
		 * resolved through the panel's table, which holds one IFCIDEntry per number.
		 */
		public boolean contains(IFCIDEntry checkIFCID){
			for(int i=0; i<ifcids.size(); i++) if(ifcids.elementAt(i)==checkIFCID) return true;
			return false;
		}
		
		/**
		 * Determines whether none one or all contained IFCIDs are selected by the user.
		 * 
		 * */
		
		public int getSelectState(){
			// Example: three IFCIDs with one selected give 1, all three give 2; none selected, or
			// an empty list, give 0.
			boolean someSelected=false, allSelected=true;
			for(Enumeration s = ifcids.elements(); s.hasMoreElements();){
				if(((IFCIDEntry)s.nextElement()).isSelected()) someSelected=true;
				else allSelected=false;
			}
			if(!someSelected) return 0;
			else if (allSelected) return 2; 
			else return 1; 
		}
		
		/**
		 * Adds one reference to each IFCID, so an IFCID shared with another checked node reaches 2
		 * and stays selected after one later decrement.
		 */
		public void incrementSelectionCounters(){
			for(Enumeration s = ifcids.elements(); s.hasMoreElements();){
				((IFCIDEntry)s.nextElement()).incrementSelected();
			}	
		}
		
		public void decrementSelectionCounters(){
			for(Enumeration s = ifcids.elements(); s.hasMoreElements();){
				((IFCIDEntry)s.nextElement()).decrementSelected();
			}	
		}
		
			
	}
	
	/**
	 * Reads the descriptor element into the panel's IFCID table and report-set list;
	 * convertIFCIDList must run before convertTypesToTree, because references are resolved by
	 * looking their numbers up in that table.
	 */
	private class DataDescriptor{
		Element dataRoot = null;
		
		public DataDescriptor(Element rootElement){
			dataRoot = rootElement;
		}
		
		/**
		 * Looks only at direct children of the root and compares the lower-cased child name, so
		 * top-level sections match in any case, while the nested element names below are compared
		 * exactly.
		 */
		private Element searchElementWithName(String elName){
			for(Enumeration sElements = dataRoot.getChildren(); sElements.hasMoreElements(); ){
				Node subNode = (Node) sElements.nextElement();
				if(subNode instanceof Element && NLSUtilities.toLowerCase(((Element)subNode).getName()).equals(elName) ) return (Element) subNode;
			}
			return null;
		}
		
		/**
		 * Rebuilds the IFCID table from pmifcid children, the number becoming the key and the name
		 * the description. A missing list leaves the table empty; a missing or non-numeric number
		 * attribute makes new Integer throw NumberFormatException, which propagates; a repeated
		 * number replaces the earlier entry.
		 */
		public void convertIFCIDList(){
			Element foundElement = searchElementWithName("pmifcidlist");
			getInnerIFCIDTable().clear();
			if(foundElement==null) return;
			for(Enumeration sElements = foundElement.getChildren(); sElements.hasMoreElements(); ){
				Node subNode = (Node) sElements.nextElement();
				if(subNode instanceof Element){
					Element ifcidElem = (Element) subNode;
					if(!ifcidElem.getName().equals("pmifcid")) continue;
					String number = ifcidElem.getAttributeValue("number");
					String name = ifcidElem.getAttributeValue("name");
					Integer key = new Integer(number);
					getInnerIFCIDTable().put(key,new IFCIDEntry(key.intValue(),name));
				}
			}	
		}
		
		/**
		 * Appends one ReportSet per pmreportset element to the report-set list. pmdatatype
		 * children become DataTypes filled from their pmifcidref values, while pmifcidref elements
		 * directly under the report set become its own IFCIDs. References to numbers absent from
		 * the IFCID table are dropped.
		 */
		public void convertTypesToTree(){
			Element foundElement = searchElementWithName("pmreportdata");
			if(foundElement==null) return;
			for(Enumeration sElements = foundElement.getChildren(); sElements.hasMoreElements(); ){
				Node subNode = (Node) sElements.nextElement();
				if(subNode instanceof Element){
					Element repSet = (Element) subNode;
					if(!repSet.getName().equals("pmreportset")) continue;
					String nameAttr = repSet.getAttributeValue("name");
					String needTDataAttr = repSet.getAttributeValue("tdata");
					ReportSet newReportSet = null;

					// tdata counts only when it reads yes after trimming, in any case; any other
					// or missing value gives false.
					if(needTDataAttr!=null && NLSUtilities.toLowerCase(needTDataAttr.trim()).equals("yes")){
						newReportSet = new ReportSet(nameAttr,true);
					}
					if(newReportSet==null) newReportSet = new ReportSet(nameAttr,false);
					getReportSetList().addElement(newReportSet);
					
					for(Enumeration dTypeElements = repSet.getChildren(); dTypeElements.hasMoreElements(); ){
						Node dTypeNode = (Node) dTypeElements.nextElement();
						if(dTypeNode instanceof Element){
							Element dType = (Element) dTypeNode;				
							if(dType.getName().equals("pmdatatype")){
								String nameAttrDT = dType.getAttributeValue("name");
								String needTDataAttrDT = dType.getAttributeValue("tdata");
								DataType tempDataType = null;
								if(needTDataAttrDT!=null && NLSUtilities.toLowerCase(needTDataAttrDT.trim()).equals("yes")){
									tempDataType = new DataType(nameAttrDT, true);
								}
								if(tempDataType==null) tempDataType = new DataType(nameAttrDT, false);
								
								for(Enumeration pdtE = dType.getChildren(); pdtE.hasMoreElements(); ){
									Node actual = (Node) pdtE.nextElement();
									if(actual instanceof Element){
										Element actual_dt = (Element) actual;
										if(actual_dt.getName().equals("pmifcidref")){
											Integer key = new Integer(actual_dt.getAttributeValue("value"));
											IFCIDEntry targetIFCID = (IFCIDEntry)getInnerIFCIDTable().get(key);
											if(targetIFCID!=null) tempDataType.addIFCID(targetIFCID);
										}
									}
								}
								newReportSet.addType(tempDataType);
							}
							else if(dType.getName().equals("pmifcidref")){
								Integer key = new Integer(dType.getAttributeValue("value"));
								IFCIDEntry targetIFCID = (IFCIDEntry) getInnerIFCIDTable().get(key);
								if(targetIFCID!=null) newReportSet.addIFCID(targetIFCID);
							}
						}
					}
				}
			}	 
			
		}	
	}
	
	/**
	 * One IFCID number with its description and a reference counter: the entry counts as selected
	 * while the counter is above zero, and the counter records how many checked tree nodes refer
	 * to it.
	 */
	public class IFCIDEntry{
		private int ifcid = 0;
		private String description = null;
		private int selected = 0;
		/**
		 * Boxed number created on first request and reused, handed to the table for column 0.
		 */
		private Integer ifcidAsObject = null;
		
		private IFCIDEntry(int ifcid, String description){
			this.ifcid = ifcid;
			this.description = description;
		}
		public int getIFCID(){
			return ifcid;
		}

		public Integer getIFCIDAsObject(){
			if(ifcidAsObject==null) ifcidAsObject = new Integer(ifcid);
			return ifcidAsObject;
		}
		
		/**
		 * Number 0 is shown as ---.
		 */
		public String getIFCIDAsString(){
			if(ifcid!=0) return String.valueOf(ifcid);
			return "---";
		} 
		
		public String getDescription(){
			if(description!=null ) return description;
			return "---";
		}

		public boolean isSelected(){
			return selected!=0;
		}
		
		public boolean isSelectedMoreThanOnce(){
			return selected>1;
		}		
		
		/**
		 * Drops every reference at once, unlike decrementSelected.
		 */
		public void clearSelected(){
			selected = 0;
		}
		
		/**
		 * Used by adjustReferenceCounts to overwrite the counter with a recomputed count.
		 */
		public void setSelectedCounter(int newSelectCount){
			selected = newSelectCount;
		}
		
		public void incrementSelected(){
			selected++;
		}
		
		/**
		 * The counter never goes below zero, so extra decrements after clearSelected have no
		 * effect.
		 */
		public void decrementSelected(){
			selected--;
			if(selected<0) selected = 0;
		}
	}
	
	/**
	 * Table data for the IFCID list: sortedIFCIDVector holds every entry in the current sort order
	 * and currentIFCIDVector the filtered subset the table shows; the subset is rebuilt from the
	 * sorted list, so filtered rows keep the sort order.
	 */
	private class IFCIDTableModel extends DefaultTableModel{
		private static final long serialVersionUID = -1119101718631559466L;
		private Vector sortedIFCIDVector = null, currentIFCIDVector = null;
		
		public IFCIDTableModel(){}
		
		/**
		 * Reuses the current vector and refills it for the selected radio button; the
		 * show-selected filter is used when neither of the other two buttons is selected.
		 */
		public void updateIFCIDTableContent(){
			
			if(currentIFCIDVector==null) currentIFCIDVector = new Vector();
			else currentIFCIDVector.removeAllElements();
			
			if(getShowIFCIDsOfRadioButton().isSelected()){
				updateIFCIDTableForIFCIDsOf();
			}
			else if (getShowSelectedDataRadioButton().isSelected()){
				updateIFCIDTableForSelectedData();
			}
			else{
				updateIFCIDTableForSelected();
			}			
			
			getTableControl().revalidate();
			getTableControl().repaint();	
		}
		
		/**
		 * Collects the IFCIDs of every tree node that is checked or partial, a report set
		 * contributing its own and all its data types' IFCIDs, without repeats; the second loop
		 * then keeps the sorted entries found in that collection, so rows appear in sort order.
		 */
		private void updateIFCIDTableForSelectedData(){
			Vector selectedDataIFCIDs = new Vector();
			for(Enumeration of = ((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration(); of.hasMoreElements();){
				DefaultMutableTreeNode nextNode = (DefaultMutableTreeNode) of.nextElement();
				if(getTreeCellController().getStateOf(nextNode)!=0 ){
					Enumeration ifcCollection = null;
					if(nextNode.getUserObject() instanceof DataType) ifcCollection = ((DataType) nextNode.getUserObject()).getIFCIDs();
					else if (nextNode.getUserObject() instanceof ReportSet) ifcCollection = ((ReportSet) nextNode.getUserObject()).getIFCIDs();
					if(ifcCollection!=null)
						for(; ifcCollection.hasMoreElements();){
							IFCIDEntry nextIFCID = (IFCIDEntry) ifcCollection.nextElement();
							if(!selectedDataIFCIDs.contains(nextIFCID)) selectedDataIFCIDs.addElement(nextIFCID);
						}
					
					
					}
				}
			
			for(int i=0; i<sortedIFCIDVector.size(); i++){
				IFCIDEntry nextIFCID = (IFCIDEntry) sortedIFCIDVector.elementAt(i);
				if(selectedDataIFCIDs.contains(nextIFCID)) currentIFCIDVector.addElement(nextIFCID);
			}
			selectedDataIFCIDs.removeAllElements();	
		}
		
		/**
		 * Lists entries whose counter is above zero, whether selected through the tree or by
		 * clicking rows.
		 */
		private void updateIFCIDTableForSelected(){
			for(int i=0; i<sortedIFCIDVector.size(); i++){
				IFCIDEntry nextIFCID = (IFCIDEntry) sortedIFCIDVector.elementAt(i);
				if(nextIFCID.isSelected()) currentIFCIDVector.addElement(nextIFCID);
			}
		}
		
		/**
		 * Lists the entries of the tree node last selected, as remembered by the handler; with no
		 * such node the table stays empty.
		 */
		private void updateIFCIDTableForIFCIDsOf(){
			Object selectedTreeObject = getHandler().getSelectedTreeObject();
			if(selectedTreeObject!=null){
				for(int i=0; i<sortedIFCIDVector.size(); i++){
					IFCIDEntry nextIFCID = (IFCIDEntry) sortedIFCIDVector.elementAt(i);
					if(selectedTreeObject instanceof ReportSet){
						if(((ReportSet)selectedTreeObject).contains(nextIFCID)) currentIFCIDVector.addElement(nextIFCID);
					}
					else if(selectedTreeObject instanceof DataType){
						if(((DataType)selectedTreeObject).contains(nextIFCID)) currentIFCIDVector.addElement(nextIFCID);
					}
				}
			}	
		}
		
		/*
		 * Method implementation derived from DefaultTableModel
		 */
	
		public int getColumnCount() {
			return 2;
		}
		
		/*
		 * Method implementation derived from DefaultTableModel
		 */
		
		public String getColumnName(int column) {
			if(column==0) return resNLSB1.getString("crdIDlgI");
			else return resNLSB1.getString("crdIDlgDesc");
		}
		
		/*
		 * Method implementation derived from DefaultTableModel
		 */
		
		public int getRowCount() {
			if(currentIFCIDVector==null) return 0;
			else return currentIFCIDVector.size();
		}
		
		/*
		 * Method implementation derived from DefaultTableModel
		 */
		
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}
		
		/*
		 * Method implementation derived from DefaultTableModel
		 */
		
		public Object getValueAt(int row, int column) {
			// Rows beyond the current list produce the text ---ERROR--- instead of an exception.
			try{
				IFCIDEntry sIFCID = (IFCIDEntry) currentIFCIDVector.elementAt(row);
				if(column==0) return sIFCID.getIFCIDAsObject();
				else return sIFCID.getDescription();	
			}
			catch(Exception e){
				return "---ERROR---";
			}

		}
		
		/**
		 * Returns null for an index outside the current rows; the selection model then ignores
		 * that row.
		 */
		protected IFCIDEntry getIFCIDEntryAt(int row){
			try{
				return (IFCIDEntry) currentIFCIDVector.elementAt(row);
			}
			catch(Exception e){
				return null;
			}			
		}
		
		
		public Class getColumnClass(int column) {
			if(column==0) return Integer.class;
			else return String.class;
		}
		
		/**
		 * Copies every entry of the IFCID table, in the Hashtable's unspecified order, then sorts
		 * ascending by number, which also rebuilds the visible rows.
		 */
		public void updateIFCIDData(){
			sortedIFCIDVector = new Vector();
			for(Enumeration ikeys = getInnerIFCIDTable().elements(); ikeys.hasMoreElements();){
				sortedIFCIDVector.addElement(ikeys.nextElement());
			}
			
			sortTableContent(0,true);
		}
		
		/**
		 * Exchange sort: each position m is compared with every later position n, and the two are
		 * swapped when ascend equals the out-of-order test. Trace for [3, 1, 2] ascending: m=0
		 * swaps 3 and 1 giving [1, 3, 2], then keeps 1 before 2; m=1 swaps 3 and 2 giving [1, 2,
		 * 3]. Descending also swaps equal keys. Column 1 compares descriptions, using --- for
		 * missing ones. Cost grows with the square of the entry count.
		 */
		protected void sortTableContent(int column, boolean ascend){
			if(sortedIFCIDVector==null) return;
			
			int m=0;
			while(m<sortedIFCIDVector.size()-1){
				int n=m+1;
				while(n<sortedIFCIDVector.size()){
					IFCIDEntry actual = (IFCIDEntry) sortedIFCIDVector.elementAt(m);
					IFCIDEntry shifted = (IFCIDEntry) sortedIFCIDVector.elementAt(n);
					boolean firstCondition = false;
				
					if(column==0) firstCondition = actual.getIFCID()>shifted.getIFCID();
					else firstCondition = actual.getDescription().compareTo(shifted.getDescription())>0;
				
					if(ascend==firstCondition){
						sortedIFCIDVector.setElementAt(shifted,m);
						sortedIFCIDVector.setElementAt(actual,n);
					}
					n++;
				}
				m++;
			}
			// Refreshes the visible rows so they follow the new order.
			updateIFCIDTableContent();
		}
			
	}
	
	/**
	 * Replaces ordinary row selection: clicking a row toggles its IFCID's counter and updates tree
	 * checkbox states, and isSelectedIndex reports the IFCID's own selection, so highlighted rows
	 * reflect selected IFCIDs rather than a separately kept selection.
	 */
	private class IFCIDTableSelectionModel extends DefaultListSelectionModel {
		private static final long serialVersionUID = 5711444765323540615L;
		private boolean adjusting = false;
	
		/**
		 * Adding an interval selects each row in it and never deselects.
		 */
		public void addSelectionInterval(int index0, int index1) {
			setSelectionInterval(index0, index1, true);
		}
		
		/**
		 * A single-row request toggles that row: a selected IFCID is cleared and an unselected one
		 * selected. A range selects every row in it.
		 */
		public void setSelectionInterval(int index0, int index1) {
			if (index0 == index1) {
				setAnchorSelectionIndex(index0);
				setLeadSelectionIndex(index1);
				setSelectionInterval(index0,index0,!isSelectedIndex(index0));
			} 
			else setSelectionInterval(index0, index1, true);
		}
		
		/**
		 * Walks from index0 to index1 inclusive in either direction; anchor and lead move only
		 * when selecting.
		 */
		private void setSelectionInterval(int index0, int index1, boolean aob) {
			if(aob){
				setAnchorSelectionIndex(index0);
				setLeadSelectionIndex(index1);
			}
			if (index0 < index1) {
				for (int j = index0; j <= index1; j++) {
					setSelected(j, aob);
				}	
			} 
			else {
				for (int j = index0; j >= index1; j--) {
					setSelected(j, aob);
				}	     	
			}
		}
		
		/**
		 * Applies a row toggle to its IFCID and reconciles tree states. Selecting adds one
		 * reference and promotes nodes that became complete; clearing resets the counter to zero
		 * whatever it was and demotes each fully checked node containing the entry to partial. The
		 * handler is detached meanwhile so these programmatic state changes are not handled like
		 * checkbox clicks.
		 */
		private void setSelected(int index, boolean aob){
			IFCIDEntry singleIFCID = getTableModel().getIFCIDEntryAt(index);
			getTreeCellController().removeChangeListener(getHandler());
			if(singleIFCID!=null) {
				
				if(aob){
					singleIFCID.incrementSelected();
					// A partially checked data type whose IFCIDs are now all selected becomes
					// fully checked.
					for(Enumeration reportItems = ((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration(); reportItems.hasMoreElements();){
						DefaultMutableTreeNode nextItem = (DefaultMutableTreeNode) reportItems.nextElement();
						if(getTreeCellController().getStateOf(nextItem)==1
								&& (nextItem.getUserObject() instanceof DataType)
								&& ((DataType)nextItem.getUserObject()).getSelectState()==2){
							getTreeCellController().setStateOf(nextItem,2);
						}
					}
					// In the show-IFCIDs-of view the clicked row belongs to the tree node being
					// shown, so that node, if unchecked, takes the state of its IFCIDs, and a data
					// type's unchecked report set becomes partial.
					if(getShowIFCIDsOfRadioButton().isSelected()){
						DefaultMutableTreeNode dItem = null;
						TreePath selPath = getTreeControl().getLeadSelectionPath(); 
						if(selPath!=null && (dItem = (DefaultMutableTreeNode) selPath.getLastPathComponent())!=null){

							if(getTreeCellController().getStateOf(dItem)==0){
								if(dItem.getUserObject() instanceof ReportSet){
									if( ((ReportSet)dItem.getUserObject()).getSelectState() == 2) getTreeCellController().setStateOf(dItem,2);
									else if( ((ReportSet)dItem.getUserObject()).getSelectState() == 1) getTreeCellController().setStateOf(dItem,1);
								}
								else if(dItem.getUserObject() instanceof DataType){
									if( ((DataType)dItem.getUserObject()).getSelectState() == 2) getTreeCellController().setStateOf(dItem,2);
									else if( ((DataType)dItem.getUserObject()).getSelectState() == 1) getTreeCellController().setStateOf(dItem,1);
									
									if(selPath.getPathCount()>1){
										Object dItemP = selPath.getPathComponent(selPath.getPathCount()-2);
										if((dItemP!=null) && (dItemP instanceof DefaultMutableTreeNode) && (getTreeCellController().getStateOf(dItemP)==0)){
											getTreeCellController().setStateOf(dItemP,1);
										}
									}
								}
							}
						}
					}
					
					
					// A partial report set is promoted to full only when each of its child nodes
					// is fully checked and all its IFCIDs, own ones included, are selected;
					// counters are then rederived from the new states.
					for(Enumeration reportSets = ((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration(); reportSets.hasMoreElements();){
						DefaultMutableTreeNode reportTreeNode = (DefaultMutableTreeNode) reportSets.nextElement();
						if(getTreeCellController().getStateOf(reportTreeNode)==1
								&& reportTreeNode.getUserObject() instanceof ReportSet){
							boolean isTrulySelectable = true;
							for(Enumeration childNodes = reportTreeNode.children(); childNodes.hasMoreElements();){
								DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) childNodes.nextElement();
								if(getTreeCellController().getStateOf(childNode)!=2){
									isTrulySelectable = false;
									break;
								}
							}
							
							if( ((ReportSet) reportTreeNode.getUserObject()).getSelectState()!=2) isTrulySelectable = false;
							if(isTrulySelectable){
								getTreeCellController().setStateOf(reportTreeNode,2);
								adjustReferenceCounts();
							}
						}
					}	
				}
				else{
					// Clearing removes the IFCID from every node at once, even when several
					// checked nodes referenced it.
					singleIFCID.clearSelected();
					for(Enumeration selectedNodes = ((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration(); selectedNodes.hasMoreElements();){
						DefaultMutableTreeNode tempObject = (DefaultMutableTreeNode) selectedNodes.nextElement();
						if(getTreeCellController().getStateOf(tempObject)==2){
							if(tempObject.getUserObject() instanceof DataType){
								if(((DataType)tempObject.getUserObject()).contains(singleIFCID)){
									getTreeCellController().setStateOf(tempObject,1);
								}
							}
							else if (tempObject.getUserObject() instanceof ReportSet){
								if(((ReportSet)tempObject.getUserObject()).contains(singleIFCID)){
									getTreeCellController().setStateOf(tempObject,1);
								}
							}
						}
					}
					// Only the show-selected view loses the row on clearing, so only it is
					// rebuilt; the other views keep the row and show the change through
					// repainting.
					if(getShowSelectedRadioButton().isSelected()) getTableModel().updateIFCIDTableContent();
				}		
			}
			
			getTreeCellController().addChangeListener(getHandler());
			getTreeControl().repaint();			
		}
		
		/**
		 * Row highlight comes from the IFCID's counter, so rows selected through the tree appear
		 * highlighted too.
		 */
		public boolean isSelectedIndex(int index) {
			IFCIDEntry referencedIFCID = getTableModel().getIFCIDEntryAt(index);
			if(referencedIFCID!=null) return referencedIFCID.isSelected();
			return false;
		}

		public boolean getValueIsAdjusting() {
			return adjusting;
		}
		
		/**
		 * When a drag ends with anchor and lead on different rows, the whole range between them is
		 * selected; a plain click leaves them equal and was already handled as a toggle.
		 */
		public void setValueIsAdjusting(boolean isAdjusting) {
			adjusting = isAdjusting;
	  	
			if (!adjusting) {
				if (getAnchorSelectionIndex() != getLeadSelectionIndex()) {
					setSelectionInterval(getAnchorSelectionIndex(), getLeadSelectionIndex(),true);
				}
			  	getTableControl().repaint();
			}
		}
	}
	
	/**
	 * Top-level tree node: a named list of DataTypes plus a separate DataType holding the IFCIDs
	 * referenced directly under the report set. Its select state combines both, so a report set's
	 * full state needs its own IFCIDs selected as well.
	 */
	private class ReportSet {
		Vector types = new Vector();
		String name = null;
		boolean needTData = false;
		DataType ownIFCIDs = null;
		
		public ReportSet(String name, boolean needsTDataTag){
			this.name = name;
			this.needTData = needsTDataTag;
			// Takes the report set's tdata flag; never added to types, so it gets no child node in
			// the tree.
			ownIFCIDs = new DataType("~ownIFCIDs~", needTData);
		}
		
		public String getName(){
			return this.name;
		}
		
		public String toString(){
			return getName();
		}
		
		public boolean needsTDataTag() {return needTData;}
			
		public void addType(DataType newType){
			types.addElement(newType);
		}
		
		public void addIFCID(IFCIDEntry reportSetIFCID){
			ownIFCIDs.addIFCID(reportSetIFCID);
		}
		
		public Enumeration getTypes(){
			return types.elements();
		}

		/**
		 * Numbers of getIFCIDs, each number at most once.
		 */
		public int[] getIFCIDArray(){
			int result[] = null;
			Vector entries = new Vector();
			
			for(Enumeration setIFCIDs = getIFCIDs(); setIFCIDs.hasMoreElements();){
				entries.addElement(setIFCIDs.nextElement());
			}

			result = new int[entries.size()];
			for(int i=0; i<entries.size(); i++)result[i] = ((IFCIDEntry)entries.elementAt(i)).getIFCID();
			
			return result;
		}
	
		/**
		 * Own IFCIDs first, then each data type's in order, skipping numbers already collected;
		 * for example own [5] and types [5, 7] and [7, 9] yield 5, 7, 9.
		 */
		public Enumeration getIFCIDs(){
			Vector ifcids = new Vector();
			addIFCIDsToVector(ownIFCIDs, ifcids);
			for(Enumeration dataTypes = types.elements() ; dataTypes.hasMoreElements();){
				DataType dataType = (DataType) dataTypes.nextElement();
				addIFCIDsToVector(dataType, ifcids);
			}
			return ifcids.elements();
		}
		
		/**
		 * Repeats are detected by IFCID number, with one scan of the collected list per entry.
		 */
		private void addIFCIDsToVector(DataType addIFCID, Vector transferVector){
			for(Enumeration dtypeIFCIDs = addIFCID.getIFCIDs(); dtypeIFCIDs.hasMoreElements();){
				IFCIDEntry typeIFCID = (IFCIDEntry) dtypeIFCIDs.nextElement();
				boolean foundCoincidence = false;
				for(int i=0; i<transferVector.size(); i++){
					if(((IFCIDEntry)transferVector.elementAt(i)).getIFCID()== typeIFCID.getIFCID()){
						foundCoincidence = true;
						break;
					}
				}
				if(!foundCoincidence) transferVector.addElement(typeIFCID);
			}
		}
		
		/**
		 * True if the entry is an own IFCID or belongs to any data type. owns checks own IFCIDs
		 * only, which adjustReferenceCounts uses for report sets so an IFCID of a checked data
		 * type is not counted again for its report set.
		 */
		public boolean contains(IFCIDEntry checkIFCID){
			if(ownIFCIDs.contains(checkIFCID)) return true;
			for(Enumeration dataTypes = types.elements() ; dataTypes.hasMoreElements();){
				DataType dataType = (DataType) dataTypes.nextElement();
				if(dataType.contains(checkIFCID)) return true;
			}
			return false;
		}
		
		public boolean owns (IFCIDEntry checkIFCID){
			return ownIFCIDs.contains(checkIFCID);
		}
		
		/**
		 * Determines whether none, one or all contained IFCIDs are selected by the user.
		 * 
		 * */
		
		public int getSelectState(){
			// Each part, own IFCIDs if any and every data type, is classified 0, 1 or 2 and
			// merged: a part with a selection sets someSelected, a part that is not full clears
			// allSelected. Example: own IFCIDs all selected plus one data type with none selected
			// give 1. An empty data type counts as 0 and so prevents state 2; a report set with no
			// parts gives 0.
			boolean someSelected = false, allSelected = true;
			
			if(!ownIFCIDs.isEmpty()){
				switch(ownIFCIDs.getSelectState()){
					case 2:	{
																	someSelected = true;
																	break;
																}
					case 0:{ 
																	allSelected = false;
																	break;
																}
					case 1:{
																			allSelected = false;
																			someSelected = true;
																			break;
																		}
				}
			}
			
			DataType dtype = null;
			for(Enumeration dataTypes = types.elements(); dataTypes.hasMoreElements();){
				dtype = (DataType) dataTypes.nextElement();
				switch(dtype.getSelectState()){
					case 2:	{
																	someSelected = true;
																	break;
																}
					case 0:{ 
																	allSelected = false;
																	break;
																}
					case 1:{
																			allSelected = false;
																			someSelected = true;
																			break;
																		}
				}
			}		
			if(!someSelected)  return 0;
			else if(allSelected) return 2;
			else return 1;
		}
		
		/**
		 * True when at least one own IFCID is selected; false when the report set has no own
		 * IFCIDs.
		 */
		public boolean hasSelectedIFCIDs(){
			if(ownIFCIDs.getSelectState()==0)return false;
			return true;	
		}
		
		public void incrementOwnSelectionCounters(){
			ownIFCIDs.incrementSelectionCounters();
		}
		
		public void decrementOwnSelectionCounters(){
			ownIFCIDs.decrementSelectionCounters();
		}
		
	}
	
	/**
	 * Localized texts for the heading labels, radio buttons and column headers, loaded once when
	 * the class is initialized.
	 */
	private static ResourceBundle resNLSB1 = null;	

	static{
		resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	}

	private IFCIDTableModel tableModel = null;
	private JPanel              ivjCategoryButtonPanel = null;
	private JTextField          ivjCategoryField = null;
	private JSplitPane          ivjControlPane = null;
	private JPanel              ivjRadioButtonPanel = null;
	private JPanel              ivjRightPanel = null;
	private JRadioButton        ivjShowIFCIDsOfRadioButton = null;
	private JRadioButton        ivjShowSelectedDataRadioButton = null;
	private JRadioButton        ivjShowSelectedRadioButton = null;
	private JScrollPane     ivjTableScrollPane = null;
	private JTree           ivjTreeControl = null;
	private JScrollPane     ivjTreeScrollPane = null;
	private JLabel              ivjRadioButtonsHeading = null;
	
	/**
	 * Holds the checkbox state of each tree node and serves as the tree's renderer and editor.
	 */
	private TriStateTreeCellController treeCellController = null;
	/**
	 * Maps each IFCID number, as Integer, to its shared IFCIDEntry; every tree object and table
	 * row refers to entries from here.
	 */
	private java.util.Hashtable ifcidTable = null;
	/**
	 * ReportSet objects in descriptor order, from which the tree is built.
	 */
	private java.util.Vector reportSetList = null;
	
	private CustomEventHandler handler = null;
	private javax.swing.JTable ivjTableControl = null;
	private JLabel ivjCentralLabel = null;
	private JLabel dataCategoryHeadLbl = null;
	/**
	 * Read by restoreValues and written by applyChanges; while null, both do nothing.
	 */
	private CRDConfiguration linkedConfiguration = null;
	private String helpIDVal = null;

	/**
	 * Builds the widgets; report sets appear in the tree only after setDescriptorElement.
	 */
	public SelectIFCIDPanel() {
		super();
		initialize();
	}

    /**
     * Builds the widgets and applies the configuration's stored values; the tree has no report
     * sets yet, so setDescriptorElement applies them again once it builds the nodes.
     */
    public SelectIFCIDPanel(CRDConfiguration pageObject) {
        super();
        initialize();
        setConfigurationObject(pageObject);
    }
	/**
	 * Rederives each selected IFCID's counter as the number of checked or partial tree nodes
	 * referring to it: data type nodes containing it and report set nodes owning it directly.
	 * Example: an entry in one checked data type and owned by another checked report set gets 2. A
	 * selected entry no checked node refers to, such as one chosen by clicking its row, keeps 1;
	 * unselected entries stay 0.
	 */
	private void adjustReferenceCounts(){
		for(Enumeration iftTable = getInnerIFCIDTable().elements(); iftTable.hasMoreElements();){
			IFCIDEntry singleIFCIDElement = (IFCIDEntry) iftTable.nextElement();		
			int countReferences = 0;
			if(singleIFCIDElement.isSelected()){
				for(Enumeration reportSets = ((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration(); reportSets.hasMoreElements();){
					DefaultMutableTreeNode nextNode = (DefaultMutableTreeNode) reportSets.nextElement();
					if(getTreeCellController().getStateOf(nextNode)!=0){
						if(nextNode.getUserObject() instanceof DataType){
							if( ((DataType)nextNode.getUserObject()).contains(singleIFCIDElement)) countReferences++;
						}
						else if (nextNode.getUserObject() instanceof ReportSet){
							if( ((ReportSet)nextNode.getUserObject()).owns(singleIFCIDElement)) countReferences++;
						}
					}
				}
				singleIFCIDElement.setSelectedCounter(countReferences>0?countReferences:1);
			}
		}		
	}

	/**
	 * Unchecks every tree node and resets every counter to zero; the table is not rebuilt here.
	 */
	public void clearvalue()
	{
			for(Enumeration reportSets = ((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration(); reportSets.hasMoreElements();){
				getTreeCellController().setStateOf(reportSets.nextElement(),0);
			}
			for(Enumeration ifcidList = getInnerIFCIDTable().elements(); ifcidList.hasMoreElements();){
				((IFCIDEntry)ifcidList.nextElement()).clearSelected();
			}
	}

	/**
	 * Walks the tree in post-order and encodes each checked or partial node as a string, then
	 * hands the report-set strings, the data-type strings and the selected IFCID numbers to the
	 * configuration's data groups in one setValues call.
	 */
	public boolean applyChanges() {
		boolean result = false; 
		if(linkedConfiguration!=null){
			java.util.Vector reportSetVector = new java.util.Vector();
			java.util.Vector typeVector = new java.util.Vector();
			
			DefaultMutableTreeNode rNode = null;
			DefaultMutableTreeNode tNode = null;
			
			for(Enumeration reportSets = ((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration(); reportSets.hasMoreElements();){
				DefaultMutableTreeNode nextNode = (DefaultMutableTreeNode) reportSets.nextElement();
				if(getTreeCellController().getStateOf(nextNode)!=0){
					if(nextNode.getUserObject() instanceof ReportSet){
						// (F) marks fully and (P) partially checked nodes; restoreValues reads the
						// letter at index 1 and the name from index 3.
						String addValue = getTreeCellController().getStateOf(nextNode) == 2 ? "(F)" : "(P)";
						reportSetVector.addElement(addValue + nextNode.toString().trim());
					}
					else if (nextNode.getUserObject() instanceof DataType){
						DefaultMutableTreeNode pNode = (DefaultMutableTreeNode) nextNode.getParent();
						if(pNode!=null){
							String addValue = getTreeCellController().getStateOf(nextNode) == 2 ? "(F)" : "(P)";
							// Data types are keyed by report set name and type name joined by ~$~,
							// for example (P)Accounting~$~General.
							typeVector.addElement(addValue + pNode.toString().trim() + "~$~" + nextNode.toString().trim());
						}
					}
					}
				}
			
			String[] helpVector = new String[reportSetVector.size()];
			for(int i=0; i<reportSetVector.size(); i++){
				helpVector[i] = (String) reportSetVector.elementAt(i);
			}
			reportSetVector.removeAllElements();
			
			String[] typeArray = new String[typeVector.size()];
			for(int i=0; i<typeVector.size(); i++){
				typeArray[i] = (String) typeVector.elementAt(i);
			}
			typeVector.removeAllElements();
			
			// The selected numbers include IFCIDs chosen only by clicking table rows.
			linkedConfiguration.getDataGroups().setValues(helpVector, typeArray, getSelectedIFCIDs());
			// True only when at least one report set node is checked or partial; with no linked
			// configuration the result is false.
			if(helpVector.length==0) result = false;
			else
			result = true;
		}
		return result;
	}
	/**
	 * Return the CategoryButtonPanel property value.
	 * @return JPanel
	 */
	private JPanel getCategoryButtonPanel() {
		
		// Created on first call: a row holding the show-IFCIDs-of radio button and the read-only
		// field naming the tree node whose IFCIDs are listed. The getCategoryButtonPanel calls
		// inside return the panel just assigned.
		if (ivjCategoryButtonPanel == null) {
			try {
				ivjCategoryButtonPanel = new JPanel();
				ivjCategoryButtonPanel.setName("CategoryButtonPanel");
				ivjCategoryButtonPanel.setPreferredSize(new java.awt.Dimension(89, 35));
				ivjCategoryButtonPanel.setLayout(new java.awt.GridBagLayout());
				ivjCategoryButtonPanel.setMinimumSize(new java.awt.Dimension(89, 35));
				java.awt.GridBagConstraints constraintsCategoryButtonPanel = new GridBagConstraints();
				constraintsCategoryButtonPanel.gridx = 0; constraintsCategoryButtonPanel.gridy = 0;
				constraintsCategoryButtonPanel.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCategoryButtonPanel.ipady = -3;
				getCategoryButtonPanel().add(getShowIFCIDsOfRadioButton(), constraintsCategoryButtonPanel);

				GridBagConstraints constraintsCategoryField = new GridBagConstraints();
				constraintsCategoryField.gridx = 1; constraintsCategoryField.gridy = 0;
				constraintsCategoryField.fill = GridBagConstraints.HORIZONTAL;
				constraintsCategoryField.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCategoryField.weightx = 1.0;
				constraintsCategoryField.weighty = 1.0;
				constraintsCategoryField.insets = new Insets(-3,0,-3,0);
				getCategoryButtonPanel().add(getCategoryField(), constraintsCategoryField);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCategoryButtonPanel;
	}
	/**
	 * Return the CategoryField property value.
	 * @return javax.swing.JTextField
	 */
	
	private javax.swing.JTextField getCategoryField() {
		// Read-only; the handler writes the selected node's name here and enables the field only
		// in the show-IFCIDs-of view.
		if (ivjCategoryField == null) {
			try {
				ivjCategoryField = new javax.swing.JTextField();
				ivjCategoryField.setName("CategoryField");
				ivjCategoryField.setBackground(java.awt.Color.white);
				ivjCategoryField.setEditable(false);
				ivjCategoryField.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCategoryField;
	}
	/**
	 * Return the CentralLabel property value.
	 * @return JLabel
	 */
	private JLabel getCentralLabel() {
		
		if (ivjCentralLabel == null) {
			try {
				ivjCentralLabel = new JLabel();
				ivjCentralLabel.setName("CentralLabel");
				ivjCentralLabel.setText("Current data option:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCentralLabel;
	}
	/**
	 * Return the DatCategoryHeadLbl property value.
	 * @return JLabel
	 */
	private JLabel getDatCategoryHeadLbl() {
		if (dataCategoryHeadLbl == null) {
			try {
				dataCategoryHeadLbl = new JLabel();
				dataCategoryHeadLbl.setName("DataCategoryLbl");
				dataCategoryHeadLbl.setText(resNLSB1.getString("CRD_CONFIG_PWH_IFCID_DATALBL"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return dataCategoryHeadLbl;
	}
	/**
	 * Gets the linked configuration object.
	 * @return The linked configuration object.
	 * @see #setConfigurationObject
	 */
	
	public CRDConfiguration getConfigurationObject() {
		return linkedConfiguration;
	}
	/**
	 * Returns one of two codes depending on whether any IFCID is selected, the same test
	 * isConsistent uses.
	 */
	public int getConsistentErr() {
		
		if (getSelectedIFCIDs().length > 0) {
			return 9;
		}
		
		return 26;
	}
	/**
	 * Return the ControlPane property value.
	 * @return JSplitPane
	 */
	private JSplitPane getControlPane() {
		// Tree on the left, radio buttons and table on the right, with the divider 200 pixels from
		// the left edge.
		if (ivjControlPane == null) {
			try {
				ivjControlPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
				ivjControlPane.setName("ControlPane");
				ivjControlPane.setLastDividerLocation(2);
				ivjControlPane.setDividerLocation(200);
				getControlPane().add(getRightPanel(), "right");
				getControlPane().add(getTreeScrollPane(), "left");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjControlPane;
	}
	/**
	 * One shared handler: the remove and addChangeListener pairs in this class depend on detaching
	 * exactly the instance that was registered.
	 */
	private CustomEventHandler getHandler(){
		if(handler==null) handler = new CustomEventHandler();
		return handler;
	}

	/**
	 * Created on first use; convertIFCIDList clears and refills it.
	 */
	private java.util.Hashtable getInnerIFCIDTable(){
		if(ifcidTable == null) ifcidTable = new java.util.Hashtable();
		return ifcidTable;
	}
	
	/**
	 * Return the RadioButtonPanel property value.
	 * @return JPanel
	 */
	private JPanel getRadioButtonPanel() {
		// Heading and the three filter choices stacked in rows 0 to 3; the ButtonGroup makes the
		// buttons mutually exclusive, and the selected-data button starts selected.
		if (ivjRadioButtonPanel == null) {
			try {
				ivjRadioButtonPanel = new JPanel();
				ivjRadioButtonPanel.setName("RadioButtonPanel");
				ivjRadioButtonPanel.setPreferredSize(new Dimension(218, 112));
				ivjRadioButtonPanel.setLayout(new GridBagLayout());
				ivjRadioButtonPanel.setMinimumSize(new Dimension(218, 112));
				java.awt.GridBagConstraints constraintsRadioButtonHeading = new GridBagConstraints();
				constraintsRadioButtonHeading.gridx = 0; constraintsRadioButtonHeading.gridy = 0;
				constraintsRadioButtonHeading.anchor = java.awt.GridBagConstraints.SOUTHWEST;
				constraintsRadioButtonHeading.weighty = 1.0;
				getRadioButtonPanel().add(getRadioButtonsHeading(), constraintsRadioButtonHeading);

				GridBagConstraints constraintsShowSelectedDataRadioButton = new GridBagConstraints();
				constraintsShowSelectedDataRadioButton.gridx = 0; constraintsShowSelectedDataRadioButton.gridy = 1;
				constraintsShowSelectedDataRadioButton.anchor = GridBagConstraints.SOUTHWEST;
				constraintsShowSelectedDataRadioButton.weighty = 0.1;
				constraintsShowSelectedDataRadioButton.ipady = -3;
				constraintsShowSelectedDataRadioButton.insets = new Insets(3,0,0,0);
				getRadioButtonPanel().add(getShowSelectedDataRadioButton(), constraintsShowSelectedDataRadioButton);

				GridBagConstraints constraintsRadioButton = new GridBagConstraints();
				constraintsRadioButton.gridx = 0; constraintsRadioButton.gridy = 2;
				constraintsRadioButton.anchor = java.awt.GridBagConstraints.WEST;
				constraintsRadioButton.weighty = 0.1;
				constraintsRadioButton.ipady = -3;
				constraintsRadioButton.insets = new Insets(3,0,0,0);
				getRadioButtonPanel().add(getShowSelectedRadioButton(), constraintsRadioButton);

				java.awt.GridBagConstraints constraintsCategoryButtonPanel = new GridBagConstraints();
				constraintsCategoryButtonPanel.gridx = 0; constraintsCategoryButtonPanel.gridy = 3;
				constraintsCategoryButtonPanel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCategoryButtonPanel.weightx = 0.1;
				constraintsCategoryButtonPanel.weighty = 0.1;
				constraintsCategoryButtonPanel.insets = new java.awt.Insets(-5, 0, -5, 0);
				getRadioButtonPanel().add(getCategoryButtonPanel(), constraintsCategoryButtonPanel);
				
				
				javax.swing.ButtonGroup gRadioButtons = new javax.swing.ButtonGroup();
				gRadioButtons.add(getShowSelectedDataRadioButton());
				gRadioButtons.add(getShowSelectedRadioButton());
				gRadioButtons.add(getShowIFCIDsOfRadioButton());

				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRadioButtonPanel;
	}
	/**
	 * Return the RadioButtonsHeading property value.
	 * @return javax.swing.JLabel
	 */
	
	private JLabel getRadioButtonsHeading() {
		if (ivjRadioButtonsHeading == null) {
			try {
				ivjRadioButtonsHeading = new JLabel();
				ivjRadioButtonsHeading.setName("RadioButtonsHeading");
				ivjRadioButtonsHeading.setText(resNLSB1.getString("RadioButtonsHeading_text"));
				ivjRadioButtonsHeading.setForeground(SystemColor.controlText);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRadioButtonsHeading;
	}
	/**
	 * Created on first use and filled by convertTypesToTree, which appends to it.
	 */
	private java.util.Vector getReportSetList(){
		if(reportSetList==null) reportSetList = new java.util.Vector();
		return reportSetList;		
	}
	/**
	 * Return the RightPanel property value.
	 * @return JPanel
	 */
	private JPanel getRightPanel() {
		
		// Radio buttons on top stretched only in width, table below taking all remaining space.
		if (ivjRightPanel == null) {
			try {
				ivjRightPanel = new JPanel();
				ivjRightPanel.setName("RightPanel");
				ivjRightPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
				ivjRightPanel.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsRadioButtonPanel = new GridBagConstraints();
				constraintsRadioButtonPanel.gridx = 0; constraintsRadioButtonPanel.gridy = 0;
				constraintsRadioButtonPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsRadioButtonPanel.weightx = 1.0;
				getRightPanel().add(getRadioButtonPanel(), constraintsRadioButtonPanel);

				java.awt.GridBagConstraints constraintsTableScrollPane = new GridBagConstraints();
				constraintsTableScrollPane.gridx = 0; constraintsTableScrollPane.gridy = 1;
				constraintsTableScrollPane.fill = java.awt.GridBagConstraints.BOTH;
				constraintsTableScrollPane.weightx = 1.0;
				constraintsTableScrollPane.weighty = 1.0;
				getRightPanel().add(getTableScrollPane(), constraintsTableScrollPane);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRightPanel;
	}
	/**
	 * Returns the numbers of all selected IFCIDs.
	 * @return int[]
	 */
	public int[] getSelectedIFCIDs() {
		// Collects entries with a counter above zero and returns their numbers in reverse of the
		// Hashtable's enumeration order, which Hashtable does not define, so callers cannot rely
		// on the order. With nothing selected the array is empty.
		Vector selectedEntries = new Vector();
		
		for(Enumeration keyList = getInnerIFCIDTable().elements(); keyList.hasMoreElements();){
			IFCIDEntry listItem = (IFCIDEntry) keyList.nextElement();
			if(listItem.isSelected()) selectedEntries.addElement(listItem);
		}
		
		int result[] = new int[selectedEntries.size()];
		for(int i=0; i<selectedEntries.size(); i++) result[i] = ((IFCIDEntry)selectedEntries.elementAt(selectedEntries.size()-i-1)).getIFCID();

		return result;
	}
	/**
	 * Return the ShowIFCIDsOfRadioButton property value.
	 * @return javax.swing.JRadioButton
	 */
	
	private JRadioButton getShowIFCIDsOfRadioButton() {
		if (ivjShowIFCIDsOfRadioButton == null) {
			try {
				ivjShowIFCIDsOfRadioButton = new JRadioButton();
				ivjShowIFCIDsOfRadioButton.setName("ShowIFCIDsOfRadioButton");
				ivjShowIFCIDsOfRadioButton.setText(resNLSB1.getString("ShowIFCIDsOfRadioButton_label"));
				
				// The shared handler refreshes the table and sets the category field's enabled
				// state whenever this button is chosen.
				ivjShowIFCIDsOfRadioButton.addActionListener(getHandler());
				ivjShowIFCIDsOfRadioButton.setMnemonic(java.awt.event.KeyEvent.VK_O);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjShowIFCIDsOfRadioButton;
	}
	/**
	 * Return the ShowSelectedDataRadioButton property value.
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getShowSelectedDataRadioButton() {
		
		if (ivjShowSelectedDataRadioButton == null) {
			try {
				ivjShowSelectedDataRadioButton = new JRadioButton();
				ivjShowSelectedDataRadioButton.setName("ShowSelectedDataRadioButton");
				// The selected-data view is the initial filter.
				ivjShowSelectedDataRadioButton.setSelected(true);
				ivjShowSelectedDataRadioButton.setText(resNLSB1.getString("ShowSelectedDataRadioButton_label"));
				
				ivjShowSelectedDataRadioButton.addActionListener(getHandler());
				ivjShowSelectedDataRadioButton.setMnemonic(java.awt.event.KeyEvent.VK_I);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjShowSelectedDataRadioButton;
	}
	/**
	 * Return the ShowSelectedRadioButton property value.
	 * @return javax.swing.JRadioButton
	 */
	
	private JRadioButton getShowSelectedRadioButton() {
		if (ivjShowSelectedRadioButton == null) {
			try {
				ivjShowSelectedRadioButton = new JRadioButton();
				ivjShowSelectedRadioButton.setName("ShowSelectedRadioButton");
				ivjShowSelectedRadioButton.setText(resNLSB1.getString("crdIPanelRbIO"));
				
				ivjShowSelectedRadioButton.addActionListener(getHandler());
				ivjShowSelectedRadioButton.setMnemonic(java.awt.event.KeyEvent.VK_S);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjShowSelectedRadioButton;
	}
	/**
	 * Return the TableControl property value.
	 * @return javax.swing.JTable
	 */
	private JTable getTableControl() {
		// The model is set before the column widths because the two columns are created from the
		// model. Header clicks go to the handler for sorting, and the custom selection model turns
		// row clicks into IFCID toggles.
		if (ivjTableControl == null) {
			try {
				ivjTableControl = new JTable();
				ivjTableControl.setName("TableControl");
				getTableScrollPane().setColumnHeaderView(ivjTableControl.getTableHeader());
				getTableScrollPane().getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
				ivjTableControl.setModel(getTableModel());
				ivjTableControl.setCellSelectionEnabled(false);
				ivjTableControl.setDoubleBuffered(false);
				ivjTableControl.setComponentOrientation(java.awt.ComponentOrientation.UNKNOWN);
				ivjTableControl.setBounds(0, 0, 200, 200);
				ivjTableControl.setRowSelectionAllowed(true);
				ivjTableControl.setRequestFocusEnabled(false);
				ivjTableControl.getColumnModel().getColumn(0).setPreferredWidth(50);
				ivjTableControl.getColumnModel().getColumn(1).setPreferredWidth(230);
				ivjTableControl.getTableHeader().addMouseListener(getHandler());
				ivjTableControl.setSelectionModel(new IFCIDTableSelectionModel());

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableControl;
	}
	private IFCIDTableModel getTableModel(){
		if (tableModel == null)
		  tableModel = new IFCIDTableModel();
	  	return tableModel;
	}
	/**
	 * Return the TableScrollPane property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScrollPane() {
		if (ivjTableScrollPane == null) {
			try {
				ivjTableScrollPane = new JScrollPane();
				ivjTableScrollPane.setName("TableScrollPane");
								// Both scroll bars are always shown.
								ivjTableScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				ivjTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjTableScrollPane.setPreferredSize(new Dimension(300, 418));
				ivjTableScrollPane.setDoubleBuffered(true);
				getTableScrollPane().setViewportView(getTableControl());

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableScrollPane;
	}
	
	/*
	 * Node states used with the controller: 0 = unselected,
	 * 1 = partially selected, 2 = fully selected.
	 */
	private TriStateTreeCellController getTreeCellController(){
		if(treeCellController==null)
		  treeCellController = new TriStateTreeCellController("ReportSets");
		return treeCellController;
	}
	
	/**
	 * Return the TreeControl property value.
	 * @return javax.swing.JTree
	 */
	
	private JTree getTreeControl() {
		// The root is hidden so report sets appear as top-level nodes. The tree is editable so the
		// tri-state controller, installed as editor, can take checkbox clicks, which reach the
		// handler as change events, while selection events update the category field and the
		// table.
		if (ivjTreeControl == null) {
			try {
				ivjTreeControl = new JTree();
				ivjTreeControl.setName("TreeControl");
				ivjTreeControl.setCellEditor(getTreeCellController());
				ivjTreeControl.setCellRenderer(getTreeCellController());
				ivjTreeControl.setDoubleBuffered(true);
				ivjTreeControl.setShowsRootHandles(true);
				ivjTreeControl.setBounds(0, 0, 78, 355);
				ivjTreeControl.setRootVisible(false);
				ivjTreeControl.setEditable(true);
				ivjTreeControl.addTreeSelectionListener(getHandler());
				getTreeCellController().addChangeListener(getHandler());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTreeControl;
	}
	
	/**
	 * Return the TreeScrollPane property value.
	 * @return javax.swing.JScrollPane
	 */
	
	private JScrollPane getTreeScrollPane() {
		if (ivjTreeScrollPane == null) {
			try {
				ivjTreeScrollPane = new JScrollPane();
				ivjTreeScrollPane.setName("TreeScrollPane");
				ivjTreeScrollPane.getAccessibleContext().setAccessibleName("CRD_SelectIFCID_TreeScrollPane");
				ivjTreeScrollPane.getAccessibleContext().setAccessibleDescription("CRD_SelectIFCID_Tree");
				
				getTreeScrollPane().setViewportView(getTreeControl());
				getTreeControl().setSize(getTreeScrollPane().getSize());

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTreeScrollPane;
	}
	/**
	 * Prints uncaught exceptions to stdout.
	 */
	private void handleException(Throwable exception) {
			exception.printStackTrace(System.out);
	}
	
	/**
	 * Initialize the class.
	 */
	
	private void initialize() {
		// Three rows: a fixed label, the localized data heading and the split pane, which alone
		// grows with the panel.
		try {
			setName("CRDIFCIDPanel");
			setLayout(new GridBagLayout());
			setBackground(SystemColor.control);
			setSize(516, 357);
			
			java.awt.GridBagConstraints constraintsCentralLabel = new GridBagConstraints();
			constraintsCentralLabel.gridx = 0; constraintsCentralLabel.gridy = 0;
			constraintsCentralLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCentralLabel.ipady = 6;
			constraintsCentralLabel.insets = new Insets(10,10,4,4);
			add(getCentralLabel(), constraintsCentralLabel);

			java.awt.GridBagConstraints constraintsDatCategoryHeadLbl = new GridBagConstraints();
			constraintsDatCategoryHeadLbl.gridx = 0; constraintsDatCategoryHeadLbl.gridy = 1;
			constraintsDatCategoryHeadLbl.anchor = java.awt.GridBagConstraints.WEST;
			constraintsDatCategoryHeadLbl.ipady = 6;
			constraintsDatCategoryHeadLbl.insets = new Insets(5,10,4,4);
			add(getDatCategoryHeadLbl(), constraintsDatCategoryHeadLbl);

			java.awt.GridBagConstraints constraintsControlPane = new GridBagConstraints();
			constraintsControlPane.gridx = 0; constraintsControlPane.gridy = 2;
			constraintsControlPane.fill = java.awt.GridBagConstraints.BOTH;
			constraintsControlPane.weightx = 1.0;
			constraintsControlPane.weighty = 1.0;
			constraintsControlPane.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getControlPane(), constraintsControlPane);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		
	}
	
	/**
	 * Valid when at least one IFCID is selected, whether through the tree or by clicking rows.
	 */
	public boolean isConsistent() {
		
		if(getSelectedIFCIDs().length>0) return true;	
		return false;
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	
	public static void main(java.lang.String[] args) {
		// Shows the bare panel in a frame for a visual check; closing the window exits the JVM.
		try {
			javax.swing.JFrame ivjTestFrame = new javax.swing.JFrame();
			SelectIFCIDPanel panel = new SelectIFCIDPanel();
			ivjTestFrame.setContentPane(panel);
			ivjTestFrame.setSize(panel.getSize());

			ivjTestFrame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			ivjTestFrame.setVisible(true); 
			java.awt.Insets insets = ivjTestFrame.getInsets();
			// Once the frame is shown its insets are known, so the frame is enlarged by them to
			// give the content the panel's full size.
			ivjTestFrame.setSize(ivjTestFrame.getWidth() + insets.left + insets.right, ivjTestFrame.getHeight() + insets.top + insets.bottom);
			ivjTestFrame.setVisible(true);
		} catch (Throwable exception) {
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * True when any checked or partial report set or data type node carries the tdata flag from
	 * the descriptor.
	 */
	public boolean needsTDataTag(){
		for(Enumeration reportSets = ((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration(); reportSets.hasMoreElements();){
			DefaultMutableTreeNode nextNode = (DefaultMutableTreeNode) reportSets.nextElement();
			if(getTreeCellController().getStateOf(nextNode)!=0){
				if(nextNode.getUserObject() instanceof ReportSet){
					if(((ReportSet) nextNode.getUserObject()).needsTDataTag()) return true;
				}
				else if (nextNode.getUserObject() instanceof DataType){
					if(((DataType) nextNode.getUserObject()).needsTDataTag()) return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Reloads original values.
	 */
	
	public void restoreValues(){
		// Rebuilds tree states and counters from the linked configuration, then refreshes tree and
		// table; with no configuration nothing changes.
		if(linkedConfiguration!=null){
			String[] configReportSets = linkedConfiguration.getDataGroups().getReportSets();
			String[] configDataTypes = linkedConfiguration.getDataGroups().getDataTypes();
			int[] configIFCIDs = linkedConfiguration.getDataGroups().getIFCIDs();

			// Every node starts unchecked, so only states named in the configuration remain.
			for(Enumeration ss = ((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration(); ss.hasMoreElements();){
				getTreeCellController().setStateOf(ss.nextElement(),0);
			}
			
			
			for(Enumeration reportSets = ((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration(); reportSets.hasMoreElements();){
				DefaultMutableTreeNode nextNode = (DefaultMutableTreeNode) reportSets.nextElement();
			
				// Report set entries look like (F)Name: the letter at index 1 gives the state and
				// the text from index 3, trimmed, is compared with the node name in upper case, so
				// (P)Accounting marks a report set named accounting in any case as partial.
				// Entries of three characters or fewer are skipped; every entry is checked, so a
				// later match overrides an earlier one.
				if(nextNode.getUserObject() instanceof ReportSet){
					String candCompareProp = NLSUtilities.toUpperCase(nextNode.toString().trim());
					for(int i=0; i<configReportSets.length; i++){
						if(configReportSets[i].length()>3){
							String rSetName = NLSUtilities.toUpperCase(configReportSets[i].substring(3).trim());
							if(candCompareProp.equals(rSetName)){
								if(configReportSets[i].charAt(1)=='F' || configReportSets[i].charAt(1)=='f'){
									getTreeCellController().setStateOf(nextNode,2);
								}
								else if(configReportSets[i].charAt(1)=='P' || configReportSets[i].charAt(1)=='p'){
									getTreeCellController().setStateOf(nextNode,1);
								}
							}
						}
					}
					
				}
				else{
					// Any other node is matched as a data type under the key
					// ParentName~$~TypeName; the root has no parent and is skipped. The first
					// matching entry with F or P wins.
					DefaultMutableTreeNode parentTypeNode = (DefaultMutableTreeNode)nextNode.getParent();
					if(parentTypeNode!=null){
						String candCompareProp = NLSUtilities.toUpperCase(parentTypeNode.toString().trim()) + "~$~" + NLSUtilities.toUpperCase(nextNode.toString().trim());
						
						for(int i=0; i<configDataTypes.length; i++){
							if(configDataTypes[i].length()>3){
								String dTypeName = NLSUtilities.toUpperCase(configDataTypes[i].substring(3).trim());
						
								if(candCompareProp.equals(dTypeName)){
									if(configDataTypes[i].charAt(1)=='F' || configDataTypes[i].charAt(1)=='f'){
										getTreeCellController().setStateOf(nextNode,2);
										break;
									}
									else if(configDataTypes[i].charAt(1)=='P' || configDataTypes[i].charAt(1)=='p'){
										getTreeCellController().setStateOf(nextNode,1);
										break;
									}					
								}
							}
						}	
					}
				}
			}
			
			// Counters restart from zero and each stored number adds one; numbers missing from the
			// IFCID table are ignored. adjustReferenceCounts then replaces the counts of selected
			// entries with the number of checked nodes referring to them.
			for(Enumeration iftTable = getInnerIFCIDTable().elements(); iftTable.hasMoreElements();){
				((IFCIDEntry) iftTable.nextElement()).clearSelected();
			}
			
			for(int i=0; i<configIFCIDs.length; i++){
				IFCIDEntry singleIFCIDElement = (IFCIDEntry) getInnerIFCIDTable().get(new Integer(configIFCIDs[i]));
				if(singleIFCIDElement!=null) singleIFCIDElement.incrementSelected();
			}
			adjustReferenceCounts();
 			getTreeControl().repaint();
 			

			getTableModel().updateIFCIDTableContent();
			
		}
		
	}
	/**
	 * Recurses into containers and enables or disables only components without children; a
	 * container with children keeps its own enabled flag, and components that are not Containers
	 * are left alone.
	 */
	private void setCompEnabled(Component[] comps, boolean enabled){
		for (int i = 0; i < comps.length; i++){
			if (comps[i] instanceof Container){
				Component[] subC = ((Container)comps[i]).getComponents();
                if (subC.length > 0 )
                    setCompEnabled(subC, enabled);
                else
					comps[i].setEnabled(enabled);
			}
		}
	}
	/**
	 * Disables/enables the data panel.
	 */
	public void setDataPnlEnabled(boolean enabled){
		// Applies setCompEnabled to the children of each top-level component; a top-level
		// component is switched itself only when it has no children or is not a Container.
		Component[] cs = getComponents();
		for (int i =0; i < cs.length;i++){
			if (cs[i] instanceof Container){
				Component[] comps = ((Container)cs[i]).getComponents();
				if (comps.length > 0 )
					setCompEnabled(comps, enabled);
				else
					cs[i].setEnabled(enabled);
			}
			else {
				cs[i].setEnabled(enabled);
			}
		}
	}
	/**
	 * Sets the linked CRDConfiguration object and loads
	 * the original values.
	 */
	public void setConfigurationObject(CRDConfiguration newConfigurationObject) {
		// Storing first matters because restoreValues does nothing while the configuration is
		// null.
		linkedConfiguration = newConfigurationObject;
		restoreValues();
	}
	/**
	 * Builds the IFCID list and the report set tree from the descriptor element.
	 */
	
	public void setDescriptorElement(Element newData) {
		// Order matters: the IFCID table must exist before report sets resolve their references,
		// the tree model is built from the resulting report sets with one child per data type, the
		// table model then copies and sorts the entries, and restoreValues finally applies the
		// linked configuration to the new nodes. The root node has no user object and is not
		// shown.
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
		DataDescriptor dTree = new DataDescriptor(newData);
		dTree.convertIFCIDList();
		dTree.convertTypesToTree();
		for(Enumeration rlist = getReportSetList().elements(); rlist.hasMoreElements();){
			ReportSet nextReportSet = (ReportSet) rlist.nextElement();
			DefaultMutableTreeNode rSNode = new DefaultMutableTreeNode(nextReportSet);
			for(Enumeration typeList = nextReportSet.getTypes(); typeList.hasMoreElements();){
				DataType nextDataType = (DataType) typeList.nextElement();
				DefaultMutableTreeNode dTNode = new DefaultMutableTreeNode(nextDataType);
				rSNode.add(dTNode);
			}
			rootNode.add(rSNode);
		}
		
		getTreeControl().setModel(new DefaultTreeModel(rootNode));
		getTableModel().updateIFCIDData();
		restoreValues();
	}

	public void setFocusToError(int errorCode) {
	}
}
