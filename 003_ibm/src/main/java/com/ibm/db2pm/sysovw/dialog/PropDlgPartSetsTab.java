/*
 * Builds the partition sets tab of the properties dialog. It shows a toolbar and a table of
 * partition sets above a table of partitions whose roles can be edited, and both tables are filled
 * from the shared PartitionModel. The toolbar actions open PartitionSetsDlg to create, edit or
 * copy a set, or delete one after confirmation; each then updates the sets table and asks the
 * active partition set area to refresh its combo box. A selection change in the sets table
 * rechecks which actions are enabled and drives a cross highlighter that marks the partitions of
 * the selected set. Table layouts are restored when the GUI is built and saved by disposePanel,
 * which also unregisters the global F1 processor, so callers must call disposePanel when the tab
 * goes away.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.exception.main.TableUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.partitionsets.Role;
import com.ibm.db2pm.services.model.partitionsets.icons.IconCache;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.html.HTMLBuffer;
import com.ibm.db2pm.services.swing.html.HTMLTag;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *  Partition sets tab panel of the properties dialog.
 *  
 */
public class PropDlgPartSetsTab extends JPanel {
	private static final long serialVersionUID = 1L;

	/** States of partition sets  */
	private enum PSetState {
		/**
		 * Each constant pairs an icon with a localized tooltip, and both are looked up once, when
		 * the enum class is initialized on first use.
		 */
		DYNAMIC       (IconCache.getIconCache().getIcon(IconCache.IconKey.DYN_4_3),        NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TOOLTIP_DYNAMIC")), 
		DYNAMIC_ACTIVE(IconCache.getIconCache().getIcon(IconCache.IconKey.DYN_ACTIV_4_3),   NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TOOLTIP_DYNAMIC_ACTIVE")), 
		STATIC        (IconCache.getIconCache().getIcon(IconCache.IconKey.STA_4_3),         NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TOOLTIP_STATIC")),
		STATIC_ACTIVE (IconCache.getIconCache().getIcon(IconCache.IconKey.STA_ACTIV_4_3),  NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TOOLTIP_STATIC_ACTIVE"));
		
		private final Icon mIcon;
		private final String mToolTipText;
	
		PSetState(Icon icon, String toolTipText) {
			mIcon = icon;
			mToolTipText = toolTipText;
		}
		
		/**
		 * @return Icon of the state.
		 */
		public Icon getIcon() {
			return mIcon;
		}

		/**
		 * @return Tooltip text of the state.
		 */
		public String getToolTipText() {
			return mToolTipText;
		}
		
		/**
		 * @param set  the set
		 * @return State of the set.
		 * @throws IllegalArgumentException if <code>set</code> is <code>null</code>
		 */
		public static PSetState getState(PartitionSet set) {
			if ( set == null ) throw new IllegalArgumentException("set cannot be null"); //$NON-NLS-1$
			
			// Two flags give four states: dynamic and active gives DYNAMIC_ACTIVE, static and
			// inactive gives STATIC, and the other two cases follow the same way, so the result is
			// never null.
			PSetState ret = null;
			if ( set.isDynamicSet() ) {
				if ( set.isActive() ) {
					ret = DYNAMIC_ACTIVE;
				}
				else {
					ret = DYNAMIC;
				}
			}
			else {
				if ( set.isActive() ) {
					ret = STATIC_ACTIVE;
				}
				else {
					ret = STATIC;
				}
			}
			return ret;
		}
	}
	
	/**
	 * The module name is the fully qualified class name, and each table has its own instance key,
	 * so the two tables' saved settings never overwrite each other.
	 */
	private static final String PERSISTENCE_MODUL = PropDlgPartSetsTab.class.getName();
	private static final String PERSISTENCE_PSETS_TABLE_INSTANCE = "PSETS_TABLE_INSTANCE"; //$NON-NLS-1$
	private static final String PERSISTENCE_PARTS_TABLE_INSTANCE = "PARTS_TABLE_INSTANCE"; //$NON-NLS-1$
	/** Help ID of the partition sets dialog */
	public static final String HELP_ID = "olm_properties_srv_dialog_partitionsets"; //$NON-NLS-1$
	/** Help ID of the fields of the partition sets dialog */
	public static final String FIELD_HELP_ID = "olm_properties_srv_dialog_partitionsets_fields"; //$NON-NLS-1$
	/**
	 * Component name that initGUI gives to the panel.
	 */
	private static final String NAME = "partitionsets"; //$NON-NLS-1
	
	/**
	 * Shared with PartitionSetsDlg and the role editing; sets, partitions and roles are read from
	 * it and written into it directly.
	 */
	private PartitionModel mPartitionModel;
	private NewPSetAction mNewPSetAction;
	private EditPSetAction mEditPSetAction;
	private CopyPSetAction mCopyPSetAction;
	private DeletePSetAction mDeletePSetAction;
	private StateController mStateController;
	private MyTableCrossHighlighter mTableCrossHighlighter;
	private JToolBar jPSetsToolBar;
	private JTable jPSetsTable;
	private JTable jPartitionsTable;
	private RoleCellEditor jRoleCellEditor;
	/**
	 * The set selected in this area counts as active for the edit and delete checks, and its combo
	 * box is refreshed after every change to the sets.
	 */
	private PropDlgHistTabActPartSetArea mActPartSetArea;
	private KeyProcessor mKeyProcessor;
	
	/**
	 * Action for partition sets management.
	 */
	private abstract class BaseAction extends AbstractAction {
		/**
		 * Checks whether the action is usable.
		 */
		public void checkAbility() {
			// Enabled only when a row is selected and its set is not the default set; the action
			// stays disabled while the sets table has not been built yet.
			boolean e = false;
			if ( PropDlgPartSetsTab.this.jPSetsTable != null ) {
				int r = PropDlgPartSetsTab.this.jPSetsTable.getSelectedRow();
				if ( r >= 0 ) {
					// Model column CN_PSET holds the PartitionSet object itself; it is hidden from
					// the view, so it is read through the model.
					PartitionSet set = (PartitionSet)PropDlgPartSetsTab.this.jPSetsTable
							.getModel().getValueAt(r, PSetsTableModel.CN_PSET);
					if ( set != null && ! set.isDefaultSet() ) {
						e = true;
					}
				} 
			}
			setEnabled(e);
		}
	}

	/**
	 * Action to create a partition set.
	 */
	private class NewPSetAction extends BaseAction {
		private static final long serialVersionUID = 1L;
		
		private NewPSetAction() {
			super();
			putValue(SMALL_ICON, IconCache.getIconCache().getIcon(IconCache.IconKey.NEW_VIEW_SET));
			putValue(SHORT_DESCRIPTION, NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TOOLTIP_CREATE"));
		}
		
		/**
		 * Left empty so that creating a set stays enabled whatever the selection; an
		 * AbstractAction starts out enabled.
		 */
		public void checkAbility() {
		}
		
		public void actionPerformed(ActionEvent e) {
			// The cast expects the tab to sit inside a PMDialog; with no window ancestor the
			// action does nothing.
			PMDialog owner = (PMDialog)SwingUtilities
					.getWindowAncestor(PropDlgPartSetsTab.this);
			if ( owner != null ) {
				PartitionSetsDlg dlg = new PartitionSetsDlg(owner);
				PartitionSet pset = dlg.showNewPartitionSetDlg(
						PropDlgPartSetsTab.this.mPartitionModel);
				// A null result means the dialog was cancelled, so neither the table nor the combo
				// box changes.
				if ( pset != null ) {
					((PSetsTableModel)PropDlgPartSetsTab.this.getPSetsTable().getModel())
							.addSet(pset);
					PropDlgPartSetsTab.this.mActPartSetArea.refreshComboBox();
				}
			}			
		}
	}

	/**
	 * Action to edit the selected partition set.
	 */
	private class EditPSetAction extends BaseAction {
		private static final long serialVersionUID = 1L;

		private EditPSetAction() {
			super();
			putValue(SMALL_ICON, IconCache.getIconCache().getIcon(IconCache.IconKey.EDIT_RULE_MENU));
			putValue(SHORT_DESCRIPTION, NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TOOLTIP_EDIT"));
		}

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			int row = PropDlgPartSetsTab.this.getPSetsTable().getSelectedRow();
			if ( row >= 0 ) {
				PartitionSet set = (PartitionSet)PropDlgPartSetsTab.this
						.jPSetsTable.getModel().getValueAt(row, PSetsTableModel.CN_PSET);
				int answer = JOptionPane.YES_OPTION;
				// A set that is active, or selected in the active set area, needs an explicit yes
				// before editing; other sets skip the prompt because answer starts as YES_OPTION.
				if ( set.isActive()
						|| set.equals(PropDlgPartSetsTab.this.mActPartSetArea.getSelectedPSet()) ) {
					answer = JOptionPane.showConfirmDialog(
						PropDlgPartSetsTab.this, MessageFormat.format(
								NLSManager.getInstance().getString("MSGBOX_PS_EDIT_ACTIVE_TXT"), 
								set.getName()), 
							NLSManager.getInstance().getString("MSGBOX_PS_EDIT_ACTIVE_TITLE"), 
							JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				}				
				if ( answer == JOptionPane.YES_OPTION ) {
					PMDialog owner = (PMDialog)SwingUtilities
							.getWindowAncestor(PropDlgPartSetsTab.this);
					if ( owner != null ) {
						PartitionSetsDlg dlg = new PartitionSetsDlg(owner);
						PartitionSet newSet = dlg.showEditPartitionSetDlg(
								PropDlgPartSetsTab.this.mPartitionModel, set);
						if ( newSet != null ) {
							 ((PSetsTableModel)PropDlgPartSetsTab.this
										.jPSetsTable.getModel()).changeSet(set, newSet);
							PropDlgPartSetsTab.this.mActPartSetArea
									.refreshComboBox();
						}
					}			
				}
			}
		}
	}
	
	/**
	 * Action to copy the selected partition set.
	 */
	private class CopyPSetAction extends BaseAction {
		private static final long serialVersionUID = 1L;
		
		private CopyPSetAction() {
			super();
			putValue(SMALL_ICON, IconCache.getIconCache().getIcon(IconCache.IconKey.MCCPY_MENU));
			putValue(SHORT_DESCRIPTION, NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TOOLTIP_COPY"));
		}

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			int row = PropDlgPartSetsTab.this.getPSetsTable().getSelectedRow();
			if ( row >= 0 ) {
				PartitionSet set = (PartitionSet)PropDlgPartSetsTab.this
						.jPSetsTable.getModel().getValueAt(row, PSetsTableModel.CN_PSET);
				PMDialog owner = (PMDialog)SwingUtilities
						.getWindowAncestor(PropDlgPartSetsTab.this);
				PartitionSetsDlg dlg = new PartitionSetsDlg(owner);
				PartitionSet newSet = dlg.showCopyPartitionSet(
						PropDlgPartSetsTab.this.mPartitionModel, set);
				if ( newSet != null ) {
					 ((PSetsTableModel)PropDlgPartSetsTab.this.jPSetsTable.getModel())
									.addSet(newSet);
					PropDlgPartSetsTab.this.mActPartSetArea.refreshComboBox();
				}
			}
		}

		/**
		 * Unlike the base rule, copying is allowed for any selected row, including the default
		 * set.
		 */
		public void checkAbility() {
			setEnabled(PropDlgPartSetsTab.this.jPSetsTable.getSelectedRow() >= 0);
		}
	}
	
	/**
	 * Action to delete the selected partition set. 
	 */
	private class DeletePSetAction extends BaseAction {
		private static final long serialVersionUID = 1L;
		
		private DeletePSetAction() {
			super();
			putValue(SMALL_ICON, IconCache.getIconCache().getIcon(IconCache.IconKey.DELETE_NEW));
			putValue(SHORT_DESCRIPTION, NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TOOLTIP_DELETE"));
		}
		
		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			int selRow = PropDlgPartSetsTab.this.getPSetsTable().getSelectedRow();
			if ( selRow >= 0 ) {
				PartitionSet pset = (PartitionSet)PropDlgPartSetsTab.this.getPSetsTable()
						.getModel().getValueAt(selRow, PSetsTableModel.CN_PSET);
				// we cannot delete active sets
				if ( pset.isActive() 
						|| pset.equals(PropDlgPartSetsTab.this
								.mActPartSetArea.getSelectedPSet()) ) {
					JOptionPane.showMessageDialog(
							PropDlgPartSetsTab.this, MessageFormat.format(
									NLSManager.getInstance().getString("MSGBOX_PS_DELETE_ACTIVE_TXT"), 
									pset.getName()), 
								NLSManager.getInstance().getString("MSGBOX_PS_DELETE_ACTIVE_TITLE"), 
								JOptionPane.INFORMATION_MESSAGE);
				}
				// we can delete an inactive set.
				else {
					int answer = JOptionPane.showConfirmDialog(
						PropDlgPartSetsTab.this, MessageFormat.format(
								NLSManager.getInstance().getString("MSGBOX_PS_DELETE_TXT"), 
								pset.getName()), 
							NLSManager.getInstance().getString("MSGBOX_PS_DELETE_TITLE"), 
							JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					// Perform deletion
					if ( answer == JOptionPane.YES_OPTION ) {
						// The set is also flagged deleted in the model, not just removed from the
						// table; getPSetsTable skips flagged sets when it loads rows.
						pset.setDeleted(true);
						((PSetsTableModel)PropDlgPartSetsTab.this
								.jPSetsTable.getModel()).removeSet(pset);
						PropDlgPartSetsTab.this.mActPartSetArea
								.refreshComboBox();
					}			
				}
			}
		}
	}
	
	/**
	 * Table model for the table showing the partition sets.
	 */
	private static class PSetsTableModel extends SimpleTableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Model column layout: 0 holds the PartitionSet, 1 its PSetState, 2 the name, 3 the
		 * partitions as text and 4 the description. Column 0 is removed from the view, so code
		 * reads it only through the model.
		 */
		public static final int CN_PSET = 0;
		public static final int CN_PSET_STATE = 1;
		public static final String COL_PSET = "COL_PSET"; //$NON-NLS-1$
		public static final String COL_STATE = "COL_STATE"; //$NON-NLS-1$
		
		private PSetsTableModel() {
			super();
			addColumn(COL_PSET);	// column containing the partition sets
			addColumn(COL_STATE);	// column state of the partition set
			addColumn(NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TABTITLE_SET"));
			addColumn(NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TABTITLE_PARTS"));
			addColumn(NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TABTITLE_DESC"));
		}
		
		/**
		 * The column class lets JTable choose PSetStateRenderer for column 1 through
		 * setDefaultRenderer; the text columns fall back to String.
		 */
		@Override
		public Class<?> getColumnClass(int c) {
			switch ( c ) {
				case CN_PSET:
					return PartitionSet.class;
				case CN_PSET_STATE:
					return PSetState.class;
				default:
					return String.class;
			}
		}
		
		
		/**
		 * All cells are read-only; changes go through the toolbar actions.
		 */
		@Override
		public boolean isCellEditable(int row, int col) {
			return false;
		}
		
		/**
		 * Adds a new partition set to the end of the table.
		 *
		 * @param set  the set
		 * @throws IllegalArgumentException if <code>set</code> is <code>null</code>
		 */
		void addSet(PartitionSet set) {
			if ( set == null ) throw new IllegalArgumentException("set cannot be null");
			
			// Values are added in the column order set up in the constructor. The state and the
			// partition text are computed once here and stored in the row, so a later change to
			// the set shows only after the row is replaced.
			Vector<Object> row = new Vector<Object>(5);
			row.add(set);
			row.add(PSetState.getState(set));
			row.add(set.getName());
			row.add(getPartsInSetAsStr(set));
			row.add(set.getDescription());
			addRow(row);
		}
		
		/**
		 * Remove an existing from the table.
		 *
		 * @param set  the set
		 * @throws IllegalArgumentException if <code>set</code> is <code>null</code>
		 */
		void removeSet(PartitionSet set) {
			if ( set == null ) throw new IllegalArgumentException("set cannot be null");

			// getRow matches by equals; when the set is not in the table, nothing is removed.
			int row = getRow(set);
			if ( row >= 0 ) removeRow(row);
		}
		
		/**
		 * Changes an existing partition set.
		 *
		 * @param oldSet  the old set
		 * @param newSet  the new set
		 */
		void changeSet(PartitionSet oldSet, PartitionSet newSet) {
			// The replacement is a removal followed by an append; if oldSet is not in the table,
			// newSet is simply appended.
			removeSet(oldSet);
			addSet(newSet);
		}
		
		/**
		 * Returns a string representation of the partitions of a partition set.
		 *
		 * @param set  the set
		 * @return String representation of the partitions of <code>set</code>.
		 */
		private String getPartsInSetAsStr(PartitionSet set) {
			// The IDs are sorted and negative pseudo IDs are dropped. The global partition is
			// moved to the end as a localized word, and runs of three or more consecutive IDs
			// collapse into a range. For example, IDs 5, 1, 2, 3, 6 sort to 1, 2, 3, 5, 6 and
			// produce "1-3, 5, 6"; the pair 5, 6 stays separate because the range search starts
			// two places ahead.
			Partition[] parts = set.getPartitions_2(false);
			// get sorted partition IDs.
			int[] ids = new int[parts.length];
			for ( int i = 0; i < parts.length; i++ ) {
				ids[i] = parts[i].getId();
			}
			Arrays.sort(ids);
			// construct the string
			StringBuilder sb = new StringBuilder();
			boolean containsGlobal = false;
			for ( int i = 0; i < ids.length; i++ ) {
				if ( ids[i] == Partition.GLOBAL.getId() ) {
					containsGlobal = true;
				}
				else {
					// do not add IDs of the pseudo partitions
					if ( ids[i] >= 0 ) {
						if ( sb.length() > 0 ) sb.append(", ");
						sb.append(ids[i]);
						
						// try to use ranges if possible
						int range = 0;
						// For the ID at i, j walks forward while ids[j] - ids[i] equals j - i,
						// meaning the values stay consecutive, and range keeps the last such
						// offset. With 1, 2, 3, 5 and i = 0: j = 2 gives 3 - 1 = 2, so range
						// becomes 2; j = 3 gives 4 against 3 and stops. The code then appends "-3"
						// and advances i by 2.
						for ( int j = i + 2; j < ids.length; j++ ) {
							if ( ids[j] - ids[i] == j - i ) {
								range = j - i;
							}
							else {
								break;
							}
						}
						if ( range > 0 ) {
							sb.append("-").append(ids[i] + range); //$NON-NLS-1$
							i += range;
						}						
					}
				}
			}
			// The global partition is always listed last, after the numeric IDs and ranges,
			// whatever its own ID is.
			if ( containsGlobal ) {
				if ( sb.length() > 0 ) sb.append(", ");
				sb.append(NLSManager.getInstance("com.ibm.db2pm.services.model.partitionsets.nls.partitionmodel_OPM")
						.getString("GLOBAL"));
			}
			
			return sb.toString();
		}
			
		/**
		 * Returns the row of the specified set.
		 *
		 * @param set  the set
		 * @return The index of the row  
		 */
		private int getRow(PartitionSet set) {
			// Searches from the last row backwards and returns -1 when no row holds an equal set.
			int ret = -1;
			for ( int r = getRowCount() - 1; r >= 0; r-- ) {
				if ( set.equals(getValueAt(r, CN_PSET)) ) {
					ret = r;
					break;
				}
			}
			return ret;
		}
	}
	
	/**
	 * Cell renderer for partition set states.
	 */
	private static class PSetStateRenderer extends DefaultTableCellRenderer {
		
		private static final long serialVersionUID = 1L;

		/**
		 * Creates the renderer.
		 */
		public PSetStateRenderer() {
			setHorizontalAlignment(CENTER);
		}
		
		/*
		 * (non-Javadoc)
		 * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
		 */
		@Override
		protected void setValue(Object value) {
			// Only the state column has class PSetState, so the value here is a state. No text is
			// set, so the cell shows just the centered icon, with the tooltip.
			PSetState state = (PSetState)value;
			setIcon(state.getIcon());
			setToolTipText(state.getToolTipText());
		}
	}
	
	
	/**
	 * Table model for the table showing the partitions (roles).
	 */
	private class PartitionsTableModel extends SimpleTableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Model column layout: 0 holds the Partition object (hidden from view), 1 its ID, 2 the
		 * host name and 3 the role annotation; only the role column is editable.
		 */
		public static final int CN_PART = 0;		// column containing the partitions
		public static final int CN_PART_NO = 1;
		public static final int CN_ROLE = 3;
		public static final String COL_PART = "COL_PART";			//$NON-NLS-1$
		
		private PartitionsTableModel() {
			super();
			addColumn(COL_PART);			// column containing the partitions
			addColumn(NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TABTITLE_PARTNO"));
			addColumn(NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TABTITLE_HOST"));
			addColumn(NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TABTITLE_ROLE"));
		}
		
		@Override
		public Class<?> getColumnClass(int c) {
			switch ( c ) {
				case 0 : return Partition.class;
				case 1 : return Integer.class;
				default : return String.class;
			}
		}
		
		
		@Override
		public boolean isCellEditable(int row, int col) {
			switch ( col ) {
				case CN_ROLE:
					return true;
				default:
					return false;
			}
		}
		
		/**
		 * Adds a new partition to the end of the table.
		 *
		 * @param part  the partition
		 * @throws IllegalArgumentException if <code>part</code> is <code>null</code>
		 */
		void addPartition(Partition part) {
			if ( part == null ) throw new IllegalArgumentException("part cannot be null");
			
			Vector<Object> row = new Vector<Object>(4);
			row.add(part);
			row.add(part.getId());
			row.add(part.getHostName());
			// A partition without a role gets an empty cell rather than a failure.
			if ( part.getRole() != null ) {
				row.add(part.getRole().getAnnotation());
			}
			else {
				row.add(null);
			}
			addRow(row);
		}
		
		public void setValueAt(Object aValue, int row, int column) {
			// Typed text is mapped onto a role. The first role whose annotation equals the text is
			// assigned to the partition. Otherwise a new role is added to the model, given that
			// text, assigned, and inserted into the combo box so other rows can choose it. The
			// text itself is still stored in the cell afterwards.
			if ( column == CN_ROLE && aValue instanceof String ) {
				Partition part = (Partition)getValueAt(row, CN_PART);
				String roleStr = (String)aValue;
				boolean newRole = true;
				Role[] roles = PropDlgPartSetsTab.this.mPartitionModel.getRoles();
				for ( Role r : roles ) {
					if ( r.getAnnotation().equals(aValue) ) {
						part.setRole(r);
						newRole = false;
						break;
					}
				}
				if ( newRole ) {
					Role r = PropDlgPartSetsTab.this.mPartitionModel.addNewRole();
					r.setAnnotation(roleStr);
					part.setRole(r);
					if ( PropDlgPartSetsTab.this.jRoleCellEditor != null ) {
						PropDlgPartSetsTab.this.jRoleCellEditor
								.insertRole(r);
					}
				}
			}
			super.setValueAt(aValue, row, column);
		}
	}
	
	/**
	 * Cell editor for the editing the partition roles.
	 */
	private class RoleCellEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Creates the cell editor with the specified roles.
		 *
		 * @param roles  the roles to be edited
		 */
		RoleCellEditor(Role[] roles) {
			// The items are the role annotations in natural String order, and insertRole relies on
			// that same order. The combo box is editable so the user can type a new role, which
			// setValueAt then creates.
			super(new JComboBox());
			JComboBox cb = (JComboBox)editorComponent;
			cb.setEditable(true);
			String[] roleStrs = new String[roles.length];
			for ( int i = 0; i < roles.length; i++ ) {
				roleStrs[i] = roles[i].getAnnotation();
			}
			Arrays.sort(roleStrs);
			for ( String s : roleStrs ) {
				cb.addItem(s);
			}
		}
		
		/**
		 * Adds a new role in the list of roles.
		 *
		 * @param role  the role to be added
		 */
		void insertRole(Role role) {
			String roleStr = role.getAnnotation();
			JComboBox cb = (JComboBox)editorComponent;
			ComboBoxModel model = cb.getModel();

			// an empty list has nothing to compare with
			if ( model.getSize() == 0 ) {
				cb.addItem(roleStr);
				return;
			}

			// binary search for insert position
			int bi = 0;				// begin
			// The binary search narrows bi to ei down to one candidate slot, and an equal entry
			// ends the call without inserting. Example: with items A, C, E and new role D, i = 1
			// compares D with C, so bi becomes 2 and the loop ends. D sorts before E, so it is
			// inserted at index 2, giving A, C, D, E.
			int ei = model.getSize() - 1;		// end
			
			while ( ( ei - bi) > 0 ) {
				int i = bi + (ei - bi) / 2;
				int cmp = roleStr.compareTo((String)model.getElementAt(i)); 
				if ( cmp > 0 ) {
					bi = i + 1;
				}
				else {
					if ( cmp < 0 ) {
						ei = i - 1;
					}
					else {
						// role already exists, not need to insert it
						return;
					}
				}
			}
			
			// The final comparison puts the role after or before the candidate; an equal entry is
			// not inserted again.
			int cmp = roleStr.compareTo((String)model.getElementAt(bi)); 
			if ( cmp > 0 ) {
				cb.insertItemAt(roleStr, bi + 1);
			}
			else {
				if ( cmp < 0 ) {
					cb.insertItemAt(roleStr, bi);
				}
			}
		}
	}

	/**
	 * Table selection listener for controlling the state of the actions.
	 */
	private class StateController implements ListSelectionListener {
		/**
		 * All four actions are rechecked on every selection event, including events sent while the
		 * selection is still adjusting.
		 */
		public void valueChanged(ListSelectionEvent e) {
			PropDlgPartSetsTab.this.mNewPSetAction.checkAbility();
			PropDlgPartSetsTab.this.mEditPSetAction.checkAbility();
			PropDlgPartSetsTab.this.mCopyPSetAction.checkAbility();
			PropDlgPartSetsTab.this.mDeletePSetAction.checkAbility();
		}
	}
	
	
	/**
	 * Highlights the partitions of the selected partition set.
	 */
	private static class MyTableCrossHighlighter extends TableCrossHighlighter {

		/**
		 * @param headTable
		 * @param hTable
		 */
		private MyTableCrossHighlighter(JTable headTable,
				JTable hTable) {
			super(headTable, hTable);
		}

		/*
		 * (non-Javadoc)
		 * @see TableCrossHighlighter#fillHighlightList(javax.swing.JTable, javax.swing.JTable, java.util.List)
		 */
		@Override
		protected void fillHighlightList(JTable headTable, JTable hTable,
				List<Boolean> hList) {
			// Adds one Boolean per row of the partitions table, in model order, true when that
			// partition belongs to the selected set; with no valid selection the list stays empty.
			int r = headTable.getSelectedRow();
			if ( r >= 0 && r < headTable.getModel().getRowCount() ) {
				PartitionSet set = (PartitionSet)headTable.getModel().getValueAt(r, PSetsTableModel.CN_PSET);
				Partition[] parts = set.getPartitions_2(false);
				int rowCount = hTable.getModel().getRowCount();
				for ( int i = 0; i < rowCount; i++ ) {
					Partition p = (Partition)hTable.getModel().getValueAt(i, PartitionsTableModel.CN_PART);
					hList.add(contains(p, parts));
				}
			}
		}
		
		/**
		 * Membership is decided by equals, with a linear scan over the set's partitions.
		 */
		private Boolean contains(Partition p, Partition[] parts) {
			for ( Partition cmp : parts ) {
				if ( p.equals(cmp) ) {
					return Boolean.TRUE;
				}
			}
			return Boolean.FALSE;
		}
	}
	
	
	/**
	 * Hot key processor. 
	 */
	private class KeyProcessor implements KeyEventPostProcessor {
		public boolean postProcessKeyEvent(KeyEvent e) {
			boolean ret = false;
			// Only an F1 press whose source lies inside this panel is handled, and returning true
			// marks it as consumed; other keys pass on unchanged.
			if ( e.getKeyCode() == KeyEvent.VK_F1 && e.getID() == KeyEvent.KEY_PRESSED && isResponsible(e) ) {
				ret = true;
				Window win = SwingUtilities
						.getWindowAncestor(PropDlgPartSetsTab.this);
				if ( win != null ) {
					try {
						// A failure to show help is traced and then handed to the window's
						// exception handler if the window is a PMFrame or PMDialog; any other
						// window only gets the trace.
						JavaHelp.getHelpFromModal(win, FIELD_HELP_ID);
					} catch (Exception ex) {
						TraceRouter.printStackTrace(4096, ex);
						if ( win instanceof PMFrame ) {
							((PMFrame)win).handleExceptionPublic(ex);
						}
						else if ( win instanceof PMDialog )  {
							((PMDialog)win).handleExceptionPublic(ex);
						}
					}
				}
			}
			return ret;
		}
		
		private boolean isResponsible(KeyEvent e) {
			Component c = e.getComponent();
			// Walks up the parent chain from the event source; reaching this panel means the key
			// came from the panel or one of its descendants.
			while ( c != null && c != PropDlgPartSetsTab.this ) {
				c = c.getParent();
			}
			if ( c == PropDlgPartSetsTab.this ) {
				return true;
			}
			else {
				return false;
			}
		}
	}
	
	/**
	 * Creates the panel.
	 *
	 * @param model  the model containing the partitions
	 * @param actPartSetArea  active partition set area
	 * @throws IllegalArgumentException if <code>model</code> or <code>actPartSetArea</code> is <code>null</code>
	 */
	public PropDlgPartSetsTab(PartitionModel model, 
			PropDlgHistTabActPartSetArea actPartSetArea) {
		// The actions and controllers must exist before initGUI runs, because the toolbar and
		// table getters attach them.
		if ( model == null ) throw new IllegalArgumentException("model cannot be null");
		if ( actPartSetArea == null ) throw new IllegalArgumentException("actPartSetArea cannot be null");
		
		this.mPartitionModel = model;
		this.mActPartSetArea = actPartSetArea;
		this.mStateController = new StateController();
		this.mKeyProcessor = new KeyProcessor();
		// init global actions.
		this.mNewPSetAction = new NewPSetAction();
		this.mEditPSetAction = new EditPSetAction();
		this.mCopyPSetAction = new CopyPSetAction();
		this.mDeletePSetAction = new DeletePSetAction();
		initGUI();
	}
	
	/**
	 * Components are stacked in one column in the order added, using gridy RELATIVE. Only the two
	 * scroll panes carry weight 1, so they share any extra height while the labels and texts keep
	 * their preferred size.
	 */
	private void initGUI() {
		this.setName(NAME);
		this.setLayout(new GridBagLayout());
		
		GridBagConstraints c = null;
		JScrollPane sp = null;
		
		JTextArea introArea = new JTextArea(NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_DESC"));
		introArea.setEditable(false);
		introArea.setOpaque(false);
		introArea.setFont(UIManager.getFont("Label.font")); //$NON-NLS-1$
		introArea.setLineWrap(true);
		introArea.setWrapStyleWord(true);
		c = new GridBagConstraints(
				0, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0);
		this.add(introArea, c);

		HTMLBuffer buf = new HTMLBuffer();
		buf.append(NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TITLE_PARTSETS"), HTMLTag.BOLD);
		JLabel partitionSetsLabel = new JLabel(buf.toString());
		c = new GridBagConstraints(
				0, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 5, 10), 0, 0);
		this.add(partitionSetsLabel, c);

		JPanel toolBarPanel = new JPanel(new BorderLayout());
		toolBarPanel.add(getPSetsToolBar(), BorderLayout.NORTH);
		c = new GridBagConstraints(
				0, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 5, 10), 0, 0);
		this.add(toolBarPanel, c);

		sp = new JScrollPane(getPSetsTable());
		c = new GridBagConstraints(
				0, GridBagConstraints.RELATIVE,
				1, 1, 1, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
				new Insets(0, 10, 10, 10), 0, 0);
		this.add(sp, c);
		
		buf = new HTMLBuffer();
		buf.append(NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TITLE_PARTS"), HTMLTag.BOLD);
		JLabel partitionsLabel = new JLabel(buf.toString());
		c = new GridBagConstraints(
				0, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 5, 10), 0, 0);
		this.add(partitionsLabel, c);
		
		JTextArea infoArea = new JTextArea(NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_DESC_PARTS"));
		infoArea.setEditable(false);
		infoArea.setOpaque(false);
		infoArea.setFont(UIManager.getFont("Label.font"));
		infoArea.setLineWrap(true);
		infoArea.setWrapStyleWord(true);
		c = new GridBagConstraints(
				0, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 5, 10), 0, 0);
		this.add(infoArea, c);

		sp = new JScrollPane(getPartitionsTable());
		c = new GridBagConstraints(
				0, GridBagConstraints.RELATIVE,
				1, 1, 1, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
				new Insets(0, 10, 10, 10), 0, 0);
		this.add(sp, c);
		
		// The highlighter is created only after both tables exist. The saved table settings are
		// then restored, and the F1 processor is registered globally, which disposePanel undoes.
		this.mTableCrossHighlighter = new MyTableCrossHighlighter(
				getPSetsTable(), getPartitionsTable());
		serializeState(false);
		
		// register key listener for F1-help
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.addKeyEventPostProcessor(this.mKeyProcessor);
	}

	/**
	 * Builds, on first call, a toolbar that cannot be floated; JToolBar.add creates one button per
	 * action, so enabling or disabling an action does the same to its button.
	 */
	private JToolBar getPSetsToolBar() {
		if ( this.jPSetsToolBar == null ) {
			this.jPSetsToolBar = new JToolBar();
			this.jPSetsToolBar.setFloatable(false);
			this.jPSetsToolBar.add(this.mNewPSetAction);
			this.jPSetsToolBar.add(this.mEditPSetAction);
			this.jPSetsToolBar.add(this.mCopyPSetAction);
			this.jPSetsToolBar.add(this.mDeletePSetAction);
		}
		return this.jPSetsToolBar;
	}

	/**
	 * The table is built on first call and reused afterwards. The state controller is attached
	 * before the sets are loaded.
	 */
	private JTable getPSetsTable() {
		if ( this.jPSetsTable == null ) {
			PSetsTableModel model = new PSetsTableModel();
			this.jPSetsTable = new JTable(model);
			// set sortable table
			model.setSortTable(this.jPSetsTable);
			
			this.jPSetsTable.getSelectionModel()
					.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.jPSetsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Set not visible columns
			this.jPSetsTable.removeColumn(
					this.jPSetsTable.getColumn(PSetsTableModel.COL_PSET));
			Vector<String> v = new Vector<String>(1);
			v.add(PSetsTableModel.COL_PSET);
			model.setHiddenColumns(v);
			// Adjust header values
			this.jPSetsTable.getColumn(PSetsTableModel.COL_STATE).setHeaderValue(" ");
			// register renderer
			this.jPSetsTable.setDefaultRenderer(PSetState.class, 
					new PSetStateRenderer());

			// register the state controller
			this.jPSetsTable.getSelectionModel().addListSelectionListener(
					this.mStateController);
			
			Dimension d = this.jPSetsTable.getPreferredScrollableViewportSize();
			// The preferred viewport height is fixed at 100 pixels, and the width keeps JTable's
			// default.
			d.height = 100;
			this.jPSetsTable.setPreferredScrollableViewportSize(d);
			// Sets flagged deleted in the model are left out.
			for ( PartitionSet set : this.mPartitionModel.getPartitionSets() ) {
				if ( ! set.isDeleted() ) {
					model.addSet(set);
				}
			}
			TableUtilities.setWidthToPreferredColumnWidth(this.jPSetsTable);
		}
		return this.jPSetsTable;
	}

	private JTable getPartitionsTable() {
		if ( this.jPartitionsTable == null ) {
			PartitionsTableModel model = new PartitionsTableModel();
			this.jPartitionsTable = new JTable(model);
			// set sortable table
			model.setSortTable(this.jPartitionsTable);
			
			this.jPartitionsTable.getSelectionModel()
					.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.jPartitionsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Set not visible columns
			this.jPartitionsTable.removeColumn(
					this.jPartitionsTable.getColumn(PartitionsTableModel.COL_PART));
			Vector<String> v = new Vector<String>(1);
			v.add(PartitionsTableModel.COL_PART);
			model.setHiddenColumns(v);
			// The editor starts with the roles the model has now; roles created later reach it
			// through insertRole.
			this.jRoleCellEditor = new RoleCellEditor(
					this.mPartitionModel.getRoles());
			// Adjust column editor
			TableColumn tc = this.jPartitionsTable.getColumn(
					NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TABTITLE_ROLE"));
			tc.setCellEditor(this.jRoleCellEditor);
			Dimension d = this.jPartitionsTable.getPreferredScrollableViewportSize();
			d.height = 100;
			this.jPartitionsTable.setPreferredScrollableViewportSize(d);
			
			// The global partition gets no row; all other partitions are added in the order the
			// model returns them.
			for ( Partition part : this.mPartitionModel.getPartitions(false) ) {
				if ( Partition.GLOBAL.getId() != part.getId() ) {
					model.addPartition(part);
				}
			}
			TableUtilities.setWidthToPreferredColumnWidth(this.jPartitionsTable);
			// make sure the role column has at least 250 pixel width
			TableColumn col = this.jPartitionsTable.getColumnModel().getColumn(
					this.jPartitionsTable.convertColumnIndexToView(PartitionsTableModel.CN_ROLE));
			if ( col.getPreferredWidth() < 250 ) {
				col.setPreferredWidth(250);
			}
		}
		return this.jPartitionsTable;
	}
	
	/**
	 * Disposes the panel.
	 */
	void disposePanel() {
		// Unregisters the global key processor so F1 no longer reaches this panel, and detaches
		// the highlighter and the selection listener. It then saves both table layouts through
		// serializeState(true).
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.removeKeyEventPostProcessor(this.mKeyProcessor);
		if ( this.mTableCrossHighlighter != null ) {
			this.mTableCrossHighlighter.dispose();
			this.mTableCrossHighlighter = null;
		}
		if ( this.jPSetsTable != null ) {
			this.jPSetsTable.getSelectionModel().removeListSelectionListener(
					this.mStateController);
		}
		serializeState(true);
	}
	
	/**
	 * With true it writes each table's settings under its own key and skips null settings. With
	 * false it reads them back as String[] and applies any that exist. A runtime failure in either
	 * direction is only traced, so it does not stop the panel from being built or disposed.
	 */
	private void serializeState(boolean serialize) {
		String[] settings = (String[])null;
		try {
			if ( serialize ) {
				// partition sets pane
				settings = ((PSetsTableModel)getPSetsTable().getModel()).getTableSettings();
				if ( settings != null ) {
					PersistenceHandler.setPersistentObject(PERSISTENCE_MODUL, PERSISTENCE_PSETS_TABLE_INSTANCE, 
							settings);
				}
				// partition mappings pane
				settings = ((PartitionsTableModel)getPartitionsTable().getModel()).getTableSettings();
				if ( settings != null ) {
					PersistenceHandler.setPersistentObject(PERSISTENCE_MODUL, PERSISTENCE_PARTS_TABLE_INSTANCE, 
							settings);
				}
			}
			else {
				// partition sets pane
				settings = PersistenceHandler.getPersistentObjectSafely(PERSISTENCE_MODUL, PERSISTENCE_PSETS_TABLE_INSTANCE, 
						String[].class);
				if ( settings != null ) {
					((PSetsTableModel)getPSetsTable().getModel()).setTableSettings(settings);
				}		
				// partition mappings pane
				settings = PersistenceHandler.getPersistentObjectSafely(PERSISTENCE_MODUL, PERSISTENCE_PARTS_TABLE_INSTANCE, 
						String[].class);
				if ( settings != null ) {
					((PartitionsTableModel)getPartitionsTable().getModel()).setTableSettings(settings);
				}		
			}
		}
		catch ( RuntimeException ex ) {
			TraceRouter.printStackTrace(4096, ex);
		}
	}
}
