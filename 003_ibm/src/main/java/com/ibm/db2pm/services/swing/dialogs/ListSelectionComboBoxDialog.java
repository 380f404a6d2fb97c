package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionTableModel;
import com.ibm.db2pm.sysovw.common.Icons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A Dialog, that looks like a ComboBox.
 */
public class ListSelectionComboBoxDialog extends AbstractFramelessWindow
{	
	/** A time delay for the display of the selected row before the dialog is closed.
	 * <p>
	 * <code><b>Type:</b> long</code>
	 */
	private static final long DISPLAY_AFTER_SELECTION = 100L;
	
	
	/**
	 * <code><b>Type:</b> long</code>
	 */
    private static final long serialVersionUID = 6187386974285334076L;

    /**
	 * <code><b>Type:</b> String</code>
	 */
	private static final String COPYRIGHT = new String
	(
		"Licensed Materials - Property of IBM\n" +
		"5724-F89\n" +
		"5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
		"(C) Copyright IBM Corp. 1985, 2009.\n"
	);
	
	
	/**
	 * <code><b>Type:</b> String</code>
	 */
	private static final String ACT_MOVE_UP = "moveUp";
	private static final String ACT_MOVE_DOWN = "moveDown";
	private static final String ACT_SELECT = "select";
	private static final String ACT_CANCEL = "cancel";
	
	
	/**
	 * <code><b>Type:</b> ResourceBundle</code>
	 */
    protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	
	/**
	 * The items shown in the list.
	 * <p>
	 * <code><b>Type:</b> Object[]</code>
	 */
	private Object[] items;
	

	/**
	 * The TableModel holding the selectable values.
	 * <p>
	 * <code><b>Type:</b> CheckboxSelectionTableModel</code>
	 */
	private CheckboxSelectionTableModel tableModel;
	
	/**
	 * The Table holding the selectable values.
	 * <p>
	 * <code><b>Type:</b> JTable</code>
	 */
	private JTable table;
	
	/**
	 * The Index of the row, that the mouse is currently over.
	 * Is -1 if not hovering over a row.
	 * <p>
	 * <code><b>Type:</b> int</code>
	 */
	private int mouseOverRow = -1;
	
	
	/**
	 * A List of all registered ListSelectionListeners.
	 * <p>
	 * <code><b>Type:</b> List<ListSelectionListener></code>
	 */
	private List<ListSelectionListener> listeners = new ArrayList<ListSelectionListener>();

    /**
     * A saved reference for the parent frame if available, otherwise a null value.
     * 
     * @see #setVisible(boolean)
     */
    private JFrame parentFrame;

