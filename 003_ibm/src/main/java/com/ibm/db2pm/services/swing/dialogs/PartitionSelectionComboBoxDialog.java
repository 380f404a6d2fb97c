/*
 * Shows a table of partitions and partition sets, or of placeholder objects, from which the user
 * picks one, and marks which entries belong to the active partition set. Each row holds one model
 * object, and all four columns return that same object. ModelObjectRenderer then chooses per
 * column whether to draw the active icon, the ID or name, or the role. The constructor chosen
 * fixes luwMode, which decides the column titles, which columns are visible and whether the
 * status-line legend shows. Both constructors end in init, which needs statusLine already built by
 * createStatusLine and the table built by createTable.
 */
package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.DummyModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.partitionsets.Role;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;
import com.ibm.db2pm.sysovw.common.Icons;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Selection Dialog for partitions.
 */
public class PartitionSelectionComboBoxDialog extends ListSelectionComboBoxDialog
{
	/** For serialization. */
	private static final long serialVersionUID = -439660618173113092L;

	/**
	 * Copyright notice.
	 */
	private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 1985, 2009.\n" + //$NON-NLS-1$
			""); //$NON-NLS-1$

	/**
	 * Used Icon for active partition sets.
	 */
	private static final Icon ACTIVE_SET = Icons.ACTIVE_PARTITION;

	/**
	 * Status line
	 */
	private JPanel statusLine;

	/**
	 * The active set. Used for display purposes.
	 */
	private PartitionSet activeSet = null;

	/**
	 * The objects;
	 */
	private AbstractModelObject[] objects;

	/**
	 * <code>true</code>, if dialog is called in LUW mode.
	 */
	private final boolean luwMode;

	/**
	 * Constructor.
	 * 
	 * @param _items the selection items
	 * @param _parent parent frame
	 */
	public PartitionSelectionComboBoxDialog(final AbstractModelObject[] _items, final JFrame _parent)
	{
		super(_items, _parent);
		// Set only after super returns, so anything the superclass constructor calls still reads
		// false here; init and the table model read the final value later.
		luwMode = true;

		// When assertions are on, checks that this constructor receives only Partition and
		// PartitionSet items.
		if (Debug.isAssertionEnabled())
		{
			for (final AbstractModelObject amo : _items)
			{
				assert amo instanceof Partition || amo instanceof PartitionSet;
			}
		}
		init(_items);
	}

	/**
	 * Constructor.
	 * 
	 * @param _items the selection items
	 * @param _parent the parent frame
	 */
	public PartitionSelectionComboBoxDialog(final DummyModelObject[] _items, final JFrame _parent)
	{
		super(_items, _parent);
		// Placeholder items switch to the reduced layout, in which init hides the icon and role
		// columns and the status line.
		luwMode = false;

		init(_items);
	}

	/**
	 * Initialize the dialog.
	 * 
	 * @param _items the selection items.
	 */
	private void init(final AbstractModelObject[] _items)
	{
		// When the constructors call init, the field initializer has left activeSet null, so the
		// list is scanned; if several sets are active the last one wins because the loop does not
		// stop.
		if (activeSet == null)
		{
			for (final AbstractModelObject amo : _items)
			{
				if (amo instanceof PartitionSet && ((PartitionSet) amo).isActive())
				{
					activeSet = (PartitionSet) amo;
				}
			}
		}

		if (luwMode) 
		{
		    // Rebuilds the columns now that luwMode is true, so the headers take the LUW titles
		    // from getColumnName.
		    getTable().createDefaultColumnsFromModel();
			// Column 0 is fixed at 25 pixels and column 1 at the icon width plus 9, so a 16-pixel
			// icon gives 25; the ID and role columns get only minimum widths and share the
			// remaining space.
			getTable().getColumnModel().getColumn(0).setMinWidth(25);
			getTable().getColumnModel().getColumn(0).setMaxWidth(25);
			getTable().getColumnModel().getColumn(1).setMinWidth(ACTIVE_SET.getIconWidth() + 9);
			getTable().getColumnModel().getColumn(1).setMaxWidth(ACTIVE_SET.getIconWidth() + 9);
			getTable().getColumnModel().getColumn(2).setMinWidth(125);
			getTable().getColumnModel().getColumn(3).setMinWidth(150);

			statusLine.setVisible(true);
		}
		else
		{
			// Width 0 hides the active-icon and role columns while keeping the four-column model
			// that the renderer indexes by position.
			getTable().getColumnModel().getColumn(1).setMinWidth(0);
			getTable().getColumnModel().getColumn(1).setMaxWidth(0);
			getTable().getColumnModel().getColumn(2).setMinWidth(125);
			getTable().getColumnModel().getColumn(3).setMinWidth(0);
			getTable().getColumnModel().getColumn(3).setMaxWidth(0);
			
			statusLine.setVisible(false);
		}

		
		// Starts from the preferred size, adds the heights of the status line (LUW only) and the
		// table header, and widens to the header if it is wider.
		Dimension dim = getPreferredSize();
		if (luwMode) 
		{
		    dim.height += statusLine.getPreferredSize().height;
		}
		
        dim.height += getTable().getTableHeader().getPreferredSize().height;
        int w=getTable().getTableHeader().getPreferredSize().width;
        if (w>dim.width)
        {
        	dim.width=w;
        }
		
		// Height is capped at a third of the virtual screen height, so 1080 pixels gives at most
		// 360; the result becomes the current, preferred and maximum size.
		Dimension vss = GUIUtilities.getVirtualScreenSize();
		
		int maxHeight=(vss.height/3);
		if (dim.height>maxHeight) dim.height=maxHeight;
			
		setSize(dim);
		setPreferredSize(dim);
		setMaximumSize(dim);
	}

	/**
	 * {@inheritDoc}
	 * <p>Adds the status line for the OPM context to the bottom of the dialog panel.
	 */
	@Override
	protected JPanel createContentPanel()
	{
		JPanel pan = super.createContentPanel();

		// The status line is added in both modes below the superclass content, and init only
		// toggles its visibility.
		pan.add(createStatusLine(), BorderLayout.PAGE_END);
		
		return pan;
	}

	/**
	 * Creates the status line for OPM mode. 
	 * @return the status line
	 */
	private JPanel createStatusLine()
	{
		statusLine = new JPanel();
		statusLine.setLayout(new BorderLayout());
		// The legend pairs the active-set icon with its description, matching the icon drawn in
		// column 1.
		statusLine.add(new JLabel(ACTIVE_SET), BorderLayout.WEST);
		statusLine.add(new JLabel(NLSManager.getInstance().getString("FRAME_PSET_TABLE_DESC_ACTIVE")),
		        BorderLayout.EAST);
		return statusLine;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return the table model
	 */
	@Override
	protected TableModel createContentTableModel()
	{
		return new ModelObjectTableModel();
	}

	/**
	 * {@inheritDoc}
	 * <p>Creates the renderer for the content table.
	 * 
	 * @return the renderer
	 */
	@Override
	protected TableCellRenderer createTableCellRenderer()
	{
		return new ModelObjectRenderer();
	}

	/**
	 * {@inheritDoc}
	 * <p>Special border
	 */
	@Override
	protected JTable createTable()
	{
		JTable tab = super.createTable();
		tab.setShowGrid(true);
		// Table Header must not be reordered!
		JTableHeader jth = new JTableHeader(tab.getColumnModel());
		// Without this, a dragged column would break the renderer and init, which both address
		// columns by fixed position.
		jth.setReorderingAllowed(false);
		tab.setTableHeader(jth);
		tab.setIntercellSpacing(new Dimension(1, 1));
		// Rows are 4 pixels taller than the active icon so it fits alongside the one-pixel
		// intercell spacing.
		tab.setRowHeight(ACTIVE_SET.getIconHeight() + 4);
		
		return tab;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getAccessibleDescriptionForItem(final Object _item, final boolean _selected)
	{
		// Starts from the superclass text so other item types keep it; each known type replaces
		// it, and addSelectedStringTo then appends the selection state.
		String result = super.getAccessibleDescriptionForItem(_item, _selected);

		if (_item instanceof Partition)
		{
			final Partition p = (Partition)_item;
			
			// set acc desc for a partition
			if (p.isGlobal()) 
			{
				result = NLSManager.getInstance("com.ibm.db2pm.services.model.partitionsets.nls.partitionmodel_OPM").getString("GLOBAL");
			}
			else
			{
				// A non-global partition reads as id, role and host name separated by spaces, for
				// example "3 role host" for id 3, followed by the active or inactive text
				// depending on whether activeSet contains it.
				result = Integer.toString(((Partition) _item).getId());
				result += ' ';
				result += p.getRole();
				
				result += ' ';
				result += p.getHostName();
			}
			
			boolean active = false;
			if (activeSet != null)
			{
				if (activeSet.containsPartition(p))
					active = true;
			}
			
			result += ' ';
			if (active)
			{
				result += NLSManager.getInstance().getString("ACC_PARTITION_ACTIVE");
			}
			else
			{
				result += NLSManager.getInstance().getString("ACC_PARTITION_INACTIVE");
			}
		}
		else if (_item instanceof PartitionSet)
		{
			// A set counts as active when its id equals the active set's id, whereas the renderer
			// compares the objects themselves. The name is followed directly, with no separator,
			// by one of four texts chosen by dynamic or static and by active or not.
			result = ((PartitionSet) _item).getName();
			boolean active = false;
			if (activeSet != null && activeSet.getId() == ((PartitionSet) _item).getId())
				active = true;

			boolean dynamic = ((PartitionSet) _item).isDynamicSet();
			
			String accExt = ""; //$NON-NLS-1$
			if (dynamic)
			{
				if (active)
				{
					accExt = NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TOOLTIP_DYNAMIC_ACTIVE");
				}
				else
				{
					accExt = NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TOOLTIP_DYNAMIC"); 
				}
			}
			else
			{
				if (active)
				{
					accExt = NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TOOLTIP_STATIC_ACTIVE");
				}
				else
				{
					accExt = NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TOOLTIP_STATIC");
				}
			}
			result += accExt;
		}
		else if (_item instanceof DummyModelObject)
		{
			result = ((DummyModelObject) _item).getName();
		}

		result = addSelectedStringTo(result, _selected);

		return result;
	}

	/**
	 * Set the active set. Used for display purposes.
	 * @param _set the active set
	 */
	public final void setActiveSet(final PartitionSet _set)
	{
		// Only replaces the set that init found; nothing is repainted here, so cells already drawn
		// keep their icons until the table repaints.
		assert _set != null;
		activeSet = _set;
	}

	/**
	 * The table model
	 */
	private class ModelObjectTableModel extends AbstractTableModel
	{
		/** For serialization. */
		private static final long serialVersionUID = 5902102227471801133L;

		/** The column titles. */
		private String[] columnTitles =
		{ "", //$NON-NLS-1$
			"", //$NON-NLS-1$
			NLSManager.getInstance().getString("FRAME_PSET_TABLE_TITLE_ID"), //$NON-NLS-1$
			NLSManager.getInstance().getString("FRAME_PSET_TABLE_TITLE_ROLE") //$NON-NLS-1$
		};

		/**
		 * {@inheritDoc}
		 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
		 */
		@Override
		public Class<?> getColumnClass(int columnIndex)
		{
			// Every column reports the same class because every cell holds the whole row object.
			return AbstractModelObject.class;
		}

		/**
		 * {@inheritDoc}
		 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
		 */
		@Override
		public String getColumnName(final int column)
		{
			// Outside LUW mode all headers are blank; in LUW mode the first two titles are blank
			// anyway, so only the ID and role columns are labelled.
			String name = ""; //$NON-NLS-1$

			if (luwMode)
			{
				name = columnTitles[column];
			}

			return name;
		}

		/**
		 * {@inheritDoc}
		 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
		 */
		@Override
		public boolean isCellEditable(final int rowIndex, final int columnIndex)
		{
			return false;
		}

		/**
		 * {@inheritDoc}
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		@Override
		public int getColumnCount()
		{
			return columnTitles.length;
		}

		/**
		 * {@inheritDoc}
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		@Override
		public int getRowCount()
		{
			// The count is 0 when no items exist, because getObjects then returns null.
			int rc = 0;
			if (getObjects() != null)
			{
				rc = getObjects().length;
			}

			return rc;
		}

		/**
		 * {@inheritDoc}
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		@Override
		public Object getValueAt(final int rowIndex, final int columnIndex)
		{
			Object val = null;
			if (getObjects() != null)
			{
				// The whole row object is returned regardless of columnIndex, and
				// ModelObjectRenderer extracts what each column shows.
				val = getObjects()[rowIndex];
			}

			return val;
		}

		/**
		 * Getter for <code>objects</code>.
		 * 
		 * @return the objects array field
		 */
		private AbstractModelObject[] getObjects()
		{
			// Copies the superclass items on first use and keeps that copy, so the rows do not
			// reflect a different array returned by getItems() later.
			if (objects == null && getItems() != null)
			{
				objects = new AbstractModelObject[getItems().length];
				System.arraycopy(getItems(), 0, objects, 0, getItems().length);
			}

			return objects;
		}
	}

	/**
	 * The table cell renderer.
	 */
	private class ModelObjectRenderer extends ListSelectionComboBoxDialog.ContentTableRenderer
	{
		/** For serialization. */
		private static final long serialVersionUID = 5854664866245451049L;

		/**
		 * {@inheritDoc}
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(final JTable _table, final Object value, final boolean isSelected,
		        final boolean hasFocus, final int row, final int _column)
		{
			final JLabel lab = (JLabel) super.getTableCellRendererComponent(_table, value, isSelected, hasFocus, row, _column);

			// Only column 0 keeps any icon the superclass renderer set; the other columns start
			// with none, and column 1 adds the active icon itself.
			if (column != 0)
			{
				lab.setIcon(null);
			}

			switch (column)
			{
				case (1):
				{
					lab.setText(""); //$NON-NLS-1$

					boolean active = false;

					// A partition is active when the active set contains it, and any other object
					// is active when it is the active set itself; a set's own isActive flag
					// decides only when no active set is known.
					if (value instanceof Partition)
					{
						if (activeSet != null)
						{
							active = activeSet.containsPartition((Partition) value);
						}
					}
					else
					{
						if (activeSet != null)
						{
							if (activeSet == value)
							{
								active = true;
							}
						}
						else if (value instanceof PartitionSet && activeSet == null)
						{
							active = ((PartitionSet) value).isActive();
						}
					}

					if (active)
					{
						lab.setIcon(ACTIVE_SET);
					}

					break;
				}
				case (2):
				{
					if (value instanceof Partition)
					{
						// The global partition is recognised by identity with Partition.GLOBAL and
						// shown as a translated label instead of its id.
						if (value == Partition.GLOBAL)
						{
							lab.setText(NLSManager.getInstance("com.ibm.db2pm.services.model.partitionsets.nls.partitionmodel_OPM").getString("GLOBAL"));
						}
						else
						{
							lab.setText(Integer.toString(((Partition) value).getId()));
						}
					}
					else if (value instanceof PartitionSet)
					{
						lab.setText(((PartitionSet) value).getName());
					}
					else if (value instanceof DummyModelObject)
					{
						lab.setText(((DummyModelObject) value).getName());
					}
					break;
				}
				case (3):
				{
					if (value instanceof Partition)
					{
						String str = ""; //$NON-NLS-1$

						// A partition without a role shows an empty cell, a set shows the
						// role-group label, and anything else, such as a placeholder, shows
						// nothing.
						Role r = ((Partition) value).getRole();
						if (r != null)
						{
							str = r.getAnnotation();
						}

						lab.setText(str);
					}
					else if (value instanceof PartitionSet)
					{
						lab.setText(NLSManager.getInstance().getString("FRAME_ROLE_GROUP_VIEW"));
					}
					else
					{
						lab.setText(""); //$NON-NLS-1$
					}

					break;
				}
			}

			return lab;
		}
	}
}
