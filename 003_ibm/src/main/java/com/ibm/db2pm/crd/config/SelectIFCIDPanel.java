/*
 * A Swing configuration panel lets the user pick IFCIDs either directly in a sortable two-column
 * table or by checking report sets and their data types in a tri-state tree. setDescriptorElement
 * parses a descriptor element into a shared hashtable of IFCIDEntry objects and a list of
 * ReportSet objects with DataType children, builds the tree from them and fills the table model.
 * Each IFCIDEntry carries a selection counter that tree checks and table clicks raise and lower,
 * and after tree changes adjustReferenceCounts recomputes those counters from the checked nodes.
 * restoreValues loads a linked CRDConfiguration's stored states and IFCID numbers into the tree
 * and counters, and applyChanges writes them back as prefixed name strings plus the selected IFCID
 * numbers. The table's filter methods walk a sorted vector that only updateIFCIDData builds, so
 * setDescriptorElement is the call that makes the table usable.
 */
package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.tree.TriStateTreeCellController;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This Panel is a ConfigurationPanel and allows to make the
 * IFCID selection.
 * <p>
 * It represents the IFCIDs as a sortable table and uses a
 * tristate tree of report sets and data types to compile
 * the selection.
 */
public class SelectIFCIDPanel extends JPanel implements ConfigurationPanel, CRDConst
{
	// INNER CLASSES

	/**
	 * This class is used as selection model for the
	 * IFCID table, which has some unique features.
	 */
	private class IFCIDTableSelectionModel extends DefaultListSelectionModel
	{
		/**
		 * Local copy of the adjusting flag; while it is true a drag is still in progress, and
		 * setValueIsAdjusting(false) uses the final anchor and lead to select the dragged range.
		 */
		private boolean adjusting = false;

		IFCIDTableSelectionModel()
		{
			super();
		}

		/**
		 * Adding an interval never toggles: it goes to the three-argument form with selected set
		 * to true, so every row from index0 to index1 gains one selection reference.
		 */
		public void addSelectionInterval(int index0, int index1)
		{
			setSelectionInterval(index0, index1, true);
		}

		/**
		 * A single-row request toggles that row instead of replacing the selection. The row's
		 * current state comes from its IFCIDEntry counter through isSelectedIndex, so clicking an
		 * unselected row selects it and clicking a selected row clears it. A range of two or more
		 * rows is always selected, never cleared. Anchor and lead are set here because the private
		 * overload only moves them when selecting.
		 */
		public void setSelectionInterval(int index0, int index1)
		{
			if (index0 == index1)
	 		{
				setAnchorSelectionIndex(index0);
				setLeadSelectionIndex(index1);
				setSelectionInterval(index0, index0, !isSelectedIndex(index0));
			}
			else
			{
				setSelectionInterval(index0, index1, true);
			}
		}

		/**
		 * Walks from index0 toward index1 in either direction, so an upward drag covers the same
		 * rows as a downward one; for example 5 to 2 visits 5, 4, 3, 2. Anchor and lead move only
		 * when rows are being selected.
		 */
		private void setSelectionInterval(int index0, int index1, boolean selected)
		{
			if (selected)
			{
				setAnchorSelectionIndex(index0);
				setLeadSelectionIndex(index1);
			}

			if (index0 < index1)
			{
				for (int i = index0; i <= index1; ++i)
				{
					setSelected(i, selected);
				}
			}
			else
			{
				for (int i = index0; i >= index1; --i)
				{
					setSelected(i, selected);
				}
			}
		}