    /**
     * The window adapter instance used by this dialog.
     * <code><b>Type: </b>ListSelectionComboBoxDialog.ParentWindowAdapter</code>
     *
     */
    private ParentWindowAdapter windowAdapter;
	
	
	/**
	 * Creates a new instance of this class, using the owning frame.
	 * 
	 */
	public ListSelectionComboBoxDialog(final Object[] items, final JFrame parent)
	{
		super(parent);
		this.parentFrame = parent;
        if (parent != null) {
            // Deactivating the parent hides and disposes this dialog. The listener is detached
            // again in setVisible(false).
            this.windowAdapter = new ParentWindowAdapter();
            parent.addWindowListener(this.windowAdapter);
        }
        this.items = items;
		setAlwaysOnTop(true);
		// The window is sized from the table's preferred size plus 2 px of width and 7 px of
		// height, so a 150x80 table gives a 152x87 window. Calling getTable() here also creates
		// the table, which setVisible(true) later relies on.
		Dimension d = getTable().getPreferredSize();
		d.height += 7;
		d.width += 2;
		setPreferredSize(d);
		setSize(d);
	}
	
	
    /**
	 * Adds Actions.<br>
	 * Binds the navigation, selection and cancel keys to the glass pane.
	 * 
	 */
	private void initActions(final LSMouseAdapter mouseAdapter)
	{
		// The keyboard moves only the highlighted row that the mouse also drives. Nothing is
		// selected until Enter or Space triggers selectHighlightedRow.
		Action moveUpAction = new AbstractAction()
		{
		    private static final long serialVersionUID = 1L;

		    public void actionPerformed(final ActionEvent e)
			{
				mouseAdapter.moveSelectionUp();
			}
		};
		
		Action moveDownAction = new AbstractAction()
		{
		    private static final long serialVersionUID = 1L;

		    public void actionPerformed(final ActionEvent e)
			{
				mouseAdapter.moveSelectionDown();
			}
		};
		
		Action selectAction = new AbstractAction()
		{
		    private static final long serialVersionUID = 1L;

		    public void actionPerformed(final ActionEvent e)
			{
				mouseAdapter.selectHighlightedRow();
			}
		};
		
		Action cancelAction = new AbstractAction()
		{
		    private static final long serialVersionUID = 1L;

		    public void actionPerformed(final ActionEvent e)
			{
				setVisible(false);
			}
		};
		
		// The bindings use WHEN_IN_FOCUSED_WINDOW on the visible glass pane, so the keys work
		// whichever component in this window has focus.
		getGlassPane().setVisible(true);
		JComponent c = (JComponent) getGlassPane();
		
		c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), ACT_MOVE_UP);
		c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), ACT_MOVE_DOWN);
		c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACT_SELECT);
		c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), ACT_SELECT);
		c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACT_CANCEL);

		c.getActionMap().put(ACT_MOVE_UP, moveUpAction);
		c.getActionMap().put(ACT_MOVE_DOWN, moveDownAction);
		c.getActionMap().put(ACT_SELECT, selectAction);
		c.getActionMap().put(ACT_CANCEL, cancelAction);
	}

	
	/**
	 * Returns the items, that are currently shown in the combobox.
	 * 
	 * @return	The items, that are currently shown in the combobox.
	 */
	protected final Object[] getItems()
	{
		return this.items;
	}
	
	
	/**
	 * Adds a ListSelectionListener
	 * 
	 * @param listener	The Listener to add.
	 */
	public void addListSelectionListener(final ListSelectionListener listener)
	{
		// A listener that is already registered is not added again, so it is notified only once
		// per event.
		if(!this.listeners.contains(listener))
		{
			this.listeners.add(listener);
		}
	}
	
	
	/**
	 * Removes a ListSelectionListener
	 * 
	 * @param listener	The Listener to remove.
	 */
	public void removeListSelectionListener(final ListSelectionListener listener)
	{
		this.listeners.remove(listener);
	}
	
	
	/**
	 * Notifies all registered ListSelectionListener.
	 */
	protected void fireListSelectionEvent()
	{
		int[] r = this.tableModel.getSelectedRows();
		int ix = -1;
		if(r.length > 0)
		{
			// At most one row can be selected, because the model is put into SINGLE_SELECTION mode
			// in createTableModel.
			assert(r.length == 1);
			ix = r[0]; 
		}
		// The first and last index are the same row. Both are -1 when nothing is selected.
		ListSelectionEvent lse = new ListSelectionEvent(this, ix, ix, false);
		// Listeners are notified in reverse order of registration. A listener that removes itself
		// during the callback therefore does not cause the remaining ones to be skipped.
		for(int i=this.listeners.size()-1; i>=0; i--)
		{
			this.listeners.get(i).valueChanged(lse);
		}
	}

	
	@Override
	protected JPanel createContentPanel()
	{
		JPanel pan = new JPanel();		
		pan.setLayout(new BorderLayout());
		JScrollPane sp = new JScrollPane(getTable());
		pan.add(sp, BorderLayout.CENTER);
		
		return pan;
	}
	
	
	/**
	 * Sets the policy for the vertical scroll bar.<br>
	 * This is a convenience method, that traverses through all available scroll panels and sets the policy.
	 * 
	 * @param policy	The new policy to be applied to all contained scroll bars.
	 */
	public void setVerticalScrollPolicy(final int policy)
	{
		for(Component comp : GUIUtilities.findSubComponents(this, JScrollPane.class))
		{
			((JScrollPane)comp).setVerticalScrollBarPolicy(policy);
		}
	}
	
	
	/**
	 * Creates the table displaying the available selectable values for this combobox.
	 * <p>
	 * This method can be overwritten in subclasses for custom JTable instances.
	 * 
	 * @return The newly created JTable.
	 */
	protected JTable createTable()
	{
		this.tableModel = createTableModel();
		
		TableCellRenderer tcr = createTableCellRenderer();
		
		JTable tbl = new ContentTable();
        tbl.setModel(this.tableModel);
        tbl.setDefaultRenderer(Object.class, tcr);
        tbl.setDefaultRenderer(Boolean.class, tcr);
		
		LSMouseAdapter lma = new LSMouseAdapter(); 
		tbl.addMouseMotionListener(lma);
		tbl.addMouseListener(lma);
		
		// Column 0 is fixed at 25 px and holds only the selection icon.
		tbl.getColumnModel().getColumn(0).setMaxWidth(25);
		tbl.getColumnModel().getColumn(0).setMinWidth(25);
		tbl.setShowGrid(false);
		tbl.setTableHeader(null);
		tbl.setBorder(null);
		tbl.setIntercellSpacing(new Dimension(0, 0));
		// The key actions share this mouse adapter, so mouse and keyboard move the same highlight.
		initActions(lma);
		return tbl;
	}
	
	
	/**
	 * Returns the table showing the items, creating it on first use.
	 * <p>
	 * @return	The table showing the items.
	 */
	protected JTable getTable()
	{
		if(this.table == null)
		{
			this.table = createTable();
			// The description reflects the selection when the table is created. It is empty if
			// nothing is selected.
			this.table.getAccessibleContext().setAccessibleDescription(getAccessibleDescriptionForItem(this.getSelectedItem(), true));
		}
		
		return this.table;
	}
	
	
	/**
	 * Returns the accessible description for the given item.
	 * <p>
	 * This method returns the result of calling the items <code>toString</code> method combined with either the <i>selected</i> or <i>not selected</i>
	 * string, depending on the given boolean value.
	 * <p>
	 * This method can be overwritten by subclasses.
	 * <p>
	 * <i>Note for subclasses:</i><br>
	 * This method is called by the default implementation of the methods: <code>getTableCellRendererComponent</code> and <code>getTable</code>.
	 * 
	 * @param item
	 * 		The item for which the description will be returned.
	 *         
	 * @param selected
	 * 		A boolean value indicating the selection state of the given item.
	 * 		Passing <b>true</b> would mean <i>selected</i> otherwise <i>not selected</i>.
	 *         
	 * @return
	 * 		The accessible description. An empty string, if the item is <code>null</code>.
	 */
	protected String getAccessibleDescriptionForItem(final Object item, final boolean selected)
	{
		String result = "";
		
		if(item != null)
		{
			result = item.toString();
			result = addSelectedStringTo(result, selected);
		}
		
		return result;
	}
	protected String addSelectedStringTo(String str, final boolean selected)
	{
		try
		{
			str += ", ";
			// If a key is missing, the stack trace is traced and the text ends with the bare ", "
			// separator.
			if (selected) str += resNLSB1.getString("LISTSEL_ACC_SELECTED");
			else          str += resNLSB1.getString("LISTSEL_ACC_NOT_SELECTED");
		}
		catch (MissingResourceException mre)
		{
			TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, mre);
		}
		
		return str;

	}
	
	
	/**
	 * Creates the model containing the selectable values.
	 * 
	 * @return
	 *      The newly created model.
	 */
	protected TableModel createContentTableModel()
	{
		return new ContentTableModel();
	}
	
	
	/**
	 * Creates the model containing the selectable values and the checkbox.
	 * 
	 * @return The newly created model.
	 */
	protected CheckboxSelectionTableModel createTableModel()
	{
		CheckboxSelectionTableModel cstm = new CheckboxSelectionTableModel(createContentTableModel())
        {
		    private static final long serialVersionUID = 3915452178772697098L;

            // Cells are never editable, so a click cannot toggle the check column directly.
            // Selection changes only through setSelectedItemIndex.
            public boolean isCellEditable(final int rowIndex, final int columnIndex)
        	{
        		return false;
        	}
        	
        	public Class<?> getColumnClass(final int columnIndex)
        	{
        		return Object.class; // Overwritten to display the contents in the non-selectable "checkbox"-column.
        	}
        };
        cstm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        return cstm;
	}
	
	
	/**
	 * Returns the index of the row, on which the mouse is currently hovering. This returns -1, if not hovering over a row.
	 * <p>
	 * This method can be safely overwritten by subclasses.
	 * 
	 * @return	The index of the row, on which the mouse is currently hovering. This returns -1, if not hovering over a row.
	 */
	protected int getMouseOverRowIndex()
	{
		return this.mouseOverRow;
	}
	
	
	/**
	 * Creates the TableCellRenderer to be used by the table for displaying the items.
	 * <p>
	 * This is basically a special <code>DefaultTableCellRenderer</code>.
	 * 
	 * @return The newly created TableCellRenderer.
	 */
	protected TableCellRenderer createTableCellRenderer()
	{
		return new ContentTableRenderer();
	}
	
	
	/**
	 * Returns the index of the item, that is currently selected, or -1 if nothing is selected.
	 * 
	 * @return The index of the item, that is currently selected, or -1, if nothing is selected.
	 */
	public int getSelectedItemIndex()
	{
		int ix = -1;
		
		int[] sel = tableModel.getSelectedRows();
		if(sel.length > 0)
		{
			assert(sel.length == 1);
			ix = sel[0];
		}
		return ix;
	}
	
	
	/**
	 * Returns the object, associated with the currently selected index in the combobox.<br>
	 * If no object is selected, this method returns null.
	 * 
	 * @return The object, that is currently selected, or <b>null</b>, if no item is selected.
	 */
	public Object getSelectedItem()
	{
		int selix = getSelectedItemIndex();
		Object ret = null;
		if(selix != -1)
		{
			ret = this.items[selix];
		}
		return ret; 
	}
	
	
	/**
	 * Sets the passed index as selected.
	 * 
	 * @param index The index to set.
	 */
	public void setSelectedItemIndex(final int index)
	{
		assert(index >= -1 && index < this.items.length);
		
		// No event is fired and the highlight is left alone when the index is already selected.
		if (index != getSelectedItemIndex())
		{
			// An index of -1 clears the current selection, if there is one.
			if (index != -1) tableModel.setSelected(index, true);
			else if (getSelectedItemIndex() != -1) tableModel.setSelected(getSelectedItemIndex(), false);
			fireListSelectionEvent();
			// The highlight follows the new selection, so keyboard navigation starts from it.
			this.mouseOverRow = index;
		}
	}
	
	
	/**
	 * Sets the passed Object as selected.
	 * 
	 * @param item The item to set.
	 */
	public void setSelectedItem(final Object item)
	{
		// The item is matched with equals. An item that is not in the list gives -1 and so clears
		// the selection.
		int ix = Arrays.asList(this.items).indexOf(item);
		setSelectedItemIndex(ix);
	}
	
	
	@Override
	public void setVisible(final boolean b)
	{
		// Hiding always disposes the window and detaches the parent listener. Showing moves focus
		// to the table, which the constructor has already created.
		super.setVisible(b);
        if (!b) 
        {
            if (parentFrame != null && windowAdapter != null) 
            {
                parentFrame.removeWindowListener(windowAdapter);
            }
            dispose();
        }
        else
        {
            table.requestFocusInWindow();
        }
	}
	
	
	/**
	 * Opens this Dialog under the passed component.<br>
	 * The dialog is at least as wide as the preferred width of the passed component.
	 * 
	 * @param comp The Component to show this Dialog under.
	 */
	public void openBelowComponent(final JComponent comp)
	{
		Dimension d = getPreferredSize();
		Dimension td = comp.getPreferredSize();
		if(d.width < td.width)
		{
			d.width = td.width;
		}
		
		// The comp must be showing on screen, or getLocationOnScreen throws. For a comp at
		// (100,200) with preferred size 120x24 and a 90x60 dialog, the bounds become
		// (100,224,120,60).
		Point p = comp.getLocationOnScreen();
		Rectangle nr = new Rectangle(p.x, p.y+td.height, d.width, d.height); 
		setBounds(nr);
		setVisible(true);
        requestFocus();
	}

    /**
     * A helper class to release the <code>ListSelectionComboBoxDialog</code> when the parent window has been deactivated.
     *
     */
    private class ParentWindowAdapter extends WindowAdapter
    {

        /* (non-Javadoc)
         * @see java.awt.event.WindowAdapter#windowDeactivated(java.awt.event.WindowEvent)
         */
        public void windowDeactivated(final WindowEvent e)
        {
            if (e.getWindow() == parentFrame)
            {
                setVisible(false);
            }
            super.windowDeactivated(e);
        }
    }
	
	/**
	 * Mouse listener, that performs the actual highlighting of a row, depending on the mouse position.
	 */
	private class LSMouseAdapter extends MouseAdapter implements MouseMotionListener
	{

		
		/* (non-Javadoc)
		 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
		 */
		public void mouseDragged(final MouseEvent e)
		{
			//Ignore Dragging
		}
		

		/**
		 * Selects the next row. If currently in the last row, the selection moves to the first row.
		 */
		public void moveSelectionDown()
		{
			// The highlight wraps around. With 3 items, row 2 goes to 0, and -1 (no highlight)
			// goes to 0.
			mouseOverRow++;
			if(mouseOverRow >= items.length)
			{
				mouseOverRow = 0;
			}
			getTable().repaint();
		}

		
		/**
		 * Selects the previous row. If currently in the first row, the selection moves to the last row.
		 */
		public void moveSelectionUp()
		{
			// Row 0 wraps to the last row. From -1 the value drops to -2 and also wraps to the
			// last row.
			mouseOverRow--;			
			if(mouseOverRow < 0)
			{
				mouseOverRow = items.length-1;
			}
			getTable().repaint();
		}
		

		/**
		 * Highlights the row, the mouse moved over.
		 * 
		 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
		 */
		public void mouseMoved(final MouseEvent e)
		{
			
			
			if (e.getSource() == getTable())
			{
				
				int row = getRow(e);
				if (row != getMouseOverRowIndex())
				{
					mouseOverRow = row;
					getTable().repaint();
				}
			}
			else if(e.getSource() instanceof Component)
			{
				// Events from other components are shifted by the source's screen location. The
				// dialog closes when that point lies outside it.
				Point mp = e.getPoint();
				Point sp = ((Component)e.getSource()).getLocationOnScreen();
				mp.x += sp.x;
				mp.y += sp.y;
				if(!contains(mp))
				{
					setVisible(false);
				}
			}
			
		}
		
		
		/**
		 * Removes the highlighting by setting the mouse over row to -1 and repainting the table.
		 */
		public void mouseExited(final MouseEvent e)
		{
			if (getMouseOverRowIndex() != -1)
			{
				mouseOverRow = -1;
				getTable().repaint();
			}
		}
		
		
		public void mouseClicked(final MouseEvent e)
		{
			// A click off the rows yields -1, and then nothing is selected.
			mouseOverRow = getRow(e);
			selectHighlightedRow();
			super.mouseClicked(e);
		}
		
		
		public void selectHighlightedRow()
		{
			final int row = mouseOverRow;
			if(row != -1)
			{
				setSelectedItemIndex(row);
                
				// give the user some time to see the result
				SwingUtilities.invokeLater(new Runnable()
                                           {
                                             public void run()
                                             {
                                               try
                                               {
                                                 // The sleep blocks the event thread for
                                                 // DISPLAY_AFTER_SELECTION ms (100). An interrupt
                                                 // only shortens the wait.
                                                 Thread.sleep(DISPLAY_AFTER_SELECTION);
                                               }
                                               catch(InterruptedException e)
                                               {
                                                 // do nothing
                                               }
                                          
                                               setVisible(false);
                                             }
                                           } );
			}
		}
		
		
		private int getRow(final MouseEvent e)
		{
			int mouseRow = -1;
			if (e.getSource() == getTable())
			{
				// Every cell rectangle is tested, including the spacing. If rectangles overlap,
				// the last matching row wins, and -1 remains when none matches.
				for(int row=0; row<getTable().getRowCount(); row++)
				for(int col=0; col<getTable().getColumnCount(); col++)
					if(getTable().getCellRect(row, col, true).contains(e.getPoint()))
						mouseRow = row;
				return mouseRow;
			}
			return mouseRow;
		}
	}


	/**
	 * TableModel containing the items to be shown in the dropdown.
	 */
	private class ContentTableModel extends AbstractTableModel
	{

		
		/**
		 * <code><b>Type:</b> long</code>
		 */
        private static final long serialVersionUID = 8586526584913345503L;

        public boolean isCellEditable(final int rowIndex, final int columnIndex)
		{
			return false;
		}
		
		
		public int getColumnCount()
		{
			return 1;
		}
		
		
		public int getRowCount()
		{
			// A null items array is shown as an empty list.
			if(items != null)
			{
				return items.length;
			}
			return 0;
		}
		
		
		public Object getValueAt(final int rowIndex, final int columnIndex)
		{
			return items[rowIndex];
		}
	}

	
	/**
	 * TableCellRenderer, designed for showing the included items in a table.
	 */
	protected class ContentTableRenderer extends DefaultTableCellRenderer
	{

		
		/**
		 * <code><b>Type:</b> long</code>
		 */
        private static final long serialVersionUID = -8224441969863703668L;
        
        /**
         * The column of the last rendered cell is kept because paintComponent needs it. The same
         * label instance is reused for every cell.
         */
        protected int column = -1;
		

		/**
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(final JTable _table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int _column)
		{
			column = _column;
			// Only the hovered row is drawn as selected, and never its icon column. The table's
			// own selection flag is ignored.
			boolean sel = row == getMouseOverRowIndex() && column != 0;
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, sel, hasFocus, row, column);
		
			// Column 0 stays non-opaque so that super.paintComponent does not paint over the
			// gradient.
			label.setOpaque(column != 0);
			label.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
            // The text is cleared first because the label is reused. Column 0 shows an icon only.
            label.setText("");
		
			// Column 0 of the row holds that item's selection flag.
			Boolean selected = (Boolean)_table.getValueAt(row, 0);
			
			if(value != null)
			{
				switch (column)
				{
					case 0: //Column with Checkboxes, where the selection is displayed.
						
						if (value == Boolean.TRUE)
						{
							label.setIcon(Icons.LIST_SEL_COMBOBOX_SELECTED);
						}
						else label.setIcon(null);
						break;
						
					case 1: //Column with the actual values.
					
						boolean b = false;
						if (selected != null) b = selected.booleanValue();
						// The description is updated while the hovered row is painted, so it
						// follows the highlight.
						if (sel) _table.getAccessibleContext().setAccessibleDescription(getAccessibleDescriptionForItem(value, b));
						label.setIcon(null);
	                    label.setText(value.toString());
						break;
				}
			}
	
			return label;
		}
		
		
		/**
		 * Paints a GradientColor for the Checkboxfield, if High Contrast Mode is disabled. If it is enabled, no color is painted.
		 * 
		 */
        protected void paintComponent(final Graphics g)
		{
	    	if (column == 0 && AccessibilityHelper.isHighContrastLAF() == false)
	    	{
	    		Graphics2D g2 = (Graphics2D)g;
	    		// This is a cyclic gradient from white at x=0 to gray at the cell's right edge. It
	    		// is painted before super, so the icon is drawn on top.
	    		GradientPaint gp = new GradientPaint(0.0f, 0.0f, Color.WHITE, getWidth(), 0.0f, Color.GRAY, true);
	    		g2.setPaint(gp);
	    		g2.fillRect(0, 0, getWidth(), getHeight());
	    		g2.drawRect(0, 0, getWidth(), getHeight());
	    	}
	    	super.paintComponent(g);
		}
	}
	
	
	/**
	 * A JTable, reporting the popup menu role in its Accessible Context to improve readability for a Screenreader.
	 */
	protected class ContentTable extends JTable
	{
		
		/**
		 * <code><b>Type:</b> long</code>
		 */
        private static final long serialVersionUID = 1L;

		/**
		 * Overwritten to return the POPUP_MENU instead of a TABLE.
		 * 
		 * @see javax.swing.JTable#getAccessibleContext()
		 */
		public AccessibleContext getAccessibleContext()
		{
			// The role is reported as POPUP_MENU so screen readers treat the list as a drop-down
			// rather than a table.
			if (accessibleContext == null) accessibleContext = new AccessibleJComponent()
			{
			    private static final long serialVersionUID = 1L;

				public AccessibleRole getAccessibleRole()
				{
					return AccessibleRole.POPUP_MENU;
				}
				
				public String getAccessibleName()
				{
					return super.getAccessibleName();
				}
				
				public String getAccessibleDescription()
				{
					return super.getAccessibleDescription();
				}
			};
			return accessibleContext;
		}
	}
}
