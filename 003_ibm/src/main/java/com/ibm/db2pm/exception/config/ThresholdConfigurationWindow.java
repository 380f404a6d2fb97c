package com.ibm.db2pm.exception.config;

import com.ibm.db2pm.exception.model.Predefined_ThresholdConfigurationModelManager;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelAdapter;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgr;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrZos;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCriteria;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdQualifier;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.exception.Threshold.Criterion;
import com.ibm.db2pm.hostconnection.exception.Threshold.Qualifier;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * <p>Threshold set configuration window.</p>
 */
public class ThresholdConfigurationWindow extends CommonPMFrame implements ActionListener
{

	private static final long serialVersionUID = 1L;


	/** Copyright notice. */
	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2006";

	//Overview table model and table.
	private JTable mOverviewTable = null;
	private SimpleTableModel mOvwTableModel = null;
	// Help ID to be displayed if key F1 is pressed
	public final static String HELP_ID = "excep_thresholdSetCfgWin"; //$NON-NLS-1$

	private Root mGuiXmlRoot = null;
	private Vector mSelectedMenuVector = new Vector();
	private String mOperatingSystemString = null;
	private XMLPopupMenu mOvwTablePopupMenu = null;
	private ThresholdConfigurationModel mThresholdCfgModel = null;
	private OverviewSelectionListenerHandler mTableListSelectionHandler =
		  new OverviewSelectionListenerHandler();

	private boolean mChangesMade = false;

	private boolean mInitialized = false; // record if initialize() method was successful
	private boolean mDisposed = false; // record if dispose method was called already

	private WindowEventHandler mWindowEventHandler = null;
	private ModelListener mModelListener = null;

	static {
		COPYRIGHT.toString();

	}

	/**
	 * Renders the qualifier column and puts the full text in a tooltip, one qualifier per line,
	 * because the cell is usually too narrow to show every qualifier.
	 */
	private class QualifierTableCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		/* (non-Javadoc)
		 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			DefaultTableCellRenderer r = (DefaultTableCellRenderer)super.
				getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// The cell text is the qualifier list built in createTableRow, joined by "; ".
			// Splitting on ';' keeps the space after each separator. For example "A = 1; B <> 2"
			// becomes "<html>A = 1<br> B &lt;&gt; 2</html>".
			StringBuffer buffer = new StringBuffer();
			buffer.append("<html>"); //$NON-NLS-1$
			StringTokenizer st = new StringTokenizer(r.getText(), ";", false); //$NON-NLS-1$
			if(st.hasMoreTokens()) {
				buffer.append(st.nextToken());
			}
			while(st.hasMoreTokens()) {
				buffer.append("<br>"); //$NON-NLS-1$
				buffer.append(st.nextToken());
			}
			buffer.append("</html>"); //$NON-NLS-1$
			// Inside an HTML tooltip the operator "<>" would be read as markup, so it is escaped.
			// Only this two-character sequence is replaced.
			int i = buffer.indexOf("<>"); //$NON-NLS-1$
			while(i >= 0) {
				buffer.replace(i, i+2, "&lt;&gt;"); //$NON-NLS-1$
				i = buffer.indexOf("<>"); //$NON-NLS-1$
			}
			setToolTipText(buffer.toString());
			return r;
		}

	}

	/**
	 * Runs because DO_NOTHING_ON_CLOSE is set in initialize(). Without that setting the frame
	 * would close before the user could be asked about unsaved changes.
	 */
	private class WindowEventHandler extends WindowAdapter {

		public void windowClosing(WindowEvent e) {
			if(areChangesMade()) {
				MessageBox msg = new MessageBox(ThresholdConfigurationWindow.this);
				int answer = msg.showMessageBox(MessageBox.STYLE_YESNOCANCEL, MessageBox.ICON_WARNING,
					ThresholdCfgWinNLS.THRESHOLD_SET_WAS_BEEN_MODIFIED_SAVE_CHANGES);
				// 0 saves first, 1 discards, and any other answer cancels the close. If saving
				// fails, for example on a duplicate active rule, the window stays open so the user
				// can correct it.
				switch (answer) {
				case 0: {
					if(!applyChanges()) return;
					break;
				}
				case 1: break;
				default: return;
				}
			}
			dispose();
		}
	}
	private class InputEventHandler implements KeyListener, MouseListener {