		/**
		 * Applies one row's table selection to its IFCIDEntry and then brings the tree check
		 * states back in line with the new counters. Selecting raises the counter by one;
		 * deselecting sets it to zero at once, however many tree elements referenced the entry. An
		 * index outside the visible rows yields a null entry, and then only the listener detach,
		 * reattach and repaint run.
		 */
		private void setSelected(int index, boolean selected)
		{
			IFCIDEntry entry = getTableModel().getIFCIDEntryAt(index);
			// The handler is detached while states are set here, so stateChanged does not react to
			// these adjustments and move counters a second time; it is reattached at the end of
			// the method.
			getTreeCellController().removeChangeListener(getHandler());

			if (entry != null)
			{
				if (selected)
				{
					entry.incrementSelected();
					// Postorder visits data type nodes before their report set, so a data type
					// promoted here is already FULLSELECT when the second pass below inspects its
					// parent.
					Enumeration enumeration =
						((DefaultMutableTreeNode)
						getTreeControl().getModel().getRoot())
							.postorderEnumeration();
					while (enumeration.hasMoreElements())
					{
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
						int stateOf = getTreeCellController().getStateOf(node);

						// A partially checked data type whose IFCIDs are now all selected is
						// promoted to FULLSELECT; the 0, 1 or 2 from getSelectState is compared
						// directly with the controller's state constants.
						if (stateOf == getTreeCellController().PARTITIAL)
						{
							if (node.getUserObject() instanceof DataType
								&& ((DataType) node.getUserObject()).getSelectState()
								== getTreeCellController().FULLSELECT)
							{
								getTreeCellController().setStateOf(node, getTreeCellController().FULLSELECT);
							}
						}
					}

					// In the ShowIFCIDsOf mode the table lists the IFCIDs of the tree's lead
					// selection, so a row picked there must show on that node: an unchecked node
					// takes the state its data now reports.
					if (getShowIFCIDsOfRadioButton().isSelected())
					{
						TreePath path = getTreeControl().getLeadSelectionPath();
						DefaultMutableTreeNode selection =
							(path == null) ? null : (DefaultMutableTreeNode) path.getLastPathComponent();

						if (selection != null)
						{
							int stateOf = getTreeCellController().getStateOf(selection);

							if (stateOf == getTreeCellController().NOTSELECTED)
							{
	 							if (selection.getUserObject() instanceof ReportSet)
								{
									if (((ReportSet) selection.getUserObject()).getSelectState()
												== getTreeCellController().FULLSELECT)
									{
										getTreeCellController().setStateOf(selection, getTreeCellController().FULLSELECT);
			 						}
									else if (((ReportSet) selection.getUserObject()).getSelectState()
															 == getTreeCellController().PARTITIAL)
									{
										getTreeCellController().setStateOf(selection, getTreeCellController().PARTITIAL);
									}
								}
								else if (selection.getUserObject() instanceof DataType)
								{
									if (((DataType) selection.getUserObject()).getSelectState()
												== getTreeCellController().FULLSELECT)
									{
										getTreeCellController().setStateOf(selection, getTreeCellController().FULLSELECT);
									}
									else if (((DataType) selection.getUserObject()).getSelectState()
										== getTreeCellController().PARTITIAL)
									{
		  							getTreeCellController().setStateOf(selection, getTreeCellController().PARTITIAL);
									}

									// The path component before the last is the data type's report
									// set; an unchecked parent becomes PARTITIAL so a checked
									// child is not shown under an unchecked report set.
									if (path.getPathCount() > 1)
									{
										Object component =
											path.getPathComponent(path.getPathCount() - 2);

										if (component != null && component instanceof DefaultMutableTreeNode)
										{
											int stateofpropertyfather =
												getTreeCellController().getStateOf(component);

											if (stateofpropertyfather
												== getTreeCellController().NOTSELECTED)
											{
												getTreeCellController().setStateOf(component,
																													 getTreeCellController().PARTITIAL);
											}
										}
									}
								}
							}
						}
					}

					// Second pass: a partially checked report set becomes FULLSELECT only when
					// every child node is FULLSELECT and its own data, owned IFCIDs included,
					// reports 2 from getSelectState.
					enumeration = ((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration();
					while (enumeration.hasMoreElements())
					{
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
						int stateOf = getTreeCellController().getStateOf(node);

						if (stateOf == getTreeCellController().PARTITIAL)
						{
							if (node.getUserObject() instanceof ReportSet)
							{
								boolean allOn = true;
								Enumeration children = node.children();

								while (children.hasMoreElements())
								{
									DefaultMutableTreeNode child =
										(DefaultMutableTreeNode) children.nextElement();
									int childStateOf = getTreeCellController().getStateOf(child);

									if (childStateOf != getTreeCellController().FULLSELECT)
									{
										 allOn = false;
										 break;
									}
								}

								if (((ReportSet) node.getUserObject()).getSelectState()
										 != getTreeCellController().FULLSELECT)
								{
									allOn = false;
								}

								if (allOn)
								{
									getTreeCellController().setStateOf(node, getTreeCellController().FULLSELECT);
									// Recounts the counters from the tree so they match the
									// promoted report set.
									adjustReferenceCounts();
								}
							}
						}
					}
				}
				else
				{
					// Deselection drops the entry entirely; any FULLSELECT data type or report set
					// that contains it can no longer be full and is lowered to PARTITIAL below.
					entry.clearSelected();
					Enumeration enumeration =
						((DefaultMutableTreeNode)
						getTreeControl().getModel().getRoot())
							.postorderEnumeration();
					while (enumeration.hasMoreElements())
					{
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
						int stateOf = getTreeCellController().getStateOf(node);

						if (stateOf == getTreeCellController().FULLSELECT)
						{
							if (node.getUserObject() instanceof DataType)
							{
								if (((DataType) node.getUserObject()).contains(entry))
								{
									getTreeCellController().setStateOf(node, getTreeCellController().PARTITIAL);
								}
							}
							else
							{
								if (node.getUserObject() instanceof ReportSet)
								{
									if (((ReportSet) node.getUserObject()).contains(entry))
									{
										getTreeCellController().setStateOf(node, getTreeCellController().PARTITIAL);
									}
								}
							}
						}
					}

					// In ShowSelected mode the cleared row has to vanish from the table, so the
					// visible rows are rebuilt at once.
					if (getShowSelectedRadioButton().isSelected())
					{
						getTableModel().updateIFCIDTableContent();
					}
				}
			}

			// Reattached on every path, a null entry included, so the tree keeps feeding check
			// changes into stateChanged; the repaint shows the states set above.
			getTreeCellController().addChangeListener(getHandler());
 			getTreeControl().repaint();
		}

		/**
		 * Row selection is not kept in the model's own bit set but read from the row's IFCIDEntry,
		 * so the table highlights exactly the entries whose counter is non-zero, whether picked
		 * here or through the tree; rows outside the visible list count as unselected.
		 */
		public boolean isSelectedIndex(int index)
	 	{
			IFCIDEntry entry = getTableModel().getIFCIDEntryAt(index);

			if (entry != null)
			{
				return entry.isSelected();
			}

			return false;
		}

		public boolean getValueIsAdjusting()
		{
			return adjusting;
		}

		/**
		 * When a drag ends with anchor and lead on different rows, the whole range between them is
		 * selected in one step; a plain click leaves anchor equal to lead, and only the table is
		 * repainted because setSelectionInterval already toggled that row.
		 */
		public void setValueIsAdjusting(boolean valueIsAdjusting)
		{
			adjusting = valueIsAdjusting;

			if (!valueIsAdjusting)
			{
				if (getAnchorSelectionIndex() !=
						getLeadSelectionIndex())
				{
					setSelectionInterval(getAnchorSelectionIndex(),
															 getLeadSelectionIndex(),
															 true);
				}

				getTableControl().repaint();
			}
		}
	}



	/**
 	 * This class is the internal model for displaying the
	 * IFCID table.
	 */
	private class IFCIDTableModel extends DefaultTableModel
	{
		/**
		 * sortedIFCIDVector holds every IFCIDEntry of the descriptor in the current sort order;
		 * currentIFCIDVector is the subset shown as rows and is always refilled from it, so
		 * visible rows keep the sort order.
		 */
		private Vector sortedIFCIDVector = null, currentIFCIDVector = null;

		IFCIDTableModel()
		{
			super();
		}

		/**
		 * Rebuilds the visible rows for the selected radio button; ShowIFCIDsOf is tested first,
		 * then ShowSelectedData, and ShowSelected is the fallback when neither is on. It runs
		 * after tree, table and mode changes and at the end of every sort.
		 */
		public void updateIFCIDTableContent()
		{
			if (currentIFCIDVector != null)
			{
				currentIFCIDVector.removeAllElements();
			}
			else
			{
				currentIFCIDVector = new Vector();
			}

			if (getShowIFCIDsOfRadioButton().isSelected())
			{
				updateIFCIDTableForIFCIDsOf();
			}
			else if (getShowSelectedDataRadioButton().isSelected())
			{
				updateIFCIDTableForSelectedData();
			}
			else
			{
				updateIFCIDTableForSelected();
			}

			getTableControl().revalidate();
			getTableControl().repaint();
		}

		/**
		 * Updates the IFCID table for the radiobutton
		 * 'Show IFCIDs of sel. data' button selected.
		 */
		private void updateIFCIDTableForSelectedData()
		{
			// Collects each IFCID referenced by any checked or partly checked tree node once;
			// Vector.contains uses equals, which IFCIDEntry does not override, so duplicates are
			// found by object identity.
			Vector unsorted = new Vector();
			Enumeration enumeration =
 				((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration();
			while (enumeration.hasMoreElements())
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
				int stateOf = getTreeCellController().getStateOf(node);

				if (stateOf != getTreeCellController().NOTSELECTED)
				{
					Enumeration ifcidEnum = null;

					if (node.getUserObject() instanceof DataType)
					{
						ifcidEnum = ((DataType) node.getUserObject()).getIFCIDs();
					}
					else if (node.getUserObject() instanceof ReportSet)
					{
						ifcidEnum = ((ReportSet) node.getUserObject()).getIFCIDs();
					}

					if (ifcidEnum != null)
					{
						while (ifcidEnum.hasMoreElements())
						{
							IFCIDEntry entry = (IFCIDEntry) ifcidEnum.nextElement();

							if (! unsorted.contains(entry))
							{
								unsorted.addElement(entry);
							}
						}
					}
				}
			}

			// Filtering the sorted vector rather than showing the collected one keeps the current
			// sort order; for example with sort order 3, 7, 12 and collected entries 12 and 3, the
			// rows are 3 then 12.
			for (int i = 0; i < sortedIFCIDVector.size(); ++i)
			{
				IFCIDEntry entry = (IFCIDEntry) sortedIFCIDVector.elementAt(i);

				if (unsorted.contains(entry))
				{
					currentIFCIDVector.addElement(entry);
				}
			}

			unsorted.removeAllElements();
		}

		/**
		 *Updates the IFCID table for the radiobutton
		 * 'Show selected' button selected.
		 */
		private void updateIFCIDTableForSelected()
		{
			// Depends on the counters alone, so IFCIDs picked directly in the table appear here
			// even when no tree node is checked.
			for (int i = 0; i < sortedIFCIDVector.size(); ++i)
			{
				IFCIDEntry entry = (IFCIDEntry) sortedIFCIDVector.elementAt(i);

				if (entry.isSelected())
				{
					currentIFCIDVector.addElement(entry);
				}
 			}
		}

			/**
		 * Updates the IFCID table for the radiobutton
		 * 'Show IFCIDs of' button selected.
		 */
		private void updateIFCIDTableForIFCIDsOf()
		{
			// Uses the user object last stored by the tree selection handler; with no tree
			// selection the table stays empty. A report set matches its owned IFCIDs and those of
			// all its data types.
			Object selectedNode = getHandler().getSelectedTreeObject();

			if (selectedNode != null)
			{
				for (int i = 0; i < sortedIFCIDVector.size(); ++i)
				{
					IFCIDEntry entry = (IFCIDEntry) sortedIFCIDVector.elementAt(i);

					if (selectedNode instanceof ReportSet)
					{
						if (((ReportSet) selectedNode).contains(entry))
						{
							currentIFCIDVector.addElement(entry);
						}
					}
					else if (selectedNode instanceof DataType)
					{
						if (((DataType) selectedNode).contains(entry))
						{
							currentIFCIDVector.addElement(entry);
						}
					}
				}
			}
		}

		/**
		 * Two columns: the IFCID number and its description, with headers taken from the resource
		 * bundle.
		 */
		public int getColumnCount()
		{
			return 2;
		}

		public String getColumnName(int col)
		{
			if (col == 0)
			{
				return resNLSB1.getString("crdIDlgI");
			}

			return resNLSB1.getString("crdIDlgDesc");
		}

		public int getRowCount()
		{
			// Before the first refresh there is no visible vector, and the table shows no rows.
			if (currentIFCIDVector == null)
			{
				return 0;
			}

			return currentIFCIDVector.size();
		}

		/**
		 * Cells are read-only; selection goes through the custom selection model instead of
		 * editing.
		 */
		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

		public Object getValueAt(int row, int column)
		{
			// A row outside the visible vector, or a missing vector, yields the text ---ERROR---
			// instead of an exception during painting.
			try
 			{
				IFCIDEntry entry = (IFCIDEntry) currentIFCIDVector.elementAt(row);

				if (column == 0)
				{
					return entry.getIFCIDAsObject();
				}

				return entry.getDescription();
			}
			catch (Exception e)
 			{
				return "---ERROR---";
			}
		}

		/**
		 * Returns null instead of throwing for an index outside the visible rows; the selection
		 * model checks for that null.
		 */
		protected IFCIDEntry getIFCIDEntryAt(int index)
		{
			try
			{
				return (IFCIDEntry) currentIFCIDVector.elementAt(index);
			}
			catch (Exception e)
			{
				return null;
			}
		}

		/**
		 * Declaring Integer for column 0 lets JTable use its number renderer for the IFCID column.
		 */
		public Class getColumnClass(int c)
		{
			if (c == 0)
			{
				return Integer.class;
			}

			return String.class;
		}

		/**
		 * Fills the table with the available values.
		 * This method has to be called to initialize
		 * the IFCID table view with a useful content.
		 */
		public void updateIFCIDData()
		{
			// Takes all entries from the shared hashtable, whose enumeration order is unspecified,
			// and then sorts them ascending by number; the sort also refreshes the visible rows.
			sortedIFCIDVector = new Vector();
			Enumeration e = getInnerIFCIDTable().elements();

			while (e.hasMoreElements())
			{
				sortedIFCIDVector.addElement(e.nextElement());
			}

			sortTableContent(0, true);
		}

		/**
		 * Exchange sort in place: for each position i every later entry j is compared with it, and
		 * the two swap when ascending equals downHigher. Column 0 compares IFCID numbers, any
		 * other column compares descriptions with String.compareTo. Example ascending by number on
		 * 5, 3, 7: at i=0 the pair 5 and 3 swaps giving 3, 5, 7, and no later pair is out of
		 * order. For descending the swap happens whenever up is not greater, so larger values move
		 * forward.
		 */
		protected void sortTableContent(int col, boolean ascending)
		{
			// Nothing to sort before updateIFCIDData has run.
			if (sortedIFCIDVector == null)
			{
				return;
			}

			for (int i = 0; i < sortedIFCIDVector.size() - 1; ++i)
			{
				for (int j = i+1; j < sortedIFCIDVector.size(); ++j)
				{
					IFCIDEntry up = (IFCIDEntry) sortedIFCIDVector.elementAt(i);
					IFCIDEntry down = (IFCIDEntry) sortedIFCIDVector.elementAt(j);
					boolean downHigher = false;

					if (col == 0)
					{
						if (up.getIFCID() > down.getIFCID())
						{
							downHigher = true;
						}
					}
					else
					{
						if (up.getDescription().compareTo(down.getDescription()) > 0)
						{
	 						downHigher = true;
						}
					}

					if (ascending == downHigher)
					{
						sortedIFCIDVector.setElementAt(down, i);
						sortedIFCIDVector.setElementAt(up, j);
					}
				}
			}

			// The visible rows are rebuilt from the reordered vector so the table shows the new
			// order.
			updateIFCIDTableContent();
		}
	}



	/**
	 * The event handler used in this Panel.
	 */
	private class CustomEventHandler implements TreeSelectionListener, ChangeListener, ActionListener, MouseListener, ListSelectionListener
	{
		/**
		 * User object of the node last selected in the tree, a ReportSet or a DataType; it is null
		 * after a failed or cleared selection and drives the ShowIFCIDsOf table mode.
		 */
		private Object selectedTreeObject = null;

		CustomEventHandler()
		{
			super();
		}

		/**
		 * Stores the selected node's user object, shows its name in the read-only category field
		 * and refreshes the table. If anything fails, for example a node whose user object is null
		 * so toString throws, the stored object is reset to null and the field is blanked.
		 */
		public void valueChanged(TreeSelectionEvent e)
		{
			try
			{
				selectedTreeObject =
					((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
				getCategoryField().setText(selectedTreeObject.toString());
				getTableModel().updateIFCIDTableContent();
			}
			catch (Exception e1)
			{
				selectedTreeObject = null;
				getCategoryField().setText("");
			}
		}

		public void valueChanged(ListSelectionEvent e)
		{
			// Noop
		}

		/**
		 * Any of the three radio buttons lands here: the table is refilled for the new mode and
		 * the category field is enabled only while ShowIFCIDsOf is on.
		 */
		public void actionPerformed(ActionEvent e)
		{
			getTableModel().updateIFCIDTableContent();
			getCategoryField().setEnabled(getShowIFCIDsOfRadioButton().isSelected());
		}

		/**
		 * Header clicks sort the table: the click's x position gives the view column, which is
		 * converted to the model column so a moved column still sorts by its own data. A single
		 * click sorts ascending and a click with Shift held sorts descending; a click beside the
		 * columns gives -1 and is ignored.
		 */
		public void mouseClicked(MouseEvent e)
 		{
			JTable tableView = getTableControl();
			TableColumnModel columnModel = tableView.getColumnModel();
			int viewColumn = columnModel.getColumnIndexAtX(e.getX());
			int column = tableView.convertColumnIndexToModel(viewColumn);

			if (e.getClickCount() == 1 && column != -1)
			{
				int shiftPressed = e.getModifiers() & InputEvent.SHIFT_MASK;
				boolean ascending = (shiftPressed == 0);
				SelectIFCIDPanel.this.getTableModel().sortTableContent(column, ascending);
			}
		}

		public void mouseEntered(MouseEvent e)
		{
			// Noop
		}

		public void mouseExited(MouseEvent e)
		{
			// Noop
		}

		public void mousePressed	(MouseEvent e)
 		{
			// Noop
		}

		public void mouseReleased(MouseEvent e)
		{
			// Noop
		}

		protected Object getSelectedTreeObject()
		{
			return selectedTreeObject;
		}

		/**
		 * Reacts to a check change on the tree node given as event source and keeps the counters
		 * of affected IFCIDs and the states of related nodes consistent. Only FULLSELECT and
		 * NOTSELECTED move counters; a change to PARTITIAL only runs the parent and final passes.
		 * Afterwards adjustReferenceCounts recomputes the selected counters from the tree, and the
		 * table is refreshed even when an exception was printed.
		 */
		public void stateChanged(ChangeEvent e)
		{
			try
			{
				int state = getTreeCellController().getStateOf(e.getSource());
				Object userObject = ((DefaultMutableTreeNode) e.getSource()).getUserObject();

				if (userObject instanceof DataType)
				{
					if (state == getTreeCellController().FULLSELECT
							|| state == getTreeCellController().NOTSELECTED)
					{
						// A fully checked data type adds one reference to each of its IFCIDs,
						// unchecking removes one; decrementSelected stops at zero.
						Enumeration enumeration = ((DataType) userObject).getIFCIDs();

						while (enumeration.hasMoreElements())
						{
							if (state == getTreeCellController().FULLSELECT)
							{
								((IFCIDEntry) enumeration.nextElement()).incrementSelected();
							}
							else
							{
								((IFCIDEntry) enumeration.nextElement()).decrementSelected();
							}
						}
					}
				}

				// Detached before this handler sets states of other nodes, so those setStateOf
				// calls do not re-enter stateChanged; it is reattached after
				// adjustReferenceCounts.
				getTreeCellController().removeChangeListener(this);

				if (userObject instanceof ReportSet)
				{
					if (state == getTreeCellController().FULLSELECT
						|| state == getTreeCellController().NOTSELECTED)
					{
						// A full or cleared report set pushes its state down to each data type
						// child and moves the children's counters the same way a direct data type
						// change would.
						Enumeration enumeration = ((DefaultMutableTreeNode) e.getSource()).children();

						while (enumeration.hasMoreElements())
						{
							DefaultMutableTreeNode child =
								(DefaultMutableTreeNode) enumeration.nextElement();

							if (child.getUserObject() instanceof DataType)
							{
								getTreeCellController().setStateOf(child, state);

								Enumeration eIfcid =
									((DataType) child.getUserObject()).getIFCIDs();

								while (eIfcid.hasMoreElements())
								{
									if (state == getTreeCellController().FULLSELECT)
									{
										((IFCIDEntry) eIfcid.nextElement()).incrementSelected();
									}
									else
									{
										((IFCIDEntry) eIfcid.nextElement()).decrementSelected();
									}
								}
							}
						}

						// Owned IFCIDs, referenced directly by the report set, follow the set's
						// own state; a full check also expands the set so its children become
						// visible.
						if (state == getTreeCellController().NOTSELECTED)
						{
							((ReportSet) userObject).decrementOwnSelectionCounters();
						}
						else
						{
							((ReportSet) userObject).incrementOwnSelectionCounters();
							getTreeControl().expandPath(new TreePath(((DefaultMutableTreeNode) e.getSource()).getPath()));
						}
					}
				}
				else if (userObject instanceof DataType)
				{
					// For a data type change the parent report set's state is derived from all
					// siblings, the changed node included: with no unchecked or partial sibling
					// and fully selected data it becomes FULLSELECT; with no checked or partial
					// sibling and no owned IFCID selected it becomes NOTSELECTED; otherwise
					// PARTITIAL.
					DefaultMutableTreeNode father = (DefaultMutableTreeNode) ((DefaultMutableTreeNode)
						e.getSource()).getParent();
					boolean selFound = false, selPartFound = false, dselFound = false;
					Enumeration enumeration = father.children();

					while (enumeration.hasMoreElements())
					{
						DefaultMutableTreeNode brother = (DefaultMutableTreeNode) enumeration.nextElement();

						if (getTreeCellController().getStateOf(brother) == getTreeCellController().NOTSELECTED)
						{
							dselFound = true;
						}
						else
						{
							if (getTreeCellController().getStateOf(brother) == getTreeCellController().FULLSELECT)
							{
								selFound = true;
							}
							else
							{
								selPartFound = true;
							}
						}

						// Once all three kinds of state were seen, further siblings cannot change
						// the outcome.
						if (selFound && dselFound && selPartFound)
						{
							break;
						}
					}

					if (! dselFound && ! selPartFound
						&& ((ReportSet) father.getUserObject()).getSelectState() == getTreeCellController().FULLSELECT)
					{
						getTreeCellController().setStateOf(father, getTreeCellController().FULLSELECT);
					}
					else if (! selFound && ! selPartFound
									 && ! ((ReportSet) father.getUserObject()).hasSelectedIFCIDs())
					{
						getTreeCellController().setStateOf(father, getTreeCellController().NOTSELECTED);
					}
					else
					{
						// When the report set turns partial while none of its owned IFCIDs is
						// selected, each owned IFCID gets one reference, so a partly checked
						// report set selects its owned IFCIDs.
						getTreeCellController().setStateOf(father, getTreeCellController().PARTITIAL);

						if (! ((ReportSet) father.getUserObject()).hasSelectedIFCIDs())
						{
							((ReportSet) father.getUserObject()).incrementOwnSelectionCounters();
						}
					}
				}

				// finally adjust partially selected elements by checking states of all children
				Enumeration enumeration = ((DefaultMutableTreeNode) getTreeControl().getModel().getRoot()).postorderEnumeration();
				while (enumeration.hasMoreElements())
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
					int stateOf = getTreeCellController().getStateOf(node);

					// Any partial node whose data now reports every IFCID selected, for instance
					// after table clicks, is promoted to FULLSELECT.
					if (stateOf == getTreeCellController().PARTITIAL)
					{
						if (node.getUserObject() instanceof DataType)
						{
							if (((DataType) node.getUserObject()).getSelectState() == getTreeCellController().FULLSELECT)
							{
								getTreeCellController().setStateOf(node, getTreeCellController().FULLSELECT);
							}
						}
						else
						{
							if (((ReportSet) node.getUserObject()).getSelectState() == getTreeCellController().FULLSELECT)
							{
								getTreeCellController().setStateOf(node, getTreeCellController().FULLSELECT);
							}
						}
					}
				}

				// Recounts after all states are settled, so each selected counter equals the
				// number of checked nodes referencing it.
				adjustReferenceCounts();
				getTreeCellController().addChangeListener(this);
			}
			catch (Exception exp)
			{
				exp.printStackTrace();
			}

			// Outside the try, so the table is refreshed even when the update above failed.
			getTableModel().updateIFCIDTableContent();
		}
	}



	/**
	 * A class representing a single IFCID entry.
	 */
	public class IFCIDEntry
	{
		private int ifcid = 0;
		private String description = null;
 		/**
 		 * Reference counter rather than a flag: each checked data type or report set referencing
 		 * the entry, or a table click, adds one; zero means unselected and values above one are
 		 * reported by isSelectedMoreThanOnce.
 		 */
 		private int selected = 0;
		/**
		 * Boxed number created on first use and reused for table cells.
		 */
		private Integer ifcidAsObject = null;

		/**
		 * Entries are created only while parsing the descriptor and are shared by reference
		 * between the hashtable, data types and report sets, so a counter change made through any
		 * of them is seen by all.
		 */
		private IFCIDEntry(int ifcidValue, String desc)
		{
			ifcid = ifcidValue;
			description = desc;
		}

		public int getIFCID()
		{
			return ifcid;
		}

		public Integer getIFCIDAsObject()
		{
			if (ifcidAsObject == null)
			{
				ifcidAsObject = new Integer(ifcid);
			}

			return ifcidAsObject;
		}

		/**
		 * The number 0 is shown as ---, in the same way as a missing description.
		 */
		public String getIFCIDAsString()
		{
			if (ifcid != 0)
			{
				return String.valueOf(ifcid);
			}

			return "---";
		}

		public String getDescription()
		{
			if (description != null)
			{
				return description;
			}

			return "---";
		}

		public boolean isSelected()
		{
			if (selected != 0)
			{
				return true;
			}

			return false;
		}

		public boolean isSelectedMoreThanOnce()
		{
			if (selected > 1)
			{
				return true;
			}

			return false;
		}

		public void clearSelected()
		{
			selected = 0;
		}

		public void setSelectedCounter(int count)
		{
			selected = count;
		}

		public void incrementSelected()
		{
			++selected;
		}

		public void decrementSelected()
		{
			// Clamped at zero, so surplus decrements from overlapping tree changes cannot drive
			// the counter negative, which isSelected would report as selected.
			--selected;

			if (selected < 0)
			{
				selected = 0;
			}
		}
	}



	/**
	 * A class representing a single data type (datagroup)
	 * containing a vector of it's IFCIDs.
	 */
	private class DataType
	{
		/**
		 * IFCIDs of this group in descriptor order; the same IFCIDEntry object may sit in several
		 * data types.
		 */
		Vector ifcids = new Vector();
		String name = null;
		/**
		 * Whether the descriptor marked this group with tdata yes; the panel's needsTDataTag reads
		 * it while the group is checked.
		 */
		boolean needTData = false;

		public DataType(String n, boolean tdata)
		{
			name = n;
			needTData = tdata;
		}

		public String getName()
		{
			return name;
		}

		public String toString()
		{
			return getName();
		}

		public void addIFCID(IFCIDEntry entry)
	 	{
			ifcids.addElement(entry);
		}

		public Enumeration getIFCIDs()
	 	{
			return ifcids.elements();
		}

		public boolean isEmpty()
		{
			if (ifcids.size() == 0)
			{
				return true;
			}

			return false;
		}

		public boolean needsTDataTag()
		{
			return needTData;
		}

		/**
		 * Numbers in the order the entries were added.
		 */
		public int[] getIFCIDArray()
		{
			int[] ret = new int[ifcids.size()];

			for (int copy = 0; copy < ifcids.size(); ++copy)
			{
				ret[copy] = ((IFCIDEntry) ifcids.elementAt(copy)).getIFCID();
			}

			return ret;
		}

		/**
		 * Matches by object identity, so only entries taken from the shared hashtable are found.
		 */
		public boolean contains(IFCIDEntry elem)
		{
			for (int check = 0; check < ifcids.size(); ++check)
			{
				if (ifcids.elementAt(check) == elem)
				{
					return true;
				}
			}

			return false;
		}

		/**
		 * Returns 0 if no IFCID is selected, 2 if all are
		 * selected and 1 otherwise.
		 */
		public int getSelectState()
	 	{
			// Example: counters 2, 0, 1 give any true and all false, hence 1; an empty group
			// leaves any false and returns 0.
			boolean any = false, all = true;
			Enumeration e = ifcids.elements();

			while (e.hasMoreElements())
			{
				IFCIDEntry entry = (IFCIDEntry) e.nextElement();

				if (entry.isSelected())
				{
					any = true;
	 			}
				else
				{
					all = false;
				}
			}

			if (! any)
			{
				return 0;
			}
			else if (all)
			{
				return 2;
			}

			return 1;
		}

		/**
		 * Adds or removes one reference on every IFCID of the group; the report set uses these for
		 * its owned IFCIDs.
		 */
		public void incrementSelectionCounters()
		{
			Enumeration e = ifcids.elements();

			while (e.hasMoreElements())
			{
				((IFCIDEntry) e.nextElement()).incrementSelected();
			}
		}

		public void decrementSelectionCounters()
		{
			Enumeration e = ifcids.elements();

			while (e.hasMoreElements())
			{
				((IFCIDEntry) e.nextElement()).decrementSelected();
			}
		}
	}



	/**
	 * A class representing a single report set
	 * containing a vector of it's data type vectors.
	 */
	private class ReportSet
	{
		/**
		 * Data types of this report set in descriptor order; each becomes a child node in the
		 * tree.
		 */
		Vector types = new Vector();
		String name = null;
		boolean needTData = false;
		/**
		 * Hidden group for IFCIDs referenced directly under the report set; it has no tree node
		 * and shares the set's tdata flag.
		 */
		DataType ownIFCIDs = null;

		public ReportSet(String n, boolean tdata)
		{
			name = n;
			needTData = tdata;
			ownIFCIDs = new DataType("~ownIFCIDs~", tdata);
		}

		public String getName()
		{
			return name;
		}

		public String toString()
		{
			return getName();
		}

		public boolean needsTDataTag()
		{
			return needTData;
		}

		public void addType(DataType t)
		{
			types.addElement(t);
		}

		public void addIFCID(IFCIDEntry entry)
		{
			ownIFCIDs.addIFCID(entry);
 		}

		public Enumeration getTypes()
		{
			return types.elements();
		}

		/**
		 * Copies the merged, de-duplicated IFCIDs of getIFCIDs into an int array, owned IFCIDs
		 * first.
		 */
		public int[] getIFCIDArray()
		{
			Vector store = new Vector();
			int[] ret = (int[]) null;
			Enumeration e = getIFCIDs();

			while (e.hasMoreElements())
			{
				store.addElement(e.nextElement());
			}

			ret = new int[store.size()];

			for (int copy = 0; copy < store.size(); ++copy)
			{
				ret[copy] = ((IFCIDEntry) store.elementAt(copy)).getIFCID();
			}

			return ret;
		}

		/**
		 * Merges owned IFCIDs and then each data type's IFCIDs into a fresh vector, leaving out
		 * repeated numbers, so an IFCID listed under two data types appears once.
		 */
		public Enumeration getIFCIDs()
		{
			Vector ret = new Vector();
			addIFCIDsToVector(ownIFCIDs, ret);
			Enumeration e = types.elements();

			while (e.hasMoreElements())
			{
				addIFCIDsToVector((DataType) e.nextElement(), ret);
			}

			return ret.elements();
		}

		/**
		 * Duplicates are recognised by IFCID number here, unlike contains, which compares object
		 * identity; the scan is linear, so merging n entries costs up to n squared comparisons.
		 */
		private void addIFCIDsToVector(DataType source, Vector target)
		{
			Enumeration e = source.getIFCIDs();

			while (e.hasMoreElements())
			{
				IFCIDEntry ifcid = (IFCIDEntry) e.nextElement();
				boolean exists = false;

				for (int check = 0; check < target.size(); ++check)
				{
					IFCIDEntry cmp = (IFCIDEntry) target.elementAt(check);

					if (cmp.getIFCID() == ifcid.getIFCID())
					{
						exists = true;
						break;
	 				}
				}

				if (! exists)
				{
					target.addElement(ifcid);
				}
			}
		}

		/**
		 * True when the entry is owned directly or belongs to any data type of the set.
		 */
		public boolean contains(IFCIDEntry elem)
		{
			if (ownIFCIDs.contains(elem))
			{
				return true;
			}

			Enumeration e = types.elements();
			while (e.hasMoreElements())
			{
				if (((DataType) e.nextElement()).contains(elem))
	 			{
					return true;
				}
			}

			return false;
		}

		/**
		 * Only the directly referenced IFCIDs; adjustReferenceCounts uses this so a report set
		 * counts as a reference only for the IFCIDs it owns itself.
		 */
		public boolean owns(IFCIDEntry elem)
		{
			return ownIFCIDs.contains(elem);
		}

		/**
		 * Combines the owned group, only when it is not empty, with every data type into one 0, 1
		 * or 2 value. Example: owned IFCIDs all selected (2) and one data type with none selected
		 * (0) give any true and all false, so 1. A set with no owned IFCIDs and no data types
		 * returns 0.
		 */
		public int getSelectState()
		{
			boolean any = false, all = true;

			if (! ownIFCIDs.isEmpty())
			{
				switch (ownIFCIDs.getSelectState())
				{
				case 0:
					all = false;
					break;
				case 1:
					all = false;
					any = true;
					break;
				case 2:
					any = true;
					break;
				}
			}

			Enumeration e = types.elements();
			while (e.hasMoreElements())
			{
				DataType type = (DataType) e.nextElement();

				switch (type.getSelectState())
				{
				case 0:
					all = false;
					break;
				case 1:
					all = false;
					any = true;
	 				break;
				case 2:
					any = true;
					break;
				}
			}

			if (! any)
			{
				return 0;
			}
			else if (all)
			{
				return 2;
			}

			return 1;
		}

		/**
		 * Looks at owned IFCIDs only, not at data types.
		 */
		public boolean hasSelectedIFCIDs()
		{
			if (ownIFCIDs.getSelectState() != 0)
			{
				return true;
			}

			return false;
		}

		public void incrementOwnSelectionCounters()
		{
			ownIFCIDs.incrementSelectionCounters();
		}

		public void decrementOwnSelectionCounters()
		{
			ownIFCIDs.decrementSelectionCounters();
		}
	}



	/**
	 * A class used internally to retrieve the groups and IFCID
	 * associations from a given descriptor element.
	 */
	private class DataDescriptor
	{
		/**
		 * Root element of the descriptor; only its direct children are searched for the two
		 * sections.
		 */
		Element dataRoot = null;

		/**
		 * Initializes the object with a descriptor element.
		 *
		 * @param root the root element of the descriptor
		 */
		public DataDescriptor(Element root)
		{
			dataRoot = root;
		}

		/**
		 * Compares the lower-cased element name with name, so callers must pass the name in lower
		 * case; the first matching direct child wins, and null means the section is absent.
		 */
		private Element searchElementWithName(String name)
		{
			Enumeration children = dataRoot.getChildren();

			while (children.hasMoreElements())
			{
				Node node = (Node) children.nextElement();

				if (node instanceof Element)
				{
					Element element = (Element) node;

					if (NLSUtilities.toLowerCase(element.getName()).equals(name))
					{
						return element;
					}
				}
			}

			return null;
		}

		/**
		 * This method converts an "pmifcidlist" element
		 * (in a PM descriptor) as IFCID hash table.
		 */
		public void convertIFCIDList()
		{
			Element ifcidList = searchElementWithName("pmifcidlist");

			// The shared table is cleared even when the list is absent, so a descriptor without
			// pmifcidlist leaves no IFCIDs at all.
			getInnerIFCIDTable().clear();

			if (ifcidList == null)
			{
				return;
			}

			Enumeration e = ifcidList.getChildren();

			while (e.hasMoreElements())
			{
				Node child = (Node) e.nextElement();

				if (child instanceof Element)
				{
					Element elem = (Element) child;

					// Child names inside the section are matched case-sensitively, unlike the
					// section lookup.
					if (elem.getName().equals("pmifcid"))
					{
						String number = elem.getAttributeValue("number");
						String name = elem.getAttributeValue("name");
						// A missing or non-numeric number attribute makes Integer.valueOf throw
						// NumberFormatException, which ends the parse; a repeated number replaces
						// the earlier entry in the hashtable.
						Integer iNumber = Integer.valueOf(number);

						getInnerIFCIDTable().put(iNumber, new IFCIDEntry(iNumber.intValue(), name));
					}
				}
			}
		}

		/**
		 * Must run after convertIFCIDList, because references are resolved against the inner IFCID
		 * table. The report set list is cleared first, then report sets are appended to it.
		 */
		public void convertTypesToTree()
		{
			getReportSetList().removeAllElements();
			Element reportData = searchElementWithName("pmreportdata");
			if (reportData == null)
			{
				return;
			}

			Enumeration e = reportData.getChildren();

			while (e.hasMoreElements())
			{
				Node child = (Node) e.nextElement();

				if (child instanceof Element)
				{
					Element elem = (Element) child;

					if (elem.getName().equals("pmreportset"))
					{
						String name = elem.getAttributeValue("name");
						String tdata = elem.getAttributeValue("tdata");
						ReportSet set = (ReportSet) null;

						// tdata counts only when it reads yes after trimming, in any letter case;
						// any other value or a missing attribute gives false.
						if (tdata != null && NLSUtilities.toLowerCase(tdata.trim()).equals("yes"))
						{
							set = new ReportSet(name, true);
						}

						if (set == null)
						{
							set = new ReportSet(name, false);
						}

						getReportSetList().addElement(set);
						Enumeration typeNodes = elem.getChildren();

						while (typeNodes.hasMoreElements())
						{
							Node type = (Node) typeNodes.nextElement();

							if (type instanceof Element)
							{
								Element singleType = (Element) type;

								if (singleType.getName().equals("pmdatatype"))
								{
									String typeName = singleType.getAttributeValue("name");
									String tdataTyp = singleType.getAttributeValue("tdata");
									DataType dataType = (DataType) null;

									if (tdataTyp != null && NLSUtilities.toLowerCase(tdataTyp.trim()).equals("yes"))
									{
										dataType = new DataType(typeName, true);
									}

									if (dataType == null)
									{
										dataType = new DataType(typeName, false);
									}

									Enumeration refs = singleType.getChildren();

									while (refs.hasMoreElements())
	 								{
										Node reference = (Node) refs.nextElement();

										if (reference instanceof Element)
										{
											Element ifcidRef = (Element) reference;

											if (ifcidRef.getName().equals("pmifcidref"))
											{
												String strValue = ifcidRef.getAttributeValue("value");
												// References are resolved against the table built by
												// convertIFCIDList; numbers not listed there are
												// skipped, while non-numeric values throw.
												Integer iValue = Integer.valueOf(strValue);
												IFCIDEntry entry =
													(IFCIDEntry) getInnerIFCIDTable().get(iValue);

												if (entry != null)
												{
													dataType.addIFCID(entry);
												}
	 										}
										}
									}

	 								set.addType(dataType);
								}
								else if (singleType.getName().equals("pmifcidref"))
								{
									// A pmifcidref directly inside a report set becomes an owned
									// IFCID of that set rather than part of a data type.
									String strValue = singleType.getAttributeValue("value");
									Integer iValue = Integer.valueOf(strValue);
									IFCIDEntry entry =
										(IFCIDEntry) getInnerIFCIDTable().get(iValue);

									if (entry != null)
									{
										set.addIFCID(entry);
									}
								}
							}
						}
					}
				}
			}
		}
	}



	// Static resource bundle
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	// GUI Components
	private IFCIDTableModel tableModel = null;
	private JPanel ivjCategoryButtonPanel = null;
	private JTextField ivjCategoryField = null;
	private JSplitPane ivjControlPane = null;
	private JPanel ivjRadioButtonPanel = null;
	private JPanel ivjRightPanel = null;
	private JRadioButton ivjShowIFCIDsOfRadioButton = null;
	private JRadioButton ivjShowSelectedDataRadioButton = null;
	private JRadioButton ivjShowSelectedRadioButton = null;
	private JScrollPane ivjTableScrollPane = null;
	private JTree ivjTreeControl = null;
	private JScrollPane ivjTreeScrollPane = null;
	private JLabel ivjRadioButtonsHeading = null;

	/**
	 * One controller serves as renderer and editor of the tree and provides each node's tri-state
	 * check value through getStateOf and setStateOf.
	 */
	private TriStateTreeCellController treeCellController = null;

	// Required collections for machine internal data processing
	private Hashtable ifcidTable = null;
	/**
	 * ReportSet objects built by convertTypesToTree in descriptor order; setDescriptorElement
	 * turns them into tree nodes.
	 */
	private Vector reportSetList = null;

	// Event handler
	private CustomEventHandler handler = null;
	private JTable ivjTableControl = null;
	private JLabel ivjCentralLabel = null;

	// Optionally linked configuration object
	private CRDConfiguration linkedConfiguration = null;

	/**
	 * SelectIFCIDPanel constructor comment.
	 */
	public SelectIFCIDPanel()
	{
		// Builds the layout only; no tree data or table content exists until setDescriptorElement
		// is called.
		super();
		initialize();
	}

	/**
	 * SelectIFCIDPanel constructor comment.
	 */
	public SelectIFCIDPanel(CRDConfiguration conf)
	{
		super();
		initialize();
		// The configuration is applied after the layout exists, because restoreValues walks the
		// tree model.
		setConfigurationObject(conf);
	}

	/**
	 * Recomputes the 'selection reference count' of every
	 * selected IFCID from the number of checked data types
	 * containing it and checked report sets owning it; a
	 * selected IFCID keeps a count of at least 1. States of
	 * the tree are not updated here.
	 */
	private void adjustReferenceCounts()
	{
		// Only selected entries are recounted, so checking a node never selects an IFCID here.
		// Example: an IFCID in two checked data types of one set, where the set also owns it and
		// is partly checked, ends with count 3; an IFCID picked only in the table has no checked
		// reference and keeps the floor of 1.
		Enumeration e = getInnerIFCIDTable().elements();

		while (e.hasMoreElements())
		{
			IFCIDEntry entry = (IFCIDEntry) e.nextElement();
			int count = 0;

			if (entry.isSelected())
			{
				Enumeration enumeration =
					((DefaultMutableTreeNode)
					getTreeControl().getModel().getRoot())
						.postorderEnumeration();

				while (enumeration.hasMoreElements())
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
					// Partially checked nodes count as references too, since only NOTSELECTED is
					// excluded.
					int stateOf = getTreeCellController().getStateOf(node);

					if (stateOf != getTreeCellController().NOTSELECTED)
					{
						if (node.getUserObject() instanceof DataType)
						{
							if (((DataType) node.getUserObject()).contains(entry))
							{
								++count;
							}
						}
						else if (node.getUserObject() instanceof ReportSet)
						{
							if (((ReportSet) node.getUserObject()).owns(entry))
							{
								++count;
							}
						}
					}
				}

				entry.setSelectedCounter((count > 0) ? count : 1);
			}
		}
	}

	/**
	 * This method applies changes in the intuitive
	 * selection state to the linked CRDConfiguration object.
	 *
	 * @see CRDConfiguration
	 */
	public void applyChanges()
	{
		// Without a linked configuration nothing is written.
		if (linkedConfiguration != null)
		{
			Vector setVector = new Vector();
			Vector typeVector = new Vector();
			String[] setArray = (String[]) null;
			String[]typeArray = (String[]) null;
			Enumeration enumeration =
				((DefaultMutableTreeNode) getTreeControl().getModel().getRoot())
					.postorderEnumeration();

			while (enumeration.hasMoreElements())
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
				int stateOf = getTreeCellController().getStateOf(node);

				if (stateOf != getTreeCellController().NOTSELECTED)
				{
					// Each checked node is written as a three-character prefix, (F) for full or
					// (P) for partial, followed by its trimmed label; restoreValues strips exactly
					// these three characters.
					String selGrade = (getTreeCellController().getStateOf(node)
													 == getTreeCellController().FULLSELECT)
													 ? "(F)" : "(P)";

					if (node.getUserObject() instanceof ReportSet)
					{
						setVector.addElement(selGrade + node.toString().trim());
					}
					else
					{
						// Other nodes are written as prefix, parent label, ~$~ and own label, so
						// equally named types of different sets stay distinct; a node without
						// parent, such as the invisible root, is skipped.
						DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();

						if (parent != null)
						{
							typeVector.addElement(selGrade + parent.toString().trim()
									+ "~$~" + node.toString().trim());
						}
					}
				}
			}

			setArray = new String[setVector.size()];

			for (int copy = 0; copy < setVector.size(); ++copy)
			{
				setArray[copy] = (String) setVector.elementAt(copy);
			}

			setVector.removeAllElements();
			typeArray = new String[typeVector.size()];

			for (int copy = 0; copy < typeVector.size(); ++copy)
			{
				typeArray[copy] = (String) typeVector.elementAt(copy);
			}

			typeVector.removeAllElements();
			// Both arrays are stored together with getSelectedIFCIDs, so IFCIDs picked only in the
			// table are saved as well.
			linkedConfiguration.getDataGroups().setValues(setArray, typeArray, getSelectedIFCIDs());
		}
	}

	/**
	 * Return the CategoryButtonPanel property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getCategoryButtonPanel()
	{
		// Built on first call; the getCategoryButtonPanel calls inside the block return the field
		// already assigned above. Exceptions during setup are only printed by handleException, and
		// the panel built so far is still returned; the other component getters follow the same
		// pattern.
		if (ivjCategoryButtonPanel == null)
		{
			try
			{
				ivjCategoryButtonPanel = new JPanel();
				ivjCategoryButtonPanel.setName("CategoryButtonPanel");
				ivjCategoryButtonPanel.setPreferredSize(new Dimension(89, 35));
				ivjCategoryButtonPanel.setLayout(new GridBagLayout());
				ivjCategoryButtonPanel.setMinimumSize(new Dimension(89, 35));
				GridBagConstraints constraintsShowIFCIDsOfRadioButton = new GridBagConstraints();
				constraintsShowIFCIDsOfRadioButton.gridx = 0; constraintsShowIFCIDsOfRadioButton.gridy = 0;
				constraintsShowIFCIDsOfRadioButton.anchor = GridBagConstraints.WEST;
				constraintsShowIFCIDsOfRadioButton.ipady = -3;
				getCategoryButtonPanel().add(getShowIFCIDsOfRadioButton(), constraintsShowIFCIDsOfRadioButton);

				GridBagConstraints constraintsCategoryField = new GridBagConstraints();
				constraintsCategoryField.gridx = 1; constraintsCategoryField.gridy = 0;
				constraintsCategoryField.fill = GridBagConstraints.HORIZONTAL;
				constraintsCategoryField.anchor = GridBagConstraints.WEST;
				constraintsCategoryField.weightx = 1.0;
				constraintsCategoryField.weighty = 1.0;
				constraintsCategoryField.insets = new Insets(-3, 0, -3, 0);
				getCategoryButtonPanel().add(getCategoryField(), constraintsCategoryField);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjCategoryButtonPanel;
	}

	/**
	 * Return the CategoryField property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getCategoryField()
	{
		// Read-only and disabled at first; actionPerformed enables it only in ShowIFCIDsOf mode,
		// and the tree selection handler fills it with the selected node's name.
		if (ivjCategoryField == null)
		{
			try
			{
				ivjCategoryField = new JTextField();
				ivjCategoryField.setName("CategoryField");
				ivjCategoryField.setBackground(Color.white);
				ivjCategoryField.setEditable(false);
				ivjCategoryField.setEnabled(false);
				ivjCategoryField.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_ONECATEGORY"));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjCategoryField;
	}

	/**
	 * Return the CentralLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getCentralLabel()
	{
		if (ivjCentralLabel == null)
		{
			try
			{
				ivjCentralLabel = new JLabel();
				ivjCentralLabel.setName("CentralLabel");
				ivjCentralLabel.setText(resNLSB1.getString("CentralLabel_text"));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjCentralLabel;
	}

	/**
	 * Return this panel's application level resource object.
	 * @return com.ibm.db2pm.crd.model.CRDConfiguration
	 */
	public CRDConfiguration getConfigurationObject()
	{
		return linkedConfiguration;
	}

	/**
	 * Returns an integer error code encoding the class
	 * of the last identified inconsistency.
	 */
	public int getConsistentErr()
	{
		// Returns 9 when at least one IFCID is selected and 26 otherwise, using the same test as
		// isConsistent.
		if (getSelectedIFCIDs().length > 0)
		{
			return 9;
		}

	 	return 26;
	}

	/**
	 * Return the ControlPane property value.
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getControlPane()
	{
		if (ivjControlPane == null)
		{
			try
			{
				// Tree on the left, radio buttons and table on the right; the divider starts 200
				// pixels from the left edge.
				ivjControlPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
				ivjControlPane.setName("ControlPane");
				ivjControlPane.setLastDividerLocation(2);
				ivjControlPane.setDividerLocation(200);
				getControlPane().add(getRightPanel(), "right");
				getControlPane().add(getTreeScrollPane(), "left");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjControlPane;
	}

	/**
	 * Returns this class's event handler.
	 */
	private CustomEventHandler getHandler()
	{
		// One shared handler serves the tree, the controller, the radio buttons and the table
		// header, so the selectedTreeObject it stores is what the table model reads.
		if (handler == null)
		{
			handler = new CustomEventHandler();
		}

		return handler;
	}

	/**
	 * Returns the hashtable in which a
	 * reference to each IFCIDEntry object
	 * is stored.
	 */
	private Hashtable getInnerIFCIDTable()
	{
		// Maps Integer IFCID numbers to their IFCIDEntry; the descriptor parser refills it, and
		// the selection counters of the whole panel live on its entries.
		if (ifcidTable == null)
		{
			ifcidTable = new Hashtable();
		}

		return ifcidTable;
	}

	/**
	 * Return the RadioButtonPanel property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getRadioButtonPanel()
	{
		if (ivjRadioButtonPanel == null)
		{
			try
			{
				ivjRadioButtonPanel = new JPanel();
				ivjRadioButtonPanel.setName("RadioButtonPanel");
				ivjRadioButtonPanel.setPreferredSize(new Dimension(218, 112));
				ivjRadioButtonPanel.setLayout(new GridBagLayout());
				ivjRadioButtonPanel.setMinimumSize(new Dimension(218, 112));
				GridBagConstraints constraintsRadioButtonsHeading = new GridBagConstraints();
				constraintsRadioButtonsHeading.gridx = 0; constraintsRadioButtonsHeading.gridy = 0;
				constraintsRadioButtonsHeading.anchor = GridBagConstraints.SOUTHWEST;
				constraintsRadioButtonsHeading.weighty = 1.0;
				getRadioButtonPanel().add(getRadioButtonsHeading(), constraintsRadioButtonsHeading);

				GridBagConstraints constraintsShowSelectedDataRadioButton = new GridBagConstraints();
				constraintsShowSelectedDataRadioButton.gridx = 0; constraintsShowSelectedDataRadioButton.gridy = 1;
				constraintsShowSelectedDataRadioButton.anchor = GridBagConstraints.SOUTHWEST;
				constraintsShowSelectedDataRadioButton.weighty = 0.1;
	 			constraintsShowSelectedDataRadioButton.ipady = -3;
	 			constraintsShowSelectedDataRadioButton.insets = new Insets(3, 0, 0, 0);
				getRadioButtonPanel().add(getShowSelectedDataRadioButton(), constraintsShowSelectedDataRadioButton);

				GridBagConstraints constraintsShowSelectedRadioButton = new GridBagConstraints();
				constraintsShowSelectedRadioButton.gridx = 0; constraintsShowSelectedRadioButton.gridy = 2;
	 			constraintsShowSelectedRadioButton.anchor = GridBagConstraints.WEST;
				constraintsShowSelectedRadioButton.weighty = 0.1;
				constraintsShowSelectedRadioButton.ipady = -3;
				constraintsShowSelectedRadioButton.insets = new Insets(3, 0, 0, 0);
				getRadioButtonPanel().add(getShowSelectedRadioButton(), constraintsShowSelectedRadioButton);

				GridBagConstraints constraintsCategoryButtonPanel = new GridBagConstraints();
				constraintsCategoryButtonPanel.gridx = 0; constraintsCategoryButtonPanel.gridy = 3;
				constraintsCategoryButtonPanel.fill = GridBagConstraints.BOTH;
				constraintsCategoryButtonPanel.weightx = 0.1;
				constraintsCategoryButtonPanel.weighty = 0.1;
				constraintsCategoryButtonPanel.insets = new Insets(-5, 0, -5, 0);
				getRadioButtonPanel().add(getCategoryButtonPanel(), constraintsCategoryButtonPanel);
				// Grouping makes the three display modes exclusive, which the table model relies
				// on when it tests them one after another.
				ButtonGroup buttonGroup = new ButtonGroup();
				buttonGroup.add(getShowSelectedDataRadioButton());
	 			buttonGroup.add(getShowSelectedRadioButton());
	 			buttonGroup.add(getShowIFCIDsOfRadioButton());
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjRadioButtonPanel;
	}

	/**
	 * Return the RadioButtonsHeading property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getRadioButtonsHeading()
	{
		if (ivjRadioButtonsHeading == null)
		{
			try
			{
				ivjRadioButtonsHeading = new JLabel();
				ivjRadioButtonsHeading.setName("RadioButtonsHeading");
				ivjRadioButtonsHeading.setText(resNLSB1.getString("RadioButtonsHeading_text"));
				ivjRadioButtonsHeading.setForeground(SystemColor.controlText);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjRadioButtonsHeading;
	}

	/**
	 * Returns this class's report set list
	 */
	private Vector getReportSetList()
	{
		if (reportSetList == null)
		{
			reportSetList = new Vector();
		}

		return reportSetList;
	}

	/**
	 * Returns the right panel of the control pane.
	 */
	private JPanel getRightPanel()
	{
		if (ivjRightPanel == null)
		{
			try
			{
				ivjRightPanel = new JPanel();
				ivjRightPanel.setName("RightPanel");
				ivjRightPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
				ivjRightPanel.setLayout(new GridBagLayout());

				GridBagConstraints constraintsRadioButtonPanel = new GridBagConstraints();
				constraintsRadioButtonPanel.gridx = 0; constraintsRadioButtonPanel.gridy = 0;
				constraintsRadioButtonPanel.fill = GridBagConstraints.HORIZONTAL;
				constraintsRadioButtonPanel.weightx = 1.0;
				getRightPanel().add(getRadioButtonPanel(), constraintsRadioButtonPanel);

				GridBagConstraints constraintsTableScrollPane = new GridBagConstraints();
				constraintsTableScrollPane.gridx = 0; constraintsTableScrollPane.gridy = 1;
				constraintsTableScrollPane.fill = GridBagConstraints.BOTH;
				constraintsTableScrollPane.weightx = 1.0;
				constraintsTableScrollPane.weighty = 1.0;
				getRightPanel().add(getTableScrollPane(), constraintsTableScrollPane);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjRightPanel;
	}

	/**
	 * Returns all IFCIDs that are currently selected.
	 */
	public int[] getSelectedIFCIDs()
	{
		// Filters by non-zero counter and fills the array from the last stored entry backwards, so
		// the order is the reverse of the hashtable's enumeration and not sorted by number; no
		// selection gives an empty array, not null.
		Vector store = new Vector();
		int[] ret = (int[]) null;
		Enumeration e = getInnerIFCIDTable().elements();

		while (e.hasMoreElements())
		{
			IFCIDEntry entry = (IFCIDEntry) e.nextElement();

			if (entry.isSelected())
			{
				store.addElement(entry);
			}
		}

		ret = new int[store.size()];

		for (int copy = 0; copy < store.size(); ++copy)
		{
			ret[copy] = ((IFCIDEntry) store.elementAt(store.size() - copy - 1)).getIFCID();
		}

		return ret;
	}

	/**
	 * Return the ShowIFCIDsOfRadioButton property value.
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getShowIFCIDsOfRadioButton()
	{
		if (ivjShowIFCIDsOfRadioButton == null)
		{
			try
			{
				ivjShowIFCIDsOfRadioButton = new JRadioButton();
				ivjShowIFCIDsOfRadioButton.setName("ShowIFCIDsOfRadioButton");
				ivjShowIFCIDsOfRadioButton.setText(resNLSB1.getString("ShowIFCIDsOfRadioButton_label"));
				ivjShowIFCIDsOfRadioButton.addActionListener(getHandler());
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjShowIFCIDsOfRadioButton;
	}

	/**
	 * Return the ShowSelectedDataRadioButton property value.
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getShowSelectedDataRadioButton()
	{
		if (ivjShowSelectedDataRadioButton == null)
		{
			try
			{
				ivjShowSelectedDataRadioButton = new JRadioButton();
				ivjShowSelectedDataRadioButton.setName("ShowSelectedDataRadioButton");
				// ShowSelectedData is the mode in effect at start.
				ivjShowSelectedDataRadioButton.setSelected(true);
				ivjShowSelectedDataRadioButton.setText(resNLSB1.getString("ShowSelectedDataRadioButton_label"));
				ivjShowSelectedDataRadioButton.addActionListener(getHandler());
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjShowSelectedDataRadioButton;
	}

	/**
	 * Return the ShowSelectedRadioButton property value.
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getShowSelectedRadioButton()
	{
		if (ivjShowSelectedRadioButton == null)
		{
			try
			{
				ivjShowSelectedRadioButton = new JRadioButton();
				ivjShowSelectedRadioButton.setName("ShowSelectedRadioButton");
				ivjShowSelectedRadioButton.setText(resNLSB1.getString("crdIPanelRbIO"));
				ivjShowSelectedRadioButton.addActionListener(getHandler());
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjShowSelectedRadioButton;
	}

	/**
	 * Return the TableControl property value.
	 * @return javax.swing.JTable
	 */
	private JTable getTableControl()
	{
		if (ivjTableControl == null)
		{
			try
			{
				ivjTableControl = new JTable();
				ivjTableControl.setName("TableControl");
				// The header goes into the scroll pane explicitly; getTableScrollPane, called here
				// for the first time, already finds the table assigned and uses it as its viewport
				// view.
				getTableScrollPane().setColumnHeaderView(ivjTableControl.getTableHeader());
				getTableScrollPane().getViewport().setBackingStoreEnabled(true);
				ivjTableControl.setModel(getTableModel());
				ivjTableControl.setCellSelectionEnabled(false);
				ivjTableControl.setDoubleBuffered(false);
				ivjTableControl.setComponentOrientation(ComponentOrientation.UNKNOWN);
				ivjTableControl.setBounds(0, 0, 200, 200);
				ivjTableControl.setRowSelectionAllowed(true);
				ivjTableControl.setRequestFocusEnabled(false);
	 			// Column widths can only be set after setModel created the two columns from the
	 			// model.
	 			ivjTableControl.getColumnModel().getColumn(0).setPreferredWidth(50);
				ivjTableControl.getColumnModel().getColumn(1).setPreferredWidth(230);
				// Header clicks reach the handler's mouseClicked, which sorts the table.
				ivjTableControl.getTableHeader().addMouseListener(getHandler());
				// The custom selection model keeps selection in the IFCIDEntry counters rather
				// than in the table.
				ivjTableControl.setSelectionModel(this.new IFCIDTableSelectionModel());
				ivjTableControl.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_IFCIDTAB"));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjTableControl;
	}

	/**
	 * Return the tableModel property value.
	 * @return com.ibm.db2pm.crd.config.SelectIFCIDPanel.IFCIDTableModel
	 */
	private IFCIDTableModel getTableModel()
	{
		if (tableModel == null)
		{
			tableModel = this.new IFCIDTableModel();
		}

		return tableModel;
	}

	/**
	 * Return the TableScrollPane property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScrollPane()
	{
		if (ivjTableScrollPane == null)
		{
			try
			{
				ivjTableScrollPane = new JScrollPane();
				ivjTableScrollPane.setName("TableScrollPane");
				ivjTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				ivjTableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjTableScrollPane.setPreferredSize(new Dimension(300, 418));
				ivjTableScrollPane.setDoubleBuffered(true);
				getTableScrollPane().setViewportView(getTableControl());
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjTableScrollPane;
	}

	/**
 	 * Return the TreeCellController property value.
	 * @return com.ibm.db2pm.services.swing.tree.TriStateTreeCellController
	 */
	private TriStateTreeCellController getTreeCellController()
	{
		if (treeCellController == null)
		{
			treeCellController = new TriStateTreeCellController("ReportSets");
		}

		return treeCellController;
	}

	/**
	 * Return the TreeControl property value.
	 * @return javax.swing.JTree
	 */
	private JTree getTreeControl()
	{
		if (ivjTreeControl == null)
		{
			try
			{
				ivjTreeControl = new JTree();
				ivjTreeControl.setName("TreeControl");
				ivjTreeControl.setCellEditor(getTreeCellController());
				ivjTreeControl.setCellRenderer(getTreeCellController());
				ivjTreeControl.setDoubleBuffered(true);
				ivjTreeControl.setShowsRootHandles(true);
				ivjTreeControl.setBounds(0, 0, 78, 355);
				ivjTreeControl.setRootVisible(false);
				// The tree must be editable for the controller, installed as editor, to receive
				// clicks on the check boxes.
				ivjTreeControl.setEditable(true);
				ivjTreeControl.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONFDATACATEG_TREE"));
				ivjTreeControl.addTreeSelectionListener(getHandler());
				// Registers stateChanged for check changes; this is the listener that setSelected
				// and stateChanged detach for the duration of their own state changes.
				getTreeCellController().addChangeListener(getHandler());
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjTreeControl;
	}

	/**
	 * Return the TreeScrollPane property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTreeScrollPane()
	{
		if (ivjTreeScrollPane == null)
		{
			try
			{
				ivjTreeScrollPane = new JScrollPane();
				ivjTreeScrollPane.setName("TreeScrollPane");
				getTreeScrollPane().setViewportView(getTreeControl());
				getTreeControl().setSize(getTreeScrollPane().getSize());
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjTreeScrollPane;
	}

	/**
	 * Called internally when an error
	 * occurs in this Panel.
	 */
	private void handleException(Throwable exception)
	{
		// Prints to standard output and returns; callers carry on with whatever was built.
		System.out.println("--------- UNCAUGHT EXCEPTION in SelectIFCIDPanel ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Initializes connections, user defined objects and the GUI layout.
	 */
	private void initialize()
	{
		try
		{
			setName("CRDIFCIDPanel");
			setLayout(new GridBagLayout());
			setBackground(SystemColor.control);
			setSize(516, 357);
			GridBagConstraints constraintsCentralLabel = new GridBagConstraints();
			constraintsCentralLabel.gridx = 0; constraintsCentralLabel.gridy = 0;
			constraintsCentralLabel.anchor = GridBagConstraints.WEST;
			constraintsCentralLabel.insets = new Insets(4, 4, 4, 4);
			// Label in row 0; the split pane in row 1 takes all extra space.
			add(getCentralLabel(), constraintsCentralLabel);

			GridBagConstraints constraintsControlPane = new GridBagConstraints();
			constraintsControlPane.gridx = 0; constraintsControlPane.gridy = 1;
			constraintsControlPane.fill = GridBagConstraints.BOTH;
			constraintsControlPane.weightx = 1.0;
			constraintsControlPane.weighty = 1.0;
			constraintsControlPane.insets = new Insets(4, 4, 4, 4);
			add(getControlPane(), constraintsControlPane);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Returns <code>true</code> if at least one IFCID is selected.
	 *
	 * @return <code>true</code> if there are selected IFCIDs,
	 *         <code>false</code> in all other cases
	 */
	public boolean isConsistent()
	{
		if (getSelectedIFCIDs().length > 0)
		{
			return true;
		}

		return false;
	}

	/**
	 * Starts the application.
	 *
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			// Shows the bare panel in a frame; without setDescriptorElement no descriptor data
			// appears, and closing the window ends the JVM.
			JFrame frame = new JFrame();
			SelectIFCIDPanel aSelectIFCIDPanel;
			aSelectIFCIDPanel = new SelectIFCIDPanel();
			frame.setContentPane(aSelectIFCIDPanel);
			frame.setSize(aSelectIFCIDPanel.getSize());
			frame.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				};
			});
			frame.show();
			Insets insets = frame.getInsets();
			// Insets are read after show, when the frame has been displayed, and added so the
			// content area matches the panel's size.
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Returns <code>true</code> if a checked report set or data type
	 * needs the tdata tag, <code>false</code> in all other cases.
	 */
	public boolean needsTDataTag()
	{
		// Full and partial checks both count; the first checked node with tdata set ends the walk.
		Enumeration enumeration =
		((DefaultMutableTreeNode)
		getTreeControl().getModel().getRoot())
			.postorderEnumeration();

		while (enumeration.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
			int stateOf = getTreeCellController().getStateOf(node);

			if (stateOf != getTreeCellController().NOTSELECTED)
			{
				if (node.getUserObject() instanceof ReportSet)
				{
					if (((ReportSet) node.getUserObject()).needsTDataTag())
					{
						return true;
					}
				}
				else if (node.getUserObject() instanceof DataType)
				{
					if (((DataType) node.getUserObject()).needsTDataTag())
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * This method restores data from the linked configuration
	 * object into the GUI and selects the relevant data.
	 *
	 * @see #applyChanges()
	 * @see CRDConfiguration
	 */
	public void restoreValues()
	{
		if (linkedConfiguration != null)
		{
			// Every node is reset to NOTSELECTED first, so nodes absent from the stored arrays end
			// unchecked.
			String[] reports  = linkedConfiguration.getDataGroups().getReportSets();
			String[] types = linkedConfiguration.getDataGroups().getDataTypes();
			int[] ifcids = linkedConfiguration.getDataGroups().getIFCIDs();
			Enumeration enumeration =
				((DefaultMutableTreeNode)
				getTreeControl().getModel().getRoot())
					.postorderEnumeration();

			while (enumeration.hasMoreElements())
			{
				getTreeCellController().setStateOf(enumeration.nextElement(), getTreeCellController().NOTSELECTED);
			}

			Enumeration nodes =
				((DefaultMutableTreeNode)
				getTreeControl().getModel().getRoot())
					.postorderEnumeration();

			while (nodes.hasMoreElements())
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();

				if (node.getUserObject() instanceof ReportSet)
				{
					// Matching ignores case on both sides; a stored string must be longer than
					// three characters, its second character picks F or P and the text after the
					// prefix is the label. Example: (p)Set A restores the report set labelled SET
					// A as PARTITIAL. With no break here, a later matching string overrides an
					// earlier one.
					String label = NLSUtilities.toUpperCase(node.toString().trim());

					for (int pos = 0; pos < reports.length; ++pos)
					{
						if (reports[pos].length() > 3)
	 					{
							String cmp = NLSUtilities.toUpperCase(reports[pos].substring(3).trim());

							if (label.equals(cmp))
							{
								if (reports[pos].charAt(1) == 'F' || reports[pos].charAt(1) == 'f')
								{
									getTreeCellController().setStateOf(node, getTreeCellController().FULLSELECT);
								}
								else if (reports[pos].charAt(1) == 'P' || reports[pos].charAt(1) == 'p')
								{
	 								getTreeCellController().setStateOf(node, getTreeCellController().PARTITIAL);
								}
							}
						}
					}
				}
				else
				{
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();

					if (parent != null)
					{
						// Nodes with a parent are matched by parent label, ~$~ and own label, as
						// applyChanges writes them; the first matching string with F or P wins.
						String label = NLSUtilities.toUpperCase(parent.toString().trim()) + "~$~"
								+ NLSUtilities.toUpperCase(node.toString().trim());

						for (int pos = 0; pos < types.length; ++pos)
						{
							if (types[pos].length() > 3)
							{
								String cmp = NLSUtilities.toUpperCase(types[pos].substring(3).trim());

								if (label.equals(cmp))
								{
									if (types[pos].charAt(1) == 'F' || types[pos].charAt(1) == 'f')
									{
										getTreeCellController().setStateOf(node, getTreeCellController().FULLSELECT);
										break;
									}
									else if (types[pos].charAt(1) == 'P' || types[pos].charAt(1) == 'p')
									{
										getTreeCellController().setStateOf(node, getTreeCellController().PARTITIAL);
										break;
									}
								}
							}
						}
					}
				}
			}

			// Counters are rebuilt from scratch: cleared, raised once for each stored number found
			// in the table, with unknown numbers ignored, and then turned into reference counts
			// from the restored tree states.
			Enumeration e = getInnerIFCIDTable().elements();

			while (e.hasMoreElements())
			{
				((IFCIDEntry) e.nextElement()).clearSelected();
			}

			for (int pos = 0; pos < ifcids.length; ++pos)
			{
				IFCIDEntry entry = (IFCIDEntry) getInnerIFCIDTable().get(new Integer(ifcids[pos]));

				if (entry != null)
				{
					entry.incrementSelected();
				}
			}

			adjustReferenceCounts();
			getTreeControl().repaint();
			getTableModel().updateIFCIDTableContent();
		}
	}

	/**
	 * Sets the configuration panel to have a new application object
	 * for storing resource values.
	 *
	 * @param newConf the configuration object to use
	 * @see   CRDConfiguration
	 */
	public void setConfigurationObject(CRDConfiguration newConf)
	{
		// Setting a configuration loads its values into the tree and table at once; with null,
		// restoreValues leaves the panel as it is.
		linkedConfiguration = newConf;
		restoreValues();
	}

	/**
	 * Sets the configuration panel to have a new descriptor element,
	 * which has to be a PM descriptor element.
	 *
	 * @param newDescriptorElement the element containing the new descriptor
	 */
	public void setDescriptorElement(Element newDescriptorElement)
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		DataDescriptor dd = this.new DataDescriptor(newDescriptorElement);
		// The IFCID list is converted before the types, since data type references are looked up
		// in the hashtable that convertIFCIDList fills.
		dd.convertIFCIDList();
		dd.convertTypesToTree();
		Enumeration e = getReportSetList().elements();

		while (e.hasMoreElements())
		{
			ReportSet rs = (ReportSet) e.nextElement();
			// Tree levels: an unnamed root, one node per ReportSet, one child per DataType; owned
			// IFCIDs get no node.
			DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(rs);
			Enumeration t = rs.getTypes();

			while (t.hasMoreElements())
			{
				DataType dt = (DataType) t.nextElement();
				DefaultMutableTreeNode cdmtn = new DefaultMutableTreeNode(dt);
				dmtn.add(cdmtn);
			}

			root.add(dmtn);
		}

		// A new model replaces the old tree, so check states start fresh until restoreValues
		// reapplies the linked configuration; updateIFCIDData runs first because the table refresh
		// in restoreValues walks the sorted vector.
		getTreeControl().setModel(new DefaultTreeModel(root));
		getTableModel().updateIFCIDData();
		restoreValues();
	}

	/**
	 * Causes the keyboard focus to wander to an attribute GUI field
	 * that has an error attached.
	 *
	 * @param errorCode the error code identifying the field that needs
	 *                  keyboard focus
	 */
	public void setFocusToError(int errorCode)
	{
		// Nothing to focus here.
	}
}