		public void keyPressed(KeyEvent e) {
			// Only key events from the overview table trigger edit (Enter) or delete (Delete).
			if (e.getSource() == getOverviewTable()) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					editSelectedThreshold();
				} else if (KeyEvent.VK_DELETE == e.getKeyCode()) {
					deleteSelectedThreshold();
				}
			}
		}

		public void keyReleased(KeyEvent e) {
			//Unused
		}

		public void keyTyped(KeyEvent e) {
			//Unused
		}
		/**
		 * Reacts on the mouse clicks.
		 * @see java.awt.event.MouseListener#mouseClicked(MouseEvent)
		 */
		public void mouseClicked(MouseEvent aEvent)
		{
			if (aEvent.getSource() instanceof JTable) {
				JTable overviewTable = ThresholdConfigurationWindow.this.getOverviewTable();
				// Matches the name given in createThresholdTable. Both must change together.
				if (((JTable)aEvent.getSource()).getName().equalsIgnoreCase("Overview Table")) { //$NON-NLS-1$

					// Get the row where the mouse was clicked,
					int row = overviewTable.rowAtPoint(aEvent.getPoint());
					/* If the mouse was clicked inside the table select the row and request the focus if
					 * the table hasn't.
					 */
					if (row >= 0) {
						if (!overviewTable.hasFocus()) {
							overviewTable.requestFocus();
						}
						// The clicked row is selected before the double-click or popup handling,
						// so edit and the context menu act on the row under the mouse, not the
						// previous selection.
						overviewTable.setRowSelectionInterval(row, row);
					}

					if(aEvent.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(aEvent)) {
						editSelectedThreshold();
						return;
					}

					//if LeftButton was clicked and ContextMenu is showed, hide it.
					if (!SwingUtilities.isRightMouseButton(aEvent) &&
						ThresholdConfigurationWindow.this.getOvwTablePopupMenu().isVisible()) {
						ThresholdConfigurationWindow.this.setPopupMenuVisible(aEvent, false);
					}

					TableColumnModel columnModel = null;
					columnModel = overviewTable.getColumnModel();
					if ( SwingUtilities.isRightMouseButton(aEvent) &&
						columnModel.getColumnIndexAtX(aEvent.getX()) != -1) {
						int selRow = overviewTable.getSelectedRow();

						if(selRow >= 0 && ((String)overviewTable.getModel().getValueAt(selRow, 0)).
							equalsIgnoreCase(ThresholdCfgWinNLS.ACTIVE)){

						}
					}
					// The popup is shown only for a right click that lands on a column. Any other
					// click passes false and hides it.
					ThresholdConfigurationWindow.this.setPopupMenuVisible(aEvent,
						SwingUtilities.isRightMouseButton(aEvent) &&
						columnModel.getColumnIndexAtX(aEvent.getX()) != -1);
				}
			}
		}
		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
		 */
		public void mouseEntered(MouseEvent e) {
			// not used
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
		 */
		public void mouseExited(MouseEvent e) {
			// not used
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
		 */
		public void mousePressed(MouseEvent e) {
			// not used
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
		 */
		public void mouseReleased(MouseEvent e) {
			// not used
		}
	}
	/**
	 * This class handles the generation and evaluation of <code>ListSelectionEvent</code>
	 * generated by the table overview.
	 */
	private class OverviewSelectionListenerHandler implements ListSelectionListener
	{

		/* (non-Javadoc)
		 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 */
		public void valueChanged(ListSelectionEvent aEvent)
		{
			// Menu ID "10018" stands for "at least one row is selected". Adding or removing it
			// from the shared vector and calling showMenuID enables or disables the row-related
			// menu entries.
			Vector selectedMenuVector = ThresholdConfigurationWindow.this.getSelectedMenuVector();

			JTable overviewTable = ThresholdConfigurationWindow.this.getOverviewTable();
			int selRow = overviewTable.getSelectedRow();
			if (selRow < 0) {
				selectedMenuVector.remove("10018"); //$NON-NLS-1$
				try {
					((XMLMenuBar) ThresholdConfigurationWindow.this.getJMenuBar()).
						showMenuID(selectedMenuVector);
				}
				catch (PMInternalException e) {
					ThresholdConfigurationWindow.this.handleExceptionPublic(e);
				}
				return;
			}

			// The contains check keeps "10018" from being added twice, since this runs on every
			// selection change.
			if (!selectedMenuVector.contains("10018")) { //$NON-NLS-1$
				selectedMenuVector.add("10018"); //$NON-NLS-1$
			}
			try {
				((XMLMenuBar) ThresholdConfigurationWindow.this.getJMenuBar()).
					showMenuID(selectedMenuVector);
			}
			catch (PMInternalException e) {
				ThresholdConfigurationWindow.this.handleExceptionPublic(e);
			}

			XMLPopupMenu ovwTablePopupMenu = ThresholdConfigurationWindow.this.getOvwTablePopupMenu();
			// The check mark is synced only once the selection settles (not while adjusting), and
			// only after the menu bar and popup exist. Both menus must show the same state as the
			// Status column.
			if ((ThresholdConfigurationWindow.this.getJMenuBar() != null) && (ovwTablePopupMenu != null) &&
					!aEvent.getValueIsAdjusting()) {
				if ((overviewTable.getModel().getValueAt(selRow,0) != null) &&
					(overviewTable.getModel().getValueAt(selRow, 0) instanceof String) &&
					((String) overviewTable.getModel().getValueAt(selRow, 0)).
						equalsIgnoreCase(ThresholdCfgWinNLS.ACTIVE)) {
					((XMLMenuBar) ThresholdConfigurationWindow.this.getJMenuBar()).
						setCheckedMenuItem("selected.active", true); //$NON-NLS-1$
					ovwTablePopupMenu.setCheckedMenuItem("selected.active", //$NON-NLS-1$
						true);
				} else {
					((XMLMenuBar) ThresholdConfigurationWindow.this.getJMenuBar()).
						setCheckedMenuItem("selected.active", false); //$NON-NLS-1$
					ovwTablePopupMenu.setCheckedMenuItem("selected.active", false); //$NON-NLS-1$
				}
			}
		}

		public void _fillDataIntoPanels()
		{
		}
	}

	private class ModelListener extends ThresholdConfigurationModelAdapter {

		/* (non-Javadoc)
		 * @see com.ibm.db2pm.exception.model.ThresholdConfigurationModelAdapter#
		 * 	thresholdSetChanged(com.ibm.db2pm.exception.model.ThresholdConfigurationModel)
		 */
		public void thresholdSetChanged(ThresholdConfigurationModel thresholdSet) {
			// no changes in window
		}

		/* (non-Javadoc)
		 * @see com.ibm.db2pm.exception.model.ThresholdConfigurationModelAdapter#
		 * 	thresholdSetRemoved(com.ibm.db2pm.exception.model.ThresholdConfigurationModel)
		 */
		public void thresholdSetRemoved(ThresholdConfigurationModel thresholdSet) {
			// If the threshold set edited here is removed elsewhere, the window closes and pending
			// edits are dropped, since there is no longer a set to save them into.
			if(getThresholdCfgModel().getThresholdName().equals(thresholdSet.getThresholdName())) {
				MessageBox msg = new MessageBox(ThresholdConfigurationWindow.this);
				msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_WARNING,
					ThresholdCfgWinNLS.THRESHOLD_WAS_DELETED_WINDOW_WILL_CLOSED_WITHOUT_SAVING_DATA);
				dispose();
			}
		}

	}

	public ThresholdConfigurationWindow(PMFrame parent, FrameKey uniqueKey)
	{
		super(parent, uniqueKey);
		// The help ID can only be set on a SimpleUIDModel key. Other key types open without it.
		if (uniqueKey instanceof SimpleUIDModel) {
			((SimpleUIDModel) getFrameKey()).setHelpID(HELP_ID);
		}
	}

	public ThresholdConfigurationWindow(
		PMFrame parent,
		FrameKey uniqueKey,
		String title)
	{
		super(parent, uniqueKey, title);
		if (uniqueKey instanceof SimpleUIDModel) {
			((SimpleUIDModel) getFrameKey()).setHelpID(HELP_ID);
		}
	}
	/**
	 * Reacts on the menu items.
	 * @param aEvent Details of the event.
	 */
	public void actionPerformed(ActionEvent aEvent)
	{
		// Close/Exit with unsaved edits asks first. Returning here skips super.actionPerformed,
		// which performs the actual close, so "cancel" or a failed save keeps the window open.
		if ((aEvent.getSource() instanceof XMLMenuBar) &&
			(aEvent.getActionCommand().equalsIgnoreCase("close") || //$NON-NLS-1$
				aEvent.getActionCommand().equalsIgnoreCase("exit")) && //$NON-NLS-1$
				mChangesMade) {
			// Window was modified, but the changes are not applied yet.
			MessageBox msg = new MessageBox(this);
			int answer = msg.showMessageBox(MessageBox.STYLE_YESNOCANCEL, MessageBox.ICON_WARNING,
					ThresholdCfgWinNLS.THRESHOLD_SET_WAS_BEEN_MODIFIED_SAVE_CHANGES);
			switch (answer) {
			case 0: {
				if(!applyChanges()) return;
				break;
			}
			case 1: break;
			default: return;
			}
		}

		// Save, New, Delete and Copy return after handling, so they never reach
		// super.actionPerformed.
		if (((aEvent.getSource() instanceof XMLToolBar) && (aEvent.getActionCommand().
				equalsIgnoreCase("toolbar.save"))) || //$NON-NLS-1$
				((aEvent.getSource() instanceof XMLMenuBar) && (aEvent.getActionCommand().
					equalsIgnoreCase("save")))) { //$NON-NLS-1$
			applyChanges();
			return;
		}
		if (((aEvent.getSource() instanceof XMLToolBar) && (aEvent.getActionCommand().
				equalsIgnoreCase("toolbar.new"))) || //$NON-NLS-1$
				((aEvent.getSource() instanceof XMLMenuBar) && (aEvent.getActionCommand().
					equalsIgnoreCase("new")))) { //$NON-NLS-1$
			newThresholdSet();
			return;
		}
		// Edit context menu entry
		if ((aEvent.getSource() instanceof XMLMenuBar || (aEvent.getSource() instanceof JMenuItem))
				&& aEvent.getActionCommand().equals("selected.edit")) { //$NON-NLS-1$
			editSelectedThreshold();
		}

		if(((aEvent.getSource() instanceof XMLMenuBar || (aEvent.getSource() instanceof JMenuItem))
				&& aEvent.getActionCommand().equalsIgnoreCase("selected.delete")) || //$NON-NLS-1$
				((aEvent.getSource() instanceof JToolBar) &&
				(aEvent.getActionCommand().equalsIgnoreCase("toolbar.delete")))) { //$NON-NLS-1$
			deleteSelectedThreshold();
			return;
		}
		// Copy context menu entry
		if(((aEvent.getSource() instanceof XMLMenuBar) || (aEvent.getSource() instanceof JMenuItem))
				&& (aEvent.getActionCommand().equalsIgnoreCase("selected.copy") || //$NON-NLS-1$
					aEvent.getActionCommand().equalsIgnoreCase("edit.copy"))) { //$NON-NLS-1$
			copySelectedEntry(aEvent);
			return;
		}
		// Toggles based on the Status text in column 0 of the selected row. The menu check marks,
		// the Status cell and the row's Criterion flag are all updated together.
		if ((aEvent.getSource() instanceof JMenuItem ||
				aEvent.getSource() instanceof XMLMenuBar) &&
				aEvent.getActionCommand().equalsIgnoreCase("selected.active")) { //$NON-NLS-1$

			// Toggle status of selected rule.
			if (mOverviewTable.getModel().getValueAt(mOverviewTable.getSelectedRow(), 0)!=null
				&&
				mOverviewTable.getModel().getValueAt(mOverviewTable.getSelectedRow(), 0) instanceof String
				&&
				((String)mOverviewTable.getModel().getValueAt(mOverviewTable.getSelectedRow(), 0))
					.equalsIgnoreCase(ThresholdCfgWinNLS.ACTIVE)){
				((XMLMenuBar) getJMenuBar()).
					setCheckedMenuItem("selected.active", false); //$NON-NLS-1$
				mOvwTablePopupMenu.setCheckedMenuItem("selected.active", //$NON-NLS-1$
					false);
				changeEntryStatus(false);
			} else {
				((XMLMenuBar) getJMenuBar()).
					setCheckedMenuItem("selected.active", true); //$NON-NLS-1$
				mOvwTablePopupMenu.setCheckedMenuItem("selected.active", //$NON-NLS-1$
					true);
				changeEntryStatus(true);
			}
			return;
		}
		// Predefined sets can only be added from the menu bar. The names must match those known to
		// Predefined_ThresholdConfigurationModelManager.
		if (aEvent.getSource() instanceof XMLMenuBar) {
			if (aEvent.getActionCommand().equalsIgnoreCase("add.stat_oltp")) {
				addPredefinedThresholds("Statistics OLTP"); //$NON-NLS-1$
			} else if (aEvent.getActionCommand().equalsIgnoreCase("add.appl_oltp")) {
				addPredefinedThresholds("Application OLTP"); //$NON-NLS-1$
			} else if (aEvent.getActionCommand().equalsIgnoreCase("add.stat_bi")) {
				addPredefinedThresholds("Statistics BI"); //$NON-NLS-1$
			} else if (aEvent.getActionCommand().equalsIgnoreCase("add.content_mgr")) {
				addPredefinedThresholds("IBM Content Manager"); //$NON-NLS-1$
			}
		}
		// Every command not consumed above, including Close and Exit, is passed on to the base
		// frame.
		super.actionPerformed(aEvent);
	}
	/**
	 * Checks the changes and write then into the service layer.
	 */
	boolean applyChanges() {
		// An empty table is saved by removing all thresholds of the set, and replaceAllThresholds
		// is not called. The duplicate check runs before anything is written, so a failed check
		// leaves the stored set untouched.
		if(mOverviewTable.getModel().getRowCount() > 0) {
			if(!checkThresholdValues()) return false;
			// Rows are grouped into one Threshold per counter name. See createThresholdsFromTable.
			Collection c = createThresholdsFromTable().values();
			ArrayList list = new ArrayList(c.size());
			Iterator iter = c.iterator();
			while(iter.hasNext()) {
				list.add(iter.next());
			}
			ThresholdConfigurationModelManager.getInstance().replaceAllThresholds(
				mThresholdCfgModel.getThresholdName(), list);
		}
		else {
			ThresholdConfigurationModelManager.getInstance().removeAllThresholds(
				mThresholdCfgModel.getThresholdName());
		}
		// Cleared only on success. A false return keeps the unsaved state so closing still asks.
		mChangesMade = false;
		return true;
	}
	/**
	 * Sets the status of selected row.
	 *
	 * @param status boolean whether to activate the rule
	 */
	private void changeEntryStatus(boolean status) {
		// Column 0 (display text) and the hidden Criterion in column 9 must stay in agreement.
		// Saving rereads column 0 and sets the Criterion flag from it again.
		if (status) {
			JTable overviewTable = getOverviewTable();
			mOvwTableModel.setValueAt(ThresholdCfgWinNLS.ACTIVE, overviewTable.getSelectedRow(), 0);
			Criterion crit = (Criterion)mOvwTableModel.getValueAt(overviewTable.getSelectedRow(), 9);
			crit.setActive(true);
		} else {
			JTable overviewTable = getOverviewTable();
			mOvwTableModel.setValueAt(ThresholdCfgWinNLS.INACTIVE, overviewTable.getSelectedRow(), 0);
			Criterion crit = (Criterion)mOvwTableModel.getValueAt(overviewTable.getSelectedRow(), 9);
			crit.setActive(false);
		}
		mChangesMade = true;
		repaint();
		getOverviewTable().repaint();
	}
	/**
	 * Checks all entries for duplicates.
	 */
	private boolean checkThresholdValues() {
		// Only active rows take part. The key is the counter name (column 8) plus the Criterion's
		// qualifiers and active flag. Two active rows with equal keys block the save.
		Hashtable hashKeyTable = new Hashtable();

		for(int idx = 0; idx < getOverviewTable().getModel().getRowCount(); idx++) {
			try {

				Vector editDataVector = mOvwTableModel.getDataVector().elementAt(idx);
				boolean active = false;

				// Any text other than INACTIVE counts as active.
				if(((String)editDataVector.elementAt(0)).equalsIgnoreCase(ThresholdCfgWinNLS.INACTIVE)) {
					active = false;
				} else {
					active = true;
				}
				String hashKey = ThresholdConfigurationModel.getHashkey(
					(String)editDataVector.elementAt(8),
					((Criterion)editDataVector.elementAt(9)).getQuals(),
					active);

				if(active == true) {
					if (!hashKeyTable.containsKey(hashKey)) {
						hashKeyTable.put(hashKey, hashKey);
					} else {
						// The second of the two clashing rows is selected so the user can see
						// which one to change.
						MessageBox msg = new MessageBox(this);
						msg.showMessageBox(4004);
						getOverviewTable().setRowSelectionInterval(idx, idx);
						return false;
					}
				} else {
					continue;
				}
			} catch(Throwable exp) {
				handleException(exp);
				return false;
			}
		}
		return true;
	}
	/**
	 * Copies to a new line in the Overview table the data from the selected line
	 * in the Overview table.
	 */
	private void copySelectedEntry(ActionEvent aEvent) {
		// Uses the raw model data vector, so all 10 columns are copied, including the hidden name
		// and Criterion.
		copySelectedEntry(mOvwTableModel.getDataVector().elementAt
				(getOverviewTable().getSelectedRow()));
	}
	/**
	 * Copies to a new line in the Overview table the data from data Vector. If
	 * the Overview table is empty nothing will be done.
	 * Is used in copySelectedEntry(ActionEvent).
	 */
	private void copySelectedEntry(Vector dataVector) {
		if ((mOvwTableModel == null) || (mOvwTableModel.getRowCount() == 0)) {
			return;
		}
		// toArray copies references, so the new row gets a clone of the source row's Criterion
		// and each row keeps its own flag. Copying an active row also creates an active duplicate,
		// which the save check will reject until one row is changed.
		Object[] rowData = dataVector.toArray();
		rowData[9] = ((Criterion)rowData[9]).clone();
		mOvwTableModel.addRow(rowData);
		TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.TRACE, "Row copied with data:"+rowData); //$NON-NLS-1$
		mChangesMade = true;
		getOverviewTable().repaint();
		// The copy is appended at the end and becomes the selection.
		getOverviewTable().setRowSelectionInterval
			(mOvwTableModel.getRowCount()-1,mOvwTableModel.getRowCount()-1);
		repaint();
	}
	/**
	 * Creates the main panel containing the overview table in a scroll pane.
	 */
	private void createMainPanel()
	{
		this.setStatusLineVisible(true);
		// Layout: the scroll pane fills upperPanel, which fills helperMainPanel, with weights 1.0
		// in both directions so the table grows with the window.
		GridBagConstraints constr = new GridBagConstraints();
		// set up constraints for upper panel
		constr.gridx = 1;
		constr.gridy = 1;
		constr.fill = GridBagConstraints.BOTH;
		constr.anchor = GridBagConstraints.NORTHWEST;
		constr.weightx = 1.0;
		constr.weighty = 1.0;
		constr.insets = new Insets(10, 10, 10, 10);
		JPanel upperPanel = new JPanel();
		upperPanel.setLayout(new GridBagLayout());
		// create the table in a scrollpane
		JScrollPane tablePane = new JScrollPane();
		tablePane.setViewportView(createThresholdTable());
		tablePane.getViewport().setBackground(getOverviewTable().getBackground());
		constr.gridx = 1;
		constr.gridy = 1;
		constr.fill = GridBagConstraints.BOTH;
		constr.anchor = GridBagConstraints.NORTHWEST;
		constr.weightx = 1.0;
		constr.weighty = 1.0;
		constr.ipadx = 0;
		constr.ipady = 0;
		constr.insets = new Insets(10, 5, 10, 10);
		upperPanel.add(tablePane, constr);
		JPanel helperMainPanel = new JPanel();
		helperMainPanel.setLayout(new GridBagLayout());
		constr.gridx = 1;
		constr.insets = new Insets(0, 0, 0, 0);
		helperMainPanel.add(upperPanel, constr);
		this.getContentPane().add(helperMainPanel);
	}
	/**
	 * Creates concrete rules, for a given set of criteria.
	 * Is used in applyChanges() to save the changes in the service layer.
	 *
	 * @return HashMap with new Thresholds.
	 */
	private HashMap createThresholdsFromTable() {
		// Key is the counter name (column 8). The first row of a name creates the Threshold and
		// supplies its category, subcategory and label from columns 1-3. Later rows with the same
		// name only add their Criterion. HashMap order, not table order, decides the order of the
		// resulting list.
		HashMap ret = new HashMap();
		if((mOvwTableModel == null) || (mOvwTableModel.getRowCount() == 0) ) {
			return ret;
		}
		for(int idx = 0; idx < getOverviewTable().getModel().getRowCount(); idx++) {
			String symbname = (String)mOvwTableModel.getValueAt(idx, 8);
			Criterion crit = (Criterion)mOvwTableModel.getValueAt(idx, 9);
			// The active flag is taken from the Status text again, so the Criterion always matches
			// what the table shows.
			if(ThresholdCfgWinNLS.INACTIVE.equalsIgnoreCase((String)mOvwTableModel.getValueAt(
					idx, 0))) {
				crit.setActive(false);
			} else {
				crit.setActive(true);
			}
			Threshold threshold = (Threshold)ret.get(symbname);
			if(threshold == null) {
				threshold = new Threshold();
				threshold.setCriteria(crit);
				threshold.setName(symbname);
				threshold.setCategory((String)mOvwTableModel.getValueAt(idx, 1));
				threshold.setSubCategory((String)mOvwTableModel.getValueAt(idx, 2));
				threshold.setCounterLabel((String)mOvwTableModel.getValueAt(idx, 3));
				ret.put(symbname, threshold);
			}
			else {
				threshold.getCriteria().add(crit);
			}
		}
		return ret;
	}
	/**
	 * Creates the overview table with its table model, its popup menu and its listeners.
	 */
	private JTable createThresholdTable() {
		// Needs mGuiXmlRoot, so it must run after initialize() has loaded the GUI definition.
		mOverviewTable = new JTable();

		mOverviewTable.setName("Overview Table"); //$NON-NLS-1$

		// only one row can be selected
		mOverviewTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// create columns
		mOvwTableModel = new SimpleTableModel();
		mOverviewTable.setModel(mOvwTableModel);
		mOvwTableModel.setSortTable(mOverviewTable);
		mOvwTableModel.addColumn(ThresholdCfgWinNLS.STATUS);
		mOvwTableModel.addColumn(ThresholdCfgWinNLS.EXCEPTION_CATEGORY);
		mOvwTableModel.addColumn(ThresholdCfgWinNLS.EXCEPTION_SUBCATEGORY);
		mOvwTableModel.addColumn(ThresholdCfgWinNLS.EXCEPTION_FIELD);
		mOvwTableModel.addColumn(ThresholdCfgWinNLS.WARNING_LEVEL);
		mOvwTableModel.addColumn(ThresholdCfgWinNLS.PROBLEM_LEVEL);
		mOvwTableModel.addColumn(ThresholdCfgWinNLS.MODE);
		mOvwTableModel.addColumn(ThresholdCfgWinNLS.QUALIFIER);
		// Columns 8 (Symbname) and 9 (Criterion) carry the data needed to save and edit. They are
		// removed from the view below but stay in the model, so model indices 8 and 9 remain
		// valid.
		mOvwTableModel.addColumn("Symbname"); //$NON-NLS-1$
		mOvwTableModel.addColumn("Criterion"); //$NON-NLS-1$
		mOverviewTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		mOverviewTable.setShowGrid(false);

		mOverviewTable.getAccessibleContext().setAccessibleName(
			ThresholdCfgWinNLS.THRESHOLD_TABLE);
		mOvwTableModel.resetTableHeaderRenderer();
		mOvwTableModel.sizeColumnWidthToFit();

		// add the popup menu in the table table
		mOvwTableModel.addActionListener(this);
		// Node "10018" defines the row context menu, the same ID used to enable row-related menu
		// entries.
		Element popup = (Element) mGuiXmlRoot.getNodeByID("10018"); //$NON-NLS-1$
		try {
			mOvwTablePopupMenu = new XMLPopupMenu(popup);
			mOvwTablePopupMenu.getAccessibleContext().setAccessibleName(
				ThresholdCfgWinNLS.THRESHOLD_TABLE_CONTEXT_MENU);
			mOvwTablePopupMenu.addActionListener(this);
			mOvwTablePopupMenu.setSelectionModel(new DefaultSingleSelectionModel());
			mOvwTablePopupMenu.getSelectionModel().setSelectedIndex(1);

		} catch (Exception excp) {
			handleException(excp);
		}

		// The renderer is attached before the hidden columns are removed.
		mOverviewTable.getColumn(ThresholdCfgWinNLS.QUALIFIER).setCellRenderer(
			new QualifierTableCellRenderer());
		mOverviewTable.getSelectionModel().addListSelectionListener(
			mTableListSelectionHandler);
		// removeColumn affects only the column model. The data stays in mOvwTableModel.
		mOverviewTable.removeColumn(mOverviewTable.getColumn("Symbname")); //$NON-NLS-1$
		mOverviewTable.removeColumn(mOverviewTable.getColumn("Criterion")); //$NON-NLS-1$
		InputEventHandler inputEventHandler = new InputEventHandler();
		mOverviewTable.addMouseListener(inputEventHandler);
		mOverviewTable.addKeyListener(inputEventHandler);
		return mOverviewTable;
	}
	/**
	 * Deletes from the Overview table al line selected.
	 */
	void deleteSelectedThreshold() {
		// Does nothing on an empty table or with no selection. The row is removed only when the
		// user confirms with answer 0.
		if ((mOvwTableModel == null) || (mOvwTableModel.getRowCount() == 0)) {
			return;
		}

		int selectedRow = getOverviewTable().getSelectedRow();

		// nothing is selected
		if (selectedRow < 0) {
			return;
		}

		MessageBox msg = new MessageBox(this);
		int answer = msg.showMessageBox(MessageBox.STYLE_YESNO, MessageBox.ICON_QUESTION,
			ThresholdCfgWinNLS.DELETE_THE_SELECTED_THRESHOLD);
		if(answer != 0) {
			return;
		}

		mOvwTableModel.removeRow(selectedRow);
		mChangesMade = true;
		getOverviewTable().repaint();

		// set a new selection
		if (mOvwTableModel.getRowCount() > 0) {
			// After deleting the last row, the row above it is selected. Otherwise row 0 is
			// selected. For example, with 5 rows, deleting row 4 selects row 3, while deleting row
			// 2 selects row 0.
			if (selectedRow >= mOvwTableModel.getRowCount()) {
				selectedRow--;
			} else {
				selectedRow = 0;
			}
			getOverviewTable().setRowSelectionInterval(selectedRow,selectedRow);
		} else {
			try {
				// With no rows left, the row-related menu entries are disabled.
				mSelectedMenuVector.remove("10018"); //$NON-NLS-1$
				((XMLMenuBar) getJMenuBar()).showMenuID(mSelectedMenuVector);

			} catch(Throwable exp) {
				handleException(exp);
				return;
			}
		}
	}
	/**
	 * Disposes the window. Stores the table settings, removes the listeners
	 * and releases the references.
	 */
	public void dispose()
	{
		// Guarded so repeated calls are harmless. dispose() can be reached from a failed
		// initialize(), the model listener, and window closing.
		if (!mDisposed) {

			//Before disposing store the sort and size settings of the overview table
			if(mOverviewTable != null) {
				// Saved under the same key that restoreSettings() reads. This must happen before
				// mOverviewTable is cleared below.
				PersistenceHandler.setPersistentObject(
					((SimpleUIDModel) this.getFrameKey()).getFunction(),
					"XPRO_overviewTable"+ this.getFrameKey().getPersistencyKey(), //$NON-NLS-1$
					((SimpleTableModel) mOverviewTable.getModel()).getTableSettings());
			}

			super.dispose();
			
			this.removeActionListener(this);
			
			// remove model listener
			if(mModelListener != null) {
				// Unregistering the listener keeps the shared manager from calling back into a
				// closed window.
				ThresholdConfigurationModelManager.getInstance().removeListener(mModelListener);
				mModelListener = null;
			}
			
			// remove window listener
			this.removeWindowListener(mWindowEventHandler);

			//tables
			mThresholdCfgModel = null;
			mOvwTablePopupMenu = null;
			mOverviewTable = null;
			mOvwTableModel = null;
			mDisposed = true;
		}
	}
	/*
	 * (non-Javadoc)
	 * @see com.ibm.db2pm.framework.basic.CommonPMFrame#getPrintablePanels()
	 */
	public CommonISPrintPanels getPrintablePanels() {
		return null; //null means currently no print menu or print button active
	}
	/**
	 * Meldet jegliche Exceptions an den Trace-Router.
	 * @param aExcep
	 */
	private void handleException(Throwable aExcep)
	{
		TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
			this.getName() + " -=Start of ErrorMsg=-"); //$NON-NLS-1$

		TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
			" Error: -=" + aExcep.toString() //$NON-NLS-1$
			+ "=-"); //$NON-NLS-1$

		TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
			this.getName() + " -=End of ErrorMsg=-"); //$NON-NLS-1$

		super.handleExceptionPublic(aExcep); // this calles the default message popup for a generic internal exception
	}
	/**
	 * Internal method for initialization
	 */
	private void initialize()
	{
		try {
			// Any failure during setup disposes the window and leaves mInitialized false, so
			// setupThresholdConfigWindow() does not fill or show it.
			Object[] args = { mThresholdCfgModel.getThresholdName() };
			setTitle(MessageFormat.format(ThresholdCfgWinNLS.THRESHOLD_SET_EDITOR, args));
			setName("Threshold Configuration"); //$NON-NLS-1$
			this.setDefaultBounds(new java.awt.Rectangle(50,50,800,600));

			this.setIconImage("exception16.gif"); //$NON-NLS-1$

			// "10020" is added only for multiplatforms sets. The vector is passed to showMenuID to
			// choose which menu entries are shown.
			mSelectedMenuVector.add("10018"); // "at least one item in the overview table is selected //$NON-NLS-1$
			
			// map operating system key
			if("multiplatforms".equals(mThresholdCfgModel.getOperatingSystem())) { //$NON-NLS-1$
				mSelectedMenuVector.add("10020"); //$NON-NLS-1$
			}

			// read the menu and toolbar definitions from the GUI definition file
			// and try to build the GUI
			mGuiXmlRoot = XMLHandler.load("gui_thresholdconfiguration"); //$NON-NLS-1$
			// if no operating system string is set, 'zos' is used
			ListIterator list = mGuiXmlRoot.getElementsByTagName(mOperatingSystemString != null ?
				mOperatingSystemString : "zos"); //$NON-NLS-1$

			// Only the first MenuBar and the first Toolbar under the operating system element are
			// used.
			Element menuNode = null;
			Element toolbarNode = null;
			if (list.hasNext()) {
				Element node = (Element)list.next();
				list = node.getElementsByTagName("MenuBar"); //$NON-NLS-1$
				for (; list.hasNext() && (menuNode == null); ) {
					menuNode = (Element)list.next();
				}
				list = node.getElementsByTagName("Toolbar"); //$NON-NLS-1$
				for (; list.hasNext() && (toolbarNode == null); ) {
					toolbarNode = (Element)list.next();
				}
			}
			// Without a menu bar or toolbar definition, message 4005 is shown and the window is
			// disposed.
			if ((menuNode == null) || (toolbarNode == null)) {
				MessageBox msg = new MessageBox(this);
				msg.showMessageBox(4005);
				dispose();
				return;
			} else {
				// build menu and toolbar
				this.setMenuBarVisible(buildMenu(menuNode));
				this.setToolBarVisible(buildToolBar(toolbarNode));
			}
			
			this.createMainPanel();
			restoreSettings();
			this.addActionListener(this);
			mWindowEventHandler = new WindowEventHandler();
			addWindowListener(mWindowEventHandler);
			// Closing is left entirely to WindowEventHandler so unsaved changes can be checked.
			setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		} catch (Throwable aExcep) {
			handleException(aExcep);
			this.dispose(); // the window should not come up in an erroneous state
			return;
		}
		mInitialized = true; // this flag displays if the initialize() method ran
										// sucessfully
	}
	/**
	 * Creates a row in the Overview table for each criterion of the model's thresholds.
	 * Is used in setupThresholdConfigWindow().
	 */
	private void insertThresholdRowData() {
		if (mThresholdCfgModel == null ) {
			return; // no dialog model == no data for the creation of a row
		}
		// Clears existing rows first, so calling this again reloads rather than appends.
		mOvwTableModel.removeAllElements();
		getOverviewTable().repaint();
		List thresholds = mThresholdCfgModel.getAllThresholds();
		Iterator iter = thresholds.iterator();
		while(iter.hasNext()) {
			try {
				Threshold th = (Threshold)iter.next();
				ThresholdCounter tc = null;
				ThresholdCounterMgr tcMgr = null;

				// get the threshold counter manager for the operating system of the model
				if("multiplatforms".equals(mThresholdCfgModel.getOperatingSystem())) { //$NON-NLS-1$
					// The counter manager must match the set's operating system, or counter names
					// will not resolve.
					tcMgr = ThresholdCounterMgrUwo.getInstance();
				} else {
					 tcMgr = ThresholdCounterMgrZos.getInstance();
				}
				tc = tcMgr.getCounter(th.getName());

				// Thresholds whose counter is unknown to the manager are skipped and traced, not
				// shown.
				if(tc == null) {
					TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
						"Can't find PerCounter: '"+ //$NON-NLS-1$
							th.getName()+
							"' in ThresholdCounterMgr, OS: "+mThresholdCfgModel.getOperatingSystem()); //$NON-NLS-1$
					continue;
				}
				// Each Criterion of a Threshold becomes its own table row.
				// createThresholdsFromTable merges them back by counter name.
				Object[] critArr = th.getCriteria().toArray();
				for(int idx = 0; idx < critArr.length; idx++) {
					Object[] aarowData = createTableRow(tc, (Criterion)critArr[idx]);
					mOvwTableModel.addRow(aarowData);
				}
			}
			catch(Throwable exp) {
				// A failure on any threshold empties the whole table instead of showing a partial
				// set.
				handleException(exp);
				mOvwTableModel.removeAllElements();
				return;
			}
		}
		// The first row is selected initially and the row menus are enabled. With no rows they are
		// disabled.
		if(getOverviewTable().getModel().getRowCount() > 0) {
			getOverviewTable().setRowSelectionInterval(0, 0);
			// show the new menu/toolbar now
			try {
				if (!mSelectedMenuVector.contains("10018")) { //$NON-NLS-1$
					mSelectedMenuVector.add("10018"); //$NON-NLS-1$
				}
				((XMLMenuBar) getJMenuBar()).showMenuID(mSelectedMenuVector);
			}
			catch (PMInternalException e) {
				this.handleExceptionPublic(e);
			}
		}
		else {
			try {
				mSelectedMenuVector.remove("10018"); //$NON-NLS-1$
				((XMLMenuBar) getJMenuBar()).showMenuID(mSelectedMenuVector);

			} catch(Throwable exp) {
				handleException(exp);
				return;
			}
		}
	}
	/**
	 * This method is for testing the methode.
	 */
	static public void main(String[] args)
	{
		SimpleUIDModel key =
			new SimpleUIDModel("Threshold Set Configuration");
		ThresholdConfigurationWindow newWin = new ThresholdConfigurationWindow(new PMFrame(), key);
		newWin.setupThresholdConfigWindow(
			ThresholdConfigurationModelManager.getInstance().getThresholdConfigurationByName(
				"Threshold for simple Tests"));
	}
	/**
	 * Creates a new rule.
	 */
	private void newThresholdSet() {
		// Row -1 with no name and no criterion opens the dialog for a new rule.
		editThreshold(-1, null, null);
	}
	/**
	 * Restores the persisted table settings.
	 */
	private void restoreSettings()
	{
		String[] tableSettings = (String[])PersistenceHandler.getPersistentObject(((SimpleUIDModel)
				getFrameKey()).getFunction(),
				"XPRO_overviewTable"+ getFrameKey().getPersistencyKey()); //$NON-NLS-1$
		// Without stored settings, the columns are sized to their content.
		if( tableSettings != null ) {
			((SimpleTableModel) mOverviewTable.getModel()).setTableSettings(tableSettings);
		} else {
			((SimpleTableModel) mOverviewTable.getModel()).sizeColumnWidthToFit();
		}
	}
	/**
	 * Shows or hides the popup menu of the overview table.
	 * @param aEvent - MouseEvent with the details to fix the position of the popup
	 * @param show - whether the popup menu should be shown
	 */
	void setPopupMenuVisible(MouseEvent aEvent, boolean show)
	{
		// The popup must already exist. It is created in createThresholdTable.
		if (show) {
			try {
				mOvwTablePopupMenu.show((JTable) aEvent.getSource(), aEvent.getX(), aEvent.getY());
			}
			catch(Throwable aExcep) {
				handleException(aExcep);
				return;
			}
		} else {
			mOvwTablePopupMenu.setVisible(show);
		}
	}
	/**
	 * Sets up the differerent widget of this window.
	 *
	 * @param thrSet the threshold set to be edited
	 */
	public boolean setupThresholdConfigWindow(ThresholdConfigurationModel thrSet) {
		// The listener is registered before initialize() so removal of this set elsewhere is
		// noticed. dispose() removes it again.
		if(thrSet == null) {
			throw new IllegalArgumentException(
				ThresholdCfgWinNLS.MISSING_THRESHOLD_OR_THRESHOLD_MANAGER);
		}
		mThresholdCfgModel = thrSet;
		if(mModelListener == null) {
			mModelListener = new ModelListener();
		}
		ThresholdConfigurationModelManager.getInstance().addListener(mModelListener);
		this.initialize();
		// Rows are filled and the window shown only if initialize() completed without error.
		if(mInitialized) {
			insertThresholdRowData();
			setVisible(true);
			return true;
		}
		return false;
	}
	/**
	 * Edits the selected rule.
	 */
	void editSelectedThreshold() {
		int selRow = getOverviewTable().getSelectedRow();
		// Nothing is selected, so there is nothing to edit.
		if (selRow < 0) return;
		String symbname = (String)mOvwTableModel.getValueAt(selRow, 8);
		Threshold.Criterion crit =
			(Threshold.Criterion)mOvwTableModel.getValueAt(selRow, 9);
		editThreshold(selRow, symbname, crit);
	}
	/**
	 * Edits a rule (represented by the parameters) and calls the dialog.
	 * This method is used in editSelectedThreshold() and newThresholdSet().
	 *
	 * @param selRow
	 * @param symbname
	 * @param criterion
	 */
	private void editThreshold(int selRow, String symbname, Criterion criterion) {
		ThresholdCounterMgr tcMgr = null;
		ThresholdCounter tc = null;
		// Dialog OS code: 2 for multiplatforms, 1 for everything else. The same choice selects the
		// counter manager.
		int os = 1;
		Object[] row = (Object[])null;
		int result = 0;
		if("multiplatforms".equals(mThresholdCfgModel.getOperatingSystem())) { //$NON-NLS-1$
			tcMgr = ThresholdCounterMgrUwo.getInstance();
			os = 2;
		}
		else {
			tcMgr = ThresholdCounterMgrZos.getInstance();
			os = 1;
		}
		ThresholdCfgDlg editDlg = new ThresholdCfgDlg(this, os);
		result = editDlg.editThreshold(symbname, criterion);
		// 1 means the dialog was confirmed. Any other result leaves the table unchanged.
		if(result != 1) {
			return;
		}
		// The dialog may change the counter, so the name and counter are read back from it rather
		// than reused.
		symbname = editDlg.getThresholdName();
		tc = tcMgr.getCounter(symbname);
		if(tc == null) {
			handleExceptionPublic(new PMInternalException("Can't find PerCounter: '" + //$NON-NLS-1$
				symbname+
				"' in ThresholdCounterMgr for OS: '" + //$NON-NLS-1$
				mThresholdCfgModel.getOperatingSystem()+
				"'")); //$NON-NLS-1$
			return;
		}

		criterion = editDlg.getThresholdCriterion();
		if(selRow >= 0) {
			// An edited rule is compared with every row except its own. If it clashes with an
			// active rule it is deactivated and kept, not rejected.
			if(criterion.isActive() && activeDuplicateExist(symbname, criterion, selRow)) {
				criterion.setActive(false);
				new MessageBox(this).showMessageBox(
					MessageBox.STYLE_OK, MessageBox.ICON_WARNING,
					MessageFormat.format(ThresholdCfgWinNLS.EXCEPTION_FIELD_CHANGED_DEACTIVATED,
						tc.getLabel()));
			}
			row = createTableRow(tc, criterion);
			for(int i = 0; i < mOvwTableModel.getColumnCount(); i++) {
				mOvwTableModel.setValueAt(row[i], selRow, i);
			}
		} else {
			// A new rule is compared with all rows (-1 excludes none). On a clash it is added
			// inactive.
			if(activeDuplicateExist(symbname, criterion, -1)) {
				criterion.setActive(false);
				new MessageBox(this).showMessageBox(
					MessageBox.STYLE_OK, MessageBox.ICON_WARNING,
					MessageFormat.format(ThresholdCfgWinNLS.EXCEPTION_FIELD_ADDED_DEACTIVATED,
						tc.getLabel()));
			}
			row = createTableRow(tc, criterion);
			mOvwTableModel.addRow(row);
		}
		// Also set when an existing row was rewritten with the same values.
		mChangesMade = true;
	}
	/**
	 * Creates a concerete rule, for a given PerfCounter and a given criterion.
	 * Is used in insertThresholdRowData(), editThreshold() and addPredefinedThresholds().
	 *
	 * @return Object[] with data for a line in the Overview table.
	 */
	private Object[] createTableRow(ThresholdCounter tc, Criterion crit) {
		// Layout: 0 status, 1 category, 2 subcategory, 3 counter label, 4 warning, 5 problem, 6
		// mode label, 7 qualifiers, 8 counter name, 9 Criterion. Other code reads cells by these
		// indices.
		Object[] aarowData =
			new Object[10];
		aarowData[0] = crit.isActive()? ThresholdCfgWinNLS.ACTIVE : ThresholdCfgWinNLS.INACTIVE;
		aarowData[1] = tc.getSubcategory().getCategory().getLabel();
		aarowData[2] = tc.getSubcategory().getLabel();
		aarowData[3] = tc.getLabel();
		String comp = null;
		// Compare modes 10, 11 and 12 are shown as "<", ">" and "=". The symbol is prefixed to
		// both levels, for example ">" with warning 80 gives ">80" in the local decimal format.
		switch(crit.getCompareMode()) {
		case 10: comp = "<"; break; //$NON-NLS-1$
		case 11: comp = ">"; break; //$NON-NLS-1$
		case 12: comp = "="; break; //$NON-NLS-1$
		}
		double wt = crit.getWarningThreshold();
		// NaN means the level is not set and is shown as an empty cell.
		if(Double.isNaN(wt)) {
			aarowData[4] = ""; //$NON-NLS-1$
		} else {
			aarowData[4] = comp + Threshold.LOCAL_DECIMAL_FORMAT.format(wt);
		}

		double pt = crit.getProblemThreshold();
		if(Double.isNaN(pt)) {
			aarowData[5] = ""; //$NON-NLS-1$
		} else {
			aarowData[5] = comp+ Threshold.LOCAL_DECIMAL_FORMAT.format(pt);
		}
		// A criterion type the counter does not define is shown as "ERROR: UNKNOWN" instead of
		// failing.
		ThresholdCriteria tcrit = tc.getCriteriaByNo(crit.getType());
		if(tcrit == null) {
			aarowData[6] = "ERROR: UNKNOWN"; //$NON-NLS-1$
		} else {
			aarowData[6] = tcrit.getLabel();
		}
		HashMap quals = crit.getQuals();
		if(quals != null && quals.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			Iterator qualIter = quals.values().iterator();
			while(qualIter.hasNext()) {
				Qualifier q = (Qualifier)qualIter.next();
				ThresholdQualifier tq = tc.getSubcategory().getQualifierByName(q.getName());
				// Qualifiers unknown to the counter's subcategory are left out of the text.
				if(tq != null) {
					buffer.append(tq.getLabel());
					buffer.append(" "); //$NON-NLS-1$
					buffer.append(q.getOperator());
					buffer.append(" "); //$NON-NLS-1$
					buffer.append(q.getValue());
					buffer.append("; "); //$NON-NLS-1$
				}
			}
			// Drops the trailing "; ". If no qualifier was known the buffer is empty and stays
			// empty.
			if(buffer.length() >= 2) {
				buffer.delete(buffer.length() - 2, buffer.length());
			}
			aarowData[7] = buffer.toString();
		} else {
			aarowData[7] = ""; //$NON-NLS-1$
		}
		aarowData[8] = tc.getName();
		aarowData[9] = crit;
		return aarowData;
	}
	/**
	 * Add predefined rules
	 */
	private void addPredefinedThresholds(String nameOfPredefinedTHS) {
		ThresholdConfigurationModel pThrSet =
			Predefined_ThresholdConfigurationModelManager.getInstance().
				getThresholdConfigurationByName(nameOfPredefinedTHS);
		// Predefined sets are always resolved with the multiplatforms counter manager, whatever
		// the set's operating system.
		ThresholdCounterMgr tcMgr = ThresholdCounterMgrUwo.getInstance();
		Iterator ptIter = pThrSet.getAllThresholds().iterator();
		while(ptIter.hasNext()) {
			Threshold pth = (Threshold)ptIter.next();
			ThresholdCounter tc = tcMgr.getCounter(pth.getName());
			Iterator ptcIter = pth.getCriteria().iterator();
			while(ptcIter.hasNext()) {
				Criterion ptc = (Criterion)ptcIter.next();
				// Clashing predefined rules are added inactive. The notice goes to the log window,
				// so adding a whole set does not open one dialog per clash.
				if(activeDuplicateExist(pth.getName(), ptc, -1)) {
					ptc.setActive(false);
					LOG_WIN.displayMessage(MessageFormat.format(
						ThresholdCfgWinNLS.EXCEPTION_FIELD_ADDED_DEACTIVATED, tc.getLabel()));
				}
				mOvwTableModel.addRow(createTableRow(tc, ptc));
			}
		}
		mChangesMade = true;
	}
	/**
	 * Checks for already existing (active) rules.
	 */
	private boolean activeDuplicateExist(String symbname, Criterion tc, int row) {
		// The key is built as active, so only rows whose own key (built with their active flag)
		// matches an active rule count. Inactive rows never clash.
		String hashKey = ThresholdConfigurationModel.getHashkey(symbname, tc.getQuals(), true);
		for(int i = mOvwTableModel.getRowCount() - 1; i >= 0; i--) {
			// Skips the row being edited. Passing -1 checks every row.
			if(row != i) {
				String s = (String)mOvwTableModel.getValueAt(i, 8);
				Criterion c = (Criterion)mOvwTableModel.getValueAt(i, 9);
				if(hashKey.equals(
					ThresholdConfigurationModel.getHashkey(s, c.getQuals(), c.isActive()))) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Returns the <code>mChangesMade</code> flag value.
	 */
	boolean areChangesMade() {
		return mChangesMade;
	}
	ThresholdConfigurationModel getThresholdCfgModel() {
		return mThresholdCfgModel;
	}
	Vector getSelectedMenuVector() {
		return mSelectedMenuVector;
	}
	XMLPopupMenu getOvwTablePopupMenu() {
		return mOvwTablePopupMenu;
	}
	JTable getOverviewTable(){
		return mOverviewTable;
	}

}
